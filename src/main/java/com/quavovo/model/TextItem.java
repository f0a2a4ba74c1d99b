/*
 * Draws a text element from an Item onto a canvas, either as text lines or, in selection display
 * mode, as a highlight rectangle, and hit-tests points against its box. Only the Item constructor
 * creates the Paint, so drawing, hit-testing and font setup need an instance built from an Item.
 * drawItem remembers the canvas and rewrites iWidth/iHeight from measured text. isContains tests
 * points against screenX/screenY using those sizes, then calls setContains, which recolours the
 * paint and redraws onto the remembered canvas.
 */
package com.quavovo.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.quavovo.util.M2PUtil;

/**
 * 文本元素.
 * 
 */
public class TextItem extends CardBase {

    private String sId = ""; // 元素id

    private String sPId = ""; // 所属卡片id

    private int iTP; // 类型

    private float startX;
    private float startY;
    private float screenX;
    private float screenY;
    private float iWidth;
    private float iHeight;
    /**
     * Static, so each constructed TextItem overwrites it with its own font leading for every
     * instance.
     */
    private static int ROEHEIGHT = 0;// 行与行的间距

    private String font = "宋体"; // 字体名称
    private int fontSize = 0; // 字号大小
    private int mode = 0; // 字体样式模板
    private int color = 0xffffff; // 字颜色
    private int feather = 10; // 羽化
    private int bold = 0;
    private int iShow = 0; // 显示方式,0为字体，1为选择
    private static String KEY = "\n";

    private String sContent;
    private Canvas mCanvas;
    private boolean isContains = false;
    private Paint paint;
    private Paint.FontMetrics fm;

    /**
     * OR-ed into the colour to force full alpha; for example, 0x3366CC becomes 0xFF3366CC, and the
     * default 0xffffff becomes opaque white.
     */
    private int de = 0xFF000000;

    
    public TextItem() {

    }

    public TextItem(Item item) {
        this.sId = item.getID();
        this.sPId = item.getPID();
        this.iTP = item.getTP();
        this.startX = M2PUtil.MM2Pixel(item.getP().getX());
        this.startY = M2PUtil.MM2Pixel(item.getP().getY());
        this.screenX = this.startX;
        this.screenY = this.startY;
        this.iWidth = M2PUtil.MM2Pixel(item.getP().getW());
        this.iHeight = M2PUtil.MM2Pixel(item.getP().getH());
        this.fontSize = (int) M2PUtil.Pt2Pixel(item.getP().getS());

        this.mode = item.getP().getM().intValue();
        this.color = item.getP().getC();
        this.sContent = item.getT();
        this.font = item.getP().getF();
        this.bold = item.getP().getB();
        this.iShow = item.getP().getD();

        isContains = false;

        paint = new Paint();
        paint.setColor(getColor() | de);
        paint.setTextSize(getFontSize());
        paint.setAntiAlias(true);
        // Only bold values 1 and 0 change fake bold; any other value leaves the Paint's default.
        if (bold == 1) {
            paint.setFakeBoldText(true);
        } else if (bold == 0) {
            paint.setFakeBoldText(false);
        }

        fm = paint.getFontMetrics();
        ROEHEIGHT = (int) fm.leading;
    }

    public String getId() {
        return sId;
    }

    public void setId(String id) {
        this.sId = id;
    }

    public String getPId() {
        return sPId;
    }

    public void setPId(String pId) {
        this.sPId = pId;
    }

    public int getiTP() {
        return iTP;
    }

    public void setiTP(int iTP) {
        this.iTP = iTP;
    }

    public float getScreenX() {
        return screenX;
    }

    public void setScreenX(float screenX) {
        this.screenX = screenX;
    }

    public float getScreenY() {
        return screenY;
    }

