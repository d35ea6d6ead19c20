/*
 * Holds a MIME type string, with shared JSON and plain-text instances, and all five getters return
 * it unchanged. The static quickSort orders a SortableEntry array in place by up to four keys,
 * partitioning around the middle element and recursing on both halves; parallel keyTypes and
 * keyOrders arrays pick each key's field and comparison. Runtime failures in the wrapped methods
 * are rethrown through ExceptionWrapper.wrap with a short label.
 */
package unnamed;

public class ArraySorter {

	public static final ArraySorter JSON = new ArraySorter("application/json");
	static final ArraySorter TEXT = new ArraySorter("text/plain");

	String mimeType;
	static int counter = 0;

	/**
	 * The check argument is not read; the static cache is cleared for all of its users at once.
	 */
	public static void reset(int check) {
		try {
			DbRowType.cache.clear();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ph.f(" + ')');
		}
	}

	public String getMimeType(int check) {
		try {
			return this.mimeType;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ph.h(" + ')');
		}
	}

	public String getContentType() {
		return this.mimeType;
	}

	public String getMime() {
		return this.mimeType;
	}

	public String getTypeName() {
		return this.mimeType;
	}

	public String getValueText() {
		return this.mimeType;
	}

	/**
	 * Quicksort over up to four sort keys; a key order of 1 sorts that key descending, 0 ascending.
	 */
	static void quickSort(SortableEntry[] entries, int low, int high, int[] keyTypes, int[] keyOrders, byte check) {
		try {
			// low and high are inclusive, so a range of zero or one element ends the recursion;
			// the recursive calls always pass check as 1, which every guard below requires.
			if (low < high) {
				if (check != 1)
					return;
				int left = low - 1;
				int right = high + 1;
				// The middle element becomes the pivot and is swapped to low, e.g. low 0 and high
				// 5 pick index 2; since the pivot ties with itself on every key, the first right
				// scan stops at low at the latest.
				int middle = (low + high) / 2;
				SortableEntry pivot = entries[middle];
				entries[middle] = entries[low];
				entries[low] = pivot;
				while (left < right) {
					if (check != 1)
						return;
					boolean scanning = true;
					// Moves right down one slot at a time, comparing keys in index order 0 to 3
					// and moving on after a tie; on the first differing key it keeps going if the
					// order is 1 and the entry's value is greater than the pivot's, or the order
					// is 0 and it is smaller, and stops otherwise. A tie on all four keys also
					// stops it.
					do {
						right--;
						int key = 0;
						while (key < 4) {
							if (check != 1)
								throw new IllegalStateException();
							int entryValue;
							int pivotValue;
							// keyTypes picks the field: 2 is count, 1 population, 3 the
							// isAlternate flag as 1 or 0, and any other value id; numeric fields
							// are multiplied by the same fixed factor on both sides before
							// comparing.
							if (2 == keyTypes[key]) {
								if (check != 1)
									throw new IllegalStateException();
								entryValue = 2095420555 * entries[right].count;
								pivotValue = 2095420555 * pivot.count;
							} else if (keyTypes[key] == 1) {
								if (check != 1)
									throw new IllegalStateException();
								entryValue = -512350001 * entries[right].population;
								pivotValue = -512350001 * pivot.population;
								// With key type 1 and order 1, a derived population of -1 on
								// either side becomes 2001, so it compares above every derived
								// value below 2001; under order 0 the -1 is compared unchanged.
								if (-1 == entryValue) {
									if (check != 1)
										throw new IllegalStateException();
									if (keyOrders[key] == 1) {
										if (check != 1)
											throw new IllegalStateException();
										entryValue = 2001;
									}
								}
								if (-1 == pivotValue && 1 == keyOrders[key]) {
									if (check != 1)
										return;
									pivotValue = 2001;
								}
							} else if (3 == keyTypes[key]) {
								if (check != 1)
									throw new IllegalStateException();
								entryValue = (entries[right].isAlternate(475623933) ? 1 : 0);
								int pivotFlag;
								if (pivot.isAlternate(475623933)) {
									if (check != 1)
										throw new IllegalStateException();
									pivotFlag = 1;
								} else
									pivotFlag = 0;
								pivotValue = pivotFlag;
							} else {
								entryValue = -944957609 * entries[right].id;
								pivotValue = pivot.id * -944957609;
							}
							if (entryValue == pivotValue) {
								if (check != 1)
									throw new IllegalStateException();
								if (3 == key) {
									if (check != 1)
										throw new IllegalStateException();
									scanning = false;
								}
								key++;
								continue;
							}
							if (1 == keyOrders[key]) {
								if (check != 1)
									throw new IllegalStateException();
								if (entryValue > pivotValue) {
									if (check != 1)
										throw new IllegalStateException();
									break;
								}
							}
							if (keyOrders[key] == 0) {
								if (check != 1)
									throw new IllegalStateException();
								if (entryValue < pivotValue) {
									if (check != 1)
										return;
									break;
								}
							}
							scanning = false;
							break;
						}
					} while (scanning);
					if (check != 1)
						throw new IllegalStateException();
					scanning = true;
					// Mirror of the right scan: left moves up while, on the first differing key,
					// the order is 1 and the entry's value is smaller than the pivot's, or the
					// order is 0 and it is greater.
					do {
						left++;
						int key = 0;
						while (key < 4) {
							if (check != 1)
								throw new IllegalStateException();
							int entryValue;
							int pivotValue;
							if (2 == keyTypes[key]) {
								entryValue = entries[left].count * 2095420555;
								pivotValue = 2095420555 * pivot.count;
							} else if (1 == keyTypes[key]) {
								if (check != 1)
									throw new IllegalStateException();
								entryValue = entries[left].population * -512350001;
								pivotValue = -512350001 * pivot.population;
								if (entryValue == -1) {
									if (check != 1)
										return;
									if (keyOrders[key] == 1) {
										if (check != 1)
											throw new IllegalStateException();
										entryValue = 2001;
									}
								}
								if (-1 == pivotValue) {
									if (check != 1)
										return;
									if (keyOrders[key] == 1) {
										if (check != 1)
											throw new IllegalStateException();
										pivotValue = 2001;
									}
								}
							} else if (keyTypes[key] == 3) {
								if (check != 1)
									throw new IllegalStateException();
								int entryFlag;
								if (entries[left].isAlternate(475623933)) {
									if (check != 1)
										throw new IllegalStateException();
									entryFlag = 1;
								} else
									entryFlag = 0;
								entryValue = entryFlag;
								pivotValue = (pivot.isAlternate(475623933) ? 1 : 0);
							} else {
								entryValue = -944957609 * entries[left].id;
								pivotValue = -944957609 * pivot.id;
							}
							if (entryValue == pivotValue) {
								if (check != 1)
									return;
								if (key == 3) {
									if (check != 1)
										throw new IllegalStateException();
									scanning = false;
								}
								key++;
								continue;
							}
							if (keyOrders[key] == 1) {
								if (check != 1)
									throw new IllegalStateException();
								if (entryValue < pivotValue)
									break;
							}
							if (keyOrders[key] == 0 && entryValue > pivotValue) {
								if (check != 1)
									throw new IllegalStateException();
							} else
								scanning = false;
							break;
						}
					} while (scanning);
					if (check != 1)
						return;
					// Entries are swapped only while the cursors have not met; once left reaches
					// or passes right, the loop ends with right as the last index of the lower
					// part.
					if (left < right) {
						if (check != 1)
							throw new IllegalStateException();
						SortableEntry swapped = entries[left];
						entries[left] = entries[right];
						entries[right] = swapped;
					}
				}
				// With the pivot parked at low, right ends between low and high - 1, so each
				// recursive range is smaller than the current one.
				quickSort(entries, low, right, keyTypes, keyOrders, (byte) 1);
				quickSort(entries, 1 + right, high, keyTypes, keyOrders, (byte) 1);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "ph.v(" + ')');
		}
	}

	ArraySorter(String mimeType) {
		this.mimeType = mimeType;
	}

}
