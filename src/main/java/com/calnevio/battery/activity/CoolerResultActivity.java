package com.calnevio.battery.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.LocationInfoBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.remote.RemoteService;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.trickle.StringUtils;
import com.calnevio.battery.view.AnimationCallback;
import com.calnevio.battery.view.SnowDownView;
import com.doctor.power.saver.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CoolerResultActivity extends BaseActivity implements Animator.AnimatorListener, View.OnClickListener,
    AnimationCallback {
    private LinearLayout nativeAdView;

    LocationInfoBean locationInfo;

    private FrameLayout admobContainer;
    LinearLayout nativeAdContainer;

    private TextView dropTempText;
    private TextView descriptionText;

    private AdView bannerAd;
    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    Ad currentAd;
    private List pendingList = null;

    private int adLoadState;

    private int sessionCount = 0;

    private boolean animating = false;
    boolean slideFinished = false;
    private float slideOffset = 0;

    private String sourceFrom = "";

    private RemoteService remoteService = null;

    private long lastFacebookLoad = 0;
    private long lastAdmobLoad = 0;

    private boolean isAdmobShowing = false;

    private int adIndex = 0;

    private ArrayList adSources;

    View resultView, resultInfoLayout;
    View adContainer;

    private void showAdSource(int index) {
        String adSource = "facebook";
        try {
            if (index >= adSources.size()) {
                return;
            }
            try {
                adSource = (String) adSources.get(index);
            } catch (Exception e) {

            }

            if ("facebook".equalsIgnoreCase(adSource)) {
                if (System.currentTimeMillis() - lastFacebookLoad > 600000) {
                    showFacebookAd();
                    lastFacebookLoad = System.currentTimeMillis();
                }

            } else if ("admob".equalsIgnoreCase(adSource)) {

                if (System.currentTimeMillis() - lastAdmobLoad > 120000) {
                    showAdmobAd();
                    lastAdmobLoad = System.currentTimeMillis();
                }

            } else if ("ziyou".equalsIgnoreCase(adSource)) {
                hideAllAds();
            } else if ("none".equalsIgnoreCase(adSource)) {
                hideAllAds();
            } else {

                if (System.currentTimeMillis() - lastFacebookLoad > 600000) {
                    showFacebookAd();
                    lastFacebookLoad = System.currentTimeMillis();
                }
            }
        } catch (Exception e) {

        }
    }

    void refreshAds(boolean canLoadFacebook, boolean canLoadAdmob) {
        if (adLoadState == 0) {
            adLoadState++;

            if (canLoadFacebook) {
                showFacebookAd();
            } else {
                showAdmobAd();
            }
        } else {
            adIndex = 0;
            showAdSource(adIndex);
        }
    }

    final void animateResultSlide() {
        animating = true;
        int offset = resultView.getBottom() - (int) slideOffset;
        ValueAnimator animator = ValueAnimator.ofInt(offset, resultView.getTop());
        animator.setDuration(800);
        animator.addUpdateListener(new CoolerTranslateListener(this));
        animator.addListener(new CoolerAnimationListener(this));
        animator.setStartDelay(100);
        animator.start();
    }

    final void scaleInInfo() {
        resultInfoLayout.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(400).setListener(new ScaleInListener(this)).start();
    }

    final void hideCoolResult() {
        ValueAnimator va = ValueAnimator.ofInt(0, coolResultLayout.getTop() - coolResultLayout.getBottom());
        va.setDuration(200);
        va.addListener(new ExpandEndListener(this, this));
        va.start();
    }

    final void bounceAdView() {
        final ValueAnimator va = ValueAnimator.ofInt(0, 45);
        va.setDuration(200);
        va.setInterpolator(new OvershootInterpolator(5));
        va.addUpdateListener(new IntAnimatorListener(this, this));
        va.addListener(new FadeChainListener(this, this));
        va.start();
    }

    private void initNativeAdContainer() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        nativeAdContainer.setVisibility(View.GONE);

        nativeAdView = (LinearLayout) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
            R.layout.facebook_result_native_ads, nativeAdContainer);
    }

    private void initAds() {
        loadAdSources();

        initNativeAdContainer();

        initAdmobBanner();
    }

    private void initAdmobBanner() {
        admobContainer = (FrameLayout) findViewById(R.id.layout_admob);
        bannerAd = new AdView(this);
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        bannerAd.setAdSize(new AdSize(ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidth) - 16,
            (ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidth) - 16) * 159 / 320 + 141));

        String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(5, 2, 3);
        if (!StringUtils.isEmpty(adId)) {
            bannerAd.setAdUnitId(adId);
        } else {
            bannerAd.setAdUnitId(getString(R.string.admob_bigbanner_id));
        }

        bannerAd.setAdListener(new AdmobBannerListener(this));
        admobContainer.addView(bannerAd);
    }

    private void loadAdSources() {

        try {
            ArrayList adbeans = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdListByPriority(5);
            if (adbeans != null) {
                ArrayList adSources = new ArrayList();
                for (int i = 0; i < adbeans.size(); i++) {
                    AdStrategyBean adBean = (AdStrategyBean) adbeans.get(i);
                    adSources.add(PreferenceHelper.getAdSourceName(adBean.adSource));
                }
                if (adSources != null && adSources.size() > 0) {
                    this.adSources = adSources;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adSources == null || adSources.size() == 0) {
            adSources = new ArrayList();
            adSources.add("facebook");
            adSources.add("admob");
        }

    }

    private String buildDropTempText() {
        long now = System.currentTimeMillis();
        PreferenceHelper.formatTime(now);
        long lastScanTime = (Long) PreferenceHelper.getValue(this, "config", "scan_phone_time", Long.class,
            0);
        if (lastScanTime == 0) {
            PreferenceHelper.putValue(this, "config", "scan_phone_time", now);
        } else {
            PreferenceHelper.formatTime(lastScanTime);

            if (now - lastScanTime < 300000) {
                return "Cooling... ";
            } else {
                PreferenceHelper.putValue(this, "config", "scan_phone_time", now);
            }
        }

        String text = "Dropped 0.4°C";
        try {
            String nowStr = String.valueOf(now);
            int len = nowStr.length();

            char lastDigit = '\u0004';
            if (len > 0) {
                lastDigit = nowStr.charAt(len - 1);
            }
            int base = Integer.valueOf(String.valueOf(lastDigit));
            if (base > 9 || base < 1) {
                base = 4;
            }
            text = "Dropped 0." + base + "°C";
        } catch (Exception e) {
        }
        return text;
    }

    private float startAlpha = 0;
    private ObjectAnimator alphaAnimator = null;

    @Override
    public void onAnimationStart(Animator animator) {
        coolResultLayout.setVisibility(View.VISIBLE);

        dropTempText.setText(buildDropTempText());
        descriptionText.setText(dropTempText.getText());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        snowView.flakeBitmap.recycle();
        if (alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        bannerAd.destroy();
        nativeAd.destroy();
    }

    private SnowDownView snowView = null;

    private View coolResultLayout = null;

    public Long getTotalSaveTime() {
        SharedPreferences sp = getSharedPreferences("total_save_time_sf", Context.MODE_PRIVATE);
        return sp.getLong("total_save_time", 0);
    }

    public void bindNativeAd(NativeAd ad, View nativeAdView) {

        ad.setOnTouchListener(new ViewTouchListener(this));

        ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.nativeAdMedia);
        final Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.nativeAdCallToAction);
        final FrameLayout frame = (FrameLayout) nativeAdView.findViewById(R.id.layout_fb_image);
        // Setting the Text
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(ad.getAdTitle());
        nativeAdBody.setText(ad.getAdBody());

        // Downloading and setting the ad icon.
        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);

        // Size the media view from the cover image, capped at a third of the screen height.
        NativeAd.Image adCoverImage = ad.getAdCoverImage();

        int imageWidth = adCoverImage.getWidth();
        int imageHeight = adCoverImage.getHeight();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        int marginLeftRight = ChargeTimeCalculator.dpToPx(this, 16);
        int w = dm.widthPixels - marginLeftRight;
        int h = (int) ((double) w / imageWidth * imageHeight);

        int maxh = dm.heightPixels / 3;

        h = Math.min(h, maxh);

        nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        nativeAdMedia.setNativeAd(ad);

        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, ad, true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ChargeTimeCalculator.dpToPx(this, 24),
                ChargeTimeCalculator.dpToPx(this, 24));
            params.gravity = Gravity.RIGHT;
            frame.addView(adChoicesView, params);
        }

        // Register the whole ad view to listen for clicks.
        ad.registerViewForInteraction(nativeAdView);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!slideFinished && !CoolerResultActivity.this.isFinishing()) {
                    refreshAds(true, true);
                    handler.post(new ResultRefreshRunnable(CoolerResultActivity.this));
                }
            }
        }, 200);

    }

    @Override
    public void onAnimationCancel(Animator animator) {
        finish();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationInfo = new LocationInfoBean(this);

        // check this activity called from:
        sourceFrom = getIntent().getStringExtra("from");

        if (!"consump_app".equals(sourceFrom)) {
            sendBroadcast(new Intent("action_remove_optimizable"));
        }

        lastFacebookLoad = 0;

        animating = false;
        slideFinished = false;
        app = (BatApplication) getApplication();
        setContentView(R.layout.activity_cooler_result);
        adLoadState = 0;
        initAds();
        loadNativeAd();
        bannerAd.loadAd(new AdRequest.Builder().build());

        resultInfoLayout = findViewById(R.id.result_info_layout);
        resultView = findViewById(R.id.result_view);
        dropTempText = ((TextView) findViewById(R.id.tv_drop_temp));
        adContainer = findViewById(R.id.ad_view);
        descriptionText = ((TextView) findViewById(R.id.description_text));
        saveTimeSeconds = (getIntent().getLongExtra("save_time", 0L) / 1000);
        titleLayout = findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);

        snowView = (SnowDownView) this.findViewById(R.id.snow_scene);


        coolResultLayout = findViewById(R.id.cool_result_layout);
        startAlpha = 0f;
        alphaAnimator = ObjectAnimator.ofFloat(coolResultLayout, "alpha", startAlpha, 1f);
        long duration = snowView.getAnimationDuration();
        alphaAnimator.addListener(this);
        // start the snowfall once
        if (!snowView.running) {
            snowView.running = true;
            snowView.firstFrame = true;
            snowView.invalidate();
        }
        alphaAnimator.setStartDelay(duration / 3);
        alphaAnimator.setDuration(duration * 2 / 3);
        alphaAnimator.start();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private long saveTimeSeconds;
    private View titleLayout;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CoolerResultActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CoolerResultActivity");
        MobclickAgent.onResume(this);
    }

    private Handler handler = new Handler();
    private BatApplication app;

    private void layoutAdPanel() {
        if (!animating) {
            adContainer.setVisibility(View.VISIBLE);
            ViewPropertyAnimator infoAnimator = resultInfoLayout.animate();
            infoAnimator.setListener(null);
            infoAnimator.scaleX(0).scaleY(0).setStartDelay(0).setDuration(0).start();

            resultInfoLayout.setVisibility(View.GONE);

            if (isAdmobShowing) {
                slideOffset = ChargeTimeCalculator.dpToPx(this, 296);

            } else {

                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                int screenWidth = dm.widthPixels;

                int marginLeftRight = ChargeTimeCalculator.dpToPx(this, 8);
                int w = screenWidth - marginLeftRight - marginLeftRight;
                slideOffset = w * 628 / 1200 + ChargeTimeCalculator.dpToPx(this, 152);

            }

            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            slideOffset = dm.heightPixels - slideOffset;
            adContainer.animate().translationY(slideOffset).setDuration(0).start();
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadNativeAd() {
        String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(5, 3, 2);
        if (!StringUtils.isEmpty(adId)) {
            nativeAd = new NativeAd(this, adId);
        } else {
            nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        }
        nativeAd.setAdListener(new FacebookNativeAdListener(this, this));
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    private void hideAllAds() {
        if (nativeAdContainer != null) {
            nativeAdContainer.setVisibility(View.GONE);
        }

        if (admobContainer != null) {
            admobContainer.setVisibility(View.GONE);
        }
    }

    private void showFacebookAd() {
        if (nativeAd != null && nativeAd == currentAd && nativeAdContainer != null) {

            if (nativeAdContainer.getVisibility() == View.VISIBLE) {
                return;
            }

            isAdmobShowing = false;
            nativeAdContainer.setVisibility(View.VISIBLE);
            if (admobContainer != null) {
                admobContainer.setVisibility(View.GONE);
            }
            nativeAd.unregisterView();
            // Bind the Native Ad to the Native Ad View
            bindNativeAd(nativeAd, nativeAdView);
            // Add the Ad choices icon
            if (adChoicesView == null) {
                adChoicesView = new AdChoicesView(this, nativeAd);
                nativeAdView.addView(adChoicesView, 0);
            }

            isAdmobShowing = false;
            layoutAdPanel();
        }

    }

    private void showAdmobAd() {
        if (admobContainer.getVisibility() != View.VISIBLE) {
            isAdmobShowing = true;

            if (nativeAdContainer.getVisibility() == View.VISIBLE) {
                admobContainer.setVisibility(View.GONE);
                isAdmobShowing = false;
            } else {
                admobContainer.setVisibility(View.VISIBLE);
            }

            layoutAdPanel();
        }
    }
}
