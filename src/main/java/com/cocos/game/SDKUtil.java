/*
 * Bridges a Cocos game's script layer and the QuickSDK channel library on Android, keeping all
 * state in static fields. The host activity forwards its lifecycle, key and result callbacks to
 * the static methods here, which pass them on to Sdk. onCreate registers the SDK notifiers before
 * it initializes the SDK. Script code calls the GN_ methods to request login, logout, payment and
 * role reports; these record role and server data in static fields and usually hop to the UI
 * thread before calling the SDK. SDK results come back through the notifiers, and login and logout
 * are reported to script by evaluating NativeBridge calls on the game thread.
 */
package com.cocos.game;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/*
  说   明 ：提供java类给js调用接口
 */

public class SDKUtil {
    private static final String TAG = "SDKUtil";
    private static final int REQUESTCODE = 0;

    /**
     * Host activity used as the context for SDK calls, dialogs and UI-thread hops; it must be
     * assigned before onCreate runs, because onCreate passes it straight to the SDK.
     */
    static AppActivity appActivity;
    /**
     * Only the init notifier's success handler sets this; GN_accountLogin reads it to choose
     * between opening login at once and leaving that to the notifier.
     */
    static Boolean initResult = false;                              //  判断是否初始化
    /**
     * Once GN_accountLogin sets this flag, nothing here sets it back to false, so a later init
     * success still opens login.
     */
    static Boolean loginRequested = false;                          //  是否点登陆调出了登陆界面
    static Boolean loginSuccess = false;
    /**
     * LoginGame rebuilds this object, and onSDKLogout, GN_accountLogout and GN_deleteAccount each
     * set it to null.
     */
    static JSONObject loginMsg;                                     //  用户名和Token
    static String sdkUserId = "";
    static String platformSData;
    static String platformId = "";
    /**
     * GN_onSelectServer, GN_onNewRole and GN_onEnterGame fill these role and server fields, and
     * GN_onLevelChanged reuses them, changing only roleLevel before it reports.
     */
    static String roleId = "";
    static String roleName = "";
    static String serverName = "";
    static String serverID = "";
    static String roleLevel = "0";
    static int rechargeAmount;
    static String cheatShow = "";
    static String roleVIP = "";
    static String roleBalance = "";
    static String roleGuild = "";
    static long roleCTime;
    /**
     * Holds the parameters of the most recent payment request; it is written on the UI thread
     * inside GN_onCallOF's posted task.
     */
    static JSONObject czJsonParam;
    static String orderId = "";
    /**
     * LoginGame, GN_onUserIDUpdated and GN_onSelectServer all overwrite this field, so the last
     * caller's value wins.
     */
    static String userId = "";
    /**
     * onSDKLogout restarts the game only while this is true; every assignment in this class sets
     * it to true.
     */
    static boolean logoutRestart = true;

    public static String getSDKPlatformID() {
        return SDKUtil.platformId;
    }

    static Bundle instanceState = null;

