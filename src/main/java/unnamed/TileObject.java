package unnamed;

/**
 * One location placed on a world map tile: the location (object) id, its shape type (walls are
 * the TileFlagType wall types) and its rotation (0..3). Stored encoded: read objectId * 1056681405,
 * type * 141981565 and rotation * -1928545853.
 */
public class TileObject
{
	final int objectId;
	final int type;
	final int rotation;

	TileObject(int objectId, int type, int rotation)
	{
		// Each value is stored multiplied; readers use the multipliers in the class comment.
		this.objectId = objectId * 2081879445;
		this.type = type * 1240398293;
		this.rotation = rotation * 886505195;
	}
}
