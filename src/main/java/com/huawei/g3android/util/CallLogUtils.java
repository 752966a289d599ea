/*
 * Call-log helpers: a phone-number trimmer used for matching, and a detail dialog that shows a
 * contact's photo, name, number and call history. showPersonalDetailDialog builds the dialog and
 * fills its avatar through getG3ContactPhotoByPhotoId. It sizes the window from the screen, binds
 * the supplied adapter to the history list and shows the dialog last. Its close, call and SMS
 * buttons each dismiss the dialog first; call then hands the number to ContextUtil.startCall, and
 * SMS hands it to PhoneUtils.sendSms.
 */
package com.huawei.g3android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.ui.contact.PersonalDetailsAdapter;

import java.io.InputStream;

/**
 * 
 * CallLog大类使用的工具类
 *
 */
public class CallLogUtils
{

    /**
     * 统一匹配手机号：超过7位时只取后7位
     * @param phoneNum 手机号
     * @return 
     */
    public static String getMatchPhoneNum(String phoneNum)
    {
        // Keeps only the last seven characters so that numbers with and without leading prefixes
        // compare equal. For example, "13812345678" has length 11 and yields substring(4, 11),
        // which is "2345678". Shorter input comes back unchanged, and null input throws.
        int len = phoneNum.length();
        if (len > 7)
        {
            return phoneNum.substring(len - 7, len);
        }
        return phoneNum;
    }

    /**
     * 显示通话详情页
     * @param mContext 当前上下文
     * @param contactId 联系人Id
     * @param picId 联系人picId
     * @param name 联系人名字
     * @param phone 联系人电话
     * @param adapter 通话记录Adapter
     */
    public static void showPersonalDetailDialog(Context mContext, String contactId, String picId,
            String name, final String phone, PersonalDetailsAdapter adapter)
    {
        // Final so that the three click listeners below can reach the dialog to dismiss it.
        final Dialog mDetailsDialog;
        mDetailsDialog = new Dialog(mContext, R.style.Dialog);
        View layout = LinearLayout.inflate(mContext, R.layout.calllog_personal_details, null);
        mDetailsDialog.setContentView(layout);
        ImageView userPic = (ImageView)layout.findViewById(R.id.personaldetails_iv_userpic);
        TextView userName = (TextView)layout.findViewById(R.id.personaldetails_name);
        TextView phoneNum = (TextView)layout.findViewById(R.id.personaldetails_number);
        TextView noCallLogTips = (TextView)layout
                .findViewById(R.id.personaldetails_calllog_no_calllog);
        LinearLayout closeBtn = (LinearLayout)layout.findViewById(R.id.personaldetails_button_close);
        ListView detailsListView = (ListView)layout.findViewById(R.id.personaldetails_calllog_list);
        LinearLayout callButton = (LinearLayout)layout
                .findViewById(R.id.personaldetails_call_button_icon);
        LinearLayout sendsmsButton = (LinearLayout)layout
                .findViewById(R.id.personaldetails_sendsms_button_icon);

        // 设置联系人头像
        Drawable drawableById = getG3ContactPhotoByPhotoId(picId, contactId);
        userPic.setImageDrawable(drawableById);

        Window dialogWindow = mDetailsDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.transparentpic);
        // The context is cast to Activity to reach its window manager, so callers must pass an
        // Activity; any other Context throws ClassCastException here.
        WindowManager m = ((Activity)mContext).getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window is 95% of screen width and 60% of height; for example, a 720 x 1280 screen
        // gives a 684 x 768 dialog.
        lp.width = (int)(d.getWidth() * 0.95F); // 宽度为屏幕的95%
        lp.height = (int)(d.getHeight() * 0.6F); // 高度设置为屏幕的60%
        dialogWindow.setAttributes(lp);

        // Name and number may take 70% of the dialog width; with lp.width 684 this is 684 * 7 / 10
        // = 478 pixels in integer arithmetic.
        int maxWidth = lp.width * 7 / 10;
        Log.i("leonLog", "maxWidth=" + maxWidth);

        // With a name, the name goes in the title and the number below it. Without a name, the
        // number moves into the title and the number row is blank, so it is not shown twice.
        if (name != null)
        {
            userName.setText(name);
            if (phone != null)
            {
                phoneNum.setText(phone);
            }
            else
            {
                phoneNum.setText("");
            }
        }
        else
        {
            if (phone != null)
            {
                userName.setText(phone);
            }
            else
            {
                userName.setText("");
            }
            phoneNum.setText("");
        }
        // 限制名字和号码的最大显示宽度
        userName.setMaxWidth(maxWidth);
        phoneNum.setMaxWidth(maxWidth);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mDetailsDialog != null && mDetailsDialog.isShowing())
                {
                    mDetailsDialog.dismiss();
                }
            }
        });
        detailsListView.setAdapter(adapter);
        // Only an empty adapter reveals the no-call-log hint; the count is read once, so rows
        // added later do not hide the hint again.
        if (adapter.getCount() == 0)
        {
            noCallLogTips.setVisibility(View.VISIBLE);
        }

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mDetailsDialog != null && mDetailsDialog.isShowing())
                {
                    mDetailsDialog.dismiss();
                }
                // A number that StringOperateUtils judges blank just closes the dialog without
                // dialing.
                if (!StringOperateUtils.isStringNull(phone, mContext))
                {
                    ContextUtil.startCall(mContext, phone);
                }
            }
        });

        sendsmsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (mDetailsDialog != null && mDetailsDialog.isShowing())
                {
                    mDetailsDialog.dismiss();
                }
                // SMS needs both a usable SIM and a non-blank number; if either check fails, the
                // dialog only closes.
                if (StringOperateUtils.isCanUseSim(mContext))
                {
                    if (!StringOperateUtils.isStringNull(phone, mContext))
                    {
                        PhoneUtils.sendSms(mContext, phone);
                    }
                }
            }
        });

        // The dialog is shown only after every view, size and listener has been set.
        mDetailsDialog.show();
    }

    /**
     * 获取联系人头像方法
     */
    public static Drawable getG3ContactPhotoByPhotoId(String photoId, String contactid)
    {
        // 默认头像
        Drawable d = ImageUtils.getDrawableById(MyApplication.getInstance(),
                R.drawable.ic_contact_picture);
        // Missing, empty or "0" ids mean there is no photo, so the default picture from app
        // resources is returned without querying the contacts provider.
        if (contactid == null || photoId == null || photoId.equals("") || photoId.equals("0")
                || contactid.equals("0"))
        {
            return d;
        }
        // A photo id containing this fixed avatar path is not loaded locally, so the default
        // picture is returned for it.
        boolean containsPath = photoId.contains("http://static1.avatar.example/system/avatar/");
        if (!containsPath)
        {
            // 从手机本地获取头像
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI,
                    Integer.valueOf(contactid));
            // contactid must parse as an integer or Integer.valueOf throws. A null stream, meaning
            // no stored photo, keeps the default picture.
            InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(MyApplication
                    .getInstance().getApplicationContext().getContentResolver(), uri);
            if (is != null)
            {
                d = ImageUtils.getDrawableByInputStream(is);
            }

        }
        return d;
    }
}
