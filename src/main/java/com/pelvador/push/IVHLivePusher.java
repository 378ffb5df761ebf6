/*
 * Push lifecycle: start to a URL, pause, resume, stop, release, with state reported through
 * VHPlayerListener.
 */
package com.pelvador.push;

import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;

/**
 * 推流接口
 */
public interface IVHLivePusher {

    Constants.State getState();

    void start(String url);

    void stop();

    void pause();

    void resume();

    void release();

    void setListener(VHPlayerListener listener);
}
