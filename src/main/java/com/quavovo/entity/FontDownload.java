/*
 * Holder for a font request: the characters needed, a font name and a style int.
 */
package com.quavovo.entity;

public class FontDownload {
    /**
     * Both strings have no initializer and stay null until set, while the style starts at 0.
     */
    private String strCharsNeeded;
    private String strFontName;
    private int intFontStyleIn = 0;

    public String getStrCharsNeeded() {
        return strCharsNeeded;
    }

    public void setStrCharsNeeded(String strCharsNeeded) {
        this.strCharsNeeded = strCharsNeeded;
    }

    public String getStrFontName() {
        return strFontName;
    }

    public void setStrFontName(String strFontName) {
        this.strFontName = strFontName;
    }

    public int getIntFontStyleIn() {
        return intFontStyleIn;
    }

    public void setIntFontStyleIn(int intFontStyleIn) {
        this.intFontStyleIn = intFontStyleIn;
    }
}
