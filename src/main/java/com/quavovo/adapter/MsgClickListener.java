/*
 * Posts an ObjectEvent with code 509, carrying the row's card captured at bind time, to the
 * default EventBus on each tap of the message button.
 */
package com.quavovo.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.model.CardDetail;

/**名片夹部分按键监听*/
//互动信息
class MsgClickListener implements View.OnClickListener {
    final ExcardAdapter adapter;
    /**
     * Captured at each bind, so a recycled row's new listener carries the new card.
     */
    private final CardDetail item;

    MsgClickListener(ExcardAdapter adapter, CardDetail item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        //提交互动信息事件与实体
        EventBus.getDefault().post(new ObjectEvent(
                509, item));
    }
}
