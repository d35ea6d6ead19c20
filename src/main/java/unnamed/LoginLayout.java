package unnamed;

/**
 * Layout of the login box: its centre line, encoded (read as centerX * -59160263).
 */
public class LoginLayout
{
	/**
	 * Zero until the layout assigns it; read it as noted above.
	 */
	public static int centerX;

	LoginLayout()
	{
	}
}
