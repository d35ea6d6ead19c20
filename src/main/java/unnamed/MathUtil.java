/*
 * Describes one model effect: a model id, an optional animation sequence, two scale factors
 * (ambient and contrast), lighting offsets (resizeX, resizeY), a quarter-turn rotation and colour
 * and texture swaps. Definitions are fetched from configArchive with key 13 and their id, decoded
 * from an opcode stream ending in 0, and kept in definitionCache. getModel builds and lights the
 * base model once per id into modelCache, then returns an animated or copied instance that is
 * scaled and rotated. The archives must be attached through a loader setter before an uncached id
 * is looked up. The class also holds separate static helpers: a colour palette builder, tile
 * height interpolation, a Quaternion pool and the list of overlay types.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public class MathUtil extends DbRowTypeBase implements RSSpotAnimationDefinition {

	/**
	 * The base model is built once per definition id: loaded by modelId, given each recolour and
	 * retexture pair by index, lit with 64 and 850 plus the resize offsets, and cached. If the
	 * builder is missing, null is returned without caching, so a later call tries again. recolorTo
	 * and textureTo must be at least as long as their From arrays.
	 */
	public final Model getModel(int frame, int f) {
		try {
			Model model = (Model) modelCache.get(id * 1537555243);
			if (model == null) {
				ModelBuilder builder = ModelBuilder.load(modelArchive, modelId * 903909845, 0);
				if (null == builder) {
					if (f <= -761608396) {
						throw new IllegalStateException();
					}
					return null;
				}
				if (null != recolorFrom) {
					if (f <= -761608396) {
						throw new IllegalStateException();
					}
					for (int i = 0; i < recolorFrom.length; i++) {
						builder.recolor(recolorFrom[i], recolorTo[i]);
					}
				}
				if (null != textureFrom) {
					for (int i = 0; i < textureFrom.length; i++) {
						if (f <= -761608396) {
							throw new IllegalStateException();
						}
						builder.retexture(textureFrom[i], textureTo[i]);
					}
				}
				model = builder.light(64 + resizeX * 291323671, 850 + resizeY * 1468773977, -30, -50, -30);
				modelCache.put(model, 1537555243 * id);
			}
			Model m1;
			// Only m1 is scaled and rotated below. It is the sequence frame applied to the cached
			// model when a sequence is set and frame is not -1, and model.copy(true) otherwise.
			if (sequence * -295593061 != -1 && -1 != frame) {
				if (f <= -761608396) {
					throw new IllegalStateException();
				}
				m1 = BoundingBox.getSequence(sequence * -295593061, -1090795733).applyFrame(model, frame, -168718404);
			} else {
				m1 = model.copy(true);
			}
			// Scaling is skipped only when both ambient and contrast equal 128. Otherwise ambient
			// goes to the first and third arguments and contrast to the second.
			if (ambient * -289907207 == 128) {
				if (f <= -761608396) {
					throw new IllegalStateException();
				}
				if (128 != contrast * 1592669609) {
					m1.scale(ambient * -289907207, contrast * 1592669609, ambient * -289907207);
				}
			} else {
				m1.scale(ambient * -289907207, contrast * 1592669609, ambient * -289907207);
			}
			// Rotation works in quarter turns: 90, 180 and 270 mean one, two and three clockwise
			// turns, and any other nonzero value leaves the model unrotated.
			if (0 != rotation * 919548227) {
				if (f <= -761608396) {
					throw new IllegalStateException();
				}
				if (rotation * 919548227 == 90) {
					m1.rotateClockwise();
				}
				if (180 == 919548227 * rotation) {
					if (f <= -761608396) {
						throw new IllegalStateException();
					}
					m1.rotateClockwise();
					m1.rotateClockwise();
				}
				if (rotation * 919548227 == 270) {
					if (f <= -761608396) {
						throw new IllegalStateException();
					}
					m1.rotateClockwise();
					m1.rotateClockwise();
					m1.rotateClockwise();
				}
			}
			return m1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.m(").append(')').toString());
		}
	}

	/**
	 * Reads the operand for one opcode. Opcode 1 is the model id, 2 the sequence, 4 and 5 the
	 * scale factors and 6 the rotation, each an unsigned short. Opcodes 7 and 8 are the lighting
	 * offsets, read as unsigned bytes. Opcodes 40 and 41 are a count byte followed by that many
	 * from/to pairs. Unknown opcodes read no operand bytes.
	 */
	void decodeOpcode(Buffer buffer, int opcode, byte clientCode) {
		try {
			if (opcode == 1) {
				if (clientCode <= 4) {
					throw new IllegalStateException();
				}
				this.modelId = buffer.readUnsignedShort((byte) -50) * -1460658307;
			} else if (opcode == 2) {
				if (clientCode <= 4) {
					return;
				}
				sequence = buffer.readUnsignedShort((byte) 32) * 907301523;
			} else if (4 == opcode) {
				if (clientCode <= 4) {
					throw new IllegalStateException();
				}
				this.ambient = buffer.readUnsignedShort((byte) 33) * 2134103113;
			} else if (5 == opcode) {
				this.contrast = buffer.readUnsignedShort((byte) 67) * 493567641;
			} else if (6 == opcode) {
				if (clientCode <= 4) {
					throw new IllegalStateException();
				}
				this.rotation = buffer.readUnsignedShort((byte) 14) * -1092033685;
			} else if (7 == opcode) {
				this.resizeX = buffer.readUnsignedByte((byte) -48) * 609872039;
			} else if (8 == opcode) {
				if (clientCode <= 4) {
					throw new IllegalStateException();
				}
				this.resizeY = buffer.readUnsignedByte((byte) -5) * -1787809303;
			} else if (40 == opcode) {
				if (clientCode <= 4) {
					throw new IllegalStateException();
				}
				int count = buffer.readUnsignedByte((byte) -63);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];
				// Each value is read as an unsigned short and narrowed to short, so values above
				// 32767 are stored negative.
				for (int offset = 0; offset < count; offset++) {
					this.recolorFrom[offset] = (short) buffer.readUnsignedShort((byte) 13);
					this.recolorTo[offset] = (short) buffer.readUnsignedShort((byte) -100);
				}
			} else if (opcode == 41) {
				int count = buffer.readUnsignedByte((byte) -21);
				this.textureFrom = new short[count];
				this.textureTo = new short[count];
				for (int offset = 0; offset < count; offset++) {
					if (clientCode <= 4) {
						throw new IllegalStateException();
					}
					this.textureFrom[offset] = (short) buffer.readUnsignedShort((byte) -59);
					this.textureTo[offset] = (short) buffer.readUnsignedShort((byte) 30);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.x(").append(')').toString());
		}
	}

	/**
	 * Builds a new fourteen-entry array on every call, ordered FIRST through FOURTEENTH.
	 */
	public static OverlayType[] getOverlayTypes(byte check) {
		try {
			return new OverlayType[] { OverlayType.FIRST, OverlayType.SECOND, OverlayType.THIRD, OverlayType.FOURTH, OverlayType.FIFTH, OverlayType.SIXTH, OverlayType.SEVENTH, OverlayType.EIGHTH, OverlayType.NINTH, OverlayType.TENTH, OverlayType.ELEVENTH, OverlayType.TWELFTH, OverlayType.THIRTEENTH, OverlayType.FOURTEENTH };
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.h(").append(')').toString());
		}
	}

	public int sequence = -907301523;

	static Archive configArchive;

	int modelId;

	/**
	 * Keyed by the id exactly as passed to the lookup methods.
	 */
	static ReferenceCache definitionCache;

	int resizeX;

	static Archive modelArchive;

	int ambient;

	int rotation;

	int resizeY;

	int contrast;

	short[] textureTo;

	short[] textureFrom;

	short[] recolorTo;

	short[] recolorFrom;

	static ReferenceCache modelCache;

	int id;

	static final int FIXED_CONSTANT = 334;

	/**
	 * Reads opcodes until a 0 byte, passing each one to decodeOpcode with 76, a value above 4, so
	 * the per-opcode checks do not throw. The buffer must contain that terminator.
	 */
	void decodeAll(Buffer buffer, byte clientCode) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) -73);
				if (0 == opcode) {
					if (clientCode <= 10) {
						throw new IllegalStateException();
					}
					return;
				}
				this.decodeOpcode(buffer, opcode, (byte) 76);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.v(").append(')').toString());
		}
	}

	/**
	 * The same loop as decodeAll, without wrapping runtime exceptions.
	 */
	void decodeRemaining(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -34);
			if (0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, (byte) 125);
		}
	}

	/**
	 * Also the same loop as decodeAll, without exception wrapping.
	 */
	void decodeStream(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -59);
			if (0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, (byte) 113);
		}
	}

	/**
	 * Clears both definitions and lit models. The archives stay attached, so the next lookup reads
	 * and decodes again.
	 */
	public static void resetCaches() {
		definitionCache.clear();
		modelCache.clear();
	}

	/**
	 * All five loader setters in this class store the same pair: configArchive supplies definition
	 * data and modelArchive supplies model data for getModel.
	 */
	public static void attachLoaders(final Archive configArchive, final Archive modelArchive) {
		MathUtil.configArchive = configArchive;
		MathUtil.modelArchive = modelArchive;
	}

	/**
	 * Does the same as resetCaches.
	 */
	public static void clearCaches() {
		definitionCache.clear();
		modelCache.clear();
	}

	public int getSequence() {
		return this.sequence * -295593061;
	}


	public void setRecolorFrom(final short[] recolorFrom) {
		this.recolorFrom = recolorFrom;
	}

	public void setRecolorTo(final short[] recolorTo) {
		this.recolorTo = recolorTo;
	}

	/**
	 * Passes 975498886, which is above -761608396, so the two-argument form never throws its
	 * IllegalStateException.
	 */
	public RSModel getModel(final int frame) {
		return getModel(frame, 975498886);
	}

	/**
	 * Same opcode layout as decodeOpcode, without the argument checks or exception wrapping.
	 */
	void decodeOpcodeSlow(final Buffer buffer, final int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort((byte) -16) * -1460658307;
		} else if (opcode == 2) {
			this.sequence = buffer.readUnsignedShort((byte) 99) * 907301523;
		} else if (4 == opcode) {
			this.ambient = buffer.readUnsignedShort((byte) -123) * 2134103113;
		} else if (5 == opcode) {
			this.contrast = buffer.readUnsignedShort((byte) -36) * 493567641;
		} else if (6 == opcode) {
			this.rotation = buffer.readUnsignedShort((byte) 69) * -1092033685;
		} else if (7 == opcode) {
			this.resizeX = buffer.readUnsignedByte((byte) -15) * 609872039;
		} else if (8 == opcode) {
			this.resizeY = buffer.readUnsignedByte((byte) -124) * -1787809303;
		} else if (40 == opcode) {
			final int count = buffer.readUnsignedByte((byte) -16);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int offset = 0; offset < count; ++offset) {
				this.recolorFrom[offset] = (short) buffer.readUnsignedShort((byte) -52);
				this.recolorTo[offset] = (short) buffer.readUnsignedShort((byte) -112);
			}
		} else if (opcode == 41) {
			final int count = buffer.readUnsignedByte((byte) -117);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int offset = 0; offset < count; ++offset) {
				this.textureFrom[offset] = (short) buffer.readUnsignedShort((byte) -35);
				this.textureTo[offset] = (short) buffer.readUnsignedShort((byte) -39);
			}
		}
	}

	public static void assignLoaders(final Archive configArchive, final Archive modelArchive) {
		MathUtil.configArchive = configArchive;
		MathUtil.modelArchive = modelArchive;
	}

	public static void bindLoaders(final Archive configArchive, final Archive modelArchive) {
		MathUtil.configArchive = configArchive;
		MathUtil.modelArchive = modelArchive;
	}

	public static void setLoaders(final Archive configArchive, final Archive modelArchive) {
		MathUtil.configArchive = configArchive;
		MathUtil.modelArchive = modelArchive;
	}

	public static void initLoaders(final Archive configArchive, final Archive modelArchive) {
		MathUtil.configArchive = configArchive;
		MathUtil.modelArchive = modelArchive;
	}

	/**
	 * Returns the cached definition, or builds one. It reads the data, decodes it if present with
	 * 13 (above 10, so the terminator check passes), and caches the result either way. An id with
	 * no data therefore yields a cached definition holding only the constructor defaults.
	 */
	public static MathUtil getDefinition(final int id) {
		MathUtil def = (MathUtil) definitionCache.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = configArchive.getFile(13, id, (byte) 1);
		def = new MathUtil();
		def.id = 2034740099 * id;
		if (data != null) {
			def.decodeAll(new Buffer(data), (byte) 13);
		}
		definitionCache.put(def, id);
		return def;
	}

	/**
	 * Same as getDefinition; only the value passed to decodeAll differs, and it is also above 10.
	 */
	public static MathUtil fetchDefinition(final int id) {
		MathUtil def = (MathUtil) definitionCache.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = configArchive.getFile(13, id, (byte) 1);
		def = new MathUtil();
		def.id = 2034740099 * id;
		if (data != null) {
			def.decodeAll(new Buffer(data), (byte) 22);
		}
		definitionCache.put(def, id);
		return def;
	}

	public static MathUtil lookupDefinition(final int id) {
		MathUtil def = (MathUtil) definitionCache.get(id);
		if (def != null) {
			return def;
		}
		byte[] data = configArchive.getFile(13, id, (byte) 1);
		def = new MathUtil();
		def.id = 2034740099 * id;
		if (data != null) {
			def.decodeAll(new Buffer(data), (byte) 57);
		}
		definitionCache.put(def, id);
		return def;
	}

	/**
	 * The same decoding as decodeOpcodeSlow.
	 */
	void decodeOpcodeFast(final Buffer buffer, final int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort((byte) -11) * -1460658307;
		} else if (opcode == 2) {
			this.sequence = buffer.readUnsignedShort((byte) 33) * 907301523;
		} else if (4 == opcode) {
			this.ambient = buffer.readUnsignedShort((byte) 27) * 2134103113;
		} else if (5 == opcode) {
			this.contrast = buffer.readUnsignedShort((byte) -12) * 493567641;
		} else if (6 == opcode) {
			this.rotation = buffer.readUnsignedShort((byte) -28) * -1092033685;
		} else if (7 == opcode) {
			this.resizeX = buffer.readUnsignedByte((byte) -95) * 609872039;
		} else if (8 == opcode) {
			this.resizeY = buffer.readUnsignedByte((byte) -89) * -1787809303;
		} else if (40 == opcode) {
			final int count = buffer.readUnsignedByte((byte) -71);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int offset = 0; offset < count; ++offset) {
				this.recolorFrom[offset] = (short) buffer.readUnsignedShort((byte) -10);
				this.recolorTo[offset] = (short) buffer.readUnsignedShort((byte) -20);
			}
		} else if (opcode == 41) {
			final int count = buffer.readUnsignedByte((byte) -5);
			this.textureFrom = new short[count];
			this.textureTo = new short[count];
			for (int offset = 0; offset < count; ++offset) {
				this.textureFrom[offset] = (short) buffer.readUnsignedShort((byte) -33);
				this.textureTo[offset] = (short) buffer.readUnsignedShort((byte) 86);
			}
		}
	}

	// Fills the palette with a 16-step hue gradient, then with doubling bands of decreasing hue.
	static void initColorPalette(int check) {
		try {
			ColorPalette.colors = new int[2000];
			int index = 0;
			// For the first 16 entries, hue falls by 12 degrees from 240 while lightness rises
			// from 0.075 by 0.425/16 per step. Index 0 is hue 240 at lightness 0.075, and index 15
			// is hue 60 at about 0.473.
			int hue = 240;
			int hueStep = 12;
			while (index < 16) {
				if (check != -891167706) {
					throw new IllegalStateException();
				}
				int color = ColorMath.hslToRgb(hue / 360.0F, 0.9998999834060669, 0.425F * index / 16.0F + 0.075F);
				ColorPalette.colors[index] = color;
				index++;
				hue -= hueStep;
			}
			// Each band ends at twice its start index, giving 16-31, 32-63 and so on up to
			// 1024-1999, cut off at the array length. The hue drops by 8 from 48 per band at
			// lightness 0.5, so the last band has hue 0.
			int bandHue = 48;
			int bandStep = bandHue / 6;
			while (index < ColorPalette.colors.length) {
				if (check != -891167706) {
					throw new IllegalStateException();
				}
				int bandEnd = index * 2;
				int color = ColorMath.hslToRgb(bandHue / 360.0F, 0.9998999834060669, 0.5);
				for (; index < bandEnd; index++) {
					if (check != -891167706) {
						throw new IllegalStateException();
					}
					if (index >= ColorPalette.colors.length) {
						break;
					}
					if (check != -891167706) {
						throw new IllegalStateException();
					}
					ColorPalette.colors[index] = color;
				}
				bandHue -= bandStep;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.h(").append(')').toString());
		}
	}

	MathUtil() {
		this.ambient = -1712708480;
		this.contrast = -1247851392;
		this.rotation = 0;
		this.resizeX = 0;
		this.resizeY = 0;
	}

	static {
		configArchive = null;
		modelArchive = null;
		definitionCache = new ReferenceCache(64);
		modelCache = new ReferenceCache(30);
	}

	// Bilinear interpolation of the tile heights around a local coordinate.
	static final int interpolateHeight(int localX, int localY, int plane, int offset) {
		try {
			// Local coordinates use 128 units per tile, so the shift gives the tile and the low
			// seven bits give the position inside it. Tiles outside 0..103 return 0.
			int regionX = localX >> 7;
			int regionY = localY >> 7;
			if (regionX >= 0) {
				if (offset >= -389977788) {
					throw new IllegalStateException();
				}
				if (regionY >= 0 && regionX <= 103) {
					if (regionY <= 103) {
						// On planes below 3, a tile with flag value 2 in tileFlags[1] reads its
						// heights from the plane above.
						int clamped = plane;
						if (clamped < 3) {
							if (offset >= -389977788) {
								throw new IllegalStateException();
							}
							if (2 == (MapData.tileFlags[1][regionX][regionY] & 2)) {
								++clamped;
							}
						}
						int fx = localX & 127;
						int fy = localY & 127;
						int h00 = MapData.tileHeights[clamped][regionX][regionY];
						int h10 = MapData.tileHeights[clamped][regionX + 1][regionY];
						int h01 = MapData.tileHeights[clamped][regionX][regionY + 1];
						int h11 = MapData.tileHeights[clamped][regionX + 1][regionY + 1];
						// Blends along x on both rows, then along y. Example: fx 64 and fy 0 with
						// h00 0 and h10 256 give ((0+16384>>7)*128)>>7 = 128. Indexes regionX+1
						// and regionY+1 are read, so the height arrays need at least 105 entries
						// per axis.
						return ((h00 * (128 - fx) + h10 * fx >> 7) * (128 - fy) + (h01 * (128 - fx) + h11 * fx >> 7) * fy) >> 7;
					}
					if (offset >= -389977788) {
						throw new IllegalStateException();
					}
				}
			}
			return 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.ii(").append(')').toString());
		}
	}

	/**
	 * Under the pool's lock, takes the last pooled Quaternion, calls resetWithFlag on it and
	 * returns it; a new one is allocated when the pool is empty. The lock keeps concurrent callers
	 * from getting the same entry.
	 */
	public static Quaternion acquireBuffer(int chance) {
		try {
			synchronized (Quaternion.pool) {
				if (Quaternion.poolCount * 1009623885 == 0) {
					if (chance == 1318995928) {
						throw new IllegalStateException();
					}
					return new Quaternion();
				}
				Quaternion.pool[(Quaternion.poolCount -= 1557941637) * 1009623885].resetWithFlag((byte) -10);
				return Quaternion.pool[Quaternion.poolCount * 1009623885];
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("gq.h(").append(')').toString());
		}
	}

}
