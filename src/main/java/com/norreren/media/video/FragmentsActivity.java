/*
 * Splits the screen into two equal halves and fills them with the two fragments, then starts each.
 */
package com.norreren.media.video;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.lorneria.net.common.NetworkUtils;
import com.norreren.media.fragments.LiveVideoFragment;
import com.norreren.media.fragments.MedicalFragment;

/**
 * Hosts the live program list and the medical video side by side. The server comes from
 * "intent_address" as in MainActivity, the medical video from the "url" extra.
 */
public class FragmentsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty address leaves NetworkUtils.HLS_ADDRESS as it was; a given one
        // replaces this static value for every later user in the process.
        String address = getIntent().getStringExtra(NetworkUtils.INTENT_ADR);
        if (address != null && !address.equals("")) {
            NetworkUtils.HLS_ADDRESS = address;
        }
        LinearLayout root = new LinearLayout(this);
        FrameLayout live = new FrameLayout(this);
        // Each container needs an id because the transaction below places fragments by container
        // id; generateViewId gives ids that don't collide with resource ids.
        live.setId(View.generateViewId());
        FrameLayout medical = new FrameLayout(this);
        medical.setId(View.generateViewId());
        // Width 0 with weight 1 on both containers splits the row evenly.
        root.addView(live, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(medical, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setContentView(root);

        LiveVideoFragment liveVideoFragment = new LiveVideoFragment();
        MedicalFragment medicalFragment = new MedicalFragment();
        // commitNow runs the transaction at once rather than later, so both fragments are attached
        // before the two calls below.
        getSupportFragmentManager().beginTransaction()
                .add(live.getId(), liveVideoFragment)
                .add(medical.getId(), medicalFragment)
                .commitNow();
        liveVideoFragment.getMenu();
        medicalFragment.playNetvideo(getIntent().getStringExtra("url"), this);
    }
}
