package com.manager.task.constant;

/**
 * 参数key
 */
public class ExtendedParamKeys extends ParamKeys {

    /** The alias and remark a card screen hands back are read as ALIAS and REMARK. */
    public static String CARD_ALIAS = alias;
    public static String CARD_REMARK = remark;
    public static String CARD_NAME = "cardname";
    public static String NAME = name;
    public static String photoAction = "photoaction";
    public static String sInviteCode = "invitecode";
    public static String selectType = "selecttype";
    public static String sourceKey = "sourcekey";

}
