package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.WindowManager;

import com.cocos.service.SDKWrapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * A real engine library from target/native, copied in as the waiting or beta library; a file
     * that cannot load is expected to be deleted, so only these bytes can stand for a good
     * library.
     */
    private static final File ENGINE = new File("target/native/libcocos.so");

    /**
     * Writes the bytes under the app's files dir, creating missing parent folders, and returns the
     * file so a test can later check whether it still exists or how long it is.
     */
    private static File file(String path, byte[] content) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content);
        return f;
    }

    @Test
    public void startReplacesTheLibraryWithAWaitingOneAndInitsTheSdks() throws Exception {
        // stab/libcocos.so.new holds the engine and stab/libcocos.so a one-byte placeholder;
        // afterwards the .new file must be gone and libcocos.so must have the engine's length,
        // which shows the waiting library was moved over the old one.
        File waiting = file("stab/libcocos.so.new", Files.readAllBytes(ENGINE.toPath()));
        File lib = file("stab/libcocos.so", new byte[] {1});

        AppActivity activity = Game.start().get();

        assertFalse(waiting.exists());
        assertEquals(ENGINE.length(), lib.length());
        // FLAG_KEEP_SCREEN_ON is one bit among the window flags, so it is masked out rather than
        // compared.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Index 0 requires init to be the first thing logged under the wrapper's tag, ahead of any
        // lifecycle call forwarded to it.
        assertEquals("init", ShadowLog.getLogsForTag(SDKWrapper.TAG).get(0).msg);
        assertTrue(Game.sdkCalls().contains("init YOUR_PRODUCT_CODE"));
    }

    @Test
    public void startDeletesALibraryThatFailsToLoadAndLoadsTheBundledOne() throws Exception {
        // Three bytes cannot load as a library; both this file and the project.manifest beside it
        // are expected to be removed.
        File lib = file("stab/libcocos.so", new byte[] {1, 2, 3});
        File manifest = file("stab/project.manifest", new byte[] {'{', '}'});

        Game.start();

        assertFalse(lib.exists());
        assertFalse(manifest.exists());
        // onResume in the SDK log shows that setup still finished after the failed load, on the
        // bundled library.
        assertTrue(Game.sdkCalls().contains("onResume"));
    }

    @Test
    public void verbetaMarkerSelectsTheBetaLibrary() throws Exception {
        // The marker is empty; only its presence matters here.
        file("verbeta", new byte[0]);
        file("beta/libcocos.so.new", Files.readAllBytes(ENGINE.toPath()));
        File stab = file("stab/libcocos.so", new byte[] {1});

        Game.start();

        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "beta/libcocos.so").exists());
        // A one-byte stab library would be deleted if it were tried, as in the test above, so its
        // survival shows that only beta/ was used.
        assertTrue(stab.exists());
    }

    @Test
    public void lifecycleCallbacksReachSdkWrapperAndSdk() {
        ActivityController<AppActivity> controller = Game.start();
        AppActivity activity = controller.get();
        // The controller drives pause, save, stop, restart, start and resume in a legal order; the
        // rarer callbacks below are called directly on the activity.
        controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        activity.onConfigurationChanged(new Configuration());
        activity.onActivityResult(1, 2, null);
        activity.onRestoreInstanceState(new Bundle());
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        activity.onLowMemory();
        controller.pause().stop().destroy();

        // Only the first word of each message is kept, because some messages carry arguments such
        // as the Intent or the request codes.
        List<String> wrapper = ShadowLog.getLogsForTag(SDKWrapper.TAG).stream()
                .map(log -> log.msg.split(" ")[0]).collect(Collectors.toList());
        // containsAll checks that each callback is present, not their order or how often they
        // came.
        assertTrue(wrapper.containsAll(List.of("onStart", "onResume", "onPause", "onSaveInstanceState", "onStop",
                "onRestart", "onNewIntent", "onConfigurationChanged", "onActivityResult", "onRestoreInstanceState",
                "onLowMemory", "onDestroy")));
        List<String> sdk = Game.sdkCalls().stream().map(call -> call.split(" ")[0]).collect(Collectors.toList());
        assertTrue(sdk.containsAll(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult", "onDestroy")));
    }

    @Test
    public void appLaunchNotifySendsInitDataWithUdidOnlyWhenAsked() throws Exception {
        Game.start();

        // Text that is not JSON is still answered with NG_InitData, and without needUDID the reply
        // carries neither UDID nor devDesc.
        AppActivity.GN_appLaunchNotify("not json");
        JSONObject data = Game.last("NG_InitData");
        // The expected version, package, channel and platform values are fixed here, so this test
        // must follow any change to them.
        assertEquals("1.94.103", data.getString("versionName"));
        assertEquals(194103, data.getInt("versionCode"));
        assertEquals("com.weltabex.chcldy", data.getString("package"));
        assertEquals("94", data.getString("channelId"));
        assertEquals("66", data.getString("platformId"));
        assertEquals(AppActivity.serverList, data.getString("srvlist"));
        assertTrue(data.has("network") && data.has("battery"));
        assertFalse(data.has("UDID") || data.has("devDesc"));

        // needUDID set to 1 asks for the device id, which must equal getUniqueID and comes
        // together with devDesc.
        AppActivity.GN_appLaunchNotify("{\"needUDID\":1}");
        data = Game.last("NG_InitData");
        assertEquals(AppActivity.getUniqueID(), data.getString("UDID"));
        assertTrue(data.has("devDesc"));
    }

    @Test
    public void networkAndBatteryChangesSendNativeStatus() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Game.start();
        // Known start values, not initialised, battery 100 and network -1, make both level 42 and
        // the WiFi connection below count as changes.
        AppActivity.isNativeInit = false;
        AppActivity.batteryLevel = 100;
        AppActivity.networkDesc = -1;
        AppActivity.GN_initNativeFunc("{}");

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        // Broadcast receivers run on the main looper, so it is idled before the logs are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, Game.last("NG_NativeStatusChanged").getInt("battery"));

        // The same level sent again must not give a second NG_NativeStatusChanged: only a change
        // is reported, so the count stays 1.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Game.scripts("NG_NativeStatusChanged").size());

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // An active WiFi network maps to network 0, and the status sent for it repeats the last
        // battery level, 42.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject status = Game.last("NG_NativeStatusChanged");
        assertEquals(0, status.getInt("network"));
        assertEquals(42, status.getInt("battery"));
    }

    @Test
    public void connectedTypeMapsTheActiveNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Each row is a mobile subtype, its name and the expected value: GPRS gives 1, HSPA+ and
        // TD-SCDMA 2, LTE 3, and NR -1, the same as no connection.
        Object[][] cases = {
                {TelephonyManager.NETWORK_TYPE_GPRS, "GPRS", 1},
                {TelephonyManager.NETWORK_TYPE_HSPAP, "HSPA+", 2},
                {TelephonyManager.NETWORK_TYPE_LTE, "LTE", 3},
                {TelephonyManager.NETWORK_TYPE_TD_SCDMA, "TD-SCDMA", 2},
                {TelephonyManager.NETWORK_TYPE_NR, "NR", -1},
        };
        for (Object[] c : cases) {
            NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, (Integer) c[0], true, NetworkInfo.State.CONNECTED);
            mobile.setSubtype((Integer) c[0], (String) c[1]);
            shadowOf(cm).setActiveNetworkInfo(mobile);
            // The subtype name is the assertion message, so a failure names its row.
            assertEquals((String) c[1], c[2], AppActivity.getConnectedType(app));
        }
        // A disconnected network gives -1 even though its type is WiFi, which gives 0 when
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(-1, AppActivity.getConnectedType(app));
    }

    @Test
    public void displayRotationChangeSendsDeviceRotation() throws Exception {
        AppActivity activity = Game.start().get();
        // Stored rotation ROTATION_90 against a display at ROTATION_270 is a change, so a reading
        // sends NG_DeviceRotationChanged.
        AppActivity.deviceRotation = Surface.ROTATION_90;
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);

        activity.orientationListener.onOrientationChanged(270);
        // The value sent is the display's rotation constant, not the 270 degrees handed to the
        // listener.
        assertEquals(Surface.ROTATION_270, Game.last("NG_DeviceRotationChanged").getInt("deviceRotation"));

        // A second reading with the display still at ROTATION_270 is no change, so the count stays
        // at one.
        activity.orientationListener.onOrientationChanged(265);
        assertEquals(1, Game.scripts("NG_DeviceRotationChanged").size());
    }

    @Test
    public void appLaunchInfoRoutesByParam1() throws Exception {
        AppActivity activity = Game.start().get();

        // Only param1 CustomerKeFu opens customer service, logged under SDKUtil with the user id;
        // param1 1 opens nothing, so the list holds u7 alone.
        AppActivity.GN_appLaunchInfo("{\"param1\":\"CustomerKeFu\",\"userId\":\"u7\"}");
        AppActivity.GN_appLaunchInfo("{\"param1\":\"1\",\"userId\":\"u8\"}");
        List<String> opened = ShadowLog.getLogsForTag("SDKUtil").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("GN_openCustomer")).collect(Collectors.toList());
        assertEquals(List.of("GN_openCustomer: u7"), opened);

        // Checks only that apkVerUrl is stored in apkVersionUrl; no request is awaited.
        activity.GN_checkApkUpdate(new JSONObject("{\"apkVerUrl\":\"http://localhost/apk.json\"}"));
        assertEquals("http://localhost/apk.json", activity.apkVersionUrl);
    }

    @Test
    public void clipboardTextSetIsSentBack() throws Exception {
        AppActivity activity = Game.start().get();
        activity.GN_getClipboardText(new JSONObject());
        // With nothing set, the clipboard reads back as an empty content string.
        assertEquals("", Game.last("NG_recvClipboardText").getString("content"));

        // The text holds a single quote and double quotes, which must survive being put into the
        // single-quoted script and read back by Game.unquote.
        activity.GN_setClipboardText(new JSONObject().put("content", "it's \"here\""));
        activity.GN_getClipboardText(new JSONObject());

        assertEquals("it's \"here\"", Game.last("NG_recvClipboardText").getString("content"));
    }

    @Test
    public void hotRestartSendsLogoutOnceTheWindowHasFocus() throws Exception {
        ActivityController<AppActivity> controller = Game.start();

        // A hot restart waits for window focus: 50 ms later, with no focus yet, no NG_Logout has
        // been sent.
        SDKUtil.restartGame(new JSONObject("{\"restartMode\":\"hot\"}"));
        Thread.sleep(50);
        assertTrue(Game.scripts("NG_Logout").isEmpty());

        controller.windowFocusChanged(true);
        // Once focus comes, one NG_Logout with an empty object is expected; Game.logouts polls
        // because it is sent from another thread.
        assertEquals(List.of("{}"), Game.logouts(1));
    }

    @Test
    public void coldRestartFinishesStartsTheLaunchIntentAndExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppActivity activity = Game.start().get();
        // Game.exits turns System.exit into an exception, so the cold restart can be checked
        // without ending the test JVM.
        assertTrue(Game.exits(() -> activity.GN_restartGame(new JSONObject(Map.of("restartMode", "cold")))));
        assertTrue(activity.isFinishing());
        // The relaunch is read from the application's shadow: an explicit AppActivity intent with
        // FLAG_ACTIVITY_NEW_TASK set.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AppActivity second = Game.start().get();
        // The static SDKUtil path must finish the second activity, the one now running.
        assertTrue(Game.exits(() -> SDKUtil.restartGame(new JSONObject(Map.of("restartMode", "cold")))));
        assertTrue(second.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
