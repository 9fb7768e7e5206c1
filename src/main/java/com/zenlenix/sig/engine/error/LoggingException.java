/*
 * Checked exception that keeps its own cause and makes each printStackTrace overload also log the
 * message through Logger and print the cause's trace.
 */
package com.zenlenix.sig.engine.error;

import android.util.Log;

import com.zenlenix.sig.engine.support.Logger;

import java.io.PrintStream;
import java.io.PrintWriter;

public class LoggingException extends Exception {

	/**
	 * Not passed to Exception, hence the getCause override; null unless the two-argument
	 * constructor set it.
	 */
	private Throwable cause = null;

	public LoggingException() {
		super();
	}

	public LoggingException(String message) {
		super(message);
	}

	public LoggingException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
		// Prints and logs as soon as it is built with a cause.
		this.printStackTrace();
	}

	public Throwable getCause() {
		return this.cause;
	}

	public void printStackTrace() {
		super.printStackTrace();

		if (cause != null) {
			if (getMessage() != null)
				Logger.log(getMessage());
			else {
				Log.d("<CLException>", "");
				Logger.log("Some error occured...");
			}

			cause.printStackTrace();
		}
	}

	public void printStackTrace(PrintStream pStream) {
		// Only this exception's own trace goes to pStream; the cause's trace below goes to
		// standard error.
		super.printStackTrace(pStream);

		if (cause != null) {
			if (getMessage() != null)
				Logger.log(getMessage());
			else {
				Log.d("<CLException>", "");
				Logger.log("Some error occured...");
			}

			cause.printStackTrace();
		}
	}

	public void printStackTrace(PrintWriter pWriter) {
		super.printStackTrace(pWriter);

		if (cause != null) {
			if (getMessage() != null)
				Logger.log(getMessage());
			else {
				Log.d("<CLException>", "");
				Logger.log("Some error occured...");
			}

			cause.printStackTrace();
		}
	}
}
