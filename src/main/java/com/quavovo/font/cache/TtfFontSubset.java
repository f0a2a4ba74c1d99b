/*
 * Reads a TrueType font cached on disk and inserts glyph outlines into it in place, so characters
 * can be added to a partial font one at a time. openFont must be called first: it locates the
 * loca, glyf, cmap and head tables, parses the Windows Unicode (3,1) format 4 cmap subtable, and
 * stores table positions in fields that getGlyphIndex and writeGlyph later read and update.
 * getGlyphIndex tells whether a character's glyph already has data, and writeGlyph inserts
 * received glyph bytes into glyf, grows the glyf length in the table directory and shifts every
 * later loca entry. All file access goes through helpers that keep the pos field equal to the file
 * pointer, because relative seeks are computed from pos rather than asked of the file.
 */
package com.quavovo.font.cache;

import com.quavovo.data.index.IndexSet;
import com.quavovo.data.index.IntRange;
import com.quavovo.data.index.NamedRange;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TtfFontSubset {

    /**
     * Directory holding cached fonts as <name>.ttf; getFontPath creates it when missing.
     */
    private String cacheDir = "";
    /**
     * Mirror of the file pointer; every read, write and seek helper updates it and seekTo's
     * relative mode depends on it, so calling the RandomAccessFile directly would put the two out
     * of step.
     */
    private int pos = 0;
    
    /**
     * Format 4 cmap segments of the most recently opened font, read by mapCharToGlyph.
     */
    private IndexSet cmap = null;
    
    /**
     * File position of the loca and glyf records in the table directory (their tag byte), where
     * writeTableRecord rewrites offset and length 8 bytes further on; 0 means the record was not
     * found.
     */
    private int locaOffset = 0;
    /**
     * start is the table's file offset and end, despite its name, the table's length in bytes, as
     * read from its directory record.
     */
    private NamedRange locaTable = null;
    private int glyfOffset = 0;
    private NamedRange glyfTable = null;
    
    /**
     * indexToLocFormat from head: 1 means 4-byte loca entries, any other value is read as 2-byte
     * halved offsets; -1 until a font is opened.
     */
    private int locaFormat = -1;

    public TtfFontSubset(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Each step runs only if the previous one succeeded, and the fields are overwritten on every
     * call, so the instance describes only the most recently opened font. On success the open file
     * is returned and the caller must later pass it to closeFile; on a missing table or unusable
     * loca format the file is closed and null returned, and an IOException closes it before
     * rethrowing.
     */
    public RandomAccessFile openFont(String fontPath, String mode) throws IOException {
        boolean succ = true;
        RandomAccessFile rafTmp = null;
        NamedRange tableCmap = new NamedRange();
        RandomAccessFile rafInner = new RandomAccessFile(fontPath, mode);
        try {
        synchronized (this) {
            locaTable = new NamedRange();
            locaTable.title = "loca";
            succ = readTableRecord(rafInner, locaTable) > -1;
            if (succ) {
                glyfTable = new NamedRange();
                glyfTable.title = "glyf";
                succ = readTableRecord(rafInner, glyfTable) > -1;
                if (succ) {
                    tableCmap.title = "cmap";
                    succ = readTableRecord(rafInner, tableCmap) > -1;
                    if (succ) {
                        cmap = new IndexSet();
                        // Platform 3 encoding 1 is the Windows Unicode BMP mapping; a font without
                        // that encoding record fails to open.
                        succ = readCmapSubtable(rafInner, tableCmap.start, (short)3, (short)1, cmap) > -1;
                        if (succ) {
                            locaFormat = readLocaFormat(rafInner);
                            succ = locaFormat > -1;
                            if (succ) {
                                locaOffset = findTableOffset(rafInner, "loca");
                                // Directory records follow the 12-byte header, so a found record
                                // never sits at position 0, which is why 0 signals absence.
                                succ = locaOffset != 0;
                                if (succ) {
                                    glyfOffset = findTableOffset(rafInner, "glyf");
                                    succ = glyfOffset != 0;
                                }
                            }
                        }
                    }
                }
            }
            rafTmp = succ ? rafInner : null;
        }
        } catch (IOException e) {
            closeFile(rafInner);
            throw e;
        }
        if (!succ) {
            closeFile(rafInner);
        }
        return rafTmp;
    }

    public void closeFile(RandomAccessFile rafInner) throws IOException {
        rafInner.close();
    }

    /**
     * Spaces are removed and case lowered, so "Noto Sans" maps to <cacheDir>/notosans.ttf; null
     * comes back when that file does not exist yet. mkdir creates only the last directory level.
     */
    public String getFontPath(String fontName) {
        fontName = fontName.replace(" ", "").toLowerCase();
        String fontPath = cacheDir + "/" + fontName + ".ttf";
        // create path if it does not already exist
        File path = new File(cacheDir);
        if(!path.exists())
            path.mkdir();
        // if cached font exists, return its path; otherwise, return null
        fontPath = new File(fontPath).exists() ? fontPath : null;
        return fontPath;
    }

    // service functions
    public synchronized int getGlyphIndex(RandomAccessFile raf, char nc) throws IOException {
        IntRange locaRange = new IntRange();
        int nRet = 0;
        if (raf == null) {
            nRet = -1;
        } else {
            // map Unicode to glyph index via cmap table
            int glyphIndex = mapCharToGlyph(raf, nc);
            if (glyphIndex < 0) {
                nRet = -2;
            } else if (glyphIndex != 0) {
                // get location of this glyph via loca table
                if (readGlyphLocation(raf, glyphIndex, locaRange) < 0) {
                    nRet = -3;
                } else if (locaRange.end != 0) {
                    // glyph already exists in glyf table
                    nRet = glyphIndex;
                }
            }
        }
        return nRet;
    }

    /**
     * pGlyf holds a signed 2-byte contour count, a 4-byte length and that many glyph bytes; a
     * negative count (a composite glyph) is followed by a 2-byte component count and, per
     * component, a 2-byte glyph id, a 4-byte size and its bytes. Results: 0 on success, -1 for a
     * null file or a buffer of 6 bytes or fewer, -3 when relocating loca fails, -4 for an unmapped
     * character, -5 for a bad length or failed insert, -6 for bad or failed component data.
     */
    public synchronized int writeGlyph(RandomAccessFile raf, char nc, byte[] pGlyf) throws IOException {
        int nRet = 0;
        if (raf == null || pGlyf.length <= 6) {
            nRet = -1;
        } else {
            // set pos at end of file before append
            if (locaTable.start == 0) {
                // map empty loca table to the end of file
                seekTo(raf, 0, (byte)3); // SEEK_END
                // A loca record with offset 0 is moved to the end of the file: the record is
                // rewritten with the file length as its start, then locaTable.end zero bytes are
                // appended as the new, empty table.
                int locaStart = seekTo(raf, 0, (byte)2); // SEEK_CUR
                this.locaTable.start = locaStart;
                nRet = writeTableRecord(raf, locaTable); // new loca table will be written to the end of file
                if (nRet < 0) {
                    nRet = -3;
                } else {
                     seekTo(raf, 0, (byte)3); // SEEK_END
                     writeBytes(raf, new byte[locaTable.end]);
                }
            }
            // map Unicode to glyph index via cmap table
            if (nRet == 0) {
                int glyphIndex = mapCharToGlyph(raf, nc);
                if (glyphIndex <= 0) {
                    nRet = -4;
                } else {
                    int nIndex = 0;
                    // parse glyph data
                    int nNumContours = (short)readUShortAt(pGlyf, nIndex);
                    nIndex += 2; // num of contours
                    int nLength = readIntAt(pGlyf, nIndex);
                    nIndex += 4; // glyfLength
                    // Keeps arraycopy inside pGlyf; a 10-byte buffer, for example, allows a length
                    // of at most 4 after the 6 header bytes.
                    if (nLength < 0 || nLength > pGlyf.length - nIndex) {
                        return -5;
                    }
                    byte[] tmpGlyf = new byte[nLength];
                    System.arraycopy(pGlyf, nIndex, tmpGlyf, 0, nLength);
                    nIndex += nLength;
                    // append glyph data
                    nRet = appendGlyph(raf, glyphIndex, tmpGlyf);
                    if (nRet != 0) {
                        nRet = -5;
                    } else if (nNumContours < 0) { // process compositive and empty glyphs
                        if (pGlyf.length - nIndex < 2) {
                            return -6;
                        }
                        int nCompositiveCount = readUShortAt(pGlyf, nIndex);
                        nIndex += 2; // compositive count
                        for (int i = 0; i < nCompositiveCount; i++) {
                            if (pGlyf.length - nIndex < 6) {
                                nRet = -6;
                                break;
                            }
                            int nGlyphId = readUShortAt(pGlyf, nIndex);
                            nIndex += 2;
                            int nSize = readIntAt(pGlyf, nIndex);
                            nIndex += 4;
                            if (nSize < 0 || nSize > pGlyf.length - nIndex) {
                                nRet = -6;
                                break;
                            }
                            tmpGlyf = new byte[nSize];
                            System.arraycopy(pGlyf, nIndex, tmpGlyf, 0, nSize);
                            // Components are stored under their own glyph ids, and appendGlyph
                            // leaves one untouched if it already has data.
                            nRet = appendGlyph(raf, nGlyphId, tmpGlyf);
                            if (nRet != 0) {
                                nRet = -6;
                                break;
                            }
                            nIndex += nSize;
                        }

                    }
                }
            }
        }
        return nRet;
    }

    /**
     * Returns -1 without touching disk for a null or empty name or a null buffer; "rw" writes from
     * byte 0 without truncating, so an existing longer file keeps its trailing bytes.
     */
    public int writeFile(String fname, byte[] buf) throws IOException {
        RandomAccessFile raf = null;
        int nRet = 0;
        if (fname == null || fname.length() == 0 || buf == null) {
            nRet = -1;
        } else {
            raf = new RandomAccessFile(fname, "rw");
            try {
                raf.write(buf);
            } finally {
                raf.close();
            }
        }
        return nRet;
    }

    // end of service functions

    // private functions
    private int seekTo(RandomAccessFile rafInner, int offset, byte from) throws IOException {
        if (from == 1) {
            // for absolute offset
            this.pos = 0;
            this.pos += offset;
            this.pos = this.pos >= 0 ? this.pos : 0;
        } else if (from == 2) {
            // from current position
            this.pos += offset;
            this.pos = this.pos >= 0 ? this.pos : 0;
        } else if (from == 3) {
            this.pos = (int)rafInner.length();
            this.pos -= offset;
            this.pos = this.pos >= 0 ? this.pos : 0;
        } else {
            return -1;
        }
        rafInner.seek(this.pos);
        return this.pos;
    }

    /**
     * Big-endian unsigned 16-bit value, 0 to 65535.
     */
    private int readUShortAt(byte[] buf, int off) {
        return ((buf[off] & 0xff) << 8) | (buf[off + 1] & 0xff);
    }

    /**
     * Big-endian 32-bit value from a buffer; bytes 0x00 0x00 0x01 0x2C give 300.
     */
    private int readIntAt(byte[] buf, int off) {
        return (((buf[off] & 0xff) << 24) & 0xff000000) + (((buf[off + 1] & 0xff) << 16) & 0x00ff0000)
                + (((buf[off + 2] & 0xff) << 8) & 0x0000ff00) + (((buf[off + 3]) & 0xff) & 0x000000ff);
    }

    /**
     * Masks to unsigned so values above 0x7FFF do not come back negative.
     */
    private int readUShort(RandomAccessFile rafInner) throws IOException {
        int nRet = rafInner.readShort();
        this.pos += 2;
        nRet &= 0xffff;
        return nRet;
    }

    private int readIntValue(RandomAccessFile rafInner) throws IOException {
        int nRet = rafInner.readInt();
        this.pos += 4;
        return nRet;
    }

    /**
     * pos advances by the whole buffer length even if read returns fewer bytes.
     */
    private int readBytes(RandomAccessFile rafInner, byte[] buf) throws IOException {
        int nBytes = rafInner.read(buf);
        this.pos += buf.length;
        return nBytes;
    }

    /**
     * numTables sits at byte 4 and the 16-byte records start at byte 12; after each 4-byte tag the
     * loop skips the other 12 bytes. A match returns the position of that record's tag, 4 bytes
     * back from pos.
     */
    private int findTableOffset(RandomAccessFile rafInner, String table) throws IOException {
        int nRet = 0;
        byte[] tag = new byte[4];
        seekTo(rafInner, 4, (byte)1);
        int nTables = readUShort(rafInner);
        seekTo(rafInner, 12, (byte)1);
        for (int i = 0; i < nTables; i++) {
            readBytes(rafInner, tag);
            if (new String(tag).compareTo(table) == 0) {
                nRet = this.seekTo(rafInner, 0, (byte)2) - 4; // SEEK_CUR
                break;
            }
            this.seekTo(rafInner, 12, (byte)2); // SEEK_CUR
        }
        return nRet;
    }

    /**
     * Same directory walk as findTableOffset; on a match it skips the 4-byte checksum and reads
     * the table offset into start and its length into end. Returns -1 when no tag matches.
     */
    private int readTableRecord(RandomAccessFile rafInner, NamedRange table) throws IOException {
        boolean found = false;
        int nTables;
        byte[] tag = new byte[4];
        seekTo(rafInner, 4, (byte)1);
        nTables = readUShort(rafInner);
        seekTo(rafInner, 12, (byte)1);
        for (int i = 0; i < nTables; i++) {
            readBytes(rafInner, tag);
            if (new String(tag).compareTo(table.title) == 0) {
                seekTo(rafInner, 4, (byte)2);
                table.start = readIntValue(rafInner);
                table.end = readIntValue(rafInner);
                found = true;
                break;
            }
            seekTo(rafInner, 12, (byte)2);
        }
        return found == false ? -1 : 0;
    }

    /**
     * Skips the cmap version and scans every encoding record (platform, encoding, 4-byte offset),
     * so a later duplicate match overrides an earlier one. Returns -1 when none match and 0
     * otherwise, filling indexSet only when the subtable is format 4.
     */
    private int readCmapSubtable(RandomAccessFile rafInner, int tableOffset, short platformID, short encodingID,
            IndexSet indexSet) throws IOException {
        int offset = 0;
        boolean found = false;
        seekTo(rafInner, tableOffset + 2, (byte)1);
        // read n encoding tables
        int encodNum = readUShort(rafInner);
        for (int i = 0; i < encodNum; i++) {
            int platID = readUShort(rafInner);
            int encodID = readUShort(rafInner);
            if (platformID == platID && encodingID == encodID) {
                offset = this.readIntValue(rafInner);
                found = true;
            } else {
                // read to the next entry
                this.readIntValue(rafInner);
            }
        }
        if (!found) {
            return -1;
        }
        // relocate position to this cmap subtable
        seekTo(rafInner, offset + tableOffset, (byte)1);
        // format 4 cmap?
        int format = this.readUShort(rafInner);
        if (format == 4) {
            // read out segments string length
            int length = readUShort(rafInner) & 0xffffffff;
            // read out segX2 value
            seekTo(rafInner, 2, (byte)2);
            // segCountX2 is stored doubled; the 6-byte skip then passes searchRange, entrySelector
            // and rangeShift.
            int segCount = readUShort(rafInner)/2;
            // relocate the position
            seekTo(rafInner, 6, (byte)2);
            // ids receives the segment end codes, sortKeys the start codes read after the 2-byte
            // pad, and offsets the idDelta values; mapCharToGlyph uses them as unsigned.
            int[] ids = new int[segCount];
            int[] sortKeys = new int[segCount]; // segments start
            int[] offsets = new int[segCount];
            byte[] buf = new byte[segCount*2];
            // read ids string
            readBytes(rafInner, buf);
            for (int i = 0; i < segCount; i++) {
                ids[i] = readUShortAt(buf, i*2);
            }
            seekTo(rafInner, 2, (byte)2); // skip reserved pad
            readBytes(rafInner, buf);
            for (int i = 0; i < segCount; i++) {
                sortKeys[i] = readUShortAt(buf, i*2);
            }
            readBytes(rafInner, buf);
            for (int i = 0; i < segCount; i++) {
                offsets[i] = readUShortAt(buf, i*2);
            }
            // get length of next string
            length = length - (8 * 2 + segCount * 4 * 2);
            // lengths gets the idRangeOffset values first and the following entries after them, so
            // a range offset can index straight past its own slot into the glyph index array.
            int[] lengths = new int[segCount + length];
            buf = new byte[(segCount + length) * 2];
            readBytes(rafInner, buf);
            int i = 0;
            for (i = 0; i < segCount; i++) {
                lengths[i] = readUShortAt(buf, i*2);
            }
            for (; i < segCount + length; i++) {
                lengths[i] = readUShortAt(buf, i*2);
            }

            indexSet.size = segCount;
            indexSet.ids = ids;
            indexSet.sortKeys = sortKeys;
            indexSet.offsets = offsets;
            indexSet.lengths = lengths;
        }
        found = true;
        return found == false ? -1 : 0;
    }

    /**
     * Scans segments in order for the first with start <= nc <= end; returns 0 (the missing glyph)
     * when none contains nc and -1 for a null file. With a zero range offset the id is (idDelta +
     * nc) mod 65536: idDelta 0xFFC0 and 'C' (0x43) give glyph 3.
     */
    private int mapCharToGlyph(RandomAccessFile rafInner, char nc) {
        int nGlyphId = 0;
        if (rafInner != null) {
            boolean found = false;
            int nIndex = 0;
            for (nIndex = 0; nIndex < this.cmap.size; nIndex++) {
                if ((nc&0xffff) <= (cmap.ids[nIndex]&0xffff) && (nc&0xffff) >= (cmap.sortKeys[nIndex]&0xffff)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                // calculate glyph id
                if (cmap.lengths[nIndex] == 0) {
                    nGlyphId = (cmap.offsets[nIndex] + (int)nc) & 0xffff;
                } else {
                    // look up glyph id through the range offset
                    int rangeOffset = (cmap.lengths[nIndex])&0xffff;
                    int charOffset = (nc&0xffff) - (cmap.sortKeys[nIndex]&0xffff);
                    // The range offset counts bytes from this segment's own entry, so halving it
                    // and adding the segment index and the character's distance from the segment
                    // start lands on its slot in the glyph index array; a 0 found there stays 0
                    // instead of getting idDelta added.
                    nGlyphId = cmap.lengths[rangeOffset/2 + charOffset + nIndex];
                    if (nGlyphId != 0) {
                        nGlyphId = (cmap.offsets[nIndex] + nGlyphId) & 0xffff;
                    }
                }
            }
        } else {
            nGlyphId = -1;
        }
        return nGlyphId;
    }

    /**
     * Sets locaRange.start to the glyph's absolute file position (loca offset plus glyf start) and
     * locaRange.end to its byte length, the difference of two consecutive loca entries. Short
     * entries are stored halved: 0x0010 and 0x0018 give offsets 32 and 48, a 16-byte glyph. With
     * loca at offset 0 the length is 0 and start is the glyf start.
     */
    private int readGlyphLocation(RandomAccessFile rafInner, int glyphId, IntRange locaRange) throws IOException {
        int nStart = 0;
        int nEnd = 0;
        int nLength = 0;
        if (rafInner == null) {
            return -1;
        }
        if (locaTable.start != 0) {
            if (locaFormat == 1) {
                seekTo(rafInner, (locaTable.start + (0xffff&glyphId) * 4), (byte)1);
                nStart = readIntValue(rafInner);
                nEnd = readIntValue(rafInner);
            } else {
                seekTo(rafInner, (locaTable.start + (0xffff&glyphId) * 2), (byte)1);
                nStart = readUShort(rafInner) * 2;
                nEnd = readUShort(rafInner) * 2;
            }
        }
        nLength = this.locaTable.start == 0 ? 0 : (nEnd - nStart);
        locaRange.start = nStart + glyfTable.start;
        locaRange.end = nLength;
        return 0;
    }

    /**
     * Writes a big-endian 32-bit value and advances pos by 4.
     */
    private void writeInt(RandomAccessFile rafInner, int val) throws IOException {
        int nSign = 0x00000000;
        int nVal = val;
        nVal = nVal & ~nSign;
        rafInner.writeInt(nVal);
        this.pos += 4;
    }

    private void writeBytes(RandomAccessFile rafInner, byte[] buf) throws IOException {
        rafInner.write(buf);
        this.pos += buf.length;
    }

    /**
     * Adds offset to every loca entry from glyphId+1 to the end of the table by reading that span,
     * patching it in memory and writing it back in one pass. Short-format entries hold half
     * offsets, so offset/2 is added there.
     */
    private int offsetLocaEntries(RandomAccessFile rafInner, int glyphId, int offset) throws IOException {
        // glyph id as unsigned 16-bit value
        int index = glyphId & 0xffff;
        if (rafInner == null) {
            return -1;
        }
        if (this.locaFormat == 1) {
            seekTo(rafInner, locaTable.start + (index + 1)*4, (byte)1);
            // locaTable.end is a byte length, so /4 gives the entry count; 400 bytes (100 entries)
            // and glyph 9 leave 90 entries, 360 bytes.
            int len = (locaTable.end/4 - (glyphId + 1))*4;
            byte[] entries = new byte[len];
            // read n bytes of loca table, then update every entry one by one
            readBytes(rafInner, entries);
            for (int i = 0; i < len; i += 4) {
                int location = readIntAt(entries, i) + offset;
                long sign = 0xff000000;
                entries[i] = (byte)((location&sign) >> 24);
                sign = 0x00ff0000;
                entries[i+1] = (byte)((location&sign) >> 16);
                sign = 0x0000ff00;
                entries[i + 2] = (byte)((location & sign) >> 8);
                entries[i + 3] = (byte)(location & 0x000000ff);
            }
            seekTo(rafInner, locaTable.start + (index + 1)*4, (byte)1);
            writeBytes(rafInner, entries);
        } else {
            seekTo(rafInner, locaTable.start + (index + 1)*2, (byte)1);
            int len = (locaTable.end/2 - (glyphId + 1))*2;
            byte[] entries = new byte[len];
            readBytes(rafInner, entries);
            for (int i = 0; i < len; i += 2) {
                int location = readUShortAt(entries, i) + offset/2;
                long sign = 0x0000ff00;
                entries[i] = (byte)((location&sign) >> 8);
                entries[i + 1] = (byte)(location & 0x000000ff);
            }
            seekTo(rafInner, locaTable.start + (index + 1)*2, (byte)1);
            writeBytes(rafInner, entries);
        }
        return 0;
    }

    /**
     * Rewrites the offset and length fields, 8 bytes past the record's tag, for the glyf or loca
     * record; any other title is ignored and still returns 0.
     */
    private int writeTableRecord(RandomAccessFile rafInner, NamedRange table) throws IOException {
        if (rafInner == null) {
            return -1;
        }
        // set start of glyf table at the end of file
        if (table.title.equals("glyf")) {
            seekTo(rafInner, this.glyfOffset + 8, (byte)1);
            writeInt(rafInner, table.start);
            writeInt(rafInner, table.end);
        } else if (table.title.equals("loca")) {
            seekTo(rafInner, this.locaOffset + 8, (byte)1);
            writeInt(rafInner, table.start);
            writeInt(rafInner, table.end);
        }
        return 0;
    }

    /**
     * Returns 0 without writing when the glyph already has data. Otherwise the bytes from the
     * glyph's location to the end of glyf are saved, the new glyph is written there and the saved
     * tail after it, shifting the tail by glyf.length: with glyf at 1000, length 500 and the glyph
     * at 1200, 300 bytes move to 1240 and the glyf length becomes 540. The glyf record and all
     * later loca entries are then updated by the same amount.
     */
    private int appendGlyph(RandomAccessFile rafInner, int glyphId, byte[] glyf) throws IOException {
        IntRange locaRange = new IntRange();
        int nRet = 0;
        if (rafInner == null) {
            nRet = -1;
        } else {
            nRet = readGlyphLocation(rafInner, glyphId, locaRange) < 0 ? -2 : 0;
            if (nRet == 0 && locaRange.end <= 0) {
                // the glyph does not exist
                // insert glyph data
                int offset = 0;
                int leftPartLen = glyfTable.start + glyfTable.end - locaRange.start;
                if (leftPartLen > 0) {
                    byte[] left = new byte[leftPartLen];
                    // copy left data out
                    this.seekTo(rafInner, locaRange.start, (byte)1);
                    readBytes(rafInner, left);
                    // write pGlyf
                    this.seekTo(rafInner, locaRange.start, (byte)1);
                    writeBytes(rafInner, glyf);
                    // write back left data
                    writeBytes(rafInner, left);
                } else {
                    // append to the end of file
                    this.seekTo(rafInner, 0, (byte)3);
                    // When the glyph's location is at or past the end of glyf there is no tail to
                    // move, so the data goes to the end of the file.
                    writeBytes(rafInner, glyf);
                }
                // correspondingly, modify all the offsets after in glyf and loca
                glyfTable.end += glyf.length;
                offset = glyf.length;
                // write back glyf table record
                nRet = writeTableRecord(rafInner, glyfTable);
                // -3 reports a failed glyf record write and -4 below a failed loca update.
                nRet = nRet < 0 ? -3 : 0;
                if (nRet == 0) {
                    // offset index entries of those after this one in loca
                    // table
                    nRet = offsetLocaEntries(rafInner, glyphId, offset);
                    if (nRet < 0) {
                        nRet = -4;
                    }
                }
            }
        }
        return nRet;
    }

    /**
     * head is 54 bytes long, so start + length - 4 lands on byte 50, indexToLocFormat: 0 for short
     * offsets, 1 for long. Returns -1 when there is no head table.
     */
    int readLocaFormat(RandomAccessFile rafInner) throws IOException {
        NamedRange table = new NamedRange();
        int nRet = 0;
        table.title = "head";
        nRet = readTableRecord(rafInner, table);
        if (nRet < 0) {
            return -1;
        }
        // read indexToLocFormat of head table
        seekTo(rafInner, table.start + table.end - 4, (byte)1);
        nRet = readUShort(rafInner);
        return nRet;
    }

}
