/*
 * Fills a header ImageView and a name TextView for the logged-in account, off the UI thread.
 * doInBackground reads the account's user id from the SettingInfo preferences, or fetches and
 * stores it, and then fetches the simple profile. It returns "0" or a failure code. onPostExecute
 * shows the full name and starts fetchDrawableOnThread. That method downloads the avatar on a
 * worker thread, posts it back through a Handler, shows it and saves it as a PNG file plus a
 * FeeStateDbAdapter row. Each failure path goes through showUserFail, which falls back to the
 * locally saved name and image. A static synchronized map caches drawables by URL across all task
 * instances.
 */
package com.huawei.g3android.logic.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.logic.adapter.db.FeeStateDbAdapter;
import com.huawei.g3android.logic.contact.WeiboPlatManager;
import com.huawei.g3android.logic.contact.bean.UserSimpleProfile;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.logic.model.WbAccountInfo;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HeaderIncAndUserNameAsyn extends AsyncTask<String, Integer, String>{

	
	private ImageView img_head;
	private TextView tv_userName;
	private Context mContext;
	
    private ResultMessage<String> rmUserId;
    private ResultMessage<UserSimpleProfile> reUserName;
    /**
     * Filled by doInBackground and later read on the UI thread by onPostExecute, showUserFail and
     * the avatar save. It stays empty when there is no login.
     */
    private String account="";
    private String token="";
	private HashMap<String, String> resultCodeMap = null;
	private String TAG="HeaderIncAndUserNameAsyn";
	private static String ZERO="0";
	private static String TWO="2";
	/**
	 * SettingInfo preferences map each account to its cached user id, with 0 meaning none is
	 * cached.
	 */
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	/**
	 * Static and synchronized because every task instance shares it and worker threads write to
	 * it. The keys are avatar URLs.
	 */
	private static Map<String, Drawable> drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
	
	/**
	 * The preferences and the code map are built here, so the context must be usable before
	 * execute is called.
	 */
	public HeaderIncAndUserNameAsyn(Context context,ImageView img_head,TextView tv_userName){
		this.img_head=img_head;
		this.tv_userName=tv_userName;
		this.mContext=context;
		
		sp=mContext.getSharedPreferences("SettingInfo", Context.MODE_PRIVATE); 
		result();
	}
	/**
	 * Falls back to the autologin_log preferences when the application holds no login. Account and
	 * token then default to empty and type to 1, so the result is never null.
	 */
	public static LoginInfo getLoginInfo(){
		LoginInfo loginInfo = null;
		if(MyApplication.getInstance().getLoginInfo() == null) {
			SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("autologin_log", Context.MODE_PRIVATE);
			String savedAccount = sp.getString("account", "");
			String savedToken = sp.getString("token", "");
			String type = sp.getString("type", "1");
			loginInfo = new LoginInfo();
			loginInfo.setAccount(savedAccount);
			loginInfo.setToken(savedToken);
			loginInfo.setType(type);
		} else {
			loginInfo = MyApplication.getInstance().getLoginInfo();
		}
		return loginInfo;
	}
	/**
	 * Maps the failure codes that doInBackground can return, plus two more, to localized strings.
	 */
	private void result(){
		resultCodeMap = new HashMap<String, String>();
		resultCodeMap.put("error", mContext.getString(R.string.error));
		resultCodeMap.put("timeout", mContext.getString(R.string.timeout));
		resultCodeMap.put("SUB_DEFAULT", mContext.getString(R.string.SUB_DEFAULT));
		resultCodeMap.put("SUB_20190011", mContext.getString(R.string.SUB_20190011));
		resultCodeMap.put("SUB_20190013", mContext.getString(R.string.SUB_20190013));
	}
	
	@Override
	protected String doInBackground(String... params) {
		// Returns 5 for no login and 4 for an empty account, error, timeout or SUB_DEFAULT when
		// the user-id lookup fails, and 0 otherwise. A 0 does not mean the profile call succeeded;
		// onPostExecute checks that separately.
		String result="0";
		LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
		if(loginInfo == null) {
			return "5";
		} else {
			account = loginInfo.getAccount();
			token = loginInfo.getToken();
			if (!account.equals("")) {
				Logger.i(TAG, TAG + " doInBackground(),account: " + account);
				
				
				// A cached id skips the global lookup. Only a successful lookup is written back,
				// so a failed lookup is tried again on the next run.
				String userId = sp.getString(account, "0");
				if(userId.equals("0")) {
					rmUserId = WeiboPlatManager.getGlobalUserInfo(account, token);
					Logger.i(TAG, "rmUserId=" + rmUserId);
					Logger.i(TAG, "rmUserId.getRetCode()=" + rmUserId.getRetCode());
					if (!rmUserId.getRetCode().equals(ZERO)) {
						if(rmUserId.getRetCode().equals("error")){
							return "error";
						}else if(rmUserId.getRetCode().equals("timeout")){
							return "timeout";
						}else{
							return "SUB_DEFAULT";
						}
						
					}else{
						Logger.i(TAG, "rmUserId.getRetObj()=" + rmUserId.getRetObj());
						editor = sp.edit();
						editor.putString(account, rmUserId.getRetObj());
						// commit writes synchronously, here on the background thread.
						editor.commit();
						reUserName = WeiboPlatManager.getSimpleProfile(rmUserId.getRetObj(), account, token);
					}
				} else {
					reUserName = WeiboPlatManager.getSimpleProfile(userId, account, token);
				}				
				Logger.i(TAG, "reUserName=" + reUserName);
			} else {
				result = "4";
				Logger.i(TAG, result);
			}
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		Logger.i(TAG, " onPostExecute(),result=: " + result);
		// A non-zero code, or a zero code whose profile call failed, falls back to the locally
		// saved data.
		if(result.equals(ZERO)){
			UserSimpleProfile user=reUserName.getRetObj();
			Logger.i(TAG, " onPostExecute(),reUserName.getRetCode()=: " + reUserName.getRetCode());
			if(reUserName.getRetCode().equals(ZERO)){
				// A missing, empty or literal null full name shows only the account; otherwise,
				// for example, name X and account 100 display X(100).
				if(user.getFullName() != null && !"null".equals(user.getFullName()) && !user.getFullName().equals(""))
					tv_userName.setText(user.getFullName()+"("+account+")");
				else
					tv_userName.setText(account);
				Logger.i(TAG, "user.getFullName()="+user.getFullName());
				Logger.i(TAG, "user.getFilePath()="+user.getFilePath());
				// The displayed text, such as X(100), is what gets saved as the name, not the bare
				// full name.
				fetchDrawableOnThread(tv_userName.getText().toString(),account,user.getFilePath(), img_head);
			}else{
				showUserFail();
			}
		}else{
			showUserFail();
		}
		super.onPostExecute(result);
		
		
	}
	
	/**
	 * Reads the name and image file saved by saveWeiboInfo for this account, where the image path
	 * is a file name in app-private storage. With no row it shows the account, or empty text when
	 * there is no account.
	 */
	private void showUserFail(){
		FeeStateDbAdapter fDbAdapter = new FeeStateDbAdapter(mContext);
		fDbAdapter.setAccount(account);
		WbAccountInfo wbInfo = fDbAdapter.queryWbInfo();
		Logger.d(TAG,"[loadDataFromLocal] wbInfo = "+wbInfo);
		if(wbInfo != null) {
			String name = wbInfo.getName();
			if(!TextUtils.isEmpty(name)) {
				tv_userName.setText(name);
			}
			String imgPath = wbInfo.getImgPath();
			Logger.d(TAG,"[loadDataFromLocal] weiboName = "+name);
			Logger.d(TAG,"[loadDataFromLocal] weiboImgPath = "+imgPath);
			if(!TextUtils.isEmpty(imgPath)) {
				FileInputStream localStream = null;
				try {
					localStream = mContext.openFileInput(imgPath);
					Bitmap bitmap = BitmapFactory.decodeStream(localStream);
					img_head.setImageBitmap(bitmap);
				} catch (FileNotFoundException e) {
					Logger.e(TAG, "load data/data/ img ,Exception:" + e.getMessage());
				} finally {
					if (localStream != null) {
						try {
							localStream.close();
						} catch (IOException e) {
							Logger.e(TAG, "close img stream ,Exception:" + e.getMessage());
						}
					}
				}
			}
		} else {
			if(account.equals(""))
				tv_userName.setText("");
			else
				tv_userName.setText(account);
		}
	}
	
	/**
	 * Writes the image file first, so its name can go into the row inserted for mAccount.
	 */
	private void saveWeiboInfo(String mName, String mAccount,Drawable d){
		String  imgPaht=saveWbImg(d);
		WbAccountInfo wbInfo=new WbAccountInfo();
		wbInfo.setImgPath(imgPaht);
		wbInfo.setName(mName);
		wbInfo.setNumber(mAccount);
		FeeStateDbAdapter fdbAdapter=new FeeStateDbAdapter(mContext);
		fdbAdapter.setAccount(mAccount);
		fdbAdapter.insertWbInfo(wbInfo);
	}
	private String saveWbImg(Drawable d){
		// The file name is the current login account plus .png, taken from getLoginInfo rather
		// than from mAccount, so each account overwrites its own single file.
		StringBuffer savedPath= new StringBuffer(getLoginInfo().getAccount());
		savedPath.append(".png");
		Log.d(TAG,"savedWbImgPath = "+savedPath.toString());
        FileOutputStream out = null;
        try
        {
            out = mContext.openFileOutput(savedPath.toString(), Context.MODE_PRIVATE);
            // Only a BitmapDrawable works here. Any other drawable throws ClassCastException,
            // which is caught and logged, and the path is still returned.
            BitmapDrawable bd = (BitmapDrawable) d;
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] message = baos.toByteArray();
            out.write(message);
        }
        catch(Exception e)
        {
        	Log.e(TAG,"saveWbIMg exception:"+e.getMessage());
        }
        finally
        {
            if (out != null)
            {
            	try
	            {
	                out.close();
	            }
		        catch(IOException ioe)
		        {
		        	Log.e(TAG,ioe.getMessage());
		        }
            }
        }
        return savedPath.toString();
	}
	/**
	 * Must be called on a thread with a Looper, as onPostExecute is, because the Handler binds to
	 * the calling thread. A cached drawable is shown at once, and the worker thread still delivers
	 * it again through the Handler.
	 */
	public void fetchDrawableOnThread(final String mName,final String mAccount,final String urlString, final ImageView imageView) {
		if(drawableMap.containsKey(urlString)) {
			Drawable tempDrawable = drawableMap.get(urlString);
			imageView.setImageDrawable(copyOf(tempDrawable));
			saveWeiboInfo(mName,mAccount,tempDrawable);
		}
       final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Runs on the thread that created the Handler, so the view can be touched here.
                Drawable tDrawable = (Drawable) msg.obj;
                imageView.setImageDrawable(copyOf(tDrawable));
                saveWeiboInfo(mName,mAccount,tDrawable);
            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {                
                Drawable drawable = fatchDrawable(urlString);
                // A failed download gives null and posts nothing, so the view keeps its current
                // image.
                if (drawable != null) {
                    Message msg = handler.obtainMessage(1, drawable);

                    handler.sendMessage(msg);
                }
            }
        };
        thread.start();

    }

    /**
     * A cache hit returns the stored drawable with no network access; otherwise the download is
     * stored under its URL. Only ClientProtocolException and IOException are caught, and both give
     * null.
     */
    public Drawable fatchDrawable(String urlString) {
    	Drawable drawable = null;
    	if(drawableMap.containsKey(urlString)) {
    		drawable = drawableMap.get(urlString);
    	} else {
            InputStream is = null;
            try {
                is = fetch(urlString);
                drawable = Drawable.createFromStream(is, "src");
                drawableMap.put(urlString, drawable);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Logger.i(TAG, TAG +" fatchDrawable(),ClientProtocolException e: "+e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                Logger.i(TAG, TAG +" fatchDrawable(),IOException e: "+e.toString());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Logger.i(TAG, TAG +" fatchDrawable(),close IOException e: "+e.toString());
                    }
                }
            }
    	}
        return drawable;
    }

    public InputStream fetch(String urlString) throws ClientProtocolException, IOException {
        final DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = new HttpGet(urlString);
        Logger.i(TAG, TAG +" fetch(),request: "+request);
        HttpResponse response = httpClient.execute(request);
        // Closing the returned stream also shuts down the client's connection manager, so callers
        // must close it, as fatchDrawable does in its finally block.
        return new FilterInputStream(response.getEntity().getContent()) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        };
    }

    /**
     * newDrawable gives a separate instance that shares the cached state, so one cached Drawable
     * is not attached to several views. Null drawables, and drawables without a constant state,
     * are returned as they are.
     */
    private static Drawable copyOf(Drawable d) {
        if (d == null || d.getConstantState() == null) {
            return d;
        }
        return d.getConstantState().newDrawable();
    }
	
}
