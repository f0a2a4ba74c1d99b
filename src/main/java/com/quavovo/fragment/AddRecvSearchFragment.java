/*
 * Fragment for searching receivers: a SearchView in the action bar, a result list backed by
 * ReceiverSearchResultAdapter, an empty-state text and an OK button. onCreateView finds the views,
 * onViewCreated binds the listeners, and onActivityCreated configures the action bar and then
 * tells the ActionCallback, if one is set, that the screen is ready. Callers pass results in
 * through setResults, pass status updates through addItem, and read the checked accounts with
 * getResults. setQuery only affects the search view when it is called before the options menu is
 * built, because the hint is read there.
 */
package com.quavovo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.adapter.ReceiverSearchResultAdapter;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.UserAccount;

import java.util.ArrayList;
import java.util.List;

public class AddRecvSearchFragment extends BaseFragment {
    public ReceiverSearchResultAdapter adapter;
    public ListView resultList;
    public TextView searchHintText;
    private android.support.v7.app.ActionBar actionBar;
    public Button okButton;
    public View footerView;
    public SearchView searchView;
    public TextView emptyText;
    /**
     * Shown as the search view's hint, not placed in its text.
     */
    private String query;
    private ActionCallback listener;
    /**
     * Built in the constructor and attached to okButton in initViews.
     */
    View.OnClickListener okClickListener;
    ArrayList<UserAccount> results;

    public AddRecvSearchFragment() {
        this.okClickListener = new SelectResultClickListener(this);
        this.query = "";
        this.results = new ArrayList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the search item never appears.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from BaseFragment, and initViews reads it, so it must be assigned
        // first.
        rootView = inflater.inflate(R.layout.fragment_addrecv_search, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners need the views that initViews found during onCreateView.
        bindListeners();
    }

    /**
     * actionBar is assigned in onActivityCreated; a false hidden before that has run would hit a null
     * actionBar.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            configureActionBar();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an android.support.v7.app.ActionBarActivity, or this cast throws.
        actionBar = ((android.support.v7.app.ActionBarActivity) this.getActivity()).getSupportActionBar();
        configureActionBar();
        if (listener != null) {
            // Tells the caller that the action bar is ready; skipped when no listener was set.
            listener.onComplete();
        }
    }

    private void configureActionBar() {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addSearchMenuItem(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @SuppressLint("NewApi")
    private void addSearchMenuItem(Menu menu) {
        MenuItem searchItem = menu
                .add(0, 1, 0, getString(R.string.search));
        // A new SearchView is built each time the menu is created, replacing the earlier
        // searchView.
        searchView = new SearchView(getActivity());
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(query);
        // Expanding at once shows the text field rather than a search icon.
        searchView.onActionViewExpanded();
        searchView.setBackgroundResource(R.drawable.bg_searchview_textfield);
        searchView.setPadding(-30, 0, -10, 0);
        // Below API 11 the support compat calls set the action view; 2 is
        // MenuItem.SHOW_AS_ACTION_ALWAYS, so the item stays in the bar.
        if (Build.VERSION.SDK_INT < 11) {
            android.support.v4.view.MenuItemCompat.setActionView(searchItem, searchView);
            android.support.v4.view.MenuItemCompat.setShowAsAction(searchItem, 2);
        } else {
            searchItem.setActionView(searchView);
            searchItem.setShowAsAction(2);
        }
    }

    @Override
    public void onClick(View v) {}

    protected void bindListeners() {
        searchHintText.setOnClickListener(new FinishClickListener(this));
        resultList.setOnItemClickListener(new ItemToggleClickListener(this));
    }

    protected void initViews() {
        searchHintText = (TextView) rootView.findViewById(R.id.search_hint_text_tv);
        resultList = (ListView) rootView.findViewById(R.id.add_search_lv);
        footerView = View.inflate(getActivity(), R.layout.view_footer, null);
        // The footer is attached here; addFooter and removeFooter toggle it later.
        resultList.addFooterView(footerView);
        adapter = new ReceiverSearchResultAdapter(getActivity());
        resultList.setAdapter(adapter);
        okButton = (Button) rootView.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(okClickListener);
        emptyText = (TextView) rootView.findViewById(R.id.search_empty_tv);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void updateEmptyView() {
        // The empty view is attached only when the adapter has no rows; hideEmptyView detaches it
        // again.
        if (adapter.getCount() == 0) {
            resultList.setEmptyView(emptyText);
        }
    }

    public void hideEmptyView() {
        // Acts only while an empty view is attached, so a second call does nothing.
        if (resultList.getEmptyView() != null) {
            emptyText.setVisibility(View.GONE);
            resultList.setEmptyView(null);
        }
    }

    public void setResults(ArrayList<AbstractRecord> list) {
        adapter.setItems(list);
    }

    public void addFooter() {
        // The count guard keeps the footer from being added twice.
        if (resultList.getFooterViewsCount() == 0) {
            resultList.addFooterView(footerView);
        }
    }

    public void removeFooter() {
        if (resultList.getFooterViewsCount() > 0) {
            resultList.removeFooterView(footerView);
        }
    }

    public void addItem(String mid, int status) {
        // Passes mid and status straight to the adapter's handleEvent.
        adapter.handleEvent(mid, status);
    }

    public void setListVisibility(int visible) {
        // Skips setVisibility when the list already shows that state; visible takes View.VISIBLE,
        // INVISIBLE or GONE.
        if (resultList.getVisibility() != visible) {
            resultList.setVisibility(visible);
        }
    }

    public List<UserAccount> getResults() {
        // Reads the checked selection from the adapter at the moment of the call.
        return adapter.getCheckedCards();
    }
}
