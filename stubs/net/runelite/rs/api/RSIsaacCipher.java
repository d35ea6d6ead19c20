package net.runelite.rs.api;

/** Stand-in for the host program's RSIsaacCipher type. */
public interface RSIsaacCipher
{
}
