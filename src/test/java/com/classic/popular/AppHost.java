package com.classic.popular;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedInputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, not the app's: the media info that Robolectric's MediaPlayer needs for each
 * bundled sound, and a way to let background work and the main looper settle.
 */
public final class AppHost {

    /** Gives each sound in assets/mysounds its real duration, keyed by its place in the APK. */
    public static void registerSounds(Context context) throws Exception {
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        AssetManager assets = context.getAssets();
        for (String name : assets.list("mysounds")) {
            AssetFileDescriptor fd = assets.openFd("mysounds/" + name);
            AudioInputStream audio = AudioSystem.getAudioInputStream(
                    new BufferedInputStream(assets.open("mysounds/" + name)));
            int ms = (int) (audio.getFrameLength() * 1000 / audio.getFormat().getFrameRate());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(fd.getFileDescriptor(),
                    fd.getStartOffset(), fd.getDeclaredLength()), new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
    }

    /** Runs the main looper while background tasks and requests finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
