/*
 * Binds a sectioned list of cards into rows, drawing rows either from a list of CardInfo cards or
 * from the CardDetail items kept by SectionListAdapter. getCount, getItem, getItemViewType and
 * bindNormalView all check mCardList first and take the CardInfo path while it is non-null. In
 * edit mode, checkedStates holds one flag per row and is rebuilt by resetChecked whenever the data
 * or the edit mode changes, so setItems, setCardList or setEditMode must run before checkItem or
 * toggleChecked index into it. expandedPosition names at most one row whose action bar is open:
 * toggleExpand animates the change, and updateExpandState restores it when a recycled view is
 * rebound. Taps on the bar's buttons go to listener classes that post EventBus events carrying the
 * row's card.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.entity.CardInfo;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.util.AsyncBitmapLoader;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.CheckableLinearLayout;
import com.melmerix.util.anim.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

public class ExcardAdapter extends SectionListAdapter {
    private  Context context;
    /*选择状态列表,用以控制复选框的选取*/
    private List<Boolean> checkedStates;
    /*标记编辑模式*/
    private boolean editMode;
    /**
     * True when every card row is checked; checkItem recomputes it from checkedStates, while
     * updateAllChecked compares the checked count with the row count minus the section rows.
     */
    private boolean allChecked;
    /**
     * With value 1, display mode 1 shows the time column, and updateAllChecked counts exactly one
     * non-card row instead of one per section letter.
     */
    private int filterType;
    /**
     * Chooses how bindNormalView fills a CardDetail row: 0 reads fields that depend on sendFlag,
     * and 1 reads the display name and sort key. Any other value leaves both name texts empty.
     */
    private int displayMode;
    /**
     * Compared with each card's department to pick the label icon and to blank the department
     * passed to the image loader.
     */
    private String currentUserId;
    /**
     * -1 means no row has its action bar open.
     */
    private int expandedPosition = -1;
    /**
     * Holder that last showed an open bar; toggleExpand collapses its layout when another row
     * opens.
     */
    private ExcardViewHolder expandedHolder;
    /**
     * Cards of the older card list (AllMiPianView, DragListAdapter). While it is set, its cards
     * are the rows instead of items.
     */
    protected List<CardInfo> mCardList;
    /**
     * Read only on the CardInfo path, where it shows or hides the bar under every row.
     */
    private boolean isPhoneShow;
    /**
     * When set, the CardInfo path shows the receive or send time even outside time order.
     */
    private boolean isTime;
    /**
     * When false, CardInfo rows keep the default photo and no logo load starts.
     */
    private boolean isAsyn = true;
    private boolean isScroll;
    /**
     * 1 means time order; the CardInfo path then shows the time column as it does with isTime.
     */
    private int sortType;
    /**
     * Used only for CardInfo logos; CardDetail rows load images through the application's shared
     * client.
     */
    private AsyncBitmapLoader asyncLoader = new AsyncBitmapLoader();

    /**
     * Fields are set before setItems because setItems calls resetChecked and notifyDataSetChanged,
     * which read editMode and getCount.
     */
    public ExcardAdapter(Context context, ArrayList<CardDetail> items) {
        checkedStates = new ArrayList<>();
        editMode = false;
        allChecked = false;
        filterType = 0;
        /*显示模式*/
        displayMode = 1;
        currentUserId = "";
        this.context = context;
        currentUserId = DataHelper.getCurrentUserId();
        setItems(items);
    }

    public ExcardAdapter(Context context) {
        // The cast selects the CardDetail constructor over the List<CardInfo> one, which a bare
        // null would make ambiguous; setItems treats null as no items.
        this(context, (ArrayList<CardDetail>) null);
    }

    public ExcardAdapter(Context context, List<CardInfo> cardList) {
        this(context);
        // Runs after the chained constructor has built empty items and flags, so from here on the
        // card list supplies every row.
        setCardList(cardList);
    }

    public void setCardList(List<CardInfo> cardList) {
        mCardList = cardList;
        resetChecked(false);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mCardList != null) {
            return mCardList.size();
        }
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (mCardList != null) {
            // Positions out of range give null instead of throwing; for example, position 5 on a
            // list of five cards returns null.
            return position < 0 || position >= mCardList.size() ? null : mCardList.get(position);
        }
        return super.getItem(position);
    }

    /**
     * 设置某张名片的选中状态；全部选中时全选标记随之打开
     */
    public void checkItem(int position) {
        // Needs edit mode, because outside it checkedStates is empty and get(position) throws.
        checkItem(position, !checkedStates.get(position));
    }

    public void checkItem(int position, boolean checked) {
        checkedStates.set(position, checked);
        // contains(false) makes allChecked true only when no flag is false: with three flags all
        // set it turns true, and clearing any one turns it false.
        allChecked = !checkedStates.contains(false);
        notifyDataSetChanged();
    }

    /**获取选中的名片*/
    public List<CardInfo> getCheckedList() {
        List<CardInfo> result = new ArrayList<>();
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                // Uses the flag's index into mCardList, so the flags must have been built while
                // the card list supplied the rows.
                result.add(mCardList.get(i));
            }
        }
        return result;
    }

    /**
     * Matches by card id and removes every match, with its check state.
     */
    public void removeCard(String cardId) {
        if (mCardList == null) {
            return;
        }
        // Walks backwards so that removing index i leaves the indexes still to visit unchanged;
        // removing the flag at the same index keeps the flags aligned with the remaining cards.
        for (int i = mCardList.size() - 1; i >= 0; i--) {
            // cardId must be non-null because equals is called on it.
            if (cardId.equals(mCardList.get(i).getsCardid())) {
                mCardList.remove(i);
                if (i < checkedStates.size()) {
                    checkedStates.remove(i);
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isPhoneShow() {
        return isPhoneShow;
    }

    /**手机联系人显示：展开号码栏*/
    public void setIsPhoneShow(boolean isPhoneShow) {
        this.isPhoneShow = isPhoneShow;
        notifyDataSetChanged();
    }

    /**显示收到（或发出）时间*/
    public void setIsTime(boolean isTime) {
        this.isTime = isTime;
        notifyDataSetChanged();
    }

    /**
     * 0 sorts by letter, 1 by time; the time column shows under time order.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
        notifyDataSetChanged();
    }

    /**手机联系人不异步加载名片图*/
    public void setAsyn(boolean isAsyn) {
        this.isAsyn = isAsyn;
    }

    /**滑动时不加载图片*/
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
        // Rebinding only when scrolling ends lets the rows request their logos again with the
        // scroll flag cleared.
        if (!isScroll) {
            notifyDataSetChanged();
        }
    }

    public void cancelAllTask() {
        asyncLoader.cancelAllTasks();
    }

    /**
     * 清除缓存
     */
    public void recyle() {
        asyncLoader.cancelAllTasks();
        asyncLoader.clear();
    }

    /**
     * Fills a row from a CardInfo. Null or empty names become empty text, the label icons and
     * expand icon are removed, and the phone bar follows isPhoneShow rather than expandedPosition.
     */
    private void bindCardInfoView(int position, View convertView) {
        CardInfo card = mCardList.get(position);
        ExcardViewHolder holder = (ExcardViewHolder) convertView.getTag();
        ((CheckableLinearLayout) convertView).setChecked(editMode && checkedStates.get(position));
        holder.expandIcon.setVisibility(View.GONE);
        holder.expandLayout.setVisibility(isPhoneShow ? View.VISIBLE : View.GONE);
        holder.personNameView.setText(TextUtils.isEmpty(card.gets101()) ? "" : card.gets101());
        holder.orgNameView.setText(TextUtils.isEmpty(card.gets102()) ? "" : card.gets102());
        // -1 matches no icon case, so both helpers clear any drawable left on a recycled view.
        setTypeIcon(-1, holder.orgNameView);
        setMipianIcon(-1, holder.personNameView);
        // Receive time wins and send time is the fallback when it is 0; if both are 0 the column
        // stays hidden.
        long time = card.getReceiveTime() != 0 ? card.getReceiveTime() : card.getSendTime();
        if ((isTime || sortType == 1) && time != 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(FileSizeFormatter.formatSize(time, 101));
        } else {
            holder.timeView.setVisibility(View.GONE);
        }
        // The default photo goes in first so that a recycled row never keeps the previous card's
        // logo while a load runs.
        holder.logoView.setImageResource(R.drawable.icon_profile_photo_def);
        if (isAsyn) {
            // 设置是否在滑动时加载图片
            asyncLoader.setScroll(isScroll);
            // A non-null bitmap returned here is set at once below; the callback sets any bitmap
            // the loader delivers later.
            Bitmap bitmap = asyncLoader.loadBitmap(holder.logoView, card.getsCardid(),
                    new AsyncBitmapLoader.ImageCallBack() {
                        @Override
                        public void imageLoad(View imageView, Bitmap bitmap) {
                            ((ImageView) imageView).setImageBitmap(bitmap);
                        }
                    });
            if (bitmap != null) {
                holder.logoView.setImageBitmap(bitmap);
            }
        }
    }

    public void setItems(ArrayList<CardDetail> items) {
        // Copies the references into the inherited list instead of keeping the caller's list; null
        // or empty input leaves no items.
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        resetChecked(false);
        notifyDataSetChanged();
    }

    /**
     * Builds one flag per row, with section rows always false and card rows set to states; outside
     * edit mode or with no rows the list stays empty. For example, edit mode, rows [section, card,
     * card] and states true give [false, true, true].
     */
    private void resetChecked(boolean states) {
        checkedStates.clear();
        if ((!editMode) || getCount() <= 0) {
            return;
        }
        for (int i = 0; i < getCount(); i++) {
            if (isSectionRow(i)) {
                checkedStates.add(false);
            } else {
                checkedStates.add(states);
            }
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        // Only an actual change resets the flags, so a second call with the same value keeps the
        // current selection.
        if (this.editMode != editMode) {
            this.editMode = editMode;
            resetChecked(false);
            notifyDataSetChanged();
        }
    }

    public void setFilterType(int type) {
        this.filterType = type;
        // collapseExpanded also clears expandedHolder and redraws the list.
        collapseExpanded();
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
        collapseExpanded();
    }

    /**获取类型为0的item集合*/
    public ArrayList<CardDetail> getSelectedItems() {
        // Returns null rather than an empty list when there are no rows; otherwise it returns
        // every row whose defaults field is 0.
        int cnt = getCount();
        if (cnt > 0) {
            ArrayList<CardDetail> selectedItems = new ArrayList<>();
            for (int i = 0; i < cnt; i++) {
                CardDetail item = (CardDetail) getItem(i);
                if (item.defaults == 0) {
                    selectedItems.add(item);
                }
            }
            return selectedItems;
        }
        return null;
    }

    /**
     * 设置某项item的选中和未选中状态
     * @param position 第position的item
     */
    public void toggleChecked(int position) {
        setChecked2(position, !checkedStates.get(position));
    }

    public void setChecked2(int position, boolean value) {
        if (position <= 0 || checkedStates.get(position) != value) {
            checkedStates.set(position, value);
            // Refreshes allChecked from the new flag before the redraw.
            updateChecked(position);
            notifyDataSetChanged();
        }
    }

    public List<CardDetail> getCheckedItems() {
        List<CardDetail> result = new ArrayList<>();
        //遍历选择状态列表
        for (int i = 0; i < checkedStates.size(); i++) {
            //如果为选中那么添加
            if (checkedStates.get(i)) {
                // Reads the flags by row index, so the result keeps list order.
                result.add((CardDetail) getItem(i));
            }
        }
        return result;
    }

    public void setAllChecked(boolean value) {
        if (allChecked != value) {
            allChecked = value;
            // Sets every card row's flag to value and leaves section rows false; nothing happens
            // when allChecked already equals value.
            resetChecked(value);
            notifyDataSetChanged();
        }
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void updateChecked(int position) {
        updateAllChecked(checkedStates.get(position));
    }

    public void updateAllChecked(boolean state) {
        if (state) {
            // Non-card rows count as one per section letter, or exactly one when filterType is 1.
            // For example, 12 rows with 3 section letters need 9 checked rows to set allChecked.
            int invalidItemNum = sectionLetters == null ?
                    0 : sectionLetters.length;
            if (filterType == 1) {
                invalidItemNum = 1;
            }
            int numOfValidItems = getCount() - invalidItemNum;
            int checkedNumOfValidItems = getCheckedItems().size();
            if ((!allChecked) && checkedNumOfValidItems == numOfValidItems) {
                allChecked = true;
            }
        } else {
            // Any unchecked flag clears allChecked at once, with no count.
            if (allChecked) {
                allChecked = false;
            }
        }
    }

    public void removeItem(String key) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        int count = getCount();
        if (count > 0) {
            // Stops at the first row whose getJob equals key, then removes that item and the flag
            // at the same index.
            for (int i = 0; i < count; i++) {
                String tkey = ((CardDetail)getItem(i)).getJob();
                if (key.equals(tkey)) {
                    items.remove(i);
                    if (i < checkedStates.size()) {
                        checkedStates.remove(i);
                    }
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void replaceItem(int position, CardDetail item) {
        // Positions at or past getCount and null items are ignored; the flag at that position is
        // kept.
        if (getCount() > position && item != null) {
            items.set(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches getItemViewType, which returns only 0 or 1.
        return 2;
    }

    @Override
    public void bindNormalView(int position, View convertView) {
        // Card-list rows bypass all the CardDetail logic below.
        if (mCardList != null) {
            bindCardInfoView(position, convertView);
            return;
        }
        CardDetail cd = (CardDetail) getItem(position);
        if (null == cd) {
            return;
        }
        ExcardViewHolder holder = (ExcardViewHolder) convertView.getTag();

        // In edit mode the check mark follows the row's flag and the expand icon hides; otherwise
        // the mark is cleared and the icon shows.
        if (editMode) {
            if (checkedStates.get(position)) {
                ((CheckableLinearLayout) convertView).setChecked(true);
            } else {
                ((CheckableLinearLayout) convertView).setChecked(false);
            }
            holder.expandIcon.setVisibility(View.GONE);
        } else {
            ((CheckableLinearLayout) convertView).setChecked(false);
            holder.expandIcon.setVisibility(View.VISIBLE);
        }

        String orgName = "", userName = "", timeStr = "";
        int orgNameIcon = 0, userNameIcon = 0;
        if (displayMode == 0) {
            holder.timeView.setVisibility(View.GONE);
            // The second line shows the first non-empty phone number, formatted. If there is none
            // it falls back to the first raw number, and the name falls back to that raw number
            // too. orgNameIcon 1 draws ic_label_reg_and_noexch; 3 matches no case and clears the
            // icon.
            if (cd.sendFlag == 3) {
                userNameIcon = 1;
                if (cd.getLocale() == 0) {
                    orgNameIcon = 1;
                } else {
                    orgNameIcon = 3;
                }
                String phoneNumber = "";
                if (null != cd.phones && cd.phones.size() > 0) {
                    int phoneNumberCount = cd.phones.size();
                    for (int i = 0; i < phoneNumberCount; i++) {
                        //拿号码
                        phoneNumber = cd.phones.get(i).number;
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    if (null != cd.phones && cd.phones.size() > 0) {
                        phoneNumber = cd.phones.get(0).rawNumber;
                    }
                } else {
                    phoneNumber = PhoneNumberParser.formatNumber(phoneNumber);
                }
                //拿人名
                userName = cd.displayName;
                if (TextUtils.isEmpty(userName)) {
                    if (null != cd.phones && cd.phones.size() > 0) {
                        userName = cd.phones.get(0).rawNumber;
                    }
                }
                orgName = phoneNumber;
            } else if (cd.sendFlag == 4) {
                String phoneNumber = "";
                // The number comes from the first tag, or else from the first mobile.
                if (cd.getTags() != null && cd.getTags().size() > 0) {
                    phoneNumber = cd.getTags().get(0);
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    if (cd.getMobiles() != null && cd.getMobiles().size() > 0) {
                        phoneNumber = cd.getMobiles().get(0);
                    }
                }
                // A rating above 100 shows the primary name in place of the number.
                if (cd.getRating() > 100) {
                    orgName = cd.getPrimaryName();
                } else {
                    orgName = PhoneNumberParser.formatNumber(phoneNumber);
                }
                userName = cd.getFormattedSortKey();
                // Icon 0 draws ic_label_reg_and_exch only when the department differs from the
                // current user id; 2 matches no case and clears the icon.
                if (TextUtils.equals(currentUserId, cd.getDepartment())) {
                    orgNameIcon = 2;
                } else {
                    orgNameIcon = 0;
                }

            }
        } else if (displayMode == 1) {
            if (filterType == 1) {
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
            orgName = cd.getDisplayName();
            userName = cd.getFormattedSortKey();
            if (TextUtils.equals(currentUserId, cd.getDepartment())) {
                orgNameIcon = 2;
            } else {
                orgNameIcon = 0;
            }
            // userNameIcon 1 matches no case in setMipianIcon, so the name never gets the
            // ic_mipian drawable here.
            userNameIcon = 1;
        }
        setTypeIcon(orgNameIcon, holder.orgNameView);
        setMipianIcon(userNameIcon, holder.personNameView);
        if (!TextUtils.isEmpty(userName)) {
            holder.personNameView.setText(userName);
        } else {
            holder.personNameView.setText("");
        }
        if (!TextUtils.isEmpty(orgName)) {
            holder.orgNameView.setText(orgName);
        } else {
            holder.orgNameView.setText("");
        }
        // A rating above 200 turns both texts red; the else branch restores the colours because a
        // recycled view keeps the last colour set on it.
        if (cd.getRating() > 200) {
            holder.personNameView.setTextColor(context.getResources().getColor(R.color.red));
            holder.orgNameView.setTextColor(context.getResources().getColor(R.color.red));
        } else {//恢复原来颜色
            holder.personNameView.setTextColor(context.getResources().getColor(R.color.textblack));
            holder.orgNameView.setTextColor(context.getResources().getColor(R.color.lightgrey));
        }
        // Modify time takes precedence over create time; if both are 0 the time text is empty.
        if (cd.getModifyTimeStamp() != 0) {
            timeStr = FileSizeFormatter.formatSize(cd.getModifyTimeStamp(), 101);
        } else if (cd.getCreateTimeStamp() != 0) {
            timeStr = FileSizeFormatter.formatSize(cd.getCreateTimeStamp(),
                    101);
        }
        if (!TextUtils.isEmpty(timeStr)) {
            holder.timeView.setText(timeStr);
        } else {
            holder.timeView.setText("");
        }

        // With neither job nor department the default photo shows. Otherwise the shared client
        // loads by job and department, receiving an empty department when it equals the current
        // user id.
        if (TextUtils.isEmpty(cd.getJob()) && TextUtils.isEmpty(cd.getDepartment())) {
            holder.logoView.setImageResource(R.drawable.icon_profile_photo_def);
        } else {
            String meid = cd.getDepartment();
            if (currentUserId.equals(meid)) {
                meid = "";
            }
            QuavovoApplication.melmerixClient.loadImage(cd.getJob(), meid, holder.logoView);
        }

        // Runs after the content is set so that a recycled view's bar matches whether this
        // position is the expanded one. The listeners below are created on each bind, so they
        // carry this position, holder and card.
        updateExpandState(position, holder);

        //按钮事件
        //展开收缩事件
        holder.expandIcon.setOnClickListener(new ExpandClickListener(this, position, holder));
        //互动信息事件
        holder.msgButton.setOnClickListener(new MsgClickListener(this, cd));
        //互动短信
        holder.smsButton.setOnClickListener(new SmsClickListener(this, cd));
        //互动拨打电话
        holder.mobileButton.setOnClickListener(new MobileClickListener(this, cd));
    }

    /**更新展开状态 已展开的加载动作栏的显示状态 未展开的隐藏动作栏
     * @param position 指定的item
     * @param holder ViewHolder
     * */
    private void updateExpandState(int position, ExcardViewHolder holder) {
        // A recycled view that showed another row's open bar is hidden; the expanded position gets
        // its bar shown and its buttons refreshed.
        if (expandedPosition != position) {
            if (holder.expandLayout.getVisibility() == View.VISIBLE) {
                holder.expandLayout.setVisibility(View.GONE);
            }
        }else {
            holder.expandLayout.setVisibility(View.VISIBLE);
            updateActionButtons((CardDetail) getItem(position), holder);

        }
        // Any holder left visible becomes expandedHolder, so a later toggleExpand can collapse it.
        if (holder.expandLayout.getVisibility() == View.VISIBLE) {
            expandedHolder = holder;
        }
    }

    /**
     * 收缩与展开动作栏
     * @param position 指定的item
     * @param holder ViewHolder
     * */
    protected void toggleExpand(int position, ExcardViewHolder holder) {
        //先判断点击的目标位置是否合法
        if (position != -1 && holder != null) {
            //判断是否是ListView中未展开过的位置
            if (expandedPosition != position) {
                //判断原expandDetail是否为隐藏状态
                if (holder.expandLayout.getVisibility() == View.GONE) {
                    //展开item的expandDetail
                    ViewAnimator.expand(holder.expandLayout);
                    /*如果此前的item处于展开状态，收缩*/
                    if (expandedPosition != -1 && expandedHolder != null) {
                        // Collapses the previous bar only if it is still visible, because its view
                        // may have been rebound and hidden since.
                        if (expandedHolder.expandLayout.getVisibility() == View.VISIBLE) {
                            ViewAnimator.collapse(expandedHolder.expandLayout);
                        }
                    }
                    // Button states are computed only for the row being opened.
                    updateActionButtons((CardDetail) getItem(position), holder);
                }
                // Recorded even when the bar was already visible, so the next tap on this row
                // takes the collapse branch.
                expandedPosition = position;
            } else {
                //判断原expandDetail是否为显示状态
                if (holder.expandLayout.getVisibility() == View.VISIBLE) {
                    //收缩item的expandDetail
                    ViewAnimator.collapse(holder.expandLayout);
                }
                //重置已展开item
                expandedPosition = -1;
            }
            // Stored in both branches; after a collapse it stays set although expandedPosition is
            // -1.
            expandedHolder = holder;
        }
    }

    /**
     * 更新item动作按钮状态
     * @param cd 集合item
     * @param holder ViewHolder
     * */
    public void updateActionButtons(CardDetail cd, ExcardViewHolder holder) {
        // Only sendFlag 3 and 4 change the sms and call buttons. Other values leave the buttons in
        // whatever state the recycled view had.
        if (cd != null) {
            // The message button needs sendFlag 4 with a department different from this id, or
            // sendFlag 3 with getLocale 0.
            String selfId = DataHelper.getCurrentUserId();
            //互动信息
            if ((cd.sendFlag == 4 && !(cd.getDepartment().equals(selfId))) || (
                    cd.sendFlag == 3 && cd.getLocale() == 0)) {
                holder.msgButton.setEnabled(true);
            } else {
                holder.msgButton.setEnabled(false);
            }

            //短信
            if (cd.sendFlag == 4) {
                // SMS needs at least one tag, and calling needs a mobile or a fax.
                if (cd.getTags() != null && cd.getTags().size() > 0) {
                    holder.smsButton.setEnabled(true);
                } else {
                    holder.smsButton.setEnabled(false);
                }

                //拨打电话
                if (cd.getMobiles() != null && cd.getMobiles().size() > 0
                        || cd.getFaxes() != null && cd.getFaxes().size() > 0) {
                    holder.mobileButton.setEnabled(true);
                } else {
                    holder.mobileButton.setEnabled(false);
                }
            } else if (cd.sendFlag == 3) {
                // Both start disabled; any phone entry enables calling, and SMS also needs hidden
                // to be set.
                holder.smsButton.setEnabled(false);
                holder.mobileButton.setEnabled(false);
                if (cd.phones != null && cd.phones.size() > 0) {
                    holder.mobileButton.setEnabled(true);
                    if (cd.hidden) {
                        holder.smsButton.setEnabled(true);
                    }
                }
            }
        }
    }

    public boolean hasExpanded() {
        return expandedPosition != -1;
    }

    /**
     * 收缩展开的item
     * */
    public void collapseExpanded() {
        // Only resets state and redraws; updateExpandState then hides the bar during the rebind,
        // without animation.
        expandedPosition = -1;
        expandedHolder = null;
        notifyDataSetChanged();
    }

    /**
     * 0 and 1 pick a label drawable, and any other value clears the left drawable. Bounds come
     * from the minimum size because setCompoundDrawables draws nothing without bounds.
     */
    private void setTypeIcon(int drawableType, TextView tv) {
        Drawable d = null;
        if (drawableType == 0) {
            d = context.getResources().getDrawable(R.drawable.ic_label_reg_and_exch);
        } else if (drawableType == 1) {
            d = context.getResources().getDrawable(R.drawable.ic_label_reg_and_noexch);
        }
        if (null != d) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        tv.setCompoundDrawables(d, null, null, null);
    }

    /**
     * Only 0 draws ic_mipian; the 1 and -1 passed by the bind methods clear it.
     */
    private void setMipianIcon(int drawableType, TextView tv) {
        Drawable d = null;
        if (drawableType == 0) {
            d = context.getResources().getDrawable(R.drawable.ic_mipian);
        }
        if (null != d) {
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        }
        tv.setCompoundDrawables(d, null, null, null);
    }

    @Override
    public void bindSectionView(int position, View sectionView) {
        // Section rows are CardDetail entries whose subtitle holds the header letter.
        CardDetail cd = (CardDetail) getItem(position);
        if (null == cd) {
            return;
        }

        HeaderViewHolder holder = (HeaderViewHolder) sectionView.getTag();

        holder.headerLetter.setText(cd.subtitle);
    }

    @Override
    public View createNormalView(int position, View convertView, ViewGroup parent) {
        // Inflates and caches lookups only for a new view; bindNormalView then reads the holder
        // back from the tag.
        if (convertView == null) {
            ExcardViewHolder holder = new ExcardViewHolder();

            // Passing parent with attachToRoot false keeps the root layout params from the XML
            // without adding the view yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_excard_item,
                    parent, false);

            holder.logoLayout = (LinearLayout) convertView.findViewById(R.id.logo_layout);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);

            holder.personNameView = (TextView) convertView.findViewById(R.id.excard_tv_name_person);
            holder.timeView = (TextView) convertView.findViewById(R.id.excard_tv_time);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_expand);
            holder.orgNameView = (TextView) convertView.findViewById(R.id.excard_tv_name_org);

            holder.expandLayout = (LinearLayout) convertView.findViewById(R.id.layout_expend);
            holder.msgButton = (ImageView) convertView.findViewById(R.id.ex_msg);
            holder.smsButton = (ImageView) convertView.findViewById(R.id.ex_sms);
            holder.mobileButton = (ImageView) convertView.findViewById(R.id.ex_mobile);
            convertView.setTag(holder);
        }

        return convertView;
    }

    @Override
    public View createSectionView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Same pattern as createNormalView, with a holder that has only the letter view.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_excard_header, parent, false);
            HeaderViewHolder holder = new HeaderViewHolder();
            holder.headerLetter = (TextView) convertView.findViewById(R.id.header_letter);
            convertView.setTag(holder);
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (mCardList != null) {
            // Every card-list row is type 0.
            return 0;
        }
        AbstractRecord item = (AbstractRecord) getItem(position);
        if (item != null) {
            // sendFlag 1 gives type 1, and 3, 4 or any other flag gives 0; a null row also gives
            // 0.
            switch (item.sendFlag) {
                case 1:
                    return 1;
                default:
                case 3:
                case 4:
                    return 0;
            }
        }
        return 0;
    }
}
