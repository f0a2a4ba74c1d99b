/*
 * Paging state: the current page number, page size, page count and a title, each read and written
 * through plain accessors.
 */
package com.quavovo.model;

public class Pagination implements java.io.Serializable {
    /**
     * Nothing here ties pageNo to pageCount or checks that pageSize is positive, so callers keep
     * these values consistent themselves.
     */
    private int pageNo;
    private String pageTitle;
    private int pageSize;
    private int pageCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
