/*
 * Runs the screen for one VoIP call. It reads the call type and number from the launching intent,
 * places outgoing calls through IG3VoipLogic, and shows call progress, duration, network quality
 * and audio-device changes that arrive as handler messages. Voip-logic and record-timer events are
 * posted as Messages and handled on the UI thread in handleStateMessage. That handler moves
 * currentCallState from START to OUTGOING or INCOMING, then to INCALL and END, and switches the
 * bottom button bars to match. requestWakeState swaps wake locks so that at most one of the full,
 * partial or proximity locks is held after each change. When the call ends, doFinish may offer to
 * save an unknown number to the system contacts, and finish itself does nothing while the voip
 * logic reports a kick-out or forbidden state.
 */
package com.huawei.g3android.ui.voip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Intents;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.model.CallLogManager;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.NotifyManger;
import com.huawei.g3android.logic.setting.IRecordFileManagerLogic;
import com.huawei.g3android.logic.voip.G3VoipLogic;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.RoundImageView;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.mcs.voip.sdk.openapi.result.MVRecordResult;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DialActivity extends BasicActivity implements View.OnClickListener,
        G3VoipLogic.CallEventListener
{
    
    private String TAG = "DialActivity";
    
    private LinearLayout mContainer;
    
    /**
     * In-call dialpad. It is shown or hidden only through the keyboard switch while INCALL, and
     * starts hidden, which matches keyboardOffFlag being true.
     */
    private LinearLayout dial_ll_keyboard;
    
    /**
     * Bar with speaker, keyboard, record, mute and hang-up controls. switchBottomState shows it
     * for OUTGOING and INCALL; doAnswerCall also shows it.
     */
    private LinearLayout bottomInCall;
    
    /**
     * Bar with answer and reject buttons. It is visible only in the INCOMING state.
     */
    private LinearLayout bottomInComing;
    
    private TextView mNetQualityValue;
    
    private ImageView dial_iv_iconspeaker;
    
    private TextView dial_tv_iconspeaker;
    
    private ImageView dial_iv_iconkeyboard;
    
    private TextView dial_tv_iconkeyboard;
    
    private ImageView dial_iv_iconrecord;
    
    private TextView dial_tv_iconrecord_time;
    
    private TextView dial_tv_iconrecord;
    
    private ImageView dial_iv_iconsoundoff;
    
    private TextView dial_tv_iconsoundoff;
    
    private LinearLayout big_over_call;
    
    private LinearLayout btn_answerCall;
    
    private LinearLayout btn_rejectCall;
    
    private RoundImageView iv_avatar;
    
    private TextView tv_time;
    
    private TextView tv_name;
    
    private LinearLayout addContact_progress;
    
    /**
     * Taken from the "phone" extra and reread on every new intent. It is used for dialing, the
     * call log, the contact lookup, record renaming and the add-contact prompt.
     */
    private String callNumber;
    
    private IG3VoipLogic mG3VoipLogic;
    
    /**
     * True between a successful startRecord and doStopRecord. The record switch, doFinish and
     * doStartRecord/doStopRecord all read or set it to decide whether a stop is needed.
     */
    private boolean isRecording = false;
    
    /**
     * Path returned by startRecord, replaced by the renamed path once removeRecordFile succeeds.
     * It is what renameRecord and the manual rename dialog receive as the old file.
     */
    private String recordFileName = null;
    
    /**
     * True means the dialpad is hidden. Each keyboard-switch click while INCALL shows or hides the
     * pad and then inverts this flag.
     */
    private boolean keyboardOffFlag = true;
    
    /**
     * Only INCALL enables the keyboard and record switches. onResume passes this value to
     * switchBottomState so the correct bar reappears after the activity is paused.
     */
    private CallState currentCallState = CallState.START;
    
    private IRecordFileManagerLogic mRecordFileManagerLogic;
    
    /**
     * Contact name, or the unknown-caller string, as set in initData. It is passed to
     * renameRecord, so until the contact lookup task finishes it is still null.
     */
    private String callName;
    
    private ArrayList<String> groupsList;
    
    /**
     * True only when the lookup found no contact and the voip logic has no personal call log for
     * the number. It decides whether addContactDialog prompts before finishing, and either dialog
     * button clears it.
     */
    private boolean isSave = false;
    
    /**
     * Set once the add-contact prompt is shown, so that a Back press finishes the activity instead
     * of moving the task to the background.
     */
    private boolean isNeedFinish = false;
    
    /**
     * Request code for the system insert-contact screen; onActivityResult finishes the activity
     * when a result with this code comes back.
     */
    private static final int RETURNFROMADDCONTACTTOSYSYTEM = 10001;
    
    // 电话类型（呼入incoming/呼出outgoing）
    private String callType;
    
    // 通话参数
    private String callParam;
    
    /**
     * Seconds counted by the record timer. It is incremented on the timer thread and reset to 0 in
     * cancelRecordTimer.
     */
    private long recordTime = 0;
    
    private Timer recordTimer;
    
    private TimerTask recordTimerTask;
    
    /**
     * Guards initRecordTimer so that a second start never schedules a second task while one timer
     * is running.
     */
    private boolean TimerInit = false;
    
    /**
     * Levels above 3 show the good text, levels above 2 up to 3 show the medium text, and anything
     * lower shows the third text.
     */
    private static final float NET_LEVEL_GOOD = 3;
    
    private static final float NET_LEVEL_NORMAL = 2;
    
    /**
     * Starting at -1 makes the first reported quality level differ from the stored value, so the
     * label is set on the first change message.
     */
    private float mLastNetLevel = -1; // 初始值为-1
    
    /**
     * Kept so that onDestroy can recycle the decoded background once the activity is gone.
     */
    private Bitmap mBackgroundBitmap = null;
    
    /**
     * Target states for requestWakeState. Each state names which single lock, if any, should be
     * held after the switch.
     */
    private enum WakeState
    {
        FULL, // SCREEN_WAKE_LOCK
        SLEEP, // release all lock here
        PARTIAL, // means screen is off
        PROXIMITY;// only support phone that has proximity api
    }
    
    /**
     * Call progress as tracked by this screen; only START, INCOMING, OUTGOING, INCALL and END
     * exist.
     */
    private enum CallState
    {
        START, INCOMING, OUTGOING, INCALL, END;
    }
    
    /**
     * Created in onCreate. mProximityWakeLock stays null when the device reports no proximity
     * support, and requestWakeState checks every lock for null before using it.
     */
    private PowerManager.WakeLock mWakeLock, mPartialWakeLock,
            mProximityWakeLock;
    
    /**
     * Starts null, so the first requestWakeState call always runs its switch, even for SLEEP.
     */
    private WakeState mWakeState;
    
    /**
     * initUI must run before processExtraData because processExtraData writes into tv_time and
     * starts a task that fills tv_name and iv_avatar. mG3VoipLogic must already be assigned by
     * initLogics here, since it is dereferenced on this path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dial);
        
        initUI();
        
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The full lock is created with ACQUIRE_CAUSES_WAKEUP, so acquiring it turns the screen
        // on; ON_AFTER_RELEASE applies to both this lock and the partial lock.
        mWakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                TAG);
        mPartialWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE,
                TAG);
        
        // check if the phone has proximity sensor api
        this.setProximityWakeLock(pm);
        
        // The show-when-locked flag is added only if the screen is off at creation time; the FULL
        // request below then wakes the screen.
        if (!pm.isScreenOn())
        {// show the call screen over the lock screen
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        
        requestWakeState(WakeState.FULL, 0);
        // Registers this activity for call events before processExtraData may start an outgoing
        // call, so early events are not missed.
        mG3VoipLogic.setCallEventListener(this);
        Logger.d(TAG, "this:" + this);
        processExtraData();
    }
    
    @Override
    protected boolean isNeedOutMenu()
    {
        return false;
    }
    
    private void initUI()
    {
        mContainer = (LinearLayout) findViewById(R.id.dail_bg);
        // The background is decoded through readBitMap in RGB_565 and kept in a field so onDestroy
        // can recycle it.
        mBackgroundBitmap = readBitMap(this.getApplicationContext(),
                R.drawable.android_max_bg);
        mContainer.setBackgroundDrawable(new BitmapDrawable(
                mBackgroundBitmap));
        
        dial_ll_keyboard = (LinearLayout) findViewById(R.id.dial_ll_keyboard);
        
        bottomInCall = (LinearLayout) findViewById(R.id.bottom_incall);
        bottomInComing = (LinearLayout) findViewById(R.id.bottom_incomingcall);
        
        mNetQualityValue = (TextView) findViewById(R.id.tv_net_quality_value);
        
        dial_iv_iconspeaker = (ImageView) findViewById(R.id.dial_iv_iconspeaker);
        dial_tv_iconspeaker = (TextView) findViewById(R.id.dial_tv_iconspeaker);
        dial_iv_iconkeyboard = (ImageView) findViewById(R.id.dial_iv_iconkeyboard);
        dial_tv_iconkeyboard = (TextView) findViewById(R.id.dial_tv_iconkeyboard);
        dial_iv_iconrecord = (ImageView) findViewById(R.id.dial_iv_iconrecord);
        dial_tv_iconrecord_time = (TextView) findViewById(R.id.dial_tv_iconrecord_time);
        dial_tv_iconrecord = (TextView) findViewById(R.id.dial_tv_iconrecord);
        dial_iv_iconsoundoff = (ImageView) findViewById(R.id.dial_iv_iconsoundoff);
        dial_tv_iconsoundoff = (TextView) findViewById(R.id.dial_tv_iconsoundoff);
        
        big_over_call = (LinearLayout) findViewById(R.id.big_over_call);
        btn_answerCall = (LinearLayout) findViewById(R.id.answer_call);
        btn_rejectCall = (LinearLayout) findViewById(R.id.reject_call);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_avatar = (RoundImageView) findViewById(R.id.iv_avatar);
        addContact_progress = (LinearLayout) findViewById(R.id.addContact_progrees_layout);
        
        // The four switch rows, the hang-up button, the answer and reject buttons and, through
        // initDialpadKey, the twelve dialpad keys all route to onClick.
        findViewById(R.id.dial_ll_speaker_switch).setOnClickListener(this);
        findViewById(R.id.dial_ll_keyboard_switch).setOnClickListener(this);
        findViewById(R.id.dial_ll_record_switch).setOnClickListener(this);
        findViewById(R.id.dial_ll_sound_off).setOnClickListener(this);
        big_over_call.setOnClickListener(this);
        // Hang-up starts enabled; the hang-up branch of onClick disables it so a second tap cannot
        // start another hang-up.
        big_over_call.setEnabled(true);
        btn_answerCall.setOnClickListener(this);
        btn_rejectCall.setOnClickListener(this);
        initDialpadKey();
    }
    
    /**
     * Runs on the UI thread from InitContactDataTask.onPostExecute. With a null contact, the name,
     * photo id and contact id stay null, so tv_name falls back to the number and the avatar lookup
     * gets two nulls.
     */
    private void initData(ContactInfo contact)
    {
        String contactName = null;
        String photoId = null;
        String contactId = null;
        
        // isSave is computed only for numbers with no contact; a found contact leaves it at its
        // current value, false by default.
        if (contact != null)
        {
            contactName = contact.getContactName();
            photoId = contact.getPhotoId();
            contactId = contact.getContactId();
            callName = contactName;
        }
        else
        {
            // 保存提示
            isSave = mG3VoipLogic.getPersonalCallLogByNumber(callNumber) == null ? true
                    : false;
        }
        
        tv_name.setText(!TextUtils.isEmpty(contactName) ? contactName
                : callNumber);
        
        // This overwrites the callName assigned above, so an empty contact name is stored as the
        // unknown-caller string rather than as an empty string.
        callName = !TextUtils.isEmpty(contactName) ? contactName : getString(R.string.record_call_name_unkonw);
        
        // 设置头像
        iv_avatar.setImageDrawable(CallLogUtils.getG3ContactPhotoByPhotoId(photoId,
                contactId));
    }
    
    /**
     * Control buttons are handled in the switch, and every click then goes on to pressDialpadKey,
     * which acts only on the dialpad ids. The keyboard, record and mute branches can return early,
     * which also skips pressDialpadKey; those ids are not dialpad keys.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // 扬声器开关,mG3VoipLogic.openSpeaker()/closeSpeaker()，
            // 以及设置图标和文字颜色
            case R.id.dial_ll_speaker_switch:
                
                // Turning the speaker off switches to the proximity lock so the screen can go dark
                // near the ear. Turning it on switches to the full lock so the screen stays on.
                if (mG3VoipLogic.isOpenSpeaker())
                {
                    mG3VoipLogic.closeSpeaker();
                    dial_iv_iconspeaker.setImageResource(R.drawable.icon_call_speaker);
                    dial_tv_iconspeaker.setTextColor(getResources().getColor(
                            R.color.g3_dial_color));
                    requestWakeState(WakeState.PROXIMITY, 0);
                }
                else
                {
                    mG3VoipLogic.openSpeaker();
                    dial_iv_iconspeaker.setImageResource(R.drawable.icon_call_speaker_hover);
                    dial_tv_iconspeaker.setTextColor(getResources().getColor(
                            R.color.g3_dial_color_hover));
                    requestWakeState(WakeState.FULL, 0);
                }
                break;
            
            // 拨号盘开关
            case R.id.dial_ll_keyboard_switch:
                // 如果在INCALL，图标之间切换，以及文字颜色切换
                if (currentCallState.equals(CallState.INCALL))
                {
                    // While the pad is hidden, the click shows it with the highlighted icon;
                    // otherwise it hides it. INVISIBLE keeps its layout space, so the rest of the
                    // screen does not shift.
                    if (keyboardOffFlag)
                    {
                        dial_iv_iconkeyboard.setImageResource(R.drawable.icon_call_keyboard_hover);
                        dial_tv_iconkeyboard.setTextColor(getResources()
                                .getColor(R.color.g3_dial_color_hover));
                        dial_ll_keyboard.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        dial_iv_iconkeyboard.setImageResource(R.drawable.icon_call_keyboard);
                        dial_tv_iconkeyboard.setTextColor(getResources()
                                .getColor(R.color.g3_dial_color));
                        dial_ll_keyboard.setVisibility(View.INVISIBLE);
                    }
                    
                    // Flipping the flag after the branch keeps it in step with what the user now
                    // sees.
                    keyboardOffFlag = keyboardOffFlag ? false : true;
                    
                }
                else
                {
                    return;
                }
                break;
            
            // 录音
            case R.id.dial_ll_record_switch:
                Logger.d(TAG, "click the record");
                // 如果在INCALL，图标之间切换，以及文字切换
                if (currentCallState.equals(CallState.INCALL))
                {
                    // 开始录音
                    if (!isRecording)
                    {
                        Logger.d(TAG, "start record");
                        // startRecord returns a result code: 0 starts the timer UI and stores the
                        // file path, -4 and -5 show their storage toasts, and any other code is
                        // ignored without feedback.
                        MVRecordResult mVRecordResult = mG3VoipLogic.startRecord();
                        Logger.d(TAG,
                                "mVRecordResult:" + mVRecordResult.getResultCode());
                        if (mVRecordResult.getResultCode() == 0)
                        {
                            // doStartRecord runs before recordFileName is stored; nothing between
                            // the two lines reads the path.
                            doStartRecord();
                            recordFileName = mVRecordResult.getFilePath();
                        }
                        else if (mVRecordResult.getResultCode() == -4)
                        {
                            showToast(R.string.record_no_sd_card);
                        }
                        else if (mVRecordResult.getResultCode() == -5)
                        {
                            showToast(R.string.record_sd_card_space_lack);
                        }
                        
                    }
                    else
                    {
                        // The order matters: stopRecord closes the recording, removeRecordFile
                        // renames the file at recordFileName, and doStopRecord resets the timer
                        // and labels.
                        Logger.d(TAG, "stop record");
                        // 停止录音
                        mG3VoipLogic.stopRecord();
                        // 重命名录音文件并展示Toast
                        removeRecordFile();
                        
                        doStopRecord();
                    }
                }
                else
                {
                    return;
                }
                break;
            
            // 静音开关
            case R.id.dial_ll_sound_off:
                // 设置图标和文字颜色
                if (mG3VoipLogic.getMuteState() == -1)
                {
                    // A mute state of -1 only shows a notice and returns, leaving both icons
                    // unchanged.
                    showToast(R.string.open_mute);
                    return;
                }
                // State 1 takes the unmute branch through closeMute; any other state apart from -1
                // calls openMute and shows the highlighted icon.
                if (mG3VoipLogic.getMuteState() == 1)
                {
                    dial_iv_iconsoundoff.setImageResource(R.drawable.icon_call_sound);
                    dial_tv_iconsoundoff.setTextColor(getResources().getColor(
                            R.color.g3_dial_color));
                    mG3VoipLogic.closeMute();
                }
                else
                {
                    dial_iv_iconsoundoff.setImageResource(R.drawable.icon_call_sound_hover);
                    dial_tv_iconsoundoff.setTextColor(getResources().getColor(
                            R.color.g3_dial_color_hover));
                    mG3VoipLogic.openMute();
                }
                break;
            
            // 挂断
            case R.id.big_over_call:
                // The hang-up button and the four switch rows are disabled before doHangupCall, so
                // late taps after the hang-up do not reach the voip logic.
                big_over_call.setEnabled(false);
                dial_iv_iconspeaker.setImageResource(R.drawable.icon_call_speaker);
                dial_iv_iconkeyboard.setImageResource(R.drawable.icon_call_keyboard);
                dial_iv_iconrecord.setImageResource(R.drawable.icon_call_record);
                dial_iv_iconsoundoff.setImageResource(R.drawable.icon_call_sound);
                
                // 挂断时按钮不可点击
                findViewById(R.id.dial_ll_speaker_switch).setClickable(false);
                findViewById(R.id.dial_ll_keyboard_switch).setClickable(false);
                findViewById(R.id.dial_ll_record_switch).setClickable(false);
                findViewById(R.id.dial_ll_sound_off).setClickable(false);
                doHangupCall();
                break;
            
            // 接通
            case R.id.answer_call:
                // Answering does not change currentCallState. It stays INCOMING until onTalking
                // posts MESSAGE_CALL_INTAKING and doInTalking sets INCALL.
                doAnswerCall();
                break;
            
            // 拒绝
            case R.id.reject_call:
                doRejectCall();
                break;
        
            default:
                break;
        }
        // Dialpad keys reach this call because their ids fall through to the default case of the
        // switch above.
        pressDialpadKey(v);
    }
    
    /**
     * Synchronized on the activity, so concurrent requests apply one at a time. A request for the
     * current state does nothing. Otherwise each case releases the locks it does not want and
     * acquires its own: with a positive timeOut the acquire is timed, and with zero or less it is
     * held until released.
     */
    private void requestWakeState(WakeState ws, long timeOut)
    {
        
        synchronized (this)
        {
            if (mWakeState != ws)
            {
                switch (ws)
                {
                    // PARTIAL keeps the CPU running while it releases both screen-related locks.
                    case PARTIAL:
                        // acquire partial WakeLock
                        if ((mWakeLock != null) && (mWakeLock.isHeld()))
                        {
                            mWakeLock.release();
                        }
                        if ((mProximityWakeLock != null)
                                && (mProximityWakeLock.isHeld()))
                        {
                            mProximityWakeLock.release();
                        }
                        if ((mPartialWakeLock != null)
                                && (!mPartialWakeLock.isHeld()))
                        {
                            if (timeOut > 0)
                            {
                                mPartialWakeLock.acquire(timeOut);
                            }
                            else
                            {
                                mPartialWakeLock.acquire();
                            }
                        }
                        break;
                    case FULL:
                        // acquire full WakeLock
                        if ((mProximityWakeLock != null)
                                && (mProximityWakeLock.isHeld()))
                        {
                            mProximityWakeLock.release();
                        }
                        if ((mPartialWakeLock != null)
                                && mPartialWakeLock.isHeld())
                        {
                            mPartialWakeLock.release();
                        }
                        if ((mWakeLock != null) && (!mWakeLock.isHeld()))
                        {
                            if (timeOut > 0)
                            {
                                mWakeLock.acquire(timeOut);
                            }
                            else
                            {
                                mWakeLock.acquire();
                            }
                        }
                        break;
                    // PROXIMITY releases the full lock. If a proximity lock exists, it drops the
                    // partial lock and acquires the proximity one. Without a proximity lock it
                    // holds the partial lock instead, so the CPU keeps running even though the
                    // screen is not controlled by the sensor.
                    case PROXIMITY:
                        if ((mWakeLock != null) && (mWakeLock.isHeld()))
                        {
                            mWakeLock.release();
                        }
                        if (mProximityWakeLock != null)
                        {
                            if ((mPartialWakeLock != null)
                                    && (mPartialWakeLock.isHeld()))
                            {
                                mPartialWakeLock.release();
                            }
                            if (!(mProximityWakeLock.isHeld()))
                            {
                                if (timeOut > 0)
                                {
                                    mProximityWakeLock.acquire(timeOut);
                                }
                                else
                                {
                                    mProximityWakeLock.acquire();
                                }
                            }
                        }
                        else
                        {
                            // Notes: The device not supported
                            // proximity sensor! Make up scheme!
                            if ((mPartialWakeLock != null)
                                    && (!mPartialWakeLock.isHeld()))
                            {
                                if (timeOut > 0)
                                {
                                    mPartialWakeLock.acquire(timeOut);
                                }
                                else
                                {
                                    mPartialWakeLock.acquire();
                                }
                            }
                        }
                        break;
                    // SLEEP has no body of its own and shares the default branch, which releases
                    // all three locks.
                    case SLEEP:
                        // release all wake lock
                    default:
                        if ((mWakeLock != null) && (mWakeLock.isHeld()))
                        {
                            mWakeLock.release();
                        }
                        if ((mProximityWakeLock != null)
                                && (mProximityWakeLock.isHeld()))
                        {
                            mProximityWakeLock.release();
                        }
                        if ((mPartialWakeLock != null)
                                && (mPartialWakeLock.isHeld()))
                        {
                            mPartialWakeLock.release();
                        }
                        break;
                
                }
                // The new state is stored only inside the change branch, after the locks have been
                // switched.
                mWakeState = ws;
            }
        }
    }
    
    /**
     * The result is ignored by onCreate. Callers detect support through whether mProximityWakeLock
     * is null, and requestWakeState's PROXIMITY case uses that check.
     */
    private boolean setProximityWakeLock(PowerManager pm)
    {
        boolean isSuccess = false;
        try
        {
            // Both the supported-flags method and the proximity flag are looked up by reflection.
            // A missing method or field, or any invocation failure, lands in the catch block and
            // leaves mProximityWakeLock null.
            Method getSupportedWakeLockFlags = pm.getClass().getDeclaredMethod(
                    "getSupportedWakeLockFlags");
            int flags = (Integer) getSupportedWakeLockFlags.invoke(pm);
            
            Field fieldWakeLock = PowerManager.class
                    .getDeclaredField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            
            final int SCREEN_OFF_WAKE_LOCK = fieldWakeLock.getInt(null);
            
            // The lock is created only when the device's supported flags include the proximity
            // bit.
            if ((flags & SCREEN_OFF_WAKE_LOCK) != 0)
            {
                mProximityWakeLock = pm.newWakeLock(SCREEN_OFF_WAKE_LOCK,
                        TAG);
                // Non-reference-counted, so a single release undoes any number of acquires;
                // requestWakeState already avoids acquiring it while it is held.
                mProximityWakeLock.setReferenceCounted(false);
                isSuccess = true;
            }
        }
        catch (Exception e)
        {
            Logger.v(TAG,
                    "Impossible to get power manager supported wake lock flags");
            isSuccess = false;
        }
        return isSuccess;
    }
    
    /**
     * SLEEP releases every held lock before the fields are nulled. After this, later
     * requestWakeState calls find null locks and skip them.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        requestWakeState(WakeState.SLEEP, 0);
        
        mWakeLock = null;
        mPartialWakeLock = null;
        mProximityWakeLock = null;
        
        // Cancels every notification from NotifyManger, not only the background-call notification
        // that doFinish and doRejectCall remove.
        NotifyManger.getInstance().cancelAll();
        
        // stopRecord is called whether or not a recording is running.
        mG3VoipLogic.stopRecord();
        
        if (mBackgroundBitmap != null)
        {
            mBackgroundBitmap.recycle();
            mBackgroundBitmap = null;
        }
    }
    
    /**
     * Posts the elapsed time to the activity handler so that tv_time is updated on the UI thread
     * in handleStateMessage.
     */
    @Override
    public void onCallTimeUpdate(long time)
    {
        Message message = new Message();
        message.what = VoipMessage.MESSAGE_CALL_TIME_UPDATE;
        message.obj = time;
        sendMessage(message);
        
    }
    
    /**
     * Restores the bar that matches the current call state each time the activity comes back to
     * the front.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        switchBottomState(currentCallState);
    }
    
    /**
     * setIntent must come before processExtraData because processExtraData reads getIntent().
     * Without it, the first intent's extras would be handled again.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        Logger.i(TAG, "onNewIntent");
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }
    
    /**
     * Called from onCreate and onNewIntent. It sets the call type and number, updates the state
     * and wake lock, places the call for outgoing types, starts the contact lookup and shows the
     * background-call notification.
     */
    private void processExtraData()
    {
        Logger.i(TAG, "processExtraData");
        Intent intent = getIntent();
        callType = intent.getStringExtra("callType");
        callNumber = intent.getStringExtra("phone");
        
        // Only "incoming" sets INCOMING and the incoming text. Every other value, including null,
        // requests the proximity lock, and only "outgoing" continues into the dialing block below.
        if ("incoming".equals(callType))
        {
            currentCallState = CallState.INCOMING;
            tv_time.setText(getResources().getString(R.string.into_calling));
        }
        else
        {
            requestWakeState(WakeState.PROXIMITY, 0);
        }
        if ("outgoing".equals(callType))
        {
            currentCallState = CallState.OUTGOING;
            // Network states 1, 2 or 3 from NetWorkUtils show a notice toast; the call continues
            // either way.
            int netstate = NetWorkUtils.getNetworkState(this);
            if ((netstate == 1) || (netstate == 2) || (netstate == 3))
            {
                showToast(R.string.call_3g_ctdnotify_message);
            }
            // Missing login info, account or domain ends the flow here. No call, call log entry,
            // contact lookup or notification is produced, and finish takes effect only when the
            // voip logic reports neither kick-out nor forbidden.
            if (MyApplication.getInstance().getLoginInfo() == null ||
                    MyApplication.getInstance().getLoginInfo().getAccount() == null ||
                    MyApplication.getInstance().getLoginInfo().getDomain() == null)
            {
                showToast(R.string.relogin);
                this.finish();
                return;
            }
            // The call is placed only for a non-null, non-empty number.
            if (callNumber != null && !"".equals(callNumber))
            {
                mG3VoipLogic.callVoip(callNumber, 2);
            }
            // The call log entry is written for every outgoing intent that passes the login check,
            // with separators stripped from the number.
            CallLogManager.getInstance().addCallLog(
                    PhoneNumberUtils.stripSeparators(callNumber),
                    2,
                    1,
                    System.currentTimeMillis());
        }
        
        // The contact lookup runs off the UI thread. Until it completes, preInitData shows the
        // bare number and the default avatar.
        if (!TextUtils.isEmpty(callNumber))
        {
            new InitContactDataTask(callNumber).execute();
        }
        
        // onDestroy, doRejectCall and doFinish remove this notification again.
        NotifyManger.getInstance().showNofityCallInBg(callNumber, callParam,
                callType);
    }
    
    /**
     * May be called from a non-UI thread, so it only posts a message; doInTalking does the UI
     * work.
     */
    @Override
    public void onTalking()
    {
        Logger.i(TAG, "onTalking");
        sendEmptyMessage(VoipMessage.MESSAGE_CALL_INTAKING);
    }
    
    /**
     * Moving to INCALL is what enables the keyboard and record switches in onClick.
     */
    private void doInTalking()
    {
        currentCallState = CallState.INCALL;
        switchBottomState(currentCallState);
    }
    
    // calState 的改变顺序：START->OUTGOING/INCOMING->INCALL->END
    /**
     * @param state
     */
    private void switchBottomState(CallState state)
    {
        // OUTGOING and INCALL show the in-call bar and INCOMING shows the answer and reject bar.
        // START, END and null leave the visibility unchanged. INCALL also resets the keyboard and
        // record icons and text colours to their idle look.
        Logger.d(TAG, "state:" + state);
        if (state != null)
        {
            if (state.equals(CallState.INCALL)
                    || state.equals(CallState.OUTGOING))
            {
                bottomInCall.setVisibility(View.VISIBLE);
                bottomInComing.setVisibility(View.GONE);
            }
            
            if (state.equals(CallState.INCOMING))
            {
                bottomInCall.setVisibility(View.GONE);
                bottomInComing.setVisibility(View.VISIBLE);
            }
            
            if (state.equals(CallState.INCALL))
            {
                dial_iv_iconkeyboard.setImageResource(R.drawable.icon_call_keyboard);
                dial_iv_iconrecord.setImageResource(R.drawable.icon_call_record);
                dial_tv_iconkeyboard.setTextColor(getResources().getColor(
                        R.color.g3_dial_color));
                dial_tv_iconrecord.setTextColor(getResources().getColor(
                        R.color.g3_dial_color));
            }
        }
    }
    
    /**
     * After a network loss, the call is closed through the normal hang-up path and then the
     * activity is finished, provided finish is not suppressed.
     */
    public void netWorkError()
    {
        // 通话中掉网
        doHangupCall();
        this.finish();
    }
    
    /**
     * Marks the call END and greys out all four switches. It then releases every wake lock and
     * closes the voip session; this method does not finish the activity.
     */
    private void doHangupCall()
    {
        currentCallState = CallState.END;
        dial_iv_iconspeaker.setImageResource(R.drawable.icon_call_speaker_lose);
        dial_tv_iconspeaker.setTextColor(getResources().getColor(
                R.color.g3_dial_color_status_unusable));
        
        dial_iv_iconkeyboard.setImageResource(R.drawable.icon_call_keyboard_lose);
        dial_tv_iconkeyboard.setTextColor(getResources().getColor(
                R.color.g3_dial_color_status_unusable));
        
        dial_iv_iconrecord.setImageResource(R.drawable.icon_call_record_lose);
        dial_tv_iconrecord.setTextColor(getResources().getColor(
                R.color.g3_dial_color_status_unusable));
        
        dial_iv_iconsoundoff.setImageResource(R.drawable.icon_call_sound_lose);
        dial_tv_iconsoundoff.setTextColor(getResources().getColor(
                R.color.g3_dial_color_status_unusable));
        
        requestWakeState(WakeState.SLEEP, 0);
        mG3VoipLogic.closeVoip();
    }
    
    /**
     * The proximity lock is taken before answering so that the screen can switch off near the ear
     * once audio starts.
     */
    private void doAnswerCall()
    {
        requestWakeState(WakeState.PROXIMITY, 0);
        mG3VoipLogic.answerVoip();
        bottomInCall.setVisibility(View.VISIBLE);
        bottomInComing.setVisibility(View.GONE);
        
    }
    
    /**
     * Releases the locks, closes the session, removes the background-call notification and
     * finishes without showing the add-contact prompt.
     */
    private void doRejectCall()
    {
        requestWakeState(WakeState.SLEEP, 0);
        mG3VoipLogic.closeVoip();
        
        NotifyManger.getInstance().cancelNotifyCallInBg();
        finish();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }
    
    /**
     * Reached from the finished and default-error messages. An active recording is stopped and
     * saved first, then addContactDialog decides whether to prompt or finish.
     */
    private void doFinish()
    {
        if (isRecording)// 处于录音时，停止录音
        {
            mG3VoipLogic.stopRecord();
            removeRecordFile();
            doStopRecord();
        }
        
        NotifyManger.getInstance().cancelNotifyCallInBg();
        addContactDialog();
    }
    
    /**
     * 重命名录音文件
     */
    private void removeRecordFile()
    {
        // renameRecord returns either a new path or one of two marker strings. The out-of-index
        // marker opens the manual rename dialog, the auto-rename-failed marker is only logged, and
        // any other non-empty value becomes the new recordFileName shown in a toast. An empty or
        // null result does nothing.
        String tempStr = mG3VoipLogic.renameRecord(recordFileName, callName,
                callNumber);
        if (!TextUtils.isEmpty(tempStr))
        {
            if (tempStr.equals("record_out_of_index"))// 自动重命名的文件序号已到上限
            {
                showRenameDialog(recordFileName);
            }
            else if (tempStr.equals("record_auto_rename_failed"))// 自动重命名失败
            {
                Logger.w(TAG, "Rename record file failed!");
            }
            else
            {
                recordFileName = tempStr;
                showToast(getString(R.string.record_save_file) + recordFileName);
            }
        }
    }
    
    /**
     * 显示录音文件重命名弹框
     * 
     * @param oldFilePath
     *            原文件绝对路径
     */
    private void showRenameDialog(final String oldFilePath)
    {
        // Built with the application context and shown as a system-alert window, so it does not
        // depend on this activity's window.
        View layout = View.inflate(MyApplication.getInstance(),
                R.layout.setting_audio_rename,
                null);
        final EditText fileEdit = (EditText) layout.findViewById(R.id.rename_edit);
        G3AlertDialog.Builder b = new G3AlertDialog.Builder(
                MyApplication.getInstance());
        b.setTitle(R.string.record_out_of_index);
        b.setFlag("LogDownLoad");
        b.setContentView(layout);
        b.setPositiveButton(R.string.dialog_btn_ok,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String newName = fileEdit.getText().toString();
                        // A blank or whitespace-only name only shows an error toast; nothing is
                        // renamed.
                        if (newName.trim().length() <= 0)
                        {
                            showMessage(getString(R.string.record_file_rename_input_null));
                        }
                        else
                        {
                            // checkRename decides whether the raw text is an acceptable file name.
                            // The untrimmed text is used both for this check and for the new path.
                            boolean isEffectivePathChars = mRecordFileManagerLogic.checkRename(fileEdit.getText()
                                    .toString());
                            if (isEffectivePathChars)
                            {
                                File oldFile = new File(oldFilePath);
                                // The target is APP_SD_HOME plus the logged-in account, then
                                // "/voip/record/audio/", then the name with ".wav" added. For
                                // example, the name "meeting" becomes
                                // ".../voip/record/audio/meeting.wav" under the account folder.
                                String newFilePath = Constants.APP_SD_HOME
                                        + HeaderIncAndUserNameAsyn.getLoginInfo()
                                                .getAccount() + "/voip/record"
                                        + "/audio/" +
                                        newName + ".wav";
                                File newFile = new File(newFilePath);
                                // An existing target is refused before renameTo is tried, so no
                                // file is overwritten; a failed renameTo shows the same error.
                                if (newFile.exists() || !oldFile.renameTo(newFile))
                                {
                                    showMessage(getString(R.string.record_file_rename_input_error));
                                }
                                else
                                {
                                    showToast(getString(R.string.record_save_file)
                                            + newFilePath);
                                }
                            }
                            else
                            {
                                showMessage(getString(R.string.record_file_rename_input_error));
                            }
                        }
                    }
                });
        b.setNegativeButton(R.string.dialog_btn_cancel,
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
        G3AlertDialog d = b.create();
        d.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        d.show();
    }
    
    /**
     * Uses the application context and a long duration, so the toast can outlive this activity.
     */
    private void showMessage(String message)
    {
        Toast toast = Toast.makeText(getApplicationContext(),
                message,
                Toast.LENGTH_LONG);
        toast.show();
    }
    
    /**
     * When kicked out or forbidden, this returns without a prompt or finish, and the screen stays
     * open. Otherwise, an unsaved number gets a prompt; OK opens the system insert screen, and
     * cancel finishes.
     */
    private void addContactDialog()
    {
        boolean isKickOut = mG3VoipLogic.isKickOut();
        boolean isForbidden = mG3VoipLogic.isForbidden();
        if (isKickOut || isForbidden)
        {
            return;
        }
        
        if (isSave)
        {
            new G3AlertDialog.Builder(this)
                    .setTitle(R.string.addcontact_title)
                    .setMessage(getString(R.string.is_add_contact))
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which)
                                {
                                    // 不再提示添加联系人
                                    isSave = false;
                                    addContactForSystem(callNumber);
                                }
                            })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which)
                                {
                                    // 不再提示添加联系人
                                    isSave = false;
                                    finish();
                                }
                            }).create().show();
            // Set right after show(), so a Back press while the dialog or the contact screen flow
            // is pending finishes instead of moving the task back.
            isNeedFinish = true;
        }
        else
        {
            // Known numbers, or numbers already prompted for, finish directly.
            finish();
        }
        
    }
    
    /**
     * Hides the add-contact progress layout only if it is currently visible.
     */
    public void hideProgress()
    {
        if (addContact_progress.getVisibility() == View.VISIBLE)
        {
            addContact_progress.setVisibility(View.GONE);
        }
    }
    
    /**
     * 起始化拨号盘按键
     */
    private void initDialpadKey()
    {
        // Each key's view tag holds the string that pressDialpadKey sends; onClick is the shared
        // listener.
        findViewById(R.id.btn_dialpad_key0_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key1_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key2_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key3_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key4_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key5_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key6_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key7_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key8_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key9_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key_star_id).setOnClickListener(this);
        findViewById(R.id.btn_dialpad_key_pound_id).setOnClickListener(this);
    }
    
    /**
     * 拨号盘按键事件
     * 
     * @param view
     */
    private void pressDialpadKey(View view)
    {
        // The key string comes from the view tag. The display gets the mapped symbol from
        // inputNum, while dialWhileCalling receives the raw tag string.
        switch (view.getId())
        {
            case R.id.btn_dialpad_key1_id:
            case R.id.btn_dialpad_key2_id:
            case R.id.btn_dialpad_key3_id:
            case R.id.btn_dialpad_key4_id:
            case R.id.btn_dialpad_key5_id:
            case R.id.btn_dialpad_key6_id:
            case R.id.btn_dialpad_key7_id:
            case R.id.btn_dialpad_key8_id:
            case R.id.btn_dialpad_key9_id:
            case R.id.btn_dialpad_key_star_id:
            case R.id.btn_dialpad_key0_id:
            case R.id.btn_dialpad_key_pound_id:
                String number = (String) view.getTag();
                inputNum(number);
                Logger.i(TAG, "PRESSED NUM = " + number);
                mG3VoipLogic.dialWhileCalling(number);
                break;
            default:
                break;
        }
    }
    
    /**
     * 向通话人号码处输入号码
     * 
     * @param num
     */
    private void inputNum(String num)
    {
        // 根据模板，如果返回的是10，则显示*，返回11则显示#
        if ("10".equals(num))
        {
            num = "*";
        }
        else if ("11".equals(num))
        {
            num = "#";
        }
        
        // The first key press adds a "-" after the shown name or number, and later presses append
        // directly. For example, "1001" with key "5" becomes "1001-5", and then key "11" makes it
        // "1001-5#". A name that already contains "-" gets no separator.
        String textNumber = tv_name.getText().toString().trim();
        StringBuffer temp = new StringBuffer();
        if (textNumber.indexOf("-") == -1)
        {
            temp.append(textNumber + "-" + num);
        }
        else
        {
            temp.append(textNumber + num);
        }
        
        tv_name.setText(temp);
    }
    
    /**
     * Back normally moves the whole task to the background, so the call screen is not destroyed.
     * Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger.d(TAG, "onKeyDown");
        boolean retValue = false;
        
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // After the add-contact prompt has been shown, Back finishes instead, and the flag
                // is cleared so this happens only once.
                if (isNeedFinish)
                { // 从地址薄新增联系人界面返回
                    retValue = true;
                    isNeedFinish = false;
                    finish();
                    return retValue;
                }
                moveTaskToBack(true);
                return true;
            default:
                break;
        }
        
        retValue = super.onKeyDown(keyCode, event);
        
        return retValue;
    }
    
    /**
     * Returns the field as it is; nothing in this class assigns it.
     */
    public ArrayList<String> getGroupsList()
    {
        return groupsList;
    }
    
    /**
     * 添加联系人到系统联系人地址簿<br/>
     * 
     * @param phone
     *            String
     */
    private void addContactForSystem(String phone)
    {
        // Opens the system insert-contact screen with the number prefilled; the result returns to
        // onActivityResult under RETURNFROMADDCONTACTTOSYSYTEM.
        Intent addContactIntent = new Intent(Intents.Insert.ACTION);
        addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        
        addContactIntent.putExtra(Intents.Insert.PHONE, phone);
        startActivityForResult(
                addContactIntent,
                RETURNFROMADDCONTACTTOSYSYTEM);
    }
    
    @Override
    protected void onActivityResult(int requestCode,
            int resultCode,
            Intent data)
    {
        Logger.i("my", "hello  requestCode=" + requestCode + "  resultCode="
                + resultCode);
        // Any result code for this request, including cancel, finishes the call screen.
        if (requestCode == RETURNFROMADDCONTACTTOSYSYTEM)
        {
            Logger.i("my", "hello  requestCode=" + requestCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Fetches both logic interfaces; all the voip calls in this class go through mG3VoipLogic.
     */
    @Override
    protected void initLogics()
    {
        super.initLogics();
        mG3VoipLogic = (IG3VoipLogic) getLogicByInterfaceClass(IG3VoipLogic.class);
        mRecordFileManagerLogic = (IRecordFileManagerLogic) getLogicByInterfaceClass(IRecordFileManagerLogic.class);
    }
    
    /**
     * Runs on the UI thread. Callback messages are turned into UI updates here, and two cases call
     * onCallTimeUpdate and onTalking, which post follow-up messages handled in later passes.
     */
    @Override
    protected void handleStateMessage(Message msg)
    {
        super.handleStateMessage(msg);
        switch (msg.what)
        {
        // 通话中的开始计时
            case VoipMessage.MESSAGE_CALL_TIME_UPDATE:
                // msg.obj is the Long posted by onCallTimeUpdate; convertDuration formats it for
                // tv_time.
                tv_time.setText(mG3VoipLogic.convertDuration((Long) msg.obj));
                break;
            case VoipMessage.MESSAGE_CALL_INTAKING:
                doInTalking();
                break;
            // Both timer messages carry a Long: the running count while recording, then 0 after
            // cancelRecordTimer.
            case VoipMessage.START_RECORD_TIMER:
                dial_tv_iconrecord_time.setText(mG3VoipLogic.convertDuration((Long) msg.obj));
                break;
            case VoipMessage.STOP_RECORD_TIMER:
                dial_tv_iconrecord_time.setText(mG3VoipLogic.convertDuration((Long) msg.obj));
                break;
            // 录音过程发生异常
            case VoipMessage.SDCARD_SPACE_EMPTY:
                // A storage error during recording resets the timer and label, shows the toast and
                // then tries to save the partial file through the normal rename path.
                doStopRecord();
                Toast.makeText(this,
                        getString(R.string.record_sd_card_space_lack_in_record),
                        Toast.LENGTH_SHORT)
                        .show();
                removeRecordFile();
                break;
            
            // 暂时无法接通
            case VoipMessage.VOIP_CLOSED_DEFAULT_ERROR:
                showToast("\u6682\u65f6\u65e0\u6cd5\u63a5\u901a\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
                // 此处特意未加break
            case VoipMessage.VOIP_DIALACTIVITY_FINISHED:
                Logger.i(TAG,
                        "Message ---> VOIP_DIALACTIVITY_FINISHED doFinish()");
                // Reached from VOIP_DIALACTIVITY_FINISHED and by fall-through from
                // VOIP_CLOSED_DEFAULT_ERROR. The full lock, created with ACQUIRE_CAUSES_WAKEUP,
                // turns the screen on before doFinish may show the add-contact dialog.
                requestWakeState(WakeState.FULL, 0);
                doFinish();
                break;
            case VoipMessage.VOIP_CALLTIMER:
                // The time arrives as any object whose text is a number; for example, "65" is
                // parsed to 65 and sent on as MESSAGE_CALL_TIME_UPDATE.
                if (msg.obj != null)
                {
                    Logger.d(TAG, "msg.arg1:" + Long.valueOf(msg.obj.toString()));
                    onCallTimeUpdate(Long.valueOf(msg.obj.toString()));
                }
                break;
            case VoipMessage.VOIP_ONTALKING:
                Logger.d(TAG, "msg.arg:onTalking");
                onTalking();
                break;
            case VoipMessage.VOIP_NET_QUALITY_CHANGED:
                Float newNetLevel = (Float) msg.obj;
                Logger.d(TAG, "\u901a\u8bdd\u8d28\u91cf\u53d1\u751f\u53d8\u5316\u4e3a\uff1a" + newNetLevel);
                // The Float is unboxed for comparison, so repeated levels do not rewrite the
                // label. For example, 3.5, 3.5 and 2.4 set the good text, skip the second value,
                // then set the medium text.
                if (mLastNetLevel != newNetLevel)
                {
                    setCallNetQualityValue(newNetLevel);
                    mLastNetLevel = newNetLevel;
                }
                break;
            // 自动切换扬声器
            case VoipMessage.VOIP_DEVICE_CHANGED:
                // Devices 2 and 3 turn the speaker off if it is on and reset its icon. Unlike the
                // manual toggle, the wake state is left unchanged.
                int device = Integer.valueOf(msg.obj.toString());
                Logger.d(TAG, "\u63a5\u542c\u8bbe\u5907\u53d8\u66f4\u4e3a\uff1a" + device);
                // 接听设备变更为3或2时，自动关闭扬声器
                if (device == 3 || device == 2)
                {
                    
                    if (mG3VoipLogic.isOpenSpeaker())
                    {
                        mG3VoipLogic.closeSpeaker();
                        dial_iv_iconspeaker.setImageResource(R.drawable.icon_call_speaker);
                        dial_tv_iconspeaker.setTextColor(getResources().getColor(
                                R.color.g3_dial_color));
                    }
                }
                break;
        
            default:
                break;
        }
    }
    
    /**
     * 初始化录音计时器
     */
    private void initRecordTimer()
    {
        // Each start creates a new Timer because a cancelled Timer cannot be scheduled again.
        // TimerInit blocks a second schedule while one is active.
        if (!TimerInit)
        {
            recordTimerTask = new TimerTask()
            {
                
                @Override
                public void run()
                {
                    // Runs on the timer thread, so the count reaches the label only through
                    // sendMessage. After three ticks, the message carries 3.
                    recordTime = recordTime + 1;
                    Message msg = new Message();
                    msg.what = VoipMessage.START_RECORD_TIMER;
                    msg.obj = recordTime;
                    sendMessage(msg);
                }
            };
            // A daemon timer, so it does not keep the process alive; the first tick comes after
            // 1000 ms and then every 1000 ms.
            recordTimer = new Timer(true);
            recordTimer.schedule(recordTimerTask, 1000, 1000);
            TimerInit = true;
        }
    }
    
    /***
     * 关闭定时器，即停止录音时刷新
     */
    private void cancelRecordTimer()
    {
        // Does nothing if no timer was ever created. Otherwise it stops ticking, zeroes the count,
        // allows a new start and posts 0 so the label is cleared.
        if (recordTimer != null)
        {
            recordTimer.cancel();
            recordTime = 0;
            TimerInit = false;
            Message msg = new Message();
            msg.what = VoipMessage.STOP_RECORD_TIMER;
            msg.obj = recordTime;
            sendMessage(msg);
        }
    }
    
    /**
     * 录音按键点击页面逻辑
     */
    private void doStartRecord()
    {
        // Hides the record icon, shows the running time label, switches the text to the stop
        // string and starts counting.
        isRecording = true;
        dial_iv_iconrecord.setVisibility(View.GONE);
        dial_tv_iconrecord_time.setVisibility(View.VISIBLE);
        dial_tv_iconrecord.setText(R.string.record_stop);
        initRecordTimer();
    }
    
    private void doStopRecord()
    {
        // The timer is cancelled first, so no tick arrives after the count is reset; then the icon
        // and text go back to their idle look.
        cancelRecordTimer();
        isRecording = false;
        dial_iv_iconrecord.setVisibility(View.VISIBLE);
        dial_tv_iconrecord_time.setVisibility(View.GONE);
        dial_tv_iconrecord.setText(R.string.record);
    }
    
    /**
     * 设置通话网络质量文字描述
     * 
     * @param netLevel
     *            网络质量数字
     */
    private void setCallNetQualityValue(float netLevel)
    {
        // Thresholds use strict greater-than. For example, 3.5 shows the good text, exactly 3.0
        // shows the medium text, and 2.0 or lower shows the third text.
        if (mNetQualityValue != null)
        {
            if (netLevel > NET_LEVEL_GOOD)
            {
                mNetQualityValue.setText(R.string.call_net_quality_value_good);
            }
            else if (netLevel > NET_LEVEL_NORMAL)
            {
                mNetQualityValue.setText(R.string.call_net_quality_value_medium);
            }
            else
            {
                mNetQualityValue.setText(R.string.call_net_quality_value_range);
            }
        }
    }
    
    /**
     * 以最省内存的方式读取本地资源的图片
     * 
     * @param context
     * @param resId
     * @return
     */
    private Bitmap readBitMap(Context context, int resId)
    {
        // RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, halving the memory
        // for the large background. The purgeable options let the system reclaim the pixel data
        // and decode it again later.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try
        {
            // The stream is closed in finally whether decoding returns or throws; a close failure
            // is only logged, and the decoded bitmap is still returned.
            return BitmapFactory.decodeStream(is, null, opt);
        }
        finally
        {
            try
            {
                is.close();
            }
            catch (IOException e)
            {
                Logger.w(TAG, "close resource stream failed");
            }
        }
    }
    
    /**
     * Looks up the contact for one number off the UI thread. onPreExecute and onPostExecute run on
     * the UI thread, so they may touch views.
     */
    private class InitContactDataTask extends
            AsyncTask<Void, Void, ContactInfo>
    {
        /**
         * Captured at construction, so a later onNewIntent that changes the outer callNumber does
         * not change what this task looks up.
         */
        private String callNumber;
        
        /**
         * 构造方法
         * 
         * @param callNumber
         */
        public InitContactDataTask(String callNumber)
        {
            this.callNumber = callNumber;
        }
        
        /**
         * Shows the bare number and default avatar immediately, before the background lookup
         * starts.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            preInitData();
        }
        
        /**
         * The lookup runs on a background thread; a null result means no contact, and initData
         * handles it.
         */
        @Override
        protected ContactInfo doInBackground(Void... params)
        {
            return mG3VoipLogic.getContactByPhone(callNumber);
        }
        
        @Override
        protected void onPostExecute(ContactInfo result)
        {
            super.onPostExecute(result);
            initData(result);
        }
        
        /**
         * initData later replaces these placeholders with the contact's name and photo when a
         * contact is found.
         */
        private void preInitData()
        {
            tv_name.setText(callNumber);
            iv_avatar.setImageResource(R.drawable.ic_contact_picture);
            
        }
    }
    
    /**
     * Every finish call in this class goes through this check. While the voip logic reports a
     * kick-out or forbidden state, the activity stays open.
     */
    @Override
    public void finish()
    {
        boolean isKickOut = mG3VoipLogic.isKickOut();
        boolean isForbidden = mG3VoipLogic.isForbidden();
        if (isKickOut || isForbidden)
        {
            return;
        }
        super.finish();
    }
    
}
