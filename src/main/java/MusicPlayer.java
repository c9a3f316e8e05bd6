/*
 * Plays one audio track from the jar through a single shared static Player. setTrack records the
 * index and the loop and pause flags; when music is enabled, startTrack then closes any old player
 * and builds a new one. setMusicEnabled with a mode of zero or less turns the setting into play or
 * stop at once. A volume set by setVolume takes effect only when the next player is built.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {

	/**
	 * Stops, frees and closes the player in that order; a null argument means there is no player
	 * yet.
	 */
	private static void closePlayer(Player pl) throws Exception {
		if (pl == null) {
			return;
		}
		pl.stop();
		pl.deallocate();
		pl.close();
	}

	private static void startTrack() {
		if(trackIndex<0){
			return;
		}
		try {
			closePlayer(player);
			player = null;
			// The old player is closed before the new one is created, so its resources are
			// released first; the new player is built from the resource stream for the chosen
			// index.
			player = Manager.createPlayer(".".getClass().getResourceAsStream(trackPaths[trackIndex]),mimeTypes[trackIndex]);
			player.realize();
			if(looping){
				// A loop count of -1 makes the track repeat without end.
				player.setLoopCount(-1);
			}
			VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
			vc.setLevel(volume);
			player.prefetch();
			// A paused track or a zero volume is still prefetched, so a later play() can start it.
			if(!paused && volume>0){
				player.start();
			}
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	private static void refresh() {
		try {
			if (MusicPlayer.musicEnabled) {
				if (player != null) {
					play();
				} else if (looping) {
					startTrack();
				}
			} else {
				stop();
			}
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	public static void setTrack(int pos, boolean loop, boolean isPause) {
		if (pos < 0 || pos >= trackPaths.length) {
			return;
		}
		trackIndex = pos;
		looping = loop;
		paused=isPause;
		if (!musicEnabled) {
			return;
		}
		startTrack();
	}

	public static void play() {
		if (player == null) {
			return;
		}
		try {
			player.start();
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}

	public static void stop() {
		if (player == null) {
			return;
		}
		try {
			player.stop();
		} catch (Exception ex) {
			System.out.println(ex);
			ex.printStackTrace();
		}
	}
	public static void setVolume(int vol){
		if(vol>100){
			vol=100;
		}else if(vol<=0){
			vol=0;
		}
		volume=vol;
	}

	public static void setMusicEnabled(boolean enabled, int mode) {
		MusicPlayer.musicEnabled = enabled;
		// a positive value only records the setting without touching playback
		if (mode > 0) {
			return;
		}
		// Zero or negative mode applies the setting to playback at once.
		refresh();
	}
	private static String[] trackPaths = {"/music01.mid"};
	private static String[] mimeTypes = {"audio/midi"};
	private static Player player = null;
	private static int trackIndex = -1;
	public static boolean musicEnabled = true;
	private static boolean looping = false;
	private static int volume=100;
	private static boolean paused=false;
}
