package com.melmerix.selectphoto.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.SelectConfig;
import com.melmerix.selectphoto.SelectPhotoActivity;
import com.melmerix.selectphoto.StringRes;
import com.melmerix.selectphoto.adapter.PreviewPagerAdapter;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;
import com.melmerix.selectphoto.ui.CountBadgeView;
import com.melmerix.selectphoto.ui.ViewPagerFixed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over photoSet's images, with a select toggle, an original-size checkbox and a
 * send button. Selection state lives in the shared Image objects.
 */
public class PreviewFragment extends BaseFragment
        implements OnPageChangeListener
{

    private View menuSelectView;
    @Deprecated
    CheckBox originalCheckBox;
    private CountBadgeView countView;
    private FrameLayout sendLayout;
    private SelectPhotoActivity activity;
    private Context appContext;
    String toastMaxCountFormat;
    String originalSizeFormat;
    Album photoSet;
    private PreviewPagerAdapter pagerAdapter;
    private ViewPagerFixed viewPager;
    private Button sendButton;
    private android.support.v7.app.ActionBar actionBar;
    ImageView selectIcon;
    int currentPosition = 0;
    /**
     * Read once when the fragment is constructed, so later changes to SelectConfig.selectionMode
     * are not seen here.
     */
    int maxCount = SelectConfig.selectionMode;
    Handler handler = new ToastHandler(this);
    android.view.View.OnClickListener menuClickListener = new MenuItemClickListener(this);

    /**
     * Must run before the view is created, because initViews counts selections in photoSet. The
     * album is kept by reference, so selection changes reach the caller's Image objects.
     */
    public void setPhotoData(Album album, int i)
    {
        photoSet = album;
        currentPosition = i;
    }

    /**
     * Recounts on every call instead of caching, so the count stays right whichever listener
     * changed the flags.
     */
    public int countSelected()
    {
        int j = 0;
        for (int i = 0; i < photoSet.getImages().size(); i++)
        {
            if (photoSet.getImages().get(i).selected)
            {
                j++;
            }
        }

        return j;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        rootView = layoutinflater.inflate(LayoutRes.fragment_viewpager, viewgroup, false);
        // activity has to be set before initViews, which reads its action bar.
        activity = (SelectPhotoActivity) getActivity();
        appContext = getActivity().getApplicationContext();
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        if (activity != null)
        {
            toastMaxCountFormat = activity.getApplicationContext().getString(StringRes.toast_max_count);
            originalSizeFormat = activity.getApplicationContext().getString(StringRes.checkbox_original_size);
            pagerAdapter = new PreviewPagerAdapter(getActivity(), photoSet);
            viewPager.setAdapter(pagerAdapter);
        }
        // Needs pagerAdapter, which is only created when activity is non-null.
        bindListeners();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-syncs the title, select icon and checkbox to currentPosition each time s() runs.
        onPageSelected(currentPosition);
    }

    public void initViews()
    {
        viewPager = (ViewPagerFixed)rootView.findViewById(IdRes.view_pager);
        sendLayout = (FrameLayout)rootView.findViewById(IdRes.send_image_framelayout);
        sendButton = (Button)rootView.findViewById(IdRes.send_image_btn2);
        originalCheckBox = (CheckBox)rootView.findViewById(IdRes.original_image_checkbox);
        actionBar = activity.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Tag 10 is the case MenuItemClickListener handles. This call also sets the selectIcon
        // field.
        menuSelectView = createMenuItemView(10, DrawableRes.gou_normal, menuClickListener);
        int i = countSelected();
        countView = new CountBadgeView(getActivity().getApplicationContext());
        countView.setCount(i);
        // 60 px wide and -1 (MATCH_PARENT) high.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(60, -1);
        sendLayout.addView(countView, layoutparams);
        sendButton.setEnabled(true);
        sendButton.setTextColor(-1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuinflater)
    {
        bindMenuItem(menu.add(getString(StringRes.action_menu_select)), menuSelectView);
        super.onCreateOptionsMenu(menu, menuinflater);
    }

    public View createMenuItemView(int i, int j, android.view.View.OnClickListener onclicklistener)
    {
        View view = View.inflate(appContext, LayoutRes.actionbar_menu_item_view, null);
        selectIcon = (ImageView)view.findViewById(IdRes.icon);
        selectIcon.setImageResource(j);
        styleMenuItem(view, i, onclicklistener);
        return view;
    }

    public void bindMenuItem(MenuItem menuitem, View view)
    {
        MenuItemCompat.setActionView(menuitem, view);
        MenuItemCompat.setShowAsAction(menuitem, 2);
    }

    public void styleMenuItem(View view, int i, android.view.View.OnClickListener onclicklistener)
    {
        view.setBackgroundResource(DrawableRes.actionbar_menu_selector);
        view.setMinimumWidth(SelectPhotoActivity.actionbarWidth);
        view.setMinimumHeight(SelectPhotoActivity.actionbarHeight);
        view.setTag(Integer.valueOf(i));
        view.setOnClickListener(onclicklistener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag;
        switch (menuitem.getItemId())
        {
            case android.R.id.home:
            {
                PreviewFragment fragment = (PreviewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(getTag());
                if (fragment == null)
                {
                    flag = false;
                    break;
                }
                ((SelectPhotoActivity)getActivity()).removeFragment(fragment);
            }
            // after removing the fragment, the default handling still runs
            default:
                flag = super.onOptionsItemSelected(menuitem);
                break;
        }
        return flag;
    }

    public void bindListeners()
    {
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
        actionBar.setTitle((currentPosition + 1) + "/" + pagerAdapter.getCount());
        originalCheckBox.setOnCheckedChangeListener(new OriginalCheckListener(this));
        originalCheckBox.setOnClickListener(new CheckBoxClickListener(this));
        sendButton.setOnClickListener(new ConfirmSendClickListener(this));
    }

    public void refreshSelection()
    {
        pagerAdapter.notifyDataSetChanged();
        int i = countSelected();
        countView.setCount(i);
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        currentPosition = i;
        actionBar.setTitle((currentPosition + 1) + "/" + pagerAdapter.getCount());
        Image image = photoSet.getImages().get(i);
        if (image.selected)
        {
            selectIcon.setImageResource(DrawableRes.gou_selected);
        } else
        {
            selectIcon.setImageResource(DrawableRes.gou_normal);
        }
        // setChecked only notifies its listener when the state changes. If the box already matches
        // flagged, the text is updated here. Otherwise setChecked triggers OriginalCheckListener,
        // which updates it.
        if (originalCheckBox.isChecked() == image.flagged)
        {
            if (originalCheckBox.isChecked())
            {
                String s = getFileSizeText(image.getPath());
                originalCheckBox.setText(String.format(originalSizeFormat, new Object[] {
                        s
                }));
                originalCheckBox.setTextColor(-1);
            } else
            {
                originalCheckBox.setText(StringRes.checkbox_original);
                originalCheckBox.setTextColor(-7829368);
            }
        } else
        {
            originalCheckBox.setChecked(image.flagged);
        }
    }

    public List getSelectedPaths()
    {
        ArrayList arraylist = new ArrayList();
        List list = photoSet.getImages();
        for (int i = 0; i < list.size(); i++)
        {
            Image image = (Image)list.get(i);
            if (image.selected)
            {
                arraylist.add(image.getUri());
            }
        }

        // With nothing selected, the image on screen is sent alone. This needs a non-empty list
        // and a valid currentPosition.
        if (arraylist.size() == 0)
        {
            arraylist.add(((Image)list.get(currentPosition)).getUri());
        }
        return arraylist;
    }

    public String getFileSizeText(String s)
    {
        return formatSize((new File(s)).length());
    }

    /**
     * Rounds to two decimal places on a 1024 base. 1536 gives "1.5KB", 1300 gives "1.27KB" and
     * 2621440 gives "2.5MB". Below 1024 the raw byte count is used, e.g. "512B".
     */
    public String formatSize(long l)
    {
        String s;
        if (l < 1024L)
        {
            s = Long.toString(l) + "B";
        } else
        if (l < 0x100000L)
        {
            float f = (float)Math.round((float)l / 1024F * 100F) / 100F;
            s = Float.toString(f) + "KB";
        } else
        if (l < 0x40000000L)
        {
            float f1 = (float)Math.round((float)l / 1048576F * 100F) / 100F;
            s = Float.toString(f1) + "MB";
        } else
        {
            // The divisor is 2^30 as a float.
            float f2 = (float)Math.round((float)l / 1.07374182E+009F * 100F) / 100F;
            s = Float.toString(f2) + "GB";
        }
        return s;
    }

}
