/*
 * Draws a card text item, or a red selection box for area items, and writes edited values back to
 * the shared data item. init reads text, color, font, mode and box from the style, converting mm
 * and pt to px for type 0. It sets up one paint that draw, setSelected and setFillColor all
 * change. hitTest selects or clears the element, which turns the paint red or back. draw measures
 * the text and stores the width and height that hitTest then uses for its box. getData converts
 * the current values back into the style.
 */
package com.quavovo.card.element;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

import com.quavovo.model2.TextItem;
import com.quavovo.util.DensityUtil;

public class TextElement extends BaseElement {

	/**
	 * Start of the hit box: init sets it equal to posX/posY, and only the setters move it
	 * afterwards, while draw uses posX/posY.
	 */
	private float startX, startY;
	private Paint.FontMetrics fontMetrics;
	private int layer;
	private int baseColor = 0xFF000000;
	private static String LINE_BREAK = "\n";

	private String text = "";
	/** 子标题 **/
	private String subtitle = "";
	/** 文本类型时有效 **/
	private String secondaryText;
	private String fontFamily = "宋体";
	/** 以px为单位 **/
	private int textSize = 0;
	private int paddingTop = 0;
	private int fillColor = 0;
	/** 对象所属范围 **/
	private float posX, posY;
	private float width, height;
	private Paint textPaint;
	private int defaultSize = 10, bold = 0;
	private boolean selected = false;
	/**
	 * Static, so every init overwrites it with the leading of the newest paint.
	 */
	private static int lineLeading = 0;
	/** 0 文本 1 范围 **/
	private int mode = 0;
	/** 屏幕上的位置（起点加上偏移） **/
	private float screenX, screenY;
	private String id;
	private int state;

	public TextElement(TextItem data, int type) {
		super(data, type);
		init();
	}

	public TextElement(TextItem data, Canvas canvas) {
		super(data, canvas);
		init();
	}

