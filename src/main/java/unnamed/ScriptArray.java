package unnamed;

/**
 * Key filter of a focused widget: which key codes and characters its text field takes, which of
 * them are consumed (not passed on to the rest of the client), and the value a script reads for a
 * key code or a character. A null list takes every key or character.
 */
public class ScriptArray
{
	int[] keyCodes;
	int[] keyValues;
	boolean consumeKeys;
	char[] chars;
	int[] charValues;
	boolean consumeChars;

	ScriptArray()
	{
		// Consuming is on by default, so a filter with no lists takes and consumes every key and
		// character.
		this.consumeKeys = true;
		this.consumeChars = true;
	}

	static int indexOf(int[] list, int value)
	{
		if (list != null)
		{
			for (int i = 0; i < list.length; i++)
			{
				if (list[i] == value)
				{
					return i;
				}
			}
		}
		return -1;
	}

	boolean shouldHandleKey(int keyCode, int guard)
	{
		return null == this.keyCodes || indexOf(this.keyCodes, keyCode) != -1;
	}

	boolean consumeKey(int keyCode, int guard)
	{
		// A key is consumed only when the filter also takes it.
		return this.consumeKeys && this.shouldHandleKey(keyCode, guard);
	}

	boolean shouldHandleChar(char ch, byte guard)
	{
		if (this.chars == null)
		{
			return true;
		}
		for (int i = 0; i < this.chars.length; i++)
		{
			if (this.chars[i] == ch)
			{
				return true;
			}
		}
		return false;
	}

	boolean consumeChar(char ch, int guard)
	{
		return this.consumeChars && this.shouldHandleChar(ch, (byte) 0);
	}

	/** The value set for a key code, 0 when the key is not listed. */
	int getValue(int keyCode, byte guard)
	{
		int index = indexOf(this.keyCodes, keyCode);
		// A null key list takes every key, yet every key reads 0 here. A listed key with no value
		// list also reads 0.
		return index == -1 || this.keyValues == null ? 0 : this.keyValues[index];
	}

	/** The value set for a character, 0 when the character is not listed. */
	int getChar(char ch, int guard)
	{
		if (this.chars != null && this.charValues != null)
		{
			for (int i = 0; i < this.chars.length; i++)
			{
				if (this.chars[i] == ch)
				{
					return this.charValues[i];
				}
			}
		}
		return 0;
	}
}
