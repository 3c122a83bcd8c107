/*
 * Single-method callback that the billing code uses to report success or failure as a boolean.
 */
package com.obdelin.superanaliz.Models;

public interface Result {
    void status(boolean status);
}
