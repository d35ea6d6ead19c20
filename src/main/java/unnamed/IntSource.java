/*
 * Supplies an int per slot, plus a count and a value.
 */
package unnamed;

public interface IntSource {

	int getSlot(final int slot);

	int getCount();

	int getValue();

}
