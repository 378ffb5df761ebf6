package com.dorneza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/**
 * Not a test (no Test suffix): run by Launch. Starts the backend stand-in and the launcher, passes
 * each call to the uni-app host (a plug-in method and its arguments; a name with dots starts that
 * activity, with key=value string extras, or shows that dialog over the top screen with them as
 * its arguments, or that fragment alone on a screen; "click ID" taps the view of that id on the
 * screen or its dialog; "type ID TEXT" enters the text in that field), follows the screens they
 * open, then prints the top screen's text and writes its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        System.out.println("backend: " + Screens.pointAtBackend());
        Screens.allowCameraAndMicrophone();
        Activity top = Screens.follow(Screens.launch());
        for (String call : System.getProperty("start.calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].isEmpty()) {
                continue;
            } else if (words[0].equals("click")) {
                int id = top.getResources().getIdentifier(args[0], "id", top.getPackageName());
                View view = top.findViewById(id);
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (view == null && dialog.isShowing()) {
                        view = dialog.findViewById(id);
                    }
                }
                view.performClick();
                top = Screens.follow(top);
            } else if (words[0].equals("type")) {
                int id = top.getResources().getIdentifier(args[0], "id", top.getPackageName());
                ((TextView) top.findViewById(id)).setText(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            } else if (words[0].contains(".")) {
                Bundle extras = new Bundle();
                for (String extra : args) {
                    String[] pair = extra.split("=", 2);
                    extras.putString(pair[0], pair[1]);
                }
                Class<?> type = Class.forName(words[0]);
                if (DialogFragment.class.isAssignableFrom(type)) {
                    DialogFragment dialog = (DialogFragment) type.getDeclaredConstructor().newInstance();
                    dialog.setArguments(extras);
                    dialog.show(((FragmentActivity) top).getSupportFragmentManager(), words[0]);
                } else if (Fragment.class.isAssignableFrom(type)) {
                    Fragment fragment = (Fragment) type.getDeclaredConstructor().newInstance();
                    fragment.setArguments(extras);
                    top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                    ((FragmentActivity) top).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
                } else {
                    top.startActivity(new Intent().setClassName(top, words[0]).putExtras(extras));
                }
                top = Screens.follow(top);
            } else {
                top = Screens.call(top, words[0], args);
            }
        }
        // two seconds of the screen's clock pass, so what it shows over time (a player's progress) shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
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
