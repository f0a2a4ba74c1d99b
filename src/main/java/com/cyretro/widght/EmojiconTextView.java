/*
 * Text view that sends every text it receives through EmoticonUtil.toSpannable, so emoji appear as
 * square image spans of emojiconSize pixels.
 */
package com.cyretro.widght;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melmerix.emoji.EmojiconAttrs;
import com.cyretro.util.EmoticonUtil;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
        applyAttributes(null);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * Takes the size from the emojiconSize attribute, or from the text size by default. It then
     * sets the current text again, so that text set while the super constructor ran is converted
     * with this size.
     */
    private void applyAttributes(AttributeSet attrs){
        if(attrs == null) {
            emojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, EmojiconAttrs.Emojicon);
            emojiconSize = (int) a.getDimension(EmojiconAttrs.Emojicon_emojiconSize, getTextSize());
            a.recycle();
        }
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null becomes empty text. toString drops any spans the incoming text carried before emoji
        // spans are added.
        Spanned result = EmoticonUtil.getInstance(getContext()).toSpannable(text == null ? "" : text.toString(), emojiconSize);
        super.setText(result, type);
    }

    /**
     * Set the size of emojicon in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }
}
