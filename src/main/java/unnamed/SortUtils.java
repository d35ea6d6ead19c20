/*
 * Sorts a String key array in place with a recursive quicksort, keeping a parallel short or int
 * array in step so that each value stays with its key. Every method takes inclusive bounds, so a
 * full sort uses start 0 and end length - 1, and an empty or single-element range does nothing.
 * The short versions recurse into quickSort, while the int versions hand both halves to
 * WorldMapIdValue.quickSortPaired. The class cannot be instantiated.
 */
package unnamed;

public class SortUtils {

   public static final int BUFFER_SIZE = 1024;
   static final int SEED = 417;

   /**
    * Takes the middle key as pivot and parks it at end, then sweeps start to end - 1, swapping
    * each key that sorts before the pivot into slot left. The pivot is then swapped into left,
    * which splits the range. Example with keys C, A, B over 0..2: pivot A goes to end, the sweep
    * moves nothing, A lands at 0, and 1..2 is sorted next.
    */
   public static void quickSort(String[] keys, short[] shortValues, int start, int end) {
      if(start < end) {
         int mid = (end + start) / 2;
         int left = start;
         String pivotKey = keys[mid];
         keys[mid] = keys[end];
         keys[end] = pivotKey;
         short pivotShort = shortValues[mid];
         shortValues[mid] = shortValues[end];
         shortValues[end] = pivotShort;

         for(int i = start; i < end; ++i) {
            // at odd positions keys equal to the pivot are moved as well
            if(pivotKey == null || keys[i] != null && keys[i].compareTo(pivotKey) < (i & 1)) {
               String tmp = keys[i];
               keys[i] = keys[left];
               keys[left] = tmp;

               // The value swap mirrors the key swap, and left advances only here, after both
               // arrays are updated.
               short tmpValue = shortValues[i];
               shortValues[i] = shortValues[left];
               shortValues[left++] = tmpValue;
            }
         }

         // Moves the first key not before the pivot out to end and puts the pivot at left, its
         // final place; the value array gets the same swap.
         keys[end] = keys[left];
         keys[left] = pivotKey;
         shortValues[end] = shortValues[left];
         shortValues[left] = pivotShort;

         SortUtils.quickSort(keys, shortValues, start, left - 1);
         SortUtils.quickSort(keys, shortValues, left + 1, end);
      }
   }

   /**
    * Same partition as quickSort on an int value array; the two subranges are then sorted by
    * WorldMapIdValue.quickSortPaired rather than by this method.
    */
   static void quickSortIndexed(String[] keys, int[] values, int start, int end) {
      if(start < end) {
         int mid = (start + end) / 2;
         int left = start;
         String pivotKey = keys[mid];
         keys[mid] = keys[end];
         keys[end] = pivotKey;
         int pivotValue = values[mid];
         values[mid] = values[end];
         values[end] = pivotValue;

         for(int i = start; i < end; ++i) {
            if(null == pivotKey || keys[i] != null && keys[i].compareTo(pivotKey) < (i & 1)) {
               String tmp = keys[i];
               keys[i] = keys[left];
               keys[left] = tmp;
               int tmpValue = values[i];
               values[i] = values[left];
               values[left++] = tmpValue;
            }
         }

         keys[end] = keys[left];
         keys[left] = pivotKey;
         values[end] = values[left];
         values[left] = pivotValue;
         WorldMapIdValue.quickSortPaired(keys, values, start, left - 1, -71600503);
         WorldMapIdValue.quickSortPaired(keys, values, left + 1, end, -71600503);
      }
   }

   /**
    * Same steps as quickSortIndexed, with other variable names.
    */
   static void quickSortIndexedAlt(String[] entryKeys, int[] entryValues, int start, int end) {
      if(start < end) {
         int mid = (start + end) / 2;
         int cursor = start;
         String pivotKey = entryKeys[mid];
         entryKeys[mid] = entryKeys[end];
         entryKeys[end] = pivotKey;
         int pivotValue = entryValues[mid];
         entryValues[mid] = entryValues[end];
         entryValues[end] = pivotValue;

         for(int index = start; index < end; ++index) {
            if(null == pivotKey || entryKeys[index] != null && entryKeys[index].compareTo(pivotKey) < (index & 1)) {
               String tmpKey = entryKeys[index];
               entryKeys[index] = entryKeys[cursor];
               entryKeys[cursor] = tmpKey;
               int tmpValue = entryValues[index];
               entryValues[index] = entryValues[cursor];
               entryValues[cursor++] = tmpValue;
            }
         }

         entryKeys[end] = entryKeys[cursor];
         entryKeys[cursor] = pivotKey;
         entryValues[end] = entryValues[cursor];
         entryValues[cursor] = pivotValue;
         WorldMapIdValue.quickSortPaired(entryKeys, entryValues, start, cursor - 1, -71600503);
         WorldMapIdValue.quickSortPaired(entryKeys, entryValues, cursor + 1, end, -71600503);
      }
   }

   /**
    * Same steps as quickSortIndexed again.
    */
   static void quickSortIndexedAlt2(String[] keys, int[] values, int start, int end) {
      if(start < end) {
         int mid = (start + end) / 2;
         int left = start;
         String pivotKey = keys[mid];
         keys[mid] = keys[end];
         keys[end] = pivotKey;
         int pivotVal = values[mid];
         values[mid] = values[end];
         values[end] = pivotVal;

         for(int i = start; i < end; ++i) {
            if(null == pivotKey || keys[i] != null && keys[i].compareTo(pivotKey) < (i & 1)) {
               String tmpKey = keys[i];
               keys[i] = keys[left];
               keys[left] = tmpKey;
               int tmpVal = values[i];
               values[i] = values[left];
               values[left++] = tmpVal;
            }
         }

         keys[end] = keys[left];
         keys[left] = pivotKey;
         values[end] = values[left];
         values[left] = pivotVal;
         WorldMapIdValue.quickSortPaired(keys, values, start, left - 1, -71600503);
         WorldMapIdValue.quickSortPaired(keys, values, left + 1, end, -71600503);
      }
   }

   /**
    * Same partition as quickSort, and it recurses into quickSort rather than into itself.
    */
   public static void quickSortShorts(String[] keys, short[] shortValues, int start, int end) {
      if(start < end) {
         int mid = (end + start) / 2;
         int left = start;
         String pivotKey = keys[mid];
         keys[mid] = keys[end];
         keys[end] = pivotKey;
         short pivotShort = shortValues[mid];
         shortValues[mid] = shortValues[end];
         shortValues[end] = pivotShort;

         for(int i = start; i < end; ++i) {
            if(pivotKey == null || keys[i] != null && keys[i].compareTo(pivotKey) < (i & 1)) {
               String tmp = keys[i];
               keys[i] = keys[left];
               keys[left] = tmp;

               short tmpValue = shortValues[i];
               shortValues[i] = shortValues[left];
               shortValues[left++] = tmpValue;
            }
         }

         keys[end] = keys[left];
         keys[left] = pivotKey;
         shortValues[end] = shortValues[left];
         shortValues[left] = pivotShort;

         SortUtils.quickSort(keys, shortValues, start, left - 1);
         SortUtils.quickSort(keys, shortValues, left + 1, end);
      }
   }

   /**
    * A new Error is not a RuntimeException, so the catch never applies and every construction ends
    * by throwing Error.
    */
   SortUtils() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "qw.<init>(" + ')');
      }
   }
}
