package unnamed;

import java.util.Comparator;

/**
 * Orders Grand Exchange events by the unit price of their offer, lowest first.
 */
final class PriceComparator implements Comparator {

	/** The world map element under the mouse, read by script ops 6697-6699 (worldmap helper). */
	static WorldMapEvent activeElement;

	PriceComparator() {
	}

	int comparePrice(GrandExchangeEvent first, GrandExchangeEvent second) {
		int a = first.details.unitPrice * -1186373323;
		int b = second.details.unitPrice * -1186373323;
		// Compares the values instead of subtracting them, since a - b overflows for prices of
		// opposite sign near the int limits.
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	@Override
	public int compare(Object first, Object second) {
		// Any object that is not a GrandExchangeEvent throws ClassCastException.
		return this.comparePrice((GrandExchangeEvent) first, (GrandExchangeEvent) second);
	}
}
