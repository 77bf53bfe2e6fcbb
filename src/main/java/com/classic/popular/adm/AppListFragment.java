/*
 * Shows apps from AppListLoader and opens a store page for an app when its row is tapped.
 * a(Context) creates the adapter and loader. a(LayoutInflater, ...) builds the RecyclerView and
 * then either reuses apps it already holds or asks the loader, whose onLoaded callback stores the
 * list and pushes it to the adapter. Row clicks index into apps by position, so they depend on
 * onLoaded having run.
 */
package com.classic.popular.adm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.popular.R;
import com.classic.popular.home.AdManager;

import java.util.List;

public class AppListFragment extends Fragment implements AppListLoader.AppListCallback{
    private Intent intent;
    AdapterAdm adapter;
    AppListLoader loader;
    List<AppInfo> apps;


    public static AppListFragment newInstance(){ return new AppListFragment(); }

    @Override
    public void a(Context context) {
        super.a(context);
        // Created here rather than in the view method, so the adapter and apps outlive a rebuilt
        // view.
        adapter = new AdapterAdm(this);
        loader = new AppListLoader(context);

    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adm, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.adm_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(d()));
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppListFragment.this.openStore(true, AppListFragment.this.apps.get(position).getPackageName());

            }
        });
        // A null or empty apps list falls through to loader.load, which itself answers from its
        // own cache when it has one.
        if (apps!=null && apps.size()>0){
            adapter.setNewData(apps);
        }else loader.load(this);
        return view;
    }
    void openStore(boolean single,String packageName){
        // Created once and reused; only its data changes between calls. With single false, it
        // searches by AdManager.developerName instead of opening one package's page.
        if (intent == null) intent = new Intent("android.intent.action.VIEW");
        if (single) intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        else intent.setData(Uri.parse("https://play.google.com/store/search?q=pub:"+AdManager.developerName));
        // Starts only when some activity can handle the VIEW intent, so with no handler the tap
        // does nothing.
        if (intent.resolveActivity(f().getPackageManager()) != null) {a(intent);}
    }

    @Override
    public void x() {
        super.x();
    }

    @Override
    public void onLoaded(List<AppInfo> v) {
        apps = v;
        adapter.setNewData(v);
    }
}
