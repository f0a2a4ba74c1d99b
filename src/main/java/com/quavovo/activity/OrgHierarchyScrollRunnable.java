/*
 * Runnable that scrolls treeScroll horizontally by its own measured width, bringing the right end
 * of the tree into view.
 */
package com.quavovo.activity;

class OrgHierarchyScrollRunnable implements Runnable {
    final OrgHierarchyActivity activity;

    OrgHierarchyScrollRunnable(OrgHierarchyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.treeScroll.scrollTo( activity.treeScroll.getMeasuredWidth(), 0);
    }
}
