/*
 * Holds one parsed call log reply, made up of two status codes, a time stamp, a count and the call
 * records added during parsing.
 */
package com.huawei.g3android.logic.contact.bean;

import com.huawei.g3android.logic.model.SingleCallLog;

import java.util.ArrayList;
import java.util.List;

public class CallLogRet {
	/**
	 * Both codes default to "-1", and that value remains when the reply omits them; queryCallLog
	 * relies on this.
	 */
	private String resultCode = "-1";
	private String returnCode = "-1";
	private String timeStamp;
	private String sum;

	/**
	 * The list is created on the first addSingleCallLog call and stays null if that is never
	 * called.
	 */
	private List<SingleCallLog> singleCallLogs;

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultCode() {
		return this.resultCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnCode() {
		return this.returnCode;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getTimeStamp() {
		return this.timeStamp;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getSum() {
		return this.sum;
	}

	/**
	 * This returns null, not an empty list, when no record has been added.
	 */
	public List<SingleCallLog> getSingleCallLogs() {
		return this.singleCallLogs;
	}

	public void addSingleCallLog(SingleCallLog s) {
		if (singleCallLogs == null) {
			singleCallLogs = new ArrayList<SingleCallLog>();
		}
		// A null record is ignored, but the call still leaves an empty list behind.
		if (s != null) {
			singleCallLogs.add(s);
		}
	}

	/**
	 * Prints the codes, time stamp and sum, then one line per record with its phone number and
	 * call time.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("resultCode:").append(this.resultCode).append(" returnCode:")
				.append(this.returnCode).append(" timeStamp:")
				.append(this.timeStamp).append(" sum:").append(this.sum);
		if (this.singleCallLogs != null) {
			for (int i = 0; i < this.singleCallLogs.size(); i++) {
				sb.append("\r\n");
				sb.append(i + ":").append("<phone:").append(
						this.singleCallLogs.get(i).getPhoneNumber()).append(
						" timeStamp:").append(
						this.singleCallLogs.get(i).getCallStampString())
						.append("/>");
			}
		}
		return sb.toString();
	}
}
