/*
 * Plays raw sound resources through one process-wide instance that keeps only the application
 * context, so the static field holds no activity. Each play call makes its own MediaPlayer.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's short sounds (the tone when a reading is locked).
 */
public class TonePlayer {

    private static TonePlayer instance;
    private final Context context;

    private TonePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TonePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new TonePlayer(context);
        }
        return instance;
    }

    public void play(int rawId) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        // create gives null when the resource cannot be played, and then nothing sounds.
        if (player == null) {
            return;
        }
        // The player releases itself once the sound ends, so callers never keep or free it.
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
