/*
 * Keeps a SharedPreferences file for each user that maps item ids, stored as string keys, to an
 * int stime; BuyItem records purchased ids here. Entries whose stime is not later than a cutoff
 * are removed when getAllId reads them, so getAllId returns only recent ids.
 */
package com.obdelin.superanaliz.Utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.obdelin.superanaliz.Session;

import java.util.Map;

public class DataBase {

    private Activity activity;
    private SharedPreferences data;
    private SharedPreferences.Editor edit;
    /**
     * The cutoff is fixed when the object is created: the current Unix seconds minus
     * Session.app.getZamanAsimi(). For example, now 1,000,000 with 86,400 gives 913,600.
     */
    private int silinme_zamani = (int) (System.currentTimeMillis() / 1000L) - Session.app.getZamanAsimi();

    public DataBase(Activity activity, String File_name) {
        this.activity = activity;

        data = activity.getSharedPreferences(
                Session.user.getId()+"-"+File_name, Activity.MODE_PRIVATE);
        edit = data.edit();
    }

    public SharedPreferences getData() {
        return data;
    }

    public void addId(int id, int stime) {
        edit.putInt(String.valueOf(id), stime);
        // commit writes synchronously, and every method that changes data commits straight away.
        edit.commit();
    }

    public boolean getId(int id) {
        String name = String.valueOf(id);
        int zaman = data.getInt(name, -1);
        // Tests presence only: any stored value other than the default -1 counts, and expiry is
        // not checked.
        return zaman != -1;
    }

    public void remove(String id) {
        edit.remove(id);
        edit.commit();
    }
    public void remove(int id) {
        edit.remove(String.valueOf(id));
        edit.commit();
    }
    public boolean kontrol(String name, int value) {
        // The comparison is strict, so an entry whose value equals the cutoff is removed.
        if (value > silinme_zamani) {
            return true;
        } else {
            remove(name);
        }
        return false;
    }

    public String getAllId() {
        Map<String, ?> tumSecenekler = data.getAll();
        StringBuilder finalListele = new StringBuilder();

        for (Map.Entry<String, ?> tum : tumSecenekler.entrySet()) {
            // get key
            String key = tum.getKey();
            Log.d("LOGX", key + ": " + tum.getValue().toString());
            // Each value is parsed as an int. The result joins the kept ids with a trailing comma,
            // e.g. "4,7,", and an empty store gives "".
            if (kontrol(key, Integer.parseInt(String.valueOf(tum.getValue())))) {
                finalListele.append(key);
                finalListele.append(",");
            } else {
                Log.i("LOGX", "item silindi =| " + key + ": " + tum.getValue());
            }

        }
        Log.i("LOGX", "item idleri " + finalListele);

        return String.valueOf(finalListele);
    }

}
