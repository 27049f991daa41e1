/*
 * Tests the stat SDK end to end against a local StatServer. MobAppAgent's v1 calls go through a
 * service whose starts are delivered by hand with ServiceStarts, while v2 calls send without a
 * service. Both send a device stat, buType 1001, and click batches, buType 1002. The @Before step
 * mounts storage, points StatSender at the server through a system property, clears StatProcessor
 * and the static service, and turns Wi-Fi on; @After stops the server and clears the property.
 * Sends are counted through the shared pool's completed tasks, so each test waits for an exact
 * number of them before it asserts.
 */
package com.peldavex.sdk.stat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.peldavex.mobile.common.DeviceId;
import com.peldavex.sdk.stat.MobAppAgent;
import com.peldavex.sdk.stat.bo.PhoneInfo;
import com.peldavex.sdk.stat.bo.StatProcessor;
import com.peldavex.sdk.stat.bo.StatSender;
import com.peldavex.sdk.stat.common.FileUtils;
import com.peldavex.sdk.stat.common.MD5;
import com.peldavex.sdk.stat.common.ThreadExecutor;
import com.peldavex.stubs.ServiceStarts;
import com.peldavex.stubs.StatServer;
import com.peldavex.testing.ConfigFiles;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StatServicesTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * The expected value of every lifecycle click, 101 to 105.
     */
    private final String app = context.getClass().getCanonicalName();
    private final ServiceStarts phone = new ServiceStarts();
    private StatServer server;
    private File statDir;
    /**
     * The pool's count of completed tasks when this test starts. awaitSends counts on from here,
     * so tasks finished in earlier tests are not counted.
     */
    private long sendsFinished = ThreadExecutor.threadPoolExecutor.getCompletedTaskCount();

    @Before
    public void startTheStatServerOnWifi() throws IOException {
        File sdcard = ConfigFiles.mount();
        statDir = new File(sdcard, "K3DX/stat/" + context.getPackageName());
        server = new StatServer(0, new File(sdcard, "stat.log"));
        System.setProperty(StatSender.STAT_URL_PROPERTY, server.url());
        StatProcessor.Clear();
        // The service instance is held in a static field, so it is reset to keep one test from
        // using another test's service.
        HMobStatService.mobStatService = null;
        wifi(true);
    }

    @After
    public void stopTheStatServer() {
        server.stop();
        System.clearProperty(StatSender.STAT_URL_PROPERTY);
    }

    private void wifi(boolean on) {
        // A connected network whose type is Wi-Fi or mobile, which is exactly what NetworkState's
        // hasNetwork and isWifi read.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Waits for that many more of StatSender's sends to finish, callbacks included.
     */
    private void awaitSends(int count) throws InterruptedException {
        // The target grows by count each time, so successive calls within one test wait for
        // cumulative totals.
        sendsFinished += count;
        // Polls at most 400 times at 25 ms, about 10 seconds. On a timeout it simply returns, and
        // the assertions that follow fail.
        for (int i = 0; i < 400 && ThreadExecutor.threadPoolExecutor.getCompletedTaskCount() < sendsFinished; i++) {
            Thread.sleep(25);
        }
    }

    /**
     * What the server received of one kind ("1001" device, "1002" clicks), in any order: sends
     * run on two threads.
     */
    private List<JSONObject> received(String buType) throws JSONException {
        List<JSONObject> payloads = new ArrayList<>();
        for (String payload : server.payloads()) {
            JSONObject json = new JSONObject(payload);
            if (json.getString("buType").equals(buType)) {
                payloads.add(json);
            }
        }
        return payloads;
    }

    /**
     * Each click batch's actions as "actName=actVal", sorted.
     */
    private Set<List<String>> clickBatches() throws JSONException {
        // A set of sorted lists makes the check independent of both the order of the batches and
        // the order within each batch.
        Set<List<String>> batches = new HashSet<>();
        for (JSONObject batch : received("1002")) {
            JSONArray clicks = batch.getJSONObject("stat").getJSONArray("clicks");
            List<String> actions = new ArrayList<>();
            for (int i = 0; i < clicks.length(); i++) {
                actions.add(clicks.getJSONObject(i).getString("actName") + "=" + clicks.getJSONObject(i).getString("actVal"));
            }
            Collections.sort(actions);
            batches.add(actions);
        }
        return batches;
    }

    /**
     * Runs init and then the five lifecycle calls, which by the later assertions give clicks 101
     * to 105. deliver then runs the service starts that these calls queued.
     */
    private void firstFiveV1() {
        MobAppAgent.init(context);
        MobAppAgent.onCreate(context);
        MobAppAgent.onResume(context);
        MobAppAgent.onPause(context);
        MobAppAgent.onStop(context);
        phone.deliver();
    }

    @Test
    public void v1SendsTheDeviceStatThenClicksFourAtATimeAndTheRestOnExit() throws Exception {
        firstFiveV1();
        // The sixth click joins 105, which has not filled a batch of four, and onExit sends
        // whatever is left.
        MobAppAgent.addMobStat("play", "movie.mp4");
        MobAppAgent.onExit(context);
        phone.deliver();
        // Three sends are expected: the device stat and two click batches.
        awaitSends(3);

        assertEquals(3, server.payloads().size());
        JSONObject device = received("1001").get(0).getJSONObject("stat");
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals(DeviceId.getDeviceId(context), device.getString("deviceId"));
        assertEquals(Set.of(List.of("101=" + app, "102=" + app, "103=" + app, "104=" + app),
                List.of("105=" + app, "play=movie.mp4")), clickBatches());
        // The server's reply, which counts three received payloads, is expected in StatSender's
        // log.
        assertTrue(ShadowLog.getLogsForTag("StatSender").stream()
                .anyMatch(log -> log.msg.equals("send data res........{\"code\":0,\"received\":3}")));
    }

    @Test
    public void v1OfflineKeepsPayloadsOnDiskUntilADeviceStatOnWifiSendsThem() throws Exception {
        // On mobile data nothing is sent. The two payloads, the device stat and the batch of
        // clicks 101 to 104, are kept as files instead.
        wifi(false);
        firstFiveV1();
        assertEquals(0, server.payloads().size());
        File[] kept = statDir.listFiles();
        assertEquals(2, kept.length);
        for (File file : kept) {
            // Each kept file is expected to be named by the MD5 of its content.
            assertEquals(MD5.getMD5(FileUtils.readData(file)), file.getName());
        }

        // A port that was opened and closed again has nothing listening on it, so the sends below
        // fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(StatSender.STAT_URL_PROPERTY, "http://127.0.0.1:" + closedPort + StatServer.PATH);
        wifi(true);
        MobAppAgent.init(context);
        phone.deliver();
        awaitSends(3);
        // Three sends fail, the new device stat and the two kept files, so three files stay on
        // disk.
        assertEquals(3, statDir.listFiles().length);

        System.setProperty(StatSender.STAT_URL_PROPERTY, server.url());
        MobAppAgent.init(context);
        phone.deliver();
        // With the server back, there are four sends: a fresh device stat plus the three kept
        // files. After them the folder is empty.
        awaitSends(4);
        assertEquals(0, statDir.listFiles().length);
        // Three device stats in all: the one kept while offline, the one whose send failed, and
        // the fresh one.
        assertEquals(3, received("1001").size());
        // Only clicks 101 to 104 were ever sent, because 105 never filled a batch and no onExit
        // ran.
        assertEquals(Set.of(List.of("101=" + app, "102=" + app, "103=" + app, "104=" + app)), clickBatches());
    }

    @Test
    public void phoneInfoTakesTheMacForAnImeiThePlatformRefuses() {
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        // The permissions are granted, but the telephony shadow refuses phone state, so getIMEI is
        // expected to answer the MAC.
        shadowOf(context.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        PhoneInfo info = new PhoneInfo();
        info.setContext(context);
        assertEquals(info.getMAC(), info.getIMEI());
    }

    @Test
    public void v2SendsTheSameWithoutTheServiceAndKeepsNothingOnDiskOffline() throws Exception {
        MobAppAgent.initV2(context);
        MobAppAgent.onCreateV2(context);
        MobAppAgent.onResumeV2(context);
        MobAppAgent.onPauseV2(context);
        MobAppAgent.onStopV2(context);
        MobAppAgent.addMobStatV2("play", "movie.mp4");
        MobAppAgent.onExitV2(context);
        // Three sends as in v1, but with no phone.deliver, since v2 uses no service.
        awaitSends(3);
        assertEquals(1, received("1001").size());
        assertEquals(Set.of(List.of("101=" + app, "102=" + app, "103=" + app, "104=" + app),
                List.of("105=" + app, "play=movie.mp4")), clickBatches());

        // The static service is reset again so the offline run starts fresh.
        HMobStatService.mobStatService = null;
        wifi(false);
        MobAppAgent.initV2(context);
        MobAppAgent.onCreateV2(context);
        MobAppAgent.onResumeV2(context);
        MobAppAgent.onPauseV2(context);
        MobAppAgent.onStopV2(context);
        MobAppAgent.onExitV2(context);
        // Nothing new reached the server, and unlike v1 nothing is kept on disk.
        assertEquals(3, server.payloads().size());
        assertEquals(0, statDir.listFiles().length);
    }
}
