package unnamed;

/**
 * One character of a TextBuffer with its laid-out place: x within its row and the row's top y,
 * both stored encoded (read as x * -761970567 and row * -542980643).
 */
public class TextNode
{
	char ch;
	/**
	 * Both fields default to 0, which reads as 0 whatever the multiplier.
	 */
	int x;
	int row;

	public TextNode()
	{
	}
}
