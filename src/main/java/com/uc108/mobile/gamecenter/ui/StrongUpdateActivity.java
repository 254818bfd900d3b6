/*
 * Runs a blocking self-update screen for the app's own package: it shows an animated GIF and the
 * progress of the download task whose id is the app's package name. onCreate registers a download
 * receiver and a cancel receiver, then starts or resumes that download through GameDownloadManager
 * and, if it already finished, hands the saved APK to the installer. Progress callbacks filtered
 * by isTcyappTask refresh the bar and text. A back press, a cancel broadcast or a successful
 * download each pause every download, close all activities and exit the application. onDestroy
 * unregisters both receivers.
 */
package com.uc108.mobile.gamecenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ct108.download.DownloadTask;
import com.uc108.ctimageloader.HallFrescoImageLoader;
import com.uc108.ctimageloader.view.CtSimpleDraweView;
import com.uc108.mobile.api.apimanager.ApiManager;
import com.uc108.mobile.api.gamelibrary.bean.AppBean;
import com.uc108.mobile.basecontent.BaseActivity;
import com.uc108.mobile.basecontent.GlobalApplication;
import com.uc108.mobile.broadcast.BroadcastManager;
import com.uc108.mobile.gamecenter.R;
import com.uc108.mobile.gamecenter.application.HallApplication;
import com.uc108.mobile.gamecenter.download.HallBroadcastManager;
import com.uc108.mobile.gamecenter.util.CommonUtil;
import com.uc108.mobile.gamelibrary.broadcast.GameBroadCastManager;
import com.uc108.mobile.gamelibrary.cache.GameCacheManager;
import com.uc108.mobile.gamelibrary.download.GameDownloadManager;
import com.uc108.mobile.gamelibrary.download.listener.GameDownloadListener;
import com.uc108.mobile.gamelibrary.sp.GameLibraryConfigManager;
import com.uc108.mobile.gamelibrary.util.GameUtils;

import java.io.File;

public class StrongUpdateActivity extends BaseActivity implements GameDownloadListener , HallBroadcastManager.UpdateTcyAppCancleListener {
    private CtSimpleDraweView gifSimpleDraweeView;
    private ProgressBar progressBar;
    private TextView tvPercent;

