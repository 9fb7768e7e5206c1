/*
 * Sends requests to the game server as HTTPS form POSTs and returns the decoded response text.
 * fetchData adds the default verification and auth parameters, packs the whole map as JSON into a
 * single "callParams" field passed through Crypto.xorWithKeyPlain, posts it to serverUrl, and runs
 * the reply through Crypto.xorWithKey. callServer does the same, starting from a CallParamsBO that
 * the caller builds. post owns the connection and turns every failure into a CodedException with
 * code 2010, and isNetworkAvailable is a separate connectivity check.
 */
package com.zenlenix.sig.engine.hud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.dto.CallParamsBO;
import com.zenlenix.sig.engine.error.CodedException;
import com.zenlenix.sig.engine.support.Crypto;
import com.zenlenix.sig.engine.support.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class ServerClient
{
	/**
	 * The game server's address; every call posts to it.
	 */
	public static String serverUrl = "https://203.0.113.10:797/client/ControllerPage.aspx";

	public static String fetchData(HashMap<String, String> params) throws CodedException
	{
		// addDefaultParams writes into the caller's own map, so that map gains the two default
		// entries.
		params = addDefaultParams(params);
		// From here only the single "callParams" entry is posted, and the original keys reach the
		// server only inside the encoded JSON.
		params = wrapCallParams(params, null);
		String callUrl = serverUrl;
		String jsonData = post(callUrl, params);
		jsonData = Crypto.xorWithKey(jsonData);
		Logger.verbose(jsonData);
		return jsonData;
	}

	private static String post(String urlString, HashMap<String, String> parameters) throws CodedException
	{
		HttpsURLConnection connection = null;
		BufferedReader reader = null;
		String line = "";
		String waveData = "";
		BufferedWriter writer = null;
		try
		{
			URL url = new URL(urlString);
			connection = openSecureConnection(url);
			Logger.verbose("Connect to server using ->" + connection);
			// The connection is opened before the body is written, and reading the input stream
			// afterwards waits for the server's reply.
			connection.connect();
			Logger.verbose("Send parameters to server");
			writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
			writer.write(encodeParams(parameters));
			writer.flush();
			Logger.verbose("Parameters Sent!");
			Logger.verbose("Read server's response");
			Logger.verbose("URL is ->" + connection.getURL().toString());
			// No charset is given here, so the reply is decoded with the platform default charset,
			// unlike the UTF-8 request body.
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			while ((line = reader.readLine()) != null)
			{
				// Lines are joined with no separator, so line breaks in the reply are dropped.
				// Example: "a\nb" becomes "ab".
				waveData = waveData + line;
			}
		}
		catch (MalformedURLException ex)
		{
			// The three specific exceptions are subclasses of IOException, so they must be caught
			// first. Only the IOException and Exception branches log before rethrowing.
			throw new CodedException(ex.getMessage(), ex, 2010);
		}
		catch (UnknownHostException ex)
		{
			throw new CodedException(ex.getMessage(), ex, 2010);
		}
		catch (SocketException ex)
		{
			throw new CodedException(ex.getMessage(), ex, 2010);
		}
		catch (IOException ex)
		{
			Logger.debug("=======> Network Connection Problem <=========");
			Logger.logException(ex);
			throw new CodedException(ex.getMessage(), ex, 2010);
		}
		catch (Exception ex)
		{
			Logger.logException(ex);
			throw new CodedException(ex.getMessage(), ex, 2010);
		}
		finally
		{
			// A failure while closing is also thrown as CodedException, and because it comes from
			// finally it replaces any exception already in flight.
			try
			{
				if (writer != null)
				{
					writer.close();
				}
				if (reader != null)
				{
					reader.close();
				}
				if (connection != null)
				{
					connection.disconnect();
				}
			}
			catch (Exception ex)
			{
				throw new CodedException(ex.getMessage(), ex, 2010);
			}
		}
		Logger.verbose(waveData);
		return waveData;
	}

	/**
	 * Only configures the request and does not open it, and the catch rethrows the exception
	 * unchanged.
	 */
	private static HttpsURLConnection openSecureConnection(URL url) throws Exception
	{
		try
		{
			HttpsURLConnection connection;
			connection = (HttpsURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.addRequestProperty("VerificationKey", "YOUR_VERIFICATION_KEY");
			// The same two values that addDefaultParams puts in the body are also sent as request
			// headers.
			connection.addRequestProperty("imei_Number", GameConfig.authToken);
			// Only the connect step is bounded, at 8000 ms.
			connection.setConnectTimeout(8000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			return connection;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	/**
	 * Pairs follow HashMap iteration order, which is unspecified, and only values are URL-encoded,
	 * not keys. Example: {a: "x y"} gives "a=x+y".
	 */
	private static String encodeParams(HashMap<String, String> parameters) throws UnsupportedEncodingException
	{
		StringBuffer params = new StringBuffer("");
		String[] keys = parameters.keySet().toArray(new String[] {});
		String key;
		String value;
		for (int kv = 0; kv < keys.length; kv++)
		{
			key = keys[kv];
			value = parameters.get(key);
			value = URLEncoder.encode(value, "UTF-8");
			params.append(key + "=" + value);
			// "&" goes only between pairs, never at the end. Example: two entries give
			// "k1=v1&k2=v2".
			if (kv < keys.length - 1)
			{
				params.append("&");
			}
		}
		Logger.verbose("Parsed Parameters ->" + params);
		return params.toString();
	}

	private static HashMap<String, String> addDefaultParams(HashMap<String, String> params)
	{
		// These puts overwrite any caller entries with the same keys, and a null map throws
		// NullPointerException.
		params.put("verificationkey", "YOUR_VERIFICATION_KEY");
		params.put("imei_Number", GameConfig.authToken);
		return params;
	}

	/**
	 * Wraps the parameters in a CallParamsBO and serializes it into a single encoded "callParams" entry.
	 */
	private static HashMap<String, String> wrapCallParams(HashMap<String, String> params, CallParamsBO callParams)
	{
		// fetchData always passes null here, so it always gets a fresh CallParamsBO.
		if (callParams == null)
		{
			callParams = new CallParamsBO();
		}
		callParams._params = params;
		String callParamsJson = new GsonBuilder().create().toJson(callParams);
		callParamsJson = Crypto.xorWithKeyPlain(callParamsJson);
		// A new map is built so that the caller's map survives only as _params inside the JSON.
		params = new HashMap<String, String>();
		params.put("callParams", callParamsJson);
		return params;
	}

	public static String callServer(CallParamsBO callParams) throws CodedException
	{
		// _params must be non-null, because addDefaultParams calls put on it.
		callParams._params = addDefaultParams(callParams._params);
		String callParamsJson = new GsonBuilder().create().toJson(callParams);
		callParamsJson = Crypto.xorWithKeyPlain(callParamsJson);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("callParams", callParamsJson);
		// Writes the encoded parameters to the Android log at error level under the tag "EW".
		Log.e("EW", callParamsJson);
		String callUrl = serverUrl;
		String jsonData = post(callUrl, params);
		jsonData = Crypto.xorWithKey(jsonData);
		return jsonData;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		boolean isNetworkAvailable = false;
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Mobile is checked first and Wi-Fi second, and no other network type is consulted.
			// Any exception, such as a null manager, is logged and the method returns false.
			NetworkInfo activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
			{
				isNetworkAvailable = true;
			}
			else
			{
				activeNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
				{
					isNetworkAvailable = true;
				}
			}
		}
		catch (Exception ex)
		{
			Logger.logException(ex);
		}
		return isNetworkAvailable;
	}
}
