/*
 * Parses card XML strings with SAX into model objects and writes style and placement values back
 * as flat tag fragments. Each constructor or parse method builds its own parser, attaches a
 * handler that receives this object, and resolves external entities to empty input. The handler's
 * output is then read back through getPage, getStyle or getPoint. Configuration and SAX errors are
 * printed and leave the result null; they are not thrown.
 */
package com.quavovo.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.Placement;
import com.quavovo.model2.TextStyle;
import com.quavovo.model.CardDetail;

public class XmlParser {

	// Resolves every external entity to empty input, so parsed XML cannot load outside resources
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Set only by the four-argument constructor, before its handler runs.
	 */
	String name;
	String value;

	Context context;
	private FieldGroup result = null;

	public FieldGroup getResult() {
		return result;
	}

	/**
	 * Nothing in this class assigns info, so getInfo returns null unless other package code sets
	 * it.
	 */
	CardDetail info = null;

	public XmlParser(){
		
	}
	/**
	 * Parses with CardXmlHandler and stores its page in result; a configuration or SAX error
	 * leaves result null, while an IOException during parse is printed and getPage is still read.
	 */
	public XmlParser(Context context, StringReader xml) {

		this.context = context;
		
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			CardXmlHandler xmlhandler = new CardXmlHandler(this);
			reader.setContentHandler(xmlhandler);
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			
			//加入默认编码
			InputSource is = new InputSource(xml);
			is.setEncoding("UTF-8");
			
			try {
				reader.parse(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Runs only when no exception escaped the parse.
			result = xmlhandler.getPage();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parses with CardFullXmlHandler but collects nothing and does not store context; result is
	 * private with no setter, so getResult returns null after this constructor.
	 */
	public XmlParser(Context context, String xml, String name, String value) {
		this.name = name;
		this.value = value;

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			CardFullXmlHandler xmlhandler = new CardFullXmlHandler(this);
			reader.setContentHandler(xmlhandler);
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			
			//加入默认编码
			InputSource is = new InputSource(new StringReader(xml));
			is.setEncoding("UTF-8");
			
			try {
				reader.parse(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

	}

	public XmlParser(Context context, String xml) {

		// Wraps the string in a StringReader before delegating, so a null xml throws before any
		// parsing starts.
		this(context, new StringReader(xml));
	}

	/**
	 * Parses a style fragment with CardStyleXmlHandler and returns its style, or null on a
	 * configuration or SAX error; those two errors are also saved as crash logs whose suffix names
	 * the kind of error.
	 */
	public TextStyle parsePoint(String xml) {
		TextStyle result = null;
		new TextStyle();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			CardStyleXmlHandler xmlhandler = new CardStyleXmlHandler(this);
			reader.setContentHandler(xmlhandler);
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			StringReader xmlReader = new StringReader(xml);
			//加入默认编码
			InputSource is = new InputSource(xmlReader);
			is.setEncoding("UTF-8");
			
			try {
				reader.parse(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			result = xmlhandler.getStyle();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			CrashHandler.getInstance().saveCrashLogWithSuffix(e,
					"SAX_ParserConfigurationException");
		} catch (SAXException e) {
			e.printStackTrace();
			CrashHandler.getInstance().saveCrashLogWithSuffix(e, "SAX_error");
		}
		return result;
	}

	/**
	 * Same flow as parsePoint, using CardPointXmlHandler and getPoint, but errors are only printed
	 * and no crash log is saved.
	 */
	public Placement parseHeader(String xml) {
		Placement result = null;
		new Placement();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			XMLReader reader = parser.getXMLReader();

			CardPointXmlHandler xmlhandler = new CardPointXmlHandler(this);
			reader.setContentHandler(xmlhandler);
			reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			StringReader xmlReader = new StringReader(xml);
			//加入默认编码
			InputSource is = new InputSource(xmlReader);
			is.setEncoding("UTF-8");
			
			try {
				reader.parse(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			result = xmlhandler.getPoint();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		return result;
	}

	public CardDetail getInfo() {
		return info;
	}

	public String toXmlHeader(Placement point){
		// h carries getX and w carries getY, the same mapping XmlWriter.writeHeader uses; the tags
		// have no enclosing element.
		return wrapTag("h", point.getX()) + 
				wrapTag("w", point.getY()) + 
				wrapTag("c", point.getName());
	}
	
	@SuppressLint("DefaultLocale")
	public String toXmlPoint(TextStyle style){
		// Writes all thirteen style tags every time, unlike XmlWriter.writePoint, which drops some
		// by index; alignment is written as uppercase hex, so 255 becomes FF.
		return wrapTag("x", style.getMarginLeft()) + 
				wrapTag("y", style.getMarginTop()) + 
				wrapTag("w", style.getMarginBottom()) + 
				wrapTag("l", style.getLineSpacing()) + 
				wrapTag("h", style.getMarginRight()) + 
				wrapTag("c", Integer.toHexString(style.getAlignment()).toUpperCase()) + 
				wrapTag("m", style.getLetterSpacing()) +
				wrapTag("f", style.getFontName()) +
				wrapTag("s", style.getFontSize()) +
				wrapTag("r", style.getUnderline()) +
				wrapTag("a", style.getColor()) +
				wrapTag("b", style.getBold()) +
				wrapTag("d", style.getItalic());
	}
	
	/**
	 * Escapes & first, so the entities added for < and > are not escaped a second time; for
	 * example, tag f with content A&B gives <f>A&amp;B</f>, and null content gives the text null.
	 */
	private String wrapTag(String tag, Object content){
		StringBuilder sb = new StringBuilder();
		sb.append("<").append(tag).append(">").append(String.valueOf(content)
				.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
			.append("</").append(tag).append(">");
		return sb.toString();
	}
	
}
