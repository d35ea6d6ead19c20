package unnamed;

/**
 * A bitmap font drawing into the 2D raster. Each of the 256 characters has a glyph image (one byte
 * per pixel, non-zero where the glyph is set) placed at offsetsX/offsetsY inside the character
 * cell, and an advance width (charWidths). Text is drawn with y at the baseline; ascent is the
 * height of the cell above the baseline, height the whole cell (the line height).
 *
 * Text may carry tags: col=RRGGBB (hex) sets the colour until /col, lt and gt stand for the
 * characters, br is a line break (in boxes); other tags take no room and draw nothing.
 */
public abstract class Edit extends Rasterizer2D
{
	public int[] charWidths = new int[256];
	public int height;
	public int ascent;
	public int descent;
	byte[][] glyphs;
	int[] offsetsX;
	int[] offsetsY;
	int[] glyphWidths;
	int[] glyphHeights;

	/** A font with advance widths only (metrics: one unsigned byte per character) and no images. */
	Edit(byte[] metrics)
	{
		// Glyph arrays are all null, so drawChar skips every character; the widths work, and
		// height, ascent and descent are 0.
		this(metrics, new int[256], new int[256], new int[256], new int[256], null, new byte[256][]);
	}

	/**
	 * A font from its metrics (advance widths, one unsigned byte per character; without them a
	 * glyph advances by its offset plus width) and the glyph images of the sprite decoder.
	 */
	Edit(byte[] metrics, int[] offsetsX, int[] offsetsY, int[] glyphWidths, int[] glyphHeights, int[] palette, byte[][] glyphs)
	{
		this.offsetsX = offsetsX;
		this.offsetsY = offsetsY;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		this.glyphs = glyphs;
		// Without full metrics, only characters that have a glyph array get a width; the others
		// stay 0.
		int count = Math.min(256, glyphs.length);
		for (int c = 0; c < 256; c++)
		{
			if (metrics != null && metrics.length >= 256)
			{
				// The & 0xff reads the width as unsigned, 0..255.
				this.charWidths[c] = metrics[c] & 0xff;
			}
			else if (c < count)
			{
				this.charWidths[c] = offsetsX[c] + glyphWidths[c];
			}
		}
		int cell = 0;
		for (int c = 0; c < count; c++)
		{
			// The cell reaches the lowest glyph bottom; an offset of 2 plus a height of 9 gives
			// 11.
			cell = Math.max(cell, offsetsY[c] + glyphHeights[c]);
		}
		// The baseline is the bottom of the capital A, or of the cell when there is no A.
		int baseline = 'A' < count && glyphHeights['A'] > 0 ? offsetsY['A'] + glyphHeights['A'] : cell;
		this.height = cell;
		this.ascent = baseline;
		this.descent = cell - baseline;
	}

	abstract void drawClipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawAlphaClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawClippedFlip(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawAlphaClippedFlip(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/** Sets the pixels under the set glyph pixels to color, row by row, skipping the steps at row ends. */
	static void drawGlyph(int[] pixels, byte[] glyph, int color, int glyphIndex, int pixelIndex, int width, int height, int pixelStep, int glyphStep)
	{
		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				// Both indexes move for every pixel, set or not, so the steps only skip the parts
				// outside the drawn area.
				if (glyph[glyphIndex++] != 0)
				{
					pixels[pixelIndex] = color;
				}
				pixelIndex++;
			}
			// The steps jump over the rest of the row in the raster and in the glyph.
			pixelIndex += pixelStep;
			glyphIndex += glyphStep;
		}
	}

	/** As drawGlyph, blending color with the given alpha (0..256). */
	static void drawGlyphAlpha(int[] pixels, byte[] glyph, int color, int glyphIndex, int pixelIndex, int width, int height, int pixelStep, int glyphStep, int alpha)
	{
		for (int row = 0; row < height; row++)
		{
			for (int col = 0; col < width; col++)
			{
				if (glyph[glyphIndex++] != 0)
				{
					pixels[pixelIndex] = blend(pixels[pixelIndex], color, alpha);
				}
				pixelIndex++;
			}
			pixelIndex += pixelStep;
			glyphIndex += glyphStep;
		}
	}

