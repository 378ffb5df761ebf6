package com.dorneza.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Not a test (no Test suffix): run by Launch. Starts the backend stand-in and the launcher, passes
 * each call to the uni-app host (a plug-in method and its arguments; a name with dots starts that
 * activity, with key=value string extras, or shows that dialog over the top screen with them as
 * its arguments, or that fragment alone on a screen; "click ID [N]" taps the Nth view of that id,
 * the first by default, in the screen's dialog or on the screen, as a finger does: the nearest
 * clickable view holding it takes the tap; "type ID TEXT" enters the text in the first such
 * field; "back" presses back), follows the screens they open and end, then prints the top
 * screen's text and writes its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchScreen {
    @Test
    public void launch() throws Exception {
        String base = Screens.pointAtBackend();
        System.out.println("backend: " + base);
        Screens.allowCameraAndMicrophone();
        // the device's pictures: the backend's two photos
        Screens.emptyMediaStore();
        for (int i = 1; i <= 2; i++) {
            try (InputStream photo = new URL(base + "files/photo-" + i + ".png").openStream()) {
                Screens.placeMedia("photo-" + i + ".png", photo.readAllBytes(), "image/png", i);
            }
        }
        Activity top = Screens.follow(Screens.launch());
        for (String call : System.getProperty("start.calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            String[] args = Arrays.copyOfRange(words, 1, words.length);
            if (words[0].isEmpty()) {
                continue;
            }
            if (words[0].equals("click") || words[0].equals("type") || words[0].equals("back")) {
                // a moment passes before each of a user's steps
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            if (words[0].equals("click")) {
                View view = find(top, args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1);
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                top = Screens.follow(top);
            } else if (words[0].equals("type")) {
                ((TextView) find(top, args[0], 1)).setText(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            } else if (words[0].equals("back")) {
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                top = Screens.follow(top);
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
        // two seconds of the screen's clock pass, drawn in frames as the device draws it, so what it
        // shows over time (a player's progress, a cross-fade that starts when drawn) shows
        for (int frame = 0; frame < 10; frame++) {
            Screens.draw(top);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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

    /**
     * The nth shown view of that id (from 1), in the top shown dialog over the screen first, as it
     * lies over the screen, then on the screen.
     */
    private static View find(Activity top, String name, int nth) {
        int id = top.getResources().getIdentifier(name, "id", top.getPackageName());
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : Screens.dialogs(top)) {
            roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(top.getWindow().getDecorView());
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            if (!found.isEmpty()) {
                return found.get(nth - 1);
            }
        }
        throw new IllegalArgumentException("no " + name + " is shown");
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
