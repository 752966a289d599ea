package com.huawei.mcs.voip.sdk.openapi.result;

import com.huawei.mcs.voip.sdk.component.model.RecordResult;

/**
 * Result of mvStartRecord. It has the same shape as CallManager's RecordResult, whose result code
 * and file path it carries.
 */
public class MVRecordResult extends RecordResult {
}
