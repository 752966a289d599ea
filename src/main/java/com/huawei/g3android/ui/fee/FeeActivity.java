/*
 * Shows the signed-in user's membership tier, this month's call minutes and any claimable offer
 * packages, and lets the user change or cancel a tier or claim an offer. On each resume it first
 * paints the values cached per account in FeeStateDbAdapter, then sends up to four asynchronous
 * queries through IFeeLogic. The replies arrive in handleStateMessage, which stores successful
 * results back in the cache and redraws the screen. The three tier buttons carry state in their
 * text: doVIPState, isWeiboUi and noWeiboUi set each label, and changeVip reads it back to choose
 * a change request, a cancel request or nothing. The isGet* flags and count are shared between
 * flushStateTask and handleStateMessage; they stop a query from being sent twice and end the
 * loading state after the third tracked reply.
 */
package com.huawei.g3android.ui.fee;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.g3android.MyApplication;
import com.huawei.g3android.R;
import com.huawei.g3android.common.CommonMessageType.FeeMessage;
import com.huawei.g3android.logic.adapter.db.FeeStateDbAdapter;
import com.huawei.g3android.logic.fee.IFeeLogic;
import com.huawei.g3android.logic.fee.bean.ApplyPrivilege;
import com.huawei.g3android.logic.fee.bean.Common;
import com.huawei.g3android.logic.fee.bean.DataInfoMon;
import com.huawei.g3android.logic.fee.bean.MarketingActivitiesRet;
import com.huawei.g3android.logic.fee.bean.MarketingActivity;
import com.huawei.g3android.logic.fee.bean.Orderation;
import com.huawei.g3android.logic.handler.HeaderIncAndUserNameAsyn;
import com.huawei.g3android.logic.login.ILoginLogic;
import com.huawei.g3android.logic.model.LoginInfo;
import com.huawei.g3android.logic.model.ResultMessage;
import com.huawei.g3android.logic.model.WbAccountInfo;
import com.huawei.g3android.service.FeeService;
import com.huawei.g3android.ui.basic.BasicActivity;
import com.huawei.g3android.ui.basic.G3AlertDialog;
import com.huawei.g3android.ui.basic.PullToRefreshBase;
import com.huawei.g3android.ui.basic.PullToRefreshScrollView;
import com.huawei.g3android.util.ServerConfigUtils;
import com.huawei.rcs.baseline.ability.log.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的资费主界面
 * 
 * @ClassName: FeeActivity
 */
public class FeeActivity extends BasicActivity implements View.OnClickListener {
    private final String TAG = "FeeActivity";
    
    // 加载进度
    private LinearLayout fee_progress;
    // 银卡/金卡/钻卡购买按钮
    private Button silverbtn, goldbtn, diamondbtn;
    /**
     * Shown for paid tiers and hidden for basic, unknown or unregistered states; doVIPState and
     * noWeiboUi set it.
     */
    private LinearLayout crossPriceLine;
    /**
     * Emptied and refilled by setMarketAD on every resume.
     */
    private LinearLayout fee_layout_MarketAD;
    /**
     * Used once, in onCreate, to inflate the fee layout into the scroll view.
     */
    LayoutInflater inflater;
    // 当前套餐/下月套餐/跨套餐计费
    private TextView textNormoMember, textNormoMemberDetail, textPhotoTime,
            textUsableTime, textCrossTimePrice;
    /**
     * Holds the no-offer text, or after a claim the name of the next package in
     * MarketingActivityList.
     */
    private TextView textGetPackage;

    // 优惠包领取按钮
    private LinearLayout layoutGetPackage;
    /**
     * Every place that changes the visibility of this layout or of layoutGetPackage sets both, one
     * visible and the other gone.
     */
    private LinearLayout layoutGetPackage_btn;
    private Button textGetPackage_btn;

    // 资费、登录逻辑接口
    private IFeeLogic mFeeLogic;
    /**
     * Both logic fields are set in initLogics. initUI already reads mLoginLogic, so they must be
     * assigned before onCreate reaches initUI.
     */
    private ILoginLogic mLoginLogic;

    // 会员状态、包月套餐、其他主订购关系信息
    private ImageView iv_load_1, iv_load_2, iv_load_3;
    // 微博用户名、头像
    private TextView fee_tv_username;
    private ImageView fee_img_head;

    /**
     * Each isGet* flag, and isWeibo, is set just before its query is sent and cleared when its
     * reply is handled. A pull refresh while a query is still outstanding therefore does not send
     * it again.
     */
    boolean isGetVIPState = false;
    boolean isGetMonPackage = false;
    boolean isGetPackage = false;
    /**
     * Becomes false only after a common-state reply with status "0"; onClick then routes the tier
     * buttons to weiboRegDialog instead of changeVip.
     */
    boolean isMobileWeibo = true;
    boolean isWeibo = false;

    /**
     * flushStateTask resets this to 0, and each VIP, month and marketing reply adds one. The third
     * reply (3 > 2) hides the progress bar, unlocks the buttons and ends the pull refresh.
     */
    private int count = 0;

    /**
     * Created on first need by loadDataFromLocal or by a successful reply. setAccount limits each
     * later query or insert to one account.
     */
    private FeeStateDbAdapter fdbAdapter;
    /**
     * needShowWizard returns true while the stored MainTab value is below this.
     */
    private static final int FEE_SHOW_NEED_WIZARD = 1;
    
    PullToRefreshScrollView mPullRefreshScrollView;
    ScrollView mScrollView;
    /**
     * Looks up the same view id as mPullRefreshScrollView, so both fields hold the same
     * PullToRefreshScrollView.
     */
    private PullToRefreshScrollView mPullRefreshListView;

    /**
     * Cleared when the registration page is opened. The next onResume then skips its refresh once
     * and sets the flag back to true.
     */
    private boolean isRegWeibo = true;

    // 优惠包数据源
    private List<MarketingActivity> MarketingActivityList = new ArrayList<MarketingActivity>();

