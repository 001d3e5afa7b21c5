/*
 * Hosts the Cocos game on Android. It picks and loads the game's native library before the engine
 * starts, preferring a downloaded copy under the app's files directory. It then forwards
 * lifecycle, input, permission and result callbacks to SDKWrapper and SDKUtil. Static GN_ methods
 * take JSON request strings and either hand the parsed object to SDKUtil or build a reply, which
 * is always posted to the game thread and delivered through CocosJavascriptJavaBridge.evalString
 * to a window.NativeBridge NG_ function. Network type, battery level and rotation sit in static
 * fields shared by the receivers, the orientation listener and the replies, and every static
 * method that touches appActivity needs onCreate to have run first on the task-root instance.
 */
package com.cocos.game;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends CocosActivity {
    /**
     * Mutable public statics; GetProductCode and GetProductKey read them at call time, so whatever
     * is assigned here before those calls is what they return.
     */
    public static String ProductCode = "YOUR_PRODUCT_CODE";
    public static String ProductKey = "YOUR_PRODUCT_KEY";

    private static final String TAG = "AppActivity";

    // constant
    static String serverList = "https://serverlist.example/server_list/platform_%s/channel_%s.json";
    /**
     * Both templates carry two %s placeholders and are sent as is under srvlist and srvlistPlanB
     * by appInfoNotify, with the placeholders left unfilled.
     */
    static String serverListB = "https://serverlist.example/server_list/platform_%s/channel_%s.json";

    /**
     * Empty until appInfoNotify calls getPlatformId and getChannelId, which overwrite them from
     * manifest meta-data on every call.
     */
    static String platformId = "";
    static String channelId = "";

    // executor
    static AppActivity appActivity;

    /**
     * Static, so it outlives an activity instance: the receivers are registered once per process,
     * against whichever appActivity was current on the first GN_initNativeFunc call.
     */
    static boolean isNativeInit = false;

    /**
     * Created and registered only inside GN_initNativeFunc; both write into the shared state
     * fields below and push changes through notifyNativeStatus.
     */
    static BroadcastReceiver batteryRecv;
    static BroadcastReceiver networkRecv;

    static IntentFilter networkFilter;
    static IntentFilter batteryFilter;

    // states
    static int networkDesc = -1;
    /**
     * Starts at 100, so a first battery broadcast that reports level 100 counts as no change and
     * sends nothing.
     */
    static int batteryLevel = 100;
    /**
     * Holds a Display.getRotation value (0 to 3). Starting at 1 means that if the display already
     * reports 1, the listener stays silent until the rotation actually changes; GN_accountLogin
     * re-reads and pushes it regardless.
     */
    static int deviceRotation = 1;

    /**
     * Per-instance; created in initOrientationListener from onCreate and disabled in onDestroy,
     * and only on the task-root instance.
     */
    OrientationEventListener orientationListener = null;

    /**
     * Called from onCreate before super.onCreate, so the library is in memory when
     * CocosActivity.onCreate runs. Every Exception is printed and swallowed, so a failure here
     * leaves the process running with no library loaded by this method.
     */
    protected void loadCocos2dxLib() {
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            // The android.app.lib_name meta-data names the library. A null metaData bundle raises
            // a NullPointerException, which is caught at the bottom, and nothing is loaded.
            String libName = bundle.getString("android.app.lib_name");

            String subDir = "/stab/lib";
            // a "verbeta" marker file switches to the beta library directory
            File betaMarker = new File(getFilesDir().getAbsolutePath() + "/verbeta");
            // The marker's contents are never read; only its existence switches the directory.
            if (betaMarker.exists())
                subDir = "/beta/lib";

            // subDir has no trailing slash, so the file name is "lib" plus libName. For example,
            // libName "cocos" gives files/stab/libcocos.so, or files/beta/libcocos.so when the
            // beta marker exists.
            String newSoFile = getFilesDir().getAbsolutePath() + subDir + libName + ".so.new";
            String libFile = getFilesDir().getAbsolutePath() + subDir + libName + ".so";

            File newLib = new File(newSoFile);
            Log.d(TAG, "attempt to check new ver [" + newSoFile + "]");
            // A staged ".so.new" is promoted by deleting the current file and renaming the staged
            // one over it. The results of delete and renameTo are not checked, so if the rename
            // fails libFile no longer exists and the else branch below loads the packaged library.
            if (newLib.exists()) {
                Log.d(TAG, "new version found [" + newSoFile + "]");
                File oldLib = new File(libFile);
                oldLib.delete();
                newLib.renameTo(oldLib);
            }

            File f = new File(libFile);
            Log.d(TAG, "onLoadNativeLibraries = [" + libFile + "]" + "isexists = " + f.exists());
            if (f.exists()) {
                try
                {
                    // System.load needs an absolute path, unlike loadLibrary, which takes a bare
                    // name and searches the APK's native library directory.
                    System.load(f.getAbsolutePath());
                } catch (java.lang.UnsatisfiedLinkError err) {
                    // On a link failure the downloaded library and stab/project.manifest are both
                    // removed, so the next launch finds no downloaded file, and this launch falls
                    // back to the packaged library by name.
                    Log.d(TAG, "System.load " + libFile + " failed! cleanup file and retry!");
                    f.delete();

                    File projectManifest = new File(getFilesDir().getAbsolutePath() + "/stab/project.manifest");
                    if (projectManifest.exists()) {
                        projectManifest.delete();
                    }

                    System.loadLibrary(libName);
                }
            } else {
                System.loadLibrary(libName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-root instance, for example one launched on top of an existing task, only runs the
        // base onCreate. No library load, SDK init, static assignment or orientation listener
        // happens, and onDestroy makes the same check so it tears down nothing.
        if (!isTaskRoot()) {
            super.onCreate(savedInstanceState);
            return;
        }
        loadCocos2dxLib();
        super.onCreate(savedInstanceState);
        SDKWrapper.shared().init(this);
        
        // From here the static GN_ methods can reach the activity through appActivity; calling one
        // of them before this point throws a NullPointerException.
        SDKUtil.appActivity = this;
        appActivity = this;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SDKUtil.onCreate(savedInstanceState);
        initOrientationListener();
    }
    

    /**
     * The JSON is built on the calling thread, so the message carries the rotation as it was at
     * call time, even if deviceRotation changes before the game thread runs the posted task.
     */
    private void deviceRotationNotify() {
        final JSONObject respJson = new JSONObject();
        try {
            respJson.put("deviceRotation", deviceRotation);
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String msg = respJson.toString();
                    Log.v(TAG, "Run Here=====>  NG_DeviceRotationChanged:" + msg);
                    CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_DeviceRotationChanged('" + msg + "')");
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A heuristic on Build.PRODUCT alone. For example, "sdk_gphone_x86" matches through "sdk_",
     * while "mysdk" matches none of the three tests. A null PRODUCT returns false.
     */
    protected static final boolean isX86Emulator() {
        String product = android.os.Build.PRODUCT;
        boolean isEmulator = false;
        if (product != null) {
            isEmulator = (product.equals("sdk") ||
                    product.contains("_sdk") || product.contains("sdk_"));
        }
        
        return isEmulator;
    }

    @Override
    protected void onResume() {
        // In the lifecycle forwards the base class runs first, then SDKWrapper, then SDKUtil. The
        // start, configuration, save and restore hooks below reverse this and call the SDKs before
        // super.
        super.onResume();
        SDKWrapper.shared().onResume();
  		SDKUtil.onResume();         
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
        SDKUtil.onPause();       
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before the root check so the base class is always torn down, while
        // SDK and listener teardown stays limited to the instance whose onCreate set them up.
        super.onDestroy();
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.shared().onDestroy();
        if (orientationListener != null) {
            orientationListener.disable();
        }
        SDKUtil.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        SDKUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
        SDKUtil.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
        SDKUtil.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
        SDKUtil.onStop();
    }

    @Override
    public void onBackPressed() {
        // SDKUtil sees the back press before the default handling, which may finish the activity.
        SDKUtil.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // SDKUtil's result is ignored here, so every key event still reaches the base dispatch.
        SDKUtil.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike dispatchKeyEvent, SDKUtil can consume a key-down by returning true, and then the
        // base class never sees it.
        if (SDKUtil.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        SDKUtil.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        SDKUtil.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        SDKUtil.onStart();
        super.onStart();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        SDKUtil.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are only observed; SDKUtil cannot stop the event from reaching the base
        // dispatch.
        SDKUtil.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    /**
     * onOrientationChanged fires often with raw sensor angles. The code ignores the angle and
     * compares the display's actual rotation with the stored value, so tilting within one
     * rotation, or rotating while the screen orientation is locked, sends nothing.
     */
    public void initOrientationListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                if (rotation == deviceRotation) {
                    return;
                }
                deviceRotation = rotation;
                deviceRotationNotify();
            }
        };
        orientationListener.enable();
    }

    /**
     * Only logs; it reports whether Wi-Fi is available through isWifiConnected and changes no
     * shared state.
     */
    class netStateRecv extends BroadcastReceiver {

        @Override
        public void onReceive(Context paramContext, Intent paramIntent) {
            Log.d(TAG,
                    "BroadcastReceiver onReceive, the WIFI :"
                            + (isWifiConnected(paramContext) ? "is connecting!" : "was disconnnected!"));
        }
    }

    /**
     * needUDID stays 0 when the JSON is malformed or lacks the key, and the app info is still
     * sent. For example, {"needUDID":1} adds UDID and devDesc to the reply.
     */
    public static void GN_appLaunchNotify(String json) {
        Log.d(TAG, "appLaunchNotify1 :" + json);
        int needUDID = 0;
        try {
            JSONObject requestObj = new JSONObject(json);
            if(requestObj.has("needUDID")){
                needUDID = requestObj.getInt("needUDID");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        appInfoNotify(needUDID);
    }

    public static void GN_initNativeFunc(String json) {
        Log.i(TAG,"GN_initNativeFunc: data");
        // Later calls skip registration, but the MAC placeholder and SDKUtil.GN_initNativeFunc
        // still run every time.
        if(!isNativeInit){
            networkRecv = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.d(TAG, "Attempt to retrieve connection type.");
                    // A broadcast is forwarded only when the mapped type differs from the stored
                    // one. For example, Wi-Fi (0) to LTE (3) notifies, while a repeat broadcast
                    // that still maps to 3 is dropped.
                    int descNetType = getConnectedType(context);
                    if (descNetType == networkDesc) {
                        return;
                    }
                    networkDesc = descNetType;
                    Log.d(TAG, "The network status changed, using " + networkDesc);
                    notifyNativeStatus();
                }
            };
            networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            appActivity.registerReceiver(networkRecv, networkFilter);

            batteryRecv = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The raw "level" extra is stored as reported, without the "scale" extra, and
                    // a missing extra gives -1. Because ACTION_BATTERY_CHANGED is sticky,
                    // registering delivers the current level at once.
                    int level = intent.getIntExtra("level", -1);
                    if (level == batteryLevel) {
                        return;
                    }
                    batteryLevel = level;

                    Log.d(TAG, "The battery level changed:" + batteryLevel);
                    notifyNativeStatus();
                }
            };
            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            appActivity.registerReceiver(batteryRecv, batteryFilter);

            isNativeInit = true;
        }
        // Overwritten with this fixed string on every call; retrieveMacAddress sends whatever the
        // field holds.
        wifiMacAddr = ":xx:xx:xx";
        SDKUtil.GN_initNativeFunc();
    }
    
    /**
     * Only stored; nothing in this class reads it after GN_checkApkUpdate sets it.
     */
    String apkVersionUrl = "";
    public void GN_checkApkUpdate(JSONObject requestObj){
        Log.d(TAG,"checkApkUpdate");
        try {
            // A missing "apkVerUrl" throws JSONException, so the field keeps its previous value.
            apkVersionUrl = requestObj.getString("apkVerUrl");
            Log.d(TAG,"checkApkUpdate apkVerUrl:"+apkVersionUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }
    
    /**
     * param1 selects the action and param2 is only logged. If parsing fails, apikey stays empty
     * and requestObj is an empty object, so no branch matches and nothing is forwarded.
     */
    public static void GN_appLaunchInfo(String json) {
        String apikey = "";
        String mode = "";
        JSONObject requestObj = new JSONObject();
        try {
            requestObj = new JSONObject(json);
            apikey = requestObj.optString("param1");
            mode = requestObj.optString("param2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG,"GN_appLaunchInfo");
        Log.i(TAG,"GN_appLaunchInfo: " + apikey);
        Log.i(TAG,"GN_appLaunchInfo: " + mode);

        // keys "1" to "5" and "9" have no native action
        if(apikey.equals("1")){
        }else if(apikey.equals("2")){
        }else if(apikey.equals("3")){
        }else if(apikey.equals("4")){
        }else if(apikey.equals("5")){
        }else if(apikey.equals("9")){
        }else if(apikey.equals("CustomerKeFu")){
            SDKUtil.GN_openCustomer(requestObj);
        }else if(apikey.equals("submitPraiseImage")){
            SDKUtil.GN_submitPraiseImage(requestObj);
        }else if(apikey.equals("getPraiseStatus")){
            SDKUtil.GN_getPraiseStatus(requestObj);
        }
    }

    public void GN_restartGame(JSONObject requestObj) {
        Log.d(TAG, "restartGame - begin");
        if (null == requestObj) {
            return;
        }
        
        try {
            // getString throws JSONException for a missing key instead of returning null, so a
            // request without restartMode ends in the catch. Any mode other than "cold" does
            // nothing.
            String mode = requestObj.getString("restartMode");
            if (null == mode) {
                return;
            }

            if (mode.equals("cold")) {
                // The launch intent is started before System.exit. Ending the process means the
                // new launch comes up in a fresh process, with isNativeInit and the other statics
                // back at their initial values.
                finish();
                Intent i = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                System.exit(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
    }

    public void GN_setClipboardText(JSONObject requestObj) {
        if (null == requestObj) {
            return;
        }
        try {
            // A missing "content" key throws before the clipboard is touched, so the clipboard
            // keeps its old text.
            String text = requestObj.getString("content");
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setText(text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void GN_getClipboardText(JSONObject requestObj) {
        Log.d(TAG, "GN_getClipboardText");
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            CharSequence text = clipboardManager.getText();
            // An empty or non-text clipboard yields null, which is sent as an empty content string
            // rather than skipped.
            String str = text == null ? "" : text.toString();
            final JSONObject respJson = new JSONObject();
            respJson.put("content", str);
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String msg = respJson.toString();
                    Log.v(TAG, "Run Here=====>  NG_recvClipboardText:" + msg);
                    // escape for the single-quoted script string
                    String script = msg.replace("\\", "\\\\").replace("'", "\\'");
                    CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_recvClipboardText('" + script + "')");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike GN_appLaunchNotify, which swallows parse errors, this method and the similar forwards
     * below rethrow malformed JSON as a RuntimeException to the caller.
     */
    public static void GN_selectGameMod(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_selectGameMod(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_accountLogin(String json) {
        //只有在登录之后才执行获取wifi mac
        retrieveMacAddress();
        Log.d(TAG,"accountLogin");
        SDKUtil.GN_accountLogin();
        
        notifyNativeStatus();
        
        // Re-reads the rotation instead of trusting the stored value, which the listener only
        // updates on a change.
        deviceRotation = appActivity.getWindowManager().getDefaultDisplay().getRotation();
        appActivity.deviceRotationNotify();
    }

    public static void GN_accountLogout(String json) {
        Log.d(TAG,"accountLogout");
        try {
            JSONObject requestObj = new JSONObject(json);
            // The same parse-and-forward pattern as GN_selectGameMod: the parsed object goes to
            // the matching SDKUtil method, and bad JSON escapes as a RuntimeException.
            SDKUtil.GN_accountLogout(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onCallOF(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onCallOF(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onUserIDUpdated(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onUserIDUpdated(requestObj);
            Log.d(TAG, "Run Here=====>  GN_onUserIDUpdated:" + requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onSelectServer(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onSelectServer(requestObj);
            Log.d(TAG, "Run Here=====>  GN_onSelectServer:" + requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onNewRole(String json) {
        Log.d(TAG, "Run Here=====>  GN_onNewRole:" + json);
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onNewRole(requestObj);
            Log.d(TAG, "Run Here=====>  GN_onNewRole:" + requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onEnterGame(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onEnterGame(requestObj);
            Log.d(TAG, "Run Here=====>  GN_onEnterGame:" + requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onLevelChanged(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onLevelChanged(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public static void GN_onQuestIDChanged(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_onQuestIDChanged(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
    
    public static void GN_buyItemWithYB(String json) {
        try {
            JSONObject requestObj = new JSONObject(json);
            SDKUtil.GN_buyItemWithYB(requestObj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public String GetProductCode() {
        return ProductCode;
    }

    public String GetProductKey() {
        return ProductKey;
    }

    protected static void getChannelId() {
        try {
            // Bundle.getInt returns 0 for a missing or non-integer key, giving "0". The fixed
            // fallback only covers a missing package, and a null metaData bundle is not caught
            // here, so it propagates to appInfoNotify's caller.
            ApplicationInfo ai = appActivity.getPackageManager().getApplicationInfo(
                    appActivity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            channelId = bundle.getInt("GAME_CHANNEL_ID") + "";
            Log.d(TAG, "channelId =======" + channelId);
        } catch (PackageManager.NameNotFoundException e) {
            channelId = "94";
        }
    }

    protected static void getPlatformId() {
        try {
            ApplicationInfo ai = appActivity.getPackageManager().getApplicationInfo(
                    appActivity.getPackageName(), PackageManager.GET_META_DATA);
            // Same lookup as getChannelId: a missing key gives "0", and only NameNotFoundException
            // selects the fixed fallback.
            Bundle bundle = ai.metaData;
            platformId = bundle.getInt("GAME_PLATFORM_ID") + "";
            Log.d(TAG, "platform =======" + platformId);
        } catch (PackageManager.NameNotFoundException e) {
            platformId = "66";
        }
    }

    public static String getUniqueID() {
        // "35" followed by thirteen digits, each the last digit of a Build field's length. For
        // example, BRAND "google" has length 6 and contributes '6'. Devices whose field lengths
        // match share this string.
        String devID = "35" + android.os.Build.BOARD.length() % 10
                + android.os.Build.BRAND.length() % 10
                + android.os.Build.CPU_ABI.length() % 10
                + android.os.Build.DEVICE.length() % 10
                + android.os.Build.DISPLAY.length() % 10
                + android.os.Build.HOST.length() % 10
                + android.os.Build.ID.length() % 10
                + android.os.Build.MANUFACTURER.length() % 10
                + android.os.Build.MODEL.length() % 10
                + android.os.Build.PRODUCT.length() % 10
                + android.os.Build.TAGS.length() % 10
                + android.os.Build.TYPE.length() % 10
                + android.os.Build.USER.length() % 10;
        String uniqueID = null;
        try {
            // SERIAL is read reflectively. Any failure, including a missing field or a null value,
            // makes the catch use a fixed low half instead.
            Field fieldSerial = Build.class.getField("SERIAL");
            Object serial = fieldSerial.get(null);
            // The int hash codes are sign-extended into the UUID's two long halves, so the id
            // depends only on build properties and the serial string and is the same on every
            // call.
            uniqueID = new UUID(devID.hashCode(), serial.toString().hashCode()).toString();
        } catch (Exception e) {
            uniqueID = new UUID(devID.hashCode(), -905839116).toString();
        }

        return uniqueID;
    }

    public static void appInfoNotify(int needUDID){
        Log.d(TAG,"appInfoNotify");
        // Both ids are refreshed from meta-data before they are read into the reply.
        getChannelId();
        getPlatformId();

        PackageManager pm = appActivity.getBaseContext().getPackageManager();
        PackageInfo pi = null;
        try {
            // If this lookup fails, pi stays null, the first put below throws a
            // NullPointerException, and the outer catch drops the whole reply.
            pi = pm.getPackageInfo(appActivity.getBaseContext().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            final JSONObject resultJson = new JSONObject();
            resultJson.put("versionName", pi.versionName);
            resultJson.put("versionCode", pi.versionCode);
            resultJson.put("srvlist", serverList);
            resultJson.put("srvlistPlanB", serverListB);
            resultJson.put("package", pi.packageName);
            resultJson.put("channelId", channelId);
            resultJson.put("platformId", platformId);
            resultJson.put("network", networkDesc);
            resultJson.put("battery", batteryLevel);
            resultJson.put("totalMemSizeInByte", 3563120);
            resultJson.put("apkVersionCode", 3);

            // Only a positive needUDID adds the device id and the brand plus model description.
            if(needUDID > 0){
                resultJson.put("UDID",getUniqueID());
                String devDesc = android.os.Build.BRAND + " " + android.os.Build.MODEL;
                resultJson.put("devDesc",devDesc);
            }
            // Each login field is copied only when SDKUtil.loginMsg has that key, so a missing key
            // is left out of the reply rather than sent as null.
            if(SDKUtil.loginMsg != null){
                if(SDKUtil.loginMsg.has("userName")){
                    resultJson.put("userName",SDKUtil.loginMsg.get("userName"));
                }
                if(SDKUtil.loginMsg.has("sessionId")){
                    resultJson.put("sessionId", SDKUtil.loginMsg.get("sessionId"));
                }
                if(SDKUtil.loginMsg.has("state")){
                    resultJson.put("state",SDKUtil.loginMsg.get("state"));
                }
            }

            // keep the session id out of the logs
            final JSONObject logJson = new JSONObject(resultJson.toString());
            logJson.remove("sessionId");
            Log.i(TAG,logJson.toString());

            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String msg = resultJson.toString();
                    Log.v(TAG, "Run Here=====>  NG_recvData:" + logJson.toString());
                    // escape for the single-quoted script string
                    String script = msg.replace("\\", "\\\\").replace("'", "\\'");
                    CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_InitData('" + script + "')");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a snapshot of the shared network and battery fields. It is called from both broadcast
     * receivers and from GN_accountLogin, and the evaluation is posted to the game thread.
     */
    static public void notifyNativeStatus()
    {
        final JSONObject resultJson = new JSONObject();
        try {
        resultJson.put("network", networkDesc);
        resultJson.put("battery", batteryLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String msg = resultJson.toString();
                Log.v(TAG, "Run Here=====>  NG_NativeStatusChanged:" + msg);
                CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_NativeStatusChanged('" + msg + "')");
            }
        });
    }

    /**
     * Null until GN_initNativeFunc runs. Putting null into a JSONObject removes the key, so an
     * earlier retrieveMacAddress call sends {}.
     */
    static String wifiMacAddr;

    /**
     * Uses isAvailable rather than isConnected, so true means Wi-Fi could be used, not that it is
     * the active connection. A null context returns false.
     */
    public static boolean isWifiConnected(Context paramContext) {
        if (paramContext != null) {
            NetworkInfo ni = ((ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null) {
                return ni.isAvailable();
            }
        }
        return false;
    }

    public static void retrieveMacAddress() {
        final JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("wifi_mac", wifiMacAddr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String msg = resultJson.toString();
                Log.v(TAG, "Run Here=====>  NG_WifiMacRecv:" + msg);
                CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_WifiMacRecv('" + msg + "')");
            }
        });
    }

    /**
     * Returns 0 for wifi, 1/2/3 for 2G/3G/4G mobile data, -1 otherwise.
     */
    public static int getConnectedType(Context context) {
        if (context == null) {
            return -1;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one that is not connected, falls through to -1, the same value
        // networkDesc starts with.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 0;
            } else {
                String name = activeNetInfo.getSubtypeName();
                switch (activeNetInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:

                    case TelephonyManager.NETWORK_TYPE_GPRS:

                    case TelephonyManager.NETWORK_TYPE_EDGE:

                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 1;
                    case TelephonyManager.NETWORK_TYPE_UMTS:

                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:

                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:

                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:

                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 3;
                    // Subtypes not listed above are classified by name, so a carrier-specific
                    // subtype named "TD-SCDMA", "WCDMA" or "CDMA2000" still counts as 2. Any other
                    // name returns -1.
                    default:
                        if (name.equalsIgnoreCase("TD-SCDMA") || name.equalsIgnoreCase("WCDMA")
                                || name.equalsIgnoreCase("CDMA2000")) {
                            return 2;
                        }
                        return -1;
                }
            }
        }
        return -1;
    }
}
