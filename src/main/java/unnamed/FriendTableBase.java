package unnamed;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * A capped list of names (friends or ignored names): an array in list order, and lookups by the
 * current name and by the name held before a rename. Subclasses make the entries.
 */
public abstract class FriendTableBase {

	final int capacity;
	int size = 0;
	FriendNode[] entries;
	final HashMap<PlayerName, FriendNode> byName;
	final HashMap<PlayerName, FriendNode> byPreviousName;
	/**
	 * Order used by flushPending; null sorts by the entries' own order.
	 */
	Comparator comparator = null;

	FriendTableBase(int capacity) {
		this.capacity = capacity;
		// The array is sized once and never grows; isFull guards adds.
		this.entries = this.newNodeArrayE(capacity, 0);
		// Only a starting size; the maps grow as needed.
		this.byName = new HashMap<>(capacity / 8);
		this.byPreviousName = new HashMap<>(capacity / 8);
	}

	/**
	 * A new, empty entry of the list's kind.
	 */
	abstract FriendNode createNodeSized(byte mode);

	abstract FriendNode[] newNodeArrayE(int size, int extra);

	/**
	 * Empties the list.
	 */
	public void clear() {
		// Slots past size are already null.
		Arrays.fill(this.entries, 0, this.size, null);
		this.size = 0;
		this.byName.clear();
		this.byPreviousName.clear();
	}

	int countFriends(int guard) {
		return this.size;
	}

	public boolean isFull() {
		return this.size == this.capacity;
	}

	/**
	 * True when the name is listed, under its current or its previous name.
	 */
	public boolean contains(PlayerName name, byte guard) {
		// A name with no canonical form is never found, even if an entry carries it.
		if (!name.hasCanonical((byte) 0)) {
			return false;
		}

		return this.byName.containsKey(name) || this.byPreviousName.containsKey(name);
	}

	/**
	 * The entry listed under the name, looked up by current name first, then by previous name.
	 */
	FriendNode getEntry(PlayerName name, byte guard) {
		FriendNode entry = this.findEntry(name, guard);
		// A current-name match wins over a previous-name match on another entry.
		return entry != null ? entry : this.byPreviousName.get(name);
	}

	/**
	 * The entry whose current name is the name, or null.
	 */
	FriendNode findEntry(PlayerName name, byte guard) {
		return !name.hasCanonical((byte) 0) ? null : this.byName.get(name);
	}

	/**
	 * Takes the entry out of the list; later entries move up one place.
	 */
	final void removeEntry(FriendNode entry, int guard) {
		int index = this.indexOf(entry);
		if (index == -1) {
			return;
		}

		--this.size;
		// Later entries move up one, the freed last slot is nulled so the removed entry is not
		// held, and the moved entries are renumbered.
		System.arraycopy(this.entries, index + 1, this.entries, index, this.size - index);
		this.entries[this.size] = null;
		for (int i = index; i < this.size; ++i) {
			this.entries[i].index = i;
		}

		// An entry not in the array returns above with both maps untouched.
		this.unmapNames(entry);
	}

	/**
	 * Adds a new entry at the end of the list; throws when the list is full.
	 */
	FriendNode addEntry(PlayerName name, PlayerName previousName, byte guard) {
		if (this.isFull()) {
			throw new IllegalStateException();
		}

		FriendNode entry = this.createNodeSized((byte) 0);
		// setNames throws on a null name before anything is stored.
		entry.setNames(name, previousName, 0);
		entry.index = this.size;
		this.entries[this.size++] = entry;
		// mapNames throws when the current name is already listed, so callers check contains
		// first.
		this.mapNames(entry);
		return entry;
	}

	/**
	 * Gives the entry new names and files it under them.
	 */
	final void renameEntry(FriendNode entry, PlayerName name, PlayerName previousName, int guard) {
		// Unmapping comes first because the maps are keyed by the old names; the other order would
		// leave them filed under stale keys.
		this.unmapNames(entry);
		entry.setNames(name, previousName, 0);
		this.mapNames(entry);
	}

	public final FriendNode get(int index) {
		if (index >= 0 && index < this.size) {
			return this.entries[index];
		}

		// An index at or past size throws even where the array has room.
		throw new ArrayIndexOutOfBoundsException(index);
	}

	final int indexOf(FriendNode entry) {
		for (int i = 0; i < this.size; ++i) {
			// Compares by identity, not equals.
			if (this.entries[i] == entry) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Sorts the list by the comparator set (or the entries' own order) and renumbers the entries.
	 */
	final void flushPending(int guard) {
		if (this.comparator == null) {
			Arrays.sort(this.entries, 0, this.size);
		} else {
			Arrays.sort(this.entries, 0, this.size, this.comparator);
		}

		// Renumbering keeps each entry's index equal to its slot after the sort.
		for (int i = 0; i < this.size; ++i) {
			this.entries[i].index = i;
		}
	}

	final void mapNames(FriendNode entry) {
		// A current name already mapped throws; a previous name just replaces any earlier entry
		// filed under it.
		if (entry.username != null && this.byName.put(entry.username, entry) != null) {
			throw new IllegalStateException();
		}

		// Previous names with no canonical form are not filed, so lookups never reach them.
		if (entry.previousName != null && entry.previousName.hasCanonical((byte) 0)) {
			this.byPreviousName.put(entry.previousName, entry);
		}
	}

	final void unmapNames(FriendNode entry) {
		// Throws when the current name is not mapped, as the maps and the array have fallen out of
		// step.
		if (entry.username != null && this.byName.remove(entry.username) == null) {
			throw new IllegalStateException();
		}

		if (entry.previousName != null && entry.previousName.hasCanonical((byte) 0)) {
			this.byPreviousName.remove(entry.previousName);
		}
	}

	/**
	 * The form a name character takes in a canonical name: spaces, underscores and hyphens become
	 * '_', accented Latin letters lose their accent, letters become lower case.
	 */
	static char normalizeChar(char c, int guard) {
		// The no-break space counts as a space. Example: "Mr-A B" gives "mr_a_b".
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}

		if (c >= 128 && Character.isLetter(c)) {
			// NFD splits an accented letter into its base letter and combining marks; the first
			// char is the base, so é becomes e. Letters whose base is not ASCII keep their form
			// before lower-casing.
			String plain = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
			char base = plain.charAt(0);
			if (base < 128) {
				c = base;
			}
		}

		return Character.toLowerCase(c);
	}
}
