/*
 * Shows the screen that follows an optimization run. It displays the time saved by this run and a
 * running total kept in SharedPreferences, and it shows either a Facebook native ad or an AdMob
 * banner in a panel that animates into view. onCreate builds the ad-source priority list, creates
 * both ad containers, starts both ad loads, reads the save_time extra and updates the totals, then
 * posts a start runnable after 400 ms. loadAdSource and showAdOrFallback pick a source by priority
 * and throttle time, and the show methods keep the two containers from being visible together.
 * layoutAdPanel computes panelOffset, which animateResultIn then uses as its starting point, and
 * isPanelExpanded stops further re-layout once that animation begins.
 */
package com.calnevio.battery.activity;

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

import com.calnevio.battery.bean.AdStrategyBean;
import com.calnevio.battery.bean.LocationInfoBean;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.remote.RemoteService;
import com.calnevio.battery.trickle.ChargeTimeCalculator;
import com.calnevio.battery.trickle.PreferenceHelper;
import com.calnevio.battery.trickle.StringUtils;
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

/**
 * 优化结果
 */
public class OptimizeResultActivity extends BaseActivity implements View.OnClickListener{

    private TextView currentCleanSizeText;
    private TextView secondPanelText;
    private TextView descriptionText;
    private List adStrategies=null;

    /**
     * Zero until showAdOrFallback's first call, which shows the requested source directly; any
     * later call goes through the priority list instead.
     */
    private int fallbackCount;
    /**
     * Ad source names in priority order, filled by loadAdSourceList; after it runs the list is
     * never empty, because it falls back to facebook then admob.
     */
    private ArrayList adSources;
    private int adIndex = 0;
    /**
     * Time of the last Facebook attempt made through loadAdSource, in epoch milliseconds; starting
     * at 0 lets the first attempt pass the ten-minute check.
     */
    private long lastFacebookLoadTime;
    /**
     * Same as the Facebook time but with a two-minute gap; it starts at the field default of 0.
     */
    private long lastAdmobLoadTime;

    /**
     * True while the AdMob banner is the ad being shown; layoutAdPanel reads it to choose the
     * panel height.
     */
    private boolean isShowingAdmob=false;
    LinearLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private FrameLayout admobContainer;
    private NativeAd nativeAd;
    /**
     * showFacebookAd compares this with nativeAd, and it must be the same object before the native
     * ad is shown.
     */
    Ad currentAd;
    private AdView adView;
    private AdChoicesView adChoicesView;

    View resultInfoLayout;
    View rotationView;
    View twinkleView;
    View adViewContainer;
    View resultView;
    LocationInfoBean locationInfo;
    View flickerView;
    private View doneLayout;
    /**
     * Set when animateResultIn starts; from then on layoutAdPanel leaves the ad panel where it is.
     */
    private boolean isPanelExpanded=false;
    private View titleLayout;
    /**
     * Seconds saved by this run, taken from the save_time extra, which is given in milliseconds.
     */
    private long saveTimeSeconds;
    private BatApplication app;

    /**
     * Downward translation of the ad panel in pixels: the screen height minus the panel height,
     * computed by layoutAdPanel and used as the start of animateResultIn.
     */
    private float panelOffset=0;

    private String fromSource="";
    
    private RemoteService fbService = null;

	/**
	 * Position in adSources used when showAdOrFallback returns to the priority list; it is reset
	 * to 0 each time.
	 */
	private int adSourceIndex=0;

    boolean isResultShown =false;
	

   

    /** * 数字转换成字符串 */
    public static String formatTimeUnit(long value) {
        // Returns the plain decimal text of value with no padding, so 5 gives "5" and 12 gives
        // "12".
        if(value>=0&&value<10){
            return ""+value;
        }else {
            return value+"";
        }
    }
   
