package com.classic.popular.adm;

import a.ab;
import a.e;
import a.f;
import a.q;
import a.w;
import a.z;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.classic.popular.home.AdManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the app list once and keeps it in apps. Later load calls return that list without a new
 * request.
 */
public class AppListLoader {
    Context context;
    List<AppInfo> apps = new ArrayList<>();
    public AppListLoader(Context context){
        this.context = context;
    }

    public void load(final AppListCallback callback){
        // A non-empty list answers at once, on the caller's thread. An earlier empty or failed
        // result leads to a new request.
        if (apps.size()>0)   callback.onLoaded(apps);
        else {
            w client = new w();
            // The form asks for page 1, 30 rows, with appLabel "A".
            q body = new q
                    .a_2()
                    .a("appLabel","A")
                    .a("page","1")
                    .a("rows","30")
                    .a();
            z request = new z
                    .a_2()
                    .a(AdManager.appListServer + "/what/appAction!getByappLabelPage.action")
                    .a(body)
                    .a();
            client.a(request).a(new f() {
                @Override
                public void a(e call, IOException e) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(apps);
                        }
                    });
                }

                @Override
                public void a(e call, ab response) {
                    //拿到json数据遍历解析
                    String string = response.e().d();
                    try {
                        JSONArray jsonArray = new JSONArray(string);
                        try {
                            // A fresh list keeps a repeated load from duplicating entries and leaves
                            // the list that the adapter holds alone. If a later object fails to
                            // parse, apps keeps the entries added so far and the callback is not
                            // called.
                            apps = new ArrayList<>();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The icon URL is the upload prefix plus appPath. The package key
                                // is read exactly as "pacageName".
                                apps.add(new AppInfo(jsonObject.getString("appName"),jsonObject.getString("pacageName"),AdManager.appListServer + "/what/upload/"+jsonObject.getString("appPath")));
                            }
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoaded(apps);
                                }
                            });
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    call.a();

                }
            });
        }
    }


    public interface AppListCallback{
        void onLoaded(List<AppInfo> v);
    }
}