    /**
     * Steps run in a fixed order: crash reporting, orientation, notifier registration, SDK init,
     * then Sdk.onCreate, so the handlers are in place before init or login can report a result.
     */
    public static void onCreate(Bundle savedInstanceState) {

        instanceState = savedInstanceState;

        BuglyAgent.initSDK(appActivity, "YOUR_BUGLY_APP_ID");

        // Orientation is set before init so the SDK's own screens can use it from the start.
        QuickSDK.getInstance().setIsLandScape(true);        //  设置横竖屏

        initQkNotifiers();                                  //  注册回调

        Sdk.getInstance().init(appActivity, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");


        // The lifecycle forwarders further down keep the SDK informed of each later activity event
        // after this first one.
        Sdk.getInstance().onCreate(appActivity);//  sdk的初始化方法


    }


    /**
     * Registers every handler on the QuickSDK instance in one chained call; each failure and
     * cancel handler is empty, so those outcomes leave the static state unchanged.
     */
    private static void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        initResult = true;
                        //  登陆界面已请求过则在初始化完成后再调出
                        if (loginRequested) {
                            // Login shows SDK UI, so it is posted to the UI thread rather than run
                            // on whatever thread delivers the init result.
                            appActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "run: initOrientationListener");
                                    User.getInstance().login(appActivity);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(String error, String message) {
                    }
                }
        ).setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo is ignored, so the script layer receives no login
                        // callback for it.
                        if (userInfo != null) {
                            Log.i(TAG, "   userInfo : " + userInfo.toString() + "   getUID:" + userInfo.getUID());
                            LoginGame(userInfo.getUID(), userInfo.getToken());
                        }
                    }

                    @Override
                    public void onFailed(String error, String message) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        ).setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // A successful SDK logout goes straight to the same handler used for
                        // account switches.
                        onSDKLogout();
                    }

                    @Override
                    public void onFailed(String error, String message) {
                    }
                }
        ).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            // A switch is handled exactly like a logout: the stored session is
                            // dropped and the restart path notifies script.
                            onSDKLogout();
                        }
                    }

                    @Override
                    public void onFailed(String error, String message) {
                    }

                    @Override
                    public void onCancel() {
                    }
                }
        ).setPayNotifier(new PayNotifier() {
                    // The payment handlers are empty, so payment results are not forwarded to
                    // script from this class.
                    @Override
                    public void onSuccess(String orderId, String extrasParams, String qkOrderID) {

                    }

                    @Override
                    public void onCancel(String extras) {
                    }

                    @Override
                    public void onFailed(String orderId, String error, String message) {

                    }
                }
        ).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // The activity is finished first, and then System.exit ends the process.
                appActivity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String error, String message) {
            }
        });

    }

    /**
     * Stores uid as userId and builds {"userName", "sessionId", "state":1, "value2":1}; the + ""
     * concatenation turns a null uid or token into the text "null" rather than failing.
     */
    public static void LoginGame(String uid, String token) {
        userId = uid;
        loginMsg = new JSONObject();
        try {
            loginMsg.put("userName", uid + "");
            loginMsg.put("sessionId", token + "");
            loginMsg.put("state", 1);
            loginMsg.put("value2", 1);

            // Engine script calls are made on the game thread, so the callback is posted there;
            // loginMsg is read when the task runs, not when it is posted.
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    String message = loginMsg.toString();
                    Log.v(TAG, "Run Here=====>  NG_SDKLoginCB");
                    //  转义后放入JS单引号字符串
                    String escaped = message.replace("\\", "\\\\").replace("'", "\\'");
                    CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_SDKLoginCB('" + escaped + "')");
                }
            });

        } catch (JSONException e) {
            // A JSONException here is rethrown unchecked instead of being logged and ignored.
            throw new RuntimeException(e);
        }
    }

    /**
     * Back presses always go through exitGame, so no back press closes the activity directly.
     */
    public static void onBackPressed() {
        Log.i(TAG, "onBackPressed: ");
        SDKUtil.exitGame();
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key starts the exit flow; repeats from a held key
        // return false and start no second dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Log.i(TAG, "onKeyDown: ");
            SDKUtil.onBackPressed();
            return true;
        }
        return false;
    }

    public static boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the first ACTION_DOWN of the back key and just logs it; unlike onKeyDown
        // it does not start the exit flow.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            Log.i(TAG, "dispatchKeyEvent: " );
            return true;
        }
        return false;
    }

    public static boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }


    /**
     * Each forwarder from here on passes the activity event to Sdk unchanged, while
     * onSaveInstanceState and onWindowFocusChanged do nothing.
     */
    public static void onResume() {
        Sdk.getInstance().onResume(appActivity);
    }

    public static void onStart() {
        Sdk.getInstance().onStart(appActivity);
    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(appActivity);
    }

    public static void onPause() {
        Sdk.getInstance().onPause(appActivity);
    }

    public static void onStop() {
        Sdk.getInstance().onStop(appActivity);
    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(appActivity);
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onWindowFocusChanged(boolean hasFocus) {

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is handed to the SDK together with appActivity, so the SDK receives
        // the result codes and intent of activity results.
        Sdk.getInstance().onActivityResult(appActivity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Sdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Clears the session, then while logoutRestart is true calls restartGame with
     * {"restartMode":"hot"}, which takes the watcher-thread path rather than the relaunch.
     */
    public static void onSDKLogout() {

        loginMsg = null;

        if (logoutRestart) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("restartMode", "hot");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The flag is left true, so later logouts restart the game as well.
            logoutRestart = true;

            restartGame(jsonObject);

        }
    }

    /**
     * A null argument returns at once; a missing restartMode makes getString throw, which is
     * caught and printed, so nothing restarts. The mode cold relaunches the app, and any other
     * mode notifies script once the window has focus.
     */
    public static void restartGame(final JSONObject args) {

        Log.d(TAG, "restartGame - begin");
        if (args == null) {
            return;
        }

        try {

            String mode = args.getString("restartMode");
            if (mode != null && mode.equals("cold")) {

                //关闭app
                appActivity.finish();
                //得到该应用的启动意图
                Intent intent = appActivity.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(appActivity.getBaseContext().getPackageName());
                //设置flag
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The launch intent is started with CLEAR_TOP and NEW_TASK before the current
                // process ends.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //启动程序
                appActivity.startActivity(intent);
                // System.exit ends the current process right after the relaunch is requested, so
                // none of the static fields here carry over into the relaunched app.
                System.exit(0);
                return;
            }


            //  等待窗口获得焦点后再通知JS登出
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(1);
                            synchronized (this) {
                                if (appActivity.hasWindowFocus()) {

                                    Log.d(TAG, "Delay Logout");

                                    final JSONObject message = new JSONObject();

                                    //  ================(涉及到跨线程 所以调用Cocos封装好的 切换到GL的方法)=======================
                                    CocosHelper.runOnGameThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String content = message.toString();
                                            Log.v(TAG, "Run Here=====>  NG_Logout:" + content);
                                            // message is an empty object, so script receives
                                            // window.NativeBridge.NG_Logout('{}').
                                            CocosJavascriptJavaBridge.evalString("window.NativeBridge.NG_Logout('" + content + "')");
                                        }
                                    });
                                    return;
                                }
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the polling without notifying script.
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * If the SDK shows its own exit dialog, exit is called directly; otherwise a local
     * confirmation dialog comes first. Either way, the process ends in the exit notifier's success
     * handler.
     */
    public static void exitGame() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Log.i(TAG, "onClick: isShowExitDialog :true");
            Sdk.getInstance().exit(appActivity);
        } else {
            //对话框构造器
            Log.i(TAG, "onClick: isShowExitDialog :false");
            new AlertDialog.Builder(appActivity).setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.i(TAG, "onClick: 确定");
                            Sdk.getInstance().exit(appActivity);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog, and the game keeps running.
                            Log.i(TAG, "onClick: 取消");
                        }
                    }).show();
        }
    }

    /**
     * Records the request and opens login at once if init has finished; otherwise the init
     * notifier opens it after a later success.
     */
    public static void GN_accountLogin() {
        Log.i(TAG, "GN_accountLogin: 登录窗");
        loginRequested = true;
        if (initResult) {
            appActivity.runOnUiThread(new Runnable() {
                public void run() {
                    User.getInstance().login(appActivity);
                }
            });
        }
    }

    /**
     * Drops the session and asks the SDK to log out; the script notification and the restart come
     * later, through the logout notifier calling onSDKLogout.
     */
    public static void GN_accountLogout(JSONObject parameters) {
        loginMsg = null;
        logoutRestart = true;
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(appActivity);
            }
        });
    }

    //  充值
    public static void GN_onCallOF(final JSONObject parameters) {
        // Every read and the payment call run in one UI-thread task; parameters must be non-null,
        // since it is logged before any key is read.
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                czJsonParam = parameters;

                String productName = "nullProductName";
                String productId = "nullProductId";
                String productPrice = "nullProductPrice";
                String roleName = "NoName";
                String roleId = "";
                String roleLevel = "";
                String serverId = "NoSrvID";
                String serverName = "NoSrvName";
                String roleCTime = "";
                String orderNo = "";
                String ext = "";
                Log.d(TAG, "rechargeMoney parameters:" + parameters.toString());

                // A missing key keeps its placeholder default; without productName none is read.
                try {
                    productName = parameters.getString("productName");
                    productId = parameters.optString("productId", productId);
                    productPrice = parameters.optString("productPrice", productPrice);
                    roleName = parameters.optString("roleName", roleName);
                    roleId = parameters.optString("roleId", roleId);
                    roleLevel = parameters.optString("roleLevel", roleLevel);
                    serverId = parameters.optString("serverId", serverId);
                    serverName = parameters.optString("serverName", serverName);
                    ext = parameters.optString("ext", ext);
                    orderNo = parameters.optString("order_no", orderNo);
                    roleCTime = parameters.optString("roleCreate", roleCTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GameRoleInfo roleInfo = new GameRoleInfo();
                roleInfo.setServerID(serverId);
                roleInfo.setServerName(serverName);
                roleInfo.setGameRoleName(roleName);
                roleInfo.setGameRoleID(roleId);
                roleInfo.setGameUserLevel(roleLevel);
                // VIP level, balance and party name are fixed values here and are not taken from
                // the parameters.
                roleInfo.setVipLevel("1");
                roleInfo.setGameBalance("5000");
                roleInfo.setPartyName("1");
                roleInfo.setRoleCreateTime(roleCTime);

                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(orderNo);//订单号
                orderInfo.setGoodsName(productName);
                orderInfo.setGoodsDesc(productName);
                // productPrice must be a whole-number string: for example, "6" gives a count of
                // 600 and an amount of 6.
                orderInfo.setCount(Integer.parseInt(productPrice) * 100);
                orderInfo.setAmount(Integer.parseInt(productPrice));

                orderInfo.setGoodsID(productId);
                orderInfo.setExtrasParams(ext);//扩展字段


                // The order and the role info go to the SDK together, and the outcome arrives at
                // the empty PayNotifier handlers.
                Payment.getInstance().pay(appActivity, orderInfo, roleInfo);

            }
        });

    }

    /**
     * Returns immediately and ignores its parameters.
     */
    public static void GN_getPraiseStatus(JSONObject parameters) {
        return;
    }

    /**
     * A missing userID key leaves userId unchanged and only prints the stack trace; note that the
     * key here is userID, while GN_onSelectServer reads userId.
     */
    public static void GN_onUserIDUpdated(JSONObject parameters) {
        try {
            userId = parameters.getString("userID");
            Log.d(TAG, "userIDUpdated:" + userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  隐私协议
    public static void GN_showSDKAgreement(JSONObject parameters) {

        // The Handler is bound to the main looper, so the posted task runs on the UI thread, and
        // all it does is log.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "showAgreementDialog: ");
            }
        });

    }

    /**
     * Returns immediately and ignores its parameters.
     */
    public static void GN_selectGameMod(JSONObject parameters) {

        return;
    }

    //  选服
    public static void GN_onSelectServer(JSONObject parameters) {
        // parameters must be non-null, because it is logged before any key is read.
        Log.d(TAG, "onSelectServer: " + parameters.toString());
        // Without userId nothing changes; a missing zone id or name is stored empty.
        try {
            userId = parameters.getString("userId");
            serverID = parameters.optString("zoneId");
            serverName = parameters.optString("zoneName");
            Log.d(TAG, "onSelectServer: " + serverID + "," + serverName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //  创建角色
    public static void GN_onNewRole(final JSONObject parameters) {
        // Stores the role fields and reports them to the SDK from the UI thread; the last argument
        // of setGameRoleInfo is true only here, and false in the enter-game and level-change
        // reports.
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Without zoneId nothing changes and no report is sent; another missing key is
                // stored empty, and a roleCTime that is not a number as 0.
                try {
                    serverID = parameters.getString("zoneId");
                    serverName = parameters.optString("zoneName");
                    roleId = parameters.optString("roleId");
                    roleName = parameters.optString("roleName");
                    roleCTime = parameters.optInt("roleCTime");
                    roleLevel = parameters.optString("roleLevel");
                    roleVIP = parameters.optString("roleVIPLev");
                    roleBalance = parameters.optString("roleBalance");
                    roleGuild = parameters.optString("roleGuild");
                    Log.d(TAG, "onNewRole: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
                    // Only the server, role id, role name, level, VIP level and creation time come
                    // from the parameters; balance, party, gender, power, profession and friend
                    // list are fixed values, the same in all three role reports.
                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(serverID);
                    roleInfo.setServerName(serverName);
                    roleInfo.setGameRoleName(roleName);
                    roleInfo.setGameRoleID(roleId);
                    roleInfo.setGameUserLevel(roleLevel);
                    roleInfo.setVipLevel(roleVIP);
                    roleInfo.setGameBalance("5000");
                    roleInfo.setPartyName("无敌联盟");//  公会
                    roleInfo.setRoleCreateTime("" + roleCTime);      //  角色创建时间
                    roleInfo.setPartyId("1100");
                    roleInfo.setGameRoleGender("男");
                    roleInfo.setGameRolePower("38");         //  角色战力
                    roleInfo.setPartyRoleId("11");
                    roleInfo.setPartyRoleName("帮主");
                    roleInfo.setProfessionId("38");
                    roleInfo.setProfession("法师");
                    roleInfo.setFriendlist("无");
                    User.getInstance().setGameRoleInfo(appActivity, roleInfo, true); //角色上报
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  进入游戏
    public static void GN_onEnterGame(final JSONObject parameters) {
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // This first log prints the values left by the previous call, before the fields
                // are updated below.
                Log.d(TAG, "onEnterGame: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
                try {
                    // A missing zoneId throws before any field is assigned, so the stored role
                    // stays as it was and no report is sent.
                    serverID = parameters.getString("zoneId");
                    serverName = parameters.optString("zoneName");
                    roleId = parameters.optString("roleId");
                    roleName = parameters.optString("roleName");
                    roleCTime = parameters.optInt("roleCTime");
                    roleLevel = parameters.optString("roleLevel");
                    roleVIP = parameters.optString("roleVIPLev");
                    roleBalance = parameters.optString("roleBalance");
                    roleGuild = parameters.optString("roleGuild");
                    // A missing cheat key stores an empty string; the value is only logged here.
                    cheatShow = parameters.optString("cheat");
                    Log.d(TAG, "onEnterGame: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
                    Log.d("GN_onEnterGame", "cheatShow: " + cheatShow);

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(serverID);
                    roleInfo.setServerName(serverName);
                    roleInfo.setGameRoleName(roleName);
                    roleInfo.setGameRoleID(roleId);
                    roleInfo.setGameUserLevel(roleLevel);
                    roleInfo.setVipLevel(roleVIP);
                    roleInfo.setGameBalance("5000");
                    roleInfo.setPartyName("无敌联盟");//  公会
                    roleInfo.setRoleCreateTime("" + roleCTime);      //  角色创建时间
                    roleInfo.setPartyId("1100");
                    roleInfo.setGameRoleGender("男");
                    roleInfo.setGameRolePower("38");         //  角色战力
                    roleInfo.setPartyRoleId("11");
                    roleInfo.setPartyRoleName("帮主");
                    roleInfo.setProfessionId("38");
                    roleInfo.setProfession("法师");
                    roleInfo.setFriendlist("无");
                    User.getInstance().setGameRoleInfo(appActivity, roleInfo, false); //角色上报
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  角色等级变化
    public static void GN_onLevelChanged(final JSONObject parameters) {
        // Reports a level change using the role fields stored by earlier calls. Example:
        // curr_level 12 stores "12"; if no role call came first, the role and server fields are
        // empty and the creation time is 0.
        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(TAG, "onLevelChanged: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);
                Log.d(TAG, "onLevelChanged");
                try {
                    // Without curr_level nothing is updated and no report is sent.
                    roleLevel = "" + parameters.getInt("curr_level");
                    Log.d(TAG, "onLevelChanged: " + serverID + "," + serverName + "," + roleId + "," + roleName + "," + roleCTime + "," + roleLevel + "," + roleBalance + "," + roleGuild);

                    GameRoleInfo roleInfo = new GameRoleInfo();
                    roleInfo.setServerID(serverID);
                    roleInfo.setServerName(serverName);
                    roleInfo.setGameRoleName(roleName);
                    roleInfo.setGameRoleID(roleId);
                    roleInfo.setGameUserLevel(roleLevel);
                    roleInfo.setVipLevel(roleVIP);
                    roleInfo.setGameBalance("5000");
                    roleInfo.setPartyName("无敌联盟");//  公会
                    roleInfo.setRoleCreateTime("" + roleCTime);      //  角色创建时间
                    roleInfo.setPartyId("1100");
                    roleInfo.setGameRoleGender("男");
                    roleInfo.setGameRolePower("38");         //  角色战力
                    roleInfo.setPartyRoleId("11");
                    roleInfo.setPartyRoleName("帮主");
                    roleInfo.setProfessionId("38");
                    roleInfo.setProfession("法师");
                    roleInfo.setFriendlist("无");
                    User.getInstance().setGameRoleInfo(appActivity, roleInfo, false); //角色上报

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads both quest ids and discards them; a missing key only prints the stack trace.
     */
    public static void GN_onQuestIDChanged(JSONObject parameters) {
        try {
            parameters.getInt("quest_id_end");
            parameters.getInt("quest_id_begin");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only logs the item name and count; the price is read but not kept, and any missing key stops
     * the method before the log.
     */
    public static void GN_buyItemWithYB(JSONObject parameters) {
        try {
            String itemName = parameters.getString("itemName");
            int itemCount = parameters.getInt("itemCount");
            parameters.getInt("itemPrice");

            Log.d(TAG, "buyItemInMall:" + itemName + " ,count:" + itemCount);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the session and sets the restart flag, but calls neither the SDK nor restartGame.
     */
    public static void GN_deleteAccount(JSONObject parameters) {
        Log.d(TAG, "GN_showAgreementDialog");
        loginMsg = null;
        logoutRestart = true;
    }

    public static void GN_initNativeFunc() {
    }

    /**
     * A null argument returns at once; missing keys read as empty strings, and the local userId
     * hides the static field, so the static field stays unchanged.
     */
    public static void GN_openCustomer(JSONObject parameters) {
        if (parameters == null) return;

        String userId = parameters.optString("userId");
        parameters.optString("roleJob");
        parameters.optString("roleSex");

        Log.d(TAG, "GN_openCustomer: " + userId);
    }

    /**
     * Does nothing with its parameters.
     */
    public static void GN_submitPraiseImage(JSONObject parameters) {

    }

}
