/*
 * Abstract Animable base holding a scaled capacity value, with static helpers that pick a plane
 * from tile flags, start or restart an actor's animation by sequence priority, and queue a dialog
 * action packet. Each helper rethrows a RuntimeException from its try block through
 * ExceptionWrapper.wrap with a method tag.
 */
package unnamed;

public abstract class EntityBase implements Animable {

  protected EntityBase(WorldView worldView, ChatChannel channel, int value) {
      this.capacity = 1061678125 * value;
  }

  protected int capacity;

  static ClippedBitmapFont collisionData;


  /**
   * Returns 0 when the given tile has flag 8; otherwise, above plane 0, steps down one plane when
   * the tile on level 1 has flag 2, so plane 2 then gives 1. check must exceed 14 on these
   * branches or IllegalStateException is thrown.
   */
  static int resolveHeight(int plane, int x, int y, byte check) {
    try {
      if (0 != (MapData.tileFlags[plane][x][y] & 8)) {
        if (check <= 14) {
          throw new IllegalStateException();
        }

        plane = 0;
      } else if (plane > 0) {
        if (check <= 14) {
          throw new IllegalStateException();
        }

        if (0 != (MapData.tileFlags[1][x][y] & 2)) {
          if (check <= 14) {
            throw new IllegalStateException();
          }

          --plane;
        }
      }

      return plane;
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ju.i(" + ')');
    }
  }

  static void updateAnimation(Actor actor, int animation, int delay, byte check) {
    try {
      // Replaying the current animation restarts it by restartMode: 1 resets frame, cycle, delay
      // and loop count, 2 only the loop count, other modes leave it running.
      if (animation == 94737613 * actor.animation && animation != -1) {
        int restartMode = BoundingBox.getSequence(animation, 1924599960).restartMode * 1460955579;
        if (1 == restartMode) {
          actor.animationFrame = 0;
          actor.animationFrameCycle = 0;
          actor.animationDelay = 1110532591 * delay;
          actor.animationLoopCount = 0;
        }

        if (2 == restartMode) {
          actor.animationLoopCount = 0;
        }
      } else {
        // Between two real animations the new one wins only if its priority is not lower and check
        // is 64; a new -1, or an actor at -1, takes the value without that test.
        if (animation != -1 && 94737613 * actor.animation != -1) {
          if (check != 64) {
            return;
          }

          if (BoundingBox.getSequence(animation, 283036735).priority * -1831885199 < BoundingBox.getSequence(94737613 * actor.animation, 2051933579).priority * -1831885199) {
            return;
          }

          if (check != 64) {
            return;
          }
        }

        actor.animation = animation * 1041528837;
        ((AnimatedActor) actor).animationChanged(-1);
        actor.animationFrame = 0;
        actor.animationFrameCycle = 0;
        actor.animationDelay = delay * 1110532591;
        actor.animationLoopCount = 0;
        actor.pathLengthAtAnimation = 1730891293 * actor.pathLength;
      }

    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ju.hh(" + ')');
    }
  }

  static void sendDialogAction(int dialogId, int option, int check) {
      // Runs before the packet is built and outside the try, so its exceptions are not wrapped.
      DialogHandler.onDialogProcessed(dialogId, option);

    try {
      OutPacket packet = PacketFactory.createSyncBuffer(PacketType.DIALOG_ACTION, client.packetWriter.cipher, (byte) 80);
      packet.buffer.writeEncodedValue(option, (byte) 45);
      packet.buffer.writeAltEncodedValue(dialogId, (byte) 20);
      client.packetWriter.addPacket(packet, (short) 10280);
    } catch (RuntimeException exception) {
      throw ExceptionWrapper.wrap(exception, "ju.ja(" + ')');
    }
  }

  static final int SEQUENCE_LIMIT = 20;
}
