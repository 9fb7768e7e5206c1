package com.zenlenix.sig.engine.error;

/**
 * class used for defining exceptions with coded message to pass on in the error
 * feedback
 * 
 */
public class CodedException extends LoggingException {

	/**
	 * This message field shadows the one held by Throwable, and getMessage returns this copy, so a
	 * later setMessage changes what is reported.
	 */
	private String message;
	private int code;

	/**
	 * With this constructor the code stays 0.
	 */
	public CodedException(String message) {
		super(message);
		setMessage(message);
	}

	public CodedException(String message, Throwable couse, int code) {
		super(message, couse);
		setMessage(message);
		setCode(code);
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
