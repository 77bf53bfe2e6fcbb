package com.classic.popular;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.classic.popular.home.ActivityMain;
import com.classic.popular.home.AdManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.AppListServer;

/**
 * The start: runs the app in its host, Robolectric. The app-list server stand-in runs on this
 * machine with the app's server setting pointed at it; ActivityMain is built through the manifest
 * (MyApplication first) and the home screen is saved to target/home.png.
 * Run it with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer server = AppListServer.start(0);
        AdManager.appListServer = "http://127.0.0.1:" + server.getAddress().getPort();
        AppHost.registerSounds(RuntimeEnvironment.getApplication());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        AppHost.settle();

        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + file.getAbsolutePath());
        server.stop(0);
    }
}
