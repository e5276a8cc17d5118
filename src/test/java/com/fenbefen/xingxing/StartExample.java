package com.fenbefen.xingxing;

import android.app.Activity;

import com.fenbefen.xingxing.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the stand-in backend comes up, the app's hosts point at it, the manifest's launcher
 * activity is launched, and once the splash has ended the screen reached is printed and saved as
 * target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer();
        System.out.println("backend: " + server.start());
        server.setAppHosts();

        AppDriver.launch();
        Activity reached = AppDriver.run(3000);

        System.out.println("activity: " + reached.getClass().getName());
        System.out.println("texts: " + AppDriver.visibleTexts(reached));
        File png = new File("target/start.png");
        AppDriver.screenshot(reached, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
