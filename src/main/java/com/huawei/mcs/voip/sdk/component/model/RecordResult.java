package com.huawei.mcs.voip.sdk.component.model;

/**
 * Result of CallManager.startRecord: 0 with the path of the file being written, or one of the
 * negative codes of Constants (-2 no call, -3 no record path, -4 record path missing, -5 no space)
 * with no path.
 */
public class RecordResult {

    private int resultCode;

    private String filePath;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
