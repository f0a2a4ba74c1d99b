/*
 * Carries the inputs of a share query: a card owner id, two filter strings and a page number. Each
 * is read and written through a plain getter and setter.
 */
package com.quavovo.entity;

public class ShareRequest {
	/**返回：收藏域；查询：指定用户的收藏名片*/
	private String sPaid = "";
	/**查询：指定收藏类型，取值如下：
	空值，表示模糊查询，查询收藏域、短信域以及详细描述域
	"mz"：发件人。*/
	private String s101 = "";
	/**查询：指定收藏变量，注意：该变量需要登录用户的加密口令才能进行解密。
	附件：筹维指定 s101 的取值*/
	private String s102 = "";
	/**页码 **/
	private int iPageno = 0;
	/**
	 * Returns the empty string, not null, until a setter stores something else.
	 */
	public String getsPaid() {
		return sPaid;
	}
	public void setsPaid(String sPaid) {
		this.sPaid = sPaid;
	}
	public String gets101() {
		return s101;
	}
	public void sets101(String s101) {
		this.s101 = s101;
	}
	public String gets102() {
		return s102;
	}
	public void sets102(String s102) {
		this.s102 = s102;
	}
	public int getiPageno() {
		return iPageno;
	}
	public void setiPageno(int iPageno) {
		this.iPageno = iPageno;
	}
}
