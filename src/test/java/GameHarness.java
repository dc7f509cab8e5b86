import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in headless MicroEmulator (one game a JVM) and presses its keys as a player
 * does, waiting for each state with a bounded poll while the game's own timers run.
 */
class GameHarness {
	/**
	 * Key codes as keyPressed receives them. Digit keys arrive as their characters, so 48 is '0'
	 * and 53 is '5'.
	 */
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	
	static Diving40 start() {
		// With the system class loader, the MIDlet has the same Diving40 class the tests use, so
		// the cast below works.
		Headless.main(new String[] { "--appclassloader", "system", "Diving40" });
		await("the game to start", () -> MIDletBridge.getCurrentMIDlet() instanceof Diving40);
		return (Diving40) MIDletBridge.getCurrentMIDlet();
	}
	
	static void await(String what, BooleanSupplier condition) {
		// Each wait has its own 30 s bound. A state that is never reached fails with its
		// description instead of hanging the build.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
	
	/** Starts the game and goes from the intro to the main menu. */
	static Diving40 mainMenu() {
		Diving40 d = start();
		// Screen 1 is the intro and screen 2 the main menu.
		await("the intro", () -> d.menuScreen.screen == 1);
		d.menuScreen.keyPressed(FIRE);
		await("the main menu", () -> d.menuScreen.screen == 2);
		return d;
	}
	
	/** On the main or pause menu, moves down to item and confirms it. */
	static void choose(Diving40 d, int item) {
		// Keys are pressed on the test thread, straight into keyPressed, while the game's timers
		// run on their own threads.
		while (d.menuScreen.selected != item) {
			d.menuScreen.keyPressed(DOWN);
		}
		d.menuScreen.keyPressed(FIRE);
	}
	
	/**
	 * Runs the game's own UpdateTask every 10 ms instead of every 60 ms, so that a test plays a
	 * game in seconds; each tick does the same as in the game.
	 */
	static void quicken(Diving40 d) {
		// The game's timer is cancelled first, so the task never ticks from both timers at once.
		d.updateTimer.cancel();
		// A daemon timer, so it cannot keep the JVM alive after the tests end.
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				d.updateTask.run();
			}
		}, 0, 10);
	}
	
	/** Start Game, then fire on the story page: level 1 waits for 5. */
	static void newGame(Diving40 d) {
		choose(d, 0);
		await("the story page", () -> d.menuScreen.screen == 10);
		d.menuScreen.keyPressed(FIRE);
		await("the first dive", () -> d.display.getCurrent() == d.gameCanvas && d.updateTask.state == 1);
	}
	
	/** Runs, jumps at the board end, presses every digit shown and waits for the whole score card. */
	static void dive(Diving40 d) {
		Diving40.GameCanvas c = d.gameCanvas;
		// The dive is armed only once no level end or card is showing and timer has reached 47.
		await("the start of the dive", () -> !c.levelEnd && !c.showCard && c.timer == 47);
		c.keyPressed(53);
		// The diver must be past x 175, the end of the board on the 176-wide screen, for the
		// second '5' to make a take-off.
		await("the board end", () -> c.state == 1 && c.diverX > 175);
		c.keyPressed(53);
		await("the flight", () -> c.state == 4);
		for (int digit : c.targetDigits) {
			// 48 + digit is the key code of that digit's character, for example 48 + 7 = 55 for
			// '7'.
			c.keyPressed(48 + digit);
		}
		awaitCard(d);
	}
	
	static void awaitCard(Diving40 d) {
		// The card counts up to 25 ticks; before that its score fields may not be complete.
		await("the whole score card", () -> d.gameCanvas.showCard && d.gameCanvas.cardTicks == 25);
	}
	
	/** Plays the three dives and the finale up to the statistics page; gives the dive scores. */
	static int[] playDives(Diving40 d) {
		int[] scores = new int[3];
		for (int level = 0; level < 3; level++) {
			dive(d);
			scores[level] = d.gameCanvas.finalScore;
			d.gameCanvas.keyPressed(FIRE);
		}
		// Level 3 with timer 93 is the finale showing the total.
		await("the finale total", () -> d.gameCanvas.level == 3 && d.gameCanvas.timer == 93);
		d.gameCanvas.keyPressed(FIRE);
		await("the statistics page", () -> d.menuScreen.screen == 21 && d.display.getCurrent() == d.menuScreen);
		return scores;
	}
	
	static void playGame(Diving40 d) {
		newGame(d);
		playDives(d);
	}
	
	/** Presses the soft key that carries label on a form, as the phone does for its commands. */
	static void press(Displayable form, String label) throws Exception {
		// MIDP has no public getCommands, so it is reached by reflection.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		commands.setAccessible(true);
		// Assumes the form is its own CommandListener; any other form fails on the cast.
		for (Object c : (Iterable<?>) commands.invoke(form)) {
			if (((Command) c).getLabel().equals(label)) {
				((CommandListener) form).commandAction((Command) c, form);
				return;
			}
		}
		throw new AssertionError("no " + label + " on " + form.getTitle());
	}
	
	/** The text items of a form, one string. */
	static String text(Form form) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < form.size(); i++) {
			// Every item of the form must be a StringItem, or the cast throws.
			all.append(((StringItem) form.get(i)).getText());
		}
		return all.toString();
	}
	
	/** What the record store "diving" holds. */
	static String stored() throws Exception {
		// The store must already exist, because false asks for no new one.
		RecordStore rs = RecordStore.openRecordStore("diving", false);
		// Record 1 holds the data as a single readUTF string, which has a 2-byte length prefix.
		String data = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
		rs.closeRecordStore();
		return data;
	}
	
	/** A Graphics of the phone's screen size, for painting a screen as the phone does. */
	static Graphics graphics() {
		// 176 by 220 is the phone's screen size.
		return Image.createImage(176, 220).getGraphics();
	}
}
