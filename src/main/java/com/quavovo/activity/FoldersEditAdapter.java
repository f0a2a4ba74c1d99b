/*
 * Supplies the folder-editing list, reading rows straight from the activity's folders list.
 * getView recycles row views through a FoldersEditViewHolder kept in the view tag. Each row shows
 * the folder's url followed by its retry count in parentheses, and priority-10 folders hide their
 * delete button. Every bind gives the delete button a fresh listener tied to that row's position.
 */
package com.quavovo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quavovo.model.RequestOptions;

public class FoldersEditAdapter extends BaseAdapter {

    private Context context;

    final FoldersEditActivity activity;

    public FoldersEditAdapter(FoldersEditActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null folders list counts as empty, so the list shows no rows instead of failing.
        return activity.folders == null ? 0 : activity.folders.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are plain positions, so an id refers to whatever folder currently sits at that
        // index.
        return position;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {

        FoldersEditViewHolder holder;
        // A row is inflated and its holder attached as the tag only when there is no view to
        // recycle. Recycled views reuse the holder from their first inflation.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.view_fold, null);
            holder = new FoldersEditViewHolder(this);
            holder.nameText = (TextView) v.findViewById(R.id.foldname_tv);
            holder.deleteButton = (Button) v.findViewById(R.id.delete_btn);
            v.setTag(holder);
        } else {
            holder = (FoldersEditViewHolder) v.getTag();
        }

        RequestOptions folder = activity.folders.get(pos);
        // For example, url "Work" with retry count 3 shows "Work(3)". String.valueOf turns a null
        // url into "null".
        holder.nameText.setText(new StringBuilder(String.valueOf(folder.getUrl())).append("(")
                .append(folder.getRetryCount()).append(")").toString());

        // Priority 10 uses INVISIBLE rather than GONE, so the hidden button still takes its space
        // in the row layout.
        if (folder.getPriority() == 10) {

            holder.deleteButton.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }
        // The listener is replaced on every bind; otherwise a recycled view would keep the
        // position of the row it showed before.
        holder.deleteButton
                .setOnClickListener(new FoldersEditDeleteClickListener(this, pos));

        return v;
    }

}
