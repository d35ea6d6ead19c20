package unnamed;

/**
 * Holder of the minimap image: 512 x 512 pixels, 4 a tile, redrawn from the scene's floors and
 * walls when the region or plane changes (MinimapUtils.rebuildMinimap) and drawn turned with the
 * camera in the minimap component (ContentRenderer.drawContent).
 */
public class NpcHelper
{
	/**
	 * Static, so one minimap image is shared by the whole client.
	 */
	static Frame minimapSprite;

	NpcHelper()
	{
	}
}
