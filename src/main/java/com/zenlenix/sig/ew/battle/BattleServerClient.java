/*
 * Sends battle requests to the game server. Each public method fills a CallParamsBO with a string
 * map of request fields, including a pageName that picks the server action, and passes it to
 * ServerClient.callServer. Gson then turns the reply text into a SIGServerResponse. The fight sync
 * and battle status calls also read state from the EWBattleField given at construction, so that
 * object must be ready before either is used. An empty reply yields null instead of a parsed
 * response, and a CodedException from callServer reaches the caller unchanged.
 */
package com.zenlenix.sig.ew.battle;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.dto.CallParamsBO;
import com.zenlenix.sig.engine.dto.FightSyncBO;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.empirewar.views.EWBattleField;

import java.util.HashMap;
import java.util.List;

public class BattleServerClient {

    /**
     * Battle screen that sendFightSync and sendBattleStatus read for mission flags and the battle
     * id; the two attack calls never touch it.
     */
    EWBattleField battleField = null;

    public BattleServerClient(EWBattleField battleField) {
        this.battleField = battleField;
    }

    /**
     * Requests the URL_GET_TOP_UNITS page with the player's id and the target id, both sent as
     * decimal strings; e.g. targetId 42 goes out as "42".
     */
    public SIGServerResponse sendAttack(int targetId, UserInfo userInfo) throws CodedException {
        CallParamsBO params = new CallParamsBO();
        params._params = new HashMap<String, String>();
        params._params.put("userId", new StringBuilder(String.valueOf(userInfo.getId())).toString());
        params._params.put("pageName", GameConfig.URL_GET_TOP_UNITS);
        params._params.put("targetId", new StringBuilder(String.valueOf(targetId)).toString());

        // Any non-empty reply is handed to a Gson instance built fresh for this call, so reply
        // text that is not valid JSON surfaces as a Gson parse error, not as null.
        String battlePackageJson = ServerClient.callServer(params);
        if (battlePackageJson != "") {
            SIGServerResponse sigPackage = new GsonBuilder().create()
                    .fromJson(battlePackageJson, SIGServerResponse.class);

            return sigPackage;
        } else {
            return null;
        }
    }

    /**
     * Same request shape as sendAttack but for URL_UPDATE_ENGAGED_UNITS; the two unit lists travel
     * on the params object itself, not in the string map.
     */
    public SIGServerResponse sendAttackWithUnits(int targetId, UserInfo userInfo, List<UnitProgressInfo> listUnits,
                                                 List<UnitProgressInfo> targetlistUnits) throws CodedException {
        CallParamsBO params = new CallParamsBO();
        params._params = new HashMap<String, String>();
        params._params.put("userId", new StringBuilder(String.valueOf(userInfo.getId())).toString());
        params._params.put("pageName", GameConfig.URL_UPDATE_ENGAGED_UNITS);
        params._params.put("targetId", new StringBuilder(String.valueOf(targetId)).toString());
        params.listUnits = listUnits;
        params.targetlistUnits = targetlistUnits;

        String battlePackageJson = ServerClient.callServer(params);
        if (battlePackageJson != "") {
            SIGServerResponse sigPackage = new GsonBuilder().create()
                    .fromJson(battlePackageJson, SIGServerResponse.class);
            return sigPackage;
        } else {
            return null;
        }
    }

    /**
     * Posts a FightSyncBO to URL_FIGHT_SYNC, so the server reads battleField.isSyncPending() as
     * isMissionComplete; the three flags go out as the strings "true" or "false".
     */
    public SIGServerResponse sendFightSync(FightSyncBO objFightSyncBO, UserInfo userInfo) throws CodedException {
        CallParamsBO params = new CallParamsBO();
        params._params = new HashMap<String, String>();
        params._params.put("userId", new StringBuilder(String.valueOf(userInfo.getId())).toString());
        params._params.put("pageName", GameConfig.URL_FIGHT_SYNC);
        params._params.put("isMissionComplete", new StringBuilder(String.valueOf(battleField.isSyncPending())).toString());
        params._params.put("botUser", new StringBuilder(String.valueOf(battleField.isBotUser())).toString());
        params._params.put("isStoryBasedMission", new StringBuilder(String.valueOf(battleField.isStoryBasedMission())).toString());
        params.objFightSyncBO = objFightSyncBO;

        String battlePackageJson = ServerClient.callServer(params);
        if (battlePackageJson != "") {
            SIGServerResponse sigPackage = new GsonBuilder().create()
                    .fromJson(battlePackageJson, SIGServerResponse.class);
            return sigPackage;
        } else {
            return null;
        }
    }

    /**
     * Sends to URL_RETREAT with the player id and the battle id read from battleField at call
     * time, so the battle id must already be set there.
     */
    public SIGServerResponse sendBattleStatus(UserInfo userInfo, int battleStatus) throws CodedException {
        CallParamsBO params = new CallParamsBO();
        params._params = new HashMap<String, String>();
        params._params.put("pageName", GameConfig.URL_RETREAT);
        params._params.put("userId", new StringBuilder(String.valueOf(userInfo.getId())).toString());
        params._params.put("battleId", new StringBuilder(String.valueOf(battleField.getBattleId())).toString());

        String battlePackageJson = ServerClient.callServer(params);
        if (battlePackageJson != "") {
            SIGServerResponse sigPackage = new GsonBuilder().create()
                    .fromJson(battlePackageJson, SIGServerResponse.class);

            return sigPackage;

        } else {
            return null;

        }
    }
}
