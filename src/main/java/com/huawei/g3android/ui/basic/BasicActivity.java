/*
 * Base activity that ties each screen to the shared login, VoIP and contacts logic, and handles
 * app-wide events. createLogicBuilder routes login and network messages, through static handlers,
 * to whichever instance sCurrentActivtiy currently holds. handleNetMessage, handleLoginMessage,
 * handleStateMessage and onResume react to those events by re-logging in, starting VoIP or showing
 * dialogs. A static stack records every live instance so that stopApp can finish them all. stopApp
 * then either returns to LoginActivity (log off) or kills the process (quit).
 */
package com.huawei.g3android.ui.basic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.common.CommonMessageType.VersionUpdateMessage;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.contact.IContactsLogic;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.login.LoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.NotifyManger;
import com.huawei.g3android.logic.voip.G3VoipLogic;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.receiver.NetWorkStateBroadcastReceiver;
import com.huawei.g3android.service.FeeService;
import com.huawei.g3android.ui.login.LoginActivity;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.framework.logic.BaseLogicBuilder;
import com.huawei.rcs.baseline.framework.ui.LauncheActivity;

import garnevik.SvnApi;

import java.util.Stack;

public class BasicActivity extends LauncheActivity {

	private static final String TAG = "BasicActivity";

	/**
	 * Static target of the login and network handlers; createLogicBuilder, initSystem and onResume
	 * each set it, so messages reach the screen that most recently started or resumed.
	 */
	protected static BasicActivity sCurrentActivtiy;

	/**
	 * Shared by every subclass instance: onCreate pushes, finish and onDestroy remove, and
	 * finishAllActivity swaps in a fresh stack before finishing the old one's entries.
	 */
	private static Stack<Activity> mActivityStack = new Stack<Activity>();

	private IG3VoipLogic mVoipLogic;

	private LoginLogic mLoginLogic;
	
	private IContactsLogic mContactsLogic;

