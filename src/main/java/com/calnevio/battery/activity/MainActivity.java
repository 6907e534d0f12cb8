/*
 * Runs the main screen of a battery-saving app: it shows battery readings, a row of system-setting
 * toggles, a side menu, and native, banner and interstitial ads, and it collects running packages
 * that may be stopped. onCreate binds the views, builds the menu and ad containers, and starts the
 * native and banner ad loads. onResume re-reads every toggle from the system, registers the
 * battery receiver and, while excludedProcesses is null, starts a background scan and shows the
 * issue count; onPause undoes the registration. Each toggle pairs a refreshX method, which caches
 * the system state in a field and paints it, with a toggleX or cycleX method that decides its next
 * state from that cached field, so a refresh has to run before the first tap. Recently cleaned
 * package names live as a JSON array in shared preferences under "save_battery_cache" and are
 * pruned by age before each scan.
 */
package com.calnevio.battery.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.calnevio.battery.adapter.CommonAdapter;
import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.ScoredItemBean;
import com.calnevio.battery.bean.LeftMenuItem;
import com.calnevio.battery.bean.LocationInfoBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.view.BatteryProgressBar;
import com.doctor.power.saver.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.adjust.sdk.Adjust;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles taps itself: onClick dispatches on the view id to a toggle or to another screen, and
 * onItemClick serves the side menu list.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * List of names that getKillableProcesses never offers. It is filled lazily from
     * WhiteListHolder.whiteList and set back to null when the optimize row is tapped. onResume
     * uses null as the signal to rescan and recount.
     */
    private List excludedProcesses;
    /**
     * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
     * unregistering a receiver that is not registered throws.
     */
    private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);
    /**
     * Last WifiManager state read by refreshWlan. toggleWlan chooses its direction from this value
     * and does not update it, so it stays stale until the next refresh.
     */
    private int wifiState;
    private boolean mobileDataEnabled;
    /**
     * Screen-off timeout in milliseconds, as last read or written. Only 15000, 60000 and 600000
     * map to their own icons; any other value shows the default icon.
     */
    private int screenTimeout;
    private boolean vibrateEnabled;
    private boolean ringEnabled;
    private boolean autoBrightness;
    private boolean rotationEnabled;
    private boolean syncEnabled;
    /**
     * Brightness on the 0–255 setting scale. refreshBrightness snaps it to 26, 127 or 255 so that
     * cycleBrightness's equality checks can match.
     */
    private int brightnessLevel;
    private ListView menuListView;
    private ArrayList menuItems;
    private CommonAdapter menuAdapter;
    private LinearLayout titleLayout;
    private DrawerLayout drawerLayout;
    private ImageView wlanImage;
    private ImageView mobileDataImage;
    private ImageView brightnessImage;
    private ImageView ringImage;
    private ImageView vibrateImage;
    private ImageView gpsImage;
    private ImageView bluetoothImage;
    private ImageView airplaneImage;
    private ImageView timeoutImage;
    private ImageView rotationImage;
    private ImageView dataSyncImage;
    TextView powerPercentText;
    TextView timeRemainingText;
    TextView chargeTipText;
    private LinearLayout healthChargeLayout;
    private LinearLayout saverModeLayout;
    private LinearLayout batteryInfoLayout;
    private LinearLayout optimizeLayout;
    BatteryProgressBar batteryProgress;
    LinearLayout timeLayout;
    TextView timeHourText;
    TextView timeHourNameText;
    TextView timeMinuteText;
    TextView chargeCompleteText;
    TextView optimizeCountText;
    TextView temperatureText;
    TextView voltageText;
    TextView powerRemainingText;
    /**
     * Created in onCreate as a MainMessageHandler bound to this activity.
     */
    Handler uiHandler;
    /**
     * Started on a new thread by onResume, once per resume, while excludedProcesses is null.
     */
    private Runnable processScanTask;
    /**
     * Started on a new thread after each Bluetooth switch request in toggleBluetooth.
     */
    private Runnable bluetoothRunnable;
    /**
     * Refreshed in onResume from BatteryTimeUtil.getBatteryCapacity; the cast to int drops any
     * fraction.
     */
    int batteryCapacity;
    private TextView wlanText;
    private TextView mobileDataText;
    private TextView brightnessText;
    private TextView ringText;
    private TextView vibrateText;
    private TextView gpsText;
    private TextView bluetoothText;
    private TextView airplaneText;
    private TextView timeoutText;
    private TextView rotationText;
    private TextView dataSyncText;
    /**
     * showFacebookNativeAd only displays the native ad when this field refers to the same object
     * as facebookNativeAd.
     */
    Ad currentAd;
    InterstitialAd facebookInterstitial;
    private LinearLayout fbAdsContainer;
    private LinearLayout fbAdsView;
    private NativeAd facebookNativeAd;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    PullToRefreshScrollView refreshScrollView;
    private AdView admobBannerView;
    private FrameLayout admobContainer;
    private AdChoicesView adChoicesView;
    LocationInfoBean locationInfo;
    /**
     * Ad source names in priority order, as produced by loadAdPriority. It holds "facebook" then
     * "admob" when the database yields nothing.
     */
    private ArrayList adSourcePriority;
    /**
     * This field and adRequestPending are both reset to false at the start of each
     * loadInterstitialAd call.
     */
    boolean adDisplayed;
    boolean adRequestPending;
    private int adSourceIndex;
    /**
     * Wall-clock time of the last native ad display. It starts at 0, so the first ten-minute
     * cooldown check in showAdSource always passes.
     */
    private long lastFacebookAdTime;
    /**
     * Wall-clock time of the last banner display, used for the two-minute cooldown in
     * showAdSource.
     */
    private long lastAdmobAdTime;
    /**
     * Time of the previous back press. A second press within 2000 ms of it exits.
     */
    private long lastBackPressTime;
    /**
     * Reset to 0 in onCreate. showAdByState raises it to 1 on its first call and never changes it
     * afterwards.
     */
    private int adLoadCount;
    /**
     * Must be 1 for a Bluetooth tap to act. toggleBluetooth sets it to 0 whenever it starts a
     * change, and taps are ignored while it is 0.
     */
    int toggleIdle = 1;
    private LinearLayout fbAdsLayout;
    private FrameLayout admobLayout;
    /**
     * These three spacer views are shown when no ad container is visible and hidden when either ad
     * is shown.
     */
    private View spaceView1;
    private View spaceView2;
    private View spaceView3;

    /**
     * Flattens every comma-separated "key_package" value in the stored cache into one list. It
     * returns an empty list when the cache is missing or unreadable.
     */
    private List getCachedProcessNames() {
        return parseProcessNames(readCache(this));
    }

    /**
     * Prepares a full-screen ad. The Facebook SDK is used when any one of the three listed
     * packages is installed; otherwise AdMob is used. An existing instance is reused and simply
     * reloaded. A new instance takes its unit id from the ad-strategy table, or from a string
     * resource when that id is empty.
     */
    final void loadInterstitialAd() {
        adRequestPending = false;
        adDisplayed = false;
        if (com.calnevio.battery.trickle.ChargeTimeCalculator.isAppInstalled(this, "com.facebook.katana") || com.calnevio.battery.trickle.ChargeTimeCalculator.isAppInstalled(this, "com.facebook.lite") || com.calnevio.battery.trickle.ChargeTimeCalculator.isAppInstalled(this, "com.instagram.android")) {
            if (facebookInterstitial != null) {
                facebookInterstitial.loadAd();
            } else {
                String facebookInterstitialId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(2, 4, 2);
                com.calnevio.battery.trickle.LogUtils.log("++++++++FX", facebookInterstitialId, null);
                if (!com.calnevio.battery.trickle.StringUtils.isEmpty(facebookInterstitialId)) {
                    facebookInterstitial = new InterstitialAd(this, facebookInterstitialId);
                } else {
                    facebookInterstitial = new InterstitialAd(this, getString(R.string.facebook_screen_id));
                }
                facebookInterstitial.setAdListener(new MainInterstitialAdListener(this));
                facebookInterstitial.loadAd();
            }
            // A timeout runnable is posted 6000 ms after every request, whether or not the load
            // has finished.
            new Handler().postDelayed(new InterstitialTimeoutRunnable(this), 6000L);
        } else {
            if (admobInterstitial != null) {
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            } else {
                admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                String admobInterstitialId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(2, 4, 3);
                com.calnevio.battery.trickle.LogUtils.log("++++++++AX", admobInterstitialId, null);
                if (!com.calnevio.battery.trickle.StringUtils.isEmpty(admobInterstitialId)) {
                    admobInterstitial.setAdUnitId(admobInterstitialId);
                } else {
                    admobInterstitial.setAdUnitId(getString(R.string.admob_screen_id));
                }
                admobInterstitial.setAdListener(new MainActivityAdListener(this));
                admobInterstitial.loadAd(new AdRequest.Builder().build());
            }
            // Same 6000 ms timeout for the AdMob path, with its own runnable class.
            new Handler().postDelayed(new MainTimeoutRunnable(this), 6000L);
        }
    }

    /**
     * Order matters here: the priority list is built first, then the native layout is inflated
     * into its container, then the banner view is created. onCreate calls loadAd on
     * admobBannerView right after this, so the banner must exist by then.
     */
    private void loadAds() {
        loadAdPriority();
        inflateFacebookAds();
        loadAdmobBanner();
    }

    /**
     * The unit id comes from the ad-strategy table, with a string resource as the fallback when it
     * is empty. MediaCacheFlag.ALL asks the SDK to cache the ad's images and media before it
     * reports the load. The listener receives this activity twice, as context and as owner.
     */
    private void loadFacebookNativeAd() {
        String facebookNativeId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(1, 3, 2);
        com.calnevio.battery.trickle.LogUtils.log("++++++++FN", facebookNativeId, null);
        if (!com.calnevio.battery.trickle.StringUtils.isEmpty(facebookNativeId)) {
            facebookNativeAd = new NativeAd(this, facebookNativeId);
        } else {
            facebookNativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        }
        facebookNativeAd.setAdListener(new MainActivityFbNativeAdListener(this, this));
        facebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Creates the AdMob banner sized to the screen width and adds it to its frame, but does not
     * load it; onCreate starts the load.
     */
    private void loadAdmobBanner() {
        admobContainer = (FrameLayout) findViewById(R.id.fl_admob);
        admobBannerView = new AdView(this);
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int screenWidthPixels = displayMetrics.widthPixels;
        // Example: if pxToDp returns 360 for the screen width, the ad is 340 dp wide.
        int adWidth = com.calnevio.battery.trickle.ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidthPixels) - 20;
        // With the same 360 dp screen: 340 * 159 / 320 = 168 in integer math, plus 30 gives a
        // height of 198 dp.
        int adHeight = ((com.calnevio.battery.trickle.ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidthPixels) - 20) * 159 / 320) + 30;
        admobBannerView.setAdSize(new AdSize(adWidth, adHeight));
        String admobBannerId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(1, 2, 3);
        com.calnevio.battery.trickle.LogUtils.log("++++++++AB", admobBannerId, null);
        if (!com.calnevio.battery.trickle.StringUtils.isEmpty(admobBannerId)) {
            admobBannerView.setAdUnitId(admobBannerId);
        } else {
            admobBannerView.setAdUnitId(getString(R.string.admob_bigbanner_id));
        }
        admobBannerView.setAdListener(new MainBannerAdListener(this));
        admobContainer.addView(admobBannerView);
    }

    private void inflateFacebookAds() {
        fbAdsContainer = (LinearLayout) findViewById(R.id.ll_fb_ads);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Because a root is passed, inflate attaches the layout to fbAdsContainer and returns that
        // root, so fbAdsView refers to the container itself, not to the inflated child.
        fbAdsView = (LinearLayout) inflater.inflate(R.layout.facebook_native_ads, fbAdsContainer);
    }

    /**
     * Builds adSourcePriority from the ad-strategy rows, converting each row's adSource number to
     * a name with getAdSourceName. Any database error is printed and ignored.
     */
    private void loadAdPriority() {
        ArrayList adStrategies = null;
        try {
            adStrategies = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdListByPriority(1);
            if (adStrategies != null) {
                ArrayList priorities = new ArrayList();
                for (int i = 0; i < adStrategies.size(); i++) {
                    int source = ((AdStrategyBean) adStrategies.get(i)).adSource;
                    priorities.add(com.calnevio.battery.trickle.PreferenceHelper.getAdSourceName(source));
                }
                // A non-empty result replaces the previous list. An empty result leaves the
                // earlier list in place.
                if (priorities != null && priorities.size() > 0) {
                    adSourcePriority = priorities;
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Fallback ordering used when no strategy rows were ever read: the native ad first, then
        // the banner.
        if (adSourcePriority == null || adSourcePriority.size() == 0) {
            adSourcePriority = new ArrayList();
            adSourcePriority.add("facebook");
            adSourcePriority.add("admob");
        }
    }

    /**
     * Hides both ad containers and reveals any spacer that was gone. spaceView1 to spaceView3 must
     * already be bound by initViews, because they are not null-checked.
     */
    private void showFallbackViews() {
        if (fbAdsContainer != null) {
            fbAdsContainer.setVisibility(View.GONE);
        }
        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }
        if (spaceView1.getVisibility() == View.GONE) {
            spaceView1.setVisibility(View.VISIBLE);
        }
        if (spaceView2.getVisibility() == View.GONE) {
            spaceView2.setVisibility(View.VISIBLE);
        }
        if (spaceView3.getVisibility() == View.GONE) {
            spaceView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the native ad only when it is the ad most recently delivered, recorded in currentAd,
     * and its container is not yet visible. A repeat call while it is showing does nothing.
     */
    private void showFacebookNativeAd() {
        if (facebookNativeAd != null && facebookNativeAd == currentAd) {
            if (fbAdsContainer != null && fbAdsContainer.getVisibility() != View.VISIBLE) {
                fbAdsContainer.setVisibility(View.VISIBLE);
                if (admobContainer != null) {
                    admobContainer.setVisibility(View.GONE);
                }
                spaceView1.setVisibility(View.GONE);
                spaceView2.setVisibility(View.GONE);
                spaceView3.setVisibility(View.GONE);
                // The view is unregistered before bindFacebookNativeAd registers it again, so the
                // ad never stays registered to an earlier binding.
                facebookNativeAd.unregisterView();
                bindFacebookNativeAd(facebookNativeAd, fbAdsView);
                facebookNativeAd.setOnTouchListener(new MainTouchListener2(this));
            }
        }
    }

    /**
     * Switches from the spacers or the native ad to the banner frame. admobContainer is not
     * null-checked, so loadAdmobBanner must have run first.
     */
    private void showAdmobBanner() {
        if (admobContainer.getVisibility() != View.VISIBLE) {
            if (fbAdsContainer != null) {
                fbAdsContainer.setVisibility(View.GONE);
            }
            spaceView1.setVisibility(View.GONE);
            spaceView2.setVisibility(View.GONE);
            spaceView3.setVisibility(View.GONE);
            admobContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onResume so that every cached toggle field reflects changes made outside the app
     * before the next tap uses it.
     */
    private void refreshAllToggles() {
        refreshWlan();
        refreshMobileData();
        refreshBrightness();
        refreshRing();
        refreshVibrate();
        refreshGps();
        refreshBluetooth();
        refreshAirplane();
        refreshTimeout();
        refreshRotation();
        refreshDataSync();
    }

    /**
     * Each array entry carries a comma-separated "key_package" string. For example, "a.b,c.d" adds
     * two names. An entry that lacks the key or is not an object is printed and skipped, and the
     * other entries are still read.
     */
    private List parseProcessNames(JSONArray cacheArray) {
        List names = new ArrayList();
        for (int i = 0; i < cacheArray.length(); i++) {
            try {
                JSONObject entry = cacheArray.getJSONObject(i);
                String packageNames = entry.getString("key_package");
                String[] nameParts = packageNames.split(",");
                for (String name : nameParts) {
                    names.add(name);
                }
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
        return names;
    }

    /**
     * Keeps only cache entries younger than ageMinutes, writes the pruned array back with a
     * synchronous commit, and returns it. Example: 5 minutes gives 300000 ms, so an entry stamped
     * 200000 ms ago stays and one stamped 400000 ms ago is dropped.
     */
    private JSONArray filterCacheByAge(int ageMinutes, Context context) {
        // The product is computed in int, so arguments above 35791 minutes exceed the int range
        // and wrap.
        int ageMillis = ageMinutes * 60 * 1000;
        JSONArray filteredCache = new JSONArray();
        try {
            JSONArray currentCache = readCache(context);
            for (int i = 0; i < currentCache.length(); i++) {
                JSONObject entry = currentCache.getJSONObject(i);
                long timestamp = entry.getLong("key_time");
                long currentTime = System.currentTimeMillis();
                long entryAge = currentTime - timestamp;
                // A negative age means a timestamp in the future, for example after a clock
                // change; such entries are dropped along with the old ones.
                if (entryAge < ageMillis && entryAge >= 0) {
                    filteredCache.put(entry);
                }
            }
            SharedPreferences prefs = com.calnevio.battery.trickle.PrefUtils.getPreferences(context);
            prefs.edit().putString("save_battery_cache", filteredCache.toString()).commit();
        } catch (Exception err) {
            err.printStackTrace();
        }
        return filteredCache;
    }

    /**
     * Never returns null. A missing, empty or unparsable stored string yields a new empty
     * JSONArray.
     */
    private JSONArray readCache(Context context) {
        JSONArray cacheArray = null;
        try {
            SharedPreferences prefs = com.calnevio.battery.trickle.PrefUtils.getPreferences(context);
            String cacheString = prefs.getString("save_battery_cache", "");
            if (cacheString != null && cacheString.length() > 0) {
                cacheArray = new JSONArray(cacheString);
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
        return cacheArray == null ? new JSONArray() : cacheArray;
    }

    /**
     * Shows the ad source at position index in adSourcePriority. An index past the end returns
     * without changing anything. An unreadable entry leaves the default "facebook". Any exception
     * is swallowed.
     */
    private void showAdSource(int index) {
        String adSource = "facebook";
        try {
            if (index >= adSourcePriority.size()) {
                return;
            }
            try {
                adSource = (String) adSourcePriority.get(index);
            } catch (Exception err) {
            }
            if ("facebook".equalsIgnoreCase(adSource)) {
                // Ten-minute cooldown: if the native ad was last shown 5 minutes ago, this call
                // does nothing. The time is recorded even when showFacebookNativeAd declines to
                // show.
                if (System.currentTimeMillis() - lastFacebookAdTime > 600000) {
                    showFacebookNativeAd();
                    lastFacebookAdTime = System.currentTimeMillis();
                }
            } else if ("admob".equalsIgnoreCase(adSource)) {
                // Two-minute cooldown for the banner, computed the same way.
                if (System.currentTimeMillis() - lastAdmobAdTime > 120000) {
                    showAdmobBanner();
                    lastAdmobAdTime = System.currentTimeMillis();
                }
            } else if ("ziyou".equalsIgnoreCase(adSource)) {
                showFallbackViews();
            } else if ("none".equalsIgnoreCase(adSource)) {
                showFallbackViews();
            } else if (System.currentTimeMillis() - lastFacebookAdTime > 600000) {
                showFacebookNativeAd();
                lastFacebookAdTime = System.currentTimeMillis();
            }
        } catch (Exception err) {
        }
    }

    // The first call shows whichever ad loaded; later calls follow the priority list.
    void showAdByState(boolean preferFacebook, boolean showAd) {
        // On the first call, the caller's flag picks the native ad or the banner directly, with no
        // cooldown. Every later call resets the index to 0 and goes through showAdSource, so only
        // the top-priority source is ever tried.
        if (adLoadCount == 0) {
            adLoadCount = adLoadCount + 1;
            if (preferFacebook) {
                showFacebookNativeAd();
            } else {
                showAdmobBanner();
            }
        } else {
            adSourceIndex = 0;
            showAdSource(adSourceIndex);
        }
    }

    /**
     * Binds every view this activity touches and attaches click listeners. It must run before
     * initMenu, loadAds and any refresh method, which use these fields.
     */
    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        // The second lock call replaces the first, leaving the drawer locked closed so that a
        // swipe cannot open it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        menuListView = (ListView) findViewById(R.id.lv_left);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        powerPercentText = (TextView) findViewById(R.id.tv_power_percentage);
        timeRemainingText = (TextView) findViewById(R.id.tv_time_remaind);
        chargeTipText = (TextView) findViewById(R.id.tv_charge_tip);
        timeHourText = (TextView) findViewById(R.id.tv_time_hour);
        timeHourNameText = (TextView) findViewById(R.id.tv_time_hour_name);
        timeMinuteText = (TextView) findViewById(R.id.tv_time_minute);
        chargeCompleteText = (TextView) findViewById(R.id.tv_charge_complete);
        optimizeCountText = (TextView) findViewById(R.id.tv_optimize_count);
        temperatureText = (TextView) findViewById(R.id.tv_battery_temperature);
        voltageText = (TextView) findViewById(R.id.tv_battery_voltage);
        powerRemainingText = (TextView) findViewById(R.id.tv_power_remaind);
        optimizeLayout = (LinearLayout) findViewById(R.id.ll_optimize);
        fbAdsLayout = (LinearLayout) findViewById(R.id.ll_fb_ads);
        admobLayout = (FrameLayout) findViewById(R.id.fl_admob);
        healthChargeLayout = (LinearLayout) findViewById(R.id.ll_health_charge);
        saverModeLayout = (LinearLayout) findViewById(R.id.ll_saver_mode);
        batteryInfoLayout = (LinearLayout) findViewById(R.id.ll_battery_info);
        batteryProgress = (BatteryProgressBar) findViewById(R.id.progressbig);
        healthChargeLayout.setOnClickListener(this);
        saverModeLayout.setOnClickListener(this);
        batteryInfoLayout.setOnClickListener(this);
        optimizeLayout.setOnClickListener(this);
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.lv_base_list);
        // PULL_FROM_END means pulling up at the bottom of the scroll view fires
        // MainRefreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshScrollView.setOnRefreshListener(new MainRefreshListener(this));
        spaceView1 = findViewById(R.id.view_space_1);
        spaceView2 = findViewById(R.id.view_space_2);
        spaceView3 = findViewById(R.id.view_space_3);
        // Each toggle's container goes to onClick. Its image and label are looked up separately
        // below, and again in each refresh method.
        findViewById(R.id.toggle_wlan).setOnClickListener(this);
        findViewById(R.id.toggle_mobile_data).setOnClickListener(this);
        findViewById(R.id.toggle_brightness).setOnClickListener(this);
        findViewById(R.id.toggle_ring).setOnClickListener(this);
        findViewById(R.id.toggle_vibrate).setOnClickListener(this);
        findViewById(R.id.toggle_gps).setOnClickListener(this);
        findViewById(R.id.toggle_bluetooth).setOnClickListener(this);
        findViewById(R.id.toggle_airplan).setOnClickListener(this);
        findViewById(R.id.toggle_timeout).setOnClickListener(this);
        findViewById(R.id.toggle_rotation).setOnClickListener(this);
        findViewById(R.id.toggle_data_sync).setOnClickListener(this);
        wlanImage = (ImageView) findViewById(R.id.toggle_wlan_img);
        mobileDataImage = (ImageView) findViewById(R.id.toggle_mobile_data_img);
        brightnessImage = (ImageView) findViewById(R.id.toggle_brightness_img);
        ringImage = (ImageView) findViewById(R.id.toggle_ring_img);
        vibrateImage = (ImageView) findViewById(R.id.toggle_vibrate_img);
        gpsImage = (ImageView) findViewById(R.id.toggle_gps_img);
        bluetoothImage = (ImageView) findViewById(R.id.toggle_bluetooth_img);
        airplaneImage = (ImageView) findViewById(R.id.toggle_airplan_img);
        timeoutImage = (ImageView) findViewById(R.id.toggle_timeout_img);
        rotationImage = (ImageView) findViewById(R.id.toggle_rotation_img);
        dataSyncImage = (ImageView) findViewById(R.id.toggle_data_sync_img);
        wlanText = (TextView) findViewById(R.id.toggle_wlan_text);
        mobileDataText = (TextView) findViewById(R.id.toggle_mobile_data_text);
        brightnessText = (TextView) findViewById(R.id.toggle_brightness_text);
        ringText = (TextView) findViewById(R.id.toggle_ring_text);
        vibrateText = (TextView) findViewById(R.id.toggle_vibrate_text);
        gpsText = (TextView) findViewById(R.id.toggle_gps_text);
        bluetoothText = (TextView) findViewById(R.id.toggle_bluetooth_text);
        airplaneText = (TextView) findViewById(R.id.toggle_airplan_text);
        timeoutText = (TextView) findViewById(R.id.toggle_timeout_text);
        rotationText = (TextView) findViewById(R.id.toggle_rotation_text);
        dataSyncText = (TextView) findViewById(R.id.toggle_data_sync_text);
    }

    /**
     * Four menu rows sharing one icon, shown through LeftMenuAdapter. Whichever row is tapped,
     * onItemClick only closes the drawer.
     */
    private void initMenu() {
        menuItems = new ArrayList();
        menuItems.add(new LeftMenuItem(R.drawable.battery_savermode, "电池信息"));
        menuItems.add(new LeftMenuItem(R.drawable.battery_savermode, "健康充电"));
        menuItems.add(new LeftMenuItem(R.drawable.battery_savermode, "省电模式"));
        menuItems.add(new LeftMenuItem(R.drawable.battery_savermode, "相关设置"));
        menuAdapter = new LeftMenuAdapter(this, menuItems, R.layout.menu_item);
        menuListView.setAdapter(menuAdapter);
        menuListView.setOnItemClickListener(this);
    }

    // Collects running apps and services that may be stopped, skipping the white list,
    // recently cleaned packages, system apps, input methods and ignored packages.
    final List getKillableProcesses() {
        // Prunes the cache first, so only packages recorded within the last 5 minutes are skipped
        // as recently cleaned; older ones become eligible again.
        filterCacheByAge(5, this);
        List processNames = getCachedProcessNames();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        List killableProcesses = new ArrayList();
        List processList = activityManager.getRunningAppProcesses();
        Set addedProcesses = new HashSet();
        // The white list is attached only while the field is null. A tap on the optimize row
        // clears it, so the next scan picks it up again.
        if (excludedProcesses == null) {
            excludedProcesses = com.calnevio.battery.trickle.WhiteListHolder.whiteList;
        }
        for (int index = 0; index < processList.size(); index++) {
            // The pid is stored in the result's position field, and the process name is treated as
            // a package name.
            int pid = ((ActivityManager.RunningAppProcessInfo) processList.get(index)).pid;
            String processName = ((ActivityManager.RunningAppProcessInfo) processList.get(index)).processName;
            try {
                if (excludedProcesses != null && excludedProcesses.size() > 0 && excludedProcesses.contains(processName)) {
                    continue;
                }
                if (processNames != null && processNames.contains(processName)) {
                    continue;
                }
                // getPackageInfo throws when the process name is not an installed package name,
                // for example a name with a ":suffix". The catch below then skips that process
                // silently.
                PackageInfo pkgInfo = pm.getPackageInfo(processName, PackageManager.GET_SIGNATURES);
                boolean isSystemSigned = com.calnevio.battery.trickle.PackageUtils.isSystemSigned(pm, pkgInfo);
                if (!isSystemSigned) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(processName, 0);
                    boolean hasInputMethod = com.calnevio.battery.trickle.PackageUtils.hasInputMethodService(this, processName);
                    // Packages that offer an input method or appear on the ignore list are kept
                    // off the list.
                    if (hasInputMethod || com.calnevio.battery.trickle.IgnoreListUtils.getIgnoreList().contains(processName)) {
                        continue;
                    }
                    ScoredItemBean processBean = new ScoredItemBean();
                    processBean.title = processName;
                    processBean.name = appInfo.loadLabel(pm).toString();
                    processBean.position = pid;
                    // Remembered so that the service pass below does not add the same package a
                    // second time.
                    addedProcesses.add(processBean.title);
                    killableProcesses.add(processBean);
                }
            } catch (Exception err) {
            }
        }
        // Second pass over running services. Integer.MAX_VALUE asks for all of them, so packages
        // that run only services are also offered.
        List serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int index = 0; index < serviceList.size(); index++) {
            int pid = ((ActivityManager.RunningServiceInfo) serviceList.get(index)).pid;
            String packageName = ((ActivityManager.RunningServiceInfo) serviceList.get(index)).service.getPackageName();
            if (excludedProcesses != null && excludedProcesses.size() > 0 && excludedProcesses.contains(packageName)) {
                continue;
            }
            if (processNames != null && processNames.contains(packageName)) {
                continue;
            }
            try {
                PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                boolean isSystemSigned = com.calnevio.battery.trickle.PackageUtils.isSystemSigned(pm, pkgInfo);
                // The same filters as the process pass, plus the duplicate check against packages
                // already added.
                if (!isSystemSigned && !com.calnevio.battery.trickle.PackageUtils.hasInputMethodService(this, packageName)
                        && !com.calnevio.battery.trickle.IgnoreListUtils.getIgnoreList().contains(packageName)
                        && !addedProcesses.contains(packageName)) {
                    ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    ScoredItemBean processBean = new ScoredItemBean();
                    processBean.name = appInfo.loadLabel(pm).toString();
                    processBean.title = packageName;
                    processBean.position = pid;
                    addedProcesses.add(packageName);
                    killableProcesses.add(processBean);
                }
            } catch (Exception err) {
            }
        }
        return killableProcesses;
    }

    // Counts settings that currently drain the battery.
    public int countBatteryIssues() {
        boolean autoBrightnessOn = com.calnevio.battery.trickle.BatteryTimeUtil.isAutoBrightness(this);
        int screenTimeout = com.calnevio.battery.trickle.BatteryTimeUtil.getScreenOffTimeout(this);
        boolean bluetoothEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isBluetoothEnabled();
        boolean autoSyncEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isAutoSyncEnabled();
        int issueCount = 0;
        if (!autoBrightnessOn) {
            // Assigning 1 equals adding 1 here, because this is the first check and the count
            // starts at 0.
            issueCount = 1;
        }
        if (screenTimeout > 30000) {
            issueCount = issueCount + 1;
        }
        if (bluetoothEnabled) {
            issueCount = issueCount + 1;
        }
        if (autoSyncEnabled) {
            issueCount = issueCount + 1;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && com.calnevio.battery.trickle.BatteryTimeUtil.isMobileDataEnabled(this, null)) {
            issueCount = issueCount + 1;
        }
        return issueCount < 0 ? 0 : issueCount;
    }

    /**
     * Paints a label in the "on" colour list. setWaitColor and setClosedColor do the same for the
     * waiting and off colour lists.
     */
    public void setToggleOnColor(TextView textView) {
        ColorStateList colors = getResources().getColorStateList(R.color.open_status_color);
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /**
     * Fills the native ad layout with the ad's text, icon and cover, sizes the media view, adds
     * the AdChoices badge once, and finally registers the whole view for clicks and impressions.
     * It also installs its own touch listener on the ad.
     */
    public void bindFacebookNativeAd(NativeAd nativeAd, View adView) {
        nativeAd.setOnTouchListener(new MainTouchListener(this));
        ImageView adIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView adTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView adBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView adMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button adCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        FrameLayout imageContainer = (FrameLayout) adView.findViewById(R.id.layout_fb_image);
        adCallToAction.setText(nativeAd.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(nativeAd.getAdTitle());
        adBody.setText(nativeAd.getAdBody());
        // The body view is collapsed when the ad has no body text, so no empty line takes up
        // space.
        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        int imageWidth = adCoverImage.getWidth();
        int imageHeight = adCoverImage.getHeight();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // The media view spans the screen width minus 48 dp. Its height keeps the cover's aspect
        // ratio but is capped at a third of the screen height.
        int maxWidth = metrics.widthPixels - com.calnevio.battery.trickle.ChargeTimeCalculator.dpToPx(this, 48);
        int maxHeight = metrics.heightPixels / 3;
        // Example: a 1080x1920 screen where 48 dp is 144 px gives a width of 936; a 1200x628 cover
        // gives 936/1200*628 = 489.84, truncated to 489, below the cap of 640. With a zero cover
        // width the division yields Infinity, the cast gives Integer.MAX_VALUE, and the cap of 640
        // wins.
        int calculatedHeight = (int) ((double) maxWidth / imageWidth * imageHeight);
        int finalHeight = Math.min(calculatedHeight, maxHeight);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(maxWidth, finalHeight);
        adMedia.setLayoutParams(mediaParams);
        adMedia.setNativeAd(nativeAd);
        // The AdChoices badge is created on the first bind only, for the first ad, and stays in
        // the image frame for later binds.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd, true);
            FrameLayout.LayoutParams choicesParams = new FrameLayout.LayoutParams(
                    com.calnevio.battery.trickle.ChargeTimeCalculator.dpToPx(this, 24),
                    com.calnevio.battery.trickle.ChargeTimeCalculator.dpToPx(this, 24));
            choicesParams.gravity = Gravity.RIGHT;
            imageContainer.addView(adChoicesView, choicesParams);
        }
        nativeAd.registerViewForInteraction(adView);
    }

    /**
     * Maps the three Wi-Fi cases to icon and colour: enabled, disabled, and anything else, such as
     * enabling or disabling, which shows the mid icon with the wait colour.
     */
    public void refreshWlan() {
        wlanImage = (ImageView) findViewById(R.id.toggle_wlan_img);
        wlanText = (TextView) findViewById(R.id.toggle_wlan_text);
        wifiState = com.calnevio.battery.trickle.BatteryTimeUtil.getWifiState(this);
        if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
            wlanImage.setImageResource(R.drawable.settings_app_wifi_on);
            setToggleOnColor(wlanText);
        } else if (WifiManager.WIFI_STATE_DISABLED == wifiState) {
            wlanImage.setImageResource(R.drawable.settings_app_wifi_off);
            setClosedColor(wlanText);
        } else {
            wlanImage.setImageResource(R.drawable.settings_app_wifi_mid);
            setWaitColor(wlanText);
        }
    }

    public void setWaitColor(TextView textView) {
        ColorStateList colors = getResources().getColorStateList(R.color.wait_status_color);
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /**
     * Shows the waiting icon straight away, then asks for the opposite of the cached state. Any
     * cached state other than enabled, including a transition state, turns Wi-Fi on. The final
     * icon only appears after the next refreshWlan.
     */
    public void toggleWlan() {
        wlanImage.setImageResource(R.drawable.settings_app_wifi_mid);
        setWaitColor(wlanText);
        if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
            Toast.makeText(this, R.string.wlan_is_closing, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setWifiEnabled(this, false);
        } else {
            Toast.makeText(this, R.string.wlan_is_opening, Toast.LENGTH_LONG).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setWifiEnabled(this, true);
        }
    }

    public void setClosedColor(TextView textView) {
        ColorStateList colors = getResources().getColorStateList(R.color.close_status_color);
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    public void refreshMobileData() {
        mobileDataImage = (ImageView) findViewById(R.id.toggle_mobile_data_img);
        mobileDataText = (TextView) findViewById(R.id.toggle_mobile_data_text);
        mobileDataEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isMobileDataEnabled(this, null);
        if (mobileDataEnabled) {
            mobileDataImage.setImageResource(R.drawable.settings_app_mobile_on);
            setToggleOnColor(mobileDataText);
        } else {
            mobileDataImage.setImageResource(R.drawable.settings_app_mobile_off);
            setClosedColor(mobileDataText);
        }
    }

    /**
     * The icon, toast and cached flag change only when setMobileDataEnabled reports success. If it
     * returns false, the tap leaves everything as it was.
     */
    public void toggleMobileData() {
        if (mobileDataEnabled) {
            if (com.calnevio.battery.trickle.BatteryTimeUtil.setMobileDataEnabled(this, false)) {
                mobileDataImage.setImageResource(R.drawable.settings_app_mobile_off);
                setClosedColor(mobileDataText);
                Toast.makeText(this, R.string.mobile_data_is_closing, Toast.LENGTH_SHORT).show();
                mobileDataEnabled = false;
            }
        } else {
            if (com.calnevio.battery.trickle.BatteryTimeUtil.setMobileDataEnabled(this, true)) {
                mobileDataImage.setImageResource(R.drawable.settings_app_mobile_on);
                setToggleOnColor(mobileDataText);
                Toast.makeText(this, R.string.mobile_data_is_opening, Toast.LENGTH_LONG).show();
                mobileDataEnabled = true;
            }
        }
    }

    /**
     * Reads whether the ringer is enabled into ringEnabled, which toggleRing uses to pick the next
     * state.
     */
    public void refreshRing() {
        ringImage = (ImageView) findViewById(R.id.toggle_ring_img);
        ringText = (TextView) findViewById(R.id.toggle_ring_text);
        ringEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isRingEnabled(this);
        if (ringEnabled) {
            ringImage.setImageResource(R.drawable.settings_app_ring_on);
            setToggleOnColor(ringText);
        } else {
            ringImage.setImageResource(R.drawable.settings_app_ring_off);
            setClosedColor(ringText);
        }
    }

    /**
     * Updates the icon, colour and toast before the system call, then passes the current vibrate
     * setting along with the new ring state and records the new state locally.
     */
    public void toggleRing() {
        if (ringEnabled) {
            ringImage.setImageResource(R.drawable.settings_app_ring_off);
            setClosedColor(ringText);
            Toast.makeText(this, R.string.ring_is_closing, Toast.LENGTH_SHORT).show();
            boolean vibrateOn = com.calnevio.battery.trickle.BatteryTimeUtil.isVibrateEnabled(this);
            com.calnevio.battery.trickle.BatteryTimeUtil.setRingEnabled(this, false, vibrateOn);
            ringEnabled = false;
        } else {
            ringImage.setImageResource(R.drawable.settings_app_ring_on);
            setToggleOnColor(ringText);
            Toast.makeText(this, R.string.ring_is_opening, Toast.LENGTH_SHORT).show();
            boolean vibrateOn = com.calnevio.battery.trickle.BatteryTimeUtil.isVibrateEnabled(this);
            com.calnevio.battery.trickle.BatteryTimeUtil.setRingEnabled(this, true, vibrateOn);
            ringEnabled = true;
        }
    }

    /**
     * Only the image is null-checked. The label is used without a check inside the same block.
     */
    public void refreshRotation() {
        rotationImage = (ImageView) findViewById(R.id.toggle_rotation_img);
        rotationText = (TextView) findViewById(R.id.toggle_rotation_text);
        rotationEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isAutoRotationEnabled(this);
        if (rotationImage != null) {
            if (rotationEnabled) {
                rotationImage.setImageResource(R.drawable.settings_app_rotation_on);
                setToggleOnColor(rotationText);
            } else {
                rotationImage.setImageResource(R.drawable.settings_app_rotation_off);
                setClosedColor(rotationText);
            }
        }
    }

    /**
     * Writes 0 to turn auto-rotation off and 1 to turn it on, then caches the new state.
     */
    public void toggleRotation() {
        if (rotationEnabled) {
            rotationImage.setImageResource(R.drawable.settings_app_rotation_off);
            setClosedColor(rotationText);
            Toast.makeText(this, R.string.rotation_is_closing, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setAutoRotation(this, 0);
            rotationEnabled = false;
        } else {
            rotationImage.setImageResource(R.drawable.settings_app_rotation_on);
            setToggleOnColor(rotationText);
            Toast.makeText(this, R.string.rotation_is_opening, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setAutoRotation(this, 1);
            rotationEnabled = true;
        }
    }

    /**
     * Only the exact values 15000, 60000 and 600000 ms count as set by this app and are shown in
     * the "on" colour. Any other timeout shows the default icon in the "off" colour.
     */
    public void refreshTimeout() {
        timeoutImage = (ImageView) findViewById(R.id.toggle_timeout_img);
        timeoutText = (TextView) findViewById(R.id.toggle_timeout_text);
        screenTimeout = com.calnevio.battery.trickle.BatteryTimeUtil.getScreenOffTimeout(this);
        if (15000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_15s);
            setToggleOnColor(timeoutText);
        } else if (60000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_1min);
            setToggleOnColor(timeoutText);
        } else if (600000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_10min);
            setToggleOnColor(timeoutText);
        } else {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_default);
            setClosedColor(timeoutText);
        }
    }

    /**
     * Cycles 15 s, 1 min, 10 min and back to 15 s. Any unrecognised timeout, for example 30000,
     * jumps to 15 s and also switches the label to the "on" colour, which the other three steps
     * already use.
     */
    public void cycleTimeout() {
        if (15000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_1min);
            Toast.makeText(this, R.string.timeout_set_to_1m, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setScreenTimeout(this, 60000);
            screenTimeout = 60000;
        } else if (60000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_10min);
            Toast.makeText(this, R.string.timeout_set_to_10m, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setScreenTimeout(this, 600000);
            screenTimeout = 600000;
        } else if (600000 == screenTimeout) {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_15s);
            Toast.makeText(this, R.string.timeout_set_to_15s, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setScreenTimeout(this, 15000);
            screenTimeout = 15000;
        } else {
            timeoutImage.setImageResource(R.drawable.settings_app_screentimeout_15s);
            Toast.makeText(this, R.string.timeout_set_to_15s, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setScreenTimeout(this, 15000);
            setToggleOnColor(timeoutText);
            screenTimeout = 15000;
        }
    }

    /**
     * Reads whether vibration is enabled into vibrateEnabled, which toggleVibrate uses to pick the
     * next state.
     */
    public void refreshVibrate() {
        vibrateImage = (ImageView) findViewById(R.id.toggle_vibrate_img);
        vibrateText = (TextView) findViewById(R.id.toggle_vibrate_text);
        vibrateEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isVibrateEnabled(this);
        if (vibrateEnabled) {
            vibrateImage.setImageResource(R.drawable.settings_app_vibrate_on);
            setToggleOnColor(vibrateText);
        } else {
            vibrateImage.setImageResource(R.drawable.settings_app_vibrate_off);
            setClosedColor(vibrateText);
        }
    }

    /**
     * The third argument passed to setVibrateEnabled is true unless the ringer is currently
     * enabled. For example, with the ring on it is false in both branches.
     */
    public void toggleVibrate() {
        boolean ringOff = true;
        if (vibrateEnabled) {
            vibrateImage.setImageResource(R.drawable.settings_app_vibrate_off);
            setClosedColor(vibrateText);
            Toast.makeText(this, R.string.vibrate_is_closing, Toast.LENGTH_SHORT).show();
            boolean ringOn = com.calnevio.battery.trickle.BatteryTimeUtil.isRingEnabled(this);
            if (ringOn) {
                ringOff = false;
            }
            com.calnevio.battery.trickle.BatteryTimeUtil.setVibrateEnabled(this, false, ringOff);
            vibrateEnabled = false;
        } else {
            vibrateImage.setImageResource(R.drawable.settings_app_vibrate_on);
            setToggleOnColor(vibrateText);
            Toast.makeText(this, R.string.vibrate_is_opening, Toast.LENGTH_SHORT).show();
            boolean ringOn = com.calnevio.battery.trickle.BatteryTimeUtil.isRingEnabled(this);
            if (ringOn) {
                ringOff = false;
            }
            com.calnevio.battery.trickle.BatteryTimeUtil.setVibrateEnabled(this, true, ringOff);
            vibrateEnabled = true;
        }
    }

    /**
     * Reads airplane mode directly each time; no field caches it.
     */
    public void refreshAirplane() {
        airplaneImage = (ImageView) findViewById(R.id.toggle_airplan_img);
        airplaneText = (TextView) findViewById(R.id.toggle_airplan_text);
        if (com.calnevio.battery.trickle.BatteryTimeUtil.isAirplaneModeOn(this)) {
            airplaneImage.setImageResource(R.drawable.settings_app_airplan_on);
            setToggleOnColor(airplaneText);
        } else {
            airplaneImage.setImageResource(R.drawable.settings_app_airplan_off);
            setClosedColor(airplaneText);
        }
    }

    /**
     * Only asks BatteryTimeUtil to switch the mode. The icon is not updated here; refreshAirplane
     * on the next resume repaints it.
     */
    public void toggleAirplane() {
        com.calnevio.battery.trickle.BatteryTimeUtil.switchAirplaneMode(this);
    }

    @Override
    public void onBackPressed() {
        // Time of this press in milliseconds, compared below with the previous press.
        long currentTimestamp = new Date().getTime();
        // When the drawer is open, only closeDrawer runs and the exit logic is skipped.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (currentTimestamp - lastBackPressTime < 2000) {
            finish();
            new Handler().postDelayed(new ExitAppRunnable(this), 200L);
        } else {
            // A first press, or one after more than 2 s, only records the time and shows the quit
            // hint; the hint is skipped if the activity is already finishing.
            lastBackPressTime = currentTimestamp;
            if (!isFinishing()) {
                Toast.makeText(this, getResources().getString(R.string.quithint), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_saver_mode:
                startActivity(new Intent(this, SaverModeActivity.class));
                break;
            case R.id.toggle_wlan:
                toggleWlan();
                break;
            case R.id.toggle_mobile_data:
                toggleMobileData();
                break;
            case R.id.toggle_brightness:
                cycleBrightness();
                break;
            case R.id.toggle_ring:
                toggleRing();
                break;
            case R.id.toggle_vibrate:
                toggleVibrate();
                break;
            case R.id.toggle_gps:
                toggleGps();
                break;
            case R.id.toggle_bluetooth:
                toggleBluetooth();
                break;
            case R.id.toggle_airplan:
                toggleAirplane();
                break;
            case R.id.toggle_timeout:
                cycleTimeout();
                break;
            case R.id.toggle_rotation:
                toggleRotation();
                break;
            case R.id.toggle_data_sync:
                toggleDataSync();
                break;
            case R.id.ll_health_charge:
                startActivity(new Intent(this, HealthChargeActivity.class));
                break;
            case R.id.ll_battery_info:
                startActivity(new Intent(this, PhoneCoolerActivity.class));
                break;
            case R.id.ll_optimize:
                // Clearing the list makes the next onResume, after returning from the optimize
                // screen, rescan and recount issues.
                excludedProcesses = null;
                startActivity(new Intent(this, BatteryOptimizeActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        locationInfo = new LocationInfoBean(this);
        initViews();
        initMenu();
        adLoadCount = 0;
        loadAds();
        loadFacebookNativeAd();
        admobBannerView.loadAd(new AdRequest.Builder().build());
        uiHandler = new MainMessageHandler(this);
        processScanTask = new CountUpdateRunnable(this);
        bluetoothRunnable = new DelayedMessageRunnable(this);
    }

    @Override
    protected void onDestroy() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        admobBannerView.destroy();
        facebookNativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        drawerLayout.closeDrawer(menuListView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
        Adjust.onPause();
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onResume() {
        // Toggles are refreshed before anything else, so the cached fields match the system state.
        // The receiver listens for the sticky BATTERY_CHANGED broadcast.
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
        Adjust.onResume();
        refreshAllToggles();
        batteryCapacity = (int) com.calnevio.battery.trickle.BatteryTimeUtil.getBatteryCapacity(this);
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction("android.intent.action.BATTERY_CHANGED");
        registerReceiver(batteryReceiver, batteryFilter);
        // The scan thread and the badge update run only while excludedProcesses is null, which is
        // the case on the first resume and after returning from the optimize screen.
        if (excludedProcesses == null) {
            new Thread(processScanTask).start();
            int issueCount = countBatteryIssues();
            if (issueCount <= 0) {
                optimizeCountText.setVisibility(View.GONE);
            } else {
                optimizeCountText.setVisibility(View.VISIBLE);
                // The count is turned into a String first, because setText with an int would treat
                // it as a resource id.
                optimizeCountText.setText("" + issueCount);
            }
        }
    }

    /**
     * Reads the adapter state directly; toggleBluetooth reads it again rather than using a cached
     * field.
     */
    public void refreshBluetooth() {
        bluetoothImage = (ImageView) findViewById(R.id.toggle_bluetooth_img);
        bluetoothText = (TextView) findViewById(R.id.toggle_bluetooth_text);
        if (com.calnevio.battery.trickle.BatteryTimeUtil.isBluetoothEnabled()) {
            bluetoothImage.setImageResource(R.drawable.settings_app_bluetooth_on);
            setToggleOnColor(bluetoothText);
        } else {
            bluetoothImage.setImageResource(R.drawable.settings_app_bluetooth_off);
            setClosedColor(bluetoothText);
        }
    }

    public void toggleBluetooth() {
        // Turning off changes the icon and colour immediately. Either branch blocks further taps
        // by setting toggleIdle to 0 and starts bluetoothRunnable on a new thread.
        if (com.calnevio.battery.trickle.BatteryTimeUtil.isBluetoothEnabled() && toggleIdle == 1) {
            bluetoothImage.setImageResource(R.drawable.settings_app_bluetooth_off);
            setClosedColor(bluetoothText);
            Toast.makeText(this, R.string.bluetooth_is_closing, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setBluetoothEnabled(false);
            toggleIdle = 0;
            new Thread(bluetoothRunnable).start();
        } else {
            // Turning on shows only the toast; the icon is left for a later refresh. With
            // toggleIdle at 0 neither branch runs, so the tap is ignored.
            if (!com.calnevio.battery.trickle.BatteryTimeUtil.isBluetoothEnabled() && toggleIdle == 1) {
                Toast.makeText(this, R.string.bluetooth_is_opening, Toast.LENGTH_SHORT).show();
                com.calnevio.battery.trickle.BatteryTimeUtil.setBluetoothEnabled(true);
                toggleIdle = 0;
                new Thread(bluetoothRunnable).start();
            }
        }
    }

    /**
     * Snaps the stored level into three bands so that cycleBrightness can match it exactly: below
     * 70 becomes 26 (low), below 230 becomes 127 (mid), and anything higher becomes 255 (high).
     * Example: 150 becomes 127. Auto mode wins over the level, and the system value itself is not
     * changed.
     */
    public void refreshBrightness() {
        brightnessImage = (ImageView) findViewById(R.id.toggle_brightness_img);
        brightnessText = (TextView) findViewById(R.id.toggle_brightness_text);
        brightnessLevel = com.calnevio.battery.trickle.BatteryTimeUtil.getScreenBrightness(this);
        autoBrightness = com.calnevio.battery.trickle.BatteryTimeUtil.isAutoBrightness(this);
        if (autoBrightness) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_auto);
            setToggleOnColor(brightnessText);
        } else if (brightnessLevel < 70) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_low);
            setClosedColor(brightnessText);
            brightnessLevel = 26;
        } else if (brightnessLevel < 230) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_mid);
            setToggleOnColor(brightnessText);
            brightnessLevel = 127;
        } else {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_high);
            setToggleOnColor(brightnessText);
            brightnessLevel = 255;
        }
    }

    /**
     * Cycles auto, low (26, with auto turned off), mid (127), high (255), and back to auto. Going
     * to auto writes 26 first, then re-enables auto mode. Only the first two steps change the
     * label colour. A level matching none of the three values, which refreshBrightness prevents,
     * would do nothing.
     */
    public void cycleBrightness() {
        if (autoBrightness) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_low);
            setClosedColor(brightnessText);
            Toast.makeText(this, R.string.set_screen_low, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setBrightness(this, 26);
            com.calnevio.battery.trickle.BatteryTimeUtil.disableAutoBrightness(this);
            autoBrightness = false;
            brightnessLevel = 26;
        } else if (brightnessLevel == 26) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_mid);
            setToggleOnColor(brightnessText);
            Toast.makeText(this, R.string.set_screen_mid, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setBrightness(this, 127);
            brightnessLevel = 127;
        } else if (brightnessLevel == 127) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_high);
            Toast.makeText(this, R.string.set_screen_high, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setBrightness(this, 255);
            brightnessLevel = 255;
        } else if (brightnessLevel == 255) {
            brightnessImage.setImageResource(R.drawable.settings_app_screen_auto);
            Toast.makeText(this, R.string.set_screen_auto, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setBrightness(this, 26);
            brightnessLevel = 26;
            com.calnevio.battery.trickle.BatteryTimeUtil.enableAutoBrightness(this);
            autoBrightness = true;
        }
    }

    /**
     * Reads the global auto-sync flag into syncEnabled, which toggleDataSync flips.
     */
    public void refreshDataSync() {
        dataSyncImage = (ImageView) findViewById(R.id.toggle_data_sync_img);
        dataSyncText = (TextView) findViewById(R.id.toggle_data_sync_text);
        syncEnabled = com.calnevio.battery.trickle.BatteryTimeUtil.isAutoSyncEnabled();
        if (syncEnabled) {
            dataSyncImage.setImageResource(R.drawable.settings_app_sync_on);
            setToggleOnColor(dataSyncText);
        } else {
            dataSyncImage.setImageResource(R.drawable.settings_app_sync_off);
            setClosedColor(dataSyncText);
        }
    }

    /**
     * Updates the icon, colour and toast before the system call, then caches the new state so that
     * the next tap goes the other way.
     */
    public void toggleDataSync() {
        if (syncEnabled) {
            dataSyncImage.setImageResource(R.drawable.settings_app_sync_off);
            setClosedColor(dataSyncText);
            Toast.makeText(this, R.string.sync_is_closing, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setAutoSyncEnabled(false);
            syncEnabled = false;
        } else {
            dataSyncImage.setImageResource(R.drawable.settings_app_sync_on);
            setToggleOnColor(dataSyncText);
            Toast.makeText(this, R.string.sync_is_opening, Toast.LENGTH_SHORT).show();
            com.calnevio.battery.trickle.BatteryTimeUtil.setAutoSyncEnabled(true);
            syncEnabled = true;
        }
    }

    /**
     * Reads the GPS state directly each time; no field caches it.
     */
    public void refreshGps() {
        gpsImage = (ImageView) findViewById(R.id.toggle_gps_img);
        gpsText = (TextView) findViewById(R.id.toggle_gps_text);
        if (com.calnevio.battery.trickle.BatteryTimeUtil.isGpsEnabled(this)) {
            gpsImage.setImageResource(R.drawable.settings_app_gps_on);
            setToggleOnColor(gpsText);
        } else {
            gpsImage.setImageResource(R.drawable.settings_app_gps_off);
            setClosedColor(gpsText);
        }
    }

    /**
     * Requests the opposite of the freshly read GPS state. No icon is updated here; refreshGps
     * repaints it on the next resume.
     */
    public void toggleGps() {
        com.calnevio.battery.trickle.BatteryTimeUtil.setGpsEnabled(this, !com.calnevio.battery.trickle.BatteryTimeUtil.isGpsEnabled(this));
    }
}
