package unnamed;

/**
 * The authenticator code typed into the login box.
 */
public class AuthState
{
	/**
	 * Being static, one code is shared by the whole client.
	 */
	public static String codeInput = "";

	AuthState()
	{
	}
}
