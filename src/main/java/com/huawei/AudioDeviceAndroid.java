/*
 * Bridges a native media engine to Android audio. It captures and plays 16-bit mono PCM through
 * AudioRecord and AudioTrack, and it follows the output route between earpiece, loudspeaker, wired
 * headset and Bluetooth SCO. Calls go in order: InitRecording or InitPlayback creates the device,
 * Start* opens it and switches the call audio mode, and RecordAudio or PlayAudio moves one block
 * through the 960-byte direct buffers. Stop* then releases the device under the same lock the I/O
 * methods hold. Route flags are static and shared by all instances, and the broadcast receiver,
 * the setters and the Bluetooth helpers all update them. Route changes are then reported to native
 * code through Notify.
 */
package com.huawei;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class AudioDeviceAndroid
{

  /**
   * Tag used by DoLog and DoLogErr. The receiver's own Log.i calls repeat the same literal
   * instead.
   */
  final String logTag = "iMedia HME AD java";

  private AudioManager _audioManager;
  private BluetoothAdapter _bluetoothAdapter;
  /**
   * Static, so every instance shares them. Start* and Stop* check the other direction's flag, so
   * only the first direction to start and the last to stop change the audio mode.
   */
  private static boolean _isRecording = false;
  private static boolean _isPlaying = false;
  private static boolean _loudspeakerOn = false;

  /**
   * Direct buffer of 960 bytes. PlayAudio copies all 960 bytes out on each call, so lengthInBytes
   * must stay at or below 960.
   */
  private ByteBuffer _playBuffer;
  /**
   * Default AudioTrack buffer size in bytes. InitPlayback uses it unless the device name matches
   * one of its overrides.
   */
  private static int _PlayBufSize = 17640;
  private ByteBuffer _recBuffer;
  private byte[] _tempBufPlay;
  private byte[] _tempBufRec;

  private AudioRecord _audioRecord = null;
  private AudioTrack _audioTrack = null;
  
  /**
   * Each lock guards its device between the I/O method and the Stop method. An I/O call that was
   * waiting when Stop released the device then sees null and returns -2.
   */
  private final ReentrantLock _playLock = new ReentrantLock();
  private final ReentrantLock _recLock = new ReentrantLock();

  /**
   * Re-armed to true by Stop*, so the next I/O thread raises its own priority exactly once.
   */
  private boolean _doPlayInit = true;
  private boolean _doRecInit = true;
  private int _bufferedRecSamples = 0;
  /**
   * Samples written to the AudioTrack but not yet played. _playPosition is the last playback head
   * position that PlayAudio saw.
   */
  private int _bufferedPlaySamples = 0;
  private int _playPosition = 0;

  /**
   * Shared Bluetooth and headset state, written by the receiver, isBluetoothConnected and
   * SetPlayoutSpeaker.
   */
  private static boolean _BlueToothConnectStatus = false;
  private static boolean _BlueToothInuseStatus = false;
  private static boolean _HeadSetConnectStatus = false;
  /**
   * Set only by isBluetoothSupported. Until that runs, isBluetoothAvailable always returns 0.
   */
  private static boolean _BlueToothSupport = false;
  /**
   * Same values as BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED. They are compared
   * against the extra of the older headset action string.
   */
  private static int STATE_CONNECTED = 2;
  private static int STATE_DISCONNECTED = 0;

  /**
   * Set by GetCPU_ABI. It gates the music-focus request in InitPlayback and the stopBluetoothSco
   * call in StopPlayback.
   */
  private static boolean _JavaInitialized = false;

  /**
   * Allocates both direct buffers and the matching 960-byte arrays. It fetches the default
   * Bluetooth adapter, which is null on devices without Bluetooth.
   */
  public AudioDeviceAndroid()
  {
    try {
      _playBuffer = ByteBuffer.allocateDirect(960);
      _recBuffer = ByteBuffer.allocateDirect(960);
    } catch (Exception e) {
      DoLog(e.getMessage());
    }
    _tempBufPlay = new byte[960];
    _tempBufRec = new byte[960];
    if (_bluetoothAdapter == null) {
      _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
  }

  /**
   * Passes the context and the slash-separated class path to the native side.
   */
  public static void SetContext(Context context)
  {
	  setAndroidObjects(context, "com/huawei/AudioDeviceAndroid"); 
  }

  /**
   * Turns each handled broadcast into one notifyType and calls updateRouteStatusNow once at the
   * end. The default Type_JustUpdateRoute (0x0a) matches no branch there, so an unhandled action
   * sends no notification.
   */
  public BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {  
      // onReceive is covered by Intent to detect the change of A2dp ,earphone and headset connect status
    	Log.i("iMedia HME AD java", "into BroadcastReceiver!");
    	int notifyType = Type_JustUpdateRoute;
    	String action = intent.getAction();
      // The receiver's own context supplies the AudioManager when getAudioManager has not yet
      // produced one.
      if (_audioManager == null) {
        if (context != null)
        {
          _audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
      }
      if (_audioManager == null) {
        DoLogErr("Could not  Receiver BroadcastReceiver - no audio manager");
        return;
      }
      else if (action.equals(AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED)) {
        // 0 means SCO audio disconnected, and -1 means the extra is missing. Any nonzero state
        // while the adapter is usable marks Bluetooth as in use.
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
        
        if (0 == state) {
          notifyType = Type_BlueToothInUse;
          _BlueToothInuseStatus = false;
          Log.i("iMedia HME AD java", "BroadcastReceiver BlueTooth is Unuse 1");
        }
        else if (1 == isBluetoothAvailable()) {
          _BlueToothInuseStatus = true;
          _BlueToothConnectStatus = true;
          notifyType = Type_BlueToothInUse;
          Log.i("iMedia HME AD java", "BroadcastReceiver BlueTooth is Inuse");
        }
        else {
          // SCO is reported up but the adapter is unusable, so SCO is torn down. notifyType stays
          // Type_JustUpdateRoute, so no notification is sent.
          _BlueToothInuseStatus = false;
          enableBluetooth(0);
          Log.i("iMedia HME AD java", "BroadcastReceiver BlueTooth is Unuse 2");
        }
      } 

      else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)){  
        // enableBluetooth(0) first clears _startSco. Without it, the later enableBluetooth(1)
        // would return early with "Already started" and never restart SCO.
        int BTstate = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,STATE_DISCONNECTED);
        if ( BTstate == BluetoothProfile.STATE_CONNECTED) {
          _BlueToothConnectStatus = true;
          enableBluetooth(0);
          // Rerouting happens only during playback: communication mode, then loudspeaker off, then
          // SCO start. The two waits block this thread for up to 2 s on API levels above 14.
          if( 1 == isBluetoothAvailable() && _isPlaying) {    
            if (_APILEVEL >= 14) {  
              // checkDevice_MODE_IN_COMMUNICATION is true for just one model on API 15, and that
              // model skips setMode.
              if ( !checkDevice_MODE_IN_COMMUNICATION() )
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            //When Bluetooth just Connected, sleep 1s (API above 14) or 500ms
            try {
              if (_APILEVEL > 14)
                Thread.sleep(1000);
              else
                Thread.sleep(500);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            _audioManager.setSpeakerphoneOn(false);
            //When Bluetooth just Connected, sleep 1s (API above 14) or 500ms
            try {
             if (_APILEVEL > 14)
               Thread.sleep(1000);
             else
               Thread.sleep(500);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }               
            enableBluetooth(1);
          } 
          notifyType = Type_BlueToothConnect;
          Log.i("iMedia HME AD java", "BroadcastReceiver OS 3.0 BlueTooth is connected"); 
        }else if (BTstate == BluetoothProfile.STATE_DISCONNECTED) {
          // SCO is stopped only while the adapter is still usable, but both flags are cleared in
          // every case.
          if (1 == isBluetoothAvailable())
            enableBluetooth(0);
          _BlueToothConnectStatus = false;
          _BlueToothInuseStatus = false;
          notifyType = Type_BlueToothDisconnect;
          Log.i("iMedia HME AD java", "BroadcastReceiver OS 3.0 BlueTooth is disconnected"); 
        }
      }

      else if (action.equals(BT_STAT_CHANGED)) {
        // Handles the older headset action string with the same logic as the branch above. It uses
        // a single 500 ms wait and no API split.
        int state = intent.getIntExtra(BT_EXTRA, STATE_DISCONNECTED);
        if (state == STATE_CONNECTED) {
          _BlueToothConnectStatus = true;
          enableBluetooth(0);         
          if( 1 == isBluetoothAvailable() && _isPlaying ) {
            if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION() )
              _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            _audioManager.setSpeakerphoneOn(false); 
            //When Bluetooth just Connected, sleep 500ms
            try {
              Thread.sleep(500);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }                
            enableBluetooth(1);
          }
          notifyType = Type_BlueToothConnect;
          Log.i("iMedia HME AD java", "BroadcastReceiver BlueTooth is connected"); 
        } else if (state == STATE_DISCONNECTED) {
          if(1 == isBluetoothAvailable())
            enableBluetooth(0);
          _BlueToothConnectStatus = false;
          _BlueToothInuseStatus = false;
          notifyType = Type_BlueToothDisconnect;
          Log.i("iMedia HME AD java", "BroadcastReceiver BlueTooth is Disconnected "); 
        }
      } 
      else if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
          // 1 means plugged in. Plug-in sets notifyFlag, and an unplug arriving while notifyFlag
          // is 0 returns without any notification.
          int state = intent.getIntExtra("state", 0);
          if (state == 1) {
            notifyFlag = 1;
            if( _isPlaying ) {
              if (_APILEVEL >= 14 && !checkDevice_MODE_IN_COMMUNICATION() )
                _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
              // The wired headset takes priority over Bluetooth, so SCO is stopped. Below API 14
              // this waits 500 ms first.
              if(1 == isBluetoothAvailable()) {
                if (_APILEVEL < 14) {
                  try {
                    Thread.sleep(500);
                  } catch (InterruptedException e) {
                   e.printStackTrace();
                  }
                }
                enableBluetooth(0);
              }   
              _audioManager.setSpeakerphoneOn(false);
            }  
            _HeadSetConnectStatus = true;
            notifyType = Type_HeadSetPlugIn;
            Log.i("iMedia HME AD java", "BroadcastReceiver headset plugged in!");
            
          }
          else {
            if (notifyFlag == 0) { 
              return;
            }
            // After unplugging, the code tries to move audio back to a connected Bluetooth
            // headset. enableBluetooth(1) itself refuses with -1 unless playback is running.
            if ( _BlueToothConnectStatus ) {
              try {
                Thread.sleep(500);
              } catch (InterruptedException e) {
                e.printStackTrace();
              }
              enableBluetooth(1);
            }
            _HeadSetConnectStatus = false;
            notifyType = Type_HeadSetPlugOut;
            Log.i("iMedia HME AD java", "BroadcastReceiver headset plugged out!");          
           }
        }
      updateRouteStatusNow(notifyType);
    }
  };

  /**
   * Mode 1 starts SCO only if playback is running, SCO is not already started and a headset is
   * connected. It returns 0 when started or already started, and -1 otherwise. Mode 0 always stops
   * SCO, any other mode does nothing and returns 0, and a missing AudioManager gives -1.
   */
  private int enableBluetooth(int mode) {
    getAudioManager();
    if (_audioManager == null) 
    {
      DoLog("Could not enableBluetooth - no audio manager");
      return -1;
    }
    if(mode == 1) {
      if (_isPlaying == false) {
        DoLogErr(" can not enable blueTooth when not calling!");
        return -1;
      }
      if(_startSco) {
        DoLogErr("BlueToothSco Already started!");
        return 0;
      }
      if (isBluetoothConnected()) {
        _audioManager.setBluetoothScoOn(true);
        _audioManager.startBluetoothSco();
        _startSco = true;
        updateRouteStatusNow(Type_BlueToothEnable);
        return 0;
      } 
      return -1;
    } else if (mode == 0){
        _audioManager.stopBluetoothSco();
        _audioManager.setBluetoothScoOn(false);
        _startSco = false;
        DoLog(" ===>enableBluetooth stopBluetoothSco ; setBluetoothScoOn:false");
    }
    return 0;
  }

  /**
   * Returns 1 only when A2DP routing is on and music is playing, 0 otherwise, and -1 when there is
   * no AudioManager.
   */
  private int isA2dpMusicOn() {
    boolean isA2dpOn = false;
    getAudioManager();
    if (_audioManager == null) {
      return -1;
    }
    boolean isMusicActive = false;
  
    isA2dpOn = _audioManager.isBluetoothA2dpOn();
    isMusicActive = _audioManager.isMusicActive();
    DoLog("====>BlueTooth a2dp is " + isA2dpOn + "  musicActive is " + isMusicActive);
    if (isA2dpOn && isMusicActive) {
      return 1;
    }else {
      return 0;
    }
  }

  /**
   * Returns 1 only when support was detected, an adapter exists and the adapter is enabled.
   */
  private int isBluetoothAvailable() {
    if (!_BlueToothSupport) {
      DoLog("Local Bluetooth is not Support ");
      return 0;
    }
    if (_bluetoothAdapter == null) {
      return 0;
    }
    if (!_bluetoothAdapter.isEnabled()) {
      DoLog(" Local Bluetooth is unAvailable ");
      return 0;
    }
    return 1;
  }

  /**
   * The only place that sets _APILEVEL. Until it runs, every _APILEVEL >= 14 check elsewhere is
   * false. It returns 1 when off-call SCO is available, 0 below API 8 or when the adapter lookup
   * throws, and -1 without an AudioManager.
   */
  private int isBluetoothSupported() {
    getAudioManager();
    if (_audioManager == null) {
      return -1;
    }
    _APILEVEL = Integer.parseInt(android.os.Build.VERSION.SDK);
    if(_APILEVEL < 8) {
        _BlueToothSupport = false;
        return 0;
    }else if(_audioManager.isBluetoothScoAvailableOffCall())
      {
        _BlueToothSupport = true;
        if(_bluetoothAdapter == null){
          try {
              _bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
          } catch (Exception e) {
              DoLog(e.getMessage());
              return 0;
          }
        }
        return 1; 
      }
    else {
      _BlueToothSupport = false;
      DoLogErr("Bluetooth is Not Supported");
      return 0;
    }
  }

  /**
   * From API 14 (by _APILEVEL) it asks the adapter for the headset profile state and writes the
   * flag in both directions. Below 14, A2DP-on can only set the flag, so otherwise it returns
   * whatever the receiver last stored.
   */
  public boolean isBluetoothConnected() {
    if (isBluetoothAvailable() != 1)
      return false;
    if (_APILEVEL >= 14) {
      if ( _bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_CONNECTED){
        _BlueToothConnectStatus = true;
        DoLog("BlueTooth Headset is connected!"); 
      }else{
        _BlueToothConnectStatus = false;
        DoLog ("BlueTooth Headset is disConnected!");
        return false;
      }
    } 
    else {
      getAudioManager();
      if (_audioManager != null) {
        if (_audioManager.isBluetoothA2dpOn() == true){
          _BlueToothConnectStatus = true;
        }
      }
    }
    return _BlueToothConnectStatus;
  }

  private int InitRecording(int audioSource, int sampleRate)
  {
    // get the minimum buffer size that can be used
    int minRecBufSize = AudioRecord.getMinBufferSize(sampleRate,
                                                     AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                                     AudioFormat.ENCODING_PCM_16BIT);
    DoLog("min rec buf size is " + minRecBufSize);

    // The recorder buffer is three times the minimum, or four times on one device. For example, a
    // minimum of 1280 bytes gives 3840 bytes.
    int recBufSize = minRecBufSize * 3;
    if (Build.DEVICE.contains("k3v2oem1")) {// larger buffer on k3v2oem1
        recBufSize = minRecBufSize * 4;
        DoLogErr("=================DEVICE is FrontPro       :"+Build.DEVICE);
    }

    // Samples in 25 ms: 16000 Hz gives 5 * 16000 / 200 = 400.
    _bufferedRecSamples = (5 * sampleRate) / 200;
    // A recorder from an earlier InitRecording is released before the new one is built.
    if (_audioRecord != null) {
        try {
            _audioRecord.release();
            _audioRecord = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    try {
        _audioRecord = new AudioRecord(
                          audioSource,
                          sampleRate,
                          AudioFormat.CHANNEL_CONFIGURATION_MONO,
                          AudioFormat.ENCODING_PCM_16BIT,
                          recBufSize);
    } catch (Exception e) {
        DoLog(e.getMessage());
        return -1;
    }
    if (_audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
        DoLogErr(" AudioRecord state is not ready to be used !");
        return -1;
    }
    // return the minimum capture buffer size in bytes
    return (minRecBufSize);
  }

  /**
   * Switches to call mode only if playback has not already done so. It returns -2 when
   * startRecording succeeds but the recorder is not in the recording state, and -1 when
   * uninitialized or on an IllegalStateException.
   */
  private int StartRecording() {
    if ( !_isPlaying)
      SetAudioMode(true);

    if ( _audioRecord != null) {
      try{
        _audioRecord.startRecording();
      }catch(IllegalStateException e) {
        DoLogErr(e.getMessage());
        return -1;
      }
      
      int state = _audioRecord.getRecordingState();
      if (state != AudioRecord.RECORDSTATE_RECORDING) {
        DoLogErr("==========> AudioRecord Device has being used by other Process!!!"); 
        return -2;
      }
      _isRecording = true;
      return 0;
    }
    return -1;
  }

  private int InitPlayback(int sampleRate) {
    int playBufSize = 0;
    getAudioManager();
    // Without an AudioManager this returns 0, not -1.
    if (_audioManager == null)
        return playBufSize;
    // The transient music focus is taken only after GetCPU_ABI has run. _musicPause records it so
    // that StopPlayback gives the focus back; 0 is AUDIOFOCUS_REQUEST_FAILED.
    if (_audioManager.isMusicActive() && _JavaInitialized) {
      _musicPause = true;
      if(_audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,  AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == 0) {
	                DoLogErr(" Rsequest AudioFocus failed!");
      }
    }
    
    // SCO routing is turned on before the track exists, with a 200 ms settle time.
    if (isBluetoothConnected()) {
        _audioManager.setBluetoothScoOn(true);
        try {
	        Thread.sleep(200);
        } catch (InterruptedException e) {
	        e.printStackTrace();
        }
    } 
    
    // get the minimum buffer size that can be used
    int minPlayBufSize = AudioTrack.getMinBufferSize(sampleRate,
                                                     AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                                     AudioFormat.ENCODING_PCM_16BIT);
    DoLog("min play buf size is " + minPlayBufSize);

    // 17640 bytes by default; on the three listed devices it is three times the minimum instead.
    playBufSize = _PlayBufSize;
    if (Build.DEVICE.contains("k3v2oem1") || 
        Build.DEVICE.contains("umts_milestone2") ||
        Build.DEVICE.contains("hwu8860")) {// larger buffer on these devices
        playBufSize = minPlayBufSize * 3;
        DoLogErr("=================DEVICE is :"+Build.DEVICE);
    }
    // The backlog counter restarts for the new track. _playPosition is left as is, and PlayAudio
    // resets it once the head position falls below it.
    _bufferedPlaySamples = 0;
    
	if (_audioTrack != null) {
		try {
			_audioTrack.stop();
			_audioTrack.release();
			_audioTrack = null;
		} catch (Exception e) {
			DoLogErr(e.toString());
		}
	}

    try {
        _audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                                                     sampleRate,
                                                     AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                                     AudioFormat.ENCODING_PCM_16BIT,
                                                     playBufSize, AudioTrack.MODE_STREAM);
    } catch (Exception e) {
        DoLog(e.getMessage());
        return -1;
    }

    // check that the audioTrack is ready to be used
    if (_audioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
        DoLogErr(" AudioTrack state is not ready to be used !");
        return -1;
    }
    // Returns the minimum play buffer size in bytes, or -1 on failure.
    return minPlayBufSize;
}

  /**
   * Starts SCO directly instead of through enableBluetooth(1). That method refuses while
   * _isPlaying is false, and _isPlaying becomes true only at the end of this method.
   */
  private int StartPlayback() {
    if (_isRecording == false) {
      SetAudioMode(true);
    }
    if ( _audioTrack != null) {
      if (isBluetoothConnected()) {
	        _audioManager.startBluetoothSco();
	        _startSco = true;
      } 
      try {
          _audioTrack.play();
      } catch (IllegalStateException e) {
          DoLogErr(e.toString());
          return -1;
      }
      // Resetting the head to 0 lines up with the zero-based position arithmetic in PlayAudio.
      _audioTrack.setPlaybackHeadPosition(0);
      _isPlaying = true;
      return 0;
    }
    return -1;
  }

  private int StopRecording() {
    if (_audioRecord != null) {
      // Holding the lock keeps RecordAudio from reading while the recorder is stopped and
      // released.
      _recLock.lock();
      try {
        // Release the AudioRecord resources.
        if (_audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
          
          try{
            _audioRecord.stop(); 
          }catch(IllegalStateException e) {
            e.printStackTrace();
            // On this path finally still re-arms _doRecInit and unlocks. The recorder is not
            // released, and _isRecording stays true.
            return -1;
          }
        }
        _audioRecord.release();
        _audioRecord = null;
      } finally {
        _doRecInit = true;
        _recLock.unlock();
      }

      if (_isPlaying == false) {
        // The normal mode is restored only after both directions have stopped.
        SetAudioMode(false);
      }
      _isRecording = false;
      return 0;
    }
    return -1;
  }

  private int StopPlayback() {
    if (_audioTrack != null) {
      _playLock.lock();
      try {
        // Release the AudioTrack resources.
        if (_audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING){
          try{
            _audioTrack.stop();
          } catch(IllegalStateException e){
            DoLogErr(e.toString());
            return -1;
          }

          // flush drops any audio still queued once the track has stopped.
          _audioTrack.flush();
        }
        _audioTrack.release();
        _audioTrack = null;
      } finally {
        _doPlayInit = true;
        _playLock.unlock();
      }

      if (_isRecording == false) {
        SetAudioMode(false);
      }
      
      // SCO routing is turned off only if a headset still reads as connected. stopBluetoothSco is
      // called only after GetCPU_ABI has run.
      if ( isBluetoothConnected() ) {
        if (_JavaInitialized)
          _audioManager.stopBluetoothSco();
        _audioManager.setBluetoothScoOn(false);
        _startSco = false;
      }
      _isPlaying = false;
      if (_musicPause == false) {
        return  0;
      }
      // Gives back the focus taken in InitPlayback. Below API 14 it abandons, requests and
      // abandons again; one model requests and then abandons; everything else just abandons.
      if (_APILEVEL < 14) {
        _audioManager.abandonAudioFocus(null);
        _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        _audioManager.abandonAudioFocus(null);
      }
      else {
        if (Build.MODEL.contains("MI-ONE")) {
          _audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
          _audioManager.abandonAudioFocus(null);
        } else {
          _audioManager.abandonAudioFocus(null);
        }
      }
      _musicPause = false;
      return 0;
    }
    return -1;
  }

  /**
   * Copies the whole 960-byte direct buffer, writes the first lengthInBytes bytes and rewinds, so
   * the next get starts at 0 again. It returns the playback backlog in samples, -1 on a short
   * write, or -2 if the track is gone.
   */
  private int PlayAudio(int lengthInBytes) {
      _playLock.lock();
      try {
          if (_audioTrack == null) {
              return -2; // We have probably closed down while waiting for play lock
          }

          // Set priority, only do once
          if (_doPlayInit == true) {
              try {
                  android.os.Process.setThreadPriority(-14);
              } catch (Exception e) {
                  DoLog("Set play thread priority failed: "
                        + e.getMessage());
              }
              _doPlayInit = false;
          }

          _playBuffer.get(_tempBufPlay);
          int written = _audioTrack.write(_tempBufPlay, 0, lengthInBytes);
          _playBuffer.rewind(); // Reset the position to start of buffer

          // increase by number of written samples
          _bufferedPlaySamples += (written >> 1);

          // decrease by number of played samples
          int pos = _audioTrack.getPlaybackHeadPosition();
          if (pos < _playPosition) { // wrap or reset by driver
              _playPosition = 0; // reset
          }
          // Subtracts the samples played since the last call. If the head moved from 1000 to 1160,
          // 160 is removed, and with the 160 just added the backlog is unchanged.
          _bufferedPlaySamples -= (pos - _playPosition);
          _playPosition = pos;

          if (written != lengthInBytes) {
              return -1;
          }
      } finally {
          _playLock.unlock();
      }

      return _bufferedPlaySamples;
  }


  /**
   * Reads lengthInBytes into the temporary array and copies all 960 bytes into the rewound direct
   * buffer. Bytes past readBytes therefore keep the previous call's data. On success or exception
   * it returns the playback backlog, -1 on a short read and -2 if the recorder is gone.
   */
  private int RecordAudio(int lengthInBytes)  {
	  _recLock.lock();
      try {
    	  if (_audioRecord == null) {
    		  return -2; // We have probably closed down while waiting for rec lock
    	  }
    	  	
    	  // Set priority, only do once
    	  if (_doRecInit == true) {
    		  try {
    			  android.os.Process.setThreadPriority(-12);
    		  } catch (Exception e) {
    			  DoLog("Set rec thread priority failed: "
	      				+ e.getMessage());
    		  }
      		_doRecInit = false;
    	  }
          _recBuffer.rewind(); // Reset the position to start of buffer
          int readBytes = 0;
          try {
              readBytes = _audioRecord.read(_tempBufRec, 0, lengthInBytes);
              _recBuffer.put(_tempBufRec);
          } catch (Exception e) {
              DoLogErr("RecordAudio try failed: "+e.getMessage());
              return _bufferedPlaySamples;
          }
    	  
    	  if (readBytes != lengthInBytes) {
	          return -1;
    	  }
      } finally {
    	  _recLock.unlock();
      }
     
      return _bufferedPlaySamples;
  }

  /**
   * Route codes come from GetJavaRouteStatus. Only "speaker on while on speaker" and "speaker off
   * while on earpiece or headset" are skipped. Bluetooth (2) with speaker off still goes through
   * and stops SCO, and the method returns 0 in every case that has an AudioManager.
   */
  private int SetPlayoutSpeaker(boolean loudspeakerOn) {
	 
    getAudioManager();
    if (_audioManager == null) 
    {
      DoLogErr("Could not change audio routing - no audio manager");
      return -1;
    }
    _loudspeakerOn = loudspeakerOn;

    int apiLevel = Integer.parseInt(android.os.Build.VERSION.SDK);
    int routeStatus = GetJavaRouteStatus();

    if( (routeStatus == 1) && loudspeakerOn ) {//Route is now loudspeaker and want to set loudspeaker on
    	DoLog("already loudSpeaker now !");
    } else if( (routeStatus == 3 || routeStatus == 4) && !loudspeakerOn ) {//Route is now earpiece or HeadSet Audio and want to set loudspeaker off
    	DoLog("already earPiece or headset now !");
    } else {
    	// SCO is stopped and allowed 500 ms before the speaker routing changes.
    	if ( _BlueToothInuseStatus) {
    		enableBluetooth( 0 );
    		try {
    			Thread.sleep(500);
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		}
    	}
    	
    	if (3 == apiLevel || 4 == apiLevel) {
    		// On API level 3 and 4 the route is switched through the audio mode
    		if (loudspeakerOn == true) {
    			_audioManager.setMode(AudioManager.MODE_NORMAL);
    		} else {
    			_audioManager.setMode(AudioManager.MODE_IN_CALL);
    		}
    	} else {

    		samsung = Build.MODEL.contains("SAMSUNG") ||
    				Build.MODEL.contains("SPH-") ||
    				Build.MODEL.contains("SGH-") ||
    				Build.MODEL.contains("GT-");

    		// Check if samsung device running a small api level,
    		// if no -> continue with normal handling
    		// if yes -> continue with samsung fix
    		if (samsung && ((5 == apiLevel) || (6 == apiLevel) || (7 == apiLevel))) {
    			if (loudspeakerOn == true) {
    				_audioManager.setMode(AudioManager.MODE_IN_CALL);
    				_audioManager.setSpeakerphoneOn(loudspeakerOn);
    			} else {
    				_audioManager.setSpeakerphoneOn(loudspeakerOn);
    				_audioManager.setMode(AudioManager.MODE_NORMAL);
    			}
    		} else {
    			if (apiLevel >= 14) {
    				if ( !checkDevice_MODE_IN_COMMUNICATION()) {
    					_audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    				}
    			} 
    			_audioManager.setSpeakerphoneOn(loudspeakerOn);
    		}
    	}
    	updateRouteStatusNow( Type_SetSpeakerOn );
    }
    return 0;
  }

  /**
   * Maps level 0 to maxLevel (255) onto the voice-call stream range with integer division. For
   * example, level 128 with a stream maximum of 5 gives 640 / 255 = 2. It needs an existing
   * AudioTrack and returns -1 outside the range.
   */
  private int SetPlayoutVolume(int level) {
	int apiLevel = Integer.parseInt(android.os.Build.VERSION.SDK);
    int iDestLevelStream;
    int leve;
    DoLogErr("enter SetPlayoutVolume"+level);
    if((level > maxLevel )||(level < 0)) {
    	return -1;
    }
    getAudioManager();

    // volume is not set when VERSION.INCREMENTAL is 2.3.30 and apiLevel is 15
    if ( Build.VERSION.INCREMENTAL.contains("2.3.30") && (apiLevel == 15)) {
        DoLogErr("leave SetPlayoutVolume"+-1);
    	return -1;
    }

    if (_audioManager == null || _audioTrack == null) {
        DoLogErr("leave SetPlayoutVolume"+-1);
		return -1;
    }
    
    leve = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    DoLogErr("leve getStreamMaxVolume"+leve);
    if (leve == 0) {
    	return -1;
    }
    iDestLevelStream = level*leve/maxLevel;
    _audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
      		                        iDestLevelStream,
      		                          0);
    DoLogErr("iDestLevelStream"+ iDestLevelStream);
    DoLogErr("leave SetPlayoutVolume"+ 0);
    return 0; 
  }

  /**
   * Inverse of SetPlayoutVolume. For example, stream volume 2 of a maximum of 5 gives 2 * 255 / 5
   * = 102. Without an AudioManager it returns -1.
   */
  private int GetPlayoutVolume()
  {
    getAudioManager();
    int level=-1;
    if (_audioManager != null) {
      level = _audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL); 
      level = level*maxLevel/_audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }
    return level;
  }

  /**
   * Every mode sets the track to its maximum stereo volume, so _audioTrack must not be null, and
   * both callers check this. Only MODE_IN_CALL, when the "oldring" preference is positive, also
   * sets the voice stream to maxVoice * exLevel / 50; for example, a maximum of 10 with 40 gives
   * 8.
   */
  private void restoreVolume(int exLevel)
  {
	  int PlayOutVolume = exLevel;
	  
	  getAudioManager();
	  if ( _audioManager == null )
	  {
	       DoLogErr("Could not restoreVolume - no audio manager");
	       return;
	  }
      switch ( _audioManager.getMode() ) {
      	  case AudioManager.MODE_NORMAL:
      		  _audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() );
      		  break;
      	  case AudioManager.MODE_IN_CALL:
      		  if (PreferenceManager.getDefaultSharedPreferences(_context).getInt("oldring",0) > 0) {
      			  int  maxVoice = _audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
      			_audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVoice * PlayOutVolume/50, 0);
      		  }
      		  _audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() );
      		  break;
      	  case AudioManager.MODE_IN_COMMUNICATION:
      	  	  _audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() );
      	  	  break;
      	  default:
    		  _audioTrack.setStereoVolume( AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume() );
    		  break;	  
      }

	  return; 
  }
  /**
   * Samsung-matched models on API 8 use MODE_IN_CALL for a call, except the GT-I9000 device, which
   * uses MODE_NORMAL, and MODE_NORMAL afterwards. Other devices switch between communication and
   * normal mode only from API 14. Below API 14 they change only the track volume.
   */
  private void SetAudioMode(boolean startCall) {
    int apiLevel = Integer.parseInt(android.os.Build.VERSION.SDK);
    getAudioManager();
    if (_audioManager == null) {
      DoLogErr("Could not set audio mode - no audio manager");
      return;
    } 
    	        
    // Check if samsung device running a small api level,
    // if no -> continue with normal handling
    // if yes -> continue with samsung fix

    samsung = Build.MODEL.contains("SAMSUNG") ||
        Build.MODEL.contains("SPH-") ||
        Build.MODEL.contains("SGH-") ||
        Build.MODEL.contains("GT-");

    if (samsung && 8 == apiLevel) {
          int samsungMode;
          boolean ansyntek_i9000 = Build.DEVICE.contains("GT-I9000");
          samsungMode = ansyntek_i9000 ? AudioManager.MODE_NORMAL :  AudioManager.MODE_IN_CALL;
          int mode = startCall ? samsungMode : AudioManager.MODE_NORMAL;
          _audioManager.setMode(mode);

          if (_audioTrack != null && ansyntek_i9000)
              restoreVolume(5);
              
          if (_audioManager.getMode() != mode) {
              DoLogErr("Could not set audio mode for Samsung device");
          }
          DoLogErr("samsung device set mode and volume "+mode);
      }
      else {
          if (apiLevel >= 14) {
          if ( !checkDevice_MODE_IN_COMMUNICATION()) {
            if ( startCall ) {
              _audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
            else {
              _audioManager.setMode(AudioManager.MODE_NORMAL);
            }
          }
        }

          if (_audioTrack != null)
              restoreVolume(40);
          DoLogErr("other device set mode and volume ");
      }
  }

  /**
   * Reports device, API level and model to native code and returns 1.
   */
  private int checkVision(int i) { // i is unused
	  int apiLevel = Integer.parseInt(android.os.Build.VERSION.SDK);
	  setVision(Build.DEVICE.toString(), apiLevel, Build.MODEL.toString());
	  return 1;
  }

  /**
   * True only when _APILEVEL is 15 and the model string matches exactly. Callers then leave the
   * mode alone instead of forcing MODE_IN_COMMUNICATION.
   */
  private boolean checkDevice_MODE_IN_COMMUNICATION() {
	  if (_APILEVEL == 15) {
		  if (Build.MODEL.equals("U8836D")) {
			  return true;
		  }
	  }
	  return false;
  }

  /**
   * 1 or 0 form of isBluetoothConnected for callers that expect an int.
   */
  private int GetBlueToothConnectStatus() {
    if( isBluetoothConnected()) {
      return 1;
    }else {
      return 0;
    }
  }
  /**
   * Returns 0 on success and -1 when setThreadPriority throws.
   */
  private int setThreadPriority(int priority) {
	  int ret = 0;
	  try {
		  android.os.Process.setThreadPriority(priority);
	  } catch (Exception e) {
		  DoLog("Set thread priority failed: " + e.getMessage());
		  ret = -1;
	  }
	  DoLogErr("Set thread priority success");
	  return ret;
  }

  /**
   * Later checks override earlier ones, so the loudspeaker beats Bluetooth, which beats the wired
   * headset, which beats the earpiece default. For example, a plugged headset with the speaker on
   * gives 1. SCO counts only while the receiver marked Bluetooth in use.
   */
  private int GetJavaRouteStatus() {
	  getAudioManager();
	  if (_audioManager == null) {
		  return -1;
	  }
	  
	  boolean BTScoOn = false;
	  boolean headsetOn = false;
	  boolean speakerOn = false;

	  headsetOn = _audioManager.isWiredHeadsetOn();
	  BTScoOn = _audioManager.isBluetoothScoOn();
	  speakerOn = _audioManager.isSpeakerphoneOn();
	  
	  int outDevice = 3;// default earpiece

	  if (headsetOn == true) {
		  outDevice = 4;
	  }
	  if (BTScoOn&&_BlueToothInuseStatus) {
		  outDevice = 2;
	  }
	  if (speakerOn == true) {
		  outDevice = 1;
	  }

	  return outDevice;
  }
  
  private int GetConnectDevType() {
	  getAudioManager();
	  if (_audioManager == null) {
		  return -1;
	  }
	  
	  int connectType = 0; 
	  
	  //--> 0: None
	  //  1: Only Headset
	  //  2: Only Bluetooth
	  //  3: Headset and Bluetooth
	  
	  boolean headsetOn = false;

	  headsetOn = _audioManager.isWiredHeadsetOn();
	  // This first call's result is discarded, but it refreshes _BlueToothConnectStatus. The
	  // checks below call isBluetoothConnected again.
	  isBluetoothConnected();
	 
	  if (headsetOn == true && isBluetoothConnected() == true) {
	    connectType = 3;
	  }else if (headsetOn == true) {
	    connectType = 1;
	}else if( isBluetoothConnected() == true){
	    connectType = 2;
	 }
	  return connectType;
  }
  
  /**
   * Last message code sent to Notify.
   */
  private static int NotifyType = 0;
  
  /**
   * Set to 1 on headset plug-in and cleared after the plug-out notification. While it is 0, unplug
   * events are ignored.
   */
  private static int notifyFlag = 0;
  /**
   * Message codes used as the first Notify argument.
   */
  private static int _BlueToothConnect = 0x01;
  private static int _BlueToothDisconnect = 0x02;
  private static int _BlueToothInuse = 0x03;
  private static int _BlueToothUnuse = 0x04;
  private static int _HeadsetPlugIn = 0x05;
  private static int _HeadSetPlugOut = 0x06;
  private static int _RouteChange = 0x07;

  /**
   * Event kinds passed to updateRouteStatusNow. They differ from the message codes; for example,
   * Type_HeadSetPlugOut (1) is sent as message 6.
   */
  private int Type_HeadSetPlugOut = 0x01;
  private int Type_HeadSetPlugIn = 0x02;
  private int Type_BlueToothDisconnect = 0x03;
  private int Type_BlueToothConnect = 0x04;
  private int Type_BlueToothInUse = 0x05;
  private int Type_BlueToothEnable = 0x06;
  private int Type_SetSpeakerOn = 0x00;
  private int Type_JustUpdateRoute = 0x0a;
  /**
   * Last route reported. It starts at 3, the earpiece default of GetJavaRouteStatus.
   */
  private static int _RouteStatusNow = 3;
  
  private static int _APILEVEL = 0;
  /**
   * Older headset action and extra names that the receiver's third branch matches.
   */
  private static String BT_STAT_CHANGED = "android.bluetooth.headset.action.STATE_CHANGED";
  private static String BT_EXTRA = "android.bluetooth.headset.extra.STATE";
  /**
   * _musicPause is true while InitPlayback holds music focus. _startSco tracks whether this class
   * started SCO, and enableBluetooth(1) relies on it.
   */
  private boolean _musicPause = false;
  private boolean _startSco = false;
  
  /**
   * Stays null while _context is null, so every caller checks _audioManager afterwards.
   */
  private void getAudioManager() {
      if (_audioManager == null) {
        if (_context != null) {
            _audioManager = (AudioManager) _context.getSystemService(Context.AUDIO_SERVICE);
        }
      }
   }
  
   /**
    * Converts an event kind into Notify calls, with 0 as the second argument for event messages
    * and the route code for _RouteChange. Plug-out (only with notifyFlag 1) and plug-in wait 500
    * ms before reading the route. Plug-in and speaker changes always report the route; the other
    * kinds report it only when it differs from _RouteStatusNow.
    */
   private void updateRouteStatusNow(int Type_Notify) {
      if ( Type_Notify == Type_HeadSetPlugOut && notifyFlag == 1) {
         NotifyType = _HeadSetPlugOut;
         Notify(NotifyType, 0);
            try {
               Thread.sleep(500);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         int NowStatus = GetJavaRouteStatus();
         if( _RouteStatusNow != NowStatus ) {
            NotifyType = _RouteChange;
            Notify(NotifyType, NowStatus);
            _RouteStatusNow = NowStatus;
         }  
         notifyFlag = 0;
      }else if ( Type_Notify == Type_HeadSetPlugIn ) {
         NotifyType = _HeadsetPlugIn;
         Notify(NotifyType, 0);
         // notify the plug-in first, then the route change after a short wait
         try {
            Thread.sleep(500);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }
         _RouteStatusNow = GetJavaRouteStatus();
         NotifyType = _RouteChange;
         Notify(NotifyType, _RouteStatusNow);
      }else if ( Type_Notify == Type_BlueToothDisconnect ) {
         NotifyType = _BlueToothDisconnect;
         Notify(NotifyType, 0);
         int NowStatus = GetJavaRouteStatus();
         if( _RouteStatusNow != NowStatus ) {
            NotifyType = _RouteChange;
            Notify(NotifyType, NowStatus);
         }     
         _RouteStatusNow = NowStatus;
      }else if ( Type_Notify == Type_BlueToothConnect ) {
         // A connect alone changes no route, because SCO routing is reported later through
         // Type_BlueToothEnable or Type_BlueToothInUse.
         NotifyType = _BlueToothConnect;
         Notify(NotifyType, 0);
      }else if ( Type_Notify == Type_SetSpeakerOn ) {
         _RouteStatusNow = GetJavaRouteStatus();
         NotifyType = _RouteChange;
         Notify(NotifyType, _RouteStatusNow);
      }else if ( Type_Notify == Type_BlueToothInUse ) {
         int NowStatus = GetJavaRouteStatus();
         if( _RouteStatusNow != NowStatus ) {
            NotifyType = _RouteChange;
            Notify(NotifyType, NowStatus);
         }
         _RouteStatusNow = NowStatus;
      }else if ( Type_Notify == Type_BlueToothEnable ) {
         int NowStatus = GetJavaRouteStatus();
         if( _RouteStatusNow != NowStatus ) {
            NotifyType = _RouteChange;
            Notify(NotifyType, NowStatus);
         }
         _RouteStatusNow = NowStatus;
      }
  }

  /**
   * Returns 1 for armeabi-v7a, 0 for other armeabi strings and 2 otherwise. The v7a test must come
   * first because "armeabi-v7a" also contains "armeabi". As a side effect it marks
   * _JavaInitialized.
   */
  private int GetCPU_ABI() {
    int _ABI_ = 0;
    if (Build.CPU_ABI.contains("armeabi-v7a")) {
    _ABI_ = 1;
    } else if (Build.CPU_ABI.contains("armeabi-v6a") ||
                   Build.CPU_ABI.contains("armeabi")) {
      _ABI_ = 0;
    } else {
      _ABI_ = 2;
    }
    _JavaInitialized = true;
    return _ABI_;
  }
  /**
   * Recomputed from Build.MODEL on each SetPlayoutSpeaker and SetAudioMode call.
   */
  static boolean samsung; // Check Device is samsung
  /**
   * Read by getAudioManager and by restoreVolume for shared preferences.
   */
  private Context _context;
  private void DoLog(String msg) {
    Log.d(logTag,msg);
  }

  private void DoLogErr(String msg) {
    Log.e(logTag,msg);
  }

  /**
   * Upper end of the volume scale used by SetPlayoutVolume and GetPlayoutVolume.
   */
  private int maxLevel = 255;// max PlayOutVolume

private static native void setAndroidObjects(Context context, String dir);
public native void setVision(String phoneDevice,int AndroidVersion,String phoneModel);
/**
 * Receives a message code and, for _RouteChange, a route code from GetJavaRouteStatus.
 */
public native void Notify(int msg,int router);
}
