/*
 * Provides an abstract route strategy whose subclasses implement two step methods, with position
 * and end coordinates held in public fields. It also hosts two static helpers. One draws a
 * blinking sprite at the projected hint-arrow point, and the other classifies characters as word
 * characters.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class Renderer implements RSRouteStrategy {
	public static final int BLOCKED_FLAG = 8192;
	public int posX;
	public int posY;
	public int endX;
	public int endY;

	protected abstract boolean stepRoute(int x, int y, int plane, CollisionMap map, int flags);

	public static RasterBase canvas;

	protected abstract boolean stepRouteSimple(int x, int y, int plane, CollisionMap map);

	protected Renderer() {
	}

	static final void drawDestinationMarker(int offsetX, int offsetY, byte flag) {
		try {
			// Only hint-arrow type 2 draws a marker. Every other type returns at once.
			if (client.hintArrowType * 1689383815 != 2)
				return;
			// Tile coordinates, less a base offset, are shifted left by 7 (scaled by 128) before
			// the arrow's sub-tile offset is added.
			WorldProjection.worldToScreen(
					(client.hintArrowX * -1525015337 - -854586489 * CameraState.lastKey << 7) + client.hintArrowOffsetX * 861413925,
					(-1084314735 * client.hintArrowY - NodeListIterator.instanceCount * -1083525607 << 7)
							+ -1403308811 * client.hintArrowOffsetY,
					client.hintArrowHeight * 1831543250, (byte) -9);
			if (client.projectedX * -1444752263 > -1) {
				if (flag <= 0) {
					throw new IllegalStateException();
				}
				// blink: visible for 10 of every 20 cycles
				if (-1399173809 * client.cycle % 20 < 10) {
					if (flag <= 0) {
						return;
					}
					// The sprite is placed 12 pixels left of and 28 pixels above the projected
					// point. With zero offsets and a projection of (300, 200), it draws at (288,
					// 172).
					TileData.regions[0].draw(offsetX + client.projectedX * -1444752263 - 12,
							offsetY + client.projectedY * -1136866163 - 28);
				}
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gg.ij(" + ')');
		}
	}

	/**
	 * Returns false for ISO control characters and true for letters or digits accepted by
	 * ArchiveInfo.isLetterOrDigit. Any other character is true only if it appears in the
	 * punctuation or symbols tables.
	 */
	public static final boolean isWordChar(char c, byte guard) {
		try {
			if(Character.isISOControl(c)) {
				if(guard <= 12) throw new IllegalStateException();

				return false;
			} else if(ArchiveInfo.isLetterOrDigit(c, 31130866)) {
				if(guard <= 12) throw new IllegalStateException();

				return true;
			} else {
				char[] punctuation = SpecialChars.punctuation;
				for(int i = 0; i < punctuation.length; i++) {
					if(guard <= 12) throw new IllegalStateException();

					if(punctuation[i] == c) return true;
				}

				char[] symbols = SpecialChars.symbols;
				for(int i = 0; i < symbols.length; i++) {
					if(guard <= 12) throw new IllegalStateException();

					if(c == symbols[i]) return true;
				}

				return false;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "gg.h(" + ')');
		}
	}
}
