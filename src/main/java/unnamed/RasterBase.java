/*
 * Abstract drawing target holding a pixel array and its dimensions. setRaster, bindRaster and
 * applyRaster each point Rasterizer2D at these pixels with the decoded width and height, and
 * subclasses supply the plotting, filling and copying primitives.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class RasterBase implements RSAbstractRasterProvider {

	public int[] pixels;
	public int width;
	public int height;

	static int counter;
	public static final int RESERVED = 91;

	protected RasterBase()
	{
	}

	public abstract void plot(int x, int y);

	public abstract void fillRect(int x, int y, int rectWidth, int rectHeight, byte guard);

	public abstract void drawRect(int x, int y, int rectWidth, int rectHeight);

	public abstract void copyArea(int dstX, int y, int areaWidth, int srcY);

	public abstract void draw(int x, int y, byte guard);

	public abstract void drawVerticalLine(int x, int y, int lineWidth, int lineHeight);

	@Override
	public void setRaster()
	{
		// Same effect as bindRaster, but goes through applyRaster, which wraps any
		// RuntimeException from setTarget.
		this.applyRaster(-147706675);
	}

	// width and height are stored encoded and decoded with their multipliers
	public final void bindRaster()
	{
		Rasterizer2D.setTarget(this.pixels, this.width * -1390359179, -763025729 * this.height);
	}

	public final void applyRaster(int guard)
	{
		try {
			Rasterizer2D.setTarget(this.pixels, this.width * -1390359179, -763025729 * this.height);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "rm.k(" + ')');
		}
	}

   @Override
   public int[] getPixels() {
      return this.pixels;
   }

   @Override
   public int getWidth() {
      // Decoded width; the field holds the encoded value, so read it through this getter.
      return this.width * -1390359179;
   }

   public int getHeight() {
		return -763025729 * this.height;
	}
}
