package unnamed;

/**
 * Stand-in for the 3D renderer (a host here). It keeps the models it was asked to draw this frame
 * and draws nothing; the scene's state and mouse picking are the client's own and do not use it.
 */
public final class Rasterizer3D
{
	/** Models handed over since the last clear, in order. */
	static final java.util.List<Model> drawn = new java.util.ArrayList<>();

	private Rasterizer3D()
	{
	}

	static void drawModel(Model model, int a, int b, int c, int d, int e, int f, int g, int h)
	{
		drawn.add(model);
	}

	static void clear()
	{
		drawn.clear();
	}
}
