/*
 * Turns floor definitions into packed palette colors and rebuilds the minimap sprite with its map
 * icons. The three get*Rgb lookups share one body: each loads and caches a FloorOverlayDefinition
 * by id, then takes a color from its blend value, from its texture's average HSL, or from its own
 * hue, saturation and lightness through SineTable.colorPalette. adjustLightness and
 * adjustSaturation rescale the low seven bits of a packed HSL value. rebuildMinimap works only
 * when the plane value in NodeKeyComparator.lastValue differs from client.lastMinimapPlane. It
 * then clears the sprite, draws tiles, draws objects after setRaster and refills the client's map
 * icon arrays.
 */
package unnamed;

public class MinimapUtils
{

	public static final int MODE_NONE = 0;
	static final int MODE_UNDERLAY = 37;
	public static final int MODE_SHADOW = 33;
	/**
	 * Compared with the decoded definition.primaryRgb; a match makes each color lookup fall back
	 * to its defaultColor argument.
	 */
	static final int transparentRgb = 16711935;

	/**
	 * Passed to MusicPcmStream.clampVolume as the second argument, with 255 as the third, each
	 * time a palette index is computed.
	 */
	static final int defaultLightness = 96;

	/**
	 * On a cache miss it reads file id of group 4 from FloorOverlayDefinition.archive and parses
	 * opcodes only if the file exists. updateHsl runs either way before caching, so an id with no
	 * file is still cached as a definition built without opcodes.
	 */
	static int getFloorRgb(int id, int defaultColor) {
		FloorOverlayDefinition definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(id);
		if(null == definition) {
			byte[] data = FloorOverlayDefinition.archive.getFile(4, id, (byte) 1);
			definition = new FloorOverlayDefinition();
			if(null != data) {
				definition.readOpcodes(new Buffer(data), id, 759468648);
			}
			definition.updateHsl(-475782610);
			FloorOverlayDefinition.cache.put(definition, id);
		}

		if(null == definition) {
			return defaultColor;
		} else if(definition.blendRgb * 1072167613 >= 0) {
			return definition.blendRgb * 1072167613 | -16777216;
		} else if(definition.texture * 1895167641 >= 0) {
			// The texture's average HSL goes through clampVolume, and the result indexes
			// SineTable.colorPalette.
			int paletteIndex = MusicPcmStream.clampVolume(SineTable.textureLoader.getAverageHsl(1895167641 * definition.texture, (byte) 116), defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		} else if(definition.primaryRgb * -1182759391 == transparentRgb) {
			return defaultColor;
		} else {
			int hue = 246160419 * definition.hue;
			int saturation = definition.saturation * 569764261;
			int lightness = -958370413 * definition.lightness;
			// Each lightness threshold passed halves saturation once more. Lightness 200 passes
			// 179 and 192, so saturation 200 becomes 50, and above 243 only a sixteenth is left.
			if(lightness > 179) {
				saturation /= 2;
			}

			if(lightness > 192) {
				saturation /= 2;
			}

			if(lightness > 217) {
				saturation /= 2;
			}

			if(lightness > 243) {
				saturation /= 2;
			}

			// Packs hue/4 from bit 10 up, saturation/32 from bit 7 and lightness/2 in the low
			// bits. Hue 100, saturation 50 and lightness 200 give 25600 + 128 + 100 = 25828. With
			// saturation and lightness under 256 the three parts never overlap.
			hue = hue / 4 << 10;
			saturation = saturation / 32 << 7;
			int hsl = hue + saturation + (lightness / 2);
			int paletteIndex = MusicPcmStream.clampVolume(hsl, defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		}
	}

	/**
	 * Same steps and result as getFloorRgb; only the constant arguments passed to readOpcodes,
	 * updateHsl and getAverageHsl differ.
	 */
	static int getUnderlayRgb(int id, int defaultColor) {
		FloorOverlayDefinition definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(id);
		if(null == definition) {
			byte[] data = FloorOverlayDefinition.archive.getFile(4, id, (byte) 1);
			definition = new FloorOverlayDefinition();
			if(null != data) {
				definition.readOpcodes(new Buffer(data), id, 522613699);
			}
			definition.updateHsl(-844913617);
			FloorOverlayDefinition.cache.put(definition, id);
		}

		if(null == definition) {
			return defaultColor;
		} else if(definition.blendRgb * 1072167613 >= 0) {
			return definition.blendRgb * 1072167613 | -16777216;
		} else if(definition.texture * 1895167641 >= 0) {
			int paletteIndex = MusicPcmStream.clampVolume(SineTable.textureLoader.getAverageHsl(1895167641 * definition.texture, (byte) 95), defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		} else if(definition.primaryRgb * -1182759391 == transparentRgb) {
			return defaultColor;
		} else {
			int hue = 246160419 * definition.hue;
			int saturation = definition.saturation * 569764261;
			int lightness = -958370413 * definition.lightness;
			if(lightness > 179) {
				saturation /= 2;
			}

			if(lightness > 192) {
				saturation /= 2;
			}

			if(lightness > 217) {
				saturation /= 2;
			}

			if(lightness > 243) {
				saturation /= 2;
			}

			hue = hue / 4 << 10;
			saturation = saturation / 32 << 7;
			int hsl = hue + saturation + (lightness / 2);
			int paletteIndex = MusicPcmStream.clampVolume(hsl, defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		}
	}

	/**
	 * Same steps and result as getFloorRgb, apart from the constant arguments to readOpcodes,
	 * updateHsl and getAverageHsl.
	 */
	static int getOverlayRgb(int id, int defaultColor) {
		FloorOverlayDefinition definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(id);
		if(null == definition) {
			byte[] data = FloorOverlayDefinition.archive.getFile(4, id, (byte) 1);
			definition = new FloorOverlayDefinition();
			if(null != data) {
				definition.readOpcodes(new Buffer(data), id, 1719242507);
			}
			definition.updateHsl(-210921457);
			FloorOverlayDefinition.cache.put(definition, id);
		}

		if(null == definition) {
			return defaultColor;
		} else if(definition.blendRgb * 1072167613 >= 0) {
			return definition.blendRgb * 1072167613 | -16777216;
		} else if(definition.texture * 1895167641 >= 0) {
			int paletteIndex = MusicPcmStream.clampVolume(SineTable.textureLoader.getAverageHsl(definition.texture * 1895167641, (byte) 47), defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		} else if(definition.primaryRgb * -1182759391 == transparentRgb) {
			return defaultColor;
		} else {
			int hue = definition.hue * 246160419;
			int saturation = 569764261 * definition.saturation;
			int lightness = -958370413 * definition.lightness;
			if(lightness > 179) {
				saturation /= 2;
			}

			if(lightness > 192) {
				saturation /= 2;
			}

			if(lightness > 217) {
				saturation /= 2;
			}

			if(lightness > 243) {
				saturation /= 2;
			}

			hue = hue / 4 << 10;
			saturation = saturation / 32 << 7;
			int hsl = hue + saturation + (lightness / 2);
			int paletteIndex = MusicPcmStream.clampVolume(hsl, defaultLightness,(short) 255);
			return SineTable.colorPalette[paletteIndex] | -16777216;
		}
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	MinimapUtils() throws Throwable {
		throw new Error();
	}

	static int adjustLightness(int hsl, int lightness) {
		// -2 maps straight to 12345678 whatever lightness is.
		if(-2 == hsl) {
			return 12345678;
		} else if(hsl == -1) {
			// For -1, lightness is clamped to 0..127 and inverted, so 200 gives 0 and 27 gives
			// 100.
			if(lightness < 0) {
				lightness = 0;
			} else if(lightness > 127) {
				lightness = 127;
			}

			return 127 - lightness;
		} else {
			// Scales the low seven bits by lightness/128 and clamps the result to 2..126. For hsl
			// 4660, whose low bits are 52, lightness 64 gives 26, and 26 + 4608 = 4634.
			lightness = (hsl & 0x7f) * lightness / 128;
			if(lightness < 2) {
				lightness = 2;
			} else if(lightness > 126) {
				lightness = 126;
			}

			// The 0xff80 mask keeps bits 7 to 15 and drops any bit above 15.
			return lightness + (hsl & 0xff80);
		}
	}

	/**
	 * Same arithmetic as adjustLightness: the -2 and -1 cases match, and otherwise value rescales
	 * the low seven bits of hsl.
	 */
	static int adjustSaturation(int hsl, int value) {
		if(-2 == hsl) {
			return 12345678;
		} else if(hsl == -1) {
			if(value < 0) {
				value = 0;
			} else if(value > 127) {
				value = 127;
			}

			return 127 - value;
		} else {
			value = (hsl & 0x7f) * value / 128;
			if(value < 2) {
				value = 2;
			} else if(value > 126) {
				value = 126;
			}

			return value + (hsl & 0xff80);
		}
	}

	// Redraws the minimap sprite and collects its map icons when the plane has changed.
	static final void rebuildMinimap(int dummy) {
		try {
			// The next statement records lastValue in client.lastMinimapPlane before any drawing
			// starts.
			if(NodeKeyComparator.lastValue * -457974623 != client.lastMinimapPlane * -1881747885) {
				// dummy must be below 978763523; otherwise this throws IllegalStateException
				// before any state changes.
				if(dummy >= 978763523) {
					throw new IllegalStateException();
				}
				client.lastMinimapPlane = -951614789 * NodeKeyComparator.lastValue;
				int plane = -457974623 * NodeKeyComparator.lastValue;
				// The sprite's pixel array is written in place, and zeroing it first leaves 0
				// wherever no tile draws.
				int[] rgbArr = NpcHelper.minimapSprite.pixels;
				int rgbArrLen = rgbArr.length;

				int x;
				int y;
				for(x = 0; x < rgbArrLen; ++x) {
					if(dummy >= 978763523) {
						throw new IllegalStateException();
					}
					rgbArr[x] = 0;
				}

				for(x = 1; x < 103; ++x) {
					if(dummy >= 978763523) {
						throw new IllegalStateException();
					}
					// One tile row is 2048 = 4 × 512 entries from the next, which matches the 512
					// width passed and the y += 4 step. Because of (103 - x), row 1 starts at
					// 24628 + 102·2048 = 233524 and row 102 at 26676.
					y = 24628 + (103 - x) * 2048;
					for(int x_ = 1; x_ < 103; ++x_) {
						if(dummy >= 978763523) {
							throw new IllegalStateException();
						}
						// With mask 24 clear, this plane's tile is drawn. A tile on the plane
						// above that has bit 8 set is then drawn over the same pixels, and plane <
						// 3 keeps plane + 1 at most 3.
						if((MapData.tileFlags[plane][x_][x] & 24) == 0) {         //0x18
							if(dummy >= 978763523) {
								throw new IllegalStateException();
							}
							ReflectionData.scene.drawTileMinimap(rgbArr, y, 512, plane, x_, x);
						}

						if(plane < 3 && (MapData.tileFlags[plane + 1][x_][x] & 8) != 0) {         //0x8
							if(dummy >= 978763523) {
								throw new IllegalStateException();
							}
							ReflectionData.scene.drawTileMinimap(rgbArr, y, 512, plane + 1, x_, x);
						}

						y += 4;
					}
				}

				// Each component is 228 to 247, because (int)(Math.random()*20) is 0..19. col1
				// packs three such values at shifts 16, 8 and 0, and col2 packs one at shift 16.
				int col1 = (((int)(Math.random() * 20.0) - 10 + 238 << 8) + (int)(Math.random() * 20.0) - 10 + 238 << 8) + (int)(Math.random() * 20.0) - 10 + 238;
				int col2 = (int)(Math.random() * 20.0) - 10 + 238 << 16;
				// The object pass runs only after setRaster on the minimap sprite, which comes
				// after the tile pass has already written rgbArr directly.
				NpcHelper.minimapSprite.setRaster();

				// Here y is outer and tileFlags is indexed [plane][x][y], the same order as the
				// tile pass, where the inner index also comes first.
				for(y = 1; y < 103; ++y) {
					if(dummy >= 978763523) {
						throw new IllegalStateException();
					}

					for(x = 1; x < 103; ++x) {
						if(dummy >= 978763523) {
							throw new IllegalStateException();
						}
						if((MapData.tileFlags[plane][x][y] &  24) == 0)
							SharedRegistry.drawObjectMinimap(plane, x, y, col1, col2, -1549035405);

						if(plane < 3) {
							if(dummy >= 978763523) {
								return;
							}
							if((MapData.tileFlags[plane + 1][x][y] & 8) != 0) {
								if(dummy >= 978763523) {
									throw new IllegalStateException();
								}
								SharedRegistry.drawObjectMinimap(plane + 1, x, y, col1, col2, -1549035405);
							}
						}
					}
				}

				// The icon list is rebuilt from scratch. The scan covers all 104 × 104 positions,
				// including the border rows and columns that the drawing passes skip.
				client.mapIconCount = 0;

				for(y = 0; y < 104; ++y) {
					if(dummy >= 978763523) {
						throw new IllegalStateException();
					}

					for(x = 0; x < 104; ++x) {
						if(dummy >= 978763523) {
							throw new IllegalStateException();
						}
						long tag = ReflectionData.scene.getFloorDecorationTag(-457974623 * NodeKeyComparator.lastValue, y, x);
						// A tag of 0 means no floor decoration. Otherwise only a non-negative icon
						// id whose element is visible gets recorded.
						if(tag != 0L) {
							if(dummy >= 978763523) {
								return;
							}

							int iconId = ArchiveInfo.getInfo(DigitFilter.getTimestamp(tag), -1808364864).mapIconId * 1128084973;
							if(iconId >= 0) {

								if(WorldMapElementDef.lookup(iconId).visible) {
									client.mapIconSprites[-117040113 * client.mapIconCount] = WorldMapElementDef.lookup(iconId).getSprite(false,-36987014);
									// The outer y goes into mapIconXs and the inner x into
									// mapIconYs, mirroring the (y, x) order passed to
									// getFloorDecorationTag.
									client.mapIconXs[-117040113 * client.mapIconCount] = y;
									client.mapIconYs[-117040113 * client.mapIconCount] = x;
									// Adds a fixed step to the count, which is read back through
									// -117040113 as the next slot index.
									client.mapIconCount += 700535535;
								}
							}
						}
					}
				}

				// Last step of a rebuild, after both drawing passes and the icon scan.
				Renderer.canvas.applyRaster(-827936475);
			}
			return;
		} catch (RuntimeException e) {
			// Any RuntimeException is rethrown through ExceptionWrapper.wrap with a fixed tag
			// string for this method.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ib.hm(").append(')').toString());
		}
	}
}
