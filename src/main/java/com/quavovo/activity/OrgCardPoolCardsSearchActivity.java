/*
 * Lets the user search an organization's card pool and shows the matching cards in a list.
 * onCreate builds the list and adapter, then reads the company, group id and folder mode from the
 * launching intent, and then attaches the scroll and item-click listeners. A query submitted in
 * the action-bar SearchView goes to TaskDispatcher.queryCorpCards for the company. The keyboard
 * search action goes through searchGroupMembers for the group instead. Results come back through
 * setData, which fills the adapter for task 3038, and emptying the query clears the list.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.OnCloseListener;
import android.support.v7.widget.SearchView.OnQueryTextListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.R;
import com.quavovo.adapter.CardPoolCardListAdapter;
import com.quavovo.model.ImageInfo;
import com.quavovo.model.PageData;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.widget.OnTextClearedListener;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

public class OrgCardPoolCardsSearchActivity extends BaseActivity implements OnCloseListener, OnQueryTextListener,
        TextView.OnEditorActionListener, OnTextClearedListener {

    // 文件夹显示模式
    protected int folderMode = 0;

    /**
     * Rebuilt from scratch on each successful 3038 result rather than appended to.
     */
    private List<ImageInfo> cards; // 名片列表
    CardPoolCardListAdapter adapter; // 列表适配器

    protected TextView emptyView; // 空布局
    private ListView listView; // 列表
    private ActionBar actionBar;// 操作栏
    
    PageData company;
    /**
     * Empty by default, so a missing "groupid" extra leaves hasGroupId false once loadIntentExtras
     * runs.
     */
    private String groupId="";// 票夹id
    /**
     * The initial true is overwritten in loadIntentExtras whenever the intent is non-null;
     * searchGroupMembers checks it before sending any request.
     */
    private boolean hasGroupId=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);
        // initViews has to run before initEvents, because initEvents attaches listeners to the
        // ListView that initViews looks up.
        initViews();
        loadIntentExtras();
        initEvents();
    }

    protected void loadIntentExtras() {
        Intent sintent = getIntent();
        if (sintent == null) {
            return;
        }
        // folderMode stays 0 when this extra is absent or empty; "allclientcards" gives 3, and any
        // other non-empty value gives -1.
        String mode = sintent.getStringExtra("folderidsearch");
        if (!TextUtils.isEmpty(mode)) {
            if (mode.equals("allclientcards")) {
                folderMode = 3;
            } else {
                folderMode = -1;
            }
        }
        if(getIntent().hasExtra("company")){
            company = (PageData)getIntent().getSerializableExtra("company");// 当前的公司
        }
        if(getIntent().hasExtra("groupid")){
            groupId = getIntent().getStringExtra("groupid");//票夹id
        }
        // Only a non-empty group id allows a group search.
        if(!TextUtils.isEmpty(groupId)){
            hasGroupId = true;
        }else{
            hasGroupId = false;
        }
    }

    @Override
    public void setData(int taskid, TaskData data) {
        // Any non-zero return code goes to the base class handling and leaves the current list
        // untouched.
        if (data.getReturnCode() != 0) {
            super.setData(taskid, data);
            return;
        }
        switch (taskid) {
            case 3038:
                // A fresh list replaces the previous results, so each search shows only its own
                // matches.
                cards = new ArrayList<ImageInfo>();
                ArrayList<ImageInfo> images = (ArrayList<ImageInfo>) data.getPayload();
                cards.addAll(images);
                adapter.setCards(cards);
                // With no cards, the ListView is given emptyView to show in its place; otherwise
                // the empty view is hidden outright.
                if (adapter.getCount() == 0) {
                    listView.setEmptyView(emptyView);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        // 列表
        listView = (ListView) findViewById(R.id.search_lv);
        listView.setVisibility(View.VISIBLE);
        listView.setDivider(getResources().getDrawable(R.color.list_devider_color));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.divider_height));
        emptyView = (TextView) findViewById(R.id.empty_tv);
        adapter = new CardPoolCardListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem searchItem = menu.add(0, 1, 0, getString(R.string.search));
        SearchView searchview = new SearchView(this);
        searchview.setFocusable(true);
        searchview.setIconified(false);
        searchview.setQueryHint(getString(R.string.t_search_hint));
        searchview.setOnQueryTextListener(this);
        searchview.setOnCloseListener(this);
        MenuItemCompat.setActionView(searchItem, searchview);
        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Expanded and not iconified, so the search field is open and focused as soon as the menu
        // is built.
        MenuItemCompat.expandActionView(searchItem);
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void initEvents() {
        listView.setOnScrollListener(new CardPoolSearchScrollListener(this));
        listView.setOnItemClickListener(new CardPoolSearchItemClickListener(this));
    }

    /**
     * 根据关键字搜索给定资料夹组的名片
     * 
     * @param keyword
     */
    protected void searchGroupMembers(String keyword) {
        if(hasGroupId){
            // Searches the group from offset 0; without a group id only a toast is shown and no
            // request is sent.
            TaskDispatcher.searchGroupCards(this, groupId, 0, keyword);
        }else{
            toast(R.string.group_member_search_err);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A hardware Enter key event carrying the search action is consumed without searching, and
        // other keys fall through to default and return false; the search itself runs only when
        // the IME reports the action with no key event.
        if (event != null) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        return true;
                    }
                default:
                    return false;
            }
        } else {
            // Example: typing "li" and pressing the keyboard search button gives IME_ACTION_SEARCH
            // with a null event, so searchGroupMembers("li") runs; an empty field returns false
            // and nothing is sent.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String query = v.getText().toString();
                if (!TextUtils.isEmpty(query)) {
                    searchGroupMembers(query);
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public void onTextCleared() {
        // Passing null empties the adapter when the text field is cleared.
        adapter.setCards(null);
    }

    @Override
    public boolean onClose() {
        // Returning true tells SearchView that the close is handled here, so its default clearing
        // and collapsing is skipped.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            // Only an emptied query clears the results; typing never starts a search, which waits
            // for submit.
            adapter.setCards(null);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
    // 查询
        if(!TextUtils.isEmpty(query)){
            // Queries the company's cards by keyword with no department id, passing 1, 0 and 20
            // unchanged; an empty query returns false so SearchView applies its default submit
            // handling.
            TaskDispatcher.queryCorpCards(this, company.id, null, query, 1, 0, 20);
        }else{
            return false;
        }
        return true;
    }
}
