/*
 * Model of one attachment backed by a local file. The constructors fix a path, create the File
 * through FileUtils and record its size, and refresh stores the file's MD5 in checksum.
 * isChecksumValid compares the stored checksum with a fresh MD5 of the file. detectMediaType
 * derives mediaType (1 picture, 3 audio, 2 other) from fileName, so fileName must be set before it
 * runs. refresh, isChecksumValid and getFileLength dereference file, so a path must be set first.
 */
package com.quavovo.model;

import android.text.TextUtils;

import com.quavovo.config.StoragePaths;
import com.quavovo.util.FileUtils;

import java.io.File;
import java.io.Serializable;

/**
 * 附件
 */
public class AttachmentFile implements Serializable, Cloneable {

	/** 状态：未上传 */
	private int state = 0;

	/** 类型：本地照片或文档 */
	private int mediaType = 2;

	public long timestamp;
	private long size = 0;
	private String checksum = "";
	private String remark = "";
	private String extra = "";

	public String fileName = "";

	/** 本地路径 */
	private String path = "";
	private File file;

	public String sourceUrl = "";

	public String note = "";
	/** 下载状态，0：未下载，1：下载中，2：已下载 */
	public int status = 0;
	public String url;
	public String label;
	/** 缩略图路径 */
	public String name;
	public String attachId;
	public String filePath;

	/**
	 * Builds from an existing local path. setPath creates the File and computes its MD5, then
	 * fileName is taken from that File, so the order matters. The kind given here replaces the
	 * field default of 2, because field initializers run before the constructor body.
	 */
	public AttachmentFile(int kind, String mSourceUrl) {

		this.kind = kind;
		setPath(mSourceUrl, true);

		sourceUrl = mSourceUrl;

		fileName = file.getName();
		status = 2;
		setSize(getFile().length());
		detectMediaType();
	}

	/**
	 * 用于更新文档或语音的下载状态和名称路径
	 * 
	 * @param mFolder
	 * @param mFileName
	 * @param mChecksum
	 */
	public AttachmentFile(String mFolder, String mFileName, String mChecksum) {
		this.fileName = mFileName;
		detectMediaType();
		if (1 == mediaType) {
			// Image files are named after the folder plus the original extension: folder "a1" and
			// file "x.jpg" give imageDir + "a1.jpg". A name without a dot makes substring throw.
			String extension = fileName.substring(mFileName.lastIndexOf("."));
			path = StoragePaths.imageDir + mFolder + extension;
		} else if (3 == mediaType) {
			path = StoragePaths.audioDir + mFileName;
		} else {
			path = StoragePaths.docDir + mFileName;
		}

		FileUtils.createFile(path);

		if (TextUtils.isEmpty(checksum)) {
			setPath(path, true);
		}else{
			setPath(path, false);
		}
		// checksum is assigned after setPath, so the passed value replaces any MD5 that refresh
		// computed.
		folder = mFolder;
		checksum = mChecksum;

	}

	/**
	 * 创建附件文件，本地路径有可能不是通过上面的规下载下来的
	 * 
	 * @param mFolder
	 * @param mFileName
	 * @param mChecksum
	 * @param mPath
	 */
	public AttachmentFile(String mFolder, String mFileName, String mChecksum, String mPath) {
		this.checksum = mChecksum;
		this.fileName = mFileName;
		detectMediaType();
		this.path = mPath;
		FileUtils.createFile(path);

		// checksum already holds the passed value here. A known checksum skips refresh, so it is
		// kept for isChecksumValid, while an empty one is filled with the local file's MD5.
		if (TextUtils.isEmpty(checksum)) {
			setPath(path, true);
		}else{
			setPath(path, false);
		}
		folder = mFolder;
	}

	public void refresh() {
		if (file.exists()) {
			checksum = FileUtils.computeMd5(file);
		}
	}

	@Override
	public Object clone() {
		AttachmentFile copy = null;
		try {
			copy = (AttachmentFile) super.clone();
			copy.file = FileUtils.createFile(path);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return copy;
	}

	
	/**
	 * 校验本地文件是否与服务器端文件校验值一致
	 * @return
	 */
	public boolean isChecksumValid() {
		// A missing checksum counts as valid. Otherwise the file must exist and its MD5 must match
		// ignoring case, so "AB12" matches "ab12".
		if (TextUtils.isEmpty(checksum)) {
			return true;
		}

		if (file.exists()) {
			String localChecksum = FileUtils.computeMd5(file);
			if (localChecksum.equalsIgnoreCase(checksum)) {
				return true;
			}
		}
		return false;
	}
	
	public String getChecksum(){
		return checksum;
	}

	public File getFile() {
		return file;
	}

	public String getPath() {
		return path;
	}

	public long getFileLength() {
		fileLength = file.length();
		return fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public long getSize() {
		return size;
	}

	public int getKind() {
		return kind;
	}

	public int getState() {
		return state;
	}

	public int getMediaType() {
		return mediaType;
	}

	/**
	 * 检测文件类型
	 */
	private void detectMediaType() {
		if (FileUtils.isPicture(fileName)) {
			mediaType = 1;
		} else if (FileUtils.isAudio(fileName)) {
			mediaType = 3;
		} else {
			mediaType = 2;
		}

	}

	/** 文件路径的绝对路径 */
	public void setPath(String path) {
		setPath(path, true);
	}
	
	public void setPath(String path, boolean isDoRefresh) {
		// An empty path leaves path, file and size unchanged, but refresh still runs when asked.
		if (!TextUtils.isEmpty(path)) {
			this.path = path;
			file = FileUtils.createFile(path);
			fileLength = file.length();
			setSize(fileLength);
		}
		if (isDoRefresh) {
			refresh();
		}
	}

	public void setSize(long mSize) {
		this.size = mSize;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getRemark() {
		return remark;
	}

	public String getExtra() {
		return extra;
	}

	/** 类型：服务器端或者是本地 */
	private int kind = 2;

	/** 文件的大小 */
	private long fileLength;

	/** 数据来源，用于下载处理,destFolder=cardId或groudId */
	public String folder;
	
	public int flag = 1;
}
