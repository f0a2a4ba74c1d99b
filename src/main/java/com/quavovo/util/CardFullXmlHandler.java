/*
 * Parses a full card XML document with SAX into the owner's CardDetail. Each section (S) and each
 * item (I) yields a CardItem record, which is appended to cards when that element's own P closes,
 * and endDocument stores this list as the detail's phones. It also builds the same FieldGroup,
 * Element and TextItem tree as CardXmlHandler, kept only in fields. The open-element names in
 * tagStack, joined with '#', decide whether a P, h, w or c belongs to a section placement or an
 * item style. Objects are created at start tags and filled at end tags, so each enclosing start
 * tag must come first.
 */
package com.quavovo.util;

import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model2.Element;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.view.CustomToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析类,用于解析分组信息和每个TAG点信息
 *
 * 
 */
class CardFullXmlHandler extends DefaultHandler {

	/**
	 * Character data since the most recent start tag; because it is cleared there, only leaf
	 * elements yield a clean value.
	 */
	private StringBuffer text = new StringBuffer();

	/**
	 * Gives the context for error toasts, the name and value copied into the detail, and the
	 * serialisers for placements and styles; it also receives the parsed CardDetail in info.
	 */
	final XmlParser owner;

	/**
	 * Names of the open elements, outermost first; joining them with '#' gives paths such as
	 * C#S#I#P#.
	 */
	ArrayList<String> tagStack;
	
	/**
	 * Section and item records in the order their P elements close; handed to owner.info at
	 * endDocument.
	 */
	ArrayList<CardItem> cards;
	
	FieldGroup currentPage;

	List<Element> sections;

	Element currentSection;
	
	List<TextItem> items;
	
	TextItem currentItem;

	Placement currentPoint;

	TextStyle currentStyle;

	CardItem currentCard;
	
	/**
	 * Record of the current section, created at each S and filled from NO and the section's P.
	 */
	CardItem currentContact;
	
	public CardFullXmlHandler(XmlParser owner) {
		this.owner = owner;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		
		// A fresh CardDetail for each document; every CardItem created later is constructed
		// against it.
		owner.info = new CardDetail();
		cards = new ArrayList<CardItem>();
		tagStack = new ArrayList<String>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Pushed before the checks below, so the path built for a P already ends with P.
		tagStack.add(localName);
		text.setLength(0);

		if (localName.equals("C")) {
			currentPage = new FieldGroup();
			sections = new ArrayList<Element>();

		} else if (localName.equals("S")) {
			
			currentContact = new CardItem(owner.info);
			currentSection = new Element();
			items = new ArrayList<TextItem>();
			
		} else if (localName.equals("I")) {
			currentItem = new TextItem();
			currentCard = new CardItem(owner.info);
			
		} else if (localName.equals("P")) {

			// C#S#P# marks a placement directly under a section and C#S#I#P# a style under an
			// item; a P nested any other way creates nothing.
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

		String value = text.toString().trim();

		if (localName.equals("ID")) {
			currentItem.setTitle(value);

		} else if (localName.equals("TP")) {// 类型索引
			// parseInt throws NumberFormatException on empty or non-numeric text, which ends the
			// parse.
			currentCard.itemType = Integer.parseInt(value);
			currentItem.setIndex(Integer.parseInt(value));

		} else if (localName.equals("A")) {
			currentPage.setTitle(value);

		} else if (localName.equals("NO")) {
			currentContact.side = Integer.parseInt(value);
			currentSection.setType(Integer.parseInt(value));

		} else if (localName.equals("PID")) {
			currentItem.setDescription(value);

		} else if (localName.equals("T")) {
			currentCard.itemValue = value;
			currentItem.setText(value);

		} else if (localName.equals("x")) {

			// Unlike h, w and c, these style tags are not checked against the path; they always
			// write to the most recently created style.
			currentStyle.setMarginLeft(Float.valueOf(value).floatValue());

		} else if (localName.equals("y")) {

			currentStyle.setMarginTop(Float.valueOf(value).floatValue());

		} else if (localName.equals("h")) {

			// h, w and c are shared by placements and styles, so the path decides: C#S#P#h# sets
			// the placement's x, while C#S#I#P#h# sets the style's right margin.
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
					// Alignment is read as hexadecimal, so the text 11 gives 17.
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

					// The section record gets type 1, the placement serialised by
					// owner.toXmlHeader and a random UUID; its side was already set from NO.
					currentContact.itemType = 1;
					currentContact.attri = owner.toXmlHeader(currentPoint);
					currentContact.itemId = UUID.randomUUID().toString();
					cards.add(currentContact);
					
					currentSection.setPlacement(currentPoint);

				} else if (all.toString()
						.equals("C#S#I#P#")) {

					// The style becomes the TextItem's style and, serialised by owner.toXmlPoint,
					// the record's attri.
					currentItem.setStyle(currentStyle);
					currentCard.attri = owner.toXmlPoint(currentStyle);
					// Only an item's P stamps side 1 and a fresh UUID on its record and adds it
					// to cards.
					currentCard.side = 1;
					currentCard.itemId = UUID.randomUUID().toString();
					cards.add(currentCard);
					
				}
			} else {

				CustomToast.makeCustomTextResource(owner.context,
						R.string.card_err, Toast.LENGTH_SHORT).show();
			}
			
		} else if (localName.equals("I")) {
			
			// An item joins its section only at its own end tag, after its P, so items stays in
			// document order.
			items.add(currentItem);

		} else if (localName.equals("G")) {// group name
			
			currentSection.setLabel(value);

		} else if (localName.equals("S")) {

			// items is the list created at this section's start, so each section keeps only its
			// own children.
			currentSection.setChildren(items);
			sections.add(currentSection);

		} else if (localName.equals("C")) {

			currentPage.setElements(sections);

		}
		// The pop comes after the dispatch, so the path checks above still see the closing element
		// on top.
		tagStack.remove(tagStack.size() - 1);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
		
		// The department is the name of group 1 from the data helper, and the remote id is the
		// current time in milliseconds.
		String groupName = QuavovoApplication.getDataHelper().getGroup(1).getName();
		owner.info.setRemoteId(System.currentTimeMillis());
		owner.info.setGroupIndex(0);
		owner.info.setDepartment(groupName);
		owner.info.setJob(owner.name);
		owner.info.setPhoneticText(owner.value);
		owner.info.setPhones(cards);
	}
}
