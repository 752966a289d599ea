/*
 * Shows a list of recorded audio files, where at most one row, the one at currentPos, is expanded
 * to show play controls. getView fills in the name, date and size, and picks a background from the
 * row's position. For the expanded row it also saves the seek bar, the elapsed-time view and the
 * play icon in fields, so the caller can update progress live through getCurrentSeekBar and
 * getPlayTimeView. Tapping the play icon flips isPlay and reports the new state to
 * FilePlayStateListener. Seek bar events go to FilePlaySeekListener, so both listeners need to be
 * set before the user touches the controls.
 */
package com.huawei.g3android.ui.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.logic.model.RecordFileInfo;
import com.huawei.g3android.ui.basic.FilePlaySeekListener;
import com.huawei.g3android.util.DateTools;

import java.util.ArrayList;

public class AudioFileListAdapter extends BaseAdapter
{
    private Context mContext = null;
    
    private LayoutInflater layoutInflater = null;
    
    private ArrayList<RecordFileInfo> audioFileList = null;
    
    /**
     * Index of the expanded row; -1 means no row shows play controls.
     */
    private int currentPos = -1;
    
    private FilePlaySeekListener filePlaySeekListener;
    
    /**
     * Shared by getView and the play icon's click handler. resetflag clears it.
     */
    private boolean isPlay = false;
    
    /**
     * currentPlayTime, durtionTime and playProgress are only read when the expanded row is bound.
     * Changing them does not redraw anything until getView runs again.
     */
    private int currentPlayTime = 0;
    
    private int durtionTime = 0;
    
    private int playProgress = 0;
    
    private FilePlayStateListener filePlayStateListener;
    
    /**
     * The next three fields hold views from the last binding of the expanded row. They are not
     * cleared when the row collapses.
     */
    private SeekBar currentSeekBar;
    
    private TextView playTime;
    
    private TextView currPlayIcon;
    
    public AudioFileListAdapter(Context context)
    {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }
    
