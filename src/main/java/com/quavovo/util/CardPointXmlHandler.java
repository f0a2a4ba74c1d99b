/*
 * Parses a single placement fragment. Each P start creates a fresh Placement, and the trimmed text
 * of h, w and c sets its x, y and name. Tags are matched by local name at any depth. getPoint
 * returns the last placement built, or null if no P appeared.
 */
package com.quavovo.util;

import com.quavovo.model2.Placement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析类,用于解析单个TAG点信息
 *
 * 
 */
class CardPointXmlHandler extends DefaultHandler {

	private StringBuffer text = new StringBuffer();

	final XmlParser owner;

	Placement point;

	public CardPointXmlHandler(XmlParser owner) {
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
		// Cleared at every start tag, so only leaf text reaches endElement.
		text.setLength(0);

		if (localName.equals("P")) {
			point = new Placement();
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

		if (localName.equals("h")) {
			// Float.valueOf throws NumberFormatException on empty or malformed text, which ends
			// the parse.
			point.setX(Float.valueOf(value).floatValue());

		} else if (localName.equals("w")) {
			point.setY(Float.valueOf(value).floatValue());

		}else if (localName.equals("c")) {
			point.setName(value);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public Placement getPoint() {
		return point;
	}
}