    public void setScreenY(float screenY) {
        this.screenY = screenY;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getiWidth() {
        return iWidth;
    }

    public void setiWidth(float iWidth) {
        this.iWidth = iWidth;
    }

    public float getiHeight() {
        return iHeight;
    }

    public void setiHeight(float iHeight) {
        this.iHeight = iHeight;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getContent() {
        return sContent;
    }

    public void setContent(String content) {
        this.sContent = content;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFeather() {
        return feather;
    }

    public void setFeather(int feather) {
        this.feather = feather;
    }

    public int getBold() {
        return bold;
    }

    // 有字体文件时从文件创建字体，否则按字体名创建
    public void setFontUsedInDraw(String strFontPath) {
        Typeface typeface;
        if (strFontPath != null) {
            typeface = Typeface.createFromFile(strFontPath);
        } else {
            typeface = Typeface.create(getFont(), Typeface.NORMAL);
        }

        // Replaces the paint's typeface, so the change applies to every later drawItem call.
        paint.setTypeface(typeface);
    }

    public int getiShow() {
        return iShow;
    }

    public void setiShow(int iShow) {
        this.iShow = iShow;
    }

    public boolean isContains() {
        return isContains;
    }

    public void setContains(boolean contains) {
        // Only a real change recolours and redraws, so repeated calls with the same value do
        // nothing; the redraw needs a canvas from an earlier drawItem.
        if (isContains != contains) {
            isContains = contains;
            if (isContains) {
                // Selected items turn red; deselecting restores the opaque item colour.
                paint.setColor(Color.RED);
            } else {
                paint.setColor(getColor() | de);
            }
            if (mCanvas != null) {
                drawItem(mCanvas);
            }
        }
    }

    /**
     * 根据类型画出相应文字.
     * 
     */
    @Override
    public void drawItem(Canvas canvas) {
        mCanvas = canvas;
        if (iShow == 0) {

            // String.split drops trailing empty strings, so "abc\n" gives one line, and "\n" alone
            // gives none, which leaves the size unchanged and draws nothing.
            if (getContent().contains(KEY)) {
                String[] lines = getContent().split(KEY);
                // Only the first two lines set the size: the width is the longer of the two, and
                // the height is two font sizes.
                if (lines.length > 1) {
                    float len1 = paint.measureText(lines[0]);
                    float len2 = paint.measureText(lines[1]);
                    this.iWidth = len1 > len2 ? len1 : len2;
                    this.iHeight = 2 * getFontSize();
                } else if (lines.length == 1) {
                    this.iHeight = getFontSize();
                    this.iWidth = paint.measureText(lines[0]);
                }

                // Each line's baseline sits one font size below the previous one; for example,
                // startY 50 and font size 20 give baselines 70, 90 and 110.
                for (int i = 0; i < lines.length; i++) {
                    mCanvas.drawText(lines[i], getStartX(), getStartY() + (i + 1) * getFontSize(),
                            paint);
                }
                // Returning here keeps the unsplit content from also being drawn by the
                // single-line call below.
                return;
            } else {
                this.iHeight = getFontSize();
                this.iWidth = paint.measureText(getContent());
            }

            mCanvas.drawText(getContent(), getStartX(), getStartY() + getFontSize(), paint);
        } else if (isContains) {
            // In selection mode, only a selected item draws anything; these style changes stay on
            // the shared paint for every later draw.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            // The outline pads the box by 5 on the left, top and right, and by 8 at the bottom.
            mCanvas.drawRect(getStartX() - 5.0f, getStartY() - 5.0f, getStartX() + getiWidth() + 5.0f,
                    getStartY() + getiHeight() + 8.0f, paint);// 要加8.0为修正
        }
    }

    @Override
    public boolean isContains(float fX, float fY, int iTp) {
        boolean bContains = false;
        // A (0,0) point resets the colour and counts as a miss, whatever the type.
        if (fX == 0 && fY == 0) {
            paint.setColor(getColor() | de);
        } else

        if (100 <= iTp && iTp < 200) {
            // Only types 100 to 199 are hit-tested, using screen coordinates, a margin of 5 and
            // the sizes last set by drawItem; for example, screenX 10 and width 100 accept x
            // strictly between 5 and 115.
            if (fX > (getScreenX() - 5.0f) && fX < getScreenX() + getiWidth() + 5.0f
                    && fY < getScreenY() + getiHeight() + 5.0f && fY > getScreenY() - 5.0f) {
                bContains = true;
            } else {
                bContains = false;
            }
        }
        // Sending every result through setContains keeps the paint colour in step with the hit
        // state and triggers a redraw when that state changes.
        setContains(bContains);

        return bContains;
    }

}
