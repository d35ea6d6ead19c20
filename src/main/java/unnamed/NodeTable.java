/*
 * Holds a fixed list of ModelTransforms nodes decoded from a Buffer and applies animation frames
 * to them. The constructor reads a base id, decodes count nodes in order, then links each node to
 * a parent chosen by an index each node carries. The visit methods walk the nodes in array order
 * and call AnimationFrameSet.applyTransform on each, optionally filtered by a boolean mask aligned
 * with node positions. Parent indexes and mask slots both refer to array positions, so node order
 * must stay as decoded. hasOmSession only reports whether client.omSession is set.
 */
package unnamed;

public class NodeTable {
   public static final int PANEL_HEIGHT = 44;
   /**
    * Sized once in the constructor; positions matter because parent links and mask entries are
    * looked up by index.
    */
   ModelTransforms[] nodes;
   public static final int PANEL_WIDTH = 76;
   static final int FLAG_SHIFT = 2;
   static PlatformInfo2 sharedCache;
   static final int MAX_NODES = 200;
   /**
    * Kept in an encoded form: the constructor multiplies the read short by one constant and passes
    * it on multiplied by another.
    */
   int baseId;
   static final int LINK_SHIFT = 7;
   static final boolean LINK_ENABLED = false;

   ModelTransforms getNode(int index) {
      // An index at or above the node count gives null, but a negative index throws
      // ArrayIndexOutOfBoundsException; with 3 nodes, 3 gives null and -1 throws.
      return index >= this.getCapacity(-1469470008) ? null : this.nodes[index];
   }

