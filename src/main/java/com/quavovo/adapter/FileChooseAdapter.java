/*
 * Lists files and folders for picking, with one check flag per entry. setFiles replaces the list
 * and resets every flag to false, so it must run before toggleChecked or getCheckedFiles. Folder
 * rows show an arrow and no box; file rows show an icon chosen by name, a size and a box bound to
 * their flag. In choice mode 0 at most one entry is checked, and in mode 1 entries toggle on their
 * own.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileChooseAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference; null gives a count of 0.
     */
    private List<File> files;

    /**
     * Parallel to files by index, with one flag per entry.
     */
    private List<Boolean> checkedStates;
    /*
     * 选择模式
	 * 0---单选
	 * 1---多选
	 */
    private int choiceMode = 0;
    /*true--表示可以勾选*/
    private boolean selectable = true;
    private String filter = "";

    public FileChooseAdapter(Context context) {
        checkedStates = new ArrayList<Boolean>();
        this.context = context;
    }

    /**
     * A null list leaves no states. Otherwise every entry starts unchecked.
     */
    private void resetChecked() {
        checkedStates.clear();
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                checkedStates.add(false);
            }
        }
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        if (convertView == null) {
            holder = new FileViewHolder();

            // Inflated without a parent, so the root layout params from the XML are not applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_file_choose, null);

            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cbox_file_choose);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.file_name);
            holder.sizeView = (TextView) convertView
                    .findViewById(R.id.file_size);
            holder.arrowView = (ImageView) convertView
                    .findViewById(R.id.arrow_iv);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }
        File file = files.get(position);
        String fileName = file.getName();
        holder.nameView.setText(fileName);
        // Folder rows hide the box and the size and show the arrow instead.
        if (file.isDirectory()) {
            holder.icon.setImageResource(R.drawable.ic_folder);
            holder.checkBox.setVisibility(View.GONE);
            holder.sizeView.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        } else {
            int iconId = FileUtils.getFileIconResId(fileName);
            holder.icon.setImageResource(iconId);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The flag is read by position, so it must come from the same list as file.
            holder.checkBox.setChecked(checkedStates.get(position));
            String sizeString = FileUtils.getFormattedSize(file);
            holder.sizeView.setText(sizeString);
            holder.sizeView.setVisibility(View.VISIBLE);

            holder.arrowView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setFiles(List<File> files) {
        this.files = files;
        resetChecked();
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        boolean status = checkedStates.get(position);
        // A checked entry always becomes unchecked, whatever the mode.
        if (status) {
            checkedStates.set(position, false);
        } else {
            // In single mode the tapped entry becomes the only checked one; for example, flags
            // [true, false, false] with position 2 give [false, false, true].
            if (getChoiceMode() == 0) {
                for (int i = 0; i < checkedStates.size(); i++) {
                    if (i == position)
                        checkedStates.set(i, true);
                    else
                        checkedStates.set(i, false);
                }
            } else if (getChoiceMode() == 1) {
                // In multi mode only this flag flips; any other mode value changes nothing.
                checkedStates.set(position, !checkedStates.get(position));
            }
        }
        notifyDataSetChanged();
    }

    public List<File> getCheckedFiles() {
        List<File> result = new ArrayList<File>();
        // Returns the checked files in list order.
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.get(i)) {
                result.add(files.get(i));
            }
        }
        return result;
    }

    public void setSelectable(boolean isSelectable) {
        this.selectable = isSelectable;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }


}
