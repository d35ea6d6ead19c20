package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * The world list being fetched, while it is; the world button shows it pending.
 */
public class WorldListRequest
{
	public static UrlRequest activeRequest;
	/** The web requester of the fetch, made on the first one. */
	static BaseUrlRequester requester;

	WorldListRequest()
	{
	}

	/** Starts fetching the world list from url (the world button's press), unless a fetch runs. */
	static void start(String url)
	{
		try
		{
			// A start while a fetch is running, or with a null url, does nothing.
			if (activeRequest == null && url != null)
			{
				if (requester == null)
				{
					// Made once and reused by every later fetch.
					requester = new WidgetState(false, ArchiveNetwork.revision);
				}
				activeRequest = requester.enqueue(new URL(url), (byte) 0);
			}
		}
		catch (MalformedURLException exception)
		{
			// activeRequest stays null, so a later start can try again.
			client.hostLogger.warn("world list address {} unusable", url);
		}
	}

	/**
	 * A title screen cycle: once the fetch is finished its bytes become the world list, the fetch
	 * is cleared and the list opens (WorldMapRegion2.resetWorldSelection opens it only when it has
	 * worlds; a failed fetch, or a reply that is no world list, keeps the list it had); the fetch
	 * of the start for the world saved in the preferences only gives that world's address
	 * (client.useSavedWorld), and when it fails the next fetch is the user's own.
	 */
	static void poll()
	{
		if (activeRequest != null && activeRequest.isFinished(0))
		{
			byte[] data = activeRequest.getData(0);
			// Cleared before decoding, so a reply that fails to decode still ends the fetch.
			activeRequest = null;
			if (data != null)
			{
				try
				{
					decodeWorlds(new Buffer(data));
				}
				catch (ArrayIndexOutOfBoundsException exception)
				{
					// The reply ends before the worlds it announces: it is no world list, taken as a
					// failed fetch.
					client.hostLogger.warn("world list reply unreadable ({} bytes)", data.length);
					// From here the reply counts as a failed fetch, and the list is not opened.
					data = null;
				}
			}
			// The list opens only for a readable reply that was not the saved-world fetch.
			if (!client.useSavedWorld() && data != null)
			{
				WorldMapRegion2.resetWorldSelection(0);
			}
		}
	}

	/**
	 * Decodes the world list into SortableEntry.entries and worldCount, in the list's sort order.
	 * Layout (big-endian): an unsigned short, the world count; then per world an unsigned short
	 * id, an int of category bits (SortableEntry.hasCategory), the world's address (the host the
	 * login connects to once the world is picked; empty for the setting host), an unsigned byte
	 * location (the flag index), a signed short population (-1 offline) and the description (the
	 * tooltip); strings in Windows-1252, each ended by a 0 byte.
	 */
	static void decodeWorlds(Buffer buffer)
	{
		int count = buffer.readUnsignedShort(0);
		// A count of 0 gives an empty list.
		SortableEntry[] worlds = new SortableEntry[count];
		for (int i = 0; i < count; i++)
		{
			SortableEntry world = worlds[i] = new SortableEntry();
			world.id = buffer.readUnsignedShort(0) * -78920601;
			world.category = buffer.readInt(0) * 1534270387;
			world.name = buffer.readString(0);
			world.count = buffer.readUnsignedByte((byte) 0) * -1884343517;
			world.population = buffer.readShort(0) * 1646648879;
			world.description = buffer.readString(0);
		}
		SortableEntry.entries = worlds;
		SortableEntry.worldCount = count * -762804773;
		// With no worlds, the sort runs over 0 to -1.
		ArraySorter.quickSort(worlds, 0, count - 1, SortableEntry.sortColumns, SortableEntry.sortDirections, (byte) 1);
	}
}
