/*
 * Screen for entering a mobile number during registration, with a child fragment that handles the
 * password. An AccountView holds the country code and the number. AccountTextWatcher and
 * AccountFocusListener call back into this fragment to reset the password hint and to validate the
 * number, and choosing a country goes through NameCodeActivity with request code 700. isValid
 * checks the number and then asks the password fragment, unless PhoneNumberParser reports that
 * input is locked. The getters refresh the cached mbno and countryCode fields, so getFullNumber
 * depends on getMbno or setMbno having run first.
 */
package com.quavovo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melmerix.image.cache.CountryInfo;
import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.NameCodeActivity;
import com.quavovo.activity.R;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.CustomToast;
import com.quavovo.widget.AccountView;

/**
 * 输入手机号码的UI
 * 
 * 
 */
public class MbnoRegisterFragment extends BaseFragment {

	AccountView accountView;
	private LinearLayout countryLayout;
	private TextView countryNameView;
	private EditText mbnoEdit;
	EditText countryCodeEdit;
	private ImageView clearIcon;
	private View contentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_reg_mbno, container,
				false);
		TextView hintView = (TextView) contentView.findViewById(R.id.hint_tv);
		hintView.setVisibility(View.GONE);
		TextView hintView2 = (TextView) contentView.findViewById(R.id.hint_tv2);
		hintView2.setVisibility(View.GONE);

		accountView = (AccountView) contentView
				.findViewById(R.id.login_account_mbno);
		accountView.hideInputs();
		accountView.setMbnoHint(R.string.login_mbno_hint);
		mbnoEdit = (EditText) contentView.findViewById(R.id.account_id_et);
		// Reuses a password fragment the child manager already holds, as after recreation, so a
		// second one is not added to pwd_fragment.
		validator = (RegPasswordFragment) getChildFragmentManager().findFragmentById(R.id.pwd_fragment);
		if (validator == null) {
			validator = new RegPasswordFragment();
			getChildFragmentManager().beginTransaction().add(R.id.pwd_fragment, validator).commit();
		}

		hintView.setText(Html.fromHtml(getString(R.string.mbno_sms_hint)));
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!TextUtils.isEmpty(countryCode)) {
			accountView.setCountryCode(countryCode);
		}

		if (!TextUtils.isEmpty(mbno)) {
			accountView.setMbno(mbno);
		}
		// While input is locked, no listeners are attached and the inputs stay as the layout left
		// them.
		if (!PhoneNumberParser.isInputLocked()) {
			initListeners();
			setInputEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mbnoEdit != null) {
			mbnoEdit.requestFocus();
		}
	}

	protected void initListeners() {
		accountView.addAccountTextWatcher(textWatcher);

		accountView.setOnAccountFocusChangeListener(focusListener);
		if (countryLayout != null) {
			// Tag 317 sends this layout's clicks to the country picker case in onClick.
			countryLayout.setTag(317);
			countryLayout.setOnClickListener(this);

			countryCodeEdit.addTextChangedListener(new CountryCodeTextWatcher(
					this));
		}

	}

	/**
	 * 根据所选的国家刷新界面
	 */
	private void refreshCountryInfo() {
		setCountryCode(countryCode);
		setCountryName(countryName);
	}

	public void setInputEnabled(boolean enabled) {
		// Like initListeners: fragment_reg_mbno keeps the inputs inside its AccountView, with no
		// separate country row.
		if (countryLayout == null)
			return;
		countryCodeEdit.setEnabled(enabled);
		countryLayout.setEnabled(enabled);
		if (enabled) {
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			clearIcon.setVisibility(View.GONE);
		}
	}

	public String getMbno() {
		// Refreshes the cached mbno field, which validateMbno and getFullNumber read afterwards.
		mbno = mbnoEdit.getText().toString().trim();
		return mbno;
	}

	public void setMbno(String mbno) {
		this.mbno = mbno;
		if (mbnoEdit != null) {
			mbnoEdit.setText(this.mbno);
		}
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
		if (countryNameView != null) {
			countryNameView.setText(this.countryName);
		}

	}

	public String getCountryCodeInput() {
		if (countryCodeEdit != null) {
			// Without a country code field, the code cached earlier is returned unchanged.
			countryCode = countryCodeEdit.getText().toString().trim();
		}
		return countryCode;
	}

	public String getCountryCode() {
		if (accountView != null) {
			// Takes the code from AccountView, overwriting any cached value.
			countryCode = accountView.getCountryCode();
		}
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
		if (countryCodeEdit != null) {
			// The field shows the code with a plus and the cursor after it; for example, code 86
			// gives "+86" with selection 3.
			String code = "+" + this.countryCode;
			countryCodeEdit.setText(code);
			countryCodeEdit.setSelection(code.length());
		}

	}

	public String getFullNumber() {
		// Refreshes countryCode first; mbno is not re-read here, so it is whatever getMbno or
		// setMbno stored last.
		getCountryCodeInput();
		fullNumber = new AccountQuery().normalize(countryCode + mbno);
		return fullNumber;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result that carries a CountryInfo under "data" is used; request code
		// 700 matches the one sent from onClick.
		if (resultCode == Activity.RESULT_OK && data != null) {
			CountryInfo result = (CountryInfo) data.getSerializableExtra("data");
			if (result != null) {
				switch (requestCode) {
				case 700:// 选择国家的结果
					accountView.setCountryMode(result);
					countryCode = result.code;
					countryName = result.name;
					refreshCountryInfo();
					break;

				default:
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public boolean isValid() {
		// When input is locked, the screen counts as valid without any checks.
		if (PhoneNumberParser.isInputLocked()) {
			return true;
		} else {
			// The password fragment is consulted only after the number passes.
			boolean mbnoValid = validateMbno();
			if (mbnoValid) {
				return validator.isPasswordValid();
			} else {
				return false;
			}
		}
	}

	private boolean validateMbno() {
		boolean result = false;
		this.getMbno();
		// An empty number and a malformed number each show their own toast and move focus back to
		// the number field. Only a number that PhoneValidator.isMobile accepts returns true.
		if (TextUtils.isEmpty(mbno)) {
			CustomToast.makeCustomTextResource(getActivity(), R.string.input_mbno,
					Toast.LENGTH_SHORT).show();
			mbnoEdit.requestFocus();
		} else if (PhoneValidator.isMobile(mbno)) {
			result = true;
		} else {
			CustomToast.makeCustomTextResource(getActivity(), R.string.mbno_err_hint,
					Toast.LENGTH_SHORT).show();
			mbnoEdit.requestFocus();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
		case 317:// 选择国家和编码
			Intent intent = new Intent(getActivity(), NameCodeActivity.class);
			// The same 700 is passed as the type extra and as the request code, and
			// onActivityResult handles only 700.
			intent.putExtra("type", 700);
			startActivityForResult(intent, 700);
			break;

		default:
			break;
		}
	}

	public String getAccountMbno() {
		return accountView.getCountryMbno();
	}

	/**
	 * Length bounds on the trimmed country code text, plus sign included, enforced by
	 * CountryCodeTextWatcher.
	 */
	int maxCodeLength = 5;
	int minCodeLength = 1;
	private String mbno = null;
	String countryName;
	private String countryCode;
	private String fullNumber = "";
	private RegPasswordFragment validator;

	private View.OnFocusChangeListener focusListener = new AccountFocusListener(this);

	private TextWatcher textWatcher = new AccountTextWatcher(this);

	/**
	 * 验证用户输入的手机号是否符合条件,其他账号类型直接通过
	 */
	protected boolean validateMbnoInput(String inputText) {
		boolean result = false;
		// Only type 0 extracts the number with PhoneNumberParser and may show the error toast,
		// which uses the application context.
		switch (accountView.getType()) {

		case 0: {
			String number = PhoneNumberParser.extractNumber(inputText);
			if (PhoneNumberParser.isValidNumber(number)) {
				result = true;
			} else {
				result = false;
				CustomToast
						.makeCustomTextResource(
								contentView.getContext().getApplicationContext(),
								R.string.hint_mbno_err, Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		default:
			result = true;
			break;
		}
		return result;
	}

}
