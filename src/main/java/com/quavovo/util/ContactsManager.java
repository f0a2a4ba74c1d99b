/*
 * Connects the app's stored cards with the Android contacts, call log and SMS conversation
 * providers. Most readers turn each phone number into a key, first through the PhoneTypeInfo map
 * from the app database and otherwise through AccountQuery.resolve, and save newly resolved values
 * through DataHelper.saveMapValues. syncContacts indexes device raw contacts by key. It then
 * either merges each card's missing fields into the raw contacts that share its key or inserts a
 * new raw contact, and it applies the queued ContentProviderOperations in batches that
 * flushOperations cuts once more than 400 are pending. matchContacts and filterContactsByKeyword
 * depend on the static contactCache, which getContactCache loads, and they drop device contacts
 * whose numbers collide with card keys. The call log, conversation and phone search methods
 * deduplicate rows by key or by normalized number, and several of them post a FlagEvent on
 * SecurityException.
 */
package com.quavovo.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import com.melmerix.image.cache.PhoneTypeInfo;
import com.melmerix.util.TextNormalizer;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.FlagEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactDraft;
import com.quavovo.model.SearchContactInfo;
import com.quavovo.model.PhoneContact;
import com.quavovo.model.TimedItem;
import com.quavovo.model.UserAccount;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.data.group.GroupMember;
import com.quavovo.data.group.GroupTag;
import com.google.common.collect.HashMultimap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static; contactCache is the only state kept between calls, and it is shared by
 * matchContacts, filterContactsByKeyword and readMatchingContacts.
 */
public class ContactsManager {
	/**
	 * Sort order shared by searchPhoneContacts, lookupDisplayName and loadPhoneContacts; in
	 * lookupDisplayName it decides which of several matching rows supplies the name.
	 */
	static private String sortOrder = "sort_key asc";
	/**
	 * Columns are read by position: 0 number, 1 contact id, 2 sort key, 3 display name, 4 photo
	 * id, as searchPhoneContacts and loadPhoneContacts expect.
	 */
	private static String[] contactProjection = new String[] { Phone.NUMBER, Phone.CONTACT_ID, Phone.SORT_KEY_PRIMARY, Phone.DISPLAY_NAME, Phone.PHOTO_ID };
	static Comparator<? super SearchContactInfo> contactComparator = new ContactNameComparator();
		
	/**
	 * parseContactCursor reads these columns by position, so this order fixes their meaning there:
	 * DATA1 is the number or company, DATA2 the type code, then lookup key, display name and
	 * alternative sort key.
	 */
	static String[] dataProjection = new String[]{
								Data.CONTACT_ID,
								Data.DATA1,
								Data.MIMETYPE,
								Data.DATA2,
								Data.LOOKUP_KEY,
								Data.DISPLAY_NAME,
								Data.SORT_KEY_ALTERNATIVE};
	/**
	 * Limits getContactCache to phone and organization rows, the two kinds that parseContactCursor
	 * turns into members or tags.
	 */
	static String mimeSelection = Data.MIMETYPE + " in ('" + Phone.CONTENT_ITEM_TYPE + "', '" + Organization.CONTENT_ITEM_TYPE + "') ";
	static String altSortOrder = Data.SORT_KEY_ALTERNATIVE + " asc ";
	
	/**
	 * Keyed by lookup key and assigned only in getContactCache; null means it is not loaded yet or
	 * the last load failed, and the next getContactCache call tries again.
	 */
	private static HashMap<String, CardDetail> contactCache = null;
	
	/**
	 * readMatchingContacts uses only position 1, the lookup key, to reach contactCache.
	 */
	private static String[] lookupProjection = new String[]{Contacts._ID, Contacts.LOOKUP_KEY};
	private static String lookupSortOrder = Contacts.SORT_KEY_PRIMARY + " asc ";
	
