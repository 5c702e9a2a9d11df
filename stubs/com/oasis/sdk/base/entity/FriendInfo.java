/*
 * Stand-in for the OASIS platform SDK's Facebook friend.
 */
package com.oasis.sdk.base.entity;

import java.io.Serializable;

public class FriendInfo implements Serializable {

	public String id;
	public String name;
	public String picture;
}
