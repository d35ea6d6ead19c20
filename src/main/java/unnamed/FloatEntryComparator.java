/*
 * Sorts map entries by their Float values from largest to smallest, and also holds unrelated
 * static client helpers: starting a widget drag, queuing a menu entry, rotating a coordinate,
 * reading an item id from a cached component, storing per-frame action data, mapping small
 * integers, and clamping a level. The Comparator path is compare, which casts both arguments to
 * Map.Entry and hands them to compareEntriesChecked; the compareByValue methods take the same
 * route. The static helpers share no state with the comparator and work only through fields of
 * client and other classes. Any RuntimeException is rethrown through ExceptionWrapper.wrap with a
 * short tag.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

class FloatEntryComparator implements Comparator {

	 /**
	  * Set once by the constructor and final afterwards.
	  */
	 final ComparatorHost host;

	FloatEntryComparator(ComparatorHost host) {
		this.host = host;
	}

	 /**
	  * A drag starts only when client.hoverEntity is null, dragging is not disabled, target is
	  * non-null and BitUtils.resolveParent finds a parent; otherwise the method returns with no
	  * state changed. On every path that tests it, check must stay below 85504330 or
	  * IllegalStateException is thrown.
	  */
	 static final void beginDrag(ScriptContext2 target, int dragX, int dragY, int check) {
		try {
			if (client.hoverEntity == null) {
				if (check >= 85504330) {
					throw new IllegalStateException();
				}

				if (!client.dragDisabled) {
					if (target != null) {
						if (check >= 85504330) {
							throw new IllegalStateException();
						}

						if (BitUtils.resolveParent(target, 61354082) != null) {
							client.hoverEntity = target;
							// The parent is looked up a second time and kept as the selected
							// entity, while the dragged widget itself becomes hoverEntity.
							client.selectedEntity = BitUtils.resolveParent(target, 61354082);
							client.dragOffsetX = dragX * 1290770245;
							client.dragOffsetY = dragY * -1362477717;
							// Resetting the pending count and the moved flag makes the new drag
							// start with no carried-over movement before listeners are told
							// through draggingWidgetChanged.
							ExecutionStack.pendingCount = 0;
							client.dragMoved = false;
							client.draggingWidgetChanged(-1);
							// snapshotIndex is one less than the derived menu option count, so 3
							// options give index 2; -1 means there are no options and no snapshot
							// is taken.
							int snapshotIndex = client.menuOptionCount * 2013462879 - 1;
							if (snapshotIndex != -1) {
								ReflectionData.snapshotNpc(snapshotIndex, 2033752481);
							}

							return;
						}

						if (check >= 85504330) {
							throw new IllegalStateException();
						}
					}

					return;
				}

				if (check >= 85504330) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.lg(" + ')');
		}
	}

	/**
	 * Compares second against first, which reverses Float's natural order: values 2.5 and 1.0 give
	 * a negative result, so 2.5 sorts first. Float.compareTo puts NaN above every number, so NaN
	 * entries come first, and 0.0 comes before -0.0. A non-Float value throws ClassCastException
	 * and a null value throws NullPointerException.
	 */
	int compareEntries(Map.Entry first, Map.Entry second) {
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	 /**
	  * Gives the same result as compareEntries but wraps any failure.
	  */
	 int compareEntriesChecked(Map.Entry first, Map.Entry second, byte unused) {
		try {
			return ((Float) second.getValue()).compareTo((Float) first.getValue());
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.h(" + ')');
		}
	}

	 int compareDescendingAlt(Map.Entry first, Map.Entry second) {
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	 int compareDescending(Map.Entry first, Map.Entry second) {
		return ((Float) second.getValue()).compareTo((Float) first.getValue());
	}

	/**
	 * Both arguments must be Map.Entry objects holding Float values; any other type fails with a
	 * ClassCastException, which is rethrown wrapped.
	 */
	@Override
	public int compare(Object first, Object second) {
		try {
			return compareEntriesChecked((Map.Entry) first, (Map.Entry) second, (byte)-60);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.compare(" + ')');
		}
	}

	/**
	 * Uses Object identity, so two comparators are equal only when they are the same instance.
	 */
	@Override
	public boolean equals(Object object) {
		try {
			return super.equals(object);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.equals(" + ')');
		}
	}

	public int compareByValueA(Object first, Object second) {
		return compareEntriesChecked((Map.Entry) first, (Map.Entry) second, (byte)-65);
	}

	public int compareByValueB(Object first, Object second) {
		return compareEntriesChecked((Map.Entry) first, (Map.Entry) second, (byte)-10);
	}

	public int compareByValueC(Object first, Object second) {
		return compareEntriesChecked((Map.Entry) first, (Map.Entry) second, (byte)-93);
	}

	public int compareByValueD(Object first, Object second) {
		return compareEntriesChecked((Map.Entry) first, (Map.Entry) second, (byte)-39);
	}

	 /**
	  * Appends a MenuEntry built from archive and text to client.entryQueue and adds a constant
	  * multiple of the entry's size to client.entryQueueSize, so the total tracks the queue.
	  */
	 static void addMenuEntry(DiskArchive archive, String text, int unused) {
		try {
			MenuEntry entry = new MenuEntry(archive, text);
			client.entryQueue.add(entry);
			client.entryQueueSize += 1849655025 * entry.size;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.gh(" + ')');
		}
	}

	public boolean identityEqualsA(Object object) {
		return super.equals(object);
	}

	public boolean identityEqualsB(Object object) {
		return super.equals(object);
	}

	/**
	 * Rotation 0 returns y, 1 returns 7 - x, 2 returns 7 - y and 3 returns x. For example x=2,
	 * y=5, rotation=1 gives 5. For inputs in 0..7 the result stays in 0..7. On rotations 0 to 2,
	 * check must exceed 32 or IllegalStateException is thrown.
	 */
	public static int rotateCoord(int x, int y, int rotation, byte check) {
		try {
			// Masking keeps only the low two bits, so rotation 5 acts as 1 and -1 acts as 3.
			rotation &= 3;
			if (rotation == 0) {
				if (check <= 32) {
					throw new IllegalStateException();
				}

				return y;
			} else if (1 == rotation) {
				if (check <= 32) {
					throw new IllegalStateException();
				}

				return 7 - x;
			} else if (rotation == 2) {
				if (check <= 32) {
					throw new IllegalStateException();
				}

				return 7 - y;
			} else {
				return x;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.h(" + ')');
		}
	}

	/**
	 * Returns itemIds[index] from the component cached under id, or -1 when nothing is cached or
	 * index lies outside 0..length-1. A check equal to -1475423295 throws IllegalStateException on
	 * those paths.
	 */
	static int getParam(int id, int index, int check) {
		try {
			ComponentRenderer component = (ComponentRenderer) ComponentRenderer.cache.get(id);
			if (null == component) {
				if (check == -1475423295) {
					throw new IllegalStateException();
				}

				return -1;
			} else if (index >= 0) {
				if (check == -1475423295) {
					throw new IllegalStateException();
				} else if (index < component.itemIds.length) {
					return component.itemIds[index];
				} else if (check == -1475423295) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return -1;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.h(" + ')');
		}
	}

	 /**
	  * frame must be 0..10, because an out-of-range frame fails with
	  * ArrayIndexOutOfBoundsException, which is rethrown wrapped. check must exceed 15 on the
	  * paths that test it. After the call, hasActionOverride is true exactly when some slot of
	  * actions is non-null.
	  */
	 static final void setFrameData(ScriptContext2 state, int frame, byte[] data, byte[] extra, byte check) {
		try {
			if (null == state.actions) {
				// When nothing is allocated yet, clearing a frame is a no-op, so the four 11-slot
				// arrays are created only for the first non-null data.
				if (null == data) {
					return;
				}

				if (check <= 15) {
					throw new IllegalStateException();
				}

				state.actions = new byte[11][];
				state.actionFlags = new byte[11][];
				state.actionCodes = new int[11];
				state.actionBases = new int[11];
			}

			state.actions[frame] = data;
			// Clearing one frame must not drop the flag while another frame still holds data, so
			// every slot is rescanned.
			if (data == null) {
				state.hasActionOverride = false;

				for (int slot = 0; slot < state.actions.length; ++slot) {
					if (check <= 15) {
						throw new IllegalStateException();
					}

					if (state.actions[slot] != null) {
						if (check <= 15) {
							throw new IllegalStateException();
						}

						state.hasActionOverride = true;
						break;
					}
				}
			} else {
				if (check <= 15) {
					throw new IllegalStateException();
				}

				state.hasActionOverride = true;
			}

			// extra is stored even when data is null, so a flag array can remain in a cleared
			// frame.
			state.actionFlags[frame] = extra;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.u(" + ')');
		}
	}

	/**
	 * Returns 0 for 0 and 1 and returns -1 for any other value, such as 2 or -5. For a non-zero
	 * value, check must be 1 or IllegalStateException is thrown.
	 */
	public static int clampToUnit(int value, byte check) {
		try {
			if (value != 0) {
				if (check != 1) {
					throw new IllegalStateException();
				}

				if (value == 1) {
					if (check != 1) {
						throw new IllegalStateException();
					}

					return 0;
				} else {
					return -1;
				}
			} else {
				return 0;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.h(" + ')');
		}
	}

	 static final void setClampedVolume(int volume, int unused) {
		try {
			// Limits the level to 0..127, so 200 becomes 127 and -3 becomes 0.
			int clamped = Math.min(Math.max(volume, 0), 127);
			ConnectionHub.listener.setLevel(clamped, (byte) 9);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "l.ly(" + ')');
		}
	}

	public boolean identityEqualsC(Object object) {
		return super.equals(object);
	}

	static final int capacity = 503;

	public static Archive mixer;


}
