package com.quavovo.util;

import android.text.TextUtils;
import android.util.Xml;

import com.quavovo.card.element.FieldData;
import com.quavovo.card.element.Page;
import com.quavovo.card.element.PageList;
import com.quavovo.model2.Element;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextItem;
import com.quavovo.model2.TextStyle;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlSerializer;

public class XmlWriter {

	/**
	 * root and its element list must be non-null; sections are written in list order.
	 */
	public String toXml(FieldGroup root) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", null);
		xmlSerializer.startTag("", "C");
		List<Element> sectionlist = root.getElements();
		for (Element section : sectionlist) {
			writeSection(section, xmlSerializer);
		}
		xmlSerializer.endTag("", "C");

		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Returns null for a null list instead of throwing; an empty list gives a document with an
	 * empty C root.
	 */
	public String toXml(List<Element> sectionlist) throws IOException {
		String result = null;
		if (null != sectionlist) {
			StringWriter writer = new StringWriter();
			XmlSerializer xmlSerializer = Xml.newSerializer();

			xmlSerializer.setOutput(writer);

			xmlSerializer.startDocument("UTF-8", null);
			xmlSerializer.startTag("", "C");
			for (Element section : sectionlist) {
				writeSection(section, xmlSerializer);
			}
			xmlSerializer.endTag("", "C");

			xmlSerializer.endDocument();
			return writer.toString();
		}
		return result;
	}

