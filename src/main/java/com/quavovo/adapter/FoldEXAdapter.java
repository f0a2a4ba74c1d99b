/*
 * Backs a two-level checkable list in which folders are groups and their cards are children, and
 * turns the ticks into a list of chosen cards. setGroups must come first: it sorts the folders and
 * resets one group flag per folder, and addChildMap only attaches a folder's cards once that
 * folder is in the group list. Group flags sit in a list indexed like the groups, while card lists
 * and child flags sit in maps keyed by folder id and share positions. Ticking a folder ticks its
 * loaded cards; ticking or unticking a card updates its folder's flag. getCheckedList reads these
 * flags and builds the result, and removeCard keeps cards and their flags aligned after a card is
 * deleted.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.entity.Folder;
import com.quavovo.task.DBManager;
import com.quavovo.util.CharUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps groupCheck the same size and order as groups, and each childCheck entry the same length as
 * the childMap list under the same folder id, so one position finds a card and its flag.
 */
public class FoldEXAdapter extends BaseExpandableListAdapter {
    ///////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 变量定义
    //
    //二维列表 (key: FoldID, values: CardInfo)
    private Map<String, List<CardInfo>> childMap = new HashMap<String, List<CardInfo>>();

    //组列表
    private List<Folder> groups = new ArrayList<Folder>();

    //组 选定
    private List<Boolean> groupCheck = new ArrayList<Boolean>();

    //子 选定
    private Map<String, List<Boolean>> childCheck = new HashMap<String, List<Boolean>>();

    //外部环境
    private Context mContext;

    //Sort function
    //group sort 按iSort倒序
    Comparator<Folder> MyComparator = new Comparator<Folder>() {
        // Sorts folders by iSort from high to low: for iSort 5 and 2 this returns -1, so the
        // folder with 5 is listed first, and equal values keep a tie of 0.
        public int compare(Folder f1, Folder f2) {

            int iSort1 = f1.getiSort();
            int iSort2 = f2.getiSort();

            return iSort1 > iSort2 ? -1 :
                    (
                            iSort1 < iSort2 ? 1 : 0
                    );
        }
    };
    //
    // 变量定义
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 构造函数
    public FoldEXAdapter(Context mContext) {
        this.mContext = mContext;
    }
    //
    // 构造函数
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Public methods
    //

    /**
     * 对数据源进行更新
     *
     * @param list
     */
    public void addChildMap(String sFoldId, List<CardInfo> list) {

        // A blank folder id or a null list is ignored, so no empty entry is made in either map.
        if (TextUtils.isEmpty(sFoldId) || list == null) {
            return;
        }

        // Cards can only attach to a folder already passed to setGroups; before that the call does
        // nothing.
        if (groups == null || groups.size() < 1) {
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            int pos = i;
            String sId = null;
            if (getGroup(pos) != null) {
                sId = getGroup(pos).getsFoldid();
            } else {
                continue;
            }

            // Only the first folder with a matching id gets the cards, because the method returns
            // right after storing them.
            if (sId.equals(sFoldId)) {
                // New child flags copy the folder's current tick: a ticked folder given 3 cards
                // gets [true, true, true], which keeps the folder and its cards consistent.
                boolean isChecked = groupCheck.get(pos);

                //打勾
                List<Boolean> childChecks = new ArrayList<Boolean>();
                for (int j = 0; j < list.size(); j++) {
                    childChecks.add(isChecked);
                }

                // Replaces any earlier cards and flags for this folder, so reloading a folder
                // resets its child ticks to the folder's state.
                childMap.put(sFoldId, list);
                childCheck.put(sFoldId, childChecks);

                notifyDataSetChanged();
                return;
            }


        }
    }

    //
    // Public methods
    //
    ///////////////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // 数据获取 getter
    //

    /**
     * 查询数据源总数
     */
    @Override
    public int getGroupCount() {

        return groups == null ? 0 : groups.size();

    }

