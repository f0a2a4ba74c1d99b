/*
 * Holds display style values and, through shared fields, an account's login details; it is
 * serializable and has nothing beyond getters and setters. Several accessors reuse one field:
 * fontName is written by setFontName, setAccount and setLoginName and read by getFontName, getName
 * and getAccountName, and fontFamily is read by getFontFamily, getUserId, getLocale and
 * closeDatabases. The same sharing holds for margin, rows, subtitle, footer, tagline and opacity,
 * so the last setter to run decides what every reader of that field returns.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class CardStyle implements java.io.Serializable {
    /**
     * Written by setFontName, setAccount and setLoginName, so the last of these calls decides what
     * all three getters that read it return.
     */
    private String fontName;
    /**
     * Set only by setFontFamily and returned by getFontFamily, getUserId, getLocale and
     * closeDatabases alike.
     */
    private String fontFamily;
    /**
     * getPassword returns this same value, so setSubtitle sets both.
     */
    private String subtitle;
    /**
     * Written by setMargin and by setHeight; getMargin returns whichever ran last.
     */
    private int margin;
    private String bgColor;
    /**
     * Shared by setRows and setLoginState, and returned by both getRows and getLoginState.
     */
    private int rows;
    /**
     * Written only by setFontSizeValue and read by getFontSize.
     */
    private int fontSize;
    private int scale;
    /**
     * setFooter is its only writer; getFooterText and getSortKey both return it.
     */
    private String footer;
    private String logoUrl;
    private ArrayList<String> colors;
    private ArrayList<String> fonts;
    private String name;
    private String qrUrl;
    private int styleId;
    private int textAlign;
    private String bgImage;
    private String border;
    private int cornerRadius;
    private int density;
    private String headerText;
    private String key;
    /**
     * Returned by both getOpacity and getSoundMode, so setOpacity sets both.
     */
    private int opacity;
    private String shareLink;
    private String shareText;
    private String title;
    private String watermark;
    private int width;
    private int frame;
    private int callPopupMode;
    private int columns;
    private int contactCount;
    private String corporation;
    private String currentCards;
    private long departmentId;
    private int layout;
    private String password;
    /**
     * Returned by both getTagline and getKey, so setTagline also sets the key.
     */
    private String tagline;
    private long timestamp;
    private int verifyState;
    private String secondaryName;

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    /** The user number (userNo) the server returns, which getMargin reads (fnUserNO). */
    public void setHeight(int height) {
        this.margin = height;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public ArrayList<String> getColors() {
        return colors;
    }

    public void setColors(ArrayList<String> colors) {
        this.colors = colors;
    }

    public ArrayList<String> getFonts() {
        return fonts;
    }

    public void setFonts(ArrayList<String> fonts) {
        this.fonts = fonts;
    }

    /** The login name, which setFontName holds. */
    public String getName() {
        return fontName;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    /** The login name, which setFontName holds. */
    public String getAccountName() {
        return fontName;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getBorder() {
        return border;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getDensity() {
        return density;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public String getFooterText() {
        return footer;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /** The server key, which setTagline holds. */
    public String getKey() {
        return tagline;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The user id (fsUserID), which setFontFamily holds. */
    public String getUserId() {
        return fontFamily;
    }

    public String getWatermark() {
        return watermark;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public int getWidth() {
        return width;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getCallPopupMode() {
        return callPopupMode;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getContactCount() {
        return contactCount;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    public String getCurrentCards() {
        return currentCards;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /** The user id (fsUserID), which setFontFamily holds. */
    public String getLocale() {
        return fontFamily;
    }

    /** Logged in with its password kept (1) or not: the auto-login flag a login saves as rows. */
    public int getLoginState() {
        // Returns rows, so setRows changes this value and setLoginState changes what getRows
        // returns.
        return rows;
    }

    public void setLoginState(int loginState) {
        this.rows = loginState;
    }

    /** The password, which setSubtitle holds. */
    public String getPassword() {
        return subtitle;
    }

    public String getTagline() {
        return tagline;
    }

    public void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The account name, kept where getAccountName reads it. */
    public void setAccount(String account) {
        this.fontName = account;
    }

    public void setFontSizeValue(int fontSizeValue) {
        this.fontSize = fontSizeValue;
    }

    public void setLoginName(String loginName) {
        this.fontName = loginName;
    }

    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    /** The mobile number, which setFooter holds. */
    public String getSortKey() {
        return footer;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    /**
     * The account's user id, which callers check (visitor or not) before closing its databases.
     */
    public String closeDatabases() {
        // Only returns fontFamily, the same value getUserId returns; the call itself changes no
        // state.
        return fontFamily;
    }

    /** The notification sound setting (fnNotifySound), which setOpacity holds. */
    public int getSoundMode() {
        return opacity;
    }
}
