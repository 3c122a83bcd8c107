/*
 * Shows the activity_block layout and nothing else; the tests expect MainActivity to start it for
 * a banned user.
 */
package com.obdelin.superanaliz;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BlockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block);
    }
}
