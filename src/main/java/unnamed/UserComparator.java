/*
 * Orders Buddy entries by whether they pass a test against the client's current world, and passes
 * ties on to compareChecked from the chained comparator base. Every public compare entry casts
 * both arguments to Buddy and routes to compareOrdered with a byte other than 6, so none of them
 * reaches that method's IllegalStateException paths. Two static helpers also live here. One is an
 * int lookup in a node hash table with a fallback. The other is a script opcode handler that
 * creates, removes, clears and selects dynamic child widgets, keeping the selected one in one of
 * two static slots chosen by subActive.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator8;

public class UserComparator extends ChainedComparator implements RSUserComparator8 {
	static CollisionData sharedTable;
	public static final int NO_VALUE = -1;
	static int frameIndex;
	public static final int DEFAULT_FLAG = 27;

	static final int MAX_DEPTH = 20;

	/**
	 * Flips the sign of the current-world split only; this class does not pass it on to
	 * compareChecked.
	 */
	final boolean reversed;


	/**
	 * Same decision as compareOrdered without the guard checks. With reversed false, a passing the
	 * world test and b failing gives 1, the opposite case gives -1, and both or neither fall
	 * through to compareChecked.
	 */
	int compareLocalFirst(Buddy a, Buddy b) {
		if (a.world * 1767210019 == -1786376969 * client.currentWorld) {
			if (-1786376969 * client.currentWorld != b.world * 1767210019)
				return reversed ? -1 : 1;
		} else if (b.world * 1767210019 == client.currentWorld * -1786376969)
			return reversed ? 1 : -1;
		return compareChecked(a, b, 455207252);
	}

	// Buddies on the current world sort after the others, or before them when reversed.
	int compareOrdered(Buddy buddy1, Buddy buddy2, byte guard) {
		try {
			// Example with reversed false: buddy1 passes the world test and buddy2 fails, so the
			// result is 1 and an ascending sort puts buddy1 later. Swapped, the result is -1. When
			// both pass or both fail, compareChecked decides.
			if (buddy1.world * 1767210019 == -1786376969 * client.currentWorld) {
				// Guard 6 throws whenever buddy1 passes the world test, even when the result would
				// otherwise come from compareChecked.
				if (guard == 6)
					throw new IllegalStateException();
				if (-1786376969 * client.currentWorld != buddy2.world * 1767210019) {
					if (guard == 6)
						throw new IllegalStateException();
					int i = 0;
					if (reversed) {
						if (guard != 6) {
							i = -1;
						} else {
							throw new IllegalStateException();
						}
					} else {
						i = 1;
					}
					return i;
				}
			} else if (buddy2.world * 1767210019 == client.currentWorld * -1786376969) {
				if (reversed) {
					if (guard != 6) {
						return 1;
					} else {
						throw new IllegalStateException();
					}
				} else {
					return -1;
				}
			}
			return compareChecked(buddy1, buddy2, -1782434193);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ds.h(" + ')');
		}
	}

	/**
	 * The test on a matches compareOrdered, but the tests involving b scale both sides by other
	 * constants than compareOrdered uses.
	 */
	int compareLocalSecond(Buddy a, Buddy b) {
		if (a.world * 1767210019 == -1786376969 * client.currentWorld) {
			if (-365918860 * client.currentWorld != b.world * -1151206968)
				return reversed ? -1 : 1;
		} else if (b.world * -929807834 == client.currentWorld * 392814502)
			return reversed ? 1 : -1;
		return compareChecked(a, b, 1463609949);
	}

	public int compareNormal(Object o1, Object o2) {
		return compareOrdered((Buddy) o1, (Buddy) o2, (byte) 27);
	}

	public int compareReversed(Object o1, Object o2) {
		return compareOrdered((Buddy) o1, (Buddy) o2, (byte) 68);
	}

	/**
	 * The Comparator entry point. A non-Buddy argument fails the cast and comes out wrapped by
	 * ExceptionWrapper.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		try {
			return compareOrdered((Buddy) o1, (Buddy) o2, (byte) 81);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ds.compare(" + ')');
		}
	}

	public int compareCached(Object o1, Object o2) {
		return compareOrdered((Buddy) o1, (Buddy) o2, (byte) -29);
	}

	public UserComparator(boolean reversed) {
		this.reversed = reversed;
	}

	public int compareUnflagged(Object o1, Object o2) {
		return compareOrdered((Buddy) o1, (Buddy) o2, (byte) 37);
	}


	/**
	 * Identical to compareLocalFirst; no index is consulted.
	 */
	int compareByIndex(Buddy a, Buddy b) {
		if (a.world * 1767210019 == -1786376969 * client.currentWorld) {
			if (-1786376969 * client.currentWorld != b.world * 1767210019)
				return reversed ? -1 : 1;
		} else if (b.world * 1767210019 == client.currentWorld * -1786376969)
			return reversed ? 1 : -1;
		return compareChecked(a, b, 105289241);
	}

	/**
	 * As in compareLocalSecond, only the test on a uses compareOrdered's constants.
	 */
	int compareByTail(Buddy a, Buddy b) {
		if (a.world * 1767210019 == -1786376969 * client.currentWorld) {
			if (-783547445 * client.currentWorld != b.world * -2123607015)
				return reversed ? -1 : 1;
		} else if (b.world * -2052195876 == client.currentWorld * -1786376969)
			return reversed ? 1 : -1;
		return compareChecked(a, b, -621155064);
	}

	/**
	 * Returns fallback for a null table or a missing key, otherwise the IntegerNode's value. A
	 * node of another type fails the cast and is rethrown wrapped. With a null table, guard
	 * 492765934 throws instead.
	 */
	static int lookupValue(IterableNodeHashTable cache, int key, int fallback, int guard) {
		try {
			if (cache == null) {
				if (guard == 492765934)
					throw new IllegalStateException();
				return fallback;
			}
			IntegerNode node = (IntegerNode) cache.getNode(key);
			if (node == null)
				return fallback;
			return node.value;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ds.e(" + ')');
		}
	}

	// Widget create, delete and lookup opcodes; returns 2 for any opcode not handled here.
	static int runScriptOp(int opcode, ScriptContext scriptframe, boolean subActive, int guard) {
		try {
			// Creates a dynamic child. After lowering the stack size, it reads parent id, type and
			// child index from three consecutive slots, rejects type 0, and grows the parent's
			// children to childIndex+1 slots, copying the old ones. Example: three filled slots
			// and childIndex 3 grow the array to four; childIndex 5 would grow it to six and then
			// fail because slot 4 is empty.
			if (opcode == 100) {
				if (guard != -100254626)
					throw new IllegalStateException();
				ExecutionStack.intStackSize -= 1056520251;
				int componentId = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize];
				int type = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
				int childIndex = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 2];
				if (type == 0)
					throw new RuntimeException();
				ScriptContext2 parentWidget = WidgetLoader.getWidget(componentId, -762007443);
				if (parentWidget.children == null) {
					if (guard != -100254626)
						throw new IllegalStateException();
					parentWidget.children = new ScriptContext2[1 + childIndex];
				}
				if (parentWidget.children.length <= childIndex) {
					if (guard != -100254626)
						throw new IllegalStateException();
					ScriptContext2[] freshParentChildren = new ScriptContext2[1 + childIndex];
					for (int i = 0; i < parentWidget.children.length; i++) {
						freshParentChildren[i] = parentWidget.children[i];
					}
					parentWidget.children = freshParentChildren;
				}
				// Children must be added without gaps: an empty slot just before childIndex throws
				// with that slot's index as the message.
				if (childIndex > 0) {
					if (guard != -100254626)
						throw new IllegalStateException();
					if (null == parentWidget.children[childIndex - 1]) {
						if (guard != -100254626)
							throw new IllegalStateException();
						throw new RuntimeException("" + (childIndex - 1));
					}
				}
				ScriptContext2 childWidget = new ScriptContext2();
				childWidget.type = type * -1340149529;
				childWidget.parentId = (childWidget.id = 1 * parentWidget.id) * -1097562115;
				childWidget.childIndex = childIndex * 1271165349;
				childWidget.isDynamic = true;
				// Type 12 gets an input handler whose change and selection events both go to a
				// listener bound to the new widget.
				if (12 == type) {
					if (guard != -100254626)
						throw new IllegalStateException();
					childWidget.initInput(849668334);
					childWidget.getInputHandler(1968538993).setChangeListener(new WidgetInputListener(childWidget), -981604746);
					childWidget.getInputHandler(1791189422)
							.setSelectionListener(new WidgetInputListener(childWidget), -1482480307);
				}
				parentWidget.children[childIndex] = childWidget;
				// The new child becomes the selected widget for later opcodes, in the slot chosen
				// by subActive, and the parent is then invalidated.
				if (subActive) {
					if (guard != -100254626)
						throw new IllegalStateException();
					IntParser.routeCache = childWidget;
				} else
					CharSequenceUtils.cachedRadixFormatter = childWidget;
				BufferPatcher.invalidate(parentWidget, (byte) 52);
				return 1;
			}
			// Removes the selected widget by nulling its slot in the parent found from the
			// widget's id field. It reads nothing from the stack and keeps the children array's
			// length.
			if (opcode == 101) {
				if (guard != -100254626)
					throw new IllegalStateException();
				ScriptContext2 component;
				if (subActive) {
					if (guard != -100254626)
						throw new IllegalStateException();
					component = IntParser.routeCache;
				} else
					component = CharSequenceUtils.cachedRadixFormatter;
				ScriptContext2 componentToRemove = component;
				ScriptContext2 parentOfComponent = WidgetLoader.getWidget(componentToRemove.id * 1023837327, 129147569);
				parentOfComponent.children[componentToRemove.childIndex * -915599827] = null;
				BufferPatcher.invalidate(parentOfComponent, (byte) 126);
				return 1;
			}
			// Drops every child of the widget whose id is read from the stack by setting its
			// children array to null.
			if (102 == opcode) {
				if (guard != -100254626)
					throw new IllegalStateException();
				int srcId = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				ScriptContext2 foundSrcWidget = WidgetLoader.getWidget(srcId, -1856146446);
				foundSrcWidget.children = null;
				BufferPatcher.invalidate(foundSrcWidget, (byte) 72);
				return 1;
			}
			// Reads a widget id and a child index. It writes 1 and selects the child only when
			// findChild returns one and the index is not -1; otherwise it writes 0.
			if (opcode == 200) {
				ExecutionStack.intStackSize -= 704346834;
				int id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				int idx = ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
				ScriptContext2 foundWidget = WidgetFinder.findChild(id, idx, -1318941452);
				if (foundWidget != null) {
					if (guard != -100254626)
						throw new IllegalStateException();
					// A found widget with index -1 still yields 0 and leaves the selection
					// unchanged.
					if (idx != -1) {
						if (guard != -100254626)
							throw new IllegalStateException();
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1;
						if (subActive) {
							if (guard != -100254626)
								throw new IllegalStateException();
							IntParser.routeCache = foundWidget;
							return 1;
						}
						CharSequenceUtils.cachedRadixFormatter = foundWidget;
						return 1;
					}
				}
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				return 1;
			}
			// Looks up one id with getWidget, writing 1 and selecting the widget when it is
			// non-null, else writing 0.
			if (opcode == 201) {
				if (guard != -100254626)
					throw new IllegalStateException();
				ScriptContext2 parentWithChild = WidgetLoader.getWidget(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -1615132648);
				if (parentWithChild != null) {
					if (guard != -100254626)
						throw new IllegalStateException();
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 1;
					if (subActive) {
						if (guard != -100254626)
							throw new IllegalStateException();
						IntParser.routeCache = parentWithChild;
					} else
						CharSequenceUtils.cachedRadixFormatter = parentWithChild;
				} else
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				return 1;
			}
			return 2;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ds.x(" + ')');
		}
	}
}
