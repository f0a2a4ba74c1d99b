package com.quavovo.activity;

import java.io.File;
import java.util.Comparator;

class FileComparator implements  Comparator<File>{
public int compare(File file1, File file2) {
    if ((file1.isDirectory() == file2.isDirectory())) {
        // Both files are directories or neither is, compare on their names.
        return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
    }
    else if (file1.isDirectory()) {
        // file1 is a directory, but not file2, therefore file1 should
        // come first.
        return -1000;
    }
    else {
        // file1 is a file and file2 is a directory, therefore file2
        // should come first.
        return 1000;
    }
}
}
