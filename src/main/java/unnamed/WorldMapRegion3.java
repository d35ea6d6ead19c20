/*
 * Describes one world map region whose header and tile block are read from a Buffer, with its
 * identity defined by four values: planeCount, regionSizeY, plane and version. A readHeader method
 * has to run before any tile decoder, because each decoder compares the block's leading bytes
 * against those header fields and throws IllegalStateException on a mismatch. Each decode variant
 * then reallocates the inherited tile arrays and fills an 8 by 8 set of tiles through the
 * inherited readTile. equals, the equalsKey methods, hashCode and hashKey all use only those four
 * values. applyWidgetUpdate is a static script handler that shares no state with a region.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapData_1;

public class WorldMapRegion3 extends WorldMapData2 implements RSWorldMapData_1
{

	/**
	 * Each field is stored scaled by a constant, and each getter returns it multiplied by a second
	 * constant. For plane and version, that same product is used in equals, hashCode and the
	 * decode checks.
	 */
	int regionX;
	int regionY;
	int plane;
	int version;

	WorldMapRegion3() {
	}

	/**
	 * The int argument is ignored. The result matches getRegionXField, getRegionXAlt and
	 * getRegionXSecond.
	 */
	int getRegionXIndexed(int dummy) {
      try {
         return this.regionX * 1046620565;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ij.x(" + ')');
      }
   }

	int getRegionXField() {
		return this.regionX * 1046620565;
	}

	/**
	 * Same result as getRegionYAlt and getRegionYSecond; the argument is unused.
	 */
	int getRegionYIndexed(int dummy) {
      try {
         return this.regionY * 673523519;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ij.v(" + ')');
      }
   }

	int getRegionYAlt() {
		return this.regionY * 673523519;
	}

	/**
	 * Same product as getVersionAlt through getVersionFourth; the argument is unused.
	 */
	int getVersionIndexed(int dummy) {
      try {
         return this.version * 1231900861;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ij.g(" + ')');
      }
   }

	/**
	 * Reads a marker that must equal WorldMapIdValue.ON times its constant, then twelve fields in
	 * wire order. These are sizeZ and planeHint as bytes, sizeX and sizeY as shorts, regionY
	 * before regionX as bytes, planeCount and regionSizeY as shorts, plane and version as bytes,
	 * and archiveId and fileId as ints. Moving any read shifts every later field. A wrong marker
	 * throws before anything else is read or assigned.
	 */
	void readHeaderLegacy(Buffer buffer) {
      if(buffer.readUnsignedByte((byte) -66) != WorldMapIdValue.ON.value * 1808192051) {
         throw new IllegalStateException("");
      } else {
         this.sizeZ = 1435274659 * buffer.readUnsignedByte((byte) -47);
         this.planeHint = 988761203 * buffer.readUnsignedByte((byte) -22);
         this.sizeX = buffer.readUnsignedShort((byte) -92) * -29461743;
         this.sizeY = 370779977 * buffer.readUnsignedShort((byte) 66);
         this.regionY = -985511745 * buffer.readUnsignedByte((byte) -42);
         this.regionX = buffer.readUnsignedByte((byte) -53) * 153672125;
         this.planeCount = buffer.readUnsignedShort((byte) -79) * -394807225;
         this.regionSizeY = buffer.readUnsignedShort((byte) -11) * 634777447;
         this.plane = buffer.readUnsignedByte((byte) -110) * 1775100771;
         this.version = buffer.readUnsignedByte((byte) -14) * 1630874261;
         this.archiveId = buffer.readInt(-166599747) * 1937150685;
         this.fileId = buffer.readInt(-1977049840) * 1264908681;
      }
   }

	/**
	 * Reads the same layout as readHeaderLegacy and readHeader. It differs only in wrapping
	 * failures through ExceptionWrapper, and on a wrong marker it throws IllegalStateException
	 * without a message when mode is 31 or more.
	 */
	void readHeaderVersioned(Buffer buffer, byte mode) {
      try {
         if(buffer.readUnsignedByte((byte) -110) != WorldMapIdValue.ON.value * 1808192051) {
            if(mode >= 31) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            this.sizeZ = buffer.readUnsignedByte((byte) -33) * 1435274659;
            this.planeHint = 988761203 * buffer.readUnsignedByte((byte) -42);
            this.sizeX = -29461743 * buffer.readUnsignedShort((byte) 60);
            this.sizeY = 370779977 * buffer.readUnsignedShort((byte) -50);
            this.regionY = -985511745 * buffer.readUnsignedByte((byte) -88);
            this.regionX = 153672125 * buffer.readUnsignedByte((byte) -78);
            this.planeCount = -394807225 * buffer.readUnsignedShort((byte) -10);
            this.regionSizeY = 634777447 * buffer.readUnsignedShort((byte) 43);
            this.plane = 1775100771 * buffer.readUnsignedByte((byte) -39);
            this.version = 1630874261 * buffer.readUnsignedByte((byte) -112);
            this.archiveId = buffer.readInt(390261088) * 1937150685;
            this.fileId = buffer.readInt(1058061475) * 1264908681;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ij.h(" + ')');
      }
   }

	/**
	 * Same field order as readHeaderLegacy; any exception from the buffer propagates unwrapped.
	 */
	void readHeader(Buffer buffer) {
      if(buffer.readUnsignedByte((byte) -3) != WorldMapIdValue.ON.value * 1808192051) {
         throw new IllegalStateException("");
      } else {
         this.sizeZ = buffer.readUnsignedByte((byte) -14) * 1435274659;
         this.planeHint = buffer.readUnsignedByte((byte) -51) * 988761203;
         this.sizeX = buffer.readUnsignedShort((byte) 76) * -29461743;
         this.sizeY = buffer.readUnsignedShort((byte) 9) * 370779977;
         this.regionY = buffer.readUnsignedByte((byte) -90) * -985511745;
         this.regionX = buffer.readUnsignedByte((byte) -20) * 153672125;
         this.planeCount = buffer.readUnsignedShort((byte) -4) * -394807225;
         this.regionSizeY = buffer.readUnsignedShort((byte) -47) * 634777447;
         this.plane = buffer.readUnsignedByte((byte) -114) * 1775100771;
         this.version = buffer.readUnsignedByte((byte) -32) * 1630874261;
         this.archiveId = buffer.readInt(2036679079) * 1937150685;
         this.fileId = buffer.readInt(1723450613) * 1264908681;
      }
   }

    /**
     * Caps planeHint at 4, then allocates fresh arrays, each 64 by 64. heights always gets a
     * single plane, while the overlay, shape, rotation and location arrays get planeHint planes,
     * replacing whatever an earlier decode stored. guard must be below 2023545717; otherwise the
     * method throws or returns before any tile is read.
     */
    @Override
	void decode(Buffer buffer, int guard) {
		try {
			this.planeHint = Math.min(this.planeHint * -2028062533, 4) * 988761203;
			this.heights = new short[1][64][64];
			this.overlays = new short[this.planeHint * -2028062533][64][64];
			this.shapes = new byte[this.planeHint * -2028062533][64][64];
			this.rotations = new byte[this.planeHint * -2028062533][64][64];
			this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
			// The block repeats the region's four identity values after a PackedFlag.ON marker.
			// Each byte read must equal the value equals uses, so a block for a different region
			// is rejected instead of being decoded into this one.
			int flag = buffer.readUnsignedByte((byte)-53);
			if(PackedFlag.ON.value * 2091175605 != flag) {
				if(guard >= 2023545717) {
					throw new IllegalStateException();
				}

				throw new IllegalStateException("");
			}

			int readPlaneCount = buffer.readUnsignedByte((byte)-34);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-119);
			int readPlane = buffer.readUnsignedByte((byte)-10);
			int readVersion = buffer.readUnsignedByte((byte)-93);
			if(183398775 * this.planeCount == readPlaneCount) {
				if(guard >= 2023545717) {
					return;
				}

				if(this.regionSizeY * -232473513 == readRegionSizeY) {
					if(guard >= 2023545717) {
						throw new IllegalStateException();
					}

					if(this.plane * 1891808843 == readPlane) {
						if(guard >= 2023545717) {
							throw new IllegalStateException();
						}

						if(readVersion == this.version * 1231900861) {
							// Reads 64 tiles with dx as the outer loop, so all eight dy for dx 0
							// come first. readTile gets each offset added to a base computed from
							// the plane and version fields.
							for(int dx = 0; dx < 8; ++dx) {
								if(guard >= 2023545717) {
									throw new IllegalStateException();
								}

								for(int dy = 0; dy < 8; ++dy) {
									if(guard >= 2023545717) {
										return;
									}

									this.readTile(this.plane * -2045398440 + dx, 1265272296 * this.version + dy, buffer, -1934263112);
								}
							}

							return;
						}

						if(guard >= 2023545717) {
							throw new IllegalStateException();
						}
					}
				}
			}

			// Reached when any of the four identity checks fails; the empty-message exception is
			// wrapped by the catch below.
			throw new IllegalStateException("");
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ij.e(" + ')');
		}
	}

	/**
	 * getRegionYSecond, getRegionXAlt and getRegionXSecond repeat the indexed getters' products
	 * without the exception wrapper.
	 */
	int getRegionYSecond() {
		return this.regionY * 673523519;
	}

	int getRegionXAlt() {
		return this.regionX * 1046620565;
	}

	int getRegionXSecond() {
		return this.regionX * 1046620565;
	}

	/**
	 * Plane product used by equals, hashCode, hashKey and the decode checks; getPlaneAlt and
	 * getPlaneSecond return the same value.
	 */
	int getPlaneIndexed(int dummy) {
      try {
         return this.plane * 1891808843;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ij.m(" + ')');
      }
   }

	int getPlaneAlt() {
		return 1891808843 * this.plane;
	}

	int getPlaneSecond() {
		return this.plane * 1891808843;
	}

	/**
	 * getVersionAlt through getVersionFourth all return the same value as getVersionIndexed.
	 */
	int getVersionAlt() {
		return this.version * 1231900861;
	}

	int getVersionSecond() {
		return this.version * 1231900861;
	}

	int getVersionThird() {
		return this.version * 1231900861;
	}

	int getVersionFourth() {
		return this.version * 1231900861;
	}

    /**
     * Two regions are equal when planeCount, regionSizeY, plane and version match. regionX,
     * regionY, the sizes and the archive and file ids are not compared, so regions that differ
     * only there count as the same key. A null or any other type gives false through the
     * instanceof test.
     */
    @Override
	public boolean equals(Object other) {
		try {
			if(!(other instanceof WorldMapRegion3)) {
				return false;
			} else {
				WorldMapRegion3 region = (WorldMapRegion3)other;
				if(this.planeCount * 183398775 == 183398775 * region.planeCount && -232473513 * this.regionSizeY == region.regionSizeY * -232473513) {
					return this.plane * 1891808843 == region.plane * 1891808843 && this.version * 1231900861 == 1231900861 * region.version;
				} else {
					return false;
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ij.equals(" + ')');
		}
	}

	/**
	 * Packs the four equality values into one int, with planeCount in the low byte and version in
	 * the top byte. For example, 1, 2, 3 and 4 give 0x04030201. Multiplication binds before the
	 * shift and the shift before the OR. Values wider than eight bits overlap the next byte, so
	 * distinct keys may share a hash, but equal keys always hash alike.
	 */
	@Override
	public int hashCode() {
		try {
			return this.planeCount * 183398775 | this.regionSizeY * -232473513 << 8 | this.plane * 1891808843 << 16 | this.version * 1231900861 << 24;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ij.hashCode(" + ')');
		}
	}

	/**
	 * equalsKeyA, equalsKeyB and equalsKeyC repeat the equals test exactly, without the exception
	 * wrapping.
	 */
	public boolean equalsKeyA(Object other) {
		if(!(other instanceof WorldMapRegion3)) {
			return false;
		} else {
			WorldMapRegion3 region = (WorldMapRegion3)other;
			if(this.planeCount * 183398775 == 183398775 * region.planeCount && -232473513 * this.regionSizeY == region.regionSizeY * -232473513) {
				return this.plane * 1891808843 == region.plane * 1891808843 && this.version * 1231900861 == 1231900861 * region.version;
			} else {
				return false;
			}
		}
	}

	/**
	 * Same four-value test as equals; null fails the instanceof check and returns false.
	 */
	public boolean equalsKeyB(Object other) {
		if(!(other instanceof WorldMapRegion3)) {
			return false;
		} else {
			WorldMapRegion3 region = (WorldMapRegion3)other;
			if(this.planeCount * 183398775 == 183398775 * region.planeCount && -232473513 * this.regionSizeY == region.regionSizeY * -232473513) {
				return this.plane * 1891808843 == region.plane * 1891808843 && this.version * 1231900861 == 1231900861 * region.version;
			} else {
				return false;
			}
		}
	}

    public boolean equalsKeyC(Object other) {
        if (!(other instanceof WorldMapRegion3)) {
            return false;
        } else {
            WorldMapRegion3 region = (WorldMapRegion3) other;
            if (this.planeCount * 183398775 == 183398775 * region.planeCount && -232473513 * this.regionSizeY == region.regionSizeY * -232473513) {
                return this.plane * 1891808843 == region.plane * 1891808843 && this.version * 1231900861 == 1231900861 * region.version;
            } else {
                return false;
            }
        }
    }

    /**
     * Same allocation, marker and identity checks and 8 by 8 tile read as decode, but with no
     * guard argument and no exception wrapping. A mismatch throws IllegalStateException with an
     * empty message before any tile is read, after the arrays have already been replaced.
     */
    @Override
	void readTileLocs(Buffer buffer) {
		this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
		this.heights = new short[1][64][64];
		this.overlays = new short[this.planeHint * -2028062533][64][64];
		this.shapes = new byte[this.planeHint * -2028062533][64][64];
		this.rotations = new byte[this.planeHint * -2028062533][64][64];
		this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
		int flag = buffer.readUnsignedByte((byte)-24);
		if(PackedFlag.ON.value * 2091175605 != flag) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedByte((byte)-62);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-110);
			int readPlane = buffer.readUnsignedByte((byte)-93);
			int readVersion = buffer.readUnsignedByte((byte)-111);
			if(183398775 * this.planeCount != readPlaneCount || this.regionSizeY * -232473513 != readRegionSizeY || this.plane * 1891808843 != readPlane || readVersion != this.version * 1231900861) {
				throw new IllegalStateException("");
			}

			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1842131136);
				}
			}

		}
	}

    @Override
	void decodeLocs(Buffer buffer) {
		this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
		this.heights = new short[1][64][64];
		this.overlays = new short[this.planeHint * -2028062533][64][64];
		this.shapes = new byte[this.planeHint * -2028062533][64][64];
		this.rotations = new byte[this.planeHint * -2028062533][64][64];
		this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
		int flag = buffer.readUnsignedByte((byte)-124);
		if(PackedFlag.ON.value * 2091175605 != flag) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedByte((byte)-76);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-77);
			int readPlane = buffer.readUnsignedByte((byte)-19);
			int readVersion = buffer.readUnsignedByte((byte)-107);
			if(183398775 * this.planeCount == readPlaneCount && this.regionSizeY * -232473513 == readRegionSizeY && this.plane * 1891808843 == readPlane && readVersion == this.version * 1231900861) {
				for(int dx = 0; dx < 8; ++dx) {
					for(int dy = 0; dy < 8; ++dy) {
						this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1505983533);
					}
				}

			} else {
				throw new IllegalStateException("");
			}
		}
	}

	/**
	 * Reads exactly what readTileLocs reads; only the trailing readTile argument differs.
	 */
	@Override
	void decodeSprites(Buffer buffer) {
      this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
      this.heights = new short[1][64][64];
      this.overlays = new short[this.planeHint * -2028062533][64][64];
      this.shapes = new byte[this.planeHint * -2028062533][64][64];
      this.rotations = new byte[this.planeHint * -2028062533][64][64];
      this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
      int flag = buffer.readUnsignedByte((byte) -34);
      if(PackedFlag.ON.value * 2091175605 != flag) {
         throw new IllegalStateException("");
      } else {
         int readPlaneCount = buffer.readUnsignedByte((byte) -15);
         int readRegionSizeY = buffer.readUnsignedByte((byte) -3);
         int readPlane = buffer.readUnsignedByte((byte) -112);
         int readVersion = buffer.readUnsignedByte((byte) -43);
         if(183398775 * this.planeCount != readPlaneCount || this.regionSizeY * -232473513 != readRegionSizeY || this.plane * 1891808843 != readPlane || readVersion != this.version * 1231900861) {
            throw new IllegalStateException("");
         }

         for(int dx = 0; dx < 8; ++dx) {
            for(int dy = 0; dy < 8; ++dy) {
               this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1837241064);
            }
         }

      }
   }

    /**
     * Same layout and checks as readTileLocs; the fresh arrays discard tiles from any earlier
     * decode on this region.
     */
    @Override
	void decodeLabels(Buffer buffer) {
		this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
		this.heights = new short[1][64][64];
		this.overlays = new short[this.planeHint * -2028062533][64][64];
		this.shapes = new byte[this.planeHint * -2028062533][64][64];
		this.rotations = new byte[this.planeHint * -2028062533][64][64];
		this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
		int flag = buffer.readUnsignedByte((byte)-126);
		if(PackedFlag.ON.value * 2091175605 != flag) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedByte((byte)-101);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-41);
			int readPlane = buffer.readUnsignedByte((byte)-43);
			int readVersion = buffer.readUnsignedByte((byte)-91);
			if(183398775 * this.planeCount != readPlaneCount || this.regionSizeY * -232473513 != readRegionSizeY || this.plane * 1891808843 != readPlane || readVersion != this.version * 1231900861) {
				throw new IllegalStateException("");
			}

			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1528589493);
				}
			}

		}
	}

    /**
     * Same layout and checks as readTileLocs; a header that was never read leaves planeHint at
     * zero, so the plane arrays come out empty.
     */
    @Override
	void decodeTerrain(Buffer buffer) {
		this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
		this.heights = new short[1][64][64];
		this.overlays = new short[this.planeHint * -2028062533][64][64];
		this.shapes = new byte[this.planeHint * -2028062533][64][64];
		this.rotations = new byte[this.planeHint * -2028062533][64][64];
		this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
		int flag = buffer.readUnsignedByte((byte)-41);
		if(PackedFlag.ON.value * 2091175605 != flag) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedByte((byte)-51);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-10);
			int readPlane = buffer.readUnsignedByte((byte)-71);
			int readVersion = buffer.readUnsignedByte((byte)-21);
			if(183398775 * this.planeCount != readPlaneCount || this.regionSizeY * -232473513 != readRegionSizeY || this.plane * 1891808843 != readPlane || readVersion != this.version * 1231900861) {
				throw new IllegalStateException("");
			}

			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1557164289);
				}
			}

		}
	}

	/**
	 * Same layout and checks as readTileLocs, differing only in the constant passed to readTile.
	 */
	@Override
	void decodeIcons(Buffer buffer) {
		this.planeHint = 988761203 * Math.min(this.planeHint * -2028062533, 4);
		this.heights = new short[1][64][64];
		this.overlays = new short[this.planeHint * -2028062533][64][64];
		this.shapes = new byte[this.planeHint * -2028062533][64][64];
		this.rotations = new byte[this.planeHint * -2028062533][64][64];
		this.locations = new TileObject[this.planeHint * -2028062533][64][64][];
		int flag = buffer.readUnsignedByte((byte)-102);
		if(PackedFlag.ON.value * 2091175605 != flag) {
			throw new IllegalStateException("");
		} else {
			int readPlaneCount = buffer.readUnsignedByte((byte)-3);
			int readRegionSizeY = buffer.readUnsignedByte((byte)-60);
			int readPlane = buffer.readUnsignedByte((byte)-59);
			int readVersion = buffer.readUnsignedByte((byte)-41);
			if(183398775 * this.planeCount != readPlaneCount || this.regionSizeY * -232473513 != readRegionSizeY || this.plane * 1891808843 != readPlane || readVersion != this.version * 1231900861) {
				throw new IllegalStateException("");
			}

			for(int dx = 0; dx < 8; ++dx) {
				for(int dy = 0; dy < 8; ++dy) {
					this.readTile(this.plane * -2045398440 + dx, dy + this.version * 1265272296, buffer, -1932713191);
				}
			}

		}
	}


    /**
     * Same packed formula as hashCode, without the exception wrapper.
     */
    public int hashKey() {
        return this.planeCount * 183398775 | this.regionSizeY * -232473513 << 8 | 1891808843 * this.plane << 16 | this.version * 1231900861 << 24;
    }

	// returns 1 when the opcode was handled, 2 otherwise
	static int applyWidgetUpdate(int opcode, ScriptContext script, boolean primary, byte guard) {
		// Opcodes of 2000 or more are reduced by 1000 and first pop a widget id, so 2000 to 2006
		// act like 1000 to 1006 on an explicit widget. Below 2000, primary picks
		// IntParser.routeCache and otherwise CharSequenceUtils.cachedRadixFormatter. The id is
		// popped even when the reduced opcode is unhandled, such as 2002. Most branches throw
		// IllegalStateException, which is then wrapped, when guard is not negative.
		try {
			int widgetId = -1;
			ScriptContext2 widget;
			if(opcode >= 2000) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				opcode -= 1000;
				widgetId = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				widget = WidgetLoader.getWidget(widgetId, -2007461971);
			} else if(primary) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				widget = IntParser.routeCache;
			} else {
				widget = CharSequenceUtils.cachedRadixFormatter;
			}

			if(1000 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				// The decrement is four times the single-pop step, so four arguments are taken at
				// once. They are read at the new top and the three slots above it, which makes
				// rawX the first of the four pushed. BufferPatcher.invalidate then revalidate are
				// applied. For a type 0 widget addressed by id, its children are revalidated
				// against the components entry selected by widgetId's upper bits.
				ExecutionStack.intStackSize -= 1408693668;
				widget.rawX = -1853807835 * ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				widget.rawY = -295563001 * ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
				widget.xAlignment = -92667643 * ScriptRuntime.intStack[2 + ExecutionStack.intStackSize * 316580569];
				widget.yAlignment = 1608758047 * ScriptRuntime.intStack[3 + ExecutionStack.intStackSize * 316580569];
				BufferPatcher.invalidate(widget, (byte)88);
				BufferPatcher.revalidate(widget, (byte) 77);
				if(-1 != widgetId) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					if(0 == widget.type * -1540152617) {
						BufferPatcher.revalidateChildren(WidgetDefinitions.components[widgetId >> 16], widget, false, 2110372352);
					}
				}

				return 1;
			} else if(opcode == 1001) {
				// Same four-argument pop as opcode 1000, setting width, height and their modes,
				// with the same child revalidation for containers addressed by id.
				ExecutionStack.intStackSize -= 1408693668;
				widget.rawWidth = -1517305331 * ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
				widget.rawHeight = -2080933379 * ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569 + 1];
				widget.widthMode = 1429304073 * ScriptRuntime.intStack[2 + ExecutionStack.intStackSize * 316580569];
				widget.heightMode = -1850484105 * ScriptRuntime.intStack[3 + ExecutionStack.intStackSize * 316580569];
				BufferPatcher.invalidate(widget, (byte)40);
				BufferPatcher.revalidate(widget, (byte) 77);
				if(widgetId != -1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					if(0 == widget.type * -1540152617) {
						if(guard >= 0) {
							throw new IllegalStateException();
						}

						BufferPatcher.revalidateChildren(WidgetDefinitions.components[widgetId >> 16], widget, false, 2124225791);
					}
				}

				return 1;
			} else if(1003 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				boolean hidden;
				// A popped 1 means hidden and any other value means visible. Invalidation happens
				// only when the flag actually changes, so repeating the current value leaves the
				// widget untouched.
				if(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					hidden = true;
				} else {
					hidden = false;
				}

				if(hidden != widget.hidden) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					widget.hidden = hidden;
					BufferPatcher.invalidate(widget, (byte)55);
				}

				return 1;
			} else if(opcode == 1005) {
				boolean noClickThrough;
				// noClickThrough, like noScrollThrough below, is set without invalidating the
				// widget, unlike the hidden flag.
				if(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					noClickThrough = true;
				} else {
					noClickThrough = false;
				}

				widget.noClickThrough = noClickThrough;
				return 1;
			} else if(1006 == opcode) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				boolean noScrollThrough;
				if(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1) {
					if(guard >= 0) {
						throw new IllegalStateException();
					}

					noScrollThrough = true;
				} else {
					noScrollThrough = false;
				}

				widget.noScrollThrough = noScrollThrough;
				return 1;
			} else {
				// Unhandled opcodes, including 1002 and 1004, return 2 without popping anything
				// unless a widget id was already popped above.
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ij.m(" + ')');
		}
	}
}
