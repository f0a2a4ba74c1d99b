package com.quavovo.adapter;

/**
 * Implemented by the host context to learn the remaining attachment count after a delete.
 */
public interface AttachCountListener {
	/**
	 * 附件数量改变回调
	 * @param count 改变后的附件数
	 */
	public void onCountChanged(int count);
}
