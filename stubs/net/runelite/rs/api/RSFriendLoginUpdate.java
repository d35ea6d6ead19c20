package net.runelite.rs.api;

/** Stand-in for the host program's RSFriendLoginUpdate type. */
public interface RSFriendLoginUpdate
{
}
