/*
 * Wraps the MVApi VoIP SDK for the app: it configures and loads the SDK, logs in with the stored
 * account, places, answers and ends calls, and controls speaker, mute and recording. It also keeps
 * the call log list matched against contacts. SDK callbacks from the load listener and from the
 * per-call listeners feed processTalkingEvent and processClosedEvent, which start or stop a
 * one-second call timer and post UI messages through BaseLogic's send methods. Login progress is
 * kept in mRegState, and each failure goes to relogin, which schedules a delayed VOIP_RELOGIN on a
 * private Handler with growing delays; that handler calls loginVoip again. The constructor and
 * init must run before loginVoip, because updateConfig re-applies the config object that
 * initConfig built.
 */
package com.huawei.g3android.logic.voip;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.NotifyManger;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.receiver.NetWorkStateBroadcastReceiver;
import com.huawei.g3android.ui.basic.CallLogAsyncQueryInterface;
import com.huawei.g3android.ui.voip.DialActivity;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ClearLog;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.mcs.voip.sdk.openapi.MVApi;
import com.huawei.mcs.voip.sdk.openapi.bean.MVDeviceInfo;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVAlertingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVClosedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVDeviceInfoBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVHeldBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginResultBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVLoginStateBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVNetQualityBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRetrievedBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVRingingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.bean.MVTalkingBean;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVIAnswerListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVICallBackListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVICallListener;
import com.huawei.mcs.voip.sdk.openapi.notify.listeners.MVILoginListener;
import com.huawei.mcs.voip.sdk.openapi.param.MVCallParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVConfigParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVLoginParam;
import com.huawei.mcs.voip.sdk.openapi.param.MVRecordParam;
import com.huawei.mcs.voip.sdk.openapi.result.MVCallResult;
import com.huawei.mcs.voip.sdk.openapi.result.MVRecordResult;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.StringUtil;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * The fields below are shared by the SDK callbacks, the Timer thread that counts call seconds and
 * the relogin handler.
 */
public class G3VoipLogic extends BaseLogic implements IG3VoipLogic
{
    private static final String TAG = "G3VoipLogic";
    
    /**
     * Filtered view built by filterCallLog: the very same object as allCallLogsList when the
     * filter type is -100, otherwise a new list holding only the matching entries.
     */
    private List<PersonalCallLog> curCallLogsList;
    
    /**
     * Starts as an empty list in the constructor and is only ever replaced by a non-null list in
     * updateCallLogList, so getCallLogList never returns null.
     */
    private List<PersonalCallLog> allCallLogsList;
    
    /**
     * Current tick task; run() compares itself with this field so a task from a cancelled timer
     * stops counting.
     */
    private TimerTask timerTask;
    
    private Timer timer;
    
    /**
     * Seconds elapsed in the current call; incremented once per tick under the object lock and
     * reset to 0 by cancelTimer.
     */
    private long callTime = 0;
    
    /**
     * Guards initCallTimer so repeated talking events within one call never start a second timer;
     * cancelTimer clears it.
     */
    private boolean isTimerInit = false;
    
    protected Context mContext;
    
    /**
     * Value returned by getLoginState: 4 until the first login attempt, 2 while loginVoip waits
     * for a result, 1 after success or an Online event, 3 while a relogin is scheduled, and 0
     * after logout, kick-out, missing login info or a refused relogin.
     */
    private int mRegState = 4;
    
    /**
     * Set to true by a "deactivated" offline event; only setIsKickOut clears it again.
     */
    private boolean mIsKickOut = false;
    
    /**
     * Set to true when an outgoing call closes with response code 10010; only setIsForbidden
     * clears it.
     */
    private boolean mIsForbidden = false;
    
    /**
     * Call log filter; -100 keeps every entry, and setFilterCallType only accepts -100, 1, 2 and
     * 3.
     */
    private int curCallLogType = -100;
    
    /**
     * UI callback; onCallTimeUpdate is invoked from the Timer's background thread, not from the
     * thread that set the listener.
     */
    private CallEventListener cListener;

    /**
     * Created in the field initializer, so it binds to the Looper of the thread that constructs
     * this object.
     */
    private VoipReloginHandler mVoipReloginHandler = new VoipReloginHandler();
    
    /**
     * Relogin attempts since the last success; it selects the delay in relogin and the cap in
     * canReLogin, and is reset by a login success, an Online event and startRelogin.
     */
    private int mReloginCount = 0;

    /**
     * True from an incoming alert or an accepted mvCall until the call is closed.
     */
    private boolean mIsCalling = false;

    private MVApi mvApi;

    /**
     * Kept after initConfig so updateConfig can add the per-account record path and push the same
     * object to the SDK again.
     */
    private MVConfigParam mMVConfigParam;

    /**
     * Remote number of the call in progress; null once the call is closed.
     */
    private String mPhoneNum;
    
    /**
     * Runs delayed relogin messages on the constructing thread's Looper; VOIP_RELOGIN is the only
     * message it acts on.
     */
    private class VoipReloginHandler extends Handler
    {
        private static final int VOIP_RELOGIN = 0;
        
