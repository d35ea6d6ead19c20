package net.runelite.rs.api;

/** Stand-in for the host program's RSClientPreferences type. */
public interface RSClientPreferences
{
	int getMusicVolume();

	void setMusicVolume(int volume);

	int getSoundEffectVolume();
}
