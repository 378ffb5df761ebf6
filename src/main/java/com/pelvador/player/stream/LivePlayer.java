/*
 * Plays a live stream by wrapping the shared native live API. startPlay registers this object's
 * observer, sends a JSON configuration and starts receiving. The native layer then calls back
 * notifyEvent, notifyVideoData and notifyAudioData: frames go to the pluggable video and audio
 * players, and events become listener callbacks posted to the main thread. Instances come only
 * from Builder, and the usual order is build, optional setVideoPlayer, startPlay, then
 * stop/pause/resume, and finally release. The fields state and mPlaying are shared across these
 * calls.
 */
package com.pelvador.player.stream;

import android.media.AudioFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.pelvador.jni.PelvadorLiveApi;
import com.pelvador.jni.PelvadorLiveObs;
import com.pelvador.jni.VideoInfo;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayer;
import com.pelvador.player.VHPlayerInnerListener;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.player.stream.play.IVHAudioPlayer;
import com.pelvador.player.stream.play.IVHVideoPlayer;
import com.pelvador.player.stream.play.impl.VHAudioPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播流播放
 */
public class LivePlayer implements PelvadorLiveObs.LiveCallback,VHPlayer {
    private final static String TAG = "LivePlayer";
    /**
     * A default VHAudioPlayer is created in the constructor and can be replaced. release sets this
     * to null, so later audio callbacks skip playback.
     */
    protected IVHAudioPlayer mAudioPlayer =null;
    /**
     * Stays null until Builder.videoPlayer or setVideoPlayer supplies one. Every use except init
     * checks for null.
     */
    protected IVHVideoPlayer mVideoPlayer=null;
    /**
     * When set, native events go to this listener instead of dealEvent, so nothing is reported to
     * mListener.
     */
    private VHPlayerInnerListener innerListener;
    private VHPlayerListener mListener = null;

    private PelvadorLiveApi mAPI  = null;

