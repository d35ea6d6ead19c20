package net.runelite.api;

/**
 * Stand-in for the host program's ChatMessageType enum (the host's names for chat line types).
 * Only the constants the client names exist. The stand-in holds no table of the host's type
 * numbers, so every number maps to UNKNOWN.
 */
public enum ChatMessageType
{
	CLAN_CHAT,
	CLAN_GIM_CHAT,
	CLAN_MESSAGE,
	CLAN_GIM_MESSAGE,
	UNKNOWN;

	public static ChatMessageType of(int type)
	{
		// RuneLite's of looks the number up; here nothing matches.
		return UNKNOWN;
	}
}
