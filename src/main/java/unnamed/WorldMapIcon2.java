package unnamed;

import net.runelite.rs.api.RSWorldMapIcon_1;

public class WorldMapIcon2 extends MapIcon implements RSWorldMapIcon_1 {

   int localX;
   final WorldMapRegionImpl loader;
   int spriteId;
   WorldMapLabel sprite;
   static AbstractBufferedSocket iconStore;
   int localY;
   final int id;

   WorldMapIcon2(TileCoordinate start, TileCoordinate end, int id, WorldMapRegionImpl loader) {
      super(start, end);
      this.id = id * -239899423;
      this.loader = loader;
      this.loadIcon((byte)-23);
   }

   void loadIcon(byte check) {
      try {
         ArchiveInfo element = ArchiveInfo.getInfo(1999558433 * this.id, 832259238).getElement((byte)0);
         this.spriteId = 276499417 * element.mapIconId;
         this.sprite = this.loader.createIconLabelB(WorldMapElementDef.lookup(this.spriteId * 2110951989), -824345653);
         Frame frame = WorldMapElementDef.lookup(this.getElement(1195555394)).getSprite(false, -36987014);
         if(null != frame) {
            if(check == 24) {
               return;
            }

            this.localX = frame.width * -1812405389;
            this.localY = frame.height * 205093743;
         } else {
            this.localX = 0;
            this.localY = 0;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.h(" + ')');
      }
   }

   @Override
   public int getElement(int dummy) {
      try {
         return this.spriteId * 2110951989;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.e(" + ')');
      }
   }

   @Override
   WorldMapLabel getLabel(int dummy) {
      try {
         return this.sprite;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.v(" + ')');
      }
   }

   @Override
   int getSubWidth(int dummy) {
      try {
         return this.localX * 342751675;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.x(" + ')');
      }
   }

   @Override
   int getSubHeight(int dummy) {
      try {
         return this.localY * 1976189839;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.m(" + ')');
      }
   }

   void reloadIcon() {
      ArchiveInfo element = ArchiveInfo.getInfo(this.id * 1999558433, -2027823820).getElement((byte)0);
      this.spriteId = element.mapIconId * 276499417;
      this.sprite = this.loader.createIconLabelB(WorldMapElementDef.lookup(this.spriteId * 2110951989), 705741707);
      Frame frame = WorldMapElementDef.lookup(this.getElement(1657265180)).getSprite(false, -36987014);
      if(null != frame) {
         this.localX = frame.width * -1812405389;
         this.localY = frame.height * 205093743;
      } else {
         this.localX = 0;
         this.localY = 0;
      }

   }

   void refreshIcon() {
      ArchiveInfo element = ArchiveInfo.getInfo(this.id * 1999558433, 1927846544).getElement((byte)0);
      this.spriteId = element.mapIconId * 276499417;
      this.sprite = this.loader.createIconLabelB(WorldMapElementDef.lookup(this.spriteId * 2110951989), 2099757384);
      Frame frame = WorldMapElementDef.lookup(this.getElement(1238165112)).getSprite(false, -36987014);
      if(null != frame) {
         this.localX = frame.width * -1812405389;
         this.localY = frame.height * 205093743;
      } else {
         this.localX = 0;
         this.localY = 0;
      }

   }

   void resetIcon() {
      ArchiveInfo element = ArchiveInfo.getInfo(this.id * 1999558433, -2045021189).getElement((byte)0);
      this.spriteId = element.mapIconId * 276499417;
      this.sprite = this.loader.createIconLabelB(WorldMapElementDef.lookup(this.spriteId * 2110951989), 927027424);
      Frame frame = WorldMapElementDef.lookup(this.getElement(2108392668)).getSprite(false, -36987014);
      if(null != frame) {
         this.localX = frame.width * -1812405389;
         this.localY = frame.height * 205093743;
      } else {
         this.localX = 0;
         this.localY = 0;
      }

   }

   public int getSpriteIndex() {
      return this.spriteId * 2110951989;
   }

   WorldMapLabel getBaseSprite() {
      return this.sprite;
   }

   static char foldLigature(char c, int check) {
      try {
         if(c == 198) {
            if(check <= 600302737) {
               throw new IllegalStateException();
            } else {
               return 'E';
            }
         } else if(230 == c) {
            if(check <= 600302737) {
               throw new IllegalStateException();
            } else {
               return 'e';
            }
         } else if(223 == c) {
            if(check <= 600302737) {
               throw new IllegalStateException();
            } else {
               return 's';
            }
         } else if(338 == c) {
            if(check <= 600302737) {
               throw new IllegalStateException();
            } else {
               return 'E';
            }
         } else if(339 == c) {
            if(check <= 600302737) {
               throw new IllegalStateException();
            } else {
               return 'e';
            }
         } else {
            return '\u0000';
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.v(" + ')');
      }
   }

   int getLocalYCopy() {
      return this.localY * 1976189839;
   }

   WorldMapLabel getOverlaySprite() {
      return this.sprite;
   }

   WorldMapLabel getHoverSprite() {
      return this.sprite;
   }

   int getWorldX() {
      return this.localX * 342751675;
   }

   WorldMapLabel getIconSprite() {
      return this.sprite;
   }

   static final void buildScene(MapRegion region, CollisionMap[] collisionMaps, int check) {
      try {
         // Mark blocked decoration on the collision maps, one plane lower under bridges.
         for(int plane = 0; plane < 4; ++plane) {
            if(check <= 1902495155) {
               throw new IllegalStateException();
            }

            for(int x = 0; x < 104; ++x) {
               if(check <= 1902495155) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < 104; ++y) {
                  if(check <= 1902495155) {
                     throw new IllegalStateException();
                  }

                  if((MapData.tileFlags[plane][x][y] & 1) == 1) {
                     if(check <= 1902495155) {
                        throw new IllegalStateException();
                     }

                     int targetPlane = plane;
                     if(2 == (MapData.tileFlags[1][x][y] & 2)) {
                        if(check <= 1902495155) {
                           return;
                        }

                        --targetPlane;
                     }

                     if(targetPlane >= 0) {
                        if(check <= 1902495155) {
                           throw new IllegalStateException();
                        }

                        collisionMaps[targetPlane].markDecorBlocked(x, y, (byte)83);
                     }
                  }
               }
            }
         }

         MapData.hueOffset += ((int)(Math.random() * 5.0D) - 2) * -83642945;
         client.rndHue(-1);
         if(559364671 * MapData.hueOffset < -8) {
            MapData.hueOffset = 669143560;
            client.rndHue(-1);
         }

         if(MapData.hueOffset * 559364671 > 8) {
            if(check <= 1902495155) {
               throw new IllegalStateException();
            }

            MapData.hueOffset = -669143560;
            client.rndHue(-1);
         }

         MapData.lightnessOffset += ((int)(Math.random() * 5.0D) - 2) * -287943043;
         if(MapData.lightnessOffset * -475114795 < -16) {
            if(check <= 1902495155) {
               throw new IllegalStateException();
            }

            MapData.lightnessOffset = 312121392;
         }

         if(MapData.lightnessOffset * -475114795 > 16) {
            MapData.lightnessOffset = -312121392;
         }

         for(int plane = 0; plane < 4; ++plane) {
            byte[][] shadows = MapData.shadows[plane];
            byte baseLight = 96;
            short lightIntensity = 768;
            byte lightX = -50;
            byte lightY = -10;
            byte lightZ = -50;
            int lightLength = (int)Math.sqrt(5100.0D);
            int lightDivisor = lightIntensity * lightLength >> 8;

            // Per-tile shading from the height slope and the shadow map.
            for(int y = 1; y < 103; ++y) {
               if(check <= 1902495155) {
                  return;
               }

               for(int x = 1; x < 103; ++x) {
                  if(check <= 1902495155) {
                     throw new IllegalStateException();
                  }

                  int dx = MapData.tileHeights[plane][x + 1][y] - MapData.tileHeights[plane][x - 1][y];
                  int dy = MapData.tileHeights[plane][x][y + 1] - MapData.tileHeights[plane][x][y - 1];
                  int length = (int)Math.sqrt((double)(dx * dx + 65536 + dy * dy));
                  int normalX = (dx << 8) / length;
                  int normalY = 65536 / length;
                  int normalZ = (dy << 8) / length;
                  int light = (lightX * normalX + lightY * normalY + lightZ * normalZ) / lightDivisor + baseLight;
                  int shadow = shadows[x][y] >> 1;
                  shadow += shadows[x][y + 1] >> 3;
                  shadow += shadows[x][y - 1] >> 2;
                  shadow += shadows[x + 1][y] >> 3;
                  shadow += shadows[x - 1][y] >> 2;
                  MapData.shading[x][y] = light - shadow;
               }
            }

            for(int y = 0; y < 104; ++y) {
               if(check <= 1902495155) {
                  throw new IllegalStateException();
               }

               MapData.hueSums[y] = 0;
               MapData.saturationSums[y] = 0;
               MapData.lightnessSums[y] = 0;
               MapData.hueMultiplierSums[y] = 0;
               MapData.blendCounts[y] = 0;
            }

            // Underlay colours are blended over a sliding 11x11 window.
            for(int x = -5; x < 109; ++x) {
               if(check <= 1902495155) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y < 104; ++y) {
                  if(check <= 1902495155) {
                     return;
                  }

                  int addX = x + 5;
                  if(addX >= 0) {
                     if(check <= 1902495155) {
                        throw new IllegalStateException();
                     }

                     if(addX < 104) {
                        if(check <= 1902495155) {
                           throw new IllegalStateException();
                        }

                        int mask = -880846561 * client.revision < 209?AnimatedActor.bitMask(8, 1173906398):AnimatedActor.bitMask(15, -2076284992);
                        int underlayId = MapData.underlayIds[plane][addX][y] & mask;
                        if(underlayId > 0) {
                           if(check <= 1902495155) {
                              return;
                           }

                           FloorUnderlay underlay = HttpResponse.loadCached(underlayId - 1, (byte)96);
                           MapData.hueSums[y] += underlay.hue * 1260139413;
                           MapData.saturationSums[y] += -565427519 * underlay.saturation;
                           MapData.lightnessSums[y] += underlay.lightness * 181988641;
                           MapData.hueMultiplierSums[y] += -1840693311 * underlay.chroma;
                           ++MapData.blendCounts[y];
                        }
                     }
                  }

                  int removeX = x - 5;
                  if(removeX >= 0) {
                     if(check <= 1902495155) {
                        return;
                     }

                     if(removeX < 104) {
                        if(check <= 1902495155) {
                           return;
                        }

                        int mask;
                        if(client.revision * -880846561 < 209) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           mask = AnimatedActor.bitMask(8, -89816040);
                        } else {
                           mask = AnimatedActor.bitMask(15, -2016957950);
                        }

                        int underlayId = MapData.underlayIds[plane][removeX][y] & mask;
                        if(underlayId > 0) {
                           if(check <= 1902495155) {
                              return;
                           }

                           FloorUnderlay underlay = HttpResponse.loadCached(underlayId - 1, (byte)96);
                           MapData.hueSums[y] -= underlay.hue * 1260139413;
                           MapData.saturationSums[y] -= underlay.saturation * -565427519;
                           MapData.lightnessSums[y] -= underlay.lightness * 181988641;
                           MapData.hueMultiplierSums[y] -= underlay.chroma * -1840693311;
                           --MapData.blendCounts[y];
                        }
                     }
                  }
               }

               if(x >= 1) {
                  if(check <= 1902495155) {
                     throw new IllegalStateException();
                  }

                  if(x < 103) {
                     int hueSum = 0;
                     int saturationSum = 0;
                     int lightnessSum = 0;
                     int multiplierSum = 0;
                     int count = 0;

                     for(int y = -5; y < 109; ++y) {
                        if(check <= 1902495155) {
                           throw new IllegalStateException();
                        }

                        int addY = y + 5;
                        if(addY >= 0) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           if(addY < 104) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              hueSum += MapData.hueSums[addY];
                              saturationSum += MapData.saturationSums[addY];
                              lightnessSum += MapData.lightnessSums[addY];
                              multiplierSum += MapData.hueMultiplierSums[addY];
                              count += MapData.blendCounts[addY];
                           }
                        }

                        int removeY = y - 5;
                        if(removeY >= 0) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           if(removeY < 104) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              hueSum -= MapData.hueSums[removeY];
                              saturationSum -= MapData.saturationSums[removeY];
                              lightnessSum -= MapData.lightnessSums[removeY];
                              multiplierSum -= MapData.hueMultiplierSums[removeY];
                              count -= MapData.blendCounts[removeY];
                           }
                        }

                        if(y >= 1) {
                           if(check <= 1902495155) {
                              return;
                           }

                           if(y < 103) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              if(client.lowMemoryMode) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 if(0 == (MapData.tileFlags[0][x][y] & 2)) {
                                    if(check <= 1902495155) {
                                       return;
                                    }

                                    if(0 != (MapData.tileFlags[plane][x][y] & 16)) {
                                       if(check <= 1902495155) {
                                          return;
                                       }

                                       continue;
                                    }
                                 }
                              }

                              if(plane < MapData.minPlane * -1062908513) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 MapData.minPlane = plane * 874942047;
                              }

                              int mask;
                              if(-880846561 * client.revision < 209) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 mask = AnimatedActor.bitMask(8, 63751404);
                              } else {
                                 mask = AnimatedActor.bitMask(15, 997015610);
                              }

                              int underlayId = MapData.underlayIds[plane][x][y] & mask;
                              int overlayId = MapData.overlayIds[plane][x][y] & mask;
                              if(underlayId <= 0) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 if(overlayId <= 0) {
                                    continue;
                                 }

                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }
                              }

                              int heightSw = MapData.tileHeights[plane][x][y];
                              int heightSe = MapData.tileHeights[plane][x + 1][y];
                              int heightNe = MapData.tileHeights[plane][x + 1][y + 1];
                              int heightNw = MapData.tileHeights[plane][x][y + 1];
                              int shadeSw = MapData.shading[x][y];
                              int shadeSe = MapData.shading[x + 1][y];
                              int shadeNe = MapData.shading[x + 1][y + 1];
                              int shadeNw = MapData.shading[x][y + 1];
                              int underlayColor = -1;
                              int underlayMinimapColor = -1;
                              if(underlayId > 0) {
                                 if(check <= 1902495155) {
                                    return;
                                 }

                                 int hue = 256 * hueSum / multiplierSum;
                                 int saturation = saturationSum / count;
                                 int lightness = lightnessSum / count;
                                 underlayColor = FrameSetLoader.packHsl(hue, saturation, lightness, 1210470674);
                                 hue = hue + MapData.hueOffset * 559364671 & 255;
                                 lightness += MapData.lightnessOffset * -475114795;
                                 if(lightness < 0) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    lightness = 0;
                                 } else if(lightness > 255) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    lightness = 255;
                                 }

                                 underlayMinimapColor = FrameSetLoader.packHsl(hue, saturation, lightness, 291772106);
                              }

                              if(plane > 0) {
                                 int occlude = 1;
                                 if(underlayId == 0) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    if(0 != MapData.overlayShapes[plane][x][y]) {
                                       occlude = 0;
                                    }
                                 }

                                 if(overlayId > 0) {
                                    int overlayIndex = overlayId - 1;
                                    FloorOverlayDefinition cached = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(overlayIndex);
                                    FloorOverlayDefinition overlay;
                                    if(cached != null) {
                                       if(check <= 1902495155) {
                                          return;
                                       }

                                       overlay = cached;
                                    } else {
                                       byte[] data = FloorOverlayDefinition.archive.getFile(4, overlayIndex, (byte)1);
                                       cached = new FloorOverlayDefinition();
                                       if(null != data) {
                                          if(check <= 1902495155) {
                                             return;
                                          }

                                          cached.decodeBody(new Buffer(data), overlayIndex);
                                       }

                                       cached.updateHsl(263415737);
                                       FloorOverlayDefinition.cache.put(cached, overlayIndex);
                                       overlay = cached;
                                    }

                                    if(!overlay.occlude) {
                                       if(check <= 1902495155) {
                                          throw new IllegalStateException();
                                       }

                                       occlude = 0;
                                    }
                                 }

                                 // A flat, occluding tile above ground level becomes a floor occluder.
                                 if(occlude != 0) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    if(heightSe == heightSw) {
                                       if(check <= 1902495155) {
                                          throw new IllegalStateException();
                                       }

                                       if(heightSw == heightNe) {
                                          if(check <= 1902495155) {
                                             throw new IllegalStateException();
                                          }

                                          if(heightNw == heightSw) {
                                             if(check <= 1902495155) {
                                                return;
                                             }

                                             MapData.occlusionFlags[plane][x][y] |= 2340;
                                          }
                                       }
                                    }
                                 }
                              }