    /**
     * Private, so only Builder can create a player. The Handler is bound to the main looper, which
     * makes every listener callback run on the UI thread.
     */
    private LivePlayer (){
        mAPI = PelvadorLiveApi.getPlayInstance();
        mObs = new PelvadorLiveObs(this);
        mDispatch = new Handler(Looper.getMainLooper());
        mAudioPlayer = new VHAudioPlayer();
    }
    private String url ="";
    /**
     * Becomes true only after StartRecv succeeds and audio has started. stopPlay clears it, and
     * stop and pause check it first.
     */
    public boolean mPlaying = false;
    /**
     * Does not check mVideoPlayer for null. It sets state to IDLE without posting a state change.
     */
    public void init(int width, int height) {
        mVideoPlayer.init(width,height);
        state = Constants.State.IDLE;
    }
    /**
     * A ready player is released before init, so a new format replaces the old one. The arguments
     * are passed through unconverted, unlike event 13, which maps them to AudioFormat constants.
     */
    public void decodeAudio(int sampleRate, int numOfChannels, int bitsPerSample) {
        //校验播放器状态，如果正在播放则停止播放并重新初始化，没初始化则进行初始化
        if (mAudioPlayer.isReady()){
            mAudioPlayer.release();
            mAudioPlayer.init(sampleRate,numOfChannels,bitsPerSample);
        }else{
            mAudioPlayer.init(sampleRate,numOfChannels,bitsPerSample);
        }
    }
    public void setInnerListener(VHPlayerInnerListener listener){
        innerListener=listener;
    }
    /**
     * Turns native event ids into listener callbacks. Ids not listed here are ignored.
     */
    public void dealEvent(int event,String msg){
        switch(event){
            case 2://正在缓冲视频
            case 4://正在缓冲音频
                // The assignment inside the call updates the field and also passes the same value
                // to the posted callback.
                changeState(state = Constants.State.BUFFER);
                break;
            case 3://结束播放
                // The error is posted before stopPlay posts STOP. Both use the same handler, so
                // the listener sees the error first and then the state change.
                sendError(-1,msg);

                stopPlay();
                //停止播放

                break;
            case 5://播放成功
                changeState(state = Constants.State.START);

                break;
            case 7://播放失败
                sendError(-2,msg);
                stopPlay();
                //停止播放
                break;
            case 10:
                sendEvent(-262, msg);
                break;
            case 12:
                // optInt returns 0 for a missing key, so a message without width or height is
                // dropped. For example, {"width":1280,"height":720} is forwarded, but
                // {"width":1280} is not.
                try {
                    JSONObject object=new JSONObject(msg);
                    int with=object.optInt("width");
                    int height=object.optInt("height");
                    if (with != 0 && height != 0){
                        sendEvent(-265,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 13:
                try {
                    JSONObject object=new JSONObject(msg);
                    // A value of 16 maps to ENCODING_PCM_16BIT; any other value, including a
                    // missing key, maps to 8-bit. One channel maps to mono and anything else to
                    // stereo. So {"bitsPerSample":16,"numOfChannels":2,"samplesPerSecond":44100}
                    // becomes init(44100, CHANNEL_OUT_STEREO, ENCODING_PCM_16BIT).
                    int bitsPerSample=object.optInt("bitsPerSample");
                    int numOfChannels=object.optInt("numOfChannels");
                    int sampleRate=object.optInt("samplesPerSecond");
                    if (bitsPerSample == 16) {
                        bitsPerSample = AudioFormat.ENCODING_PCM_16BIT;
                    } else {
                        bitsPerSample = AudioFormat.ENCODING_PCM_8BIT;
                    }
                    if (numOfChannels == 1) {
                        numOfChannels = AudioFormat.CHANNEL_OUT_MONO;
                    } else {
                        numOfChannels = AudioFormat.CHANNEL_OUT_STEREO;
                    }
                   // After release this field is null, and the return ends dealEvent without any
                   // further action.
                   if (mAudioPlayer == null){
                       return;
                   }
                    if (mAudioPlayer.isReady()){
                        mAudioPlayer.release();
                        mAudioPlayer.init(sampleRate,numOfChannels,bitsPerSample);
                    }else{
                        mAudioPlayer.init(sampleRate,numOfChannels,bitsPerSample);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                sendEvent(-274, msg);
                break;
        }
    }
    @Override
    public void notifyEvent(int resourceId, String param) {
        if (innerListener!=null){
            innerListener.onEvent(resourceId,param);
        }else{
            dealEvent(resourceId,param);
        }
    }
    /**
     * The size of the last frame seen. It starts at 0, so the first frame always triggers init.
     */
    private int videoWith  = 0;
    private int videoHeight = 0;
    @Override
    public void notifyVideoData(byte[] data, int w,  int h) {
    // The player is re-initialised only when the size changes. For example, a stream moving from
    // 640x360 to 1280x720 re-inits once, and later frames of the same size skip this step. The
    // size is recorded even without a video player, so setVideoPlayer can use it later.
    if (w != videoWith || h != videoHeight){
        if (mVideoPlayer != null){
            mVideoPlayer.init(w,h);
        }
        videoHeight = h;
        videoWith = w;
    }
        if (mVideoPlayer != null &&mVideoPlayer.isReady()) {
            mVideoPlayer.play(data,w,h);
        }
    }

    @Override
    public int notifyAudioData(byte[] data, int sz) {
        // A local copy guards against release setting the field to null between the check and the
        // play. Synchronizing on the player keeps play and release from interleaving on the same
        // instance. The method always returns 1.
        IVHAudioPlayer audioPlayer = mAudioPlayer;
        if (audioPlayer!=null){
            synchronized (audioPlayer) {
                if (audioPlayer.isReady() ) {
                    audioPlayer.play(data, sz);
                }
            }
        }
        return 1;
    }

    @Override
    public void onHardDecodeVideoData(byte[] data, int size, int width, int height, long ts) {

    }

    @Override
    public VideoInfo insertHardDecodedData() {
        return null;
    }

    private PelvadorLiveObs mObs;
    private Handler mDispatch;

    @Override
    public Constants.State getState(){
        return state;
    }

    @Override
    public void setDisplay(SurfaceView display) {

    }

    @Override
    public void startPlay(String url) {
        // The observer and parameters are set before StartRecv. An empty url short-circuits before
        // StartRecv is called. A negative result reports error -1 and leaves mPlaying false.
        mAPI.AddPlayerObs(mObs);
        this.url = url;
        String param = getParam();
        mAPI.SetParam(param, PelvadorLiveApi.LiveCreateType.kLivePlayer.getValue());
        if (TextUtils.isEmpty(url) || mAPI.StartRecv(url) < 0) {
            sendError(-1,"播放失败");
            return;
        }
        if (mAudioPlayer == null){
            sendError(-1,"播放失败");
            return;
        }
        mAudioPlayer.start();
        mPlaying = true;
    }

    @Override
    public void prepare(String url) {

    }

    @Override
    public void stop() {
        if (isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            stopPlay();
        }
    }

    @Override
    public void resume() {
        // Reuses the url stored by startPlay. It does not re-register the observer or re-send the
        // parameters.
        if (TextUtils.isEmpty(url) || mAPI.StartRecv(url) < 0) {
            sendError(-1,"恢复播放失败");
            return;
        }
        if (mAudioPlayer != null){
            mAudioPlayer.start();
        }
        mPlaying = true;
    }

    @Override
    public void release() {
        // stopPlay runs first, while the audio player still exists, so its stop reaches the
        // player. Clearing mListener at the end makes any runnables still queued find null and
        // skip their callbacks.
        stopPlay();
        state  =  Constants.State.NONE;
        if (mVideoPlayer != null){
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
        if (mAudioPlayer != null){
            synchronized (mAudioPlayer){
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
        }
        mListener = null;
    }

    @Override
    public void seekto(long position) {

    }

    @Override
    public float setSpeed(float rate) {
        return 0;
    }

    @Override
    public void setLogParam(String param) {
        mAPI.SetMonitorLogParam(param);
    }

    @Override
    public void setVideoPlayer(IVHVideoPlayer player) {
        if (player != null){
            mVideoPlayer = player;
            // When a frame size is already known, a player that isn't ready is initialised at
            // once, so it can render the next frame without waiting for a size change.
            if (videoWith != 0 && videoHeight != 0 && !player.isReady()){
                mVideoPlayer.init(videoWith,videoHeight);
            }
        }
    }

    @Override
    public void setAudioPlayer(IVHAudioPlayer player) {
        // A null argument is ignored, so neither this setter nor setListener can clear the field.
        if (player != null){
            mAudioPlayer = player;
        }
    }

    @Override
    public long getPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void setListener(VHPlayerListener listener) {
        if (listener != null){
            mListener = listener;
        }
    }

    @Override
    public void setDrawMode(int mode) {
        if (mVideoPlayer !=null){
            mVideoPlayer.setDrawMode(mode);
        }

    }

    @Override
    public void mute() {
        if (mAudioPlayer != null){
            mAudioPlayer.mute();
        }

    }

    @Override
    public void unmute() {
        if (mAudioPlayer != null){
            mAudioPlayer.unmute();
        }

    }


    private Constants.State state = Constants.State.NONE;
    private void sendError(final int what, final String error) {
        // The listener is read when the runnable runs, not when it is posted.
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(what, 0, error);
                }
            }
        });
    }
    private void sendEvent(final int what, final String msg) {
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onEvent(what, msg);
                }
            }
        });
    }
    private void changeState(final Constants.State state) {
        mDispatch.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * Stops native receiving, then the audio player. It posts STOP on every call, even when
     * playback was already stopped, for example from release.
     */
    private void stopPlay() {
        mAPI.StopRecv();
        if (mAudioPlayer != null){
            mAudioPlayer.stop();
        }
        mPlaying = false;
        changeState(state = Constants.State.STOP);
    }

    public int getRealityBufferTime() {
        if (mAPI != null){
            return mAPI.GetRealityBufferTime();
        }
        return 0;
    }
    /**
     * These values are serialised by getParam on every startPlay. Setters called after that take
     * effect only at the next startPlay.
     */
    private int mConnectTimeout = 5000;//连接超时时间
    private int mReconnectTimes = 0;//重连次数
    private int mBufferSeconds = 6;//缓冲时长
    private int mDecodeMode = 1;//解码方式
    private int mStreamType = 1;

    /**
     * Builds the JSON configuration passed to SetParam. The keys cover timeout, reconnect count,
     * buffer length, decoder mode, device model and stream format. A JSONException is only
     * printed, and whatever was already put is still returned.
     */
    private String getParam(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("watch_timeout",mConnectTimeout);
            jsonObject.put("watch_reconnect_times",mReconnectTimes);
            jsonObject.put("buffer_time",mBufferSeconds);
            jsonObject.put("video_decoder_mode",mDecodeMode);
            jsonObject.put("platform",5);
            jsonObject.put("device_type", android.os.Build.MODEL);
            jsonObject.put("device_identifier","");
            //设置播放协议
            jsonObject.put("live_format", mStreamType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    public void setmConnectTimeout(int mConnectTimeout) {
        this.mConnectTimeout = mConnectTimeout;
    }

    public void setmReconnectTimes(int mReconnectTimes) {
        this.mReconnectTimes = mReconnectTimes;
    }

    public void setmBufferSeconds(int mBufferSeconds) {
        this.mBufferSeconds = mBufferSeconds;
    }

    public void setmDecodeMode(int mDecodeMode) {
        this.mDecodeMode = mDecodeMode;
    }

    public void setmStreamType(int mStreamType) {
        this.mStreamType = mStreamType;
    }

    /**
     * Each Builder holds a single LivePlayer, so repeated build calls return the same instance.
     */
    public static class Builder {
        private LivePlayer player = new LivePlayer();

        public Builder audioPlayer(IVHAudioPlayer audioPlayer) {
            if (audioPlayer != null){
                player.mAudioPlayer = audioPlayer;
            }
            return this;
        }
        public Builder videoPlayer(IVHVideoPlayer videoPlayer) {
            if (videoPlayer != null){
                player.mVideoPlayer = videoPlayer;
            }
            return this;
        }
        public Builder listener(VHPlayerListener listener) {
            // Unlike setListener, this accepts null.
            player.mListener = listener;
            return this;
        }
        /**
         * Zero or negative values are ignored, so the defaults of 6, 0 and 5000 stay in place.
         */
        public Builder bufferSeconds(int bufferSeconds){
            if (bufferSeconds >0){
                player.setmBufferSeconds(bufferSeconds);
            }
            return this;
        }
        public Builder reconnectTimes(int reconnectTimes){
            if (reconnectTimes >0){
                player.setmReconnectTimes(reconnectTimes);
            }
            return this;
        }
        public Builder connectTimeout(int connectTimeout){
            if (connectTimeout >0){
                player.setmConnectTimeout(connectTimeout);
            }
            return this;
        }
        public Builder mDecodeMode(int mDecodeMode){
            // Only 1 or 2 are accepted, and any other value keeps the default of 1.
            if (mDecodeMode>0 && mDecodeMode <3){
                player.setmDecodeMode(mDecodeMode);
            }
            return this;
        }
        public Builder mStreamType(int mStreamType){
            if (mStreamType>0 && mStreamType <3){
                player.setmStreamType(mStreamType);
            }
            return this;
        }
        /**
         * A video player is not required, so mVideoPlayer may still be null here.
         */
        public LivePlayer build() {
            if (player.mAudioPlayer == null){
                player.mAudioPlayer = new VHAudioPlayer();
            }
            return player;
        }

    }
}
