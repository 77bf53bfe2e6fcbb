/*
 * Fetches a list of apps from AdManager.appListServer and hands it as AppInfo objects to an
 * AppListCallback. load answers at once from the cached apps list when it holds entries. Otherwise
 * it posts a form request and parses a JSON array on OkHttp's callback thread, then delivers the
 * result through the main looper. On failure the callback still receives the current apps list.
 */
package com.classic.popular.adm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.classic.popular.home.AdManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListLoader {
    Context context;
    /**
     * Cache that a successful response fills; later load calls return it instead of sending a new
     * request.
     */
    List<AppInfo> apps = new ArrayList<>();
    public AppListLoader(Context context){
        this.context = context;
    }

    public void load(final AppListCallback callback){
        // Cached results reach the callback synchronously, on the caller's thread, unlike the
        // network paths.
        if (apps.size()>0)   callback.onLoaded(apps);
        else {
            OkHttpClient client = new OkHttpClient();
            // Only the first page of 30 rows for label A is requested; no further pages are
            // fetched.
            FormBody body = new FormBody
                    .Builder()
                    .add("appLabel","A")
                    .add("page","1")
                    .add("rows","30")
                    .build();
            Request request = new Request
                    .Builder()
                    .url(AdManager.appListServer + "/what/appAction!getByappLabelPage.action")
                    .post(body)
                    .build();
            // enqueue runs the request away from the calling thread. Both outcomes post back
            // through a main-looper Handler, so callbacks can update views.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(apps);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    //拿到json数据遍历解析
                    String string = response.body().string();
                    try {
                        // The body must be a top-level JSON array; anything else throws here, is
                        // printed, and no callback follows.
                        JSONArray jsonArray = new JSONArray(string);
                        try {
                            // A fresh list keeps a repeated load from duplicating entries and leaves
                            // the list that the adapter holds alone. If a later object fails to
                            // parse, apps keeps the entries added so far and the callback is not
                            // called.
                            apps = new ArrayList<>();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Each object needs appName, pacageName and appPath. The icon URL
                                // is the server base followed by /what/upload/ and appPath, so
                                // appPath icons/a.png ends in /what/upload/icons/a.png.
                                apps.add(new AppInfo(jsonObject.getString("appName"),jsonObject.getString("pacageName"),AdManager.appListServer + "/what/upload/"+jsonObject.getString("appPath")));
                            }
                            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Hands over the same list object that apps refers to.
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
                    call.cancel();

                }
            });
        }
    }


    public interface AppListCallback{
        void onLoaded(List<AppInfo> v);
    }
}
