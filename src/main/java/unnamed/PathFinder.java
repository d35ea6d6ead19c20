/*
 * Runs a breadth-first route search for a square mover over a 128 by 128 local window, plus a
 * helper that sorts a shared entry table. findPath keeps its queue, visit codes and step counts in
 * SearchBuffers, reads blocking bits from the CollisionMap flags, and asks the renderer whether
 * each dequeued tile ends the route. Each tile is expanded to its four straight and four diagonal
 * neighbours in a fixed order. The last tile reached is written to SearchBuffers.endX and endY
 * whether or not a route is found.
 */
package unnamed;

public class PathFinder extends PathFinderBase {

	@Override
	void onStep(Buffer buffer, int value, int extra) {
	}
	
	static void runSearch(int sortKey, boolean ascending, int tieKey, boolean tieAscending, int guard) {
		try {
			// Returns without sorting when no entries are loaded or the guard differs from its
			// expected value. Otherwise it passes the whole index range, 0 to length - 1, and both
			// key and direction pairs to WorldMapSection.sortEntries.
			if (null != SortableEntry.entries) {
				if (guard != 1915202354) {
					return;
				}

				WorldMapSection.sortEntries(0, SortableEntry.entries.length - 1, sortKey, ascending, tieKey, tieAscending, -60308064);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pe.x(").append(')').toString());
		}
	}
	
	public static final int LIMIT = 14;

	public PathFinder(int size) {
		super(size);
	}

	// Breadth-first search over a 128x128 window centred on the start tile.
	static final boolean findPath(int startX, int startY, int playerSize, Renderer renderer, CollisionMap map, int guard) {
		try {
		int x = startX;
		int y = startY;
		// The start tile maps to local cell (64, 64), and any world x maps to x - offsetX. With
		// startX 3200, offsetX is 3136 and world x 3199 is local 63.
		int originX = 64;
		int originY = 64;
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		// 99 marks the start as visited. A cell is enqueued only while its code is 0, so the
		// directions array must be zero in every other cell before the call.
		SearchBuffers.directions[originX][originY] = 99;
		SearchBuffers.distances[originX][originY] = 0;
		// tail is the next slot to write and head the next slot to read; the queue is empty when
		// they meet.
		int tail = 0;
		int head = 0;
		SearchBuffers.queueX[tail] = x;
		SearchBuffers.queueY[tail++] = y;
		int[][] flags = map.flags;

		label355:
		while(head != tail) {
			// A guard at or below 1324381763 makes the search throw IllegalStateException, which
			// the catch wraps, as soon as a tile is dequeued.
			if(guard <= 1324381763) {
				throw new IllegalStateException();
			}

			x = SearchBuffers.queueX[head];
			y = SearchBuffers.queueY[head];
			// Indices wrap with & 4095, so the queue is a ring of 4096 slots; head 4095 advances
			// to 0.
			head = head + 1 & 4095;
			int localX = x - offsetX;
			int localY = y - offsetY;
			// flagX and flagY index map.flags and are shifted by amounts derived from the map's
			// offsets, while localX and localY index the search arrays.
			int flagX = x - 213236785 * map.xOffset;
			int flagY = y - -1374720281 * map.yOffset;
			// The search stops at the first dequeued tile the renderer accepts. Tiles leave the
			// queue in order of step count, so that tile has the fewest steps among accepted
			// tiles.
			if(renderer.stepRoute(playerSize, x, y, map, 1009455394)) {
				SearchBuffers.endX = 496542967 * x;
				SearchBuffers.endY = y * -1146239755;
				return true;
			}

			// A neighbour first reached from this tile gets one step more than this tile; the
			// start has 0.
			int cost = 1 + SearchBuffers.distances[localX][localY];
			// For the x - 1 step the target must be unvisited, and both end cells of the column
			// the mover enters must be clear of the masked bits. The inner loop then checks the
			// cells between them.
			if(localX > 0) {
				if (guard <= 1324381763) {
					throw new IllegalStateException();
				}

				if (SearchBuffers.directions[localX - 1][localY] != 0) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if (0 != (flags[flagX - 1][flagY] & 0x124010e)) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if ((flags[flagX - 1][playerSize + flagY - 1 ] & 0x1240138) == 0) {
					// k runs from 1 to playerSize - 2, so a mover of size 1 or 2 is enqueued with
					// no further checks; for size 2 the two end tests already cover the whole
					// column.
					int k = 1;
					while (true) {
						if (k >= playerSize - 1) {
							SearchBuffers.queueX[tail] = x - 1;
							SearchBuffers.queueY[tail] = y;
							tail = tail + 1 & 4095;
							// Code 2 marks cells reached by an x - 1 step; x + 1 uses 8, y - 1
							// uses 1, and y + 1 uses 4.
							SearchBuffers.directions[localX - 1][localY] = 2;
							SearchBuffers.distances[localX - 1][localY] = cost;
							break;
						}

						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}

						if ((flags[flagX - 1][k + flagY] & 0x124013e) != 0) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
							break;
						}

						++k;
					}
				} else if(guard <= 1324381763) {
					throw new IllegalStateException();
				}
			}

			// The bound keeps the whole mover inside the window. With playerSize 2, x + 1 is tried
			// only from local x 125 or less, so the mover's far column ends at 127 or less.
			if(localX < 128 - playerSize) {
				if(guard <= 1324381763) {
					throw new IllegalStateException();
				}

				// The x + 1 step tests the column just past the mover's far edge, at flagX +
				// playerSize.
				if (0 == SearchBuffers.directions[localX + 1][localY] && (flags[playerSize + flagX][flagY] & 0x1240183) == 0) {
					if (0 == (flags[flagX + playerSize][flagY + playerSize - 1] & 0x12401e0)) {
						int k = 1;
						while (true) {
							if (k >= playerSize - 1) {
								SearchBuffers.queueX[tail] = x + 1;
								SearchBuffers.queueY[tail] = y;
								tail = tail + 1 & 4095;
								SearchBuffers.directions[localX + 1][localY] = 8;
								SearchBuffers.distances[localX + 1][localY] = cost;
								break;
							}

							if (0 != (flags[flagX + playerSize][flagY + k] & 0x12401e3)) {
								if (guard <= 1324381763) {
									throw new IllegalStateException();
								}
								break;
							}

							++k;
						}
					} else if(guard <= 1324381763) {
						throw new IllegalStateException();
					}
				}
			}

			// The y - 1 step follows the same pattern along the row below the mover, with k
			// scanning x offsets.
			if(localY > 0) {
				if (0 != SearchBuffers.directions[localX][localY - 1]) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if (0 != (flags[flagX][flagY - 1] & 0x124010e)) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if ((flags[playerSize + flagX - 1][flagY - 1] & 0x1240183) == 0) {
					int k = 1;
					while (true) {
						if (k >= playerSize - 1) {
							SearchBuffers.queueX[tail] = x;
							SearchBuffers.queueY[tail] = y - 1;
							tail = tail + 1 & 4095;
							SearchBuffers.directions[localX][localY - 1] = 1;
							SearchBuffers.distances[localX][localY - 1] = cost;
							break;
						}

						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}

						if (0 != (flags[k + flagX][flagY - 1] & 0x124018f)) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
							break;
						}

						++k;
					}
				}
			}

			// The y + 1 step tests the row just past the mover's far edge, at flagY + playerSize.
			if(localY < 128 - playerSize) {
				if (0 != SearchBuffers.directions[localX][localY + 1]) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if ((flags[flagX][flagY + playerSize] & 0x1240138) != 0) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				} else if (0 == (flags[flagX + playerSize - 1][playerSize + flagY] & 0x12401e0)) {
					int k = 1;
					while (true) {
						if (k >= playerSize - 1) {
							SearchBuffers.queueX[tail] = x;
							SearchBuffers.queueY[tail] = y + 1;
							tail = tail + 1 & 4095;
							SearchBuffers.directions[localX][localY + 1] = 4;
							SearchBuffers.distances[localX][localY + 1] = cost;
							break;
						}

						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}

						if (0 != (flags[k + flagX][playerSize + flagY] & 0x12401f8)) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
							break;
						}

						++k;
					}
				}
			}

			label366: {
				// A diagonal step tests the corner cell first. One loop then checks both the
				// column and the row the mover would sweep into, and any blocked cell breaks out
				// of the labelled block, skipping the enqueue.
				if(localX > 0 && localY > 0) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}

					if (SearchBuffers.directions[localX - 1][localY - 1] != 0) {
						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}
					} else if ((flags[flagX - 1][flagY - 1] & 0x124010e) == 0) {
						// Unlike the straight steps, k runs from 1 to playerSize - 1 here, so the
						// far end of each edge is checked as well.
						for (int k = 1; k < playerSize; ++k) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}

							if ((flags[flagX - 1][k + (flagY - 1)] & 0x124013e) != 0) {
								break label366;
							}

							if (0 != (flags[flagX - 1 + k][flagY - 1] & 0x124018f)) {
								if (guard <= 1324381763) {
									throw new IllegalStateException();
								}
								break label366;
							}
						}

						SearchBuffers.queueX[tail] = x - 1;
						SearchBuffers.queueY[tail] = y - 1;
						tail = tail + 1 & 4095;
						// Each diagonal code is the two straight codes ORed together: 3 = 2 | 1
						// for x - 1 with y - 1; likewise 9, 6 and 12.
						SearchBuffers.directions[localX - 1][localY - 1] = 3;
						SearchBuffers.distances[localX - 1][localY - 1] = cost;
					} else if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				}
			}

			label377: {
				if(localX < 128 - playerSize) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}

					if (localY > 0) {
						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}

						if (SearchBuffers.directions[localX + 1][localY - 1] != 0) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
						} else if (0 == (flags[playerSize + flagX][flagY - 1] & 0x1240183)) {
							for (int k = 1; k < playerSize; ++k) {
								if (guard <= 1324381763) {
									throw new IllegalStateException();
								}

								if (0 != (flags[flagX + playerSize][k + (flagY - 1)] & 0x12401e3)) {
									if (guard <= 1324381763) {
										throw new IllegalStateException();
									}
									break label377;
								}

								if ((flags[flagX + k][flagY - 1] & 0x124018f) != 0) {
									if (guard <= 1324381763) {
										throw new IllegalStateException();
									}
									break label377;
								}
							}

							SearchBuffers.queueX[tail] = 1 + x;
							SearchBuffers.queueY[tail] = y - 1;
							tail = 1 + tail & 4095;
							SearchBuffers.directions[localX + 1][localY - 1] = 9;
							SearchBuffers.distances[localX + 1][localY - 1] = cost;
						} else if (guard <= 1324381763) {
							throw new IllegalStateException();
						}
					}
				}
			}

			if(localX > 0) {
				if (guard <= 1324381763) {
					throw new IllegalStateException();
				}

				if (localY < 128 - playerSize) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}

					if (SearchBuffers.directions[localX - 1][localY + 1] != 0) {
						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}
					} else if (0 == (flags[flagX - 1][flagY + playerSize] & 0x1240138)) {
						int k = 1;
						while (true) {
							if (k >= playerSize) {
								SearchBuffers.queueX[tail] = x - 1;
								SearchBuffers.queueY[tail] = 1 + y;
								tail = tail + 1 & 4095;
								SearchBuffers.directions[localX - 1][localY + 1] = 6;
								SearchBuffers.distances[localX - 1][localY + 1] = cost;
								break;
							}

							if (0 != (flags[flagX - 1][k + flagY] & 0x124013e)) {
								if (guard <= 1324381763) {
									throw new IllegalStateException();
								}
								break;
							}

							if (0 != (flags[k + (flagX - 1)][playerSize + flagY] & 0x12401f8)) {
								if (guard <= 1324381763) {
									throw new IllegalStateException();
								}
								break;
							}

							++k;
						}
					} else if (guard <= 1324381763) {
						throw new IllegalStateException();
					}
				}
			}

			if(localX < 128 - playerSize) {
				if (guard <= 1324381763) {
					throw new IllegalStateException();
				}

				if (localY < 128 - playerSize) {
					if (guard <= 1324381763) {
						throw new IllegalStateException();
					}

					if (0 != SearchBuffers.directions[localX + 1][localY + 1]) {
						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}
						// This x + 1, y + 1 check is the last step of the loop body, so continue,
						// or continue label355 from the inner loop, only skips the enqueue and
						// moves on to the next queued tile.
						continue;
					}

					if ((flags[playerSize + flagX][playerSize + flagY] & 0x12401e0) != 0) {
						continue;
					}

					for (int k = 1; k < playerSize; ++k) {
						if (guard <= 1324381763) {
							throw new IllegalStateException();
						}

						if (0 != (flags[k + flagX][playerSize + flagY] & 0x12401f8)) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
							continue label355;
						}

						if ((flags[playerSize + flagX][flagY + k] & 0x12401e3) != 0) {
							if (guard <= 1324381763) {
								throw new IllegalStateException();
							}
							continue label355;
						}
					}

					SearchBuffers.queueX[tail] = x + 1;
					SearchBuffers.queueY[tail] = y + 1;
					tail = tail + 1 & 4095;
					SearchBuffers.directions[localX + 1][1 + localY] = 12;
					SearchBuffers.distances[1 + localX][localY + 1] = cost;
				}
			}
		}

		// Reached when the queue empties: the end position is the last tile dequeued, and false
		// tells the caller that no tile was accepted.
		SearchBuffers.endX = 496542967 * x;
		SearchBuffers.endY = y * -1146239755;
		return false;
	} catch (RuntimeException e) {
		throw ExceptionWrapper.wrap(e, new StringBuilder().append("pe.v(").append(')').toString());
	}
	}

	@Override
	void onEnter(Buffer buffer, int value) {
	}

	@Override
	void onExit(Buffer buffer, int value) {
	}
}
