/*
 * Pairs a record holding an int and a byte with static client helpers: a mouse bounding test
 * against three points, position packing, a table lookup and the game-state transition. Both read
 * methods read an int and then a byte, and each of the five write methods passes both to
 * EventContext.applyValue. handleGameState leaves the old state first, by ending tracking,
 * finishing startup, closing the stream or clearing loading counters. It then resets per-state
 * values, shows a screen chosen from the new state, and stores the state last before signalling
 * the change.
 */
package unnamed;

public class LoginState extends PacketFactory {
	

	public static final int FIELD_LIMIT = 9;
	final EventBlock owner;
	
	static RawSprite cachedSurface;
	

	/**
	 * The initial value is in the same multiplied form that read() stores, and every writer
	 * multiplies by another constant before passing it on.
	 */
	int value = -1300662157;
	byte flag;

	LoginState(EventBlock owner) {
		this.owner = owner;
	}

	@Override
	void readIndexed(Buffer buffer, int unused) {
		try {
			this.value = 1300662157 * buffer.readInt((byte) -11);
			this.flag = buffer.readByte(-1661606785);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.h(" + ')');
		}
	}

	@Override
	void writeIndexed(EventContext writer, int unused) {
		try {
			writer.applyValue(786830149 * this.value, this.flag, -1719861457);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.e(" + ')');
		}
	}

	/**
	 * Replaces the archive shared through ConfigStore; the instance fields are not touched.
	 */
	public static void setSource(Archive source, int unused) {
		try {
			ConfigStore.archive = source;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.h(" + ')');
		}
	}

	@Override
	void read(Buffer buffer) {
		this.value = 1300662157 * buffer.readInt((byte) -8);
		this.flag = buffer.readByte(1933671866);
	}

	@Override
	void writeAlt(EventContext writer) {
		writer.applyValue(786830149 * this.value, this.flag, -2117588632);
	}

	@Override
	void writeCompact(EventContext writer) {
		writer.applyValue(786830149 * this.value, this.flag, -1892889527);
	}

	// False when the mouse, widened by width, lies wholly on one side of all three x or all three y values.
	static final boolean isWithinRange(int xA, int xB, int xC, int yA, int yB,
			int yC, int width, int check) {
		try {
			// The test fails only if the mouse x, moved right by width, is still left of all three
			// x values. With mouse 10, width 2 and xs 20, 30 and 25, 12 is below all three, so it
			// returns false.
			int edge = 1918112547 * DigitFilter.mouseX + width;
			if (edge < xA) {
				if (check >= 306994881) {
					throw new IllegalStateException();
				}
				if (edge < xB && edge < xC) {
					return false;
				}
			}
			// Same check from the other side: the mouse x moved left by width lies right of all
			// three x values.
			edge = 1918112547 * DigitFilter.mouseX - width;
			if (edge > xA) {
				if (check >= 306994881) {
					throw new IllegalStateException();
				}
				if (edge > xB && edge > xC) {
					return false;
				}
			}
			// The y axis uses the same width as the x axis, so the tolerance is a square around
			// the mouse.
			edge = 233603823 * DigitFilter.mouseY + width;
			if (edge < yA) {
				if (check >= 306994881) {
					throw new IllegalStateException();
				}
				if (edge < yB && edge < yC) {
					return false;
				}
			}
			edge = 233603823 * DigitFilter.mouseY - width;
			if (edge > yA) {
				if (check >= 306994881) {
					throw new IllegalStateException();
				}
				if (edge > yB && edge > yC) {
					return false;
				}
			}

			// Passing all four checks means only that the widened mouse point overlaps the
			// bounding box of the three points.
			return true;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.g(" + ')');
		}
	}

	@Override
	void writeScaled(EventContext writer) {
		writer.applyValue(786830149 * this.value, this.flag, -1568157519);
	}

	@Override
	void writeTo(EventContext writer) {
		writer.applyValue(786830149 * this.value, this.flag, -1934889409);
	}

	// Packs plane, x and y into a single int.
	static int packPosition(int plane, int x, int y, byte unused) {
		try {
			// Plane is shifted to bit 28 and up, x to bits 14 to 27 and y to bits 0 to 13, with no
			// masking, so x and y must stay below 16384 to keep the fields apart. Plane 1, x 3200
			// and y 3200 give 268435456 + 52428800 + 3200 = 320867456.
			return plane << 28 | x << 14 | y;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.e(" + ')');
		}
	}

	static int lookupCacheValue(int index, int unused) {
		try {
			// An index outside the table throws ArrayIndexOutOfBoundsException, which the catch
			// rethrows wrapped.
			return Camera.lookupTable[index];
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.h(" + ')');
		}
	}

	static void handleGameState(int newState, int check) {
		try {
			// Asking for the current state does nothing.
			if (newState == 849546905 * client.gameState) {
				return;
			}

			// Leaving state 30 ends the state tracker, but a wrong check returns here before any
			// change.
			if (30 == 849546905 * client.gameState) {
				if (check != 1425199157) {
					return;
				}
				client.stateTracker.end((byte) 27);
			}

			// Leaving state 0 completes client startup before the new state takes effect.
			if (0 == client.gameState * 849546905) {
				AppletHolder.client.finishStartup(1741242852);
			}

			if (newState != 20 && newState != 40 && check != 1425199157) {
				throw new IllegalStateException();
			}

			// Entering 20, 40, 45 or 50 resets the session and the state counters, and every one
			// of these except 20 also resets interfaces.
			if (newState == 20 || newState == 40 || newState == 45
					|| newState == 50) {
				SessionManager.resetState(0);
				client.stateTimer = 0;
				client.stateCounter = 0;
				client.stateTracker.setState(newState, (byte) 4);
				if (newState != 20) {
					if (check != 1425199157) {
						throw new IllegalStateException();
					}
					InterfaceState.resetInterfaces(false, (byte) 30);
				}
			}

			if (20 != newState) {
				if (check != 1425199157) {
					throw new IllegalStateException();
				}
				// The stream is closed and cleared for any new state other than 20 or 40, so later
				// code cannot reuse a closed socket.
				if (newState != 40 && ViewOffset.activeStream != null) {
					ViewOffset.activeStream.closeSocket(551954431);
					ViewOffset.activeStream = null;
				}
			}

			// Leaving state 25 clears the loading counters so the next load starts from scratch.
			if (25 == client.gameState * 849546905) {
				client.loadingStep = 0;
				client.loadingCount = 0;
				client.loadingTarget = -241163099;
				client.loadingProgress = 0;
				client.loadingLimit = 1332581503;
			}

			// States 5 and 10 skip this block and reach the shared screen choice below. State 20
			// shows screen 4 when coming from 11 and 0 otherwise, 11 shows 4, and 50 shows a
			// date-of-birth dialog and screen 7; any other state closes the login screen.
			if (5 != newState) {
				if (check != 1425199157) {
					return;
				}
				if (newState != 10) {
					if (20 == newState) {
						int pick = 11 == client.gameState * 849546905 ? 4 : 0;
						ScreenManager.show(SlotInfo.channelCache,
								ClientPreferences.sharedInstance, false, pick,
								1632607606);
						client.gameState = 117532073 * newState;
						client.gameStateChanged(-1);
						return;
					}
					if (newState == 11) {
						ScreenManager.show(SlotInfo.channelCache,
								ClientPreferences.sharedInstance, false, 4,
								219936504);
						client.gameState = 117532073 * newState;
						client.gameStateChanged(-1);
						return;
					}
					if (newState == 50) {
						LoadingDialog.show("", "Updating date of birth...", "",
								1310225639);
						ScreenManager.show(SlotInfo.channelCache,
								ClientPreferences.sharedInstance, false, 7,
								2021349464);
						client.gameState = 117532073 * newState;
						client.gameStateChanged(-1);
						return;
					}
					LoginScreen.close(-2050351066);
					client.gameState = 117532073 * newState;
					client.gameStateChanged(-1);
					return;
				}
			}

			int loaded;
			// Screen 0 is chosen once the stored login counter reaches the required count, and 12
			// otherwise. Only this path passes true as the third argument to show.
			if (FileState.preferences.getLoginCounter(1999692147) >= 905296419
					* client.requiredCount) {
				loaded = 1;
			} else {
				loaded = 0;
			}

			int pick = loaded != 0 ? 0 : 12;
			ScreenManager.show(SlotInfo.channelCache,
					ClientPreferences.sharedInstance, true, pick,
					176810660);
			// Every path that changes state stores the new state and calls gameStateChanged last,
			// after the screen has been shown.
			client.gameState = 117532073 * newState;
			client.gameStateChanged(-1);
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "ea.gp(" + ')');
		}
	}

}
