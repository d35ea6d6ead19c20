package net.runelite.rs.api;

/** Stand-in for the host program's RSInvDefinition type. */
public interface RSInvDefinition
{
}
