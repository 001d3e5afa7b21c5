package com.cocos.game;

import static org.junit.Assert.assertFalse;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.quicksdk.Sdk;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

/** Starts AppActivity under Robolectric and reads what the game's JavaScript and the SDK receive. */
final class Game {
    private Game() {
    }

    static ActivityController<AppActivity> start() {
        // setup() runs create, start, post-create, resume and visible, so the controller holds a
        // resumed activity.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** The JSON texts sent to window.NativeBridge.NG_name, in order. */
    static List<String> scripts(String name) {
        // head is the call up to its opening quote; the closing quote and parenthesis, two
        // characters, are cut off, so window.NativeBridge.NG_Logout('{}') gives {}.
        String head = "window.NativeBridge." + name + "('";
        return ShadowLog.getLogsForTag(CocosJavascriptJavaBridge.TAG).stream()
                .map(log -> log.msg)
                .filter(msg -> msg.startsWith(head))
                .map(msg -> unquote(msg.substring(head.length(), msg.length() - 2)))
                .collect(Collectors.toList());
    }

    /** Reads a single-quoted JavaScript string's body as the script engine would. */
    private static String unquote(String body) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            // A backslash is dropped and the next character kept as it is, so \' gives ' and \\
            // gives \; an escape such as \n comes out as n.
            text.append(c == '\\' ? body.charAt(++i) : c);
        }
        return text.toString();
    }

    /** Waits for the hot restart's thread, which sends NG_Logout once the window has focus. */
    static List<String> logouts(int expected) throws InterruptedException {
        // Polls every 10 ms, at most 500 times, about five seconds, until at least expected calls
        // are logged; it then returns whatever is there, so the caller still asserts the count.
        for (int i = 0; i < 500 && scripts("NG_Logout").size() < expected; i++) {
            Thread.sleep(10);
        }
        return scripts("NG_Logout");
    }

    static JSONObject last(String name) throws Exception {
        List<String> sent = scripts(name);
        // Fails with the script's name when nothing was sent, rather than with an index error.
        assertFalse(name + " was not sent", sent.isEmpty());
        return new JSONObject(sent.get(sent.size() - 1));
    }

    /** What the QuickSDK stand-in received, in order. */
    static List<String> sdkCalls() {
        return ShadowLog.getLogsForTag(Sdk.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the call with System.exit refused, and tells whether it asked to exit. */
    static boolean exits(Runnable call) {
        // checkPermission is left empty so that everything else stays allowed, including removing
        // this manager in finally; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of System.exit to the catch below instead of ending
                // the JVM.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            System.setSecurityManager(null);
        }
    }
}
