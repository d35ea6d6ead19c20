/*
 * Contract for objects that return an Object for one int id, or for an int pair in fetchPair.
 */
package unnamed;

public interface ParamOwner {

   Object fetch(int id);

   Object lookup(int id);

   Object fetchPair(int first, int second);

   Object take(int id);
}
