/*
 * Node that sits in a second doubly linked chain, apart from whatever BaseNode links, and carries
 * a long uid. The methods unlinkPrevious, unlinkChain and unlinkNode have identical bodies, and
 * unlinkDual delegates to unlinkPrevious.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DbRowTypeBase extends BaseNode implements RSDualNode {
	public DbRowTypeBase nextDual;
	public DbRowTypeBase previousDual;
	public long uid;

	/**
	 * A null previousDual marks the node as detached, so a repeat call does nothing. A linked node
	 * needs nextDual set too, or the splice throws NullPointerException. Clearing both links
	 * restores the detached state.
	 */
	public void unlinkPrevious() {
		if (previousDual == null)
			return;

		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}

	@Override
	public RSDualNode previousDual() {
		return previousDual;
	}


	@Override
	public void unlinkDual() {
		unlinkPrevious();
	}


	public void unlinkChain() {
		if (previousDual == null)
			return;

		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}

	public void unlinkNode() {
		if (previousDual == null)
			return;

		previousDual.nextDual = nextDual;
		nextDual.previousDual = previousDual;
		nextDual = null;
		previousDual = null;
	}
}
