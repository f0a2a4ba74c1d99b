/*
 * Shows the outcome of sending cards to several recipients, split into success, invite and failure
 * pages stacked in one frame layout. onCreate reads the intent extras first, because setupTabs
 * decides which pages exist from the three lists that loadResultData fills. Each page gets a
 * ListView adapter over its list. A bottom indicator is sized from the number of visible tabs, and
 * moveIndicator places it under the selected one. The tabs and the SMS button share one click
 * listener and each carries its own integer tag; the invite page can start an SMS intent whose
 * recipients buildRecipients prepares.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.model.LabeledValue;
import com.quavovo.model.ResultList;
import com.quavovo.model.UserAccount;
import com.quavovo.util.PhoneNumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SendMiPianResultActivity extends BaseActivity
{
	private ActionBar actionBar;

	private FrameLayout contentLayout;
	private LinearLayout titleLayout;
	private ListView successListView, inviteListView, failureListView;
	private Button sendSmsButton;
	private TextView successTab, failedTab, smsTab;
	
	private ArrayList<SendFailedItem> failedItems = new ArrayList<SendFailedItem>();
	private ArrayList<String> successNames = new ArrayList<String>();
	private ArrayList<String> inviteNumbers = new ArrayList<String>();
	
	private String smsBody = "";
	
	// 邀请短信的收件号码, 以";"分隔
	String recipients = "";

	// 名片账号和昵称的对应关系
	private HashMap<String,String> nameMap = new HashMap<String, String>();
	// 名片账号和短信收件号码的对应关系
	private HashMap<String,String> contactExtras = new HashMap<String,String>();
	
	/**
	 * Maps each kept invite number to its contactExtras entry; because it is a map, a number
	 * listed twice yields one SMS recipient but two rows in inviteNumbers.
	 */
	private HashMap<String,String> inviteMap = new HashMap<String, String>();
	
	// TAB对应的3个view
	View failedView, smsView, successView;
	
	// 导航指示条, 用于标识成功和失败界面
	private ImageView bottomLine, tabDivider;
	// 指示条宽度
	private int tabWidth;
	// 指示条两边空余的像素
	private int tabMargin = 1;
	
	// 选择的TAB
	int selectedTab = 343;
	// 可用的TAB数目
	private int visibleTabCount = 0;
	
	// 成功,出错,邀请页点击事件
	View.OnClickListener tabClickListener = new SendMiPianResultClickListener(this);
	
	// 成功,出错,邀请列表是否为空
	boolean successEmpty = false, failedEmpty = false, inviteEmpty = false;  
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_mipian_result);
		// Must run before setupTabs, which reads the filled lists; initViews must also run before
		// setupTabs because it creates the tab and list views.
		loadResultData();
		
		initViews();
		
		initEvents();
		
		setupTabs();
	}
	
	@Override
	protected void initViews()
	{
		actionBar = getSupportActionBar();
		actionBar.setTitle(getString(R.string.send_result));
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		contentLayout = (FrameLayout) findViewById(R.id.send_content_layout);
		titleLayout = (LinearLayout) findViewById(R.id.send_title_linearLayout);
		failedTab = (TextView) findViewById(R.id.send_result_failed);
		smsTab = (TextView) findViewById(R.id.send_result_sms);
		successTab = (TextView) findViewById(R.id.send_result_success);
		bottomLine = (ImageView) findViewById(R.id.send_bottom_line);
		tabDivider = (ImageView) findViewById(R.id.send_result_tab_divider);
		
		// Each page is inflated without a parent and then added to contentLayout, so all three
		// overlap in the same frame and hiding an empty one leaves the others in place.
		failedView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_send_mipian_result_failed, null);
		// 邀请界面
		smsView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_send_mipian_result_sms, null);
		// 成功界面
		successView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_send_mipian_result_success, null);
		
		successListView = (ListView) successView.findViewById(R.id.send_success_account);
		failureListView = (ListView) failedView.findViewById(R.id.send_failure_account); 
		inviteListView = (ListView) smsView.findViewById(R.id.send_invite_account);
		sendSmsButton = (Button) smsView.findViewById(R.id.send_sms_btn);
		contentLayout.addView(failedView);
		contentLayout.addView(smsView);
		contentLayout.addView(successView);
	}

	@Override
	protected void initEvents()
	{
		// These tags tell the views apart in the shared listener; moveIndicator switches on the
		// same 331 and 344 values, and 343 matches the initial selectedTab.
		failedTab.setTag(343);
		failedTab.setOnClickListener(tabClickListener);
		smsTab.setTag(331);
		smsTab.setOnClickListener(tabClickListener);
		successTab.setTag(344);
		successTab.setOnClickListener(tabClickListener);
		
		sendSmsButton.setTag(311);
		sendSmsButton.setOnClickListener(tabClickListener);
	}
	
	/**
	 * 读取外部传入的数据
	 */
	@SuppressWarnings("unchecked")
	private void loadResultData()
	{
		// Whenever the result extra is present the list extra must be present too, since the list
		// is then indexed without a check.
		ResultList sendMiPianResult = (ResultList) getIntent().getSerializableExtra("sendMiPianResult");
		List<UserAccount> selectedMiPian = (List<UserAccount>)getIntent().getSerializableExtra("list");
		if(sendMiPianResult != null)
		{
			// 解析名片发送返回结果
			int size = selectedMiPian.size();
			// Walks the selection from last to first, so successNames and failedItems hold their
			// entries in reverse selection order.
			for(int i = size - 1; i >= 0; i--) 
			{
				String email = null;
				UserAccount card = selectedMiPian.get(i);
				// This value is the key for nameMap, contactExtras and the result lookup;
				// buildRecipients later looks up those maps with the invite number strings, so the
				// keys must match them.
				email = card.getAvatarUrl();
				// 设置名片账号和昵称关系
				nameMap.put(email, card.getAccount());
				
				// 设置名片账号和号码关系
				contactExtras.put(email, card.getEmail());
				
				// Only the listed codes count as success; -90000 is skipped, so that entry becomes
				// neither a success row nor a failure row, and any other code becomes a failed
				// item with its error text.
				int status = sendMiPianResult.getCodeByName(email);
				
				String displayValue = "";
				
				// 优先使用名称, 否则显示格式化后的号码
				if (!TextUtils.isEmpty(card.getAccount()))
					displayValue = card.getAccount();
				else
					displayValue = PhoneNumberParser.formatDisplayNumber(card.getNickname());
				
				// 视为发送成功
				if(status == 0 || status == -1001 || status == -504 || status == -706 || status==-1014 || status == -2318)
				{
					successNames.add(displayValue);
					continue;
				}
				// 跳过, 由邀请列表处理
				else if (status == -90000)
				{
					continue;
				}
				// 其余情况为出错
				String result = ErrorMessageManager.getInstance().getErrorMessage(status);
				failedItems.add(new SendFailedItem(this, displayValue, result));
			}
			
			// 获取邀请收件人
			LabeledValue inviteAccounts = (LabeledValue) sendMiPianResult.getDataByName("#mobiles");
			if (inviteAccounts != null)
			{
				String nums = inviteAccounts.getLabel();
				smsBody = inviteAccounts.getValue();
				buildRecipients(nums);
			}
		}
	}
	
	/**
	 * 初始化TAB页数据
	 */
	private void setupTabs()
	{
		// 判断各页是否为空
		successEmpty = successNames.size() == 0;
		
		failedEmpty = failedItems.size() == 0;
		
		inviteEmpty = inviteNumbers.size() == 0;
		
		// 成功
		if (successEmpty)
		{
			successView.setVisibility(View.GONE);
			successTab.setVisibility(View.GONE);
		} else
		{
			// The width is recomputed each time a tab is counted, so after the last visible tab it
			// reflects the final count; clicks are dispatched in the order success, invite,
			// failed, so the last non-empty of these is clicked last.
			visibleTabCount++;
			// 必须先计算每个tab宽度
			updateIndicatorWidth();
			tabClickListener.onClick(successTab);
		}
		
		// 邀请
		if (inviteEmpty)
		{
			smsView.setVisibility(View.GONE);
			smsTab.setVisibility(View.GONE);
			tabDivider.setVisibility(View.GONE);
		} else
		{
			visibleTabCount++;
			updateIndicatorWidth();
			tabClickListener.onClick(smsTab);
		}
		
		// 失败
		if (failedEmpty)
		{
			failedView.setVisibility(View.GONE);
			failedTab.setVisibility(View.GONE);
		} else
		{
			visibleTabCount++;
			updateIndicatorWidth();
			tabClickListener.onClick(failedTab);
		}
		
		// With a single page the tab strip is hidden. If all three lists are empty,
		// visibleTabCount stays 0, no tab is clicked and updateIndicatorWidth never runs, so it
		// never divides by zero.
		if (visibleTabCount == 1)
			titleLayout.setVisibility(View.GONE);

		// Adapters are attached to hidden pages as well; an empty list simply shows no rows.
		failureListView.setAdapter(new SendFailedAdapter(this, failedItems));
		inviteListView.setAdapter(new SimpleStringAdapter(this, inviteNumbers));
		successListView.setAdapter(new SimpleStringAdapter(this, successNames));
	}
	
	/**
	 * 更新指示条图标宽度
	 */
	private void updateIndicatorWidth()
	{
		// Example: a 1080 px screen with 3 tabs and tabMargin 1 gives 1080 / 3 - 1 * 2 = 358 px.
		// Integer division drops any remainder.
		int width = QuavovoApplication.displayMetrics.widthPixels;
		// 排除两边空余的margin
		tabWidth = width / visibleTabCount - tabMargin * (visibleTabCount - 1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabWidth, getResources().getDimensionPixelSize(R.dimen.bottom_indi_height));
		layoutParams.setMargins(tabMargin, 0, tabMargin, 0);
		bottomLine.setLayoutParams(layoutParams);
	}
	
	/**
	 * 更新图标位置
	 * @param tabID 选中TAB的标识
	 */
	public void moveIndicator(int tabID)
	{
		int toIndex = 0;
		// One slot is tabWidth plus both margins, e.g. 358 + 2 = 360 px. The failed tab (343) and
		// any other tag keep toIndex 0, the leftmost slot.
		int distance = tabWidth + tabMargin * 2;
		selectedTab = tabID;
		switch (tabID)
		{
			// 邀请
			case 331:
				// With two tabs the invite tab is at slot 0 only when the failure tab is the
				// hidden one, otherwise it follows the failure tab; with one tab it stays at 0.
				if (visibleTabCount == 2)
				{
					toIndex = failedEmpty ? 0 : 1;
				} else if (visibleTabCount == 3)
				{
					toIndex = 1;
				}
				break;
			// 成功
			case 344:
				// Success is always the rightmost visible slot, 1 of two or 2 of three; with three
				// 360 px slots it lands at 720 px.
				if (visibleTabCount == 2)
				{
					toIndex = 1;
				} else if (visibleTabCount == 3)
				{
					toIndex = 2;
				}
				break;
		}
		
		// 直接设置图标左边坐标
		Animation animation = new TranslateAnimation(toIndex * distance, toIndex * distance, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		bottomLine.startAnimation(animation);
	}
	
	/**
	 * 邀请列表的号码格式为 001;002;003
	 * @param nums 以";"分隔的号码
	 */
	private void buildRecipients(String nums)
	{
		try
		{
			if (nums == null || TextUtils.isEmpty(nums))
				return;
			
			// Example with "001;002;x": "001" and "002" start with "00" and become rows, each
			// formatted and followed by "(name)" when nameMap holds a non-empty entry for it; "x"
			// is dropped.
			String[] numbers = nums.split(";");
			int len = numbers.length;
			StringBuilder numberName = null;
			for (int i = 0; i < len; i++)
			{
				numberName = new StringBuilder();
				if (!TextUtils.isEmpty(numbers[i]) && numbers[i].startsWith("00"))
				{
					String name = "";
					
					// 如果map 中找不到数据, 名字不显示
					if (nameMap != null && !TextUtils.isEmpty(nameMap.get(numbers[i])))
						name = "(" + nameMap.get(numbers[i]) + ")";
					
					numberName.append(PhoneNumberParser.formatDisplayNumber(numbers[i])).append(name);
					// Only numbers that pass the filter reach inviteMap; when contactExtras has no
					// entry the stored value is null, and it still goes to toSmsNumber below.
					inviteMap.put(numbers[i], contactExtras.get(numbers[i]));
					inviteNumbers.add(numberName.toString());
				}
			}

			if (inviteMap.size() > 0)
			{
				// HashMap iteration order is unspecified, so recipients need not follow the input
				// order; every number is followed by ";", which leaves a trailing separator that
				// sendSms removes.
				numberName = new StringBuilder();
				Iterator iterator = inviteMap.entrySet().iterator();
				Map.Entry<String, String> entry = null;
				while (iterator.hasNext())
				{
					entry = (Map.Entry<String, String>) iterator.next();
					numberName.append(PhoneNumberParser.toSmsNumber(entry.getValue())).append(";");
				}
				recipients = numberName.toString();
			}
		} catch (Exception e)
		{
		}
	}
	
	/**
	 * 发送邀请短信
	 */
	final void sendSms(String recipients)
	{
		// Removes the one trailing separator added by buildRecipients; on API level 10 and lower
		// the remaining separators become commas.
		if (recipients.endsWith(";"))
			recipients = recipients.substring(0, recipients.length() - 1);
		
		Uri uri = Uri.parse("smsto:"+ ((android.os.Build.VERSION.SDK_INT <= 10) ? recipients.replace(";", ",") : recipients));
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", smsBody);
		intent.putExtra("exit_on_sent", true);
		
		// The SMS screen is started only when canHandleIntent returns true, otherwise nothing
		// happens; its result returns under request code 2015.
		if (QuavovoApplication.canHandleIntent(intent))
			startActivityForResult(intent, 2015);
	}
}
