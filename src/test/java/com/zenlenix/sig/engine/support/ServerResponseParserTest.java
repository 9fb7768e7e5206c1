/*
 * Parses a JSON reply into SIGServerResponse, checking its status, user data and shout-out list,
 * and checks that a body that is not JSON raises CodedException from both parse methods.
 */
package com.zenlenix.sig.engine.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenlenix.sig.engine.dto.SIGServerResponse;
import com.zenlenix.sig.engine.error.CodedException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerResponseParserTest {

	@Test
	public void aReplyIsParsedWithItsData() throws CodedException {
		SIGServerResponse response = new ServerResponseParser().parseResponse(
				"{\"status\":true,\"statusCode\":4,\"message\":\"ok\","
				+ "\"data\":{\"userData\":{\"id\":12,\"cash\":500,\"level\":3},"
				+ "\"shoutOutData\":[{\"userId\":12,\"name\":\"Ann\",\"message\":\"hi\",\"time\":\"90.5\",\"profileId\":2}]}}");

		assertTrue(response.getStatus());
		assertEquals(4, response.getStatusCode());
		assertEquals("ok", response.getMessage());
		assertEquals(500, response.getData().getUserData().getCash());
		assertEquals(3, response.getData().getUserData().getLevel());
		assertEquals("Ann", response.getData().getShoutOutData().get(0).getName());
		// The shout-out time stays a string, so its decimal text comes back exactly as sent.
		assertEquals("90.5", response.getData().getShoutOutData().get(0).getTime());
	}

	@Test
	public void anUnparsableReplyGivesItsErrorCode() {
		// The two entry points report different codes for the same unparsable body, so each is
		// checked on its own; fail() catches a parse that throws nothing.
		try {
			new ServerResponseParser().parseResponse("<html>Server Error</html>");
			fail();
		} catch (CodedException e) {
			assertEquals(2026, e.getCode());
		}
		try {
			new ServerResponseParser().parseResponseQuiet("<html>Server Error</html>");
			fail();
		} catch (CodedException e) {
			assertEquals(2017, e.getCode());
		}
	}
}
