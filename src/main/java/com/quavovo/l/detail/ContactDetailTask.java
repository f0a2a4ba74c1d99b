/*
 * Fetches one item's page data by id through ProductPageTask and, only on return code 0, stores
 * its contents in the application database. The request's first result item is cast to
 * MessageBatch. A positive timestamp is saved as an operation record under the current account key
 * with count 108. The batch items are then saved and sync flag 1058 is set. Any exception in these
 * steps is printed and swallowed, and the request's return code is copied into taskData in every
 * case.
 */
package com.quavovo.l.detail;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.MessageBatch;
import com.quavovo.model.OperationResult;
import com.quavovo.k.b.product.ProductPageTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactDetailTask extends BaseTask {
    /**
     * Item id sent to ProductPageTask; its low 32 bits also serve as the task's parameter value.
     */
    private long id = 0;

    public ContactDetailTask(long id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The narrowing cast keeps only the low 32 bits, so ids that differ only above bit 31 give
        // the same value; for example, 4294967297 gives 1.
        return (int) this.id;
    }

    @Override
    protected int getParamValue() {
        return hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1503;
    }

    @Override
    public TaskData buildData(TaskHandle handle) {
        // 向服务器发送请求
        ProductPageTask productPageTask = new ProductPageTask(this.id);
        int returnCode = productPageTask.execute();

        if (returnCode == 0) {
            try {
                MessageBatch messageBatch = (MessageBatch) productPageTask.getResult().getFirstData();
                // 如果还有数据要同步,把最后一次同步时间更新一次
                long timestamp = Long.valueOf(messageBatch.timestamp);
                // A timestamp of zero or less skips the operation record, but the items are still
                // saved and the flag is still set.
                if (timestamp > 0) {
                    OperationResult operationResult = new OperationResult();
                    operationResult.setCode(DataHelper.getCurrentAccount().getKey());
                    operationResult.setCount(108);
                    operationResult.setTimeMillis(timestamp);
                    QuavovoApplication.getDatabase().saveOperation(operationResult);
                }
                QuavovoApplication.getDatabase().saveItems(messageBatch.items);
                QuavovoApplication.getDatabase().setSyncFlag(1058);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.taskData.setReturnCode(returnCode);
        return this.taskData;
    }

}
