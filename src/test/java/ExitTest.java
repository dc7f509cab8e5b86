/*
 * Choosing main menu item 5 ends the game: the emulator's current MIDlet stops being this one.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	
	@Test
	public void exitFromTheMainMenuEndsTheGame() {
		Diving40 d = GameHarness.mainMenu();
		GameHarness.choose(d, 5);
		GameHarness.await("the end of the game", () -> MIDletBridge.getCurrentMIDlet() != d);
	}
}
