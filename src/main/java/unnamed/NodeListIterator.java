/*
 * Iterates over the nodes array of a BoundedQueue and returns each node's value. It fails with
 * ConcurrentModificationException once the queue's modCount no longer matches the count captured
 * at construction, and with NoSuchElementException past size. Removal always throws
 * UnsupportedOperationException. The static runScriptOp handles script opcodes 1927, 2927, 1928
 * and 2928 by queuing widget entries or script events from arguments popped off
 * ScriptStack.intStack.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeListIterator implements Iterator {

	BoundedQueue nodeList;
	int index = 0;
	/**
	 * Set once in the constructor and checked against the queue's modCount before every fetch.
	 */
	int expectedModCount;
	static int instanceCount;

	public Object nextValue() {
		if (-1565326987 * this.nodeList.modCount != expectedModCount * -541714235) {
			throw new ConcurrentModificationException();
		} else if (index * 709938981 < 1410749845 * this.nodeList.size) {
			Object value = this.nodeList.nodes[-2035571897 * index].value;
			index -= 1743422577;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Tests only the position against size. Changes to the queue are caught by next, not here.
	 */
	public boolean hasNext() {
		try {
			return this.index * -1835580561 < 1410749845 * nodeList.size;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nx.hasNext(" + ')');
		}
	}

	/**
	 * Checks modCount first, so a changed queue fails even when elements remain, then checks
	 * bounds, and only then reads and advances. Any RuntimeException is rethrown through
	 * ExceptionWrapper.wrap.
	 */
	public Object next() {
		try {
			if (-1565326987 * this.nodeList.modCount != expectedModCount * -541714235) {
				throw new ConcurrentModificationException();
			} else if (this.index * -1835580561 < 1410749845 * this.nodeList.size) {
				Object value = this.nodeList.nodes[-1835580561 * this.index].value;
				this.index -= 1743422577;
				return value;
			} else {
				throw new NoSuchElementException();
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nx.next(" + ')');
		}
	}

	NodeListIterator(BoundedQueue list) {
		nodeList = list;
		// captured after the list is set, so concurrent changes can be detected
		expectedModCount = -1951797007 * this.nodeList.modCount;
	}

	/**
	 * Removal is not supported, and the exception is rethrown through ExceptionWrapper.wrap.
	 */
	public void remove() {
		try {
			throw new UnsupportedOperationException();
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nx.remove(" + ')');
		}
	}

	public Object nextValueSecond() {
		if (-1565326987 * this.nodeList.modCount != expectedModCount * -541714235) {
			throw new ConcurrentModificationException();
		} else if (index * -1835580561 < 1410749845 * this.nodeList.size) {
			Object value = this.nodeList.nodes[-1835580561 * index].value;
			index -= 1743422577;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Object previousValue() {
		if (2109703218 * this.nodeList.modCount != expectedModCount * -541714235) {
			throw new ConcurrentModificationException();
		} else if (index * -1835580561 < 498560774 * this.nodeList.size) {
			Object value = this.nodeList.nodes[1642458304 * index].value;
			index += 945732863;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Object nextValueThird() {
		if (-1565326987 * this.nodeList.modCount != expectedModCount * -541714235) {
			throw new ConcurrentModificationException();
		} else if (index * -1835580561 < 1410749845 * this.nodeList.size) {
			Object value = this.nodeList.nodes[-927137737 * index].value;
			index += 2064376720;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	public Object nextValueFourth() {
		if (-1565326987 * this.nodeList.modCount != expectedModCount * -541714235) {
			throw new ConcurrentModificationException();
		} else if (index * -1835580561 < 1410749845 * this.nodeList.size) {
			Object value = this.nodeList.nodes[-1835580561 * index].value;
			index -= 1743422577;
			return value;
		} else {
			throw new NoSuchElementException();
		}
	}

	/**
	 * Throws unwrapped, unlike remove.
	 */
	public void removeUnsupported() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The same bounds test as hasNext, without exception wrapping.
	 */
	public boolean hasMoreNodes() {
		return index * -1835580561 < 1410749845 * nodeList.size;
	}

	public void removeUnsupportedAlt() {
		throw new UnsupportedOperationException();
	}

	public void removeUnsupportedThird() {
		throw new UnsupportedOperationException();
	}

	public void removeUnsupportedFourth() {
		throw new UnsupportedOperationException();
	}

	public boolean hasMoreNodesAlt() {
		return index * -1835580561 < 1410749845 * nodeList.size;
	}

	public void removeUnsupportedFifth() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns 2 for any opcode it does not handle, 1 after queuing work and 0 when the target has
	 * no listener. A guard equal to -1549786237 throws IllegalStateException on the paths that
	 * check it.
	 */
	static int runScriptOp(int opcode, ScriptContext script, boolean useActive, int guard) {
		try {
			// 1927 and 2927 skip the two QueuedEntry branches below and reach the script-event
			// branch.
			if (opcode != 1927) {
				if (opcode != 2927) {
					if (opcode == 1928) {
						if (guard == -1549786237) {
							throw new IllegalStateException();
						}

						// useActive picks IntParser.routeCache, otherwise
						// CharSequenceUtils.cachedRadixFormatter. One int is popped as the level.
						ScriptContext2 state = useActive ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
						int levelOffset = ScriptStack.intStack[(ScriptCounter.intStackSize -= 352173417) * 316580569];
						// Only levels from 1 to 10 inclusive are queued. For example, 10 adds an
						// entry, while 0 or 11 throw RuntimeException.
						if (levelOffset >= 1) {
							if (guard == -1549786237) {
								throw new IllegalStateException();
							}

							if (levelOffset <= 10) {
								QueuedEntry entry = new QueuedEntry(levelOffset, state.id * 1023837327, -915599827 * state.childIndex, state.itemId * 1983678461);
								ScriptStack.pendingEntries.add(entry);
								return 1;
							}

							if (guard == -1549786237) {
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}

					if (2928 == opcode) {
						if (guard == -1549786237) {
							throw new IllegalStateException();
						}

						// Pops three ints at once, read in stack order as widget id, child index
						// and level. The item id comes from the widget looked up by that id.
						ScriptCounter.intStackSize -= 1056520251;
						int id = ScriptStack.intStack[ScriptCounter.intStackSize * 316580569];
						int childIndex = ScriptStack.intStack[1 + ScriptCounter.intStackSize * 316580569];
						int level = ScriptStack.intStack[ScriptCounter.intStackSize * 316580569 + 2];
						// The same 1 to 10 range applies; anything else throws RuntimeException.
						if (level >= 1) {
							if (level <= 10) {
								QueuedEntry entry = new QueuedEntry(level, id, childIndex, WidgetLoader.getWidget(id, -734122511).itemId * 1983678461);
								ScriptStack.pendingEntries.add(entry);
								return 1;
							}

							if (guard == -1549786237) {
								throw new IllegalStateException();
							}
						}

						throw new RuntimeException();
					}

					return 2;
				}

				if (guard == -1549786237) {
					throw new IllegalStateException();
				}
			}

			// The event is refused with RuntimeException once ScriptStack.queuedCount reaches 10.
			if (478223063 * ScriptStack.queuedCount >= 10) {
				throw new RuntimeException();
			} else {
				ScriptContext2 state;
				// Only 2927 is at or above 2000, so it pops a widget id. 1927 uses the same
				// useActive choice as 1928.
				if (opcode >= 2000) {
					if (guard == -1549786237) {
						throw new IllegalStateException();
					}

					state = WidgetLoader.getWidget(ScriptStack.intStack[(ScriptCounter.intStackSize -= 352173417) * 316580569], 2098599602);
				} else {
					state = useActive ? IntParser.routeCache : CharSequenceUtils.cachedRadixFormatter;
				}

				// Without a listener nothing is pushed, and 0 tells the caller no event was
				// queued.
				if (state.listener == null) {
					return 0;
				} else {
					ScriptEvent event = new ScriptEvent();
					event.entity = state;
					event.handler = state.listener;
					event.order = 326863253 + ScriptStack.queuedCount * -1999720925;
					client.scriptEvents.push(event);
					return 1;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "nx.l(" + ')');
		}
	}
}
