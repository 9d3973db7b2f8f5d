/*
 * Loads SoundSample objects from two archives and caches the results. Samples from secondaryArchive
 * (the sound effects) are synthesised through SoundEffect and their data.length is charged against
 * an optional one-element budget. Samples from primaryArchive (the music samples) come from a
 * BitReader, which is itself cached in modelCache and is handed the budget (its build gives no
 * sample). Finished samples from both sources share resultCache under a long key packed from group
 * and file, with bit 32 flipped on the primary side. The public entry
 * points take a single id and decide whether it names a file in group 0 or a group that holds
 * exactly one file.
 */
package unnamed;

public class ModelLoader
{
    static final int                                      cacheKey    = 19136770;
    Archive                                               primaryArchive;
    /**
     * Holds BitReaders opened from primaryArchive, keyed like resultCache's primary entries.
     */
    ReferenceCache                                         modelCache;
    ReferenceCache                                         resultCache;
    Archive                                               secondaryArchive;
    static int                                            counter     = 0;
    static final long                                     sentinelKey = -3932672073523589310L;

    /**
     * If secondaryArchive has exactly one group, fileId is taken as a file inside group 0.
     * Otherwise, if group fileId holds exactly one file, file 0 of that group is loaded. Any other
     * layout throws a RuntimeException, which the catch wraps. A guard at or below 435266559
     * throws on either branch.
     */
    public SoundSample loadModelByIndex(int fileId, int[] budget, int guard)
    {
        try
        {
            if (secondaryArchive.groupCount( 1945443124 ) == 1)
            {
                if (guard <= 435266559)
                {
                    throw new IllegalStateException();
                }

                return loadModelInternal(0, fileId, budget, (byte) 0);
            }

            if (secondaryArchive.fileCount(fileId, -1522415500) == 1)
            {
                if (guard <= 435266559)
                {
                    throw new IllegalStateException();
                }

                return loadModelInternal(fileId, 0, budget, (byte) 0);
            }

            throw new RuntimeException();
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cn.s(" + ')');
        }
    }

    SoundSample getCachedModel(int group, int file, int[] budget)
    {
        // Worked example for group 1, file 2: (16 & 0xffff | 0) is 16, 2 ^ 16 gives 18, and OR-ing
        // in 65536 gives the key 65554.
        long key = file ^ (group << 4 & 0xffff | group >>> 12) | group << 16;
        SoundSample cached = (SoundSample) this.resultCache.get(key);
        if (null != cached)
        {
            return cached;
        }
        // A null budget means no limit, and a cache hit costs nothing. The budget is checked
        // before decoding but reduced only afterwards, so it can go negative. For instance, 100
        // minus a 300-byte model leaves -200, and the next uncached request returns null.
        if (null != budget && budget[0] <= 0)
        {
            return null;
        }
        SoundEffect decoder = SoundEffect.create(secondaryArchive, group, file);
        if (null == decoder)
        {
            return null;
        }
        SoundSample model = decoder.build();
        this.resultCache.put(model, key);
        if (null != budget)
        {
            budget[0] -= model.data.length;
        }
        return model;
    }

    /**
     * Every guard test throws when guard is at or below -409061096. All callers in this class pass
     * values above that threshold.
     */
    SoundSample loadModelFull(int group, int file, int[] budget, int guard)
    {
        try
        {
            // Bit 32 keeps these keys apart from those of the secondary archive
            long key = (file ^ (group << 4 & 0xffff | group >>> 12) | group << 16) ^ 0x100000000L;
            // For group 1, file 2, the key is 65554 ^ 0x100000000, which is 4295032850.
            SoundSample cached = (SoundSample) this.resultCache.get(key);
            if (cached != null)
            {
                if (guard <= -409061096)
                {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // Only the check happens here. Any deduction is left to reader.build, which receives
            // the same array.
            if (null != budget)
            {
                if (guard <= -409061096)
                {
                    throw new IllegalStateException();
                }
                if (budget[0] <= 0)
                {
                    if (guard <= -409061096)
                    {
                        throw new IllegalStateException();
                    }
                    return null;
                }
            }

            // The reader is stored before build runs, so when build returns null it stays cached
            // under this key and a later call reuses it instead of reopening. release runs only
            // after a successful build.
            BitReader reader = (BitReader) modelCache.get(key);
            if (null == reader)
            {
                if (guard <= -409061096)
                {
                    throw new IllegalStateException();
                }
                reader = BitReader.open(primaryArchive, group, file);
                if (reader == null)
                {
                    return null;
                }
                modelCache.put(reader, key);
            }
            SoundSample model = reader.build(budget);
            if (model == null)
            {
                if (guard <= -409061096)
                {
                    throw new IllegalStateException();
                }
                return null;
            }
            reader.release();
            this.resultCache.put(model, key);
            return model;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cn.w(" + ')');
        }
    }

    /**
     * Takes the same steps and uses the same key as getCachedModel.
     */
    SoundSample loadModelLocal(int group, int file, int[] budget)
    {
        long key = file ^ (group << 4 & 0xffff | group >>> 12) | group << 16;
        SoundSample cached = (SoundSample) this.resultCache.get(key);
        if (null != cached)
        {
            return cached;
        }
        if (null != budget && budget[0] <= 0)
        {
            return null;
        }
        SoundEffect decoder = SoundEffect.create(secondaryArchive, group, file);
        if (null == decoder)
        {
            return null;
        }
        SoundSample model = decoder.build();
        this.resultCache.put(model, key);
        if (null != budget)
        {
            budget[0] -= model.data.length;
        }
        return model;
    }

    /**
     * Applies the same id selection as loadModelByIndex, but against primaryArchive and through
     * loadModelFull. loadModelByRef does the same without wrapping errors.
     */
    public SoundSample loadModelFromIndex(int fileId, int[] budget, int guard)
    {
        try
        {
            if (primaryArchive.groupCount( 1456423423 ) == 1)
            {
                return loadModelFull(0, fileId, budget, 70852076);
            }

            if (primaryArchive.fileCount(fileId, -1031311615) == 1)
            {
                if (guard <= -458455802)
                {
                    throw new IllegalStateException();
                }

                return loadModelFull(fileId, 0, budget, 1480108114);
            }

            throw new RuntimeException();
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cn.l(" + ')');
        }
    }

    public SoundSample loadModelByRef(int fileId, int[] budget)
    {
        if (primaryArchive.groupCount( 179723137 ) == 1)
        {
            return loadModelFull(0, fileId, budget, 812046951);
        }

        if (primaryArchive.fileCount(fileId, 897506924) == 1)
        {
            return loadModelFull(fileId, 0, budget, 1638205147);
        }

        throw new RuntimeException();
    }

    /**
     * Uses the mask 0x7646f6da instead of 0xffff. For group 2, file 0, this gives the key 131072,
     * while getCachedModel gives 131104.
     */
    SoundSample getCachedModelMasked(int group, int file, int[] budget)
    {
        long key = file ^ (group << 4 & 0x7646f6da | group >>> 12) | group << 16;
        SoundSample cached = (SoundSample) this.resultCache.get(key);
        if (null != cached)
        {
            return cached;
        }
        if (null != budget && budget[0] <= 0)
        {
            return null;
        }
        SoundEffect decoder = SoundEffect.create(secondaryArchive, group, file);
        if (null == decoder)
        {
            return null;
        }
        SoundSample model = decoder.build();
        this.resultCache.put(model, key);
        if (null != budget)
        {
            budget[0] -= model.data.length;
        }
        return model;
    }

    /**
     * Every caller passes flag 0. A non-zero flag throws on a cache hit, on a null decoder, or
     * whenever a budget is supplied.
     */
    SoundSample loadModelInternal(int group, int file, int[] budget, byte flag)
    {
        try
        {
            long key = file ^ (group << 4 & 0xffff | group >>> 12) | group << 16;
            SoundSample cached = (SoundSample) this.resultCache.get(key);
            if (null != cached)
            {
                if (flag != 0)
                {
                    throw new IllegalStateException();
                }
                return cached;
            }
            if (null != budget)
            {
                if (flag != 0)
                {
                    throw new IllegalStateException();
                }
                if (budget[0] <= 0)
                {
                    if (flag != 0)
                    {
                        throw new IllegalStateException();
                    }
                    return null;
                }
            }
            SoundEffect decoder = SoundEffect.create(secondaryArchive, group, file);
            if (null == decoder)
            {
                if (flag != 0)
                {
                    throw new IllegalStateException();
                }
                return null;
            }
            SoundSample model = decoder.build();
            this.resultCache.put(model, key);
            if (null != budget)
            {
                if (flag != 0)
                {
                    throw new IllegalStateException();
                }
                budget[0] -= model.data.length;
            }
            return model;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cn.z(" + ')');
        }
    }

    /**
     * Follows the same path as loadModelFull without guard checks or error wrapping;
     * loadSpriteModelCached is identical.
     */
    SoundSample loadSpriteModel(int group, int file, int[] budget)
    {
        long key = (file ^ (group << 4 & 0xffff | group >>> 12) | group << 16) ^ 0x100000000L;
        SoundSample cached = (SoundSample) this.resultCache.get(key);
        if (cached != null)
        {
            return cached;
        }
        if (null != budget && budget[0] <= 0)
        {
            return null;
        }
        BitReader reader = (BitReader) modelCache.get(key);
        if (null == reader)
        {
            reader = BitReader.open(primaryArchive, group, file);
            if (reader == null)
            {
                return null;
            }
            modelCache.put(reader, key);
        }
        SoundSample model = reader.build(budget);
        if (model == null)
        {
            return null;
        }
        reader.release();
        this.resultCache.put(model, key);
        return model;
    }

    SoundSample loadSpriteModelCached(int group, int file, int[] budget)
    {
        long key = (file ^ (group << 4 & 0xffff | group >>> 12) | group << 16) ^ 0x100000000L;
        SoundSample cached = (SoundSample) this.resultCache.get(key);
        if (cached != null)
        {
            return cached;
        }
        if (null != budget && budget[0] <= 0)
        {
            return null;
        }
        BitReader reader = (BitReader) modelCache.get(key);
        if (null == reader)
        {
            reader = BitReader.open(primaryArchive, group, file);
            if (reader == null)
            {
                return null;
            }
            modelCache.put(reader, key);
        }
        SoundSample model = reader.build(budget);
        if (model == null)
        {
            return null;
        }
        reader.release();
        this.resultCache.put(model, key);
        return model;
    }

    /**
     * Applies the same selection as loadModelByIndex without a guard. The same applies to
     * loadModelSecondary, loadModelTertiary and loadModelQuaternary, so their RuntimeException on
     * an ambiguous layout is not wrapped.
     */
    public SoundSample loadModelPrimary(int fileId, int[] budget)
    {
        if (secondaryArchive.groupCount( 944598546 ) == 1)
        {
            return loadModelInternal(0, fileId, budget, (byte) 0);
        }

        if (secondaryArchive.fileCount(fileId, -407868714) == 1)
        {
            return loadModelInternal(fileId, 0, budget, (byte) 0);
        }

        throw new RuntimeException();
    }

    public SoundSample loadModelSecondary(int fileId, int[] budget)
    {
        if (secondaryArchive.groupCount( -895072650 ) == 1)
        {
            return loadModelInternal(0, fileId, budget, (byte) 0);
        }

        if (secondaryArchive.fileCount(fileId, -1463265676) == 1)
        {
            return loadModelInternal(fileId, 0, budget, (byte) 0);
        }

        throw new RuntimeException();
    }

    public SoundSample loadModelTertiary(int fileId, int[] budget)
    {
        if (secondaryArchive.groupCount( -2065860887 ) == 1)
        {
            return loadModelInternal(0, fileId, budget, (byte) 0);
        }

        if (secondaryArchive.fileCount(fileId, 574719939) == 1)
        {
            return loadModelInternal(fileId, 0, budget, (byte) 0);
        }

        throw new RuntimeException();
    }

    public SoundSample loadModelQuaternary(int fileId, int[] budget)
    {
        if (secondaryArchive.groupCount( -1151692950 ) == 1)
        {
            return loadModelInternal(0, fileId, budget, (byte) 0);
        }

        if (secondaryArchive.fileCount(fileId, 1161876230) == 1)
        {
            return loadModelInternal(fileId, 0, budget, (byte) 0);
        }

        throw new RuntimeException();
    }

    /**
     * Both caches start empty. Note the argument order: secondaryArchive comes first, then
     * primaryArchive.
     */
    public ModelLoader(Archive secondaryArchive, Archive primaryArchive)
    {
        try
        {
            modelCache = new ReferenceCache( 256 );
            resultCache = new ReferenceCache( 256 );
            this.secondaryArchive = secondaryArchive;
            this.primaryArchive = primaryArchive;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, "cn.<init>(" + ')');
        }
    }
}
