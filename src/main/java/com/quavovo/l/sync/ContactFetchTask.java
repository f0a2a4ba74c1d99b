/*
 * Loads a card's detail for its job key, either freshly from the server or from the local
 * DetailTask store. Mode 0 goes to the server when the card's remote id differs from DataHelper's
 * stored value for the job or its sync status is not 3, and reads locally otherwise. Mode 1 is
 * local and mode 2 is server. A server fetch that returns 0 saves the first result item into
 * DetailTask and then reloads it, so both paths return what the store holds. The task always
 * reports 0, and the payload stays null when a server fetch fails.
 */
package com.quavovo.l.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ResultList;
import com.quavovo.k.b.sync.CardDetailTask;
import com.quavovo.request.item.DetailTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

public class ContactFetchTask extends BaseTask {

    public ContactFetchTask(CardDetail mCardDetail, int type) {
        super();
        this.mCardDetail = mCardDetail;
        // The job key is copied once here, so later changes to the card's job are not seen by this
        // task.
        this.mJob = mCardDetail.getJob();
        this.mType = type;
    }

    @Override
    public void onUpdate(int count, int position) {

    }

    private CardDetailTask mCardDetailRequest;
    private CardDetail mCardDetail;
    private DetailTask mCardDetailStore;
    private ResultList mResultList;
    private int mResultCode;
    private String mJob = "";
    private Object mObj = null;
    private int mType = 0;

    @Override
    public TaskData buildData(TaskHandle handle) {
        switch (mType) {
            case 0:
                int update = QuavovoApplication.getDatabase().getSyncStatus(mJob);
                if (mCardDetail.getRemoteId() != DataHelper.getLongValue(mJob) || update != 3) {
                    loadFromServer();
                } else {
                    loadFromLocal();
                }
                break;
            case 1:
                loadFromLocal();
                break;
            case 2:
                loadFromServer();
                break;
            default:
                break;
        }

        taskData.setReturnCode(0);
        taskData.setPayload(mObj);
        return taskData;
    }

    private void loadFromServer() {
        mCardDetailRequest = new CardDetailTask(mJob);
        // The server code is kept in mResultCode but not reported, since buildData always sets 0.
        mResultCode = mCardDetailRequest.execute();
        if (mResultCode == 0) {
            mResultList = mCardDetailRequest.getResult();
            mCardDetailStore = new DetailTask(mJob);
            mCardDetailStore.saveResult(mResultList.getFirstData());
            mObj = mCardDetailStore.loadData();
        }
    }

    private void loadFromLocal() {
        mCardDetailStore = new DetailTask(mJob);
        mObj = mCardDetailStore.loadData();
    }

    @Override
    public int getParamValue() {
        // The parameter value comes from CardDetail.hashCode, so a null card fails already in the
        // constructor.
        return mCardDetail.hashCode();
    }

    @Override
    public int getDefaultId() {
        return 1087;
    }
}