	/** 同步名片到手机通讯录 */
	public synchronized static void syncContacts() {
		// 初始化缓存
		CacheBundle cache = new CacheBundle();
		// lookupPinyin checks this database map first, then values, then labels, and only then
		// calls AccountQuery.resolve. values gathers non-empty results and labels gathers empty
		// ones, so each number goes to resolve at most once per sync.
		cache.imageCache = QuavovoApplication.getDatabase().getPhoneTypes();
		cache.values = new HashMap<String, String>();
		cache.labels = new HashMap<String, String>();
		cache.settings = new AccountQuery();
		
		ArrayList<CardDetail> cards = QuavovoApplication.getDatabase().getCards();
		// Must run before the card loop: besides building the index, it fills each draft's
		// normalizedPhones and resolvedKeys, which mergeContact later compares against.
		HashMultimap<String, ContactDraft> index = buildNameIndex(cache);
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		
		if (cards != null && cards.size() > 0) {
			for (CardDetail item : cards) {
				ArrayList<String> mobiles = item.getMobiles();
				// matchState stays -1 when no mobile resolves to a key; such cards are neither
				// merged nor inserted. 0 means at least one number resolved but none was indexed,
				// and 1 means a hit was found.
				int matchState = -1;// 新记录,0:未命中;1:命中
				Set<ContactDraft> drafts = null;

				if (mobiles != null && mobiles.size() > 0) {
					for (String number : mobiles) {
						if (TextUtils.isEmpty(number)) {
							continue;
						}

						String pinyin = lookupPinyin(number, cache);
						if (TextUtils.isEmpty(pinyin)) {
							continue;
						}

						// The first number whose key is indexed decides the match, and every draft
						// sharing that key is merged. Example: with mobiles [A, B], where A
						// resolves but is not indexed and B's key is indexed, the state is 0 after
						// A, then becomes 1 with B's drafts.
						if (index.containsKey(pinyin)) {
							matchState = 1;// 命中
							drafts = index.get(pinyin);
							break;
						} else {
							matchState = 0;// 未命中
						}
					}
				}
				
				if (matchState == 1) {// 合并属性
					mergeMatchedContacts(item, drafts, cache, ops);
				} else if (matchState == 0) {// 新增
					queueNewContact(item, ops);
				}
			}
		}
		
		// 批量保存合并/添加
		try {
			// This applies, in one batch, whatever flushOperations left after its last flush;
			// failures are only printed, and the caches below are saved either way.
			if (ops.size() > 0) {
				ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
				resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Non-empty resolutions are saved with flag 1 and empty ones with flag 0, the same split
		// that buildRawContactMap and buildPhoneNameMap use.
		DataHelper.saveMapValues(cache.values, 1);
		DataHelper.saveMapValues(cache.labels, 0);
	}

	/**
	 * 合并命中的记录
	 * @param item
	 * @param drafts
	 * @param cache 
	 * @param ops
	 */
	private static void mergeMatchedContacts(CardDetail item, 
											 Set<ContactDraft> drafts, 
											 CacheBundle cache, 
											 ArrayList<ContentProviderOperation> ops) {
		if (drafts == null || drafts.size() <= 0) {
			return;
		}

		// Each draft is merged on its own, so a card that matches two raw contacts through one key
		// adds its fields to both.
		for (ContactDraft curr : drafts) {
			mergeContact(item, curr, cache, ops);
		}
	}

	/**
	 * Builds pair with only what dest lacks, so the queued rows add fields instead of rewriting
	 * the contact. dest is updated at the same time, so a later card matching the same draft sees
	 * these additions and does not queue them again. No operations are queued when nothing is
	 * missing.
	 */
	private static void mergeContact(CardDetail item, 
									 ContactDraft dest, 
									 CacheBundle cache, 
									 ArrayList<ContentProviderOperation> ops) {
		if (dest == null) {
			return;
		}
		
		ContactDraft pair = null;
		
		// Name and company are filled only when the raw contact has none; an existing value always
		// wins over the card's.
		if (TextUtils.isEmpty(dest.name)) {
			pair = getOrCreateRecord(pair);
			dest.name = pair.name = item.getSortKey();
		}
		
		if (TextUtils.isEmpty(dest.company)) {
			pair = getOrCreateRecord(pair);
			dest.company = pair.company = item.getPrimaryName();
		}
		
		// 合并电话(移动)
		if (item.getMobiles() != null && item.getMobiles().size() > 0) {// 有电话
			for (String no : item.getMobiles()) {
				if (TextUtils.isEmpty(no)) {
					continue;
				}
				String lut = lookupPinyin(no, cache);
				if (TextUtils.isEmpty(lut)) {
					continue;
				}

				// Phones are compared by resolved key, not by text, so two spellings that resolve
				// to one key count as the same number; numbers that resolve to nothing are never
				// added.
				if (!dest.resolvedKeys.contains(lut)) {
					pair = getOrCreateRecord(pair);
					dest.resolvedKeys.add(lut);
					pair.phones.add(no);// 更新缓存
					dest.phones.add(no);// 更新命中对象
				}
			}
		}
		
		// 合并传真(其他)
		if (item.getFaxes() != null && item.getFaxes().size() > 0) {// 有传真
			for (String no : item.getFaxes()) {
				if (TextUtils.isEmpty(no)) {
					continue;
				}
				// Faxes have no key check. A fax counts as present when its normalized form and
				// any normalized phone of dest contain one another, in either direction. Its
				// normalized form is added afterwards, so a repeated fax on the same card then
				// matches.
				String digits = TextNormalizer.normalize(no);
				boolean isMiss = true;// 未命中
				
				for (int i = 0; i < dest.normalizedPhones.size(); i++) {
					String phone = dest.normalizedPhones.get(i);
					if (phone.contains(digits) || digits.contains(phone)) {
						isMiss = false;// 命中
						break;
					}
				}

				if (isMiss) {
					pair = getOrCreateRecord(pair);
					pair.faxes.add(no);// 更新缓存
					dest.faxes.add(no);// 更新命中对象
					dest.normalizedPhones.add(digits);
				}
			}
		}
		
		// rawContactId is copied last because pair may have been created at any of the steps
		// above; it ties every queued row to the existing raw contact.
		if (pair != null) {
			pair.rawContactId = dest.rawContactId;
			addContactOperations(pair, ops);
		}
	}
	
	/**
	 * Creates the change record the first time a missing field is found and reuses it afterwards.
	 */
	private static ContactDraft getOrCreateRecord(ContactDraft pair) {
		return pair == null ? new ContactDraft() : pair;
	}
	
	private static void addContactOperations(ContactDraft pair, ArrayList<ContentProviderOperation> ops) {
		if (pair == null || ops == null) {
			return;
		}

		// Flushing before this contact's first row keeps all of its rows in one batch.
		flushOperations(ops);
		// Name
		if (!TextUtils.isEmpty(pair.name)) {
			// The name updates the existing StructuredName row; given, family and middle names are
			// cleared so that DISPLAY_NAME alone carries the card's value.
			ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
							.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
									new String[] { String.valueOf(pair.rawContactId), StructuredName.CONTENT_ITEM_TYPE })
							.withValue(StructuredName.GIVEN_NAME, null)
							.withValue(StructuredName.FAMILY_NAME, null)
							.withValue(StructuredName.MIDDLE_NAME, null)
							.withValue(StructuredName.DISPLAY_NAME, pair.name).build());
		}
		
		// Organize
		if (!TextUtils.isEmpty(pair.company)) {
			// The company goes in as a new Organization row with no TYPE set.
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValue(ContactsContract.Data._ID, null)
							.withValue(ContactsContract.Data.RAW_CONTACT_ID, pair.rawContactId)
							.withValue(Organization.COMPANY, pair.company)
							.withValue(Organization.MIMETYPE, Organization.CONTENT_ITEM_TYPE).build());
		}

