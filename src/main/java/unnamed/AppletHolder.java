/*
 * Sorts Buddy entries by rank and edits single tiles of the shared scene. On the sorting side, the
 * ascending flag set at construction fixes the direction, and ties go to compareChecked from the
 * parent ChainedComparator. All five Object-taking entry points cast both arguments to Buddy and
 * call compareByPriority with the byte 2. On the scene side, placeLocation first clears one slot
 * of a tile in ReflectionData.scene, along with its collision in client.collisionMaps. When an
 * object id is given, it then builds a renderable for the requested shape and adds it to that tile
 * with matching collision.
 */
package unnamed;

import net.runelite.rs.api.RSBuddyRankComparator;

public class AppletHolder extends ChainedComparator implements RSBuddyRankComparator {

	/**
	 * Fixes the subtraction order used when two ranks differ. True puts the entry with the smaller
	 * scaled rank first; false reverses the subtraction so the larger one comes first.
	 */
	final boolean ascending;

	int compareByLevel(Buddy a, Buddy b) {
		if (b.rank * -393638975 != a.rank * -894638573) {
			return !this.ascending ? b.rank * 1831579831 - a.rank * -894638573 : -495221261 * a.rank - 101439151 * b.rank;
		} else {
			// When the scaled ranks are equal, the tie is settled by the parent comparator's
			// compareChecked.
			return this.compareChecked(a, b, -1597251220);
		}
	}

	int compareByRank(Buddy a, Buddy b) {
		if (b.rank * 1163572596 != a.rank * -894638573) {
			return this.ascending ? -894638573 * a.rank - -894638573 * b.rank : b.rank * -894638573 - 1705837927 * a.rank;
		} else {
			// Equal ranks defer to compareChecked, as in the other rank comparisons.
			return this.compareChecked(a, b, 784072255);
		}
	}

