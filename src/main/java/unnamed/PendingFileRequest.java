package unnamed;

import net.runelite.rs.api.RSNetFileRequest;

public class PendingFileRequest extends DbRowTypeBase implements RSNetFileRequest
{
	/**
	 * The archive this request is for, and the CRC its container must have.
	 */
	DiskArchive target;
	int crc;
	public static final int HEADER_SIZE = 12;
	byte padding;
	/** Urgent: sent before the others, and the arrived group is kept in memory. */
	boolean priority;

	PendingFileRequest() {
	}
}
