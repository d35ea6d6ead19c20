/*
 * Gives access to CollisionData objects, either the current one or one chosen by index.
 */
package unnamed;

public interface ScriptLookup {

   CollisionData getCurrent();

   CollisionData getByIndex(int index);
}
