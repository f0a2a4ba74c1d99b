/*
 * Lets the user choose a country, a province and a town dialling code, and in some modes a phone
 * number, then saves the selection or returns a prefixed number. onCreate finds views and wires
 * listeners before readIntentExtras, which sets the mode and number and adapts the layout. It then
 * calls initCountryData, which loads the starting selection and records it as the original values.
 * The numbers 700, 701 and 702 serve both as row click tags and as request codes in
 * onActivityResult, where a new choice cascades down the country, province, town chain. Back and
 * home run checkUnsavedChanges, which compares original with current values and either asks via
 * CodeChangeDialog or finishes, while onSave builds the full number, persists it by mode and
 * returns RESULT_OK.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.dialog.CodeChangeDialog;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.widget.CodeView;
import com.melmerix.image.cache.CountryInfo;

import java.util.HashMap;

/**
 * 选择国家代码页 根据code填充对应的国家名、省市名。
 */
public class SelectCellNumberCodeActivity extends BaseActivity
{
    private android.support.v7.app.ActionBar actionBar;
    private CodeView countryView; // 国家
    /**
     * Selected country; with province and town it forms a chain where null means that level is not
     * shown.
     */
    CountryInfo country; // 存放国家信息
    private CodeView provinceView; // 省市
    CountryInfo province; // 存放省市信息
    private CodeView townView; // 地区
    private CountryInfo town; // 存放地区信息
    /**
     * Handles tags 700, 701 and 702 from the rows and 310 from both confirm controls.
     */
    View.OnClickListener clickListener = new SelectCellNumberCodeClickListener(this);
    LinearLayout numLayout; // 电话号码布局
    private TextView cityTextView; // 插入电话号码前的地区代码文本框
    private TextView countryTextView;
    EditText numEdit; // 电话号码输入框
    private Button okDefButton;
    private CheckBox hadIntlCheckBox;
    private LinearLayout checkLayout;
    private LinearLayout okLayout;
    /**
     * The "mobile" extra. An empty value hides the number row; otherwise it prefills the field, is
     * the baseline for detecting a new number and is the key under which the full number is saved.
     */
    private String flag = "";
    /**
     * Set only in mode 0, from DataHelper.getCountryDial(flag); empty in every other mode.
     */
    private String savedMobile = "";
    /**
     * The original fields are captured once in applySelectionsToViews, and the current ones are
     * refreshed by buildRegionPrefix. Comparing the two decides whether anything changed.
     */
    private String originalCountryCode  = "";
    private String originalCountryName = "";
    private String originalRegionCode  = "";
    private String originalRegionName = "";
    private String currentCountryCode  = "";
    private String currentCountryName = "";
    private String currentRegionName = "";
    private String currentRegionCode = "";
    /**
     * Mode from the "type" extra; 0, 1 and 2 choose different layouts and save paths, and other
     * values leave the layout as inflated.
     */
    private int type = 0;
    private TextView hintTextView;
    /**
     * Keyed by 700, 701 and 702 for the country, province and town levels.
     */
    private HashMap<Integer, CountryInfo> areaMap; // 维护特殊国家信息的Map

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_number_code);
        initViews();
        initEvents();
        // Must follow initViews because it sets view visibility, and must precede initCountryData,
        // which reads type and savedMobile.
        readIntentExtras();
        initCountryData();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent.hasExtra("type"))
        {
            type = intent.getIntExtra("type", 0);
        }
        if (intent.hasExtra("mobile"))
        {
            flag = intent.getStringExtra("mobile");
        }
        applyViewsForType();
    }

    private void applyViewsForType()
    {
        switch (type)
        {
            // Mode 0 shows the contacts hint and the confirm row and looks up a stored number for
            // flag.
            case 0:
                hintTextView.setText(R.string.hint_set_contacts);
                hintTextView.setVisibility(View.VISIBLE);
                checkLayout.setVisibility(View.GONE);
                okLayout.setVisibility(View.VISIBLE);
                savedMobile = DataHelper.getCountryDial(flag);
                break;
            case 1:
                hintTextView.setVisibility(View.GONE);
                okLayout.setVisibility(View.VISIBLE);
                checkLayout.setVisibility(View.GONE);
                break;
            // Mode 2 shows the default-setting hint with clickable links and the checkbox row
            // instead of the confirm row.
            case 2:
            {
                hintTextView.setText(R.string.hint_set_def);
                hintTextView.setVisibility(View.VISIBLE);
                hintTextView.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence currentText = hintTextView.getText();
                // Only styled text from the resource is rewritten; plain text is left as it is.
                if (currentText instanceof Spannable)
                {
                    int end = currentText.length();
                    Spannable spans = (Spannable) hintTextView.getText();
                    URLSpan[] url_span = spans.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder span_text = new SpannableStringBuilder(currentText);
                    // All copied spans are dropped, then each URLSpan range is covered again with
                    // a SelectCellNumberCodeRuleSpan carrying the same URL, with positions read
                    // from the original text.
                    span_text.clearSpans();
                    for (URLSpan url : url_span)
                    {
                        span_text.setSpan(
                                new SelectCellNumberCodeRuleSpan(this, url.getURL()),
                                spans.getSpanStart(url),
                                spans.getSpanEnd(url),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    hintTextView.setText(span_text);
                }
                okLayout.setVisibility(View.GONE);
                checkLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
        // In every mode the number row appears only when flag is non-empty.
        if (TextUtils.isEmpty(flag))
        {
            numLayout.setVisibility(View.GONE);
        }
        else
        {
            numLayout.setVisibility(View.VISIBLE);
            numEdit.setText(flag);
        }
    }

    /**
     * 初始化国家、省市、地区对象
     */
    private void initCountryData()
    {
        // Mode 0 with a stored number parses it. Otherwise the special-country map is used, and
        // only a null map falls back to the default country with code 86. A map without key 700
        // leaves country null, so no country is shown or prefixed.
        if (type == 0 && !TextUtils.isEmpty(savedMobile))
        {
            AccountQuery query = PhoneNumberParser.parsePhoneNumber(savedMobile);
            applyContactInfo(query);
        }
        else
        {
            areaMap = DataHelper.getSpecialCountries();
            if (areaMap != null)
            {
                if (areaMap.containsKey(700))
                {
                    country = areaMap.get(700);
                }
                if (areaMap.containsKey(701))
                {
                    province = areaMap.get(701);
                }
                if (areaMap.containsKey(702))
                {
                    town = areaMap.get(702);
                }
            }
            else
            {
                country = new CountryInfo();
                country.setCode("86");
                country.name = getString(R.string.def_country);
            }
        }
        applySelectionsToViews();
    }

    private void applySelectionsToViews() {
        if (country != null)
        {
            showCountry();
            // Chained assignment makes current equal to original, so nothing counts as changed
            // until a new pick.
            currentCountryCode = originalCountryCode = country.key;
            currentCountryName = originalCountryName = country.name;
        }
        if (province != null)
        {
            showProvince();
            // An empty province key leaves the region values alone; a town, applied next,
            // overwrites them.
            if (!TextUtils.isEmpty(province.key))
            {
                currentRegionCode = originalRegionCode = province.key;
                currentRegionName = originalRegionName = province.name;
            }
        }
        if (town != null)
        {
            showTown();
            currentRegionCode = originalRegionCode = town.key;
            currentRegionName = originalRegionName = town.name;
        }
    }

    private void showCountry() {
        countryView.setsHint(R.string.country_hint);
        countryView.setsName(country.getName());
        countryView.setCode(country.getCode(), true);
        // 显示区号
        String show = String.format(getString(R.string.code_country), country.getCode());
        countryTextView.setText(show);
    }

    /**
     * A null query gives the default country 86, and an empty dial code leaves country unset.
     * Province and town are looked up from regionKey, by code and by name, only when it is
     * non-empty and extractInternationalPrefix returns true.
     */
    private void applyContactInfo(AccountQuery query) {
        if (query != null) {
            if (!TextUtils.isEmpty(query.dialCode))
            {
                country = new CountryInfo();
                country.setCode(query.dialCode);
                country.name = query.countryName;
                if (!TextUtils.isEmpty(query.regionKey))
                {
                    boolean isValid = query.extractInternationalPrefix();
                    if (isValid) {
                        province = DataHelper.getCountryByCode(query.regionKey);
                        town = DataHelper.getCountryByName(query.regionKey);
                    }
                }
            }
        } else {
            // 没有解析结果时使用默认国家
            country = new CountryInfo();
            country.setCode("86");
            country.name = getString(R.string.def_country);
        }
    }

    /**
     * 重置省市的显示信息
     */
    private void updateProvince(boolean r)
    {
        if (r)
        {
            showProvince();
            if (TextUtils.isEmpty(province.getCode()))
            {
                town = DataHelper.findCountry(province);
                if (town != null)
                {
                    updateTown(true);
                }
                else
                {
                    updateTown(false);
                }
            }
            else
            {
                updateTown(false);
            }
        }
        else
        {
            // 国家代码没有省市和区域代码
            province = null;
            provinceView.setVisibility(View.GONE);
            updateTown(r);
        }
    }

    private void showProvince() {
        provinceView.setVisibility(View.VISIBLE);
        provinceView.setsHint(R.string.province_hint);
        provinceView.setsName(province.getName());
        provinceView.setCode(province.getCode(), false);
    }

    /**
     * 重置地区的显示信息
     */
    private void updateTown(boolean r)
    {
        if (r)
        {
            showTown();
        }
        else
        {
            town = null;
            townView.setVisibility(View.GONE);
            cityTextView.setVisibility(View.GONE);
        }
    }

    private void showTown() {
        townView.setVisibility(View.VISIBLE);
        townView.setsHint(R.string.town_hint);
        townView.setsName(town.getName());
        String show = town.getCode();
        townView.setCode(show, false);
        // The code prefix label appears only for a town with a non-empty code.
        if (TextUtils.isEmpty(show))
        {
            cityTextView.setVisibility(View.GONE);
        }
        else
        {
            cityTextView.setVisibility(View.VISIBLE);
            cityTextView.setText(show);
        }
    }

    @Override
    protected void initEvents()
    {
        countryView.setOnNameClickListenerWithTag(700, clickListener); // 国家
        provinceView.setOnNameClickListenerWithTag(701, clickListener); // 省市
        townView.setOnNameClickListenerWithTag(702, clickListener); // 地区

        // Both confirm controls carry tag 310 and so take the same path; the row is shown in modes
        // 0 and 1 and hidden in mode 2.
        okLayout.setTag(Integer.valueOf(310));
        okLayout.setOnClickListener(clickListener);
        // 电话号码输入框焦点改变
        numEdit.setOnFocusChangeListener(new SelectCellNumberCodeFocusListener(this));
        okDefButton.setTag(Integer.valueOf(310));
        okDefButton.setOnClickListener(clickListener);
    }

    private void checkUnsavedChanges()
    {
        // Called only to refresh the current fields; the prefix it returns is discarded.
        buildRegionPrefix();

        // Empty original and current region values count as equal. For example original region
        // code "" with current "10" counts as changed, and so does "10" becoming "20".
        boolean changed = !originalCountryCode.equals(currentCountryCode)
                || !currentCountryName.equals(originalCountryName)
                || (TextUtils.isEmpty(originalRegionCode) && !TextUtils.isEmpty(currentRegionCode))
                || (!TextUtils.isEmpty(originalRegionCode) && !originalRegionCode.equals(currentRegionCode))
                || (TextUtils.isEmpty(originalRegionName) && !TextUtils.isEmpty(currentRegionName))
                || (!TextUtils.isEmpty(originalRegionName) && !originalRegionName.equals(currentRegionName));
        if (changed)
        {
            CodeChangeDialog dialog = new CodeChangeDialog();
            dialog.setOkListener(new SelectCellNumberCodeSubmitListener(this));
            dialog.setCancelListener(new SelectCellNumberCodeCloseListener(this));
            dialog.show(getSupportFragmentManager(), null);
        }
        else
        {
            SelectCellNumberCodeActivity.this.finish();
        }
    }

    protected void onSave()
    {
        String mobile = numEdit.getText().toString().trim();
        // An empty number blocks saving only while the number row is visible.
        if (numLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mobile))
        {
            toast(R.string.input_mbno);
        }
        else
        {
            // buildFullNumber refreshes the current fields, so it must run before isNumberChanged.
            String full = buildFullNumber(mobile);
            Intent intent = new Intent();
            boolean changed = isNumberChanged(mobile);
            if (changed)
            {
                // Extras are added only when something changed; otherwise the returned intent is
                // empty but the result is still RESULT_OK.
                saveSelection(full);
                intent.putExtra("flag", flag);
                intent.putExtra("mobile", full);
            }
            else
            {
                saveCheckState();
            }
            SelectCellNumberCodeActivity.this.setResult(Activity.RESULT_OK, intent);
            SelectCellNumberCodeActivity.this.finish();
        }
    }

    /**
     * Adds two tests outside mode 2. An empty savedMobile counts as a change, so mode 1, which
     * never sets it, always reports a change. A typed number that differs from flag also counts.
     */
    private boolean isNumberChanged(String mobile) {
        return !originalCountryCode.equals(currentCountryCode)
                || !currentCountryName.equals(originalCountryName)
                || (TextUtils.isEmpty(originalRegionCode) && !TextUtils.isEmpty(currentRegionCode))
                || (!TextUtils.isEmpty(originalRegionCode) && !originalRegionCode.equals(currentRegionCode))
                || (TextUtils.isEmpty(originalRegionName) && !TextUtils.isEmpty(currentRegionName))
                || (!TextUtils.isEmpty(originalRegionName) && !originalRegionName.equals(currentRegionName))
                || (type != 2 && TextUtils.isEmpty(savedMobile))
                || (type != 2 && !mobile.equals(flag));
    }

    @Override
    public void onBackPressed() {
        checkUnsavedChanges();
    }

    private void saveSelection(String full)
    {
        // Mode 2 stores each non-null level with index 0, 1 or 2 and updates static fields on
        // QuavovoApplication; a town key overwrites the province key in accountName.
        if (type == 2)
        {
            if (country != null)
            {
                DataHelper.saveCountry(country, 0);
                QuavovoApplication.countryCode = country.key;
            }
            if (province != null)
            {
                DataHelper.saveCountry(province, 1);
                if (!TextUtils.isEmpty(province.key))
                {
                    QuavovoApplication.accountName = province.key;
                }
            }
            if (town != null)
            {
                DataHelper.saveCountry(town, 2);
                QuavovoApplication.accountName = town.key;
            }
            saveCheckState();
        }
        else if (!TextUtils.isEmpty(flag))
        {
            DataHelper.saveCardValue(flag, full);
        }
    }

    private void saveCheckState() {
        // An unchecked box calls DataHelper.clearCache, and a checked one calls resetCache.
        if (!hadIntlCheckBox.isChecked())
        {
            DataHelper.clearCache(); // 清除特殊区域
        }
        else if (hadIntlCheckBox.isChecked())
        {
            DataHelper.resetCache();
        }
    }

    private String buildFullNumber(String mobile) {
        return buildRegionPrefix() + mobile;
    }

    /**
     * Builds the dialling prefix and refreshes the current fields as a side effect. For example,
     * country code 86, a province with an empty code and town code 10 give "0086-10-", and
     * buildFullNumber then appends the typed number. A province with an empty code adds nothing
     * and leaves the region fields as they were.
     */
    private String buildRegionPrefix() {
        String prefix = "";
        if (country != null)
        {
            // 国际代码
            prefix = "00" + country.getCode() + "-";
            currentCountryCode = country.key;
            currentCountryName = country.name;
        }
        if (province != null && !TextUtils.isEmpty(province.getCode()))
        {
            // 加入省市代码
            prefix += (province.getCode()) + "-";
            currentRegionCode = province.key;
            currentRegionName = province.name;
        }
        if (town != null)
        {
            // 加入地区区号
            prefix += (town.getCode()) + "-";
            currentRegionCode = town.key;
            currentRegionName = town.name;
        }
        return prefix;
    }

    @Override
    protected void initViews()
    {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.num_code);
        hintTextView = (TextView) findViewById(R.id.hint_tv);
        countryView = (CodeView) findViewById(R.id.country_cv); // 国家
        provinceView = (CodeView) findViewById(R.id.province_cv); // 省市
        townView = (CodeView) findViewById(R.id.town_cv); // 地区
        numLayout = (LinearLayout) findViewById(R.id.num_layout); // 电话号码输入框布局
        countryTextView = (TextView) findViewById(R.id.country_tv);
        cityTextView = (TextView) findViewById(R.id.city_tv); // 地区代码
        numEdit = (EditText) findViewById(R.id.num_et); // 电话号码输入框
        checkLayout = (LinearLayout) findViewById(R.id.check_layout);
        hadIntlCheckBox = (CheckBox) findViewById(R.id.had_intl_cb);
        // The checkbox starts unchecked on every creation.
        hadIntlCheckBox.setChecked(false);
        okDefButton = (Button) findViewById(R.id.ok_def_btn);
        okLayout = (LinearLayout) findViewById(R.id.ok_layout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a CountryInfo under "data" changes the selection.
        if (resultCode == Activity.RESULT_OK && data != null)
        {
            CountryInfo info = (CountryInfo) data.getSerializableExtra("data");
            if (info != null)
            {
                switch (requestCode) {
                    case 700:
                    // 单独处理国家
                    country = info;
                    showCountry();
                    // 国家决定了地区信息
                    province = DataHelper.getCountryOf(country);
                    if (province != null)
                    {
                        // 有地区信息
                        updateProvince(true);
                    }
                    else
                    {
                        updateProvince(false);
                    }
                    break;
                case 701:
                    // A picked province cascades to the town through updateProvince.
                    province = info;
                    updateProvince(true);
                    break;
                case 702:
                    // A picked town changes only the town level.
                    town = info;
                    updateTown(true);
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home runs the same unsaved-changes check as back.
                checkUnsavedChanges();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
