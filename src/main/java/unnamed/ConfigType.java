package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A clan channel as the client holds it: its key, the revision of the last delta applied, its
 * members (SlotInfo) in the order they joined, and the int setting the deltas may change. Deltas
 * (EffectList) apply only to the channel whose key they name and only at the matching revision.
 */
public class ConfigType {

	/**
	 * Channel key (not encoded).
	 */
	long key;
	/**
	 * Deltas applied so far; stored times -3418303881625104731L, read as * -3180460269199447763L.
	 */
	long revision = 0L;
	/**
	 * emit only appends, so the list order is the order members joined.
	 */
	public final List members = new ArrayList();
	/**
	 * The int setting written by delta entries of code 3.
	 */
	int setting;

	/**
	 * revision and setting start at 0 until a delta changes them.
	 */
	ConfigType(long key) {
		this.key = key;
	}

	/**
	 * The number of members.
	 */
	int size(int guard) {
		return this.members.size();
	}

	/**
	 * Adds a member at the end of the member list.
	 */
	void emit(SlotInfo member, int guard) {
		this.members.add(member);
	}

	/**
	 * Sets the channel's int setting.
	 */
	void writeField(int value, int guard) {
		this.setting = value;
	}
}
