/*
 * Plays click feedback: short vibrations, a fixed vibration pattern and sound clips. Vibrators and
 * MediaPlayers are created lazily on first use and kept in static fields, so later calls reuse
 * them; showClick and the voice methods keep separate players even though both load the same clip.
 * Every method catches any exception and only prints it, so a failure never reaches the caller.
 */
package com.syvolin.wifitool.Util;

import android.app.Service;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.syvolin.wifitool.R;

public class ClickUtils {
    private static Vibrator vibrator;
    private static Vibrator vibratorLong;
    private static MediaPlayer mediaPlayer;// 点击声音
    private static MediaPlayer mediaPlayerVoice;// 点击声音
    private static MediaPlayer mediaPlayerShake;// shake声音

    public static void showClick(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayer == null) {
                // MediaPlayer.create returns null when the clip can't be prepared; start then
                // throws, the catch swallows it, and the field stays null so the next call tries
                // again.
                mediaPlayer = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showVoice(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(80);
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibration only, 50 ms, sharing the vibrator field with the other short-vibration methods.
     */
    public static void Click(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onlyVice(Context context) {
        try {
            if (mediaPlayerVoice == null) {
                mediaPlayerVoice = MediaPlayer.create(context, R.raw.pointsound);
            }
            mediaPlayerVoice.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onlyVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(40);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onlyVibrate(Context context, int Time) {
        try {
            // Uses its own vibratorLong field, so this overload fetches the service separately
            // from the others.
            if (vibratorLong == null) {
                vibratorLong = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            vibratorLong.vibrate(Time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void longVibrate(Context context) {
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
            }
            // Pattern values alternate wait and vibrate times in ms, starting with a wait: wait
            // 500, vibrate 300, wait 500, vibrate 300; repeat index -1 plays it once.
            long[] pattern = {500, 300, 500, 300};
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shakeVoice(Context context) {
        try {
            if (mediaPlayerShake == null) {
                // Loads a different clip than the click methods, into its own player.
                mediaPlayerShake = MediaPlayer.create(context, R.raw.yao);
            }
            mediaPlayerShake.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