    /**
     * Both receivers are kept as fields so onDestroy can unregister the same instances that
     * onCreate registered.
     */
    GameBroadCastManager.GameDownloadBroadcastReceiver mDownloadReceiver;
    HallBroadcastManager.UpdateTcyAppCancleBroadCastReceiver mUpdateTcyAppCancleReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strong_update);
        // The receiver is built with this activity, which implements GameDownloadListener, so
        // download events reach the callbacks below.
        mDownloadReceiver = new GameBroadCastManager.GameDownloadBroadcastReceiver(this);
        GameBroadCastManager.getInstance().registerDownloadBroadcastReceiver(this , mDownloadReceiver);

        mUpdateTcyAppCancleReceiver = new HallBroadcastManager.UpdateTcyAppCancleBroadCastReceiver(this);
        HallBroadcastManager.getInstance().registerUpdateTcyAppCancleBroadCastReceiver(mUpdateTcyAppCancleReceiver);
        gifSimpleDraweeView = (CtSimpleDraweView) findViewById(R.id.gifImageView);
        HallFrescoImageLoader.setGifRes(gifSimpleDraweeView, R.drawable.tcyapp_update);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        // Runs before the task lookup below, so the lookup happens after any start or resume
        // request has been made.
        checkDownloadTcyapp();
        //下载的进度条用百分比表示
        DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(GameUtils.getPackageName());
        // No task exists when checkDownloadTcyapp returned early, for example with no cached
        // AppBean or during a restart, so the screen shows 0%.
        if (task==null){
            progressBar.setProgress(0);
            tvPercent.setText("0%");
        }
        else {
            // 100L makes the product a long before dividing. Example: 3,500,000 of 7,000,000 bytes
            // gives 50. Integer division truncates, so 999 of 1000 shows 99. A size not yet known
            // (0) shows 0.
            int progress = task.getDownloadTotalSize() == 0 ? 0
                    : (int) ((task.getDownloadFinishedSize() * 100L) / task.getDownloadTotalSize());
            progressBar.setProgress(progress);
            // The label comes from CommonUtil.generateSpeed(task), not from the progress value
            // computed above.
            tvPercent.setText(CommonUtil.generateSpeed(task));
            //如果下载成功，则安装
            if (task.getStatus() == DownloadTask.STATUS_SUCCESSFUL){
                String path = task.getDownloadSavePath();
                // The null check comes first because new File(null) throws NullPointerException;
                // an APK path whose file has been deleted is not installed.
                if(task.getDownloadSavePath() != null && new File(path).exists()){
                    ApiManager.getHallApi().installApk(task.getDownloadSavePath(), task.getId());
                    GameDownloadManager.getInstance().pauseAll();
                }
            }
        }
    }

    private void checkDownloadTcyapp() {
        // While the application is restarting, no download is started or resumed.
        if (GlobalApplication.isDoRestart) {
           return;
        }
        // Without a cached AppBean for the own package there is nothing to download, so the method
        // stops.
        AppBean appBean = GameCacheManager.getInstance().getAppCache(GameUtils.getPackageName());
        if (appBean == null) {
            return;
        }
        // The update mode is read from config and only passed through to startTcyAppDownload.
        int updateWay = GameLibraryConfigManager.getInstance().getIntValue("TCYAPP_UPDATE_WAY");
        DownloadTask task = GameDownloadManager.getInstance().getDownloadTask(GameUtils.getPackageName());
        if (task == null) {
            GameDownloadManager.getInstance().startTcyAppDownload(appBean, updateWay);
        }
        else {
            // A successful task is left alone because onCreate installs it, a paused one is
            // resumed, and a failed one is started again; any other status matches no case and is
            // left as is.
            switch (task.getStatus()) {
                case DownloadTask.STATUS_SUCCESSFUL:
                    break;
                case DownloadTask.STATUS_PAUSED:
                    GameDownloadManager.getInstance().resumeDownload(GameUtils.getPackageName() , appBean);
                    break;
                case DownloadTask.STATUS_FAILED:
                    GameDownloadManager.getInstance().startTcyAppDownload(appBean, updateWay);
                    break;

            }
        }
    }

    /**
     * Reuses a finished download only when its version name equals bean.gameVersion and the file
     * exists; it installs it and exits the app. Example: task "2.1" and bean "2.1" with the file
     * present installs it; task "2.0" against bean "2.1", or an empty version name, starts a new
     * download.
     */
    private void installOrDownloadTcyapp(DownloadTask task, final AppBean bean, int updateWay) {

        if (!TextUtils.isEmpty(task.getVersionName())
                && task.getVersionName().equals(bean.gameVersion)) {
            String path = task.getDownloadSavePath();
            if(new File(path).exists()){
                ApiManager.getHallApi().installApk(task.getDownloadSavePath(), task.getId());
                HallApplication.exit();
            } else {
                GameDownloadManager.getInstance().startTcyAppDownload(bean, updateWay);
            }
        } else {
            GameDownloadManager.getInstance().startTcyAppDownload(bean, updateWay);
        }
    }

    @Override
    protected void onDestroy() {
        BroadcastManager.getInstance().unRegisterReceiver(mDownloadReceiver);
        BroadcastManager.getInstance().unRegisterReceiver(mUpdateTcyAppCancleReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Backing out does not dismiss the update: it pauses downloads and exits the whole
        // application, the same path as onCancle.
        GameDownloadManager.getInstance().pauseAll();
        exitAllActivity();
        HallApplication.exit();
    }

    @Override
    public void onNewDownload(DownloadTask task) {

    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadUpdated(DownloadTask task) {
        // The receiver passes on events for every download, so only the own-package task may move
        // this screen's progress bar.
        if (isTcyappTask(task)){
            int progress = task.getDownloadTotalSize() == 0 ? 0
                    : (int) ((task.getDownloadFinishedSize() * 100L) / task.getDownloadTotalSize());
            progressBar.setProgress(progress);
            tvPercent.setText(CommonUtil.generateSpeed(task));
        }
    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        // On success the app exits instead of installing here; a later onCreate finds the
        // STATUS_SUCCESSFUL task and installs it.
        if (isTcyappTask(task)) {
            GameDownloadManager.getInstance().pauseAll();
            exitAllActivity();
            HallApplication.exit();
        }

    }

    @Override
    public void onDownloadPaused(DownloadTask task) {

    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {

    }

    /**
     * A failure leaves the last progress on screen; the restart happens only in
     * checkDownloadTcyapp on the next onCreate.
     */
    @Override
    public void onDownloadFailed(DownloadTask task) {

    }

    @Override
    public void onDownloadRetry(DownloadTask task) {

    }

    @Override
    public void onDownloadResumed(DownloadTask task) {

    }

    @Override
    public void onApkInstall(String packageName) {

    }

    @Override
    public void onApkUnInstall(String packageName) {

    }

    /**
     * Returns false for a null task. equals is called on the package name, so a task with a null
     * id also gives false.
     */
    private boolean isTcyappTask(DownloadTask task){
        if (task == null){
            return false;
        }
        return GameUtils.getPackageName().equals(task.getId());
    }


    @Override
    public void onCancle() {
        // The cancel broadcast takes the same exit path as a back press.
        GameDownloadManager.getInstance().pauseAll();
        exitAllActivity();
        HallApplication.exit();
    }

    @Override
    public void onIngoreUpdate(AppBean appBean) {

    }

}
