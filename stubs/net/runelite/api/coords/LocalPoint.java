package net.runelite.api.coords;

/** Stand-in for the host program's LocalPoint type (a scene position in 1/128 tile units). */
public final class LocalPoint
{
	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
