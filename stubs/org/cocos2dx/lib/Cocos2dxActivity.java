/*
 * Stand-in for the Cocos2d-x engine's activity (a whole engine is not rebuilt here): no GL view and
 * no GL thread, so work meant for the GL thread runs on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
