/*
 * Loads a card group from the server and stores it locally. It first fetches sender details for
 * the card's hash, copies the label and description onto the card, and saves an OrgRelation built
 * from those details. It then requests pages with CardPageRequest, saving each returned card, its
 * alias and, for some cards, its attachment image. The collected cards become the payload, capped
 * at QuavovoApplication.maxCount, and the last return code is reported.
 */
package com.quavovo.task.server;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.model.CardGroup;
import com.quavovo.model.OrgRelation;
import com.quavovo.chat.sync.FetchSenderInfoTask;
import com.quavovo.network.organize.CardPageRequest;
import com.quavovo.card.task.AttachmentDownloadTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

public class GroupLoadTask extends BaseTask {

	private CardData card;

	/**
	 * Filled by buildData and never cleared, so calling buildData again on the same instance
	 * appends to the earlier cards.
	 */
	private ArrayList<CardData> cards = new ArrayList<CardData>();

	public GroupLoadTask(CardData card) {
		this.card = card;
	}

	@Override
	protected int getParamValue() {
		return card.hashCode();
	}

	@Override
	protected int getDefaultId() {
		return 3037;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		FetchSenderInfoTask infoTask = new FetchSenderInfoTask(card.hash,
				2);
		// If this first request fails, nothing is saved, no payload is set and this code is
		// returned.
		int retFlag = infoTask.execute();

		if (retFlag == 0) {
			SenderCardDetail detail = (SenderCardDetail) infoTask.getResult().getData();

			String name = OrgRelation.getLabel(detail.labelType);
			// version holds the label text for detail.labelType and is copied below onto every
			// paged card.
			card.version = name;

			card.description = detail.description;

			/*
			 * 组织信息保存
			 */
			OrgRelation profile = new OrgRelation();
			profile.hash = card.hash;
			profile.companyId = detail.companyId;
			profile.departId = detail.departId;
			profile.labelType = detail.labelType;
			profile.description = detail.description;
			profile.flag = detail.flag;
			QuavovoApplication.getDatabase().saveOrgRelation(profile);

			/*
			 * 分页请求名片，直到取完
			 */
			while (true) {
				// Each pass builds a new request from the same card. The loop ends on a non-zero
				// return, on type 0, on a page with no card list, or on a page whose card count
				// equals type.
				CardPageRequest pageRequest = new CardPageRequest(card);
				retFlag = pageRequest.execute();
				if (retFlag != 0) {
					break;
				}
				CardGroup group = (CardGroup) pageRequest.getResult()
						.getData();

				if (group.type == 0) {
					break;
				}

				if (group.cards != null) {
					for (CardData simple : group.cards)
					{
						CardData simpleSort = simple;
						simpleSort.version = card.version;
						simpleSort.description = card.description;
						if (simpleSort.count == 0) {
							simpleSort.flag = 0;
						} else {
							simpleSort.flag = card.flag;
						}
						QuavovoApplication.getDatabase().saveCard(simpleSort);
						cards.add(simpleSort);
						
						if(simpleSort.groupId != 0)
						{	
							QuavovoApplication.getDatabase().saveAlias(simpleSort.alias, simpleSort.groupId);
						}
					}

					/*
					 * 同步头像
					 */
					loadAvatars(group.cards);

					if (group.cards.size() == group.type) {
						break;
					}
				} else {
					break;
				}

			}

			// Still inside the success branch, so when a page failure breaks the loop, the cards
			// gathered so far go into the payload while the non-zero code is reported.
			try {
				if (cards.size() != 0) {
					if (cards.size() >= QuavovoApplication.maxCount) {
						// With 70 cards and a maxCount of 50, only the first 50 go into a new
						// list, though all 70 were already saved to the database.
						ArrayList<CardData> cardtmp = new ArrayList<CardData>();
						for (int i = 0; i < QuavovoApplication.maxCount; i++) {

							CardData cardData = cards.get(i);
							cardtmp.add(cardData);

						}
						taskData.setPayload(cardtmp);
					} else {
						taskData.setPayload(cards);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		taskData.setReturnCode(retFlag);
		return taskData;
	}

	/**
	 * 同步头像
	 * 
	 * @param cardList
	 */
	private void loadAvatars(ArrayList<CardData> cardList) {
		if (cardList == null || cardList.size() <= 0) {
			return;
		}

		for (CardData newCard : cardList) {
			// A download happens only when revision is positive, the card has attachments, count
			// is exactly 1 and the first attachment's media type is 3.
			if (newCard.revision <= 0) {
				continue;
			}

			// 无附件
			if (newCard.getItems() == null || newCard.getItems().size() <= 0) {
				continue;
			}

			AttachmentFile cardImg = newCard.getItems().get(0);
			if (1 != newCard.count || 3 != cardImg.getMediaType()) {
				continue;
			}

			AttachmentDownloadTask downloadClient = new AttachmentDownloadTask(
					cardImg);
			// Called directly with a null handle; its returned data is not used.
			downloadClient.buildData(null);
		}
	}

}