	@Override
	public int compare(Object first, Object second) {
		// A ClassCastException from a non-Buddy argument, like any other RuntimeException, is
		// rethrown through ExceptionWrapper.wrap with a fixed tag string.
		try {
			return this.compareByPriority((Buddy) first, (Buddy) second, (byte) 2);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dr.compare(" + ')');
		}
	}

	/**
	 * Unequal ranks return the difference of the scaled ranks, with the order set by ascending.
	 * For example, if a and b scale to 3 and 5 and ascending is true, the result is 3 - 5 = -2, so
	 * a sorts first. Equal ranks go to compareChecked. When the ranks differ, c must be 2 or the
	 * call throws IllegalStateException.
	 */
	int compareByPriority(Buddy a, Buddy b, byte c) {
		try {
			if (b.rank * -894638573 != a.rank * -894638573) {
				if (c != 2) {
					throw new IllegalStateException();
				}
				return this.ascending ? -894638573 * a.rank - -894638573 * b.rank : b.rank * -894638573 - -894638573 * a.rank;
			} else {
				return this.compareChecked(a, b, -1118086828);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dr.h(" + ')');
		}
	}

	/**
	 * Valid only for x and y in 1..102; any other coordinate returns without change. type picks
	 * which slot is cleared first: 0 wall, 1 wall decoration, 2 game object, 3 floor decoration.
	 * Any other type clears nothing. A negative objectId makes the call remove only. shape picks
	 * how the new object is added: 0-3 walls, 4-8 wall decorations, 9-11 and 12 up game objects,
	 * 22 floor decoration. opaque must stay below 3.
	 */
	static final void placeLocation(int plane, int type, int x, int y, int objectId, int orientation, int shape, byte opaque) {
		try {
			if (x >= 1) {
				if (opaque >= 3) {
					throw new IllegalStateException();
				}

				if (y >= 1) {
					if (opaque >= 3) {
						throw new IllegalStateException();
					}

					if (x <= 102) {
						if (opaque >= 3) {
							return;
						}

						if (y <= 102) {
							// In single-plane mode, only the plane equal to the scaled
							// NodeKeyComparator.lastValue may be edited; calls for any other plane
							// return untouched.
							if (client.singlePlaneOnly) {
								if (opaque >= 3) {
									return;
								}

								if (plane != -457974623 * NodeKeyComparator.lastValue) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									return;
								}
							}

							long tag = 0L;
							int previousId = -1;
							int previousShape = 0;
							int previousOrientation = 0;
							// Each type reads the tag of one slot. A tag of 0 means that slot is
							// empty, so the removal block below is skipped.
							if (type == 0) {
								if (opaque >= 3) {
									throw new IllegalStateException();
								}
								tag = ReflectionData.scene.getWallTag(plane, x, y);
							}

							if (type == 1) {
								if (opaque >= 3) {
									throw new IllegalStateException();
								}
								tag = ReflectionData.scene.getWallDecorationTag(plane, x, y);
							}

							if (type == 2) {
								tag = ReflectionData.scene.getGameObjectTag(plane, x, y);
							}

							if (type == 3) {
								if (opaque >= 3) {
									throw new IllegalStateException();
								}
								tag = ReflectionData.scene.getFloorDecorationTag(plane, x, y);
							}

							// Remove whatever of the given type already sits on this tile
							if (tag != 0L) {
								if (opaque >= 3) {
									throw new IllegalStateException();
								}

								// The config word holds the existing object's shape in its low
								// five bits and its orientation in bits 6-7. For example, config
								// 133 (binary 10000101) gives shape 5 and orientation 2. The
								// existing id is decoded from the tag by DigitFilter.getTimestamp.
								int config = ReflectionData.scene.getObjectConfig(plane, x, y, tag);
								int existingId = DigitFilter.getTimestamp(tag);
								int existingShape = config & 31;
								int existingOrientation = config >> 6 & 3;
								if (type == 0) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									ReflectionData.scene.removeWall(plane, x, y);
									ArchiveInfo existing = ArchiveInfo.getInfo(existingId, -2144595668);
									// Collision is only removed when the definition's clip type is
									// nonzero, the same test used when walls are added below.
									if (existing.clipType * 2042865249 != 0) {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										client.collisionMaps[plane].removeWall(x, y, existingShape, existingOrientation, existing.clipFlag, (byte) 10);
									}
								}

								if (1 == type) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									ReflectionData.scene.removeWallDecoration(plane, x, y);
								}

								if (type == 2) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									ReflectionData.scene.removeGameObject(plane, x, y);
									ArchiveInfo existing = ArchiveInfo.getInfo(existingId, -1774278474);
									// A game object whose footprint reaches past coordinate 103
									// ends the call here. Its scene entry is already gone, but its
									// collision stays and no new object is placed.
									if (x + -729722715 * existing.sizeX > 103) {
										return;
									}

									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									if (y + -729722715 * existing.sizeX > 103 || x + existing.sizeY * 1817261831 > 103) {
										return;
									}

									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									if (y + existing.sizeY * 1817261831 > 103) {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										return;
									}

									if (2042865249 * existing.clipType != 0) {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										client.collisionMaps[plane].removeBlockedRegion(x, y, -729722715 * existing.sizeX, 1817261831 * existing.sizeY, existingOrientation, existing.clipFlag, (byte) -21);
									}
								}

								if (type == 3) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									ReflectionData.scene.removeFloorDecoration(plane, x, y);
									// Floor decorations only unmark the tile when the clip type is
									// exactly 1, mirroring markSolidAt at placement.
									if (1 == 2042865249 * ArchiveInfo.getInfo(existingId, 471745542).clipType) {
										client.collisionMaps[plane].unmarkSolid(x, y, 649174852);
									}
								}
							}

							// Place the new object, if one is given
							if (objectId >= 0) {
								if (opaque >= 3) {
									throw new IllegalStateException();
								}

								int renderPlane = plane;
								// A flagged tile on plane 1 lifts rendering one plane up
								if (renderPlane < 3 && (MapData.tileFlags[1][x][y] & 2) == 2) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									renderPlane++;
								}

								// Rendering uses renderPlane for heights, but the scene slot and
								// the collision map both use the requested plane.
								MapRegion region = ReflectionData.scene;
								CollisionMap collisionMap = client.collisionMaps[plane];
								ArchiveInfo definition = ArchiveInfo.getInfo(objectId, 969708431);
								int sizeX;
								int sizeY;
								// For orientations 1 and 3, the definition's two sizes are
								// swapped. So a definition 2 wide and 1 long placed at orientation
								// 1 gets sizeX 1 and sizeY 2.
								if (orientation != 1) {
									if (opaque >= 3) {
										return;
									}

									if (3 != orientation) {
										sizeX = definition.sizeX * -729722715;
										sizeY = 1817261831 * definition.sizeY;
									} else {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										sizeX = 1817261831 * definition.sizeY;
										sizeY = definition.sizeX * -729722715;
									}
								} else {
									sizeX = 1817261831 * definition.sizeY;
									sizeY = -729722715 * definition.sizeX;
								}

								int minX;
								int maxX;
								// Picks the tiles around the footprint centre for height sampling.
								// Precedence makes 1 + sizeX >> 1 mean (1 + sizeX) >> 1, so sizeX
								// 3 at x 10 gives minX 11 and maxX 12. A footprint running past
								// 104 falls back to x and x + 1 to stay inside the height grid.
								if (sizeX + x <= 104) {
									if (opaque >= 3) {
										throw new IllegalStateException();
									}

									minX = x + (sizeX >> 1);
									maxX = x + (1 + sizeX >> 1);
								} else {
									minX = x;
									maxX = 1 + x;
								}

								int minY;
								int maxY;
								if (sizeY + y <= 104) {
									minY = (sizeY >> 1) + y;
									maxY = y + (1 + sizeY >> 1);
								} else {
									minY = y;
									maxY = y + 1;
								}

								int[][] heights = MapData.tileHeights[renderPlane];
								// Averages four corner heights. Because + binds tighter than >>,
								// this is (sum of all four) >> 2; for example, 40, 44, 48 and 52
								// give 184 >> 2 = 46.
								int height = heights[maxX][maxY] + (heights[minX][minY] + heights[maxX][minY] + heights[minX][maxY]) >> 2;
								// Centre in fine units: the tile coordinate times 128 plus half
								// the footprint times 128 (size << 6). So x 10 with sizeX 2 gives
								// 1280 + 128 = 1408.
								int centerX = (x << 7) + (sizeX << 6);
								int centerY = (sizeY << 6) + (y << 7);
								// The tag packs x, y, the constant 2, whether the scaled
								// interactMode is 0, and the object id. It is the tag that later
								// lookups on this tile return.
								long objectTag = DigitFilter.packEvent(x, y, 2, 0 == -1335218033 * definition.interactMode, objectId);
								// Uses the same layout that is decoded at removal: shape in the
								// low bits and orientation from bit 6. For example, shape 10 at
								// orientation 3 gives 10 + 192 = 202. Bit 256 is added when
								// flagMode scales to 1.
								int flags = shape + (orientation << 6);
								if (definition.flagMode * 188018083 == 1) {
									flags += 256;
								}

								if (shape == 22) {
									Renderable renderable;
									// The same choice is made in every branch. An animation id or
									// a transforms table gets a DialogHandler built from the ids.
									// Otherwise getRenderable builds a model posed at the computed
									// centre and height.
									if (-1 != definition.animationId * 1255396169) {
										renderable = new DialogHandler(objectId, 22, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
									} else if (opaque >= 3) {
										throw new IllegalStateException();
									} else if (definition.transforms == null) {
										if (opaque >= 3) {
											return;
										}

										renderable = definition.getRenderable(22, orientation, heights, centerX, height, centerY, -1857578461);
									} else {
										renderable = new DialogHandler(objectId, 22, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
									}

									region.addFloorDecoration(plane, x, y, height, renderable, objectTag, flags);
									// A floor decoration blocks only its own tile, and only when
									// the clip type is exactly 1.
									if (2042865249 * definition.clipType == 1) {
										if (opaque >= 3) {
											return;
										}

										collisionMap.markSolidAt(x, y, 352173417);
									}
								} else {
									// Shapes 10 and 11 skip this chain and fall through to the
									// shared game-object code after it. Every other shape is
									// handled here and returns.
									if (10 != shape) {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										if (11 != shape) {
											Renderable renderable;
											// Shapes 12 and up enter the scene as a 1x1 game
											// object, but their collision covers the full rotated
											// footprint.
											if (shape >= 12) {
												if (opaque >= 3) {
													return;
												}

												if (definition.animationId * 1255396169 != -1) {
													renderable = new DialogHandler(objectId, shape, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												} else if (opaque >= 3) {
													throw new IllegalStateException();
												} else if (null == definition.transforms) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													renderable = definition.getRenderable(shape, orientation, heights, centerX, height, centerY, -1109358879);
												} else {
													renderable = new DialogHandler(objectId, shape, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												region.addGameObject(plane, x, y, height, 1, 1, renderable, 0, objectTag, flags);
												if (0 != definition.clipType * 2042865249) {
													if (opaque >= 3) {
														return;
													}

													collisionMap.addFloorArea(x, y, sizeX, sizeY, definition.clipFlag, 421489513);
												}
											} else if (shape == 0) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												if (1255396169 * definition.animationId == -1 && null == definition.transforms) {
													renderable = definition.getRenderable(0, orientation, heights, centerX, height, centerY, -1713735629);
												} else {
													renderable = new DialogHandler(objectId, 0, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												// A straight wall uses one renderable, rotated by
												// wallRotations[orientation].
												region.addWall(plane, x, y, height, renderable, null, MapData.wallRotations[orientation], 0, objectTag, flags);
												if (2042865249 * definition.clipType != 0) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													collisionMap.addWall(x, y, shape, orientation, definition.clipFlag, 1746124243);
												}
											} else if (1 == shape) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												if (definition.animationId * 1255396169 != -1) {
													renderable = new DialogHandler(objectId, 1, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
												} else if (opaque >= 3) {
													return;
												} else if (null == definition.transforms) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													renderable = definition.getRenderable(1, orientation, heights, centerX, height, centerY, -1676585406);
												} else {
													renderable = new DialogHandler(objectId, 1, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
												}

												// Shape 1 uses cornerRotations rather than
												// wallRotations.
												region.addWall(plane, x, y, height, renderable, null, MapData.cornerRotations[orientation], 0, objectTag, flags);
												if (0 != definition.clipType * 2042865249) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													collisionMap.addWall(x, y, shape, orientation, definition.clipFlag, 1019661919);
												}
											} else if (2 == shape) {
												if (opaque >= 3) {
													return;
												}

												// Precedence makes this (1 + orientation) & 3, so
												// orientation 3 wraps to 0. The two wall pieces use
												// orientation + 4 and this next orientation.
												int nextOrientation = 1 + orientation & 3;
												Renderable first;
												Renderable second;
												if (-1 != definition.animationId * 1255396169) {
													first = new DialogHandler(objectId, 2, orientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
													second = new DialogHandler(objectId, 2, nextOrientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												} else if (opaque >= 3) {
													throw new IllegalStateException();
												} else if (null == definition.transforms) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													first = definition.getRenderable(2, 4 + orientation, heights, centerX, height, centerY, -712480811);
													second = definition.getRenderable(2, nextOrientation, heights, centerX, height, centerY, -541600207);
												} else {
													first = new DialogHandler(objectId, 2, orientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
													second = new DialogHandler(objectId, 2, nextOrientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												region.addWall(plane, x, y, height, first, second, MapData.wallRotations[orientation], MapData.wallRotations[nextOrientation], objectTag, flags);
												if (2042865249 * definition.clipType != 0) {
													if (opaque >= 3) {
														return;
													}

													collisionMap.addWall(x, y, shape, orientation, definition.clipFlag, 1389568930);
												}
											} else if (shape == 3) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												if (1255396169 * definition.animationId != -1) {
													renderable = new DialogHandler(objectId, 3, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												} else if (opaque >= 3) {
													throw new IllegalStateException();
												} else if (definition.transforms == null) {
													if (opaque >= 3) {
														return;
													}

													renderable = definition.getRenderable(3, orientation, heights, centerX, height, centerY, -2135110375);
												} else {
													renderable = new DialogHandler(objectId, 3, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												// Shape 3 also uses cornerRotations with a single
												// renderable.
												region.addWall(plane, x, y, height, renderable, null, MapData.cornerRotations[orientation], 0, objectTag, flags);
												if (2042865249 * definition.clipType != 0) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													collisionMap.addWall(x, y, shape, orientation, definition.clipFlag, 650097391);
												}
											} else if (shape == 9) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												if (definition.animationId * 1255396169 == -1) {
													if (opaque >= 3) {
														return;
													}

													if (definition.transforms == null) {
														renderable = definition.getRenderable(shape, orientation, heights, centerX, height, centerY, -697373918);
													} else {
														renderable = new DialogHandler(objectId, shape, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
													}
												} else {
													renderable = new DialogHandler(objectId, shape, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
												}

												// Shape 9 is added as a 1x1 game object, but its
												// collision uses sizeX by sizeY.
												region.addGameObject(plane, x, y, height, 1, 1, renderable, 0, objectTag, flags);
												if (definition.clipType * 2042865249 != 0) {
													if (opaque >= 3) {
														return;
													}

													collisionMap.addFloorArea(x, y, sizeX, sizeY, definition.clipFlag, -183335877);
												}
											} else if (4 == shape) {
												// Shape 4 is a wall decoration with no offset and no
												// collision.
												if (-1 == 1255396169 * definition.animationId && null == definition.transforms) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													renderable = definition.getRenderable(4, orientation, heights, centerX, height, centerY, -637755696);
												} else {
													renderable = new DialogHandler(objectId, 4, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												region.addWallDecoration(plane, x, y, height, renderable, null, MapData.wallRotations[orientation], 0, 0, 0, objectTag, flags);
											} else if (5 == shape) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												// Shape 5 pushes the decoration out by the
												// decorationOffset of the wall on this tile, or 16
												// if there is no wall. The offset is multiplied by
												// the per-orientation decorationOffsetX and Y
												// entries.
												int offset = 16;
												long wallTag = region.getWallTag(plane, x, y);
												if (wallTag != 0L) {
													offset = ArchiveInfo.getInfo(DigitFilter.getTimestamp(wallTag), -317700407).decorationOffset * 1196023809;
												}

												if (1255396169 * definition.animationId == -1 && null == definition.transforms) {
													if (opaque >= 3) {
														return;
													}

													renderable = definition.getRenderable(4, orientation, heights, centerX, height, centerY, -1570545923);
												} else {
													renderable = new DialogHandler(objectId, 4, orientation, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												region.addWallDecoration(plane, x, y, height, renderable, null, MapData.wallRotations[orientation], 0, MapData.decorationOffsetX[orientation] * offset, MapData.decorationOffsetY[orientation] * offset, objectTag, flags);
											} else if (6 == shape) {
												if (opaque >= 3) {
													throw new IllegalStateException();
												}

												// Shape 6 is a diagonal decoration. Its offset is
												// half the wall's decorationOffset, or 8 without a
												// wall, and the offset is applied through
												// diagonalOffsetX and Y.
												int offset = 8;
												long wallTag = region.getWallTag(plane, x, y);
												if (wallTag != 0L) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													offset = ArchiveInfo.getInfo(DigitFilter.getTimestamp(wallTag), 784384372).decorationOffset * 1196023809 / 2;
												}

												if (definition.animationId * 1255396169 == -1 && null == definition.transforms) {
													if (opaque >= 3) {
														throw new IllegalStateException();
													}

													renderable = definition.getRenderable(4, orientation + 4, heights, centerX, height, centerY, -1189895568);
												} else {
													renderable = new DialogHandler(objectId, 4, orientation + 4, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
												}

												region.addWallDecoration(plane, x, y, height, renderable, null, 256, orientation, offset * MapData.diagonalOffsetX[orientation], offset * MapData.diagonalOffsetY[orientation], objectTag, flags);
											} else if (7 == shape) {
												if (opaque >= 3) {
													return;
												}

												// (2 + orientation) & 3 gives the opposite side; for
												// example, orientation 1 becomes 3. Shape 7 places
												// its single piece there with no offset.
												int oppositeOrientation = 2 + orientation & 3;
												if (-1 != definition.animationId * 1255396169) {
													renderable = new DialogHandler(objectId, 4, oppositeOrientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
													region.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeOrientation, 0, 0, objectTag, flags);
												} else {
													if (opaque >= 3) {
														return;
													}

													if (definition.transforms == null) {
														if (opaque >= 3) {
															throw new IllegalStateException();
														}

														renderable = definition.getRenderable(4, oppositeOrientation + 4, heights, centerX, height, centerY, -1739563901);
														region.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeOrientation, 0, 0, objectTag, flags);
													} else {
														renderable = new DialogHandler(objectId, 4, oppositeOrientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
														region.addWallDecoration(plane, x, y, height, renderable, null, 256, oppositeOrientation, 0, 0, objectTag, flags);
													}
												}
											} else if (8 == shape) {
												if (opaque >= 3) {
													return;
												}

												int offset = 8;
												long wallTag = region.getWallTag(plane, x, y);
												if (0L != wallTag) {
													if (opaque >= 3) {
														return;
													}

													offset = ArchiveInfo.getInfo(DigitFilter.getTimestamp(wallTag), 1469587884).decorationOffset * 1196023809 / 2;
												}

												// Shape 8 places two pieces, one facing orientation
												// and one facing its opposite. Both use the halved
												// diagonal offset computed above.
												int oppositeOrientation = 2 + orientation & 3;
												Renderable first;
												Renderable second;
												if (1255396169 * definition.animationId != -1) {
													first = new DialogHandler(objectId, 4, orientation + 4, renderPlane, x, y, 1255396169 * definition.animationId, definition.animationFlag, null);
													second = new DialogHandler(objectId, 4, oppositeOrientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
												} else if (opaque >= 3) {
													return;
												} else if (null == definition.transforms) {
													if (opaque >= 3) {
														return;
													}

													first = definition.getRenderable(4, orientation + 4, heights, centerX, height, centerY, -1589476803);
													second = definition.getRenderable(4, 4 + oppositeOrientation, heights, centerX, height, centerY, -499371645);
												} else {
													first = new DialogHandler(objectId, 4, orientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
													second = new DialogHandler(objectId, 4, oppositeOrientation + 4, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
												}

												region.addWallDecoration(plane, x, y, height, first, second, 256, orientation, offset * MapData.diagonalOffsetX[orientation], offset * MapData.diagonalOffsetY[orientation], objectTag, flags);
											}

											// A negative shape matches no branch and adds nothing
											// before this return.
											return;
										}

										if (opaque >= 3) {
											throw new IllegalStateException();
										}
									}

									Renderable renderable;
									if (definition.animationId * 1255396169 == -1) {
										if (opaque >= 3) {
											throw new IllegalStateException();
										}

										if (definition.transforms == null) {
											renderable = definition.getRenderable(10, orientation, heights, centerX, height, centerY, -488057678);
										} else {
											renderable = new DialogHandler(objectId, 10, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
										}
									} else {
										renderable = new DialogHandler(objectId, 10, orientation, renderPlane, x, y, definition.animationId * 1255396169, definition.animationFlag, null);
									}

									// If getRenderable returns null, no game object is added, but
									// the collision below is still applied.
									if (null != renderable) {
										int rotationFlag;
										// Shape 11 gets rotation flag 256 and shape 10 gets 0;
										// everything else about their placement is shared.
										if (11 == shape) {
											if (opaque >= 3) {
												throw new IllegalStateException();
											}

											rotationFlag = 256;
										} else {
											rotationFlag = 0;
										}

										region.addGameObject(plane, x, y, height, sizeX, sizeY, renderable, rotationFlag, objectTag, flags);
									}

									// Collision covers the whole rotated footprint of sizeX by
									// sizeY tiles.
									if (0 != 2042865249 * definition.clipType) {
										collisionMap.addFloorArea(x, y, sizeX, sizeY, definition.clipFlag, 606945134);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "dr.jm(" + ')');
		}
	}

	public AppletHolder(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Same result as compare but without exception wrapping. The three methods below behave
	 * identically.
	 */
	public int compareBoxed(Object a, Object b) {
		return this.compareByPriority((Buddy) a, (Buddy) b, (byte) 2);
	}

	public int compareTagged(Object first, Object second) {
		return this.compareByPriority((Buddy) first, (Buddy) second, (byte) 2);
	}

	public int compareFlagged(Object first, Object second) {
		return this.compareByPriority((Buddy) first, (Buddy) second, (byte) 2);
	}

	public int compareOrdered(Object first, Object second) {
		return this.compareByPriority((Buddy) first, (Buddy) second, (byte) 2);
	}

	/**
	 * Shared client instance. placeLocation reads its collisionMaps and singlePlaneOnly, and
	 * SceneTile.isFlagSet reads its gameFlags.
	 */
	public static client client;

	static Archive archive;

	public static final int DEFAULT_LIMIT = 90;

	static final String SEPARATOR = "_";
}
