/*
 * Stand-in for the OASIS platform SDK's answer callback.
 */
package com.oasis.sdk;

public interface OasisCallback {

	void success(String value);
}
