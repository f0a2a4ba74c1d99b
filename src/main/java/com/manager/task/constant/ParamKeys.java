/*
 * Names string keys as public static String fields, grouped by blank lines. The fields are not
 * final, so none is a compile-time constant: each read happens at run time, and assigning to a
 * field changes the string that every later reader gets. A field set from another field copies
 * that field's string when the class initializes, so reassigning the source afterwards leaves the
 * copy unchanged. Many fields share one string and so name the same key.
 */
package com.manager.task.constant;

/**
 * 参数key
 */
public class ParamKeys {

    /**
     * return
     */
    public static String returnCode = "returnCode";
    /**
     * Like returnCode and returnList, this value keeps its capital letter while most values here
     * are lowercase, so a case-sensitive lookup of "returnvalue" would miss it.
     */
    public static String returnValue = "returnValue";
    public static String code = "code";
    public static String tip = "tip";
    public static String returns = "returns";

    /**
     * FONT_NAME below is the literal "aid" too, so both fields name this one key.
     */
    public static String aid = "aid";

    /**
     * Singular and plural keys differ, as username and usernames, mobile and mobiles, cardId and
     * cardIds; each is a key of its own.
     */
    public static String username = "username";
    public static String usernames = "usernames";
    public static String password = "password";
    public static String name = "name";
    public static String type = "type";
    public static String cardClass = "cardclass";
    public static String parent = "parent";
    public static String imageCode = "imagecode";
    public static String userId = "userid";
    public static String sendUserId = "senduserid";
    /**
     * chatSenderUserId below has the same string, while sendUserId differs by two letters and is a
     * separate key.
     */
    public static String senderUserId = "senderuserid";
    public static String userNo = "userno";

    public static String count = "count";

    public static String exAuthId = "exauthid";

    public static String version = "version";

    public static String tries = "tries";
    public static String mobile = "mobile";
    public static String authCode = "authcode";

    public static String mail = "mail";
    public static String mobiles = "mobiles";
    public static String mails = "mails";
    public static String userType = "usertype";

    //password
    public static String newPass = "newpass";
    public static String oldPass = "oldpass";

    /**
     * qses, qs, ans and anses differ only by letters; each is its own key.
     */
    public static String qses = "qses";
    public static String qs = "qs";
    public static String ans = "ans";
    public static String correct = "correct";

    public static String anses = "anses";
    public static String qsId = "qsid";

    public static String cards = "cards";
    public static String cardData = "carddata";
    /**
     * ALIAS copies this value and EMAIL holds the same literal, so three fields name one key.
     */
    public static String alias = "alias";
    /**
     * CARD_ID, KEY_CARDID and CARD_FILE_ID copy this value.
     */
    public static String cardId = "cardid";
    public static String link = "link";
    public static String cardIds = "cardids";
    public static String srcCardId = "srccardid";
    public static String cardImage = "cardimage";
    public static String side = "side";
    public static String sides = "sides";
    public static String sideNo = "sideno";
    public static String pageNo = "pageno";
    /**
     * SOURCE and SOURCE_TYPE copy this value.
     */
    public static String source = "source";
    public static String cardType = "cardtype";
    public static String inputTime = "inputtime";
    public static String status = "status";
    public static String flag = "flag";

    public static String itemId = "itemid";
    public static String bigData = "bigdata";
    public static String bigDataId = "bigdataid";

    public static String startTime = "starttime";
    public static String endTime = "endtime";
    /**
     * The value, not the field name, is the key; here and in additionInfo and preCardId the
     * spelling of the value departs from the name, so a key typed by hand must copy the value
     * letter for letter.
     */
    public static String acceptInfo = "accepinfo";
    public static String sendTime = "sendtime";
    public static String validTime = "validtime";

    /**
     * These values are bare digit strings, identical to the field suffixes.
     */
    public static String type10 = "10";
    public static String type11 = "11";
    public static String type12 = "12";
    public static String rot = "rot";
    public static String paid = "paid";
    public static String foldId = "foldid";
    public static String like = "like";
    public static String receiveTime = "receivetime";
    public static String replyTime = "replytime";
    /**
     * TEXT below holds the same literal, "pcardid".
     */
    public static String pCardId = "pcardid";

    public static String remark = "remark";
    public static String remarks = "remarks";
    public static String remarkType = "remarktype";
    public static String content = "content";
    public static String contentType = "contenttype";
    public static String remarkId = "remarkid";
    /**
     * ITEMS below holds the same literal, "remarkids".
     */
    public static String remarkIds = "remarkids";
    public static String remarkTime = "remarktime";

    public static String addition = "addition";
    public static String additionInfo = "addtioninfo";
    public static String paids = "paids";
    public static String setTime = "settime";

    public static String type101 = "101";
    public static String type101Py = "101py";
    public static String type102 = "102";

