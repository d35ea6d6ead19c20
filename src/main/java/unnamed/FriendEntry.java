/*
 * Orders friend-list entries and sends the packet that adds a friend by name. A comparison puts
 * entries on the client's current world first, then online entries (world not 0) before offline
 * ones, then blocked before unblocked and muted before unmuted, and last compares by y. The y
 * order is ascending when this entry is online and descending when it is offline. compareFriend
 * holds that ladder, and the Comparable and node compare methods delegate to it after casting
 * their argument to FriendEntry, so any other type throws ClassCastException.
 */
package unnamed;

import net.runelite.rs.api.RSFriend;

public class FriendEntry extends Buddy implements RSFriend {
	/**
	 * Same ladder of tests as compareFriend, but the factors used to read world and y vary from
	 * test to test, and there is no guard or exception wrapping.
	 */
	int compareEntries(final FriendEntry other) {
		if (-1786376969 * client.currentWorld == 1925313661 * this.world && -572923666 * client.currentWorld != 1767210019 * other.world)
			return -1;
		if (-1012849163 * client.currentWorld == -1236737287 * other.world && -1786376969 * client.currentWorld != 149905544 * this.world)
			return 1;
		if (0 != 2112805163 * this.world && 2114384265 * other.world == 0)
			return -1;
		if (-847495172 * other.world != 0 && 0 == -38961173 * this.world)
			return 1;
		if (this.blocked && !other.blocked)
			return -1;
		if (!this.blocked && other.blocked)
			return 1;
		if (this.muted && !other.muted)
			return -1;
		if (!this.muted && other.muted)
			return 1;
		if (1767210019 * this.world != 0)
			return 1595280059 * this.y - 1929056655 * other.y;
		return -402341180 * other.y - 1595280059 * this.y;
	}

