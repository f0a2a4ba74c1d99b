package com.quavovo.model;

import java.util.ArrayList;
import java.util.List;

public class MessageItem extends AbstractRecord {
    public String imageUrl;
    public String summary;
    public String title;
    public String content;
    public int kind;
    public int priority;
    public List<String> readers;
    public long sendTime;
    public int state;
    public String tag;
    public String url;
    public String cardId;
    public long createTime;
    public int entityType;
    public ArrayList<String> pictureIds = new ArrayList<String>();
    public ArrayList<String> pictureUrls = new ArrayList<String>();
    /** The product's pictures as the lists and the store read them: the same list as pictureUrls. */
    public List<String> receivers = pictureUrls;
    public String price;
    public String productId;
    public String productName;
    public int publishType;
    public int publisherType;
    public ArrayList<String> thumbnailUrls = new ArrayList<String>();
    public String userId;

    /** Products are the trade rows (sendFlag 20) of the search lists. */
    @Override
    public void initDefaults() {
        sendFlag = 20;
    }
}
