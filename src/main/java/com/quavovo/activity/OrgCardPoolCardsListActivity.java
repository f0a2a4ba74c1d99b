/*
 * Lists the cards in an organization's card pool, one page at a time. The "company" extra supplies
 * the id for each request. loadNextPage asks for 20 cards per page, and task 3038 appends each
 * returned page to the adapter and updates hasMore. The action bar holds search (tag 122), upload
 * (tag 125) and more (tag 121). The more button opens a popup whose client and uploaded items
 * (tags 3001 and 3006) share CardPoolMoreClickListener. openChoiceClient starts
 * OrgCardPoolChoiceClientActivity with the given "from" and the company.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavovo.adapter.CardPoolCardListAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ImageInfo;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.view.NoInfoView;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;

public class OrgCardPoolCardsListActivity extends BaseActivity implements TaskDataCallback {

    private android.support.v7.app.ActionBar actionBar;
    private ListView listView;
    private NoInfoView noInfoView;
    private ArrayList<ImageInfo> cards;
    private MoreButtonView clientItem, uploadedItem;
    private MorePopupWindow popup;
    private View moreView;
    /**
     * Starts at 0, so the first loadNextPage asks for page 1.
     */
    private int page = 0;
    /**
     * Starts true and is updated only by task 3038 results.
     */
    boolean hasMore = true;
    CardPoolCardListAdapter adapter;
    PageData company;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_pool);
        initViews();
        initEvents();
        loadNextPage();
    }

    private void setupActionBar() {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.t_organization_title_cardpool);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("company")) {
            company = (PageData) getIntent().getSerializableExtra("company");
        }
        listView = (ListView) findViewById(R.id.card_pool_lv);
        noInfoView = (NoInfoView) findViewById(R.id.empty_iv);
        noInfoView.setText(R.string.t_organization_emptycardpool);
        listView.setVisibility(ListView.VISIBLE);
        cards = new ArrayList<ImageInfo>();
        adapter = new CardPoolCardListAdapter(this);
        // The adapter starts with an empty list; each page is added through addCards.
        adapter.addCards(cards);
        listView.setAdapter(adapter);
        actionBar = getSupportActionBar();
        setupActionBar();
    }

    @Override
    protected void initEvents() {
        listView.setOnItemClickListener(new CardPoolItemClickListener(this));
        listView.setOnScrollListener(new CardPoolListScrollListener(this));
        noInfoView.setOnSelfClickListener(new CardPoolClientClickListener(this));
    }

    protected void loadNextPage() {
        // The counter goes up before the guard. With a null company, onCreate leaves page at 1 and
        // sends no request.
        page++;
        if (!hasMore || company == null) { return; }
        // The 20 here is the page size that setData compares against to decide whether more pages
        // may follow.
        TaskDispatcher.runThreeStringThreeIntRequest(this, company.id, null,
                null, 1, page, 20);
    }

    /**
     * Set at construction, so it exists before showMoreMenu builds the popup items.
     */
    View.OnClickListener clickListener = new CardPoolMoreClickListener(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuItem;
        // Each action view uses the same layout and sizing; only the icon, tag and listener differ
        // between them.
        menuItem = menu.add(0, 1, 0, getString(R.string.search));
        View serachView = View.inflate(this, R.layout.actionview_with_dot_tips, null);
        ImageView serachIcon = (ImageView) serachView.findViewById(R.id.icon);
        serachView.setBackgroundResource(R.drawable.actionbar_menu_selector);
        serachView.setMinimumHeight(QuavovoApplication.actionbarHeight);
        serachView.setMinimumWidth(QuavovoApplication.actionbarWidth);
        serachIcon.setImageResource(R.drawable.actionbar_ic_search);
        serachView.setTag(122);
        serachView.setOnClickListener(new CardPoolSearchClickListener(this));
        MenuItemCompat.setActionView(menuItem, serachView);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        menuItem = menu.add(0, 3, 0, getString(R.string.camera));
        View choiceView = View.inflate(this, R.layout.actionview_with_dot_tips, null);
        ImageView choiceIcon = (ImageView) choiceView.findViewById(R.id.icon);
        choiceView.setBackgroundResource(R.drawable.actionbar_menu_selector);
        choiceView.setMinimumHeight(QuavovoApplication.actionbarHeight);
        choiceView.setMinimumWidth(QuavovoApplication.actionbarWidth);
        choiceIcon.setImageResource(R.drawable.actionbar_ic_upload_normal);
        choiceView.setTag(125);
        choiceView.setOnClickListener(new CardPoolChoiceClickListener(this));
        MenuItemCompat.setActionView(menuItem, choiceView);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);

        menuItem = menu.add(0, 2, 0, getString(R.string.more));
        moreView = View.inflate(this, R.layout.actionview_with_dot_tips, null);
        ImageView moreIcon = (ImageView) moreView.findViewById(R.id.icon);
        moreView.setBackgroundResource(R.drawable.actionbar_menu_selector);
        moreView.setMinimumHeight(QuavovoApplication.actionbarHeight);
        moreView.setMinimumWidth(QuavovoApplication.actionbarWidth);
        moreIcon.setImageResource(R.drawable.actionbar_ic_filter_normal);
        moreView.setTag(121);
        moreView.setOnClickListener(new CardPoolActionClickListener(this));
        MenuItemCompat.setActionView(menuItem, moreView);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    protected void showMoreMenu() {
        // The popup is created once and reused, but buildPopupMenu clears it and adds fresh
        // MoreButtonViews on every show.
        if (popup == null) {
            popup = new MorePopupWindow(this);
        }
        buildPopupMenu();
        popup.showAsDropDown(moreView);
    }

    private void buildPopupMenu() {
        popup.clearItems();

        // 按客户
        clientItem = new MoreButtonView(this);
        clientItem.setIcon(R.drawable.more_ic_client);
        clientItem.setTitle(R.string.t_organization_title_viewbycustomer);
        clientItem.setTag(3001);
        clientItem.setOnClickListener(clickListener);
        popup.addItemView(clientItem);

        // 我的上传
        uploadedItem = new MoreButtonView(this);
        uploadedItem.setIcon(R.drawable.more_ic_myupload);
        uploadedItem.setTitle(R.string.t_organization_title_uploadedbyme);
        uploadedItem.setTag(3006);
        uploadedItem.setOnClickListener(clickListener);
        popup.addItemView(uploadedItem);
    }

    final void openChoiceClient(int from) {
        Intent intent = new Intent(this, OrgCardPoolChoiceClientActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("company", company);
        startActivity(intent);
        // The popup is dismissed after the new activity is started.
        dismissPopup();
    }

    public void dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    @Override
    public void setData(int taskId, TaskData result) {
        if (result.getReturnCode() != 0) {
            super.setData(taskId, result);
        } else {
            switch (taskId) {
            case 3038:
                // The unchecked cast replaces the cards field with this page only; the adapter
                // keeps the earlier pages.
                cards = (ArrayList<ImageInfo>) result.getPayload();
                adapter.addCards(cards);
                // A full page of 20 means more pages may follow
                if (page > 1) {
                    // On later pages, a null or empty page ends paging. For example, 20 cards
                    // keeps hasMore true, while 13 cards sets it false.
                    if (cards == null || cards.size() <= 0) {
                        hasMore = false;
                    } else {
                        if(cards.size() >= 20 ){
                            hasMore = true;
                        }else{
                            hasMore = false;
                        }
                    }
                } else {
                    // An empty first page sets the empty view but leaves hasMore at its start
                    // value of true.
                    if (cards == null || cards.size() <= 0) {
                        listView.setEmptyView(noInfoView);
                    } else {
                        if(cards.size() >= 20 ){
                            hasMore = true;
                        }else{
                            hasMore = false;
                        }
                    }
                }
                break;
            // Other successful task ids are ignored here.
            default:
                break;
            }
        }
    }

}
