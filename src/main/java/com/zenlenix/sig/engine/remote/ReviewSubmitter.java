/*
 * Sends a friend rating to the server and returns a message to show the user. The method packs the
 * ids, name, rating, comment and rating page name into string parameters, passes them to
 * ServerClient.fetchData, and parses the reply. A true status gives a fixed success text,
 * otherwise the server's own message.
 */
package com.zenlenix.sig.engine.remote;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.UiMessages;

import java.util.HashMap;

public class ReviewSubmitter {

  public String submitRating(
      int userId, 
      int friendId, 
      String userName, 
      int rating, 
      String comment) {
    String statusMessage;
    try {
      HashMap<String, String> params = new HashMap<String, String>();
      params.put("pageName", GameConfig.ratingUrl);
      // Numeric values go out as decimal strings by concatenating with "".
      params.put("userId", userId + "");
      params.put("friendId", friendId + "");
      params.put("userName", userName);
      params.put("rating", rating + "");
      params.put("comment", comment);
      String responseText = ServerClient.fetchData(params);
      if (responseText != "") {
        Logger.logInfo(responseText);
        SIGServerResponse response = new ServerResponseParser().parseResponseQuiet(responseText);
        // The server's message is returned only when the parsed status is false.
        statusMessage = response.getStatus() ? UiMessages.RATED_FRIEND_SUCCESS : response.getMessage();
      }
      else {
        statusMessage = "Some internal error occured or \n some network problem, \n try again some other time";
      }

    }
    catch (Exception ex) {
      Logger.logException(ex);
      // Exceptions from fetching or parsing are logged and reported with the same retry text as
      // the other failure branch.
      statusMessage = "Some internal error occured or \n some network problem, \n try again some other time";
    }
    return statusMessage;
  }

}
