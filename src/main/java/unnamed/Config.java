package unnamed;

/**
 * The full (frame) width of the images of the sprite file last decoded by
 * SpriteLoader.parseFrameArchive, encoded: read as id * 1715620411.
 */
public class Config
{
	public static int id;

	Config()
	{
	}
}
