/*
 * Looks up an ILogic by its interface class, and adds or removes one Handler across all logics.
 */
package com.huawei.rcs.baseline.framework.logic;

import android.os.Handler;

public interface ILogicBuilder {
    void addHandlerToAllLogics(Handler handler);

    void removeHandlerToAllLogics(Handler handler);

    public ILogic getLogicByInterfaceClass(Class<?> clazz);
}
