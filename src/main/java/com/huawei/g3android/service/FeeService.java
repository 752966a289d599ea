/*
 * Polls for unclaimed marketing packs and notifies the user about them. Each onStart replaces the
 * Timer, which first runs after 10 ms and then every 600000 ms (ten minutes) on the Timer's own
 * thread. getFreePkgInfoType reads the login, fetches packs from SubProxyManager and, on the first
 * poll, applies them; it returns a pack ID not seen before, or "0" or "" when there is nothing
 * new. For a new ID, getStatusTitle broadcasts a tab count and posts a notification that opens
 * TabMainActivity. The toKen and account fields are written by the poll and read by the
 * notification step within the same Timer run.
 */
package com.huawei.g3android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.fee.SubProxyManager;
import com.huawei.g3android.logic.fee.bean.MarketingActivitiesRet;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FeeService extends Service {

	/**
	 * Used both as the PendingIntent request code and the notification ID, so cancelFeeNotify
	 * removes the same notification.
	 */
	static final int MYNOTICE = 0;
	static final int MYNOTICE_TWO = 1;
	private final String TAG = "FeeService";
	private String toKen;
	private String account;
	/**
	 * Static so cancelFeeNotify can reach it without an instance; stays null until a notification
	 * has been posted.
	 */
	private static NotificationManager mNotificationManager = null;
	private Intent mIntent;

	private int notificationNumber = 0;
	private SharedPreferences sp;

	/**
	 * Pack IDs already applied or reported; an ID triggers a notification once per service
	 * instance.
	 */
	private HashSet<String> hSet = new HashSet<String>();

	private Timer mTimer = null;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		sp = getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Logger.i(TAG, "Fee service start.");
		// Reset on every start, so a restarted service tries to apply packs again.
		isFirstTime = true;
		// Cancelling the previous Timer keeps repeated starts from stacking parallel polls.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				String rst = getFreePkgInfoType();
				synchronized (FeeService.this) {
					// "0" and "" both mean nothing to report; the pack ID is passed as both value
					// and id.
					if (rst != null && !"".equals(rst) && !rst.equals("0")) {
						getStatusTitle(rst, toKen, account, rst);
					}
				}

			}
		}, 10, 600000);

		super.onStart(intent, startId);
	}

	/**
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Logger.i(TAG, "Fee service onDestroy.");
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 广播费用标签计数并显示未领取优惠包的通知
	 */
	private void getStatusTitle(String value, String toKen, String account,
			String id) {
		MyApplication appState = MyApplication.getInstance();
		notificationNumber = appState.getMyStatus();
		// The count is fixed at 1 before it is stored and broadcast.
		notificationNumber = 1;
		appState.setMyStatus(notificationNumber);

		Intent intent = new Intent();
		intent.putExtra("count", notificationNumber);
		intent.putExtra("type", value);
		intent.setAction("com.huawei.g3android.feetabcount");
		sendBroadcast(intent);

		mNotificationManager = (NotificationManager) this
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.prebag_notify;
		CharSequence tickerText = "您有未领取的G3通话优惠包";
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		// Auto-cancel removes the notification once the user taps it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		if (notificationNumber != 1)
			notification.number = notificationNumber;

		mIntent = new Intent();

		mIntent.putExtra("tabcount", "0");

		mIntent.setClass(this, TabMainActivity.class);

		// 处理点击Notification的事件
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				MYNOTICE, mIntent, 0);

		notification.setLatestEventInfo(this, "G3通话", "您有未领取的G3通话优惠包！",
				contentIntent);
		mNotificationManager.notify(MYNOTICE, notification);
	}

	/*
	 * 取消通知
	 */
	public static void cancelFeeNotify() {
		if (mNotificationManager != null)
			mNotificationManager.cancel(MYNOTICE);
	}

	/**
	 * True until the first poll that gets a successful pack list.
	 */
	private boolean isFirstTime = true;

	private String getFreePkgInfoType() {

		String type = "";

		ResultMessage<MarketingActivitiesRet> feePkgType = null;
		ResultMessage<MarketingActivitiesRet> ret = null;

		// Without login info the poll returns "" and nothing is shown.
		if (MyApplication.getInstance().getLoginInfo() == null)
			return "";

		toKen = MyApplication.getInstance().getLoginInfo().getToken();
		account = MyApplication.getInstance().getLoginInfo().getAccount();

		LoginInfo loginInfo = HeaderIncAndUserNameAsyn.getLoginInfo();
		if (loginInfo == null || loginInfo.getType() == null)
			return "";

		// The activity code depends on login type: "10005" for type "0", "210005" for types "1"
		// and "2".
		if (loginInfo.getType().equals("0")) {
			feePkgType = SubProxyManager.getMarketingActivities(account, toKen,
					"10005");
		} else if (loginInfo.getType().equals("1")
				|| loginInfo.getType().equals("2")) {
			feePkgType = SubProxyManager.getMarketingActivities(account, toKen,
					"210005");
		}

		if (feePkgType.getRetCode().equals("0")) {
			List<MarketingActivity> id = feePkgType.getRetObj()
					.getMarketingActivitiesPacks();
			if (id != null) {
				int size = id.size();
				int applySucessTime = 0;
				for (int i = 0; i < size; i++) {
					if (feePkgType.getRetObj().getMarketingActivitiesPacks()
							.get(i).getID() != null) {

						type = feePkgType.getRetObj()
								.getMarketingActivitiesPacks().get(i).getID();

						// On the first poll each pack with an ID is applied; a failed apply stops
						// the loop, leaving that ID in type.
						if (isFirstTime) {
							if (loginInfo != null) {
								if (loginInfo.getType().equals("0")) {
									ret = SubProxyManager
											.applyMarketingActivities(account,
													toKen, type, null, "10005");
								}
								if (loginInfo.getType().equals("1")
										|| loginInfo.getType().equals("2")) {
									ret = SubProxyManager
											.applyMarketingActivities(account,
													toKen, type, null,
													"210005");
								}
							}

							if (!ret.getRetCode().equals("0")) {
								break;
							} else {
								synchronized (hSet) {
									hSet.add(type);
								}

								applySucessTime++;
							}

							// Every pack is applied here, so later polls only notify.
							if (applySucessTime == size) {
								isFirstTime = false;
								return "0";
							}
						}
					}
				}
			}

			// type now holds the last ID reached; hSet.add returns false for an ID already
			// recorded, turning the result into "0", so only an unseen ID notifies.
			isFirstTime = false;
			synchronized (hSet) {
				if (hSet.add(type)) {
					Logger.e(TAG, "add type:" + type);
				} else {
					type = "0";
				}
			}
		} else {
			// A non-zero result code reports nothing.
			type = "";
		}
		return type;
	}
}
