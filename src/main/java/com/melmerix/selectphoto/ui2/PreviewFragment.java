/*
 * A full-screen pager that previews an album's images one at a time and lets the user select up to
 * maxCount of them, flag the current one as original, and send the result. setPhotoData must run
 * before the view is created, because initViews counts selections and onActivityCreated builds the
 * pager adapter from photoSet. The helper listener classes read and write its package-private
 * fields directly and call refreshSelection after changing a selection. onPageSelected keeps the
 * title, select icon and checkbox in step with currentPosition.
 */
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
    /**
     * Both format strings are loaded in onActivityCreated, so ToastHandler and
     * OriginalCheckListener need that to have run first.
     */
    String toastMaxCountFormat;
    String originalSizeFormat;
    Album photoSet;
    private PreviewPagerAdapter pagerAdapter;
    private ViewPagerFixed viewPager;
    private Button sendButton;
    private android.support.v7.app.ActionBar actionBar;
    /**
     * This is the icon inside the action-bar select view. createMenuItemView assigns it, so each
     * new call replaces it.
     */
    ImageView selectIcon;
    /**
     * This is the index into photoSet's images of the page on screen. setPhotoData and
     * onPageSelected set it.
     */
    int currentPosition = 0;
    /**
     * The limit is read from SelectConfig.selectionMode when the fragment is constructed.
     */
    int maxCount = SelectConfig.selectionMode;
    /**
     * Message 0 sent to this handler shows the max-count toast.
     */
    Handler handler = new ToastHandler(this);
    android.view.View.OnClickListener menuClickListener = new MenuItemClickListener(this);

    /**
     * Call this before onCreateView. position is also used as the first page shown.
     */
    public void setPhotoData(Album album, int position)
    {
        photoSet = album;
        currentPosition = position;
    }

    /**
     * Scans the whole album on each call, so photoSet must already be set.
     */
    public int countSelected()
    {
        int count = 0;
        for (int i = 0; i < photoSet.getImages().size(); i++)
        {
            if (photoSet.getImages().get(i).selected)
            {
                count++;
            }
        }

        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // rootView comes from BaseFragment, and initViews reads it.
        rootView = inflater.inflate(LayoutRes.fragment_viewpager, container, false);
        // activity must be set before initViews, which takes the support action bar from it.
        activity = (SelectPhotoActivity) getActivity();
        appContext = getActivity().getApplicationContext();
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (activity != null)
        {
            toastMaxCountFormat = activity.getApplicationContext().getString(StringRes.toast_max_count);
            originalSizeFormat = activity.getApplicationContext().getString(StringRes.checkbox_original_size);
            pagerAdapter = new PreviewPagerAdapter(getActivity(), photoSet);
            viewPager.setAdapter(pagerAdapter);
        }
        // bindListeners needs viewPager, pagerAdapter and actionBar, so it runs after the adapter
        // is attached.
        bindListeners();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-syncs the title, select icon and checkbox to currentPosition on every resume.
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
        // Tag 10 is the value MenuItemClickListener switches on. The icon starts out unselected,
        // and onPageSelected corrects it for the current image.
        menuSelectView = createMenuItemView(10, DrawableRes.gou_normal, menuClickListener);
        int count = countSelected();
        countView = new CountBadgeView(getActivity().getApplicationContext());
        countView.setCount(count);
        // The badge is 60 px wide, and -1 is MATCH_PARENT for its height.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(60, -1);
        sendLayout.addView(countView, layoutparams);
        sendButton.setEnabled(true);
        // -1 is opaque white.
        sendButton.setTextColor(-1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // The item shows the custom select view, so taps on it go to menuClickListener, not to
        // onOptionsItemSelected.
        bindMenuItem(menu.add(getString(StringRes.action_menu_select)), menuSelectView);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public View createMenuItemView(int tag, int iconResId, android.view.View.OnClickListener listener)
    {
        View view = View.inflate(appContext, LayoutRes.actionbar_menu_item_view, null);
        selectIcon = (ImageView)view.findViewById(IdRes.icon);
        selectIcon.setImageResource(iconResId);
        styleMenuItem(view, tag, listener);
        return view;
    }

    public void bindMenuItem(MenuItem item, View view)
    {
        MenuItemCompat.setActionView(item, view);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
        MenuItemCompat.setShowAsAction(item, 2);
    }

    public void styleMenuItem(View view, int tag, android.view.View.OnClickListener listener)
    {
        view.setBackgroundResource(DrawableRes.actionbar_menu_selector);
        // The minimum size comes from the activity's static action-bar dimensions.
        view.setMinimumWidth(SelectPhotoActivity.actionbarWidth);
        view.setMinimumHeight(SelectPhotoActivity.actionbarHeight);
        view.setTag(Integer.valueOf(tag));
        view.setOnClickListener(listener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // The fragment finds itself by its own tag. If nothing is registered under that
                // tag, the up press is reported as unhandled.
                PreviewFragment fragment = (PreviewFragment) getActivity().getSupportFragmentManager().findFragmentByTag(getTag());
                if (fragment == null)
                {
                    handled = false;
                    break;
                }
                ((SelectPhotoActivity)getActivity()).removeFragment(fragment);
            }
            // after removing the fragment, the default handling still runs
            default:
                // For the up case, the return value is whatever the superclass reports.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    public void bindListeners()
    {
        viewPager.setOnPageChangeListener(this);
        // The page listener is registered before the jump to currentPosition, so the jump is
        // reported to onPageSelected.
        viewPager.setCurrentItem(currentPosition);
        // The title is 1-based, so position 0 of 12 images shows "1/12".
        actionBar.setTitle((currentPosition + 1) + "/" + pagerAdapter.getCount());
        // The checked-change listener keeps flagged and the label in step. The click listener runs
        // only on user taps, so setChecked from onPageSelected does not touch selection.
        originalCheckBox.setOnCheckedChangeListener(new OriginalCheckListener(this));
        originalCheckBox.setOnClickListener(new CheckBoxClickListener(this));
        sendButton.setOnClickListener(new ConfirmSendClickListener(this));
    }

    public void refreshSelection()
    {
        // Redraws the pages and sets the badge to a fresh count.
        pagerAdapter.notifyDataSetChanged();
        countView.setCount(countSelected());
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        currentPosition = position;
        actionBar.setTitle((currentPosition + 1) + "/" + pagerAdapter.getCount());
        Image image = photoSet.getImages().get(position);
        if (image.selected)
        {
            selectIcon.setImageResource(DrawableRes.gou_selected);
        } else
        {
            selectIcon.setImageResource(DrawableRes.gou_normal);
        }
        // setChecked with an unchanged state does not notify the listener, so a matching checkbox
        // has its label refreshed here. A mismatch goes through setChecked, and
        // OriginalCheckListener updates flagged and the label.
        if (originalCheckBox.isChecked() == image.flagged)
        {
            if (originalCheckBox.isChecked())
            {
                // For example, a 512-byte file shows "512B" in the format.
                String sizeText = getFileSizeText(image.getPath());
                originalCheckBox.setText(String.format(originalSizeFormat, new Object[] {
                        sizeText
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

    /**
     * Collects getUri(), not getPath(), for each selected image, in album order.
     */
    public List getSelectedPaths()
    {
        ArrayList paths = new ArrayList();
        List images = photoSet.getImages();
        for (int i = 0; i < images.size(); i++)
        {
            Image image = (Image)images.get(i);
            if (image.selected)
            {
                paths.add(image.getUri());
            }
        }

        // With nothing selected, the image on screen is sent by itself.
        if (paths.size() == 0)
        {
            paths.add(((Image)images.get(currentPosition)).getUri());
        }
        return paths;
    }

    public String getFileSizeText(String path)
    {
        // File.length() returns 0 for a missing file, which shows as "0B".
        return formatSize((new File(path)).length());
    }

    /**
     * Picks the largest unit the size reaches and rounds to two decimals. For example, 1023 gives
     * "1023B", and 1536 / 1024 = 1.5 gives "1.5KB".
     */
    public String formatSize(long bytes)
    {
        String text;
        if (bytes < 1024L)
        {
            text = Long.toString(bytes) + "B";
        } else
        if (bytes < 0x100000L)
        {
            // Multiplying by 100, rounding and dividing by 100 keeps two decimals. Float.toString
            // prints at least one decimal, so 2048 bytes gives "2.0KB".
            float kilobytes = (float)Math.round((float)bytes / 1024F * 100F) / 100F;
            text = Float.toString(kilobytes) + "KB";
        } else
        if (bytes < 0x40000000L)
        {
            float megabytes = (float)Math.round((float)bytes / 1048576F * 100F) / 100F;
            text = Float.toString(megabytes) + "MB";
        } else
        {
            // The divisor is 2^30, written as a float literal.
            float gigabytes = (float)Math.round((float)bytes / 1.07374182E+009F * 100F) / 100F;
            text = Float.toString(gigabytes) + "GB";
        }
        return text;
    }

}
