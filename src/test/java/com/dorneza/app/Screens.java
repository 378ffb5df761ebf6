package com.dorneza.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorneza.app.constant.Globals;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.net.RequestEngineHelper;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.logmanager.LogReporter;
import com.pelvador.vhss.network.BaseNetworkRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.dcloud.PandoraEntryActivity;

/**
 * What the start and the tests share: the app and its SDK pointed at the backend stand-in, the
 * host's launcher and its plug-in calls, following the screens they start, and reading a screen.
 */
public final class Screens {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private Screens() {
    }

    /** Starts the backend stand-in and points the app's and the SDK's host settings at it. */
    public static String pointAtBackend() {
        String base = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Globals.getInstance().HOST = base;
        RequestEngineHelper.getInstance().clearService();
        BaseNetworkRequest.HOST = base;
        PelvadorSDK.reportUrl = base.substring(0, base.length() - 1);
        LogReporter.getInstance().init(app, base + "msdk.gif", "1.0", LogReporter.UNIT_SAAS, "app", "");
        return base;
    }

    /** The device's camera, and its use and the microphone's allowed, as a user allows them when asked. */
    public static void allowCameraAndMicrophone() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The host's launcher on a backend fresh from its data file, signed in as its member through
     * the host's init call.
     */
    public static Activity signedInHost() throws Exception {
        BackendServer.stop();
        pointAtBackend();
        Activity host = launch();
        call(host, "init", "member-token-1");
        idleUntil(() -> UserDao.INSTANCE.getUser() != null && UserDao.INSTANCE.getUserInfo() != null);
        return host;
    }

    /** Starts the manifest's launcher, the uni-app host's entry. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(main);
    }

    /** A JavaScript call of a plug-in method from the shown page, then the screens it opens. */
    public static Activity call(Activity top, String method, String... args) throws Exception {
        PandoraEntryActivity.call(top, method, args);
        return follow(top);
    }

    /**
     * Starts each activity the app asks for, idling the main looper until nothing new has been
     * asked for a while (bounded), and returns the one on top.
     */
    public static Activity follow(Activity top) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() - quietSince < 800 && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                top = start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return top;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Application app = RuntimeEnvironment.getApplication();
        started.removeIf(controller -> controller.get().getApplication() != app || controller.get().isFinishing());
        // a singleTask screen already open comes back with the new intent; the ones above it end
        for (int i = 0; i < started.size() && singleTask(intent); i++) {
            if (type.isInstance(started.get(i).get())) {
                started.subList(i + 1, started.size()).forEach(above -> above.get().finish());
                return started.get(i).newIntent(intent).get();
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static boolean singleTask(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Idles the main looper until done, waiting for answers from other threads (bounded). */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The visible text of a screen and of the dialogs shown over it, in view-tree order. */
    public static String text(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collectText(activity.getWindow().getDecorView(), sb);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                collectText(dialog.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void collectText(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectText(g.getChildAt(i), sb);
            }
        }
    }

    static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
