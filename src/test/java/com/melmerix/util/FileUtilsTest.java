package com.melmerix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Hashing a file that can't be read. */
public class FileUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A path that exists but can't be read as a file gives no hash, not the hash of empty input. */
    @Test
    public void unreadableFileHasNoHash() throws Exception {
        assertEquals("", FileUtils.computeMd5(tmp.newFolder("notafile")));
    }
}
