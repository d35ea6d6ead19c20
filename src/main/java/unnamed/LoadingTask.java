package unnamed;

/**
 * One step the loading screen waits on (client.loadingTasks): HitSplatDefinition.checkPendingRequests
 * walks the list in order and stops at the first task that is not ready yet.
 */
public interface LoadingTask
{
	/** Whether this step has finished; asked again on every loading cycle until it has. */
	boolean isReady(byte guard);
}
