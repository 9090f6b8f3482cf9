/*
 * Turns an HTTP response body into Server objects. Lines starting with "*" or "#" are skipped, and
 * every other line is parsed as 15 comma-separated fields. A line that fails to parse is dropped,
 * and a read error stops reading but keeps the servers parsed so far. Port and protocol are then
 * read from the Base64-decoded OpenVPN config in the last field.
 */
package com.obvenex.secure.vpn.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import com.obvenex.secure.vpn.model.Server;

public class ServerListParser {

	public static List<Server> parseServers(Response response) {

		InputStream is = null;
		BufferedReader br = null;
		List<Server> servers = new ArrayList<>();

		try {
			is = response.body().byteStream();
			br = new BufferedReader(new InputStreamReader(is));

			String line = null;
			while ((line = br.readLine()) != null) {
				if (!line.startsWith("*")) {
					if (!line.startsWith("#")) {
						// Bad numbers throw NumberFormatException, a subclass of
						// IllegalArgumentException, and fewer than 15 fields throw
						// ArrayIndexOutOfBoundsException, so either kind of failure skips only
						// that line.
						try {
							servers.add(parseServer(line));
						} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
							// Skip malformed entries
						}
					}
				}
			}
		} catch (IOException e) {
			// Keep the servers parsed so far
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				// Ignored
			}
		}
		return servers;
	}

	public static Server parseServer(String serverString) {

		String[] serverInfo = serverString.split(",");

		Server server = new Server();
		server.serverId = serverInfo[0];
		server.ipAddress = serverInfo[1];
		server.score = Integer.parseInt(serverInfo[2]);
		server.ping = serverInfo[3];
		server.speed = Long.parseLong(serverInfo[4]);
		server.country = serverInfo[5];
		server.region = serverInfo[6];
		server.sessionCount = Long.parseLong(serverInfo[7]);
		server.uptime = Long.parseLong(serverInfo[8]);
		server.totalUsers = Long.parseLong(serverInfo[9]);
		server.totalTraffic = serverInfo[10];
		server.logType = serverInfo[11];
		server.operatorName = serverInfo[12];
		server.operatorMessage = serverInfo[13];
		// Field 14 is Base64 text; the decoded config is split on runs of CR and LF so that each
		// entry in options holds one directive.
		server.config = new String(Base64.decode(serverInfo[14], Base64.DEFAULT));
		String[] options = server.config.split("[\\r\\n]+");
		server.port = parseRemotePort(options);
		server.protocol = parseProtocol(options);
		return server;
	}

	private static int parseRemotePort(String[] options) {
		int port = 0;

		for (String opt : options) {
			if (!opt.startsWith("#")) {
				// The first uncommented line starting with "remote" that has at least three
				// space-separated tokens gives the port, e.g. "remote host 1194" yields 1194; a
				// non-numeric port throws, and the whole server is dropped.
				if (opt.startsWith("remote")) {
					String[] remArgs = opt.split(" ");
					if (remArgs.length > 2) {
						port = Integer.parseInt(remArgs[2]);
						break;
					}
				}
			}
		}
		return port;
	}

	private static String parseProtocol(String[] options) {
		String protocol = "";

		for (String opt : options) {
			if (!opt.startsWith("#")) {
				// Takes the second token of the first uncommented "proto" line, e.g. "proto udp"
				// yields "udp".
				if (opt.startsWith("proto")) {
					String[] remArgs = opt.split(" ");
					if (remArgs.length > 1) {
						protocol = remArgs[1];
						break;
					}
				}
			}
		}
		return protocol;
	}
}
