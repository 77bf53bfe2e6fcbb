/* Stand-in for the image loader's request builder (com.a.a.k), written from its callers: GlideRequestBuilder, the adapters and PictureActions. */
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.a.a.g.a.f;
import com.a.a.g.b.b_2;
import com.a.a.g.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads its model (a file:///android_asset/ path or a URL) on the loader's executor, decodes it
 * at the options' size and format, and delivers the bitmap on the main thread.
 */
public class k<TranscodeType> implements Cloneable {
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final e_2 glide;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private e options;
    private Object model;

    public k(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.transcodeClass = transcodeClass;
        this.context = context;
        options = requestManager.defaults;
    }

    /** Applies the options on a copy of this builder's own. */
    public k<TranscodeType> a(e options) {
        this.options = this.options.a().a(options);
        return this;
    }

    public k<TranscodeType> a(Object model) {
        this.model = model;
        return this;
    }

    public k<TranscodeType> a(String model) {
        this.model = model;
        return this;
    }

    /** A copy, through Object's clone so that subclasses keep their type. */
    public k<TranscodeType> b() {
        try {
            @SuppressWarnings("unchecked")
            k<TranscodeType> copy = (k<TranscodeType>) super.clone();
            copy.options = options.a();
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new AssertionError(ex);
        }
    }

    /** Loads into the view; a failed load leaves it as it is. */
    public void a(final ImageView view) {
        final Object request = new Object();
        glide.latest.put(view, request);
        final boolean fit = fitCenter(options);
        load(new f<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, b_2<? super Bitmap> transition) {
                if (glide.latest.get(view) == request) {
                    if (fit) {
                        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    /** Loads into the target, as a bitmap or a drawable; a failed load never reaches it. */
    public void a(final f<TranscodeType> target) {
        load(new f<Bitmap>() {
            @Override
            public void a(Bitmap bitmap, b_2<? super Bitmap> transition) {
                Object resource = transcodeClass.isInstance(bitmap)
                        ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
                target.a(transcodeClass.cast(resource), null);
            }
        });
    }

    /** Reads and decodes the current model on the executor, then delivers on the main thread. */
    private void load(final f<Bitmap> deliver) {
        final String path = String.valueOf(model);
        final e settings = options;
        glide.executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try {
                    bitmap = decode(read(path), settings);
                } catch (IOException ex) {
                    return;
                }
                if (bitmap != null) {
                    glide.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver.a(bitmap, null);
                        }
                    });
                }
            }
        });
    }

    private static boolean fitCenter(e options) {
        Object transform = options.get("transform");
        return "fitCenter".equals(transform) || "optionalFitCenter".equals(transform);
    }

    private byte[] read(String path) throws IOException {
        InputStream in = path.startsWith(ASSET_PREFIX)
                ? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
                : new URL(path).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Decodes at the override size (sampled down, then fitted within it when fit-centre is set). */
    private static Bitmap decode(byte[] data, e options) {
        int[] size = (int[]) options.get("size");
        com.a.a.c.b_2 format = (com.a.a.c.b_2) options.get("format");
        BitmapFactory.Options decode = new BitmapFactory.Options();
        if (size != null) {
            decode.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decode);
            int sample = 1;
            while (decode.outWidth / (sample * 2) >= size[0]
                    && decode.outHeight / (sample * 2) >= size[1]) {
                sample *= 2;
            }
            decode.inJustDecodeBounds = false;
            decode.inSampleSize = sample;
        }
        if (format != null) {
            decode.inPreferredConfig = format.config;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null || size == null || !fitCenter(options)) {
            return bitmap;
        }
        float scale = Math.min((float) size[0] / bitmap.getWidth(), (float) size[1] / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
