/*
 * Stand-in for the OASIS platform SDK's constants: the languages the game sets.
 */
package com.oasis.sdk;

public class OASISPlatformConstant {

	public enum Language {
		EN, DE
	}
}
