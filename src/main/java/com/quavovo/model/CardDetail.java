/*
 * Holds a card's details on top of GroupProfile, mostly as plain fields with getters and setters.
 * Several accessors share one backing field, so a value set under one name is read under another:
 * starLevel feeds six int getters, groupIndex backs getType, department backs getUserId and
 * phoneticGiven backs getTargetId. Mail items are CardItem objects in emails. getEmails and
 * getEmail read their values, setEmails builds new items and setPhones stores its list there too.
 * The static checks classify a code by its last two decimal digits.
 */
package com.quavovo.model;

import com.quavovo.data.group.GroupMember;
import com.quavovo.data.group.GroupTag;
import com.quavovo.model2.FieldGroup;

import com.quavovo.data.group.GroupProfile;
import java.util.ArrayList;
import java.util.UUID;

public class CardDetail extends GroupProfile {
    public FieldGroup photo;
    public int defaults;
    public int defaultType;
    public String phoneNumber;
    public String contactId;
    public String displayText;
    public String lookupKey;
    /**
     * Starts as an empty list, while phones, addresses, emails and the other list fields start
     * null; hasAddresses, hasEmails and hasWebsites treat null and empty alike.
     */
    public ArrayList<GroupTag> organizations = new ArrayList<GroupTag>();
    public boolean resolved;
    public String sectionName;
    public boolean smsAllowed;
    public String sortKeyAlt;
    public int stateCode;
    public String title;
    private String job;
    private String sortKey;
    private String cardId;
    /**
     * Starts as "" rather than null, so getDepartment and getUserId return "" until a setter runs;
     * setDepartment(null) still stores null.
     */
    private String department = "";
    /**
     * Read by both getGroupIndex and getType, so setGroupIndex sets the value getType returns.
     */
    private int groupIndex;
    public ArrayList<GroupMember> phones;
    private String phoneticText;
    private String primaryName;
    private int rating;
    /**
     * setStarLevel is its only writer, and getSource, getRecognizeStatus, getSourceType,
     * getCardSource, getCardTypeCode and getSortType all return it, so those six always agree.
     */
    private int starLevel;
    private int revision;
    private ArrayList<String> mobiles;
    private long remoteId;
    private String corporation;
    public ArrayList<AddressEntry> addresses;
    private int stampCount;
    private String note;
    private String phonetic;
    /**
     * Returned by both getPhoneticGiven and getTargetId, so setPhoneticGiven sets both.
     */
    private String phoneticGiven;
    /** The card's items (mail items are type 133), as they are stored in tblcarditems. */
    public ArrayList<CardItem> emails;
    private ArrayList<String> faxes;
    private int source;
    private ArrayList<String> tags;
    private long serverId;
    private ArrayList<WebsiteEntry> websites;
    private String avatarUrl;
    public String fullName;
    private int locale;
    /**
     * Returned by both getModifyTime and getModifyTimeStamp.
     */
    private long modifyTime;
    private String shareUrl;
    private int cardTypeValue;
    public String displayName;
    private String language;
    private String positionLevel;
    private int cardFlag;
    public int cardType;
    /**
     * Returned by both getCreateTime and getCreateTimeStamp.
     */
    private long createTime;
    private int recognizeStatus;
    /**
     * Returned by both getSignature and getSignatureText.
     */
    private String signature;
    /**
     * Returned by both getSortOrder and getOrder.
     */
    private int sortOrder;
    private int syncState;
    private int favCount;
    private int shareCount;
    private int viewCount;
    private String alias;
    private int cardLevel;
    private int count;
    private int fontSize;
    private int imageType;
    private long parentId;
    private int score;
    private int type;
    private String userCode;
    private String userName;
    private String wordIndex;
    private int flags;
    private String languageCode;
    private String region;
    private String remark;
    private String secondaryName;
    private int stampIndex;
    private int syncFlag;
    private int templateId;
    private long versionStamp;
    public int recordType;
    private long groupId;

