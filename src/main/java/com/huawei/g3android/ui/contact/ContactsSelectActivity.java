/*
 * Shows the phone's contacts as a checkable list, narrows it by contact group and by typed search
 * text, and sends one SMS intent addressed to every checked phone. Loading is asynchronous:
 * onResume asks the contacts logic to load, and the GETCONTACTS message later reads contacts and
 * groups from MyApplication, binds the list adapter once and refreshes the group dropdown. Each
 * accepted edit of the search box goes through lauchSearch to a SearchContactsData task, which
 * filters off the UI thread and hands its matches to the adapter only while needToNotifi is true.
 * mContacts, groupsInfo and group_position together decide which list counts as current, through
 * getCurrentShowContactsData. The select-all button's label doubles as the select state.
 */
package com.huawei.g3android.ui.contact;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.ContactMessage;
import com.huawei.g3android.logic.contact.IContactsLogic;
import com.huawei.g3android.logic.model.ContactGroupInfo;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.SimpleContactInfo;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.DropDownPopWithTriangle;
import com.huawei.g3android.util.ServerConfigUtils;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 
 * @description 选择联系人
 */
public class ContactsSelectActivity extends BasicActivity implements View.OnClickListener
{
    /** 全部联系人 */
    private ArrayList<ContactInfo> mContacts;
    
    /**
     * Groups read from MyApplication. While null, the current list is all contacts. chanGroupsData
     * replaces null with an empty list.
     */
    private ArrayList<ContactGroupInfo> groupsInfo;
    
    /** ListView组件 */
    private ListView lv_contact;
    
    /**
     * Search box; its TextWatcher drives all filtering and resets.
     */
    private EditText et_search;
    
    /**
     * Delete icon beside the search box: a click removes the last character and a long press
     * clears the text.
     */
    private ImageView selectText_del;
    
    /** 选中全部按钮 */
    private Button btn_selectAll;
    
    /** 确定选择按钮 */
    private Button btn_contact_multchoice_btn_choice;
    
    /** 取消选择按钮 */
    private Button btn_contact_multchoice_btn_cancel;
    
    /**
     * Set in initLogics; loads contacts, runs searches and carries the stop-search flag used by
     * lauchSearch.
     */
    private IContactsLogic mContactsLogic;
    
    private Resources res;
    
    private ProgressDialog pdialog;
    
    /** 该类用来展示所有联系人和加载进度 */
    private ViewFlipper contactSelect_vf_contacts;
    
    /**
     * Loading animation, hidden and stopped by stopImageViewAnimation once contacts arrive.
     */
    private ImageView contact_iv_loadAnimation;
    
    /** 组列表对象 */
    private DropDownPopWithTriangle mDropDownPopWithTriangle;
    
    /** 主页面布局 */
    private LinearLayout contact_main;
    
    /**
     * Dropdown adapter; it reads and writes the activity's groupsInfo field directly.
     */
    private GroupsAdapter groupAdapter;
    
    /** 联系人适配器 */
    private ContactSelectAdapter mContactAdapter;
    
    /**
     * Latest search task. lauchSearch either replaces it or cancels it first, because one
     * AsyncTask instance can be executed only once.
     */
    private SearchContactsData mSearchContactsData;
    
    private static final String TAG = "ContactsSelectActivity";
    
    /**
     * Index into groupsInfo of the chosen group; -1 means all contacts, and any out-of-range value
     * also falls back to all contacts.
     */
    private int group_position = -1;
    
    private long searchTime;
    
    /**
     * Starts at construction time, so the first search's interval is the time since the activity
     * was created.
     */
    private long lastSearchTime = System.currentTimeMillis();
    
    /**
     * Gate for search results: cleared when an edit starts at offset 0 so a late result cannot
     * overwrite the reset list, and set again when a valid search starts.
     */
    boolean needToNotifi = true;
    
    /**
     * Only set true on the first GETCONTACTS message.
     */
    boolean isRegisted;
    
    /**
     * Ensures the list adapter is created and bound on the first GETCONTACTS only; later loads
     * just update it.
     */
    boolean isInited;
    
    private boolean isQuerying;
    
    /** 发送短信用 */
    private String sendSMS = "smsto:";
    
