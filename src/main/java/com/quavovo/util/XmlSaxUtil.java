/*
 * Parses XML strings into the card model with SAX. The two constructors build a Card tree (Card,
 * then its Face list, then each face's Item list, with a Parameter on faces and a Project on
 * items) through MyHandler and keep it for cardData. saxProject and saxParameter parse a
 * standalone Project or Parameter through ProHandler and ParHandler. Each parse uses a new parser
 * whose entity resolver gives every external entity empty content. The Context given to a
 * constructor goes into a static field that all instances share, and MyHandler reads it to show a
 * toast.
 */
package com.quavovo.util;

import android.content.Context;
import android.util.Log;

import com.quavovo.activity.R;
import com.quavovo.model.Card;
import com.quavovo.model.Face;
import com.quavovo.model.Item;
import com.quavovo.model.Parameter;
import com.quavovo.model.Project;
import com.quavovo.view.CustomToast;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析XML的工具类。
 */
public class XmlSaxUtil {

	/**
	 * Static, so the last constructor call replaces it for every instance; MyHandler passes it to
	 * CustomToast.
	 */
	private static Context context;

	/** 不加载任何外部实体 */
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		// Any external entity or DTD the document references is read as empty text, so the parser
		// never loads content from outside the given string.
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	/**
	 * Stays null after the no-arg constructor, or when parsing hits a ParserConfigurationException
	 * or SAXException; saxProject and saxParameter never touch it.
	 */
	private Card card = null;

	/**
	 * Builds no Card; use it only to call saxProject or saxParameter.
	 */
	public XmlSaxUtil() {

	}

