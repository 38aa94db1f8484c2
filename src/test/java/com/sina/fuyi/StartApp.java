package com.sina.fuyi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app for a person (not part of the test run): the stand-in server on 127.0.0.1 and,
 * under Robolectric, the launcher activity that the manifest declares, with its Application.
 * Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + server.url() + " (users agent, client; password 123456)");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started: " + screen.getClass().getName());
        idleFor(2000);
        System.out.println("Then: " + shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
