/*
 * Parses a single text-style fragment into a TextStyle. A P start creates the style, and the
 * trimmed text of each known leaf tag sets one field: margins, line or letter spacing, font name
 * and size, alignment, underline, colour, bold or italic. Tags are matched by local name at any
 * depth. getStyle returns the last style built, or null if no P appeared.
 */
package com.quavovo.util;

import android.text.TextUtils;

import com.quavovo.model2.TextStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析类,用于解析TAG点的样式信息
 *
 * 
 */
class CardStyleXmlHandler extends DefaultHandler {

	/**
	 * Text since the last start tag; leaf values only.
	 */
	private StringBuffer text = new StringBuffer();

	final XmlParser owner;

	TextStyle style;
	
	public CardStyleXmlHandler(XmlParser owner) {
		this.owner = owner;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		text.setLength(0);

		if (localName.equals("P")) {
			style = new TextStyle();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		String value = text.toString().trim();
		
		// Empty text becomes "0", so an empty numeric tag parses as zero instead of throwing, and
		// an empty f sets the font name to "0".
		if (TextUtils.isEmpty(value)) {
			value = "0";
		}
		
		if (localName.equals("x")) {
			style.setMarginLeft(Float.valueOf(value).floatValue());

		} else if (localName.equals("y")) {
			style.setMarginTop(Float.valueOf(value).floatValue());
			
		} else if (localName.equals("h")) {
			style.setMarginRight(Float.valueOf(value).floatValue());
			
		}
		else if (localName.equals("w")) {
			style.setMarginBottom(Float.valueOf(value).floatValue());
			
		}else if (localName.equals("l")) {
			style.setLineSpacing(Float.valueOf(value).floatValue());
			
		}else if (localName.equals("f")) {
			style.setFontName(value);
			
		}else if (localName.equals("s")) {
			style.setFontSize(Float.valueOf(value).floatValue());
			
		}else if (localName.equals("c")) {
			// Radix 16: the text 1a gives alignment 26.
			style.setAlignment(Integer.valueOf(value, 16));
			
		}else if (localName.equals("m")) {
			style.setLetterSpacing(Float.valueOf(value).floatValue());
			
		}else if (localName.equals("r")) {
			// r, a, b and d are parsed as signed decimal ints, so the colour in a must be written
			// in decimal, not hex.
			style.setUnderline(Integer.parseInt(value));
			
		}else if (localName.equals("a")) {
			style.setColor(Integer.parseInt(value));
			
		}else if (localName.equals("b")) {
			style.setBold(Integer.parseInt(value));
			
		}else if (localName.equals("d")) {
			style.setItalic(Integer.parseInt(value));
			
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public TextStyle getStyle() {
		return style;
	}
}
