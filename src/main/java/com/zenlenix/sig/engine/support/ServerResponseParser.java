/*
 * Converts a server JSON string into a SIGServerResponse using a default Gson. All three methods
 * return null for null input. parseResponse and parseResponseLenient behave identically: malformed
 * JSON becomes CodedException 2026, and any other failure is logged and becomes 2017.
 * parseResponseQuiet maps every failure to 2017 without logging.
 */
package com.zenlenix.sig.engine.support;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;

public class ServerResponseParser {

	/**
	 * Created once in the constructor and reused for every parse.
	 */
	private Gson gson;

	
	
	public ServerResponseParser()
	{
		 
		 GsonBuilder builder = new GsonBuilder();
		 gson = builder.create();
		
	}
	
	/**
	 * Parses the response from the server
	 * @param response JSON response string from the server
	 * @throws CodedException in case the response cannot be parsed
	 */
	public SIGServerResponse parseResponse(final String response) throws CodedException 
	{
		SIGServerResponse sigServerResponse = null;
		
		// A null response skips parsing, and the method returns null.
		if(response != null)
			try 
			{
		
				sigServerResponse = gson.fromJson(response, SIGServerResponse.class);
			    
			} catch (JsonSyntaxException e) 
			{
				// Keeps syntax errors apart from other failures: for example, the truncated input
				// "{" lands here with code 2026.
				throw new CodedException ("Invalid server response", e, 2026);
				
			}catch(Exception e)
			{
				Logger.logException(e);
				throw new CodedException ("Invalid server response", e, 2017);
			}
		
		return sigServerResponse;
	}
	
	
	/**
	 * Same steps and error codes as parseResponse.
	 */
	public SIGServerResponse parseResponseLenient(final String response) throws CodedException 
	{
		SIGServerResponse sigServerResponse = null;
		
		if(response != null)
			try 
			{
		
				sigServerResponse = gson.fromJson(response, SIGServerResponse.class);
			    
			} catch (JsonSyntaxException e) 
			{
				throw new CodedException ("Invalid server response", e, 2026);
				
			}catch(Exception e)
			{
				Logger.logException(e);
				throw new CodedException ("Invalid server response", e, 2017);
			}
		
		return sigServerResponse;
	}
	
	
	public SIGServerResponse parseResponseQuiet(final String response) throws CodedException 
	{
		SIGServerResponse sigServerResponse = null;
		
		if(response != null)
			try 
			{
				sigServerResponse = gson.fromJson(response, SIGServerResponse.class);
			    
			} catch(Exception e)
			{
				// Truncated JSON such as "{" ends here as 2017, whereas the other two methods
				// report it as 2026.
				throw new CodedException ("Invalid server response", e, 2017);
			}
		
		return sigServerResponse;
	}

	
	
}
