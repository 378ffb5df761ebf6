/*
 * Holds the audio and video settings for a live push and turns a definition level into video size,
 * bitrate and frame rate. config clamps the level by Android version and a device-model blacklist,
 * applies the level's preset, and then snaps width and height to the nearest format the chosen
 * camera supports. toString serializes the settings as a JSON object. SwitchtoString and
 * AVSourcetoString map lists of enum ordinals to JSON flag objects. Public fields can be changed
 * directly, while width and height change only through config and gop only through setGop, which
 * clamps it.
 */
package com.pelvador.push;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;

import com.pelvador.push.util.CameraHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：直播推流设置(注意：部分设置在调用VHLiveStream对象init方法后，属性设置将不生效)
 */
public class VHLivePushConfig {
    /**
     * Field initializers run before this body, so config overwrites the default 640×480; an
     * unknown level keeps those defaults, apart from camera snapping.
     */
    public VHLivePushConfig(int def) {
        config(def);
    }

    public VHLivePushConfig() {
        // The default is level 3, which is 720p.
        config(3);
    }


    /**
     * Push type
     */
    public enum ProcessSwitch {
        /**
         * AP send type
         */
        PR_TYPE_AP_DENOISE,         /** 降噪 */
        PR_TYPE_AP_PHASE_CHECK,     /** 相位检测 */
        PR_TYPE_AP_VOICE_CHANGE,    /** 变声  */
        PR_TYPE_AP_GAIN,            /** AGC压限、增益 */
        PR_TYPE_AP_MIXING,            /** 混音 */
        /**
         * VP send type
         */
        PR_TYPE_VP_SHARPEN,         /** 锐化 */
        PR_TYPE_VP_BRIGHTER,        /** 美颜 */
        PR_TYPE_VP_DENOISE,         /** 图像降噪 */
        PR_TYPE_VP_VBG_COLOR,       /** 纯色背景 */
        PR_TYPE_VP_VBG_CLASSIFY,    /** 分类图示背景 */
        /**
         * AR send type
         */
        PR_TYPE_AR_RECOG_LIVE,      /** 打开语音识别 */
        PR_TYPE_AR_RECOG_FILE,      /** 打开文件语音识别 */
        PR_TYPE_AR_TRANSLATE,       /** 打开翻译功能 */
        /**
         * The last constant names no feature, and SwitchtoString has no case for it, so its
         * ordinal adds no key. Ordinals are the integer codes that callers pass, so reordering the
         * constants changes what each code means.
         */
        PR_TYPE_TOTAL_METHOD_NUM
    }

    /**
     * Media Source type
     */
    public enum AVSourceType {
        /**
         * AVSource send type
         */
        AVSRC_A_Mic,                /** 音源-麦克风 */
        AVSRC_A_Play,               /** 音源-播放设备 */
        AVSRC_A_System,             /** 音源-系统 */
        AVSRC_A_Mixed,              /** 音源-混音 */
        AVSRC_V_CameraFace,         /** 图源-摄像头(前置) */
        AVSRC_V_CameraOther,        /** 图源-摄像头(后置、外接) */
        AVSRC_V_Play,               /** 图源-内置播放 */
        AVSRC_V_Screen,             /** 图源-屏幕共享 */
        AVSRC_V_Mixed,              /** 图源-图片混合 */
        /**
         * The last constant adds no key in AVSourcetoString; as with ProcessSwitch, the constant
         * order fixes each integer code.
         */
        AVSRC_Total_Num
    }

    /**
     * 音频采样率
     */
    public int audioSampleRate = 32000;
    /**
     * 音频采样精度
     */
    public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 音频通道
     */
    public int audioChannelNum = 2;
    /**
     * 音频码率
     */
    public int audioBitrate = 64000;
    /**
     * 音频源
     */
    public int audioSource = MediaRecorder.AudioSource.MIC;

    /**
     * 视频相关配置（这部分配置在调用init方法后，set设置将不生效）
     **/
    private int videoWidth = 640;
    private int videoHeight = 480;

    /**
     * 视频帧率
     */
    public int videoFrameRate = 10;

    /**
     * 视频码率
     */
    public int videoBitrate = 800000;

    /**
     * 屏幕方向（ 0:竖屏，1:横屏 ）
     */
    public int screenOri = 0;

    /**
     * I帧最大间隔（1 - 6s)
     */
    private int gop = 2;
    /**
     *直播推流超时时间(ms)
     **/
    public int pushTimeout = 5000;
    /**
     * 弱网络下直播推流重连次数
     */
    public int pushReconnectTimes = 5;
    /**
     * 编码类型(0:软编 1:硬编)
     **/
    public int encodeType = 1;

