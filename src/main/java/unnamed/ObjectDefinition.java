/*
 * Holds one object's appearance settings, decodes them from a byte stream of opcode records, and
 * turns them into a posed Frame2 model. The static lookup and get methods check definitionCache by
 * id. On a miss they read group 13 of configArchive, decode it through an opcode loop that calls
 * decodeOpcode, and cache the result. The model builders look in modelCache under the definition's
 * id. On a miss they load the base Model from modelArchive, apply every recolor and retexture
 * pair, then create and cache a frame; each call then derives a new result from that frame and
 * scales and rotates it.
 */
package unnamed;

/**
 * Int fields are stored multiplied by a constant and are multiplied again by a decoding constant where
 * they are read.
 */
public class ObjectDefinition extends Base2 {

  /**
   * Reads one field per opcode straight from the buffer, with no token checks or exception
   * wrapping. Opcodes 7 and 8 read a single byte, the two pair lists read a count byte followed by
   * count pairs of shorts, and any other opcode reads nothing.
   */
  void decodeOpcodeVariant(Buffer2 buffer, int opcode) {
    if (opcode == 1) {
      this.modelId = buffer.readShort(1084016458) * 977016493;
    } else if (opcode == 2) {
      this.animationId = buffer.readShort(1084016458) * 1061877163;
    } else if (4 == opcode) {
      this.scaleX = buffer.readShort(1084016458) * -1520601774;
    } else if (opcode == 5) {
      this.scaleY = buffer.readShort(1084016458) * -1793820211;
    } else if (opcode == 6) {
      this.rotation = buffer.readShort(1084016458) * -2143074162;
    } else if (opcode == 7) {
      this.sizeX = buffer.readByte(894875863) * -456455643;
    } else if (opcode == 8) {
      this.sizeY = buffer.readByte(23593522) * -475181513;
    } else if (opcode == 40) {
      int count = buffer.readByte(-130975137);
      this.recolorFrom = new short[count];
      this.recolorTo = new short[count];

      for (int index = 0; index < count; ++index) {
        // The cast to short keeps only the low 16 bits of each value read, as Java narrowing
        // always does.
        this.recolorFrom[index] = (short) buffer.readShort(1084016458);
        this.recolorTo[index] = (short) buffer.readShort(1084016458);
      }
    } else if (opcode == 41) {
      int count = buffer.readByte(826509458);
      this.retextureFrom = new short[count];
      this.retextureTo = new short[count];

      for (int index = 0; index < count; ++index) {
        this.retextureFrom[index] = (short) buffer.readShort(1084016458);
        this.retextureTo[index] = (short) buffer.readShort(1084016458);
      }
    }

  }

  /**
   * Decodes records until it reads an opcode byte of 0, which is consumed and not passed on. For
   * example the bytes 1, then a short, then 0 set the model id and stop: the first readByte gives
   * 1, decodeOpcode reads the short, and the next readByte gives 0.
   */
  void parse(Buffer2 buffer) {
    while (true) {
      int opcode = buffer.readByte(195358834);
      if (0 == opcode) {
        return;
      }

      // Always passes 269273917, the one token for which decodeOpcode reads every opcode.
      this.decodeOpcode(buffer, opcode, 269273917);
    }
  }

