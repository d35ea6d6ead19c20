/*
 * Carries one int that is read from a Buffer and written to an EventContext, plus two static
 * checks. The value is stored scaled on read and multiplied by a constant before each writeInt
 * call. matchesState compares a number with the id of the current StateRegistry entry, and
 * isSceneryType tests for the ground-decoration tile type.
 */
package unnamed;

public class IntMessage extends PacketFactory {

	/**
	 * Starts at a constant that a read replaces; a write before any read sends this initial value
	 * after the writer's scaling.
	 */
	int value = -59835611;
	static RawSprite cache;

	public static final int TYPE_INT = 13;

	final EventBlock eventBlock;
	public static final int MAX_SIZE = 512;

	@Override
	void readIndexed(Buffer source, int variant) {
		try {
			value = source.readInt((byte) 2) * 59835611;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ez.h(" + ')');
		}
	}

	@Override
	void writeIndexed(EventContext target, int variant) {
		try {
			target.writeInt(value * 1536120659, 176234540);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ez.e(" + ')');
		}
	}

	@Override
	void read(Buffer source) {
		value = source.readInt((byte) 73) * 59835611;
	}


	/**
	 * Returns true only when state equals the scaled id of StateRegistry.current; a mode of 0
	 * makes a match throw, and the catch wraps it.
	 */
	public static boolean matchesState(int state, byte mode) {
		try {
			boolean bool;
			if (state == StateRegistry.current.id * -1868950557) {
				if (mode == 0) {
					throw new IllegalStateException();
				}
				bool = true;
			} else {
				bool = false;
			}
			return bool;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ez.h(" + ')');
		}
	}

	@Override
	void writeCompact(EventContext target) {
		target.writeInt(-1406691739 * value, -40546251);
	}

	@Override
	void writeAlt(EventContext target) {
		target.writeInt(value * 1536120659, -2084747702);
	}

	@Override
	void writeTo(EventContext target) {
		target.writeInt(1536120659 * value, 183673915);
	}

	@Override
	void writeScaled(EventContext target) {
		target.writeInt(value * 1536120659, -1696412641);
	}

	IntMessage(EventBlock block) {
		eventBlock = block;
	}

	/**
	 * Location types besides scenery whose map scene the world map draws: ground decorations
	 * (added by the worldmap helper for WorldMapRegionImpl.drawModels).
	 */
	static boolean isSceneryType(int type, byte guard) {
		return type == TileFlagType.GROUND_DECOR.id * -1868950557;
	}
}
