/*
 * Watch screen for a webinar built on WatchLiveActivity. open passes the WebinarInfo, course id,
 * title and content as intent extras. initView then posts the course id to "live/details" and
 * ignores the result. Opening the yellow car detail also shows a CourseDialog for that course. The
 * share and windmill hooks only delegate to the base class.
 */
package com.dorneza.app.live

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dorneza.app.net.Api
import com.dorneza.app.net.rx.RxUtil
import com.dorneza.app.view.dialog.CourseDialog
import com.pelvador.business.data.WebinarInfo
import com.pelvador.uimodule.watch.WatchLiveActivity

class LiveActivity:WatchLiveActivity() {

    companion object {
        /**
         * Opens the watch screen for a loaded webinar, with the course it belongs to for the
         * course request and sharing.
         */
        fun open(activity: Activity, info: WebinarInfo, courseId: String?, title: String?, content: String?) {
            val intent = Intent(activity, LiveActivity::class.java)
            intent.putExtra("webinarInfo", info)
            intent.putExtra("courseId", courseId)
            intent.putExtra("title", title)
            intent.putExtra("content", content)
            activity.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        val data = HashMap<String,String>()
        // Without a courseId extra the request still goes out, with an empty body map.
        intent.getStringExtra("courseId")?.let { data.put("id", it) }
        // The empty subscribe fires the request but discards both the response and any error.
        Api.request().post("live/details",data).compose(RxUtil.io2main()).subscribe()

    }

    override fun share(courseId: String, title: String, content: String) {
        super.share(courseId, title, content)

    }

    override fun openYellowCarDetail(courseId: String?) {
        super.openYellowCarDetail(courseId)
        // The activity is passed as the FragmentActivity host the dialog is shown in.
        CourseDialog.create(courseId,1).show(this as FragmentActivity)
    }

    override fun openWindmillDetail(courseId: String?) {
        super.openWindmillDetail(courseId)

    }
}
