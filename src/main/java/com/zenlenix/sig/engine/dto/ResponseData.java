/*
 * Collects everything a single server reply can send to the client: the user record, game objects,
 * hit and fight lists, two fight results, neighbours, inventory, messages, news, leaderboards,
 * offers, shout-outs, egg slots and a nested EWResponseData. The object lists and both
 * fight-result objects created below start out as empty objects rather than null. Every other
 * field starts as null, and isNewUser starts as false. Setters store the caller's reference as
 * given, and getters return the live object, not a copy.
 */
package com.zenlenix.sig.engine.dto;

import com.zenlenix.sig.engine.misc.LeaderboardSnapshot;
import com.zenlenix.sig.engine.misc.TimedItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResponseData implements Serializable {

	/**
	 * Java serialization compares this id when reading data back. Changing it makes previously
	 * serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 7264833073112711380L;
	
	/**
	 * Remains null until setUserData is called, and toString then prints it as "null".
	 */
	private UserInfo userData = null;
	/**
	 * Starts as an empty list so getInfoObjects never returns null on a fresh instance; calling
	 * setInfoObjects(null) undoes this.
	 */
	private List<SIGGameObjectBO> infoObjects = new ArrayList<SIGGameObjectBO>();
	private List<HitlistItem> mHitList = new ArrayList<HitlistItem>();
	private List<FightlistItem> fighterList = new ArrayList<FightlistItem>();
	/**
	 * Created up front, so getFightResult returns an object holding zeros and false until a real
	 * result is set.
	 */
	private FighResultDTO fightResult = new FighResultDTO();
	/**
	 * The fields from here through shoutOutData have no initializer, except hitListFightResponce
	 * and listInAppOffers. Their getters therefore return null until the matching setter is
	 * called.
	 */
	private List<SIGNeighbourData> neighbours;
	private List<SyncableUserInventoryObject> userInventory;
	private List<SIGMessagesDTO> messages;
	/**
	 * Like fightResult, this starts as a fresh result object with all values zero and false.
	 */
	private HitlistFightResultDTO hitListFightResponce = new HitlistFightResultDTO();
	private List<NewsFeedElement> SIGNewsStreamList;
	/**
	 * The field has the same name as its type, and it is read and written through
	 * get/setUserLeaderBoardDetails.
	 */
	private UserLeaderBoardDetails UserLeaderBoardDetails;
	private List<SIGLeaderboardDTO> featuredUsers;
	private List<SIGLeaderboardDTO> leaderboardData;
	private List<HackingSoftwareBO> hackSoftwareList;
	/**
	 * Exposed under the names getInAppData and setInAppData, not under the field's own name.
	 */
	private List<InAppData> listInAppOffers = new ArrayList<InAppData>();
	/**
	 * Reached through getGodfaterData and setGodfaterData.
	 */
	private List<GodFatherInfoItem> godfatherList;
	private List<SIGShoutOutDTO> shoutOutData;
	private LeaderboardSnapshot zlLeaderBoard;
	
	private boolean isNewUser = false;
	
	/**
	 * @return the eWuserdata
	 */
	public EWResponseData getEWuserdata() {
		return EWuserdata;
	}

	/**
	 * @param eWuserdata the eWuserdata to set
	 */
	public void setEWuserdata(EWResponseData eWuserdata) {
		EWuserdata = eWuserdata;
	}

	/**
	 * Declared after its accessors and starts as null, so getEWuserdata returns null until a value
	 * is set.
	 */
	private EWResponseData EWuserdata;
	
	

	/**
	 * @return the zlLeaderBoard
	 */
	public LeaderboardSnapshot getZlLeaderBoard() {
		return zlLeaderBoard;
	}

	/**
	 * @param zlLeaderBoard the zlLeaderBoard to set
	 */
	public void setZlLeaderBoard(LeaderboardSnapshot zlLeaderBoard) {
		this.zlLeaderBoard = zlLeaderBoard;
	}

	/**
	 * Exposed as getUserEggSlots and setUserEggSlots, and null until set.
	 */
	private List<TimedItem> userEggsSlot;

	/**
	 * @return the userEggsSlot
	 */
	public List<TimedItem> getUserEggSlots() {
		return userEggsSlot;
	}

	/**
	 * @param userEggsSlot the userEggsSlot to set
	 */
	public void setUserEggSlots(List<TimedItem> userEggsSlot) {
		this.userEggsSlot = userEggsSlot;
	}
	
	
	
	

	/**
	 * @return the shoutOutData
	 */
	public List<SIGShoutOutDTO> getShoutOutData() {
		return shoutOutData;
	}

	/**
	 * @param shoutOutData the shoutOutData to set
	 */
	public void setShoutOutData(List<SIGShoutOutDTO> shoutOutData) {
		this.shoutOutData = shoutOutData;
	}

	/**
	 * @return the listInAppOffers
	 */
	public List<InAppData> getInAppData() {
		return listInAppOffers;
	}

	/**
	 * @param listInAppOffers the listInAppOffers to set
	 */
	public void setInAppData(List<InAppData> listInAppOffers) {
		this.listInAppOffers = listInAppOffers;
	}

	/**
	 * @return the godfatherList
	 */
	public List<GodFatherInfoItem> getGodfaterData() {
		return godfatherList;
	}

	/**
	 * @param godfatherData the godfatherList to set
	 */
	public void setGodfaterData(List<GodFatherInfoItem> godfatherData) {
		this.godfatherList = godfatherData;
	}

	/**
	 * @return the leaderboardData
	 */
	public List<SIGLeaderboardDTO> getLeaderboardData() {
		return leaderboardData;
	}
	

	/**
	 * @param leaderboardData the leaderboardData to set
	 */
	public void setLeaderboardData(List<SIGLeaderboardDTO> leaderboardData) {
		this.leaderboardData = leaderboardData;
	}

	/**
	 * @return the hackSoftwareList
	 */
	public List<HackingSoftwareBO> getHackSoftwareList() {
		return hackSoftwareList;
	}

	/**
	 * @param userSoftwareList the hackSoftwareList to set
	 */
	public void setHackSoftwareList(List<HackingSoftwareBO> userSoftwareList) {
		this.hackSoftwareList = userSoftwareList;
	}

	/**
	 * @return the hitListFightResponce
	 */
	public HitlistFightResultDTO getHitListFightResponce() {
		return hitListFightResponce;
	}

	/**
	 * @param hitListFightResponce the hitListFightResponce to set
	 */
	public void setHitListFightResponce(
			HitlistFightResultDTO hitListFightResponce) {
		this.hitListFightResponce = hitListFightResponce;
	}

	/**
	 * @return the fightResult
	 */
	public FighResultDTO getFightResult() {
		return fightResult;
	}

	/**
	 * @param fightResult the fightResult to set
	 */
	public void setFightResult(FighResultDTO fightResult) {
		this.fightResult = fightResult;
	}

	/**
	 * fighterList and mHitList are exposed under the names SigFightList and SigHitList. Both start
	 * as empty lists.
	 */
	public List<FightlistItem> getSigFightList() {
		return fighterList;
	}
	public void setSigFightList(List<FightlistItem> fighters) {
		this.fighterList= fighters;
	}

	public List<HitlistItem> getSigHitList() {
		return mHitList;
	}
	
	
	public void setSigHitList(List<HitlistItem> hitlist) {
		this.mHitList = hitlist;
	}
	

	public UserInfo getUserData() {
		return userData;
	}

	public List<SIGGameObjectBO> getInfoObjects() {
		return infoObjects;
	}

	public List<SIGNeighbourData> getNeighbours() {
		return neighbours;
	}

	public List<SyncableUserInventoryObject> getInventory() {
		return userInventory;
	}

	public void setUserData(UserInfo userData) {
		this.userData = userData;
	}

	public void setInfoObjects(List<SIGGameObjectBO> infoObjects) {
		this.infoObjects = infoObjects;
	}

	public void setNeighbours(List<SIGNeighbourData> neighbours) {
		this.neighbours = neighbours;
	}

	public void setInventory(List<SyncableUserInventoryObject> inventory) {
		this.userInventory = inventory;
	}

	public List<SIGMessagesDTO> getMessages() {
		return messages;
	}

	public void setMessages(List<SIGMessagesDTO> messages) {
		this.messages = messages;
	}

	/**
	 * Prints only userData, infoObjects, neighbours, inventory and messages, each through its own
	 * toString, with null fields shown as "null". All other fields are left out of the output.
	 */
	@Override
	public String toString() {
		return "ResponseData[userData=" + userData + ", infoObjects="+infoObjects+", neighbours=" + neighbours + ", inventory=" + userInventory + ", messages="
				+ messages+"]"; 
	}

	/**
	 * News items are stored in SIGNewsStreamList and read back with getNewsStreamData.
	 */
	public void setNewsStreamData(List<NewsFeedElement> userNewsFeedElements) {
		SIGNewsStreamList=userNewsFeedElements;
	}
	public List<NewsFeedElement> getNewsStreamData() {
		return SIGNewsStreamList ;
	}

	/**
	 * The fully qualified parameter type refers to the same UserLeaderBoardDetails class used by
	 * the getter below.
	 */
	public void setUserLeaderBoardDetails(
			com.zenlenix.sig.engine.dto.UserLeaderBoardDetails userLeaderBoardDetails) {
		
		UserLeaderBoardDetails = userLeaderBoardDetails;
	}
	public UserLeaderBoardDetails getUserLeaderBoardDetails() {
		return UserLeaderBoardDetails ;
	}

	/**
	 * The list is stored by reference, so later changes the caller makes to it show up in
	 * getFeaturedUsers.
	 */
	public void setFeaturedUsers(
			List<com.zenlenix.sig.engine.dto.SIGLeaderboardDTO> sigUsers) {
		featuredUsers = sigUsers;	
		
		
	}

	public List<com.zenlenix.sig.engine.dto.SIGLeaderboardDTO> getFeaturedUsers() {
		return featuredUsers;
	}

	public boolean isNewUser() {
		return isNewUser;
	}

	public void setNewUser(boolean isNewUser) {
		this.isNewUser = isNewUser;
	}

}
