package net.runelite.rs.api;

/** Stand-in for the host program's RSFriend type. */
public interface RSFriend
{
}
