package unnamed;

/**
 * The world list being fetched, while it is; the world button shows it pending.
 */
public class WorldListRequest
{
	public static UrlRequest activeRequest;

	WorldListRequest()
	{
	}
}
