/*
 * Lets Java answer a Lua function by its id. callBack hands the string to the optional Java hook
 * straight away and then queues the Lua call for the GL thread, so the hook always runs before Lua
 * sees the result.
 */
package com.peltetro.sdkInterface;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Answers a Lua function on the engine's GL thread. Unless retained, the function is released after
 * its first answer.
 */
public class LuaFunctionWrap implements CallFunctionInterface {

	/**
	 * Checked inside the queued task, after the Lua call. Once retain() sets it to false, the same
	 * id can be answered any number of times.
	 */
	public boolean release = true;

	private final int luaFunctionId;
	private final Cocos2dxActivity activity;
	private CallFunctionInterface.CallBack javaCallBack;

	public LuaFunctionWrap(int luaFunctionId, Cocos2dxActivity activity) {
		this.luaFunctionId = luaFunctionId;
		this.activity = activity;
	}

	public void retain() {
		release = false;
	}

	public void setJavaCallBack(CallFunctionInterface.CallBack javaCallBack) {
		this.javaCallBack = javaCallBack;
	}

	@Override
	public void callBack(final String result) {
		if (javaCallBack != null) {
			javaCallBack.exec(result);
		}
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				if (release) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			}
		});
	}
}
