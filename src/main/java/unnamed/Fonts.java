package unnamed;

/**
 * The plain game font the interfaces draw their overlays and tooltips with (the Fps/Mem lines and
 * tooltip boxes of ConditionEvaluator.renderWidgets). Set once the fonts are loaded; null before.
 */
public class Fonts
{
	/**
	 * Users must check for null until the fonts are loaded.
	 */
	static ClippedBitmapFont defaultFont;

	Fonts()
	{
	}
}
