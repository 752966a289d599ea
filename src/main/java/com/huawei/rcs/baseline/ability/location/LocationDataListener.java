/*
 * Callback contract for reporting location progress and a final LocationInfo result.
 */
package com.huawei.rcs.baseline.ability.location;

public interface LocationDataListener {
    void onLocationProgress(boolean result);

    void onLocationResult(LocationInfo locationInfo);

}