    @Override
    public int getCount()
    {
        // Returning 0 while no list is set means getView is never asked for a row before
        // setAudioFileList.
        return audioFileList == null ? 0 : audioFileList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return audioFileList == null ? null : audioFileList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Viewholder holder = null;
        // A recycled row already carries its Viewholder as its tag, so the child views are looked
        // up only once per inflated row.
        if (convertView == null)
        {
            holder = new Viewholder();
            convertView = layoutInflater.inflate(R.layout.setting_audio_file_mng_item, null);
            holder.fileName = (TextView) convertView.findViewById(R.id.audio_file_name);
            holder.fileDate = (TextView) convertView.findViewById(R.id.audio_file_date);
            holder.fileSize = (TextView) convertView.findViewById(R.id.audio_file_size);
            holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.file_play_layout);
            holder.fileLayout = (RelativeLayout) convertView.findViewById(R.id.file_info_layout);
            holder.playIcon = (TextView) convertView.findViewById(R.id.play_icon);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.seek_bar);
            holder.beginTime = (TextView) convertView.findViewById(R.id.begin_time);
            holder.durtionTime = (TextView) convertView.findViewById(R.id.durtion_time);
            holder.itemLine = (TextView) convertView.findViewById(R.id.item_line);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Viewholder) convertView.getTag();
        }
        // A null entry skips all binding, so the row keeps whatever a recycled view last showed.
        RecordFileInfo fileInfo = audioFileList.get(position);
        if (fileInfo != null)
        {
            holder.fileName.setText(fileInfo.getName());
            holder.fileDate.setText(fileInfo.getShowModifyTime());
            holder.fileSize.setText(fileInfo.getSize() + "kb");
            // Picks a background so the rows look like one rounded block. For three rows, position
            // 0 gets top, 2 gets bottom and 1 gets middle with its divider line shown. A single
            // row gets the fully rounded background.
            if (audioFileList.size() > 1)
            {
                if (position == 0)
                {
                    holder.fileLayout.setBackgroundResource(R.drawable.bg_textarea_top);
                    holder.itemLine.setVisibility(View.GONE);
                }
                else if (position == audioFileList.size() - 1)
                {
                    holder.fileLayout.setBackgroundResource(R.drawable.bg_textarea_bottom);
                    holder.itemLine.setVisibility(View.GONE);
                }
                else
                {
                    holder.fileLayout.setBackgroundResource(R.drawable.bg_textarea_middle);
                    holder.itemLine.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                holder.fileLayout.setBackgroundResource(R.drawable.bg_textarea_fillet);
                holder.itemLine.setVisibility(View.GONE);
            }
            // Listeners and saved views are renewed on every bind because the view at this
            // position may be a recycled one.
            if (currentPos == position)
            {
                holder.playLayout.setVisibility(RelativeLayout.VISIBLE);
                currentSeekBar = holder.seekBar;
                playTime = holder.beginTime;
                currPlayIcon = holder.playIcon;
                setPlayClickListener(holder.playIcon);
                setSeekBarListener(holder.seekBar);
                // While playing, the icon shows pause, offering the opposite action.
                if (isPlay)
                {
                    holder.playIcon.setBackgroundResource(R.drawable.setting_audio_mng_pause);
                    isPlay = true;
                }
                else
                {
                    holder.playIcon.setBackgroundResource(R.drawable.setting_audio_mng_play);
                    isPlay = false;
                }
                holder.beginTime.setText(DateTools.parseSec(currentPlayTime));
                holder.beginTime.setText(DateTools.parseSec(currentPlayTime));
                holder.durtionTime.setText(DateTools.parseSec(durtionTime));
                holder.seekBar.setProgress(playProgress);
            }
            else
            {
                // Collapsed rows reset the icon because a recycled view may last have been the
                // expanded row.
                holder.playLayout.setVisibility(RelativeLayout.GONE);
                holder.playIcon.setBackgroundResource(R.drawable.setting_audio_mng_play);
            }
            
        }
        return convertView;
    }
    
    /**
     * Each tap flips the state. If isPlay is false, a tap reports true, shows the pause icon and
     * sets isPlay to true. The next tap reports false and shows play again.
     */
    private void setPlayClickListener(final View view)
    {
        view.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (isPlay)
                {
                    filePlayStateListener.filePlayState(false);
                    view.setBackgroundResource(R.drawable.setting_audio_mng_play);
                }
                else
                {
                    filePlayStateListener.filePlayState(true);
                    view.setBackgroundResource(R.drawable.setting_audio_mng_pause);
                }
                isPlay = isPlay ? false : true;
            }
        }
        );
        
    }
    
    /**
     * Child views of one row, kept as the row's tag so recycled rows skip findViewById.
     */
    private static class Viewholder
    {
        private TextView fileName;
        
        private TextView fileDate;
        
        private TextView fileSize;
        
        private RelativeLayout playLayout;
        
        private TextView itemLine;
        
        private RelativeLayout fileLayout;
        
        private TextView playIcon;
        
        private SeekBar seekBar;
        
        private TextView beginTime;
        
        private TextView durtionTime;
    }
    
    /**
     * Passes all three seek bar events unchanged to the outside FilePlaySeekListener, which
     * decides how seeking affects playback.
     */
    private void setSeekBarListener(SeekBar seekBar)
    {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                filePlaySeekListener.onStopTracking(seekBar);
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                filePlaySeekListener.onStartTracking(seekBar);
                
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                filePlaySeekListener.onProgressChanged(seekBar, progress, fromUser);
            }
        }
        );
    }
    
    /**
     * @return audioFileList
     */
    public ArrayList<RecordFileInfo> getAudioFileList()
    {
        return audioFileList;
    }
    
    /**
     * @param audioFileList要设置的 audioFileList
     */
    public void setAudioFileList(ArrayList<RecordFileInfo> audioFileList)
    {
        // The list is kept by reference, and the whole list is redrawn.
        this.audioFileList = audioFileList;
        notifyDataSetChanged();
    }
    
    /**
     * @return currentPos
     */
    public int getCurrentPos()
    {
        return currentPos;
    }
    
    /**
     * @param currentPos要设置的 currentPos
     */
    public void setCurrentPos(int currentPos)
    {
        // Selecting the expanded row again collapses it. With currentPos at 2, setCurrentPos(2)
        // gives -1 and setCurrentPos(4) gives 4. isPlay is not reset here.
        if (this.currentPos == currentPos)
        {
            this.currentPos = -1;
        }
        else
        {
            this.currentPos = currentPos;
        }
        notifyDataSetChanged();
    }
    
    /**
     * @param filePlaySeekListener要设置的 filePlaySeekListener
     */
    public void setFilePlaySeekListener(FilePlaySeekListener filePlaySeekListener)
    {
        this.filePlaySeekListener = filePlaySeekListener;
    }
    
    /**
     * @param filePlayStateListener要设置的 filePlayStateListener
     */
    public void setFilePlayStateListener(FilePlayStateListener filePlayStateListener)
    {
        this.filePlayStateListener = filePlayStateListener;
    }
    
    /**
     * 内部接口实现对播放和暂停的按钮状态控制
     */
    public interface FilePlayStateListener
    {
        void filePlayState(boolean isPlay);
    }
    
    /**
     * Sets the saved icon and seek bar of the last expanded row back to the stopped state without
     * a redraw. The stored time and progress values are left as they are, so the next bind shows
     * them again unless the caller resets them too.
     */
    public void resetflag()
    {
        isPlay = false;
        if(null != currPlayIcon)
        {
            currPlayIcon.setBackgroundResource(R.drawable.setting_audio_mng_play);
        }  
        if(null != currentSeekBar)
        {
            currentSeekBar.setProgress(0);
        }     
    }
    
    /**
     * Lets the caller move the visible seek bar directly during playback instead of calling
     * notifyDataSetChanged.
     */
    public SeekBar getCurrentSeekBar()
    {
        return currentSeekBar;
    }
    
    public TextView getPlayTimeView()
    {
        return playTime;
    }
    
    /**
     * The value is stored only and appears, formatted by DateTools.parseSec, the next time the
     * expanded row is bound.
     */
    public void setCurrentPlayTime(int currentPlayTime)
    {
        this.currentPlayTime = currentPlayTime;
    }
    
    public void setDurtionTime(int durtionTime)
    {
        this.durtionTime = durtionTime;
    }
    
    public void setPlayProgress(int playProgress)
    {
        this.playProgress = playProgress;
    }
}
