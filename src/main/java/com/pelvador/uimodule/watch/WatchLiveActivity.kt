/*
 * Viewer screen that plays an event read from the Intent and wires the share, goods and windmill
 * buttons. A live event (status 1) plays with LivePlayer, or with RtcLivePlayer when
 * no_delay_webinar is 1; any other status plays the recording with VodPlayer. Playback also runs a
 * once-a-second main-thread poller that moves the seek bar and updates the time label. The active
 * player sits in player, where togglePlay and onDestroy reach it. Subclasses override share and
 * the two detail hooks.
 */
package com.pelvador.uimodule.watch

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import com.pelvador.business.PelvadorSDK
import com.pelvador.business.data.WebinarInfo
import com.pelvador.player.Constants
import com.pelvador.player.VHPlayer
import com.pelvador.player.VHPlayerListener
import com.pelvador.player.stream.LivePlayer
import com.pelvador.player.stream.RtcLivePlayer
import com.pelvador.player.stream.RtcLiveRenderView.VHRtcRenderView
import com.pelvador.player.vod.VodPlayer
import com.pelvador.uimodule.databinding.ActivityWatchLiveBinding
import com.pelvador.uimodule.databinding.FragmentWatchLiveBinding
import com.pelvador.uimodule.databinding.FragmentWatchPlaybackBinding
import com.pelvador.uimodule.utils.ToastUtils
import com.pelvador.vhss.network.BaseNetworkRequest
import org.json.JSONObject

/**
 * 观看端：直播用 LivePlayer（无延迟活动用 RtcLivePlayer），点播与回放用 VodPlayer。
 * 活动信息由 Intent 的 "webinarInfo" 传入，"courseId"、"title"、"content" 交给分享与商品入口。
 */
open class WatchLiveActivity : AppCompatActivity() {

