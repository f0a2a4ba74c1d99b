package com.quavovo.util;

import android.os.Environment;
import android.util.Xml;

import com.quavovo.model.Alter;
import com.quavovo.model.Card;
import com.quavovo.model.CardItem;
import com.quavovo.model.CardSide;
import com.quavovo.model.ECard;
import com.quavovo.model.Face;
import com.quavovo.model.Item;
import com.quavovo.model.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

public class XmlFileCreator {
	/**
	 * Appended to the timestamp to form the file path; the name returned by buildXML does not
	 * include it.
	 */
	private String fileExt = ".xml";
	/**
	 * Both fields are overwritten on every call of the file-writing buildXML and hold the most
	 * recent file and its name.
	 */
	private File newXml;
	private String newFileName;

	
	/**
	 * IDs of TP 100 items to copy from the template into the changed-items file. Output follows
	 * this list's order, and an empty list adds no such items.
	 */
	private List<String> pidList = new ArrayList<String>();
	
	/**
	 *  根据传入的List<Map<Integer, List<Alter>>> mapList生成xml文件到SD卡根路径. 
	 *  生成的xml包含电子名片的改变内容
	 * @param mapList
	 * @param card
	 * @return 生成的文件名(不含扩展名)
	 * @throws Exception 
	 * 
	 */
	public String buildXML(List<Map<Integer, List<Alter>>> mapList, Card card) throws Exception {
		// When external storage is not mounted, IOException is thrown before any stream is opened,
		// so no file name comes back.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				// The name has second resolution, so two calls within the same second resolve to
				// the same path.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
				Date date = new Date(System.currentTimeMillis());  
				newFileName = sDateFormat.format(date);
				
				newXml = new File(Environment.getExternalStorageDirectory() + File.separator + newFileName + fileExt);
				// An existing file is not recreated, but the FileOutputStream below truncates it,
				// so its old content is replaced.
				if (!newXml.exists()) 
					newXml.createNewFile();
				else
					LogUtil.i("exception in createNewFile");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtil.i("没有SD卡");
			throw new IOException("External storage is not mounted");
		}
		
