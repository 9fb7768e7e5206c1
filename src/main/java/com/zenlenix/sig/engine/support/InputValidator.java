package com.zenlenix.sig.engine.support;

import android.util.Patterns;

/**
 * Checks the registration fields before they are sent to the server.
 */
public class InputValidator {

	public boolean isValidName(String name) {
		return name != null && name.length() > 0;
	}

	public boolean isValidPassword(String password) {
		return password != null && password.length() > 0;
	}

	public boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
