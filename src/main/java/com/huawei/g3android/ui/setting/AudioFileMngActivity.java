/*
 * Lists the recorded audio files in the logged-in account's record folder on external storage,
 * plays a chosen file inside its list row, and lets the user delete or rename files from a
 * long-press dialog. onResume creates the RecordPlayer and asks fileMngLogic for the file list,
 * and that logic's results come back through handleStateMessage to fill the adapter. Player events
 * reach nHandler, which moves the playing row's seek bar and time label, while the adapter calls
 * back into filePlayState and the seek methods to drive the player. An SD-card receiver,
 * registered in onStart and unregistered in onStop, switches between the list and the empty image
 * and reloads on mount. The player is released in onPause, onDestroy and onBackPressed.
 */
package com.huawei.g3android.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.RecordFileMessageType;
import com.huawei.g3android.common.CommonMessageType.RecordPlayState;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.RecordFileInfo;
import com.huawei.g3android.logic.setting.IRecordFileManagerLogic;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.FilePlaySeekListener;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.util.DateTools;
import com.huawei.g3android.util.FileUtil;
import com.huawei.g3android.util.RecordPlayer;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;

/***
 * 
 * 功能描述：录音文件管理界面
 */

public class AudioFileMngActivity extends BasicActivity implements
        AudioFileListAdapter.FilePlayStateListener, FilePlaySeekListener
{
    
    private static final String TAG = AudioFileMngActivity.class.getName();
    
    /**
     * Created in preformData on every resume and released and nulled in onPause, so it exists only
     * while the screen is in the foreground.
     */
    private RecordPlayer playEngine = null;
    
    /**
     * The latest list from the RECORD_GET_FILE result; click handlers index into it by list
     * position, so it must match what the adapter shows.
     */
    private ArrayList<RecordFileInfo> fileList = null;
    
    private ListView fileMngLv;
    
    private ImageView emptyView;
    
    private LinearLayout audioProgress;
    
    private IRecordFileManagerLogic fileMngLogic;
    
    private AudioFileListAdapter fileListAdapter;
    
    /**
     * Row of the last clicked file, kept until RECORD_PREPARED so the adapter highlights the row
     * the player actually opened; -1 means no row.
     */
    private int currentPos = -1;
    
    /**
     * Account-specific folder that is scanned for recordings, set in onCreate or read back from
     * preferences in requestData.
     */
    private String audioRecordPath;
    
    /**
     * Length of the prepared file in seconds; it starts at 1 rather than 0, and the progress
     * division also checks for a value above zero.
     */
    private int miDuration = 1;
    
    /**
     * mISeekProgress is the seek bar value as a percentage from 0 to 100, and miCurrPoint is the
     * last playback position in seconds reported by the player.
     */
    private int mISeekProgress, miCurrPoint;
    
    /**
     * Local message codes that nHandler handles alongside the player's RecordPlayState codes;
     * REFRESH_LIST is one above PLAY_COMPLETE so the two differ.
     */
    private static final int PLAY_COMPLETE = 0x42A;
    
    private static final int REFRESH_LIST = PLAY_COMPLETE + 1;
    
    /**
     * Stays true until the user first taps a file, so play errors raised before any tap are not
     * shown as a toast.
     */
    private boolean isFirst = true;
    
    private SharedPreferences sharePreference = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The path is stored under the "RecordPath" preference so requestData can still find the
        // folder when no login info is available; if it was never stored, an empty path is used.
        LoginInfo info = MyApplication.getInstance().getLoginInfo();
        if (null != info)
        {
            sharePreference = getSharedPreferences("RecordPath",
                    MODE_PRIVATE);
            audioRecordPath = Constants.APP_SD_HOME + info.getAccount()
                    + "/voip/record" + "/audio/";
            sharePreference.edit().putString("path", audioRecordPath).commit();
        }
        Logger.d(TAG, "onCreate   ");
        setContentView(R.layout.setting_audio_file_mng);
        // initView shows the progress layout at once; it stays visible until the first file list
        // or an SD-card failure hides it.
        initView();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        // Registered here and unregistered in onStop, so both calls happen in matched pairs across
        // the visible lifetime.
        regesiterReceiver();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        if (null != playEngine)
        {
            playEngine.stop();
            playEngine.releasePlayer();
            playEngine = null;
        }
        
        // Clears the adapter's playing row, since the player behind it has just been released.
        resetAdapter();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after each onPause, which releases the player, so a fresh player and a fresh file
        // list are needed every time.
        preformData();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        unRegeisterReceiver();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (null != playEngine)
        {
            playEngine.stop();
            playEngine.releasePlayer();
            playEngine = null;
        }
    }
    
    private void initView()
    {
        fileMngLv = (ListView) findViewById(R.id.audio_file_lv);
        emptyView = (ImageView) findViewById(R.id.setting_file_no_data);
        audioProgress = (LinearLayout) findViewById(R.id.audio_progrees_layout);
        setOnItemClickListener(fileMngLv);
        setOnLongItemclickListener(fileMngLv);
        fileListAdapter = new AudioFileListAdapter(this);
        fileListAdapter.setFilePlaySeekListener(this);
        fileListAdapter.setFilePlayStateListener(this);
        fileMngLv.setAdapter(fileListAdapter);
        
        showProgress();
    }
    
    private void preformData()
    {
        if (playEngine == null)
        {
            // The player reports through nHandler, so all its callbacks run on the main thread,
            // where views can be changed.
            playEngine = new RecordPlayer(nHandler);
        }
        requestData();
    }
    
    /**
     * Without an SD card it shows the empty image and a toast and stops waiting; otherwise the
     * result arrives later as a RECORD_GET_FILE message.
     */
    private void requestData()
    {
        if (FileUtil.hasSDCard())
        {
            hideFunctionGuide();
            if (audioRecordPath == null)
            {
                sharePreference = getSharedPreferences("RecordPath",
                        MODE_PRIVATE);
                audioRecordPath = sharePreference.getString("path", "");
            }
            fileMngLogic.getAllFiles(audioRecordPath);
        }
        else
        {
            showFunctionGuide();
            hideProgress();
            
            showMessage(getString(R.string.sdcard_not_exit));
        }
    }
    
    @Override
    protected void initLogics()
    {
        super.initLogics();
        // Must be set before onResume calls requestData, which uses fileMngLogic without a null
        // check.
        fileMngLogic = (IRecordFileManagerLogic) getLogicByInterfaceClass(IRecordFileManagerLogic.class);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    protected void handleStateMessage(Message msg)
    {
        // Handles the results of fileMngLogic calls: the file list arrives in obj as an ArrayList,
        // and delete or rename outcomes arrive as a Boolean.
        super.handleStateMessage(msg);
        switch (msg.what)
        {
            // all record files loaded
            case RecordFileMessageType.RECORD_GET_FILE:
            {
                // Turns the list back on after a delete or rename disabled it during the reload.
                fileMngLv.setEnabled(true);
                fileList = (ArrayList<RecordFileInfo>) msg.obj;
                fileListAdapter.setAudioFileList(fileList);
                if (fileList.size() <= 0)
                {
                    showFunctionGuide();
                }
                else
                {
                    hideFunctionGuide();
                }
                hideProgress();
            }
                break;
            
            // result of deleting a file
            case RecordFileMessageType.RECORD_DEL_FILE:
            {
                boolean isDelSucess = (Boolean) msg.obj;
                if (isDelSucess)
                {
                    // Stops playback because the deleted file may be the one playing, then
                    // disables the list and shows progress until the reloaded list arrives.
                    if (null != playEngine)
                    {
                        playEngine.stop();
                    }
                    showMessage(getString(R.string.record_file_delete_success));
                    fileMngLv.setEnabled(false);
                    showProgress();
                    fileMngLogic.getAllFiles(audioRecordPath);
                    
                    resetAdapter();
                }
                else
                {
                    showMessage(getString(R.string.record_file_delete_failure));
                }
                
            }
                break;
            
            // result of renaming a file
            case RecordFileMessageType.RECORD_RENAME_FILE:
            {
                boolean isRenameSucess = (Boolean) msg.obj;
                if (isRenameSucess)
                {
                    // Same reload sequence as after a delete, because the renamed file's path and
                    // name in fileList are now out of date.
                    if (null != playEngine)
                    {
                        playEngine.stop();
                    }
                    showMessage(getString(R.string.record_file_rename_success));
                    fileMngLv.setEnabled(false);
                    showProgress();
                    fileMngLogic.getAllFiles(audioRecordPath);
                    resetAdapter();
                }
                else
                {
                    showMessage(getString(R.string.record_file_rename_failure));
                }
                
            }
                break;
            default:
                break;
        }
    }
    
    private void showFunctionGuide()
    {
        fileMngLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        
    }
    
    private void hideFunctionGuide()
    {
        fileMngLv.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
    
    /**
     * Clears the adapter's play flags and sets its current row to -1, so no row shows as playing.
     */
    public void resetAdapter()
    {
        fileListAdapter.resetflag();
        fileListAdapter.setCurrentPos(-1);
    }
    
    private void showMessage(String message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
                .show();
    }
    
    private void setOnItemClickListener(ListView fileLv)
    {
        fileLv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> adapterView, View view,
                    final int position, long id)
            {
                // From now on playback errors are reported; stopping first ensures that only one
                // file is ever being prepared or played.
                isFirst = false;
                currentPos = position;
                playEngine.stop();
                // The row is only marked as current when RECORD_PREPARED arrives, using currentPos
                // saved above.
                playEngine.preparePlay(fileList.get(position).getPath());
            }
        });
    }
    
    private void setOnLongItemclickListener(ListView fileLv)
    {
        fileLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            public boolean onItemLongClick(AdapterView<?> adapterView,
                    View view, int position, long id)
            {
                // The position is copied into a final local so the dialog's button listeners can
                // still pick the right file after this method returns.
                final int pos = position;
                String fileName = fileList.get(position).getName();
                
                // One dialog offers both actions: the positive button leads to delete, and the
                // listener passed with setMessage leads to rename.
                new G3AlertDialog.Builder(AudioFileMngActivity.this)
                        .setTitle(fileName)
                        .setFlag("AudioMngDialog")
                        .setPositiveButton(getString(R.string.del),
                                new DialogInterface.OnClickListener()
                                {
                                    public void onClick(DialogInterface dialog,
                                            int which)
                                    {
                                        showDeldialog(fileList.get(pos));
                                    }
                                })
                        .setMessage(
                                getString(R.string.setting_audio_rename),
                                new DialogInterface.OnClickListener()
                                {
                                    
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which)
                                    {
                                        showRenamedialog(fileList.get(pos));
                                        
                                    }
                                })
                        .setSoftButton(new DialogInterface.OnKeyListener()
                        {
                            
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                    int keyCode, KeyEvent event)
                            {
                                
                                // Returning false leaves key events unconsumed, so the dialog
                                // handles them normally.
                                return false;
                            }
                            
                        }).create().show();
                // Returning true consumes the long press, so a normal item click, which would
                // start playback, does not also fire.
                return true;
            }
        });
    }
    
    private void showDeldialog(final RecordFileInfo fileInfo)
    {
        new G3AlertDialog.Builder(this)
                .setTitle(getString(R.string.ctd_title))
                .setMessage(
                        String.format(
                                getString(R.string.setting_audio_del_message),
                                fileInfo.getName()))
                .setPositiveButton(getString(R.string.dialog_btn_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                // Deletion only happens after this confirmation; the outcome
                                // arrives as a RECORD_DEL_FILE message.
                                fileMngLogic.delFile(fileInfo.getPath());
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_btn_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                            }
                        }).create().show();
        
    }
    
    private void showRenamedialog(final RecordFileInfo fileInfo)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.setting_audio_rename, null);
        final EditText fileEdit = (EditText) layout
                .findViewById(R.id.rename_edit);
        fileEdit.setText(fileInfo.getName());
        // Selecting the whole current name on focus lets the user type over it in one step.
        fileEdit.setSelectAllOnFocus(true);
        new G3AlertDialog.Builder(this)
                .setTitle(getString(R.string.setting_audio_rename))
                .setContentView(layout)
                .setFlag("LogDownLoad")
                .setBackButton(new DialogInterface.OnKeyListener()
                {
                    
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                            KeyEvent event)
                    { 
                        return false;
                    }
                }).setPositiveButton(getString(R.string.dialog_btn_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog,
                                    int which)
                            {
                                String newName = fileEdit.getText().toString();
                                // An empty or whitespace-only name is rejected here before
                                // checkRename is called.
                                if (newName.trim().length() <= 0)
                                {
                                    showMessage(getString(R.string.record_file_rename_input_null));
                                }
                                else if (fileMngLogic.checkRename(fileEdit
                                        .getText().toString()))
                                {
                                    
                                    // When the name is unchanged, success is shown without calling
                                    // the logic, so no RECORD_RENAME_FILE reload follows.
                                    if (newName.equals(fileInfo.getName()))
                                    {
                                        showMessage(getString(R.string.record_file_rename_success));
                                    }
                                    else
                                    {
                                        fileMngLogic.renameFile(
                                                fileInfo.getPath(), newName);
                                    }
                                    
                                }
                                else
                                {
                                    showMessage(getString(R.string.record_file_rename_input_error));
                                }
                                
                            }
                            
                        }).create().show();
        
    }
    
    private void showProgress()
    {
        audioProgress.setVisibility(View.VISIBLE);
    }
    
    private void hideProgress()
    {
        audioProgress.setVisibility(View.GONE);
    }
    
    /**
     * Media broadcasts from the system drive the empty-state view and the reload when the SD card
     * comes or goes.
     */
    private BroadcastReceiver sdCardReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) // sd挂载完毕
            {
                hideFunctionGuide();
                showProgress();
                // The reload goes through nHandler's REFRESH_LIST case, which calls requestData,
                // instead of being started directly inside onReceive.
                nHandler.sendEmptyMessage(REFRESH_LIST);
            }
            else if (action.equals(Intent.ACTION_MEDIA_REMOVED)
                    || action.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)
                    || action.equals(Intent.ACTION_MEDIA_UNMOUNTED))// 拔出SD卡或挂载失败
            {
                Logger.d(TAG, "SD Card is not exist");
                showFunctionGuide();
                showMessage(getString(R.string.sdcard_not_exit));
            }
        }
    };
    
    /**
     * Receives playback events from RecordPlayer plus this class's own PLAY_COMPLETE and
     * REFRESH_LIST codes.
     */
    private Handler nHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // playback progress, obj holds the current position
                case RecordPlayState.RECORD_PLAYING:
                {
                    if (playEngine != null)
                    {
                        // Progress is given as a percentage of the duration; for example, 30
                        // seconds into a 120-second file gives 30 * 100 / 120 = 25.
                        miCurrPoint = (Integer) msg.obj;
                        Logger.d(TAG, "curerent position" + miCurrPoint);
                        fileListAdapter
                                .getCurrentSeekBar()
                                .setProgress(miDuration > 0 ? miCurrPoint * 100 / miDuration : 0);
                        fileListAdapter.getPlayTimeView().setText(
                                DateTools.parseSec(miCurrPoint));
                    }
                }
                    break;
                // player prepared
                case RecordPlayState.RECORD_PREPARED:
                {
                    if (playEngine == null)
                    {
                        break;
                    }
                    // Reads the duration in seconds, clears old row flags, and only then marks
                    // currentPos, so the new row shows a full-length time.
                    miDuration = playEngine.getDurationSec();
                    fileListAdapter.resetflag();
                    fileListAdapter.setDurtionTime(miDuration);
                    fileListAdapter.setCurrentPos(currentPos);
                }
                    break;
                // playback completed
                case RecordPlayState.RECORD_PLAY_COMPLETE:
                {
                    if (fileListAdapter.getCurrentSeekBar() != null)
                    {
                        fileListAdapter.getCurrentSeekBar().setProgress(100);
                    }
                    if (fileListAdapter.getPlayTimeView() != null)
                    {
                        fileListAdapter.getPlayTimeView().setText(
                                DateTools.parseSec(miDuration));
                    }
                    
                    // The full bar and total time stay on screen for 200 ms before PLAY_COMPLETE
                    // resets the row to zero.
                    sendEmptyMessageDelayed(PLAY_COMPLETE, 200);
                    
                }
                    break;
                case PLAY_COMPLETE:
                {
                    if (fileListAdapter.getCurrentSeekBar() != null)
                    {
                        fileListAdapter.getCurrentSeekBar().setProgress(0);
                    }
                    if (fileListAdapter.getPlayTimeView() != null)
                    {
                        fileListAdapter.getPlayTimeView().setText("00:00:00");
                    }
                    fileListAdapter.resetflag();
                }
                    break;
                // preparing playback failed
                case RecordPlayState.RECORD_PLAY_ERROR:
                {
                    // When isFirst is true this error is dropped, because no file has been tapped
                    // yet.
                    if (!isFirst)
                    {
                        showMessage(getString(R.string.record_file_play_failure));
                    }
                }
                    break;
                case REFRESH_LIST:
                {
                    requestData();
                }
                    break;
                case RecordPlayState.RECORD_PREPARED_FAILED:
                {
                    // A zero duration makes the RECORD_PLAYING progress fall back to 0 instead of
                    // dividing by zero.
                    miDuration = 0;
                    fileListAdapter.resetflag();
                    fileListAdapter.setDurtionTime(miDuration);
                    fileListAdapter.setCurrentPos(currentPos);
                    showMessage(getString(R.string.record_file_play_failure));
                }
                default:
                    break;
            }
            
        }
    };
    
    @Override
    public void onBackPressed()
    {
        // The player is released here as well, so leaving by Back does not rely only on onPause.
        if (playEngine != null)
        {
            playEngine.stop();
            playEngine.releasePlayer();
            playEngine = null;
        }
        super.onBackPressed();
    }
    
    @Override
    public void onStartTracking(SeekBar arg0)
    {
        
    }
    
    @Override
    public void onStopTracking(SeekBar arg0)
    {
        // Turns the last percentage into a time in seconds and seeks to it; for example, 25% of
        // 120 seconds is 30.0, which becomes 30.
        fileListAdapter.getCurrentSeekBar().setProgress(mISeekProgress);
        double curTime = (mISeekProgress / 100.0) * miDuration;
        fileListAdapter.getPlayTimeView().setText(
                DateTools.parseSec((int) curTime));
        if (playEngine != null)
        {
            playEngine.seekTo((int) curTime);
        }
        
    }
    
    @Override
    public void onProgressChanged(SeekBar arg0, int progress, boolean arg2)
    {
        Logger.d(TAG, "User Seek change  seek progress -->>" + progress);
        // Only the adapter and labels are updated while dragging; the player itself is moved in
        // onStopTracking when the drag ends.
        mISeekProgress = progress;
        double curTime = (mISeekProgress / 100.0) * miDuration;
        fileListAdapter.getCurrentSeekBar().setProgress(mISeekProgress);
        fileListAdapter.getPlayTimeView().setText(
                DateTools.parseSec((int) curTime));
        // The time and percentage are also stored in the adapter, likely so the row can redraw the
        // dragged position when it is rebound.
        fileListAdapter.setCurrentPlayTime((int) curTime);
        fileListAdapter.setPlayProgress(mISeekProgress);
        
    }
    
    @Override
    public void filePlayState(boolean isPlay)
    {
        // The adapter calls this from a row's play or pause control; it relies on the player
        // already holding the file prepared from an item click.
        if (isPlay)
        {
            playEngine.start();
        }
        else
        {
            playEngine.pause();
        }
        
    }
    
    private void regesiterReceiver()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry file URIs, so the filter has to accept the "file" scheme or it
        // would not match them.
        filter.addDataScheme("file");
        registerReceiver(sdCardReceiver, filter);
    }
    
    private void unRegeisterReceiver()
    {
        unregisterReceiver(sdCardReceiver);
    }
    
}