  public final FrameCopy buildModel(int frame) {
    FrameCopy cached = (FrameCopy) modelCache.get(-222748263 * this.definitionId);
    if (cached == null) {
      Model model = Model.loadModel(modelArchive, this.modelId * 1890309405, 0);
      // A missing base model returns null without caching anything, so a later call tries to load
      // it again.
      if (null == model) {
        return null;
      }

      // Recoloring and retexturing happen once, before the frame is cached. Each To array must be
      // at least as long as its From array, because both are indexed by the same loop counter.
      if (null != this.recolorFrom) {
        for (int index = 0; index < this.recolorFrom.length; ++index) {
          model.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
        }
      }

      if (null != this.retextureFrom) {
        for (int index = 0; index < this.retextureFrom.length; ++index) {
          model.recolorFallback(this.retextureFrom[index], this.retextureTo[index]);
        }
      }

      cached = model.buildRenderModel(64 + this.sizeX * 1542992710, 850 + 1462355847 * this.sizeY, -349635256, 933460446, -30);
      modelCache.put(cached, -222748263 * this.definitionId);
    }

    FrameCopy result;
    if (this.animationId * 1141259583 != -1 && frame != -1) {
      result = Animator.get(-1738740977 * this.animationId, -287903114).apply(cached, frame, (byte) 11);
    } else {
      result = cached.copy(true);
    }

    if (this.scaleX * -1496956879 != 128 || 128 != this.scaleY * -3859707) {
      result.scale(this.scaleX * -1496956879, -3859707 * this.scaleY, -1496956879 * this.scaleX);
    }

    if (0 != -334570472 * this.rotation) {
      if (this.rotation * 1793069157 == 364037863) {
        result.rotateQuarter();
      }

      if (1793069157 * this.rotation == 180) {
        result.rotateQuarter();
        result.rotateQuarter();
      }

      if (2049421925 * this.rotation == 841410406) {
        result.rotateQuarter();
        result.rotateQuarter();
        result.rotateQuarter();
      }
    }

    return result;
  }

  // token must be 269273917; any other value ends or fails the read of some opcodes
  void decodeOpcode(Buffer2 buffer, int opcode, int token) {
    // Maps each opcode to one field: 1 the model id, 2 the animation id, 4 and 5 the scales and 6
    // the rotation, all read as shorts; 7 and 8 the sizes as single bytes; 40 recolor pairs and 41
    // retexture pairs. Any other opcode, 3 included, reads nothing, so the loop takes the next
    // byte as the next opcode. Runtime failures are rethrown through ErrorReporter.wrap.
    try {
      if (opcode == 1) {
        this.modelId = buffer.readShort(1084016458) * -1333816011;
      } else if (opcode == 2) {
        this.animationId = buffer.readShort(1084016458) * 118137839;
      } else if (4 == opcode) {
        this.scaleX = buffer.readShort(1084016458) * 351344849;
      } else if (opcode == 5) {
        if (token != 269273917) {
          throw new IllegalStateException();
        }
        this.scaleY = buffer.readShort(1084016458) * -1793820211;
      } else if (opcode == 6) {
        if (token != 269273917) {
          throw new IllegalStateException();
        }
        this.rotation = buffer.readShort(1084016458) * -1664343699;
      } else if (opcode == 7) {
        if (token != 269273917) {
          throw new IllegalStateException();
        }
        this.sizeX = buffer.readByte(-842350574) * -456455643;
      } else if (opcode == 8) {
        // With a wrong token, opcodes 8 and 40 return quietly without reading their data, while 5,
        // 6, 7 and 41 throw.
        if (token != 269273917) {
          return;
        }
        this.sizeY = buffer.readByte(-962081986) * -475181513;
      } else if (opcode == 40) {
        if (token != 269273917) {
          return;
        }
        // Both arrays take the same count, so a pair list always has matching lengths. A count of
        // 2 reads four shorts in the order from, to, from, to.
        int count = buffer.readByte(17973171);
        this.recolorFrom = new short[count];
        this.recolorTo = new short[count];

        for (int index = 0; index < count; ++index) {
          this.recolorFrom[index] = (short) buffer.readShort(1084016458);
          this.recolorTo[index] = (short) buffer.readShort(1084016458);
        }
      } else if (opcode == 41) {
        if (token != 269273917) {
          throw new IllegalStateException();
        }
        int count = buffer.readByte(-1987839891);
        this.retextureFrom = new short[count];
        this.retextureTo = new short[count];

        for (int index = 0; index < count; ++index) {
          if (token != 269273917) {
            throw new IllegalStateException();
          }
          this.retextureFrom[index] = (short) buffer.readShort(1084016458);
          this.retextureTo[index] = (short) buffer.readShort(1084016458);
        }
      }
    } catch (RuntimeException e) {
      throw ErrorReporter.wrap(e, "ib.s()");
    }

  }

