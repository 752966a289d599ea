/*
 * Sends user feedback on a background thread. The thread fills a FeedbackSave with the text, a
 * fixed subject and an optional attachment, then posts it. A result of "0" clears the saved draft,
 * and every result string is reported through sendMessage with MSGTYPE_FEED_BACK.
 */
package com.huawei.g3android.logic.setting;

import android.content.Context;
import android.os.Message;
import com.huawei.g3android.common.CommonMessageType.SettingMessage;

import com.huawei.g3android.logic.handler.FeedbackSave;
import com.huawei.g3android.ui.basic.G3ProgressDialog;
import com.huawei.g3android.ui.setting.SettingActivity;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

import java.io.File;

public class SettingLogic extends BaseLogic implements ISettingLogic {

    private static final String TAG = "SettingLogic";
    public static final String UPDATE_URL = "http://203.0.113.10:8090/G3Android/g3version.xml";

    G3ProgressDialog mProgressDialog;
    
    private Context mContext;

    SettingActivity.UpdateInfo mUpdateInfo;
    
    public SettingLogic(Context context) {
        mContext = context;
    }

    @Override
    public void feedBack(String content, boolean hasAccessory, String fileName, long size,
            File file) {
        // The caller returns at once, and the result arrives only as a message.
        FeedBackThread fThread = new FeedBackThread(content, hasAccessory, fileName, size, file);
        fThread.start();
    }

    private class FeedBackThread extends Thread {
        
        String content;
        boolean hasAccessory;
        String fileName;
        long length;
        File file;
        
        public FeedBackThread(String content, boolean hasAccessory, String fileName, long length, File file) {
            this.content = content;
            this.hasAccessory = hasAccessory;
            this.fileName = fileName;
            this.length = length;
            this.file = file;
        }
        
        @Override
        public void run() {
            FeedbackSave mFeedbackSave = new FeedbackSave();
            // The subject is a fixed text. hasAccessory is not passed here but to feedBackPost.
            mFeedbackSave.setFeedBackParam(mContext, content, "G3android用户反馈", fileName, length, file);
            String result = mFeedbackSave.feedBackPost(hasAccessory);
            Logger.d(TAG, "result:" + result);
            // Sent: the draft is dropped here too, as no settings screen may be open to do it.
            if ("0".equals(result)) {
                // Clears key "draught" in the private "SettingInfo" preferences. commit writes
                // synchronously, which is acceptable on this worker thread.
                mContext.getSharedPreferences("SettingInfo", 0).edit().putString("draught", "").commit();
            }
            Logger.d(TAG, "MSGTYPE_FEED_BACK:553648129");
            Message msg = new Message();
            msg.what = SettingMessage.MSGTYPE_FEED_BACK;
            // Any other result string is passed on unchanged for the receiver to handle.
            msg.obj = result;
            sendMessage(msg.what, msg.obj);
            
            // This thread was created without a Runnable, so Thread.run does nothing here.
            super.run();
        }
        
    }
}
