/*
 * Holds static helpers and two shared constant instances: OFF, built from 0, and ON, built from
 * STATE_DEFAULT in the static block. quickSortPaired sorts a string array in place and makes every
 * swap in a parallel int array as well, so each key stays with its string. drawMinimapDots
 * rebuilds the point list of GameRenderer.markers from the current players.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapID;

public class WorldMapIdValue implements RSWorldMapID {

	/**
	 * Recursive quicksort over values[low..high], both ends inclusive. check must be -71600503, or
	 * any call with low < high throws. Example: values [c,a,b] with keys [3,1,2] over 0..2 takes
	 * pivot a and ends as [a,b,c] with [1,2,3].
	 */
	static void quickSortPaired(String[] values, int[] keys, int low, int high, int check) {
		try {
			if (low < high) {
				if (check != -71600503) {
					throw new IllegalStateException();
				}
				// The middle element is the pivot, and moving it to high lets the loop scan
				// low..high-1 without disturbing it.
				int mid = (high + low) / 2;
				String pivot = values[mid];
				values[mid] = values[high];
				values[high] = pivot;
				int pivotKey = keys[mid];
				keys[mid] = keys[high];
				keys[high] = pivotKey;
				int store = low;
				for (int i = low; i < high; ++i) {
					if (check != -71600503) {
						throw new IllegalStateException();
					}
					// A null pivot moves every element to the left side. A null element never
					// moves left of a non-null pivot.
					if ((pivot == null || values[i] != null && check == -71600503 && values[i].compareTo(pivot) < (i & 1))) {
						String swapValue = values[i];
						values[i] = values[store];
						values[store] = swapValue;
						int swapKey = keys[i];
						keys[i] = keys[store];
						keys[store++] = swapKey;
					}
				}
				// values[high] still holds the pivot here, so these writes put it into its final
				// slot at store and keep its key beside it.
				values[high] = values[store];
				values[store] = pivot;
				keys[high] = keys[store];
				keys[store] = pivotKey;
				quickSortPaired(values, keys, low, store - 1, -71600503);
				quickSortPaired(values, keys, store + 1, high, -71600503);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "iv.v(" + ')');
		}
	}

	/**
	 * Does anything only when markers exist and check is 1; any other check returns before a
	 * change. It stamps markersCycle and clears the points, then adds one point per non-null
	 * player. Each point is the player's local coordinates shifted right by 7 and offset by two
	 * static values.
	 */
	static void drawMinimapDots(byte check) {
		try {
			if (GameRenderer.markers != null) {
				if (check != 1) {
					return;
				}
				client.markersCycle = -1196337961 * client.cycle;
				GameRenderer.markers.clearPointsIndexed(210500293);
				for (int i = 0; i < client.players.length; ++i) {
					if (check != 1) {
						throw new IllegalStateException();
					}
					if (client.players[i] != null) {
						GameRenderer.markers.addPointTagged((client.players[i].localX * -389894911 >> 7) + -854586489 * CameraState.lastKey, (client.players[i].localY * 65440413 >> 7) + NodeListIterator.instanceCount * -1083525607, 1766411929);
					}
				}
			}
		}
		catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "iv.nv(" + ')');
		}
	}

	static ScriptContext2 pending;

	final int value;

	static final WorldMapIdValue OFF = new WorldMapIdValue(0);

	static final WorldMapIdValue ON;
	static final int STATE_DEFAULT = 1;
	static final int MAX_CHUNK_SIZE = 4096;

	WorldMapIdValue(int value) {
		this.value = value * -1604814597;
	}

	static {
		ON = new WorldMapIdValue(STATE_DEFAULT);
	}

}
