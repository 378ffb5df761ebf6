package com.dorneza.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import io.dcloud.PandoraEntryActivity;

/**
 * What the start and the tests share: the app and its SDK pointed at the backend stand-in, the
 * host's launcher and its plug-in calls, following the screens they start, and reading a screen.
 */
public final class Screens {
    private static final List<Started> started = new ArrayList<>();
    private static MediaStore media;

    /**
     * A screen the app started: its controller, the screen it was started from, its request when
     * for a result, and whether another screen covers it (paused).
     */
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final Intent request;
        boolean covered;

        Started(ActivityController<? extends Activity> controller, Activity caller, Intent request) {
            this.controller = controller;
            this.caller = caller;
            this.request = request;
        }
    }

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
        return start(main, null, null);
    }

    /** A JavaScript call of a plug-in method from the shown page, then the screens it opens. */
    public static Activity call(Activity top, String method, String... args) throws Exception {
        PandoraEntryActivity.call(top, method, args);
        return follow(top);
    }

    /**
     * Starts each activity the app asks for, and ends the top one when it finishes, handing its
     * result to the screen that started it for one, idling the main looper until nothing new has
     * happened for a while (bounded), and returns the one on top.
     */
    public static Activity follow(Activity top) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20_000;
        while (System.currentTimeMillis() - quietSince < 800 && System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
                Intent request = forResult != null && forResult.intent == next ? next : null;
                if (request != null) {
                    shadowOf(top).getNextStartedActivityForResult();
                }
                top = start(next, top, request);
                quietSince = System.currentTimeMillis();
            } else if (top.isFinishing()) {
                Activity beneath = end(top);
                quietSince = beneath == top ? quietSince : System.currentTimeMillis();
                top = beneath;
            }
        }
        return top;
    }

    private static Activity start(Intent intent, Activity caller, Intent request) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        forgetEnded();
        // a singleTask screen already open comes back with the new intent; the ones above it end
        for (int i = 0; i < started.size() && singleTask(intent); i++) {
            if (type.isInstance(started.get(i).controller.get())) {
                started.subList(i + 1, started.size()).forEach(above -> above.controller.get().finish());
                return uncover(started.get(i).controller.newIntent(intent).get());
            }
        }
        // the screen on top is paused under the new one
        if (!started.isEmpty() && !started.get(started.size() - 1).covered) {
            started.get(started.size() - 1).controller.pause();
            started.get(started.size() - 1).covered = true;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(new Started(controller, caller, request));
        return controller.get();
    }

    /**
     * A finished screen is paused, hands its result to the screen that started it for one, and is
     * stopped and destroyed; the screen beneath it is resumed and returned (itself if none is, or
     * it is not one the app started).
     */
    private static Activity end(Activity finished) {
        int i = started.size() - 1;
        while (i >= 0 && started.get(i).controller.get() != finished) {
            i--;
        }
        if (i < 0) {
            return finished;
        }
        Started screen = started.remove(i);
        if (!screen.covered) {
            screen.controller.pause();
        }
        if (screen.request != null && !screen.caller.isFinishing()) {
            shadowOf(screen.caller).receiveResult(screen.request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        }
        screen.controller.stop().destroy();
        forgetEnded();
        return started.isEmpty() ? finished : uncover(started.get(started.size() - 1).controller.get());
    }

    /** Drops the screens of an earlier test's application and the finishing ones. */
    private static void forgetEnded() {
        Application app = RuntimeEnvironment.getApplication();
        started.removeIf(screen -> screen.controller.get().getApplication() != app || screen.controller.get().isFinishing());
    }

    /** Resumes a covered screen that comes back on top. */
    private static Activity uncover(Activity screen) {
        for (Started shown : started) {
            if (shown.controller.get() == screen && shown.covered) {
                shown.controller.resume();
                shown.covered = false;
            }
        }
        return screen;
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
        for (Dialog dialog : dialogs(activity)) {
            collectText(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** The dialogs shown over a screen, each once, in the order they were shown. */
    public static List<Dialog> dialogs(Activity screen) {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == screen && !shown.contains(dialog)) {
                shown.add(dialog);
            }
        }
        return shown;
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

    /**
     * The device's media store as the gallery queries it, empty, with reading the device's
     * pictures and videos allowed, as a user allows it when asked.
     */
    public static void emptyMediaStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        media = Robolectric.setupContentProvider(MediaStore.class, "media");
    }

    /**
     * A file among the device's pictures (or videos: five seconds long), added at the given time,
     * with the size of the image its content is.
     */
    public static File placeMedia(String name, byte[] content, String mimeType, long added) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), name);
        Files.write(file.toPath(), content);
        BufferedImage image = ImageIO.read(file);
        boolean isVideo = mimeType.startsWith("video");
        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("_display_name", file.getName());
        row.put("mime_type", mimeType);
        row.put("media_type", isVideo ? 3 : 1);
        row.put("duration", isVideo ? 5000 : 0);
        row.put("width", image.getWidth());
        row.put("height", image.getHeight());
        row.put("_size", file.length());
        row.put("date_added", added);
        row.put("date_modified", added);
        media.insert(Uri.parse("content://media/external/file"), row);
        return file;
    }

    /** The device's media store as the gallery queries it: the files placed on the device. */
    public static class MediaStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, media_type INTEGER,"
                    + " width INTEGER, height INTEGER, duration INTEGER DEFAULT 0, _size INTEGER, bucket_id INTEGER DEFAULT 1,"
                    + " bucket_display_name TEXT DEFAULT 'Pictures', _display_name TEXT, date_added INTEGER,"
                    + " date_modified INTEGER, orientation INTEGER DEFAULT 0)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            return db.query("files", projection, args.getString("android:query-arg-sql-selection"),
                    args.getStringArray("android:query-arg-sql-selection-args"), null, null,
                    args.getString("android:query-arg-sql-sort-order"), args.getString("android:query-arg-sql-limit"));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The screen drawn, as the device draws a frame of it. */
    static Bitmap draw(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    static void writePng(Activity activity, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            draw(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
