/*
 * Shows the phone's contacts in a searchable list with a letter index bar, a group drop-down in
 * the title bar and a long-press action menu. Loading is asynchronous: onResume asks the contacts
 * logic for data while the ViewFlipper shows a loading animation, and the GETCONTACTS case of
 * handleStateMessage reads contacts and groups from MyApplication, binds the adapters once and
 * flips to the list or to the empty view. Typing in the search box starts a SearchContactsData
 * AsyncTask over whichever list is on show, either all contacts or the chosen group. Its result
 * replaces the adapter rows only while needToNotifi is still set. The static mContacts, groupsInfo
 * and group_position are the state that the search, the group drop-down and the scroll handlers
 * share, and mContactsLogic must be set by initLogics before onResume requests contacts.
 */
package com.huawei.g3android.ui.contact;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.DropDownPopWithTriangle;
import com.huawei.g3android.ui.basic.GestureListView;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.PhoneUtils;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * @ClassName:    ContactsActivity
 * @Description:  联系人模块
 */
public class ContactsActivity extends BasicActivity
                              implements View.OnClickListener,
                                         AbsListView.OnScrollListener,
                                         View.OnTouchListener {
	    /**
	     * Title-bar drop-down that holds the group list; dismissPop_groupInfo dereferences it, so
	     * disMissPopAll may only run after initGroupTitleCompont has set it.
	     */
	    private DropDownPopWithTriangle mDropDownPopWithTriangle;
	    private LinearLayout contact_top_ll;
	    private LinearLayout contact_main;
        private static final String TAG = "ContactsActivity";
        /**
         * Static, so it holds the height measured by whichever instance ran init most recently.
         */
        public static int height;                                           // 屏幕高度

        // 联系人列表
        private ListView lv_contact;
        /**
         * Null until initAdapterAndBindAdapter or GETCONTACTS fills it; while it is null,
         * getCurrentShowContactsData and the text watcher treat the screen as having no groups.
         */
        private ArrayList<ContactGroupInfo> groupsInfo;  
        private IContactsLogic mContactsLogic;
        private IG3VoipLogic   mG3VoipLogic;
        /**
         * -1 means no group is chosen and the full list is on show; only a click on a group row in
         * GroupsAdapter changes it.
         */
        private int group_position = -1;
        private ContactsAdapter mContactAdapter;            // 通讯录适配器
        /**
         * Static, so it is shared by every instance; onDestroy nulls it and GETCONTACTS refills it
         * from MyApplication.
         */
        private static ArrayList<ContactInfo> mContacts;    // 通讯在列表
        private GroupsAdapter groupAdapter;
        private EditText et_search;                         // 搜索框
        private ImageView iv_delete;                        // 删除按钮
        private ProgressDialog pdialog;                      // 进度条
        private ImageView contact_iv_loadAnimation;         // 加载动画
        private ViewFlipper vf;                             // 容器（用于显示加载画面）
        private ListView lettersSelection;
        private ContactLetterSelector letterAdapter;
        /**
         * Holds 27 entries, with index 0 ("#") standing for digits and anything that is not a
         * letter; onScroll maps a name's initial to an index here, and touches on the index bar
         * map back from an index.
         */
        private String[] letters={"#","A","B","C","D","E","F","G","H","I","J",
                "K","L","M","N","O","P","Q","R","S","T","U","V","W","X",
                "Y","Z"};

        /**
         * lastInputTime starts at construction time, so the interval for the first valid keystroke
         * is measured from when the activity was created.
         */
        private long currentInputTime,lastInputTime = System.currentTimeMillis();


        /**
         * The most recent search task; lauchSearch cancels it or replaces it, because an AsyncTask
         * can execute only once.
         */
        SearchContactsData mSearchContactsData;


        /**
         * Written by onScroll and read by CONTACTS_CONTACTRESETSELECTION to decide whether a
         * clicked row should be scrolled into full view.
         */
        int lastindex_positon = 0;
        int visibleItems = 0;

        /**
         * Gate for SearchContactsData.onPostExecute. A text change starting at offset 0 clears it
         * and a valid keyword sets it again, so a search that finishes after the box was cleared
         * leaves the list alone.
         */
        boolean needToNotifi = true;
        boolean isRegisted = false;
        /**
         * Makes initAdapterAndBindAdapter run only on the first GETCONTACTS message.
         */
        boolean isInited = false;

        /**
         * True only while no contacts adapter exists, so the loading animation is shown just for
         * the first load.
         */
        private boolean isQuerying = false;
        /**
         * Set in onPause and cleared in onResume; showContextMenu will not show its dialog while
         * it is true.
         */
        boolean isPause = false;

        // 字母滚动条部分
        private Toast toast;
        private TextView text;

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.contact);
            // init must follow setContentView because every findViewById call in it needs the
            // inflated layout.
            init();
        }

        public void init()
        {
        	contact_main = (LinearLayout)findViewById(R.id.contact_main);
        	contact_main.setOnClickListener(this);
 
        	// Must be found before initComponent, because initGroupTitleCompont passes it to the
        	// drop-down as its anchor.
        	contact_top_ll = (LinearLayout)findViewById(R.id.contact_top_ll);
        	getMyScreenHeight();                                            // 获取手机屏幕高度
            initComponent();
        }

        /**
         * @Function:    startImageViewAnimation
         * @Description: 加载进度条
         */
        private void startImageViewAnimation(ImageView iv_load)
        {
            if (iv_load != null)
            {
                // Child 1 of the flipper is the loading page; child 0 is the empty page and child
                // 2 is the list, as handleStateMessage uses them.
                vf.setDisplayedChild(1); 
                iv_load.setVisibility(ImageView.VISIBLE);
                final AnimationDrawable animation = (AnimationDrawable) iv_load.getBackground();
                // The start is posted to the view's message queue so it runs on a later
                // main-thread pass, and stop comes before start so the animation restarts from its
                // first frame even if it was already running.
                iv_load.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (animation != null)
                        {
                            animation.stop();
                            animation.start();
                        }
                    }
                });
            }
        }
        
        /**
         * @Function:    showProgress
         */
        public void showProgress()
        {
            if (isQuerying)
            {
                Logger.d(TAG, "showProgress");
                startImageViewAnimation(contact_iv_loadAnimation);
            }
        }

        @Override
        protected void onResume()
        {
            super.onResume();
            // 显示加载画面
            isQuerying = (mContactAdapter == null);
            showProgress();

            isPause = false;

            if (mContactAdapter == null)
            {
                if (et_search!=null) {
					// Clearing the box runs the text watcher, whose offset-0 change clears
					// needToNotifi, so a search still in flight cannot overwrite the reloaded
					// list.
					et_search.setText(null);
				}
            	// The answer comes back later as a GETCONTACTS message handled in
            	// handleStateMessage.
            	mContactsLogic.getContacts();
            }
        }

        /**
         * @Function:    getMyScreenHeight
         * @Description: 获取屏幕的高度
         */
        private void getMyScreenHeight()
        {
            // 获取屏幕高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            height = dm.heightPixels;
        }

        /**
         * @Function:    initComponent
         * @Description: 初始化控件
         */
        private void initComponent()
        {
            // Caches the flipper and the animation view used by startImageViewAnimation and
            // handleStateMessage.
            vf = (ViewFlipper) findViewById(R.id.contact_vf_contacts);
            contact_iv_loadAnimation = (ImageView) findViewById(R.id.contact_iv_loadAnimation);

            // 搜索框
            et_search = (EditText)findViewById(R.id.Contact_et_search);
            et_search.setOnClickListener(new View.OnClickListener(){
    			
    			@Override
    			public void onClick(View v) {
    			}
    		});
            et_search.addTextChangedListener
            (
                new TextWatcher()
                {
                    // start == 0 means the change begins at the front of the text, as when the box
                    // is cleared or the first character is typed. In that case the full list is
                    // restored, unless a group is chosen; then afterTextChanged restores the group
                    // list when the keyword is empty.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                    	//没有输入，显示完整列表
                        if (start == 0)
                        {
                        	needToNotifi = false;
                        	if (mContactAdapter!=null && mContacts!=null) {
								if (groupsInfo == null) {
									mContactAdapter.updateContacts(mContacts, "");
								}else if(group_position == -1){
									mContactAdapter.updateContacts(getCurrentShowContactsData(), "");
								}
							}
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                    	disMissPopAll();
                    	String keyword = s.toString().trim();
                    	if (" ".equals(keyword)) {
							keyword = keyword.trim();
						}
   						// Searching needs a non-empty list on show; with no data loaded, typing
   						// changes nothing.
   						if (getCurrentShowContactsData() != null && 
                        		getCurrentShowContactsData().size() > 0) {
                        	// An empty keyword shows the whole current list again and scrolls to
                        	// the top with a 2 px offset.
                        	if ("".equals(keyword)) 
                            {
                        		if (mContactAdapter!=null) {
									mContactAdapter.updateContacts(getCurrentShowContactsData(), "");
								}
							
                                if (lv_contact != null) {
									lv_contact.setSelectionFromTop(0, 2);
								}
                            } 
                       		else if(keyword != null && keyword.matches("[0-9a-zA-Z\u2E80-\u9FFF'~!@#$&%*?()_\"+-=':;',./]{1,}"))
                       		{
                       			needToNotifi = true;
                            	currentInputTime = System.currentTimeMillis();
                            	// The gap between two valid keystrokes decides in lauchSearch
                            	// whether a running search is cancelled. For example, keys typed
                            	// 300 ms apart give an interval of 300, which is below the 1000 ms
                            	// threshold.
                            	long interval = (currentInputTime - lastInputTime);
                            	lastInputTime = currentInputTime ;
	                        	keyword = keyword.toLowerCase(Locale.CHINA);
                                lauchSearch(interval,keyword);
                            } 
                        }
                    }
                }
            ); // 搜索框改变事件结束

            // 删除按钮
            iv_delete = (ImageView) findViewById(R.id.contact_iv_delete_searchContent);
            iv_delete.setOnClickListener
            (
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (et_search != null)
                        {
                            String searchContent = et_search.getText().toString();
                            if (searchContent != null)
                            {
                                int length = searchContent.length();
                                if (length >= 1)
                                {
                                    // Removes the last character and puts the cursor at the end;
                                    // for example, "abc" has length 3, so section is 2 and the box
                                    // becomes "ab" with the cursor at 2.
                                    int section = length - 1;
                                    et_search.setText(searchContent.substring(0, section));                      
                                    et_search.setSelection(section); 
                                }
                                else
                                {
                                    et_search.setText("");
                                }
                            }
                        }
                    }
                }
            );

            // 删除按钮：长按删除所有数据
            iv_delete.setOnLongClickListener
            (
                new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View arg0)
                    {
                        if (et_search != null)
                        {
                            et_search.setText(null);
                        }
                        // Returning false leaves the long press unconsumed, so the click handler
                        // above also runs on release and finds the box already empty.
                        return false;
                    }
                }
            );

            // Both strings are read once here and joined into the toast shown when a tapped row
            // has neither a name nor a number.
            String dear = getResources().getString(R.string.dear);
            String haveletterinformation = getResources().getString(R.string.havelefttererinformation);
            lv_contact = (GestureListView) findViewById(R.id.Contact_lv_list);
            lv_contact.setOnScrollListener(this);

            // 联系人条目点击事件（显示联系人通信记录）
            lv_contact.setOnItemClickListener
            (
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, 
                                            int position, long id)
                    {
                        disMissPopAll();
                        // Only positions inside the adapter's current rows are handled.
                        if(position < mContactAdapter.getCount() )
                        {
                            ContactInfo con = (ContactInfo)mContactAdapter.getItem(position);
                            String contactName = con.getContactName();
                            String contactPhoneNum = con.getContact_Phone();
                            
                            // Applies the same StringOperateUtils clean-up as the long-press menu,
                            // so the number used for the call-log lookup matches the one the menu
                            // uses.
                            contactPhoneNum = StringOperateUtils.cancelSomethineLike86(StringOperateUtils.cancelHighBright(contactPhoneNum));
                            contactName = StringOperateUtils.cancelHighBright(contactName);
                            
                            if ((contactName != null && !"".equals(contactName.trim())) || (contactPhoneNum != null && !"".equals(contactPhoneNum.trim())) ) 
                            {
								//G3 personaldetail
								PersonalCallLog pCalllog= mG3VoipLogic.getPersonalCallLogByNumber(contactPhoneNum);
								// A contact with no call history gets a fresh PersonalCallLog for
								// its number, so the detail dialog always has an adapter to show.
								if (null == pCalllog) {
									pCalllog = new PersonalCallLog(contactPhoneNum);
								}

								PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(ContactsActivity.this, pCalllog);
								CallLogUtils.showPersonalDetailDialog(ContactsActivity.this,new StringBuilder(String.valueOf(con.getContactId())).toString(),con.getPhotoId(),contactName,contactPhoneNum,mAdapter);
							} 
                            else
                            {
                            	StringBuilder text = new StringBuilder();
                            	text.append(dear).append(haveletterinformation);
                                Toast.makeText(getApplicationContext(),text, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            ); // 点击事件结束

            lv_contact.setOnTouchListener
            (
                new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Returning false lets the list go on scrolling and clicking normally
                        // after the pop-ups are closed.
                        disMissPopAll();
                        return false;
                    }
                }
            );

            // 联系人条目长按
            lv_contact.setOnItemLongClickListener
            (
                new AdapterView.OnItemLongClickListener()
                {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                    int position, long id)
                    {
                        disMissPopAll();
                        showContextMenu(position);
                        // Consumed, or the list also clicks the row (details) on release.
                        return true;
                    }
                }
            );

            // Created here because initGroupTitleCompont, called a few lines below, sets it on the
            // drop-down's list.
            if (groupAdapter==null) {
            	groupAdapter = new GroupsAdapter(this, 0);
			}

            initLv_letterIndex();
            initGroupTitleCompont();
        }

		/**
		 * Returns the chosen group's list when group_position is inside groupsInfo, and otherwise
		 * the static all-contacts list. For example, with 3 groups and group_position 5 it falls
		 * back to all contacts. The result can be null before loading, or when a group has no
		 * list.
		 */
		private ArrayList<ContactInfo> getCurrentShowContactsData() {
			ArrayList<ContactInfo> mContacts;
			if (groupsInfo==null) {
				mContacts = ContactsActivity.mContacts;
			}else{
				int size = groupsInfo.size();
				
				if (group_position >=0 && group_position<size ) {
					mContacts = groupsInfo.get(group_position).getList();
				}else {
					mContacts = ContactsActivity.mContacts;
				}
				
			}
			return mContacts;
		}

		private void initGroupTitleCompont() {
			mDropDownPopWithTriangle = (DropDownPopWithTriangle)findViewById(R.id.contact_DropDownPopWithTriangle);
			int width = getWindowManager().getDefaultDisplay().getWidth();
			// The drop-down is sized to the full display width and starts with the all-contacts
			// title.
			mDropDownPopWithTriangle.initPopAndTextViewTitleAndTriangle(R.layout.pop_dropdown, width, contact_top_ll,getString(R.string.contacts_title_allcontacts),1);
			ListView lv = (ListView)mDropDownPopWithTriangle.getView().findViewById(R.id.pop_lv);
			lv.setAdapter(groupAdapter);
			// Removes the row dividers from the group list.
			lv.setDivider(null);
			lv.setDividerHeight(0);
			 
		}

	    /**
	     * Kept in a field so that the menu's own buttons and onPause can dismiss it; each long
	     * press replaces it with a new dialog.
	     */
	    Dialog dialog = null;

	    /**
	     * @Function:    showContextMenu
	     * @Description: 显示长按菜单
	     */
	    private void showContextMenu(int position)
	    {
	        Logger.i(TAG, "     showContextMenu  ");
	        dialog = new Dialog(this,R.style.Dialog);
	        
	        View layout = getLayoutInflater().inflate(R.layout.contact_contextmenu, null);
	        dialog.setContentView(layout);
	        TextView nameTv = (TextView) layout.findViewById(R.id.contact_contextMenu_tv_Name);
	        TextView detailsTv = (TextView) layout.findViewById(R.id.contact_contextMenu_tv_contactDetails);
	        TextView callByCTDTv = (TextView) layout.findViewById(R.id.contact_contextMenu_tv_callContactByCTD);
	        TextView smsTv = (TextView) layout.findViewById(R.id.contact_contextMenu_tv_sendContactSms);
	       
	        // position indexes mContactAdapter's current rows, which may be search results or a
	        // group's contacts rather than the full list.
	        final ContactInfo contactInfo = (ContactInfo)mContactAdapter.getItem(position);
	        final String phone = StringOperateUtils.cancelSomethineLike86(StringOperateUtils.cancelHighBright(contactInfo.getContactPhone()));
	        final String name = StringOperateUtils.cancelHighBright(contactInfo.getContactName());

	        // A null, empty or all-blank name is shown as the "unknown" string.
	        if (name != null && !name.equals("") && !name.trim().equals("") ) 
	        {
	            nameTv.setText(name);
	        } 
	        else 
	        {
	            nameTv.setText(getResources().getString(R.string.unknown));
	        }

	        detailsTv.setOnClickListener
	        (
	            new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                    dialog.dismiss();
	                    
	                    Logger.i(TAG, "ContactsActivity   detailsTv contact details ");
	                    // Details need a number; without one, only a toast is shown.
	                    if (StringOperateUtils.isStringNull(phone, ContactsActivity.this))
	                    {
	                        Toast.makeText(getApplicationContext(), getString(R.string.contacts_toast_no_number), Toast.LENGTH_SHORT).show();
	                    } 
	                    else 
	                    {
	                        // contactPhoneNum feeds only the fallback PersonalCallLog below; the
	                        // lookup and the dialog itself use phone and name.
	                        String contactPhoneNum = phone;
	                        String contactName = name;
		                    if (et_search != null) {
								String searchStr = et_search.getText().toString();
								if (searchStr!= null && !searchStr.trim().equals("")) {
									contactPhoneNum =  StringOperateUtils.cancelSomethineLike86(StringOperateUtils.cancelHighBright(contactPhoneNum));
									contactName = StringOperateUtils.cancelHighBright(contactName);
								}
							}
						
	                        
	                        if ((name != null && !"".equals(name.trim())) || (phone != null && !"".equals(phone.trim())) ) 
	                        {
										//G3 PersonalDetails
								
										PersonalCallLog pCalllog= mG3VoipLogic.getPersonalCallLogByNumber(phone);
										if (null == pCalllog) {
											pCalllog = new PersonalCallLog(contactPhoneNum);
										}
										PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(ContactsActivity.this, pCalllog);
										CallLogUtils.showPersonalDetailDialog(ContactsActivity.this,new StringBuilder(String.valueOf(contactInfo.getContactId())).toString(),contactInfo.getPhotoId(),name,phone,mAdapter);
	                        }
	                    }
	                }
	            }
	        ); // 联系人详细资料结束

	        callByCTDTv.setOnClickListener
	        (
	            new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                    dialog.dismiss();
	                    
	                    // A call is started only when the contact has a number.
	                    if (!StringOperateUtils.isStringNull(phone, ContactsActivity.this))
	                    {
	                        Logger.i(TAG, "ContactsActivity    callByCTDTv startCall ");
	                        // 进行CTD呼叫
	    					ContextUtil.startCall(ContactsActivity.this, phone);					
	                    }
	                }
	            }
	        ); // 联系人呼叫结束

	        smsTv.setOnClickListener
	        (
	            new View.OnClickListener()
	            {
	                @Override
	                public void onClick(View v)
	                {
	                    dialog.dismiss();
	                    Logger.i(TAG, "ContactsActivity     smsTv endsms ");
	                    
	                    // An SMS needs both a usable SIM, as reported by isCanUseSim, and a
	                    // number.
	                    if (StringOperateUtils.isCanUseSim(ContactsActivity.this))
	                    {
	                        if (!StringOperateUtils.isStringNull(phone, ContactsActivity.this))
	                        {
	                            PhoneUtils.sendSms(ContactsActivity.this, phone);
	                        }
	                    }
	                }
	            }
	        ); // 联系人发短信结束

	        Window dialogWindow = dialog.getWindow();
	        dialogWindow.setBackgroundDrawableResource(R.drawable.transparentpic);    // 设置背景透明
	        WindowManager m = getWindowManager();
	        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
	        WindowManager.LayoutParams p = dialogWindow.getAttributes();                      //获取对话框当前的参数值
	        // Makes the menu 80% of the display width; for example, a 720 px wide display gives
	        // 576 px, and the height wraps the content.
	        p.width = (int) (d.getWidth() * 0.8);
	        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
	        dialogWindow.setAttributes(p);

	        // Nothing is shown while the activity is paused; onPause also dismisses any menu that
	        // is already open.
	        if (!isPause) 
	        {
				dialog.show();
			}
	    }

	    /**
	     * Creates the contacts adapter, or refreshes it with the full list, gives it the
	     * activity's handler and binds it to the list. When groupsInfo is null, it takes the
	     * groups from MyApplication, or an empty list if the application has none, and then
	     * reloads the group adapter.
	     */
	    private void initAdapterAndBindAdapter() {
	    	if(mContactAdapter == null)
	    	{
	    		mContactAdapter = new ContactsAdapter(this, mContacts);
	    	}	else 
	    	{
	    			mContactAdapter.updateContacts(mContacts,"");
	    	}
	    	mContactAdapter.setHandler(getHandler());
	    	lv_contact.setAdapter(mContactAdapter);

	    	if (groupsInfo==null) {
	    		if (( (MyApplication) getApplicationContext()).getmGroups() == null) {
	    			groupsInfo = new ArrayList<ContactGroupInfo>();
				}else {
					groupsInfo = ( (MyApplication) getApplicationContext()).getmGroups();
				}
	    	}

	    	if (groupAdapter==null) {
	    		groupAdapter = new GroupsAdapter(this, 0);
			}else {
				groupAdapter.chanGroupsData(groupsInfo);
			}
	    }

	    /**
	     * @Function:    initLv_letterIndex
	     * @Description: 初始化字母滚动条
	     */
	    private void initLv_letterIndex()
	    {
	        lettersSelection = (ListView)findViewById(R.id.contact_lv_letterSelector);
	        // ContactLetterSelector hands out its adapter through getInstance, and onDestroy calls
	        // ContactLetterSelector.recycle.
	        letterAdapter = ContactLetterSelector.getInstance(this,letters);
	        lettersSelection.setAdapter(letterAdapter);
	        lettersSelection.setDivider(null);
	        lettersSelection.setDividerHeight(0);

	        lettersSelection.setOnTouchListener
	        (
	            new View.OnTouchListener()
	            {
	                @Override
	                public boolean onTouch(View v, MotionEvent event)
	                {
	                    int x = (int)event.getX();
	                    int y = (int)event.getY();
	                    // pointToPosition returns a negative value when the touch falls between
	                    // rows or outside them, and the range check ignores such touches.
	                    int position = lettersSelection.pointToPosition(x, y);

	                    if (position >= 0 && position < letters.length)
	                    {
	                        final String text = (String)letterAdapter.getItem(position);

	                        if (letterAdapter != null)
	                        {
	                            letterAdapter.changePosition(position);
	                        }

	                        // "#" always jumps to the very top; any other letter goes through
	                        // onLetterSelected.
	                        if (position == 0)
	                        {
	                            if (lv_contact != null)
	                            {
	                                lv_contact.setSelectionFromTop(0, 0);
	                            }
	                        }
	                        else if (text != null )
	                        {
	                            onLetterSelected(text);
	                        }
	                    }
	                    // Returning false lets the index list keep handling the touch itself.
	                    return false;
	                }
	            }
	        );

	        // Toast
	        toast = new Toast(this);
	        // Centres the toast vertically, shifted 20 px horizontally.
	        toast.setGravity(Gravity.CENTER_VERTICAL, 20, 0);
	        text = new TextView(this);
	        text.setGravity(Gravity.CENTER);
	        text.setBackgroundResource(R.drawable.toast_bg);
	        text.setTextColor(Color.WHITE);
	        text.setTextSize(30);
	        text.setGravity(Gravity.CENTER);
	        toast.setView(text);
	    }

	    /**
	     * @Function:    onLetterSelected
	     * @Description: 即时搜索
	     */
	    public void onLetterSelected(String letter)
	    {
	        disMissPopAll();
	        text.setText(letter);
	        // A duration of 0 is Toast.LENGTH_SHORT.
	        toast.setDuration(0);
	        toast.show();

	        if (mContactAdapter != null && mContactAdapter.getCount() > 0)
	        {
	            if (lv_contact != null)
	            {
	                // The contacts logic finds the first row in the adapter that matches the
	                // lowercased letter, and the list scrolls that row to the top.
	                int se = mContactsLogic.findPositionInContactsFromIndex(letter.toLowerCase(Locale.CHINA), mContactAdapter);
	                lv_contact.setSelectionFromTop(se, 0);
	            }
	        }

	    }


	    @Override
	    protected void onPause()
	    {
	        // Closes every pop-up and dialog and cancels the letter toast, so none of them stays
	        // on screen over the next activity; isPause blocks new menus until onResume runs.
	        super.onPause();
	        disMissPopAll();
        	Logger.i(TAG, "onPause");
	        if (dialog!=null) {
				dialog.dismiss();
			}
	        
	        isPause=true;

	        if (pdialog != null && pdialog.isShowing())
	        {
	            pdialog.dismiss();
	        }

	        if (toast!=null) {
	            toast.cancel();
	        }
	    }

		private Boolean dismissMyPop()
	    {
	    	// Returns the adapter's own result, or false when no adapter exists yet.
	    	return mContactAdapter!=null ? mContactAdapter.disPopView() : Boolean.valueOf(false);
	    }

	    /**
	     * @Function:    disMissPopAll
	     * @Description: 消除所有的popWindow
	     */
	    private void disMissPopAll() 
	    {
	        if (mContactAdapter != null)
	        {
	            mContactAdapter.disMissPopView();
	        }
	        dismissPop_groupInfo();
	    }

	    @Override
	    public void onClick(View v)
	    {
	        disMissPopAll();
	    }

	    @Override
	    public void onScrollStateChanged(AbsListView view, int scrollState) 
	    {

	    }

	    @Override
	    public void onScroll(AbsListView view, int firstVisibleItem,
	                         int visibleItemCount, int totalItemCount) 
	    {
	        // Index of the last visible row; for example, with first row 10 and 8 rows visible it
	        // is 17.
	        int lastindex = firstVisibleItem + visibleItemCount - 1;
	        lastindex_positon = lastindex;
	        visibleItems = visibleItemCount;

	        if (visibleItemCount != 0)
	        {
	            // Takes the first visible row's name and moves the index-bar highlight to its
	            // initial.
	            ContactInfo firstVisibleItemInfo = (ContactInfo)view.getItemAtPosition(firstVisibleItem);
	            String contactName = "";

	            if (firstVisibleItemInfo.getContactName() != null)
	            {
	                contactName = firstVisibleItemInfo.getContactName().toString().trim().toLowerCase(Locale.CHINA);
	            }
	            else
	            {
	                Logger.e(TAG, "firstVisibleItemInfo : "
	                                   + firstVisibleItemInfo.getContactName());
	            }

	            String initial = "";
	            if (contactName.length() > 0)
	            {
	                initial = contactName.substring(0, 1);
	            }

	            // A digit initial highlights "#". A Han initial uses the first character of the
	            // contact's sort key. A Latin initial is upper-cased and matched; for example,
	            // "zhang" gives "Z" at index 26. Anything else highlights "#".
	            if (initial.matches("^[0-9]+$") && letterAdapter != null)
	            {
	                letterAdapter.changePosition(0);
	            }
	            else if ( initial.matches("^[\u4e00-\u9fa5]+$") && letterAdapter != null )
	            {
					// When the sort key's first character is not one of the letters, the highlight
					// stays where it was.
					String initialForHanZi = firstVisibleItemInfo.getSort_key().substring(0, 1);

					for (int i = 0; i < letters.length; i++) {
						if (initialForHanZi.equals(letters[i])) {
							letterAdapter.changePosition(i);
							return;

						}
					}

				}
	            else if (initial.matches("^[a-zA-Z]+$") && letterAdapter != null)
	            {
	            	for (int i = 0; i < letters.length; i++) {
						if (initial.toUpperCase().equals(letters[i])) {
							letterAdapter.changePosition(i);
							return;
						}
					}
	            }
	            else
	            {
	                if (letterAdapter != null)
	                {
	                    letterAdapter.changePosition(0);
	                }
	            }
	        }
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        // Back closes the adapter's pop-up; returning false reports the key as not handled.
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	            dismissMyPop();
	        }
	        return false;
	    }

	    @Override
	    protected void onDestroy()
	    {
	        // Releases the adapters and the static list; the next instance finds no adapter in
	        // onResume and loads the contacts again.
	        mContactAdapter = null;
	        letterAdapter = null;
	        groupAdapter = null;
	        ContactLetterSelector.recycle();

	        mContacts = null;
	        super.onDestroy();
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent event)
	    {
	        dismissMyPop();
	        return super.onTouchEvent(event);
	    }

		/**
		 * The first valid keystroke, or one arriving more than 1000 ms after the previous one with
		 * no task yet, simply starts a task. A keystroke within 1000 ms of the last while a task
		 * exists cancels that task and raises the logic's stop flag. It then sleeps 150 ms on the
		 * UI thread so the running search can see the flag, and clears the flag if it is still
		 * set. Every remaining path replaces the task with a new one over the list on show and
		 * executes it.
		 */
		private void lauchSearch(long elapsed, String keyword)
		{
			Logger.i(TAG,"ContactsActivity    lauchSearch ");
			if (elapsed>1000) 
			{
				if (mSearchContactsData==null) 
				{
					mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
                    mSearchContactsData.execute("");
                    return;
				} 
			}else {
				if (mSearchContactsData==null) 
				{
					mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
                    mSearchContactsData.execute("");
                    return;
				} else
				{
					mSearchContactsData.cancel(true);
					mContactsLogic.setNeedStopSearch(true);
					try {
						Thread.sleep(150);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					if (mContactsLogic.isNeedStopSearch()) 
					{
						mContactsLogic.setNeedStopSearch(false);
					}
				}
			}
			 // A new SearchContactsData is built in every branch, because a cancelled or finished
			 // AsyncTask cannot be executed again.
			 if (mSearchContactsData.isCancelled()) {
				 mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
			}else {
				String lastStr = mContactAdapter.getLookStr();
				if (lastStr==null || lastStr.trim().equals("")) {
					mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
				}else {
					// Whatever the last highlighted keyword, the list on show (all contacts or
					// the chosen group) is searched.
					if (lastStr.length()>=keyword.length()) {
						mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
					}else {
						mSearchContactsData= new SearchContactsData(this,keyword, getCurrentShowContactsData());
					}
				}
			} 
            mSearchContactsData.execute("");
		}

	
		/**
		 * Searches off the UI thread. The constructor stores the list to search in
		 * matchedContacts, and doInBackground replaces it with the logic's matches for the
		 * lowercased keyword. onPostExecute then runs on the UI thread; it is skipped for a task
		 * cancelled before finishing.
		 */
		private class SearchContactsData extends AsyncTask<String, Integer, String>
	    {
	        ArrayList<ContactInfo> matchedContacts = new ArrayList<ContactInfo>();
	        String keyword;
			public SearchContactsData(Context context,String keyword,ArrayList<ContactInfo> mContacts)
	        {
	            this.matchedContacts = mContacts;
	            this.keyword = keyword;
	        }

	        @Override
	        protected String doInBackground(String... params)
	        {
	        	Logger.i(TAG,"ContactsActivity    SearchContactsData  doInBackground search String = " + keyword);
	        	matchedContacts =  mContactsLogic.getContactsByString(keyword.toLowerCase(Locale.CHINA),matchedContacts);
	            return null;
	        }

	        @Override
	        protected void onPostExecute(String result)
	        {
	            // Results are shown only while needToNotifi is still set, that is, only if the box
	            // has not been cleared or restarted since this search began.
	            if (needToNotifi && mContactAdapter != null)
	            {
	                Logger.i(TAG,"ContactsActivity   onPostExecute result count = "+matchedContacts.size());
	                mContactAdapter.updateContacts(matchedContacts,keyword.trim());
	                // Scrolls to the top of the new results with a 2 px offset.
	                lv_contact.setSelectionFromTop(0, 2);
				}
	        }

	    }


	    /**
	     * Reloads contacts through the logic whenever the observed content changes.
	     */
	    class ContactsContaObserver extends ContentObserver
	    {
	        public Uri contact = ContactsContract.Data.CONTENT_URI;

	        public ContactsContaObserver(Handler handler)
	        {
	            super(handler);
	        }

	        @Override
	        public void onChange(boolean selfChange)
	        {
	            super.onChange(selfChange);
	            mContactsLogic.preLoadContacts(ContactsActivity.this);
	        }
	    }



		/**
		 * Lists groupsInfo in the title drop-down and colours the chosen row; clicking a row
		 * switches the contacts list to that group.
		 */
		class GroupsAdapter extends BaseAdapter
		{
			
			public GroupsAdapter(Context context, int textViewResourceId) {
			}

			int positon = -1;
			@Override
			public ContactGroupInfo getItem(int position) {
				// Returns null for positions outside groupsInfo.
				return 
						(groupsInfo!=null && groupsInfo.size()>=1 && position<groupsInfo.size())? groupsInfo.get(position):null;
			}

			/**
			 * Ignores its argument and re-reads the groups from MyApplication.getInstance(), using
			 * an empty list when there are none, so groupsInfo is never null afterwards.
			 */
			public void chanGroupsData(ArrayList<ContactGroupInfo> groups)
			{
				groupsInfo =  MyApplication.getInstance().getmGroups();
				if (groupsInfo==null) {
					groupsInfo = new ArrayList<ContactGroupInfo>();
				}
				notifyDataSetChanged();

			}

			/**
			 * Remembers the row to draw in the chosen colour and redraws the list.
			 */
			public void setTouchPosition(int touchPosition) 
			{
				positon = touchPosition;
				notifyDataSetChanged();
			}

			@Override
			public int getCount() {
				return groupsInfo==null? 0:groupsInfo.size();
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {

				final ViewHolder_Group holder;
				String title;
				if (convertView == null)
				{
					holder = new ViewHolder_Group();
					convertView = LayoutInflater.from(ContactsActivity.this).inflate(R.layout.dropdown_item,null);
					holder.tv_group_title = (TextView)convertView.findViewById(R.id.contact_tv_groups_drop_down_item);
					convertView.setTag(holder);
				} else
				{
					holder = (ViewHolder_Group) convertView.getTag();
				}

			if (groupsInfo!=null ) {
					// Only the chosen row, the one whose index equals positon, gets the chosen
					// colour; the others are reset to white because rows are recycled.
					ContactGroupInfo group = groupsInfo.get(position);
					if (group!=null) {
						title = groupsInfo.get(position).getTitle();
						if (position==positon) 
						{
							 holder.tv_group_title.setTextColor(getResources().getColor(R.color.color_group_title_choosen));
						}else {
							 holder.tv_group_title.setTextColor(getResources().getColor(R.color.white));
						}
						holder.tv_group_title.setText(title);
					}
			}

			 holder.tv_group_title.setOnClickListener(new View.OnClickListener() 
			 {

					@Override
					public void onClick(View v) {
						if (groupsInfo!=null && groupAdapter.getCount()>0 ) 
						{
							  // group_position is set before the search box is cleared, so the
							  // text watcher's own refresh already shows the new group's list.
							  group_position = position;
							 groupAdapter.setTouchPosition(group_position);
							 if (et_search!=null) {
									et_search.setText(null);
								}
							 
							 if (mContactAdapter!=null) 
							{
								 ContactGroupInfo cgi = groupsInfo.get(group_position);
								 if (cgi!=null) {
									 ArrayList<ContactInfo> cons = cgi.getList();
									 // A group with no list shows an empty list instead of
									 // failing.
									 if (cons== null) {
										cons =  new ArrayList<ContactInfo>();
									}
									 mContactAdapter.updateContacts(cons,"");
					                 String title = cgi.getTitle();
									mDropDownPopWithTriangle.setTextViewTitle(title);
								}
							}
						}
						disMissPopAll();
					}
					});


				return convertView;
			}
			class ViewHolder_Group
			{
				TextView tv_group_title;               // 分组标题
			}
		}

	    public void dismissPop_groupInfo()
	    {
	    	// Closes the group drop-down; this needs initGroupTitleCompont to have run.
	    	mDropDownPopWithTriangle.disMissPopWindown();
	    }

	    @Override
	    public boolean onTouch(View v, MotionEvent event)
	    {
	        return false;
	    }

	    @Override
	    protected void initLogics()
	    {
	        super.initLogics();
	        // Both logic objects are looked up by interface class from BasicActivity; onResume and
	        // the click handlers use them, so this must have run first.
	        mContactsLogic = (IContactsLogic)getLogicByInterfaceClass(IContactsLogic.class);
	        mG3VoipLogic = (IG3VoipLogic)getLogicByInterfaceClass(IG3VoipLogic.class);
	    }

	    @Override
	    protected void handleStateMessage(Message msg)
	    {
	        super.handleStateMessage(msg);
	        // Handles the messages that drive loading, database changes and list position fixes.
	        switch (msg.what)
	        {
	            // 联系人加载完成
	            case ContactMessage.GETCONTACTS:
	            {
	                Logger.d(TAG, "获取联系人");
	                // 进度条消失
	                if (pdialog != null && pdialog.isShowing())
	                {
	                    pdialog.dismiss();
	                }
	                

	            	
	                Logger.i(TAG,"GetContactsBroadcastReceiver  onReceive  CONTACTLOGFILENAME");
	                // Contacts and groups are taken from the application object rather than from
	                // the message.
	                MyApplication app = (MyApplication)getApplicationContext();
	                mContacts = app.getmContacts();
	                groupsInfo = app.getmGroups();
	                
	                if (mContacts != null) 
	                {
	     
	                	Logger.i(TAG,"mContacts size=" + mContacts.size());
					}
	                if (groupsInfo != null) 
	                {
	     
	                	Logger.i(TAG,"groupsInfo size=" + groupsInfo.size());
					}

	    					// The adapters are bound only on the first load; later loads just
	    					// update the data.
	    					if (!isInited) 
	    					{
	    						
	    						initAdapterAndBindAdapter();
	    						isInited = true;
	    						
	    					}
	    					if (!isRegisted) 
	    					{
	    						
	    						isRegisted=true;
	    					}

	    				// 有联系人显示
	                    // 填充联系人数据
	                    if (mContactAdapter != null && mContacts!=null && mContacts.size() > 0) 
	                    {
	                    	// With contacts, the flipper shows the list (child 2) and the empty
	                    	// text is hidden. Without them, it shows child 0 and the empty text.
	                    	mContactAdapter.updateContacts(mContacts,null);
	                        TextView tv = (TextView)findViewById(R.id.Contact_lv_tv_empty);
	                        tv.setVisibility(View.GONE);
	                        vf.setDisplayedChild(2);	                
	                    }
	                    else // 无联系显示
	                    {
	                        vf.setDisplayedChild(0);
	                        TextView tv = (TextView)findViewById(R.id.Contact_lv_tv_empty);
	                        tv.setVisibility(View.VISIBLE);
	                    }
	                    // The group list is refreshed only when there is at least one group.
	                    if (groupAdapter != null && groupsInfo!=null && groupsInfo.size() > 0) 
	                    {
	                    	 groupAdapter.chanGroupsData(groupsInfo);
	                    }

	                    if (et_search != null) {
							// Clearing the box resets needToNotifi through the text watcher, so no
							// older search result replaces the reloaded list.
							et_search.setText(null);
						}

	                break;
	            }

	            // 联系人数据库变化
	            case ContactMessage.CONTACTS_URI_ONCHANGE:
	            {
	                Logger.d(TAG, "联系人数据库变化");
	                // Asks the logic to load the contacts again and clears any search in progress.
	                mContactsLogic.preLoadContacts(ContactsActivity.this);
	                if (et_search != null) {
						et_search.setText(null);
					}
	                break;
	            }

	            // 列表条目点击后的滚动调整
	            case ContactMessage.CONTACTS_CONTACTRESETSELECTION:
	                // msg.obj must hold a decimal row index; Integer.parseInt throws for anything
	                // else. -200 marks a click that needs no adjustment.
	                int clickPosition = Integer.parseInt(msg.obj.toString());
	                int subPosition = -200;

	                // Using the onScroll example (last visible 17, 8 visible), clicking row 10,
	                // the first visible row, gives subPosition 17-10+1 = 8, which equals
	                // visibleItems. The list then scrolls to 17-8+1 = 10, 2 px from the top.
	                if (clickPosition < lastindex_positon) 
	                {
	                    subPosition = (lastindex_positon - clickPosition + 1);
	                }

	                 // Clicking the last visible row 17 scrolls to (17+1)-(8-1)+1 = 12, so the
	                 // clicked row and the two rows below it come into view.
	                 if (clickPosition == lastindex_positon)
	                {
	                    int po = (clickPosition + 1)
	                             - (visibleItems - 1) + 1;
	                    lv_contact.setSelectionFromTop(po, 2);
	                }

	                if (subPosition == visibleItems) 
	                {
	                    lv_contact.setSelectionFromTop((lastindex_positon - subPosition + 1), 2);
	                }
	                break;
	            default:
	                break;
	        }
	    }
}
