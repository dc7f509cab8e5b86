/*
 * Plays a game whose total tops the stored table, then checks the name form, the country picker
 * and the save. The named entry goes first and the record store holds it. A fresh ScoreStore and
 * ScoreSubmitForm read back the entry, the statistics and the typed name and email.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class TopFiveTest {
	
	@Test
	public void aBeatenTableTakesTheNamedEntryAndKeepsItForTheNextStart() throws Exception {
		Diving40 d = GameHarness.mainMenu();
		GameHarness.quicken(d);
		GameHarness.playGame(d);
		int total = d.menuScreen.totalScore;
		d.menuScreen.keyPressed(GameHarness.FIRE);
		d.menuScreen.keyPressed(GameHarness.RIGHT_SOFT);
		GameHarness.await("the name form", () -> d.display.getCurrent() == d.submitForm);
		GameHarness.press(d.submitForm, "OK");
		// OK with an empty name leaves the game on screen 24 instead of opening the picker.
		assertEquals("an empty name is refused", 24, d.menuScreen.screen);
		((TextField) d.submitForm.get(0)).setString("Ann");
		((TextField) d.submitForm.get(1)).setString("ann@example.com");
		GameHarness.press(d.submitForm, "OK");
		GameHarness.await("the country picker", () -> d.menuScreen.screen == 60);
		
		Diving40.MenuScreen m = d.menuScreen;
		// LEFT from the starting row wraps the picker's letter row round to z.
		m.keyPressed(GameHarness.LEFT);
		assertEquals("z", m.letters[m.countryRow]);
		m.keyPressed(GameHarness.RIGHT);
		for (int i = 0; i < 8; i++) {
			m.keyPressed(54);
		}
		m.keyPressed(GameHarness.UP);
		assertEquals("other", m.countries[m.countryRow][m.countryCol]);
		m.keyPressed(GameHarness.DOWN);
		m.keyPressed(GameHarness.DOWN);
		m.paint(GameHarness.graphics());
		m.keyPressed(GameHarness.FIRE);
		assertEquals(2, m.screen);
		assertEquals("Ann", d.scoreStore.names[0]);
		assertEquals(total, d.scoreStore.scores[0]);
		assertEquals("A", d.scoreStore.names[1]);
		assertTrue(GameHarness.stored().startsWith("Ann@" + total + "/A*0~B^0(C)0!D#0%Ann::ann@example.com::Indonesia::<3>"));
		
		// dives is cleared so that the new ScoreStore, reading the record store, must restore it
		// to 3.
		m.dives = 0;
		d.scoreStore = d.new ScoreStore();
		assertEquals("Ann", d.scoreStore.names[0]);
		assertEquals(total, d.scoreStore.scores[0]);
		assertEquals(3, m.dives);
		Diving40.ScoreSubmitForm form = d.new ScoreSubmitForm();
		assertEquals("Ann", ((TextField) form.get(0)).getString());
		assertEquals("ann@example.com", ((TextField) form.get(1)).getString());
	}
}
