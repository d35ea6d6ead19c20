package unnamed;

/**
 * Names of the world map groups that WorldMapLoader loads by name: the base group, the optional
 * group and the final group. The names themselves are not part of this source (empty strings).
 */
public class WorldMapCacheName
{
	static final WorldMapCacheName baseGroup = new WorldMapCacheName("");
	static final WorldMapCacheName optionalGroup = new WorldMapCacheName("");
	static final WorldMapCacheName finalGroup = new WorldMapCacheName("");

	public final String name;

	WorldMapCacheName(String name)
	{
		// WorldMapManager passes it as a group or file name to Archive.getGroupId and getFileId.
		this.name = name;
	}
}
