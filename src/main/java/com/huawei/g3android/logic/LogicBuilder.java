/*
 * Keeps one process-wide logic container and fills it with one object per business logic, each
 * registered under the interface it implements. getInstance builds the container on its first call
 * from the Context it is given, and later calls return that same object while ignoring their
 * Context. The overridden init passes its Context to registerAllLogics, which constructs each
 * logic with it and hands the interface key and object to the base class registerLogic.
 */
package com.huawei.g3android.logic;

import android.content.Context;

import com.huawei.g3android.logic.contact.ContactsLogic;
import com.huawei.g3android.logic.contact.IContactsLogic;
import com.huawei.g3android.logic.fee.FeeLogic;
import com.huawei.g3android.logic.fee.IFeeLogic;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.login.LoginLogic;
import com.huawei.g3android.logic.setting.IRecordFileManagerLogic;
import com.huawei.g3android.logic.setting.ISettingLogic;
import com.huawei.g3android.logic.setting.RecordFileManagerLogic;
import com.huawei.g3android.logic.setting.SettingLogic;
import com.huawei.g3android.logic.voip.G3VoipLogic;
import com.huawei.g3android.logic.voip.IG3VoipLogic;
import com.huawei.rcs.baseline.framework.logic.BaseLogicBuilder;

/**
 * Logic container，负责逻辑对象的注册和初始化
 *
    */
public class LogicBuilder extends BaseLogicBuilder
{
    /**
     * logic builder instance
     */
    private static BaseLogicBuilder instance = null;
    
    /**
     * Private, so the only way to get a container is through getInstance.
     */
    private LogicBuilder(Context context)
    {
    	super(context);
    }
    /**
     * 提供逻辑容器实例
     *
     * @return 逻辑容器
     */
    public static synchronized BaseLogicBuilder getInstance(Context context)
    {
        // The method is synchronized on the class, so two threads making the first call together
        // cannot each create a container.
        if (instance == null)
        {
            instance = new LogicBuilder(context);
        }
        return instance;
    }
    
    /**
     * The Context handed to this override is the one every logic constructor below receives.
     */
    @Override
    protected void init(Context context)
    {
    	// 初始化所有业务逻辑
    	registerAllLogics(context);
    }
   
    /**
     * 创建所有逻辑对象，并注册到容器中
     * 
     */
    private void registerAllLogics(Context context)
    {
        // register all logic module
        registerLogic(ILoginLogic.class, new LoginLogic(context));
        // Each key is an interface class and each value its implementation, six pairs in all, so
        // callers can look logics up by interface.
        registerLogic(IContactsLogic.class, new ContactsLogic(context));
        registerLogic(IFeeLogic.class, new FeeLogic(context));
        registerLogic(ISettingLogic.class, new SettingLogic(context));
        registerLogic(IG3VoipLogic.class, new G3VoipLogic(context));
        registerLogic(IRecordFileManagerLogic.class, new RecordFileManagerLogic(context));
    }

}
