/*
 * Checks start-up: the splash progress bar rises and is reset to 0 once the intro shows, then keys
 * 5, 2 and 8 act as fire, up and down on the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LaunchTest {
	
	@Test
	public void splashIntroAndMainMenuWithWrap() {
		Diving40 d = GameHarness.start();
		GameHarness.await("the progress bar", () -> d.menuScreen.introProgress > 0);
		GameHarness.await("the intro", () -> d.menuScreen.screen == 1);
		assertEquals(0, d.menuScreen.introProgress);
		
		d.menuScreen.keyPressed(53);
		assertEquals(2, d.menuScreen.screen);
		// Up from the first item wraps round to the last, Exit.
		d.menuScreen.keyPressed(GameHarness.UP);
		assertEquals("Exit", d.menuScreen.mainItems[d.menuScreen.selected]);
		d.menuScreen.keyPressed(GameHarness.DOWN);
		d.menuScreen.keyPressed(56);
		assertEquals("Instructions", d.menuScreen.mainItems[d.menuScreen.selected]);
		// Key 2 moves back up to item 0, so the next UP wraps to item 5.
		d.menuScreen.keyPressed(50);
		d.menuScreen.keyPressed(GameHarness.UP);
		assertEquals(5, d.menuScreen.selected);
		GameHarness.choose(d, 2);
		assertEquals(12, d.menuScreen.screen);
	}
}
