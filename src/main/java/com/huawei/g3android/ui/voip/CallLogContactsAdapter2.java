/*
 * Backs a list view that shows contacts matching a keypad-digit search string, held as one shared
 * adapter instance. Contacts are normalized into PeopleInContacts, and
 * initSomeList/initNameToNumList build per-contact lists of names, numbers and keypad codes. These
 * lists are index-aligned with the source list. searchContacts runs a background task that tries
 * first-letter codes first, then full-pinyin codes, then the phone number. It records the match
 * type and highlight range on each contact, then swaps the sorted result into the displayed list.
 * getView draws each result with the matched part of the name or number shown in blue.
 */
package com.huawei.g3android.ui.voip;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.PeopleInContacts;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.FileUtil;
import com.huawei.g3android.util.LetterParser;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CallLogContactsAdapter2 extends BaseAdapter
{
    private static final String TAG = "CallLogContactsAdapter2";
    
    /**
     * Single shared adapter created lazily by getInstance and dropped by recycle.
     */
    private static CallLogContactsAdapter2 mAdapter = null;
    
    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder
    {
        TextView tvItemName;
        TextView tvItemNumAddr;
        ImageView imPhoto;
        ImageView videoCallPic;
    }
    
    private Context mContext;
    /**
     * Latest search task, kept so the next searchContacts call can cancel it.
     */
    AsycSearchTask task;
    
    /**
     * nameList, phoneList and the three code lists each hold one entry per contact in oldInfoList
     * order; doInBackground reads all of them with the same index i.
     */
    private List<String> nameList;
    private List<String> phoneList;
    private List<String> nameToFirstLetterNumList;
    private List<String> nameToFullLetterNumList;
    private List<String> nameToFullPinyinList;
    /**
     * Rows currently displayed, replaced wholesale by search results or by clearSearchResult.
     */
    private List<PeopleInContacts> contactinfoList = new ArrayList<PeopleInContacts>();
    /**
     * Full source contact list that every search scans.
     */
    private List<PeopleInContacts> oldInfoList;
    

    ContentResolver mReslover;
    private LayoutInflater inflater;
    /**
     * Last query, written by the background task and read by getView to highlight number matches.
     */
    private String searchNum;
    /**
     * Cached row text width in pixels; zero means not computed yet.
     */
    private int nameMaxWidth = 0;
    
    private CallLogContactsAdapter2()
    {
    }
    
    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static CallLogContactsAdapter2 getInstance()
    {
        if (mAdapter == null)
        {
            mAdapter = new CallLogContactsAdapter2();
        }
        return mAdapter;
    }
    
    /**
     * After this the next getInstance builds a fresh adapter with empty lists.
     */
    public synchronized static void recycle()
    {
        if (mAdapter != null)
        {
            mAdapter = null;
        }
    }
    
    /**
     * getTextMaxWidth casts this context to Activity, and the video-call button passes it to
     * ContextUtil.startCall, so it must be set before rows are drawn.
     */
    public void setOwerActivity(Context context)
    {
        this.mContext = context;
    }
    
    // 传入进来一个原始联系人资料
    public void init(Context context, List<PeopleInContacts> oldList)
    {
        Logger.i("smart", "init");
        // The inflater is needed by getView for new rows.
        inflater = LayoutInflater.from(context);
        mReslover = context.getContentResolver();
        updateContacts(oldList);
    }
    
    public void init2(final Context context, final List<ContactInfo> oldList)
    {
    	// Conversion and list building run off the calling thread; updateContacts posts its list
    	// clearing back to the main thread.
    	new Thread(){	
    		
    		public void run (){
    			List<PeopleInContacts> pList = transformToSafeList(oldList);
    			init(context, pList);
    		}
    	}.start();
    }
    
    //根据数据表转换成支持模糊查询的联系人
	public List<PeopleInContacts> transformToSafeList(List<ContactInfo> list) {
		// Keeps only contacts with a numeric id and a non-blank number, normalizing each; for
		// example " +86 138-0000-1111" is trimmed, loses "+86" and all non-digits, giving
		// "13800001111".
		int siz = list.size();
		List<PeopleInContacts> tempList = new ArrayList<PeopleInContacts>();
		for (int i = 0; i < siz; i++) {
			ContactInfo temp = list.get(i);
			// 特殊处理号码
			String phone = StringOperateUtils.cancelHighBright(temp.getContactPhone());
			// The number is checked after cancelHighBright, so a number that is blank once that
			// step is applied is skipped.
			if (TextUtils.isEmpty(temp.getContactId()) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
				continue;
			}
			PeopleInContacts pinfo = null;
			try {
				pinfo = new PeopleInContacts();
				// A non-numeric contact id throws here and that contact is skipped by the catch
				// below.
				pinfo.personId = Long.parseLong(temp.getContactId());
				pinfo.name = StringOperateUtils.cancelHighBright(temp.getContactName());
				if(pinfo.name != null){
					// 特殊处理 名字
					pinfo.name = pinfo.name.replaceAll("[\\-\\s]", "");
				}else{
					pinfo.name = "";
				}
				pinfo.number = phone.trim();
				// The prefix is checked after trimming, so leading spaces do not hide it.
				if (pinfo.number.startsWith("+86")) {
					pinfo.number = pinfo.number.replaceFirst("\\+86", "");
				}
				pinfo.number = pinfo.number.replaceAll("[^0-9]", "");
				pinfo.photoId = temp.getPhotoId();
			} catch (NumberFormatException e) {
				e.printStackTrace();
				com.huawei.rcs.baseline.ability.log.Logger.e(TAG, "NumberFormatException NumberFormatException");

				continue;
			}

			tempList.add(pinfo);
		}
		return tempList;
	}
    
    public void updateContacts(List<PeopleInContacts> newList)
    {
        // Clears the shown results on the main thread, where the list view reads them, and
        // rebuilds every derived list from the new source under the adapter lock.
        synchronized (this)
        {
            Logger.i("smart", "updateContacts start.");
            // The posted clear runs only when the main thread handles it, so it takes effect after
            // this method has already rebuilt the derived lists.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                public void run()
                {
                    if (contactinfoList != null)
                    {
                        contactinfoList.clear();
                        notifyDataSetChanged();
                    }
                }
            });
            this.oldInfoList = newList;
            initSomeList();
        }
        
    }
    
    private void initSomeList()
    {
        Logger.i("smart", "initSomeList");
        nameList = new ArrayList<String>();
        phoneList = new ArrayList<String>();
        
        // 初始化name - 数字
        nameToFirstLetterNumList = new ArrayList<String>();
        // 初始化name - 数字(全拼)
        nameToFullLetterNumList = new ArrayList<String>();
        // 初始化name - 全拼
        nameToFullPinyinList = new ArrayList<String>();
        
        // Builds nameList and phoneList in source order, keeping them aligned with oldInfoList.
        for (PeopleInContacts map : oldInfoList)
        {
            nameList.add(map.name);
            phoneList.add(map.number);
        }
        
        initNameToNumList();
    }
    
    private void initNameToNumList()
    {
        Logger.i("smart", "initNameToNumList");
        if (nameToFirstLetterNumList != null)
        {
            nameToFirstLetterNumList.clear();
        }
        if (nameToFullLetterNumList != null)
        {
            nameToFullLetterNumList.clear();
        }
        if (nameToFullPinyinList != null)
        {
            nameToFullPinyinList.clear();
        }
        
        // Each name adds exactly one entry to every code list, using the raw name when no codes
        // can be built, so the lists stay the same length as nameList.
        for (String name : nameList)
        {
            String[] num = getNameNum(name);
            if (num != null)
            {
                nameToFirstLetterNumList.add(num[0]);
                nameToFullLetterNumList.add(num[1]);
                nameToFullPinyinList.add(num[2]);
            }
            else
            {
                nameToFirstLetterNumList.add(name);
                nameToFullLetterNumList.add(name);
                nameToFullPinyinList.add(name);
            }
        }
    }
    
    /**
     * 根据名字获得对应的首字母和全拼的数字
     * 
     * @param str
     * @return
     */
    private String[] getNameNum(String str)
    {
        // Returns null for a null or empty name, or when LetterParser gives no spelling; otherwise
        // returns first-letter keypad code, full-pinyin keypad code and the pinyin itself.
        if (str == null || str.length() == 0)
        {
            return null;
        }
        // 获得长度
        int iLen = str.length();
        // 首字母的拼音
        StringBuilder nums = new StringBuilder();
        // 全拼的拼音
        StringBuilder fullPinNum = new StringBuilder();
        
        LetterParser.FirstAndFullPinyin pair = LetterParser.getSpell(str);
        
        if (pair == null)
        {
            return null;
        }
        // Walks pair.firstChars for as many characters as the name has, so each name character
        // gives one first-letter code character.
        for (int x = 0; x < iLen; x++)
        {
            char first = getOneNumFromAlpha(pair.firstChars.charAt(x));
            if (first != '\0')
            {
                nums.append(first);
            }
        }
        
        // Converts every pinyin character one for one, so the code string has the same length and
        // positions as pair.pinYin.
        for (int x = 0; x < pair.pinYin.length(); x++)
        {
            char first = getOneNumFromAlpha(pair.pinYin.charAt(x));
            if (first != '\0')
            {
                fullPinNum.append(first);
            }
        }
        return new String[] {nums.toString(), fullPinNum.toString(), pair.pinYin};
    }
    
    /**
     * 根据首字母传过来的ASCII码值，转换成相应的数字
     * 
     * @param cNum
     */
    private char getOneNumFromAlpha(char cNum)
    {
        // Maps a character to its phone-keypad digit, for example 'k' to '5' and 'S' to '7'.
        // Digits map to themselves, a space becomes 'T', '#' and '*' become '*', brackets stay,
        // and anything else becomes '0'.
        char cReturn = '1';
        switch (cNum)
        {
            case 'A':
            case 'B':
            case 'C':
            case 'a':
            case 'b':
            case 'c':
            case '2':
                cReturn = '2';
                break;
            case 'D':
            case 'E':
            case 'F':
            case 'd':
            case 'e':
            case 'f':
            case '3':
                cReturn = '3';
                break;
            case 'G':
            case 'H':
            case 'I':
            case 'g':
            case 'h':
            case 'i':
            case '4':
                cReturn = '4';
                break;
            case 'J':
            case 'K':
            case 'L':
            case 'j':
            case 'k':
            case 'l':
            case '5':
                cReturn = '5';
                break;
            case 'M':
            case 'N':
            case 'O':
            case 'm':
            case 'n':
            case 'o':
            case '6':
                cReturn = '6';
                break;
            case 'P':
            case 'Q':
            case 'R':
            case 'S':
            case 'p':
            case 'q':
            case 'r':
            case 's':
            case '7':
                cReturn = '7';
                break;
            case 'T':
            case 'U':
            case 'V':
            case 't':
            case 'u':
            case 'v':
            case '8':
                cReturn = '8';
                break;
            case 'W':
            case 'X':
            case 'Y':
            case 'Z':
            case 'w':
            case 'x':
            case 'y':
            case 'z':
            case '9':
                cReturn = '9';
                break;
            // The 'T' and bracket outputs act as separators that the search strips or skips over;
            // letter codes never produce 'T'.
            case ' ':
                cReturn = 'T';
                break;
            case '#':
            case '*':
                cReturn = '*';
                break;
            case ']':
                cReturn = ']';
                break;
            case '[':
                cReturn = '[';
                break;
            case '1':
                cReturn = '1';
                break;
            default:
                cReturn = '0';
        }
        
        return cReturn;
    }
    
    public String getPhoneNumByPosition(int position)
    {
        // Reads from the displayed results, so position must be a row index in the list view; an
        // empty number comes back as "".
        String phone = contactinfoList.get(position).number;
        if (TextUtils.isEmpty(phone))
        {
            phone = "";
        }
        return phone;
    }
    
    @Override
    public int getCount()
    {
        return contactinfoList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return contactinfoList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    // 数据源：更新显示内容
    // ListView基本的原理是：一开始会遍历所有的item，然后调用getView方法，当拖动屏幕的时候，那么则会把不可见的item的数据而去复用
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        View currentView = convertView;
        // 当 convertView为null时，需要映射layout
        if (currentView == null)
        {
            // Inflates a row only when no recycled view is offered, storing its children in a new
            // holder.
            viewHolder = new ViewHolder();
            currentView = inflater.inflate(R.layout.contacts_info_item2, null);
            
            // 获得ListView item的每个view
            viewHolder.imPhoto = (ImageView)currentView
                .findViewById(R.id.Contact_contactinfoitem_iv_photo);
            viewHolder.tvItemName = (TextView)currentView
                .findViewById(R.id.Contact_contactinfoitem_tv_name);
            viewHolder.tvItemNumAddr = (TextView)currentView
                .findViewById(R.id.Contact_contactinfoitem_tv_phoneNum);
            viewHolder.videoCallPic = (ImageView)currentView
                .findViewById(R.id.contact_iteminfo_video);
            currentView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)currentView.getTag();
        }
        
        PeopleInContacts map = contactinfoList.get(position);
        String name = map.name;
        String phone = map.number;
        // Copied into a final local so the click listener calls the number of this row, not a
        // later reuse of the view.
        final String phoneNum = map.number;
        
        viewHolder.videoCallPic.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                ContextUtil.startCall(mContext, phoneNum);
            }
        });
        
        // findType: 3 首字母匹配, 2 全拼匹配, 1 号码匹配
        if (map.findType == 3 || map.findType == 2)
        {
            SpannableStringBuilder spanString = new SpannableStringBuilder(
                name);
            spanString.setSpan(new ForegroundColorSpan(Color.BLUE),
                map.hightlight.start,
                map.hightlight.end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvItemName.setText(spanString);
        }
        else
        {
            viewHolder.tvItemName.setText(name);
        }
        
        if (map.findType == 1)
        {
            // Escapes '*' so the query is used literally as a regex; for query "138" and number
            // "13800001111" the first "138" is wrapped in a blue font tag before Html.fromHtml.
            String pattern = searchNum.replaceAll("[\\*]", "\\\\*");
            phone = phone.replaceFirst(pattern, "<font color='blue'>"
                + searchNum + "</font>");
            viewHolder.tvItemNumAddr.setText(Html.fromHtml(phone));
        }
        else
        {
            viewHolder.tvItemNumAddr.setText(phone);
        }
        
        // Both text views are limited to the cached width from getTextMaxWidth.
        viewHolder.tvItemName.setMaxWidth(getTextMaxWidth());
        viewHolder.tvItemNumAddr.setMaxWidth(getTextMaxWidth());
        
        viewHolder.imPhoto.setImageDrawable(CallLogUtils.getG3ContactPhotoByPhotoId(
            map.photoId,
            String.valueOf(map.personId)));
        
        return currentView;
    }
    
    public void clearSearchResult()
    {
        // Swaps in an empty list without notifyDataSetChanged, so the view updates only on its
        // next refresh.
        if (contactinfoList != null && contactinfoList.size() > 0)
        {
            contactinfoList = new ArrayList<PeopleInContacts>();
        }
    }
    
    public void searchContacts(CharSequence s)
    {
        // An empty query starts no task and leaves the current results in place.
        if (!TextUtils.isEmpty(s))
        {
            // 取消上一次的任务，简单实现
            if (this.task != null)
            {
                // cancel(true) may interrupt the running task, and a cancelled AsyncTask does not
                // deliver its result to onPostExecute.
                this.task.cancel(true);
            }
            this.task = new AsycSearchTask();
            task.execute(s);
        }
    }
    
    class AsycSearchTask extends AsyncTask<CharSequence, Integer, List<PeopleInContacts>>
    {
        
        @Override
        protected List<PeopleInContacts> doInBackground(CharSequence... params)
        {
            CharSequence s = params[0];
            // Stored in the shared field before matching, so getView later highlights this query.
            searchNum = s.toString();
            List<PeopleInContacts> result = new ArrayList<PeopleInContacts>();
            List<PeopleInContacts> resultFirstLetter = new ArrayList<PeopleInContacts>();
            List<PeopleInContacts> resultFullPinyin = new ArrayList<PeopleInContacts>();
            List<PeopleInContacts> resultNumber = new ArrayList<PeopleInContacts>();
            
            try
            {
                if (oldInfoList != null && oldInfoList.size() != 0)
                {
                    // Only numeric queries are matched; any other query yields an empty result,
                    // which empties the displayed list.
                    if (LetterParser.isNumeric(s.toString()))
                    { // 数字匹配
                        if (phoneList != null)
                        {
                            for (int i = 0; i < phoneList.size(); i++)
                            {
                                // Relies on oldInfoList and phoneList being index-aligned; the
                                // contact objects themselves are updated, so findType and
                                // hightlight change on the shared source entries.
                                PeopleInContacts info = oldInfoList.get(i);
                                // Resets the previous match type so a contact that no longer
                                // matches is not drawn with an old highlight.
                                info.findType = 0;
                                // First-letter match wins: the 'T' separators are removed before
                                // testing whether the code contains the query.
                                if (nameToFirstLetterNumList.get(i)
                                    .replaceAll("[T]", "")
                                    .contains(s))
                                {
                                    
                                    {
                                        info.findType = 3;
                                        PeopleInContacts.HightLightPosition position = new PeopleInContacts.HightLightPosition();
                                        // Builds a regex such as "2[T]*+[T\[\]]*+3" for query "23"
                                        // so separators may sit between digits, and takes the
                                        // match range in the first-letter code as the name
                                        // highlight.
                                        int[] p = countStringIndex("[T]*+",
                                            s,
                                            nameToFirstLetterNumList.get(i),
                                            0);
                                        position.start = p[0];
                                        position.end = p[1];
                                        info.hightlight = position;
                                        resultFirstLetter.add(info);
                                    }
                                    
                                }
                                else if (nameToFullLetterNumList.get(i)
                                    .replaceAll("[T\\[\\]]", "")
                                    .contains(s))
                                {
                                    PeopleInContacts.HightLightPosition xy = getSubStringLocationByFullPinyin(i,
                                        s);
                                    if (xy != null)
                                    {
                                        info.findType = 2;
                                        info.hightlight = xy;
                                        resultFullPinyin.add(info);
                                    }
                                    else
                                    {
                                        // When the full-pinyin digits match but no upper-case
                                        // syllable start can be located, the phone number is tried
                                        // instead.
                                        if (LetterParser.numberMatch(phoneList.get(i),
                                            s.toString()))
                                        { // 号码匹配
                                            info.findType = 1;
                                            resultNumber.add(info);
                                            continue;
                                        }
                                    }
                                }
                                else
                                {
                                    if (LetterParser.numberMatch(phoneList.get(i),
                                        s.toString()))
                                    { // 号码匹配
                                        info.findType = 1;
                                        resultNumber.add(info);
                                        continue;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                FileUtil.createLog(TAG,"smart", e);
                return null;
            }
            
            // Letter matches are sorted by PinyinComparator within their groups; number matches
            // keep source order and always come last.
            Collections.sort(resultFirstLetter, new PeopleInContacts.PinyinComparator());
            Collections.sort(resultFullPinyin, new PeopleInContacts.PinyinComparator());
            result.addAll(resultFirstLetter);
            result.addAll(resultFullPinyin);
            result.addAll(resultNumber);
            
            return result;
        }
        
        @Override
        protected void onPostExecute(List<PeopleInContacts> result)
        {
            super.onPostExecute(result);
            // Runs on the main thread, so replacing the list and notifying here is in step with
            // getView.
            if (result != null)
            {
                contactinfoList = result;
                notifyDataSetChanged();
            }
        }
        
        @Override
        protected void onCancelled()
        {
            super.onCancelled();
        }
        
    }
    
    /**
     * 根据全拼 获得对应的字符的开始位置和结束位置
     * 
     * @param which
     * @param s
     * @return
     */
    private PeopleInContacts.HightLightPosition getSubStringLocationByFullPinyin(int which,
        CharSequence s)
    {
        // 首先通过怎样的形式匹配
        String fullPinyinByCode = nameToFullPinyinList.get(which);
        // 把字符替换成 没有数字和[] 例如 sun 的全拼形式[S UN ]
        String fullPinyinLetterNumByCode = nameToFullLetterNumList.get(which);
        // 先把数字替换成没有空格的形式
        // 第一步
        // 在fullpinyin中找相同形式的字符
        // 匹配完全全拼
        // 最后一步
        // 在fullpinyinletternum中找到对应的位置
        // ========================1===============================//
        String fullPinyin = fullPinyinByCode.replaceAll("[\\[\\] ]", "");
        // Removing spaces and brackets from the pinyin and 'T' and brackets from its code leaves
        // two strings of equal length in which each position corresponds, because the code was
        // built one character per pinyin character.
        String fullPinyinLetterNum = fullPinyinLetterNumByCode.replaceAll("[T\\[\\]]",
            "");
        // 所要查找的长度
        int iSearchLen = s.length();
        // The query's position in the stripped code gives the same position in the stripped
        // pinyin.
        int start = fullPinyinLetterNum.indexOf(s.toString()); // 所要查找的字符在fullpin的位置
        // For example, if the query "786" starts at stripped position 0 of a code for pinyin
        // letters "SUN", searchString is "SUN".
        String searchString = fullPinyin.substring(start, start + iSearchLen);
        
        // Looks for those letters in the bracketed pinyin; positions there equal positions in
        // fullPinyinLetterNumByCode, since both have the same length.
        int index = fullPinyinByCode.indexOf(searchString);
        char found;
        if (index != -1)
        {
            found = fullPinyinByCode.charAt(index);
            while (true)
            {
                found = fullPinyinByCode.charAt(index);
                // A hit counts only if it starts on an upper-case letter, which
                // countSubStringPosition counts as one name character.
                if (found >= 'A' && found <= 'Z')
                {
                    // Matches the query in the bracketed code from that position, allowing
                    // separators between digits, and converts the code range into a name range.
                    int[] p = countStringIndex("[T\\[\\]]*+",
                        s,
                        fullPinyinLetterNumByCode,
                        index);
                    PeopleInContacts.HightLightPosition xy = countSubStringPosition(fullPinyinByCode,
                        p[0],
                        p[1]);
                    return xy;
                }
                else
                {
                    // 继续查找下一个匹配位置，直到在全拼中找到对应字符串
                    while (true)
                    {
                        // Moves to the next occurrence of the query in the stripped code and the
                        // next occurrence of its letters after index; null is returned when the
                        // query occurs no more.
                        int tempStart = start;
                        start = fullPinyinLetterNum.substring(tempStart + 1)
                            .indexOf(s.toString());
                        if (start == -1)
                        {
                            return null;
                        }
                        else
                        {
                            start = tempStart + start + 1;
                        }
                        searchString = fullPinyin.substring(start, start + iSearchLen);
                        int tempindex = fullPinyinByCode.substring(index + 1)
                            .indexOf(searchString);
                        if (tempindex != -1)
                        {
                            index = index + 1 + tempindex;
                            break;
                        }
                        else
                        {
                            // No later copy of these letters exists, so index still advances by
                            // one before the next query occurrence is tried.
                            index = index + 1;
                        }
                    }
                }
            }
        }
        else
        {
            // When the letters never appear contiguously in the bracketed pinyin, for example
            // because they cross a space or bracket, the first separator-tolerant match from the
            // start is used.
            int[] p = countStringIndex("[T\\[\\]]*+",
                s,
                fullPinyinLetterNumByCode,
                0);
            PeopleInContacts.HightLightPosition xy = countSubStringPosition(fullPinyinByCode,
                p[0],
                p[1]);
            return xy;
        }
    }
    
    /**
     * Returns the start and end of the first regex match at or after index, where the regex is the
     * query digits joined by filter plus "[T\[\]]*+"; with no match both values stay 0.
     */
    private int[] countStringIndex(String filter, CharSequence searchNum,
        String fullPinyinLetterNumByCode, int index)
    {
        StringBuilder sb = new StringBuilder();
        int[] p = new int[2];
        int len = searchNum.length();
        int ro = 0;
        for (; ro < len; ro++)
        {
            sb.append(searchNum.charAt(ro));
            if (ro == len - 1)
            {
                break;
            }
            // No separator pattern follows the last digit, so the match range ends exactly on the
            // final query digit.
            sb.append(filter);
            sb.append("[T\\[\\]]*+");
        }
        
        Pattern testPattern = Pattern.compile(sb.toString());
        Matcher m = testPattern.matcher(fullPinyinLetterNumByCode);
        // find(index) resets the matcher and searches only from that position onward.
        if (m.find(index))
        {
            p[0] = m.start();
            p[1] = m.end();
        }
        return p;
    }
    
    /**
     * Turns a range in the bracketed code into name positions: outside brackets each character
     * counts once, inside brackets only upper-case letters count, and brackets never count.
     */
    private PeopleInContacts.HightLightPosition countSubStringPosition(
        String fullPinyinByCode, int startPosition, int searchEnd)
    {
        PeopleInContacts.HightLightPosition xy = new PeopleInContacts.HightLightPosition();
        // 拼音开头的标志
        boolean pinyinStartFlag = false;
        // For "[Ab ][Cd ]" with startPosition 5 and searchEnd 10, only 'A' falls before 5, giving
        // start 1, and only 'C' falls within the range, giving end 1+1=2, so the second name
        // character is highlighted.
        for (int b = 0; b < searchEnd; b++)
        {
            char currentChar = fullPinyinByCode.charAt(b);
            if (currentChar == '[')
            {
                pinyinStartFlag = true;
            }
            else if (currentChar == ']')
            {
                pinyinStartFlag = false;
            }
            else
            {
                if (b < startPosition)
                {
                    if (!pinyinStartFlag)
                    {
                        xy.start++;
                    }
                    else if (currentChar >= 'A' && currentChar <= 'Z')
                    {
                        xy.start++;
                    }
                }
                else
                {
                    if (!pinyinStartFlag)
                    {
                        xy.end++;
                    }
                    else if (currentChar >= 'A' && currentChar <= 'Z')
                    {
                        xy.end++;
                    }
                }
                
            }
        }
        // Until here end holds the count of characters in the match; adding start makes it an
        // exclusive end position.
        xy.end = xy.end + xy.start;
        return xy;
    }
    
    /**
     * Computed once and cached; mContext must be an Activity for the window manager lookup.
     */
    private int getTextMaxWidth()
    {
        if (nameMaxWidth == 0)
        {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)mContext).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(dm);
            // Five twelfths of the screen width, for example 1080 px wide gives 1080*5/12 = 450
            // px.
            nameMaxWidth = dm.widthPixels * 5 / 12;
        }
        return nameMaxWidth;
    }
}
