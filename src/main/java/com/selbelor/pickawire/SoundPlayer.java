package com.selbelor.pickawire;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * This is a class which is used to play Sound
 */
public class SoundPlayer implements PlayerListener {

	private IMmitSoundPlayerInterface mCallBack;
	private Player playerBackGround, player1, player2, player3;
	/** Back Ground sound ID */

	public 	 static final int BACKGROUND_SOUND = 20;
	public 	 static final int PLAYER1 = 1;
	public 	 static final int PLAYER2 = 2;
	public 	 static final int PLAYER3 = 3;

	/**
	 * Constructor which Initialize IMMITSoundPlayerInterface which will notify
	 * the users
	 *
	 * @param aNotifier
	 */
	public SoundPlayer(IMmitSoundPlayerInterface aNotifier) {
		mCallBack = aNotifier;

	}

	/**
	 * Play mp3 file with features
	 */
	public void playSoundMP3(String aFileName, int aSoundID) {

		try {
			InputStream is = getClass().getResourceAsStream(aFileName);
			// Background sound is always rebuilt from the new stream, so a new file replaces the
			// old loop.
			if (aSoundID == BACKGROUND_SOUND) {

				if (playerBackGround != null) {
					playerBackGround.deallocate();
					playerBackGround.close();
					playerBackGround = null;
				}

				if (playerBackGround == null) {
					// A loop count of -1 repeats the background sound until it is stopped.
					playerBackGround = Manager.createPlayer(is, "audio/mp3");
				}

				/* Set that reply for unlimited time */
				playerBackGround.setLoopCount(-1);

				/* Start Replay the sound */
				playerBackGround.start();
			} else if (aSoundID == PLAYER1) {

				/* If already created, then don't create again */
				if(player1==null)
					player1 = Manager.createPlayer(is, "audio/mp3");
				
				/* Play only once */
				player1.setLoopCount(1);
				// The short players are reused once created, so a later call with another file
				// name still plays the first file loaded for that id.
				player1.addPlayerListener(this);
				/* Start Replay the sound */
				player1.start();
			}else if (aSoundID == PLAYER2) {

				/* If already created, then don't create again */
				if(player2==null)
					player2 = Manager.createPlayer(is, "audio/mp3");
				
				/* Play only once */
				player2.setLoopCount(1);
				player2.addPlayerListener(this);
				/* Start Replay the sound */
				player2.start();
			}else if (aSoundID == PLAYER3) {

				/* If already created, then don't create again */
				if(player3==null)
					player3 = Manager.createPlayer(is, "audio/mp3");
				
				/* Play only once */
				player3.setLoopCount(1);
				player3.addPlayerListener(this);
				/* Start Replay the sound */
				player3.start();
			}

		} catch (IOException e) {

		} catch (IllegalStateException e) {

		} catch (MediaException e) {

		} catch (OutOfMemoryError e) {

		}
	}

	/**
	 * Stop Player by there ID
	 *
	 * @param aSoundID
	 */
	public void stopPlayer(int aSoundID) {

		// Only the background player can be stopped by id; the others are freed only by
		// stopAllPlayer.
		if (aSoundID == BACKGROUND_SOUND && playerBackGround != null) {
			playerBackGround.close();
			playerBackGround = null;
		}

	}

	/**
	 * Stop All the Player
	 */
	public void stopAllPlayer() {

		if (playerBackGround != null) {
			playerBackGround.deallocate();
			playerBackGround.close();
		}
		if (player1 != null) {
			player1.deallocate();
			player1.close();
		}
		if (player2 != null) {
			player2.deallocate();
			player2.close();
		}
		if (player3 != null) {
			player3.deallocate();
			player3.close();
		}
		// Fields are cleared after closing so the next play creates fresh players.
		playerBackGround = null;
		player1 = null;
		player2 = null;
		player3 = null;

	}

	/**
	 * Implement Player Listener
	 */
	public void playerUpdate(Player player, String event, Object eventData) {
		System.out.println("event=" + event);
		// Only PLAYER1 and PLAYER2 report completion; PLAYER3 ends without a callback.
		if(player.equals(player1))
		{
			if(event.equals("endOfMedia"))
				mCallBack.MMITSoundPlayCompleted(PLAYER1);
		}else if(player.equals(player2))
		{
			if(event.equals("endOfMedia"))
				mCallBack.MMITSoundPlayCompleted(PLAYER2);
		}
	}
}
