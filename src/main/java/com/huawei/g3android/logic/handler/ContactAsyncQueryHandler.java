/*
 * Loads contact groups and contact data rows from the Android contacts provider on a shared
 * background thread and hands the results back on this handler's own thread. startQuery fills two
 * argument slots: slot 0 holds the groups query and slot 1 the data query. It then posts a clone
 * of that array to a worker handler bound to one static looper. The worker runs both queries and
 * builds a group list headed by the synthetic "all" and "no group" entries. It folds data rows
 * into one ContactInfo per contact id, splits contacts with several phones into one entry per
 * phone and files the entries into groups. The same args array then comes back in a reply message,
 * and handleMessage passes it through onQueryComplete to the registered listener.
 */
package com.huawei.g3android.logic.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.model.ContactGroupInfo;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.util.LetterParser;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Built with Handler's no-argument constructor, so it must be created on a thread that has a
 * Looper, and replies are handled on that thread.
 */
public class ContactAsyncQueryHandler extends Handler {

    private static final String TAG = "ContactAsyncQueryHandler";
    /**
     * Carried in arg1 of both the request and the reply, and it is the only event either
     * handleMessage acts on.
     */
    private static final int EVENT_ARG_QUERY = 1;
    /**
     * The same column name is projected as column 7 and used as the data query's sort order, so
     * rows for one contact need not be adjacent.
     */
    private static String sortKey = "sort_key";
	/**
	 * Read by position in getContactGroupInfoFromCursor: 0 is the id, 1 the title and 2 an int
	 * count, so the order must stay as it is.
	 */
	private static final String[] Groups_PROJECTION = new String[] {
		ContactsContract.Groups._ID, ContactsContract.Groups.TITLE, ContactsContract.Groups.SUMMARY_WITH_PHONES };
    /**
     * getContactsAllInformation reads columns 0 to 7 by index, so reordering or inserting columns
     * shifts every read.
     */
    private static final String[] DATA_PROJECTION = new String[] {
        ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
        ContactsContract.Data.PHOTO_ID, ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
        ContactsContract.Data.DATA5 ,sortKey
    };

    /**
     * If the resolver has been garbage-collected, the worker drops the request and sends no reply.
     */
    final WeakReference<ContentResolver> mResolver;
    private Handler mWorkerThreadHandler;
    /**
     * Slot 0 holds the groups query and slot 1 the data query. The worker reads them at exactly
     * those indices.
     */
    private WorkerArgs[] mWorkerArgs;
    private OnQueryContactsCompleteAction completeAction; 
    /**
     * Ids of the synthetic groups, which always sit at positions 0 and 1 of the group list.
     */
    private String allContactId = "-10";
    private String noGroupId = "-1";
    
    /**
     * Parameters of one query, plus a result slot that the worker fills. handler is where the
     * reply is sent, and setContentResloverParams sets it to this instance.
     */
    protected static final class WorkerArgs {
        public Handler handler;
        public Uri uri;
        public String[] projection;
        public String selection;
        public String orderBy;
        public String[] selectionArgs;
        public Object result;
        public Object cookie;
        public ContentValues values;

		@Override
		protected Object clone() throws CloneNotSupportedException {

			return super.clone();
		}
    }
    
    private String netAddress = SipAddress.CONTENT_ITEM_TYPE;

