/*
 * Decodes a packed sprite file whose per-frame table, palette and frame count sit at the end of
 * the byte array and whose palette-indexed pixels start at offset 0. A parse method fills shared
 * static state: frameX here, arrays held on CursorState, GroupState, FileState, Palette and
 * ChecksumState, plus Config.id and frameOffset. A build step then turns that state into Frame
 * objects with resolved colours, RawSprite objects that keep palette and indices, or a
 * ClippedBitmapFont, and clears the arrays. The archive loaders fetch bytes, return null when the
 * archive has none, and otherwise run parse then build in that order. Because the state is static,
 * one parse must be consumed before another starts.
 */
package unnamed;

public class SpriteLoader {
	/**
	 * Set by each parse method and copied by every builder into Frame.offset or
	 * RawSprite.totalHeight after multiplying by a fixed constant.
	 */
	public static int frameOffset;

	/**
	 * Number of frames from the last parse; every read multiplies it by the same constant before
	 * using it as an array length or loop bound.
	 */
	static int frameCount;

	/**
	 * Per-frame x values from the last parse, indexed by frame; non-null from a parse until a
	 * builder or font loader clears it.
	 */
	public static int[] frameX;

	/**
	 * Converts frame 0 of the last parse into a Frame, mapping each palette index to its colour,
	 * then clears all parsed arrays, so any other parsed frames are discarded. Needs a prior
	 * parse, otherwise frameX[0] throws NullPointerException.
	 */
	static Frame buildFirstFrame() {
		Frame frame = new Frame();
		frame.id = 1715620411 * Config.id;
		frame.offset = frameOffset * 457282671;
		frame.x = frameX[0];
		frame.y = CursorState.ys[0];
		frame.width = GroupState.widths[0];
		frame.height = FileState.heights[0];
		int pixelCount = frame.height * frame.width;
		byte[] paletteIndices = ChecksumState.pixelData[0];
		frame.pixels = new int[pixelCount];

		for (int i = 0; i < pixelCount; i++) {
			// Masking with 0xFF turns the signed byte into an index from 0 to 255; byte -1 becomes
			// 255 instead of a negative index. An index at or past the palette length throws.
			frame.pixels[i] = Palette.colors[paletteIndices[i] & 0xFF];
		}

		// Clearing the shared arrays releases the decoded data, and a second build without a new
		// parse then fails at once instead of reusing stale frames.
		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return frame;
	}

	/**
	 * Only the static members are meant for use; constructing this class always throws an Error.
	 */
	SpriteLoader() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns null when the archive yields no bytes for the group and file; otherwise parses and
	 * builds one RawSprite per frame.
	 */
	public static RawSprite[] loadRawSprites(Archive archive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (loaded) {
			return buildRawSprites();
		} else {
			return null;
		}
	}

	/**
	 * Builds every parsed frame into a Frame with its own int pixel array, copying the same
	 * Config.id and frameOffset values into each, then clears the shared arrays once after the
	 * loop.
	 */
	static Frame[] buildFrames() {
		Frame[] result = new Frame[-249548481 * frameCount];
		for (int i = 0; i < -249548481 * frameCount; i++) {
			result[i] = new Frame();
			result[i].id = Config.id * 1715620411;
			result[i].offset = frameOffset * 457282671;
			result[i].x = frameX[i];
			result[i].y = CursorState.ys[i];
			result[i].width = GroupState.widths[i];
			result[i].height = FileState.heights[i];
			// Width 4 and height 3 give 12 pixels; the parse sized paletteIndices to exactly width
			// * height, so the lengths match.
			int pixelCount = result[i].height * result[i].width;
			byte[] paletteIndices = ChecksumState.pixelData[i];
			result[i].pixels = new int[pixelCount];

			for (int k = 0; k < pixelCount; k++) {
				result[i].pixels[k] = Palette.colors[paletteIndices[k] & 0xFF];
			}
		}

		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return result;
	}

