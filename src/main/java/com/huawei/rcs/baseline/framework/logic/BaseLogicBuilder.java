/*
 * Maps interface classes to logic objects and passes handler registration on to all of them; the
 * activities look logics up here by interface class.
 */
package com.huawei.rcs.baseline.framework.logic;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the logic objects under their interface classes; a subclass registers them in init.
 */
public abstract class BaseLogicBuilder implements ILogicBuilder
{
    private final Map<Class<?>, ILogic> logics = new LinkedHashMap<Class<?>, ILogic>();

    private final Context context;

    public BaseLogicBuilder(Context context)
    {
        // Assigned before init because registerLogic passes this context to each logic; init runs
        // before the subclass's own field initializers.
        this.context = context;
        init(context);
    }

    protected abstract void init(Context context);

    protected void registerLogic(Class<?> interfaceClass, ILogic logic)
    {
        logic.init(context);
        // Registering the same interface class again replaces the earlier logic in the map, though
        // that logic was already initialized.
        logics.put(interfaceClass, logic);
    }

    public ILogic getLogicByInterfaceClass(Class<?> clazz)
    {
        return logics.get(clazz);
    }

    public void addHandlerToAllLogics(Handler handler)
    {
        for (ILogic logic : logics.values())
        {
            logic.addHandler(handler);
        }
    }

    public void removeHandlerToAllLogics(Handler handler)
    {
        for (ILogic logic : logics.values())
        {
            logic.removeHandler(handler);
        }
    }
}