	/** The advance of one character. */
	public int charWidth(char c)
	{
		// Characters above 255 have no width, and drawChar draws nothing for them.
		return c < 256 ? this.charWidths[c] : 0;
	}

	/** The width of a text, tags taking no room. */
	public int textWidth(String text)
	{
		if (text == null)
		{
			return 0;
		}
		int width = 0;
		int tagStart = -1;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				// A new '<' restarts the tag, so text after an unclosed '<' takes no room.
				tagStart = i;
			}
			else if (c == '>' && tagStart != -1)
			{
				// Only lt and gt take room; every other tag, known or not, has width 0.
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				if (tag.equals("lt"))
				{
					width += this.charWidth('<');
				}
				else if (tag.equals("gt"))
				{
					width += this.charWidth('>');
				}
			}
			else if (tagStart == -1)
			{
				width += this.charWidth(c);
			}
		}
		return width;
	}

	/** Draws text with its left end at x; shadow is the shadow colour (1 px down and right), or -1 for none. */
	public void drawLeft(String text, int x, int y, int color, int shadow)
	{
		if (text == null)
		{
			return;
		}
		if (shadow != -1)
		{
			// The shadow is drawn first, so the main text lands on top of it.
			this.drawRun(text, x + 1, y + 1, shadow, true, -1);
		}
		this.drawRun(text, x, y, color, false, -1);
	}

	public void drawCentered(String text, int x, int y, int color, int shadow)
	{
		// Integer halving puts the extra pixel of an odd width to the right of x.
		this.drawLeft(text, x - this.textWidth(text) / 2, y, color, shadow);
	}

	public void drawRight(String text, int x, int y, int color, int shadow)
	{
		this.drawLeft(text, x - this.textWidth(text), y, color, shadow);
	}

	/**
	 * Draws the laid-out characters of a text range at their own places from x, y (y is the
	 * baseline of the first row); alpha below 0 is opaque.
	 */
	public void drawText(TextLine line, int x, int y, int color, int shadow, int alpha)
	{
		for (int i = 0; i < line.size(0); i++)
		{
			TextNode node = line.get(i, (byte) 0);
			int gx = x + node.x * -761970567;
			int gy = y + node.row * -542980643;
			if (shadow != -1)
			{
				this.drawChar(node.ch, gx + 1, gy + 1, shadow, alpha);
			}
			this.drawChar(node.ch, gx, gy, color, alpha);
		}
	}

	/**
	 * Draws text wrapped to a box: lines break at spaces (or inside a word longer than the box)
	 * and at br tags. xAlign 0/1/2 puts the lines left, centred or right; yAlign 0/1/2 puts the
	 * block at the top, middle or bottom; lineHeight 0 means the font height. Returns the number of
	 * lines.
	 */
	public int drawInBox(String text, int x, int y, int width, int boxHeight, int color, int shadow, int xAlign, int yAlign, int lineHeight)
	{
		if (text == null)
		{
			return 0;
		}
		if (lineHeight == 0)
		{
			lineHeight = this.height;
		}
		java.util.List<String> lines = this.wrap(text, width);
		// Full line steps between the lines plus one ascent: 3 lines, lineHeight 12 and ascent 9
		// give 33.
		int blockHeight = lineHeight * (lines.size() - 1) + this.ascent;
		int baseline;
		if (yAlign == 1)
		{
			// Centres the block: box 50 and block 33 give a top of 8 and a baseline at y + 17.
			baseline = y + (boxHeight - blockHeight) / 2 + this.ascent;
		}
		else if (yAlign == 2)
		{
			// The descent is also subtracted, so the last baseline lands descent above the box
			// bottom.
			baseline = y + boxHeight - blockHeight + this.ascent - this.descent;
		}
		else
		{
			baseline = y + this.ascent;
		}
		for (String line : lines)
		{
			if (xAlign == 1)
			{
				this.drawCentered(line, x + width / 2, baseline, color, shadow);
			}
			else if (xAlign == 2)
			{
				this.drawRight(line, x + width, baseline, color, shadow);
			}
			else
			{
				this.drawLeft(line, x, baseline, color, shadow);
			}
			baseline += lineHeight;
		}
		return lines.size();
	}

	/** The number of lines text wraps to at width (world map labels; added by the worldmap helper). */
	public int lineCount(String text, int width)
	{
		return this.wrap(text, width).size();
	}

	/**
	 * Puts the lines of text, wrapped to widths[0] (no widths: broken at br tags only), into lines
	 * and returns how many there are (world map labels; added by the worldmap helper).
	 */
	public int splitLines(String text, int[] widths, String[] lines)
	{
		// Only the first width is used, and 0 turns wrapping off; the count returned may be more
		// than lines can hold.
		java.util.List<String> wrapped = this.wrap(text, widths == null || widths.length == 0 ? 0 : widths[0]);
		for (int i = 0; i < wrapped.size() && i < lines.length; ++i)
		{
			lines[i] = wrapped.get(i);
		}
		return wrapped.size();
	}

	/** Splits text into lines no wider than width (br tags force a break). */
	java.util.List<String> wrap(String text, int width)
	{
		java.util.List<String> lines = new java.util.ArrayList<>();
		// A limit of -1 keeps empty pieces, so a trailing br gives an empty last line.
		for (String paragraph : text.split("<br>", -1))
		{
			String rest = paragraph;
			// A width of 0 or less turns wrapping off.
			while (this.textWidth(rest) > width && width > 0)
			{
				int cut = rest.length();
				// Keeping cut above 1 puts at least one character on each line, so a glyph wider
				// than the box still moves on.
				while (cut > 1 && this.textWidth(rest.substring(0, cut)) > width)
				{
					cut--;
				}
				// Breaks at the last space at or before the cut; a space at index 0 is ignored so
				// the line is not empty.
				int space = rest.lastIndexOf(' ', cut);
				if (space > 0)
				{
					cut = space;
				}
				lines.add(rest.substring(0, cut));
				// trim drops the space the line broke at, and any spaces around it.
				rest = rest.substring(cut).trim();
			}
			lines.add(rest);
		}
		return lines;
	}

	/** Draws a run of text; a shadow run ignores colour tags. */
	void drawRun(String text, int x, int y, int color, boolean shadow, int alpha)
	{
		int tagStart = -1;
		int current = color;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '<')
			{
				tagStart = i;
				continue;
			}
			if (c == '>' && tagStart != -1)
			{
				String tag = text.substring(tagStart + 1, i);
				tagStart = -1;
				// lt and gt drop through and are drawn as the characters themselves.
				if (tag.equals("lt"))
				{
					c = '<';
				}
				else if (tag.equals("gt"))
				{
					c = '>';
				}
				else
				{
					// A shadow run keeps its shadow colour through colour tags.
					if (!shadow && tag.startsWith("col="))
					{
						// Bad hex falls back to the run's base colour, not to the colour of the
						// previous tag.
						current = parseColor(tag.substring(4), color);
					}
					else if (!shadow && tag.equals("/col"))
					{
						current = color;
					}
					continue;
				}
			}
			else if (tagStart != -1)
			{
				// Characters inside an open tag are not drawn, so an unclosed '<' hides the rest
				// of the run.
				continue;
			}
			this.drawChar(c, x, y, current, alpha);
			x += this.charWidth(c);
		}
	}

	static int parseColor(String hex, int fallback)
	{
		try
		{
			return Integer.parseInt(hex, 16);
		}
		catch (NumberFormatException e)
		{
			return fallback;
		}
	}

	/** Draws one glyph with its cell's baseline at y; alpha below 0 is opaque. */
	void drawChar(char c, int x, int y, int color, int alpha)
	{
		if (c >= 256 || this.glyphs == null || c >= this.glyphs.length || this.glyphs[c] == null)
		{
			return;
		}
		int gx = x + this.offsetsX[c];
		// y is the baseline, so the cell top is ascent above it; offsetsY places the glyph within
		// the cell.
		int gy = y - this.ascent + this.offsetsY[c];
		// Alpha of 256 or more is drawn opaque, the same as below 0.
		if (alpha < 0 || alpha >= 256)
		{
			this.drawClipped(this.glyphs[c], gx, gy, this.glyphWidths[c], this.glyphHeights[c], color);
		}
		else
		{
			this.drawAlphaClipped(this.glyphs[c], gx, gy, this.glyphWidths[c], this.glyphHeights[c], color, alpha);
		}
	}
}
