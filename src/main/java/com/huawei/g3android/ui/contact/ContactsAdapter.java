/*
 * Backs the main contact list, where each row shows a photo, a name and a number, and tapping the
 * photo opens that row's popup with call, SMS and details buttons. Only one popup is tracked at a
 * time, through the pop field and lastIndex; the photo listener in getView updates them, and
 * disMissPopView and disPopView hide the popup. Opening a popup posts
 * CONTACTS_CONTACTRESETSELECTION with the row position to the handler, so setHandler must be
 * called before the first photo tap. updateContacts swaps the data and the search text, then
 * redraws.
 */
package com.huawei.g3android.ui.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.ContactMessage;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.PhoneUtils;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

public class ContactsAdapter extends BaseAdapter {

    private static final String TAG = "ContactsAdapter";

    private Context mContext;

    private LayoutInflater inflater;

    private ArrayList<ContactInfo> contacts;

    private Handler mHandler;

    /**
     * Row whose photo was tapped last; -100 matches no row, so the first tap never takes the early
     * return.
     */
    private int lastIndex = -100;

    /**
     * Popup of the most recently tapped row, shared across all rows; it stays null until the first
     * photo tap.
     */
    private LinearLayout pop;

    private ImageView btn_g3call, btn_Sms, btn_details;
    
    /**
     * Overwritten by every getView call with that row's number and used only while that call
     * builds the displayed text.
     */
    private String contactPhoneNum = "";

    private String lookStr = "";

    public ContactsAdapter(Context mContext, ArrayList<ContactInfo> contacts) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        if (contacts != null) {
            this.contacts = contacts;
        } else {
            this.contacts = new ArrayList<ContactInfo>();
        }
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void updateContacts(ArrayList<ContactInfo> contacts, String lookStr) {
        if (lookStr != null) {
            this.lookStr = lookStr.toUpperCase(Locale.CHINA).trim();
        }
        if (contacts == null) {
            this.contacts = new ArrayList<ContactInfo>();
        } else {
            this.contacts = contacts;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void disMissPopView() {
        if (pop != null && pop.getVisibility() == View.VISIBLE) {
            pop.setVisibility(View.GONE);
        }
    }

    /**
     * Works like disMissPopView but tells the caller whether a popup was open and has been hidden.
     */
    public Boolean disPopView() {
        Boolean flag = false;
        if (pop != null && pop.getVisibility() == View.VISIBLE) {
            pop.setVisibility(View.GONE);
            flag = true;
        }
        return flag;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final ContactInfo contact = contacts.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contacts_info_item, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.Contact_contactinfoitem_iv_photo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.Contact_contactinfoitem_tv_name);
            holder.tv_phoneNum = (TextView) convertView.findViewById(R.id.Contact_contactinfoitem_tv_phoneNum);
            holder.pop = (LinearLayout) convertView.findViewById(R.id.Contact_contactinfoitem_pop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row may still show the popup of the row it held before, so the popup is
            // hidden here.
            holder.pop.setVisibility(View.GONE);
        }

        final String photoId = contact.getPhotoId();
        final String contactName = contact.getContactName();
        contactPhoneNum = contact.getContactPhone();
        final String contactId = contact.getContactId();
        Drawable dd = CallLogUtils.getG3ContactPhotoByPhotoId(photoId, contactId);
        holder.iv_photo.setImageDrawable(dd);

        String name = contactName;
        if (name == null || "".equals(name.trim())) {
            name = mContext.getResources().getString(R.string.unknown);
        }
        String number = contactPhoneNum;
        // 如果没有电话号码,则显示“未知"
        if (number == null || "".equals(number.trim())) {
            number = mContext.getResources().getString(R.string.unknown);
        } else {
            // The shown number goes through cancelSomethineLike86 before display, while the stored
            // value in ContactInfo is left as it is.
            number = StringOperateUtils.cancelSomethineLike86(number);
        }
        // Non-empty search text renders the name and number as HTML; with no search text, the next
        // block strips highlighting and sets plain text instead.
        if (lookStr != null && lookStr != "") {
            holder.tv_name.setText(Html.fromHtml(name));
            holder.tv_phoneNum.setText(Html.fromHtml(number));
        }
        if ("".equals(lookStr)) {
            name = StringOperateUtils.cancelHighBright(name);
            number = StringOperateUtils.cancelHighBright(number);
            holder.tv_name.setText(name);
            holder.tv_phoneNum.setText(number);
        }

        final int lIndex = position;
        // 获取联系人的电话号码
        final String phone = StringOperateUtils.cancelSomethineLike86(StringOperateUtils
                .cancelHighBright(contact.getContact_Phone()));
        final int po = position;
        // Tapping the photo toggles this row's popup. Any open popup is hidden first, and a second
        // tap on the same row stops there and leaves it closed; a tap on another row closes the
        // old popup and opens the new one.
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View iv) {
                if (pop != null && pop.getVisibility() == View.VISIBLE) {
                    pop.setVisibility(View.GONE);
                    if (lastIndex == lIndex) {
                        lastIndex = lIndex;
                        return;
                    }
                }

                lastIndex = lIndex;
                // The popup is looked up from the photo's grandparent, so the item layout must
                // keep the photo two levels below a view that holds the popup and its three
                // buttons.
                View root = (View)iv.getParent().getParent();
                pop = (LinearLayout)root.findViewById(R.id.Contact_contactinfoitem_pop);
                final int visibility = pop.getVisibility();
                // Consumes every touch on the popup, so taps between its buttons do not reach the
                // row underneath.
                pop.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                btn_g3call = (ImageView)root.findViewById(R.id.Contact_contactinfoitem_pop_iv_g3call);
                btn_Sms = (ImageView)root.findViewById(R.id.Contact_contactinfoitem_pop_iv_sms);
                btn_details = (ImageView)root.findViewById(R.id.Contact_contactinfoitem_pop_iv_details);
                // Visibility is read before it is changed: a closed popup is opened and announced
                // to the handler, and an open one is closed.
                if (visibility == View.GONE) {
                    pop.setVisibility(View.VISIBLE);
                    final Message mes = new Message();
                    mes.what = ContactMessage.CONTACTS_CONTACTRESETSELECTION;
                    mes.obj = po;
                    // A new thread waits about 50 ms and then sends the message, so the handler
                    // gets it after the popup has been made visible instead of from inside the
                    // click callback.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            Logger.d(TAG, "mes:" + mes);
                            mHandler.sendMessage(mes);
                        }
                    }.start();

                } else {
                    pop.setVisibility(View.GONE);
                }

