/*
 * Checks scoring rules on one shared, quickened game: how scores in tenths are shown, how the
 * top-five table takes a new total, and the digit, jump and depth bonuses of three dives. The
 * tests change the shared game's table and screen, so each one sets up the state it checks.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
	static Diving40 d;
	
	@BeforeClass
	public static void startGame() {
		d = GameHarness.mainMenu();
		GameHarness.quicken(d);
	}
	
	@Test
	public void scoresInTenthsShowAsNNN() throws Exception {
		// Scores are held in tenths and shown with two whole digits: 7 shows as 00.7, and 108 as
		// 10.8.
		int[] tenths = { 7, 45, 108 };
		String[] shown = { "00.7", "04.5", "10.8" };
		for (int i = 0; i < tenths.length; i++) {
			d.pointsForm.showResult(tenths[i], "Ann");
			assertTrue(GameHarness.text(d.pointsForm).contains("Score: " + shown[i] + "\n"));
			GameHarness.press(d.pointsForm, "Cancel");
		}
	}
	
	@Test
	public void insertScoreKeepsTheTableInDescendingOrder() {
		Diving40.ScoreStore store = d.scoreStore;
		store.scores = new int[] { 50, 40, 30, 20, 10 };
		store.names = new String[] { "A", "B", "C", "D", "E" };
		d.submitForm.playerName = "Ann";
		d.menuScreen.totalScore = 35;
		// 35 beats 30, so it goes in third and the last entry, E with 10, drops off.
		d.submitForm.insertScore();
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, store.scores);
		assertArrayEquals(new String[] { "A", "B", "Ann", "C", "D" }, store.names);
		
		d.menuScreen.totalScore = 20;
		d.submitForm.insertScore();
		assertArrayEquals("a total that beats none changes nothing", new int[] { 50, 40, 35, 30, 20 }, store.scores);
		d.menuScreen.screen = 24;
		d.menuScreen.keyPressed(GameHarness.RIGHT_SOFT);
		assertEquals("and No goes back to the menu", 2, d.menuScreen.screen);
	}
	
	@Test
	public void missedDigitsJumpAndDepthBonuses() {
		Diving40.GameCanvas c = d.gameCanvas;
		GameHarness.newGame(d);
		GameHarness.await("the start of the dive", () -> c.timer == 47);
		c.keyPressed(53);
		GameHarness.await("the run off the board end", () -> c.state == 4);
		// A digit one above the first target, with 9 wrapping to 0, is always a wrong key.
		c.keyPressed(48 + (c.targetDigits[0] + 1) % 10);
		assertEquals("a wrong digit is not matched", 0, c.matched);
		for (int i = 0; i < 3; i++) {
			c.keyPressed(48 + c.targetDigits[i]);
		}
		GameHarness.awaitCard(d);
		assertEquals("no jump, no jump bonus", 0, c.bonusTime);
		assertEquals("two per matched digit", 6, c.bonusDepth);
		// Three of the five digits are matched, so the digit bonus of 90 loses 18 for each of the
		// two that were missed.
		assertEquals("each missed digit costs 18", 90 - 2 * 18, c.bonusPoints);
		// 60 is made of 0 for the jump, 54 for the digits and 6 for depth.
		assertEquals(60, c.score1);
		
		c.keyPressed(GameHarness.FIRE);
		GameHarness.await("level 2", () -> !c.levelEnd && !c.showCard && c.timer == 47);
		c.keyPressed(53);
		GameHarness.await("the board end", () -> c.state == 1 && c.diverX > 175);
		c.keyPressed(53);
		GameHarness.await("the flight", () -> c.state == 4);
		GameHarness.awaitCard(d);
		assertTrue(c.bonusTime > 0);
		assertEquals("no digit matched", 0, c.bonusPoints + c.bonusDepth);
		assertEquals(c.bonusTime, c.score2);
		
		c.keyPressed(GameHarness.FIRE);
		GameHarness.dive(d);
		// With every digit matched, bonusDepth is 90 plus a tenth of the jump bonus, and
		// bonusPoints is 90 plus a tenth of bonusDepth.
		assertEquals("all matched high up", 90 + c.bonusTime / 10, c.bonusDepth);
		assertEquals(90 + c.bonusDepth / 10, c.bonusPoints);
	}
}
