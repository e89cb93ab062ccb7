/*
 * Robolectric tests that drive the shared AdDownloader end to end. The first follows a tap through
 * ListenerRegistry, a finished download, an install and the app opening. The second checks
 * startDownload's permission, queue and already-downloaded branches, told apart by their toasts.
 * The third checks that submitTasks pays coin tasks by the ad's business. Each test builds a
 * ReactHost and two download-app ads, game (k1, com.example.game) and shop (k2, com.example.shop),
 * whose heard lists are compared as strings.
 */
package com.bytedance.bdtracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.tmsdk.ManagerCreator;
import com.tmsdk.module.ad.AdConfig;
import com.tmsdk.module.ad.AdManager;
import com.tmsdk.module.ad.StyleAdEntity;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.velnotix.bubu.components.ReactHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AdDownloaderTest {
    private ReactHost host;
    private RecordingAd game;
    private RecordingAd shop;

    @Before
    public void setUp() {
        host = new ReactHost();
        game = new RecordingAd(host.addAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, "k1", "com.example.game"));
        shop = new RecordingAd(host.addAd(AdConfig.BUSINESS.COIN_DOWNLOAD_APP_AD, "k2", "com.example.shop"));
    }

    /**
     * Polls every 10 ms for up to 500 rounds, about 5 seconds, then asserts, so a condition that
     * stays false fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Builds a coin task with the given type, status and coin count.
     */
    private static CoinTask task(int type, int status, int coins) {
        CoinTask task = new CoinTask();
        task.task_type = type;
        task.task_status = status;
        task.coin_num = coins;
        return task;
    }

    @Test
    public void aTapDownloadsInstallsAndOpensTheApp() {
        // Storage is granted first so both taps start downloads; the AdManager then records game's
        // and shop's download starts in tap order.
        host.grantStorage();
        AdDownloader downloader = AdDownloader.get();
        ListenerRegistry.onAdClick(host.activity, game);
        // Read right after the first tap, so it is game's download id.
        long gameDownload = host.lastDownloadId();
        ListenerRegistry.onAdClick(host.activity, shop);
        assertEquals(Arrays.asList(game.getStyleAdEntity(), shop.getStyleAdEntity()),
                ManagerCreator.getManager(AdManager.class).downloadStarts);

        // Finishing game's download should open the installer on the APK path the downloader
        // chose. game should then have heard the click, the download start and "downloaded" with
        // that path.
        host.finishDownload(gameDownload);
        String apkPath = downloader.getApkPath(game);
        Intent installer = shadowOf(host.application).getNextStartedActivity();
        assertEquals(Uri.fromFile(new File(apkPath)), installer.getData());
        assertEquals(Arrays.asList("click", "download started", "downloaded " + apkPath), game.heard);

        // Installing com.example.game should launch that package and record one activation for
        // game. It should also add "installed" and "opened" to what game heard.
        host.installApp("com.example.game");
        assertEquals("com.example.game", shadowOf(host.application).getNextStartedActivity().getPackage());
        assertEquals(Arrays.asList(game.getStyleAdEntity()), ManagerCreator.getManager(AdManager.class).appActivations);
        assertEquals(Arrays.asList("click", "download started", "downloaded " + apkPath, "installed", "opened"),
                game.heard);
        // shop's download never finishes, so it stays at the click and the download start.
        assertEquals(Arrays.asList("click", "download started"), shop.heard);
    }

    @Test
    public void startDownloadAsksForThePermissionQueuesOnceAndInstallsAnApkThatIsThere() throws Exception {
        AdDownloader downloader = AdDownloader.get();
        // Without storage permission, startDownload shows the missing-permission toast and
        // requests WRITE_EXTERNAL_STORAGE. It starts no download, so the last id stays -1.
        downloader.startDownload(host.activity, game);
        assertEquals("缺少权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(-1, host.lastDownloadId());

        host.grantStorage();
        // With permission it starts a download. A second call for the same ad only toasts that it
        // is already queued, and the id stays the same.
        downloader.startDownload(host.activity, game);
        assertEquals("正在下载中...", ShadowToast.getTextOfLatestToast());
        long download = host.lastDownloadId();
        downloader.startDownload(host.activity, game);
        assertEquals("已在下载队列中", ShadowToast.getTextOfLatestToast());
        assertEquals(download, host.lastDownloadId());

        // Finishing takes game off the queue; clearing the started activities discards the
        // installer intent from that finish.
        host.finishDownload(download);
        shadowOf(host.application).clearNextStartedActivities();
        // With a file already at the APK path, startDownload toasts that the app was downloaded
        // and opens the installer on that file. It starts no new download.
        File apk = new File(downloader.getApkPath(game));
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        downloader.startDownload(host.activity, game);
        assertEquals("应用已经下载过了，跳转安装...", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.fromFile(apk), shadowOf(host.application).getNextStartedActivity().getData());
        assertEquals(download, host.lastDownloadId());
    }

    @Test
    public void submitTasksPaysTheOpenTaskOfTheAdsBusinessOnly() throws Exception {
        // The two open video tasks show that only the first match is paid. The last task's type
        // matches neither configured type.
        CoinTask doneVideo = task(CoinTaskConfig.videoExitTaskType, CoinTask.STATUS_DONE, 5);
        CoinTask openVideo = task(CoinTaskConfig.videoExitTaskType, CoinTask.STATUS_OPEN, 10);
        CoinTask secondVideo = task(CoinTaskConfig.videoExitTaskType, CoinTask.STATUS_OPEN, 15);
        CoinTask openApp = task(CoinTaskConfig.downloadAppTaskType, CoinTask.STATUS_OPEN, 20);
        CoinTask other = task(99, CoinTask.STATUS_OPEN, 40);
        CoinTaskType types = new CoinTaskType();
        types.coinTasks.addAll(Arrays.asList(doneVideo, openVideo, secondVideo, openApp, other));
        ManagerCreator.getManager(CoinManager.class).taskTypes.add(types);
        AdDownloader downloader = AdDownloader.get();
        // Waits for the downloader's taskTypes to be set, which the test expects to happen
        // asynchronously after get().
        await(() -> downloader.taskTypes != null);

        StyleAdEntity video = host.addAd(AdConfig.BUSINESS.COIN_VIDEO_EXIT, "k3", "com.example.video");
        // A video-exit ad should mark only openVideo done: the task already done is skipped, and
        // secondVideo and the app task stay open.
        downloader.submitTasks(video);
        await(() -> openVideo.task_status == CoinTask.STATUS_DONE);
        assertEquals(CoinTask.STATUS_OPEN, secondVideo.task_status);
        assertEquals(CoinTask.STATUS_OPEN, openApp.task_status);

        // game's business is the download-app one, so openApp becomes done while secondVideo and
        // the other-type task stay open.
        downloader.submitTasks(game.getStyleAdEntity());
        await(() -> openApp.task_status == CoinTask.STATUS_DONE);
        assertEquals(CoinTask.STATUS_OPEN, secondVideo.task_status);
        assertEquals(CoinTask.STATUS_OPEN, other.task_status);
    }
}
