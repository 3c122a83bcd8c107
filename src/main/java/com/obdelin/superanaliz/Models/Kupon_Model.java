/*
 * Read-only holder for one coupon record. Every field is private, has only a getter and is never
 * assigned in this class. oran is the only fractional value; the rest are ints or strings.
 */
package com.obdelin.superanaliz.Models;

public class Kupon_Model {

    private int id, kredi, satis, date, sonuc, guven;
    private String filter, name, maclar;
    /**
     * stime and date are plain ints, and nothing here converts them to times.
     */
    private int stime;
    private double oran;

    public String getFilter() {
        return filter;
    }

    public int getDate() {
        return date;
    }

    public int getSatis() {
        return satis;
    }

    public int getGuven() {
        return guven;
    }

    public double getOran() {
        return oran;
    }

    public String getName() {
        return name;
    }

    public int getSonuc() {
        return sonuc;
    }

    public int getKredi() {
        return kredi;
    }

    public int getStime() {
        return stime;
    }

    public int getId() {
        return id;
    }

    public String getMaclar() {
        return maclar;
    }
}
