/*
 * Hosts the welcome screen shown before an account exists: a paged introduction, buttons for login
 * and phone registration, WeChat and QQ third-party login, and one-tap automatic registration.
 * Automatic registration asks the hall API for a nickname, registers through the SDK's Register,
 * retries with new nicknames on nickname errors, then logs in with the returned credentials and
 * opens the hall home screen. Third-party login can also be started by an intent extra at launch
 * or by an event-bus message, and broadcasts from the WeChat and QQ entry points show a progress
 * dialog only while a third-party login started here is pending.
 */
package com.uc108.mobile.gamecenter.accountmodule.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ct108.plugin.TcyPluginWrapper;
import com.ct108.plugin.callback.TcySDKListener;
import com.ct108.sdk.core.RequestHelper;
import com.ct108.sdk.ct108sdk_login_phone_auth.CtAuthHelper;
import com.ct108.sdk.identity.IdentityManager;
import com.ct108.sdk.identity.ThirdLogin.ThirdLoginHelper;
import com.ct108.sdk.identity.listener.OnLoginCompletedListener;
import com.ct108.sdk.identity.listener.RegisterCompleted;
import com.ct108.sdk.identity.logic.Register;
import com.ct108.sdk.identity.logic.UserLoginHelper;
import com.uc108.gamecenter.commonutils.utils.CacheHelper;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.PackageUtilsInCommon;
import com.uc108.gamecenter.commonutils.utils.ToastUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.hall.bean.DeliverShareBean;
import com.uc108.mobile.api.hall.bean.RegisterConfig;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.eventbus.Subscriber;
import com.uc108.mobile.basecontent.nineoldandroids.view.ViewHelper;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.basicexperience.BasicEventUtil;
import com.uc108.mobile.basicexperience.EventType;
import com.uc108.mobile.broadcast.BroadcastActions;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.ctdatacenter.data.UserDataCenter;
import com.uc108.mobile.gamecenter.accountmodule.R;
import com.uc108.mobile.gamecenter.accountmodule.ui.fragment.IntroductionFragment;
import com.uc108.mobile.gamecenter.accountmodule.utils.AccountConfigUtils;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 第一次登录界面
 */
