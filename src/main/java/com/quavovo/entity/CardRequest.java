/*
 * Carries the query parameters for a card request on top of Request: page number, range,
 * identifiers, fold, a time window, flags, search text and sort type, plus a free-form string map.
 * It overrides Request's page and time accessors so that they read and write the fields declared
 * here, and every value is stored as given.
 */
package com.quavovo.entity;

import java.util.HashMap;
import java.util.Map;

public class CardRequest extends Request {
    private int iPageno = 0;// 页码
    /**
     * Range starts at 3, every other number at 0 and every string empty.
     */
    private int iRange = 3;// 查询范围
    private String sPaid = "";
    private String sPcardid = "";
    private String sFoldid = "";// 分组标识
    private int iFoldType = 0;// 分组类型
    private long lStarttime = 0;// 开始时间
    private long lEndtime = 0;// 结束时间
    private int iFlag = 0;// 查询选项
    private String sLike = "";
    private String s101 = "";
    private String s102 = "";
    private int iSorttype = 0;// 排序方式
    /**
     * The map starts empty; getMap returns the live map, so callers add entries directly, and
     * setMap can replace it, null included.
     */
    private Map<String, String> map = new HashMap<String, String>();

    /**
     * Because of the override, code holding a Request reference also reads and writes this class's
     * own iPageno field.
     */
    @Override
    public int getiPageno() {
        return iPageno;
    }

    @Override
    public void setiPageno(int iPageno) {
        this.iPageno = iPageno;
    }

    public int getiRange() {
        return iRange;
    }

    public void setiRange(int iRange) {
        this.iRange = iRange;
    }

    public String getsPaid() {
        return sPaid;
    }

    public void setsPaid(String sPaid) {
        this.sPaid = sPaid;
    }

    public String getsPcardid() {
        return sPcardid;
    }

    public void setsPcardid(String sPcardid) {
        this.sPcardid = sPcardid;
    }

    public String getsFoldid() {
        return sFoldid;
    }

    public void setsFoldid(String sFoldid) {
        this.sFoldid = sFoldid;
    }

    public int getiFoldType() {
        return iFoldType;
    }

    public void setiFoldType(int iFoldType) {
        this.iFoldType = iFoldType;
    }

    /**
     * Both time bounds are plain longs, with no check that the start comes before the end.
     */
    @Override
    public long getlStarttime() {
        return lStarttime;
    }

    @Override
    public void setlStarttime(long lStarttime) {
        this.lStarttime = lStarttime;
    }

    @Override
    public long getlEndtime() {
        return lEndtime;
    }

    @Override
    public void setlEndtime(long lEndtime) {
        this.lEndtime = lEndtime;
    }

    public int getiFlag() {
        return iFlag;
    }

    public void setiFlag(int iFlag) {
        this.iFlag = iFlag;
    }

    public String getsLike() {
        return sLike;
    }

    public void setsLike(String sLike) {
        this.sLike = sLike;
    }

    public String getS101() {
        return s101;
    }

    public void setS101(String s101) {
        this.s101 = s101;
    }

    public String getS102() {
        return s102;
    }

    public void setS102(String s102) {
        this.s102 = s102;
    }

    public int getiSorttype() {
        return iSorttype;
    }

    public void setiSorttype(int iSorttype) {
        this.iSorttype = iSorttype;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

}
