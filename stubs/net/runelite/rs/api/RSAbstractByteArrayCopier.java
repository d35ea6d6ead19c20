package net.runelite.rs.api;

/** Stand-in for the host program's RSAbstractByteArrayCopier type. */
public interface RSAbstractByteArrayCopier
{
}