    /**
     * Merges data rows into one ContactInfo per contact id. The first row for an id creates the
     * contact with its name, photo, sort key and initials. Later rows only add details. For
     * example, contact 7 with rows phone type 2 "123", phone type 1 "456" and group 3 ends with
     * has_phoneNumber "21", phone list [{2=123},{1=456}] and membership [3]. It is also added to
     * group 3's c_list.
     */
    private ArrayList<ContactInfo> getContactsAllInformation(Cursor cursor,ArrayList<ContactGroupInfo> groups) {
    	ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
    	HashMap<String,Integer> id_index_incontacts = new HashMap<String, Integer>();
    	
    	String data1="";
    	String data2="";
    	String data5="";
    	String _id="";
    	String photo_id="";
    	String display_name="";
    	String sort_key = "";
    	
    	String mimeType="";
        // A null or empty cursor yields an empty list and leaves the groups unchanged.
        if (cursor == null || cursor.getCount() == 0) {
            return contacts;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
        	
             _id = cursor.getString(0);
             display_name = cursor.getString(1);
             photo_id = cursor.getString(2);
             mimeType= cursor.getString(3);
             data1 = cursor.getString(4);
             data2 = cursor.getString(5);
            data5= cursor.getString(6);
            sort_key = cursor.getString(7);
            
            ContactInfo con;
            
            // The id-to-index map lets rows for one contact arrive in any order.
            if(id_index_incontacts.containsKey(_id)){
            	con = contacts.get((int)id_index_incontacts.get(_id));
            }else {
            	con = new ContactInfo();
            	con.setContactId(_id);
            	con.setContactName(display_name);
            	con.setPhotoId(photo_id);
            	con.setSort_key(sort_key);
            	
            	// The initials come from the display name's spelling, as computed by LetterParser.
            	con.setLiteName(LetterParser.getSpell(display_name).firstChars);
            	contacts.add(con);
            	id_index_incontacts.put(_id, contacts.size()-1);
            	
            }

            if (mimeType.equals(StructuredName.CONTENT_ITEM_TYPE)) {


            }
            
            // For phone rows, data2 is the type code and data1 the number. The type codes are
            // concatenated as text, so types 2 then 1 give "21".
            if (mimeType.equals(Phone.CONTENT_ITEM_TYPE)) {
            	if(con.getHas_phoneNumber() == null){
            		con.setHas_phoneNumber(new StringBuilder(""));
            	}
            	con.setHas_phoneNumber(con.getHas_phoneNumber().append(data2));
            	ContentValues cv = new ContentValues();
            	cv.clear();
            	// Each phone gets its own ContentValues with a single entry keyed by its type, and
            	// the list keeps the phones in row order.
            	cv.put(data2, data1);
            	if(con.getContactPhone_list() == null){
            		ArrayList<ContentValues> phs = new ArrayList<ContentValues>();
            		phs.add(cv);
            		con.setContactPhone_list(phs);
            		
            	}else {
            		con.getContactPhone_list().add(cv);
            	}

            }

            if (mimeType.equals(Email.CONTENT_ITEM_TYPE)) {
            	ContentValues cv = new ContentValues();
            	cv.put(data2, data1);
            	
            }
            if (mimeType.equals(Photo.CONTENT_ITEM_TYPE)) {

            }
            
            if (mimeType.equals(Im.CONTENT_ITEM_TYPE)) {
            	ContentValues cv = new ContentValues();
            	cv.put(data5, data1);
            }
            

            if (mimeType.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
            	ContentValues cv = new ContentValues();
            	cv.put(data2, data1);
            }

            if (mimeType.equals(Organization.CONTENT_ITEM_TYPE)) {
            	ContentValues cv = new ContentValues();
            	cv.put(data2,data1);
            }

            // For membership rows, data1 is the group row id. The contact is added to the c_list
            // of every group whose id equals it.
            if (mimeType.equals(GroupMembership.CONTENT_ITEM_TYPE)) {
            	if(con.getGroup_membership() ==null){
            		ArrayList<String> ay = new ArrayList<String>();
            		ay.add(data1);
            		con.setGroup_membership(ay);
            	}else {
            		con.getGroup_membership().add(data1);
            	}
            	// With null groups the size is 0 and the loop is skipped.
            	for(int i = 0,size = groups ==null?0:groups.size() ;  i < size ; i++){
            		if(groups.get(i).get_id().equals(data1)){
            			if(groups.get(i).getC_list() ==null){
            				groups.get(i).setC_list(new ArrayList<ContactInfo>());
            			}
            			groups.get(i).getC_list().add(con);
            		}
            	}
            }

            if (mimeType.equals(Website.CONTENT_ITEM_TYPE)) {
            }
            

            if (mimeType.equals(Nickname.CONTENT_ITEM_TYPE)) {

            }
            if (mimeType.equals(Note.CONTENT_ITEM_TYPE)) {

            }
            
            // Compares against the SIP address mime type stored in netAddress.
            if (mimeType.equals(netAddress)) {

            }
            cursor.moveToNext();
        }
        return contacts;
    }
    
