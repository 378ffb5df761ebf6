/*
 * Runs an interactive session over a signaling server and WebRTC. connectWithEncodedToken builds a
 * SignalingChannel and sends join. Until a 200 reply sets mConnected and mRoomId, publish only
 * parks the stream, and that reply then publishes it. publish and subscribe go through negotiate,
 * which creates one PeerConnection per Stream, swaps offer and answer over the channel and starts
 * the stream's stats. Room commands carry the room id and report back through FinishCallback.
 * leave tears down published and subscribed streams before dropping the channel, and dispose then
 * frees the factory and audio module.
 */
package com.pelvador.vhallrtc.client;

import android.content.Context;
import android.util.Base64;

import com.pelvador.vhallrtc.common.LogManager;
import com.pelvador.vhallrtc.logreport.LogReport;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.DataChannel;
import org.vhwebrtc.DefaultVideoDecoderFactory;
import org.vhwebrtc.DefaultVideoEncoderFactory;
import org.vhwebrtc.EglBase;
import org.vhwebrtc.IceCandidate;
import org.vhwebrtc.MediaConstraints;
import org.vhwebrtc.MediaStream;
import org.vhwebrtc.MediaStreamTrack;
import org.vhwebrtc.PeerConnection;
import org.vhwebrtc.PeerConnectionFactory;
import org.vhwebrtc.RtpReceiver;
import org.vhwebrtc.SdpObserver;
import org.vhwebrtc.SessionDescription;
import org.vhwebrtc.audio.AudioDeviceModule;
import org.vhwebrtc.audio.JavaAudioDeviceModule;
import org.vhwebrtc.vhvoiceengine.WebRtcAudioUtils;

/**
 * 互动房间：用令牌(Base64 的 JSON，含信令地址 host 与 tokenId)经信令通道加入，发布本地流、订阅远端流，
 * 并转发旁路直播、混流布局、文档云渲染等房间命令。连接前的发布在加入成功后进行。
 */
public class Room {
    private static final String TAG = "Room";
    /**
     * Code passed to FinishCallback when a command cannot be sent because no room is joined;
     * Stream.switchDualStream uses it for its own local refusal.
     */
    static final int ERROR_CODE = 20031;

    public interface RoomDelegate {
    }

    /**
     * Shared by every PeerConnection this room negotiates; released only in dispose.
     */
    private final PeerConnectionFactory mFactory;
    private final AudioDeviceModule mAudioDeviceModule;
    /**
     * Sent as the googCpuOveruseDetection constraint on each PeerConnection made in negotiate.
     */
    private final boolean mCpuOveruseDetection;
    /**
     * Subscribed remote streams keyed by streamId. It is a concurrent map because leave iterates
     * it while unsubscribe removes entries. A second subscribe with the same id replaces the first
     * entry.
     */
    private final Map<String, Stream> mSubscribed = new ConcurrentHashMap<>();
    private RoomDelegate mDelegate;
    /**
     * Replaced on each connect and nulled by leave; join and negotiate callbacks compare or
     * re-read it, so replies arriving after the channel was dropped are ignored.
     */
    private SignalingChannel mChannel;
    /**
     * Retry count copied into each new channel; see setReconnectTimes.
     */
    private int mReconnectTimes = 0;
    /**
     * Becomes true only after a join reply with code 200 on the current channel; publish,
     * subscribe and command all check it.
     */
    private boolean mConnected = false;
    private String mRoomId;
    /**
     * Stream published before the join completed. A later publish before joining overwrites it, so
     * only the last one is sent.
     */
    private Stream mPendingPublish;
    /**
     * Stream currently published; unpublish takes it and clears it.
     */
    private Stream mPublished;

    public Room(Context context, RoomDelegate delegate, boolean softEchoCanceller, EglBase eglBase,
                boolean enableH264HighProfile, boolean cpuOveruseDetection) {
        mDelegate = delegate;
        mCpuOveruseDetection = cpuOveruseDetection;
        // Set before the audio device module is built, so the echo-cancellation choice applies to
        // it.
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(softEchoCanceller);
        // The WebRTC library must be initialized before the factory builder is used.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context).createInitializationOptions());
        mAudioDeviceModule = JavaAudioDeviceModule.builder(context).createAudioDeviceModule();
        mFactory = PeerConnectionFactory.builder()
                .setVideoEncoderFactory(new DefaultVideoEncoderFactory(null, true, enableH264HighProfile))
                .setVideoDecoderFactory(new DefaultVideoDecoderFactory(null))
                .setAudioDeviceModule(mAudioDeviceModule)
                .createPeerConnectionFactory();
    }

