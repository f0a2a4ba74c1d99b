/*
 * Full-screen photo viewer started with a serialized PhotoItem list and a start position in its
 * intent. onCreate configures the shared image loader, builds the pager and its adapter, and shows
 * an "n/total" title. While resumed, the activity listens for BROADCAST_LOAD_IMAGE_END so that
 * waiting pages can be rebuilt. When deletion is allowed, an action-bar button edits the list in
 * place. Leaving through Up or Back, or deleting the last photo, calls finishWithResult.
 */
package com.melmerix.viewphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.melmerix.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class ViewPhotoActivity extends android.support.v7.app.ActionBarActivity {

    ViewPagerFixed viewPager;
    PhotoPagerAdapter pagerAdapter;
    android.support.v7.app.ActionBar actionBar;
    int currentPosition;
    DisplayImageOptions displayOptions;
    /**
     * The list from the intent; the adapter and delete listener read this same field, so deletions
     * change it in place.
     */
    List<PhotoItem> photos;
    boolean barsVisible = true;
    private boolean canDelete = false;

    // Imageloader
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Size of the list on arrival; finishWithResult compares against it to tell whether anything
     * was deleted.
     */
    private int originalCount = 0;

    private BroadcastReceiver loadReceiver = new ImageLoadReceiver(this);

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_viewpager);

        Intent intent = getIntent();
        // The list extra must be present, since its size is read just below without a null check.
        photos = (List<PhotoItem>) intent.getSerializableExtra("CHAT_PHOTO_LIST");
        currentPosition = intent.getIntExtra("CHAT_PHOTO_POSITION", 0);
        if (savedInstanceState != null) {
            // A saved position from a recreated activity overrides the position passed in the
            // intent.
            currentPosition = savedInstanceState.getInt("STATE_POSITION", currentPosition);
        }
        canDelete = intent.getBooleanExtra("CAN_DELETE_PHOTO", false);

        originalCount = photos.size();

        try {
            // Configures the loader only if it is not yet initialised; an IOException is printed
            // and setup continues.
            initImageLoader(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Shared by every page's displayImage call: empty URIs and failures show fixed drawables,
        // the view is cleared before each load, bitmaps are cached in memory and on disk, EXIF
        // orientation is honoured, and images fade in over 300 ms.
        displayOptions = new Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .build();

        initViews();
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay balanced.
        listenForImageLoad(loadReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopListeningForImageLoad(loadReceiver);
    }

    /**
     * Register an activity broadcast receiver.
     */
    public void listenForImageLoad(BroadcastReceiver broadcastReceiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_LOAD_IMAGE_END");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Unregister an activity broadcast receiver.
     */
    public void stopListeningForImageLoad(BroadcastReceiver broadcastReceiver) {
        unregisterReceiver(broadcastReceiver);
    }

    private void initViews() {
        viewPager = (ViewPagerFixed) findViewById(R.id.view_pager);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupPager() {
        pagerAdapter = new PhotoPagerAdapter(this, this);
        // The adapter doubles as the page-change listener, so onPageSelected updates
        // currentPosition and the title; the adapter is set before setCurrentItem so the requested
        // page exists.
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);

        // Restore current view pager position
        viewPager.setCurrentItem(currentPosition);

        // Example: position 0 of 5 photos shows 1/5.
        actionBar.setTitle((currentPosition + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete button exists only when the intent allowed deletion; its custom action view
        // handles clicks through DeleteClickListener rather than through onOptionsItemSelected.
        if (canDelete) {
            int defaultActionbarWidth = getResources().getDimensionPixelSize(R.dimen.DefaultActionbarWidth);
            int defaultActionbarHeight = getResources().getDimensionPixelSize(R.dimen.DefaultActionbarHeightPort);

            // Add delete button
            MenuItem deleteItem = menu.add(0,
                    2,
                    0,
                    "");

            // Create button view
            View deleteItemView = View.inflate(getApplicationContext(), R.layout.menu_actionbar_item, null);

            ImageView deleteItemIconView = (ImageView) deleteItemView.findViewById(R.id.icon);
            deleteItemIconView.setImageResource(R.drawable.ic_delete);

            deleteItemView.setBackgroundResource(R.drawable.actionbar_menu_selector);
            deleteItemView.setMinimumWidth(defaultActionbarWidth);
            deleteItemView.setMinimumHeight(defaultActionbarHeight);

            deleteItemView.setTag(518);
            deleteItemView.setOnClickListener(new DeleteClickListener(this));

            MenuItemCompat.setActionView(deleteItem, deleteItemView);
            MenuItemCompat.setShowAsAction(deleteItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes with a result, and the item still goes on to super.
                finishWithResult();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result can be set before finishing; every other key goes to
        // the default handling.
        boolean result = true;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                finishWithResult();

                break;

            default:

                result = super.onKeyDown(keyCode, event);

                break;
        }

        return result;
    }

    final void finishWithResult() {
        if (canDelete) {
            // Only the count is compared; if nothing changed, or deletion is off, no result is set
            // and the caller receives the default cancelled result.
            if (originalCount != photos.size()) {
                Intent intent = new Intent();

                intent.putExtra("CHAT_PHOTO_LIST", (Serializable) photos);

                setResult(RESULT_OK, intent);
            }
        }

        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * This configures the loader obtained from ImageLoader.getInstance(). It is static and needs only a Context.
     */
    public static void initImageLoader(Context context) throws IOException {
        // Returns early when the singleton is already initialised, so repeated activity starts
        // keep the first configuration.
        if (ImageLoader.getInstance().isInited()) {
            return;
        }
        File cacheDir = StorageUtils.getCacheDirectory(context, true);

        // Five loader threads, one cached size per image in memory, a 10 MB memory cache (10485760
        // = 10 × 1024 × 1024 bytes), a 50 MB LRU disk cache with MD5-hashed file names in the
        // directory StorageUtils picks, and newest requests processed first.
        ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(10485760)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator(), 52428800L))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        ImageLoader.getInstance().init(config);
    }

}