		FileOutputStream fos = new FileOutputStream(newXml);
		try {
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(fos, "UTF-8");
		serializer.startDocument("UTF-8", null);
		serializer.startTag("", "C");
		
		// For each face, the first map in mapList whose key equals the face's NO supplies its
		// alters. The break after the S element stops the search, so each face appears at most
		// once, and a face with no matching map is left out.
		if(card.getfList().size() > 0){ // 遍历每面
			for(Face face:card.getfList()){
				for(int i = 0; i < mapList.size(); i++){
					if(mapList.get(i).containsKey(face.getNO())){
						List<Alter> list = mapList.get(i).get(face.getNO());
						serializer.startTag("", "S");
						serializer.startTag("", "NO");
						serializer.text(face.getNO() + "");
						serializer.endTag("", "NO");
						
						// If the template has no items or the face has no alters, the S element
						// holds only NO and the side's P.
						if(face.getiList().size() > 0 && list.size() > 0){
							for (Item item : face.getiList()) {// 在模板中找要修改的item
								Project project = item.getP();
								
								// TP 100 items never take alter text; they are emitted only
								// through pidList below.
								if(item.getTP() == 100) // TP为100的项目在下面按pidList处理
									continue;
								
								for (int j = 0; j < list.size(); j++) { //将需要传递的数据添加到xml
									Alter alter = list.get(j);
									if(alter.getTP() == item.getTP()){
										serializer.startTag("", "I");
										serializer.startTag("", "TP");
										serializer.text(item.getTP() + "");
										serializer.endTag("", "TP");
										serializer.startTag("", "T");
										// The string concatenation turns a null info into the text
										// "null" instead of failing.
										serializer.text(alter.getInfo() + "");
										LogUtil.i("alter=" + alter.getInfo());
										serializer.endTag("", "T");
										
										if(item.getPID() != null){
											serializer.startTag("", "PID");
											serializer.text(item.getPID() + "");
											serializer.endTag("", "PID");
										}
										if(item.getID() != null){
											serializer.startTag("", "ID");
											serializer.text(item.getID() + "");
											serializer.endTag("", "ID");
										}
										
										serializer.startTag("", "P");
										
										serializer.startTag("", "x");
										serializer.text(project.getX() + "");
										serializer.endTag("", "x");
										serializer.startTag("", "y");
										serializer.text(project.getY() + "");
										serializer.endTag("", "y");
										serializer.startTag("", "w");
										serializer.text(project.getW() + "");
										serializer.endTag("", "w");
										
										serializer.startTag("", "h");
										serializer.text(project.getH() + "");
										serializer.endTag("", "h");
										// Only TP values below 200 add the text style fields f, s,
										// c, m, r and a; items at 200 or above stop after x, y, w
										// and h.
										if(item.getTP()<200){
											serializer.startTag("", "f");
											serializer.text(project.getF()+ "");
											serializer.endTag("", "f");
											serializer.startTag("", "s");
											serializer.text(project.getS()+ "");
											serializer.endTag("", "s");
											serializer.startTag("", "c");
											serializer.text(project.getC()+"");
											serializer.endTag("", "c");
											serializer.startTag("", "m");
											serializer.text(project.getM()+ "");
											serializer.endTag("", "m");
											serializer.startTag("", "r");
											serializer.text(project.getR()+ "");
											serializer.endTag("", "r");
											serializer.startTag("", "a");
											serializer.text(project.getA()+ "");
											serializer.endTag("", "a");
										}
										
										serializer.endTag("", "P");
										serializer.endTag("", "I");
										break;
									}
								}
							}
							
							// The outer loop runs over pidList, so these items follow pidList
							// order, not template order. For each pid, only the first TP 100 item
							// with an equal ID is written, and an item with a null ID never
							// matches.
							if(pidList.size() > 0){ // 需要保留的ID项目
								for(int k = 0; k < pidList.size(); k++){
									String pid = pidList.get(k);
									
									for (Item item : face.getiList()) {// 在模板中找要到的item
										Project project = item.getP();
										
										if(item.getTP() != 100)
											continue;
										
										if(pid.equals(item.getID())){
											serializer.startTag("", "I");
											serializer.startTag("", "TP");
											serializer.text(item.getTP() + "");
											serializer.endTag("", "TP");
											serializer.startTag("", "T");
											// Unlike changed items, the text here is the
											// template's own T.
											serializer.text(item.getT() + "");
											serializer.endTag("", "T");
											
											serializer.startTag("", "ID");
											serializer.text(item.getID() + "");
											serializer.endTag("", "ID");
											
											serializer.startTag("", "P");
											
											serializer.startTag("", "x");
											serializer.text(project.getX() + "");
											serializer.endTag("", "x");
											serializer.startTag("", "y");
											serializer.text(project.getY() + "");
											serializer.endTag("", "y");
											serializer.startTag("", "w");
											serializer.text(project.getW() + "");
											serializer.endTag("", "w");
											serializer.startTag("", "h");
											serializer.text(project.getH() + "");
											serializer.endTag("", "h");
											
											serializer.startTag("", "f");
											serializer.text(project.getF() + "");
											serializer.endTag("", "f");
											serializer.startTag("", "s");
											serializer.text(project.getS()  + "");
											serializer.endTag("", "s");
											serializer.startTag("", "c");
											serializer.text(project.getC() + "");
											serializer.endTag("", "c");
											serializer.startTag("", "m");
											serializer.text(project.getM()  + "");
											serializer.endTag("", "m");
											serializer.startTag("", "r");
											serializer.text(project.getR()  + "");
											serializer.endTag("", "r");
											serializer.startTag("", "a");
											serializer.text(project.getA()  + "");
											serializer.endTag("", "a");
											
											serializer.endTag("", "P");
											serializer.endTag("", "I");
											break;
										}
									}
								}
							}
						}
						
						// The side's P comes after all of its items and carries only h, w and c.
						serializer.startTag("", "P");
						serializer.startTag("", "h");
						serializer.text(face.getP().getH() + "");
						serializer.endTag("", "h");
						serializer.startTag("", "w");
						serializer.text(face.getP().getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "c");
						serializer.text(face.getP().getC());
						serializer.endTag("", "c");
						serializer.endTag("", "P");
						serializer.endTag("", "S");
						break;
					}
				}
				
				
			}
		}
		serializer.endTag("", "C");
		serializer.endDocument();
		} finally {
			fos.close();
		}
		
