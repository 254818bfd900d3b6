/*
 * Hosts a web page in a CtWebview and connects it to the app. It loads a URL from the launching
 * intent with session headers and cookies, and exposes native bridges to page script. It also
 * pushes app events back into the page as javascript: calls and callHandler messages: game
 * download state, installs, share results, the chosen area and uploaded images. onCreate only runs
 * checkFrom, while initUrl, initView, initListener, initData and registerBroadcastReceiver are
 * protected and not called from this class; initData reads url, mEmptyView, toolBarTV and
 * progressBar, so initUrl and initView must run before it. headerMap is shared by page loads,
 * request interception and cookie injection, and onDestroy tears down the view, cookies and each
 * receiver and subscriber registered here.
 */
package com.uc108.mobile.gamecenter.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ct108.ctfile.CTCloudFds;
import com.ct108.ctfile.CTCloudFdsFactory;
import com.ct108.ctfile.CTUploadProcess;
import com.ct108.download.DownloadTask;
import com.ct108.sdk.profile.ProfileManager;
import com.cymevo.m.ctwebview.view.CtWebview;
import com.cymevo.m.hallhomemodule.ui.ShareJumpActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.uc108.gamecenter.commonutils.utils.CommonUtils;
import com.uc108.gamecenter.commonutils.utils.LogUtil;
import com.uc108.gamecenter.commonutils.utils.NetUtils;
import com.uc108.gamecenter.commonutils.utils.RequestUtils;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.api.hall.listener.UpdateWebViewUI;
import com.uc108.mobile.api.profile.bean.City;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.eventbus.EventBusManager;
import com.uc108.mobile.basecontent.eventbus.Subscriber;
import com.uc108.mobile.basecontent.utils.EventUtil;
import com.uc108.mobile.basecontent.widget.EmptyView;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.dialogmanager.DialogUtil;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.constants.PreResolveHosts;
import com.uc108.mobile.gamecenter.request.HallRequestManager;
import com.uc108.mobile.gamecenter.util.CommonUtil;
import com.uc108.mobile.gamecenter.util.CustomH5InterfaceListener;
import com.uc108.mobile.gamecenter.util.H5ForAppImpl;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloadListener so downloads started from inside the page arrive at onDownloadStart
 * below instead of being handled by the view.
 */
public class WebBaseActivity extends BaseActivity implements DownloadListener {
    /**
     * Intent extra keys: a value under TYPE_URL decides which key set initUrl reads, and
     * TYPE_FULLSCREEN set to true hides the toolbar in initView.
     */
    public static final String TYPE_URL = "webviewUrl";
    public static final String TYPE_TOOLBARNAME = "toolBarName";
    public static final String TYPE_FULLSCREEN = "fullscreen";
    /**
     * Set in initData and nulled in onDestroy; the callbacks in this class check it before use so
     * late events after destruction are dropped.
     */
    protected CtWebview webView;
    protected EmptyView mEmptyView;
    protected RelativeLayout rlToolbar;
    protected ImageButton mBackIBtn;
    protected TextView toolBarTV;
    /**
     * Initial page URL; isOwnHost and setHeader compare hosts against this field, not against the
     * page currently shown, and initData finishes the activity if it is null.
     */
    protected String url = "";
    protected String toolBarName;
    private ProgressBar progressBar;
    /**
     * Set by onReceivedError and read and cleared when progress reaches 100, so a failed load
     * keeps the empty view visible after the progress completes.
     */
    private boolean isError = false;
    /**
     * Created while the activity is constructed on the main thread, so posting to it moves upload
     * callbacks onto the thread that may touch views.
     */
    private Handler uiHandler = new Handler();
    /**
     * Name the custom script interface is registered under in addWebImageShow, which makes it a
     * global object visible to page script.
     */
    private String interfaceName = "HtmlInterface";
    /**
     * Output file of the crop step, set by startPhotoZoom and uploaded when the crop result
     * returns; an empty value means no crop was started.
     */
    protected String finalImagePath = "";
    /**
     * When true, each app install reloads the current page with fresh headers before the install
     * is reported to it.
     */
    public boolean isRefresh = true;
    /**
     * Back-key guard state used by onKeyDown: how many presses in a row found the page still on
     * mLastLoadUrl.
     */
    private int mUrlRepeatCount = 0;
    private String mLastLoadUrl;

    /**
     * Read from the launch intent by checkFrom; decides whether dialogs are paused for this
     * activity's life and whether checkNeedOpenNewH5 reuses this view.
     */
    private boolean isFromXiaoyaoyou = false;
    private boolean isOpenGameAggregation = ApiManager.getGameAggregationApi().isOpenGameAggregation();

