/*
 * Handles clicks on the card detail screen's action views. It picks the action by the Integer tag
 * on each view and reads its state from the owning CardDetailFragment. An action either starts a
 * task through TaskDispatcher with the owner as callback, copies or exchanges a card, opens
 * another activity, or shows a dialog on the owner's activity. When the user owns several cards,
 * ChoiceMyMiPianActivity is started for a result, and that result goes back to the owner.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.activity.ChatRecordsActivity;
import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.SessionActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.manager.task.constant.ParamKeys;

class CardActionClickListener implements View.OnClickListener {
    final CardDetailFragment owner;

    CardActionClickListener(CardDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every view that uses this listener must carry an Integer tag. A missing tag fails on
        // unboxing, and a tag of another type fails on the cast.
        int id = (Integer) v.getTag();
        switch (id) {
            // This branch picks the arguments for runContactTypeRequest. When company.c and the
            // job are both set, it uses company.c with 9. Otherwise it uses the current account,
            // with 2 when groupId is set and 9 when it is not. With no account it shows dialog
            // -81301, and with an empty job it does nothing.
            case 338: {
                if (owner.company != null
                        && !TextUtils.isEmpty(owner.company.c)
                        && !TextUtils.isEmpty(owner.cardInfo.getJob())) {
                    TaskDispatcher.runContactTypeRequest(owner, owner.company.c, owner.cardInfo.getJob(), 9);
                } else if (!TextUtils.isEmpty(owner.cardInfo.getJob())) {
                    if (!TextUtils.isEmpty(owner.currentAccount)) {
                        if (owner.groupId != null) {
                            TaskDispatcher.runContactTypeRequest(owner, owner.currentAccount, owner.cardInfo.getJob(), 2);
                        } else {
                            TaskDispatcher.runContactTypeRequest(owner, owner.currentAccount, owner.cardInfo.getJob(), 9);
                        }
                    } else {
                        owner.activity.showDialog(-81301);
                    }
                }
                break;
            }
            case 512:
                CardDetail cardTmp = new CardDetail();
                owner.copyCard(cardTmp);
                break;
            case 521:
                // With exactly one card, its code goes straight to copyCard inside a new
                // CardDetail. With more cards, the chooser starts with request code 521, the tag
                // itself. With none, dialog -92000 is shown.
                int count = DataHelper.getCardCount();
                if (count > 0) {
                    if (count == 1) {
                        String mipiancode = DataHelper.getCurrentUserCode();
                        CardDetail cardDetail = new CardDetail();
                        cardDetail.setJob(mipiancode);
                        owner.copyCard(cardDetail);
                    } else {
                        Intent intent = new Intent(
                                owner.activity,
                                ChoiceMyMiPianActivity.class);
                        intent.putExtra("type", 0);
                        owner.startActivityForResult(intent, id);
                    }
                } else {
                    owner.activity.showDialog(-92000);
                }
                break;
            case 514:
                TaskDispatcher.runQueryStringRequest(owner, owner.cardInfo.getJob());
                break;
            case 520:
                // Runs the int-list request with 1 only when cardInfo exists and its card id,
                // converted by StringUtils.toInt, is at least 1. Otherwise it shows dialog 520.
                if (owner.cardInfo != null && StringUtils.toInt(owner.cardInfo.getCardId()) >= 1) {
                    TaskDispatcher.runIntListRequest(owner, owner.cardInfo.getJob(), 1);
                } else {
                    owner.activity.showDialog(520);
                }
                break;
            case 459:
                // A card id of 0 follows the same one, many or none choice as tag 521. Here a
                // single card goes to requestExchange, and the chooser uses request code 516. A
                // non-zero id with a non-empty note instead runs the int-list request on the note
                // with 0.
                if (StringUtils.toInt(owner.cardInfo.getCardId()) == 0) {
                    int cardCountTmp = DataHelper.getCardCount();
                    if (cardCountTmp > 0) {
                        if (cardCountTmp == 1) {
                            String mipiancode = DataHelper.getCurrentUserCode();
                            CardDetail cardDetail = new CardDetail();
                            cardDetail.setJob(mipiancode);
                            owner.requestExchange(cardDetail);
                        } else {
                            Intent intent = new Intent(
                                    owner.activity,
                                    ChoiceMyMiPianActivity.class);
                            intent.putExtra("type", 0);
                            owner.startActivityForResult(intent, 516);
                        }
                    } else {
                        owner.activity.showDialog(-92000);
                    }
                } else if (!TextUtils.isEmpty(owner.cardInfo.getNote())) {
                    TaskDispatcher.runIntListRequest(owner, owner.cardInfo.getNote(), 0);
                }
                break;
            // Opens SessionActivity with the card's department as the user id. The name is the
            // sort key, or else the action bar title. It then finishes the host activity, so the
            // session takes this screen's place.
            case 3015:
                Intent intent = new Intent(
                        owner.getActivity(),
                        SessionActivity.class);
                if (owner.cardInfo != null) {
                    intent.putExtra(ParamKeys.userId, owner.cardInfo.getDepartment());
                }
                if (owner.cardInfo != null
                        && !TextUtils.isEmpty(owner.cardInfo.getSortKey())) {
                    intent.putExtra(ParamKeys.username, owner.cardInfo.getSortKey());
                } else if (owner.actionBar != null && !TextUtils.isEmpty(owner.actionBar.getTitle())) {
                    intent.putExtra(ParamKeys.username, owner.actionBar
                            .getTitle());
                }
                owner.startActivity(intent);
                owner.getActivity().finish();
                break;
            // Opens ChatRecordsActivity for groupId. The card's job code goes under contactcardid
            // when fromOther is set, and as the sender id otherwise.
            case 253:
                Intent intentChatRecords = new Intent(owner.activity,
                        ChatRecordsActivity.class);
                intentChatRecords.putExtra("chatfromid",
                        owner.groupId);
                if (owner.fromOther) {
                    intentChatRecords.putExtra(
                            "contactcardid",
                            owner.cardInfo.getJob());
                } else {
                    intentChatRecords.putExtra(ParamKeys.senderId,
                            owner.cardInfo.getJob());
                }
                owner.startActivity(intentChatRecords);
                break;
            // Flips the card view to its next face.
            case 310:
                owner.cardView.showNextFace();
                break;
            default:
                break;
        }

    }

}
