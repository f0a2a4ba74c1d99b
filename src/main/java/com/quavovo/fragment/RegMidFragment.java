/*
 * Registration step made of two child fragments: SetMidFragment for the mid and
 * RegPasswordFragment for the password. A mid set before the children exist is held in a field and
 * handed to SetMidFragment once they are found or created. isValid requires both children to
 * accept their input, checking the mid first.
 */
package com.quavovo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavovo.activity.R;

public class RegMidFragment extends BaseFragment {
    private SetMidFragment midFragment;
    private RegPasswordFragment pwdFragment;
    private String mid;

    public RegMidFragment() {
        this.mid = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reg_mid, container, false);
        addChildFragments();
        return rootView;
    }

    protected void addChildFragments() {
        midFragment = (SetMidFragment) getChildFragmentManager().findFragmentById(R.id.mid_fragment);
        pwdFragment = (RegPasswordFragment) getChildFragmentManager().findFragmentById(R.id.pwd_fragment);
        // If both children are already in the manager, for example after recreation, no
        // transaction is needed and only the held mid is reapplied.
        if (midFragment != null && pwdFragment != null) {
            if (!TextUtils.isEmpty(mid)) {
                midFragment.setMid(mid);
            }
            return;
        }
        midFragment = new SetMidFragment();
        if (!TextUtils.isEmpty(mid)) {
            midFragment.setMid(mid);
        }
        pwdFragment = new RegPasswordFragment();
        // Both children go into one transaction, so neither is added without the other.
        getChildFragmentManager().beginTransaction().add(R.id.mid_fragment,
                midFragment).add(
                R.id.pwd_fragment,
                pwdFragment).commit();
    }

    @Override
    public void onClick(View v) {}

    public String readMid() {
        mid = midFragment.readInput();
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
        if (midFragment != null) {
            midFragment.setMid(this.mid);
        }
    }

    public String readPwd() {
        return pwdFragment.readPassword();
    }

    public boolean isValid() {
        // isInputValid shows its own toast on failure, and the && skips the password check when
        // the mid fails.
        return midFragment.isInputValid() && pwdFragment.isPasswordValid();
    }
}