    protected lateinit var mViewBinding: ActivityWatchLiveBinding
    protected lateinit var webinarInfo: WebinarInfo
    protected var player: VHPlayer? = null
    /**
     * Bound to the main looper so the playback poller may touch views; onDestroy clears it.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = WatchLiveBindingInflater(layoutInflater)
        setContentView(mViewBinding.root)
        // Throws when the extra is missing or of another type, before initView runs.
        webinarInfo = intent.getSerializableExtra("webinarInfo") as WebinarInfo
        initView()
    }

    open fun initView() {
        // Read once and used by all three buttons; may be null, which share turns into an empty
        // string.
        val courseId = intent.getStringExtra("courseId")
        mViewBinding.tvTitle.text = webinarInfo.subject
        mViewBinding.tvShare.setOnClickListener {
            share(
                courseId ?: "",
                intent.getStringExtra("title") ?: webinarInfo.subject ?: "",
                intent.getStringExtra("content") ?: webinarInfo.introduction ?: ""
            )
        }
        mViewBinding.tvGoods.setOnClickListener { openYellowCarDetail(courseId) }
        mViewBinding.tvWindmill.setOnClickListener { openWindmillDetail(courseId) }
        // Exactly one player path runs; any status other than 1 counts as a recording.
        if (webinarInfo.status == 1) playLive() else playRecord()
    }

    private fun playLive() {
        val live = FragmentWatchLiveBinding.inflate(layoutInflater, mViewBinding.playerFrame, true)
        val stream = webinarInfo.webinarInfoData?.stream
        // Live passes the loading view; the playback path passes null, so only live shows a
        // buffering indicator.
        val listener = PlayerListener(live.ivLoading, live.ivPlay)
        if (webinarInfo.no_delay_webinar == 1) {
            // The render view is created here and added to rlVideo before play starts, so frames
            // have a target from the first one.
            val renderView = VHRtcRenderView(this)
            live.rlVideo.addView(renderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val rtcPlayer = RtcLivePlayer(this)
            rtcPlayer.setDisplay(renderView)
            rtcPlayer.setListener(listener)
            player = rtcPlayer
            // Trims trailing slashes so the appended paths contain a single slash even when HOST
            // ends with "/".
            val host = BaseNetworkRequest.HOST.trimEnd('/')
            // Passed as a JSON string of the form {"host": reportUrl + "/msdk.gif"}.
            rtcPlayer.setLogParam(JSONObject().put("host", PelvadorSDK.reportUrl + "/msdk.gif").toString())
            rtcPlayer.startPlay(
                "$host/webrtc/play", "$host/webrtc/stop", stream?.rtc_url,
                webinarInfo.vss_room_id, webinarInfo.join_id
            )
        } else {
            val livePlayer = LivePlayer.Builder().listener(listener).build()
            player = livePlayer
            livePlayer.startPlay(stream?.pull_url)
        }
        live.ivPlay.setOnClickListener { togglePlay() }
    }

    private fun playRecord() {
        val playback = FragmentWatchPlaybackBinding.inflate(layoutInflater, mViewBinding.playerFrame, true)
        val vodPlayer = VodPlayer.newInstance(this)
        vodPlayer.setDisplay(playback.vodPlayerView)
        vodPlayer.setListener(PlayerListener(null, playback.ivPlay))
        player = vodPlayer
        vodPlayer.startPlay(webinarInfo.webinarInfoData?.record?.play_url)
        playback.ivPlay.setOnClickListener { togglePlay() }
        playback.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Long math maps the bar back to milliseconds: duration 600000, progress 250 and
                // max 1000 seek to 150000.
                vodPlayer.seekto(vodPlayer.duration * seekBar.progress / seekBar.max)
            }
        })
        // Starts at once, then re-posts itself every 1000 ms until onDestroy removes it.
        handler.post(object : Runnable {
            override fun run() {
                val duration = vodPlayer.duration
                val position = vodPlayer.position
                // Skipped while the duration is still unknown (0 or less), avoiding a division by
                // zero; position 150000 of 600000 with max 1000 sets progress 250.
                if (duration > 0) playback.seekbar.progress = (position * playback.seekbar.max / duration).toInt()
                playback.tvTime.text = "${formatTime(position)}/${formatTime(duration)}"
                handler.postDelayed(this, 1000)
            }
        })
    }

    private fun togglePlay() {
        // Does nothing before a player exists.
        val current = player ?: return
        if (current.isPlaying) current.pause() else current.resume()
    }

    private fun formatTime(ms: Long): String {
        // Zero or negative times show as "00:00"; minutes are not capped, e.g. 3725000 ms gives
        // "62:05".
        val seconds = if (ms > 0) ms / 1000 else 0
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    /**
     * 系统分享
     */
    open fun share(courseId: String, title: String, content: String) {
        // courseId is unused by this default; subclasses receive it to build their own share.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, content)
        startActivity(Intent.createChooser(send, title))
    }

    /**
     * 商品入口，由应用打开商品
     */
    open fun openYellowCarDetail(courseId: String?) {
    }

    /**
     * 风车入口，由应用打开详情
     */
    open fun openWindmillDetail(courseId: String?) {
    }

    override fun onDestroy() {
        // Stops the poller before releasing the player, so no tick reads a released player.
        handler.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * 缓冲时显示 loading，播放时播放按钮为选中状态，出错时提示
     */
    private class PlayerListener(private val loading: View?, private val play: ImageView) : VHPlayerListener {
        override fun onStateChanged(state: Constants.State) {
            loading?.visibility = if (state == Constants.State.BUFFER) View.VISIBLE else View.GONE
            // BUFFER counts as playing, so a tap during buffering calls pause rather than resume.
            play.isSelected = state == Constants.State.START || state == Constants.State.BUFFER
        }

        override fun onEvent(event: Int, msg: String?) {
        }

        override fun onError(errorCode: Int, innerCode: Int, msg: String?) {
            // A null message shows an empty toast.
            ToastUtils.showToast(msg ?: "")
        }
    }
}
