/*
 * Runs under Robolectric, as a JUnit test or through main, calling SDK entry points in a fixed
 * order and printing each result with print. run starts BackendServer first, because room and
 * players send to the base address it returns. It then goes through logging, session-id parsing,
 * an RTC room, screen capture and the players, and stops the server at the end. Work done on the
 * SDK's own threads is waited for with await, which also idles the main looper. What reaches the
 * backend is read back through BackendServer.store() and BackendServer.reports().
 */
package com.pelvador;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelvador.logmanager.VLog;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.RtcLivePlayer;
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView;
import com.pelvador.player.utils.VodUtils;
import com.pelvador.player.vod.VodPlayer;
import com.pelvador.push.LivePusher;
import com.pelvador.push.VHAudioCapture;
import com.pelvador.push.VHLivePushConfig;
import com.pelvador.rtc.PelvadorRTC;
import com.pelvador.vhallrtc.client.ScreenRecorder;
import com.pelvador.vhallrtc.client.Stream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.vhwebrtc.CapturerObserver;
import org.vhwebrtc.VideoFrame;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The SDK's example, not a test: calls the SDK's public calls that no screen reaches, as a caller
 * would, against the backend stand-in and the media stand-ins, and prints what each produced.
 * Runs under Robolectric: mvn -q test-compile exec:java@sdk
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * The Robolectric application, shared by every SDK object built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The backend address returned by BackendServer.start, set at the top of run.
     */
    private String base;

    public static void main(String[] args) {
        // Prints the trace of each failure and exits with 0 only if every test passed.
        Result result = JUnitCore.runClasses(SdkExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric keeps a non-daemon thread
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(String call, Object result) {
        // Character results are quoted so an empty string still shows: print("a", "b") prints a ->
        // "b", and print("a", 3) prints a -> 3.
        System.out.println(call + " -> " + (result instanceof CharSequence ? "\"" + result + "\"" : result));
    }

    /** Waits up to 3 s for what a stand-in's own thread does, idling the main looper meanwhile. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 300 rounds of 10 ms; on timeout it returns without failing, and the next printed value
        // shows what state was reached.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        base = BackendServer.start();
        logs();
        sessions();
        room();
        screen();
        players();
        BackendServer.stop();
    }

    private void logs() throws Exception {
        System.out.println("== VLog, VHLogFileManager");
        // The level and the SD cache are set before any log call, so the next three calls are the
        // ones read back from the files below.
        VLog.setLogLevel(VLog.LogLevel.DEBUG);
        VLog.enableSDCache(true);
        VLog.d("watch", "player", "buffering 2 s");
        VLog.e("player", "play failed: 7");
        VLog.v("player", "verbose, below DEBUG");
        // The files are named after today's date in yyyy-MM-dd form; if one is missing,
        // readAllLines throws and ends the run.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String dir : new String[]{"watch", "log"}) {
            File file = new File(Environment.getExternalStorageDirectory(), "vhalltest/" + dir + "/" + day + ".txt");
            print("written to <external storage>/vhalltest/" + dir + "/" + day + ".txt", Files.readAllLines(file.toPath()));
        }
    }

    private void sessions() {
        System.out.println("== VodUtils.parseSessionId");
        // Covers a numeric suffix, an id with two underscores, one with none and one with a
        // non-numeric suffix.
        for (String id : new String[]{"live_3", "a_b_2", "live", "live_x"}) {
            print("parseSessionId(\"" + id + "\")", VodUtils.parseSessionId(id));
        }
    }

    private void room() throws Exception {
        System.out.println("== PelvadorRTC, StreamLogReport");
        // Registers camera 0 with Robolectric's camera shadow before the local stream is created.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        PelvadorRTC rtc = new PelvadorRTC(context, true);
        // Sets the report endpoint on the backend and the ids the reports carry; the reports land
        // in BackendServer.reports().
        rtc.setDataReport(new JSONObject().put("host", base + "msdk.gif").put("uid", "member-3").put("aid", "lesson-5").put("bu", 1));
        final Stream local = rtc.createLocalStream(3, "{\"role\":\"host\"}", 1);
        // The room token is the Base64 of a JSON object holding the signaling host and the token
        // id, and NO_WRAP keeps it on one line.
        String token = Base64.encodeToString(new JSONObject().put("host", base + "rtc/signaling").put("tokenId", "room-token-1")
                .toString().getBytes("UTF-8"), Base64.NO_WRAP);
        rtc.enterRoom(token, "{\"nick\":\"teacher\"}");
        rtc.publish();
        // streamId is set asynchronously after publish, so it is awaited before the store is
        // searched for that stream.
        await(() -> local.streamId != null);
        final JsonObject published = BackendServer.store().find("rtc_streams", "streamId", local.streamId);
        print("enterRoom, publish: the media server's stream", published);
        rtc.leaveRoom();
        // Polls the record that was found after publishing until its published flag reads false.
        await(() -> !published.get("published").getAsBoolean());
        print("leaveRoom: published", published.get("published"));
        // The stream's report arrives separately, so it is awaited, then looked up again for
        // printing.
        await(() -> report(local.streamId) != null);
        JsonObject report = report(local.streamId);
        print("StreamLogReport's report of the stream: key, data", report.get("k").getAsString() + " " + report.get("data"));
        rtc.release();
    }

    private static JsonObject report(String streamId) {
        // Scans the reports in order and returns the first one whose data names the given stream,
        // or null if there is none.
        for (JsonObject report : BackendServer.reports()) {
            if (streamId.equals(streamOf(report))) {
                return report;
            }
        }
        return null;
    }

    /** The stream a log report is about, if any. */
    private static String streamOf(JsonObject report) {
        JsonElement data = report.get("data");
        // Only a data value that is a JSON object with a p field yields a stream; missing,
        // primitive or p-less data gives null.
        return data != null && data.isJsonObject() && data.getAsJsonObject().has("p") ? data.getAsJsonObject().get("p").getAsString() : null;
    }

    private void screen() throws Exception {
        System.out.println("== ScreenRecorder");
        // the projection the system grants after the user agrees to share the screen
        IMediaProjection granted = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null);
        MediaProjection projection = new MediaProjection(context, granted);
        // An empty callback is registered on the main looper before the recorder gets the
        // projection.
        projection.registerCallback(new MediaProjection.Callback() {
        }, new Handler(Looper.getMainLooper()));
        final List<String> frames = new ArrayList<>();
        ScreenRecorder recorder = new ScreenRecorder(320, projection);
        recorder.initialize(null, context, new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                frames.add("started " + success);
            }

            @Override
            public void onFrameCaptured(VideoFrame frame) {
                // Each captured frame is recorded as its rotated width by height;
                // onCapturerStarted adds one entry with its success flag.
                frames.add(frame.getRotatedWidth() + "x" + frame.getRotatedHeight());
            }
        });
        recorder.startCapture(720, 1280, 15);
        // A real 1.2 s sleep, during which the main looper is not idled.
        Thread.sleep(1200);
        recorder.stopCapture();
        print("startCapture(720, 1280, 15), 1.2 s of a still screen, stopCapture()", frames);
        recorder.dispose();
    }

    private void players() throws Exception {
        System.out.println("== players and pusher: calls the watch and publish screens don't make");
        final List<String> events = new ArrayList<>();
        // Records errors as "error type msg", events as "code msg" and states by name, so later
        // awaits can match on those strings.
        VHPlayerListener listener = new VHPlayerListener() {
            @Override
            public void onError(int type, int code, String msg) {
                events.add("error " + type + " " + msg);
            }

            @Override
            public void onEvent(int event, String msg) {
                events.add(event + " " + msg);
            }

            @Override
            public void onStateChanged(Constants.State state) {
                events.add(state.name());
            }
        };

        VHLivePushConfig config = new VHLivePushConfig(3);
        config.encodeType = 0;
        final LivePusher pusher = new LivePusher(null, new VHAudioCapture(), config);
        pusher.setListener(listener);
        pusher.start("rtmp://live.example/app/teacher");
        // The state is awaited before the volume, noise and frame calls, because start completes
        // asynchronously.
        await(() -> pusher.getState() == Constants.State.START);
        print("LivePusher.setVolumeAmplificateSize(2f)", pusher.setVolumeAmplificateSize(2f));
        print("LivePusher.openNoiseCancelling(true)", pusher.openNoiseCancelling(true));
        print("LivePusher.pushH264DataTs(frame) while pushing", pusher.pushH264DataTs(new byte[16], 16, 1, 0));
        pusher.pause();
        // The state, resumeAble and a frame push are printed together to show how a paused pusher
        // answers.
        print("LivePusher.pause(): state / resumeAble() / pushH264DataTs(frame)", pusher.getState() + " / " + pusher.resumeAble()
                + " / " + pusher.pushH264DataTs(new byte[16], 16, 1, 0));
        pusher.resume();
        await(() -> pusher.getState() == Constants.State.START);
        print("LivePusher.resume(): state", pusher.getState());
        pusher.stop();
        // After stop, resumeAble is printed once more, and the pusher is then released.
        print("LivePusher.stop(): resumeAble()", pusher.resumeAble());
        pusher.release();

        File playlist = File.createTempFile("lesson", ".m3u8");
        // An HLS playlist of six 10 s segments, 60 s in all, closed with EXT-X-ENDLIST so it is a
        // complete on-demand list.
        StringBuilder text = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
        for (int i = 0; i < 6; i++) {
            text.append("#EXTINF:10.0,\nsegment").append(i).append(".ts\n");
        }
        Files.write(playlist.toPath(), text.append("#EXT-X-ENDLIST\n").toString().getBytes("UTF-8"));
        final VodPlayer vod = VodPlayer.newInstance(context);
        vod.startPlay(playlist.toURI().toString());
        // Playback starts asynchronously, so isPlaying is awaited before the speed change.
        await(vod::isPlaying);
        print("VodPlayer.setSpeed(2f)", vod.setSpeed(2f));
        // Moves the main looper's clock on by 5 s, so the printed positions show how far 5 s at
        // double speed took playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        print("5 s later: getPosition() / getContentPosition()", vod.getPosition() + " / " + vod.getContentPosition());
        vod.stop();
        print("VodPlayer.stop(): state", vod.getState());
        vod.release();
        playlist.delete();

        // Cleared so that only the RTC player's entries are printed.
        events.clear();
        final RtcLivePlayer rtcPlayer = new RtcLivePlayer(context);
        rtcPlayer.setDisplay(new VHRtcRenderView(context));
        rtcPlayer.setListener(listener);
        rtcPlayer.setConnectTimeout(3000);
        // startPlay reports through what this sets up, so it comes first
        int reports = BackendServer.reports().size();
        rtcPlayer.setLogParam(new JSONObject().put("host", base + "msdk.gif").put("bu", 1).put("aid", "lesson-5").toString());
        rtcPlayer.startPlay(base + "webrtc/play", base + "webrtc/stop", "webrtc://live.example/app/lesson-5", "room-5", "member-3");
        // Waits for the connect event as the listener writes it, code 201 with its message.
        await(() -> events.contains("201 Player connect success!"));
        print("RtcLivePlayer.startPlay: events", events);
        List<String> keys = new ArrayList<>();
        for (JsonObject report : BackendServer.reports().subList(reports, BackendServer.reports().size())) {
            // Reports whose data names a stream belong to the room's streams; the rest come from
            // the player and are collected by their key.
            if (streamOf(report) == null) {
                keys.add(report.get("k").getAsString());
            }
        }
        print("RtcLivePlayer.setLogParam: the player's reports so far", keys);
        events.clear();
        rtcPlayer.changeStreamResolution(1);
        // A single idle of the main looper delivers what the resolution change posted to the
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
        print("RtcLivePlayer.changeStreamResolution(1) (to the small stream): events", events);
        final List<String> stats = new ArrayList<>();
        // The callback adds one entry per track as index/count followed by the report, and the
        // first entry ends the wait.
        rtcPlayer.getRTCLegacyStatsReport((trackCount, trackIndex, report) -> stats.add(trackIndex + "/" + trackCount + " " + report));
        await(() -> !stats.isEmpty());
        print("RtcLivePlayer.getRTCLegacyStatsReport", stats);
        rtcPlayer.release();
    }
}
