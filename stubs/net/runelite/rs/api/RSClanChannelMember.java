package net.runelite.rs.api;

/** Stand-in for the host program's RSClanChannelMember type. */
public interface RSClanChannelMember
{
}
