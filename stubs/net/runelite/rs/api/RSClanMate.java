package net.runelite.rs.api;

import net.runelite.api.FriendsChatRank;

/** Stand-in for the host program's RSClanMate type. */
public interface RSClanMate
{
	FriendsChatRank getRank();
}
