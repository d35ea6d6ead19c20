/*
 * Defines five HTTP-style request method constants, each carrying a name, an id stored through a
 * constant multiplier, a cacheable flag and a has-body flag, and reads them back through several
 * equivalent accessors. Alongside these it holds static helpers that act on other classes' shared
 * static state: reordering a sort key list and re-sorting entries, writing value pairs into widget
 * state, mapping a table type to a reply mode, stepping the camera once per call, and closing an
 * interface. Most methods catch RuntimeException and rethrow it through ExceptionWrapper.wrap with
 * a short method tag, so callers see wrapped failures rather than the raw exception.
 */
package unnamed;

public class TypeRegistry implements Coded {

	@Override
	public int readFirst() {
		return 1316615471 * this.id;
	}

	/**
	 * POST and GET are public; PUT, PATCH and DELETE are package-visible. Of the five, only POST
	 * and GET pass true for the cacheable argument, and only GET passes false for hasBody.
	 */
	public static final TypeRegistry POST = new TypeRegistry(0, "POST", true, true);

	public static final TypeRegistry GET = new TypeRegistry(1, "GET", true, false);

	static final TypeRegistry PUT = new TypeRegistry(2, "PUT", false, true);

	static final TypeRegistry PATCH = new TypeRegistry(3, "PATCH", false, true);

	static final TypeRegistry DELETE = new TypeRegistry(4, "DELETE", false, true);

	/**
	 * Returned unchanged by getName, getLabel, getDisplayName and getTitle, which differ only in
	 * signature.
	 */
	String name;

	/**
	 * Holds the constructor argument multiplied by a constant, not the raw id; read it only
	 * through the accessors that apply the matching multiplier.
	 */
	int id;

	boolean hasBody;

	boolean cacheable;

