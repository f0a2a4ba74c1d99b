/*
 * Describes one attachment file and its local copy. One constructor derives a storage path from a
 * resource ID and a file name, and the other wraps an existing local path. Both go through
 * setFilePath, which refreshes the File, its size and the MD5 check string, and through judgeType,
 * which classes the name as picture or file by its extension. compareCheckstr later checks the
 * local file against the stored check string.
 */
package com.quavovo.entity;

import android.text.TextUtils;

import com.quavovo.util.FileUtil;

import java.io.File;
import java.io.Serializable;

public class Attach implements Serializable {
    private static final long serialVersionUID = 1815828804737553192L;

    // 附件类型 1:图片 2:文件
    static public final int TYPE_PIC = 1;
    static public final int TYPE_FILE = 2;

    // 附件来源
    static public final int SOURCE_PIC = 1;
    static public final int SOURCE_FILE = 2;

    // 附件下载状态 0:未下载 1：下载中 2：下载完成 3：下载失败
    static public final int STATUS_DOWNLOAD_NO = 0;
    static public final int STATUS_DOWNLOAD_ING = 1;
    static public final int STATUS_DOWNLOAD_COMPLETE = 2;
    static public final int STATUS_DOWNLOAD_FAIL = 3;

    /**
     * Download state, one of the STATUS_DOWNLOAD_ values; it starts at not downloaded, and only
     * the local-path constructor sets it, to complete.
     */
    public int status = 0;

    private File file;

    private long lFileSize;

    private String sCheckStr = "";

    private String sFileName;
    private int iType = 2;
    private int iSource = 2;
    private String sFilePath = "";// 文件完整路径

    public String sChatId;
    // 资源ID
    public String sResId;

    public String fileMiniPath;

    public long startpos;

    public Attach() {

    }
    /**
     * 根据资源ID和文件名在本地存储目录下生成文件路径
     */
    public Attach(String resID, String fileName, String checkStr) {
        // The check string is stored first so that setFilePath can overwrite it with the local
        // file's MD5 when that file already exists; otherwise the string stays as given.
        sCheckStr = checkStr;
        sFileName = fileName;

        judgeType();
        if (TYPE_PIC == iType) {
            // The suffix keeps the dot: resID "a/b123" with name "x.png" gives "b123.png" in the
            // image folder.
            String suffix = sFileName.substring(fileName.lastIndexOf("."));
            sFilePath = "//mnt/sdcard/Quavovo/Image/" + new File(resID).getName() + suffix;
        } else {
            sFilePath = "//mnt/sdcard/Quavovo/Doc/" + new File(fileName).getName();
        }
        File targetFile = new File(sFilePath);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }
        // Sets file and size; a file not yet on disk reports size 0.
        setFilePath(sFilePath);// 设置文件大小

        sResId = resID;
    }

    /**
     * 来自本地的
     * @param path 本地路径
     */
    public Attach(int source, String path) {
        iSource = source;
        // Must run before the name is read from file, because this call creates file.
        setFilePath(path);// 设置文件大小
        sFileName = file.getName();
        status = STATUS_DOWNLOAD_COMPLETE;

        judgeType();
    }

    /**
     * The match is case-sensitive on the text after the last dot: "a.tar.gz" yields "gz" and
     * "PHOTO.JPG" yields "JPG", so both become TYPE_FILE; a name without a dot is also TYPE_FILE.
     */
    private void judgeType() {
        String fileType = "";
        if (sFileName.contains(".")) {
            fileType = sFileName.substring(sFileName.lastIndexOf(".") + 1, sFileName.length());
        }
        if ("jpg".equals(fileType) || "png".equals(fileType) || "bmp".equals(fileType)
            || "jpeg".equals(fileType) || "ico".equals(fileType) || "gif".equals(fileType)) {
            iType = TYPE_PIC;
        } else {
            iType = TYPE_FILE;
        }
    }

    public String getsFileName() {
        return sFileName;
    }

    public void setFileName(String name) {
        this.sFileName = name;
        judgeType();
    }

    public int getType() {
        return iType;
    }

    public int getSource() {
        return iSource;
    }

    public String getFilePath() {
        return sFilePath;
    }

    public void setFilePath(String path) {
        sFilePath = path;
        file = new File(sFilePath);
        lFileSize = file.length();
        buildCheckstr();
    }

    public File getFile() {
        return file;
    }

    public void buildCheckstr() {
        if (file.exists()) {
            sCheckStr = FileUtil.getFileMD5String(file);
        }
    }

    /**
     * An empty check string passes; otherwise the file must exist and its MD5 must match ignoring
     * case.
     */
    public boolean compareCheckstr() {
        boolean valid;
        if (TextUtils.isEmpty(sCheckStr)) {
            valid = true;
        } else {
            if (file.exists()) {
                String localCheckStr = FileUtil.getFileMD5String(file);

                valid = localCheckStr.equalsIgnoreCase(sCheckStr);
            } else {
                valid = false;
            }
        }

        return valid;
    }

    public String getCheckstr() {
        return sCheckStr;
    }

    public long getFileSize() {
        return lFileSize;
    }

}
