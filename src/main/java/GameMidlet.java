/*
 * Starts the game by storing this MIDlet and a new GameScreen in static fields that other code can
 * reach. startApp calls the screen's showNotify, and destroyApp calls GameScreen.shutdown before
 * notifyDestroyed.
 */
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet {

	public GameMidlet() {
		mid = this;
		theGame = new GameScreen();
	}

	public void startApp() throws MIDletStateChangeException {
		theGame.showNotify();
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		GameScreen.shutdown();
		notifyDestroyed();
	}
	
	public void showWap() {
		try {
			this.platformRequest("http://wap.example");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static GameMidlet mid;
	public static GameScreen theGame;
}
