/*
 * Orders GrandExchangeEvent objects by owner name, read through getOwnerNameAlt and compared with
 * String.compareTo. That comparison is case-sensitive and lexicographic by UTF-16 unit, so "Zed"
 * sorts before "amy". compare casts both arguments and delegates to compareByName, and the
 * compareByName variants take the same route. equals is Object identity equality.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {

	 static final int sortMode = 14;
	 static final int maxLength = 16;
	 static final int minLength = 6;

	public static final int ascending = 1;

	public boolean identityEqualsA(Object object) {
		return super.equals(object);
	}

	public boolean identityEqualsB(Object object) {
		return super.equals(object);
	}

	/**
	 * Either argument not being a GrandExchangeEvent gives ClassCastException, and a null name on
	 * either side gives NullPointerException; both are rethrown wrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareByName((GrandExchangeEvent) first, (GrandExchangeEvent) second, -747332855);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "la.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "la.equals(" + ')');
		}
	}

	 int compareNames(GrandExchangeEvent event1, GrandExchangeEvent event2) {
		return event1.getOwnerNameAlt(337079700).compareTo(event2.getOwnerNameAlt(332500120));
	}

	 public int compareByNameA(Object first, Object second) {
		return compareByName((GrandExchangeEvent) first, (GrandExchangeEvent) second, 1476119266);
	}

	 public int compareByNameB(Object first, Object second) {
		return compareByName((GrandExchangeEvent) first, (GrandExchangeEvent) second, -968313347);
	}

	 public int compareByNameC(Object first, Object second) {
		return compareByName((GrandExchangeEvent) first, (GrandExchangeEvent) second, 863812071);
	}

	 public int compareByNameD(Object first, Object second) {
		return compareByName((GrandExchangeEvent) first, (GrandExchangeEvent) second, -1365319241);
	}

	public boolean identityEqualsC(Object object) {
		return super.equals(object);
	}

	 int compareByName(GrandExchangeEvent event1, GrandExchangeEvent event2, int unused) {
		try {
			return event1.getOwnerNameAlt(1474390937).compareTo(event2.getOwnerNameAlt(1655558442));
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "la.h(" + ')');
		}
	}

	 int compareByKey(GrandExchangeEvent event1, GrandExchangeEvent event2) {
		return event1.getOwnerNameAlt(1029902562).compareTo(event2.getOwnerNameAlt(1828114962));
	}

	 int compareByLabel(GrandExchangeEvent event1, GrandExchangeEvent event2) {
		return event1.getOwnerNameAlt(865117099).compareTo(event2.getOwnerNameAlt(1731084748));
	}

}
