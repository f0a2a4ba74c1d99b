/*
 * Form row for free text, whole numbers or decimals, chosen by the field's dataType of 10, 14 or
 * 15. The constructor builds a borderless EditText set up for that type and binds a row click that
 * focuses it. It also adds a watcher that recolors the name, then loads any saved value. getResult
 * parses the text according to the same type, and markInvalid uses that result to flag the row.
 */
package com.quavovo.view.docitem;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.quavovo.activity.R;
import com.quavovo.model.FormField;

public class TextDocItemView extends DocItemView {
    EditText inputField;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindListeners sets it.
     */
    private View.OnClickListener focusListener = new FocusOnClickListener(this);
    public TextDocItemView(Context context, FormField docType) {
        super(context, docType);
        buildViews();
        bindListeners();
        fillData();
    }

    @Override
    public void buildViews() {
        super.buildViews();
        inputField = new EditText(context);
        inputField.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.normal_text_size));
        // Resource 0 removes the EditText's default background.
        inputField.setBackgroundResource(0);
        inputField.setHint(R.string.t_organization_doc_input_tips);
        if(item.dataType == 10) {
            int  padding = getResources()
                    .getDimensionPixelSize(R.dimen.supply_item_margin);
            inputField.setPadding(0, 0, 0, padding);
        } else if(item.dataType == 14 || item.dataType == 15) {
            inputField.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // Right padding is added only when no unit label is shown for this row.
            if(TextUtils.isEmpty(item.label)) {
                int padding = getResources().getDimensionPixelSize(R.dimen.search_ui_header_minHeight);
                inputField.setPadding(0, 0, padding, 0);
            }
        }

        switch (item.dataType) {
            case 10:
                inputField.setSingleLine(false);
                inputField.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE|InputType.TYPE_CLASS_TEXT);
                break;
            case 14:
                inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 15:
                // Unsigned with a decimal point: digits and '.' are accepted, but not a minus
                // sign.
                DigitsKeyListener dkl = new DigitsKeyListener(false, true);
                inputField.setKeyListener(dkl);
                break;
        }

        extraView = inputField;
    }

    @Override
    public void fillData() {
        if(item.value != null){
            inputField.setText(item.value.toString());
        }
    }
    @Override
    public void bindListeners() {
        super.bindListeners();
        // The listener is on the whole row, so taps outside the field also focus it.
        setOnClickListener(focusListener);

        TextColorWatcher colorWatcher = new TextColorWatcher(this);
        inputField.addTextChangedListener(colorWatcher);
    }

    @Override
    public void setType(int type) {
        super.setType(type);
    }

    @Override
    public Object getResult() {
        Object result = null;
        // Types other than 10, 14 and 15 return null here.
        switch (item.dataType) {
            case 10:
                result = getText();
                break;
            case 14:
                // Input with outer spaces, such as " 12", gives null, because getInt parses the
                // text without trimming it.
                result = getInt();
                break;
            case 15:
                result = getFloat();
                break;
        }
        return result;
    }

    public String getText() {
        // Whitespace-only input gives null; otherwise the trimmed text is returned.
        return (!TextUtils.isEmpty(inputField.getText().toString().trim()))
                                ? inputField.getText().toString().trim() : null;
    }

    public Integer getInt() {
        // Text is not trimmed. A value beyond int range, such as "99999999999", gives
        // null.
        try {
            return
                    (!TextUtils.isEmpty(inputField.getText().toString()))
                            ? Integer.valueOf(inputField.getText().toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Float getFloat() {
        // "3.5" gives 3.5, but a lone "." that the key listener allows gives
        // null.
        try {
            return
                    (!TextUtils.isEmpty(inputField.getText().toString()))
                            ? Float.valueOf(inputField.getText().toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean markInvalid() {
        // minLength 1 marks a required field. Blank input there, or a number that cannot be read,
        // turns the name red.
        if ((item.minLength == 1 || !TextUtils.isEmpty(inputField.getText().toString().trim()))
                && getResult() == null) {
            // For example, an optional decimal row holding only "." has non-empty text but a null
            // getFloat result, so it is marked too.
            nameView.setTextColor(getResources().getColor(R.color.red));
            return true;
        }
        return false;
    }
}
