/*
 * Holds one floor overlay's definition as read from an opcode stream: a primary colour, a texture
 * index, an occlusion flag and an optional blend colour, plus the hue, saturation and lightness
 * derived from them. decode and the decodeBody variants read unsigned-byte opcodes until a zero
 * terminator and hand each to readOpcode. postDecode then runs updateHsl, which converts the blend
 * colour first and copies its result into the blend fields, then converts the primary colour last,
 * so hue, saturation and lightness end up describing the primary colour. Numeric fields are kept
 * multiplied by fixed factors and are multiplied again on every read. The static archive and cache
 * are shared by all instances, and the static interpolateHue evaluates a curve without touching
 * any instance state.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSFloorOverlayDefinition;

public class FloorOverlayDefinition extends DbRowTypeBase implements RSFloorOverlayDefinition {
   public static Archive archive;
   /**
    * Shared by every instance; each of the clearCache variants empties it.
    */
   public static ReferenceCache cache = new ReferenceCache(64);
   /**
    * Stored in scaled form; getPrimaryRgb and updateHsl multiply by a fixed factor before using it
    * as a packed RGB value.
    */
   public int primaryRgb = 0;
   public int texture = 232522327;
   /**
    * Cleared only by opcode 5; it is never set back to true during decoding.
    */
   public boolean occlude = true;
   /**
    * Scaled like primaryRgb; when its unscaled value equals -1, updateHsl skips the blend
    * conversion and the blend fields keep their previous values.
    */
   public int blendRgb = -1478512789;
   /**
    * Each HSL conversion overwrites this field and hue and lightness; after updateHsl the three
    * describe the primary colour.
    */
   public int saturation;
   public int lightness;
   public int hue;
   /**
    * Set only when a blend colour is present, from the HSL result of that colour taken before the
    * primary conversion overwrites it.
    */
   public int blendHue;
   public int blendSaturation;
   public int blendLightness;
   static final int DEFAULT_SIZE = 40;

   // Evaluates the curve at the given time; outside the key range it holds or extrapolates,
   // and between two keys it rebuilds the cubic segment coefficients when the curve is dirty.
   static float interpolateHue(FrameComponent curve, float time, int check) {
      try {
         if(null != curve) {
            if(curve.getCount(-1636601883) != 0) {
               // A key's time is its version multiplied by a fixed factor; a time before the first
               // key uses the curve's pre-extrapolation mode.
               if(time < -1166574037 * curve.keys[0].version) {
                  if(-297872691 != check) {
                     throw new IllegalStateException();
                  } else {
                     // CONSTANT holds the first key's value; any other mode extrapolates, with
                     // true marking the start side.
                     return ExtrapolationMode.CONSTANT == curve.preMode?curve.keys[0].valueB:CurveInterpolator.extrapolateSpline(curve, time, true);
                  }
               } else if(time > curve.keys[curve.getCount(-1628012960) - 1].version * -1166574037) {
                  // A time past the last key is treated the same way using postMode, the last
                  // key's value, and false for the end side.
                  return ExtrapolationMode.CONSTANT == curve.postMode?curve.keys[curve.getCount(-852901243) - 1].valueB:CurveInterpolator.extrapolateSpline(curve, time, false);
               } else if(curve.flat) {
                  if(-297872691 != check) {
                     throw new IllegalStateException();
                  } else {
                     return curve.keys[0].valueB;
                  }
               } else {
                  // findSegment picks the key whose segment contains the time; if it finds none,
                  // the method returns 0.
                  SceneTile key = curve.findSegment(time, -1470055279);
                  boolean useKeyValue = false;
                  boolean stepped = false;
                  if(null != key) {
                     segment: {
                        // A key with zero outgoing tangent time and value gives its own value with
                        // no interpolation.
                        if(key.valueE == 0.0D) {
                           if(-297872691 != check) {
                              throw new IllegalStateException();
                           }

                           if(0.0D == (double)key.valueC) {
                              useKeyValue = true;
                              break segment;
                           }
                        }

                        // Outgoing tangent time and value both equal to Float.MAX_VALUE mark a
                        // stepped segment: the value jumps to the next key right after this key's
                        // time.
                        if(key.valueE == Float.MAX_VALUE) {
                           if(-297872691 != check) {
                              throw new IllegalStateException();
                           }

                           if(key.valueC == Float.MAX_VALUE) {
                              if(-297872691 != check) {
                                 throw new IllegalStateException();
                              }

                              stepped = true;
                              break segment;
                           }
                        }

                        // A key with no next key is the last one, so its own value is returned.
                        if(null != key.next) {
                           if(-297872691 != check) {
                              throw new IllegalStateException();
                           }

                           // The segment coefficients are rebuilt only while dirty is set, and
                           // dirty is cleared afterwards, so later calls reuse the cached
                           // coefficients until dirty is set again.
                           if(curve.dirty) {
                              float startTime = -1166574037 * key.version;
                              float startValue = key.valueB;
                              // The Bezier control points sit one third of the way along each
                              // tangent; for example a start time of 0 with valueE 3 puts outTime
                              // at 1.
                              float outTime = startTime + key.valueE * 0.33333334F;
                              float outValue = startValue + 0.33333334F * key.valueC;
                              float endTime = key.next.version * -1166574037;
                              float endValue = key.next.valueB;
                              float inTime = endTime - 0.33333334F * key.next.valueA;
                              float inValue = endValue - 0.33333334F * key.next.valueD;
                              // The direct path normalizes the control times into fractions of the
                              // segment span and stores polynomial coefficients on the curve; the
                              // other path hands all eight points to setupSegment.
                              if(curve.direct) {
                                 float x0 = startTime;
                                 float x3 = endTime;
                                 float y0 = startValue;
                                 float y3 = endValue;
                                 float x1 = outTime;
                                 float x2 = inTime;
                                 float y1 = outValue;
                                 float y2 = inValue;
                                 if(null == curve) {
                                    if(check != -297872691) {
                                       throw new IllegalStateException();
                                    }
                                 } else {
                                    float span = x3 - x0;
                                    // A zero-length segment leaves the previous coefficients
                                    // untouched, because dividing by the span would not be finite.
                                    if(span == 0.0D) {
                                       if(check != -297872691) {
                                          throw new IllegalStateException();
                                       }
                                    } else {
                                       float offset1 = x1 - x0;
                                       float offset2 = x2 - x0;
                                       // For example x0=0, x1=1, x2=2 and x3=3 give controls {1/3,
                                       // 2/3}, which the next check marks as a linear segment.
                                       float[] controls = new float[]{offset1 / span, offset2 / span};
                                       boolean linear = false;
                                       if(0.33333334F == controls[0]) {
                                          if(check != -297872691) {
                                             throw new IllegalStateException();
                                          }

                                          if(0.6666667F == controls[1]) {
                                             if(check != -297872691) {
                                                throw new IllegalStateException();
                                             }

                                             linear = true;
                                          }
                                       }

                                       curve.linearSegment = linear;
                                       float originalFirst = controls[0];
                                       float originalSecond = controls[1];
                                       // The first control is kept at or above 0 and the second at
                                       // or below 1, so the control times cannot fall before the
                                       // start or after the end.
                                       if(controls[0] < 0.0D) {
                                          if(-297872691 != check) {
                                             throw new IllegalStateException();
                                          }

                                          controls[0] = 0.0F;
                                       }

                                       if((double)controls[1] > 1.0D) {
                                          if(-297872691 != check) {
                                             throw new IllegalStateException();
                                          }

                                          controls[1] = 1.0F;
                                       }

                                       // Out of range means the first fraction is above 1 or the
                                       // second is below -1. In that case the second fraction is
                                       // mirrored, both are clamped, they are pulled back if
                                       // needed, and the second is mirrored back again below.
                                       boolean outOfRange = (double)controls[0] > 1.0D;
                                       if(!outOfRange) {
                                          if(-297872691 != check) {
                                             throw new IllegalStateException();
                                          }

                                          if(controls[1] < -1.0F) {
                                             if(-297872691 != check) {
                                                throw new IllegalStateException();
                                             }

                                             outOfRange = true;
                                          }
                                       }

                                       if(outOfRange) {
                                          controls[1] = 1.0F - controls[1];
                                          if(controls[0] < 0.0F) {
                                             if(check != -297872691) {
                                                throw new IllegalStateException();
                                             }

                                             controls[0] = 0.0F;
                                          }

                                          if(controls[1] < 0.0F) {
                                             controls[1] = 0.0F;
                                          }

                                          boolean clampNeeded = controls[0] > 1.0F;
                                          if(!clampNeeded) {
                                             if(-297872691 != check) {
                                                throw new IllegalStateException();
                                             }

                                             if(controls[1] > 1.0F) {
                                                if(-297872691 != check) {
                                                   throw new IllegalStateException();
                                                }

                                                clampNeeded = true;
                                             }
                                          }

                                          if(clampNeeded) {
                                             // A positive value means the chosen controls could
                                             // make normalized time non-monotonic, so the second
                                             // control is moved to a bound set by the quadratic
                                             // roots below.
                                             float monotonicTest = (float)(1.0D + (controls[0] * (controls[0] - 2.0F + controls[1]) + (controls[1] - 2.0D) * (double)controls[1])) + CurveInterpolator.epsilon;
                                             if(monotonicTest > 0.0F) {
                                                float firstWithEpsilon = controls[0] + CurveInterpolator.epsilon;
                                                // Below 4/3 the bound on the second control comes
                                                // from the roots of a quadratic in the first
                                                // control, each offset by epsilon. At or above 4/3
                                                // both controls are set to a fixed pair just inside
                                                // the limit.
                                                if(firstWithEpsilon < 1.3333334F) {
                                                   if(-297872691 != check) {
                                                      throw new IllegalStateException();
                                                   }

                                                   float linearTerm = controls[0] - 2.0F;
                                                   float offsetTerm = controls[0] - 1.0F;
                                                   float discriminant = linearTerm * linearTerm - 4.0F * offsetTerm * offsetTerm;
                                                   float root = 0.5F * (-linearTerm + (float)Math.sqrt((double)discriminant));
                                                   if(controls[1] + CurveInterpolator.epsilon > root) {
                                                      controls[1] = root - CurveInterpolator.epsilon;
                                                   } else {
                                                      root = 0.5F * (-linearTerm - (float)Math.sqrt((double)discriminant));
                                                      if(controls[1] < root + CurveInterpolator.epsilon) {
                                                         if(check != -297872691) {
                                                            throw new IllegalStateException();
                                                         }

                                                         controls[1] = root + CurveInterpolator.epsilon;
                                                      }
                                                   }
                                                } else {
                                                   controls[0] = 1.3333334F - CurveInterpolator.epsilon;
                                                   controls[1] = 0.33333334F - CurveInterpolator.epsilon;
                                                }
                                             }
                                          }

                                          controls[1] = 1.0F - controls[1];
                                       }

                                       // When clamping moved the first control, y1 is rescaled
                                       // along the line from y0 so the starting slope is kept. For
                                       // example, an original -0.2 clamped to 0 gives y1 = y0.
                                       if(originalFirst != controls[0]) {
                                          if(check != -297872691) {
                                             throw new IllegalStateException();
                                          }

                                          float adjustedX1 = controls[0] * span + x0;
                                          if(0.0D != (double)originalFirst) {
                                             if(-297872691 != check) {
                                                throw new IllegalStateException();
                                             }

                                             y1 = y0 + controls[0] * (y1 - y0) / originalFirst;
                                          }
                                       }

                                       // The second control is handled the same way, with y2
                                       // rescaled relative to y3 so the ending slope is kept.
                                       if(controls[1] != originalSecond) {
                                          if(-297872691 != check) {
                                             throw new IllegalStateException();
                                          }

                                          float adjustedX2 = controls[1] * span + x0;
                                          if((double)originalSecond != 1.0D) {
                                             if(check != -297872691) {
                                                throw new IllegalStateException();
                                             }

                                             y2 = (float)((double)y3 - (double)(y3 - y2) * (1.0D - (double)controls[1]) / (1.0D - (double)originalSecond));
                                          }
                                       }

                                       // tStart and tEnd are the segment's bounds, used when the
                                       // time is normalized during evaluation.
                                       curve.tStart = x0;
                                       curve.tEnd = x3;
                                       float p1 = controls[0];
                                       float p2 = controls[1];
                                       // c0, c1 and c2 are the coefficients of normalized time,
                                       // highest power first, and c3 is zero. For controls 1/3 and
                                       // 2/3 they come out 0, 0 and 1, so time is linear.
                                       float timeDelta0 = p1 - 0.0F;
                                       float timeDelta1 = p2 - p1;
                                       float timeDelta2 = 1.0F - p2;
                                       float timeDeltaDiff = timeDelta1 - timeDelta0;
                                       curve.c0 = timeDelta2 - timeDelta1 - timeDeltaDiff;
                                       curve.c1 = timeDeltaDiff + (timeDeltaDiff + timeDeltaDiff);
                                       curve.c2 = timeDelta0 + timeDelta0 + timeDelta0;
                                       curve.c3 = 0.0F;
                                       // d3 to d0 are the value cubic's coefficients in
                                       // Bernstein-to-power form, highest power first, with d0
                                       // equal to the start value.
                                       float valueDelta0 = y1 - y0;
                                       float valueDelta1 = y2 - y1;
                                       float valueDelta2 = y3 - y2;
                                       float valueDeltaDiff = valueDelta1 - valueDelta0;
                                       curve.d3 = valueDelta2 - valueDelta1 - valueDeltaDiff;
                                       curve.d2 = valueDeltaDiff + valueDeltaDiff + valueDeltaDiff;
                                       curve.d1 = valueDelta0 + valueDelta0 + valueDelta0;
                                       curve.d0 = y0;
                                    }
                                 }
                              } else {
                                 CurveInterpolator.setupSegment(curve, startTime, outTime, inTime, endTime, startValue, outValue, inValue, endValue);
                              }

                              curve.dirty = false;
                           }
                        } else {
                           useKeyValue = true;
                        }
                     }

                     if(useKeyValue) {
                        if(-297872691 != check) {
                           throw new IllegalStateException();
                        } else {
                           return key.valueB;
                        }
                     } else if(stepped) {
                        if(check != -297872691) {
                           throw new IllegalStateException();
                        } else if(-1166574037 * key.version != time) {
                           if(key.next != null) {
                              return key.next.valueB;
                           }

                           if(check != -297872691) {
                              throw new IllegalStateException();
                           }

                           return key.valueB;
                        } else {
                           return key.valueB;
                        }
                     } else if(curve.direct) {
                        if(check != -297872691) {
                           throw new IllegalStateException();
                        }

                        return CurveInterpolator.evalSpline(curve, time);
                     } else {
                        return CurveInterpolator.evalSegmentCubic(curve, time);
                     }
                  } else {
                     return 0.0F;
                  }
               }
            }

            // An empty curve reaches this point and returns 0 when check matches, while a null
            // curve skips straight to the return.
            if(check != -297872691) {
               throw new IllegalStateException();
            }
         }

         return 0.0F;
      } catch (RuntimeException exception) {
         // Every RuntimeException is rethrown wrapped with a short location tag.
         throw ExceptionWrapper.wrap(exception, "gk.h(" + ')');
      }
   }

   /**
    * The blend colour has to be converted first because setHslFromRgb overwrites hue, saturation
    * and lightness; the primary conversion runs last so those fields keep its values. Any check at
    * or below -1845962764 makes the method throw when a blend colour is present.
    */
   public void updateHsl(int check) {
      try {
         if(-1 != 1072167613 * this.blendRgb) {
            if(check <= -1845962764) {
               throw new IllegalStateException();
            }

            this.setHslFromRgb(this.blendRgb * 1072167613, 596293894);
            this.blendHue = -804046837 * this.hue;
            this.blendSaturation = -644558669 * this.saturation;
            this.blendLightness = this.lightness * -1519650471;
         }

         this.setHslFromRgb(-1182759391 * this.primaryRgb, 596293894);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gk.h(" + ')');
      }
   }

   /**
    * Reads opcodes until a zero byte and passes each one to readOpcode with a check below its
    * threshold, so all four known opcodes are applied.
    */
   public void readOpcodes(Buffer buffer, int id, int check) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte((byte) -70);
            if(opcode == 0) {
               return;
            }

            this.readOpcode(buffer, opcode, id, -1744958281);
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gk.e(" + ')');
      }
   }

   /**
    * Opcode 1 reads a three-byte primary colour, 2 reads a one-byte texture, 5 clears occlude and
    * 7 reads a three-byte blend colour. Other opcodes consume no bytes. When check is at or above
    * -1612509076, opcodes 1 and 2 return without reading and opcode 5 throws.
    */
   void readOpcode(Buffer buffer, int opcode, int id, int check) {
      try {
         if(1 == opcode) {
            if(check >= -1612509076) {
               return;
            }

            this.primaryRgb = buffer.readMedium(828565900) * -1962115615;
         } else if(2 == opcode) {
            if(check >= -1612509076) {
               return;
            }

            this.texture = buffer.readUnsignedByte((byte) -60) * -232522327;
         } else if(opcode == 5) {
            if(check >= -1612509076) {
               throw new IllegalStateException();
            }

            this.occlude = false;
         } else if(opcode == 7) {
            this.blendRgb = buffer.readMedium(492990662) * 1478512789;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gk.v(" + ')');
      }
   }

   /**
    * Applies the same opcode mapping as readOpcode with no check parameter.
    */
   void readOpcodeNoCheck(Buffer buffer, int opcode, int id) {
      if(1 == opcode) {
         this.primaryRgb = buffer.readMedium(1684357502) * -1962115615;
      } else if(2 == opcode) {
         this.texture = buffer.readUnsignedByte((byte) -20) * -232522327;
      } else if(opcode == 5) {
         this.occlude = false;
      } else if(opcode == 7) {
         this.blendRgb = buffer.readMedium(882372114) * 1478512789;
      }

   }

   // Converts a packed RGB colour into hue, saturation and lightness on a 0-255 scale
   void convertRgbToHsl(int rgb) {
      // Each channel is divided by 256, so 255 becomes about 0.996. Pure red (255, 0, 0) gives
      // lightness 0.498 and saturation 1, which is stored as 127 and clamped respectively, and hue
      // 0.
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueRatio = 0.0D;
      double satRatio = 0.0D;
      double lightRatio = (min + max) / 2.0D;
      // A grey colour (min equal to max) keeps hue and saturation at 0.
      if(min != max) {
         if(lightRatio < 0.5D) {
            satRatio = (max - min) / (min + max);
         }

         if(lightRatio >= 0.5D) {
            satRatio = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueRatio = (green - blue) / (max - min);
         } else if(max == green) {
            hueRatio = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueRatio = (red - green) / (max - min) + 4.0D;
         }
      }

      // Hue is not clamped, so a red-dominant colour with more blue than green gives a negative
      // hue; for example a ratio of -1 gives (int)(-1/6*256) = -42.
      this.hue = -2038205557 * (int)(hueRatio / 6.0D * 256.0D);
      this.saturation = (int)(satRatio * 256.0D) * 1992218157;
      this.lightness = (int)(lightRatio * 256.0D) * 1421129883;
      // Saturation and lightness are checked in unscaled form; negative results become 0 and
      // values above 255 are replaced by a fixed stored constant.
      if(569764261 * this.saturation < 0) {
         this.saturation = 0;
      } else if(this.saturation * 569764261 > 255) {
         this.saturation = 1209489107;
      }

      if(-958370413 * this.lightness < 0) {
         this.lightness = 0;
      } else if(this.lightness * -958370413 > 255) {
         this.lightness = 1610867301;
      }

   }

   /**
    * Performs the same steps in the same order as updateHsl, blend colour first and primary last,
    * without a check parameter.
    */
   public void refreshHsl() {
      if(-1 != 1072167613 * this.blendRgb) {
         this.setHslFromRgb(1072167613 * this.blendRgb, 596293894);
         this.blendHue = -804046837 * this.hue;
         this.blendSaturation = -644558669 * this.saturation;
         this.blendLightness = this.lightness * -1519650471;
      }

      this.setHslFromRgb(-1182759391 * this.primaryRgb, 596293894);
   }

   /**
    * Keeps the same order: blend conversion first, primary conversion last.
    */
   public void refreshHslAlt() {
      if(-1 != 1072167613 * this.blendRgb) {
         this.setHslFromRgb(1072167613 * this.blendRgb, 596293894);
         this.blendHue = -804046837 * this.hue;
         this.blendSaturation = -888378929 * this.saturation;
         this.blendLightness = this.lightness * -1430426632;
      }

      this.setHslFromRgb(623348782 * this.primaryRgb, 596293894);
   }

   public void refreshHslTwo() {
      if(-1 != 1072167613 * this.blendRgb) {
         this.setHslFromRgb(1072167613 * this.blendRgb, 596293894);
         this.blendHue = -804046837 * this.hue;
         this.blendSaturation = -644558669 * this.saturation;
         this.blendLightness = this.lightness * -1519650471;
      }

      this.setHslFromRgb(-1182759391 * this.primaryRgb, 596293894);
   }

   public void refreshHslThree() {
      if(-1 != 1072167613 * this.blendRgb) {
         this.setHslFromRgb(1645858272 * this.blendRgb, 596293894);
         this.blendHue = -804046837 * this.hue;
         this.blendSaturation = 308709133 * this.saturation;
         this.blendLightness = this.lightness * -1519650471;
      }

      this.setHslFromRgb(-28425922 * this.primaryRgb, 596293894);
   }

   /**
    * Uses the same zero-terminated opcode loop as readOpcodes, without exception wrapping.
    */
   public void decodeBody(Buffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -102);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1857139621);
      }
   }

   public void decodeBodyAlt(Buffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -99);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1740980959);
      }
   }

   /**
    * Applies the same opcode mapping as readOpcodeNoCheck.
    */
   void readOpcodeAlt(Buffer buffer, int opcode, int id) {
      if(1 == opcode) {
         this.primaryRgb = buffer.readMedium(-29334755) * -1962115615;
      } else if(2 == opcode) {
         this.texture = buffer.readUnsignedByte((byte) -128) * -232522327;
      } else if(opcode == 5) {
         this.occlude = false;
      } else if(opcode == 7) {
         this.blendRgb = buffer.readMedium(-316680597) * 1478512789;
      }

   }

   /**
    * Performs the same conversion as convertRgbToHsl, guarded by check. A wrong value either
    * throws or returns early, and an early return can leave hue, saturation and lightness
    * unchanged or only partly written.
    */
   void setHslFromRgb(int rgb, int check) {
      try {
         double red = (double)(rgb >> 16 & 255) / 256.0D;
         double green = (double)(rgb >> 8 & 255) / 256.0D;
         double blue = (double)(rgb & 255) / 256.0D;
         double min = red;
         if(green < red) {
            if(check != 596293894) {
               throw new IllegalStateException();
            }

            min = green;
         }

         if(blue < min) {
            if(check != 596293894) {
               throw new IllegalStateException();
            }

            min = blue;
         }

         double max = red;
         if(green > red) {
            if(check != 596293894) {
               return;
            }

            max = green;
         }

         if(blue > max) {
            if(check != 596293894) {
               return;
            }

            max = blue;
         }

         double hueRatio = 0.0D;
         double satRatio = 0.0D;
         double lightRatio = (min + max) / 2.0D;
         if(min != max) {
            if(check != 596293894) {
               throw new IllegalStateException();
            }

            if(lightRatio < 0.5D) {
               if(check != 596293894) {
                  throw new IllegalStateException();
               }

               satRatio = (max - min) / (min + max);
            }

            if(lightRatio >= 0.5D) {
               if(check != 596293894) {
                  return;
               }

               satRatio = (max - min) / (2.0D - max - min);
            }

            if(red == max) {
               if(check != 596293894) {
                  throw new IllegalStateException();
               }

               hueRatio = (green - blue) / (max - min);
            } else if(max == green) {
               hueRatio = 2.0D + (blue - red) / (max - min);
            } else if(blue == max) {
               if(check != 596293894) {
                  throw new IllegalStateException();
               }

               hueRatio = (red - green) / (max - min) + 4.0D;
            }
         }

         this.hue = -2038205557 * (int)(hueRatio / 6.0D * 256.0D);
         this.saturation = (int)(satRatio * 256.0D) * 1992218157;
         this.lightness = (int)(lightRatio * 256.0D) * 1421129883;
         if(569764261 * this.saturation < 0) {
            if(check != 596293894) {
               throw new IllegalStateException();
            }

            this.saturation = 0;
         } else if(this.saturation * 569764261 > 255) {
            if(check != 596293894) {
               throw new IllegalStateException();
            }

            this.saturation = 1209489107;
         }

         if(-958370413 * this.lightness < 0) {
            this.lightness = 0;
         } else if(this.lightness * -958370413 > 255) {
            if(check != 596293894) {
               return;
            }

            this.lightness = 1610867301;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "gk.x(" + ')');
      }
   }

   void rgbToHslAlt(int rgb) {
      double red = (double)(rgb >> 16 & 0x5345b912) / 256.0D;
      double green = (double)(rgb >> 8 & 0x7b7e01ca) / 256.0D;
      double blue = (double)(rgb & 0xa4cd9a7f) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueRatio = 0.0D;
      double satRatio = 0.0D;
      double lightRatio = (min + max) / 2.0D;
      if(min != max) {
         if(lightRatio < 0.5D) {
            satRatio = (max - min) / (min + max);
         }

         if(lightRatio >= 0.5D) {
            satRatio = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueRatio = (green - blue) / (max - min);
         } else if(max == green) {
            hueRatio = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueRatio = (red - green) / (max - min) + 4.0D;
         }
      }

      this.hue = 678552285 * (int)(hueRatio / 6.0D * 256.0D);
      this.saturation = (int)(satRatio * 256.0D) * -1042751622;
      this.lightness = (int)(lightRatio * 256.0D) * 1421129883;
      if(-1197643756 * this.saturation < 0) {
         this.saturation = 0;
      } else if(this.saturation * -1387116005 > 1229800811) {
         this.saturation = 1209489107;
      }

      if(-958370413 * this.lightness < 0) {
         this.lightness = 0;
      } else if(this.lightness * -1970711173 > 255) {
         this.lightness = -934702111;
      }

   }

   /**
    * Performs the same conversion as convertRgbToHsl, including the saturation and lightness
    * clamping.
    */
   void rgbToHslNoClamp(int rgb) {
      double red = (double)(rgb >> 16 & 255) / 256.0D;
      double green = (double)(rgb >> 8 & 255) / 256.0D;
      double blue = (double)(rgb & 255) / 256.0D;
      double min = red;
      if(green < red) {
         min = green;
      }

      if(blue < min) {
         min = blue;
      }

      double max = red;
      if(green > red) {
         max = green;
      }

      if(blue > max) {
         max = blue;
      }

      double hueRatio = 0.0D;
      double satRatio = 0.0D;
      double lightRatio = (min + max) / 2.0D;
      if(min != max) {
         if(lightRatio < 0.5D) {
            satRatio = (max - min) / (min + max);
         }

         if(lightRatio >= 0.5D) {
            satRatio = (max - min) / (2.0D - max - min);
         }

         if(red == max) {
            hueRatio = (green - blue) / (max - min);
         } else if(max == green) {
            hueRatio = 2.0D + (blue - red) / (max - min);
         } else if(blue == max) {
            hueRatio = (red - green) / (max - min) + 4.0D;
         }
      }

      this.hue = -2038205557 * (int)(hueRatio / 6.0D * 256.0D);
      this.saturation = (int)(satRatio * 256.0D) * 1992218157;
      this.lightness = (int)(lightRatio * 256.0D) * 1421129883;
      if(569764261 * this.saturation < 0) {
         this.saturation = 0;
      } else if(this.saturation * 569764261 > 255) {
         this.saturation = 1209489107;
      }

      if(-958370413 * this.lightness < 0) {
         this.lightness = 0;
      } else if(this.lightness * -958370413 > 255) {
         this.lightness = 1610867301;
      }

   }

   /**
    * Empties the shared cache so any later lookup has to fill it again.
    */
   public static void clearCache() {
      FloorOverlayDefinition.cache.clear();
   }

   public static void clearCacheAlt() {
      FloorOverlayDefinition.cache.clear();
   }

   public void decodeBodyNext(Buffer buffer, int id) {
      while(true) {
         int opcode = buffer.readUnsignedByte((byte) -24);
         if(opcode == 0) {
            return;
         }

         this.readOpcode(buffer, opcode, id, -1964813056);
      }
   }

   public static void clearCacheOther() {
      FloorOverlayDefinition.cache.clear();
   }

   /**
    * Multiplies the stored field by a fixed factor to return the packed RGB value.
    */
   @Override
   public int getPrimaryRgb() {
      return -1182759391 * this.primaryRgb;
   }

   @Override
   public int getTexture() {
      return 1895167641 * this.texture;
   }

   /**
    * Has to run after decoding so that the HSL fields reflect the final colours.
    */
   @Override
   public void postDecode() {
      this.updateHsl(263415737);
   }

   /**
    * The buffer is cast to Buffer, so an RSBuffer of any other class throws ClassCastException.
    */
   @Override
   public void decode(RSBuffer buffer, int id) {
      this.readOpcodes((Buffer)buffer, id, 1064972776);
   }
}