	/**
	 * The index argument is not used; the result is the flag given to the constructor.
	 */
	boolean isCacheable(int index) {
		try {
			return this.cacheable;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.h(" + ')');
		}
	}

	public String getName(int index) {
		try {
			return this.name;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.v(" + ')');
		}
	}

	/**
	 * Same result as the hasBody field; the byte argument is ignored.
	 */
	boolean hasBody(byte dummy) {
		try {
			return this.hasBody;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.x(" + ')');
		}
	}

	@Override
	public int readByteScaled(byte dummy) {
		try {
			return 1316615471 * this.id;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.e(" + ')');
		}
	}

	@Override
	public int readSecond() {
		return 1316615471 * this.id;
	}

	public String getLabel() {
		return this.name;
	}

	@Override
	public int readThird() {
		return 1316615471 * this.id;
	}

	/**
	 * Argument order is (id, name, cacheable, hasBody), which differs from the field order, so
	 * swapping the two booleans at a call site would silently mix the flags.
	 */
	TypeRegistry(int id, String name, boolean cacheable, boolean hasBody) {
		this.id = id * 1680306639;
		this.name = name;
		this.cacheable = cacheable;
		this.hasBody = hasBody;
	}

	boolean canCache() {
		return this.cacheable;
	}

	public static final int DEFAULT_CAPACITY = 64;

	// Puts the given key and value first and keeps the other entries in their order.
	static void moveToFront(int newKey, int newValue, byte dummy) {
		// The newKey must already be one of the four sort columns: the loop then copies the other
		// three into slots 1 to 3. Example: columns {5,2,7,9} and newKey 7 give {7,5,2,9}, with
		// directions moved in the same way. If newKey is absent, the fourth copy writes past the
		// array and the failure is rethrown wrapped.
		try {
			int[] newKeys = new int[4];
			int[] newValues = new int[4];
			newKeys[0] = newKey;
			newValues[0] = newValue;
			int count = 1;
			for (int i = 0; i < 4; i++) {
				// A dummy value other than 6 throws before anything is copied, so the sort order
				// is left untouched.
				if (dummy != 6) {
					throw new IllegalStateException();
				}
				if (newKey != SortableEntry.sortColumns[i]) {
					newKeys[count] = SortableEntry.sortColumns[i];
					newValues[count] = SortableEntry.sortDirections[i];
					count++;
				}
			}
			SortableEntry.sortColumns = newKeys;
			SortableEntry.sortDirections = newValues;
			// The arrays are swapped in before sorting so that quickSort orders every entry with
			// the new key as the primary column.
			ArraySorter.quickSort(SortableEntry.entries, 0, SortableEntry.entries.length - 1, SortableEntry.sortColumns, SortableEntry.sortDirections, (byte) 1);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.e(" + ')');
		}
	}

	public String getDisplayName() {
		return this.name;
	}

	static String baseUrl;

	static final void setPair(ScriptContext2 state, int index, int first, int second, byte dummy) {
		try {
			// A widget without primaryValues fails with a wrapped exception rather than being
			// skipped, unlike storeEntry. The index must be valid in both primaryValues and
			// secondaryValues.
			if (null == state.primaryValues) {
				if (dummy != 0) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			} else {
				state.primaryValues[index] = first;
				state.secondaryValues[index] = second;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.b(" + ')');
		}
	}

	/**
	 * Sets the repeat of key row slot of a component (see ScriptContext2.actions): delay cycles
	 * between repeats while a key is held, and base cycles added before the first repeat. A
	 * component without key rows keeps none.
	 */
	static final void storeEntry(ScriptContext2 widget, int slot, int delay, int base, byte dummy) {
		if (widget.actionCodes == null) {
			return;
		}
		// The slot must lie inside both actionCodes and actionBases, since both are written
		// without a bounds check.
		widget.actionCodes[slot] = delay;
		widget.actionBases[slot] = base;
	}

	static DiskArchive archive;

	static final int MAX_RETRIES = 100;

	/**
	 * Keeps the low 32 bits of a long, which reads a signed int as unsigned when combined with &.
	 */
	static final long UNSIGNED_INT_MASK = 4294967295L;

	static NetCache netCache;

	static final int FLAG_CODE = 69;

	public static ReplyMode getReplyMode(int index, int mode) {
		try {
			// Looks up the type for the given index; 1, 2 and 3 map to INTEGER, LONG and STRING,
			// and any other type yields null. For the three known types, a mode at or below
			// 2121576805 throws instead of returning.
			int type = ModeTable.types[index];
			if (type == 1) {
				if (mode <= 2121576805) {
					throw new IllegalStateException();
				}
				return ReplyMode.INTEGER;
			} else if (type == 2) {
				if (mode <= 2121576805) {
					throw new IllegalStateException();
				}
				return ReplyMode.LONG;
			} else if (type == 3) {
				if (mode <= 2121576805) {
					throw new IllegalStateException();
				}
				return ReplyMode.STRING;
			} else {
				return null;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.e(" + ')');
		}
	}

	// Moves the camera focus point and angles, following the local player or the free camera keys.
	static final void updateCamera(int dummy) {
		try {
			// Mode 0 makes the camera follow the local player, and mode 1 is a free camera moved
			// by keys. In either mode, mouse or arrow input then adjusts the yaw and pitch
			// targets. A dummy of -59160263 makes the method return or throw at many points.
			if (1951368499 * client.cameraMode == 0) {
				if (dummy == -59160263) {
					return;
				}
				int playerX = RegionData.localPlayer.localX * -389894911;
				int playerY = 65440413 * RegionData.localPlayer.localY;
				// Snap the focus point to the player when it is too far away
				if (1655404347 * Camera.cameraFocusX - playerX >= -500) {
					if (dummy == -59160263) {
						return;
					}
					if (1655404347 * Camera.cameraFocusX - playerX <= 500) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						if (-866172123 * Camera.cameraFocusY - playerY >= -500) {
							if (dummy == -59160263) {
								throw new IllegalStateException();
							}
							if (-866172123 * Camera.cameraFocusY - playerY > 500) {
								if (dummy == -59160263) {
									throw new IllegalStateException();
								}
								Camera.cameraFocusX = playerX * 517622259;
								Camera.cameraFocusY = 652157101 * playerY;
							}
						} else {
							Camera.cameraFocusX = playerX * 517622259;
							Camera.cameraFocusY = playerY * 652157101;
						}
					} else {
						Camera.cameraFocusX = playerX * 517622259;
						Camera.cameraFocusY = playerY * 652157101;
					}
				} else {
					Camera.cameraFocusX = playerX * 517622259;
					Camera.cameraFocusY = playerY * 652157101;
				}
				if (1655404347 * Camera.cameraFocusX != playerX) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					// Moves one sixteenth of the remaining gap per call. Example: focus 1000 and
					// player 1160 give a step of 10, so the focus becomes 1010.
					Camera.cameraFocusX = Camera.cameraFocusX + (playerX - Camera.cameraFocusX * 1655404347) / 16 * 517622259;
				}
				if (playerY != -866172123 * Camera.cameraFocusY) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					Camera.cameraFocusY += 652157101 * ((playerY - -866172123 * Camera.cameraFocusY) / 16);
				}
				// Shifting by 7 turns position units into tile coordinates, at 128 units per tile.
				int tileX = Camera.cameraFocusX * 1655404347 >> 7;
				int tileY = Camera.cameraFocusY * -866172123 >> 7;
				int focusHeight = MathUtil.interpolateHeight(Camera.cameraFocusX * 1655404347, -866172123 * Camera.cameraFocusY, -457974623 * NodeKeyComparator.lastValue, -744262848);
				int maxHeightDiff = 0;
				// The 9 by 9 scan only runs when the focus tile is between 4 and 99 on both axes,
				// so x-4 and y+4 stay within 0 to 103.
				if (tileX > 3 && tileY > 3) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					if (tileX < 100) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						if (tileY < 100) {
							if (dummy == -59160263) {
								return;
							}
							for (int x = tileX - 4; x <= tileX + 4; x++) {
								if (dummy == -59160263) {
									throw new IllegalStateException();
								}
								for (int y = tileY - 4; y <= tileY + 4; y++) {
									int level = NodeKeyComparator.lastValue * -457974623;
									if (level < 3) {
										if (dummy == -59160263) {
											throw new IllegalStateException();
										}
										// When bit 2 is set in the level 1 flags, the tile height
										// is read from one level higher, up to level 3.
										if (2 == (MapData.tileFlags[1][x][y] & 2)) {
											level++;
										}
									}
									// Tracks how far the focus ground height is above the lowest
									// nearby tile; a negative difference leaves the maximum at 0.
									int heightDiff = focusHeight - MapData.tileHeights[level][x][y];
									if (heightDiff > maxHeightDiff) {
										maxHeightDiff = heightDiff;
									}
								}
							}
						}
					}
				}
				// Scales the height difference by 192, then clamps it to the range 32768 to 98048.
				// Example: a difference of 300 gives 57600, which is kept.
				int followHeight = maxHeightDiff * 192;
				if (followHeight > 98048) {
					if (dummy == -59160263) {
						return;
					}
					followHeight = 98048;
				}
				if (followHeight < 32768) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					followHeight = 32768;
				}
				// The follow height rises by a 24th of the gap but falls by only an 80th, so the
				// camera lifts quickly and settles slowly.
				if (followHeight > -64075329 * client.cameraFollowHeight) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.cameraFollowHeight = client.cameraFollowHeight + 1102489151 * ((followHeight - client.cameraFollowHeight * -64075329) / 24);
				} else if (followHeight < -64075329 * client.cameraFollowHeight) {
					client.cameraFollowHeight = client.cameraFollowHeight + 1102489151 * ((followHeight - client.cameraFollowHeight * -64075329) / 80);
				}
				// The focus height is the interpolated ground height under the player minus the
				// configured height offset.
				Camera.cameraFocusZ = (MathUtil.interpolateHeight(-389894911 * RegionData.localPlayer.localX, 65440413 * RegionData.localPlayer.localY, -457974623 * NodeKeyComparator.lastValue, -950555210) - 1891106199 * client.cameraHeightOffset) * 346745407;
			} else if (1 == 1951368499 * client.cameraMode) {
				if (dummy == -59160263) {
					throw new IllegalStateException();
				}
				// On a reset request, the free camera is recentred on the player only if the
				// player's first path tile lies within 0 to 103 on both axes. The request is
				// cleared only in that case, so it is retried on the next call.
				if (client.resetFreeCamera) {
					if (dummy == -59160263) {
						return;
					}
					if (RegionData.localPlayer != null) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						int pathX = RegionData.localPlayer.pathX[0];
						int pathY = RegionData.localPlayer.pathY[0];
						if (pathX >= 0) {
							if (dummy == -59160263) {
								throw new IllegalStateException();
							}
							if (pathY >= 0) {
								if (dummy == -59160263) {
									return;
								}
								if (pathX < 104) {
									if (dummy == -59160263) {
										throw new IllegalStateException();
									}
									if (pathY >= 104) {
										if (dummy == -59160263) {
											return;
										}
									} else {
										Camera.cameraFocusX = -453410573 * RegionData.localPlayer.localX;
										int height = MathUtil.interpolateHeight(-389894911 * RegionData.localPlayer.localX, 65440413 * RegionData.localPlayer.localY, -457974623 * NodeKeyComparator.lastValue, -590531103) - 1891106199 * client.cameraHeightOffset;
										// The focus height is only replaced when the new ground
										// height is below the current one.
										if (height < -1206385217 * Camera.cameraFocusZ) {
											if (dummy == -59160263) {
												throw new IllegalStateException();
											}
											Camera.cameraFocusZ = height * 346745407;
										}
										Camera.cameraFocusY = -2132653031 * RegionData.localPlayer.localY;
										client.resetFreeCamera = false;
									}
								}
							}
						}
					}
				}
				int moveAngle = -1;
				// Angles use a 2048-step circle. Keys 33 and 49 choose 0 or 1024, and keys 48 and
				// 50 then bend that into a diagonal. Example: 33 with 48 gives 1792, 49 with 50
				// gives 768, and 50 alone gives 512.
				if (client.keyHandler.wasPressed(33, (byte) 0)) {
					if (dummy == -59160263) {
						return;
					}
					moveAngle = 0;
				} else if (client.keyHandler.wasPressed(49, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					moveAngle = 1024;
				}
				if (client.keyHandler.wasPressed(48, (byte) 0)) {
					if (dummy == -59160263) {
						return;
					}
					if (0 == moveAngle) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						moveAngle = 1792;
					} else if (moveAngle == 1024) {
						moveAngle = 1280;
					} else {
						moveAngle = 1536;
					}
				} else if (client.keyHandler.wasPressed(50, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					if (0 == moveAngle) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						moveAngle = 256;
					} else if (1024 == moveAngle) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						moveAngle = 768;
					} else {
						moveAngle = 512;
					}
				}
				int verticalMove = 0;
				// Key 35 moves down and key 51 moves up; if both are held, key 35 wins.
				if (client.keyHandler.wasPressed(35, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					verticalMove = -1;
				} else if (client.keyHandler.wasPressed(51, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					verticalMove = 1;
				}
				int moveSpeed = 0;
				if (moveAngle < 0) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
				}
				if (moveAngle >= 0 || 0 != verticalMove) {
					int speed;
					// Holding key 81 selects the fast speed. The target speed is the chosen speed
					// times 16.
					if (client.keyHandler.wasPressed(81, (byte) 0)) {
						if (dummy == -59160263) {
							return;
						}
						speed = 807828661 * client.fastCameraSpeed;
					} else {
						speed = client.cameraSpeed * -904534999;
					}
					int targetSpeed = speed * 16;
					client.cameraMoveAngle = moveAngle * 1046000293;
					client.cameraMoveVertical = verticalMove * 838438149;
					moveSpeed = targetSpeed;
				}
				// Acceleration adds an eighth of the target speed per call, capped at the target.
				// When the current speed is above the target, it is scaled down instead.
				if (client.cameraMoveSpeed * -1280049195 < moveSpeed) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.cameraMoveSpeed += -754237059 * (moveSpeed / 8);
					if (-1280049195 * client.cameraMoveSpeed > moveSpeed) {
						if (dummy == -59160263) {
							return;
						}
						client.cameraMoveSpeed = moveSpeed * -754237059;
					}
				} else if (-1280049195 * client.cameraMoveSpeed > moveSpeed) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.cameraMoveSpeed = -754237059 * (1364459133 * client.cameraMoveSpeed / 10);
				}
				if (client.cameraMoveSpeed * -1280049195 > 0) {
					if (dummy == -59160263) {
						return;
					}
					int step = -1280049195 * client.cameraMoveSpeed / 16;
					if (client.cameraMoveAngle * 205514029 >= 0) {
						if (dummy == -59160263) {
							return;
						}
						// The movement angle is taken relative to the camera yaw and wrapped with
						// & 2047 to index the trig tables. The sine and cosine products are
						// divided by 65536, which scales the movement down to the step size.
						int angle = 205514029 * client.cameraMoveAngle - 1444608091 * Camera.yaw & 2047;
						int sin = SmallTrigTable.sinTable[angle];
						int cos = SmallTrigTable.cosTable[angle];
						Camera.cameraFocusX += sin * step / 65536 * 517622259;
						Camera.cameraFocusY += cos * step / 65536 * 652157101;
					}
					if (0 != client.cameraMoveVertical * -590989363) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						Camera.cameraFocusZ = Camera.cameraFocusZ + 346745407 * (client.cameraMoveVertical * -590989363 * step);
						// The vertical focus is clamped so it never rises above 0.
						if (-1206385217 * Camera.cameraFocusZ > 0) {
							Camera.cameraFocusZ = 0;
						}
					}
				} else {
					client.cameraMoveAngle = -1046000293;
					client.cameraMoveVertical = -838438149;
				}
				// Key 13 sends the free-camera exit packet and switches back to follow mode for
				// the next call.
				if (client.keyHandler.wasPressed(13, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.packetWriter.addPacket(PacketFactory.createSyncBuffer(PacketType.FREE_CAMERA_EXIT, client.packetWriter.cipher, (byte) 61), (short) 16513);
					client.cameraMode = 0;
				}
			}
			// Mouse dragging turns the camera; otherwise the arrow keys do
			cameraInput: {
				// Mouse dragging applies only when the idle counter equals 4 and mouse camera
				// control is enabled; in that case the arrow-key block is skipped.
				if (MouseInput.idleCyclesA * -1144336295 == 4) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					if (client.mouseCameraEnabled) {
						if (dummy == -59160263) {
							throw new IllegalStateException();
						}
						int deltaX = -467089053 * MouseHandler.mouseX - -606441225 * client.lastMouseX;
						client.camAngleDX = -218883638 * deltaX;
						client.onCamAngleDXChange(-1);
						int newMouseX;
						// For deltas other than -1 and 1, the stored mouse position moves halfway
						// toward the cursor and the rest carries into the next call. A delta of -1
						// or 1 snaps it directly, so a small remainder does not linger.
						if (deltaX != -1) {
							if (dummy == -59160263) {
								throw new IllegalStateException();
							}
							if (1 != deltaX) {
								newMouseX = (client.lastMouseX * -606441225 + MouseHandler.mouseX * -467089053) / 2;
							} else {
								newMouseX = -467089053 * MouseHandler.mouseX;
							}
						} else {
							newMouseX = -467089053 * MouseHandler.mouseX;
						}
						client.lastMouseX = newMouseX * -721203001;
						int deltaY = client.lastMouseY * -1822435885 - 1055725291 * MouseHandler.mouseY;
						client.camAngleDY = -517814142 * deltaY;
						client.onCamAngleDYChange(-1);
						int newMouseY;
						if (deltaY != -1) {
							if (dummy == -59160263) {
								throw new IllegalStateException();
							}
							if (1 != deltaY) {
								newMouseY = (1055725291 * MouseHandler.mouseY + client.lastMouseY * -1822435885) / 2;
							} else {
								if (dummy == -59160263) {
									return;
								}
								newMouseY = MouseHandler.mouseY * 1055725291;
							}
						} else {
							newMouseY = MouseHandler.mouseY * 1055725291;
						}
						client.lastMouseY = newMouseY * 509626971;
						break cameraInput;
					}
				}
				if (client.keyHandler.wasPressed(96, (byte) 0)) {
					if (dummy == -59160263) {
						return;
					}
					// Each arrow key eases the angle change halfway toward a fixed target: 24
					// either way for yaw and 12 for pitch. With no key held, the change halves
					// toward zero on each call.
					client.camAngleDY += -258907071 * ((-24 - client.camAngleDY * -110318655) / 2);
					client.onCamAngleDYChange(-1);
				} else if (client.keyHandler.wasPressed(97, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.camAngleDY += -258907071 * ((24 - -110318655 * client.camAngleDY) / 2);
					client.onCamAngleDYChange(-1);
				} else {
					client.camAngleDY = -258907071 * (-110318655 * client.camAngleDY / 2);
					client.onCamAngleDYChange(-1);
				}
				if (client.keyHandler.wasPressed(98, (byte) 0)) {
					if (dummy == -59160263) {
						throw new IllegalStateException();
					}
					client.camAngleDX += -109441819 * ((12 - client.camAngleDX * 1894306029) / 2);
					client.onCamAngleDXChange(-1);
				} else if (client.keyHandler.wasPressed(99, (byte) 0)) {
					if (dummy == -59160263) {
						return;
					}
					client.camAngleDX += -109441819 * ((-12 - 1894306029 * client.camAngleDX) / 2);
					client.onCamAngleDXChange(-1);
				} else {
					client.camAngleDX = -109441819 * (1894306029 * client.camAngleDX / 2);
					client.onCamAngleDXChange(-1);
				}
				// Recording the mouse position here keeps the next drag from jumping by the
				// distance moved while dragging was inactive.
				client.lastMouseX = MouseHandler.mouseX * -708019211;
				client.lastMouseY = 151458697 * MouseHandler.mouseY;
			}
			// Half of each angle change is applied. Yaw wraps with & 2047, and pitch is kept
			// within 128 to 383 by the checks below.
			client.cameraYawTarget = -352374755 * (client.cameraYawTarget * -1633873355 + client.camAngleDY * -110318655 / 2 & 2047);
			client.cameraPitchTarget += -185773757 * (client.camAngleDX * 1894306029 / 2);
			client.onCameraPitchTargetChanged(-1);
			if (1701036907 * client.cameraPitchTarget < 128) {
				if (dummy == -59160263) {
					throw new IllegalStateException();
				}
				client.cameraPitchTarget = 1990762880;
				client.onCameraPitchTargetChanged(-1);
			}
			if (1701036907 * client.cameraPitchTarget > 383) {
				if (dummy == -59160263) {
					throw new IllegalStateException();
				}
				client.cameraPitchTarget = 1863095101;
				client.onCameraPitchTargetChanged(-1);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.hz(" + ')');
		}
	}

	static final void closeInterface(InterfaceState widget, boolean unload, byte dummy) {
		// The pre-close hook runs outside the try block, so its exceptions are not wrapped.
		client.preCloseInterface(widget, unload);
		try {
			int groupId = widget.id * 545250955;
			// The parent widget id comes from the low 32 bits of the node hash.
			int parentId = (int) widget.hash;
			// The node is unlinked before models are unloaded and the group reset, so it is no
			// longer in its list while that cleanup runs.
			widget.removeFromList();
			if (unload) {
				if (dummy <= -1) {
					throw new IllegalStateException();
				}
				HitSplatDefinition.unloadModels(groupId, (byte) -121);
			}
			ArchiveNetwork.resetGroup(groupId, 1192039174);
			// Only a parent widget that still exists is invalidated. After that, the root
			// interface, if one is set (not -1), has its widget state refreshed.
			ScriptContext2 parent = WidgetLoader.getWidget(parentId, 606316963);
			if (null != parent) {
				if (dummy <= -1) {
					return;
				}
				BufferPatcher.invalidate(parent, (byte) 35);
			}
			if (-1 != -1495174825 * client.rootInterface) {
				if (dummy <= -1) {
					throw new IllegalStateException();
				}
				Interfaces.updateWidgetState(client.rootInterface * -1495174825, 1, 1600524226);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "b.lo(" + ')');
		}
	}

	public String getTitle() {
		return this.name;
	}

}
