/*
 * Loads the device contacts asynchronously into the application object and searches a contact list
 * for a typed key, marking matched text with blue bold font tags. getContactsByString runs
 * quanping on each contact. quanping tries, in turn, digits, Chinese characters, the lite name,
 * the plain name and finally pinyin syllables from the sort key. It records match positions in
 * Index_Holder's static lists through add2IndexName and wraps matches through highBrightStr. The
 * first recorded position picks a bucket, so results come back ordered by where the match starts,
 * and a content observer on contact data posts a change message.
 */
package com.huawei.g3android.logic.contact;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.common.CommonMessageType.ContactMessage;
import com.huawei.g3android.logic.handler.ContactAsyncQueryHandler;
import com.huawei.g3android.logic.model.ContactGroupInfo;
import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.logic.model.Index_Holder;
import com.huawei.g3android.ui.contact.ContactsAdapter;
import com.huawei.g3android.util.StringOperateUtils;
import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class ContactsLogic extends BaseLogic implements IContactsLogic{
	private static final String TAG = "ContactsLogic";
	/**
	 * Static, so a stop request set through any instance is seen by every search and stays set
	 * until setNeedStopSearch(false) is called.
	 */
	private static boolean needStopSearch = false;
	private Context mContext;
	private static ContactsLogic intance = null;
	
	
	public ContactsLogic(Context mContext) {
		super();
		this.mContext = mContext;
	}
	/**
	 * Lazily creates one shared instance without locking; the context passed on the first call is
	 * the one kept, and later contexts are ignored.
	 */
	public static ContactsLogic getIntance(Context context) {
		return intance == null ? (intance = new ContactsLogic(context)) : intance;
	}
	
	/**
	 * Starts a reload only when the application allows local contacts, and passes the application
	 * object as the context rather than mContext.
	 */
	public void getContacts(){
		if (MyApplication.getInstance().showLocalContacts) {
			preLoadContacts(MyApplication.getInstance());
		}
	}
	
	public boolean isNeedStopSearch() {
		return needStopSearch;
	}
	public void setNeedStopSearch(boolean needStopSearch) {
		this.needStopSearch = needStopSearch;
	}
	/**
	 * Returns the matching contacts grouped by the position of their first match. An empty list
	 * comes back for null or empty input, or when a stop was already requested. The input list is
	 * locked while it is scanned, and a stop request during the scan returns only the contacts
	 * matched so far.
	 */
	public ArrayList<ContactInfo> getContactsByString(String lookup_key,
			ArrayList<ContactInfo> contacts) {
		ArrayList<ContactInfo> mContacts = new ArrayList<ContactInfo>();
		if (contacts == null || contacts.size() == 0) {
			return mContacts;
		}
		int size = contacts.size();
		if(needStopSearch){
			return mContacts;
		}
		// One bucket per possible match start, so contacts that match nearer the start come first.
		ArrayList<ArrayList<ContactInfo>> list_search = createSortedContactInfoList(lookup_key);
		int list_search_size = list_search.size();
		synchronized (contacts) {
			int ii = 0;
			while (!needStopSearch && ii < size) {

				ContactInfo con = contacts.get(ii);
				// quanping writes its match positions into Index_Holder's static lists, and the
				// first entry is read back as the bucket index.
				Index_Holder index_holder = Index_Holder.getInstance();
				boolean bb = quanping(lookup_key, con, index_holder);
				if (bb) {
					int index_name_size = index_holder.pinyin_index_name.size();
					if (index_name_size > 0) {

						int index = index_holder.pinyin_index_name.get(0);
						if (index < list_search_size && index >= 0) {
							list_search.get(index).add(con);

						} else if (index >= list_search_size) {
							// Grows the bucket list until index is valid: with 8 buckets and index
							// 10, addNum runs from 0 to 3, adding four lists for a size of 12.
							int addNum = 0;
							while (addNum <= (index - list_search_size + 1)) {
								list_search.add(new ArrayList<ContactInfo>());
								addNum++;
							}
							list_search.get(index).add(con);

						} else {
							Log.e(TAG, " index=-1");
						}

						if (needStopSearch) {
							break;

						}
					} else if (index_name_size <= 0) {
						Log.e(TAG, " index_name_size<=0");
					}
				}
				ii++;
			}
		}
		mContacts = getAllFoundedContacts(list_search);
		return mContacts;
	}
	
	
	private ArrayList<ArrayList<ContactInfo>> createSortedContactInfoList(
			String lookup_key) {
		// Makes 11 minus the key length empty buckets, for example 8 for a three-character key; a
		// key of 11 or more characters gets none and relies on the growth branch in
		// getContactsByString.
		ArrayList<ArrayList<ContactInfo>> list = new ArrayList<ArrayList<ContactInfo>>();
		int lookup_key_length = lookup_key.length();
		for (int n = 0; n < 11 - lookup_key_length; n++) {
			list.add(new ArrayList<ContactInfo>());
		}
		return list;
	}
	private static String highBrightStr(String nameOrphone,
			String need2HighBright) {
		// Keys containing any of the listed regex metacharacters are escaped and matched
		// case-sensitively with replaceFirst. The escaped key also serves as the replacement text,
		// where each backslash turns back into the literal character.
		String hightBrightStr = null;
		if (need2HighBright.contains("*") || need2HighBright.contains("+")
				|| need2HighBright.contains("_")
				|| need2HighBright.contains("(")
				|| need2HighBright.contains(")")
				|| need2HighBright.contains("?")
				|| need2HighBright.contains("$")) {
			need2HighBright = need2HighBright.replace("*", "\\*");
			need2HighBright = need2HighBright.replace("+", "\\+");
			need2HighBright = need2HighBright.replace("_", "\\_");
			need2HighBright = need2HighBright.replace("(", "\\(");
			need2HighBright = need2HighBright.replace(")", "\\)");
			need2HighBright = need2HighBright.replace("?", "\\?");
			need2HighBright = need2HighBright.replace("$", "\\$");
                       hightBrightStr = nameOrphone.replaceFirst(need2HighBright,
					"<font color='blue'><b>" + need2HighBright
							+ "</font></b>");

		} else {
			// With earlier markup present, only the text after the last closing tag (11 characters
			// long) is searched, so repeated calls highlight successive parts left to right and
			// never match inside tags; for <font color='blue'><b>Z</font></b>hang and key h, only
			// hang is searched.
			int lastHightBrightIndex = nameOrphone.lastIndexOf("</font></b>");
			if (lastHightBrightIndex != -1
					&& nameOrphone.length() >= lastHightBrightIndex + 11) {

				String sbHightBrightFirst = nameOrphone.substring(0,
						lastHightBrightIndex + 11);
				String sbNeedToHightBright = nameOrphone
						.substring(lastHightBrightIndex + 11);
				String needToHightBright = replaceStr(sbNeedToHightBright,
						need2HighBright);
				hightBrightStr = sbHightBrightFirst + needToHightBright;

			} else {
				hightBrightStr = replaceStr(nameOrphone, need2HighBright);
			}
		}
		return hightBrightStr;
	}

	/**
	 * The key is matched as plain text, ignoring case. Only the first match is wrapped, and it keeps
	 * its original case.
	 */
	private static String replaceStr(String originStr, String key) {
		String hightBrightStr = null;
		String wordReg = "(?i)" + Pattern.quote(key); /* key 表示为需要匹配的字符串 */
		StringBuffer sb = new StringBuffer();
		Pattern p = Pattern.compile(wordReg);
		Matcher m = p.matcher(originStr); /* originStr 为被查询的字符串 */

		if (m.find()) {
			// quoteReplacement keeps a matched $ or backslash from being read by appendReplacement
			// as a group reference or escape.
			m.appendReplacement(sb, Matcher.quoteReplacement("<font color='blue'><b>" + m.group()
					+ "</font></b>"));

		}
		m.appendTail(sb);
		hightBrightStr = sb.toString();
		return hightBrightStr;

	}

	private void add2IndexName(int index, String str, int type, int begin) {
		// Type 1 adds only name positions from index+begin on; type 2 also adds each character;
		// type 3 adds index unchanged for every character, plus the same value as a sort-key
		// position. For index 4, key ab and type 1, positions 4 and 5 are added.
		switch (type) {
		case 1:
			for (int i = begin; i < str.length(); i++) {
				Index_Holder.pinyin_index_name.add(index + i);
															
			}
			break;
		case 2:
			for (int i = begin; i < str.length(); i++) {
				Index_Holder.pinyin_index_name.add(index + i);
				Index_Holder.pinyin.add(str.substring(i, i + 1));
			}
			break;
		case 3:
			for (int i = begin; i < str.length(); i++) {
				Index_Holder.pinyin_index_name.add(index);
				Index_Holder.pinyin.add(str.substring(i, i + 1));
				Index_Holder.pinyin_index.add(index);
			}
			break;
		default:
			break;
		}
	}

	private void add2IndexName(int index_name, int index, String str, int begin) {
		// Pinyin variant: for each character from begin, adds its name position, the character
		// itself and its sort-key position, one entry to each of the three lists.
		for (int j = begin; j < str.length(); j++) {
			Index_Holder.pinyin_index_name.add(index_name + j);
			Index_Holder.pinyin.add(str.substring(j, j + 1));
			Index_Holder.pinyin_index.add(index + j);
		}
	}

	private boolean ifNotContained(String str) {
		// Reports failure unless exactly one pinyin entry was recorded per key character and the
		// name-position list has the same size.
		int pinyin_index_name_size = Index_Holder.pinyin_index_name.size();
		int pinyin_size = Index_Holder.pinyin.size();
		if (pinyin_index_name_size < 0 || pinyin_size != str.length()
				|| pinyin_index_name_size != pinyin_size) {
			return true;
		}
		return false;
	}

	// check ifone contact meets the search key of Pin Yin
	private boolean quanping(String str, ContactInfo con,
			Index_Holder index_holder) {

		// Returns true when the contact matches and leaves its name or phone marked up; on several
		// pinyin failures the unmarked name is put back first. Digit keys match the name or the
		// phone with dashes and whitespace removed, while Chinese keys match only the name.
		String name = con.getContactName();
		String phone = con.getContact_Phone();
		String sort_key = con.getSort_key();
		String liteName = con.getLiteName();

		if(!TextUtils.isEmpty(liteName)) liteName = liteName.toLowerCase(Locale.CHINA);
		if(!TextUtils.isEmpty(sort_key)) sort_key = sort_key.toLowerCase(Locale.CHINA);

		if (index_holder == null) {
			index_holder = Index_Holder.getInstance();
		}

		if (TextUtils.isEmpty(str)) {
			return false;
		} else if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) {
			return false;
		}
		name = StringOperateUtils.cancelHighBright(name);
		
		// The cleared name and phone are written back before any new highlight is set on them.
		con.setContactName(name);
		phone = StringOperateUtils.cancelHighBright(phone);
		con.setContactPhone(phone);

		if (phone != null) {
			if (phone.contains("-")) {
				phone = phone.replaceAll("-", "");

			}
			if (phone.contains("")) {
				phone = phone.replaceAll("\\s+", "");
			}
		}
		
		if (name == null) {
			Logger.d(TAG,"姓名为空");
			return false;
		}

		// Holds the key, the lowercased name and the sort key, which the pinyin loop below
		// consumes from the front.
		StringBuilderCache sbc = new StringBuilderCache(str, name.toLowerCase(Locale.CHINA), sort_key);
		// The name is searched as stored, so both lower- and upper-case forms of the key are tried
		// and the earlier hit wins: for name aBc and key b, only the upper-case search hits,
		// giving 1.
		int index_name = name == null ? -1 : name.indexOf(str.toLowerCase(Locale.CHINA));
		int index_name_up = name == null ? -1 : name.indexOf(str.toUpperCase(Locale.CHINA));

			if (index_name == -1) {
				index_name = index_name_up;
			}
			else {
				if (index_name_up != -1 && index_name_up < index_name) {
					index_name = index_name_up;
				}
			}
		int index_phone = phone == null ? -1 : phone.indexOf(str);

		// An all-digit key marks both name and phone when both contain it, and both positions go
		// to the index list.
		if (str.matches("^[0-9]+$")) {
			if (index_name == -1 && index_phone == -1) {
				return false;
			} else {
				if (index_name != -1) {
					con.setContactName(highBrightStr(name, str));
					add2IndexName(index_name, str, 1, 0);
				}
				if (index_phone != -1) {
					con.setContactPhone(highBrightStr(phone, str));
					add2IndexName(index_phone, str, 1, 0);
				}
			}
			return true;

		}
		if (str.matches("^[\u4e00-\u9fa5]+$")) {
			if (index_name == -1) {
				return false;
			} else {
				add2IndexName(index_name, str, 2, 0);
				con.setContactName(highBrightStr(name, str));
				return true;
			}
		}

		else if (liteName != null && liteName.contains(str)) {
			// Positions found in liteName are applied to the name, so the same substring range of
			// the name is highlighted.
			int pos = liteName.indexOf(str);
			add2IndexName(pos, name.substring(pos, str.length() + pos), 2, 0);
			con.setContactName(highBrightStr(name,
					name.substring(pos, str.length() + pos)));
			return true;
		}
		else if (name.contains(str)) {
			int pos = name.indexOf(str);
			add2IndexName(pos, name.substring(pos, str.length() + pos), 2, 0);
			con.setContactName(highBrightStr(name,
					name.substring(pos, str.length() + pos)));
			return true;
		}
		else if (str.substring(0, 1).matches("^[\u4e00-\u9fa5]+$")) {
			// A key that starts with a Chinese character and matched nothing above is rejected
			// without trying pinyin.
			return false;
		} else if (index_name == -1) {
			// Greedy pinyin match: tries the longest remaining prefix of the key first, searching
			// the lowercased name and the sort key after the last recorded positions. On a hit the
			// prefix is consumed and i is reset, so the loop restarts on the whole remainder; for
			// key zs, zs is tried, then z, and after z matches, s is tried from the following
			// position.
			for (int i = sbc.sb.length(); i > 0; i--) {
				StringBuilder subStr = new StringBuilder(sbc.sb.substring(0, i));
				index_name = sbc.name_sb.indexOf(subStr.toString(),
						index_holder.pinyin_index_name.size() == 0 ? 0 : index_holder.pinyin_index_name
								.get(index_holder.pinyin_index_name.size() - 1) + 1);
				int index = sort_key.indexOf(
						subStr.toString(),
						index_holder.pinyin_index.size() == 0 ? 0 : index_holder.pinyin_index
								.get(index_holder.pinyin_index.size() - 1) + 1);
				
				if (index_name != -1) {
					add2IndexName(index_name, index, subStr.toString(), 0);
					con.setContactName(highBrightStr(con.getContactName(),
							subStr.toString()));
					if (i == sbc.sb.length()) {
						break;
					}
					sbc.sb = new StringBuilder(sbc.sb.substring(i,
							sbc.sb.length()));
					if (index + 1 > sbc.sort_sb.length()) {
						break;
					}
					sbc.sort_sb = new StringBuilder(sbc.sort_sb.substring(
							index + 1, sbc.sort_sb.length()));
					i = sbc.sb.length() + 1;
				}  else {
					 // A prefix found at the very start of the sort key highlights the name's
					 // first character.
					 if (index == 0) {
						con.setContactName(highBrightStr(con
								.getContactName(), name.substring(0, 1)));
						add2IndexName(index, subStr.toString(), 3, 0);
						if (i == str.length()) {
							break;
						}
						sbc.sb = new StringBuilder(sbc.sb.substring(
								i, sbc.sb.length()));
						sbc.sort_sb = new StringBuilder(sbc.sort_sb.substring(
								index + 1, sbc.sort_sb.length()));
						i = sbc.sb.length() + 1;
					}
					if (index > 0) {
						// Otherwise the prefix is searched with a leading space, so it must start
						// a later sort-key word; the character after the next space is taken as
						// the Chinese character to highlight.
						subStr = subStr.insert(0, " ");
						index = sort_key.indexOf(subStr.toString(),
								index_holder.pinyin_index.size() == 0 ? 0
										: index_holder.pinyin_index
												.get(index_holder.pinyin_index
														.size() - 1));
						if (index != -1) {
							add2IndexName(index + 1, subStr.toString(), 3, 1);
							String hanzi = sort_key.substring(sort_key.indexOf(
									" ", index + 1) + 1, sort_key.indexOf(" ",
									index + 1) + 2);
							if (hanzi.matches("^[\u4e00-\u9fa5]$")) {
								con.setContactName(highBrightStr(
										con.getContactName(), hanzi));
							} else {
								Log.e(TAG, "出错了   没有汉字 ：" + hanzi);
							}

							// The remaining sort key is then cut after that character's position
							// in it.
							index = sbc.sort_sb.indexOf(hanzi);
						}
						if (i == sbc.sb.length()) {
							break;
						}
						sbc.sb = new StringBuilder(sbc.sb.substring(i,
								sbc.sb.length()));
						sbc.sort_sb = new StringBuilder(sbc.sort_sb.substring(index + 1,
								sbc.sort_sb.length()));
						i = sbc.sb.length() + 1;
					} else if (index == -1) {
						// When the prefix is at least as long as the remaining sort key, the name
						// is restored and the contact rejected.
						if (subStr.length() >= sbc.sort_sb.length()) {
							con.setContactName(name);
							return false;
						}
					}
				}
			}
						// The pinyin match counts only if every key character was recorded;
						// otherwise the partly marked name is restored.
						if (ifNotContained(str)) {
							con.setContactName(name);
							return false;
						} else {
							return true;
						}

		} else { // index_name != -1
			add2IndexName(index_name, str, 2, 0);
			con.setContactName(highBrightStr(name, str));
			return true;
		}

	}

	private ArrayList<ContactInfo> getAllFoundedContacts(
			ArrayList<ArrayList<ContactInfo>> list) {
		// Concatenates the buckets in order, so earlier match positions come first.
		ArrayList<ContactInfo> mContacts = new ArrayList<ContactInfo>();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).size() != 0) {
				mContacts.addAll(list.get(i));
			}
		}
		return mContacts;
	}

	/**
	 * List position returned for the # index entry.
	 */
	private int number_position = 0;

	/**
	 * Position returned when the letter search runs on to z without a hit.
	 */
	private int z_position = 27;

	/**
	 * Index order used by getNextLetterByLast: # first, then A to Z.
	 */
	private String[] letters = new String[] { "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * find the position of listview in contactactivity by particular indexstring
	 * (son:a,b,c...or digits)
	 */
	public int findPositionInContactsFromIndex(String ch, ContactsAdapter mContactAdapter) {
		// Builds a string of each non-null item's first sort-key character, using # for an empty
		// key, and returns the index of ch in it. If ch is absent, the following letters are tried
		// in turn: for ch c with no c entries and the first d at 5, the result is 5. Reaching z
		// without a hit returns z_position.
		int position = 0;
		// 检查传入的AdapterInstance是否为空或者是数量为0
		if (mContactAdapter != null) {
			int size = mContactAdapter.getCount();
			if (size > 0) {
				if ("#".equals(ch)) {
					position = number_position;
				} else {
					StringBuilder sb = new StringBuilder("");
					for (int i = 0; i < size; i++) {
						// 增加对于空对象的判断
						if (mContactAdapter.getItem(i) != null) {
							String sort_key = ((ContactInfo) mContactAdapter
									.getItem(i)).getSort_key();
							// sort_key为空串时用#代替
							if (sort_key.length() > 0) {
								sb.append(sort_key.subSequence(0, 1).toString());
							} else {
								sb.append('#');
							}

						}
					}
					String strs = sb.toString();
					// Sort keys are lowercased here, so ch is compared in lower case.
					position = strs.toLowerCase(Locale.CHINA).indexOf(ch);
					while (position < 0) {
						String nextText = getNextLetterByLast(ch);
						if (nextText == null) {
							break;
						}

						if (nextText.equals("z") && ch.equals("z")) {
							position = z_position;
							break;
						}
						if (nextText != null) {
							position = strs.toLowerCase(Locale.CHINA).indexOf(nextText);
							ch = nextText;
						}
					}
				}
			}
		}
		return position;
	}

	/**
	 * Returns the lowercased letter after Letter in letters. z maps to itself, # maps to a, and
	 * anything not in the table gives null, which ends the search loop.
	 */
	private String getNextLetterByLast(String Letter) {
		String s = null;
		if (Letter != null) {
			for (int i = 0; i < letters.length; i++) {
				if (Letter.toUpperCase().equals(letters[i])) {
					if (Letter.toUpperCase().equals("Z")) {
						return letters[i].toLowerCase(Locale.CHINA);
					}
					return letters[i + 1].toLowerCase(Locale.CHINA);
				}
			}
			return s;
		}
		return s;
	}

	public interface QueryG3ContactFromLocalListener {
		/**
		 * Callback carrying a single completion result flag.
		 */
		public void queryG3ContactCompleteListener(boolean result);
	}
	
	@Override
	public void preLoadContacts(final Context context) {
		// Reuses the query handler kept on the application object, creating it once. Any pending
		// operation with token 100 is cancelled before the new query uses the same token.
		ContactAsyncQueryHandler contactHandler = MyApplication.getInstance().contactHandler;
		if (contactHandler == null) {
			contactHandler = MyApplication.getInstance().contactHandler = new ContactAsyncQueryHandler(mContext,context.getContentResolver());
		}
		contactHandler.cancelOperation(100);
		// Replaces the handler's completion action: results are stored on the application, then a
		// GETCONTACTS message is sent.
		contactHandler.setOnQueryCompleteAction(new ContactAsyncQueryHandler.OnQueryContactsCompleteAction() {
			@Override
			public void onQueryComplete(List<ContactInfo> contactList1,
					ArrayList<ContactGroupInfo> groupList1) {
				// Only the log line needs both lists; they are stored even when null.
				if (contactList1 != null && groupList1 != null) {
					Logger.i(TAG,  context.getClass().getName()+ "  "+ TAG + "   contactHandler.onQueryComplete  ContactInfo size = "+ contactList1.size());
				}
				// 存储联系人
				MyApplication myApp = MyApplication.getInstance();
				myApp.setContacts((ArrayList<ContactInfo>) contactList1);
				myApp.setGroups(groupList1);
				sendEmptyMessage(ContactMessage.GETCONTACTS);
			}
		});
		contactHandler.startQuery(100);
		Logger.i(TAG,  context.getClass().getName()+ "  "+ TAG + "   contactHandler.startQuery  ");
	}


	@Override
	protected Uri[] getObserverUris() {
		// Content watched for changes; onChangeByUri compares incoming URIs against this value.
		Uri[] observerUri = { ContactsContract.Data.CONTENT_URI };
		return observerUri;
	}
	
	@Override
	protected void onChangeByUri(boolean selfChange, Uri uri) {
		// Only an exact match on the data URI sends CONTACTS_URI_ONCHANGE; other URIs are ignored.
		if (uri.equals(ContactsContract.Data.CONTENT_URI)) {
			Logger.d(TAG, "onChangeByUri");
			sendEmptyMessage(ContactMessage.CONTACTS_URI_ONCHANGE);
		}
	}

}
