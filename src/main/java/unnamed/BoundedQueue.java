package unnamed;

import java.util.AbstractQueue;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Priority queue kept as a binary heap in nodes: the head is the least element by the comparator,
 * or by natural ordering when there is none. The array starts at the given capacity and doubles
 * when full. size and modCount are stored scaled (read as size * 1410749845 and
 * modCount * -1565326987); every change bumps modCount so that NodeListIterator can detect it.
 */
public class BoundedQueue extends AbstractQueue {

	/**
	 * One heap slot; the queue's element is its value.
	 */
	static final class Entry {
		final Object value;

		Entry(Object value) {
			this.value = value;
		}
	}

	Entry[] nodes;
	int size;
	int modCount;
	final Comparator comparator;

	public BoundedQueue(int capacity, Comparator comparator) {
		// At least one slot, since doubling an empty array would leave it empty.
		this.nodes = new Entry[Math.max(1, capacity)];
		this.comparator = comparator;
	}

	public BoundedQueue(int capacity) {
		this(capacity, null);
	}

	int compare(Object a, Object b) {
		if (this.comparator != null) {
			return this.comparator.compare(a, b);
		}

		return ((Comparable) a).compareTo(b);
	}

	@Override
	public int size() {
		return this.size * 1410749845;
	}

	@Override
	public Iterator iterator() {
		return new NodeListIterator(this);
	}

	@Override
	public boolean offer(Object value) {
		// Null is refused because poll and peek return null to mean empty.
		if (value == null) {
			throw new NullPointerException();
		}

		int count = this.size * 1410749845;
		if (count == this.nodes.length) {
			// A full array doubles, so 4 slots become 8.
			Entry[] grown = new Entry[count + count];
			System.arraycopy(this.nodes, 0, grown, 0, count);
			this.nodes = grown;
		}

		this.nodes[count] = new Entry(value);
		this.size += 2037468605;
		this.modCount += -825030947;
		this.siftUp(count);
		return true;
	}

	@Override
	public Object peek() {
		return this.size * 1410749845 == 0 ? null : this.nodes[0].value;
	}

	@Override
	public Object poll() {
		if (this.size * 1410749845 == 0) {
			return null;
		}

		Object head = this.nodes[0].value;
		this.removeAt(0);
		return head;
	}

	/**
	 * Removes one element equal to value; false when there is none.
	 */
	@Override
	public boolean remove(Object value) {
		int count = this.size * 1410749845;
		for (int i = 0; i < count; ++i) {
			// The first equal element in array order is removed, not in heap order.
			if (this.nodes[i].value.equals(value)) {
				this.removeAt(i);
				return true;
			}
		}

		return false;
	}

	@Override
	public void clear() {
		int count = this.size * 1410749845;
		for (int i = 0; i < count; ++i) {
			this.nodes[i] = null;
		}

		this.size = 0;
		this.modCount += -825030947;
	}

	// The last slot fills the hole, then moves down or up to restore the heap order.
	void removeAt(int index) {
		this.size -= 2037468605;
		this.modCount += -825030947;
		int last = this.size * 1410749845;
		Entry moved = this.nodes[last];
		this.nodes[last] = null;
		if (index != last) {
			this.nodes[index] = moved;
			this.siftDown(index);
			// If the moved slot did not go down, it may be less than its new parent, so it goes up
			// instead.
			if (this.nodes[index] == moved) {
				this.siftUp(index);
			}
		}
	}

	void siftUp(int index) {
		Entry entry = this.nodes[index];
		while (index > 0) {
			// Children of i are 2i + 1 and 2i + 2, so index 5 has parent 2.
			int parent = (index - 1) >>> 1;
			// Equal elements stop here, so a new element never passes an equal parent.
			if (this.compare(entry.value, this.nodes[parent].value) >= 0) {
				break;
			}

			this.nodes[index] = this.nodes[parent];
			index = parent;
		}

		this.nodes[index] = entry;
	}

	void siftDown(int index) {
		int count = this.size * 1410749845;
		Entry entry = this.nodes[index];
		while (true) {
			int child = index + index + 1;
			if (child >= count) {
				break;
			}

			if (child + 1 < count && this.compare(this.nodes[child + 1].value, this.nodes[child].value) < 0) {
				++child;
			}

			if (this.compare(entry.value, this.nodes[child].value) <= 0) {
				break;
			}

			this.nodes[index] = this.nodes[child];
			index = child;
		}

		this.nodes[index] = entry;
	}
}
