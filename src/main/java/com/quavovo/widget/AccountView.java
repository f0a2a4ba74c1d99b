/*
 * Compound sign-in widget: a radio group picks the account type (0 phone, 1 mail, 2 the third
 * kind), one shared text field holds the account, and a password row is shown for login. Switching
 * type through onCheckedChanged saves the field's text as a draft for the old type, restores the
 * new type's draft, updates input type and hint, and notifies OnTypeChangedListener. The country
 * code is kept both as a field without '+' and as a TextView with '+', and getAccount joins it to
 * the number. Helper listener classes read this view's package-private context and focus listener
 * fields, so bindListeners must run after initViews.
 */
package com.quavovo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.util.PhoneNumberParser;

public class AccountView extends LinearLayout implements CompoundButton.OnCheckedChangeListener{
	private int type = 0;//初始化默认类型 0:手机号 1:邮箱 2:米拍
	private boolean isLogin = true;//登录或者注册专用
	private boolean radioHidden = false;//登录或者注册专用
	private boolean hasMore = false;
	/**
	 * Package-private so the helper click listeners can start activities from it; they cast it to
	 * Activity.
	 */
	Context context;
	/**
	 * -1 is a sentinel meaning the phone input class; updateInputHint replaces it on first use.
	 */
	private int mbnoInputType = -1;
	private String mbnoHint;
	private String mailHint;
	private String miPianHint;
	
	/**
	 * When set, its region is passed to AccountQuery.formatAccount in getCountryMbno.
	 */
	private CountryInfo countryMode = null;
	
	private String passwdHint;
	
	private View rootView;
	private LinearLayout accountLayout;
	private LinearLayout pwLayout;
	
	private RadioGroup radioGroup;
	private RadioButton mbnoRadio;
	private RadioButton mailRadio;
	private RadioButton miPianRadio;
	private TextView countryCodeTv;
	private ImageView moreIv;
	private ImageView separationIv;
	private ImageView forgetPwIv;
	private EditText accountEt;
	private EditText passwordEt;
	
	/**
	 * Per-type drafts of the shared account field, saved and restored by setContent(int) when the
	 * type changes.
	 */
	private String mbnoInput;
	private String mailInput;
	private String miPianInput;
	
	/**
	 * Last known value for each type; the getters refresh their value from the field only while
	 * that type is selected.
	 */
	private String mbno;
	private String mail;
	private String miPian;
	private String password;
	/**
	 * Stored without the leading '+' that countryCodeTv shows.
	 */
	private String countryCode;
	
	/**
	 * Package-private so AccountFocusListener and PwdFocusListener can forward to them after
	 * updating the row backgrounds.
	 */
	OnFocusChangeListener accountFocusListener;
	OnFocusChangeListener pwdFocusListener;
	
	private OnTypeChangedListener typeChangedListener;
	
	/**
	 * Code-only constructor: no styled attributes are read, so the radios and country code
	 * TextView keep their layout text.
	 */
	public AccountView(Context context) {
		super(context);
		this.context = context;
		initViews();
		bindListeners();
	}

