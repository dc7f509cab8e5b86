/*
 * Opens each information item of the main menu, paints its screen on a phone-sized image and
 * checks the key that returns to the main menu, screen 2.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class InfoScreensTest {
	
	@Test
	public void eachInfoScreenShowsAndFireGoesBack() {
		Diving40 d = GameHarness.mainMenu();
		int[] items = { 1, 2, 4 };
		int[] screens = { 11, 12, 14 };
		for (int i = 0; i < items.length; i++) {
			GameHarness.choose(d, items[i]);
			assertEquals(screens[i], d.menuScreen.screen);
			d.menuScreen.paint(GameHarness.graphics());
			d.menuScreen.keyPressed(GameHarness.FIRE);
			assertEquals(2, d.menuScreen.screen);
		}
		// Item 3 opens screen 13, which leaves on the right soft key rather than on fire.
		GameHarness.choose(d, 3);
		assertEquals(13, d.menuScreen.screen);
		d.menuScreen.paint(GameHarness.graphics());
		d.menuScreen.keyPressed(GameHarness.RIGHT_SOFT);
		assertEquals(2, d.menuScreen.screen);
	}
}
