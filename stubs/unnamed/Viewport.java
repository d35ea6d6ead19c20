package unnamed;

/**
 * Stand-in for the 3D renderer's viewport origin (a host here): the pixel at which the renderer's
 * own coordinates start. Callers that hand the renderer shapes (Buddy.drawQuad) give corners
 * relative to it, and TriangleRasterizer adds it back. The host sets it; it stays 0 otherwise.
 */
public final class Viewport
{
	static int originX;
	static int originY;

	private Viewport()
	{
	}
}