    /**
     * Takes the source name at adIndex and shows that ad if its throttle allows: Facebook at most
     * once per ten minutes and AdMob once per two minutes, each counted from the last attempt.
     * "ziyou" and "none" hide both ads, and any other name is treated as Facebook. An index past
     * the end does nothing, and the outer catch stops every exception here.
     */
    private void loadAdSource(int adIndex){
    	String adSource="facebook";
		try{
			if(adIndex>=adSources.size()) return;
			try{
				// If reading the entry fails, the name stays "facebook".
				adSource=(String)adSources.get(adIndex);
			}catch (Exception e) {
			}
			if("facebook".equalsIgnoreCase(adSource)){
				if(System.currentTimeMillis() - lastFacebookLoadTime > 600000L ){// 10 minutes
					showFacebookAd();
					// The time is recorded even when showFacebookAd returns early without showing
					// anything.
					lastFacebookLoadTime = System.currentTimeMillis();
				}
			}else if("admob".equalsIgnoreCase(adSource)){
				if(System.currentTimeMillis() - lastAdmobLoadTime > 120000L ){// 2 minutes
					showAdmobAd();
					lastAdmobLoadTime = System.currentTimeMillis();
				}
			}else if("ziyou".equalsIgnoreCase(adSource)){
				hideAds();
			}else if("none".equalsIgnoreCase(adSource)){//no ad
				hideAds();
			}else{
				if(System.currentTimeMillis() - lastFacebookLoadTime > 600000L ){// 10 minutes
					showFacebookAd();
					lastFacebookLoadTime = System.currentTimeMillis();
				}
			}
		}catch (Exception e) {
		}
    }
    /**
     * The first call after onCreate shows Facebook or AdMob as the caller asks and counts itself.
     * Every later call ignores both arguments and restarts from the first entry of the priority
     * list. admobLoaded is not read.
     */
    void showAdOrFallback(boolean showFacebook,boolean admobLoaded){
    	if(fallbackCount==0){
    		fallbackCount++;
	        if(showFacebook){
	            showFacebookAd();
	        }else{
	            showAdmobAd();
	        }
    	}else{
    		adSourceIndex=0;
			loadAdSource(adSourceIndex);
    	}
    }

    
	/**
	 * Animates an int from resultView's bottom minus panelOffset up to its top, over 800 ms after
	 * a 100 ms delay. With bottom 1800, top 0 and panelOffset 924 it runs from 876 down to 0. The
	 * update listener receives each value, and the end listener receives the finish.
	 */
	final void animateResultIn() {
        // Set before the animation starts, so an ad that arrives late no longer repositions the
        // panel through layoutAdPanel.
        isPanelExpanded=true;

        ValueAnimator showResultAnimator = ValueAnimator.ofInt(resultView.getBottom() - (int)panelOffset, resultView.getTop());
        showResultAnimator.setDuration(800);

        showResultAnimator.addUpdateListener(new OptimizeResultAnimatorUpdateListener(this));

	    showResultAnimator.addListener(new OptimizeResultAnimatorListener(this));
        showResultAnimator.setStartDelay(100);
	    showResultAnimator.start();
	}

	final void scaleInfoLayout() {
		// Brings resultInfoLayout back to full size over 500 ms after a 400 ms delay, undoing the
		// zero scale that layoutAdPanel applies, then notifies OptimizeResultScaleListener.
		resultInfoLayout.animate().scaleX(1).scaleY(1).setDuration(500).setStartDelay(400)
		.setListener(new OptimizeResultScaleListener(this)).start();
	}

	final void collapseDoneLayout() {
		// This is the negative height of doneLayout. For a 200 px layout and a 50 px flickerView,
		// the animation runs from 0 to -250.
		int distance = doneLayout.getTop() - doneLayout.getBottom();
		ValueAnimator anim = ValueAnimator.ofInt(0, distance - flickerView.getHeight());
		anim.setDuration(400);
		anim.addUpdateListener(new OptimizeResultTranslateUpdateListener(this, this));
		anim.addListener(new OptimizeResultEndAnimatorListener(this, this));
		anim.start();
	}

	final void animateBounceIn() {
		// Runs from 0 to 45 in 400 ms; the overshoot interpolator with tension 5 carries values
		// past 45 before they settle back.
		ValueAnimator anim = ValueAnimator.ofInt(0, 45);
		anim.setDuration(400);
        anim.setInterpolator(new OvershootInterpolator(5));
        anim.addUpdateListener(new OptimizeResultRotateUpdateListener(this, this));
        anim.addListener(new OptimizeResultFadeAnimatorListener(this, this));
        anim.start();
	}

