/*
 * Keeps a grid of int bit masks, one per tile and indexed as flags[x][y], that records which
 * edges, corners and whole tiles block movement and projectiles. Construction allocates the grid
 * and fills it so an outer ring of tiles carries a full mask and every inner tile a single high
 * bit; the reset variants rebuild that same pattern. Wall methods take a type and an orientation
 * and, for each edge or corner they block, set or clear a bit on the tile itself and the opposite
 * bit on the neighbour across it. When projectiles are blocked too, they also write the same bits
 * shifted left by 9. Area methods OR or clear one shared mask over a width-by-height rectangle
 * clipped to the grid, and single-tile methods toggle whole-tile bits, all after subtracting a
 * stored origin from the caller's coordinates. Two static helpers at the end update fields on the
 * client class rather than this grid.
 */
package unnamed;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Implements RSCollisionMap by handing out the grid array itself from getFlags. Every mutator
 * below writes that same array and reads the scrambled size and origin fields afresh on each call
 * rather than caching their real values.
 */
public class CollisionMap implements RSCollisionMap {
	/**
	 * Returns the live flags array, not a copy, so a caller that writes into it changes this map's
	 * collision state directly; the outer index is x and the inner one y.
	 */
	@Override
	public int[][] getFlags() {
		return flags;
	}

	public static int instanceCount;
	/**
	 * Wall bits come in opposite pairs that the wall methods set together across a shared edge:
	 * 128 on a tile goes with 8 on its x - 1 neighbour, 2 with 32 on its y + 1 neighbour, and on
	 * diagonals 1 with 16 at (x - 1, y + 1) and 4 with 64 at (x + 1, y + 1).
	 */
	static final int FLAG_WALL_NORTH_WEST = 1;
	static final int FLAG_WALL_NORTH = 2;
	static final int FLAG_WALL_NORTH_AND_NORTH_WEST = 3;
	static final int FLAG_WALL_NORTH_EAST = 4;
	static final int FLAG_WALL_EAST = 8;
	static final int FLAG_WALL_SOUTH_EAST = 16;
	static final int FLAG_WALL_SOUTH = 32;
	static final int FLAG_WALL_WEST = 128;
	/**
	 * Projectile bits are the walking bits shifted left by 9: 128 << 9 is 65536, 8 << 9 is 4096, 2
	 * << 9 is 1024, 32 << 9 is 16384, 1 << 9 is 512, 4 << 9 is 2048, 16 << 9 is 8192 and 64 << 9
	 * is 32768; the area bit 256 pairs the same way with 131072.
	 */
	static final int FLAG_PROJECTILE_NORTH_EAST = 2048;
	static final int FLAG_PROJECTILE_SOUTH_WEST = 32768;
	static final int FLAG_PROJECTILE_WEST = 65536;
	/**
	 * Bit 18, set by markSolid, markSolidAt and markWallBlocked and cleared by the unmark methods
	 * with the mask -262145, which equals ~262144. It lies inside 16777215, so border tiles
	 * written by reset already carry it.
	 */
	static final int FLAG_SOLID = 262144;

	// Sizes and offsets are stored scrambled; multiplying by the matching constant gives the real value.
	int sizeX;
	/**
	 * Every loop bound and the array allocation multiply sizeX and sizeY out again, so these
	 * fields must only ever hold values written in scrambled form, as the constructor stores them.
	 */
	int sizeY;
	/**
	 * Every public method that takes coordinates subtracts the real value of this origin before
	 * indexing, while the package-private bit helpers do not. It starts at 0, so until other code
	 * assigns it, caller coordinates are used as array indices unchanged.
	 */
	int xOffset = 0;
	int yOffset = 0;
	/**
	 * Each cell is an OR of the bit values used by the methods below. After a reset, bit 24
	 * (16777216) alone marks an interior tile.
	 */
	public int[][] flags;

