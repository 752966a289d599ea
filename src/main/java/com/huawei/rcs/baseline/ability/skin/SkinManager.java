/*
 * Maps drawable resource ids to theme-specific variants for the current skin, caching each
 * successful lookup. A lazily created singleton is set up by init, which reads the saved skin name
 * and stores the context and resources. getNewResId relies on both whenever the skin is not
 * DEFAULT. Switching skins clears the cache so ids from the previous theme are not reused.
 */
package com.huawei.rcs.baseline.ability.skin;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.huawei.rcs.baseline.ability.log.Logger;
import com.huawei.rcs.baseline.ability.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

public class SkinManager {
	private static final String TAG = "SkinManager";
	private static SkinManager sInstence;
	/** 资源map */
	private ConcurrentHashMap<Integer, Integer> sResMap = new ConcurrentHashMap<Integer, Integer>();
	/** 当前主题 */
	private SkinType sCurrentSkinType;
	private Context mContext;
	private Resources mResources;
	
	/**
	 * @Title:设计单例
	 */
	public static synchronized SkinManager getInstence() {
		if (sInstence == null) {
			sInstence = new SkinManager();
		}
		return sInstence;
	}
	
	private SkinManager() {
	}
	
	/**
	 * @Title: init
	 * @param context
	 */
	public void init(Context context) {
		Logger.i(TAG, "SkinManger init");
		// SkinType.valueOf throws IllegalArgumentException if the stored string is not one of the
		// enum constant names.
		String skin = context.getSharedPreferences("HiTalk", 0).getString("skin", SkinType.DEFAULT.name());
		setSkinType(SkinType.valueOf(skin));
		mContext = context.getApplicationContext();
		mResources = context.getResources();
	}
	
	/**
	 * @Title
	 * @param sType
	 *            :换肤的类型
	 */
	public synchronized void setSkinType(SkinType sType) {
		// Setting the current type again returns early and keeps the cache; a null type throws
		// here.
		if (sType.equals(sCurrentSkinType)) {
			return;
		}
		sResMap.clear();
		sCurrentSkinType = sType;
	}
	
	/**
	 * @Title:得到当前主题对应的资源id，找不到时返回默认资源id
	 * @param rid
	 */
	public int getNewResId(int rid) {
		int ret = rid;
		// With DEFAULT the original id is returned untouched and no resources are consulted.
		if (!SkinType.DEFAULT.equals(sCurrentSkinType)) {
			if (sResMap.containsKey(rid)) {
				ret = sResMap.get(rid);
			} else {
				String resName = mResources.getResourceName(rid);
				Logger.i(TAG, "resName == " + resName);
				if (!StringUtil.isNullOrEmpty(resName)) {
					// For example, a name ending in "drawable/icon" becomes "icon", and with
					// PURPLE the lookup is "<package>:drawable/icon_purple".
					int position = resName.lastIndexOf("/");
					if (position > 0) {
						resName = resName.substring(position + 1);
					}
					// 主题资源命名为 <默认资源名>_<主题值>
					int newid = mResources.getIdentifier(mContext.getPackageName() + ":drawable/" + resName +
							"_" + sCurrentSkinType.getValue(), null, null);
					// getIdentifier gives 0 when no match exists, so rid is returned and nothing
					// is cached, meaning misses are looked up again on every call.
					if (newid > 0) {
						ret = newid;
						sResMap.put(rid, ret);
					}
				}
			}
		}
        Log.i(TAG, "newResId == "+ret);

		return ret;
	}
}
