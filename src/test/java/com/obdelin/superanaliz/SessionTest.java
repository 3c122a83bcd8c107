/*
 * Tests the app's start under Robolectric: a SplashScreen is built and the activities it starts
 * are followed to the last screen, checking its texts, its dialogs and Session. The sign-in state
 * lives in the FirebaseAuth singleton, the backend in the inherited server and the store purchases
 * in billing, so each test sets these before it builds the splash. Session's static app and user
 * hold the logged-in user, so nulling them stands for a new process.
 */
package com.obdelin.superanaliz;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start, J2 sign in, J11 subscription check, J12 block screen, J13 server calls. */
public class SessionTest extends Host {

    /**
     * setup() takes the splash through create, start and resume, so its start-up work has already
     * begun when the activity is returned.
     */
    private static Activity splash() {
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    @Test
    public void firstStartSignsInAndRestartKeepsTheSession() throws Exception {
        Activity splash = splash();
        assertTrue(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // The first intent the splash starts is AuthUI's sign-in intent, not MainActivity.
        assertEquals(AuthUI.ACTION_SIGN_IN, shadowOf(splash).peekNextStartedActivity().getAction());
        assertTrue(splash.findViewById(R.id.splash_girisyap).isShown());

        Activity main = next(next(splash, "kredili@ornek.com"), "");
        assertTrue(main instanceof MainActivity);
        assertFalse(waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 300));
        assertEquals("40", ((TextView) main.findViewById(R.id.user_kredi)).getText().toString());
        // the progress dialog showed for the login only, not for App.php or the subscription update, and is gone
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0).findViewById(R.id.d_progress_text));
        assertFalse(shown.get(0).isShowing());

        // a new start: the kept cookie lets App.php hand back the same user, without signing in again
        Session.app = null;
        Session.user = null;
        // FirebaseAuth is a process-wide singleton, so without signOut the user signed in above
        // would be found again, and the restart would not rest on the kept cookie alone.
        FirebaseAuth.getInstance().signOut();
        assertTrue(next(splash(), "") instanceof MainActivity);
        assertEquals(1, Session.user.getId());
    }

    @Test
    public void knownSignInUserLogsInSilently() throws Exception {
        // Signing in before the splash exists skips the sign-in screen, so a single step reaches
        // MainActivity.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("kredisiz@ornek.com", "kredisiz@ornek.com", "Kredisiz"));
        assertTrue(next(splash(), "") instanceof MainActivity);
        assertEquals(2, Session.user.getId());
    }

    @Test
    public void refusedLoginShowsError() throws Exception {
        // BackendServer's login answers status false for an empty uid, so this user is refused.
        FirebaseAuth.getInstance().signIn(new FirebaseUser("", "bos@ornek.com", "Bos"));
        Activity splash = splash();
        assertTrue(waitFor(() -> splash.getString(R.string.hata).equals(snackbar(splash))));
        assertNull(Session.user);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void serverDownWarnsAndAsksAgain() throws Exception {
        // Stopping the server before the splash exists makes the splash's very first backend call
        // fail.
        server.stop();
        // create() alone: setup() would run the main looper until the app's tight retry loop pauses
        Activity splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        assertTrue(waitFor(() -> splash.getString(R.string.baglanti_hatasi).equals(snackbar(splash))));
        // A new BackendServer on the same port reloads the seed data and has no sessions, so the
        // splash can go on from there.
        server = new BackendServer(port());
        assertTrue(next(splash, "") instanceof SignInActivity);
    }

    @Test
    public void bannedUserSeesOnlyTheBlockScreen() throws Exception {
        Activity block = signIn("engelli@ornek.com");
        assertTrue(block instanceof BlockActivity);
        // The whole window shows the ban message and no other text.
        assertEquals(block.getString(R.string.hesap_engellendi) + "\n", texts(block.getWindow().getDecorView()));
    }

    @Test
    public void subscriptionCheckAtStartUpdatesTheUser() throws Exception {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("productId", "abonelik_aylik");
        purchase.addProperty("purchaseToken", "token");
        purchase.addProperty("developerPayload", "userId=1");
        billing.addPurchase("subs", purchase);

        assertTrue(signIn("kredili@ornek.com") instanceof MainActivity);
        assertTrue(Session.user.getAbonelik());
        // server.user reads the backend's in-memory record, so this checks that the subscription
        // update at start-up reached the server, not only Session.
        assertTrue(server.user("kredili@ornek.com").get("abonelik").getAsBoolean());
    }
}
