/*
 * Runs the MIDlet in a headless MicroEmulator before each test, after clearing MusicPlayer's
 * static player through reflection. The tests then call keyPressed directly and check the sprite
 * position, the player's state and identity, the emulator log and the MIDlet context.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

public class GameTest {

	private GameScreen game;
	private Field player;

	@Before
	public void startGame() throws Exception {
		// As on a fresh phone: no player is left from the MIDlet that ran before in this JVM.
		player = MusicPlayer.class.getDeclaredField("player");
		player.setAccessible(true);
		player.set(null, null);
		// Static state outlives a test, and several tests turn music off, so it is switched back
		// on here.
		MusicPlayer.musicEnabled = true;
		// The host creates GameMidlet and calls startApp.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "GameMidlet"});
		// This relies on startApp having stored the screen in GameMidlet.theGame.
		game = GameMidlet.theGame;
	}

	private Object music() throws Exception {
		return player.get(null);
	}

	private int musicState() throws Exception {
		return ((Player) music()).getState();
	}

	/**
	 * With times 0 this only reads the position, as an "x,y" string.
	 */
	private String spriteAt(int gameAction, int times) {
		for (int i = 0; i < times; i++) {
			game.keyPressed(game.getKeyCode(gameAction));
		}
		return game.sprite.getX() + "," + game.sprite.getY();
	}

	@Test
	public void startCentresSpriteInPlayAreaAndPlaysMusicOnce() throws Exception {
		// These offsets mean the emulator screen is 176 by 220.
		assertEquals("0,6", game.offsetX + "," + game.offsetY);
		assertEquals("80,102", spriteAt(Canvas.UP, 0));
		assertEquals(Player.STARTED, musicState());
		Object first = music();
		// Starting again must keep the same player instance and leave it playing.
		GameMidlet.mid.startApp();
		assertSame(first, music());
		assertEquals(Player.STARTED, musicState());
	}

	@Test
	public void directionKeysMoveSpriteAndStopAtEdges() {
		spriteAt(Canvas.LEFT, 3);
		// From 80,102: three left steps give 80 - 3 * 4 = 68, then one down step gives 102 + 4 =
		// 106.
		assertEquals("68,106", spriteAt(Canvas.DOWN, 1));
		// Thirty steps of 4 would pass the edge, yet the sprite ends at x 0 and y 6, the top of
		// the play area.
		spriteAt(Canvas.LEFT, 30);
		assertEquals("0,6", spriteAt(Canvas.UP, 30));
		spriteAt(Canvas.RIGHT, 60);
		assertEquals("160,198", spriteAt(Canvas.DOWN, 60));
	}

	@Test
	public void musicKeyStopsAndResumesMusic() throws Exception {
		game.keyPressed(Canvas.KEY_NUM0);
		// PREFETCHED means stopped but ready, so the second press can resume it to STARTED.
		assertEquals(Player.PREFETCHED, musicState());
		game.keyPressed(Canvas.KEY_NUM0);
		assertEquals(Player.STARTED, musicState());
	}

	@Test
	public void wapKeyAsksHostToOpenPage() throws Exception {
		final StringBuffer log = new StringBuffer();
		// Capturing log messages is the only way the test sees what showWap asked the host to
		// open.
		Logger.addAppender(new LoggerAppender() {
			public void append(LoggingEvent event) {
				log.append(event.getMessage());
			}
		});
		game.keyPressed(-6);
		// The message may arrive late, so the test polls for up to 50 * 20 ms.
		for (int i = 0; i < 50 && log.indexOf("wap") < 0; i++) {
			Thread.sleep(20);
		}
		assertTrue(log.toString(), log.indexOf("URL: http://wap.example") >= 0);
	}

	@Test
	public void exitKeyStopsMusicAndEndsMidlet() throws Exception {
		assertNotNull(MIDletBridge.getMIDletContext(GameMidlet.mid));
		game.keyPressed(-7);
		assertNotEquals(Player.STARTED, musicState());
		assertNull(MIDletBridge.getMIDletContext(GameMidlet.mid));
	}

	@Test
	public void setTrackPlaysSelectedTrackOnlyWhenInRangeAndEnabled() throws Exception {
		Object playing = music();
		// Even for the track already playing, this call replaces the player with a new instance.
		MusicPlayer.setTrack(0, false, false);
		Object first = music();
		assertNotSame(playing, first);
		assertEquals(Player.STARTED, musicState());
		// Track 1 is out of range, so the player is left as it was.
		MusicPlayer.setTrack(1, false, false);
		assertSame(first, music());
		// A positive mode only records the setting; the track plays on.
		MusicPlayer.setMusicEnabled(false, 1);
		assertEquals(Player.STARTED, musicState());
		MusicPlayer.setMusicEnabled(false, 0);
		// With music off, setTrack keeps the same player and leaves it prefetched.
		MusicPlayer.setTrack(0, true, false);
		assertSame(first, music());
		assertEquals(Player.PREFETCHED, musicState());
	}

	@Test
	public void pausedOrSilentTrackIsReadyUntilPlay() throws Exception {
		MusicPlayer.setTrack(0, true, true);
		assertEquals(Player.PREFETCHED, musicState());
		MusicPlayer.play();
		assertEquals(Player.STARTED, musicState());
		// After a negative volume, the next setTrack leaves the track prefetched; raising the
		// volume does not start it, only play does.
		MusicPlayer.setVolume(-5);
		MusicPlayer.setTrack(0, true, false);
		MusicPlayer.setVolume(100);
		assertEquals(Player.PREFETCHED, musicState());
		MusicPlayer.play();
		assertEquals(Player.STARTED, musicState());
	}
}
