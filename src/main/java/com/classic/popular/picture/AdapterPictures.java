/*
 * Binds each Picture to one grid cell inflated from fragment_pictures_item. The options object is
 * built once in the constructor and reused by every bind. Each bind starts from e_2.a with the
 * owning PictureFragment, then passes the picture's URL, the shared options and the cell's
 * ImageView along the call chain.
 */
package com.classic.popular.picture;

import android.widget.ImageView;

import com.a.a.e_2;
import com.a.a.g.e;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.popular.R;

public class AdapterPictures extends BaseQuickAdapter<Picture, BaseViewHolder> {

    PictureFragment fragment;
    e options;

    public AdapterPictures(PictureFragment fragment) {
        super(R.layout.fragment_pictures_item);
        this.fragment = fragment;
        options = new e()
                .e();
    }

    /**
     * convert only forwards to bindPicture, which is protected and can be overridden on its own.
     */
    @Override
    protected void convert(BaseViewHolder helper, Picture picture) {
        bindPicture(helper, picture);
    }

    /**
     * The request is tied to the fragment, not the activity. Each bind loads picture.getUrl() into
     * the row's ImageView.
     */
    protected void bindPicture(BaseViewHolder helper, Picture picture) {
        e_2.a(fragment)
                .a(picture.getUrl())
                .a(options)
                .a((ImageView) helper.getView(R.id.pictures_item));
    }

}
