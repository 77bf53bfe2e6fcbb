/*
 * Builds the home screen: a toolbar, a three-tab pager for ringtones, pictures and discover, and a
 * navigation drawer. Drawer items either open a Play Store link or are forwarded to the host as
 * numeric actions through HomeListener. The host is checked for HomeListener in a(Context).
 * f(Bundle) creates the three child fragments that a(LayoutInflater, ...) hands to
 * RingtonePagerAdapter, so f must run before the view is built. h(Bundle) attaches the drawer
 * toggle using fields set while the view was built.
 */
package com.classic.popular.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.classic.popular.R;
import com.classic.popular.adm.AppListFragment;
import com.classic.popular.audio.RingtonesFragment;
import com.classic.popular.picture.PictureFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements NavigationView.OnNavigationItemSelectedListener,
        Toolbar.OnMenuItemClickListener {

    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    RingtonesFragment audioFragment;
    PictureFragment pictureFragment;
    AppListFragment admFragment;
    /**
     * Created once and reused; openStore overwrites its data on every call.
     */
    private Intent storeIntent;
    /**
     * The order matters: indexes 0, 1 and 2 must line up with the three titles passed to the
     * adapter.
     */
    List<Fragment> fragments;
    private HomeListener listener;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void a(Context context) {
        super.a(context);
        // The host must implement HomeListener; otherwise a RuntimeException is thrown at once.
        if (context instanceof HomeListener) {
            listener = (HomeListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // The list is filled here, before a(LayoutInflater, ...) gives it to the pager adapter.
        fragments = new ArrayList<>();
        audioFragment = RingtonesFragment.newInstance();
        pictureFragment = PictureFragment.newInstance();
        admFragment = AppListFragment.newInstance();
        fragments.add(audioFragment);
        fragments.add(pictureFragment);
        fragments.add(admFragment);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        toolbar = view.findViewById(R.id.home_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        b(true);
        // Once the toolbar is the activity's action bar, a tap on its navigation button is sent as
        // action 0, which ActivityMain turns into the exit dialog.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHomeAction(0);
            }
        });

        TabLayout tabLayout = view.findViewById(R.id.home_tab);
        ViewPager viewPager = view.findViewById(R.id.home_vp);

        // Tab titles use the same three strings, in the same order, as the adapter and the
        // fragments list.
        tabLayout.a(tabLayout.newTab().c(R.string.home_tab_ring));
        tabLayout.a(tabLayout.newTab().c(R.string.home_tab_image));
        tabLayout.a(tabLayout.newTab().c(R.string.home_tab_discover));
        viewPager.setAdapter(new RingtonePagerAdapter(i(), fragments,
                getString(R.string.home_tab_ring), getString(R.string.home_tab_image), getString(R.string.home_tab_discover)));
        tabLayout.setupWithViewPager(viewPager);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        return view;
    }

    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
        // Needs drawerLayout and toolbar, which are only set when the view is built, so this must
        // run after a(LayoutInflater, ...).
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(),
                drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.a(toggle);
        toggle.a();
    }

    @Override
    public void q() {
        super.q();
    }

    @Override
    public void t() {
        super.t();
    }

    @Override
    public void x() {
        super.x();
        // Drops the host reference that a(Context) stored.
        listener = null;
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void u() {
        super.u();
    }

    @Override
    public boolean a_(MenuItem item) {
        // Drawer items map as follows: finish sends action 0, google opens the developer page,
        // privacy sends action 1 and review opens this app's own store page.
        int id = item.getItemId();
        if (id == R.id.nav_finish) {
            listener.onHomeAction(0);
        } else if (id == R.id.nav_google) {
            openStore(false, null);
        } else if (id == R.id.nav_prvacypolice) {
            listener.onHomeAction(1);
        } else if (id == R.id.nav_review) {
            openStore(true, getActivity().getPackageName());
        }
        // The start drawer closes after every item, including ones that match no branch.
        drawerLayout.f(Gravity.START);
        return false;
    }

    /**
     * When isReview is true, the details link is built from packageName. When it is false,
     * packageName is ignored and the developer link uses AdManager.developerName. Either way the
     * intent starts only if some activity resolves it.
     */
    void openStore(boolean isReview, String packageName) {
        if (storeIntent == null) {
            storeIntent = new Intent(Intent.ACTION_VIEW);
        }
        if (isReview) {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        } else {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + AdManager.developerName));
        }
        if (storeIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(storeIntent);
        }
    }


    @Override
    public boolean a(MenuItem item) {
        // Toolbar menu item clicks are not consumed here.
        return false;
    }

    /**
     * ActivityMain implements this interface: actionId 0 opens the exit dialog and 1 shows the
     * privacy policy.
     */
    public interface HomeListener {

        void onHomeAction(int actionId);
    }
}
