/* Stand-in for the SDK's renamed WebRTC (org.vhwebrtc, not served by any registry): called members only, nothing drawn, encoded or sent. */
package org.vhwebrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Keeps its senders, local and remote descriptions and remote streams. The offer has one m-section
 * per kind that is sent (a local track) or asked for (OfferToReceiveAudio/Video); an answer whose
 * section sends (sendonly or sendrecv) gives a remote track of that kind, handed over in one stream,
 * after which ICE counts as connected. Callbacks come on the factory's signaling thread. Stats report
 * each track's ssrc and frame size; no bytes go either way.
 */
public class PeerConnection {
    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public static class IceServer {
    }

    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final String[] KINDS = {MediaStreamTrack.AUDIO_TRACK_KIND, MediaStreamTrack.VIDEO_TRACK_KIND};
    private final Observer observer;
    private final Executor signalingThread;
    private final List<RtpSender> senders = new CopyOnWriteArrayList<>();
    private final List<MediaStreamTrack> remoteTracks = new CopyOnWriteArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private volatile boolean closed;

    PeerConnection(Observer observer, Executor signalingThread) {
        this.observer = observer;
        this.signalingThread = signalingThread;
    }

    boolean isClosed() {
        return closed;
    }

    public RtpSender addTrack(MediaStreamTrack track) {
        // No onRenegotiationNeeded follows here, unlike WebRTC, which signals the observer after a
        // track is added.
        RtpSender sender = new RtpSender(track, this);
        senders.add(sender);
        return sender;
    }

    public List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                    return;
                }
                StringBuilder sdp = new StringBuilder("v=0\r\no=- ").append(System.nanoTime())
                        .append(" 2 IN IP4 localhost\r\ns=-\r\nt=0 0\r\n");
                int mid = 0;
                for (String kind : KINDS) {
                    StringBuilder tracks = new StringBuilder();
                    for (RtpSender sender : senders) {
                        if (sender.track().kind().equals(kind)) {
                            tracks.append("a=msid:stream ").append(sender.track().id()).append("\r\n");
                        }
                    }
                    boolean send = tracks.length() > 0;
                    boolean receive = constraints != null && constraints.isTrue(kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? "OfferToReceiveAudio" : "OfferToReceiveVideo");
                    if (send || receive) {
                        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(kind.equals(MediaStreamTrack.AUDIO_TRACK_KIND) ? 111 : 96)
                                .append("\r\na=mid:").append(mid++).append("\r\na=")
                                .append(send ? (receive ? "sendrecv" : "sendonly") : "recvonly").append("\r\n").append(tracks);
                    }
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                // A local answer is refused here, while WebRTC also sets one after a remote offer.
                if (closed || sdp.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onSetFailure("only a local offer can be set");
                    return;
                }
                localDescription = sdp;
                observer.onSignalingChange(SignalingState.HAVE_LOCAL_OFFER);
                sdpObserver.onSetSuccess();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                // Only an answer to a local offer is taken here, while WebRTC also accepts a
                // remote offer.
                if (closed || localDescription == null || sdp.type != SessionDescription.Type.ANSWER || !sdp.description.contains("m=")) {
                    sdpObserver.onSetFailure("an answer to the local offer is expected");
                    return;
                }
                remoteDescription = sdp;
                observer.onSignalingChange(SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                MediaStream stream = new MediaStream();
                for (String section : sdp.description.split("\r?\nm=")) {
                    String kind = section.startsWith("m=") ? section.substring(2) : section;
                    boolean sends = !section.contains("a=recvonly") && !section.contains("a=inactive");
                    if (kind.startsWith(MediaStreamTrack.AUDIO_TRACK_KIND) && sends) {
                        AudioTrack track = new AudioTrack("remote_audio" + remoteTracks.size());
                        stream.audioTracks.add(track);
                        remoteTracks.add(track);
                    } else if (kind.startsWith(MediaStreamTrack.VIDEO_TRACK_KIND) && sends) {
                        VideoTrack track = new VideoTrack("remote_video" + remoteTracks.size());
                        stream.videoTracks.add(track);
                        remoteTracks.add(track);
                    }
                }
                // Tracks from an earlier answer are reported again here, while WebRTC reports only
                // newly added receivers.
                for (MediaStreamTrack track : remoteTracks) {
                    observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
                }
                if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) {
                    observer.onAddStream(stream);
                }
                // These states are set at once, with no candidates gathered, while in WebRTC they
                // follow real connectivity checks.
                observer.onIceConnectionChange(IceConnectionState.CHECKING);
                observer.onIceConnectionChange(IceConnectionState.CONNECTED);
            }
        });
    }

    /**
     * The rates are ignored here, while WebRTC applies them to its send bandwidth estimate.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return !closed;
    }

    public boolean getStats(final StatsObserver statsObserver, final MediaStreamTrack track) {
        if (closed) {
            return false;
        }
        signalingThread.execute(new Runnable() {
            @Override
            public void run() {
                boolean local = !remoteTracks.contains(track);
                boolean video = track instanceof VideoTrack;
                List<StatsReport.Value> values = new ArrayList<>();
                values.add(new StatsReport.Value("ssrc", String.valueOf(track.id().hashCode() & 0x7fffffff)));
                values.add(new StatsReport.Value("mediaType", track.kind()));
                values.add(new StatsReport.Value(local ? "bytesSent" : "bytesReceived", "0"));
                values.add(new StatsReport.Value(local ? "packetsSent" : "packetsRecv", "0"));
                values.add(new StatsReport.Value("packetsLost", "0"));
                if (video) {
                    VideoTrack videoTrack = (VideoTrack) track;
                    values.add(new StatsReport.Value(local ? "googFrameWidthSent" : "googFrameWidthReceived", String.valueOf(videoTrack.frameWidth)));
                    values.add(new StatsReport.Value(local ? "googFrameHeightSent" : "googFrameHeightReceived", String.valueOf(videoTrack.frameHeight)));
                } else {
                    values.add(new StatsReport.Value(local ? "audioInputLevel" : "audioOutputLevel", "0"));
                }
                String id = "ssrc_" + values.get(0).value + (local ? "_send" : "_recv");
                statsObserver.onComplete(new StatsReport[]{new StatsReport(id, "ssrc", System.currentTimeMillis(), values.toArray(new StatsReport.Value[0]))});
            }
        });
        return true;
    }

    /**
     * This drops the stream's remote tracks, while in WebRTC it removes a local stream that was
     * added for sending.
     */
    public void removeStream(MediaStream stream) {
        remoteTracks.removeAll(stream.audioTracks);
        remoteTracks.removeAll(stream.videoTracks);
    }

    public void dispose() {
        closed = true;
        // Senders are only dropped from the list, while WebRTC's dispose also disposes each one.
        senders.clear();
        remoteTracks.clear();
    }
}
