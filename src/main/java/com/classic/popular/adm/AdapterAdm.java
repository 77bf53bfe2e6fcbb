/*
 * Binds each AppInfo to a fragment_adm_item row. It sets the name text and passes the icon URL,
 * together with the owning AppListFragment, to e_2 for the icon view.
 */
package com.classic.popular.adm;

import android.widget.ImageView;

import com.a.a.e_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.popular.R;

public class AdapterAdm extends BaseQuickAdapter<AppInfo,BaseViewHolder> {
    /**
     * Passed to e_2.a for every bound row; the constructor sets it once.
     */
    AppListFragment fragment;
    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        bindItem(helper,item);
    }

    public AdapterAdm(AppListFragment fragment){
        super(R.layout.fragment_adm_item);
        this.fragment = fragment;
    }

    protected void bindItem(BaseViewHolder helper,AppInfo item ){
        helper.setText(R.id.adm_item_name,item.getName());
        ImageView imageView = (ImageView) helper.getView(R.id.adm_item_icon);
        e_2.a(fragment).a(item.getIconUrl()).a(imageView);
    }
}
