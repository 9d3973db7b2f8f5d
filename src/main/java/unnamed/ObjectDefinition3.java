/*
 * Decodes a definition record from a byte stream and lazily loads the Bitmap models it refers to.
 * The decode loops read one opcode byte at a time and hand each one to an opcode method, which
 * reads that opcode's payload into a field; opcode 0 ends the record. The model getters recover
 * the stored id, return null when it is negative, and otherwise check the shared modelCache before
 * calling ModelFactory.load on fallbackLoader. Loaded models are put in the cache; null results
 * are not. The static loadModelGroup fills TileCache.groups with Widget entries decoded from
 * Widget.widgetArchive and records finished groups in VisibilityMap.loaded.
 * It is the health-bar definition, looked up by id in config group 33 of primaryLoader. Its
 * "models" are its two sprites, loaded from fallbackLoader (the sprite archive) as group id, file
 * 0: getModel the foreground, getAltModelChecked the background. Decoding reads opcodes until 0:
 *  1 short, skipped; 2 byte seed and 3 byte sizeX, unused by the drawing; 4 fade from the start
 *  (colourType 0, no payload); 5 lifetime in cycles after the last update (tint, short, default
 *  70); 6 byte, skipped; 7 foreground sprite id (short); 8 background sprite id (short); 11 the
 *  cycle the fade starts at (colourType, short, default -1 for none); 14 width (heightOffset,
 *  byte, default 30), the health the bar is full at; 15 padding of the sprites (flags, byte).
 * sizeY, which no opcode writes, is the step the fill moves in (1 cycle).
 */
package unnamed;

public class ObjectDefinition3 extends Base2 {
   static final int DEFAULT_SCALE = 30;
   /**
    * Assigned only by the setLoaders methods; none of the model getters here read it, since every
    * load goes through fallbackLoader.
    */
   public static Archive primaryLoader;
   public static LruCache objectCache = new LruCache(64);
   /**
    * Static and shared by every instance and by both the primary and alternate getters, keyed by
    * the recovered model id. Two definitions with the same model id share one cached Bitmap, and a
    * primary id equal to an alternate id hits the same entry.
    */
   public static LruCache modelCache = new LruCache(64);
   public int sizeX;
   public int sizeY;
   static final int DEFAULT_LIMIT = 70;
   public int seed = -1654483183;
   public int heightOffset;
   public int colourType;
   public int tint;
   /**
    * Archive passed to every ModelFactory.load call in this class. It stays at the Java default of
    * null until one of the setLoaders methods runs, so those must be called before any model is
    * fetched.
    */
   static Archive fallbackLoader;
   int modelId;
   int altModelId;
   public int lightLevel;
   public int flags;

   /**
    * Returns the alternate model, trying modelCache first and then loading from fallbackLoader.
    * Each call repeats the same multiply on altModelId, so the id is recovered the same way at
    * every use.
    */
   public Bitmap getAltModel() {
      // A negative recovered id means no alternate model, and the cache is not touched at all.
      if(-1784458549 * this.altModelId < 0) {
         return null;
      } else {
         Bitmap model = (Bitmap)modelCache.get(-1784458549 * this.altModelId);
         if(model != null) {
            return model;
         } else {
            // On a cache miss the id is passed as the group with file 0.
            model = ModelFactory.load(fallbackLoader, this.altModelId * -1784458549, 0, -283299906);
            // A failed load is not cached, so a missing model is looked up again on every call
            // rather than being remembered as absent.
            if(null != model) {
               modelCache.put(model, this.altModelId * -1784458549);
            }

            return model;
         }
      }
   }

