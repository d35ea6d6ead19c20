package unnamed;

/**
 * Which game the client is, from the settings (game, gameId): its name and id name the client's own
 * files in the cache folder, such as the preferences file.
 */
public class GameIdentity
{
	final String name;
	final int id;

	/**
	 * Both fields are final, so an identity never changes once built.
	 */
	GameIdentity(String name, int id)
	{
		this.name = name;
		this.id = id;
	}
}
