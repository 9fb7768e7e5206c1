package com.zenlenix.sig.engine.views;

import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.entities.BaseBuildingSprite;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.support.ServerResponseParser;
import com.zenlenix.sig.engine.support.UiMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.anddev.andengine.entity.scene.Scene;

/**
 * Scene implementation to load the user's friend city
 */
public class FriendCityScene extends Scene {

  /**
   * Scene showing a friend's city, filled from the server by loadFriendCity.
   */
  protected SIGMainGameActivity activity = null;

  List<BaseBuildingSprite> cityObjects = new ArrayList<BaseBuildingSprite>();

  protected ServerResponseParser   requestClient = new ServerResponseParser();

  UserInfo friendInfo = null;

  public FriendCityScene(final SIGMainGameActivity activity) {
    this.activity = activity;
  }

  public UserInfo getFriendInfo() {
    return this.friendInfo;
  }

  /**
   * Load the user's friend's city
   * @throws CodedException
   */
  public void loadFriendCity(final int friendId) throws CodedException {
    // Order matters: the response sets friendInfo and cityObjects, which loadMap and placeObjects
    // then use.
    try {
      this.activity.getGameUiController().stopAnimation();
      activity.musicEnabled = true; 
      final String response = this.buildRequestParams(friendId);
      this.handleResponse(response);
      this.prepare();
      this.loadMap();
      this.placeObjects();
    } catch (final CodedException ce) {
      // All failures are rethrown with code 2011, replacing any inner code.
      throw new CodedException(ce.getMessage(), ce, 2011);
    } catch (final Exception e) {
      throw new CodedException(e.getMessage(), e, 2011);
    }
  }

  /**
   * Build the parameters for creating the request to be send to the server to
   * fetch the user's friend
   * @param friendId requested friend's id
   * @return response in String as received by the server
   */
  private String buildRequestParams(final int friendId) throws CodedException {
    final HashMap<String, String> params = new HashMap<String, String>();

    params.put("verificationkey", "YOUR_VERIFICATION_KEY");
    params.put("pageName", "cl_viewFriendCity.aspx");

    params.put("imei_Number", GameConfig.authToken);
    params.put("userId", "" + friendId);

    String response = null;
    try {
      // Response string is handed unchanged to handleResponse.
      response = ServerClient.fetchData(params);
    } catch (final CodedException ce) {
      throw new CodedException(ce.getMessage(), ce, 2011);
    } catch (final Exception e) {
      throw new CodedException(e.getMessage(), e, 2011);
    }
    return response;
  }

  /**
   * Parse the server response to match with the domain layer
   * @param response response in String as received by the server
   */
  protected void handleResponse(final String response) throws CodedException {
    // Parse errors are only logged; loading continues with friendInfo possibly null, which then
    // fails in loadMap.
    try {
      SIGServerResponse sigServerResponse = this.requestClient.parseResponse(response);

      if (sigServerResponse != null && sigServerResponse.getStatus() && sigServerResponse.getData() != null) {

        if (sigServerResponse.getData().getUserData() != null) {
          this.friendInfo = sigServerResponse.getData().getUserData();
        }

        if (sigServerResponse.getData().getInfoObjects() != null) {
          final int count = this.addObjectsToCity(sigServerResponse.getData().getInfoObjects());
          // Some objects were skipped; the user is warned but the city still loads.
          if (count > 0) {
            Dialogs.showErrorDialogOnUiThread(this.activity, UiMessages.MAP_LOAD_ERROR);
          }
        }
      }
    } catch (final Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * Add objects as received by the server from the given user's city
   * @param sigGameObjects objects to be added to the friend city
   * @return no. of objects skipped because they have no game data (error code 2032)
   */
  private int addObjectsToCity(final List<SIGGameObjectBO> sigGameObjects) throws CodedException {
    // Counts only objects rejected with code 2032; any other CodedException skips the object
    // silently.
    int count = 0;
    try {
      if (sigGameObjects != null && sigGameObjects.size() > 0) {
        for (final SIGGameObjectBO sob : sigGameObjects) {
          try {
            final BaseBuildingSprite b = this.activity.getActionController().createGameObject(sob);
            this.cityObjects.add(b);
          } catch (final CodedException ce) {
            if (ce.getCode() == 2032) {
              count++;
            }
          } catch (final Exception e) {
            // Non-coded failures abort the whole list with 2011.
            throw new CodedException(e.getMessage(), e, 2011);
          }
        }
      }
    } catch (final Exception e) {
      throw new CodedException(e.getMessage(), e, 2011);
    }
    return count;
  }

  private void prepare() throws CodedException {
  }

  /**
   * Use the data from the domain to build the friend map
   * @throws CodedException
   */
  protected void loadMap() throws CodedException {
    try {
      // A null friendInfo ends up as code 2014 through the generic catch.
      this.activity.getMenuController().createMap(this.friendInfo.getMapColumns(), this.friendInfo.getMapRows());
    } catch (final CodedException ce) {
      throw new CodedException("Error loading friend's map. " + ce.getMessage(), ce,
          2014);
    } catch (final Exception e) {
      throw new CodedException("Error loading friend's map. " + e.getMessage(), e, 2014);
    }
  }

  /**
   * Place each loaded object in the friend's city
   * @throws CodedException
   */
  protected void placeObjects() throws CodedException {
    Logger.debug("Loading no. of objects: " + this.cityObjects.size());
    try {
      // One failing placement stops the rest, which are never placed.
      if (this.cityObjects != null & this.cityObjects.size() > 0) {
        for (final BaseBuildingSprite b : this.cityObjects) {
          try {
            this.activity.getBusinessController().restoreBuilding(b);
          } catch (final Exception e) {
            throw new CodedException(e.getMessage(), e, 2011);
          }
        }
      }
    } catch (final Exception e) {
      throw new CodedException(e.getMessage(), e, 2011);
    }
  }
}
