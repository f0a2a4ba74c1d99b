/*
 * Sends the server the characters that need a substituted font, grouped by font, and turns the
 * reply into a map through ModelParser.parseExtraMap. buildParams walks charMap.indexByName: each
 * key holds a font name and, after "__", a suffix whose first digit becomes the type, and the
 * key's list of short character codes becomes its words array. The request goes to the
 * getWordsFont command on the host that DataHelper.getIdByType returns.
 */
package com.quavovo.font.cache;

import com.quavovo.config.ServerCommands;
import com.quavovo.data.index.ShortListIndex;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;
import com.manager.task.constant.ParamKeys;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据字体获取字体字符集
 *
 */
public class FontCharsetTask extends JsonRequestTask {

    private ShortListIndex charMap = null;
	
	/**
	 * 根据字体获取字体字符集
	 * @param charMap 需要转换字体的字符和它们对应的字体
	 */
	public FontCharsetTask(ShortListIndex charMap){
		this.charMap = charMap;
	}

	@Override
	public void buildParams() throws JSONException {
        JSONArray fonts = new JSONArray();
        /**添加需要替换字体的字和字体对*/
        Hashtable<String, List<Short>> tableIndex = charMap.indexByName;
        Iterator<String> it = tableIndex.keySet().iterator();
        while (it.hasNext()) {
            JSONObject font = new JSONObject();
            JSONArray words = new JSONArray();
            String fontKey = it.next();
            // A key such as "Song__2x" yields fontName "Song" and type 2; a key without "__", or
            // ending in it (split drops the trailing empty part), makes keyParts[1] throw
            // ArrayIndexOutOfBoundsException, and a non-digit first suffix character makes
            // parseInt throw NumberFormatException.
            String[] keyParts = fontKey.split("__");
            font.put(ParamKeys.fontName, keyParts[0]);
            String suffix = keyParts[1];
            int type = Integer.parseInt(suffix.substring(0,1));
            font.put(ParamKeys.type, type);
            List<Short> list = tableIndex.get(fontKey);
            Iterator<Short> itList = list.iterator();
            while (itList.hasNext()) {
                Short ch = itList.next();
                // Characters go out as their numeric short codes, not as text.
                words.put(ch);
            }
            font.put(ParamKeys.words, words);
            fonts.put(font);
        }
		// One entry per key, so an empty index sends an empty fonts array.
		params.put(ParamKeys.fonts, fonts);
	}

	@Override
	public Object parseBody(JSONObject jo) {
		return ModelParser.parseExtraMap(jo);
	}

	@Override
	public String getPath() {
		return ServerCommands.getWordsFont;
	}

	@Override
	public String getServerHost() {
		return DataHelper.getIdByType(7);
	}

}
