/*
 * Feeds an expandable list of group members: each top-level row is a GroupMember, and its children
 * come from that member's contactList, shown only once childMap marks the group as loaded. Data
 * arrives through setGroupList or addGroupList, which keep childMap's integer keys aligned with
 * groupList positions; addChildMap later fills in a group's contacts and sets its flag. The
 * selected position (iGroupPosition with iChildPosition) and isShow decide which group row reveals
 * its admin button bar; row and button clicks update that selection, notify listeners, open card
 * screens through turnToCard, or call Communication.changememstatus. Calls that need the context
 * cast it to Activity or BaseActivity, so it must be one of those.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.GroupCardXMLActivity;
import com.quavovo.activity.GroupCompanyInfoActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.WatchMiSelfActivity;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.GroupMember;
import com.quavovo.provider.Communication;
import com.quavovo.view.HorizontalButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GrpMemberEXAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private String sGroupID;

    private String sMyCardId;

    /**
     * Maps each group position to whether its contactList has been loaded; getChildrenCount and
     * getChild report nothing for a position marked false. Keys must follow groupList indices,
     * which is why removeItem shifts them down after a removal.
     */
    private HashMap<Integer, Boolean> childMap = new HashMap<Integer, Boolean>();

    private List<GroupMember> groupList;

    private boolean isAdmin = false;

    /**
     * When true, the selected group row may show its admin bar; the arrow click sets it false so
     * every bar hides on the next redraw, and a name click sets it back to true.
     */
    private boolean isShow = true;

    /**
     * Selected group, with -1 meaning none; mOnClickListener also reads it to find the member its
     * buttons act on. A group row counts as selected only while iChildPosition is -1.
     */
    private int iGroupPosition = -1;

    private int iChildPosition = -1;

    /**
     * Compared with GroupMember.type in getGroupView; turnToCard compares against the literals 0
     * and 1 instead.
     */
    private static int TYPE_PERSON = 0;

    private static int TYPE_COMPANY = 1;

    private GroupArrowClickListener mArrowClickListener;

    private GroupNameClickListener mNameClickListener;

    public GrpMemberEXAdapter(Context context) {
        mContext = context;
    }

    /**
     * Writes a false flag for every index of the current list, overwriting flags left from an
     * earlier list.
     */
    private void initMap() {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                childMap.put(i, false);
            }
        }
    }

    public List<GroupMember> getGroupList() {
        return groupList;
    }

    /**
     * A null list is ignored, leaving the previous data and flags in place.
     */
    public void setGroupList(List<GroupMember> list) {
        if (list != null) {
            this.groupList = list;
            initMap();
            notifyDataSetChanged();
        }
    }

    public void addGroupList(List<GroupMember> list) {
        if (list != null) {
            if (groupList == null) {
                groupList = new ArrayList<GroupMember>();
            }
            // Inserting at getGroupCount() places the new items after all existing ones.
            groupList.addAll(getGroupCount(), list);
            addMap(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Must run after the items are appended, since it derives the start index from the new total:
     * with 3 groups plus 2 new ones, getGroupCount() is 5, so keys 3 and 4 are set to false.
     */
    private void addMap(List<GroupMember> list) {
        if (list != null && list.size() > 0) {
            // index of the first newly appended group
            int iCount = getGroupCount() - list.size();
            for (int i = 0; i < list.size(); i++) {
                childMap.put(i + iCount, false);
            }
        }
    }

    /**
     * Matches stored members by id, copies the contact list onto each match and marks that index
     * loaded; the loop does not stop at the first match, so duplicate ids are all updated and each
     * one triggers a redraw.
     */
    public void addChildMap(GroupMember groupMember) {
        if (groupMember != null && groupList != null && groupList.size() > 0) {
            GroupMember mMember = null;
            for (int i = 0; i < groupList.size(); i++) {
                mMember = groupList.get(i);
                if (groupMember.id.equals(mMember.id)) {
                    groupList.get(i).contactList = groupMember.contactList;
                    childMap.put(i, true);
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Answers false outright only when the map is empty; otherwise it returns the stored flag for
     * the position.
     */
    public boolean hasChild(int groupPosition) {
        if (childMap != null && childMap.size() > 0) {
            return childMap.get(groupPosition);
        }
        return false;
    }

    public HashMap<Integer, Boolean> getChildMap() {
        return childMap;
    }

    /**
     * Replaces the flag map wholesale, so the caller's map must hold a key for every group
     * position.
     */
    public void setChildMap(HashMap<Integer, Boolean> map) {
        if (map != null) {
            this.childMap = map;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return groupList == null ? 0 : groupList.size();
    }

    /**
     * Zero for a group not yet loaded or whose contact list is null.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int iChildCount = 0;

        if (childMap.get(groupPosition)) {
            List<GroupMember> memberList = groupList.get(groupPosition).contactList;
            iChildCount = memberList == null ? 0 : memberList.size();
        }

        return iChildCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    /**
     * Returns null when the group is not loaded or its contact list is null or empty.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Object child = null;
        if (childMap.get(groupPosition)) {
            List<GroupMember> list = groupList.get(groupPosition).contactList;
            if (list != null && list.size() > 0) {
                child = list.get(childPosition);
            }
        }

        return child;
    }

    /**
     * Group ids are just positions and every child id is 0, so ids do not follow items when the
     * list changes; hasStableIds reports false to match.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Builds or recycles a group row; the holder lives in the view's default tag, and the four
     * buttons get integer tags that mOnClickListener reads back.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        final GroupMember groupMember = groupList.get(groupPosition);

        final GroupViewHolder mHolder;

        if (convertView == null) {
            mHolder = new GroupViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_grplist_groupview, null);
            mHolder.groupLayout = (LinearLayout) convertView.findViewById(R.id.group_layout);
            mHolder.tv_groupName = (TextView) convertView.findViewById(R.id.group_name);
            mHolder.tv_groupOrgName = (TextView) convertView.findViewById(R.id.group_orgname);
            mHolder.tv_count = (TextView) convertView.findViewById(R.id.group_count);
            mHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.group_image);
            mHolder.mAdminLayout = (LinearLayout) convertView.findViewById(R.id.admin_layout);
            mHolder.mAdminLayout.setClickable(false);
            mHolder.mAdminLayout.setFocusable(false);
            mHolder.hb_card = (HorizontalButton) convertView.findViewById(R.id.card_hb);
            mHolder.hb_del = (HorizontalButton) convertView.findViewById(R.id.del_hb);
            mHolder.hb_pingbi = (HorizontalButton) convertView.findViewById(R.id.pingbi_hb);
            mHolder.hb_geli = (HorizontalButton) convertView.findViewById(R.id.geli_hb);
            // These integer tags are the switch keys in mOnClickListener; only the card and delete
            // buttons get fixed titles here, the other two are titled per member status below.
            mHolder.hb_card.setTag(116);
            mHolder.hb_card.setTitle(R.string.group_member_card);
            mHolder.hb_del.setTag(318);
            mHolder.hb_del.setTitle(R.string.group_member_delete);
            mHolder.hb_pingbi.setTag(135);
            mHolder.hb_geli.setTag(136);
            convertView.setTag(mHolder);
        } else {
            mHolder = (GroupViewHolder) convertView.getTag();
        }

        // Every branch sets the text, because a recycled view still holds the previous row's name;
        // a member with empty item101 and iRecoging 1 gets the fixed mipian_photo string.
        if (!TextUtils.isEmpty(groupMember.item101)) {
            mHolder.tv_groupName.setText(groupMember.item101);
        } else if (groupMember.iRecoging == 1) {
            mHolder.tv_groupName.setText(R.string.mipian_photo);
        } else {
            mHolder.tv_groupName.setText("");
        }

        // Company rows show iContactCount and show the arrow only when that count is above zero;
        // person rows show item102 under the name and never the arrow. A type other than 0 or 1
        // leaves the recycled row's count, org name and arrow as they were.
        if (groupMember.type == TYPE_COMPANY) {// 公司
            mHolder.tv_count.setText(groupMember.iContactCount + "");
            mHolder.tv_count.setVisibility(View.VISIBLE);
            mHolder.tv_groupOrgName.setVisibility(View.GONE);

            if (groupMember.iContactCount > 0) {
                mHolder.iv_arrow.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_arrow.setVisibility(View.GONE);
            }
        } else if (groupMember.type == TYPE_PERSON) {// 个人
            mHolder.tv_count.setVisibility(View.GONE);
            mHolder.tv_groupOrgName.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(groupMember.item102)) {
                mHolder.tv_groupOrgName.setText(groupMember.item102);
            } else {
                mHolder.tv_groupOrgName.setText("");
            }

            mHolder.iv_arrow.setVisibility(View.GONE);
        }

        // Only the row at iGroupPosition, with no child selected, toggles its bar: each time it is
        // bound, a hidden bar is shown and a visible one hidden, so a second name click closes it.
        // Other rows hide any bar a recycled view still shows.
        if (isShow) {// 展开不为公司人员
            if (iChildPosition == -1 && iGroupPosition == groupPosition) {// 展开
                // iStatus 2, 1 and 0 choose the titles of the two status buttons; any other value
                // keeps the titles the recycled view already had.
                if (groupMember.iStatus == 2) {// 已隔离
                    mHolder.hb_geli.setTitle(R.string.group_member_geli_no);
                    mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi_no);
                } else if (groupMember.iStatus == 1) {// 已屏蔽
                    mHolder.hb_geli.setTitle(R.string.group_member_geli);
                    mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi_no);
                } else if (groupMember.iStatus == 0) {
                    mHolder.hb_geli.setTitle(R.string.group_member_geli);
                    mHolder.hb_pingbi.setTitle(R.string.group_member_pingbi);
                }

                if (mHolder.mAdminLayout.getVisibility() == View.GONE) {
                    // Delete and both status buttons appear only for an admin viewing a member
                    // whose memlevel is 0; the card button stays visible either way.
                    if (isAdmin && groupMember.memlevel == 0) {// 管理员
                        mHolder.hb_del.setVisibility(View.VISIBLE);
                        mHolder.hb_pingbi.setVisibility(View.VISIBLE);
                        mHolder.hb_geli.setVisibility(View.VISIBLE);
                    } else {// 普通成员
                        mHolder.hb_del.setVisibility(View.GONE);
                        mHolder.hb_pingbi.setVisibility(View.GONE);
                        mHolder.hb_geli.setVisibility(View.GONE);
                    }

                    showView(mHolder.mAdminLayout);
                } else {
                    hideView(mHolder.mAdminLayout);
                }
            } else {// 未展开
                if (mHolder.mAdminLayout.getVisibility() == View.VISIBLE) {
                    hideView(mHolder.mAdminLayout);
                }
            }
        } else {// 收起
            if (mHolder.mAdminLayout.getVisibility() == View.VISIBLE) {
                hideView(mHolder.mAdminLayout);
            }
        }

        // The arrow image follows the list's own expanded state, set as a background resource.
        if (isExpanded) {// 展开
            mHolder.iv_arrow.setBackgroundResource(R.drawable.icon_company_arrow_up);
        } else {// 收起
            mHolder.iv_arrow.setBackgroundResource(R.drawable.icon_company_arrow_down);
        }

        // Listeners are reattached on every bind because the captured groupMember and
        // groupPosition change when the view is recycled. Non-admins open the card directly;
        // admins select this group, set isShow, notify the name listener and redraw, which toggles
        // the bar as described above.
        mHolder.groupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isAdmin) {
                    turnToCard(groupMember);
                } else if (isAdmin) {
                    iGroupPosition = groupPosition;
                    iChildPosition = -1;
                    isShow = true;
                    if (mNameClickListener != null) {
                        mNameClickListener.onClick();
                    }
                    notifyDataSetChanged();
                }
            }
        });

        // Selects the group but sets isShow false, so on the next redraw every admin bar is
        // hidden; it does not call notifyDataSetChanged itself, so bars change only when the list
        // next redraws.
        mHolder.iv_arrow.setOnClickListener((new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iGroupPosition = groupPosition;
                iChildPosition = -1;
                isShow = false;// 收起
                if (mArrowClickListener != null) {
                    mArrowClickListener.onClick();
                }
            }
        }));

        // One shared listener serves all four buttons; it tells them apart by tag and acts on the
        // member at iGroupPosition, not on the row holding the button.
        mHolder.hb_card.setOnClickListener(mOnClickListener);// 查看名片
        mHolder.hb_del.setOnClickListener(mOnClickListener);// 删除
        mHolder.hb_pingbi.setOnClickListener(mOnClickListener);// 屏蔽
        mHolder.hb_geli.setOnClickListener(mOnClickListener);// 隔离

        // Position tags on the view itself; childID -1 marks a group row, while getChildView
        // stores the real child index.
        convertView.setTag(R.id.groupID, groupPosition);
        convertView.setTag(R.id.childID, -1);

        return convertView;
    }

    /**
     * iGroupPosition must hold a valid index when a button is clicked. Tag 318 is passed as a
     * dialog id to the hosting Activity. For tag 135, status 0 sends 1 and status 1 sends 0, while
     * status 2 sends nothing; for tag 136, status 2 sends 0 and any other status sends 2. The
     * local member is not changed here; upStatus applies a status when one is delivered.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            GroupMember groupMember = (GroupMember) getGroup(iGroupPosition);
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 116:// 查看名片
                    turnToCard(groupMember);
                    break;
                case 318:// 删除
                    ((Activity) mContext).showDialog(318);
                    break;
                case 135:// 屏蔽
                    if (groupMember.iStatus == 0) {// 未屏蔽
                        Communication
                                .changememstatus((BaseActivity) mContext, sGroupID, groupMember.id,
                                        1);
                    } else if (groupMember.iStatus == 1) {// 已屏蔽
                        Communication.changememstatus((BaseActivity) mContext, sGroupID,
                                groupMember.id, 0);
                    }
                    break;
                case 136:// 隔离
                    if (groupMember.iStatus == 2) {// 已隔离
                        Communication.changememstatus((BaseActivity) mContext, sGroupID,
                                groupMember.id, 0);
                    } else {// 未隔离
                        Communication.changememstatus((BaseActivity) mContext, sGroupID,
                                groupMember.id, 2);
                    }
                    break;
            }
        }
    };

    /**
     * Picks the screen: the own-card screen when the member id equals a non-empty sMyCardId;
     * otherwise type 0 opens the personal card with both ids, the group id and iChildPosition, and
     * type 1 opens company info. Any other type starts nothing.
     */
    public void turnToCard(GroupMember groupMember) {
        Intent intent = null;

        String sMemberID = groupMember.id;

        if (!TextUtils.isEmpty(sMyCardId) && !TextUtils.isEmpty(sMemberID)
                && sMyCardId.equals(sMemberID)) {// 本人名片
            intent = new Intent(mContext, WatchMiSelfActivity.class);
            intent.putExtra(EMJsonKeys.ID, sMyCardId);
            intent.putExtra(ExtraName.STATUS, WatchMiSelfActivity.STATUS_NORMAL);
        } else if (groupMember.type == 0) {// 个人名片
            intent = new Intent(mContext, GroupCardXMLActivity.class);
            intent.putExtra(EMJsonKeys.ID, sMyCardId);
            intent.putExtra(EMJsonKeys.OCARDID, sMemberID);
            intent.putExtra("groupid", sGroupID);
            intent.putExtra("position", iChildPosition);
        } else if (groupMember.type == 1) {// 公司名片
            intent = new Intent(mContext, GroupCompanyInfoActivity.class);
            intent.putExtra("companyid", sMemberID);
            intent.putExtra("groupid", sGroupID);
        }

        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // The list asks for children only below getChildrenCount, which is zero for unloaded
        // groups, so contactList is non-null here.
        List<GroupMember> memberList = groupList
                .get(groupPosition).contactList;

        GroupMember childMember = memberList.get(childPosition);

        ChildViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_grplist_childview,
                    null);
            mHolder.tv_childName = (TextView) convertView
                    .findViewById(R.id.children_name);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ChildViewHolder) convertView.getTag();
        }

        // setText runs on every bind so a recycled child view never keeps an older name.
        mHolder.tv_childName.setText(childMember.item101);

        convertView.setTag(R.id.groupID, groupPosition);
        convertView.setTag(R.id.childID, childPosition);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean admin) {
        this.isAdmin = admin;
    }

    public int getGroupPosition() {
        return iGroupPosition;
    }

    public int getChildPosition() {
        return iChildPosition;
    }

    /**
     * Selects a group row by passing child -1, the same marker getGroupView checks before showing
     * a bar.
     */
    public void setGroupPosition(int groupPosition) {
        setChildPosition(groupPosition, -1);
        notifyDataSetChanged();
    }

    public void setChildPosition(int groupPosition, int childPosition) {
        this.iGroupPosition = groupPosition;
        this.iChildPosition = childPosition;
        notifyDataSetChanged();
    }

    public String getGroupID() {
        return sGroupID;
    }

    public void setGroupID(String groupID) {
        this.sGroupID = groupID;
    }

    public String getsMyCardId() {
        return sMyCardId;
    }

    public void setsMyCardId(String sMyCardId) {
        this.sMyCardId = sMyCardId;
    }

    /**
     * Removes the first member with the given id, which must be non-null, then shifts flags down
     * one: removing index 1 of 4 groups copies flag 2 to key 1 and flag 3 to key 2, then drops key
     * 3, keeping keys in line with positions.
     */
    public void removeItem(String id) {
        if (groupList != null && groupList.size() > 0) {
            GroupMember groupMember;
            for (int i = 0; i < groupList.size(); i++) {
                groupMember = groupList.get(i);
                if (id.equals(groupMember.id)) {
                    groupList.remove(i);
                    for (int j = i; j < groupList.size(); j++) {
                        childMap.put(j, childMap.get(j + 1));
                    }
                    childMap.remove(groupList.size());
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Expects a String under EMJsonKeys.ID and an Integer under EMJsonKeys.STATUS, and groupList
     * must be set; the first member with that id takes the new status, and the redraw updates the
     * status button titles.
     */
    public void upStatus(HashMap<String, Object> map) {
        if (map != null) {
            String sGeneralId = (String) map.get(EMJsonKeys.ID);
            int iStatus = (Integer) map.get(EMJsonKeys.STATUS);

            GroupMember groupMember;
            for (int i = 0; i < groupList.size(); i++) {
                groupMember = groupList.get(i);
                if (sGeneralId.equals(groupMember.id)) {
                    groupMember.iStatus = iStatus;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Fired after the arrow click has selected the group and cleared isShow.
     */
    public interface GroupArrowClickListener {
        public void onClick();
    }

    public void setOnGroupNameClickListener(GroupNameClickListener listener) {
        mNameClickListener = listener;
    }

    /**
     * Fired after an admin's name click has selected the group and set isShow, just before the
     * redraw.
     */
    public interface GroupNameClickListener {
        public void onClick();
    }

    public void setOnGroupArrowClickListener(GroupArrowClickListener listener) {
        mArrowClickListener = listener;
    }

    /**
     * Empties both the members and the flags and swallows any exception, such as a null list; it
     * does not notify, so the view keeps old rows until the next notifyDataSetChanged.
     */
    public void clear() {
        try {
            groupList.clear();
            childMap.clear();
        } catch (Exception e) {
        }
    }

    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Caches a group row's subviews so a recycled view skips the findViewById lookups.
     */
    private static class GroupViewHolder {
        LinearLayout groupLayout;

        TextView tv_groupName;

        TextView tv_groupOrgName;

        TextView tv_count;

        ImageView iv_arrow;

        LinearLayout mAdminLayout;

        HorizontalButton hb_message;

        HorizontalButton hb_card;

        HorizontalButton hb_del;

        HorizontalButton hb_pingbi;

        HorizontalButton hb_geli;
    }

    /**
     * Caches the child row's name view for recycled child views.
     */
    private static class ChildViewHolder {
        TextView tv_childName;
    }

}