        @Override
        public void handleMessage(Message msg)
        {
            // Drops any further queued messages with the same what, so a burst of scheduled
            // relogins collapses into one login attempt.
            removeMessages(msg.what);
            
            switch (msg.what)
            {
                case VOIP_RELOGIN:
                {
                    // When the app is not online the message is dropped and nothing is
                    // rescheduled, so the relogin chain stops until startRelogin or another
                    // failure calls relogin again.
                    if (isAasLoginSuccess())
                    {
                        Logger.i(TAG, "VoipReloginHandler\uff1ahandleMessage\uff1aVOIP_RELOGIN:\u767b\u5f55\u52a8\u4f5c");
                        loginVoip();
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }
    
    /**
     * UI hook registered through setCallEventListener; onTalking fires when a call connects and
     * onCallTimeUpdate once per second afterwards.
     */
    public interface CallEventListener
    {
        
        void onTalking();
        
        void onCallTimeUpdate(long callTime);
        
    }

    /**
     * Only obtains the SDK handle; nothing is loaded or configured until init runs.
     */
    public G3VoipLogic(Context context)
    {
        mContext = context;
        mvApi = MVApi.getMVApi(context);
        allCallLogsList = new ArrayList<PersonalCallLog>();
    }

    /**
     * The SDK log folder is archived before initConfig points the SDK at it, and mvLoad comes last
     * so the SDK is configured before any callback can arrive. The listener handles events not
     * owned by a single outgoing call: incoming alerts, network quality, incoming-call closure,
     * login state, output device and record state.
     */
    @Override
    public void init()
    {
        Logger.i(TAG, TAG + ":init");
        initFastSdkLog();
        initConfig();
        MVICallBackListener cbListener = new MVICallBackListener()
        {

            @Override
            public void onAlerting(MVAlertingBean mVAlertingBean)
            {
                Logger.i(TAG, TAG + ".event.onAlerting ");
                String remoteNumber = mVAlertingBean.getRemoteNumber();
                // Call state is set before the activity starts, so isCalling and getPhoneNum
                // already report the incoming call while DialActivity is being created.
                mIsCalling = true;
                mPhoneNum = remoteNumber;
                Intent intent = new Intent(mContext, DialActivity.class);
                intent.putExtra("callType", "incoming");
                intent.putExtra("phone", remoteNumber);        
                // FLAG_ACTIVITY_NEW_TASK is required when mContext is not an Activity context;
                // without it startActivity throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            
            @Override
            public void onNetQualityChange(MVNetQualityBean mvNetQualityBean)
            {
                // The weaker direction decides the level: send 3.8 and receive 2.9 post 2.9,
                // delivered after 2000 ms.
                float netLevel = Math.min(mvNetQualityBean.getSendMos(), mvNetQualityBean.getReceiveMos());
                sendMessageDelayed(VoipMessage.VOIP_NET_QUALITY_CHANGED, netLevel, 2000L);
            }

            @Override
            public void onRetrieved(MVRetrievedBean mvRetrievedBean)
            {
                
            }

            @Override
            public void onHeld(MVHeldBean mvHeldBean)
            {
                
            }

            @Override
            public void onClosed(MVClosedBean mvClosedBean)
            {
                // Closure of a session reported by the load listener gets the same cleanup as a
                // local hang-up.
                processClosedEvent();
            }

            @Override
            public void onLoginState(MVLoginStateBean mvLoginStateBean)
            {
                String regState = mvLoginStateBean.getState();
                String event = mvLoginStateBean.getEvent();

                // An Online event also zeroes the relogin counter, so the next failure starts
                // again with the short delays.
                if ("Online".equalsIgnoreCase(regState))
                {
                    mRegState = 1;
                    mReloginCount = 0;
                }
                else if ("Offline".equalsIgnoreCase(regState))
                {
                    Logger.i(TAG, "G3VoipLogic" + "onRegState() " + "regState=" + regState + ";event=" + event);
                    
                    // A "deactivated" event is treated as a kick-out: no relogin is started, the
                    // state drops to 0 and VOIP_DEACTIVATED is posted; any other offline event
                    // starts a fresh relogin chain.
                    if ("deactivated".equals(event))
                    {
                        Logger.i(TAG, "VoipLogic:onLoginState:\u88ab\u8e22\u51fa");
                        mRegState = 0;
                        mIsKickOut = true;
                        sendEmptyMessage(LoginMessage.VOIP_DEACTIVATED);
                    }
                    else
                    {
                        Logger.i(TAG, "VoipLogic:onLoginState:\u63a5\u5230\u4e0a\u629b\u7684\u6ce8\u518c\u5931\u8d25\u901a\u77e5\uff0c\u91cd\u65b0\u767b\u9646");
                        startRelogin();
                    }
                }
            
            }

            @Override
            public void onDeviceChanged(MVDeviceInfoBean mvDeviceInfoBean)
            {
                // The list is copied and the first output device marked in use wins; if none is in
                // use, id 0 is posted.
                List<MVDeviceInfo> deviceInfoList = new ArrayList<>();
                deviceInfoList.addAll(mvDeviceInfoBean.getOutputDeviceInfoList());
                int deviceId = 0;
                for (int i = 0; i < deviceInfoList.size(); i++)
                {
                    if (deviceInfoList.get(i).getInUse() == 1)
                    {
                        deviceId = deviceInfoList.get(i).getId();
                        break;
                    }
                }
                Logger.d(TAG, "deviceId:" + deviceId);
                sendMessage(VoipMessage.VOIP_DEVICE_CHANGED, deviceId);
            }

            @Override
            public void onRecordState(int state)
            {
                // The SDK record state is forwarded unchanged as the argument of
                // SDCARD_SPACE_EMPTY.
                sendMessage(VoipMessage.SDCARD_SPACE_EMPTY, state);
            }
        };
        mvApi.mvLoad(cbListener, 0);
    }

    @Override
    public void unInit()
    {
        mvApi.mvUnload();
    }

    /**
     * Fails early only when there is no LoginInfo; in that case the state becomes 0 and no relogin
     * is scheduled.
     */
    @Override
    public void loginVoip()
    {
        if (!updateConfig())
        {
            mRegState = 0;
            return;
        }
        else
        {
            // State 2 is set before the asynchronous login so startRelogin ignores requests while
            // this attempt is pending.
            mRegState = 2;
            MVLoginParam loginParam = getMVLoginParam();

            MVILoginListener loginListener = new MVILoginListener() {

                @Override
                public void onLoginResult(MVLoginResultBean mVLoginBean)
                {
                    int errorCode = mVLoginBean.getResultCode();
                    String errorInfo = mVLoginBean.getResultDesc();

                    // 12000 is the only result treated as success; every other code goes through
                    // LoginFailure into relogin.
                    if (errorCode == 12000)
                    {
                        Logger.i(TAG, "\u767b\u9646\uff1a\u6210\u529f");
                        LoginSuccess();
                    }
                    else
                    {
                        Logger.i(TAG, "\u767b\u9646\uff1a\u5931\u8d25");
                        LoginFailure(errorInfo);
                    }
                }
                
                // Resets the retry counter, sets the global Constants.isLogin, refreshes the call
                // log and re-applies the auto-answer setting stored in "SettingInfo" under the
                // account plus "autoAnswer" (default false).
                private void LoginSuccess()
                {
                    Logger.i(TAG, "G3VoipLogic.registerNotify success");
                    mRegState = 1;
                    mReloginCount = 0;
                    Constants.isLogin = true;
                    sendEmptyMessage(LoginMessage.LOGIN_VOIP_SUCCESS);
                    preLoadCallLog();
                    LoginInfo info = MyApplication.getInstance().getLoginInfo();
                    SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
                    boolean isAutoAnswer = sp.getBoolean(info.getAccount() + "autoAnswer", false);
                    setAutoAnswer(isAutoAnswer);
                }
                
                private void LoginFailure(String errorInfo)
                {
                    Logger.i(TAG, "G3VoipLogic.loginVoip$IVoipCallLoginListener.onLoginFailure errorCode:" + errorInfo);
                    Logger.i(TAG, "VoipLogic:LoginFailure:\u767b\u5f55\u5931\u8d25\uff0c\u91cd\u767b\u9646");
                    relogin();
                }
                
            };

            int result = mvApi.mvLogin(loginParam, loginListener);
            // -1 means the login request itself was not issued; the state stays 2 until relogin
            // sets it to 3 or 0.
            if (result == -1)
            {
                Logger.i(TAG, "VoipLogic:\u8c03\u7528\u767b\u5f55\u63a5\u53e3\u5931\u8d25\uff0c\u91cd\u767b\u9646");
                relogin();
            }

        }
    }

    /**
     * A pending relogin is removed first so the handler cannot log the account back in after this
     * logout.
     */
    @Override
    public void logout()
    {
        if (mVoipReloginHandler.hasMessages(VoipReloginHandler.VOIP_RELOGIN))
        {
            mVoipReloginHandler.removeMessages(VoipReloginHandler.VOIP_RELOGIN);
        }
        Logger.d(TAG, "logout");
        mvApi.mvLogout();
        mRegState = 0;
        
    }

    @Override
    public int getLoginState()
    {
        return mRegState;
    }

    @Override
    public void callVoip(String phoneNum, int callType)
    {
        Logger.i(TAG, "callVoip()--->phoneNum:" + phoneNum + "===callType:" + callType);
        MVCallParam callParam = new MVCallParam();
        callParam.setCalleeNum(phoneNum);
        callParam.setCallType(callType);

        // Outgoing calls use their own close handler, which maps the response code to a UI message
        // instead of always posting VOIP_DIALACTIVITY_FINISHED.
        MVICallListener callListener = new MVICallListener() {

            @Override
            public void onTalking(MVTalkingBean mvTalkingBean)
            {
                processTalkingEvent();
            }
            
            @Override
            public void onRinging(MVRingingBean mvRingingBean)
            {
                
            }
            
            @Override
            public void onClosed(MVClosedBean mVClosedBean)
            {
                Logger.i(TAG, "processClosedEvent()--->VOIP_DIALACTIVITY_FINISHED");
                mIsCalling = false;
                mPhoneNum = null;
                // A null bean keeps 10000, which falls into the default branch and posts
                // VOIP_DIALACTIVITY_FINISHED.
                int result = 10000;
                if(mVClosedBean!=null){
                    result = mVClosedBean.getRspCode();
                }
                // For example, code 10007 posts VOIP_CLOSED_DEFAULT_ERROR after 500 ms, and 10010
                // also sets mIsForbidden before posting VOIP_CALL_FORBIDDEN.
                switch (result)
                {
                    case 10010:
                    {
                        mIsForbidden = true;
                        sendEmptyMessageDelayed(VoipMessage.VOIP_CALL_FORBIDDEN, 500);
                        break;
                    }
                    case 10001:
                    case 10007:
                    case 10999:
                    {
                        sendEmptyMessageDelayed(VoipMessage.VOIP_CLOSED_DEFAULT_ERROR, 500);
                        break;
                    }
                    default:
                    {
                        sendEmptyMessageDelayed(VoipMessage.VOIP_DIALACTIVITY_FINISHED, 500);
                        break;
                    }
                }
                doTerminated();
            }

        };
        MVCallResult result = mvApi.mvCall(callParam, callListener);
        // A -1 result gets the same immediate cleanup as a closed call; only otherwise is the call
        // marked active with its callee number.
        if (result.getResultCode() == -1)
        {
            processClosedEvent();
        }
        else
        {
            mIsCalling = true;
            mPhoneNum = phoneNum;
        }
    }


    /**
     * Answers the incoming call; talking and closure are routed to the same shared handlers the
     * load listener uses.
     */
    @Override
    public void answerVoip()
    {
        Logger.i(TAG, "answerVoip()");
        MVIAnswerListener answerListener = new MVIAnswerListener() {

            @Override
            public void onTalking(MVTalkingBean mVTalkingBean)
            {
                processTalkingEvent();
            }
            
            @Override
            public void onClosed(MVClosedBean mVClosedBean)
            {
                processClosedEvent();
            }
        };
        mvApi.mvAnswer(answerListener);
    }

    /**
     * Cleanup runs right after mvHangup rather than waiting for a closed callback.
     */
    @Override
    public void closeVoip()
    {
        Logger.i(TAG, "closeVoip()");
        mvApi.mvHangup();
        processClosedEvent();
    }

    @Override
    public void setCallEventListener(CallEventListener listener)
    {
        cListener = listener;
    }

    /**
     * Stopping the timer also resets callTime to 0, so the next call counts from zero.
     */
    @Override
    public void doTerminated()
    {
        Logger.i(TAG, "doTerminated()");
        cancelTimer();
        NotifyManger.getInstance().cancelNotifyCallInBg();
    }

    /**
     * Each call replaces the completion action on the shared query handler and then starts query
     * token 101. Only event 1 carries a result, and that list replaces allCallLogsList through
     * updateCallLogList; other events are ignored.
     */
    @Override
    public void preLoadCallLog()
    {
        CallLogAsyncQueryInterface callLogAsyncQueryInterface = MyApplication.getInstance().getCallLogAsyncQueryHandler();
        callLogAsyncQueryInterface.setOnCompleteAction(new CallLogAsyncQueryInterface.OnCompleteAction()
        {
            
            @SuppressWarnings("unchecked")
            @Override
            public void onComplete(int token, int event, Object result)
            {
                if (event == 1)
                {
                    List<PersonalCallLog> list = (List<PersonalCallLog>)result;
                    Logger.i(TAG, "onQueryComplete,listSize:"+list.size());
                    updateCallLogList(list);
                }
            }
        });
        
        callLogAsyncQueryInterface.startQuery(101, 0, null);
    }

    /**
     * Converts seconds to mm:ss without carrying into hours: 3725 gives 62 minutes and 5 seconds,
     * so "62:05".
     */
    @Override
    public String convertDuration(long duration)
    {
        String time = "";
        long min = duration / 60;
        long sec = duration % 60;
        time = String.format("%1$02d:%2$02d", min, sec);
        return time;
    }

    @Override
    public ContactInfo getContactByPhone(String num)
    {
        Logger.i(TAG, "Search phoneNum = " + num);
        // The number is URI-encoded into a PhoneLookup filter URI. Only the first row is used, and
        // the returned contact carries the number passed in rather than the stored one; with no
        // rows the result is null.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num));
        Cursor cursor = mContext.getContentResolver().query(uri,
                new String[] { "_id", "number", "photo_id", "display_name" }, null, null,
                "number");

        int contactIdIndex = cursor.getColumnIndex("_id");
        int photoIdIndex = cursor.getColumnIndex("photo_id");
        int nameIndex = cursor.getColumnIndex("display_name");

        ContactInfo contact = null;
        if (cursor.moveToFirst())
        {
            contact = new ContactInfo();
            contact.setContactId(String.valueOf(cursor.getInt(contactIdIndex)));
            contact.setContactName(cursor.getString(nameIndex));
            contact.setPhotoId(cursor.getString(photoIdIndex));
            contact.setContactPhone(num);
        }
        if (!cursor.isClosed())
        {
            cursor.close();
        }
        return contact;
    }

    @Override
    public void dialWhileCalling(String dialCode)
    {
        // Passes dialCode to the SDK for the call in progress.
        mvApi.mvDialWhileCalling(dialCode);
    }

    @Override
    public String getNetType()
    {
        // NetWorkUtils codes 1 to 4 map to 2G, 3G, 4G and WIFI; 0 and any other value give
        // "unknown network".
        int netFlag = NetWorkUtils.getNetworkState(mContext);
        String state = "";

        if (netFlag == 0)
        {
            state = "unknown network";
        }
        else if (netFlag == 1)
        {
            state = "2G";
        }
        else if (netFlag == 2)
        {
            state = "3G";
        }
        else if (netFlag == 3)
        {
            state = "4G";
        }
        else if (netFlag == 4)
        {
            state = "WIFI";
        }
        else
        {
            state = "unknown network";
        }
        return state;
    }

    @Override
    public void smartSwitchKeyboadState()
    {
        sendEmptyMessage(VoipMessage.BROADCAST_KEYBOARD_SWITCH);
    }

    /**
     * Only msg.what is used; the Message object itself is never sent.
     */
    @Override
    public void sendkeyboardMessage(boolean isKeyboardUp)
    {
        Message msg = new Message();
        if (isKeyboardUp)
        {
            msg.what = VoipMessage.KEYBOARD_UP;
        }
        else
        {
            msg.what = VoipMessage.KEYBOARD_DOWN;
        }
        sendEmptyMessage(msg.what);
    }

    /**
     * Unsupported values are only logged, leaving the filter unchanged and posting no message.
     */
    @Override
    public void setFilterCallType(int callType)
    {
        switch (callType)
        {
            case -100:
            case 1:
            case 2:
            case 3:
            {
                curCallLogType = callType;
                filterCallLog();
                break;
            }
            default:
                Logger.e(TAG, "setFilterCallType error:" + callType);
                break;
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in later filtering.
     */
    @Override
    public List<PersonalCallLog> getCallLogList()
    {
        return allCallLogsList;
    }

    /**
     * Both sides are normalized with CallLogUtils.getMatchPhoneNum, and the first match in list
     * order is returned; a null number or no match gives null.
     */
    @Override
    public PersonalCallLog getPersonalCallLogByNumber(String number)
    {
        if (number != null)
        {
            String number1 = CallLogUtils.getMatchPhoneNum(number);
            for (int i = 0; i < allCallLogsList.size(); i++)
            {
                String number2 = CallLogUtils.getMatchPhoneNum(allCallLogsList.get(i).getPhoneNumber());
                if (number1.equals(number2))
                {
                    return allCallLogsList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * The given list is kept as is, without copying. A null list empties the current list in
     * place, which also empties curCallLogsList when it shares that object.
     */
    @Override
    public void updateCallLogList(List<PersonalCallLog> list)
    {
        if (list != null)
        {
            allCallLogsList = list;
        }
        else
        {
            allCallLogsList.clear();
        }
        filterCallLog();
    }

    /**
     * Must run on a thread with a Looper, because new Handler() needs one. The contact enrichment
     * is posted and so runs after this method returns, while filtering and the CALLOG_FILTER
     * message happen at once; the posted list's entries are updated in place later.
     */
    @Override
    public void filterCallLog()
    {
        Handler mHander = new Handler();
        mHander.post(new Runnable() {
            
            @Override
            public void run()
            {
                ArrayList<ContactInfo> contacts = MyApplication.getInstance().getmContacts();
                // With no loaded contacts the entries keep their current names and numbers.
                if (contacts == null || contacts.size() == 0)
                {
                    return;
                }
                // The key is the contact phone with highlighting removed, dashes and whitespace
                // stripped and then normalized, so "12-34 56" becomes "123456" before
                // getMatchPhoneNum; when two contacts share a key, the later one wins.
                HashMap<String, ContactInfo> contactsHashMap = new HashMap<String, ContactInfo>();
                for (int i = 0; i < contacts.size(); i ++)
                {
                    ContactInfo temp = contacts.get(i);
                    String phone =  StringOperateUtils.cancelHighBright(temp.getContactPhone());
                    if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone.trim())) {
                        contactsHashMap.put(CallLogUtils.getMatchPhoneNum(phone.replaceAll("[\\-\\s]", "")), temp);
                    }
                }
                for (int n = 0; n < allCallLogsList.size(); n++)
                {
                    ContactInfo info = contactsHashMap.get(CallLogUtils.getMatchPhoneNum(allCallLogsList.get(n).getPhoneNumber()));
                    if (info != null)
                    {
                        PersonalCallLog pCallLog = allCallLogsList.get(n);
                        
                        
                        // The contact id is only copied when it is non-empty; it is parsed with
                        // Integer.valueOf.
                        if (!TextUtils.isEmpty(info.getContactId())) {
                            pCallLog.setContactId(Integer.valueOf(info.getContactId()));
                        }
                        
                        String name = StringOperateUtils.cancelHighBright(info.getContactName());
                        pCallLog.setName(name);
                        pCallLog.setPicId(info.getPhotoId());
                        
                        
                        // The entry's number is replaced by the contact's number with dashes and
                        // spaces removed, so later lookups match the contact form.
                        String phoneNum = StringOperateUtils.cancelHighBright(info.getContactPhone());
                        if(!TextUtils.isEmpty(phoneNum)) {
                            pCallLog.setPhoneNumber(phoneNum.replaceAll("[\\-\\s]", ""));
                        }
                    }
                }
            }
        });
        
        // Filtering uses only the type of each entry's most recent call log.
        if (curCallLogType != -100)
        {
            List<PersonalCallLog> tempList = new ArrayList<PersonalCallLog>();
            for (int i = 0; i < allCallLogsList.size(); i++)
            {
                if (allCallLogsList.get(i).getLastCallLog().getCallLogType() == curCallLogType)
                {
                    tempList.add(allCallLogsList.get(i));
                }
            }
            curCallLogsList = tempList;
        }
        else
        {
            curCallLogsList = allCallLogsList;
        }
        sendMessage(VoipMessage.CALLOG_FILTER, curCallLogsList);
    }

    @Override
    public void sendVoipMessage(int msgId)
    {
        sendEmptyMessage(msgId);
    }

    /**
     * Only device 1, the value openSpeaker sets, counts as the speaker being on.
     */
    @Override
    public boolean isOpenSpeaker()
    {
        boolean result;
        int audioOutputDevice = mvApi.mvGetCurrentAudioOutputDevice();
        if (audioOutputDevice == 1)
        {
            result = true;
        }
        else
        {
            result = false;
        }
        return result;
    }

    @Override
    public boolean closeSpeaker()
    {
        boolean result;
        // A 0 return from the SDK is the only result reported as success.
        int ret = mvApi.mvSetCurrentAudioOutputDevice(0);
        if(ret == 0){
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public boolean openSpeaker()
    {
        boolean result;
        int ret = mvApi.mvSetCurrentAudioOutputDevice(1);
        if(ret == 0){
            result = true;
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public int getMuteState()
    {
        // Returns the SDK value unchanged; openMute sets 1 and closeMute sets 0.
        int audioInputMuteState = mvApi.mvGetAudioInputMuteState();
        return audioInputMuteState;
    }

    @Override
    public void closeMute()
    {
        mvApi.mvSetAudioInputMuteState(0);
    }

    @Override
    public void openMute()
    {
        mvApi.mvSetAudioInputMuteState(1);
    }

    @Override
    public MVRecordResult startRecord()
    {
        MVRecordParam recordParam = new MVRecordParam();
        // The recording goes to the record path set in updateConfig; renameRecord later moves the
        // file.
        recordParam.setFileType(1);
        return mvApi.mvStartRecord(recordParam);
    }

    @Override
    public int stopRecord()
    {
        return mvApi.mvStopRecord();
    }
    
    /**
     * Moves a finished recording to APP_SD_HOME/<account>/voip/record/audio/ as
     * name(number)_NNNN.wav, with \ / : ' " ? < > | * & removed from the name and the result
     * trimmed. The index starts from a per-number counter in preferences named after the account
     * (default 1) and skips names that already exist.
     */
    @Override
    public String renameRecord(String path, String callName, String callNumber)
    {
        String result = null;
        String account = HeaderIncAndUserNameAsyn.getLoginInfo().getAccount();
        String regEx = "[\\\\/:'\"?<>|*&]"; 
        Pattern p = Pattern.compile(regEx); 
        String s = p.matcher(callName).replaceAll("").trim();
        
        String renameDir = Constants.APP_SD_HOME + account
                + "/voip/record" + "/audio/";
        SharedPreferences preferences = mContext.getSharedPreferences(account, Context.MODE_PRIVATE);
        int index = preferences.getInt(callNumber, 1);
        File oldFile = new File(path);
        while (true)
        {
            // For example, with a stored index of 3 and _0003 already present, _0004 is tried; if
            // it is free the file is renamed and 5 is saved for next time.
            File newFile = getRenameFile(renameDir, s, callNumber, index);
            if (!newFile.exists())
            {
                // The limit is checked only once a free name is found, so the result is
                // "record_out_of_index" when the first free index is above 9999.
                if (index > 9999)
                {
                    result = "record_out_of_index";
                    break;
                }
                // The counter is saved only after a successful rename; a missing source file or a
                // failed rename returns "record_auto_rename_failed" and leaves it unchanged.
                if (oldFile.exists() && oldFile.renameTo(newFile))
                {
                    index++;
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(callNumber, index);
                    editor.commit();
                    result = newFile.getAbsolutePath();
                }
                else
                {
                    result = "record_auto_rename_failed";
                }
                break;
            }
            else
            {
                index++;
            }
        }
        return result;
    }

    /**
     * Starts a fresh relogin chain with the counter at 0 and any pending attempt removed. It does
     * nothing while a login is in flight (state 2); otherwise the first attempt runs after 2000
     * ms.
     */
    @Override
    public void startRelogin()
    {
        Logger.i(TAG, "\u542f\u52a8\u91cd\u767b\u9646");
        mReloginCount = 0;
        if (mVoipReloginHandler.hasMessages(VoipReloginHandler.VOIP_RELOGIN))
        {
            mVoipReloginHandler.removeMessages(VoipReloginHandler.VOIP_RELOGIN);
        }

        if (mRegState == 2)
        {
            Logger.d(TAG, "\u6b63\u5728\u767b\u5f55\u4e2d..");
            return;
        }
        relogin();
    }
    
    @Override
    public void setAutoAnswer(boolean isAutoAnswer)
    {
        // true is passed to the SDK as 1, false as 2.
        int param = isAutoAnswer ? 1 : 2;
        mvApi.mvSetAnswerPolicy(param);
    }

    @Override
    public void setIsKickOut(boolean isKickOut)
    {
        mIsKickOut = isKickOut;
    }
    
    @Override
    public boolean isKickOut()
    {
        return mIsKickOut;
    }
    
    @Override
    public void setIsForbidden(boolean isForbidden)
    {
        mIsForbidden = isForbidden;
    }
    
    @Override
    public boolean isForbidden()
    {
        return mIsForbidden;
    }

    /**
     * Synchronized with cancelTimer and with the tick body. The first call in a call session
     * creates a daemon Timer that ticks every 1000 ms after a 1000 ms delay; later calls do
     * nothing until cancelTimer clears isTimerInit.
     */
    private synchronized void initCallTimer()
    {
        if (!isTimerInit)
        {
            timerTask = new TimerTask() {
                
                @Override
                public void run()
                {
                    long time;
                    synchronized (G3VoipLogic.this)
                    {
                        // A tick from a cancelled timer finds timerTask null or replaced and
                        // returns, so it cannot add to the next call's count.
                        if (timerTask != this)
                        {
                            return;
                        }
                        callTime += 1;
                        time = callTime;
                    }
                    // The listener runs outside the lock; after 65 ticks it receives 65, which
                    // convertDuration shows as "01:05".
                    if (cListener != null)
                    {
                        cListener.onCallTimeUpdate(time);
                    }
                }
            };
            timer = new Timer(true);
            timer.schedule(timerTask, 1000, 1000);
            isTimerInit = true;
        }
    }

    /**
     * Does nothing if no timer was ever created. The timer field is not cleared, so later calls
     * cancel the same timer again.
     */
    private synchronized void cancelTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timerTask = null;
            callTime = 0;
            isTimerInit = false;
        }
    }

    /**
     * Shared cleanup for load-listener closure, answered-call closure, closeVoip and a rejected
     * mvCall: it posts VOIP_DIALACTIVITY_FINISHED after 500 ms, stops the timer and clears the
     * call state.
     */
    private void processClosedEvent()
    {
        Logger.i(TAG, "processClosedEvent()--->VOIP_DIALACTIVITY_FINISHED");
        sendEmptyMessageDelayed(VoipMessage.VOIP_DIALACTIVITY_FINISHED, 500);
        doTerminated();
        mIsCalling = false;
        mPhoneNum = null;
    }

    private void processTalkingEvent()
    {
        Logger.i(TAG, "processTalkingEvent()");
        initCallTimer();
        if (cListener != null)
        {
            cListener.onTalking();
        }
        int networkstate = NetWorkUtils.getNetworkState(MyApplication.getInstance());
        String state = "";
        // Network code 3 and unknown codes get no label, so an empty state is logged.
        if (networkstate == 1)
        {
            state = "2G";
        }
        else if (networkstate == 2)
        {
            state = "3G";
        }
        else if (networkstate == 4)
        {
            state = "WIFI" + NetWorkUtils.getWIFIState(MyApplication.getInstance());
        }
        Logger.i(TAG, "G3VoipLogic" + "callTalkingNotify() networkstate=" + state);
    }

    /**
     * The day is stored as yyyyMMdd digits, so a later day compares as a larger number. The first
     * run only stores today. On a later day the live SDK log folder is copied into a log_
     * subfolder named after yesterday and then cleared; if the saved day is later than today, only
     * the stored day is updated.
     */
    private void initFastSdkLog()
    {
        SharedPreferences sp = mContext.getSharedPreferences("sdklog",
                Context.MODE_PRIVATE);
        int savedday = sp.getInt("day", 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        int curday = Integer.parseInt(sdf.format(new Date()));
        if (savedday == 0)
        {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("day", curday);
            editor.commit();
        }
        else if (savedday != curday)
        {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("day", curday);
            editor.commit();
            if (savedday < curday)
            {
                // archive the previous day's SDK logs, then clear the live log folder
                Date dBefore = new Date();
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(dBefore);
                calendar.add(Calendar.DATE, -1);
                dBefore = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                String dateEnd = formatter.format(dBefore);
                String oldPath = Environment.getExternalStorageDirectory().getPath()
                        + "/G3_Android/logs_sdcard/sdklog";
                String newPath = oldPath + "/log_"
                        + dateEnd;
                ClearLog.copyDir(oldPath, newPath);
                if (new File(oldPath).exists())
                {
                    ClearLog.clearSdklogFile(
                            oldPath);
                }
            }
        }
    }

    /**
     * The log path is the same sdklog folder that initFastSdkLog archives. The object is kept in
     * mMVConfigParam so updateConfig can add the record path later.
     */
    private void initConfig()
    {
        MVConfigParam configParam = new MVConfigParam();

        configParam.setRegisterExpires(3600);
        configParam.setUserAgent("iSpace android key-YOUR_API_KEY channel-000070");
        configParam.setSessionExpires(1800);
        configParam.setMinSe(1800);

        configParam.setSdpAudioCodec("112,98,18");

        File sdcardDir = Environment.getExternalStorageDirectory();
        String LogPath = sdcardDir.toString() + "/G3_Android/logs_sdcard/sdklog/";

        configParam.setLogSwitch(true);
        configParam.setLogPath(LogPath);
        configParam.setLogFileAmount(2);
        configParam.setLogMaxSize(1);
        configParam.setLogLevel(2);

        mvApi.mvConfig(configParam);
        mMVConfigParam = configParam;
    }

    /**
     * Returns false only when there is no LoginInfo. Otherwise it points recording at
     * APP_SD_HOME/<account>/temp and re-applies the whole config, so each login uses the current
     * account's folder.
     */
    private boolean updateConfig()
    {
        LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
        if (loginInfo == null)
        {
            return false;
        }

        String recordTemp = Constants.APP_SD_HOME + loginInfo.getAccount() + "/temp";
        if (mMVConfigParam != null)
        {
            mMVConfigParam.setRecordPath(recordTemp);
        }
        mvApi.mvConfig(mMVConfigParam);
        return true;
    }

    /**
     * The account is sent with a "+86" prefix. The SBC string is split on commas with no trimming,
     * so "x, y" gives "x" and " y"; a null or empty string sends a null address list.
     */
    private MVLoginParam getMVLoginParam()
    {
        MVLoginParam loginParam = new MVLoginParam();
        LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
        if (loginInfo == null)
        {
            return null;
        }

        loginParam.setAccount("+86" + loginInfo.getAccount());
        loginParam.setDomain(loginInfo.getDomain());
        loginParam.setPassword(loginInfo.getSipServerPassword());

        String sbcs = loginInfo.getSbc();
        String[] imsAddrs = null;
        if (!StringUtil.isNullOrEmpty(sbcs))
        {
            imsAddrs = sbcs.split(",");
        }
        loginParam.setServerAddrList(imsAddrs);
        return loginParam;
    }

    /**
     * Creates the directory if it is missing, even when the rename later fails. filePath must end
     * with a separator because the name is appended directly. The index is padded to four digits:
     * 7 gives "0007", while 12345 stays "12345".
     */
    private File getRenameFile(String filePath, String callName, String callNumber, int index)
    {
        File sdCardDir = new File(filePath);
        if(!sdCardDir.exists()){
            sdCardDir.mkdirs();
        }
        StringBuffer newFileName = new StringBuffer(callName);
        newFileName.append("(");
        newFileName.append(callNumber);
        newFileName.append(")");
        newFileName.append("_");
        newFileName.append(new DecimalFormat("0000").format(index));
        newFileName.append(".wav");
        return new File(filePath + newFileName.toString());
    }

    /**
     * When canReLogin refuses, the state becomes 0 and the chain ends. Otherwise the state is 3
     * and the counter is incremented. Each scheduled message reaches loginVoip through the
     * handler, and a failed login calls back here, forming the chain.
     */
    private void relogin()
    {
        Logger.i(TAG, "relogin:\u91cd\u767b\u9646");
        if (!canReLogin())
        {
            Logger.i(TAG, "reLogin:\u4e0d\u80fd\u91cd\u767b\u9646");
            mRegState = 0;
            return;
        }
        mRegState = 3;
        mReloginCount++;
        // back off progressively as relogin attempts accumulate
        long delay = 0L;
        // Attempts 1 to 3 wait 2 s (the zero delay is raised below), 4 waits 5 s, 5 waits 15 s, 6
        // waits 30 s, 7 waits 1 min, 8 waits 2 min, and 9 and later wait 5 min.
        switch (mReloginCount)
        {
            case 1: 
            case 2: 
            case 3:
            {
                Logger.i(TAG, "\u91cd\u767b\u9646" + mReloginCount + "\u6b21");
                break;
            }
            case 4:
            {
                Logger.i(TAG, "\u91cd\u767b\u96464\u6b21:pending 5\u79d2");
                delay = 5 * 1000L;
                break;
            }
            case 5:
            {
                Logger.i(TAG, "\u91cd\u767b\u96465\u6b21:pending 15\u79d2");
                delay = 15 * 1000L;
                break;
            }
            case 6:
            {
                Logger.i(TAG, "\u91cd\u767b\u96466\u6b21:pending 30\u79d2");
                delay = 30 * 1000L;
                break;
            }
            case 7:
            {
                Logger.i(TAG, "\u91cd\u767b\u96467\u6b21:pending 1\u5206\u949f");
                delay = 60 * 1000L;
                break;
            }
            case 8:
            {
                Logger.i(TAG, "\u91cd\u767b\u96468\u6b21:pending 2\u5206\u949f");
                delay = 2 * 60 * 1000L;
                break;
            }
            case 9:
            {
                Logger.i(TAG, "\u91cd\u767b\u96469\u6b21:pending 5\u5206\u949f");
                delay = 5 * 60 * 1000;
                break;
            }
            default:
            {
                Logger.i(TAG, "\u91cd\u767b\u9646N\u6b21");
                delay = 5 * 60 * 1000L;
                break;
            }
        }

        // Any pending attempt is replaced, so at most one relogin message is ever queued.
        if (mVoipReloginHandler.hasMessages(VoipReloginHandler.VOIP_RELOGIN))
        {
            Logger.i(TAG, "\u91cd\u767b\u9646:\u79fb\u9664\u91cd\u767b\u9646\u6d88\u606f");
            mVoipReloginHandler.removeMessages(VoipReloginHandler.VOIP_RELOGIN);
        }
        if (delay == 0)
        {
            delay = 2000L;
        }
        mVoipReloginHandler.sendEmptyMessageDelayed(VoipReloginHandler.VOIP_RELOGIN, delay);
    }

    /**
     * Requires the app to be online and LoginInfo to be present. With auto-answer on, attempts are
     * unlimited. Otherwise the counter, checked before relogin increments it, allows at most 10
     * attempts, and isTopActivity must return 0.
     */
    private boolean canReLogin()
    {
        boolean canLogin = false;
        Logger.i(TAG, "canReLogin");
        if (!isAasLoginSuccess())
        {
            Logger.i(TAG, "canReLogin:AAS\u672a\u767b\u5f55\u6210\u529f");
            canLogin = false;
        }
        else
        {
            if (MyApplication.getInstance().getLoginInfo() != null)
            {
                SharedPreferences sp = mContext.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE);
                boolean isAutoAnswer = sp.getBoolean(MyApplication.getInstance().getLoginInfo().getAccount() + "autoAnswer", false);
                if (isAutoAnswer)
                {
                    Logger.i(TAG, "\u5f00\u542f\u4e86\u81ea\u52a8\u63a5\u542c\u7535\u8bdd");
                    canLogin = true;
                }
                else
                {
                    Logger.i(TAG, "canReLogin:\u4e0d\u81ea\u52a8\u63a5\u542c\u7535\u8bdd");
                    if (mReloginCount > 9)
                    {
                        Logger.i(TAG, "\u4e0d\u81ea\u52a8\u63a5\u542c\u7535\u8bdd\u60c5\u51b5\u4e0b:\u91cd\u767b\u6b21\u6570\u591a\u4e8e9\u6b21");
                    }
                    else
                    {
                        if (NetWorkStateBroadcastReceiver.isTopActivity(mContext) == 0)
                        {
                            canLogin = true;
                        }
                    }
                }
            }
            else
            {
                Logger.i(TAG, "canReLogin:\u65e0\u767b\u5f55\u4fe1\u606f");
                canLogin = false;
            }
        }
        return canLogin;
    }

    /**
     * The application's online flag gates both canReLogin and the handler's login call.
     */
    private boolean isAasLoginSuccess() {
        return MyApplication.getInstance().isOnLine();
    }

    @Override
    public boolean isCalling()
    {
        return mIsCalling;
    }

    /**
     * Number of the incoming or outgoing call in progress; null after any close path runs.
     */
    @Override
    public String getPhoneNum()
    {
        return mPhoneNum;
    }
}
