/*
 * A full-screen canvas that centres a 176 by 208 play area, paints a black background with the
 * player sprite on top, and turns key presses into game actions. Soft keys and key 0 go to the
 * MIDlet and MusicPlayer and return at once. Direction keys move the sprite by STEP pixels and
 * then repaint. The started flag makes showNotify set the display and start track 0 only on the
 * first showing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class GameScreen extends Canvas {

	public GameScreen() {
		// Full screen, so the whole 176 by 208 area fits; it is centred on the screen.
		setFullScreenMode(true);
		offsetX = (getWidth() - 176) / 2;
		// On a 176 by 220 screen this gives offsets of 0 and (220 - 208) / 2 = 6.
		offsetY = (getHeight() - 208) / 2;
		try {
			sprite = new Sprite(this, Image.createImage("/player.png"));
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	protected void showNotify() {
		// The host calls this again each time the screen is shown; only the first call sets it up.
		if (started) {
			return;
		}
		started = true;
		Display.getDisplay(GameMidlet.mid).setCurrent(this);
		MusicPlayer.setTrack(0, true, false);
	}

	protected void paint(Graphics g) {
		g.setColor(0x000000);
		g.fillRect(0, 0, getWidth(), getHeight());
		sprite.paint(g);
	}

	protected void keyPressed(int keyCode) {
		// Raw key codes are checked before game actions, and these keys return without calling
		// repaint.
		switch (keyCode) {
		case KEY_LEFT_SOFT:
			GameMidlet.mid.showWap();
			return;
		case KEY_RIGHT_SOFT:
			try {
				GameMidlet.mid.destroyApp(true);
			} catch (MIDletStateChangeException ex) {
				ex.printStackTrace();
			}
			return;
		case KEY_NUM0:
			// Mode 0 applies the change to playback at once, as the key-0 test shows.
			MusicPlayer.setMusicEnabled(!MusicPlayer.musicEnabled, 0);
			return;
		}
		switch (getGameAction(keyCode)) {
		case LEFT:
			sprite.moveBy(-STEP, 0);
			break;
		case RIGHT:
			sprite.moveBy(STEP, 0);
			break;
		case UP:
			sprite.moveBy(0, -STEP);
			break;
		case DOWN:
			sprite.moveBy(0, STEP);
			break;
		}
		// This runs for every remaining key, including keys with no game action.
		repaint();
	}

	/**
	 * Being static, this can stop the music without a GameScreen instance.
	 */
	public static void shutdown() {
		MusicPlayer.stop();
	}

	private static final int STEP = 4;
	private static final int KEY_LEFT_SOFT = -6;
	private static final int KEY_RIGHT_SOFT = -7;
	public int offsetX;
	public int offsetY;
	Sprite sprite;
	private boolean started = false;
}
