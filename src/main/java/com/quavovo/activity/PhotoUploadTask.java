/*
 * Uploads a list of album items on a background thread, saving one item at a time with
 * CardSaveTask, and reports progress on the default EventBus. It posts message code 1000 with the
 * total before starting, 1001 with {count, total} after each success, and 1002 at the end with the
 * counts and the saved items. Before each save, prepareCard stamps the item with the caller's user
 * id, number and auth code and attaches both image files as Base64. Each successful result is
 * stored locally by saveCard and marked uploaded in the database. Setting cancelled stops the loop
 * before the next item.
 */
package com.quavovo.activity;

import android.text.TextUtils;
import android.util.Base64;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.AlbumImageKeyValue;
import com.quavovo.task.misc.CardSaveTask;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class PhotoUploadTask extends Thread {
	final UploadFailedActivity activity;
	/**
	 * This is the style string given to every CardItem that saveCard builds.
	 */
	private final String defaultStyle = "<w>720</w><h>440</h><c>FFFFFF</c>";
	private ArrayList<AlbumInfo> items = null;
	private String taskName = "";
	private String userId = "";
	private int userNo = 0;
	private String authCode = "";

	/**
	 * The loop reads this once per item; it is volatile so that a write from another thread is
	 * seen.
	 */
	public volatile boolean cancelled = false;

	/**
	 * Expects the keys "lst", "name", "userid", "userno" and "authcode". A missing "userno" throws
	 * NullPointerException on unboxing, and a value of the wrong type throws ClassCastException.
	 */
	public PhotoUploadTask(UploadFailedActivity outer, Map map) {
		activity = outer;
		items = (ArrayList<AlbumInfo>) map.get("lst");
		taskName = (String) map.get("name");
		userId = (String) map.get("userid");
		userNo = (Integer) map.get("userno");
		authCode = (String) map.get("authcode");
	}

	public void run() {
		super.run();
		int tot = 0;
		tot = items.size();

		// Notify task start event
		EventBus.getDefault().post(new MessageEvent(1000, tot, taskName));

		String cardLink = null;
		int count = 0;
		boolean reFetchCard = false;
		boolean reFetchAlbum = false;

		AlbumInfo item = null;
		AlbumInfo saved = null;
		CardSaveTask task = null;
		TaskData taskData = null;
		// Items are handled strictly in list order. A null result or a nonzero return code clears
		// the item's selected flag and does not advance count.
		for (int i = 0; i < tot; i++) {
			item = items.get(i);
			if (cancelled) {
				break;
			}
			prepareCard(item);
			task = new CardSaveTask(item);
			taskData = task.execute(null);
			if (taskData != null && taskData.getReturnCode() == 0) {
				saved = (AlbumInfo) taskData.getPayload();
				// A kind 2 result records its link and requests a SELF refresh; a kind 13 result
				// requests an OTHER refresh.
				if (item.kind == 2) {
					cardLink = saved.getLink();
					reFetchAlbum = true;
				} else if (item.kind == 13) {
					reFetchCard = true;
				}
				saveCard(saved);
				QuavovoApplication.getDatabase().markUploaded(item.author);
				item.selected = true;
				count++;
				EventBus.getDefault().post(new MessageEvent(1001, new int[] {count, tot}, taskName));
			} else {
				item.selected = false;
			}
		}

		// At most one event of each actor is posted, after the loop, however many items matched.
		// Both carry cardLink, which only kind 2 items set and which otherwise stays null.
		if (reFetchCard)
			EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD, cardLink));
		if (reFetchAlbum)
			EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.ADD, cardLink));

		// Keeps the items whose selected flag is true. Items skipped by a cancel keep whatever
		// selected value they arrived with.
		ArrayList<AlbumInfo> lstTemp = new ArrayList<AlbumInfo>();
		for (int i = 0; i < tot; i++) {
			try {
				item = items.get(i);
				if (item.selected)
					lstTemp.add(item);
			} catch (Exception e) {

			}
		}

		// Example: with 5 items and 3 saved, params is {3, 5} and lst holds those 3 items.
		MessageEvent event = new MessageEvent(1002);
		event.setTitle(taskName);
		int[] arr = {count, tot};
		Map map = new HashMap();
		map.put("params", arr);
		map.put("lst", lstTemp);
		event.setPayload(map);

		EventBus.getDefault().post(event);
	}

	// Add parameters to the upload task
	private void prepareCard(AlbumInfo item) {
		// The list built below always has two entries: value 1 for the author file and value 2 for
		// the cover file, each as Base64 text. An entry is "" when its path is empty or the file
		// cannot be read.
		item.setPath(userId);
		item.setState(userNo);
		item.setNote(authCode);

		AlbumImageKeyValue kv1 = new AlbumImageKeyValue();
		kv1.setValue(1);
		kv1.setKey(encodeFileBase64(item.author));

		AlbumImageKeyValue kv2 = new AlbumImageKeyValue();
		kv2.setValue(2);
		kv2.setKey(encodeFileBase64(item.cover));

		ArrayList<AlbumImageKeyValue> lst = new ArrayList<AlbumImageKeyValue>(2);
		lst.add(kv1);
		lst.add(kv2);

		item.setItems(lst);
	}

	/**
	 * Reads the whole file into one buffer sized by File.length() and returns it as Base64 with
	 * DEFAULT flags, so line breaks are included. An empty path returns "" without touching the
	 * disk, and any exception while opening or reading also yields "". Errors on close are only
	 * logged.
	 */
	private String encodeFileBase64(String filePath) {
		String encoded = "";

		if (!TextUtils.isEmpty(filePath)) {
			File file = null;
			FileInputStream fis = null;
			try {
				file = new File(filePath);
				fis = new FileInputStream(file);
				byte[] filebuffer = new byte[(int) file.length()];
				fis.read(filebuffer);
				encoded = Base64.encodeToString(filebuffer, Base64.DEFAULT);
			} catch (Exception e) {
				encoded = "";
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return encoded;
	}

	// Save card to DB
	protected void saveCard(AlbumInfo item) {
		// Builds a CardDetail from a saved item and stores it, using createTime for the server,
		// remote and parent ids.
		CardDetail detail = new CardDetail();
		detail.setJob(item.link);
		detail.setDepartment(item.path);
		detail.setPhoneticText(item.albumName);
		detail.setGroupIndex(16);
		// Example: kind 2 gives starLevel 102 and stampCount 0, and kind 13 gives 113 and 1.
		detail.setStarLevel(item.kind + 100);
		detail.setServerId(item.createTime);
		detail.setRemoteId(item.createTime);
		detail.setParentId(item.createTime);
		detail.setRevision(3);
		detail.setRating(0);
		detail.setStampCount(item.kind == 2 ? 0 : 1);
		detail.setCardTypeValue(-1);

		// The first image always becomes a type 1 address entry with a matching type 1 CardItem.
		// Each entry and item gets a fresh random UUID.
		ArrayList<AddressEntry> addrList = new ArrayList<AddressEntry>();
		AddressEntry phEntry = new AddressEntry(detail);
		phEntry.street = UUID.randomUUID().toString();
		phEntry.type = 1;
		phEntry.value = item.items.get(0).key;
		addrList.add(phEntry);

		ArrayList<CardItem> cpList = new ArrayList<CardItem>();
		CardItem cpItem = new CardItem(detail);
		cpItem.id = UUID.randomUUID().toString();
		cpItem.type = 1;
		cpItem.count = 1;
		cpItem.style = defaultStyle;
		cpItem.enabled = 1;
		cpList.add(cpItem);

		// Second entry only when the second image was uploaded
		if (!TextUtils.isEmpty(item.items.get(1).key)) {
			AddressEntry mbEntry = new AddressEntry(detail);
			mbEntry.street = UUID.randomUUID().toString();
			mbEntry.type = 2;
			mbEntry.value = item.items.get(1).key;
			addrList.add(mbEntry);

			cpItem = new CardItem(detail);
			cpItem.id = UUID.randomUUID().toString();
			cpItem.type = 2;
			cpItem.count = 1;
			cpItem.style = defaultStyle;
			cpItem.enabled = 1;
			cpList.add(cpItem);
		}

		detail.setPhones(cpList);
		detail.setAddresses(addrList);

		QuavovoApplication.getDatabase().saveCard(detail);
	}

}
