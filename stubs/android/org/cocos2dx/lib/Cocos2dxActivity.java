/*
 * Stand-in for the Java side of the Cocos2d-x engine (a renderer that is not rebuilt here);
 * see README.md, "Stand-ins". It only puts the game's view on screen.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
