/*
 * Holds one announcement: an int date, which Duyuru_Adapter formats with Utils.timeToDateHour,
 * plus baslik and mesaj. It has getters only.
 */
package com.obdelin.superanaliz.Models;

public class Duyuru_Model {

    private int date;
    private String baslik, mesaj;

    public int getDate() {
        return date;
    }

    public String getBaslik() {
        return baslik;
    }

    public String getMesaj() {
        return mesaj;
    }
}
