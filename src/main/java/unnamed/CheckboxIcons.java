package unnamed;

/**
 * The login box's check boxes: sprites 0 empty, 1 empty under the pointer, 2 ticked, 3 ticked under
 * the pointer.
 */
public class CheckboxIcons
{
	public static RawSprite[] sprites;

	CheckboxIcons()
	{
	}

	public static RawSprite select(boolean checked, boolean hovered, int guard)
	{
		// Checked adds 2 and hovered adds 1, so checked and hovered gives sprite 3.
		return sprites[(checked ? 2 : 0) + (hovered ? 1 : 0)];
	}
}
