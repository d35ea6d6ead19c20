package unnamed;

/**
 * The scene viewport component (content type 1337). The scene itself is drawn by the 3D renderer,
 * a host stand-in here that puts no pixels in the raster, so the viewport shows the scene's
 * background: the area is cleared to black inside its own clip.
 */
public class SceneView
{
	SceneView()
	{
	}

	/** Clips to the viewport x, y, width x height and clears it; the caller restores its clip. */
	static void draw(int x, int y, int width, int height, int guard)
	{
		Rasterizer2D.setClip(x, y, x + width, y + height);
		Rasterizer2D.fillRect(x, y, width, height, 0);
	}
}
