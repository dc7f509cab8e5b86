/*
 * Checks that key 0 on a dive's score card replays that dive once, from its recorded take-off, and
 * leaves its score unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReplayTest {
	
	@Test
	public void zeroOnTheCardReplaysTheDiveOnce() {
		Diving40 d = GameHarness.mainMenu();
		Diving40.GameCanvas c = d.gameCanvas;
		GameHarness.quicken(d);
		GameHarness.newGame(d);
		GameHarness.dive(d);
		int score = c.score1;
		int jumps = c.replayCount;
		
		// The replay hides the card and clears the matched digits, which the replay matches again.
		c.keyPressed(48);
		assertTrue(c.replay);
		assertFalse(c.showCard);
		assertEquals(0, c.matched);
		GameHarness.await("the replayed take-off", () -> c.state == 4);
		assertEquals(jumps, c.replayIndex);
		GameHarness.awaitCard(d);
		assertEquals(5, c.matched);
		assertEquals(score, c.score1);
		
		// A second 0 is ignored and the card stays up.
		c.keyPressed(48);
		assertTrue("no second replay", c.showCard);
		c.keyPressed(GameHarness.FIRE);
		GameHarness.await("level 2", () -> c.level == 1 && !c.levelEnd);
		assertFalse(c.replay);
	}
}
