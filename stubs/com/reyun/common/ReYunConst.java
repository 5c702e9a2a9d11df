/*
 * Stand-in for the ReYun analytics SDK's settings (its server can't be had here).
 */
package com.reyun.common;

public class ReYunConst {

	public static boolean DebugMode = false;
}
