package com.quavovo.request.store;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Category;
import com.quavovo.model.ExtraInfo;
import com.quavovo.navigation.BaseTask;

public class SaveRecordTask extends BaseTask {
    /**
     * object must be an ExtraInfo (as ModelParser.parseExtra fills it) or the cast throws. The
     * message host and port and seven URLs are saved as categories with fixed ids 4–9, 1001 and
     * 13. One Category instance is reused, so fields carry over between saves.
     */
    public int saveResult(Object object) {
        ExtraInfo info = (ExtraInfo)object;
        // Id 4 holds the message server: its name is the host and its count the port.
        Category category = new Category();
        category.setId(4);
        category.setName(info.msgHost);
        category.setCount(info.msgPort);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(5);
        category.setCount(0);
        category.setName(info.imageUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(6);
        category.setCount(0);
        category.setName(info.miUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(7);
        category.setCount(0);
        category.setName(info.fontUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(8);
        category.setCount(0);
        category.setName(info.webUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(9);
        category.setCount(0);
        category.setName(info.exhibUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(1001);
        category.setCount(0);
        category.setName(info.webUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(13);
        category.setCount(0);
        category.setName(info.updateUrl);
        category.setDescription(info.updateContent);
        QuavovoApplication.getDataHelper().saveCategory(category);
        return 0;
    }
}
