package com.pelvador.uimodule.watch.interactive

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 互动连麦的小画面容器
 */
class MiniRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
