/*
 * Records a username and a world number as a linked-list node, with a timestamp taken when the
 * object is created.
 */
package unnamed;

import net.runelite.rs.api.RSFriendLoginUpdate;
import net.runelite.rs.api.RSUsername;

public class PendingLogin extends LinkNode implements RSFriendLoginUpdate {

	public PlayerName username;
	public short world;
	/**
	 * Divides Timer.now by 1000, casts the result to int and multiplies by a constant, so the
	 * field does not hold the plain quotient and overflow wraps.
	 */
	public int creationTime = (int) (Timer.now((byte) -84) / 1000L) * 1190317595;
	static final int CHANNEL_INDEX = 36;

	PendingLogin(PlayerName username, int world) {
		this.username = username;
		// Narrowed to short, so a world above 32767 wraps; 40000 becomes -25536.
		this.world = (short) world;
	}

	public String getName() {
		RSUsername rsUser = getRsName();
		if (rsUser == null) {
			return null;
		}
		String name = rsUser.getName();
		if (name == null) {
			return null;
		}
		// Returns null if either the name object or its text is null; otherwise non-breaking
		// spaces become ordinary spaces.
		return name.replace('\u00a0', ' ');
	}

	public RSUsername getRsName() {
		return username;
	}

	public short getWorld() {
		return world;
	}
}
