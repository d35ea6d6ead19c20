/*
 * Abstract BaseNode subtype carrying a single integer field named slot.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractSound;

public abstract class SoundBase extends BaseNode implements RSAbstractSound {
   int slot;

   SoundBase() {
   }
}
