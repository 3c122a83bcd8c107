/*
 * Process-wide static holder for the user and app data that SplashScreen fills, plus a
 * Tahmin_Model list.
 */
package com.obdelin.superanaliz;

import com.obdelin.superanaliz.Models.App_Model;
import com.obdelin.superanaliz.Models.Tahmin_Model;
import com.obdelin.superanaliz.Models.User_Model;

import java.util.List;

public class Session {

    public static User_Model user;
    public static App_Model app;
    public static List<Tahmin_Model> SonKazananlar;
}
