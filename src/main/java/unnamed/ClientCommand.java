/*
 * Defines six fixed ClientCommand constants, each holding a code, rank and cost stored as
 * multiplied ints, plus lookups that map an id to one of them and fall back to EMPTY. The same
 * class hosts the dispatcher for world-map script opcodes 6600–6640 and 6693–6699. That dispatcher
 * reads arguments from the shared ScriptRuntime int stack by stepping ExecutionStack.intStackSize
 * down, and writes results by stepping it up, acting on the map returned by client.getWorldMap. It
 * returns 1 when it handled the opcode and 2 otherwise, so a caller can try another handler. Every
 * method here that catches RuntimeException rethrows it through ExceptionWrapper.wrap with a fixed
 * label.
 */
package unnamed;

public class ClientCommand implements Coded, RenderMode {

	@Override
	public int readFirst() {
		// Like readSecond and readThird, this one returns the rank passed to the constructor.
		return 1023455411 * this.rank;
	}

	@Override
	public int readByteScaled(byte unusedArg) {
		try {
			return 1023455411 * this.rank;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dj.e(" + ')');
		}
	}

	@Override
	public int readSecond() {
		return 1023455411 * this.rank;
	}

	@Override
	public int readThird() {
		return 1023455411 * this.rank;
	}

	/**
	 * Returns the cost field times a fixed multiplier and ignores its argument; getCost,
	 * getCostRaw, getCostBase and getCostLimit compute the same product without the wrapper.
	 */
	public int getCostScaled(int unusedArg) {
		try {
			return 1522114827 * this.cost;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dj.v(" + ')');
		}
	}

	int getCost() {
		return this.cost * 1522114827;
	}

	int getCostRaw() {
		return this.cost * 1522114827;
	}

	int getCostBase() {
		return this.cost * 1522114827;
	}

	int getCostLimit() {
		return this.cost * 1522114827;
	}

	/**
	 * Each argument is stored already multiplied by its own constant, and the getters multiply
	 * again by a different constant, so changing either side alters every value read back. The
	 * name argument is accepted but not stored.
	 */
	ClientCommand(int code, int rank, String name, int cost) {
		this.code = 523836425 * code;
		this.rank = rank * 855735931;
		this.cost = -1239342429 * cost;
	}

	public static final int LIMIT = 25;
   	static int sequence;
   	static PacketWriter pendingSource;
   	static final int CHECKSUM = 19137016;

	/**
	 * For ALPHA through EPSILON the code and rank arguments both run 1 to 5, the costs are 9, 3,
	 * 6, 1 and 3, and every name is null. EMPTY, with all zeros, is also the fallback result of
	 * the three lookups below.
	 */
	static final ClientCommand EMPTY = new ClientCommand(0, 0, (String)null, 0);
   	static final ClientCommand ALPHA = new ClientCommand(1, 1, (String)null, 9);
   	static final ClientCommand BETA = new ClientCommand(2, 2, (String)null, 3);
   	static final ClientCommand GAMMA = new ClientCommand(3, 3, (String)null, 6);
   	static final ClientCommand DELTA = new ClientCommand(4, 4, (String)null, 1);
   	static final ClientCommand EPSILON = new ClientCommand(5, 5, (String)null, 3);
   	
	/**
	 * These hold the constructor arguments in scaled form; the getters apply the second
	 * multiplier, so read them through the getters rather than directly.
	 */
	final int code;
	final int rank;
	final int cost;

	/**
	 * Stores the primary archive as ScriptContext2.spriteArchive and the secondary as
	 * ScriptContext2.fontArchive; the int argument is ignored.
	 */
	public static void setSpriteSources(Archive primary, Archive secondary, int unusedArg) {
		try {
			ScriptContext2.spriteArchive = primary;
			ScriptContext2.fontArchive = secondary;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "dj.h(" + ')');
		}
	}

	/**
	 * Builds a fresh array of the six constants on every call and asks EnumLookup.findById for the
	 * one matching value. A null answer is replaced by EMPTY, so this never returns null.
	 */
	static ClientCommand fromValue(int value) {
		ClientCommand[] values = new ClientCommand[]{EMPTY, ALPHA, BETA, GAMMA, DELTA, EPSILON};
		ClientCommand result = (ClientCommand) EnumLookup.findById(values, value, -907405903);
		if (null == result) {
			result = EMPTY;
		}
		return result;
	}

	/**
	 * Same lookup as fromValue, differing only in the constant passed to EnumLookup.findById; an
	 * unmatched value still yields EMPTY.
	 */
	static ClientCommand fromIndex(int value) {
		ClientCommand[] values = new ClientCommand[]{EMPTY, ALPHA, BETA, GAMMA, DELTA, EPSILON};
		ClientCommand result = (ClientCommand) EnumLookup.findById(values, value, 568062212);
		if (null == result) {
			result = EMPTY;
		}
		return result;
	}

	/**
	 * Same lookup again with another constant for findById, and the same EMPTY fallback on no
	 * match.
	 */
	static ClientCommand fromOrdinal(int value) {
		ClientCommand[] values = new ClientCommand[]{EMPTY, ALPHA, BETA, GAMMA, DELTA, EPSILON};
		ClientCommand result = (ClientCommand) EnumLookup.findById(values, value, 795034288);
		if (null == result) {
			result = EMPTY;
		}
		return result;
	}

	// Runs a world map script opcode; returns 2 when the opcode is not handled here.
	static int runClientCommand(int client_command_id, ScriptContext script_context, boolean isObsoleteScript, int protect) {
		// Branches share one stack discipline. An argument is read by subtracting a fixed step
		// from ExecutionStack.intStackSize and indexing ScriptRuntime.intStack with the scaled
		// size. A result is written by adding the step and indexing one below. The number of reads
		// and writes per opcode must match what the calling script expects, or later opcodes see
		// the wrong slots.
		try {
			// Most branches throw IllegalStateException when protect is 1751674023 or less, so the
			// caller must pass a larger value for them to run. Some branches repeat the check on
			// their null paths.
			if (client_command_id == 6600) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Builds the player's position. The plane comes from a shared static. Each
					// axis is a base offset plus the scaled local coordinate shifted right by 7,
					// which divides by 128 and rounds down, so a scaled local value of 6400 adds
					// 50.
					int plane = NodeKeyComparator.lastValue * -457974623;
					int world_x = -854586489 * CameraState.lastKey + (RegionData.localPlayer.localX * -389894911 >> 7);
					int world_y = NodeListIterator.instanceCount * -1083525607 + (65440413 * RegionData.localPlayer.localY >> 7);

					client.getWorldMap((byte) 45).jumpTo(plane, world_x, world_y, true, (byte) -93);
					return 1;
				}
			} else if (client_command_id == 6601) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Defaults to an empty string so the script still receives a string when no
					// map matches the id read from the stack.
					String map_name = "";
					int current_world = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					MapEntity world = client.getWorldMap((byte) 24).getMapById(current_world, -57693524);
					if (world != null) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						map_name = world.getLabelText((byte) 18);
					}
					// Stores the label in the string stack at the slot derived from the adjusted
					// string stack size.
					ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = map_name;
					return 1;
				}
			} else if (client_command_id == 6602) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					client.getWorldMap((byte) 53).setCurrentMap(world_id,-507902482);
					return 1;
				}
			} else if (6603 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Reads nothing and writes the current zoom level.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 54).getZoomLevel((byte) 1);
					return 1;
				}
			} else if (client_command_id == 6604) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// The value read from the stack goes to setZoomLevel unchanged.
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					client.getWorldMap((byte) 11).setZoomLevel(world_id, 300290373);
					return 1;
				}
			} else if (client_command_id == 6605) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Converts the boolean to 1 or 0, since the int stack only holds ints.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 86).isLoaded((byte) 116) ? 1 : 0;
					return 1;
				}
			} else if (client_command_id == 6606) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// The int read from the stack is turned into a TileCoordinate, whose x and y
					// fields are multiplied back before use. 6606 and 6607 pass only x and y; 6608
					// and 6609 also pass the plane.
					TileCoordinate tile =
							new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					client.getWorldMap((byte) 45).jumpToDisplayCoord(453228853 * tile.x, 141048333 * tile.y, 1268402708 );
					return 1;
				}
			} else if (client_command_id == 6607) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					TileCoordinate tile =
							new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					client.getWorldMap((byte) 85).jumpToDisplayCoordInstant(453228853 * tile.x, 141048333 * tile.y, (short) 8633);
					return 1;
				}
			} else if (client_command_id == 6608) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					TileCoordinate tile =
							new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					client.getWorldMap((byte) 114).jumpToSourceCoord(-606144137 * tile.plane, 453228853 * tile.x, tile.y * 141048333, (byte) -117);
					return 1;
				}
			} else if (client_command_id == 6609) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					TileCoordinate tile =
							new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					client.getWorldMap((byte) 30).jumpToSourceCoordInstant(-606144137 * tile.plane, 453228853 * tile.x, tile.y * 141048333, -806221160);
					return 1;
				}
			} else if (6610 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Writes display x and then display y, so x lands in the lower slot and the
					// stack grows by two.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 126).getDisplayX(1261069561);
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 113).getDisplayY(1276143435);
					return 1;
				}
			} else if (client_command_id == 6611) {
				// Unlike most branches, this one reads and looks up before any protect check. The
				// check runs only when no map matches, and then 0 is written in place of the
				// region hash.
				int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				MapEntity entity = client.getWorldMap((byte) 51).getMapById(world_id, -495197031);
				if (null == entity) {
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = entity.copyRegion(1494718405).packedHash((byte) 106);
				}
				return 1;
			} else if (6612 == client_command_id) {
				int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
				MapEntity chunk2 = client.getWorldMap((byte) 13).getMapById(world_id, -1419434644);
				if (chunk2 == null) {
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
				} else {
					// Width and height come from inclusive bounds: with minX 48 and maxX 50 the
					// map spans three units, giving (50 - 48 + 1) * 64 = 192. A missing map writes
					// two zeros, so the stack depth is the same either way.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (chunk2.getMaxX((byte) 12) - chunk2.getMinX((byte) 68) + 1) * 64;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = (chunk2.fetchMaxY(0) - chunk2.getMinY(0) + 1) * 64;
				}
				return 1;
			} else if (client_command_id == 6613) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					MapEntity chunk2 = client.getWorldMap((byte) 19).getMapById(world_id, -1748954715);
					if (null == chunk2) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					} else {
						// Writes min x, min y, max x and max y in that order, each times 64. The
						// max values add 63 so the bound is inclusive: minX 48 gives 3072 and maxX
						// 50 gives 50 * 64 + 64 - 1 = 3263. A missing map writes four zeros.
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.getMinX((byte) 30) * 64;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.getMinY(0) * 64;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.getMaxX((byte) 14) * 64 + 64 - 1;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.fetchMaxY(0) * 64 + 64 - 1;
					}
					return 1;
				}
			} else if (client_command_id == 6614) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					MapEntity chunk2 = client.getWorldMap((byte) 125).getMapById(world_id, -1998758618);
					if (null == chunk2) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						// Writes -1 when no map matches the id, otherwise the map's flags.
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.getFlags(1068603162);
					}
					return 1;
				}
			} else if (client_command_id == 6615) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// With no focus tile, writes -1 for both x and y so the script always receives
					// two values.
					TileCoordinate focus_tile =  client.getWorldMap((byte) 86).getFocusTile( -2028629896);
					if (null == focus_tile) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						} else {
							ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
							ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
							return 1;
						}
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = focus_tile.x * 453228853;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 141048333 * focus_tile.y;
						return 1;
					}
				}
			} else if (6616 == client_command_id) {
				// Runs without any protect check and writes the current map id.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 115).getCurrentMapId( 721663049);
				return 1;
			} else if (client_command_id == 6617) {
				// Reads a packed tile and queries the current map's layer data at its plane, x and
				// y. A missing map and missing data both write -1 twice; otherwise the first two
				// array entries are written in order.
				TileCoordinate tile =
						new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
				MapEntity chunk2 = client.getWorldMap((byte) 13).getCurrentMap( -1298329417);
				if (null == chunk2) {
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					return 1;
				} else {
					int[] layer_data = chunk2.getLayerDataAt(-606144137 * tile.plane, 453228853 * tile.x, tile.y * 141048333, 1591284528);
					if (null == layer_data) {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = layer_data[0];
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = layer_data[1];
					}
					return 1;
				}
			} else if (6618 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					TileCoordinate tile =
							new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					MapEntity map = client.getWorldMap( (byte) 62).getCurrentMap(-655394731);
					if (map == null) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						return 1;
					} else {
						// Only x and y are passed to getRegionAt. A missing map writes two -1
						// values, a missing region writes one -1, and a found region writes one
						// packed hash.
						TileCoordinate tile1 = map.getRegionAt(453228853 * tile.x, 141048333 * tile.y, (byte) -51);
						if (tile1 == null) {
							if (protect <= 1751674023) {
								throw new IllegalStateException();
							}

							ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						} else {
							ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = tile1.packedHash((byte) 79);
						}
						return 1;
					}
				}
			} else if (client_command_id == 6619) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Steps the stack down by twice the single step (704346834 = 2 × 352173417),
					// then reads two adjacent slots. The lower slot holds the index written first,
					// and the slot above holds the packed tile.
					ExecutionStack.intStackSize -= 704346834;
					int index = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
					TileCoordinate tile = new TileCoordinate(ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569]);
					// 6619 and 6620 are identical except for the boolean passed to
					// WorldMapEvents.dispatch, which is false here and true there.
					WorldMapEvents.dispatch(index, tile, false ,(byte) 2);
					return 1;
				}
			} else if (6620 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					ExecutionStack.intStackSize -= 704346834;
					int index = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
					TileCoordinate tile = new TileCoordinate(ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1]);
					WorldMapEvents.dispatch(index, tile, true,(byte) 96);
					return 1;
				}
			} else if (client_command_id == 6621) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					ExecutionStack.intStackSize -= 704346834;
					int index = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize];
					TileCoordinate tile = new TileCoordinate(ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569]);
					MapEntity chunk2 = client.getWorldMap((byte) 69).getMapById(index, -1937632835);
					if (null == chunk2) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 0;
					} else {
						// Writes 1 when the map contains the unpacked plane, x and y, else 0. An
						// unknown map id also writes 0, so one value is always written.
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.containsCoords(-606144137 * tile.plane, 453228853 * tile.x, tile.y * 141048333, (byte) 69) ? 1 : 0;
					}
					return 1;
				}
			} else if (client_command_id == 6622) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Writes view width and then view height.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 51).getViewWidth((byte) 32);
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 30).getViewHeight( 1849297754);
					return 1;
				}
			} else if (client_command_id == 6623) {
				TileCoordinate tile =
						new TileCoordinate(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
				// Finds the map covering the unpacked coordinate. The protect check runs only when
				// none is found, and then -1 is written instead of a map id.
				MapEntity chunk2 = client.getWorldMap((byte) 107).findMapAt(tile.plane * -606144137,tile.x * 453228853,tile.y * 141048333,-1497173615 );
				if (null == chunk2) {
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = chunk2.getId( -1762068654);
				}
				return 1;
			} else if (client_command_id == 6624) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				}
				// The element id is read inline as the call argument; 6625 and 6627 read nothing
				// and call their stop methods.
				client.getWorldMap((byte) 43).flashElement(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], 223954080 );
				return 1;
			} else if (client_command_id == 6625) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					client.getWorldMap(( byte) 69).stopElementFlash(-2095954039);
					return 1;
				}
			} else if (client_command_id == 6626) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				}
				client.getWorldMap( (byte) 127).flashCategory(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569], -1433856444);
				return 1;
			} else if (6627 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				}
				client.getWorldMap((byte) 12).stopCategoryFlash(123012858);
				return 1;
			} else if (client_command_id == 6628) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Only exactly 1 counts as true; 0, 2 or -1 all give false.
					boolean enabled_value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					boolean enabled = enabled_value;
					client.getWorldMap((byte) 106).setElementsVisible(enabled, (byte) 73);
					return 1;
				}
			} else if (6629 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					// 6629 passes a read id to toggleElement and 6630 passes one to
					// toggleCategory; each reads one value and writes nothing.
					client.getWorldMap((byte) 84).toggleElement(world_id, (byte) 51);
					return 1;
				}
			} else if (6630 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					client.getWorldMap((byte) 99).toggleCategory(world_id, -22102173);
					return 1;
				}
			} else if (client_command_id == 6631) {
				// Reads nothing, writes nothing and has no protect check.
				client.getWorldMap((byte) 45).resetToggles( 684707173);
				return 1;
			} else if (6632 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Same exactly-1 rule as 6628, with the result passed to setLabelsVisible.
					boolean enabled_value = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569] == 1;
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					boolean enabled = enabled_value;
					client.getWorldMap((byte) 117).setLabelsVisible(enabled, 532970017);
					return 1;
				}
			} else if (client_command_id == 6633) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Reads two values at once: the lower slot is the id, and the slot above is
					// the flag, which is true only when it equals 1.
					ExecutionStack.intStackSize -= 704346834;
					int world_id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
					boolean enabled_value = ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1] == 1;
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					}

					boolean enabled = enabled_value;
					client.getWorldMap((byte) 124).setElementEnabled(world_id, enabled, (byte) 96);
					return 1;
				}
			} else if (6634 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					ExecutionStack.intStackSize -= 704346834;
					int world_id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
					boolean enabled = 1 == ScriptRuntime.intStack[1 + ExecutionStack.intStackSize * 316580569];
					if (protect <= 1751674023) {
						throw new IllegalStateException();
					} else {
						// Same two-slot read as 6633, but the id and flag go to
						// setCategoryEnabled.
						client.getWorldMap((byte) 85).setCategoryEnabled(world_id, enabled, -1240383001);
						return 1;
					}
				}
			} else if (client_command_id == 6635) {
				// Runs without a protect check and writes visibility as 1 or 0.
				ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 27).areElementsVisible((short) 31025) ? 1 : 0;
				return 1;
			} else if (6636 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int world_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					// Reads an element id and writes its enabled state into the same slot as 1 or
					// 0, leaving the stack depth unchanged; 6637 does the same for a category id.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 120).isElementEnabled(world_id, 741756632) ? 1 : 0;
					return 1;
				}
			} else if (client_command_id == 6637) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					int category_id = ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569];
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = client.getWorldMap((byte) 46).isCategoryEnabled(category_id, (byte) 16) ? 1 : 0;
					return 1;
				}
			} else if (6638 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					ExecutionStack.intStackSize -= 704346834;
					int element_id = ScriptRuntime.intStack[ExecutionStack.intStackSize * 316580569];
					TileCoordinate tile = new TileCoordinate(ScriptRuntime.intStack[316580569 * ExecutionStack.intStackSize + 1]);
					// Asks for element_id's tile relative to the tile read from the stack; writes
					// its packed hash, or -1 when none is found.
					TileCoordinate tile_result = client.getWorldMap((byte) 34).findElementTile(element_id, tile, 1663996992);
					if (null == tile_result) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = tile_result.packedHash((byte) 30);
					}
					return 1;
				}
			} else if (client_command_id == 6639) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// A found icon writes two values, its element and its tile's packed hash, and
					// no icon writes -1 twice. 6640 repeats this with getNextIcon.
					MapIcon icon =
							client.getWorldMap((byte) 38).getFirstIcon( 1603094093);
					if (null == icon) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = icon.getElement(0);
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = icon.tile
								.packedHash((byte) 13);
					}

					return 1;
				}
			} else if (client_command_id == 6640) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					MapIcon mapIcon = client.getWorldMap((byte) 5).getNextIcon( 1101774550);
					if (mapIcon == null) {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = mapIcon.getElement(0);
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = mapIcon.tile.packedHash((byte) 21);
					}
					return 1;
				}
			} else if (6693 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// A null shortName is replaced by an empty string before it is stored in the
					// string stack.
					WorldMapElementDef element = WorldMapElementDef.lookup(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					if (element.shortName == null) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = "";
					} else {
						ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = element.shortName;
					}
					return 1;
				}
			} else if (client_command_id == 6694) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					WorldMapElementDef element =
							WorldMapElementDef.lookup(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					// Writes the element's textOffset field times a fixed multiplier.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 743086435 * element.textOffset;
					return 1;
				}
			} else if (client_command_id == 6695) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// A null definition writes -1; otherwise this writes the categoryId field
					// times a fixed multiplier. 6696 does the same with iconSpriteId.
					WorldMapElementDef element = WorldMapElementDef.lookup(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					if (element == null) {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = element.categoryId * -249321649;
					}
					return 1;
				}
			} else if (6696 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					WorldMapElementDef element = WorldMapElementDef.lookup(ScriptRuntime.intStack[(ExecutionStack.intStackSize -= 352173417) * 316580569]);
					if (element == null) {
						if (protect <= 1751674023) {
							throw new IllegalStateException();
						}

						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -1;
					} else {
						ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = -211487071 * element.iconSpriteId;
					}
					return 1;
				}
			} else if (client_command_id == 6697) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// 6697 to 6699 read the shared static PriceComparator.activeElement, which
					// must be set before these opcodes run. If it is null, the resulting
					// NullPointerException is wrapped by the catch below.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = 778380961 * PriceComparator.activeElement.elementId;
					return 1;
				}
			} else if (6698 == client_command_id) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					// Writes the packed hash of the active element's start tile; 6699 does the
					// same for its end tile.
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] = PriceComparator.activeElement.start.packedHash((byte) 33);
					return 1;
				}
			} else if (client_command_id == 6699) {
				if (protect <= 1751674023) {
					throw new IllegalStateException();
				} else {
					ScriptRuntime.intStack[(ExecutionStack.intStackSize += 352173417) * 316580569 - 1] =
							PriceComparator.activeElement.end.packedHash((byte) 64);
					return 1;
				}
			} else {
				// Unrecognized opcodes, including 6641 through 6692, return 2 without touching
				// either stack.
				return 2;
			}
		} catch (RuntimeException ex) {
			// Any RuntimeException from a branch, including the IllegalStateException from the
			// protect checks, is rethrown through ExceptionWrapper.wrap with a fixed label.
			throw ExceptionWrapper.wrap(ex, "dj.ax(" + ')');
		}
	}

   
}
