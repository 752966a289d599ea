/*
 * Runs call-log queries and deletions on a shared background thread and delivers the results to
 * the thread that created this handler. Each start method prepares the three-slot WorkerArgs
 * array, then posts a copy of it to the worker with the token in what and the event in arg1 (1 for
 * query, 2 for delete). The worker runs the ContentResolver calls and posts the same array back to
 * args[0].handler, whose handleMessage calls onComplete and then the registered OnCompleteAction.
 * A query merges rows from both call-log sources into SingleCallLog items, matches them to phone
 * contacts by CallLogUtils.getMatchPhoneNum, groups them into one PersonalCallLog per matched
 * number and sorts the groups. A delete applies a selection to slots 0 and 1 and returns the two
 * affected-row counts.
 */
package com.huawei.g3android.logic.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;

import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.PersonalCallLogComparator;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.ui.basic.CallLogAsyncQueryInterface;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 重写CallLogAsyncQueryHandler，加入对个人通话记录的操作
 * 
 */
public class CallLogAsyncQueryHandler extends Handler implements CallLogAsyncQueryInterface
{
    private static final String TAG = "CallLogAsyncQueryHandler";
    
    private static final String[] CALL_LOG_PROJECTION_FROM_PHONE = new String[]
    { "_id", "number", "date", "duration", "type" };
    
    private static final String[] CALL_LOG_PROJECTION_FROM_G3 = new String[]
    { "_id", "number", "date", "duration", "type", "calltype" };
    
    /**
     * Columns that getContacts reads by name; for Phone rows of ContactsContract, data1 holds the
     * phone number.
     */
    private static final String[] CONTACTSSEARCHPROJECTION = new String[]
    { "display_name", "photo_id", "contact_id", "data1" };
    
    /**
     * One ContentResolver call's parameters plus its outcome; slot 0 and slot 1 are the two
     * call-log sources and slot 2 is the contacts lookup, which is used only by queries.
     */
    protected static final class WorkerArgs
    {
        /**
         * Target for the worker's reply; only slot 0's handler is used to send it.
         */
        public Handler handler;
        
        public Uri uri;
        
        public String[] projection;
        
        public String selection;
        
        public String[] selectionArgs;
        
        public String orderBy;
        
        /**
         * Filled on the worker thread: the PersonalCallLog list for a query in slot 0, or the
         * Integer row count for a delete in slots 0 and 1.
         */
        public Object result;
        
        public ContentValues values;
        
