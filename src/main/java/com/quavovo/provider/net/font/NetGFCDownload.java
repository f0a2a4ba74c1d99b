/*
 * Server request for the glyphs of several fonts at once. Each key's font name, style digit and
 * character codes go into the request, and the reply is parsed into one table of Base64 glyph data
 * per character code.
 */
package com.quavovo.provider.net.font;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetGFCDownload extends DataProviderNet {
    private GFCDownloadParamIn gfchardownloadingparamin = null;

    public NetGFCDownload(GFCDownloadParamIn ParamIn) {
        gfchardownloadingparamin = ParamIn;
    }

    @Override
    public void paramToJSON() throws JSONException {
        JSONArray jarray = new JSONArray();
        Hashtable<String, List<Short>> fontnameandchars;
        fontnameandchars = gfchardownloadingparamin.fontNamesDictionary;
        Iterator<String> it = fontnameandchars.keySet().iterator();
        while (it.hasNext()) {
            JSONObject jobjinner = new JSONObject();
            JSONArray jarraytemp = new JSONArray();
            String key = it.next();
            // Keys split as in FontFileManager: "Arial__2" with codes [27721, -24679] becomes an
            // entry with FONT_NAME "Arial", TYPE 2 and WORDS holding both codes as stored,
            // negatives included.
            String strArray[] = key.split("__");
            jobjinner.put(EMJsonKeys.FONT_NAME, strArray[0]);
            jobjinner.put(EMJsonKeys.TYPE, Integer.parseInt(strArray[1].substring(0, 1)));
            List<Short> charsList = fontnameandchars.get(key);
            for (Object obj : charsList) {
                jarraytemp.put(obj);
            }
            jobjinner.put(EMJsonKeys.WORDS, jarraytemp);
            jarray.put(jobjinner);
        }
        mJobj.put(EMJsonKeys.FONTS, jarray);
    }

    @Override
    public Object parseReturnValue(JSONObject jobj)
            throws JSONException {
        GFCDownloadParamOut retValue = new GFCDownloadParamOut();
        Hashtable<Short, String> retValuegfc = new Hashtable<Short, String>();

        JSONArray jobjArraytemp;
        jobjArraytemp = jobj.optJSONArray(EMJsonKeys.WORDS);
        // Each entry needs CHAR_ID and GLYPH_DATA: getString throws JSONException if either is
        // absent, and Short.valueOf throws NumberFormatException for an ID outside -32768..32767.
        for (int i = 0; i < jobjArraytemp.length(); i++) {
            JSONObject jobjinner = jobjArraytemp.optJSONObject(i);
            retValuegfc.put(Short.valueOf(jobjinner.getString(EMJsonKeys.CHAR_ID)),
                    jobjinner.getString(EMJsonKeys.GLYPH_DATA));
        }

        retValue.glyhsForChars = retValuegfc;
        return retValue;
    }

    @Override
    public String getAction() {
        return EMServerAction.GET_WORDS_FONT;
    }

    @Override
    public String getURL() {
        return DBManager.getUserURL(7);
    }
}
