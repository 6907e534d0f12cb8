/*
 * Runs the health-charging screen: a battery progress bar, time readouts, three charging-stage
 * rows (speed, continuous, trickle) and an ad slot below them. Battery and countdown updates
 * arrive through a ChargeStateReceiver that is registered in onResume and removed in onPause. On
 * screens at least 320 pixels wide, onCreate builds the ad source list, inflates the Facebook
 * native layout, creates an AdMob banner and starts loading both. applyAdState then picks what
 * fills the slot: the Facebook layout, the AdMob container, or three spacer views, each show
 * method hiding the other two. Container visibility doubles as state, since the show methods
 * return early when their container is already visible.
 */
package com.calnevio.battery.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.LocationInfoBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.StringUtils;
import com.calnevio.battery.view.ChargingProgressBar;
import com.calnevio.battery.view.StarTwinkleView;
import com.umeng.analytics.MobclickAgent;
import com.doctor.power.saver.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Implements OnClickListener only for the title bar, which closes the screen when tapped.
 */
public class HealthChargeActivity extends BaseActivity implements View.OnClickListener
{

    private LinearLayout titleLayout;
    ChargingProgressBar chargeProgressBar;
    TextView powerPercentText;
    TextView remainTimeText;

    //充满电前
    LinearLayout timeLayout;// 已充／剩余
    TextView timeHourText;
    TextView timeHourNameText;
    TextView timeMinuteText;

    //充满电后
    TextView chargeCompleteText;
    private RelativeLayout healthIntroLayout;
    private TextView chargeMoreText;//了解更多

    private View speedStepView;
    private View continuousStepView;
    private View trickleStepView;
    private StarTwinkleView speedTwinkleView;
    private StarTwinkleView continuousTwinkleView;
    private StarTwinkleView trickleTwinkleView;

    TextView chargePluggedText;//电池状态


    private LinearLayout fbAdsLayout;
    private LinearLayout fbAdsContainer;
    private FrameLayout admobContainer;
    private AdView admobView;

    private NativeAd nativeAd;
    private AdChoicesView adChoicesView;
    LocationInfoBean locationInfo;

    /**
     * Display width in pixels, set in onCreate; below 320 no ad views are built and no ad requests
     * are made.
     */
    int screenWidth;

    /**
     * 已加载广告的状态，0 :什么都没有加载，1:已加载过
     */
    private int loadState;

    /**
     * showFacebookAd proceeds only when this refers to the very same object as nativeAd; no method
     * of this class assigns it.
     */
    Ad currentAd;

    /**
     * Spacers that fill the ad area when no ad is shown; showSpaceViews reveals them and both ad
     * show methods hide them.
     */
    private View spaceView1;
    private View spaceView2;
    private View spaceView3;
    /**
     * Times in milliseconds of the last Facebook and AdMob attempts made through showAdSource;
     * starting at 0, the first interval check always passes because the current time is far larger
     * than the 10- and 2-minute gaps.
     */
    private long lastFacebookTime;
    private long lastAdmobTime;
    /**
     * Index into adSources; applyAdState sets it to 0 before each use.
     */
    private int sourceIndex;
    /**
     * Network names in priority order, such as "facebook", "admob", "ziyou" or "none"; null until
     * loadAdSourceList runs, which happens only on screens at least 320 px wide.
     */
    private ArrayList adSources;

