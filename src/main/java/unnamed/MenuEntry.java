package unnamed;

/**
 * An archive queued with the text shown while it loads (FloatEntryComparator.addMenuEntry adds it
 * to client.entryQueue). size is the archive's group count, the entry's share of the total
 * (client.entryQueueSize) the load progress is measured against; 0 while the index is not read.
 */
public class MenuEntry extends BaseNode
{
	final DiskArchive archive;
	final String text;
	final int size;

	MenuEntry(DiskArchive archive, String text)
	{
		this.archive = archive;
		this.text = text;
		// An archive whose index is not read yet adds 0 to the total that progress is measured
		// against.
		this.size = archive.entryIds == null ? 0 : archive.entryIds.length;
	}
}
