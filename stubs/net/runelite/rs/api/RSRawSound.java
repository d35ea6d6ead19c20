package net.runelite.rs.api;

/** Stand-in for the host program's RSRawSound type. */
public interface RSRawSound
{
	RSRawSound applyResampler(RSDecimator decimator);
}
