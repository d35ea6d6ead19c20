package unnamed;

/**
 * The view an EntityBase (and so a ParamHolder) is made for; the constructors only pass it on, and
 * nothing is read from it.
 */
public class WorldView
{
}
