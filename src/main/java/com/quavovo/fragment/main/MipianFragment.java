/*
 * Drives the home screen that shows cards grouped into folders: it hosts a ContactListFragment
 * child, keeps the action bar title, menu items and popups in step with the selected group, and
 * turns EventBus events and task results into list reloads. Task replies arrive in setData, which
 * fills cardList, picks currentGroup in sortAndSelectGroup and then, through loadFolder, asks for
 * that group's cards and hands them to the child. A camera flow runs as a loop: startCamera sets
 * photoAction and photoPath, the camera result is scaled, saved and stored by addPhoto, and
 * openPhotoResult opens a result screen. The result codes of that screen can start the camera
 * again. photoPath, photoList, sourceType and photoAction are saved with the instance state so the
 * loop survives recreation.
 */
package com.quavovo.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SearchActivity;
import com.quavovo.activity.SelectCellNumberCodeActivity;
import com.quavovo.activity.TakedPhotoSuccActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.CardSortDialog;
import com.quavovo.dialog.ConfirmDialog;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.ActorTextEvent;
import com.quavovo.event.payload.ChangeEvent;
import com.quavovo.event.payload.ErrorCodeEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ListEvent;
import com.quavovo.event.payload.Phase;
import com.quavovo.event.payload.RecordEvent;
import com.quavovo.event.payload.Scope;
import com.quavovo.event.payload.ScopedPhaseEvent;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.fragment.contacts.ContactListFragment;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.RequestOptions;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.FoldPopup;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * 主页层板控制类
 */
public class MipianFragment extends BaseFragment implements TaskDataCallback
{
	/**
	 * Selected group. It is set by a RecordEvent or by sortAndSelectGroup, and read by the title,
	 * the group popup, loadFolder and the more menu.
	 */
	RequestOptions currentGroup;
	private MorePopupWindow moreMenu;// 更多
	ContactListFragment contentFragment;
	private ActionBar actionBar;
	private TextView titleView;
	private MenuItem moreItem;
	private View moreView;
	FoldPopup groupPopup;

	/**
	 * Created once by registerRefreshReceiver and unregistered in onDestroy.
	 */
	private HomeDataReceiver refreshReceiver;
	AlertDialog dialog;
	// 用于批量操作的名片数据缓冲
	List<CardDetail> selectedCards;
	private MoreButtonView modifyItem;
	private MoreButtonView sendLogItem;
	private MoreButtonView sortItem;

	private FragmentManager fragmentManager = null;
	/**
	 * Scope that switched the child's refresh state off at START; handleTaskEvent restores the
	 * state only when no scope is pending or the same scope ends.
	 */
	private Scope pendingOp;
	/**
	 * Set by requestCardList and cleared by saveMobile; sortAndSelectGroup calls loadFolder only
	 * while this is true.
	 */
	private boolean needReload = true;

	/**
	 * Group list from task 6001, sorted in place by cardComparator before a group is picked.
	 */
	private ArrayList<RequestOptions> cardList;

	/**
	 * Records which row layout showItemDialog built for dialog 313, so handleMobileChoice knows
	 * what position 0 means.
	 */
	private boolean mobileEmpty = true;

	// 拍照类
	private String photoPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A fresh instance starts with this field null, so both branches end with the child
		// fragment manager, which initContentFragment needs in onCreateView.
		if (savedInstanceState != null)
		{
			if (fragmentManager == null)
			{
				fragmentManager = getChildFragmentManager();
			}
		} else
		{
			fragmentManager = getChildFragmentManager();
		}
		// Without this, onCreateOptionsMenu is never called and the search, camera and more items
		// do not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_mipian, container, false);
		// Runs after onCreate has set fragmentManager, which the transaction depends on.
		initContentFragment();
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		initViews();
		registerRefreshReceiver();
		// Starts the group list request; its payload comes back through setData.
		requestCardList();

		// 检查是否有消息
		ActorTextEvent e = EventBus.getDefault().getStickyEvent(ActorTextEvent.class);
		// Sticky events posted before this view existed are replayed here; each handler removes
		// its sticky event so it is not handled twice.
		if (e != null)
		{
			handleRefreshEvent(e);
		}
		ScopedPhaseEvent s = EventBus.getDefault().getStickyEvent(ScopedPhaseEvent.class);
		if (s != null)
		{
			handleTaskEvent(s);
		}

