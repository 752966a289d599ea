/*
 * Runs fee and subscription queries and applications for an account off the calling thread and
 * reports each outcome as a message through BaseLogic. Each public method hands its arguments to
 * one dedicated SubTaskThread template. The template copies them into a fresh SubTaskThread and
 * runs that copy on a new Thread. The copy calls the matching SubProxyManager operation, attaches
 * the caller's flag to the returned ResultMessage and posts it under the FeeMessage type for that
 * operation. Calls return at once, results arrive later as messages, and a null result posts
 * nothing.
 */
package com.huawei.g3android.logic.fee;

import android.content.Context;
import com.huawei.g3android.common.CommonMessageType.FeeMessage;

import com.huawei.g3android.logic.fee.bean.ApplyPrivilege;
import com.huawei.g3android.logic.fee.bean.Common;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.MarketingActivitiesRet;
import com.huawei.g3android.logic.fee.bean.Orderation;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.rcs.baseline.framework.logic.BaseLogic;

public class FeeLogic extends BaseLogic implements IFeeLogic
{

	private Context mContext;

	/**
	 * One long-lived template per operation, built once in the constructor. Its task id is only
	 * set there, so each public method always maps to the same SubProxyManager call and the same
	 * message type.
	 */
	private SubTaskThread<Common> commonStateTask;
	private SubTaskThread<Orderation> vipStateTask;
	private SubTaskThread<DataInfoMon> monthFeeStateTask;
	private SubTaskThread<MarketingActivitiesRet> marketingStateTask;
	private SubTaskThread<MarketingActivitiesRet> marketingApplyTask;
	private SubTaskThread<ApplyPrivilege> applyPrivilegeTask;

	public FeeLogic(Context context)
	{
		super();
		commonStateTask = new SubTaskThread<Common>(SubTaskThread.TASK_GET_COMMON_STATE);
		vipStateTask = new SubTaskThread<Orderation>(SubTaskThread.TASK_GET_VIP_STATE);
		monthFeeStateTask = new SubTaskThread<DataInfoMon>(SubTaskThread.TASK_GET_MONTH_FEE_STATE);
		marketingStateTask = new SubTaskThread<MarketingActivitiesRet>(SubTaskThread.TASK_GET_MARKETING_ACTIVITY);
		marketingApplyTask = new SubTaskThread<MarketingActivitiesRet>(SubTaskThread.TASK_APPLY_MARKETING_ACTIVITY);
		applyPrivilegeTask = new SubTaskThread<ApplyPrivilege>(SubTaskThread.TASK_APPLY_NEW_PRIVILEGE);
		mContext = context;
	}

	@Override
	public void getCommonState(String account, String password, String source)
	{
		// The password argument is stored as the task's token and reaches SubProxyManager in that
		// position. This returns before the query runs; the outcome arrives as a
		// MSGTYPE_GET_COMMON_STATE message.
		commonStateTask.start(account, password, source);
	}

	@Override
	public void getVipState(String account, String password, String source)
	{
		vipStateTask.start(account, password, source);
	}

	@Override
	public void getMonthFeeState(String account, String password, String source)
	{
		monthFeeStateTask.start(account, password, source);
	}

	@Override
	public void getMarketingState(String account, String password, String source)
	{
		marketingStateTask.start(account, password, source);
	}

	@Override
	public void applyMarketing(String account, String password, String activityId, String checkNum, String source)
	{
		marketingApplyTask.start(account, password, activityId, checkNum, source);
	}

	@Override
	public void applyPrivilege(String account, String token, int packageType, String privilegeId, Object obj, String source)
	{
		// obj becomes the flag of the task, and the worker sets it on the result message, so
		// whatever the caller passed comes back with the MSGTYPE_APPLYING_PRIVILEGE reply.
		applyPrivilegeTask.start(account, token, packageType, privilegeId, obj, source);
	}

	public void sendFeeTv()
	{
		this.sendEmptyMessage(FeeMessage.MSGTYPE_FEE_SHOW);
	}

