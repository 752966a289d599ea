/*
 * Shows the device's call log with a dial keyboard. Typing digits switches the screen to a contact
 * search list, and a drop-down filters the log by call type. Slides and select/delete buttons
 * drive a delete mode, and a banner reflects the login state. The activity also runs an app-update
 * flow: an update message fills mUpdateInfo and opens a dialog, and the positive button starts
 * DownLoadThread. That thread resumes partial downloads with an HTTP Range request using progress
 * kept in SharedPreferences, and posts progress, completion and error messages back through the
 * base activity's handler into handleStateMessage. mUpdateInfo, mDownloadThread and
 * mProgressDialog are shared between the worker thread and the UI thread, and isStop and isPause
 * keep dialogs from being shown once the activity is destroyed or paused.
 */
package com.huawei.g3android.ui.voip;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.ContactMessage;
import com.huawei.g3android.common.CommonMessageType.LoginMessage;
import com.huawei.g3android.common.CommonMessageType.VersionUpdateMessage;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.CallLogAsyncQueryInterface;
import com.huawei.g3android.ui.basic.CallLogListView;
import com.huawei.g3android.ui.basic.DropDownPopWithTriangle;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.G3ProgressDialog;
import com.huawei.g3android.ui.basic.OnSlideListener;
import com.huawei.g3android.ui.basic.SmallKeyBoardLinearLayout;
import com.huawei.g3android.ui.contact.PersonalDetailsAdapter;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.NetWorkUtils;
import com.huawei.g3android.util.PhoneUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the select, delete, retry and context-menu items and
 * for the keyboard's delete button, and as the long-click listener for that delete button. It is
 * also the touch and scroll listener of the call log list.
 */