    private CustomH5InterfaceListener customH5InterfaceListener;
    /**
     * Created in registerBroadcastReceiver and unregistered in onDestroy.
     */
    private GameBroadCastManager.GameDownloadBroadcastReceiver mDownloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkFrom();
    }

    /**
     * 检查是从小妖游跳转过来的还是其他地方跳转过来的
     */
    private void checkFrom() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromXiaoyaoyou = intent.getBooleanExtra("is_from_xiaoyaoyou", false);

            // Dialog showing stops here and restarts in onDestroy, so both calls stay paired for
            // flagged launches only.
            if (isFromXiaoyaoyou) {
                DialogUtil.stopShow();
            }
        }
        LogUtil.d("thmUrlTestcheckFrom isFromXiaoyaoyou = " + isFromXiaoyaoyou);
    }

    /**
     * Reads URL and title from one of two extra key sets: TYPE_URL and TYPE_TOOLBARNAME when a URL
     * is present under TYPE_URL, otherwise "3" and "foundname"; a launch with neither leaves url
     * null, which makes initData finish the activity.
     */
    protected void initUrl() {
        Intent intent = getIntent();
        if (intent.getStringExtra(TYPE_URL) != null) {
            url = intent.getStringExtra(TYPE_URL);
            toolBarName = intent.getStringExtra(TYPE_TOOLBARNAME);
            code = intent.getStringExtra("code");
        } else {
            url = intent.getStringExtra("3");
            toolBarName = intent.getStringExtra("foundname");
            code = intent.getStringExtra("code");
        }
        // Defaults to false, so only launches that set this extra reopen the NewNewsLetterCenter
        // activity on back.
        isFromNewnewsletterDialog = intent.getBooleanExtra(TYPE_ISFROMNEWNEWSLETTER,false);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // isFirstResume is true only on the first pass, so onActive and tcy_onActive fire on
        // returns to the activity and not on its first display, while onActivityOnresume fires
        // every time.
        if (customH5InterfaceListener != null && !isFirstResume) {
            customH5InterfaceListener.onActive();
        }
        if(H5Listenter != null){
            H5Listenter.onActivityOnresume(null,null);
            if(!isFirstResume){
                H5Listenter.tcy_onActive(null,null);
            }
        }
        // Cleared after both checks so every later resume counts as a return.
        isFirstResume = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(H5Listenter != null){
            H5Listenter.tcy_onActivityPaused(null,null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFromXiaoyaoyou) {
            DialogUtil.startShow();
        }
        // The view is detached from its parent before destroy, and the field is nulled so
        // callbacks that check it stop touching it.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // One try covers all cleanup, so an exception in any step skips the steps after it;
        // removeAllCookie clears cookies for every site, not only those setCookie stored.
        try {
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            EventBusManager.unregister("SETCITY_TOH5",h5setCitySubscriber);
            BroadcastManager.getInstance().unRegisterReceiver(isShareToWxBroadcastReceiver);
            BroadcastManager.getInstance().unRegisterReceiver(mDownloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the share-result receiver that onDestroy unregisters, then binds toolbar views;
     * the toolbar only changes visibility when the fullscreen extra is present, true hiding it and
     * false showing it.
     */
    protected void initView() {
        isShareToWxBroadcastReceiver = new IsShareToWxBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("COM_SHARETO_WX");
        BroadcastManager.getInstance().registerLocalReceiver(this, isShareToWxBroadcastReceiver, mFilter);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        mEmptyView = (EmptyView) findViewById(R.id.empty_view);
        toolBarTV = ((TextView) findViewById(R.id.toolbar_tv));
        // toolBarName may be null here; onReceivedTitle then fills the title from the page.
        toolBarTV.setText(toolBarName);
        mBackIBtn = (ImageButton) findViewById(R.id.ibtn_back);
        rlToolbar = (RelativeLayout) findViewById(R.id.toolbar_rl);
        if (getIntent().hasExtra(TYPE_FULLSCREEN)) {
            rlToolbar.setVisibility(!getIntent().getBooleanExtra(TYPE_FULLSCREEN, false) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Needs mBackIBtn from initView; the button closes with the finish animation and, for
     * newsletter launches, first opens the NewNewsLetterCenter activity.
     */
    protected void initListener() {
        mBackIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isFromNewnewsletterDialog){
                    ApiManager.getHallApi().openNewNewsLetterCenterActivity(mContext);
                }
                finish();
                overridePendingTransition(R.anim.activity_stay, R.anim.activity_finsh);
            }
        });
    }

    /**
     * Configures and loads the page; network images start blocked and are unblocked when progress
     * reaches 100, so text renders before pictures load.
     */
    protected void initData() {
        LogUtil.i("zht", "url:" + url);
        mEmptyView.setNoLoading();
        webView = (CtWebview) findViewById(R.id.wv_base);
        WebSettings ws = webView.getSettings();
        ws.setBuiltInZoomControls(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setBlockNetworkImage(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Remote content debugging is enabled only in non-release builds.
        if (!RequestUtils.IS_RELEASE) {
            CtWebview.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Fixes text scaling at 100 percent so the system font size does not resize page text.
            webView.getSettings().setTextZoom(100);
        }
        // headerMap is filled before the null check so the callbacks below always find a map; it
        // is replaced again just before the first load.
        headerMap = HallRequestManager.getInstance().getHeaderMap();
        headerMap = CommonUtil.setHeader(headerMap);
        // A null URL, for example a launch with neither URL key, closes the activity before any
        // client is attached.
        if (url == null) {
            finish();
            return;
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The parameters webView and url shadow the fields; the field is checked so that
                // loads after onDestroy are ignored.
                if (WebBaseActivity.this.webView==null) return false;
                LogUtil.i("zht","shouldOverrideUrlLoading:" + url);
                // Any URL containing "tel:" anywhere is consumed and nothing is opened.
                if (url.contains("tel:")) {
                    return true;
                }
                try {
                    // 非http链接交给系统处理
                    if (!url.startsWith("http:") && !url.startsWith("https")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else {
                        // 本站链接带上请求头加载，其他站点不带
                        webView.loadUrl(url, isOwnHost(url) ? headerMap : new HashMap<String, String>());
                        // Returning true after loading the URL here keeps the view from loading it
                        // a second time without the chosen headers.
                        return true;
                    }
                } catch (Exception e) {
                    // If starting the external activity fails, for example no app handles the
                    // scheme, false lets the view try the URL itself.
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                LogUtil.i("zht", "onPageFinished");
            }

            /**
             * 证书校验失败时取消加载。
             */
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (webView==null) return;
                LogUtil.i("zht", "onReceivedSslError");
                sslErrorHandler.cancel();
            }

            // 页面加载出错
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
                if(WebBaseActivity.this.webView==null) return;
                LogUtil.i("zht", "onReceivedError");
                // isError stops onProgressChanged from hiding the empty view when the failed load
                // still reports 100.
                isError = true;
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setReload(R.string.load_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retries the failing URL, not the initial one, with session headers only
                        // when its host passes isOwnHost.
                        WebBaseActivity.this.webView.loadUrl(failingUrl, isOwnHost(failingUrl) ? headerMap : new HashMap<String, String>());
                        mEmptyView.setNoLoading();
                    }
                });
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // Wraps the request so that reading its URL stores cookies for own hosts; the
                // wrapper reports headerMap as the headers of every request and reports no request
                // as a redirect, and the rest delegates to the original request.
                return super.shouldInterceptRequest(view, new WebResourceRequest() {
                    @Override
                    public Uri getUrl() {
                        Uri uri = request.getUrl();
                        if (isOwnHost(uri.toString())) {
                            setCookie(headerMap, uri.toString());
                        }
                        return uri;
                    }

                    @Override
                    public boolean isForMainFrame() {
                        return request.isForMainFrame();
                    }

                    @Override
                    public boolean isRedirect() {
                        return false;
                    }

                    @Override
                    public boolean hasGesture() {
                        return request.hasGesture();
                    }

                    @Override
                    public String getMethod() {
                        return request.getMethod();
                    }

                    @Override
                    public Map<String, String> getRequestHeaders() {
                        return headerMap;
                    }
                });
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d("cdh + webview progress : "+newProgress);
                if(WebBaseActivity.this.webView==null) return;
                // At 100 the bar hides and images are unblocked; the empty view hides only if no
                // error was recorded and the network is up, then isError resets for the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    // 开启网络图片显示
                    WebBaseActivity.this.webView.getSettings().setBlockNetworkImage(false);
                    if (!isError && NetUtils.hasNetWork()) {
                        mEmptyView.setVisibility(View.GONE);
                    }
                    isError = false;
                } else {
                    // Shows the bar again when a later load starts after an earlier one hid it.
                    if (View.INVISIBLE == progressBar.getVisibility() || View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title from the intent wins; the page title is used only when toolBarName is
                // null or empty.
                if (TextUtils.isEmpty(toolBarName)) {
                    toolBarTV.setText(title);
                }
            }
        });

        // Must run after mEmptyView and toolBarTV exist, since both bridge objects receive them
        // when they are built.
        addWebImageShow(mContext, WebBaseActivity.this.webView);

        webView.setDownloadListener(this);

        // With no network the empty view stays up with a reload button, while the load below is
        // still attempted.
        if (!NetUtils.hasNetWork()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.setReload(R.string.load_fail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler reads url and headerMap when it runs, so it uses the
                    // values set later in this method.
                    webView.loadUrl(url, headerMap);
                    mEmptyView.setNoLoading();
                }
            });
        }

        // 注入cookie信息
        Map<String, String> headers = HallRequestManager.getInstance().getHeaderMap();
        // setHeader appends ";Domain=" plus the page host to the Cookie entry and returns the same
        // map, so headers and headerMap are one object; for example Cookie "a=1; b=2" with host H
        // becomes "a=1; b=2;Domain=H".
        headerMap = setHeader(headers);

        // setCookie splits that value on ";" and skips the Domain part, storing "a=1" and " b=2"
        // for host H, each with ";Domain=H", before the first load sends the header too.
        setCookie(headers, url);


        webView.loadUrl(url, headerMap);

        LogUtil.d("cdh x5core "+webView.getX5WebViewExtension());
    }

    /**
     * Back walks page history, but when the page keeps returning to the URL just left, the third
     * press there hands the key to default handling: press one at U records U with count 0, press
     * two at U counts 1 and goes back again, press three counts 2 and falls through.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (!TextUtils.isEmpty(mLastLoadUrl) && mLastLoadUrl.equals(webView.getUrl())) {
                mUrlRepeatCount++;
                if (mUrlRepeatCount >= 2) {
                    if(isFromNewnewsletterDialog){
                        ApiManager.getHallApi().openNewNewsLetterCenterActivity(mContext);
                    }
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                mUrlRepeatCount = 0;
            }
            mLastLoadUrl = webView.getUrl();
            webView.goBack(); //goBack()表示返回webView的上一页面
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_BACK && isFromNewnewsletterDialog){
            ApiManager.getHallApi().openNewNewsLetterCenterActivity(mContext);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private H5ForAppImpl H5Listenter; // h5交互事件
    public static final String TYPE_ISFROMNEWNEWSLETTER = "type_isfromnewnewsletter";
    /**
     * Set from the intent in initUrl and read by both the toolbar back button and the back key.
     */
    private boolean isFromNewnewsletterDialog = false;

    /**
     * Enables JavaScript and attaches both bridges: the script interface under interfaceName and
     * H5ForAppImpl through registerCtWebviewHandler; mUpdateWebViewUIListener is passed by value,
     * so setUpdateUIListener must be called before this runs for the bridges to receive it.
     */
    private void addWebImageShow(Activity mContext, CtWebview mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        customH5InterfaceListener = new CustomH5InterfaceListener(mContext, mWebView, mUpdateWebViewUIListener,
                mEmptyView, toolBarTV); // 游戏活动h5和妖游双向交互接口类

        mWebView.addJavascriptInterface(customH5InterfaceListener, interfaceName);

        H5Listenter = new H5ForAppImpl(WebBaseActivity.this, mWebView, mUpdateWebViewUIListener, mEmptyView, toolBarTV);
        // The handler index is 3 with game aggregation on, 2 when isTcyChannel is also true, and 1
        // with aggregation off.
        if (ApiManager.getGameAggregationApi().isOpenGameAggregation()) {
            int index = 3;
            if (ApiManager.getGameAggregationApi().isTcyChannel()) {
                index = 2;
            }
            mWebView.registerCtWebviewHandler(H5Listenter, index);
        } else {
            mWebView.registerCtWebviewHandler(H5Listenter, 1);
        }
    }

    // 内置浏览器下载监听
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {

        // 使用系统自带浏览器进行下载
        Uri uri = Uri.parse(url);
        // Any download link is handed to whichever app handles ACTION_VIEW for its URL; user
        // agent, disposition, MIME type and length are ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    private void setCornerStateByName(String name, boolean isNeedshow) {
        if ("Hmrqd".equals(name)) {
        }

    }



    /**
     * Runs the photo chain: a gallery pick or a camera shot both lead to a 500 by 500 crop, and an
     * OK crop result uploads finalImagePath; gallery results without data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_SELECT) { // 从图库选择
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    Uri mUri = data.getData();
                    // The crop receives the original Uri; pickPhotoPath only records its file
                    // path, which is null for schemes getRealFilePath does not map.
                    pickPhotoPath = getRealFilePath(this, mUri);
                    startPhotoZoom(mUri, 500);
                }
            }
        }
        if (requestCode == CAMERA_TAKE) { // 到相机拍照
            if (resultCode == RESULT_OK) {
                // imagePath must already name the camera's output file; from Android N the file is
                // wrapped through the FileProvider whose authority is the package name plus
                // ".fileprovider".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    startPhotoZoom(
                            FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", new File(imagePath)),
                            500);
                } else {
                    startPhotoZoom(Uri.fromFile(new File(imagePath)), 500);
                }
            }
        }
        if (requestCode == PHOTO_CROP) {
            // The upload runs only when a crop was started and returned RESULT_OK.
            if (!finalImagePath.equals("")) {
                if (resultCode == RESULT_OK) {
                    // 上传图片
                    upH5Image(finalImagePath);
                }
            }
        }
    }

    /** 调用系统相册 */
    public static final int CAMERA_SELECT = 1;
    /** 调用系统相机 */
    public static final int CAMERA_TAKE = 0;
    /** 裁剪图片 */
    public static final int PHOTO_CROP = 3;

    /**
     * 路径
     */
    public String pickPhotoPath, imagePath;

    // 进行相册得到的路径转变
    public static String getRealFilePath(Context context, Uri uri) {
        // Maps a Uri to a file path: no scheme or the file scheme gives its path, the content
        // scheme reads the media DATA column of the first row, and a null Uri or any other scheme
        // gives null.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA },
                    null, null, null);
            // A null cursor, an empty result or a missing column also yields null; a returned
            // cursor is closed in each case.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * H5 图片上传
     * 
     * @param imagePath
     *            上传文件
     */
    public void upH5Image(final String imagePath) {
        // Uploads the cropped file and reports the result to the page; the same appId is used as
        // the app id string and to pick the access token, and the debug flag follows the build
        // type.
        showProgressDialog();
        final CTCloudFds cloud = CTCloudFdsFactory.getCTCloudFdsInstance();
        int appId = 10000;
        cloud.setAppId(String.valueOf(appId));
        cloud.setUserId(ProfileManager.getInstance().getUserProfile().getUserId());
        cloud.setUserToken(ProfileManager.getInstance().getUserIdentity().getAccessTokenByGameID(appId));
        cloud.setIsDebug(!RequestUtils.IS_RELEASE); // 如果是测试版
        final String destPath = "Tcyapph5Image/";
        // The callbacks post view work to uiHandler and check webView again there, since the
        // activity may be destroyed by the time they run.
        cloud.asyncUpload(imagePath, destPath, new CTUploadProcess() {
            @Override
            public void onSuccessed(final String key) {
                Log.e("AvatarUploader", "onSuccess: arg0:" + key);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebBaseActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                        // Drops the last character of the remote URL: a URL of length n keeps its
                        // first n minus 1 characters.
                        String url = cloud.getRemoteFileUrl(key).substring(0,
                                cloud.getRemoteFileUrl(key).length() - 1);
                        if (webView == null) {
                            return;
                        }
                        webView.loadUrl(" javascript:isUpImage('true')");
                        // The page receives "local,remote", for example "/a/IMG_1.jpg,R" for local
                        // path /a/IMG_1.jpg and remote R, through both showImg and the
                        // tcy_setImagePath handler.
                        String imagepath = imagePath + "," + url;
                        String load = "javascript:showImg('" + imagepath + "')";
                        webView.loadUrl(load);
                        webView.callHandler("tcy_setImagePath", imagepath);
                    }
                });

                // The progress dialog is dismissed in the callback itself, not in the posted
                // runnable.
                dismissProgressDialog();
            }

            @Override
            public void onFailed(final String key, final String reason) {
                Log.e("AvatarUploader", "onFailure: arg0:" + key + " arg1:" + reason);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(WebBaseActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                        if (webView == null) {
                            return;
                        }
                        webView.loadUrl("javascript:isUpImage('false')");
                        // Failure sends an empty path to the same handler so the page can reset
                        // its image state.
                        webView.callHandler("tcy_setImagePath", ""); // js回调
                    }
                });

                dismissProgressDialog();
            }

            @Override
            public void onUploading(String key, int current, int total) {

            }
        });
    }

    /**
     * Registers a download receiver and an area subscriber that forward app events to the page;
     * each status callback sends tcy_setGameDownloadState a JSON object with status, progress,
     * gameCode and appType.
     */
    protected void registerBroadcastReceiver() {
        mDownloadReceiver = new GameBroadCastManager.GameDownloadBroadcastReceiver(new GameDownloadListener() {
            @Override
            public void onNewDownload(DownloadTask task) {
                // Only warms the cache for the task id; nothing is sent to the page for a new
                // task.
                GameCacheManager.getInstance().getAppCache(task.getId());
            }

            @Override
            public void onDownloadUpdated(DownloadTask task) {
                // If filling the object throws, for example when the cache has no entry for the
                // id, the fields already put are still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadSuccessed(DownloadTask task) {
                // Same payload and failure handling as onDownloadUpdated; only the triggering
                // event differs.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadStart(DownloadTask task) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadResumed(DownloadTask task) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadPaused(DownloadTask task) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadFailed(DownloadTask task) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadCanceled(DownloadTask task) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", task.getStatus());
                    AppBean appBean = GameCacheManager.getInstance().getAppCache(task.getId());
                    jsonObject.put("progress", CommonUtil.getProgress(appBean, task));
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView == null) {
                    return;
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onDownloadRetry(DownloadTask task) {

            }

            @Override
            public void onIngoreUpdate(AppBean appBean) {

            }

            // Optionally reloads the page, tells its script the abbreviations of all installed
            // games, then sends tcy_setGameDownloadState with the fixed status 64 for the
            // installed task.
            @Override
            public void onApkInstall(String taskId) {
                if (webView == null) {
                    return;
                }
                if (isRefresh) {
                    webView.loadUrl(webView.getUrl(), CommonUtil.setHeader(HallRequestManager.getInstance().getHeaderMap()));
                }
                List<AppBean> statusArr = GameCacheManager.getInstance().getInstallGames();
                StringBuilder returnStr = new StringBuilder();
                // Joins abbreviations with commas, so a, b and c give "a,b,c"; the comma is added
                // only when the builder already holds text, so an empty first abbreviation gets
                // none after it.
                for(AppBean appBean : statusArr){
                    if (!TextUtils.isEmpty(returnStr.toString())) {
                        returnStr.append(",");
                        returnStr.append(appBean.gameAbbreviation);
                    }else {
                        returnStr.append(appBean.gameAbbreviation);
                    }
                }
                webView.loadUrl("javascript:gameInstalledSuccess('"+returnStr.toString()+"')");

                AppBean appBean = GameCacheManager.getInstance().getAppCache(taskId);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", 64);
                    jsonObject.put("gameCode", appBean.gameAbbreviation);
                    jsonObject.put("appType", appBean.appType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.callHandler("tcy_setGameDownloadState", jsonObject);
            }

            @Override
            public void onApkUnInstall(String taskId) {

            }
        });
        GameBroadCastManager.getInstance().registerDownloadBroadcastReceiver(this, mDownloadReceiver);
        // Passes the area JSON to script as setArea('...') and as a parsed object to tcy_setArea;
        // if parsing fails only the bridge call is skipped.
        h5setCitySubscriber = new Subscriber<String>(){
            @Subscribe
            @Override
            public void onChange(String areaJson) {
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:setArea('" + areaJson + "')");
                try {
                    webView.callHandler("tcy_setArea",new JSONObject(areaJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The key "SETCITY_TOH5" must match the one unregistered in onDestroy.
        EventBusManager.register("SETCITY_TOH5",h5setCitySubscriber);
    }

    private Subscriber<String> h5setCitySubscriber;

    /**
     * Builds a fresh output path in an avatar folder on external storage when mounted, otherwise
     * under the data directory, creating the folder; the name is IMG_ plus the current time in
     * milliseconds plus ".jpg".
     */
    private String initFile(Context con) {
        String filePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + con.getPackageName() + File.separator + "avatar";
        } else {
            filePath = Environment.getDataDirectory().getAbsolutePath() + File.separator + "data" + File.separator
                    + con.getPackageName() + File.separator + "avatar";
        }
        new File(filePath).mkdirs();
        return filePath + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Starts a square crop with aspect 1:1 and output of size by size pixels, written as JPEG to a
     * new file from initFile instead of returned in the intent; finalImagePath is set here and
     * read when PHOTO_CROP returns.
     */
    protected void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        finalImagePath = initFile(WebBaseActivity.this);
        intent.putExtra("output", Uri.fromFile(new File(finalImagePath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 输出图片格式
        intent.putExtra("noFaceDetection", true); // 头像识别
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any earlier flags with read and write grants so the crop app can
            // open a FileProvider Uri.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, PHOTO_CROP);
    }

    /**
     * A null game returns at once; an installed game that needs no update opens, otherwise the
     * operate state picks download, update, the download screen while downloading, or resume, and
     * any other state does nothing.
     */
    private void onSocialGameClick(AppBean gameBanner) {

        if (gameBanner == null) {
            return;
        }
        boolean isInstall = GameUtils.isGameInstalled(gameBanner);
        boolean needUpdate = GameUtils.isGameNeedUpdate(gameBanner);
        DownloadTask downloadTask = GameDownloadManager.getInstance().getDownloadTask(gameBanner.gamePackageName);
        int status = GameUtils.getOperateState(downloadTask, gameBanner);
        if (isInstall && !needUpdate) {
            GameUtils.openGame(mContext, gameBanner);
        } else {
            if (status == GameUtils.OPERATE_DOWNLOAD) {
                GameUtils.downloadGame(mContext, gameBanner, new MyDownloadBtnListener(gameBanner));
            } else if (status == GameUtils.OPERATE_UPDATE) {
                GameUtils.updateGame(mContext, gameBanner, new MyDownloadBtnListener(gameBanner));
            } else if (status == GameUtils.OPERATE_DOWNLOADING) {
                UIHelper.showSocialGameDownloadActivity(mContext, gameBanner, null, null, null);
            } else if (status == GameUtils.OPERATE_RESUME) {
                GameUtils.resumeGame(mContext, gameBanner, new MyDownloadBtnListener(gameBanner));
            }
        }
    }

    /**
     * Button callback bound to one game: a click opens the download screen for that game, and
     * cancel does nothing.
     */
    class MyDownloadBtnListener implements GameUtils.DownloadBtnListenr {
        private AppBean appBean;

        public MyDownloadBtnListener(AppBean appBean) {
            this.appBean = appBean;
        }

        @Override
        public void onDownloadCancel() {

        }

        @Override
        public void onDownloadClick() {
            UIHelper.showSocialGameDownloadActivity(mContext, appBean, null, null, null);
        }
    };

    // 更新H5界面的listener
    private UpdateWebViewUI mUpdateWebViewUIListener;

    /**
     * Only bridges built after this call get the listener; see addWebImageShow.
     */
    public void setUpdateUIListener(UpdateWebViewUI listener) {
        mUpdateWebViewUIListener = listener;
    }

    /**
     * 点击安全保护按钮的事件处理
     */
    private void onAccountSafeClick() {
        EventUtil.onEvent("account_safe_onclick");
    }

    /**
     * 点击我要升级帐号的事件处理
     */
    private void onUpgradeAccountClick() {
        // A second click in quick succession is ignored before the event is logged and the upgrade
        // flow opens.
        if (CommonUtils.isFastDouleClick()) {
            return;
        }
        EventUtil.onEvent("account_upgrade_account_onclick");
        ApiManager.getAccountApi().openUpgradeAccountStep1(mContext);
    }

    /**
     * Written by setHeaderCity.
     */
    String city, province, district;

    /**
     * Fills province, city and district from the first source with a city: the last chosen city,
     * then the last located city, then the default city; outside the chosen-city case, a default
     * city that is missing or has no province is overridden by dituCity when that one has a
     * province.
     */
    private void setHeaderCity() {
        City locatedCity = ApiManager.getProfileApi().getDefaultCity();
        City dituCity = ApiManager.getProfileApi().getDituiCity();
        if (!TextUtils.isEmpty(ApiManager.getProfileApi().getLastChoiceCity())) {
            province = ApiManager.getProfileApi().getLastChoiceProvince();
            city = ApiManager.getProfileApi().getLastChoiceCity();
            district = ApiManager.getProfileApi().getLastChoiceDistrict();
        } else {
            if (!TextUtils.isEmpty(ApiManager.getProfileApi().getLastLocateCity())) {
                province = ApiManager.getProfileApi().getLastLocateProvince();
                city = ApiManager.getProfileApi().getLastLocateCity();
                district = ApiManager.getProfileApi().getLastLocateDistrict();
            } else {
                if (locatedCity == null) {
                    // A missing default city becomes a new City so its getters can be called
                    // below.
                    locatedCity = new City();
                }
                province = locatedCity.getProvinceName();
                city = locatedCity.getCityName();
                district = locatedCity.getDistrictName();
            }

            if (locatedCity == null || TextUtils.isEmpty(locatedCity.getProvinceName())) {
                if (dituCity != null && !TextUtils.isEmpty(dituCity.getProvinceName())) {
                    province = dituCity.getProvinceName();
                    city = dituCity.getCityName();
                    district = dituCity.getDistrictName();
                }
            }
        }


    }


    /**
     * Forwards a share result from the COM_SHARETO_WX local broadcast: script isShareToWx runs
     * only for results 1, 2 or 3, while tcy_setShareState always gets the result, including -1
     * when the extra is missing.
     */
    public class IsShareToWxBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int result = intent.getIntExtra("result", -1);
            if (result == -1) {
                LogUtil.e("sharetowx is null");
            }
            if (webView == null) {
                return;
            }
            if (result == 1) {
                webView.loadUrl("javascript:isShareToWx('" + result + "')");
            }
            if (result == 2) {
                webView.loadUrl("javascript:isShareToWx('" + result + "')");
            }
            if (result == 3) {
                webView.loadUrl("javascript:isShareToWx('" + result + "')");
            }
            try {
                webView.callHandler("tcy_setShareState",new JSONObject().put("result", result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private IsShareToWxBroadcastReceiver isShareToWxBroadcastReceiver;
    private static final int QQ_CODE = 1;
    private static final int WEIXIN_CODE = 11;
    /**
     * Session request headers, replaced in initData and shared by own-host loads, the interception
     * wrapper and setCookie.
     */
    Map<String, String> headerMap;
    private static final String RES_CODE = "success";
    private static final String MSG_CODE = "msg";
    private static final String API_CODE = "api_code";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    private String code;
    private boolean isFirstResume = true; // 标记是否是第一次执行onResume

    /**
     * 截取WebView内容为Bitmap
     */
    private Bitmap captureWebView(WebView webView) {
        // Draws the full captured content into an ARGB_8888 bitmap at 4 bytes per pixel, so a 1080
        // by 5000 capture takes 21,600,000 bytes.
        Picture snapShot = webView.capturePicture();
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * A flagged launch loads ShareJumpActivity.url in this view with headers; other launches open
     * EventWebActivityActivity with that URL and title plus the same is_from_xiaoyaoyou extra that
     * checkFrom reads.
     */
    public void checkNeedOpenNewH5(){
        LogUtil.d("thmUrlTestcheckNeedOpenNewH5 isFromXiaoyaoyou = "+isFromXiaoyaoyou);
        if (isFromXiaoyaoyou) {
            if(webView!=null){
                webView.loadUrl(ShareJumpActivity.url,headerMap);
            }
        }else{
            Intent intent = new Intent(mContext, EventWebActivityActivity.class);
            intent.putExtra(WebBaseActivity.TYPE_URL, ShareJumpActivity.url);
            intent.putExtra(WebBaseActivity.TYPE_TOOLBARNAME, ShareJumpActivity.title);
            intent.putExtra("is_from_xiaoyaoyou", true);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
        }
    }

    /**
     * 设置H5页面Cookie
     */
    private void setCookie(Map<String, String> headerMap, String url) {
        // Without a Cookie header nothing is stored; otherwise each name and value part is stored
        // for the URL's host with that host as Domain, and a URL without a host stores nothing.
        if (!headerMap.containsKey("Cookie")) {
            return;
        }
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = headerMap.get("Cookie");
        cookieManager.setAcceptCookie(true);
        String[] single = cookie.split(";");
        String domain = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        for (String s: single) {
            // Splitting on every "=" keeps only the text before the first "=" and between the
            // first and second, so "t=ab=c" stores "t=ab".
            String[] kv = s.split("=");
            if ("Domain".equals(kv[0].trim())) {
                // The trimmed name is used only for this comparison; the stored cookie keeps the
                // part as split.
                continue; // setHeader 追加的属性，不是Cookie
            }
            cookieManager.setCookie(domain, kv[0] + "=" + kv[1]+";Domain=" + domain);
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 只有本页所在主机和大厅服务器的主机才带上会话请求头和Cookie
     */
    private boolean isOwnHost(String link) {
        // Compares against the host of the initial url field, not the page currently shown, plus
        // the PREHOSTS list; a link without a host is never own.
        String host = Uri.parse(link).getHost();
        return host != null && (host.equals(Uri.parse(url).getHost()) || PreResolveHosts.PREHOSTS.contains(host));
    }

    public Map<String, String> setHeader(Map<String, String> map) {

        // Changes the given map in place and returns that same map; without a Cookie entry or a
        // host in url it is returned unchanged.
        if (map.containsKey("Cookie")) {
            String domain = Uri.parse(url).getHost();
            if(!TextUtils.isEmpty(domain)){
                String cookie = map.get("Cookie");
                cookie += ";Domain=" + domain;
                map.put("Cookie", cookie);
            }
        }
        return map;
    }

    /**
     * Hides the toolbar; if the layout has no such view, the lookup yields null and the exception
     * is only printed.
     */
    public void hideTitileBar(){
        try {
            findViewById(R.id.toolbar_rl).setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
