package com.quavovo.request.store;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.Category;
import com.quavovo.model.ExtraInfo;
import com.quavovo.navigation.BaseTask;

public class SaveRecordTask extends BaseTask {
    /**
     * object must be an ExtraInfo or the cast throws. Eight URLs are saved as categories with
     * fixed ids 4–9, 1001 and 13. One Category instance is reused, so fields carry over between
     * saves.
     */
    public int saveResult(Object object) {
        ExtraInfo info = (ExtraInfo)object;
        // Count is not set before id 4, so that save uses the Category default.
        Category category = new Category();
        category.setId(4);
        category.setName(info.mainUrl);
        category.setDescription(info.mainNote);
        QuavovoApplication.getDataHelper().saveCategory(category);
        // The description from mainNote is not cleared, so it carries over to ids 5–9 and 1001
        // until updateNote replaces it for 13.
        category.setId(5);
        category.setCount(0);
        category.setName(info.imageUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(6);
        category.setCount(0);
        category.setName(info.shareUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(7);
        category.setCount(0);
        category.setName(info.helpUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(8);
        category.setCount(0);
        category.setName(info.feedbackUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(9);
        category.setCount(0);
        category.setName(info.agreementUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(1001);
        category.setCount(0);
        category.setName(info.webUrl);
        QuavovoApplication.getDataHelper().saveCategory(category);
        category.setId(13);
        category.setCount(0);
        category.setName(info.updateUrl);
        category.setDescription(info.updateNote);
        QuavovoApplication.getDataHelper().saveCategory(category);
        return 0;
    }
}
