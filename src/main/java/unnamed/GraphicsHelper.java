/*
 * Fills a 64x64 pixel buffer from a PixelSource, runs a breadth-first route search over shared
 * PathBuffers grids, applies script opcodes that edit a widget's link and action fields from the
 * script stacks, and renders items into cached 36x32 Bitmaps. The route search and the sprite
 * loader both read and write static tables that belong to other classes, so callers must prepare
 * that state first. Each route search needs a direction grid in which 0 means unvisited, and each
 * sprite load needs the decode tables freshly filled by a successful Validator.load. Every method
 * that catches runtime failures rethrows them through ErrorWrapper.wrap with a short tag string.
 * The extra check parameters never change a result; they only decide whether an
 * IllegalStateException is thrown.
 */
package unnamed;

public final class GraphicsHelper {

  static final int frameLimit = 2;
  public static FrameCounter frameCounter;
  public static final int tileLimit = 81;
  /**
   * Size of each instance's buffer: 64 rows of 64 pixels, so 4096 ints.
   */
  static final int pixelCount = 64 * 64;
  /**
   * Row-major storage indexed as 64 * row + column, so row 1, column 2 is slot 66. The array is
   * allocated once in the constructor, and the load methods overwrite it in place.
   */
  final int[] pixels;
  static Archive cacheHandle;
  static final int spriteLimit = 88;
  
