package com.zenlenix.sig.engine.support;

import android.util.Patterns;

/**
 * Checks the registration fields before they are sent to the server. A name and a password take
 * no special characters and no spaces (the registration dialogs say so when they refuse one).
 */
public class InputValidator {

	/**
	 * Null and empty are refused, because the pattern needs at least one ASCII letter or digit.
	 */
	public boolean isValidName(String name) {
		return name != null && name.matches("[A-Za-z0-9]+");
	}

	public boolean isValidPassword(String password) {
		return password != null && password.matches("[A-Za-z0-9]+");
	}

	public boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