	private void initNativeAdContainer() {
		nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
	    nativeAdContainer.setVisibility(View.GONE);
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // Inflating with a root attaches the layout and returns that root, so nativeAdView is the
	    // container itself, not a new child.
	    nativeAdView = (LinearLayout) inflater.inflate(R.layout.facebook_result_native_ads, nativeAdContainer);
    }

    private void initAds() {
    	// initAds must run after setContentView, because both containers are looked up in the
    	// layout; the source list is loaded first so it is in place before any ad is shown.
    	loadAdSourceList();
    	initNativeAdContainer();// FB big banner
    	initAdmobBanner();// admob big banner
	}

    private void initAdmobBanner() {
    	admobContainer = (FrameLayout) findViewById(R.id.layout_admob);
    	adView = new AdView(this);
    	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();  
    	DisplayMetrics outMetrics = new DisplayMetrics();
    	display.getMetrics(outMetrics);
    	int screenWidth = outMetrics.widthPixels;
    	// Banner width is the screen width in dp minus 16, and the height keeps a 320:159 ratio
    	// plus 141 dp. On a 360 dp wide screen that is 344 wide by 344*159/320+141 = 170+141 = 311
    	// dp high.
    	adView.setAdSize(new AdSize(ChargeTimeCalculator.pxToDp(this.getApplicationContext(), screenWidth)-16, (ChargeTimeCalculator.pxToDp(getApplicationContext(),screenWidth)-16)*159/320+141 ));
		// An id stored in the strategy table is used first; an empty result falls back to the
		// bundled resource id.
		String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(3, 2, 3);
		if (!StringUtils.isEmpty(adId)) {
			adView.setAdUnitId(adId);
		} else {
			adView.setAdUnitId(getString(R.string.admob_bigbanner_id));
		}
		adView.setAdListener(new OptimizeResultAdListener(this));
		admobContainer.addView(adView);
	}
    private void loadAdSourceList(){
		// Maps each strategy row from getAdListByPriority(3) to a source name through
		// PreferenceHelper, keeping the DAO's order. When the DAO returns nothing or throws, the
		// list becomes facebook then admob.
		try{
			List listAdStrategyBeans = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdListByPriority(3);
			if (listAdStrategyBeans != null ) {
				ArrayList listAdSources=new ArrayList();
				for(int i=0;i<listAdStrategyBeans.size();i++){
					listAdSources.add(PreferenceHelper.getAdSourceName(((AdStrategyBean)(listAdStrategyBeans.get(i))).adSource));
				}
				if(listAdSources != null && listAdSources.size()>0){
					adSources = listAdSources;
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		if(adSources == null || adSources.size()==0){
			adSources = new ArrayList();
			adSources.add("facebook");
			adSources.add("admob");
		}
	}
	private void layoutAdPanel(){
		// Before the result animation starts, hides the info layout at zero scale and translates
		// the ad container down by the screen height minus the panel height. The panel is 296 dp
		// for AdMob; for Facebook it is the image height at a 1200:628 ratio on the screen width
		// minus 16 dp, plus 152 dp. Example at 1080 by 1920 px and density 3: image width 1032,
		// image height 540, panel 540+456 = 996, translation 1920-996 = 924 px.
		if(!isPanelExpanded){
			adViewContainer.setVisibility(View.VISIBLE);
			ViewPropertyAnimator infoLayoutAnimator = resultInfoLayout.animate();
			// Clears any listener left by scaleInfoLayout on this view's animator, so this instant
			// hide does not trigger it.
			infoLayoutAnimator.setListener(null);
			infoLayoutAnimator.scaleX(0).scaleY(0).setStartDelay(0).setDuration(0).start();
			resultInfoLayout.setVisibility(View.GONE);
			if(isShowingAdmob){
				panelOffset = ChargeTimeCalculator.dpToPx(this,296);
			}else{
				WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				 Display display = windowManager.getDefaultDisplay();
			    DisplayMetrics outMetrics = new DisplayMetrics();
			    display.getMetrics(outMetrics);
			    int widthOfAdImage = outMetrics.widthPixels - ChargeTimeCalculator.dpToPx(this,8) -  ChargeTimeCalculator.dpToPx(this,8);
			    // The product is divided in int arithmetic before it becomes a float, so fractions
			    // of a pixel are dropped.
			    panelOffset = widthOfAdImage * 628/1200;
			    panelOffset = ChargeTimeCalculator.dpToPx(this,152) + panelOffset;
			}
			// 上面的代码计算panelOffset
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
			panelOffset = dm.heightPixels - panelOffset;
			adViewContainer.animate().translationY(panelOffset).setDuration(0).start();
			adViewContainer.setVisibility(View.VISIBLE);
        }
	
	}
    private void loadFacebookAd() {
		// Starts a native ad load with all media cached; the result goes to
		// OptimizeResultFbNativeAdListener, and nothing is shown here. The id lookup falls back
		// the same way as the banner's.
		String adId = OrmDBHelper.getHelper().getAdStrategyBeanDao().getAdId(3, 3, 2);
		if (!StringUtils.isEmpty(adId)) {
			nativeAd = new NativeAd(this, adId);
		} else {
			nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
		}
		nativeAd.setAdListener(new OptimizeResultFbNativeAdListener(this,this));
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
	}


    private void hideAds() {
    	// Either container may still be null if this runs before initAds.
    	if(nativeAdContainer!=null){
    		nativeAdContainer.setVisibility(View.GONE);
    	}
    	if(admobContainer!=null){
    		admobContainer.setVisibility(View.GONE);
    	}
        
    }

    private void showFacebookAd() {
    	// Does nothing unless the loaded nativeAd is also currentAd and the native container is
    	// hidden. In that case it shows the native ad, hides the banner, rebinds the views and
    	// lays out the panel.
    	if(nativeAd==null) 
    		return;
    	if(nativeAd != currentAd){
    		return;
    	}
    	if(nativeAdContainer!=null&&nativeAdContainer.getVisibility()!=View.VISIBLE){
    		isShowingAdmob=false;
    		nativeAdContainer.setVisibility(View.VISIBLE);
    		if(admobContainer!=null){
        		admobContainer.setVisibility(View.GONE);
        	}
    		// Drops any earlier interaction registration before bindNativeAdView registers the
    		// view again.
    		nativeAd.unregisterView();
    		bindNativeAdView(nativeAd, nativeAdView);
    		if (adChoicesView == null) {
	            adChoicesView = new AdChoicesView(this, nativeAd);
	            nativeAdView.addView(adChoicesView, 0);
	        }
    		isShowingAdmob=false;
    		layoutAdPanel();
    	}
    }

    private void showAdmobAd() {
    	// Gives the native ad priority: if it is already visible, the banner stays hidden and
    	// isShowingAdmob goes back to false. layoutAdPanel runs in both cases, so the panel height
    	// follows whichever flag value is left.
    	if(admobContainer.getVisibility()!=View.VISIBLE){
    		isShowingAdmob=true;
    		if(nativeAdContainer.getVisibility()==View.VISIBLE){
    			admobContainer.setVisibility(View.GONE);
    			isShowingAdmob=false;
    		}else{
    			admobContainer.setVisibility(View.VISIBLE);
    		}
    		layoutAdPanel();
    	}
    }
  //获得累计节省时间
  	public  Long getTotalSaveTime(){
  		// The total defaults to 0 seconds.
  		SharedPreferences prefs = getSharedPreferences("total_save_time_sf", Context.MODE_PRIVATE);
  		return prefs.getLong("total_save_time", 0);
   	}

    /**
	 * 绑定native ad视图
	 */
	public void bindNativeAdView(final NativeAd nativeAd, View fbAdView) {
        // Fills the native layout from the ad and sizes the media view to the screen width minus
        // 16 dp at the cover's aspect ratio, capped at a third of the screen height. A 1200 by 628
        // cover on a 1080 by 1920 px screen at density 3 gives 1032 by 540. A square cover would
        // give 1032 high and is capped at 640.
        nativeAd.setOnTouchListener(new OptimizeResultTouchListener(this));
		ImageView nativeAdIcon = (ImageView) fbAdView.findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView) fbAdView.findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView) fbAdView.findViewById(R.id.nativeAdBody);
		MediaView nativeAdMedia = (MediaView) fbAdView.findViewById(R.id.nativeAdMedia);
		Button nativeAdCallToAction = (Button) fbAdView.findViewById(R.id.nativeAdCallToAction);
		FrameLayout adImgLayout=(FrameLayout) fbAdView.findViewById(R.id.layout_fb_image);
		// Setting the Text
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());

		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

		// Download and setting the cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int width = adCoverImage.getWidth();
		int height = adCoverImage.getHeight();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    Display display = windowManager.getDefaultDisplay();
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    display.getMetrics(outMetrics);
	    int widthRes = outMetrics.widthPixels - ChargeTimeCalculator.dpToPx(this,16) ;
	    int heightRes=(int) ((double)widthRes/width*height);
	    int maxHeight=outMetrics.heightPixels/3;
	    if(heightRes>maxHeight){
	    	heightRes=maxHeight;
	    }
	    FrameLayout.LayoutParams mediaParams=new FrameLayout.LayoutParams(widthRes, heightRes);
	    nativeAdMedia.setLayoutParams(mediaParams);
		nativeAdMedia.setNativeAd(nativeAd);

		// Created only once per activity, so a rebound ad keeps the first AdChoicesView, which
		// sits 24 dp square at the right of the image.
		if (adChoicesView == null) {
			adChoicesView = new AdChoicesView(this, nativeAd, true);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ChargeTimeCalculator.dpToPx(this,24),ChargeTimeCalculator.dpToPx(this,24));
			params.gravity=Gravity.RIGHT;
			adImgLayout.addView(adChoicesView, params);
		}