    /**
     * 上报参数：host 为上报地址，其余字段(uid、aid、bu 等)随每条上报发送
     */
    public void setReportLogData(JSONObject data) {
        LogReport logReport = LogReport.instance();
        try {
            // Works on a copy, so removing host leaves the caller's object unchanged and
            // logDataInfo carries every field except host.
            JSONObject info = new JSONObject(data.toString());
            Object host = info.remove("host");
            if (host != null) {
                // Parsing the host first means a malformed host throws before any LogReport field
                // is written, and the previous settings stay in place.
                URL url = new URL(host.toString());
                logReport.reportUrl = host.toString();
                // Keeps the scheme and host:port of the report address, drops its path and appends
                // /monitor. If host is absent, both report addresses keep their earlier values.
                logReport.reportMonitorUrl = url.getProtocol() + "://" + url.getAuthority() + "/monitor";
            }
            // Missing fields become an empty string, or 0 for bu.
            logReport.userid = info.optString("uid");
            logReport.aid = info.optString("aid");
            logReport.bu = info.optInt("bu");
            logReport.logDataInfo = info;
        } catch (JSONException | MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return mFactory;
    }

    public void connectWithEncodedToken(String encodedToken, String userAttribute) {
        JSONObject token;
        try {
            // The token is Base64 of UTF-8 JSON. Any decode or parse error logs a warning and
            // returns with no join sent and the previous channel still set.
            token = new JSONObject(new String(Base64.decode(encodedToken, Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) {
            LogManager.w(TAG, "invalid token: " + e);
            return;
        }
        // A missing host or tokenId becomes an empty string instead of failing here.
        final SignalingChannel channel = new SignalingChannel(token.optString("host"), token.optString("tokenId"));
        channel.setReconnectTimes(mReconnectTimes);
        synchronized (this) {
            // The new channel becomes current before join is sent, so a reply to an older
            // channel's join fails the identity check below.
            mChannel = channel;
        }
        // A null userAttribute leaves attributes out of the join data, because put skips null
        // values.
        channel.send("join", put(null, "attributes", userAttribute), new SignalingChannel.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 200) {
                    LogManager.w(TAG, "join failed: " + code + " " + msg);
                    return;
                }
                Stream pending;
                synchronized (Room.this) {
                    // Either leave cleared the channel or a newer connect replaced it, so this
                    // reply must not mark the room connected.
                    if (mChannel != channel) {
                        return;
                    }
                    mRoomId = data.optString("roomId");
                    mConnected = true;
                    pending = mPendingPublish;
                    mPendingPublish = null;
                }
                // Published outside the lock because publish takes the same lock and then starts
                // negotiation.
                if (pending != null) {
                    publish(pending);
                }
            }
        });
    }

    public void publish(Stream stream) {
        synchronized (this) {
            // Before joining, the stream is parked and sent by the join reply; mPublished stays
            // unset until then.
            if (!mConnected) {
                mPendingPublish = stream;
                return;
            }
            mPublished = stream;
        }
        try {
            // publishOptions supplies streamType, attributes and options, and negotiate adds the
            // offer sdp.
            negotiate(stream, "publish", stream.publishOptions());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void unpublish() {
        Stream stream;
        synchronized (this) {
            stream = mPublished;
            mPublished = null;
            // Clearing the pending stream as well means a stream published before joining is not
            // sent once join succeeds.
            mPendingPublish = null;
        }
        if (stream == null) {
            return;
        }
        // Stats stop before the connection closes, so the final report is sent while the stream is
        // still marked started.
        stream.stopStats();
        stream.closePeerConnection();
        // The id is set only after the answer is applied, so for a publish still negotiating there
        // is nothing to tell the server.
        if (stream.streamId != null) {
            send("unpublish", put(null, "streamId", stream.streamId));
        }
    }

    public void subscribe(Stream stream) {
        // Needs the id the server gave the remote stream and a joined room; otherwise it does
        // nothing.
        if (stream.streamId == null || !mConnected) {
            return;
        }
        // Back-reference that lets Stream.switchDualStream reach this room; unsubscribe clears it.
        stream.mRoom = this;
        mSubscribed.put(stream.streamId, stream);
        negotiate(stream, "subscribe", put(null, "streamId", stream.streamId));
    }

    public void unsubscribe(Stream stream) {
        // A stream not in the map, or already removed, is ignored, so repeated calls send
        // unsubscribe only once.
        if (stream.streamId == null || mSubscribed.remove(stream.streamId) == null) {
            return;
        }
        stream.stopStats();
        stream.closePeerConnection();
        stream.mRoom = null;
        send("unsubscribe", put(null, "streamId", stream.streamId));
    }

    public void leave() {
        // Streams are torn down first, while mChannel is still set, because send drops messages
        // once it is null.
        unpublish();
        for (Stream stream : mSubscribed.values()) {
            unsubscribe(stream);
        }
        SignalingChannel channel;
        synchronized (this) {
            // The leave message goes only to a channel that completed join. A channel still
            // joining is just dropped, and its join reply is then ignored.
            channel = mConnected ? mChannel : null;
            mConnected = false;
            mChannel = null;
            mRoomId = null;
        }
        if (channel != null) {
            channel.send("leave", null, null);
        }
    }

    public void dispose() {
        // leave closes every PeerConnection made by the factory before the factory and audio
        // module are released.
        leave();
        mFactory.dispose();
        mAudioDeviceModule.release();
        mDelegate = null;
    }

    public void setReconnectTimes(int reconnectTimes) {
        // Stored for channels created by later connects and also pushed to the current one. The
        // channel reads it when each message is queued, so it affects only messages sent after
        // this call.
        mReconnectTimes = reconnectTimes;
        SignalingChannel channel = mChannel;
        if (channel != null) {
            channel.setReconnectTimes(reconnectTimes);
        }
    }

    public void setRoomDeleagte(RoomDelegate delegate) {
        mDelegate = delegate;
    }

    public void configRoomBroadCast(JSONObject config, String mode, FinishCallback finishCallback) {
        // put copies config, so the caller's object does not get the mode field.
        command("configRoomBroadCast", put(config, "mode", mode), finishCallback);
    }

    public void setMixLayoutMode(int mode, String broadCastMode, FinishCallback finishCallback) {
        // Nested puts build {layoutMode, mode} from scratch; a null broadCastMode is left out.
        command("setMixLayoutMode", put(put(null, "layoutMode", mode), "mode", broadCastMode), finishCallback);
    }

    public void setMixAdpaptiveLayoutMode(int mode, FinishCallback finishCallback) {
        // Sends only adaptiveLayoutMode; command adds roomId.
        command("setMixAdaptiveLayoutMode", put(null, "adaptiveLayoutMode", mode), finishCallback);
    }

    public void startDocCloudRender(JSONObject data, FinishCallback finishCallback) {
        // data is forwarded as it is, plus the roomId that command adds; a null data sends only
        // roomId.
        command("startDocCloudRender", data, finishCallback);
    }

    public void stopDocCloudRender(JSONObject data, FinishCallback finishCallback) {
        command("stopDocCloudRender", data, finishCallback);
    }

    public void startRoomBroadCast(String mode, FinishCallback finishCallback) {
        command("startRoomBroadCast", put(null, "mode", mode), finishCallback);
    }

    public void stopRoomBroadCast(String mode, FinishCallback finishCallback) {
        command("stopRoomBroadCast", put(null, "mode", mode), finishCallback);
    }

    public void setRoomBroadCastBackgroundImage(JSONObject data, String mode, FinishCallback finishCallback) {
        command("setRoomBroadCastBackgroundImage", put(data, "mode", mode), finishCallback);
    }

    public void reSetRoomBroadCastBackgroundImage(JSONObject data, String mode, FinishCallback finishCallback) {
        // The reset commands send the same payload shape as the set commands above and differ only
        // in type.
        command("resetRoomBroadCastBackgroundImage", put(data, "mode", mode), finishCallback);
    }

    public void setRoomBroadCastPlaceholderImage(JSONObject data, String mode, FinishCallback finishCallback) {
        command("setRoomBroadCastPlaceholderImage", put(data, "mode", mode), finishCallback);
    }

    public void reSetRoomBroadCastPlaceholderImage(JSONObject data, String mode, FinishCallback finishCallback) {
        command("resetRoomBroadCastPlaceholderImage", put(data, "mode", mode), finishCallback);
    }

    void switchDualStream(Stream stream, int type, FinishCallback finishCallback) {
        // Sends the subscribed stream's id and the requested dual value in one object.
        command("switchDualStream", put(put(null, "streamId", stream.streamId), "dual", type), finishCallback);
    }

    private void command(String type, JSONObject data, final FinishCallback finishCallback) {
        // Commands need a joined room. Without one, the callback gets ERROR_CODE at once and
        // nothing is sent.
        SignalingChannel channel = mConnected ? mChannel : null;
        if (channel == null) {
            if (finishCallback != null) {
                finishCallback.onFinish(ERROR_CODE, "room is not connected");
            }
            return;
        }
        // Every command gets the roomId from the join reply. The result data is dropped, and only
        // code and msg reach the caller, with 200 meaning success.
        channel.send(type, put(data, "roomId", mRoomId), new SignalingChannel.Callback() {
            @Override
            public void onResult(int code, String msg, JSONObject result) {
                if (finishCallback != null) {
                    finishCallback.onFinish(code, msg);
                }
            }
        });
    }

    private void send(String type, JSONObject data) {
        // Fire-and-forget: there is no callback, and nothing is sent once leave has cleared the
        // channel.
        SignalingChannel channel = mChannel;
        if (channel != null) {
            channel.send(type, data, null);
        }
    }

    /**
     * 发布推送本地轨道，订阅接收远端音视频；本地 offer 经信令换回 answer，answer 设置后开始统计上报
     */
    private void negotiate(final Stream stream, final String type, final JSONObject data) {
        MediaConstraints constraints = new MediaConstraints();
        constraints.optional.add(new MediaConstraints.KeyValuePair("googCpuOveruseDetection", String.valueOf(mCpuOveruseDetection)));
        // An empty ICE server list is configured, and StreamObserver does not forward gathered
        // candidates, so only what the offer and answer SDP carry is exchanged.
        final PeerConnection peerConnection = mFactory.createPeerConnection(
                new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>()), constraints, new StreamObserver(stream));
        MediaConstraints offerConstraints = new MediaConstraints();
        // A local stream sends its tracks. A remote stream has no tracks to add, so the offer asks
        // to receive audio and video instead.
        if (stream.isLocal) {
            for (MediaStreamTrack track : stream.localTracks()) {
                peerConnection.addTrack(track);
            }
        } else {
            offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            offerConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }
        // Stored before the offer is made, so closePeerConnection can dispose it even while
        // negotiation is still running.
        stream.setPeerConnection(peerConnection);
        peerConnection.createOffer(new SdpAdapter() {
            @Override
            public void onCreateSuccess(final SessionDescription offer) {
                peerConnection.setLocalDescription(new SdpAdapter() {
                    @Override
                    public void onSetSuccess() {
                        // Re-read after the async steps; if leave has cleared the channel,
                        // negotiation stops here.
                        SignalingChannel channel = mChannel;
                        if (channel == null) {
                            return;
                        }
                        // put copies data, so the caller's object is not altered by adding sdp.
                        channel.send(type, put(data, "sdp", offer.description), new SignalingChannel.Callback() {
                            @Override
                            public void onResult(int code, String msg, JSONObject result) {
                                if (code != 200) {
                                    LogManager.w(TAG, type + " failed: " + code + " " + msg);
                                    // Reports an error only if stats have already started for this
                                    // stream, because statsError checks that.
                                    stream.statsError();
                                    return;
                                }
                                // For publish the server returns the new stream's id. A subscribed
                                // stream already has one, so the id is applied only when the
                                // stream is local.
                                final String streamId = result.optString("streamId");
                                peerConnection.setRemoteDescription(new SdpAdapter() {
                                    @Override
                                    public void onSetSuccess() {
                                        // Stats start before the id shows the stream published, so an unpublish after that always sends a final report.
                                        stream.startStats();
                                        if (stream.isLocal) {
                                            stream.streamId = streamId;
                                        }
                                    }
                                }, new SessionDescription(SessionDescription.Type.ANSWER, result.optString("sdp")));
                            }
                        });
                    }
                }, offer);
            }
        }, offerConstraints);
    }

    /**
     * Returns a new object built from data's JSON text with key set, so data itself is not
     * changed. A null value returns the copy without the key, and a null data starts empty; for
     * example, put(null, "mode", null) gives {}.
     */
    private static JSONObject put(JSONObject data, String key, Object value) {
        try {
            JSONObject copy = data == null ? new JSONObject() : new JSONObject(data.toString());
            return value == null ? copy : copy.put(key, value);
        } catch (JSONException e) {
            // JSON errors become unchecked, so callers can nest put calls inside expressions.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Default no-op SdpObserver. Failures are only logged, so a failed step ends negotiation with
     * no callback to the caller.
     */
    private static class SdpAdapter implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sessionDescription) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            LogManager.w(TAG, "create sdp failed: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            LogManager.w(TAG, "set sdp failed: " + error);
        }
    }

    /**
     * Observer for one connection: it acts only on ICE failure and on a remote stream arriving,
     * and ignores every other event.
     */
    private static class StreamObserver implements PeerConnection.Observer {
        private final Stream stream;

        StreamObserver(Stream stream) {
            this.stream = stream;
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            // A failed ICE connection is reported as a stream error while stats are running.
            if (newState == PeerConnection.IceConnectionState.FAILED) {
                stream.statsError();
            }
        }

        @Override
        public void onAddStream(MediaStream mediaStream) {
            // Only subscribed streams render the arriving media; a local stream's connection
            // ignores it.
            if (!stream.isLocal) {
                stream.setRemoteStream(mediaStream);
            }
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState newState) {
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        }

        @Override
        public void onIceCandidate(IceCandidate candidate) {
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onRemoveStream(MediaStream mediaStream) {
        }

        @Override
        public void onDataChannel(DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }
}
