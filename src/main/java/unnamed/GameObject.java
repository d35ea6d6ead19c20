package unnamed;

/**
 * An object or actor standing in the scene over an area of tiles (startX..endX by startY..endY):
 * its model, fine centre position and height, orientation, tag and flags. Actors are added as
 * game objects for the frame they are drawn in (temporary).
 */
public final class GameObject
{
	int plane;
	int height;
	/**
	 * Fine position of the centre, as against the tile bounds below.
	 */
	int centerX;
	int centerY;
	Renderable renderable;
	int orientation;
	int startX;
	int startY;
	int endX;
	int endY;
	long tag;
	int flags;
	boolean temporary;

	GameObject()
	{
	}
}
