package net.runelite.rs.api;

/** Stand-in for the host program's RSFriendsList type. */
public interface RSFriendsList
{
}
