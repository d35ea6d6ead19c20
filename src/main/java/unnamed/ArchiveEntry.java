package unnamed;

/**
 * An entry of an archive named by id, made by RootFinder.getCacheEntry when client.cacheEntries has
 * none for that id. It keeps the archive and the id; nothing else is read from it.
 * FireEffect.getCachedEntry makes it from the two parts of a packed DB field id: the table
 * (id >>> 12, ArchiveRegistry.shiftRight12) and the column (id >>> 4 & 255,
 * DbTableType.extractNibble).
 */
public class ArchiveEntry extends DbRowTypeBase implements CacheEntry
{
	final Archive archive;
	final int id;
	final int table;
	final int column;

	ArchiveEntry(Archive archive, int id)
	{
		this.archive = archive;
		this.id = id;
		this.table = id >>> 12;
		// Example: 0x12345 gives table 0x12 (18) and column 0x34 (52). The low 4 bits are not kept
		// in either.
		this.column = id >>> 4 & 255;
	}

	ArchiveEntry(Archive archive, int table, int column)
	{
		this.archive = archive;
		this.table = table;
		this.column = column;
		// The id is built with its low 4 bits zero. The column must stay in 0..255, or it overlaps
		// the table bits.
		this.id = table << 12 | column << 4;
	}
}
