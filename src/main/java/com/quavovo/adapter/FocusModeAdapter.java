/*
 * Offers the camera focus modes that appear in a given list of supported values, using parallel
 * resource arrays of icons, labels and values. The constructor loads all three, then applyFilter
 * narrows them to the supported entries and sets the selection from the saved preference.
 * setSelectedIndex writes the choice back to preferences and redraws. When no values are given, or
 * none match, the arrays are cleared and the list is empty.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.IntList;
import com.quavovo.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class FocusModeAdapter extends BaseAdapter {
    private Context context;
    /*相机属性*/
    private UserPrefs prefs;
    /*图片资源*/
    private int[] iconIds;
    /*相机对焦描述*/
    private String[] entries;
    /*相机对焦模式*/
    private String[] entryValues;
    /*相机对焦模式*/
    private String selectedValue;
    /*相机对焦模式索引*/
    private int selectedIndex;

    public FocusModeAdapter(Context context, List<String> values) {
        this.selectedIndex = 0;
        this.context = context;
        prefs = new UserPrefs(context);
        loadIcons();
        entries = context.getResources().getStringArray(R.array.pref_camera_focusmode_entries);
        entryValues = context.getResources().getStringArray(R.array.pref_camera_focusmode_entryvalues);
        applyFilter(values);
    }

    private void loadIcons() {
        // Icons are read in array order so that index i lines up with entries and entryValues.
        TypedArray ta = context.getResources().obtainTypedArray(R.array.pref_camera_focusmode_item_icons);
        int count = ta.length();
        iconIds = new int[count];
        for (int i = 0; i < iconIds.length; i++) {
            // 0 is the fallback id when an entry has no resource.
            iconIds[i] = ta.getResourceId(i, 0);
        }
        // TypedArray must be recycled after use.
        ta.recycle();
    }

    private void applyFilter(List<String> values) {
        if (values == null) {
            clearData();
            return;
        }

        IntList tmpResIds = new IntList();
        List<String> tmpEntries = new ArrayList<>();
        List<String> tmpEntryValues = new ArrayList<>();
        int len = entryValues.length;
        // Walks resource order rather than the order of values, so kept entries stay in resource
        // order; for example, resource values [a, b, c] filtered by [c, a] give [a, c].
        for (int i = 0; i < len; i++) {
            int index = values.indexOf(entryValues[i]);
            if (index >= 0) {
                // Assumes the icon array has at least as many entries as entryValues.
                tmpResIds.push(iconIds[i]);
                tmpEntries.add(entries[i]);
                tmpEntryValues.add(entryValues[i]);
            }
        }
        int count = tmpResIds.getSize();
        if (count == 0) {
            clearData();
            return;
        }
        iconIds = tmpResIds.toArray(new int[count]);
        entries = tmpEntries.toArray(new String[count]);
        entryValues = tmpEntryValues.toArray(new String[count]);

        // If the saved mode is not among the kept values, selectedIndex keeps its earlier value, 0
        // from the constructor, while selectedValue holds the saved string.
        selectedValue = prefs.getFocusMode();
        int tmpLen = entryValues.length;
        for (int i = 0; i < tmpLen; i++) {
            if (TextUtils.equals(selectedValue, entryValues[i])) {
                selectedIndex = i;
                break;
            }
        }
    }

    /**
     * getCount then returns 0, so no row is ever bound.
     */
    private void clearData() {
        iconIds = null;
        entries = null;
        entryValues = null;
        selectedValue = null;
    }

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // The index must lie within the filtered arrays; this throws when they have been cleared.
        selectedValue = entryValues[selectedIndex];
        prefs.setFocusMode(selectedValue);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.length;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count give null.
        return getCount() > 0 && getCount() > position ? entries[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FocusModeViewHolder holder;
        if (convertView == null) {
            holder = new FocusModeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_focus_item, null);
            holder.modeIcon = (ImageView) convertView.findViewById(R.id.mode_icon);
            holder.modeName = (TextView) convertView.findViewById(R.id.mode_name);
            holder.choiceBox = (CheckBox) convertView.findViewById(R.id.choice);
            convertView.setTag(holder);
        } else {
            holder = (FocusModeViewHolder) convertView.getTag();
        }
        // The icon is set as a background, not as the image source.
        holder.modeIcon.setBackgroundResource(iconIds[position]);
        holder.modeName.setText(entries[position]);
        if (selectedIndex == position) {
            holder.choiceBox.setChecked(true);
        } else {
            holder.choiceBox.setChecked(false);
        }
        return convertView;
    }
}
