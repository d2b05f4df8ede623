/*
 * Builds a 100 ms square-wave tone once into a static AudioTrack and replays it on the main
 * looper, either once or every intervalMs when repeat is set. configure must come before start,
 * because start reads stereo to size the buffer and pick the channel mask. Later configure calls
 * only change whether beats keep repeating, since beat reads repeat each time. release ends the
 * loop for good.
 */
package cleaning.master.qingli.view;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

/**
 * Speaker-cleaning sound: a short loud 165 Hz square-wave burst, played every interval.
 */
public class CleaningTimer {
    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_HZ = 165;
    private static final int TONE_MS = 100;

    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable beat = this::beat;
    private boolean stereo;
    private boolean repeat;
    private AudioTrack track;
    /**
     * Once this is set, start returns at once, so a released timer cannot be restarted.
     */
    private boolean released;

    public CleaningTimer(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * stereo: play on both speakers; repeat: keep beating until release().
     */
    public void configure(boolean stereo, boolean repeat) {
        this.stereo = stereo;
        this.repeat = repeat;
    }

    public void start() {
        // track != null also makes a second start a no-op while the timer is running.
        if (released || track != null) {
            return;
        }
        byte[] pcm = buildTone(stereo ? 2 : 1);
        track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(stereo ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(pcm.length)
                .build();
        track.write(pcm, 0, pcm.length);
        // The first beat is posted, not run inline, so it plays on a later turn of the main
        // looper.
        handler.post(beat);
    }

    private void beat() {
        if (track == null) {
            return;
        }
        // Rewind the static buffer and play the burst again.
        track.stop();
        // A static track plays its buffer once. stop followed by reloadStaticData rewinds it, so
        // play starts again from the first sample.
        track.reloadStaticData();
        track.play();
        if (repeat) {
            handler.postDelayed(beat, intervalMs);
        }
    }

    public void release() {
        released = true;
        handler.removeCallbacks(beat);
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    /** 16-bit little-endian PCM, the same sample on every channel. */
    private static byte[] buildTone(int channels) {
        // 44100*100/1000 gives 4410 frames. halfPeriod is 44100/165/2 = 267/2 = 133 with integer
        // division, so the wave flips every 133 frames, about 165.8 Hz. Mono needs 8820 bytes and
        // stereo 17640.
        int frames = SAMPLE_RATE * TONE_MS / 1000;
        byte[] pcm = new byte[frames * channels * 2];
        int halfPeriod = SAMPLE_RATE / TONE_HZ / 2;
        int i = 0;
        for (int f = 0; f < frames; f++) {
            short sample = (short) ((f / halfPeriod) % 2 == 0 ? 30000 : -30000);
            for (int c = 0; c < channels; c++) {
                // Low byte first, then the high byte, giving little-endian 16-bit PCM; ±30000
                // stays inside the short range.
                pcm[i++] = (byte) sample;
                pcm[i++] = (byte) (sample >> 8);
            }
        }
        return pcm;
    }
}
