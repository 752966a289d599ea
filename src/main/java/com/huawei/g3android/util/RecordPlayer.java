/*
 * Plays a recorded audio file through one MediaPlayer and reports its state to a caller-supplied
 * Handler as RecordPlayState messages. preparePlay must run before start. It prepares
 * synchronously and sends either RECORD_PREPARED with the formatted duration or
 * RECORD_PREPARED_FAILED. start also begins a timer loop on an internal handler that posts
 * RECORD_PLAYING with the current position each second while audio plays. Completion, error and
 * seek events from the player are forwarded to the caller. After releasePlayer the player
 * reference is null, so no other method may be called.
 */
package com.huawei.g3android.util;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Handler;
import android.os.Message;
import com.huawei.g3android.common.CommonMessageType.RecordPlayState;

import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.IOException;

@SuppressLint("HandlerLeak")
public class RecordPlayer implements OnCompletionListener, OnErrorListener, OnSeekCompleteListener {
	private static final String TAG = "RecordPlayManager";
	
	private MediaPlayer player;
	/**
	 * Message code used only by the internal progress loop.
	 */
	private static final int PLAY_TIMER = 0x00021001;
	private Handler mHandler;
	
	
	public RecordPlayer(Handler handler)
	{
		this.mHandler = handler;
		// The internal handler is a field initializer, so it is created during construction and
		// binds to the constructing thread's Looper; that thread must have one.
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnSeekCompleteListener(this);
	}
	
	
	
	/**
	 * 播放前准备工作
	 * @param path
	 */
	public void preparePlay(String path)
	{
		Message msg = new Message();
		try {
			player.reset();
			player.setDataSource(path);
			// prepare is synchronous and blocks the calling thread until the source is ready;
			// reset comes first so the same player can be reused for a new path.
			player.prepare();
			String duration = DateTools.parseSec(player.getDuration());
			// play prepared
			msg.what = RecordPlayState.RECORD_PREPARED;
			msg.obj = duration;
			mHandler.sendMessage(msg);
		} catch (IllegalArgumentException e) {
			// play error
			msg.what = RecordPlayState.RECORD_PREPARED_FAILED;
			mHandler.sendMessage(msg);
			Logger.e(TAG, "PreparePlay exception:" + e.getMessage());
		} catch (IllegalStateException e) {
			msg.what = RecordPlayState.RECORD_PREPARED_FAILED;
			mHandler.sendMessage(msg);
			Logger.e(TAG, "PreparePlay exception:" + e.getMessage());
		} catch (IOException e) {
			msg.what = RecordPlayState.RECORD_PREPARED_FAILED;
			mHandler.sendMessage(msg);
			Logger.e(TAG, "PreparePlay exception:" + e.getMessage());
		}
	}
	
	/**
	 * 开始播放
	 */
	public void start()
	{
		player.start();
		// Starts the progress loop; each run of the handler re-posts itself one second later.
		tHandler.sendEmptyMessage(PLAY_TIMER);
	}
	
	/**
	 * 暂停播放
	 */
	public void pause()
	{
		if (player.isPlaying())
			player.pause();
	}
	
	/**
	 * 停止播放
	 */
	public void stop()
	{
		player.stop();
	}
	
	/**
	 * 释放播放
	 */
	public void releasePlayer()
	{
		player.release();
		player = null;
	}
	
	/**
	 * 定位播放进度
	 * @param msec
	 */
	public void seekTo(int msec)
	{
		player.seekTo(msec);
	}
	
	public String getDuration()
	{
		return DateTools.parseSec(player.getDuration());
	}
	
	public int getDurationSec()
	{
		return player.getDuration();
	}
	
	
	
	private Handler tHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The loop ends on its own once the player stops playing, because the next delayed
			// message is posted only inside this branch.
			if ((msg.what != PLAY_TIMER || player != null) && player.isPlaying()){
				// report the play progress every second
				Message message = new Message();
				message.what = RecordPlayState.RECORD_PLAYING;
				// The position is in milliseconds, as reported by MediaPlayer.
				message.obj = player.getCurrentPosition();
				mHandler.sendMessage(message);
				tHandler.sendEmptyMessageDelayed(PLAY_TIMER, 1000);
			}
		}
	};
	
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// seek completed
		mHandler.sendEmptyMessage(RecordPlayState.RECORD_SEEK_COMPLETE);
		tHandler.removeCallbacksAndMessages(PLAY_TIMER);
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// player error
		mHandler.sendEmptyMessage(RecordPlayState.RECORD_PLAY_ERROR);
		// Returning false tells MediaPlayer the error was not handled, which makes it also call
		// onCompletion, so the caller receives both RECORD_PLAY_ERROR and RECORD_PLAY_COMPLETE.
		return false;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// play completed
		mHandler.sendEmptyMessage(RecordPlayState.RECORD_PLAY_COMPLETE);
	}



	
}