public class CallLogActivity extends BasicActivity implements OnClickListener,
        OnLongClickListener, OnTouchListener, OnScrollListener
{

    private static final String TAG = "CallLogActivity";
    
    
    
    /**
     * Empty-state text. Most checks show it only when there are no rows and the filter is -100,
     * the value the first drop-down entry sets.
     */
    private TextView mNoLogTv;
    
    /**
     * Search-result list. It is visible only after changeShowMode(false), and never at the same
     * time as mCallLogListView.
     */
    private ListView contactsListView;
    
    
    private LinearLayout callLinerLayout;
    /**
     * The keyboard's number field, captured on the first key press that has text. It stays null
     * until then, so each use outside onClick checks for null first.
     */
    private TextView tvNumOld;
    /**
     * The keyboard's delete button, captured together with tvNumOld. show() without arguments
     * attaches listeners to it.
     */
    private Button btnDelOld;
    
    /**
     * Header that holds the call-type drop-down. Every keyboard toggle hides it while the keyboard
     * is visible and shows it again once the keyboard is gone.
     */
    private RelativeLayout calllog_top_layout;
    
    private DropDownPopWithTriangle mDropDownPopWithTriangle;
    /**
     * App-wide asynchronous query handler. regPreload points its completion callback at this
     * activity, and queryCallLogs starts and cancels queries on it with token 101.
     */
    private CallLogAsyncQueryInterface callLogHandler;
    /**
     * Shared adapter instance from CallLogAdapter.getInstance(). onDestroy nulls this reference
     * and calls CallLogAdapter.recycle().
     */
    private CallLogAdapter mCallLogListViewAdapter;
    
    /**
     * Dial keyboard. While it is showing, touches on either list hide it and report the change
     * through mG3VoipLogic.sendkeyboardMessage(false).
     */
    private SmallKeyBoardLinearLayout keyboard;
    
    
    /**
     * Shared contact-search adapter, released with CallLogContactsAdapter2.recycle() in onDestroy.
     */
    private CallLogContactsAdapter2 mContactAdapter;
    
    private Button mSelectButton;
    private Button mDeleteButton;
    
    /**
     * Call log list. Its scroll callbacks feed lastindex_positon and visibleItems, and rows are
     * read back by position for the menu and details actions.
     */
    private CallLogListView mCallLogListView;
    private LinearLayout mButtonHolder;
    
    /**
     * Position of the last long-pressed row. Each context-menu branch in onClick reads its row
     * from this position, not from the clicked view.
     */
    private int longItemClickPosition;
    
    /**
     * Dialog created anew on each long press. onPause dismisses it, and each menu action dismisses
     * it before acting.
     */
    private Dialog mContextMenuDialog;
    
    private IG3VoipLogic mG3VoipLogic;
    private ILoginLogic mLoginLogic;
    
    private TextView mLoginRetryingView;
    private TextView mRetryTextView;
    private RelativeLayout mRetryLayout;
    private Button mRetryButton;
    
    /**
     * Set to true in onDestroy. Every dialog show, toast and installer start in the update flow
     * checks it first, so late messages from the worker thread do not show UI on a destroyed
     * activity.
     */
    private boolean isStop = false;
    
    
    /**
     * Download progress dialog, created by HANDLER_SHOW_DOWNLOAD_BAR and set back to null on error
     * or completion. The worker thread only asks for a new bar while this is null, so a pass
     * resumed after a pause reuses the existing bar.
     */
    G3ProgressDialog mProgressDialog;
    /**
     * Builder of the update dialog currently on screen. showUpdateDialog dismisses it before
     * building a new one, so only one update dialog exists at a time.
     */
    private G3AlertDialog.Builder mBuilder;
    /**
     * Total size text in megabytes, as sent by the worker. It becomes the right-hand side of the
     * "xM/yM" progress text.
     */
    private String mAPKSize;
    /**
     * Current download worker, or null when none runs. The error, complete and no-update handlers
     * interrupt it and drop the reference, and downloadFile replaces it.
     */
    DownLoadThread mDownloadThread;
    
    /**
     * Downloads the update file to getFilePath(). Its state is INIT while running, PAUSE, CANCEL
     * or COMPLISH, and the UI thread changes it through the three control methods. Each pass of
     * the outer loop in run opens one HTTP connection, so resuming after a pause makes a new
     * request that starts at the saved offset.
     */
    class DownLoadThread extends Thread {
        private static final int DOWNLOAD_INIT = 0;
        private static final int DOWNLOAD_COMPLISH = 1;
        private static final int DOWNLOAD_CANCEL = 2;
        private static final int DOWNLOAD_PAUSE = 3;
        
        /**
         * Bytes already on disk for the current file. It is both the seek offset and the start of
         * the Range header, and it carries over between passes of run.
         */
        long hadDownload = 0;
        /**
         * Filled from the saved preferences and compared with mUpdateInfo to decide whether a
         * partial file belongs to the same update.
         */
        String filename = "";
        String updateAddress = "";
        
        /**
         * Monitor the paused worker waits on. downloadCancel and downloadContinue notify it under
         * the same lock.
         */
        private Object mLock = new Object();
        /**
         * Volatile so that a state written by the UI thread is seen by the worker at its next
         * check between chunks.
         */
        private volatile int mDownloadState = DOWNLOAD_INIT;
        
        /**
         * Logs each response header from key index 1 upward, and stops at the first index whose
         * key is null.
         */
        public void logResponseHead(HttpURLConnection con) {
            int i = 1;
            while (true) {
                String header = con.getHeaderFieldKey(i);
                if (header == null)
                    break;
                String header2 = con.getHeaderField(header);
                Logger.i(TAG, header + " : " + header2);
                i++;
            }
        }
        
        /**
         * Sets CANCEL and wakes a worker that is waiting in the paused state. The worker then
         * leaves its wait loop, and the outer while loop ends.
         */
        public void downloadCancel() {
            synchronized (mLock) {
                mDownloadState = DOWNLOAD_CANCEL;
                mLock.notifyAll();
            }
        }
        
        /**
         * Needs no lock or notify: the copy loop reads the volatile state after each chunk, breaks
         * out, saves its progress, and then waits on mLock until continued or cancelled.
         */
        public void downloadPause() {
            mDownloadState = DOWNLOAD_PAUSE;
        }
        
        /**
         * Sets INIT and wakes the waiting worker. That pass ends without COMPLISH, so the outer
         * loop runs a new pass that resumes from the saved hadDownload.
         */
        public void downloadContinue() {
            synchronized (mLock) {
                mDownloadState = DOWNLOAD_INIT;
                mLock.notifyAll();
            }
        }

        /**
         * The progress dialog's positive button reads this to choose between pausing and
         * continuing, and onDestroy reads it to skip cancelling a worker that is already
         * cancelled.
         */
        public int getCurrentStatus() {
            return mDownloadState;
        }
        
        @Override
        public void run() {
            // One pass per iteration. It repeats after a pause is continued, or when the stream
            // ends before fileLength without a break, and it stops once CANCEL or COMPLISH is set.
            while (mDownloadState != DOWNLOAD_CANCEL
                    && mDownloadState != DOWNLOAD_COMPLISH) {
                String absFilename = getFilePath();
                long fileLength = 0;
                // getFilePath returns an empty string when it cannot get a usable directory. In
                // that case the worker reports an error and ends without connecting.
                if (absFilename.equals("")) {
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    return;
                }
                File downloadFile = new File(absFilename);
                // resume a previous download of the same version if one was recorded
                SharedPreferences sp = getSharedPreferences("VersionUpdateInfo",
                        Context.MODE_PRIVATE);
                // A stored version code of 0 means nothing is recorded. A resume is considered
                // only when the stored code equals the version being downloaded.
                int verCode = sp.getInt("versioncode", 0);

                if (verCode > 0 && mUpdateInfo.mVersionCode == verCode) {
                    filename = sp.getString("filename", "");
                    updateAddress = sp.getString("updateAddress", "");
                    // Resuming needs the same file name, the same address and the partial file
                    // still on disk. Otherwise the saved progress is ignored and the download
                    // starts over.
                    if (filename.equals(mUpdateInfo.mFileName)
                            && mUpdateInfo.mUpdateAddress.equals(updateAddress)
                            && downloadFile.exists()) {
                        hadDownload = sp.getLong("downloaded", 0);
                        long flen = sp.getLong("fileLength", 0);
                        // When the saved byte count equals the saved total length, the file is
                        // already complete, so the worker skips the network and asks the UI to
                        // install.
                        if (hadDownload == flen) {
                            sendEmptyMessage(VersionUpdateMessage.HANDLER_INSTALL_APK);
                            return;
                        }
                    } else {
                        hadDownload = 0;
                    }
                }
                
                // Fresh start: clear the old record and store this update's version, name and
                // address with 0 bytes downloaded, so a later thread can recognise and resume it.
                // The total length is stored once the response arrives.
                if (hadDownload == 0) {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.clear();
                    ed.putInt("versioncode", mUpdateInfo.mVersionCode);
                    ed.putString("filename", mUpdateInfo.mFileName);
                    ed.putString("updateAddress", mUpdateInfo.mUpdateAddress);
                    ed.putLong("downloaded", 0);
                    ed.commit();
                    hadDownload = 0;
                }

                InputStream is = null;
                RandomAccessFile ranFile = null;
                HttpURLConnection httpConnection = null;
                try {
                    // A malformed address throws here and takes the catch path, which cancels the
                    // download and reports an error.
                    URL updateUrl = new URL(mUpdateInfo.mUpdateAddress);

                    httpConnection = (HttpURLConnection) updateUrl
                            .openConnection();

                    // Asks only for the remaining bytes. For example, with hadDownload at 524288
                    // the header is "bytes=524288-".
                    if (hadDownload > 0) {
                        Logger.i(TAG, "hadDownLoad:" + hadDownload);
                        String sProperty = "bytes=" + hadDownload + "-";
                        httpConnection.setRequestProperty("Range", sProperty);
                    }
                    
                    httpConnection.connect();

                    int code = httpConnection.getResponseCode();
                    Logger.i(TAG, "httpConnection.getResponseCode:" + code);

                    // 200 OK and 206 Partial Content are the only accepted responses. Any other
                    // code cancels the download and reports an error.
                    if (code == HttpURLConnection.HTTP_OK
                            || code == HttpURLConnection.HTTP_PARTIAL) {
                        if (code == HttpURLConnection.HTTP_OK) {
                            // full content returned, start from the beginning
                            hadDownload = 0;
                        }
                        // The total length is the local offset plus the bytes still to come. For
                        // example, resuming at 524288 with a content length of 1572864 gives
                        // 2097152. After a 200 the offset was reset to 0, so the total is the
                        // whole body.
                        fileLength = hadDownload
                                + httpConnection.getContentLength();
                        // The length is stored only on a fresh start. A resumed pass keeps the
                        // value recorded earlier, which the completion check at the start of run
                        // compares against.
                        if (hadDownload == 0) {
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putLong("fileLength", fileLength);
                            ed.commit();
                        }
                        is = httpConnection.getInputStream();
                        logResponseHead(httpConnection);
                        
                        // Total size in megabytes, rounded up to one decimal. 2097152 bytes gives
                        // 2.0, and 2200000 bytes (about 2.098) gives 2.1.
                        BigDecimal b = new BigDecimal(fileLength / 1024F / 1024F);
                        String fileSize = b.setScale(1, BigDecimal.ROUND_CEILING).toString();
                        // Posting the message only while no dialog exists keeps later passes,
                        // after a pause, from creating a second progress bar.
                        if (mProgressDialog == null) {
                            Message mes = new Message();
                            mes.obj = fileSize;
                            mes.what = VersionUpdateMessage.HANDLER_SHOW_DOWNLOAD_BAR;
                            sendMessage(mes);
                        }
                        
                        if (is != null) {
                            // setLength makes the file the full expected size, and seek places the
                            // write position after the bytes already kept, so new data continues
                            // the partial file.
                            ranFile = new RandomAccessFile(downloadFile, "rw");
                            ranFile.setLength(fileLength);
                            ranFile.seek(hadDownload);

                            byte[] buf = new byte[1024];
                            int ch = -1;
                            long count = hadDownload;
                            int curPercent = 0;
                            // Copies in 1024-byte chunks and updates hadDownload after each write,
                            // so the progress saved after the loop matches what is on disk.
                            while ((ch = is.read(buf)) != -1) {
                                ranFile.write(buf, 0, ch);
                                count += ch;
                                hadDownload = count;

                                // Done in long arithmetic so that count times 100 cannot overflow.
                                // For example, 1048576 of 2097152 bytes gives 50.
                                int percent = (int) (count * 100 / fileLength);

                                // only percent change,we report to ui
                                if (percent != curPercent) {
                                    // A UI message is sent only when the whole percent changes,
                                    // which is at most about 100 messages per download.
                                    curPercent = percent;
                                    // Downloaded megabytes rounded up to two decimals. For
                                    // example, 1048576 bytes gives 1.00, which the handler shows
                                    // as "1.00M/" followed by mAPKSize.
                                    BigDecimal downloaded = new BigDecimal(count / 1024F / 1024F);
                                    String downloadedSize = downloaded.setScale(2, BigDecimal.ROUND_CEILING).toString();
                                    Message mes = new Message();
                                    mes.arg1 = percent;
                                    mes.arg2 = 1;
                                    mes.obj = downloadedSize;
                                    mes.what = VersionUpdateMessage.HANDLER_UPDATE_DOWNLOAD_BAR;
                                    sendMessage(mes);
                                }

                                // Reaching the expected length marks the download complete and
                                // stops reading, even if the stream would yield more.
                                if (count == fileLength) {
                                    mDownloadState = DOWNLOAD_COMPLISH;
                                    break;
                                }
                                
                                // Pause and cancel are checked after each chunk, so at most one
                                // more chunk is written after the request.
                                if (mDownloadState == DOWNLOAD_CANCEL
                                        || mDownloadState == DOWNLOAD_PAUSE) {
                                    break;
                                }
                            }
                        }
                        Logger.i(TAG, "mDownloadState:" + mDownloadState);
                        
                        if (is != null) {
                            is.close();
                        }
                        if (ranFile != null) {
                            ranFile.close();
                        }

                        // Progress is saved at the end of every pass, whether it completed,
                        // paused, was cancelled or the stream ended. A later pass or a new thread
                        // resumes from this count.
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putLong("downloaded", hadDownload);
                        ed.commit();

                        // The while loop re-checks the state after each wake-up. The worker only
                        // proceeds once continue or cancel has changed it.
                        synchronized (mLock) {
                            while (mDownloadState == DOWNLOAD_PAUSE) {
                                Logger.i(TAG, "DOWNLOAD pause and wait.");
                                mLock.wait();
                            }
                        }

                        // Only a completed file posts the completion message. After a continue the
                        // state is INIT, so nothing is posted and the outer loop starts another
                        // pass.
                        if (mDownloadState == DOWNLOAD_COMPLISH) {
                            Logger.i(TAG, "COMPLISH DOWNLOAD");
                            sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH);
                        }
                    } else {
                        mDownloadState = DOWNLOAD_CANCEL;
                        sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    }
                } catch (Exception e) {
                    // Any failure lands here, including network and file errors and an interrupt
                    // during the paused wait. Each one cancels the loop and reports an error to
                    // the UI.
                    Logger.e(TAG, "VersionUpdate:downing exception:"
                            + e.toString());
                    e.printStackTrace();
                    mDownloadState = DOWNLOAD_CANCEL;
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                } finally {
                    // Runs after every pass, so the stream, the file and the connection are
                    // released before the next pass opens new ones.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    try {
                        if (ranFile != null) {
                            ranFile.close();
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }
            }
            
        }
    }

    /**
     * Update description delivered as the object of HANDLER_HAS_UPDATE_NEW. Version code, file
     * name and address together identify a resumable download, the file name also names the file
     * on disk, and mForceUpdate makes declining or cancelling stop the app.
     */
    public static final class UpdateInfo {
        public int mVersionCode = 0;
        public String mVersionName = "";
        public boolean mForceUpdate = false;
        public String mUpdateAddress = "";
        public String mFileName = "";
        public String mBuildDate = "";
        public String mInformation = "";
        /**
         * Change lines for the new version. It may be null, and when it has items showUpdateDialog
         * joins them as HTML.
         */
        public List<String> updateItems;

        @Override
        public String toString() {
            // Leaves out mBuildDate and updateItems.
            return "mVersionCode:" + mVersionCode + " mVersionName:"
                    + mVersionName + " mForceUpdate:" + mForceUpdate
                    + " mUpdateAddress:" + mUpdateAddress + " mFileName:"
                    + mFileName + " mInformation:" + mInformation;
        }
    }
    /**
     * Replaced as a whole when an update message arrives. The worker thread and the install
     * handler both read it to build the file path.
     */
    UpdateInfo mUpdateInfo = new UpdateInfo();
    
    /**
     * State of the select-all toggle. The CALLOG_DELETEMODE and CALLOG_SELECTMODE messages reset
     * it to false.
     */
    private boolean selectAll = false;
    
    

    /**
     * The layout must be set before initUI looks up views. initUI creates the adapters, which
     * regPreload's completion callback uses. The connectivity receiver is registered last and
     * unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
       
        setContentView(R.layout.call_log_main);
        
        initUI();
        
        regPreload();
        
        registerBoradcastReceiver();
        
    }
    
    /**
     * Loads the app's cached contacts into the search adapter only when the cache is non-empty. It
     * then routes completed call log queries from the shared handler to updateListData.
     */
    private void regPreload()
    {
        // preload contacts for the search list
        if(MyApplication.getInstance().getmContacts() != null
                && MyApplication.getInstance().getmContacts().size() > 0)
        {
            CallLogContactsAdapter2.getInstance().init2(this, MyApplication.getInstance().getmContacts());
        }
        
        callLogHandler = MyApplication.getInstance().getCallLogAsyncQueryHandler();
        
        callLogHandler.setOnCompleteAction(new CallLogAsyncQueryInterface.OnCompleteAction()
        {
            
            @SuppressWarnings("unchecked")
            public void onComplete(int token, int event, Object result)
            {
                Logger.i(TAG, "onQueryComplete");
                // Only event 1 carries a call log list. The result is cast without a check, so it
                // must be a List of PersonalCallLog for that event.
                if (1 == event)
                {
                    List<PersonalCallLog> list = (List<PersonalCallLog>)result;
                    
                    Logger.i(TAG, "onQueryComplete,listSize:" + list.size());
                    updateListData(list);
                }
                
            }
        });
    }

    /**
     * Looks up the views and attaches listeners. It configures the shared adapters and sets up the
     * keyboard callbacks, the login banner and the call-type drop-down.
     */
    private void initUI()
    {
        mNoLogTv = (TextView)findViewById(R.id.call_log_activity_tv_nolog);
        mSelectButton = (Button)findViewById(R.id.call_log_activity_btn_select);
        mDeleteButton = (Button)findViewById(R.id.call_log_activity_btn_delete);
        mSelectButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        
        
        mButtonHolder = (LinearLayout)findViewById(R.id.call_log_activity_layout_btn);
        mCallLogListView = (CallLogListView)findViewById(R.id.list);
        mCallLogListView.setOnTouchListener(mTouchListener);
        ItemListener mItemListener = new ItemListener();
        mCallLogListView.setOnItemClickListener(mItemListener);
        mCallLogListView.setOnItemLongClickListener(mItemListener);
        
        // The scroll callbacks record the last visible index and the visible count, which
        // CALLOG_CONTACTRESETSELECTION uses to scroll a clicked row into view.
        mCallLogListView.setOnScrollListener(this);
        mCallLogListView.setOnTouchListener(this);
        
        // The shared adapter receives this activity's resources and handler, and a name width of
        // 5/12 of the screen from getNameMaxWidth.
        mCallLogListViewAdapter = CallLogAdapter.getInstance();
        mCallLogListViewAdapter.initAdapterResources(this);
        mCallLogListViewAdapter.setHandler(getHandler());
        mCallLogListViewAdapter.setNameMaxWidth(getNameMaxWidth());
        mCallLogListView.setAdapter(mCallLogListViewAdapter);
        
        
        contactsListView = (ListView)findViewById(R.id.call_log_activity_contacts_list);
        mContactAdapter = CallLogContactsAdapter2.getInstance();
        mContactAdapter.setOwerActivity(this);
        contactsListView.setAdapter(mContactAdapter);
        contactsListView.setOnItemClickListener(new OnItemClickListener()
        {

            // Copies the tapped result's number into the keyboard field. Changing the text fires
            // TextChangedWatcher, which searches again for that number.
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
            {
                String phoneNum = mContactAdapter.getPhoneNumByPosition(position);
                tvNumOld.setText(phoneNum);
            }
        
        });
        // hide the dial keyboard when the contact list is scrolled
        contactsListView.setOnTouchListener(new OnTouchListener() {
            
            // Hides the keyboard only on a drag while it is showing. Returning false lets the list
            // still handle the touch and scroll.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE
                        && keyboard.isShowingKeyboard())
                {
                    keyboard.setVisibility(View.GONE);
                    mG3VoipLogic.sendkeyboardMessage(false);
                }
                
                
                return false;
            }
        });
        
        
        callLinerLayout = (LinearLayout)findViewById(R.id.call_log_activity_calllog_holder);
        
        
        // The keyboard starts visible, so onResume hides the header that holds the drop-down.
        keyboard = (SmallKeyBoardLinearLayout)findViewById(R.id.call_log_activity_keyboard);
        keyboard.setVisibility(View.VISIBLE);
        keyboard.setKeyPressEvent(new SmallKeyBoardLinearLayout.KeyPressEvent() {
            // Expects btnDelOld to have been captured by the three-argument callback. It closes
            // the adapter's pop and switches to the contact list.
            @Override
            public void onKeyPress(String input) {
                mCallLogListViewAdapter.dismissPop();
                show();
                
            }
            
            // Ignores presses where both the field and the input are empty, so nothing switches
            // views until there is a digit.
            @Override
            public void onKeyPress(TextView dialCall, Button btnDel, String input) {
                
                if(dialCall.getText().toString().length() != 0 || input.length() != 0){
                    // remember the keyboard's number field and delete button
                    if (tvNumOld == null) {
                        tvNumOld = dialCall;
                        // The watcher is added only once, on first capture, so each text change
                        // triggers one search.
                        tvNumOld.addTextChangedListener(new TextChangedWatcher());
                    }
                    if (btnDelOld == null) {
                        btnDelOld = btnDel;
                    }
                    mCallLogListViewAdapter.dismissPop();
                    // Appends the digit first and then shows the contact list. The append fires
                    // the watcher, so the search runs for the new number.
                    inputNum(dialCall,input);
                    show(btnDel);
                }
            }
                
        });
        
        mLoginRetryingView =(TextView) findViewById(R.id.network_err_logining);
        mRetryLayout = (RelativeLayout) findViewById(R.id.call_network_err_layout);
        mRetryTextView = (TextView) findViewById(R.id.call_network_err_info);
        mRetryButton = (Button) findViewById(R.id.call_aas_relogin);
        mRetryButton.setOnClickListener(this);
        
        calllog_top_layout = (RelativeLayout)findViewById(R.id.calllog_top_layout);
        // Must run after calllog_top_layout is found, because the drop-down is anchored to it.
        initCallLogSeletor();
        
    }
    
    /**
     * Logs each change notification with its self-change flag.
     */
    class CallLogContentObserver extends ContentObserver {

          public CallLogContentObserver(Handler handler) {  
            super(handler);    
          } 
          
          @Override  
          public void onChange(boolean selfChange) {  
              super.onChange(selfChange);
              Logger.i(TAG, "CallLogContentObserver.onChange:" + selfChange);
          } 
    }

    /**
     * Clears isPause so context menus can show again, and refreshes the banner from the current
     * login state. It re-enables a number field that dialing disabled, then restarts the call log
     * query.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isPause = false;

        refreshNetworkErrView(mLoginLogic.getLoginState());

        // The header and the keyboard take turns: the header shows only while the keyboard is
        // gone, and the drop-down is closed whenever the header is hidden.
        if (keyboard.getVisibility() == View.GONE) {
            calllog_top_layout.setVisibility(View.VISIBLE);
        } else {
            calllog_top_layout.setVisibility(View.GONE);
            mDropDownPopWithTriangle.disMissPopWindown();
        }

        if (tvNumOld != null) {
            tvNumOld.setEnabled(true);
        }

        // go back to the call log list
        sendEmptyMessage(VoipMessage.BROADCAST_BIG_OVER_ALL_HIDELAYOUT);

        // The message posted above is handled after this method returns, so the number is cleared
        // and the log view restored while the new query runs.
        Logger.i(TAG, "queryCallLogs");
        queryCallLogs();
        mCallLogListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Cancels any pending query with token 101 before starting a new one, so results of an older
     * query are not delivered after a newer start.
     */
    private void queryCallLogs() {
        callLogHandler.cancelOperation(101);
        callLogHandler.startQuery(101, 100,null);
    }

    /**
     * Closes the context menu and the adapter's pop. isPause then stops showContextMenu from
     * showing a dialog while the activity is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();

        Logger.i(TAG, "onPause");
        if(mContextMenuDialog != null){
            mContextMenuDialog.dismiss();
        }
        isPause = true;
        
        if(mCallLogListViewAdapter != null){
            mCallLogListViewAdapter.dismissPop();
        }
        
    }
    
    /**
     * Releases the shared adapters and the receiver, then sets isStop before cancelling the
     * worker. Error or completion messages that arrive afterwards then skip their dialogs and
     * toasts.
     */
    @Override
    protected void onDestroy() {
        
        mContactAdapter = null;
        mCallLogListViewAdapter = null;
        
        CallLogAdapter.recycle();
        CallLogContactsAdapter2.recycle();

        this.unRegisterBoradcastReceiver();

        isStop = true;
        // stop a running download when the activity goes away
        if(mDownloadThread != null && mDownloadThread.getCurrentStatus() != DownLoadThread.DOWNLOAD_CANCEL) {
            // Cancel wakes a paused worker too, so it leaves its wait and the thread ends.
            mDownloadThread.downloadCancel();
        }
        
        super.onDestroy();
    }
    
    /**
     * Any touch on the call log list hides a showing keyboard, restores the header, and closes the
     * drop-down and the adapter's pop. Returning false lets the list handle the touch normally.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(keyboard.isShowingKeyboard())
        {
            keyboard.setVisibility(View.GONE);
            mG3VoipLogic.sendkeyboardMessage(false);
            
            calllog_top_layout.setVisibility(View.VISIBLE);
        }
        
        mDropDownPopWithTriangle.disMissPopWindown();
        
        if(mCallLogListViewAdapter != null)
        {
            mCallLogListViewAdapter.dismissPop();
        }
        
        return false;
    }

    /**
     * Registered on the keyboard's delete button: a long press clears the whole number. It returns
     * false, so the event is not consumed.
     */
    @Override
    public boolean onLongClick(View v)
    {
        clearDialNumber();
        
        return false;
    }

    /**
     * Does nothing before the field is captured. Emptying the field fires the watcher, which skips
     * empty text, and the screen returns to the call log list.
     */
    private void clearDialNumber()
    {
        if(tvNumOld != null)
        {
            tvNumOld.setText("");
            if (tvNumOld.length()==0) {
                // Shows the empty-state text only when mG3VoipLogic holds no entries and the
                // filter is -100, so an empty filtered view does not show it here.
                if (mG3VoipLogic.getCallLogList().size() == 0 && mCallLogListViewAdapter.getFilterCallType() == -100) {
                    mNoLogTv.setVisibility(View.VISIBLE);
                }
                changeShowMode(true);
            }
        }
    }
    
    
    /**
     * Receives completed query results. It is skipped once onDestroy has nulled the adapter, so
     * late results after destruction change nothing. The empty-state check reads the adapter count
     * before the new list is handed to mG3VoipLogic.
     */
    public void updateListData(List<PersonalCallLog> mList)
    {
        if (mCallLogListViewAdapter != null) {
            if (mCallLogListViewAdapter.getCount() == 0 && mCallLogListViewAdapter.getFilterCallType() == -100) {
                mNoLogTv.setVisibility(View.VISIBLE);
            } else {
                mNoLogTv.setVisibility(View.GONE);
            }
            Logger.i(TAG, "update callLogList.");
            mG3VoipLogic.updateCallLogList(mList);
            mCallLogListViewAdapter.notifyDataSetChanged();
            // Tells the rest of the screen through the handler that the call log list was
            // replaced.
            sendEmptyMessage(VoipMessage.BROADCAST_CALL_LOG_UPDATE);
        }
        
    }

    /**
     * Delete mode lives in the adapter. This activity only toggles it and shows or hides
     * mButtonHolder alongside.
     */
    public void setDeleteMode(boolean mode)
    {
        mCallLogListViewAdapter.setDeleteMode(mode);
    }
    public boolean getDeleteMode()
    {
        return mCallLogListViewAdapter.getDeleteMode();
    }
    
    private void selectAllOrNot(boolean selectAllOrNot)
    {
        mCallLogListViewAdapter.selectAllOrNot(selectAllOrNot);
    }
    
    
    /**
     * Builds a new menu dialog for the long-pressed row, titled with the contact name or, when the
     * name is null, the phone number. Each item routes to onClick, which rereads the row from
     * longItemClickPosition.
     */
    private void showContextMenu(int position)
    {
        mContextMenuDialog = new Dialog(this, R.style.Dialog);
        View layout = getLayoutInflater().inflate(R.layout.call_log_context_menu, null);
        mContextMenuDialog.setContentView(layout);
        
        
        TextView titleTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_title);
        
        TextView detailsTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_personaldetails);
        TextView networkCallTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_networkcall);
        TextView normalCallTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_normalcall);
        TextView smsTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_sms);
        TextView cleanTv = (TextView)layout.findViewById(R.id.call_log_context_menu_tv_clean);
        
        PersonalCallLog pCallLog = (PersonalCallLog)mCallLogListView.getItemAtPosition(position);
        if (pCallLog.getName() != null) {
            titleTv.setText(pCallLog.getName());
        } else {
            titleTv.setText(pCallLog.getPhoneNumber());
        }
        
        detailsTv.setOnClickListener(this);
        networkCallTv.setOnClickListener(this);
        normalCallTv.setOnClickListener(this);
        smsTv.setOnClickListener(this);
        cleanTv.setOnClickListener(this);
        
        
        Window dialogWindow = mContextMenuDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparentpic);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int)(d.getWidth() * 0.8F); // 80% of the screen width
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        
        
        // The dialog is built but not shown while the activity is paused.
        if(!isPause)
            mContextMenuDialog.show();
        
    }
    
    /**
     * Refreshes the delete-mode buttons. When the unfiltered list becomes empty, it also leaves
     * delete mode and hides the buttons, since there is nothing left to select.
     */
    public void onCallLogChanged()
    {
        smartChangeButton();
        if (mCallLogListViewAdapter.getCount() == 0 && mCallLogListViewAdapter.getFilterCallType() == -100) {
            mNoLogTv.setVisibility(View.VISIBLE);
            setDeleteMode(false);
            mButtonHolder.setVisibility(View.GONE);
        } else {
            mNoLogTv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Called with false by the reset messages, so the next select press selects all rows again.
     */
    public void setSelectFlag(boolean flag){
        selectAll = flag;
    }
    
    // true shows the call log list, false the contact search list
    private void changeShowMode(boolean mode){
         // Showing the log hides the search list. Showing the search list first clears old
         // results, so stale matches from a previous number do not appear.
         if(mode) {
             contactsListView.setVisibility(View.GONE);
             mCallLogListView.setVisibility(View.VISIBLE);
         } else {
             if (mContactAdapter != null) {
                 mContactAdapter.clearSearchResult();
             }
             contactsListView.setVisibility(View.VISIBLE);
             mCallLogListView.setVisibility(View.GONE);
         }
    }
    
    /**
     * Opens the details dialog for a tapped row. The contact id is passed as a string, together
     * with the picture id, name and number.
     */
    public void showCallLogDetailsDialog(int position)
    {
        PersonalCallLog pCallLog =(PersonalCallLog)mCallLogListView.getItemAtPosition(position);
        PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(this, pCallLog);
        CallLogUtils.showPersonalDetailDialog(this,
                String.valueOf(pCallLog.getContactId()),
                pCallLog.getPicId(),
                pCallLog.getName(),
                pCallLog.getPhoneNumber(),
                mAdapter);
    }
    
    /**
     * Acts only in delete mode. It resets the select label, and greys out and disables both
     * buttons when mG3VoipLogic has no entries.
     */
    private void smartChangeButton(){
        
        if(getDeleteMode()){
            mSelectButton.setText(R.string.select_all);
            if(mG3VoipLogic.getCallLogList().size() == 0){
                mSelectButton.setBackgroundResource(R.drawable.g3_alertdialog_disable_button);
                mDeleteButton.setBackgroundResource(R.drawable.g3_alertdialog_disable_button);
                mSelectButton.setClickable(false);
                mDeleteButton.setClickable(false);
            }
            else{
                mSelectButton.setBackgroundResource(R.drawable.g3_alertdialog_neg_button);
                mDeleteButton.setBackgroundResource(R.drawable.g3_alertdialog_pos_button);
                mSelectButton.setClickable(true);
                mDeleteButton.setClickable(true);
            }
        }
    }
    
    /**
     * Attaches this activity's click and long-click listeners to btnDelOld on every call. It then
     * switches to the contact list if it is not already showing and hides the empty-state text.
     */
    private void show(){
        
        btnDelOld.setOnClickListener(this);
        btnDelOld.setOnLongClickListener(this);
        
        if(!contactsListView.isShown()){
            changeShowMode(false);
        }
        
        if (mNoLogTv.isShown()) {
            mNoLogTv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Attaches the listeners only when the button has no key listener, then switches to the
     * contact list the same way as show().
     */
    private void show(Button btnDel){
        if(btnDel.getKeyListener() == null){
            btnDel.setOnClickListener(this);
            btnDel.setOnLongClickListener(this);
        }
        
        if(!contactsListView.isShown()){
            changeShowMode(false);
        }
        
        if (mNoLogTv.isShown()) {
            mNoLogTv.setVisibility(View.GONE);
        }
    }
    
    /**
     * Appends the typed digit; "138" plus "0" becomes "1380". Each setText fires
     * TextChangedWatcher, so a search runs after every key.
     */
    private void inputNum(TextView dialCall, String input){
        
        if(dialCall.getKeyListener() == null){
            dialCall.setOnClickListener(this);
        }
        int length = dialCall.getText().length();
        String text = dialCall.getText().toString();
        if (length == 0) {
            dialCall.setText(input);
        } else {
            dialCall.setText(text + input);
        }
    }
    
    /**
     * The four context-menu branches dismiss the menu first and act on the row at
     * longItemClickPosition. The other branches handle the footer buttons, the keyboard, the
     * header filter and the relogin button.
     */
    @Override
    public void onClick(View v)
    {
        switch(v.getId()){
            
            case R.id.call_log_context_menu_tv_personaldetails:
                mContextMenuDialog.dismiss();
                PersonalCallLog pCallLog =(PersonalCallLog)mCallLogListView.getItemAtPosition(longItemClickPosition);
                PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(this, pCallLog);
                CallLogUtils.showPersonalDetailDialog(this,
                        String.valueOf(pCallLog.getContactId()),
                        pCallLog.getPicId(),
                        pCallLog.getName(),
                        pCallLog.getPhoneNumber(),
                        mAdapter);
                break;
                
            case R.id.call_log_context_menu_tv_networkcall:
                mContextMenuDialog.dismiss();
                PersonalCallLog pCallLog2 =(PersonalCallLog)mCallLogListView.getItemAtPosition(longItemClickPosition);
                String phonenum = pCallLog2.getPhoneNumber();
                ContextUtil.startCall(this, phonenum);
                break;
                
            case R.id.call_log_context_menu_tv_normalcall:
                mContextMenuDialog.dismiss();
                PersonalCallLog pCallLog3 =(PersonalCallLog)mCallLogListView.getItemAtPosition(longItemClickPosition);
                String num = pCallLog3.getPhoneNumber();
                PhoneUtils.makeNormalCall(this, num);
                break;
                
            case R.id.call_log_context_menu_tv_sms:
                mContextMenuDialog.dismiss();
                PersonalCallLog pCallLog4 =(PersonalCallLog)mCallLogListView.getItemAtPosition(longItemClickPosition);
                PhoneUtils.sendSms(this, pCallLog4.getPhoneNumber());
                break;
                
            case R.id.call_log_activity_btn_select:
                // Flips the flag, applies it to every row through the adapter, and swaps the label
                // between select all and uncheck all.
                selectAll = (selectAll == true ? false : true);
                selectAllOrNot(selectAll);
                if(selectAll){
                    mSelectButton.setText(R.string.uncheck_all);
                }
                else
                    mSelectButton.setText(R.string.select_all);
                break;
                
            case R.id.dialCall:
                String phone = tvNumOld.getText().toString();
                if(phone.length() == 0){
                    break;
                }
                
                // The field is disabled while a call starts, which blocks repeated dial presses.
                // It is re-enabled here if startCall returns false, and otherwise in onResume.
                tvNumOld.setEnabled(false);
                boolean isCanCall = ContextUtil.startCall(this, phone);
                if(!isCanCall)
                    tvNumOld.setEnabled(true);
                
                break;
                
            case R.id.btnDel:
                // Removes the last character, so "1380" becomes "138". Once the field is empty,
                // the screen returns to the call log list and shows the empty-state text if the
                // unfiltered adapter is empty.
                if(tvNumOld.getText().length()>=0){
                    String text = tvNumOld.getText().toString();
                    int length = text.length();
                    
                    if(length != 0){
                        StringBuffer temp = new StringBuffer(text.subSequence(0, length - 1));
                        tvNumOld.setText(temp.toString());
                    }
                    
                    if (tvNumOld.getText().length()==0) {
                        if (mCallLogListViewAdapter.getCount() == 0 && mCallLogListViewAdapter.getFilterCallType() == -100) {
                            mNoLogTv.setVisibility(View.VISIBLE);
                        }
                        changeShowMode(true);
                    }
                }
                break;
                
            case R.id.calllog_top_qb:
                mDropDownPopWithTriangle.setTextViewTitle(getString(R.string.calllog_top_1));
                // Uses the same filter values as drop-down positions 0 and 1: -100 for all calls
                // and 3 for the second entry.
                mG3VoipLogic.setFilterCallType(-100);
                break;
                
            case R.id.calllog_top_wj:
                mDropDownPopWithTriangle.setTextViewTitle(getString(R.string.calllog_top_2));
                mG3VoipLogic.setFilterCallType(3);
                break;
                
            case R.id.call_aas_relogin:
                if (mLoginLogic != null)
                {
                    Logger.e(TAG, "when do call ,found that all resource is recyle,and then do AAS relogn");
                    // Asks the login logic to log in again. The LOGIN_AAS messages that follow
                    // update the banner through refreshNetworkErrView.
                    mLoginLogic.reLogin(true);
                }
                break;
        }
    }
    
 
    /**
     * Handles only the first back press, not repeats, and in priority order: leave delete mode,
     * then clear the number and return from the search list, then close the adapter's pop.
     * Anything else returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            
            if(getDeleteMode()){
                setDeleteMode(false);
                mButtonHolder.setVisibility(View.GONE);
                return true;
            }
            if(contactsListView.isShown()){
                clearDialNumber();
                return true;
            }
            if(mCallLogListViewAdapter.pop != null && mCallLogListViewAdapter.pop.getVisibility() == View.VISIBLE){
                mCallLogListViewAdapter.dismissPop();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
    
    /**
     * True between onPause and onResume. showContextMenu checks it before showing the menu.
     */
    boolean isPause = false;
    
    /**
     * Closes the adapter's pop on touch and returns false, so the touch still reaches the view.
     */
    private OnTouchListener mTouchListener = new OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            mCallLogListViewAdapter.dismissPop();
            return false;
        }
        
    };
    
    /**
     * Sliding right enters delete mode, refreshes the button states and shows the buttons. Sliding
     * left leaves delete mode and hides them. Each does nothing when already in that mode.
     */
    class SlideListener implements OnSlideListener{

        @Override
        public void onSlideToLeft() {
            
            if(getDeleteMode()){
                setDeleteMode(false);
                mButtonHolder.setVisibility(View.GONE);
            }
        }

        @Override
        public void onSlideToRight() {
            
            if(!getDeleteMode()){
                setDeleteMode(true);
                smartChangeButton();
                mButtonHolder.setVisibility(View.VISIBLE);
            }
            

        }
    

    }
    
    
    /**
     * A tap opens the details dialog for the row. A long press stores the position for the menu
     * actions, then opens the context menu.
     */
    class ItemListener implements OnItemClickListener, OnItemLongClickListener{

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                long id) {
            
            showCallLogDetailsDialog(position);
        
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                int position, long id) {
            longItemClickPosition =position;
            
            showContextMenu(longItemClickPosition);
            
            return false;
        }
        
    }
    
    /**
     * Sets up the drop-down used to choose which call types are shown.
     */
    private void initCallLogSeletor(){
        // The drop-down is sized to the screen width and anchored to the header. It starts with
        // the literal title passed here, and its list shows the two labels from getData without
        // dividers.
        mDropDownPopWithTriangle = (DropDownPopWithTriangle)findViewById(R.id.calllog_DropDownPopWithTriangle);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        mDropDownPopWithTriangle.initPopAndTextViewTitleAndTriangle(R.layout.pop_dropdown,width, calllog_top_layout, "G3\u901a\u8bdd\u8bb0\u5f55", 1);
        CallTypeAdapter callTypeAdapter = new CallTypeAdapter(this,R.layout.dropdown_item, getData());
        ListView lv = (ListView)mDropDownPopWithTriangle.getView().findViewById( R.id.pop_lv);
        lv.setAdapter(callTypeAdapter);
        lv.setDivider(null);
        lv.setDividerHeight(0);
    }
    
    /**
     * The order matters: CallTypeAdapter maps position 0 to filter -100 and position 1 to filter
     * 3.
     */
    private List<String> getData(){
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.calllog_top_1));
        data.add(getString(R.string.calllog_top_2));
        return data;
    }
    
    
    class CallTypeAdapter extends ArrayAdapter<String>{

        public CallTypeAdapter(Context context, int textViewResourceId,List<String> objects) {
            super(context, textViewResourceId,objects);
        }
        
        /**
         * Reuses recycled rows through the holder. A new click listener is set on each bind, so
         * the final position it captures always matches the row being shown.
         */
        @Override
        public View getView(final int position,View convertView,ViewGroup parent){
            
            ViewHolder_Group holder;
            if(convertView == null){
                holder = new ViewHolder_Group();
                convertView = LayoutInflater.from(CallLogActivity.this).inflate(R.layout.dropdown_item, null);
                holder.tv_group_title = (TextView)convertView.findViewById(R.id.contact_tv_groups_drop_down_item);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder_Group)convertView.getTag();
            }
            holder.tv_group_title.setText(getData().get(position));
            holder.tv_group_title.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    Logger.d(TAG, "CallType OnClick position---->" + position);
                    // Position 0 sets filter -100 and position 1 sets filter 3, with the matching
                    // header title. Any other position does nothing.
                    if(position == 0){
                        mDropDownPopWithTriangle.setTextViewTitle(getString(R.string.calllog_top_1));
                        mG3VoipLogic.setFilterCallType(-100);
                    }else if(position == 1){
                        mDropDownPopWithTriangle.setTextViewTitle(getString(R.string.calllog_top_2));
                        mG3VoipLogic.setFilterCallType(3);
                    }
                }
            });
            
            return convertView;
        }
    }
    
    /**
     * Caches the row's text view so recycled rows skip the lookup.
     */
    class ViewHolder_Group {

        TextView tv_group_title;
    }
    
    /**
     * Searches the contacts whenever the dialed number changes.
     */
    class TextChangedWatcher implements TextWatcher {
    
        public TextChangedWatcher() {
            
        }
        
        /**
         * Trims the text and skips empty input, so clearing the number never starts a search. When
         * the list is visible, it is scrolled back to the top before the new results arrive.
         */
        public void afterTextChanged(Editable s) {
            
            String str = s.toString().trim();
            if(!TextUtils.isEmpty(str)&&mContactAdapter!=null){
                if(contactsListView.isShown()){
                    contactsListView.setSelectionAfterHeaderView();
                }
                mContactAdapter.searchContacts(str);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
            
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
    }
    public DropDownPopWithTriangle getmDropDownPopWithTriangle() {
        return mDropDownPopWithTriangle;
    }
    
    /**
     * Written by onScroll and read by CALLOG_CONTACTRESETSELECTION to decide how far to scroll.
     */
    int lastindex_positon = 0;
    int visibleItems = 0;
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) 
    {
        // Index of the last visible row; with the first visible row at 10 and 7 rows visible it is
        // 16.
        int lastindex = firstVisibleItem + visibleItemCount - 1;
        
        lastindex_positon = lastindex;
        visibleItems = visibleItemCount;

    }
    
    /**
     * Lets the base class handle the message first, then reacts to call log, keyboard, login and
     * update messages.
     */
    @Override
    protected void handleStateMessage(Message msg)
    {
        super.handleStateMessage(msg);
        switch(msg.what){
            
            // back to the call log list
            case VoipMessage.BROADCAST_BIG_OVER_ALL_HIDELAYOUT:
                // Returns to the call log list and shows the empty-state text when mG3VoipLogic
                // holds nothing. Clearing the number fires the watcher, which ignores empty text.
                changeShowMode(true);
                if (mG3VoipLogic.getCallLogList().size() == 0) {
                    mNoLogTv.setVisibility(View.VISIBLE);
                }
                if (tvNumOld != null && !TextUtils.isEmpty(tvNumOld.getText().toString().trim())) {
                    tvNumOld.setText("");
                }
                break;
                
            // call logs cleared
            case VoipMessage.CALLOG_DELETEMODE:
                // Resets select-all and invalidates the adapter so every row is rebuilt.
                setSelectFlag(false);
                mCallLogListViewAdapter.notifyDataSetInvalidated();
                break;
            // toggle the dial keyboard
            case VoipMessage.BROADCAST_KEYBOARD_SWITCH:
                // Closes the drop-down, then swaps the keyboard and the header. mG3VoipLogic is
                // told about each change.
                mDropDownPopWithTriangle.disMissPopWindown();
                if(keyboard.isShown()){
                    keyboard.setVisibility(View.GONE);
                    mG3VoipLogic.sendkeyboardMessage(false);
                    calllog_top_layout.setVisibility(View.VISIBLE);
                }else{
                    keyboard.setVisibility(View.VISIBLE);
                    mG3VoipLogic.sendkeyboardMessage(true);
                    calllog_top_layout.setVisibility(View.GONE);
                }
                break;
            // hide the dial keyboard
            case VoipMessage.CALLOG_HIDEKEYBOARD:
                // Hides the keyboard only if it is showing. Unlike the toggle, it leaves the
                // header as it is.
                if (keyboard.isShowingKeyboard()) {
                    keyboard.setVisibility(View.GONE);
                    mG3VoipLogic.sendkeyboardMessage(false);
                }
                break;
            // scroll so that the clicked item stays visible
            case VoipMessage.CALLOG_CONTACTRESETSELECTION:
            {
                Logger.d(TAG, "mes.obj:"+msg.obj);
                // The object must be an Integer. For example, with the last visible row at 16 and
                // 7 rows visible, a click on row 16 scrolls to row 16+1-6+1 = 12, which keeps the
                // rows below the clicked one in view. A click on row 10 gives subPosition 7, equal
                // to the visible count, so row 10 is moved to the top. Any other click does not
                // scroll.
                int clickPosition = (Integer)msg.obj;
                Logger.d(TAG, "clickPosition:"+clickPosition);
                int subPosition = -200;
                if(clickPosition<lastindex_positon)
                {
                     subPosition = lastindex_positon-clickPosition+1;
                }
                if(clickPosition == lastindex_positon)
                {
                    int po = clickPosition+1-(visibleItems-1)+1;
                    mCallLogListView.setSelectionFromTop(po, 2);
                }
                
                if(subPosition == visibleItems)
                {
                        mCallLogListView.setSelectionFromTop(lastindex_positon-subPosition+1, 2);
                }
                break;
            }
            // filtered call log list
            case VoipMessage.CALLOG_FILTER:
            {
                Logger.d(TAG, "CALLOG_FILTER:" + msg.what);
                @SuppressWarnings("unchecked")
                List<PersonalCallLog> callLogList=(List<PersonalCallLog>)msg.obj;
                if(callLogList != null && callLogList.size()>0)
                {
                    findViewById(R.id.call_log_activity_tv_nolog).setVisibility(View.GONE);
                }
                else
                {
                    findViewById(R.id.call_log_activity_tv_nolog).setVisibility(View.VISIBLE);
                }
                
                mCallLogListViewAdapter.setCallLogList(callLogList);
                mCallLogListViewAdapter.notifyDataSetChanged();
                mDropDownPopWithTriangle.disMissPopWindown();
                break;
            }
            
            // reset the select-all state
            case VoipMessage.CALLOG_SELECTMODE:
                // Resets select-all and its label without touching the rows.
                setSelectFlag(false);
                mSelectButton.setText(R.string.select_all);
                break;
            
            // contacts changed
            case ContactMessage.GETCONTACTS:
                Logger.d(TAG, "BROADCAST_CONTACTS_UPDATE");
                // Asks mG3VoipLogic to filter the call log again after the contacts change.
                mG3VoipLogic.filterCallLog();
                break;
            
            // login state changes
            case LoginMessage.LOGIN_AAS_SUCCESS:
            // All four login states go to the banner. Success falls into the default branch of
            // refreshNetworkErrView, which hides the banner.
            case LoginMessage.LOGIN_AAS_FAIL:
            case LoginMessage.LOGIN_AAS_ING:
            case LoginMessage.LOGIN_AAS_BREAK:
                refreshNetworkErrView(msg.what);
                break;
                
            // a new version is available
            case VersionUpdateMessage.HANDLER_HAS_UPDATE_NEW:
                Logger.d(TAG, "HANDLER_HAS_UPDATE is received!");
                // Stores the new update description. The dialog is opened with HANDLER_HAS_UPDATE,
                // the constant its buttons test for.
                mUpdateInfo = (UpdateInfo)msg.obj;
                showUpdateDialog(VersionUpdateMessage.HANDLER_HAS_UPDATE);
                break;
                
            // install the downloaded apk
            case VersionUpdateMessage.HANDLER_INSTALL_APK: {
                // Recomputes the path from the current mUpdateInfo, so it matches the file the
                // worker wrote only while that description is unchanged. The installer is skipped
                // after destruction, and a forced update stops the app once the installer has been
                // launched.
                String fname = getFilePath();
                if (!fname.equals("")) {
                    File apkFile = new File(fname);
                    if (apkFile.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(apkFile),
                                "application/vnd.android.package-archive");
                        if (!isStop) {
                            startActivity(intent);
                        }
                        if(mUpdateInfo.mForceUpdate) {
                            stopApp(true);
                        }
                        break;
                        
                    } else if (!isStop) {
                        Toast.makeText(this, R.string.update_download_apk_error,
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (!isStop) {
                    Toast.makeText(this, R.string.update_download_apk_error,
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
                
            // download started
            case VersionUpdateMessage.HANDLER_SHOW_DOWNLOAD_BAR:
                // Creates the bar starting at "0M/" plus the total size. The positive button
                // pauses while the state is INIT and continues otherwise, swapping its label each
                // time. The negative button cancels, stops the app for a forced update, and closes
                // the bar.
                mProgressDialog = new G3ProgressDialog(this);
                mProgressDialog.setTitle(R.string.update_downloading);
                mProgressDialog.setMessageAbove(mUpdateInfo.mFileName);
                mAPKSize = ((String)msg.obj).toString();
                mProgressDialog.setMessage("0M/" + mAPKSize + "M");
                mProgressDialog.setProgress(0);
                mProgressDialog.setPositiveButton(R.string.update_pause,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                if (mDownloadThread.getCurrentStatus() == DownLoadThread.DOWNLOAD_INIT) {
                                    mDownloadThread.downloadPause();
                                    mProgressDialog
                                            .setPositiveButtonString(R.string.update_continue);
                                } else {
                                    mDownloadThread.downloadContinue();
                                    mProgressDialog
                                            .setPositiveButtonString(R.string.update_pause);
                                }
                            }
                        });
                mProgressDialog.setNegativeButton(R.string.update_cancel,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                mDownloadThread.downloadCancel();
                                if(mUpdateInfo.mForceUpdate) {
                                    stopApp(true);
                                }
                                mProgressDialog.dismiss();
                            }
                        });
                if (!isStop) {
                    mProgressDialog.show();
                }
                break;
                
            // download progress
            case VersionUpdateMessage.HANDLER_UPDATE_DOWNLOAD_BAR:
                // Shows the bar again if it is hidden, then sets text such as "1.00M/2.0M" and the
                // percent from arg1.
                if (mProgressDialog != null) {
                    if (!mProgressDialog.isShowing() && !isStop) {
                        mProgressDialog.show();
                    }
                    mProgressDialog.setMessage(((String)msg.obj).toString()
                            + "M/" + mAPKSize + "M");
                    mProgressDialog.setProgress(msg.arg1);
                }
                break;
                
            // download failed
            case VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR:
                // Drops the bar so a later download creates a new one. It then interrupts the
                // worker and forgets it, so downloadFile starts fresh next time.
                if (mProgressDialog != null && !isStop) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (!isStop) {
                    Toast.makeText(this, R.string.update_download_error,
                            Toast.LENGTH_SHORT).show();
                }
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                break;
                
            // no update needed
            case VersionUpdateMessage.HANDLER_TOAST_SHOW_MSG:
                // arg1 is a string resource id, and 0 means there is nothing to show.
                if (msg.arg1 != 0) {
                    if (!isStop) {
                        Toast.makeText(this, msg.arg1, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                break;
                
            // download complete
            case VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH: {
                // Closes the bar and drops the worker, then asks whether to install now.
                if (mProgressDialog != null && !isStop) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
                if (mDownloadThread != null) {
                    mDownloadThread.interrupt();
                    mDownloadThread = null;
                }
                showUpdateDialog(VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH);
            }
            break;
        }
    }
    
    /**
     * Dismisses the previous dialog, then picks the title, message and button labels for the case
     * given. A button id of 0 means that button is left out, so the no-update dialog has only a
     * confirm button.
     */
    private void showUpdateDialog(int what) {
        if (mBuilder != null) {
            mBuilder.dismiss();
            mBuilder = null;
        }
        mBuilder = new G3AlertDialog.Builder(this);

        int titleId = 0;
        int msgId = 0;
        int posBtnId = 0;
        int negBtnId = 0;

        Logger.d(TAG, "mForceUpdate:" + mUpdateInfo.mForceUpdate);
        Logger.d(TAG, "mVersionCode:" + mUpdateInfo.mVersionCode
                + " mVersionName:" + mUpdateInfo.mVersionName
                + " mForceUpdate:" + mUpdateInfo.mForceUpdate
                + " mUpdateAddress:" + mUpdateInfo.mUpdateAddress
                + " mFileName:" + mUpdateInfo.mFileName
                + " mInformation:" + mUpdateInfo.mInformation);
        
        switch (what) {
            // download complete
            case VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH:
                titleId = R.string.update_download_complete;
                msgId = R.string.update_upgrade_now_message;
                posBtnId = R.string.update_upgrade_now;
                negBtnId = R.string.update_cancel;
                break;
            // new version available
            case VersionUpdateMessage.HANDLER_HAS_UPDATE: {
                if (mUpdateInfo.mForceUpdate) {
                    titleId = R.string.update_new_version_found;
                    msgId = R.string.update_forceupdate_message;
                    posBtnId = R.string.update_now;
                    negBtnId = R.string.update_no;
                } else {
                    titleId = R.string.update_title;
                    msgId = R.string.update_normalupdate_message;
                    posBtnId = R.string.update_now;
                    negBtnId = R.string.update_later;
                }
                
                // list the changes of the new version
                if(mUpdateInfo.updateItems != null && mUpdateInfo.updateItems.size() > 0 ){

                    StringBuilder totalSb = new StringBuilder();
                    int siz = mUpdateInfo.updateItems.size();
                    
                    // Joins the change lines with HTML breaks and no trailing break; ["A","B","C"]
                    // becomes "A<br/>B<br/>C".
                    for(int i = 0; i < siz; i++){
                        totalSb.append(mUpdateInfo.updateItems.get(i));
                        if(i != siz -1){
                            totalSb.append("<br/>");
                        }
                    }
                    
                    mBuilder.setFlag("UpdateInfo");
                    mBuilder.setUpdateSpanned(Html.fromHtml(totalSb.toString()));
                    
                }
            }
                
            break;
            // already up to date
            case VersionUpdateMessage.HANDLER_NO_UPDATE:
                titleId = R.string.update_title;
                msgId = R.string.update_noneed_message;
                posBtnId = R.string.update_sure;
                negBtnId = 0;
                break;
        }

        // Accepting a new version starts the download. Accepting after a finished download posts
        // the install message. The no-update case does nothing.
        DialogInterface.OnClickListener posBtnListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (what == VersionUpdateMessage.HANDLER_HAS_UPDATE) {
                    downloadFile();
                } else if (what == VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH) {
                    sendEmptyMessage(VersionUpdateMessage.HANDLER_INSTALL_APK);
                }
            }
        };
        // Declining a forced update, or its install, stops the app. A normal update can be
        // declined freely.
        DialogInterface.OnClickListener negBtnListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (what == VersionUpdateMessage.HANDLER_HAS_UPDATE
                        || what == VersionUpdateMessage.HANDLER_DOWNLOAD_COMPLISH) {
                    if (mUpdateInfo.mForceUpdate) {
                        stopApp(true);
                    }
                }
            }
        };

        mBuilder.setTitle(titleId);
        // The forced-update text carries "@TT@" placeholders, which become HTML line breaks before
        // parsing.
        if (msgId == R.string.update_forceupdate_message) {
            String tem = getString(R.string.update_forceupdate_message).replace("@TT@", "<br/>");
            mBuilder.setMessage(Html.fromHtml(tem));
        } else {
            mBuilder.setMessage(msgId);
        }
        if (posBtnId > 0) {
            mBuilder.setPositiveButton(posBtnId, posBtnListener);
        }
        if (negBtnId > 0) {
            mBuilder.setNegativeButton(negBtnId, negBtnListener);
        }

        // The dialog is only shown while the activity is not destroyed.
        if (!isStop) {
            mBuilder.create().show();
        }
    }

    /**
     * When external storage is mounted, uses a G3_Android folder at its root, created if missing,
     * and returns an empty string if that path is not a directory. Otherwise it uses the app's
     * private files folder. Exceptions are logged and give an empty string, which the worker and
     * the install handler treat as an error.
     */
    private String getFilePath() {
        String path = "";
        try {
            File file = null;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                File G3Dir = new File(Environment.getExternalStorageDirectory(), "G3_Android");
                if (!G3Dir.exists()) {
                    G3Dir.mkdir();
                }
                if (!G3Dir.isDirectory()) {
                    return path;
                }
                file = new File(G3Dir, mUpdateInfo.mFileName);
            } else {
                file = new File(getFilesDir(), mUpdateInfo.mFileName);
            }

            path = file.getAbsolutePath();

        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return path;
    }

    /**
     * Does nothing when the address is null. Otherwise it interrupts and drops any earlier worker
     * before starting a new one, which resumes from saved progress if the same update was partly
     * downloaded.
     */
    private void downloadFile() {
        if (mUpdateInfo.mUpdateAddress != null) {
            if (mDownloadThread != null) {
                mDownloadThread.interrupt();
                mDownloadThread = null;
            }
            mDownloadThread = new DownLoadThread();
            mDownloadThread.start();
        }
    }
    
    /**
     * Returns 5/12 of the screen width in pixels; a 1080-pixel-wide screen gives 450.
     */
    private int getNameMaxWidth(){
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); 
        return dm.widthPixels * 5 / 12;
    }
    
    /**
     * Looks up the voip and login logic objects that most handlers here call.
     */
    @Override
    protected void initLogics() {
        super.initLogics();
        mG3VoipLogic = (IG3VoipLogic) getLogicByInterfaceClass(IG3VoipLogic.class);
        mLoginLogic = (ILoginLogic) getLogicByInterfaceClass(ILoginLogic.class);
    }
    
    /**
     * Registers the connectivity change receiver.
     */
    private void registerBoradcastReceiver() {

        // Listens for the platform's connectivity-change broadcast.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
    
    /**
     * Unregisters the connectivity change receiver.
     */
    private void unRegisterBoradcastReceiver() {

        // unregisterReceiver throws if the receiver is not registered; the exception is caught and
        // printed so onDestroy can go on.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }
    
    
    /**
     * Fails a running download when the network is lost.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        // On each connectivity change, a network state of 0 means no network. If a worker exists,
        // the error message is posted, which closes the bar and drops the worker.
        public void onReceive(Context context, Intent intent) {
           
            Log.v("BROADCAST_TAG", "onReceive");

            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) 
            {
                int netFlag = NetWorkUtils.getNetworkState(context);
                // no network
                if (netFlag == 0)
                {
                    Logger.i(TAG, "CallLogActivitynetBroadCast\uff1a No NetWork! ");
                    if (mDownloadThread != null) {
                        sendEmptyMessage(VersionUpdateMessage.HANDLER_DOWNLOAD_ERROR);
                    }
                }
            }
            
        }
    };
    
    /**
     * Shows the view that matches the login state.
     * @param msg login state
     */
    private void refreshNetworkErrView(int msg) {
        // Each failure state has its own view. Any other value, including LOGIN_AAS_SUCCESS, hides
        // both the retry banner and the retrying text.
        switch (msg) {
            case LoginMessage.LOGIN_AAS_FAIL:
                showNetErrorView();
                break;
            case LoginMessage.LOGIN_AAS_ING:
                showReloginingView();
                break;
            case LoginMessage.LOGIN_AAS_BREAK:
                showBreakView();
                break;

            default:
                showReloginSucessView();
                break;
        }
    }
    
    /**
     * Logged in: neither the banner nor the retrying text is shown.
     */
    private void showReloginSucessView() {
        mRetryLayout.setVisibility(View.GONE);
        mLoginRetryingView.setVisibility(View.GONE);
    }

    /**
     * Login in progress: only the retrying text is shown.
     */
    private void showReloginingView() {
        mRetryLayout.setVisibility(View.GONE);
        mLoginRetryingView.setVisibility(View.VISIBLE);
    }

    /**
     * Connection broken: the banner shows the wait text and the relogin button.
     */
    private void showBreakView() {
        mRetryLayout.setVisibility(View.VISIBLE);
        mLoginRetryingView.setVisibility(View.GONE);
        mRetryTextView.setText(getString(R.string.login_retry_wait));
        mRetryButton.setVisibility(View.VISIBLE);
    }

    /**
     * Network error: the banner shows the error text without the relogin button.
     */
    private void showNetErrorView() {
        mRetryLayout.setVisibility(View.VISIBLE);
        mLoginRetryingView.setVisibility(View.GONE);
        mRetryTextView.setText(getString(R.string.login_retry_neterror));
        mRetryButton.setVisibility(View.GONE);
    }

}
