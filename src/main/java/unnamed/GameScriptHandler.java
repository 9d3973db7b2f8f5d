/*
 * Compares text without regard to case or accents and runs a few client routines that read and
 * write shared static state. The four compareFolded variants walk both sequences one letter at a
 * time. Each ligature or sharp s is expanded into two letters, and both sides go through
 * CharNormalizer before case folding. When they tie, the methods fall back to raw characters, then
 * to length, then to exact case. executeScriptOp pops operands from the integer stack in
 * ObjectReplicator and pushes one result built from Client and world state. queueMapEffect and
 * registerEntry append records to Client and EntryRegistry tables, and renderSceneEntities draws a
 * tile-based map view of markers, items and actors into a widget area. Most methods take a
 * trailing guard argument that is compared with fixed constants and throws or returns early, and
 * they rewrap any RuntimeException through ErrorWrapper with a short method tag.
 */
package unnamed;

public class GameScriptHandler {
    public static final int DEFAULT_CAPACITY = 4096;
    static final int MODE_FLAG = 2;
    /**
     * Builds a sort key that keeps upper and lower case of a letter next to each other: the
     * character is shifted left four bits, and an upper or title case letter becomes its lowercase
     * form shifted, plus one. For example 'a' (97) gives 1552, 'A' gives 1553 and 'b' gives 1568,
     * so "A" sorts just after "a" and before "b". The salt parameter is not read.
     */
    static int charSortKey(char c, int salt) {
        int v = c << 4;

        if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
            v = 1 + (Character.toLowerCase(c) << 4);
        }

