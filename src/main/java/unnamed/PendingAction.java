package unnamed;

/**
 * The name the interface input code uses for a queued widget script event (client.pendingActions).
 */
public class PendingAction extends ScriptEvent
{
}
