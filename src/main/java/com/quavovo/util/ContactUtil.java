/*
 * Reads the device address book, SIM entries and call log through Android content providers and
 * turns them into choice items, call-log entries, card objects or a tag-delimited text. It also
 * writes contacts from the local database into the system address book. Instance methods use a
 * Context that the constructor stores in a static field, so an instance must be built before they
 * run, and the most recently built instance's context serves every caller. Static methods use the
 * application-wide context instead. addContacts loads stored contacts from DBManager and gets a
 * map of normalized numbers already on the phone from getCellPhoneContacts. It then passes each
 * contact whose mobile is not a key of that map to insertBatch.
 */
package com.quavovo.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.entity.MyCallLog;
import com.quavovo.model.Contacts;
import com.quavovo.task.DBManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactUtil {
	/**
	 * Shared by every instance because it is static; each constructor call replaces it, and all
	 * instance methods read it.
	 */
	private static Context mContext = null;
	/**
	 * Sort clause passed to every query on the Contacts table, so contacts come back in ascending
	 * sort-key order.
	 */
	private static String order = "sort_key asc";

	public ContactUtil(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Returns false only for the absent and unknown SIM states. Every other state counts as
	 * present, including locked or not-ready cards, so getSIMContacts may still query a card that
	 * cannot be read yet.
	 */
	public boolean getSIMStatus() {
		TelephonyManager telMg = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// 检测sim卡状态
		if (telMg.getSimState() == TelephonyManager.SIM_STATE_ABSENT
				|| telMg.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
			return false;
		return true;
	}

	/**
	 * Wraps the result of getPhoneItem in a fresh list, so callers can modify the returned list
	 * freely.
	 */
	public List<ChoiceItem> getContacts() {
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		items.addAll(getPhoneItem());
		return items;
	}

	private List<ChoiceItem> getSIMItem() {
		return new ArrayList<ChoiceItem>();
	}

	/**
	 * Uses three bulk queries instead of one query per contact: every phone row and every email
	 * row is loaded into maps keyed by contact id first, and then the sorted contact list is
	 * walked with map lookups. Contacts with a null display name are skipped. A contact with no
	 * accepted number falls back to its email for both the paid and value fields. A contact with
	 * neither is left out, so the result can be shorter than the contact table.
	 */
	private List<ChoiceItem> getPhoneItem() {
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		String[] selectColumn = new String[] {
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.Contacts._ID,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = cr.query(uri, selectColumn, null, null, order);

		String[] selectColumnPhone = {
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		Cursor mobiles = cr.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				selectColumnPhone, null, null, null);
		// Both maps are keyed by contact id, so when a contact has several accepted numbers the
		// last row read wins. mobileMap keeps the raw number and checkedMap the checked form.
		Map<String, String> mobileMap = new HashMap<String, String>();
		Map<String, String> checkedMap = new HashMap<String, String>();
		while (mobiles.moveToNext()) {
			String mobileNum = mobiles
					.getString(mobiles
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			String id = mobiles
					.getString(mobiles
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			// Only a non-empty result from CharUtil.CheckMobile keeps the row. Numbers it rejects
			// never reach the maps, so their contacts fall back to email or drop out.
			String value = CharUtil.CheckMobile(mobileNum);
			if (TextUtils.isEmpty(value)) {
				continue;
			} else {
				mobileMap.put(id, mobileNum);
				checkedMap.put(id, value);
			}
		}
		mobiles.close();

		String[] selectColumnEmail = {
				ContactsContract.CommonDataKinds.Email.DATA,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		// Keyed by contact id like the phone maps, so when a contact has several addresses only
		// the last row read is kept.
		Map<String, String> emailMap = new HashMap<String, String>();
		Cursor emails = cr.query(
				ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				selectColumnEmail, null, null, null);
		while (emails.moveToNext()) {
			String emailAddr = emails
					.getString(emails
							.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			String id = emails
					.getString(emails
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			emailMap.put(id, emailAddr);
		}
		emails.close();

		// Items are added in cursor order, so the returned list follows the sort-key order of the
		// contacts query.
		while (cursor.moveToNext()) {
			String name = cursor.getString(cursor.getColumnIndex(
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			if (name == null)
				continue;
			String contactId = cursor.getString(cursor.getColumnIndex(
					ContactsContract.Contacts._ID));
			String sortKey = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));

			ChoiceItem item = new ChoiceItem();
			item.setsName(name);
			item.setPYName(sortKey);
			item.setiType(0);
			// Example: if contact 7 has no accepted number but one email, both sPaid and sValue
			// become that email. If contact 7 has neither, continue skips it and no item is added.
			if (mobileMap.get(contactId) == null) {
				String mail = emailMap.get(contactId);
				if (mail == null) {
					continue;
				} else {
					item.setsPaid(mail);
					item.setsValue(mail);
				}
			} else {
				String paid = mobileMap.get(contactId);
				item.setsPaid(paid);
				String value = checkedMap.get(contactId);
				item.setsValue(value);
			}
			items.add(item);
		}
		cursor.close();
		return items;
	}

	/**
	 * 获取通讯录联系人
	 * 
	 * @return
	 */
	public String getPhoneContacts() {
		// Builds one <C><S>…</S></C> block per contact, each followed by a comma, so three
		// contacts give three blocks and the text ends with a comma. Every field is wrapped as
		// <I><TP>code</TP><T>value</T></I>, with values appended as read. Besides the main query,
		// each contact needs eight more queries (mobile, work, work fax, email, postal,
		// organization, note, website), so the cost grows with the size of the address book.
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		ContentResolver cr = mContext.getContentResolver();
		// A null projection returns every column of the Contacts table; only the display name and
		// id are read from it.
		Cursor cursor = cr.query(uri, null, null, null, order);
		StringBuffer sb = new StringBuffer();
		while (cursor.moveToNext()) {
			// 获取联系人姓名
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			// 获取联系人的ID
			String contactId = cursor.getString(cursor
					.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));

			sb.append("<C>");
			sb.append("<S>");
			sb.append("<I><TP>101</TP>").append("<T>").append(name)
					.append("</T></I>");

			// 移动电话
			String mobileWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ " = ? AND "
					+ ContactsContract.CommonDataKinds.Phone.TYPE + " =? ";
			String[] mobileWhereParams = new String[] { contactId,
					String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) };
			Cursor mobiles = cr.query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					mobileWhere, mobileWhereParams, null);
			while (mobiles.moveToNext()) {
				String mobileNum = mobiles
						.getString(mobiles
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				sb.append("<I><TP>179</TP>").append("<T>").append(mobileNum)
						.append("</T></I>");
			}
			mobiles.close();

			// 单位电话
			String phoneWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ " = ? AND " + Phone.TYPE + " =? ";
			String[] phoneWhereParams = new String[] { contactId,
					String.valueOf(Phone.TYPE_WORK) };
			Cursor phones = cr.query(Phone.CONTENT_URI, null, phoneWhere,
					phoneWhereParams, null);
			while (phones.moveToNext()) {
				String phoneNum = phones.getString(phones
						.getColumnIndex(Phone.NUMBER));
				sb.append("<I><TP>181</TP>").append("<T>").append(phoneNum)
						.append("</T></I>");
			}
			phones.close();

			// 传真号码 Number
			String faxWhere = ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ " = ? AND " + Phone.TYPE + " =? ";
			String[] faxWhereParams = new String[] { contactId,
					String.valueOf(Phone.TYPE_FAX_WORK) };
			Cursor faxs = cr.query(Phone.CONTENT_URI, null, faxWhere,
					faxWhereParams, null);
			while (faxs.moveToNext()) {
				String faxNum = faxs.getString(faxs
						.getColumnIndex(Phone.NUMBER));
				sb.append("<I><TP>182</TP>").append("<T>").append(faxNum)
						.append("</T></I>");
			}
			faxs.close();

			// 电子邮件
			Cursor emails = cr.query(
					ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = "
							+ contactId, null, null);
			// Every email row of the contact is written, each as its own item with code 133.
			while (emails.moveToNext()) {
				// 电子邮件
				String emailAddr = emails
						.getString(emails
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
				sb.append("<I><TP>133</TP>").append("<T>").append(emailAddr)
						.append("</T></I>");
			}
			emails.close();

			// 地址
			String postWhere = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID
					+ "=?";
			String[] postWhereParams = new String[] { contactId };
			Cursor postals = cr
					.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
							null, postWhere, postWhereParams, null);
			// Every postal row is written. Example: a row with a null country, region "R", city
			// "C" and street "S" produces the text RCS under 131.
			while (postals.moveToNext()) {
				String street = postals
						.getString(postals
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
				String city = postals
						.getString(postals
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
				String state = postals
						.getString(postals
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
				String country = postals
						.getString(postals
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
				String zipCode = postals
						.getString(postals
								.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
				// 131 carries the address parts joined with no separator (an empty part is left
				// out), and 132 the postcode when it is non-empty.
				sb.append("<I><TP>131</TP>")
						.append("<T>")
						.append(country == null ? "" : country)
						.append(state == null ? "" : state)
						.append(city == null ? "" : city)
						.append(street == null ? "" : street)
						.append("</T></I>");
				if (!TextUtils.isEmpty(zipCode)) // 邮政编号
					sb.append("<I><TP>132</TP>").append("<T>")
							.append(zipCode).append("</T></I>");
			}
			postals.close();

			// 所在公司
			String orgWhere = ContactsContract.CommonDataKinds.Organization.CONTACT_ID
					+ " = ?" + " AND "
					+ ContactsContract.Data.MIMETYPE + " = ?";
			String[] orgWhereParams = new String[] {
					contactId,
					ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE };
			Cursor organizations = cr.query(
					ContactsContract.Data.CONTENT_URI, null, orgWhere,
					orgWhereParams, null);
			// Only the first organization row is read, because this uses if rather than while.
			// Company and title are each written only when non-empty.
			if (organizations.moveToNext()) {
				String company = organizations
						.getString(organizations
								.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
				// 职位
				String title = organizations
						.getString(organizations
								.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
				if (!TextUtils.isEmpty(company))
					sb.append("<I><TP>102</TP>").append("<T>")
							.append(company).append("</T></I>");
				if (!TextUtils.isEmpty(title))
					sb.append("<I><TP>104</TP>").append("<T>").append(title)
							.append("</T></I>");
			}
			organizations.close();

			// 备注
			String noteWhere = ContactsContract.CommonDataKinds.Note.CONTACT_ID
					+ " = ?" + " AND "
					+ ContactsContract.Data.MIMETYPE + " = ?";
			String[] noteWhereParams = new String[] { contactId,
					ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE };
			Cursor notes = cr.query(ContactsContract.Data.CONTENT_URI,
					null, noteWhere, noteWhereParams, null);
			// Only the first note row of the contact is read.
			if (notes.moveToFirst()) {
				String note = notes.getString(notes
						.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
				// 备注
				sb.append("<I><TP></TP>").append("<T>")
						.append(note).append("</T></I>");
			}
			notes.close();

			// 网站
			String webWhere = ContactsContract.CommonDataKinds.Website.CONTACT_ID
					+ " = ? AND "
					+ ContactsContract.Data.MIMETYPE + " =? ";
			String[] webWhereParams = new String[] { contactId,
					ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE };
			Cursor webs = cr.query(ContactsContract.Data.CONTENT_URI, null,
					webWhere, webWhereParams, null);
			// Only the first website row is read, and its URL is written under code 135.
			if (webs.moveToFirst()) {
				String webSite = webs.getString(webs
						.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
				sb.append("<I><TP>135</TP>").append("<T>")
						.append(webSite).append("</T></I>");
			}
			webs.close();

			sb.append("</S>");
			sb.append("</C>");
			// The comma after each contact block separates contacts in the returned text.
			sb.append(",");
		}
		cursor.close();
		return sb.toString();
	}

	/**
	 * 获取SIM联系人
	 * 
	 * @return
	 */
	public String getSIMContacts() {
		// Returns null when getSIMStatus reports no card. If the provider returns no cursor, the
		// result is the empty string. Otherwise every SIM entry goes into one single <C><S> block
		// followed by a comma, unlike getPhoneContacts, which writes one block per contact.
		String content = null;
		if (getSIMStatus()) {
			ContentResolver resolver = mContext.getContentResolver();
			// Columns of this provider are read by the names name, number, emails and
			// additionalNumber rather than by contract constants.
			final Uri ICC_CONTENT_URI = Uri.parse("content://icc/adn");
			// 可以读取SIM卡信息，需要做权限控制
			Cursor phoneCursor = resolver.query(ICC_CONTENT_URI, null, null,
					null, null);
			StringBuffer sb = new StringBuffer();
			if (phoneCursor != null) {
				sb.append("<C>");
				sb.append("<S>");
				while (phoneCursor.moveToNext()) {
					// 联系人名称
					String simName = phoneCursor.getString(phoneCursor
							.getColumnIndex("name"));
					// 联系人电话
					String simMbno = phoneCursor.getString(phoneCursor
							.getColumnIndex("number"));
					// 联系人的EMail
					String simEmail = phoneCursor.getString(phoneCursor
							.getColumnIndex("emails"));
					// 额外信息 （这里额外信息存放的是“固定电话”）
					String simNumber = phoneCursor.getString(phoneCursor
							.getColumnIndex("additionalNumber"));
					// An entry is skipped only when it has no number and its emails value is empty
					// or just ",". Example: a name-only entry whose emails field is "," is
					// dropped, while the same entry with a number is kept.
					if (TextUtils.isEmpty(simMbno)) {
						if (TextUtils.isEmpty(simEmail) || simEmail.equals(",")) {
							continue;
						}
					}
					// Each field is appended only when non-empty, so a kept entry may lack a name
					// or the extra number.
					if(!TextUtils.isEmpty(simName))
					sb.append("<I><TP>101</TP>").append("<T>")
							.append(simName).append("</T></I>");
					if(!TextUtils.isEmpty(simMbno))
					sb.append("<I><TP>179</TP>").append("<T>")
							.append(simMbno).append("</T></I>");
					if (!TextUtils.isEmpty(simEmail) && !simEmail.equals(","))
						sb.append("<I><TP>133</TP>").append("<T>")
								.append(simEmail).append("</T></I>");
					if(!TextUtils.isEmpty(simNumber))
					sb.append("<I><TP>181</TP>").append("<T>")
							.append(simNumber).append("</T></I>");

				}
				sb.append("</S>");
				sb.append("</C>");
				sb.append(",");
			}
			if (phoneCursor != null)
				phoneCursor.close();
			content = sb.toString();
		}
		return content;

	}

	/**
	 * Reads the call log in the provider's default order, newest call first, and keeps only the
	 * first row seen for each raw number, which is that number's latest call. Columns are read by
	 * position 0 to 3 in the order of the projection, so the projection and the getters must
	 * change together. Any exception ends the loop, and the entries gathered so far are returned.
	 */
	public List<MyCallLog> getCallLog() {
		Cursor cursor = null;
		List<MyCallLog> listLogs = new ArrayList<MyCallLog>();
		Map<String, String> logMap=new HashMap<String, String>();
		try {

			cursor = mContext.getContentResolver().query(
					CallLog.Calls.CONTENT_URI,
					new String[] { CallLog.Calls.CACHED_NAME,
							CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
							CallLog.Calls.DATE },
					null,
					null,
					CallLog.Calls.DEFAULT_SORT_ORDER);
			if (cursor != null && cursor.getCount() > 0) {
				// 遍历所有通话记录,按照日期排列
				for (int i = 0; i < cursor.getCount(); i++) {
					cursor.moveToPosition(i);
					MyCallLog myCallLog=new MyCallLog();
					String number=cursor.getString(1);
					String value = CharUtil.CheckMobile(number);
					// Rows whose checked number is shorter than 11 characters are left out of the
					// list.
					if(value.length()<11)
						continue;
					//判断是否重复
					if(logMap.containsKey(number))
						continue;
					myCallLog.setsName(cursor.getString(0));
					myCallLog.setsPaid(number);
					myCallLog.setsValue(value);
					myCallLog.setiType(cursor.getInt(2));
					myCallLog.setlTime(cursor.getLong(3));
					listLogs.add(myCallLog);
					// Records the raw number so that later, older calls from it are skipped.
					logMap.put(number, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return listLogs;
	}

	/**
	 * Locks on the class, so concurrent calls run one at a time and cannot insert the same contact
	 * twice in parallel. Returns 1 whenever the database list is non-empty, even if nothing was
	 * inserted, and returns 0 for a null or empty list. When the phone-number map is null because
	 * the phone had no number rows or reading failed, every stored contact with a mobile is
	 * inserted.
	 */
	public static synchronized int addContacts() {
		List<Contacts> conList = DBManager.getOtherContacts();
		CellPhoneContacts cellPhoneContacts = getCellPhoneContacts();
		Map<String, String> sysPhoneMap = cellPhoneContacts != null ? cellPhoneContacts.phoneMap : null;
		Map contactIdMap = cellPhoneContacts != null ? cellPhoneContacts.contactIdMap : null;
		if (conList != null && conList.size() > 0) {
			for (int i = 0; i < conList.size(); i++) {
				Contacts contact = conList.get(i);
				String sMobile = contact.sMobile;
				if (TextUtils.isEmpty(sMobile))
					continue;
				if (sysPhoneMap != null) {
					// The lookup is an exact string match: sMobile must equal the normalized form
					// that getCellPhoneContacts stored as the key for that number to count as
					// already present.
					if (sysPhoneMap.containsKey(sMobile)) {
						LogUtil.i("info", "if," + sMobile);
					} else {
						LogUtil.i("info", "else," + sMobile);
						insertBatch(contact);

					}
				} else {
					LogUtil.i("info", "sysPhoneMap==null,sMobile=" + sMobile);
					insertBatch(contact);
				}
			}
			return 1;
		}
		return 0;
	}

	/**
	 * 插入新的联系人
	 * @param contacts
	 */
	private static void insertBatch(Contacts contacts) {
		// Sends every row in one applyBatch call. Operation 0 inserts the raw contact, and each
		// later operation takes its raw contact id through a back reference to index 0, so the
		// raw-contact insert must stay first in the list. The name and organization rows are
		// always added, even with empty values, while the two number rows are added only when
		// non-empty. Any failure is printed and swallowed, so addContacts carries on with the next
		// contact.
		try {
			LogUtil.i("insertBatch", "------sTelePhone=" + contacts.sTelePhone
					+ ",sMobile=" + contacts.sMobile);
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			ContentProviderOperation cpo_id = ContentProviderOperation
					.newInsert(RawContacts.CONTENT_URI)
					.withValue(RawContacts._ID, null).build();
			operations.add(cpo_id);

			ContentProviderOperation cpo_name = ContentProviderOperation
					.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
					.withValue(StructuredName.GIVEN_NAME, contacts.sName)
					.withValue(Data.MIMETYPE,
							StructuredName.CONTENT_ITEM_TYPE).build();
			operations.add(cpo_name);
			if (!TextUtils.isEmpty(contacts.sMobile)) {
				ContentProviderOperation cpo_mobile = ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(Phone.NUMBER, contacts.sMobile)
						.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
						.withValue(ContactsContract.Data.MIMETYPE,
								Phone.CONTENT_ITEM_TYPE).build();

				operations.add(cpo_mobile);
			}

			// The telephone field is stored with TYPE_WORK_MOBILE, not as a landline type.
			if (!TextUtils.isEmpty(contacts.sTelePhone)) {
				ContentProviderOperation cpo_tele = ContentProviderOperation
						.newInsert(Data.CONTENT_URI)
						.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
						.withValue(Phone.NUMBER, contacts.sTelePhone)
						.withValue(Phone.TYPE, Phone.TYPE_WORK_MOBILE)
						.withValue(ContactsContract.Data.MIMETYPE,
								Phone.CONTENT_ITEM_TYPE).build();
				operations.add(cpo_tele);
			}

			ContentProviderOperation cpo_orgname = ContentProviderOperation
					.newInsert(Data.CONTENT_URI)
					.withValueBackReference(Phone.RAW_CONTACT_ID, 0)
					.withValue(Organization.COMPANY, contacts.sOrgName)
					.withValue(Data.MIMETYPE,
							Organization.CONTENT_ITEM_TYPE).build();
			operations.add(cpo_orgname);

			QuavovoApplication.getContext().getContentResolver()
					.applyBatch(ContactsContract.AUTHORITY, operations);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取手机本地所有好友信息
	 * @return
	 */
	private static CellPhoneContacts getCellPhoneContacts() {
		// Runs in two passes. First, each phone row is normalized with CharUtil.getCNMbno, or with
		// CharUtil.CheckChinaTele when that gives nothing, and phoneMap maps the normalized number
		// to its contact id. If two contacts share a number, the last one read wins, and rows that
		// neither call accepts are dropped. Returns null when the phone query has no rows or
		// throws. Only when the first pass succeeds does the second pass fill contactIdMap from
		// contacts with a non-null name.
		CellPhoneContacts cellPhoneContacts = new CellPhoneContacts();
		ContentResolver cr = QuavovoApplication.getContext()
				.getContentResolver();
		Cursor mobiles = null;
		String[] selectColumnPhone = {
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		try {
			mobiles = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, selectColumnPhone, null,
					null, null);
			if (mobiles != null && mobiles.getCount() > 0) {
				for (int i = 0; i < mobiles.getCount(); i++) {
					mobiles.moveToPosition(i);
					String sPhone = mobiles
							.getString(mobiles
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String id = mobiles
							.getString(mobiles
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					LogUtil.i("info", "-----------------------------");
					LogUtil.i("info", "sphone=" + sPhone);
					String sPhoneAfter = CharUtil.getCNMbno(sPhone);
					if (!TextUtils.isEmpty(sPhoneAfter)) {
						LogUtil.i("info", "sPhoneAfter=" + sPhoneAfter);
						cellPhoneContacts.phoneMap.put(sPhoneAfter, id);
					} else {
						LogUtil.i("info", "sTeleBefore=" + sPhone);
						String sTeleAfter = CharUtil.CheckChinaTele(sPhone);
						LogUtil.i("info", "sTeleAfter=" + sTeleAfter);
						if (!TextUtils.isEmpty(sTeleAfter)) {
							LogUtil.i("info", "sTeleAfter=" + sTeleAfter);
							cellPhoneContacts.phoneMap.put(sTeleAfter, id);
						}
					}
					LogUtil.i("info", "-----------------------------");
				}
			} else {
				cellPhoneContacts = null;
			}
		} catch (Exception e) {
			cellPhoneContacts = null;
			e.printStackTrace();
		} finally {
			if (mobiles != null && mobiles.getCount() > 0)
				mobiles.close();
		}
		if (cellPhoneContacts != null) {
			Cursor cursor = null;
			try {
				String[] selectColumn = new String[] {
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.Contacts._ID };
				Uri uri = ContactsContract.Contacts.CONTENT_URI;
				cursor = cr.query(uri, selectColumn, null, null, order);
				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						String name = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
						if (name == null)
							continue;
						String contactId = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts._ID));
						cellPhoneContacts.contactIdMap.put(contactId, name);
					}
				}
			} catch (Exception e) {
				// 保留已读取的号码
			} finally {
				if (cursor != null && cursor.getCount() > 0)
					cursor.close();
			}
		}
		return cellPhoneContacts;
	}

	/**
	 * 获取手机中所有好友的手机号码
	 * @return
	 */
	private static Map<String, String> getPhones() {
		// Works like the first pass of getCellPhoneContacts but accepts only numbers that
		// CharUtil.getCNMbno normalizes. The map is used as a set, with every value empty. Returns
		// null when there are no phone rows or the query throws.
		Map<String, String> phoneMap = new HashMap<String, String>();
		ContentResolver cr = QuavovoApplication.getContext()
				.getContentResolver();
		Cursor mobiles = null;
		String[] selectColumnPhone = {
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		try {
			mobiles = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, selectColumnPhone, null,
					null, null);
			if (mobiles != null && mobiles.getCount() > 0) {
				for (int i = 0; i < mobiles.getCount(); i++) {
					mobiles.moveToPosition(i);
					String sPhone = mobiles
							.getString(mobiles
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					mobiles.getString(mobiles
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
					LogUtil.i("info", "-----------------------------");
					LogUtil.i("info", "sphone=" + sPhone);
					sPhone = CharUtil.getCNMbno(sPhone);
					if (!TextUtils.isEmpty(sPhone)) {
						LogUtil.i("info", "sphone=" + sPhone);
						phoneMap.put(sPhone, "");
					}
					LogUtil.i("info", "-----------------------------");
				}
			} else {
				phoneMap = null;
			}
		} catch (Exception e) {
			phoneMap = null;
			e.printStackTrace();
		} finally {
			if (mobiles != null && mobiles.getCount() > 0)
				mobiles.close();
		}
		return phoneMap;
	}

	/**
	 * 获取所有手机联系人
	 * @return
	 */
	public List<CardInfo> getContactsFromPhone() {
		// Joins contacts, in sort-key order, with the phone rows that pass CharUtil.checkCNMbno.
		// For each contact the last passing number is kept, and contacts without one are left out.
		// Returns an empty list when there are no contacts and null when the outer query or loop
		// throws. If only the phone query fails, the map stays partial and fewer cards are
		// returned.
		List<CardInfo> cardList = new ArrayList<CardInfo>();
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = null;
		try {
			String[] selectColumn = new String[] {
					ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.Contacts._ID,
					ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			cursor = cr.query(uri, selectColumn, null, null, order);
			if (cursor != null && cursor.getCount() > 0) {
				Map<String, String> mapMoblie = new HashMap<String, String>();

				String[] selectColumnPhone = {
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
				Cursor mobiles = null;
				try {
					mobiles = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							selectColumnPhone, null, null, null);
					while (mobiles.moveToNext()) {
						String mobileNum = mobiles
								.getString(mobiles
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String id = mobiles
								.getString(mobiles
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
						boolean result = CharUtil.checkCNMbno(mobileNum);
						if (result)
							mapMoblie.put(id, mobileNum);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (mobiles != null && mobiles.getCount() > 0)
						mobiles.close();
				}
				for (int i = 0; i < cursor.getCount(); i++) {
				}
				while(cursor.moveToNext()){
					String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			if (name == null)
				continue;
			String contactId = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
			// Contacts are looked up by id in the number map, so only those with a passing number
			// become cards.
			if (mapMoblie.containsKey(contactId)) {
				String sortKey = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
				CardInfo cardInfo = new CardInfo();
				String phoneNum = mapMoblie.get(contactId);
				cardInfo.sets101(name);
				cardInfo.sets101PY(sortKey);
				// The same number is written to both the s102 field and the mobile field of the
				// card.
				cardInfo.sets102(phoneNum);
				cardInfo.setsMobile(phoneNum);
				cardList.add(cardInfo);
			}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return cardList;
	}

	/**
	 * Returned by getCellPhoneContacts; addContacts reads its public maps directly.
	 */
	public static class CellPhoneContacts {
		/** 手机通讯录 <手机号,联系人ID> */
		public Map phoneMap = new HashMap();
		/** 联系人ID与姓名 <Contact_ID,联系人姓名> */
		public Map contactIdMap = new HashMap();
	}

	/**
	 * Orders items by sort name and, when those are equal, by paid value; both getters must return
	 * non-null values for each compared item. The comparison is by string, so with equal sort
	 * names a paid value of "12" sorts before "9".
	 */
	Comparator<ChoiceItem> comparator = new Comparator<ChoiceItem>() {

		@Override
		public int compare(ChoiceItem first, ChoiceItem second) {
			// 先按拼音比较如果拼音相同则按照电话号码升序排序
			String firstPinyin = first.getsPYName();
			String secondPinyin = second.getsPYName();
			int result = firstPinyin.compareTo(secondPinyin);

			if (result == 0) {
				result = first.getsPaid().compareTo(second.getsPaid());
			}
			return result;
		}

	};

}
