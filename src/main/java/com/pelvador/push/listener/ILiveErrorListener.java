package com.pelvador.push.listener;

/**
 * 采集错误回调
 */
public interface ILiveErrorListener {
}
