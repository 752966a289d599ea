/*
 * Persists the user's language choice as an int in a private preference file and applies it by
 * rewriting the locale of the resource configuration. One lazily created instance, built from the
 * first caller's application context, serves all callers. updateLanguage only stores the code, and
 * initLanguage reads it back and applies the matching locale, so a change takes effect only when
 * initLanguage runs afterwards.
 */
package com.huawei.rcs.baseline.ability.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.huawei.rcs.baseline.ability.common.FusionCode.Common;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageManager {

    private static final String TAG = LanguageManager.class.getSimpleName();

    private static ConcurrentHashMap<Integer, Integer> sResMap = new
                                       ConcurrentHashMap<Integer, Integer>();

    private static LanguageManager sInstence;

    private Context mContext;
    private Resources mResources;

    private LanguageManager(Context context) {
        mContext = context.getApplicationContext();
        mResources = mContext.getResources();

    }

    /**
     * Synchronized so that concurrent first calls still create only one instance. The context
     * passed on later calls is ignored.
     */
    public synchronized static LanguageManager getInstence(Context context) {
        if (sInstence == null) {
            sInstence = new LanguageManager(context);
        }

        return sInstence;
    }


    /**
     * Edits the Configuration object returned by the resources in place and pushes it back with
     * updateConfiguration, so only resources loaded afterwards use the new locale.
     */
    public void changeLanguage(Locale locale) {
        Resources res = mContext.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        config.locale = locale;
        res.updateConfiguration(config, dm);

    }

    public void updateLanguage(int language) {

         SharedPreferences shareprefer =  mContext.getSharedPreferences(Common.SHARED_PREFERENCE_NAME,
                    Context.MODE_PRIVATE);
         // commit writes synchronously on the calling thread. Its success result is not checked,
         // and the value is stored without a range check.
         shareprefer.edit().putInt(Common.KEY_LANGUAGE, language).commit();
    }
    public int getlanguage(){
    	int mlanguage = Common.LANGUAGE_AUTO;
    	 SharedPreferences shareprefer =  mContext.getSharedPreferences(Common.SHARED_PREFERENCE_NAME,
                 Context.MODE_PRIVATE);
    	mlanguage = shareprefer.getInt(Common.KEY_LANGUAGE, Common.LANGUAGE_AUTO); 
		return mlanguage;
    	
    }
    
    public void initLanguage() {

        int mLanguage =	getlanguage();
         
         // For example, a stored 2 selects simplified Chinese, while an unknown value such as 3
         // matches no case and leaves the current locale unchanged.
         switch (mLanguage) {
             case Common.LANGUAGE_ENGLISH:
                 changeLanguage(Locale.ENGLISH);
                 break;

             case Common.LANGUAGE_CHINESE:
                 changeLanguage(Locale.SIMPLIFIED_CHINESE);
                 break;
                 
             case Common.LANGUAGE_AUTO:
                 changeLanguage(Locale.getDefault());
                 break;
             default :
                 break; 
         }
    }

}
