/*
 * Stand-in for the Java side of the Cocos2d-x engine (a renderer that is not rebuilt here);
 * see README.md, "Stand-ins". No GL rendering: queued events run in order on one game thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static final ExecutorService GAME_THREAD = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "GLThread");
		thread.setDaemon(true);
		return thread;
	});
	private static Cocos2dxGLSurfaceView sInstance;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sInstance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return sInstance;
	}

	@Override
	public void queueEvent(Runnable r) {
		GAME_THREAD.execute(r);
	}
}
