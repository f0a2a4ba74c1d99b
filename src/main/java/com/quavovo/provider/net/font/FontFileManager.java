/*
 * Keeps partial TrueType font files in a Fonts folder on external storage and fills them with
 * glyphs fetched from a server on demand. A display font name and style are first resolved to a
 * key made of the English name, "__" and a style digit, through a local database or else a network
 * lookup. The same key, lower-cased and without spaces, names the downloaded file.
 * addCharsDataToDownload fetches a file's header when none is found and gathers wanted characters
 * per key; doDownloading drops characters already present, requests the rest in one call and
 * writes the returned glyphs. CharsIsExistInFontFile checks a string against local files, keeping
 * files open and caching confirmed characters until clearFontFileCache; all of this state is
 * static and shared through the singleton.
 */
package com.quavovo.provider.net.font;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.FontDownload;
import com.quavovo.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 字库存储管理类
 * 1. 确保字库存储地址-----------SDCard目录Fonts -／
 * 
 */
public class FontFileManager
{	
	private final String TAG = "FontFileManager";
	/**
	 * Created by the first getInstance call; every later caller shares it, and with it all the
	 * static state below.
	 */
	private static FontFileManager FontFileManagerInstance = null;		//单件对象
	private static Context ffmcontext = null;
	/**
	 * External storage root plus "/Fonts", set by the constructor; every font file path is built
	 * under it and checked against it.
	 */
	private static String strCustomFontDirectory;		//自定义字库地址
	/**
	 * Style bit flags; the nfont_style mask from the font info lookup uses the same values and may
	 * have several set at once.
	 */
	private final int FONT_STYLE_REGULER = 1;//正常体（默认）
	private final int FONT_STYLE_BOLD = 2;//加粗
	private final int FONT_STYLE_ITALIC = 4;//倾斜
	private final int FONT_STYLE_BOLDITALIC = 8;//加粗+倾斜
	/**
	 * Client shared by the download path; CharsIsExistInFontFile creates a separate client for
	 * each cached font instead.
	 */
	private static FontProcessClient 	FontProcessClientInstance = null;//字库写入-读取----单实例对象
	
	/**
	 * Holds one name + "_" + style pair whose lookup failed so convertFontName can refuse a
	 * repeat; reset by the constructor and by every doDownloading run.
	 */
	private static String stringFontNameWithoutInfoStatic = ""; //记录哪些字体在服务器中没有查到信息
	/**
	 * With the two fields below, remembers the last name and style passed to
	 * CharsIsExistInFontFile and the key they resolved to, so repeated calls for the same font
	 * skip the database.
	 */
	private static  String stringFontNameStatic = "";//记录上次访问字体
	private static  int intFontStyleStatic = 0;//记录上次访问字体
	private static  String stringEnFontNameAndStyleStatic = null;//记录上次访问字体

	/**
	 * Maps a resolved key to a DetermineCharsIsExist holding an open file and the characters
	 * already found in it; entries live until clearFontFileCache.
	 */
	private static Hashtable<String, Object> CharsWithFontNameHM = new Hashtable<String, Object>(1);
	
	/**
	 * Not synchronized; the context passed on the first call is kept and later arguments are
	 * ignored.
	 */
	public static FontFileManager getInstance(Context contextIn)
	{
		if (FontFileManagerInstance == null)
		{
			FontFileManagerInstance = new FontFileManager(contextIn);
		}
		return FontFileManagerInstance;
	}
	
	/**
	 * The path and its client are set up even when storage is not mounted; the folder itself is
	 * created only when it is.
	 */
	private FontFileManager(Context contextIn)
	{
		ffmcontext = contextIn;
		String strCustomFontDirParentIn = Environment.getExternalStorageDirectory().toString();
		this.strCustomFontDirectory = strCustomFontDirParentIn + "/Fonts";
		FontProcessClientInstance = new FontProcessClient(strCustomFontDirectory);
		if (ExistSDCard()) 
		{
			File  filetemp = new File(strCustomFontDirectory);  
			if (!filetemp.exists())
			{
			   filetemp.mkdir();
			}
		}
		stringFontNameWithoutInfoStatic = "";
	}

	
	/**
	 * @breif 根据FontDownload类进行字体下载
	 * @param 字体需要下载类的列表
	 * @return 0：无需下载；1：SDCard不存在或网络字库下载失败；2：字库下载正常
	 */
	public synchronized int downloadFontData(List<FontDownload> fdList)throws Exception
	{
		// Merges all requests into one table, so characters for the same key share one list and
		// one server request; the return codes of addCharsDataToDownload are ignored, so a font
		// whose name or header fails simply contributes nothing.
		Hashtable<String, List<Short>> charsDataNeedDownloadDict = new Hashtable<String, List<Short>>();
		for(FontDownload fd : fdList)
		{
			addCharsDataToDownload(charsDataNeedDownloadDict,fd.getStrCharsNeeded(),fd.getStrFontName(),fd.getIntFontStyleIn());
		}
		return doDownloading(charsDataNeedDownloadDict);
	}
	
