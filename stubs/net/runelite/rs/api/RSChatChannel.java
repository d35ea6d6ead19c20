package net.runelite.rs.api;

/** Stand-in for the host program's RSChatChannel type. */
public interface RSChatChannel
{
	RSMessage[] getLines();
}
