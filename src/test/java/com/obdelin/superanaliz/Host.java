/*
 * Base class for Robolectric tests that drive the app from its splash screen. Before each test it
 * clears the Session fields and the Firebase sign-in and starts a BackendServer on the BASE_URL
 * port. It also registers a PlayBillingService as the service bound for the com.android.vending
 * component. After each test it runs pending main-looper work and stops the server. The static
 * helpers wait on the main looper, follow started activities through sign-in, and read the visible
 * texts.
 */
package com.obdelin.superanaliz;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.BackendServer;
import standin.PlayBillingService;

import static org.robolectric.Shadows.shadowOf;

/** The host's part, for the start and the tests: the stand-ins, and following the activities that the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

    /**
     * These fields are static so the helpers and tests can reach the current server and billing
     * service; start replaces both before every test.
     */
    public static BackendServer server;
    public static PlayBillingService billing;
    /**
     * Hook that runs on every activity opened by next, before any sign-in tap; by default it does
     * nothing.
     */
    public static Consumer<Activity> onScreen = activity -> { };

    @Before
    public void start() throws Exception {
        // Session is static and outlives a test, so without this reset a cached user or
        // SonKazananlar list would carry into the next test.
        Session.app = null;
        Session.user = null;
        Session.SonKazananlar = null;
        FirebaseAuth.getInstance().signOut();
        server = new BackendServer(port());
        billing = new PlayBillingService();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", PlayBillingService.class.getName()), billing);
    }

    @After
    public void stop() {
        // Runs main-looper tasks for 200 ms, so callbacks still in flight finish before the server
        // goes away.
        waitFor(() -> false, 200);
        server.stop();
    }

    public static int port() {
        // The server must listen on the port given in the app's BASE_URL string.
        return Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.BASE_URL)).getPort();
    }

    /** Runs the main looper's due tasks one at a time (callbacks come there from real threads) until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // When nothing is due, a 5 ms park lets background threads post their callbacks
            // instead of the loop spinning.
            if (looper.isIdle())
                LockSupport.parkNanos(5000000);
            else
                looper.runOneTask();
            if (condition.getAsBoolean())
                return true;
        }
        return false;
    }

    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10000);
    }

    /** Opens the next activity that `from` started; the sign-in screen gets the e-mail and hands its result back to `from`. */
    public static Activity next(Activity from, String email) throws Exception {
        // Returns null when nothing was started within the default 10 seconds; both queued records
        // of the start are then taken, so the next call sees the following start.
        if (!waitFor(() -> shadowOf(from).peekNextStartedActivity() != null))
            return null;
        shadowOf(from).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The class to build is found by resolving the intent through the package manager, the way
        // the system would.
        String name = from.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started.intent).setup().get();

        EditText emailField = activity.getWindow().getDecorView().findViewWithTag("email");
        // An email-tagged field marks the sign-in screen; any other screen is returned right after
        // onScreen runs.
        if (emailField != null)
            emailField.setText(email);
        onScreen.accept(activity);
        if (emailField == null)
            return activity;
        activity.getWindow().getDecorView().findViewWithTag("sign_in").performClick();
        // If the sign_in tap did not finish the screen, that screen is returned. Otherwise its
        // result is passed to from's onActivityResult, as the system would do.
        if (!activity.isFinishing())
            return activity;
        shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        return from;
    }

    /** Starts the app and signs in with the e-mail; gives the screen that the app goes on to. */
    public static Activity signIn(String email) throws Exception {
        // The inner next opens the sign-in screen and hands its result back to the splash screen.
        // The outer next then opens whatever the splash screen starts next; that screen has no
        // email field, so it is returned as is.
        return next(next(Robolectric.buildActivity(SplashScreen.class).setup().get(), email), email);
    }

    /** The texts of the view and its children that are not hidden, one a line. */
    public static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // A hidden view hides its whole subtree, so GONE and INVISIBLE branches add nothing.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(((TextView) view).getText()).append('\n');
        // Children are walked depth-first in child order, so texts come out in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Null when no snackbar text view is found in this activity.
        return text == null ? null : text.getText().toString();
    }
}
