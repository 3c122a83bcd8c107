/*
 * Shows a fragment in FragmentLayout and uses the back stack so that each fragment class is added
 * at most once, with its class name as the entry name.
 */
package com.obdelin.superanaliz.Utils;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdelin.superanaliz.R;

public class ChangeFragment{
    private Context context;

    public ChangeFragment(Context context) {
        this.context = context;
    }

    public void change(Fragment newFragment) {
        String backStateName = newFragment.getClass().getName();

        // The context must be a FragmentActivity, or this cast throws a ClassCastException.
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // Flag 0 pops every entry above the newest one with this name but keeps that entry. A
        // screen already on the stack is therefore restored and no copy is stacked, and
        // newFragment is not used.
        boolean fragmentPopped = manager.popBackStackImmediate(backStateName, 0);

        if (!fragmentPopped) { //fragment not in back stack, create it.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.replace(R.id.FragmentLayout, newFragment);
            transaction.addToBackStack(backStateName);
            transaction.commit();
        }
    }
}
