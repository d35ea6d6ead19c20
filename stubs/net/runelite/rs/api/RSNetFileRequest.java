package net.runelite.rs.api;

/** Stand-in for the host program's RSNetFileRequest type. */
public interface RSNetFileRequest
{
}