    /**
     * Builds the pull-to-refresh frame, puts the fee layout inside its scroll view and links the
     * pull gesture to flushStateTask. Data is loaded later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_to_refresh_scrollview);

        inflater = LayoutInflater.from(this);

        mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        // The fee layout is added to this inner ScrollView, which the pull-to-refresh wrapper
        // scrolls.
        mScrollView = mPullRefreshScrollView.getRefreshableView();

        View v = inflater.inflate(R.layout.fee, null); //找View
        mScrollView.addView(v, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT)); //加载View
        
        
        mPullRefreshListView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh() {
                flushStateTask();
            }
        });

        // Must come after the inflation above, because initUI looks up views that exist only in
        // the fee layout.
        initUI();
    }

    /**
     * 激活会员状态、包月套餐、其他主订购关系查询
     */
    private void flushStateTask() {
        // With no login info nothing can be queried, so the loading state is ended here instead of
        // by the reply counter.
        LoginInfo loginInfo = MyApplication.getInstance().getLoginInfo();
        if (loginInfo == null) {
            fee_progress.setVisibility(View.GONE);
            mPullRefreshListView.onRefreshComplete();
            return;
        }

        String toKen = loginInfo.getToken();
        String account = loginInfo.getAccount();

        // 若微博已登陆，则刷新用户头像
        if (loginInfo.getType() != null && loginInfo.getType().equals("0")) {
            // For login type "0", the avatar and name are reloaded asynchronously into the header
            // views.
            LoginInfo info = MyApplication.getInstance().getLoginInfo();
            if (info != null) {
                new HeaderIncAndUserNameAsyn(getApplicationContext(),
                        fee_img_head, fee_tv_username).execute("");
            }
        }

        // Starts a new round of reply counting for handleStateMessage.
        count = 0;
        // The common-state query is sent only for login types "1" and "2". Its reply sets
        // isMobileWeibo and the button labels.
        if (false == isWeibo) {
            isWeibo = true;
            if (loginInfo.getType() != null
                    && (loginInfo.getType().equals("1") || loginInfo.getType()
                            .equals("2"))) {
                mFeeLogic.getCommonState(account, toKen, "210005");
            }
        }

        // The VIP, month and marketing queries pick their last argument the same way: "10005" for
        // type "0", and "210005" for types "1" and "2".
        if (false == isGetVIPState) {
            isGetVIPState = true;
            // 查询会员状态
            if (loginInfo.getType() != null) {
                if(loginInfo.getType().equals("0")){
                    mFeeLogic.getVipState(account, toKen, "10005");
                }
                if(loginInfo.getType().equals("1") || loginInfo.getType().equals("2")){
                    mFeeLogic.getVipState(account, toKen, "210005");
                }
            }
        }

        if (false == isGetMonPackage) {
            isGetMonPackage = true;
            if (loginInfo.getType() != null) {
                if(loginInfo.getType().equals("0")){
                    mFeeLogic.getMonthFeeState(account, toKen, "10005");
                }
                if(loginInfo.getType().equals("1") || loginInfo.getType().equals("2")){
                    mFeeLogic.getMonthFeeState(account, toKen, "210005");
                }
            }
        }
        if (false == isGetPackage) {
            isGetPackage = true;
            if (loginInfo != null && loginInfo.getType() != null) {
                if(loginInfo.getType().equals("0")){
                    mFeeLogic.getMarketingState(account, toKen, "10005");
                }
                if(loginInfo.getType().equals("1") || loginInfo.getType().equals("2")){
                    mFeeLogic.getMarketingState(account, toKen, "210005");
                }
            }
        }
    }