		// The name has no extension; the caller must append ".xml" to locate the file.
		return newFileName;
	}
	
	/**
	 * 根据ECard里面的信息创建一个XML String
	 * 
	 * @param eCard		需要生成XML的Card
	 * @return		新建的XML
	 */
	public static String createXMLString(ECard eCard) throws Exception {
		// Output goes to an in-memory writer; the UTF-8 passed to startDocument only sets the
		// declaration in the prolog.
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", null);
		
		serializer.startTag("", "C");
		
		List<CardSide> cardSides = eCard.getCardSides();
		// A null or empty side list yields a bare C element; a side with no items yields an S with
		// only NO.
		if ( cardSides != null && cardSides.size() > 0 ) {
			for ( int i = 0; i < cardSides.size(); i++ ) {
				CardSide cardSide = cardSides.get(i);
				
				serializer.startTag("", "S");
				
				serializer.startTag("", "NO");
				serializer.text(cardSide.getiSide() + "");
				serializer.endTag("", "NO");
				
				List<CardItem> cardItems = cardSide.getCardItems();
				if ( cardItems != null && cardItems.size() > 0 ) {
					for ( int j = 0; j < cardItems.size(); j++ ) {
						CardItem cardItem = cardItems.get(j);
						
						serializer.startTag("", "I");
						
						serializer.startTag("", "TP");
						serializer.text(cardItem.getiTP() + "");
						serializer.endTag("", "TP");
						
						serializer.startTag("", "T");
						// Only TP and T are written, with no layout P. A null T becomes the text
						// "null".
						serializer.text(cardItem.getsT() + "");
						serializer.endTag("", "T");
						
						serializer.endTag("", "I");
					}
				}
				
				serializer.endTag("", "S");
			}
		}
		
		serializer.endTag("", "C");
		serializer.endDocument();
		
		return writer.toString();
	}
	
	/**
	 * 根据Card里面的全部项目创建一个XML String
	 * @param card
	 * @return
	 * @throws Exception
	 */
	public String buildXML(Card card) throws Exception{
		StringWriter writer = new StringWriter();
		XmlSerializer serializer = Xml.newSerializer();
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", null);
		
		serializer.startTag("", "C");
		
		// Every face is written, even one with no items, and no null check is made on the face
		// list.
		for(Face face:card.getfList()){
			serializer.startTag("", "S");
			serializer.startTag("", "NO");
			serializer.text(face.getNO() + "");
			serializer.endTag("", "NO");
			
			for (Item item : face.getiList()) {// 在模板中找要到的item
				Project project = item.getP();
				
				// Items with TP below 100 are omitted. TP 100 items are all included here, without
				// the pidList filter used by the file-writing method.
				if(item.getTP() >= 100){
					serializer.startTag("", "I");
					serializer.startTag("", "TP");
					serializer.text(item.getTP() + "");
					serializer.endTag("", "TP");
					serializer.startTag("", "T");
					serializer.text(item.getT() + "");
					serializer.endTag("", "T");
					
					serializer.startTag("", "P");
					
					// 不同TP写出不同的属性
					if(item.getTP() < 200){
						serializer.startTag("", "x");
						serializer.text(project.getX() + "");
						serializer.endTag("", "x");
						serializer.startTag("", "y");
						serializer.text(project.getY() + "");
						serializer.endTag("", "y");
						serializer.startTag("", "w");
						serializer.text(project.getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "c");
						// The color is written as uppercase hex without padding: 255 gives "FF",
						// and a negative int such as an opaque color gives eight digits, for
						// example "FF00FF00".
						serializer.text(Integer.toHexString(project.getC()).toUpperCase());
						serializer.endTag("", "c");
						serializer.startTag("", "m");
						serializer.text(project.getM()+ "");
						serializer.endTag("", "m");
						serializer.startTag("", "h");
						serializer.text(project.getH() + "");
						serializer.endTag("", "h");
						
						serializer.startTag("", "f");
						serializer.text(project.getF() + "");
						serializer.endTag("", "f");
						serializer.startTag("", "s");
						serializer.text(project.getS()  + "");
						serializer.endTag("", "s");
						serializer.startTag("", "r");
						serializer.text(project.getR()  + "");
						serializer.endTag("", "r");
						serializer.startTag("", "a");
						serializer.text(project.getA()  + "");
						serializer.endTag("", "a");
						serializer.startTag("", "b");
						serializer.text(project.getB()  + "");
						serializer.endTag("", "b");
						serializer.startTag("", "d");
						serializer.text(project.getD()  + "");
						serializer.endTag("", "d");
					}else if(item.getTP()==201){
						serializer.startTag("", "x");
						serializer.text(project.getX() + "");
						serializer.endTag("", "x");
						serializer.startTag("", "y");
						serializer.text(project.getY() + "");
						serializer.endTag("", "y");
						serializer.startTag("", "w");
						serializer.text(project.getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "c");
						serializer.text(Integer.toHexString(project.getC()).toUpperCase());
						serializer.endTag("", "c");
						serializer.startTag("", "m");
						serializer.text(project.getM()+ "");
						serializer.endTag("", "m");
						serializer.startTag("", "l");
						serializer.text(project.getL() + "");
						serializer.endTag("", "l");
					}else if(item.getTP()==202){
						serializer.startTag("", "x");
						serializer.text(project.getX() + "");
						serializer.endTag("", "x");
						serializer.startTag("", "y");
						serializer.text(project.getY() + "");
						serializer.endTag("", "y");
						serializer.startTag("", "w");
						serializer.text(project.getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "h");
						serializer.text(project.getH()+ "");
						serializer.endTag("", "h");
					}else if(item.getTP()==203){
						serializer.startTag("", "x");
						serializer.text(project.getX() + "");
						serializer.endTag("", "x");
						serializer.startTag("", "y");
						serializer.text(project.getY() + "");
						serializer.endTag("", "y");
						serializer.startTag("", "w");
						serializer.text(project.getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "h");
						serializer.text(project.getH()+ "");
						serializer.endTag("", "h");
					}else if(item.getTP()==204){
						serializer.startTag("", "x");
						serializer.text(project.getX() + "");
						serializer.endTag("", "x");
						serializer.startTag("", "y");
						serializer.text(project.getY() + "");
						serializer.endTag("", "y");
						serializer.startTag("", "w");
						serializer.text(project.getW() + "");
						serializer.endTag("", "w");
						
						serializer.startTag("", "h");
						serializer.text(project.getH()+ "");
						serializer.endTag("", "h");
					}
					
					serializer.endTag("", "P");
					serializer.endTag("", "I");
				}
			}
			// Same side footer as the file-writing method, with the face color passed to the
			// serializer unchanged rather than converted to hex.
			serializer.startTag("", "P");
			serializer.startTag("", "h");
			serializer.text(face.getP().getH() + "");
			serializer.endTag("", "h");
			serializer.startTag("", "w");
			serializer.text(face.getP().getW() + "");
			serializer.endTag("", "w");
			
			serializer.startTag("", "c");
			serializer.text(face.getP().getC());
			serializer.endTag("", "c");
			serializer.endTag("", "P");
			serializer.endTag("", "S");
		}
		
		serializer.endTag("", "C");
		serializer.endDocument();
		return writer.toString();
	}
}