	/**
	 * With notnull true, null or empty data skips the tag entirely; with notnull false the tag is
	 * always written, so writeTag("T", "", s, false) still gives an empty T element.
	 */
	public void writeTag(String name, String data,
			XmlSerializer xmlSerializer, boolean notnull) {
		if (!notnull || !TextUtils.isEmpty(data)) {
			try {
				xmlSerializer.startTag("", name);
				xmlSerializer.text(data);
				xmlSerializer.endTag("", name);
			} catch (IllegalArgumentException e) {
				// Rethrown so that bad names or text reach the caller; the other serializer errors
				// below are only printed.
				throw e;
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void writeHeader(Placement point, XmlSerializer serializer) {
		try {
			serializer.startTag("", "P");
			// h holds getX and w holds getY; String.valueOf of a number is never empty, so these
			// two are always written, while c is dropped when the name is null or empty.
			writeTag("h", String.valueOf(point.getX()), serializer, true);
			writeTag("w", String.valueOf(point.getY()), serializer, true);
			writeTag("c", point.getName(), serializer, true);
			serializer.endTag("", "P");
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The index decides the tags: x, y and w are always written, and d is written unless its text
	 * is empty; 201 adds l, and any other index adds h; 201 or lower adds c and m; below 200 adds
	 * f, s, r, a and b. For example, 150 gives x,y,w,d,h,c,m,f,s,r,a,b; 200 gives x,y,w,d,h,c,m;
	 * 201 gives x,y,w,d,l,c,m; 300 gives x,y,w,d,h.
	 */
	public void writePoint(int index, TextStyle style, XmlSerializer serializer) {
		try {
			serializer.startTag("", "P");
			writeTag("x", String.valueOf(style.getMarginLeft()), serializer,
					false);
			writeTag("y", String.valueOf(style.getMarginTop()), serializer,
					false);
			writeTag("w", String.valueOf(style.getMarginBottom()), serializer,
					false);
			writeTag("d", String.valueOf(style.getItalic()), serializer, true);
			if (index == 201) {
				writeTag("l", String.valueOf(style.getLineSpacing()),
						serializer, false);
			} else {
				writeTag("h", String.valueOf(style.getMarginRight()),
						serializer, false);
			}
			if (index <= 201) {
				writeTag("c",
						Integer.toHexString(style.getAlignment()).toUpperCase(Locale.ENGLISH),
						serializer, false);
				writeTag("m", String.valueOf(style.getLetterSpacing()),
						serializer, false);
				if (index < 200) {
					// notnull is false here, so a null font name is written as the text null
					// rather than skipped.
					writeTag("f", String.valueOf(style.getFontName()),
							serializer, false);
					writeTag("s", String.valueOf(style.getFontSize()),
							serializer, false);
					writeTag("r", String.valueOf(style.getUnderline()),
							serializer, false);
					writeTag("a", String.valueOf(style.getColor()), serializer,
							false);
					writeTag("b", String.valueOf(style.getBold()), serializer,
							false);
				}
			}
			serializer.endTag("", "P");
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeItem(TextItem item, XmlSerializer serializer) {
		try {
			serializer.startTag("", "I");
			// TP carries the same index that writePoint uses below to choose which style tags
			// appear.
			writeTag("TP", String.valueOf(item.getIndex()), serializer, false);
			writeTag("T", item.getText(), serializer, false);
			int index = item.getIndex(); // 根据index判断参数
			TextStyle style = item.getStyle(); // 需要的属性
			writePoint(index, style, serializer);
			serializer.endTag("", "I");
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeSection(Element section, XmlSerializer serializer) {
		try {
			serializer.startTag("", "S");
			writeTag("NO", String.valueOf(section.getType()), serializer, false);
			List<TextItem> itemlist = section.getChildren();
			for (TextItem item : itemlist) {
				// Items with an index below 100 are left out; for example, 99 is skipped and 100
				// is written.
				if (item.getIndex() >= 100) {
					writeItem(item, serializer);
				}
			}
			// Written after all items, so the placement P is always the last child of S.
			writeHeader(section.getPlacement(), serializer);
			serializer.endTag("", "S");
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String toXmlFromInfo(PageList pageList) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		xmlSerializer.setOutput(writer);

		xmlSerializer.startDocument("UTF-8", null);
		xmlSerializer.startTag("", "C");

		List<Page> items = pageList.getPages();
		if (items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				Page page = items.get(i);
				xmlSerializer.startTag("", "S");
				xmlSerializer.startTag("", "NO");
				xmlSerializer.text(String.valueOf(page.getIndex()));
				xmlSerializer.endTag("", "NO");

				List<FieldData> pagelist = page.getItems();
				if (pagelist != null && pagelist.size() > 0) {
					for (int j = 0; j < pagelist.size(); j++) {
						FieldData field = pagelist.get(j);
						xmlSerializer.startTag("", "I");
						xmlSerializer.startTag("", "TP");
						xmlSerializer.text(String.valueOf(field.getCode()));
						xmlSerializer.endTag("", "TP");
						xmlSerializer.startTag("", "T");
						xmlSerializer.text(String.valueOf(field.getLabel()));
						xmlSerializer.endTag("", "T");
						xmlSerializer.endTag("", "I");
					}
				}
				xmlSerializer.endTag("", "S");
			}
		}

		xmlSerializer.endTag("", "C");
		xmlSerializer.endDocument();
		return writer.toString();
	}

	/**
	 * Puts all fields in a single S whose NO is always 1; a null or empty list still gives C with
	 * that S and its NO.
	 */
	public static String toXmlItems(List<FieldData> items) throws IOException {
		StringWriter writer = new StringWriter();
		XmlSerializer xmlSerializer = Xml.newSerializer();

		xmlSerializer.setOutput(writer);
		xmlSerializer.startDocument("UTF-8", null);
		xmlSerializer.startTag("", "C");
		xmlSerializer.startTag("", "S");
		xmlSerializer.startTag("", "NO");
		xmlSerializer.text("1");
		xmlSerializer.endTag("", "NO");
		if (items != null && items.size() > 0) {

			for (int i = 0; i < items.size(); i++) {

				FieldData field = items.get(i);
				xmlSerializer.startTag("", "I");
				xmlSerializer.startTag("", "TP");
				xmlSerializer.text(String.valueOf(field.getCode()));
				xmlSerializer.endTag("", "TP");
				xmlSerializer.startTag("", "T");
				xmlSerializer.text(String.valueOf(field.getLabel()));
				xmlSerializer.endTag("", "T");
				xmlSerializer.endTag("", "I");

			}

		}
		xmlSerializer.endTag("", "S");

		xmlSerializer.endTag("", "C");
		xmlSerializer.endDocument();
		return writer.toString();
	}
}
