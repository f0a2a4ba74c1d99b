/*
 * Builds the web page address for a card's personal or company introduction and picks the matching
 * page title for the inherited web view screen. getUrl reads the card id and info type from the
 * intent and stores them, and getPageTitle later reads that stored type.
 */
package com.quavovo.activity;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

/**
 * 名片扩展信息Activity
 */
public class ExtendInfoActivity extends WebViewActivity {
    /** 信息类型：101 个人信息，102 企业信息 */
    private int infoType = -1;
    /** 名片ID */
    private String cardId = "";

    @Override
    public String getUrl() {
        cardId = getIntent().getStringExtra(ParamKeys.cardId);
        // infoType is only set here, so getPageTitle returns an empty title until getUrl has run,
        // and a missing extra leaves it at -1.
        infoType = getIntent().getIntExtra(ParamKeys.type, -1);

        String mainUrl = DataHelper.getIdByType(8);
        String subUrl = buildUrl(infoType, cardId);
        return mainUrl + subUrl;
    }

    @Override
    public String getPageTitle() {
        String title = "";
        switch (infoType) {
            case 101:
                //个人信息
                title = getString(R.string.t_person_info);
                break;
            case 102:
                //企业信息
                title = getString(R.string.company_info);
                break;
        }

        return title;
    }

    private String buildUrl(int moduleType, String cardId) {
        String subUrl = null;
        // The stored cookie value loses its JSESSIONID= prefix, so JSESSIONID=abc becomes abc in
        // the query.
        String sessionId = QuavovoApplication.getStoreValue().replace("JSESSIONID=", "");

		// Types other than 101 and 102 leave subUrl null.
		switch (moduleType) {
			case 101:
                //查看个人信息
				subUrl = "getpersonintro?cardid=" + cardId
						+ "&sessionid=" + sessionId;
				break;
			case 102:
                //查看企业信息
                subUrl = "getcompanyintro?cardid=" + cardId
                        + "&sessionid=" + sessionId;
                break;
		}

        return subUrl;
    }

}
