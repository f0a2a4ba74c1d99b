/*
 * Saved card record with id, name, company, attribute, distance, sort rank and last sync time.
 * Several methods are aliases over one field: getCardKey and getCardId both read cardId,
 * getOrgName and getCompanyName both read companyName, and getPersonName and getName both read
 * name.
 */
package com.quavovo.model;

public class SavedCard implements java.io.Serializable {
    private int sortRank;
    private long lastSyncTime;
    private String cardId;
    private int distance;
    private String attribute;
    private String companyName;
    private String name;

    public int getSortRank() {
        return sortRank;
    }

    public void setSortRank(int sortRank) {
        this.sortRank = sortRank;
    }

    /** Cards are told apart by their id. */
    public String getCardKey() {
        return cardId;
    }

    public long getLastSyncTime() {
        return lastSyncTime;
    }

    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgName() {
        return companyName;
    }

    public String getPersonName() {
        return name;
    }

    /** The name (item 101), stored as fsName. */
    public void setType101(String type101) {
        // setName writes the same field, so whichever of the two runs last decides what getName
        // and getPersonName return. For example, setName("A") followed by setType101("B") gives
        // "B".
        this.name = type101;
    }

    /** The company (item 102), stored as fsCompanyName. */
    public void setType102(String type102) {
        // setCompanyName writes the same field, so the later of the two calls wins for
        // getCompanyName and getOrgName.
        this.companyName = type102;
    }
}