    /**
     * Must run after setContentView and before any setChargeModeHighlight call, because it assigns
     * the twinkle views that method drives.
     */
    private void initViews()
    {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        chargeProgressBar = (ChargingProgressBar) findViewById(R.id.charge_progress_bar);
        powerPercentText = (TextView) findViewById(R.id.tv_power_percent);
        remainTimeText = (TextView) findViewById(R.id.tv_remaind_time);

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeHourText = (TextView) findViewById(R.id.tv_time_hour);
        timeHourNameText = (TextView) findViewById(R.id.tv_time_hour_name);
        timeMinuteText = (TextView) findViewById(R.id.tv_time_minute);

        chargeCompleteText = (TextView) findViewById(R.id.tv_charge_complete);
        chargePluggedText = (TextView)findViewById(R.id.tv_charge_pluged);
        healthIntroLayout = (RelativeLayout) findViewById(R.id.rl_health_introduction);
        chargeMoreText = (TextView) findViewById(R.id.tv_charge_more);
        chargeMoreText.setText(Html.fromHtml(getString(R.string.health_charge_more)));

        // The three stage rows include the same layout, so their child ids repeat; each lookup
        // goes through its own row's root to reach that row's view.
        speedStepView = findViewById(R.id.include_charge_step_speed);
        continuousStepView = findViewById(R.id.include_charge_step_continues);
        trickleStepView = findViewById(R.id.include_charge_step_trickle);

        // The speed row keeps its layout's default text and icon; only the continuous and trickle
        // rows are relabelled here.
        TextView continuesDesText = (TextView) (continuousStepView.findViewById(R.id.text_charge_mode_des));
        continuesDesText.setText(R.string.activity_charge_mode_continuous);
        (continuousStepView.findViewById(R.id.view_mode_charge_icon)).setBackgroundResource(R.drawable.continuous_icon);

        // Besides its text and icon, the trickle row also has its indicator view hidden.
        TextView trickleDesText = (TextView) (trickleStepView.findViewById(R.id.text_charge_mode_des));
        trickleDesText.setText(R.string.activity_charge_mode_trickle);
        (trickleStepView.findViewById(R.id.view_mode_charge_icon)).setBackgroundResource(R.drawable.trickle_icon);
        (trickleStepView.findViewById(R.id.view_mode_charge_indicator)).setVisibility(View.GONE);
        speedTwinkleView = (StarTwinkleView) speedStepView.findViewById(R.id.include_TwinkleRound);
        continuousTwinkleView = (StarTwinkleView) continuousStepView.findViewById(R.id.include_TwinkleRound);
        trickleTwinkleView = (StarTwinkleView) trickleStepView.findViewById(R.id.include_TwinkleRound);

        spaceView1 = findViewById(R.id.view_space_1);
        spaceView2 = findViewById(R.id.view_space_2);
        spaceView3 = findViewById(R.id.view_space_3);

        titleLayout.setOnClickListener(this);
        // Starts with no stage highlighted and all three twinkle animations stopped.
        setChargeModeHighlight(-1);
    }

