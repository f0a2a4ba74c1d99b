/*
 * Phone entry form with a country-code prefix. onCreateView inflates the layout, binds the views
 * and shows the default code and name. onViewCreated then attaches CountryCodeWatcher and the
 * click handling that opens the country picker. The picked country comes back in onActivityResult
 * under request code 700. isInputValid reads and checks the number, then joins it with the
 * displayed code and normalizes the result, showing a toast on each failure.
 */
package com.quavovo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.quavovo.data.DataHelper;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.view.CustomToast;

public class CountryCodeFragment extends BaseFragment {
	private View rootView5;

	private LinearLayout countryLayout;
	private TextView countryNameView; // 国家名称
	private ImageView arrowView;
	TextView countryCodeView; // 国家代码
	private EditText mbnoInput; // 手机号
	private CountryInfo countryData;
	private String countryCode;
	/**
	 * Trimmed number cache, refreshed by getMbno; checkMbnoFormat and getPhoneNumber call getMbno
	 * right before reading it.
	 */
	private String mbno = null;// 手机号
	private String fullNumber = "";

	String countryName;

	/**
	 * CountryCodeWatcher reads these bounds, and the length it measures includes the leading +, so
	 * "+86" counts as 3.
	 */
	int maxCodeLength = 5; // 国家代码最大长度
	int minCodeLength = 1; // 国家代码最小长度

