package net.runelite.rs.api;

/** Stand-in for the host program's RSDirectByteArrayCopier type. */
public interface RSDirectByteArrayCopier
{
}
