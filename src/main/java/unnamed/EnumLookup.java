package unnamed;

/**
 * Finds a Coded constant by its id.
 */
public class EnumLookup {

	/**
	 * Returns the first of values whose id (readByteScaled) equals id, or null when none does. The
	 * guard is not used.
	 */
	public static Coded findById(Coded[] values, int id, int guard) {
		// Scans in array order, so with duplicate ids the earliest wins; an empty array gives
		// null.
		for (int i = 0; i < values.length; ++i) {
			Coded value = values[i];
			if (id == value.readByteScaled((byte) 1)) {
				return value;
			}
		}

		return null;
	}
}