	/**
	 * Serves both as a per-operation template holding the latest arguments and as the Runnable a
	 * worker thread executes. Only the copies built in start are handed to a Thread; the template
	 * itself never is.
	 */
	public class SubTaskThread<T> implements Runnable
	{
		public static final int TASK_GET_VIP_STATE = 1;
		public static final int TASK_GET_MARKETING_ACTIVITY = 2;
		public static final int TASK_GET_MONTH_FEE_STATE = 3;
		public static final int TASK_APPLY_NEW_PRIVILEGE = 4;
		public static final int TASK_APPLY_MARKETING_ACTIVITY = 5;
		public static final int TASK_GET_COMMON_STATE = 6;
		private int mTaskId = 0;
		private String mAccount;
		private String mToken;
		private String mActivityId;
		private String mCheckNum;
		private int mPackageType;
		private String mPrivilegeId;
		private String source;
		/**
		 * These fields stay on the template between calls. Only the five-argument start replaces
		 * activity id and check number, and only the six-argument start replaces package type,
		 * privilege id and flag, so a copy carries the values last set for them (0 and null before
		 * any such call).
		 */
		private Object mFlag;
		private Object retObject;


		public SubTaskThread(int taskId)
		{
			mTaskId = taskId;
		}

		/**
		 * Stores the privilege arguments and then delegates. The nested synchronized call
		 * re-enters the same monitor, so the update and the snapshot happen under one lock.
		 */
		public synchronized void start(String account, String token,int packageType,
				String  privilegeId,Object flag, String source)
		{
			mPackageType = packageType;
			mPrivilegeId = privilegeId;
			mFlag = flag;
			this.start(account, token, source);
		}

		
		public synchronized void start(String account, String token, String activityId, String checkNum, String source)
		{
			mActivityId = activityId;
			mCheckNum = checkNum;
			this.source = source;
			this.start(account, token, source);
		}

		/**
		 * Synchronized so that two callers of the same operation cannot interleave writes to the
		 * template before a snapshot is taken. Each call makes a new copy and a new Thread, so
		 * concurrent requests run side by side with no limit on how many are in flight.
		 */
		public synchronized void start(String account, String token, String source)
		{
			mAccount = account;
			mToken = token;
			this.source = source;
			SubTaskThread<T> task = new SubTaskThread<T>(mTaskId);
			task.mAccount = mAccount;
			task.mToken = mToken;
			task.mActivityId = mActivityId;
			task.mCheckNum = mCheckNum;
			task.mPackageType = mPackageType;
			task.mPrivilegeId = mPrivilegeId;
			task.source = this.source;
			task.mFlag = mFlag;
			new Thread(task).start();
		}

		@Override
		public void run()
		{
			switch (mTaskId)
			{
			case TASK_GET_VIP_STATE:
				// Only account and token are passed here and in the month-fee case; source is not
				// forwarded.
				retObject = SubProxyManager.getOrderation(mAccount, mToken);
				if (retObject != null)
				{
					// The type argument is erased at runtime, so the cast only checks that the
					// result is a ResultMessage. Any other type would throw ClassCastException on
					// the worker thread.
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_GET_VIP_STATE, mRM);
				}
				break;

			case TASK_GET_MONTH_FEE_STATE:
				retObject = SubProxyManager.getDataInfoMon(mAccount, mToken);
				if (retObject != null)
				{
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_GET_MONTH_FEE_STATE, mRM);
				}
				break;

			case TASK_GET_MARKETING_ACTIVITY:
				retObject = SubProxyManager.getMarketingActivities(mAccount, mToken, source);
				if (retObject != null)
				{
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_GET_MARKETING_STATE, mRM);
				}
				break;
			case TASK_APPLY_MARKETING_ACTIVITY:
				retObject = SubProxyManager.applyMarketingActivities(mAccount, mToken, mActivityId, mCheckNum, source);
				if (retObject != null)
				{
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_APPLYING_MARKETING, mRM);
				}
				break;
			case TASK_GET_COMMON_STATE:
				// The query name is a fixed argument; account, token and source come from the
				// caller.
				retObject = SubProxyManager.getCommon(mAccount, mToken, "qryUserFlag", source);
				if (retObject != null)
				{
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_GET_COMMON_STATE, mRM);
				}
				break;
			case TASK_APPLY_NEW_PRIVILEGE:
				retObject = SubProxyManager.applyPrivilege(mAccount, mToken,mPackageType, mPrivilegeId, source);
				if (retObject != null)
				{
					@SuppressWarnings("unchecked")
					ResultMessage<T> mRM = (ResultMessage<T>) retObject;
					mRM.setFlag(mFlag);
					FeeLogic.this.sendMessage(FeeMessage.MSGTYPE_APPLYING_PRIVILEGE, mRM);
				}
				break;
			}
		}
	}
}
