/*
 * Walks one game through both ways of pausing and through every pause menu item. The right soft
 * key freezes the dive in place and resumes it. The left soft key opens the pause menu, screen 3,
 * and stops the play clock. Continue, Main menu followed by Continue Game, New Game and Exit are
 * each checked in turn.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class PauseTest {
	
	@Test
	public void pauseMenuAndPauseInPlace() throws Exception {
		Diving40 d = GameHarness.mainMenu();
		Diving40.GameCanvas c = d.gameCanvas;
		GameHarness.newGame(d);
		GameHarness.dive(d);
		c.keyPressed(GameHarness.FIRE);
		GameHarness.await("level 2", () -> c.level == 1 && !c.levelEnd && c.timer == 47);
		
		// Key 5 starts the run, then the right soft key pauses it, so diverX must not change over
		// 100 ms.
		c.keyPressed(53);
		c.keyPressed(GameHarness.RIGHT_SOFT);
		int run = c.diverX;
		Thread.sleep(100);
		assertEquals("nothing moves while paused in place", run, c.diverX);
		c.keyPressed(GameHarness.RIGHT_SOFT);
		GameHarness.await("the run again", () -> c.diverX > run);
		
		c.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.await("the pause menu", () -> d.display.getCurrent() == d.menuScreen);
		assertEquals(3, d.menuScreen.screen);
		assertArrayEquals(new String[] { "Continue Game", "New Game", "Main menu", "Exit" }, d.menuScreen.pauseItems);
		assertFalse(d.clockTask.running);
		int x = c.diverX;
		GameHarness.choose(d, 0);
		GameHarness.await("the dive again", () -> d.display.getCurrent() == c && c.diverX > x);
		assertEquals(1, c.level);
		assertTrue(d.clockTask.running);
		
		c.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.choose(d, 2);
		GameHarness.await("the main menu", () -> d.menuScreen.screen == 2);
		// After leaving mid-game, the main menu's first item offers to continue the game.
		assertEquals("Continue Game", d.menuScreen.mainItems[0]);
		GameHarness.choose(d, 0);
		GameHarness.await("the dive again", () -> d.display.getCurrent() == c);
		assertEquals(1, c.level);
		
		c.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.choose(d, 1);
		GameHarness.await("the story page", () -> d.menuScreen.screen == 10);
		d.menuScreen.keyPressed(GameHarness.FIRE);
		// The new game restarts at level 0 with a five-digit target.
		GameHarness.await("a new first dive", () -> d.display.getCurrent() == c && c.timer > 0);
		assertEquals(0, c.level);
		assertEquals(5, c.targetDigits.length);
		c.paint(GameHarness.graphics());
		
		c.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.choose(d, 3);
		GameHarness.await("the end of the game", () -> MIDletBridge.getCurrentMIDlet() != d);
		assertNotSame(d, MIDletBridge.getCurrentMIDlet());
	}
}
