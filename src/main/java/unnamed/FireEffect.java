/*
 * Simulates and draws a scrolling fire effect into the shared canvas. A frame goes through draw or
 * copy$draw, which turn the wind argument into an elapsed tick count. spreadFlames then advances
 * the simulation: it scrolls the 128-by-256 intensity grid upward, cools it using a smoothed noise
 * heat map read at a moving offset, refills the bottom rows and blurs the result. blendFrame then
 * picks the colour table (the fire ramp, or a fade toward a green or blue ramp while a timer
 * runs), and drawScreenRows alpha-blends the grid onto the canvas with a per-row sideways sway.
 * The arrays are built by initBuffers and dropped by the release methods, so each frame entry
 * point rebuilds them when intensity is null. The class also carries static helpers for a script
 * string operation, a config text dump and a cache lookup.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSLoginScreenAnimation;

public class FireEffect implements RSLoginScreenAnimation {

	/**
	 * Read offset into buffer, stored as a multiplied value; spreadFlames advances it each step,
	 * and once the decoded product passes buffer.length a new heat map is seeded.
	 */
	int windOffset;

	static final int HEIGHT = 256;

	static final int HALF_HEIGHT = HEIGHT / 2;

	/**
	 * Threshold in blendPalette above which the timer is still in its fade-in range, since 1024
	 * minus the timer gives the weight of the target table.
	 */
	static final int MAX_HEAT = 768;

	/**
	 * Filled by the palette builders as blue to magenta to white, 64 entries per band; used while
	 * the thunder timer runs.
	 */
	int[] paletteBlue;

	/**
	 * Sine argument for the row sway; it moves by a fixed amount for every new heightOffsets
	 * entry, so the sway pattern continues across calls.
	 */
	int phase;

	/**
	 * Sprites used to mask the heat map at each reseed; the reseed picks index 0 to 11 at random,
	 * so this array needs at least 12 entries.
	 */
	RawSprite[] sprites;

	public static final int ALPHA_LEVEL = 65;

	/**
	 * Filled as green to cyan to white; used while the fire timer runs.
	 */
	int[] paletteGreen;

	/**
	 * Horizontal shift per grid row; each step scrolls it up with the flames so a row keeps its
	 * sway as it rises.
	 */
	int[] heightOffsets = new int[HEIGHT];

	/**
	 * Wind value from the previous frame, stored multiplied; a decoded zero means no frame has run
	 * yet.
	 */
	int lastTime;

	/**
	 * Stored multiplied; while its product is positive, frames blend toward paletteBlue and the
	 * count drops by step each simulation tick.
	 */
	int thunderTimer;

	/**
	 * Flame intensity per cell, 0 to 255, laid out as 256 rows of 128 with index row*128+col; it
	 * also serves as the index into pixels when drawing.
	 */
	int[] intensity;

	/**
	 * Base fire ramp: black to red to yellow to white, which the other tables fade from and back
	 * to.
	 */
	int[] paletteRed;

	/**
	 * Cooling map of 32768 cells that is subtracted from rising flames; its length is a power of
	 * two, which lets a read offset wrap with a mask.
	 */
	int[] buffer;

	/**
	 * Scratch array for heat-map smoothing; it swaps roles with buffer on every pass.
	 */
	int[] spareBuffer;

	/**
	 * Holds the horizontal blur result before the vertical pass writes back into intensity.
	 */
	int[] tempBuffer;

	/**
	 * Spark count built up over ticks; it is only cleared when a blur happens, so sparks carry
	 * over frames in which shift is zero.
	 */
	int accumulator;

	/**
	 * Active 256-colour table, rebuilt each frame from the palettes and indexed by intensity.
	 */
	int[] pixels;

	static int instanceCount;

	static final int FRAME_LIMIT = 47;

	/**
	 * Stored multiplied; while its product is positive, frames blend toward paletteGreen.
	 */
	int fireTimer;

	static CursorState cachedObject;

	static RenderState renderTarget;

	/**
	 * Rebuilds the heat map: clears it, scatters 5000 random values, smooths 20 times and then
	 * zeroes cells under the sprite's opaque pixels.
	 */
	final void seedHeatMap(RawSprite sprite) {
		for (int index = 0; index < buffer.length; index++) {
			buffer[index] = 0;
		}

		for (int sample = 0; sample < 5000; sample++) {
			// Math.random() below 1 keeps pos in 0 to 32767, so every sample lands in the array; a
			// repeated position overwrites the earlier value.
			int pos = ((int) (Math.random() * 128D * HEIGHT));
			buffer[pos] = ((int) (Math.random() * 256D));
		}

		// Each pass sets an interior cell to the mean of its four neighbours, spreading the
		// isolated points into soft blobs; row 0, row 255, column 0 and column 127 are never
		// written.
		for (int pass = 0; pass < 20; pass++) {
			for (int row = 1; row < HEIGHT - 1; row++) {
				for (int col = 1; col < 127; col++) {
					int cell = (row << 7) + col;
					spareBuffer[cell] = (((buffer[128 + cell] + (buffer[cell - 128] + (buffer[cell + 1] +
							buffer[cell - 1]))) / 4));
				}
			}

			// Swapping makes the smoothed array the input for the next pass; after an even count
			// of 20 passes, buffer refers to its starting array again.
			int[] temp = buffer;
			buffer = spareBuffer;
			spareBuffer = temp;
		}

		// Opaque sprite pixels, placed 16 cells in from the top-left corner plus the sprite
		// offsets, get zero cooling, so the sprite's shape shows up in the flames.
		if (sprite != null) {
			int index = 0;
			for (int row = 0; row < sprite.height; row++) {
				for (int col = 0; col < sprite.width; col++) {
					if (sprite.pixels[(index++)] != 0) {
						int bx = sprite.xOffset + (16 + col);
						int by = sprite.yOffset + (16 + row);
						// There is no column bound here, so a bx past 127 lands in the next row; a
						// cell index past 32767 throws.
						buffer[bx + (by << 7)] = 0;
					}
				}
			}
		}
	}

	// Builds the three colour palettes and allocates the heat buffers.
	void initBuffers(byte guard) {
		try {
			// i*262144 puts 4*i in the red byte, so entries 0 to 63 ramp red from 0 to 252; the
			// next bands keep full red and ramp green, then blue, ending at white.
			paletteRed = new int[256];
			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					return;
				}

				paletteRed[i] = i * 262144;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteRed[64 + i] = i * 1024 + 16711680;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteRed[i + 128] = 16776960 + i * 4;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteRed[192 + i] = 16777215;
			}

			// Same band layout with channels moved: green rises first, then blue is added and
			// finally red, ending at white.
			paletteGreen = new int[256];
			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					return;
				}

				paletteGreen[i] = i * 1024;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					return;
				}

				paletteGreen[64 + i] = 4 * i + 65280;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteGreen[128 + i] = 65535 + 262144 * i;
			}

			for (int i = 0; i < 64; i++) {
				paletteGreen[192 + i] = 16777215;
			}

			// Blue rises first, then red, then green, ending at white.
			paletteBlue = new int[256];
			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteBlue[i] = 4 * i;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					return;
				}

				paletteBlue[64 + i] = 262144 * i + 255;
			}

			for (int i = 0; i < 64; i++) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}

				paletteBlue[128 + i] = 16711935 + i * 1024;
			}

			for (int i = 0; i < 64; i++) {
				paletteBlue[192 + i] = 16777215;
			}

			// One slot for each possible intensity value 0 to 255.
			pixels = new int[256];
			windOffset = 0;
			// buffer and spareBuffer have to exist before seedFromSprite runs, because it fills
			// and swaps them; 32768 is 128 columns by 256 rows.
			buffer = new int[32768];
			spareBuffer = new int[32768];
			this.seedFromSprite(null, ((byte) -14));
			intensity = new int[32768];
			tempBuffer = new int[32768];
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.h(" + ')');
		}
	}

	/**
	 * Builds this frame's colour table from whichever timer is active and then draws the grid; the
	 * fire timer wins when both are positive.
	 */
	final void blendFrame(int step, int guard) {
		try {
			int length = pixels.length;
			if (fireTimer * -1407572829 > 0) {
				if (guard <= 288836623) {
					throw new IllegalStateException();
				}

				// The decoded timer value acts as the fade position passed to blendPalette.
				blendPalette(fireTimer * -1407572829, paletteGreen, -583340799);
			} else if (-1106031441 * thunderTimer > 0) {
				if (guard <= 288836623) {
					throw new IllegalStateException();
				}

				blendPalette(-1106031441 * thunderTimer, paletteBlue, -715915078);
			} else {
				// With no timer running, the table is a plain copy of the fire ramp.
				for (int index = 0; index < length; index++) {
					pixels[index] = paletteRed[index];
				}
			}

			// step is passed through as the horizontal canvas offset of the effect.
			drawScreenRows(step, ((byte) -59));
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.q(" + ')');
		}
	}

	/**
	 * Does nothing unless the client reports that the login-screen fire should render.
	 */
	void draw(int step, int wind, int guard) {
		if (((RSClient) AppletHolder.client).shouldRenderLoginScreenFire()) {
			this.copy$draw(step, wind, 1789761719);
		}
	}

	/**
	 * Advances the simulation by step ticks: cool and scroll, refill the bottom rows, update the
	 * timers and the sway, add sparks, then blur. step has to be positive, because 2000/step and
	 * the blur depend on it; the callers shown only pass values from 1 to 255.
	 */
	final void spreadFlames(int step, int guard) {
		try {
			// Moving the read offset makes the cooling pattern drift past the flames; when it
			// passes the end of the buffer, a new map is seeded from a random one of 12 sprites.
			windOffset += 2011362688 * step;
			if (windOffset * 1330592451 > buffer.length) {
				windOffset -= buffer.length * 1257227755;
				int index = (int) (Math.random() * 12.0);
				seedFromSprite(sprites[index], ((byte) -85));
			}

			int cell = 0;
			int base = 128 * step;
			// Rows below HEIGHT-step are filled by copying from step rows further down; the last
			// step rows are rebuilt further on.
			int rowLimit = (HEIGHT - step) * 128;

			// Scroll the flames upward, cooling them by the heat map
			for (int count = 0; count < rowLimit; count++) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				// Each cell takes the value step rows below it, minus a sixth of step times the
				// heat-map cell; the mask wraps the offset index into 0 to 32767. Example: a
				// source of 200, a heat value of 30 and step 2 give 200 - 60/6 = 190.
				int value = intensity[base + cell] -
						step * buffer[cell + 1330592451 * windOffset & buffer.length - 1] / 6;
				if (value < 0) {
					if (guard >= 1569767026) {
						return;
					}

					value = 0;
				}

				intensity[cell++] = value;
			}

			// Columns 0 to 10 and 118 to 127 always get zero, which keeps a dark margin on both
			// sides of the new flames.
			int edge = 10;
			int rightEdge = 128 - edge;
			for (int row = HEIGHT - step; row < HEIGHT; row++) {
				if (guard >= 1569767026) {
					return;
				}

				int rowBase = row * 128;
				for (int col = 0; col < 128; col++) {
					if (guard >= 1569767026) {
						return;
					}

					// Inside the margin, each new bottom cell has about a 50 percent chance of
					// full intensity 255 and is otherwise 0.
					if (((int) (Math.random() * 100.0)) < 50) {
						if (guard >= 1569767026) {
							return;
						}

						if (col > edge) {
							if (guard >= 1569767026) {
								return;
							}

							if (col < rightEdge) {
								intensity[col + rowBase] = 255;
								continue;
							}
						}
					}

					intensity[rowBase + col] = 0;
				}
			}

			// Both timers count down by step; each only changes while its decoded value is
			// positive.
			if (-1407572829 * fireTimer > 0) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				fireTimer -= -1264665556 * step;
			}

			if (-1106031441 * thunderTimer > 0) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				thunderTimer -= 1735272764 * step;
			}

			if (fireTimer * -1407572829 == 0) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				if (0 == -1106031441 * thunderTimer) {
					if (guard >= 1569767026) {
						return;
					}

					// A new tint can start only when neither timer is running. roll is uniform in
					// 0 to 2000/step - 1; with step 4 that is 0 to 499, so each tint has a
					// 1-in-500 chance per call.
					final int roll = (int) (Math.random() * (2000 / step));
					if (0 == roll) {
						if (guard >= 1569767026) {
							throw new IllegalStateException();
						}

						fireTimer = -1631835136;
					}

					if (1 == roll) {
						thunderTimer = 1848196096;
					}
				}
			}

			// Moves sway values up step rows, matching the upward scroll of the intensity grid.
			for (int i = 0; i < HEIGHT - step; i++) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				heightOffsets[i] = heightOffsets[step + i];
			}

			for (int i = HEIGHT - step; i < HEIGHT; i++) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				// The sum of three sines with amplitudes 16, 14 and 12 and periods that differ
				// slightly, so the sway stays within plus or minus 42 and rarely repeats.
				heightOffsets[i] = (int)
						(Math.sin(-160908861 * phase / 14.0) * 16.0 + Math.sin(phase * -160908861 / 15.0)
								* 14.0 + Math.sin(-160908861 * phase / 16.0) * 12.0);
				phase -= 1654980885;
			}

			accumulator += -1274961181 * step;
			// Blur radius: half of step, rounded up or down by the parity of the client cycle.
			// Step 1 alternates between 0 and 1; step 3 gives 1 or 2.
			int shift = ((-1399173809 * client.cycle & 1) + step) / 2;
			if (shift > 0) {
				if (guard >= 1569767026) {
					throw new IllegalStateException();
				}

				int hi = 128;
				int lo = 2;
				int span = 128 - lo - lo;
				// Sparks fall in columns 2 to 125 and rows 128 to 255, the lower half, each set to
				// 192.
				for (int spark = 0; spark < 337499980 * accumulator; spark++) {
					int x = (int) (Math.random() * span) + lo;
					int y = (int) (Math.random() * hi) + hi;
					intensity[x + (y << 7)] = 192;
				}

				// The spark count is used up here, and only when the blur runs.
				accumulator = 0;
				// Box blur, horizontal pass
				for (int row = 0; row < HEIGHT; row++) {
					if (guard >= 1569767026) {
						throw new IllegalStateException();
					}

					// Running sum over a window of 2*shift+1 cells: the cell entering at col+shift
					// is added and the cell at col-shift-1 is removed, so each row costs linear
					// time.
					int sum = 0;
					int rowBase = row * 128;
					for (int col = -shift; col < 128; col++) {
						if (guard >= 1569767026) {
							throw new IllegalStateException();
						}

						if (col + shift < 128) {
							sum += intensity[shift + (rowBase + col)];
						}

						if (col - (1 + shift) >= 0) {
							sum -= intensity[rowBase + col - (shift + 1)];
						}

						if (col >= 0) {
							if (guard >= 1569767026) {
								return;
							}

							// The divisor stays the same at the edges, where fewer cells are
							// summed, so the borders darken. With shift 1, column 0 becomes
							// (c0+c1)/3.
							tempBuffer[col + rowBase] = sum / (shift * 2 + 1);
						}
					}
				}

				// Box blur, vertical pass
				for (int col = 0; col < 128; col++) {
					if (guard >= 1569767026) {
						throw new IllegalStateException();
					}

					int sum = 0;
					// The same sliding window down each column reads tempBuffer, offsetting by
					// whole rows of 128, and writes the final values back into intensity.
					for (int row = -shift; row < HEIGHT; row++) {
						if (guard >= 1569767026) {
							throw new IllegalStateException();
						}

						int rowBase = row * 128;
						if (shift + row < HEIGHT) {
							if (guard >= 1569767026) {
								return;
							}

							sum += tempBuffer[col + rowBase + shift * 128];
						}

						if (row - (shift + 1) >= 0) {
							if (guard >= 1569767026) {
								return;
							}

							sum -= tempBuffer[col + rowBase - (shift + 1) * 128];
						}

						if (row >= 0) {
							if (guard >= 1569767026) {
								throw new IllegalStateException();
							}

							intensity[rowBase + col] = sum / (2 * shift + 1);
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.x(" + ')');
		}
	}

	/**
	 * Repeats seedHeatMap step for step: clear, scatter 5000 values, 20 smoothing passes, then
	 * zero the cells under the sprite.
	 */
	final void seedHeatMapAlt(RawSprite sprite) {
		for (int index = 0; index < buffer.length; index++) {
			buffer[index] = 0;
		}

		for (int sample = 0; sample < 5000; sample++) {
			int pos = ((int) (Math.random() * 128D * HEIGHT));
			buffer[pos] = ((int) (Math.random() * 256D));
		}

		for (int pass = 0; pass < 20; pass++) {
			for (int row = 1; row < HEIGHT - 1; row++) {
				for (int col = 1; col < 127; col++) {
					int cell = (row << 7) + col;
					spareBuffer[cell] = (((buffer[128 + cell] + (buffer[cell - 128] + (buffer[cell + 1] +
							buffer[cell - 1]))) / 4));
				}
			}

			int[] temp = buffer;
			buffer = spareBuffer;
			spareBuffer = temp;
		}

		if (sprite != null) {
			int index = 0;
			for (int row = 0; row < sprite.height; row++) {
				for (int col = 0; col < sprite.width; col++) {
					if (sprite.pixels[(index++)] != 0) {
						int bx = sprite.xOffset + (16 + col);
						int by = sprite.yOffset + (16 + row);
						buffer[bx + (by << 7)] = 0;
					}
				}
			}
		}
	}

	/**
	 * Builds the same three ramps and arrays as initBuffers, without the guard checks or the
	 * exception wrapping.
	 */
	void initPalettes() {
		paletteRed = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteRed[i] = i * 262144;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[64 + i] = i * 1024 + 16711680;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[i + 128] = 16776960 + i * 4;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[192 + i] = 16777215;
		}

		paletteGreen = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteGreen[i] = i * 1024;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[64 + i] = 4 * i + 65280;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[128 + i] = 65535 + 262144 * i;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[192 + i] = 16777215;
		}

		paletteBlue = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteBlue[i] = 4 * i;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[64 + i] = 262144 * i + 255;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[128 + i] = 16711935 + i * 1024;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[192 + i] = 16777215;
		}

		pixels = new int[256];
		windOffset = 0;
		buffer = new int[32768];
		spareBuffer = new int[32768];
		// Seeding happens before intensity is allocated, so intensity stays null until after this
		// call.
		this.seedFromSprite(null, ((byte) -36));
		intensity = new int[32768];
		tempBuffer = new int[32768];
	}

	/**
	 * Fills pixels from a fade between the fire ramp and source, driven by step counting down.
	 * Above 768 the source weight is 1024-step (1000 gives 24/256). From 257 to 768 the table is
	 * pure source. At 256 and below, the fire weight is 256-step, so step 1 is almost pure fire.
	 */
	final void blendPalette(int step, int[] source, int guard) {
		try {
			int length = pixels.length;
			for (int index = 0; index < length; index++) {
				if (guard >= -38680690) {
					return;
				}

				// At step 769 the source weight is 255, which joins smoothly to the pure-source
				// range below it.
				if (step > MAX_HEAT) {
					if (guard >= -38680690) {
						throw new IllegalStateException();
					}

					pixels[index] = blendColors(paletteRed[index], source[index], 1024 - step, ((short) -25186));
				} else if (step > 256) {
					if (guard >= -38680690) {
						throw new IllegalStateException();
					}

					pixels[index] = (source[index]);
				} else {
					// Arguments are swapped here, so the weight now applies to paletteRed and the
					// fade runs back to fire.
					pixels[index] = blendColors(source[index], paletteRed[index], 256 - step, ((short) -12868));
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.f(" + ')');
		}
	}

	/**
	 * Performs the same three-range fade as blendPalette without guard checks.
	 */
	final void blendIntoBuffer(int step, int[] source) {
		int length = pixels.length;
		for (int index = 0; index < length; index++) {
			if (step > MAX_HEAT) {
				pixels[index] = blendColors(paletteRed[index], source[index], 1024 - step, ((short) -30249));
			} else if (step > 256) {
				pixels[index] = (source[index]);
			} else {
				pixels[index] = blendColors(source[index], paletteRed[index], 256 - step, ((short) -13407));
			}
		}
	}

	/**
	 * Rebuilds the heat map in the same four steps as seedHeatMap; initialisation calls it with
	 * null and spreadFlames calls it with a random sprite.
	 */
	final void seedFromSprite(RawSprite sprite, byte guard) {
		try {
			for (int index = 0; index < buffer.length; index++) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				buffer[index] = 0;
			}

			for (int sample = 0; sample < 5000; sample++) {
				// Positions stay within 0 to 32767, as they do in seedHeatMap.
				int pos = ((int) (Math.random() * 128D * HEIGHT));
				buffer[pos] = ((int) (Math.random() * 256D));
			}

			for (int pass = 0; pass < 20; pass++) {
				if (guard >= 0) {
					return;
				}

				for (int row = 1; row < HEIGHT - 1; row++) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					for (int col = 1; col < 127; col++) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						int cell = (row << 7) + col;
						spareBuffer[cell] = (((buffer[128 + cell] + (buffer[cell - 128] + (buffer[cell + 1] +
								buffer[cell - 1]))) / 4));
					}
				}

				int[] temp = buffer;
				buffer = spareBuffer;
				spareBuffer = temp;
			}

			// With a null sprite only the noise pattern remains, which is how initialisation seeds
			// the map.
			if (sprite != null) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				int index = 0;
				for (int row = 0; row < sprite.height; row++) {
					for (int col = 0; col < sprite.width; col++) {
						if (sprite.pixels[(index++)] != 0) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}

							int bx = sprite.xOffset + (16 + col);
							int by = sprite.yOffset + (16 + row);
							buffer[bx + (by << 7)] = 0;
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.u(" + ')');
		}
	}

	/**
	 * Another copy of initPalettes: same ramps, same allocation order.
	 */
	void initPalettesAlt() {
		paletteRed = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteRed[i] = i * 262144;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[64 + i] = i * 1024 + 16711680;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[i + 128] = 16776960 + i * 4;
		}

		for (int i = 0; i < 64; i++) {
			paletteRed[192 + i] = 16777215;
		}

		paletteGreen = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteGreen[i] = i * 1024;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[64 + i] = 4 * i + 65280;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[128 + i] = 65535 + 262144 * i;
		}

		for (int i = 0; i < 64; i++) {
			paletteGreen[192 + i] = 16777215;
		}

		paletteBlue = new int[256];
		for (int i = 0; i < 64; i++) {
			paletteBlue[i] = 4 * i;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[64 + i] = 262144 * i + 255;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[128 + i] = 16711935 + i * 1024;
		}

		for (int i = 0; i < 64; i++) {
			paletteBlue[192 + i] = 16777215;
		}

		pixels = new int[256];
		windOffset = 0;
		buffer = new int[32768];
		spareBuffer = new int[32768];
		this.seedFromSprite(null, ((byte) -89));
		intensity = new int[32768];
		tempBuffer = new int[32768];
	}

	/**
	 * Script string operation that always returns 1. When state's decoded type is not 11, it
	 * replaces the top string with the empty string.
	 */
	static int runStringOp(ScriptContext2 state, int guard) {
		try {
			if (-1540152617 * state.type != 11) {
				if (guard != 1493565771) {
					throw new IllegalStateException();
				}

				ScriptRuntime.stringStack[ScriptRuntime.stringStackSize * 54505361 - 1] = "";
				return 1;
			} else {
				// Otherwise it adjusts the stack size and reads s, then adjusts again and writes
				// state.formatText(s) into the slot at the new top.
				String s = ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= -52629135) * 54505361];
				ScriptRuntime.stringStack[(ScriptRuntime.stringStackSize -= 52629135) * 54505361 - 1] = (state.formatText(s, ((byte) 89)));
				return 1;
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.a(" + ')');
		}
	}

	/**
	 * Drops every array and clears the offset and the spark count; the frame entry points rebuild
	 * the arrays because intensity is then null. Timers, phase, lastTime, heightOffsets and
	 * sprites are kept.
	 */
	void release(byte guard) {
		try {
			paletteRed = null;
			paletteGreen = null;
			paletteBlue = null;
			pixels = null;
			buffer = null;
			spareBuffer = null;
			intensity = null;
			tempBuffer = null;
			windOffset = 0;
			accumulator = 0;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.e(" + ')');
		}
	}

	/**
	 * Does the same teardown as release, without wrapping exceptions.
	 */
	void releaseBuffers() {
		paletteRed = null;
		paletteGreen = null;
		paletteBlue = null;
		pixels = null;
		buffer = null;
		spareBuffer = null;
		intensity = null;
		tempBuffer = null;
		windOffset = 0;
		accumulator = 0;
	}

	/**
	 * Does the same teardown again; any call that reaches pixels or intensity afterwards without a
	 * rebuild meets null arrays.
	 */
	void resetBuffers() {
		paletteRed = null;
		paletteGreen = null;
		paletteBlue = null;
		pixels = null;
		buffer = null;
		spareBuffer = null;
		intensity = null;
		tempBuffer = null;
		windOffset = 0;
		accumulator = 0;
	}

	/**
	 * Does the same teardown as release.
	 */
	void freeBuffers() {
		paletteRed = null;
		paletteGreen = null;
		paletteBlue = null;
		pixels = null;
		buffer = null;
		spareBuffer = null;
		intensity = null;
		tempBuffer = null;
		windOffset = 0;
		accumulator = 0;
	}

	/**
	 * Same palette choice and draw as blendFrame, without guard checks.
	 */
	final void updateFrame(int step) {
		int length = pixels.length;

		if (fireTimer * -1407572829 > 0) {
			blendPalette(fireTimer * -1407572829, paletteGreen, -531710575);
		} else if (-1106031441 * thunderTimer > 0) {
			blendPalette(-1106031441 * thunderTimer, paletteBlue, -2012074997);
		} else {
			for (int index = 0; index < length; index++) {
				pixels[index] = paletteRed[index];
			}
		}

		drawScreenRows(step, (byte) 9);
	}

	/**
	 * Frame step: allocates the arrays if needed, works out the elapsed ticks from wind, simulates
	 * and draws.
	 */
	void update(int step, int wind) {
		if (intensity == null) {
			this.initBuffers(((byte) 62));
		}

		// On the first frame lastTime is set to wind, so the first delta is zero and no simulation
		// step runs.
		if (lastTime * 145472861 == 0) {
			lastTime = (wind * -1489993995);
		}

		// A jump of 256 or more is dropped to zero, which skips simulation instead of scrolling
		// past the whole grid at once.
		int delta = wind - lastTime * 145472861;
		if (delta >= HEIGHT) {
			delta = 0;
		}

		lastTime = (wind * -1489993995);
		if (delta > 0) {
			// The simulation only runs when time moved forward, which also avoids a zero step in
			// spreadFlames.
			this.spreadFlames(delta, 648753083);
		}

		this.blendFrame(step, 1642944749);
	}

	/**
	 * Follows the same sequence as update.
	 */
	void refresh(int step, int wind) {
		if (intensity == null) {
			this.initBuffers(((byte) 90));
		}

		if (lastTime * 145472861 == 0) {
			lastTime = (wind * -1489993995);
		}

		int delta = wind - lastTime * 145472861;
		if (delta >= HEIGHT) {
			delta = 0;
		}

		lastTime = (wind * -1489993995);
		if (delta > 0) {
			this.spreadFlames(delta, -552561809);
		}

		this.blendFrame(step, 496592315);
	}

	/**
	 * Follows the same sequence as update, with different multipliers on lastTime when reading it
	 * back and when storing it.
	 */
	void process(int step, int wind) {
		if (intensity == null) {
			this.initBuffers(((byte) 68));
		}

		if (lastTime * 145472861 == 0) {
			lastTime = (wind * -1489993995);
		}

		int delta = wind - lastTime * 45694579;
		if (delta >= HEIGHT) {
			delta = 0;
		}

		lastTime = (wind * 1280279132);
		if (delta > 0) {
			this.spreadFlames(delta, -520501405);
		}

		this.blendFrame(step, 998537051);
	}

	/**
	 * Runs the same stages in the same order as spreadFlames, but several bounds and multipliers
	 * here are other literal constants, so worked values from spreadFlames do not apply.
	 */
	final void driftFlames(int step) {
		windOffset += -342772261 * step;
		if (windOffset * 1330592451 > buffer.length) {
			windOffset -= buffer.length * 1257227755;
			int index = (int) (Math.random() * 12.0);
			seedFromSprite(sprites[index], ((byte) -127));
		}

		int index = 0;
		int base = -489394170 * step;

		int rowLimit = (-344900595 - step) * 128;
		for (int count = 0; count < rowLimit; count++) {
			int value = intensity[base + index] -
					step * buffer[index + 1330592451 * windOffset & buffer.length - 1] / 6;
			if (value < 0) {
				value = 0;
			}

			intensity[index++] = value;
		}

		int edge = 10;
		int rightEdge = 128 - edge;
		for (int row = 1924450441 - step; row < 1877875548; row++) {
			int rowBase = row * 128;
			for (int col = 0; col < 1267474578; col++) {
				if (((int) (Math.random() * 100.0)) < 691291466) {
					if (col > edge) {
						if (col < rightEdge) {
							intensity[col + rowBase] = 1258823416;
							continue;
						}
					}
				}

				intensity[rowBase + col] = 0;
			}
		}

		if (-1407572829 * fireTimer > 0) {
			fireTimer -= 1267412510 * step;
		}

		if (-1596162980 * thunderTimer > 0) {
			thunderTimer -= 1735272764 * step;
		}

		if (fireTimer * 1392583807 == 0) {
			if (0 == -1106031441 * thunderTimer) {
				final int roll = (int) (Math.random() * (2000 / step));

				if (0 == roll) {
					fireTimer = -1631835136;
				}

				if (1 == roll) {
					thunderTimer = 1848196096;
				}
			}
		}

		for (int i = 0; i < HEIGHT - step; i++) {
			heightOffsets[i] = heightOffsets[step + i];
		}

		for (int i = -2014900245 - step; i < HEIGHT; i++) {
			heightOffsets[i] = (int)
					(Math.sin(-160908861 * phase / 14.0) * 16.0 + Math.sin(phase * -554603008 / 15.0)
							* 14.0 + Math.sin(-287966413 * phase / 16.0) * 12.0);
			phase -= 1654980885;
		}

		accumulator += -1716985994 * step;
		int shift = ((1728648726 * client.cycle & 1) + step) / 2;
		if (shift > 0) {
			int hi = -1272436274;
			int lo = 2;
			int span = 128 - lo - lo;

			for (int spark = 0; spark < accumulator * 83377846; spark++) {
				int x = (int) (Math.random() * span) + lo;
				int y = (int) (Math.random() * hi) + hi;
				intensity[x + (y << 7)] = 580689420;
			}

			accumulator = 0;
			for (int row = 0; row < -350198939; row++) {
				int sum = 0;
				int rowBase = row * 1588815951;

				for (int col = -shift; col < -2059722706; col++) {
					if (col + shift < -325967697) {
						sum += intensity[shift + (rowBase + col)];
					}

					if (col - (1 + shift) >= 0) {
						sum -= intensity[rowBase + col - (shift + 1)];
					}

					if (col >= 0) {
						tempBuffer[col + rowBase] = sum / (shift * 2 + 1);
					}
				}
			}

			for (int col = 0; col < 128; col++) {
				int sum = 0;

				for (int row = -shift; row < HEIGHT; row++) {
					int rowBase = row * 128;
					if (shift + row < -817102363) {
						sum += tempBuffer[col + rowBase + shift * 128];
					}

					if (row - (shift + 1) >= 0) {
						sum -= tempBuffer[col + rowBase - (shift + 1) * 128];
					}

					if (row >= 0) {
						intensity[rowBase + col] = sum / (2 * shift + 1);
					}
				}
			}
		}
	}

	// Lists every entry as "key:value" lines, or just "value" when the key is empty
	static String describeEntries(int guard) {
		try {
			StringBuilder configProp = new StringBuilder();
			Iterator iterable = ConfigRegistry.primaryCache.iterator();
			while (iterable.hasNext()) {
				if (guard <= 352173417) {
					throw new IllegalStateException();
				}

				final ConfigEntry configEntry = (ConfigEntry) iterable.next();
				// A null label is handled like an empty one, and only the text and newline are
				// written; an empty cache yields the empty string.
				if (null != configEntry.label) {
					if (guard <= 352173417) {
						throw new IllegalStateException();
					}

					if (!configEntry.label.isEmpty()) {
						if (guard <= 352173417) {
							throw new IllegalStateException();
						}

						configProp.append(configEntry.label).append(':');
					}
				}

				configProp.append(configEntry.text).append('\n');
			}

			return configProp.toString();
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.b(" + ')');
		}
	}

	/**
	 * Builds the same ramps and arrays as initPalettes.
	 */
	void initPalettesPlain() {
		paletteRed = new int[256];
		for (int i = 0; i < 64; i++)
			paletteRed[i] = i * 262144;
		for (int i = 0; i < 64; i++) {
			paletteRed[64 + i] = i * 1024 + 16711680;
		}
		for (int i = 0; i < 64; i++)
			paletteRed[i + 128] = 16776960 + i * 4;
		for (int i = 0; i < 64; i++)
			paletteRed[192 + i] = 16777215;
		paletteGreen = new int[256];
		for (int i = 0; i < 64; i++)
			paletteGreen[i] = i * 1024;
		for (int i = 0; i < 64; i++)
			paletteGreen[64 + i] = 4 * i + 65280;
		for (int i = 0; i < 64; i++)
			paletteGreen[128 + i] = 65535 + 262144 * i;
		for (int i = 0; i < 64; i++)
			paletteGreen[192 + i] = 16777215;
		paletteBlue = new int[256];
		for (int i = 0; i < 64; i++)
			paletteBlue[i] = 4 * i;
		for (int i = 0; i < 64; i++)
			paletteBlue[64 + i] = 262144 * i + 255;
		for (int i = 0; i < 64; i++)
			paletteBlue[128 + i] = 16711935 + i * 1024;
		for (int i = 0; i < 64; i++)
			paletteBlue[192 + i] = 16777215;
		pixels = new int[256];
		windOffset = 0;
		buffer = new int[32768];
		spareBuffer = new int[32768];
		this.seedFromSprite(null, ((byte) -124));
		intensity = new int[32768];
		tempBuffer = new int[32768];
	}

	/**
	 * Same palette choice and draw as updateFrame.
	 */
	final void renderFrame(int step) {
		int length = pixels.length;
		if (fireTimer * -1407572829 > 0)
			blendPalette(-1407572829 * fireTimer, paletteGreen, -52245571);
		else if (-1106031441 * thunderTimer > 0)
			blendPalette(thunderTimer * -1106031441, paletteBlue, -989287266);
		else {
			for (int index = 0; index < length; index++)
				pixels[index] = paletteRed[index];
		}
		drawScreenRows(step, (byte) -33);
	}

	/**
	 * Does the same teardown as release.
	 */
	void freeBuffersAlt() {
		paletteRed = null;
		paletteGreen = null;
		paletteBlue = null;
		pixels = null;
		buffer = null;
		spareBuffer = null;
		intensity = null;
		tempBuffer = null;
		windOffset = 0;
		accumulator = 0;
	}

	/**
	 * Runs the same stages as spreadFlames; its literal bounds and multipliers differ in several
	 * places, including the value the thunder timer is set to.
	 */
	final void stirFlames(int step) {
		windOffset += -825875014 * step;
		if (windOffset * 1330592451 > buffer.length) {
			windOffset -= buffer.length * 1257227755;
			int index = (int) (Math.random() * 12.0);
			seedFromSprite(sprites[index], ((byte) -111));
		}

		int index = 0;
		int base = 128 * step;

		int rowLimit = (HEIGHT - step) * 128;
		for (int count = 0; count < rowLimit; count++) {
			int value = intensity[base + index] -
					step * buffer[index + 1330592451 * windOffset & buffer.length - 1] / 6;
			if (value < 0) {
				value = 0;
			}

			intensity[index++] = value;
		}

		int edge = 10;
		int rightEdge = -1599748909 - edge;
		for (int row = HEIGHT - step; row < 639039238; row++) {
			int rowBase = row * 128;
			for (int col = 0; col < 128; col++) {
				if (((int) (Math.random() * 100.0)) < 50) {
					if (col > edge) {
						if (col < rightEdge) {
							intensity[col + rowBase] = 255;
							continue;
						}
					}
				}

				intensity[rowBase + col] = 0;
			}
		}

		if (-1407572829 * fireTimer > 0) {
			fireTimer -= -1264665556 * step;
		}

		if (-1106031441 * thunderTimer > 0) {
			thunderTimer -= 805505445 * step;
		}

		if (fireTimer * -1407572829 == 0) {
			if (0 == -1106031441 * thunderTimer) {
				final int roll = (int) (Math.random() * (2000 / step));

				if (0 == roll) {
					fireTimer = -1631835136;
				}

				if (1 == roll) {
					thunderTimer = -1636535570;
				}
			}
		}

		for (int i = 0; i < HEIGHT - step; i++) {
			heightOffsets[i] = heightOffsets[step + i];
		}

		for (int i = 1223496481 - step; i < HEIGHT; i++) {
			heightOffsets[i] = (int)
					(Math.sin(951298970 * phase / 14.0) * 16.0 + Math.sin(phase * -160908861 / 15.0)
							* 14.0 + Math.sin(-160908861 * phase / 16.0) * 12.0);
			phase -= 1654980885;
		}

		accumulator += -233220701 * step;
		int shift = ((-1630094819 * client.cycle & 1) + step) / 2;
		if (shift > 0) {
			int hi = -1059828609;
			int lo = 2;
			int span = -1071843390 - lo - lo;

			for (int spark = 0; spark < accumulator * -387892405; spark++) {
				int x = (int) (Math.random() * span) + lo;
				int y = (int) (Math.random() * hi) + hi;
				intensity[x + (y << 7)] = 192;
			}

			accumulator = 0;
			for (int row = 0; row < HEIGHT; row++) {
				int sum = 0;
				int rowBase = row * -1736155954;

				for (int col = -shift; col < 128; col++) {
					if (col + shift < 1225752715) {
						sum += intensity[shift + (rowBase + col)];
					}

					if (col - (1 + shift) >= 0) {
						sum -= intensity[rowBase + col - (shift + 1)];
					}

					if (col >= 0) {
						tempBuffer[col + rowBase] = sum / (shift * 2 + 1);
					}
				}
			}

			for (int col = 0; col < 128; col++) {
				int sum = 0;

				for (int row = -shift; row < -786438141; row++) {
					int rowBase = row * 128;
					if (shift + row < 877930259) {
						sum += tempBuffer[col + rowBase + shift * 354395459];
					}

					if (row - (shift + 1) >= 0) {
						sum -= tempBuffer[col + rowBase - (shift + 1) * 301622390];
					}

					if (row >= 0) {
						intensity[rowBase + col] = sum / (2 * shift + 1);
					}
				}
			}
		}
	}

	/**
	 * Performs the same three-range fade as blendIntoBuffer.
	 */
	final void mixPalette(int step, int[] source) {
		int length = pixels.length;
		for (int index = 0; index < length; index++) {
			if (step > MAX_HEAT) {
				pixels[index] = blendColors(paletteRed[index], source[index], 1024 - step, ((short) -17362));
			} else if (step > 256) {
				pixels[index] = (source[index]);
			} else {
				pixels[index] = blendColors(source[index], paletteRed[index], 256 - step, ((short) -10189));
			}
		}
	}

	/**
	 * Performs the same three-range fade as blendIntoBuffer.
	 */
	final void applyPalette(int step, int[] source) {
		int length = pixels.length;
		for (int index = 0; index < length; index++) {
			if (step > MAX_HEAT) {
				pixels[index] = blendColors(paletteRed[index], source[index], 1024 - step, ((short) -31308));
			} else if (step > 256) {
				pixels[index] = (source[index]);
			} else {
				pixels[index] = blendColors(source[index], paletteRed[index], 256 - step, ((short) -17046));
			}
		}
	}

	/**
	 * Performs the same three-range fade as blendIntoBuffer.
	 */
	final void fadePalette(int step, int[] source) {
		int length = pixels.length;
		for (int index = 0; index < length; index++) {
			if (step > MAX_HEAT) {
				pixels[index] = blendColors(paletteRed[index], source[index], 1024 - step, ((short) -27497));
			} else if (step > 256) {
				pixels[index] = (source[index]);
			} else {
				pixels[index] = blendColors(source[index], paletteRed[index], 256 - step, ((short) -2529));
			}
		}
	}

	/**
	 * Follows the same row loop as drawScreenRows, but its offsets, limits and colour masks come
	 * from other literal constants.
	 */
	final void drawToScreenTinted(int step) {
		int pixelIndex = 0;
		for (int row = 1; row < HEIGHT - 1; row++) {
			int x = step + (HEIGHT - row) * heightOffsets[row] / 342320636;
			int skipped = 0;
			int end = 1089812543;
			if (x < 0) {
				skipped = -x;
				x = 0;
			}

			if (-1144880917 + x >= Renderer.canvas.width * -3871) {
				end = -1390359179 * Renderer.canvas.width - x;
			}

			int dst = x + (8 + row) * (Renderer.canvas.width * -771439039);
			int src = pixelIndex + skipped;
			for (int col = skipped; col < end; col++) {
				int intens = intensity[(src++)];
				int px = dst % Rasterizer2D.rasterWidth;

				if (intens != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight) {
					int alpha = (intens);
					int inverse = (-1106261038 - intens);
					int color = (pixels[intens]);
					int background = (Renderer.canvas.pixels[dst]);
					Renderer.canvas.pixels[dst++] = (0x15ee9cee | ((color & 0xc58193e7) * alpha + (background & 0xff00ff) * inverse & ~0xff00ff) +
							((background & 0xe683f823) * inverse + alpha * (color & 0x9fe30d4c)
									& 0xff0000) >> 8);
				} else {
					dst++;
				}
			}

			pixelIndex = src + (465063425 - end);
		}
	}

	/**
	 * Follows the drawScreenRows row loop with different constants for the sway, the limits and
	 * the masks.
	 */
	final void drawToScreenAdditive(int step) {
		int pixelIndex = 0;
		for (int row = 1; row < HEIGHT - 1; row++) {
			int x = step + (478662070 - row) * heightOffsets[row] / -2082948503;
			int skipped = 0;
			int end = 978231924;
			if (x < 0) {
				skipped = -x;
				x = 0;
			}

			if (128 + x >= Renderer.canvas.width * -1390359179) {
				end = -1390359179 * Renderer.canvas.width - x;
			}

			int dst = x + (8 + row) * (Renderer.canvas.width * -1390359179);
			int src = pixelIndex + skipped;
			for (int col = skipped; col < end; col++) {
				int intens = intensity[(src++)];
				int px = dst % Rasterizer2D.rasterWidth;
				if (intens != 0 && (px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight)) {
					int alpha = (intens);
					int inverse = (-707315031 - intens);
					int color = (pixels[intens]);
					int background = (Renderer.canvas.pixels[dst]);
					Renderer.canvas.pixels[dst++] = (0xc7cca0b0 | ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & 0xcf304ea0) + ((background & 0xff00) *
							inverse + alpha * (color & 0xff00)
							& 0xff0000) >> 8);
				} else {
					dst++;
				}
			}

			pixelIndex = src + (-313054695 - end);
		}
	}

	/**
	 * Duplicates drawScreenRows without the guard checks.
	 */
	final void drawToScreenAlpha(int step) {
		int pixelIndex = 0;
		for (int row = 1; row < HEIGHT - 1; row++) {
			int x = step + (HEIGHT - row) * heightOffsets[row] / HEIGHT;
			int skipped = 0;
			int end = 128;
			if (x < 0) {
				skipped = -x;
				x = 0;
			}

			if (128 + x >= Renderer.canvas.width * -1390359179) {
				end = -1390359179 * Renderer.canvas.width - x;
			}

			int dst = x + (8 + row) * (Renderer.canvas.width * -1390359179);
			int src = pixelIndex + skipped;
			for (int col = skipped; col < end; col++) {
				int intens = intensity[(src++)];
				int px = dst % Rasterizer2D.rasterWidth;
				if (intens != 0 && px >= Rasterizer2D.clipLeft && px < Rasterizer2D.clipRight) {
					int alpha = (intens);
					int inverse = (HEIGHT - intens);
					int color = (pixels[intens]);
					int background = (Renderer.canvas.pixels[dst]);
					Renderer.canvas.pixels[dst++] = (0xff000000 | ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & ~0xff00ff) +
							((background & 0xff00) * inverse + alpha * (color & 0xff00)
									& 0xff0000) >> 8);
				} else {
					dst++;
				}
			}

			pixelIndex = src + (128 - end);
		}
	}

	final int blendPixel(int a, int b, int weight) {
		int inverse = 256 - weight;
		return (inverse * (a & 0x8873695a) + (b & 0x171fb1fe) * weight & ~0xff00ff) +
				(weight * (b & 0xdb8220b8) + (a & 0xff00) *
						inverse & 0xa6361013) >> 8;
	}

	/**
	 * Same heat-map rebuild as seedHeatMap, written with literal bounds 255 and 127.
	 */
	final void resetHeatMap(RawSprite sprite) {
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
		for (int i = 0; i < 5000; i++) {
			int pos = (int) (Math.random() * 128.0 * 256.0);
			buffer[pos] = (int) (Math.random() * 256.0);
		}
		for (int pass = 0; pass < 20; pass++) {
			for (int row = 1; row < 255; row++) {
				for (int col = 1; col < 127; col++) {
					int cell = (row << 7) + col;
					spareBuffer[cell] = (buffer[128 + cell] + (buffer[cell - 128] + (buffer[cell + 1] + buffer[cell - 1]))) / 4;
				}
			}
			int[] temp = buffer;
			buffer = spareBuffer;
			spareBuffer = temp;
		}
		if (sprite != null) {
			int index = 0;
			for (int row = 0; row < sprite.height; row++) {
				for (int col = 0; col < sprite.width; col++) {
					if (sprite.pixels[index++] != 0) {
						int bx = sprite.xOffset + col + 16;
						int by = sprite.yOffset + row + 16;
						int cell = bx + (by << 7);
						buffer[cell] = 0;
					}
				}
			}
		}
	}

	/**
	 * Draws rows 1 to 254 of the grid onto the canvas, each shifted by offset plus its sway and
	 * blended over the existing pixels.
	 */
	final void drawScreenRows(int offset, byte guard) {
		try {
			int pixelIndex = 0;
			for (int row = 1; row < HEIGHT - 1; row++) {
				if (guard == 0) {
					throw new IllegalStateException();
				}

				// Sway is scaled by 256-row over 256, so rows near the top move most. A sway of 40
				// gives 39 at row 1 and 0 at row 254.
				int x = offset + (HEIGHT - row) * heightOffsets[row] / HEIGHT;
				int skipped = 0;
				int end = 128;

				// A negative start drops the leftmost -x grid columns, so that drawing begins at
				// canvas column 0.
				if (x < 0) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					skipped = -x;
					x = 0;
				}

				// When the row would reach the canvas width, end is cut back so that writes stop
				// inside the row.
				if (128 + x >= Renderer.canvas.width * -1390359179) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					end = -1390359179 * Renderer.canvas.width - x;
				}

				// Canvas row 8+row; grid row r-1 is drawn on canvas row r+8, since pixelIndex
				// begins at grid row 0.
				int dst = x + (8 + row) * (Renderer.canvas.width * -1390359179);
				// src skips the columns clipped on the left; pixelIndex is then set so that every
				// row advances exactly 128 grid cells, whatever was clipped.
				int src = pixelIndex + skipped;
				for (int col = skipped; col < end; col++) {
					if (guard == 0) {
						throw new IllegalStateException();
					}

					int intens = intensity[(src++)];
					// Pixels outside the rasterizer's horizontal clip range, and cells with zero
					// intensity, are left alone.
					int px = dst % Rasterizer2D.rasterWidth;

					if (intens != 0 && px >= Rasterizer2D.clipLeft) {
						if (guard == 0) {
							throw new IllegalStateException();
						}

						if (px < Rasterizer2D.clipRight) {
							if (guard == 0) {
								return;
							}

							// Intensity sets both the colour index and the alpha: the result is
							// colour*i/256 plus background*(256-i)/256 per channel, with full
							// alpha set.
							int alpha = (intens);
							int inverse = (HEIGHT - intens);
							int color = (pixels[intens]);
							int background = (Renderer.canvas.pixels[dst]);
							Renderer.canvas.pixels[dst++] = (0xff000000 | ((color & 0xff00ff) * alpha + (background & 0xff00ff) * inverse & ~0xff00ff) +
									((background & 0xff00) * inverse + alpha * (color & 0xff00)
											& 0xff0000) >> 8);
							continue;
						}
					}

					dst++;
				}

				pixelIndex = src + (128 - end);
			}
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.r(" + ')');
		}
	}

	/**
	 * Heat-map rebuild in the seedHeatMap shape with a different literal row bound.
	 */
	final void randomizeHeatMap(RawSprite sprite) {
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
		for (int i = 0; i < 5000; i++) {
			int pos = (int) (Math.random() * 128.0 * 256.0);
			buffer[pos] = (int) (Math.random() * 256.0);
		}
		for (int pass = 0; pass < 20; pass++) {
			for (int row = 1; row < 769642131; row++) {
				for (int col = 1; col < 127; col++) {
					int cell = (row << 7) + col;
					spareBuffer[cell] = (buffer[128 + cell] + (buffer[cell - 128] + (buffer[cell + 1] + buffer[cell - 1]))) / 4;
				}
			}
			int[] temp = buffer;
			buffer = spareBuffer;
			spareBuffer = temp;
		}
		if (sprite != null) {
			int index = 0;
			for (int row = 0; row < sprite.height; row++) {
				for (int col = 0; col < sprite.width; col++) {
					if (sprite.pixels[index++] != 0) {
						int bx = sprite.xOffset + col + 16;
						int by = sprite.yOffset + row + 16;
						int cell = bx + (by << 7);
						buffer[cell] = 0;
					}
				}
			}
		}
	}

	/**
	 * Heat-map rebuild in the seedHeatMap shape with different literal column and neighbour
	 * constants.
	 */
	final void smoothHeatMap(RawSprite sprite) {
		for (int i = 0; i < buffer.length; i++)
			buffer[i] = 0;
		for (int i = 0; i < 5000; i++) {
			int pos = (int) (Math.random() * 128.0 * 256.0);
			buffer[pos] = (int) (Math.random() * 256.0);
		}
		for (int pass = 0; pass < 20; pass++) {
			for (int row = 1; row < 255; row++) {
				for (int col = 1; col < 970109569; col++) {
					int cell = (row << 7) + col;
					spareBuffer[cell] = (buffer[1973941986 + cell] + (buffer[cell - 128] + (buffer[cell + 1] + buffer[cell - 1]))) / 4;
				}
			}
			int[] temp = buffer;
			buffer = spareBuffer;
			spareBuffer = temp;
		}
		if (sprite != null) {
			int index = 0;
			for (int row = 0; row < sprite.height; row++) {
				for (int col = 0; col < sprite.width; col++) {
					if (sprite.pixels[index++] != 0) {
						int bx = sprite.xOffset + col + 16;
						int by = sprite.yOffset + row + 16;
						int cell = bx + (by << 7);
						buffer[cell] = 0;
					}
				}
			}
		}
	}

	/**
	 * Returns a per-channel mix of a and b in which b gets weight/256 and a gets the rest. Red and
	 * blue are computed together under the 0xff00ff mask and green separately, and the packed sum
	 * is shifted right by 8. Example: pure red and pure blue at weight 128 give 0x7F007F.
	 */
	final int blendColors(int a, int b, int weight, short salt) {
		try {
			int inverse = 256 - weight;
			return (inverse * (a & 16711935) + (b & 16711935) * weight & ~0xff00ff) + (weight * (b & 65280) + (a & 0xff00) * inverse &
					0xff0000) >>
					8;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.m(" + ')');
		}
	}

	/**
	 * Clears the simulation state and builds the arrays at once, so the first frame need not
	 * allocate.
	 */
	FireEffect(RawSprite[] sprites) {
		phase = 0;
		fireTimer = 0;
		thunderTimer = 0;
		windOffset = 0;
		accumulator = 0;
		lastTime = 0;
		this.sprites = sprites;
		initBuffers(((byte) 32));
	}

	/**
	 * Returns the cached entry for id, building it on a miss.
	 */
	static CacheEntry getCachedEntry(int id, int guard) {
		try {
			CacheEntry entry = (CacheEntry) client.cacheEntries.get(id);
			if (null == entry) {
				if (guard == -573635401) {
					throw new IllegalStateException();
				}

				entry = new ArchiveEntry(ModelCatalog.sharedLoader, ArchiveRegistry.shiftRight12(id, ((byte) -73)),
						DbTableType.extractNibble(id, ((short) 3912)));
				// Stored under id, so later calls for the same id get this same object back.
				client.cacheEntries.put((ArchiveEntry) entry, id);
			}

			return entry;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.na(" + ')');
		}
	}

	/**
	 * Does the same work as update, with guard checks and exception wrapping; draw calls it once
	 * the client allows the fire.
	 */
	public void copy$draw(int step, int wind, int guard) {
		try {
			if (intensity == null) {
				if (guard <= 1650589794) {
					throw new IllegalStateException();
				}

				this.initBuffers(((byte) 87));
			}

			if (lastTime * 145472861 == 0) {
				lastTime = (wind * -1489993995);
			}

			// Elapsed ticks since the previous frame; a jump of 256 or more is treated as none.
			int delta = wind - lastTime * 145472861;
			if (delta >= HEIGHT) {
				if (guard <= 1650589794) {
					throw new IllegalStateException();
				}

				delta = 0;
			}

			lastTime = (wind * -1489993995);
			if (delta > 0) {
				if (guard <= 1650589794) {
					throw new IllegalStateException();
				}

				this.spreadFlames(delta, -1516509810);
			}

			this.blendFrame(step, 854312768);
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, "co.v(" + ')');
		}
	}

}
