/*
 * Plain data holder for one VPN server entry, filled by ServerListParser.parseServer from one
 * comma-separated line; port and protocol are taken from the decoded config rather than from their
 * own columns.
 */
package com.obvenex.secure.vpn.model;

import java.io.Serializable;

public class Server implements Serializable {
	public String serverId;
	public String ipAddress;
	public String country;
	public String region;
	public String protocol;
	/**
	 * 0 when the config has no usable remote line.
	 */
	public int port;
	public int score;
	public String ping;
	public long speed;
	public String operatorName;
	public long sessionCount;
	public long uptime;
	public boolean starred;
	public String operatorMessage;
	public long totalUsers;
	public String totalTraffic;
	public String logType;
	//OpenVPN config, decoded from Base64
	public String config;

	public String getCountry() {
		return country;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public String getConfig() {
		return config;
	}

	public String getPing() {
		return ping;
	}

	/**
	 * Empty string when the config has no proto line.
	 */
	public String getProtocol() {
		return protocol;
	}

	public long getSpeed() {
		return speed;
	}
}
