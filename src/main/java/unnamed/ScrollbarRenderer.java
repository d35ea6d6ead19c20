package unnamed;

/**
 * The scrollbar of an old-format container whose content is taller than the container: a
 * 16-pixel column on its right edge with an up box, a track, the thumb and a down box.
 */
public class ScrollbarRenderer
{
	static final int WIDTH = 16;
	static final int TRACK_COLOR = 0x23201b;
	static final int THUMB_COLOR = 0x4d4233;
	static final int EDGE_LIGHT = 0x766654;
	static final int EDGE_DARK = 0x332d25;
	static final int ARROW_COLOR = 0x000000;

	ScrollbarRenderer()
	{
	}

	/**
	 * Draws the scrollbar at x, y for a view height tall over content scrollHeight tall scrolled by
	 * scrollY. The thumb takes the share of the track that the view takes of the content (8 pixels
	 * at least) and sits at the share scrollY takes of the scrollable range.
	 */
	static void draw(int x, int y, int scrollY, int height, int scrollHeight, int guard)
	{
		// A bar under 32 pixels has no track, and the boxes overlap.
		int track = height - 2 * WIDTH;
		if (track < 0)
		{
			track = 0;
		}
		drawBox(x, y, ARROW_COLOR, true);
		drawBox(x, y + height - WIDTH, ARROW_COLOR, false);
		Rasterizer2D.fillRect(x, y + WIDTH, WIDTH, track, TRACK_COLOR);
		// Height 100 over content 400: track 68, thumb 68 * 100 / 400 = 17.
		int thumb = scrollHeight > 0 ? track * height / scrollHeight : track;
		if (thumb < 8)
		{
			thumb = 8;
		}
		// The 8-pixel minimum is applied first, so a track under 8 pixels gets a thumb exactly its
		// size.
		if (thumb > track)
		{
			thumb = track;
		}
		int range = scrollHeight - height;
		// With range 300 and scrollY 150 the thumb sits (68 - 17) * 150 / 300 = 25 pixels down the
		// track.
		int thumbY = range > 0 ? (track - thumb) * scrollY / range : 0;
		int top = y + WIDTH + thumbY;
		Rasterizer2D.fillRect(x, top, WIDTH, thumb, THUMB_COLOR);
		Rasterizer2D.drawVerticalLine(x, top, thumb, EDGE_LIGHT);
		Rasterizer2D.drawHorizontalLine(x, top, WIDTH, EDGE_LIGHT);
		Rasterizer2D.drawVerticalLine(x + WIDTH - 1, top, thumb, EDGE_DARK);
		Rasterizer2D.drawHorizontalLine(x, top + thumb - 1, WIDTH, EDGE_DARK);
	}

	/** A 16x16 box with a small triangle pointing up or down. */
	static void drawBox(int x, int y, int color, boolean up)
	{
		Rasterizer2D.fillRect(x, y, WIDTH, WIDTH, THUMB_COLOR);
		Rasterizer2D.drawRect(x, y, WIDTH, WIDTH, EDGE_DARK);
		for (int row = 0; row < 5; row++)
		{
			int rowY = up ? y + 5 + row : y + 10 - row;
			Rasterizer2D.drawHorizontalLine(x + 7 - row, rowY, 2 * row + 2, color);
		}
	}

	/**
	 * The pointer on the scrollbar of a container drawn at x, y (the bar's left edge), height tall
	 * with content scrollHeight tall: while button 1 is held, the up box scrolls 4 pixels up each
	 * cycle, the down box 4 down, and the track moves the thumb's centre to the pointer. The
	 * scroll stays within 0..scrollHeight - height; the container is redrawn when it moved.
	 */
	static void handleInput(ScriptContext2 widget, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard)
	{
		// Acts only while the button state reads 1 and the pointer is inside the bar's column.
		if (MouseInput.idleCyclesA * -1144336295 != 1 || mouseX < x || mouseX >= x + WIDTH || mouseY < y || mouseY >= y + height)
		{
			return;
		}
		int scrollY = widget.scrollY * 163430389;
		int max = scrollHeight - height;
		int next = scrollY;
		if (mouseY < y + WIDTH)
		{
			next -= 4;
		}
		else if (mouseY >= y + height - WIDTH)
		{
			next += 4;
		}
		else
		{
			int track = height - 2 * WIDTH;
			// The same thumb size as draw, so the pointer maps onto the thumb as drawn.
			int thumb = Math.max(8, Math.min(track, track * height / scrollHeight));
			// When the thumb fills the track, a press on the track does not scroll.
			if (track > thumb)
			{
				// Puts the thumb's centre under the pointer, scaled from track pixels to scroll
				// pixels.
				next = (mouseY - y - WIDTH - thumb / 2) * max / (track - thumb);
			}
		}
		// max is applied before 0, so content shorter than the view (max below 0) ends at 0.
		if (next > max)
		{
			next = max;
		}
		if (next < 0)
		{
			next = 0;
		}
		if (next != scrollY)
		{
			// scrollY is stored multiplied, the inverse of the read above.
			widget.scrollY = next * -1676299171;
			BufferPatcher.invalidate(widget, (byte) 0);
		}
	}
}