public class FirstLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Window in milliseconds for the double back-press exit: a second press within 3000 ms of the
     * first exits the app.
     */
    private static final int EXIT_INTERVAL = 3 * 1000;
    public CtAuthHelper authHelper;
    private Button loginBtn, registerBtn;
    private TextView autologinTv;
    /**
     * Login-way codes passed to the SDK's support check and third-party login call; QQ uses 1 and
     * WeChat uses 11.
     */
    private static final int QQ_CODE = 1;
    private static final int WEIXIN_CODE = 11;

    /**
     * Shared callback for every Register attempt made here. On success the new account and
     * password go straight to login with the one-key flag set, so the screen moves to the hall
     * home. Failures are passed to dealRegisterFailed, which may start another attempt with this
     * same callback.
     */
    RegisterCompleted registerCompleted = new RegisterCompleted() {
        @Override
        public void onRegisterSucceed(String accName, String psw) {
            EventUtil.onEvent("auto_register_success");
            LogUtil.d("cdh  register successed");
            login(accName, psw, true);
        }

        @Override
        public void onRegisterFailed(int res, String errinfo) {
            dealRegisterFailed(res, errinfo);
        }

        @Override
        public void onDestroy() {
            dismissProgressDialog();
        }
    };
    /**
     * Values of the integer "deliverShareBean" intent extra that choose a third-party login: 0
     * starts WeChat and 1 starts QQ, and the default -1 starts neither.
     */
    private static final int CODE_ST_WEIXIN = 0;
    private static final int CODE_ST_QQ = 1;
    /**
     * Registration result codes that dealRegisterFailed treats as nickname problems, leading to a
     * retry with another nickname instead of an error toast.
     */
    public static final int NICKNAME_ERROR = 20229;
    public static final int NICKNAME_REP = 20230;
    /**
     * Nickname retries made in the current auto-registration; once it reaches maxErrorNum, the
     * next nickname error registers without a nickname.
     */
    private int errorNum;
    private int maxErrorNum = 3;
    private CacheHelper<DeliverShareBean> mDeliverShareBean = new CacheHelper<>();
    /**
     * Counter passed to getMyNickname; it is pre-incremented before each fetch, so the first
     * request uses 1 and each retry asks for the next one.
     */
    private int getNicknameNum = 0;
    private String nickName;

    public static final String DOUDIZHU_ABBR = "zgda";
    public static final String SHUANGKOU_ABBR = "qzsl";
    public static final String DADAA_ABBR = "mgdd";
    public static final String GUANDAN_ABBR = "hagd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tint flag is set before super.onCreate so the base activity can read it while it
        // sets up the window.
        setIsTint(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firstlogin);
        RegisterConfig config = ApiManager.getHallApi().getRegisterConfig();
        // A configured game abbreviation cuts the introduction to one page. This must run before
        // initUi, because the pager adapter reads mPageSize in its constructor to build its
        // fragments.
        if (config != null && !TextUtils.isEmpty(config.getGameAbbreviation())) {
            mPageSize=1;
        }
        initUi();
        initListener();
        // Marks the introduction as shown and stores the current version code, so later launches
        // can compare against it.
        ApiManager.getHallApi().setShowIntroduction(false);
        int lastVersion = PackageUtilsInCommon.getGameVersionCode();
        ApiManager.getHallApi().setKeyLastVersion(lastVersion);
        initBroadcastReceiver();
        initLoginSdk2();
        // A register type of 1 in the config starts automatic registration as soon as the screen
        // opens, with no tap needed.
        if (config != null && config.getRegisterType() == 1) {
            autoRegister();
        }
        // Runs last, after the views, receivers and login SDK are set up, because the login
        // methods it calls use them.
        checkOpenByShare();
    }

    /**
     * 检查分享出来的数据
     */
    private void checkOpenByShare() {
        // The extra is read with a default of -1, so an intent without it matches neither code and
        // no login starts.
        if (getIntent().getIntExtra("deliverShareBean", -1) == CODE_ST_WEIXIN) {
            weixinLogin();
        } else if (getIntent().getIntExtra("deliverShareBean", -1) == CODE_ST_QQ) {
                qqLogin();
            }
        }
    /**
     * 重新初始化登录SDK并监听其回调
     */
    protected void initLoginSdk2() {
        // Callback codes 1 and 2 and any unlisted code are ignored. Only code 24 is handled, and
        // it sends the first-register statistic only when the hall API says no platform activity
        // exists.
        TcyPluginWrapper.init(this, new TcySDKListener() {
            @Override
            public void onCallback(int code, String msg, Hashtable<String, String> hashtable) {
                LogUtil.d("thmthm code = " + code + " &msg = " + msg);
                switch (code) {
                    case 1:
                    case 2:
                        break;
                    case 24:
                        if (!ApiManager.getHallApi().isPlatformActExists(mContext)) {
                            sendUmengEvent();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void sendUmengEvent() {
        // The stored first-register flag is cleared after sending, so this custom event goes out
        // at most once per stored flag.
        if (AccountConfigUtils.getInstance().getIsFirstRegister()) {
            Map<String, String> map = new HashMap<>();
            map.put("step2", "register");
            EventUtil.onEventCustom("first_start_app&register", map);
            AccountConfigUtils.getInstance().setIsFirstRegister(false);
        }
    }


    /**
     * Sets this activity as the click handler for the two buttons and the two third-party login
     * rows; the auto-register text gets its listener in initUi.
     */
    private void initListener() {

        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        weixinLoginLL.setOnClickListener(this);
        qqLoginLL.setOnClickListener(this);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the share subscriber registered under the same tag in initBroadcastReceiver, so
        // share events stop reaching this closed activity.
        EventBusManager.unregister("TAG_SHARE_TO_FIRSTLOGIN", shareSubscriber);
    }

    private ViewPager mPager;
    private IconPageIndicator mIndicator;
    private MyFragmentAdapter mAdapter;
    private LinearLayout weixinLoginLL, qqLoginLL;
    /**
     * Number of introduction pages, 3 by default; onCreate lowers it to 1 before the adapter is
     * built.
     */
    private int mPageSize = 3;

    private void initUi() {
        weixinLoginLL = (LinearLayout) findViewById(R.id.ll_login_weixin);
        qqLoginLL = (LinearLayout) findViewById(R.id.ll_login_qq);

        loginBtn = (Button) findViewById(R.id.btn_login);
        registerBtn = (Button) findViewById(R.id.btn_register);
        autologinTv = (TextView) findViewById(R.id.tv_firstlogin_autoregister);
        autologinTv.setOnClickListener(this);
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Page transformers are set only on API 11 and above; older devices get plain paging.
            mPager.setPageTransformer(true, new MyTransformer());
        }

        mIndicator = (IconPageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        //判断微信qq的登录是否可用
        boolean isQQSupport = AccountConfigUtils.getInstance().getQQLoginEnable();
        boolean isWeChatLoginSupport = AccountConfigUtils.getInstance().getWechatLoginEnable();
        // The spacer between the two third-party rows is hidden when either row is hidden, so one
        // remaining row has no gap next to it.
        if (!isQQSupport) {
            findViewById(R.id.ll_login_qq).setVisibility(View.GONE);
            findViewById(R.id.blank_view).setVisibility(View.GONE);
        }
        if (!isWeChatLoginSupport) {
            findViewById(R.id.ll_login_weixin).setVisibility(View.GONE);
            findViewById(R.id.blank_view).setVisibility(View.GONE);
        }
        // With a single page the indicator is made INVISIBLE rather than GONE, so it hides but
        // still takes its space in the layout.
        if (mPageSize == 1) {
            mIndicator.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Fast repeated taps are dropped. The WeChat row is also made unclickable until onResume,
        // or until the SDK reports WeChat login is unsupported.
        if (id == R.id.ll_login_weixin) {
            if (CommonUtils.isFastDouleClick()) {
                return;
            }
            weixinLoginLL.setClickable(false);
            weixinLogin();
        } else if (id == R.id.ll_login_qq) {
            if (CommonUtils.isFastDouleClick()) {
                return;
            }
            qqLogin();
        } else if (id == R.id.btn_login) {
            // The normal login and register buttons open other screens and leave this activity
            // running.
            UIHelper.showLoginActivity(this);
        } else if (id == R.id.btn_register) {
            UIHelper.showPhoneRegisterStep1Activity(this);
        } else if (id == R.id.tv_firstlogin_autoregister) {
            if (CommonUtils.isFastDouleClick()) {
                return;
            }
            autoRegister();
            EventUtil.onEvent("event_click_autoregister");
        }
    }

    Register register;

    /**
     * 自动注册
     */
    private void autoRegister() {
        // Both retry counters start from zero on each new auto-registration, whether it came from
        // the config at launch or from a tap.
        errorNum = 0;//重置充次数
        getNicknameNum = 0;
        mContext.showProgressDialog(getString(R.string.dilaog_tips_logining), false);
        // With pre-increment the first nickname request uses 1. An empty result registers without
        // a nickname; otherwise the nickname goes to the SDK.
        nickName = ApiManager.getHallApi().getMyNickname(++getNicknameNum);
        if (TextUtils.isEmpty(nickName)) {
            register = new Register(mContext, 10000, CommonUtils.getSdkLoginExtInfo());
        } else {
            register = new Register(mContext, 10000, nickName, CommonUtils.getSdkLoginExtInfo());
        }
        // The callback must be attached before register() starts the request, so the result is
        // never missed.
        register.setRegisterCompleted(registerCompleted);
        register.register();
    }


    /**
     * 登录
     */
    private void login(String accName, String psw, final boolean oneKeyReg) {
        UserLoginHelper userLoginHelper = new UserLoginHelper(mContext);
        userLoginHelper.setLoginCompleted(new OnLoginCompletedListener() {
            @Override
            public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {

                if (errType == 0) {
                    if (oneKeyReg) {
                        UIHelper.showHallHomeActivity(FirstLoginActivity.this, 0, true);
                        FirstLoginActivity.this.finish();
                    }
                    dismissProgressDialog();
                } else {
                    // The SDK's error message is compared with the fixed password-error text so
                    // that this case shows a local string; any other message is shown as the SDK
                    // sent it.
                    if (MSG_ACCOUNT_PSWERROR.equals(errMsg)) {
                        ToastUtils.showLongToastNoRepeat(R.string.toast_firstlogin_pswerror);
                    } else {
                        ToastUtils.showLongToastNoRepeat(errMsg);
                        LogUtil.d("cdh login fail info");
                    }
                    dismissProgressDialog();
                }
            }
        });

        userLoginHelper.login(10000, accName, psw, CommonUtils.getSdkLoginExtInfo());
    }

    /**
     * Fixed error text returned by the SDK for a wrong password; login compares the error message
     * to it.
     */
    private static final String MSG_ACCOUNT_PSWERROR = "密码错误";

    /**
     * 微信登录
     */
    private void weixinLogin() {
        BasicEventUtil.onPoint(EventType.ONCLICK_THIRD_LOGIN);
        EventUtil.onEvent("event_click_login_weixin");
        UserLoginHelper userLoginHelper = new UserLoginHelper(this);
        if (ThirdLoginHelper.isThirdLoginWaySupported(this, WEIXIN_CODE)) {
            userLoginHelper.setLoginCompleted(new OnLoginCompletedListener() {
                @Override
                public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {
                    BasicEventUtil.onPoint(EventType.SENDREQUEST_FOR_LOGINBYTHIRD, errType == 0 ? 200 : 1000, errMsg, RequestHelper.getInstance().getSdkBaseUrl() + "login/authorizeandcurrentuser");
                    dismissProgressDialog();
                    isThirdLoginClickThis = false;
                    if (errType == 0) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
                        AccountConfigUtils.getInstance().setWeixinAuthorTime(UserDataCenter.getInstance().getUserID() + "", sdf.format(date));
                        EventUtil.onEvent("event_success_login_weixin");
                        // Both branches open the hall home in the same way; a new user also sends
                        // an extra first-login event.
                        if (IdentityManager.getInstance().getUserIdentity().isNewUser()) {
                            UIHelper.showHallHomeActivity(FirstLoginActivity.this);
                            EventUtil.onEvent("event_success_login_weixin_first");
                        } else {
                            UIHelper.showHallHomeActivity(FirstLoginActivity.this);
                        }
                        UIHelper.finishAllLoginActivity();
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_success_weixin);
                    } else if (errType == -4) {
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_cancel_weixin);
                        removeSharebean();
                    } else {
                        EventUtil.onEvent("event_fail_login_weixin");
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_fail_weixin);
                        removeSharebean();
                    }
                }
            });
            userLoginHelper.login(10000, CommonUtils.getSdkLoginExtInfo(), WEIXIN_CODE);
            isThirdLoginClickThis = true;

        } else {
            ToastUtils.showLongToastNoRepeat(R.string.toast_tips_uninstasll_weixin);
            // The row was made unclickable in onClick; it is made clickable again here because no
            // login started and onResume may not run.
            weixinLoginLL.setClickable(true);
            removeSharebean();
        }

    }

    /**
     * qq登录
     */
    private void qqLogin() {
        BasicEventUtil.onPoint(EventType.ONCLICK_THIRD_LOGIN);
        EventUtil.onEvent("event_click_login_qq");
        UserLoginHelper userLoginHelper = new UserLoginHelper(this);

        if (ThirdLoginHelper.isThirdLoginWaySupported(this, QQ_CODE)) {
            userLoginHelper.setLoginCompleted(new OnLoginCompletedListener() {
                @Override
                public void onLoginCompleted(int errType, String errMsg, HashMap<String, Object> extParams) {
                    BasicEventUtil.onPoint(EventType.SENDREQUEST_FOR_LOGINBYTHIRD, errType == 0 ? 200 : 1000, errMsg, RequestHelper.getInstance().getSdkBaseUrl() + "login/authorizeandcurrentuser");
                    dismissProgressDialog();
                    isThirdLoginClickThis = false;
                    if (errType == 0) {
                        Date date = new Date();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式,

                        AccountConfigUtils.getInstance().setQqAuthorTime(UserDataCenter.getInstance().getUserID() + "", sdf.format(date));
                        EventUtil.onEvent("event_success_login_qq");
                        if (IdentityManager.getInstance().getUserIdentity().isNewUser()) {
                            UIHelper.showHallHomeActivity(FirstLoginActivity.this);
                            EventUtil.onEvent("event_success_login_qq_first");
                        } else {
                            UIHelper.showHallHomeActivity(FirstLoginActivity.this);
                        }
                        UIHelper.finishAllLoginActivity();
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_success_qq);
                    } else if (errType == -4) {
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_cancel_qq);
                        removeSharebean();
                    } else {
                        EventUtil.onEvent("event_fail_login_qq");
                        ToastUtils.showLongToastNoRepeat(R.string.toast_tips_login_fail_qq);
                        removeSharebean();
                    }
                }
            });
            userLoginHelper.login(10000, CommonUtils.getSdkLoginExtInfo(), QQ_CODE);
            // Set after login() returns, so an entry-point broadcast that arrives during that call
            // does not show the dialog.
            isThirdLoginClickThis = true;

        } else {
            ToastUtils.showLongToastNoRepeat(R.string.toast_tips_uninstasll_qq);
            removeSharebean();
        }
    }

    long mLastClickMillis;

    @Override
    public void onBackPressed() {
        // mLastClickMillis starts at 0, so the first press always shows the toast. For example,
        // presses at t and t+2000 exit because 2000 is not more than 3000, while presses at t and
        // t+4000 only show the toast again.
        long now = System.currentTimeMillis();
        if (now - mLastClickMillis > EXIT_INTERVAL) {
            mLastClickMillis = now;
            ToastUtils.showToastNoRepeat(R.string.click_again_exit);
        } else {
            exit();
        }
    }

    /**
     * Stops running games and their service, finishes all activities, then exits the hall
     * application.
     */
    public void exit() {
        ApiManager.getHallApi().stopGameAndStopService(mContext);
        exitAllActivity();
        ApiManager.getHallApi().exitHallapplication();
    }

    /**
     * True only between starting a third-party login on this screen and its completion callback.
     */
    private boolean isThirdLoginClickThis = false;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Entry-point broadcasts are ignored unless a third-party login started here is still
            // pending.
            if (!isThirdLoginClickThis) {
                return;
            }
            // The dialog is shown with the second argument true, while auto-registration passes
            // false.
            mContext.showProgressDialog(getString(R.string.dilaog_tips_logining), true);
        }
    };

    private void initBroadcastReceiver() {
        // 广播接收者
        IntentFilter localIntentFiltertiaoz = new IntentFilter();
        // Both actions carry the app package name as a prefix, so only this app's WeChat and QQ
        // entry points match them.
        localIntentFiltertiaoz.addAction(getPackageName() + ".WechatEntry_Login");
        localIntentFiltertiaoz.addAction(getPackageName() + ".QQEntry");
        BroadcastManager.getInstance().registerGlobalReceiver(this, broadcastReceiver,
                localIntentFiltertiaoz);


        // On a share event, finishes every tracked activity except this screen and the splash
        // screen, matched by simple class name. It then starts WeChat or QQ login based on the
        // intent's "deliverShareBean" extra, using the same codes as checkOpenByShare.
        shareSubscriber = new Subscriber<Intent>() {

            @Override
            @Subscribe
            public void onChange(Intent intent) {
                for (Activity activity : mActivities) {
                    String activityName = activity.getClass().getSimpleName();
                    if (!"FirstLoginActivity".equals(activityName) && !"SplashActivity".equals(activityName)) {
                        activity.finish();
                    }
                }
                if (intent.getIntExtra("deliverShareBean", -1) == CODE_ST_WEIXIN) {
                    weixinLogin();
                } else if (intent.getIntExtra("deliverShareBean", -1) == CODE_ST_QQ) {
                    qqLogin();
                }


            }
        };
        EventBusManager.register("TAG_SHARE_TO_FIRSTLOGIN", shareSubscriber);
        // Closes the progress dialog when the local TAG_SHOW_PROGRESS broadcast arrives.
        showProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FirstLoginActivity.this.dismissProgressDialog();
            }
        };
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(BroadcastActions.TAG_SHOW_PROGRESS);
        BroadcastManager.getInstance().registerLocalReceiver(this, showProgressReceiver,
                localIntentFilter);

    }

    /**
     * 回到界面时让微信登录按钮恢复可点击状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Makes the WeChat row clickable again after returning from the WeChat app or another
        // screen, undoing the lock set in onClick.
        weixinLoginLL.setClickable(true);

    }

    private Subscriber shareSubscriber;
    private BroadcastReceiver showProgressReceiver;

    /**
     * 处理注册失败
     */
    private void dealRegisterFailed(int res, String errMsg) {
        // Trace with three nickname errors in a row: the counter goes 2, 3, 4, errorNum goes 1, 2,
        // 3, and each time the new nickname is retried. On a fourth error errorNum is 3, which is
        // at least maxErrorNum, so registration runs without a nickname.
        if (res == NICKNAME_REP || res == NICKNAME_ERROR) {
            nickName = ApiManager.getHallApi().getMyNickname(++getNicknameNum);
            // An empty nickname from the hall API means none is available, so registration goes
            // ahead without a nickname and the error limit is not checked.
            if ("".equals(nickName)) {
                EventUtil.onEvent("event_num_nickname_touristaddnum");
                register = new Register(mContext, 10000, CommonUtils.getSdkLoginExtInfo());
                register.setRegisterCompleted(registerCompleted);
                register.register();
                return;
            } else if (errorNum >= maxErrorNum) {
                EventUtil.onEvent("event_num_nickname_touristaddnum");
                register = new Register(mContext, 10000, CommonUtils.getSdkLoginExtInfo());
                register.setRegisterCompleted(registerCompleted);
                register.register();
                return;
            } else {
                errorNum++;
            }
            register = new Register(mContext, 10000, nickName, CommonUtils.getSdkLoginExtInfo());
            register.setRegisterCompleted(registerCompleted);
            register.register();
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("errorMsg", errMsg);
            EventUtil.onEventCustom("auto_register_fail", map);
            ToastUtils.showToastNoRepeat(errMsg);
            LogUtil.d("cdh  register fail");
            dismissProgressDialog();
        }

    }

    /**
     * Drops the cached share data under the same key as the intent extra, so a failed or cancelled
     * third-party login does not reuse it.
     */
    private void removeSharebean() {
        mDeliverShareBean.removeObject("deliverShareBean");
    }

    /**
     * Creates every introduction fragment in the constructor, with a 1-based "index" and the
     * "guide_new" type, so the page count equals mPageSize when the adapter is built.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        private List<Fragment> fragments = new ArrayList<Fragment>();

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 1; i <= mPageSize; i++) {
                IntroductionFragment fragment = new IntroductionFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putString("guide_type", "guide_new");
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getIconResId(int index) {
            return R.drawable.select_view_pager_indicator;
        }
    }

    /**
     * Tilts pages around their bottom-center point while swiping. A page's rotation in degrees is
     * its position times 20, and its alpha fades as it leaves the center. mRot is only scratch
     * space for each call.
     */
    public class MyTransformer implements ViewPager.PageTransformer {
        private static final float ROT_MAX = 20.0f;
        private float mRot;

        @Override
        public void transformPage(View view, float position) {
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    ViewHelper.setRotation(view, 0);
                }
            } else if (position <= 0) { // [-1,0]
                // For position -0.5 the rotation is -10 degrees and alpha is 0.5. This side runs
                // only on API 11 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    mRot = (ROT_MAX * position);
                    ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                    ViewHelper.setPivotY(view, view.getMeasuredHeight());
                    ViewHelper.setRotation(view, mRot);
                    ViewHelper.setAlpha(view, position + 1);//透明度渐变
                }
            } else if (position <= 1) { // (0,1]
                // For position 0.25 the rotation is 5 degrees and alpha is 0.75, so a page fades
                // out fully at position 1.
                mRot = (ROT_MAX * position);
                ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
                ViewHelper.setPivotY(view, view.getMeasuredHeight());
                ViewHelper.setRotation(view, mRot);
                ViewHelper.setAlpha(view, 1 - position);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                ViewHelper.setRotation(view, 0);
            }
        }
    }
}
