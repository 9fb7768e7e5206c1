/*
 * Serializable holder for six lists of leaderboard entries, with a toString that prints each list
 * under its field name.
 */
package com.zenlenix.sig.engine.misc;

import com.zenlenix.sig.engine.dto.SIGLeaderboardDTO;

import java.io.Serializable;
import java.util.List;

/**
 * DTO which holds the various Leaderboard lists
 * 
 */
public class LeaderboardSnapshot implements Serializable {
	
	private List<SIGLeaderboardDTO> featured;
	private List<SIGLeaderboardDTO> topRated;
	private List<SIGLeaderboardDTO> topNewRated;
	private List<SIGLeaderboardDTO> topVoted;
	private List<SIGLeaderboardDTO> topNewVoted;
	private List<SIGLeaderboardDTO> level;

	@Override
	public String toString() {
		// Output starts with the label ZLLeaderboardMainDTO; a null list prints as null, others
		// through their own toString.
		return "ZLLeaderboardMainDTO" + "[featured=" + featured + ", topRated="
				+ topRated + ", topNewRated=" + topNewRated + ", topVoted="
				+ topVoted + ", topNewVoted=" + topNewVoted + ", level="
				+ level + "]";
	}
}
