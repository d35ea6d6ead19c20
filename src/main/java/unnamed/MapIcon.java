package unnamed;

/**
 * Base of the icons drawn on the world map: an element (its sprite and label come from the
 * element definition) shown at a map tile. tile is the real tile the icon stands for and
 * coordinate the tile it is drawn at on the map (the two are the same for icons of the area's own
 * list, where tile may be null). screenX and screenY hold where it was last drawn, stored encoded
 * (written times -1346842609 and -798844147, read times -2136203537 and -108942395).
 */
public abstract class MapIcon
{
	public TileCoordinate tile;
	public TileCoordinate coordinate;
	int screenX;
	int screenY;

	MapIcon(TileCoordinate tile, TileCoordinate coordinate)
	{
		this.tile = tile;
		this.coordinate = coordinate;
	}

	/** The element id (a WorldMapElementDef). */
	public abstract int getElement(int guard);

	/** The label drawn under the sprite, or null. */
	abstract WorldMapLabel getLabel(int guard);

	abstract int getSubWidth(int guard);

	abstract int getSubHeight(int guard);

	/**
	 * An icon shows when its element is enabled on the map and the element's category is not
	 * switched off (see WorldMapManager).
	 */
	boolean isVisible(short guard)
	{
		WorldMapManager manager = client.getWorldMap((byte) 0);
		if (manager == null)
		{
			// With no world map there is nothing to filter by, so every icon counts as visible.
			return true;
		}
		int element = this.getElement(guard);
		return manager.isElementEnabled(element, 0) && manager.isCategoryEnabled(WorldMapElementDef.lookup(element).getCategory(), (byte) 0);
	}

	/**
	 * True when the screen point lies on the icon's sprite or on its label, as last drawn.
	 */
	boolean containsPoint(int x, int y, int guard)
	{
		// The sprite is tested first; the label is only looked up when the point misses the
		// sprite.
		return this.spriteContains(x, y) || this.labelContains(x, y);
	}

	/**
	 * The sprite is placed around screenX/screenY by the element's alignment, the same way
	 * WorldMapRegionImpl.placeSprite draws it.
	 */
	boolean spriteContains(int x, int y)
	{
		WorldMapElementDef element = WorldMapElementDef.lookup(this.getElement(0));
		int width = this.getSubWidth(0);
		int height = this.getSubHeight(0);
		int left = this.screenX * -2136203537;
		int top = this.screenY * -108942395;
		// Alignment 2 keeps the left edge at screenX, 1 centres, and any other puts screenX at the
		// right edge: width 20 at screenX 100 with alignment 1 covers 90 to 109.
		switch (element.horizontalAlignment.id * -1932312333)
		{
			case 2:
				break;
			case 1:
				left -= width / 2;
				break;
			default:
				left -= width;
		}
		// Alignment 0 keeps the top at screenY, 2 centres, and any other ends the sprite at
		// screenY.
		switch (element.verticalAlignment.id * -269075113)
		{
			case 0:
				break;
			case 2:
				top -= height / 2;
				break;
			default:
				top -= height;
		}
		// The right and bottom edges are exclusive here, unlike the label test, which includes
		// them.
		return x >= left && x < left + width && y >= top && y < top + height;
	}

	/**
	 * The label is centred on screenX, with its lines from screenY downwards (see
	 * WorldMapRegionImpl.drawIconSprite): id is its width, plane its height.
	 */
	boolean labelContains(int x, int y)
	{
		WorldMapLabel label = this.getLabel(0);
		if (label == null)
		{
			return false;
		}
		int width = label.id * 1395351999;
		int height = label.plane * -1987376379;
		int left = this.screenX * -2136203537 - width / 2;
		int top = this.screenY * -108942395;
		return x >= left && x <= left + width && y >= top && y <= top + height;
	}
}