  /**
   * Follows the same steps as getModel without its token checks or error wrapping: it uses the
   * cached base frame, applies an optional animation, scales, and then rotates in quarter turns.
   */
  public final FrameCopy createModel(int frame) {
    FrameCopy cached = (FrameCopy) modelCache.get(-222748263 * this.definitionId);
    if (cached == null) {
      Model model = Model.loadModel(modelArchive, this.modelId * 1890309405, 0);
      if (null == model) {
        return null;
      }

      if (null != this.recolorFrom) {
        for (int index = 0; index < this.recolorFrom.length; ++index) {
          model.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
        }
      }

      if (null != this.retextureFrom) {
        for (int index = 0; index < this.retextureFrom.length; ++index) {
          model.recolorFallback(this.retextureFrom[index], this.retextureTo[index]);
        }
      }

      cached = model.buildRenderModel(1905846697 + this.sizeX * 1287651757, 850 + 1462355847 * this.sizeY, -1370852320,
          -50, -30);
      modelCache.put(cached, -222748263 * this.definitionId);
    }

    FrameCopy result;
    // Scale and rotation below act on result, never on the cached frame object itself.
    if (this.animationId * -1738740977 != -1 && frame != -1) {
      result = Animator.get(-597665578 * this.animationId, -206785312).apply(cached, frame, (byte) 84);
    } else {
      result = cached.copy(true);
    }

    if (this.scaleX * -1496956879 != 128 || 128 != this.scaleY * -3859707) {
      result.scale(this.scaleX * -1496956879, -3859707 * this.scaleY, -1496956879 * this.scaleX);
    }

    if (0 != 1793069157 * this.rotation) {
      if (this.rotation * -715792428 == 90) {
        result.rotateQuarter();
      }

      if (1793069157 * this.rotation == 180) {
        result.rotateQuarter();
        result.rotateQuarter();
      }

      if (1793069157 * this.rotation == 270) {
        result.rotateQuarter();
        result.rotateQuarter();
        result.rotateQuarter();
      }
    }

    return result;
  }

  /**
   * Returns the cached definition for id, or else builds one. A definition is cached even when the
   * archive has no data for it, so an unknown id yields a definition holding only default fields
   * and is not fetched again while it stays in the cache.
   */
  public static ObjectDefinition lookup(int id) {
    ObjectDefinition definition = (ObjectDefinition) definitionCache.get(id);
    if (null != definition) {
      return definition;
    }
    // Definition data comes from group 13 of configArchive, fetched by the raw id.
    byte[] data = configArchive.getFile(13, id, 71232566);
    definition = new ObjectDefinition();
    // Stored in encoded form like the other int fields; the model builders use it as the
    // modelCache key.
    definition.definitionId = 544645801 * id;
    if (null != data) {
      definition.decode(new Buffer2(data), -1674887733);
    }

    definitionCache.put(definition, id);
    return definition;
  }

