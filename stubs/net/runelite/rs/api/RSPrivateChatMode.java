package net.runelite.rs.api;

/** Stand-in for the host program's RSPrivateChatMode type. */
public interface RSPrivateChatMode
{
}
