/*
 * Stand-in for the game's server, which is not part of this project: a plain HTTPS server on
 * 127.0.0.1 that takes the client's callParams field, undoes the client's XOR and answers the page
 * it names from GameServerPages. start() also does a device's part: it trusts the stand-in's
 * certificate (made at build time by keytool), puts the "BC" provider first and points
 * ServerClient at the stand-in.
 */
package com.zenlenix.sig.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.zenlenix.sig.engine.config.GameConfig;
import com.zenlenix.sig.engine.hud.ServerClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class GameServerStandIn
{
	/** Made by keytool in generate-test-resources (see the pom). */
	static final String KEYSTORE = "target/server-keystore.p12";

	static final char[] PASSWORD = "standin".toCharArray();

	static final String PATH = "/client/ControllerPage.aspx";

	static HttpsServer server;

	static final GameServerPages pages = new GameServerPages();

	/**
	 * Starts the stand-in once and returns its address, which ServerClient now posts to.
	 */
	public static synchronized String start() throws Exception
	{
		if (server == null)
		{
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(new File(System.getProperty("basedir", "."), KEYSTORE)))
			{
				keys.load(in, PASSWORD);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, PASSWORD);
			SSLContext serverContext = SSLContext.getInstance("TLS");
			serverContext.init(keyManagers.getKeyManagers(), null, null);
			server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
			server.createContext(PATH, GameServerStandIn::answer);
			server.start();

			// As a device trusts the real server's certificate
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(null, null);
			trusted.setCertificateEntry("server", keys.getCertificate(keys.aliases().nextElement()));
			TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagers.init(trusted);
			SSLContext clientContext = SSLContext.getInstance("TLS");
			clientContext.init(null, trustManagers.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
		}
		// A device serves its ciphers from BouncyCastle (it is listed already, below the JDK's own)
		Security.removeProvider("BC");
		Security.insertProviderAt(new BouncyCastleProvider(), 1);
		ServerClient.serverUrl = "https://127.0.0.1:" + server.getAddress().getPort() + PATH;
		return ServerClient.serverUrl;
	}

	/**
	 * For tests: the offer that the login replies carry from now on, as the keys and values of an
	 * AvailOffersBO; with none, the seeded offer again.
	 */
	public static void setOffer(Object... fields)
	{
		synchronized (pages)
		{
			pages.offers.clear();
			pages.offers.add(fields.length == 0 ? pages.seededOffer : pages.data(fields));
		}
	}

	/**
	 * For tests: the pages that fail from now on, as when the server errs; with none, every page
	 * answers again.
	 */
	public static void setDown(String... pageNames)
	{
		synchronized (pages)
		{
			pages.down.clear();
			pages.down.addAll(Arrays.asList(pageNames));
		}
	}

	static void answer(HttpExchange exchange) throws IOException
	{
		byte[] reply = new byte[0];
		int code = 200;
		try
		{
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String callParams = "";
			for (String pair : form.split("&"))
			{
				if (pair.startsWith("callParams="))
				{
					callParams = URLDecoder.decode(pair.substring("callParams=".length()), StandardCharsets.UTF_8);
				}
			}
			JsonObject request = JsonParser.parseString(xor(callParams)).getAsJsonObject();
			reply = xor(pages.answer(request).toString()).getBytes(StandardCharsets.UTF_8);
		}
		catch (RuntimeException ex)
		{
			ex.printStackTrace();
			code = 500;
		}
		exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(reply);
		}
	}

	/**
	 * The client's XOR with every character of GameConfig.pendingValue ("" while the key asset is
	 * absent); applied twice it gives the text back.
	 */
	static String xor(String text)
	{
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			for (int k = 0; k < GameConfig.pendingValue.length(); k++)
			{
				c ^= GameConfig.pendingValue.charAt(k);
			}
			out.append(c);
		}
		return out.toString();
	}
}
