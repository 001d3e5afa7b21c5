package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSdkTest {
    /**
     * Shared role data; roleCTime is a number while the other values are strings, and the tests
     * make variants of it with replace.
     */
    private static final String ROLE = "{\"zoneId\":\"s1\",\"zoneName\":\"Zone 1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
            + "\"roleCTime\":1700000000,\"roleLevel\":\"5\",\"roleVIPLev\":\"2\",\"roleBalance\":\"30\","
            + "\"roleGuild\":\"g\",\"cheat\":\"0\"}";

    @Test
    public void loginAskedBeforeInitIsReplayedAndItsSuccessReachesTheGame() throws Exception {
        SDKUtil.loginRequested = false;
        Game.start();
        SDKUtil.initResult = false;

        // A login asked for before init does not reach the SDK, and each of the three start-up
        // scripts has still been sent only once.
        AppActivity.GN_accountLogin("{}");
        assertFalse(Game.sdkCalls().contains("login"));
        assertEquals(1, Game.scripts("NG_WifiMacRecv").size());
        assertEquals(1, Game.scripts("NG_NativeStatusChanged").size());
        assertEquals(1, Game.scripts("NG_DeviceRotationChanged").size());

        // Playing the SDK's init success makes the game carry out the held login.
        QuickSDK.getInstance().getInitNotifier().onSuccess();
        assertTrue(Game.sdkCalls().contains("login"));

        // The token holds a single quote to check that it survives being put into the script text.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u42", "tok'en"));
        JSONObject login = Game.last("NG_SDKLoginCB");
        assertEquals("u42", login.getString("userName"));
        assertEquals("tok'en", login.getString("sessionId"));
        assertEquals(1, login.getInt("state"));
        assertEquals(1, login.getInt("value2"));

        // The stored login is repeated in later NG_InitData.
        AppActivity.GN_appLaunchNotify("{}");
        JSONObject data = Game.last("NG_InitData");
        assertEquals("u42", data.getString("userName"));
        assertEquals("tok'en", data.getString("sessionId"));
    }

    @Test
    public void logoutAndAccountSwitchHotRestartWhileDeleteAccountOnlyClearsTheLogin() throws Exception {
        ActivityController<AppActivity> controller = Game.start();
        // Focus comes first, because a hot restart waits for it before sending NG_Logout.
        controller.windowFocusChanged(true);
        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u1", "t1"));

        // Logout clears SDKUtil.loginMsg, calls the SDK's logout and hot-restarts, which shows as
        // one NG_Logout.
        AppActivity.GN_accountLogout("{}");
        assertNull(SDKUtil.loginMsg);
        assertTrue(Game.sdkCalls().contains("logout"));
        assertEquals(List.of("{}"), Game.logouts(1));

        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u2", "t2"));
        // An account switch reported by the SDK also clears the login and hot-restarts, two
        // NG_Logout in all.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u3", "t3"));
        assertNull(SDKUtil.loginMsg);
        assertEquals(2, Game.logouts(2).size());

        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo("u4", "t4"));
        // Deleting the account clears the login too, yet the SDK's logout count stays at one:
        // neither the switch nor the delete called it.
        SDKUtil.GN_deleteAccount(new JSONObject());
        assertNull(SDKUtil.loginMsg);
        assertEquals(1, Game.sdkCalls().stream().filter("logout"::equals).count());
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        Game.start();

        AppActivity.GN_onCallOF("{\"productName\":\"60 gems\",\"productId\":\"p60\",\"productPrice\":\"6\","
                + "\"roleName\":\"Hero\",\"roleId\":\"r1\",\"roleLevel\":\"5\",\"serverId\":\"s1\",\"serverName\":\"Zone 1\","
                + "\"userId\":\"u1\",\"srvDomain\":\"localhost\",\"ext\":\"x\",\"order_no\":\"o-1\",\"roleCreate\":\"1700000000\"}");
        String pay = Game.sdkCalls().get(Game.sdkCalls().size() - 1);
        // startsWith leaves the rest of the role text, the fields after the level, unchecked.
        assertTrue(pay, pay.startsWith("pay OrderInfo{cpOrderID=o-1, goodsName=60 gems, goodsDesc=60 gems, count=600, amount=6,"
                + " goodsID=p60, extrasParams=x} GameRoleInfo{serverID=s1, serverName=Zone 1, gameRoleName=Hero, gameRoleID=r1,"
                + " gameUserLevel=5,"));

        // An order with no role fields is still paid, with the role name falling back to NoName.
        AppActivity.GN_onCallOF("{\"productName\":\"60 gems\",\"productId\":\"p60\",\"productPrice\":\"6\",\"order_no\":\"o-2\"}");
        pay = Game.sdkCalls().get(Game.sdkCalls().size() - 1);
        assertTrue(pay, pay.contains("cpOrderID=o-2, ") && pay.contains("count=600") && pay.contains("gameRoleName=NoName"));
    }

    @Test
    public void roleReportsCarryTheStoredRole() throws Exception {
        Game.start();
        // zoneId is stored as serverID, and the later GN_onUserIDUpdated replaces the user id
        // taken from the server call with u10.
        AppActivity.GN_onSelectServer("{\"userId\":\"u9\",\"zoneId\":\"s9\",\"zoneName\":\"Zone 9\"}");
        AppActivity.GN_onUserIDUpdated("{\"userID\":\"u10\"}");
        assertEquals("s9", SDKUtil.serverID);
        assertEquals("u10", SDKUtil.userId);

        AppActivity.GN_onNewRole(ROLE);
        AppActivity.GN_onEnterGame(ROLE.replace("Hero", "Mage"));
        AppActivity.GN_onLevelChanged("{\"curr_level\":12}");

        List<String> reports = Game.sdkCalls().subList(Game.sdkCalls().size() - 3, Game.sdkCalls().size());
        // A new role is reported with isCreate=true and entering the game with isCreate=false,
        // both with the JSON's role fields.
        assertTrue(reports.get(0), reports.get(0).contains("gameRoleName=Hero") && reports.get(0).endsWith("isCreate=true"));
        assertTrue(reports.get(1), reports.get(1).contains("serverID=s1, serverName=Zone 1, gameRoleName=Mage, gameRoleID=r1,"
                + " gameUserLevel=5, vipLevel=2") && reports.get(1).contains("roleCreateTime=1700000000")
                && reports.get(1).endsWith("isCreate=false"));
        // A level change repeats the last report with only the level replaced by curr_level.
        assertEquals(reports.get(1).replace("gameUserLevel=5", "gameUserLevel=12"), reports.get(2));

        // Without zoneId, the zone name is still taken.
        AppActivity.GN_onSelectServer("{\"userId\":\"u11\",\"zoneName\":\"Zone 2\"}");
        assertEquals("Zone 2", SDKUtil.serverName);
        // A roleCTime that is not a number gives roleCreateTime=0.
        AppActivity.GN_onNewRole(ROLE.replace("1700000000", "\"today\""));
        AppActivity.GN_onEnterGame(ROLE.replace(",\"cheat\":\"0\"", ""));
        reports = Game.sdkCalls().subList(Game.sdkCalls().size() - 2, Game.sdkCalls().size());
        assertTrue(reports.get(0), reports.get(0).contains("roleCreateTime=0,") && reports.get(0).endsWith("isCreate=true"));
        // Without the cheat field the role is still reported, with ROLE's create time.
        assertTrue(reports.get(1), reports.get(1).contains("roleCreateTime=1700000000,") && reports.get(1).endsWith("isCreate=false"));
    }

    @Test
    public void backKeyAsksBeforeTheSdkExit() {
        AppActivity activity = Game.start().get();

        // The first back press shows the confirm dialog; Cancel must leave the activity running
        // and not call the SDK's exit.
        pressBack(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(Game.sdkCalls().contains("exit"));

        pressBack(activity);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Each press shows a new dialog, so two have now been shown.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertEquals("确定", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(Game.exits(() -> {
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertTrue(Game.sdkCalls().contains("exit"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Both key down and key up are sent, then the looper is idled so the dialog is showing before
     * the test looks for it.
     */
    private static void pressBack(AppActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