	/**
	 * @breif 将传递下来的需要下载字符串 并且确保有字体文件存在
	 * @arr2 需要下载数据的字典 ---------如果arr参数不为null，生成的字符放进此字典中去<字体名称，字符数组> EX：＜“华文隶书”,[汉，啊，我]＞
	 * @arr 字符串=="汉啊我"
	 * @param strFontName=="宋体" 子类会将其转为英文
	 * @return 0:正常返回； -1:参数为nil或SDCard不存在；-2：服务器找不到对应的字体名称；-3：从服务器下载字体头数据错误；-4：写入字体头数据错误
	 */
	public synchronized int addCharsDataToDownload(Hashtable<String, List<Short>> charsDataNeedDownloadDict,
			String strCharsNeeded,String strFontName,int intFontStyleIn)throws Exception
	{
		// Empty input or unmounted storage returns -1 before any lookup, leaving the table
		// untouched.
		if (strCharsNeeded == null || strCharsNeeded.length() == 0)
		{
			return -1;
		}
		
		if (strFontName == null || strFontName.length() == 0)
		{
			return -1;
		}
		
		if (ExistSDCard() == false) 
		{
			return -1;
		}
		
		//将中文字体名称和风格 转化为英文字体名称和风格
		String strEnglishFontNameAndStyle =convertFontName(strFontName,intFontStyleIn);
		// Null means the name could not be resolved from the database or the server, or it is the
		// remembered failed pair.
		if(strEnglishFontNameAndStyle == null)
		{
			return -2;
		}
		
		// The key must carry a "__" style part; the first digit after it is the style sent to the
		// server, e.g. "Arial__2" gives name "Arial" and style 2.
		String strTempArray[] = strEnglishFontNameAndStyle.split("__");
		String strEnglishFontName = strTempArray[0];
		String strFontStyle = null;
		if(strTempArray.length > 1)
		{
			strFontStyle = strTempArray[1];
		}
		else
		{
			return -2;
		}
		// File names are the key without spaces and lower-cased, e.g. "Times New Roman__1" becomes
		// <Fonts>/timesnewroman__1.ttf.
		String strFontNameLowerCase = strEnglishFontNameAndStyle.replace(" ", "").toLowerCase();
		
		String strFontPep = FontProcessClientInstance.GetFontFilePathByFontName(strEnglishFontNameAndStyle);
		// The header is fetched only when no local file is found for the key; an existing file is
		// reused and only missing glyphs are requested later.
		if (strFontPep == null)// 如果没有字体库文件
		{
			FontDownloadParamIn ffdParam = new FontDownloadParamIn();
			ffdParam.sFontName = strEnglishFontName;
			ffdParam.nFont_Style = Integer.parseInt(strFontStyle.substring(0, 1));
			NetffhDownload ffhdownloading = new NetffhDownload(ffdParam);
			ffhdownloading.excute();
			EMResult emresult = ffhdownloading.getEmResult();
			if(null == emresult)
			{
				// A missing result and a nonzero server code both give -3, and nothing is written.
				return -3;
			}
			int nReturnCodeInt = emresult.getReturnCode();
			if (nReturnCodeInt != 0) 
			{
				return -3;
			}
			String sFontHeaderString= (String)(ffhdownloading.getEmResult()).getReturnValueObj();
			// Built the same way doDownloading builds its paths, so both methods address the same
			// file; a path resolving outside the Fonts folder gives -4.
			String strFontPaththread = strCustomFontDirectory + "/" + strFontNameLowerCase + ".ttf";
			if (!isInsideFontDirectory(strFontPaththread))
			{
				return -4;
			}
			// The header arrives as Base64 text; a negative result from writing the decoded bytes
			// gives -4.
			byte ffhdatabuf[] = Base64.decode(sFontHeaderString, Base64.DEFAULT);
			int nRet = FontProcessClientInstance.WriteFontHeaderDataToFontFile(strFontPaththread, ffhdatabuf);
			if(nRet < 0)
			{
				return -4;
			}
		}
	 
		//strCharsNeeded中 是否含有该字库中没有的汉字 如果有 就加到strCharsDataNeedDownload中
		List<Short> charsNeedDownloadArray = null;
		// Characters are not checked against the file here; doDownloading does that, so this list
		// may hold characters the font already has.
		for (int i = 0; i < strCharsNeeded.length(); i++)
		{
			char charTemp = strCharsNeeded.charAt(i);
			// Skips space and every control character below it (codes 0x00 to 0x20).
			if (charTemp <= ' ')
			{
				continue;
			}
			
			// Stored as 16-bit values, so code points above 0x7FFF turn negative: 0x9F99 (40857)
			// becomes -24679, and masking with 0xFFFF later restores 40857.
			Short charCodeObject = (short) (charTemp & 0xFFFF);
			if(charsNeedDownloadArray == null)
			{
				// Fetched lazily, so characters from earlier calls for the same key are appended
				// to the existing list rather than replacing it.
				charsNeedDownloadArray = charsDataNeedDownloadDict.get(strEnglishFontNameAndStyle);
				if(charsNeedDownloadArray == null)
				{
					charsNeedDownloadArray = new ArrayList<Short>();
				}
			}
			
			if(charsNeedDownloadArray.contains(charCodeObject) == false)
			{
				charsNeedDownloadArray.add(charCodeObject);
			}
		}
				
		// Null here means every character was whitespace or control, so nothing is added.
		if(charsNeedDownloadArray == null)//strCharsNeeded先进行判断处理
		{
			return 0;
		}
		
		if (charsNeedDownloadArray.isEmpty() == false)
		{
			charsDataNeedDownloadDict.put(strEnglishFontNameAndStyle, charsNeedDownloadArray);
		}
		
		return 0;
	}
	
	
	/**
	 * @breif 同步字库更新
	 * @param2 charsDataNeedDownloadDict:字库字典<字体名称，字符数组> EX：＜“Arial__1”,[汉，啊，我]＞
	 * @return 0：无需下载；1：SDCard不存在或网络字库下载失败；2：字库下载正常
	 */
	public synchronized int doDownloading(Hashtable<String, List<Short>> charsDataNeedDownloadDict)throws Exception
	{
		// With storage unmounted the table is emptied, so the caller sees no pending characters,
		// and 1 is returned.
		if (ExistSDCard() == false) 
		{
			charsDataNeedDownloadDict.clear();
			return 1;
		}
		
		// Clears the remembered failed font so the next name conversion retries it.
		stringFontNameWithoutInfoStatic = "";
		
		if(charsDataNeedDownloadDict.isEmpty())
		{
			return 0;
		}
		
		Enumeration<String> EMit = charsDataNeedDownloadDict.keys();
		while (EMit.hasMoreElements())
		{
			String strFontNameInEMit = EMit.nextElement();
			String strFontNameLowerCase = strFontNameInEMit.replace(" ", "").toLowerCase();
			String strFontPath = strCustomFontDirectory + "/" + strFontNameLowerCase + ".ttf";
			// A key whose path resolves outside the folder is skipped here but stays in the table,
			// so it is still requested below and later counts as a failure.
			if (!isInsideFontDirectory(strFontPath))
			{
				continue;
			}
			RandomAccessFile inoutStream = FontProcessClientInstance.OpenFontFile(strFontPath, "r");
			List<Short> charsList = charsDataNeedDownloadDict.get(strFontNameInEMit);
			// Working copy; removing from it leaves the list being iterated unchanged.
			List<Short> charsListModfy = new ArrayList<Short>();
			
			for(Short st : charsList)
			{
				charsListModfy.add(st);
			}
			
			for(Short stChar : charsList)
			{
				//检查字符是否存在
				char charTemp = (char)(stChar & 0xFFFF);
				// Negative means the check failed and the character is kept for download, positive
				// means it is present and dropped, zero keeps it.
				int nRet = FontProcessClientInstance.IsCharExitsInFontFile(inoutStream, charTemp);
				if (nRet < 0) 
				{
					continue;
				}
				
				if (nRet > 0) 
				{					
					charsListModfy.remove(stChar);
				}		
			}
			
			// The key is replaced by the filtered list, or dropped when every character was
			// already present.
			charsDataNeedDownloadDict.remove(strFontNameInEMit);
			if(charsListModfy.isEmpty() == false)
			{
				charsDataNeedDownloadDict.put(strFontNameInEMit, charsListModfy);
			}
			FontProcessClientInstance.CloseFile(inoutStream);
		}
		
		
		// Nothing missing locally, so 0 is returned without a network call.
		if(charsDataNeedDownloadDict.isEmpty())
		{
			return 0;
		}
		
		int nThreadErr = 0;
		// A single request carries every remaining key with its characters.
		GFCDownloadParamIn  gfcdParam = new GFCDownloadParamIn();
		gfcdParam.fontNamesDictionary = charsDataNeedDownloadDict;
		NetGFCDownload gfcdownloading = new NetGFCDownload(gfcdParam);
		gfcdownloading.excute();
		EMit = charsDataNeedDownloadDict.keys();
		while (EMit.hasMoreElements())
		{
			String strEnglishFontNameAndStyle = EMit.nextElement();
			String strTempArray[] = strEnglishFontNameAndStyle.split("__");
			// Rebuilds the key the server answers under, name plus "__" plus the first style
			// digit, matching the TYPE that NetGFCDownload sends.
			String strFontNameKeyInJson = strTempArray[0]+"__"+strTempArray[1].substring(0, 1);
			String strFontNameLowerCase = strEnglishFontNameAndStyle.replace(" ", "").toLowerCase();
			// A missing overall result marks every remaining font as failed and leaves its key in
			// the table.
			if(gfcdownloading.getEmResult()!= null)
			{
				int nReturnCodeInt = gfcdownloading.getEmResult().getReturnCode(strFontNameKeyInJson);
				if(nReturnCodeInt == 0)
				{
					String strFontPath = strCustomFontDirectory + "/" + strFontNameLowerCase + ".ttf";
					if (!isInsideFontDirectory(strFontPath))
					{
						nThreadErr = 1;
						continue;
					}
					// "rws" mode writes content and metadata to storage synchronously; the finally
					// block closes the file even if a glyph write throws.
					RandomAccessFile inoutStream = FontProcessClientInstance.OpenFontFile(strFontPath, "rws");
					try
					{
					GFCDownloadParamOut gfcDownloadParam = (GFCDownloadParamOut)gfcdownloading.getEmResult().getReturnValueObj(strFontNameKeyInJson);
					Hashtable<Short,String> charglyphsdict=gfcDownloadParam.glyhsForChars;
					Enumeration<Short> it = charglyphsdict.keys();
					while (it.hasMoreElements()) 
					{
						Short wChar = it.nextElement();
						String strGlyphData = charglyphsdict.get(wChar);
						byte GlyphBufArray[] = Base64.decode(strGlyphData, Base64.DEFAULT);
						int ret = FontProcessClientInstance.AddGlyphDataToFontFile(inoutStream, (char)(wChar & 0xFFFF), GlyphBufArray);
						// A failed glyph is logged and marks the run as failed, but the loop
						// continues and the key is still removed below.
						if (ret < 0)// 写字符错误
						{
							LogUtil.e(TAG,"AddGlyphDataToFontFile Error: " + strFontPath + "字符："+ wChar);
							nThreadErr = 1;
						}
					}
					
					}
					finally
					{
						FontProcessClientInstance.CloseFile(inoutStream);
					}
					// Removing finished keys leaves only failed fonts in the caller's table.
					charsDataNeedDownloadDict.remove(strEnglishFontNameAndStyle);	
				}
				else
				{
					nThreadErr = 1;
				}
			}
			else
			{
				nThreadErr = 1;
			}
		}
		
		
		// 2 only when every font was written with no error; 1 when any request, path check or
		// glyph write failed.
		return (nThreadErr == 1 ? 1 : (charsDataNeedDownloadDict.isEmpty() ? 2 : 1));
	}


