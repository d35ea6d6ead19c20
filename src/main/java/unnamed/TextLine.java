package unnamed;

/**
 * A range [start, end) of the characters of a TextBuffer, as its text or its laid-out characters.
 */
public class TextLine
{
	final TextBuffer buffer;
	final int start;
	final int end;

	TextLine(TextBuffer buffer, int start, int end)
	{
		this.buffer = buffer;
		this.start = start;
		this.end = end;
	}

	public int size(int guard)
	{
		return this.end - this.start;
	}

	public boolean isEmpty(int guard)
	{
		return this.end == this.start;
	}

	/** The index-th character of the range, with its place. */
	public TextNode get(int index, byte guard)
	{
		// The index is counted from start. This method does not check that it stays below end.
		return this.buffer.getGlyph(this.start + index, 0);
	}

	public String getText(byte guard)
	{
		StringBuilder text = new StringBuilder(this.end - this.start);
		for (int i = this.start; i < this.end; i++)
		{
			text.append(this.buffer.getGlyph(i, 0).ch);
		}
		return text.toString();
	}

	/**
	 * The place just after the range's last character, as (x, y) Integers: after a newline the
	 * start of the next row, otherwise the last character's right edge on its row; (0, 0) for a
	 * range ending at the buffer's start.
	 */
	public KeyPair getEndPoint(int guard)
	{
		// A range ending at 0 has no last character to measure.
		if (this.end <= 0)
		{
			return new KeyPair(0, 0);
		}
		TextNode last = this.buffer.getGlyph(this.end - 1, 0);
		int x = last.x * -761970567;
		int y = last.row * -542980643;
		// After a newline, the caret goes to x 0 on the next row, one line height lower.
		if (last.ch == '\n')
		{
			return new KeyPair(0, y + this.buffer.getLineHeight(0));
		}
		// The caret sits at the last character's right edge. For example, x 30 with a width of 7
		// gives (37, y).
		return new KeyPair(x + this.buffer.measureNode(last, false, (byte) 1), y);
	}
}
