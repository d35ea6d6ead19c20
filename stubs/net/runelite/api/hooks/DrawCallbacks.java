package net.runelite.api.hooks;

import net.runelite.api.Texture;

/** Stand-in for the host program's draw callbacks (the GPU renderer's hooks; absent without one). */
public interface DrawCallbacks
{
	void animate(Texture texture, int diff);
}
