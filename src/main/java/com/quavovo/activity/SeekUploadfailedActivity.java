/*
 * Displays a local image described by an AlbumInfo from the intent, with an action-bar checkbox
 * and a button tagged 310 that is routed to a separate click listener class. onCreate finds views,
 * wires the button, then reads extras. onResume chooses the author path when it is set, otherwise
 * the cover, and loads it only if that file exists. Both back and the home item end through
 * finishWithResult, which returns the info flag and mi_id to the caller.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AlbumInfo;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * 寻找/上传 失败界面
 *
 */
public class SeekUploadfailedActivity extends BaseActivity
{
    private android.support.v7.app.ActionBar actionBar;
    private CheckBox checkBox = null;
    private Button anotherSideButton = null;
    private PhotoView photoView = null;
    ProgressBar progressBar = null;

    /**
     * Seeds the checkbox state from the "info" extra, defaulting to false, and is returned to the
     * caller under the same key.
     */
    boolean info = false;
    AlbumInfo uploadData = null;
    /**
     * Taken from the "mi_id" extra, -1 when absent, and echoed back in the result.
     */
    private int miId = -1;

    private ImageLoader imageLoader = ImageLoader.getInstance();// 图片载入工具
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seekuploadfailed);
        initViews();
        initEvents();
        // initData runs last because it uses the action bar and the button found in initViews.
        initData();
    }

    @Override
    protected void initViews()
    {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        anotherSideButton = (Button) findViewById(R.id.another_side_btn);
        photoView = (PhotoView) findViewById(R.id.pv_image);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
    }

    @Override
    protected void initEvents()
    {
        anotherSideButton.setTag(Integer.valueOf(310));
        anotherSideButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initData()
    {
        info = getIntent().getBooleanExtra("info", false);
        if (getIntent().hasExtra("data"))
        {
            uploadData = (AlbumInfo) getIntent().getSerializableExtra("data");
        }
        if (getIntent().hasExtra("group_name"))
        {
            actionBar.setTitle(getIntent().getStringExtra("group_name"));
        }
        miId = getIntent().getIntExtra("mi_id", -1);
        if (uploadData != null)
        {
            // The button is shown only when both cover and author are non-empty; for example a
            // cover with an empty author hides it.
            if (TextUtils.isEmpty(uploadData.getCover())
                    || TextUtils.isEmpty(uploadData.getAuthor()))
            {
                anotherSideButton.setVisibility(View.GONE);
            }
            else
            {
                anotherSideButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置数据源
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the foreground, so the image is reloaded each time.
        if (uploadData != null)
        {
            // A non-empty author path wins over the cover.
            if (TextUtils.isEmpty(uploadData.getAuthor()))
            {
                imagePath = uploadData.getCover();
            }
            else
            {
                imagePath = uploadData.getAuthor();
            }
            loadImage(imagePath);
        }
    }

    /**
     * Holds the path last chosen in onResume.
     */
    String imagePath = "";

    /**
     * 设置栏目
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem item = menu.add(0, 1, 0, getResources().getString(R.string.check_all));
        // The checkbox is built once and reused if the menu is recreated, so its checked state
        // survives.
        if (checkBox == null)
        {
            checkBox = new CheckBox(mContext);
            checkBox.setBackgroundResource(R.drawable.actionbar_menu_selector);
            checkBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
            checkBox.setMinimumHeight(QuavovoApplication.menuItemHeight);
            checkBox.setMinimumWidth(QuavovoApplication.menuItemWidth);
            checkBox.setTag(Integer.valueOf(317));
            checkBox.setChecked(info);
            checkBox.setOnCheckedChangeListener(new SeekUploadfailedCheckedListener(this));
        }
        android.support.v4.view.MenuItemCompat.setActionView(item, checkBox);
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, which keeps the checkbox on the bar.
        android.support.v4.view.MenuItemCompat.setShowAsAction(item, 2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                finishWithResult();
                break;
            default:
                super.onOptionsItemSelected(item);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new SeekUploadfailedClickListener(this);

    @Override
    public void onBackPressed()
    {
        finishWithResult();
    }

    final void loadImage(String uri)
    {
        // An empty path or a missing file leaves the view untouched, and no placeholder is shown.
        if (!TextUtils.isEmpty(uri))
        {
            if (new File(uri).exists())
            {
                // Options are built on first load and reused for later loads.
                if (displayOptions == null)
                {
                    displayOptions = new Builder()
                            .showImageForEmptyUri(R.drawable.ic_empty)
                            .showImageOnFail(R.drawable.ic_error)
                            .resetViewBeforeLoading(true)
                            .cacheOnDisk(true)
                            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300)).build();
                }
                imageLoader.displayImage("file://" + uri,
                        photoView, displayOptions
                        ,new SeekUploadfailedImageListener(this));
            }
        }
    }

    private void finishWithResult()
    {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        intent.putExtra("mi_id", miId);
        // The caller must check for result code 2766 to read these extras.
        setResult(2766, intent);
        finish();
    }

}
