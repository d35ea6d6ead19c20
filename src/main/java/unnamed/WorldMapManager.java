package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The world map: the area definitions, the area shown now (its composite data cut into 64x64
 * blocks, WorldMapRegionImpl), the view (centre in map tiles and zoom), the element and category
 * toggles, the flashing elements and the script icon cursor. The 66xx script ops
 * (ClientCommand.runClientCommand) drive it.
 *
 * Map tiles are the coordinates the map is drawn in (an area's sections map them to real tiles,
 * MapEntity.getRegionAt and getLayerDataAt). The map's y grows upwards, the screen's downwards.
 */
public class WorldMapManager
{
	/** Zoom percent at which a tile is 4 pixels wide (a block 256 pixels). */
	static final int BASE_ZOOM = 100;
	/** Ticks of one flash period (drawn in its first half). */
	static final int FLASH_PERIOD = 50;

	/** Area definitions (base group, one file per area) and composite data (named by area). */
	Archive mapArchive;
	/** Tile data of the squares and chunks (WorldMapData2.loadFromArchiveChecked). */
	Archive groundArchive;
	/** Ground colour sprites, one group per square (WorldMapRegionImpl.loadArea). */
	Archive spriteArchive;
	/** Fonts keyed by SymbolFilter, for the labels. */
	HashMap fonts;
	RawSprite[] mapScenes;

	final HashMap areas = new HashMap();
	WorldMapLoader loader;
	/** Area asked for by setCurrentMap while its composite data is loading. */
	MapEntity pending;
	/** The area shown and its data. */
	MapEntity current;
	WorldMapArea currentData;
	WorldMapRegionImpl[][] blocks;
	/** Block of blocks[0][0], in 64-tile units. */
	int blockBaseX;
	int blockBaseY;
	WorldMapMasks masks;

	/** Centre of the view in map tiles; target is where a smooth jump is heading (-1: none). */
	int displayX = -1;
	int displayY = -1;
	int targetX = -1;
	int targetY = -1;
	int zoom = BASE_ZOOM;
	int viewWidth;
	int viewHeight;
	/** A drag of the map is on; dragX/dragY is where the mouse was when the view last followed. */
	boolean dragging;
	int dragX;
	int dragY;

	boolean elementsVisible = true;
	boolean labelsVisible = true;
	final HashSet disabledElements = new HashSet();
	final HashSet disabledCategories = new HashSet();
	int flashElement = -1;
	int flashCategory = -1;
	int flashCycle;

	List iconCursor;
	Iterator iconIterator;

	WorldMapManager()
	{
	}

	/**
	 * Reads every area definition of the base group. A missing group leaves the map without
	 * areas.
	 */
	void init(Archive mapArchive, Archive groundArchive, Archive spriteArchive, HashMap fonts, RawSprite[] mapScenes)
	{
		this.mapArchive = mapArchive;
		this.groundArchive = groundArchive;
		this.spriteArchive = spriteArchive;
		this.fonts = fonts;
		this.mapScenes = mapScenes;
		this.loader = new WorldMapLoader(mapArchive);
		// A second init drops the old definitions, while current and pending stay as they were.
		this.areas.clear();
		int group = mapArchive.getGroupId(WorldMapCacheName.baseGroup.name, (byte) 0);
		if (group < 0)
		{
			return;
		}
		int count = mapArchive.getFileCount(group, (byte) 0);
		// Areas are keyed by file index, which getMapById takes as the id. Missing files are
		// skipped.
		for (int file = 0; file < count; ++file)
		{
			byte[] data = mapArchive.getFile(group, file, (byte) 1);
			if (data != null)
			{
				MapEntity area = new MapEntity();
				area.decode(new Buffer(data), file, (byte) 0);
				this.areas.put(file, area);
			}
		}
	}

	MapEntity getMapById(int id, int guard)
	{
		return (MapEntity) this.areas.get(id);
	}

	MapEntity getCurrentMap(int guard)
	{
		return this.current;
	}

	int getCurrentMapId(int guard)
	{
		return this.current == null ? -1 : this.current.getId(0);
	}

