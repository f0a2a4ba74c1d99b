/*
 * Orders files with folders before non-folders, and by lowercased name within each group. For
 * example, folder "b" comes before file "A.txt", and "a.txt" comes before "B.txt".
 */
package com.quavovo.activity;

import java.io.File;
import java.util.Comparator;

class FileNameComparator implements Comparator <File>
{
    final FileChooseActivity activity;

    FileNameComparator(FileChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(File file1, File file2 ) {
        if(file1.isDirectory() && !file2.isDirectory()){
            return -1;
        }else if(!file1.isDirectory() && file2.isDirectory()){
            return 1;
        }else{
            return file1.getName().toLowerCase().compareTo(file2.getName().toLowerCase());
        }
    }
}
