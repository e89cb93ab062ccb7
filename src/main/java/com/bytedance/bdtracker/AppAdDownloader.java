/*
 * Runs app-install ads: it downloads an ad's APK through the system DownloadManager, tracks each
 * download by its id and by the ad's key, and reports start and open events to the ad manager and
 * StatReporter. The constructor starts a background fetch of coin tasks and registers a listener
 * plus receivers for download completion and package install or replace, each holding this
 * instance. submitTasks picks, on its own thread, at most one eligible task per task type that
 * matches the ad's business, submits them in a batch, and then refetches. Subclasses supply the
 * report position and the start, open, event and status callbacks.
 */
package com.bytedance.bdtracker;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tmsdk.ManagerCreator;
import com.tmsdk.TMSDKContext;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.SubmitResultItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AppAdDownloader<AD extends AdEntity> {

  /**
   * This is assigned before fetchTasks, whose worker thread calls GetTasks on it.
   */
  public CoinManager coinManager;
  // 是否在下载队列中
  public List<String> downloadQueue = new ArrayList();

  /**
   * Maps a DownloadManager id, as filled by startDownload, to its ad.
   */
  public Map<Long, AD> adsByDownloadId = new HashMap();
  /**
   * Keys are ad.getKey(). startDownload only reads this map: a present key plus an existing APK
   * file counts as already downloaded.
   */
  public Map<String, AD> adsByKey = new HashMap();
  /**
   * This is null until the first successful fetch, and fetchTasks replaces it only when the result
   * code is 0 and the list is non-empty.
   */
  public ArrayList<CoinTaskType> taskTypes;

  public AppAdDownloader() {
    coinManager = ManagerCreator.getManager(CoinManager.class);
    this.fetchTasks();
    ListenerRegistry.register(new DownloaderListener(this));

    IntentFilter intentFilter =
        new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
    DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver(this);
    // Both receivers are registered on the application context, so they are not tied to any
    // activity.
    TMSDKContext.getApplicationContext().registerReceiver(downloadReceiver, intentFilter);

    IntentFilter packageIntentFilter = new IntentFilter();
    packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
    packageIntentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
    // Package broadcasts carry a package: data Uri, so a filter without this scheme would not
    // match them.
    packageIntentFilter.addDataScheme("package");
    PackageAddedReceiver packageReceiver = new PackageAddedReceiver(this);
    TMSDKContext.getApplicationContext().registerReceiver(packageReceiver, packageIntentFilter);
  }

  /**
   * The checks run in order: storage permission, then whether the unique key is already queued,
   * then whether the APK already exists. Only after all three does it queue the key, report the
   * start and enqueue the system download. The method is synchronized, so two calls for the same
   * ad cannot both pass the queue check.
   */
  public synchronized void startDownload(Activity activity, AD ad) {
    StyleAdEntity entity = ad.getStyleAdEntity();
    AdManager adManager = ad.getAdManager();

    List<String> missingPermissions = new ArrayList<>();
    boolean granted;
    // 检查下载权限
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int state =
          ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
      if (state != PackageManager.PERMISSION_GRANTED) {
        missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
      }
      if (missingPermissions.size() != 0) {
        String[] permissions = new String[missingPermissions.size()];
        missingPermissions.toArray(permissions);
        // 申请权限
        activity.requestPermissions(permissions, 7527);
        granted = false;
      } else {
        granted = true;
      }
    } else {
      granted = true;
    }

    if (!granted) {
      ToastUtil.show("缺少权限");
      return;
    }

    // The duplicate guard uses entity.mUniqueKey, while the already-downloaded check below uses
    // ad.getKey().
    if (this.downloadQueue.contains(entity.mUniqueKey)) {
      ToastUtil.show("已在下载队列中");
      return;
    }

    // 判断 是否已经下载了
    String apkPath = this.getApkPath(ad);
    // Both conditions are required: if the file was deleted, the ad is downloaded again.
    if (this.adsByKey.keySet().contains(ad.getKey()) && new File(apkPath).exists()) {
      ToastUtil.show("应用已经下载过了，跳转安装...");
      AppUtils.installApk(TMSDKContext.getApplicationContext(), apkPath);
      return;
    }

    // The key is queued before the request is built, and it is removed in the catch below so a bad
    // URL does not block later attempts.
    this.downloadQueue.add(entity.mUniqueKey);

    AdLogger.debug("ToSdk", "应用广告开始下载上报");
    adManager.onAdAppDownloadStart(entity);
    // 统计下载开始
    reportEvent(entity, "AD_APP_DOWNLOAD_START", this.getReportPosition());

    DownloadManager.Request request;
    try {
      // The Request constructor rejects URLs that are not HTTP or HTTPS, and Uri.parse fails on a
      // null URL; both are caught here.
      request = new DownloadManager.Request(Uri.parse(entity.mDownloadUrl));
    } catch (Throwable e) {
      Log.e("ToSdk", "DownloadManager.Request (Throwable)", e);
      this.downloadQueue.remove(entity.mUniqueKey);
      return;
    }
    request.setTitle(ad.getTitle());
    request.setDescription("应用下载");
    request.allowScanningByMediaScanner();
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    // The file is saved under the same name that getApkPath builds, in the public Downloads
    // directory, so the existence check above finds it on later calls.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
        this.getApkFileName(ad));

    DownloadManager downloadManager =
        (DownloadManager) TMSDKContext.getApplicationContext().getSystemService("download");
    long downloadId = downloadManager.enqueue(request);
    new DownloadRecord(downloadId, ad, this.getApkPath(ad));
    // 记录 id -> 广告
    this.adsByDownloadId.put(downloadId, ad);
    this.onDownloadStarted(ad);
    ToastUtil.show("正在下载中...");
  }

  /**
   * If the package has no launch intent, the null intent throws; that is caught and logged, and
   * then neither onAdAppActive nor the AD_APP_ACTIVE report happens.
   */
  public static void openApp(
      Context context, AdManager adManager, StyleAdEntity entity, int position) {
    try {
      Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(entity.mPkgName);
      // The flag is needed because openInstalledApp passes the application context, and starting
      // an activity from a context that is not an Activity requires a new task.
      launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(launchIntentForPackage);
      adManager.onAdAppActive(entity);
      reportEvent(entity, "AD_APP_ACTIVE", position);
      AdLogger.debug("ToSdk", "应用广告打开成功上报");
    } catch (Throwable e) {
      AdLogger.error("ToSdk", "应用广告打开失败", e);
    }

  }

  abstract public void onDownloadStarted(AD ad);

  /**
   * A null entity is reported with an empty package name and subtitle, and the position is sent as
   * a string.
   */
  public static void reportEvent(StyleAdEntity entity, String event, int position) {
    String pkgName = entity == null ? "" : entity.mPkgName;
    String subTitle = entity == null ? "" : entity.mSubTitle;
    StatReporter.report(pkgName, String.valueOf(position), event, subTitle, null);
  }

  abstract public void onAdEvent(AD ad);

  abstract public void notifyStatus(AD ad, String status);

  /**
   * 广告被打开了
   */
  abstract public void onAdOpened(AD ad);

  /**
   * 获取广告的 位置
   */
  abstract public int getReportPosition();

  /**
   * A new object is built on each call, so the current account id and the static loginKey are read
   * at request time.
   */
  public final CoinRequestInfo buildRequestInfo() {
    CoinRequestInfo info = new CoinRequestInfo();
    info.accountId = AppUtils.getAccountId(TMSDKContext.getApplicationContext());
    info.loginKey = CoinTaskConfig.loginKey;
    return info;
  }

  public void openInstalledApp(AD ad) {
    openApp(TMSDKContext.getApplicationContext(), ad.getAdManager(), ad.getStyleAdEntity(),
        this.getReportPosition());
    this.onAdOpened(ad);
  }

  /**
   * Each call starts a new thread that reads whatever taskTypes holds at that moment; if nothing
   * has been fetched, it only logs.
   */
  public void submitTasks(StyleAdEntity item) {
    (new Thread(new Runnable() {
      public void run() {
        ArrayList submitList = new ArrayList();
        if (taskTypes != null && taskTypes.size() > 0) {
          Iterator typeIterator = taskTypes.iterator();

          CoinTaskType taskType;
          CoinTask task;
          // For each type, the tasks are scanned until one has status 1 and a task_type that maps
          // to the same business name as item.mBusiness; that one task is added and the loop moves
          // to the next type. When a type runs out of tasks, continue nextType skips it. Example:
          // tasks [video-exit status 1, download-app status 0, download-app status 1] with item
          // business COIN_DOWNLOAD_APP_AD add only the third task.
          nextType:
          while (typeIterator.hasNext()) {
            taskType = (CoinTaskType) typeIterator.next();
            Iterator taskIterator = taskType.coinTasks.iterator();

            while (true) {
              AdConfig.BUSINESS business;
              String rightTaskTypeBusiness;
              do {
                if (!taskIterator.hasNext()) {
                  continue nextType;

                }

                task = (CoinTask) taskIterator.next();
                int type = task.task_type;

                if (type == CoinTaskConfig.videoExitTaskType) {
                  business = AdConfig.BUSINESS.COIN_VIDEO_EXIT;
                  rightTaskTypeBusiness = business.name();
                } else if (type == CoinTaskConfig.downloadAppTaskType) {
                  business = AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD;
                  rightTaskTypeBusiness = business.name();
                } else {
                  // An unmapped task type gets an empty string, which never equals an enum name,
                  // so such tasks are always skipped.
                  rightTaskTypeBusiness = "";
                }
              } while (task.task_status != 1 || !rightTaskTypeBusiness.equals(
                  item.mBusiness.name()));

              AdLogger.debug("ToSdk", "添加 1条");
              submitList.add(task);
              break;
            }
          }

          ArrayList resultItems = new ArrayList();
          Coin coin = new Coin();
          // The batch is submitted even when no task matched, in which case submitList is empty.
          int resultCode = coinManager.SubmitBatchTask(buildRequestInfo(), submitList, coin, resultItems);
          AdLogger.debug("ToSdk", "上报任务 结果码:", resultCode, "总分:", coin.totalCoin);
          StatReporter.report(String.valueOf(2), "SUBMIT_TASKS", resultCode, "", null);
          // The refetch lets taskTypes reflect task statuses after this submission.
          fetchTasks();
        } else {
          AdLogger.debug("ToSdk", "没有拉到积分任务:");
        }
      }
    })).start();
  }

  /**
   * The name has the form key_hash.apk, where the hash comes from the download URL. Example: key
   * "abc" with URL hash h gives "abc_h.apk".
   */
  public final String getApkFileName(AD ad) {
    return ad.getKey() + "_" + AppUtils.hash(ad.getStyleAdEntity().mDownloadUrl) + ".apk";
  }

  /**
   * The path joins the external storage root, DIRECTORY_DOWNLOADS ("Download") and the file name.
   * Example: root /storage/emulated/0 gives /storage/emulated/0/Download/abc_h.apk.
   */
  public final String getApkPath(AD ad) {
    return (new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())).
        append(File.separator).append(Environment.DIRECTORY_DOWNLOADS).append(File.separator).
        append(this.getApkFileName(ad)).toString();
  }

  /**
   * On a nonzero result code or an empty list, taskTypes keeps its previous value, and GET_TASKS
   * is reported with the result code either way. The nested loops only log.
   */
  public final void fetchTasks() {
    (new Thread(new Runnable() {
      public void run() {
        ArrayList taskTypeList = new ArrayList();
        Coin coin = new Coin();
        int resultCode = coinManager.GetTasks(buildRequestInfo(), null, coin, taskTypeList);
        if (resultCode == 0 && taskTypeList.size() > 0) {
         // The whole list reference is replaced; the old list is not modified.
         taskTypes = taskTypeList;
          AdLogger.debug("ToSdk",
              StringUtil.builder("积分任务 mRetTasks.size()").append(
                  taskTypes.size()).toString());
          Iterator typeIterator =taskTypes.iterator();


          while (typeIterator.hasNext()) {
            CoinTaskType taskType = (CoinTaskType) typeIterator.next();
            AdLogger.debug("ToSdk",
                StringUtil.builder("coinTaskType.coinTasks.size()").append(
                    taskType.coinTasks.size()).toString());
            Iterator taskIterator = taskType.coinTasks.iterator();

            while (taskIterator.hasNext()) {
              CoinTask task = (CoinTask) taskIterator.next();
              AdLogger.debug("ToSdk",
                  StringUtil.builder("xxTask.toString()=").append(
                      task.toString()).toString());
            }
          }
        }

        StatReporter.report(String.valueOf(2), "GET_TASKS", resultCode, "", null);
      }
    })).start();
  }
}