  /**
   * Uses the same opcode table as decodeOpcode but with no token and no ErrorReporter wrapping, so
   * failures from the buffer propagate unchanged.
   */
  void decodeOpcodeUnchecked(Buffer2 buffer, int opcode) {
    if (opcode == 1) {
      this.modelId = buffer.readShort(1084016458) * -1333816011;
    } else if (opcode == 2) {
      this.animationId = buffer.readShort(1084016458) * 118137839;
    } else if (4 == opcode) {
      this.scaleX = buffer.readShort(1084016458) * 351344849;
    } else if (opcode == 5) {
      this.scaleY = buffer.readShort(1084016458) * -1793820211;
    } else if (opcode == 6) {
      this.rotation = buffer.readShort(1084016458) * -1664343699;
    } else if (opcode == 7) {
      this.sizeX = buffer.readByte(-435002581) * -456455643;
    } else if (opcode == 8) {
      this.sizeY = buffer.readByte(1650757499) * -475181513;
    } else if (opcode == 40) {
      int count = buffer.readByte(1014665072);
      this.recolorFrom = new short[count];
      this.recolorTo = new short[count];

      for (int index = 0; index < count; ++index) {
        this.recolorFrom[index] = (short) buffer.readShort(1084016458);
        this.recolorTo[index] = (short) buffer.readShort(1084016458);
      }
    } else if (opcode == 41) {
      int count = buffer.readByte(-1052055017);
      this.retextureFrom = new short[count];
      this.retextureTo = new short[count];

      for (int index = 0; index < count; ++index) {
        this.retextureFrom[index] = (short) buffer.readShort(1084016458);
        this.retextureTo[index] = (short) buffer.readShort(1084016458);
      }
    }

  }

  /**
   * Encoded; the model builders animate only when its decoded value differs from -1 and the
   * caller's frame is not -1.
   */
  public int animationId = -118137839;

  /**
   * Encoded id of the base model loaded from modelArchive.
   */
  int modelId;

  /**
   * A decoded value of zero skips rotation entirely.
   */
  int rotation = 0;

  /**
   * Written together with recolorFrom by the recolor opcode; while null, the builders apply no
   * recoloring.
   */
  short[] recolorTo;

  short[] recolorFrom;

  short[] retextureTo;

  /**
   * Decoded definitions keyed by raw id, filled on cache misses in lookup and get.
   */
  public static LruCache definitionCache = new LruCache(64);

  /**
   * Must be assigned before lookup or get is called, since both call getFile on it.
   */
  public static Archive configArchive;

  int sizeX = 0;

  /**
   * Encoded; the builders compare the decoded scaleX and scaleY with 128 to decide whether to
   * scale.
   */
  int scaleX = 2022467712;

  /**
   * Must be assigned before a model builder misses modelCache, since Model.load reads from it.
   */
  public static Archive modelArchive;

  int sizeY = 0;

  int scaleY = -1975720320;

  /**
   * Holds base frames that are recolored and retextured but not animated, scaled or rotated, keyed
   * by decoded definition id.
   */
  public static LruCache modelCache = new LruCache(30);

  int definitionId;

  short[] retextureFrom;

  /**
   * The token must be below 34826602. At that value or above, the first guarded step that is
   * reached throws, and the exception is wrapped by ErrorReporter. For example a missing model
   * with token 0 returns null, while with token 40000000 it throws instead.
   */
  public final FrameCopy getModel(int frame, int token) {
    try {
      FrameCopy cached = (FrameCopy) modelCache.get(-222748263 * this.definitionId);
      if (cached == null) {
        Model model = Model.loadModel(modelArchive, this.modelId * 1890309405, 0);
        if (null == model) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          return null;
        }

        if (null != this.recolorFrom) {
          for (int index = 0; index < this.recolorFrom.length; ++index) {
            if (token >= 34826602) {
              throw new IllegalStateException();
            }
            model.replaceFaceColor(this.recolorFrom[index], this.recolorTo[index]);
          }
        }

        if (null != retextureFrom) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          for (int index = 0; index < this.retextureFrom.length; ++index) {
            if (token >= 34826602) {
              throw new IllegalStateException();
            }
            model.recolorFallback(this.retextureFrom[index], this.retextureTo[index]);
          }
        }

        // Only the base frame is cached, so animation, scaling and rotation run again on every
        // call.
        cached = model.buildRenderModel(64 + this.sizeX * 1287651757, 850 + 1462355847 * this.sizeY, -30, -50, -30);
        modelCache.put(cached, -222748263 * this.definitionId);
      }

