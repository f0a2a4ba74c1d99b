/*
 * Form row for an amount plus one option picked from the application's shared list of maps keyed
 * by "id" and "text". The constructor builds an amount field, an option label and an icon. A click
 * on the label or the icon opens a single-choice dialog, and the constructor then fills in any
 * saved values. selectedIndex is shared with that dialog, which updates both the index and the
 * label, and getResultAdditional returns the id of the option at that index.
 */
package com.quavovo.view.docitem;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.OrgDocAddActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.TypeChoiceAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.FormField;

import java.util.ArrayList;
import java.util.HashMap;

public class MoneyDocItemView extends DocItemView {
    EditText moneyInput;
    private TextView moneyLabel;
    private ImageView moneyIcon;
    private View moneyView;
    TypeChoiceAdapter optionAdapter;
    /**
     * The list is fetched when the row is created and may be null, in which case refreshLabel
     * leaves the label unset.
     */
    ArrayList<HashMap<String,Object>> options = QuavovoApplication.getMiPianList();
    int selectedIndex = 0;
    public MoneyDocItemView(Context context, FormField docType) {
        super(context, docType);
        buildViews();
        bindListeners();
        fillData();
    }

    @Override
    public void buildViews() {
        super.buildViews();
        // attachToRoot is false, so the view is not added here; addExtraView later inserts it into
        // the right container.
        moneyView = LayoutInflater.from(context).inflate(R.layout.view_doc_type_item_m, this, false);
        moneyInput = (EditText) moneyView.findViewById(R.id.doc_type_money_et);
        moneyLabel = (TextView) moneyView.findViewById(R.id.doc_type_money_tv);
        moneyIcon = (ImageView) moneyView.findViewById(R.id.doc_type_money_iv);
        extraView = moneyView;
    }

    @Override
    public void fillData() {
        refreshLabel();
        if(item.value != null){
            moneyInput.setText(item.value.toString());
        }
    }

    private void refreshLabel(){
        if(options != null && options.size() !=0){
            //说明是编辑
            if(item.extra != null){
                for(int i = 0; i < options.size(); i++){
                    if(options.get(i).get("id").equals(item.extra.toString())){
                        selectedIndex = i;
                        setText(FormField.lookupOptionText(item.extra.toString(),options));
                        break;
                    }
                }
            } else {
                // Without a saved id, the label shows the option at selectedIndex, which starts at
                // 0.
                setText(String.valueOf(options.get(selectedIndex).get("text")));
            }
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        moneyLabel.setOnClickListener(new MoneyTypeClickListener(this));
        moneyIcon.setOnClickListener(new MoneyIconClickListener(this));
        MoneyColorWatcher money = new MoneyColorWatcher(this);
        moneyInput.addTextChangedListener(money);

    }

    public void openOptionDialog(){
        // Outside OrgDocAddActivity the click opens no dialog.
        if (context instanceof OrgDocAddActivity) {
            FragmentManager manager = ((OrgDocAddActivity) context).getSupportFragmentManager();
            OptionDialogFragment dialog = new OptionDialogFragment(this);
            Bundle bundle = new Bundle();
            // The option list reaches the dialog as a serializable argument under the key "data".
            bundle.putSerializable("data", options);
            dialog.setArguments(bundle);
            dialog.show(manager, "Dialog");
        }
    }
    @Override
    public void setType(int type) {
        super.setType(type);


    }

    @Override
    public Object getResult() {
        // The text is parsed untrimmed as a Float. Empty text, or text that is no number, gives null.
        try {
            return (!TextUtils.isEmpty(moneyInput.getText().toString()))
                    ? Float.valueOf(moneyInput.getText().toString()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Object getResultAdditional() {
        // Returns the id of the selected option, or null when options is null or empty.
        return (options != null && !options.isEmpty())? options.get(selectedIndex).get("id") : null;
    }

    @Override
    public boolean markInvalid() {
        // A missing amount or a missing option marks a required row red and returns true; a row
        // that is not required is never marked.
        if(getResult() == null || getResultAdditional() == null) {
            if(item.minLength == 1) {
                nameView.setTextColor(getResources().getColor(R.color.red));
                return true;
            }
        }
        return false;
    }

    public void setText(int res) {
        moneyLabel.setText(res);
    }

    public void setText(CharSequence text) {
        moneyLabel.setText(text);
    }
}
