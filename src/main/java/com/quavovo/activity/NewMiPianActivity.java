/*
 * Offers the ways to start making a card, each shown as a SegmentItem. Every item carries an int
 * tag and shares one NewMiPianClickListener. The "type" extra (0 by default, or 1) chooses the
 * title and which items are hidden. When request code 1 returns OK with data, each selected image
 * path is turned into a file path and stored under StoragePaths.cardImageDir. Each stored image is
 * then recorded as an AlbumInfo in the application database, and UploadFailedActivity is opened.
 * onCreate runs initViews before initEvents and readIntent because both touch the items and the
 * action bar.
 */
package com.quavovo.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.quavovo.view.preference.SegmentItem;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class NewMiPianActivity extends BaseActivity {

    private android.support.v7.app.ActionBar actionBar;
    private SegmentItem manualItem, templateItem, cameraItem, photoItem, makePcItem, makeOrgItem;

    /**
     * 0 uses the make_mipian_my title and shows the camera and PC/organization items; 1 uses
     * t_makeotherscard and hides them.
     */
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mipian_my);
        initViews();
        initEvents();
        initCloseReceiver();
        readIntent();
    }

    private void readIntent() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getIntExtra("type", 0);
        }
        updateVisibility();
    }

    /**
     * The default branch never touches templateItem, so for type 0 it keeps its layout visibility;
     * manualItem and photoItem are never changed here.
     */
    private void updateVisibility() {
        switch (type) {
        case 1:
            actionBar.setTitle(R.string.t_makeotherscard);
            cameraItem.setVisibility(View.GONE);
            templateItem.setVisibility(View.GONE);
            makePcItem.setVisibility(View.GONE);
            makeOrgItem.setVisibility(View.GONE);
            break;
        default:
            actionBar.setTitle(R.string.make_mipian_my);
            cameraItem.setVisibility(View.VISIBLE);
            makePcItem.setVisibility(View.VISIBLE);
            makeOrgItem.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    protected void initEvents() {
        // These tags are how the shared listener tells the items apart; 301 and 302 are the values
        // NewMyCardTipsActivity switches on.
        manualItem.setTag(290);
        manualItem.setOnClickListener(clickListener);

        templateItem.setTag(291);
        templateItem.setOnClickListener(clickListener);

        cameraItem.setTag(292);
        cameraItem.setOnClickListener(clickListener);

        photoItem.setTag(517);
        photoItem.setOnClickListener(clickListener);

        makePcItem.setTag(301);
        makePcItem.setOnClickListener(clickListener);

        makeOrgItem.setTag(302);
        makeOrgItem.setOnClickListener(clickListener);
    }

    /**
     * A field initializer runs when the activity is constructed, so clickListener is already set
     * when initEvents runs from onCreate.
     */
    View.OnClickListener clickListener = new NewMiPianClickListener(this);

    @Override
    protected void initViews() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        manualItem = (SegmentItem) findViewById(R.id.manually_fi);
        templateItem = (SegmentItem) findViewById(R.id.template_mi);
        cameraItem = (SegmentItem) findViewById(R.id.camera_li);
        photoItem = (SegmentItem) findViewById(R.id.photo_select_si);
        makePcItem = (SegmentItem) findViewById(R.id.make_card_pc_si);
        makeOrgItem = (SegmentItem) findViewById(R.id.make_organization_card_si);

        manualItem.setTitleDrawable(R.drawable.mymipian_ic_manualentry);
        templateItem.setTitleDrawable(R.drawable.mymipian_ic_sendtemplate);
        cameraItem.setTitleDrawable(R.drawable.mymipian_ic_takephoto);
        photoItem.setTitleDrawable(R.drawable.mymipian_ic_selectphoto);
        makePcItem.setTitleDrawable(R.drawable.mymipian_ic_make_by_pc);
        makeOrgItem.setTitleDrawable(R.drawable.mymipian_ic_make_by_org);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 1:
            // A cancelled result, or one with no data, skips both the import and the
            // UploadFailedActivity launch.
            if ((resultCode == RESULT_OK) && (data != null)) {

                ArrayList<String> paths = data
                        .getStringArrayListExtra("SELECTED_IMAGE_PATH");
                if (paths != null && paths.size() != 0) {
                    for (int i = 0; i < paths.size(); i++) {
                        Uri uri = Uri.parse(paths.get(i));

                        String path = "";
                        // Content URIs are resolved through DataHelper and file URIs use their
                        // encoded path, so percent escapes are kept. Any other scheme leaves path
                        // "" and gets the error toast.
                        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                            path = DataHelper.getPathFromUri(this, uri);
                        }

                        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                            path = uri.getEncodedPath();
                        }

                        // The null or empty check is per entry, so one bad path shows a toast
                        // while the rest are still imported.
                        if ((path != null) && (path.length() != 0)) {
                            AttachmentFile attachment = new AttachmentFile(1, path);
                            // A random UUID gives each import a unique stored file name, and the
                            // same value becomes the album link.
                            attachment.url = UUID.randomUUID().toString();

                            String imageCachePath = saveImage(attachment);

                            AlbumInfo albumInfo = new AlbumInfo();
                            albumInfo.link = attachment.url;
                            // Type 0 stores kind 2 and type 1 stores kind 13; any other type
                            // leaves the AlbumInfo kind at its default.
                            if (type == 0) {
                                albumInfo.setKind(2);
                            } else if (type == 1) {
                                albumInfo.setKind(13);
                            }
                            // The author field holds the stored image path returned by saveImage.
                            albumInfo.author = imageCachePath;
                            albumInfo.createTime = System.currentTimeMillis();
                            QuavovoApplication.getDatabase().addAlbumInfo(albumInfo);

                        } else {
                            toast(R.string.emote_pic_err);
                        }
                    }
                }
                // Opened after every OK result with data, even when no paths were returned or
                // every entry failed.
                startActivity(new Intent(this, UploadFailedActivity.class));
            }
            break;
        }

        // super runs for every request code, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the image under cardImageDir, named by the attachment url plus what getExtension
     * returns. A source already inside that directory is written with writeFileQuietly; any other
     * is copied. The target path is returned when the file is there, else the source's path.
     */
    private String saveImage(AttachmentFile attachmentFile) {
        String name = FileUtils.getExtension(attachmentFile.getFileName());
        // The extension is appended directly after the UUID, so any separating dot has to come
        // from getExtension.
        String imagePath = StoragePaths.cardImageDir + attachmentFile.url + name;
        // The test is a substring match of the directory path inside sourceUrl.
        if (attachmentFile.sourceUrl.contains(StoragePaths.cardImageDir)) {
            TaskDispatcher.writeFileQuietly(attachmentFile.getFile(), imagePath);
        } else {
            FileUtils.copyFile2(imagePath, attachmentFile.getPath());
        }
        return new File(imagePath).exists() ? imagePath : attachmentFile.getPath();
    }
}