	private G3AlertDialog mG3BasicDialog;

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, this.getClass().getName() + "--->onCreate()");
		super.onCreate(savedInstanceState);
		// The push happens after super.onCreate, so an instance is listed only once the base
		// activity is set up.
		mActivityStack.add(this);
		mLoginLogic = (LoginLogic) super
				.getLogicByInterfaceClass(ILoginLogic.class);
		mVoipLogic = (IG3VoipLogic) super
				.getLogicByInterfaceClass(IG3VoipLogic.class);
		mContactsLogic = ((IContactsLogic) super.getLogicByInterfaceClass(IContactsLogic.class));
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down half of a MENU press opens the menu; the event is still passed on to
		// super either way.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			if (isNeedOutMenu()) {
				showMenu();
			}
			
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Builds the bottom menu dialog once and reuses it; closeMenu sets the field to null, so the
	 * next MENU press rebuilds the layout and re-reads the subclass flags.
	 */
	private void showMenu() {
		if (dialog == null) {
			dialog = new Dialog(this, R.style.Dialog);
			dialog.getWindow().setBackgroundDrawableResource(R.drawable.menu_dialog);
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Action 0 is ACTION_DOWN, so either MENU or BACK pressed inside the open
					// dialog closes it; returning false lets the dialog still handle the key
					// itself.
					if ((keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == 0)
							|| (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == 0)) {
						closeMenu();
					}
					return false;
				}
			});
			View layout = getLayoutInflater().inflate(R.layout.setpopuwindow,
					null);
			layout.findViewById(R.id.btnflush)
					.setOnClickListener(menuListener);
			if (isNeedUnRegisterMenu()) {
				layout.findViewById(R.id.btncancel).setOnClickListener(menuListener);
				layout.findViewById(R.id.btncancel).setVisibility(View.VISIBLE);
			} else {
				layout.findViewById(R.id.btncancel).setVisibility(View.GONE);
			}
			if (isNeedOutMenu()) {
				layout.findViewById(R.id.btnquit).setVisibility(View.VISIBLE);
				layout.findViewById(R.id.btnquit).setOnClickListener(menuListener);
			} else {
				layout.findViewById(R.id.btnquit).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			Window dialogWindow = dialog.getWindow();
			WindowManager m = getWindowManager();
			Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
			WindowManager.LayoutParams p = dialogWindow.getAttributes();
			// y is set to the screen height, which places the full-width menu at the bottom of the
			// screen.
			p.x = 0;
			p.y = d.getHeight();
			p.width = WindowManager.LayoutParams.MATCH_PARENT;
			p.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(p);
		}
			dialog.show();
	}

	private void closeMenu() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Quit calls stopApp(true), which keeps the saved login and kills the process; log off calls
	 * stopApp(false), which clears the password and returns to LoginActivity. Both actions ask for
	 * confirmation first.
	 */
	private View.OnClickListener menuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnquit:
				new G3AlertDialog.Builder(BasicActivity.this)
						.setTitle("退出")
						.setMessage("您确定要退出吗?")
						.setPositiveButton("退出",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										stopApp(true);
									}
								}).setNegativeButton("取消", null).create().show();
				break;
			case R.id.btncancel:
				new G3AlertDialog.Builder(BasicActivity.this)
						.setTitle("注销")
						.setMessage("您确定要注销吗?")
						.setPositiveButton("注销",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										stopApp(false);
									}

								}).setNegativeButton("取消", null).create().show();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected BaseLogicBuilder createLogicBuilder(Context context) {
		// Called with the activity as context; the handlers are created here so login events can
		// reach the activity that is in front at the time.
		BaseLogicBuilder builder = LogicBuilder.getInstance(context);
		LoginLogic logic = (LoginLogic) builder
				.getLogicByInterfaceClass(ILoginLogic.class);
		sCurrentActivtiy = this;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The null check drops messages that arrive while no activity is registered.
				if (sCurrentActivtiy != null) {
					sCurrentActivtiy.handleLoginMessage(msg);
				}
			}
		};
		Handler netHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (sCurrentActivtiy != null) {
					sCurrentActivtiy.handleNetMessage(msg);
				}
			}
		};
		// Only the first instance's network handler is installed, because it forwards through
		// sCurrentActivtiy anyway; registering one per activity would only repeat it.
		if(!NetWorkStateBroadcastReceiver.hasHandler()){
			NetWorkStateBroadcastReceiver.setHander(netHandler);
		}
		logic.addHandler(handler);
		return builder;
	}

	private void handleNetMessage(Message msg) {

		switch (msg.what) {
		// If the network is not CMWAP, this case falls through into the token-expired branch and
		// shuts down VoIP; on CMWAP, showNotCMWAP has already shown the exit dialog and the method
		// returns.
		case LoginMessage.GET_RANDOM_PWD_ERROR_508:
			if (!showNotCMWAP()) {
				return;
			}
		case LoginMessage.TOKEN_EXPIRE_4006:
		case LoginMessage.LOGIN_AAS_BREAK:
			mVoipLogic.closeVoip();
			mVoipLogic.logout();
			Logger.d(TAG, "NET_CONNECTED" + this);
			// AAS is logged in again only for a user who has logged in before and whose last AAS
			// attempt failed.
			if (mLoginLogic.hasLogined()
					&& mLoginLogic.getLoginState() == LoginMessage.LOGIN_AAS_FAIL) {
				Logger.d(TAG, "NET_CONNECTED and then relogin AAS" + this);
				mLoginLogic.reLogin(false);
			}
			break;
		case LoginMessage.LOGIN_AAS_ING:
			Logger.d(TAG, "NET_DISCONNECTED");
			mVoipLogic.closeVoip();
			mVoipLogic.logout();
			if (mLoginLogic.hasLogined()) {
				Logger.d(TAG, "NET_DISCONNECTED and then refresh AAS Data");
				mLoginLogic.netDisconnected();

			}
			break;
		default:
			break;
		}
	}

	private void handleLoginMessage(Message msg) {
		// The logic references are fetched here if they are still null, since a message can be
		// delivered before this instance's onCreate has run.
		if (mVoipLogic == null) {
			mVoipLogic = (IG3VoipLogic) super
					.getLogicByInterfaceClass(IG3VoipLogic.class);
		}
		if (mLoginLogic == null) {
			mLoginLogic = (LoginLogic) super
					.getLogicByInterfaceClass(ILoginLogic.class);
		}
		switch (msg.what) {
		case LoginMessage.LOGIN_AAS_SUCCESS:
			mLoginLogic.afterLogin();
			// VoIP login state 1 is skipped, so a second success message does not repeat
			// loginVoip.
			if (((G3VoipLogic) mVoipLogic).getLoginState() != 1) {
				Logger.i(TAG, "loginVoip" + this);
				mVoipLogic.loginVoip();
			}

			// Contacts are fetched only when the application cache is null or empty, so a repeated
			// AAS success does not load them again.
			if(( MyApplication.getInstance().getmContacts()==null || MyApplication.getInstance().getmContacts().isEmpty())){
				mContactsLogic.getContacts();
			}
			break;
		case LoginMessage.LOGIN_AAS_FAIL:
			String errorcode = null;
			// The error code is read from msg.obj; a non-String obj is swallowed and leaves it
			// null.
			try {
				errorcode = (String) msg.obj;
			} catch (Exception e) {
			}
			// Only a user who was already logged in is sent back to the login screen, and only
			// when isGologinCode accepts the error code.
			if (mLoginLogic.hasLogined()) {
				if (mLoginLogic.isGologinCode(errorcode)) {
					stopApp(false);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initSystem(Context context) {
		String cpuInfo = ((ILoginLogic) getLogicByInterfaceClass(ILoginLogic.class))
				.getCpuInfo();
		Logger.i(TAG, " CpuInfo is:" + cpuInfo);
		// VoIP native setup runs only on armv6/armv7 CPUs or when isEmulator reports true.
		if (cpuInfo.indexOf("armv6") > -1 || cpuInfo.indexOf("armv7") > -1 || isEmulator()) {
			((IG3VoipLogic) getLogicByInterfaceClass(IG3VoipLogic.class))
					.init();
		}
		sCurrentActivtiy = this;

	}

	@Override
	protected void initLogics() {

	}

	@Override
	protected void handleStateMessage(Message msg) {
		switch (msg.what) {
		// Another-location login and VoIP-call-forbidden each go through showCancleDialog, whose
		// type argument (0 kick-out, 1 forbidden) picks the confirm label and which VoIP flag the
		// cancel button resets.
		case LoginMessage.VOIP_DEACTIVATED:
			Logger.d(TAG, "showDialog另一地点登录 :  " + this);
			showCancleDialog(R.string.login_kick_out, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

						if (mVoipLogic != null) {
							mVoipLogic.setIsKickOut(false);
						}
						stopApp(false);
				}}, 0);
			break;
		case VoipMessage.VOIP_CALL_FORBIDDEN:
			Logger.d(TAG, "showDialog:voip通话forbidden");
			showCancleDialog(R.string.call_error_403, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On a forbidden call the flag is cleared, this screen is finished and VoIP is
					// logged out before a VoIP relogin is started.
					if (mVoipLogic != null) {
						mVoipLogic.setIsForbidden(false);
						finish();
						mVoipLogic.logout();
						mVoipLogic.startRelogin();
					}
				}}, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns "" when the package lookup fails or the version name is null or empty, so callers
	 * never get null.
	 */
	protected String getAppVersionName() {
		String versionName = "";
		try {
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		return versionName;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The re-login checks run only when isPrivateHandler reports false; this also makes the
		// resumed screen the handler target.
		if (!isPrivateHandler()) {
			sCurrentActivtiy = this;
			// AAS is logged in again only when it last failed, a user has logged in before, a
			// network is up and it is not CMWAP; showNotCMWAP shows the exit dialog when it is.
			if(mLoginLogic.hasLogined()
					&& mLoginLogic.getLoginState() == LoginMessage.LOGIN_AAS_FAIL
					&& NetWorkUtils.isnetWorkAvilable(this)){
				Logger.d(TAG, "when this app is top and found aas is not loginin ,do AAS relogin");
				if(showNotCMWAP()){
					sCurrentActivtiy.relogin();
				}
			}
			// VoIP is logged in again when the app is marked online but VoIP login state is 0.
			if(sCurrentActivtiy !=null && MyApplication.getInstance().isOnLine()&& mVoipLogic.getLoginState()==0){
				Logger.d(TAG, "reloginVoip when onresume");
				sCurrentActivtiy.reloginVoip();
			}

		}
	}

	private void relogin() {

		mLoginLogic.reLogin(false);
	}

	protected void reloginVoip() {
		mVoipLogic.startRelogin();
	}

	@Override
	protected void onDestroy() {
		// Dialogs are dismissed before the activity goes, so no window is left attached to a
		// destroyed activity.
		closeNormalDialog();
		mActivityStack.remove(this);
		super.onDestroy();
		Logger.i(TAG, this.getClass().getName() + "--->onDestroy()");
	}

	protected void showToast(int msgId) {
		showToast(getResources().getString(msgId));
	}

	private Toast mToast;

	/**
	 * A single Toast is reused, so rapid calls replace the text on screen instead of stacking
	 * toasts; null messages are ignored.
	 */
	protected void showToast(CharSequence message) {
		if (message != null) {
			if (mToast == null) {
				mToast = Toast.makeText(this, message, Toast.LENGTH_LONG);
			} else {
				mToast.setText(message);
			}

			mToast.show();
		}
	}

	public void showOnlyConfirmDialog(int title, int msg,
			DialogInterface.OnClickListener clickListener) {
		mG3BasicDialog = getBuilder()
				.setTitle(title)
				.setMessage(getResources().getString(msg))
				.setPositiveButton(R.string.dialog_btn_i_kown, clickListener)
				.create();
		mG3BasicDialog.show();
	}

	public boolean checkNetWork() {
		boolean avilable = true;
		// Network state 0 shows the settings dialog and returns false; state 1 defers to the CMWAP
		// check; any other value counts as available.
		int netFlag = NetWorkUtils.getNetworkState(getContext());
		if (netFlag == 0) {
			showNetErrorDialog();
			avilable = false;
		} else if (netFlag == 1) {
			avilable = showNotCMWAP();
		}
		return avilable;
	}

	public boolean showNotCMWAP(){
		boolean avilable = false;
		ConnectivityManager mag = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mag.getActiveNetworkInfo();
		NetworkInfo mobInfo = mag.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Both the active network and the mobile network must report CMWAP in their extra info. In
		// that case the user gets a dialog whose only button quits the app, and the method returns
		// false.
		if(info!=null&&"CMWAP".equalsIgnoreCase(info.getExtraInfo())&&mobInfo!=null&&"CMWAP".equalsIgnoreCase(mobInfo.getExtraInfo())){
			LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflate.inflate(R.layout.layout_welcome_armv5, null);
			TextView tv1 = (TextView) layout.findViewById(R.id.armv5info1);
			TextView tv2 = (TextView) layout.findViewById(R.id.armv5Info2);
			tv1.setText("您当前的2G网络环境设置为CMWAP协议通信");
			tv2.setText("（G3通话不能在CMWAP协议上运行）");
			new G3AlertDialog.Builder(this).setContentView(layout)
			.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					stopApp(true);
				}
			}).create().show();
		}else{
			avilable = true;
		}
		return avilable;
	}
	
	public void showNetErrorDialog() {
		showConfirmDialog(R.string.network_msg_title,
				R.string.network_msg_1,
				R.string.network_msg_settings,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						BasicActivity.this.startActivity(intent);
					}
				});
	}

	public void showConfirmDialog(int title, int msg, int leftButton,
			DialogInterface.OnClickListener okClickListener) {
		mG3BasicDialog = getBuilder().setTitle(title).setMessage(getResources().getString(msg))
				.setPositiveButton(getString(leftButton), okClickListener)
				.setNegativeButton(R.string.dialog_btn_cancel, null).create();

		mG3BasicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						Logger.d(TAG, "showConfirmDialog  is dismissing!");
						// Dismissing the confirm dialog by any path posts
						// HANDLER_DIGLOG_DISMISS_MSG, so the screen can react to it closing.
						sendEmptyMessage(VersionUpdateMessage.HANDLER_DIGLOG_DISMISS_MSG);
					}
				});
		mG3BasicDialog.show();
	}

	private void closeNormalDialog() {
		if (mG3BasicDialog != null) {
			mG3BasicDialog.dismiss();
			mG3BasicDialog = null;
		}
		closeMenu();
	}
	
	public G3AlertDialog.Builder getBuilder() {
		G3AlertDialog.Builder builder = new G3AlertDialog.Builder(getContext());
		return builder;
	}

	/**
	 * Inside a tab host the parent activity is used, so dialogs built through getBuilder attach to
	 * the top-level window.
	 */
	protected Context getContext() {
		Context context = null;
		if (getParent() != null) {
			context = getParent();
		} else {
			context = this;
		}
		return context;
	}

	/**
	 * Same network classification as checkNetWork, but with no dialogs; a CMWAP connection on
	 * state 1 counts as unavailable.
	 */
	protected boolean isNetWorkAvailable() {
		boolean avilable = true;
		int netFlag = NetWorkUtils.getNetworkState(getContext());
		if (netFlag == 0) {
			avilable = false;
		} else if (netFlag == 1) {
			ConnectivityManager mag = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mag.getActiveNetworkInfo();
			NetworkInfo mobInfo = mag.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if("CMWAP".equalsIgnoreCase(info.getExtraInfo())&&"CMWAP".equalsIgnoreCase(mobInfo.getExtraInfo())){
				avilable = false;
			}
		}
		return avilable;
	}
	public boolean isEmulator() {
        TelephonyManager tm=(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        String imei=tm.getDeviceId();
        if (imei==null || "000000000000000".equals(imei)){
                return true;
        }
        return false;
	}

	public void printMeminfo() {
		ActivityManager mgr = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		int id = android.os.Process.myPid();
		int[] pids = new int[1];
		pids[0] = id;
		// Only one pid is passed, so the result has a single entry at index 0.
		Debug.MemoryInfo[] minfo = mgr.getProcessMemoryInfo(pids);
		Log.d("meminfo", this.getClass().getName() + "  dalvikPrivateDirty:" + minfo[0].dalvikPrivateDirty + "   dalvikPss:" + minfo[0].dalvikPss + "  TotalPss: " + minfo[0].getTotalPss() + "  TotalPrivateDirty: " + minfo[0].getTotalPrivateDirty());
	}
	
	@Override
	public void finish() {
		// The entry is removed here as well as in onDestroy, so finishAllActivity never sees an
		// activity that is already finishing.
		mActivityStack.remove(this);
		super.finish();
	}
	
	/**
	 * Subclasses override this and isNeedUnRegisterMenu to hide the quit or log-off entries; with
	 * false, the MENU key does not open the menu at all.
	 */
	protected boolean isNeedOutMenu() {
		return true;
	}

	protected boolean isNeedUnRegisterMenu() {
		return true;
	}
	private void logouVoip() {
		if (mVoipLogic != null) {
			int state = ((G3VoipLogic) mVoipLogic).getLoginState();
			// Logout is sent only for VoIP login states other than 0 and 4.
			if (state != 0 && state != 4) {
				mVoipLogic.logout();
			}
		}
	}

	/**
	 * isMenuOut true (quit) keeps the saved password and the has-logged-in flag; false (log off)
	 * clears both. Either way, fee and other notifications are cancelled when login info exists.
	 */
	private void clearUserData(boolean isMenuOut) {
		Constants.isLogin = false;
		MyApplication.getInstance().setOnLine(false);

		LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
		// The application's LoginInfo is cleared first; if none was set, the previously stored
		// info is used so the account can still be found.
		MyApplication.getInstance().setLoginInfo(null);
		if (loginInfo == null) {
			loginInfo = mLoginLogic.getOldLoginInfo();
		}
		if (loginInfo != null) {
			if(!isMenuOut){
    			mLoginLogic.cleanOldPwd(loginInfo.getAccount(), "1");
    			mLoginLogic.setHasLogined(false);
			}
			FeeService.cancelFeeNotify();
			NotifyManger.getInstance().cancelAll();
 
		}

	}

	private void stopService() {
		Logger.e(TAG, "stop service");
		stopService(new Intent(this, FeeService.class));
	}
	/**
	 * Order matters: VoIP and AAS are logged out before user data and services are torn down.
	 * Every tracked screen is finished before the app either opens LoginActivity (log off) or
	 * kills its own process (quit).
	 */
	protected void stopApp(boolean isMenuOut){
		Logger.e(TAG, "stopApp by user " + isMenuOut);
		logouVoip();
		if (mLoginLogic != null)
			mLoginLogic.loginOut(null);
		clearUserData(isMenuOut);
		cleanSvn(isMenuOut, 0);
		stopService();
		finishAllActivity();
		if(!isMenuOut){
			turnToLogin();
		}else{
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	// Only the SVN tunnel channel (1) needs cleaning up
	private void cleanSvn(boolean isMenuOut, int channel) {
		if (channel == 1) {
			final SvnApi svnApi = SvnApi.getInstance();
			int[] status = new int[2];
			// status[0] == 0 means the tunnel needs only an environment cleanup, done on a worker
			// thread and only when quitting. Any other value destroys the tunnel, passing
			// isMenuOut through.
			if (svnApi.getTunnelStatus(status)) {
				Logger.e(TAG, "SVN STATUS[0]:" + status[0] + "STATUS[1]:" + status[1]);
				if (status[0] == 0) {
					if (isMenuOut) {
						new Thread() {
							@Override
							public void run() {
								svnApi.cleanEnv();
							}
						}.start();
					}
				} else if (isMenuOut) {
					svnApi.destroyTunnel(true);
				} else {
					svnApi.destroyTunnel(false);
				}
			}
		}
	}

	private void turnToLogin() {
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
	}

	private void finishAllActivity() {
		// The stack is swapped before the loop because each finish() calls mActivityStack.remove;
		// removing from the stack being iterated would otherwise fail mid-loop.
		Stack<Activity> temp = mActivityStack;
		mActivityStack = new Stack<Activity>();
		if (temp != null && !temp.empty()) {
			for (Activity activity : temp) {
				activity.finish();
			}
		}
	}
	
	private void showCancleDialog(int id, DialogInterface.OnClickListener listener, final int type){
		// Only the activity registered in sCurrentActivtiy shows the dialog, so a background
		// screen does not pop one up. Cancel quits through stopApp(true) and then clears the
		// kick-out or forbidden flag that matches type.
		if(equals(sCurrentActivtiy)){
			new G3AlertDialog.Builder(this).setTitle(R.string.dialog_notify_title)
					.setMessage(getString(id))
					.setPositiveButton(type==0?R.string.ok:R.string.call_error_403_ok, listener)
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stopApp(true);
							if (mVoipLogic != null) {
								switch (type) {
								case 0:
									mVoipLogic.setIsKickOut(false);
									break;
								case 1:
									mVoipLogic.setIsForbidden(false);
									break;
								default:
									break;
								}
							}
						}
					}).create().show();
		}
	}
}
