package com.quavovo.model;

public class SavedCard implements java.io.Serializable {
    private int sortRank;
    private String cardKey;
    private long lastSyncTime;
    private String cardId;
    private int distance;
    private String attribute;
    private String companyName;
    private String name;
    private String orgName;
    private String personName;
    private String type101;
    private String type102;

    public int getSortRank() {
        return sortRank;
    }

    public void setSortRank(int sortRank) {
        this.sortRank = sortRank;
    }

    public String getCardKey() {
        return cardKey;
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
        return orgName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setType101(String type101) {
        this.type101 = type101;
    }

    public void setType102(String type102) {
        this.type102 = type102;
    }
}
