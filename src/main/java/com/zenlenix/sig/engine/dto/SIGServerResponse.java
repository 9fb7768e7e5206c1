package com.zenlenix.sig.engine.dto;

/**
 * The server's reply to every page. The field names are the JSON keys.
 */
public class SIGServerResponse {

	/**
	 * A boolean status that comes alongside statusCode in the same reply.
	 */
	private boolean status;
	private int statusCode;
	private String message;
	private ResponseData data;

	public boolean getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public ResponseData getData() {
		return data;
	}
}
