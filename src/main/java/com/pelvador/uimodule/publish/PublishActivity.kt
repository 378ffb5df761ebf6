/*
 * Host screen that pushes the camera and microphone to the event's push URL. It reads the event
 * from the Intent, builds one LivePusher from the preview view, an audio capture and a default
 * config, and shows the pusher's state, upload speed and errors. The single start button toggles
 * between starting and stopping. The pusher is released in onDestroy.
 */
package com.pelvador.uimodule.publish

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelvador.business.data.WebinarInfo
import com.pelvador.player.Constants
import com.pelvador.player.VHPlayerListener
import com.pelvador.push.LivePusher
import com.pelvador.push.VHAudioCapture
import com.pelvador.push.VHLivePushConfig
import com.pelvador.uimodule.databinding.ActivityPublishBinding
import com.pelvador.uimodule.databinding.FragmentPublishBinding
import com.pelvador.uimodule.utils.CommonUtil
import com.pelvador.uimodule.utils.ToastUtils

/**
 * 发起端：用 LivePusher 把摄像头与麦克风推到活动的推流地址，直到结束直播。
 * 活动信息由 Intent 的 "webinarInfo" 传入。
 */
class PublishActivity : AppCompatActivity() {

    private lateinit var mViewBinding: ActivityPublishBinding
    private lateinit var publishBinding: FragmentPublishBinding
    private lateinit var webinarInfo: WebinarInfo
    private var pusher: LivePusher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityPublishBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        // Attaches the publish layout inside publishFrame, so its views, including the camera
        // preview, exist before the pusher is built.
        publishBinding = FragmentPublishBinding.inflate(layoutInflater, mViewBinding.publishFrame, true)
        // A missing or differently typed extra makes this cast throw, so the activity needs
        // "webinarInfo" in its Intent.
        webinarInfo = intent.getSerializableExtra("webinarInfo") as WebinarInfo
        publishBinding.tvMode.text = webinarInfo.subject
        val livePusher = LivePusher(publishBinding.cameraview, VHAudioCapture(), VHLivePushConfig())
        livePusher.setListener(object : VHPlayerListener {
            override fun onStateChanged(state: Constants.State) {
                // Only START shows the stop label; any other state, including BUFFER, offers start
                // again.
                publishBinding.tvStart.text = if (state == Constants.State.START) "结束直播" else "开始直播"
            }

            override fun onEvent(event: Int, msg: String?) {
                // 4：上传网速
                if (event == 4) publishBinding.tvUploadSpeed.text = msg
            }

            override fun onError(errorCode: Int, innerCode: Int, msg: String?) {
                ToastUtils.showToast(msg ?: "")
            }
        })
        // Kept in a field only so onDestroy can release it.
        pusher = livePusher
        publishBinding.tvStart.text = "开始直播"
        publishBinding.tvStart.setOnClickListener {
            // When permission is missing, this tap only asks for camera and microphone access;
            // pushing starts on a later tap once both are granted.
            if (livePusher.state == Constants.State.START) {
                livePusher.stop()
            } else if (CommonUtil.isGrantedAndRequestPermission(this, 101)) {
                // The push URL passes through safe calls, so it reaches start as null when the
                // event data has no stream.
                livePusher.start(webinarInfo.webinarInfoData?.stream?.push_url)
            }
        }
        publishBinding.btnBack.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // Released and cleared before super.onDestroy, so the pusher's capture stops along with
        // the screen.
        pusher?.release()
        pusher = null
        super.onDestroy()
    }
}
