package com.quavovo.model;

import java.util.ArrayList;
import java.util.List;

public class MessageItem extends AbstractRecord {
    public String imageUrl;
    public List<String> receivers;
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
    public String price;
    public String productId;
    public String productName;
    public int publishType;
    public int publisherType;
    public ArrayList<String> thumbnailUrls = new ArrayList<String>();
    public String userId;
}
