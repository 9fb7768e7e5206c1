package com.zenlenix.sig.engine.support;

import com.zenlenix.a.a.c_2;
import com.zenlenix.a.a.g;
import com.zenlenix.a.a.n;
import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;

public class ServerResponseParser {

	private c_2 gson;

	
	
	public ServerResponseParser()
	{
		 
		 g builder = new g();
		 gson = builder.a().c();
		
	}
	
	/**
	 * Parses the response from the server
	 * @param response JSON response string from the server
	 * @throws CodedException in case the response cannot be parsed
	 */
	public SIGServerResponse parseResponse(final String response) throws CodedException 
	{
		SIGServerResponse sigServerResponse = null;
		
		if(response != null)
			try 
			{
		
				sigServerResponse = gson.a(response, SIGServerResponse.class);
			    
			} catch (n e) 
			{
				throw new CodedException ("Invalid server response", e, 2026);
				
			}catch(Exception e)
			{
				Logger.logException(e);
				throw new CodedException ("Invalid server response", e, 2017);
			}
		
		return sigServerResponse;
	}
	
	
	public SIGServerResponse parseResponseLenient(final String response) throws CodedException 
	{
		SIGServerResponse sigServerResponse = null;
		
		if(response != null)
			try 
			{
		
				sigServerResponse = gson.a(response, SIGServerResponse.class);
			    
			} catch (n e) 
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
				sigServerResponse = gson.a(response, SIGServerResponse.class);
			    
			} catch(Exception e)
			{
				throw new CodedException ("Invalid server response", e, 2017);
			}
		
		return sigServerResponse;
	}

	
	
}
