/*
 * Base fragment that connects each screen to the event bus, page analytics and its host activity.
 * It is registered with the default EventBus from onCreate until onDestroy, and events arrive in
 * onEventMainThread, which subclasses override. onResume and onPause report page start and page
 * end under the subclass's simple class name.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavovo.activity.BaseActivity;
import com.quavovo.event.payload.Event;
import com.quavovo.util.CustomBase;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, TaskDataCallback {


    /**
     * Holds the layout once a subclass inflates it, and is null before that.
     */
    protected View rootView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setData(int type, TaskData result) {
        // Drops the result once the fragment is detached. Otherwise the host must be a
        // BaseActivity, or the cast throws.
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).setData(type, result);

    }

    public void showToast(int rid){
        if(getActivity()!=null)
            ((BaseActivity)getActivity()).toast(rid);
    }

    @Override
    public void onResume() {
        super.onResume();

        com.umeng.analytics.MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Event event){
        CustomBase.logDebug("##Fragment event="+event.getClass().getSimpleName()+",class="+getClass().getSimpleName());
    }
}
