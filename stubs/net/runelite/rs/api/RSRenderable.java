package net.runelite.rs.api;

import net.runelite.api.Renderable;

/** Stand-in for the host program's RSRenderable type. */
public interface RSRenderable extends Renderable
{
	boolean isHidden();

	int getModelHeight();

	void setModelHeight(int modelHeight);

	RSModel getModel();

	void draw(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, long tag);
}
