/*
 * Clips glyph rectangles against the raster's clipTop, clipBottom, clipLeft and clipRight bounds
 * before passing them to the inherited drawGlyph or drawGlyphAlpha routines. Each draw method
 * trims one edge at a time. Each trim moves the start index into the glyph bytes and the pixel
 * array and widens the per-row skip counts so that later rows stay aligned. Nothing is drawn when
 * the trimmed width or height is not positive. The flip variants clip exactly as the plain ones
 * do.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class ClippedBitmapFont extends Edit implements RSFont {

	@Override
	final void drawAlphaClipped(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		// The pixel array is row-major, so the start index is x plus y full raster rows.
		int pixelIndex = x + y * rasterWidth;
		// pixelStep is the number of pixels skipped after each drawn row to reach the next row's
		// start. glyphStep is the same count for the glyph bytes.
		int pixelStep = rasterWidth - width;
		int glyphStep = 0;
		int glyphIndex = 0;
		// For example, y = -3, clipTop = 0 and width 8 drop 3 rows. height shrinks by 3,
		// glyphIndex becomes 24 and pixelIndex moves down 3 raster rows.
		if (y < clipTop) {
			int offset = clipTop - y;
			height -= offset;
			y = clipTop;
			glyphIndex += offset * width;
			pixelIndex += offset * rasterWidth;
		}

		// Clipping at the bottom only shortens height, because the rows it removes come after
		// everything drawn.
		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		// Columns cut on the left are skipped at the start of every row, so both steps grow by the
		// same amount. For example, x = -2 with width 8 gives width 6, glyphIndex 2 and glyphStep
		// 2.
		if (x < clipLeft) {
			int offset = clipLeft - x;
			width -= offset;
			x = clipLeft;
			glyphIndex += offset;
			pixelIndex += offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		// Columns cut on the right are skipped at the end of every row. The start indices stay the
		// same and only the steps grow.
		if (x + width > clipRight) {
			int offset = x + width - clipRight;
			width -= offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		// A glyph wholly outside the clip leaves width or height at zero or below, and drawing is
		// skipped.
		if (width > 0 && height > 0) {
			drawGlyphAlpha(pixels, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep, alpha);
		}
	}

	public ClippedBitmapFont(byte[] data) {
		super(data);
	}

	/**
	 * Applies the same four-edge clipping as drawAlphaClipped and then draws with drawGlyph, which
	 * takes no alpha.
	 */
	@Override
	final void drawClipped(byte[] glyph, int x, int y, int width, int height, int color) {
		int pixelIndex = x + y * rasterWidth;
		int pixelStep = rasterWidth - width;
		int glyphStep = 0;
		int glyphIndex = 0;
		if (y < clipTop) {
			int offset = clipTop - y;
			height -= offset;
			y = clipTop;
			glyphIndex += offset * width;
			pixelIndex += offset * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			int offset = clipLeft - x;
			width -= offset;
			x = clipLeft;
			glyphIndex += offset;
			pixelIndex += offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (x + width > clipRight) {
			int offset = x + width - clipRight;
			width -= offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (width > 0 && height > 0) {
			drawGlyph(pixels, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep);
		}
	}

	/**
	 * Its clipping arithmetic and its draw call match drawAlphaClipped exactly.
	 */
	@Override
	final void drawAlphaClippedFlip(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int pixelIndex = x + y * rasterWidth;
		int pixelStep = rasterWidth - width;
		int glyphStep = 0;
		int glyphIndex = 0;
		if (y < clipTop) {
			int offset = clipTop - y;
			height -= offset;
			y = clipTop;
			glyphIndex += offset * width;
			pixelIndex += offset * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			int offset = clipLeft - x;
			width -= offset;
			x = clipLeft;
			glyphIndex += offset;
			pixelIndex += offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (x + width > clipRight) {
			int offset = x + width - clipRight;
			width -= offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (width > 0 && height > 0) {
			drawGlyphAlpha(pixels, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep, alpha);
		}
	}

	/**
	 * Its clipping arithmetic and its draw call match drawClipped exactly.
	 */
	@Override
	final void drawClippedFlip(byte[] glyph, int x, int y, int width, int height, int color) {
		int pixelIndex = x + y * rasterWidth;
		int pixelStep = rasterWidth - width;
		int glyphStep = 0;
		int glyphIndex = 0;
		if (y < clipTop) {
			int offset = clipTop - y;
			height -= offset;
			y = clipTop;
			glyphIndex += offset * width;
			pixelIndex += offset * rasterWidth;
		}

		if (y + height > clipBottom) {
			height -= y + height - clipBottom;
		}

		if (x < clipLeft) {
			int offset = clipLeft - x;
			width -= offset;
			x = clipLeft;
			glyphIndex += offset;
			pixelIndex += offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (x + width > clipRight) {
			int offset = x + width - clipRight;
			width -= offset;
			glyphStep += offset;
			pixelStep += offset;
		}

		if (width > 0 && height > 0) {
			drawGlyph(pixels, glyph, color, glyphIndex, pixelIndex, width, height, pixelStep, glyphStep);
		}
	}

	/**
	 * Passes the per-glyph offsets, sizes, palette and glyph bytes unchanged to the Edit
	 * constructor.
	 */
	public ClippedBitmapFont(byte[] metrics, int[] offsetsX, int[] offsetsY, int[] glyphWidths, int[] glyphHeights, int[] palette, byte[][] glyphs) {
		super(metrics, offsetsX, offsetsY, glyphWidths, glyphHeights, palette, glyphs);
	}
}
