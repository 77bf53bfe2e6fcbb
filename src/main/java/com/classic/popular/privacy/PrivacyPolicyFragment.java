/*
 * Shows the page at AdManager.privacyPolicyUrl in a WebView under the fragment's own toolbar, with
 * a progress bar shown while each page loads. Links the page opens load inside the same WebView
 * instead of going to another app. The toolbar's navigation button calls the activity's
 * onBackPressed. t() tears the WebView down: it blanks it, clears history, detaches and destroys
 * it, then nulls the field so a later call skips the teardown.
 */
package com.classic.popular.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.classic.popular.R;
import com.classic.popular.home.AdManager;

public class PrivacyPolicyFragment extends Fragment {

    WebView webView;
    ProgressBar progressBar;

    public static PrivacyPolicyFragment newInstance() {

        return new PrivacyPolicyFragment();
    }

    @Override
    public void f(Bundle savedInstanceState) {

        super.f(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacypolice, container, false);
        progressBar = view.findViewById(R.id.pri_pbar);
        Toolbar toolbar = view.findViewById(R.id.security_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (toolbar!=null){
            actionBar.a(true);
            actionBar.b(false);
        }
        b(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        webView = view.findViewById(R.id.security_webView);
        webView.loadUrl(AdManager.privacyPolicyUrl);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only when no copy exists.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps every followed link inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Because links stay in this WebView, the bar appears and hides again for every
                // followed page as well.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void a(Context context) {
        super.a(context);
    }

    @Override
    public void t() {
        super.t();
        if (webView != null) {
            // The page and history are cleared, then the WebView is removed from its parent before
            // destroy(). The getParent cast expects that parent to be a ViewGroup.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void v() {
        super.v();
    }

    @Override
    public void x() {
        super.x();
    }

}
