/*
 * Collects per-stream WebRTC statistics on timers and sends them as Base64-encoded JSON tokens in
 * HTTP GET query strings, and also reports periodic JPEG snapshots of a local stream's video.
 * streamStart seeds byte and time snapshots, then schedules a 30 s report (gatherTrackStats), a 3
 * s monitor report (gatherAVTrackStats) and, for a local stream, a 15 s screenshot. streamStop
 * cancels the timers and sends one last report. Each gather method asks the stream for legacy
 * stats, receives one callback per track and sums the byte counters. On the last track it derives
 * a bitrate from the stored snapshot, replaces that snapshot and notifies lock, which the timer
 * thread waits on.
 */
package com.pelvador.vhallrtc.logreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;
import android.util.Base64;
import android.util.Log;

import com.pelvador.vhallrtc.client.Stream;
import com.pelvador.vhallrtc.common.HttpRequest;
import com.pelvador.vhallrtc.common.LogManager;
import com.pelvador.vhallrtc.common.Tool;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.vhwebrtc.VideoFrame;

/**
 * One instance reports on one Stream, which must be set in stream before reporting starts;
 * streamStop, streamError and both gather methods dereference it without a null check.
 */
public class StreamLogReport {
    /**
     * Receives audio levels from getRTCAudioInfo; streamStart only overwrites it when it is given
     * a non-null delegate.
     */
    private LogReport.LogReportDelegate mLogReportDelegate;
    private static final String  mTag ="StreamLogReport";
    public Stream stream;
    private static final long period = 30000;//异常上报时长
    private static final long period_ = 3000;//上报码率时长
    private static final long period_15 = 15000;//截屏上报时长
    /**
     * Carries both the 30 s report task and the 3 s monitor task, so cancelling it in streamStop
     * stops both.
     */
    private Timer mStatsTimer;
    private Timer mInfoStatsTimer;
    private Timer mScreenShotsTimer;
    private  TimerTask timerTask;
    private  TimerTask InfotimerTask;
    private  TimerTask ScreenShotsimerTask;
    private NV21ToBitmap nv21ToBitmap;
    /**
     * Used only for wait/notify between a timer thread in a gather method and that method's final
     * stats callback.
     */
    private Object lock =new Object();

    /**
     * Keys of the JSON token for the 30 s report built in gatherTrackStats.
     */
    public static final String kErrorCode				              = "errorcode";     //错误码
    public static final String kBitRate 				              = "bitrate";       //码率
    public static final String kStreamId 				              = "p";   //streamId
    public static final String kHeight 				                  = "v_height";        //视频清晰度(视频高度)
    public static final String kWidth              		              = "v_width";        //视频清晰度(视频宽度)
    public static final String kOS                                    = "os";      // 是否为海外流
    public static final String kUF                                    = "uf";      //上行流量
    public static final String kTF                                    = "tf";      //下行流量
    public static final String kTT                                    = "tt";      // 统计时长
    private static final String KDizDes02                 = "biz_des02";    //推拉流状态

    /**
     * Legacy stats keys that fill v_height and v_width; the Sent pair is read for a local stream,
     * the Received pair for a remote one.
     */
    private static final String kGoogFrameHeightSent                  = "googFrameHeightSent";        //发送帧高
    private static final String kGoogFrameWidthSent                   = "googFrameWidthSent";        //发送帧宽
    private static final String kGoogFrameHeightReceived              = "googFrameHeightReceived"; //接收帧高
    private static final String kGoogFrameWidthReceived               = "googFrameWidthReceived";   //接收帧宽

    /**
     * Values for the type argument of gatherTrackStats: Start comes from the timer and writes
     * biz_des02 = 1, Stop comes from streamStop and streamError and writes 2.
     */
    private static final int PelvadorStreamStatusTypeStart   = 0;
    private static final int PelvadorStreamStatusTypesStop  =  1;

    private static final String kRTCStatsTypeSSRC                     = "ssrc";

    private static final String kRTCStatsMediaTypeKey                 = "mediaType";

    /**
     * kRTCStatsBytesKey is the one outer key of every snapshot map; its inner map holds
     * kRTCStatsBytes plus one LastDate key, and that key must match the lastDateKey passed to
     * calculateBitrateForStatsReport for the same map.
     */
    private static final String kRTCStatsBytesKey                 = "bytesKey";
    private static final String kRTCStatsBytes                 = "bytes";
    private static final String kRTCStatsAllLastDate                 = "ALLlastDate";
    private static final String kRTCStatsAllStreamLastDate                 = "ALLStreamlastDate";//流的总体上和下行
    /**
     * Byte counter read from each track: Sent for a local stream, Received for a remote one.
     */
    private static final String kRTCStatsBytesSent                    = "bytesSent";
    private static final String kRTCStatsBytesReceived                = "bytesReceived";
    private static final String kRTCStatsVideoLastDate                 = "VideolastDate";
    private static final String kRTCStatsAudioLastDate                 = "AudiolastDate";

    /**
     * Running sums for a stats round: bytes feeds the 30 s report, infobytes the 3 s total,
     * videobytes and audiobytes its per-kind rates; bytes and infobytes are reset to 0 at the
     * start of each round, videobytes and audiobytes are not, so they keep the last value seen.
     */
    private long bytes;
    private long  videobytes;
    private long  audiobytes;
    private long infobytes;

    /**
     * Timers are made only while mStatsTimer is null, so repeated calls do not add tasks; the four
     * snapshots are reset on every call, so the first rate after a call measures from that call.
     */
    public void streamStart(final LogReport.LogReportDelegate delegate, final String streamId) {
        if(this.mStatsTimer  == null) {
            this.mStatsTimer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    gatherTrackStats(LogReport.PelvadorLogReportErrorCode.kNoneError,PelvadorStreamStatusTypeStart);
                }
            };
            // Timer.schedule(task, delay, period) waits one full period before the first run, so
            // the first 30 s report comes 30 s after start; each run blocks this timer's thread
            // for up to about 1000 ms inside gatherTrackStats.
            this.mStatsTimer.schedule(timerTask, period, period);

