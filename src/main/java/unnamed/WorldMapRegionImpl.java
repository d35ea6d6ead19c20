/*
 * Renders and annotates one cell of the world map: a 64 by 64 tile area picked out by regionX and
 * regionY. Its tile data comes either from one full area in region or, when region is null, from 8
 * by 8 chunks collected into localRegions. Setup comes first, through setRegion or an
 * addLocalRegions method, which also copies matching entries of a supplied icon list into icons.
 * loadArea then decodes the tile data through loadRegion, which fills iconMap with icons for
 * objects that carry a map icon; it draws floors, walls and scenery into a new Frame, stores the
 * frame in the static cache and releases the decoded arrays. Later drawing fetches that frame by
 * cell and size, while layout passes such as drawSpriteLayer and drawIconLayer place both icon
 * collections on screen and record screen positions, which the drawIconsInSet family reads to
 * flash selected icons.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * Implements RSWorldMapRegion; getMapIcons answers from both icon collections at once, list icons
 * first and then iconMap icons.
 */
public class WorldMapRegionImpl implements RSWorldMapRegion {

	/**
	 * Pixel size of one tile in the frame being rendered. loadArea stores it multiplied by
	 * -1701344641, and the tile drawing code reads it back multiplied by -2116405889. fillRect
	 * calls use that read as both the width and the height of a tile. Some reads elsewhere in the
	 * class use other multipliers, so copy an existing read exactly when adding a new one.
	 */
	int drawSize;

	/**
	 * The cell's horizontal index. It is compared with an icon's x shifted right by 6, so one unit
	 * spans 64 tiles, and it also forms part of the cache key. The constructor stores it
	 * multiplied by -329291287, and the comparisons and cache lookups read it as 1399324249 *
	 * regionX.
	 */
	int regionX;

	/**
	 * The vertical counterpart of regionX. It is stored multiplied by 863328183 and read as
	 * 2131113479 * regionY wherever icons are filtered or cache keys are built.
	 */
	int regionY;

	/**
	 * Chunks accepted by the addLocalRegions methods, used only while region is null. Entries are
	 * appended and never removed in this class, so passing the same set twice lists a chunk twice.
	 */
	LinkedList localRegions;

	/**
	 * Icons copied from caller-supplied lists by addIconsFromList. Nothing in this class removes
	 * them, so they persist across setRegion and loadArea calls.
	 */
	List icons;

	/**
	 * Icons built from tile objects by loadLocObjects, keyed by a TileCoordinate with plane 0 and
	 * the local tile x and y. It is cleared at the start of every setup and load call, so it
	 * reflects only the most recent successful load.
	 */
	HashMap iconMap;

	/**
	 * The single full-area data source. Every branch in this class checks it before localRegions,
	 * so setting it overrides any chunks already collected.
	 */
	WorldMapData region;

	/**
	 * Same value as the colour that drawTileDecor uses for walls of objects whose definition has a
	 * non-zero interactMode.
	 */
	static final int colorHighlight = -3407872;

	/**
	 * Same value as the colour that drawTileDecor uses for walls of objects with a zero
	 * interactMode, and always for the first edge of an L-shaped wall.
	 */
	static final int colorDim = -3355444;

	/**
	 * Background colour for tiles with no underlay and no overlay. It is also passed to
	 * getFloorRgb when overlay colours are derived. It is stored multiplied by 957028677 and read
	 * as -487091827 * fillColor.
	 */
	int fillColor;

	/**
	 * Fonts keyed by SymbolFilter, and by a label's owner in drawIconSprite. Values are cast to
	 * ClippedBitmapFont wherever they are read.
	 */
	final HashMap spriteMap;

	/**
	 * Shared by all instances, so a frame rendered for one cell is found by any other instance
	 * with the same cell indices and tile size.
	 */
	public static DemotingCache cache = new DemotingCache(37748736, 256);

	WorldMapRegionImpl(int x, int y, int color, HashMap hashmap) {
		// Both indices are stored already multiplied. Every later reader must use the matching
		// read forms, 1399324249 * regionX and 2131113479 * regionY, or comparisons and cache keys
		// stop lining up.
		regionX = -329291287 * x;
		regionY = 863328183 * y;
		localRegions = new LinkedList();
		icons = new LinkedList();
		iconMap = new HashMap();
		// The top byte of the colour is forced to 0xff, so a colour passed without alpha, such as
		// 0x336699, is kept opaque as 0xff336699 before it is multiplied for storage.
		fillColor = (color | 0xff000000) * 957028677;
		// The map is kept by reference, so fonts the caller adds to it later are seen by the label
		// building and label drawing code.
		spriteMap = hashmap;
	}