	/** Starts loading the area's composite data; it is shown once loaded (see update). */
	void setCurrentMap(int id, int guard)
	{
		MapEntity area = this.getMapById(id, 0);
		// Asking again for the shown or loading area does nothing, so its load is not restarted.
		if (area == null || area == this.current || area == this.pending)
		{
			return;
		}
		this.pending = area;
		// Any other pending area is replaced, and the loader moves to this area's name.
		this.loader.setArchiveName(area.name);
		// Tried at once, so an area whose data is already there is shown within this call.
		this.update();
	}

	/** True once an area is shown and no other is loading. */
	boolean isLoaded(byte guard)
	{
		this.update();
		// Polling this also moves the load on.
		return this.current != null && this.pending == null;
	}

	/** Moves the staged loading on and switches to the pending area once all stages loaded. */
	void update()
	{
		// Below 100 the stages are still loading; each call moves them on.
		if (this.pending == null || this.loader.advanceState(0) < 100)
		{
			return;
		}
		MapEntity area = this.pending;
		// Details come from the base group's file named after the area, and composite data from
		// the area's own group.
		byte[] details = this.getNamedFile(WorldMapCacheName.baseGroup.name, area.name);
		byte[] composite = this.getNamedFile(area.name, WorldMapCacheName.finalGroup.name);
		// Missing files keep pending set, so every later update tries again while current stays
		// shown.
		if (details == null || composite == null)
		{
			return;
		}
		WorldMapArea data = new WorldMapArea();
		data.readFullArea(new Buffer(details), new Buffer(composite), area.getId(0), false);
		this.show(area, data);
	}

	/**
	 * A file looked up by group name and file name; null when either name is missing.
	 */
	byte[] getNamedFile(String groupName, String fileName)
	{
		int group = this.mapArchive.getGroupId(groupName, (byte) 0);
		if (group < 0)
		{
			return null;
		}
		int file = this.mapArchive.getFileId(group, fileName, 0);
		return file < 0 ? null : this.mapArchive.getFile(group, file, (byte) 1);
	}

	/**
	 * Shows an area whose data is read: cuts it into blocks (one per square, or per 64x64 block
	 * holding chunks) and centres the view on the area's origin when nothing was shown.
	 */
	void show(MapEntity area, WorldMapArea data)
	{
		this.pending = null;
		this.current = area;
		this.currentData = data;
		this.blockBaseX = data.getMinX((byte) 0);
		this.blockBaseY = data.getMinY(0);
		// Block counts are inclusive: min 48 and max 52 give 5 columns.
		int width = data.getMaxX((byte) 0) - this.blockBaseX + 1;
		int height = data.fetchMaxY(0) - this.blockBaseY + 1;
		// Clamped so that an area whose minimum lies past its maximum gets an empty grid.
		this.blocks = new WorldMapRegionImpl[Math.max(width, 0)][Math.max(height, 0)];
		for (Iterator it = data.sectionTypes.iterator(); it.hasNext();)
		{
			WorldMapData square = (WorldMapData) it.next();
			WorldMapRegionImpl block = this.createBlock(square.planeCount * 183398775, square.regionSizeY * -232473513);
			if (block != null)
			{
				block.setRegion(square, data.areaSections, 0);
			}
		}
		HashSet chunkBlocks = new HashSet();
		for (Iterator it = data.overlayEntries.iterator(); it.hasNext();)
		{
			WorldMapRegion3 chunk = (WorldMapRegion3) it.next();
			WorldMapRegionImpl block = this.createBlock(chunk.getPlaneCount(0), chunk.getRegionSizeY(0));
			// Several chunks may share a block. A block already in the set is not given the chunks
			// again.
			if (block != null && chunkBlocks.add(block))
			{
				block.addLocalRegions(data.overlayEntries, data.areaSections);
			}
		}
		// Only the first shown area sets the centre; later switches keep the view where it was.
		if (this.displayX < 0)
		{
			TileCoordinate origin = area.copyRegion(0);
			int[] mapped = area.getLayerDataAt(origin.getPlane(), origin.getX(), origin.getY(), 0);
			if (mapped != null)
			{
				this.setCentre(mapped[0], mapped[1]);
			}
			else
			{
				// Fallback to the middle block's corner: base 48 with width 5 gives x 3200.
				this.setCentre((this.blockBaseX + width / 2) * 64, (this.blockBaseY + height / 2) * 64);
			}
		}
		this.iconCursor = null;
		this.iconIterator = null;
	}