		// Restores the camera-flow state under the same keys that onSaveInstanceState wrote, so a
		// pending camera result or result-screen reply still finds its path and list.
		if (savedInstanceState != null)
		{
			photoPath = savedInstanceState.getString("param");
			photoList = (ArrayList<AlbumInfo>) savedInstanceState.getSerializable("list");
			sourceType = savedInstanceState.getInt(ExtendedParamKeys.source);
			photoAction = savedInstanceState.getInt(ExtendedParamKeys.photoAction);
		}

		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 隐藏和显示状态变更
	 */
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// When the fragment is shown again, a new custom title view is built and refilled from
		// currentGroup.
		if (!hidden)
		{
			initActionBar();
			updateTitle();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The host activity must be an ActionBarActivity, or this cast throws ClassCastException.
		actionBar = ((android.support.v7.app.ActionBarActivity) getActivity()).getSupportActionBar();
		initActionBar();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("param", photoPath);
		outState.putSerializable("list", photoList);
		outState.putInt(ExtendedParamKeys.source, sourceType);
		outState.putInt(ExtendedParamKeys.photoAction, photoAction);
	}

	/**
	 * Replaces the built-in title with a custom view; actionBar must already be set by
	 * onActivityCreated.
	 */
	private void initActionBar()
	{
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		initTitleView();
	}

