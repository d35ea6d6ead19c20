/*
 * Coded constants OFF, ON and AUTO with raw values 0, 1 and 2, plus INVALID as -1; the value is
 * stored multiplied by one constant, and each read multiplies it by another. The class also takes
 * buffers from the shared BufferPool pool.
 */
package unnamed;

public class ModeEnum implements Coded
{
	static final int MAX = 16;
	public static final ModeEnum OFF;
	public static final ModeEnum AUTO;

	final int value;

	public static final ModeEnum INVALID = new ModeEnum(-1);

	@Override
	public int readThird() {
		return value * 526450303;
	}

	@Override
	public int readByteScaled(byte check) {
		try {
			return value * 526450303;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "le.e(" + ')');
		}
	}

	ModeEnum(int rawValue) {
		value = rawValue * 922534271;
	}

	@Override
	public int readSecond() {
		return value * 526450303;
	}

	@Override
	public int readFirst() {
		return value * 526450303;
	}

	/**
	 * Under the pool lock, moves poolTop down and returns that entry after resetting it; with an
	 * empty pool it builds a new BufferPool.
	 */
	public static BufferPool acquireBuffer(byte check) {
		try {
			synchronized(BufferPool.pool) {
				if(BufferPool.poolTop * 161940069 == 0) {
					if(check != 1) {
						throw new IllegalStateException();
					} else {
						return new BufferPool();
					}
				} else {
					// reuse the last pooled buffer after resetting it
					BufferPool.pool[(BufferPool.poolTop -= 297197421) * 161940069].resetIdentity((byte) -126);
					return BufferPool.pool[161940069 * BufferPool.poolTop];
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "le.h(" + ')');
		}
	}

	static {
		OFF = new ModeEnum(0);
		ON = new ModeEnum(1);
		AUTO = new ModeEnum(2);
	}

	public static final ModeEnum ON;
}
