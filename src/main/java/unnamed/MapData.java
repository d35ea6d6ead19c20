package unnamed;

/**
 * The tile data of the loaded map region (104x104 tiles, four planes) that the scene is built
 * from: corner heights, tile flags (1 blocked, 2 bridge, 4 roof, 8 forced to plane 0, 16 hidden in
 * low detail), floor ids and overlay shapes and rotations, corner shadows, occluder flags, and the
 * scratch sums of the floor colour blend. Also the rotation and offset tables of walls and
 * decorations by orientation.
 */
public class MapData
{
	/**
	 * Heights are kept per corner, so 104 tiles a side need 105 entries.
	 */
	static int[][][] tileHeights = new int[4][105][105];
	static byte[][][] tileFlags = new byte[4][104][104];
	static short[][][] underlayIds;
	static short[][][] overlayIds;
	static byte[][][] overlayShapes;
	static byte[][][] overlayRotations;
	static byte[][][] shadows;
	static int[][][] occlusionFlags;
	static int[][] shading;
	static int[] hueSums;
	static int[] saturationSums;
	static int[] lightnessSums;
	static int[] hueMultiplierSums;
	static int[] blendCounts;
	/** Random tints of the floors, redrawn each scene build (read * 559364671, * -475114795). */
	static int hueOffset;
	static int lightnessOffset;
	/** Lowest plane with a floor (read * -1062908513). */
	static int minPlane;
	static int baseLevel;
	/** Scene flags of a straight wall and of a corner by orientation. */
	static final int[] wallRotations = {1, 2, 4, 8};
	/**
	 * The corner flags are the wall flags shifted up four bits: orientation 2 gives 4 and 64.
	 */
	static final int[] cornerRotations = {16, 32, 64, 128};
	/** Offset of a wall decoration by orientation, straight and diagonal. */
	static final int[] decorationOffsetX = {1, 0, -1, 0};
	/**
	 * Indexed like X: orientation 0 steps +x, 1 steps -y, 2 steps -x and 3 steps +y.
	 */
	static final int[] decorationOffsetY = {0, -1, 0, 1};
	/**
	 * Orientation 0 is (+1, -1), and the diagonals go round to (+1, +1) at orientation 3.
	 */
	static final int[] diagonalOffsetX = {1, -1, -1, 1};
	static final int[] diagonalOffsetY = {-1, -1, 1, 1};

	MapData()
	{
	}
}
