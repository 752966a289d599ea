/*
 * Shows a draggable floating button over other apps only while a home-screen app is in the
 * foreground, and opens the com.huawei.g3android app when the button is tapped. onStart reads the
 * on/off setting and builds the view once through createFloatView. It then starts or stops a
 * polling loop in myHandler. Every 500 ms that loop compares the top task's package with the
 * packages that answer the HOME intent, and adds or removes the view to match, with isShow
 * recording whether it is attached. The touch listener moves the window with the finger, treats a
 * small movement as a tap, and otherwise snaps the button to the left or right edge, sharing
 * params, floatView and the static vm with the poller.
 */
package com.huawei.g3android.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;

import java.util.ArrayList;
import java.util.List;

public class FloatViewService extends Service {
    private static final String TAG = "FloatViewService";
    /**
     * Tap tolerance in density-independent pixels, converted to pixels on ACTION_UP using scale.
     */
    private static final float GESTURE_THRESHOLD_DP = 10.0f;
    /**
     * Display density, set in onStart before any touch is handled; for example 2.0 gives a tap
     * threshold of (int)(10 * 2 + 0.5) = 20 px.
     */
    private float scale;
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
    /**
     * Set by createFloatView and cleared in onDestroy; being static, it is shared by every
     * instance of this service in the process.
     */
    static boolean init = false;
    /**
     * True while floatView is attached to the window manager, so addView and removeView each run
     * only once per change of foreground app.
     */
    boolean isShow = false;
    
    @Override
    public IBinder onBind(Intent intent) {
        return new FloatViewServiceImpl();
    }
    
    public class FloatViewServiceImpl extends FloatViewRemoteService.Stub {
        
        @Override
        public double getQuote(String string) throws RemoteException {
            return 0.0;
        }
        
    }
    
    @Override
    public void onDestroy() {
        Log.i(TAG, "ondestroy");
        // Stops the polling and takes the button off the screen; the next start builds it anew.
        myHandler.removeMessages(0);
        if (isShow) {
            vm.removeView(floatView);
            isShow = false;
        }
        init = false;
        super.onDestroy();
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        Log.i(TAG, "onstart");
        scale = getResources().getDisplayMetrics().density;
        boolean flag = false;
        // A non-null intent decides from its "setting_floatview" extra; with a null intent the
        // saved "floatview" preference is used instead.
        if (intent != null) {
            flag = intent.getBooleanExtra("setting_floatview", false);
        }
        else {
            
            SharedPreferences sp = MyApplication.getInstance()
                    .getSharedPreferences("SettingInfo",
                            MODE_PRIVATE);
            flag = sp.getBoolean("floatview", false);
        }
        
        // The view and its params are built once, and later starts reuse them.
        if (!init) {
            createFloatView();
        }
        
        // Clears any queued poll first, so repeated starts never run two loops; with flag false
        // the loop simply stops.
        myHandler.removeMessages(0);
        if (flag)
            myHandler.sendEmptyMessage(0);
        super.onStart(intent, startId);
    }
    
    /**
     * Each message checks the foreground app and reschedules itself, so the loop runs until
     * removeMessages(0) in onStart or onDestroy.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (isHomeApp()) {
                if (!isShow) {
                    if (vm == null) {
                        vm = (WindowManager) getSystemService("window");
                    }
                    vm.addView(floatView, params);
                    vm.updateViewLayout(floatView, params);
                    // Re-enables the button in case a tap disabled it before it was hidden.
                    floatImageView.setEnabled(true);
                    isShow = !isShow;
                }
                
            }
            else if (isShow) {
                if (vm == null) {
                    vm = (WindowManager) getSystemService("window");
                }
                vm.removeView(floatView);
                isShow = isShow ? false : true;
            }
            // Rescheduled on every branch, so the check repeats every 500 ms.
            sendEmptyMessageDelayed(0, 500);
        };
    };
    
    /** 判断当前是否在桌面 **/
    boolean isHomeApp() {
        // Takes the package of the top activity of the most recent task; the list of home apps is
        // queried again on every poll.
        ActivityManager manager = (ActivityManager) getSystemService("activity");
        String topName = manager.getRunningTasks(1).get(0).topActivity
                .getPackageName();
        return getHomesApp().contains(topName);
    }
    
