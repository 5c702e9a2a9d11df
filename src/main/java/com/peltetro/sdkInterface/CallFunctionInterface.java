package com.peltetro.sdkInterface;

/**
 * A result handed back to its caller, most often a Lua function. CallBack is the Java side that may
 * run beside it.
 */
public interface CallFunctionInterface {

	public void callBack(String result);

	public interface CallBack {
		public void exec(String result);
	}
}
