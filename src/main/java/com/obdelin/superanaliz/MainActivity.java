/*
 * Main screen that hosts the app's pages as fragments. onCreate sends the user back to the splash
 * screen when the process has lost its session. Otherwise it starts push notifications, shows the
 * user's credit and avatar from Session.user, sends banned users to BlockActivity and opens the
 * home page. Clicks from the layout reach ChangeFragment, which maps each view id to a new page
 * fragment or to the store activity. The credit text is redrawn on every resume.
 */
package com.obdelin.superanaliz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obdelin.superanaliz.Pages.Anasayfa;
import com.obdelin.superanaliz.Pages.Duyurular;
import com.obdelin.superanaliz.Pages.Hesabim;
import com.obdelin.superanaliz.Pages.Kuponlar;
import com.obdelin.superanaliz.Pages.Tahminler;
import com.obdelin.superanaliz.Utils.ChangeFragment;
import com.obdelin.superanaliz.Utils.Values;
import com.onesignal.OneSignal;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends AppCompatActivity {

    private ChangeFragment changeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Session.user == null) { // süreç yeniden başladı: oturumu açılış ekranı kurar
            // super.onCreate has to run even here; passing null stops saved fragments from being
            // recreated on a screen that is about to close.
            super.onCreate(null);
            finish();
            startActivity(new Intent(this, SplashScreen.class));
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification) // Uygulama açıkken gelen bildirimler bildirim olarak gösterilir
                .unsubscribeWhenNotificationsAreDisabled(true) // Bildirimler uygulama ayarları üzerinden kapatılınca, kullanıcının aboneliği iptal edilir
                .init();

        action();

        changeFragment = new ChangeFragment(this);
        // This only happens on first creation; after a configuration change the fragment manager
        // brings back the page that was showing.
        if (savedInstanceState == null)
            changeFragment.change(new Anasayfa());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a credit value changed in Session.user while
        // the store or another screen was open is shown.
        krediUpdate();
    }

    private void krediUpdate() {
        ((TextView) findViewById(R.id.user_kredi)).setText(String.valueOf(Session.user.getKredi()));
    }

    private void action() {

        krediUpdate();

        CircleImageView photo = findViewById(R.id.user_photo);
        Glide.with(this).load(Session.user.getAvatarUrl()).centerCrop().placeholder(R.drawable.circle_accent).into(photo);

        // A banned user is moved to BlockActivity and this activity is closed; the ban value is
        // compared against Values.action_user_ban.
        if (Session.user.getBan() == Values.action_user_ban) {
            Intent intent = new Intent(MainActivity.this, BlockActivity.class);
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // With a single back-stack entry left, the activity closes instead of popping it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            super.onBackPressed();
    }

    /**
     * Receives the clicked view and switches on its id. Several ids share a case; for example,
     * both the announcements text and its icon open Duyurular.
     */
    public void ChangeFragment(View view) {
        switch (view.getId()){
            case R.id.cf_abone_tahminler:
                // Tahminler takes a title string, a listing, a type and a sport, in that order, as
                // in the other prediction cases below.
                changeFragment.change(new Tahminler(R.string.abonelere_ozel, Values.listing_tahminler, Values.type_aboneOzel, String.valueOf(Values.tumu)));
                break;
            case R.id.cf_basketbol:
                changeFragment.change(new Tahminler(R.string.basketbol_tahminleri, Values.listing_tahminler, Values.tumu, Values.spor_basketbol));
                break;
            case R.id.cf_duyurular:
            case R.id.cf_duyurular_icon:
                changeFragment.change(new Duyurular());
                break;
            case R.id.cf_futbol:
                changeFragment.change(new Tahminler(R.string.futbol_tahminleri, Values.listing_tahminler, Values.tumu, Values.spor_futbol));
                break;
            case R.id.cf_gecmis_kuponlar:
                changeFragment.change(new Kuponlar(R.string.gecmis_kuponlar, Values.listing_gecmis));
                break;
            case R.id.cf_gecmis_tahminler:
                changeFragment.change(new Tahminler(R.string.gecmis_tahminler, Values.listing_gecmis, Values.tumu, String.valueOf(Values.tumu)));
                break;
            case R.id.cf_hesabim:
            case R.id.cf_hesabim_icon:
                changeFragment.change(new Hesabim());
                break;
            // These four ids open the store as a separate activity rather than replacing the
            // fragment.
            case R.id.kupon_abone_ol:
            case R.id.cf_magaza:
            case R.id.cf_magaza_bottom:
            case R.id.cf_magaza_kredi:
                startActivity(new Intent(this, MagazaActivity.class));
                break;
            case R.id.cf_ucretli_kuponlar:
                changeFragment.change(new Kuponlar(R.string.ucretli_kuponlar, Values.listing_ucretli_kuponlar));
                break;
            case R.id.cf_ucretsiz_kuponlar:
                changeFragment.change(new Kuponlar(R.string.ucretsiz_kuponlar, Values.listing_ucretsiz_kuponlar));
                break;
            case R.id.cf_ucretsiz_tahminler:
                changeFragment.change(new Tahminler(R.string.ucretsiz_tahminler, Values.listing_tahminler, Values.type_odullu_and_ucretsiz, String.valueOf(Values.tumu)));
                break;
        }
    }
}
