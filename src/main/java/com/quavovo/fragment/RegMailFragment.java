/*
 * Registration step that collects an email address and, through a child RegPasswordFragment, a
 * password. The address is kept in a field so that setMail can run before the view exists, and
 * initViews copies it into the input once the view is created. isValid checks the email first and
 * the password only after that, and it reads the current text into mail as it does so; readMail
 * and readPwd refresh the stored values from the views.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.view.CustomToast;
import com.quavovo.view.account.LabelEditText;

public class RegMailFragment extends BaseFragment {
    private View rootView3;
    private LabelEditText mailInput;
    private RegPasswordFragment pwdFragment;
    private String mail;
    private String pwd;

    public RegMailFragment() {
        this.mail = null;
        this.pwd = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView3 = inflater.inflate(R.layout.fragment_reg_mail, container, false);
        initViews();
        // Runs after initViews, so an override of this hook sees the bound views.
        afterViewsBound();
        return rootView3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the mail field each time the fragment resumes.
        mailInput.requestFocus();
    }

    @Override
    public void onClick(View v) { }

    protected void afterViewsBound() { }

    protected void initViews() {
        mailInput = (LabelEditText) this.rootView3.findViewById(R.id.mail_et);
        if (!TextUtils.isEmpty(mail)) {
            mailInput.setText(mail);
        }
        // An existing child in R.id.pwd_fragment is reused; otherwise a new one is placed there.
        Object existing = getChildFragmentManager().findFragmentById(R.id.pwd_fragment);
        // instanceof is false for null as well, so a missing child leads to a new one being added.
        if (existing instanceof RegPasswordFragment) {
            pwdFragment = (RegPasswordFragment) existing;
        } else {
            pwdFragment = new RegPasswordFragment();
            getChildFragmentManager().beginTransaction().add(R.id.pwd_fragment,
                    pwdFragment).commit();
        }
    }

    public String readMail() {
        mail = mailInput.getText().toString().trim();
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
        // Before onCreateView mailInput is null; initViews applies the stored mail later.
        if (mailInput != null) {
            mailInput.setText(this.mail);
        }
    }

    public String readPwd() {
        pwd = pwdFragment.readPassword();
        return pwd;
    }

    public boolean isValid() {
        // The && means the password is checked only after the email passes.
        return validateMail() && pwdFragment.isPasswordValid();
    }

    private boolean validateMail() {
        boolean valid = false;
        readMail();
        // Blank input counts as empty here because readMail trims first: "   " becomes "" and gets
        // the mail_input_toast message.
        if (TextUtils.isEmpty(mail)) {
            CustomToast.makeCustomTextResource(getActivity(),
                    R.string.mail_input_toast, Toast.LENGTH_SHORT).show();
            mailInput.requestFocus();
        } else if (PhoneValidator.isEmail(mail)) {
            valid = true;
        } else {
            CustomToast.makeCustomTextResource(getActivity(),
                    R.string.mail_err_hint, Toast.LENGTH_SHORT).show();
            mailInput.requestFocus();
        }
        return valid;
    }
}
