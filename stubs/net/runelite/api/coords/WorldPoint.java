package net.runelite.api.coords;

import net.runelite.rs.api.RSClient;

/**
 * Stand-in for the host program's WorldPoint type (a tile position on a plane). The stand-in knows
 * no scene base, so scene tiles are taken as they are.
 */
public final class WorldPoint
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public static WorldPoint fromScene(RSClient client, int x, int y, int plane)
	{
		// RuneLite adds the client's base X and Y; this stub doesn't.
		return new WorldPoint(x, y, plane);
	}

	/** A local position is 128 units per tile. */
	public static WorldPoint fromLocal(RSClient client, int x, int y, int plane)
	{
		return fromScene(client, x >>> 7, y >>> 7, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}
}