	/**
	 * Each call inflates a new TextView. Tag 328 is the value clickListener receives when the
	 * title is tapped.
	 */
	private void initTitleView()
	{
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_title, null);
		titleView = (TextView) v;
		titleView.setBackgroundResource(R.drawable.abc_modelist_bg);
		titleView.setTag(328);
		titleView.setOnClickListener(clickListener);
		actionBar.setCustomView(titleView);
	}

	/**
	 * For the "all_contacts" group only getUrl is shown; any other group gets its getRetryCount in
	 * parentheses, so url "Work" with count 5 shows "Work(5)". With no group selected the title is
	 * left unchanged.
	 */
	private void updateTitle()
	{
		if (null != currentGroup)
		{
			String groupName = currentGroup.getName();
			if ("all_contacts".equals(groupName))
			{
				titleView.setText(currentGroup.getUrl());
			} else
			{
				titleView.setText(currentGroup.getUrl() + "(" + currentGroup.getRetryCount() + ")");
			}
		}
	}	

	/**
	 * The null check keeps a second onViewCreated from registering the receiver twice.
	 */
	private void registerRefreshReceiver()
	{
		// 广播接收处理
		if (refreshReceiver == null)
		{
			refreshReceiver = new HomeDataReceiver(this);
			IntentFilter intFilter = new IntentFilter();
			intFilter.addAction("com.quavovo.mipian");
			intFilter.addAction("com.quavovo.refreshlogo");
			intFilter.addAction("quavovo_card_type_change");
			intFilter.addAction("com.quavovo.mipian.phone.refresh");
			intFilter.addAction("new_friend_contacts");
			// Registered on the activity, so onDestroy must unregister it from the same activity.
			getActivity().registerReceiver(refreshReceiver, intFilter);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// 销毁自定义广播
		if (null != refreshReceiver)
		{
			// getActivity() must still be non-null here; the field is cleared so the receiver is
			// not unregistered a second time.
			getActivity().unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onClick(View v)
	{
	}

	protected void initViews()
	{
	}

	/**
	 * Looks up the child by tag "319" so a restored child is reused rather than duplicated;
	 * commitAllowingStateLoss avoids an exception when the state is already saved.
	 */
	protected void initContentFragment()
	{
		FragmentTransaction ft = fragmentManager.beginTransaction();
		contentFragment = (ContactListFragment) fragmentManager.findFragmentByTag("319");
		if (contentFragment == null)
		{
			contentFragment = new ContactListFragment();
			ft.add(R.id.fragment_content, contentFragment, "319");
		} else
		{
			ft.show(contentFragment);
		}
		ft.commitAllowingStateLoss();
	}

	protected void dismissGroupPopup()
	{
		if (groupPopup != null && groupPopup.isShowing())
		{
			groupPopup.dismiss();
		}
	}

	/**
	 * The popup is built lazily and reused. Each show reloads it with the current cardList and
	 * selection and anchors it under the title.
	 */
	protected void showGroupPopup()
	{
		if (groupPopup == null)
		{
			groupPopup = new FoldPopup(getActivity());
		}

		groupPopup.setContacts(cardList);
		groupPopup.setSelectedContact(currentGroup);
		groupPopup.showAsDropDown(titleView);
	}

	protected void showImportDialog()
	{
		CardSortDialog dialog = new CardSortDialog();
		dialog.show(getFragmentManager(), null);
	}

	/**
	 * Routes by event type. RecordEvent switches the group, ListEvent asks to confirm a delete,
	 * ErrorCodeEvent makes the child reapply its cards, and ChangeEvent refetches the group list.
	 * ActionEvent and ActorTextEvent are acted on only when their actor is OTHER.
	 */
	@Override
	public void onEventMainThread(Event event)
	{
		super.onEventMainThread(event);
		if (event instanceof RecordEvent)
		{// 切换分组
			currentGroup = ((RecordEvent) event).options;
			loadFolder();
		} else if (event instanceof ListEvent)
		{// 删除名片确认
			@SuppressWarnings("unchecked")
			List<CardDetail> cardList = ((ListEvent) event).items;
			confirmDelete(cardList);
		} else if (event instanceof ErrorCodeEvent)
		{
			contentFragment.applyCards();
		} else if (event instanceof ActionEvent)
		{
			ActionEvent actionEvent = (ActionEvent) event;
			if (Actor.OTHER.equals(actionEvent.actor))
			{
				handleCardChangeEvent(actionEvent);
			}
		} else if (event instanceof ScopedPhaseEvent)
		{
			handleTaskEvent((ScopedPhaseEvent) event);
		} else if (event instanceof ActorTextEvent)
		{
			ActorTextEvent textEvent = (ActorTextEvent) event;
			if (Actor.OTHER.equals(textEvent.actor))
			{
				handleRefreshEvent(textEvent);
			}
		} else if (event instanceof ChangeEvent)
		{
			requestCardList();
		}
	}

	/**
	 * 处理耗时任务事件
	 */
	private void handleTaskEvent(ScopedPhaseEvent event)
	{
		// START switches the child's refresh state from 1 to 0 and remembers the scope. END or
		// CANCEL switches it back to 1 only for that scope or when none is pending. A START for
		// scope A followed by an END for scope B leaves the state at 0 until A ends.
		Scope scope = event.scope;
		Phase phase = event.phase;
		switch (phase)
		{
		case START:
		{
			if (contentFragment.getRefreshState() == 1)
			{
				pendingOp = scope;
				contentFragment.setRefreshState(0);
			}
		}
			break;
		case END:
		case CANCEL:
		{
			if (contentFragment.getRefreshState() == 0)
			{
				if (pendingOp == null || (pendingOp != null && pendingOp.equals(scope)))
				{
					contentFragment.setRefreshState(1);
					// Style 2 goes through switchCardStyle, which stores style 1 and then runs the
					// same default task that style 1 runs directly.
					int currentStyleId = DataHelper.getCurrentAccount().getStyleId();
					if (2 == currentStyleId)
					{
						switchCardStyle();
					} else if (1 == currentStyleId)
					{
						TaskDispatcher.runDefaultTaskI(this);
					}

				}
			}
		}
			break;
		}
		// Removed on every path so the sticky replay in onViewCreated does not process it again.
		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * 处理刷新事件
	 */
	private void handleRefreshEvent(ActorTextEvent event)
	{
		if (Actor.OTHER.equals(event.actor))
		{
			// 重新拉取最新名片列表
			requestCardList();
		}
		EventBus.getDefault().removeStickyEvent(event);
	}

	/**
	 * 处理刷新事件
	 */
	private void handleCardChangeEvent(ActionEvent event)
	{
		// ADD, MODIFY and DELETE all refetch the group list; any other kind does nothing.
		ChangeKind kind = event.kind;
		switch (kind)
		{
		case ADD:
		case MODIFY:
		{
			requestCardList();
		}
			break;
		case DELETE:
		{
			requestCardList();
		}
			break;
		}
	}

	/**
	 * Keeps the cards in selectedCards for the OK listener. The title is delete_card_hint_num
	 * formatted with the count, e.g. 3 for three cards. A null list throws at size().
	 */
	public void confirmDelete(List<CardDetail> cards)
	{
		selectedCards = cards;
		int count = selectedCards.size();
		String title = String.format(getResources().getString(R.string.delete_card_hint_num), count);
		ConfirmDialog dialog = ConfirmDialog.newInstance(title);
		dialog.setOkListener(new ActionClickListener(this));
		dialog.show(getActivity().getSupportFragmentManager(), null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The order of these calls sets the order of the items in the action bar.
		addSearchItem(menu);
		addCameraItem(menu);
		addMoreItem(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void addSearchItem(Menu menu)
	{
		// Item ids are 1 for search, 3 for camera and 2 for more. Their action views send clicks
		// to clickListener with tags 122, 292 and 123, so only id 1 is also matched in
		// onOptionsItemSelected.
		MenuItem search = menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.search));
		View v = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		v.setBackgroundResource(R.drawable.actionbar_menu_selector);
		v.setMinimumHeight(QuavovoApplication.actionbarHeight);
		v.setMinimumWidth(QuavovoApplication.actionbarWidth);
		icon.setImageResource(R.drawable.actionbar_ic_search);
		v.setTag(122);
		v.setOnClickListener(clickListener);
		MenuItemCompat.setActionView(search, v);
		MenuItemCompat.setShowAsAction(search, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	private void addCameraItem(Menu menu)
	{
		MenuItem cameraItem = menu.add(Menu.NONE, 3, Menu.NONE, getString(R.string.camera));
		View v = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView icon = (ImageView) v.findViewById(R.id.icon);
		v.setBackgroundResource(R.drawable.actionbar_menu_selector);
		v.setMinimumHeight(QuavovoApplication.actionbarHeight);
		v.setMinimumWidth(QuavovoApplication.actionbarWidth);
		icon.setImageResource(R.drawable.actionbar_ic_camera);
		v.setTag(292);
		v.setOnClickListener(clickListener);
		MenuItemCompat.setActionView(cameraItem, v);
		MenuItemCompat.setShowAsAction(cameraItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	private void addMoreItem(Menu menu)
	{
		// Kept in fields: handleKeyDown checks moreItem's visibility, and showMoreMenu anchors its
		// popup to moreView.
		moreItem = menu.add(Menu.NONE, 2, Menu.NONE, getString(R.string.more));
		moreView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView icon = (ImageView) moreView.findViewById(R.id.icon);
		moreView.setBackgroundResource(R.drawable.actionbar_menu_selector);
		moreView.setMinimumHeight(QuavovoApplication.actionbarHeight);
		moreView.setMinimumWidth(QuavovoApplication.actionbarWidth);
		icon.setImageResource(R.drawable.actionbar_ic_more);
		moreView.setTag(123);
		moreView.setOnClickListener(clickListener);
		MenuItemCompat.setActionView(moreItem, moreView);
		MenuItemCompat.setShowAsAction(moreItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only search is handled here; every item is still passed on to super.
		switch (item.getItemId())
		{
		case 1:
		{// 搜索
			startActivity(new Intent(getActivity(), SearchActivity.class));
		}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Snapshots the child's selection and saves the account with style 1 before running the
	 * default task.
	 */
	public void switchCardStyle()
	{
		selectedCards = contentFragment.getSelectedCards();
		CardStyle card = DataHelper.getCurrentAccount();
		card.setStyleId(1);
		QuavovoApplication.getDataHelper().saveAccount(card);
		TaskDispatcher.runDefaultTaskI(this);
	}

	/**
	 * 显示选项对话框
	 */
	@SuppressWarnings("deprecation")
	public void showItemDialog(int dialogId)
	{
		// Only one dialog is open at a time. Id 292 lists three photo choices handled by
		// PopupMenuItemClickListener, and id 313 lists number options for the clicked card. Any
		// other id shows the shared layout as inflated, with no title.
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
		AlertDialog.Builder builder = new CustomAlertBuilder(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null, false);
		final TextView tv = (TextView) v.findViewById(R.id.message_tv);
		final ListView listView = (ListView) v.findViewById(R.id.common_listview);
		switch (dialogId)
		{
		case 292:
		{
			tv.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			builder.setTitle(R.string.pop_photo);
			String[] lists = new String[]
			{ getString(R.string.scan), getString(R.string.photo_other), getString(R.string.photo_self) };
			ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_simple_item, lists);
			listView.setAdapter(optionAdapter);
			listView.setOnItemClickListener(new PopupMenuItemClickListener(this));
		}
			break;
		case 313:
		{
			CardDetail card = contentFragment.getClickedCard();
			if (null != card)
			{
				String alias = card.getSortKey();
				// The title prefers getSortKey and falls back to getShareUrl when the key is
				// empty.
				if (TextUtils.isEmpty(alias))
				{
					builder.setTitle(card.getShareUrl());
				} else
				{
					builder.setTitle(alias);
				}
				tv.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				List<String> lists = new ArrayList<String>();
				// An empty full name gives one row, flag_phone. Otherwise there are two rows,
				// flag_mbno and num_code. mobileEmpty records which layout was built.
				if (TextUtils.isEmpty(card.getFullName()))
				{
					mobileEmpty = true;
					String mobile = getString(R.string.flag_phone);
					lists.add(mobile);
					ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_simple_item, lists);
					listView.setAdapter(optionAdapter);
					listView.setOnItemClickListener(new TypeSelectClickListener(this, card));
				} else
				{
					mobileEmpty = false;
					String mobile = getString(R.string.flag_mbno);
					String fullName = getString(R.string.num_code);
					lists.add(mobile);
					lists.add(fullName);
					ArrayAdapter<String> optionAdapter = new ArrayAdapter<String>(getActivity(), R.layout.view_simple_item, lists);
					listView.setAdapter(optionAdapter);
					listView.setOnItemClickListener(new TypeSelectItemClickListener(this, card));
				}
			}
		}
			break;
		}
		dialog = builder.create();
		// The zero padding lets the custom layout fill the dialog.
		dialog.setView(v, 0, 0, 0, 0);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result carrying a ParamKeys.data list replaces photoList, whatever the request code.
		if (data != null)
		{
			ArrayList<AlbumInfo> list = (ArrayList<AlbumInfo>) data.getSerializableExtra(ParamKeys.data);
			if (list != null)
			{
				photoList.clear();
				photoList = (ArrayList<AlbumInfo>) data.getSerializableExtra(ParamKeys.data);
			}
		}
		switch (requestCode)
		{
		// Reply from openCellNumberSelect: a non-empty "mobile" extra becomes the clicked card's
		// name.
		case 319:
		{
			if (resultCode == Activity.RESULT_OK && data != null)
			{
				String fullMobile = data.getStringExtra("mobile");
				if (!TextUtils.isEmpty(fullMobile))
				{
					contentFragment.setClickedCardName(fullMobile);
				}
			}
		}
			break;
		// Camera reply. The photo is read from photoPath with the 1280 and 782 limits, saved under
		// a random number name such as "48213.jpg", stored by addPhoto, and the result screen is
		// then opened.
		case 342:
		{
			// 拍摄照片
			if (!TextUtils.isEmpty(photoPath))
			{
				Bitmap orig = ThumbnailLoader.loadScaledBitmap(photoPath, 1280, 782);
				if (null != orig)
				{
					File cameraFile;
					int randomId = (int) (Math.random() * 1000000);
					cameraFile = saveBitmap(orig, randomId + ".jpg");
					addPhoto(cameraFile);
					openPhotoResult();
					orig.recycle();
				}
			}
		}
			break;

		// Reply from the result screen. 1001 only sets the create action. 1002 to 1005 restart the
		// camera for create, back, front and back extra, in that order.
		case 851:
		{
			switch (resultCode)
			{
			case 1001:
			{
				photoAction = actionCreate;
			}
				break;
			case 1002:
			{
				startCamera(actionCreate);
			}
				break;
			case 1003:
			{
				startCamera(actionBack);
			}
				break;
			case 1004:
			{
				startCamera(actionFront);
			}
				break;
			case 1005:
			{
				startCamera(actionBackExtra);
			}
				break;
			}
		}
			break;
		// Any other request code is passed to the child, which started it.
		default:
		{
			contentFragment.onActivityResult(requestCode, resultCode, data);
		}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 拍照
	 */
	protected void startCamera(int action)
	{
		// photoAction is set before launching so addPhoto knows which slot the result fills. The
		// file is created first and passed as EXTRA_OUTPUT so the camera writes to photoPath.
		// Without storage, only a toast is shown and the state is unchanged.
		if (FileUtils.isSdcardAvailable())
		{
			photoAction = action;
			Intent takePictureFromCameraIntent = new Intent();
			takePictureFromCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
			photoPath = StoragePaths.dcimDir + "IMG_" + System.currentTimeMillis() + ".jpg";
			takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.createFile(photoPath)));
			startActivityForResult(takePictureFromCameraIntent, 342);
		} else
		{
			Toast cToast = CustomToast.makeCustomTextResource(getActivity(), R.string.sdcard_err, Toast.LENGTH_LONG);
			cToast.show();
		}
	}

	protected void handleMobileChoice(CardDetail card, int position)
	{
		// Position 0 opens number selection when the one-row layout was shown; in the two-row
		// layout it clears the clicked card's name. Position 1 exists only in the two-row layout
		// and always opens selection.
		switch (position)
		{
		case 0:
		{
			if (mobileEmpty)
			{
				openCellNumberSelect(card);
			} else
			{
				contentFragment.setClickedCardName("");
			}
		}
			break;
		case 1:
		{
			openCellNumberSelect(card);
		}
			break;
		}
	}

	private void openCellNumberSelect(CardDetail card)
	{
		// Passes the card's share URL as "mobile" with type 0; the reply returns under request
		// 319.
		Intent intent = new Intent(getActivity(), SelectCellNumberCodeActivity.class);
		intent.putExtra("mobile", card.getShareUrl());
		intent.putExtra("type", 0);
		startActivityForResult(intent, 319);
	}

	/**
	 * 保存手机号名
	 */
	void saveMobile(String fullMobile)
	{
		// Saves, filters the child's cards and clears needReload, so the next sortAndSelectGroup
		// updates currentGroup without calling loadFolder.
		DataHelper.saveMobile(fullMobile);
		contentFragment.filterCards(fullMobile);
		needReload = false;
		// 更新分组
		updateTitle();
	}

	final void requestCardList()
	{
		// Marks that the next sortAndSelectGroup must reload the selected group's cards.
		TaskDispatcher.runIntPairRequestWithBar(this, 3, 0);
		needReload = true;
	}

	protected void loadFolder()
	{
		// Does nothing without a group. The title is only touched while visible, and the group's
		// cards are then requested.
		if (currentGroup != null)
		{
			contentFragment.setFolder(currentGroup);// 切换分组
			if (!isHidden())
			{
				updateTitle();
			}
			TaskDispatcher.runGroupRequestWithBar(this, currentGroup);
		}
	}

	@Override
	public void setData(int taskCode, TaskData data)
	{
		// Return codes 0 and -80000 both count as success; any other code goes to super. Task 1060
		// refetches groups and toasts, 6001 stores the groups, and 6002 hands cards to the child.
		int returnCode = data.getReturnCode();
		if (returnCode == 0 || returnCode == -80000)
		{
			switch (taskCode)
			{
			case 1060:
			{
				// 重新列表
				requestCardList();
				((BaseActivity) getActivity()).toast(R.string.delete_card_succ);
			}
				break;
			case 6001:
			{
				cardList = (ArrayList<RequestOptions>) data.getPayload();
				sortAndSelectGroup();
			}
				break;
			case 6002:
			{
				List<CardDetail> cards = (List<CardDetail>) data.getPayload();
				contentFragment.setCards(cards);
			}
				break;
			}
		} else
		{
			super.setData(taskCode, data);
		}
	}

	private void sortAndSelectGroup()
	{
		// A null or empty list leaves currentGroup unchanged.
		if (cardList != null && cardList.size() > 0)
		{
			Collections.sort(cardList, cardComparator);

			// 更新分组选择
			int selectIndex = 0;
			int dataSize = cardList.size();
			// Keeps the previous selection by name after sorting. If "Work" now sits at index 2,
			// index 2 is chosen; if it is gone, index 0 is chosen.
			if (currentGroup != null && null != currentGroup.getName() && !TextUtils.isEmpty(currentGroup.getName()))
			{
				String name = currentGroup.getName();
				for (int i = 0; i < dataSize; i++)
				{
					if (TextUtils.equals(name, cardList.get(i).getName()))
					{
						selectIndex = i;
						break;
					}
				}
			}
			currentGroup = cardList.get(selectIndex);
			if (needReload)
			{
				loadFolder();
			}
		}
	}

	/**
	 * Orders cardList in sortAndSelectGroup.
	 */
	Comparator<RequestOptions> cardComparator = new CardOrderComparator(this);

	private void buildMoreMenuItems()
	{
		// The menu is cleared and rebuilt on each show so the sort item follows the current group.
		moreMenu.clearItems();

		// 修改
		modifyItem = new MoreButtonView(getActivity());
		modifyItem.setTitle(R.string.modify);
		modifyItem.setTag(3002);
		modifyItem.setOnClickListener(clickListener);
		moreMenu.addItemView(modifyItem);

		// 发送日志
		sendLogItem = new MoreButtonView(getActivity());
		sendLogItem.setIcon(R.drawable.mipian_ic_exch_log);
		sendLogItem.setTitle(R.string.send_log);
		sendLogItem.setTag(3006);
		sendLogItem.setOnClickListener(clickListener);
		moreMenu.addItemView(sendLogItem);
		// 排序
		if (currentGroup == null || (currentGroup != null && !"all_contacts".equals(currentGroup.getName())))
		{
			sortItem = new MoreButtonView(getActivity());
			sortItem.setIcon(R.drawable.mipian_ic_resort);
			sortItem.setTitle(R.string.card_sort);
			sortItem.setTag(3005);
			sortItem.setOnClickListener(clickListener);
			moreMenu.addItemView(sortItem);
		}

		// 文件夹编辑
		MoreButtonView editItem = new MoreButtonView(getActivity());
		editItem.setIcon(R.drawable.mipian_ic_edit_folder);
		editItem.setTitle(R.string.fold_edit);
		// The tag is what clickListener receives for each entry, as for every item built here.
		editItem.setTag(515);
		editItem.setOnClickListener(clickListener);
		moreMenu.addItemView(editItem);
		// 制作名片
		MoreButtonView createItem = new MoreButtonView(getActivity());
		createItem.setIcon(R.drawable.more_ic_add);
		createItem.setTitle(R.string.t_makeotherscard);
		createItem.setTag(336);
		createItem.setOnClickListener(clickListener);
		moreMenu.addItemView(createItem);
		// 群发
		MoreButtonView groupItem = new MoreButtonView(getActivity());
		groupItem.setIcon(R.drawable.main_tab_group_normal);
		groupItem.setTitle(R.string.group);
		groupItem.setTag(166);
		groupItem.setOnClickListener(clickListener);
		moreMenu.addItemView(groupItem);
	}

	protected void showMoreMenu()
	{
		// Built on first use and reused afterwards.
		if (null == moreMenu)
		{
			moreMenu = new MorePopupWindow(getActivity());
		}
		buildMoreMenuItems();
		moreMenu.showAsDropDown(moreView);
	}

	/**
	 * 取消三圆点menu
	 */
	public void dismissMoreMenu()
	{
		if (null == moreMenu)
		{
			return;
		}
		if (moreMenu.isShowing())
		{
			moreMenu.dismiss();
		}
	}

	public boolean isSelectionMode()
	{
		return contentFragment != null ? contentFragment.isActionModeActive() : false;
	}

	/**
	 * 名片列表徽标：有新名片时显示列表的提示图标
	 */
	public void updateBadge(int badgeNumber)
	{
		if (contentFragment != null)
		{
			contentFragment.setTipsVisibility(badgeNumber);
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed by the child only in action mode or with a selection.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (contentFragment != null && (contentFragment.isActionModeActive() || contentFragment.hasSelection()))
			{
				return contentFragment.handleKeyBack(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// Menu toggles the more popup, but only outside action mode and while the more item is
			// visible. In all other cases it returns false so the host handles the key.
			if (contentFragment != null && !contentFragment.isActionModeActive())
			{
				if (moreItem != null && moreItem.isVisible())
				{
					if (moreMenu != null && moreMenu.isShowing())
					{
						dismissMoreMenu();
					} else
					{
						showMoreMenu();
					}

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 设置编辑模式
	 */
	public void setSortMode(int whichButtonClicked)
	{
		// Calls the same child method as updateBadge, passing the button value through.
		if (contentFragment != null)
		{
			contentFragment.setTipsVisibility(whichButtonClicked);
		}
	}

	// 照片相关
	ArrayList<AlbumInfo> photoList = new ArrayList<AlbumInfo>();
	/**
	 * Target for the longer side in scaleBitmap.
	 */
	private final float designWidth = 1280;
	private final float designHeight = 782;

	/**
	 * Which slot addPhoto fills next: 0 adds a new entry, 1 sets the last entry's author, and 10
	 * or 11 set its cover.
	 */
	int photoAction = 0;
	private final int actionCreate = 0;
	private final int actionFront = 1;
	private final int actionBack = 10;
	private final int actionBackExtra = 11;
	int listMode = 1;
	/**
	 * Saved with the instance state and written into each photo that addPhoto stores.
	 */
	int sourceType;

	/**
	 * Shared by the title, the action views and the more-menu items, which are told apart by their
	 * tags.
	 */
	View.OnClickListener clickListener = new HomeMenuClickListener(this);

	private File saveBitmap(Bitmap bmp, String filename)
	{
		// The scaled copy is written to cardImageDir under the given name, and both bitmaps are
		// then recycled.
		Bitmap scaled = scaleBitmap(bmp);

		// save and return file
		File f = FileUtils.saveBitmapToFile(scaled, StoragePaths.cardImageDir + filename, 80);
		if (null != bmp)
		{
			bmp.recycle();
		}
		if (scaled != null)
		{
			scaled.recycle();
		}
		return f;
	}

	public Bitmap scaleBitmap(Bitmap bmp)
	{
		// Get the dimensions.
		float width = bmp.getWidth();
		float height = bmp.getHeight();

		// Create a matrix for the manipulation.
		Matrix matrix = new Matrix();

		// Scale the longer side to designWidth maintaining the aspect ratio.
		float scaleWidth = 1.0f;
		float scaleHeight = 1.0f;
		float scaleSize = 1.0f;
		// The longer side is scaled to 1280 and the aspect ratio kept. 4000x3000 uses factor 0.32
		// and gives 1280x960; 3000x4000 gives 960x1280. Smaller images are enlarged, so 640x480
		// doubles.
		if (width >= height)
		{
			scaleSize = designWidth / width;
		} else
		{
			// 竖图
			scaleSize = designWidth / height;
		}
		scaleWidth = scaleSize;
		scaleHeight = scaleSize;

		matrix.postScale(scaleWidth, scaleHeight);

		// Recreate the new Bitmap.
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, (int) (width), (int) (height), matrix, true);
		// The input is recycled only when createBitmap returned a new bitmap.
		if (bmp != bitmap)
		{
			if (null != bmp && !bmp.isRecycled())
			{
				bmp.recycle();
			}
		}
		return bitmap;
	}

	/**
	 * 添加拍照图
	 */
	protected void addPhoto(File photoFile)
	{
		String path = photoFile.getAbsolutePath();
		// Create appends a new entry with a random UUID link. Front overwrites the last entry's
		// author and kind, and back and back extra set its cover. With an empty photoList, the
		// non-create cases throw IndexOutOfBoundsException.
		switch (photoAction)
		{
		case actionCreate:
		{
			AlbumInfo photo = new AlbumInfo();
			photo.link = UUID.randomUUID().toString();
			photo.setSourceType(sourceType);
			photo.author = path;
			photoList.add(photo);
			break;
		}
		case actionFront:
		{
			photoList.get(photoList.size() - 1).author = path;
			photoList.get(photoList.size() - 1).kind = sourceType;
			break;
		}
		case actionBack:
		{
			photoList.get(photoList.size() - 1).cover = path;
			break;
		}
		case actionBackExtra:
		{
			photoList.get(photoList.size() - 1).cover = path;
			break;
		}
		}
	}

	/**
	 * 跳转到收到的结果
	 */
	protected void openPhotoResult()
	{
		// Sends the photo list, two account values and sourceType. Request 851 makes the screen's
		// result code choose the next camera step.
		Intent intent = new Intent(getActivity(), TakedPhotoSuccActivity.class);
		intent.putExtra(ParamKeys.data, photoList);
		CardStyle currentAccount = DataHelper.getCurrentAccount();
		String margin = currentAccount.getFontFamily();
		int styleId = currentAccount.getMargin();
		intent.putExtra(ParamKeys.userId, margin);
		intent.putExtra(ParamKeys.userNo, styleId);
		intent.putExtra(ParamKeys.source, sourceType);
		startActivityForResult(intent, 851);
	}
}
