/*
 * A serializable group of CardData with an id, type, title, summary and loaded flag; its card list
 * starts empty.
 */
package com.quavovo.model;

import java.util.ArrayList;

public class CardGroup implements java.io.Serializable {
    public ArrayList<CardData> cards = new ArrayList<CardData>();
    public int type;
    public boolean loaded;
    public long id;
    public String summary;
    public String title;
}
