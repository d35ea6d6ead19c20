/*
 * Declares indexed access to a collection of objects that can also be iterated.
 */
package unnamed;

public interface ItemList extends Iterable {

	int lengthAt(int index);

	void putAt(int index, Object object, int unused);

	void appendItem(int index, Object object);

	void addItem(int index, Object object);

	int findIndex(int index, byte b);

	void setItem(int index, Object object);
}
