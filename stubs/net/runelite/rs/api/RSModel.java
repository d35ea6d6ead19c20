package net.runelite.rs.api;

import java.awt.Shape;
import net.runelite.api.Model;

/** Stand-in for the host program's RSModel type. */
public interface RSModel extends Model
{
	Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
