package net.runelite.rs.api;

/** Stand-in for the host program's RSAABB type. */
public interface RSAABB
{
	int getCenterX();

	int getCenterY();

	int getCenterZ();

	int getExtremeX();

	int getExtremeY();

	int getExtremeZ();
}
