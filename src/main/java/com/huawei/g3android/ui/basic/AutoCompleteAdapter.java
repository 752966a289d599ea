/*
 * Adapter for the login account drop-down. It keeps the full account list and a shorter list of
 * the rows on screen, capped at max. The Filter builds a new shown list from the accounts that
 * start with the typed text, and publishResults swaps it in. Filtering and deletion both lock
 * mAccounts, so a filter pass never iterates the list while a row's delete button removes an
 * entry. Deleting a row also removes the account from the login screen's history and from the
 * login logic's saved accounts.
 */
package com.huawei.g3android.ui.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.LogicBuilder;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录帐号下拉列表：显示以输入内容开头的历史帐号，每行带删除按钮
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Used to inflate rows. When it is a LoginActivity, it is also used to update that screen's
     * history.
     */
    private Context mContext;

    /** 全部历史帐号 */
    private final ArrayList<String> mAccounts;

    /** 当前显示的帐号 */
    private List<String> mShown;

    /** 最多显示的条数 */
    private int mMax;

    private Filter mFilter;

    /**
     * @param loginType the login mode when the list was made; the list itself does not depend on
     *            it, because each account carries its own type in the login history.
     */
    public AutoCompleteAdapter(Context context, ArrayList<String> accounts, int max, String loginType) {
        mContext = context;
        // This is the caller's own list, not a copy, so a deletion here also shortens the list the
        // caller holds.
        mAccounts = accounts;
        mMax = max;
        // The first max accounts show before any filtering. For example, 7 accounts with max 5
        // show rows 0–4. The sub-list is copied, so replacing or shrinking mShown never touches
        // mAccounts.
        mShown = new ArrayList<String>(accounts.subList(0, Math.min(max, accounts.size())));
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public Object getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_list_item_for_autocomplete, parent,
                    false);
        }
        final String account = mShown.get(position);
        ((TextView) convertView.findViewById(R.id.simple_item_0)).setText(account);
        // A new listener is set on every bind and captures this row's account, so a recycled row
        // deletes the account it shows now, not the one it showed before.
        convertView.findViewById(R.id.simple_item_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAccount(account);
            }
        });
        return convertView;
    }

    /**
     * Removes the account from the list, from the login screen's history and from the saved
     * accounts.
     */
    private void deleteAccount(String account) {
        // Takes the same lock as performFiltering, so a running filter pass does not see the list
        // change mid-loop.
        synchronized (mAccounts) {
            mAccounts.remove(account);
        }
        mShown.remove(account);
        notifyDataSetChanged();
        // Only a LoginActivity context has the history map to update. For any other context this
        // step is skipped, but the saved account is still deleted below.
        if (mContext instanceof LoginActivity) {
            ((LoginActivity) mContext).removeFromLoginMap(account);
        }
        ((ILoginLogic) LogicBuilder.getInstance(mContext).getLogicByInterfaceClass(ILoginLogic.class))
                .deleteAccountInfo(account);
    }

    @Override
    public Filter getFilter() {
        // Created on the first call and reused afterwards, so every filter request runs on the
        // same Filter instance.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {
                    // A null prefix becomes "", which every account starts with, so it yields the
                    // first mMax accounts. Spaces are trimmed, so " 138 " matches accounts
                    // starting with "138".
                    String start = prefix == null ? "" : prefix.toString().trim();
                    List<String> list = new ArrayList<String>();
                    synchronized (mAccounts) {
                        for (String account : mAccounts) {
                            // Accounts stay in their mAccounts order, and once mMax are taken the
                            // loop still runs to the end but adds no more.
                            if (account.startsWith(start) && list.size() < mMax) {
                                list.add(account);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list as a whole, so getView and getCount read the new
                    // result from here on.
                    mShown = (List<String>) results.values;
                    // An empty result marks the data as invalid instead of changed.
                    if (results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }
        return mFilter;
    }
}