    /**
     * init runs before res is assigned; res is first read only in listener callbacks and message
     * handling, which come after onCreate returns.
     */
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.contactselect);
        
        init();
        
        res = this.getResources();
    }
    
    /** {@inheritDoc} */
    @Override
    protected boolean isNeedOutMenu()
    {
        return false;
    }
    
    /**
     * Must run after setContentView, since every view is found by id. It sizes the group popup to
     * the full screen width, titles it with the all-contacts string, puts groupAdapter on the
     * popup's list, and wires the buttons. initComponent runs between the select-all and confirm
     * buttons.
     */
    public void init()
    {
        contact_iv_loadAnimation = (ImageView)this.findViewById(R.id.contact_iv_loadAnimation);
        contactSelect_vf_contacts = (ViewFlipper)this.findViewById(R.id.contactSelect_vf_contacts);
        contact_main = (LinearLayout)this.findViewById(R.id.contactselect_main);
        contact_main.setOnClickListener(this);
        
        LinearLayout contact_select_top = (LinearLayout)this.findViewById(R.id.contact_select_top);
        mDropDownPopWithTriangle = (DropDownPopWithTriangle)this.findViewById(R.id.contact_select_DropDownPopWithTriangle);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        mDropDownPopWithTriangle.initPopAndTextViewTitleAndTriangle(R.layout.pop_dropdown, width, contact_select_top, this.getString(R.string.contacts_title_allcontacts), 1);
                
        // 下面下拉菜单
        ListView lv = (ListView)mDropDownPopWithTriangle.getView().findViewById(R.id.pop_lv);
        
        if (groupAdapter == null)
        {
            groupAdapter = new GroupsAdapter(this, 0);
        }
        lv.setAdapter(groupAdapter);
        
        // Removes dividers from the dropdown list.
        lv.setDivider(null);
        lv.setDividerHeight(0);
        
        btn_selectAll = (Button)this.findViewById(R.id.contactselect_btn_selectAll);
        
        btn_selectAll.setOnClickListener(this);
        
        initComponent();
        
        btn_contact_multchoice_btn_choice = (Button)this.findViewById(R.id.contactselect_multchoice_btn_choice);
        btn_contact_multchoice_btn_choice.setOnClickListener(this);
        
        btn_contact_multchoice_btn_cancel = (Button)this.findViewById(R.id.contactselect_multchoice_btn_cancel);
        btn_contact_multchoice_btn_cancel.setOnClickListener(this);
    }
    
    /**
     * Returns the chosen group's list when group_position is inside groupsInfo, else all contacts.
     * Example: 3 groups and group_position 2 gives group 2's list; -1 or 3 gives mContacts. The
     * local variable shadows the field. The result can be null when the chosen group's list or
     * mContacts is null.
     */
    private ArrayList<ContactInfo> getCurrentShowContactsData()
    {
        ArrayList<ContactInfo> mContacts;
        if (groupsInfo == null)//在没有组的情况下显示mContacts
        {
            mContacts = this.mContacts;
        }
        else
        {
            int size = groupsInfo.size();
            if (group_position >= 0 && group_position < size)
            {
                mContacts = groupsInfo.get(group_position).getList();
            }
            else
            {
                mContacts = this.mContacts;
            }
        }
        return mContacts;
    }
    
    /**
     * 停止动画效果
     * 
     * @param iv_load 动画效果的父视图
     */
    private void stopImageViewAnimation(ImageView iv_load)
    {
        // Shows child index 2 of the flipper before the animation view is hidden.
        contactSelect_vf_contacts.setDisplayedChild(2);
        if (iv_load != null)
        {
            // Assumes the image's drawable is an AnimationDrawable; the stop is skipped when there
            // is none.
            AnimationDrawable animation = (AnimationDrawable)iv_load.getDrawable();
            iv_load.setVisibility(View.GONE);
            if (animation != null)
            {
                animation.stop();
            }
        }
    }
    
    /**
     * Reloads when nothing is bound or loaded yet. The search text is cleared first so the
     * incoming list is not shown through stale filter text. The result arrives later as a
     * GETCONTACTS message.
     */
    protected void onResume()
    {
        super.onResume();
        if (mContactAdapter == null || mContacts == null || mContacts.size() == 0)
        {
            // 清除搜索以后再载入集合,
            if (et_search != null)
            {
                et_search.setText(null);
            }
            mContactsLogic.getContacts();
        }
    }
    
    /**
     * @param mContacts 要设置的全部联系人
     */
    public void setmContacts(ArrayList<ContactInfo> mContacts)
    {
        this.mContacts = mContacts;
    }
    
    /**
     * Wires the search box, the delete icon and row taps on the contact list.
     */
    private void initComponent()
    {
        et_search = (EditText)this.findViewById(R.id.contactselect_et_search);
        selectText_del = (ImageView)this.findViewById(R.id.serarchtext_delteId);
        et_search.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // An edit starting at offset 0 (first character typed, or text replaced or
                // cleared) shows the unfiltered list again and blocks pending search results. With
                // a group chosen, nothing is reset here; afterTextChanged restores that group's
                // list when the text is empty.
                if (start == 0)
                {
                    needToNotifi = false;
                    if (mContactAdapter != null && mContacts != null)
                    {
                        if (groupsInfo == null)
                        {
                            mContactAdapter.updateContacts(mContacts, "");
                        }
                        else
                        {
                            // With groups loaded but none chosen, getCurrentShowContactsData
                            // yields all contacts.
                            if (group_position == -1)//search all
                            {
                                mContactAdapter.updateContacts(getCurrentShowContactsData(), "");
                            }
                            
                        }
                    }
                }
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // Any typing closes the group dropdown.
                dismissPop_groupInfo();
                
                String str = s.toString().trim();
                if (" ".equals(str))
                {
                    str = str.trim();
                }
                
                // Typing has no effect until the current list has rows and the adapter exists.
                if (mContacts != null && getCurrentShowContactsData().size() > 0
                    && mContactAdapter != null)
                {
                    // Empty query: show the whole current list and scroll to the top.
                    if ("".equals(str))
                    {
                        mContactAdapter.updateContacts(getCurrentShowContactsData(), "");
                        // 滚动到顶部
                        lv_contact.setSelectionFromTop(0, 2);
                    }
                    else if (str != null
                        && str.matches("[0-9a-zA-Z\u2E80-\u9FFF'~!@#$&%*+=|':;',./]{1,}"))
                    {
                        // Searches run only for one or more characters from ASCII letters and
                        // digits, the U+2E80 to U+9FFF range or the listed punctuation. "zh"
                        // passes; "a b" with an inner space fails and leaves the list as it is.
                        // The label is reset because the list is about to change.
                        btn_selectAll.setText(res.getString(R.string.choose_all));
                        
                        needToNotifi = true;
                        
                        searchTime = System.currentTimeMillis();
                        
                        // Time since the previous accepted search; lauchSearch treats more than
                        // 1000 ms as a new search and anything less as fast typing.
                        long interval = searchTime - lastSearchTime;
                        
                        lastSearchTime = searchTime;
                        
                        // Lowercased with the Chinese locale; doInBackground lowercases again with
                        // the same locale.
                        str = str.toLowerCase(Locale.CHINA);
                        lauchSearch(interval, str);
                    }
                }
            }
        });
        
        selectText_del.setOnClickListener(new android.view.View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                // Removes one character: "ab" becomes "a" with the cursor at the end, and a single
                // character clears the box, which takes the watcher's empty-text path. An empty
                // box is left alone.
                if (selectText_del != null)
                {
                    String searchStr = et_search.getText().toString();
                    if (searchStr.length() == 1)
                    {
                        et_search.setText(null);
                    }
                    else if (searchStr.length() > 1)
                    {
                        searchStr = searchStr.substring(0, searchStr.length() - 1);
                        et_search.setText(searchStr);
                        // setText moves the cursor to the start, so it is put back at the end.
                        Selection.setSelection(et_search.getText(), searchStr.length());
                    }
                }
            }
        });
        selectText_del.setOnLongClickListener(new View.OnLongClickListener()
        {
            
            @Override
            public boolean onLongClick(View v)
            {
                if (et_search != null)
                {
                    et_search.setText(null);
                }
                // Returns false, so the long press is reported as not consumed.
                return false;
            }
        });
        
        lv_contact = (ListView)this.findViewById(R.id.contactselect_lv_list);
        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a row toggles its checkbox only when the contact's phone, after
                // StringOperateUtils' two cleanup calls, is not blank; rows with no phone cannot
                // be checked this way.
                dismissPop_groupInfo();
                
                CheckBox cb = (CheckBox)view.findViewById(R.id.contact_sendsms_cb_multchoice);
                // The item comes from the adapter, so the position matches the filtered rows on
                // screen.
                ContactInfo con = (ContactInfo)mContactAdapter.getItem(position);
                String phone = StringOperateUtils.cancelSomethineLike86(StringOperateUtils.cancelHighBright(con.getContact_Phone()));
                boolean isNullPhone = (phone == null || phone.trim().equals("")) ? true : false;
                if (!isNullPhone)
                {
                    cb.setChecked(!cb.isChecked() ? true : false);
                }
            }
        });
    }
    
    public void dismissPop_groupInfo()
    {
        mDropDownPopWithTriangle.disMissPopWindown();
    }
    
    /**
     * Builds the list adapter on first use, otherwise refreshes it with all contacts. It also
     * gives the adapter this activity's handler and binds it to the list view.
     */
    private void initAdapterAndBindAdapter()
    {
        if (mContactAdapter == null)
        {
            mContactAdapter = new ContactSelectAdapter(this, mContacts);
        }
        else
        {
            mContactAdapter.updateContacts(mContacts, "");
        }
        // groupAdapter is normally already made in init; this covers it being null.
        if (groupAdapter == null)
        {
            groupAdapter = new GroupsAdapter(this, 0);
        }
        mContactAdapter.setHandler(this.getHandler());
        lv_contact.setAdapter(mContactAdapter);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // Closes a showing progress dialog when the activity leaves the foreground.
        if (pdialog != null && pdialog.isShowing())
        {
            pdialog.dismiss();
        }
    }
    
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // The label is the state: when it reads "choose all", every row is selected and the
            // label becomes "choose none"; otherwise every row is cleared. Nothing happens on an
            // empty list.
            case R.id.contactselect_btn_selectAll:
                if (mContactAdapter != null && mContactAdapter.getCount() != 0)
                {
                    if (btn_selectAll.getText().toString().equals(res.getString(R.string.choose_all)))
                    {
                        btn_selectAll.setText(res.getString(R.string.choose_none));
                        mContactAdapter.setSelectAllOrSelectNone(true);
                    }
                    else
                    {
                        btn_selectAll.setText(res.getString(R.string.choose_all));
                        mContactAdapter.setSelectAllOrSelectNone(false);
                    }
                }
                break;
            // Sending needs a SIM that is not absent and at least one chosen contact. After that
            // the activity closes whether or not a messaging app started.
            case R.id.contactselect_multchoice_btn_choice:
                if (mContactAdapter != null)
                {
                    /** 判断是否支持插入sim卡 */
                    if (!isCanUseSim())
                    {
                        Toast.makeText(this,
                            new StringBuilder(res.getString(R.string.dear)).append(res.getString(R.string.status_no_sim)).toString(),
                            Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ArrayList<SimpleContactInfo> choiceContacts = mContactAdapter.getChoiceContacts();
                    if (choiceContacts.size() == 0)
                    {
                        Toast.makeText(this, res.getString(R.string.choosed_no_contact), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(this, getResources().getString(R.string.send_sms_toast_content), Toast.LENGTH_SHORT).show();
                    sendSMS(choiceContacts);
                    this.finish();
                }
                break;
            case R.id.contactselect_multchoice_btn_cancel:
                this.finish();
                break;
        }
    }
    
    /**
     * 批量发送短信
     */
    private void sendSMS(ArrayList<SimpleContactInfo> choiceContacts)
    {
        // Nothing is sent for a null or empty selection.
        if (choiceContacts == null || choiceContacts.size() <= 0)
        {
            return;
        }
        // Builds "smsto:" plus each phone followed by ";", then drops the last ";". Example:
        // phones 123 and 456 give "smsto:123;456;", then "smsto:123;456".
        StringBuilder sb = new StringBuilder(sendSMS);
        for (int i = 0; i < choiceContacts.size(); i++)
        {
            sb.append(choiceContacts.get(i).phone).append(";");
        }
        int index = sb.lastIndexOf(";");
        Uri uri = Uri.parse(sb.deleteCharAt(index).toString());
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        String SMScontent = getResources().getString(R.string.setting_friend_context);
        // The body is the resource text passed through ServerConfigUtils.getSMSTemplate.
        SMScontent = ServerConfigUtils.getSMSTemplate(SMScontent);
        it.putExtra("sms_body", SMScontent);
        try
        {
			// Throws when no app handles ACTION_SENDTO; that case shows a toast and logs instead.
			startActivity(it);
		}
        catch (Exception e) 
        {
        	Toast.makeText(this,getString(R.string.contacts_toast_no_message),Toast.LENGTH_LONG).show();
			Logger.e(TAG, "手机没有安装发送短信软件", e);
		}
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Result code 8 from a started activity closes this screen too.
        if (resultCode == 8)
        {
            finish();
        }
    }
    
    protected void onDestroy()
    {
        // Drops references; search tasks still running see a null adapter in onPostExecute and
        // skip updating.
        mContactAdapter = null;
        groupAdapter = null;
        mContacts = null;
        super.onDestroy();
    }
    
    /**
     * A slow search (more than 1000 ms since the last one) with no earlier task, or any search
     * with no earlier task, runs at once on the full current list. A fast search cancels the
     * earlier task and sets the logic's stop flag. A slow search with an earlier task falls
     * through without cancelling it, and the scope is chosen below.
     */
    private void lauchSearch(long interval, String str)
    {
        Logger.i(TAG, "    lauchSearch ");
        if (interval > 1000)
        {
            if (mSearchContactsData == null)
            {
                mSearchContactsData = new SearchContactsData(this, str, getCurrentShowContactsData());
                mSearchContactsData.execute("");
                return;
            }
        }
        else
        {
            if (mSearchContactsData == null)
            {
                mSearchContactsData = new SearchContactsData(this, str, getCurrentShowContactsData());
                mSearchContactsData.execute("");
                return;
            }
            else
            {
                mSearchContactsData.cancel(true);
                mContactsLogic.setNeedStopSearch(true);
                try
                {
                    // Blocks the calling thread for 150 ms before the stop flag is checked.
                    Thread.sleep(150);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                // Clears a stop flag still set, so the next search is not stopped at once.
                if (mContactsLogic.isNeedStopSearch())
                {
                    mContactsLogic.setNeedStopSearch(false);
                }
            }
        }
        // A task cancelled just above searches the full current list, since its partial result
        // cannot be reused.
        if (mSearchContactsData.isCancelled())
        {
            mSearchContactsData = new SearchContactsData(this, str, getCurrentShowContactsData());
        }
        else
        {
            // The adapter's last search string decides whether the shown rows can serve as the
            // search scope; a null or blank one means a full search.
            String lastStr = mContactAdapter.getLookStr();
            if (lastStr == null || lastStr.trim().equals(""))
            {
                mSearchContactsData = new SearchContactsData(this, str, getCurrentShowContactsData());
            }
            else if (lastStr.length() >= str.length() || !str.startsWith(lastStr.toLowerCase(Locale.CHINA)))
            {
                // A query that is not longer than the last one, or does not extend it, searches
                // the full current list again. Example: going from "zha" back to "zh" needs rows
                // that "zha" filtered out.
                mSearchContactsData = new SearchContactsData(this, str, getCurrentShowContactsData());
            }
            else
            {
                // A query that extends the last shown one searches only the rows the adapter
                // already shows, for example from "zh" (2 chars) to "zha" (3). The new query
                // must start with the last one.
                mSearchContactsData = new SearchContactsData(this, str, mContactAdapter.getContacts());
            }
        }
        
        // Each path to this line holds a task built and not yet executed.
        mSearchContactsData.execute("");
    }
    
    /**
     * One-shot search: the list given to the constructor is its scope, and doInBackground replaces
     * it with the matches.
     */
    private class SearchContactsData extends AsyncTask<String, Integer, String>
    {
        ArrayList<ContactInfo> matchedContacts = new ArrayList<ContactInfo>();
        
        String str;
        
        public SearchContactsData(Context context, String str, ArrayList<ContactInfo> mContacts)
        {
            this.matchedContacts = mContacts;
            this.str = str;
        }
        
        @Override
        protected String doInBackground(String... params)
        {
            Logger.i(TAG, "    SearchContactsData  doInBackground search String = " + str);
            // Runs off the UI thread and reads mContactsLogic, so initLogics must already have
            // run.
            matchedContacts = mContactsLogic.getContactsByString(str.toLowerCase(Locale.CHINA), matchedContacts);
            return null;
        }
        
        @Override
        protected void onPostExecute(String result)
        {
            // Results are dropped when an offset-0 edit happened since the search started or the
            // adapter is gone. A cancelled task does not reach this method.
            if (needToNotifi && mContactAdapter != null)
            {
                mContactAdapter.updateContacts(matchedContacts, str.trim());
                if (matchedContacts == null || matchedContacts.size() == 0)
                {
                    // No matches leaves nothing to select, so the label goes back to "choose all".
                    btn_selectAll.setText(res.getString(R.string.choose_all));
                }
                
                lv_contact.setSelectionFromTop(0, 2);
            }
        }
    }
    
    /**
     * 0 sets the "choose all" label, 1 sets "choose none", and other values are ignored.
     */
    public void setBtnSelect2ChooseAllOrChooseNone(int chooseType)
    {
        switch (chooseType)
        {
            case 0:
                btn_selectAll.setText(res.getString(R.string.choose_all));
                break;
            case 1:
                btn_selectAll.setText(res.getString(R.string.choose_none));
                break;
        }
    }
    
    /**
     * 1 when the label reads "choose all", 0 otherwise, and -1 before the button is found.
     */
    public int getBtnSelect2ChooseAllOrChooseNone()
    {
        if (btn_selectAll != null)
        {
            if (btn_selectAll.getText().toString().equals(res.getString(R.string.choose_all)))
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
        else
        {
            return -1;
        }
    }
    
    @Override
    protected void handleStateMessage(Message msg)
    {
        super.handleStateMessage(msg);
        switch (msg.what)
        {
        
            // Contacts and groups come from MyApplication, where the contacts logic has stored
            // them.
            case ContactMessage.GETCONTACTS:
                MyApplication app = (MyApplication)this.getApplicationContext();
                ArrayList<ContactInfo> mContacts = app.getmContacts();
                this.setmContacts(mContacts);
                groupsInfo = app.getmGroups();
                // The progress dialog is closed only if it is showing and isQuerying is false.
                if (isQuerying == false && pdialog != null && pdialog.isShowing())
                {
                    pdialog.dismiss();
                }
                
                if (isInited == false)
                {
                    initAdapterAndBindAdapter();
                    isInited = true;
                }
                
                if (isRegisted == false)
                {
                    isRegisted = true;
                }
                if (mContacts != null && mContactAdapter != null)
                {
                    // A null search string is passed, so the adapter shows the whole list without
                    // a search term.
                    mContactAdapter.updateContacts(mContacts, null);
                    
                    TextView tv = (TextView)this.findViewById(R.id.contactselect_lv_tv_empty);
                    if (mContacts.size() > 0)
                    {
                        tv.setVisibility(View.GONE);
                    }
                    else
                    {
                        tv.setVisibility(View.VISIBLE);
                    }
                    stopImageViewAnimation(contact_iv_loadAnimation);
                    // chanGroupsData reads the groups again from MyApplication instead of its
                    // argument, leaving groupsInfo non-null.
                    groupAdapter.chanGroupsData(groupsInfo);
                }
                else
                {
                    // No contacts or no adapter: after the animation stops, flipper child 0 and
                    // the empty-list text are shown.
                    stopImageViewAnimation(contact_iv_loadAnimation);
                    
                    contactSelect_vf_contacts.setDisplayedChild(0);
                    TextView tv = (TextView)this.findViewById(R.id.contactselect_lv_tv_empty);
                    tv.setVisibility(View.VISIBLE);
                }
                break;
                
            // The address book changed: contacts are reloaded, the title, group choice and search
            // go back to all contacts, and dropdown row 0 is highlighted.
            case ContactMessage.CONTACTS_URI_ONCHANGE:
                mContactsLogic.preLoadContacts(this);
                mDropDownPopWithTriangle.setTextViewTitle(this.getString(R.string.contacts_title_allcontacts));
                group_position = -1;
                groupAdapter.setTouchPosition(0);
                if (et_search != null)
                
                {
                    et_search.setText(null);
                }
                break;
            case ContactMessage.CONTACTS_SET_CHOOSE_TYPE:
                // The getter's codes are the reverse of the setter's, so feeding one into the
                // other flips the label: "choose all" gives 1, which sets "choose none".
                setBtnSelect2ChooseAllOrChooseNone(getBtnSelect2ChooseAllOrChooseNone());
                break;
        }
    }
    
    @Override
    protected void initLogics()
    {
        // mContactsLogic stays null until this runs; onResume and the search path both use it.
        super.initLogics();
        mContactsLogic = (IContactsLogic)getLogicByInterfaceClass(IContactsLogic.class);
    }
    
    /**
     * 判断是否支持sim卡插入
     */
    private boolean isCanUseSim()
    {
        // Only SIM_STATE_ABSENT counts as no SIM; every other state lets sending go on.
        TelephonyManager telephonyManager = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE));
        return TelephonyManager.SIM_STATE_ABSENT != telephonyManager.getSimState();
    }
    
    /**
     * Dropdown rows are built from the activity's groupsInfo; positon marks the highlighted row.
     * The constructor ignores its arguments.
     */
    class GroupsAdapter extends BaseAdapter
    {
        /**
         * -1 means no row is highlighted.
         */
        int positon = -1;
        
        public GroupsAdapter(Context context, int textViewResourceId)
        {
        
        }
        
        /**
         * 改变组列表的数据源
         * 
         * @param groups void
         */
        public void chanGroupsData(ArrayList<ContactGroupInfo> groups)
        {
            // Closes the popup before its data changes.
            dismissPop_groupInfo();
            groupsInfo = MyApplication.getInstance().getmGroups();
            
            if (groupsInfo == null)
            {
                groupsInfo = new ArrayList<ContactGroupInfo>();
            }
            notifyDataSetChanged();
        }
        
        @Override
        public ContactGroupInfo getItem(int position)
        {
            // Returns null for positions past the end or when there are no groups.
            if (groupsInfo != null && groupsInfo.size() >= 1 && position < groupsInfo.size())
            {
                return groupsInfo.get(position);
            }
            return null;
        }
        
        /**
         * 设置触摸位置
         * 
         * @param touchPosition 触摸位置 void
         */
        public void setTouchPosition(int touchPosition)
        {
            // Choosing a group changes the list, so the select-all label is reset too.
            this.positon = touchPosition;
            if (btn_selectAll != null)
            {
                btn_selectAll.setText(res.getString(R.string.choose_all));
            }
            
            notifyDataSetChanged();
        }
        
        @Override
        public int getCount()
        {
            return groupsInfo == null ? 0 : groupsInfo.size();
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder_Group holder;
            // Reuses a recycled row's holder; rows are inflated only when convertView is null.
            if (convertView == null)
            {
                holder = new ViewHolder_Group();
                convertView = LayoutInflater.from(ContactsSelectActivity.this).inflate(R.layout.dropdown_item, null);
                holder.tv_group_title = (TextView)convertView.findViewById(R.id.contact_tv_groups_drop_down_item);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder_Group)convertView.getTag();
            }
            
            if (groupsInfo != null)
            {
                ContactGroupInfo group = groupsInfo.get(position);
                if (group != null)
                {
                    String title = groupsInfo.get(position).getTitle();
                    // The highlighted row uses the chosen colour and every other row is white.
                    if (position == this.positon)
                    {// positon为触摸的位置，该选项以选中颜色显示
                        holder.tv_group_title.setTextColor(ContactsSelectActivity.this.getResources()
                            .getColor(R.color.color_group_title_choosen));
                    }
                    else
                    {
                        holder.tv_group_title.setTextColor(ContactsSelectActivity.this.getResources()
                            .getColor(R.color.white));
                    }
                    holder.tv_group_title.setText(title);
                }
            }
            // 点击某项时切换到该分组的联系人
            holder.tv_group_title.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    // group_position is set before the search box is cleared. With a group chosen,
                    // the offset-0 path skips its reset, and the empty-text path shows that
                    // group's list rather than all contacts. The adapter then gets the group's
                    // list, or an empty list when it is null, and the title shows the group's
                    // name.
                    if (groupsInfo != null && groupAdapter.getCount() > 0)
                    {
                        group_position = position;
                        groupAdapter.setTouchPosition(group_position);
                        if (et_search != null)
                        {
                            et_search.setText(null);
                        }
                        if (mContactAdapter != null)
                        {
                            ContactGroupInfo cgi = groupsInfo.get(group_position);
                            if (cgi != null)
                            {
                                ArrayList<ContactInfo> cons = cgi.getList();
                                if (cons == null)
                                
                                {
                                    cons = new ArrayList<ContactInfo>();
                                }
                                mContactAdapter.updateContacts(cons, "");
                                String title = cgi.getTitle();
                                mDropDownPopWithTriangle.setTextViewTitle(title);
                            }
                        }
                    }
                }
            });
            
            return convertView;
        }
        
        /**
         * Holder cached on each dropdown row so getView skips findViewById on reuse.
         */
        class ViewHolder_Group
        {
            TextView tv_group_title;
            
            ImageView iv_triagle;
        }
    }
}
