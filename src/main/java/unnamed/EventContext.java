package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The clan settings as the client holds them: the name, the general switches and ranks, the member
 * list (name, account hash, rank, a flag and packed extra info per member), the banned names, and
 * the int and string parameters. Event blocks change them; each block applies only to the settings
 * whose key it names and only at the matching counter.
 */
public class EventContext {

	/**
	 * Settings key; stored times -9168834557130990849L, read as * -8288892168294800129L.
	 */
	long key;
	/**
	 * Blocks applied so far; stored times -409337551, read as * -396642351.
	 */
	int counter = 0;
	String title;
	boolean enabled;
	byte mode;
	byte level;
	byte quality;
	byte depth;
	/**
	 * The general int setting (event type 6).
	 */
	int settings;
	final List<String> memberNames = new ArrayList<>();
	final List<Long> memberHashes = new ArrayList<>();
	final List<Byte> memberRanks = new ArrayList<>();
	final List<Boolean> memberFlags = new ArrayList<>();
	final List<Integer> memberInfo = new ArrayList<>();
	final List<String> bannedNames = new ArrayList<>();
	final List<Long> bannedHashes = new ArrayList<>();
	final HashMap<Integer, Integer> intParams = new HashMap<>();
	final HashMap<Integer, String> stringParams = new HashMap<>();
	/**
	 * The long parameters (event type 15, RegionData).
	 */
	final HashMap<Integer, Long> longParams = new HashMap<>();

	EventContext(long key) {
		// Stored encoded as the field comment says; readers must apply the read multiplier.
		this.key = key * -9168834557130990849L;
	}

	/**
	 * Adds a member with its account hash (0 when not sent), name and rank.
	 */
	void writeText(long hash, String name, int rank, int guard) {
		// The five member lists are parallel: every add and remove touches all of them, so one
		// index names one member in each.
		this.memberNames.add(name);
		this.memberHashes.add(hash);
		this.memberRanks.add((byte) rank);
		this.memberFlags.add(false);
		// A new member starts with flag false and extra info 0.
		this.memberInfo.add(0);
	}

	/**
	 * Adds a banned name with its account hash.
	 */
	void writeTokenText(long hash, String name, int guard) {
		this.bannedNames.add(name);
		this.bannedHashes.add(hash);
	}

	/**
	 * Removes the member at the index.
	 */
	void setValue(int index, int guard) {
		// The first remove throws on a bad index before any list changes; later members move down
		// one in every list.
		this.memberNames.remove(index);
		this.memberHashes.remove(index);
		this.memberRanks.remove(index);
		this.memberFlags.remove(index);
		this.memberInfo.remove(index);
	}

	/**
	 * Removes the banned name at the index.
	 */
	void setIndex(int index, byte guard) {
		// The two banned lists are parallel like the member lists.
		this.bannedNames.remove(index);
		this.bannedHashes.remove(index);
	}

	/**
	 * Sets the rank of the member at the index.
	 */
	void writePair(int index, int rank, int guard) {
		this.memberRanks.set(index, (byte) rank);
	}

	void writeInt(int value, int guard) {
		this.settings = value;
	}

	/**
	 * Stores value in bits startBit to endBit (inclusive) of the extra info of the member at the
	 * index; the other bits stay.
	 */
	void writeRect(int index, int value, int startBit, int endBit, int guard) {
		int width = endBit - startBit + 1;
		// A shift by 32 would wrap, so a width of 32 or more uses the whole int as the mask.
		// Example: bits 4 to 7 give width 4 and mask 0xF; value 0x1A keeps 0xA, written to bits 4
		// to 7.
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		int info = this.memberInfo.get(index);
		info = info & ~(mask << startBit) | (value & mask) << startBit;
		this.memberInfo.set(index, info);
	}

	void setFlag(int index, boolean flag, byte guard) {
		this.memberFlags.set(index, flag);
	}

	void setText(int key, String value, byte guard) {
		this.stringParams.put(key, value);
	}

	void applyValue(int value, byte key, int guard) {
		// The byte key widens with its sign: a key byte of 0x80 is stored under -128.
		this.intParams.put((int) key, value);
	}

	/**
	 * Renames the member with the account hash (when sent) and sets its rank.
	 */
	void addEntry(long hash, String name, int rank, int guard) {
		// indexOf compares the boxed hash by value; an unknown hash changes nothing.
		int index = this.memberHashes.indexOf(hash);
		if (index == -1) {
			return;
		}

		if (name != null) {
			this.memberNames.set(index, name);
		}

		this.memberRanks.set(index, (byte) rank);
	}

	/**
	 * Stores the bits of value from startBit to endBit in the int parameter key.
	 */
	void writeEntry(int key, int value, int startBit, int endBit, byte guard) {
		int width = endBit - startBit + 1;
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		// An absent parameter counts as 0 before its bits are set.
		int old = this.intParams.getOrDefault(key, 0);
		this.intParams.put(key, old & ~(mask << startBit) | (value & mask) << startBit);
	}
}
