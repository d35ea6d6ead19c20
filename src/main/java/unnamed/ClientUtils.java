/*
 * Holds static client helpers around one main job. shiftMapRegion moves the loaded 104×104 scene
 * when the region base changes. It stores the new base and works out a tile delta from the old and
 * new readings. It then subtracts that delta from NPC and player paths, ground item tiles, pending
 * requests, the walk destination and the camera, and finally clears per-scene lists and collision
 * maps. Three lookup methods share a TimeZone cache guarded by its own lock, and the static
 * initializer fills it for Europe/London at class load.
 */
package unnamed;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public final class ClientUtils
{
	static final int blockSize = 1024;
	/**
	 * 24 × 60 × 60 × 1000, the number of milliseconds in one day.
	 */
	public static final long millisPerDay = 86400000L;
	public static final int timeoutMillis = 10000;
	/**
	 * Maps a zone ID string to its TimeZone. HashMap is not synchronized itself, so every access
	 * here happens inside a synchronized block on this map.
	 */
	static final HashMap timeZoneCache = new HashMap();
	static boolean pendingRegionShift;
	static final int mapSizeLimit = 1003;
	public static final int worldPort = 11745;
	protected static final int cacheSlotCount = 256;
	static SessionState cachedSession;
	public static File cacheDirectory;
	static final int menuLimit = 5;
	static Frame[] regionTiles;

	static {
	    // The Calendar is discarded. The lasting effect is that the Europe/London zone is already
	    // in the cache before any other lookup.
	    Calendar.getInstance(cachedTimeZoneChecked("Europe/London", 32904762));
	}

	/**
	 * Always throws, so the class cannot be instantiated and is used only through its static
	 * members.
	 */
	ClientUtils() throws Throwable
    {
        throw new Error();
    }

    /**
     * When force is true and both stored coordinates already equal newX and newY, it returns
     * before changing anything. With force false the shift runs even if the base did not move.
     */
    static final void shiftMapRegion(int newX, int newY, boolean force, int guard) {
	    try {
	        if (force) {
                if (guard <= -1648968791) {
                    return;
                }

                if (newX
                        == -1898843179 * SslSessionStub.pendingWrites &&
                        newY
                                == 146773611 * MusicPatchNode.instanceCount) {
                    if (guard <= -1648968791)
                        throw new IllegalStateException();
                    return;
                }
            }

            // These are the values the force check above compares against on the next call.
            SslSessionStub.pendingWrites = 107064701 * newX;
            MusicPatchNode.instanceCount = -1996003773 * newY;

            LoginState.handleGameState(25, 1425199157);
            Config2.showStatus(PrefixStrings.statusText, true, -582152447);
            // The old readings are captured before the next two assignments overwrite the fields.
            // The delta is the new reading minus the old one, taken through the same multipliers.
            int prevKey = CameraState.lastKey * -854586489;
            int prevHq = -1083525607 * NodeListIterator.instanceCount;
            CameraState.lastKey = 421417400 * (newX - 6);
            NodeListIterator.instanceCount = -1770901176 * (newY - 6);
            // dx and dy act as tile offsets. Every grid, path and request coordinate below is
            // reduced by them, so content at tile t ends up at t − dx.
            int dx = -854586489 * CameraState.lastKey - prevKey;
            int dy = -1083525607 * NodeListIterator.instanceCount - prevHq;
            int keyX = -854586489 * CameraState.lastKey;
            int hqY = NodeListIterator.instanceCount * -1083525607;

            int pathIndex;
            SpriteCache cachedSprite;
            for (int index = 0; index < 65536; ++index) {
                if (guard <= -1648968791) {
                    throw new IllegalStateException();
                }

                cachedSprite = client.npcs[index];
                if (cachedSprite != null) {
                    if (guard <= -1648968791) {
                        throw new IllegalStateException();
                    }

                    // Each of the ten path steps moves by the raw tile delta, while localX and
                    // localY take the delta through their own multipliers.
                    for (pathIndex = 0; pathIndex < 10; ++pathIndex) {
                        if (guard <= -1648968791) {
                            throw new IllegalStateException();
                        }

                        cachedSprite.pathX[pathIndex] -= dx;
                        cachedSprite.pathY[pathIndex] -= dy;
                    }

                    cachedSprite.localX -= dx * -1825996672;
                    cachedSprite.localY -= dy * -635053440;
                }
            }

            for (int index = 0; index < 2048; ++index) {
                Actor player = client.players[index];
                if (null != player) {
                    for (pathIndex = 0; pathIndex < 10; ++pathIndex) {
                        player.pathX[pathIndex] -= dx;
                        player.pathY[pathIndex] -= dy;
                    }

                    player.localX -= dx * -1825996672;
                    player.localY -= dy * -635053440;
                }
            }

            // The copy direction follows the sign of the delta so each source tile is read before
            // it is overwritten. With dx = 8, going upward, tile 0 takes tile 8, and tile 8 is
            // replaced only later. With dx = −8, going downward, tile 103 takes tile 95 for the
            // same reason. Y picks its direction from dy independently.
            int startX = 0;
            int endX = 104;
            int stepX = 1;
            if (dx < 0) {
                startX = 103;
                endX = -1;
                stepX = -1;
            }

            int startY = 0;
            int endY = 104;
            int stepY = 1;
            if (dy < 0) {
                if (guard <= -1648968791) {
                    throw new IllegalStateException();
                }

                startY = 103;
                endY = -1;
                stepY = -1;
            }

            // Move every tile by the region delta; tiles taken from outside the area are cleared.
            for (int tileX = startX; endX != tileX; tileX += stepX) {
                for (int tileY = startY; endY != tileY; tileY += stepY) {
                    if (guard <= -1648968791) {
                        return;
                    }

                    // Only a source inside 0..103 on both axes copies and reaches continue. A
                    // failed bound at any level falls through to the null store.
                    int sourceX = tileX + dx;
                    int sourceY = tileY + dy;

                    for (int plane = 0; plane < 4; ++plane) {
                        if (guard <= -1648968791) {
                            throw new IllegalStateException();
                        }

                        if (sourceX >= 0 && sourceY >= 0) {
                            if (guard <= -1648968791) {
                                return;
                            }

                            if (sourceX < 104) {
                                if (guard <= -1648968791) {
                                    return;
                                }

                                if (sourceY < 104) {
                                    if (guard <= -1648968791) {
                                        throw new IllegalStateException();
                                    }

                                    client.groundItems[plane][tileX][tileY] = client.groundItems[plane][sourceX][sourceY];
                                    continue;
                                }
                            }
                        }

                        client.groundItems[plane][tileX][tileY] = null;
                    }
                }
            }

            // Requests that end up outside the 104x104 area are unlinked.
            PendingRequest request;
            for (request = (PendingRequest) client.pendingRequests.first(); request != null; request = (PendingRequest) client.pendingRequests.next()) {
                request.tileX -= dx * 2060577645;
                request.tileY -= dy * -286502597;
                // Only a request that passes all four bound checks reaches continue. Failing any
                // one of them leads to unlink.
                if (-1941580187 * request.tileX >= 0) {
                    if (guard <= -1648968791) {
                        throw new IllegalStateException();
                    }
                    if (request.tileY * 301883379 >= 0) {
                        if (guard <= -1648968791) {
                            throw new IllegalStateException();
                        }
                        if (request.tileX * -1941580187 < 104) {
                            if (guard <= -1648968791) {
                                throw new IllegalStateException();
                            }
                            if (301883379 * request.tileY < 104) {
                                continue;
                            }
                            if (guard <= -1648968791) {
                                throw new IllegalStateException();
                            }
                        }
                    }
                }

                request.unlink();
            }

            // A destination that reads as 0 is left untouched and stays 0. Any other destination
            // moves with the scene.
            if (0 != client.destinationX * 1298103577) {
                if (guard <= -1648968791) {
                    throw new IllegalStateException();
                }

                client.destinationX -= dx * 1911852841;
                client.destinationY -= -568161779 * dy;
            }

            // The count is zeroed before the change hook is called, so the hook runs with the
            // count already at 0.
            client.queuedSoundCount = 0;
            client.queuedSoundEffectCountChanged(-1);
            client.regionChangeFlag = false;
            // dx << 7 is dx × 128, so a one-tile shift moves the camera position and its focus by
            // 128 camera units.
            Camera.cameraX -= (dx << 7) * -319398045;
            Camera.cameraY -= 2063552347 * (dy << 7);
            Camera.cameraFocusX -= 517622259 * (dx << 7);
            Camera.cameraFocusY -= 652157101 * (dy << 7);
            // Scene state, local objects, effects and each plane's collision map are reset after
            // the coordinate shifts, so nothing built for the old area is kept.
            client.sceneState = -1115071963;
            client.localObjects.clear();
            client.localEffects.clear();

            for (int plane = 0; plane < 4; ++plane) {
                if (guard <= -1648968791) {
                    throw new IllegalStateException();
                }

                client.collisionMaps[plane].reset(744825171);
            }

        } catch (RuntimeException ex) {
            // Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed label
            // string.
            throw ExceptionWrapper.wrap(ex, new StringBuilder().append("jg.iv(").append(')').toString());
        }
    }

    /**
     * Get-or-create under the cache lock. The first request for an ID calls TimeZone.getTimeZone
     * and stores the result, and later requests return that same object. An unrecognised ID gets
     * GMT from TimeZone.getTimeZone, and that zone is then cached under the unrecognised ID.
     */
    static TimeZone cachedTimeZone(String zoneId) {
	    synchronized(timeZoneCache) {
            TimeZone zone = (TimeZone)timeZoneCache.get(zoneId);
            if(zone == null) {
                zone = TimeZone.getTimeZone(zoneId);
                timeZoneCache.put(zoneId, zone);
            }

            return zone;
        }
	}

	/**
	 * Scans the first count entries of spawnIdsArr and returns true on the first match. Entries
	 * past the count are ignored, and a count of 0 returns false without reading the array.
	 */
	static boolean containsRecentId(int id, int guard) {
        try {
            for (int index = 0; index < -400698351 * client.spawnCount; ++index) {
                if (id == client.spawnIdsArr[index]) {
                    if (guard >= -1295943379)
                        throw new IllegalStateException();
                    return true;
                }
            }

            return false;
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, new StringBuilder().append("jg.lk(").append(')').toString());
        }
	}

    /**
     * The same get-or-create as cachedTimeZone on the same map and lock, so both return the
     * identical cached object for a given ID.
     */
    static TimeZone cachedTimeZoneAlt(String zoneId) {
            synchronized(timeZoneCache) {
                TimeZone zone = (TimeZone)timeZoneCache.get(zoneId);
                if(zone == null) {
                    zone = TimeZone.getTimeZone(zoneId);
                    timeZoneCache.put(zoneId, zone);
                }

                return zone;
            }
    }


    /**
     * The same lookup, with runtime failures wrapped; the static initializer uses this variant.
     */
    static TimeZone cachedTimeZoneChecked(String zoneId, int guard) {
        try {
            synchronized (timeZoneCache) {
                TimeZone zone = (TimeZone) timeZoneCache.get(zoneId);
                if (null == zone) {
                    if (guard == -1039895083)
                        throw new IllegalStateException();
                    zone = TimeZone.getTimeZone(zoneId);
                    timeZoneCache.put(zoneId, zone);
                }

                return zone;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, new StringBuilder().append("jg.h(").append(')').toString());
        }
    }

    /**
     * Ticks the path of each player listed in the first count entries of PlayerSync.activeIndices,
     * skipping the local player and the excluded index. Callers pass 12 as mode; any other value
     * throws on the first iteration, but nothing throws when the count is 0.
     */
    static void updatePlayersExceptLocal(byte mode) {
	    try {
	        int count = PlayerSync.activeCount * -316088161;
	        int[] indices = PlayerSync.activeIndices;

	        for(int index = 0; index < count; ++index) {
	            if(mode != 12)
	                throw new IllegalStateException();

	            if(-653603109 * client.localPlayerIndex != indices[index] && indices[index] != client.excludedPlayerIndex * -653603109) {
	                WorldMapArea.tickEntityPath(client.players[indices[index]], true, (byte)8);
	            }
	        }

        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, new StringBuilder().append("jg.iq(").append(')').toString());
        }
	}

    /**
     * Reports whether the menu entry at index has opcode 1007, treating opcodes of 2000 and above
     * as offset by 2000. So 1007 and 3007 both give true, while 2007 becomes 7 and gives false. A
     * negative index returns false without reading the array.
     */
    static final boolean hasMarkerType1007(int index, int guard) {
        try {
            if (index < 0) {

                if (guard >= 1325751588) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                int id = client.menuOpcodes[index];
                if (id >= 2000) {
                    id -= 2000;
                }

                if (1007 == id) {

                    if (guard >= 1325751588) {
                        throw new IllegalStateException();
                    }

                    return true;
                } else {
                    return false;
                }
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, new StringBuilder().append("jg.jx(").append(')').toString());
        }
    }

    /**
     * A third copy of the same get-or-create lookup on the shared map.
     */
    static TimeZone cachedTimeZoneSecond(String zoneId) {
        synchronized(timeZoneCache) {
            TimeZone zone = (TimeZone)timeZoneCache.get(zoneId);
            if(zone == null) {
                zone = TimeZone.getTimeZone(zoneId);
                timeZoneCache.put(zoneId, zone);
            }
            return zone;
        }
    }
}
