/*
 * Process-wide single list adapter that shows grouped call logs, one row per PersonalCallLog, with
 * an icon chosen by direction and call type and red text for missed calls. Callers get it from
 * getInstance and must call initAdapterResources, setHandler and setCallLogList before the list
 * draws; recycle drops the cached instance. In normal mode a row has a call button, and tapping
 * the avatar opens an inline action bar for calling back, details or SMS. Only one bar is open at
 * a time, tracked through the shared pop field and lastIndex. In delete mode rows show checkboxes
 * whose states are kept by position in mCheckBoxsMap. Mode and selection changes, and the opening
 * of a bar, are reported to the owning screen as mHandler messages.
 */
package com.huawei.g3android.ui.voip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.VoipMessage;
import com.huawei.g3android.logic.model.PersonalCallLog;
import com.huawei.g3android.logic.model.SingleCallLog;
import com.huawei.g3android.ui.contact.PersonalDetailsAdapter;
import com.huawei.g3android.util.CallLogUtils;
import com.huawei.g3android.util.ContextUtil;
import com.huawei.g3android.util.PhoneUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Title: 类名：CallLogAdapter
 * 　　　</p>
 * <p>
 * Description: 描述：通话记录列表的 adapter.
 * 　　　　　　 </p>
 * 
 */
public final class CallLogAdapter extends BaseAdapter
{

	/**
	 * TAG</p>
	 */
	public static final String TAG = "CallLogAdapter";

	// 准备要在listView中内的名称相关信息。
	private List<PersonalCallLog> list;

	/** 当前操作的类型 */
	private int curCallLogType = -100;

	/** 当前绑定的显示数据列表 */
	private List<PersonalCallLog> curCallLogsList;

	/** 名字列表的最大长度 */
	private int nameMaxWidth = 0;

	/** 弹开窗口内btnCallBack的点击事件 */
	private Button btnCallBack;
	/** 弹开窗口内btnContactDetails的点击事件 */
	private Button btnContactDetails;
	/** 弹开窗口内btnSendSms的点击事件 */
	private Button btnSendSms;

	/**
	 * Set only by initAdapterResources; getView inflates rows with it and the click actions start
	 * calls and SMS with it.
	 */
	private Context mContext;

	/** 拿默认的名字的颜色 */
	private int defaultColor = Color.BLACK;

	/** adapter实例 */
	private static CallLogAdapter cacheAdapter = null;

	/** 记录上次打开的pop所对应的position */
	int lastIndex = -100;

	private boolean deleteMode;

	/**
	 * The action bar opened most recently; one field is shared by all rows, so opening a new bar
	 * can close the previous one.
	 */
	public LinearLayout pop;

	/** 头像 */
	private Drawable defaultHeadPic;
	/**
	 * g3NetworkNotOut is the fallback icon for unknown call-log types.
	 */
	private Drawable g3NetworkIncomingPic;
	private Drawable g3NetworkOutgoingPic;
	private Drawable g3NetworkNotCallPic;
	private Drawable g3NetworkNotOut;
	private Drawable ctdNetworkIncomingPic;
	private Drawable ctdNetworkOutgoingPic;

	/**
	 * Must be set before setDeleteMode or any row click, because messages are sent to it without a
	 * null check.
	 */
	private Handler mHandler;
	/** 记录各个checkbox的状态 */
	private HashMap<Integer, Boolean> mCheckBoxsMap = new HashMap<Integer, Boolean>();

	/**
	 * Creates a new instance of CallLogAdapter.</p>
	 */
	private CallLogAdapter()
	{
	}

	public void setHandler(Handler mHandler)
	{
		this.mHandler = mHandler;
	}

	/**
	 * Replaces the list reference without notifying the view or clearing mCheckBoxsMap.
	 */
	public void setCallLogList(List<PersonalCallLog> list)
	{
		curCallLogsList = list;
	}

	/**
	 * Applied only when a row is first inflated; rows that are already built keep their old width.
	 */
	public void setNameMaxWidth(int nameMaxWidth)
	{
		this.nameMaxWidth = nameMaxWidth;
	}

	/**
	 * 返回通话记录列表的 adapter 实例
	 * 
	 * @return CallLogAdapter</p>
	 */
	public synchronized static CallLogAdapter getInstance()
	{
		// Synchronized lazy creation, so concurrent callers share one instance.
		if (cacheAdapter == null)
		{
			cacheAdapter = new CallLogAdapter();
		}
		return cacheAdapter;
	}

