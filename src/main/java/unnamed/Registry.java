package unnamed;

/**
 * Where the PCM player comes from: factory makes the player bound to the sound device. It starts
 * out with the sound device's stand-in.
 */
public class Registry {

	/**
	 * Makes a PCM player for the sound device.
	 */
	interface PlayerFactory {
		CollisionData create(int guard);
	}

	/**
	 * Assigning another factory changes the player that every later create returns.
	 */
	static PlayerFactory factory = guard -> new SoundDevice();

	Registry() {
	}
}
