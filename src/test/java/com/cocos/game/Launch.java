/*
 * Streams ShadowLog to stdout, so every script and SDK call the app logs shows while it runs. The
 * window gets focus before any call, so that a hot restart can send NG_Logout. After each replayed
 * call the main looper is idled, so work the call posted there runs before the next line.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: AppActivity under Robolectric, the Android host, with the app's log on stdout. Given
 * -Dcalls=FILE it plays the game's JavaScript, a line "GN_name {json}" a call: AppActivity's static
 * GN_name(String) is called as the engine's reflection calls it, or else its instance
 * GN_name(JSONObject) on the running activity. Not part of the tests: mvn test -Dtest=Launch -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        controller.windowFocusChanged(true);
        String calls = System.getProperty("calls");
        if (calls == null) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(calls))) {
            if (line.isBlank()) {
                continue;
            }
            // The line is split once on whitespace, so the JSON after the name keeps its spaces; a
            // bare name is called with {}.
            String[] call = line.trim().split("\\s+", 2);
            String json = call.length > 1 ? call[1] : "{}";
            System.out.println("> " + line);
            try {
                // The static String form is tried first; only when it does not exist is the
                // instance JSONObject form used, with the text parsed first.
                AppActivity.class.getMethod(call[0], String.class).invoke(null, json);
            } catch (NoSuchMethodException e) {
                AppActivity.class.getMethod(call[0], JSONObject.class).invoke(controller.get(), new JSONObject(json));
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the hot restart answers from a thread of its own
        Thread.sleep(200);
    }
}