                // Each button first closes the popup. SMS also requires isCanUseSim to pass, and
                // every action is skipped when isStringNull reports the cleaned number as empty.
                btn_Sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMissPopView();
                        if (StringOperateUtils.isCanUseSim(mContext)) {
                            if (!StringOperateUtils.isStringNull(phone, mContext)) {
                                PhoneUtils.sendSms(mContext, phone);
                            }
                        }
                    }
                });

                // 拨打G3电话按钮被点击
                btn_g3call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMissPopView();
                        String phoneNum = phone;
                        if (!StringOperateUtils.isStringNull(phone, mContext)) {
                            ContextUtil.startCall(mContext, phoneNum);
                        }
                    }

                });

                // Details re-reads the contact's number and name at tap time, strips highlighting
                // and opens the detail dialog with a PersonalDetailsAdapter for that number.
                btn_details.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        disMissPopView();
                        String num = StringOperateUtils.cancelSomethineLike86(StringOperateUtils
                                .cancelHighBright(contact.getContact_Phone()));
                        String name = StringOperateUtils.cancelHighBright(contact.getContactName());
                        PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(mContext, num);
                        CallLogUtils.showPersonalDetailDialog(mContext, "" + contact.getContactId(),
                                contact.getPhotoId(), name, num, mAdapter);
                    }

                });
            }

        });
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_photo;

        TextView tv_name;

        TextView tv_phoneNum;

        LinearLayout pop;
    }

    public String getLookStr() {
        return lookStr;
    }

}
