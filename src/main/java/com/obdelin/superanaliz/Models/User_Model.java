/*
 * Holds the user data kept in Session.user. Only ban, kredi and abonelik have setters, so the
 * cached user can be changed in place, as the tests do with setBan and setAbonelik. The adapters
 * read getAbonelik to decide whether paid items open.
 */
package com.obdelin.superanaliz.Models;

public class User_Model {

    private int id, kredi, ban;
    private boolean status, abonelik;
    private String adSoyad, email, avatarUrl;

    public int getId() {
        return id;
    }

    public boolean isStatus() {
        return status;
    }

    public int getBan() {
        return ban;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public int getKredi() {
        return kredi;
    }

    public void setKredi(int kredi) {
        this.kredi = kredi;
    }

    public boolean getAbonelik() {
        return abonelik;
    }

    public void setAbonelik(boolean abonelik) {
        this.abonelik = abonelik;
    }

    public String getAdSoyad() {
        return adSoyad;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