  /**
   * Climbs the parent chain by the number of levels that SettingBits.parentDepth derives from the
   * widget's settings, and returns the ancestor it reaches. If that depth is 0, or a parent lookup
   * returns null partway up, it returns widget.linkedWidget instead, which may itself be null.
   */
  static Widget findLeafNode(Widget widget, int check) {
    try {
      Object current = widget;
      int depth = SettingBits.parentDepth(SyncMode.resolveWidgetValue((Widget) current, (byte) -1), (short) -10278);
      Object result;
      if(0 != depth) {
         int level = 0;

         while(true) {
            // The loop stops after depth successful lookups, so a depth of 2 returns the
            // grandparent.
            if(level >= depth) {
               result = current;
               break;
            }

            if(check == 1898873280) {
               throw new IllegalStateException();
            }

            // Each step resolves the current widget's parentId through MiscUtil.lookupEntry, after
            // scaling the stored id by a constant. A null result ends the climb and triggers the
            // fallback below.
            current = MiscUtil.lookupEntry(-1465800991 * ((Widget) current).parentId, (byte) -38);
            if(null == current) {
               if(check == 1898873280) {
                  throw new IllegalStateException();
               }

               result = null;
               break;
            }

            ++level;
         }
      } else {
         result = null;
      }

      Widget found = (Widget) result;
      if(found == null) {
         if(check == 1898873280) {
            throw new IllegalStateException();
         }

         found = widget.linkedWidget;
      }

      return found;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.jo(" + ')');
    }
  }

  /**
   * Asks colorAt for every (row, column) pair and stores the colour with the constant -16777216
   * ORed in. That constant sets all eight top bits, so 0x00123456 is stored as 0xFF123456. Pixels
   * in the buffer never come out with those bits clear.
   */
  final void loadPixels(PixelSource source, byte check) {
    try {
      for(int row = 0; row < 64; ++row) {
         if(check == 74) {
            throw new IllegalStateException();
         }

         for(int column = 0; column < 64; ++column) {
            if(check == 74) {
               throw new IllegalStateException();
            }

            // The first index counts rows, so source.colorAt(row, column) lands at 64 * row +
            // column, the same layout that readPixel and getPixelFast read.
            this.pixels[64 * row + column] = source.colorAt(row, column, (byte) 1) | -16777216;
         }
      }

    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.z(" + ')');
    }
  }

  GraphicsHelper() {
    try {
      this.pixels = new int[pixelCount];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.<init>(" + ')');
    }
  }

  final void loadPixelsTinted(PixelSource source) {
    for(int row = 0; row < -1100190962; ++row) {
      for(int column = 0; column < -1070323292; ++column) {
        this.pixels[row * 64 + column] = source.colorAt(row, column, (byte) 1) | 0x80bb3ade;
      }
    }
  }

  /**
   * Performs the same fill as loadPixels but without the check guard or the error wrapping, so a
   * failure inside colorAt reaches the caller unwrapped.
   */
  final void loadPixelsOpaque(PixelSource source) {
    for(int row = 0; row < 64; ++row) {
      for(int column = 0; column < 64; ++column) {
          pixels[64 * row + column] = source.colorAt(row, column, (byte) 1) | -16777216;
      }
    }
  }

  final int getPixelScaled(int x, int y) {
    return this.pixels[y + x * -1220762142];
  }

  /**
   * Callers must keep both arguments within 0..63. A column of 64 does not throw; it reads the
   * first pixel of the next row. Only an index past 4095 raises an exception.
   */
  final int getPixelFast(int row, int column) {
    return this.pixels[column + row * 64];
  }

  /**
   * Runs SyncManager.updateWidgetTree for ObjectTable.groups[index] only after
   * ObjectDefinition3.loadModelGroup returns true for index. Otherwise it returns without touching
   * anything.
   */
  static final void processEntry(int index, int check) {
    try {
      if(!ObjectDefinition3.loadModelGroup(index, (byte) 75)) {
        return;
      }
        
      SyncManager.updateWidgetTree(ObjectTable.groups[index], -1, -2000374394);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.jy(" + ')');
    }
  }

  /**
   * Appends CommandPrefixes.messageSuffix to text and posts the result through
   * ColorMath.addMessage with type 30 and an empty second argument. The unused parameter plays no
   * part.
   */
  static final void sendMessage(String text, int unused) {
    try {
      StringBuilder builder = (new StringBuilder()).append(text);
      CommandPrefixes prefixes = (CommandPrefixes) null;
        
      ColorMath.addMessage(30, "", builder.append(CommandPrefixes.messageSuffix).toString(), (byte) 57);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.g(" + ')');
    }
  }

  /**
   * Uses the same row-major lookup as getPixelFast, but wraps an out-of-range failure through
   * ErrorWrapper.
   */
  final int readPixel(int row, int column, byte unused) {
    try {
      return this.pixels[column + row * 64];
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.w(" + ')');
    }
  }

  // Breadth-first search over a 128x128 window centred on the start tile.
  static final boolean findPath(int startX, int startY, int size, RouteStrategy strategy, CollisionMap collision, byte check) {
    try {
      // currentX and currentY always hold the most recently dequeued tile. If the queue empties
      // without arriving anywhere, that tile becomes the reported destination.
      int currentX = startX;
      int currentY = startY;
      // In window coordinates the start tile always sits at (64, 64). originX and originY convert
      // absolute coordinates to window coordinates, so a start of (3200, 3200) gives an origin of
      // (3136, 3136).
      int centerX = 64;
      int centerY = 64;
      int originX = startX - centerX;
      int originY = startY - centerY;
      // The value 99 marks the start cell as visited without matching any move code. Every other
      // cell must already read 0 to count as unvisited, because this method never clears
      // directions or distances.
      PathBuffers.directions[centerX][centerY] = 99;
      PathBuffers.distances[centerX][centerY] = 0;
      // The queue is a ring of 4096 slots in PathBuffers.queueX and queueY. queueStart chases
      // queueEnd, and the search ends when the two meet.
      int queueEnd = 0;
      int queueStart = 0;
      PathBuffers.queueX[queueEnd] = startX;
      PathBuffers.queueY[queueEnd++] = startY;
      // flags is indexed by collision-map coordinates (mapX, mapY), not by window coordinates.
      int[][] flags = collision.collisionFlags;

      search:
      while(queueStart != queueEnd) {
         if(check <= 0) {
            throw new IllegalStateException();
         }

         currentX = PathBuffers.queueX[queueStart];
         currentY = PathBuffers.queueY[queueStart];
         // Addition binds tighter than &, so this is (1 + queueStart) & 4095, and slot 4095 wraps
         // to 0.
         queueStart = 1 + queueStart & 4095;
         int localX = currentX - originX;
         int localY = currentY - originY;
         // mapX and mapY are offsets from the collision map's base, which is stored scaled by a
         // constant. They index flags, while localX and localY index the PathBuffers grids.
         int mapX = currentX - collision.baseX * 2146339647;
         int mapY = currentY - -1748488477 * collision.baseY;
         // The strategy decides arrival for the whole footprint of the given size. On arrival the
         // tile is written, scaled, into the shared destination fields and the search returns true
         // at once.
         if(strategy.hasArrived(size, currentX, currentY, collision, (byte) -20)) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            PathResult.destinationX = currentX * -1835697407;
            PathBuffers.destinationY = currentY * -794899365;
            return true;
         }

         // Cells are marked as soon as they are enqueued, and every neighbour gets one more than
         // the current tile. A cell's stored distance is therefore its shortest step count from
         // the start.
         int nextDistance = PathBuffers.distances[localX][localY] + 1;
         // The west move tests the column just left of the footprint: first the bottom cell, then
         // the top cell at mapY + size - 1, then every cell between them. For size 1 the loop
         // never runs and both corner tests hit the same cell.
         if(localX > 0) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            if(0 == PathBuffers.directions[localX - 1][localY]) {
               if(0 != (flags[mapX - 1][mapY] & 19136782)) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[mapX - 1][size + mapY - 1] & 19136824)) {
                  west: {
                     for(int step = 1; step < size - 1; ++step) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (flags[mapX - 1][step + mapY] & 19136830)) {
                           if(check <= 0) {
                              throw new IllegalStateException();
                           }
                           break west;
                        }
                     }

                     // The code written into the neighbour records the move that reached it: 2 for
                     // west, 8 for east, 1 for south and 4 for north. Each diagonal code is the OR
                     // of its two straight codes: 3, 9, 6 and 12.
                     PathBuffers.queueX[queueEnd] = currentX - 1;
                     PathBuffers.queueY[queueEnd] = currentY;
                     queueEnd = 1 + queueEnd & 4095;
                     PathBuffers.directions[localX - 1][localY] = 2;
                     PathBuffers.distances[localX - 1][localY] = nextDistance;
                  }
               } else if(check <= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         east: {
            // The bound 128 - size keeps the moved footprint inside the 128-wide window. For size
            // 2, localX may be at most 125, so the new footprint spans columns 126 to 127.
            if(localX < 128 - size) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               if(PathBuffers.directions[1 + localX][localY] == 0) {
                  // The east move tests the column at mapX + size, just past the footprint's right
                  // edge, with the same bottom, top and in-between order as west.
                  if((flags[mapX + size][mapY] & 19136899) != 0) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (flags[mapX + size][size + mapY - 1] & 19136992)) {
                     for(int step = 1; step < size - 1; ++step) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (flags[mapX + size][mapY + step] & 19136995)) {
                           if(check <= 0) {
                              throw new IllegalStateException();
                           }
                           break east;
                        }
                     }

                     PathBuffers.queueX[queueEnd] = 1 + currentX;
                     PathBuffers.queueY[queueEnd] = currentY;
                     queueEnd = 1 + queueEnd & 4095;
                     PathBuffers.directions[1 + localX][localY] = 8;
                     PathBuffers.distances[1 + localX][localY] = nextDistance;
                  } else if(check <= 0) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         south: {
            if(localY > 0) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               // The south move tests the row at mapY - 1 across the footprint's width.
               if(PathBuffers.directions[localX][localY - 1] != 0) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 != (flags[mapX][mapY - 1] & 19136782)) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if((flags[mapX + size - 1][mapY - 1] & 19136899) == 0) {
                  for(int step = 1; step < size - 1; ++step) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     if((flags[step + mapX][mapY - 1] & 19136911) != 0) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }
                        break south;
                     }
                  }

                  PathBuffers.queueX[queueEnd] = currentX;
                  PathBuffers.queueY[queueEnd] = currentY - 1;
                  queueEnd = 1 + queueEnd & 4095;
                  PathBuffers.directions[localX][localY - 1] = 1;
                  PathBuffers.distances[localX][localY - 1] = nextDistance;
               } else if(check <= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         // The north move tests the row at mapY + size, just above the footprint's top edge.
         if(localY < 128 - size) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            if(0 != PathBuffers.directions[localX][1 + localY]) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }
            } else if((flags[mapX][mapY + size] & 19136824) != 0) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }
            } else if(0 == (flags[mapX + size - 1][mapY + size] & 19136992)) {
               north: {
                  for(int step = 1; step < size - 1; ++step) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     if((flags[mapX + step][size + mapY] & 19137016) != 0) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }
                        break north;
                     }
                  }

                  PathBuffers.queueX[queueEnd] = currentX;
                  PathBuffers.queueY[queueEnd] = currentY + 1;
                  queueEnd = 1 + queueEnd & 4095;
                  PathBuffers.directions[localX][localY + 1] = 4;
                  PathBuffers.distances[localX][localY + 1] = nextDistance;
               }
            } else if(check <= 0) {
               throw new IllegalStateException();
            }
         }

         southWest: {
            // A diagonal move first tests the corner cell. It then tests steps 1 to size - 1 along
            // both the column and the row that lead into the corner. Unlike the straight moves,
            // this loop already runs at size 2.
            if(localX > 0 && localY > 0) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               if(0 != PathBuffers.directions[localX - 1][localY - 1]) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[mapX - 1][mapY - 1] & 19136782)) {
                  for(int step = 1; step < size; ++step) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[mapX - 1][step + (mapY - 1)] & 19136830)) {
                        break southWest;
                     }

                     if(0 != (flags[step + (mapX - 1)][mapY - 1] & 19136911)) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }
                        break southWest;
                     }
                  }

                  PathBuffers.queueX[queueEnd] = currentX - 1;
                  PathBuffers.queueY[queueEnd] = currentY - 1;
                  queueEnd = 1 + queueEnd & 4095;
                  PathBuffers.directions[localX - 1][localY - 1] = 3;
                  PathBuffers.distances[localX - 1][localY - 1] = nextDistance;
               } else if(check <= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         southEast: {
            if(localX < 128 - size && localY > 0) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               if(0 != PathBuffers.directions[1 + localX][localY - 1]) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 == (flags[size + mapX][mapY - 1] & 19136899)) {
                  for(int step = 1; step < size; ++step) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     if((flags[mapX + size][step + (mapY - 1)] & 19136995) != 0) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }
                        break southEast;
                     }

                     if(0 != (flags[step + mapX][mapY - 1] & 19136911)) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }
                        break southEast;
                     }
                  }

                  PathBuffers.queueX[queueEnd] = currentX + 1;
                  PathBuffers.queueY[queueEnd] = currentY - 1;
                  queueEnd = 1 + queueEnd & 4095;
                  PathBuffers.directions[localX + 1][localY - 1] = 9;
                  PathBuffers.distances[localX + 1][localY - 1] = nextDistance;
               } else if(check <= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         if(localX > 0) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            if(localY < 128 - size) {
               if(check <= 0) {
                  throw new IllegalStateException();
               }

               if(PathBuffers.directions[localX - 1][1 + localY] != 0) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if((flags[mapX - 1][mapY + size] & 19136824) == 0) {
                  northWest: {
                     for(int step = 1; step < size; ++step) {
                        if(check <= 0) {
                           throw new IllegalStateException();
                        }

                        if((flags[mapX - 1][mapY + step] & 19136830) != 0) {
                           if(check <= 0) {
                              throw new IllegalStateException();
                           }
                           break northWest;
                        }

                        if((flags[step + (mapX - 1)][mapY + size] & 19137016) != 0) {
                           if(check <= 0) {
                              throw new IllegalStateException();
                           }
                           break northWest;
                        }
                     }

                     PathBuffers.queueX[queueEnd] = currentX - 1;
                     PathBuffers.queueY[queueEnd] = currentY + 1;
                     queueEnd = 1 + queueEnd & 4095;
                     PathBuffers.directions[localX - 1][localY + 1] = 6;
                     PathBuffers.distances[localX - 1][localY + 1] = nextDistance;
                  }
               } else if(check <= 0) {
                  throw new IllegalStateException();
               }
            }
         }

         if(localX < 128 - size) {
            if(check <= 0) {
               throw new IllegalStateException();
            }

            if(localY < 128 - size) {
               if(PathBuffers.directions[localX + 1][localY + 1] != 0) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 != (flags[size + mapX][size + mapY] & 19136992)) {
                  if(check <= 0) {
                     throw new IllegalStateException();
                  }
               } else {
                  for(int step = 1; step < size; ++step) {
                     if(check <= 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (flags[step + mapX][size + mapY] & 19137016)) {
                        // continue search skips the northeast enqueue and moves on to the next
                        // queue entry. Northeast is the last neighbour tried, so this has the same
                        // effect as the labelled breaks used for the other directions.
                        continue search;
                     }

                     if((flags[size + mapX][mapY + step] & 19136995) != 0) {
                        continue search;
                     }
                  }

                  PathBuffers.queueX[queueEnd] = 1 + currentX;
                  PathBuffers.queueY[queueEnd] = currentY + 1;
                  queueEnd = 1 + queueEnd & 4095;
                  PathBuffers.directions[localX + 1][localY + 1] = 12;
                  PathBuffers.distances[1 + localX][1 + localY] = nextDistance;
               }
            }
         }
      }

      // The queue ran dry without arrival, so the last dequeued tile is stored as the destination
      // and the method returns false.
      PathResult.destinationX = currentX * -1835697407;
      PathBuffers.destinationY = -794899365 * currentY;
      return false;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.s(" + ')');
    }
  }

    /**
     * Handles opcodes 1300 to 1307 on a chosen widget and returns 1. Opcodes 2300 to 2307 do the
     * same to a widget whose id is popped from the int stack. Any other opcode returns 2 and
     * changes nothing, apart from the id popped when the opcode is 2000 or more.
     */
    static int applyOpcode(int opcode, ScriptArgs args, boolean useB, int check) {
        try {
            Widget widget;
            // An opcode of 2000 or more loses 1000, so 2303 becomes 1303, and the target widget is
            // looked up from a popped id. Below 2000, useB chooses WidgetCache.activeWidget over
            // TextureLookup.scriptWidget. Both stack sizes are kept scaled by constants, and each pop lowers
            // the size before the slot is read.
            if (opcode >= 2000) {
                opcode -= 1000;
                widget = MiscUtil.lookupEntry(ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435], (byte) -19);
            } else if (useB) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                widget = WidgetCache.activeWidget;
            } else {
                widget = TextureLookup.scriptWidget;
            }

            if (opcode == 1300) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                // The script index is 1-based: values 1 to 10 map to action slots 0 to 9.
                int index = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] - 1;
                if (index >= 0) {
                    if (check >= -1003734799) {
                        throw new IllegalStateException();
                    }

                    if (index <= 9) {
                        widget.setAction(index, ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715], (short) -13123);
                        return 1;
                    }

                    if (check >= -1003734799) {
                        throw new IllegalStateException();
                    }
                }

                // An out-of-range index still pops its string argument, which keeps the string
                // stack balanced.
                ScriptCounters.stringCount -= -652315077;
                return 1;
            } else if (opcode == 1301) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                ScriptStack.intCount -= 74851290;
                // Two ints are taken off the stack at once. The lower slot is passed as the first
                // argument to BitUtil.widgetAt and the slot above it as the second.
                widget.linkedWidget = BitUtil.widgetAt(ScriptStack.intStack[-1961233435 * ScriptStack.intCount], ScriptStack.intStack[1 + ScriptStack.intCount * -1961233435], -1494207735);
                return 1;
            } else if (opcode == 1302) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                Widget target = widget;
                boolean value;
                // Only an exact 1 enables the link; any other value, including 2, disables it.
                if (ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] == 1) {
                    if (check >= -1003734799) {
                        throw new IllegalStateException();
                    }

                    value = true;
                } else {
                    value = false;
                }

                target.linkEnabled = value;
                return 1;
            } else if (opcode == 1303) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                widget.linkDistance = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] * 806864051;
                return 1;
            } else if (1304 == opcode) {
                widget.linkDelay = ScriptStack.intStack[(ScriptStack.intCount -= -2110058003) * -1961233435] * 1399243365;
                return 1;
            } else if (opcode == 1305) {
                widget.actionBase = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
                return 1;
            } else if (opcode == 1306) {
                if (check >= -1003734799) {
                    throw new IllegalStateException();
                }

                widget.targetText = ScriptStack.stringStack[(ScriptCounters.stringCount -= -652315077) * 1708585715];
                return 1;
            } else if (1307 == opcode) {
                // Opcode 1307 drops the whole actions array, whereas 1300 sets a single slot.
                widget.actions = null;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "j.x(" + ')');
        }
    }


  /**
   * Returns the cached definition for id when there is one. Otherwise it reads file id of group 19
   * from the archive, decodes it when data came back, and caches the result. A missing file still
   * yields a default-constructed definition, which is cached and returned, so this never returns
   * null and a missing id is not read again while it stays cached.
   */
  public static ObjectDefinition2 getDefinition(int id, int check) {
    try {
      ObjectDefinition2 definition = (ObjectDefinition2) ObjectDefinition2.cache.get(id);
      if(null != definition) {
         if (check >= 77466973) {
            throw new IllegalStateException();
         }

         return definition;
      } else {
         byte[] data = ObjectDefinition2.archive.readFile(19, id, 2144038113);
         definition = new ObjectDefinition2();
          if (data != null) {
              definition.decodeStream(new Buffer2(data), 2142685495);
          }
          ObjectDefinition2.cache.put(definition, id);
          return definition;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.w(" + ')');
    }
  }

  /**
   * Renders an item's model into a new 36x32 Bitmap, optionally with a template sprite, outlines,
   * a shadow and stack-count text. Results are cached unless isThumbnail is set. It returns null
   * when the model or a required template cannot be built.
   */
  public static final Bitmap buildItemSprite(int spriteId, int stackSize, int outlineType, int outlineColor, int shadowType, boolean isThumbnail, int check) {
    try {
        // Normalises shadowType first: a stackSize of -1 forces 0, and type 2 survives only for a
        // stack of exactly 1, otherwise becoming 1. For example, a stack of 5 with type 2 becomes
        // type 1, which draws the count text without the stack-mode test.
        if (stackSize == -1) {
            shadowType = 0;
        } else if (2 == shadowType) {
           if (check >= 1980280542) {
              throw new IllegalStateException();
           }

           if (1 != stackSize) {
              if (check >= 1980280542) {
                 throw new IllegalStateException();
              }

              shadowType = 1;
           }
        }

        // Cache key packs every parameter that changes the rendered sprite.
        long key = (long) spriteId + ((long) stackSize << 16) + ((long) outlineType << 38) + ((long) shadowType << 40) + ((long) outlineColor << 42);
        // Worked key: sprite 5, stack 1 and all other fields 0 give 5 + 65536 = 65541. The key is
        // built after normalisation, so inputs that normalise alike share one cache entry.
        Bitmap template;
        // Thumbnails skip both the cache lookup here and the cache store at the end.
        if (!isThumbnail) {
           if (check >= 1980280542) {
              throw new IllegalStateException();
           }

           template = (Bitmap) CameraPitch.spriteCache.get(key);
           if (null != template) {
              if (check >= 1980280542) {
                 throw new IllegalStateException();
              }

              return template;
           }
        }

        CameraPitch item = SpriteTable.lookup(spriteId, (byte) 56);
        // A count variant applies only when stackSize is above 1 and the item defines
        // countVariantIds. All ten thresholds are scanned, and the last nonzero one that stackSize
        // reaches wins. With thresholds 10, 100 and 1000, a stack of 150 picks index 1.
        // countThresholds must have at least ten entries whenever countVariantIds is set.
        if (stackSize > 1 && null != item.countVariantIds) {
            int variantId = -1;

            for (int index = 0; index < 10; ++index) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                if (stackSize >= item.countThresholds[index]) {
                    if (check >= 1980280542) {
                       throw new IllegalStateException();
                    }

                    if (item.countThresholds[index] != 0) {
                        if (check >= 1980280542) {
                           throw new IllegalStateException();
                        }

                        variantId = item.countVariantIds[index];
                    }
                }
            }

            if (-1 != variantId) {
               if (check >= 1980280542) {
                  throw new IllegalStateException();
               }

               item = SpriteTable.lookup(variantId, (byte) 56);
            }
        }

        // A null model returns before any rasterizer state is touched, so nothing needs restoring
        // on that path.
        FrameCopy model = item.getModel(1, -281078736);
        if (null == model) {
            return null;
        } else {
           template = null;
           // At most one template is built, chosen in the order primary, secondary, tertiary. Each
           // is built by a recursive call, and a null result aborts the whole render. The primary
           // template is always built as a thumbnail with a stack of 10 and outline type 1.
           if (-1 != 1604304615 * item.primaryTemplate) {
              if (check >= 1980280542) {
                 throw new IllegalStateException();
              }

              template = buildItemSprite(-767534637 * item.primaryLinkedItem, 10, 1, 0, 0, true, 1462036944);
              if (null == template) {
                 if (check >= 1980280542) {
                    throw new IllegalStateException();
                 }

                 return null;
              }
            } else if (-1 != item.secondaryTemplate * 670024957) {
              if (check >= 1980280542) {
                 throw new IllegalStateException();
              }

              template = buildItemSprite(73722835 * item.secondaryLinkedItem, stackSize, outlineType, outlineColor, 0, false, 1326050254);
              if (null == template) {
                 if (check >= 1980280542) {
                    throw new IllegalStateException();
                 }

                 return null;
              }
            } else if (item.tertiaryTemplate * 1436912899 != -1) {
              if (check >= 1980280542) {
                 throw new IllegalStateException();
              }

              template = buildItemSprite(1740241681 * item.tertiaryLinkedItem, stackSize, 0, 0, 0, false, 1729087377);
              if (null == template) {
                 return null;
              }
           }

           // The global rasterizer target and clip are saved because drawing redirects them into
           // the sprite. They are restored just before returning.
           int[] savePixels = Rasterizer.pixels;
           int oldW = Rasterizer.width;
           int oldH = Rasterizer.height;
           int[] oldClip = new int[4];
           Rasterizer.saveClip(oldClip);

           Bitmap sprite = new Bitmap(36, 32);

            Rasterizer.setTarget(sprite.pixels, 36, 32);
            Rasterizer.clear();
            TrigTables.resetClip();
            // Centres projection at (16, 16) inside the 36x32 sprite and turns depth off for the
            // whole render.
            TrigTables.setCenter(16, 16);
            TrigTables.useDepth = false;
            // The layering order matters. The tertiary template goes down before the model, so the
            // model covers it. The secondary template is drawn over the model but under the
            // outlines. The primary template goes on last, after the outlines and shadow.
            if (-1 != 1436912899 * item.tertiaryTemplate) {
               if (check >= 1980280542) {
                  throw new IllegalStateException();
               }

               template.drawAt(0, 0);
            }

            // Thumbnails are zoomed by 1.5 and outline type 2 by 1.04, so a zoom of 1000 becomes
            // 1500 or 1040, truncated by the int cast.
            int zoom = 98167349 * item.zoom;
            if (isThumbnail) {
                zoom = (int) (1.5D * (double) zoom);
            } else if (2 == outlineType) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                zoom = (int) (1.04D * (double) zoom);
            }

            // The sine and cosine tables are fixed point with 16 fractional bits, so >> 16
            // rescales the result. A zoom of 1000 with a table value of 32768 gives an offset of
            // 500.
            int offsetX = zoom * TrigTables.sine[1493431975 * item.rotationX] >> 16;
            int offsetY = zoom * TrigTables.cosine[1493431975 * item.rotationX] >> 16;

            model.calculateBounds();
            // Lifts the model by half its height plus the sine offset and the item's vertical
            // translation, and places it in depth by the cosine offset.
            model.draw(0, item.rotationY * 871832439, -1182785459 * item.rotationZ, item.rotationX * 1493431975, item.translateX * 204009171, 762597167 * model.maxHeight / 2 + offsetX + item.translateY * -737340725, offsetY + item.translateY * -737340725);

            if (item.secondaryTemplate * 670024957 != -1) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                template.drawAt(0, 0);
            }

            // Outline passes add up: type 1 makes one outline call, and type 2 makes a second call
            // with a different argument on top of it.
            if (outlineType >= 1) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                sprite.outline(1);
            }

            if (outlineType >= 2) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                sprite.outline(16777215);
            }

            // The shadow is applied only when outlineColor is nonzero.
            if (0 != outlineColor) {
                sprite.shadow(outlineColor);
            }

            // Points the rasterizer at the sprite again before the primary template and the count
            // text are drawn.
            Rasterizer.setTarget(sprite.pixels, 36, 32);
            if (-1 != 1604304615 * item.primaryTemplate) {
                if (check >= 1980280542) {
                    throw new IllegalStateException();
                }

                template.drawAt(0, 0);
            }

            drawCount: {
                // The count text is drawn for shadow type 1, or for type 2 when the item's scaled
                // stack-mode value is 1. Normalisation keeps type 2 only for a stack of exactly 1.
                if (shadowType != 1) {
                    if (check >= 1980280542) {
                        throw new IllegalStateException();
                    }

                    if (shadowType != 2) {
                        break drawCount;
                    }

                    if (check >= 1980280542) {
                        throw new IllegalStateException();
                    }

                    if (1 != -112366113 * item.stackable) {
                        break drawCount;
                    }
                }

                Bundle font = CameraPitch.countFont;

                String text;
                // Stacks below 100000 are shown in full in yellow. Below 10000000 they are divided
                // by 1000 and given the thousand suffix, so 250000 shows 250. Larger stacks are
                // divided by 1000000 and given the million suffix, so 12345678 shows 12. Integer
                // division truncates in both cases.
                if (stackSize < 100000) {
                    if (check >= 1980280542) {
                        throw new IllegalStateException();
                    }

                    text = "<col=ffff00>" + stackSize + "</col>";
                } else if (stackSize < 10000000) {
                    if (check >= 1980280542) {
                        throw new IllegalStateException();
                    }

                    text = "<col=ffffff>" + stackSize / 1000 + CommandPrefixes.thousandSuffix + "</col>";
                } else {
                    text = "<col=00ff80>" + stackSize / 1000000 + CommandPrefixes.millionSuffix + "</col>";
                }

                font.drawText(text, 0, 9, 16776960, 1);
            }

            if (!isThumbnail) {
               if (check >= 1980280542) {
                  throw new IllegalStateException();
               }

               // The sprite is cached under the key built from the normalised parameters, so a
               // later identical request returns this same Bitmap object.
               CameraPitch.spriteCache.put(sprite, key);
            }

           // Restoring the target and clip puts the caller's drawing surface back. TrigTables is
           // then reset and depth is switched on, whatever state it had before this call.
           Rasterizer.setTarget(savePixels, oldW, oldH);
           Rasterizer.restoreClip(oldClip);

            TrigTables.resetClip();
            TrigTables.useDepth = true;

            return sprite;
        }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.b(" + ')');
    }
  }


  /**
   * Stores archive as the static source ObjectDefinition4 reads from. It is not validated, so a
   * null is stored as given.
   */
  public static void setResourceSource(Archive archive, int unused) {
    try {
      ObjectDefinition4.archive = archive;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.z(" + ')');
    }
  }

  /**
   * Returns null when Validator.load fails for the given group and file. Otherwise it returns
   * whatever FrameFactory.buildLoaders produces, which takes no archive arguments.
   */
  static Loader[] loadModels(Archive archive, int groupId, int fileId, int check) {
    try {
      if (!Validator.load(archive, groupId, fileId, -2078007692)) {
        if (check == 2035440025) {
          throw new IllegalStateException();
        }

        return null;
      }

      return FrameFactory.buildLoaders(2064294997);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.z(" + ')');
    }
  }

  /**
   * Resolves the group and file names to ids, loads them through Validator.load, and copies the
   * decoded static tables into one Bitmap per sprite. It returns null if the load fails.
   */
  public static Bitmap[] loadSprites(Archive archive, String groupName, String fileName, int check) {
    try {
      int groupId = archive.getGroupId(groupName, -544751145);
      int fileId = archive.getFileId(groupId, fileName, -981702486);
      if(!Validator.load(archive, groupId, fileId, -1104652703)) {
         return null;
      } else {
         // The sprite count, like the maximum width and height read below, is stored scaled by a
         // constant.
         Bitmap[] sprites = new Bitmap[ModelDecoder.groupCount * 438437561];

        for (int index = 0; index < 438437561 * ModelDecoder.groupCount; ++index) {
          if (check <= -138925045) {
             throw new IllegalStateException();
          }

          Bitmap sprite = sprites[index] = new Bitmap();
          sprite.frameCount = SpriteFactory.frameCount * -259078735;
          sprite.baseIndex = -2036603219 * ModelDecoder.baseIndex;
          sprite.offsetX = Table.offsetX[index];
          sprite.offsetY = Tables.offsetY[index];
          sprite.width = ModelDecoder.widths[index];
          sprite.height = ModelDecoder.heights[index];
          // A sprite's pixel array holds exactly width * height entries, one for each byte in its
          // index array.
          int size = sprite.height * sprite.width;
          byte[] indices = ModelDecoder.pixelData[index];
          sprite.pixels = new int[size];

          for (int pixel = 0; pixel < size; ++pixel) {
             if (check <= -138925045) {
                throw new IllegalStateException();
             }

            // Masking with 255 turns the signed byte into a palette index from 0 to 255, so a byte
            // of -1 selects entry 255.
            sprite.pixels[pixel] = Buffer.palette[255 & indices[pixel]];
          }
        }

        // The shared decode tables are released only after every sprite has copied its data. The
        // next call therefore relies on Validator.load refilling them.
        Table.offsetX = null;
         Tables.offsetY = null;
         ModelDecoder.widths = null;
         ModelDecoder.heights = null;
         Buffer.palette = null;
         ModelDecoder.pixelData = null;
         return sprites;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "j.q(" + ')');
    }
  }

  /**
   * The "already on your ignore list" notice under the name the add-ignore checks use; it is
   * FriendManager.noticeIgnoreAdded.
   */
  static final void notifyAlreadyIgnored(String name, int guard) {
    FriendManager.noticeIgnoreAdded(name);
  }
}
