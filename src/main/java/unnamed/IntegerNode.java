/*
 * A list node holding a mutable int, readable through RSIntegerNode's getValue.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntegerNode extends BaseNode implements RSIntegerNode {

	public int value;

	public IntegerNode(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	public void setValue(int value) {
		this.value = value;
	}

}