	/**
	 * Reads attribute indexes 0 to 2 as radio labels, 4 as password hint, 3 as country code, 5 as
	 * login flag and 6 as radio-hidden flag; all of this is skipped in the layout editor preview.
	 */
	public AccountView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		initViews();
		TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.AccountView);
		if(!isInEditMode()){
			mbno = a.getString(0);
			if(!TextUtils.isEmpty(mbno)){
				mbnoRadio.setText(mbno);
			}
			
			mail = a.getString(1);
			if(!TextUtils.isEmpty(mail)){
				mailRadio.setText(mail);
			}
			
			miPian = a.getString(2);
			if(!TextUtils.isEmpty(miPian)){
				miPianRadio.setText(miPian);
			}
			
			passwdHint = a.getString(4);
			if(!TextUtils.isEmpty(passwdHint)){
				passwordEt.setHint(passwdHint);
			}
			
			countryCode = a.getString(3);
			if(!TextUtils.isEmpty(countryCode)){
				setCountryCode(countryCode);
			}
			
			isLogin = a.getBoolean(5,true);
			radioHidden = a.getBoolean(6,false);
			// Hidden radios force registration mode, which also hides the password row.
			if(radioHidden){
				isLogin = false;
			}
			setPwLayoutVisible(isLogin);
			setRadioHidden(radioHidden);
		}
		a.recycle();
		// Runs after the attribute value, so a non-empty application-wide country code overrides
		// it; an empty one changes nothing because setCountryCode ignores empty input.
		setCountryCode(QuavovoApplication.countryCode);
		// Bound last so the initial check made in initViews fires no onCheckedChanged.
		bindListeners();
	}
	
	private void initViews(){
		//adds root view
		rootView = LayoutInflater.from(context).inflate(R.layout.view_account_input, this,true);
		//gets views
		accountLayout = (LinearLayout)rootView.findViewById(R.id.account_layout);
		pwLayout = (LinearLayout)rootView.findViewById(R.id.pw_layout);
		radioGroup = (RadioGroup)rootView.findViewById(R.id.radioGroup);
		mbnoRadio = (RadioButton)rootView.findViewById(R.id.account_mbno);
		mailRadio = (RadioButton)rootView.findViewById(R.id.account_mail);
		miPianRadio = (RadioButton)rootView.findViewById(R.id.account_mipian);
		countryCodeTv = (TextView)rootView.findViewById(R.id.country_code_tv);
		accountEt = (EditText)rootView.findViewById(R.id.account_id_et);
		passwordEt = (EditText)rootView.findViewById(R.id.account_psd_et);
		moreIv = (ImageView)rootView.findViewById(R.id.account_more);
		separationIv = (ImageView)rootView.findViewById(R.id.separation_iv);
		forgetPwIv = (ImageView)rootView.findViewById(R.id.iv_forget_pw);
		// Checked before any listener exists, so type stays at its default 0 and no callback runs.
		mbnoRadio.setChecked(true);
	}
	
	private void bindListeners(){
		//单选按钮的tag: 405手机号, 406邮箱, 407米拍
		mbnoRadio.setTag(405);
		mbnoRadio.setOnCheckedChangeListener(this);
		mailRadio.setTag(406);
		mailRadio.setOnCheckedChangeListener(this);
		miPianRadio.setTag(407);
		miPianRadio.setOnCheckedChangeListener(this);
		// These are defaults; setOnCountryCodeClickListener can replace the country code click
		// handler.
		forgetPwIv.setOnClickListener(new ForgetPwClickListener(this));
		countryCodeTv.setOnClickListener(new CountryCodeClickListener(this));
		// The focus wrappers first restyle the row, then forward to listeners set later through
		// the setOn...FocusChangeListener methods.
		accountEt.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordEt.setOnFocusChangeListener(new PwdFocusListener(this));
	}
	
	public void setAccountLayoutBackground(boolean hasFocus){
		if(hasFocus){
			accountLayout.setBackgroundResource(R.drawable.bg_edittext_focused);
		}else{
			accountLayout.setBackgroundResource(R.drawable.bg_edittext_normal);
		}
	}
	
	public void setPWLayoutBackground(boolean hasFocus){
		if(hasFocus){
			pwLayout.setBackgroundResource(R.drawable.bg_edittext_focused);
		}else{
			pwLayout.setBackgroundResource(R.drawable.bg_edittext_normal);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// In a RadioGroup, checking one button unchecks the previous one, so this fires twice;
		// only the call with isChecked true changes state.
		int action = 0;
		if(isChecked){
			switch ((Integer)buttonView.getTag()) {
				case 405:
					action = 0;
					showCountryCode();
					break;
				case 406:
					action = 1;
					hideCountryCode();
					break;
				case 407:
					action = 2;
					hideCountryCode();
					break;
				default:
					action = 0;
					break;
			}
			// Must run before type is updated, because setContent(int) reads type as the old type
			// to save its draft. Example: switching from 0 to 1 saves the field into mbnoInput and
			// puts mailInput back into the field.
			setContent(action);
			type = action;
			// Uses the new type to pick the keyboard input type and the hint.
			updateInputHint();
			if(typeChangedListener != null){
				typeChangedListener.onTypeChanged(type);
			}
		}
		// Checking a type highlights the account row as if focused; this method never sets it back
		// to normal.
		if(isChecked){
			setAccountLayoutBackground(isChecked);
		}
	}
	
	/**
	 * Does nothing when index already equals type. Otherwise it clears all buttons and checks the
	 * requested one, whose onCheckedChanged updates type; an index outside 0 to 2 leaves every
	 * button unchecked and type unchanged.
	 */
	public void setSelection(int index){
		if(type != index){
			clearChecks();
			switch (index) {
			case 0:
				mbnoRadio.setChecked(true);
				break;
			case 1:
				mailRadio.setChecked(true);
				break;
			case 2:
				miPianRadio.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 保存输入内容
	 * @param action
	 */
	private void setContent(int action){
		// No-op when the type is unchanged, so the field keeps its text.
		if(type != action){
			String draft = "";
			switch (type) {
			case 0:
				mbnoInput = accountEt.getText().toString().trim();
				break;
			case 1:
				mailInput = accountEt.getText().toString().trim();
				break;
			case 2:
				// Unlike the other two drafts, this one keeps surrounding whitespace.
				miPianInput = accountEt.getText().toString();
				break;
			default:
				break;
			}
			//显示暂存内容
			switch (action) {
			case 0:
				draft = mbnoInput;
				break;
			case 1:
				draft = mailInput;
				break;
			case 2:
				draft = miPianInput;
				break;
			default:
				break;
			}
			// A draft never saved is null; TextUtils.isEmpty treats it as empty, so the cursor is
			// not moved.
			setContent(draft);
		}
	}
	
	private void hideCountryCode(){
		// The separator image is hidden together with the code.
		if(countryCodeTv!=null&&countryCodeTv.getVisibility() == View.VISIBLE){
			countryCodeTv.setVisibility(View.GONE);
			separationIv.setVisibility(View.GONE);
		}
	}
	public void showCountryCode(){
		if(countryCodeTv!=null&&countryCodeTv.getVisibility() == View.GONE){
			countryCodeTv.setVisibility(View.VISIBLE);
			separationIv.setVisibility(View.VISIBLE);
		}
	}
	
	private void clearChecks(){
		mbnoRadio.setChecked(false);
		mailRadio.setChecked(false);
		miPianRadio.setChecked(false);
	}
	
	/**
	 * Trimmed field text for the current type without any country code; compare getAccount.
	 */
	public String getContent(){
		String content = "";
		switch (type) {
			case 0:
				content = getMbno();
				break;
			case 1:
				content = getMail();
				break;
			case 2:
				content = getMiPian();
				break;
			default:
				break;
		}
		return content;
	}
	
	/**
	 * For phone this is the formatted, country-prefixed number from getCountryMbno; mail and type
	 * 2 return the same text as getContent.
	 */
	public String getAccount(){
		String account = "";
		switch (type) {
			case 0:
				account = getCountryMbno();
				break;
			case 1:
				account = getMail();
				break;
			case 2:
				account = getMiPian();
				break;
			default:
				break;
			}
		return account;
	}
	
	/**
	 * 设置区号点击事件监听
	 * @param listener
	 */
	public void setOnCountryCodeClickListener(OnClickListener listener){
		// Null is ignored, so the default CountryCodeClickListener stays; a non-null listener
		// replaces it.
		if (listener!=null) {
			countryCodeTv.setOnClickListener(listener);
		}
	}
	
	/**
	 * 设置更多按钮点击事件
	 * @param listener
	 */
	public void setOnMoreButtonClickListener(OnClickListener listener){
		if (listener!=null) {
			moreIv.setOnClickListener(listener);
		}
	}
	
	/**
	 * The tag lets one shared listener tell which view was clicked.
	 */
	public void setMoreButtonClickListenerWithTag(int tag,OnClickListener listener){
		if (listener!=null) {
			moreIv.setTag(tag);
			moreIv.setOnClickListener(listener);
		}
	}
	
	/**
	 * Stored rather than attached: the field keeps its AccountFocusListener, which forwards to
	 * this one. Null is ignored, so a registered listener cannot be removed here.
	 */
	public void setOnAccountFocusChangeListener(OnFocusChangeListener listener){
		if(listener != null){
			accountFocusListener = listener;
		}
	}
	
	public void addAccountTextWatcher(TextWatcher watcher){
		if (watcher!=null) {
			accountEt.addTextChangedListener(watcher);
		}
	}
	
	public void setOnAccountClickListener(OnClickListener l){
		if (l!=null) {
			accountEt.setOnClickListener(l);
		}
	}
	
	public void setOnAccountTouchListener(OnTouchListener l){
		if (l!=null) {
			accountEt.setOnTouchListener(l);
		}
	}
	
	public void setOnPwdFocusChangeListener(OnFocusChangeListener listener){
		if(listener != null){
			pwdFocusListener = listener;
		}
	}
	
	/**
	 * Resets the stored values, the field and the password; the per-type drafts in mbnoInput,
	 * mailInput and miPianInput are kept.
	 */
	public void clearAll(){
		setMbno("");
		setMail("");
		setMiPian("");
		setContent("");
		setPassword("");
	}
	
	public void setMoreUp(boolean up){
		if (up) {
			setMoreBackGround(R.drawable.ic_arrow_up);
		} else {
			setMoreBackGround(R.drawable.ic_arrow_down);
		}
	}
	
	/**
	 * 设置更多图标
	 * @param resId
	 */
	public void setMoreBackGround(int resId){
		moreIv.setBackgroundResource(resId);
	}
	
	/**
	 * Called from onCheckedChanged after type is updated; passing null removes it.
	 */
	public void setOnTypeChangedListener(OnTypeChangedListener listener){
		typeChangedListener = listener;
	}
	
	/**
	 * 设置手机号输入框的inputType
	 * @param type -1：默认类型（电话号码）
	 */
	public void setMbnoInputType(int type){
		// Not applied at once: it takes effect on the next updateInputHint while type is 0, such
		// as a switch back to phone.
		mbnoInputType = type;
	}
	
	/**
	 * Returns an empty string unless phone is selected and the field is non-blank. Example:
	 * countryCodeTv showing '+44' and field '7700900123' build '+44-7700900123', which
	 * AccountQuery formats, using countryMode's region when one is set.
	 */
	public String getCountryMbno(){
		String cc = countryCodeTv.getText().toString().trim();
		String phoneNumber = "";
		if(type == 0){
			phoneNumber = accountEt.getText().toString().trim();
		}
		if(TextUtils.isEmpty(phoneNumber)){
			return "";
		}
		AccountQuery query = new AccountQuery();
		String number = new StringBuilder(cc).append("-").append(phoneNumber).toString();
		if(countryMode!=null){
			return query.formatAccount(number,countryMode.region);
		}
		return query.formatAccount(number);
	}
	
	/**
	 * While phone is selected, refreshes mbno from the trimmed field; otherwise returns the last
	 * stored value, which may be null.
	 */
	public String getMbno(){
		if(type == 0){
			mbno = accountEt.getText().toString().trim();
		}
		return mbno;
	}
	
	/**
	 * Unlike setMail and setMiPian, also writes the value into the field, whatever type is
	 * selected.
	 */
	public void setMbno(String mbno){
		this.mbno = mbno;
		if(accountEt!=null){
			accountEt.setText(mbno);
		}
	}
	
	public String getMail(){
		if(type == 1){
			mail = accountEt.getText().toString().trim();
		}
		return mail;
	}
	
	public void setMail(String mail){
		this.mail = mail;
	}
	
	public String getMiPian(){
		if(type == 2){
			miPian = accountEt.getText().toString().trim();
		}
		return miPian;
	}
	
	public void setMiPian(String miPian){
		this.miPian = miPian;
	}
	
	/**
	 * Each hint setter applies at once only if its type is selected; otherwise the hint shows on
	 * the next switch to that type.
	 */
	public void setMbnoHint(String hint){
		this.mbnoHint = hint;
		updateInputHint();
	}
	
	public void setMbnoHint(int resID){
		mbnoHint = context.getString(resID);
		updateInputHint();
	}
	
	public void setMailHint(String hint){
		this.mailHint = hint;
		updateInputHint();
	}
	
	public void setMailHint(int resID){
		mailHint = context.getString(resID);
		updateInputHint();
	}
	
	public void setMiPianHint(String hint){
		this.miPianHint = hint;
		updateInputHint();
	}
	
	public void setMiPianHint(int resID){
		miPianHint = context.getString(resID);
		updateInputHint();
	}
	
	
	/**
	 * 更新输入框提示信息
	 */
	private void updateInputHint(){
		switch (type) {
			case 0:
				// The sentinel -1 becomes the phone class and is kept, so later calls skip this
				// step.
				if(mbnoInputType == -1){
					mbnoInputType = InputType.TYPE_CLASS_PHONE;
				}
				accountEt.setInputType(mbnoInputType);
				applyAccountHint();
				break;
			case 1:
				accountEt.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				accountEt.setHint(mailHint);
				break;
			case 2:
				accountEt.setInputType(InputType.TYPE_CLASS_TEXT);
				accountEt.setHint(miPianHint);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Compares the stored code without '+'; these four codes get the string resource
	 * login_mbno_usa_hint instead of mbnoHint.
	 */
	private void applyAccountHint(){
		if("1".equals(countryCode) ||
				"52".equals(countryCode) ||
				"54".equals(countryCode) ||
				"55".equals(countryCode)){
			accountEt.setHint(R.string.login_mbno_usa_hint);
		}else{
			accountEt.setHint(mbnoHint);
		}
	}
	
	public void setPasswdHint(String hint){
		this.passwdHint = hint;
		passwordEt.setHint(passwdHint);
	}
	
	public void setPasswdHint(int resID){
		passwdHint = context.getString(resID);
		passwordEt.setHint(passwdHint);
	}
	
	/**
	 * Derived from the TextView: '+44' becomes '44'. Text without a leading '+' leaves the stored
	 * field as it is.
	 */
	public String getCountryCode(){
		String cc = countryCodeTv.getText().toString().trim();
		if(cc.startsWith("+")){
			countryCode = cc.replaceFirst("[+]", "");
		}
		return countryCode;
	}
	
	/**
	 * A null mode clears the region used by getCountryMbno but keeps the current code.
	 */
	public void setCountryMode(CountryInfo mode){
		countryMode = mode;
		if(countryMode!=null){
			setCountryCode(countryMode.code);
		}
	}
	
	/**
	 * Null or empty input is ignored. Example: '44' stores '44', shows '+44', then reapplies the
	 * phone hint for that code.
	 */
	public void setCountryCode(String countryCode){
		if(!TextUtils.isEmpty(countryCode)){
			this.countryCode = countryCode;
			countryCode = "+" + countryCode;
			countryCodeTv.setText(countryCode);
			applyAccountHint();
		}
	}
	
	public int getType(){
		return type;
	}
	
	/**
	 * Goes through the radio buttons so that drafts, hints and the type listener all update.
	 */
	public void setType(int type){
		setSelection(type);
	}
	
	/**
	 * 设置是登录和注册,两种状态显示不一样
	 * @param isLogin
	 */
	public void setIsLogin(boolean isLogin){
		this.isLogin = isLogin;
		setPwLayoutVisible(isLogin);
	}
	
	/**
	 * Moves the cursor after the last character so typing continues at the end.
	 */
	public void setContent(String content){
		accountEt.setText(content);
		if(!TextUtils.isEmpty(content)){
			accountEt.setSelection(content.length());
		}
	}
	
	/**
	 * 切换手机/邮箱/米拍
	 * @param account
	 */
	public void setAccount(String account){
		// Empty input clears the field but keeps the selected type.
		if(TextUtils.isEmpty(account)){
			setContent("");
		}else{
			// Accounts judged mobile after normalising go through setMbnoAccount; others are
			// sorted by whether they contain '@'.
			if(PhoneNumberParser.isMobile(PhoneNumberParser.normalize(account))){//手机号
				setMbnoAccount(account);
			}else{
				if(account.contains("@")){//邮箱
					// setType runs before setContent because a switch restores the new type's
					// draft into the field; writing the account afterwards overwrites that draft.
					setType(1);
				}else{
					setType(2);
				}
				setContent(account);
			}
		}
	}
	
	/**
	 * 手机号:+区号-号码
	 * @param account
	 */
	public void setMbnoAccount(String account){
		// If no country code can be parsed, nothing changes: type, code and field all stay.
		String countryCode = PhoneNumberParser.getCountryCode(account);
		if(!TextUtils.isEmpty(countryCode)){
			setType(0);
			setCountryCode(countryCode);
			String mbno = PhoneNumberParser.getNumber(account);
			setContent(mbno);
		}
	}
	
	/**
	 * Reads the field directly and trims it; the password member is only written by setPassword.
	 */
	public String getPassword(){
		return passwordEt.getText().toString().trim();
	}
	
	public void setPassword(String password){
		this.password = password;
		passwordEt.setText(this.password);
	}
	
	public void setPasswordEnable(boolean enable){
		passwordEt.setEnabled(enable);
	}
	
	public void setHasMore(boolean hasMore){
		this.hasMore = hasMore;
		if(this.hasMore){
			moreIv.setVisibility(View.VISIBLE);
		}else{
			moreIv.setVisibility(View.GONE);
		}
	}
	
	private void setRadioHidden(boolean hidden){
		this.radioHidden = hidden;
		if(radioHidden){
			radioGroup.setVisibility(View.GONE);
		}else{
			radioGroup.setVisibility(View.VISIBLE);
		}
	}
	
	private void setPwLayoutVisible(boolean visible){
		if(visible){
			pwLayout.setVisibility(View.VISIBLE);
		}else{
			pwLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Hides both rows without updating radioHidden or isLogin, so setIsLogin can show the password
	 * row again.
	 */
	public void hideInputs(){
		radioGroup.setVisibility(View.GONE);
		pwLayout.setVisibility(View.GONE);
	}
}