	private void init() {
		// The title fills text and the data's text fills secondaryText; draw paints only
		// secondaryText.
		this.text = data.getTitle();
		this.subtitle = data.getDescription();
		this.layer = data.getIndex();
		this.fillColor = data.getStyle().getColor();
		this.secondaryText = data.getText();
		this.fontFamily = data.getStyle().getFontFamily();
		this.bold = data.getStyle().getBold();
		this.mode = data.getStyle().getMode();// 0 文本 1 范围
		this.selected = false;

		switch (this.type) {
		case 0:
			this.posX = DensityUtil.mmToPx(data.getStyle().getLeft());
			this.posY = DensityUtil.mmToPx(data.getStyle().getTop());
			this.width = DensityUtil.mmToPx(data.getStyle().getWidth());
			this.height = DensityUtil.mmToPx(data.getStyle().getHeight());
			// Font size is in points for type 0 and in pixels for type 1.
			this.textSize = (int) DensityUtil.ptToPx(data.getStyle().getFontSize());
			// paddingTop is read from the style's orientation value, converted as mm for type 0.
			this.paddingTop = (int) DensityUtil.mmToPx(data.getStyle().getOrientation());
			break;
		case 1:
			this.posX = data.getStyle().getLeft();
			this.posY = data.getStyle().getTop();
			this.width = data.getStyle().getWidth();
			this.height = data.getStyle().getHeight();
			this.textSize = (int) data.getStyle().getFontSize();
			this.paddingTop = (int) data.getStyle().getOrientation();
			break;
		default:
			break;
		}

		this.startX = this.posX;
		this.startY = this.posY;

		textPaint = new Paint();
		// OR-ing in full alpha keeps the text opaque whatever alpha the style color has.
		textPaint.setColor(baseColor | getFillColor());
		textPaint.setTextSize(getTextSize());
		textPaint.setAntiAlias(true);
		// Bold values other than 0 and 1 leave the paint's fake-bold flag at its default.
		if (bold == 1) {
			textPaint.setFakeBoldText(true);
		} else if (bold == 0)
			textPaint.setFakeBoldText(false);

		fontMetrics = textPaint.getFontMetrics();
		lineLeading = (int) fontMetrics.leading;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getLayer() {
		return this.layer;
	}

	public void setLayer(int layer) {
		this.layer = layer;
	}

	public float getStartX() {
		return this.startX;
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

	public float getPosX() {
		return this.posX;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosY() {
		return this.posY;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public String getFontFamily() {
		return this.fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getSecondaryText() {
		return secondaryText;
	}

	public void setSecondaryText(String secondaryText) {
		this.secondaryText = secondaryText;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		// The paint changes at once, so the next draw measures and paints at the new size.
		textPaint.setTextSize(getTextSize());
	}

	public int getFillColor() {
		return this.fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		// While selected the paint stays red; the new fill shows once setSelected(false) runs.
		if (!this.selected)
			this.textPaint.setColor(baseColor | getFillColor());
	}

	public int getBold() {
		return bold;
	}

	public int getMode() {
		return this.mode;
	}

	public void setTypeface(String fontFamily) {
		Typeface typeFace = null;
		// A non-null argument is a font file path; with null, the stored family name is used as a
		// system font at normal weight.
		if (fontFamily != null) {

			typeFace = Typeface.createFromFile(fontFamily);
		} else {
			typeFace = Typeface.create(getFontFamily(), Typeface.NORMAL);
		}
		textPaint.setTypeface(typeFace);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * The item's type (101 name, 179 mobile, ...), kept in the data item. The type field of the
	 * base class is the unit type and is not touched here.
	 */
	public int getType() {
		return data.getType();
	}

	public void setType(int type) {
		data.setType(type);
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 1 when a tap on the item shows its text; read from the style's D flag.
	 */
	public int getLinkFlag() {
		return data.getStyle().getFlagD();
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

	public void setSelected(boolean value) {
		// Only a change of state touches the paint, so repeating the same value keeps whatever
		// color setFillColor set.
		if (this.selected != value) {
			this.selected = value;
			if (this.selected)
				this.textPaint.setColor(Color.RED);
			else
				this.textPaint.setColor(baseColor | getFillColor());
		}
	}

	@Override
	public void draw(Canvas canvas) {
		this.canvas = canvas;
		// Type 1 items and mode 1 items draw no text, only a red outline of their box while
		// selected.
		if (this.type == 1) {
			if (this.selected) {
				textPaint.setStyle(Style.STROKE);
				textPaint.setStrokeWidth(2);
				this.canvas.drawRect(getPosX(), getPosY(), getPosX() + getWidth(), getPosY() + getHeight(), textPaint);
			}
		} else if (mode == 1) {
			if (this.selected) {
				textPaint.setStyle(Style.STROKE);
				textPaint.setStrokeWidth(2);
				this.canvas.drawRect(getPosX(), getPosY(), getPosX() + width, getPosY() + height, textPaint);
			}
		} else if (mode == 0) {
			// Text is drawn only for type 0 in mode 0, and the data text must not be null here
			// because contains is called on it.
			if (this.type == 0) {
				if (getSecondaryText().contains(LINE_BREAK)) {
					String[] lines = getSecondaryText().split(LINE_BREAK);
					// Width is the widest line and height is the text size times the line count.
					// Text ending in one line break splits to a single line, because split drops
					// trailing empty strings.
					if (lines.length > 1) {
						float maxWidth = 0;
						for (String line : lines) {
							float lineWidth = textPaint.measureText(line);
							if (lineWidth > maxWidth)
								maxWidth = lineWidth;
						}
						width = maxWidth;
						height = getTextSize() * lines.length;
					} else if (lines.length == 1) {
						height = getTextSize();
						width = textPaint.measureText(lines[0]);
					}
					for (int i = 0; i < lines.length; i++) {
						// Each baseline is one text size below the last; with size 20 at y 50,
						// three lines sit at 70, 90 and 110.
						canvas.drawText(lines[i], getPosX(), getPosY() + (i + 1) * getTextSize(), textPaint);
					}
				} else {
					// A single line sets height to one text size and width to its measured length,
					// replacing the sizes read from the style.
					height = getTextSize();
					width = textPaint.measureText(getSecondaryText());
					canvas.drawText(getSecondaryText(), getPosX(), getPosY() + getTextSize(), textPaint);
				}
			}
		}
	}

	@Override
	public boolean hitTest(float x, float y, int layer) {
		boolean hit = false;
		// A tap at exactly (0,0) resets the paint to the fill color and reports no hit, which also
		// clears the selection.
		if (x == 0 && y == 0) {
			this.textPaint.setColor(baseColor | getFillColor());
		} else
		if (layer >= 100 && layer < 200) {
			// Only layers 100 to 199 can hit, and the box is widened by 5 px on each side. With
			// start (10,20) and size 50x30, x must lie in (5,65) and y in (15,55).
			if (x > (getStartX() - 5) && x < (getStartX() + getWidth() + 5) && y < (getStartY() + getHeight() + 5)
					&& y > (getStartY() - 5)) {
				hit = true;
			}
		}
		// Every call sets the selection from the result, so a miss deselects the element and
		// restores its fill color.
		setSelected(hit);
		return hit;
	}

	@Override
	public TextItem getData() {
		if (data != null) {
			// Writes the current values back to the style (in mm and pt for type 0, as given for
			// type 1), so every call changes the shared data.
			if (this.type == 1) {
				data.getStyle().setLeft(getPosX());
				data.getStyle().setTop(getPosY());
				data.getStyle().setWidth(getWidth());
				data.getStyle().setHeight(getHeight());
				data.getStyle().setFontSize(getTextSize());
			} else {
				data.getStyle().setLeft(DensityUtil.pxToMm(getPosX()));
				data.getStyle().setTop(DensityUtil.pxToMm(getPosY()));
				data.getStyle().setWidth(DensityUtil.pxToMm(getWidth()));
				data.getStyle().setHeight(DensityUtil.pxToMm(getHeight()));
				data.getStyle().setFontSize(DensityUtil.pxToPt(getTextSize()));
			}
			// Font family, color, text and mode are written back for every type.
			data.getStyle().setFontFamily(getFontFamily());
			data.getStyle().setColor(getFillColor());
			data.setText(getSecondaryText());
			data.getStyle().setMode(getMode());
		}
		return data;
	}
}
