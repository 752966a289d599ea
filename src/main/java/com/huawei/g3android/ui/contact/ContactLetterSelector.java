/*
 * Supplies the letter index strip as list rows, one TextView per string in a letter array, through
 * a single process-wide instance. getInstance creates that instance on its first call and returns
 * the same object afterwards. recycle drops it, so the next getInstance builds a fresh one.
 * changePosition marks one row to be drawn in the active color and redraws.
 */
package com.huawei.g3android.ui.contact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.g3android.R;

public class ContactLetterSelector extends BaseAdapter {
    private Context context;

    private String[] letter;

    /**
     * Only one instance exists at a time, so the arguments of later getInstance calls are ignored
     * until recycle clears it.
     */
    private static ContactLetterSelector instance = null;

    /**
     * -100 matches no row index, so no letter is active until changePosition is called; getView
     * compares every position against it.
     */
    public int current_Postion = -100;
    
    private ContactLetterSelector(Context context, String[] letter) {
        // A null array becomes an empty one, so getCount returns 0 instead of failing.
        if (letter == null) {
            this.letter = new String[0];
        } else {
            this.letter = letter;
        }
        this.context = context;
    }
    
    public static ContactLetterSelector getInstance(Context context, String[] letter) {
        if (instance == null) {
            synchronized (ContactLetterSelector.class) {
                instance = new ContactLetterSelector(context,letter);
            }
        }
        return instance;
    }
    
    public static synchronized void recycle() {
        if (instance != null) {
            instance = null;
        }
    }
    
    public void changePosition(int position ) {
        this.current_Postion = position;
        // Redraws the visible rows so the old active letter loses its color and the new one gains
        // it.
        this.notifyDataSetChanged();
    }
    

    
    @Override
    public int getCount() {
        return letter.length;
    }


    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >=0 && position < letter.length) {
            return letter[position];
        }
        return null;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contact_letter_item, null);
            holder.tv = (TextView) convertView.findViewById(R.id.contact_letter_tv_letter);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (current_Postion == position) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_letter_active));
        } else {
            holder.tv.setTextColor(context.getResources().getColor(R.color.color_letter_unactive));
        }
        holder.tv.setText(letter[position]);
        return convertView;
    }

    class ViewHolder {
        TextView tv;
    }
}
