/*
 * Contract for loading contacts, searching them with a stop flag, and finding a list position for
 * an index letter.
 */
package com.huawei.g3android.logic.contact;

import android.content.Context;

import com.huawei.g3android.logic.model.ContactInfo;
import com.huawei.g3android.ui.contact.ContactsAdapter;

import java.util.ArrayList;

public interface IContactsLogic {

	public void preLoadContacts(final Context mContext);
	public void getContacts();
	
	/**
	 * The flag is read during a running search, so setting it ends the search early.
	 */
	public boolean isNeedStopSearch();
	public void setNeedStopSearch(boolean flag);
	public ArrayList<ContactInfo> getContactsByString(String lookup_key,
			ArrayList<ContactInfo> contacts);
	
	/**
	 * find the position of listview in contactactivity by particular indexstring (son:a,b,c...or digits)
	 */
	public int findPositionInContactsFromIndex(String ch, ContactsAdapter mContactAdapter);
	
	
}