		// phones
		if (pair.phones.size() > 0) {
			// Card mobiles become TYPE_MOBILE rows and card faxes, below, become TYPE_WORK rows,
			// as in insertRawContact.
			for (String no : pair.phones) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID, pair.rawContactId)
								.withValue(Phone.NUMBER, no)
								.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
								.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
								.build());
			}
		}

		// faxes
		if (pair.faxes.size() > 0) {
			for (String no : pair.faxes) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValue(ContactsContract.Data.RAW_CONTACT_ID, pair.rawContactId)
								.withValue(Phone.NUMBER, no)
								.withValue(Phone.TYPE, Phone.TYPE_WORK)
								.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
								.build());
			}
		}
	}

	/**
	 * The card's mobile and fax lists are passed on as they are; insertRawContact accepts either
	 * being null.
	 */
	private static void queueNewContact(CardDetail item, ArrayList<ContentProviderOperation> ops) {
		ContactDraft pair = new ContactDraft();
		pair.name = item.getSortKey();
		pair.company = item.getPrimaryName();
		pair.phones = item.getMobiles();
		pair.faxes = item.getFaxes();
		insertRawContact(pair, ops);
	}
	
	/**
	 * Returns the key for one number. It checks the database map, then keys resolved earlier in
	 * this sync, then numbers already known to resolve to nothing, and only then calls
	 * settings.resolve. A database hit is not copied into either map, so it is not saved again at
	 * the end of the sync.
	 */
	private static String lookupPinyin(String mobile, CacheBundle cache) {
		String value = "";
		PhoneTypeInfo md = cache.imageCache.get(mobile);
		
		if (md != null) {
			value = md.name;
		} else if (cache.values.containsKey(mobile)) {
			value = cache.values.get(mobile);
		} else if (cache.labels.containsKey(mobile)) {
			value = cache.labels.get(mobile);
		} else {
			value = cache.settings.resolve(mobile);
			if (TextUtils.isEmpty(value)) {
				cache.labels.put(mobile, value);
			} else {
				cache.values.put(mobile, value);
			}
		}
		
		return value;
	}

	/**
	 * 以号码的查询结果为键索引手机通讯录记录,方便于比较
	 * @param cache 
	 * @return
	 */
	private static HashMultimap<String, ContactDraft> buildNameIndex(CacheBundle cache) {
		// Every raw contact is read; a contact without phones adds nothing to the index.
		ArrayList<ContactDraft> rawContacts = queryRawContacts();
		HashMultimap<String, ContactDraft> index = HashMultimap.create();

		if (rawContacts != null && rawContacts.size() > 0) {
			for (ContactDraft that : rawContacts) {
				if (that.phones != null && that.phones.size() > 0) {
					for (String no : that.phones) {
						if (TextUtils.isEmpty(no)) {
							continue;
						}

						// normalizedPhones gets every non-empty number, even when no key resolves,
						// so the fax comparison in mergeContact still sees it.
						that.normalizedPhones.add(TextNormalizer.normalize(no));
						
						String pinyin = lookupPinyin(no, cache);
						if (TextUtils.isEmpty(pinyin)) {
							continue;
						}

						that.resolvedKeys.add(pinyin);
						// One key can map to several raw contacts when the same number is stored
						// in more than one of them; a raw contact is added to a key's set only
						// once, checked by rawContactId.
						if (!index.containsKey(pinyin)) {
							index.put(pinyin, that);
						} else {
							boolean exists = false;

							// 一个电话对应多个姓名
							for (ContactDraft draft : index.get(pinyin)) {
								if (draft.rawContactId != that.rawContactId) {
									continue;
								}
								exists = true;
							}

							if (!exists) {
								index.put(pinyin, that);
							}
						}
					}
				}
			}
		}

		return index;
	}

	/**
	 * Groups Data rows by RAW_CONTACT_ID into one draft per raw contact. It returns an empty list,
	 * never null, when permission is missing, no rows match or a step throws.
	 */
	@SuppressLint("UseSparseArrays")
	public static ArrayList<ContactDraft> queryRawContacts() {
		ArrayList<ContactDraft> contacts = null;
		ContentResolver resolver = null;

		try {
			PackageManager pManager = QuavovoApplication.getAppContext().getPackageManager();
			int permission = pManager.checkPermission(
					  Manifest.permission.READ_CONTACTS,
					  QuavovoApplication.getAppContext().getPackageName());
			// Without READ_CONTACTS no query is attempted and the caller gets an empty list.
			boolean got = permission == PackageManager.PERMISSION_GRANTED;
			
			if (got) {
				resolver = QuavovoApplication.getAppContext().getContentResolver();
				Map<Integer, ContactDraft> rawContactMap = new HashMap<Integer, ContactDraft>();
				ContactDraft rawContact = null;
				// The four mime types are passed as selection arguments, so only name, phone,
				// organization and email rows come back.
				String selection = Data.MIMETYPE + " in (?, ?, ?, ?)" ;
				String[] selectionArgs = new String[] {
						StructuredName.CONTENT_ITEM_TYPE,// 名字
						Phone.CONTENT_ITEM_TYPE,// 电话
						Organization.CONTENT_ITEM_TYPE,// 组织
						Email.CONTENT_ITEM_TYPE};// 邮箱
				Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, selection, selectionArgs, null);
				
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						while (cursor.moveToNext()) {// 遍历
							int rawId = cursor.getInt(cursor.getColumnIndex(Data.RAW_CONTACT_ID));
							
							// No sort order is requested, so rows of one raw contact can arrive
							// apart; the draft is looked up or created for each row and filled
							// field by field.
							if (rawContactMap.containsKey(rawId)) {
								rawContact = rawContactMap.get(rawId);
							} else {
								rawContact = new ContactDraft();
								rawContact.rawContactId = rawId;
								rawContactMap.put(rawId, rawContact);
							}
							
							String mimetype = cursor.getString(cursor.getColumnIndex(Data.MIMETYPE));
							
							// Name 姓名
							if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
								rawContact.name = cursor.getString(cursor.getColumnIndex(StructuredName.DISPLAY_NAME));
							} else if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {// 手机
								String no = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
								if (TextUtils.isEmpty(no)) {
									continue;
								}
								// Duplicates are dropped only by exact text; the same number
								// written with different spacing is kept twice.
								if (!rawContact.phones.contains(no)) {
									rawContact.phones.add(no);
								}
							} else if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {// 邮箱
								String e = cursor.getString(cursor.getColumnIndex(Email.DATA));
								if (TextUtils.isEmpty(e)) {
									continue;
								}
								if (!rawContact.emails.contains(e)) {
									rawContact.emails.add(e);
								}
							} else if (Im.CONTENT_ITEM_TYPE.equals(mimetype)) {// 即时通讯
								String e = cursor.getString(cursor.getColumnIndex(Im.DATA));
								if (TextUtils.isEmpty(e)) {
									continue;
								}
								if (!rawContact.ims.contains(e)) {
									rawContact.ims.add(e);
								}
							} else if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {// 组织
								int type = cursor.getInt(cursor.getColumnIndex(Organization.TYPE));
								// Only custom-type organization rows set company, department and
								// title, each null turned into an empty string; a later such row
								// of the same raw contact overwrites an earlier one.
								if (type == Organization.TYPE_CUSTOM) {
									String company = cursor.getString(cursor.getColumnIndex(Organization.COMPANY));
									if (TextUtils.isEmpty(company)) {
										company = "";
									}
									rawContact.company = company;
									
									String department = cursor.getString(cursor.getColumnIndex(Organization.DEPARTMENT));
									if (TextUtils.isEmpty(department)) {
										department = "";
									}
									rawContact.department = department;
									
									String title = cursor.getString(cursor.getColumnIndex(Organization.TITLE));
									if (TextUtils.isEmpty(title)) {
										title = "";
									}
									rawContact.title = title;
								}
							} else if (Website.CONTENT_ITEM_TYPE.equals(mimetype)) {// 网址
								String e = cursor.getString(cursor.getColumnIndex(Website.DATA));
								if (TextUtils.isEmpty(e)) {
									continue;
								}
								if (!rawContact.websites.contains(e)) {
									rawContact.websites.add(e);
								}
							} else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {// 地址
								String e = cursor.getString(cursor.getColumnIndex(StructuredPostal.DATA));
								if (TextUtils.isEmpty(e)) {
									continue;
								}
								if (!rawContact.addresses.contains(e)) {
									rawContact.addresses.add(e);
								}
							}
						}
					}
					cursor.close();
				}
				
				contacts = new ArrayList<>(rawContactMap.values());
			} else {
				contacts = new ArrayList<>();
			}
		} catch (Exception e) {
			contacts = new ArrayList<>();
		}
		
		return contacts;
	}

	/**
	 * Applies and clears the pending list once it holds more than 400 operations. It is called
	 * only before a contact's first operation is added, so one contact's rows never span two
	 * batches, and insertRawContact's back-reference index stays inside its batch. The list is
	 * cleared after the attempt whether or not applyBatch succeeded.
	 */
	private static void flushOperations(ArrayList<ContentProviderOperation> ops) {
		if (ops.size() > 400) {
			try {
				ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
				resolver.applyBatch(ContactsContract.AUTHORITY, ops);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ops.clear();
			
		}
	}

	private static void insertRawContact(ContactDraft pair, ArrayList<ContentProviderOperation> ops) {
		if (ops == null) {
			return;
		}

		flushOperations(ops);
		// size is taken after the flush, so it is the index of the RawContacts insert below, and
		// every data row uses it as a back reference. Example: with 12 pending operations, the raw
		// contact insert sits at index 12, and each data row's RAW_CONTACT_ID takes the id
		// produced by operation 12.
		int size = ops.size();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
						.withValue(ContactsContract.Data._ID, null)
						.build());
		// The card name is written here as GIVEN_NAME, whereas addContactOperations writes it as
		// DISPLAY_NAME.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
						.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, size)
						.withValue(StructuredName.GIVEN_NAME, pair.name)
						.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
						.build());

		// phones
		if (pair.phones != null && pair.phones.size() > 0) {
			for (String no : pair.phones) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, size)
								.withValue(Phone.NUMBER, no)
								.withValue(Phone.TYPE, Phone.TYPE_MOBILE)
								.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
								.build());
			}
		}

		// faxes
		if (pair.faxes != null && pair.faxes.size() > 0) {
			for (String no : pair.faxes) {
				ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, size)
								.withValue(Phone.NUMBER, no)
								.withValue(Phone.TYPE, Phone.TYPE_WORK)
								.withValue(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
								.build());
			}
		}
		
		// The Organization row is always added, even when the company is empty or null.
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
								.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, size)
								.withValue(Organization.COMPANY, pair.company)
								.withValue(Organization.MIMETYPE, Organization.CONTENT_ITEM_TYPE)
								.build());
	}
	
	/** 匹配通讯录 */
	public static List<CardDetail> matchContacts(ArrayList<CardDetail> cards) {
		// Fills contactCache on first use. The method returns null when the cache could not be
		// built; otherwise every cached device contact is checked against the card index.
		getContactCache();
		if (contactCache == null) {
			return null;
		}
		return matchIndexedContacts(indexByPhone(cards), 
								   new ArrayList<CardDetail>(contactCache.values()));
	}
	
	/** 构造电话索引 */
	public static HashMultimap<String, CardDetail> indexByPhone(ArrayList<CardDetail> cards) {
		// Keys are the strings from each card's getTags, neither normalized nor resolved. Empty
		// input gives null, which resolveCardTypes treats as having no conflicts.
		if (cards == null || cards.size() <= 0) { return null; }

		HashMultimap<String, CardDetail> pairs = HashMultimap.create();
		for (CardDetail card : cards) {
			if (card == null 
					|| card.getTags() == null 
					|| card.getTags().size() <= 0) { continue; }
			
			for (String mobile : card.getTags()) {
				if (TextUtils.isEmpty(mobile)) { continue; }
				pairs.put(mobile, card);
			}
		}
		
		return pairs;
	}
	
	public static ArrayList<CardDetail> matchIndexedContacts(HashMultimap<String, CardDetail> pairs, 
														  ArrayList<CardDetail> contacts) {
		ArrayList<CardDetail> matches = new ArrayList<CardDetail>();
		if (contacts == null || contacts.size() <= 0) { return matches; }

		HashMap<String, String> values = new HashMap<String, String>();
		Map<String, String> md5values = new HashMap<String, String>();
		AccountQuery query = new AccountQuery();
		Map<String, PhoneTypeInfo> imageCache = QuavovoApplication.getDatabase().getPhoneTypes();
		
		for (int i = 0, size = contacts.size(); i < size; i++) {
			CardDetail candidate = contacts.get(i);
			// Contacts without a lookup key are skipped, and each lookup key is handled once;
			// md5values serves only as a seen-set.
			if (TextUtils.isEmpty(candidate.lookupKey) || md5values.containsKey(candidate.lookupKey)) { continue; }
			
			md5values.put(candidate.lookupKey, "");
			// A contact is kept only when none of its resolved keys collides with the card index
			// and at least one number remains. The kept contact then has its id, alternative sort
			// key and display name copied into card fields.
			if (resolveCardTypes(candidate, imageCache, values, pairs, query)) {
				candidate.setJob(candidate.contactId);
				candidate.setPhonetic(candidate.sortKeyAlt);
				candidate.setSortKey(candidate.displayName);
				candidate.setSyncFlag(0);// 新建
				matches.add(candidate);
			}
		}
		
		// Every number resolved through query in this pass is saved with flag 1, including numbers
		// that resolved to nothing.
		if (values.size() > 0) {
			DataHelper.saveMapValues(values, 1);
		}

		return matches;
	}
	
	private static boolean resolveCardTypes(CardDetail card, 
										Map<String, PhoneTypeInfo> imageCache, 
									  	Map<String, String> values, 
									  	HashMultimap<String, CardDetail> pairs,
									  	AccountQuery query) {
		// A null card or phone list counts as valid.
		if (card == null || card.phones == null) { return true; }
		
		boolean valid = true;
		// 遍历去掉已经存在的或地域限制的电话簿
		for (int i = card.phones.size() - 1; i >= 0; i--) {
			GroupMember member = card.phones.get(i);
			String mobile = member.number;
			
			if (TextUtils.isEmpty(mobile)) {
				card.phones.remove(i);
				continue;
			}
			
			String pinyin = "";
			
			// A database hit is removed from imageCache, so a later occurrence of the same number
			// in this matchIndexedContacts call goes through query instead. An errorCode of 0 sets
			// the card's locale to 0.
			if (imageCache != null && imageCache.containsKey(mobile)) {
				PhoneTypeInfo imageType = imageCache.get(mobile);
				pinyin = imageType.name;
				
				if (imageType.errorCode == 0) {
					card.setLocale(0);
				}
				imageCache.remove(mobile);
			} else {
				pinyin = query.resolve(mobile);
				values.put(mobile, pinyin);
			}

			if (TextUtils.isEmpty(pinyin)) { continue; }
			
			// 更新
			member.resolvedKey = pinyin;
			card.resolved = true;
			
			if (pairs == null) { continue; }
			
			// A key already held by an indexed card marks a conflict: every such card gets locale
			// 0 and this contact is rejected, while the loop still resolves its other numbers.
			// Example: phones ["", N], where N resolves to a key owned by an indexed card, removes
			// "" and returns false.
			Set<CardDetail> currentCards = pairs.get(pinyin);
			if (currentCards != null && currentCards.size() > 0) {
				Set<CardDetail> set = pairs.get(pinyin);
				for (CardDetail existing : set) {
					if (existing == null) { continue; }
					existing.setLocale(0);// 设置地域
				}
				valid = false;
			}
		}

		// The single & evaluates both sides; the result is true only when no conflict occurred and
		// a number is left.
		boolean valid2 = card.phones.size() > 0;// 还有剩余
		return (valid & valid2);
	}
	
	public static ArrayList<CardDetail> filterContactsByKeyword(String filter, 
			ArrayList<CardDetail> cards) {
		// Called for its side effect: readMatchingContacts maps lookup keys through contactCache
		// and finds nothing until the cache is loaded.
		getContactCache();
		return matchIndexedContacts(indexByPhone(cards), 
								queryContactsByName(filter));
	}

	public static ArrayList<TimedItem> searchCallLog(String keyword, int limit) 
	{
		ArrayList<TimedItem> recentList = null;
		// 根据查询结果去重，以第一条为准
		Map<String, String> phoneNames = new HashMap<String, String>();
		String[] projection = new String[] {
			CallLog.Calls.CACHED_NAME, 
			CallLog.Calls.NUMBER, 
			CallLog.Calls.TYPE, 
			CallLog.Calls.DATE 
		};
		String selection = CallLog.Calls.CACHED_NAME + " like ? or " + CallLog.Calls.NUMBER + " like ? ";
		// The cached name and the number are matched against the same LIKE pattern built from the
		// keyword; an empty keyword drops the filter and lists the whole log.
		String[] selectionArgs = new String[] { PhoneNumberParser.toLikePattern(keyword, true, true), PhoneNumberParser.toLikePattern(keyword, true, true) };
		
		if (TextUtils.isEmpty(keyword)) {
			selection = null;
			selectionArgs = null;
		}
		
		String sortOrder = CallLog.Calls.DATE + " DESC";
		// The limit is appended to the sort order string, so a limit of 20 gives "date DESC limit
		// 0, 20"; zero or a negative value means no limit.
		if (limit > 0) {
			sortOrder += " limit " + "0" + ", " + limit;
		}
		Map<String, String> md5Values = new HashMap<String, String>();
		Cursor cursor = null;

		try {
			cursor = QuavovoApplication.getAppContext().getContentResolver()
					.query(CallLog.Calls.CONTENT_URI, projection, selection,
							selectionArgs, sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				Map<String, PhoneTypeInfo> imageMap = null;

				try {
					imageMap = QuavovoApplication.getDatabase()
							.getPhoneTypes();
				} catch (Exception e) {
					e.printStackTrace();
				}

				ArrayList<TimedItem> items = new ArrayList<TimedItem>();
				AccountQuery query = new AccountQuery();

				// Rows arrive newest first, so when several numbers share a resolved key, only the
				// most recent call is kept.
				while (cursor.moveToNext()) {
					// 此表number未做首拼转换，须单独转换
					String number = cursor.getString(1);
					if (TextUtils.isEmpty(number)) {
						continue;
					}

					TimedItem recent = new TimedItem();// record
					recent.setNumber(number);
					recent.setDisplayNumber(number);
					String pinyin = null;

					// 查询电话簿中的首拼数据
					if (imageMap != null && imageMap.containsKey(number)) {
						PhoneTypeInfo imageType = imageMap.get(number);
						pinyin = imageType.name;
						imageMap.remove(number);
					} else {// 在线查询
						pinyin = query.resolve(number);
						md5Values.put(number, pinyin);
					}

					if (TextUtils.isEmpty(pinyin)) {
						continue;
					}
					if (phoneNames.containsKey(pinyin)) {
						continue;
					}

					phoneNames.put(pinyin, "");
					recent.setResolvedKey(pinyin);
					String name = cursor.getString(0);

					// A cached name that is itself a number is replaced by the device contact's
					// display name when lookupDisplayName finds one.
					if (PhoneNumberParser.isPhoneNumber(name)) {
						String cn_name = lookupDisplayName(number);
						if (!TextUtils.isEmpty(cn_name)) {
							name = cn_name;
						}
					}

					recent.setName(name);
					recent.setType(cursor.getInt(2));// 呼叫类型:呼入/呼出/未接等
					recent.setTimestamp(cursor.getLong(3));// 日期

					items.add(recent);
				}

				recentList = items;
			}
		} catch (SecurityException se) {
			se.printStackTrace();
			de.greenrobot.event.EventBus.getDefault().post(new FlagEvent(3));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		if (md5Values.size() > 0) {
			DataHelper.saveMapValues(md5Values, 1);
		}

		return recentList;
		
	}
	
	public static List<TimedItem> getRecentConversations() {
		List<TimedItem> list = new ArrayList<TimedItem>();
		Map<String, String> mark = new HashMap<String, String>(); // 用来标记已经加入的记录
		Map<String, PhoneTypeInfo> imageMap = null;

		try {
			imageMap = QuavovoApplication.getDatabase().getPhoneTypes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Map<String, String> resolvedKeys = new HashMap<String, String>();
		// Conversations arrive newest first. Each one's title holds its recipient_ids value, which
		// is looked up among the canonical address ids to get a phone.
		Map<String, String> phoneMap = loadMmsAddresses();// map<_id, address>
		Map<String, String> nameMap = loadPhoneDisplayNames();
		
		List<SelectableItem> conversations = loadConversations();
		if (conversations != null && conversations.size() > 0) {
			for (int i = 0; i < conversations.size(); i++) {
				SelectableItem source = conversations.get(i);
				TimedItem recent = new TimedItem();
				String pinyin = null;
				AccountQuery query = new AccountQuery();
				
				String phone = phoneMap.get(source.getTitle());
				long date = source.getSequence();

				if (!TextUtils.isEmpty(phone)) {
					// The number is cleaned before the database lookup, so the map is probed with
					// the cleaned form.
					phone = PhoneNumberParser.cleanNumber(phone);
				}
				recent.setNumber(phone);
				recent.setDisplayNumber(phone);

				// 查询电话簿中的首拼数据
				if (imageMap != null && imageMap.containsKey(phone)) {
					PhoneTypeInfo imageType = imageMap.get(phone);
					pinyin = imageType.name;
					imageMap.remove(phone);
				} else {// 在线查询
					pinyin = query.resolve(phone);
					resolvedKeys.put(phone, pinyin);
				}

				if (TextUtils.isEmpty(pinyin)) {
					continue;
				}

				// Only the newest conversation for each resolved key is kept.
				if (mark.containsKey(pinyin)) {
					continue;
				}

				mark.put(pinyin, "");
				boolean isEn = PhoneNumberParser.isPhoneNumber(phone);

				// nameMap is keyed by resolved key, so the name comes from a contact number that
				// resolved to the same key, even if its text differs.
				if (isEn && nameMap != null) {
					String name = nameMap.get(pinyin);
					if (!TextUtils.isEmpty(name)) {
						phone = name;
					}
				}

				recent.setName(phone);
				recent.setResolvedKey(pinyin);
				recent.setTimestamp(date);
				list.add(recent);
			}
		}

		if (resolvedKeys.size() > 0) {
			DataHelper.saveMapValues(resolvedKeys, 1);
		}

		return list;
	}
	
	public static Map<String, String> loadMmsAddresses() {
		// Maps each canonical address _id to its address. A missing permission posts FlagEvent(2),
		// and any failure returns whatever was read so far.
		Map<String, String> map = new HashMap<String, String>();
		Uri uri = Uri.parse("content://mms-sms/canonical-addresses");
		String[] projection = new String[] { "_id", "address" };
		ContentResolver contentResolver = QuavovoApplication.getAppContext().getContentResolver();
		Cursor cursor = null;

		try {
			cursor = contentResolver.query(uri, projection, null, null, null);

			while (cursor.moveToNext()) {
				String md5 = cursor.getString(0);
				String phone = cursor.getString(1);
				map.put(md5, phone);
			}
		} catch (SecurityException se) {
			se.printStackTrace();
			de.greenrobot.event.EventBus.getDefault().post(
					new FlagEvent(2));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return map;
	}
	
	public static Map<String, String> loadPhoneDisplayNames() {
		// Builds a map from resolved key to display name over all device phone rows. Rows that
		// repeat an exact number text are skipped, and when two different numbers resolve to one
		// key, the later row's name stays. Returns null when the query gives no cursor.
		Map<String, String> nameMap = new HashMap<String, String>();
		Map<String, String> numbers = new HashMap<String, String>();// phone去重
		ContentResolver contentResolver = QuavovoApplication.getAppContext().getContentResolver();

		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		Map<String, PhoneTypeInfo> imageMap = null;
		Cursor cursor = null;

		try {
			cursor = contentResolver.query(uri, projection, null, null, null);

			if (cursor == null) {
				return null;
			}

			try {
				imageMap = QuavovoApplication.getDatabase()
						.getPhoneTypes();
			} catch (Exception e) {
				e.printStackTrace();
			}

			Map<String, String> md5Values = new HashMap<String, String>();
			String nickName = "";

			if (cursor.moveToFirst()) {
				do {
					String number = cursor.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					String name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

					// phone去重
					if (numbers.containsKey(number)) {
						continue;
					}

					numbers.put(number, "");// 去重

					// 获取拼音
					AccountQuery query = new AccountQuery();

					// A database hit is taken out of the map. Only numbers resolved through query
					// are saved, with flag 1, including empty results.
					if (imageMap != null && imageMap.containsKey(number)) {
						PhoneTypeInfo md = imageMap.get(number);
						nickName = md.name;
						imageMap.remove(number);
					} else {// 在线查询
						nickName = query.resolve(number);
						md5Values.put(number, nickName);
					}

					if (TextUtils.isEmpty(nickName)) {
						continue;
					}

					nameMap.put(nickName, name);
				} while (cursor.moveToNext());
			}

			if (md5Values.size() > 0) {
				DataHelper.saveMapValues(md5Values, 1);
			}
		} catch (SecurityException se) {
			se.printStackTrace();
			de.greenrobot.event.EventBus.getDefault().post(
					new FlagEvent(2));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return nameMap;
	}
	
	public static List<SelectableItem> loadConversations() {
		List<SelectableItem> list = new ArrayList<SelectableItem>();
		ContentResolver cr = QuavovoApplication.getAppContext().getContentResolver();
		final String SMS_URI_ALL = "content://mms-sms/conversations";
		// simple=true is appended as a query parameter, and rows come back newest first.
		Uri uri = Uri.parse(SMS_URI_ALL).buildUpon()
				.appendQueryParameter("simple", "true").build();
		final String[] columns = { "_id", "date", "recipient_ids" };
		Cursor cursor = null;

		try {
			cursor = cr.query(uri, columns, null, null, "date DESC");

			while (cursor.moveToNext()) {
				SelectableItem item = null;

				if (item == null) {
					item = new SelectableItem();
				}

				int id = cursor.getInt(0);
				long date = cursor.getLong(1);
				String address = cursor.getString(2);

				// kind holds the thread _id, sequence the date, and title the recipient_ids string
				// that getRecentConversations looks up.
				item.setKind(id);
				item.setSequence(date);
				item.setTitle(address);// 唯一值
				list.add(item);
			}
		} catch (SecurityException se) {
			se.printStackTrace();
			de.greenrobot.event.EventBus.getDefault().post(
					new FlagEvent(1));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}
		return list;
	}
	
	/** 通讯录电话簿,获取姓名-电话匹配记录 */
	public static ArrayList<SearchContactInfo> searchPhoneContacts(String keyword) {
		ArrayList<SearchContactInfo> contactList = new ArrayList<SearchContactInfo>();
		Map<String, String> pinyinPhoneMap = new HashMap<String, String>();
		Cursor remoteCursor = null;
		String searchAll = "%";

		// 优化搜索匹配
		if (!TextUtils.isEmpty(keyword)) {
			// Builds a subsequence pattern for the sort key before toLikePattern is applied: each
			// keyword character is followed by %, so "zs" gives "%z%s%", which matches sort keys
			// with z then s and anything in between.
			char[] kArray = keyword.toCharArray();
			for (int i = 0; i < kArray.length; i++) {
				searchAll += kArray[i] + "%";
			}
		}

		// Spaces are stripped from the stored number before LIKE, so a keyword typed without
		// spaces still matches numbers saved with them.
		String selection = " REPLACE(" + Phone.NUMBER + ", ' ', '') like ? or " + Phone.SORT_KEY_PRIMARY + " like ? ";
		String[] selectionArgs = new String[] { PhoneNumberParser.toLikePattern(keyword, true, true),
				PhoneNumberParser.toLikePattern(searchAll, true, true) };

		if (TextUtils.isEmpty(keyword)) {
			selection = null;
			selectionArgs = null;
		}

		ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
		try {
			remoteCursor = resolver.query(
					Phone.CONTENT_URI, contactProjection, selection,
					selectionArgs, sortOrder);// 按首拼排序

			if (remoteCursor != null && remoteCursor.getCount() > 0) {
				Map<String, PhoneTypeInfo> imageMap = QuavovoApplication.getDatabase()
						.getPhoneTypes();

				while (remoteCursor.moveToNext()) {
					String number = remoteCursor.getString(0);
					if (TextUtils.isEmpty(number)) {
						continue;
					}

					long contractId = remoteCursor.getLong(1);
					// The sort key read here is always replaced: by the database map's name when
					// the number is there, otherwise by the resolved value.
					String pinyin = remoteCursor.getString(2);// 全拼音
					String displayName = remoteCursor.getString(3);
					long photoId = remoteCursor.getLong(4);

					// 查询电话簿中的首拼数据
					if (imageMap != null && imageMap.containsKey(number)) {
						PhoneTypeInfo imageType = imageMap.get(number);
						pinyin = imageType.name;
					} else {// 在线查询
						pinyin = new AccountQuery().resolve(number);

						if (!TextUtils.isEmpty(pinyin)) {
							pinyinPhoneMap.put(number, pinyin);
						}
					}

					if (TextUtils.isEmpty(pinyin)) {
						continue;
					}

					SearchContactInfo contact = new SearchContactInfo();
					contact.name = displayName;// 姓名,可能被错误分词
					contact.resolvedKey = pinyin;// 首拼
					contact.number = number;// 实际电话
					// Contacts whose number resolves to nothing are left out; the list is empty,
					// not null, when there are no rows or an error occurs.
					contactList.add(contact);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeCursor(remoteCursor);
		}

		if (pinyinPhoneMap.size() > 0) {
			DataHelper.saveMapValues(pinyinPhoneMap, 1);
		}

		return contactList;
	}
	
	/** 通话记录,获取去重后的号码 */
	public static ArrayList<SearchContactInfo> searchCallLogNames(String keyword, int limit) 
	{
		ArrayList<SearchContactInfo> contactList = null;
		Map<String, String> names = new HashMap<String, String>();
		String[] projection = new String[] {
			CallLog.Calls.CACHED_NAME, 
			CallLog.Calls.NUMBER };
		String selection = CallLog.Calls.CACHED_NAME + " like ? or " + CallLog.Calls.NUMBER + " like ? ";
		String[] selectionArgs = new String[] { PhoneNumberParser.toLikePattern(keyword, true, true), PhoneNumberParser.toLikePattern(keyword, true, true) };
		
		if (TextUtils.isEmpty(keyword)) {
			selection = null;
			selectionArgs = null;
		}
		
		String sortOrder = CallLog.Calls.DATE + " DESC";
		if (limit > 0) {
			sortOrder += " limit " + "0" + ", " + limit;
		}
		Map<String, String> md5Values = new HashMap<String, String>();
		Cursor cursor = null;

		try {
			cursor = QuavovoApplication.getAppContext().getContentResolver()
					.query(CallLog.Calls.CONTENT_URI, projection, selection,
							selectionArgs, sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				Map<String, PhoneTypeInfo> imageMap = null;

				try {
					imageMap = QuavovoApplication.getDatabase().getPhoneTypes();
				} catch (Exception e) {
					e.printStackTrace();
				}

				contactList = new ArrayList<SearchContactInfo>();
				AccountQuery query = new AccountQuery();

				while (cursor.moveToNext()) {
					// 此表number未做首拼转换，须单独转换
					String number = cursor.getString(1);
					if (TextUtils.isEmpty(number)) {
						continue;
					}

					SearchContactInfo contactInfo = new SearchContactInfo();
					contactInfo.number = number;// 电话号码
					// Unlike searchCallLog, duplicates are dropped by normalized number before
					// resolving, so two numbers with one key can both appear; the newest row for
					// each number wins.
					String strKey = PhoneNumberParser.normalizeNumber(number);
					String pinyin = null;
					
					if (names.containsKey(strKey)) {
						continue;
					}
					names.put(strKey, "");// 去重

					// 查询电话簿中的首拼数据
					if (imageMap != null && imageMap.containsKey(number)) {
						PhoneTypeInfo imageType = imageMap.get(number);
						pinyin = imageType.name;
						imageMap.remove(number);
					} else {// 在线查询
						pinyin = query.resolve(number);
						if(!TextUtils.isEmpty(pinyin))
							md5Values.put(number, pinyin);
					}

					if (TextUtils.isEmpty(pinyin)) {
						continue;
					}

					contactInfo.resolvedKey = pinyin;// 首拼名称

					String name = cursor.getString(0);

					if (PhoneNumberParser.isPhoneNumber(name)) {
						String cn_name = lookupDisplayName(number);
						if (!TextUtils.isEmpty(cn_name)) {
							name = cn_name;
						}
					}

					contactInfo.name = name;// 姓名
					contactList.add(contactInfo);

				}

			} else {
				// null is returned both when nothing matches and when the query fails.
				contactList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			contactList = null;

		} finally {
			closeCursor(cursor);
		}

		if (md5Values.size() > 0) {
			DataHelper.saveMapValues(md5Values, 1);
		}

		return contactList;
	}
	
	public static String lookupDisplayName(final String phone) {
		String displayName = "";
		Cursor cursor = null;

		try {
			if (!TextUtils.isEmpty(phone)) {
				ContentResolver cr = QuavovoApplication.getAppContext()
						.getContentResolver();
				// Stored numbers have their spaces removed and are compared with a LIKE pattern of
				// the normalized input. The first row in sort_key order supplies the name, and an
				// empty string means no match or no input.
				String strPhone = PhoneNumberParser.normalizeNumber(phone);
				String[] sourceName = new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME };
				Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
				String selection = " REPLACE("
						+ ContactsContract.CommonDataKinds.Phone.NUMBER
						+ ", ' ', '') like ? ";
				String[] selectionArgs = new String[] { PhoneNumberParser.toLikePattern(strPhone, true, true) };
				cursor = cr.query(uri, sourceName, selection, selectionArgs,
						sortOrder);

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						displayName = cursor.getString(0);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return displayName;
	}

	public static ArrayList<UserAccount> loadPhoneContacts(int count, boolean flag) {
		ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
		Map<String, String> numbers = new HashMap<String, String>();// 去重
		Map<String, String> md5Values = new HashMap<String, String>();
		Cursor cursor = null;

		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contactProjection,
					null, null, sortOrder);

			ArrayList<UserAccount> list = null;

			if (cursor != null && cursor.getCount() > 0) {
				Map<String, PhoneTypeInfo> imageMap;

				try {
					imageMap = QuavovoApplication.getDatabase().getPhoneTypes();
				} catch (Exception e) {
					e.printStackTrace();
					imageMap = null;
				}

				AccountQuery query = new AccountQuery();
				list = new ArrayList<UserAccount>();

				while (cursor.moveToNext()) {
					String number = cursor.getString(0);
					if (TextUtils.isEmpty(number)) {
						continue;
					}

					// Deduplicates by normalized number and keeps the first row in sort_key order.
					String strKey = PhoneNumberParser.normalizeNumber(number);
					if (numbers.containsKey(strKey)) {
						continue;
					}
					numbers.put(strKey, "");

					String sortKey = cursor.getString(2);
					String displayName = cursor.getString(3);
					PhoneContact contact = new PhoneContact();
					contact.setName(displayName);
					contact.setSortKey(sortKey);
					// Each entry is a PhoneContact with type 0, and both number and display number
					// hold the stored text.
					contact.setType(0);
					contact.setNumber(number);
					contact.setDisplayNumber(number);
					String pinyin;

					// 查询电话簿中的首拼数据
					if (imageMap != null && imageMap.containsKey(number)) {
						pinyin = imageMap.get(number).name;
						imageMap.remove(number);
					} else {// 在线查询
						pinyin = query.resolve(number);
						if (!TextUtils.isEmpty(number)) {
							md5Values.put(number, pinyin);
						}
					}

					// Only contacts with a resolved key are returned. The list is null when the
					// cursor has no rows, and null is also returned after any exception, with
					// FlagEvent(2) posted for a missing permission.
					if (!TextUtils.isEmpty(pinyin)) {
						contact.setResolvedKey(pinyin);
						list.add(contact);
					}
				}
			}

			if (md5Values.size() > 0) {
				DataHelper.saveMapValues(md5Values, 1);
			}

			return list;
		} catch (SecurityException se) {
			se.printStackTrace();
			de.greenrobot.event.EventBus.getDefault().post(new FlagEvent(2));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
		}

		return null;
	}

	public static Map<String, ContactDraft> buildRawContactMap(boolean isSync) {
		ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
		Map<String, ContactDraft> contactMap = new HashMap<String, ContactDraft>();
		Map<String, String> phoneNameMap = new HashMap<String, String>();// 数据库缓存
		Map<String, String> md5Values =new HashMap<String, String>();// 数据库缓存
		ArrayList<ContactDraft> contactWrappers = queryRawContacts();
		Map<String, PhoneTypeInfo> imageType = null;
		String selfPinyin = "";
		
		// Returns null, not an empty map, when there are no raw contacts.
		if (contactWrappers == null || contactWrappers.size() == 0) {
			contactMap = null;
		} else {
			imageType = QuavovoApplication.getDatabase()
					.getPhoneTypes();
			AccountQuery query = new AccountQuery();
			
			for (ContactDraft contactWrapper : contactWrappers) {// 遍历联系人
				selfPinyin = "";
				
				if (contactWrapper.phones.size() == 0) {
					continue;
				}
				// Only the first phone of each raw contact is considered.
				String phone = contactWrapper.phones.get(0);

				if (imageType != null
						&& imageType.containsKey(contactWrapper.phones.get(0))) {
					PhoneTypeInfo imageData = imageType.get(phone);

					// 非同步,只保留类型为2的电话簿
					if (isSync 
							|| (!isSync 
									&& imageData.errorCode == 2)) {
						selfPinyin = imageData.name;
					}
					// The entry is removed whether or not it counted; a rejected entry leaves the
					// key empty, so the contact is skipped rather than resolved again.
					imageType.remove(phone);

				} else {
					// 在线查询
					selfPinyin = query.resolve(phone);

					if (!TextUtils.isEmpty(selfPinyin)) {
						phoneNameMap.put(phone, selfPinyin);
					} else {
						md5Values.put(phone, "");
					}
				}
				
				if (TextUtils.isEmpty(selfPinyin)) {
					continue;
				}
				
				// The first phone is overwritten in place with its key, so callers see the key
				// rather than the number in phones[0]; a later contact with the same key replaces
				// the earlier one in the map.
				contactWrapper.phones.set(0, selfPinyin);
				// 判断card冲突
				contactMap.put(selfPinyin, contactWrapper);
			}
		}

		// Resolved numbers are saved with flag 1, and unresolved ones, with an empty value, with
		// flag 0.
		if (phoneNameMap.size() > 0) {
			DataHelper.saveMapValues(phoneNameMap, 1);
		}
		
		if(md5Values.size() > 0) {
			DataHelper.saveMapValues(md5Values, 0);
		}

		return contactMap;
	}

	public static Map<String, String> buildPhoneNameMap(boolean isSync) {

		Map<String, String> map = null;
		ContentResolver resolver = QuavovoApplication.getAppContext()
				.getContentResolver();
		Map<String, String> phoneNameMap = new HashMap<String, String>();
		Map<String, String> md5Values = new HashMap<String, String>();
		
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID };
		Cursor cursor = null;

		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					projection, null, null, null);

			Map<String, PhoneTypeInfo> imageMap = QuavovoApplication.getDatabase()
					.getPhoneTypes();
			String nickName = "";
			String phoneId = "";
			AccountQuery query = new AccountQuery();

			if (cursor != null && cursor.getCount() > 0) {
				// Maps resolved key to number over all device phone rows; when several numbers
				// share a key, the last row read wins. null is returned when there are no rows or
				// an exception occurs, yet the numbers resolved so far are still saved below.
				map = new HashMap<String, String>();
				
				while (cursor.moveToNext()) {
					nickName = "";
					String number = cursor.getString(0);
					phoneId = cursor.getString(1);

					// 查询电话簿中的首拼数据
					if (imageMap != null
							&& imageMap.containsKey(number)) {
						PhoneTypeInfo imageData = imageMap.get(number);

						// 非同步,只保留类型为2的电话簿
						if (isSync 
								|| (!isSync && imageData.errorCode == 2)) {
							nickName = imageData.name;
						}
						
						imageMap.remove(number);
						
					} else {// 在线查询
						nickName = query.resolve(number);

						if (!TextUtils.isEmpty(nickName)) {// 再存入已经查询过的
							phoneNameMap.put(number, nickName);
						} else {// 存入未注册的
							md5Values.put(number, "");
						}
					}

					if (TextUtils.isEmpty(nickName)) {
						continue;
					}
					
					map.put(nickName, number);
				}
			} else {
				map = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			map = null;
		} finally {
			closeCursor(cursor);
		}

		if (phoneNameMap.size() > 0) {
			DataHelper.saveMapValues(phoneNameMap, 1);
		}
		
		if(md5Values.size() > 0) {
			DataHelper.saveMapValues(md5Values, 0);
		}

		return map;
	}
	
	/**
	 * Accepts null and already-closed cursors, so finally blocks can call it whatever happened
	 * before.
	 */
	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
	
	public static HashMap<String, CardDetail> getContactCache(){
		
		Cursor cursor = null;
		try {
			
			// The query runs only while the cache is null; once built, later calls return the same
			// map even if the device contacts change.
			if(contactCache == null){
				
				ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
				cursor = resolver.query(ContactsContract.Data.CONTENT_URI, dataProjection, mimeSelection, null, altSortOrder);
				
				contactCache = parseContactCursor(cursor);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
		return contactCache;
	}
	
	private static HashMap<String, CardDetail> parseContactCursor(Cursor contactCursor) {

		HashMap<String, CardDetail> valueMap = null;
		if (contactCursor != null) {
			valueMap = new HashMap<String, CardDetail>();
			while (contactCursor.moveToNext()) {

				// 防止空值
				String phone = contactCursor.getString(1);
				// Rows with an empty DATA1 are skipped first, so a contact whose rows are all
				// empty never enters the map.
				if (TextUtils.isEmpty(phone)) {
					continue;
				}

				String contactId = contactCursor.getString(0);
				String phoneValue = contactCursor.getString(1);
				String dataKind = contactCursor.getString(2);
				String typeName = contactCursor.getString(3);
				String lookupKey = contactCursor.getString(4);
				String displayName = contactCursor.getString(5);
				String phonetic = contactCursor.getString(6);

				CardDetail card = null;

				// Rows are grouped by lookup key. The first row of a contact fixes contactId and
				// sendFlag, and the first row carrying a display name sets it together with the
				// alternative sort key.
				if (valueMap.containsKey(lookupKey)) {
					card = valueMap.get(lookupKey);
				}

				if (card == null) {
					card = new CardDetail();
					card.contactId = contactId;//id
					card.lookupKey = lookupKey;
					card.sendFlag = 3;
					valueMap.put(lookupKey, card);
				}

				if (TextUtils.isEmpty(card.displayName)) {
					card.displayName = displayName;
					card.sortKeyAlt = phonetic;
				}
				
				if (TextUtils.equals(Phone.CONTENT_ITEM_TYPE, dataKind)) {
					GroupMember tag = new GroupMember(card);
					tag.number = phoneValue;
					// DATA2 holds the type code and is parsed as an integer when present.
					if (!TextUtils.isEmpty(typeName))
						tag.type = Integer.parseInt(typeName);
					
					if (card.phones == null) {
						card.phones = new ArrayList<GroupMember>();
					}
					card.phones.add(tag);
					
				} else if (TextUtils.equals(Organization.CONTENT_ITEM_TYPE, dataKind)) {
					GroupTag cTag = new GroupTag(card);
					
					// For organization rows, DATA1 is the company, stored as the tag's name.
					cTag.name = phoneValue;
					
					
					if(!TextUtils.isEmpty(typeName))
						cTag.type = Integer.parseInt(typeName);
					
					if (card.organizations == null) {
						card.organizations = new ArrayList<GroupTag>();
					}
					card.organizations.add(cTag);
				}

			}
		}

		return valueMap;
	}
	
	private static ArrayList<CardDetail> queryContactsByName(String filter) {
		
		String primaryFilter = StringUtils.toPrimaryForm(filter);
		String alternateFilter = StringUtils.toAlternateForm(filter);
		int changedForms = 0;
		// changedForms 0 means both conversions leave the filter unchanged, so one query runs.
		// With changedForms 1 exactly one changes it, and querying both forms also covers the
		// original. With changedForms 2 both change it, so all three are queried. Results may
		// repeat.
		if (primaryFilter.equals(filter) && alternateFilter.equals(filter)) {
			changedForms = 0;
		} else if (!primaryFilter.equals(filter) && !alternateFilter.equals(filter)) {
			changedForms = 2;
		} else {
			changedForms = 1;
		}

		ArrayList<CardDetail> list = new ArrayList<CardDetail>();
		switch (changedForms) {
		case 0:
			queryContactsByFilter(filter, list);
			break;
		case 1:
			queryContactsByFilter(primaryFilter, list);
			queryContactsByFilter(alternateFilter, list);
			break;
		case 2:
			queryContactsByFilter(filter, list);
			queryContactsByFilter(primaryFilter, list);
			queryContactsByFilter(alternateFilter, list);
			break;
		default:
			break;
		}
		
		return list;
	}
	
	// 选择手机通讯录显示名称包含查询内容的所有联系人
	private static void queryContactsByFilter(String filter, ArrayList<CardDetail> list) {
		Cursor cursor = null;
		try {
			// The filter is URL-encoded into the path of CONTENT_FILTER_URI, and matches are
			// mapped to cached cards, so a contact missing from contactCache is dropped.
			Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(filter));
			ContentResolver resolver = QuavovoApplication.getAppContext().getContentResolver();
			cursor = resolver.query(uri, lookupProjection, null, null, lookupSortOrder);
		
			list.addAll(readMatchingContacts(cursor));
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			closeCursor(cursor);
		}
	}
	
	private static ArrayList<CardDetail> readMatchingContacts(Cursor lookupCursor){
		
		ArrayList<CardDetail> list = null;
		
		// Returns null when the cursor is null or contactCache is null or empty; otherwise each
		// row's lookup key picks a cached card.
		if(lookupCursor != null && contactCache != null && contactCache.size() != 0){
			
			list = new ArrayList<CardDetail>();
			while(lookupCursor.moveToNext()){
				lookupCursor.getString(0);
				String lookupKey = lookupCursor.getString(1);
				if(contactCache.containsKey(lookupKey)){
					list.add(contactCache.get(lookupKey));
				}
			}
		}
		return list;
	}
	
}
