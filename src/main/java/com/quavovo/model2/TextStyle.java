/*
 * Holds one text item's style as plain values, set one by one and copied with clone. Several
 * accessor pairs share one field, so the XML names and the view names read and write the same
 * value: setting left changes marginLeft, and the reverse. Every field is a primitive, a String or
 * an Integer, so the shallow clone shares nothing mutable, which TextItem.copy relies on.
 */
package com.quavovo.model2;

public class TextStyle implements java.io.Serializable, Cloneable {
    private int bold;
    private String fontName;
    /**
     * Boxed so it can stay null when no alignment was set; callers of getAlignment must handle
     * null, unlike the int and float fields, which default to zero.
     */
    private Integer alignment;
    private int color;
    private float fontSize;
    private int italic;
    private float letterSpacing;
    private float lineSpacing;
    private float marginBottom;
    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private int underline;
    // The elements and views read the XML's x, y, w, h, l, f and d (set as the margins, line
    // spacing, font name and italic) as left, top, width, height, length, fontFamily and flagD.
    private int mode;
    private float orientation;

    public int getBold() {
        return bold;
    }

    public void setBold(int bold) {
        this.bold = bold;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public Integer getAlignment() {
        return alignment;
    }

    public void setAlignment(Integer alignment) {
        this.alignment = alignment;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getFontSize() {
        return fontSize;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public int getItalic() {
        return italic;
    }

    public void setItalic(int italic) {
        this.italic = italic;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public int getUnderline() {
        return underline;
    }

    public void setUnderline(int underline) {
        this.underline = underline;
    }

    /**
     * Reads italic, so a value set with setItalic comes back here; there is no separate setter.
     */
    public int getFlagD() {
        return italic;
    }

    public String getFontFamily() {
        return fontName;
    }

    public void setFontFamily(String fontFamily) {
        this.fontName = fontFamily;
    }

    /**
     * Backed by marginRight, not a field of its own: setHeight and setMarginRight overwrite each
     * other.
     */
    public float getHeight() {
        return marginRight;
    }

    public void setHeight(float height) {
        this.marginRight = height;
    }

    public float getLeft() {
        return marginLeft;
    }

    public void setLeft(float left) {
        this.marginLeft = left;
    }

    /**
     * Backed by lineSpacing and read-only here; setLineSpacing supplies the value.
     */
    public float getLength() {
        return lineSpacing;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getOrientation() {
        return orientation;
    }

    public float getTop() {
        return marginTop;
    }

    public void setTop(float top) {
        this.marginTop = top;
    }

    /**
     * Backed by marginBottom, so setWidth and setMarginBottom write the same value; for example,
     * setWidth(120) makes getMarginBottom return 120.
     */
    public float getWidth() {
        return marginBottom;
    }

    public void setWidth(float width) {
        this.marginBottom = width;
    }

    /**
     * The override lets TextItem.copy, in the same package, call clone on a TextStyle reference,
     * and the Cloneable declaration keeps super.clone from throwing.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
