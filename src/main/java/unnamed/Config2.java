package unnamed;

/**
 * The shared mixing task: the scheduler runs it every 10 ms, and each run tops up the PCM players
 * registered in its two slots. A failure is logged and ends only the current run.
 */
public class Config2 implements Runnable {

	/**
	 * Volatile, so the mixing thread sees a player as soon as it is stored in a slot; an empty
	 * slot is skipped.
	 */
	volatile CollisionData[] slots = new CollisionData[2];

	Config2() {
	}

	/**
	 * Draws a status message in a black, white-bordered box at the top left of the game view (the
	 * message shown while a region loads); when present is set, the frame is put on screen at once,
	 * since the loop draws no frame until the work in progress is done.
	 */
	static void showStatus(String text, boolean present, int guard) {
		ClippedBitmapFont font = Fonts.defaultFont;
		if (font == null) {
			return;
		}
		// The multipliers decode the viewport origin, and the box starts 4 px inside it.
		int x = -749158239 * client.viewportX + 4;
		int y = 1174058235 * client.viewportY + 4;
		int width = font.textWidth(text) + 8;
		// The 8 adds a 4 px margin on each side; the height covers the ascent only.
		int height = font.ascent + 8;
		Rasterizer2D.fillRect(x, y, width, height, 0);
		Rasterizer2D.drawRect(x, y, width, height, 0xffffff);
		font.drawCentered(text, x + width / 2, y + 4 + font.ascent, 0xffffff, -1);
		if (present && Renderer.canvas != null) {
			Renderer.canvas.plot(0, 0);
		}
	}

	@Override
	public void run() {
		try {
			for (int slot = 0; slot < 2; ++slot) {
				CollisionData player = this.slots[slot];
				if (player != null) {
					player.fillBuffer();
				}
			}
		} catch (Exception e) {
			// Catching here keeps the exception from reaching the scheduler, so the next run still
			// happens.
			ErrorReporter.logCrash((String) null, e, 0);
		}
	}
}
