package net.runelite.rs.api;

import net.runelite.api.MessageNode;

/** Stand-in for the host program's RSMessage type. */
public interface RSMessage extends MessageNode
{
}
