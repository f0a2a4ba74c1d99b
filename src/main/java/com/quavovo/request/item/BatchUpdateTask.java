/*
 * Deletes a batch of local records chosen by action, using each entry's title as the id. Actions 1
 * to 3 delete cards, cards with received cards, or contacts, then post an ActionEvent on the
 * default EventBus when the batch was non-empty. Actions 4 to 6 delete groups, folders or remarks
 * and post no event. Every call ends by saving an OperationResult that records the account code,
 * the action and the batch's update time.
 */
package com.quavovo.request.item;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model.EntryGroup;
import com.quavovo.model.GroupEntry;
import com.quavovo.model.OperationResult;
import com.quavovo.navigation.BaseTask;

import java.util.ArrayList;
import java.util.Iterator;

import de.greenrobot.event.EventBus;

public class BatchUpdateTask extends BaseTask {
    /**
     * Any value outside 1 to 6 deletes nothing yet still records the sync result.
     */
    int action;
    EntryGroup batch;
    /**
     * Set when the batch has entries; it gates only the events of actions 1 to 3.
     */
    private boolean changed;

    public BatchUpdateTask(int action, EntryGroup batch) {
        this.action = action;
        this.batch = batch;
    }

    /**
     * The object argument is ignored: the batch given to the constructor drives the work, and 0 is
     * always returned.
     */
    public int saveResult(Object object) {
        ArrayList<GroupEntry> list = this.batch.getEntries();
        if (list.size() > 0 && list != null) {
            this.changed = true;
        }

        Iterator iterator;
        GroupEntry item;
        String quavovoId;
        switch(this.action) {
            case 1:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    QuavovoApplication.getDatabase().deleteCard(quavovoId);
                }

                if (this.changed) {
                    // Action 1 reports the deletion as Actor.SELF, while 2 and 3 report
                    // Actor.OTHER.
                    EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.DELETE));
                }
                break;
            case 2:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    // Both deleteCard and deleteReceivedCard run for the same id.
                    QuavovoApplication.getDatabase().deleteCard(quavovoId);
                    QuavovoApplication.getDatabase().deleteReceivedCard(quavovoId);
                }

                if (this.changed) {
                    EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.DELETE));
                }
                break;
            case 3:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    QuavovoApplication.getDatabase().deleteContact(quavovoId);
                }

                if (this.changed) {
                    EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.DELETE));
                }
                break;
            case 4:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    QuavovoApplication.getDatabase().deleteGroup(quavovoId);
                }
                break;
            case 5:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    QuavovoApplication.getDatabase().deleteFolder(quavovoId);
                }
                break;
            case 6:
                iterator = list.iterator();

                while(iterator.hasNext()) {
                    item = (GroupEntry)iterator.next();
                    quavovoId = item.title;
                    QuavovoApplication.getDatabase().deleteRemark(quavovoId);
                }
        }

        OperationResult result = new OperationResult();
        // The code comes from the current account's getFontFamily, count holds the action number
        // and time the batch's update time; e.g. action 2 on a batch updated at T saves count 2
        // and time T.
        result.setCode(DataHelper.getCurrentAccount().getFontFamily());
        result.setCount(this.action);
        result.setTimeMillis(this.batch.getUpdated());
        QuavovoApplication.getDatabase().saveSyncResult(result);
        return 0;
    }
}
