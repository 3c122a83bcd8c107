/*
 * Holds app-wide settings behind getters: the store product id lists that drive the billing code,
 * the login state, the user model, document texts and zamanAsimi. Only user has a setter; the
 * other fields are never assigned in this class.
 */
package com.obdelin.superanaliz.Models;

import java.util.ArrayList;

public class App_Model {
    private String kullaniciSozlesmesi;
    private String gizlilikPolitikasi;
    /**
     * Subscription product ids; the billing code treats any id found here as a subscription and
     * checks ownership against this list.
     */
    private ArrayList<String> abonelikler;
    private ArrayList<String> krediler;
    private boolean userLogin;
    private User_Model user;
    private int zamanAsimi;

    public String getGizlilikPolitikasi() {
        return gizlilikPolitikasi;
    }

    public ArrayList<String> getAbonelikler() {
        return abonelikler;
    }

    public ArrayList<String> getKrediler() {
        return krediler;
    }

    public boolean isUserLogin() {
        return userLogin;
    }

    public String getKullaniciSozlesmesi() {
        return kullaniciSozlesmesi;
    }

    public User_Model getUser() {
        return user;
    }

    public void setUser(User_Model user) {
        this.user = user;
    }

    public int getZamanAsimi() {
        return zamanAsimi;
    }

    @Override
    public String toString() {
        // zamanAsimi is left out of this string.
        return "App_Model{" +
                "kullaniciSozlesmesi='" + kullaniciSozlesmesi + '\'' +
                ", gizlilikSozlesmesi='" + gizlilikPolitikasi + '\'' +
                ", abonelikler=" + abonelikler +
                ", krediler=" + krediler +
                ", userLogin=" + userLogin +
                ", user=" + user +
                '}';
    }
}
