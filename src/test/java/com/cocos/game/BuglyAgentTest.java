/*
 * Checks that starting the game sets CrashReport's app id and version, and that both forms of
 * BuglyAgent.postException, with and without a map of extra data, reach CrashReport.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BuglyAgentTest {
    @Test
    public void initAndBothPostExceptionFormsReachCrashReport() {
        Game.start();
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals("1.0.1", CrashReport.getAppVer());

        // With Bugly switched off, CrashReport answers each post it receives with a warning of its own.
        CrashReport.enableBugly(false);
        // The finally turns Bugly back on even when a post throws, so CrashReport is not left
        // switched off.
        try {
            BuglyAgent.postException(4, "TypeError", "a is undefined", "at main.js:1");
            BuglyAgent.postException(4, "TypeError", "b is undefined", "at main.js:2", Map.of("scene", "login"));
        } finally {
            CrashReport.enableBugly(true);
        }
        // Two warnings show that each call reached CrashReport; a call that stopped inside
        // BuglyAgent would add none.
        assertEquals(2, ShadowLog.getLogsForTag("CrashReport").stream()
                .filter(log -> log.msg.startsWith("Can not post crash")).count());
    }
}
