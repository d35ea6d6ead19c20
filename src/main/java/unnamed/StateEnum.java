/*
 * Coded constants FIRST to FIFTH with raw codes 0, 1, 3, 2 and 4, so THIRD and FOURTH are out of
 * declaration order; each read returns the stored code multiplied by a constant. The class also
 * maps a config id to the code of its linked entry.
 */
package unnamed;

public class StateEnum implements Coded
{

	static final StateEnum FIRST;
	static final StateEnum SECOND;
	public static final StateEnum THIRD;
	static final StateEnum FOURTH;
	static final StateEnum FIFTH;
	final int code;

	@Override
	public int readFirst()
	{
		return code * -742495887;
	}

	public static final int LIMIT = 27;

	@Override
	public int readByteScaled(byte check) {
		try {
			return code * -742495887;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.e(" + ')');
		}
	}

	@Override
	public int readSecond() {
		return code * -742495887;
	}

	StateEnum(int value) {
		code = value * 955201425;
	}

	@Override
	public int readThird() {
		return code * -742495887;
	}

	/**
	 * Looks id up in primaryCache and returns the code of the entry its previousDual link points
	 * to, or -1 when the id is absent or that link is secondaryCache's sentinel.
	 */
	static int resolveIndex(int id, int check) {
		try {
			ConfigEntry entry = (ConfigEntry) ConfigRegistry.primaryCache.get(id);
			if (entry == null) {
				if (check == -629318625) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (ConfigRegistry.secondaryCache.sentinel == entry.previousDual) {
				// the linked entry is the list's sentinel, so there is nothing to resolve
				if (check == -629318625) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return ((ConfigEntry) entry.previousDual).code * 1008799057;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lc.u(" + ')');
		}
	}

	static {
		FIRST = new StateEnum(0);
		SECOND = new StateEnum(1);
		THIRD = new StateEnum(3);
		FOURTH = new StateEnum(2);
		FIFTH = new StateEnum(4);
	}
}
