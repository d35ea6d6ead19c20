package net.runelite.api;

/**
 * Stand-in for the host program's FriendsChatRank enum (the host's names for friends-chat ranks).
 * The client names no constant, so the stand-in has none and valueOf finds no rank.
 */
public enum FriendsChatRank
{
	;

	private int value;

	public static FriendsChatRank valueOf(int rank)
	{
		for (FriendsChatRank r : values())
		{
			if (r.value == rank)
			{
				return r;
			}
		}
		return null;
	}
}
