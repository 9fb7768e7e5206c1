/*
 * Builds the form parameters for a map-expansion request and sends them through
 * ServerClient.fetchData. The JSON reply is parsed into a SIGServerResponse with Gson. Fetch
 * errors surface as CodedException.
 */
package com.zenlenix.sig.ew.battle;

import com.zenlenix.sig.engine.hud.ServerClient;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;

import com.google.gson.GsonBuilder;

import java.util.HashMap;

public class MapExpansionRequest {

	public SIGServerResponse requestMapExpansion(int userID, int startRow,
			int startColumn, int endRow, int endColumn,
			int expansionType) throws CodedException {
		String jsonString = "";
		SIGServerResponse response = null;
		HashMap<String, String> requestsParams = new HashMap<String, String>();
		requestsParams.put("userId", String.valueOf(userID));
		requestsParams.put("StartRow", String.valueOf(startRow));
		requestsParams.put("StartColumn", String.valueOf(startColumn));
		requestsParams.put("EndRow", String.valueOf(endRow));
		requestsParams.put("EndColumn", String.valueOf(endColumn));
		// The server page is passed as an ordinary parameter, next to the rectangle bounds and the
		// expansion type.
		requestsParams.put("pageName", "ew_updateMapExpension.aspx");
		requestsParams.put("ExpensionType", String.valueOf(expansionType));
		jsonString = ServerClient.fetchData(requestsParams);
		// Gson parses the reply only when the != test passes; otherwise the method returns null.
		if (jsonString != "")
			response = new GsonBuilder().create().fromJson(jsonString,
					SIGServerResponse.class);
		return response;
	}
}
