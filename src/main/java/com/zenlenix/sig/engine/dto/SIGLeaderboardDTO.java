package com.zenlenix.sig.engine.dto;

/**
 * A leaderboard row. The field names are the JSON keys.
 */
public class SIGLeaderboardDTO {

	private int rank;
	private String name;
	private long data;
	private int coins;
	private int peers;
	private int profileId;

	public int getRank() {
		return rank;
	}

	public String getName() {
		return name;
	}

	public long getData() {
		return data;
	}

	public int getCoins() {
		return coins;
	}

	public int getPeers() {
		return peers;
	}

	public int getProfileId() {
		return profileId;
	}
}