      FrameCopy result;
      // Animation applies only when one is set and frame is not -1; both other paths copy the
      // cached frame instead.
      if (this.animationId * -1738740977 != -1) {
        if (token >= 34826602) {
          throw new IllegalStateException();
        }
        if (frame != -1) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          result = Animator.get(-1738740977 * this.animationId, -1950684669).apply(cached, frame, (byte) 43);
        } else {
          result = cached.copy(true);
        }
      } else {
        result = cached.copy(true);
      }

      // Scaling is skipped only when both decoded scales equal 128; the call passes x, y and x
      // again.
      if (this.scaleX * -1496956879 == 128) {
        if (token >= 34826602) {
          throw new IllegalStateException();
        }
        if (128 != this.scaleY * -3859707) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          result.scale(this.scaleX * -1496956879, -3859707 * this.scaleY, -1496956879 * this.scaleX);
        }
      } else {
        result.scale(this.scaleX * -1496956879, -3859707 * this.scaleY, -1496956879 * this.scaleX);
      }

      // rotation is applied in quarter turns
      if (0 != 1793069157 * this.rotation) {
        if (token >= 34826602) {
          throw new IllegalStateException();
        }
        // A value of 90 gives one quarter turn, 180 gives two and 270 gives three. Any other
        // nonzero value matches none of the tests and leaves the frame unrotated.
        if (this.rotation * 1793069157 == 90) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          result.rotateQuarter();
        }

        if (1793069157 * this.rotation == 180) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          result.rotateQuarter();
          result.rotateQuarter();
        }

        if (1793069157 * this.rotation == 270) {
          if (token >= 34826602) {
            throw new IllegalStateException();
          }
          result.rotateQuarter();
          result.rotateQuarter();
          result.rotateQuarter();
        }
      }

      return result;
    } catch (RuntimeException e) {
      throw ErrorReporter.wrap(e, "ib.l()");
    }
  }

  /**
   * Behaves like lookup, with the parameter used as the definition id. A cache miss builds,
   * decodes and caches a definition even when no data exists.
   */
  public static ObjectDefinition get(int token) {
    ObjectDefinition definition = (ObjectDefinition) definitionCache.get(token);
    if (null == definition) {
      byte[] data = configArchive.getFile(13, token, 1784494407);
      definition = new ObjectDefinition();
      definition.definitionId = 544645801 * token;
      if (null != data) {
        definition.decode(new Buffer2(data), 567915679);
      }

      definitionCache.put(definition, token);
      return definition;
    } else {
      return definition;
    }
  }

  /**
   * Runs the same opcode loop as parse, with no exception wrapping.
   */
  void readAll(Buffer2 buffer) {
    while (true) {
      int opcode = buffer.readByte(307181691);
      if (0 == opcode) {
        return;
      }

      this.decodeOpcode(buffer, opcode, 269273917);
    }
  }

  /**
   * Definitions are created by lookup and get, which set definitionId before caching.
   */
  ObjectDefinition() {}

  /**
   * A further copy of the parse loop; decoding stops at the first 0 opcode byte.
   */
  void readFrom(Buffer2 buffer) {
    while (true) {
      int opcode = buffer.readByte(-290803637);
      if (0 == opcode) {
        return;
      }

      this.decodeOpcode(buffer, opcode, 269273917);
    }
  }

  /**
   * This is the loop lookup and get use. Unlike parse, it wraps any runtime failure from reading
   * or decoding through ErrorReporter.wrap.
   */
  void decode(Buffer2 buffer, int token) {
    try {
      while (true) {
        int opcode = buffer.readByte(-583166509);
        if (0 == opcode) {
          return;
        }

        this.decodeOpcode(buffer, opcode, 269273917);
      }
    } catch (RuntimeException e) {
      throw ErrorReporter.wrap(e, "ib.w()");
    }
  }
}
