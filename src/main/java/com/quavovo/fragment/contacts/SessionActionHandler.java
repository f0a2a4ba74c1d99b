/*
 * Turns an action code on a contact card into a call, a message, a chat screen or a send-card
 * prompt. handleAction sends 339 and 340 to handleContactAction, which collects numbers from the
 * card. With more than one number it shows a CallOrMessageDialog to pick from; with one it dials
 * for 339 or messages for 340. For action 509, a sendFlag 4 card opens a session screen. A
 * sendFlag 3 card shows a ConfirmDialog whose OK listener either opens the new card screen or
 * sends the card.
 */
package com.quavovo.fragment.contacts;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.melmerix.util.MessageSender;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.CallOrMessageDialog;
import com.quavovo.dialog.ConfirmDialog;
import com.quavovo.model.CardDetail;
import com.quavovo.data.group.GroupMember;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class SessionActionHandler {
    Context context;
    private FragmentManager fragmentManager;
    public SessionActionHandler(FragmentActivity context) {
        this.context=context;
        fragmentManager=context.getSupportFragmentManager();
    }

    /**
     * Keeps the first copy of each value, in order, and rewrites the given list in place,
     * returning that same list. For example, [a, b, a] becomes [a, b]. The list passed in must be
     * modifiable.
     */
    public List<String> removeDuplicates(List<String> list){
        Set<String> vals= new HashSet<String>();
        List<String> resultList=new Vector<String>();
        for(String val : list){
            boolean checkFlag=vals.add(val);
            if(checkFlag){
                resultList.add(val);
            }
        }
        list.clear();
        list.addAll(resultList);
        return list;
    }

    public void handleContactAction(CardDetail card,int action){
        if(card==null)return ;

        String sendValue="";

        // Cards with sendFlag 4 read their own phone lists. Other cards read their members.
        if(card.sendFlag==4){
            // More than one distinct mobile opens the chooser with type 1. Otherwise the first
            // mobile is messaged, so the card needs at least one.
            if(340 == action){
                ArrayList<String> vals=new ArrayList<String >();
                vals.addAll(removeDuplicates(card.getMobiles()));
                if(vals.size()>1){
                    CallOrMessageDialog.newInstance(card.getMobiles(),1).show(fragmentManager, null);
                    return;
                }
                sendValue=card.getMobiles().get(0);
            }else if(339 == action){
                // Mobiles and faxes are merged, skipping null or empty lists. Duplicates are then
                // removed from this local list in place, so a number listed both ways appears once
                // in the type 0 chooser.
                ArrayList<String> vals=new ArrayList<String >();
                if(card.getMobiles()!=null&&card.getMobiles().size()>0){
                    vals.addAll(card.getMobiles());
                }
                if(card.getFaxes()!=null&&card.getFaxes().size()>0){
                    vals.addAll(card.getFaxes());
                }

                if(removeDuplicates(vals).size()>1){
                    CallOrMessageDialog.newInstance(vals, 0).show(fragmentManager, null);
                    return ;
                }
                // Reached with at most one distinct number; get(0) needs at least one.
                sendValue=vals.get(0);
            }
        }else{

            if(340 == action){
                ArrayList<String> vals=new ArrayList<String >();
                int size = card.members.size();
                GroupMember member;
                for (int i = 0; i < size; i++) {
                    member = card.members.get(i);
                    // Only members with a non-empty label add their value here, and these values
                    // are not deduplicated, so two labelled members with the same value still open
                    // the chooser.
                    if (!TextUtils.isEmpty(member.label)) {
                        vals.add(member.value);
                    }
                }
                if(vals.size()>1){
                    CallOrMessageDialog.newInstance(vals, 1).show(fragmentManager, null);
                    return;
                }
                sendValue=vals.get(0);
            }else if(339 == action){
                ArrayList<String> vals=new ArrayList<String >();
                int size = card.members.size();
                GroupMember member;

                // Every member value is a dial candidate, and duplicates are removed before the
                // count check.
                for (int i = 0; i < size; i++) {
                    member = card.members.get(i);
                    vals.add(member.value);
                }
                if(removeDuplicates(vals).size()>1){
                    CallOrMessageDialog.newInstance(vals, 0).show(fragmentManager, null);
                    return ;
                }
                sendValue=vals.get(0);
            }
        }

        // 340 messages the chosen value and 339 dials it.
        if(action==340) {
            MessageSender.sendMessage(context, sendValue);
        }else{
            MessageSender.dial(context, sendValue);
        }
    }


    public void handleAction(int action,CardDetail card){
        if(card==null)return;
        // Unlisted actions do nothing. For 509, only sendFlag 4 or 3 act.
        switch (action){
            case 339:
            case 340:
                handleContactAction(card,action);
                break;
            case 509:
                if(4==card.sendFlag){
                    Intent intent = new Intent(context,SessionActivity.class);
                    // The card's department and sort key are passed as the session's user id and
                    // user name.
                    intent.putExtra(ParamKeys.userId, card.getDepartment());
                    intent.putExtra(ParamKeys.username,card.getSortKey());
                    context.startActivity(intent);
                }else if(3==card.sendFlag){
                    // With a count of zero or less, the prompt offers to open the new card screen.
                    // Otherwise the count goes, along with this card, to SendCardListener for the
                    // send confirmation.
                    int cardCount=DataHelper.getCardCount();
                    if(cardCount<=0){
                        ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.user_nocard), R.string.tips, R.string.add_now, R.string.add_later);
                        dialog.setOkListener(new OpenNewCardListener(this));
                        dialog.show(fragmentManager, null);
                    }else {
                        ConfirmDialog dialog = ConfirmDialog.newInstance(context.getString(R.string.SendCardConfirm), R.string.tips);
                        dialog.setOkListener(new SendCardListener(this,cardCount,card));
                        dialog.show(fragmentManager, null);
                    }
                }
                break;
        }
    }
}