    /**
     * The s prefix keeps these apart from type101 and type102, whose values are the bare digits.
     */
    public static String status101 = "s101";
    public static String status102 = "s102";

    public static String action = "action";
    public static String actions = "actions";
    public static String text = "text";
    public static String image = "image";

    public static String folds = "folds";
    public static String foldName = "foldname";
    public static String cardCount = "cardcount";

    public static String shareSrcId = "sharesrcid";
    public static String srcType = "srctype";
    public static String shareRcvId = "sharercvid";
    public static String rcvType = "rcvtype";

    public static String shares = "shares";

    /**
     * The src, rcv, o and a prefixes keep each 101 or 102 key distinct from the others and from
     * the bare digits.
     */
    public static String src101 = "src101";
    public static String src102 = "src102";
    public static String rcv101 = "rcv101";
    public static String rcv102 = "rcv102";
    public static String srcFoldName = "srcfoldname";
    public static String rcvFoldName = "rcvfoldname";

    public static String shareSrcs = "sharesrcs";

    public static String introId = "introid";
    public static String introCard0 = "intrcard0";
    public static String introCard1 = "intrcard1";
    public static String reqCard = "reqcard";
    public static String introRedCard = "intredcard";
    public static String introDate = "intrdate";
    public static String newCount = "newcount";

    /**
     * This value is "intcardid", not the "intrcard" stem of introCard0 and introCard1, so these
     * are separate keys.
     */
    public static String introCardId = "intcardid";
    public static String introRedCardId = "intredcardid";
    public static String introRedAid = "intredaid";
    public static String reqCardId = "reqcardid";
    public static String reqCardIds = "reqcardids";


    public static String introWords = "introwords";

    public static String time = "time";

    public static String temp = "temp";
    public static String tempId = "tempid";
    public static String tempData = "tempdata";
    public static String tempType = "temptype";
    public static String tempClass = "tempclass";

    /**
     * This is the string "0", not the number zero; comparing it to an int needs a conversion.
     */
    public static String zeroValue = "0";

    public static String tCount = "tcount";
    public static String photoTime = "phototime";

    public static String contact = "contact";
    public static String contactCount = "contactcount";

    /**
     * ids differs from id, and chatIds from chatId; each is a separate key.
     */
    public static String ids = "ids";
    public static String chats = "chats";
    public static String chatId = "chatid";
    public static String chatIds = "chatids";
    public static String senderId = "senderid";
    /**
     * Same string as senderUserId above, so the two are one key.
     */
    public static String chatSenderUserId = "senderuserid";

    public static String generalId = "generalid";
    public static String chatDate = "chatdate";
    public static String chatType = "chattype";
    public static String chatObj = "chatobj";
    public static String oCardId = "ocardid";
    public static String oChat = "ochat";
    public static String o101 = "o101";
    public static String o102 = "o102";

    public static String lastTime = "lasttime";
    public static String exLastTime = "exlasttime";
    /**
     * countPerPage, myCount, exCount and chatCount are separate keys from count and from COUNT,
     * which copies count.
     */
    public static String countPerPage = "countperpage";
    public static String myCount = "mycount";
    public static String exCount = "excount";
    public static String chatCount = "chatcount";

    public static String url = "url";
    public static String updateContent = "updatecontent";

    public static String range = "range";

    /**
     * port and msgPort, and host and msgHost, are separate keys.
     */
    public static String port = "port";
    public static String host = "host";
    public static String ip = "ip";
    public static String msgPort = "msgport";
    public static String msgHost = "msghost";
    public static String imageUrl = "imageurl";
    public static String miUrl = "miurl";
    public static String updateUrl = "updateurl";
    public static String fontUrl = "fonturl";
    public static String webUrl = "weburl";
    public static String exhibUrl = "exhiburl";
    public static String productUrl = "producturl";
    public static String sortType = "sorttype";
    /**
     * STATUS below holds the same literal, "autoreply".
     */
    public static String autoReply = "autoreply";
    public static String currentTime = "currenttime";
    public static String freshClass = "freshclass";
    public static String pFoldId = "pfoldid";

    public static String sort = "sort";
    public static String createDate = "createdate";
    /**
     * fontId below holds the same string, "id".
     */
    public static String id = "id";
    public static String id1 = "id1";
    public static String id2 = "id2";
    public static String exId = "exid";

    public static String exIds = "exids";
    public static String preCardId = "precarid";

    public static String items = "items";
    public static String images = "images";
    public static String bigDatas = "bigdatas";
    public static String displayType = "displaytype";
    public static String itemType = "itemtype";
    public static String itemValue = "itemvalue";
    public static String parentItemId = "parentitemid";
    public static String attri = "attri";

