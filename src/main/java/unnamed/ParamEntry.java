package unnamed;

/**
 * One param read from a stream: its id and its value (Integer, Long, String or a BufferWriter).
 */
public class ParamEntry extends BaseNode
{
	final int id;
	/**
	 * Not final: the constructor leaves it null and it is set afterwards.
	 */
	Object value;

	ParamEntry(int id)
	{
		this.id = id;
	}
}
