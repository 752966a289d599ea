/*
 * Feeds a list view with one row per call record of a single contact, showing an icon for the call
 * direction, the time stamp and the duration. The record list is fixed at construction, either
 * from a given PersonalCallLog or by looking the number up through the VoIP logic. getView then
 * reads rows from that list by position and reuses recycled row views.
 */
package com.huawei.g3android.ui.contact;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.logic.voip.IG3VoipLogic;

import java.util.List;

public class PersonalDetailsAdapter extends BaseAdapter {

    private Context mContext;
    
    /**
     * Rows in display order. getCount, getItem and getView all index into this list, so its size
     * sets the row count.
     */
    private List<SingleCallLog> mLogsList;
    
    /**
     * Constructor method
     * @param context
     * @param pCalllog
     */
    public PersonalDetailsAdapter(Context context, PersonalCallLog pCalllog) {
        mContext = context;
        mLogsList = pCalllog.getAllLogs();
    }
    
    /**
     * Constructor method
     * @param context
     * @param number
     */
    public PersonalDetailsAdapter(Context context, String number) {
        mContext = context;
        // Spaces are stripped before the lookup, so a number written as "12 34" is looked up as
        // "1234".
        if (number != null && number.contains(" ")) number = number.replaceAll(" ", "");
        IG3VoipLogic VoipLogic = (IG3VoipLogic) LogicBuilder.getInstance(context.getApplicationContext()).getLogicByInterfaceClass(IG3VoipLogic.class);
        PersonalCallLog pCallLog = VoipLogic.getPersonalCallLogByNumber(number);
        // When no stored log exists, a fresh PersonalCallLog for the number is used, so getAllLogs
        // still has an object to be called on.
        if (pCallLog == null) pCallLog = new PersonalCallLog(number);
        mLogsList = pCallLog.getAllLogs();
    }
    
    @Override
    public int getCount() {
        return mLogsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLogsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LinearLayout.inflate(mContext, R.layout.call_log_personal_details_item, null);
        }
        ImageView callType = (ImageView) convertView.findViewById(R.id.personal_details_item_calllog_type);
        TextView timeStamp = (TextView) convertView.findViewById(R.id.personal_details_item_callstamp);
        TextView duration = (TextView) convertView.findViewById(R.id.personal_details_item_duration);
        
        // Colours are reset on every bind because a recycled row may have been turned red by an
        // earlier missed call.
        timeStamp.setTextColor(Color.BLACK);
        duration.setTextColor(Color.BLACK);
        
        SingleCallLog sCallLog = mLogsList.get(position);      
        int callLogType = sCallLog.getCallLogType();
        // Types 1, 2 and 3 each pick an icon. Any other type leaves the icon the recycled view
        // last showed, and only type 3 turns the text red.
        if (callLogType == 1) {// incoming
            callType.setImageResource(R.drawable.g3networkincoming);
        } else if (callLogType == 2) {// outgoing
            callType.setImageResource(R.drawable.g3networkoutgoing);
        } else if (callLogType == 3) {// missed
            callType.setImageResource(R.drawable.g3networknotcall);
            duration.setTextColor(Color.RED);
            timeStamp.setTextColor(Color.RED);
        }
        timeStamp.setText(sCallLog.getCallStampString());
        duration.setText(sCallLog.getCallDuration());
        return convertView;
    }
    
}
