/*
 * Stand-in for the game's server, which is not part of this project: the pages behind
 * ControllerPage.aspx, answered from a small in-memory state per player (found by the device id the
 * client sends as imei_Number), so that what one call stores the next one reads. Seed data: two
 * rival players, the campaign's recruit camp, the mission lists, the unit ranks, the offers, the
 * in-app products and a daily gift row. The JSON keys are the field names of the client's DTOs.
 */
package com.zenlenix.sig.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zenlenix.sig.engine.dto.EWMission;
import com.zenlenix.sig.engine.dto.EWUnitRankDTO;
import com.zenlenix.sig.engine.dto.MissionProgressInfo;
import com.zenlenix.sig.engine.dto.SIGGameObjectBO;
import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.dto.UserInfo;
import com.zenlenix.sig.ew.constants.GameConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameServerPages
{
	interface Page
	{
		JsonObject answer(Player me, Map<String, String> p, JsonObject request);
	}

	static class Player
	{
		final UserInfo user = new UserInfo();
		int bounty;
		int bountyKills;
		int ratings;
		boolean newUser;
		boolean referred;
		long giftDay;
		int battleId;
		int battleTarget;
		final List<SIGGameObjectBO> objects = new ArrayList<SIGGameObjectBO>();
		final Map<Integer, JsonObject> inventory = new LinkedHashMap<Integer, JsonObject>();
		final List<UnitProgressInfo> units = new ArrayList<UnitProgressInfo>();
		final HashMap<Integer, Boolean> unlockedUnits = new HashMap<Integer, Boolean>();
		final Hashtable<Integer, MissionProgressInfo> missionProgress = new Hashtable<Integer, MissionProgressInfo>();
		/** Messages (messageType 0) and news (messageType 1). */
		final List<JsonObject> inbox = new ArrayList<JsonObject>();
		/** Rows {id, userId, status}: status 0 invited, 1 neighbour. */
		final List<JsonObject> neighbours = new ArrayList<JsonObject>();
		/** When energy went below the maximum (ms), 0 at full energy. */
		long energySince;
	}

	/** Unit types the seed data names (rows of the bundled database's unit table). */
	static final int UNIT_A = 1, UNIT_B = 2;

	/** Each unit type's full health: the bundled database's (the client's LevelInfo level, a unit's maximum in battle). */
	static final int[] HEALTH = { 0, 10, 40, 20, 60, 30, 80 };

	/** Each unit type's price in Empire Points: the bundled database's (LevelInfo minValue, the build menu's card). */
	static final int[] UNIT_PRICE = { 0, 20, 200, 100, 400, 150, 500 };

	/** An unlock's price, the same for each unit type (the database's capacity). */
	static final int UNLOCK_PRICE = 5;

	/** The tutorial's missions: TUTORIAL to 18, the client's last tutorial mission. */
	static final int TUTORIAL = 17;

	/** Seconds for an energy point to come back, as the client counts them (GameConfig.energyRechargeTime). */
	static final int ENERGY_RECHARGE = 240;

	/** The rush costs of the bundled database, which the client's rush button takes: a building's, and a unit's for its factory. */
	static final int RUSH_BUILDING = 1, RUSH_UNIT = 2;

	/** The client's resource cards (BuildMenu.buildingConfigs) by button id - 1: kind (1 energy, 2 cash, 3 passes), amount, Empire Points. */
	static final int[][] RESOURCES = { { 1, 5, 5 }, { 1, 10, 10 }, { 1, 15, 15 }, { 1, 25, 25 }, { 2, 550, 10 }, { 2, 1000, 15 },
			{ 2, 2500, 35 }, { 3, 2, 10 }, { 3, 5, 20 }, { 3, 10, 35 } };

	final Gson gson = new Gson();
	final Map<String, Page> pages = new HashMap<String, Page>();
	final Set<String> openPages = new HashSet<String>(Arrays.asList(GameConfig.loginUrl, GameConfig.registerUrl, GameConfig.saveCampaignUrl,
			GameConfig.URL_GET_MISSIONS));
	final Map<String, Player> devices = new HashMap<String, Player>();
	final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	final Hashtable<Integer, EWMission> missions = new Hashtable<Integer, EWMission>();
	final Hashtable<Integer, EWMission> storyMissions = new Hashtable<Integer, EWMission>();
	final Hashtable<Integer, EWUnitRankDTO> ranks = new Hashtable<Integer, EWUnitRankDTO>();
	final List<JsonObject> hitList = new ArrayList<JsonObject>();
	/** The seeded rivals, who write to each new player. */
	final List<Player> rivals = new ArrayList<Player>();
	final List<JsonObject> shoutOuts = new ArrayList<JsonObject>();
	final List<Map<String, String>> campaigns = new ArrayList<Map<String, String>>();
	final Set<String> orders = new HashSet<String>();
	final List<JsonObject> products = new ArrayList<JsonObject>();
	final List<JsonObject> offers = new ArrayList<JsonObject>();
	final List<JsonObject> godfatherOffers = new ArrayList<JsonObject>();
	final JsonObject dailyGift;
	/** Pages that fail as a server error does (see GameServerStandIn.setDown). */
	final Set<String> down = new HashSet<String>();
	final JsonObject seededOffer;
	int serial;

	public GameServerPages()
	{
		pages.put(GameConfig.loginUrl, this::login);
		pages.put(GameConfig.registerUrl, this::register);
		pages.put(GameConfig.syncUrl, this::sync);
		pages.put(GameConfig.promoteReferralUrl, this::referral);
		pages.put(GameConfig.ratingUrl, this::rating);
		pages.put(GameConfig.fighterListUrl, this::fighters);
		pages.put(GameConfig.fightUrl, this::attackRival);
		pages.put(GameConfig.hitListUrl, this::hitList);
		pages.put(GameConfig.attackHitListUrl, this::attackHitList);
		pages.put(GameConfig.addHitListUrl, this::addToHitList);
		pages.put(GameConfig.messageUrl, (me, p, r) -> inbox(me, 0, num(p, "lastMessageId"), 72));
		pages.put(GameConfig.newsUrl, (me, p, r) -> inbox(me, 1, num(p, "lastNewsId"), 74));
		pages.put(GameConfig.sendMessageUrl, this::sendMessage);
		pages.put(GameConfig.leaderBoardUrl, this::leaderboard);
		pages.put(GameConfig.friendsUrl, this::neighbours);
		pages.put(GameConfig.addFriendUrl, this::addFriend);
		pages.put(GameConfig.acceptInvitationUrl, this::acceptInvitation);
		pages.put(GameConfig.rejectInvitationUrl, this::rejectInvitation);
		pages.put(GameConfig.godfatherPageUrl, (me, p, r) -> ok(1, "", "godfatherList", godfatherOffers));
		pages.put(GameConfig.godfatherOfferUrl, (me, p, r) -> godfatherOffer(me, num(p, "offerid")));
		pages.put(GameConfig.promotionalItemsUrl, (me, p, r) -> godfatherOffer(me, num(p, "itemid")));
		pages.put(GameConfig.sendShoutoutUrl, this::sendShoutOut);
		pages.put(GameConfig.shoutoutUrl, (me, p, r) -> shoutOuts());
		pages.put(GameConfig.cashWithdrawUrl, this::withdraw);
		pages.put(GameConfig.cashDepositUrl, this::deposit);
		pages.put(GameConfig.saveCampaignUrl, this::saveCampaign);
		pages.put("cl_viewFriendCity.aspx", this::friendCity);
		pages.put(GameConfig.inAppPurchaseUrl, this::purchase);
		pages.put(GameConfig.URL_GET_TOP_UNITS, this::topUnits);
		pages.put(GameConfig.URL_UPDATE_ENGAGED_UNITS, this::engageUnits);
		pages.put(GameConfig.URL_FIGHT_SYNC, this::fightSync);
		pages.put(GameConfig.URL_RETREAT, this::retreat);
		pages.put(GameConfig.URL_GET_MISSIONS, (me, p, r) -> ok(143, "", "EWuserdata",
				data("userMissions", "true".equals(p.get("isStoryBasedMission")) ? storyMissions : missions)));
		pages.put(GameConfig.URL_SKIP_MISSION, this::skipMission);
		pages.put("ew_updateMapExpension.aspx", this::expandMap);
		pages.put("ew_BuyOrUnlockUnit.aspx", this::buyOrUnlockUnit);
		pages.put("ew_ResourceData.aspx", this::resource);
		pages.put("ew_sendDailyGifts.aspx", this::dailyGift);
		pages.put("ew_OfferAvailed.aspx", this::offerAvailed);

		// The tutorial's first step, registering in the game's dialog (read before there is a player)
		missions.put(1, mission(1, 0, "Register", 0, 0, 0, 0, 0, 0, 0));
		missions.get(1).setIsTutorial(1);
		tutorial(TUTORIAL, 1, "Build a Bunker House", 1, 1);
		tutorial(TUTORIAL + 1, 10, "Training complete", 0, 0);
		missions.put(101, mission(101, 1, "Build a house", 0, 5, 100, 0, 0, 5, 1));
		missions.get(101).setBuildingID(1);
		missions.put(102, mission(102, 1, "Train a unit", 0, 5, 150, 0, UNIT_A, 5, 4));
		missions.get(102).setBuildingID(UNIT_A);
		missions.put(103, mission(103, 7, "Save 50 Empire Points", 0, 10, 200, 0, 0, 10, 0));
		// Type 7: the client completes it when its Empire Points (coins) reach requiredCoins
		missions.get(103).setRequiredCoins(50);
		// The campaign map shows ten regions (top-level missions); its battles hang under a region
		for (int node = 1; node <= 10; node++) storyMissions.put(node, mission(node, 5, "Region " + node, 0, 0, 0, 0, 0, 0, 0));
		storyMissions.put(11, mission(11, 5, "First strike", 1, 10, 200, 0, 0, 10, 0));
		storyMissions.get(11).setParentMissionId(1);
		storyMissions.put(12, mission(12, 5, "Second front", 2, 10, 300, 5, 0, 20, 0));
		storyMissions.get(12).setParentMissionId(1);
		for (int rank = 1; rank <= 5; rank++)
		{
			ranks.put(rank, new EWUnitRankDTO(5 * rank, rank, 10 * rank, 10 * rank, 10 * rank));
		}
		rival("Viktor", 5, 3, 500, UNIT_A, UNIT_A, UNIT_B);
		rival("Mara", 8, 6, 800, UNIT_A, UNIT_B, UNIT_B);
		// The first story battles are against a recruit camp: three riflemen of 10 health, one
		// shot each (a shot costs one energy and takes the attacker's attack, 10 for a level-1
		// unit; only a target left standing strikes back), so a player with two level-1 units
		// wins them with 3 of their 10 energy
		Player camp = newPlayer("Recruit Camp", null);
		for (int unit = 0; unit < 3; unit++)
		{
			newUnit(camp, UNIT_A, 0);
		}
		storyMissions.get(11).setTargetID(camp.user.getId());
		storyMissions.get(12).setTargetID(camp.user.getId());
		products.add(data("id", "coins_100", "coins", 100, "amount", 0.99f));
		products.add(data("id", "coins_500", "coins", 500, "amount", 3.99f));
		seededOffer = data("offerType", 3, "description", "3 units, 10% off", "offerUnits", Arrays.asList(UNIT_A, UNIT_A, UNIT_B),
				"minUnitsToBuy", 3, "discount", 10, "EPOffers", data("coins_100", Arrays.asList(UNIT_A, UNIT_B)));
		offers.add(seededOffer);
		godfatherOffers.add(godfather(1, "$1000 cash", 2, 5, 0));
		godfatherOffers.add(godfather(1, "One more neighbour", 3, 10, 0));
		godfatherOffers.add(godfather(1, "Energy refill", 4, 5, 0));
		godfatherOffers.add(godfather(1, "Energy limit +5", 11, 10, 0));
		godfatherOffers.add(godfather(1, "Bank limit +$10000", 12, 10, 0));
		godfatherOffers.add(godfather(3, "Attack booster, 2 hours", 13, 5, 0));
		godfatherOffers.add(godfather(3, "Attack booster, 4 hours", 14, 8, 0));
		godfatherOffers.add(godfather(3, "Defense booster, 2 hours", 15, 5, 0));
		godfatherOffers.add(godfather(3, "Defense booster, 4 hours", 16, 8, 0));
		godfatherOffers.add(godfather(2, "Promotional item", 20, 10, 1));
		dailyGift = data("id", 1, "type", 5, "quantity", 10, "unitId", 0, "description", "10 Empire Points");
	}

	public synchronized JsonObject answer(JsonObject request)
	{
		Map<String, String> p = gson.fromJson(request.get("_params"), new TypeToken<Map<String, String>>() {}.getType());
		String page = p.get("pageName") != null ? p.get("pageName") : p.get("pagename") != null ? p.get("pagename") : p.get("PageName");
		Player me = devices.get(p.get("imei_Number"));
		if (!pages.containsKey(page))
		{
			return refuse("No page " + page);
		}
		if (down.contains(page))
		{
			throw new IllegalStateException("The page " + page + " is down");
		}
		if (me == null && !openPages.contains(page))
		{
			return refuse("No player on this device");
		}
		JsonObject answer = pages.get(page).answer(me, p, request);
		if (me != null)
		{
			// The energy clock: below the maximum, the user data says when the next point comes back
			UserInfo u = me.user;
			long now = System.currentTimeMillis();
			me.energySince = u.getEnergy() >= u.getMaxEnergy() ? 0 : me.energySince == 0 ? now : me.energySince;
			u.setEnergyRemainingTime(me.energySince == 0 ? 0 : ENERGY_RECHARGE - (now - me.energySince) / 1000 % ENERGY_RECHARGE);
			JsonElement data = answer.get("data");
			if (data != null && data.isJsonObject() && data.getAsJsonObject().get("userData") instanceof JsonObject)
			{
				data.getAsJsonObject().getAsJsonObject("userData").addProperty("energyRemainingTime", u.getEnergyRemainingTime());
			}
		}
		return answer;
	}

	// ---- start, registration, sync

	JsonObject login(Player me, Map<String, String> p, JsonObject request)
	{
		if (me == null)
		{
			return reply(true, 5, "New game", null);
		}
		JsonObject answer = ok(4, "", "userData", me.user, "infoObjects", me.objects, "userInventory", me.inventory.values(),
				"userEggsSlot", new ArrayList<Object>(), "hackSoftwareList", new ArrayList<Object>(), "isNewUser", me.newUser,
				"EWuserdata", data("listUserInfo", me.units, "unlockedUnits", me.unlockedUnits, "unitRankList", ranks,
						"missionProgressDTO", me.missionProgress, "currPVPMission", storyMissions.get(me.user.currStoryBasedMission),
						"userMissions", missions, "offersData", offers),
				"listInAppOffers", products);
		me.newUser = false;
		return answer;
	}

	JsonObject register(Player me, Map<String, String> p, JsonObject request)
	{
		String name = p.get("name");
		if (me != null)
		{
			return refuse("This device already has a player");
		}
		if (name == null || byName(name) != null)
		{
			return refuse("The name " + name + " is taken");
		}
		Player player = newPlayer(name, p.get("imei_Number"));
		player.user.setEmailId(p.get("email"));
		player.user.setPassword(p.get("password"));
		player.user.setProfileId(num(p, "profileId"));
		player.newUser = true;
		// The game's registration dialog (it sends isDefaultRegistration) starts a player on the
		// tutorial; one registered directly, as the tests' returning players are, is past it.
		if (p.containsKey("isDefaultRegistration"))
		{
			player.user.currDefaultMission = TUTORIAL;
		}
		return reply(true, 1, "Welcome " + name, null);
	}

	/**
	 * Applies a SycnableUserGamePerformance: its deltas, objects, units, inventory and missions.
	 */
	JsonObject sync(Player me, Map<String, String> p, JsonObject request)
	{
		JsonObject s = JsonParser.parseString(p.get("jsonObject")).getAsJsonObject();
		UserInfo u = me.user;
		if (u.getCash() + i(s, "cashDelta") < 0 || u.getCoins() + i(s, "coinsDelta") < 0)
		{
			return reply(false, 12, "More was spent than owned", null);
		}
		u.setCash(u.getCash() + i(s, "cashDelta"));
		u.setCoins(u.getCoins() + i(s, "coinsDelta"));
		u.setEnergy(Math.max(0, u.getEnergy() + i(s, "energyDelta")));
		u.energyInInventory += i(s, "energyInInventory");
		u.setCurrentPopulation(u.getCurrentPopulation() + i(s, "populationDelta"));
		u.setMapRows(u.getMapRows() + i(s, "deltaRows"));
		u.setMapColumns(u.getMapColumns() + i(s, "deltaColumns"));
		u.setNextGOID(Math.max(u.getNextGOID(), i(s, "nextGOID")));
		if (i(s, "profileId") != 0)
		{
			u.setProfileId(i(s, "profileId"));
		}
		// The profile's notification check box: 1 on, 0 off, 2 (the default) unchanged
		if (s.has("collectionNotificationStatus") && i(s, "collectionNotificationStatus") < 2)
		{
			u.setSendCollectionNotification(i(s, "collectionNotificationStatus") == 1);
		}
		addXp(u, i(s, "experienceDelta"));
		for (Map.Entry<String, JsonElement> e : entries(s, "GOSyncInfoList"))
		{
			syncObject(me, Integer.parseInt(e.getKey()), e.getValue().getAsJsonObject());
			// A rush is counted when the rushed building is collected
			u.setCoins(u.getCoins() - i(e.getValue().getAsJsonObject(), "rushCount") * RUSH_BUILDING);
		}
		for (Map.Entry<String, JsonElement> e : entries(s, "GOSyncUnitInfoList"))
		{
			JsonObject g = e.getValue().getAsJsonObject();
			UnitProgressInfo unit = unit(me, Integer.parseInt(e.getKey()));
			if (unit == null && i(g, "metaInfoID") != 0 && !sold(g))
			{
				// A unit a factory trained, placed under the client's next object id
				unit = new UnitProgressInfo(u.getId(), Integer.parseInt(e.getKey()), 0, 0, 100, 0, i(g, "metaInfoID"), false);
				me.units.add(unit);
			}
			// A factory's rush is counted on the unit it trained
			u.setCoins(u.getCoins() - i(g, "rushCount") * RUSH_UNIT);
			if (unit != null && sold(g))
			{
				me.units.remove(unit);
			}
			else if (unit != null)
			{
				unit.rows = i(g, "tileY");
				unit.columns = i(g, "tileX");
				unit.isInventory = i(g, "isInventory");
			}
		}
		for (Map.Entry<String, JsonElement> e : entries(s, "inventoryList"))
		{
			JsonObject g = e.getValue().getAsJsonObject();
			int id = Integer.parseInt(e.getKey());
			addItem(me, id, i(g, "type"), i(g, "generatedCount") - i(g, "sellCount"));
		}
		for (Map.Entry<String, JsonElement> e : entries(s, "syncableUserMissions"))
		{
			int id = Integer.parseInt(e.getKey());
			me.missionProgress.put(id, new MissionProgressInfo(id, i(e.getValue().getAsJsonObject(), "ActionCount")));
		}
		int rewardUnit = 0;
		// The client reports the last mission it completed, which may be past the current one.
		if (bool(s, "isMissionCompleted") && missions.containsKey(i(s, "missionId")) && i(s, "missionId") >= u.currDefaultMission)
		{
			rewardUnit = completeMission(me, missions, i(s, "missionId"));
		}
		// The whole city, as a login reply: a login that replays a saved game loads the city from it
		JsonObject answer = login(me, p, request);
		answer.addProperty("statusCode", 11);
		answer.getAsJsonObject("data").getAsJsonObject("EWuserdata").addProperty("rewardUnitID", rewardUnit);
		return answer;
	}

	/**
	 * A SyncableUserGameObjectsPerformance entry: placed, moved, ordered or sold (none left).
	 */
	void syncObject(Player me, int id, JsonObject g)
	{
		SIGGameObjectBO object = null;
		for (SIGGameObjectBO o : me.objects)
		{
			if (o.gameObjID == id)
			{
				object = o;
			}
		}
		if (sold(g))
		{
			me.objects.remove(object);
			return;
		}
		if (object == null)
		{
			if (i(g, "metaInfoID") == 0)
			{
				return;
			}
			object = new SIGGameObjectBO();
			object.gameObjID = id;
			me.objects.add(object);
		}
		if (i(g, "metaInfoID") != 0)
		{
			object.metaInfoID = i(g, "metaInfoID");
		}
		object.placedTileRow = i(g, "tileY");
		object.placedTileColumn = i(g, "tileX");
		object.isInventory = i(g, "isInventory");
		object.remainingTime = i(g, "remainingTime");
		object.productID = i(g, "productID");
		object.remainingOrderCount = i(g, "remainingOrderCount");
	}

	/** Each sprite is one object (EngineSettings.isEnabled): a sell price means it is gone, whatever objCount says. */
	boolean sold(JsonObject g)
	{
		return i(g, "sellPriceCash") != 0 || i(g, "sellPriceCoin") != 0;
	}

	JsonObject referral(Player me, Map<String, String> p, JsonObject request)
	{
		Player referrer = byName(p.get("name"));
		if (referrer == null || referrer == me)
		{
			return refuse("No player is called " + p.get("name"));
		}
		if (me.referred)
		{
			return reply(true, 123, "You have already used a referral", null);
		}
		me.referred = true;
		return reply(true, 120, referrer.user.getName() + " referred you", null);
	}

	JsonObject saveCampaign(Player me, Map<String, String> p, JsonObject request)
	{
		campaigns.add(p);
		return ok(1, "Saved", "campaign", p);
	}

	// ---- rivals, fights and the hit list

	JsonObject fighters(Player me, Map<String, String> p, JsonObject request)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Player other : players.values())
		{
			if (other != me)
			{
				list.add(fighter(other));
			}
		}
		return ok(1, "", "fighterList", list);
	}

	JsonObject attackRival(Player me, Map<String, String> p, JsonObject request)
	{
		Player target = players.get(num(p, "targetId"));
		if (target == null || target == me)
		{
			return refuse("No such rival");
		}
		if (me.user.getEnergy() < 1)
		{
			return refuse("Not enough energy to fight");
		}
		JsonObject result = fight(me, target, num(p, "isTutorial") == 1, 0);
		return ok(bool(result, "fightResult") ? 82 : 83, "", "userData", me.user, "fightResult", result);
	}

	/**
	 * The stronger side (level plus neighbours) wins a tenth of the loser's cash; the attacker
	 * spends one energy.
	 */
	JsonObject fight(Player me, Player target, boolean tutorial, int bounty)
	{
		UserInfo u = me.user;
		UserInfo t = target.user;
		boolean won = tutorial || u.getLevel() + u.getMafiaSize() >= t.getLevel() + t.getMafiaSize();
		int cash = won ? t.getCash() / 10 : 0;
		t.setCash(t.getCash() - cash);
		u.setCash(u.getCash() + cash + (won ? bounty : 0));
		u.setEnergy(u.getEnergy() - 1);
		addXp(u, won ? 2 : 1);
		if (won)
		{
			u.setFightsWon(u.getFightsWon() + 1);
			t.setFightsLost(t.getFightsLost() + 1);
		}
		else
		{
			u.setFightsLost(u.getFightsLost() + 1);
			t.setFightsWon(t.getFightsWon() + 1);
		}
		post(target, me, 1, 6, u.getName() + " attacked you");
		return data("cashGained", cash, "energyDamage", 1, "experienceGained", won ? 2 : 1, "bountyAmount", won ? bounty : 0, "fightResult", won);
	}

	JsonObject hitList(Player me, Map<String, String> p, JsonObject request)
	{
		return ok(1, "", "mHitList", hitList);
	}

	JsonObject addToHitList(Player me, Map<String, String> p, JsonObject request)
	{
		Player target = players.get(num(p, "targetId"));
		if (target == null || target == me || hitListEntry(num(p, "targetId")) != null)
		{
			return refuse("This player cannot be put on the hit list");
		}
		if (me.user.getCash() < target.bounty)
		{
			return refuse("You need $" + target.bounty + " for the bounty");
		}
		me.user.setCash(me.user.getCash() - target.bounty);
		hitList.add(data("targetId", target.user.getId(), "targetName", target.user.getName(), "targetExpertLevel", target.user.getLevel(),
				"bountyAmount", target.bounty, "mafiaSize", target.user.getMafiaSize(), "profileID", target.user.getProfileId()));
		return ok(65, target.user.getName() + " is on the hit list", "userData", me.user);
	}

	JsonObject attackHitList(Player me, Map<String, String> p, JsonObject request)
	{
		JsonObject entry = hitListEntry(num(p, "targetId"));
		Player target = players.get(num(p, "targetId"));
		if (entry == null || target == null || target == me)
		{
			return refuse("This player is not on the hit list");
		}
		if (me.user.getEnergy() < 1)
		{
			return refuse("Not enough energy to fight");
		}
		JsonObject result = fight(me, target, false, i(entry, "bountyAmount"));
		if (bool(result, "fightResult"))
		{
			hitList.remove(entry);
			me.bountyKills++;
		}
		return ok(bool(result, "fightResult") ? 82 : 84, "", "userData", me.user, "hitListFightResponce", result);
	}

	JsonObject hitListEntry(int targetId)
	{
		for (JsonObject entry : hitList)
		{
			if (i(entry, "targetId") == targetId)
			{
				return entry;
			}
		}
		return null;
	}

	// ---- messages, news, shout-outs, leaderboard, rating

	JsonObject inbox(Player me, int type, int after, int code)
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject message : me.inbox)
		{
			if (i(message, "messageType") == type && i(message, "id") > after)
			{
				JsonObject copy = message.deepCopy();
				copy.addProperty("time", System.currentTimeMillis() - message.get("time").getAsLong());
				list.add(copy);
			}
		}
		return ok(code, "", "messages", list);
	}

	JsonObject sendMessage(Player me, Map<String, String> p, JsonObject request)
	{
		Player receiver = players.get(num(p, "receiverid"));
		if (receiver == null)
		{
			return refuse("No such player");
		}
		post(receiver, me, 0, 0, p.get("content"));
		return reply(true, 1, "Message sent", null);
	}

	void post(Player to, Player from, int messageType, int newsType, String text)
	{
		to.inbox.add(data("id", ++serial, "senderId", from.user.getId(), "receiverId", to.user.getId(), "profileId", from.user.getProfileId(),
				"name", from.user.getName(), "message", text, "time", System.currentTimeMillis(), "messageType", messageType, "newsType", newsType));
	}

	JsonObject sendShoutOut(Player me, Map<String, String> p, JsonObject request)
	{
		shoutOuts.add(0, data("userId", me.user.getId(), "message", p.get("message"), "time", System.currentTimeMillis(),
				"name", me.user.getName(), "profileId", me.user.getProfileId()));
		return shoutOuts();
	}

	/** The time of a shout-out goes out as its age in seconds. */
	JsonObject shoutOuts()
	{
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject shoutOut : shoutOuts)
		{
			JsonObject copy = shoutOut.deepCopy();
			copy.addProperty("time", (System.currentTimeMillis() - shoutOut.get("time").getAsLong()) / 1000.0);
			list.add(copy);
		}
		return ok(1, "", "shoutOutData", list);
	}

	/** LeaderType 1 level, 2 fights won, 3 bounty kills, 4 neighbours. */
	JsonObject leaderboard(Player me, Map<String, String> p, JsonObject request)
	{
		final int type = num(p, "LeaderType");
		List<Player> ranked = new ArrayList<Player>(players.values());
		ranked.sort(Comparator.comparingLong((Player x) -> -score(x, type)));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (Player x : ranked)
		{
			rows.add(data("rank", rows.size() + 1, "name", x.user.getName(), "data", score(x, type), "coins", x.user.getCoins(),
					"peers", x.user.getMafiaSize(), "profileId", x.user.getProfileId()));
		}
		return ok(1, "", "leaderboardData", rows);
	}

	long score(Player x, int type)
	{
		return type == 2 ? x.user.getFightsWon() : type == 3 ? x.bountyKills : type == 4 ? x.user.getMafiaSize() : x.user.getLevel();
	}

	JsonObject rating(Player me, Map<String, String> p, JsonObject request)
	{
		Player friend = players.get(num(p, "friendId"));
		if (friend == null || friend == me)
		{
			return refuse("No such player");
		}
		UserInfo f = friend.user;
		f.setAverageRating((f.getAverageRating() * friend.ratings + num(p, "rating")) / (friend.ratings + 1));
		friend.ratings++;
		f.setTotalComments(f.getTotalComments() + 1);
		post(friend, me, 1, 5, me.user.getName() + " rated your empire: " + p.get("comment"));
		return reply(true, 1, "Thanks for rating", null);
	}

	// ---- neighbours and their cities

	/** type 1 neighbours, 2 invitations, else both; rows after last_friend_id. */
	JsonObject neighbours(Player me, Map<String, String> p, JsonObject request)
	{
		int type = num(p, "type");
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject row : me.neighbours)
		{
			Player other = players.get(i(row, "userId"));
			int status = i(row, "status");
			if (i(row, "id") > num(p, "last_friend_id") && (type != 1 || status == 1) && (type != 2 || status == 0))
			{
				list.add(data("id", i(row, "id"), "userId", other.user.getId(), "name", other.user.getName(), "status", status,
						"level", other.user.getLevel(), "profileId", other.user.getProfileId()));
			}
		}
		return ok(1, "", "neighbours", list);
	}

	JsonObject addFriend(Player me, Map<String, String> p, JsonObject request)
	{
		Player friend = byName(p.get("name"));
		if (friend == null || friend == me)
		{
			return refuse("No other player is called " + p.get("name"));
		}
		if (neighbourRow(friend, me.user.getId()) != null || neighbourRow(me, friend.user.getId()) != null)
		{
			return refuse(friend.user.getName() + " is already your neighbour or invited");
		}
		friend.neighbours.add(data("id", ++serial, "userId", me.user.getId(), "status", 0));
		post(friend, me, 1, 2, me.user.getName() + " wants to be your neighbour");
		return reply(true, 1, "Invitation sent to " + friend.user.getName(), null);
	}

	JsonObject acceptInvitation(Player me, Map<String, String> p, JsonObject request)
	{
		Player friend = players.get(num(p, "neid"));
		JsonObject row = neighbourRow(me, num(p, "neid"));
		if (friend == null || row == null || i(row, "status") != 0)
		{
			return refuse("No invitation from this player");
		}
		row.addProperty("status", 1);
		friend.neighbours.add(data("id", ++serial, "userId", me.user.getId(), "status", 1));
		me.user.setMafiaSize(me.user.getMafiaSize() + 1);
		friend.user.setMafiaSize(friend.user.getMafiaSize() + 1);
		post(friend, me, 1, 3, me.user.getName() + " is now your neighbour");
		return reply(true, 1, friend.user.getName() + " is now your neighbour", null);
	}

	/** NeighbourDialog sends friendId, NeighbourView neid. */
	JsonObject rejectInvitation(Player me, Map<String, String> p, JsonObject request)
	{
		JsonObject row = neighbourRow(me, num(p, p.containsKey("friendId") ? "friendId" : "neid"));
		if (row == null || i(row, "status") != 0)
		{
			return refuse("No invitation from this player");
		}
		me.neighbours.remove(row);
		return reply(true, 1, "Invitation rejected", null);
	}

	JsonObject neighbourRow(Player player, int userId)
	{
		for (JsonObject row : player.neighbours)
		{
			if (i(row, "userId") == userId)
			{
				return row;
			}
		}
		return null;
	}

	JsonObject friendCity(Player me, Map<String, String> p, JsonObject request)
	{
		Player friend = players.get(num(p, "userId"));
		if (friend == null)
		{
			return refuse("No such player");
		}
		return ok(1, "", "userData", friend.user, "infoObjects", friend.objects, "EWuserdata", data("listUserInfo", friend.units));
	}

	// ---- godfather offers, bank, buying

	JsonObject godfatherOffer(Player me, int offerId)
	{
		JsonObject offer = null;
		for (JsonObject o : godfatherOffers)
		{
			if (i(o, "offerId") == offerId)
			{
				offer = o;
			}
		}
		UserInfo u = me.user;
		if (offer == null || u.getCoins() < i(offer, "respectPointsRequired"))
		{
			return refuse("This offer needs more coins");
		}
		u.setCoins(u.getCoins() - i(offer, "respectPointsRequired"));
		switch (offerId)
		{
			case 2:
				u.setCash(u.getCash() + 1000);
				break;
			case 3:
				u.setMafiaSize(u.getMafiaSize() + 1);
				break;
			case 4:
				u.setEnergy(u.getMaxEnergy());
				break;
			case 11:
				u.setMaxEnergy(u.getMaxEnergy() + 5);
				break;
			case 12:
				u.setMaxDepositLimit(u.getMaxDepositLimit() + 10000);
				break;
			case 13:
			case 14:
				u.setAttackBoosterRemainingTime(offerId == 13 ? 7200 : 14400);
				break;
			case 15:
			case 16:
				u.setDefenseBoosterRemainingTime(offerId == 15 ? 7200 : 14400);
				break;
			default:
				addItem(me, i(offer, "itemId"), 0, 1);
				break;
		}
		return ok(1, "", "userData", u);
	}

	/** The bank keeps the deposit less its tax. */
	JsonObject deposit(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		int amount = num(p, "amountToDeposit");
		int kept = amount - (int) (amount * u.getBankTaxPercent() / 100);
		if (amount <= 0 || amount > u.getCash())
		{
			return refuse("You cannot deposit $" + amount);
		}
		if (u.getCashInBank() + kept > u.getMaxDepositLimit())
		{
			return refuse("You cannot have more than $" + u.getMaxDepositLimit() + " in the bank");
		}
		u.setCash(u.getCash() - amount);
		u.setCashInBank(u.getCashInBank() + kept);
		return ok(111, "$" + kept + " deposited", "userData", u);
	}

	JsonObject withdraw(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		int amount = num(p, "AmountToWithdrawl");
		if (amount <= 0 || amount > u.getCashInBank())
		{
			return refuse("You cannot withdraw $" + amount);
		}
		u.setCashInBank(u.getCashInBank() - amount);
		u.setCash(u.getCash() + amount);
		return ok(114, "$" + amount + " withdrawn", "userData", u);
	}

	/**
	 * A paid purchase (actionType "0", the first PurchaseState; anything else is refused): the coins
	 * of the product bought (productId in jsonData), and the units that an offer sent with it lists
	 * under that product (its EPOffers). The reply's userData holds the coins added, which the
	 * client adds to its own; offersData is empty when no units came with the purchase.
	 */
	JsonObject purchase(Player me, Map<String, String> p, JsonObject request)
	{
		if (!"0".equals(p.get("actionType")) || !orders.add(p.get("orderId")))
		{
			return refuse("This purchase is not paid or already used");
		}
		String bought = "";
		try
		{
			bought = JsonParser.parseString(p.get("jsonData")).getAsJsonObject().get("productId").getAsString();
		}
		catch (RuntimeException ex)
		{
			// no product named
		}
		List<Integer> units = new ArrayList<Integer>();
		for (JsonElement offer : array(request, "offerResponseBO"))
		{
			for (Map.Entry<String, JsonElement> level : entries(offer.getAsJsonObject(), "EPOffers"))
			{
				if (level.getKey().equals(bought))
				{
					for (JsonElement type : level.getValue().getAsJsonArray())
					{
						units.add(newUnit(me, type.getAsInt(), 1).unitid);
					}
				}
			}
		}
		UserInfo added = new UserInfo();
		for (JsonObject item : products)
		{
			if (item.get("id").getAsString().equals(bought))
			{
				added.setCoins(added.getCoins() + i(item, "coins"));
			}
		}
		me.user.setCoins(me.user.getCoins() + added.getCoins());
		return ok(95, "Purchase completed", "userData", added, "EWuserdata",
				data("offersData", units.isEmpty() ? Collections.emptyList() : Collections.singletonList(data("offerUnits", units))));
	}

	/** The chosen units at their prices, less the offer's discount (rounded down, as AvailOfferScene shows it). */
	JsonObject offerAvailed(Player me, Map<String, String> p, JsonObject request)
	{
		JsonArray chosen = array(request, "offerResponseBO");
		JsonObject offer = chosen.size() == 0 ? new JsonObject() : chosen.get(0).getAsJsonObject();
		List<Integer> types = unitTypes(offer);
		int price = 0;
		for (int type : types)
		{
			price += UNIT_PRICE[type];
		}
		price = price * (100 - i(offer, "discount")) / 100;
		UserInfo u = me.user;
		if (types.isEmpty() || u.getCoins() < price)
		{
			return refuse("This offer needs more Empire Points");
		}
		u.setCoins(u.getCoins() - price);
		List<Integer> units = new ArrayList<Integer>();
		for (int type : types)
		{
			units.add(newUnit(me, type, 1).unitid);
		}
		return ok(1, "", "userData", u, "EWuserdata", data("offersData", Collections.singletonList(data("offerUnits", units))));
	}

	/** An AvailOffersBO's units: EPOffers (by level) if any, else offerUnits. */
	List<Integer> unitTypes(JsonObject offer)
	{
		List<Integer> types = new ArrayList<Integer>();
		for (Map.Entry<String, JsonElement> level : entries(offer, "EPOffers"))
		{
			for (JsonElement type : level.getValue().getAsJsonArray())
			{
				types.add(type.getAsInt());
			}
		}
		if (types.isEmpty())
		{
			for (JsonElement type : array(offer, "offerUnits"))
			{
				types.add(type.getAsInt());
			}
		}
		return types;
	}

	// ---- the city: units, resources, map, daily gift, missions

	JsonObject buyOrUnlockUnit(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		boolean buy = "true".equals(p.get("buy"));
		int price = buy ? UNIT_PRICE[num(p, "unitId")] : UNLOCK_PRICE;
		if (u.getCoins() < price)
		{
			return refuse("Not enough Empire Points");
		}
		u.setCoins(u.getCoins() - price);
		if (buy)
		{
			return ok(149, "", "userData", u, "EWuserdata", data("rewardUnitID", newUnit(me, num(p, "unitId"), 0).unitid));
		}
		me.unlockedUnits.put(num(p, "unitId"), true);
		return ok(151, "", "userData", u);
	}

	/** resourceId: the card's button id; energy goes into the inventory. */
	JsonObject resource(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		int id = num(p, "resourceId");
		if (id < 1 || id > RESOURCES.length || u.getCoins() < RESOURCES[id - 1][2])
		{
			return reply(false, 155, "Not enough Empire Points for this resource", null);
		}
		int[] card = RESOURCES[id - 1];
		u.setCoins(u.getCoins() - card[2]);
		if (card[0] == 1)
		{
			u.energyInInventory += card[1];
		}
		else if (card[0] == 2)
		{
			u.setCash(u.getCash() + card[1]);
		}
		else
		{
			u.setPasses(u.getPasses() + card[1]);
		}
		return ok(154, "", "userData", u);
	}

	/**
	 * ExpensionType 1 pays Empire Points, 2 passes, priced as FenceMapLayer's getStoneCost and
	 * getWoodCost; the new bounds are the client's.
	 */
	JsonObject expandMap(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		boolean points = num(p, "ExpensionType") == 1;
		int step = (u.getMapColumns() - 120 + 2) / 2 - 1;
		int price = points ? Math.round(step * 5 * 0.95F + 8.0F) : Math.round(step * 4 * 0.9F + 8.0F);
		if (points ? u.getCoins() < price : u.getPasses() < price)
		{
			return reply(false, 136, points ? "Not enough Empire Points" : "Not enough passes", null);
		}
		if (points)
		{
			u.setCoins(u.getCoins() - price);
		}
		else
		{
			u.setPasses(u.getPasses() - price);
		}
		u.setStartRow(num(p, "StartRow"));
		u.setStartColumn(num(p, "StartColumn"));
		u.setMapRows(num(p, "EndRow"));
		u.setMapColumns(num(p, "EndColumn"));
		return ok(135, "", "userData", u);
	}

	/** Once a day: the gift row for the next day. */
	JsonObject dailyGift(Player me, Map<String, String> p, JsonObject request)
	{
		UserInfo u = me.user;
		long today = System.currentTimeMillis() / 86400000L;
		if (me.giftDay == today)
		{
			return refuse("Today's gift is already collected");
		}
		me.giftDay = today;
		u.dayCount++;
		u.setCoins(u.getCoins() + i(dailyGift, "quantity"));
		JsonObject gift = dailyGift.deepCopy();
		gift.addProperty("dayCount", u.dayCount);
		return ok(147, "", "userData", u, "EWuserdata", data("dailyGiftData", gift));
	}

	JsonObject skipMission(Player me, Map<String, String> p, JsonObject request)
	{
		boolean story = "true".equals(p.get("isStoryBasedMission"));
		Hashtable<Integer, EWMission> list = story ? storyMissions : missions;
		int id = num(p, "missionId");
		EWMission mission = list.get(id);
		if (mission == null || id != (story ? me.user.currStoryBasedMission : me.user.currDefaultMission))
		{
			return refuse("This is not your current mission");
		}
		if (me.user.getCoins() < mission.getSkipCost())
		{
			return refuse("Not enough Empire Points to skip");
		}
		me.user.setCoins(me.user.getCoins() - mission.getSkipCost());
		int rewardUnit = completeMission(me, list, id);
		return ok(145, "Mission skipped", "userData", me.user, "EWuserdata", data("rewardUnitID", rewardUnit));
	}

	/**
	 * Pays the mission's rewards and moves the player to the next mission (after the last, to the
	 * id past it: the client counts the missions below the current one as done, and a current
	 * default mission past the tutorial's as the tutorial finished); returns the id of the reward
	 * unit put in the inventory, or 0.
	 */
	int completeMission(Player me, Hashtable<Integer, EWMission> list, int id)
	{
		EWMission mission = list.get(id);
		UserInfo u = me.user;
		u.setCash(u.getCash() + mission.getRewardCash());
		u.setCoins(u.getCoins() + mission.getRewardEmpirePoints());
		addXp(u, mission.getRewardXp());
		int next = 0;
		for (int other : list.keySet())
		{
			if (other > id && (next == 0 || other < next))
			{
				next = other;
			}
		}
		if (next == 0)
		{
			next = id + 1;
		}
		if (list == missions)
		{
			u.currDefaultMission = next;
		}
		else
		{
			u.currStoryBasedMission = next;
		}
		return mission.getRewardUnit() == 0 ? 0 : newUnit(me, mission.getRewardUnit(), 1).unitid;
	}

	// ---- battle

	/**
	 * The target's placed units; the player's engaged units if a battle with this target is open.
	 */
	JsonObject topUnits(Player me, Map<String, String> p, JsonObject request)
	{
		Player target = players.get(num(p, "targetId"));
		if (target == null || target == me)
		{
			return refuse("No such rival");
		}
		List<UnitProgressInfo> mine = new ArrayList<UnitProgressInfo>();
		List<UnitProgressInfo> theirs = new ArrayList<UnitProgressInfo>();
		for (UnitProgressInfo unit : me.units)
		{
			if (unit.getIsEngaged() && me.battleTarget == target.user.getId())
			{
				mine.add(unit);
			}
		}
		for (UnitProgressInfo unit : target.units)
		{
			if (unit.isInventory == 0)
			{
				theirs.add(unit);
			}
		}
		if (mine.isEmpty())
		{
			me.battleId = ++serial;
			me.battleTarget = target.user.getId();
		}
		return ok(130, "", "EWuserdata", data("listUserInfo", mine, "listTargetInfo", theirs, "theater", 1, "battleID", me.battleId,
				"targetUserInfo", fighter(target)));
	}

	JsonObject engageUnits(Player me, Map<String, String> p, JsonObject request)
	{
		if (me.battleId == 0 || me.battleTarget != num(p, "targetId"))
		{
			me.battleId = ++serial;
			me.battleTarget = num(p, "targetId");
		}
		for (JsonElement sent : array(request, "listUnits"))
		{
			UnitProgressInfo unit = unit(me, i(sent.getAsJsonObject(), "unitid"));
			if (unit != null)
			{
				unit.setIsEngaged(true);
			}
		}
		return ok(131, "", "EWuserdata", data("battleID", me.battleId));
	}

	/**
	 * Applies a FightSyncBO: coins, energy and XP, and the player's unit health (a change),
	 * kills and losses. A completed story battle completes the current story mission.
	 */
	JsonObject fightSync(Player me, Map<String, String> p, JsonObject request)
	{
		JsonObject fight = request.has("objFightSyncBO") ? request.getAsJsonObject("objFightSyncBO") : new JsonObject();
		UserInfo u = me.user;
		u.setCoins(u.getCoins() + i(fight, "coins"));
		u.setEnergy(Math.max(0, u.getEnergy() + i(fight, "energy")));
		addXp(u, i(fight, "xp"));
		for (Map.Entry<String, JsonElement> e : entries(fight, "listUserUnits"))
		{
			JsonObject sent = e.getValue().getAsJsonObject();
			UnitProgressInfo unit = unit(me, Integer.parseInt(e.getKey()));
			if (unit != null && bool(sent, "isDestroyed"))
			{
				me.units.remove(unit);
			}
			else if (unit != null)
			{
				int health = unit.health;
				unit.unitKills += i(sent, "unitKills");
				// The rank whose kill count the unit has reached, as the client's UnitRankUpgrader promotes
				for (EWUnitRankDTO rank : ranks.values())
				{
					if (unit.unitKills >= rank.unitKills && rank.rank > unit.rank)
					{
						unit.rank = rank.rank;
						// healed to the rank's health (a percentage added), from which the client counts the change again
						health = HEALTH[unit.metaInfoId] + rank.health * HEALTH[unit.metaInfoId] / 100;
					}
				}
				unit.health = Math.max(0, health + i(sent, "health"));
			}
		}
		if (bool(fight, "isCompleted"))
		{
			endBattle(me);
			if ("true".equals(p.get("isMissionComplete")) && "true".equals(p.get("isStoryBasedMission")) && u.currStoryBasedMission != 0)
			{
				completeMission(me, storyMissions, u.currStoryBasedMission);
			}
		}
		return ok(137, "", "userData", u, "EWuserdata", data("listUserInfo", me.units));
	}

	/** A retreat costs the Empire Points the client's retreat dialog asks for (GameConfig.retreatCost). */
	JsonObject retreat(Player me, Map<String, String> p, JsonObject request)
	{
		me.user.setCoins(me.user.getCoins() - GameConfig.retreatCost);
		endBattle(me);
		return ok(157, "", "userData", me.user);
	}

	void endBattle(Player me)
	{
		for (UnitProgressInfo unit : me.units)
		{
			unit.setIsEngaged(false);
		}
		me.battleId = 0;
		me.battleTarget = 0;
	}

	// ---- players

	Player newPlayer(String name, String device)
	{
		Player player = new Player();
		UserInfo u = player.user;
		u.setId(players.size() + 1);
		u.setName(name);
		u.setImei(device);
		u.setLevel(1);
		u.setMinXP(xpFor(1));
		u.setMaxXP(xpFor(2));
		u.setCash(1000);
		u.setCoins(20);
		u.setEnergy(10);
		u.setMaxEnergy(10);
		u.setMaxPopulation(10);
		// A fenced city round the centre of the client's 196 x 196 map, up to column 120, where
		// FenceMapLayer's expansion prices start (8 Empire Points or 8 passes)
		u.setStartRow(76);
		u.setStartColumn(76);
		u.setMapRows(120);
		u.setMapColumns(120);
		u.setNextGOID(1);
		u.setMafiaSize(1);
		u.setBankTaxPercent(10);
		u.setMaxDepositLimit(10000);
		u.setSendCollectionNotification(true);
		u.currDefaultMission = 101;
		u.currStoryBasedMission = 11;
		player.bounty = 100;
		players.put(u.getId(), player);
		if (device != null)
		{
			devices.put(device, player);
			// The rivals invite a new player to be their neighbour; the first writes, the second attacks
			for (Player rival : rivals)
			{
				player.neighbours.add(data("id", ++serial, "userId", rival.user.getId(), "status", 0));
				post(player, rival, 1, 2, rival.user.getName() + " wants to be your neighbour");
			}
			if (rivals.size() == 2)
			{
				post(player, rivals.get(0), 0, 0, "Welcome, neighbour to be");
				post(player, rivals.get(1), 1, 6, rivals.get(1).user.getName() + " attacked you");
			}
		}
		return player;
	}

	void rival(String name, int level, int mafiaSize, int bounty, int... unitTypes)
	{
		Player rival = newPlayer(name, null);
		rivals.add(rival);
		UserInfo u = rival.user;
		u.setLevel(level);
		u.setMinXP(xpFor(level));
		u.setMaxXP(xpFor(level + 1));
		u.setXp(xpFor(level));
		u.setCash(1000 * level);
		u.setMafiaSize(mafiaSize);
		u.setProfileId(rival.user.getId());
		rival.bounty = bounty;
		for (int type : unitTypes)
		{
			UnitProgressInfo unit = newUnit(rival, type, 0);
			unit.rows = u.getStartRow() + rival.units.size();
			unit.columns = u.getStartColumn();
		}
	}

	Player byName(String name)
	{
		for (Player player : players.values())
		{
			if (player.user.getName().equals(name))
			{
				return player;
			}
		}
		return null;
	}

	/** The XP needed for a level, as the client's battle HUD counts it. */
	static int xpFor(int level)
	{
		return level <= 12 ? (int) (2.5 * level * level + 1.5 * level - 4) : 8 * level * level - 96 * level + 340;
	}

	void addXp(UserInfo u, int xp)
	{
		u.setXp(u.getXp() + xp);
		while (u.getXp() >= u.getMaxXP())
		{
			u.setLevel(u.getLevel() + 1);
			u.setMinXP(u.getMaxXP());
			u.setMaxXP(xpFor(u.getLevel() + 1));
		}
	}

	/** A new unit takes the player's next game-object id. */
	UnitProgressInfo newUnit(Player player, int type, int isInventory)
	{
		UserInfo u = player.user;
		UnitProgressInfo unit = new UnitProgressInfo(u.getId(), Math.max(1, u.getNextGOID()), 0, 0, HEALTH[type], 0, type, false);
		unit.isInventory = isInventory;
		u.setNextGOID(unit.unitid + 1);
		player.units.add(unit);
		return unit;
	}

	UnitProgressInfo unit(Player player, int unitId)
	{
		for (UnitProgressInfo unit : player.units)
		{
			if (unit.unitid == unitId)
			{
				return unit;
			}
		}
		return null;
	}

	void addItem(Player player, int id, int type, int count)
	{
		JsonObject item = player.inventory.get(id);
		int total = (item == null ? 0 : i(item, "generatedCount")) + count;
		player.inventory.put(id, data("id", id, "type", item == null ? type : i(item, "type"), "generatedCount", Math.max(0, total)));
	}

	JsonObject fighter(Player player)
	{
		UserInfo u = player.user;
		return data("userID", u.getId(), "userName", u.getName(), "profileID", u.getProfileId(), "mafiaSize", u.getMafiaSize(),
				"expertlevel", u.getLevel(), "bountyAmount", player.bounty, "usingBoosters", u.getDefenseBoosterRemainingTime() > 0);
	}

	// ---- seed rows

	EWMission mission(int id, int type, String title, int targetId, int skipCost, int rewardCash, int rewardPoints, int rewardUnit,
			int rewardXp, int buildingType)
	{
		EWMission mission = new EWMission(type, title, title, 0, 0, 1, 0, 0, rewardUnit, 1, 0, targetId, skipCost, rewardCash,
				rewardPoints, rewardUnit, rewardXp, 0, buildingType);
		mission.setMissionId(id);
		// The client matches a unit (building type 4) by the mission's theater and a building by its
		// type: a house's mission has no theater, so no unit counts as a house
		mission.setUserTheater(buildingType == 1 ? 0 : 1);
		return mission;
	}

	void tutorial(int id, int type, String title, int buildingId, int buildingType)
	{
		EWMission mission = mission(id, type, title, 0, 0, 50, 0, 0, 2, buildingType);
		mission.setBuildingID(buildingId);
		mission.setIsTutorial(1);
		missions.put(id, mission);
	}

	JsonObject godfather(int type, String description, int offerId, int coins, int itemId)
	{
		return data("type", type, "description", description, "offerId", offerId, "respectPointsRequired", coins, "itemId", itemId);
	}

	// ---- JSON

	JsonObject reply(boolean status, int code, String message, JsonObject data)
	{
		JsonObject reply = new JsonObject();
		reply.addProperty("status", status);
		reply.addProperty("statusCode", code);
		reply.addProperty("message", message);
		reply.add("data", data);
		return reply;
	}

	JsonObject ok(int code, String message, Object... data)
	{
		return reply(true, code, message, data(data));
	}

	JsonObject refuse(String message)
	{
		return reply(false, 0, message, null);
	}

	/** An object from keys and values; the values go through Gson. */
	JsonObject data(Object... keysAndValues)
	{
		JsonObject object = new JsonObject();
		for (int k = 0; k < keysAndValues.length; k += 2)
		{
			object.add((String) keysAndValues[k], gson.toJsonTree(keysAndValues[k + 1]));
		}
		return object;
	}

	static int num(Map<String, String> p, String key)
	{
		try
		{
			return Integer.parseInt(p.get(key).trim());
		}
		catch (RuntimeException ex)
		{
			return 0;
		}
	}

	static int i(JsonObject o, String key)
	{
		return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsInt() : 0;
	}

	static boolean bool(JsonObject o, String key)
	{
		return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
	}

	static Set<Map.Entry<String, JsonElement>> entries(JsonObject o, String key)
	{
		return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key).entrySet() : new JsonObject().entrySet();
	}

	static JsonArray array(JsonObject o, String key)
	{
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}
}
