package com.obdelin.superanaliz.Utils;

/**
 * Holds constants that are sent to the server or compared with its answers: listing names for the
 * list endpoints, sport names, action codes from Status_Model and numeric tahmin types.
 */
public class Values {
    //Tahmin listesi bölümleri ayarları
    public static String listing_tahminler = "tahminler";
    public static String listing_gecmis = "gecmis";
    /**
     * tahminler holds the same value as listing_tahminler, so either one sends the same string.
     */
    public static String tahminler ="tahminler", kuponlar ="kuponlar";

    /**
     * These listing strings are sent unchanged as query values, so their spelling, hyphens
     * included, must match what the server receives.
     */
    public static String listing_son_kazananlar ="son_kazananlar";
    public static String listing_ucretsiz_kuponlar ="ucretsiz-kuponlar";
    public static String listing_ucretli_kuponlar ="ucretli-kuponlar";

    //İnternet hizmetinin bize verdiği cevabu kontrol edeceğimiz sabit değerler.
    public static int action_user_ban=1;
    /**
     * BuyItem compares getAction with this value to decide whether to show the insufficient kredi
     * message.
     */
    public static int action_kredi_yetersiz=0;

    /*FUTBOL VE BASKETBOL GÖNDERME*/
    public static String spor_basketbol = "basketbol";
    /**
     * These strings are sent unchanged as spor values.
     */
    public static String spor_futbol = "futbol";

    /*TAHMIN TIPLERINI NUMARALANDIR*/
    public static int tumu=-1,
            type_aboneOzel=1,
            type_odullu_reklam=3,
            type_ucretsiz=2,
            type_normal =0,
            type_odullu_and_ucretsiz = -23;


}