	/**
	 * The block at absolute block coordinates, made on first use; null outside the grid that show
	 * allocated.
	 */
	WorldMapRegionImpl createBlock(int blockX, int blockY)
	{
		int x = blockX - this.blockBaseX;
		int y = blockY - this.blockBaseY;
		if (x < 0 || y < 0 || x >= this.blocks.length || y >= this.blocks[x].length)
		{
			return null;
		}
		if (this.blocks[x][y] == null)
		{
			this.blocks[x][y] = new WorldMapRegionImpl(blockX, blockY, 0, this.fonts);
		}
		return this.blocks[x][y];
	}

	/**
	 * Like createBlock but never creates a block; null before any area has been shown.
	 */
	WorldMapRegionImpl getBlock(int blockX, int blockY)
	{
		if (this.blocks == null)
		{
			return null;
		}
		int x = blockX - this.blockBaseX;
		int y = blockY - this.blockBaseY;
		if (x < 0 || y < 0 || x >= this.blocks.length || y >= this.blocks[x].length)
		{
			return null;
		}
		return this.blocks[x][y];
	}

	/**
	 * Cancels any glide, so the view stays where it was put.
	 */
	void setCentre(int x, int y)
	{
		this.displayX = x;
		this.displayY = y;
		this.targetX = -1;
		this.targetY = -1;
	}

	/**
	 * Shows the area holding the real tile (the current one when it holds it) and centres on the
	 * tile's map position; instant false lets the view glide there.
	 */
	void jumpTo(int plane, int x, int y, boolean instant, byte guard)
	{
		MapEntity area = this.current;
		// The current area is kept when it holds the tile. When no area holds it, the current one
		// is still used.
		if (area == null || !area.containsCoords(plane, x, y, (byte) 0))
		{
			MapEntity found = this.findMapAt(plane, x, y, 0);
			if (found != null)
			{
				area = found;
			}
		}
		if (area == null)
		{
			return;
		}
		if (area != this.current)
		{
			// This only starts loading; the tile is mapped through the target area before that
			// area is shown.
			this.setCurrentMap(area.getId(0), 0);
		}
		int[] mapped = area.getLayerDataAt(plane, x, y, 0);
		if (mapped == null)
		{
			return;
		}
		// A glide needs a centre to start from, so without one the view jumps.
		if (instant || this.displayX < 0)
		{
			this.setCentre(mapped[0], mapped[1]);
		}
		else
		{
			this.targetX = mapped[0];
			this.targetY = mapped[1];
		}
	}

	/**
	 * Sets the glide target only; draw moves the view towards it.
	 */
	void jumpToDisplayCoord(int x, int y, int guard)
	{
		this.targetX = x;
		this.targetY = y;
	}

	void jumpToDisplayCoordInstant(int x, int y, short guard)
	{
		this.setCentre(x, y);
	}

	/** A real tile of the current area, mapped; a tile outside it does nothing. */
	void jumpToSourceCoord(int plane, int x, int y, byte guard)
	{
		int[] mapped = this.current == null ? null : this.current.getLayerDataAt(plane, x, y, 0);
		if (mapped != null)
		{
			this.jumpToDisplayCoord(mapped[0], mapped[1], 0);
		}
	}

	void jumpToSourceCoordInstant(int plane, int x, int y, int guard)
	{
		int[] mapped = this.current == null ? null : this.current.getLayerDataAt(plane, x, y, 0);
		if (mapped != null)
		{
			this.setCentre(mapped[0], mapped[1]);
		}
	}

	/** Moves the view a step towards the target: a tenth of the way, at least one tile. */
	void stepTowardsTarget()
	{
		// A negative target x means no glide, so a glide towards a negative x never runs.
		if (this.targetX < 0)
		{
			return;
		}
		this.displayX += step(this.targetX - this.displayX);
		this.displayY += step(this.targetY - this.displayY);
		// Each axis moves on its own, and the glide ends only when both have arrived.
		if (this.displayX == this.targetX && this.displayY == this.targetY)
		{
			this.targetX = -1;
			this.targetY = -1;
		}
	}