	/**
	 * 回收到静态的 adapter 实例
	 */
	public synchronized static void recycle()
	{
		// The next getInstance builds a fresh adapter with no handler, list or resources, so those
		// must be set again.
		if (cacheAdapter != null)
		{
			cacheAdapter = null;
		}
	}

	/**
	 * 返回当前adapter 过滤的 类型
	 * 
	 * @return int</p>
	 */
	public int getFilterCallType()
	{
		// Only the field declaration assigns curCallLogType, so this returns -100.
		return curCallLogType;
	}

	/**
	 * 返回当前 adapter 的 数据列表
	 * 
	 * @return List<PersonalCallLog>
	 */
	public List<PersonalCallLog> getCurrentCallLogList()
	{
		return curCallLogsList;
	}

	/**
	 * 初始化资源 ,
	 */
	public void initAdapterResources(Context ctx)
	{
		mContext = ctx;
		Resources res = mContext.getResources();
		defaultHeadPic = res.getDrawable(R.drawable.ic_contact_picture);
		g3NetworkIncomingPic = res.getDrawable(R.drawable.g3networkincoming);
		g3NetworkOutgoingPic = res.getDrawable(R.drawable.g3networkoutgoing);
		g3NetworkNotCallPic = res.getDrawable(R.drawable.g3networknotcall);
		g3NetworkNotOut = res.getDrawable(R.drawable.g3networknotout);
		ctdNetworkIncomingPic = res.getDrawable(R.drawable.ctdnetworkincoming);
		ctdNetworkOutgoingPic = res.getDrawable(R.drawable.ctdnetworkoutgoing);
		// Recycled rows are reset to this colour, undoing the red used for missed calls.
		defaultColor = res.getColor(R.color.font_userFeedBack_black_);

	}

	/**
	 * 设置是否处于删除模式
	 * 
	 * @param deleteMode
	 *            是否处于删除模式
	 */
	public void setDeleteMode(boolean deleteMode)
	{
		// Acts only on a real change: all checks are cleared and the handler is told;
		// curCallLogsList and mHandler must be non-null.
		if (this.deleteMode != deleteMode)
		{
			this.deleteMode = deleteMode;
			selectAllOrNot(false);
			mHandler.sendEmptyMessage(VoipMessage.CALLOG_DELETEMODE);
			Logger.i(TAG, "deleteMode=" + this.deleteMode);
		}
	}

	/**
	 * 返回当前是否处于删除模式
	 * 
	 * @return boolean
	 */
	public boolean getDeleteMode()
	{
		return deleteMode;
	}

	/**
	 * 全部选中或者全部不选中
	 * 
	 * @param selectAllOrNot
	 */
	public void selectAllOrNot(boolean selectAllOrNot)
	{
		// Keys run from 0 to size-1; entries for higher positions left from a longer earlier list
		// are not touched.
		for (int i = 0; i < curCallLogsList.size(); i++)
		{
			mCheckBoxsMap.put(i, selectAllOrNot);
		}
		if (deleteMode)
		{
			// Rows are redrawn only in delete mode, where the checkboxes are visible.
			notifyDataSetInvalidated();
		}
	}

	/**
	 * 关闭弹出框
	 */
	public boolean dismissPop()
	{
		// Always returns false, whether or not a bar was open.
		if (pop != null)
		{
			pop.setVisibility(View.GONE);
			pop.removeAllViews();
		}
		return false;
	}