        @Override
        protected Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }
    }
    
    /**
     * Runs on the shared worker looper, so the queries, cursor reads and contact matching all stay
     * off the caller's thread.
     */
    protected class WorkerHandler extends Handler
    {
        public WorkerHandler(Looper looper)
        {
            super(looper);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            // The resolver is held weakly; if it has been collected, the message is dropped and no
            // reply, and so no onComplete, is ever sent for this token.
            ContentResolver resolver = mResolver0.get();
            
            if (resolver == null)
            {
                return;
            }
            
            WorkerArgs[] args = (WorkerArgs[]) msg.obj;
            
            // The token is carried in what and sent back unchanged, so callers can tell replies
            // apart and cancelOperation can remove pending work by token.
            int token = msg.what;
            int event = msg.arg1;
            Cursor resultFromFsm = null;
            Cursor resultFromG3 = null;
            Cursor resultFromContacts = null;
            
            switch (event)
            {
            
                // query
                case 1:
                    try
                    {
                        resultFromFsm = resolver.query(args[0].uri, args[0].projection, args[0].selection, args[0].selectionArgs, args[0].orderBy);
                        
                        if (resultFromFsm != null)
                        {
                            // Calling getCount() causes the cursor to cache
                            // its
                            // content. We want to cache its content
                            // right now in the background thread so that the
                            // expense does
                            // not get pushed over to the UI thread.
                            resultFromFsm.getCount();
                        }
                        
                        resultFromG3 = resolver.query(args[1].uri, args[1].projection, args[1].selection, args[1].selectionArgs, args[1].orderBy);
                        
                        if (resultFromG3 != null)
                        {
                            // Calling getCount() causes the cursor to cache
                            // its
                            // content. We want to cache its content
                            // right now in the background thread so that the
                            // expense does
                            // not get pushed over to the UI thread.
                            resultFromG3.getCount();
                        }
                        
                        // The contacts cursor is also filled here, for the same reason as the two
                        // call-log cursors.
                        resultFromContacts = resolver.query(args[2].uri, args[2].projection, args[2].selection, args[2].selectionArgs, args[2].orderBy);
                        
                        if (resultFromContacts != null)
                        {
                            resultFromContacts.getCount();
                        }
                        
                    }
                    catch (Exception e)
                    {
                        // Any failure discards all three cursors, so the query still completes,
                        // but with an empty list, because combineData and getContacts treat null
                        // cursors as having no rows.
                        Logger.w(TAG, e.toString());
                        if (resultFromFsm != null)
                        {
                            resultFromFsm.close();
                        }
                        if (resultFromG3 != null)
                        {
                            resultFromG3.close();
                        }
                        if (resultFromContacts != null)
                        {
                            resultFromContacts.close();
                        }
                        resultFromFsm = null;
                        resultFromG3 = null;
                        resultFromContacts = null;
                    }
                    
                    // Rows from slot 0 come first and slot 1 follows; each set is in the order its
                    // query returned. transformDataToList closes both cursors.
                    List<SingleCallLog> mList = combineData(resultFromFsm, resultFromG3);
                    
                    // getContacts closes the contacts cursor, so each cursor is closed on this
                    // path once it has been read.
                    List<PersonalCallLog> mAllPCallLog = arrangeCallLogs(mList, getContacts(resultFromContacts));
                    
                    // Only slot 0 carries the query result back; handleMessage on the caller side
                    // reads just args[0].result.
                    args[0].result = mAllPCallLog;
                    
                    // 将另外两个列表置为null，释放大内存
                    args[1].result = null;
                    args[2].result = null;
                    
                    break;
                // delete
                case 2:
                    // delete returns an int that is autoboxed into result; onComplete casts it
                    // back to Integer for each slot.
                    args[0].result = resolver.delete(args[0].uri, args[0].selection, args[0].selectionArgs);
                    
                    args[1].result = resolver.delete(args[1].uri, args[1].selection, args[1].selectionArgs);
                    break;
            }
            // passing the original token value back to the caller
            // on top of the event values in arg1.
            Message reply = args[0].handler.obtainMessage(token);
            // The whole array is returned so that the caller side can read results from more than
            // one slot.
            reply.obj = args;
            // The event code is passed back in arg1 so that the reply is routed to the query or
            // delete branch.
            reply.arg1 = msg.arg1;
            
            reply.sendToTarget();
        }
    }
    
    private WorkerArgs[] mWorkerArgs;
    
    /**
     * A single looper shared by every instance, so all instances queue their work on one worker
     * thread and it is processed one message at a time.
     */
    private static Looper sLooper = null;
    
    /**
     * A weak reference, so a pending operation does not keep the resolver reachable.
     */
    final WeakReference<ContentResolver> mResolver0;
    
    private Handler mWorkerThreadHandler;
    
    public CallLogAsyncQueryHandler(ContentResolver cr)
    {
        mResolver0 = new WeakReference<ContentResolver>(cr);
        mWorkerArgs = new WorkerArgs[3];
        // The class-level lock lets only the first constructor to get here start the worker
        // thread, even when instances are created from several threads.
        synchronized (CallLogAsyncQueryHandler.class)
        {
            if (sLooper == null)
            {
                HandlerThread thread = new HandlerThread("AsyncQueryWorker");
                thread.start();
                sLooper = thread.getLooper();
            }
        }
        // Creation goes through the overridable createHandler, so a subclass can supply its own
        // worker handler bound to the same looper.
        mWorkerThreadHandler = createHandler(sLooper);
    }
    
    /**
     * Set contentResolver params
     * 
     * @param index
     * @param uri
     * @param projection
     * @param selection
     * @param selectionArgs
     * @param orderBy
     */
    private void setContentResloverParams(int index, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy)
    {
        WorkerArgs args = new WorkerArgs();
        args.uri = uri;
        args.projection = projection;
        args.handler = CallLogAsyncQueryHandler.this;
        args.selection = selection;
        args.selectionArgs = selectionArgs;
        args.orderBy = orderBy;
        mWorkerArgs[index] = args;
    }
    
    /**
     * Called at the start of every operation, so slot 2 gets a new WorkerArgs each time and a copy
     * posted earlier keeps its own slot-2 object.
     */
    private void resetContentResolverParams()
    {
        setContentResolver0Params();
        setContentResolver1Params();
        setContentResolver3Params();
    }
    
    private void setContentResolver0Params()
    {
        // default configure
        
    }
    
    private void setContentResolver1Params()
    {
        // default configure
    }
    
    private void setContentResolver3Params()
    {
        // With no selection, arguments or sort order, the lookup returns every phone-number row in
        // the contacts provider.
        setContentResloverParams(2, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACTSSEARCHPROJECTION, null, null,
                null);
    }
    
    /**
     * Creates the handler that runs the queued operations on the worker thread.
     * 
     * @param looper
     *            The looper that is being used by the worker thread.
     * @return The handler bound to the worker looper.
     */
    protected Handler createHandler(Looper looper)
    {
        return new WorkerHandler(looper);
    }
    
    /**
     * {@inheritDoc}
     */
    public void startQuery(int token, int limit, Object cookie)
    {
        // The slots are rebuilt before the sort order is set, so the values below apply to this
        // query only.
        resetContentResolverParams();
        Message msg = mWorkerThreadHandler.obtainMessage(token);
        msg.arg1 = 1;
        // Both call-log sources are read newest first, so each source's rows reach combineData in
        // descending date order.
        mWorkerArgs[0].orderBy = "date DESC";
        mWorkerArgs[1].orderBy = "date DESC";
        if (limit > 0)
        {
            // The limit rides on the sort clause; for example limit 20 gives "date DESC LIMIT 20"
            // for each source, so up to 40 rows can be merged. A limit of zero or less reads all
            // rows. The contacts lookup is never limited.
            mWorkerArgs[0].orderBy = mWorkerArgs[0].orderBy + " LIMIT " + limit;
            mWorkerArgs[1].orderBy = mWorkerArgs[1].orderBy + " LIMIT " + limit;
        }
        // Cloning copies the array, not the WorkerArgs objects in it, so the posted array and
        // mWorkerArgs point to the same slot objects.
        msg.obj = mWorkerArgs.clone();
        mWorkerThreadHandler.sendMessage(msg);
    }
    
    public void startDeleteByPersonalCallLogs(int token, List<PersonalCallLog> list)
    {
        
        // An empty list returns at once, and no callback ever follows for this token.
        if (list.size() == 0)
        {
            return;
        }
        resetContentResolverParams();
        
        // Both call-log slots get the same number-based selection, so every log row of each listed
        // person is deleted from both sources.
        fixParamsForPersons(list);
        Message msg = mWorkerThreadHandler.obtainMessage(token);
        msg.arg1 = 2;
        msg.obj = mWorkerArgs.clone();
        mWorkerThreadHandler.sendMessage(msg);
    }
    
    /**
     * Slot 0 gets the normal-call ids and slot 1 gets the other ids, so each row is deleted only
     * from its own source.
     */
    public void startDeleteBySingleCallLogs(int token, List<SingleCallLog> list)
    {
        if (list.size() == 0)
        {
            return;
        }
        resetContentResolverParams();
        fixParamsForSingleCallLogs(list);
        Message msg = mWorkerThreadHandler.obtainMessage(token);
        msg.arg1 = 2;
        msg.obj = mWorkerArgs.clone();
        mWorkerThreadHandler.sendMessage(msg);
    }
    
    /**
     * Builds "number IN (?,...)" with one placeholder per distinct number across all logs of all
     * given people; for example, logs with numbers A, B and A give "number IN (?,?)" with
     * arguments [A, B].
     */
    private void fixParamsForPersons(List<PersonalCallLog> list)
    {
        StringBuffer selection = new StringBuffer();
        // The set removes duplicate numbers, so each number is bound only once even when a person
        // has many log entries.
        HashSet<String> numbers = new HashSet<String>();
        List<String> numberArgs = new ArrayList<String>();
        int pListSize = list.size();
        List<SingleCallLog> sCallLogs;
        int sListSize;
        String num;
        for (int i = 0; i < pListSize; i++)
        {
            sCallLogs = list.get(i).getAllLogs();
            sListSize = sCallLogs.size();
            for (int k = 0; k < sListSize; k++)
            {
                numbers.add(sCallLogs.get(k).getPhoneNumber());
            }
        }
        selection.append("number IN (");
        boolean flag = false;
        for (Iterator<String> iterator = numbers.iterator(); iterator.hasNext();)
        {
            num = (String) iterator.next();
            // bind each number as an argument instead of quoting it into the SQL
            selection.append("?");
            selection.append(",");
            // The placeholder and its argument are added in the same loop step, so their order
            // matches even though the HashSet's iteration order is unspecified.
            numberArgs.add(num);
            flag = true;
        }
        // The trailing comma is removed only when at least one number was added; if no number was
        // added, the selection is "number IN ()".
        if (flag)
        {
            selection.deleteCharAt(selection.lastIndexOf(","));
        }
        selection.append(")");
        String[] selectionArgs = numberArgs.toArray(new String[numberArgs.size()]);
        mWorkerArgs[0].selection = selection.toString();
        mWorkerArgs[0].selectionArgs = selectionArgs;
        
        mWorkerArgs[1].selection = selection.toString();
        mWorkerArgs[1].selectionArgs = selectionArgs;
        Logger.i("delete", selection.toString());
    }
    
    /**
     * Splits ids by call type into two id lists written straight into the SQL; for example ids 5
     * (type 0), 9 (type 1) and 12 (type 0) give "_id IN (5,12)" for slot 0 and "_id IN (9)" for
     * slot 1.
     */
    private void fixParamsForSingleCallLogs(List<SingleCallLog> list)
    {
        
        StringBuffer selections[] =
        { new StringBuffer(), new StringBuffer() };
        selections[0].append("_id").append(" IN (");
        selections[1].append("_id").append(" IN (");
        SingleCallLog sCallLog;
        int mSize = list.size();
        boolean flagNormalCall = false;
        boolean flagNetWorkCall = false;
        for (int i = 0; i < mSize; i++)
        {
            sCallLog = list.get(i);
            // call type 0 is a normal call
            if (sCallLog.getCallType() == 0)
            {
                flagNormalCall = true;
                selections[0].append(sCallLog.getId()).append(",");
            }
            else
            {
                flagNetWorkCall = true;
                selections[1].append(sCallLog.getId()).append(",");
            }
        }
        
        // If a side has no ids, its comma is not removed and its selection stays "_id IN ()".
        if (flagNormalCall == true)
        {
            selections[0].deleteCharAt(selections[0].lastIndexOf(","));
        }
        selections[0].append(")");
        Logger.i("delete0", selections[0].toString());
        mWorkerArgs[0].selection = selections[0].toString();
        // The ids are numbers written into the selection itself, so no arguments are bound.
        mWorkerArgs[0].selectionArgs = null;
        
        if (flagNetWorkCall == true)
        {
            selections[1].deleteCharAt(selections[1].lastIndexOf(","));
        }
        selections[1].append(")");
        Logger.i("delete1", selections[1].toString());
        mWorkerArgs[1].selection = selections[1].toString();
        mWorkerArgs[1].selectionArgs = null;
    }
    
    /**
     * {@inheritDoc}
     */
    public final void cancelOperation(int token)
    {
        // Only messages still waiting in the worker queue are removed; an operation already
        // running for this token still replies.
        mWorkerThreadHandler.removeMessages(token);
    }
    
    protected void onDeleteComplete(int token, int int0, int int1)
    {}
    
    /**
     * Does nothing when no OnCompleteAction is set. For a query, obj is the PersonalCallLog list.
     * For a delete, obj is the WorkerArgs array, and this method turns it into the pair of counts.
     */
    protected void onComplete(int token, int event, Object obj)
    {
        
        if (completeAction != null)
        {
            Integer[] result;
            switch (event)
            {
                // query
                case 1:
                    completeAction.onComplete(token, event, obj);
                    break;
                // delete
                case 2:
                    WorkerArgs[] mWorkerArgs0 = (WorkerArgs[]) obj;
                    // Index 0 is the count of rows deleted through slot 0's uri and index 1 the
                    // count for slot 1's.
                    result = new Integer[]
                    { (Integer) mWorkerArgs0[0].result, (Integer) mWorkerArgs0[1].result };
                    completeAction.onComplete(token, event, result);
                    break;
                default:
                    break;
            }
            
        }
    }
    
    private OnCompleteAction completeAction;
    
    public void setOnCompleteAction(OnCompleteAction completeAction)
    {
        this.completeAction = completeAction;
    }
    
    /**
     * Either cursor may be null, for example after a failed query; a null cursor adds no rows.
     */
    private List<SingleCallLog> combineData(Cursor normalCursor, Cursor internetCursor)
    {
        List<SingleCallLog> mList = new ArrayList<SingleCallLog>();
        if (normalCursor != null)
        {
            mList.addAll(transformDataToList(normalCursor));
        }
        if (internetCursor != null)
        {
            mList.addAll(transformDataToList(internetCursor));
        }
        return mList;
    }
    
    /**
     * Returns contacts keyed by their matched number, or an empty map when the cursor is null.
     */
    private Map<String, PeopleInContacts> getContacts(Cursor resultFromContacts)
    {
        Map<String, PeopleInContacts> tempContacts = new HashMap<String, PeopleInContacts>();
        if (resultFromContacts != null)
        {
            
            int idColumn = resultFromContacts.getColumnIndex("contact_id");
            int numberColumn = resultFromContacts.getColumnIndex("data1");
            int pidColumn = resultFromContacts.getColumnIndex("photo_id");
            int nameColumn = resultFromContacts.getColumnIndex("display_name");
            // On an empty cursor moveToFirst leaves it past the last row, so the loop does not run
            // and the map stays empty.
            resultFromContacts.moveToFirst();
            while (!resultFromContacts.isAfterLast())
            {
                PeopleInContacts p = new PeopleInContacts();// 得到每个联系人对象
                p.contact_id = resultFromContacts.getInt(idColumn);// 得到联系人id并赋给联系人对象id属性
                p.display_name = resultFromContacts.getString(nameColumn);// 得到联系人姓名并赋给联系人对象name属性
                if(p.display_name!=null){//字符串替换 
                	// Hyphens and whitespace are removed from the name too, not only from the
                	// number; for example "Ann Lee" becomes "AnnLee".
                	p.display_name =  p.display_name.replaceAll("[\\-\\s]","");  //正则表达式替换空格 “-”
                }
                
                p.number = resultFromContacts.getString(numberColumn);// 得到联系人号码并赋给联系人对象number属性
                if(p.number!=null){ //字符串替换
                	p.number = p.number.replaceAll("[\\-\\s]","");
                }else{
                	// A missing number becomes an empty string so that getMatchPhoneNum and the
                	// map key never see null.
                	p.number = ""; //号码为空时置为空串
                }
                p.photo_id = resultFromContacts.getString(pidColumn);//得到联系人头像
                // 以匹配号码为键保存联系人
                String mathNum = CallLogUtils.getMatchPhoneNum(p.number);
                // Rows whose numbers give the same match key overwrite each other, so the last
                // such row in cursor order wins.
                tempContacts.put(mathNum, p);
                resultFromContacts.moveToNext();
            }
            resultFromContacts.close();
            return tempContacts;
        }
        return tempContacts;
    }
    
    /**
     * Reads every row into a SingleCallLog and always closes the cursor, so the caller must not
     * use it afterwards; a cursor with no rows gives an empty list.
     */
    private List<SingleCallLog> transformDataToList(Cursor cursor)
    {
        List<SingleCallLog> mList = new ArrayList<SingleCallLog>();
        if (cursor.moveToFirst())
        {
            int idColumn = cursor.getColumnIndex("_id");
            int numberColumn = cursor.getColumnIndex("number");
            int callLogTypeColumn = cursor.getColumnIndex("type");
            // The phone-source projection has no "calltype" column, so getColumnIndex returns -1
            // here and those rows are marked as call type 0 below.
            int callTypeColumn = cursor.getColumnIndex("calltype");
            int dateColumn = cursor.getColumnIndex("date");
            int durationColunm = cursor.getColumnIndex("duration");
            SingleCallLog mLog;
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
            {
                mLog = new SingleCallLog();
                mLog.setId(cursor.getInt(idColumn));
                mLog.setPhoneNumber(cursor.getString(numberColumn));
                mLog.setCallLogType(cursor.getInt(callLogTypeColumn));
                if (callTypeColumn == -1)
                {
                    // no call type column: treat as a normal call
                    mLog.setCallType(0);
                }
                else
                {
                    mLog.setCallType(cursor.getInt(callTypeColumn));
                }
                mLog.setCallStamp(cursor.getLong(dateColumn));
                mLog.setCallDuration(cursor.getLong(durationColunm));
                mList.add(mLog);
            }
            cursor.close();
            return mList;
        }
        cursor.close();
        return mList;
    }
    
    /**
     * Groups logs by their matched number in first-seen order; the set records which numbers
     * already have a group.
     */
    private ArrayList<PersonalCallLog> arrangeCallLogs(List<SingleCallLog> list, Map<String, PeopleInContacts> map)
    {
        HashSet<String> names = new HashSet<String>();// 利用set里唯一的规定，查询通话记录里面是否存在
        ArrayList<PersonalCallLog> allCallLog = new ArrayList<PersonalCallLog>();
        for (int i = 0; i < list.size(); i++)
        {
            SingleCallLog tempCallLog = list.get(i);// 得到第i条通话记录
            String mathNum = CallLogUtils.getMatchPhoneNum(tempCallLog.getPhoneNumber());
            // add returns true only the first time a matched number is seen, and that is the point
            // where a new group is created.
            if (names.add(mathNum))
            {
                // 创建一个新人，这个新建立的人采用拨打电话的人为姓名
                PersonalCallLog pCallLog = new PersonalCallLog(tempCallLog.getPhoneNumber());
                // 这个步骤的作用是将联系人和通话记录合并，必须要建立person和通话记录的对应关系,在map里找
                PeopleInContacts p = map.get(mathNum);
                
                if (p != null)
                {
                    pCallLog.setName(p.display_name);
                    pCallLog.setPicId(p.photo_id);
                    pCallLog.setContactId(p.contact_id);
                    // A matched contact replaces the group's number with the contact's cleaned
                    // number, and the later lookups below match against that stored number.
                    pCallLog.setPhoneNumber(p.number);
                }
                pCallLog.addCallLog(tempCallLog);
                allCallLog.add(pCallLog);
            }
            else
            {
                // 已经创建新人了，将通话记录添加到这个新人里面去
                for (Iterator<PersonalCallLog> iterator = allCallLog.iterator(); iterator.hasNext();)
                {
                    PersonalCallLog p = iterator.next();
                    
                    String numbert = CallLogUtils.getMatchPhoneNum(p.getPhoneNumber());
                    
                    if (numbert.equals(mathNum))
                    {
                        p.addCallLog(tempCallLog);
                    }
                    
                }
            }
        }
        // PersonalCallLogComparator sets the final order of the groups; the logs inside each group
        // keep the order in which they were added.
        Collections.sort(allCallLog, new PersonalCallLogComparator());
        return allCallLog;
    }
    
    /**
     * Holds one phone row of the contacts cursor, with the number and name already stripped of
     * hyphens and whitespace.
     */
    public static final class PeopleInContacts
    {
        public String number;
        
        public int contact_id;
        
        public String display_name;
        
        public String photo_id;
    }
    
    /**
     * Runs on the thread that created this handler and receives the worker's reply. A query passes
     * on only slot 0's list; a delete passes the whole array so that onComplete can read both
     * counts.
     */
    @Override
    public void handleMessage(Message msg)
    {
        WorkerArgs[] mWorkerArgs = (WorkerArgs[]) msg.obj;
        int token = msg.what;
        int event = msg.arg1;
        switch (event)
        {
        
            // query
            case 1:
                onComplete(token, event, mWorkerArgs[0].result);
                break;
            // delete
            case 2:
                onComplete(token, event, mWorkerArgs);
                break;
        }
    }
    
}
