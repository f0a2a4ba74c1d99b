package com.quavovo.model;

import java.util.ArrayList;

public class CardData extends CardDetail implements Cloneable {
    public String hash;
    public String url;
    public String version;
    public int errorCode;
    public String alias;
    public String bookId;
    public int revision;
    public int mode;
    public long fileSize;
    public String fileName;
    public String mark;
    public String note;
    public ArrayList<String> tags = new ArrayList<String>();
    public String groupName;
    public ArrayList<String> labels = new ArrayList<String>();
    public String path;
    public int pageNum;
    public long startTime;
    public int dataType;
    public long endTime;
    public boolean highlighted;
    public String category;
    public long groupId;
    public String icon;
    public long id;
    public int jumpType;
    public int maxCount;
    public int order;
    public int type;
    public String kind;
    public String website;
    private ArrayList<AttachmentFile> items;
    public long time;
    public int count;
    public int flag;
    private int state;
    private boolean systemCard;
    public int status;

    public ArrayList<AttachmentFile> getItems() {
        return items;
    }

    public void setItems(ArrayList<AttachmentFile> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isSystemCard() {
        return systemCard;
    }

    /** The chat date (fdChatDate), which time holds. */
    public void setChatDate(long chatDate) {
        this.time = chatDate;
    }

    /** The direction (fnChatObj: 0 sent, 1 received), which count holds. */
    public void setChatObj(int chatObj) {
        this.count = chatObj;
    }

    /** The message text (fsRemark), which name holds. */
    public void setRemark(String remark) {
        this.name = remark;
    }

    /** The send state (fnStatus), which flag holds. */
    public void setStatus(int status) {
        this.flag = status;
    }

    /**
     * Takes a copy of each item, so later changes to this card's items leave the source alone.
     */
    public void setItemsDeep(ArrayList<AttachmentFile> source) {
        ArrayList<AttachmentFile> copy = new ArrayList<AttachmentFile>();
        for (AttachmentFile file : source) {
            copy.add((AttachmentFile) file.clone());
        }
        this.items = copy;
    }

    /**
     * A shallow copy: the copy shares the item list until setItemsDeep gives it its own.
     */
    @Override
    public Object clone() {
        CardData card = null;
        try {
            card = (CardData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return card;
    }
}
