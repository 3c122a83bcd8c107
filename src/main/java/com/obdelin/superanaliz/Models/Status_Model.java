/*
 * Server reply to a purchase report. status says whether the report was accepted, abonelik and
 * kredi are applied to Session.user on success, and action is checked against the ban code on
 * failure.
 */
package com.obdelin.superanaliz.Models;

public class Status_Model {
    private boolean status, abonelik;
    private int action, kredi;

    public boolean getAbonelik() {
        return abonelik;
    }

    public int getKredi() {
        return kredi;
    }

    public int getAction() {
        return action;
    }

    public boolean isStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "Status_Model{" +
                "action=" + action +
                ", status=" + status +
                ", abonelik=" + abonelik +
                ", kredi=" + kredi +
                '}';
    }
}