    /**
     * Flattens contacts into one entry per phone and fills the group lists. Index 1 of groups, the
     * "no group" entry, must exist, and getContactGroupInfoFromCursor always puts it there.
     * Contacts without a phone list are left out of the result but may still be placed in c_list.
     * A null contacts list gives an empty result.
     */
    private ArrayList<ContactInfo> getSeperatePhoneContactsInformation(ArrayList<ContactInfo>contacts,
    		ArrayList<ContactGroupInfo> groups){
    	
    	ArrayList<ContactInfo> al = new ArrayList<ContactInfo>();
    	
    	if(contacts != null){
    		
    		int size = contacts.size();
    		
        	for(int i=0;i<size ;i++){
        		
        		   ContactInfo cis = contacts.get(i);
        		   
        			// A contact with no membership rows goes into the c_list of the "no group"
        			// entry.
        			if(cis.getGroup_membership() == null){

        				if(groups.get(1).getC_list() ==null){
            				groups.get(1).setC_list(new ArrayList<ContactInfo>());
            			}
            			groups.get(1).getC_list().add(cis);
        			}

        		if(cis.getContactPhone_list() != null){
        			
    				int size_p = cis.getContactPhone_list().size();
    				
    				// With one phone, has_phoneNumber holds just that phone's type, for example
    				// "2". It becomes the phone type, and has_phoneNumber is reset to "0", the
    				// phone's index, which matches the per-clone convention below.
    				if(size_p ==1){
    					if(cis.getHas_phoneNumber() == null  ){
    						cis.setContactPhone_type(null);
    					}else{
    						cis.setContactPhone_type(cis.getHas_phoneNumber().toString());
    						cis.setHas_phoneNumber(new StringBuilder("0"));
    					}
    					putContactsInGroup(cis, groups);
    					al.add(cis);
    				} 
    				
    				// For several phones, one clone is made per phone. has_phoneNumber holds the
    				// phone's index, and the type is the key of that phone's entry, so type codes
    				// of two digits (such as 17) pair up as well.
    				if(size_p >1){
    					for(int j=0;j<size_p;j++){
    						ContactInfo cis_copy= cis.clone();
    						cis_copy.setHas_phoneNumber(new StringBuilder(String.valueOf(j)));
    						// Each entry holds exactly one key, so the first key is that phone's
    						// type.
    						cis_copy.setContactPhone_type(cis.getContactPhone_list().get(j).keySet().iterator().next());
    						putContactsInGroup(cis_copy,groups);
    						al.add(cis_copy);
    					}
    				}	
    		   }
        	}
    	}
    	return al;
    }

	/**
	 * Adds an entry to the list (not the c_list) of each group it belongs to. With no membership,
	 * it goes to the "no group" entry. Index 0, the "all" entry, is filled later in
	 * onQueryComplete.
	 */
	private void putContactsInGroup(ContactInfo cis, ArrayList<ContactGroupInfo> groups) {
		
		if(groups.size()==1 ||cis.getGroup_membership() == null){
			
			if(groups.get(1).getList() ==null){
    			groups.get(1).setList(new ArrayList<ContactInfo>());
    		}
    		groups.get(1).getList().add(cis);
		}else{
				// The membership list's text is turned into ids: "[3, 5]" loses its brackets and
				// commas to give "3 5", which splits into "3" and "5".
				String[]memberGroupId= (cis.getGroup_membership().toString().replace("[","").replace("]","").replace(",", "").split(" "));
					
					// Starting at 1 skips the "all" entry. Each group whose id matches any member
					// id receives the entry.
					for(int j= 1;j<groups.size();j++){
						
						for(int i = 0 ;i< memberGroupId.length;i++){
							
							if(memberGroupId[i].equals(groups.get(j).get_id())){
	
								groups.get(j).getList().add(cis);
								
							}
						}
					}
		}
	}
    
    /**
     * Builds the group list: "all" at index 0, "no group" at index 1, then one entry per cursor
     * row in _ID order. Both synthetic titles come from string resources through mContext.
     */
    private ArrayList<ContactGroupInfo> getContactGroupInfoFromCursor(Cursor cursor) {

		ArrayList<ContactGroupInfo> list = new ArrayList<ContactGroupInfo>();
		ContactGroupInfo aLLGroup = new ContactGroupInfo();
		aLLGroup.set_id(allContactId);
		aLLGroup.setTitle(mContext.getString(R.string.contacts_title_allcontacts));
		list.add(aLLGroup);
		
		ContactGroupInfo group = new ContactGroupInfo();
		group.set_id(noGroupId);
		group.setTitle(mContext.getString(R.string.contacts_title_nogroup));
		list.add(group);
		
		// Even without group rows, the two synthetic entries are returned, which later code
		// indexes directly.
		if (cursor == null || cursor.getCount() == 0) {
			return list;
		}
		int size = cursor.getCount();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			ContactGroupInfo con = new ContactGroupInfo();
			con.set_id(cursor.getString(0));
			con.setTitle(cursor.getString(1));
			con.setCount(cursor.getInt(2));
			list.add(con);
			cursor.moveToNext();
		}