	static int step(int distance)
	{
		// A tenth, cut towards zero: 35 moves 3, 7 moves 1 and -7 moves -1. It never overshoots,
		// so the view ends exactly on the target.
		int move = distance / 10;
		if (move == 0)
		{
			move = Integer.signum(distance);
		}
		return move;
	}

	int getDisplayX(int guard)
	{
		return this.displayX;
	}

	int getDisplayY(int guard)
	{
		return this.displayY;
	}

	int getZoomLevel(byte guard)
	{
		return this.zoom;
	}

	/** Zoom in percent; values below 1 are ignored. */
	void setZoomLevel(int zoom, int guard)
	{
		// Kept at 1 or more, because the view sizes and drawing divide by the pixels per tile.
		if (zoom > 0)
		{
			this.zoom = zoom;
		}
	}

	/** Pixels per tile: 4 at BASE_ZOOM. */
	float getPixelsPerTile()
	{
		// Example: zoom 50 gives 2 pixels per tile, and 200 gives 8.
		return this.zoom * 4.0F / BASE_ZOOM;
	}

	/** The view's size in tiles (0 before the map was drawn). */
	int getViewWidth(byte guard)
	{
		return (int) (this.viewWidth / this.getPixelsPerTile());
	}

	int getViewHeight(int guard)
	{
		return (int) (this.viewHeight / this.getPixelsPerTile());
	}

	/** The real tile under the centre of the view, or null. */
	TileCoordinate getFocusTile(int guard)
	{
		if (this.current == null || this.displayX < 0)
		{
			return null;
		}
		return this.current.getRegionAt(this.displayX, this.displayY, (byte) 0);
	}

	/** The area holding the real tile; the current one is preferred. */
	MapEntity findMapAt(int plane, int x, int y, int guard)
	{
		if (this.current != null && this.current.containsCoords(plane, x, y, (byte) 0))
		{
			return this.current;
		}
		for (Iterator it = this.areas.values().iterator(); it.hasNext();)
		{
			MapEntity area = (MapEntity) it.next();
			if (area.containsCoords(plane, x, y, (byte) 0))
			{
				return area;
			}
		}
		return null;
	}

	void flashElement(int element, int guard)
	{
		this.flashElement = element;
		// Element and category share one start cycle, so starting either one restarts the other's
		// flash phase.
		this.flashCycle = client.cycle * -1399173809;
	}

	void stopElementFlash(int guard)
	{
		this.flashElement = -1;
	}

	void flashCategory(int category, int guard)
	{
		this.flashCategory = category;
		this.flashCycle = client.cycle * -1399173809;
	}

	void stopCategoryFlash(int guard)
	{
		this.flashCategory = -1;
	}

	void setElementsVisible(boolean visible, byte guard)
	{
		this.elementsVisible = visible;
	}

	boolean areElementsVisible(short guard)
	{
		return this.elementsVisible;
	}

	void setLabelsVisible(boolean visible, int guard)
	{
		this.labelsVisible = visible;
	}

	void setElementEnabled(int element, boolean enabled, byte guard)
	{
		if (enabled)
		{
			this.disabledElements.remove(element);
		}
		else
		{
			this.disabledElements.add(element);
		}
	}

	void setCategoryEnabled(int category, boolean enabled, int guard)
	{
		if (enabled)
		{
			this.disabledCategories.remove(category);
		}
		else
		{
			this.disabledCategories.add(category);
		}
	}

	void toggleElement(int element, byte guard)
	{
		// While all elements are hidden this enables the element, because isElementEnabled is then
		// false for every element.
		this.setElementEnabled(element, !this.isElementEnabled(element, 0), (byte) 0);
	}

	void toggleCategory(int category, int guard)
	{
		this.setCategoryEnabled(category, !this.isCategoryEnabled(category, (byte) 0), 0);
	}

	void resetToggles(int guard)
	{
		this.disabledElements.clear();
		this.disabledCategories.clear();
	}

