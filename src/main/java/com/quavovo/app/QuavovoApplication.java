/*
 * Application subclass that builds process-wide state in onCreate and exposes it through static
 * fields and methods: preferences, session store, location client, screen metrics, database
 * helpers and sound playback. Most accessors read static fields filled in onCreate, so calling
 * them before the Application is created finds null values. The per-user CardDatabase is opened
 * lazily by getDatabase and replaced by switchDatabase, which also recomputes countryCode. The
 * later block forwards older names to the same accessors, so both sets return the same values.
 */
package com.quavovo.app;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melmerix.cache.CacheClient;
import com.melmerix.image.cache.CountryInfo;
import com.melmerix.selectphoto.image.ImageLoaderSetup;
import com.melmerix.util.Logger;
import com.melmerix.session.SessionStore;
import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.entity.ServerBranch;
import com.quavovo.entity.URLInfo;
import com.quavovo.helper.DBHelper;
import com.quavovo.helper.DBHelperFont;
import com.quavovo.helper.DBHelperUser;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardDetail;
import com.data.manager.DataManager;
import com.quavovo.task.data.CurrencyListTask;
import com.quavovo.database.CardDatabase;
import com.quavovo.database.FontNameDatabase;
import com.quavovo.database.IntlMobileDatabase;
import com.quavovo.database.MainDatabase;
import com.quavovo.model.CardBundle;
import com.quavovo.model.CardStyle;
import com.quavovo.service.RecorderService;
import com.quavovo.service.SyncAllService;
import com.quavovo.socket.SocketService;
import com.quavovo.util.ActivityLauncher;
import com.quavovo.util.CrashHandler;
import com.quavovo.util.DensityUtil;
import com.quavovo.util.DiyInfoPrefs;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.UserPrefs;
import com.quavovo.view.CardFaceView;
import com.vendor.sdk.SdkAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class QuavovoApplication extends Application {
    /**
     * Set in onCreate after the SDK setup; getInstance returns null before that.
     */
    private static QuavovoApplication instance = null;
    private static SessionStore settingsStore = null;
    public static UserPrefs prefs = null;
    public static DiyInfoPrefs appInfo;
    /**
     * Captured first in onCreate; nearly every static helper here reads it, so they need onCreate
     * to have run.
     */
    private static Context appContext = null;
    /**
     * Per-user database, created by getDatabase when null or not ready and replaced by
     * switchDatabase.
     */
    private static CardDatabase database = null;

    public static CacheClient melmerixClient;
    public static WindowManager windowManager;
    public static LocationClient locationClient = null;

    /**
     * Starts true and is overwritten from the manifest meta-data key "debug"; if the package
     * lookup throws, it stays true.
     */
    public static boolean debugMode = true;
    public static boolean initialized = false;
    /**
     * Calling-code prefix, recomputed by initCountryCode on each switchDatabase with "86" as the
     * fallback.
     */
    public static String countryCode = "86";
    public static String accountName = "";
    public static String accountToken = "";
    public static String zeroPrefix = "00";

    private static boolean inForeground = false;
    private static boolean notifyEnabled = true;
    private static BaseActivity currentActivity = null;

    private static String versionName = "";

    public static String domain = "cardapp.example";
    /**
     * Built once from domain when the class loads; assigning domain later does not change baseUrl.
     */
    public static String baseUrl = "https://" + domain + "/mi/";

    public static String screenOnAction = "ACTION_SCREEN_ON";
    public static Intent recorderIntent;

    public static AudioManager audioManager = null;
    private static MediaPlayer mediaPlayer;

    public static boolean recording = false;

    private static int popupWidthDp = 90;
    private static int popupHeightDp = 120;

    public static boolean enabled = true;
    public static boolean loggedIn=false;
    /**
     * Time of the last sound allowed by canPlayNow; starting at 0 means the first call is always
     * allowed.
     */
    private static long lastClickTime = 0;
    public static int debounceMillis = 1000;
    /**
     * A single shared instance: every caller of getLayoutParams gets and changes the same object.
     */
    private static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public static WindowManager.LayoutParams getLayoutParams() {
    	return layoutParams;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because getAppContext, the preferences, the databases and the later
        // setup steps all read appContext.
        appContext = this.getApplicationContext();
        try {
            PackageManager manager = this.getPackageManager();
            setVersionName(manager.getPackageInfo(this.getPackageName(), 0).versionName);
            ApplicationInfo applicationInfo = manager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getBoolean gives false when the "debug" key is missing.
            debugMode = applicationInfo.metaData.getBoolean("debug");
            Logger.configure("CardApp", debugMode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The crash handler and fragment debug logging are installed only when debugMode ends up
        // true.
        if (debugMode) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(appContext);
            FragmentManager.enableDebugLogging(true);
        }
        SdkAgent.setDebugMode(false);
        SdkAgent.init(appContext);
        instance = this;
        prefs = new UserPrefs(appContext);
        settingsStore = new SessionStore(appContext);
        appInfo = new DiyInfoPrefs(appContext);
        melmerixClient = new CacheClient(appContext);
        locationClient = new LocationClient(
                appContext);
        // Needs locationClient assigned just above, since initLocation sets its options.
        initLocation();
        audioManager = (AudioManager) getAppContext().getSystemService(Context.AUDIO_SERVICE);
        recorderIntent = new Intent(appContext, RecorderService.class);
        // Fills screenWidth and the derived sizes before the dimension loaders run.
        initScreenMetrics();
        getConfigHelper();
        // loggedIn mirrors the stored unlock flag only as read at start-up.
        loggedIn=appInfo.isUnlocked();

        loadDimensions();
        loadLegacyDimensions();
        // An IOException from the image loader setup is printed and start-up goes on.
        try {
        	ImageLoaderSetup.init(this);
        } catch (IOException e) { e.printStackTrace(); }
    }

   /**
    * Chooses countryCode in this order: the default country's code, then the prefix parsed from
    * the current account's font name, else "86". Example: with no default country and a parsed
    * prefix "44", the result is "44".
    */
   private static void initCountryCode() {
        CountryInfo country = DataHelper.getDefaultCountry();
        if (country != null) {
            countryCode = country.code;
        } else {
            CardStyle card = DataHelper.getCurrentAccount();
            if (card != null) {
                String prefix = PhoneNumberParser.parseCountryCode(card.getFontName());
                if (!TextUtils.isEmpty(prefix)) {
                    countryCode = prefix;
                } else {
                    countryCode = "86";
                }
            } else {
                countryCode = "86";
            }
        }
    }
    /**
     * Several ints share this declaration; only defaultWidth (320) and maxCount (10) get values
     * here, while the others are set by initScreenMetrics or loadDimensions or stay 0.
     */
    public static int defaultWidth = 320,actionbarWidth,actionbarHeight,dialogOffset,sideDrawerWidth,swipeThreshold,maxCount = 10;
    public static float pixelScale = 1.0f;
    public static int screenWidth, screenHeight, contentWidth, statusBarHeight;
    public static int screenWidthDefault = 720;
    public static int screenHeightDefault = 960;
    public static DisplayMetrics displayMetrics = null;
    public static View dialogView=null;
    /**
     * Initializes screen dimensions and metrics
     */
    private void initScreenMetrics() {
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // Example for a 720-pixel-wide screen: swipeThreshold is 120 and sideDrawerWidth is (720 /
        // 5) * 3 = 432.
        swipeThreshold = screenWidth / 6;
        sideDrawerWidth = (screenWidth / 5) * 3;
        // The division happens in int before widening to float, so (432 - 120) / 60 = 312 / 60
        // yields 5.0, not 5.2.
        pixelScale = (sideDrawerWidth - swipeThreshold) / 60;
    }

    public void loadDimensions() {
        // Pixel sizes come from dimension resources, rounded by getDimensionPixelSize.
        actionbarWidth = getResources().getDimensionPixelSize(R.dimen.defaultActionbarWidth);
        actionbarHeight = getResources().getDimensionPixelSize(R.dimen.defaultActionbarHeightPort);
    }
    /**
     * Formats the string at formatResource with the string at argResource as its only argument;
     * needs appContext set.
     */
    public static String formatResource(int formatResource,int argResource){
    	return String.format(getAppContext().getString(formatResource), getAppContext().getString(argResource));
    }
    public static int titleBarHeight =0;
    public static int navBarHeight =0;

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        // 低内存的时候执行
    }

    public static Locale getLocale() {
        return getAppContext().getResources().getConfiguration().locale;
    }

    /**
     * Returns 0 for Locale.CHINA, 2 for Locale.TAIWAN and 1 for every other locale, so English
     * gives 1.
     */
    public static int getLanguageIndex() {
        Locale locale = appContext.getResources().getConfiguration().locale;
        int type = locale.equals(Locale.CHINA) ? 0 : 1;
        return locale.equals(Locale.TAIWAN) ? 2 : type;
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Session id kept by the SessionStore; getSessionID below turns a null into an empty string.
     */
    public static String getStoreValue() {
        return settingsStore.getJsid();
    }

    public static void setStoreValue(String jsid) {
        settingsStore.setJsid(jsid);
    }

    public static String getPrefValue() {
        return prefs.getConfigUrl();
    }

    public static void setPrefValue(String configUrl) {
        prefs.setConfigUrl(configUrl);
    }

    public static int getPrefInt() {
        return prefs.getFirstUsed();
    }

    public static void setPrefInt(int num) {
        prefs.setFirstUsed(num);
    }

    public static String getVersionName() {
        return versionName;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    /**
     * Example: versionName "2.1" and key "k" give "2.1.3.k".
     */
    public static String getClientTag() {
        return versionName + ".3" + "." + appInfo.getKey();
    }

    /**
     * The synchronized static getters all lock on the class, so they wait on switchDatabase and on
     * each other.
     */
    public static synchronized MainDatabase getDataHelper() {
        return MainDatabase.getInstance(appContext);
    }

    public static synchronized FontNameDatabase getCacheHelper() {
    	return FontNameDatabase.getInstance(appContext);
    }

    public static synchronized CardDatabase getDatabase() {
        // Opens userId.db for the current user when no database exists or the existing one reports
        // it is not ready; otherwise the cached one is returned.
        if (database == null || !database.isDatabaseReady()) {
            String userId = DataHelper.getCurrentUserId();
            database = new CardDatabase(appContext, userId + ".db");
        }
        return database;
    }

    public static boolean dbSwitching = false;

    /**
     * An empty or null userId leaves everything unchanged; otherwise the old database is closed
     * before the new file is opened, and countryCode is recomputed for the new user.
     */
    public static synchronized void switchDatabase(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            dbSwitching = false;
            if (database != null) {
                database.close();
                database = null;
            }
            database = new CardDatabase(appContext, userId + ".db");
            initCountryCode();
        }
    }

    public static synchronized IntlMobileDatabase getConfigHelper() {
        return IntlMobileDatabase.getInstance(appContext);
    }

    public static QuavovoApplication getInstance() {
        return instance;
    }

    public static boolean isForeground() {
        return inForeground;
    }

    public static void setForeground(boolean foreground) {
        inForeground = foreground;
    }

    /**
     * Takes the top edge of the visible display frame as the status bar height.
     */
    public static void saveStatusBarHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;//保存状态栏高度
    }

    public static void adjustWindowOffset(Window window,CardFaceView cardFaceView) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        int frameTop =  frame.top;
        int contentTop  = window.findViewById(android.R.id.content).getTop();
        // falls back to the visible frame's top when the content view's top is 0
        cardFaceView.setYDif(contentTop != 0 ? contentTop : frameTop);
    }
    public static void setWindowOffset(Window window,CardFaceView cardFaceView,int y) {
    	cardFaceView.setYDif(y);
    }
    /**
     * Returns null when the package lookup fails.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        PackageManager pm = this.getPackageManager();
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * False when there is no active network or the active one reports itself unavailable; true
     * otherwise.
     */
    public static boolean isNetworkAvailable() {
        boolean available = true;
        ConnectivityManager cm = (ConnectivityManager) getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo == null || !networkInfo.isAvailable()) available = false;
        return available;
    }

    public static boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public static void setNotifyEnabled(boolean enable) {
        notifyEnabled = enable;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<HashMap<String, Object>> getMiPianList() {
        CurrencyListTask task = new CurrencyListTask();
        Object result = task.execute(null).getPayload();
        return (ArrayList<HashMap<String, Object>>) result;
    }

    /**
     * Converts popupWidthDp to pixels as dp * dpi / 160; at 320 dpi, 90 dp gives 180 px.
     */
    public static int getDpWidth() {
        return (int) (popupWidthDp * DensityUtil.getDpi() / 160.0f);
    }

    /**
     * Same conversion for the height: at 320 dpi, 120 dp gives 240 px.
     */
    public static int getDpHeight() {
        return (int) (popupHeightDp * DensityUtil.getDpi() / 160.0f);
    }

    /**
     * Allows at most one sound per second, because lastClickTime moves only on an allowed call.
     * After an allowed call at time T, calls at T+500 ms and T+1200 ms give false and then true.
     */
    public static boolean canPlayNow() {
        boolean canPlay = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000L) {
            canPlay = true;
            lastClickTime = System.currentTimeMillis();
        }
        return canPlay;
    }

    /**
     * Plays the raw notify resource through playRingtone, so it shares the one-second limit and
     * the ringer-mode handling.
     */
    public static synchronized void playNotifySound(boolean loop) {
        playRingtone(R.raw.notify, loop);
    }

    /**
     * Synchronized on the class, so two threads cannot swap mediaPlayer at the same time. Silent
     * mode does nothing, vibrate mode vibrates for 500 ms, and only normal mode plays a sound.
     */
    public static synchronized void playRingtone(int id, boolean loop) {
        if (canPlayNow()) {
            AudioManager audioManager = (AudioManager) appContext
                    .getSystemService(Context.AUDIO_SERVICE);
            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    break;
                case AudioManager.RINGER_MODE_VIBRATE: {
                    try {
                        Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                        vibrator.vibrate(500);
                    } catch (Exception e) { }
                    break;
                }
                case AudioManager.RINGER_MODE_NORMAL:
                    Uri soundUri = null;
                    // An id of 0 picks the system default notification sound; any other id is read
                    // as a raw resource of this package through an android.resource URI.
                    if (id == 0) {
                        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    } else {
                        soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                + appContext.getPackageName() + "/" + id);
                    }
                    try {
                        // Each call releases the previous player before creating a new one, which
                        // also ends a looping sound that is still playing.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(appContext, soundUri);
                        // Stream type, looping, prepare, the release listener and playback happen
                        // only when the notification stream volume is non-zero.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                            mediaPlayer.setLooping(loop);
                            mediaPlayer.prepare();
                            // The player is released on completion. With loop set to true,
                            // playback does not complete, so the player stays held in mediaPlayer
                            // until the next call releases it.
                            mediaPlayer.setOnCompletionListener(new ReleasePlayerListener());
                            mediaPlayer.start();
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Type 0 stores the registration code; type 1 stores the forgot-password code and, as the
     * mobile, the card's sort key; type 2 saves the user configs into the database field, which
     * getDatabase or switchDatabase must have opened first. Other types do nothing.
     */
    public static void saveByType(int type, CardBundle bundle) {
        switch (type) {
            case 0: {
                prefs.setRegCode(bundle.getProfile().getCode());
                break;
            }
            case 1: {
                prefs.setForgetCode(bundle.getProfile().getCode());
                prefs.setForgetMobile(bundle.getCard().getSortKey());
                break;
            }
            case 2: {
                database.saveUserConfigSet(bundle);
                break;
            }
            default : break;
        }
    }

    /**
     * Mirrors saveByType: type 0 also clears the registration visitor, and type 2 likewise needs
     * the database field already open.
     */
    public static void clearByType(int type) {
        switch (type) {
            case 0: {
                prefs.setRegCode("");
                prefs.setRegVisitor("");
                break;
            }
            case 1: {
                prefs.setForgetCode("");
                prefs.setForgetMobile("");
                break;
            }
            case 2: {
                database.clearUserConfigs();
                break;
            }
            default : break;
        }
    }

     /**
      * Configures the location client once at start-up: high-accuracy mode, full address, gcj02
      * coordinates and a 2000 ms scan interval.
      */
     private void initLocation(){
         LocationClientOption option = new LocationClientOption();
         option.setFlagB(true);
                 option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
                 option.setAddrType("all");
                 option.setCoorType("gcj02");
         option.setScanSpan(2000);
         locationClient.setLocOption(option);
     }
     /**
      * 检查系统中所有安装的应用之中是否存在某个 Intent 能够开启某个应用
      */
     public static boolean canHandleIntent(Intent intent) {
         // True when at least one installed activity matches the intent.
         return getAppContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_ACTIVITIES).size() > 0;
     }

     public static void resetSession(int type) {
    	CardStyle account = DataHelper.getCurrentAccount();
    	
 		// account must be non-null. The socket service is restarted when the account has no font
 		// family, has scale 0, or the type is 519. Type 519 also clears the subtitle and saves the
 		// account.
 		if (TextUtils.isEmpty(account.getFontFamily()) 
 				|| account.getScale() == 0
 				|| type == 519) {
	     	//Stop Socket Service & clear
	     	Intent intent = new Intent(appContext, SocketService.class);
	     	QuavovoApplication.getAppContext().stopService(intent);
	     	new SessionStore(appContext).setJsid("");
	     	if (type == 519) {
	     		account.setSubtitle("");
	     		DataHelper.saveAccount(account);
	     	}
	     	// Restarts the socket service only after the stop and the cleared session id above.
	     	ActivityLauncher.start(appContext, SocketService.class, "");
 		}
     	//Stop Sync Service
 		Intent intent = new Intent(appContext, SyncAllService.class);
     	// Runs on every call, whichever branch was taken above: the sync service is stopped and
     	// DataHelper's databases are closed.
     	QuavovoApplication.getAppContext().stopService(intent);
     	DataHelper.closeDatabases();
     }

    // ---- members the legacy task layer (com.quavovo.provider, com.quavovo.task) and older
    // screens reach under these names

    public static String URL_DOMAIN = domain;
    /**
     * Both copy domain and baseUrl when the class loads; later changes to domain or baseUrl leave
     * these two as they were.
     */
    public static String URL_START = baseUrl;
    /** The branch the user logs in through, and the addresses it gave. */
    public static ServerBranch serverBranch;
    public static URLInfo branchUrlInfo;
    /** Whether "my cards" is the mode shown; both names stand for the stored MY_MODE. */
    public static boolean isMyMode = false;
    /**
     * Copied from isMyMode in loadLegacyDimensions; later changes to either field are not copied
     * to the other.
     */
    public static boolean WORK_MODE = false;
    /** The id of the notification a new push shows. */
    public static int time = 1;
    public static int menuItemWidth, menuItemHeight;
    /** Voice message bubbles: the shortest and longest width, and the width added per second. */
    public static int recordMinWidth, recordMaxWidth;
    public static float recordWidthPerSecond;

    /**
     * Set only by setDBHelperUser; getDBHelperUser returns null until then.
     */
    private static DBHelperUser dbHelperUser;
    private static DBHelper dbHelperCommon;
    private static DBHelperFont dbHelperFont;
    private static boolean newVersion = false;
    /**
     * Cache for getFailedPhotos, kept per Application instance rather than statically.
     */
    private ArrayList<AlbumInfo> failedPhotos;

    public static Context getContext() {
        return getAppContext();
    }

    public static String getVersonName() {
        return getVersionName();
    }

    public static synchronized DBHelperUser getDBHelperUser() {
        return dbHelperUser;
    }

    /** Opens the signed-in user's own database, userId.db. */
    public static synchronized void setDBHelperUser(String userId) {
        if (dbHelperUser != null) {
            dbHelperUser.close();
        }
        // The previous helper is closed before the new one replaces it, so only one user database
        // helper stays open.
        dbHelperUser = new DBHelperUser(appContext, userId + ".db");
    }

    public static synchronized DBHelper getDBHelperCommon() {
        // Created on first request and then reused by every later call.
        if (dbHelperCommon == null) {
            dbHelperCommon = new DBHelper(appContext);
        }
        return dbHelperCommon;
    }

    public static synchronized DBHelperFont getDBHelperFont() {
        if (dbHelperFont == null) {
            dbHelperFont = new DBHelperFont(appContext);
        }
        return dbHelperFont;
    }

    public static CardDatabase getDb() {
        return getDatabase();
    }

    public static MainDatabase getDataStore() {
        return getDataHelper();
    }

    public static DataManager getDataManager() {
        return DataManager.getInstance();
    }

    public static boolean checkNet() {
        return isNetworkAvailable();
    }

    public static Locale getLocalLanguage() {
        return getLocale();
    }

    public static int getLanguage() {
        return getLanguageIndex();
    }

    /** The session cookie (JSESSIONID=...) the server last set. */
    public static String getSessionID() {
        String id = getStoreValue();
        // A null stored id comes back as an empty string.
        return id == null ? "" : id;
    }

    public static void setSessionID(String sessionId) {
        setStoreValue(sessionId);
    }

    public static String getSessionCookie() {
        return getSessionID();
    }

    public static String getConfigURL() {
        return getPrefValue();
    }

    public static void setConfigURL(String url) {
        setPrefValue(url);
    }

    public static void setFirstUsed(int first) {
        setPrefInt(first);
    }

    public static boolean isNewVerson() {
        return newVersion;
    }

    public static void setNewVerson(boolean isNew) {
        newVersion = isNew;
    }

    public static void setSmsState(int state) {
        // commit writes synchronously, so the caller waits until the preferences are saved.
        userInfo().edit().putInt("sms_state", state).commit();
    }

    public static void saveUserId(String userId) {
        userInfo().edit().putString("userid", userId).commit();
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static WindowManager.LayoutParams getWindowParams() {
        return getLayoutParams();
    }

    public CardDetail findCard(String cardId) {
        return getDatabase().getCard(cardId);
    }

    /** The photos whose upload failed; reload reads them from the database again. */
    public ArrayList<AlbumInfo> getFailedPhotos(boolean reload) {
        // The list is read from the database on the first call or when reload is true; every other
        // call returns the same cached list.
        if (reload || failedPhotos == null) {
            failedPhotos = getDatabase().getNeedUploadCard();
        }
        return failedPhotos;
    }

    private static SharedPreferences userInfo() {
        // Private-mode preferences file "user_info", shared by setSmsState, saveUserId and the
        // MY_MODE read.
        return appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
    }

    private void loadLegacyDimensions() {
        // Converts dp to pixels by density and truncates: at density 2.0, 48 dp gives 96, 80 gives
        // 160, 200 gives 400, and the per-second width is 10.0.
        float density = getResources().getDisplayMetrics().density;
        menuItemWidth = (int) (48 * density);
        menuItemHeight = (int) (48 * density);
        recordMinWidth = (int) (80 * density);
        recordMaxWidth = (int) (200 * density);
        recordWidthPerSecond = 5 * density;
        // MY_MODE reads as false when it was never stored.
        isMyMode = userInfo().getBoolean("MY_MODE", false);
        WORK_MODE = isMyMode;
    }
}
