/*
 * Shows search contact results in a plain list, one row per SearchContactInfo with an avatar, a
 * name and a phone. setContacts swaps in a new list and invalidates the view, while clearContacts
 * empties the current list in place. getView fills each row from its contact and falls back to the
 * contact's key when the phone or name is missing. It then asks the application's shared client to
 * load the avatar into the row's logo image, using that key.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.SearchContactInfo;
import com.quavovo.util.BitmapCache;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.LogoImageView;

import java.util.List;

public class ContactAdapter extends BaseAdapter
{
	private Context context;

	protected List<SearchContactInfo> contacts;// 列表数据

	/**
	 * Holder of the row bound most recently; the field is shared and reassigned on every getView
	 * call.
	 */
	private ContactHolder holder;

	/** Set by the receiver list's scroll listener while the list is moving. */
	public boolean scrolling = false;

	private BitmapCache imageLoader = new BitmapCache();

	public boolean checkable = false;

	public ContactAdapter(Context context)
	{
		this.context = context;
		imageLoader = new BitmapCache();
		checkable = false;
	}

	@Override
	public int getCount()
	{
		return contacts == null ? 0 : contacts.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Expects a non-null list; an empty list returns null rather than raising an index error.
		return contacts.size() > 0 ? contacts.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_contact_item, null);
			holder = new ContactHolder();
			holder.logoView = (LogoImageView) convertView.findViewById(R.id.logo_imageview);
			holder.nameView = (TextView) convertView.findViewById(R.id.excard_tv_name_person);
			holder.phoneView = (TextView) convertView.findViewById(R.id.norm_mbno_tv);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactHolder) convertView.getTag();
		}
		SearchContactInfo curContact = contacts.get(position);
		String phone = curContact.phone;
		String tempPhone = null;
		// Phone text is the parsed phone, or the key when the phone is empty. An empty result
		// clears the field, so a recycled row does not keep a previous contact's number.
		if(TextUtils.isEmpty(phone))
		{
			tempPhone = curContact.key;
		}
		else
		{
			tempPhone = PhoneNumberParser.parse(phone);
		}
		if(!TextUtils.isEmpty(tempPhone))
		{
			holder.phoneView.setText(tempPhone);
		}
		else
		{
			holder.phoneView.setText("");
		}
		String userName = curContact.name;
		// Name falls back to the key, then to the phone text chosen above; with no name and no key
		// the row shows the parsed phone.
		if(TextUtils.isEmpty(userName))
		{
			userName = curContact.key;
		}
		if(!TextUtils.isEmpty(userName))
		{
			holder.nameView.setText(userName);
		}
		else
		{
			holder.nameView.setText(tempPhone);
		}
		QuavovoApplication.melmerixClient.loadImage(curContact.key, holder.logoView.getIv_logo());
		return convertView;
	}

	/**
	 * 更新数据
	 * 
	 * @param contacts
	 */
	public void setContacts(List<SearchContactInfo> contacts)
	{
		this.contacts = contacts;
		// Invalidated rather than changed, which tells the list the old data set is no longer
		// valid.
		notifyDataSetInvalidated();
	}

	/**
	 * 清空数据
	 * 
	 */
	public void clearContacts()
	{
		// Clears the caller's list object in place, so whoever passed it to setContacts sees it
		// emptied too.
		if(contacts != null && contacts.size() > 0)
		{
			contacts.clear();
		}
		notifyDataSetChanged();
	}
}
