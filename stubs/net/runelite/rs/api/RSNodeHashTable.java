package net.runelite.rs.api;

/** Stand-in for the host program's RSNodeHashTable type. */
public interface RSNodeHashTable extends Iterable
{
	RSNode[] getBuckets();

	RSNode get(long key);
}
