/*
 * Exercises the message and neighbour tables of the copied database: each test saves two rows
 * through its DAO, reads them back as a list, deletes one and counts what is left. The @Before
 * step copies the bundled database so both DAOs find their tables, and the helpers fix every other
 * field so the assertions can check them.
 */
package com.zenlenix.sig.engine.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenlenix.sig.engine.dto.SIGMessagesDTO;
import com.zenlenix.sig.engine.dto.SIGNeighbourData;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SocialCacheTest {

	private Application app;

	@Before
	public void copyTheShippedDatabase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		new UnitDatabaseHelper(app).copyDatabaseIfMissing();
	}

	@Test
	public void aMessageIsStoredPagedAndDeleted() {
		MessageDao messages = new MessageDao(app);
		messages.saveMessages(app, Arrays.asList(message(1, "Welcome", 60000), message(2, "You were attacked", 1000)));

		List<SIGMessagesDTO> page = messages.loadMessages(app);
		assertEquals(2, page.size());
		// The message with the smaller time value, 1000, is expected first, ahead of the one at
		// 60000.
		assertEquals("You were attacked", page.get(0).getMessage());
		// Sender 7 comes from the message helper, so this checks that the second row's fields
		// survive the round trip.
		assertEquals(7, page.get(1).getSenderId());

		// Messages are deleted by message id; removing id 1 leaves one row.
		assertTrue(messages.deleteById(app, 1));
		assertEquals(1, messages.countMessages());
	}

	@Test
	public void aNeighbourIsStoredPagedAndDeleted() {
		NeighbourRepository neighbours = new NeighbourRepository(app);
		neighbours.saveNeighbours(app, Arrays.asList(neighbour(1, 70, 1), neighbour(2, 71, 0)));

		List<SIGNeighbourData> page = neighbours.fetchNeighbours(app);
		assertEquals(2, page.size());
		// User 71, saved second and with status 0, is expected at the head of the list, ahead of
		// user 70.
		assertEquals(71, page.get(0).getUserId());
		assertEquals(4, page.get(1).getLevel());

		// Neighbours are deleted by user id, not by the row id given to the helper.
		assertTrue(neighbours.deleteNeighbour(app, 71));
		assertEquals(1, neighbours.countNeighbours(app));
	}

	private static SIGMessagesDTO message(int id, String text, long age) {
		SIGMessagesDTO message = new SIGMessagesDTO();
		message.setId(id);
		message.setSenderId(7);
		message.setName("General");
		message.setMessage(text);
		message.setTime(age);
		return message;
	}

	private static SIGNeighbourData neighbour(int id, int userId, int status) {
		SIGNeighbourData neighbour = new SIGNeighbourData();
		neighbour.setId(id);
		neighbour.setUserId(userId);
		neighbour.setName("Neighbour " + userId);
		neighbour.setStatus(status);
		neighbour.setLevel(4);
		return neighbour;
	}
}
