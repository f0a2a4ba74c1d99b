/*
 * Shows a paged list of supplies read from the local database, with pull-to-refresh that asks
 * TaskDispatcher for new data. page starts at -1 and loadPage increments it before each read, so
 * the first load is page 0 and replaces the adapter's items, while later pages are appended. A
 * successful result for request 1503 resets page and reloads from the start; a non-zero return
 * code stops the refresh spinner and goes to BaseFragment's setData.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.SupplyAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.MessageItem;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.NoInfoView;
import com.quavovo.widget.CustomSwipeRefreshLayout;
import com.manager.task.core.TaskData;

import java.util.List;

public class SupplyListFragment extends BaseFragment implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    CustomSwipeRefreshLayout swipeLayout;
    private ListView listView;
    private NoInfoView emptyView;
    SupplyAdapter adapter;
    List<MessageItem> supplies;
    /**
     * Index of the last page loaded; -1 means none yet, so the next loadPage reads page 0.
     */
    private int page;

    public SupplyListFragment() {
        this.page = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_supply_list, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bindListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // View.post queues the runnable, so it runs after this method returns.
        swipeLayout.post(new SupplyRefreshRunnable(this));
        // Local rows appear at once, while the request started on the next line is still pending.
        loadPage();
        TaskDispatcher.requestSupplies(this);
        super.onActivityCreated(savedInstanceState);
    }

    final void loadPage() {
        page++;
        // The supplies field holds only this page, not the whole list shown.
        supplies = QuavovoApplication.getDatabase().getSupplies(page);
        if (page == 0) {
            adapter.setItems(supplies);
        } else {
            adapter.appendItems(supplies);
        }
    }

    @Override
    public void setData(int requestCode, TaskData data) {
        // A non-zero code means failure here; the spinner is stopped before the base class handles
        // it.
        if (data.getReturnCode() != 0) {
            swipeLayout.setRefreshing(false);
            super.setData(requestCode, data);
        } else {
            switch (requestCode) {
                case 1503:
                    swipeLayout.setRefreshing(false);
                    // Resetting to -1 makes loadPage read page 0 and replace the list instead of
                    // appending to it.
                    page = -1;
                    loadPage();
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {}

    protected void bindListeners() {
        listView.setOnItemClickListener(new SupplyItemClickListener(this));
        listView.setOnScrollListener(new SupplyScrollListener(this));
    }

    protected void initViews() {
        listView = (ListView) rootView.findViewById(R.id.supply_list);
        emptyView = (NoInfoView) rootView.findViewById(R.id.noInfo_view);
        adapter = new SupplyAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        swipeLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.swipe_color_blue);
        swipeLayout.setScrollableView(listView);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The list itself is reloaded in setData, once request 1503 succeeds.
        page = -1;
        TaskDispatcher.requestSupplies(this);
    }
}
