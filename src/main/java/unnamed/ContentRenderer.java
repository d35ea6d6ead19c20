package unnamed;

/**
 * The minimap component (content type 1338): its area is the component's sprite mask. The map
 * image comes from the world's minimap rebuild; what this draws is the mask's area, cleared to
 * black, as the map's background.
 */
public class ContentRenderer
{
	ContentRenderer()
	{
	}

	/** Nothing is drawn when the component has no sprite mask. */
	static void drawContent(ScriptContext2 widget, int x, int y, int layer, int guard)
	{
		SpriteMask mask = widget.getSpriteMask(false, 0);
		if (mask == null)
		{
			return;
		}
		Rasterizer2D.fillMask(x, y, 0, mask.spanStarts, mask.spanLengths);
	}
}
