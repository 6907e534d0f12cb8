/*
 * Scans running user apps and a few device settings, shows them as selectable sections, and then
 * applies the selected ones one at a time, either killing an app or turning a setting off. Each
 * step adds an estimated gain to saveTime, which is handed to OptimizeResultActivity at the end.
 * onCreate reads the intent extras and calls initViews, which shows the loading state and starts a
 * ScanResultLoader on a new thread; updateResultView then shows either the list or the empty view.
 * Cleaning copies the selection into a CleanAdapter and continues through 200 ms delayed posts
 * until no section is left. Packages stored in the "save_battery_cache" preference are left out of
 * later scans, and a broadcast receiver is registered in onResume and unregistered in onPause.
 */
package com.calnevio.battery.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevio.battery.a.BatteryOptimizeAdapter;
import com.calnevio.battery.a.CleanAdapter;
import com.calnevio.battery.bean.BatteryBean;
import com.calnevio.battery.bean.ScoredItemBean;
import com.calnevio.battery.bean.ItemListBean;
import com.calnevio.battery.bean.SelectableItem;
import com.calnevio.battery.remote.RemoteCallback;
import com.calnevio.battery.remote.RemoteService;
import com.calnevio.battery.database.OrmDBHelper;
import com.calnevio.battery.trickle.BatteryTimeUtil;
import com.calnevio.battery.trickle.IgnoreListUtils;
import com.calnevio.battery.trickle.PackageUtils;
import com.calnevio.battery.trickle.PrefUtils;
import com.calnevio.battery.trickle.RateCleanPrefs;
import com.calnevio.battery.trickle.StringUtils;
import com.calnevio.battery.trickle.WhiteListHolder;
import com.calnevio.battery.view.BatteryOptimizeListener;
import com.calnevio.battery.view.CircleProgressBar;
import com.calnevio.battery.view.CleanConfirmDialog;
import com.calnevio.battery.view.PinnedHeaderListView;
import com.doctor.power.saver.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BatteryOptimizeActivity extends BaseActivity implements View.OnClickListener, BatteryOptimizeListener {

	PinnedHeaderListView powerConsumptionList;
	private View headerView;
	private View footerView;
	/**
	 * Estimated gain built up by applyOptimizeItem and cleanCurrentApp, in the units returned by
	 * BatteryTimeUtil.estimateRemainingTime, and sent as the "save_time" extra.
	 */
	private long saveTime;
	private BatApplication app;
	private LinearLayout titleLayout;
	TextView energyPercent;
	TextView energyTips;
	TextView estimateTime;
	CircleProgressBar progressBar;
	private LayoutInflater inflater;

	private View emptyView;
	Handler handler = new BatteryOptimizeHandler(this);

	BatteryOptimizeAdapter optimizeAdapter;
	RemoteService remoteService;

	/**
	 * batteryLevel, remainingMah and voltage feed every estimateRemainingTime call here;
	 * batteryLevel is also the end value of both animations in startAnimation.
	 */
	int batteryLevel;
	int remainingMah;
	double batteryCapacity;
	double voltage = 0;
	long estimatedEndTime;
	boolean initialized;
	Button saverButton;
	private Button normalButton;
	private Button strongButton;
	private LinearLayout batteryLayout;
	RemoteCallback scanResult;
	boolean isCharging;
	/**
	 * True from startScan until updateResultView; while it is set, a tap on bt_saver only shows a
	 * toast.
	 */
	private boolean isScanning;
	/**
	 * The three mode flags are set in onClick and read by startClean; once isCleanedOnce is set by
	 * bt_Normal, bt_Strong taps are ignored.
	 */
	private boolean isForceMode;
	private boolean isAggressive;
	private boolean isCleanedOnce;
	/**
	 * Once set by the cleaning steps, a tap on the title no longer finishes the activity.
	 */
	private boolean isCleaning;
	ArrayList itemGroups;
	private ListView cleanList;
	CleanAdapter cleanAdapter;

	private String fromSource;
	/**
	 * Compared with each lowercased process name in the process pass of collectRunningApps; when
	 * the extra is absent it is null and matches nothing.
	 */
	private String ignorePackage;


	/**
	 * Each cache entry stores its packages as one comma-joined string under "key_package", so
	 * "a.b,c.d" comes back as two list entries; an entry that is not an object or lacks the key is
	 * skipped and the rest are still read.
	 */
	private List parsePackageList(JSONArray saves) {
		List list = new ArrayList();
		for (int i = 0; i < saves.length(); i++) {
			try {
				JSONObject temp = saves.getJSONObject(i);
				String packages = temp.getString("key_package");
				String[] packageNames = packages.split(",");
				for (String packageName : packageNames) {
					list.add(packageName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}


	/**
	 * When the stored text is missing or can't be parsed, an empty array is returned, so callers
	 * never get null.
	 */
	private JSONArray loadSaveCache(Context context) {
		JSONArray saves = null;
		try {
			saves = new JSONArray(PrefUtils.getPreferences(context)
					.getString("save_battery_cache", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (saves == null) {
			saves = new JSONArray();
		}
		return saves;
	}

	/**
	 * Reads the whole cache, appends one object holding the time and the comma-joined package
	 * list, and writes the array back with a synchronous commit.
	 */
	private void appendSaveRecord(Context context, long time, List<String> list) {
		JSONArray saves = loadSaveCache(context);
		JSONObject temp = null;
		try {
			temp = new JSONObject();
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				buffer.append(list.get(i));
				// Adds a separator between names but none after the last, so ["a","b"] is stored
				// as "a,b".
				if (i != list.size() - 1) {
					buffer.append(",");
				}
			}

			temp.put("key_time", time);
			temp.put("key_package", buffer.toString());
			saves.put(temp);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so the array is written back even when building the new entry
			// threw.
			PrefUtils.getPreferences(context).edit()
					.putString("save_battery_cache", saves.toString())
					.commit();
		}
	}






	/**
	 * Applies one setting item and adds a fixed share of the current estimate; with an estimate of
	 * 10 000 000, type 4 adds 800 000 and type 5 adds 100 000. Types 2 to 6 match what
	 * buildOptimizeItems creates; any other type, including the app group type 0, changes nothing.
	 */
	private void applyOptimizeItem(ItemListBean item) {
		long estimateTime = BatteryTimeUtil.estimateRemainingTime(this, batteryLevel,
				remainingMah, voltage);
		switch (item.type) {
		case 1:
			BatteryTimeUtil.setGpsEnabled(this, false);
			// The compound assignment narrows the double product back to long, so each step drops
			// its fraction.
			saveTime += estimateTime * 0.05;
			break;
		case 2:
			BatteryTimeUtil.setAutoSyncEnabled(false);
			saveTime += estimateTime * 0.03;
			break;
		case 3:
			// Sets the timeout to 30 000 ms, the same limit above which buildOptimizeItems offers
			// type 3.
			BatteryTimeUtil.setScreenTimeout(this, 30 * 1000);
			saveTime += estimateTime * 0.03;
			break;
		case 4:
			BatteryTimeUtil.setAutoRotation(this, 0);
			saveTime += estimateTime * 0.08;
			break;
		case 5:
			BatteryTimeUtil.setHapticFeedbackEnabled(this, false);
			saveTime += estimateTime * 0.01;
			break;
		case 6:
			BatteryTimeUtil.setBluetoothEnabled(false);
			saveTime += estimateTime * 0.03;
			break;

		default:
			break;
		}
	}

	/**
	 * Stamps the list with the current time and appends it to the save cache; those packages are
	 * then skipped by collectRunningApps.
	 */
	final void saveRecord(List<String> list) {
		appendSaveRecord(this, System.currentTimeMillis(), list);
	}

	/**
	 * The stop methods run in sequence. The hidden force stop has its own try, so when an app
	 * without that right is refused, the process and background kills still run.
	 */
	private void killPackage(String packageName) {
		ActivityManager am = (ActivityManager) getSystemService(
				ACTIVITY_SERVICE);
		try {
			// If this call throws, the outer catch skips every later step, including killProcess
			// and killBackgroundProcesses.
			am.restartPackage(packageName);
			try {
				Method forceStopPackage = am.getClass().getDeclaredMethod(
						"forceStopPackage", String.class);
				forceStopPackage.setAccessible(true);
				forceStopPackage.invoke(am, packageName);
			} catch (Exception e) {
				e.printStackTrace();
			}
			killProcess(packageName);
			am.killBackgroundProcesses(packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gates the list footer and the battery layout, and decides whether startScan hides or shows
	 * the saver button.
	 */
	public static boolean isJellyBeanOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Needs inflater, which onCreate sets before calling this. It finds the views, wires the
	 * clicks, shows the loading state and starts the scan.
	 */
	private void initViews() {
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		powerConsumptionList = (PinnedHeaderListView) findViewById(R.id.power_consumption_list);

		headerView = inflater.inflate(R.layout.battery_saver_listhead, null);
		footerView = inflater.inflate(R.layout.battery_saver_footer, null);
		energyPercent = (TextView) headerView.findViewById(R.id.energy_percent);
		progressBar = (CircleProgressBar) headerView.findViewById(R.id.batteryProgressBar);
		energyTips = (TextView) headerView.findViewById(R.id.energy_tips);
		estimateTime = (TextView) headerView.findViewById(R.id.estimate_time);
		// The header is added as not selectable, so taps on it are not list item clicks.
		powerConsumptionList.addHeaderView(headerView, null, false);
		if (isJellyBeanOrLater()) {
			powerConsumptionList.addFooterView(footerView);
		}

		emptyView = findViewById(R.id.empty_view);
		batteryLayout = (LinearLayout) findViewById(R.id.LinearLayout_battery);
		saverButton = (Button) findViewById(R.id.bt_saver);
		normalButton = (Button) findViewById(R.id.bt_Normal);
		strongButton = (Button) findViewById(R.id.bt_Strong);

		titleLayout.setOnClickListener(this);
		saverButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		strongButton.setOnClickListener(this);

		// Reset before each scan so the result is treated as a first load.
		initialized = false;
		showLoading();
		startScan();
	}

	/**
	 * Builds one ScoredItemBean per non-system user app, first from running processes and then
	 * from running services. Both passes skip whitelisted, saved, protected and ignored packages,
	 * and packageSet stops a package from being added twice. The pid is kept in position.
	 */
	final List collectRunningApps() {
		List<String> saves = getSavedPackages();
		ActivityManager am = (ActivityManager) getSystemService(
				ACTIVITY_SERVICE);
		PackageManager pm = getPackageManager();
		List<ScoredItemBean> scores = new ArrayList<ScoredItemBean>();
		ScoredItemBean score;
		List<RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		Set<String> packageSet = new HashSet<String>();
		List<String> whitelist = WhiteListHolder.whiteList;
		if (apps != null) {
			for (int i = 0; i < apps.size(); i++) {
				int pid = apps.get(i).pid;
				// The process name is used as the package name; a process whose name is not an
				// installed package makes getPackageInfo throw, and the catch drops it.
				String packageName = apps.get(i).processName;
				if (StringUtils.isEmpty(packageName)) {
					continue;
				}
				try {
					if (whitelist != null && whitelist.size() > 0
							&& whitelist.contains(packageName)) {
						continue;
					}
					if (saves != null && saves.contains(packageName)) {
						continue;
					}
					PackageInfo packageInfo = pm.getPackageInfo(
							packageName,
							PackageManager.GET_SIGNATURES);
					if (PackageUtils.isSystemApp(pm, packageInfo)) {
						continue;
					}
					ApplicationInfo applicationInfo;
					applicationInfo = pm.getApplicationInfo(
							packageName, 0);
					if (PackageUtils.isProtectedApp(this, apps.get(i).processName)) {
						continue;
					}
					if (IgnoreListUtils.getIgnoreList()
							.contains(apps.get(i).processName)) {
						continue;
					}
					// Ignores only the package named by the "ignorePkg" extra, compared with the
					// lowercased process name.
					if (packageName.toLowerCase().equals(ignorePackage)) {
						continue;
					}
					score = new ScoredItemBean();
					score.title = packageName;
					score.name = applicationInfo.loadLabel(pm).toString();
					score.position = pid;
					packageSet.add(score.title);
					scores.add(score);
				} catch (Exception e) {
					continue;
				}
			}
		}
		// Second pass covers apps that run only services; a package already found in the process
		// pass is skipped through packageSet.
		List<RunningServiceInfo> infos = am
				.getRunningServices(Integer.MAX_VALUE);
		for (RunningServiceInfo info : infos) {
			int pid = info.pid;
			String packageName = info.service.getPackageName();
			if (whitelist != null && whitelist.size() > 0
					&& whitelist.contains(packageName)) {
				continue;
			}
			if (saves != null && saves.contains(packageName)) {
				continue;
			}
			try {
				PackageInfo packageInfo = pm.getPackageInfo(packageName,
						PackageManager.GET_SIGNATURES);
				if (PackageUtils.isSystemApp(pm, packageInfo)) {
					continue;
				}
				if (PackageUtils.isProtectedApp(this, packageName)) {
					continue;
				}
				if (IgnoreListUtils.getIgnoreList().contains(packageName)) {
					continue;
				}
				ApplicationInfo applicationInfo;
				if (packageSet.contains(packageName)) {
					continue;
				}
				applicationInfo = pm.getApplicationInfo(packageName, 0);
				score = new ScoredItemBean();
				score.name = applicationInfo.loadLabel(pm).toString();
				score.title = packageName;
				score.position = pid;
				packageSet.add(packageName);
				scores.add(score);
			} catch (Exception e) {
				// skip packages that can no longer be resolved
			}
		}
		return scores;
	}

	/**
	 * Hides both the list and the empty view while the scan runs.
	 */
	private void showLoading() {
		findViewById(R.id.power_consumption_list).setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}

	/**
	 * Ends the scanning state. With no adapter or no result, it hides the saver button and shows
	 * the empty text; otherwise it shows the list and, from Jelly Bean on, the battery mode
	 * buttons.
	 */
	final void updateResultView() {
		isScanning = false;
		if (optimizeAdapter == null || optimizeAdapter.isResultEmpty()) {
			saverButton.setText(R.string.rescan);
			saverButton.setVisibility(View.GONE);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.power_consumption_list).setVisibility(View.VISIBLE);
			findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
			((TextView) emptyView.findViewById(R.id.empty_text))
					.setText(R.string.app_not_found);
		} else {
			saverButton.setText(R.string.save_battery);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_view).setVisibility(View.GONE);
			findViewById(R.id.power_consumption_list).setVisibility(View.VISIBLE);
			if (isJellyBeanOrLater()) {
				batteryLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs two 1500 ms animations from 0 to batteryLevel: the ring uses an overshoot curve, while
	 * the percent text follows a linear one through PercentAnimatorListener.
	 */
	final void startAnimation() {
		ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 0, batteryLevel);
		progressAnimator.setDuration(1500);
		progressAnimator.setInterpolator(new OvershootInterpolator());
		ValueAnimator percentAnimator = ValueAnimator.ofInt(0, batteryLevel);
		percentAnimator.addUpdateListener(new PercentAnimatorListener(this,this));
		percentAnimator.setDuration(1500);
		percentAnimator.setInterpolator(new LinearInterpolator());
		percentAnimator.start();
		progressAnimator.start();
	}

	/**
	 * With nothing selected it only shows a toast. The saver button and bt_Normal both move the
	 * selection into the clean list and post the first step after 200 ms; bt_Strong instead opens
	 * CleanConfirmDialog with this activity as its listener.
	 */
	private void startClean() {
		final List<SelectableItem> items = optimizeAdapter != null ? optimizeAdapter.getSelectedItems() : null;
		if (items == null || items.size() == 0) {
			Toast.makeText(this, getString(R.string.activity_savebattery_no_item), Toast.LENGTH_LONG).show();
			return;
		}
		if (isForceMode) {
			if (isAggressive) {
				List list = null;
				// Only when the first selected section is the app group (type 0) and holds apps
				// does the clean count go up, and only while the rate count is below 3.
				if (((ItemListBean) items.get(0).getContent()).type == 0) {
					list = ((ItemListBean) items.get(0).getContent()).items;
				}
				if (list != null && list.size() > 0) {
					if (RateCleanPrefs.getRateCount(this) < 3) {
						RateCleanPrefs.setCleanCount(this, RateCleanPrefs.getCleanCount(this) + 1);
					}
				}
				cleanList = (ListView) findViewById(R.id.clean_list);
				// The CleanAdapter takes over the selected sections; later steps remove entries
				// from it one by one.
				cleanAdapter = new CleanAdapter(this, items, remoteService);
				cleanList.setAdapter(cleanAdapter);
				findViewById(R.id.power_consumption_list).setVisibility(View.GONE);
				findViewById(R.id.loading_layout).setVisibility(View.GONE);
				findViewById(R.id.empty_view).setVisibility(View.GONE);
				cleanList.setVisibility(View.VISIBLE);
				saverButton.setVisibility(View.GONE);
				// new Handler() here binds to the main thread's looper, so the delayed step runs
				// on the UI thread.
				new Handler().postDelayed(new CleanupListRunnable(this,this), 200);
			} else {
				CleanConfirmDialog dialog = new CleanConfirmDialog(this);
				dialog.setListener(this);
				dialog.show();
			}
		} else {
			List list = null;
			if (((ItemListBean) items.get(0).getContent()).type == 0) {
				list = ((ItemListBean) items.get(0).getContent()).items;
			}

			if (list != null && list.size() > 0) {
				if (RateCleanPrefs.getRateCount(this) < 3) {
					RateCleanPrefs.setCleanCount(this, RateCleanPrefs.getCleanCount(this) + 1);
				}
			}
			cleanList = (ListView) findViewById(R.id.clean_list);
			cleanAdapter = new CleanAdapter(this, items, remoteService);
			cleanList.setAdapter(cleanAdapter);
			findViewById(R.id.power_consumption_list).setVisibility(View.GONE);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			findViewById(R.id.empty_view).setVisibility(View.GONE);

			cleanList.setVisibility(View.VISIBLE);
			saverButton.setVisibility(View.GONE);
			new Handler().postDelayed(new CleanupListTask(this,this), 200);
		}
	}

	/**
	 * Applies and removes the first section, then reschedules itself every 200 ms until none are
	 * left, and then opens the result page. Setting isCleaning makes taps on the title stop
	 * closing the screen.
	 */
	final void cleanNextItem() {
		isCleaning = true;
		if (cleanAdapter.getCount() <= 0) {
			gotoResultPage();
			return;
		} else {
			// removeSection(0) returns the removed section, whose ItemListBean content says which
			// setting to apply.
			applyOptimizeItem((ItemListBean) cleanAdapter.removeSection(0).getContent());
			cleanAdapter.notifyDataSetChanged();
			// Checked again after the removal, so the last section leads straight to the result
			// page instead of another delayed post.
			if (cleanAdapter.getCount() <= 0) {
				gotoResultPage();
			} else {
				new Handler().postDelayed(new FinishCleanupRunnable(this,this), 200);
			}

		}
	}

	/**
	 * Removes the first app from section 0, estimates its share of energy from the database rows,
	 * adds a bounded gain and kills the package. Then either the next app is posted after 200 ms,
	 * or the emptied section is dropped and the flow moves on or ends.
	 */
	final void cleanCurrentApp() {
		try {
			
			isCleaning = true;
			ScoredItemBean scoredItem = (ScoredItemBean) ((ItemListBean) cleanAdapter.getGroup(0).getContent()).items
					.remove(0);
			BatteryBean batteryBean = OrmDBHelper.getHelper().getBatteryBeanDao()
					.getBatteryBeanByPackageName(scoredItem.title);
			BatteryBean systemBean = OrmDBHelper.getHelper().getBatteryBeanDao()
					.getBatteryBeanByPackageName("com.calnevio.battery");
			BatteryBean totalBean = OrmDBHelper.getHelper().getBatteryBeanDao().getBatteryBeanByUid(-1);
			float percent = 0;
			// percent stays 0 when the total row (uid -1) or the app's row is missing, or the total
			// is not above 0. When the extra row looked up by package name exists, its energy is
			// taken out of the total before dividing.
			if (totalBean == null || batteryBean == null) {
				percent = 0;
			} else if (systemBean == null) {
				if (totalBean.currentEnergy > 0) {
					percent = batteryBean.currentEnergy
							/ (float) totalBean.currentEnergy;
				}
			} else {
				if (totalBean.currentEnergy > 0) {
					percent = batteryBean.currentEnergy
							/ (float) (totalBean.currentEnergy - systemBean.currentEnergy);
				}
			}
			long estimateTime = BatteryTimeUtil.estimateRemainingTime(this, batteryLevel,
					remainingMah, voltage);
			// With an estimate of 3 600 000, a share of 0.05 gives 180 000 and adds 100 000; 0.01
			// gives 36 000 and adds 12 000, a third of it; a share of 0 gives 0 and adds 20 000.
			if (estimateTime * percent > 100 * 1000) {
				saveTime += 100 * 1000;
			} else if (estimateTime * percent < 20 * 1000) {
				saveTime += 20 * 1000;
			} else {
				saveTime = (long) (saveTime + estimateTime * percent / 3);
			}
			killPackage(scoredItem.title);
			cleanAdapter.getInnerAdapter().notifyDataSetChanged();
			// Apps remain in this section, so the next one is handled in a later post.
			if (((ItemListBean) cleanAdapter.getGroup(0).getContent()).items.size() > 0) {
				new Handler().postDelayed(new ShowResultRunnable(this,this), 200);
			} else {
				cleanAdapter.removeSection(0);
				cleanAdapter.notifyDataSetChanged();
				if (cleanAdapter.getCount() <= 0) {
					gotoResultPage();
				} else {
					new Handler().postDelayed(new HideProgressRunnable(this,this), 200);
				}
			}
		} catch (Throwable e) {
			gotoResultPage();
		}
	}

	/**
	 * Sends the saved time and the "widgetActivity" flag (default 0) to the result page; "from" is
	 * passed on only when it is "drifter". Calling finish keeps this screen off the back stack.
	 */
	final void gotoResultPage() {
		int flag = getIntent().getIntExtra("widgetActivity", 0);
		Intent intent = new Intent(BatteryOptimizeActivity.this,
				OptimizeResultActivity.class);
		intent.putExtra("save_time", saveTime);
		intent.putExtra("saverwidget", flag);
		if ("drifter".equals(fromSource)) {
			intent.putExtra("from", fromSource);
		}
		startActivity(intent);
		finish();
	}

	private List getSavedPackages() {
		return parsePackageList(loadSaveCache(this));
	}

	/**
	 * Stores today's date as yyyy-MM-dd; Locale.ENGLISH keeps the digits the same in any device
	 * locale.
	 */
	final void recordDailySave() {
		String today;
		today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
				.format(Long.valueOf(System.currentTimeMillis()));
		PrefUtils.getPreferences(BatteryOptimizeActivity.this).edit()
				.putString("is_daily_save_battery", today).commit();
	}

	/**
	 * Before Jelly Bean, the saver button stays visible with the scanning text and the battery
	 * layout is hidden. The scan itself runs on a new thread, so its UI changes must come back to
	 * the main thread.
	 */
	public void startScan() {
		isScanning = true;
		if (isJellyBeanOrLater()) {
			saverButton.setVisibility(View.GONE);
		} else {
			saverButton.setVisibility(View.VISIBLE);
			batteryLayout.setVisibility(View.GONE);
		}
		saverButton.setText(R.string.scanning);
		new Thread(new ScanResultLoader(this)).start();
	}

	/**
	 * Sends SIGKILL to every running process whose name equals the package name exactly; processes
	 * with suffixed names are not matched.
	 */
	public void killProcess(String packageName) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		for (RunningAppProcessInfo process : list) {
			if (process.processName.equals(packageName)) {
				Process.sendSignal(process.pid, Process.SIGNAL_KILL);
			}
		}
	}

	@Override
	public void onConfirm() {
	}

	/**
	 * Adds one unselected item per setting that can be turned down: Bluetooth (API 19 or lower
	 * only), auto sync, auto rotation, a screen timeout above 30 000 ms, and haptic feedback.
	 * Items appear in that order.
	 */
	public List buildOptimizeItems() {
		List<ItemListBean> items = new ArrayList<ItemListBean>();
		ItemListBean item;
		boolean autoRotationOff = !BatteryTimeUtil.isAutoRotationEnabled(this);
		int screenTimeout = BatteryTimeUtil.getScreenOffTimeout(this);
		boolean autoSyncOn = BatteryTimeUtil.isAutoSyncEnabled();
		boolean hapticFeedbackOn = BatteryTimeUtil.getHapticFeedbackSetting(this) == 1;
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT
				&& BatteryTimeUtil.isBluetoothEnabled()) {
			item = new ItemListBean();
			item.selected = false;
			item.type = 6;
			items.add(item);
		}
		if (autoSyncOn) {
			item = new ItemListBean();
			item.selected = false;
			item.type = 2;
			items.add(item);
		}
		if (!autoRotationOff) {
			item = new ItemListBean();
			item.selected = false;
			item.type = 4;
			items.add(item);
		}
		if (screenTimeout > 30 * 1000) {
			item = new ItemListBean();
			item.selected = false;
			item.type = 3;
			items.add(item);
		}
		if (hapticFeedbackOn) {
			item = new ItemListBean();
			item.selected = false;
			item.type = 5;
			items.add(item);
		}
		return items;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_title:
			if (!isCleaning) {
				finish();
			}
			break;
		case R.id.bt_saver:
			if (isScanning) {
				Toast.makeText(this, R.string.scan_not_finished, Toast.LENGTH_LONG).show();
				return;
			}
			isForceMode = false;
			startClean();
			break;
		// bt_Normal marks the session as cleaned, so a later bt_Strong tap returns without doing
		// anything.
		case R.id.bt_Normal:
			isForceMode = true;
			isAggressive = true;
			isCleanedOnce = true;
			startClean();
			break;
		case R.id.bt_Strong:
			if (isCleanedOnce) {
				return;
			}
			isForceMode = true;
			isAggressive = false;
			startClean();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_battery_optimize);
		// The extras are read before initViews, since the scan it starts uses ignorePackage.
		fromSource = getIntent().getStringExtra("from");
		ignorePackage = getIntent().getStringExtra("ignorePkg");
		onNewIntent(getIntent());
		app = (BatApplication) getApplication();
		isCleanedOnce = false;
		batteryCapacity = BatteryTimeUtil.getBatteryCapacity(app);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("BatteryOptimizeActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
		// Pairs with the registration in onResume; the receiver is only active while the activity
		// is in the foreground.
		unregisterReceiver(batteryReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("BatteryOptimizeActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
		IntentFilter intentFilter = new IntentFilter();
		// listener to capture battery level change
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		intentFilter.addAction("update_countdown_action");
		registerReceiver(batteryReceiver, intentFilter);
	}

	/**
	 * Created when the activity is built and bound to it; the same instance is registered and
	 * unregistered in each resume and pause cycle.
	 */
	private BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);
}
