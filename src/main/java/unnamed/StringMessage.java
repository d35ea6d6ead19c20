/*
 * Carries an optional long token and a text string read from a Buffer, and also holds a static
 * camera-easing routine. On read, a leading byte of 255 means no token follows; any other byte
 * rewinds the offset and the token is read as a long. The string is read after that. Every write
 * variant sends the scaled token and the text through writeTokenText in the same way.
 */
package unnamed;

public class StringMessage extends PacketFactory {

	final EventBlock eventBlock;
	String text;
	public static final int FLAG_WIDE = 33554432;
	static final int TYPE_STRING = 7;

	/**
	 * The initial token is kept when the buffer carries no token, and the writers multiply it by a
	 * constant before sending.
	 */
	long token = 3382743843487914965L;

	static final int MAX_LENGTH = 49;

	@Override
	void writeIndexed(EventContext target, int variant) {
		try {
			target.writeTokenText(-3634695712178554237L * token, text, -1630635224);

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fa.e(" + ')');
		}
	}

	@Override
	void readIndexed(Buffer source, int variant) {
		try {
			// Only a byte other than 255 rewinds the offset and reads the long token; in
			// readIndexed that path also requires variant 1101327225, or it throws.
			if (source.readUnsignedByte((byte) -78) != 255) {
				if (variant != 1101327225)
					throw new IllegalStateException();
				source.offset -= -1353154639;

				token = source.readLong((byte) -32) * -3382743843487914965L;
			}
			// The text is read whether or not a token was present, so the string always follows
			// the optional token in the buffer.
			this.text = source.readString(-1128612655);

		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fa.h(" + ')');
		}
	}

	@Override
	void writeTo(EventContext target) {
		target.writeTokenText(-3634695712178554237L * token, text, -1630635224);
	}

	@Override
	void read(Buffer source) {
		if (source.readUnsignedByte((byte) -66) != 255) {
			source.offset -= -1353154639;
			token = source.readLong((byte) -45) * -3382743843487914965L;
		}
		text = source.readString(-1678861064);
	}

	/**
	 * text stays null until a read, so a write before reading passes null to writeTokenText.
	 */
	StringMessage(EventBlock block) {
		eventBlock = block;
		text = null;
	}

	@Override
	void writeCompact(EventContext target) {
		target.writeTokenText(-3634695712178554237L * token, text, -1630635224);

	}

	@Override
	void writeScaled(EventContext target) {
		target.writeTokenText(-3634695712178554237L * token, text, -1630635224);
	}

	@Override
	void writeAlt(EventContext target) {
		target.writeTokenText(-3634695712178554237L * token, text, -1630635224);
	}

	/**
	 * Moves the camera pitch and yaw a step toward the given targets.
	 * The pitch target is clamped to 128..383; the yaw is kept in 0..2047
	 * and turns the shorter way round.
	 *
	 * @param targetPitch the target pitch
	 * @param targetYaw   the target yaw
	 */
	static final void adjustCamera(int targetPitch, int targetYaw, byte mode) {
		try {
			// Clamping comes first so the easing below never aims outside 128..383; a non-positive
			// mode throws or returns early at each branch.
			if (targetPitch < 128) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				targetPitch = 128;
			}

			if (targetPitch > 383) {
				targetPitch = 383;
			}

			// Interpolate on pitch
			if (Camera.pitch * -1117488829 < targetPitch) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				// The step is the scaled speedBase plus the remaining gap times the scaled
				// FireEffect.instanceCount over 1000, so a farther target moves faster; for
				// example, a base of 2, a gap of 100 and a count of 50 give 2 + 5000 / 1000 = 7.
				Camera.pitch += 81255275 * (-1332098541 * Camera.speedBase + (targetPitch - -1117488829 * Camera.pitch) * (-2012270183 * FireEffect.instanceCount) / 1000);
				client.onCameraPitchChanged(-1);
				// If the step passed the target, pitch is set to the target and the change hook
				// runs a second time.
				if (-1117488829 * Camera.pitch > targetPitch) {
					if (mode <= 0) {
						return;
					}
					Camera.pitch = targetPitch * 81255275;
					client.onCameraPitchChanged(-1);
				}
			}

			if (Camera.pitch * -1117488829 > targetPitch) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				// Mirror of the upward step, with the gap measured the other way and the same snap
				// if it undershoots the target.
				Camera.pitch -= 81255275 * (-1332098541 * Camera.speedBase + (Camera.pitch * -1117488829 - targetPitch) * (-2012270183 * FireEffect.instanceCount) / 1000);
				client.onCameraPitchChanged(-1);
				if (-1117488829 * Camera.pitch < targetPitch) {
					Camera.pitch = 81255275 * targetPitch;
					client.onCameraPitchChanged(-1);
				}
			}

			// The difference to the target is folded into -1024..1024 so the camera turns the
			// shorter way; a target of 100 with a yaw of 1900 gives -1800, folded to 248, a turn
			// up through 2047 and round to 0.
			int yawChange = targetYaw - 1444608091 * Camera.yaw;
			if (yawChange > 1024) {
				if (mode <= 0) {
					return;
				}
				yawChange -= 2048;
			}

			if (yawChange < -1024) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				yawChange += 2048;
			}

			if (yawChange > 0) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				Camera.yaw += -1284933677 * (-1332098541 * Camera.speedBase + yawChange * (-2012270183 * FireEffect.instanceCount) / 1000);
				// Masking with 0x7ff keeps the read yaw in 0..2047 after a step past either end.
				Camera.yaw = -1284933677 * (1444608091 * Camera.yaw & 0x7ff);
			}
			if (yawChange < 0) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				Camera.yaw -= -1284933677 * (-1332098541 * Camera.speedBase + -yawChange * (-2012270183 * FireEffect.instanceCount) / 1000);
				Camera.yaw = (1444608091 * Camera.yaw & 0x7ff) * -1284933677;
			}

			// Recomputed after the step and folded the same way, so a sign change against
			// yawChange shows the step crossed the target.
			int newYawChange = targetYaw - 1444608091 * Camera.yaw;
			if (newYawChange > 1024) {
				if (mode <= 0) {
					return;
				}
				newYawChange -= 2048;
			}

			if (newYawChange < -1024) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				newYawChange += 2048;
			}

			// snap to the target when the step overshot it
			if (newYawChange < 0 && yawChange > 0) {
				Camera.yaw = targetYaw * -1284933677;
			} else if (newYawChange > 0) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}
				if (yawChange < 0) {
					Camera.yaw = targetYaw * -1284933677;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fa.hr(" + ')');
		}
	}
}
