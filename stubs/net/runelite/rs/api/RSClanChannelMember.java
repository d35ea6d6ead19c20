package net.runelite.rs.api;

import net.runelite.api.Nameable;

/** Stand-in for the host program's RSClanChannelMember type. */
public interface RSClanChannelMember extends Nameable
{
}
