/*
 * Text helpers: foldAccent reduces accented Latin letters to plain ASCII ones, getLineSpacing
 * reports the default font height, and processFlags is a script opcode handler with a fixed
 * answer. An instance holds an owner, a layout request and four margin values.
 */
package unnamed;

public class TextFormat
{
	/**
	 * Always returns 2 whatever its arguments, the same value FileStore.executeClientOp returns
	 * for an opcode it does not handle.
	 */
	static int processFlags(int opcode, ScriptContext ctx, boolean flag, int guard)
	{
		try
		{
			int result = 2;
			return result;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fs.aq(" + ')');
		}
	}

	TextFormat(OptionSet owner) {
		this.owner = owner;

		// The four margins start at 0.0, as new float arrays do.
		this.margins = new float[4]; }

	protected static final int getLineSpacing(short guard)
	{
		try
		{
			// Reads the height of Fonts.defaultFont on every call, so the result follows whichever
			// font is assigned there at the time.
			return Fonts.defaultFont.height;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fs.j(" + ')');
		}
	}

	/**
	 * Maps character codes 192–198 to 'A', 199 to 'C', 200–203 to 'E', 204–207 to 'I', 210–214 to
	 * 'O', 217–220 to 'U', 221 to 'Y' and 223 to 's'. The lowercase codes 224–230, 231, 232–235,
	 * 236–239, 242–246, 249–252, 253 and 255 map likewise to 'a', 'c', 'e', 'i', 'o', 'u' and 'y'.
	 * Outside that block, 338, 339 and 376 give 'O', 'o' and 'Y', and every other character, such
	 * as 208, 215 or 240, is returned unchanged.
	 */
	static char foldAccent(char ch, ChatChannel type, int guard)
	{
		try
		{
			// Characters below 192 are returned unchanged without the guard being checked; any
			// character from 192 up throws IllegalStateException here when guard is 2036159925 or
			// less.
			if (ch >= 192)
			{
				if (guard <= 2036159925)
				{
					throw new IllegalStateException();
				}
				if (ch <= 255)
				{
					if (guard <= 2036159925)
					{
						throw new IllegalStateException();
					}
					if (ch >= 192)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 198)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'A';
						}
					}
					if (199 == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'C';
					}
					if (ch >= 200 && ch <= 203)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'E';
					}
					if (ch >= 204)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 207)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'I';
						}
					}
					// 209 and 241 become 'N' and 'n' only when type is not ChatChannel.SPANISH;
					// with SPANISH they match no later test and are returned as they are.
					if (209 == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (type != ChatChannel.SPANISH)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'N';
						}
					}
					if (ch >= 210)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 214)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'O';
						}
					}
					if (ch >= 217)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 220)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'U';
						}
					}
					if (ch == 221)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'Y';
					}
					if (223 == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 's';
					}
					if (ch >= 224)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 230)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'a';
						}
					}
					if (231 == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'c';
					}
					// For example, 233 fails every earlier test, falls in 232–235 and returns 'e'.
					if (ch >= 232)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 235)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'e';
						}
					}
					if (ch >= 236)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (ch <= 239)
						{
							return 'i';
						}
					}
					if (241 == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						if (type != ChatChannel.SPANISH)
						{
							if (guard <= 2036159925)
							{
								throw new IllegalStateException();
							}
							return 'n';
						}
					}
					if (ch >= 242 && ch <= 246)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'o';
					}
					if (ch >= 249 && ch <= 252)
					{
						return 'u';
					}
					if (ch == 253)
					{
						return 'y';
					}
					if (guard <= 2036159925)
					{
						throw new IllegalStateException();
					}
					if ('\u00ff' == ch)
					{
						if (guard <= 2036159925)
						{
							throw new IllegalStateException();
						}
						return 'y';
					}
				}
			}
			if (ch == 338)
			{
				if (guard <= 2036159925)
				{
					throw new IllegalStateException();
				}
				return 'O';
			}
			if (ch == 339)
			{
				if (guard <= 2036159925)
				{
					throw new IllegalStateException();
				}
				return 'o';
			}
			if ('\u0178' == ch)
			{
				if (guard <= 2036159925)
				{
					throw new IllegalStateException();
				}
				return 'Y';
			}
			return ch;
		}
		catch (RuntimeException ex)
		{
			throw ExceptionWrapper.wrap(ex, "fs.e(" + ')');
		}
	}

	public UrlRequest layout;
	final OptionSet owner;

	public float[] margins;
}
