package com.dorneza.app.net.base;

/**
 * Receives upload progress as text; done marks the final callback.
 */
public interface FileProgressListener {
	/**
	 * 上传时进度改变时触发
	 * @param progress
	 * @param done
	 */
	public void onProgress(String progress, boolean done);
}
