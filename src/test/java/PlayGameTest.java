/*
 * Plays a full game on the quickened timer and checks scoring end to end. The three levels have 5,
 * 8 and 10 target digits, and each dive's score is the sum of its three bonuses. The three level
 * scores are kept, and their total appears in the finale and on the statistics page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PlayGameTest {
	
	@Test
	public void threeDivesFinaleAndStatistics() {
		Diving40 d = GameHarness.mainMenu();
		Diving40.GameCanvas c = d.gameCanvas;
		GameHarness.quicken(d);
		GameHarness.choose(d, 0);
		// On the story page, DOWN and UP turn its pages before fire starts the dive.
		d.menuScreen.keyPressed(GameHarness.DOWN);
		assertEquals(1, d.menuScreen.page);
		d.menuScreen.keyPressed(GameHarness.UP);
		assertEquals(0, d.menuScreen.page);
		d.menuScreen.keyPressed(GameHarness.FIRE);
		GameHarness.await("the first dive", () -> d.display.getCurrent() == c);
		
		int[] digits = { 5, 8, 10 };
		int[] scores = new int[3];
		for (int level = 0; level < 3; level++) {
			GameHarness.await("level " + (level + 1), () -> !c.levelEnd && !c.showCard);
			assertEquals(digits[level], c.targetDigits.length);
			GameHarness.dive(d);
			assertEquals(c.targetDigits.length, c.matched);
			assertTrue("a take-off earns a jump bonus", c.bonusTime > 0);
			assertEquals(c.bonusTime + c.bonusPoints + c.bonusDepth, c.finalScore);
			scores[level] = c.finalScore;
			// After the second dive, key 5 moves on just as fire does.
			c.keyPressed(level == 1 ? 53 : GameHarness.FIRE);
		}
		assertEquals(scores[0], c.score1);
		assertEquals(scores[1], c.score2);
		assertEquals(scores[2], c.score3);
		GameHarness.await("the finale", () -> c.timer == 93);
		int total = scores[0] + scores[1] + scores[2];
		assertEquals(total, c.total);
		c.keyPressed(GameHarness.FIRE);
		GameHarness.await("the statistics page", () -> d.menuScreen.screen == 21 && d.display.getCurrent() == d.menuScreen);
		assertEquals(3, d.menuScreen.dives);
		assertEquals(total, d.menuScreen.totalScore);
	}
}