            this.mInfoStatsTimer = new Timer();
            InfotimerTask = new TimerTask() {
                @Override
                public void run() {
                    gatherAVTrackStats(LogReport.PelvadorLogReportErrorCode.kNoneError,PelvadorStreamStatusTypeStart);
                }
            };
            // The 3 s task runs on mStatsTimer's single thread together with the 30 s task, so the
            // two never run at once and a blocked run delays the other.
            this.mStatsTimer.schedule(InfotimerTask, period_, period_);
        }
        if(delegate != null) {
            mLogReportDelegate = delegate;
        }
        // Seed every snapshot with 0 bytes and the current time; the gather methods need a
        // snapshot present, because calculateBitrateForStatsReport returns null without one and
        // its result is read with get.
        HashMap<String, String> bytesMap = new HashMap<String, String>();
        bytesMap.put(kRTCStatsBytes, "" + 0);
        bytesMap.put(kRTCStatsAllLastDate, "" + System.currentTimeMillis());
        mStatsBySSRC.put(kRTCStatsBytesKey, bytesMap);

        HashMap<String, String> StreambytesMap = new HashMap<String, String>();
        StreambytesMap.put(kRTCStatsBytes, "" + 0);
        StreambytesMap.put(kRTCStatsAllStreamLastDate, "" + System.currentTimeMillis());
        mStatsByStreamSSRC.put(kRTCStatsBytesKey, StreambytesMap);

        HashMap<String, String> videobytesMap = new HashMap<String, String>();
        videobytesMap.put(kRTCStatsBytes, "" + 0);
        videobytesMap.put(kRTCStatsVideoLastDate, "" + System.currentTimeMillis());
        mVideoStatsBySSRC.put(kRTCStatsBytesKey, videobytesMap);

        HashMap<String, String> audiobytesMap = new HashMap<String, String>();
        audiobytesMap.put(kRTCStatsBytes, "" + 0);
        audiobytesMap.put(kRTCStatsAudioLastDate, "" + System.currentTimeMillis());
        mAudioStatsBySSRC.put(kRTCStatsBytesKey, audiobytesMap);

        // The screenshot timer is decided here once: it is made only if stream is already set and
        // local at this call.
        if (this.stream != null && this.stream.isLocal && this.mScreenShotsTimer  == null){
            this.mScreenShotsTimer = new Timer();
            ScreenShotsimerTask = new TimerTask() {
                @Override
                public void run() {
                    ScreenShots();
                }
            };
            mScreenShotsTimer.schedule(ScreenShotsimerTask, period_15, period_15);
        }
    }

    /**
     * Rotates a semi-planar 4:2:0 frame by 180 degrees: the Y bytes are copied in reverse, and
     * chroma is copied pair by pair from the end while each pair keeps its byte order. For a 4x2
     * frame, Y is bytes 0 to 7 and chroma 8 to 11, and the output chroma is data[10], data[11],
     * data[8], data[9].
     */
    private static byte[] RotateYUV420Degree180(byte[] data, int imageWidth, int imageHeight)
    {
        byte [] yuv = new byte[imageWidth*imageHeight*3/2];
        int i = 0;
        int count = 0;
        for (i = imageWidth*imageHeight-1; i>=0; i--)
        {
            yuv[count] = data[i];
            count++;
        }

        i = imageWidth * imageHeight *3/2-1;
        for (i = imageWidth * imageHeight*3/2-1; i >= imageWidth*imageHeight; i -= 2)
        {
            yuv[count++] = data[i-1];
            yuv[count++] = data[i];
        }
        return yuv;
    }

    /**
     * Writes the Y plane column by column and the chroma column pairs row by row into a new
     * buffer, then passes that buffer through RotateYUV420Degree180.
     */
    private byte[] to270(byte[] data, int imageWidth, int imageHeight) {

        byte [] yuv = new byte[imageWidth*imageHeight*3/2];

        int nWidth = 0, nHeight = 0;
        int wh = 0;
        int uvHeight = 0;
        // nWidth and nHeight start at 0, so wh and uvHeight are set whenever either dimension is
        // nonzero.
        if(imageWidth != nWidth || imageHeight != nHeight)
        {
            nWidth = imageWidth;
            nHeight = imageHeight;
            wh = imageWidth * imageHeight;
            uvHeight = imageHeight >> 1; // uvHeight = height / 2
        }

        int k = 0;
        // Y pass: k walks input column i from row 0 to the last row, so output row i holds input
        // column i and is imageHeight bytes long.
        for(int i = 0; i < imageWidth; i++) {

            int nPos = 0;
            for(int j = 0; j < imageHeight; j++) {
                yuv[k] = data[nPos + i];
                k++;
                nPos += imageWidth;
            }

        }

        // Chroma pass: for each even column i, copies the bytes at i and i+1 from every chroma
        // row, starting at offset wh.
        for(int i = 0; i < imageWidth; i+=2) {
            int nPos = wh;
            for(int j = 0; j < uvHeight; j++) {
                yuv[k] = data[nPos + i];
                yuv[k + 1] = data[nPos + i + 1];
                k += 2;
                nPos += imageWidth;
            }
        }

        return RotateYUV420Degree180(yuv, imageWidth, imageHeight);
    }



    /**
     * Splits interleaved chroma into two planes in place: even bytes go to the plane at totle and
     * odd bytes to the plane at totle + nLen. For 4x2, totle = 8 and nLen = 2, so chroma [a, b, c,
     * d] becomes [a, c, b, d].
     */
    void SemiPlanar2Planar(byte[] input, int width, int height)
    {
        int totle = width * height;
        int nLen = totle / 4;
        // The chroma is read from a copy, because the writes overwrite bytes not yet read.
        byte[] uv = Arrays.copyOfRange(input, totle, totle + nLen * 2);
        for (int i = 0; i < (totle / 4); i++)
        {
            input[totle + nLen + i] = uv[i * 2 + 1];
            input[totle + i] = uv[i * 2];
        }
    }


    /**
     * Reverses SemiPlanar2Planar: the first chroma plane fills the even positions and the second
     * fills the odd ones, so for 4x2 [a, c, b, d] becomes [a, b, c, d]. ScreenShots uses it to
     * turn its copied U and V planes into U,V pairs.
     */
    void Planar2SemiPlanar(byte[] input, int width, int height)
    {
        int totle = width * height;
        int nLen = totle / 4;
        // The chroma is read from a copy, because the writes overwrite bytes not yet read.
        byte[] uv = Arrays.copyOfRange(input, totle, totle + nLen * 2);
        for (int i = 0; i < (totle / 4); i++)
        {
            input[totle + i * 2] = uv[i];
            input[totle + i * 2 + 1] = uv[nLen + i];
        }
    }

    /**
     * Turns a semi-planar frame a quarter turn counterclockwise: output row n is input column
     * w-1-n read top to bottom, so the result is h wide and w tall. Chroma moves as whole pairs; i
     * runs over odd columns from w-1 down to 1 and copies the pair at i-1 and i, which covers
     * every pair when w is even.
     */
    private byte[] YUV420spRotate270(byte[] src, int w, int h)
    {
        int srcLen = w * h;
        int uvHeight = h >> 1; // uvHeight = height / 2
        int k = 0;

        //
        // rotate Y
        //
        byte[] des = new byte[srcLen*3 >> 1];
        for (int i = w - 1; i >= 0; i--) {
            for (int j = 0; j < h; j++) {
                des[k] = src[w * j + i];
                k++;
            }
        }

        //
        // rotate UV
        //
        for (int i = w - 1; i > 0; i-=2) {
            for (int j = 0;j < uvHeight; j++) {
                des[k] = src[srcLen + w * j + i - 1];
                des[k + 1] = src[srcLen + w * j + i];
                k += 2;
            } }

        return des;
    }
    /**
     * Same 180-degree rotation as RotateYUV420Degree180; len = w*h*3/2 marks the end of the chroma
     * range.
     */
    private byte[] rotateYUV420Degree180(byte[] data, int w, int h) {
        int imgSize = w * h;
        int len = imgSize * 3 / 2;
        byte[] yuv = new byte[len];
        int count = 0;
        for (int i = imgSize - 1; i >= 0; i--) {
            yuv[count++] = data[i];
        }
        for (int i = len - 1; i >= imgSize; i -= 2) {
            yuv[count++] = data[i - 1];
            yuv[count++] = data[i];
        }
        return yuv;
    }

    /**
     * Turns a semi-planar frame a quarter turn clockwise: output row x is input column x read from
     * the bottom row up, so the result is height wide and width tall. For a 4x2 Y plane with rows
     * [0 1 2 3] and [4 5 6 7], the output rows are [4 0], [5 1], [6 2], [7 3]. Chroma rows are
     * read from height/2-1 down to 0, copying the pair at x and x+1 for each even x.
     */
    public byte[] rotateYUV420SP90(byte[] src, int width, int height) {
        byte []yuv = new byte[width * height * 3 / 2];
        int k = 0;
        for(int x=0; x< width; x++) {
            for(int y=0; y<height; y++) {
                yuv[k++] = src[(height - 1 - y) * width + x];

            }
        }
        int offset = width*height;
        for(int x=0; x< width; x+=2) {
            for(int y=0; y<height/2; y++) {
                yuv[k++] = src[offset + (height / 2 - 1 - y) * width + x];
                yuv[k++] = src[offset + (height / 2 - 1 - y) * width + x + 1];
            }
        }
        return yuv;
    }

    /**
     * Takes the stream's current local frame, scales it to a thumbnail, rotates it by the frame's
     * rotation, converts it to NV21, compresses it to JPEG and reports the Base64 text under
     * kScreenShots. It returns without reporting when the stream is not local or holds no frame
     * yet.
     */
    private void ScreenShots(){
        if (this.stream == null || !this.stream.isLocal)
            return;

        VideoFrame frame = this.stream.mLocalVideoFrame;
        if (frame == null)
            return;

        int width = frame.getRotatedWidth();//指定width
        int height = frame.getRotatedHeight();//指定height
        int scaledwidth = 160;
        int scaledheight = 120;
        // getRotated sizes are the sizes after rotation; for 90 and 270 this swap restores the
        // buffer's own width and height, which cropAndScale needs to cover the whole buffer. A
        // 640x480 buffer at rotation 90 reports 480x640, is swapped back to 640x480 and is scaled
        // to 160x120.
        switch (frame.getRotation()){
            case 0 :
            case 180:
                width = frame.getRotatedWidth();//指定width
                height = frame.getRotatedHeight();//指定height
                break;
            case 90 :
            case 270:
                height = frame.getRotatedWidth();//指定width
                width = frame.getRotatedHeight();//指定height
                break;
        }

        // The thumbnail keeps the buffer's shape: a portrait buffer (width < height) scales to
        // 120x160 instead of 160x120.
        if (width < height){
            scaledwidth = 120;
            scaledheight = 160;
        }
        LogManager.d(mTag,"Rotation"+frame.getRotation() + "width："+width+ " height："+height);
        // Crops the whole buffer from (0, 0) and scales it to the thumbnail size; date_ and buffer
        // are released only after their bytes are copied out.
        VideoFrame.Buffer date_  = frame.getBuffer().cropAndScale(0,0,width,height,scaledwidth,scaledheight);
        String token = "";
        VideoFrame.I420Buffer buffer = date_.toI420();
        ByteBuffer bu = ByteBuffer.allocateDirect(buffer.getWidth() * buffer.getHeight() * 3 / 2);
        // data holds I420: Y (w*h bytes), then the plane from getDataU, then the plane from
        // getDataV, each w*h/4 bytes; for 160x120 that is 19200 + 4800 + 4800 = 28800 bytes.
        byte[ ] data = new byte[scaledwidth * scaledheight * 3 / 2];
        ByteBuffer yBuffer = buffer.getDataY();   // Y
        // vBuffer holds the U plane and uBuffer the V plane, and the copies below place them in
        // U-then-V order.
        ByteBuffer vBuffer = buffer.getDataU();   // U
        ByteBuffer uBuffer = buffer.getDataV();   // V

        int yStride = buffer.getStrideY();
        int uStride = buffer.getStrideU();
        int vStride = buffer.getStrideV();

        yBuffer.get(data,0,scaledwidth*scaledheight);
        vBuffer.get(data,scaledwidth*scaledheight,scaledwidth*scaledheight/4);
        uBuffer.get(data,scaledwidth*scaledheight*5/4,scaledwidth*scaledheight/4);

        // For streams other than screen shares, interleave the chroma into U,V pairs so the
        // semi-planar rotations below move it as pairs; screen streams keep the planar layout.
        if (this.stream.getStreamType() != Stream.PelvadorStreamType.PelvadorStreamTypeScreen.getValue()){
            Planar2SemiPlanar(data,scaledwidth,scaledheight);
        }

        // A 90 or 270 rotation swaps the thumbnail's width and height, so 160x120 becomes 120x160;
        // rotation 0 leaves data unchanged.
        if(frame.getRotation() == 270){
            data = YUV420spRotate270(data, scaledwidth,scaledheight);
            int temp = scaledwidth;
            scaledwidth = scaledheight;
            scaledheight = temp;
        }else if (frame.getRotation() == 180){
            data = rotateYUV420Degree180(data, scaledwidth,scaledheight);
        }else if (frame.getRotation() == 90){
            data = rotateYUV420SP90(data, scaledwidth,scaledheight);
            int temp = scaledwidth;
            scaledwidth = scaledheight;
            scaledheight = temp;
        }

        //转换为NV21格式
        if(data != null) {
            // Non-screen data is semi-planar here, so it is first split back into planes, even
            // bytes first, giving the U-then-V layout that I420Tonv21 expects.
            if( this.stream.getStreamType() != Stream.PelvadorStreamType.PelvadorStreamTypeScreen.getValue()) {
                byte[] data_out = new byte[scaledwidth * scaledheight * 3 / 2];
                NV21toI420SemiPlanar(data, data_out, scaledwidth, scaledheight);
                data = data_out;
            }
            // Interleaves the chroma planes as V,U pairs, the NV21 order passed to YuvImage below.
            data =  I420Tonv21(data,scaledwidth,scaledheight);

        }

        // Safe to release now because data holds its own copy of the pixels.
        date_.release();
        buffer.release();

        //创建NV21格式的YuvImage对象
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, scaledwidth, scaledheight, null);
        ByteArrayOutputStream os = new ByteArrayOutputStream(data.length);
        //将NV21格式图片，以质量80压缩成Jpeg，并得到JPEG数据流
        yuvImage.compressToJpeg(new Rect(0, 0, scaledwidth, scaledheight), 80, os);
        //创建byte数组，用于接收Jpeg图片数据
        byte[] jpg = os.toByteArray();
        try {
            // NO_WRAP keeps the Base64 text on one line; an empty result is not reported.
            token = new String(Base64.encode(jpg, Base64.NO_WRAP), "UTF-8");
            if (token.length() > 0) {
                LogReport logReport = LogReport.instance();
                logReport.reportLogWithKeyAndStreamId(LogReport.PelvadorLogReportKey.kScreenShots,this.stream.streamId,token);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * Cancels the timer that carries both the 30 s and the 3 s task, then sends one final report
     * with a publish or subscribe success code and biz_des02 = 2, blocking the caller for up to
     * about 1000 ms; the screenshot timer is cancelled last.
     */
    public void streamStop() {
        if (this.mStatsTimer != null) {
            this.mStatsTimer.cancel();
            this.mStatsTimer = null;
        }
        if(this.timerTask != null) {
            this.timerTask.cancel();
            this.timerTask = null;
        }

        this.gatherTrackStats(this.stream.isLocal ? LogReport.PelvadorLogReportErrorCode.kPublishSuccess : LogReport.PelvadorLogReportErrorCode.kSubscribeSuccess, PelvadorStreamStatusTypesStop);
        if (this.mScreenShotsTimer != null) {
            this.mScreenShotsTimer.cancel();
            this.mScreenShotsTimer = null;
        }
        if(this.ScreenShotsimerTask != null) {
            this.ScreenShotsimerTask.cancel();
            this.ScreenShotsimerTask = null;
        }

    }

    /**
     * Sends one report with a publish or subscribe error code and biz_des02 = 2; unlike streamStop
     * it leaves every timer running.
     */
    public void streamError() {
        this.gatherTrackStats(this.stream.isLocal ? LogReport.PelvadorLogReportErrorCode.kPublishError : LogReport.PelvadorLogReportErrorCode.kSubscribeError, PelvadorStreamStatusTypesStop);
    }


    /**
     * Snapshot for the 30 s report: under kRTCStatsBytesKey, the byte total and time
     * (kRTCStatsAllLastDate) of the previous report, replaced after each round.
     */
    private HashMap<String, HashMap<String, String> > mStatsBySSRC = new HashMap<>();
    /**
     * Snapshot of the 3 s monitor's total bytes, timed with kRTCStatsAllStreamLastDate.
     */
    private HashMap<String, HashMap<String, String> > mStatsByStreamSSRC = new HashMap<>();
    /**
     * Every track's stats from the current 30 s round merged into one map; when tracks share a
     * key, the later track's value wins.
     */
    private HashMap<String, String > mAllSSRC = new HashMap<>();
    /**
     * Video and audio snapshots for the 3 s monitor's per-kind rates, timed with their own
     * LastDate keys.
     */
    private HashMap<String, HashMap<String, String> > mVideoStatsBySSRC = new HashMap<>();
    private HashMap<String, HashMap<String, String> > mAudioStatsBySSRC = new HashMap<>();

    /**
     * Merged stats of the current monitor round's audio and video tracks, cleared when each round
     * starts.
     */
    private HashMap<String, String > mAudioSSRC = new HashMap<>();
    private HashMap<String, String > mVideoSSRC = new HashMap<>();

    /**
     * Asks the stream for audio stats and passes one level to the delegate: audioInputLevel for a
     * local stream, audioOutputLevel for a remote one. Nothing is sent without both a stream and a
     * delegate, or when the map is empty or lacks the key; a value that is not an integer makes
     * Integer.parseInt throw NumberFormatException inside the callback.
     */
    public void getRTCAudioInfo(final String  streamId){
        if (this.stream != null && mLogReportDelegate != null){
            this.stream.getRTCAudioInfo(new Stream.StatsReportCallback() {
                @Override
                public void onResponse(int trackCount, int trackIndex, Map<String, String> statMap) {
                    if (statMap.size() > 0){
                        if (stream.isLocal){
                            if (mLogReportDelegate != null && statMap.containsKey("audioInputLevel"))
                                mLogReportDelegate.onAudioLevel(streamId,Integer.parseInt(statMap.get("audioInputLevel")));
                        }else{
                            if (mLogReportDelegate != null &&statMap.containsKey("audioOutputLevel"))
                                mLogReportDelegate.onAudioLevel(streamId,Integer.parseInt(statMap.get("audioOutputLevel")));
                        }
                    }
                }
            });

        }
    }

    /**
     * Builds a new NV21 array from I420: Y is copied unchanged, then for each of the total/4
     * chroma samples the V byte (at total + total/4 + i) and then the U byte (at total + i) are
     * written. For 4x2, total = 8 and output bytes 8 to 11 are data[10], data[8], data[11],
     * data[9].
     */
    public static byte[] I420Tonv21(byte [] data, int width, int height) {
        byte [] ret = new byte[data.length];
        int total = width*height;

        // Both buffers wrap ret, so every put writes straight into the returned array.
        ByteBuffer bufferY = ByteBuffer.wrap(ret, 0, total);
        ByteBuffer bufferVU = ByteBuffer.wrap(ret, total, total / 2);

        bufferY.put(data, 0, total);
        int i;
        for (i=0; i<total/4; i+=1) {

            bufferVU.put(data[i+total + total/4]);
            bufferVU.put(data[total+i]);
        }

        return ret;
    }

    public static byte[] Nv12ToNv21(byte[] data, int w, int h) {
        int total = w * h;
        ByteBuffer cvt = ByteBuffer.wrap(data, 0, total);

        int m, n;
        byte tmp;
        for (m = 0; m < h/2; m++) {
            for (n = 0; n < w/2; n++) {
                tmp = cvt.array()[0];
                cvt.array()[0] = cvt.array()[1];
                cvt.array()[1] = tmp;
                total += 2;
                cvt = ByteBuffer.wrap(data, 0, total);
            }
        }

        return cvt.array();
    }

    /**
     * Copies Y unchanged and splits interleaved chroma: even bytes fill the plane at totle, odd
     * bytes the plane at totle + nLen; i420bytes must hold at least totle*3/2 bytes. With the
     * U,V-paired data from ScreenShots this yields U then V.
     */
    private void NV21toI420SemiPlanar(byte[] nv21bytes, byte[] i420bytes, int width, int height) {
        int totle = width * height;
        int nLen = totle / 4;
        System.arraycopy(nv21bytes, 0, i420bytes, 0, totle); //Y
        for (int i = 0; i < nLen; i++) {
            i420bytes[totle + i] = nv21bytes[totle + i * 2];
            i420bytes[totle + nLen +i] = nv21bytes[totle + i * 2 + 1];
        }
    }


    //统计音视频码率并上报监控信息
    private void gatherAVTrackStats(final LogReport.PelvadorLogReportErrorCode errorCode, final int type) {
        if (this.stream.isLocal && this.stream.getRenderViews() != null && this.stream.getRenderViews().size() > 0){
        }
        // A monitor round starts by clearing its per-round state before the stats request, because
        // the callbacks add to it until the last track.
        mAudioSSRC.clear();
        mVideoSSRC.clear();
        infobytes =  0;

        // Stats come back as one callback per track with trackIndex counting up; the round ends
        // when trackIndex reaches trackCount - 1.
        this.stream.getRTCLegacyStatsReport(new Stream.StatsReportCallback() {
            @Override
            public void onResponse(int trackCount,int trackIndex,  Map<String, String> statMap) {
                // Callbacks lock on mVideoSSRC while they update the shared sums and maps.
                synchronized(mVideoSSRC){
                    String statsBytes = stream.isLocal ? kRTCStatsBytesSent : kRTCStatsBytesReceived;
                    // An absent byte key counts as 0. videobytes and audiobytes are assigned, not
                    // summed, so with several tracks of one kind only the last track's count is
                    // kept.
                    String trackBytesText = statMap.get(statsBytes);
                    long trackBytes = trackBytesText == null ? 0 : Long.parseLong(trackBytesText);
                    infobytes = infobytes + trackBytes;
                    // A track without mediaType adds to infobytes only; any mediaType other than
                    // video counts as audio.
                    if (statMap.containsKey(kRTCStatsMediaTypeKey)) {
                        if (statMap.get(kRTCStatsMediaTypeKey).equals("video")) {
                            mVideoSSRC.putAll(statMap);
                            videobytes = trackBytes;
                            Log.d(mTag," videobytes" + videobytes + "  kRTCStatsBytesSent: " +trackBytes);
                        } else {
                            mAudioSSRC.putAll(statMap);
                            audiobytes =  trackBytes;
                        }
                    }
                    // On the last track, each rate is computed against its previous snapshot, and
                    // then the snapshot is replaced, so the next round measures from this moment.
                    if (trackCount - 1 <= trackIndex) {
                        // result holds [bytes since the snapshot, kbps, elapsed ms]; only index 1
                        // is reported from it here.
                        ArrayList<Long>  result = calculateBitrateForStatsReport(infobytes,mStatsByStreamSSRC,kRTCStatsAllStreamLastDate);
                        HashMap<String, String> bytesMap = new HashMap<String, String>();
                        bytesMap.put(kRTCStatsBytes, "" + infobytes);
                        bytesMap.put(kRTCStatsAllStreamLastDate, "" + System.currentTimeMillis());
                        mStatsByStreamSSRC.put(kRTCStatsBytesKey, bytesMap);

                        ArrayList<Long>   videoresult = calculateBitrateForStatsReport(videobytes,mVideoStatsBySSRC,kRTCStatsVideoLastDate);
                        HashMap<String, String>  vbytesMap = new HashMap<String, String>();
                        vbytesMap.put(kRTCStatsBytes, "" + videobytes);
                        vbytesMap.put(kRTCStatsVideoLastDate, "" + System.currentTimeMillis());
                        mVideoStatsBySSRC.put(kRTCStatsBytesKey, vbytesMap);

                        ArrayList<Long>    audioresult = calculateBitrateForStatsReport(audiobytes,mAudioStatsBySSRC,kRTCStatsAudioLastDate);
                        HashMap<String, String>  abytesMap = new HashMap<String, String>();
                        abytesMap.put(kRTCStatsBytes, "" + audiobytes);
                        abytesMap.put(kRTCStatsAudioLastDate, "" + System.currentTimeMillis());
                        mAudioStatsBySSRC.put(kRTCStatsBytesKey, abytesMap);

                        LogReport logReport = LogReport.instance();
                        LogReport.PelvadorLogReportKey key = LogReport.PelvadorLogReportKey.kMinitorPublishInfo;

                        String token = null;
                        try {
                            // Starts from a copy of logReport.logDataInfo's JSON text; each put
                            // below replaces a key of the same name taken from it.
                            JSONObject tokenDic=new JSONObject(logReport.logDataInfo.toString());
                            tokenDic.put("p",stream.streamId);
                            tokenDic.put("s", logReport.sessionId);
                            tokenDic.put("ld",System.currentTimeMillis());
                            tokenDic.put("uid", logReport.userid);
                            tokenDic.put("aid",  logReport.aid);
                            tokenDic.put("pf",  logReport.pf);
                            tokenDic.put("ver", Tool.getSDKVersion());
                            tokenDic.put("vtype",  stream.getStreamType());
                            tokenDic.put("type",  stream.isLocal? "sent":"recv");
                            tokenDic.put("avbw", "");
                            // Video fields appear only when a video track reported this round; a
                            // local stream uses the Sent counters, a remote one the Recv and
                            // Received counters.
                            if (!mVideoSSRC.isEmpty()) {
                                if (mVideoSSRC.containsKey(kRTCStatsTypeSSRC)) {
                                    tokenDic.put("v_ssrc", mVideoSSRC.get(kRTCStatsTypeSSRC));
                                }
                                tokenDic.put("v_kbytes", videobytes);
                                tokenDic.put("v_kbitrate", videoresult.get(1));
                                Log.d(mTag, "v_kbitrate: " + videoresult.get(1) + "   videobytes:" + videobytes);
                                if (stream.isLocal) {
                                    if (mVideoSSRC.containsKey(kGoogFrameHeightSent)) {
                                        tokenDic.put("v_height", mVideoSSRC.get(kGoogFrameHeightSent));
                                    }
                                    if (mVideoSSRC.containsKey(kGoogFrameWidthSent)) {
                                        tokenDic.put("v_width", mVideoSSRC.get(kGoogFrameWidthSent));
                                    }
                                    if (mVideoSSRC.containsKey("hugeFramesSent")) {
                                        tokenDic.put("v_fmcount", mVideoSSRC.get("hugeFramesSent"));
                                    }
                                    if (mVideoSSRC.containsKey("googFrameRateSent")) {
                                        tokenDic.put("v_fmrate", mVideoSSRC.get("googFrameRateSent"));
                                    }
                                    if (mVideoSSRC.containsKey("packetsSent")) {
                                        tokenDic.put("v_pkt", mVideoSSRC.get("packetsSent"));
                                    }
                                    if (mVideoSSRC.containsKey("packetsLost")) {
                                        tokenDic.put("v_pkt_lost", mVideoSSRC.get("packetsLost"));
                                    }
                                    if (mVideoSSRC.containsKey("framesEncoded")) {
                                        tokenDic.put("v_fmenc", mVideoSSRC.get("framesEncoded"));
                                    }
                                    tokenDic.put("v_tet", "");
                                    tokenDic.put("v_avget", "");

                                    if (mVideoSSRC.containsKey("qpSum")) {
                                        tokenDic.put("v_qpsum", mVideoSSRC.get("qpSum"));
                                    }
                                    tokenDic.put("v_srcw", stream.mVideoWidth);
                                    tokenDic.put("v_srch", stream.mVideoHeight);
                                    tokenDic.put("v_srcfmt", stream.mFps);
                                    tokenDic.put("v_tpsd", "");
                                }else {
                                    if (mVideoSSRC.containsKey(kGoogFrameHeightReceived)) {
                                        tokenDic.put("v_height", mVideoSSRC.get(kGoogFrameHeightReceived));
                                    }
                                    if (mVideoSSRC.containsKey(kGoogFrameWidthReceived)) {
                                        tokenDic.put("v_width", mVideoSSRC.get(kGoogFrameWidthReceived));
                                    }
                                    if (mVideoSSRC.containsKey("hugeFramesRecv")) {
                                        tokenDic.put("v_fmcount", mVideoSSRC.get("hugeFramesRecv"));
                                    }
                                    if (mVideoSSRC.containsKey("googFrameRateRecv")) {
                                        tokenDic.put("v_fmrate", mVideoSSRC.get("googFrameRateRecv"));
                                    }
                                    if (mVideoSSRC.containsKey("packetsRecv")) {
                                        tokenDic.put("v_pkt", mVideoSSRC.get("packetsRecv"));
                                    }
                                    if (mVideoSSRC.containsKey("packetsLost")) {
                                        tokenDic.put("v_pkt_lost", mVideoSSRC.get("packetsLost"));
                                    }
                                    if (mVideoSSRC.containsKey("googFreezeCount")) {
                                        tokenDic.put("v_drop", mVideoSSRC.get("googFreezeCount"));
                                    }
                                    if (mVideoSSRC.containsKey("googFramesDropped")) {
                                        tokenDic.put("v_freeze", mVideoSSRC.get("googFramesDropped"));
                                    }
                                    if (mVideoSSRC.containsKey("googJitterReceived")) {
                                        tokenDic.put("v_jit", mVideoSSRC.get("googJitterReceived"));
                                    }
                                }
                                if (mVideoSSRC.containsKey("googNacksReceived")) {
                                    tokenDic.put("v_nack", mVideoSSRC.get("googNacksReceived"));
                                }
                                if (mVideoSSRC.containsKey("googPlisReceived")) {
                                    tokenDic.put("v_pli", mVideoSSRC.get("googPlisReceived"));
                                }
                                if (mVideoSSRC.containsKey("googFrisReceived")) {
                                    tokenDic.put("v_fir", mVideoSSRC.get("googFrisReceived"));
                                }
                                if (mVideoSSRC.containsKey("googRtt")) {
                                    tokenDic.put("v_rtt", mVideoSSRC.get("googRtt"));
                                    tokenDic.put("rtt",  mVideoSSRC.get("googRtt"));
                                }
                                if (mVideoSSRC.containsKey("codecImplementationName")) {
                                    tokenDic.put("v_codecName", mVideoSSRC.get("codecImplementationName"));
                                }
                            }

                            // Audio fields, with a_exist = 1, appear only when an audio track
                            // reported this round.
                            if (!mAudioSSRC.isEmpty()) {
                                tokenDic.put("a_exist", "1");
                                if (mAudioSSRC.containsKey(kRTCStatsTypeSSRC)) {
                                    tokenDic.put("a_ssrc", mAudioSSRC.get(kRTCStatsTypeSSRC));
                                }
                                if (mAudioSSRC.containsKey("audioInputLevel")) {
                                    tokenDic.put("a_level", mAudioSSRC.get("audioInputLevel"));
                                }
                                if (mAudioSSRC.containsKey("audioInputLevel")) {
                                    tokenDic.put("a_level", mAudioSSRC.get("audioInputLevel"));
                                }
                                tokenDic.put("a_kbytes", audiobytes);
                                tokenDic.put("a_kbitrate", audioresult.get(1));

                                if (stream.isLocal) {
                                    if (mAudioSSRC.containsKey("packetsSent")) {
                                        tokenDic.put("a_pkt", mAudioSSRC.get("packetsSent"));
                                    }
                                    if (mAudioSSRC.containsKey("packetsLost")) {
                                        tokenDic.put("a_pkt_lost",mAudioSSRC.get("packetsLost"));
                                    }
                                }else {//下行
                                    if (mAudioSSRC.containsKey("packetsRecv")) {
                                        tokenDic.put("a_pkt", mAudioSSRC.get("packetsRecv"));
                                    }
                                    if (mAudioSSRC.containsKey("packetsLost")) {
                                        tokenDic.put("a_pkt_lost",mAudioSSRC.get("packetsLost"));
                                    }
                                }

                                if (mAudioSSRC.containsKey("googRtt")) {
                                    tokenDic.put("a_rtt", mAudioSSRC.get("googRtt"));
                                }
                                if (mAudioSSRC.containsKey("googJitterReceived")) {
                                    tokenDic.put("a_jit", mAudioSSRC.get("googJitterReceived"));
                                }

                            }
                            // t_kbytes is the summed byte counter of all tracks as read, not the
                            // change since the last round.
                            tokenDic.put("t_kbytes", infobytes+"");//音频+视频 总流量
                            tokenDic.put("t_kbitrate", result.get(1));//总码率

                            // The monitor token is a one-element JSON array, unlike the single
                            // object sent by gatherTrackStats.
                            JSONArray tokenArray = new JSONArray();
                            tokenArray.put(tokenDic);
                            token = tokenArray.toString();
                            Log.d(mTag, "onResponse: " + token);

                            String url = null;
                            try{
                                // k is the report key, id the log id, bu comes from logReport, and
                                // token is the Base64 of the JSON text encoded with the platform
                                // default charset.
                                url = logReport.reportMonitorUrl + "?k=" + key.getValue() + "&id=" + logReport.getLogId() + "&bu=" + logReport.bu + "&token=" + new String(Base64.encode(token.getBytes(), Base64.NO_WRAP), "UTF-8");
                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                            LogManager.d(mTag, url);
                            HttpRequest.httpGetAsyncRequest(url);
                            // Wakes the timer thread waiting below; if a JSONException is thrown
                            // before this point, no notify is sent and the wait ends on its
                            // timeout.
                            synchronized(lock){
                                lock.notify();
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Blocks the calling timer thread until the last callback notifies or 1000 ms pass; a
        // notify sent before this thread reaches wait is not remembered, so in that case the wait
        // lasts the full 1000 ms.
        synchronized(lock) {
            try {
                lock.wait(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }
    }



    // type: 0-开始推拉流， 1-停止推拉流
    private void gatherTrackStats(final LogReport.PelvadorLogReportErrorCode errorCode, final int type) {
        // A 30 s round starts by clearing bytes and mAllSSRC, which then collect every track's
        // stats until the last callback.
        bytes = 0;
        mAllSSRC.clear();
        this.stream.getRTCLegacyStatsReport(new Stream.StatsReportCallback() {
            @Override
            public void onResponse(int trackCount,int trackIndex,  Map<String, String> statMap) {
                String statsBytes = stream.isLocal ? kRTCStatsBytesSent : kRTCStatsBytesReceived;

                mAllSSRC.putAll(statMap);
                String trackBytesText = statMap.get(statsBytes);
                // An absent counter counts as 0; a present one must parse as a long, or
                // Long.parseLong throws.
                bytes = bytes + (trackBytesText == null ? 0 : Long.parseLong(trackBytesText));
                // Last track: compute the rate against mStatsBySSRC, then replace it with this
                // round's total and time.
                if (trackCount - 1 <= trackIndex) {
                    ArrayList<Long>  result =  calculateBitrateForStatsReport(bytes,mStatsBySSRC,kRTCStatsAllLastDate);
                    HashMap<String, String>  bytesMap = new HashMap<String, String >();
                    bytesMap.put(kRTCStatsBytes, "" + bytes);
                    bytesMap.put(kRTCStatsAllLastDate, "" + System.currentTimeMillis());
                    mStatsBySSRC.put(kRTCStatsBytesKey, bytesMap);

                    LogReport logReport = LogReport.instance();
                    // Only a default: since isLocal is either true or false, one of the branches
                    // below always replaces it with kPublishInfo or kSubscribeInfo.
                    LogReport.PelvadorLogReportKey key = LogReport.PelvadorLogReportKey.kSignalingConnectSuccess;

                    String token = null;
                    try {
                        JSONObject tokenDic=new JSONObject(logReport.logDataInfo.toString());
                        tokenDic.put("p",stream.streamId);
                        // A local stream reports its byte change as uf with the sent frame size; a
                        // remote stream reports it as tf with the received frame size.
                        if(stream.isLocal) {
                            tokenDic.put("uf",result.get(0));
                            if (mAllSSRC.containsKey(kGoogFrameHeightSent))
                            {
                                tokenDic.put(kHeight,mAllSSRC.get(kGoogFrameHeightSent));
                            }
                            if (mAllSSRC.containsKey(kGoogFrameWidthSent))
                            {
                                tokenDic.put(kWidth,mAllSSRC.get(kGoogFrameWidthSent));
                            }
                            key = LogReport.PelvadorLogReportKey.kPublishInfo;

                        }else {
                            tokenDic.put("tf",result.get(0));
                            if (mAllSSRC.containsKey(kGoogFrameHeightReceived))
                            {
                                tokenDic.put(kHeight,mAllSSRC.get(kGoogFrameHeightReceived));
                            }
                            if (mAllSSRC.containsKey(kGoogFrameWidthReceived))
                            {
                                tokenDic.put(kWidth,mAllSSRC.get(kGoogFrameWidthReceived));
                            }
                            key = LogReport.PelvadorLogReportKey.kSubscribeInfo;
                        }

                        if( type == PelvadorStreamStatusTypeStart){
                            tokenDic.put(KDizDes02,1);
                        }else {
                            tokenDic.put(KDizDes02,2);
                        }

                        tokenDic.put(kOS, stream.isOverseas);
                        tokenDic.put(kBitRate,result.get(1));
                        // kBitRate is the kbps since the previous report and kTT the elapsed
                        // milliseconds; 375,000 bytes over 3 s gives 1000 kbps and tt = 3000.
                        tokenDic.put(kTT,result.get(2));//距上次统计的时长(毫秒)
                        // Only codes whose value is above 0 add an errorcode field.
                        if (errorCode.getValue() > 0)
                        {
                            tokenDic.put(kErrorCode, errorCode.getValue());
                        }
                        token = tokenDic.toString();
                    }catch (JSONException e){
                        e.printStackTrace();
                    }

                    String url = null;
                    try {
                        // Unlike the monitor URL, this one goes to reportUrl, adds the session id
                        // as s, and encodes a plain JSON object.
                        url = logReport.reportUrl + "?k=" + key.getValue() + "&s=" + logReport.sessionId+ "&id=" + logReport.getLogId() + "&bu=" + logReport.bu + "&token=" + new String(Base64.encode(token.getBytes(), Base64.NO_WRAP), "UTF-8");
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                    LogManager.d(mTag, url);
                    HttpRequest.httpGetAsyncRequest(url);
                    synchronized(lock){
                        lock.notify();
                    }
                }
            }
        });

        // Same bounded wait as in gatherAVTrackStats, so streamStop and streamError also block
        // their caller here for up to about 1000 ms.
        synchronized(lock) {
            try {
                lock.wait(1000);
            }catch(InterruptedException e){
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns [bytes since the snapshot, kbps, elapsed ms], or null when mapssrc has no
     * kRTCStatsBytesKey entry; a count at or below the snapshot gives a change of 0. Snapshot
     * 1,000,000 bytes and now 1,375,000 bytes 3 s later: change 375,000, then 8 * 375,000 / 3.0 =
     * 1,000,000 bps, so 1000 kbps and 3000 ms.
     */
    private ArrayList<Long> calculateBitrateForStatsReport(long bytes,HashMap<String, HashMap<String, String>> mapssrc, String lastDateKey) {
        ArrayList<Long> result = null;
        //计算码率
        if(mapssrc.containsKey(kRTCStatsBytesKey)) {
            Map<String, String> ssrcMap = mapssrc.get(kRTCStatsBytesKey);
            // Long.valueOf throws NumberFormatException when the text is missing or not a number,
            // so each inner map must hold both kRTCStatsBytes and lastDateKey.
            long  lastBytes = Long.valueOf(ssrcMap.get(kRTCStatsBytes));
            long    lastStatsTS = Long.valueOf(ssrcMap.get(lastDateKey));

            long accumulative =  0;
            if(bytes > lastBytes) {
                accumulative  = bytes - lastBytes;
            }
            double timeSeconds = (double)(System.currentTimeMillis() - lastStatsTS)/1000;

            // With 0 elapsed seconds the double division gives infinity, or NaN when the change is
            // also 0, and the cast turns these into Long.MAX_VALUE or 0.
            long bitrate = (long)(8*accumulative/Math.abs(timeSeconds));
            //bps 转kbps
            bitrate = bitrate/1000;
            result = new ArrayList<>();
            result.add(accumulative);
            result.add(bitrate);
            result.add((long)(1000*timeSeconds));
        }
        return  result;
    }
    /**
     * Converts NV21 bytes to an ARGB_8888 Bitmap with the RenderScript YUV-to-RGB intrinsic, and
     * keeps its RenderScript context and allocations from one call to the next.
     */
    public static class NV21ToBitmap {

        private RenderScript rs;
        private ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;
        private Type.Builder yuvType, rgbaType;
        private Allocation in, out;

        public NV21ToBitmap(Context context) {
            rs = RenderScript.create(context);
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        }

        public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
            // The input and output allocations are sized on the first call from nv21.length, width
            // and height, and are reused afterwards, so every later call must pass the same array
            // length and size.
            if (yuvType == null){
                yuvType = new Type.Builder(rs, Element.U8(rs)).setX(nv21.length);
                in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);

                rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
                out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);

            }
            // Copies the bytes in, runs the intrinsic into out, then copies out into a newly
            // created Bitmap that is returned.
            in.copyFrom(nv21);
            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);
            Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyTo(bmpout);

            return bmpout;
        }
    }
}
