package com.zenlenix.sig.engine.dto;

import java.util.HashMap;
import java.util.List;

/**
 * Request parameter bag for server calls; every field is public and left at its Java default (0,
 * false or null) unless the caller sets it.
 */
public class CallParamsBO {

	/**
	 * Free-form key/value parameters, created empty per instance so callers can put into it
	 * without a null check.
	 */
	public HashMap<String, String> _params = new HashMap<String, String>();

	public int UserId;
	public int lastNewsId;
	public int lastMessageId;
	public String UserName;
	public String password;
	public int MessageType;
	public int MsgId;
	public int targetId;
	public int LeaderType;
	public int profileId;

	public int friendId;
	public int amountToDeposit;
	public String name;
	public String message;

	public int last_friend_id;

	public int AmountToWithdrawl;
	public String content;
	public int actionType;

	public int buildingtype;

	public int StartColumn;
	public int StartRow;
	public int EndColumn;
	public int EndRow;

	/**
	 * Distinct from UserId: Java names are case-sensitive, so UserId and userId are two separate
	 * fields, and setting one leaves the other at 0.
	 */
	public int userId;
	public String jsonData;
	// for profile pic
	public String jsonobject;

	public String imei_Number; //pageName in case its simple call (normal calls)
	public String uniqueIMSI;


	public String signature;
	public int isTutorial;

	
	// offer params
	public List<AvailOffersBO> offerResponseBO;
	public int offerId;
	public String verificationKey;
	public int rating;
	public String comment;
	
	//itemid on 1st screen of shop, collectionid on 2nd screen and regionid on 3rd screen
	public int regionid;
	public int collectionid;
	public int itemId; 
	
	//request id is needed at the time of accepeting request/ removing request
	public int ReturnItemid;
	
	public int OperationType;
	
	public int SerialId;
	public int reputation;
	
	public int curr_level;
	public String pageName;

	//Friend refer system	
	public String email;
	public int respectPoints;
	
	public int expid;
	public int neid;
	
	//for worldBoss
	public int slotid;
	public int buildType;
	
	// friend visiter
	public int userid;
	
	public String userAgent;
	
	public int version;
	
	/**
	 * Separate from pageName; the two differ only in case and each keeps its own value.
	 */
	public String pagename;
	
	//system info parameters
	public int type;
	
	/**
	 * GiftData meta-info
	 * duplicate parameter use in both context (independently)
	 */
    public int senderid;
    public int receiverid;
    
   /**
    *Validate shop receipt
    */
    public String orderId;
    
    public FightSyncBO objFightSyncBO;
    
    //empire war
    public int friendid;
    public List<UnitProgressInfo> listUnits;
    public List<UnitProgressInfo> targetlistUnits;
    public String utm_source;
    public String utm_medium;
    public String utm_campaign;
    public String utm_content;
    public String utm_term;
    
    public int appType;
    	    
}
