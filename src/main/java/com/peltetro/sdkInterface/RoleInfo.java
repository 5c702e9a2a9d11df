/*
 * Holds the player's role details from Lua as unchecked text. Of its ten fields only player name,
 * pid, kingdom and server name have getters; the other six have setters only.
 */
package com.peltetro.sdkInterface;

/**
 * The player's role as Lua hands it to setRoleData.
 */
public class RoleInfo {

	/**
	 * Balance and the two levels are strings, so a value such as "12" or "12.7" is kept exactly as
	 * Lua sent it, with no rounding or range check.
	 */
	private String balance;
	private String vipLevel;
	private String playerLevel;
	private String allianceName;
	private String playerName;
	private String pid;
	private String kingdom;
	private String createTime;
	private String serverName;
	private String actType;

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setPlayerLevel(String playerLevel) {
		this.playerLevel = playerLevel;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getKingdom() {
		return kingdom;
	}

	public void setKingdom(String kingdom) {
		this.kingdom = kingdom;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setActType(String actType) {
		this.actType = actType;
	}
}
