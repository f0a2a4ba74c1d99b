/*
 * While host.longClick stays true, applies host.setCoordChange to host.longClickIndex about every
 * 50 ms; clearing the flag ends the loop.
 */
package com.quavovo.view;

/**
 * 按住"上、下"等按键,自动修改 坐标线程
 * 
 * 
 */
public class LongClickRepeatThread extends Thread {
	final CardFaceView host;
	public LongClickRepeatThread(CardFaceView host){
		super();
		this.host = host;	
	}
	@Override
	public void run() {
		while (host.longClick) {
			host.setCoordChange(host.longClickIndex);
			try {
				Thread.sleep(50);
			} catch (Exception e) {
			}
		}
	}

}