	/** False while all elements are hidden or this one is switched off. */
	boolean isElementEnabled(int element, int guard)
	{
		// The element's own switch is kept while all elements are hidden, and it applies again
		// once they show.
		return this.elementsVisible && !this.disabledElements.contains(element);
	}

	boolean isCategoryEnabled(int category, byte guard)
	{
		return !this.disabledCategories.contains(category);
	}

	/**
	 * Drops the built block images (they are rebuilt when drawn again) and the masks, freeing
	 * their memory.
	 */
	void flush(int guard)
	{
		// The cache belongs to WorldMapRegionImpl rather than this manager, so every cached block
		// image goes.
		WorldMapRegionImpl.cache.flush();
		this.masks = null;
	}

	/** Every icon of the shown area, block by block. */
	List allIcons()
	{
		ArrayList list = new ArrayList();
		if (this.blocks != null)
		{
			for (int x = 0; x < this.blocks.length; ++x)
			{
				for (int y = 0; y < this.blocks[x].length; ++y)
				{
					if (this.blocks[x][y] != null)
					{
						list.addAll(this.blocks[x][y].allIcons((byte) 0));
					}
				}
			}
		}
		return list;
	}

	/**
	 * The real tile of the icon of that element nearest to the given real tile (same plane
	 * first), or null when the shown area has none.
	 */
	TileCoordinate findElementTile(int element, TileCoordinate from, int guard)
	{
		TileCoordinate best = null;
		int bestDistance = Integer.MAX_VALUE;
		for (Iterator it = this.allIcons().iterator(); it.hasNext();)
		{
			MapIcon icon = (MapIcon) it.next();
			if (icon.getElement(0) != element)
			{
				continue;
			}
			TileCoordinate tile = icon.tile != null ? icon.tile : icon.coordinate;
			// The larger of the two axis gaps. Another plane adds 1 << 20, so any icon on the same
			// plane wins.
			int distance = Math.max(Math.abs(tile.getX() - from.getX()), Math.abs(tile.getY() - from.getY()));
			if (tile.getPlane() != from.getPlane())
			{
				distance += 1 << 20;
			}
			// Ties keep the icon met first.
			if (distance < bestDistance)
			{
				bestDistance = distance;
				best = tile;
			}
		}
		return best;
	}

	/** Starts the script icon cursor over the shown area's icons. */
	MapIcon getFirstIcon(int guard)
	{
		// The cursor walks a list taken at this moment; show drops it when the area changes.
		this.iconCursor = this.allIcons();
		this.iconIterator = this.iconCursor.iterator();
		return this.getNextIcon(0);
	}

	MapIcon getNextIcon(int guard)
	{
		// Gives null before getFirstIcon has been called and once the icons are used up.
		if (this.iconIterator == null || !this.iconIterator.hasNext())
		{
			return null;
		}
		return (MapIcon) this.iconIterator.next();
	}

