/*
 * Checks that InputValidator rejects an empty name or password and an email address without an at
 * sign, and accepts simple valid values.
 */
package com.zenlenix.sig.engine.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InputValidatorTest {

	@Test
	public void registrationNeedsANameAPasswordAndAnEmailAddress() {
		InputValidator validator = new InputValidator();
		assertTrue(validator.isValidName("Ann"));
		assertFalse(validator.isValidName(""));
		assertTrue(validator.isValidPassword("secret"));
		assertFalse(validator.isValidPassword(""));
		assertTrue(validator.isValidEmail("ann@example.com"));
		// This address differs from the valid one only by the missing at sign.
		assertFalse(validator.isValidEmail("ann.example.com"));
	}
}
