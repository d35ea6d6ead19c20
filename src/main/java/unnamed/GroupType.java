/*
 * Defines seventeen fixed constants, each carrying an id, a group equal to its id, and a priority,
 * and maps integer codes back to a constant. The constructor multiplies each number by a constant
 * before storing it, and each getter multiplies by another constant before returning, so the raw
 * fields differ from the constructor arguments and should be read through the getters. Each find
 * method builds a fresh array of all the constants, passes it with the code to
 * EnumLookup.findById, and falls back to TYPE_0 when that returns null.
 */
package unnamed;

public class GroupType implements Coded {

	/**
	 * The arguments are id, group, name, priority and category; the name and category are accepted
	 * but never stored.
	 */
	static final GroupType TYPE_0 = new GroupType(0, 0, (String) null, -1, -1);
	static final GroupType TYPE_1 = new GroupType(1, 1, (String) null, 0, 2);
	static final GroupType TYPE_2 = new GroupType(2, 2, (String) null, 1, 2);
	static final GroupType TYPE_3 = new GroupType(3, 3, (String) null, 2, 2);
	static final GroupType TYPE_4 = new GroupType(4, 4, (String) null, 3, 1);
	static final GroupType TYPE_5 = new GroupType(5, 5, (String) null, 4, 1);
	static final GroupType TYPE_6 = new GroupType(6, 6, (String) null, 5, 1);
	static final GroupType TYPE_7 = new GroupType(7, 7, (String) null, 6, 3);
	static final GroupType TYPE_8 = new GroupType(8, 8, (String) null, 7, 3);
	static final GroupType TYPE_9 = new GroupType(9, 9, (String) null, 8, 3);
	static final GroupType TYPE_10 = new GroupType(10, 10, (String) null, 0, 7);
	static final GroupType TYPE_11 = new GroupType(11, 11, (String) null, 1, 7);
	static final GroupType TYPE_12 = new GroupType(12, 12, (String) null, 2, 7);
	static final GroupType TYPE_13 = new GroupType(13, 13, (String) null, 3, 7);
	static final GroupType TYPE_14 = new GroupType(14, 14, (String) null, 4, 7);
	static final GroupType TYPE_15 = new GroupType(15, 15, (String) null, 5, 7);
	/**
	 * Priorities repeat across constants, for example 0 for TYPE_1, TYPE_10 and TYPE_16, so a
	 * priority does not identify a single constant.
	 */
	static final GroupType TYPE_16 = new GroupType(16, 16, (String) null, 0, 5);

	public static final int MAX_SLOTS = 86;
	static final int MIN_SLOTS = 38;

	final int id;
	final int group;
	final int priority;

	GroupType(int id, int group, String name, int priority, int category) {
		this.id = -1854513851 * id;
		this.group = group * -1166151377;
		this.priority = -1806733277 * priority;
	}

	/**
	 * Builds a new array on every call, so a caller can reorder or overwrite it without affecting
	 * other callers.
	 */
	static GroupType[] allValues() {
		return new GroupType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4,
				TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11,
				TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16 };
	}

	int getPriority() {
		return 607960971 * this.priority;
	}

	@Override
	public int readByteScaled(byte flag) {
		try {
			return -1826032177 * this.group;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dz.e(" + ')');
		}
	}

	@Override
	public int readFirst() {
		return this.group * -1826032177;
	}

	@Override
	public int readSecond() {
		return this.group * -1826032177;
	}

	@Override
	public int readThird() {
		return this.group * -1826032177;
	}

	/**
	 * Any code that EnumLookup.findById cannot match yields TYPE_0 instead of null, so callers
	 * need no null check.
	 */
	static GroupType findByCode(int code) {
		GroupType type = (GroupType) EnumLookup.findById(
				allValuesSnapshot(), code, -1866475874);
		if (type == null) {
			type = TYPE_0;
		}

		return type;
	}

	static GroupType[] allValuesSnapshot() {
		return new GroupType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4,
				TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11,
				TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16 };
	}
	
	/**
	 * Returns the same value as getPriority, with exception wrapping added and the argument
	 * ignored.
	 */
	int getPriorityLevel(int unused) {
		try {
			return 607960971 * this.priority;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dz.v(" + ')');
		}
	}

	/**
	 * findByIndex, findById and findByKey behave like findByCode and differ only in the third
	 * argument passed to the lookup.
	 */
	static GroupType findByIndex(int code) {
		GroupType type = (GroupType) EnumLookup.findById(
				allValuesSnapshot(), code, -957296070);
		if (type == null) {
			type = TYPE_0;
		}

		return type;
	}

	/**
	 * Has the same contents and order as allValues, and is likewise freshly allocated on each
	 * call.
	 */
	static GroupType[] allValuesCopy() {
		return new GroupType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4,
				TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11,
				TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16 };
	}

	static GroupType findById(int code) {
		GroupType type = (GroupType) EnumLookup.findById(
				allValuesSnapshot(), code, 1515965931);
		if (type == null) {
			type = TYPE_0;
		}

		return type;
	}

	static GroupType[] allValuesList() {
		return new GroupType[] { TYPE_0, TYPE_1, TYPE_2, TYPE_3, TYPE_4,
				TYPE_5, TYPE_6, TYPE_7, TYPE_8, TYPE_9, TYPE_10, TYPE_11,
				TYPE_12, TYPE_13, TYPE_14, TYPE_15, TYPE_16 };
	}

	static GroupType findByKey(int code) {
		GroupType type = (GroupType) EnumLookup.findById(
				allValuesSnapshot(), code, 87248730);
		if (type == null) {
			type = TYPE_0;
		}

		return type;
	}
}