   /**
    * Reads opcodes until it reaches the 0 terminator, applying each one through decodeOpcode with
    * a check value that passes its guard. A RuntimeException from any read is rethrown through
    * ErrorWrapper.wrap with this method's tag.
    */
   public void decodeFully(Buffer2 buffer, int check) {
      try {
         while(true) {
            int opcode = buffer.readByte(-1970734550);
            if(0 == opcode) {
               // Passing 197097980 as check makes the terminator throw instead of returning, so a
               // normal caller must use any other value.
               if(check == 197097980) {
                  throw new IllegalStateException();
               }

               return;
            }

            // -2130142641 is below -1705647021, so none of decodeOpcode's guards fire and every
            // listed opcode reads its payload.
            this.decodeOpcode(buffer, opcode, -2130142641);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ja.w(" + ')');
      }
   }

   /**
    * Applies one opcode: each listed opcode reads a fixed-size payload from buffer into one field,
    * or reads and discards it. The bytes consumed must match the writer exactly, or every later
    * opcode in the record is misread.
    */
   void decodeOpcode(Buffer2 buffer, int opcode, int check) {
      try {
         if(opcode == 1) {
            // Every caller shown passes a value below -1705647021 (-2130142641, -1818993639,
            // -2125684913), so this guard never fires for them. A check at or above it throws for
            // most opcodes.
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            // The short is read and discarded only so the stream stays aligned for the next
            // opcode.
            buffer.readShort(1084016458);
         } else if(2 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            this.seed = buffer.readByte(559534181) * 1475696623;
         } else if(3 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            this.sizeX = buffer.readByte(-685120114) * 1146370437;
         } else if(4 == opcode) {
            // Opcode 4 carries no payload; it only sets colourType to 0, and a later opcode 11 in
            // the same record overwrites it.
            this.colourType = 0;
         } else if(5 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            this.tint = buffer.readShort(1084016458) * -1509516245;
         } else if(6 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            // Discarded like opcode 1's short, to keep the read position correct.
            buffer.readByte(-2108335410);
         } else if(7 == opcode) {
            // For opcodes 7 and 11 a failing check returns without reading the payload, unlike the
            // other opcodes, which throw.
            if(check >= -1705647021) {
               return;
            }

            this.modelId = buffer.readId(1699501816) * 1933803341;
         } else if(8 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            this.altModelId = buffer.readId(1516521594) * -2087189789;
         } else if(opcode == 11) {
            if(check >= -1705647021) {
               return;
            }

            this.colourType = buffer.readShort(1084016458) * -1841388469;
         } else if(14 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            this.heightOffset = buffer.readByte(-1232032660) * -1619150009;
         } else if(15 == opcode) {
            if(check >= -1705647021) {
               throw new IllegalStateException();
            }

            // Opcodes not listed consume no bytes, so the byte after them is read as the next
            // opcode.
            this.flags = buffer.readByte(-447684213) * -431432177;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ja.s(" + ')');
      }
   }

   /**
    * Same cache-then-load path as getAltModel, but for modelId, with a check argument: passing
    * 2031323572 throws on every path except the no-model case, which returns null only when check
    * differs.
    */
   public Bitmap getModel(int check) {
      try {
         if(1619382661 * this.modelId < 0) {
            if(check == 2031323572) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Bitmap model = (Bitmap)modelCache.get(1619382661 * this.modelId);
            if(null != model) {
               if(check == 2031323572) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               model = ModelFactory.load(fallbackLoader, 1619382661 * this.modelId, 0, -1756693683);
               if(null != model) {
                  if(check == 2031323572) {
                     throw new IllegalStateException();
                  }

                  // Cached under the recovered id, the same key used by the get above.
                  modelCache.put(model, this.modelId * 1619382661);
               }

               return model;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ja.l(" + ')');
      }
   }

   /**
    * Checked variant of getAltModel: check must be 879523324 or a cache hit and a successful load
    * both throw, although the no-model case still returns null.
    */
   public Bitmap getAltModelChecked(int check) {
      try {
         if(-1784458549 * this.altModelId < 0) {
            return null;
         } else {
            Bitmap model = (Bitmap)modelCache.get(-1784458549 * this.altModelId);
            if(model != null) {
               if(check != 879523324) {
                  throw new IllegalStateException();
               } else {
                  return model;
               }
            } else {
               model = ModelFactory.load(fallbackLoader, this.altModelId * -1784458549, 0, -287038584);
               if(null != model) {
                  if(check != 879523324) {
                     throw new IllegalStateException();
                  }

                  modelCache.put(model, this.altModelId * -1784458549);
               }

               return model;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ja.u(" + ')');
      }
   }

   /**
    * The definition of the id, decoded from group 33 on a cache miss; an id the archive lacks
    * gives the defaults.
    */
   public static ObjectDefinition3 lookup(int id) {
      ObjectDefinition3 definition = (ObjectDefinition3)objectCache.get(id);
      if(null == definition) {
         byte[] data = primaryLoader.getFile(33, id, 0);
         definition = new ObjectDefinition3();
         if(null != data) {
            definition.decodeFully(new Buffer2(data), 0);
         }

         objectCache.put(definition, id);
      }

      return definition;
   }

   /**
    * All three setLoaders methods do the same thing: any one call replaces both archives for every
    * instance, since the fields are static.
    */
   public static void setLoaders(Archive primary, Archive fallback) {
      primaryLoader = primary;
      fallbackLoader = fallback;
   }

   public static void setLoadersAlt(Archive primary, Archive fallback) {
      primaryLoader = primary;
      fallbackLoader = fallback;
   }

   public static void setLoadersBackup(Archive primary, Archive fallback) {
      primaryLoader = primary;
      fallbackLoader = fallback;
   }

   /**
    * Same loop as decodeFully without its terminator check or exception wrapping; -1818993639 also
    * passes decodeOpcode's guard.
    */
   public void decodeStream(Buffer2 buffer) {
      while(true) {
         int opcode = buffer.readByte(1244648029);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, -1818993639);
      }
   }

   /**
    * Same opcode table as decodeOpcode, without the check guard or the exception wrapping.
    */
   void decodeOpcodeV1(Buffer2 buffer, int opcode) {
      if(opcode == 1) {
         buffer.readShort(1084016458);
      } else if(2 == opcode) {
         this.seed = buffer.readByte(-140547006) * 1475696623;
      } else if(3 == opcode) {
         this.sizeX = buffer.readByte(280500005) * 1146370437;
      } else if(4 == opcode) {
         this.colourType = 0;
      } else if(5 == opcode) {
         this.tint = buffer.readShort(1084016458) * -1509516245;
      } else if(6 == opcode) {
         buffer.readByte(678928048);
      } else if(7 == opcode) {
         this.modelId = buffer.readId(1858383615) * 1933803341;
      } else if(8 == opcode) {
         this.altModelId = buffer.readId(952795110) * -2087189789;
      } else if(opcode == 11) {
         this.colourType = buffer.readShort(1084016458) * -1841388469;
      } else if(14 == opcode) {
         this.heightOffset = buffer.readByte(-1824426407) * -1619150009;
      } else if(15 == opcode) {
         this.flags = buffer.readByte(1293763888) * -431432177;
      }

   }

   void decodeOpcodeV2(Buffer2 buffer, int opcode) {
      if(opcode == 1) {
         buffer.readShort(1084016458);
      } else if(2 == opcode) {
         this.seed = buffer.readByte(-2054092247) * -886588365;
      } else if(3 == opcode) {
         this.sizeX = buffer.readByte(-1716971857) * 1732773457;
      } else if(4 == opcode) {
         this.colourType = 0;
      } else if(5 == opcode) {
         this.tint = buffer.readShort(1084016458) * -1509516245;
      } else if(6 == opcode) {
         buffer.readByte(362992355);
      } else if(7 == opcode) {
         this.modelId = buffer.readId(2040909880) * 1933803341;
      } else if(8 == opcode) {
         this.altModelId = buffer.readId(1448752115) * -2087189789;
      } else if(opcode == 11) {
         this.colourType = buffer.readShort(1084016458) * -1841388469;
      } else if(14 == opcode) {
         this.heightOffset = buffer.readByte(-77003204) * -1619150009;
      } else if(15 == opcode) {
         this.flags = buffer.readByte(-1612009081) * -519681779;
      }

   }

   /**
    * Identical to decodeStream apart from the check value, which is also below decodeOpcode's
    * limit.
    */
   public void decodeStreamAlt(Buffer2 buffer) {
      while(true) {
         int opcode = buffer.readByte(495277081);
         if(0 == opcode) {
            return;
         }

         this.decodeOpcode(buffer, opcode, -2125684913);
      }
   }

   /**
    * These initial values stand for any field whose opcode is absent from the record. No opcode
    * writes sizeY, so it always keeps this value, and flags starts at 0 until opcode 15.
    */
   public ObjectDefinition3() {
      this.sizeX = 266685307;
      this.colourType = 1841388469;
      this.sizeY = -506508035;
      this.tint = 1708045250;
      this.modelId = -1933803341;
      this.altModelId = 2087189789;
      this.heightOffset = -1329860014;
      this.flags = 0;
   }

   /**
    * Unchecked copy of getModel: negative id gives null, otherwise cache, then load and cache on
    * success.
    */
   public Bitmap getModelCached() {
      if(1619382661 * this.modelId < 0) {
         return null;
      } else {
         Bitmap model = (Bitmap)modelCache.get(1619382661 * this.modelId);
         if(null != model) {
            return model;
         } else {
            model = ModelFactory.load(fallbackLoader, 1619382661 * this.modelId, 0, -1148511187);
            if(null != model) {
               modelCache.put(model, this.modelId * 1619382661);
            }

            return model;
         }
      }
   }

   void decodeOpcodeV3(Buffer2 buffer, int opcode) {
      if(opcode == 1) {
         buffer.readShort(1084016458);
      } else if(2 == opcode) {
         this.seed = buffer.readByte(1598244544) * 1475696623;
      } else if(3 == opcode) {
         this.sizeX = buffer.readByte(-1657526134) * 1146370437;
      } else if(4 == opcode) {
         this.colourType = 0;
      } else if(5 == opcode) {
         this.tint = buffer.readShort(1084016458) * -1509516245;
      } else if(6 == opcode) {
         buffer.readByte(1463952751);
      } else if(7 == opcode) {
         this.modelId = buffer.readId(2080967940) * 1933803341;
      } else if(8 == opcode) {
         this.altModelId = buffer.readId(1741230415) * -2087189789;
      } else if(opcode == 11) {
         this.colourType = buffer.readShort(1084016458) * -1841388469;
      } else if(14 == opcode) {
         this.heightOffset = buffer.readByte(-1288576539) * -1619150009;
      } else if(15 == opcode) {
         this.flags = buffer.readByte(564500615) * -431432177;
      }

   }

   /**
    * Unchecked alternate-model lookup with the same cache key and load call as getAltModel.
    */
   public Bitmap getAltModelFallback() {
      if(-1784458549 * this.altModelId < 0) {
         return null;
      } else {
         Bitmap model = (Bitmap)modelCache.get(-1784458549 * this.altModelId);
         if(model != null) {
            return model;
         } else {
            model = ModelFactory.load(fallbackLoader, this.altModelId * -1784458549, 0, -1455121548);
            if(null != model) {
               modelCache.put(model, this.altModelId * -1784458549);
            }

            return model;
         }
      }
   }

   /**
    * Another unchecked copy of getModel's cache-then-load path.
    */
   public Bitmap getModelFlagged() {
      if(1619382661 * this.modelId < 0) {
         return null;
      } else {
         Bitmap model = (Bitmap)modelCache.get(1619382661 * this.modelId);
         if(null != model) {
            return model;
         } else {
            model = ModelFactory.load(fallbackLoader, 1619382661 * this.modelId, 0, -1818687788);
            if(null != model) {
               modelCache.put(model, this.modelId * 1619382661);
            }

            return model;
         }
      }
   }

   /**
    * Unchecked copy of getAltModel.
    */
   public Bitmap getAltModelCached() {
      if(-1784458549 * this.altModelId < 0) {
         return null;
      } else {
         Bitmap model = (Bitmap)modelCache.get(-1784458549 * this.altModelId);
         if(model != null) {
            return model;
         } else {
            model = ModelFactory.load(fallbackLoader, this.altModelId * -1784458549, 0, -1043625243);
            if(null != model) {
               modelCache.put(model, this.altModelId * -1784458549);
            }

            return model;
         }
      }
   }

   /**
    * Loads and decodes every file of a Widget group once, returning true when the whole group is
    * ready and false when the archive has not yet supplied it. Passing 0 as check throws on most
    * paths.
    */
   public static boolean loadModelGroup(int group, byte check) {
      try {
         // A group already marked loaded returns true at once, without touching the archive again.
         if(VisibilityMap.loaded[group]) {
            if(check == 0) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else if(!Widget.widgetArchive.loadGroup(group, (byte)-35)) {
            // The group is not marked loaded here, so a later call retries the archive.
            return false;
         } else {
            int count = Widget.widgetArchive.getFileCount(group, 1630219720);
            if(count == 0) {
               // An empty group is marked loaded without allocating a TileCache.groups array for
               // it.
               VisibilityMap.loaded[group] = true;
               return true;
            } else {
               if(TileCache.groups[group] == null) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  // The array is sized from the archive's file count and kept across calls, so an
                  // interrupted load keeps what it already decoded.
                  TileCache.groups[group] = new Widget[count];
               }

               for(int file = 0; file < count; ++file) {
                  // Entries already decoded are skipped, so repeated calls only fill the gaps.
                  if(TileCache.groups[group][file] == null) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     byte[] data = Widget.widgetArchive.getFile(group, file, 2003147432);
                     // A file with no data leaves its slot null, yet the group is still marked
                     // loaded below.
                     if(data != null) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        TileCache.groups[group][file] = new Widget();
                        // The id packs group and file before the multiply: group 3, file 5 gives
                        // (3 << 16) + 5 = 196613.
                        TileCache.groups[group][file].id = -994621389 * (file + (group << 16));
                        // a leading -1 byte selects the extended decoder
                        if(data[0] == -1) {
                           if(check == 0) {
                              throw new IllegalStateException();
                           }

                           TileCache.groups[group][file].decodeExtended(new Buffer2(data), 1976224910);
                        } else {
                           TileCache.groups[group][file].decode(new Buffer2(data), -2129366715);
                        }
                     }
                  }
               }

               // Set only after every file has been attempted, so the early return at the top
               // applies only to groups that went through this loop.
               VisibilityMap.loaded[group] = true;
               client.ViewportHud.loaded(group);
               return true;
            }
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ja.l(" + ')');
      }
   }
}