	private TextWatcher mbnoWatcher;// 手机号输入监听
	private TextWatcher codeWatcher;// 国家代码输入监听

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView5 = inflater.inflate(R.layout.view_country_mbno, container, false);
		initViews();
		initData();
		return rootView5;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取国家信息
		countryData = DataHelper.getDefaultCountry();
		// Fixed defaults. initViews has already run in onCreateView, so the views written by
		// applyCountry exist here.
		countryCode = "86";
		countryName = "中国大陆";
		applyCountry();
	}

	/**
	 * 更新选择的国家信息
	 */
	private void applyCountry() {
		setCountryCode(countryCode);
		setCountryName(countryName);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupListeners();
		setInputEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Only views tagged in setupListeners reach here, and both of them carry 317, so either
		// one opens the picker.
		switch ((Integer) v.getTag()) {
		case 317:// 选择国家
			Intent intent = new Intent(getActivity(), NameCodeActivity.class);
			intent.putExtra("type", 700);
			// Request code 700 is matched in onActivityResult to apply the picked country.
			startActivityForResult(intent, 700);
			break;
		default:
			break;
		}
	}

	protected void setupListeners() {
		countryLayout.setTag(317);
		countryLayout.setOnClickListener(this);
		// With the row hidden, the code view is the only tagged view left to tap for the picker.
		countryLayout.setVisibility(View.GONE); // 把选择国家的上层界面设置成隐藏
		countryCodeView.setTag(317);
		countryCodeView.setOnClickListener(this);
		// The watcher is attached after initData has already written "+86", so the default text
		// does not pass through it.
		countryCodeView.addTextChangedListener(new CountryCodeWatcher(this));
	}

	protected void initViews() {
		countryLayout = (LinearLayout) rootView5.findViewById(R.id.country_layout);
		countryNameView = (TextView) rootView5.findViewById(R.id.country_name);
		arrowView = (ImageView) rootView5.findViewById(R.id.arrow_iv);
		countryCodeView = (TextView) rootView5.findViewById(R.id.country_code);
		mbnoInput = (EditText) rootView5.findViewById(R.id.mbno_et);
		mbnoInput.requestFocus();
	}

	/**
	 * 获取手机号
	 * 
	 * @return
	 */
	public String getMbno() {
		mbno = mbnoInput.getText().toString().trim();
		return mbno;
	}

	/**
	 * 设置国籍名称
	 */
	public void setCountryName(String name) {
		countryName = name;
		countryNameView.setText(countryName);
	}

	/**
	 * 获取国家代码
	 * 
	 * @return
	 */
	public String getCountryCode() {
		// Returns the displayed text, so the + added by setCountryCode is kept, as in "+86".
		countryCode = countryCodeView.getText().toString().trim();
		return countryCode;
	}

	/**
	 * 设置国家代码
	 * 
	 * @param code
	 */
	public void setCountryCode(String code) {
		countryCode = code;
		// Only the view gets the + prefix. The field keeps the bare code, so "86" is stored and
		// "+86" is shown.
		code = "+" + countryCode;
		countryCodeView.setText(code);
	}

	/**
	 * 获得已输入的完整的手机号
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		getCountryCode();
		getMbno();
		// The code still carries its +, so "+86" and "1234567890" are passed as "+861234567890".
		// An empty result makes isInputValid fail.
		fullNumber = new AccountQuery().normalize(countryCode + mbno);
		return fullNumber;
	}

	/**
	 * 验证输入的手机号
	 * 
	 * @return
	 */
	public boolean isInputValid() {
		boolean result = false;
		// The format check shows its own toast when it fails, so each call shows at most one
		// toast.
		if (checkMbnoFormat()) {
			if (TextUtils.isEmpty(getPhoneNumber())) {
				CustomToast.makeCustomTextResource(getActivity(), R.string.mbno_err_hint, Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取输入的手机号码，进行格式校验
	 *
	 * @return 验证是否通过
	 */
	private boolean checkMbnoFormat() {
		boolean result = false;
		getMbno();
		// Empty input shows a toast and moves focus back to the field. Non-empty input that
		// PhoneValidator rejects only shows a toast.
		if (TextUtils.isEmpty(mbno)) {
			CustomToast.makeCustomTextResource(getActivity(), R.string.input_mbno, Toast.LENGTH_SHORT).show();
			mbnoInput.requestFocus();
		} else if (PhoneValidator.isMobileNumber(mbno)) {
			result = true;
		} else {
			CustomToast.makeCustomTextResource(getActivity(), R.string.mbno_err_hint, Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	/**
	 * 设置国家代码与国家名称是否可用
	 *
	 * @param flag
	 *            true 启用
	 */
	public void setInputEnabled(boolean flag) {
		countryCodeView.setEnabled(flag);
		countryLayout.setEnabled(flag);
		// The arrow is shown only while the code and row are enabled.
		if (flag) {
			arrowView.setVisibility(View.VISIBLE);
		} else {
			arrowView.setVisibility(View.GONE);
		}
	}

	/**
	 * 加入手机号输入监听
	 *
	 * @param watcher
	 */
	protected void addMbnoWatcher(TextWatcher watcher) {
		// A null watcher is ignored, so nothing is added for an unset one.
		if (watcher != null) {
			mbnoInput.addTextChangedListener(watcher);
		}
	}

	/**
	 * 加入国家代码输入监听
	 *
	 * @param watcher
	 */
	protected void addCodeWatcher(TextWatcher watcher) {
		if (watcher != null) {
			countryCodeView.addTextChangedListener(watcher);
		}
	}

	/**
	 * 添加输入监听
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onViewCreated, so these watchers come after the
		// CountryCodeWatcher added in setupListeners.
		addMbnoWatcher(mbnoWatcher);
		addCodeWatcher(codeWatcher);
	}

	/**
	 * 处理选择好国家信息后的数据回传
	 *
	 * @param requestCode
	 *            请求编号
	 * @param resultCode
	 *            回复编号
	 * @param data
	 *            数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that is not OK, has no data or has no CountryInfo under "data" leaves the
		// country unchanged. The superclass is called in every case.
		if (resultCode == Activity.RESULT_OK && data != null) {
			CountryInfo country = (CountryInfo) data.getSerializableExtra("data");
			if (country != null) {
				switch (requestCode) {
				case 700: // 选择国家国籍后数据处理
					countryCode = country.code;
					countryName = country.name;
					// setCountryCode fires CountryCodeWatcher, which rewrites countryName from the
					// code before applyCountry reads that field for setCountryName.
					applyCountry();
					break;
				default:
					break;
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
