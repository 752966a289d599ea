/*
 * Exposes one shared instance whose native methods set a video surface, start and stop a frame,
 * load components, manage notifications and run commands by component name and operation id.
 * Native code reports back through executeCallback, which hands each notification to FastVoIPImpl.
 */
package dorranex;

import android.util.Log;

import com.huawei.mcs.voip.sdk.uniswitch.FastVoIPImpl;

public class UniSwitch{
    
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UniSwitch instance = new UniSwitch();
    
    public static UniSwitch getInstance()
    {            
        return instance;        
    }

    public native void setSurface( Object Surface, Object VideoWin );
    public native int initializeFrame();
    public native void uninitializeFrame();

    public native int loadComponent(String comName);
    public native int unloadComponent(String comName);
    public native int subNotify(String comName, int ntfId);
    public native int unSubNotify(String comName, int ntfId);    
    public native int expressNotify(String comName, int ntfId, String pNtfParam);    
    public native String executeCommand(String comName, int optId, String paras);  
    
    /**
     * Logs the parameter, forwards it unchanged to FastVoIPImpl's notifyCallBack, and always
     * returns an empty string to the native caller.
     */
    public String executeCallback(String comName, int optId, String pNtfParam){
        Log.e("UniSwitchCallBack:", pNtfParam);
        FastVoIPImpl.getInstance().notifyCallBack(comName, optId, pNtfParam);
        return "";
    }        
}
