package unnamed;

/**
 * Processing of the pending object changes (client.pendingRequests).
 */
public class QueueUtil
{
	/** Marks a pending change as processed (status 1); FlagState.refreshQueue resets it to 0. */
	static void processRequest(PendingRequest request, byte guard)
	{
		// Only the status changes; the request is not taken off the queue here.
		request.status = 1;
	}
}
