package com.quavovo.util;

import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.model2.Element;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;
import com.quavovo.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class CardXmlHandler extends DefaultHandler {

	/**
	 * Text since the last start tag; it is meaningful only for leaf elements.
	 */
	private StringBuffer text = new StringBuffer();

	final XmlParser owner;

	/**
	 * Open element path, outermost first; it is recreated in startDocument, so each parse starts
	 * empty.
	 */
	ArrayList<String> tagStack;
	
	FieldGroup currentPage;

	/**
	 * Sections of the current page, replaced at each C.
	 */
	List<Element> sections;

	Element currentSection;
	
	/**
	 * Items of the current section, replaced at each S.
	 */
	List<TextItem> items;
	
	TextItem currentItem;

	Placement currentPoint;

	TextStyle currentStyle;

	public CardXmlHandler(XmlParser owner) {
		this.owner = owner;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		tagStack = new ArrayList<String>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Pushed before the checks, so the path includes this element.
		tagStack.add(localName);
		text.setLength(0);

		if (localName.equals("C")) {
			currentPage = new FieldGroup();
			sections = new ArrayList<Element>();

		} else if (localName.equals("S")) {
			currentSection = new Element();
			items = new ArrayList<TextItem>();
			
		} else if (localName.equals("I")) {
			currentItem = new TextItem();

		} else if (localName.equals("P")) {

			StringBuffer all = new StringBuffer();
			for (int i = 0; i < tagStack.size(); i++) {
				all.append(tagStack.get(i)).append("#");
			}

			if (all.length() > 0) {
				if (all.toString().equals("C#S#P#")) {

					currentPoint = new Placement();

				} else if (all.toString().equals("C#S#I#P#")) {

					currentStyle = new TextStyle();

				}
			} else {
				CustomToast.makeCustomTextResource(owner.context,
						R.string.card_err, Toast.LENGTH_SHORT).show();
			}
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

		// Trimmed; numeric tags throw NumberFormatException on empty or malformed text.
		String value = text.toString().trim();

		if (localName.equals("ID")) {
			currentItem.setTitle(value);

		} else if (localName.equals("TP")) {// 类型索引
			currentItem.setIndex(Integer.parseInt(value));

		} else if (localName.equals("A")) {
			currentPage.setTitle(value);

		} else if (localName.equals("NO")) {
			currentSection.setType(Integer.parseInt(value));

		} else if (localName.equals("PID")) {
			currentItem.setDescription(value);

		} else if (localName.equals("T")) {

			currentItem.setText(value);

		} else if (localName.equals("x")) {

			// x, y, l, f, s, m, r, a, b and d go to the most recently created style without a path
			// check.
			currentStyle.setMarginLeft(Float.valueOf(value).floatValue());

		} else if (localName.equals("y")) {

			currentStyle.setMarginTop(Float.valueOf(value).floatValue());

		} else if (localName.equals("h")) {

			// Example: with C, S, P and h open, the path is C#S#P#h# and h sets the placement's x;
			// inside an item's P it sets the style's right margin.
			StringBuffer all = new StringBuffer();
			for (int i = 0; i < tagStack.size(); i++) {
				all.append(tagStack.get(i)).append("#");
			}

			if (all.length() > 0) {
				if (all.toString().equals("C#S#P#h#")) {

					currentPoint.setX(Float.valueOf(value).floatValue());

				} else if (all.toString()
						.equals("C#S#I#P#h#")) {

					currentStyle.setMarginRight(Float.valueOf(value)
							.floatValue());

				}

			} else {

				CustomToast.makeCustomTextResource(owner.context,
						R.string.card_err, Toast.LENGTH_SHORT).show();
			}

		} else if (localName.equals("w")) {

			StringBuffer all = new StringBuffer();
			for (int i = 0; i < tagStack.size(); i++) {
				all.append(tagStack.get(i)).append("#");
			}

			if (all != null) {
				if (all.toString().equals("C#S#P#w#")) {
					currentPoint.setY(Float.valueOf(value).floatValue());
				} else if (all.toString()
						.equals("C#S#I#P#w#")) {

					currentStyle.setMarginBottom(Float.valueOf(value)
							.floatValue());
				}
			}
		} else if (localName.equals("l")) {

			currentStyle.setLineSpacing(Float.valueOf(value).floatValue());

		} else if (localName.equals("f")) {

			currentStyle.setFontName(value);

		} else if (localName.equals("s")) {

			currentStyle.setFontSize(Float.valueOf(value).floatValue());

		} else if (localName.equals("c")) {

			StringBuffer all = new StringBuffer();
			for (int i = 0; i < tagStack.size(); i++) {
				all.append(tagStack.get(i)).append("#");
			}

			if (all != null) {
				if (all.toString().equals("C#S#P#c#")) {
					currentPoint.setName(value);

				} else if (all.toString()
						.equals("C#S#I#P#c#")) {
					// Radix 16: the text ff gives alignment 255.
					currentStyle.setAlignment(Integer.valueOf(value, 16));

				}
			}

		} else if (localName.equals("m")) {

			currentStyle.setLetterSpacing(Float.valueOf(value).floatValue());

		} else if (localName.equals("r")) {

			currentStyle.setUnderline(Integer.parseInt(value));

		} else if (localName.equals("a")) {

			currentStyle.setColor(Integer.parseInt(value));

		} else if (localName.equals("b")) {

			currentStyle.setBold(Integer.parseInt(value));

		} else if (localName.equals("d")) {

			currentStyle.setItalic(Integer.parseInt(value));

		} else if (localName.equals("P")) {

			StringBuffer all = new StringBuffer();
			for (int i = 0; i < tagStack.size(); i++) {
				all.append(tagStack.get(i)).append("#");
			}

			if (all.length() > 0) {
				if (all.toString().equals("C#S#P#")) {

					// Placement and style are attached when P closes, after all their fields are
					// filled.
					currentSection.setPlacement(currentPoint);

				} else if (all.toString()
						.equals("C#S#I#P#")) {

					currentItem.setStyle(currentStyle);

				}
			} else {

				CustomToast.makeCustomTextResource(owner.context,
						R.string.card_err, Toast.LENGTH_SHORT).show();
			}

		} else if (localName.equals("I")) {
			
			// An item joins its section only at its own end tag.
			items.add(currentItem);
			
		} else if (localName.equals("G")) {// group name
			
			currentSection.setLabel(value);

		} else if (localName.equals("S")) {

			// Children are set before the section is appended to the page's list.
			currentSection.setChildren(items);
			sections.add(currentSection);

		} else if (localName.equals("C")) {

			// Elements are attached on close, so the page has its elements only once C has ended.
			currentPage.setElements(sections);

		}
		// Popped last, so the path checks above still see the closing element.
		tagStack.remove(tagStack.size() - 1);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public FieldGroup getPage() {
		return currentPage;
	}
}