   /**
    * A node whose scaled boneCount is negative gets no parent; otherwise its parent is the node at
    * that position. A guard at or below 684182989 returns at the first linkable node and leaves
    * later nodes unlinked; the constructor passes 1801753384, so every node is visited.
    */
   void linkNodes(int guard) {
      try {
         ModelTransforms[] all = this.nodes;

         for (int i = 0; i < all.length; ++i) {
            ModelTransforms node = all[i];
            if (node.boneCount * -1087900785 >= 0) {
               if (guard <= 684182989) {
                  return;
               }

               // Any position may be named, including a later one, since all nodes exist before
               // linking; an out-of-range position throws and is wrapped as "hi.h()".
               node.parent = this.nodes[-1087900785 * node.boneCount];
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.h(" + ')');
      }
   }

   public int getCapacity(int guard) {
      try {
         return this.nodes.length;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.e(" + ')');
      }
   }

   /**
    * Like getNode, except a guard at or below 1840132446 throws IllegalStateException instead of
    * returning null for an index past the end.
    */
   ModelTransforms getNodeChecked(int index, int guard) {
      try {
         if (index >= this.getCapacity(189419169)) {
            if (guard <= 1840132446) {
               throw new IllegalStateException();
            }

            return null;
         }

         return this.nodes[index];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.v(" + ')');
      }
   }

   ModelTransforms getNodeAt(int index) {
      return index >= this.getCapacity(-1888343658) ? null : this.nodes[index];
   }

   void visitAllNodes(AnimationFrameSet frames, int frame, byte guard) {
      try {
         // Passes no mask, so every node is transformed; the guard value is above the threshold
         // that makes visitNodes throw.
         this.visitNodes(frames, frame, null, false, 1665155959);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.m(" + ')');
      }
   }

   void relinkNodes() {
      ModelTransforms[] all = this.nodes;

      for (int i = 0; i < all.length; ++i) {
         ModelTransforms node = all[i];
         if (node.boneCount * -1087900785 >= 0) {
            node.parent = this.nodes[-1087900785 * node.boneCount];
         }
      }

   }

   void relinkAll() {
      ModelTransforms[] all = this.nodes;

      for (int i = 0; i < all.length; ++i) {
         ModelTransforms node = all[i];
         if (node.boneCount * -1087900785 >= 0) {
            node.parent = this.nodes[-1087900785 * node.boneCount];
         }
      }

   }

   /**
    * Tests the sign and picks the parent with two different multipliers on boneCount, unlike
    * relinkNodes.
    */
   void relinkWithOffset() {
      ModelTransforms[] all = this.nodes;

      for (int i = 0; i < all.length; ++i) {
         ModelTransforms node = all[i];
         if (node.boneCount * -660692795 >= 0) {
            node.parent = this.nodes[-1956031017 * node.boneCount];
         }
      }

   }

   void visitNodesSimple(AnimationFrameSet frames, int frame) {
      this.visitNodes(frames, frame, null, false, 106113669);
   }

   void relinkIndirect() {
      ModelTransforms[] all = this.nodes;

      for (int i = 0; i < all.length; ++i) {
         ModelTransforms node = all[i];
         if (node.boneCount * 887059981 >= 0) {
            node.parent = this.nodes[-1087900785 * node.boneCount];
         }
      }

   }

   public int size() {
      return this.nodes.length;
   }

   public int length() {
      return this.nodes.length;
   }

   /**
    * Returns the internal array itself, so a caller's writes change this table.
    */
   ModelTransforms[] getNodeArrayRaw() {
      return this.nodes;
   }

   ModelTransforms[] getNodeArrayChecked(int guard) {
      try {
         return this.nodes;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.x(" + ')');
      }
   }

   ModelTransforms[] getNodeArrayAlt() {
      return this.nodes;
   }

   /**
    * frameIndex is fetched once for the whole pass. When mask is given it must be at least as long
    * as the node list, and a node is transformed only if its mask entry equals wanted: mask {true,
    * false, true} with wanted true transforms nodes 0 and 2.
    */
   void visitNodes(AnimationFrameSet frames, int frame, boolean[] mask, boolean wanted, int guard) {
      try {
         int frameIndex = frames.getFrameIndex(854058965);
         int maskIndex = 0;
         ModelTransforms[] list = this.getNodeArrayChecked(-777333146);

         for (int i = 0; i < list.length; ++i) {
            // A guard at or below -818883608 throws on the first iteration; an empty node list
            // never reaches this check.
            if (guard <= -818883608) {
               throw new IllegalStateException();
            }

            ModelTransforms node = list[i];
            if (mask != null) {
               if (guard <= -818883608) {
                  throw new IllegalStateException();
               }

               if (wanted == mask[maskIndex]) {
                  if (guard <= -818883608) {
                     return;
                  }

                  frames.applyTransform(frame, node, maskIndex, frameIndex, 2132738190);
               }
            } else {
               frames.applyTransform(frame, node, maskIndex, frameIndex, 2132738190);
            }

            // Incremented even for skipped nodes so that mask[k] and the transform slot always
            // refer to node k.
            ++maskIndex;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.q(" + ')');
      }
   }

   /**
    * A negative count throws NegativeArraySizeException. The base id is read before any node, and
    * each ModelTransforms reads its data from the buffer in turn, so the read order must match the
    * stored layout.
    */
   NodeTable(Buffer buffer, int count) {
      this.nodes = new ModelTransforms[count];
      this.baseId = buffer.readUnsignedShort((byte)-25) * -93687505;

      for (int i = 0; i < this.nodes.length; ++i) {
         ModelTransforms node = new ModelTransforms(1879864783 * this.baseId, buffer, false);
         this.nodes[i] = node;
      }

      // Linking must come after every node exists, because a parent may sit at a later position.
      this.linkNodes(1801753384);
   }

   void visitNodesBasic(AnimationFrameSet frames, int frame) {
      this.visitNodes(frames, frame, null, false, -412993183);
   }

   ModelTransforms[] getNodeArray() {
      return this.nodes;
   }

   /**
    * Same walk as visitNodes without guard checks; visitFilteredB and visitFilteredC differ only
    * in the value passed to applyTransform.
    */
   void visitFiltered(AnimationFrameSet frames, int frame, boolean[] mask, boolean wanted) {
      int frameIndex = frames.getFrameIndex(854058965);
      int maskIndex = 0;
      ModelTransforms[] list = this.getNodeArrayChecked(-997349746);

      for (int i = 0; i < list.length; ++i) {
         ModelTransforms node = list[i];
         if (mask == null || wanted == mask[maskIndex]) {
            frames.applyTransform(frame, node, maskIndex, frameIndex, -1527735810);
         }

         ++maskIndex;
      }

   }

   void visitFilteredB(AnimationFrameSet frames, int frame, boolean[] mask, boolean wanted) {
      int frameIndex = frames.getFrameIndex(854058965);
      int maskIndex = 0;
      ModelTransforms[] list = this.getNodeArrayChecked(2074812660);

      for (int i = 0; i < list.length; ++i) {
         ModelTransforms node = list[i];
         if (mask == null || wanted == mask[maskIndex]) {
            frames.applyTransform(frame, node, maskIndex, frameIndex, -288459008);
         }

         ++maskIndex;
      }

   }

   void visitFilteredC(AnimationFrameSet frames, int frame, boolean[] mask, boolean wanted) {
      int frameIndex = frames.getFrameIndex(854058965);
      int maskIndex = 0;
      ModelTransforms[] list = this.getNodeArrayChecked(43557054);

      for (int i = 0; i < list.length; ++i) {
         ModelTransforms node = list[i];
         if (mask == null || wanted == mask[maskIndex]) {
            frames.applyTransform(frame, node, maskIndex, frameIndex, 1979701716);
         }

         ++maskIndex;
      }

   }

   /**
    * Returns true exactly when client.omSession is non-null; a guard at or below 217 throws
    * IllegalStateException when the session is present.
    */
   public static boolean hasOmSession(short guard) {
      try {
         boolean present;
         if (client.omSession != null) {
            if (guard <= 217) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "hi.np(" + ')');
      }
   }
}