    /**
     * 0 highlights speed, 1 continuous, 2 trickle, -1 none; the highlighted row gets whitesmoke
     * text and a running twinkle while the others are dimmed and stopped. Any other value matches
     * no case and leaves colours and animations as they were.
     */
    final void setChargeModeHighlight(int highlightType)
    {
        TextView stepText1 = (TextView) (speedStepView.findViewById(R.id.text_charge_mode_des));
        TextView stepText2 = (TextView) (continuousStepView.findViewById(R.id.text_charge_mode_des));
        TextView stepText3 = (TextView) (trickleStepView.findViewById(R.id.text_charge_mode_des));
        switch (highlightType)
        {
        case 0:
            stepText1.setTextColor(getResources().getColor(R.color.whitesmoke));
            stepText2.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText3.setTextColor(getResources().getColor(R.color.charging_font_color));

            speedTwinkleView.startTwinkling();
            continuousTwinkleView.stopTwinkling();
            trickleTwinkleView.stopTwinkling();
            break;
        case 1:
            stepText1.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText2.setTextColor(getResources().getColor(R.color.whitesmoke));
            stepText3.setTextColor(getResources().getColor(R.color.charging_font_color));

            speedTwinkleView.stopTwinkling();
            continuousTwinkleView.startTwinkling();
            trickleTwinkleView.stopTwinkling();
            break;
        case 2:
            stepText1.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText2.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText3.setTextColor(getResources().getColor(R.color.whitesmoke));

            speedTwinkleView.stopTwinkling();
            continuousTwinkleView.stopTwinkling();
            trickleTwinkleView.startTwinkling();
            break;
        case -1:
            stepText1.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText2.setTextColor(getResources().getColor(R.color.charging_font_color));
            stepText3.setTextColor(getResources().getColor(R.color.charging_font_color));

            speedTwinkleView.stopTwinkling();
            continuousTwinkleView.stopTwinkling();
            trickleTwinkleView.stopTwinkling();
            break;
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the title bar is registered with this listener, in initViews.
        switch (view.getId())
        {
        case R.id.ll_title:
            finish();
            break;
        }
    }

    // 依次根据策略显示facebook、admob 广告，如果广告间隔小于指定的间隔时间不显示新的广告
    void applyAdState(boolean canLoadFacebook, boolean canLoadAdmob)
    {
        // The first call, with loadState 0, ignores strategy and intervals: it shows Facebook if
        // the caller allows it, otherwise AdMob, and leaves both timestamps untouched. Every later
        // call resets sourceIndex to 0, so only the first entry of adSources is consulted, subject
        // to that network's interval.
        if (loadState == 0)
        {
            loadState++;
            if (canLoadFacebook)
            {
                showFacebookAd();
            }
            else
            {
                showAdmobAd();
            }
        }
        else
        {
            sourceIndex = 0;
            showAdSource(sourceIndex);
        }
    }

    /**
     * 初始化facebook和admob广告
     */
    private void initAdViews()
    {
        // Called from onCreate only on wide screens; it must come before admobView.loadAd there,
        // because the AdView is created in initAdmobBanner.
        loadAdSourceList();
        initFacebookAds();
        initAdmobBanner();
    }

    // 根据广告源设置显示的广告
    private void showAdSource(int index)
    {
        // Any exception, including a null adSources on narrow screens, is caught and ignored, and
        // the call then changes nothing.
        try
        {
            if (index >= adSources.size())
            {
                return;
            }
            // Stays "facebook" if the entry cannot be read as a String.
            String curAdSource = "facebook";
            try
            {
                curAdSource = (String) adSources.get(index);
            }
            catch (Exception e)
            {
                // do nothing
            }
            if ("facebook".equalsIgnoreCase(curAdSource))
            {
                // 600000 ms is 10 minutes. The timestamp is updated even when showFacebookAd
                // returns early, so the next attempt still waits the full interval.
                if (System.currentTimeMillis() - lastFacebookTime > 600000L)
                {
                    showFacebookAd();
                    lastFacebookTime = System.currentTimeMillis();
                }
            }
            else if ("admob".equalsIgnoreCase(curAdSource))
            {
                // 120000 ms is 2 minutes; for example, a last show 121 seconds ago gives 121000,
                // which exceeds the limit, so AdMob is shown.
                if (System.currentTimeMillis() - lastAdmobTime > 120000L)
                {
                    showAdmobAd();
                    lastAdmobTime = System.currentTimeMillis();
                }
            }
            else if ("ziyou".equalsIgnoreCase(curAdSource))
            {
                // "ziyou" and "none" both leave the slot to the spacer views, with no interval
                // check.
                showSpaceViews();
            }
            else if ("none".equalsIgnoreCase(curAdSource))
            {
                showSpaceViews();
            }
            else
            {
                // 其他渠道广告，默认显示facebook广告
                if (System.currentTimeMillis() - lastFacebookTime > 600000L)
                {
                    showFacebookAd();
                    lastFacebookTime = System.currentTimeMillis();
                }
            }
        }
        catch (Exception e)
        {
            // do nothing
        }
    }

    private void initFacebookAds()
    {
        fbAdsLayout = (LinearLayout) findViewById(R.id.ll_fb_ads);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to that root and returns the root, so
        // fbAdsContainer is the same LinearLayout as fbAdsLayout.
        fbAdsContainer = (LinearLayout) inflater.inflate(R.layout.facebook_health_charge_native_ads, fbAdsLayout);
    }

    private void initAdmobBanner()
    {
        admobContainer = (FrameLayout) findViewById(R.id.fl_admob);
        admobView = new AdView(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Width is the screen width in dp minus 20, height keeps a 320:159 ratio plus 30; if
        // pxToDp gives 360, width is 340 and height is 340*159/320 = 168 (integer division) + 30 =
        // 198.
        AdSize adSize = new AdSize(ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidth) - 20,
                (ChargeTimeCalculator.pxToDp(getApplicationContext(), screenWidth) - 20) * 159 / 320 + 30);
        admobView.setAdSize(adSize);
        // A non-empty id from the strategy table wins; otherwise the string resource is used. The
        // unit id is set here so it is in place before onCreate calls loadAd.
        String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(4, 2, 3);
        if (!StringUtils.isEmpty(adId))
        {
            admobView.setAdUnitId(adId);
        }
        else
        {
            admobView.setAdUnitId(getString(R.string.admob_bigbanner_id));
        }
        admobView.setAdListener(new BigBannerAdListener(this));
        // The banner is attached now, but whether its container shows is decided later by the show
        // methods.
        admobContainer.addView(admobView);
    }

    private void loadAdSourceList()
    {

        try
        {
            // Each strategy bean's adSource number is turned into a network name, keeping the
            // order the query returns.
            ArrayList srcList = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdListByPriority(4);
            if (srcList != null)
            {
                ArrayList tmpList = new ArrayList();
                for (int i = 0; i < srcList.size(); i++)
                {
                    AdStrategyBean adBean = (AdStrategyBean) srcList.get(i);
                    int source = adBean.adSource;
                    String channel = PreferenceHelper.getAdSourceName(source);
                    tmpList.add(channel);
                }
                if (tmpList != null && tmpList.size() > 0)
                {
                    adSources = tmpList;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If the query returned null or an empty list, or threw, the order falls back to Facebook
        // then AdMob.
        if (adSources == null || adSources.size() == 0)
        {
            adSources = new ArrayList();
            adSources.add("facebook");
            adSources.add("admob");
        }
    }

    private void loadFacebookAd()
    {
        // Same fallback as the banner: a stored id if non-empty, else the string resource.
        String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(4, 3, 2);
        if (!StringUtils.isEmpty(adId))
        {
            nativeAd = new NativeAd(this, adId);
        }
        else
        {
            nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        }
        nativeAd.setAdListener(new HealthChargeNativeAdListener(this, this));
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media as part of loading.
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    //若没添加广告，则在广告位置显示3个space view
    private void showSpaceViews()
    {
        // Null checks cover narrow screens, where the ad containers are never looked up; spacers
        // are changed only if currently gone.
        if (fbAdsLayout != null)
        {
            fbAdsLayout.setVisibility(View.GONE);

        }
        if (admobContainer != null)
        {
            admobContainer.setVisibility(View.GONE);
        }
        if (spaceView1.getVisibility() == View.GONE)
        {
            spaceView1.setVisibility(View.VISIBLE);
        }
        if (spaceView2.getVisibility() == View.GONE)
        {
            spaceView2.setVisibility(View.VISIBLE);
        }
        if (spaceView3.getVisibility() == View.GONE)
        {
            spaceView3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示facebook广告的显示
     */
    private void showFacebookAd()
    {
        // Nothing happens until currentAd is this nativeAd, or on narrow screens where the layout
        // was never found.
        if (nativeAd == null || nativeAd != currentAd || fbAdsLayout == null)
        {
            return;
        }
        // Binding runs only when the layout is not yet visible, so repeated calls do not rebind;
        // unregisterView clears any earlier registration before bindNativeAd registers again.
        if (fbAdsLayout.getVisibility() != View.VISIBLE)
        {
            fbAdsLayout.setVisibility(View.VISIBLE);
            if (admobContainer != null)
            {
                admobContainer.setVisibility(View.GONE);
            }
            spaceView1.setVisibility(View.GONE);
            spaceView2.setVisibility(View.GONE);
            spaceView3.setVisibility(View.GONE);
            nativeAd.unregisterView();
            bindNativeAd(nativeAd, fbAdsContainer);
            // This is set after the listener bindNativeAd installs, so this one is the listener
            // left in place.
            nativeAd.setOnTouchListener(new HealthChargeTouchListener2(this));
        }
    }

    /**
     * 显示admob广告
     */
    private void showAdmobAd()
    {
        // A visible container means the banner is already showing; the AdView itself was loaded in
        // onCreate.
        if (admobContainer == null || admobContainer.getVisibility() == View.VISIBLE)
        {
            return;
        }
        if (fbAdsLayout != null)
        {
            fbAdsLayout.setVisibility(View.GONE);
        }
        spaceView1.setVisibility(View.GONE);
        spaceView2.setVisibility(View.GONE);
        spaceView3.setVisibility(View.GONE);
        admobContainer.setVisibility(View.VISIBLE);
    }

    public void bindNativeAd(NativeAd nativeAd, View adView)
    {
        nativeAd.setOnTouchListener(new HealthChargeTouchListener(this));
        ImageView icon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView title = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView body = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView media = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button cta = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        FrameLayout fbImageLayout = (FrameLayout) adView.findViewById(R.id.layout_fb_image);

        cta.setText(nativeAd.getAdCallToAction());
        cta.setVisibility(View.VISIBLE);
        title.setText(nativeAd.getAdTitle());
        body.setText(nativeAd.getAdBody());
        // The body view is hidden when the ad has no body text, so no blank line is left.
        if (TextUtils.isEmpty(nativeAd.getAdBody()))
        {
            body.setVisibility(View.GONE);
        }
        else
        {
            body.setVisibility(View.VISIBLE);
        }
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
        NativeAd.Image coverImage = nativeAd.getAdCoverImage();
        int imageWidth = coverImage.getWidth();
        int imageHeight = coverImage.getHeight();

        int layoutWidth = (int) getResources().getDimension(R.dimen.charge_inner_ad_layout_width);
        // Height keeps the cover image's aspect ratio at the fixed layout width; a 300 px width
        // and a 1200x628 image give 300/1200*628 = 157.
        media.setLayoutParams(new FrameLayout.LayoutParams(layoutWidth, (int) ((double) layoutWidth / imageWidth * imageHeight)));
        media.setNativeAd(nativeAd);

        //facebook广告选项的Icon显示逻辑
        if (adChoicesView == null)
        {
            // Created only once per activity and kept in the field, so later binds do not add a
            // second AdChoices icon.
            adChoicesView = new AdChoicesView(this, nativeAd, true);
            //显示的位置是图片的右上角
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ChargeTimeCalculator.dpToPx(this, 24),
                    ChargeTimeCalculator.dpToPx(this, 24));
            //设置右上角
            params.gravity = Gravity.RIGHT;
            fbImageLayout.addView(adChoicesView, params);
        }

        // Registers the whole ad view for clicks and impressions; showFacebookAd calls
        // unregisterView before binding again.
        nativeAd.registerViewForInteraction(adView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_charge);
        locationInfo = new LocationInfoBean(this);
        initViews();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        // Below 320 px only the Facebook layout is hidden; the ad fields stay null and adSources
        // stays unset.
        if (screenWidth < 320)
        {
            findViewById(R.id.ll_fb_ads).setVisibility(View.GONE);
        }
        else
        {
            initAdViews();
        }
        // Set to 0 so the first applyAdState call takes the first-load path.
        loadState = 0;
        if (screenWidth >= 320)
        {
            // Both networks load at once; what actually fills the slot is decided later through
            // applyAdState.
            loadFacebookAd();
            admobView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both ads stay null on screens too narrow for ads.
        if (admobView != null)
        {
            // nativeAd is destroyed inside the same check because onCreate creates both ads
            // together, only on wide screens.
            admobView.destroy();
            nativeAd.destroy();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("HealthChargeActivity");
        MobclickAgent.onPause(this);
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // screen is in the foreground.
        unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Page start and end calls are paired across onResume and onPause.
        MobclickAgent.onPageStart("HealthChargeActivity");
        MobclickAgent.onResume(this);
        IntentFilter intentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering; the two custom actions carry countdown and trickle-stop
        // events.
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("update_countdown_action");
        intentFilter.addAction("stop_trickle_action");
        registerReceiver(batteryReceiver, intentFilter);
    }


    /**
     * Created when the activity object is constructed, so the same instance is registered and
     * unregistered across every resume and pause.
     */
    private BroadcastReceiver batteryReceiver = new ChargeStateReceiver(this);

}
