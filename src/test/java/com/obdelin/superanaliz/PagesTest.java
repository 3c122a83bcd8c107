/*
 * Robolectric tests that sign in through Host and walk the MainActivity pages. They cover the
 * header and back stack, each home-page button's list, buying closed items with and without enough
 * kredi, announcements and the account page. Lists are read once Liste_Callback has set an
 * adapter: each row is rendered with getView and reduced to one text, so a whole list compares as
 * one string.
 */
package com.obdelin.superanaliz;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.obdelin.superanaliz.Pages.Anasayfa;
import com.obdelin.superanaliz.Utils.DataBase;
import com.obdelin.superanaliz.Utils.Values;

import org.junit.Test;
import org.robolectric.Robolectric;

import de.hdodenhof.circleimageview.CircleImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 main screen, J4 home page, J5 predictions, J6 coupons, J7 announcements, J8 my account. */
public class PagesTest extends Host {

    private MainActivity main;

    private Fragment page() {
        // Idling first lets pending fragment transactions commit, so the fragment found is the one
        // just opened.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.FragmentLayout);
    }

    private ListView list(int id) {
        ListView list = page().getView().findViewById(id);
        // The adapter is set only when the server reply arrives, so waiting for it means waiting
        // for the page to load.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        return list;
    }

    /** Goes back until the button shows, taps it and gives column(list, column) of the page it opens. */
    private String open(int button, int list, int column) {
        // The buttons live on the home page, so backing out of the current page brings them back
        // into the view tree.
        while (main.findViewById(button) == null)
            main.onBackPressed();
        main.findViewById(button).performClick();
        return column(list, column);
    }

