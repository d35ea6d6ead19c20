package unnamed;

/**
 * Holder of the world map's heat map of players (WorldMapIdValue.drawMinimapDots fills it); null
 * while the heat map is off.
 */
public class GameRenderer
{
	/**
	 * Check for null before use: it is null whenever the heat map is off.
	 */
	static DensityMapRenderer markers;

	GameRenderer()
	{
	}
}
