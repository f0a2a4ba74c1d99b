/*
 * ChatAdapter variant built over a given list of cards that changes how the name and avatar are
 * bound, according to mode.
 */
package com.quavovo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.util.TextNormalizer;
import com.quavovo.activity.AbstractChatActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataStore;
import com.quavovo.model.CardData;

import java.util.List;

public class CardListAdapter extends ChatAdapter {

    public CardListAdapter(AbstractChatActivity context, List<CardData> items) {
        super(context);
        this.items = items;
    }

    @Override
    protected void bindName(CardData item, TextView nameView) {
        // Mode 1 shows bookId, normalized first when TextNormalizer says it needs it; any other
        // mode shows the "me" string.
        String title = mode == 1 ? (TextNormalizer.needsNormalize(item.bookId)
                ? TextNormalizer.normalize(item.bookId) : item.bookId)
                : context.getString(R.string.me);
        nameView.setText(title);
    }

    @Override
    protected void bindImage(CardData item, ImageView iv) {
        String avatarUrl = item.icon;
        // Mode 0 replaces the item's icon with the user's own avatar from DataStore.
        if (mode == 0) {
            avatarUrl = DataStore.getMyAvatar();
        }
        QuavovoApplication.melmerixClient.display("", avatarUrl, iv);
    }
}
