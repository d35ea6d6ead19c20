package unnamed;

/**
 * A sound source placed in the scene, with the two sound streams it may be playing (each handed to
 * the mixer RouteSearchStrategy.cachedAudio while it plays). All sources are in senders;
 * BaseUrlRequester.clearMessageSenders takes their streams back from the mixer and empties the
 * list.
 */
public class MessageSender extends BaseNode
{
	/**
	 * One static list holds every source in the scene, not one per instance.
	 */
	static LinkedNodeDeque senders = new LinkedNodeDeque();

	PcmStreamBase firstAudio;
	PcmStreamBase secondAudio;

	MessageSender()
	{
	}
}
