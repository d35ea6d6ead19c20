/*
 * Checks whether a character sequence is a well-formed integer in a given radix, answering true or
 * false without returning the value. The class cannot be instantiated, because its constructor
 * always throws, and its four archive-taking methods have empty bodies.
 */
package unnamed;

public class IntParser extends DbRowTypeBase
{
	static final int PLACEHOLDER_ZERO = 0;
	static ScriptContext2 routeCache;
	static final int VALUE_104 = 104;
	static final int VALUE_73 = 73;

	static {
		new ReferenceCache(64);
	}

	public static void applyArchive(Archive archive) {
	}

	public static void releaseArchive(Archive archive) {
	}

	IntParser() throws Throwable
	{
		throw new Error();
	}

	public static void extractArchive(Archive archive) {
	}

	public static void mapArchive(Archive archive) {
	}

	/**
	 * Returns true only when the input holds at least one digit and the value fits in an int.
	 * Digits are folded in as negatives when a leading minus is seen, so the most negative int is
	 * reachable. For example, "-7f" in radix 16 gives -7, then 16 * -7 + -15 = -127, and returns
	 * true.
	 */
	static boolean parseRadix(CharSequence input, int radix, boolean allowLeadingPlus, int stackDepth)
	{
		try
		{
		// A radix outside 2..36 throws IllegalArgumentException with the radix as its message.
		if (radix < 2 || (stackDepth == -1617256613) || (radix > 36))
		{
			if (radix >= 2 && stackDepth == -1617256613) {
				throw new IllegalStateException();
			}
			throw new IllegalArgumentException("" + radix);
		}
		boolean negative = false;
		boolean hasDigit = false;
		int result = 0;
		int length = input.length();
		for (int i = 0; i < length; ++i)
		{
			int code = input.charAt(i);
			// A sign is only accepted at index 0. A lone "-" returns false because hasDigit never
			// becomes true.
			if (0 == i)
			{

				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				if (45 == code)
				{
					negative = true;

					if (stackDepth == -1617256613) {
						throw new IllegalStateException();
					}
					continue;
				}
				// Without allowLeadingPlus, a '+' falls through to digit parsing and is rejected
				// there.
				if (43 == code && allowLeadingPlus)
				{
					if (stackDepth == -1617256613) {
						throw new IllegalStateException();
					}
					continue;
				}
			}
			int digit;
			if ((code < 48 || (stackDepth == -1617256613) || (code > 57))) {
				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				// Letters of either case map to 10..35, so 'Z' or 'z' gives 35.
				if ((code >= 65) && (stackDepth != -1617256613) && (code <= 90)) {
					digit = code - 65 + 10;
				}else if ((code >= 97) && (stackDepth != -1617256613) && (code <= 122)) {
					digit = code - 97 + 10;
				}else {
					return false;
				}
			}else {
				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				digit = code - 48;
			}

			// This rejects digits outside the radix, such as '9' when the radix is 8.
			if (digit >= radix) {
				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (negative)
			{
				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				digit = -digit;
			}
			// If this multiply-add wraps past the int range, dividing by the radix no longer gives
			// back the previous result.
			int expanded = radix * result + digit;
			// overflow check
			if ((expanded / radix != result) && (stackDepth != -1617256613))
			{
				if (stackDepth == -1617256613) {
					throw new IllegalStateException();
				}
				return false;
			}
			result = expanded;
			hasDigit = true;
		}
		return hasDigit;
		} catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "ge.v(" + ')');
		}
	}

}
