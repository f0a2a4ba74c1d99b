/*
 * Runs a paged keyword query through ProductListTask and returns the first result item as payload,
 * with the keyword as result. equals and hashCode cover position, page index, page size, sequence,
 * version, flags and keyword. getParamValue returns that hash, so two tasks with equal query
 * fields give the same parameter value. On a nonzero return code the payload and result are left
 * as they were, and exceptions are printed and swallowed.
 */
package com.quavovo.l.detail;

import com.quavovo.k.b.product.ProductListTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ItemQueryTask extends BaseTask {

    /**
     * The constructor does not set position, sequence, version or flags, but they still count in
     * equals and hashCode; they start at -1, -1, -1 and 2.
     */
    public int position = -1;
    public int pageIndex = 1;
    public int pageSize = 5;

    public String keyword;

    public int sequence = -1;
    public int version = -1;

    public int flags = 2;

    public ItemQueryTask(int pageIndex, int pageSize, String keyword) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    public int hashCode() {
        // Uses the usual fold with multiplier 31 over every field that equals compares; a null
        // keyword adds 0.
        int result = 1;
        result = 31 * result + position;
        result = 31 * result + pageIndex;
        result = 31 * result + pageSize;
        result = 31 * result + sequence;
        result = 31 * result + version;
        result = 31 * result + flags;
        result = 31 * result + (keyword == null ? 0 : keyword.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ItemQueryTask other = (ItemQueryTask) obj;
        if (position != other.position)
            return false;
        if (pageIndex != other.pageIndex)
            return false;
        if (pageSize != other.pageSize)
            return false;
        if (sequence != other.sequence)
            return false;
        if (version != other.version)
            return false;
        if (flags != other.flags)
            return false;
        // Two null keywords count as equal; otherwise String.equals decides, which matches how
        // hashCode treats the keyword.
        if (keyword == null) {
            if (other.keyword != null)
                return false;
        } else if (!keyword.equals(other.keyword))
            return false;
        return true;
    }

    @Override
    protected int getParamValue() {
        return this.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1502;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        // 向服务器发送请求
        ProductListTask task = new ProductListTask(this.pageIndex, this.pageSize, this.keyword);
        int returnCode = task.execute();
        if (returnCode == 0) {
            try {
                // The payload is set before the result, so if getResult or getFirstData throws,
                // neither is set; the return code is still recorded below.
                this.taskData.setPayload(task.getResult().getFirstData());
                this.taskData.setResult(this.keyword);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.taskData.setReturnCode(returnCode);
        return this.taskData;
    }

}
