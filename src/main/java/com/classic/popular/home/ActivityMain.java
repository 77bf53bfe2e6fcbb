/*
 * Hosts one fragment container: the home screen goes in when the activity is created, and the
 * privacy, ringtone-detail and picture-detail screens are placed there in answer to callbacks from
 * the fragments, each added to the back stack. The two detail screens go through
 * AdManager.showPage, which on every other call shows a loading overlay and schedules an
 * interstitial check. The privacy screen bypasses AdManager. The AdManager gets the overlay before
 * either interstitial is loaded, because its listeners and handler read that overlay's visibility.
 * Home action 0 and certain back presses both end in the exit dialog.
 */
package com.classic.popular.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.classic.popular.R;
import com.classic.popular.audio.RingtoneItem;
import com.classic.popular.audio.RingtonesFragment;
import com.classic.popular.b.AudioInfoFragment;
import com.classic.popular.picture.Picture;
import com.classic.popular.picture.PictureFragment;
import com.classic.popular.pictureinfo.PictureInfoFragment;
import com.classic.popular.privacy.PrivacyPolicyFragment;

public class ActivityMain extends AppCompatActivity implements
        PictureInfoFragment.OnFragmentInteractionListener,
        RingtonesFragment.OnRingtoneSelectedListener,
        AudioInfoFragment.InteractionListener,
        HomeFragment.HomeListener,
        PictureFragment.OnPictureSelectedListener {

    HomeFragment homeFragment;
    /**
     * Each screen fragment is created on first use and kept, so later navigations reuse one
     * instance per screen and only change what it shows.
     */
    PrivacyPolicyFragment privacyFragment;
    AudioInfoFragment ringtoneFragment;
    PictureInfoFragment pictureDetailFragment;
    FragmentManager fragmentManager;
    /**
     * Holds only the most recently begun transaction; each navigation method overwrites it.
     */
    FragmentTransaction fragmentTransaction;
    AdManager adManager;
    RelativeLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        homeFragment = HomeFragment.newInstance();
        loadingLayout = findViewById(R.id.main_loading);
        adManager = new AdManager(this);
        // The overlay must be set before the loads below: the timed interstitial's listener and
        // its 7-second timeout message both read it.
        adManager.setLoadingOverlay(loadingLayout);
        adManager.loadTimedInterstitial();
        adManager.loadInterstitial();
        fragmentManager = getSupportFragmentManager();
        // The home fragment is the only screen not added to the back stack.
        fragmentManager.beginTransaction().a(R.id.fragment_container, homeFragment).c();
    }

    @Override
    public void onHomeAction(int action) {
        // Action 0 comes from the toolbar navigation button and the drawer's finish item, and
        // action 1 comes from the drawer's privacy item. Any other value is ignored.
        if (action == 0) {
            showExitDialog();
        } else if (action == 1) {
            if (privacyFragment == null) {
                privacyFragment = PrivacyPolicyFragment.newInstance();
            }
            // Unlike the detail screens, this transaction never passes through AdManager, so
            // opening the privacy page never brings up the loading overlay or an interstitial.
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.b(R.id.fragment_container, privacyFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.c();
        }
    }

    @Override
    public void onItemSelected(RingtoneItem item) {
        if (ringtoneFragment == null) {
            ringtoneFragment = AudioInfoFragment.newInstance();
        }
        // The reused fragment is given the newly selected item before it is placed in the
        // container.
        ringtoneFragment.setAudioItem(item);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.b(R.id.fragment_container, ringtoneFragment);
        fragmentTransaction.addToBackStack(null);
        // showPage calls the transaction's c(). On alternate calls it first shows the loading
        // overlay and posts the interstitial check.
        adManager.showPage(fragmentTransaction);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the overlay whenever the activity stops, so it is not still up when the activity
        // comes back.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Only while homeFragment.n() is true does back close an open start drawer or otherwise
        // ask to exit. In every other case the default handling pops the back-stack entry left by
        // a detail or privacy screen.
        if (homeFragment.n()) {
            if (homeFragment.drawerLayout.g(Gravity.START)) {
                homeFragment.drawerLayout.f(Gravity.START);
            } else {
                showExitDialog();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The positive button opens this app's store page only if some activity resolves the view
     * intent, which avoids an ActivityNotFoundException. The negative button finishes the
     * activity.
     */
    void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.nav_finish);
        builder.setMessage(R.string.home_finish_tip);
        builder.setPositiveButton(R.string.nav_review, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        builder.setNegativeButton(R.string.nav_finish, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onPictureSelected(Picture picture) {
        if (pictureDetailFragment == null) {
            pictureDetailFragment = PictureInfoFragment.newInstance();
        }
        // As with ringtones, the picture is set on the kept fragment before the transaction is
        // handed to AdManager.
        pictureDetailFragment.setPicture(picture);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.b(R.id.fragment_container, pictureDetailFragment);
        fragmentTransaction.addToBackStack(null);
        adManager.showPage(fragmentTransaction);
    }
}
