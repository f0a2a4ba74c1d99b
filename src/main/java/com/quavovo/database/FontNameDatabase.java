package com.quavovo.database;

import com.quavovo.data.index.ShareItem;

import android.content.Context;

public class FontNameDatabase implements java.io.Serializable {
    private String fontInfo;

    public String getFontInfo() {
        return fontInfo;
    }

    public String saveFontInfo(ShareItem a0) {
        return null; // TODO
    }

    public static FontNameDatabase getInstance(Context a0) {
        return null; // TODO
    }
}
