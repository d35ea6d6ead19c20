package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractRasterProvider type. */
public interface RSAbstractRasterProvider
{
	void setRaster();

	int[] getPixels();

	int getWidth();
}
