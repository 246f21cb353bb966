/*
 * Plays short sound clips from raw resources through one shared MediaPlayer, held by a single
 * lazily created instance. Each play method (playStartSound, player, player1, playSound) releases
 * any current player, creates a new one for the chosen clip from a fixed resource or one of
 * SoundData's tables, and starts it. setStop, reStart, playMoveOutSound and soundMove act on
 * whatever player those methods left in playerMusic, and releaseRes frees it. player, player1 and
 * playSound catch and print any exception instead of throwing it.
 */
package gamesound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;

import www.mo61.com.R;

public class GameCMIDIPlayer {


    /**
     * Looked up once in the constructor; the play methods use it to read the music-stream volume
     * and write it back.
     */
    AudioManager mgr;
    private static GameCMIDIPlayer instance = null;
    private Context context;
    /**
     * The one MediaPlayer the class holds at a time; each play method replaces it. It is null
     * after releaseRes, after a create call returns null, or after playerErrorListener runs.
     */
    private MediaPlayer playerMusic = null;
    private int sceneID;
    /**
     * Set to soundID by playSound; it starts at -1 before any playSound call.
     */
    private int index = -1;
    /**
     * Set to ID by playSound.
     */
    private int id = 0;
    private int soundID;
    private int ID;


    /**
     * Private, so getInstance is the only way to get an instance. If the first wav_arr clip cannot
     * be prepared, playerMusic stays null and the first play method simply creates its own.
     */
    private GameCMIDIPlayer(Context context) {
        this.context = context;
        mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // sceneID, soundID and ID are all still 0 here, so the first clip of wav_arr is preloaded.
        playerMusic = MediaPlayer.create(this.context, SoundData.wav_arr[sceneID][soundID][ID]);
        if (playerMusic != null) {
            playerMusic.setLooping(false);
        }
    }


    /**
     * Creates the instance on the first call only; later calls return it unchanged and ignore
     * their context argument.
     */
    public static GameCMIDIPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new GameCMIDIPlayer(context);
        }
        return instance;
    }


    /**
     * Plays R.raw.subject once. The old player is released before create, so if create returns
     * null the method returns with playerMusic null and nothing playing.
     */
    public void playStartSound() {
        if (playerMusic != null) {
            playerMusic.release();
        }
        playerMusic = MediaPlayer.create(context, R.raw.subject);
        if (playerMusic == null) {
            return;
        }
        // Reads the current music-stream volume and writes the same value back; flags 0 means no
        // volume panel or sound accompanies the change.
        int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        playerMusic.setLooping(false);
        playerMusic.start();

        // The listener stops the field playerMusic, not mp, so it acts on whatever player is
        // current when the clip ends; a stopped player needs reStart's prepare before it can play
        // again.
        playerMusic.setOnCompletionListener(new OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playerMusic.stop();

            }
        });
    }

    /**
     * Plays SoundData.soundId[id], so id must be 0 to 4; any other value throws
     * ArrayIndexOutOfBoundsException inside the try, and that exception is only printed.
     */
    public void player(int id) {
        try {
            // Stop, reset and release free the previous native player before the new one is
            // created.
            if (playerMusic != null) {
                playerMusic.stop();
                playerMusic.reset();
                playerMusic.release();
            }
            // MediaPlayer.create returns null when the resource cannot be prepared. The calls
            // below then throw, the catch handles it, and no error listener is set.
            playerMusic = MediaPlayer.create(this.context, SoundData.soundId[id]);
            playerMusic.setOnCompletionListener(completionListener);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            playerMusic.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Attached outside the try, so a player that was created but then failed to start still
        // gets playerErrorListener.
        if (playerMusic != null) {
            playerMusic.setOnErrorListener(playerErrorListener);
        }
    }


    /**
     * Same sequence as player, but the clip comes from SoundData.soundId2, so id must be 0 to 2.
     */
    public void player1(int id) {

        try {
            if (playerMusic != null) {
                playerMusic.stop();
                playerMusic.reset();
                playerMusic.release();
            }
            playerMusic = MediaPlayer.create(this.context, SoundData.soundId2[id]);
            playerMusic.setOnCompletionListener(completionListener);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            playerMusic.start();

            playerMusic.setLooping(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (playerMusic != null) {
            playerMusic.setOnErrorListener(playerErrorListener);
        }


    }


    /**
     * Does nothing, so a finished clip leaves its player in place until the next play call or
     * releaseRes.
     */
    private OnCompletionListener completionListener = new OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {

        }
    };

    /**
     * Set by player and player1: releases the failed player and drops it, so that the next play
     * call creates a new one.
     */
    private OnErrorListener playerErrorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            playerMusic.stop();
            playerMusic.release();
            playerMusic = null;
            return true;
        }
    };

    /**
     * Acts on the mp argument and leaves playerMusic pointing at the released player. Returning
     * false makes MediaPlayer also call the completion listener after the error.
     */
    private OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mp.stop();
            mp.release();
            return false;
        }
    };


    /**
     * The valid soundID and ID ranges depend on sceneID; see SoundData.wav_arr.
     */
    public void playSound(int sceneID, int soundID, int ID) {
        // index and id record the last soundID and ID requested; sceneID is only printed.
        index = soundID;
        id = ID;
        System.err.println("======================================" + sceneID);
        System.err.println("++++++++++++++++++++++++++++++++++++++" + soundID);

        // Unlike player and player1, no error listener is attached to the new player here.
        try {
            if (playerMusic != null) {
                playerMusic.stop();
                playerMusic.reset();
                playerMusic.release();
            }
            playerMusic = MediaPlayer.create(this.context, SoundData.wav_arr[sceneID][soundID][ID]);
            playerMusic.setOnCompletionListener(completionListener);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            playerMusic.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replays the current player without creating a new one. If playerMusic is null, the
     * NullPointerException is caught and printed.
     */
    public void playMoveOutSound() {
        try {
            playerMusic.setLooping(false);
            int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            mgr.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            System.out.println("----------  " + volume);
            playerMusic.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs playMoveOutSound on a new thread, one per call, so the caller returns at once.
     */
    public void soundMove() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playMoveOutSound();
            }
        }).start();
    }

    /**
     * Frees the native player and clears the field, so setStop and reStart do nothing until a play
     * method creates a new one.
     */
    public void releaseRes() {
        if (playerMusic != null) {
            playerMusic.release();
            playerMusic = null;
        }
    }

    /**
     * Only stops a playing clip; a finished or never-started player is left as it is.
     */
    public void setStop() {
        if (playerMusic != null && playerMusic.isPlaying()) {
            playerMusic.stop();
        }
    }

    /**
     * Acts only when nothing is playing, as after setStop. If the clip finished without being
     * stopped, prepare throws, the catch prints the exception, and nothing plays.
     */
    public void reStart() {
        if (playerMusic != null && !playerMusic.isPlaying()) {
            try {
                // A stopped player must be prepared again before it starts.
                playerMusic.prepare();
                playerMusic.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
