/*
 * Server request that sends a display font name and turns the reply into a
 * FontInfoDownloadParamOut holding the English name, the style mask and the local name.
 */
package com.quavovo.provider.net.font;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetFontInfoDownload extends DataProviderNet {
    private String strFontName = null;

    public NetFontInfoDownload(String strFontNameParamIn) {
        strFontName = strFontNameParamIn;
    }

    @Override
    public void paramToJSON() throws JSONException {
        mJobj.put(EMJsonKeys.FONT_NAME, strFontName);
    }

    @Override
    public Object parseReturnValue(JSONObject jobj)
            throws JSONException {
        FontInfoDownloadParamOut retValue = new FontInfoDownloadParamOut();
        // The reply reuses the FONT_NAME key for the English name; the opt calls give "" or 0 for
        // absent keys instead of throwing.
        retValue.strEnFontName = jobj.optString(EMJsonKeys.FONT_NAME);
        retValue.nfont_style = jobj.optInt(EMJsonKeys.TYPE);
        retValue.strLocaleFontName = jobj.optString(EMJsonKeys.FONT_LOCAL_NAME);

        return retValue;
    }

    @Override
    public String getAction() {
        return EMServerAction.GET_FONT_INFO;
    }

    @Override
    public String getURL() {
        return DBManager.getUserURL(7);
    }

}
