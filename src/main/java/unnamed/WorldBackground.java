package unnamed;

/**
 * The cell background of a world in the world list: its index into WorldListSprites.backgrounds
 * (id, encoded: read as id * 2067595591). Each kind has a second sprite for members worlds (_ALT).
 */
public enum WorldBackground
{
	/**
	 * Even indices are the plain sprite, and each following odd index is its members variant.
	 */
	DEFAULT(0),
	DEFAULT_ALT(1),
	HIGHLIGHT(2),
	HIGHLIGHT_ALT(3),
	DANGER(4),
	DANGER_ALT(5),
	RESTRICTED(6),
	RESTRICTED_ALT(7),
	EVENT(8),
	EVENT_ALT(9),
	SPECIAL(10),
	SPECIAL_ALT(11),
	EXTRA(12),
	EXTRA_ALT(13);

	final int id;

	WorldBackground(int index)
	{
		this.id = index * 1244420215;
	}
}
