/*
 * Page index, page total and title for paged content, each read and written through plain
 * accessors.
 */
package com.quavovo.model;

public class ScrollState implements java.io.Serializable {
    /**
     * Index and total are independent ints; nothing here keeps the index below the total.
     */
    private int pageIndex;
    private int pageTotal;
    private String title;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