	/**
	 * Reads the trailing header and table first, because frame sizes must be known before the
	 * pixel bytes at offset 0 can be split per frame. Results overwrite whatever an earlier parse
	 * left in the shared static fields.
	 */
	public static void parseFrameArchive(byte[] data) {
		Buffer buffer = new Buffer(data);
		// the header is stored at the end of the data
		buffer.offset = -1353154639 * (data.length - 2);
		// The frame count is the unsigned short starting two bytes before the end of data.
		frameCount = buffer.readUnsignedShort(21) * -512606529;
		frameX = new int[-249548481 * frameCount];
		CursorState.ys = new int[-249548481 * frameCount];
		GroupState.widths = new int[frameCount * -249548481];
		FileState.heights = new int[frameCount * -249548481];
		ChecksumState.pixelData = new byte[frameCount * -249548481][];
		// The per-frame table is located only after the count is known, since its start moves back
		// further the more frames there are.
		buffer.offset = -1353154639 * (data.length - 7 - frameCount * -1996387848);
		Config.id = buffer.readUnsignedShort(-17) * 2021129971;
		frameOffset = 485116559 * buffer.readUnsignedShort(-46);
		// The stored byte is one less than the palette size: 0 gives a one-entry palette with no
		// colours read, 255 gives 256 entries.
		int paletteSize = (buffer.readUnsignedByte((byte) 0) & 0xFF) + 1;

		int frame;
		// The table holds all x values, then all y values, then all widths, then all heights, each
		// as one run over every frame; these four loops must stay in this order.
		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			frameX[frame] = buffer.readUnsignedShort(-38);
		}

		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			CursorState.ys[frame] = buffer.readUnsignedShort(44);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			GroupState.widths[frame] = buffer.readUnsignedShort(25);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			FileState.heights[frame] = buffer.readUnsignedShort(-58);
		}

		// The palette block ends where the per-frame table starts, three bytes per entry;
		// paletteSize 4 puts its start 9 bytes before the table start computed earlier.
		buffer.offset = -1353154639 * (data.length - 7 - -1996387848 * frameCount - 3 * (paletteSize - 1));
		Palette.colors = new int[paletteSize];

		// Entry 0 is never read and stays 0; any stored colour that reads as 0 becomes 1, so index
		// 0 is the only entry holding 0.
		for (frame = 1; frame < paletteSize; frame++) {
			Palette.colors[frame] = buffer.readMedium(676365648);

			if (0 == Palette.colors[frame]) {
				Palette.colors[frame] = 1;
			}
		}

		// Pixel data for all frames runs from the beginning of data, frame after frame, each frame
		// preceded by its encoding byte.
		buffer.offset = 0;

		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			int width = GroupState.widths[frame];
			int height = FileState.heights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			ChecksumState.pixelData[frame] = pixels;
			// An encoding other than 0 or 1 reads no pixel bytes, leaving the frame all index 0,
			// and the next frame's encoding byte is read straight after this one.
			int encoding = buffer.readUnsignedByte((byte) -128);
			int i;
			int j;
			// Encoding 0 stores indices row by row, in the same order as the array.
			if (encoding == 0) {
				for (i = 0; i < pixelCount; i++) {
					pixels[i] = buffer.readByte(1695921808);
				}
			} else if (encoding == 1) {
				// stored column by column
				for (i = 0; i < width; i++) {
					for (j = 0; j < height; j++) {
						// For width 3 and height 2 the bytes land at indices 0, 3, 1, 4, 2, 5, so
						// the array ends up in row order like encoding 0.
						pixels[i + width * j] = buffer.readByte(-1480824310);
					}
				}
			}
		}
	}

	/**
	 * The first frame of one sprite file, or null while the archive has no data for it.
	 */
	public static Frame load(Archive archive, int groupName, int fileName, int guard) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		if (null == data) {
			return null;
		}

		// Parsing decodes every frame's pixels even though only frame 0 survives the build.
		parseFrameArchive(data);
		return buildFirstFrame();
	}

	/**
	 * Same fetch, parse and build sequence as loadRawSprites, but resolves palette indices into
	 * colours with one Frame per parsed frame.
	 */
	public static Frame[] loadFrames(Archive archive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (loaded) {
			return buildFrames();
		} else {
			return null;
		}
	}

	/**
	 * Uses two archives addressed by the same group and file ids: frame geometry and pixels come
	 * from archive, the font's own bytes from dataArchive. Returns null when either is absent.
	 */
	public static ClippedBitmapFont loadModel(Archive archive, Archive dataArchive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (!loaded) {
			return null;
		} else {
			byte[] fontData = dataArchive.getFile(groupName, fileName, (byte) 1);
			// On this path the parsed arrays stay set until the next parse replaces them.
			if (null == fontData) {
				return null;
			} else {
				// The parsed arrays are handed to the font before the static fields are cleared,
				// so the constructor receives them while they are still populated.
				ClippedBitmapFont playerModel = new ClippedBitmapFont(fontData, frameX, CursorState.ys, GroupState.widths, FileState.heights, Palette.colors, ChecksumState.pixelData);
				frameX = null;
				CursorState.ys = null;
				GroupState.widths = null;
				FileState.heights = null;
				Palette.colors = null;
				ChecksumState.pixelData = null;
				return playerModel;
			}
		}
	}

	/**
	 * Behaves the same as loadModel, clearing the parsed arrays only on the path that builds the
	 * font.
	 */
	public static ClippedBitmapFont loadModelB(Archive archive, Archive dataArchive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (!loaded) {
			return null;
		} else {
			byte[] fontData = dataArchive.getFile(groupName, fileName, (byte) 1);
			if (null == fontData) {
				return null;
			} else {
				ClippedBitmapFont fileSystem = new ClippedBitmapFont(fontData, frameX, CursorState.ys, GroupState.widths, FileState.heights, Palette.colors, ChecksumState.pixelData);
				frameX = null;
				CursorState.ys = null;
				GroupState.widths = null;
				FileState.heights = null;
				Palette.colors = null;
				ChecksumState.pixelData = null;
				return fileSystem;
			}
		}
	}

	/**
	 * Looks up the group id by name, then the file id by name within that group, and fetches that
	 * file; returns null when there is no data.
	 */
	public static RawSprite loadRawSpriteByName(Archive archive, String groupName, String fileName) {
		int groupId = archive.getGroupId(groupName, (byte) -68);
		byte[] data = archive.getFile(groupId, archive.getFileId(groupId, fileName, 1470640823), (byte) 1);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (!loaded) {
			return null;
		} else {
			// Keeps palette indices instead of resolving colours; totalWidth and totalHeight take
			// the same values that Frame builders store in Frame.id and Frame.offset.
			RawSprite sprite = new RawSprite();
			sprite.totalWidth = Config.id * 1715620411;
			sprite.totalHeight = frameOffset * 457282671;
			sprite.xOffset = frameX[0];
			sprite.yOffset = CursorState.ys[0];
			sprite.width = GroupState.widths[0];
			sprite.height = FileState.heights[0];
			// palette and pixels are assigned the parsed arrays themselves, and only frame 0 is
			// kept.
			sprite.palette = Palette.colors;
			sprite.pixels = ChecksumState.pixelData[0];
			frameX = null;
			CursorState.ys = null;
			GroupState.widths = null;
			FileState.heights = null;
			Palette.colors = null;
			ChecksumState.pixelData = null;
			return sprite;
		}
	}

	/**
	 * Builds one RawSprite per parsed frame; every sprite from one parse is given the same
	 * Palette.colors array, so a change to one sprite's palette shows in all of them.
	 */
	static RawSprite[] buildRawSprites() {
		RawSprite[] rawSprites = new RawSprite[-249548481 * frameCount];
		for (int i = 0; i < frameCount * -249548481; i++) {
			rawSprites[i] = new RawSprite();
			rawSprites[i].totalWidth = Config.id * 1715620411;
			rawSprites[i].totalHeight = frameOffset * 457282671;
			rawSprites[i].xOffset = frameX[i];
			rawSprites[i].yOffset = CursorState.ys[i];
			rawSprites[i].width = GroupState.widths[i];
			rawSprites[i].height = FileState.heights[i];
			rawSprites[i].palette = Palette.colors;
			rawSprites[i].pixels = ChecksumState.pixelData[i];
		}

		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return rawSprites;
	}

	/**
	 * Same name lookup and single-sprite build as loadRawSpriteByName.
	 */
	public static RawSprite loadRawSpriteByNameB(Archive archive, String groupName, String fileName) {
		int groupId = archive.getGroupId(groupName, (byte) -32);
		byte[] data = archive.getFile(groupId, archive.getFileId(groupId, fileName, 1622133138), (byte) 1);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (!loaded) {
			return null;
		} else {
			RawSprite sprite = new RawSprite();
			sprite.totalWidth = Config.id * 1715620411;
			sprite.totalHeight = frameOffset * 457282671;
			sprite.xOffset = frameX[0];
			sprite.yOffset = CursorState.ys[0];
			sprite.width = GroupState.widths[0];
			sprite.height = FileState.heights[0];
			sprite.palette = Palette.colors;
			sprite.pixels = ChecksumState.pixelData[0];
			frameX = null;
			CursorState.ys = null;
			GroupState.widths = null;
			FileState.heights = null;
			Palette.colors = null;
			ChecksumState.pixelData = null;
			return sprite;
		}
	}

	/**
	 * Produces the same sprites as buildRawSprites, likewise needs a preceding parse, and clears
	 * the shared arrays afterwards.
	 */
	static RawSprite[] buildRawSpritesAlt() {
		RawSprite[] rawSprites = new RawSprite[-249548481 * frameCount];
		for (int i = 0; i < frameCount * -249548481; i++) {
			rawSprites[i] = new RawSprite();
			rawSprites[i].totalWidth = Config.id * 1715620411;
			rawSprites[i].totalHeight = frameOffset * 457282671;
			rawSprites[i].xOffset = frameX[i];
			rawSprites[i].yOffset = CursorState.ys[i];
			rawSprites[i].width = GroupState.widths[i];
			rawSprites[i].height = FileState.heights[i];
			rawSprites[i].palette = Palette.colors;
			rawSprites[i].pixels = ChecksumState.pixelData[i];
		}

		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return rawSprites;
	}

	/**
	 * Follows the same seeks as parseFrameArchive, but takes the count, the two header values and
	 * every table entry with readInt instead of readUnsignedShort, while the offset formulas stay
	 * the same.
	 */
	public static void parseFrameArchiveB(byte[] data) {
		Buffer buffer = new Buffer(data);
		buffer.offset = -1353154639 * (data.length - 2);
		frameCount = buffer.readInt((byte) 64) * -512606529;
		frameX = new int[-249548481 * frameCount];
		CursorState.ys = new int[-249548481 * frameCount];
		GroupState.widths = new int[frameCount * -249548481];
		FileState.heights = new int[frameCount * -249548481];
		ChecksumState.pixelData = new byte[frameCount * -249548481][];
		buffer.offset = -1353154639 * (data.length - 7 - frameCount * -1996387848);
		Config.id = buffer.readInt((byte) -27) * 2021129971;
		frameOffset = buffer.readInt((byte) -56) * 485116559;
		int paletteSize = (buffer.readUnsignedByte((byte) -109) & 0xFF) + 1;

		int frame;
		for (frame = 0; frame < frameCount * -249548481; frame++) {
			frameX[frame] = buffer.readInt((byte) 24);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			CursorState.ys[frame] = buffer.readInt((byte) -31);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			GroupState.widths[frame] = buffer.readInt((byte) -4);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			FileState.heights[frame] = buffer.readInt((byte) -2);
		}

		// The palette is still read as three-byte entries ending at the table start, with entry 0
		// left at 0 as in parseFrameArchive.
		buffer.offset = -1353154639 * (data.length - 7 - -1996387848 * frameCount - 3 * (paletteSize - 1));
		Palette.colors = new int[paletteSize];

		for (frame = 1; frame < paletteSize; frame++) {
			Palette.colors[frame] = buffer.readMedium(1099532857);

			if (0 == Palette.colors[frame]) {
				Palette.colors[frame] = 1;
			}
		}

		// Returns to offset 0 because the earlier seeks leave the buffer near the end, where no
		// pixel data lies.
		buffer.offset = 0;

		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			int width = GroupState.widths[frame];
			int height = FileState.heights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			ChecksumState.pixelData[frame] = pixels;
			int encoding = buffer.readUnsignedByte((byte) -49);
			int i;
			int j;
			if (encoding == 0) {
				for (i = 0; i < pixelCount; i++) {
					pixels[i] = buffer.readByte(257500932);
				}
			} else if (encoding == 1) {
				for (i = 0; i < width; i++) {
					for (j = 0; j < height; j++) {
						pixels[i + width * j] = buffer.readByte(-38871346);
					}
				}
			}
		}
	}

	/**
	 * Same as loadRawSprites; it parses with parseFrameArchive, not parseFrameArchiveB.
	 */
	public static RawSprite[] loadRawSpritesB(Archive archive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (loaded) {
			return buildRawSprites();
		} else {
			return null;
		}
	}

	/**
	 * Same frame building as buildFrames: needs a prior parse, resolves indices through
	 * Palette.colors and clears the shared arrays afterwards.
	 */
	static Frame[] buildFramesAlt() {
		Frame[] frames = new Frame[-249548481 * frameCount];
		for (int i = 0; i < frameCount * -249548481; i++) {
			frames[i] = new Frame();
			frames[i].id = Config.id * 1715620411;
			frames[i].offset = frameOffset * 457282671;
			frames[i].x = frameX[i];
			frames[i].y = CursorState.ys[i];
			frames[i].width = GroupState.widths[i];
			frames[i].height = FileState.heights[i];
			int pixelCount = frames[i].height * frames[i].width;
			byte[] paletteIndices = ChecksumState.pixelData[i];
			frames[i].pixels = new int[pixelCount];

			for (int k = 0; k < pixelCount; k++) {
				frames[i].pixels[k] = Palette.colors[paletteIndices[k] & 0xFF];
			}
		}

		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return frames;
	}

	/**
	 * Same as buildFirstFrame: only frame 0 is built and all parsed arrays are cleared.
	 */
	static Frame buildFirstFrameAlt() {
		Frame frame = new Frame();
		frame.id = Config.id * 1715620411;
		frame.offset = frameOffset * 457282671;
		frame.x = frameX[0];
		frame.y = CursorState.ys[0];
		frame.width = GroupState.widths[0];
		frame.height = FileState.heights[0];
		int pixelCount = frame.height * frame.width;
		byte[] paletteIndices = ChecksumState.pixelData[0];
		frame.pixels = new int[pixelCount];

		for (int i = 0; i < pixelCount; i++) {
			frame.pixels[i] = Palette.colors[paletteIndices[i] & 0xFF];
		}

		frameX = null;
		CursorState.ys = null;
		GroupState.widths = null;
		FileState.heights = null;
		Palette.colors = null;
		ChecksumState.pixelData = null;
		return frame;
	}

	/**
	 * Same as loadRawSpriteByName, differing only in the extra int and byte arguments passed to
	 * the lookups.
	 */
	public static RawSprite loadRawSpriteByNameC(Archive archive, String groupName, String fileName) {
		int groupId = archive.getGroupId(groupName, (byte) -102);
		byte[] data = archive.getFile(groupId, archive.getFileId(groupId, fileName, 1201145288), (byte) 1);
		boolean loaded;
		if (data == null) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (!loaded) {
			return null;
		} else {
			RawSprite sprite = new RawSprite();
			sprite.totalWidth = Config.id * 1715620411;
			sprite.totalHeight = frameOffset * 457282671;
			sprite.xOffset = frameX[0];
			sprite.yOffset = CursorState.ys[0];
			sprite.width = GroupState.widths[0];
			sprite.height = FileState.heights[0];
			sprite.palette = Palette.colors;
			sprite.pixels = ChecksumState.pixelData[0];
			frameX = null;
			CursorState.ys = null;
			GroupState.widths = null;
			FileState.heights = null;
			Palette.colors = null;
			ChecksumState.pixelData = null;
			return sprite;
		}
	}

	/**
	 * Another readInt-based parse writing to the same shared fields, so whichever parse ran last
	 * decides what the builders see.
	 */
	public static void parseFrameArchiveC(byte[] data) {
		Buffer buffer = new Buffer(data);
		buffer.offset = -1353154639 * (data.length - 2);
		frameCount = buffer.readInt((byte) -21) * -512606529;
		frameX = new int[-249548481 * frameCount];
		CursorState.ys = new int[-249548481 * frameCount];
		GroupState.widths = new int[frameCount * -249548481];
		FileState.heights = new int[frameCount * -249548481];
		ChecksumState.pixelData = new byte[frameCount * -249548481][];
		buffer.offset = -1353154639 * (data.length - 7 - frameCount * -1996387848);
		Config.id = buffer.readInt((byte) 36) * 2021129971;
		frameOffset = buffer.readInt((byte) -8) * 485116559;
		int paletteSize = (buffer.readUnsignedByte((byte) -2) & 0xFF) + 1;

		int frame;
		for (frame = 0; frame < frameCount * -249548481; frame++) {
			frameX[frame] = buffer.readInt((byte) 44);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			CursorState.ys[frame] = buffer.readInt((byte) 111);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			GroupState.widths[frame] = buffer.readInt((byte) 0);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			FileState.heights[frame] = buffer.readInt((byte) 29);
		}

		buffer.offset = -1353154639 * (data.length - 7 - -1996387848 * frameCount - 3 * (paletteSize - 1));
		Palette.colors = new int[paletteSize];

		for (frame = 1; frame < paletteSize; frame++) {
			Palette.colors[frame] = buffer.readMedium(1503426305);

			if (0 == Palette.colors[frame]) {
				Palette.colors[frame] = 1;
			}
		}

		buffer.offset = 0;

		// Encoding 0 is row order, 1 is column order, and any other value leaves the frame's
		// indices at 0.
		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			int width = GroupState.widths[frame];
			int height = FileState.heights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			ChecksumState.pixelData[frame] = pixels;
			int encoding = buffer.readUnsignedByte((byte) -31);
			int i;
			int j;
			if (encoding == 0) {
				for (i = 0; i < pixelCount; i++) {
					pixels[i] = buffer.readByte(1733207636);
				}
			} else if (encoding == 1) {
				for (i = 0; i < width; i++) {
					for (j = 0; j < height; j++) {
						pixels[i + width * j] = buffer.readByte(273853379);
					}
				}
			}
		}
	}

	/**
	 * Same as loadFrames: null when the archive has no data, otherwise parseFrameArchive followed
	 * by buildFrames.
	 */
	public static Frame[] loadFramesB(Archive archive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (loaded) {
			return buildFrames();
		} else {
			return null;
		}
	}

	/**
	 * Same steps as parseFrameArchiveC, with the same seeks, reads and shared targets.
	 */
	public static void parseFrameArchiveD(byte[] data) {
		Buffer buffer = new Buffer(data);
		buffer.offset = -1353154639 * (data.length - 2);
		frameCount = buffer.readInt((byte) -18) * -512606529;
		frameX = new int[-249548481 * frameCount];
		CursorState.ys = new int[-249548481 * frameCount];
		GroupState.widths = new int[frameCount * -249548481];
		FileState.heights = new int[frameCount * -249548481];
		ChecksumState.pixelData = new byte[frameCount * -249548481][];
		buffer.offset = -1353154639 * (data.length - 7 - frameCount * -1996387848);
		Config.id = buffer.readInt((byte) 24) * 2021129971;
		frameOffset = buffer.readInt((byte) 13) * 485116559;
		int paletteSize = (buffer.readUnsignedByte((byte) -23) & 0xFF) + 1;

		int frame;
		for (frame = 0; frame < frameCount * -249548481; frame++) {
			frameX[frame] = buffer.readInt((byte) 10);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			CursorState.ys[frame] = buffer.readInt((byte) -3);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			GroupState.widths[frame] = buffer.readInt((byte) -40);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			FileState.heights[frame] = buffer.readInt((byte) 63);
		}

		buffer.offset = -1353154639 * (data.length - 7 - -1996387848 * frameCount - 3 * (paletteSize - 1));
		Palette.colors = new int[paletteSize];

		for (frame = 1; frame < paletteSize; frame++) {
			Palette.colors[frame] = buffer.readMedium(633565103);

			if (0 == Palette.colors[frame]) {
				Palette.colors[frame] = 1;
			}
		}

		buffer.offset = 0;

		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			int width = GroupState.widths[frame];
			int height = FileState.heights[frame];
			int pixelCount = width * height;
			byte[] pixels = new byte[pixelCount];
			ChecksumState.pixelData[frame] = pixels;
			int encoding = buffer.readUnsignedByte((byte) -92);
			int i;
			int j;
			if (encoding == 0) {
				for (i = 0; i < pixelCount; i++) {
					pixels[i] = buffer.readByte(-1740049943);
				}
			} else if (encoding == 1) {
				for (i = 0; i < width; i++) {
					for (j = 0; j < height; j++) {
						pixels[i + width * j] = buffer.readByte(-483455048);
					}
				}
			}
		}
	}

	public static RawSprite[] loadRawSpritesC(Archive archive, int groupName, int fileName) {
		byte[] data = archive.getFile(groupName, fileName, (byte) 1);
		boolean loaded;
		if (null == data) {
			loaded = false;
		} else {
			parseFrameArchive(data);
			loaded = true;
		}

		if (loaded) {
			return buildRawSprites();
		} else {
			return null;
		}
	}

	/**
	 * Same steps as parseFrameArchiveC; each frame's index array is stored in
	 * ChecksumState.pixelData before it is filled.
	 */
	public static void parseFrameArchiveE(byte[] data) {
		Buffer buffer = new Buffer(data);
		buffer.offset = -1353154639 * (data.length - 2);
		frameCount = buffer.readInt((byte) 25) * -512606529;
		frameX = new int[-249548481 * frameCount];
		CursorState.ys = new int[-249548481 * frameCount];
		GroupState.widths = new int[frameCount * -249548481];
		FileState.heights = new int[frameCount * -249548481];
		ChecksumState.pixelData = new byte[frameCount * -249548481][];
		buffer.offset = -1353154639 * (data.length - 7 - frameCount * -1996387848);
		Config.id = buffer.readInt((byte) -12) * 2021129971;
		frameOffset = buffer.readInt((byte) -105) * 485116559;
		int paletteSize = (buffer.readUnsignedByte((byte) -103) & 0xFF) + 1;

		int frame;
		for (frame = 0; frame < frameCount * -249548481; frame++) {
			frameX[frame] = buffer.readInt((byte) 96);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			CursorState.ys[frame] = buffer.readInt((byte) 10);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			GroupState.widths[frame] = buffer.readInt((byte) -35);
		}

		for (frame = 0; frame < frameCount * -249548481; frame++) {
			FileState.heights[frame] = buffer.readInt((byte) -5);
		}

		buffer.offset = -1353154639 * (data.length - 7 - -1996387848 * frameCount - 3 * (paletteSize - 1));
		Palette.colors = new int[paletteSize];

		for (frame = 1; frame < paletteSize; frame++) {
			Palette.colors[frame] = buffer.readMedium(490428854);

			if (0 == Palette.colors[frame]) {
				Palette.colors[frame] = 1;
			}
		}

		// Pixel data starts at offset 0, after the trailing header and palette have been read.
		buffer.offset = 0;

		for (frame = 0; frame < -249548481 * frameCount; frame++) {
			int width = GroupState.widths[frame];
			int height = FileState.heights[frame];
			int pixelCount = width * height;
			byte[] pixelData = new byte[pixelCount];
			ChecksumState.pixelData[frame] = pixelData;
			int encoding = buffer.readUnsignedByte((byte) -102);
			int i;
			int j;
			if (encoding == 0) {
				for (i = 0; i < pixelCount; i++) {
					pixelData[i] = buffer.readByte(-639835287);
				}
			} else if (encoding == 1) {
				for (i = 0; i < width; i++) {
					for (j = 0; j < height; j++) {
						pixelData[i + width * j] = buffer.readByte(-1951771552);
					}
				}
			}
		}
	}
}
