/* Stand-in for the image loader (com.a.a.e_2), written from its callers: FragmentGlide, the adapters and PictureActions. */
package com.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.a.a.d.h;
import com.a.a.d.m;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class e_2 {
    private static e_2 instance;

    private final com.a.a.d.l.a_2 factory;
    /** Loads run here; results are delivered on the main thread. */
    final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The latest request of each view (main thread only), so a recycled view shows its own. */
    final Map<ImageView, Object> latest = new WeakHashMap<>();

    private e_2(com.a.a.d.l.a_2 factory) {
        this.factory = factory;
    }

    public static l a(Fragment fragment) {
        return a(fragment.f());
    }

    public static l a(Context context) {
        e_2 glide = get(context);
        return glide.factory.a(glide, new h(), new m(), context);
    }

    /** The loader, set up on first use from the generated module found by name. */
    private static synchronized e_2 get(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            a_2 module;
            try {
                module = (a_2) Class.forName("com.a.a.b_2").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("No generated module com.a.a.b_2", ex);
            }
            module.a(app, new f_2());
            instance = new e_2(module.b());
            module.a(app, instance, new j());
        }
        return instance;
    }
}