	/**
	 *  功能：通过字体名称，返回本地sdcard上该字体路径 (调用前应该调用DownloadData,否则向下执行逻辑上，可能会该字体不存在)
	 *  @param strFontName 字体名称
	 *  @return 字体路径，如果为nil，则没有该字体
	 */
	public String GetFontFilePathByFontName(String strFontName,int nFontStyle)throws Exception
	{
		// Null when storage is unmounted, the name cannot be resolved or no file exists for the
		// key; resolving may issue a network request and store its answer in the database.
		String stringReturn = null;
		if(ExistSDCard() == true)
		{
			String strEnglishFontName = FontFileManagerInstance.convertFontName(strFontName,nFontStyle);//转化为英文字体名字
			if(strEnglishFontName != null)
			{
				stringReturn = FontProcessClientInstance.GetFontFilePathByFontName(strEnglishFontName);
			}
		}
		return stringReturn;
	}
	


	/**
	 * Resolves from the local database only, with no network request and no failure memo, unlike
	 * convertFontName.
	 */
	private String convertnameself(String strFontName,int intFontStyleIn)
	{
		FontInfoDownloadParamOut  info = QuavovoApplication.getDBHelperFont().getFont(strFontName);
		if(null == info)
		{
			return null;
		}
		
		return info.strEnFontName +
				getFontFileNameExtFromFontStyleMi(intFontStyleIn, info.nfont_style);
	}

	
	/**
	 *  功能：本地sdcard上该字体路径上，判断路径判断是否存在
	 *  @param strCharsNeeded 需要查询的字符串
	 *  @param strFontName 字体名称
	 *  @return 字体路径，如果为nil，则没有该字体
	 */
	public String CharsIsExistInFontFile(String strCharsNeeded,String strFontName,int intFontStyleIn)throws Exception
	{
		// Returns the font path only when every non-whitespace character of the string is already
		// in the local file, otherwise null.
		String strRet = null;
		if (strCharsNeeded == null || strCharsNeeded.length() == 0)
		{
			return strRet;
		}
		
		if (strFontName == null || strFontName.length() == 0)
		{
			return strRet;
		}
		
		if (ExistSDCard() == false) 
		{
			return strRet;
		}
		
		//将中文字体名称和风格 转化为英文字体名称和风格
		if(stringFontNameStatic.compareTo(strFontName) != 0 ||  intFontStyleStatic != intFontStyleIn || stringEnFontNameAndStyleStatic == null)
		{
			// Saved even when the lookup returns null, but a null result is looked up again on
			// the next call.
			stringFontNameStatic = strFontName;
			intFontStyleStatic = intFontStyleIn;
			stringEnFontNameAndStyleStatic =convertnameself(strFontName,intFontStyleIn);
		}
		
		String strEnglishFontNameAndStyle = stringEnFontNameAndStyleStatic;
		if(strEnglishFontNameAndStyle == null)
		{
			return strRet;
		}
	 
		// Per-key cache entry with its own client and file handle, created on first use and kept
		// open for later calls.
		DetermineCharsIsExist dcieInst = (DetermineCharsIsExist)CharsWithFontNameHM.get(strEnglishFontNameAndStyle);
		if (dcieInst == null) 
		{
			dcieInst = this.new DetermineCharsIsExist();
			FontProcessClient FPCInstance = new FontProcessClient(strCustomFontDirectory);
			String strFontPath = FPCInstance.GetFontFilePathByFontName(strEnglishFontNameAndStyle);
			// No local file: null is returned without caching, so the next call looks again.
			if (strFontPath == null) 
			{
				return strRet;
			}
			
			RandomAccessFile inoutStream = FPCInstance.OpenFontFile(strFontPath, "r");
			dcieInst.fpcInst = FPCInstance;
			dcieInst.racFontFile = inoutStream;
			dcieInst.stringFontPath = strFontPath;
			dcieInst.strCharsArray = "";
			CharsWithFontNameHM.put(strEnglishFontNameAndStyle, dcieInst);
		}
		
		
		//strCharsNeeded中 是否含有该字库中没有的字符 
		int len = strCharsNeeded.length();
		for(int i = 0; i < len; i++)
		{
			char charTemp = strCharsNeeded.charAt(i);
			if(charTemp <= ' ')
			{
				continue;
			}
			
			// Characters already confirmed for this font skip the file read.
			if(dcieInst.strCharsArray.indexOf(charTemp) >= 0)
			{
				continue;
			}
			
			// The first absent character, or one whose check fails, ends the call with null;
			// characters confirmed before it stay cached.
			int nRet = dcieInst.fpcInst.IsCharExitsInFontFile(dcieInst.racFontFile, charTemp);
			if (nRet <= 0) 
			{
				return strRet;
			}
			String strCharsArray = dcieInst.strCharsArray;
			
			dcieInst.strCharsArray =  strCharsArray + String.valueOf(charTemp);
		}
		
		//no close
		strRet =  dcieInst.stringFontPath;
		return strRet;
	}


