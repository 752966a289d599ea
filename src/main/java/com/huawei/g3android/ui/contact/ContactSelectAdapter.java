/*
 * Backs a multi-select contact list in which each row shows a photo, a name, a number and a check
 * box, and an int array parallel to the contact list records which rows are chosen (1) or not (0).
 * updateContacts replaces the list and resets every choice, and setSelectAllOrSelectNone fills the
 * array in bulk. The check box and row listeners built in getView keep the array and the boxes in
 * step, and rows with a blank number can never stay checked. After each check change, ifChooseNone
 * asks the hosting ContactsSelectActivity for its select mode and may post a message to the
 * handler; getChoiceContacts turns the marked rows into SimpleContactInfo results.
 */
package com.huawei.g3android.ui.contact;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.ContactMessage;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.SimpleContactInfo;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.StringOperateUtils;

import java.util.ArrayList;
import java.util.Locale;

public class ContactSelectAdapter extends BaseAdapter {

    private static final String TAG = "ContactSelectAdapter";

    /**
     * Receives CONTACTS_SET_CHOOSE_TYPE from check changes; it must be set through setHandler
     * before any box changes state, because it is used without a null check.
     */
    private Handler mHandler;

    private LayoutInflater inflater;

    private ArrayList<ContactInfo> contacts;

    /**
     * Upper-cased, trimmed search text; empty means no search, and this choice decides between
     * HTML and plain rendering in getView.
     */
    private String lookStr = "";

    private Context mContext;