	/**
	 * Draws the view into the raster rectangle: each block's ground image (built on first use),
	 * then its icons and labels, then the flashing elements.
	 */
	void draw(int x, int y, int width, int height, int cycle)
	{
		// Loading moves on first so a finished area is drawn this frame. The view size is stored
		// even when nothing is drawn.
		this.update();
		this.viewWidth = width;
		this.viewHeight = height;
		if (this.blocks == null || this.displayX < 0)
		{
			return;
		}
		// A glide moves one step per draw.
		this.stepTowardsTarget();
		float pixelsPerTile = this.getPixelsPerTile();
		int tileSize = Math.max(1, Math.round(pixelsPerTile));
		// Masks follow the rounded tile size, which is at least 1: 4.4 pixels per tile rounds to
		// 4. A change in that size rebuilds them.
		if (this.masks == null || this.masks.scale * 1077689315 != tileSize)
		{
			this.masks = new WorldMapMasks(tileSize);
			this.masks.ensureMasksChecked(453228854);
		}
		int size = (int) (64 * pixelsPerTile);
		// The view's left and top edges in map tiles. A centre of 3200 at 4 pixels per tile with
		// width 512 gives left 3136. The map's y grows upwards, so top lies above the centre.
		float left = this.displayX - width / 2.0F / pixelsPerTile;
		float top = this.displayY + height / 2.0F / pixelsPerTile;
		// Floored, so a negative edge lands in the block left of zero rather than in block 0.
		int firstX = (int) Math.floor(left / 64);
		int lastX = (int) Math.floor((left + width / pixelsPerTile) / 64);
		int firstY = (int) Math.floor((top - height / pixelsPerTile) / 64);
		int lastY = (int) Math.floor(top / 64);
		HashSet hidden = new HashSet();
		HashSet flashing = new HashSet();
		if (this.flashElement >= 0)
		{
			flashing.add(this.flashElement);
		}
		if (this.flashCategory >= 0)
		{
			flashing.add(this.flashCategory);
		}
		for (int bx = firstX; bx <= lastX; ++bx)
		{
			for (int by = firstY; by <= lastY; ++by)
			{
				WorldMapRegionImpl block = this.getBlock(bx, by);
				if (block == null)
				{
					continue;
				}
				int px = x + (int) ((bx * 64 - left) * pixelsPerTile);
				// Screen y is measured from the block's top edge, by * 64 + 64, down from the
				// view's top.
				int py = y + (int) ((top - (by * 64 + 64)) * pixelsPerTile);
				// Building a block image draws into the image (loadArea sets it as the raster target);
				// the view's target and clip are put back after.
				int[] target = Rasterizer2D.pixels;
				int targetWidth = Rasterizer2D.rasterWidth;
				int targetHeight = Rasterizer2D.rasterHeight;
				int[] clip = new int[4];
				Rasterizer2D.saveClip(clip);
				block.loadArea(tileSize, this.masks, this.mapScenes, this.groundArchive, this.spriteArchive, (byte) 6);
				Rasterizer2D.setTarget(target, targetWidth, targetHeight);
				Rasterizer2D.restoreClip(clip);
				block.drawMarkerAt(px, py, size, (byte) 2);
				if (this.elementsVisible)
				{
					block.drawOverlay(px, py, size, hidden, (short) 0);
					if (!flashing.isEmpty())
					{
						// The ticks since the flash began and the flash period are passed to the
						// block.
						block.drawIconsAndOverlay(flashing, cycle - this.flashCycle, FLASH_PERIOD, 0);
					}
				}
			}
		}
	}

	/**
	 * Input of the world map component (content type 1400), each cycle: while a drag started on
	 * the map the view follows the mouse (the map moves with it), and the icon under the mouse
	 * becomes the active element.
	 */
	void queueSpawn(int mouseX, int mouseY, boolean hovered, int x, int y, int width, int height, byte guard)
	{
		this.viewWidth = width;
		this.viewHeight = height;
		if (this.dragging && this.displayX >= 0)
		{
			float pixelsPerTile = this.getPixelsPerTile();
			// Whole tiles only: at 4 pixels per tile a 10 pixel move gives 2 tiles, dragX moves 8,
			// and the other 2 pixels carry over.
			int dx = (int) ((mouseX - this.dragX) / pixelsPerTile);
			int dy = (int) ((mouseY - this.dragY) / pixelsPerTile);
			if (dx != 0 || dy != 0)
			{
				// The map moves with the mouse. x goes against the mouse, and y goes with it
				// because screen y grows downwards.
				this.setCentre(this.displayX - dx, this.displayY + dy);
				this.dragX += (int) (dx * pixelsPerTile);
				this.dragY += (int) (dy * pixelsPerTile);
			}
		}
		if (hovered)
		{
			this.updateHover(x, y, mouseX, mouseY);
		}
	}

	/** Mouse buttons over the map: a press starts a drag, releasing the button ends it. */
	void updateSpawn(int pointerX, int pointerY, boolean held, boolean clicked, int guard)
	{
		// A click restarts the drag at the pointer, a held button keeps a running drag going, and
		// a release ends it.
		if (clicked || held && !this.dragging)
		{
			this.dragging = true;
			this.dragX = pointerX;
			this.dragY = pointerY;
		}
		else if (!held)
		{
			this.dragging = false;
		}
	}

