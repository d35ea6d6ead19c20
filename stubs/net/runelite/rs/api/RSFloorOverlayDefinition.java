package net.runelite.rs.api;

/** Stand-in for the host program's RSFloorOverlayDefinition type. */
public interface RSFloorOverlayDefinition
{
	int getPrimaryRgb();

	int getTexture();

	void postDecode();

	void decode(RSBuffer buffer, int id);
}
