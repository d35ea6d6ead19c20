package unnamed;

/**
 * The game camera: the point it looks at (focus, fine coordinates; read cameraFocusX *
 * 1655404347, cameraFocusY * -866172123, cameraFocusZ * -1206385217), its angles (yaw read *
 * 1444608091, pitch * -1117488829; 2048 units a turn), the base turn speed of adjustCamera, and
 * where the camera itself is (cameraX * 402004555, cameraY * 2009090259, cameraZ * -1436966015).
 */
public class Camera
{
	/**
	 * The focus, the yaw and the camera position all start at 0.
	 */
	static int cameraFocusX;
	static int cameraFocusY;
	static int cameraFocusZ;
	static int yaw;
	/**
	 * Encoded so that the pitch reads as 128, a sixteenth of the 2048-unit turn.
	 */
	static int pitch = 128 * 81255275;
	/**
	 * Base step of a camera turn (read * -1332098541): 12 until script op 5401 sets it, more than
	 * the arrow keys move the yaw target in a frame (at most 11, TypeRegistry.updateCamera), so the
	 * view keeps up with them.
	 */
	static int speedBase = 12 * -1123053541;
	static int cameraX;
	static int cameraY;
	static int cameraZ;
	/** A table of ints that LoginState.lookupCacheValue reads by index; null until set. */
	static int[] lookupTable;

	Camera()
	{
	}
}
