/*
 * Read-only holder for one prediction record, with ints for ids, counts and codes, strings such as
 * evSahibi, deplasman and lig, and a single double, oran. No field is assigned in this class, so
 * every value is set from outside it.
 */
package com.obdelin.superanaliz.Models;

public class Tahmin_Model {

    /**
     * tahmin, mbc, type and sonuc are plain ints, and this class gives them no range or meaning of
     * its own.
     */
    private int id, kredi, stime, guven, satis, type, eventId, tahmin, mbc, sonuc;
    private String evSahibi, deplasman, lig, filter, spor, handikap;
    /**
     * oran is the only double, and handikap is kept as a string rather than a number.
     */
    private double oran;

    public int getEventId() {
        return eventId;
    }

    public double getOran() {
        return oran;
    }

    public String getEvSahibi() {
        return evSahibi;
    }

    public int getSonuc() {
        return sonuc;
    }

    public int getStime() {
        return stime;
    }

    public String getLig() {
        return lig;
    }

    public int getType() {
        return type;
    }

    public int getTahmin() {
        return tahmin;
    }

    public int getMbc() {
        return mbc;
    }

    public String getDeplasman() {
        return deplasman;
    }

    public String getFilter() {
        return filter;
    }

    public int getSatis() {
        return satis;
    }

    public int getGuven() {
        return guven;
    }

    public String getSpor() {
        return spor;
    }

    public int getKredi() {
        return kredi;
    }

    public int getId() {
        return id;
    }

    public String getHandikap() {
        return handikap;
    }
}