    /**
     * 查询当前id 项包含多少子项
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        if (groups == null || groups.size() < 1) {
            return 0;
        }

        String sFoldId = null;

        if (getGroup(groupPosition) != null) {
            sFoldId = getGroup(groupPosition).getsFoldid();
        } else {
            return 0;
        }

        // A folder whose cards were never loaded reports no children, so it shows nothing when
        // expanded.
        if (childMap == null || !childMap.containsKey(sFoldId)) {
            return 0;
        }

        List<CardInfo> list = childMap.get(sFoldId);

        int size = 0;
        if (list != null && list.size() > 0) {
            size = list.size();
        }

        return size;
    }

    /**
     * 获取当前项
     */
    @Override
    public Folder getGroup(int groupPosition) {
        Folder cInfo = null;
        // Returns null only when there are no groups; callers check for null before reading the
        // folder id.
        if (groups != null && groups.size() > 0) {
            cInfo = groups.get(groupPosition);
        }

        return cInfo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        List<CardInfo> result = null;
        String sFoldId = null;
        if (groups != null && groups.size() > 0) {
            if (getGroup(groupPosition) != null) {
                sFoldId = getGroup(groupPosition).getsFoldid();
            } else {
                return null;
            }

            result = childMap.get(sFoldId);
            return result.get(childPosition);
        }

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }
    //
    // 数据获取 getter
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FoldHolder mHolder;

        // Inflates the row once and caches its views in a FoldHolder tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fold_check, null);
            mHolder = new FoldHolder();

            mHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.arrow_iv);
            mHolder.tv_name = (TextView) convertView.findViewById(R.id.foldname_tv);
            mHolder.cb_choice = (CheckBox) convertView.findViewById(R.id.choice_cb);

            convertView.setTag(mHolder);
        } else {
            mHolder = (FoldHolder) convertView.getTag();
        }
        Folder fold = getGroup(groupPosition);
        if (fold != null) {

            // The arrow icon follows the expanded state that the list passes in on each bind.
            if (isExpanded) {
                mHolder.iv_arrow.setImageResource(R.drawable.icon_account_up);
            } else {
                mHolder.iv_arrow.setImageResource(R.drawable.icon_account_down);
            }

            if (!TextUtils.isEmpty(fold.getsFoldname())) {
                mHolder.tv_name.setText(fold.getsFoldname());
            } else {
                mHolder.tv_name.setText("");
            }

            // The listener is set before setChecked so that a recycled checkbox reports to this
            // row's position; if setChecked then fires it with the stored value, setGroup sees no
            // change and returns.
            mHolder.cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    setGroup(groupPosition, isChecked);
                }
            });

            mHolder.cb_choice.setChecked(groupCheck.get(groupPosition));

        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder mHolder;

        if (convertView == null) {

            // Uses the same holder caching as the group rows, with ChildHolder for the card row
            // views.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_item_check, null);
            mHolder = new ChildHolder();

            mHolder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
            mHolder.tv_content = (TextView) convertView.findViewById(R.id.content_tv);
            mHolder.cb_choice = (CheckBox) convertView.findViewById(R.id.choice_cb);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildHolder) convertView.getTag();
        }

        CardInfo cardInfo = (CardInfo) getChild(groupPosition, childPosition);

        // Same order as for groups: the bind-time setChecked can only send the stored flag back,
        // which setChildCheck ignores as unchanged.
        mHolder.cb_choice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setChildCheck(groupPosition, childPosition, isChecked);
            }
        });
        mHolder.cb_choice.setChecked(isChildChecked(groupPosition, childPosition));


        //name
        if (!TextUtils.isEmpty(cardInfo.gets101())) {

            // The name is passed through CharUtil.setMaxString with a limit of 6 before it is
            // shown.
            String name = CharUtil.setMaxString(cardInfo.gets101(), 6);

            mHolder.tv_name.setText(name);
        } else {

            mHolder.tv_name.setText("");
        }
        //company
        if (!TextUtils.isEmpty(cardInfo.gets102())) {

            mHolder.tv_content.setText(cardInfo.gets102());
        } else {

            mHolder.tv_content.setText("");
        }

        return convertView;
    }

    /**
     * Called from the folder checkbox; it returns when the flag is unchanged, which stops the loop
     * between group and child updates.
     */
    protected void setGroup(int groupPosition, boolean isChecked) {

        if (groupCheck.get(groupPosition) == isChecked) {
            return;
        }
        groupCheck.set(groupPosition, isChecked);

        // Pushes the new state to every loaded card of the folder; when checking, the last card's
        // update calls back here, finds the flag already true and stops.
        setChildCheck(groupPosition, isChecked);

        notifyDataSetChanged();
    }

    /**
     * 判断child是否可以被选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }


    //目标提取
    public List<ChoiceItem> getCheckedList() {

        // Each chosen card becomes a ChoiceItem of type 1 with the card's s101 as name and its
        // card id as value.
        List<ChoiceItem> lists = new ArrayList<ChoiceItem>();

        for (int i = 0; i < groupCheck.size(); i++) {
            if (groupCheck.get(i) || getGroup(i) == null) {//当Group选中时

                Folder fold = groups.get(i);

                // A ticked folder reads its cards through DBManager.getFoldCard rather than
                // childMap, so it contributes cards even if they were never loaded into the list.
                List<CardInfo> list = DBManager.getFoldCard(fold, 1);
                for (int j = 0; j < list.size(); j++) {

                    CardInfo cardInfo = list.get(j);

                    ChoiceItem choiceItem = new ChoiceItem();
                    choiceItem.setiType(1);
                    choiceItem.setsName(cardInfo.gets101());
                    choiceItem.setsValue(cardInfo.getsCardid());

                    lists.add(choiceItem);
                }//for j
            } else {//当Group没有选中时

                // An unticked folder contributes only the loaded cards whose own flag is set,
                // matched by position between cardList and bList.
                String sFoldId = getGroup(i).getsFoldid();
                List<CardInfo> cardList = childMap.get(sFoldId);
                List<Boolean> bList = childCheck.get(sFoldId);

                // Skips folders with no loaded cards, whose child flag list would not exist.
                if (getChildrenCount(i) > 0) {
                    for (int j = 0; j < bList.size(); j++) {

                        if (bList.get(j)) {
                            CardInfo cardInfo = cardList.get(j);

                            ChoiceItem choiceItem = new ChoiceItem();
                            choiceItem.setiType(1);
                            choiceItem.setsName(cardInfo.gets101());
                            choiceItem.setsValue(cardInfo.getsCardid());

                            lists.add(choiceItem);
                        }


                    }
                }
            }
        }

        return lists;
    }

    /**
     * Sets every folder and every loaded card to the same state, then asks for a single redraw.
     */
    public void choiceAll(boolean isAll) {
        for (int i = 0; i < groupCheck.size(); i++) {

            groupCheck.set(i, isAll);

            setChildCheck(i, isAll);
        }

        notifyDataSetChanged();

    }

    /**
     * 判断child是否被选择
     */
    protected boolean isChildChecked(int groupPosition, int childPosition) {

        // Returns false for a folder without a stored flag list, so unloaded cards show unticked.
        String sFoldId = null;
        if (getGroup(groupPosition) != null) {
            sFoldId = getGroup(groupPosition).getsFoldid();
        } else {
            return false;
        }

        if (childCheck.containsKey(sFoldId) && childCheck.get(sFoldId).size() > 0) {
            return childCheck.get(sFoldId).get(childPosition);
        }

        return false;
    }

    /**
     * set Child as Checked or Not
     */
    protected void setChildCheck(int groupPosition, boolean isChecked) {

        // Applies the state one card at a time through the three-argument setChildCheck, so the
        // folder flag is updated along the way; it does nothing if no cards are loaded.
        if (getChildrenCount(groupPosition) > 0) {
            int count = getChildrenCount(groupPosition);

            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    setChildCheck(groupPosition, i, isChecked);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * switch the check status of child
     */
    public void setChildCheck(int groupPosition, int childPosition) {

        // Flips one card's tick, using the three-argument form so the folder flag follows; a
        // folder without child flags is left as it is.
        String sFoldId = null;
        if (getGroup(groupPosition) != null) {
            sFoldId = getGroup(groupPosition).getsFoldid();
        } else {
            return;
        }

        if (childCheck.containsKey(sFoldId)) {
            if (childCheck.get(sFoldId).get(childPosition)) {
                setChildCheck(groupPosition, childPosition, false);
            } else {
                setChildCheck(groupPosition, childPosition, true);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * set child As Checked or Not
     */
    public void setChildCheck(int groupPosition, int childPosition, boolean isChecked) {

        if (groups == null || childCheck == null) {
            return;
        }

        String sFoldId = null;
        if (getGroup(groupPosition) != null) {
            sFoldId = getGroup(groupPosition).getsFoldid();
        } else {
            return;
        }

        // Acts only for folders whose cards are loaded; an unchanged flag returns before any
        // redraw.
        if (childCheck.containsKey(sFoldId)) {
            if (childCheck.get(sFoldId).get(childPosition) == isChecked) {
                return;
            }

            childCheck.get(sFoldId).set(childPosition, isChecked);

            // When checking, the folder becomes ticked only once every card is ticked; for flags
            // [true, true, false], ticking the third gives all true, so setGroup(true) is called.
            if (isChecked) {
                //设置main状态
                for (int i = 0; i < childCheck.get(sFoldId).size(); i++) {
                    if (!childCheck.get(sFoldId).get(i)) {
                        return;
                    }
                }

                setGroup(groupPosition, true);
            } else {
                //设置main状态
                if (groupCheck.get(groupPosition)) {
                    groupCheck.set(groupPosition, false);
                }
            }

            notifyDataSetChanged();
        }

    }

    public List<Folder> getGroups() {
        return groups;
    }

    /**
     * A null list is ignored. Collections.sort reorders the given list in place, and it becomes
     * the adapter's group list.
     */
    public void setGroups(List<Folder> list) {

        if (list != null) {
            groups = list;
            Collections.sort(groups, MyComparator);
            // Every folder starts unticked; the child maps keep their entries keyed by folder id.
            initGroupStatus();
            notifyDataSetChanged();
        }
    }

    /**
     * init the status of all group
     */
    protected void initGroupStatus() {
        // Rebuilds the flags with one false per folder, so groupCheck matches groups in size and
        // order.
        groupCheck.clear();

        for (int i = 0; i < groups.size(); i++) {
            groupCheck.add(false);//no check
        }
    }


    //刷新删除
    public void removeCard(String CardId) {

        for (int i = 0; i < groups.size(); i++) {

            // Every folder flag is cleared on a removal, so a folder that was ticked keeps only
            // its cards' individual ticks.
            groupCheck.set(i, false);

            String sFoldId = null;
            if (getGroup(i) != null) {
                sFoldId = getGroup(i).getsFoldid();
            } else {
                // Stops the scan at the first position with no folder, leaving later folders as
                // they are.
                return;
            }

            List<Boolean> bList = childCheck.get(sFoldId);

            List<CardInfo> listCards = childMap.get(sFoldId);
            if (listCards != null && listCards.size() > 0) {
                // Walks backwards so that removing index j does not shift the cards still to be
                // checked, and removes the flag at the same index to keep both lists aligned.
                for (int j = listCards.size() - 1; j >= 0; j--) {
                    CardInfo cardInfo = listCards.get(j);
                    if (CardId.equals(cardInfo.getsCardid())) {
                        listCards.remove(j);

                        if (bList != null && bList.size() > 0) {
                            bList.remove(j);
                        }

                    }
                }
            }


        }

        notifyDataSetChanged();

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // Internal class
    //
    private static class FoldHolder {
        /**
         * Views of a folder row, cached on the row's tag.
         */
        ImageView iv_arrow;
        TextView tv_name;
        CheckBox cb_choice;
    }

    private static class ChildHolder {
        /**
         * Views of a card row, cached on the row's tag.
         */
        TextView tv_name;
        TextView tv_content;
        CheckBox cb_choice;
    }
    //
    // Internal class
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////


}
