/*
 * Runs a camera barcode scanner through the ZXing capture classes and routes each decoded result.
 * The camera opens only once the preview surface exists: onResume either opens it at once when
 * hasSurface is set or registers surfaceCreated to do it, and onPause stops the
 * CaptureActivityHandler and closes the camera. handleDecode sorts QR text with QRCodeParser into
 * opening a card or group screen, accepting a group invite, or a server confirmation; other
 * results become a web page or on-screen text. Server replies come back through setData, which
 * reads the url, param and scanType fields that handleDecode stored.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.config.AppSettings;
import com.quavovo.dialog.CameraPermissionDialog;
import com.quavovo.entity.QRCodeConfirmData;
import com.quavovo.task.CardNavigator;
import com.quavovo.util.QRCodeParser;
import com.quavovo.view.CustomAlertBuilder;
import com.google.zxing.client.android.CaptureHost;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.InactivityTimer;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.manager.task.constant.UrlConstant;
import com.manager.task.handle.BroadCastIntent;
import com.manager.task.core.TaskData;

import java.io.IOException;

public class QRScanActivity extends BaseActivity implements CaptureHost,
        SurfaceHolder.Callback {

    /**
     * True while the preview surface is alive; set by surfaceCreated and cleared by
     * surfaceDestroyed.
     */
    private boolean hasSurface;

    private InactivityTimer inactivityTimer;

    private MediaPlayer beepPlayer;

    private boolean playBeep;

    private boolean vibrate;

    private CameraManager cameraManager;

    CaptureActivityHandler captureHandler;

    private ViewfinderView viewfinder;
    private TextView resultText;

    /**
     * Stored by handleDecode for codes of type above 100 so the action 1801 reply can forward
     * them.
     */
    private String url = "";
    private String param = "";
    private int scanType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qr_scan);

        cameraManager = new CameraManager(getApplication());

        initViews();

        initEvents();
    }

    @Override
    protected void initViews() {
        viewfinder = (ViewfinderView) findViewById(R.id.viewfinder_view);
        resultText = (TextView) this.findViewById(R.id.txtResult);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        setupCamera();
    }

    final void setupCamera() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            openDriver(surfaceHolder);
        } else {
            // No surface yet, so opening the camera is left to surfaceCreated.
            surfaceHolder.addCallback(this);
            // Push buffers is the surface type older Android versions need for a camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent or vibrate ringer mode turns the beep off; vibration stays on regardless.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        vibrate = true;
    }

    private void openDriver(SurfaceHolder surfaceHolder) {
        try {
            // Any IOException or RuntimeException here shows CameraPermissionDialog and returns
            // before a handler exists, so getHandler keeps returning null.
            cameraManager.openDriver(surfaceHolder);
        } catch (IOException ioe) {
            new CameraPermissionDialog().show(getSupportFragmentManager(), "");
            return;
        } catch (RuntimeException e) {
            new CameraPermissionDialog().show(getSupportFragmentManager(), "");
            return;
        }
        // Only one handler is created per open; onPause sets it back to null so the next resume
        // builds a fresh one.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped before closeDriver so no decoding still uses the camera when
            // it closes.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        cameraManager.closeDriver();
    }
    
    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Restarts the inactivity countdown and draws the captured frame over the viewfinder
        // before routing.
        inactivityTimer.onActivity();
        viewfinder.drawResultBitmap(barcode);
        playBeepAndVibrate();
        if (rawResult.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
            // Type 0 is treated like a non-QR code, types above 100 go to server confirmation, and
            // any other type not listed below does nothing.
            int type = QRCodeParser.getType(rawResult.getText());
            // The type is kept so setData can pick the invite-specific message after action 3005.
            scanType = type;
            switch (scanType) {
                case 0:
                    handleResult(rawResult, barcode);
                    break;
                case 1://扫我的名片二维码
                    Intent intent = new Intent(this, WatchMiXMLActivity.class);
                    intent.putExtra("cardid", QRCodeParser.getCardId(rawResult.getText()));
                    // An empty auth code is sent along with the card id and remark pulled from the
                    // same text.
                    intent.putExtra("authcode", "");
                    intent.putExtra("cardremark", QRCodeParser.getCardRemark(rawResult.getText()));
                    startActivity(intent);
                    break;
                case 2://扫群名片二维码
                    Intent groupIntent = new Intent(this, GroupInfoActivity.class);
                    groupIntent.putExtra("id", QRCodeParser.getGroupId(rawResult.getText()));
                    groupIntent.putExtra("authcode", "");
                    groupIntent.putExtra("cardremark", QRCodeParser.getCardRemark(rawResult.getText()));
                    startActivity(groupIntent);
                    break;
                case 3://扫群邀请二维码
                    String id = QRCodeParser.getGroupId(rawResult.getText());
                    // Accepting an invite needs at least one own card, otherwise dialog 146; with
                    // a card but no group id in the text, dialog 312.
                    if (AppSettings.getCardCount() > 0) {
                        if (!TextUtils.isEmpty(id))
                            CardNavigator.agreeGroupInvite(this, AppSettings.getCardId(), id, "");
                        else
                            showDialog(312, null);
                    } else {
                        showDialog(146, null);
                    }
                    break;
                default:
                    if (type > 100) {
                        // The URL is derived from the extracted param, not from the raw text.
                        param = QRCodeParser.getParam(rawResult.getText());
                        url = QRCodeParser.getUrl(param);
                        CardNavigator.confirmQRCode(QRScanActivity.this, url, param, 0);
                    }
                    break;
            }

        } else {
            handleResult(rawResult, barcode);
        }

    }

    private void handleResult(Result rawResult, Bitmap barcode) {
        String result = rawResult.getText();
        if (result.startsWith("http://") || result.startsWith("https://")
                || result.startsWith("www.")) {
            String url = result;

            if (!url.startsWith("http") && !url.startsWith("https://")) {// 针对www.baidu.com这种格式
                url = "http://" + url;
            }
            Intent intent = new Intent(QRScanActivity.this,
                    PowerWebViewActivity.class);
            intent.putExtra(UrlConstant.tagURL, url);
            startActivity(intent);
        } else {
            // Shows the format name, a colon and the text, such as "EAN_13:" followed by the
            // digits.
            resultText.setText(new StringBuilder(
                    String.valueOf(rawResult.getBarcodeFormat().toString())).append(":")
                    .append(rawResult.getText()).toString());
        }
    }

    private void initBeep() {
        // Builds the player once and only while beeping is on; a later resume with beeping on
        // reuses it.
        if (playBeep && beepPlayer == null) {
            // Lets the volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(new BeepCompletionListener(this));
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source is set; prepare runs synchronously
                // so start can be called right away.
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed setup leaves beepPlayer null, which playBeepAndVibrate treats as no
                // beep.
                beepPlayer = null;
            }
        }
    }

    /**
     * Beeps only when allowed and the player was prepared, then vibrates for 200 milliseconds
     * while vibrate is set.
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        }
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinder;
    }

    @Override
    public Handler getHandler() {
        // Null before the camera opens, after a failed open, and after onPause.
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Context getContext() {
        return QRScanActivity.this;
    }

    AlertDialog resultDialog;

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Every dialog shares one layout with its title hidden; only the message text and button
        // listeners differ per id.
        AlertDialog.Builder builder = new CustomAlertBuilder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.view_alert_common, null);
        LinearLayout layoutTitle = (LinearLayout) view.findViewById(R.id.title_layout);
        layoutTitle.setVisibility(View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.message_tv);
        String tip = "";

        switch (id) {
            // 146 is shown when the user has no card, 312 when an invite code carries no group id.
            case 146: {
                textView.setText(getResources().getString(R.string.qrcode_nocard));
                builder.setNegativeButton(R.string.ok, new NegativeClickListener(this));
                builder.setPositiveButton(R.string.cancel, new PositiveClickListener(this));
            }
            break;
            case 312: {
                textView.setText(getResources().getString(R.string.qrcode_info_fail));
                builder.setNegativeButton(R.string.ok, new UnreadableCodeNegativeClickListener(this));
                builder.setPositiveButton(R.string.cancel, new UnreadableCodePositiveClickListener(this));
            }
            break;
            case 2005://同意群邀请
                // The message comes from the "tip" entry of the Bundle that setData passes; with
                // no Bundle it is empty.
                textView.setText(args != null ? args.getString("tip") : tip);
                builder.setNegativeButton(R.string.ok, new GroupInviteNegativeClickListener(this));
                builder.setPositiveButton(R.string.cancel, new GroupInvitePositiveClickListener(this));
                break;
            default:
            	// Unknown ids are left to the superclass.
            	return super.onCreateDialog(id);
        }

        resultDialog = builder.create();
        resultDialog.setView(view, 0, 0, 0, 0);
        // Kept in resultDialog, and each created dialog gets the same dismiss listener.
        resultDialog.setOnDismissListener(new QRScanDismissListener(this));

        return resultDialog;
    }

    @Override
    public void setData(int action, TaskData response) {
        int result = response.getReturnCode();
        // Only these return codes are handled here, and only for actions 1801 and 3005; any other
        // code for any action goes to the superclass.
        if (result == 0 || result == 501 || result == 502 || result == 202
                || result == -2318) {
            switch (action) {
                case 1801: {// 验证二维码
                    Intent intent = new Intent(this, QRCodeConfirmActivity.class);
                    // The return code itself travels on, so the confirm screen can tell 0 from
                    // 501, 502, 202 or -2318.
                    intent.putExtra("code", result);
                    intent.putExtra("url", url);
                    intent.putExtra("param", param);
                    // The payload must be a QRCodeConfirmData, or the cast throws.
                    intent.putExtra("data", (QRCodeConfirmData) response.getPayload());
                    startActivity(intent);
                }
                break;
                case 3005: {
                    String tip = "";
                    // Codes 0 and -2318 give the creator message and broadcast
                    // com.quavovo.enumgroup. Code 202 gives the member message. Codes 501 and 502
                    // leave the tip empty.
                    switch (result) {
                        case 0:
                        case -2318:
                            tip = scanType == 3 ? getString(R.string.group_invite_agree_succ_creator_a)
                                    : getString(R.string.group_invite_agree_succ_creator);
                            sendBroadcast(new BroadCastIntent("com.quavovo.enumgroup"));
                            break;
                        case 202:
                            tip = getString(R.string.group_invite_agree_succ_member);
                            break;

                        default:
                            break;
                    }
                    Bundle args = new Bundle();
                    args.putString("tip", tip);
                    showDialog(2005, args);
                }
                break;
            }
        } else {
            super.setData(action, response);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            openDriver(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next resume waits for a new surface instead of opening on one that is
        // gone.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

}
