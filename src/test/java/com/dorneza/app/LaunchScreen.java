package com.dorneza.app;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * Not a test (no Test suffix): run by Launch. Starts the backend stand-in and the launcher, passes
 * each call to the uni-app host (a plug-in method and its arguments; a name with dots starts that
 * activity, with key=value string extras), follows the screens they open, then prints the top
 * screen's text and writes its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        System.out.println("backend: " + Screens.pointAtBackend());
        Activity top = Screens.follow(Screens.launch());
        for (String call : System.getProperty("start.calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].contains(".")) {
                Intent intent = new Intent().setClassName(top, words[0]);
                for (String extra : args) {
                    String[] pair = extra.split("=", 2);
                    intent.putExtra(pair[0], pair[1]);
                }
                top.startActivity(intent);
                top = Screens.follow(top);
            } else {
                top = Screens.call(top, words[0], args);
            }
        }
        System.out.println("== " + top.getClass().getName() + " ==");
        System.out.print(Screens.text(top));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File out = new File(System.getProperty("shot.file", "shot.png")).getAbsoluteFile();
        Screens.writePng(top, out);
        System.out.println("screenshot: " + out);
    }
}
