/*
 * Runs a three-dive diving game as a MIDlet, with menu pages, a local top-five table and
 * statistics kept in the record store, and score upload and top-ten download over HTTP. A 60 ms
 * timer task hands each tick to the screen named by updateTask.state (0 menu repaint, 1 game step,
 * 2 download, 3 upload), and a one-second task counts play time while its running flag is set.
 * Screens change by setting that state together with display.setCurrent. A finished game passes
 * through statistics, save(), the name form, the country picker and upload, sharing score fields
 * held in menuScreen and scoreStore.
 */
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Diving40 extends MIDlet {
	
	// Timed tasks
	UpdateTask updateTask = new UpdateTask();
	ClockTask clockTask = new ClockTask();
	
	/**
	 * Each task gets its own Timer, so each runs on its own thread: a network request made inside
	 * a 60 ms tick holds up the other ticks but not the play clock.
	 */
	Timer updateTimer = new Timer();
	Timer clockTimer = new Timer();
	
	// UI Canvases and Forms
	Display display = Display.getDisplay(this);
	/**
	 * menuScreen must stay above scoreStore. Field initializers run top to bottom, and
	 * ScoreStore's constructor writes the saved statistics straight into menuScreen's fields. With
	 * the order swapped, parse() would stop at the first statistic and the menu values would keep
	 * their defaults.
	 */
	MenuScreen menuScreen = new MenuScreen();
	TextDrawer drawer = new TextDrawer();
	ScoreStore scoreStore = new ScoreStore();
	GlobalScoreForm globalScores;
	GameCanvas gameCanvas = new GameCanvas();
	/**
	 * Built after scoreStore because its constructor reads scoreStore.summary to prefill the name
	 * and email fields.
	 */
	ScoreSubmitForm submitForm = new ScoreSubmitForm();
	PointsForm pointsForm = new PointsForm();
	
	/**
	 * By the time this body runs, the field initializers have built every screen except
	 * globalScores, which is created only after TextDrawer.init().
	 */
	public Diving40() {
		TextDrawer.init();
		globalScores = new GlobalScoreForm();
	}
	
	/**
	 * The update task runs at once and then every 60 ms. With updateTask.state at 0 it repaints
	 * the menu, whose screen 0 is the splash page. The clock task ticks each second but counts
	 * only after a game sets running.
	 */
	public void startApp() {
		updateTimer.schedule(updateTask, 0, 60);
		clockTimer.schedule(clockTask, 0, 1000);
		
		display.setCurrent(menuScreen);
	}
	public void pauseApp() {}
	public void destroyApp(boolean unconditional) {}
	
	/**
	 * One task serves every screen. Whichever screen takes the display sets state, so only that
	 * screen is stepped. Any other value does nothing, and the remaining screens stand still until
	 * they are chosen again.
	 */
	class UpdateTask extends TimerTask {
		int state; // which screen gets updated
		
		public final void run() {
			switch (state) {
				case 0:
					// refresh the screen
					menuScreen.refresh();
					break;
				case 1:
					// update the game canvas
					gameCanvas.update();
					break;
				case 2:
					// loading
					globalScores.tick();
					break;
				case 3:
					// submitting
					pointsForm.tick();
					break;
			}
		}
	}
	
	/**
	 * Counts elapsed play time, one call per second, only while running is set. GameCanvas.reset()
	 * zeroes the counts and sets running, and both pause keys clear it. When a game finishes, the
	 * counts are added into the menu's stored time.
	 */
	static class ClockTask extends TimerTask {
		int hours;
		int minutes;
		int seconds;
		boolean running;
		
		public final void run() {
			if (running) {
				seconds++;
				// Example: at 0 h 59 m 59 s, one more tick gives 1 h 0 m 0 s; hours are never
				// wrapped.
				if (seconds == 60) {
					seconds = 0;
					minutes++;
					if (minutes == 60) {
						minutes = 0;
						hours++;
					}
				}
			}
		}
	}
	
	/**
	 * Draws all menu pages and the country picker on one canvas, selected by screen. Codes: 0
	 * splash, 1 intro, 2 main menu, 3 pause menu, 10 to 15 the main-menu choices (10 + selected),
	 * 21 statistics, 24 the submit question, 26 new game, 30 to 33 the pause choices (30 +
	 * selected), 60 the country picker. Codes 10 (when returning), 15, 26 and 30 to 33 act inside
	 * paint(), so they take effect on the next repaint from the update timer.
	 */
	class MenuScreen extends FullCanvas {
		
		Image logoImage;
		Image introImage;
		Image bgImage;
		Image arrowImage;
		
		/**
		 * Kept in tenths of a point, like every score here. It sums each finished game's three
		 * dives over all games and is used for the average, the top-five table and the upload.
		 */
		int totalScore; // total score of all games
		int dives; // number of total dives
		
		/**
		 * Only 0 or 1: on screen 10, down moves to page 1 and up back to 0, and drawScrollMenu
		 * starts at line page * 12.
		 */
		int page; // scroll menu
		int screen; // current screen
		/**
		 * Width of the splash progress bar. It grows by 5 on each paint, and the intro appears
		 * when it reaches 70, that is after 14 paints.
		 */
		int introProgress;
		/**
		 * Index into mainItems on screen 2 or into pauseItems on screen 3; the arrow keys wrap it
		 * at both ends.
		 */
		int selected;
		/**
		 * Cell of a 2x2 grid on screen 20: 0 and 1 are the top row, 2 and 3 the bottom. Left and
		 * right move within a row, up and down within a column.
		 */
		int choice; // confirmation box
		
		/**
		 * Stored statistics, all in tenths of a point and restored by ScoreStore. lowestScore is
		 * seeded from the first dive of the first game, because its default of 0 would otherwise
		 * stay the minimum.
		 */
		int maxScore; // stat vars
		int lowestScore;
		int averageScore;
		/**
		 * Play time summed over all finished games. The finish step adds the clock's counts with
		 * one carry each for seconds and minutes.
		 */
		int hours;
		int minutes;
		int seconds;
		
		// menu items
		String mainItems[] = { "Start Game",
							   "Instructions",
							   "Top Score",
							   "Global Scorecard",
							   "About Sampleworks",
							   "Exit" };
		/**
		 * confirm() turns the selected index into a screen code (main 10 + i, pause 30 + i), so
		 * reordering either array changes which page an entry opens. The game rewrites
		 * mainItems[0] to Continue Game when the pause menu opens, and back to Start Game when a
		 * game ends.
		 */
		String pauseItems[] = { "Continue Game",
								"New Game",
								"Main menu",
								"Exit" };
		
		// Body of text
		String[] submitText = { "Submit your score to", "compete with gamers", "all round the globe.",
								"(This feature will", "depend on carrier ", "networks and handset",
								"compatibility.)"};
		
		String[] instructionsText = {"Diving is believed", "to have begun in", "the 1200's in Sweden",
									"as a self defence", "mechanism to evade",
									"plundering Vikings.", "Spotting its", "potential as a sport",
									"it was introduced", "in the Olympics", "and since then",
									"competition has only", "got tougher, the", "training harder and",
									"winning ever more", "elusive!", "For the first time",
									"even those who", "suffer from vertigo", "can participate! So",
									"get onboard and", "take the plunge!"};
		
		String[] howToText = {"Press 5 to start", "your run. Press 5",
							 "again to jump at", "the right spot to",
							 "ensure maximum", "lift. Quickly press",
							 "the numbers showing", "on the screen in",
							 "sequence to execute", "the perfect dive",
							 "and score the", "maximum points."};

		String[] aboutText = {"Did you know that", "Fugu is a fatal", "delicacy? Now",
							  "experience the same", "heart pounding but", "yet deliciously",
							  "prepared menu of", "games @", "www.sampleworks.example.",
							  "What r u waiting", "for?Get Hooked!"};
		
		String [] globalText = {"Retrieval of Global", "Scorecard will", "depend on carrier", "networks and handset", "compatibility"};
		
		/**
		 * One letter per row of countries. Both arrays have 26 entries, and countryRow indexes
		 * both.
		 */
		String letters[] = {"a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
		/**
		 * Every row ends with other, so each row has at least one entry and countryCol 0 is always
		 * a valid choice after a row change.
		 */
		String countries[][] = { {"Algeria","Argentina","Armenia","Australia","Austria","Azerbaijan", "other"},
								{"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria","other"},
								{"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic","other"},
								{"Denmark", "other"},
								{"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
								{"Finland", "France", "other"},
								{"Germany", "Ghana", "Greece", "other"},
								{"Hong Kong", "Hungary", "other"},
								{"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
								{"Jamaica", "Japan", "Jordan", "other"},
								{"Kazakhstan", "Kenya", "Kuwait", "other"},
								{"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
								{"Macao","Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
								{"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
								{"Oman", "other"},
								{"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
								{"Qatar", "other"},
								{"Romania", "Russia", "other"},
								{"Saudi Arabia", "Serbia",  "Singapore", "Slovakia","Slovenia", "South Africa","Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
								{"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
								{"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
								{"Venezuela","Vietnam", "other"},
								{"other"},
								{"other"},
								{"Yemen", "other"},
								{"Zambia","Zimbabwe","other"} };
		/**
		 * Selected row and entry in the country picker. Nothing resets them when the picker opens,
		 * so it starts on the previous choice.
		 */
		int countryRow;
		int countryCol;
		
		/**
		 * The logo and intro images are loaded only here. loadImages() later restores just the
		 * background and arrow after releaseImages() has dropped all four. A failed load is
		 * swallowed and leaves the image null.
		 */
		public MenuScreen() {
			try {
				// Load logo and intro images
				logoImage = Image.createImage("/fuguLogo.png");
				introImage = Image.createImage("/intro.png");
			} catch (Exception e) {}
			loadImages();
		}
		
		public final void loadImages() {
			try {
				// Load menu bg image and arrow
				bgImage = Image.createImage("/menubg.png");
				arrowImage = Image.createImage("/arrow.png");
			} catch (Exception e) {}
		}
		/**
		 * Drops the menu images so they can be collected before the game images load; the new-game
		 * page follows this with System.gc().
		 */
		private void releaseImages() {
			logoImage = null;
			introImage = null;
			bgImage = null;
			arrowImage = null;
		}
		private void drawScrollMenu(Graphics g, String lines[], int x, int y, int scrollCount) {
			int scrollStart = page * scrollCount;
			//last page scroll
			int scrollAmount = lines.length-scrollStart > scrollCount ? scrollCount:lines.length-scrollStart;
	
			for (int i = 0; i < scrollAmount; i++){
				g.setColor(255, 255, 255);
				TextDrawer.drawText(g, lines[scrollStart], x, y + i*8, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				scrollStart++;
			}
			//draw the arrow at the bottom if there is a next page
			if(scrollAmount == scrollCount && page != 1)
				g.drawImage(arrowImage, 64, 112+3, Graphics.HCENTER|Graphics.VCENTER );
		}
		/**
		 * Draws every line in order, yOffset pixels apart, with no scrolling, so the list has to
		 * fit on the screen.
		 */
		private void drawTextLines(Graphics g, String lines[], int x, int y, int yOffset) {
			int i = 0;
			while(i < lines.length){
				TextDrawer.drawText(g,lines[i],x,y+i*yOffset,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				i++;
			}
		}
		/**
		 * Draws the entries 16 pixels apart from y, the entry at index selected in highlightFont
		 * and the rest in plainFont.
		 */
		private void drawMenuItems(Graphics g, String lines[], int selected, int y) {
			int i = 0;
			while(i < lines.length){
				if(i==selected){
					TextDrawer.drawTextWithFont(g,lines[i],64,y+i*16,Graphics.LEFT|Graphics.TOP,0, TextDrawer.highlightFont);
				} else {
					TextDrawer.drawTextWithFont(g,lines[i],64,y+i*16,Graphics.LEFT|Graphics.TOP,0, TextDrawer.plainFont);
				}
				i++;
			}
		}
		/**
		 * Draws the page for screen, and also runs the transitions that need no key: the splash
		 * timer, resuming or starting a game, exit, and the pause-menu choices, which only set the
		 * next screen code.
		 */
		public final void paint(Graphics g) {
			DirectUtils.getDirectGraphics(g);
			
			switch (screen) {
			case 0: // Splash Screen
				// Clear screen to white
				g.setColor(255, 255, 255);
				g.fillRect(0, 0, 128, 128);
				introProgress+=5;
				g.drawImage(logoImage, 64,64, Graphics.HCENTER|Graphics.VCENTER);
				// progress bar
				g.setColor(255, 0, 0);
				g.fillRect(28, 110, 70, 8);
				g.setColor(0, 0, 0);
				g.fillRect(28, 110, introProgress, 8);
				// The equality test works because the 5-pixel steps land exactly on 70.
				if (introProgress == 70){
					screen = 1;
					introProgress = 0;
				}
				break;
			case 1: // Intro screen
				g.drawImage(introImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				break;
			case 2: // Main Menu
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				drawMenuItems(g,mainItems,selected,14);
				break;
			case 3: // Pause Menu
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				drawMenuItems(g,pauseItems,selected,14);				
				break;
			// Screen 10 serves two cases. When returning is set (Continue Game from the pause or
			// main menu), the story is skipped: menu images are freed, the current level's images
			// are reloaded, play and the clock resume, and the update task switches to the game.
			// returning is then cleared, so the next visit to screen 10 shows the story.
			case 10: // Story shown before a game, or return to a paused game
				if (gameCanvas.returning){
					releaseImages();
					gameCanvas.loadImages();
					gameCanvas.paused = false;
					clockTask.running = true;
					updateTask.state = 1;
					gameCanvas.returning = false;
					display.setCurrent(gameCanvas);
				} else {
					g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
					// The story pages with the arrow keys; fire or 5 then moves to screen 26,
					// which starts the game on the next paint.
					drawScrollMenu(g,instructionsText,64+2,15,12);
				}
				break;
			case 11: // How to play
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				drawTextLines(g, howToText, 64+2, 15, 8);
				break;
			case 12: // Top score
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				String rank[] = {"Top5","1","2","3","4","5"};
				String name[] = {"Name",scoreStore.names[0],scoreStore.names[1],scoreStore.names[2],scoreStore.names[3],scoreStore.names[4]};
				String score[] = new String[6];
				score[0] = "Score";
				// Each score is in tenths and gets one digit after the point: 7 becomes 00.7, 45
				// becomes 04.5 and 108 becomes 10.8. Row 0 of each array is the column heading,
				// hence the i + 1.
				for (int i = 0; i < 5; i++){
					if (scoreStore.scores[i] < 10) {
						//n is less than 10
						score[i+1] = "00." + scoreStore.scores[i];
					} else if (scoreStore.scores[i] >= 10 && scoreStore.scores[i] < 100) {
						//n is more than 10 but less than 100
						score[i+1] = String.valueOf(scoreStore.scores[i]);
						
						score[i+1] = "0" + Integer.parseInt(score[i+1].substring(0,1)) + "." + Integer.parseInt(score[i+1].substring(1));
					} else {
						//n is more than 100(eg 108)
						score[i+1] = String.valueOf(scoreStore.scores[i]);
						
						// Everything but the last digit goes before the point, so 1234 gives
						// 123.4.
						score[i+1] = (Integer.parseInt(score[i+1].substring(0,score[i+1].length()-1))) + "." + Integer.parseInt(score[i+1].substring(score[i+1].length()-1));
					}
				}
				for (int i = 0; i < name.length; i++){
					g.setFont( Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL ) );
					g.setColor(255, 255, 255);
					g.drawString(rank[i], 30, 25+i*16, Graphics.HCENTER|Graphics.TOP);
					g.drawString(name[i], 64-4, 25+i*16, Graphics.HCENTER|Graphics.TOP);
					g.drawString(score[i], 64+32, 25+i*16, Graphics.HCENTER|Graphics.TOP);
					g.setColor(255, 255, 255);
					g.drawLine(10, 25+10+i*16,128-10,25+10+i*16);
				}
				break;
			case 13: // Global Score
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				// Explains the download. Key -6, under Continue, opens the global score form, and
				// key -7, under Back, returns to the main menu; keyPressed handles both.
				drawTextLines(g, globalText, 64+2, 40, 10);
				TextDrawer.drawText(g, "Back", 105, 110, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				TextDrawer.drawText(g, "Continue", 35, 110, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				break;
			case 14: // About
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				drawTextLines(g, aboutText, 64, 15, 8);
				break;
			case 15: // Exit
				// Reached as main-menu item 5 or as pause item 3 through code 33; it ends the
				// MIDlet from inside paint().
				destroyApp(false);
				notifyDestroyed();
				break;
			// Shown when a game ends. Fire or 5 moves to the submit question and saves the
			// statistics to the record store at the same time.
			case 21: // Statistics
				// Clearscreen to black
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 128, 128);
				
				// Draw texts
				g.setColor(255, 255, 255);
				// Boxes
				g.drawRect(42, 22, 40, 9);
				g.drawRect(42, 42, 40, 9);
				g.drawRect(42, 62, 40, 9);
				g.drawRect(42, 82, 40, 9);
				g.drawRect(2, 112, 124, 9);
				// Line 1
				TextDrawer.drawText(g,"statistics",64,4,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Line 2
				TextDrawer.drawText(g,"Total no of dives:",64,15,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Line 3
				TextDrawer.drawText(g,"maximum score:",64,35,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Line 4
				TextDrawer.drawText(g,"lowest score:",64,55,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Line 5
				TextDrawer.drawText(g,"average score:",64,75,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Numbers
				TextDrawer.drawText(g,dives + "",64,24,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Same tenths format as the top-five table below 100. At 100 and above the first
				// two digits go before the point, so 108 shows as 10.8.
				if (maxScore < 10){
					TextDrawer.drawText(g,"00." + maxScore,64,44,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else if (maxScore >= 10 && maxScore < 100) {
					String temp_string = String.valueOf(maxScore);
					TextDrawer.drawText(g,"0"+Integer.parseInt(temp_string.substring(0,1))+"."+Integer.parseInt(temp_string.substring(1)),64,44,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else {
					String temp_string = String.valueOf(maxScore);
					TextDrawer.drawText(g,Integer.parseInt(temp_string.substring(0,2))+"."+Integer.parseInt(temp_string.substring(2)),64,44,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				}
				if (lowestScore < 10){
					TextDrawer.drawText(g,"00." + lowestScore,64,64,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else if (lowestScore >= 10 && lowestScore < 100) {
					String temp_string = String.valueOf(lowestScore);
					TextDrawer.drawText(g,"0"+Integer.parseInt(temp_string.substring(0,1))+"."+Integer.parseInt(temp_string.substring(1)),64,64,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else {
					String temp_string = String.valueOf(lowestScore);
					TextDrawer.drawText(g,Integer.parseInt(temp_string.substring(0,2))+"."+Integer.parseInt(temp_string.substring(2)),64,64,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				}
				if (averageScore < 10){
					TextDrawer.drawText(g,"00." + averageScore,64,84,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else if (averageScore >= 10 && averageScore < 100) {
					String temp_string = String.valueOf(averageScore);
					TextDrawer.drawText(g,"0"+Integer.parseInt(temp_string.substring(0,1))+"."+Integer.parseInt(temp_string.substring(1)),64,84,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				} else {
					String temp_string = String.valueOf(averageScore);
					TextDrawer.drawText(g,Integer.parseInt(temp_string.substring(0,2))+"."+Integer.parseInt(temp_string.substring(2)),64,84,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				}
				// Line 6
				TextDrawer.drawText(g,"Total time spent",64,95,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				TextDrawer.drawText(g,"diving",64,105,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				// Accumulated play time over all games, as updated by the game's finish step.
				TextDrawer.drawText(g,hours + " hrs " +  minutes + " mins " + seconds + " secs",64,114,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				break;
			// Key -6, under Yes on the left, opens the name form for upload. Key -7, under No,
			// opens it only to record a top-five entry, or else returns to the menu.
			case 24: // Ask whether to submit the score
				g.drawImage(bgImage, 0, 0, Graphics.LEFT|Graphics.TOP);
				drawTextLines(g,submitText, 64+2, 40, 10);
				TextDrawer.drawText(g, "No", 105, 110, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				TextDrawer.drawText(g, "Yes", 35, 110, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				break;
			// Starts a fresh game. Menu images are dropped and collected first. reset() must run
			// before loadImages(), because loadImages() picks the per-level images from level,
			// which reset() sets to 0. The update task switches to the game before the canvas is
			// shown.
			case 26: // New Game
				releaseImages();
				System.gc();
				gameCanvas.reset();
				gameCanvas.loadImages();
				gameCanvas.paused = false;
				gameCanvas.returning = false;
				
				// Switch update task state
				updateTask.state = 1;
				
				display.setCurrent(gameCanvas);
				
				break;
			case 30: // Continue game
				// Pause choices only redirect. 30 resumes through screen 10 with returning still
				// set. 31 clears returning, so screen 10 shows the story and then starts a new
				// game. 32 goes to the main menu and 33 exits.
				screen = 10;
				break;
			case 31: // New game
				gameCanvas.returning = false;
				screen = 10;
				break;
			case 32: // Main menu
				selected = 0;
				screen = 2;
				break;
			case 33: // Exit from pause menu
				screen = 15; // Exit game
				break;
			// Picker: a strip of 11 letters at the top chooses countryRow, and a list of up to
			// five countries chooses countryCol. The chosen letter and country are drawn in
			// plainFont and the others in highlightFont, the reverse of the menus.
			case 60: //Select Country
				// Clear screen to black
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 240, 320);
				// Draw title
				TextDrawer.drawTextWithFont(g,"select your country",64,5,Graphics.LEFT|Graphics.TOP,0,TextDrawer.highlightFont);
				
				//left and right arrows
				TextDrawer.drawTextWithFont(g,"{",5,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.highlightFont);
				TextDrawer.drawTextWithFont(g,"}",124,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.highlightFont);
				
				// letters, scrolled so the selected one stays visible
				for (int i = 0; i < 11; i++){
					// The strip shows letters 0 to 10 until countryRow passes 10. After that it
					// starts at countryRow - 10, so the chosen letter sits in the last slot. For
					// countryRow 15 the strip reads f to p, and at 25 it reads p to z.
					if(countryRow < 11){
						if (i == countryRow){
							TextDrawer.drawTextWithFont(g,letters[i],13+i*10,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.plainFont);
						} else {
							TextDrawer.drawTextWithFont(g,letters[i],13+i*10,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.highlightFont);
						}
					} else {
						if (i == 10){
							TextDrawer.drawTextWithFont(g,letters[i+(countryRow-10)],13+i*10,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.plainFont);
						} else {
							TextDrawer.drawTextWithFont(g,letters[i+(countryRow-10)],13+i*10,17,Graphics.LEFT|Graphics.TOP,0,TextDrawer.highlightFont);
						}
					}
				}
				
				// VARIABLE LINES
				if (countries[countryRow].length > 5){
					for (int i = 0; i < 5; i++){
						if (countryCol < 5){
							if (i == countryCol){
								TextDrawer.drawTextWithFont(g,countries[countryRow][i],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.plainFont);
							} else {
								TextDrawer.drawTextWithFont(g,countries[countryRow][i],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.highlightFont);
							}
						} else {
							if (i == 4){
								TextDrawer.drawTextWithFont(g,countries[countryRow][i+(countryCol-4)],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.plainFont);
							} else {
								TextDrawer.drawTextWithFont(g,countries[countryRow][i+(countryCol-4)],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.highlightFont);
							}
						}
					}
				} else {
					for (int i = 0; i < countries[countryRow].length; i++){
						if (i == countryCol){
							TextDrawer.drawTextWithFont(g,countries[countryRow][i],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.plainFont);
						} else {
							TextDrawer.drawTextWithFont(g,countries[countryRow][i],64,37+i*10,Graphics.LEFT|Graphics.TOP,0, TextDrawer.highlightFont);
						}
					}
				}
				
				//up and down menu
				TextDrawer.drawText(g,"{",64,30,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				TextDrawer.drawText(g,"}",64,85,Graphics.LEFT|Graphics.TOP,TextDrawer.defaultFont);
				break;
			}
		}
		
		/**
		 * Handles menu navigation per screen. Arrow keys and 2, 4, 6 and 8 move, fire and 5
		 * confirm, and keys -6 and -7 act on some screens. Any exception raised while handling a
		 * key is swallowed.
		 */
		public final void keyPressed(int keyCode) {
			try {
				
			switch (keyCode) {
			case -3: // left
			case KEY_NUM4:
				if (screen == 60){
					if (countryRow <= 0){
						// Wraps left from the first letter to the last: at 0 this gives 25. The
						// country choice goes back to the first entry of the new row, so
						// countryCol never points past a shorter row.
						countryRow = (countries.length-1) + countryRow;
					} else {
						countryRow--;
					}
					countryCol = 0;
				} else if (screen == 20) {
					if (choice == 1){
						choice = 0;
					} else if (choice == 3) {
						choice = 2;
					}
				}
				break;
			case -4: // right
			case KEY_NUM6:
				if (screen == 60){
					countryRow++;
					if (countryRow >= countries.length){
						countryRow = 0;
					}
					countryCol = 0;
				} else if (screen == 20) {
					if (choice == 0){
						choice = 1;
					} else if (choice == 2) {
						choice = 3;
					}
				}
				break;
			// Down wraps the menu selection to 0 after the last entry, turns the story to page 1,
			// and steps countryCol, wrapping within the current row.
			case -2: // down
			case KEY_NUM8:
				if (screen == 2){
					selected++;
					if (selected >= mainItems.length){
						selected = 0;
					}
				} else if (screen == 3) {
					selected++;
					if (selected >= pauseItems.length){
						selected = 0;
					}
				}
				if (screen == 20) {
					if (choice == 0){
						choice = 2;
					} else if (choice == 1) {
						choice = 3;
					}
				} else if (screen == 10 && page == 0) {
					page++;
				} else if (screen == 60){
					countryCol++;
					if (countryCol >= countries[countryRow].length){
						countryCol = 0;
					}
				}
				break;
			// Up mirrors down: the selection wraps from 0 to the last entry, the story goes back
			// to page 0, and countryCol wraps to the row's last entry.
			case -1: // up
			case KEY_NUM2:
				if (screen == 2){
					if (selected <= 0){
						selected = (mainItems.length-1) + selected;
					} else {
						selected--;
					}
				} else if (screen == 3) {
					if (selected <= 0){
						selected = (pauseItems.length-1) + selected;
					} else {
						selected--;
					}
				} else if (screen == 20) {
					if (choice == 2){
						choice = 0;
					} else if (choice == 3) {
						choice = 1;
					}
				} else if (screen == 10 && page == 1) {
					page--;
				} else if (screen == 60){
					if (countryCol <= 0){
						countryCol = (countries[countryRow].length-1) + countryCol;
					} else {
						countryCol--;
					}
				}
				break;
				// This default branch sits before the fire case but ends with break, so unmatched
				// keys never fall into confirm(). Keys -6 and -7 act by screen: on 13 they start
				// the download or go back, on 24 they answer Yes or No, and elsewhere -6 works
				// like fire.
				default:
					// Setting loadState to 1 and the update state to 2 hands the ticks to the
					// global score form, which shows its wait message and then fetches.
					if (keyCode==-6 && screen == 13){
						try {
							globalScores.loadState = 1;
							updateTask.state = 2;
							display.setCurrent(globalScores);
						} catch (Exception e) {}
					} else if (keyCode==-7 && screen == 13){
						screen = 2;
					} else if (keyCode==-6 && screen == 24){
						submitForm.ready = true;
						display.setCurrent(submitForm);
					} else if (keyCode==-7 && screen == 24){
						// No still opens the name form when totalScore beats any of the five
						// stored scores. ready is false in that case, so the name is taken for the
						// top-five table but nothing is uploaded. Otherwise No returns to the main
						// menu.
						if (scoreStore.scores[0] < totalScore || scoreStore.scores[1] < totalScore || scoreStore.scores[2] < totalScore || scoreStore.scores[3] < totalScore || scoreStore.scores[4] < totalScore ) {
							submitForm.ready = false;
							display.setCurrent(submitForm);
						}else {
							screen = 2;
						}
					} else {
						if (keyCode==-6){
							confirm();
						}
					}
					break;
			case -5: // fire
			case KEY_NUM5:
				confirm();
				break;
			}
			} catch (Exception e) {}
		}
		
		/**
		 * Acts on the current selection. Screens with no case here, such as 0 or 13, ignore fire.
		 */
		private void confirm() {
			// Process current screen's selection
			switch (screen) {
			case 1: // Activated by keys on Intro screen
				screen = 2;
				break;
				
			case 2: // Main Menu
				// Main-menu entry i opens screen 10 + i: 10 story or resume, 11 how to play, 12
				// top five, 13 global scorecard, 14 about, 15 exit.
				screen = 10 + selected;
				break;
			case 3: // Pause Menu
				screen = 30 + selected;
				break;
			
			case 10: screen = 26; break;
			case 11: screen = 2; break;
			case 12: screen = 2; break;
			case 14: screen = 2; break;
			// Leaving the statistics page saves them, so the finished game is in the record store
			// before the submit question is asked.
			case 21:
				screen = 24;
				scoreStore.save();
				break;
			// Confirming a country records the top-five entry, then stores name, email and country
			// in summary and saves it, so the next launch prefills the name form. With ready set,
			// the update task switches to the upload form; without it, the flow ends at the main
			// menu.
			case 60:
				submitForm.country = countries[countryRow][countryCol];
				submitForm.insertScore();
				scoreStore.summary = submitForm.playerName + "::" + submitForm.email + "::" + submitForm.country + "::";
				scoreStore.save();
				if (submitForm.ready){
					updateTask.state = 3;
					pointsForm.showResult(submitForm.score,submitForm.playerName);
					display.setCurrent(pointsForm);
				}else {
					screen = 2;
				}
				break;
			}
		}
		
		/**
		 * Called by the update task on each tick while its state is 0, so menu pages redraw every
		 * 60 ms and the transitions in paint() run.
		 */
		final void refresh() {
			repaint();
		}
	}
	
	/**
	 * Plays one game of three dives and a closing total, one level per dive. update() runs on each
	 * 60 ms tick while updateTask.state is 1 and drives a diver state machine (0 standing, 1
	 * running, 2 bouncing, 3 take-off, 4 in the air keying digits, 5 to 7 the drop to the water, 8
	 * surfacing), then the score card. paint() draws from the same fields, and keyPressed()
	 * changes them from key events. Scores are whole tenths of a point, shown with one decimal.
	 */
	class GameCanvas extends FullCanvas {
		// Rendering
		Image pointsBg;
		Image dive1;
		Image dive2;
		Image dive3;
		Image startImg;
		Image digits[] = new Image[10];
		Image dot;
		Image line;
		Image level1;
		Image level2;
		Image level3;
		Image scoreCard;
		/**
		 * Top edge of the strip showing the three dive scores; it slides from 128 up to 91 at the
		 * start of each level.
		 */
		int boardY;
		/**
		 * Sum of the three dive scores, set when the last card is passed and shown on the closing
		 * page.
		 */
		int total;
		/**
		 * Dive scores in tenths for levels 0, 1 and 2; -1 means the dive has not been made yet and
		 * is drawn as the line image.
		 */
		int score1;
		int score2;
		int score3;
		/**
		 * 0, 1 and 2 are the three dives, each with its own images and digit count; 3 is the
		 * closing total page.
		 */
		int level;
		
		int finalScore;
		/**
		 * Top of the score card. It starts at 160, below the screen, and moves up 40 per tick to
		 * 5.
		 */
		int cardY;
		/**
		 * Counts up to 25 once the card is in place. The four card values appear after 5, 10, 15
		 * and 20, and the continue and replay keys work only at exactly 25.
		 */
		int cardTicks;
		/**
		 * The card's three parts, each in tenths: bonusTime comes from the take-off distance,
		 * bonusPoints from the keyed digits, and bonusDepth from how early all digits were keyed
		 * (or 2 per digit when not all were).
		 */
		int bonusPoints;
		int bonusTime;
		int bonusDepth;
		
		/**
		 * How many target digits have been keyed in order; it also limits how far progress, and so
		 * the pose animation, can advance.
		 */
		int matched;
		/**
		 * Camera offset subtracted from world positions. scrollY also ends the dive near 185 to
		 * 190, and surfacing runs while it moves from 224 back to 203.
		 */
		int scrollX;
		int scrollY;
		/**
		 * Set at take-off to twice (diverX - 218) / 5; the diver moves this many pixels per tick
		 * while rising.
		 */
		int speed;
		int counter;
		/**
		 * Ticks spent in the current state. Animations pick frames from it in blocks of three, and
		 * some states change when it reaches a set value.
		 */
		int stateTick;
		
		// diverY beyond which the view follows the diver down
		int surfaceY;
		int state;
		/**
		 * Counts each level's intro to 47, when the start key is accepted. On the closing page it
		 * runs on to 93, when the last press ends the game.
		 */
		int timer;
		/**
		 * Pose animation step, starting at -1. It only advances while below a limit set by
		 * matched, so poses play only as far as digits have been keyed.
		 */
		int progress;
		/**
		 * Cycles 0 to 9 in the final floating pose; the diver is drawn one pixel lower for half of
		 * the cycle.
		 */
		int animFrame;
		/**
		 * replayCount and replayPointCount count the entries written to diveLog and pointLog; the
		 * index fields walk the arrays parsed from those logs when a replay starts.
		 */
		int replayCount;
		int replayIndex;
		int replayPointCount;
		int replayPointIndex;
		/**
		 * Cycles 0 to 15 during a replay. The replay label shows while it is under 8, so the label
		 * blinks.
		 */
		int replayTick;
		int[] replayJumps;
		int[] replayPoints;
		/**
		 * World position of the diver: diverX starts at 8, and past 265 the diver leaves the
		 * board.
		 */
		int diverX;
		int diverY;
		/**
		 * Digits to key in order: 5, 8 or 10 random values from 0 to 9 for levels 0, 1 and 2.
		 */
		int[] targetDigits;
		
		// Game status flags
		boolean paused;
		boolean returning;
		boolean finished;
		boolean levelEnd;
		boolean allMatched;
		boolean showCard;
		boolean diving;
		boolean replay;
		
		// BG
		Image surface;
		Image board1;
		Image board2;
		Image board3;
		Image board4;
		Image board5;
		Image gameBg;
		
		// Sprites
		Image diver0;
		Image diver1;
		Image diver2;
		Image diver3;
		Image diver4;
		Image diver5;
		Image diver6;
		Image bubble1;
		Image bubble2;
		Image pose01;
		Image pose02;
		Image pose03;
		Image pose04;
		Image pose05;
		Image pose06;
		Image pose07;
		Image pose08;
		Image pose09;
		Image pose010;
		Image kite01;
		Image kite02;
		Image kite03;
		Image kite04;
		Image kite05;
		Image kite06;
		Image kite07;
		Image shark01;
		Image shark02;
		Image shark03;
		Image shark04;
		Image shark05;
		Image shark06;
		Image shark07;
		Image shark08;
		Image rise1;
		Image rise2;
		Image finale;
		Image paddle;
		
		// Replay
		String diveLog;
		String pointLog;

		// Random generator
		Random random = new Random();
		
		/**
		 * Loads the shared sprites and the set for the current level, so level must be set first.
		 * Any failed load ends the try, leaving that image and all later ones null.
		 */
		public final void loadImages() {
			try {
				pointsBg = Image.createImage("/points/bg.png");
				dive1 = Image.createImage("/points/dive1.png");
				dive2 = Image.createImage("/points/dive2.png");
				dive3 = Image.createImage("/points/dive3.png");
				startImg = Image.createImage("/start.png");
				digits[0] = Image.createImage("/points/0.png");
				digits[1] = Image.createImage("/points/1.png");
				digits[2] = Image.createImage("/points/2.png");
				digits[3] = Image.createImage("/points/3.png");
				digits[4] = Image.createImage("/points/4.png");
				digits[5] = Image.createImage("/points/5.png");
				digits[6] = Image.createImage("/points/6.png");
				digits[7] = Image.createImage("/points/7.png");
				digits[8] = Image.createImage("/points/8.png");
				digits[9] = Image.createImage("/points/9.png");
				dot = Image.createImage("/points/dot.png");
				line = Image.createImage("/points/line.png");
				board1 = Image.createImage("/board1.png");
				board2 = Image.createImage("/board2.png");
				board3 = Image.createImage("/board3.png");
				board4 = Image.createImage("/board4.png");
				board5 = Image.createImage("/board5.png");
				gameBg = Image.createImage("/gameBG5.png");
				diver0 = Image.createImage("/man/d00.png");
				diver1 = Image.createImage("/man/d01.png");
				diver2 = Image.createImage("/man/d02.png");
				diver3 = Image.createImage("/man/d03.png");
				diver4 = Image.createImage("/man/d04.png");
				diver5 = Image.createImage("/man/d05.png");
				diver6 = Image.createImage("/man/d06.png");
				bubble1 = Image.createImage("/man/b01.png");
				bubble2 = Image.createImage("/man/b02.png");
				pose01 = Image.createImage("/man/c01.png");
				rise1 = Image.createImage("/man/r01.png");
				rise2 = Image.createImage("/man/r02.png");
				Image.createImage("/man/k08.png");
				paddle = Image.createImage("/man/p.png");
				surface = Image.createImage("/surface.png");
				scoreCard = Image.createImage("/scoreCard.png");
				
				switch (level) {
					case 0: // First Level
						level1 = Image.createImage("/level1.png");
						
						pose02 = Image.createImage("/man/c02.png");
						pose03 = Image.createImage("/man/c03.png");
						pose04 = Image.createImage("/man/c04.png");
						pose05 = Image.createImage("/man/c05.png");
						pose06 = Image.createImage("/man/c06.png");
						pose07 = Image.createImage("/man/c07.png");
						pose08 = Image.createImage("/man/c08.png");
						pose09 = Image.createImage("/man/c09.png");
						pose010 = Image.createImage("/man/c010.png");
						
						break;
					case 1: // Second Level
						level2 = Image.createImage("/level2.png");
						
						pose010 = Image.createImage("/man/c010.png");
						
						kite01 = Image.createImage("/man/k01.png");
						kite02 = Image.createImage("/man/k02.png");
						kite03 = Image.createImage("/man/k03.png");
						kite04 = Image.createImage("/man/k04.png");
						kite05 = Image.createImage("/man/k05.png");
						kite06 = Image.createImage("/man/k06.png");
						kite07 = Image.createImage("/man/k07.png");
						break;
					case 2: // Third Level
						level3 = Image.createImage("/level3.png");
						
						shark01 = Image.createImage("/man/p01.png");
						shark02 = Image.createImage("/man/p02.png");
						shark03 = Image.createImage("/man/p03.png");
						shark04 = Image.createImage("/man/p04.png");
						shark05 = Image.createImage("/man/p05.png");
						shark06 = Image.createImage("/man/p06.png");
						shark07 = Image.createImage("/man/p07.png");
						shark08 = Image.createImage("/man/p08.png");
						finale = Image.createImage("/man/x.png");
						break;
				}
			} catch (Exception e) {}
		}
		/**
		 * Drops what loadImages() loaded for the current level. Level 3 shares the level-2 case
		 * because the closing page still holds the third level's set.
		 */
		private void releaseImages() {
			pointsBg = null;
			dive1 = null;
			dive2 = null;
			dive3 = null;
			startImg = null;
			digits[0] = null;
			digits[1] = null;
			digits[2] = null;
			digits[3] = null;
			digits[4] = null;
			digits[5] = null;
			digits[6] = null;
			digits[7] = null;
			digits[8] = null;
			digits[9] = null;
			dot = null;
			line = null;
			board1 = null;
			board2 = null;
			board3 = null;
			board4 = null;
			board5 = null;
			gameBg = null;
			diver0 = null;
			diver1 = null;
			diver2 = null;
			diver3 = null;
			diver4 = null;
			diver5 = null;
			diver6 = null;
			bubble1 = null;
			bubble2 = null;
			pose01 = null;
			rise1 = null;
			rise2 = null;
			paddle = null;
			surface = null;
			scoreCard = null;
			
			switch (level) {
				case 0: // First Level
					level1 = null;
					
					pose02 = null;
					pose03 = null;
					pose04 = null;
					pose05 = null;
					pose06 = null;
					pose07 = null;
					pose08 = null;
					pose09 = null;
					pose010 = null;
					
					break;
				case 1: // Second Level
					level2 = null;
					
					pose010 = null;
					
					kite01 = null;
					kite02 = null;
					kite03 = null;
					kite04 = null;
					kite05 = null;
					kite06 = null;
					kite07 = null;
					break;
				case 2: // Third Level
				case 3: // Finale
					level3 = null;
					
					shark01 = null;
					shark02 = null;
					shark03 = null;
					shark04 = null;
					shark05 = null;
					shark06 = null;
					shark07 = null;
					shark08 = null;
					finale = null;
					break;
			}
		}
		
		/**
		 * Puts the diver back at the start of the board, clears the dive, card, logs and replay
		 * fields, and draws new target digits for level. It leaves level, the dive scores and
		 * total alone, so it serves both a new game and each level change.
		 */
		private void resetState() {
			diverX = 8;
			diverY = 20;
			animFrame = 0;
			state = 0;
			scrollX = 0;
			scrollY = -20;
			stateTick = 0;
			speed = 0;
			bonusTime = 0;
			bonusPoints = 0;
			bonusDepth = 0;
			finalScore = 0;
			allMatched = false;
			cardTicks = 0;
			showCard = false;
			diving = false;
			replay = false;
			timer = 0;
			boardY = 128;
			surfaceY = 20;
			counter = 0;
			diveLog = "";
			pointLog = "";
			cardY = 160;
			progress = -1;
			matched = 0;
			replayCount = 0;
			replayPointCount = 0;
			replayIndex = 0;
			replayPointIndex = 0;
			
			switch (level) {
				case 0:
					targetDigits = new int[5];
					for (int i = 0; i < 5; i++){
						// nextInt() % 10 lies between -9 and 9, and Math.abs maps it to 0 to 9.
						targetDigits[i] = Math.abs(random.nextInt() % 10);
					}
					break;
				case 1:
					targetDigits = new int[8];
					for (int i  =0; i < 8; i++){
						targetDigits[i] = Math.abs(random.nextInt() % 10);
					}
					break;
				case 2:
					targetDigits = new int[10];
					for (int i  =0; i < 10; i++){
						targetDigits[i] = Math.abs(random.nextInt() % 10);
					}
					break;
			}
		}
		
		/**
		 * Starts a whole game: clears and starts the play clock, sets level and total to 0, runs
		 * resetState(), and marks all three dive scores -1.
		 */
		public final void reset(){
			clockTask.hours = 0;
			clockTask.minutes = 0;
			clockTask.seconds = 0;
			clockTask.running = true;
			
			level = 0;
			total = 0;
			resetState();
			
			finished = false;
			score1 = -1;
			score2 = -1;
			score3 = -1;
		}
		
		/**
		 * Advances matched only when n equals the next target digit; a wrong key is ignored
		 * without penalty. Every caller first checks that matched is below the length, so the
		 * index stays in range.
		 */
		private void matchDigit(int n) {
			if (targetDigits[matched] == n) {
				matched++;
				
				if (matched == targetDigits.length) {
					allMatched = true;
					// On the last match, bonusDepth rewards keying early: 186 - scrollY, clamped
					// to 0 to 90, and only when clamped at 90 is a tenth of bonusTime added.
					// scrollY 120 gives 66; scrollY 50 with bonusTime 64 gives 90 + 6 = 96.
					bonusDepth = 186 - scrollY;
					if (bonusDepth < 0){
						bonusDepth = 0;
					}
					if (bonusDepth > 90){
						bonusDepth = 90;
						bonusDepth += bonusTime / 10;
					}
				}
			}
		}
		
		/**
		 * Draws the boards, water, diver, score strip, card and target digits from the game
		 * fields. Nothing here changes game state except animFrame inside drawDiver().
		 */
		public final void paint(Graphics g){
			DirectUtils.getDirectGraphics(g);
			
			// The pause box is drawn over whatever the last frame left. Nothing is drawn while
			// finished or levelEnd is set, which are the moments when update() is about to drop or
			// swap the level images.
			if (paused) {
				g.setColor(158, 158, 158);
				g.fillRect(5, 48, 118, 20);
				TextDrawer.drawTextWithFont(g, "pause", 64, 52, Graphics.LEFT|Graphics.TOP, 0, TextDrawer.highlightFont);
				
				return;
			} else if (finished){
				return;
			} else if (levelEnd) {
				return;
			}
			
			// Clear game screen to background color
			g.setColor(142, 207, 228);
			g.fillRect(0, 0, 176, 208);
			
			g.drawImage(board1, 0 - scrollX, 53 - scrollY, Graphics.LEFT|Graphics.TOP);
			g.drawImage(board2, 57 - scrollX, 55 - scrollY, Graphics.LEFT|Graphics.TOP);
			
			// The third board piece is swapped for board4 during take-off (state 3) and for board5
			// in the air (state 4).
			if(state == 3 || state == 4){
				if(state == 3){
					g.drawImage(board4, 195 - scrollX, 55 - scrollY, Graphics.LEFT|Graphics.TOP);
				} else if(state == 4){
					g.drawImage(board5, 195 - scrollX, 50 - scrollY, Graphics.LEFT|Graphics.TOP);
				}
			} else {
				g.drawImage(board3, 195 - scrollX, 55 - scrollY, Graphics.LEFT|Graphics.TOP);
			}
			
			
			// The water moves at four times scrollY while the boards move at scrollY, so the two
			// layers scroll at different rates. At scrollY 224 the surface is drawn at 890 - 896 =
			// -6.
			g.drawImage(gameBg, 0, 890 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			// RENDER Surface
			g.drawImage(surface, 0, 890 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 910 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 930 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 950 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 970 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 990 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 1010 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			g.drawImage(gameBg, 0, 1030 - scrollY*4, Graphics.LEFT|Graphics.TOP);
			
			// RENDER DIVER
			drawDiver(g);
			
			// RENDER score board
			if (!diving) {
				// The score strip and level title show while diving is false, that is during each
				// level's intro and on the closing page.
				g.drawImage(pointsBg, 82, boardY, Graphics.LEFT|Graphics.TOP);
				g.drawImage(pointsBg, 41, boardY, Graphics.LEFT|Graphics.TOP);
				g.drawImage(pointsBg, 0, boardY, Graphics.LEFT|Graphics.TOP);
				
				g.drawImage(dive1, 3, boardY + 6, Graphics.LEFT|Graphics.TOP);
				g.drawImage(dive2, 44, boardY + 6, Graphics.LEFT|Graphics.TOP);
				g.drawImage(dive3, 85, boardY + 6, Graphics.LEFT|Graphics.TOP);
				
				switch(level){
				case 0:
					g.drawImage(level1, 64, 10, Graphics.HCENTER|Graphics.TOP);
					g.drawImage(startImg, 64, 70, Graphics.HCENTER|Graphics.TOP);
					break;
				case 1:
					g.drawImage(level2, 64, 10, Graphics.HCENTER|Graphics.TOP);
					g.drawImage(startImg, 64, 70, Graphics.HCENTER|Graphics.TOP);
					break;
				case 2:
					g.drawImage(level3, 64, 10, Graphics.HCENTER|Graphics.TOP);
					g.drawImage(startImg, 64, 70, Graphics.HCENTER|Graphics.TOP);
					break;
				case 3:
					// On the closing page the total box slides down 2 pixels per tick once timer
					// passes 46; at timer 93 its top is at -90 + 94 = 4.
					if(timer>46){
						//draw the total number of score
						g.setColor(102,102,102);
						g.fillRect(5, -90+(timer-46)*2, 118, 76);
						
						g.setColor(0,0,0);
						g.fillRect(20, -55+(timer-46)*2, 88, 34);
						
						g.setFont(Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
						g.setColor(255, 255, 255);
						g.drawString("TOTAL SCORE:", 64, -74+(timer-46)*2, Graphics.HCENTER|Graphics.TOP);
						if (total < 10) {
							//n is less than 10
							g.drawString("00." + total, 64, -40+(timer-46)*2, Graphics.HCENTER|Graphics.TOP);
						} else if (total >= 10 && total < 100) {
							//n is more than 10 but less than 100
							String temp_string = String.valueOf(total);
							temp_string = "0" + Integer.parseInt(temp_string.substring(0,1)) + "." + Integer.parseInt(temp_string.substring(1));
							g.drawString(temp_string, 64, -40+(timer-46)*2, Graphics.HCENTER|Graphics.TOP);
						} else {
							//n is more than 100(eg 108)
							String temp_string = String.valueOf(total);
							// The total of three dives is in tenths, so 226 + 150 + 124 = 500
							// shows as 50.0.
							temp_string = (Integer.parseInt(temp_string.substring(0,2))) + "." + Integer.parseInt(temp_string.substring(2));
							g.drawString(temp_string, 64, -40+(timer-46)*2, Graphics.HCENTER|Graphics.TOP);
						}
					}
					break;
				}
				// a line stands for a dive not yet scored
				if (score1 == -1) {
					g.drawImage(line, 16, boardY + 19, Graphics.LEFT|Graphics.TOP);
				} else {
					// Each score uses four image slots, two digits, the dot and one decimal: 7
					// shows as 00.7, 45 as 04.5 and 226 as 22.6.
					if (score1 < 10) {
						g.drawImage(digits[0], 6, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 13, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 20, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[score1], 27, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else if (score1 >= 10 && score1 < 100) {
						String temp_string = String.valueOf(score1);
						
						g.drawImage(digits[0], 6, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 13, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 20, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 27, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(score1);
						
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 6, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1,2))], 13, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 20, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(2))], 27, boardY + 19, Graphics.LEFT|Graphics.TOP);
					}
				}
				if (score2 == -1) {
					g.drawImage(line, 58, boardY + 19, Graphics.LEFT|Graphics.TOP);
				} else {
					if (score2 < 10) {
						g.drawImage(digits[0], 48, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 55, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 62, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[score2], 69, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else if (score2 >= 10 && score2 < 100) {
						String temp_string = String.valueOf(score2);
						
						g.drawImage(digits[0], 48, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 55, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 62, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 69, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(score2);
						
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 48, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1,2))], 55, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 62, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(2))], 69, boardY + 19, Graphics.LEFT|Graphics.TOP);
					}
				}
				if (score3 == -1) {
					g.drawImage(line, 100, boardY + 19, Graphics.LEFT|Graphics.TOP);
				} else {
					if (score3 < 10) {
						g.drawImage(digits[0], 90, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 97, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 104, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[score3], 111, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else if (score3 >= 10 && score3 < 100) {
						String temp_string = String.valueOf(score3);
						
						g.drawImage(digits[0], 90, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 97, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 104, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 111, boardY + 19, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(score3);
						
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 90, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1,2))], 97, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 104, boardY + 19, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(2))], 111, boardY + 19, Graphics.LEFT|Graphics.TOP);
					}
				}
			}
			
			// RENDER score card
			if (showCard && !replay) {
				// The full card shows only outside a replay; during a replay only the continue
				// hint is drawn, since the values do not change.
				g.drawImage(scoreCard, 64, cardY, Graphics.HCENTER|Graphics.TOP);
				
				g.setColor(0, 0, 0);
				g.fillRect(5, 0, 118, 29);

				TextDrawer.drawText(g, "press fire/joystick", 64, 2, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				TextDrawer.drawText(g, "to continue", 64, 12, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				TextDrawer.drawText(g, "press 0 to replay", 64, 22, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				// Bonus points for the jump
				
				if (cardTicks > 5) {
					// The card values use the same four slots. 100 is drawn as 10.0, and any other
					// value from 10 to 99 gets a leading zero, so 64 shows as 06.4.
					if (bonusTime < 10) {
						g.drawImage(digits[0], 72, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[bonusTime], 93, 34, Graphics.LEFT|Graphics.TOP);
					} else if (bonusTime == 100) {
						g.drawImage(digits[1], 72, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 93, 34, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(bonusTime);
						
						g.drawImage(digits[0], 72, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 79, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 34, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 93, 34, Graphics.LEFT|Graphics.TOP);
					}
				}
				// Bonus points for matched digits
				if (cardTicks > 10) {
					if (bonusPoints < 10) {
						g.drawImage(digits[0], 72, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[bonusPoints], 93, 56, Graphics.LEFT|Graphics.TOP);
					} else if (bonusPoints == 100) {
						g.drawImage(digits[1], 72, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 93, 56, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(bonusPoints);
						
						g.drawImage(digits[0], 72, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 79, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 56, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 93, 56, Graphics.LEFT|Graphics.TOP);
					}
				}
				// Bonus points for depth
				if (cardTicks > 15) {
					if (bonusDepth < 10) {
						g.drawImage(digits[0], 72, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[bonusDepth], 93, 77, Graphics.LEFT|Graphics.TOP);
					} else if (bonusDepth == 100) {
						g.drawImage(digits[1], 72, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 93, 77, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(bonusDepth);
						
						g.drawImage(digits[0], 72, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 79, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 77, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 93, 77, Graphics.LEFT|Graphics.TOP);
					}
				}
				
				// finalScore can reach three digits, so it has the full three-way split used by
				// the score strip.
				if (cardTicks > 20) {
					if (finalScore < 10) {
						g.drawImage(digits[0], 72, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[0], 79, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[finalScore], 93, 98, Graphics.LEFT|Graphics.TOP);
					} else if (finalScore >= 10 && finalScore < 100) {
						String temp_string = String.valueOf(finalScore);
						
						g.drawImage(digits[0], 72, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 79, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1))], 93, 98, Graphics.LEFT|Graphics.TOP);
					} else {
						String temp_string = String.valueOf(finalScore);
						
						g.drawImage(digits[Integer.parseInt(temp_string.substring(0,1))], 72, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(1,2))], 79, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(dot, 86, 98, Graphics.LEFT|Graphics.TOP);
						g.drawImage(digits[Integer.parseInt(temp_string.substring(2))], 93, 98, Graphics.LEFT|Graphics.TOP);
					}
				}
			} else if (showCard && replay){
				g.setColor(0, 0, 0);
				g.fillRect(5, 88, 118, 19);
				
				TextDrawer.drawText(g, "press fire/joystick", 64, 90, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
				TextDrawer.drawText(g, "to continue", 64, 100, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
			}
			
			if (replay && replayTick < 8) {
				// Clear message area
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, 40, 10);
				
				// Draw text
				TextDrawer.drawText(g, "replay", 20, 2, Graphics.LEFT|Graphics.TOP, TextDrawer.defaultFont);
			}
			
			// RENDER target string
			if (state >= 4 && !showCard && !replay) {
				// Target digits sit in 10-pixel cells across the top; keyed ones are drawn in
				// highlightFont and the rest in plainFont.
				switch (level) {
				case 0:
				case 1:
				case 2:
					for (int i = 0; i < targetDigits.length; i++) {
						if (i < matched) {
							g.setColor(0, 0, 0);
							g.fillRect(5 + i*10, 2, 10, 10);
							
							TextDrawer.drawTextWithFont(g, targetDigits[i] + "", 10 + i*10, 3, Graphics.LEFT|Graphics.TOP, 0, TextDrawer.highlightFont);
						} else {
							g.setColor(0, 0, 0);
							g.fillRect(5 + i*10, 2, 10, 10);
							
							TextDrawer.drawTextWithFont(g, targetDigits[i] + "", 10 + i*10, 3, Graphics.LEFT|Graphics.TOP, 0, TextDrawer.plainFont);
						}
					}
					break;
				}
			}
		}
		
		/**
		 * Picks the diver frame from state and stateTick, usually changing every three ticks. In
		 * the air the frame also depends on level, progress and matched, so an unkeyed digit holds
		 * the diver in the plain pose.
		 */
		private void drawDiver(Graphics g) {
			switch (state) {
				case 0:
					g.drawImage(diver0, diverX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					
					break;
				case 1:
					// Six running frames of three ticks each, matching the 18-tick cycle that
					// update() wraps.
					if (stateTick < 3) {
						g.drawImage(diver1, diverX - scrollX, diverY - 4 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 3 && stateTick < 6) {
						g.drawImage(diver2, diverX - scrollX, diverY - 2 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 6 && stateTick < 9) {
						g.drawImage(diver3, diverX - scrollX, diverY + 2 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 9 && stateTick < 12) {
						g.drawImage(diver4, diverX - scrollX, diverY - 4 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 12 && stateTick < 15) {
						g.drawImage(diver5, diverX - scrollX, diverY - 2 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 15 && stateTick < 18) {
						g.drawImage(diver6, diverX - scrollX, diverY + 1 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					}
					
					break;
				case 2:
					if (stateTick < 3) {
						g.drawImage(bubble1, diverX - scrollX, diverY + 9 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 3 && stateTick < 6) {
						g.drawImage(bubble2, diverX - scrollX, diverY  - 8 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 6 && stateTick < 9) {
						g.drawImage(pose01, diverX - scrollX, diverY - 16  - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 9 && stateTick < 12) {
						g.drawImage(pose01, diverX - scrollX, diverY - 24  - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 12 && stateTick < 15) {
						g.drawImage(pose01, diverX - scrollX, diverY - 16  - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 15 && stateTick < 18) {
						g.drawImage(bubble1, diverX - scrollX, diverY + 9  - scrollY, Graphics.LEFT|Graphics.TOP);
						
					}
					
					break;
				case 3:
					if (stateTick < 3) {
						g.drawImage(bubble1, diverX - scrollX, diverY + 14 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					}
					
					break;
				case 4:
					if (stateTick < 8) {
						g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else {
						// Each pose covers six progress steps and needs enough matched digits;
						// otherwise pose01 is drawn. Level 0 shows pose02 for progress 0 to 6 once
						// one digit is keyed.
						switch (level) {
							case 0: // First level
								if (progress >= 0 && progress <= 6 && matched > 0) {
									g.drawImage(pose02, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 6 && progress <= 12 && matched > 0){
									g.drawImage(pose03, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 12 && progress <= 18 && matched > 1){
									g.drawImage(pose04, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 18 && progress <= 24 && matched > 1){
									g.drawImage(pose05, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 24 && progress <= 30 && matched > 2){
									g.drawImage(pose06, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 30 && progress <= 36 && matched > 2){
									g.drawImage(pose07, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 36 && progress <= 42 && matched > 3){
									g.drawImage(pose08, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 42 && progress <= 48 && matched > 3){
									g.drawImage(pose09, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 48 && matched > 4){
									g.drawImage(pose010, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else{
									g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								break;
								
							case 1: // Second level
								if (progress >= 0  && progress <= 6 && matched > 0){
									g.drawImage(kite01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 6 && progress <= 12 && matched >1){
									g.drawImage(kite02, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 12 && progress <= 18 && matched >2){
									g.drawImage(kite03, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 18 && progress <= 24 && matched >3){
									g.drawImage(kite04, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if (progress > 24 && progress <= 30 && matched > 4){
									g.drawImage(kite05, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if (progress > 30 && progress <= 36 && matched > 5){
									g.drawImage(kite06, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if (progress > 36 && progress <= 42 && matched > 6){
									g.drawImage(kite07, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if (progress > 42 && progress <= 48 && matched > 7){
									g.drawImage(kite01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 48 && progress <= 52 && matched > 7){
									g.drawImage(kite02, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress > 52 && matched > 7){
									g.drawImage(pose010, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else{
									g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								break;
								
							case 2: // Third level
								// The third level has no frame for progress below 6, so the plain
								// pose shows until the second digit is keyed.
								if(progress>=6 && progress <= 12 && matched>1){
									g.drawImage(shark01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>12 && progress <= 18 && matched>2){
									g.drawImage(shark02, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>18 && progress <= 24 && matched>3){
									g.drawImage(shark03, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>24 && progress <= 30 && matched>4){
									g.drawImage(shark04, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>30 && progress <= 36 && matched>5){
									g.drawImage(shark05, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>36 && progress <= 42 && matched>6){
									g.drawImage(shark06, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>42 && progress <= 48 && matched>7){
									g.drawImage(shark07, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>48 && progress <= 54 && matched>8){
									g.drawImage(shark08, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else if(progress>54 && matched>9){
									g.drawImage(finale, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								else{
									g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
								}
								break;
						}
						
						break;
					}
					
					break;
				case 5:
					if (stateTick < 3) {
						g.drawImage(rise1, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 3 && stateTick < 6) {
						g.drawImage(rise2, diverX + 4 - scrollX, diverY + 1 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					}
					
					break;
				case 6:
					if (stateTick < 3) {
						g.drawImage(rise1, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
						
					} else if (stateTick >= 3 && stateTick < 6) {
						g.drawImage(rise2, diverX + 4 - scrollX, diverY + 1 - scrollY, Graphics.LEFT|Graphics.TOP);
						
					}
					
					break;
				case 7:
					if(level == 2){
						g.drawImage(finale, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else {
						g.drawImage(pose010, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					}
					break;
				case 8:
					if (stateTick < 3) {
						g.drawImage(paddle, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else if (stateTick >= 3 && stateTick < 6) {
						g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else if (stateTick >= 6 && stateTick < 18 ) {
						g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else if (stateTick >= 18 && stateTick < 24) {
						g.drawImage(bubble2, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
					} else {
						// animFrame advances here in paint rather than in update(), so the bob
						// follows the repaint rate: pose01 at its base for 5 paints, then one
						// pixel lower for 5.
						animFrame++;
						if (animFrame == 10){
							animFrame = 0;
						}
						if (animFrame < 5){
							g.drawImage(pose01, diverX - scrollX, diverY - scrollY, Graphics.LEFT|Graphics.TOP);
						} else {
							g.drawImage(pose01, diverX + 0 - scrollX, diverY + 1 - scrollY, Graphics.LEFT|Graphics.TOP);
						}
					}
					
					break;
			}
		}
		
		/**
		 * Number keys key target digits while in the air; 0 also starts a replay, and 5 also
		 * continues like fire. Fire is ignored in state 4, so it never keys a digit. Key -6 opens
		 * the pause menu, and -7 pauses in place.
		 */
		public final void keyPressed(int keyCode) {
			switch (keyCode) {
			case KEY_NUM0: // replay
				// Punch in string digit
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(0);
				}
				// Start the replay of the last dive
				if (level < 3 && cardTicks == 25 && !replay) {
					// Reset pointer and state
					diverX = 8;
					diverY = 20;
					state = 1;
					animFrame = 0;
					scrollX = 0;
					scrollY = -20;
					stateTick = 0;
					speed = 0;
					cardTicks = 0;
					showCard = false;
					
					// Level 2 replays start with matched at 1 and the others at 0; the level 2
					// pointLog has no entry at progress 1.
					switch(level){
					case 0:
					case 1:
						matched = 0;
						break;
					case 2:
						matched = 1;
						break;
					}
					
					surfaceY = 20;
					counter = 0;
					progress = -1;
					// Splits each log at @ into ints. diverX restarts at 8 and moves 3 per tick
					// exactly as before, so it meets every logged jump position exactly. The
					// parsing consumes diveLog and pointLog.
					if (replayCount > 0) {
						replayJumps = new int[replayCount];
						for (int i  = 0; i < replayCount; i++) {
							replayJumps[i] = Integer.parseInt(diveLog.substring(0, diveLog.indexOf('@')));
							if (i < replayCount){
								diveLog = diveLog.substring(diveLog.indexOf('@') + 1, diveLog.length());
							}
						}
					}
					if (replayPointCount > 0){
						replayPoints = new int[replayPointCount];
						for (int i = 0; i < replayPointCount; i++){
							replayPoints[i] = Integer.parseInt(pointLog.substring(0,pointLog.indexOf('@')));
							if (i < replayPointCount){
								pointLog = pointLog.substring(pointLog.indexOf('@')+1,pointLog.length());
							}
						}
					}
					// update() reads the arrays on the timer thread once replay is set, so it is
					// set only after they are filled.
					replay = true;
				}
				
				break;
			case KEY_NUM1:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(1);
				}
				
				break;
			case KEY_NUM2:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(2);
				}
				
				break;
			case KEY_NUM3:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(3);
				}
				
				break;
			case -5: // fire - continue
				if (state != 4) {
					// Continue works only with the card fully shown. After levels 0 and 1 it sets
					// levelEnd so that update() loads the next level. After level 2 it records max
					// and lowest, adds the game total to totalScore, and moves to the closing
					// page, level 3.
					if(level < 3 && cardTicks == 25){
						
						if(level < 3 ){
							if(level < 2 && !levelEnd){
								levelEnd = true;
							} else if (level == 2 && !levelEnd) {
								// On the last card, fire keeps the stored max and lowest unless
								// this game's dive scores beat them, as 5 does; with no game
								// recorded yet, the lowest starts from this game.
								if (menuScreen.dives == 0) {
									menuScreen.lowestScore = score1;
								}
								if (score1 > score2){
									if (score1 > score3){
										menuScreen.maxScore = Math.max(menuScreen.maxScore, score1);
									} else {
										menuScreen.maxScore = Math.max(menuScreen.maxScore, score3);
									}
									if (score2 < score3){
										menuScreen.lowestScore = Math.min(menuScreen.lowestScore, score2);
									} else {
										menuScreen.lowestScore = Math.min(menuScreen.lowestScore, score3);
									}
								} else {
									if (score2 > score3){
										menuScreen.maxScore = Math.max(menuScreen.maxScore, score2);
									} else {
										menuScreen.maxScore = Math.max(menuScreen.maxScore, score3);
									}
									if (score1 < score3){
										menuScreen.lowestScore = Math.min(menuScreen.lowestScore, score1);
									} else {
										menuScreen.lowestScore = Math.min(menuScreen.lowestScore, score3);
									}
								}
								
								// The game total is added to totalScore, which keeps a running sum
								// over all games. It is used for the average, for the top-five
								// entry and for submission.
								total = score1 + score2 + score3;
								menuScreen.totalScore += total;
								level++;
								timer = 0;
								boardY = 128;
								diving = false;
								
								showCard = false;
							}
						}
					} else if(level == 3 && timer==93){//finale
						finished = true;
					} else if(state == 0 && timer==47){ 
						diving = true;
						state = 1;
						stateTick = 0;
					} else if (state == 1) {
						state = 2;
						stateTick = 0;
						diveLog += diverX + "@";
						replayCount++;
					}
				}
				break;
			case KEY_NUM5: // continue
				if(level < 3 && cardTicks == 25){
					
					if(level < 3 ){
						if(level < 2 && !levelEnd){
							levelEnd = true;
						} else if (level == 2 && !levelEnd) {
							// keep the stored records unless beaten; with no game recorded yet,
							// the lowest starts from this game
							if (menuScreen.dives == 0) {
								menuScreen.lowestScore = score1;
							}
							if (score1 > score2){
								if (score1 > score3){
									if (score1 > menuScreen.maxScore){
										menuScreen.maxScore = score1;
									}
								} else if (score3 > menuScreen.maxScore){
									menuScreen.maxScore = score3;
								}
								if (score2 < score3){
									if (score2 < menuScreen.lowestScore){
										menuScreen.lowestScore = score2;
									}
								} else if (score3 < menuScreen.lowestScore){
									menuScreen.lowestScore = score3;
								}
							} else {
								if (score2 > score3){
									if (score2 > menuScreen.maxScore){
										menuScreen.maxScore = score2;
									}
								} else if (score3 > menuScreen.maxScore){
									menuScreen.maxScore = score3;
								}
								if (score1 < score3){
									if (score1 < menuScreen.lowestScore){
										menuScreen.lowestScore = score1;
									}
								} else if (score3 < menuScreen.lowestScore){
									menuScreen.lowestScore = score3;
								}
							}
							
							total = score1 + score2 + score3;
							menuScreen.totalScore += total;
							level++;
							timer = 0;
							boardY = 128;
							diving = false;
							
							showCard = false;
						}
					}
				} else if(level == 3 && timer==93){//finale
					finished = true;
				} else if(state == 0 && timer==47){ 
					diving = true;
					state = 1;
					stateTick = 0;
				} else if (state == 1) {
					state = 2;
					stateTick = 0;
					diveLog += diverX + "@";
					replayCount++;
				} else if (state == 4 && matched != targetDigits.length && !replay) {
					// Punch in string digit
					matchDigit(5);
				}
				break;
			case KEY_NUM4:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(4);
				}
		
				break;
			case KEY_NUM6:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(6);
				}
				
				break;
			case KEY_NUM7:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(7);
				}
		
				break;
			case KEY_NUM8:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(8);
				}
							
				break;
			case KEY_NUM9:
				if (matched != targetDigits.length && state == 4 && !replay) {
					matchDigit(9);
				}
				
				break;
			default:
				// Key -6 leaves for the pause menu: game images are freed and menu images loaded,
				// the clock stops, returning marks the game for resuming, and the update task goes
				// back to repainting the menu.
				if (keyCode==-6){
					// pause menu
					paused = true;
					releaseImages();
					menuScreen.loadImages();
					clockTask.running = false;
					returning = true;
					
					menuScreen.selected = 0;
					menuScreen.mainItems[0] = "Continue Game";
			
					menuScreen.screen = 3;
					updateTask.state = 0;
					display.setCurrent(menuScreen);
				} else if (keyCode==-7){
					// The right soft key pauses in place and does not leave the canvas. update()
					// does nothing and the play clock stops while paused.
					paused = !paused;
					clockTask.running = !paused;
			
					repaint();
				}
				
				break;
			}
		}
		
		/**
		 * One game step per 60 ms tick, skipped while paused; repaint() is requested either way.
		 * levelEnd swaps the level images and resets the dive, finished records the game and shows
		 * statistics, and otherwise the intro timer, the card or the diver state advances.
		 */
		final void update() {
			if (!paused) {
				// Drops the finished level's images before loading the next level's, so only one
				// level set is held at a time. The level < 2 test keeps level within the three
				// dive levels.
				if(levelEnd){ //to next level
					switch (level) {
						case 0: // First Level
							level1 = null;
							
							pose02 = null;
							pose03 = null;
							pose04 = null;
							pose05 = null;
							pose06 = null;
							pose07 = null;
							pose08 = null;
							pose09 = null;
							pose010 = null;
							
							break;
						case 1: // Second Level
							pose010 = null;
							
							level2 = null;
							
							kite01 = null;
							kite02 = null;
							kite03 = null;
							kite04 = null;
							kite05 = null;
							kite06 = null;
							kite07 = null;
							break;
						case 2: // Third Level
							level3 = null;
							
							shark01 = null;
							shark02 = null;
							shark03 = null;
							shark04 = null;
							shark05 = null;
							shark06 = null;
							shark07 = null;
							shark08 = null;
							finale = null;
							break;
					}
					
					if (level < 2) {
						level++;
					}
					
					switch (level) {
						case 0: // First Level
							try {
								level1 = Image.createImage("/level1.png");
								
								pose02 = Image.createImage("/man/c02.png");
								pose03 = Image.createImage("/man/c03.png");
								pose04 = Image.createImage("/man/c04.png");
								pose05 = Image.createImage("/man/c05.png");
								pose06 = Image.createImage("/man/c06.png");
								pose07 = Image.createImage("/man/c07.png");
								pose08 = Image.createImage("/man/c08.png");
								pose09 = Image.createImage("/man/c09.png");
								pose010 = Image.createImage("/man/c010.png");
								
							} catch (Exception e) {}
							break;
						case 1: // Second Level
							try {
								level2 = Image.createImage("/level2.png");
								
								pose010 = Image.createImage("/man/c010.png");
								
								kite01 = Image.createImage("/man/k01.png");
								kite02 = Image.createImage("/man/k02.png");
								kite03 = Image.createImage("/man/k03.png");
								kite04 = Image.createImage("/man/k04.png");
								kite05 = Image.createImage("/man/k05.png");
								kite06 = Image.createImage("/man/k06.png");
								kite07 = Image.createImage("/man/k07.png");
							} catch (Exception e) {}
							break;
						case 2: // Third Level
							try {
								level3 = Image.createImage("/level3.png");
					
								shark01 = Image.createImage("/man/p01.png");
								shark02 = Image.createImage("/man/p02.png");
								shark03 = Image.createImage("/man/p03.png");
								shark04 = Image.createImage("/man/p04.png");
								shark05 = Image.createImage("/man/p05.png");
								shark06 = Image.createImage("/man/p06.png");
								shark07 = Image.createImage("/man/p07.png");
								shark08 = Image.createImage("/man/p08.png");
								finale = Image.createImage("/man/x.png");
								
							}catch (Exception e){}
							break;
					}

					// resetState() runs after level changes, so the new digit count matches the
					// new level. levelEnd is cleared last, which lets paint() draw again.
					resetState();
					levelEnd = false;
					
				} else if (finished) { //game over, show the statistics
					//record the game play
					paused = true;
					clockTask.running = false;
					// Adds three dives per game, before the average is taken, so dives is never 0
					// in the division.
					menuScreen.dives+=3;
					menuScreen.seconds+=clockTask.seconds;
					// Both counts are under 60, so one carry is enough: 50 stored seconds plus 20
					// from the clock gives 10 seconds and one more minute.
					if(menuScreen.seconds >= 60){
						menuScreen.seconds-=60;
						menuScreen.minutes++;
					}
					menuScreen.minutes+=clockTask.minutes;
					if(menuScreen.minutes >= 60){
						menuScreen.minutes-=60;
						menuScreen.hours++;
					}
					menuScreen.hours+=clockTask.hours;
					// The average is kept in tenths, like the scores. For example, a totalScore of
					// 450 over 3 dives gives 150, which shows as 15.0.
					menuScreen.averageScore = menuScreen.totalScore/menuScreen.dives;
					menuScreen.selected = 0;
					menuScreen.mainItems[0] = "Start Game";
					// Everything is zeroed and the images dropped before System.gc(), then the
					// menu images are reloaded for the statistics page.
					releaseImages();
					total = 0;
					level = 0;
					scrollX = 0;
					scrollY = 0;
					state = 0;
					diverX = 0;
					diverY = 0;
					stateTick = 0;
					speed = 0;
					surfaceY = 0;
					counter = 0;
					cardY = 0;
					progress = 0;
					matched = 0;
					timer = 0;
					boardY = 0;
					score1 = 0;
					score2 = 0;
					score3 = 0;
					bonusTime = 0;
					bonusPoints = 0;
					bonusDepth = 0;
					cardTicks = 0;
					finalScore = 0;
					animFrame = 0;
					replayCount = 0;
					replayPointCount = 0;
					replayIndex = 0;
					replayPointIndex = 0;
					replayTick = 0;
					replayJumps = new int[0];
					replayPoints = new int[0];
					targetDigits = new int[0];
					diveLog = null;
					pointLog = null;
					System.gc();
					menuScreen.loadImages(); 
					menuScreen.screen = 21;
			
					updateTask.state = 0;
					display.setCurrent(menuScreen);
				} else {
					if(replay){
						replayTick++;
						
						if (replayTick == 16){
							replayTick = 0;
						}
					}
					
					if (!diving){
						// The score strip slides up one pixel per tick from tick 11 to 47, ending
						// at 128 - 37 = 91; the start key waits for timer 47.
						if(timer<47){
							timer++;
							if(timer>10 && boardY>87) boardY--;
							
						} else if (level == 3){
							// On the closing page the timer runs on to 93, when the total box has
							// finished sliding and the last key is accepted.
							if (timer<93){
								timer++;
							} 
						}
					} else {
						// Card motion: cardY goes 160, 120, 80, 40 and is then clamped to 5. After
						// that cardTicks climbs to 25, one per tick, while the diver stays frozen.
						if (showCard){
							if (cardY > 5){
								cardY-=40;
								if (cardY <= 5) cardY = 5;
							} else {
								if (cardTicks < 25) {
									cardTicks++;
								}
							}
						} else {
					
							switch (state) {
							case 1: // Running
								// In a replay, the jump happens when diverX equals the next logged
								// value, reproducing the player's press.
								if (replay && replayCount > replayIndex) {
									if (diverX == replayJumps[replayIndex]){
										state = 2;
										stateTick = 0;
										if (replayIndex < replayCount){
											replayIndex++;
										}
									}
								}
								
								stateTick++;
								diverX += 3;
								
								// Once the diver passes x 64 the camera follows horizontally at
								// the same speed, keeping him near that column.
								if (diverX > 64) scrollX += 3;
								
								// Past x 171 the diver is raised 5 pixels once; the diverY == 20
								// test stops it repeating.
								if (diverX > 171 && diverY == 20){
									diverY -= 5;
								}
								
								// Running past x 265 without a bounce goes straight into the air
								// with speed still 0 from resetState(), so there is no lift.
								if(diverX > 265){
										state = 4;
										stateTick = 0;
								}
								
								if (stateTick == 18){
									stateTick = 0;
								}
								
								break;
							case 2: // Jumping on the board
								stateTick++;
								diverX += 3;
								if (diverX > 64) scrollX += 3;
								if (diverX > 171 && diverY == 20){
									diverY = 15;
								}
								
								// A bounce lasts 18 ticks and has moved 45 pixels by tick 15. If
								// diverX is then past 218 but not past 265, the take-off starts;
								// past 265 the diver drops in with no lift; otherwise running
								// resumes. So a press at diverX 176 to 218 reaches the take-off.
								if (stateTick == 15){
									if (diverX > 218) {
										if(diverX > 265){
											state = 4;
											stateTick = 0;
										} else {
											diverY = 20;
											state = 3;
											stateTick = 0;
										}
									}
								}
								
								if (stateTick == 18){
									state = 1;
									stateTick = 0;
								}
								
								break;
							case 3: // Take-off from the board end
								stateTick++;
								diverX += 1;
								if (diverX > 64) scrollX += 1;
									
								// Lift comes from how far past 218 the take-off ended. A press at
								// 212 takes off at 260: speed (260 - 218) / 5 = 8, bonusTime 64,
								// and speed doubled to 16.
								if (stateTick == 3){
									state = 4;
									diverY = 0;
									// the further the take-off, the stronger the lift
									speed = (diverX - 218) / 5;
									bonusTime = speed * 8;
									speed *= 2;
									if(bonusTime > 100){
										bonusTime = 100;
									}
									// When 7 * speed is over 20, surfaceY becomes 40 - 7 * speed,
									// so speed 16 gives -72; for speed 2 or less it stays 20.
									surfaceY = (20 - (speed * 7) < 0) ? (20 - ((speed * 7) - 20)) : 20;
									stateTick = 0;
								}
								
								break;
							case 4: // Getting targets
								stateTick++;
								// Seven rising ticks move the diver up and forward by speed, with
								// the camera following up while he is above 20; ticks 8 to 13
								// start the fall at 5 per tick.
								if (stateTick < 8) {
									diverY -= speed;
									diverX += speed;
									if (diverY < 20) scrollY -= speed;
									if (diverX > 64) {
										scrollX += speed;
									}
								} else if (stateTick >= 8 && stateTick < 14) {
									diverY += 5;
									diverX += speed;
									// In a replay, reaching a logged height counts one more
									// matched digit, so the poses advance at the same points as in
									// the original dive.
									if (replay && matched < replayPointCount && diverY == replayPoints[replayPointIndex]){
										matched++;
										if (replayPointIndex < replayPointCount) replayPointIndex++;
									}
									if (diverY>surfaceY) scrollY += 5;
									if (diverX > 64) scrollX += speed;
									
									// Check interval for target matches
									switch (level) {
									// progress moves one step per tick only while below matched *
									// 12, so each keyed digit allows two pose windows of six.
									// Outside a replay, the current diverY is logged at set
									// progress values for later replays.
									case 0: // 5 in 48
										if (progress < (matched*12)) {
											if (!replay){
												switch (progress) {
												case 1:
												case 13:
												case 26:
												case 37:
												case 49:
													pointLog += diverY + "@";
													replayPointCount++;
													break;
												}
											}
											progress++;
										}
										break;
									case 1: // 8 in 48
										if (progress < (matched*6)) {
											if (!replay){
												switch (progress) {
												case 1:
												case 7:
												case 13:
												case 19:
												case 25:
												case 31:
												case 37:
												case 43:
													pointLog += diverY + "@";
													replayPointCount++;
													break;
												}
											}
											progress++;
										} else if (progress >= 48) {
											progress++;
										}
										break;
									case 2: // 10 in 60
										if (progress < (matched*6)) {
											if (!replay){
												switch (progress) {
												case 7:
												case 13:
												case 19:
												case 25:
												case 31:
												case 37:
												case 43:
												case 49:
												case 55:
													pointLog += diverY + "@";
													replayPointCount++;
													break;
												}
											}
											progress++;
										}
										break;
									}
								} else {
									// After tick 13 the fall continues at 5 per tick until scrollY
									// reaches 226, with the digit intervals checked in the same
									// way as above.
									if (scrollY < 226) {
										// Check interval for replay matches
										switch (level) {
										case 0: // 5 in 48
											if (progress < (matched*12)) {
												if (!replay){
													switch (progress) {
													case 1:
													case 13:
													case 25:
													case 37:
													case 49:
														pointLog += diverY + "@";
														replayPointCount++;
														break;
													}
												}
												progress++;
											}
											break;
										case 1: // 8 in 48
											if (progress < (matched*6)) {
												if (!replay){
													switch (progress) {
													case 1:
													case 7:
													case 13:
													case 19:
													case 25:
													case 31:
													case 37:
													case 43:
														pointLog += diverY + "@";
														replayPointCount++;
														break;
													}
												}
												progress++;
											} else if (progress >= 48) {
												progress++;
											}
											break;
										case 2: // 10 in 60
											if (progress < (matched*6)) {
												if (!replay){
													switch (progress) {
													case 7:
													case 13:
													case 19:
													case 25:
													case 31:
													case 37:
													case 43:
													case 49:
													case 55:
														pointLog += diverY + "@";
														replayPointCount++;
														break;
													}
												}
												progress++;
											}
											break;
										}
										
										diverY += 5;
										if (replay && matched < replayPointCount && diverY == replayPoints[replayPointIndex]){
											matched++;
											if (replayPointIndex < replayPointCount) replayPointIndex++;
										}
										if (diverY>surfaceY) scrollY += 5;
										// If not all digits are keyed when scrollY passes 185,
										// bonusDepth becomes 2 per matched digit and the diver
										// enters with the rise frames (state 5). Past 190, state 7
										// takes over, including when all digits were keyed.
										if (!allMatched && scrollY>185) {
											state = 5;
											bonusDepth = matched*2;
											stateTick = 0;
										}
										if (scrollY>190){
											state = 7;
											stateTick = 0;
										}
									}
								}
								
								break;
							// Falls 5 per tick, cycling two frames, until scrollY passes 186, then
							// slows into the state 6 entry.
							case 5:
								stateTick++;
								if (stateTick == 6) {
									stateTick=0;
								}
								
								if (scrollY < 226) {
									diverY += 5;
									if (diverY>surfaceY) scrollY += 5;
									if (scrollY > 186){
										state = 6;
										stateTick = 0;
									}
								}
								
								break;
							case 6: // Entering Water
								
								stateTick++;
								if (stateTick == 6){
									stateTick = 0;
								}
								
								// Slows to 1 per tick. Once scrollY reaches 226, the diver and
								// camera are set to fixed underwater values for surfacing.
								if (scrollY < 226) {
									diverY += 1;
									if (diverY>surfaceY) scrollY += 1;
								} else {
									diverY = 290;
									scrollY = 224;
									state = 8;
									stateTick = 0;
									counter = 0;
								}
								if (counter < 20){
									counter++;
								}
								
								break;
							// The same slow entry as state 6, but holding the final pose;
							// stateTick starts counting only after 20 ticks.
							case 7:
								
								if (scrollY < 226) {
									diverY += 1;
									if (diverY>surfaceY) scrollY += 1;
								} else {
									diverY = 290;
									scrollY = 224;
									state = 8;
									stateTick = 0;
									counter = 0;
								}
								if (counter < 20){
									counter++;
								} else {
									stateTick++;
									if (stateTick == 6){
										stateTick = 0;
									}
								}
								
								break;
							// Waits 12 ticks, rises one pixel per tick from scrollY 224 to 203,
							// then scores the dive and raises the card. showCard stops this state
							// machine on the next tick, so the scoring runs once.
							case 8: // Surfacing
								stateTick++;
								
								if (stateTick >= 12) {
									if (scrollY > 203) {
										diverY--;
										scrollY--;
									} else {
										if (!replay){
											// Scoring
											switch (level) {
											case 0:
												// bonusPoints starts from 90, loses 18, 11 or 9 per
												// unkeyed digit depending on level, and adds a tenth
												// of bonusDepth; no keyed digits gives 0. Level 0
												// with 3 of 5 keyed and bonusDepth 6 gives 90 - 36 +
												// 0 = 54.
												bonusPoints = ((matched == 0) ? 0:90-((targetDigits.length-matched)*18) + bonusDepth/10);
												break;
											case 1:
												bonusPoints = ((matched == 0) ? 0:90-((targetDigits.length-matched)*11) + bonusDepth/10);
												break;
											case 2:
												bonusPoints = ((matched == 0) ? 0:90-((targetDigits.length-matched)*9) + bonusDepth/10);
												break;
											}
											
											switch (level) {
												// Dive score = bonusTime + bonusPoints + bonusDepth.
												// For all five digits keyed at scrollY 120 after a
												// take-off at 260, that is 64 + 96 + 66 = 226, shown
												// as 22.6.
												case 0: score1 = bonusTime + bonusPoints + bonusDepth; finalScore = score1;break;
												case 1:	score2 = bonusTime + bonusPoints + bonusDepth; finalScore = score2; break;
												case 2: score3 = bonusTime + bonusPoints + bonusDepth; finalScore = score3; break;
						
											}
										}
										
										showCard = true;
									}
									counter++;
									if (counter == 10){
										counter = 0;
									}
								}
								
								break;
							}
						}
					}
				}
			}
			repaint();
		}
	}
	
	/**
	 * Confirms the details, uploads the score as an HTTP GET, and offers Try Again after a
	 * failure. It is stepped by the update task while its state is 3. The request runs from tick()
	 * on the timer thread, so no other tick runs until it returns.
	 */
	class PointsForm extends Form implements CommandListener {
		// UI
		private Command okCommand;
		private Command retryCommand;
		private Command cancelCommand;

		private String playerName;
		private String scoreText;
		/**
		 * Counts OK or Try Again presses since the last reset. Only the first press starts a
		 * submission, so further presses while waiting do nothing.
		 */
		private int attempts;

		/**
		 * 0 means idle. An OK or Try Again press sets it to 1, and tick() then counts it up and
		 * submits when it reaches 10.
		 */
		public int waitTicks;
		
		PointsForm() {
			super("Submit Points");
			
			// OK starts the first submission, Try Again is added only after a failure, and Cancel
			// returns to the menu.
			okCommand = new Command("OK", Command.SCREEN, 1);
			retryCommand = new Command("Try Again", Command.SCREEN, 1);
			cancelCommand = new Command("Cancel", Command.CANCEL, 1);
			
			addCommand(cancelCommand);
			
			setCommandListener(this);
		}
		
		/**
		 * From 1 it takes nine ticks, about 0.54 s at 60 ms, to reach the submission, and the wait
		 * message is already on the form by then. The count keeps rising past 10, so each press
		 * submits once.
		 */
		final void tick() {
			if (waitTicks > 0) {
				waitTicks++;
			}
			
			if (waitTicks == 10) {
				submitScore();
			}
		}
		
		private void submitScore() {
			HttpConnection hc = null;
			try
			{
				// The name has spaces changed to underscores before it goes into the query string.
				// The name, email and country are percent-encoded, the score is sent as it is.
				String url = "http://www.sampleworks.example/backend/scoresubmission.asp?game=diving&name=" + encode(playerName.replace(' ', '_')) + "&score=" + scoreText + "&series=N40" + "&email=" + encode(submitForm.email) + "&country=" + encode(submitForm.country);
				// getResponseCode() sends the request and waits for the reply; any code other than
				// 200 goes to the failure path.
				hc = (HttpConnection)Connector.open(url);
				
				int response = hc.getResponseCode();
				if (response != HttpConnection.HTTP_OK) {
					throw new IOException("HTTP " + response);
				}
				// On success the form is emptied and its commands removed, so showResult() can
				// fill it again next time, and the menu takes over.
				while(size() > 0){
					delete(size()-1);
				}

				removeCommand(okCommand);
				removeCommand(retryCommand);
				menuScreen.screen = 2;
				updateTask.state = 0;
				display.setCurrent(menuScreen);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				// On failure OK is swapped for Try Again, the form shows only the failure text,
				// and attempts returns to 0 so the next press submits again.
				removeCommand(okCommand);
				addCommand(retryCommand);
				// Submission failed
				while(size() >= 1){
					delete(size()-1);
				}
				attempts = 0;
				append("Connection Failed\n");
			}
			finally
			{
				try {
					if (hc != null) hc.close();
				} catch (IOException e) {}
			}
		}
		
		/**
		 * UTF-8 percent-encoding for a query value: letters, digits and "-_.~" stay as they are.
		 * For example, "Ann_&_Lee" becomes "Ann_%26_Lee".
		 */
		private String encode(String s) throws IOException {
			byte[] bytes = s.getBytes("UTF-8");
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				// Masking turns a negative byte into its 0 to 255 value before the checks.
				int b = bytes[i] & 0xff;
				if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) >= 0) {
					sb.append((char)b);
				} else {
					// OR-ing in 0x100 forces three hex digits, so dropping the first leaves two
					// with any leading zero kept: byte 0x0A gives 10a, then 0a, then %0A.
					sb.append('%').append(Integer.toHexString(0x100 | b).substring(1).toUpperCase());
				}
			}
			return sb.toString();
		}
		
		/**
		 * Cancel clears the form, commands and counters and returns to the menu without sending;
		 * OK and Try Again act only on the first press.
		 */
		public final void commandAction(Command c, Displayable d) {
			if (c == cancelCommand) {
				while(size() > 0){
					delete(size()-1);
				}
				removeCommand(okCommand);
				removeCommand(retryCommand);
				attempts = 0;
				menuScreen.screen = 2;
				updateTask.state = 0;
				display.setCurrent(menuScreen);
			} else
			if (c == okCommand) {
				attempts++;
				if (attempts == 1) {
					waitTicks = 1;
					append("Submiting your score please wait...");
				}
			} else
			if (c == retryCommand) {
				attempts++;
				if (attempts == 1) {
					waitTicks = 1;
					// Try Again keeps the first item, the failure text, and appends the wait
					// message below it.
					while(size() > 1){
						delete(size()-1);
					}
					append("Submiting your score please wait...");
				}
			}
		}
		
		/**
		 * Formats n, in tenths, the same way as the top-five table (226 becomes 22.6), resets the
		 * counters, lists name, email, country and score, and adds OK. Nothing is sent until OK is
		 * pressed.
		 */
		final void showResult(int n, String pn) {
			
			if (n < 10) {
				//n is less than 10
				scoreText = "00." + n;
			} else if (n >= 10 && n < 100) {
				//n is more than 10 but less than 100
				scoreText = String.valueOf(n);
				scoreText = "0" +  Integer.parseInt(scoreText.substring(0,1)) + "." + Integer.parseInt(scoreText.substring(1));
			} else {
				//n is more than 100(eg 108)
				scoreText = String.valueOf(n);
				scoreText = Integer.parseInt(scoreText.substring(0,scoreText.length()-1)) + "." + Integer.parseInt(scoreText.substring(scoreText.length()-1));
			}
			

			waitTicks = 0;
			attempts = 0;
			playerName = pn;
			append("Name: " + pn + "\nEmail: " + submitForm.email + "\nContry: " + submitForm.country + "\nScore: " + scoreText + "\n");
			addCommand(okCommand);
		}
	}
	
	/**
	 * Collects the player's name and email. OK hands over to the country picker on screen 60,
	 * whose confirm then calls insertScore(). ready, set by the submit question, decides whether
	 * an upload follows.
	 */
	class ScoreSubmitForm extends Form implements CommandListener {
		private TextField nameField;
		private TextField emailField;
		String email;
		String country;
		String playerName;
		/**
		 * Copy of menuScreen.totalScore taken on OK; the upload form shows and sends this value.
		 */
		int score;
		boolean ready;
		// UI
		private Command okCommand;
		private Command cancelCommand;
		
		ScoreSubmitForm() {
			super("Submit your score");
			
			savedParts = new String[4];
			okCommand = new Command("OK", Command.SCREEN, 1);
			cancelCommand = new Command("Cancel", Command.CANCEL, 1);
			nameField = new TextField("Your name:", "", 15, TextField.ANY);
			emailField = new TextField("Email:", "", 30, TextField.ANY);
			
			//we now show the info come from the user previous input
			if (scoreStore.summary != null && scoreStore.summary != ""){
				savedData = scoreStore.summary;
				int count = 0;
				// summary has the form name::email::country::, so splitting at each :: fills
				// savedParts[0] to [2]; the default of six colons gives three empty strings.
				while (savedData.indexOf("::") != -1){
					savedParts[count] = savedData.substring(0, savedData.indexOf("::"));
					savedData = savedData.substring(savedData.indexOf("::")+2);
					count++;
				} 
				nameField.setString(savedParts[0]);
				emailField.setString(savedParts[1]);
				email = savedParts[1];
			}
			addCommand(okCommand);
			addCommand(cancelCommand);
			//set the player name and email
			append(nameField);
			append(emailField);
			
			setCommandListener(this);
		}
		
		private String savedData; 
		private String[] savedParts;
		
		/**
		 * Puts the cumulative totalScore into the top-five table, which is kept in descending
		 * order. The entry goes at the first slot whose score is lower, and the lower entries move
		 * down one place. If no slot is lower, nothing changes.
		 */
		final void insertScore() {
			int s;
			for (int i = 0; i < scoreStore.scores.length; i++){
				// Only strictly lower entries are displaced, so a total equal to a stored score
				// goes below it.
				if (scoreStore.scores[i] < menuScreen.totalScore) {
					// Each pass swaps slot i with slot ii + 1, which moves the lower entries down
					// by one, and the old last entry ends up in slot i to be overwritten. For [50,
					// 40, 30, 20, 10] and 35, i is 2; the passes give [50, 40, 20, 30, 10] and
					// then [50, 40, 10, 30, 20], and slot 2 becomes 35: [50, 40, 35, 30, 20].
					for (int ii = i; ii < scoreStore.scores.length-1; ii++){
						s = scoreStore.scores[ii+1];
						String n = scoreStore.names[ii+1];
						
						scoreStore.scores[ii+1] = scoreStore.scores[i];
						scoreStore.names[ii+1] = scoreStore.names[i];
						scoreStore.scores[i] = s;
						scoreStore.names[i] = n;
					}
					
					scoreStore.scores[i] = menuScreen.totalScore;
					scoreStore.names[i] = playerName;
					
					return;
				}
			}
		}
		
		public final void commandAction(Command c, Displayable d) {
			if (c == okCommand) {
				// An empty name keeps the form open; the email may be empty.
				if(nameField.getString().length() == 0){
					return;
				}
				score = menuScreen.totalScore;
				playerName = nameField.getString();
				email = emailField.getString();
				menuScreen.selected = 0;
				// Screen 60 with update state 0 makes the menu timer draw the country picker once
				// the menu is shown.
				menuScreen.screen = 60;
				updateTask.state = 0;
			} else if (c == cancelCommand) {
				menuScreen.screen = 2;
			} else {
				return;
			}	
			
			display.setCurrent(menuScreen);
		}
	}
	
	/**
	 * Downloads and lists the top ten global scores. The menu sets loadState to 1 and the update
	 * state to 2; tick() then shows a wait message and fetches on the tenth tick, and
	 * parseScores() fills the form and adds Back. A failure shows an alert over the main menu.
	 */
	class GlobalScoreForm extends Form implements CommandListener {
		private Command backCommand;
		private Alert errorAlert;
		private String[][] scoreTable;
		private String responseText;
		
		/**
		 * 0 is idle. From 1 it counts ticks, 10 triggers the fetch, and parseScores() sets it back
		 * to 0.
		 */
		int loadState;
		
		GlobalScoreForm() {
			super("Global Scorecard");
			
			backCommand = new Command("Back", Command.BACK, 1);
			errorAlert = new Alert("Connection Error");
			errorAlert.setString("Couldn't retrieve data from the server.");
			errorAlert.setType(AlertType.ERROR);
			errorAlert.setTimeout(3000);
			
			setCommandListener(this);
		}
		
		/**
		 * The fetch check comes before the wait message and the increment, so the message shows on
		 * the first tick and the fetch runs on the tenth.
		 */
		public final void tick() {
			if (loadState == 10) {
				fetchScores();
			}
			if (loadState == 1) {
				append("Please wait while retrieving online scores...");
			}
			if (loadState > 0) {
				loadState++;
			}
		}
		
		/**
		 * Runs on the update timer thread, so other ticks wait while the request is open.
		 */
		private void fetchScores() {
			HttpConnection h = null;
			InputStream inStr = null;
			int ch;

			try {
				int i;
				// Eleven rows of name and score; the parser stops when it runs past the last row,
				// and only the first ten rows are listed.
				scoreTable = new String[11][2];
				responseText = "";
				String url = "http://www.sampleworks.example/backend/globalhighscore.asp?game=diving&series=N40&top=10";
				
				// open the connection.
				h = (HttpConnection)Connector.open(url);
				
				// Getting the message from the HTTPConnection
				inStr=h.openInputStream();
				// With a known length, the body is read in 256-byte chunks until that many bytes
				// have arrived; when the length is unknown (-1) or 0, it is read byte by byte to
				// the end. Each byte becomes one char, with no charset decoding.
				int len = (int)h.getLength();
				int response = h.getResponseCode();
				if (response != HttpConnection.HTTP_OK) {
					throw new IOException("HTTP " + response);
				}
				if(len >0){
					byte[] data = new byte[256];
					int remaining = len;
					int n;
					while(remaining > 0 && (n = inStr.read(data, 0, Math.min(data.length, remaining))) != -1){
						for(i=0;i<n;i++){
								responseText += (char)data[i];
						}
						remaining -= n;
					}
				}else{
					
					while( (ch = inStr.read()) != -1 )
						responseText += (char)ch;
				}
				parseScores();
			}catch(Exception e) {
				// On any failure the menu takes over under an alert that times out after 3
				// seconds, and the form is emptied for the next try.
				menuScreen.screen = 2;
				updateTask.state = 0;
				display.setCurrent(errorAlert, menuScreen);
				while(size()>0){
					delete(size()-1);
				}
				e.printStackTrace();
			}finally{
				try {
					if (inStr != null) inStr.close();
					if (h != null) h.close();
				} catch(IOException e) {}
			}
		}
		
		private void parseScores() {
			try {
				// Removes the wait message before listing.
				delete(0);
				
				// parse rank string into scoreTable
				int iCharAt;
				int row = 0;
				int column = 0;
				scoreTable[row][column] = "";
				
				// "~~" separates the name from the score, and each entry from the next
				for(iCharAt = 0; iCharAt < responseText.length(); iCharAt++){
					// A pair of ~ characters ends a field: after a name it moves to the score
					// column, after a score to the next row. A single ~ is kept as text. For
					// Ann~~12.5~~Bo~~9.0, row 0 is Ann and 12.5, and row 1 is Bo and 9.0.
					if((responseText.charAt(iCharAt) == '~') && (iCharAt+1 < responseText.length()) && (responseText.charAt(iCharAt+1) == '~')){
						if(column == 1){
							row++;
							if(row >= scoreTable.length){
								break;
							}
							column = 0;
						}else{
							column++;
						}
						// to skip past next character
						scoreTable[row][column] = "";
						iCharAt++;
					}else{
						scoreTable[row][column] += responseText.charAt(iCharAt);
					}
				}
				
				try {
					while(size() > 0){
						delete(size()-1);
					}
					
					append("Top 10 scores\n");
					for (int i = 0; i < 10; i++){
						// Rows never reached stay null and are skipped. A reached row is listed
						// when its name is not empty or its score is not the text null.
						if  (scoreTable[i][0] != null && ((scoreTable[i][0].length() != 0) || !"null".equals(scoreTable[i][1]))) {
							append("" + (i + 1) + ". " + scoreTable[i][0] + " - " + scoreTable[i][1] + "\n");
						}
					}
				}catch(Exception e) {
					e.printStackTrace();
				}

				addCommand(backCommand);
				
				// loadState 0 stops tick() from counting, so no second fetch happens.
				loadState = 0;
			} catch(Exception e) {
			}
		}
		
		/**
		 * Back returns to the main menu and empties the form, leaving it ready for the next
		 * download.
		 */
		public final void commandAction(Command c, Displayable d) {
			if (c == backCommand) {
				menuScreen.screen = 2;
				updateTask.state = 0;
				display.setCurrent(menuScreen);
				while(size() > 0){
					delete(size()-1);
				}
				removeCommand(backCommand);
			}
		}
	}
	
	/**
	 * Keeps the top-five table, the saved name, email and country, and the menu statistics in
	 * record 1 of the diving record store, as one delimited string. The constructor loads and
	 * parses it during MIDlet field setup, and save() writes everything back.
	 */
	class ScoreStore {
		RecordStore rs = null;
		String savedData;
		
		// High Score Names & Values
		String names[] = { "A", "B", "C", "D", "E" };
		/**
		 * Top five in tenths, highest first; insertScore() keeps that order.
		 */
		int scores[] = { 0, 0, 0, 0, 0 };
		/**
		 * name::email::country:: from the last submission; the default gives three empty fields.
		 */
		String summary = "::::::";
		
		public ScoreStore() {
			// Read from the score table
			load();
			parse();
		}
		
		private void load() {
			try {
				// Opens the store, creating it if missing. With no records, savedData stays null
				// and the defaults stand.
				rs = RecordStore.openRecordStore("diving", true);
				
				if (rs==null || rs.getNumRecords()==0){

				} else {
					byte[] data = rs.getRecord(1);
					
					ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
					DataInputStream in = new DataInputStream(byteStream);
					savedData = in.readUTF();
					in.close();
					byteStream.close();
				}
			} catch(Exception e) {
			} finally {
				try {
					// Closed in finally, both after reading and for an empty store; a failure to
					// close is ignored.
					rs.closeRecordStore();
				} catch(Exception e) {}
			}
		}
		
		private void parse() {
			// Each field runs from the previous field's delimiter to the next occurrence of its own
			// delimiter, so a delimiter character in an earlier name or in the email ends no later
			// field. If the string is malformed, the exception stops parsing partway through, and
			// the fields already read keep their new values.
			if (savedData!=null &&!savedData.equals("")) {
				try {
					// Java evaluates arguments left to right, so at + 1 uses the previous
					// delimiter's index before the second argument moves at to the next delimiter.
					// For A@0/..., names[0] is A (up to the @ at index 1) and scores[0] is 0 (from
					// index 2 up to the / at index 3).
					int at = 0;
					names[0] = savedData.substring(at, at = savedData.indexOf('@', at));
					scores[0] = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('/', at)));
					names[1] = savedData.substring(at+1, at = savedData.indexOf('*', at));
					scores[1] = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('~', at)));
					names[2] = savedData.substring(at+1, at = savedData.indexOf('^', at));
					scores[2] = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('(', at)));
					names[3] = savedData.substring(at+1, at = savedData.indexOf(')', at));
					scores[3] = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('!', at)));
					names[4] = savedData.substring(at+1, at = savedData.indexOf('#', at));
					scores[4] = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('%', at)));
					summary = savedData.substring(at+1, at = savedData.indexOf('<', at));
					menuScreen.dives = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('>', at)));
					menuScreen.maxScore = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('[', at)));
					menuScreen.lowestScore = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf(']', at)));
					menuScreen.averageScore = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('{', at)));
					menuScreen.totalScore = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('}', at)));
					menuScreen.hours = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('&', at)));
					menuScreen.minutes = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('=', at)));
					menuScreen.seconds = Integer.parseInt(savedData.substring(at+1, at = savedData.indexOf('_', at)));
				} catch(Exception e) {}
			}
		}
		
		/**
		 * Writes the whole state into record 1 as one writeUTF string. Every failure, including an
		 * IOException turned into a RecordStoreException, is swallowed, so a failed save is
		 * silent.
		 */
		public final void save() {
			try {
				rs = RecordStore.openRecordStore("diving", true);
				try {
					// The whole state is one string with a fixed delimiter after each field, in
					// this order: name0 @ score0 / name1 * score1 ~ name2 ^ score2 ( name3 )
					// score3 ! name4 # score4 % summary < dives > max [ lowest ] average {
					// totalScore } hours & minutes = seconds _. For example,
					// "A@0/B*0~C^0(D)0!E#0%::::::<0>0[0]0{0}0&0=0_". parse() depends on this exact
					// order, so changing one means changing the other.
					String storedString = names[0]+"@"+scores[0]+"/"+names[1]+"*"+scores[1]+"~"+names[2]+"^"+scores[2]+"("+names[3]+")"+scores[3]+"!"+names[4]+"#"+scores[4]+"%"+summary+"<"+menuScreen.dives+">"+menuScreen.maxScore+"["+menuScreen.lowestScore+"]"+menuScreen.averageScore+"{"+menuScreen.totalScore+"}"+menuScreen.hours+"&"+menuScreen.minutes+"="+menuScreen.seconds+"_";
					
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(baos);
					out.writeUTF(storedString);
					
					byte[] data = baos.toByteArray();
					
					// The first save adds the record, which gets ID 1 in a new store; later saves
					// overwrite record 1, the record load() reads.
					if (rs==null || rs.getNumRecords()==0){
						rs.addRecord(data, 0, data.length);
					} else {
						rs.setRecord(1, data, 0, data.length);
					}
					
					out.close();
					baos.close();
					rs.closeRecordStore();
				} catch(IOException e) {
					throw new RecordStoreException();
				}
			} catch(RecordStoreException e) {}
		}
	}
}
