/*
 * Inflates the watch-live activity binding, as an object usable wherever a function from
 * LayoutInflater to that binding is needed.
 */
package com.pelvador.uimodule.watch

import android.view.LayoutInflater
import com.pelvador.uimodule.databinding.ActivityWatchLiveBinding

/**
 * Activity WatchLive 生成 binding 用的
 */
internal object WatchLiveBindingInflater : (LayoutInflater) -> ActivityWatchLiveBinding {
    override fun invoke(inflater: LayoutInflater): ActivityWatchLiveBinding {
        return ActivityWatchLiveBinding.inflate(inflater)
    }
}
