package unnamed;

/**
 * A temporary change of an object on a tile, waiting to be applied or to run out (the loc
 * add/remove packets): where (plane, tileX, tileY; read * -768872951, * -1941580187,
 * * 301883379), which object (entryId read * -323138543), the object it replaces (requestId read
 * * 1183420635; -1 none), its processing status, and which of the object's actions it leaves
 * usable (bit per action index).
 */
public class PendingRequest extends BaseNode
{
	int plane;
	int tileX;
	int tileY;
	int entryId;
	int requestId = -1 * -1923617965;
	int status;
	/**
	 * 31 sets bits 0 to 4, so all five actions start enabled.
	 */
	int enabledActions = 31;

	PendingRequest()
	{
	}

	/** Whether action index (0 to 4) of the object may be offered. */
	boolean isActionEnabled(int actionIndex, int guard)
	{
		// Mask 29 (binary 11101) disables only action 1.
		return (enabledActions >> actionIndex & 1) != 0;
	}
}