    /**
     * Looks up the fee layout's views, makes this activity the click listener of the three tier
     * buttons and the claim button, and fills in placeholders until cached or queried data
     * replaces them.
     */
    private void initUI() {
        // App界面加载View
        fee_progress = (LinearLayout) findViewById(R.id.fee_progrees_layout); //布局
        fee_progress.setVisibility(View.GONE);

        // 微博基本信息
        fee_img_head = (ImageView) findViewById(R.id.fee_img_head); //头像
        fee_tv_username = (TextView) findViewById(R.id.fee_tv_username); //用户名
        // The previous login's account stands in as the user name until a stored or fetched name
        // replaces it.
        LoginInfo oldInfo = mLoginLogic.getOldLoginInfo();
        if (null != oldInfo
                && !TextUtils.isEmpty(oldInfo.getAccount())) {
            fee_tv_username.setText(oldInfo.getAccount());
        }

        // 资费情况详情
        textNormoMember = (TextView) findViewById(R.id.textNormoMember);
        textNormoMemberDetail = (TextView) findViewById(R.id.textNormoMemberDetail);
        textPhotoTime = (TextView) findViewById(R.id.textPhotoTime);
        textUsableTime = (TextView) findViewById(R.id.textUsableTime);
        textCrossTimePrice = (TextView) findViewById(R.id.textCrossTimePrice);
        textGetPackage = (TextView) findViewById(R.id.textGetPackage);
        textGetPackage_btn = (Button) findViewById(R.id.textGetPackage_btn);
        layoutGetPackage = (LinearLayout) findViewById(R.id.LayoutGetPackage);
        layoutGetPackage_btn = (LinearLayout) findViewById(R.id.LayoutGetPackage_btn);
        // 显示跨套餐信息区域
        silverbtn = (Button) findViewById(R.id.feebtn1);
        goldbtn = (Button) findViewById(R.id.feebtn2);
        diamondbtn = (Button) findViewById(R.id.feebtn3);
        crossPriceLine = (LinearLayout) findViewById(R.id.crossprice_line);
        // 加载动画
        iv_load_1 = (ImageView) findViewById(R.id.fee_iv_loadAnimation_1);
        iv_load_2 = (ImageView) findViewById(R.id.fee_iv_loadAnimation_2);
        iv_load_3 = (ImageView) findViewById(R.id.fee_iv_loadAnimation_3);

        silverbtn.setOnClickListener(this);
        goldbtn.setOnClickListener(this);
        diamondbtn.setOnClickListener(this);
        textGetPackage_btn.setOnClickListener(this);

        // 套餐默认值
        textNormoMember.setText("");
        textPhotoTime.setText("分钟");
        textUsableTime.setText("分钟");
        // Set only here; nothing else in this class changes the cross-plan price text.
        textCrossTimePrice.setText("0.1元/分钟");

        // 优惠包
        layoutGetPackage.setVisibility(View.VISIBLE);
        // The screen starts in the no-offer state; doGetPackage switches to the claim button when
        // packages exist.
        layoutGetPackage_btn.setVisibility(View.GONE);
        textGetPackage.setText(Html
                .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
        
        fee_layout_MarketAD = (LinearLayout) findViewById(R.id.fee_layout_MarketAD);
    }

    /**
     * 从数据库加载数据
     */
    private void loadDataFromLocal() {
        // Fills the screen from the per-account cache, so the last known values appear before the
        // network replies arrive. Returns early when there is no current account.
        String curNumber = mLoginLogic.getCurAccount();
        Logger.i(TAG, "[loadDataFromLocal] curNumber = " + curNumber);
        if (null == curNumber) {
            return;
        }

        if (null == fdbAdapter) {
            fdbAdapter = new FeeStateDbAdapter(
                    getApplicationContext());
        }

        // 用户名、头像
        fdbAdapter.setAccount(curNumber);
        // setAccount must be called first so that this and the later queries read the current
        // account's rows.
        WbAccountInfo wbInfo = fdbAdapter.queryWbInfo();
        Log.d(TAG, "[loadDataFromLocal] wbInfo = " + wbInfo);
        if (null != wbInfo) {
            String name = wbInfo.getName();
            if (!TextUtils.isEmpty(name)) {
                fee_tv_username.setText(name);
            }
            String imgPath = wbInfo.getImgPath();
            Log.d(TAG, "[loadDataFromLocal] weiboName = " + name);
            Log.d(TAG, "[loadDataFromLocal] weiboImgPath = " + imgPath);
            if (!TextUtils.isEmpty(imgPath)) {
                try {
                    // The image path is a file name in the app's private storage, read with
                    // openFileInput. The finally block closes the stream after decoding.
                    FileInputStream localStream = openFileInput(imgPath);
                    try {
                        Bitmap b = BitmapFactory.decodeStream(localStream);
                        fee_img_head.setImageBitmap(b);
                    } finally {
                        localStream.close();
                    }
                } catch (FileNotFoundException e) {
                    // A missing or unreadable image is only logged, and the header keeps the image
                    // it already had.
                    Log.e(TAG, "load data/data/ img" + ",Exception:" + e.getMessage());
                } catch (IOException e) {
                    Log.e(TAG, "load data/data/ img" + ",Exception:" + e.getMessage());
                }
            }
        }

        // Each cached part is applied only if present; a missing row leaves the defaults set by
        // initUI.
        DataInfoMon dInfo = fdbAdapter.queryDataInfoMon();
        if (null != dInfo) {
            doMonPackage(dInfo);
        }

        Orderation oInfo = fdbAdapter.queryVipState();
        if (null != oInfo) {
            doVIPState(oInfo);
        }

        ArrayList<MarketingActivity> maInfos = fdbAdapter.queryMarketingActPcg();
        // Called even when the query returns null; doGetPackage then shows the no-offer text.
        doGetPackage(maInfos);
    }

    /**
     * Runs on every return to the screen. Cached values are painted first; then a full refresh
     * starts, unless the user is coming back from the registration page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDataFromLocal();//从上次的数据
        if (isRegWeibo) {
            // While the wizard still has to be shown, the progress bar stays hidden, but the
            // queries are still sent.
            if (!needShowWizard()) { //非向导
                fee_progress.setVisibility(View.VISIBLE);
            }
            // The tier buttons stay unclickable until the third tracked reply calls
            // clickButtonTrue.
            clickButtonFalse();
            flushStateTask();     //刷新
            Logger.d(TAG, "onResume sendFeeTv");
            mFeeLogic.sendFeeTv();
            setMarketAD();
        } else {
            // Skips exactly one refresh after weiboRegDialog has opened the browser; the dialog
            // from refreshActivity lets the user refresh by hand.
            isRegWeibo = true;
        }
    }
    
    /**
     * removeAllViews runs first, so repeated resumes do not stack duplicate links.
     */
    private void setMarketAD(){
        List<MarketingActivity> listMarket = ServerConfigUtils.getMarketingActivityAD();
        fee_layout_MarketAD.removeAllViews();
        if(listMarket.size() > 0){
            for(int i=0;i<listMarket.size();i++){
                TextView textView = new TextView(this);
                // Each entry is an HTML anchor: the href is the activity's link URL, the text is
                // its name, and a fixed prefix comes before it.
                textView.setText(Html.fromHtml("<font color='#0066FF'>【活动】</font>" 
                        + "<a href= \"" + listMarket.get(i).getLinkURL() + "\"><font color='#0066FF'>"
                        + listMarket.get(i).getName() + "</font></a>"));
                // Needed for the anchor to respond to taps; Html.fromHtml alone only styles it.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                fee_layout_MarketAD.addView(textView, params);
            }
        }
    }

    // 按钮点击响应
    @Override
    public void onClick(View v) {
        // The tier buttons act only when isMobileWeibo is true; otherwise they lead to the
        // registration prompt and the claim button does nothing.
        if(true == isMobileWeibo){
            switch (v.getId()) {
            // The second argument is the tier id that changeVip maps to a change id. The third is
            // the button's current label, which decides between change and cancel.
            case R.id.feebtn1:
                // 银卡会员变更/套餐撤销
                changeVip("银卡会员", "100002",
                        silverbtn.getText().toString());
                break;
            case R.id.feebtn2:// 金卡会员变更/套餐撤销
                changeVip("金卡会员", "100003",
                        goldbtn.getText().toString());
                break;
            case R.id.feebtn3:// 钻卡会员变更/套餐撤销
                changeVip("钻卡会员", "100004",
                        diamondbtn.getText().toString());
                break;
            case R.id.textGetPackage_btn:
                if (!MyApplication.getInstance().isOnLine()) {
                    Toast.makeText(FeeActivity.this, "对不起,目前是离线状态！", Toast.LENGTH_SHORT).show();
                } else {
                    // The claim dialog always offers element 0 of MarketingActivityList.
                    if (MarketingActivityList.size() > 0) {
                        showApplyMarkingActivityDialog();
                    }
                }
    
                break;
            default:
                break;
            }
        }else{
            switch (v.getId()) {
                case R.id.feebtn1:
                case R.id.feebtn2:
                case R.id.feebtn3:
                    // 未注册移动微博，提示先注册
                    weiboRegDialog("提示", "订购套餐，需先注册移动微博！", 0, null);
                    break;
                default:
                    break;
                }
        }
    }

    /**
     * 申请优惠资格
     */
    private void showApplyMarkingActivityDialog() {
        // sendFeeTv is called every time the dialog is requested, before the list is checked.
        Logger.d(TAG, "showApplyMarkingActivityDialog sendFeeTv");
        mFeeLogic.sendFeeTv();

        // 设置Title，Message
        if (MarketingActivityList.size() > 0) {
            // Only the first package is offered. It is removed from the list when
            // handleStateMessage gets a successful claim reply.
            MarketingActivity act = MarketingActivityList.get(0);
            String preResourceDes = act.getResourceDes(); //优惠包名
            final String marketingActivitiesID = act.getID();
            // No dialog appears if the package has no description or no id.
            if (preResourceDes != null && marketingActivitiesID != null) {
                String message = "恭喜您获取<font color='#FF5050'>" + preResourceDes
                        + "！</font>";
                new G3AlertDialog.Builder(FeeActivity.this)
                        .setFlag(
                                FeeActivity.class.getSimpleName()
                                        + "Dialog")
                        .setTitle(R.string.package_new_title).setMessage(
                                Html.fromHtml(message))
                        .setPositiveButton(R.string.package_btn,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                            int whichButton) {
                                        // Shows the progress bar and locks the tier buttons; the
                                        // APPLYING_MARKETING reply hides the bar again.
                                        if(fee_progress != null){
                                            fee_progress.setVisibility(View.VISIBLE);
                                            clickButtonFalse();
                                        }

                                        LoginInfo info = MyApplication
                                                .getInstance().getLoginInfo();
                                        if (info != null) {
                                            if (info.getType() != null) {
                                                // Same type-to-argument rule as in flushStateTask:
                                                // "10005" for type "0", and "210005" for types "1"
                                                // and "2".
                                                if(info.getType().equals("0")){
                                                    mFeeLogic.applyMarketing(
                                                            info.getAccount(),
                                                            info.getToken(),
                                                            marketingActivitiesID,
                                                            null, "10005");
                                                }
                                                if(info.getType().equals("1") || info.getType().equals("2")){
                                                    mFeeLogic.applyMarketing(
                                                            info.getAccount(),
                                                            info.getToken(),
                                                            marketingActivitiesID,
                                                            null, "210005");
                                                }
                                            }
                                        }
                                    }
                                }).create().show();
            }
        }
    }

    /**
     * 点击变更的那一刻，先询问下，然后申请
     * @param packageName
     * @param tepId
     * @param btnMsg
     */
    public void changeVip(String packageName, String tepId, String btnMsg) {
        // Turns the tier and label into a request: packageType 1 with a change id, or packageType
        // 0 with the current plan id for a cancel.
        int packageType = 0; //1代表变更，0代表退订
        String packageID = "";
        // 判断是否连接网络，是否登录,是否为登录后台
        if (!MyApplication.getInstance().isOnLine()) {
            showToast("对不起,目前是离线状态！");
        } else {
            String message = "";
            // The label is compared with string resources, so these branches rely on doVIPState,
            // isWeiboUi or noWeiboUi having set it. Example: tapping the gold button while it
            // reads level_change gives packageType 1 and packageID "100053".
            if (getResources().getString(R.string.level_change).equals(btnMsg)) {
                message = "您选择变更为：" + packageName;
                packageType = 1;
                //判断是那种套餐
                if ("100002".equals(tepId)) {
                    // 银卡
                    packageID = "100052";
                } else if ("100003".equals(tepId)) {
                    // 金卡
                    packageID = "100053";
                } else if ("100004".equals(tepId)) {
                    // 钻卡
                    packageID = "100054";
                }
            } else if (getResources().getString(R.string.level_reg).equals(btnMsg)) {
                message = "确定要退订该套餐？";
                packageType = 0;
                // The cancel id is read from the cached VIP state, which is written whenever a VIP
                // reply succeeds.
                Orderation oInfo = fdbAdapter.queryVipState(); //由购买界面上次显示好的数据
                packageID = oInfo.getPrivID(); //退订用套餐编号
            } else {
                // Any other label, such as the apply_service text set by noWeiboUi, sends nothing.
                Logger.i(TAG, "changeVip 非变更退定之外：" + btnMsg);
                return;
            }

            changeVIPDialog("套餐提示", message, packageType,packageID);
        }
    }

    /**
     * 订购提示
     * @param titleMsg
     * @param messageMsg
     * @param mark
     * @param tepId
     */
    public void changeVIPDialog(String titleMsg, String messageMsg, 
            final int mark, final String tepId) {
        // On confirm, mark is passed both as an int and as its string, with tepId as the plan id.
        // The reply arrives as MSGTYPE_APPLYING_PRIVILEGE. The negative button has no listener.
        new G3AlertDialog.Builder(FeeActivity.this)
                .setTitle(titleMsg)
                .setMessage(messageMsg)
                .setPositiveButton(getResources().getString(R.string.ok), 
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Logger.i(TAG, "applyPrivilegeTask.start");
                        LoginInfo info = MyApplication
                                .getInstance().getLoginInfo();
                        if (info != null) {
                            if (info.getType() != null) {
                                Log.e("my","info getDynamicpwd "+info.getType());
                                // Same type-to-argument rule as the other requests in this class.
                                if(info.getType().equals("0")){
                                mFeeLogic.applyPrivilege(
                                        info.getAccount(), info.getToken(), mark,
                                        tepId, String.valueOf(mark), "10005");
                                }
                                if(info.getType().equals("1") || info.getType().equals("2")){
                                    mFeeLogic.applyPrivilege(
                                            info.getAccount(), info.getToken(), mark,
                                            tepId, String.valueOf(mark), "210005");
                                    }
                            }
                        }
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    /**
     * 微博注册提示
     */
    public void weiboRegDialog(String titleMsg, String messageMsg, 
            final int mark, final String tepId) {
        // On confirm, queues the refresh question, opens the registration page in a browser and
        // clears isRegWeibo, so onResume skips its automatic refresh when the user comes back.
        new G3AlertDialog.Builder(FeeActivity.this)
                .setTitle(titleMsg)
                .setMessage(messageMsg)
                .setPositiveButton(getResources().getString(R.string.now_reg), 
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Shown before startActivity, so the question is already waiting on this
                        // screen when the user returns.
                        refreshActivity("提示", "注册移动微博后是否需要刷新", 0, null);
                        
                        Uri uri = Uri
                                .parse("http://auth.community.example/register/?tl=901");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(it);
                        isRegWeibo = false;
                    }
                }).setNegativeButton(R.string.cancel, null).create().show();
    }

    public void refreshActivity(String titleMsg, String messageMsg, 
            final int mark, final String tepId) {
        // On confirm, runs the same refresh as a pull, with the progress bar shown and the tier
        // buttons locked.
        Dialog dialog = new G3AlertDialog.Builder(FeeActivity.this)
                .setTitle(titleMsg)
                .setMessage(messageMsg)
                .setPositiveButton(
                        getResources().getString(R.string.fee_res), 
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                fee_progress.setVisibility(View.VISIBLE);
                                clickButtonFalse();
                                flushStateTask();
                            }
                        }).setNegativeButton(R.string.fee_no, null).create();
        dialog.show();
    }

    /**
     * 申请完成的提示
     * @param titleMsg
     * @param messageMsg
     * @param tepId 按钮文字
     */
    public void changVIPNotify(String titleMsg, String messageMsg,
            final String tepId) {
        // tepId is used only as the button label, and that button's listener has an empty body.
        new G3AlertDialog.Builder(FeeActivity.this)
                .setTitle(titleMsg)
                .setMessage(messageMsg)
                .setPositiveButton(tepId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    /**
     * 领取优惠包状态提示
     * @param title
     * @param message     按钮文字
     * @param retCode     0表示成功  -1表示 失败
     * @param prvName
     */
    public void getTabButton(String title, String retCode,
            final String message, final String prvName) {
        // message is the button label and prvName the package name. retCode "0" means success; any
        // other value is treated as failure.
        if ("0".equals(retCode)) {
            // After a success, the claimed package has already been removed, so element 0 here is
            // the next one if any. Example: with packages A and B, claiming A leaves [B], and the
            // text reads 领取"B"优惠包.
            if (MarketingActivityList.size() > 0) {
                textGetPackage.setText("领取\""
                        + MarketingActivityList.get(0).getName() + "\"优惠包");
                textGetPackage.setTextColor(Color.RED);
            } else {
                textGetPackage.setText(Html
                        .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
            }

            new G3AlertDialog.Builder(FeeActivity.this)
                    .setTitle(title)
                    .setMessage("\"" + prvName + "\"优惠包领取成功!")
                    .setPositiveButton(message,
                            new DialogInterface.OnClickListener() {
                                // Closing the success dialog switches back to the text layout,
                                // hiding the claim button layout.
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // 本地应该更改成没有领取了
                                    layoutGetPackage_btn.setVisibility(View.GONE);
                                    layoutGetPackage.setVisibility(View.VISIBLE);
                                }
                            }).create().show();
        } else {
            new G3AlertDialog.Builder(FeeActivity.this)
                    .setTitle(title)
                    .setMessage("\"" + prvName + "\"优惠包领取失败,请重试!")
                    .setPositiveButton(message,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // Retry sends the claim again for element 0, which after a
                                    // failure is still the package that failed.
                                    if(fee_progress != null){
                                        fee_progress.setVisibility(View.VISIBLE);
                                        clickButtonFalse();
                                    }

                                    if (MarketingActivityList.size() > 0) {
                                        LoginInfo info = MyApplication
                                                .getInstance().getLoginInfo();
                                        if (info != null) {

                                            if (info.getType() != null) {
                                                // Same type-to-argument rule as the first claim
                                                // request.
                                                if(info.getType().equals("0")){
                                                    mFeeLogic.applyMarketing(
                                                        info.getAccount(),
                                                        info.getToken(),
                                                        MarketingActivityList.get(0).getID(),
                                                        null, "10005");
                                                 }
                                                if(info.getType().equals("1") || info.getType().equals("2")){
                                                    mFeeLogic.applyMarketing(
                                                            info.getAccount(),
                                                            info.getToken(),
                                                            MarketingActivityList.get(0).getID(),
                                                            null, "210005");
                                                  }
                                        
                                            }
                                        }
                                    }
                                }
                            }).setNegativeButton(R.string.delete_dialog_cancel, null)
                    .create().show();
        }
    }

    /**
         * 用于停止动画
         */
    private void stopImageViewAnimation(ImageView iv_load) {
        // The view's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
        // The view is hidden first, and the animation is stopped only when a drawable exists.
        AnimationDrawable animation = (AnimationDrawable) iv_load.getDrawable();
        iv_load.setVisibility(View.GONE);
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * 内部api接口返回错误码处理
     */
    private void showErrorMsg(String errorCode) {
        Logger.i(TAG, "showErrorMsg：" + errorCode);
        // When "SUB_" occurs anywhere in the code, the first four characters are dropped; for
        // example "SUB_1043" becomes "1043".
        if (-1 != errorCode.indexOf("SUB_")) {
            errorCode = errorCode.substring(4);
        }

        if ("1043".equals(errorCode)
                || "1044".equals(errorCode)
                || "1040".equals(errorCode)
                || "20020003".equals(errorCode)
                || "20020004".equals(errorCode)
                || "20020007".equals(errorCode)
                || "20020018".equals(errorCode)
                || "timeout".equals(errorCode)
                || "error".equals(errorCode)) {
            // 错误码服务器返回时已经提示了，所以不用再次提示.
        }
    }

    /**
     * Replaces the whole list with the server's packages and shows the claim button. A null or
     * empty list shows the no-offer text instead.
     */
    private void doGetPackage(MarketingActivitiesRet ret) {
        // 优惠包显示
        List<MarketingActivity> acts = ret.getMarketingActivitiesPacks();
        if (acts != null && acts.size() > 0) {
            MarketingActivityList.clear();
            MarketingActivityList.addAll(acts);
            layoutGetPackage_btn.setVisibility(View.VISIBLE);
            layoutGetPackage.setVisibility(View.GONE);
        } else {
            // 暂无优惠包
            layoutGetPackage.setVisibility(View.VISIBLE);
            layoutGetPackage_btn.setVisibility(View.GONE);
            textGetPackage.setText(Html
                    .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
        }
    }

    /**
     * Same display rule as the overload above, fed straight from the cache. A null list shows the
     * no-offer text.
     */
    private void doGetPackage(ArrayList<MarketingActivity> acts) {
        // 优惠包显示
        if (acts != null && acts.size() > 0) {
            MarketingActivityList.clear();
            MarketingActivityList.addAll(acts);
            layoutGetPackage_btn.setVisibility(View.VISIBLE);
            layoutGetPackage.setVisibility(View.GONE);
        } else {
            // 暂无优惠包
            layoutGetPackage.setVisibility(View.VISIBLE);
            layoutGetPackage_btn.setVisibility(View.GONE);
            textGetPackage.setText(Html
                    .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
        }
    }


    /**
     * Shows this month's used and remaining minutes with the 分钟 suffix. A value that is null,
     * empty or the text "null" shows 未知 instead.
     */
    private void doMonPackage(DataInfoMon dataInfo) {
        String usedCall = dataInfo.getCallUsedMon(); //本月当前已通话时长
        String remainCall = dataInfo.getLeftCallTmPerMon(); //本月剩余通话时长
        // Putting the literal first in equals keeps these checks from throwing on null, even
        // though the null test comes last.
        if (!"".equals(usedCall) && !"null".equals(usedCall)
                && null != usedCall) {
            textPhotoTime.setText(usedCall + "分钟");
        } else {
            textPhotoTime.setText("未知");
        }
        if (!"".equals(remainCall) && !"null".equals(remainCall)
                && null != remainCall) {
            textUsableTime.setText(remainCall + "分钟");
        } else { 
            textUsableTime.setText("未知");
        }
    }

    /**
     * Maps the current plan id to a label, adds the next-month text from obtainNextPrivID, and
     * gives the cancel label level_reg to at most one tier button.
     */
    private void doVIPState(Orderation ord) {
        String state = ord.getPrivID();
        String nextPrivId = ord.getNextPrivID();
        String textMsg = "";
        // All three buttons are reset to level_change first, so only the button chosen below
        // carries level_reg. Example: current 100003 with next 100052 shows 金卡会员, the text
        // (从下月1号,您为银卡会员 ), and silverbtn labelled level_reg.
        isWeiboUi();
        textNormoMemberDetail.setVisibility(View.VISIBLE);
        // For these basic ids obtainNextPrivID always returns an empty string, so the detail line
        // is blank and the price row is hidden.
        if ("100001".equals(state) || "100051".equals(state) 
            || "800001".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("普通用户");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.GONE);

            if (textMsg.indexOf("银卡") != -1) {
                silverbtn.setText(R.string.level_reg);
            } else if (textMsg.indexOf("金卡") != -1) {
                goldbtn.setText(R.string.level_reg);
            } else if (textMsg.indexOf("钻卡") != -1) {
                diamondbtn.setText(R.string.level_reg);
            }
        } else if ("100002".equals(state) || "100052".equals(state)){
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("银卡会员");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForSilverbtn(textMsg);
        } else if ("100003".equals(state) || "100053".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("金卡会员");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForGoldbtn(textMsg);
        } else if ("100004".equals(state) || "100054".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("钻卡会员");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForDiamondbtn(textMsg);
        } else if ("100006".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("网聊卡银卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForSilverbtn(textMsg);
        } else if ("100007".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("网聊卡金卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForGoldbtn(textMsg);
        } else if ("100008".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("网聊卡钻卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForDiamondbtn(textMsg);
        } else if ("100012".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("零月租银卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForSilverbtn(textMsg);
        } else if ("100013".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("零月租金卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForGoldbtn(textMsg);
        } else if ("100014".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("零月租钻卡");
            textNormoMemberDetail.setText(textMsg);
            crossPriceLine.setVisibility(View.VISIBLE);
            setBgAndTextForDiamondbtn(textMsg);
        } else if ("100015".equals(state)) {
            // For 100015 and 100016 the price row is shown but no tier button is relabelled.
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("通行卡铜卡");
            if (!TextUtils.isEmpty(textMsg)) {
                textNormoMemberDetail.setVisibility(View.VISIBLE);
                textNormoMemberDetail.setText(textMsg);
            }
            crossPriceLine.setVisibility(View.VISIBLE);
        } else if ("100016".equals(state)) {
            textMsg = obtainNextPrivID(state, nextPrivId);
            textNormoMember.setText("国际卡套餐");
            if (!TextUtils.isEmpty(textMsg)) {
                textNormoMemberDetail.setVisibility(View.VISIBLE);
                textNormoMemberDetail.setText(textMsg);
            }
            crossPriceLine.setVisibility(View.VISIBLE);
        } else {
            // Any other id, including null, shows 未知 and hides the detail and price rows; the
            // buttons keep level_change from isWeiboUi.
            textNormoMember.setText("未知");
            textNormoMemberDetail.setVisibility(View.GONE);
            crossPriceLine.setVisibility(View.GONE);
        }
    }

    /**
     * If the next-month text names a basic plan (contains 普通), no button changes. Otherwise a gold
     * or diamond word in the text moves level_reg to that button; with neither, silverbtn gets it.
     * Example: an empty text gives silverbtn level_reg.
     */
    private void setBgAndTextForSilverbtn(String textMsg) {
        if (textMsg.indexOf("普通") == -1) {
            if (textMsg.indexOf("金卡") != -1) {
                goldbtn.setText(R.string.level_reg);
            } else if (textMsg.indexOf("钻卡") != -1) {
                diamondbtn.setText(R.string.level_reg);
            } else {
                silverbtn.setText(R.string.level_reg);
            }
        }
    }

    /**
     * Same rule as setBgAndTextForSilverbtn, with goldbtn as the default. Example: (从下月1号,您为零月租钻卡
     * ) contains 钻卡, so diamondbtn gets level_reg.
     */
    private void setBgAndTextForGoldbtn(String textMsg) {
        if (textMsg.indexOf("普通") == -1) {
            if (textMsg.indexOf("银卡") != -1) {
                silverbtn.setText(R.string.level_reg);
            } else if (textMsg.indexOf("钻卡") != -1) {
                diamondbtn.setText(R.string.level_reg);
            } else {
                goldbtn.setText(R.string.level_reg);
            }
        }
    }

    /**
     * Same rule again, with diamondbtn as the default. A text naming 网聊卡银卡 contains 银卡 and moves
     * level_reg to silverbtn.
     */
    private void setBgAndTextForDiamondbtn(String textMsg) {
        if (textMsg.indexOf("普通") == -1) {
            if (textMsg.indexOf("银卡") != -1) {
                silverbtn.setText(R.string.level_reg);
            } else if (textMsg.indexOf("金卡") != -1) {
                goldbtn.setText(R.string.level_reg);
            } else {
                diamondbtn.setText(R.string.level_reg);
            }
        }
    }

    /**
     * 显示从下月1号起生效的卡。比如现在已经变更为C卡，但下月1号起变为B卡，则要求显示下个月1号生效为“银卡”。 如果相同，则不显示.
     * 
     * @param currentState
     * @param nextPrivID
     * @return 下月套餐提示文字，不需要显示时为空串
     */
    private String obtainNextPrivID(String currentState, String nextPrivID) {
        String retStr = "";
        // No text is returned when the next id is missing or blank, equals the current id, or the
        // current plan is a basic one. Example:
        // current 100002 with next 100053 gives "(从下月1号,您为金卡会员 )". Current 100002 with next 100052
        // still gives the silver text, because the two strings differ.
        if (null == nextPrivID || "".equals(nextPrivID.trim()) || currentState.equals(nextPrivID)
                || "100001".equals(currentState)
                || "100051".equals(currentState)
                || "800001".equals(currentState) ) {
            // 如果没有返回，或者现在已经是普通的话，则都不显示.
        } else if ("100001".equals(nextPrivID)
                || "100051".equals(nextPrivID)
                || "800001".equals(nextPrivID) ) {
            // Example: current 100006 with next 100051 returns the 普通用户 text.
            retStr = "(从下月1号,您为普通用户 )";
        } else if ("100002".equals(nextPrivID)
                || "100052".equals(nextPrivID)){
            retStr = "(从下月1号,您为银卡会员 )";
        } else if ("100003".equals(nextPrivID)
                || "100053".equals(nextPrivID)) {
            retStr = "(从下月1号,您为金卡会员 )";
        } else if ("100004".equals(nextPrivID)
                || "100054".equals(nextPrivID)) {
            retStr = "(从下月1号,您为钻卡会员 )";
        } else if ("100006".equals(nextPrivID)) {
            retStr = "(从下月1号,您为网聊卡银卡 )";
        } else if ("100007".equals(nextPrivID)) {
            retStr = "(从下月1号,您为网聊卡金卡 )";
        } else if ("100008".equals(nextPrivID)) {
            retStr = "(从下月1号,您为网聊卡钻卡 )";
        } else if ("100012".equals(nextPrivID)) {
            retStr = "(从下月1号,您为零月租银卡 )";
        } else if ("100013".equals(nextPrivID)) {
            retStr = "(从下月1号,您为零月租金卡)";
        } else if ("100014".equals(nextPrivID)) {
            retStr = "(从下月1号,您为零月租钻卡 )";
        } else if ("100015".equals(nextPrivID)) {
            retStr = "(从下月1号,您为通行卡铜卡 )";
        } else if ("100016".equals(nextPrivID)) {
            retStr = "(从下月1号,您为国际卡套餐 )";
        }
        // A next id not in the list above falls through every branch and returns an empty string,
        // so callers show no next-month text.
        return retStr;
    }

    /**
     * The empty-string concatenation turns a null argument into the text "null" instead of passing
     * null to makeText.
     */
    public void showMsg(String massage) {
        Toast.makeText(FeeActivity.this, "" + massage, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Returns false for every key and never calls the superclass implementation.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
        }
        return false;
    }

    @Override
    protected void initLogics() {
        super.initLogics();

        // Both logic objects are looked up through BasicActivity by their interface class.
        mFeeLogic = (IFeeLogic) getLogicByInterfaceClass(IFeeLogic.class);
        mLoginLogic = (ILoginLogic) getLogicByInterfaceClass(ILoginLogic.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleStateMessage(Message msg) {
        // Each case casts msg.obj to the ResultMessage type that matches msg.what. A return code
        // of "0" means success in every case.
        super.handleStateMessage(msg);
        ResultMessage<Common> commonState;
        ResultMessage<Orderation> vipState;
        ResultMessage<DataInfoMon> monPackage;
        ResultMessage<MarketingActivitiesRet> getPackage;
        ResultMessage<ApplyPrivilege> applyPrivilege;
        ResultMessage<MarketingActivitiesRet> applyMark;
        switch (msg.what) {
        // 微博登陆状态查询
        case FeeMessage.MSGTYPE_GET_COMMON_STATE:
            commonState = (ResultMessage<Common>) msg.obj;
            Common commonInfo = commonState.getRetObj();
            if (null != commonInfo) {
                Logger.i(TAG, "commonStateTask:" + commonInfo);
            }
            // Cleared before the status is read, so a later refresh can send the common-state
            // query again whatever this reply held.
            isWeibo = false;
            if (commonInfo != null) {
                if (null != commonInfo.getStatus() 
                        && !"".equals(commonInfo.getStatus())
                        && !"null".equals(commonInfo.getStatus())) {
                    // Status "0" sets the tier buttons to apply_service and isMobileWeibo to
                    // false. Status "1" sets them back to level_change. Any other status changes
                    // nothing.
                    if (commonInfo.getStatus().equals("0")) {
                        noWeiboUi();
                        isMobileWeibo = false;
                    } else if (commonInfo.getStatus().equals("1")) {
                        isWeiboUi();
                        // The VIP reply may have come first: its unsubscribe label is drawn again.
                        if (null != fdbAdapter && null != fdbAdapter.queryVipState()) {
                            doVIPState(fdbAdapter.queryVipState());
                        }
                        isMobileWeibo = true;
                        // 微博用户名
                        LoginInfo info = MyApplication.getInstance().getLoginInfo();
                        if (info != null) {
                            new HeaderIncAndUserNameAsyn(getApplicationContext(), 
                                    fee_img_head, fee_tv_username).execute("");
                        }
                    }
                }
            }
            break;

        // 会员查询
        case FeeMessage.MSGTYPE_GET_VIP_STATE:
            vipState = (ResultMessage<Orderation>) msg.obj;
            String subCode0 = vipState.getRetCode();
            Orderation odinfo = vipState.getRetObj();
            // Count example: replies arriving as VIP, marketing, month give 1, 2, 3, and the
            // loading state ends on the third whatever its type.
            count++;
            Log.e("-----------", "---vipStateTask=" + count);
            if(count > 2){
                fee_progress.setVisibility(View.GONE);
                clickButtonTrue();
                mPullRefreshListView.onRefreshComplete();
            }
            if (odinfo != null) {
                Logger.i(TAG, "vipStateTask:" + odinfo);
            }
            // Cleared on both success and failure, so the next refresh queries again.
            isGetVIPState = false;
            // Each reply stops its own loading animation: the VIP reply stops the first, the month
            // reply the second and third.
            stopImageViewAnimation(iv_load_1);
            if ("0".equals(subCode0)) {
                if (null != odinfo) {
                    if (null == fdbAdapter) {
                        fdbAdapter = new FeeStateDbAdapter(getApplicationContext());
                    }
                    // The cache row is stored under the account carried in the reply, and then
                    // drawn.
                    fdbAdapter.setAccount(odinfo.getAccount());
                    fdbAdapter.insertVipState(odinfo);
                    doVIPState(odinfo);
                }
            } else {
                // On failure the screen keeps what loadDataFromLocal drew from the cache.
                showErrorMsg(subCode0);
                //获取失败，看上次的设置
            }
            break;

        // 包月套餐查询
        case FeeMessage.MSGTYPE_GET_MONTH_FEE_STATE:
            monPackage = (ResultMessage<DataInfoMon>) msg.obj;
            String subCode1 = monPackage.getRetCode();
            DataInfoMon dinfo = monPackage.getRetObj();
            count++;
            Log.e("-----------", "---monthFeeStateTask=" + count);
            if(count > 2){
                fee_progress.setVisibility(View.GONE);
                clickButtonTrue();
                mPullRefreshListView.onRefreshComplete();
            }
            if (dinfo != null) {
                Logger.i(TAG, "monthFeeStateTask:" + dinfo);
            }
            isGetMonPackage = false;
            stopImageViewAnimation(iv_load_2);
            stopImageViewAnimation(iv_load_3);
            // A failed month reply leaves the cached or default minutes on screen.
            if ("0".equals(subCode1)) {
                if (null != dinfo) {
                    if (null == fdbAdapter) {
                        fdbAdapter = new FeeStateDbAdapter(getApplicationContext());
                    }
                    fdbAdapter.setAccount(dinfo.getAccount());
                    fdbAdapter.insertDataInfoMon(dinfo);
                    doMonPackage(dinfo);
                }
            }
            break;

        // 优惠包
        case FeeMessage.MSGTYPE_GET_MARKETING_STATE:
            getPackage = (ResultMessage<MarketingActivitiesRet>) msg.obj;
            String subCode2 = getPackage.getRetCode();
            MarketingActivitiesRet mkinfo = getPackage.getRetObj();
            count++;
            Log.e("-----------", "---marketingStateTask=" + count);
            if(count > 2){
                fee_progress.setVisibility(View.GONE);
                clickButtonTrue();
                mPullRefreshListView.onRefreshComplete();
            }
            if (mkinfo != null) {
                Logger.i(TAG, "marketingStateTask:" + mkinfo);
            }
            isGetPackage = false;

            // On success the package list is cached first and then shown. On failure the no-offer
            // text is shown, even if cached packages were drawn earlier.
            if ("0".equals(subCode2)) {
                if (null != mkinfo) {
                    ArrayList<MarketingActivity> lst = mkinfo.getMarketingActivitiesPacks();
                    if (null == fdbAdapter) {
                        fdbAdapter = new FeeStateDbAdapter(getApplicationContext());
                    }
                    fdbAdapter.setAccount(mkinfo.getAccount());
                    fdbAdapter.insertMarketingActPcg(lst);
                    doGetPackage(mkinfo);
                }
            } else {
                // 优惠包显示成默认状态
                layoutGetPackage.setVisibility(View.VISIBLE);
                layoutGetPackage_btn.setVisibility(View.GONE);
                textGetPackage
                        .setText(Html
                                .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
            }
            break;

        // 优惠包申请
        case FeeMessage.MSGTYPE_APPLYING_MARKETING:
            applyMark = (ResultMessage<MarketingActivitiesRet>) msg.obj;
            String subCode3 = applyMark.getRetCode();
            MarketingActivitiesRet marketRet = applyMark.getRetObj();
            if (marketRet != null) {
                Logger.i(TAG, "marketingApplyTask:" + marketRet);
            }
            // The claim reply does not touch count; it ends the progress bar started by the claim
            // or retry dialog.
            if (fee_progress != null) {
                fee_progress.setVisibility(View.GONE);
                clickButtonTrue();
            }

            // 领取优惠包显示
            if (MarketingActivityList.size() > 0) {
                String descName = MarketingActivityList.get(0).getName();
                // On failure, element 0 stays in the list, so the retry dialog sends the same
                // package again.
                if (!"0".equals(subCode3)) {
                    // 领取优惠包失败更新控件
                    getTabButton(getString(R.string.package_title), "-1",
                            getString(R.string.reget), descName);
                    if (marketRet != null) {
                        Logger.i("FeeA", marketRet.toString());
                    }
                } else {
                    // 领取优惠包成功更新控件
                    // 删除领取到的优惠包，每次更新优惠包都是一个一个的更新，不用更新整个界面
                    MarketingActivityList.remove(0);
                    // FeeService.cancelFeeNotify is called once the last package in the list has
                    // been claimed.
                    if(MarketingActivityList.size() == 0){
                        FeeService.cancelFeeNotify();
                    }
                    getTabButton(getString(R.string.package_title), "0",
                            getString(R.string.delete_dialog_sure), descName);
                }
            } else {
                // 暂无优惠包
                layoutGetPackage.setVisibility(View.VISIBLE);
                layoutGetPackage_btn.setVisibility(View.GONE);
                textGetPackage
                        .setText(Html
                                .fromHtml("<font color='#0066FF'>不定期会有优惠活动，敬请期待！</font>"));
            }
            break;

        // 申请变更
        case FeeMessage.MSGTYPE_APPLYING_PRIVILEGE:
            applyPrivilege = (ResultMessage<ApplyPrivilege>) msg.obj;
            String subCode4 = applyPrivilege.getRetCode();
            ApplyPrivilege ap = applyPrivilege.getRetObj(); 
            if (ap != null) {
                Logger.i(TAG, "applyPrivilegeTask:" + ap);
            }
            // A failure only goes to showErrorMsg. On success the notice depends on the reply
            // flag: "0" gives the cancel text, anything else the order text. Nothing is shown when
            // the result object is null.
            if (!"0".equals(subCode4)) {
                showErrorMsg(subCode4);
            } else {
                if (ap != null) {
                    String msgTxt;
                    if("0".equals(applyPrivilege.getFlag())) {
                        msgTxt = "您的套餐退定信息已下发到手机上，请留意手机短信并确认开通！"; 
                    } else {
                        msgTxt = "您的套餐预定信息已下发到手机上，请留意手机短信并确认开通！"; 
                    }
                    changVIPNotify("提示", msgTxt, "确定");
                }
            }
            break;
        }
    }

    /**
     * Puts the screen in the unregistered state: the name from the previous login, the price row
     * hidden, all tier buttons reading apply_service, and the 普通用户 label. changeVip ignores the
     * apply_service label.
     */
    private void noWeiboUi() {
        LoginInfo oldInfo = mLoginLogic.getOldLoginInfo();
        if (null != oldInfo
                && !TextUtils.isEmpty(oldInfo.getAccount())) {
            fee_tv_username.setText(oldInfo.getAccount());
        }

        crossPriceLine.setVisibility(View.GONE);
        silverbtn.setText(R.string.apply_service);
        goldbtn.setText(R.string.apply_service);
        diamondbtn.setText(R.string.apply_service);
        textNormoMember.setText("普通用户");
    }

    /**
     * doVIPState calls this before picking the one button that gets the cancel label.
     */
    private void isWeiboUi() {
        silverbtn.setText(R.string.level_change);
        goldbtn.setText(R.string.level_change);
        diamondbtn.setText(R.string.level_change);
    }

    /**
     * Only the three tier buttons are locked; the claim button stays clickable.
     */
    private void clickButtonFalse() {
        silverbtn.setClickable(false);
        goldbtn.setClickable(false);
        diamondbtn.setClickable(false);
    }

    private void clickButtonTrue() {
        silverbtn.setClickable(true);
        goldbtn.setClickable(true);
        diamondbtn.setClickable(true);
    }
    
    /**
     * 需要展示向导
     * 
     * @return true:需要显示向导，false:不要显示向导
     */
    private boolean needShowWizard() {
        // Reads the MainTab counter from a preference file named after the current account plus
        // "_WizardSharePresenceKey". Example: a new account has no stored value, the default 0 is
        // below 1, and the method returns true.
        String currentAccout = HeaderIncAndUserNameAsyn.getLoginInfo()
                .getAccount();
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences(
                        currentAccout
                                + "_"
                                + "WizardSharePresenceKey",
                        Context.MODE_PRIVATE);
        int flag = preferences.getInt("MainTab", 0); //初始显示0
        return flag < FEE_SHOW_NEED_WIZARD ? true : false; //小于1时需要显示向导
    }

}
