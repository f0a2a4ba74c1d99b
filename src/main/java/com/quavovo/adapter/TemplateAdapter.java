/*
 * Shows a list of TempInfo names, each row with a delete icon. Tapping the icon records that row's
 * position in iPosition and asks the hosting Activity to show dialog 318, and delItem later
 * removes the row at the recorded position, so a tap must come before delItem. The click handler
 * casts the constructor's Context to Activity, and the list stays empty until setList supplies
 * one.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.TempInfo;

import java.util.List;

public class TemplateAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Stays -1 until a delete icon is tapped, and remove(-1) throws IndexOutOfBoundsException;
     * after a removal the value is kept, not reset.
     */
    private int iPosition = -1;

    private List<TempInfo> mList;

    public TemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_tempinfo_item, null);
            mHolder = new ViewHolder();

            mHolder.tv_tempName = (TextView) convertView.findViewById(R.id.temp_name_tv);
            mHolder.iv_delete = (ImageView) convertView.findViewById(R.id.temp_del_iv);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        String sName = mList.get(position).sName;
        mHolder.tv_tempName.setText(sName);
        // The listener is set on every bind, so a recycled row captures its current position
        // instead of the one it was first created for.
        mHolder.iv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iPosition = position;
                // asks the hosting activity to confirm deleting the template
                ((Activity) mContext).showDialog(318);

            }
        });

        convertView.setMinimumHeight(40);

        return convertView;
    }

    public List<TempInfo> getList() {
        return mList;
    }

    public void setList(List<TempInfo> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * Removes by index and shifts later rows up by one, directly in the list passed to setList.
     */
    public void delItem() {
        mList.remove(iPosition);
        notifyDataSetChanged();
    }

    public int getPosition() {
        return iPosition;
    }

    private static class ViewHolder {
        TextView tv_tempName;
        ImageView iv_delete;

    }
}
