/* Stand-in for the SDK's renamed ExoPlayer (not served by any registry): called members only, nothing decoded or drawn. */
package com.pelvador.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;

import com.pelvador.android.exoplayer2.analytics.AnalyticsCollector;
import com.pelvador.android.exoplayer2.drm.DrmSessionManager;
import com.pelvador.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.pelvador.android.exoplayer2.source.MediaSource;
import com.pelvador.android.exoplayer2.trackselection.TrackSelector;
import com.pelvador.android.exoplayer2.upstream.BandwidthMeter;
import com.pelvador.android.exoplayer2.util.Clock;
import com.pelvador.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the play state, position, duration and speed: the source is prepared on a loading thread
 * (BUFFERING until then, READY after), and while READY with playWhenReady the position runs with the
 * clock at the set speed until the duration, where the player ENDS. Listeners run on the given looper.
 */
public class SimpleExoPlayer implements Player {
    private static final long TIME_UNSET = -9223372036854775807L;

    private final Handler handler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = TIME_UNSET;
    private long positionMs;
    private long positionRealtimeMs;
    private float speed = 1f;
    private float volume = 1f;
    private int prepareCount;
    private Object videoOutput;
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            if (playbackState == STATE_READY && durationMs != TIME_UNSET && getCurrentPosition() >= durationMs) {
                setState(STATE_ENDED);
            } else {
                scheduleEnd();
            }
        }
    };

    /**
     * All three constructors ignore every argument but the looper, unlike ExoPlayer, where these
     * supply the renderers, track selection, buffering and bandwidth estimates.
     */
    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                              LoadControl loadControl, BandwidthMeter bandwidthMeter,
                              DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        handler = new Handler(looper);
    }

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                              LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                              BandwidthMeter bandwidthMeter, AnalyticsCollector.Factory analyticsCollectorFactory, Looper looper) {
        handler = new Handler(looper);
    }

    protected SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                              LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                              BandwidthMeter bandwidthMeter, AnalyticsCollector.Factory analyticsCollectorFactory,
                              Clock clock, Looper looper) {
        handler = new Handler(looper);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    /**
     * The view is only kept, so video listeners never hear of a video size or first frame, unlike
     * ExoPlayer, which renders into the view and reports both.
     */
    public void setVideoSurfaceView(SurfaceView surfaceView) {
        videoOutput = surfaceView;
    }

    public void setVideoTextureView(TextureView textureView) {
        videoOutput = textureView;
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        final int count = ++prepareCount;
        if (resetPosition) {
            positionMs = 0;
        }
        if (resetState) {
            durationMs = TIME_UNSET;
        }
        setState(STATE_BUFFERING);
        loader.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final long duration = mediaSource.prepareSource();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (count == prepareCount) {
                                durationMs = duration;
                                positionMs = clamp(positionMs);
                                setState(STATE_READY);
                            }
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (count == prepareCount) {
                                for (EventListener listener : listeners) {
                                    listener.onPlayerError(new ExoPlaybackException(e));
                                }
                                setState(STATE_IDLE);
                            }
                        }
                    });
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        holdPosition();
        this.playWhenReady = playWhenReady;
        notifyState();
    }

    /**
     * The seek lands at once, and a player that had ended goes straight back to READY, whereas
     * ExoPlayer seeks on its playback thread and passes through BUFFERING first.
     */
    public void seekTo(long positionMs) {
        this.positionMs = clamp(Math.max(0, positionMs));
        positionRealtimeMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED && (durationMs == TIME_UNSET || this.positionMs < durationMs)) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
    }

    public long getCurrentPosition() {
        if (playbackState != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        // The position comes from the clock alone, not from played media as in ExoPlayer: held at
        // 2000 ms, then 1000 ms of clock time at speed 1.5 reads 3500 ms, cut to the duration if
        // that is shorter.
        return clamp(positionMs + (long) ((SystemClock.elapsedRealtime() - positionRealtimeMs) * speed));
    }

    public long getContentPosition() {
        return getCurrentPosition();
    }

    public long getDuration() {
        return durationMs;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        holdPosition();
        speed = playbackParameters.speed;
        scheduleEnd();
    }

    /**
     * The volume is stored and never applied, as no audio is played here; ExoPlayer passes it to
     * its audio renderers.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void stop() {
        prepareCount++;
        setState(STATE_IDLE);
    }

    public void release() {
        prepareCount++;
        holdPosition();
        playbackState = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
        loader.shutdownNow();
        videoOutput = null;
    }

    private long clamp(long position) {
        return durationMs == TIME_UNSET ? position : Math.min(position, durationMs);
    }

    private void holdPosition() {
        positionMs = getCurrentPosition();
        positionRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void setState(int state) {
        holdPosition();
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        scheduleEnd();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (playbackState == STATE_READY && playWhenReady && durationMs != TIME_UNSET && speed > 0) {
            handler.postDelayed(endCheck, (long) Math.ceil((durationMs - getCurrentPosition()) / speed));
        }
    }
}
