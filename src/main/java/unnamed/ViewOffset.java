package unnamed;

/**
 * Holder of loose statics.
 */
public class ViewOffset
{
	/**
	 * The game socket kept while the connection is counted as lost (state 40); entering any state
	 * but 20 and 40 closes it.
	 */
	static AbstractBufferedSocket activeStream;
}
