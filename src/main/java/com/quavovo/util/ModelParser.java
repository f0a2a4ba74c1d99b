/*
 * Turns server JSON objects into the app's model objects, one static method per record kind, each
 * building a fresh object and copying fields key by key. Most reads use the opt accessors, so a
 * missing key leaves 0, 0L or an empty string rather than failing; parseExtra instead throws for
 * its required keys. parseForm decodes a nested JSON string into fields and options, parseExtraMap
 * builds a short-keyed lookup table, and parseProduct consults the local database for an image
 * URL.
 */
package com.quavovo.util;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.AuthInfo;
import com.quavovo.model.CardData;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.ContactInfo;
import com.quavovo.model.Department;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.ExtraInfo;
import com.quavovo.model.FileInfo;
import com.quavovo.model.FileTask;
import com.quavovo.model.FormField;
import com.quavovo.model.ImageInfo;
import com.quavovo.model.LabeledValue;
import com.quavovo.model.LogItem;
import com.quavovo.model.MessageItem;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.Pagination;
import com.quavovo.model.PageData;
import com.quavovo.model.SavedCard;
import com.quavovo.model.SyncRecord;
import com.quavovo.model.TreeNode;
import com.quavovo.data.index.ShortStringMap;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelParser {
	/**
	 * 解析群组信息
	 */
	public static CardInfo parseGroup(JSONObject item) {
		// Group keys land in CardInfo fields whose names do not describe them, and the trailing
		// notes give the meaning; for example, the member count lives in logoWidth and the
		// membership flag in logoHeight, so readers of a group CardInfo must follow this mapping.
		CardInfo info = new CardInfo();
		info.cardId = item.optString("groupid");
		info.title = item.optString("groupname");
		info.company = item.optString("groupno");// 群号
		info.phone = item.optString("owner");
		info.mobile = item.optString("groupremark");// 简介
		info.isDefault = item.optInt("memlevel");// 角色
		info.logoType = item.optInt(ParamKeys.contact);
		info.logoPath = item.optString("grouplogo");// logo
		info.serverId = item.optInt("inviteauth");// 邀请
		info.shareFlag = item.optInt("memvisual");
		info.isPublic = item.optInt("memtype");// 群类型
		info.isFavorite = item.optInt("addmode");// 加入方式
		info.localId = item.optInt("cansearch");
		info.website = item.optString("createname");// 建群人
		info.serverVersion = item.optInt(ParamKeys.status);// 状态
		info.logoWidth = item.optInt("memcount");// 成员数
		info.bgColor = item.optString("mycardid");
		info.logoHeight = item.optInt("ismember");// 是否成员
		info.templateId = item.optInt("autoex");// 自动交换
		info.viewCount = item.optInt("grouptype");// 群属性
		info.nickname = item.optString("cardalias");// 群名片
		info.localVersion = item.optInt("config");// 参数配置
		info.shareFlag = item.optInt("memvisual");

		return info;
	}

	/**
	 * 解析公司信息
	 */
	public static PageData parseCompany(JSONObject item) {
		// Company records reuse PageData: the card-ID key fills title, and the contact person and
		// phone fill subject and remark.
		PageData data = new PageData();
		data.id = item.optString("companyid");// 公司ID
		data.name = item.optString(ParamKeys.name);// 公司名
		data.title = item.optString(ParamKeys.cardId);
		data.subject = item.optString("contactperson");// 联系人
		data.remark = item.optString("contacttel");// 联系电话

		return data;
	}

	/**
	 * 部门解析
	 */
	public static Department parseDepartment(JSONObject item) {
		// Missing numeric keys give 0 for level, staff count, sub-department count and status.
		Department depart = new Department();
		depart.id = item.optString(ParamKeys.generalId);// 部门ID
		depart.name = item.optString(ParamKeys.type101);// 部门名称
		depart.code = item.optString(ParamKeys.type102);// 部门号码
		depart.type = item.optInt(ParamKeys.type);// 部门级别
		depart.count = item.optInt(ParamKeys.count);// 职员数
		depart.departCount = item.optInt("departcount");// 子部门数
		depart.status = item.optInt(ParamKeys.status);// 部门状态
		depart.ownerId = item.optString(ParamKeys.userId);

		return depart;
	}

	/**
	 * 解析企业
	 */
	public static ImageInfo parseClient(JSONObject item) {
		// A client is carried in ImageInfo: its ID and name go to url and title, the sub-item
		// count to height and the type to width.
		ImageInfo info = new ImageInfo();
		info.url = item.optString("clientid");
		info.title = item.optString("clientname");
		info.height = item.optInt("subcount");
		info.width = item.optInt(ParamKeys.type);

		return info;
	}

	/**
	 * 解析成员
	 */
	public static TreeNode parseMember(JSONObject item) {
		TreeNode node = new TreeNode();
		// has() only tests whether the key exists, so an id key present with an empty value still
		// wins over the card-ID key.
		if (item.has(ParamKeys.id)) {
			node.label = item.optString(ParamKeys.id);
		} else {
			node.label = item.optString(ParamKeys.cardId);
		}
		node.code = item.optString("101");
		node.level = item.optInt(ParamKeys.type);
		node.flags = item.optInt("role");
		node.description = item.optString("102");
		node.createTime = item.optLong("adddate");
		node.selected = item.optInt(ParamKeys.status);
		node.depth = item.optInt("memlevel");// 保存企业成员角色（1普通成员2管理员3创建人）
		node.expanded = item.optInt(ParamKeys.contactCount);
		node.sortOrder = item.optInt("config");
		node.childCount = item.optInt("recoging");
		node.path = item.optString(ParamKeys.userId);

		return node;
	}

	/**
	 * 解析群组简要信息
	 */
	public static OrgRelation parseGroupBrief(JSONObject item) {
		// Only the four identifying group keys are read; everything else in the object is ignored.
		OrgRelation relation = new OrgRelation();

		relation.groupId = item.optString("groupid");
		relation.remark = item.optString("groupremark");
		relation.groupType = item.optInt("grouptype");
		relation.groupNo = item.optString("groupno");

		return relation;
	}

	/**
	 * 解析单条消息
	 */
	public static CardData parseMessage(JSONObject item) {
		// The message's timestamp key goes to fileSize and its photo time to groupId, both as
		// longs; the other keys map by the ParamKeys names shown.
		CardData data = new CardData();
		data.dataType = item.optInt("sendertype");
		data.id = item.optInt(ParamKeys.id);
		data.url = item.optString(ParamKeys.chatId);
		data.name = item.optString(ParamKeys.remark);
		data.time = item.optLong(ParamKeys.chatDate);
		data.count = item.optInt(ParamKeys.chatObj);
		data.fileSize = item.optLong("timestamp");
		data.groupId = item.optLong(ParamKeys.photoTime);
		data.mark = item.optString(ParamKeys.senderId);
		data.bookId = item.optString(ParamKeys.status101);
		data.category = item.optString(ParamKeys.status102);
		data.alias = item.optString(ParamKeys.chatSenderUserId);
		data.fileName = item.optString("contactcardid");
		data.groupName = item.optString("contactcard101");
		data.errorCode = item.optInt(ParamKeys.chatType);
		data.hash = item.optString("chatfromid");
		data.version = item.optString(ParamKeys.type101);
		data.website = item.optString(ParamKeys.type102);
		data.description = item.optString(ParamKeys.addition);

		return data;
	}

	/**
	 * 解析社区项目里的媒载列表
	 */
	public static AttachmentFile parseResource(JSONObject item) {
		// The constructor takes the ID, file name and check string. State and size are set only
		// when positive, so 0, negative or missing values keep whatever AttachmentFile starts
		// with.
		AttachmentFile file = new AttachmentFile(item.optString("resid"),
				item.optString("filename"), item.optString("checkstr"));
		int isDefault = item.optInt("param");
		if (isDefault > 0) {
			file.setState(isDefault);
		}
		long size = item.optLong("size");
		if (size > 0) {
			file.setSize(size);
		}

		return file;
	}

	/**
	 * A chat message's attachment ({filename, resid, param or size}), read as parseResource reads
	 * a resource.
	 */
	public static AttachmentFile parseAttachment(JSONObject item) {
		// Attachments share the resource format, so any change to parseResource changes both.
		return parseResource(item);
	}

	/**
	 * 解析群组详细信息
	 */
	public static SenderCardDetail parseGroupDetail(JSONObject item) {
		// Both owner keys are read: ownerid into ownerId and owner101 into ownerCode.
		SenderCardDetail detail = new SenderCardDetail();
		detail.cardId = item.optString(ParamKeys.cardId);// 群组ID
		detail.userId = item.optString(ParamKeys.userId);
		detail.ownerCode = item.optString("owner101");
		detail.status101 = item.optString(ParamKeys.status101);
		detail.status102 = item.optString(ParamKeys.status102);
		detail.memLevel = item.optInt("memlevel");// 群角色
		detail.groupNo = item.optString("groupno");
		detail.groupType = item.optInt("grouptype");
		detail.ownerId = item.optString("ownerid");

		return detail;
	}

	/**
	 * 解析名片信息
	 */
	public static CardDetail parseCard(JSONObject item) {
		CardDetail detail = new CardDetail();
		// The card-ID key is copied to both job and note, while the source key, read as an int,
		// goes to setCardId.
		detail.setJob(item.optString(ParamKeys.cardId));// 名片ID
		detail.setNote(item.optString(ParamKeys.cardId));
		detail.setFavCount(item.optInt(ParamKeys.type10));
		detail.setViewCount(item.optInt(ParamKeys.type11));
		detail.setShareCount(item.optInt(ParamKeys.type12));
		detail.setSortKey(item.optString(ParamKeys.type101));
		detail.setPhonetic(item.optString(ParamKeys.type101Py));
		detail.setPrimaryName(item.optString(ParamKeys.type102));
		detail.setSignature(item.optString(ParamKeys.remark));
		detail.setCardId(item.optInt(ParamKeys.source));
		detail.setCreateTime(item.optLong(ParamKeys.sendTime));
		detail.setSortOrder(item.optInt(ParamKeys.type));
		detail.setRating(item.optInt(ParamKeys.signCount));
		detail.stateCode = item.optInt(ParamKeys.stateCode);
		detail.setVersionStamp(item.optLong(ParamKeys.setTime));
		detail.setFlags(item.optInt(ParamKeys.validTime));
		detail.setPhoneticText(item.optString(ParamKeys.alias));
		detail.setLanguageCode(item.optString(ParamKeys.authCode));
		detail.setStampIndex(item.optInt(ParamKeys.autoReply));

		return detail;
	}

	/**
	 * 解析服务器全局变量
	 */
	public static ExtraInfo parseExtra(JSONObject item) throws JSONException {
		ExtraInfo info = new ExtraInfo();

		// getString and getInt throw JSONException when a key is absent or unconvertible, so the
		// message host and port and the image, element, font and web addresses are required, and
		// the exception reaches the caller. The update, exhibition and product URLs and the update
		// text fall back to empty strings.
		info.msgHost = item.getString(ParamKeys.msgHost);// 即时消息服务器
		info.msgPort = item.getInt(ParamKeys.msgPort);// 聊天服务器端口
		info.imageUrl = item.getString(ParamKeys.imageUrl);// 图片服务器
		info.miUrl = item.getString(ParamKeys.miUrl);// 元素服务器
		info.updateUrl = item.optString(ParamKeys.updateUrl);// 更新服务器
		info.fontUrl = item.getString(ParamKeys.fontUrl);// 字库服务器
		info.webUrl = item.getString(ParamKeys.webUrl);// 网站地址
		info.exhibUrl = item.optString(ParamKeys.exhibUrl);// 展会汇
		info.productUrl = item.optString(ParamKeys.productUrl);// 企业产品列表
		info.updateContent = item.optString(ParamKeys.updateContent);// 版本更新内容

		return info;
	}

	/**
	 * 解析详情头部分页数据
	 */
	public static Pagination parseExchange(JSONObject item) {
		// Card type sets the page number, card data the title, sign count the page count and the
		// hasex key the page size.
		Pagination page = new Pagination();
		page.setPageNo(item.optInt(ParamKeys.cardType));
		page.setPageTitle(item.optString(ParamKeys.cardData));
		page.setPageNo(item.optInt(ParamKeys.cardType));
		page.setPageCount(item.optInt(ParamKeys.signCount));
		page.setPageSize(item.optInt("hasex"));

		return page;
	}

	public static ImageInfo parseClientDetail(JSONObject item) {
		// As in parseClient, type goes to width and sub-count to height, but the ID and title come
		// from id and 101, and the link count and source fill left and top.
		ImageInfo image = new ImageInfo();
		image.url = item.optString(ParamKeys.id);
		image.title = item.optString("101");
		image.remark = item.optString("102");
		image.width = item.optInt(ParamKeys.type);
		image.height = item.optInt("subcount");
		image.left = item.optInt("linkcount");
		image.top = item.optInt(ParamKeys.source);

		return image;
	}

	/**
	 * 解析录片信息
	 */
	public static SyncRecord parseRecord(JSONObject item) {
		// The record's device and extra info come from the remark ID and remark keys; the client
		// ID and name keys fill ownerId and sourceId.
		SyncRecord record = new SyncRecord();
		record.setDeviceId(item.optString(ParamKeys.remarkId));
		record.setExtraInfo(item.optString(ParamKeys.remark));
		record.setLastSync(item.optLong("recordtime"));
		record.setIds(item.optString("recordcardid"));
		record.setToken(item.optString("record101"));
		record.setStatus(item.optInt(ParamKeys.remarkType));
		record.ownerId = item.optString("clientid");
		record.sourceId = item.optString("clientname");

		return record;
	}

	/**
	 * 解析共享日志
	 */
	public static LogItem parseShare(JSONObject item) {
		// Share log fields copy straight across; send time is a long and type an int, and missing
		// ones give 0.
		LogItem log = new LogItem();
		log.alias = item.optString(ParamKeys.alias);
		log.sendTime = item.optLong(ParamKeys.sendTime);// 共享时间
		log.type = item.optInt(ParamKeys.type);// 共享类型
		log.acceptInfo = item.optString(ParamKeys.acceptInfo);// 共享结果
		log.cardId = item.optString(ParamKeys.cardId);// 共享ID
		log.type101 = item.optString(ParamKeys.type101);
		log.type102 = item.optString(ParamKeys.type102);
		log.a101 = item.optString(ParamKeys.a101);
		log.a102 = item.optString(ParamKeys.a102);

		return log;
	}

	/**
	 * 解析附近热点信息
	 */
	public static SavedCard parseNearby(JSONObject item) {
		SavedCard card = new SavedCard();
		card.setCardId(item.optString(ParamKeys.cardId));
		card.setType101(item.optString(ParamKeys.type101));
		card.setType102(item.optString(ParamKeys.type102));
		card.setDistance(item.optInt("distance"));
		card.setSortRank(item.optInt(ParamKeys.flag));// flag
		// lastSyncTime is the moment of parsing on this device, not a server value, so parsing the
		// same record again moves it forward.
		card.setLastSyncTime(System.currentTimeMillis());

		return card;
	}

	/**
	 * 网站、新闻解析
	 */
	public static LabeledValue parseLink(JSONObject item) {
		LabeledValue attr = new LabeledValue();
		// aid becomes the label and msgStr the value.
		attr.setLabel(item.optString(ParamKeys.aid));
		attr.setValue(item.optString(ParamKeys.msgStr));

		return attr;
	}

	public static FileTask parseVersion(JSONObject item) {
		// exDate and lastTime are read as longs into time and duration, and exId becomes the
		// title.
		FileTask task = new FileTask();
		task.setTime(item.optLong(ParamKeys.exDate));
		task.setDuration(item.optLong(ParamKeys.lastTime));
		task.setTitle(item.optString(ParamKeys.exId));

		return task;
	}

	/**
	 * 扩展字库
	 */
	public static ShortStringMap parseExtraMap(JSONObject item) {
		ShortStringMap result = new ShortStringMap();
		Hashtable<Short, String> nameByIdMap = new Hashtable<Short, String>();
		JSONArray nameJArray = item.optJSONArray(ParamKeys.words);

		int jsonLength = nameJArray.length();
		// Each entry maps its fontId, parsed with Short.valueOf, to its font data. An ID that is
		// not a decimal in -32768..32767 throws NumberFormatException out of this method, and a
		// repeated ID keeps the later entry.
		for (int i = 0; i < jsonLength; i++) {
			JSONObject jObject = nameJArray.optJSONObject(i);
			nameByIdMap.put(Short.valueOf(jObject.optString(ParamKeys.fontId)),
					jObject.optString(ParamKeys.fontData));
		}

		result.nameById = nameByIdMap;
		return result;
	}

	/**
	 * 解析群组审核请求
	 */
	public static AuthInfo parseAuth(JSONObject item) {
		// Request time is a long; the peer level is the role asked for and is 0 when absent.
		AuthInfo auth = new AuthInfo();
		auth.authId = item.optString("authid");
		auth.groupId = item.optString("groupid");
		auth.groupName = item.optString("groupname");
		auth.remark = item.optString(ParamKeys.remark);
		auth.peerId = item.optString("peerid");// 交换对象ID
		auth.peer101 = item.optString("peer101");// 交换对象名称
		auth.peer102 = item.optString("peer102");
		auth.reqTime = item.optLong("reqtime");// 申请时间
		auth.peerLevel = item.optInt("peerlevel");// 申请角色

		return auth;
	}

	/**
	 * 解析名片提示信息
	 */
	public static ContactInfo parsePrompt(JSONObject item) {
		// The tip and button strings and their 0-suffixed variants are stored in ContactInfo's
		// name, phone, email and company fields, in that order.
		ContactInfo info = new ContactInfo();
		info.setName(item.optString("tipstr"));
		info.setPhone(item.optString("buttonstr"));
		info.setEmail(item.optString("tipstr0"));
		info.setCompany(item.optString("buttonstr0"));

		return info;
	}

	/**
	 * 解析签收记录
	 */
	public static ContactEntry parseUpdate(JSONObject item) {
		// Sign name, time and result copy across, with missing values as an empty string or 0.
		ContactEntry entry = new ContactEntry();
		entry.signName = item.optString(ParamKeys.signName);
		entry.signTime = item.optLong(ParamKeys.signTime);
		entry.result = item.optInt(ParamKeys.result);

		return entry;
	}

	/**
	 * 解析产品简略信息
	 */
	public static MessageItem parseProduct(JSONObject item) {
		MessageItem product = new MessageItem();
		product.productId = item.optString("productId");
		product.productName = item.optString("productName");
		product.cardId = item.optString("cardId");
		product.price = item.optString("price");

		// A missing or non-array pictureUrls leaves the list untouched; each element is read as
		// text with optString.
		JSONArray array = item.optJSONArray("pictureUrls");
		if (array != null) {
			int length = array.length();
			for (int i = 0; i < length; i++) {
				product.pictureUrls.add(array.optString(i));
			}
		}

		// The locally stored image for the card ID replaces imageUrl only when it is non-empty, so
		// an empty lookup keeps MessageItem's own default.
		String imageUrl = QuavovoApplication.getDatabase().getImageUrl(product.cardId);
		if (!TextUtils.isEmpty(imageUrl))
			product.imageUrl = imageUrl;

		product.publisherType = item.optInt("publisherType");

		return product;
	}

	/**
	 * 解析产品详细信息
	 */
	public static MessageItem parseProductDetail(JSONObject item) {
		MessageItem product = new MessageItem();
		product.cardId = item.optString("cardId");
		product.productId = item.optString("productId");
		product.productName = item.optString("productName");
		product.price = item.optString("price");
		// Original images fill pictureUrls, as in parseProduct, while thumbnails go to their own
		// list; either array may be absent.
		JSONArray originArray = item.optJSONArray("originalUrls");
		if (originArray != null) {
			int originLength = originArray.length();
			for (int i = 0; i < originLength; i++) {
				product.pictureUrls.add(originArray.optString(i));
			}
		}

		JSONArray thumbArray = item.optJSONArray("thumbnailUrls");
		if (thumbArray != null) {
			int thumbLength = thumbArray.length();
			for (int i = 0; i < thumbLength; i++) {
				product.thumbnailUrls.add(thumbArray.optString(i));
			}
		}

		product.publisherType = item.optInt("publisherType");
		product.publishType = item.optInt("publishType");
		product.entityType = item.optInt("entityType");
		// The key is read as creatTime exactly; changing the spelling would leave createTime at 0.
		product.createTime = item.optLong("creatTime");
		product.userId = item.optString("userId");

		// Picture IDs are appended in array order, and nothing here checks that they line up with
		// the URL lists.
		JSONArray idArray = item.optJSONArray("pictureIds");
		if (idArray != null) {
			int idLength = idArray.length();
			for (int i = 0; i < idLength; i++) {
				product.pictureIds.add(idArray.optString(i));
			}
		}

		return product;
	}

	/**
	 * 解析审核、签收
	 */
	public static FileInfo parseCheckInfo(JSONObject item) {
		// Start and end times are longs, the status is the sign-off status, and the check card's
		// ID and name come from checkcardid and check101.
		FileInfo checkInfo = new FileInfo();
		checkInfo.startTime = item.optLong(ParamKeys.startTime);// 生效时间
		checkInfo.endTime = item.optLong(ParamKeys.endTime);// 结束时间
		checkInfo.docId = item.optString("docid");// 文书ID
		checkInfo.status = item.optInt(ParamKeys.status);// 签收状态
		checkInfo.remark = item.optString(ParamKeys.remark);// 文书简介
		checkInfo.checkCardId = item.optString("checkcardid");// 签署卡ID
		checkInfo.check101 = item.optString("check101");// 签署卡姓名

		return checkInfo;
	}

	/**
	 * 解析表单
	 */
	public static DocumentItem parseForm(JSONObject item) {
		DocumentItem docInfo = new DocumentItem();
		docInfo.status = item.optInt("doctype");
		docInfo.docTypeName = item.optString(ParamKeys.name);
		// tempData holds the field list as a JSON string rather than a nested array, so it is
		// parsed separately. An empty or malformed string leaves jsonArray null and the document
		// with no fields.
		String formJson = item.optString(ParamKeys.tempData);

		JSONArray jsonArray = null;
		try {
			if (!TextUtils.isEmpty(formJson)) {
				jsonArray = new JSONArray(formJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				// The try covers one field at a time: an element that is not an object, or an
				// option that is not one, drops only that field, and the loop goes on.
				try {
					JSONObject jObject = jsonArray.getJSONObject(i);
					FormField field = new FormField();
					field.id = jObject.optString(ParamKeys.id);// 键
					field.prefix = jObject.optString("prefix");
					field.dataType = jObject.optInt("datatype");
					field.length = jObject.optInt("length");
					field.suffix = jObject.optString("suffix");
					field.multi = jObject.optInt("multi");// 多选
					JSONArray optionArray = jObject.optJSONArray("option");
					if (optionArray != null) {
						// options stays null when the field has no option array, and each option
						// becomes a map with id, text, status and sort keys.
						field.options = new ArrayList<HashMap<String, Object>>();
						for (int j = 0; j < optionArray.length(); j++) {
							JSONObject optionObj = optionArray.getJSONObject(j);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("id",
									optionObj.optString(ParamKeys.id));
							map.put("text",
									optionObj.optString(ParamKeys.text));
							map.put("status",
									optionObj.optInt(ParamKeys.status));
							map.put("sort", optionObj.optInt(ParamKeys.sort));
							field.options.add(map);
						}
					}
					field.must = jObject.optInt("must");// 必填
					field.sort = jObject.optInt(ParamKeys.sort);

					// Fields keep array order in the list, while the map is keyed by ID, so a
					// repeated ID appears twice in the list but only its last field in the map.
					docInfo.fields.add(field);
					docInfo.fieldMap.put(field.id, field);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return docInfo;
	}

	public static FormField parseFormField(JSONObject item) {
		FormField field = new FormField();
		field.id = item.optString(ParamKeys.id);
		// opt returns the raw JSON value, so value and additional may be strings, numbers, objects
		// or arrays, or null when absent.
		field.value = item.opt("value");
		field.additional = item.opt("additional");

		return field;
	}

}
