/*
 * Plays whole games against a local ScoreServer and checks the online scores: submission through
 * the name form, the country picker and the Submit Points form, the global top list, and what
 * happens when nothing listens. All tests share one quickened game, and each one ends back on the
 * main menu. Each test starts its own server on a fresh port, so no entries carry over from
 * another test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class OnlineScoresTest {
	static Diving40 d;
	
	@BeforeClass
	public static void startGame() {
		// The game's HTTP goes through a proxy on loopback, so requests land on whichever port
		// freePort last set.
		System.setProperty("http.proxyHost", "127.0.0.1");
		d = GameHarness.mainMenu();
		GameHarness.quicken(d);
	}
	
	/** Points the game's HTTP at a loopback port where nothing listens yet. */
	static int freePort() throws Exception {
		// The socket closes on return, so the port is free for a ScoreServer to bind later; until
		// then, connections to it fail.
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
			return s.getLocalPort();
		}
	}
	
	static void submit(String name, int countryRow) throws Exception {
		GameHarness.playGame(d);
		// Fire leaves the statistics page, and the left soft key on the screen that follows opens
		// the name form.
		d.menuScreen.keyPressed(GameHarness.FIRE);
		d.menuScreen.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.await("the name form", () -> d.display.getCurrent() == d.submitForm);
		((TextField) d.submitForm.get(0)).setString(name);
		GameHarness.press(d.submitForm, "OK");
		GameHarness.await("the country picker", () -> d.menuScreen.screen == 60);
		// Each RIGHT steps the picker's row once from where it starts, so different rows send
		// different countries.
		for (int i = 0; i < countryRow; i++) {
			d.menuScreen.keyPressed(GameHarness.RIGHT);
		}
		d.menuScreen.keyPressed(GameHarness.FIRE);
		GameHarness.await("the Submit Points form", () -> d.display.getCurrent() == d.pointsForm);
		assertTrue(GameHarness.text(d.pointsForm).contains("Name: " + name + "\n"));
		GameHarness.press(d.pointsForm, "OK");
	}
	
	@Test
	public void twoSubmittedPlayersComeBackInTheGlobalScorecardHighestFirst() throws Exception {
		new ScoreServer(freePort());
		submit("Ann & Lee", 0);
		GameHarness.await("the main menu", () -> d.display.getCurrent() == d.menuScreen && d.menuScreen.screen == 2);
		int ann = d.menuScreen.totalScore;
		submit("Bob", 1);
		GameHarness.await("the main menu", () -> d.display.getCurrent() == d.menuScreen && d.menuScreen.screen == 2);
		int bob = d.menuScreen.totalScore;
		
		GameHarness.choose(d, 3);
		d.menuScreen.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.await("the list", () -> GameHarness.text(d.globalScores).startsWith("Top 10 scores"));
		// The server sorts highest first, and the list shows each total, kept in tenths, as
		// whole.tenths: 123 shows as 12.3. Spaces in a name come back as underscores.
		assertEquals("Top 10 scores\n1. Bob - " + bob / 10 + "." + bob % 10 + "\n2. Ann_&_Lee - " + ann / 10 + "." + ann % 10 + "\n", GameHarness.text(d.globalScores));
		GameHarness.press(d.globalScores, "Back");
		assertEquals(2, d.menuScreen.screen);
		// Back empties the list form as well as returning to the menu.
		assertEquals(0, d.globalScores.size());
	}
	
	@Test
	public void failedSubmissionOffersTryAgainWhichSendsAgain() throws Exception {
		int port = freePort();
		submit("Cy", 2);
		// With nothing listening, the form reports the failure; a server started afterwards on
		// that same port takes the retry.
		GameHarness.await("the failure", () -> GameHarness.text(d.pointsForm).equals("Connection Failed\n"));
		new ScoreServer(port);
		GameHarness.press(d.pointsForm, "Try Again");
		GameHarness.await("the main menu", () -> d.display.getCurrent() == d.menuScreen && d.menuScreen.screen == 2);
		GameHarness.choose(d, 3);
		d.menuScreen.keyPressed(GameHarness.LEFT_SOFT);
		GameHarness.await("the list", () -> GameHarness.text(d.globalScores).startsWith("Top 10 scores\n1. Cy - "));
		GameHarness.press(d.globalScores, "Back");
	}
	
	@Test
	public void globalScorecardFailureAlertsAndGoesBackToTheMenu() throws Exception {
		freePort();
		GameHarness.choose(d, 3);
		d.menuScreen.keyPressed(GameHarness.LEFT_SOFT);
		// A failed fetch of the list shows an alert titled Connection Error, while the menu is
		// already back on screen 2.
		GameHarness.await("the alert", () -> "Connection Error".equals(d.display.getCurrent().getTitle()));
		assertEquals(2, d.menuScreen.screen);
		GameHarness.await("the main menu", () -> d.display.getCurrent() == d.menuScreen);
	}
}