	/**
	 * Refills the whole grid with the border and interior pattern, but writes only when garbage
	 * equals 744825171, the value the constructor passes; with any other value it returns at the
	 * first tile with nothing changed. A grid with a size of zero in either direction is left
	 * untouched either way.
	 */
	public void reset(int garbage) {
		try {
			for (int tileX = 0; tileX < this.sizeX * -2137393315; ++tileX) {
				for (int tileY = 0; tileY < this.sizeY * -1805233665; ++tileY) {
					if (garbage != 744825171) {
						return;
					}

					// The nested tests reach the interior assignment only when the tile is off
					// column 0 and off row 0 and more than five places from the far edges; every
					// other tile falls through to the border value below.
					if (tileX != 0) {
						if (garbage != 744825171) {
							throw new IllegalStateException();
						}

						if (0 != tileY) {
							if (garbage != 744825171) {
								throw new IllegalStateException();
							}

							// Example with real sizes of 104 by 104: columns 99 to 103 fail this
							// test, because 99 is not below 104 - 5. So a band five tiles wide on
							// the far side, plus a single line on the near side, becomes border.
							if (tileX < this.sizeX * -2137393315 - 5) {
								if (garbage != 744825171) {
									throw new IllegalStateException();
								}

								if (tileY < this.sizeY * -1805233665 - 5) {
									// 16777216 is 1 << 24, above every wall, area and solid bit
									// used in this class, so an interior tile starts with none of
									// those bits set.
									this.flags[tileX][tileY] = 16777216;
									continue;
								}
							}
						}
					}

					// 16777215 is 0xFFFFFF, every bit from 0 to 23, so a border tile reads as
					// blocked on all wall edges, projectile edges, area bits and whole-tile bits
					// at once.
					this.flags[tileX][tileY] = 16777215;
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.h(" + ')');
		}
	}

	/**
	 * Rebuilds the same pattern as reset in a single condition and without the garbage gate, so it
	 * writes regardless of caller. A tile is border when it lies in column 0, in row 0, or within
	 * the last five columns or rows.
	 */
	public void resetBorders() {
		// This loop bound reads sizeX with the same multiplier as the inner test and the other
		// reset methods, so its range matches the grid width.
		for (int tileX = 0; tileX < this.sizeX * -2137393315; ++tileX) {
			for (int tileY = 0; tileY < this.sizeY * -1805233665; ++tileY) {
				if (tileX == 0 || 0 == tileY || tileX >= this.sizeX * -2137393315 - 5 || tileY >= this.sizeY * -1805233665 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}

	}

	/**
	 * Same loop and same two values as resetBorders, so the two give identical grids.
	 */
	public void fillBorders() {
		for (int tileX = 0; tileX < this.sizeX * -2137393315; ++tileX) {
			for (int tileY = 0; tileY < this.sizeY * -1805233665; ++tileY) {
				if (tileX == 0 || 0 == tileY || tileX >= this.sizeX * -2137393315 - 5 || tileY >= this.sizeY * -1805233665 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}

	}

	/**
	 * Writes the identical border and interior pattern. A change to the border width must be made
	 * here and in reset, resetBorders, fillBorders and resetBoundary together, or the variants
	 * will disagree.
	 */
	public void resetEdges() {
		for (int tileX = 0; tileX < this.sizeX * -2137393315; ++tileX) {
			for (int tileY = 0; tileY < this.sizeY * -1805233665; ++tileY) {
				if (tileX == 0 || 0 == tileY || tileX >= this.sizeX * -2137393315 - 5 || tileY >= this.sizeY * -1805233665 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}

	}

	/**
	 * Another copy of the full-grid rewrite; like the others it discards every wall and area bit
	 * added earlier, so walls and areas must be added again after calling it.
	 */
	public void resetBoundary() {
		for (int tileX = 0; tileX < this.sizeX * -2137393315; ++tileX) {
			for (int tileY = 0; tileY < this.sizeY * -1805233665; ++tileY) {
				if (tileX == 0 || 0 == tileY || tileX >= this.sizeX * -2137393315 - 5 || tileY >= this.sizeY * -1805233665 - 5) {
					this.flags[tileX][tileY] = 16777215;
				} else {
					this.flags[tileX][tileY] = 16777216;
				}
			}
		}

	}

	/**
	 * A raw OR into one cell with no origin subtraction, no clipping and no exception wrapping. x
	 * and y must already be local indices inside the grid, or ArrayIndexOutOfBoundsException
	 * escapes as is.
	 */
	void setFlagBits(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Same single-cell OR as setFlagBits.
	 */
	void setFlagBitsAlt(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * Also identical to setFlagBits: x and y index the array exactly as passed.
	 */
	void setFlagBitsOffset(int x, int y, int flag) {
		this.flags[x][y] |= flag;
	}

	/**
	 * A raw AND with the complement of flag, so only the bits set in flag are cleared and the rest
	 * of the cell survives; a cell holding 130 cleared with 128 keeps 2.
	 */
	void clearFlagsAt(int x, int y, int flag) {
		this.flags[x][y] &= ~flag;
	}

	/**
	 * Same clear as clearFlagsAt, again with no origin or bounds handling.
	 */
	void clearFlagsAtOffset(int x, int y, int flag) {
		this.flags[x][y] &= ~flag;
	}

	/**
	 * The clear that the remove methods call for each tile. An out-of-range x or y raises a
	 * RuntimeException, which is passed to ExceptionWrapper.wrap with this method's tag, and
	 * whatever that returns is thrown.
	 */
	void clearFlag(int x, int y, int flag, int garbage) {
		try {
			this.flags[x][y] &= ~flag;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.u(" + ')');
		}
	}

	/**
	 * The OR that the add methods call for each tile, with the same wrap-and-throw handling as
	 * clearFlag. It does not clip, so callers that pass neighbour tiles need those tiles to lie
	 * inside the grid.
	 */
	void addFlag(int x, int y, int flag, byte garbage) {
		try {
			this.flags[x][y] |= flag;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.q(" + ')');
		}
	}

	/**
	 * Sets bit 262144 on one origin-adjusted tile with no bounds check; because it ORs, a repeat
	 * call leaves the cell as it was.
	 */
	public void markSolid(int x, int y) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		this.flags[x][y] |= 262144;
	}

	/**
	 * Same effect as markSolid, but an out-of-range tile is reported through ExceptionWrapper.wrap
	 * rather than as a bare array exception.
	 */
	public void markSolidAt(int x, int y, int garbage) {
		try {
			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			this.flags[x][y] |= 262144;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.m(" + ')');
		}
	}

	/**
	 * Sets bit 2097152 (1 << 21), a whole-tile bit separate from the solid bit 262144, so the two
	 * can be set and cleared independently.
	 */
	public void markUnwalkableTile(int x, int y) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		this.flags[x][y] |= 2097152;
	}

	/**
	 * Sets the same 2097152 bit as markUnwalkableTile on one origin-adjusted tile.
	 */
	public void markObjectBlocked(int x, int y) {
		x -= this.xOffset * -975225605;
		y -= this.yOffset * -477239105;
		this.flags[x][y] |= 2097152;
	}

	/**
	 * Same operation as markSolid: the origin is subtracted, then bit 262144 is ORed in.
	 */
	public void markWallBlocked(int x, int y) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		this.flags[x][y] |= 262144;
	}

	public void unmarkSolidAt(int x, int y) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		// -262145 is ~262144, so only the solid bit is removed and any wall or area bits on the
		// tile stay; a tile that was never marked is left unchanged.
		this.flags[x][y] &= -262145;
	}

	/**
	 * Same clear as unmarkSolidAt, with failures rethrown through ExceptionWrapper.wrap under this
	 * method's tag.
	 */
	public void unmarkSolid(int x, int y, int garbage) {
		try {
			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			this.flags[x][y] &= -262145;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.b(" + ')');
		}
	}

	/**
	 * Same bit as markUnwalkableTile, with failures rethrown through ExceptionWrapper.wrap.
	 */
	public void markDecorBlocked(int x, int y, byte garbage) {
		try {
			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			this.flags[x][y] |= 2097152;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.x(" + ')');
		}
	}

	/**
	 * ORs one area mask over the rectangle that starts at (x, y) and spans width columns and
	 * height rows, skipping any tile outside the grid, so a footprint hanging over an edge is cut
	 * off instead of failing. There is no orientation parameter, so width and height are applied
	 * as given.
	 */
	public void addBlockedArea(int x, int y, int width, int height, boolean blocksProjectiles) {
		// 256 is the movement-blocking area bit; 131072 is 256 << 9 and is added when projectiles
		// are blocked too, giving 131328 in that case.
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;

		// Example with origin 0: x = -1 and width 3 visits columns -1, 0 and 1, and column -1
		// fails the test, so only columns 0 and 1 are written. A zero or negative width or height
		// writes nothing.
		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * -2137393315) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.addFlag(tileX, tileY, flag, (byte) 32);
					}
				}
			}
		}

	}

	/**
	 * Clears the area mask from a rectangle with the same clipping as addBlockedArea; wall bits on
	 * those tiles are left intact. Bits are not counted, so removing one of two overlapping
	 * footprints also clears the other footprint's area bit on the tiles they share.
	 */
	public void removeBlockedArea(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		// Orientations 1 and 3 swap the sides, so a 1-by-3 footprint at orientation 1 clears 3
		// columns and 1 row. Orientations 0, 2 and any other value keep width and height as
		// passed.
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * -2137393315) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.clearFlag(tileX, tileY, flag, -294771175);
					}
				}
			}
		}

	}

	/**
	 * Uses the same flag values and sizeY multiplier as removeBlockedArea, so it clears the same
	 * bits over the same rows.
	 */
	public void removeBlockedAreaBounded(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * -2137393315) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.clearFlag(tileX, tileY, flag, -294771175);
					}
				}
			}
		}

	}

	/**
	 * Writes the walking bits for a wall of the given type and orientation at the origin-adjusted
	 * tile. With blocksProjectiles it also writes the same bits shifted left by 9. Type 0 blocks
	 * one edge, types 1 and 3 one diagonal corner, and type 2 two adjacent edges, with orientation
	 * 0 to 3 picking the side. Any other type or orientation falls through every branch and sets
	 * nothing.
	 */
	public void addWall(int x, int y, int type, int orientation, boolean blocksProjectiles, int garbage) {
		try {
			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			if (0 == type) {
				// A garbage value at or below -888883655 sends the guarded branches below into
				// throws or early returns, on some paths after bits are already set, so callers
				// pass a larger value.
				if (garbage <= -888883655) {
					throw new IllegalStateException();
				}

				// Each edge is recorded on both tiles it separates: orientation 0 sets 128 here
				// and 8 on the tile at x - 1, so the edge appears in both tiles' masks.
				if (0 == orientation) {
					this.addFlag(x, y, 128, (byte) 14);
					// Neighbour writes are not clipped. A wall in column 0 with orientation 0
					// makes addFlag fail at x - 1 = -1 after this tile's bit is already set,
					// leaving the grid half-updated, and the failure comes back through
					// ExceptionWrapper.wrap.
					this.addFlag(x - 1, y, 8, (byte) 26);
				}

				if (1 == orientation) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 2, (byte) -82);
					this.addFlag(x, y + 1, 32, (byte) 11);
				}

				if (orientation == 2) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 8, (byte) 17);
					this.addFlag(x + 1, y, 128, (byte) 36);
				}

				if (orientation == 3) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 32, (byte) -10);
					this.addFlag(x, y - 1, 2, (byte) 7);
				}
			}

			// Types 1 and 3 share the diagonal code. Any other type leaves the labelled block
			// through the break and skips the corner bits.
			diagonal: {
				if (type != 1) {
					if (garbage <= -888883655) {
						return;
					}

					if (3 != type) {
						break diagonal;
					}

					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}
				}

				// Orientation 0 pairs bit 1 here with bit 16 at (x - 1, y + 1). Orientations 1 to
				// 3 rotate the same pattern to (x + 1, y + 1), (x + 1, y - 1) and (x - 1, y - 1),
				// using pairs 4/64, 16/1 and 64/4.
				if (0 == orientation) {
					if (garbage <= -888883655) {
						return;
					}

					this.addFlag(x, y, 1, (byte) -3);
					this.addFlag(x - 1, y + 1, 16, (byte) -61);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 4, (byte) 75);
					this.addFlag(x + 1, y + 1, 64, (byte) -36);
				}

				if (orientation == 2) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 16, (byte) -107);
					this.addFlag(x + 1, y - 1, 1, (byte) -35);
				}

				if (3 == orientation) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 64, (byte) 0);
					this.addFlag(x - 1, y - 1, 4, (byte) 75);
				}
			}

			// Type 2 sets two edges as one mask on this tile: 130 is 128 | 2, 10 is 8 | 2, 40 is 8
			// | 32 and 160 is 128 | 32. Each case puts the two opposite bits on the two neighbours
			// across those edges.
			if (2 == type) {
				if (garbage <= -888883655) {
					throw new IllegalStateException();
				}

				if (orientation == 0) {
					this.addFlag(x, y, 130, (byte) 15);
					this.addFlag(x - 1, y, 8, (byte) 39);
					this.addFlag(x, y + 1, 32, (byte) -36);
				}

				if (1 == orientation) {
					this.addFlag(x, y, 10, (byte) 14);
					this.addFlag(x, y + 1, 32, (byte) 8);
					this.addFlag(x + 1, y, 128, (byte) 23);
				}

				if (orientation == 2) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 40, (byte) 120);
					this.addFlag(x + 1, y, 128, (byte) -16);
					this.addFlag(x, y - 1, 2, (byte) -57);
				}

				if (orientation == 3) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					this.addFlag(x, y, 160, (byte) 6);
					this.addFlag(x, y - 1, 2, (byte) -19);
					this.addFlag(x - 1, y, 8, (byte) -2);
				}
			}

			// The projectile bits repeat the walking layout, each value shifted left by 9. With
			// blocksProjectiles false, only the walking bits above are written.
			if (blocksProjectiles) {
				if (garbage <= -888883655) {
					throw new IllegalStateException();
				}

				if (0 == type) {
					if (orientation == 0) {
						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}

						this.addFlag(x, y, 65536, (byte) -87);
						this.addFlag(x - 1, y, 4096, (byte) -55);
					}

					if (1 == orientation) {
						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}

						this.addFlag(x, y, 1024, (byte) -51);
						this.addFlag(x, y + 1, 16384, (byte) 73);
					}

					if (2 == orientation) {
						if (garbage <= -888883655) {
							return;
						}

						this.addFlag(x, y, 4096, (byte) 47);
						this.addFlag(x + 1, y, 65536, (byte) -65);
					}

					if (3 == orientation) {
						this.addFlag(x, y, 16384, (byte) -9);
						this.addFlag(x, y - 1, 1024, (byte) 87);
					}
				}

				diagonalProjectile: {
					if (type != 1) {
						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}

						if (3 != type) {
							break diagonalProjectile;
						}

						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}
					}

					if (orientation == 0) {
						this.addFlag(x, y, 512, (byte) -53);
						this.addFlag(x - 1, y + 1, 8192, (byte) -71);
					}

					if (orientation == 1) {
						this.addFlag(x, y, 2048, (byte) -103);
						this.addFlag(x + 1, y + 1, 32768, (byte) 44);
					}

					if (2 == orientation) {
						this.addFlag(x, y, 8192, (byte) 0);
						this.addFlag(x + 1, y - 1, 512, (byte) 53);
					}

					if (orientation == 3) {
						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}

						this.addFlag(x, y, 32768, (byte) -5);
						this.addFlag(x - 1, y - 1, 2048, (byte) -23);
					}
				}

				if (2 == type) {
					if (garbage <= -888883655) {
						throw new IllegalStateException();
					}

					if (0 == orientation) {
						// 66560 is 65536 | 1024, which is 130 << 9; 5120, 20480 and 81920 below
						// are likewise 10, 40 and 160 shifted left by 9.
						this.addFlag(x, y, 66560, (byte) 49);
						this.addFlag(x - 1, y, 4096, (byte) -36);
						this.addFlag(x, y + 1, 16384, (byte) 94);
					}

					if (orientation == 1) {
						if (garbage <= -888883655) {
							return;
						}

						this.addFlag(x, y, 5120, (byte) 52);
						this.addFlag(x, y + 1, 16384, (byte) 63);
						this.addFlag(x + 1, y, 65536, (byte) -38);
					}

					if (2 == orientation) {
						if (garbage <= -888883655) {
							throw new IllegalStateException();
						}

						this.addFlag(x, y, 20480, (byte) 7);
						this.addFlag(x + 1, y, 65536, (byte) 37);
						this.addFlag(x, y - 1, 1024, (byte) 16);
					}

					if (3 == orientation) {
						if (garbage <= -888883655) {
							return;
						}

						this.addFlag(x, y, 81920, (byte) 67);
						this.addFlag(x, y - 1, 1024, (byte) -10);
						this.addFlag(x - 1, y, 4096, (byte) -30);
					}
				}
			}

		} catch (RuntimeException ex) {
			// Any RuntimeException from the body, including what addFlag throws when that is a
			// RuntimeException, is passed to ExceptionWrapper.wrap with this method's tag, and the
			// result is thrown.
			throw ExceptionWrapper.wrap(ex, "gw.e(" + ')');
		}
	}

	/**
	 * Undoes addWall by clearing, through clearFlag, exactly the bits addWall sets for the same
	 * type, orientation and projectile flag. A garbage value of 3 or less makes the method throw
	 * or return without clearing anything, so callers pass a larger value.
	 */
	public void removeWall(int x, int y, int type, int orientation, boolean blocksProjectiles, byte garbage) {
		try {
			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			if (type == 0) {
				if (garbage <= 3) {
					throw new IllegalStateException();
				}

				if (orientation == 0) {
					// Clearing works on single bits and keeps no count, so if two walls set the
					// same bit on a tile, removing either one clears it for both.
					this.clearFlag(x, y, 128, -294771175);
					this.clearFlag(x - 1, y, 8, -294771175);
				}

				if (1 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 2, -294771175);
					this.clearFlag(x, y + 1, 32, -294771175);
				}

				if (2 == orientation) {
					if (garbage <= 3) {
						return;
					}

					this.clearFlag(x, y, 8, -294771175);
					this.clearFlag(x + 1, y, 128, -294771175);
				}

				if (orientation == 3) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 32, -294771175);
					this.clearFlag(x, y - 1, 2, -294771175);
				}
			}

			diagonal: {
				if (1 != type) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					if (type != 3) {
						break diagonal;
					}

					if (garbage <= 3) {
						return;
					}
				}

				if (0 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 1, -294771175);
					this.clearFlag(x - 1, y + 1, 16, -294771175);
				}

				if (1 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 4, -294771175);
					this.clearFlag(x + 1, y + 1, 64, -294771175);
				}

				if (2 == orientation) {
					if (garbage <= 3) {
						return;
					}

					this.clearFlag(x, y, 16, -294771175);
					this.clearFlag(x + 1, y - 1, 1, -294771175);
				}

				if (orientation == 3) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 64, -294771175);
					this.clearFlag(x - 1, y - 1, 4, -294771175);
				}
			}

			if (2 == type) {
				if (0 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 130, -294771175);
					this.clearFlag(x - 1, y, 8, -294771175);
					this.clearFlag(x, y + 1, 32, -294771175);
				}

				if (1 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 10, -294771175);
					this.clearFlag(x, y + 1, 32, -294771175);
					this.clearFlag(x + 1, y, 128, -294771175);
				}

				if (2 == orientation) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 40, -294771175);
					this.clearFlag(x + 1, y, 128, -294771175);
					this.clearFlag(x, y - 1, 2, -294771175);
				}

				if (orientation == 3) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					this.clearFlag(x, y, 160, -294771175);
					this.clearFlag(x, y - 1, 2, -294771175);
					this.clearFlag(x - 1, y, 8, -294771175);
				}
			}

			if (blocksProjectiles) {
				if (garbage <= 3) {
					throw new IllegalStateException();
				}

				if (type == 0) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					if (orientation == 0) {
						if (garbage <= 3) {
							return;
						}

						this.clearFlag(x, y, 65536, -294771175);
						this.clearFlag(x - 1, y, 4096, -294771175);
					}

					if (1 == orientation) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 1024, -294771175);
						this.clearFlag(x, y + 1, 16384, -294771175);
					}

					if (2 == orientation) {
						this.clearFlag(x, y, 4096, -294771175);
						this.clearFlag(x + 1, y, 65536, -294771175);
					}

					if (orientation == 3) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 16384, -294771175);
						this.clearFlag(x, y - 1, 1024, -294771175);
					}
				}

				diagonalProjectile: {
					if (type != 1) {
						if (garbage <= 3) {
							return;
						}

						if (3 != type) {
							break diagonalProjectile;
						}

						if (garbage <= 3) {
							return;
						}
					}

					if (orientation == 0) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 512, -294771175);
						this.clearFlag(x - 1, y + 1, 8192, -294771175);
					}

					if (orientation == 1) {
						this.clearFlag(x, y, 2048, -294771175);
						this.clearFlag(x + 1, y + 1, 32768, -294771175);
					}

					if (2 == orientation) {
						if (garbage <= 3) {
							return;
						}

						this.clearFlag(x, y, 8192, -294771175);
						this.clearFlag(x + 1, y - 1, 512, -294771175);
					}

					if (3 == orientation) {
						this.clearFlag(x, y, 32768, -294771175);
						this.clearFlag(x - 1, y - 1, 2048, -294771175);
					}
				}

				if (2 == type) {
					if (garbage <= 3) {
						throw new IllegalStateException();
					}

					if (orientation == 0) {
						if (garbage <= 3) {
							return;
						}

						this.clearFlag(x, y, 66560, -294771175);
						this.clearFlag(x - 1, y, 4096, -294771175);
						this.clearFlag(x, y + 1, 16384, -294771175);
					}

					if (1 == orientation) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 5120, -294771175);
						this.clearFlag(x, y + 1, 16384, -294771175);
						this.clearFlag(x + 1, y, 65536, -294771175);
					}

					if (orientation == 2) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 20480, -294771175);
						this.clearFlag(x + 1, y, 65536, -294771175);
						this.clearFlag(x, y - 1, 1024, -294771175);
					}

					if (3 == orientation) {
						if (garbage <= 3) {
							throw new IllegalStateException();
						}

						this.clearFlag(x, y, 81920, -294771175);
						this.clearFlag(x, y - 1, 1024, -294771175);
						this.clearFlag(x - 1, y, 4096, -294771175);
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.f(" + ')');
		}
	}

	/**
	 * Clears wall and projectile bits by type and orientation through clearFlag after subtracting
	 * the origin, with no garbage parameter. Types 1 and 3 share one branch, and a tile off the
	 * grid fails inside clearFlag.
	 */
	public void removeWallObject(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (type == 0) {
			if (orientation == 0) {
				this.clearFlag(x, y, 128, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}

			if (1 == orientation) {
				this.clearFlag(x, y, 2, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 8, -294771175);
				this.clearFlag(x + 1, y, 279013032, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 396304713, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}
		}

		if (1 == type || type == 3) {
			if (orientation == 0) {
				this.clearFlag(x, y, 1, -294771175);
				this.clearFlag(x - 1, y + 1, 16, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 4, -294771175);
				this.clearFlag(x + 1, y + 1, -1774783478, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 16, -294771175);
				this.clearFlag(x + 1, y - 1, 1, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, -351794096, -294771175);
				this.clearFlag(x - 1, y - 1, 4, -294771175);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.clearFlag(x, y, 130, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
				this.clearFlag(x, y + 1, -1777467295, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 10, -294771175);
				this.clearFlag(x, y + 1, -1979329310, -294771175);
				this.clearFlag(x + 1, y, 1348395742, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, -1667088782, -294771175);
				this.clearFlag(x + 1, y, -376887014, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 449582105, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.clearFlag(x, y, 65536, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 1566409679, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 4096, -294771175);
					this.clearFlag(x + 1, y, 652783535, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, -352439122, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					this.clearFlag(x, y, 512, -294771175);
					this.clearFlag(x - 1, y + 1, 378346060, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, -294265385, -294771175);
					this.clearFlag(x + 1, y + 1, 32768, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 8192, -294771175);
					this.clearFlag(x + 1, y - 1, 104683228, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 32768, -294771175);
					this.clearFlag(x - 1, y - 1, 579105729, -294771175);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.clearFlag(x, y, 66560, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 5120, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 1766228384, -294771175);
					this.clearFlag(x + 1, y, 1640928607, -294771175);
					this.clearFlag(x, y - 1, -2065225202, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, -972120314, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
					this.clearFlag(x - 1, y, 1215576160, -294771175);
				}
			}
		}

	}

	/**
	 * Performs the same clears as removeWall for every type, orientation and projectile flag, but
	 * has no garbage guard, so nothing stops it before the clears; neighbour tiles must still lie
	 * inside the grid.
	 */
	public void removeWallObj(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (type == 0) {
			if (orientation == 0) {
				this.clearFlag(x, y, 128, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}

			if (1 == orientation) {
				this.clearFlag(x, y, 2, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 8, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 32, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}
		}

		if (1 == type || type == 3) {
			if (orientation == 0) {
				this.clearFlag(x, y, 1, -294771175);
				this.clearFlag(x - 1, y + 1, 16, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 4, -294771175);
				this.clearFlag(x + 1, y + 1, 64, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 16, -294771175);
				this.clearFlag(x + 1, y - 1, 1, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 64, -294771175);
				this.clearFlag(x - 1, y - 1, 4, -294771175);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.clearFlag(x, y, 130, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 10, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 40, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 160, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.clearFlag(x, y, 65536, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 1024, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 4096, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 16384, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
				}
			}

			if (1 == type || type == 3) {
				if (orientation == 0) {
					this.clearFlag(x, y, 512, -294771175);
					this.clearFlag(x - 1, y + 1, 8192, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 2048, -294771175);
					this.clearFlag(x + 1, y + 1, 32768, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 8192, -294771175);
					this.clearFlag(x + 1, y - 1, 512, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 32768, -294771175);
					this.clearFlag(x - 1, y - 1, 2048, -294771175);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.clearFlag(x, y, 66560, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 5120, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 20480, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 81920, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
				}
			}
		}

	}

	/**
	 * Sets the same bit pattern as addWall for every type, orientation and projectile flag, but
	 * with none of the garbage guards, so a call either completes or fails only on an out-of-range
	 * tile.
	 */
	public void addWallCorner(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * -499560061;
		y -= this.yOffset * -571674804;
		if (type == 0) {
			if (orientation == 0) {
				this.addFlag(x, y, 128, (byte) 37);
				this.addFlag(x - 1, y, 8, (byte) -34);
			}

			if (1 == orientation) {
				this.addFlag(x, y, 2, (byte) 8);
				this.addFlag(x, y + 1, 32, (byte) 29);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 8, (byte) -78);
				this.addFlag(x + 1, y, 128, (byte) 28);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 32, (byte) -59);
				this.addFlag(x, y - 1, 2, (byte) -88);
			}
		}

		if (type == 1 || 3 == type) {
			if (orientation == 0) {
				this.addFlag(x, y, 1, (byte) -71);
				this.addFlag(x - 1, y + 1, 16, (byte) -65);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 4, (byte) 64);
				this.addFlag(x + 1, y + 1, 64, (byte) 74);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 16, (byte) 39);
				this.addFlag(x + 1, y - 1, 1, (byte) 38);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 64, (byte) -10);
				this.addFlag(x - 1, y - 1, 4, (byte) -6);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.addFlag(x, y, 130, (byte) -4);
				this.addFlag(x - 1, y, 8, (byte) 113);
				this.addFlag(x, y + 1, 32, (byte) 18);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 10, (byte) -7);
				this.addFlag(x, y + 1, 32, (byte) 39);
				this.addFlag(x + 1, y, 128, (byte) 28);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 40, (byte) -17);
				this.addFlag(x + 1, y, 128, (byte) -33);
				this.addFlag(x, y - 1, 2, (byte) -26);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 160, (byte) 10);
				this.addFlag(x, y - 1, 2, (byte) -40);
				this.addFlag(x - 1, y, 8, (byte) -58);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlag(x, y, 65536, (byte) -35);
					this.addFlag(x - 1, y, 4096, (byte) -24);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 1024, (byte) -20);
					this.addFlag(x, y + 1, 16384, (byte) -3);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 4096, (byte) 34);
					this.addFlag(x + 1, y, 65536, (byte) 32);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 16384, (byte) -29);
					this.addFlag(x, y - 1, 1024, (byte) -72);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					this.addFlag(x, y, 512, (byte) -46);
					this.addFlag(x - 1, y + 1, 8192, (byte) 12);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 2048, (byte) -6);
					this.addFlag(x + 1, y + 1, 32768, (byte) 84);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 8192, (byte) 41);
					this.addFlag(x + 1, y - 1, 512, (byte) 37);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 32768, (byte) -54);
					this.addFlag(x - 1, y - 1, 2048, (byte) -18);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.addFlag(x, y, 66560, (byte) 48);
					this.addFlag(x - 1, y, 4096, (byte) 72);
					this.addFlag(x, y + 1, 16384, (byte) 25);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 5120, (byte) -34);
					this.addFlag(x, y + 1, 16384, (byte) 29);
					this.addFlag(x + 1, y, 65536, (byte) -19);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 20480, (byte) 78);
					this.addFlag(x + 1, y, 65536, (byte) 105);
					this.addFlag(x, y - 1, 1024, (byte) -51);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 81920, (byte) 66);
					this.addFlag(x, y - 1, 1024, (byte) -26);
					this.addFlag(x - 1, y, 4096, (byte) 41);
				}
			}
		}

	}

	/**
	 * Clears the same bits as removeWallObj for each type, orientation and projectile flag,
	 * through clearFlag with no guards.
	 */
	public void removeWallLine(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1264822749;
		if (type == 0) {
			if (orientation == 0) {
				this.clearFlag(x, y, 128, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}

			if (1 == orientation) {
				this.clearFlag(x, y, 2, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 8, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 32, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}
		}

		if (1 == type || type == 3) {
			if (orientation == 0) {
				this.clearFlag(x, y, 1, -294771175);
				this.clearFlag(x - 1, y + 1, 16, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 4, -294771175);
				this.clearFlag(x + 1, y + 1, 64, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 16, -294771175);
				this.clearFlag(x + 1, y - 1, 1, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 64, -294771175);
				this.clearFlag(x - 1, y - 1, 4, -294771175);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.clearFlag(x, y, 130, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
			}

			if (orientation == 1) {
				this.clearFlag(x, y, 10, -294771175);
				this.clearFlag(x, y + 1, 32, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
			}

			if (orientation == 2) {
				this.clearFlag(x, y, 40, -294771175);
				this.clearFlag(x + 1, y, 128, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
			}

			if (orientation == 3) {
				this.clearFlag(x, y, 160, -294771175);
				this.clearFlag(x, y - 1, 2, -294771175);
				this.clearFlag(x - 1, y, 8, -294771175);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.clearFlag(x, y, 65536, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 1024, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 4096, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 16384, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					this.clearFlag(x, y, 512, -294771175);
					this.clearFlag(x - 1, y + 1, 8192, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 2048, -294771175);
					this.clearFlag(x + 1, y + 1, 32768, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 8192, -294771175);
					this.clearFlag(x + 1, y - 1, 512, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 32768, -294771175);
					this.clearFlag(x - 1, y - 1, 2048, -294771175);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.clearFlag(x, y, 66560, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
				}

				if (orientation == 1) {
					this.clearFlag(x, y, 5120, -294771175);
					this.clearFlag(x, y + 1, 16384, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
				}

				if (orientation == 2) {
					this.clearFlag(x, y, 20480, -294771175);
					this.clearFlag(x + 1, y, 65536, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
				}

				if (orientation == 3) {
					this.clearFlag(x, y, 81920, -294771175);
					this.clearFlag(x, y - 1, 1024, -294771175);
					this.clearFlag(x - 1, y, 4096, -294771175);
				}
			}
		}

	}

	/**
	 * Clears the area mask over an orientation-adjusted rectangle with the same clipping as
	 * removeBlockedArea; off-grid parts of the footprint are skipped rather than failing.
	 */
	public void clearBlockedArea(int x, int y, int width, int height, int orientation, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (orientation == 1 || 3 == orientation) {
			int swap = width;
			width = height;
			height = swap;
		}

		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * -2137393315) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.clearFlag(tileX, tileY, flag, -294771175);
					}
				}
			}
		}

	}

	/**
	 * Adds the area mask like addBlockedArea, with no orientation. A garbage value of 623425229 or
	 * more makes it throw or return before the first write.
	 */
	public void addFloorArea(int x, int y, int width, int height, boolean blocksProjectiles, int garbage) {
		try {
			int flag = 256;
			if (blocksProjectiles) {
				if (garbage >= 623425229) {
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;

			for (int tileX = x; tileX < x + width; ++tileX) {
				if (tileX >= 0) {
					if (garbage >= 623425229) {
						return;
					}

					if (tileX < this.sizeX * -2137393315) {
						if (garbage >= 623425229) {
							throw new IllegalStateException();
						}

						for (int tileY = y; tileY < y + height; ++tileY) {
							if (tileY >= 0) {
								if (garbage >= 623425229) {
									throw new IllegalStateException();
								}

								if (tileY < this.sizeY * -1805233665) {
									this.addFlag(tileX, tileY, flag, (byte) 5);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.v(" + ')');
		}
	}

	/**
	 * Sets the same wall and projectile bit pattern as addWall through addFlag, with no guards.
	 * Type 2, orientation 3 with projectiles blocked writes 160 and 81920 here, 2 and 1024 at y -
	 * 1, and 8 and 4096 at x - 1.
	 */
	public void addWallDecor(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (type == 0) {
			if (orientation == 0) {
				this.addFlag(x, y, 128, (byte) 88);
				this.addFlag(x - 1, y, 8, (byte) 46);
			}

			if (1 == orientation) {
				this.addFlag(x, y, 2, (byte) 24);
				this.addFlag(x, y + 1, 32, (byte) -43);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 8, (byte) -52);
				this.addFlag(x + 1, y, 128, (byte) 87);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 32, (byte) -34);
				this.addFlag(x, y - 1, 2, (byte) 48);
			}
		}

		if (type == 1 || 3 == type) {
			if (orientation == 0) {
				this.addFlag(x, y, 1, (byte) -37);
				this.addFlag(x - 1, y + 1, 16, (byte) -11);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 4, (byte) 55);
				this.addFlag(x + 1, y + 1, 64, (byte) -59);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 16, (byte) -55);
				this.addFlag(x + 1, y - 1, 1, (byte) -89);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 64, (byte) -21);
				this.addFlag(x - 1, y - 1, 4, (byte) -91);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.addFlag(x, y, 130, (byte) 65);
				this.addFlag(x - 1, y, 8, (byte) 43);
				this.addFlag(x, y + 1, 32, (byte) 25);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 10, (byte) -65);
				this.addFlag(x, y + 1, 32, (byte) 77);
				this.addFlag(x + 1, y, 128, (byte) 70);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 40, (byte) -47);
				this.addFlag(x + 1, y, 128, (byte) -34);
				this.addFlag(x, y - 1, 2, (byte) -91);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 160, (byte) 1);
				this.addFlag(x, y - 1, 2, (byte) -51);
				this.addFlag(x - 1, y, 8, (byte) -10);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlag(x, y, 65536, (byte) -78);
					this.addFlag(x - 1, y, 4096, (byte) -75);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 1024, (byte) 36);
					this.addFlag(x, y + 1, 16384, (byte) 85);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 4096, (byte) -2);
					this.addFlag(x + 1, y, 65536, (byte) -29);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 16384, (byte) 64);
					this.addFlag(x, y - 1, 1024, (byte) 7);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					this.addFlag(x, y, 512, (byte) -30);
					this.addFlag(x - 1, y + 1, 8192, (byte) 31);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 2048, (byte) -64);
					this.addFlag(x + 1, y + 1, 32768, (byte) 68);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 8192, (byte) -52);
					this.addFlag(x + 1, y - 1, 512, (byte) -1);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 32768, (byte) -72);
					this.addFlag(x - 1, y - 1, 2048, (byte) 55);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.addFlag(x, y, 66560, (byte) 0);
					this.addFlag(x - 1, y, 4096, (byte) -9);
					this.addFlag(x, y + 1, 16384, (byte) 7);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 5120, (byte) -92);
					this.addFlag(x, y + 1, 16384, (byte) -49);
					this.addFlag(x + 1, y, 65536, (byte) 23);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 20480, (byte) 11);
					this.addFlag(x + 1, y, 65536, (byte) 1);
					this.addFlag(x, y - 1, 1024, (byte) -29);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 81920, (byte) -11);
					this.addFlag(x, y - 1, 1024, (byte) 93);
					this.addFlag(x - 1, y, 4096, (byte) -59);
				}
			}
		}

	}

	/**
	 * Another unguarded copy of the addWall bit pattern; because it ORs, calling it twice for the
	 * same wall leaves the grid as a single call would.
	 */
	public void addWallObject(int x, int y, int type, int orientation, boolean blocksProjectiles) {
		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;
		if (type == 0) {
			if (orientation == 0) {
				this.addFlag(x, y, 128, (byte) -46);
				this.addFlag(x - 1, y, 8, (byte) -92);
			}

			if (1 == orientation) {
				this.addFlag(x, y, 2, (byte) -44);
				this.addFlag(x, y + 1, 32, (byte) 35);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 8, (byte) 2);
				this.addFlag(x + 1, y, 128, (byte) -34);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 32, (byte) -70);
				this.addFlag(x, y - 1, 2, (byte) -50);
			}
		}

		if (type == 1 || 3 == type) {
			if (orientation == 0) {
				this.addFlag(x, y, 1, (byte) 13);
				this.addFlag(x - 1, y + 1, 16, (byte) 27);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 4, (byte) 106);
				this.addFlag(x + 1, y + 1, 64, (byte) -16);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 16, (byte) -116);
				this.addFlag(x + 1, y - 1, 1, (byte) -30);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 64, (byte) -14);
				this.addFlag(x - 1, y - 1, 4, (byte) -80);
			}
		}

		if (type == 2) {
			if (orientation == 0) {
				this.addFlag(x, y, 130, (byte) 1);
				this.addFlag(x - 1, y, 8, (byte) -91);
				this.addFlag(x, y + 1, 32, (byte) -25);
			}

			if (orientation == 1) {
				this.addFlag(x, y, 10, (byte) -12);
				this.addFlag(x, y + 1, 32, (byte) -54);
				this.addFlag(x + 1, y, 128, (byte) 13);
			}

			if (orientation == 2) {
				this.addFlag(x, y, 40, (byte) 25);
				this.addFlag(x + 1, y, 128, (byte) -35);
				this.addFlag(x, y - 1, 2, (byte) 12);
			}

			if (orientation == 3) {
				this.addFlag(x, y, 160, (byte) -51);
				this.addFlag(x, y - 1, 2, (byte) -37);
				this.addFlag(x - 1, y, 8, (byte) -25);
			}
		}

		if (blocksProjectiles) {
			if (type == 0) {
				if (orientation == 0) {
					this.addFlag(x, y, 65536, (byte) 13);
					this.addFlag(x - 1, y, 4096, (byte) -7);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 1024, (byte) 109);
					this.addFlag(x, y + 1, 16384, (byte) 40);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 4096, (byte) -103);
					this.addFlag(x + 1, y, 65536, (byte) 21);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 16384, (byte) -38);
					this.addFlag(x, y - 1, 1024, (byte) -43);
				}
			}

			if (type == 1 || 3 == type) {
				if (orientation == 0) {
					this.addFlag(x, y, 512, (byte) 100);
					this.addFlag(x - 1, y + 1, 8192, (byte) -2);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 2048, (byte) -59);
					this.addFlag(x + 1, y + 1, 32768, (byte) -75);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 8192, (byte) 107);
					this.addFlag(x + 1, y - 1, 512, (byte) 35);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 32768, (byte) -35);
					this.addFlag(x - 1, y - 1, 2048, (byte) 2);
				}
			}

			if (type == 2) {
				if (orientation == 0) {
					this.addFlag(x, y, 66560, (byte) 77);
					this.addFlag(x - 1, y, 4096, (byte) -34);
					this.addFlag(x, y + 1, 16384, (byte) 76);
				}

				if (orientation == 1) {
					this.addFlag(x, y, 5120, (byte) -9);
					this.addFlag(x, y + 1, 16384, (byte) -76);
					this.addFlag(x + 1, y, 65536, (byte) -21);
				}

				if (orientation == 2) {
					this.addFlag(x, y, 20480, (byte) -45);
					this.addFlag(x + 1, y, 65536, (byte) 107);
					this.addFlag(x, y - 1, 1024, (byte) -14);
				}

				if (orientation == 3) {
					this.addFlag(x, y, 81920, (byte) -14);
					this.addFlag(x, y - 1, 1024, (byte) 75);
					this.addFlag(x - 1, y, 4096, (byte) 99);
				}
			}
		}

	}

	/**
	 * Clears the area mask over an orientation-adjusted, clipped rectangle like removeBlockedArea,
	 * but only when garbage is below 2; with 2 or more, the method throws or returns before the
	 * first clear.
	 */
	public void removeBlockedRegion(int x, int y, int width, int height, int orientation, boolean blocksProjectiles, byte garbage) {
		try {
			int flag = 256;
			if (blocksProjectiles) {
				flag += 131072;
			}

			x -= this.xOffset * 213236785;
			y -= this.yOffset * -1374720281;
			int swap;
			// Orientation 1 swaps at once; other values pass through the guard, and only 3 swaps
			// there, so 0 and 2 keep width and height as passed.
			if (orientation != 1) {
				if (garbage >= 2) {
					throw new IllegalStateException();
				}

				if (orientation == 3) {
					if (garbage >= 2) {
						return;
					}

					swap = width;
					width = height;
					height = swap;
				}
			} else {
				swap = width;
				width = height;
				height = swap;
			}

			for (int tileX = x; tileX < x + width; ++tileX) {
				if (garbage >= 2) {
					return;
				}

				if (tileX >= 0) {
					if (garbage >= 2) {
						throw new IllegalStateException();
					}

					if (tileX < this.sizeX * -2137393315) {
						if (garbage >= 2) {
							throw new IllegalStateException();
						}

						for (int tileY = y; tileY < y + height; ++tileY) {
							if (garbage >= 2) {
								throw new IllegalStateException();
							}

							if (tileY >= 0) {
								if (garbage >= 2) {
									throw new IllegalStateException();
								}

								if (tileY < this.sizeY * -1805233665) {
									if (garbage >= 2) {
										throw new IllegalStateException();
									}

									this.clearFlag(tileX, tileY, flag, -294771175);
								}
							}
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.r(" + ')');
		}
	}

	/**
	 * Same effect as addBlockedArea: one area mask, no orientation, clipped tile by tile.
	 */
	public void addWalkBlockArea(int x, int y, int width, int height, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;

		for (int tileX = x; tileX < x + width; ++tileX) {
			if (tileX >= 0 && tileX < this.sizeX * -2137393315) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.addFlag(tileX, tileY, flag, (byte) -23);
					}
				}
			}
		}

	}

	/**
	 * Uses the same projectile flag value and sizeX multiplier as addWalkBlockArea, so its bits
	 * and column range match.
	 */
	public void addRoofArea(int x, int y, int width, int height, boolean blocksProjectiles) {
		int flag = 256;
		if (blocksProjectiles) {
			flag += 131072;
		}

		x -= this.xOffset * 213236785;
		y -= this.yOffset * -1374720281;

		for (int tileX = x; tileX < x + width; ++tileX) {
			// -2137393315 * sizeX is the same product as sizeX * -2137393315, because int
			// multiplication commutes even when it wraps.
			if (tileX >= 0 && tileX < -2137393315 * this.sizeX) {
				for (int tileY = y; tileY < y + height; ++tileY) {
					if (tileY >= 0 && tileY < this.sizeY * -1805233665) {
						this.addFlag(tileX, tileY, flag, (byte) 71);
					}
				}
			}
		}

	}

	/**
	 * Stores width and height in scrambled form, then allocates flags with dimensions multiplied
	 * back out through the same constants every loop uses. Only after that does it call reset,
	 * which needs the array in place because it writes every cell.
	 */
	public CollisionMap(int width, int height) {
		this.sizeX = -194046731 * width;
		this.sizeY = 827698687 * height;
		this.flags = new int[this.sizeX * -2137393315][this.sizeY * -1805233665];
		// 744825171 is the only garbage value for which reset writes anything; any other value
		// would leave a fresh grid of zeros, with no border and no interior bit.
		this.reset(744825171);
	}

	/**
	 * Sets client.clientReady when client.readyState, multiplied out, equals 1. It never clears
	 * the flag, so any other readyState leaves an earlier true in place.
	 */
	static void onClientReady(int garbage) {
		try {
			if (client.readyState * 1951368499 == 1) {
				client.clientReady = true;
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.nx(" + ')');
		}
	}

	/**
	 * Recomputes client.specialRegion from the local player's tile. It starts at 0, is set to the
	 * stored value -248029629 inside either of two boxes, and is put back to 0 when its
	 * multiplied-out value is 1 and the player stands in a third box. A garbage value of -1 or
	 * more makes the guarded branches throw or return, so callers pass -2 or less.
	 */
	static final void updateSpecialRegion(byte garbage) {
		try {
			client.specialRegion = 0;
			// world coordinates of the local player
			int worldX = (RegionData.localPlayer.localX * -389894911 >> 7) + CameraState.lastKey * -854586489;
			// Shifting right by 7 divides the multiplied-out local position by 128 before the
			// stored base is added; a local value of 6400 contributes 50.
			int worldY = -1083525607 * NodeListIterator.instanceCount + (RegionData.localPlayer.localY * 65440413 >> 7);
			// First box: x from 3053 to 3156 and y from 3056 to 3136, all bounds inclusive.
			if (worldX >= 3053) {
				if (garbage >= -1) {
					throw new IllegalStateException();
				}

				if (worldX <= 3156 && worldY >= 3056) {
					if (garbage >= -1) {
						throw new IllegalStateException();
					}

					if (worldY <= 3136) {
						client.specialRegion = -248029629;
					}
				}
			}

			// Second box: x from 3072 to 3118 and y from 9492 to 9535. It sets the same stored
			// value as the first box, so either box alone is enough.
			if (worldX >= 3072 && worldX <= 3118) {
				if (garbage >= -1) {
					throw new IllegalStateException();
				}

				if (worldY >= 9492) {
					if (garbage >= -1) {
						throw new IllegalStateException();
					}

					if (worldY <= 9535) {
						if (garbage >= -1) {
							return;
						}

						client.specialRegion = -248029629;
					}
				}
			}

			// The third box overlaps the first where x is 3139 to 3156 and y is 3056 to 3062. A
			// player at (3145, 3060) is set by the first box and, if the multiplied-out value is
			// 1, put back to 0 here.
			if (-279617941 * client.specialRegion == 1) {
				if (garbage >= -1) {
					throw new IllegalStateException();
				}

				if (worldX >= 3139) {
					if (garbage >= -1) {
						throw new IllegalStateException();
					}

					if (worldX <= 3199) {
						if (garbage >= -1) {
							throw new IllegalStateException();
						}

						if (worldY >= 3008) {
							if (garbage >= -1) {
								throw new IllegalStateException();
							}

							if (worldY <= 3062) {
								if (garbage >= -1) {
									throw new IllegalStateException();
								}

								client.specialRegion = 0;
							}
						}
					}
				}
			}

		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gw.if(" + ')');
		}
	}
}
