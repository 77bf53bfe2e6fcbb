/* Stand-in for the support library's Fragment (android.support.v4.app), written from its callers:
 * the app's fragments, PermissionHelper, ActivityMain and the image loader. It runs on the
 * framework's android.app.Fragment; each short name is the framework's own step or call, so a
 * fragment may override either the framework callback or the short name. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        h(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        q();
    }

    @Override
    public void onPause() {
        super.onPause();
        t();
    }

    @Override
    public void onStop() {
        super.onStop();
        u();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        v();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        x();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        a(requestCode, permissions, grantResults);
    }

    // The short lifecycle steps; subclasses override them and call super.

    /** onAttach. */
    public void a(Context context) {
    }

    /** onCreate. */
    public void f(Bundle savedInstanceState) {
    }

    /** onCreateView; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated. */
    public void h(Bundle savedInstanceState) {
    }

    /** onStart. */
    public void q() {
    }

    /** onPause. */
    public void t() {
    }

    /** onStop. */
    public void u() {
    }

    /** onDestroyView. */
    public void v() {
    }

    /** onDetach. */
    public void x() {
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** onRequestPermissionsResult. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    // The short calls.

    /** getContext. */
    public final Context d() {
        return getContext();
    }

    /** getActivity. */
    public final Activity f() {
        return getActivity();
    }

    /** getString. */
    public final String a(int resId) {
        return getString(resId);
    }

    /** isAdded. */
    public final boolean l() {
        return isAdded();
    }

    /** isVisible. */
    public final boolean n() {
        return isVisible();
    }

    /** The manager of this fragment's child fragments. */
    public final FragmentManager i() {
        return new FragmentManager(getChildFragmentManager());
    }

    /** setArguments. */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** setHasOptionsMenu. */
    public void b(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** startActivity. */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