	/**
	 * After an IOException the handler's partial Card is still stored, while a SAXException skips
	 * the assignment and leaves card null. A NumberFormatException from the handler is unchecked,
	 * so it is not caught here and reaches the caller.
	 */
	public XmlSaxUtil(Context context, StringReader stringReader) {
		XmlSaxUtil.context = context;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setEntityResolver(NO_EXTERNAL_ENTITIES);
			MyHandler myHandler = new MyHandler();
			xr.setContentHandler(myHandler);

			InputSource inputSource = new InputSource(stringReader);
			inputSource.setEncoding("UTF-8");
			try {
				xr.parse(inputSource);
			} catch (IOException e) {
				e.printStackTrace();
				Log.i("tag", "sax_IOException");
			}
			card = myHandler.getData();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			Log.i("tag", "sax_ParserConfigurationException");
		} catch (SAXException e) {
			e.printStackTrace();
			Log.i("tag", "sax_SAXException");
		}
	}

	/**
	 * Same flow as the reader constructor, but wraps the string itself and logs nothing beyond the
	 * stack trace.
	 */
	public XmlSaxUtil(Context context, String xml) {
		XmlSaxUtil.context = context;
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setEntityResolver(NO_EXTERNAL_ENTITIES);
			MyHandler myHandler = new MyHandler();
			xr.setContentHandler(myHandler);

			StringReader reader = new StringReader(xml);
			InputSource inputSource = new InputSource(reader);
			try {
				xr.parse(inputSource);
			} catch (IOException e) {
				e.printStackTrace();
			}
			card = myHandler.getData();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/** 返回解析好的Card */
	public Card cardData() {
		// Returns the Card kept by the constructor, or null if no C element was parsed or parsing
		// failed.
		return card;
	}

	/** 解析Project */
	public Project saxProject(String sXML) {
		Project project = new Project();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			ProHandler handler = new ProHandler();
			xmlReader.setContentHandler(handler);
			StringReader stringReader = new StringReader(sXML);
			InputSource inputSource = new InputSource(stringReader);
			inputSource.setEncoding("UTF-8");
			try {
				xmlReader.parse(inputSource);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// After an IOException this can be a partly filled Project.
			project = handler.getPro();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			project = null;
		} catch (SAXException e) {
			e.printStackTrace();
			project = null;
		}
		return project;
	}

	/** 解析Parameter */
	public Parameter saxParameter(String sXML) {
		Parameter parameter = new Parameter();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			SAXParser parser = factory.newSAXParser();
			XMLReader xmlReader = parser.getXMLReader();
			xmlReader.setEntityResolver(NO_EXTERNAL_ENTITIES);
			ParHandler handler = new ParHandler();
			xmlReader.setContentHandler(handler);
			StringReader stringReader = new StringReader(sXML);
			InputSource inputSource = new InputSource(stringReader);
			inputSource.setEncoding("UTF-8");
			try {
				xmlReader.parse(inputSource);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null when the XML contained no P element.
			parameter = handler.getPar();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			parameter = null;
		} catch (SAXException e) {
			e.printStackTrace();
			parameter = null;
		}
		return parameter;
	}

	private class MyHandler extends DefaultHandler {

		/**
		 * Cleared at every element start, so at the end of a leaf element it holds exactly that
		 * element's text; at a container's end it holds only text since its last child opened.
		 */
		private StringBuffer stringBuffer = new StringBuffer();

		public MyHandler() {
		}

		public void startDocument() throws SAXException {
			super.startDocument();
			// A fresh stack per document, so paths never carry names over from an earlier parse.
			nodeList = new ArrayList<String>();
		}

		/**
		 * Stack of open element names, outermost first; joined with "#" it gives the path used to
		 * tell face-level from item-level P, h, w and c.
		 */
		ArrayList<String> nodeList;

		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Pushed before the P check, so the path includes P itself.
			nodeList.add(localName);
			stringBuffer.setLength(0);
			if (localName.equals("C")) {
				card = new Card();
				faces = new ArrayList<Face>();
			} else if (localName.equals("S")) {
				face = new Face();
				items = new ArrayList<Item>();
			} else if (localName.equals("I")) {
				item = new Item();
			} else if (localName.equals("P")) {
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < nodeList.size(); n++) {
					sb.append(nodeList.get(n)).append("#");
				}
				if (sb.length() > 0) {
					if (sb.toString().equals("C#S#P#")) {
						parameter = new Parameter();
					} else if (sb.toString().equals("C#S#I#P#")) {
						project = new Project();
					} else {
						Log.i("tag", "node chage");
					}
				} else {
					CustomToast.makeText(context, R.string.card_err, 0).show();
				}
			}
		}

		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			stringBuffer.append(ch, start, length);
		}

		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			// Numeric fields go through Float.valueOf or Integer.parseInt, which throw
			// NumberFormatException on empty or non-numeric text.
			String info = stringBuffer.toString().trim();
			if (localName.equals("ID")) {
				item.setID(info);
			} else if (localName.equals("TP")) {
				// TP must be a decimal integer; "3" gives 3.
				item.setTP(Integer.parseInt(info));
			} else if (localName.equals("A")) {
				card.setA(info);
			} else if (localName.equals("NO")) {
				face.setNO(Integer.parseInt(info));
			} else if (localName.equals("PID")) {
				item.setPID(info);
			} else if (localName.equals("T")) {
				item.setT(info);
			} else if (localName.equals("I")) {
				// items is replaced at each S start, so each Item goes into the list of the face
				// currently open.
				items.add(item);
			} else if (localName.equals("G")) {
				face.setsG(info);
			} else if (localName.equals("S")) {
				// Attaches the item list built since this S opened, then appends the finished
				// face.
				face.setiList(items);
				faces.add(face);
			} else if (localName.equals("C")) {
				// faces was created at this C's start, so a second C element would start a new
				// card and the last one wins.
				card.setfList(faces);
			}
			// 存P数据
			// 存Project数据
			else if (localName.equals("x")) {
				// x, y, l, f, s, m, r, a, b and d always write to the most recent Project,
				// whatever path they appear on. Before any item-level P they hit a null project.
				project.setX(Float.valueOf(info));
			} else if (localName.equals("y")) {
				project.setY(Float.valueOf(info));
			} else if (localName.equals("h")) {
				// The current element has not been popped yet, so the path ends in "h#": under a
				// face-level P it reads "C#S#P#h#".
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < nodeList.size(); n++) {
					sb.append(nodeList.get(n)).append("#");
				}
				if (sb.length() > 0) {
					if (sb.toString().equals("C#S#P#h#")) {
						// Fills the Parameter created at the enclosing face-level P start.
						parameter.setH(Float.valueOf(info));
					} else if (sb.toString().equals("C#S#I#P#h#")) {
						project.setH(Float.valueOf(info));
					} else {
						Log.i("tag", "node chage");
					}
				} else {
					CustomToast.makeText(context, R.string.card_err, 0).show();
				}
			} else if (localName.equals("w")) {
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < nodeList.size(); n++) {
					sb.append(nodeList.get(n)).append("#");
				}
				if (sb != null) {
					if (sb.toString().equals("C#S#P#w#")) {
						parameter.setW(Float.valueOf(info));
					} else if (sb.toString().equals("C#S#I#P#w#")) {
						project.setW(Float.valueOf(info));
					} else {
						Log.i("tag", "node chage");
					}
				}
			} else if (localName.equals("l")) {
				project.setL(Float.valueOf(info));
			} else if (localName.equals("f")) {
				project.setF(info);
			} else if (localName.equals("s")) {
				project.setS(Float.valueOf(info));
			} else if (localName.equals("c")) {
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < nodeList.size(); n++) {
					sb.append(nodeList.get(n)).append("#");
				}
				if (sb != null) {
					if (sb.toString().equals("C#S#P#c#")) {
						// At face level the color stays as the raw string.
						parameter.setC(info);
					} else if (sb.toString().equals("C#S#I#P#c#")) {
						// At item level the text is read as hexadecimal: "FF0000" gives 16711680.
						// A value above 7FFFFFFF, such as "FFFF0000", throws
						// NumberFormatException.
						project.setC(Integer.valueOf(info,16));
					} else {
						Log.i("tag", "node chage");
					}
				}
			} else if (localName.equals("m")) {
				project.setM(Float.valueOf(info));
			} else if (localName.equals("r")) {
				// r, a, b and d must be decimal integers.
				project.setR(Integer.parseInt(info));
			} else if (localName.equals("a")) {
				project.setA(Integer.parseInt(info));
			} else if (localName.equals("b")) {
				project.setB(Integer.parseInt(info));
			} else if (localName.equals("d")) {
				project.setD(Integer.parseInt(info));
			} else if (localName.equals("P")) {
				StringBuffer sb = new StringBuffer();
				for (int n = 0; n < nodeList.size(); n++) {
					sb.append(nodeList.get(n)).append("#");
				}
				if (sb.length() > 0) {
					if (sb.toString().equals("C#S#P#")) {
						// A Parameter is attached only when its P closes, after h, w and c have
						// been set.
						face.setP(parameter);
					} else if (sb.toString().equals("C#S#I#P#")) {
						// Same for item-level P: the Project is attached to the item currently
						// open.
						item.setP(project);
					} else {
						Log.i("tag", "node chage");
					}
				} else {
					CustomToast.makeText(context, R.string.card_err, 0).show();
				}
			}
			// Popping last keeps the current element on the path for every branch above; each
			// start pushes once and each end pops once, so the stack stays balanced for
			// well-formed input.
			nodeList.remove(nodeList.size() - 1);
		}

		public void endDocument() throws SAXException {
			super.endDocument();
		}

		/* user data */
		public Card getData() {
			// The handler's own card field, not the outer one; null until a C element starts.
			return card;
		}

		/**
		 * Working state replaced as elements open: card at C, face and items at S, item at I,
		 * project or parameter at P.
		 */
		Card card;
		Face face;
		Item item;
		List<Face> faces;
		List<Item> items;
		Project project;
		Parameter parameter;
	}

	/** 解析Project */
	private class ProHandler extends DefaultHandler {

		/**
		 * This handler reads a standalone Project. Each P start creates a new Project, so the last
		 * P wins. Field elements that come before any P hit a null project.
		 */
		private StringBuffer stringBuffer = new StringBuffer();

		/**
		 * Null until the first P start; getPro then returns the last P's Project.
		 */
		Project project;

		public ProHandler() {
		}

		public void startDocument() throws SAXException {
			super.startDocument();
		}

		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Each start clears the buffer, so info at an end is that leaf's trimmed text.
			stringBuffer.setLength(0);
			if (localName.equals("P")) {
				project = new Project();
			}
		}

		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			stringBuffer.append(ch, start, length);
		}

		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String info = stringBuffer.toString().trim();
			if (localName.equals("x")) {
				project.setX(Float.valueOf(info));
			} else if (localName.equals("y")) {
				project.setY(Float.valueOf(info));
			} else if (localName.equals("h")) {
				project.setH(Float.valueOf(info));
			} else if (localName.equals("w")) {
				project.setW(Float.valueOf(info));
			} else if (localName.equals("l")) {
				project.setL(Float.valueOf(info));
			} else if (localName.equals("f")) {
				project.setF(info);
			} else if (localName.equals("s")) {
				project.setS(Float.valueOf(info));
			} else if (localName.equals("c")) {
				// Hexadecimal, as in MyHandler's item-level c: "00FF00" gives 65280.
				project.setC(Integer.valueOf(info,16));
			} else if (localName.equals("m")) {
				project.setM(Float.valueOf(info));
			} else if (localName.equals("r")) {
				project.setR(Integer.parseInt(info));
			} else if (localName.equals("a")) {
				project.setA(Integer.parseInt(info));
			} else if (localName.equals("b")) {
				project.setB(Integer.parseInt(info));
			} else if (localName.equals("d")) {
				project.setD(Integer.parseInt(info));
			}
		}

		public void endDocument() throws SAXException {
			super.endDocument();
		}

		/* user data */
		public Project getPro() {
			// Null if the XML contained no P element.
			return project;
		}
	}

	/** Parameter */
	private class ParHandler extends DefaultHandler {

		private StringBuffer stringBuffer = new StringBuffer();

		/**
		 * Null until a P start; each later P replaces it, so the last P's values are returned.
		 */
		Parameter parameter;

		public ParHandler() {
		}

		public void startDocument() throws SAXException {
			super.startDocument();
		}

		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);
			// Each start clears the buffer, so info at an end is that leaf's trimmed text.
			stringBuffer.setLength(0);
			if (localName.equals("P")) {
				parameter = new Parameter();
			}
		}

		public void characters(char[] ch, int start, int length)
				throws SAXException {
			super.characters(ch, start, length);
			stringBuffer.append(ch, start, length);
		}

		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			super.endElement(uri, localName, qName);
			String info = stringBuffer.toString().trim();
			if (localName.equals("h")) {
				// h and w are floats; text that is empty or not a number throws
				// NumberFormatException, which the caller does not catch.
				parameter.setH(Float.valueOf(info));
			} else if (localName.equals("w")) {
				parameter.setW(Float.valueOf(info));
			} else if (localName.equals("c")) {
				// Kept as text, unlike the hexadecimal integer ProHandler stores for c.
				parameter.setC(info);
			}
		}

		public void endDocument() throws SAXException {
			super.endDocument();
		}

		/* user data */
		public Parameter getPar() {
			// Null if no P element was seen.
			return parameter;
		}
	}

}