	WorldMapLabel findIconLabel(int id, int guard) {
		try {
			// Resolves the element definition for id and hands it to createIconLabelB; the guard
			// parameter is not read. A null result means the element has no short name or no
			// usable font.
			return createIconLabelB(WorldMapElementDef.lookup(id), -1134890852);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.ar(" + ')');
		}
	}

	boolean loadRegion(Archive archive, byte guard) {
		try {
			// Cleared first so that a pending or partial load leaves no stale icons. A caller that
			// gets false must call again, and iconMap stays empty until a call returns true.
			iconMap.clear();
			if (null != region) {
				// The callers in this class pass 68, 34 and 21, so none of the
				// IllegalStateException branches in this method fire on those paths.
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				// On the single-area path, one data set is loaded and checked. Once it reports
				// decoded, all 64 by 64 local tiles are scanned for objects that carry icons.
				region.loadFromArchiveChecked(archive, 1014997119);
				if (region.isDecoded(2145704000)) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}
					loadLocObjects(0, 0, 64, 64, region, 469885005);
					return true;
				}
				return false;
			}
			// Starts true, so an empty localRegions returns true without loading anything;
			// loadArea rules that case out before calling.
			boolean bool = true;
			for (WorldMapRegion3 data2 : (LinkedList<WorldMapRegion3>) localRegions) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				data2.loadFromArchiveChecked(archive, 1026322829);
				// The loop calls loadFromArchiveChecked on every chunk, and &= still evaluates
				// isDecoded for each one, so all chunks keep requesting their data even after an
				// earlier chunk has reported not ready.
				bool &= data2.isDecoded(1915937715);
			}
			// Icons are built only once every chunk is decoded, never for a partial set, so
			// iconMap is either empty or complete for the cell.
			if (bool) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				for (WorldMapRegion3 data2 : (LinkedList<WorldMapRegion3>) localRegions) {
					if (guard <= -1) {
						throw new IllegalStateException();
					}
					// Each chunk covers an 8 by 8 block of the cell. With getPlaneIndexed 3 and
					// getVersionIndexed 5, the scan covers local x 24 to 31 and y 40 to 47.
					loadLocObjects(data2.getPlaneIndexed(-1808236663) * 8, data2.getVersionIndexed(-1429277578) * 8, 8, 8, data2, 1934449075);
				}
			}
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.j(" + ')');
		}
	}

	void setRegion(WorldMapData worldmapdata, List list, int mode) {
		try {
			iconMap.clear();
			// Assigning region switches every later branch to the single-area path.
			region = worldmapdata;
			// icons is only appended to, so calling this twice with the same list adds each
			// matching icon twice, while iconMap is reset above.
			addIconsFromList(list, (byte) 69);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.x(" + ')');
		}
	}

	void setRegionAlt(WorldMapData worldmapdata, List list) {
		iconMap.clear();
		region = worldmapdata;
		addIconsFromList(list, (byte) 69);
	}

	/**
	 * Keeps only chunks whose getPlaneCount equals the regionX read and whose getRegionSizeY
	 * equals the regionY read.
	 */
	void addLocalRegions(HashSet hashset, List list) {
		iconMap.clear();
		for (WorldMapRegion3 worldmapdata : (HashSet<WorldMapRegion3>) hashset) {
			if (worldmapdata.getPlaneCount(-1116056330) == 1399324249 * regionX && worldmapdata.getRegionSizeY(-1265079769) == 2131113479 * regionY) {
				localRegions.add(worldmapdata);
			}
		}
		// List icons are filtered by cell on their own terms, so a cell that matched no chunk can
		// still gain list icons.
		addIconsFromList(list, (byte) 69);
	}

	/**
	 * Same chunk filtering and icon copying as addLocalRegions.
	 */
	void addLocalRegionsAlt(HashSet hashset, List list) {
		iconMap.clear();
		for (WorldMapRegion3 worldmapdata : (HashSet<WorldMapRegion3>) hashset) {
			if (worldmapdata.getPlaneCount(-573616039) == 1399324249 * regionX && worldmapdata.getRegionSizeY(-321719130) == 2131113479 * regionY) {
				localRegions.add(worldmapdata);
			}
		}
		addIconsFromList(list, (byte) 69);
	}

	/**
	 * Calls resetArrays on the active data source: the single area when present, otherwise each
	 * chunk. Both icon collections are left untouched.
	 */
	void refreshIcons() {
		if (region != null) {
			region.resetArrays(-1160844728);
		} else {
			for (WorldMapRegion3 worldmapdata : (LinkedList<WorldMapRegion3>) localRegions) {
				worldmapdata.resetArrays(376916591);
			}
		}
	}

	/**
	 * Called at the end of each loadArea variant, once the frame has been drawn and cached, to
	 * reset the decoded arrays. The cached frame and iconMap survive.
	 */
	void releaseData(int guard) {
		try {
			if (region != null) {
				// loadArea, loadAreaAlt and loadAreaB pass -1768631519, -1533826877 and
				// -2130746683, all below -1188091580, so this exception is not reached from them.
				if (guard >= -1188091580) {
					throw new IllegalStateException();
				}
				region.resetArrays(-1690828901);
			} else {
				for (WorldMapRegion3 worldmapdata : (LinkedList<WorldMapRegion3>) localRegions) {
					worldmapdata.resetArrays(-1480276347);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.b(" + ')');
		}
	}

	/**
	 * Same release as releaseData, without the guard or exception wrapping.
	 */
	void releaseRegionData() {
		if (region != null) {
			region.resetArrays(-1187998083);
		} else {
			for (WorldMapRegion3 worldmapdata : (LinkedList<WorldMapRegion3>) localRegions) {
				worldmapdata.resetArrays(-1619896322);
			}
		}
	}

	/**
	 * Same release as releaseData, without the guard or exception wrapping.
	 */
	void releaseLoadedData() {
		if (region != null) {
			region.resetArrays(-383793173);
		} else {
			for (WorldMapRegion3 worldmapdata : (LinkedList<WorldMapRegion3>) localRegions) {
				worldmapdata.resetArrays(-1564449672);
			}
		}
	}

	// Copies the icons that lie inside this region.
	void addIconsFromList(List list, byte guard) {
		// An icon is kept only when its element definition is visible and its x and y, each
		// shifted right by 6, equal the cell's index reads. An icon whose x reads 3210 gives 3210
		// >> 6 = 50 and belongs to the cell whose regionX reads 50. Every caller passes 69; any
		// other guard makes an invisible icon throw and a matching x return early.
		try {
			for (WorldMapIcon worldmapicon : (List<WorldMapIcon>) list) {
				if (!WorldMapElementDef.lookup(worldmapicon.layer * 633921905).visible) {
					if (guard != 69) {
						throw new IllegalStateException();
					}
				} else if (453228853 * worldmapicon.coordinate.x >> 6 == 1399324249 * regionX) {
					if (guard != 69) {
						return;
					}
					if (2131113479 * regionY == 141048333 * worldmapicon.coordinate.y >> 6) {
						if (guard != 69) {
							throw new IllegalStateException();
						}
						// The copy uses the source coordinate for both of its positions, and a
						// label rebuilt through findIconLabel from the source layer value, so
						// label sizing follows this instance's spriteMap.
						WorldMapIcon worldmapicon2 = new WorldMapIcon(worldmapicon.coordinate, worldmapicon.coordinate, 633921905 * worldmapicon.layer, findIconLabel(worldmapicon.layer * 633921905, -1016818948));
						icons.add(worldmapicon2);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.u(" + ')');
		}
	}

	// Adds an icon for the first object with a map element on each tile.
	void loadLocObjects(int x, int y, int width, int height, WorldMapData2 delegate, int guard) {
		// Walks the rectangle column by column and, for each tile, planes from 0 upward. The first
		// object whose definition passes hasIconModel produces an icon, and break planeLoop skips
		// the rest of that tile, so each tile yields at most one icon and lower planes win.
		// Callers pass guards above 16711680, so the exceptions and early return stay idle.
		try {
			for (int tileX = x; tileX < x + width; tileX++) {
				if (guard <= 16711680) {
					throw new IllegalStateException();
				}
				for (int tileY = y; tileY < y + height; tileY++) {
					if (guard <= 16711680) {
						throw new IllegalStateException();
					}
					planeLoop:
					for (int plane = 0; plane < delegate.planeHint * -2028062533; plane++) {
						if (guard <= 16711680) {
							throw new IllegalStateException();
						}
						// A null array and an empty array both mean there are no objects on this
						// plane of the tile.
						TileObject[] tileObjects = delegate.locations[plane][tileX][tileY];
						if (tileObjects != null) {
							if (guard <= 16711680) {
								throw new IllegalStateException();
							}
							if (tileObjects.length != 0) {
								TileObject[] candidates = tileObjects;
								for (int index = 0; index < candidates.length; index++) {
									if (guard <= 16711680) {
										throw new IllegalStateException();
									}
									TileObject gameobjectdefinition = candidates[index];
									// The definition is fetched by objectId. For an object with
									// transforms, hasIconModel checks the transform targets
									// instead of the object itself.
									ArchiveInfo definition = ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, 835004227);
									if (hasIconModel(definition)) {
										addIcon(definition, plane, tileX, tileY, delegate, -1481118072);
										break planeLoop;
									}
									if (guard <= 16711680) {
										return;
									}
								}
							} else if (guard <= 16711680) {
								throw new IllegalStateException();
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.q(" + ')');
		}
	}

	void loadLocObjectsAlt(int x, int y, int width, int height, WorldMapData2 delegate) {
		for (int tileX = x; tileX < width + x; tileX++) {
			for (int tileY = y; tileY < y + height; tileY++) {
				planeLoop:
				for (int plane = 0; plane < delegate.planeHint * -2028062533; plane++) {
					TileObject[] tileObjects = delegate.locations[plane][tileX][tileY];
					if (tileObjects != null && tileObjects.length != 0) {
						TileObject[] candidates = tileObjects;
						for (int index = 0; index < candidates.length; index++) {
							ArchiveInfo definition = ArchiveInfo.getInfo(candidates[index].objectId * 1056681405, 716941952);
							if (hasIconModel(definition)) {
								addIcon(definition, plane, tileX, tileY, delegate, -2055408735);
								break planeLoop;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds two positions: coordinate, from the local tile offset by this cell's indices, and
	 * worldCoordinate, from the data source's size fields. Definitions with transforms become
	 * WorldMapIcon2, built with the definition id and this region. All others become WorldMapIcon,
	 * with the element from mapIconId and a label prepared through createIconLabelB.
	 */
	void addIcon(ArchiveInfo definition, int plane, int x, int y, WorldMapData2 delegate, int guard) {
		try {
			TileCoordinate coordinate = new TileCoordinate(plane, x + -637561280 * regionX, y + -1047690816 * regionY);
			Object obj = null;
			TileCoordinate worldCoordinate;
			if (null != region) {
				worldCoordinate = new TileCoordinate(plane + 89984523 * region.sizeZ, x + region.sizeX * -130581440, y + region.sizeY * -838943168);
			} else {
				WorldMapRegion3 data2 = (WorldMapRegion3) delegate;
				// Casts delegate to WorldMapRegion3, so on this path the data must be a chunk, or
				// a wrapped ClassCastException results. The position adds 8 times
				// getRegionYIndexed to x and 8 times getRegionXIndexed to y: indices 2 and 7 add
				// 16 to x and 56 to y.
				worldCoordinate = new TileCoordinate(plane + 89984523 * data2.sizeZ, x + -130581440 * data2.sizeX + 8 * data2.getRegionYIndexed(-1726020547), y + -838943168 * data2.sizeY + 8 * data2.getRegionXIndexed(660980173));
			}
			MapIcon icon;
			if (definition.transforms != null) {
				// Both callers pass guards below -1042983930, so the transform path does not
				// throw.
				if (guard >= -1042983930) {
					throw new IllegalStateException();
				}
				icon = new WorldMapIcon2(worldCoordinate, coordinate, 169329993 * definition.id, this);
			} else {
				WorldMapElementDef element = WorldMapElementDef.lookup(1128084973 * definition.mapIconId);
				icon = new WorldMapIcon(worldCoordinate, coordinate, element.elementId * 914760617, createIconLabelB(element, -1414051263));
			}
			// Only icons whose element is visible are stored. The key always uses plane 0 with the
			// local tile, so the plane the object sat on does not enter the key.
			if (WorldMapElementDef.lookup(icon.getElement(1489005107)).visible) {
				iconMap.put(new TileCoordinate(0, x, y), icon);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.f(" + ')');
		}
	}

	void addIconAlt(ArchiveInfo definition, int plane, int x, int y, WorldMapData2 delegate) {
		TileCoordinate coordinate = new TileCoordinate(plane, x + regionX * 173629886, y + -1829261656 * regionY);
		Object obj = null;
		TileCoordinate worldCoordinate;
		if (null != region) {
			worldCoordinate = new TileCoordinate(plane + -1462733909 * region.sizeZ, region.sizeX * -2003787609 + x, y + region.sizeY * 1634143373);
		} else {
			WorldMapRegion3 data2 = (WorldMapRegion3) delegate;
			worldCoordinate = new TileCoordinate(430489102 * data2.sizeZ + plane, data2.sizeX * -130581440 + x + data2.getRegionYIndexed(-1726020547) * 8, y + data2.sizeY * -2081563701 + data2.getRegionXIndexed(1102211611) * 8);
		}
		MapIcon icon;
		if (definition.transforms != null) {
			icon = new WorldMapIcon2(worldCoordinate, coordinate, -986014921 * definition.id, this);
		} else {
			WorldMapElementDef element = WorldMapElementDef.lookup(1128084973 * definition.mapIconId);
			icon = new WorldMapIcon(worldCoordinate, coordinate, element.elementId * 914760617, createIconLabelB(element, -1849566343));
		}
		if (WorldMapElementDef.lookup(icon.getElement(1247887551)).visible) {
			iconMap.put(new TileCoordinate(0, x, y), icon);
		}
	}

	/**
	 * Same construction as addIcon, without the guard or exception wrapping.
	 */
	void addLocIcon(ArchiveInfo definition, int plane, int x, int y, WorldMapData2 delegate) {
		TileCoordinate coordinate = new TileCoordinate(plane, x + regionX * -637561280, y + -1047690816 * regionY);
		Object obj = null;
		TileCoordinate worldCoordinate;
		if (null != region) {
			worldCoordinate = new TileCoordinate(plane + 89984523 * region.sizeZ, region.sizeX * -130581440 + x, y + region.sizeY * -838943168);
		} else {
			WorldMapRegion3 data2 = (WorldMapRegion3) delegate;
			worldCoordinate = new TileCoordinate(89984523 * data2.sizeZ + plane, data2.sizeX * -130581440 + x + data2.getRegionYIndexed(-1726020547) * 8, y + data2.sizeY * -838943168 + data2.getRegionXIndexed(1725997423) * 8);
		}
		MapIcon icon;
		if (definition.transforms != null) {
			icon = new WorldMapIcon2(worldCoordinate, coordinate, 169329993 * definition.id, this);
		} else {
			WorldMapElementDef element = WorldMapElementDef.lookup(1128084973 * definition.mapIconId);
			icon = new WorldMapIcon(worldCoordinate, coordinate, element.elementId * 914760617, createIconLabelB(element, -1624132934));
		}
		if (WorldMapElementDef.lookup(icon.getElement(1830764937)).visible) {
			iconMap.put(new TileCoordinate(0, x, y), icon);
		}
	}

	void addObjectIcon(ArchiveInfo definition, int plane, int x, int y, WorldMapData2 delegate) {
		TileCoordinate coordinate = new TileCoordinate(plane, x + regionX * -637561280, y + -1047690816 * regionY);
		Object obj = null;
		TileCoordinate worldCoordinate;
		if (null != region) {
			worldCoordinate = new TileCoordinate(plane + 89984523 * region.sizeZ, region.sizeX * -130581440 + x, y + region.sizeY * 906503232);
		} else {
			WorldMapRegion3 data2 = (WorldMapRegion3) delegate;
			worldCoordinate = new TileCoordinate(89984523 * data2.sizeZ + plane, data2.sizeX * -1190650199 + x + data2.getRegionYIndexed(-1726020547) * 8, y + data2.sizeY * -838943168 + data2.getRegionXIndexed(1154754204) * 8);
		}
		MapIcon icon;
		if (definition.transforms != null) {
			icon = new WorldMapIcon2(worldCoordinate, coordinate, 169329993 * definition.id, this);
		} else {
			WorldMapElementDef element = WorldMapElementDef.lookup(1128084973 * definition.mapIconId);
			icon = new WorldMapIcon(worldCoordinate, coordinate, element.elementId * 400089574, createIconLabelB(element, -963041144));
		}
		if (WorldMapElementDef.lookup(icon.getElement(1837659170)).visible) {
			iconMap.put(new TileCoordinate(0, x, y), icon);
		}
	}

	/**
	 * True when the definition has a mapIconId other than -1. When it has transforms, the answer
	 * instead depends on whether any transform target has one, and its own mapIconId is not
	 * consulted. Transforms {10, 11}, where only 11 has a map icon, returns true on the second
	 * step, while an empty transforms array returns false.
	 */
	static boolean hasIconModel(ArchiveInfo definition) {
		if (definition.transforms != null) {
			int[] ids = definition.transforms;
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ArchiveInfo.getInfo(ids[index], -1732102979).mapIconId * 1128084973) {
					return true;
				}
			}
		} else if (1128084973 * definition.mapIconId != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same release as refreshIcons.
	 */
	void refreshIconsAlt() {
		if (region != null) {
			region.resetArrays(1059732251);
		} else {
			for (WorldMapRegion3 worldmapdata : (LinkedList<WorldMapRegion3>) localRegions) {
				worldmapdata.resetArrays(1199858948);
			}
		}
	}

	void addIconsFromListA(List list) {
		for (WorldMapIcon worldmapicon : (List<WorldMapIcon>) list) {
			if (!WorldMapElementDef.lookup(633921905 * worldmapicon.layer).visible) {
				continue;
			}
			if (-2033431130 * worldmapicon.coordinate.x >> 6 == 1399324249 * regionX && -607027242 * regionY == 141048333 * worldmapicon.coordinate.y >> 6) {
				WorldMapIcon worldmapicon2 = new WorldMapIcon(worldmapicon.coordinate, worldmapicon.coordinate, 1941309173 * worldmapicon.layer, findIconLabel(633921905 * worldmapicon.layer, 369981693));
				icons.add(worldmapicon2);
			}
		}
	}

	void addIconsFromListB(List list) {
		for (WorldMapIcon worldmapicon : (List<WorldMapIcon>) list) {
			if (!WorldMapElementDef.lookup(worldmapicon.layer * -1368663294).visible) {
				continue;
			}
			if (453228853 * worldmapicon.coordinate.x >> 6 == 1399324249 * regionX && 438733943 * regionY == 141048333 * worldmapicon.coordinate.y >> 6) {
				WorldMapIcon worldmapicon2 = new WorldMapIcon(worldmapicon.coordinate, worldmapicon.coordinate, -1038597515 * worldmapicon.layer, findIconLabel(worldmapicon.layer * -1576997773, 851786297));
				icons.add(worldmapicon2);
			}
		}
	}

	void addIconsFromListC(List list) {
		for (WorldMapIcon worldmapicon : (List<WorldMapIcon>) list) {
			if (!WorldMapElementDef.lookup(633921905 * worldmapicon.layer).visible) {
				continue;
			}
			if (1743820003 * worldmapicon.coordinate.x >> 6 == 1100823636 * regionX && -412298590 * regionY == 1404819372 * worldmapicon.coordinate.y >> 6) {
				WorldMapIcon worldmapicon2 = new WorldMapIcon(worldmapicon.coordinate, worldmapicon.coordinate, 633921905 * worldmapicon.layer, findIconLabel(1510220557 * worldmapicon.layer, 872909442));
				icons.add(worldmapicon2);
			}
		}
	}

	/**
	 * Same chunk filtering as addLocalRegions, except that once a chunk matches regionX, a guard
	 * of zero or more throws IllegalStateException, which is then wrapped, so callers must pass a
	 * negative byte.
	 */
	void addLocalRegionsB(HashSet hashset, List list, byte guard) {
		try {
			iconMap.clear();
			for (WorldMapRegion3 worldmapdata : (HashSet<WorldMapRegion3>) hashset) {
				if (worldmapdata.getPlaneCount(-2028878275) != 1399324249 * regionX) {
					continue;
				}
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				if (worldmapdata.getRegionSizeY(-574491107) != 2131113479 * regionY) {
					continue;
				}
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				localRegions.add(worldmapdata);
			}
			addIconsFromList(list, (byte) 69);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.m(" + ')');
		}
	}

	/**
	 * Same behaviour as addLocalRegions.
	 */
	void addLocalRegionsC(HashSet hashset, List list) {
		iconMap.clear();
		for (WorldMapRegion3 worldmapdata : (HashSet<WorldMapRegion3>) hashset) {
			if (worldmapdata.getPlaneCount(-1008818947) == 1399324249 * regionX && worldmapdata.getRegionSizeY(-1150077193) == 2131113479 * regionY) {
				localRegions.add(worldmapdata);
			}
		}
		addIconsFromList(list, (byte) 69);
	}

	void addLocalRegionsD(HashSet hashset, List list) {
		iconMap.clear();
		for (WorldMapRegion3 worldmapdata : (HashSet<WorldMapRegion3>) hashset) {
			if (worldmapdata.getPlaneCount(-1292388721) == 1399324249 * regionX && worldmapdata.getRegionSizeY(-1885431116) == -1849582032 * regionY) {
				localRegions.add(worldmapdata);
			}
		}
		addIconsFromList(list, (byte) 69);
	}

	/**
	 * Turns an alignment into the x offset added to an anchor point. Value 2 puts the frame's left
	 * edge on the anchor, 1 centres it, and anything else puts the right edge there. For a frame
	 * 21 pixels wide, the results are 0, -10 and -21, because integer division truncates.
	 */
	int anchorOffsetX(Frame frame, HorizontalAlignment alignment) {
		switch (alignment.value * 1749938034) {
		case 2:
			return 0;
		case 1:
			return -frame.width / 2;
		default:
			return -frame.width;
		}
	}

	/**
	 * Same mapping as anchorOffsetX, but keyed on the alignment's id; the guard is not read.
	 * placeSprite and its copies use this version.
	 */
	int anchorOffsetXAlt(Frame frame, HorizontalAlignment alignment, int guard) {
		try {
			switch (alignment.id * -1932312333) {
			case 2:
				return 0;
			case 1:
				return -frame.width / 2;
			default:
				return -frame.width;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.am(" + ')');
		}
	}

	int anchorOffsetXB(Frame frame, HorizontalAlignment alignment) {
		switch (alignment.value * 1971002271) {
		case 2:
			return 0;
		case 1:
			return -frame.width / 2;
		default:
			return -frame.width;
		}
	}

	int anchorOffsetXC(Frame frame, HorizontalAlignment alignment) {
		switch (alignment.value * 678472787) {
		case 2:
			return 0;
		case 1:
			return -frame.width / 2;
		default:
			return -frame.width;
		}
	}

	/**
	 * Vertical counterpart: id 0 keeps the top edge on the anchor, 2 centres the frame, and
	 * anything else puts the bottom edge there. The centring case is 2 here but 1 horizontally, so
	 * the two tables differ. A 15-pixel-high frame gives 0, -7 and -15.
	 */
	int anchorOffsetY(Frame frame, VerticalAlignment alignment, byte guard) {
		try {
			switch (alignment.id * -269075113) {
			case 0:
				return 0;
			case 2:
				return -frame.height / 2;
			default:
				return -frame.height;
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.av(" + ')');
		}
	}

	int anchorOffsetYAlt(Frame frame, VerticalAlignment alignment) {
		switch (alignment.value * -274395277) {
		case 0:
			return 0;
		case 2:
			return -frame.height / 2;
		default:
			return -frame.height;
		}
	}

	int anchorOffsetYB(Frame frame, VerticalAlignment alignment) {
		switch (alignment.value * 1909116826) {
		case 0:
			return 0;
		case 2:
			return -frame.height / 2;
		default:
			return -frame.height;
		}
	}

	/**
	 * Same mapping as anchorOffsetY, without exception wrapping.
	 */
	int anchorOffsetYC(Frame frame, VerticalAlignment alignment) {
		switch (alignment.id * -269075113) {
		case 0:
			return 0;
		case 2:
			return -frame.height / 2;
		default:
			return -frame.height;
		}
	}

	/**
	 * Draws the element's sprite centred on x, y, then, during the first half of each period, two
	 * filled circles of radius 15 and 7 over it. With period 20, ticks 0 to 9 of each cycle flash
	 * and 10 to 19 do not. A period of 0 throws ArithmeticException from the remainder.
	 */
	void drawMarker(WorldMapElementDef element, int x, int y, int tick, int period) {
		Frame frame = element.getSprite(false, -36987014);
		if (null == frame) {
			return;
		}
		frame.draw(x - frame.width / 2, y - frame.height / 2);
		if (tick % period < period / 2) {
			Rasterizer2D.fillCircleAlpha(x, y, 15, -1707744765, -1658824055);
			Rasterizer2D.fillCircleAlpha(x, y, 7, 1369948707, 256);
		}
	}

	void drawMarkerAlt(int x, int y, int size) {
		Frame frame = spriteFromCache(155918481 * regionX, 2131113479 * regionY, -2116405889 * drawSize);
		if (null == frame) {
			return;
		}
		if (size == drawSize * 1988976576) {
			frame.drawOpaque(x, y);
		} else {
			frame.drawScaled(x, y, size, size);
		}
	}

	/**
	 * Draws this cell's cached frame at x, y: unscaled when size equals the drawSize read through
	 * 1988976576, and otherwise scaled into a size by size square. Nothing is drawn before
	 * loadArea has cached the frame or once it is no longer found. The unscaled path also needs a
	 * guard above 1.
	 */
	void drawMarkerAt(int x, int y, int size, byte guard) {
		try {
			Frame frame = spriteFromCache(1399324249 * regionX, 2131113479 * regionY, -2116405889 * drawSize);
			if (null == frame) {
				return;
			}
			if (size == drawSize * 1988976576) {
				if (guard <= 1) {
					return;
				}
				frame.drawOpaque(x, y);
			} else {
				frame.drawScaled(x, y, size, size);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.v(" + ')');
		}
	}

	/**
	 * Same as drawMarkerAt, without the guard.
	 */
	void drawMarkerSprite(int x, int y, int size) {
		Frame frame = spriteFromCache(1399324249 * regionX, 2131113479 * regionY, -2116405889 * drawSize);
		if (null == frame) {
			return;
		}
		if (size == drawSize * 1988976576) {
			frame.drawOpaque(x, y);
		} else {
			frame.drawScaled(x, y, size, size);
		}
	}

	/**
	 * With a null set, guard 1792 returns without drawing; any other guard substitutes an empty
	 * set, so no icon is filtered out. iconMap icons are drawn before list icons, so list icons
	 * end up on top where they overlap.
	 */
	void drawOverlay(int x, int y, int size, HashSet hashset, short guard) {
		try {
			if (hashset == null) {
				if (guard == 1792) {
					return;
				}
				hashset = new HashSet();
			}
			drawSpriteLayer(x, y, hashset, size, 1350959975);
			drawIconLayer(x, y, hashset, size, (byte) 106);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.i(" + ')');
		}
	}

	/**
	 * Same as drawOverlay, treating a null set as empty.
	 */
	void drawOverlayA(int x, int y, int layer, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		drawSpriteLayer(x, y, set, layer, 1222297267);
		drawIconLayer(x, y, set, layer, (byte) 31);
	}

	/**
	 * Same as drawOverlay, treating a null set as empty.
	 */
	void drawOverlayB(int x, int y, int layer, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		drawSpriteLayer(x, y, set, layer, 42600029);
		drawIconLayer(x, y, set, layer, (byte) 2);
	}

	void drawSprite(WorldMapElementDef element, int x, int y, int tick, int period, byte guard) {
		try {
			// Same flashing pattern as drawMarker, but with its own circle colours and alpha
			// values. Every caller in this class passes a guard other than 97, so a missing sprite
			// simply returns.
			Frame frame = element.getSprite(false, -36987014);
			if (null == frame) {
				if (guard == 97) {
					throw new IllegalStateException();
				}
				return;
			}
			frame.draw(x - frame.width / 2, y - frame.height / 2);
			if (tick % period < period / 2) {
				if (guard == 97) {
					throw new IllegalStateException();
				}
				Rasterizer2D.fillCircleAlpha(x, y, 15, 16776960, 128);
				Rasterizer2D.fillCircleAlpha(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.z(" + ')');
		}
	}

	/**
	 * Same as drawSprite, without the guard or exception wrapping.
	 */
	void drawFlashingSprite(WorldMapElementDef element, int x, int y, int tick, int period) {
		Frame frame = element.getSprite(false, -36987014);
		if (null == frame) {
			return;
		}
		frame.draw(x - frame.width / 2, y - frame.height / 2);
		if (tick % period < period / 2) {
			Rasterizer2D.fillCircleAlpha(x, y, 15, 16776960, 128);
			Rasterizer2D.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	void drawIconSprite(MapIcon worldmapicon, WorldMapElementDef element, int x, int y, float f, int guard) {
		try {
			// Draws the text of an icon. Nothing is drawn when the icon has no label, or when the
			// label owner's isAboveThresholdWithArg rejects f, the pixels-per-tile scale, so label
			// visibility depends on the current scale.
			WorldMapLabel worldmaplabel = worldmapicon.getLabel(849546905);
			if (null == worldmaplabel) {
				return;
			}
			if (!worldmaplabel.owner.isAboveThresholdWithArg(f, -1921654209)) {
				// Callers pass guards below -1440293489, so a rejected label just returns.
				if (guard >= -1440293489) {
					throw new IllegalStateException();
				}
				return;
			}
			// The font is found by the label's owner in spriteMap. With no entry there, drawInBox
			// is called on null, and the resulting NullPointerException is wrapped below.
			ClippedBitmapFont nativefontdefinition = (ClippedBitmapFont) spriteMap.get(worldmaplabel.owner);
			// x is moved left by half of the label's id value, which is also passed to drawInBox.
			// The element's textColor has its top byte forced to 0xff, and the final argument is
			// half the font height.
			nativefontdefinition.drawInBox(worldmaplabel.text, x - 1395351999 * worldmaplabel.id / 2, y, 1395351999 * worldmaplabel.id, worldmaplabel.plane * -1987376379, 0xff000000 | 1750958439 * element.textColor, 0, 1, 0, nativefontdefinition.height / 2);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.ad(" + ')');
		}
	}

	void drawSpriteLayer(int x, int y, HashSet hashset, int size, int guard) {
		try {
			// f is pixels per tile, since size spans the 64 tiles of the cell. Half a tile is
			// subtracted from both screen coordinates.
			float f = size / 64.0F;
			float half = f / 2.0F;
			Iterator iterator = iconMap.entrySet().iterator();
			while (iterator.hasNext()) {
				// Callers pass guards below 1403135380, so none of the exceptions in this loop
				// fire.
				if (guard >= 1403135380) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				TileCoordinate coordinate = (TileCoordinate) entry.getKey();
				// With size 256 (f 4, half 2) and a key whose x reads 10 and y reads 5, drawn at x
				// 100 and y 50: px = 40 + 100 - 2 = 138 and py = 50 + 256 - 20 - 2 = 284. Higher
				// tile rows therefore sit nearer the top of the screen.
				int px = (int) (f * (453228853 * coordinate.x) + x - half);
				int py = (int) (y + size - f * (141048333 * coordinate.y) - half);
				MapIcon worldmapicon = (MapIcon) entry.getValue();
				if (worldmapicon != null && worldmapicon.isVisible((short) 29885)) {
					if (guard >= 1403135380) {
						throw new IllegalStateException();
					}
					// The screen position is stored before the filter check, so icons skipped here
					// still carry current positions for the drawIconsInSet passes.
					worldmapicon.screenX = px * -1346842609;
					worldmapicon.screenY = py * -798844147;
					// This pass filters by the element's category, not by its element id.
					if (hashset.contains(WorldMapElementDef.lookup(worldmapicon.getElement(1500438664)).getCategory())) {
						continue;
					}
					if (guard >= 1403135380) {
						throw new IllegalStateException();
					}
					drawIcon(worldmapicon, px, py, f, 314321366);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.d(" + ')');
		}
	}

	/**
	 * Same layout and drawing as drawIconLayer, without the guard.
	 */
	void drawSpriteLayerA(int x, int y, HashSet set, int layer) {
		float f = layer / 64.0F;
		for (MapIcon icon : (List<MapIcon>) icons) {
			if (!icon.isVisible((short) 23277)) {
				continue;
			}
			int cellX = 453228853 * icon.coordinate.x % 64;
			int cellY = icon.coordinate.y * 141048333 % 64;
			icon.screenX = -1346842609 * (int) (x + f * cellX);
			icon.screenY = (int) ((63 - cellY) * f + y) * -798844147;
			if (set.contains(icon.getElement(1483916325))) {
				continue;
			}
			drawIcon(icon, icon.screenX * -2136203537, -108942395 * icon.screenY, f, -154073983);
		}
	}

	void layoutIcons(int x, int y, HashSet set, int layer) {
		float f = layer / 64.0F;
		for (MapIcon icon : (List<MapIcon>) icons) {
			if (!icon.isVisible((short) 8542)) {
				continue;
			}
			int cellX = 453228853 * icon.coordinate.x % 64;
			int cellY = icon.coordinate.y * 1567657561 % 1021116708;
			icon.screenX = -522893068 * (int) (x + f * cellX);
			icon.screenY = (int) ((-1997618580 - cellY) * f + y) * -745369737;
			if (set.contains(icon.getElement(1630157559))) {
				continue;
			}
			drawIcon(icon, icon.screenX * -2136203537, -108942395 * icon.screenY, f, -536513178);
		}
	}

	/**
	 * Same layout and drawing as drawIconLayer, without the guard.
	 */
	void layoutIconsAlt(int x, int y, HashSet set, int layer) {
		float f = layer / 64.0F;
		for (MapIcon icon : (List<MapIcon>) icons) {
			if (!icon.isVisible((short) 19339)) {
				continue;
			}
			int cellX = 453228853 * icon.coordinate.x % 64;
			int cellY = icon.coordinate.y * 141048333 % 64;
			icon.screenX = -1346842609 * (int) (x + f * cellX);
			icon.screenY = (int) ((63 - cellY) * f + y) * -798844147;
			if (set.contains(icon.getElement(1122924226))) {
				continue;
			}
			drawIcon(icon, icon.screenX * -2136203537, -108942395 * icon.screenY, f, 205808637);
		}
	}

	void drawSpriteLayerB(int x, int y, HashSet set, int layer) {
		float f = layer / 64.0F;
		float half = f / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) iconMap.entrySet()) {
			TileCoordinate key = (TileCoordinate) entry.getKey();
			int px = (int) (453228853 * key.x * f + x - half);
			int py = (int) (y + layer - f * (141048333 * key.y) - half);
			MapIcon value = (MapIcon) entry.getValue();
			if (value != null && value.isVisible((short) 20150)) {
				value.screenX = px * 121379708;
				value.screenY = py * -798844147;
				if (!set.contains(WorldMapElementDef.lookup(value.getElement(1281437050)).getCategory())) {
					drawIcon(value, px, py, f, 823288336);
				}
			}
		}
	}

	/**
	 * Same layout and drawing as drawSpriteLayer, without the guard.
	 */
	void drawSpriteLayerC(int x, int y, HashSet set, int layer) {
		float f = layer / 64.0F;
		float half = f / 2.0F;

		for (Map.Entry entry : (Set<Map.Entry>) iconMap.entrySet()) {
			TileCoordinate key = (TileCoordinate) entry.getKey();
			int px = (int) (453228853 * key.x * f + x - half);
			int py = (int) (y + layer - f * (141048333 * key.y) - half);
			MapIcon value = (MapIcon) entry.getValue();
			if (value != null && value.isVisible((short) 11601)) {
				value.screenX = px * -1346842609;
				value.screenY = py * -798844147;
				if (!set.contains(WorldMapElementDef.lookup(value.getElement(1403701332)).getCategory())) {
					drawIcon(value, px, py, f, 1723527679);
				}
			}
		}
	}

	void drawIconLayer(int x, int y, HashSet hashset, int size, byte guard) {
		try {
			// Lays out and draws list icons. The position comes from the coordinate's remainder by
			// 64, the tile within the cell, and the row is flipped with 63 - cellY. With f 4, an x
			// of 3210 gives 3210 % 64 = 10, placing the icon 40 pixels right of x; a y remainder
			// of 0 places it 252 pixels below y. Negative coordinates give negative remainders in
			// Java, which move the icon outside the cell's square.
			float f = size / 64.0F;
			Iterator iterator = icons.iterator();
			while (iterator.hasNext()) {
				// Callers pass guards above 1, so none of the exceptions fire.
				if (guard <= 1) {
					throw new IllegalStateException();
				}
				MapIcon worldmapicon = (MapIcon) iterator.next();
				if (!worldmapicon.isVisible((short) 32437)) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					continue;
				}
				int cellX = 453228853 * worldmapicon.coordinate.x % 64;
				int cellY = worldmapicon.coordinate.y * 141048333 % 64;
				worldmapicon.screenX = -1346842609 * (int) (x + f * cellX);
				worldmapicon.screenY = (int) ((63 - cellY) * f + y) * -798844147;
				// Unlike drawSpriteLayer, this pass matches the set against the icon's element id
				// rather than its category.
				if (hashset.contains(worldmapicon.getElement(2128608578))) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}
					continue;
				}
				drawIcon(worldmapicon, worldmapicon.screenX * -2136203537, -108942395 * worldmapicon.screenY, f, 1423559321);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.ao(" + ')');
		}
	}

	/**
	 * Draws the element sprite anchored by its alignments, then the icon's label at the same point
	 * and scale.
	 */
	void drawIconAt(MapIcon worldmapicon, int x, int y, float f) {
		WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1901319473));
		placeSprite(element, x, y, -1467814017);
		drawIconSprite(worldmapicon, element, x, y, f, -2070319518);
	}

	/**
	 * Anchors the element's sprite at x, y using its horizontal and vertical alignment; a missing
	 * sprite draws nothing. Guard 341180460 would throw, and no caller in this class passes it.
	 */
	void placeSprite(WorldMapElementDef element, int x, int y, int guard) {
		try {
			Frame frame = element.getSprite(false, -36987014);
			if (null != frame) {
				if (guard == 341180460) {
					throw new IllegalStateException();
				}
				frame.draw(x + anchorOffsetXAlt(frame, element.horizontalAlignment, 2040136984), y + anchorOffsetY(frame, element.verticalAlignment, (byte) -74));
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.as(" + ')');
		}
	}

	/**
	 * Same anchoring as placeSprite, without the guard.
	 */
	void positionSprite(WorldMapElementDef element, int x, int y) {
		Frame frame = element.getSprite(false, -36987014);
		if (null != frame) {
			frame.draw(anchorOffsetXAlt(frame, element.horizontalAlignment, 1417925088) + x, anchorOffsetY(frame, element.verticalAlignment, (byte) -45) + y);
		}
	}

	/**
	 * Same anchoring as placeSprite, without the guard.
	 */
	void anchorSprite(WorldMapElementDef element, int x, int y) {
		Frame frame = element.getSprite(false, -36987014);
		if (null != frame) {
			frame.draw(anchorOffsetXAlt(frame, element.horizontalAlignment, 1444058108) + x, anchorOffsetY(frame, element.verticalAlignment, (byte) -88) + y);
		}
	}

	/**
	 * Same anchoring as placeSprite, without the guard.
	 */
	void alignSprite(WorldMapElementDef element, int x, int y) {
		Frame frame = element.getSprite(false, -36987014);
		if (null != frame) {
			frame.draw(anchorOffsetXAlt(frame, element.horizontalAlignment, 1921827662) + x, anchorOffsetY(frame, element.verticalAlignment, (byte) -6) + y);
		}
	}

	/**
	 * Same anchoring as placeSprite, without the guard.
	 */
	void placeElementSprite(WorldMapElementDef element, int x, int y) {
		Frame frame = element.getSprite(false, -36987014);
		if (null != frame) {
			frame.draw(anchorOffsetXAlt(frame, element.horizontalAlignment, 1820423208) + x, anchorOffsetY(frame, element.verticalAlignment, (byte) -85) + y);
		}
	}

	/**
	 * The draw step used by every layout loop: resolve the element, draw its sprite, then draw its
	 * label at the same point with scale f.
	 */
	void drawIcon(MapIcon worldmapicon, int x, int y, float f, int guard) {
		try {
			WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1560166627));
			placeSprite(element, x, y, -1811455271);
			drawIconSprite(worldmapicon, element, x, y, f, -1717501749);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.w(" + ')');
		}
	}

	void drawIconAtB(MapIcon worldmapicon, int x, int y, float f) {
		WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1579907480));
		placeSprite(element, x, y, -1189040789);
		drawIconSprite(worldmapicon, element, x, y, f, -1598091714);
	}

	/**
	 * Calls loadIcon on every WorldMapIcon2 in iconMap, the icons built for objects with
	 * transforms. guard must be 16842753, or the first iteration throws; with an empty iconMap
	 * nothing is checked.
	 */
	void animateIcons(int guard) {
		try {
			Iterator iterator = iconMap.values().iterator();
			while (iterator.hasNext()) {
				if (guard != 16842753) {
					throw new IllegalStateException();
				}
				MapIcon worldmapicon = (MapIcon) iterator.next();
				if (worldmapicon instanceof WorldMapIcon2) {
					if (guard != 16842753) {
						return;
					}
					((WorldMapIcon2) worldmapicon).loadIcon((byte) -100);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.r(" + ')');
		}
	}

	/**
	 * Same loadIcon pass as animateIcons, without the guard, and with a different argument passed
	 * to loadIcon.
	 */
	void resetAnimatedIcons() {
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon instanceof WorldMapIcon2) {
				((WorldMapIcon2) worldmapicon).loadIcon((byte) -22);
			}
		}
	}

	/**
	 * Same loadIcon pass as animateIcons, without the guard.
	 */
	void resetAnimatedIconsB() {
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon instanceof WorldMapIcon2) {
				((WorldMapIcon2) worldmapicon).loadIcon((byte) -27);
			}
		}
	}

	/**
	 * Same loadIcon pass as animateIcons, without the guard.
	 */
	void resetAnimatedIconsC() {
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon instanceof WorldMapIcon2) {
				((WorldMapIcon2) worldmapicon).loadIcon((byte) -27);
			}
		}
	}

	/**
	 * Same loadIcon pass as animateIcons, without the guard.
	 */
	void resetAnimatedIconsD() {
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon instanceof WorldMapIcon2) {
				((WorldMapIcon2) worldmapicon).loadIcon((byte) -17);
			}
		}
	}

	/**
	 * Same steps as loadArea, without the guard or exception wrapping.
	 */
	void loadAreaB(int x, WorldMapMasks worldmaparea, RawSprite[] mapScenes, Archive archive, Archive archive2) {
		drawSize = x * -1701344641;

		if (region == null && localRegions.isEmpty()) {
			return;
		}
		if (spriteFromCache(1399324249 * regionX, 2131113479 * regionY, x) != null) {
			return;
		}
		boolean bool = true;
		bool &= loadRegion(archive, (byte) 68);

		int groupId;
		if (null != region) {
			groupId = -1564355211 * region.archiveId;
		} else {
			groupId = ((WorldMapData2) localRegions.getFirst()).archiveId * -1564355211;
		}
		bool &= archive2.isGroupReady(groupId, 2049121937);
		if (!bool) {
			return;
		}

		WorldMapSprite worldmapsprite;
		byte[] data = archive2.getFile(groupId, -221088854);
		if (data == null) {
			worldmapsprite = new WorldMapSprite();
		} else {
			worldmapsprite = new WorldMapSprite(ArchiveRegistry.parseFrame(data, (byte) 0).pixels);
		}
		Frame frame = new Frame(1988976576 * drawSize, 1988976576 * drawSize);
		frame.setRaster();
		if (null != region) {
			drawRegionTiles(worldmaparea, mapScenes, worldmapsprite, (byte) -37);
		} else {
			drawLocalRegions(worldmaparea, mapScenes, worldmapsprite, (byte) 0);
		}
		cacheSprite(frame, 1399324249 * regionX, regionY * 2131113479, drawSize * -2116405889);

		releaseData(-2130746683);
	}

	/**
	 * Same steps as loadArea, without the guard or exception wrapping.
	 */
	void loadAreaAlt(int x, WorldMapMasks worldmaparea, RawSprite[] mapScenes, Archive archive, Archive archive2) {
		drawSize = x * -1701344641;
		if (region == null && localRegions.isEmpty()) {
			return;
		}
		if (spriteFromCache(1399324249 * regionX, 2131113479 * regionY, x) != null) {
			return;
		}
		boolean ready = true;
		ready &= loadRegion(archive, (byte) 34);

		int mapId;
		if (null != region) {
			mapId = -1564355211 * region.archiveId;
		} else {
			mapId = ((WorldMapData2) localRegions.getFirst()).archiveId * -1564355211;
		}

		ready &= archive2.isGroupReady(mapId, 1439913091);
		if (!ready) {
			return;
		}

		WorldMapSprite worldmapsprite;
		byte[] data = archive2.getFile(mapId, 911385636);
		if (data == null) {
			worldmapsprite = new WorldMapSprite();
		} else {
			worldmapsprite = new WorldMapSprite(ArchiveRegistry.parseFrame(data, (byte) 0).pixels);
		}

		Frame frame = new Frame(1988976576 * drawSize, 1988976576 * drawSize);
		frame.setRaster();
		if (null != region) {
			drawRegionTiles(worldmaparea, mapScenes, worldmapsprite, (byte) -82);
		} else {
			drawLocalRegions(worldmaparea, mapScenes, worldmapsprite, (byte) 0);
		}

		cacheSprite(frame, 1399324249 * regionX, regionY * 2131113479, drawSize * -2116405889);
		releaseData(-1533826877);
	}

	void loadArea(int x, WorldMapMasks worldmaparea, RawSprite[] mapScenes, Archive archive, Archive archive2, byte guard) {
		try {
			// drawSize is set before any early return, so even a call that finds nothing ready
			// leaves the new size in place for drawMarkerAt and for the next call.
			drawSize = x * -1701344641;
			// With neither a single area nor chunks, there is nothing to draw. guard must be 6
			// here and below, or these checks throw or return early.
			if (region == null) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				if (localRegions.isEmpty()) {
					if (guard != 6) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			// A frame already cached for this cell and size ends the call before loadRegion runs,
			// so iconMap is not rebuilt on a cache hit.
			if (spriteFromCache(1399324249 * regionX, 2131113479 * regionY, x) != null) {
				return;
			}
			boolean bool = true;
			// Both readiness checks run on every call: isGroupReady is asked even when loadRegion
			// returned false. If either reports not ready, the method returns without drawing, and
			// the caller must try again later.
			bool &= loadRegion(archive, (byte) 21);

			int groupId;
			if (null != region) {
				if (guard != 6) {
					return;
				}
				groupId = -1564355211 * region.archiveId;
			} else {
				// localRegions is known to be non-empty here, so getFirst cannot throw. The first
				// chunk's archiveId selects the sprite group for the whole cell.
				groupId = ((WorldMapData2) localRegions.getFirst()).archiveId * -1564355211;
			}

			bool &= archive2.isGroupReady(groupId, 1045470180);
			if (!bool) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				return;
			}
			byte[] data = archive2.getFile(groupId, -1915042978);
			WorldMapSprite worldmapsprite;
			// A missing file gives an empty WorldMapSprite instead of failing. tileColor reads
			// that sprite for every tile with a non-zero underlay.
			if (data == null) {
				if (guard != 6) {
					throw new IllegalStateException();
				}
				worldmapsprite = new WorldMapSprite();
			} else {
				worldmapsprite = new WorldMapSprite(ArchiveRegistry.parseFrame(data, (byte) 0).pixels);
			}
			Frame frame = new Frame(1988976576 * drawSize, 1988976576 * drawSize);
			// setRaster must come before any tile drawing, because the tile methods draw through
			// static Rasterizer2D calls rather than into a frame passed to them.
			frame.setRaster();
			if (null != region) {
				if (guard != 6) {
					return;
				}
				drawRegionTiles(worldmaparea, mapScenes, worldmapsprite, (byte) 3);
			} else {
				drawLocalRegions(worldmaparea, mapScenes, worldmapsprite, (byte) 0);
			}
			// The store key uses the drawSize read through -2116405889 together with the cell
			// reads, the same expression drawMarkerAt uses when it looks the frame up.
			cacheSprite(frame, 1399324249 * regionX, regionY * 2131113479, drawSize * -2116405889);
			// Decoded data is reset only after the frame is cached. A later request at another
			// size decodes the data again through loadRegion.
			releaseData(-1768631519);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.g(" + ')');
		}
	}

	void drawLocalRegions(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite, byte guard) {
		try {
			// Two passes over all chunks: the first draws every floor, the second every wall,
			// corner and scenery sprite. Because all floors come first, no floor drawn for a later
			// chunk covers an object drawn for an earlier one.
			Iterator iterator = localRegions.iterator();
			while (iterator.hasNext()) {
				// The only caller passes 0; any other guard returns or throws on the first step.
				if (guard != 0) {
					return;
				}
				WorldMapRegion3 data2 = (WorldMapRegion3) iterator.next();
				// Chunk tiles span eight columns starting at getPlaneIndexed times 8 and eight
				// rows starting at getVersionIndexed times 8, matching the block loadRegion scans
				// for icons.
				for (int x = data2.getPlaneIndexed(-1719879962) * 8; x < data2.getPlaneIndexed(-2106037596) * 8 + 8; x++) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					for (int y = data2.getVersionIndexed(-2101209318) * 8; y < data2.getVersionIndexed(-1294775593) * 8 + 8; y++) {
						if (guard != 0) {
							throw new IllegalStateException();
						}
						drawTileOverlay(x, y, data2, worldmaparea, worldmapsprite, 688113712);
						drawTileWalls(x, y, data2, worldmaparea, -1969198767);
					}
				}
			}
			// Second pass: walls and scenery for every chunk, drawn over the floors finished
			// above.
			Iterator iterator1 = localRegions.iterator();
			while (iterator1.hasNext()) {
				if (guard != 0) {
					throw new IllegalStateException();
				}
				WorldMapRegion3 data2 = (WorldMapRegion3) iterator1.next();
				for (int x = data2.getPlaneIndexed(-1952359276) * 8; x < data2.getPlaneIndexed(-1879850306) * 8 + 8; x++) {
					if (guard != 0) {
						throw new IllegalStateException();
					}
					for (int y = data2.getVersionIndexed(-1312979424) * 8; y < data2.getVersionIndexed(-1722064759) * 8 + 8; y++) {
						if (guard != 0) {
							return;
						}
						drawTile(x, y, data2, worldmaparea, mapScenes, 1755721464);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.k(" + ')');
		}
	}

	/**
	 * Same two-pass order as drawLocalRegions, over the full 64 by 64 grid of the single area.
	 * Callers pass guards other than 1.
	 */
	void drawRegionTiles(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite, byte guard) {
		try {
			for (int x = 0; x < 64; x++) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				for (int y = 0; y < 64; y++) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					drawTileOverlay(x, y, region, worldmaparea, worldmapsprite, 2001748822);
					drawTileWalls(x, y, region, worldmaparea, -1969198767);
				}
			}
			// Objects go last so that no floor fill covers them.
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					drawTile(x, y, region, worldmaparea, mapScenes, 1436785545);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.n(" + ')');
		}
	}

	void drawAllTiles(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite) {
		for (int i = 0; i < -1770431958; i++) {
			for (int j = 0; j < 1185921590; j++) {
				drawTileOverlay(i, j, region, worldmaparea, worldmapsprite, 1993798591);
				drawTileWalls(i, j, region, worldmaparea, -1969198767);
			}
		}
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTile(i, j, region, worldmaparea, mapScenes, 1394322353);
			}
		}
	}

	/**
	 * Same as drawRegionTiles, without guards.
	 */
	void drawAllTilesA(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite) {
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTileOverlay(i, j, region, worldmaparea, worldmapsprite, 1569058690);
				drawTileWalls(i, j, region, worldmaparea, -1969198767);
			}
		}
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTile(i, j, region, worldmaparea, mapScenes, 177000081);
			}
		}
	}

	/**
	 * Same as drawRegionTiles, without guards.
	 */
	void drawAllTilesB(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite) {
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTileOverlay(i, j, region, worldmaparea, worldmapsprite, 1160407991);
				drawTileWalls(i, j, region, worldmaparea, -1969198767);
			}
		}
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTile(i, j, region, worldmaparea, mapScenes, 858882283);
			}
		}
	}

	/**
	 * Same as drawRegionTiles, without guards.
	 */
	void drawAllTilesC(WorldMapMasks worldmaparea, RawSprite[] mapScenes, WorldMapSprite worldmapsprite) {
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTileOverlay(i, j, region, worldmaparea, worldmapsprite, 1690195560);
				drawTileWalls(i, j, region, worldmaparea, -1969198767);
			}
		}
		for (int i = 0; i < 64; i++) {
			for (int j = 0; j < 64; j++) {
				drawTile(i, j, region, worldmaparea, mapScenes, 655188141);
			}
		}
	}

	/**
	 * Same as tileColor, without the guard.
	 */
	int tileColorAlt(int x, int y, WorldMapData2 worldmapdata, WorldMapSprite worldmapsprite) {
		if (0 == worldmapdata.heights[0][x][y]) {
			return -487091827 * fillColor;
		}
		return worldmapsprite.getPixel(x, y, 931133793);
	}

	/**
	 * Same as tileColor, without the guard.
	 */
	int tileColorB(int x, int y, WorldMapData2 worldmapdata, WorldMapSprite worldmapsprite) {
		if (0 == worldmapdata.heights[0][x][y]) {
			return -487091827 * fillColor;
		}
		return worldmapsprite.getPixel(x, y, 259924685);
	}

	/**
	 * Same as tileColor, without the guard.
	 */
	int tileColorC(int x, int y, WorldMapData2 worldmapdata, WorldMapSprite worldmapsprite) {
		if (0 == worldmapdata.heights[0][x][y]) {
			return -487091827 * fillColor;
		}
		return worldmapsprite.getPixel(x, y, -1913381545);
	}

	int tileColor(int x, int y, WorldMapData2 worldmapdata, WorldMapSprite worldmapsprite, int guard) {
		try {
			// A tile whose plane-0 underlay is stored as 0 takes the cell fill colour. Otherwise
			// the colour is the sprite pixel at the same local tile, so the sprite is indexed in
			// tiles, not screen pixels. Callers pass guards below -52629135, so the exception
			// stays idle.
			if (0 == worldmapdata.heights[0][x][y]) {
				if (guard >= -52629135) {
					throw new IllegalStateException();
				}
				return -487091827 * fillColor;
			}
			return worldmapsprite.getPixel(x, y, 77614709);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.t(" + ')');
		}
	}

	void drawTile(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, RawSprite[] mapScenes, int guard) {
		try {
			// Draws walls and corners first, then scenery map-scene sprites, so scenery lands on
			// top of wall lines within the tile.
			drawTileDecor(x, y, worldmapdata, -731314133);
			drawModels(x, y, worldmapdata, mapScenes, (byte) 1);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.a(" + ')');
		}
	}

	/**
	 * Same as drawTile, without exception wrapping.
	 */
	void drawTileContents(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, RawSprite[] mapScenes) {
		drawTileDecor(x, y, worldmapdata, -932104207);
		drawModels(x, y, worldmapdata, mapScenes, (byte) 1);
	}

	/**
	 * Same as drawTile, without exception wrapping.
	 */
	void drawTileFeatures(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, RawSprite[] mapScenes) {
		drawTileDecor(x, y, worldmapdata, -871590610);
		drawModels(x, y, worldmapdata, mapScenes, (byte) 1);
	}

	void drawTileDecor(int x, int y, WorldMapData2 worldmapdata, int guard) {
		try {
			for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
				// Callers pass guards below 778659171, so none of the guard branches in this
				// method fire.
				if (guard >= 778659171) {
					throw new IllegalStateException();
				}
				TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
				if (tileObjects != null) {
					if (tileObjects.length == 0) {
						if (guard >= 778659171) {
							throw new IllegalStateException();
						}
					} else {
						TileObject[] candidates = tileObjects;
						for (int index = 0; index < candidates.length; index++) {
							if (guard >= 778659171) {
								return;
							}
							TileObject gameobjectdefinition = candidates[index];
							int type = 141981565 * gameobjectdefinition.type;
							boolean bool;
							// A wall is any type from WALL_STRAIGHT to WALL_CORNER inclusive, plus
							// WALL_DIAGONAL, which lies outside that range and is tested
							// separately.
							if (type < -1868950557 * TileFlagType.WALL_STRAIGHT.id || type > -1868950557 * TileFlagType.WALL_CORNER.id) {
								if (type != TileFlagType.WALL_DIAGONAL.id * -1868950557) {
									bool = false;
								} else {
									if (guard >= 778659171) {
										throw new IllegalStateException();
									}
									bool = true;
								}
							} else {
								bool = true;
							}
							if (bool) {
								if (guard >= 778659171) {
									return;
								}
								// A definition with a non-zero interactMode gives the first colour
								// and all others the second. These are the same values held in
								// colorHighlight and colorDim.
								int color = (-1335218033 * ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, -2079176462).interactMode != 0) ? -3407872 : -3355444;
								if (-1868950557 * TileFlagType.WALL_STRAIGHT.id == gameobjectdefinition.type * 141981565) {
									drawWallEdge(x, y, -1928545853 * gameobjectdefinition.rotation, color, 350887459);
								}
								// An L-shaped wall draws two edges: one at rotation, always in the
								// second colour, and one at rotation + 1, in the chosen colour.
								// Rotation 3 yields sides 3 and 0, because drawWallEdge takes the
								// remainder by 4.
								if (gameobjectdefinition.type * 141981565 == -1868950557 * TileFlagType.WALL_L.id) {
									if (guard >= 778659171) {
										throw new IllegalStateException();
									}
									drawWallEdge(x, y, gameobjectdefinition.rotation * -1928545853, -3355444, 350887459);
									drawWallEdge(x, y, 1 + gameobjectdefinition.rotation * -1928545853, color, 350887459);
								}
								if (-1868950557 * TileFlagType.WALL_CORNER.id == gameobjectdefinition.type * 141981565) {
									if (guard >= 778659171) {
										throw new IllegalStateException();
									}
									// A corner is a single pixel, drawn as a horizontal line of
									// length 1, at the corner picked by rotation: 0 top-left, 1
									// top-right, 2 bottom-right, 3 bottom-left. The tile's top row
									// is the flipped row (63 - y) times the tile size.
									if (0 == -1928545853 * gameobjectdefinition.rotation) {
										if (guard >= 778659171) {
											throw new IllegalStateException();
										}
										Rasterizer2D.drawHorizontalLine(-2116405889 * drawSize * x, (63 - y) * (drawSize * -2116405889), 1, color);
									}
									if (-1928545853 * gameobjectdefinition.rotation == 1) {
										if (guard >= 778659171) {
											throw new IllegalStateException();
										}
										Rasterizer2D.drawHorizontalLine(x * (drawSize * -2116405889) + -2116405889 * drawSize - 1, drawSize * -2116405889 * (63 - y), 1, color);
									}
									if (2 == -1928545853 * gameobjectdefinition.rotation) {
										Rasterizer2D.drawHorizontalLine(-2116405889 * drawSize + x * (-2116405889 * drawSize) - 1, -2116405889 * drawSize + (63 - y) * (-2116405889 * drawSize) - 1, 1, color);
									}
									if (gameobjectdefinition.rotation * -1928545853 == 3) {
										if (guard >= 778659171) {
											return;
										}
										Rasterizer2D.drawHorizontalLine(x * (drawSize * -2116405889), drawSize * -2116405889 * (63 - y) + -2116405889 * drawSize - 1, 1, color);
									}
								}
								if (gameobjectdefinition.type * 141981565 == TileFlagType.WALL_DIAGONAL.id * -1868950557) {
									if (guard >= 778659171) {
										return;
									}
									// A diagonal wall is drawn pixel by pixel across the tile:
									// even rotations run from bottom-left up to top-right, odd
									// ones from top-left down to bottom-right. With a tile size of
									// 4 at x 0, y 63, an even rotation lights (0,3), (1,2), (2,1)
									// and (3,0).
									if (0 == -1928545853 * gameobjectdefinition.rotation % 2) {
										for (int step = 0; step < drawSize * -2116405889; step++) {
											Rasterizer2D.drawHorizontalLine(step + drawSize * -2116405889 * x, (64 - y) * (drawSize * -2116405889) - 1 - step, 1, color);
										}
									} else {
										for (int step = 0; step < drawSize * -2116405889; step++) {
											if (guard >= 778659171) {
												throw new IllegalStateException();
											}
											Rasterizer2D.drawHorizontalLine(step + x * (-2116405889 * drawSize), step + (63 - y) * (-2116405889 * drawSize), 1, color);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.p(" + ')');
		}
	}

	void drawModels(int x, int y, WorldMapData2 worldmapdata, RawSprite[] mapScenes, byte guard) {
		try {
			for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
				// Every caller passes 1; any other value throws or returns on the first plane.
				if (guard != 1) {
					throw new IllegalStateException();
				}
				TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
				if (tileObjects != null) {
					if (guard != 1) {
						return;
					}
					if (tileObjects.length == 0) {
						if (guard != 1) {
							throw new IllegalStateException();
						}
					} else {
						TileObject[] candidates = tileObjects;
						for (int index = 0; index < candidates.length; index++) {
							if (guard != 1) {
								throw new IllegalStateException();
							}
							TileObject gameobjectdefinition = candidates[index];
							int type = 141981565 * gameobjectdefinition.type;
							boolean bool;
							// Scenery is any type from SCENERY_FIRST to SCENERY_LAST inclusive, or
							// any type that IntMessage.isSceneryType accepts.
							if (type >= TileFlagType.SCENERY_FIRST.id * -1868950557) {
								if (guard != 1) {
									throw new IllegalStateException();
								}
								if (type <= TileFlagType.SCENERY_LAST.id * -1868950557) {
									bool = true;
								} else {
									bool = false;
								}
							} else {
								bool = false;
							}
							if (bool || IntMessage.isSceneryType(141981565 * gameobjectdefinition.type, (byte) 48)) {
								ArchiveInfo definition = ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, -2071258055);
								// A mapSceneId of -1 means no sprite. Any other value indexes
								// mapScenes directly, so an id at or beyond its length throws
								// ArrayIndexOutOfBoundsException, which is wrapped below.
								if (-1 != -528274721 * definition.mapSceneId) {
									if (guard != 1) {
										throw new IllegalStateException();
									}
									// Ids 46 and 52 fall through to the draw below, which scales
									// one pixel wider and taller. All other ids draw at the
									// standard size, then continue to the next object, so they are
									// never drawn twice.
									if (46 != -528274721 * definition.mapSceneId) {
										if (guard != 1) {
											throw new IllegalStateException();
										}
										if (-528274721 * definition.mapSceneId != 52) {
											mapScenes[-528274721 * definition.mapSceneId].drawScaled(x * (drawSize * -2116405889), -2116405889 * drawSize * (63 - y), 62155518 * drawSize, drawSize * 62155518);
											continue;
										}
										if (guard != 1) {
											throw new IllegalStateException();
										}
									}
									mapScenes[-528274721 * definition.mapSceneId].drawScaled(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), 1 + drawSize * 62155518, 1 + drawSize * 62155518);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.c(" + ')');
		}
	}

	void drawModelsA(int x, int y, WorldMapData2 worldmapdata, RawSprite[] mapScenes) {
		for (int plane = 0; plane < 977376324 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean bool;
					if (type < TileFlagType.SCENERY_FIRST.id * -1868950557 || type > TileFlagType.SCENERY_LAST.id * 1928022462) {
						bool = false;
					} else {
						bool = true;
					}
					if (bool || IntMessage.isSceneryType(-1278766841 * gameobjectdefinition.type, (byte) 36)) {
						ArchiveInfo definition = ArchiveInfo.getInfo(1458469876 * gameobjectdefinition.objectId, -1550155304);
						if (-1 != -948963523 * definition.mapSceneId) {
							if (46 != -528274721 * definition.mapSceneId && -528274721 * definition.mapSceneId != -357084859) {
								mapScenes[575181609 * definition.mapSceneId].drawScaled(x * (drawSize * -2116405889), 228721587 * drawSize * (-1328013352 - y), -935863272 * drawSize, 437666987 * drawSize);
							} else {
								mapScenes[-793168124 * definition.mapSceneId].drawScaled(-2116405889 * drawSize * x, (1243608124 - y) * (-2116405889 * drawSize), 1 + drawSize * 62155518, 62155518 * drawSize + 1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as drawModels, without guards.
	 */
	void drawModelsB(int x, int y, WorldMapData2 worldmapdata, RawSprite[] mapScenes) {
		for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean bool;
					if (type < TileFlagType.SCENERY_FIRST.id * -1868950557 || type > TileFlagType.SCENERY_LAST.id * -1868950557) {
						bool = false;
					} else {
						bool = true;
					}
					if (bool || IntMessage.isSceneryType(141981565 * gameobjectdefinition.type, (byte) 41)) {
						ArchiveInfo definition = ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, -1025315956);
						if (-1 != -528274721 * definition.mapSceneId) {
							if (46 != -528274721 * definition.mapSceneId && -528274721 * definition.mapSceneId != 52) {
								mapScenes[definition.mapSceneId * -528274721].drawScaled(x * (drawSize * -2116405889), -2116405889 * drawSize * (63 - y), 62155518 * drawSize, drawSize * 62155518);
							} else {
								mapScenes[definition.mapSceneId * -528274721].drawScaled(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), 1 + drawSize * 62155518, 62155518 * drawSize + 1);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as drawModels, without guards.
	 */
	void drawModelsC(int x, int y, WorldMapData2 worldmapdata, RawSprite[] mapScenes) {
		for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean bool;
					if (type < TileFlagType.SCENERY_FIRST.id * -1868950557 || type > TileFlagType.SCENERY_LAST.id * -1868950557) {
						bool = false;
					} else {
						bool = true;
					}
					if (bool || IntMessage.isSceneryType(141981565 * gameobjectdefinition.type, (byte) -16)) {
						ArchiveInfo definition = ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, 1430147860);
						if (-1 != -528274721 * definition.mapSceneId) {
							if (46 != -528274721 * definition.mapSceneId && -528274721 * definition.mapSceneId != 52) {
								mapScenes[definition.mapSceneId * -528274721].drawScaled(x * (drawSize * -2116405889), -2116405889 * drawSize * (63 - y), 62155518 * drawSize, drawSize * 62155518);
							} else {
								mapScenes[definition.mapSceneId * -528274721].drawScaled(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), 1 + drawSize * 62155518, 62155518 * drawSize + 1);
							}
						}
					}
				}
			}
		}
	}

	void drawModelsD(int x, int y, WorldMapData2 worldmapdata, RawSprite[] mapScenes) {
		for (int plane = 0; plane < -1711459269 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean bool;
					if (type < TileFlagType.SCENERY_FIRST.id * 1951248196 || type > TileFlagType.SCENERY_LAST.id * -1868950557) {
						bool = false;
					} else {
						bool = true;
					}
					if (bool || IntMessage.isSceneryType(-60712498 * gameobjectdefinition.type, (byte) 14)) {
						ArchiveInfo definition = ArchiveInfo.getInfo(-462442791 * gameobjectdefinition.objectId, -2070735045);
						if (-1 != -528274721 * definition.mapSceneId) {
							if (1788038009 * definition.mapSceneId != 377251715 && -528274721 * definition.mapSceneId != -437447893) {
								mapScenes[-528274721 * definition.mapSceneId].drawScaled(x * (drawSize * 1815034918), -2116405889 * drawSize * (132284623 - y), 62155518 * drawSize, 62155518 * drawSize);
							} else {
								mapScenes[-528274721 * definition.mapSceneId].drawScaled(-2116405889 * drawSize * x, (-1936347032 - y) * (drawSize * 522761790), 1 + drawSize * 62155518, 1 + drawSize * 687291813);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the floor overlays of planes 1 and up for one tile, each over the previous one; plane
	 * 0 belongs to drawTileOverlay. Ids are stored one higher, so 0 means none and a stored 5
	 * selects overlay 4.
	 */
	void drawTileWalls(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, int guard) {
		try {
			for (int plane = 1; plane < -2028062533 * worldmapdata.planeHint; plane++) {
				// Every caller passes -1969198767; any other value returns at once.
				if (guard != -1969198767) {
					return;
				}
				int overlay = worldmapdata.overlays[plane][x][y] - 1;
				if (overlay > -1) {
					if (guard != -1969198767) {
						throw new IllegalStateException();
					}
					int color = MinimapUtils.getFloorRgb(overlay, fillColor * -487091827);
					// Shape 0 fills the whole tile with the overlay colour. Any other shape goes
					// through drawMaskedScaled with the tile's rotation, passing 0 where
					// drawTileOverlay passes the underlay colour.
					if (worldmapdata.shapes[plane][x][y] == 0) {
						if (guard != -1969198767) {
							throw new IllegalStateException();
						}
						Rasterizer2D.fillRect(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), -2116405889 * drawSize, -2116405889 * drawSize, color);
					} else {
						worldmaparea.drawMaskedScaled(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889), -2116405889 * drawSize, -2116405889 * drawSize, 0, color, worldmapdata.shapes[plane][x][y], worldmapdata.rotations[plane][x][y], 1633473022);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.l(" + ')');
		}
	}

	void drawTileWallsA(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea) {
		for (int index = 1; index < -2028062533 * worldmapdata.planeHint; index++) {
			int overlay = worldmapdata.overlays[index][x][y] - 1;
			if (overlay > -1) {
				int color = MinimapUtils.getFloorRgb(overlay, fillColor * -236110590);
				if (worldmapdata.shapes[index][x][y] == 0) {
					Rasterizer2D.fillRect(-925451068 * drawSize * x, (63 - y) * (-1782645116 * drawSize), -2116405889 * drawSize, 1885539709 * drawSize, color);
				} else {
					worldmaparea.drawMaskedScaled(drawSize * -2116405889 * x, (-1015667843 - y) * (drawSize * 1551011126), -1445548400 * drawSize, 1984854403 * drawSize, 0, color, worldmapdata.shapes[index][x][y], worldmapdata.rotations[index][x][y], 1827171753);
				}
			}
		}
	}

	/**
	 * Same as drawTileWalls, without the guard.
	 */
	void drawTileWallsB(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea) {
		for (int plane = 1; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			int overlay = worldmapdata.overlays[plane][x][y] - 1;
			if (overlay > -1) {
				int color = MinimapUtils.getFloorRgb(overlay, fillColor * -487091827);
				if (worldmapdata.shapes[plane][x][y] == 0) {
					Rasterizer2D.fillRect(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), -2116405889 * drawSize, -2116405889 * drawSize, color);
				} else {
					worldmaparea.drawMaskedScaled(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889), -2116405889 * drawSize, -2116405889 * drawSize, 0, color, worldmapdata.shapes[plane][x][y], worldmapdata.rotations[plane][x][y], 2118100458);
				}
			}
		}
	}

	void drawTileWallsC(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea) {
		for (int plane = 1; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			int overlay = worldmapdata.overlays[plane][x][y] - 1;
			if (overlay > -1) {
				int color = MinimapUtils.getFloorRgb(overlay, fillColor * 1090669130);
				if (worldmapdata.shapes[plane][x][y] == 0) {
					Rasterizer2D.fillRect(-2116405889 * drawSize * x, (63 - y) * (-2116405889 * drawSize), -1108107517 * drawSize, -1175558211 * drawSize, color);
				} else {
					worldmaparea.drawMaskedScaled(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889), 451228827 * drawSize, 1287753482 * drawSize, 0, color, worldmapdata.shapes[plane][x][y], worldmapdata.rotations[plane][x][y], 1714952569);
				}
			}
		}
	}

	void drawWallEdge(int x, int y, int rotation, int color, int guard) {
		try {
			// side is rotation % 4: 0 draws the left edge as a vertical line, 1 the top edge, 2
			// the right edge and 3 the bottom edge, each one tile long. Rotation 5 gives side 1,
			// and a negative rotation gives a negative remainder, so nothing is drawn. Every
			// caller passes guard 350887459.
			int side = rotation % 4;
			if (0 == side) {
				if (guard != 350887459) {
					return;
				}
				Rasterizer2D.drawVerticalLine(x * (drawSize * -2116405889), drawSize * -2116405889 * (63 - y), -2116405889 * drawSize, color);
			}
			if (side == 1) {
				if (guard != 350887459) {
					throw new IllegalStateException();
				}
				Rasterizer2D.drawHorizontalLine(drawSize * -2116405889 * x, drawSize * -2116405889 * (63 - y), drawSize * -2116405889, color);
			}
			if (2 == side) {
				if (guard != 350887459) {
					throw new IllegalStateException();
				}
				Rasterizer2D.drawVerticalLine(drawSize * -2116405889 + x * (-2116405889 * drawSize) - 1, (63 - y) * (drawSize * -2116405889), drawSize * -2116405889, color);
			}
			if (side == 3) {
				if (guard != 350887459) {
					throw new IllegalStateException();
				}
				Rasterizer2D.drawHorizontalLine(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889) + -2116405889 * drawSize - 1, -2116405889 * drawSize, color);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.ab(" + ')');
		}
	}

	void drawTileDecorA(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (0 == side) {
			Rasterizer2D.drawVerticalLine(x * (drawSize * 1145427250), drawSize * -1857836941 * (1624188154 - y), 883323467 * drawSize, color);
		}
		if (side == 1) {
			Rasterizer2D.drawHorizontalLine(drawSize * 322219534 * x, drawSize * -2116405889 * (63 - y), drawSize * -2116405889, color);
		}
		if (2 == side) {
			Rasterizer2D.drawVerticalLine(drawSize * -2116405889 + x * (1238277734 * drawSize) - 1, (63 - y) * (drawSize * -1239793449), drawSize * -2116405889, color);
		}
		if (side == 3) {
			Rasterizer2D.drawHorizontalLine(drawSize * -2062260175 * x, (-1432801047 - y) * (drawSize * -791967261) + -2116405889 * drawSize - 1, -689551479 * drawSize, color);
		}
	}

	/**
	 * Same edge drawing as drawWallEdge, without the guard.
	 */
	void drawTileDecorD(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (0 == side) {
			Rasterizer2D.drawVerticalLine(x * (drawSize * -2116405889), drawSize * -2116405889 * (63 - y), -2116405889 * drawSize, color);
		}
		if (side == 1) {
			Rasterizer2D.drawHorizontalLine(drawSize * -2116405889 * x, drawSize * -2116405889 * (63 - y), drawSize * -2116405889, color);
		}
		if (2 == side) {
			Rasterizer2D.drawVerticalLine(drawSize * -2116405889 + x * (-2116405889 * drawSize) - 1, (63 - y) * (drawSize * -2116405889), drawSize * -2116405889, color);
		}
		if (side == 3) {
			Rasterizer2D.drawHorizontalLine(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889) + -2116405889 * drawSize - 1, -2116405889 * drawSize, color);
		}
	}

	/**
	 * Same wall, corner and diagonal drawing as drawTileDecor, without guards.
	 */
	void drawTileDecorB(int x, int y, WorldMapData2 worldmapdata) {
		for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean isWall;
					if (type < -1868950557 * TileFlagType.WALL_STRAIGHT.id || type > -1868950557 * TileFlagType.WALL_CORNER.id) {
						if (type != TileFlagType.WALL_DIAGONAL.id * -1868950557) {
							isWall = false;
						} else {
							isWall = true;
						}
					} else {
						isWall = true;
					}
					if (isWall) {
						int color = (-1335218033 * ArchiveInfo.getInfo(1056681405 * gameobjectdefinition.objectId, 1005644892).interactMode != 0) ? -3407872 : -3355444;
						if (-1868950557 * TileFlagType.WALL_STRAIGHT.id == gameobjectdefinition.type * 141981565) {
							drawWallEdge(x, y, -1928545853 * gameobjectdefinition.rotation, color, 350887459);
						}
						if (gameobjectdefinition.type * 141981565 == -1868950557 * TileFlagType.WALL_L.id) {
							drawWallEdge(x, y, gameobjectdefinition.rotation * -1928545853, -3355444, 350887459);
							drawWallEdge(x, y, 1 + gameobjectdefinition.rotation * -1928545853, color, 350887459);
						}
						if (-1868950557 * TileFlagType.WALL_CORNER.id == gameobjectdefinition.type * 141981565) {
							if (0 == -1928545853 * gameobjectdefinition.rotation) {
								Rasterizer2D.drawHorizontalLine(-2116405889 * drawSize * x, (63 - y) * (drawSize * -2116405889), 1, color);
							}
							if (-1928545853 * gameobjectdefinition.rotation == 1) {
								Rasterizer2D.drawHorizontalLine(x * (drawSize * -2116405889) + -2116405889 * drawSize - 1, drawSize * -2116405889 * (63 - y), 1, color);
							}
							if (2 == -1928545853 * gameobjectdefinition.rotation) {
								Rasterizer2D.drawHorizontalLine(-2116405889 * drawSize + x * (-2116405889 * drawSize) - 1,
										-2116405889 * drawSize + (63 - y) * (-2116405889 * drawSize) - 1, 1, color);
							}
							if (gameobjectdefinition.rotation * -1928545853 == 3) {
								Rasterizer2D.drawHorizontalLine(x * (drawSize * -2116405889), drawSize * -2116405889 * (63 - y) + -2116405889 * drawSize - 1, 1, color);
							}
						}
						if (gameobjectdefinition.type * 141981565 == TileFlagType.WALL_DIAGONAL.id * -1868950557) {
							if (0 == -1928545853 * gameobjectdefinition.rotation % 2) {
								for (int n = 0; n < drawSize * -2116405889; n++) {
									Rasterizer2D.drawHorizontalLine(n + drawSize * -2116405889 * x, (64 - y) * (drawSize * -2116405889) - 1 - n, 1, color);
								}
							} else {
								for (int n = 0; n < drawSize * -2116405889; n++) {
									Rasterizer2D.drawHorizontalLine(n + x * (-2116405889 * drawSize), n + (63 - y) * (-2116405889 * drawSize), 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	void drawTileDecorC(int x, int y, WorldMapData2 worldmapdata) {
		for (int plane = 0; plane < -2028062533 * worldmapdata.planeHint; plane++) {
			TileObject[] tileObjects = worldmapdata.locations[plane][x][y];
			if (tileObjects != null && tileObjects.length != 0) {
				TileObject[] candidates = tileObjects;
				for (int index = 0; index < candidates.length; index++) {
					TileObject gameobjectdefinition = candidates[index];
					int type = 141981565 * gameobjectdefinition.type;
					boolean isWall;
					if (type < -1868950557 * TileFlagType.WALL_STRAIGHT.id || type > -1868950557 * TileFlagType.WALL_CORNER.id) {
						if (type != TileFlagType.WALL_DIAGONAL.id * -1415648376) {
							isWall = false;
						} else {
							isWall = true;
						}
					} else {
						isWall = true;
					}
					if (isWall) {
						int color = (-915658482 * ArchiveInfo.getInfo(87789002 * gameobjectdefinition.objectId, -1045465718).interactMode != 0) ? -1015275221 : 860778243;
						if (-1868950557 * TileFlagType.WALL_STRAIGHT.id == gameobjectdefinition.type * 141981565) {
							drawWallEdge(x, y, -1928545853 * gameobjectdefinition.rotation, color, 350887459);
						}
						if (gameobjectdefinition.type * 412172818 == -1868950557 * TileFlagType.WALL_L.id) {
							drawWallEdge(x, y, gameobjectdefinition.rotation * -1568386175, -3355444, 350887459);
							drawWallEdge(x, y, 1 + gameobjectdefinition.rotation * -861298365, color, 350887459);
						}
						if (-1868950557 * TileFlagType.WALL_CORNER.id == gameobjectdefinition.type * 141981565) {
							if (0 == -64288350 * gameobjectdefinition.rotation) {
								Rasterizer2D.drawHorizontalLine(-2116405889 * drawSize * x, (63 - y) * (drawSize * -2116405889), 1, color);
							}
							if (-1928545853 * gameobjectdefinition.rotation == 1) {
								Rasterizer2D.drawHorizontalLine(x * (drawSize * 1220732293) + -1821695818 * drawSize - 1, drawSize * 1212714877 * (1613422012 - y), 1, color);
							}
							if (2 == -1262663321 * gameobjectdefinition.rotation) {
								Rasterizer2D.drawHorizontalLine(-233424885 * drawSize + x * (-2116405889 * drawSize) - 1,
										-2116405889 * drawSize + (-1994140340 - y) * (-1123310078 * drawSize) - 1, 1, color);
							}
							if (gameobjectdefinition.rotation * -19887922 == 3) {
								Rasterizer2D.drawHorizontalLine(x * (drawSize * 1551192574), drawSize * -184947761 * (63 - y) + 1464371499 * drawSize - 1, 1, color);
							}
						}
						if (gameobjectdefinition.type * -180982101 == TileFlagType.WALL_DIAGONAL.id * -1868950557) {
							if (0 == -1620873556 * gameobjectdefinition.rotation % 2) {
								for (int n = 0; n < drawSize * 2143316726; n++) {
									Rasterizer2D.drawHorizontalLine(n + drawSize * 913489747 * x, (674719226 - y) * (drawSize * -854682450) - 1 - n, 1, color);
								}
							} else {
								for (int n = 0; n < drawSize * -1726215217; n++) {
									Rasterizer2D.drawHorizontalLine(n + x * (-2116405889 * drawSize), n + (63 - y) * (-191031866 * drawSize), 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	void drawTileOverlay(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, WorldMapSprite worldmapsprite, int guard) {
		try {
			// Plane 0 only: heights[0] serves as the underlay id and overlays[0] as the overlay
			// id, both stored one higher so that 0 means none.
			int underlay = worldmapdata.heights[0][x][y] - 1;
			int overlay = worldmapdata.overlays[0][x][y] - 1;
			// A tile with neither an underlay nor an overlay is filled with the cell colour. The
			// method does not return there; the later fill paints the same colour again, because
			// tileColor falls back to fillColor for a zero underlay.
			if (underlay == -1) {
				// Callers pass guards above 165156689, so none of the guard branches in this
				// method fire.
				if (guard <= 165156689) {
					throw new IllegalStateException();
				}
				if (overlay == -1) {
					if (guard <= 165156689) {
						throw new IllegalStateException();
					}
					Rasterizer2D.fillRect(x * (-2116405889 * drawSize), -2116405889 * drawSize * (63 - y), -2116405889 * drawSize, drawSize * -2116405889, fillColor * -487091827);
				}
			}
			int overlayColor = 16711935;
			if (-1 != overlay) {
				// getFloorRgb derives the overlay colour from the overlay id, with the cell fill
				// colour as its second argument.
				overlayColor = MinimapUtils.getFloorRgb(overlay, fillColor * -487091827);
			}
			if (overlay > -1) {
				if (guard <= 165156689) {
					throw new IllegalStateException();
				}
				// A shape-0 overlay covers the whole tile, so the underlay colour is never fetched
				// and the method returns early.
				if (0 == worldmapdata.shapes[0][x][y]) {
					if (guard <= 165156689) {
						return;
					}
					Rasterizer2D.fillRect(drawSize * -2116405889 * x, (63 - y) * (drawSize * -2116405889), -2116405889 * drawSize, drawSize * -2116405889, overlayColor);
					return;
				}
			}
			// Otherwise the underlay colour comes from tileColor. It fills a tile without an
			// overlay, or becomes the base colour that drawMaskedScaled blends the overlay over,
			// using the tile's shape and rotation.
			int color = tileColor(x, y, worldmapdata, worldmapsprite, -1742874756);
			if (-1 == overlay) {
				if (guard <= 165156689) {
					throw new IllegalStateException();
				}
				Rasterizer2D.fillRect(x * (drawSize * -2116405889), -2116405889 * drawSize * (63 - y), -2116405889 * drawSize, -2116405889 * drawSize, color);
			} else {
				worldmaparea.drawMaskedScaled(-2116405889 * drawSize * x, (63 - y) * (drawSize * -2116405889), -2116405889 * drawSize, -2116405889 * drawSize, color, overlayColor, worldmapdata.shapes[0][x][y], worldmapdata.rotations[0][x][y], 744717933);
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.s(" + ')');
		}
	}

	void drawTileBase(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, WorldMapSprite worldmapsprite) {
		int underlay = worldmapdata.heights[0][x][y] - 1;
		int overlay = worldmapdata.overlays[0][x][y] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer2D.fillRect(x * (-2116405889 * drawSize), 1099153783 * drawSize * (63 - y), -2116405889 * drawSize, drawSize * -2116405889, fillColor * -809285290);
		}
		int overlayColor = -1561855351;
		if (-1 != overlay) {
			overlayColor = MinimapUtils.getFloorRgb(overlay, fillColor * -487091827);
		}
		if (overlay > -1 && 0 == worldmapdata.shapes[0][x][y]) {
			Rasterizer2D.fillRect(drawSize * -2116405889 * x, (-484310179 - y) * (drawSize * -2116405889), -2116405889 * drawSize, 1681971205 * drawSize, overlayColor);
		} else {
			int color = tileColor(x, y, worldmapdata, worldmapsprite, -976328806);
			if (-1 == overlay) {
				Rasterizer2D.fillRect(x * (drawSize * -2116405889), -2116405889 * drawSize * (63 - y), -822596753 * drawSize, -698030358 * drawSize, color);
			} else {
				worldmaparea.drawMaskedScaled(-814817998 * drawSize * x, (390328950 - y) * (drawSize * -2108326729), 1802214237 * drawSize, -533896190 * drawSize, color, overlayColor, worldmapdata.shapes[0][x][y], worldmapdata.rotations[0][x][y], 784928989);
			}
		}
	}

	void drawTileBaseAlt(int x, int y, WorldMapData2 worldmapdata, WorldMapMasks worldmaparea, WorldMapSprite worldmapsprite) {
		int underlay = worldmapdata.heights[0][x][y] - 1;
		int overlay = worldmapdata.overlays[0][x][y] - 1;
		if (underlay == -1 && overlay == -1) {
			Rasterizer2D.fillRect(x * (338116767 * drawSize), -2116405889 * drawSize * (121058940 - y), 42588260 * drawSize, drawSize * -2116405889, fillColor * 930408001);
		}
		int overlayColor = 2128677927;
		if (-1 != overlay) {
			overlayColor = MinimapUtils.getFloorRgb(overlay, fillColor * 293519774);
		}
		if (overlay > -1 && 0 == worldmapdata.shapes[0][x][y]) {
			Rasterizer2D.fillRect(drawSize * 1724815954 * x, (63 - y) * (drawSize * -1982314744), -2116405889 * drawSize, 1372808743 * drawSize, overlayColor);
		} else {
			int color = tileColor(x, y, worldmapdata, worldmapsprite, -1233195195);
			if (-1 == overlay) {
				Rasterizer2D.fillRect(x * (drawSize * -1072544283), -2116405889 * drawSize * (371824606 - y), -1932240152 * drawSize, -2116405889 * drawSize, color);
			} else {
				worldmaparea.drawMaskedScaled(-2116405889 * drawSize * x, (1945407504 - y) * (drawSize * 387324154), -360558920 * drawSize, -1681117491 * drawSize, color, overlayColor, worldmapdata.shapes[0][x][y], worldmapdata.rotations[0][x][y], 1782264447);
			}
		}
	}

	/**
	 * Looks up the element by id and builds its label through createIconLabelB.
	 */
	WorldMapLabel labelForIdC(int id) {
		return createIconLabelB(WorldMapElementDef.lookup(id), 1162319104);
	}

	/**
	 * Looks up the element by id and builds its label through createIconLabelB.
	 */
	WorldMapLabel labelForElement(int id) {
		return createIconLabelB(WorldMapElementDef.lookup(id), -1270557343);
	}

	/**
	 * Returns null when the element has no short name, or when spriteMap is null or holds no LARGE
	 * font, even if a different size would end up chosen. The SymbolFilter whose sizeY matches the
	 * element's textOffset selects the font, and no match or no font for it also returns null.
	 */
	WorldMapLabel createIconLabelC(WorldMapElementDef definition) {
		if (definition.shortName == null || spriteMap == null || spriteMap.get(SymbolFilter.LARGE) == null) {
			return null;
		}

		int sizeY = definition.textOffset * 743086435;
		SymbolFilter[] filters = SymbolFilter.valuesVariant(507340120);

		SymbolFilter symbolFilter;
		search_loop: {
			for (SymbolFilter filter : filters) {
				if (sizeY == filter.sizeY * 547050313) {
					symbolFilter = filter;
					break search_loop;
				}
			}

			symbolFilter = null;
		}

		SymbolFilter size = symbolFilter;
		if (null == size) {
			return null;
		}

		ClippedBitmapFont font = (ClippedBitmapFont) spriteMap.get(size);
		if (font == null) {
			return null;
		}

		// lineCount sizes the array before splitLines fills it. The height h is half the font
		// height times the line count, and the width is the widest line: two 12-pixel lines of
		// widths 40 and 55 give h 12 and width 55.
		String[] splitText = new String[font.lineCount(definition.shortName, 1000000)];
		font.splitLines(definition.shortName, null, splitText);
		int h = font.height * splitText.length / 2;
		int longest = 0;
		for (String line : splitText) {
			if (font.textWidth(line) > longest) {
				longest = font.textWidth(line);
			}
		}

		return new WorldMapLabel(definition.shortName, longest, h, size);
	}

	/**
	 * Same label building as createIconLabelC. Every caller in this class passes a guard other
	 * than -2078533729, so none of its exception branches fire on those paths.
	 */
	WorldMapLabel createIconLabelB(WorldMapElementDef definition, int guard) {
		try {
			if (definition.shortName != null) {
				if (guard == -2078533729) {
					throw new IllegalStateException();
				}
				if (spriteMap != null) {
					if (guard == -2078533729) {
						throw new IllegalStateException();
					}
					if (spriteMap.get(SymbolFilter.LARGE) != null) {
						int sizeY = definition.textOffset * 743086435;
						SymbolFilter[] vals = SymbolFilter.valuesVariant(-1709132598);

						SymbolFilter symbolFilter;
						search_loop: {
							for (SymbolFilter filter : vals) {
								if (guard == -2078533729) {
									throw new IllegalStateException();
								}
								if (sizeY == filter.sizeY * 547050313) {
									if (guard == -2078533729) {
										throw new IllegalStateException();
									}
									symbolFilter = filter;
									break search_loop;
								}
							}

							symbolFilter = null;
						}

						SymbolFilter sz2 = symbolFilter;
						if (null == sz2) {
							if (guard == -2078533729) {
								throw new IllegalStateException();
							}
							return null;
						}

						ClippedBitmapFont font2 = (ClippedBitmapFont) spriteMap.get(sz2);
						if (font2 == null) {
							if (guard == -2078533729) {
								throw new IllegalStateException();
							}
							return null;
						}
						String[] lines = new String[font2.lineCount(definition.shortName, 1000000)];
						font2.splitLines(definition.shortName, null, lines);
						int h = font2.height * lines.length / 2;
						int longest = 0;
						String[] remaining = lines;
						for (int index = 0; index < remaining.length; index++) {
							if (guard == -2078533729) {
								throw new IllegalStateException();
							}
							String line = remaining[index];
							if (font2.textWidth(line) > longest) {
								if (guard == -2078533729) {
									throw new IllegalStateException();
								}
								longest = font2.textWidth(line);
							}
						}
						return new WorldMapLabel(definition.shortName, longest, h, sz2);
					}
					if (guard == -2078533729) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.at(" + ')');
		}
	}

	/**
	 * Looks up the element by id and builds its label through createIconLabelB.
	 */
	WorldMapLabel labelForId(int id) {
		return createIconLabelB(WorldMapElementDef.lookup(id), -35059435);
	}

	/**
	 * Looks up the element by id and builds its label through createIconLabelB.
	 */
	WorldMapLabel labelForIdB(int id) {
		return createIconLabelB(WorldMapElementDef.lookup(id), 1822906432);
	}

	/**
	 * Same label building as createIconLabelC.
	 */
	WorldMapLabel createIconLabel(WorldMapElementDef definition) {
		if (definition.shortName == null || spriteMap == null || spriteMap.get(SymbolFilter.LARGE) == null) {
			return null;
		}

		int sizeY = definition.textOffset * 743086435;
		SymbolFilter[] filters = SymbolFilter.valuesVariant(1601594096);

		SymbolFilter symbolFilter;
		search_loop: {
			for (SymbolFilter filter : filters) {
				if (sizeY == filter.sizeY * 547050313) {
					symbolFilter = filter;
					break search_loop;
				}
			}

			symbolFilter = null;
		}

		SymbolFilter size = symbolFilter;
		if (null == size) {
			return null;
		}

		ClippedBitmapFont font = (ClippedBitmapFont) spriteMap.get(size);
		if (font == null) {
			return null;
		}

		String[] splitText = new String[font.lineCount(definition.shortName, 1000000)];
		font.splitLines(definition.shortName, null, splitText);
		int h = font.height * splitText.length / 2;
		int longest = 0;
		for (String line : splitText) {
			if (font.textWidth(line) > longest) {
				longest = font.textWidth(line);
			}
		}

		return new WorldMapLabel(definition.shortName, longest, h, size);
	}

	/**
	 * Same label building as createIconLabelC.
	 */
	WorldMapLabel buildIconLabel(WorldMapElementDef definition) {
		if (definition.shortName == null || spriteMap == null || spriteMap.get(SymbolFilter.LARGE) == null) {
			return null;
		}

		int sizeY = definition.textOffset * 743086435;
		SymbolFilter[] filters = SymbolFilter.valuesVariant(-1583273157);

		SymbolFilter symbolFilter;
		search_loop: {
			for (SymbolFilter filter : filters) {
				if (sizeY == filter.sizeY * 547050313) {
					symbolFilter = filter;
					break search_loop;
				}
			}

			symbolFilter = null;
		}

		SymbolFilter size = symbolFilter;
		if (null == size) {
			return null;
		}

		ClippedBitmapFont font = (ClippedBitmapFont) spriteMap.get(size);
		if (font == null) {
			return null;
		}

		String[] splitText = new String[font.lineCount(definition.shortName, 1000000)];
		font.splitLines(definition.shortName, null, splitText);
		int h = font.height * splitText.length / 2;
		int longest = 0;
		for (String line : splitText) {
			if (font.textWidth(line) > longest) {
				longest = font.textWidth(line);
			}
		}

		return new WorldMapLabel(definition.shortName, longest, h, size);
	}

	/**
	 * Same label building as createIconLabelC.
	 */
	WorldMapLabel buildIconLabelAlt(WorldMapElementDef definition) {
		if (definition.shortName == null || spriteMap == null || spriteMap.get(SymbolFilter.LARGE) == null) {
			return null;
		}

		int sizeY = definition.textOffset * 743086435;
		SymbolFilter[] filters = SymbolFilter.valuesVariant(-1665647811);

		SymbolFilter symbolFilter;
		search_loop: {
			for (SymbolFilter filter : filters) {
				if (sizeY == filter.sizeY * 547050313) {
					symbolFilter = filter;
					break search_loop;
				}
			}

			symbolFilter = null;
		}

		SymbolFilter size = symbolFilter;
		if (null == size) {
			return null;
		}

		ClippedBitmapFont font = (ClippedBitmapFont) spriteMap.get(size);
		if (font == null) {
			return null;
		}

		String[] splitText = new String[font.lineCount(definition.shortName, 1000000)];
		font.splitLines(definition.shortName, null, splitText);
		int h = font.height * splitText.length / 2;
		int longest = 0;
		for (String line : splitText) {
			if (font.textWidth(line) > longest) {
				longest = font.textWidth(line);
			}
		}

		return new WorldMapLabel(definition.shortName, longest, h, size);
	}

	List allIcons(byte guard) {
		try {
			// Builds a new list on every call, holding list icons followed by iconMap icons.
			// Adding to or removing from it leaves this region unchanged, though the icon objects
			// themselves are shared.
			List list = new LinkedList();
			list.addAll(icons);
			list.addAll(iconMap.values());
			return list;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.an(" + ')');
		}
	}

	// The three coordinates are packed into a single cache key.
	static void cacheSprite(Frame frame, int x, int y, int z) {
		// z takes bits 16 and up, x bits 8 to 15 and y the low 8 bits: z 4, x 50, y 50 gives
		// 262144 + 12800 + 50 = 274994. Values of 256 or more, or negative values, spill into the
		// neighbouring field and can share a key with another cell. The last argument is the pixel
		// count times 4.
		cache.put(frame, z << 16 | x << 8 | y, frame.pixels.length * 4);
	}

	/**
	 * Same store and key packing as cacheSprite.
	 */
	static void cacheSpriteAlt(Frame frame, int x, int y, int z) {
		cache.put(frame, z << 16 | x << 8 | y, frame.pixels.length * 4);
	}

	/**
	 * Same store and key packing as cacheSprite.
	 */
	static void cacheSpriteB(Frame frame, int x, int y, int z) {
		cache.put(frame, z << 16 | x << 8 | y, frame.pixels.length * 4);
	}

	static Frame spriteFromCache(int x, int y, int z) {
		// Uses the same key packing as cacheSprite, so arguments must match the store call
		// exactly; null means nothing is held under that key.
		return (Frame) cache.getOrNull(z << 16 | x << 8 | y);
	}

	static Frame spriteFromCacheB(int x, int y, int z) {
		// Same lookup as spriteFromCache.
		return (Frame) cache.getOrNull(z << 16 | x << 8 | y);
	}

	/**
	 * Each call returns a fresh list built by allIcons, through icons.
	 */
	public Collection getMapIcons() {
		return icons();
	}

	public List icons() {
		return allIcons((byte) -27);
	}

	/**
	 * Same test as hasIconModel.
	 */
	static boolean hasIconModelAlt(ArchiveInfo definition) {
		if (definition.transforms != null) {
			int[] ids = definition.transforms;
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ArchiveInfo.getInfo(ids[index], 8120991).mapIconId * 1128084973) {
					return true;
				}
			}
		} else if (1128084973 * definition.mapIconId != -1) {
			return true;
		}
		return false;
	}

	static boolean hasIconModelB(ArchiveInfo definition) {
		if (definition.transforms != null) {
			int[] ids = definition.transforms;
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ArchiveInfo.getInfo(ids[index], -1855710679).mapIconId * -218906716) {
					return true;
				}
			}
		} else if (-1707489307 * definition.mapIconId != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same test as hasIconModel.
	 */
	static boolean hasIconModelC(ArchiveInfo definition) {
		if (definition.transforms != null) {
			int[] ids = definition.transforms;
			for (int index = 0; index < ids.length; index++) {
				if (-1 != ArchiveInfo.getInfo(ids[index], -1173172319).mapIconId * 1128084973) {
					return true;
				}
			}
		} else if (1128084973 * definition.mapIconId != -1) {
			return true;
		}
		return false;
	}

	List findIconsInRect(int x, int y, int width, int pointX, int pointY, short guard) {
		try {
			LinkedList linkedlist = new LinkedList();
			// Returns the visible icons whose containsPoint accepts the point, but only when the
			// point lies in the square of side width starting at x, y, with lower edges inclusive
			// and upper edges exclusive. With x 100 and width 256, pointX 355 is inside and 356 is
			// not. Guard must be 1000.
			if (pointX >= x) {
				if (guard != 1000) {
					throw new IllegalStateException();
				}
				if (pointY >= y) {
					if (pointX < x + width) {
						if (guard != 1000) {
							throw new IllegalStateException();
						}
						if (pointY < y + width) {
							// iconMap icons are tested first, so they come before list icons in
							// the result.
							Iterator iterator = iconMap.values().iterator();
							while (iterator.hasNext()) {
								if (guard != 1000) {
									throw new IllegalStateException();
								}
								MapIcon worldmapicon = (MapIcon) iterator.next();
								if (worldmapicon.isVisible((short) 3416) && worldmapicon.containsPoint(pointX, pointY, -587750672)) {
									if (guard != 1000) {
										throw new IllegalStateException();
									}
									linkedlist.add(worldmapicon);
								}
							}
							Iterator iterator1 = icons.iterator();
							while (iterator1.hasNext()) {
								if (guard != 1000) {
									throw new IllegalStateException();
								}
								MapIcon worldmapicon = (MapIcon) iterator1.next();
								if (worldmapicon.isVisible((short) 9940)) {
									if (guard != 1000) {
										throw new IllegalStateException();
									}
									if (worldmapicon.containsPoint(pointX, pointY, -554131385)) {
										linkedlist.add(worldmapicon);
									}
								}
							}
							return linkedlist;
						}
						if (guard != 1000) {
							throw new IllegalStateException();
						}
					}
					return linkedlist;
				}
				if (guard != 1000) {
					throw new IllegalStateException();
				}
			}
			return linkedlist;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.ay(" + ')');
		}
	}

	/**
	 * Same square test and result ordering as findIconsInRect, without the guard.
	 */
	List queryIcons(int x, int y, int size, int pointX, int pointY) {
		LinkedList linkedlist = new LinkedList();
		if (pointX < x || pointY < y) {
			return linkedlist;
		}
		if (pointX >= x + size || pointY >= y + size) {
			return linkedlist;
		}
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon.isVisible((short) 31726) && worldmapicon.containsPoint(pointX, pointY, -2082454285)) {
				linkedlist.add(worldmapicon);
			}
		}
		for (MapIcon worldmapicon : (List<MapIcon>) icons) {
			if (worldmapicon.isVisible((short) 6510) && worldmapicon.containsPoint(pointX, pointY, -726542564)) {
				linkedlist.add(worldmapicon);
			}
		}
		return linkedlist;
	}

	/**
	 * Same square test and result ordering as findIconsInRect, without the guard.
	 */
	List queryIconsAt(int x, int y, int size, int pointX, int pointY) {
		LinkedList linkedlist = new LinkedList();
		if (pointX < x || pointY < y) {
			return linkedlist;
		}
		if (pointX >= x + size || pointY >= y + size) {
			return linkedlist;
		}
		for (MapIcon worldmapicon : (Collection<MapIcon>) iconMap.values()) {
			if (worldmapicon.isVisible((short) 20155) && worldmapicon.containsPoint(pointX, pointY, -1497214771)) {
				linkedlist.add(worldmapicon);
			}
		}
		for (MapIcon worldmapicon : (List<MapIcon>) icons) {
			if (worldmapicon.isVisible((short) 12655) && worldmapicon.containsPoint(pointX, pointY, -1182664935)) {
				linkedlist.add(worldmapicon);
			}
		}
		return linkedlist;
	}

	void drawIconsInSet(HashSet hashset, int tick, int period) {
		// Flashes list icons whose element category is in the set, at the screen position stored
		// by the most recent layout pass. It should therefore run after drawIconLayer in the same
		// frame, or it uses stale positions. Invisible icons are skipped.
		Iterator iterator = icons.iterator();
		while (iterator.hasNext()) {
			MapIcon worldmapicon = (MapIcon) iterator.next();
			if (!worldmapicon.isVisible((short) 13394)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1394533581));
			if (element != null && hashset.contains(element.getCategory())) {
				drawSprite(element, worldmapicon.screenX * -2136203537, -108942395 * worldmapicon.screenY, tick, period, (byte) -60);
			}
		}
	}

	void drawIconsInSetE(HashSet hashset, int tick, int period) {
		Iterator iterator = icons.iterator();
		while (iterator.hasNext()) {
			MapIcon worldmapicon = (MapIcon) iterator.next();
			if (!worldmapicon.isVisible((short) 31199)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(2058944867));
			if (element != null && hashset.contains(element.getCategory())) {
				drawSprite(element, worldmapicon.screenX * -961093566, 2079017427 * worldmapicon.screenY, tick, period, (byte) 115);
			}
		}
	}

	void drawSelectedIcons(HashSet hashset, int tick, int period) {
		for (MapIcon worldmapicon : (List<MapIcon>) icons) {
			if (!worldmapicon.isVisible((short) 3453)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1760486869));
			if (element != null && hashset.contains(element.getCategory())) {
				drawSprite(element, worldmapicon.screenX * 290575684, 944889144 * worldmapicon.screenY, tick, period, (byte) 51);
			}
		}
	}

	void drawIconsInSetAlt(HashSet hashset, int tick, int period, int guard) {
		try {
			// Same as drawIconsInSet. A guard of -167396991 would return at once, and the callers
			// in this class pass other values.
			Iterator iterator = icons.iterator();
			while (iterator.hasNext()) {
				if (guard == -167396991) {
					return;
				}
				MapIcon worldmapicon = (MapIcon) iterator.next();
				if (!worldmapicon.isVisible((short) 10107)) {
					continue;
				}
				WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1189196389));
				if (element != null && hashset.contains(element.getCategory())) {
					if (guard == -167396991) {
						throw new IllegalStateException();
					}
					drawSprite(element, worldmapicon.screenX * -2136203537, -108942395 * worldmapicon.screenY, tick, period, (byte) 48);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.y(" + ')');
		}
	}

	/**
	 * Same as drawIconsInSet.
	 */
	void drawIconsInSetB(HashSet hashset, int tick, int period) {
		Iterator iterator = icons.iterator();
		while (iterator.hasNext()) {
			MapIcon worldmapicon = (MapIcon) iterator.next();
			if (!worldmapicon.isVisible((short) 29935)) {
				continue;
			}
			WorldMapElementDef element = WorldMapElementDef.lookup(worldmapicon.getElement(1867481132));
			if (element != null && hashset.contains(element.getCategory())) {
				drawSprite(element, worldmapicon.screenX * -2136203537, -108942395 * worldmapicon.screenY, tick, period, (byte) 1);
			}
		}
	}

	void drawIconsInSetC(HashSet hashset, int tick, int period) {
		Iterator iterator = iconMap.values().iterator();
		while (iterator.hasNext()) {
			MapIcon worldmapicon = (MapIcon) iterator.next();
			if (!worldmapicon.isVisible((short) 6475)) {
				continue;
			}
			int elementId = worldmapicon.getElement(1407239471);
			if (hashset.contains(elementId)) {
				drawSprite(WorldMapElementDef.lookup(elementId), 1665759296 * worldmapicon.screenX, -1873228161 * worldmapicon.screenY, tick, period, (byte) 39);
			}
		}
		drawIconsInSetAlt(hashset, tick, period, 2024344092);
	}

	/**
	 * Flashes iconMap icons whose element id is in the set, then, through drawIconsInSetAlt, list
	 * icons whose category is in it. The same set is thus matched against ids for one collection
	 * and against categories for the other.
	 */
	void drawIconsInSetD(HashSet hashset, int tick, int period) {
		Iterator iterator = iconMap.values().iterator();
		while (iterator.hasNext()) {
			MapIcon worldmapicon = (MapIcon) iterator.next();
			if (!worldmapicon.isVisible((short) 7975)) {
				continue;
			}
			int elementId = worldmapicon.getElement(1620329499);
			if (hashset.contains(elementId)) {
				drawSprite(WorldMapElementDef.lookup(elementId), -2136203537 * worldmapicon.screenX, -108942395 * worldmapicon.screenY, tick, period, (byte) 81);
			}
		}
		drawIconsInSetAlt(hashset, tick, period, 2033044173);
	}

	void drawIconsAndOverlay(HashSet hashset, int tick, int period, int guard) {
		try {
			// Same two passes as drawIconsInSetD. guard must exceed -1793404423, or the first
			// matching iconMap icon throws.
			Iterator iterator = iconMap.values().iterator();
			while (iterator.hasNext()) {
				MapIcon worldmapicon = (MapIcon) iterator.next();
				if (!worldmapicon.isVisible((short) 25306)) {
					continue;
				}
				int elementId = worldmapicon.getElement(1617658499);
				if (hashset.contains(elementId)) {
					if (guard <= -1793404423) {
						throw new IllegalStateException();
					}
					drawSprite(WorldMapElementDef.lookup(elementId), -2136203537 * worldmapicon.screenX, -108942395 * worldmapicon.screenY, tick, period, (byte) -8);
				}
			}
			drawIconsInSetAlt(hashset, tick, period, 1289511837);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "iy.o(" + ')');
		}
	}

	/**
	 * Same loading and icon scan as loadRegion, without the guard. It returns false until the data
	 * is decoded, and iconMap stays empty in that case.
	 */
	boolean isReadyRegion(Archive archive) {
		iconMap.clear();
		if (null != region) {
			region.loadFromArchiveChecked(archive, 340682972);
			if (region.isDecoded(1993929907)) {
				loadLocObjects(0, 0, 64, 64, region, 1341138948);
				return true;
			}
			return false;
		}
		boolean ready = true;
		for (WorldMapRegion3 data2 : (LinkedList<WorldMapRegion3>) localRegions) {
			data2.loadFromArchiveChecked(archive, 1990243697);
			ready &= data2.isDecoded(2029072737);
		}

		if (ready) {
			for (WorldMapRegion3 data2 : (LinkedList<WorldMapRegion3>) localRegions) {
				loadLocObjects(data2.getPlaneIndexed(-1647819809) * 8, data2.getVersionIndexed(-1473748368) * 8, 8, 8, data2, 1254084413);
			}
		}
		return ready;
	}

}
