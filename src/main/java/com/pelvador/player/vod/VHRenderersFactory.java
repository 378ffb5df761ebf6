/*
 * Renderers factory for on-demand playback that keeps no state of its own.
 */
package com.pelvador.player.vod;

import android.content.Context;

import com.pelvador.android.exoplayer2.RenderersFactory;

/**
 * 点播渲染器工厂，渲染由播放器内核完成
 */
public class VHRenderersFactory implements RenderersFactory {

    public VHRenderersFactory(Context context) {
    }
}