    /**
     * 直播流类型（current live 1:pure audio, 2:pure video, 3:both audio and video）
     **/
    public int streamType = 1;

    /**
     * 直播推流编码格式
     **/
    public int encodeColorFormat = 1;

    /**
     * 直播流模式（0:rtmp1:rtmp 2:rtc）
     */
    public int streamMode = 1;
    /**
     * 推流平台(5:Android)
     */
    private static final int platform = 5;
    /**
     * 终端设备型号
     */
    private static final String device_type = Build.MODEL;
    private static final String[] blacklist = {"MI 9"};//720p及以上黑名单

    /**
     * 配置清晰度（1：360p，2：360p高清，3：720p，4：720p高清，5：1080p，6：1080p高清）
     *
     * @param definition
     */
    public void config(int definition) {
        String model = Build.MODEL;
        // On Android 9 and above, only blacklisted models are limited to level 3, so level 5 stays
        // at 1080p on other devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0 以上设备支持所有清晰度（黑名单设备最高720p）
            if (definition >= 3 && inBlacklist()) {
                definition = 3;
            }
        } else //9.0 以下设备最高支持720p
            if (definition >= 3) {
                definition = 3;
            } else if (definition >= 1) {
                definition = 1;
            }

        // Levels outside 1 to 6 match no case and leave size, bitrate and frame rate as they were.
        switch (definition) {
            case 1://360p
                videoWidth = 640;
                videoHeight = 480;
                videoBitrate = 500000;
                videoFrameRate = 15;
                break;
            case 2://360p高清
                videoWidth = 640;
                videoHeight = 480;
                videoBitrate = 650000;
                videoFrameRate = 25;
                break;
            case 3://720p
                videoWidth = 1280;
                videoHeight = 720;
                videoBitrate = 1300000;
                videoFrameRate = 15;
                break;
            case 4://720p高清
                videoWidth = 1280;
                videoHeight = 720;
                videoBitrate = 1500000;
                videoFrameRate = 25;
                break;
            case 5://1080p
                videoWidth = 1920;
                videoHeight = 1080;
                videoBitrate = 2200000;
                videoFrameRate = 15;
                break;
            case 6://1080p高清
                videoWidth = 1920;
                videoHeight = 1080;
                videoBitrate = 1900000;
                videoFrameRate = 25;
                break;
        }
        // With no camera name, the level's nominal size is kept.
        String[] devNames = CameraHelper.getDeviceNames();
        if (devNames.length == 0) {
            return;
        }
        // Falls back to the first camera when none is front facing.
        String devName = devNames[0];
        //优先使用第一个前置摄像头
        for (String name : devNames
        ) {
            if (CameraHelper.isFrontFacing(name)) {
                devName = name;
                break;
            }
        }
        // An empty format list likewise keeps the level's nominal size.
        List<CameraHelper.CaptureFormat> list = CameraHelper.getSupportedFormats(devName);
        if (list.size() > 0) {
            List<Integer> widthOff = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CameraHelper.CaptureFormat cf = list.get(i);
                // The distance is the sum of the width and height differences. For a 1280×720
                // target, a 1280×960 format scores 240 and 1920×1080 scores 1000, so 1280×960 is
                // chosen.
                int w = Math.abs(videoWidth - cf.width) + Math.abs(videoHeight - cf.height);
                widthOff.add(i, w);
            }
            int min = Collections.min(widthOff);
            // indexOf returns the first minimum, so on a tie the earlier format in the list wins.
            // Only the size changes here; bitrate and frame rate keep the level's values.
            CameraHelper.CaptureFormat cf = list.get(widthOff.indexOf(min));
            videoWidth = cf.width;
            videoHeight = cf.height;
        }

    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setGop(int gop) {
        // Clamps to the range 1 to 6 seconds, so setGop(0) stores 1 and setGop(10) stores 6.
        gop = Math.max(1, gop);
        gop = Math.min(6, gop);
        this.gop = gop;
    }

    public int getGop() {
        return gop;
    }

    @Override
    public String toString() {
        // If a put fails, the error is printed and the keys written so far are returned.
        JSONObject info = new JSONObject();
        try {
            // A nonzero screenOri swaps the dimensions, so 1280×720 is reported as width 720 and
            // height 1280.
            if (screenOri == 0) {
                info.put("src_width", videoWidth);
                info.put("src_height", videoHeight);
                info.put("width", videoWidth);
                info.put("height", videoHeight);
            } else {
                info.put("src_width", videoHeight);
                info.put("src_height", videoWidth);
                info.put("width", videoHeight);
                info.put("height", videoWidth);
            }

            info.put("frame_rate", videoFrameRate);
            info.put("bit_rate", videoBitrate);
            info.put("sample_rate", audioSampleRate);
            info.put("ch_num", audioChannelNum);
            info.put("audio_bitrate", audioBitrate);
            info.put("publish_timeout", pushTimeout);
            info.put("publish_reconnect_times", pushReconnectTimes);
            info.put("live_publish_model", streamType);
            info.put("encode_pix_fmt", encodeColorFormat);
            info.put("encode_type", encodeType);
            info.put("platform", platform);
            info.put("device_type", device_type);
            info.put("device_identifier", "");
            info.put("live_format", streamMode);
            info.put("src_sample_fmt", 1);
            info.put("gop", gop);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public String SwitchtoString(List<Integer> switchlist) {
        JSONObject info = new JSONObject();
        try {
            // Negative entries are skipped. Each other entry is taken as a ProcessSwitch ordinal
            // and sets its key to the string "1", so duplicates rewrite the same key; [0, 5, -1]
            // gives ap_denoise and vp_sharpen.
            for (int i = 0; i < switchlist.size(); i++) {
                if (switchlist.get(i) < 0) {
                    continue;
                }
                // An entry at or beyond the number of constants throws
                // ArrayIndexOutOfBoundsException, which the JSONException catch does not handle.
                VHLivePushConfig.ProcessSwitch ps = VHLivePushConfig.ProcessSwitch.values()[switchlist.get(i)];
                switch (ps) {
                    case PR_TYPE_AP_DENOISE:
                        info.put("ap_denoise", "1");
                        break;
                    case PR_TYPE_AP_PHASE_CHECK:
                        info.put("ap_phase_check", "1");
                        break;
                    case PR_TYPE_AP_VOICE_CHANGE:
                        info.put("ap_voice_change", "1");
                        break;
                    case PR_TYPE_AP_GAIN:
                        info.put("ap_gain", "1");
                        break;
                    case PR_TYPE_AP_MIXING:
                        info.put("ap_mixing", "1");
                        break;
                    case PR_TYPE_VP_SHARPEN:
                        info.put("vp_sharpen", "1");
                        break;
                    case PR_TYPE_VP_BRIGHTER:
                        info.put("vp_brighter", "1");
                        break;
                    case PR_TYPE_VP_DENOISE:
                        info.put("vp_denoise", "1");
                        break;
                    case PR_TYPE_VP_VBG_COLOR:
                        info.put("vp_vbg_color", "1");
                        break;
                    case PR_TYPE_VP_VBG_CLASSIFY:
                        info.put("vp_vbg_classify", "1");
                        break;
                    case PR_TYPE_AR_RECOG_LIVE:
                        info.put("ar_recog_live", "1");
                        break;
                    case PR_TYPE_AR_RECOG_FILE:
                        info.put("ar_recog_file", "1");
                        break;
                    case PR_TYPE_AR_TRANSLATE:
                        info.put("ar_translate", "1");
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public String AVSourcetoString(List<Integer> sourcelist) {
        JSONObject info = new JSONObject();
        try {
            // Uses the same scheme over AVSourceType ordinals, so [4, 0] sets v_cameraface and
            // a_mic.
            for (int i = 0; i < sourcelist.size(); i++) {
                if (sourcelist.get(i) < 0) {
                    continue;
                }
                // Out-of-range entries throw here as well.
                VHLivePushConfig.AVSourceType ps = VHLivePushConfig.AVSourceType.values()[sourcelist.get(i)];
                switch (ps) {
                    case AVSRC_A_Mic:
                        info.put("a_mic", "1");
                        break;
                    case AVSRC_A_Play:
                        info.put("a_play", "1");
                        break;
                    case AVSRC_A_System:
                        info.put("a_system", "1");
                        break;
                    case AVSRC_A_Mixed:
                        info.put("a_mixed", "1");
                        break;
                    case AVSRC_V_CameraFace:
                        info.put("v_cameraface", "1");
                        break;
                    case AVSRC_V_CameraOther:
                        info.put("v_cameraother", "1");
                        break;
                    case AVSRC_V_Play:
                        info.put("v_play", "1");
                        break;
                    case AVSRC_V_Screen:
                        info.put("v_screen", "1");
                        break;
                    case AVSRC_V_Mixed:
                        info.put("v_mixed", "1");
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * 是否在黑名单
     *
     * @return
     */
    private boolean inBlacklist() {
        // Compares the device model against each entry with an exact, case-sensitive match.
        for (String item :
                blacklist) {
            if (device_type.equals(item))
                return true;
        }
        return false;
    }
}