    /**
     * One slot per contact in list order; its length must equal contacts.size() because several
     * loops index both with one counter.
     */
    private int[] choiceIndex;

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public ContactSelectAdapter(Context mContext, ArrayList<ContactInfo> contacts) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        if (contacts != null) {
            this.contacts = contacts;
        } else {
            if (contacts == null) {
                this.contacts = new ArrayList<ContactInfo>();
            }
        }
        // A new int array starts all zero, so nothing is selected at first.
        choiceIndex = new int[this.contacts.size()];
    }

    public void updateContacts(ArrayList<ContactInfo> contacts, String lookStr) {
        if (lookStr != null) {
            // A null lookStr leaves the previous search text unchanged.
            this.lookStr = lookStr.toUpperCase(Locale.CHINA).trim();
        }
        if (contacts == null) {
            this.contacts = new ArrayList<ContactInfo>();
        } else {
            this.contacts = contacts;
        }
        // Allocating a new array drops every earlier selection, even for contacts that are still
        // in the new list.
        choiceIndex = new int[this.contacts.size()];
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

    /**
     * Select all marks only rows that have a non-blank number: numbers {"123", " ", null} give {1,
     * 0, 0}. Select none clears every slot.
     */
    public void setSelectAllOrSelectNone(boolean choice) {

        if (contacts != null) {
            if (choice) {
                for (int i = 0; i < contacts.size(); i++) {
                    ContactInfo con = contacts.get(i);
                    String contactPhoneNum = con.getContact_Phone();
                    if (contactPhoneNum == null || contactPhoneNum.trim().equals("")) {

                        choiceIndex[i] = 0;
                    } else {
                        choiceIndex[i] = 1;
                    }
                }
            } else {
                for (int i = 0; i < contacts.size(); i++) {
                    choiceIndex[i] = 0;
                }
            }
            ContactSelectAdapter.this.notifyDataSetChanged();
        }

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        final int currentPosition = position;
        final ContactInfo contact = contacts.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.contactselect_info_item, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.Contact_contactinfoitem_iv_photo);
            holder.tv_name = (TextView) convertView.findViewById(R.id.Contact_contactinfoitem_tv_name);
            holder.tv_phoneNum = (TextView) convertView.findViewById(R.id.Contact_contactinfoitem_tv_phoneNum);
            holder.cb = (CheckBox) convertView.findViewById(R.id.contact_sendsms_cb_multchoice);
            holder.ll = (LinearLayout) convertView.findViewById(R.id.contactSelect_info_item_ll);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view may come from a row without a number whose box was made unclickable,
            // so the box is re-enabled before this row's state is applied.
            holder.cb.setClickable(true);
        }

        final String photoId = contact.getPhotoId();
        final String contactName = contact.getContactName();
        final String contactPhoneNum = contact.getContactPhone();
        final String contactId = contact.getContactId();
        final String phone = contactPhoneNum;
        final CheckBox cbFinal = holder.cb;
        // The listener is replaced on every bind, before the state below is set, so any callback
        // updates this row's slot and not the slot of the row the view showed earlier.
        holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records the new state, then forces the box back off for a row without a number
                // so that it can never remain checked.
                if (currentPosition >= 0 && currentPosition < choiceIndex.length) {
                    if (isChecked) {
                        choiceIndex[currentPosition] = 1;
                    } else {
                        choiceIndex[currentPosition] = 0;
                    }
                }

                if (phone == null || phone.trim().equals("")) {
                    cbFinal.setChecked(false);
                    cbFinal.setClickable(false);
                } else {
                    if (choiceIndex[currentPosition] == 0) {
                        cbFinal.setChecked(false);
                    } else {
                        cbFinal.setChecked(true);
                    }
                }
                // The message is posted only when the array is non-empty and ifChooseNone reports
                // true for the activity's current mode.
                if (ifChooseNone() && choiceIndex != null && choiceIndex.length != 0) {
                    mHandler.sendEmptyMessage(ContactMessage.CONTACTS_SET_CHOOSE_TYPE);
                }
            }

        });

        // A direct tap on the box copies its state into the array under the same blank-number rule
        // as the change listener.
        holder.cb.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox)v.findViewById(R.id.contact_sendsms_cb_multchoice);
                if (cb.isChecked()) {
                    choiceIndex[currentPosition] = 1;
                } else {
                    choiceIndex[currentPosition] = 0;
                }
                if (phone == null || phone.trim().equals("")) {
                    cb.setChecked(false);
                    cb.setClickable(false);
                } else {
                    if (choiceIndex[currentPosition] == 0) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }
            }

        });

        // Restores the box from the array, so a row scrolled back into view shows its stored
        // choice.
        if (phone == null || phone.trim().equals("")) {
            holder.cb.setChecked(false);
            holder.cb.setClickable(false);
        } else {
            if (choiceIndex[position] == 0) {
                holder.cb.setChecked(false);
            } else {
                holder.cb.setChecked(true);
            }
        }

        // Tapping anywhere in the row flips the box, and that in turn fires the change listener
        // above.
        holder.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cbFinal.setChecked(!cbFinal.isChecked());
            }
        });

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
            // Only the first '-' and the first '+' are removed: "+86-123-45" becomes "86123-45".
            if (number.contains("-")) {
                number = number.replaceFirst("-", "");
            }
            if (number.contains("+")) {
                number = number.replaceFirst("\\+", "");
            }
        }
        // With search text present, the name and number are rendered as HTML, so any markup in
        // them is shown as formatting.
        if (lookStr != null && lookStr != "") {
            holder.tv_name.setText(Html.fromHtml(name));
            holder.tv_phoneNum.setText(Html.fromHtml(number));
        }
        // With no search string, the stored name and the stored number are written back into the
        // ContactInfo without highlight; the shown number's '-'/'+' cleaning stays on screen.
        if ("".equals(lookStr)) {
            name = StringOperateUtils.cancelHighBright(name);
            contact.setContactName(StringOperateUtils.cancelHighBright(contactName));
            number = StringOperateUtils.cancelHighBright(number);
            contact.setContactPhone(StringOperateUtils.cancelHighBright(contactPhoneNum));
            holder.tv_name.setText(name);
            holder.tv_phoneNum.setText(number);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView iv_photo;

        TextView tv_name;

        TextView tv_phoneNum;

        CheckBox cb;

        LinearLayout ll;
    }

    /**
     * Walks the array in list order, strips highlighting from the name and number, passes the
     * number through cancelSomethineLike86, and skips any entry whose result is null; right after
     * updateContacts this returns an empty list.
     */
    public ArrayList<SimpleContactInfo> getChoiceContacts() {
        ArrayList<SimpleContactInfo> choiceContacts = new ArrayList<SimpleContactInfo>();
        if (contacts != null) {

            for (int i = 0; i < contacts.size(); i++) {
                if (choiceIndex[i] == 1) {

                    SimpleContactInfo sci = new SimpleContactInfo();
                    sci.name = StringOperateUtils.cancelHighBright(contacts.get(i).getContactName());
                    String ss = contacts.get(i).getContact_Phone();
                    String cancelHright = StringOperateUtils.cancelHighBright(ss);
                    sci.phone = StringOperateUtils.cancelSomethineLike86(cancelHright);
                    if (sci.phone != null) {
                        choiceContacts.add(sci);
                    }
                }
            }

        }

        return choiceContacts;

    }

    /**
     * mContext must be a ContactsSelectActivity or the cast fails. In mode 0 the result is true
     * when there are no rows or some row with a number is unchosen; in mode 1 it is true when
     * there are no rows or every row with a number is chosen; any other mode gives false. For two
     * numbered rows chosen as {1, 0}, mode 0 gives true and mode 1 gives false.
     */
    private boolean ifChooseNone() {
        boolean selectNone = false;

        if (mContext != null) {
            int chooseType = ((ContactsSelectActivity)mContext).getBtnSelect2ChooseAllOrChooseNone();
            if (chooseType == 0) {
                boolean b = false;
                if (choiceIndex == null || choiceIndex.length == 0) {
                    selectNone = true;
                } else {

                    for (int i = 0; i < choiceIndex.length; i++) {
                        String phone = contacts.get(i).getContactPhone();
                        Boolean isNullPhone = phone == null || phone.trim().equals("") ? true : false;
                        if (!isNullPhone) {
                            if (choiceIndex[i] == 0) {
                                b = true;
                                break;
                            }
                        }
                    }
                    if (b) {
                        selectNone = true;
                    }
                }

            } else if (chooseType == 1) {
                if (choiceIndex == null || choiceIndex.length == 0) {
                    return true;
                } else {

                    for (int i = 0, size = choiceIndex.length; i < size; i++) {
                        String phone = contacts.get(i).getContactPhone();
                        Boolean isNullPhone = phone == null || phone.trim().equals("") ? true : false;
                        if (!isNullPhone) {

                            if (choiceIndex[i] == 0) {

                                return false;
                            }
                        }
                    }
                    return true;
                }

            }
        }

        return selectNone;
    }

    /**
     * Returns the field's own list, so callers also see the name and number edits that getView
     * makes when there is no search text.
     */
    public ArrayList<ContactInfo> getContacts() {
        return contacts;
    }

    public String getLookStr() {
        return lookStr;
    }
}
