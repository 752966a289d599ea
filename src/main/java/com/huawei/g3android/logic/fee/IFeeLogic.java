/*
 * Declares the fee operations a caller can start. In FeeLogic each get and apply method returns
 * before its request runs, and its result comes back later as a FeeMessage message.
 */
package com.huawei.g3android.logic.fee;

public interface IFeeLogic
{
	public void getCommonState(String account, String password, String source);
	public void getVipState(String account, String password, String source);
	public void getMonthFeeState(String account, String password, String source);
	public void getMarketingState(String account, String password, String source);
	public void applyMarketing(String account, String password, String activityId, String checkNum, String source);
	public void applyPrivilege(String account, String token, int packageType, String privilegeId, Object flag, String source);
	public void sendFeeTv();
}
