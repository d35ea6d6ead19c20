package unnamed;

/**
 * The type of EntityBase (whose static helpers start and step actor animations). It declares no
 * members: nothing is called through it.
 */
public interface Animable
{
}
