/*
 * Carries one sync request: a refresh class, a start and end time, a page number, a per-page count
 * and a card id. equals and hashCode cover all six fields, so requests built with the same values
 * match as map or set keys. Changing a field after insertion changes the hash the collection
 * stored it under.
 */
package com.quavovo.entity;

/**
 * 同步请求请求包体
 *
 */
public class SyncRequest 
{
	private int iFreshclass = 0;
	private long lStarttime = 0;
	private long lEndtime = 0;
	private int iPageno = 0;
	private int iCountperpage = 0;
	private String sCardid = "";
	/**
	 * Starts at 1, then for each field multiplies by 31 and adds that field's hash. Each long is
	 * folded by XOR of its high and low 32 bits, so lEndtime 0x100000001 contributes 1 ^ 1 = 0.
	 */
	public int hashCode() 
	{
        final int prime = 31;
        int result = 1;
        result = prime * result + iCountperpage;
        result = prime * result + iFreshclass;
        result = prime * result + iPageno;
        result = prime * result + (int) (lEndtime ^ (lEndtime >>> 32));
        result = prime * result + (int) (lStarttime ^ (lStarttime >>> 32));
        // A null card id hashes as 0, which matches equals treating two nulls as equal.
        result = prime * result + ((sCardid == null) ? 0 : sCardid.hashCode());
        return result;
    }
	public boolean equals(Object obj) 
	{
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a subclass instance never equals a plain SyncRequest.
        if (getClass() != obj.getClass())
            return false;
        SyncRequest other = (SyncRequest) obj;

        if (iCountperpage != other.iCountperpage)
            return false;
        if (iFreshclass != other.iFreshclass)
            return false;
        if (iPageno != other.iPageno)
            return false;
        if (lEndtime != other.lEndtime)
            return false;
        if (lStarttime != other.lStarttime)
            return false;
        if (sCardid == null)
        {
            if (other.sCardid != null)
                return false;
        }
        else if (!sCardid.equals(other.sCardid))
            return false;
        return true;
    }
	
	public int getiFreshclass() {
		return iFreshclass;
	}
	public void setiFreshclass(int iFreshclass) {
		this.iFreshclass = iFreshclass;
	}
	public long getlStarttime() {
		return lStarttime;
	}
	public void setlStarttime(long lStarttime) {
		this.lStarttime = lStarttime;
	}
	public long getlEndtime() {
		return lEndtime;
	}
	public void setlEndtime(long lEndtime) {
		this.lEndtime = lEndtime;
	}
	public int getiPageno() {
		return iPageno;
	}
	public void setiPageno(int iPageno) {
		this.iPageno = iPageno;
	}
	public int getiCountperpage() {
		return iCountperpage;
	}
	public void setiCountperpage(int iCountperpage) {
		this.iCountperpage = iCountperpage;
	}
	public String getsCardid() {
		return sCardid;
	}
	public void setsCardid(String sCardid) {
		this.sCardid = sCardid;
	}
}
