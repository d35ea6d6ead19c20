/*
 * Holds one texture definition decoded from a buffer, builds its square pixel array from indexed
 * sprite files in an archive, and scrolls that array in place to animate it. The constructor reads
 * the frame file ids, per-frame values and tints. One of the create methods must then succeed
 * before scrolling has any effect, because every scroll method returns at once while pixels is
 * null. Scrolling swaps pixels with a static scratch buffer shared by all instances. animate2
 * either scrolls on the CPU or, when the GPU path is on, passes the texture to the client's draw
 * callbacks.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSTexture;

public class AnimatedTexture extends BaseNode implements RSTexture {
	/**
	 * Packed colour per texel, stored row by row and size*size long once built; it is null after
	 * construction and after any release call.
	 */
	int[] pixels;

	static final int DIRECTION_UP = 1;
	int animationDirection;
	static final int DIRECTION_RIGHT = 3;
	int spriteId;
	int[] fileIds;
	static final int DIRECTION_DOWN = 2;
	int[] frameSpeeds;
	int[] frameOffsets;
	int[] tints;
	boolean transparent;
	int animationSpeed;
	static final int DIRECTION_NONE = 0;
	boolean loaded = false;

	/**
	 * Shared by every instance; after a scroll it holds the array the scrolled texture just gave
	 * up, so its contents only mean something during a single scroll call.
	 */
	static int[] scratchPixels;
	public float texU;

	public float texV;

	/**
	 * Shifts the texels by the argument times animationSpeed: directions 1 and 3 move whole rows
	 * through the flat array, 2 and 4 rotate each row on its own, and any other direction leaves
	 * pixels unchanged. The two ifs test disjoint values, so at most one runs.
	 */
	void scrollPixels(int direction) {
		if (pixels != null) {
			if (animationDirection == DIRECTION_UP || animationDirection == DIRECTION_RIGHT) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				// Any length other than 4096 is treated as 128 wide; the wraps below with &
				// length-1 and & width-1 rely on length and width being powers of two.
				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = width * direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_UP) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; ++i) {
					// Example: on a 64x64 texture with argument 1, speed 2 and direction 1,
					// scrollAmount is -128, so scratchPixels[0] reads pixels[-128 & 4095] =
					// pixels[3968], two rows from the end.
					scratchPixels[i] = pixels[i + scrollAmount & length - 1];
				}

				// Swapping instead of copying back means no allocation and no second pass on each
				// call.
				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}

			if (animationDirection == DIRECTION_DOWN || animationDirection == 4) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_DOWN) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; i += width) {
					for(int j = 0; j < width; ++j) {
						// Rotation within a row: with width 64 and scrollAmount 3, texel j of each
						// row takes texel (j+3)&63 of the same row, so j=62 reads column 1.
						scratchPixels[i + j] = pixels[i + (j + scrollAmount & width - 1)];
					}
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}
		}
	}

	/**
	 * Reads in this order: sprite id, a transparency byte where 1 means true, frame count, one
	 * file id per frame, frameCount-1 speeds, frameCount-1 offsets, one int tint per frame, then
	 * the direction and speed bytes.
	 */
	AnimatedTexture(Buffer buffer) {
		spriteId = buffer.readUnsignedShort((byte) -116);
		transparent = buffer.readUnsignedByte((byte) -108) == 1;
		int frameCount = buffer.readUnsignedByte((byte) -50);
		// Frame counts outside 1..4 throw before any array is made.
		if (frameCount >= 1 && frameCount <= 4) {
			fileIds = new int[frameCount];

			for(int i = 0; i < frameCount; ++i) {
				fileIds[i] = buffer.readUnsignedShort((byte) 85);
			}

			// With a single frame, frameSpeeds and frameOffsets stay null; the create methods only
			// index frameSpeeds for frames after the first, so that case never reads them.
			if (frameCount > 1) {
				frameSpeeds = new int[frameCount - 1];

				for(int i = 0; i < frameCount - 1; ++i) {
					frameSpeeds[i] = buffer.readUnsignedByte((byte) -24);
				}
			}

			if (frameCount > 1) {
				frameOffsets = new int[frameCount - 1];

				for(int i = 0; i < frameCount - 1; ++i) {
					frameOffsets[i] = buffer.readUnsignedByte((byte) -112);
				}
			}

			tints = new int[frameCount];

			for(int i = 0; i < frameCount; ++i) {
				tints[i] = buffer.readInt((byte) -62);
			}

			animationDirection = buffer.readUnsignedByte((byte) -1);
			animationSpeed = buffer.readUnsignedByte((byte) -35);
			pixels = null;
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Without the GPU, scrolls this texture's pixels on the CPU by frameCount steps. With the GPU,
	 * it does no CPU scroll and instead hands this texture and frameCount to the client's draw
	 * callbacks.
	 */
	void animate2(int frameCount) {
		if (!((RSClient) AppletHolder.client).isGpu()) {
			copy$animate(frameCount);
			return;
		}
		assert ((RSClient) AppletHolder.client).getDrawCallbacks() != null;
		((RSClient) AppletHolder.client).getDrawCallbacks().animate(this, frameCount);
	}

	/**
	 * Returns false without allocating if lookupFile finds no entry for any frame file, so the
	 * caller can retry later; otherwise it builds a size*size array and returns true. Each frame
	 * is decoded, tinted and brightness-adjusted. It is then written over the whole array if its
	 * frameSpeeds entry is zero, which is always so for frame 0, so the last such frame is the one
	 * left.
	 */
	boolean createPixels(double sharpness, int size, Archive archive) {
		for(int i = 0; i < fileIds.length; ++i) {
			if (archive.lookupFile(fileIds[i], (byte) -88) == null) {
				return false;
			}
		}

		// Only three width and size pairs are accepted below: equal, 64 into 128, and 128 into 64;
		// any other pair throws.
		int tileSize = size * size;
		this.pixels = new int[tileSize];

		for(int index = 0; index < fileIds.length; ++index) {
			byte[] fileData = archive.getFile(fileIds[index], -264077320);
			boolean isIndexed;
			if (null == fileData) {
				isIndexed = false;
			} else {
				// parseFrameArchive leaves its result in static fields of several classes. The
				// block below copies frame 0 into a RawSprite and nulls those fields, so no other
				// file may be parsed between this call and that copy.
				SpriteLoader.parseFrameArchive(fileData);
				isIndexed = true;
			}

			RawSprite sprite;
			if (!isIndexed) {
				sprite = null;
			} else {
				sprite = new RawSprite();
				sprite.totalWidth = Config.id * 1715620411;
				sprite.totalHeight = SpriteLoader.frameOffset * 457282671;
				sprite.xOffset = SpriteLoader.frameX[0];
				sprite.yOffset = CursorState.ys[0];
				sprite.width = GroupState.widths[0];
				sprite.height = FileState.heights[0];
				sprite.palette = Palette.colors;
				sprite.pixels = ChecksumState.pixelData[0];
				SpriteLoader.frameX = null;
				CursorState.ys = null;
				GroupState.widths = null;
				FileState.heights = null;
				Palette.colors = null;
				ChecksumState.pixelData = (byte[][])null;
			}

			sprite.normalize();
			byte[] indexedPixels = sprite.pixels;
			int[] palettePixels = sprite.palette;
			int tint = tints[index];
			// greyscale palette entries are recoloured with the tint
			if ((tint & ~16777215) == 50331648) {
				// Example: for a tint whose low 24 bits are 0xFF8000 and a grey of 0x808080, shade
				// is 128, red becomes (0xFF*128)>>8 = 127, green becomes 128*128 = 0x4000, that is
				// 64 in the green byte, and blue stays 0, giving 0x7F4000.
				int tintRedBlue = tint & 16711935;
				int tintGreen = tint >> 8 & 255;

				for(int i = 0; i < palettePixels.length; ++i) {
					int color = palettePixels[i];
					// A colour passes only when its red, green and blue bytes are equal: for
					// 0x808080 the low 16 bits 0x8080 match 0x808080>>8 = 0x8080, while 0x808081
					// fails.
					if ((color & '\uffff') == color >> 8) {
						int shade = color & 255;
						palettePixels[i] = tintRedBlue * shade >> 8 & 16711935 | tintGreen * shade & 65280;
					}
				}
			}

			for(int i = 0; i < palettePixels.length; ++i) {
				// Applies to every palette entry, tinted or not, after the tint step, so the
				// greyscale test above sees the raw palette values.
				palettePixels[i] = SineTable.adjustBrightness(palettePixels[i], sharpness);
			}

			// A non-zero entry skips writing this frame's texels, although its palette work above
			// has already been done.
			int advance = index == 0 ? 0 : frameSpeeds[index - 1];
			if (advance == 0) {
				if (sprite.width == size) {
					for(int i = 0; i < tileSize; ++i) {
						this.pixels[i] = palettePixels[indexedPixels[i] & 255];
					}
				} else if (sprite.width == 64 && size == 128) {
					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[y++] = palettePixels[indexedPixels[(col >> 1) + ((row >> 1) << 6)] & 255];
						}
					}
				} else {
					if (sprite.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							// Downscaling: takes every second texel of every second row; for
							// example, row 1, col 1 reads index 2+2*128 = 258.
							this.pixels[y++] = palettePixels[indexedPixels[(col << 1) + ((row << 1) << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Same steps and the same results as createPixels; only the constant arguments passed to the
	 * archive calls differ.
	 */
	boolean createPixelsFromArchive(double sharpness, int size, Archive archive) {
		for(int i = 0; i < fileIds.length; ++i) {
			if (archive.lookupFile(fileIds[i], (byte) -39) == null) {
				return false;
			}
		}

		int tileSize = size * size;
		this.pixels = new int[tileSize];

		for(int index = 0; index < fileIds.length; ++index) {
			byte[] fileData = archive.getFile(fileIds[index], -1927692497);
			boolean isIndexed;
			if (null == fileData) {
				isIndexed = false;
			} else {
				SpriteLoader.parseFrameArchive(fileData);
				isIndexed = true;
			}

			RawSprite sprite;
			if (!isIndexed) {
				sprite = null;
			} else {
				sprite = new RawSprite();
				sprite.totalWidth = Config.id * 1715620411;
				sprite.totalHeight = SpriteLoader.frameOffset * 457282671;
				sprite.xOffset = SpriteLoader.frameX[0];
				sprite.yOffset = CursorState.ys[0];
				sprite.width = GroupState.widths[0];
				sprite.height = FileState.heights[0];
				sprite.palette = Palette.colors;
				sprite.pixels = ChecksumState.pixelData[0];
				SpriteLoader.frameX = null;
				CursorState.ys = null;
				GroupState.widths = null;
				FileState.heights = null;
				Palette.colors = null;
				ChecksumState.pixelData = (byte[][])null;
			}

			sprite.normalize();
			byte[] indexedPixels = sprite.pixels;
			int[] palettePixels = sprite.palette;
			int tint = tints[index];
			if ((tint & ~16777215) == 50331648) {
				int tintRedBlue = tint & 16711935;
				int tintGreen = tint >> 8 & 255;

				for(int i = 0; i < palettePixels.length; ++i) {
					int color = palettePixels[i];
					if ((color & '\uffff') == color >> 8) {
						int shade = color & 255;
						palettePixels[i] = tintRedBlue * shade >> 8 & 16711935 | tintGreen * shade & 65280;
					}
				}
			}

			for(int i = 0; i < palettePixels.length; ++i) {
				palettePixels[i] = SineTable.adjustBrightness(palettePixels[i], sharpness);
			}

			int advance = index == 0 ? 0 : frameSpeeds[index - 1];
			if (advance == 0) {
				if (sprite.width == size) {
					for(int i = 0; i < tileSize; ++i) {
						this.pixels[i] = palettePixels[indexedPixels[i] & 255];
					}
				} else if (sprite.width == 64 && size == 128) {
					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[y++] = palettePixels[indexedPixels[(col >> 1) + ((row >> 1) << 6)] & 255];
						}
					}
				} else {
					if (sprite.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[y++] = palettePixels[indexedPixels[(col << 1) + ((row << 1) << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Same steps and results as createPixels, apart from the constant archive arguments.
	 */
	boolean createPixelsTinted(double sharpness, int size, Archive archive) {
		for(int i = 0; i < fileIds.length; ++i) {
			if (archive.lookupFile(fileIds[i], (byte) -25) == null) {
				return false;
			}
		}

		int tileSize = size * size;
		this.pixels = new int[tileSize];

		for(int index = 0; index < fileIds.length; ++index) {
			byte[] fileData = archive.getFile(fileIds[index], 390226500);
			boolean isIndexed;
			if (null == fileData) {
				isIndexed = false;
			} else {
				SpriteLoader.parseFrameArchive(fileData);
				isIndexed = true;
			}

			RawSprite sprite;
			if (!isIndexed) {
				sprite = null;
			} else {
				sprite = new RawSprite();
				sprite.totalWidth = Config.id * 1715620411;
				sprite.totalHeight = SpriteLoader.frameOffset * 457282671;
				sprite.xOffset = SpriteLoader.frameX[0];
				sprite.yOffset = CursorState.ys[0];
				sprite.width = GroupState.widths[0];
				sprite.height = FileState.heights[0];
				sprite.palette = Palette.colors;
				sprite.pixels = ChecksumState.pixelData[0];
				SpriteLoader.frameX = null;
				CursorState.ys = null;
				GroupState.widths = null;
				FileState.heights = null;
				Palette.colors = null;
				ChecksumState.pixelData = (byte[][])null;
			}

			sprite.normalize();
			byte[] indexedPixels = sprite.pixels;
			int[] palettePixels = sprite.palette;
			int tint = tints[index];
			if ((tint & ~16777215) == 50331648) {
				int tintRedBlue = tint & 16711935;
				int tintGreen = tint >> 8 & 255;

				for(int i = 0; i < palettePixels.length; ++i) {
					int color = palettePixels[i];
					if ((color & '\uffff') == color >> 8) {
						int shade = color & 255;
						palettePixels[i] = tintRedBlue * shade >> 8 & 16711935 | tintGreen * shade & 65280;
					}
				}
			}

			for(int i = 0; i < palettePixels.length; ++i) {
				palettePixels[i] = SineTable.adjustBrightness(palettePixels[i], sharpness);
			}

			int advance = index == 0 ? 0 : frameSpeeds[index - 1];
			if (advance == 0) {
				if (sprite.width == size) {
					for(int i = 0; i < tileSize; ++i) {
						this.pixels[i] = palettePixels[indexedPixels[i] & 255];
					}
				} else if (sprite.width == 64 && size == 128) {
					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[y++] = palettePixels[indexedPixels[(col >> 1) + ((row >> 1) << 6)] & 255];
						}
					}
				} else {
					if (sprite.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int y = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[y++] = palettePixels[indexedPixels[(col << 1) + ((row << 1) << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Each of the three release methods drops the array; scroll calls then do nothing until a
	 * create method rebuilds it.
	 */
	void releasePixels() {
		pixels = null;
	}

	void discardPixels() {
		pixels = null;
	}

	void freePixels() {
		pixels = null;
	}

	/**
	 * Scrolls rows and columns exactly as scrollPixels does, including the shared scratch swap.
	 */
	void scrollPixelsLoop(int direction) {
		if (pixels != null) {
			if (animationDirection == DIRECTION_UP || animationDirection == DIRECTION_RIGHT) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = width * direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_UP) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; ++i) {
					scratchPixels[i] = pixels[i + scrollAmount & length - 1];
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}

			if (animationDirection == DIRECTION_DOWN || animationDirection == 4) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_DOWN) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; i += width) {
					for(int j = 0; j < width; ++j) {
						scratchPixels[i + j] = pixels[i + (j + scrollAmount & width - 1)];
					}
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}
		}
	}

	/**
	 * Same scrolling as scrollPixels; scale plays the role of the step count.
	 */
	void scrollPixelsScaled(int scale) {
		if (pixels != null) {
			if (animationDirection == DIRECTION_UP || animationDirection == DIRECTION_RIGHT) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int tileSize = pixels.length == 4096 ? 64 : 128;
				int totalScroll = tileSize * scale;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int adjustedScroll = totalScroll;
				if (animationDirection == DIRECTION_UP) {
					adjustedScroll = -adjustedScroll;
				}

				for(int i = 0; i < length; ++i) {
					scratchPixels[i] = pixels[i + adjustedScroll & length - 1];
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}

			if (animationDirection == DIRECTION_DOWN || animationDirection == 4) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int tileSize = pixels.length == 4096 ? 64 : 128;
				int totalScroll = scale;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int adjustedScroll = totalScroll;
				if (animationDirection == DIRECTION_DOWN) {
					adjustedScroll = -adjustedScroll;
				}

				for(int i = 0; i < length; i += tileSize) {
					for(int j = 0; j < tileSize; ++j) {
						scratchPixels[i + j] = pixels[i + (j + adjustedScroll & tileSize - 1)];
					}
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}
		}
	}

	/**
	 * The CPU path taken by animate2; it scrolls exactly as scrollPixels does.
	 */
	public void copy$animate(int direction) {
		if (pixels != null) {
			if (animationDirection == DIRECTION_UP || animationDirection == DIRECTION_RIGHT) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = width * direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_UP) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; ++i) {
					scratchPixels[i] = pixels[i + scrollAmount & length - 1];
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}

			if (animationDirection == DIRECTION_DOWN || animationDirection == 4) {
				if (scratchPixels == null || scratchPixels.length < pixels.length) {
					scratchPixels = new int[pixels.length];
				}

				int width = pixels.length == 4096 ? 64 : 128;
				int totalScroll = direction;
				totalScroll *= animationSpeed;
				int length = pixels.length;
				int scrollAmount = totalScroll;
				if (animationDirection == DIRECTION_DOWN) {
					scrollAmount = -scrollAmount;
				}

				for(int i = 0; i < length; i += width) {
					for(int j = 0; j < width; ++j) {
						scratchPixels[i + j] = pixels[i + (j + scrollAmount & width - 1)];
					}
				}

				int[] temp = pixels;
				pixels = scratchPixels;
				scratchPixels = temp;
			}
		}
	}

	public float getU() {
		return texU;
	}

	public void setU(float v) {
		texU = v;
	}

	public float getV() {
		return texV;
	}

	public void setV(float v) {
		texV = v;
	}

	public int getAnimationDirection() {
		return animationDirection;
	}

	public int getAnimationSpeed() {
		return animationSpeed;
	}

	/**
	 * Returns the live array rather than a copy, and scrolling replaces it, so callers must fetch
	 * it again after each animation step.
	 */
	public int[] getPixels() {
		return pixels;
	}

	public boolean isLoaded() {
		return loaded;
	}
}