	/**
	 * Closes each cached handle and removes its entry; a failed close is printed and the entry is
	 * still removed, so later calls reopen the file.
	 */
	public void clearFontFileCache()
	{
		Enumeration<String> EMit = CharsWithFontNameHM.keys();
		while (EMit.hasMoreElements())
		{
			String strKeyInEMit = EMit.nextElement();
			DetermineCharsIsExist dcieinst = (DetermineCharsIsExist)CharsWithFontNameHM.get(strKeyInEMit);
			try
			{
				dcieinst.fpcInst.CloseFile(dcieinst.racFontFile);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			CharsWithFontNameHM.remove(strKeyInEMit);
		}
	}
	
	
	/**
	 *  从strFontName转化getFontFileNameExtFromFontStyleMi 
	 *  @param strFontNameIn 字体名称
	 *  @param integerFontStyleIn 字体风格
	 *  @return 本地sdcard上字体名称("__"+字体风格编号)
	 */
	private String convertFontName(String strFontNameIn, int integerFontStyleIn)throws Exception
	{
		// Tries the local database first; otherwise asks the server and stores a successful answer
		// in the database. After "X" with style 0 fails, a repeat of "X" style 0 returns null at
		// once, while "X" style 1 is still tried.
		String strRet = null;
		
		if(stringFontNameWithoutInfoStatic.compareTo("") == 0 || 
				stringFontNameWithoutInfoStatic.compareTo(strFontNameIn+"_"+integerFontStyleIn) != 0)
		{
			String strFontNameInThread = strFontNameIn;
			FontInfoDownloadParamOut outParam = null;
			
			FontInfoDownloadParamOut  info =QuavovoApplication.getDBHelperFont().getFont(strFontNameIn);
			if(info != null)
			{
				strRet = info.strEnFontName +
						getFontFileNameExtFromFontStyleMi(integerFontStyleIn, info.nfont_style);
			}
			else
			{
				NetFontInfoDownload fInfoDownload = new NetFontInfoDownload(strFontNameInThread);
				fInfoDownload.excute();
	   		   	if(fInfoDownload.getEmResult()!= null && fInfoDownload.getEmResult().getReturnCode() == 0)
	   		   	{
	   		   		outParam = (FontInfoDownloadParamOut)fInfoDownload.getEmResult().getReturnValueObj();
	   		   		QuavovoApplication.getDBHelperFont().insertFont(outParam);
	   		   	}
	   		   	else
	   		   	{
	   		   		LogUtil.e(TAG, "下载字体信息失败，" + strFontNameInThread + "错误码：" 
	   		   				+ (fInfoDownload.getEmResult() == null ? null : fInfoDownload.getEmResult().getReturnCode()));
	   		   	}	
	   		    
		   		if(outParam == null)
		   		{
		   			LogUtil.e(TAG, "下载字体信息失败,outParam = null");  
		   		}
		   		else
		   		{
		   			strRet = outParam.strEnFontName +getFontFileNameExtFromFontStyleMi(integerFontStyleIn,outParam.nfont_style);
		   		}
			}
			
			// Only one failure is remembered; a new failing pair replaces the previous one.
			if(strRet == null)
			{
				LogUtil.e(TAG, "下载字体信息失败,置错误标志");
				stringFontNameWithoutInfoStatic = strFontNameIn+"_"+integerFontStyleIn;
			}
		}
		else
		{
			LogUtil.e(TAG, "服务器上没有该字体信息：" + strFontNameIn);
			strRet = null;
		}
		
		return strRet;
	}
	
	/**
	 *  根据Mi 版的字体风格 返回本地sdcard上字体名称("__"+字体风格编号)-----其中风格为UI上显示的
	 *  @param integerFontStyleMi 远程服务器根据UI字体风格(正常体：0，加粗：1)
	 *  @param integerFontStyleDB 数据库风格(显示字体具体风格)
	 *  @return 本地sdcard上字体名称("__"+字体风格编号)
	 */
	private String getFontFileNameExtFromFontStyleMi(int integerFontStyleMi, int integerFontStyleDB)
	{
		// Requested style 0 maps to "__1" (regular) and 1 to "__2" (bold); any other value yields
		// null unless the database mask overrides it below.
		String strRet = null;
		if (integerFontStyleMi == 0)
		{
			int intfontStyle = FONT_STYLE_REGULER;
			strRet = "__" + intfontStyle;
		} 
		else if (integerFontStyleMi == 1) 
		{
			int intfontStyle = FONT_STYLE_BOLD;
			strRet = "__" + intfontStyle;
		}
		
		//若字体只有一种样式，则使用该样式
		if(getFontStyleNumFromFontStyle(integerFontStyleDB) == 1)
		{
			int intfontStyle = getOnlyOneFontStyleFromFontStyle(integerFontStyleDB);
			strRet = "__" + intfontStyle;
			strRet = strRet + intfontStyle;
		}
		return strRet;
	}
	
	
	/**
	 *  获取字体风格数
	 *  @param integerFontStyle 字体风格
	 */
	private int getFontStyleNumFromFontStyle(int integerFontStyle)
	{
		// Counts how many of the four style bits are set, e.g. mask 3 gives 2 and mask 4 gives 1;
		// higher bits are ignored.
		int integerFontStyleNum = 0;
		if ((integerFontStyle & FONT_STYLE_BOLDITALIC) != 0) 
		{
			integerFontStyleNum++;
		}
		
		if ((integerFontStyle & FONT_STYLE_ITALIC) != 0) 
		{
			integerFontStyleNum++;
		}
		
		if ((integerFontStyle & FONT_STYLE_BOLD) != 0) 
		{
			integerFontStyleNum++;
		}
		
		if ((integerFontStyle & FONT_STYLE_REGULER) != 0) 
		{
			integerFontStyleNum++;
		}
		return integerFontStyleNum;
	}
	
	/**
	 * @brief  获取字体风格（该函数 只有当字体风格个数为1个时 才能使用）
	 * @param  integerFontStyle 字体风格
	 */
	private int getOnlyOneFontStyleFromFontStyle(int integerFontStyle)
	{
		// Checks from the highest bit down and lets each later match overwrite, so the lowest set
		// bit wins, e.g. 6 gives 2; 0 gives 0.
		int intOnlyOneFontStyle = 0;
		if ((integerFontStyle & FONT_STYLE_BOLDITALIC) != 0) 
		{
			intOnlyOneFontStyle = FONT_STYLE_BOLDITALIC;
		}
		
		if ((integerFontStyle & FONT_STYLE_ITALIC) != 0) 
		{
			intOnlyOneFontStyle = FONT_STYLE_ITALIC;
		}
		
		if ((integerFontStyle & FONT_STYLE_BOLD) != 0) 
		{
			intOnlyOneFontStyle = FONT_STYLE_BOLD;
		}
		
		if ((integerFontStyle & FONT_STYLE_REGULER) != 0) 
		{
			intOnlyOneFontStyle = FONT_STYLE_REGULER;
		}
		
		return intOnlyOneFontStyle;
	}
	
	
	/**
	 *  返回SDCard是否存在
	 *  @return true:存在；false:不存在
	 */
	private boolean isInsideFontDirectory(String strPath)
	{
		// Compares canonical paths, so ".." and symbolic links are resolved first: with base
		// "/sdcard/Fonts", "/sdcard/Fonts/../x.ttf" becomes "/sdcard/x.ttf" and is rejected, as
		// are the folder itself and a sibling like "/sdcard/Fonts2/a.ttf". An IOException counts
		// as outside.
		try
		{
			String strBase = new File(strCustomFontDirectory).getCanonicalPath();
			String strTarget = new File(strPath).getCanonicalPath();
			return strTarget.startsWith(strBase + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
	
	private boolean ExistSDCard()
	{
		// Only the fully mounted state counts; read-only media or any other state returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Cache entry for one key: its path, an open read handle with the client that opened it, and a
	 * string of characters already confirmed present.
	 */
	class DetermineCharsIsExist
	{
		public String stringFontPath = null;
		public String strCharsArray = "";
		public FontProcessClient fpcInst = null;
		public RandomAccessFile racFontFile = null;
	}
	
}
