/*
 * Holds one user's change flags for several kinds of card data, with one update field and one
 * delete field per kind. It also supplies fixed class codes for each kind through static getters.
 * Each of the seven update codes is its delete code plus 100, so MyUpdate is 101 and MyDelete is
 * 1, and CardattrUpdate is 107 and CardattrDelete is 7. The instance flags and the static codes
 * are not linked by any code here; callers pair them by kind.
 */
package com.quavovo.entity;

/**
 * 数据更新状态
 */
public class FreshStatus {

	/**
	 * Starts as an empty string rather than null, so reading the owner id before it is set still
	 * gives a usable string.
	 */
	public String sUserId = "";                // 更新状态拥有者id
	/**
	 * Every status field starts at -1 and keeps that value until a setter or a direct field write
	 * changes it; callers comparing against 0 or a positive code will not match a fresh object.
	 */
	public int statusMyUpdate = -1;            // 名片夹有变动，增加或更新
	public int statusMyDelete = -1;            // 名片夹有变动，删除
	public int statusCuiliangUpdate = -1;      // 名片糟粮有变动
	public int statusCuiliangDelete = -1;
	public int statusExchangeUpdate = -1;      // 名片交换有变动
	public int statusExchangeDelete = -1;
	public int statusRemarkUpdate = -1;        // 备注有变动
	public int statusRemarkDelete = -1;
	public int statusFoldUpdate = -1;          // 名片夹文件夹有变动
	public int statusFoldDelete = -1;
	public int statusFoldConfigUpdate = -1;    // 名片夹排列有变动
	public int statusFoldConfigDelete = -1;
	public int statusCardAttrUpdate = -1;		// 名片属性
	public int statusCardAttrDelete = -1;

	/**
	 * Does nothing itself; all defaults come from the field initializers above, which run before
	 * this body.
	 */
	public FreshStatus() {

	}

	/**
	 * Returns the field as stored, which may be null if it was set to null.
	 */
	public String getsUserId() {
		return sUserId;
	}

	public void setsUserId(String sUserId) {
		this.sUserId = sUserId;
	}

	public int getStatusMyUpdate() {
		return statusMyUpdate;
	}

	public void setStatusMyUpdate(int statusMyUpdate) {
		this.statusMyUpdate = statusMyUpdate;
	}

	public int getStatusMyDelete() {
		return statusMyDelete;
	}

	public void setStatusMyDelete(int statusMyDelete) {
		this.statusMyDelete = statusMyDelete;
	}

	public int getStatusCuiliangUpdate() {
		return statusCuiliangUpdate;
	}

	public void setStatusCuiliangUpdate(int statusCuiliangUpdate) {
		this.statusCuiliangUpdate = statusCuiliangUpdate;
	}

	public int getStatusCuiliangDelete() {
		return statusCuiliangDelete;
	}

	public void setStatusCuiliangDelete(int statusCuiliangDelete) {
		this.statusCuiliangDelete = statusCuiliangDelete;
	}

	public int getStatusExchangeUpdate() {
		return statusExchangeUpdate;
	}

	public void setStatusExchangeUpdate(int statusExchangeUpdate) {
		this.statusExchangeUpdate = statusExchangeUpdate;
	}

	public int getStatusExchangeDelete() {
		return statusExchangeDelete;
	}

	public void setStatusExchangeDelete(int statusExchangeDelete) {
		this.statusExchangeDelete = statusExchangeDelete;
	}

	public int getStatusRemarkUpdate() {
		return statusRemarkUpdate;
	}

	public void setStatusRemarkUpdate(int statusRemarkUpdate) {
		this.statusRemarkUpdate = statusRemarkUpdate;
	}

	public int getStatusRemarkDelete() {
		return statusRemarkDelete;
	}

	public void setStatusRemarkDelete(int statusRemarkDelete) {
		this.statusRemarkDelete = statusRemarkDelete;
	}

	public int getStatusFoldUpdate() {
		return statusFoldUpdate;
	}

	public void setStatusFoldUpdate(int statusFoldUpdate) {
		this.statusFoldUpdate = statusFoldUpdate;
	}

	public int getStatusFoldDelete() {
		return statusFoldDelete;
	}

	public void setStatusFoldDelete(int statusFoldDelete) {
		this.statusFoldDelete = statusFoldDelete;
	}

	public int getStatusFoldConfigUpdate() {
		return statusFoldConfigUpdate;
	}

	public void setStatusFoldConfigUpdate(int statusFoldConfigUpdate) {
		this.statusFoldConfigUpdate = statusFoldConfigUpdate;
	}

	public int getStatusFoldConfigDelete() {
		return statusFoldConfigDelete;
	}

	public void setStatusFoldConfigDelete(int statusFoldConfigDelete) {
		this.statusFoldConfigDelete = statusFoldConfigDelete;
	}

	public int getStatusCardAttrUpdate() {
		return statusCardAttrUpdate;
	}

	public void setStatusCardAttrUpdate(int statusCardAttrUpdate) {
		this.statusCardAttrUpdate = statusCardAttrUpdate;
	}

	public int getStatusCardAttrDelete() {
		return statusCardAttrDelete;
	}

	public void setStatusCardAttrDelete(int statusCardAttrDelete) {
		this.statusCardAttrDelete = statusCardAttrDelete;
	}

	// 数据交换更新
	public static int getFreshclassMyUpdate() {
		// The update codes run from 101 to 107 in the same order as the delete codes 1 to 7, so
		// the two sets never overlap.
		return 101;
	}
	
	/**
	 * Delete codes are small integers from 1 to 7, one per data kind, in the same order as the
	 * fields.
	 */
	public static int getFreshclassMyDelete() {
		return 1;
	}

	public static int getFreshclassCuiliangUpdate() {
		return 102;
	}
	
	public static int getFreshclassCuiliangDelete() {
		return 2;
	}
	
	public static int getFreshclassExchangeUpdate() {
		return 103;
	}
	
	public static int getFreshclassExchangeDelete() {
		return 3;
	}
	
	public static int getFreshclassRemarkUpdate() {
		return 104;
	}
	
	public static int getFreshclassRemarkDelete() {
		return 4;
	}
	
	public static int getFreshclassFoldUpdate() {
		return 105;
	}
	
	public static int getFreshclassFoldDelete() {
		return 5;
	}
	
	public static int getFreshclassFoldconfigUpdate() {
		return 106;
	}
	
	public static int getFreshclassFoldconfigDelete() {
		return 6;
	}
	
	/**
	 * The last pair, 107 and 7, matches the card attribute fields; a new kind would need its own
	 * unused code in each range.
	 */
	public static int getFreshclassCardattrUpdate() {
		return 107;
	}
	
	public static int getFreshclassCardattrDelete() {
		return 7;
	}
}
