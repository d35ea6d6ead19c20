package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The raster the frames are drawn into: its pixels are those of an RGB image, which is copied onto
 * the canvas (whole or in part) once drawn.
 */
public final class CanvasRaster extends RasterBase
{
	final BufferedImage image;
	final Component component;

	public CanvasRaster(int rasterWidth, int rasterHeight, Component component)
	{
		this.image = new BufferedImage(rasterWidth, rasterHeight, BufferedImage.TYPE_INT_RGB);
		// pixels is the image's own backing array. Drawing into pixels changes the image without
		// any copy.
		this.pixels = ((DataBufferInt) this.image.getRaster().getDataBuffer()).getData();
		// Stored encoded like the client's other ints.
		this.width = rasterWidth * -122299683;
		this.height = rasterHeight * 2039564607;
		this.component = component;
		// Runs last, once pixels, width and height are set.
		this.applyRaster(0);
	}

	/** Copies the whole raster to x, y of the canvas. */
	@Override
	public void plot(int x, int y)
	{
		Graphics g = this.component.getGraphics();
		// getGraphics gives null while the component is not displayable, and nothing is drawn
		// then.
		if (g != null)
		{
			try
			{
				g.drawImage(this.image, x, y, null);
			}
			finally
			{
				// Disposed even if drawing throws, because each getGraphics call makes a new
				// context.
				g.dispose();
			}
		}
	}

	/** Copies the part x, y, w, h of the raster to the same place on the canvas. */
	@Override
	public void fillRect(int x, int y, int rectWidth, int rectHeight, byte guard)
	{
		// The guard is ignored; this copies the same rectangle as drawRect.
		this.drawRect(x, y, rectWidth, rectHeight);
	}

	@Override
	public void drawRect(int x, int y, int rectWidth, int rectHeight)
	{
		Graphics g = this.component.getGraphics();
		if (g != null)
		{
			try
			{
				// The clip limits the copy of the whole image to this rectangle, at the same
				// place.
				g.setClip(x, y, rectWidth, rectHeight);
				g.drawImage(this.image, 0, 0, null);
			}
			finally
			{
				g.dispose();
			}
		}
	}

	@Override
	public void copyArea(int x, int y, int areaWidth, int areaHeight)
	{
		this.drawRect(x, y, areaWidth, areaHeight);
	}

	@Override
	public void draw(int x, int y, byte guard)
	{
		this.plot(x, y);
	}

	@Override
	public void drawVerticalLine(int x, int y, int lineWidth, int lineHeight)
	{
		this.drawRect(x, y, lineWidth, lineHeight);
	}
}
