/*
 * Contract for a logic unit that is given an Android Context and adds or removes Handlers.
 */
package com.huawei.rcs.baseline.framework.logic;

import android.content.Context;
import android.os.Handler;

public interface ILogic {
    void init(Context context);

    void addHandler(Handler handler);

    void removeHandler(Handler handler);
}