                              int underlayRgb = 0;
                              if(underlayMinimapColor != -1) {
                                 if(check <= 1902495155) {
                                    return;
                                 }

                                 underlayRgb = SineTable.colorPalette[SharedRegistry.shadeHsl(underlayMinimapColor, 96, (byte)-48)];
                              }

                              if(overlayId == 0) {
                                 if(check <= 1902495155) {
                                    return;
                                 }

                                 region.addTile(plane, x, y, 0, 0, -1, heightSw, heightSe, heightNe, heightNw, SharedRegistry.shadeHsl(underlayColor, shadeSw, (byte)-92), SharedRegistry.shadeHsl(underlayColor, shadeSe, (byte)-102), SharedRegistry.shadeHsl(underlayColor, shadeNe, (byte)-13), SharedRegistry.shadeHsl(underlayColor, shadeNw, (byte)-48), 0, 0, 0, 0, underlayRgb, 0);
                              } else {
                                 int shape = 1 + MapData.overlayShapes[plane][x][y];
                                 byte rotation = MapData.overlayRotations[plane][x][y];
                                 int overlayIndex = overlayId - 1;
                                 FloorOverlayDefinition cached = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(overlayIndex);
                                 FloorOverlayDefinition overlay;
                                 if(null != cached) {
                                    if(check <= 1902495155) {
                                       return;
                                    }

                                    overlay = cached;
                                 } else {
                                    byte[] data = FloorOverlayDefinition.archive.getFile(4, overlayIndex, (byte)1);
                                    cached = new FloorOverlayDefinition();
                                    if(null != data) {
                                       if(check <= 1902495155) {
                                          return;
                                       }

                                       cached.decodeBody(new Buffer(data), overlayIndex);
                                    }

                                    cached.updateHsl(1524555756);
                                    FloorOverlayDefinition.cache.put(cached, overlayIndex);
                                    overlay = cached;
                                 }

                                 int texture = 1895167641 * overlay.texture;
                                 int overlayColor;
                                 int overlayMinimapColor;
                                 if(texture >= 0) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    overlayMinimapColor = SineTable.textureLoader.getAverageHsl(texture, (byte)56);
                                    overlayColor = -1;
                                 } else if(16711935 == -1182759391 * overlay.primaryRgb) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    overlayColor = -2;
                                    texture = -1;
                                    overlayMinimapColor = -2;
                                 } else {
                                    overlayColor = FrameSetLoader.packHsl(overlay.hue * 246160419, 569764261 * overlay.saturation, -958370413 * overlay.lightness, 1541841592);
                                    int hue = overlay.hue * 246160419 + MapData.hueOffset * 559364671 & 255;
                                    int lightness = -475114795 * MapData.lightnessOffset + overlay.lightness * -958370413;
                                    if(lightness < 0) {
                                       lightness = 0;
                                    } else if(lightness > 255) {
                                       if(check <= 1902495155) {
                                          return;
                                       }

                                       lightness = 255;
                                    }

                                    overlayMinimapColor = FrameSetLoader.packHsl(hue, overlay.saturation * 569764261, lightness, 1416994689);
                                 }

                                 int overlayRgb = 0;
                                 if(overlayMinimapColor != -2) {
                                    if(check <= 1902495155) {
                                       throw new IllegalStateException();
                                    }

                                    overlayRgb = SineTable.colorPalette[MapSectionType.adjustBrightness(overlayMinimapColor, 96, 1437663571)];
                                 }

                                 if(overlay.blendRgb * 1072167613 != -1) {
                                    int hue = MapData.hueOffset * 559364671 + overlay.blendHue * -549780663 & 255;
                                    int lightness = -245050165 * overlay.blendLightness + -475114795 * MapData.lightnessOffset;
                                    if(lightness < 0) {
                                       if(check <= 1902495155) {
                                          throw new IllegalStateException();
                                       }

                                       lightness = 0;
                                    } else if(lightness > 255) {
                                       if(check <= 1902495155) {
                                          throw new IllegalStateException();
                                       }

                                       lightness = 255;
                                    }

                                    int blendColor = FrameSetLoader.packHsl(hue, overlay.blendSaturation * -628893625, lightness, 1737609867);
                                    overlayRgb = SineTable.colorPalette[MapSectionType.adjustBrightness(blendColor, 96, 1437663571)];
                                 }

                                 region.addTile(plane, x, y, shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, SharedRegistry.shadeHsl(underlayColor, shadeSw, (byte)-64), SharedRegistry.shadeHsl(underlayColor, shadeSe, (byte)-13), SharedRegistry.shadeHsl(underlayColor, shadeNe, (byte)-98), SharedRegistry.shadeHsl(underlayColor, shadeNw, (byte)-92), MapSectionType.adjustBrightness(overlayColor, shadeSw, 1437663571), MapSectionType.adjustBrightness(overlayColor, shadeSe, 1437663571), MapSectionType.adjustBrightness(overlayColor, shadeNe, 1437663571), MapSectionType.adjustBrightness(overlayColor, shadeNw, 1437663571), underlayRgb, overlayRgb);
                              }
                           }
                        }
                     }
                  }
               }
            }

            for(int y = 1; y < 103; ++y) {
               for(int x = 1; x < 103; ++x) {
                  region.setTilePlane(plane, x, y, EntityBase.resolveHeight(plane, x, y, (byte)67));
               }
            }

            MapData.underlayIds[plane] = (short[][])null;
            MapData.overlayIds[plane] = (short[][])null;
            MapData.overlayShapes[plane] = (byte[][])null;
            MapData.overlayRotations[plane] = (byte[][])null;
            MapData.shadows[plane] = (byte[][])null;
         }

         region.applyLighting(-50, -10, -50);

         for(int x = 0; x < 104; ++x) {
            if(check <= 1902495155) {
               throw new IllegalStateException();
            }

            for(int y = 0; y < 104; ++y) {
               if(check <= 1902495155) {
                  throw new IllegalStateException();
               }

               if((MapData.tileFlags[1][x][y] & 2) == 2) {
                  if(check <= 1902495155) {
                     throw new IllegalStateException();
                  }

                  region.setLinkBelow(x, y);
               }
            }
         }

         // Merge flagged walls and floors into large occluders, one set of flag bits per level.
         int xWallMask = 1;
         int yWallMask = 2;
         int floorMask = 4;

         for(int level = 0; level < 4; ++level) {
            if(check <= 1902495155) {
               throw new IllegalStateException();
            }

            if(level > 0) {
               if(check <= 1902495155) {
                  return;
               }

               xWallMask <<= 3;
               yWallMask <<= 3;
               floorMask <<= 3;
            }

            for(int plane = 0; plane <= level; ++plane) {
               if(check <= 1902495155) {
                  throw new IllegalStateException();
               }

               for(int y = 0; y <= 104; ++y) {
                  if(check <= 1902495155) {
                     throw new IllegalStateException();
                  }

                  for(int x = 0; x <= 104; ++x) {
                     if(check <= 1902495155) {
                        throw new IllegalStateException();
                     }

                     if(0 != (MapData.occlusionFlags[plane][x][y] & xWallMask)) {
                        if(check <= 1902495155) {
                           throw new IllegalStateException();
                        }

                        int minY = y;
                        int maxY = y;
                        int minPlane = plane;
                        int maxPlane = plane;

                        for(; minY > 0; --minY) {
                           if(check <= 1902495155) {
                              return;
                           }

                           if(0 == (MapData.occlusionFlags[plane][x][minY - 1] & xWallMask)) {
                              break;
                           }

                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }
                        }

                        for(; maxY < 104; ++maxY) {
                           if(check <= 1902495155) {
                              return;
                           }

                           if((MapData.occlusionFlags[plane][x][maxY + 1] & xWallMask) == 0) {
                              break;
                           }

                           if(check <= 1902495155) {
                              return;
                           }
                        }

                        lowerPlanes:
                        while(minPlane > 0) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           for(int scanY = minY; scanY <= maxY; ++scanY) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              if((MapData.occlusionFlags[minPlane - 1][x][scanY] & xWallMask) == 0) {
                                 break lowerPlanes;
                              }
                           }

                           --minPlane;
                        }

                        upperPlanes:
                        while(maxPlane < level) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           for(int scanY = minY; scanY <= maxY; ++scanY) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              if((MapData.occlusionFlags[maxPlane + 1][x][scanY] & xWallMask) == 0) {
                                 break upperPlanes;
                              }
                           }

                           ++maxPlane;
                        }

                        int area = (maxY + 1 - minY) * (1 + (maxPlane - minPlane));
                        if(area >= 8) {
                           if(check <= 1902495155) {
                              return;
                           }

                           int topHeight = MapData.tileHeights[maxPlane][x][minY] - 240;
                           int bottomHeight = MapData.tileHeights[minPlane][x][minY];
                           MapRegion.addOccluder(level, 1, x * 128, x * 128, minY * 128, maxY * 128 + 128, topHeight, bottomHeight);

                           for(int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              for(int scanY = minY; scanY <= maxY; ++scanY) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 MapData.occlusionFlags[clearPlane][x][scanY] &= ~xWallMask;
                              }
                           }
                        }
                     }

                     if(0 != (MapData.occlusionFlags[plane][x][y] & yWallMask)) {
                        int minX = x;
                        int maxX = x;
                        int minPlane = plane;
                        int maxPlane = plane;

                        for(; minX > 0 && 0 != (MapData.occlusionFlags[plane][minX - 1][y] & yWallMask); --minX) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }
                        }

                        for(; maxX < 104; ++maxX) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           if(0 == (MapData.occlusionFlags[plane][maxX + 1][y] & yWallMask)) {
                              break;
                           }

                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }
                        }

                        lowerPlanes:
                        while(minPlane > 0) {
                           if(check <= 1902495155) {
                              return;
                           }

                           for(int scanX = minX; scanX <= maxX; ++scanX) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              if((MapData.occlusionFlags[minPlane - 1][scanX][y] & yWallMask) == 0) {
                                 if(check <= 1902495155) {
                                    return;
                                 }

                                 break lowerPlanes;
                              }
                           }

                           --minPlane;
                        }

                        upperPlanes:
                        while(maxPlane < level) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           for(int scanX = minX; scanX <= maxX; ++scanX) {
                              if((MapData.occlusionFlags[maxPlane + 1][scanX][y] & yWallMask) == 0) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 break upperPlanes;
                              }
                           }

                           ++maxPlane;
                        }

                        int area = (maxPlane + 1 - minPlane) * (maxX - minX + 1);
                        if(area >= 8) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           int topHeight = MapData.tileHeights[maxPlane][minX][y] - 240;
                           int bottomHeight = MapData.tileHeights[minPlane][minX][y];
                           MapRegion.addOccluder(level, 2, minX * 128, 128 + maxX * 128, y * 128, y * 128, topHeight, bottomHeight);

                           for(int clearPlane = minPlane; clearPlane <= maxPlane; ++clearPlane) {
                              if(check <= 1902495155) {
                                 throw new IllegalStateException();
                              }

                              for(int scanX = minX; scanX <= maxX; ++scanX) {
                                 MapData.occlusionFlags[clearPlane][scanX][y] &= ~yWallMask;
                              }
                           }
                        }
                     }

                     if(0 != (MapData.occlusionFlags[plane][x][y] & floorMask)) {
                        if(check <= 1902495155) {
                           throw new IllegalStateException();
                        }

                        int minX = x;
                        int maxX = x;
                        int minY = y;
                        int maxY = y;

                        for(; minY > 0; --minY) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           if((MapData.occlusionFlags[plane][x][minY - 1] & floorMask) == 0) {
                              break;
                           }

                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }
                        }

                        for(; maxY < 104; ++maxY) {
                           if(check <= 1902495155) {
                              throw new IllegalStateException();
                           }

                           if((MapData.occlusionFlags[plane][x][maxY + 1] & floorMask) == 0) {
                              break;
                           }
                        }

                        westward:
                        while(minX > 0) {
                           for(int scanY = minY; scanY <= maxY; ++scanY) {
                              if(check <= 1902495155) {
                                 return;
                              }

                              if(0 == (MapData.occlusionFlags[plane][minX - 1][scanY] & floorMask)) {
                                 if(check <= 1902495155) {
                                    return;
                                 }

                                 break westward;
                              }
                           }

                           --minX;
                        }

                        eastward:
                        while(maxX < 104) {
                           if(check <= 1902495155) {
                              return;
                           }

                           for(int scanY = minY; scanY <= maxY; ++scanY) {
                              if((MapData.occlusionFlags[plane][maxX + 1][scanY] & floorMask) == 0) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 break eastward;
                              }
                           }

                           ++maxX;
                        }

                        int area = (maxY - minY + 1) * (1 + (maxX - minX));
                        if(area >= 4) {
                           int height = MapData.tileHeights[plane][minX][minY];
                           MapRegion.addOccluder(level, 4, minX * 128, 128 + maxX * 128, minY * 128, maxY * 128 + 128, height, height);

                           for(int scanX = minX; scanX <= maxX; ++scanX) {
                              for(int scanY = minY; scanY <= maxY; ++scanY) {
                                 if(check <= 1902495155) {
                                    throw new IllegalStateException();
                                 }

                                 MapData.occlusionFlags[plane][scanX][scanY] &= ~floorMask;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.g(" + ')');
      }
   }

   WorldMapLabel getSpriteSource() {
      return this.sprite;
   }

   public static void setMapStore(Archive archive, int dummy) {
      try {
         MapStoreHolder.archive = archive;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.h(" + ')');
      }
   }

   public static void setStores(Archive primaryArchive, Archive secondaryArchive, Archive appletArchive, int dummy) {
      try {
         AnimationSequence.archive = primaryArchive;
         AnimationSequence.frameArchive = secondaryArchive;
         AnimationSequence.skeletonArchive = appletArchive;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ip.h(" + ')');
      }
   }

}
