/*
 * Orders call logs newest first: a larger call stamp sorts earlier and equal stamps tie, so
 * sorting with it gives descending stamps, such as 300, 200, 100.
 */
package com.huawei.g3android.logic.model;

import java.util.Comparator;

public class SingleCallLogComparator implements Comparator<SingleCallLog> {

    @Override
    public int compare(SingleCallLog callLog1, SingleCallLog callLog2) {
        if (callLog1.getCallStamp() < callLog2.getCallStamp()) {
            return 1;
        } else if (callLog1.getCallStamp() > callLog2.getCallStamp()) {
            return -1;
        } else {
            return 0;
        }
    }
}
