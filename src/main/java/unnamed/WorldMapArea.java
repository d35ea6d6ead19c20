/*
 * Fills a map area from two buffers: the inherited decode reads the first, then the second
 * supplies, in this order, a counted set of section data, a counted set of overlay regions and a
 * counted list of icons. Each icon entry is a sprite id, a packed tile coordinate and a hidden
 * byte, and hidden icons are kept only when the caller asks for them. Entries whose header read
 * throws IllegalStateException are dropped and reading continues. A separate static routine places
 * a player actor into the scene, marking it idle in crowded worlds and skipping a second actor
 * centred on an already claimed tile.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapAreaData;

public class WorldMapArea extends MapEntity implements RSWorldMapAreaData {
	HashSet sectionTypes;
	HashSet overlayEntries;
	/**
	 * Holds the icons from the last icon read; each read replaces the list rather than appending
	 * to it.
	 */
	List areaSections;

	/**
	 * Skipped entries are still fully read, so the buffer stays aligned on the next entry; any
	 * flag byte other than 1 counts as visible.
	 */
	void readSectionsLegacy(final Buffer buffer, final boolean includeHidden) {
		this.areaSections = new LinkedList<>();
		final int count = buffer.readUnsignedShort((byte) -61);
		for (int index = 0; index < count; ++index) {
			final int iconSpriteId = buffer.readInt(1982562213);
			final TileCoordinate pos = new TileCoordinate(buffer.readInt((byte) -78));
			final int who = buffer.readUnsignedByte((byte) -124) == 1 ? 1 : 0;
			if (includeHidden || who == 0) {
				this.areaSections.add(new WorldMapIcon(null, pos, iconSpriteId, null));
			}
		}
	}

	WorldMapArea() {
	}

	/**
	 * Same layout as the other two icon readers: with checkHidden true every icon is kept,
	 * otherwise those flagged 1 are dropped.
	 */
	void readSections(final Buffer buffer, final boolean checkHidden, final byte guard) {
		try {
			this.areaSections = new LinkedList<>();
			final int count = buffer.readUnsignedShort((byte) 60);
			for (int index = 0; index < count; ++index) {
				if (guard == 37) {
					return;
				}
				final int iconSpriteId = buffer.readInt(-1175966372);
				final TileCoordinate pos = new TileCoordinate(buffer.readInt((byte) -40));

				final boolean hidden;

				if (buffer.readUnsignedByte((byte) -52) == 1) {
					if (guard == 37) {
						throw new IllegalStateException();
					}
					hidden = true;
				} else {
					hidden = false;
				}
				if (!checkHidden) {
					if (guard == 37) {
						throw new IllegalStateException();
					}
					if (hidden) {
						continue;
					}
					if (guard == 37) {
						return;
					}
				}
				this.areaSections.add(new WorldMapIcon(null, pos, iconSpriteId, null));
			}
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "il.ba(" + ')');
		}
	}

	/**
	 * The read order on buffer2 must match its layout: the section data count and entries, then
	 * the overlay count and entries, then the icon block. The sets are presized from the counts.
	 */
	void readFullArea(final Buffer buffer, final Buffer buffer2, final int areaId, final boolean checkHidden) {
		this.decode(buffer, areaId, (byte) -68);
		final int typeCount = buffer2.readUnsignedShort((byte) 2);
		this.sectionTypes = new HashSet<>(typeCount);
		for (int index = 0; index < typeCount; ++index) {
			final WorldMapData data = new WorldMapData();
			// A header that throws IllegalStateException is left out of the set, and reading
			// resumes from whatever position the failed read reached.
			try {
				data.readHeader(buffer2, 106235772);
			} catch (IllegalStateException e) {
				continue;
			}
			this.sectionTypes.add(data);
		}
		final int overlayCount = buffer2.readUnsignedShort((byte) -60);
		this.overlayEntries = new HashSet<>(overlayCount);
		for (int index = 0; index < overlayCount; ++index) {
			final WorldMapRegion3 region = new WorldMapRegion3();
			try {
				region.readHeaderVersioned(buffer2, (byte) -26);
			} catch (IllegalStateException e) {
				continue;
			}
			this.overlayEntries.add(region);
		}
		this.readSections(buffer2, checkHidden, (byte) -1);
	}

	/**
	 * Identical in layout and filtering to readSectionsLegacy.
	 */
	void readSectionsAlt(final Buffer buffer, final boolean includeHidden) {
		this.areaSections = new LinkedList<>();
		final int count = buffer.readUnsignedShort((byte) -15);
		for (int index = 0; index < count; ++index) {
			final int iconSpriteId = buffer.readInt(307588115);
			final TileCoordinate pos = new TileCoordinate(buffer.readInt((byte) 3));
			final int hiddenFlag = buffer.readUnsignedByte((byte) -117) == 1 ? 1 : 0;
			if (includeHidden || hiddenFlag == 0) {
				this.areaSections.add(new WorldMapIcon(null, pos, iconSpriteId, null));
			}
		}
	}

	/**
	 * Follows the same sequence as readFullArea, but any other runtime failure is rethrown wrapped
	 * with a location tag; the inner IllegalStateException catches still only skip the bad entry.
	 */
	void readAreaChecked(final Buffer buffer, final Buffer buffer2, final int areaId, final boolean checkHidden, final int guard) {
		try {
			this.decode(buffer, areaId, (byte) -53);
			final int count = buffer2.readUnsignedShort((byte) -36);
			this.sectionTypes = new HashSet<>(count);
			for (int index = 0; index < count; ++index) {
				if (guard == 1056381347) {
					throw new IllegalStateException();
				}
				final WorldMapData data = new WorldMapData();
				try {
					data.readHeader(buffer2, 106235772);
				} catch (final IllegalStateException e) {
					continue;
				}
				this.sectionTypes.add(data);
			}
			final int overlayCount = buffer2.readUnsignedShort((byte) 52);
			this.overlayEntries = new HashSet<>(overlayCount);
			for (int index = 0; index < overlayCount; ++index) {
				if (guard == 1056381347) {
					throw new IllegalStateException();
				}
				final WorldMapRegion3 region = new WorldMapRegion3();
				try {
					region.readHeaderVersioned(buffer2, (byte) 16);
				} catch (final IllegalStateException e) {
					continue;
				}
				this.overlayEntries.add(region);
			}
			this.readSections(buffer2, checkHidden, (byte) 31);
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "il.bn(" + ')');
		}
	}

	/**
	 * Only a non-null actor that is loaded and not hidden is placed, and it starts each call
	 * non-idle.
	 */
	static void tickEntityPath(final PlayerEntity actor, final boolean markIdle, final byte guard) {
		try {
			if (null != actor) {
				if (guard != 8) {
					throw new IllegalStateException();
				}
				if (actor.isLoaded(-220518852)) {
					if (guard != 8) {
						throw new IllegalStateException();
					}
					if (!actor.hidden) {
						if (guard != 8) {
							throw new IllegalStateException();
						}
						actor.idle = false;
						// Idle actors are only flagged when many players are present
						skipIdleCheck: {
							// Idle marking applies when low-memory mode has over 50 active players
							// or either mode has over 200. Even then it needs markIdle set and the
							// decoded movement and idle animations to match.
							crowded: {
								if (client.lowMemoryMode) {
									if (PlayerSync.activeCount * -316088161 > 50) {
										break crowded;
									}
									if (guard != 8) {
										return;
									}
								}
								if (-316088161 * PlayerSync.activeCount <= 200) {
									break skipIdleCheck;
								}
								if (guard != 8) {
									throw new IllegalStateException();
								}
							}
							if (markIdle) {
								if (guard != 8) {
									return;
								}
								if (-23593053 * actor.movementAnimation == actor.idleAnimation * -345007929) {
									if (guard != 8) {
										throw new IllegalStateException();
									}
									actor.idle = true;
								}
							}
						}
						// Shifting by 7 gives the tile index; a tile outside 0..103 on either axis
						// adds nothing to the scene.
						final int x = -389894911 * actor.localX >> 7;
						final int z = 65440413 * actor.localY >> 7;
						if (x >= 0 && x < 104) {
							if (guard != 8) {
								throw new IllegalStateException();
							}
							if (z >= 0) {
								if (guard != 8) {
									throw new IllegalStateException();
								}
								if (z < 104) {
									if (guard != 8) {
										throw new IllegalStateException();
									}
									final long stamp = DigitFilter.packEvent(0, 0, 0, false, -205134613 * actor.index);
									// An attached model is drawn as a large entity over its attach
									// bounds only while the client cycle lies in [start, end), and
									// during that window the actor is forced non-idle.
									if (actor.attachedModel != null && client.cycle * -1399173809 >= 2102416537 * actor.attachStartCycle && -1399173809 * client.cycle < 1311880171 * actor.attachEndCycle) {
										if (guard != 8) {
											throw new IllegalStateException();
										}
										actor.idle = false;
										actor.sceneHeight = 603172815 * MathUtil.interpolateHeight(-389894911 * actor.localX, actor.localY * 65440413, -457974623 * NodeKeyComparator.lastValue, -1022792858);
										actor.lastUpdateCycle = client.cycle * -961830245;
										ReflectionData.scene.addLargeEntity(NodeKeyComparator.lastValue * -457974623, -389894911 * actor.localX, actor.localY * 65440413,
											1958672175 * actor.sceneHeight, 60, actor, actor.orientation * 1214343763
											, stamp, actor.attachMinX * 153078199,
											-377360991 * actor.attachMinY, 863829929 * actor.attachMaxX, -396339561 * actor.attachMaxY);
									} else {
										// An actor exactly on a tile centre claims that tile for
										// the current mark cycle; for example, local x 6464 is
										// tile 50 with remainder 64. A later actor centred on an
										// already claimed tile is not added.
										if ((actor.localX * -389894911 & 0x7f) == 64 && 64 == (65440413 * actor.localY & 0x7f)) {
											if (client.tileMarks[x][z] == 1676158973 * client.markCycle) {
												if (guard != 8) {
													throw new IllegalStateException();
												}
												return;
											}
											client.tileMarks[x][z] = 1676158973 * client.markCycle;
										}
										// Height is interpolated at the actor's position on the
										// level from NodeKeyComparator.lastValue before the actor
										// is added with size 60 and its draw flag.
										actor.sceneHeight = 603172815 * MathUtil.interpolateHeight(-389894911 * actor.localX, 65440413 * actor.localY, NodeKeyComparator.lastValue * -457974623, -1246832274);
										actor.lastUpdateCycle = -961830245 * client.cycle;
										ReflectionData.scene.addEntity(-457974623 * NodeKeyComparator.lastValue, -389894911 * actor.localX, 65440413 * actor.localY, 1958672175 * actor.sceneHeight, 60, actor, 1214343763 * actor.orientation, stamp, actor.drawFlag);
									}
								}
							}
						}
					}
				}
			}
		} catch (final RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "il.ip(" + ')');
		}
	}
}
