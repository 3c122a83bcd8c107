package com.obdelin.superanaliz;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: mvn test -Dtest=Start -Demail=kredili@ornek.com
 * Starts the stand-ins, launches SplashScreen, follows each screen that the app opens (the sign-in screen gets the
 * e-mail) and prints each screen's visible texts.
 */
public class Start extends Host {

    @Test
    public void run() throws Exception {
        onScreen = Start::print;
        Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
        print(activity);
        while (activity != null)
            activity = next(activity, System.getProperty("email", ""));
    }

    private static void print(Activity activity) {
        waitFor(() -> false, 1500);
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
    }
}