	/** The pointer is over the map with input free: the icon under it becomes the active element. */
	void spawnAt(int x, int y, int width, int height, int pointerX, int pointerY, int guard)
	{
		this.viewWidth = width;
		this.viewHeight = height;
		this.updateHover(x, y, pointerX, pointerY);
	}

	/**
	 * The overview (content type 1401): the shown area's block images fitted into the rectangle,
	 * with the part the main view shows outlined.
	 */
	void drawOverview(int x, int y, int width, int height, short guard)
	{
		if (this.blocks == null || this.blocks.length == 0)
		{
			return;
		}
		int tilesWide = this.blocks.length * 64;
		int tilesHigh = this.blocks[0].length * 64;
		// One scale serves both axes, the tighter of the two fits, so blocks stay square.
		float scale = Math.min(width / (float) tilesWide, height / (float) tilesHigh);
		int size = Math.max(1, (int) (64 * scale));
		// Images are looked up at the main view's tile size, and a null image leaves that block
		// blank.
		int tileSize = Math.max(1, Math.round(this.getPixelsPerTile()));
		for (int bx = 0; bx < this.blocks.length; ++bx)
		{
			for (int by = 0; by < this.blocks[bx].length; ++by)
			{
				Frame image = WorldMapRegionImpl.spriteFromCache(bx + this.blockBaseX, by + this.blockBaseY, tileSize);
				if (image != null)
				{
					// Rows are flipped, so the highest block row is drawn at the top.
					image.drawScaled(x + (int) (bx * 64 * scale), y + (int) ((tilesHigh - (by + 1) * 64) * scale), size, size);
				}
			}
		}
		if (this.displayX >= 0)
		{
			float pixelsPerTile = this.getPixelsPerTile();
			int viewTilesWide = (int) (this.viewWidth / pixelsPerTile);
			int viewTilesHigh = (int) (this.viewHeight / pixelsPerTile);
			int left = this.displayX - this.blockBaseX * 64 - viewTilesWide / 2;
			// Measured down from the area's top edge, because screen y grows downwards.
			int top = this.blockBaseY * 64 + tilesHigh - this.displayY - viewTilesHigh / 2;
			Rasterizer2D.drawRect(x + (int) (left * scale), y + (int) (top * scale), (int) (viewTilesWide * scale), (int) (viewTilesHigh * scale), 0xffffff);
		}
	}

	/**
	 * Makes the first icon under the mouse the active element of ops 6697-6699 (null when there
	 * is none) and returns it.
	 */
	MapIcon updateHover(int x, int y, int mouseX, int mouseY)
	{
		List found = this.findIconsAt(x, y, mouseX, mouseY);
		if (found.isEmpty())
		{
			PriceComparator.activeElement = null;
			return null;
		}
		// The first icon in block order wins.
		MapIcon icon = (MapIcon) found.get(0);
		PriceComparator.activeElement = new WorldMapEvent(icon.getElement(0), icon.tile != null ? icon.tile : icon.coordinate, icon.coordinate);
		return icon;
	}

	/** The visible icons under a screen point of the last drawn view. */
	List findIconsAt(int x, int y, int pointX, int pointY)
	{
		ArrayList found = new ArrayList();
		if (this.blocks == null || this.displayX < 0)
		{
			return found;
		}
		float pixelsPerTile = this.getPixelsPerTile();
		int size = (int) (64 * pixelsPerTile);
		float left = this.displayX - this.viewWidth / 2.0F / pixelsPerTile;
		float top = this.displayY + this.viewHeight / 2.0F / pixelsPerTile;
		// Every block is checked, using the geometry of draw and the last known view size.
		for (int bx = 0; bx < this.blocks.length; ++bx)
		{
			for (int by = 0; by < this.blocks[bx].length; ++by)
			{
				WorldMapRegionImpl block = this.blocks[bx][by];
				if (block == null)
				{
					continue;
				}
				int px = x + (int) (((bx + this.blockBaseX) * 64 - left) * pixelsPerTile);
				int py = y + (int) ((top - ((by + this.blockBaseY) * 64 + 64)) * pixelsPerTile);
				found.addAll(block.findIconsInRect(px, py, size, pointX, pointY, (short) 1000));
			}
		}
		return found;
	}
}
