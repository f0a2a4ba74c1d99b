package com.melmerix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Hashing a file that can't be read, deleting a folder, and writing a file's size. */
public class FileUtilsTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A path that exists but can't be read as a file gives no hash, not the hash of empty input. */
    @Test
    public void unreadableFileHasNoHash() throws Exception {
        assertEquals("", FileUtils.computeMd5(tmp.newFolder("notafile")));
    }

    /** Deleting a folder removes it with its files and subfolders. */
    @Test
    public void deletedFolderIsGone() throws Exception {
        File dir = tmp.newFolder("dir", "sub");
        new File(dir, "a.txt").createNewFile();
        File top = dir.getParentFile();
        FileUtils.deleteFile(top.getPath());
        assertFalse(top.exists());
    }

    /** A size is written with its unit, so 1.5 kilobytes and 2.5 megabytes read apart. */
    @Test
    public void sizeHasItsUnit() {
        assertTrue(FileUtils.formatSize(1536).endsWith("KB"));
        assertTrue(FileUtils.formatSize(2621440).endsWith("MB"));
    }
}
