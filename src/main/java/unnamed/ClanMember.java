/*
 * Extends a buddy entry with two lazily computed yes/no flags keyed on the username. rankState
 * records whether the name is in the shared default config's friends list, and pendingRank whether
 * it is in its ignore list. Each flag starts as TriState.UNKNOWN. The query methods fill it from
 * the list on first use and then return the cached answer, while the reset methods put it back to
 * UNKNOWN so the next query reads the list again. ONLINE and OFFLINE serve as yes and no.
 */
package unnamed;

import net.runelite.api.FriendsChatRank;
import net.runelite.rs.api.RSClanMate;

public class ClanMember extends Buddy implements RSClanMate {
	TriState rankState;
	TriState pendingRank;
	static final int DEFAULT_RANK_CODE = 1002;

	void updatePendingRankFromServer() {
		// Like the other updatePendingRankFrom methods, this overwrites any cached value at once
		// instead of waiting for UNKNOWN.
		this.pendingRank = GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -75) ? TriState.ONLINE : TriState.OFFLINE;
	}

	ClanMember() {
		this.rankState = TriState.UNKNOWN;
		this.pendingRank = TriState.UNKNOWN;
	}

	/**
	 * Callers must pass -452939679: any other value throws IllegalStateException whenever the flag
	 * is unknown or set, so only a cached OFFLINE gets through it.
	 */
	public final boolean isRankOwner(int i) {
		try {
			if (TriState.UNKNOWN == this.rankState) {
				if (i != -452939679)
					throw new IllegalStateException();
				this.refreshRank(-346316887);
			}
			boolean online;
			if (TriState.ONLINE == this.rankState) {
				if (i != -452939679)
					throw new IllegalStateException();
				online = true;
			} else {
				online = false;
			}
			return online;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.v(").append(')').toString());
		}
	}

	/**
	 * The int argument is not read.
	 */
	void refreshRank(int i) {
		try {
			this.rankState = GroupDefaults.defaultConfig.friendsList.contains(this.username, (byte) -43) ? TriState.ONLINE : TriState.OFFLINE;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.x(").append(')').toString());
		}
	}

	void resetPendingRank(int i) {
		try {
			this.pendingRank = TriState.UNKNOWN;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.m(").append(')').toString());
		}
	}

	void updatePendingRankFromCache() {
		this.pendingRank = GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -5) ? TriState.ONLINE : TriState.OFFLINE;
	}

	/**
	 * Throws IllegalStateException when the name is in the ignore list and b is 32 or less; the
	 * callers in this class pass 68, 108 and 70.
	 */
	void applyPendingRank(byte b) {
		try {
			TriState state;
			if (GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -62)) {
				if (b <= 32)
					throw new IllegalStateException();
				state = TriState.ONLINE;
			} else {
				state = TriState.OFFLINE;
			}
			this.pendingRank = state;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.g(").append(')').toString());
		}
	}

	/**
	 * Clears the cached friends-list answer; resetRankState and the other clear methods do the
	 * same, forcing a fresh lookup on the next query.
	 */
	void resetRankToDefault() {
		this.rankState = TriState.UNKNOWN;
	}

	void clearRankState() {
		this.rankState = TriState.UNKNOWN;
	}

	void clearRankCache() {
		this.rankState = TriState.UNKNOWN;
	}

	void resetRankFlag() {
		this.rankState = TriState.UNKNOWN;
	}

	/**
	 * Same lazy lookup as isRankOwner, without the guard argument.
	 */
	public final boolean isRankSet() {
		if (TriState.UNKNOWN == this.rankState)
			this.refreshRank(-346316887);
		return TriState.ONLINE == this.rankState;
	}

	public final boolean hasRankSet() {
		if (TriState.UNKNOWN == this.rankState)
			this.refreshRank(-346316887);
		return TriState.ONLINE == this.rankState;
	}

	public final boolean isRankMatched() {
		if (TriState.UNKNOWN == this.rankState) {
			this.refreshRank(-346316887);
		}
		return TriState.ONLINE == this.rankState;
	}

	void updatePendingRankFromPrefs() {
		this.pendingRank = GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -59) ? TriState.ONLINE : TriState.OFFLINE;
	}

	void refreshRankFromCache() {
		this.rankState = GroupDefaults.defaultConfig.friendsList.contains(this.username, (byte) -33) ? TriState.ONLINE : TriState.OFFLINE;
	}

	void refreshRankFromServer() {
		this.rankState = GroupDefaults.defaultConfig.friendsList.contains(this.username, (byte) -98) ? TriState.ONLINE : TriState.OFFLINE;
	}

	void resetPendingState() {
		this.pendingRank = TriState.UNKNOWN;
	}

	/**
	 * b must be 1: otherwise an unknown flag or a cached yes throws IllegalStateException, and
	 * only a cached no is returned.
	 */
	public final boolean isPendingRankOnline(byte b) {
		try {
			if (TriState.UNKNOWN == this.pendingRank) {
				if (b != 1)
					throw new IllegalStateException();
				this.applyPendingRank((byte) 68);
			}
			boolean online;
			if (this.pendingRank == TriState.ONLINE) {
				if (b != 1)
					throw new IllegalStateException();
				online = true;
			} else {
				online = false;
			}
			return online;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.r(").append(')').toString());
		}
	}

	public final boolean isPendingRankSet() {
		if (TriState.UNKNOWN == this.pendingRank)
			this.applyPendingRank((byte) 108);
		return this.pendingRank == TriState.ONLINE;
	}

	public final boolean isPendingRankMatched() {
		if (TriState.UNKNOWN == this.pendingRank)
			this.applyPendingRank((byte) 70);
		return this.pendingRank == TriState.ONLINE;
	}

	void updatePendingRankFromFile() {
		this.pendingRank = GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -51) ? TriState.ONLINE : TriState.OFFLINE;
	}

	public final boolean isRankEqual() {
		if (TriState.UNKNOWN == this.rankState)
			this.refreshRank(-346316887);
		return TriState.ONLINE == this.rankState;
	}

	void resetRankState(byte b) {
		try {
			this.rankState = TriState.UNKNOWN;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("og.h(").append(')').toString());
		}
	}

	void resetPendingFlag() {
		this.pendingRank = TriState.UNKNOWN;
	}

	void updatePendingRankFromNetwork() {
		this.pendingRank = GroupDefaults.defaultConfig.ignoreList.contains(this.username, (byte) -26) ? TriState.ONLINE : TriState.OFFLINE;
	}

	/**
	 * Maps getRSRank through FriendsChatRank.valueOf; the friends-list and ignore-list flags above
	 * play no part in it.
	 */
	@Override
	public FriendsChatRank getRank() {
		return FriendsChatRank.valueOf(getRSRank());
	}
}