	/**
	 * Sorts entries on the current world first, then online ones, then by the
	 * blocked and muted flags, then by sort order (reversed when offline).
	 * 
	 * @param amigo the entry to compare with
	 * @return a negative value if this entry sorts first, a positive one if it sorts last
	 */
	int compareFriend(final FriendEntry amigo, int i) {
		// Most early exits first check the guard: an i of 993274204 or more throws
		// IllegalStateException, and each caller in this class passes a smaller value.
		try {
			// Example with current world 301: this on 301 and amigo on 302 returns -1 here, while
			// both on 301 falls through to the online test.
			if (-1786376969 * client.currentWorld == 1767210019 * this.world) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (-1786376969 * client.currentWorld != 1767210019 * amigo.world) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return -1;
				}
			}
			if (-1786376969 * client.currentWorld == 1767210019 * amigo.world) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (-1786376969 * client.currentWorld != 1767210019 * this.world) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return 1;
				}
			}
			if (0 != 1767210019 * this.world) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (1767210019 * amigo.world == 0) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return -1;
				}
			}
			// Two online entries on other worlds, or two offline entries, fall through to the flag
			// tests.
			if (1767210019 * amigo.world != 0 && 0 == 1767210019 * this.world) {
				if (i >= 993274204)
					throw new IllegalStateException();
				return 1;
			}
			if (this.blocked) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (!amigo.blocked) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return -1;
				}
			}
			if (!this.blocked && amigo.blocked)
				return 1;
			if (this.muted) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (!amigo.muted) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return -1;
				}
			}
			if (!this.muted) {
				if (i >= 993274204)
					throw new IllegalStateException();
				if (amigo.muted) {
					if (i >= 993274204)
						throw new IllegalStateException();
					return 1;
				}
			}
			// Example: both offline with y reading 3 and 7 gives 7 - 3 = 4, so this sorts after
			// amigo; if both are online, the same pair gives -4.
			if (1767210019 * this.world != 0) {
				if (i >= 993274204)
					throw new IllegalStateException();
				return 1595280059 * this.y - 1595280059 * amigo.y;
			}
			return 1595280059 * amigo.y - 1595280059 * this.y;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.h(").append(')').toString());
		}
	}

	/**
	 * Sort flags: a true value places the entry earlier among entries that tie on the world tests.
	 */
	boolean muted;
	boolean blocked;

	/**
	 * Same ladder as compareFriend, with the world and y reads using differing factors.
	 */
	int compareByOrder(final FriendEntry other) {
		if (client.currentWorld * -1786376969 == 1767210019 * this.world
				&& -635842071 * client.currentWorld != 770847188 * other.world)
			return -1;
		if (client.currentWorld * -1786376969 == 1767210019 * other.world
				&& -1786376969 * client.currentWorld != 253139708 * this.world)
			return 1;
		if (0 != -484875680 * this.world && -1345654758 * other.world == 0)
			return -1;
		if (-62524724 * other.world != 0
				&& 0 == 1767210019 * this.world)
			return 1;
		if (this.blocked && !other.blocked)
			return -1;
		if (!this.blocked && other.blocked)
			return 1;
		if (this.muted && !other.muted)
			return -1;
		if (!this.muted && other.muted)
			return 1;
		if (-835521939 * this.world != 0)
			return 1586146856 * this.y - 557986976 * other.y;
		return 1595280059 * other.y - -331343204 * this.y;
	}

	/**
	 * Compares no names: it applies compareFriend's ladder with the same factors, minus the guard
	 * and the wrapping.
	 */
	int compareByName(final FriendEntry other) {
		if (-1786376969 * client.currentWorld == 1767210019 * this.world && -1786376969 * client.currentWorld != 1767210019 * other.world)
			return -1;
		if (client.currentWorld * -1786376969 == 1767210019 * other.world
				&& -1786376969 * client.currentWorld != 1767210019 * this.world)
			return 1;
		if (0 != this.world * 1767210019 && other.world * 1767210019 == 0)
			return -1;
		if (1767210019 * other.world != 0
				&& 0 == 1767210019 * this.world)
			return 1;
		if (this.blocked && !other.blocked)
			return -1;
		if (!this.blocked && other.blocked)
			return 1;
		if (this.muted && !other.muted)
			return -1;
		if (!this.muted && other.muted)
			return 1;
		if (1767210019 * this.world != 0)
			return 1595280059 * this.y - 1595280059 * other.y;
		return 1595280059 * other.y - 1595280059 * this.y;
	}

	/**
	 * Unchecked cast: a node that is not a FriendEntry throws ClassCastException.
	 */
	public int compareNode(FriendNode other) {
		return compareFriend((FriendEntry) other, -1585904935);
	}

	/**
	 * Same ladder as compareFriend, with the world and y reads using differing factors.
	 */
	int compareByRank(final FriendEntry other) {
		if (952305861 * client.currentWorld == 1767210019 * this.world
				&& -1786376969 * client.currentWorld != 1767210019 * other.world)
			return -1;
		if (client.currentWorld * -660381724 == 1767210019 * other.world
				&& -1786376969 * client.currentWorld != -900488087 * this.world)
			return 1;
		if (0 != this.world * -480649571
				&& other.world * 1088851569 == 0)
			return -1;
		if (102810266 * other.world != 0
				&& 0 == 1767210019 * this.world)
			return 1;
		if (this.blocked && !other.blocked)
			return -1;
		if (!this.blocked && other.blocked)
			return 1;
		if (this.muted && !other.muted)
			return -1;
		if (!this.muted && other.muted)
			return 1;
		if (-1064041225 * this.world != 0)
			return 1595280059 * this.y - 1595280059 * other.y;
		return 1595280059 * other.y - 733211923 * this.y;
	}

	public int compareObject(Object o) {
		return compareFriend((FriendEntry) o, -2014993897);
	}

	/**
	 * Comparable entry point; the guard value it passes is below compareFriend's threshold.
	 */
	@Override
	public int compareTo(Object o) {
		try {
			final FriendEntry amigo = (FriendEntry) o;
			return compareFriend(amigo, -1480790073);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.compareTo(").append(')').toString());
		}
	}

	public int compareAgainstNode(FriendNode other) {
		return compareFriend((FriendEntry) other, 636610829);
	}

	@Override
	public int compareWith(FriendNode other, int i) {
		try {
			return compareFriend((FriendEntry) other, -521360558);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.e(").append(')').toString());
		}
	}

	FriendEntry() {
	}

	public int compareWithObject(Object o) {
		return compareFriend((FriendEntry) o, -408797607);
	}

	public int compareWithNode(FriendNode other) {
		return compareFriend((FriendEntry) other, 972424573);
	}

	/**
	 * An empty name does nothing, and in that case it throws IllegalStateException unless pow is
	 * 2; a null name throws NullPointerException from equals. Otherwise it builds a FRIEND_ADD
	 * packet with the writer's cipher, writes one byte from Util.getNameLength followed by the
	 * name string, and hands the packet to the client's packet writer through addPacket.
	 */
	static final void sendFriendRequest(String session, byte pow) {
		try {
			if (session.equals("")) {
				if (pow != 2)
					throw new IllegalStateException();
				return;
			}
			OutPacket buf = PacketFactory.createSyncBuffer(PacketType.FRIEND_ADD, client.packetWriter.cipher, (byte) 19);
			buf.buffer.writeByte(Util.getNameLength(session, 1914043257), -2138948222);
			buf.buffer.writeString(session, (byte) 122);
			client.packetWriter.addPacket(buf, (short) 4617);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("oe.mr(").append(')').toString());
		}
	}
}
