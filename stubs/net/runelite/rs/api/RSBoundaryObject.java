/*
 * A boundary object with paired models, orientations and renderables.
 */
package net.runelite.rs.api;

import net.runelite.api.TileObject;

/** Stand-in for the host program's RSBoundaryObject type. */
public interface RSBoundaryObject extends TileObject
{
	void setPlane(int plane);

	RSModel getModelA();

	RSModel getModelB();

	int getOrientationA();

	int getOrientationB();

	RSRenderable getRenderable1();

	RSRenderable getRenderable2();

	int getConfig();
}
