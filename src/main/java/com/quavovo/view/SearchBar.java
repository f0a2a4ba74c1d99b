/*
 * A search field built as a compound view: it inflates view_searchbar into itself and hands out an
 * EditText and a clear icon. Callers pass a click listener, a text watcher and an editor action
 * listener through to those children, and toggle the icon with showIcon and hideIcon. In the
 * layout editor nothing is inflated, so every other method needs a normal runtime context.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;

public class SearchBar extends LinearLayout {
    private Context mContext;

    public EditText et_search;
    private ImageView iv_clean;
    private LinearLayout searchLayout;

    private View.OnClickListener mOnClickListener;

    private TextWatcher mTextWatcher;

    private TextView.OnEditorActionListener mOnEditorActionListener;

    public SearchBar(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public SearchBar(final Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    protected void initViews() {
        if (isInEditMode()) {
            return;
        }
        // With attachToRoot true, inflate returns this bar itself, so searchLayout and getView
        // refer to the SearchBar, not to a separate child.
        searchLayout = (LinearLayout) LayoutInflater.
                from(mContext).inflate(R.layout.view_searchbar, this, true);
        et_search = (EditText) searchLayout.findViewById(R.id.edit_search);
        iv_clean = (ImageView) searchLayout.findViewById(R.id.search_clean);
    }

    /**
     * Overrides the bar's click listener to attach it only to the clear icon, tagging the icon
     * first so a listener shared by several views can tell the source from the tag.
     */
    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        iv_clean.setTag(Integer.valueOf(201));
        iv_clean.setOnClickListener(mOnClickListener);
    }

    /**
     * addTextChangedListener appends, so calling this again adds a second watcher instead of
     * replacing the first.
     */
    public void setTextWatcher(final TextWatcher textWatcher) {
        mTextWatcher = textWatcher;
        et_search.addTextChangedListener(mTextWatcher);
    }

    public void setOnEditorActionListener(final TextView.OnEditorActionListener onEditorActionListener) {
        mOnEditorActionListener = onEditorActionListener;
        et_search.setOnEditorActionListener(mOnEditorActionListener);
    }

    /**
     * Both icon methods only change visibility from the opposite state, so repeated calls do
     * nothing.
     */
    public void showIcon() {
        if (iv_clean.getVisibility() == View.GONE)
            iv_clean.setVisibility(View.VISIBLE);
    }

    public void hideIcon() {
        if (iv_clean.getVisibility() == View.VISIBLE)
            iv_clean.setVisibility(View.GONE);
    }

    public void setText(final CharSequence value) {
        et_search.setText(value);
    }

    public void setText(final int resId) {
        et_search.setText(resId);
    }

    public void setHint(final CharSequence value) {
        et_search.setHint(value);
    }

    public void setHint(final int resId) {
        et_search.setHint(resId);
    }

    /**
     * Returns the inflated root, which is this bar itself.
     */
    public View getView() {
        return searchLayout;
    }
}