    /** A card's record kind (sendFlag) is 4, a held card; ContactsManager marks phone-book entries 3. */
    @Override
    public void initDefaults() {
        // sendFlag is inherited from GroupProfile; each call to initDefaults on a card sets it
        // back to 4.
        sendFlag = 4;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /** A numeric id (the contact id a remark request names) held in its text form. */
    public void setCardId(int cardId) {
        // For example 42 is stored as "42", so getCardId returns text whichever overload set it.
        this.cardId = String.valueOf(cardId);
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    /** The card's items: the list itself becomes the items saveCard writes (emails). */
    public void setPhones(ArrayList<CardItem> phones) {
        // The caller's list itself is stored, not a copy, so later adds or removes on it change
        // emails and what getEmails returns.
        this.emails = phones;
        // phones gets its own list holding the same elements, which compiles only because CardItem
        // is a GroupMember. Later edits to the caller's list reach emails but not phones. A null
        // argument sets both fields to null.
        this.phones = phones == null ? null : new ArrayList<GroupMember>(phones);
    }

    public String getPhoneticText() {
        return phoneticText;
    }

    public void setPhoneticText(String phoneticText) {
        this.phoneticText = phoneticText;
    }

    public String getPrimaryName() {
        return primaryName;
    }

    public void setPrimaryName(String primaryName) {
        this.primaryName = primaryName;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getRevision() {
        return revision;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public ArrayList<String> getMobiles() {
        return mobiles;
    }

    public void setMobiles(ArrayList<String> mobiles) {
        this.mobiles = mobiles;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getCorporation() {
        return corporation;
    }

    public void setCorporation(String corporation) {
        this.corporation = corporation;
    }

    /**
     * The name the lists show: the sort key, "" when there is none.
     */
    public String getFormattedSortKey() {
        // Lets callers show or compare the key without a null check.
        return sortKey == null ? "" : sortKey;
    }

    public ArrayList<AddressEntry> getAddresses() {
        return addresses;
    }

    public boolean hasAddresses() {
        // False for a null list and for an empty one alike.
        return addresses != null && addresses.size() > 0;
    }

    public void setAddresses(ArrayList<AddressEntry> addresses) {
        this.addresses = addresses;
    }

    public int getStampCount() {
        return stampCount;
    }

    public void setStampCount(int stampCount) {
        this.stampCount = stampCount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getPhoneticGiven() {
        return phoneticGiven;
    }

    public void setPhoneticGiven(String phoneticGiven) {
        this.phoneticGiven = phoneticGiven;
    }

    /**
     * The values of the mail items.
     */
    public ArrayList<String> getEmails() {
        // A null list stays null, while an empty list gives an empty result, so callers can tell
        // the two apart.
        if (emails == null) {
            return null;
        }
        // A fresh list on each call, in item order, so editing it leaves the items alone; a
        // repeated value appears as often as it occurs.
        ArrayList<String> values = new ArrayList<String>();
        for (CardItem item : emails) {
            values.add(item.itemValue);
        }
        return values;
    }

    public boolean hasEmails() {
        return emails != null && emails.size() > 0;
    }

    /**
     * Replaces the mail items with one side-1 item of type 133 per address.
     */
    public void setEmails(ArrayList<String> addresses) {
        // A null argument clears the items entirely rather than leaving an empty list.
        if (addresses == null) {
            this.emails = null;
            return;
        }
        // The whole list is replaced, so any earlier items, including those stored by setPhones,
        // are dropped.
        this.emails = new ArrayList<CardItem>();
        for (String address : addresses) {
            CardItem item = new CardItem(this);
            // Each call makes new random ids, so setting the same addresses twice still gives
            // items with different ids, and a repeated address becomes a separate item.
            item.itemId = UUID.randomUUID().toString();
            item.itemType = 133;
            item.itemValue = address;
            item.side = 1;
            this.emails.add(item);
        }
    }

    public ArrayList<String> getFaxes() {
        return faxes;
    }

    public void setFaxes(ArrayList<String> faxes) {
        this.faxes = faxes;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getSource() {
        return starLevel;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public ArrayList<WebsiteEntry> getWebsites() {
        return websites;
    }

    public boolean hasWebsites() {
        return websites != null && websites.size() > 0;
    }

    public void setWebsites(ArrayList<WebsiteEntry> websites) {
        this.websites = websites;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /** A phone-book entry's number, as the Cards tab's number dialog (313) reads it: its first phone's number. */
    public String getShareUrl() {
        // Falls back to the inherited phone field when phones is null or empty; for example, when
        // the first element's number is "123", that is returned.
        return phones != null && !phones.isEmpty() ? phones.get(0).number : phone;
    }

    public int getCardTypeValue() {
        return cardTypeValue;
    }

    public void setCardTypeValue(int cardTypeValue) {
        this.cardTypeValue = cardTypeValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPositionLevel() {
        return positionLevel;
    }

    public void setPositionLevel(String positionLevel) {
        this.positionLevel = positionLevel;
    }

    public int getCardFlag() {
        return cardFlag;
    }

    public int getCardType() {
        return cardType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTimeStamp() {
        return createTime;
    }

    public long getModifyTimeStamp() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getRecognizeStatus() {
        return starLevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getSourceType() {
        return starLevel;
    }

    public int getSyncState() {
        return syncState;
    }

    /** The card XML sent to the server (uploadcard_s, updatecard_s), which setPhoneticGiven holds. */
    public String getTargetId() {
        return phoneticGiven;
    }

    /** The owner's user id (fsUserID), which setDepartment holds. */
    public String getUserId() {
        return department;
    }

    public int getFavCount() {
        return favCount;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getCardSource() {
        return starLevel;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getCardTypeCode() {
        return starLevel;
    }

    public int getCount() {
        return count;
    }

    /** The first mail address, "" when there is none. */
    public String getEmail() {
        ArrayList<String> values = getEmails();
        // Takes the first value of the list getEmails builds; a null or empty list gives "".
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getImageType() {
        return imageType;
    }

    public int getOrder() {
        return sortOrder;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getScore() {
        return score;
    }

    public String getSignatureText() {
        return signature;
    }

    /** The card source (fnsource), which setStarLevel holds. */
    public int getSortType() {
        return starLevel;
    }

    /** The card type (fnType), which setGroupIndex holds. */
    public int getType() {
        return groupIndex;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getWordIndex() {
        return wordIndex;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondaryName(String secondaryName) {
        this.secondaryName = secondaryName;
    }

    public void setStampIndex(int stampIndex) {
        this.stampIndex = stampIndex;
    }

    public void setSyncFlag(int syncFlag) {
        this.syncFlag = syncFlag;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setVersionStamp(long versionStamp) {
        this.versionStamp = versionStamp;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    /**
     * Whether the source (or type code) lies in 11-19 of its hundred: 11-19, 111-119, 211-219 are
     * the user's own cards, as CardDatabase filters them.
     */
    public static boolean isTeenRange(int source) {
        // Worked example: 213 gives 13, so true; 120 gives 20, so false. Java's % keeps the sign,
        // so -15 gives -15 and false.
        int n = source % 100;
        return n >= 11 && n <= 19;
    }

    /** Source 13 of any hundred: a card taken from a photo (another person's card). */
    public static boolean isMailAddressSource(int source) {
        // Example: 113 % 100 is 13, so true; 131 % 100 is 31, so false.
        return source % 100 == 13;
    }

    /** A photographed card whose recognition has not made it an editable card yet. */
    public static boolean isSingularForm(int recognizeStatus) {
        // The same remainder test as isMailAddressSource, applied to a recognize status; 213 gives
        // true.
        return recognizeStatus % 100 == 13;
    }

    public static boolean isUneditableSource(int source) {
        // True exactly when the value mod 100 is 13, so isMailAddressSource, isSingularForm and
        // this method agree for any int.
        return source % 100 == 13;
    }
}
