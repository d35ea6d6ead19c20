package unnamed;

import java.awt.Shape;
import net.runelite.rs.api.RSModel;

/**
 * A 3D model: vertices, triangle faces and their colours. The transforms the game logic needs
 * (copy, rotate, scale, bounds, animation offsets) are done here; drawing goes to the 3D renderer,
 * which is a host (stand-in Rasterizer3D).
 */
public class Model extends Renderable implements RSModel
{
	int vertexCount;
	int[] verticesX;
	int[] verticesY;
	int[] verticesZ;
	int faceCount;
	int[] indices1;
	int[] indices2;
	int[] indices3;
	short[] faceColors;
	/** Vertex groups by label, for the skeleton transforms. */
	int[][] vertexLabels;
	/** Bounds of the last calculateBounds: height above the base, lowest point, and radius. */
	int height;
	int bottomY;
	int radius;
	boolean boundsValid;
	/** Identity of the source (for a player model the appearance hash, else the model id). */
	long identity;
	/** The model file as stored in the cache; its geometry is read by the 3D renderer (a host). */
	byte[] data;
	/** Lighting asked for: ambient light and contrast. */
	int ambient = 64;
	int contrast = 768;
	/** The pose asked for: a frame of a frame set, applied by the renderer with the geometry. */
	AnimationFrameSet poseFrames;
	int poseFrame = -1;
	/** Colour replacements asked for, applied by the renderer: from[i] becomes to[i]. */
	short[] recolorFrom;
	short[] recolorTo;
	/** Texture replacements asked for, applied by the renderer: from[i] becomes to[i]. */
	short[] retextureFrom;
	short[] retextureTo;

	public Model()
	{
		this(0, 0);
	}

	Model(int vertexCount, int faceCount)
	{
		this.vertexCount = vertexCount;
		this.verticesX = new int[vertexCount];
		this.verticesY = new int[vertexCount];
		this.verticesZ = new int[vertexCount];
		this.faceCount = faceCount;
		this.indices1 = new int[faceCount];
		this.indices2 = new int[faceCount];
		this.indices3 = new int[faceCount];
		this.faceColors = new short[faceCount];
	}

	/**
	 * The model with this id from the model archive (group id, file 0), or null while its data is
	 * not there.
	 */
	static Model load(Archive archive, int id)
	{
		if (archive == null)
		{
			return null;
		}

		byte[] data = archive.getFile(id, 0, (byte) 1);
		if (data == null)
		{
			return null;
		}

		Model model = new Model(0, 0);
		model.data = data;
		model.identity = id;
		return model;
	}

	/** Poses the model at a frame of a frame set (see poseFrames). */
	void animate(AnimationFrameSet frames, int frame)
	{
		poseFrames = frames;
		poseFrame = frame;
		boundsValid = false;
	}

	/** Asks for colours to be replaced (from[i] by to[i]) on every face. */
	void recolor(short[] from, short[] to)
	{
		recolorFrom = from;
		recolorTo = to;
		for (int f = 0; f < faceCount; ++f)
		{
			for (int i = 0; i < from.length; ++i)
			{
				if (faceColors[f] == from[i])
				{
					faceColors[f] = to[i];
				}
			}
		}
	}

	/**
	 * A copy for transforming. shareFaces keeps the face arrays shared with this model, since
	 * transforms only move vertices.
	 */
	Model copy(boolean shareFaces)
	{
		Model copy = new Model(0, 0);
		copy.vertexCount = vertexCount;
		copy.verticesX = verticesX.clone();
		copy.verticesY = verticesY.clone();
		copy.verticesZ = verticesZ.clone();
		copy.faceCount = faceCount;
		copy.indices1 = shareFaces ? indices1 : indices1.clone();
		copy.indices2 = shareFaces ? indices2 : indices2.clone();
		copy.indices3 = shareFaces ? indices3 : indices3.clone();
		copy.faceColors = shareFaces ? faceColors : faceColors.clone();
		copy.vertexLabels = vertexLabels;
		copy.identity = identity;
		copy.data = data;
		copy.recolorFrom = recolorFrom;
		copy.recolorTo = recolorTo;
		copy.retextureFrom = retextureFrom;
		copy.retextureTo = retextureTo;
		copy.ambient = ambient;
		copy.contrast = contrast;
		copy.poseFrames = poseFrames;
		copy.poseFrame = poseFrame;
		return copy;
	}

	/** Height (the highest point above y 0, y grows downwards) and radius in the x/z plane. */
	void calculateBounds()
	{
		int top = 0;
		int bottom = 0;
		int maxRadiusSq = 0;
		for (int i = 0; i < vertexCount; ++i)
		{
			int y = verticesY[i];
			if (-y > top)
			{
				top = -y;
			}

			if (y > bottom)
			{
				bottom = y;
			}

			int r = verticesX[i] * verticesX[i] + verticesZ[i] * verticesZ[i];
			if (r > maxRadiusSq)
			{
				maxRadiusSq = r;
			}
		}

		height = top;
		bottomY = bottom;
		radius = (int) (Math.sqrt(maxRadiusSq) + 0.99);
		modelHeight = top * -497231523;
		boundsValid = true;
	}

	/** A quarter turn clockwise about the y axis. */
	void rotateClockwise()
	{
		for (int i = 0; i < vertexCount; ++i)
		{
			int x = verticesX[i];
			verticesX[i] = verticesZ[i];
			verticesZ[i] = -x;
		}

		boundsValid = false;
	}

	/** Scales by x/128, y/128, z/128. */
	void scale(int x, int y, int z)
	{
		for (int i = 0; i < vertexCount; ++i)
		{
			verticesX[i] = verticesX[i] * x / 128;
			verticesY[i] = verticesY[i] * y / 128;
			verticesZ[i] = verticesZ[i] * z / 128;
		}

		boundsValid = false;
	}

	/** Moves every vertex by the offsets. */
	void translate(int x, int y, int z)
	{
		for (int i = 0; i < vertexCount; ++i)
		{
			verticesX[i] += x;
			verticesY[i] += y;
			verticesZ[i] += z;
		}

		boundsValid = false;
	}

	/** Draws the model with no perspective (item icons, widget models) through the renderer. */
	void drawOrthographic(int yaw, int pitchSin, int pitchCos, int rollSin, int rollCos, int x, int y, int z)
	{
		SineTable.drawModel(this, yaw, pitchSin, pitchCos, rollSin, rollCos, x, y, z);
	}

	/** Draws the model turned by yaw, roll and pitch at a camera-space position (item icons). */
	void render(int zero, int yaw, int roll, int pitch, int x, int y, int z)
	{
		SineTable.drawModel(this, zero, yaw, roll, pitch, x, y, z, 0);
	}

	@Override
	protected Model createChild(int guard)
	{
		return this;
	}

	@Override
	void applyDraw(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, long tag)
	{
		SineTable.drawModel(this, x0, y0, z0, x1, y1, z1, x2, y2);
	}

	@Override
	public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight)
	{
		return null;
	}
}