    /** One text of each row of the list (the last one for -1), ";" after each. */
    private String column(int id, int column) {
        ListView list = list(id);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with a null convertView. For a prediction row the texts are
            // lig, teams, info and status, so column 1 gives the teams and -1 the status or price.
            String[] row = texts(list.getAdapter().getView(i, null, list)).split("\n");
            texts.append(row[column < 0 ? row.length - 1 : column].trim()).append(';');
        }
        return texts.toString();
    }

    private String text(int id) {
        return ((TextView) page().getActivity().findViewById(id)).getText().toString();
    }

    private void assertStarted(Activity from, Class<?> started) {
        // getNextStartedActivity removes the intent it returns, so repeated checks see the starts
        // in order.
        assertEquals(started.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsUserAndHomePage() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        assertEquals("40", text(R.id.user_kredi));
        assertNotNull(((CircleImageView) main.findViewById(R.id.user_photo)).getDrawable());
        assertTrue(page() instanceof Anasayfa);
        // Three tab taps are expected to leave two back-stack entries, and two back presses to
        // finish the activity.
        for (int tab : new int[] {R.id.cf_duyurular_icon, R.id.cf_hesabim_icon, R.id.cf_duyurular_icon})
            main.findViewById(tab).performClick();
        page();
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A ban set on the cached user must make a new MainActivity finish at once and start
        // BlockActivity.
        Session.user.setBan(Values.action_user_ban);
        Activity banned = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(banned.isFinishing());
        assertStarted(banned, BlockActivity.class);

        Session.user = null; // after process death
        // With no user in Session, both screens recreated from saved state must send the app back
        // to SplashScreen.
        for (Class<? extends Activity> restored : new Class[] {MainActivity.class, MagazaActivity.class})
            assertStarted(Robolectric.buildActivity(restored).create(new Bundle()).destroy().get(), SplashScreen.class);
    }

    @Test
    public void homePageButtonsOpenTheirListsAndWinnersLoadOnce() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        assertEquals("Bayern - Dortmund;Inter - Milan;", column(R.id.anasayfa_son_kazananlar, 1));
        // Kept so the end of the test can check, by identity, that the cached list was never
        // replaced.
        Object winners = Session.SonKazananlar;

        assertEquals("Galatasaray - Fenerbahçe;Arsenal - Chelsea;Barcelona - Real Madrid;", open(R.id.cf_futbol, R.id.liste, 1));
        assertEquals(main.getString(R.string.futbol_tahminleri), text(R.id.top_bar_title));
        assertEquals("Lakers - Celtics;Anadolu Efes - Fenerbahçe Beko;", open(R.id.cf_basketbol, R.id.liste, 1));
        assertEquals("Barcelona - Real Madrid;", open(R.id.cf_abone_tahminler, R.id.liste, 1));
        assertEquals("Arsenal - Chelsea;Anadolu Efes - Fenerbahçe Beko;", open(R.id.cf_ucretsiz_tahminler, R.id.liste, 1));
        // Column -1 takes each row's last text, the won or lost status set by gecmis.
        assertEquals("Kazandı;Kaybetti;Kazandı;", open(R.id.cf_gecmis_tahminler, R.id.liste, -1));
        TextView lost = list(R.id.liste).getAdapter().getView(1, null, null).findViewById(R.id.row_durum);
        assertEquals(ContextCompat.getColor(main, R.color.colorDanger), lost.getCurrentTextColor());
        assertEquals("Günün kuponu;", open(R.id.cf_ucretli_kuponlar, R.id.liste, 0));
        assertEquals("Ücretsiz kupon;", open(R.id.cf_ucretsiz_kuponlar, R.id.liste, 0));
        assertEquals("Hafta sonu kuponu;Basketbol kuponu;", open(R.id.cf_gecmis_kuponlar, R.id.liste, 0));
        open(R.id.cf_duyurular, R.id.liste, 0);
        open(R.id.cf_hesabim, R.id.hesap_kuponlar, 0);

        // back on the home page, the winners come from the session, not from the server again
        open(R.id.cf_magaza, R.id.anasayfa_son_kazananlar, 0);
        assertSame(winners, Session.SonKazananlar);
        assertStarted(main, MagazaActivity.class);
    }

    @Test
    public void closedPredictionIsBoughtAndStaysOpen() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        // The first row costs 5 of the user's 40 kredi and is closed; the second is already open
        // and shows its tahmin.
        assertEquals("5 kredi ile aç;Tahmin: 2;10 kredi ile aç;", open(R.id.cf_futbol, R.id.liste, -1));
        // A freshly built closed row carries the satinAl listener, so performClick runs the
        // purchase just as a tap would.
        list(R.id.liste).getAdapter().getView(0, null, null).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.basarili_hesabiniza_eklendi).equals(snackbar(main))));
        // 40 - 5 = 35, checked in both the header and the user stored on the server.
        assertEquals("35", text(R.id.user_kredi));
        assertEquals(35, server.user("kredili@ornek.com").get("kredi").getAsInt());
        assertEquals("Tahmin: 1;Tahmin: 2;10 kredi ile aç;", column(R.id.liste, -1));

        // the next load keeps it open, and a subscriber sees the subscribers-only one
        Session.user.setAbonelik(true);
        main.onBackPressed();
        assertEquals("Tahmin: 1;Tahmin: 2;Tahmin: 0;", open(R.id.cf_futbol, R.id.liste, -1));
    }

    @Test
    public void tooFewCreditsBuysNothing() throws Exception {
        main = (MainActivity) signIn("kredisiz@ornek.com");
        open(R.id.cf_basketbol, R.id.liste, 0);
        // This prediction costs 8 kredi, which this user cannot pay.
        list(R.id.liste).getAdapter().getView(0, null, null).performClick();
        assertTrue(waitFor(() -> main.getString(R.string.krediniz_yetersiz).equals(snackbar(main))));
        assertTrue(column(R.id.liste, -1).startsWith("8 kredi ile aç;"));
        // The server user has no alinanlar field, so nothing was recorded as bought.
        assertFalse(server.user("kredisiz@ornek.com").has("alinanlar"));
    }

    @Test
    public void paidCouponIsBoughtOrOpenForSubscribers() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        String matches = "Galatasaray - Fenerbahçe: 1, Arsenal - Chelsea: 2;";
        assertEquals(main.getString(R.string.kupon_kapali) + ";", open(R.id.cf_ucretli_kuponlar, R.id.liste, 1));
        list(R.id.liste).getAdapter().getView(0, null, null).performClick();
        // This coupon costs 10 kredi, so the header drops from 40 to 30.
        assertTrue(waitFor(() -> "30".equals(text(R.id.user_kredi))));
        assertEquals(matches, column(R.id.liste, 1));

        // Removing the stored coupon id means the next load can open it only through abonelik.
        new DataBase(main, Values.kuponlar).remove(1);
        Session.user.setAbonelik(true);
        main.onBackPressed();
        assertEquals(matches, open(R.id.cf_ucretli_kuponlar, R.id.liste, 1));
        page().getView().findViewById(R.id.kupon_abone_ol).performClick();
        assertStarted(main, MagazaActivity.class);
    }

    @Test
    public void announcementsInTheAppLanguage() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        // In announcement rows, column 0 is baslik and column 1 is mesaj.
        assertEquals("Yeni sezon başladı;Abonelere özel kuponlar;", open(R.id.cf_duyurular_icon, R.id.liste, 0));
        assertTrue(column(R.id.liste, 1).startsWith("Tüm liglerin tahminleri yayında.;"));
    }

    @Test
    public void myAccountListsWhatTheUserBought() throws Exception {
        main = (MainActivity) signIn("kredili@ornek.com");
        // Seconds, the same unit that getZamanAsimi is subtracted in below.
        int now = (int) (System.currentTimeMillis() / 1000);
        // A prediction stored two hours ahead and a coupon stored a day back must both show on the
        // account page.
        new DataBase(main, Values.tahminler).addId(1, now + 7200);
        new DataBase(main, Values.kuponlar).addId(3, now - 86400);
        // its time is past the time-out: dropped
        new DataBase(main, Values.tahminler).addId(7, now - Session.app.getZamanAsimi() - 60);

        // Only prediction 1 must be listed, since id 7 lies past the time-out.
        assertEquals("Galatasaray - Fenerbahçe;", open(R.id.cf_hesabim_icon, R.id.hesap_tahminler, 1));
        assertEquals("Hafta sonu kuponu;", column(R.id.hesap_kuponlar, 0));
        // The header texts must appear in this order among the page's visible texts.
        assertTrue(texts(page().getView()).contains("\nKredili Kullanıcı\nkredili@ornek.com\nKredi: 40\n"
                + main.getString(R.string.abone_degil) + "\n"));
        // After the page has loaded, the expired id must no longer be reported as stored.
        assertFalse(new DataBase(main, Values.tahminler).getId(7));
    }
}
