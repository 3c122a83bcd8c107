/*
 * Prints each screen the app shows from the splash onward, with its class name and texts, and
 * passes the email system property to every step until next gives null.
 */
package com.obdelin.superanaliz;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (README): mvn test -Dtest=Start -Demail=kredili@ornek.com */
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