		// Registers the whole layout, not only the button, for ad interaction.
		nativeAd.registerViewForInteraction(fbAdView);
	}
    /** * 秒转时间 */
    public String formatDuration(long totalTime) {
        // Minutes are rounded up: 61 s shows 2 minutes. Past 59 minutes, leftover seconds also
        // round the minute up, and a full 60 carries into the hours: 3661 s shows 1 hour 2
        // minutes, 3599 s shows 1 hour 0 minutes. Zero or negative input shows 0 minutes.
        if (totalTime <= 0) {
            return "0 " + getString(R.string.main_text_minute_unit);
        } else {
            long minute = 0;
            long hour = 0;
            long second = 0;
            totalTime = totalTime > 0 ? totalTime : 0;
            if (totalTime <= 59 * 60) {
                if (totalTime % 60 == 0) {
                    minute = totalTime / 60;
                } else {
                    minute = totalTime / 60 + 1;
                }
                return formatTimeUnit(minute) + " " + getString(R.string.main_text_minute_unit);
            } else {
                if (totalTime / 60 % 60 == 0) {
                    minute = 0;
                } else {
                    minute = totalTime / 60 % 60 ;
                }
                hour = totalTime / 3600;
                second = totalTime - hour * 3600 - minute * 60;
                if (second == 0) {
                    minute = minute;
                } else {
                	minute = minute + 1;
                }
                if (minute == 60) {
                    hour = hour + 1;
                    minute = 0;
                }

                // Neither part is zero-padded, since formatTimeUnit returns plain digits.
                return formatTimeUnit(hour) + " " + getString(R.string.main_text_hour_unit) + " " + formatTimeUnit(minute) + " " + getString(R.string.main_text_minute_unit);
            }
        }
    }
    /**
     * Each call adds this run's saveTimeSeconds to the stored total again, so onCreate runs it
     * only for a new result, not for a recreated screen.
     */
    public void refreshSaveTime() {
    	//总时间
    	long secondsFinal = getTotalSaveTime() + saveTimeSeconds;
		secondPanelText.setText(formatDuration(secondsFinal));
		// Stores the new total so that the next result screen, and a recreated one, start from it.
		saveTotalSaveTime(secondsFinal);
    	
    }
    public Boolean saveTotalSaveTime(long totalSeconds){
    	// commit writes synchronously on this thread; the method returns true whenever no
    	// exception was thrown.
    	boolean saved = false;
    	try {
			SharedPreferences prefs  = getSharedPreferences("total_save_time_sf", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putLong("total_save_time", totalSeconds);
			editor.commit();
			saved = true;
			
		} catch (Exception e) {
		}
    	return  saved;
    }
    
    public void updateSaveTimeViews(){//更新save time显示
    	// With zero seconds saved, the time rows are hidden and the plain optimized message is
    	// shown.
    	if(saveTimeSeconds==0){
    		 //Clean恢复
	            currentCleanSizeText.setVisibility(View.GONE);
	            findViewById(R.id.current_description).setVisibility(View.GONE);
	            descriptionText.setText(R.string.activity_result_optimized);
	            findViewById(R.id.linear_time).setVisibility(View.GONE);
    	}else{
    		//Clean显示
            currentCleanSizeText.setVisibility(View.VISIBLE);
            findViewById(R.id.current_description).setVisibility(View.VISIBLE);
            currentCleanSizeText.setText(formatDuration(saveTimeSeconds));
            descriptionText.setText(R.string.activity_result_saved_time);
            findViewById(R.id.linear_time).setVisibility(View.VISIBLE);
           long hours =saveTimeSeconds/3600;
           // Minutes within the hour are rounded up, and a full 60 carries into the hours. Example:
           // 3725 s gives 1 h and 125 s, shown as "01" and "03". Hours of 100 or more are shown
           // with all their digits.
           long min = saveTimeSeconds%(60*60)%60 == 0 ? saveTimeSeconds%(60*60)/60  : saveTimeSeconds%(60*60)/60 + 1;
           if (min == 60) {
               hours = hours + 1;
               min = 0;
           }
           TextView textHour = (TextView) findViewById(R.id.text_hour);
           TextView textMin = (TextView) findViewById(R.id.text_minute);
           // Both fields are padded to two digits, so 3 hours and 5 minutes shows 03 and 05.
           if(hours<10){
           	textHour.setText("0"+hours);
           }else{
           	textHour.setText(hours+"");
           }
           if(min<10){
           	textMin.setText("0"+min);
           }else{
           	textMin.setText(min+"");
           }
    	}
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_title:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationInfo=new LocationInfoBean(this);
        fromSource = getIntent().getStringExtra("from");
        // The broadcast is sent for every source except consump_app, including when the extra is
        // missing.
        if(!"consump_app".equals(fromSource)){//整体
        	 this.sendBroadcast(new Intent("action_remove_optimizable"));
       }
       lastFacebookLoadTime = 0;
    
       isPanelExpanded = false;
       isResultShown = false;
       this.app = (BatApplication) getApplication();
       // The layout must be set before initAds, which finds the ad containers in it.
       setContentView(R.layout.activity_optimize_result);
	   
	   fallbackCount = 0;
       initAds();
       loadFacebookAd();
       AdRequest adRequest = new AdRequest.Builder().build();
       // adView exists only after initAds, so this load must come after it.
       adView.loadAd(adRequest);

        resultInfoLayout  = findViewById(R.id.result_info_layout);
        resultView=findViewById(R.id.result_view);
        flickerView=findViewById(R.id.flicker_view);
        doneLayout = findViewById(R.id.layout_done);
        twinkleView = findViewById(R.id.twinkle_view);
        adViewContainer = findViewById(R.id.ad_view);
        rotationView = findViewById(R.id.rotation_view);
        descriptionText = (TextView) findViewById(R.id.description_text);
        // Integer division drops the remainder, so 59999 ms counts as 59 s.
        saveTimeSeconds = getIntent().getLongExtra("save_time", 0) / 1000;
        secondPanelText = (TextView)findViewById(R.id.second_panel_text);
		currentCleanSizeText = (TextView) findViewById(R.id.current_clean_size);
		titleLayout = findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);
    	// On recreation the stored total already includes this run, so it is only read back.
    	if (savedInstanceState == null) {
    		refreshSaveTime();
    	} else {
    		secondPanelText.setText(formatDuration(getTotalSaveTime()));
    	}
    	updateSaveTimeViews();
       
        // Posts OptimizeResultStartRunnable to run after 400 ms on the handler of the thread
        // running onCreate.
        new Handler().postDelayed(new OptimizeResultStartRunnable(this), 400);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page with the same name that onResume starts, so the analytics start and end
        // stay paired.
        com.umeng.analytics.MobclickAgent.onPageEnd("OptimizeResultActivity");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad objects are created in onCreate, so they are released together here.
        adView.destroy();
        nativeAd.destroy();
    }

        @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("OptimizeResultActivity");
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