	@Override
	public int getCount()
	{
		// A null list gives an empty view instead of an exception.
		return curCallLogsList == null ? 0 : curCallLogsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return curCallLogsList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * ViewHolder 定义Item的Layout控件，这样可以减少控件的反复查询，提高流畅度</p>
	 */
	class ViewHolder
	{
		/**头像*/
		ImageView userPic;
		/**联系人姓名或电话号码*/
		TextView userName;
		/**同联系人或电话号码的记录数*/
		TextView logCount;
		/**通话记录类型：呼入、呼出、未接*/
		ImageView callLogType;
		/**通话记录时间*/
		TextView date;
		/**通话时长*/
		TextView duration;
		/**删除模式占位*/
		CheckBox choice;
		/** 弹出的按钮栏 */
		LinearLayout pop;

		/**
		 * Call button, shown in normal mode and replaced by the checkbox in delete mode.
		 */
		ImageView callPic;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;

		// Each row shows the group's last call log for its icon, time and duration.
		final PersonalCallLog pCallLog = curCallLogsList.get(position);
		final int pos = position;
		SingleCallLog sCallLog = pCallLog.getLastCallLog();
		if (convertView == null)
		{
			convertView = LinearLayout.inflate(mContext,
					R.layout.call_log_list_item,
					null);
			holder = new ViewHolder();
			holder.userPic = (ImageView) convertView.findViewById(R.id.call_log_userpic);
			holder.userName = (TextView) convertView.findViewById(R.id.call_log_tv_name);
			holder.userName.setMaxWidth(nameMaxWidth);
			holder.logCount = (TextView) convertView.findViewById(R.id.call_log_tv_count);
			holder.callLogType = (ImageView) convertView.findViewById(R.id.call_log_iv_callLogType);
			holder.date = (TextView) convertView.findViewById(R.id.call_log_tv_callstamp);
			holder.duration = (TextView) convertView.findViewById(R.id.call_log_tv_duration);
			holder.choice = (CheckBox) convertView.findViewById(R.id.call_log_cb_choice);
			holder.pop = (LinearLayout) convertView.findViewById(R.id.call_log_Contact_contactinfoitem_pop);
			holder.callPic = (ImageView) convertView.findViewById(R.id.call_log_iv_makecall);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
			// A reused row may still carry red text or an open bar from its previous position, so
			// both are reset here.
			holder.userName.setTextColor(defaultColor);
			holder.logCount.setTextColor(defaultColor);
			holder.pop.setVisibility(View.GONE);
		}
		final ViewHolder popHolder = holder;

		if (deleteMode)
		{
			holder.callPic.setVisibility(View.GONE);
			holder.choice.setVisibility(View.VISIBLE);
			// A missing entry counts as unchecked.
			if (mCheckBoxsMap.get(pos) == null || !mCheckBoxsMap.get(pos))
			{
				holder.choice.setChecked(false);
			} else
			{
				holder.choice.setChecked(true);
			}
			holder.choice.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					CheckBox cb = (CheckBox) v;
					Logger.i(TAG, "" + pos);
					// The state is stored under the position captured when the row was bound.
					mCheckBoxsMap.put(pos, cb.isChecked());
					if (!cb.isChecked())
					{
						// Only unchecking sends CALLOG_SELECTMODE; checking sends nothing.
						mHandler.sendEmptyMessage(VoipMessage.CALLOG_SELECTMODE);
					}
				}
			});
		} else
		{
			holder.choice.setVisibility(View.GONE);
			holder.callPic.setVisibility(View.VISIBLE);
			holder.callPic.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ContextUtil.startCall(mContext, pCallLog.getPhoneNumber());
				}
			});
			final int index = position;
			final int po = position;
			holder.userPic.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					// This listener stays on the view after a switch to delete mode until the row
					// is rebound, so the mode is read again at click time.
					if (!deleteMode)
					{

						Message msg = new Message();
						msg.what = VoipMessage.CALLOG_HIDEKEYBOARD;
						mHandler.sendEmptyMessage(msg.what);
						// Tapping the row whose bar is open only closes it. For example, tapping
						// row 3 twice opens and then closes its bar, while tapping row 3 and then
						// row 5 closes row 3's bar and opens row 5's.
						if (pop != null)
						{
							if (pop.getVisibility() == View.VISIBLE)
							{
								dismissPop();
								// 再次点击同一项时只关闭pop
								if (lastIndex == index)
								{
									lastIndex = index;
									return;
								}
							}
						}
						// 包含这个position的通讯记录
						lastIndex = index;
						// From here on, the shared pop field refers to this row's bar.
						pop = popHolder.pop;
						if (pop.getVisibility() == View.GONE)
						{
							// The bar's buttons are inflated anew on every open, and the adapter's
							// button fields are pointed at the new instances.
							pop.removeAllViews();
							View child = LinearLayout.inflate(mContext,
									R.layout.calls_below_buttons,
									null);
							pop.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));

							btnCallBack = (Button) pop.findViewById(R.id.Contact_contactinfoitem_pop_btn_CallBack);

							btnContactDetails = (Button) pop.findViewById(R.id.Contact_contactinfoitem_pop_btn_details);

							btnSendSms = (Button) pop.findViewById(R.id.Contact_contactinfoitem_pop_btn_Sms);

							btnSendSms.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// Every action closes the bar first, then acts on this row's
									// number or contact.
									dismissPop();
									PhoneUtils.sendSms(mContext,
											pCallLog.getPhoneNumber());
								}
							});

							btnCallBack.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dismissPop();
									String phoneNum = pCallLog.getPhoneNumber();
									ContextUtil.startCall(mContext, phoneNum);
								}
							});
							btnContactDetails.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									dismissPop();
									PersonalDetailsAdapter mAdapter = new PersonalDetailsAdapter(mContext,
											pCallLog);
									CallLogUtils.showPersonalDetailDialog(mContext,
											pCallLog.getContactId() + "",
											pCallLog.getPicId(),
											pCallLog.getName(),
											pCallLog.getPhoneNumber(),
											mAdapter);
								}
							});

							pop.setVisibility(View.VISIBLE);
							Message mes = new Message();
							mes.what = VoipMessage.CALLOG_CONTACTRESETSELECTION;
							// The row position goes to the handler in obj with
							// CALLOG_CONTACTRESETSELECTION.
							mes.obj = po;
							Logger.d(TAG, "po:" + po);
							Logger.d(TAG, "mes.obj:" + mes.obj);
							try
							{
								Thread.sleep(50);
							} catch (InterruptedException e)
							{

								e.printStackTrace();
							}
							mHandler.sendMessage(mes);
						} else
						{
							// Reached when this row's bar was not GONE; it is closed instead of
							// being reopened.
							dismissPop();
						}
					}
				}
			});

		}

		holder.userPic.setImageDrawable(CallLogUtils.getG3ContactPhotoByPhotoId(pCallLog.getPicId(),
				pCallLog.getContactId()
						+ ""));

		// A null name falls back to the phone number.
		if (pCallLog.getName() != null)
		{
			holder.userName.setText(pCallLog.getName());
		} else
		{
			holder.userName.setText(pCallLog.getPhoneNumber());
		}

		// The count is shown for any group size other than 1; for example, 3 gives " ( 3 )" and 0
		// gives " ( 0 )".
		if (pCallLog.getSize() != 1)
		{
			holder.logCount.setText(" ( " + pCallLog.getSize() + " )");
		} else
		{
			holder.logCount.setText("");
		}

		int callLogType = sCallLog.getCallLogType();
		int callType = sCallLog.getCallType();

		// 通话记录类型：1 呼入，2 呼出，3 未接；呼叫类型：1 G3 IP电话，2 CTD
		if (callLogType == 1)
		{

			// Call type 2 selects the CTD icon, and any other call type falls back to the G3 icon.
			if (callType == 1)
			{
				holder.callLogType.setImageDrawable(g3NetworkIncomingPic);
			} else if (callType == 2)
			{
				holder.callLogType.setImageDrawable(ctdNetworkIncomingPic);
			} else
			{
				holder.callLogType.setImageDrawable(g3NetworkIncomingPic);
			}
		} else if (callLogType == 2)
		{

			if (callType == 1)
			{
				holder.callLogType.setImageDrawable(g3NetworkOutgoingPic);
			} else if (callType == 2)
			{
				holder.callLogType.setImageDrawable(ctdNetworkOutgoingPic);
			} else
			{
				holder.callLogType.setImageDrawable(g3NetworkOutgoingPic);
			}

		} else if (callLogType == 3)
		{
			// 未接来电，名字和记录数显示为红色
			if (callType == 1)
			{
				// Missed calls use the same icon for every call type; only the red text marks
				// them.
				holder.callLogType.setImageDrawable(g3NetworkNotCallPic);
			} else if (callType == 2)
			{
				holder.callLogType.setImageDrawable(g3NetworkNotCallPic);
			} else
			{
				holder.callLogType.setImageDrawable(g3NetworkNotCallPic);
			}

			holder.userName.setTextColor(Color.RED);
			holder.logCount.setTextColor(Color.RED);
		} else
		{
			Logger.i(TAG, "wrong call log type,callLogType:" + callLogType
					+ " callType:"
					+ callType);
			// An unknown log type is logged and shown with the fallback icon, keeping the default
			// text colour.
			holder.callLogType.setImageDrawable(g3NetworkNotOut);
		}

		// Time and duration are shown as strings already formatted by SingleCallLog.
		holder.date.setText(sCallLog.getCallStampString());
		holder.duration.setText(sCallLog.getCallDuration());
		return convertView;
	}
}
