package unnamed;

import java.util.Comparator;

/**
 * Orders Grand Exchange events by the total quantity of their offer, lowest first.
 */
final class QuantityComparator implements Comparator {

	QuantityComparator() {
	}

	int compareQuantity(GrandExchangeEvent first, GrandExchangeEvent second) {
		int a = first.details.totalQuantity * -717642563;
		int b = second.details.totalQuantity * -717642563;
		// Compares the values instead of subtracting them, which avoids overflow at the int
		// limits.
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	@Override
	public int compare(Object first, Object second) {
		// Any object that is not a GrandExchangeEvent throws ClassCastException.
		return this.compareQuantity((GrandExchangeEvent) first, (GrandExchangeEvent) second);
	}
}