        return v;
    }

    /**
     * Construction always fails: the thrown java.lang.Error is not a RuntimeException, so it
     * passes the catch clause and reaches the caller without being wrapped.
     */
    GameScriptHandler() throws Throwable {
        try {
            throw new java.lang.Error();
        } catch (java.lang.RuntimeException local) {
            throw ErrorWrapper.wrap(local, "fg.<init>(" + ')');
        }
    }
    /**
     * Computes exactly the same key as charSortKey, shifting by four bits and adding one for upper
     * or title case, and also ignores salt.
     */
    static int charPrimaryKey(char c, int salt) {
        int v = c << 4;

        if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
            v = 1 + (Character.toLowerCase(c) << 4);
        }

        return v;
    }

    /**
     * Returns a negative, zero or positive int ordering a before, equal to or after b. The first
     * pass compares letters after ligature expansion, CharNormalizer and case folding, and a
     * difference there is returned as the difference of CollationWeights values for the lowercase
     * letters. Only when that pass finds no difference do the raw characters, then the lengths,
     * then exact case decide. Neither argument may be null, since length() is called at once.
     */
    public static int compareFolded(CharSequence a, CharSequence b, int salt) {
        int alen = a.length();
        int blen = b.length();
        int ai = 0;
        int bi = 0;
        // ax and bx hold the second letter still owed by an expanded ligature on each side, or 0
        // when none is pending; ai and bi count raw characters consumed so far.
        int ax = 0;
        int bx = 0;
        while (true) {
            // A pending letter is a positive code of 69 or more, so subtracting it keeps the side
            // from counting as exhausted. For example, after reading "Æ" (length 1), ai is 1 and
            // ax is 69, so 1 - 69 < 1 and the next pass still runs to deliver the 'E'.
            if (ai - ax >= alen && bi - bx >= blen) {
                // Both sides matched letter for letter after folding, so the tie is broken on the
                // raw text, index by index up to the shorter length. These indexes follow the
                // unexpanded characters, so "Æ" and "AE" are compared here as 'Æ' against 'A'.
                int depth = Math.min(alen, blen);
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (cb == ca || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                        continue;
                    }
                    char la = Character.toLowerCase(ca);
                    char lb = Character.toLowerCase(cb);
                    if (lb != la) {
                        return CollationWeights.weight(la, salt, (byte) 31) - CollationWeights.weight(lb, salt, (byte) 7);
                    }
                }
                // A difference in raw length decides next, so the longer text sorts later. For
                // example, "Æ" against "AE" returns 1 - 2 = -1 when the earlier loop found
                // nothing.
                int dlen = alen - blen;
                if (0 != dlen) {
                    return dlen;
                }
                // The last pass separates texts that differ only in case, using weights of the
                // exact characters rather than their lowercase forms; identical texts reach return
                // 0.
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return CollationWeights.weight(ca, salt, (byte) 113) - CollationWeights.weight(cb, salt, (byte) 7);
                    }
                }
                return 0;
            }
            // The a side ran out while b still has letters, so a is a prefix of b after folding
            // and sorts first; both running out together was handled above.
            if (ai - ax >= alen) {
                return -1;
            }
            if (bi - bx >= blen) {
                return 1;
            }
            char ca;
            char cb;
            // A carried letter is used before reading the sequence again, and ax is cleared so
            // that it is delivered only once.
            if (0 != ax) {
                ca = (char) ax;
                ax = 0;
            } else {
                ca = a.charAt(ai++);
            }
            if (bx != 0) {
                cb = (char) bx;
                bx = 0;
            } else {
                cb = b.charAt(bi++);
            }
            // ligatures and sharp s carry a second letter into the next pass
            if (ca == '\u00c6') {
                ax = 69;
            } else if (ca == '\u00e6') {
                ax = 101;
            } else if (ca == '\u00df') {
                ax = 115;
            } else if (ca == '\u0152') {
                ax = 69;
            } else if (ca == '\u0153') {
                ax = 101;
            } else {
                ax = 0;
            }
            // Expands b's characters in the same way as a's, so the two sides stay aligned letter
            // for letter.
            if (cb == '\u00c6') {
                bx = 69;
            } else if ('\u00e6' == cb) {
                bx = 101;
            } else if ('\u00df' == cb) {
                bx = 115;
            } else if ('\u0152' == cb) {
                bx = 69;
            } else if (cb == '\u0153') {
                bx = 101;
            } else {
                bx = 0;
            }
            // Normalization happens after the ligature check, so the check sees the raw character
            // while the comparison below sees the normalized one.
            ca = CharNormalizer.normalize(ca, salt, 628192671);
            cb = CharNormalizer.normalize(cb, salt, 1753700228);
            // Letters equal in either case move on to the next pair without deciding anything.
            if (ca == cb || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                continue;
            }
            char la = Character.toLowerCase(ca);
            char lb = Character.toLowerCase(cb);
            // When the lowercase forms are also equal, even though the uppercase forms differed,
            // the loop simply carries on; only a lowercase difference ends the comparison.
            if (lb != la) {
                return CollationWeights.weight(la, salt, (byte) 90) - CollationWeights.weight(lb, salt, (byte) 58);
            }
        }
    }
    /**
     * Follows the same phases and return convention as compareFolded: a folded letter pass with
     * carried ligature letters, then the raw-character, length and exact-case tie-breaks. It
     * passes its own argument values to CharNormalizer and CollationWeights.
     */
    public static int compareFoldedWide(CharSequence a, CharSequence b, int salt) {
        int alen = a.length();
        int blen = b.length();
        int ai = 0;
        int bi = 0;
        int ax = 0;
        int bx = 0;
        while (true) {
            if (ai - ax >= alen && bi - bx >= blen) {
                int depth = Math.min(alen, blen);
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (cb == ca || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                        continue;
                    }
                    char la = Character.toLowerCase(ca);
                    char lb = Character.toLowerCase(cb);
                    if (lb != la) {
                        return CollationWeights.weight(la, salt, (byte) 69) - CollationWeights.weight(lb, salt, (byte) 6);
                    }
                }
                int dlen = alen - blen;
                if (0 != dlen) {
                    return dlen;
                }
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return CollationWeights.weight(ca, salt, (byte) 78) - CollationWeights.weight(cb, salt, (byte) 59);
                    }
                }
                return 0;
            }
            if (ai - ax >= alen) {
                return -1;
            }
            if (bi - bx >= blen) {
                return 1;
            }
            // The current letters are held as int rather than char, and are cast to char only when
            // they are passed to CharNormalizer.
            int ca;
            int cb;
            if (0 != ax) {
                ca = ax;
                ax = 0;
            } else {
                ca = a.charAt(ai++);
            }
            if (bx != 0) {
                cb = bx;
                bx = 0;
            } else {
                cb = b.charAt(bi++);
            }
            // Sets the letter carried into the next pass for a, which is consumed as in
            // compareFolded; any value that is not listed leaves nothing pending.
            if (ca == 198) {
                ax = 69;
            } else if (ca == -1400433597) {
                ax = -80694777;
            } else if (ca == 223) {
                ax = 1347146037;
            } else if (ca == 338) {
                ax = 69;
            } else if (ca == 339) {
                ax = 101;
            } else {
                ax = 0;
            }
            if (cb == 1635249871) {
                bx = 69;
            } else if (230 == cb) {
                bx = 101;
            } else if (1328637193 == cb) {
                bx = 1463860258;
            } else if (-32886086 == cb) {
                bx = 69;
            } else if (cb == 1861886646) {
                bx = 101;
            } else {
                bx = 0;
            }
            // The casts keep only the low sixteen bits of the int letters before normalization and
            // case folding.
            char na = CharNormalizer.normalize((char) ca, salt, 1496341406);
            char nb = CharNormalizer.normalize((char) cb, salt, 1916520019);
            if (na == nb || Character.toUpperCase(na) == Character.toUpperCase(nb)) {
                continue;
            }
            char la = Character.toLowerCase(na);
            char lb = Character.toLowerCase(nb);
            if (lb != la) {
                return CollationWeights.weight(la, salt, (byte) 116) - CollationWeights.weight(lb, salt, (byte) 17);
            }
        }
    }
    /**
     * Same algorithm as compareFolded, including the char-typed ligature table; only the argument
     * values given to CharNormalizer and CollationWeights differ.
     */
    public static int compareFoldedNarrow(CharSequence a, CharSequence b, int salt) {
        int alen = a.length();
        int blen = b.length();
        int ai = 0;
        int bi = 0;
        int ax = 0;
        int bx = 0;
        while (true) {
            if (ai - ax >= alen && bi - bx >= blen) {
                int depth = Math.min(alen, blen);
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (cb == ca || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                        continue;
                    }
                    char la = Character.toLowerCase(ca);
                    char lb = Character.toLowerCase(cb);
                    if (lb != la) {
                        return CollationWeights.weight(la, salt, (byte) 67) - CollationWeights.weight(lb, salt, (byte) 42);
                    }
                }
                int dlen = alen - blen;
                if (0 != dlen) {
                    return dlen;
                }
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return CollationWeights.weight(ca, salt, (byte) 118) - CollationWeights.weight(cb, salt, (byte) 90);
                    }
                }
                return 0;
            }
            if (ai - ax >= alen) {
                return -1;
            }
            if (bi - bx >= blen) {
                return 1;
            }
            char ca;
            char cb;
            if (0 != ax) {
                ca = (char) ax;
                ax = 0;
            } else {
                ca = a.charAt(ai++);
            }
            if (bx != 0) {
                cb = (char) bx;
                bx = 0;
            } else {
                cb = b.charAt(bi++);
            }
            if (ca == '\u00c6') {
                ax = 69;
            } else if (ca == '\u00e6') {
                ax = 101;
            } else if (ca == '\u00df') {
                ax = 115;
            } else if (ca == '\u0152') {
                ax = 69;
            } else if (ca == '\u0153') {
                ax = 101;
            } else {
                ax = 0;
            }
            if (cb == '\u00c6') {
                bx = 69;
            } else if ('\u00e6' == cb) {
                bx = 101;
            } else if ('\u00df' == cb) {
                bx = 115;
            } else if ('\u0152' == cb) {
                bx = 69;
            } else if (cb == '\u0153') {
                bx = 101;
            } else {
                bx = 0;
            }
            // Normalizes after the ligature table has chosen the carried letter, as in the other
            // variants.
            ca = CharNormalizer.normalize(ca, salt, 1777157478);
            cb = CharNormalizer.normalize(cb, salt, 823695829);
            if (ca == cb || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                continue;
            }
            char la = Character.toLowerCase(ca);
            char lb = Character.toLowerCase(cb);
            if (lb != la) {
                return CollationWeights.weight(la, salt, (byte) 116) - CollationWeights.weight(lb, salt, (byte) 39);
            }
        }
    }
    /**
     * A third copy of the sort-key rule: shift left four bits, and lowercase plus one for upper or
     * title case letters.
     */
    static int charSortKeyAlt(char c, int salt) {
        int v = c << 4;

        if (Character.isUpperCase(c) || Character.isTitleCase(c)) {
            v = 1 + (Character.toLowerCase(c) << 4);
        }

        return v;
    }

    /**
     * Same phases and return convention as compareFolded, with its own argument values for
     * CharNormalizer and CollationWeights in every weight call.
     */
    public static int compareFoldedStrict(CharSequence a, CharSequence b, int salt) {
        int alen = a.length();
        int blen = b.length();
        int ai = 0;
        int bi = 0;
        int ax = 0;
        int bx = 0;
        while (true) {
            if (ai - ax >= alen && bi - bx >= blen) {
                int depth = Math.min(alen, blen);
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (cb == ca || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                        continue;
                    }
                    char la = Character.toLowerCase(ca);
                    char lb = Character.toLowerCase(cb);
                    if (lb != la) {
                        return CollationWeights.weight(la, salt, (byte) 39) - CollationWeights.weight(lb, salt, (byte) 114);
                    }
                }
                int dlen = alen - blen;
                if (0 != dlen) {
                    return dlen;
                }
                for (int i = 0; i < depth; i++) {
                    char ca = a.charAt(i);
                    char cb = b.charAt(i);
                    if (ca != cb) {
                        return CollationWeights.weight(ca, salt, (byte) 31) - CollationWeights.weight(cb, salt, (byte) 62);
                    }
                }
                return 0;
            }
            if (ai - ax >= alen) {
                return -1;
            }
            if (bi - bx >= blen) {
                return 1;
            }
            char ca;
            char cb;
            if (0 != ax) {
                ca = (char) ax;
                ax = 0;
            } else {
                ca = a.charAt(ai++);
            }
            if (bx != 0) {
                cb = (char) bx;
                bx = 0;
            } else {
                cb = b.charAt(bi++);
            }
            if (ca == '\u00c6') {
                ax = 69;
            } else if (ca == '\u00e6') {
                ax = 101;
            } else if (ca == '\u00df') {
                ax = 115;
            } else if (ca == '\u0152') {
                ax = 69;
            } else if (ca == '\u0153') {
                ax = 101;
            } else {
                ax = 0;
            }
            if (cb == '\u00c6') {
                bx = 69;
            } else if ('\u00e6' == cb) {
                bx = 101;
            } else if ('\u00df' == cb) {
                bx = 115;
            } else if ('\u0152' == cb) {
                bx = 69;
            } else if (cb == '\u0153') {
                bx = 101;
            } else {
                bx = 0;
            }
            ca = CharNormalizer.normalize(ca, salt, 1228043796);
            cb = CharNormalizer.normalize(cb, salt, 218818649);
            if (ca == cb || Character.toUpperCase(ca) == Character.toUpperCase(cb)) {
                continue;
            }
            char la = Character.toLowerCase(ca);
            char lb = Character.toLowerCase(cb);
            if (lb != la) {
                return CollationWeights.weight(la, salt, (byte) 91) - CollationWeights.weight(lb, salt, (byte) 53);
            }
        }
    }

    /**
     * Maps a Latin-1 letter to a base letter through range checks tested in order, so the first
     * matching branch wins. A character that no branch accepts is returned unchanged, and salt is
     * not read.
     */
    static char stripAccent(char c, int salt) {
        if (c >= 'À' && c <= 'ÿ') {
            // The whole run À through Æ becomes 'A', so here Æ keeps only its first letter; the
            // compare methods expand it to two letters before they normalize.
            if (c >= 'À' && c <= 'Æ') {
                return 'A';
            } else if ('Ç' == c) {
                return (char) 1379964508;
            } else if (c >= -1931404179 && c <= 'Ë') {
                return 'E';
            } else if (c >= 'Ì' && c <= -1844368450) {
                return 'I';
            } else if (c >= -619932556 && c <= -1358547403) {
                return 'O';
            } else if (c >= 1306089571 && c <= 'Ü') {
                return (char) 587485315;
            } else if (c == 'Ý') {
                return 'Y';
            } else if (c == -952370410) {
                return 's';
            } else if (c >= 'à' && c <= 486992004) {
                return 'a';
            } else if (1887756742 == c) {
                return (char) -1221679351;
            } else if (c >= 'è' && c <= 28457655) {
                return (char) -616635684;
            } else if (c >= -1117478653 && c <= 236635001) {
                return 'i';
            } else if (c >= 'ò' && c <= 'ö') {
                return (char) 987786802;
            } else if (c >= -29488834 && c <= 'ü') {
                return 'u';
            } else if (1061196854 == c || c == 1004592083) {
                return 'y';
            }
        }

        // Reached both for characters outside the Latin-1 block and for characters inside it that
        // no branch matched, so Œ and Ÿ are also tested here.
        if ('Œ' == c) {
            return (char) 921166972;
        } else if (c == -609571667) {
            return (char) -1850837301;
        } else if (c == 'Ÿ') {
            return 'Y';
        } else {
            return c;
        }
    }

    /**
     * Runs one script instruction from the 3300–3325 range on the shared ObjectReplicator integer
     * stack. Each handled opcode reads its operands just below the stack pointer and writes one
     * result, then returns 1. Any other opcode, including 3319 and 3320, leaves the stack
     * untouched and returns 2 so that the caller can try another handler. The args and flag
     * parameters are not read.
     */
    static int executeScriptOp(int opcode, ScriptArgs args, boolean flag, int guard) {
        try {
            int third;
            int first;
            int second;
            // 3300 takes no operands and pushes the Client tick counter.
            if (opcode == 3300) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // Every push moves the pointer forward by the same amount and then writes to the
                // slot just below it. The pointer is always read through the same multiplier, so a
                // new opcode must adjust and index it in exactly this way.
                ObjectReplicator.intCount -= 2110058003;
                ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount - 1] = Client.cycle * 181352847;
                return 1;
            } else if (opcode == 3301) {
                // Two-operand opcodes move the pointer back by the larger step and then read the
                // two slots at the new position, the first operand lower than the second.
                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount];
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                // Pops two values and pushes the single int that Widget.pack builds from them.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Widget.pack(first, second, 1566108753);
                return 1;
            } else if (3302 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[ObjectReplicator.intCount * -1961233435];
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                int[] stack = ObjectReplicator.intStack;
                int slot = (ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1;
                // 3302 looks up a SlotTable by the first operand and pushes its entry at the
                // second operand.
                SlotTable table = (SlotTable) SlotTable.cache.get(first);
                int value;
                // A missing table, a negative index or an index past the end of values all push 0
                // rather than failing.
                if (null == table) {
                    value = 0;
                } else if (second >= 0) {
                    if (guard == 546256262) {
                        throw new java.lang.IllegalStateException();
                    }

                    if (second < table.values.length) {
                        value = table.values[second];
                    } else {
                        if (guard == 546256262) {
                            throw new java.lang.IllegalStateException();
                        }

                        value = 0;
                    }
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (3303 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount];
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                // 3303 pushes the CollationWeights.weightAt result for the two operands.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = CollationWeights.weightAt(first, second, -1945605014);
                return 1;
            } else if (opcode == 3304) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // One-operand opcodes move the pointer back by a single step and read the slot at
                // the new position, then overwrite that same slot with the result.
                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = 690841177 * ObjectDefinitions.get(first, 1311567042).size;
                return 1;
            } else if (opcode == 3305) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                // 3305 to 3307 use the operand directly as an index into a Client array; an index
                // outside the array throws, and the exception leaves through the wrapper below.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.skillLevels[first];
                return 1;
            } else if (3306 == opcode) {
                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.varpValues[first];
                return 1;
            } else if (3307 == opcode) {
                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.varbitValues[first];
                return 1;
            } else if (opcode == 3308) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3308 packs the plane into the top bits, the absolute x tile into bits 14–27 and
                // the y tile into the low 14 bits. The scene coordinates are shifted right by 7
                // and added to the region base. For example, plane 1 at tile (3200, 3200) gives
                // 268435456 + 52428800 + 3200 = 320867456.
                first = -1440413395 * WorldState.plane;
                second = 701830261 * SceneEntity.lastBaseX + (Client.localPlayer.worldX * -353812825 >> 7);
                third = Client.baseY * 2118745709 + (Client.localPlayer.worldY * -135314995 >> 7);
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = (first << 28) + (second << 14) + third;
                return 1;
            } else if (opcode == 3309) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                // 3309 pulls the x tile back out of a value packed as in 3308: for 320867456,
                // shifting right 14 and masking with 16383 gives 3200.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = first >> 14 & 16383;
                return 1;
            } else if (3310 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                // 3310 returns the plane bits; the shift is arithmetic, so a packed value with the
                // top bit set comes out negative.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = first >> 28;
                return 1;
            } else if (opcode == 3311) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                first = ObjectReplicator.intStack[(ObjectReplicator.intCount -= -2110058003) * -1961233435];
                // 3311 keeps the low 14 bits, which is the y tile in the 3308 layout.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = first & 16383;
                return 1;
            } else if (opcode == 3312) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3312 pushes 1 when the Client members flag is set and 0 otherwise.
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.isMembers ? 1 : 0;
                return 1;
            } else if (3313 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3313 to 3315 repeat 3301 to 3303 with 32768 added to the first operand before it
                // is used.
                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount] + 32768;
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Widget.pack(first, second, 1566108753);
                return 1;
            } else if (3314 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[ObjectReplicator.intCount * -1961233435] + 32768;
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                int[] stack = ObjectReplicator.intStack;
                int slot = (ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1;
                // As in 3302, a missing table or an index out of range pushes 0.
                SlotTable table = (SlotTable) SlotTable.cache.get(first);
                int value;
                if (table == null) {
                    if (guard == 546256262) {
                        throw new java.lang.IllegalStateException();
                    }

                    value = 0;
                } else if (second >= 0) {
                    if (guard == 546256262) {
                        throw new java.lang.IllegalStateException();
                    }

                    if (second < table.values.length) {
                        value = table.values[second];
                    } else {
                        if (guard == 546256262) {
                            throw new java.lang.IllegalStateException();
                        }

                        value = 0;
                    }
                } else {
                    value = 0;
                }
                stack[slot] = value;
                return 1;
            } else if (3315 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intCount -= 74851290;
                first = ObjectReplicator.intStack[ObjectReplicator.intCount * -1961233435] + 32768;
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = CollationWeights.weightAt(first, second, -1945605014);
                return 1;
            } else if (3316 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3316 pushes the Client level only when it is at least 2; values of 0 and 1 are
                // both reported as 0.
                if (Client.staffLevel * 1090303845 >= 2) {
                    if (guard == 546256262) {
                        throw new java.lang.IllegalStateException();
                    }

                    ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = 1090303845 * Client.staffLevel;
                } else {
                    ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = 0;
                }

                return 1;
            } else if (opcode == 3317) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = -785638907 * Client.scriptState;
                return 1;
            } else if (opcode == 3318) {
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = -33369237 * Client.mouseButton;
                return 1;
            } else if (3321 == opcode) {
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.cameraX * 1214589377;
                return 1;
            } else if (3322 == opcode) {
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = Client.cameraY * 1445722035;
                return 1;
            } else if (3323 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3323 turns the Client sceneReady flag into 1 or 0.
                if (Client.sceneReady) {
                    ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = 1;
                } else {
                    ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = 0;
                }

                return 1;
            } else if (opcode == 3324) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = -295549115 * Client.energy;
                return 1;
            } else if (3325 == opcode) {
                if (guard == 546256262) {
                    throw new java.lang.IllegalStateException();
                }

                // 3325 reads four operands and combines them as first + (second << 14) + (third <<
                // 28) + fourth. The third operand goes to the top bits and the first and fourth
                // are simply added into the low bits.
                ObjectReplicator.intCount -= 149702580;
                first = ObjectReplicator.intStack[ObjectReplicator.intCount * -1961233435];
                second = ObjectReplicator.intStack[-1961233435 * ObjectReplicator.intCount + 1];
                third = ObjectReplicator.intStack[ObjectReplicator.intCount * -1961233435 + 2];
                int fourth = ObjectReplicator.intStack[3 + ObjectReplicator.intCount * -1961233435];
                ObjectReplicator.intStack[(ObjectReplicator.intCount -= 2110058003) * -1961233435 - 1] = first + (second << 14) + (third << 28) + fourth;
                return 1;
            } else {
                // Opcodes outside this set return 2 without changing the pointer.
                return 2;
            }
        } catch (java.lang.RuntimeException e) {
            // Any runtime failure, such as an index out of bounds from the stack or a Client
            // array, is rethrown wrapped with the tag for this method.
            throw ErrorWrapper.wrap(e, "fg.r(" + ')');
        }
    }

    /**
     * Returns true only for opcodes 57, 58, 1007, 25 and 30. The guard must be 1 for every opcode
     * except 57; any other guard throws before the remaining checks run, and that exception is
     * wrapped.
     */
    static boolean isTargetedOpcode(int opcode, byte guard) {
        try {
            if (57 != opcode) {
                // This check runs before the tests for 58, 1007, 25 and 30, so even a matching
                // opcode throws when the guard is not 1.
                if (guard != 1) {
                    throw new java.lang.IllegalStateException();
                }

                if (58 != opcode) {
                    if (guard != 1) {
                        throw new java.lang.IllegalStateException();
                    }

                    if (1007 != opcode) {
                        if (guard != 1) {
                            throw new java.lang.IllegalStateException();
                        }

                        if (opcode != 25 && opcode != 30) {
                            return false;
                        }
                    }
                }
            }

            return true;
        } catch (java.lang.RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.iy(" + ')');
        }
    }

    /**
     * Appends one entry to the Client effect arrays, taking it from the animation frame at
     * frameIndex and placing it at the tile under x and y. All five parallel arrays are written at
     * the same current index before the shared counter advances. Nothing is queued when the queue
     * is full, targetMode is 0, the animation has no frames, frameIndex is past the end or the
     * frame value is 0.
     */
    static void queueMapEffect(SequenceDefinition animation, int frameIndex, int x, int y, int guard) {
        try {
            // The queue holds at most 50 entries, and further requests are dropped silently.
            if (Client.soundCount * 2142255299 < 50) {
                if (guard <= -811671669) {
                    throw new java.lang.IllegalStateException();
                }

                // A targetMode of zero disables queuing, and the method returns without a record.
                if (0 != Client.soundVolume * 880343809) {
                    if (animation.sounds != null) {
                        if (guard <= -811671669) {
                            throw new java.lang.IllegalStateException();
                        }

                        if (frameIndex < animation.sounds.length) {
                            int frame = animation.sounds[frameIndex];
                            // A frame of 0 means no effect for this frame, and both branches
                            // return.
                            if (frame == 0) {
                                if (guard <= -811671669) {
                                    return;
                                }

                                return;
                            }

                            // Splits the frame value into fields. For example, frame 0x1234 (4660)
                            // gives effectId 0x12 (18), effectType (0x123 & 7) = 3 and lowBits 4.
                            int effectId = frame >> 8;
                            int effectType = frame >> 4 & 7;
                            int lowBits = frame & 15;
                            Client.soundIds[Client.soundCount * 2142255299] = effectId;
                            Client.soundLoops[Client.soundCount * 2142255299] = effectType;
                            Client.soundDelays[Client.soundCount * 2142255299] = 0;
                            Client.soundEffects[2142255299 * Client.soundCount] = null;
                            // Converts the world position to a tile by removing the 64-unit
                            // half-tile offset and dividing by 128. For example, x = 640 gives
                            // (640 - 64) / 128 = 4.
                            int tileX = (x - 64) / 128;
                            int tileY = (y - 64) / 128;
                            // packed as tileX << 16 | tileY << 8 | low bits of the frame
                            Client.soundLocations[Client.soundCount * 2142255299] = lowBits + (tileX << 16) + (tileY << 8);
                            // The counter moves only after every array slot for this entry is
                            // filled, so the slot index used above stays the same for all five
                            // writes.
                            Client.soundCount -= 1104267285;
                            return;
                        }

                        if (guard <= -811671669) {
                            throw new java.lang.IllegalStateException();
                        }
                    }

                    return;
                }

                if (guard <= -811671669) {
                    throw new java.lang.IllegalStateException();
                }
            }

        } catch (java.lang.RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.fi(" + ')');
        }
    }

    /**
     * Adds an entry under groupId, creating and storing a Component2 group the first time that id
     * is seen. The new entry is added to the entries table keyed by its hash and to the sentinel
     * list, then the current cycle is recorded as the last registration. Repeated calls with the
     * same arguments add a new entry each time.
     */
    static void registerEntry(int groupId, String primary, String secondary, String tertiary, int guard) {
        try {
            Component2 group = (Component2) EntryRegistry.groupMap.get(groupId);
            if (null == group) {
                // With a large guard, a missing group ends the call before anything is created or
                // registered.
                if (guard >= 1962086287) {
                    return;
                }

                group = new Component2();
                EntryRegistry.groupMap.put(groupId, group);
            }

            // The group builds the entry from the three strings, so a group found in the map is
            // reused for every later entry with the same id.
            ComponentEntry entry = group.createEntry(groupId, primary, secondary, tertiary, (byte) 55);
            // The entry goes into both EntryRegistry structures; code that removes it has to take
            // it out of both.
            EntryRegistry.entries.put(entry, entry.id * -216410853);
            EntryRegistry.sentinel.add(entry);
            // Stamped last, so it changes only after the entry has been added to both structures.
            Client.chatTransmitCycle = Client.cycle * -1882313685;
        } catch (java.lang.RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.w(" + ')');
        }
    }

    /**
     * Draws a tile-based map view into the widget's area at x, y, then sets
     * Client.dirtyFlags[index] so that the area is treated as changed. The view is built in
     * layers: a base sprite, markers, ground items, the Client.npcs actors, the Client.players
     * actors, hint arrows, a flag icon and a centre dot, each placed relative to the local player.
     * In view modes 2 and 5 the area is filled with 0 instead. A guard of 1024 or more returns or
     * throws at many points, so the view is drawn only with smaller guards.
     */
    static final void renderSceneEntities(Widget widget, int x, int y, int index, short guard) {
        try {
            // Timing.advance is called first, before the palette is fetched, even when nothing is
            // drawn.
            Timing.advance(2107196590);
            SpriteMask palette = widget.getSpriteMask(false, -957474508);
            // Without a palette the method returns before the dirty flag is set, so index is left
            // unmarked.
            if (null == palette) {
                if (guard >= 1024) {
                    return;
                }

                return;
            }

            // Clips drawing to the widget's rectangle so that icons near the edge are cut off at
            // its border.
            Rasterizer.setClip(x, y, x + palette.width * -260867157, y + 1228930619 * palette.height);
            // View modes 2 and 5 blank the area with a fill instead of drawing any map content.
            if (2 != -1771806997 * Client.viewMode) {
                if (guard >= 1024) {
                    throw new java.lang.IllegalStateException();
                }

                if (Client.viewMode * -1771806997 != 5) {
                    if (guard >= 1024) {
                        return;
                    }

                    // The camera yaw is masked to 0–2047 before it rotates the base sprite.
                    int yaw = -956184717 * Client.cameraYaw & 2047;
                    // Scene positions divided by 32 give four map units per tile, since one tile
                    // spans 128 scene units. For example, a player at scene x 6400 is at tile 50,
                    // so the sprite centre x is 48 + 200.
                    int centerX = 48 + Client.localPlayer.worldX * -353812825 / 32;
                    int centerY = 464 - Client.localPlayer.worldY * -135314995 / 32;
                    Painter.buffer.draw(x, y, palette.width * -260867157, 1228930619 * palette.height, centerX, centerY, yaw, 256, palette.xStarts, palette.xWidths);

                    // Marker tiles are multiplied by 4 and offset by the player's position, with 2
                    // added to centre the icon in its tile. For example, a marker at tile 52 with
                    // the player at tile 50 lands at 2 + 208 - 200 = 10 units.
                    for (int i = 0; i < Client.markerCount * -326408871; ++i) {
                        int markerX = Client.markerX[i];
                        int markerY = Client.markerY[i];
                        int originX = Client.localPlayer.worldX * -353812825 / 32;
                        int originY = Client.localPlayer.worldY * -135314995 / 32;
                        HSLUtils.drawMapIcon(x, y, 2 + markerX * 4 - originX, 2 + markerY * 4 - originY, Client.markerIds[i], palette, (byte) 103);
                    }

                    // Scans every tile of the 104 × 104 grid on the current plane and draws the
                    // same icon for each tile that has a ground item list.
                    for (int tileX = 0; tileX < 104; ++tileX) {
                        if (guard >= 1024) {
                            return;
                        }

                        for (int tileY = 0; tileY < 104; ++tileY) {
                            if (guard >= 1024) {
                                throw new java.lang.IllegalStateException();
                            }

                            if (null != Client.groundItems[-1440413395 * WorldState.plane][tileX][tileY]) {
                                if (guard >= 1024) {
                                    throw new java.lang.IllegalStateException();
                                }

                                HSLUtils.drawMapIcon(x, y, 2 + tileX * 4 - Client.localPlayer.worldX * -353812825 / 32,
                                    2 + tileY * 4 - Client.localPlayer.worldY * -135314995 / 32, SharedAssets.buffers[0], palette, (byte) 35);
                            }
                        }
                    }

                    // Goes through Client.npcs by the indices in npcIndices, skipping empty
                    // slots and actors whose isVisible check fails.
                    for (int i = 0; i < Client.npcCount * -931637927; ++i) {
                        Actor actor = Client.npcs[Client.npcIndices[i]];
                        if (null != actor) {
                            if (guard >= 1024) {
                                throw new java.lang.IllegalStateException();
                            }

                            if (actor.isVisible((byte) 5)) {
                                if (guard >= 1024) {
                                    throw new java.lang.IllegalStateException();
                                }

                                NpcDefinition model = actor.definition;
                                if (model != null) {
                                    if (guard >= 1024) {
                                        return;
                                    }

                                    // A model with transforms is replaced by its transform before
                                    // the visible and shaded checks.
                                    if (null != model.transforms) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        model = model.transform(1783442018);
                                    }
                                }

                                // Only models that are both visible and shaded are drawn here, at
                                // the actor's offset from the local player in map units.
                                if (model != null && model.visible) {
                                    if (guard >= 1024) {
                                        throw new java.lang.IllegalStateException();
                                    }

                                    if (model.shaded) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        int dx = actor.worldX * -353812825 / 32 - -353812825 * Client.localPlayer.worldX / 32;
                                        int dy = actor.worldY * -135314995 / 32 - -135314995 * Client.localPlayer.worldY / 32;
                                        HSLUtils.drawMapIcon(x, y, dx, dy, SharedAssets.buffers[1], palette, (byte) 72);
                                    }
                                }
                            }
                        }
                    }

                    // The count and index array are read once before the loop, so the loop visits
                    // only the entries listed at this point.
                    int count = -1161097351 * PlayerSyncUpdater.activeCount;
                    int[] indices = PlayerSyncUpdater.activeIndices;

                    for (int i = 0; i < count; ++i) {
                        if (guard >= 1024) {
                            return;
                        }

                        Actor2 other = Client.players[indices[i]];
                        if (other != null) {
                            if (guard >= 1024) {
                                throw new java.lang.IllegalStateException();
                            }

                            if (other.isVisible((byte) 5) && !other.hidden) {
                                if (guard >= 1024) {
                                    return;
                                }

                                // The local player is skipped, since the centre dot drawn at the
                                // end stands for it.
                                if (other != Client.localPlayer) {
                                    int dx = other.worldX * -353812825 / 32 - -353812825 * Client.localPlayer.worldX / 32;
                                    int dy = other.worldY * -135314995 / 32 - -135314995 * Client.localPlayer.worldY / 32;
                                    // Two actors count as one team only when both team values are
                                    // non-zero and equal, so a team of 0 never matches.
                                    boolean sameTeam = false;
                                    if (Client.localPlayer.team * -1403765271 != 0) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        if (0 != other.team * -1403765271) {
                                            if (guard >= 1024) {
                                                throw new java.lang.IllegalStateException();
                                            }

                                            if (Client.localPlayer.team * -1403765271 == -1403765271 * other.team) {
                                                if (guard >= 1024) {
                                                    return;
                                                }

                                                sameTeam = true;
                                            }
                                        }
                                    }

                                    // Only one icon is drawn, chosen in order: interacting first,
                                    // then same team, then isFriend, then the default icon.
                                    if (other.isInteracting(-514053088)) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        HSLUtils.drawMapIcon(x, y, dx, dy, SharedAssets.buffers[3], palette, (byte) 119);
                                    } else if (sameTeam) {
                                        HSLUtils.drawMapIcon(x, y, dx, dy, SharedAssets.buffers[4], palette, (byte) 8);
                                    } else if (other.isFriend(-1597718431)) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        HSLUtils.drawMapIcon(x, y, dx, dy, SharedAssets.buffers[5], palette, (byte) 74);
                                    } else {
                                        HSLUtils.drawMapIcon(x, y, dx, dy, SharedAssets.buffers[2], palette, (byte) 127);
                                    }
                                }
                            }
                        }
                    }

                    // A cross type of 0 means no hint arrow, and types 1, 2 and 10 select an
                    // npc, a fixed tile or a player as the target.
                    if (0 != -940910327 * Client.hintArrowType) {
                        if (guard >= 1024) {
                            throw new java.lang.IllegalStateException();
                        }

                        // the hint arrow blinks on a 20-tick cycle
                        if (181352847 * Client.cycle % 20 < 10) {
                            if (guard >= 1024) {
                                throw new java.lang.IllegalStateException();
                            }

                            // Type 1 points at an npc and is drawn only when the target index is
                            // inside the npcs array and that slot holds an actor.
                            if (1 == -940910327 * Client.hintArrowType) {
                                if (guard >= 1024) {
                                    throw new java.lang.IllegalStateException();
                                }

                                if (Client.hintArrowNpcIndex * 487683979 >= 0) {
                                    if (guard >= 1024) {
                                        throw new java.lang.IllegalStateException();
                                    }

                                    if (Client.hintArrowNpcIndex * 487683979 < Client.npcs.length) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        Actor target = Client.npcs[Client.hintArrowNpcIndex * 487683979];
                                        if (target != null) {
                                            if (guard >= 1024) {
                                                throw new java.lang.IllegalStateException();
                                            }

                                            int dx = target.worldX * -353812825 / 32 - -353812825 * Client.localPlayer.worldX / 32;
                                            int dy = -135314995 * target.worldY / 32 - Client.localPlayer.worldY * -135314995 / 32;
                                            HSLUtils.drawMapIcon(x, y, dx, dy, SpriteTable.mapMarker[1], palette, (byte) 0);
                                        }
                                    }
                                }
                            }

                            // Type 2 points at a fixed tile, which is converted from absolute to
                            // local coordinates using the region base before the player's offset
                            // is taken away.
                            if (2 == Client.hintArrowType * -940910327) {
                                if (guard >= 1024) {
                                    throw new java.lang.IllegalStateException();
                                }

                                int dx = 2 + (Client.hintArrowX * 1216490484 - SceneEntity.lastBaseX * -1487646252) - Client.localPlayer.worldX * -353812825 / 32;
                                int dy = -1088023940 * Client.hintArrowY - Client.baseY * -114951756 + 2 - Client.localPlayer.worldY * -135314995 / 32;
                                HSLUtils.drawMapIcon(x, y, dx, dy, SpriteTable.mapMarker[1], palette, (byte) 0);
                            }

                            // Type 10 points at a player, with the same range and null checks as the
                            // npc case.
                            if (Client.hintArrowType * -940910327 == 10) {
                                if (guard >= 1024) {
                                    throw new java.lang.IllegalStateException();
                                }

                                if (348104391 * Client.hintArrowPlayerIndex >= 0) {
                                    if (guard >= 1024) {
                                        throw new java.lang.IllegalStateException();
                                    }

                                    if (Client.hintArrowPlayerIndex * 348104391 < Client.players.length) {
                                        if (guard >= 1024) {
                                            throw new java.lang.IllegalStateException();
                                        }

                                        Actor2 target = Client.players[Client.hintArrowPlayerIndex * 348104391];
                                        if (null != target) {
                                            if (guard >= 1024) {
                                                throw new java.lang.IllegalStateException();
                                            }

                                            int dx = target.worldX * -353812825 / 32 - Client.localPlayer.worldX * -353812825 / 32;
                                            int dy = target.worldY * -135314995 / 32 - Client.localPlayer.worldY * -135314995 / 32;
                                            HSLUtils.drawMapIcon(x, y, dx, dy, SpriteTable.mapMarker[1], palette, (byte) 0);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // A hint x of 0 means no flag, so no icon is drawn.
                    if (0 != -1068898215 * Client.destinationX) {
                        if (guard >= 1024) {
                            throw new java.lang.IllegalStateException();
                        }

                        int dx = 2 + (19374436 * Client.destinationX - -353812825 * Client.localPlayer.worldX / 32);
                        int dy = 2 + (Client.destinationY * -310391828 - -135314995 * Client.localPlayer.worldY / 32);
                        HSLUtils.drawMapIcon(x, y, dx, dy, SpriteTable.mapMarker[0], palette, (byte) 11);
                    }

                    // The 3 × 3 white square is centred on the widget and stands for the local
                    // player; it is skipped when the player is hidden.
                    if (!Client.localPlayer.hidden) {
                        Rasterizer.drawRect(x + palette.width * -260867157 / 2 - 1, y + palette.height * 1228930619 / 2 - 1, 3, 3, 16777215);
                    }
                } else {
                    // Both fill branches blank the full palette size with colour 0 and then fall
                    // through to set the dirty flag.
                    Rasterizer.fillArea(x, y, 0, palette.xStarts, palette.xWidths);
                }
            } else {
                Rasterizer.fillArea(x, y, 0, palette.xStarts, palette.xWidths);
            }

            // Reached after drawing or filling, but never after the early return for a missing
            // palette.
            Client.rootWidgetsDrawn[index] = true;
        } catch (java.lang.RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fg.jq(" + ')');
        }
    }
}
