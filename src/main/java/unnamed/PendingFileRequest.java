package unnamed;

import net.runelite.rs.api.RSNetFileRequest;

public class PendingFileRequest extends DbRowTypeBase implements RSNetFileRequest
{
	/**
	 * The archive this request is for, together with its request id.
	 */
	DiskArchive target;
	int requestId;
	public static final int HEADER_SIZE = 12;
	byte flags;

	PendingFileRequest() {
	}
}
