package unnamed;

/**
 * How the client was started: on a world of the player's choosing (LIVE), or on the one world
 * the settings name (FIXED_WORLD, setting fixedWorld=true), when the title screen offers no world
 * switch.
 */
public enum ClientStatus
{
	LIVE,
	FIXED_WORLD;

	public static ClientStatus current = LIVE;
}
