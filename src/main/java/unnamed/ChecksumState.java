package unnamed;

/**
 * The palette-index pixels of each image of the sprite file last decoded by
 * SpriteLoader.parseFrameArchive.
 */
public class ChecksumState
{
	/**
	 * One palette-index array per image; null before any file is decoded.
	 */
	public static byte[][] pixelData;

	ChecksumState()
	{
	}
}
