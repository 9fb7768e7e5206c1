/*
 * Fetches the list of fight targets and sends attack requests to the game server. Each request
 * posts a form map with the user id, a tutorial flag and a page name through
 * ServerClient.fetchData, then decodes the JSON reply with Gson into a SIGServerResponse. Failures
 * reach callers as a CodedException: an empty reply or an unexpected error becomes code 2017, and
 * a rejected attack keeps the server's own code.
 */
package com.zenlenix.sig.engine.hud;

import android.app.ProgressDialog;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.FightlistItem;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Dialogs;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.FightDialog;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;

import java.util.HashMap;
import java.util.List;

public class FightListController 
{
	SIGMainGameActivity activity;
	ProgressDialog progressDialog;
	
	public FightListController(SIGMainGameActivity activity)
	{
		this.activity =activity;
	}
	
	public List<FightlistItem> getFightList()
	throws CodedException, Exception
	{
		HashMap<String,String> postDataCollection = new HashMap<String, String>();
		postDataCollection.put("userid",  this.activity.getPlayerHud().getUserInfo().getId()+"");
		// Tutorial step 6 is sent as isTutorial=1; every other step sends 0.
		if(this.activity.getBuildingController().getTutorialStep()==6){
			postDataCollection.put("isTutorial",  "1");
		}
		else{
			postDataCollection.put("isTutorial",  "0");
		}
		postDataCollection.put("pagename", GameConfig.fighterListUrl);
		try 
		{
			String jsonResponse = ServerClient.fetchData(postDataCollection);
			// An empty body is treated like a network failure and reported as code 2017.
			if("".equals(jsonResponse))
			{
				throw new CodedException(this.activity.getErrorMessage(2017), new NullPointerException(), 2017);
			}
			
			SIGServerResponse response = new GsonBuilder().create().fromJson(jsonResponse, SIGServerResponse.class);
			
			 if(!response.getStatus())
		     {
		    	 throw new CodedException(this.activity.getErrorMessage(78), new NullPointerException(), 78);
		     }
			
			 return response.getData().getSigFightList();
		}
		catch(CodedException ex)
		{
			// Coded failures keep their message and code; only other exceptions reach the 2017
			// branch below, after being logged.
			throw new CodedException(ex.getMessage(), ex, ex.getCode());
		}
		catch(Exception ex)
		{
			Logger.logException(ex);
			throw new CodedException(this.activity.getErrorMessage(2017), ex, 2017);
		}
		
	}
	
	public SIGServerResponse attackTarget(FightlistItem item, final FightDialog fightDialog)
	throws CodedException
	{
		HashMap<String,String> postDataCollection = new HashMap<String, String>();
		postDataCollection.put("userid",  this.activity.getPlayerHud().getUserInfo().getId()+"");
		postDataCollection.put("targetId",  item.getUserID()+"");
		if(this.activity.getBuildingController().getTutorialStep()==6){
			postDataCollection.put("isTutorial",  "1");
		}
		else{
			postDataCollection.put("isTutorial",  "0");
		}
		postDataCollection.put("pagename", GameConfig.fightUrl);
		
		try 
		{
			String jsonResponse = ServerClient.fetchData(postDataCollection);
			Logger.log(jsonResponse);
			if("".equals(jsonResponse))
			{
				throw new CodedException(this.activity.getErrorMessage(2017), new NullPointerException(), 2017);
			}
			
			SIGServerResponse response = new GsonBuilder().create().fromJson(jsonResponse, SIGServerResponse.class);
			
			 // Only status codes 82 and 83 count as a finished attack; any other code is thrown
			 // with the server's own message and code.
			 if(!(response.getStatusCode() == 82 || response.getStatusCode() == 83))
		     {
		    	 throw new CodedException(response.getMessage(), new NullPointerException(), response.getStatusCode());
		     }
			
			  // This check runs before syncFromServer, so the local level is still the old one. A
			  // higher returned level reloads the rival list on the UI thread behind a loading
			  // dialog.
			  if(this.activity.getPlayerHud().getUserInfo().getLevel() < response.getData().getUserData().getLevel()){
				  this.activity.uiHandler.post(new Runnable(){
							public void run() {
								if(fightDialog!=null){
									progressDialog = Dialogs.showLoadingDialog(activity, "Loading Rivals.. ");
									fightDialog.loadRivals(progressDialog);
								}
							}
					}); 
				}
			  
			  this.activity.getPlayerHud().syncFromServer(response.getData().getUserData());
		     return response;
		}
		catch(CodedException ex)
		{
			// For code 2010 the message is replaced by the activity's local text for that code;
			// other codes pass through unchanged.
			switch(ex.getCode())
			{
				case 2010:
					throw new CodedException(activity.getErrorMessage(ex.getCode()), ex.getCause(), ex.getCode());
				default:
					throw new CodedException(ex.getMessage(), ex.getCause(), ex.getCode());
			}
		}
		catch(Exception ex)
		{
			throw new CodedException(this.activity.getErrorMessage(2017), ex, 2017);
		}
		
	}
	
}