    /** 获取所有桌面 **/
    List<String> getHomesApp() {
        // Collects the package of each activity that answers ACTION_MAIN with CATEGORY_HOME; a
        // package with several such activities appears more than once, which contains() tolerates.
        List<String> lists = new ArrayList<String>();
        PackageManager pm = getApplicationContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            lists.add(info.activityInfo.packageName);
        }
        return lists;
    }
    
    static WindowManager vm;
    private WindowManager.LayoutParams params = null;
    private View floatView = null;
    private ImageView floatImageView = null;
    /**
     * Screen size in pixels, captured once at creation and used both for the start position and
     * for edge snapping.
     */
    private int width = 0;
    private int height = 0;
    
    private void createFloatView() {
        vm = (WindowManager) getSystemService("window");
        params = new WindowManager.LayoutParams();
        // A system-alert window draws over other apps; NOT_FOCUSABLE leaves key input with the app
        // below, and NOT_TOUCH_MODAL lets touches outside the button pass through.
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        
        floatView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.setting_floatview, null);
        floatImageView = (ImageView) floatView
                .findViewById(R.id.setting_floatview);
        width = vm.getDefaultDisplay().getWidth();
        height = vm.getDefaultDisplay().getHeight();
        // Starts at the same x the snap uses for the right edge; a 1080x1920 screen gives x = 540
        // and y = -320.
        params.x = width / 2;
        params.y = -height / 6;
        init = true;
        floatImageView.setOnTouchListener(new View.OnTouchListener() {
            // The finger's raw position and the window position at ACTION_DOWN; each move is
            // applied relative to these, so the button follows the finger without drift.
            int lastx = 0;
            int lasty = 0;
            int paramx = 0;
            int paramy = 0;
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastx = (int) event.getRawX();
                        lasty = (int) event.getRawY();
                        paramx = params.x;
                        paramy = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Measured from the down point, not from the previous move event.
                        int dx = (int) event.getRawX() - lastx;
                        int dy = (int) event.getRawY() - lasty;
                        // 这里修改params内容移动
                        params.x = paramx + dx;
                        params.y = paramy + dy;
                        // 刷新
                        vm.updateViewLayout(floatView, params);
                        break;
                    
                    case MotionEvent.ACTION_UP:// 手指抬起时
                        int mGestureThreshold = (int) (GESTURE_THRESHOLD_DP * scale + 0.5f);
                        // Total displacement since ACTION_DOWN decides tap versus drag.
                        int moveX = (int) (event.getRawX() - lastx);
                        int moveY = (int) (event.getRawY() - lasty);
                        // Both axes must stay under the threshold; with a threshold of 20 px, a 5
                        // px jitter counts as a tap.
                        if (Math.abs(moveX) < mGestureThreshold
                                && Math.abs(moveY) < mGestureThreshold) {
                            // 用户点击 FloatView 返回G3
                            floatImageView.setEnabled(false);
                            unLockHandler.sendEmptyMessageDelayed(0, 600);
                            Intent localIntent =
                                    getPackageManager()
                                            .getLaunchIntentForPackage(
                                                    "com.huawei.g3android");
                            // NEW_TASK is required to start an activity from a Service context,
                            // and the "FloatView" extra marks the launch as coming from this
                            // button.
                            localIntent
                                    .addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.putExtra("FloatView", true);
                            startActivity(localIntent);
                        }
                        else {
                            // x > 0 snaps to width/2, and anything else, including 0, snaps to
                            // -width/2; with width 1080, x = 100 becomes 540 and x = -30 becomes
                            // -540.
                            params.x =
                                    params.x > 0 ? width / 2 : -(width / 2);
                            vm.updateViewLayout(floatView, params);
                        }
                        break;
                    default:
                        // Other actions, such as ACTION_CANCEL, also snap the button to the nearer
                        // side.
                        params.x = params.x > 0 ? width / 2 : -(width / 2);
                        vm.updateViewLayout(floatView, params);
                        break;
                }
                // Consumes every event so the image view does no touch handling of its own.
                return true;
            }
        });
    }
    
    Handler unLockHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            floatImageView.setEnabled(true);
        }
    };
}
