/*
 * Starts building a SecureRandom on a single background thread as soon as an instance is created.
 * The readiness methods only poll the Future. The getter methods block on it and fall back to a
 * freshly made generator if waiting fails in any way. The shutdown methods stop the worker and
 * drop the executor reference. Three static helpers do not touch instance state: one picks a plane
 * from camera position and tile flags, one evaluates a polynomial, and one sends script opcodes to
 * handler classes by numeric range.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.runelite.rs.api.RSSecureRandomFuture;

public class SecureRandomLoader implements RSSecureRandomFuture {
   public static final int MAX_SIGNED_BYTE = 127;
   /**
    * Set once in the constructor and never replaced; every readiness and getter method reads it.
    */
   Future future;
   static SharedResource sharedResource;
   static final int BLOCK_SIZE = 512;
   /**
    * One worker thread runs the single submitted task. Every shutdown method sets this to null, so
    * only one of them may be called per instance. ExecutorService.shutdown still lets the
    * submitted task finish, so the Future can complete afterwards.
    */
   ExecutorService executor = Executors.newSingleThreadExecutor();
   static final int HALF_BLOCK_SIZE = 256;

   SecureRandomLoader() {
      // Submitting here means the task is already running before any caller asks for the result.
      this.future = this.executor.submit(new SecureRandomTask());
   }

   boolean isReady() {
      // Non-blocking; it is also true once the task has failed or been cancelled, not only after
      // success.
      return this.future.isDone();
   }

   void shutdownExecutor(byte check) {
      try {
         this.executor.shutdown();
         this.executor = null;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.h(" + ')');
      }
   }

   void shutdown() {
      this.executor.shutdown();
      this.executor = null;
   }

   boolean isDone(int check) {
      try {
         return this.future.isDone();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.e(" + ')');
      }
   }

   /**
    * Blocks until the task finishes. Any exception from waiting, from the task itself or from the
    * cast lands in the inner catch, so the outer catch only wraps failures on the fallback path.
    */
   SecureRandom getSecureRandom(int check) {
      try {
         try {
            return (SecureRandom)this.future.get();
         } catch (Exception ex) {
            // Drawing one int makes the fallback generator seed itself here rather than on the
            // caller's first use.
            SecureRandom random = new SecureRandom();
            random.nextInt();
            return random;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.v(" + ')');
      }
   }

   void close() {
      this.executor.shutdown();
      this.executor = null;
   }

   /**
    * Gives the same result as getSecureRandom but has no outer wrapper.
    */
   SecureRandom obtainSecureRandom() {
      try {
         return (SecureRandom)this.future.get();
      } catch (Exception ex) {
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      }
   }

   boolean isFinished() {
      return this.future.isDone();
   }

   boolean isComplete() {
      return this.future.isDone();
   }

   void dispose() {
      this.executor.shutdown();
      this.executor = null;
   }

   SecureRandom fetchSecureRandom() {
      try {
         return (SecureRandom)this.future.get();
      } catch (Exception ex) {
         SecureRandom random = new SecureRandom();
         random.nextInt();
         return random;
      }
   }

   // Returns the current level when forced, or when the tile at the position has flag 4 and lies within 800 units; otherwise 3.
   static final int getRenderPlane(byte check) {
      try {
         // When this preference check is true, the plane is returned at once and the camera test
         // is skipped. check must be 37 on this path, or an IllegalStateException is thrown.
         if(FileState.preferences.isAutoLoginChecked(-67508137)) {
            if(check != 37) {
               throw new IllegalStateException();
            } else {
               return -457974623 * NodeKeyComparator.lastValue;
            }
         } else {
            // The interpolated ground height at the camera's x and y on the current plane, minus
            // the camera's z, must be below 800 before the tile flags are read at all.
            if(MathUtil.interpolateHeight(402004555 * Camera.cameraX, 2009090259 * Camera.cameraY, -457974623 * NodeKeyComparator.lastValue, -1136225673) - -1436966015 * Camera.cameraZ < 800) {
               if(check != 37) {
                  throw new IllegalStateException();
               }

               // Shifting camera x and y right by 7 turns them into tile indexes at 128 units per
               // tile; for example, an x of 6400 gives tile column 50.
               if((MapData.tileFlags[NodeKeyComparator.lastValue * -457974623][Camera.cameraX * 402004555 >> 7][Camera.cameraY * 2009090259 >> 7] & 4) != 0) {
                  if(check != 37) {
                     throw new IllegalStateException();
                  }

                  return -457974623 * NodeKeyComparator.lastValue;
               }
            }

            // Reached when the height test fails or the tile lacks bit 4, so both cases yield
            // plane 3.
            return 3;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.ie(" + ')');
      }
   }

   // Evaluates the polynomial with the given coefficients at x (Horner's scheme).
   static float evaluatePolynomial(float[] coefficients, int degree, float x, int check) {
      try {
         // coefficients.length must exceed degree; coefficients[i] is the factor of x to the power
         // i.
         float result = coefficients[degree];

         // Example with {1, 2, 3}, degree 2 and x of 2: result starts at 3, becomes 2 + 3*2 = 8,
         // then 1 + 8*2 = 17, which equals 1 + 2*2 + 3*4. A degree of 0 skips the loop and returns
         // coefficients[0].
         for(int i = degree - 1; i >= 0; --i) {
            result = coefficients[i] + result * x;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.e(" + ')');
      }
   }

   // Routes the opcode to the handler for its range; unhandled opcodes yield 2.
   static int dispatchScriptOpcode(int opcode, ScriptContext context, boolean flag, int check) {
      // Bounds are tested in ascending order, so each branch covers opcodes from the previous
      // bound up to its own bound minus one. Any negative opcode lands in the first branch. Each
      // handler receives the opcode, context and flag unchanged, plus its own fixed trailing
      // argument.
      try {
         // For example, opcode 1150 fails the tests against 1000 and 1100 and goes to
         // ScriptOps1100.runScriptOpcode.
         if(opcode < 1000) {
            // Most branches require check to be below -2094616708 and throw IllegalStateException
            // otherwise. The branches for 2000 to 2099, 2200 to 2299, 3200 to 3499 and 3700 to
            // 3899, and the final fallback, skip this test.
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return UserComparator.runScriptOp(opcode, context, flag, -100254626);
            }
         } else if(opcode < 1100) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return WorldMapRegion3.applyWidgetUpdate(opcode, context, flag, (byte)-55);
            }
         } else if(opcode < 1200) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps1100.runScriptOpcode(opcode, context, flag, 98652591);
            }
         } else if(opcode < 1300) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return GrandExchangeWorldComparator.configureSlotState(opcode, context, flag, 1356676967);
            }
         } else if(opcode < 1400) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return AppletBridge.runScriptOp(opcode, context, flag, -316408933);
            }
         } else if(opcode < 1500) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return MusicPatch2.runSoundScript(opcode, context, flag, (short)11174);
            }
         } else if(opcode < 1600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return WidgetDefinitions.runScriptOpcode(opcode, context, flag, -1238835819);
            }
         } else if(opcode < 1700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return DensityMapRenderer.runScriptOp(opcode, context, flag, -66353745);
            }
         } else if(opcode < 1800) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return MusicPcmStream.runMusicOp(opcode, context, flag, -1863786248);
            }
         } else if(opcode < 1900) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return MapEntity.executeScriptOp(opcode, context, flag, 2001824816);
            }
         } else if(opcode < 2000) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return NodeListIterator.runScriptOp(opcode, context, flag, -337661484);
            }
         } else if(opcode < 2100) {
            // Opcodes 2000 to 2099 reach the same method as 1000 to 1099. The blocks starting at
            // 2100, 2200, 2300 and 2400 likewise reuse the methods for 1100, 1200, 1300 and 1400.
            return WorldMapRegion3.applyWidgetUpdate(opcode, context, flag, (byte)-9);
         } else if(opcode < 2200) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps1100.runScriptOpcode(opcode, context, flag, 637119217);
            }
         } else if(opcode < 2300) {
            return GrandExchangeWorldComparator.configureSlotState(opcode, context, flag, 1124342253);
         } else if(opcode < 2400) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return AppletBridge.runScriptOp(opcode, context, flag, -316408933);
            }
         } else if(opcode < 2500) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return MusicPatch2.runSoundScript(opcode, context, flag, (short)26549);
            }
         } else if(opcode < 2600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps2500.runScriptOpcode(opcode, context, flag, (byte)39);
            }
         } else if(opcode < 2700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return AsyncLoader.executeOp(opcode, context, flag, -831312501);
            }
         } else if(opcode < 2800) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps2700.runScriptOpcode(opcode, context, flag, -732526221);
            }
         } else if(opcode < 2900) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return WorldMapSection2.runScriptOp(opcode, context, flag, -1887108041);
            }
         } else if(opcode < 3000) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               // Opcodes 2900 to 2999 share NodeListIterator.runScriptOp with 1900 to 1999.
               return NodeListIterator.runScriptOp(opcode, context, flag, 884441964);
            }
         } else if(opcode < 3200) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps3000.runScriptOpcode(opcode, context, flag, (byte)16);
            }
         } else if(opcode < 3300) {
            return client.runScriptOpcode(opcode, context, flag, -1945377907);
         } else if(opcode < 3400) {
            return ScriptOps3300.runScriptOpcode(opcode, context, flag, 843888430);
         } else if(opcode < 3500) {
            return SoundCache.executeSoundOp(opcode, context, flag, -390039727);
         } else if(opcode < 3600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return FileStore.executeClientOp(opcode, context, flag, -996868680);
            }
         } else if(opcode < 3700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return Compression.runScriptOpcode(opcode, context, flag, 1974028758);
            }
         } else if(opcode < 3800) {
            return ScriptOps3700.runScriptOpcode(opcode, context, flag, -779759676);
         } else if(opcode < 3900) {
            return BufferPools.runScriptOpcode(opcode, context, flag, (byte)-3);
         } else if(opcode < 4000) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return TileData.executeClientOp(opcode, context, flag, 85706073);
            }
         } else if(opcode < 4100) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps4000.runScriptOpcode(opcode, context, flag, -114129637);
            }
         } else if(opcode < 4200) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return BufferSource.runScriptOpcode(opcode, context, flag, -771473401);
            }
         } else if(opcode < 4300) {
            // Opcodes 4200 to 4299 use a second entry point on ScriptOps3700, separate from the
            // one that 3700 to 3799 uses.
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps3700.runExtendedScriptOpcode(opcode, context, flag, (byte)114);
            }
         } else if(opcode < 5100) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return StateSyncHandler.runScriptOp(opcode, context, flag, (byte)127);
            }
         } else if(opcode < 5400) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return RawSpriteLoader.runScriptOpcode(opcode, context, flag, -808600101);
            }
         } else if(opcode < 5600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps5400.runScriptOpcode(opcode, context, flag, 1832001725);
            }
         } else if(opcode < 5700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps5600.runScriptOpcode(opcode, context, flag, (byte)84);
            }
         } else if(opcode < 6300) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps5700.runScriptOpcode(opcode, context, flag, -609690388);
            }
         } else if(opcode < 6600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ChunkedMessage.executeOpcode(opcode, context, flag, (byte)108);
            }
         } else if(opcode < 6700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ClientCommand.runClientCommand(opcode, context, flag, 1965818056);
            }
         } else if(opcode < 6800) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps6700.runScriptOpcode(opcode, context, flag, (byte)94);
            }
         } else if(opcode < 6900) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ConfigEntry.runScriptOpcode(opcode, context, flag, 153233392);
            }
         } else if(opcode < 7000) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ArchiveRegistry.getTwo(opcode, context, flag, (byte)7);
            }
         } else if(opcode < 7100) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps7000.runScriptOpcode(opcode, context, flag, -601866686);
            }
         } else if(opcode < 7200) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps7100.runScriptOpcode(opcode, context, flag, 1541200375);
            }
         } else if(opcode < 7300) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return KeyInputHandler.getDefaultMode(opcode, context, flag, 1920337009);
            }
         } else if(opcode < 7500) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return SymbolFilter.advanceState(opcode, context, flag, (byte)1);
            }
         } else if(opcode < 7600) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return PathFinderBase.runScriptOpcode(opcode, context, flag, -377158891);
            }
         } else if(opcode < 7700) {
            if(check >= -2094616708) {
               throw new IllegalStateException();
            } else {
               return ScriptOps7600.runScriptOpcode(opcode, context, flag, (byte)59);
            }
         } else {
            // Opcodes from 7700 upward match no range; for example, 7700 itself returns 2 without
            // calling any handler or testing check.
            return 2;
         }
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "bb.v(" + ')');
      }
   }
}
