/*
 * Input screen for a mid, with a rule checkbox and an apply button. Both clickable views send
 * their clicks to onClick, which tells them apart by an Integer tag: 400 opens a RuleDialog and
 * 401 submits. Submitting validates the trimmed input and, if it passes, hands it to
 * TaskDispatcher.applyMid along with the host activity. Validation shows one toast for the first
 * rule that fails: empty input, a PhoneValidator.containsChinese hit, or a rejection by
 * StringUtils.isValidMid.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.dialog.RuleDialog;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.quavovo.view.CustomToast;
import com.quavovo.view.account.LabelEditText;

public class SetMidFragment extends BaseFragment {
    private String mid;
    private LabelEditText midInput;
    private TextView applyButton;
    private TextView ruleText;
    private CheckBox ruleCheck;
    private View contentView;

    public SetMidFragment() {
        this.mid = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_set_mid, container, false);
        initViews();
        bindListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        midInput.requestFocus();
    }

    protected void initViews() {
        midInput = (LabelEditText) this.contentView.findViewById(R.id.mid_et);
        if (!TextUtils.isEmpty(mid)) {
            midInput.setText(mid);
        }
        applyButton = (TextView) this.contentView.findViewById(R.id.try_apply);
        ruleText = (TextView) this.contentView.findViewById(R.id.mi_rule);
        ruleCheck = (CheckBox) this.contentView.findViewById(R.id.iv_mi_rule);
        // The checkbox is made visible whatever the layout declares.
        ruleCheck.setVisibility(View.VISIBLE);
    }

    protected void bindListeners() {
        // Both views share this fragment as their click listener, so the tags are what onClick
        // uses to tell them apart.
        applyButton.setTag(Integer.valueOf(401));
        applyButton.setOnClickListener(this);
        ruleCheck.setTag(Integer.valueOf(400));
        ruleCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view routed here must carry an Integer tag; a null tag would throw when the switch
        // unboxes it.
        Integer integer = (Integer) v.getTag();
        // 400: rule checkbox, 401: apply button
        switch (integer) {
            case 400:
                // The dialog is shown through the activity's fragment manager with no tag, and 400
                // is passed on to RuleDialog.newInstance.
                RuleDialog.newInstance(400).show(getActivity().getSupportFragmentManager(),
                        null);
                break;
            case 401:
                submit();
                break;
            default:
                break;
        }
    }

    protected void submit() {
        // validateInput reloads mid from the field, so applyMid receives the current trimmed text.
        if (validateInput()) {
             TaskDispatcher.applyMid((BaseActivity)getActivity(), mid);
        }
    }

    public String readInput() {
        mid = midInput.getText().toString().trim();
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
        // Before onCreateView midInput is null; initViews applies the stored mid later.
        if (midInput != null) {
            midInput.setText(this.mid);
        }
    }

    public boolean isInputValid() {
        // Runs the same checks as submit but never calls applyMid; RegMidFragment relies on this.
        return validateInput();
    }

    private boolean validateInput() {
        boolean valid = false;
        readInput();
        // The checks run in order and stop at the first failure; for example, "  " trims to empty
        // and gets the R.string.detec_id toast.
        if (TextUtils.isEmpty(mid)) {
            CustomToast.makeCustomTextResource(getActivity(),
                    R.string.detec_id, Toast.LENGTH_SHORT).show();
            midInput.requestFocus();
        } else if (PhoneValidator.containsChinese(mid)) {
            CustomToast.makeCustomTextResource(getActivity(),
                    R.string.regis_chinese, Toast.LENGTH_SHORT).show();
            midInput.requestFocus();
        } else if (StringUtils.isValidMid(mid)) {
            valid = true;
        } else {
            CustomToast.makeCustomTextResource(getActivity(),
                    R.string.mid_err, Toast.LENGTH_SHORT).show();
            midInput.requestFocus();
        }
        return valid;
    }
}
