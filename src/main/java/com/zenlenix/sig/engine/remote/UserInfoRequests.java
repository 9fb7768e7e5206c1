/*
 * Fetches godfather lists and user records for offers and promotional items from the game server.
 * Each method sends a page name from GameConfig plus ids through ServerClient.fetchData, parses
 * the reply with ServerResponseParser, and takes the matching part of its data when the status is
 * true. Results are kept in the package-visible fields userInfo and godFatherItems, and the two
 * user-info methods share userInfo. No method throws: any exception is logged and null is
 * returned.
 */
package com.zenlenix.sig.engine.remote;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.dto.GodFatherInfoItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;

import java.util.HashMap;
import java.util.List;

public class UserInfoRequests {
	
	UserInfo userInfo;
	List<GodFatherInfoItem> godFatherItems;

	/**
	 * Returns null straight away for a null response text, for a false status, or for any
	 * exception.
	 */
	public List<GodFatherInfoItem> fetchGodFathers(int androidId)  {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagename", GameConfig.godfatherPageUrl);
			params.put("userid", androidId + "");
			String responseText = ServerClient.fetchData(params);
			if (responseText == null)
				return null;
			SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
			if(response.getStatus())
				godFatherItems =  response.getData().getGodfaterData();
			else
				godFatherItems = null;
					
		} catch (Exception ex) {
			Logger.logException(ex);
			return null;
		}
		return godFatherItems;

	}
	
	/**
	 * The offer id and user id are sent as decimal text under the keys offerid and userid.
	 */
	public UserInfo fetchOfferUserInfo(int offerId,int userId)  {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagename", GameConfig.godfatherOfferUrl);
			params.put("userid", userId + "");
			params.put("offerid", offerId + "");
			String responseText = ServerClient.fetchData(params);
			Logger.debug(responseText);
			if (responseText == null)
				userInfo = null;
			SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
			if(!response.getStatus())
				userInfo = null;
			else
				userInfo =  response.getData().getUserData();
					
		} catch (Exception ex) {
			Logger.logException(ex);
			return null;
		}
		return userInfo;

	}
	
	/**
	 * A true status stores the reply's user data in userInfo, and a false status clears userInfo
	 * to null.
	 */
	public UserInfo fetchItemUserInfo(int userId,int itemId,int pos)  {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("pagename", GameConfig.promotionalItemsUrl);
			params.put("userid", userId + "");
			params.put("itemid", itemId + "");
			String responseText = ServerClient.fetchData(params);
			Logger.debug(responseText);
			if (responseText == null)
				userInfo = null;
			SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
			if(response.getStatus()){
				userInfo =  response.getData().getUserData();
			}
			else{
				response.getMessage();
				userInfo = null;
			}
					
		} catch (Exception ex) {
			Logger.logException(ex);
			return null;
		}
		return userInfo;

	}

}