    public static String allPy = "allpy";
    public static String firstPy = "firstpy";
    public static String allPinHz = "allpinhz";
    public static String attr = "attr";
    /**
     * fontData holds the same literal, and PHOTO_LIST copies this value.
     */
    public static String data = "data";

    public static String peerCardId = "peercardid";
    public static String peerLastTime = "peerlasttime";
    public static String exDate = "exdate";
    public static String acceptAid = "acceptaid";
    public static String viewProfile = "viewprofile";

    /**
     * peer user id
     */
    public static String peerUserId = "peeruserid";
    public static String noSpaceValue = "nospacevalue";

    public static String regSrc = "regsrc";

    public static String sends = "sends";
    public static String a101 = "a101";
    public static String a102 = "a102";

    //font
    public static String fontName = "fontname";
    public static String fontHead = "fonthead";

    public static String fonts = "fonts";
    public static String words = "words";
    public static String fontId = "id";
    public static String fontData = "data";
    public static String getFontInfo = "getfontinfo";
    public static String localName = "localname";

    /**
     * TOTAL and ENTRIES below hold these same literals, "signcount" and "signs".
     */
    public static String signCount = "signcount";
    public static String signs = "signs";
    public static String signName = "signname";
    public static String signTime = "signtime";

    public static String result = "result";

    public static String vpi = "vpi";

    public static String autoSend = "autosend";

    /**
     * msgStr is "msgstr", a separate key from MSG_TEXT, which copies content.
     */
    public static String msgStr = "msgstr";

    /**
     * Keys under the names the chat socket, the card requests and the screens' intents use. Keys
     * that meet in one place share their string: the text a sender writes (MSG_TEXT) is what the
     * receivers read (SENDER, KEY_CONTENT), and the type of a broadcast is read as type.
     */
    public static String CARD_ID = cardId;
    /**
     * Order matters here: a static initializer may refer by simple name only to fields declared
     * above it, so each source field must stay above its copies.
     */
    public static String CARD_IDS = cardIds;
    public static String KEY_CARDID = cardId;
    public static String USER_ID = userId;
    public static String ALIAS = alias;
    public static String COUNT = count;
    public static String MOBILE = mobile;
    public static String REMARK = remark;
    public static String SOURCE = source;
    public static String URL = url;
    public static String TYPE = type;
    public static String EXTRA_TYPE = type;
    public static String KEY_TYPE = type;
    public static String KEY_STATUS = status;
    /**
     * These are written as literals, not copies, so editing the value of an earlier field in the
     * source changes the copies but not these; CARD_FLAG would stay "type" even if type were given
     * another string.
     */
    public static String FONT_NAME = "aid";
    public static String EMAIL = "alias";
    public static String TARGET_ID = "carddata";
    public static String CARD_FLAG = "type";
    public static String STATUS = "autoreply";
    public static String TOTAL = "signcount";
    public static String ENTRIES = "signs";
    public static String ITEMS = "remarkids";
    public static String TEXT = "pcardid";
    public static String RES_ID = "resid";
    /**
     * QUERY_RESULT holds "url", the same key as url and URL.
     */
    public static String QUERY_RESULT = "url";
    /**
     * "phones" is a key of its own, distinct from PHONE below.
     */
    public static String LOOKUP_VALUES = "phones";
    public static String MSG_TEXT = content;
    public static String SENDER = content;
    public static String KEY_CONTENT = content;
    /**
     * STATE and KEY_STATE share one string, as do BOOK_ID and KEY_BOOK_ID below.
     */
    public static String STATE = "state";
    public static String KEY_STATE = "state";
    public static String FILE_NAME = "filename";
    public static String BOOK_ID = "bookid";
    public static String KEY_BOOK_ID = "bookid";
    public static String KEY_MARK = "mark";
    public static String FILE_ID = "fileid";
    public static String DESCRIPTION = "description";
    public static String CARD_FILE_ID = cardId;
    public static String GROUP_TYPE = "grouptype";
    public static String LABEL = "label";
    public static String NOTE = "note";
    public static String PHONE = "phone";
    /**
     * "haveimg" is a separate key from rot.
     */
    public static String ROTATE = "haveimg";
    public static String STAR_LEVEL = "starlevel";
    public static String PHOTO_LIST = data;
    public static String SOURCE_TYPE = source;
    /**
     * USER_STATUS copies userNo, so its key is "userno".
     */
    public static String USER_STATUS = userNo;
    public static String TARGET_NAME = "targetname";
    public static String cameraMode = "cameramode";
    /**
     * The strings of hint, job and title below match no earlier field.
     */
    public static String hint = "hint";
    public static String job = "job";
    public static String listType = "listtype";
    public static String returnList = "returnList";
    public static String sortKey = "sortkey";
    public static String stateCode = "statecode";
    public static String title = "title";

}