		return list;
	}
    
    /**
     * Creates the worker thread only once per process. Every instance then posts to the same
     * looper, so queries from different instances run one at a time.
     */
    public ContactAsyncQueryHandler(Context context, ContentResolver cr) {
        mContext = context;
        mResolver = new WeakReference<ContentResolver>(cr);
        this.mWorkerArgs = new WorkerArgs[2];
        // Locking on the class keeps concurrent constructors from starting two threads.
        synchronized (ContactAsyncQueryHandler.class) {
            if (sLooper == null) {
                HandlerThread thread = new HandlerThread("AsyncQueryWorker");
                thread.start();

                sLooper = thread.getLooper();
            }
        }

        mWorkerThreadHandler = createHandler(sLooper);
    }
      
    Context mContext;


    private static Looper sLooper = null;
    /**
     * Runs on the worker looper. As an inner class, it uses the enclosing handler's resolver
     * reference and parsing methods.
     */
    protected class WorkerHandler extends Handler {
    	
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            ContentResolver resolver = mResolver.get();
            if (resolver == null) {
                return;
            }
            
            WorkerArgs[] args = (WorkerArgs[]) msg.obj;
            int token = msg.what;
            int event = msg.arg1;
           
            switch (event) {
            	
                case EVENT_ARG_QUERY:
                   
                	Cursor cursor0 = null;
                	Cursor cursor1 = null;
                	// Both queries share one try block. If the first throws, the second is not
                	// run. Any exception closes and nulls both cursors, so parsing then sees only
                	// the synthetic groups and null contacts.
                	try {
                		cursor0 = resolver.query(args[0].uri, args[0].projection,
                				args[0].selection,args[0].selectionArgs, args[0].orderBy);
                   
                		if(cursor0 != null){
                			int count =  cursor0.getCount();
                			Logger.d(TAG,"cursor0:"+cursor0.getCount());
                		}
						cursor1 = resolver.query(args[1].uri, args[1].projection,
								args[1].selection,args[1].selectionArgs, args[1].orderBy);
							
						if(cursor1 != null){
                    		int count1 = cursor1.getCount();
                    		Logger.d(TAG,"cursor1:"+cursor1.getCount());
							
                    	}
                	}catch (Exception e) {
                		if (cursor0 != null && !cursor0.isClosed()) {
                			cursor0.close();
                		}
                		if (cursor1 != null && !cursor1.isClosed()) {
                			cursor1.close();
                		}
                		cursor0 = null;
                		cursor1 = null;
                	}
                    
                	// Without a groups cursor there are still the two synthetic groups, which the
                	// per-phone split below fills.
                	ArrayList<ContactGroupInfo> groups = getContactGroupInfoFromCursor(cursor0);
                	
                    // The cursor is closed only after getContactGroupInfoFromCursor has read every
                    // row into group objects.
                    if (cursor0 != null){
                    	if(!cursor0.isClosed()){
                    		cursor0.close();
                    	}
                    }
                    
                    // contacts stays null if the data query failed; the split step turns null into
                    // an empty list.
                    ArrayList<ContactInfo> contacts = null;
                    
                    if (cursor1 != null) {
                    	
                    	 contacts = getContactsAllInformation(cursor1,groups);
                    	 
                    	if(!cursor1.isClosed()){
                    		cursor1.close();
                    	}
                    }
                        // The per-phone list replaces the per-contact list, so one contact with
                        // two phones appears twice in the result.
                        contacts = getSeperatePhoneContactsInformation(contacts,groups);
                    // Results are written into the same WorkerArgs objects that the request
                    // carried, and the reply sends the whole array back.
                    args[0].result = contacts;
                    args[1].result = groups;
                    
                    break;

                default:
                    break;
            }
            
            // The reply goes to args[0].handler, which is this handler, under the same token. arg1
            // is copied so that the receiving handleMessage takes the query branch.
            Message reply = args[0].handler.obtainMessage(token);
          
            reply.obj = args;
           
            reply.arg1 = msg.arg1;
  
            reply.sendToTarget();
        }
    }
    
    /**
     * Factory for the worker handler; a subclass can override it to supply another handler on the
     * shared looper.
     */
    protected Handler createHandler(Looper looper) {
        return new WorkerHandler(looper);
    }
    
    /**
     * Every token takes the default branch. The arguments are rebuilt each time, and the token
     * becomes msg.what, which is what cancelOperation matches. Calling twice with one token queues
     * two queries.
     */
    public void startQuery(int token) {
        switch(token){
        	default:
                resetContentResolverParams();
                
                Message msg = mWorkerThreadHandler.obtainMessage(token);
                msg.arg1 = EVENT_ARG_QUERY;
                // The clone is shallow, but later calls store new WorkerArgs objects in the slots,
                // so a message already queued keeps its own array.
                msg.obj = mWorkerArgs.clone();
                
                     mWorkerThreadHandler.sendMessage(msg);
                break;
        }
    }
    /**
     * This only removes requests still waiting on the worker queue. A query that is already
     * running still replies.
     */
    public final void cancelOperation(int token) {
        mWorkerThreadHandler.removeMessages(token);
    }

	private void resetContentResolverParams(){
		setContentResolver0Params();
		setContentResolver1Params();
	}
	
	/**
	 * Must stay 0, because the worker reads the groups query from args[0].
	 */
	private int queryGroupFlag = 0;
	
	private void setContentResolver0Params(){
		
		// Selects groups not marked deleted, ordered by id, and the summary URI also supplies the
		// phone count column.
		setContentResloverParams(queryGroupFlag,
				ContactsContract.Groups.CONTENT_SUMMARY_URI,
				Groups_PROJECTION, ContactsContract.Groups.DELETED + "=?",
				new String[] { String.valueOf(0) },
				ContactsContract.Groups._ID);
	}
	
	/**
	 * Must stay 1, because the worker reads the data query from args[1].
	 */
	private int queryContactFlag = 1;
	
    private void setContentResolver1Params(){

    	// No selection is given, so every data row of every contact is read, sorted by sort key.
    	setContentResloverParams(queryContactFlag,ContactsContract.Data.CONTENT_URI,
   		 		DATA_PROJECTION, null, null, sortKey);
   	
    }

    /**
     * A fresh WorkerArgs is created on each call, with handler set to this so that the reply
     * returns to this looper.
     */
    private void setContentResloverParams(int which,Uri uri,String[]pjection, String selection,String[] selectionArgs,String orderBy){
    	
		 WorkerArgs args = new WorkerArgs();
		 args.uri     = uri;
		 args.projection = pjection;
		 args.handler = this;
		 args.selection=selection;
		 args.selectionArgs= selectionArgs;
		 args.orderBy = orderBy;
		 mWorkerArgs[which] =args;
    }
    
    public interface OnQueryContactsCompleteAction{
    	
    	public void onQueryComplete(List<ContactInfo> contacts ,ArrayList<ContactGroupInfo> groups);
    	
    }
    
    public void setOnQueryCompleteAction(OnQueryContactsCompleteAction onQueryContactsCompleteAction){
            	this.completeAction = onQueryContactsCompleteAction;
    }
  
    /**
     * Runs on this handler's thread. The flattened contact list is set as the list of the "all"
     * entry and is also passed as the contacts argument. With no listener set, the results are
     * dropped.
     */
    protected void onQueryComplete(int token, Object list,Object groups) {
    	if(completeAction != null){
    		 List<ContactInfo> mList1 = (List<ContactInfo>) list;
    		 ArrayList<ContactGroupInfo> gs = (ArrayList<ContactGroupInfo>) groups;
    		if(gs!= null){
    			gs.get(0).setList((ArrayList<ContactInfo>) mList1);
    		}
    		 
    		 completeAction.onQueryComplete( mList1 ,gs);
    	}
    }

    /**
     * Receives the worker's reply and passes slot 0's contacts and slot 1's groups on to
     * onQueryComplete.
     */
    @Override
    public void handleMessage(Message msg) {
    	
    	WorkerArgs[] args = (WorkerArgs[]) msg.obj;
    	int token = msg.what;
    	int event = msg.arg1;
    	switch (event) {
    		case EVENT_ARG_QUERY:
    			onQueryComplete(token, args[0].result,args[1].result);
    			break;
    		
    		default:
    	}
    	
    }
}
