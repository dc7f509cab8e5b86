/*
 * Plays one game with a pause and checks the statistics page. The play clock stands still while
 * paused, and a stored maximum of 999 is kept. The lowest and average dive scores and the play
 * time must match the game, and fire saves them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatisticsTest {
	
	@Test
	public void statisticsOfAGameAreShownAndSavedOnFire() throws Exception {
		Diving40 d = GameHarness.mainMenu();
		Diving40.GameCanvas c = d.gameCanvas;
		GameHarness.quicken(d);
		GameHarness.newGame(d);
		c.keyPressed(GameHarness.LEFT_SOFT);
		int paused = d.clockTask.seconds;
		Thread.sleep(1500);
		assertFalse(d.clockTask.running);
		assertEquals("the play clock stops while paused", paused, d.clockTask.seconds);
		GameHarness.choose(d, 0);
		GameHarness.await("the dive again", () -> d.display.getCurrent() == c);
		
		d.menuScreen.maxScore = 999;
		int[] scores = GameHarness.playDives(d);
		Diving40.MenuScreen m = d.menuScreen;
		int total = scores[0] + scores[1] + scores[2];
		assertEquals(3, m.dives);
		assertEquals("a stored maximum stays unless beaten", 999, m.maxScore);
		assertEquals(Math.min(scores[0], Math.min(scores[1], scores[2])), m.lowestScore);
		// The average is the total divided by 3, the number of dives, using integer division.
		assertEquals(total / 3, m.averageScore);
		assertEquals(d.clockTask.minutes * 60 + d.clockTask.seconds, m.minutes * 60 + m.seconds);
		assertTrue(m.seconds > 0);
		m.paint(GameHarness.graphics());
		
		m.keyPressed(GameHarness.FIRE);
		assertEquals(24, m.screen);
		// Fire moves on to screen 24, and the saved record ends with these statistics.
		assertTrue(GameHarness.stored().endsWith("<3>" + m.maxScore + "[" + m.lowestScore + "]" + m.averageScore + "{" + total + "}0&" + m.minutes + "=" + m.seconds + "_"));
	}
}
