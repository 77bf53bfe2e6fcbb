/*
 * Binds RingtoneItem rows: the name, a background color taken in turn from a fixed palette, the
 * duration as minutes:seconds, the size in kilobytes, and a play button. The play button's icon
 * follows the item's playing flag. The button is registered as a child click target, so the host
 * list's child click listener receives its taps.
 */
package com.classic.popular.audio;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.popular.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AdapterRTones extends BaseQuickAdapter<RingtoneItem,BaseViewHolder> {
    /**
     * mm:ss wraps at an hour, so 3,725,000 ms (62 minutes 5 seconds) shows as 02:05.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
    /**
     * Advances once per bound row, not per position. A row's color therefore depends on binding
     * order and can change when the row is rebound.
     */
    int colorIndex = 0;
    String[] colors = {
            "#FF557262"
            , "#FF385B6D"
            , "#FF16A674"
            , "#FF9E659D"
            , "#FF8EC9A9"
            , "#FF385C6D"
            , "#FF9C596D"
            , "#FF385B6C"
            , "#FF9D649B"
            , "#FF552E55"
            , "#FFF1A193"
            , "#FF9D649A"
            , "#FF3B6478"
            , "#FF81B7CA"
            , "#FF55420D"
            , "#FFF1A092"
            , "#FFCAC9C1"
            , "#FF52CC6C"
            , "#FF0598D6"
            , "#FF547162"
            , "#FF89D7CF"
            , "#FF9E5B6F"
            , "#FF552F56"
            , "#FF4F544C"
            , "#FFDDD78E"
            , "#FF82B8CB"
            , "#FF985885"
            , "#FF9B5E90"
            , "#FFC06D85"
            , "#FFA5A207"
            , "#FF481E5A"
            , "#FF583A67"
            , "#FF667F63"
            , "#FF88D6CF"
            , "#FF698064"
            , "#FF5026AD"
            , "#FF9FCB72"
            , "#FF8CCAA9"
            , "#FF82B8CB"
            , "#FF6E0707"
    };



    @Override
    protected void convert(BaseViewHolder helper, RingtoneItem item) {
        bindItem(helper,item);
    }

    public AdapterRTones() {
        super(R.layout.fragment_rtones_item);
        // 时长按毫秒格式化,不受本地时区偏移影响
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    protected void bindItem(BaseViewHolder helper, RingtoneItem item){
        // Resetting before indexing keeps colorIndex within 0..39 for the 40 colors.
        if (colorIndex >= colors.length ) colorIndex = 0;
        // getSize()/1024 is integer division, so 2,047 bytes shows as 1 kb and anything under
        // 1,024 bytes shows as 0 kb.
        helper.setText(R.id.rtones_item_name,item.getName()).setBackgroundColor(R.id.rtones_item_rl,Color.parseColor(colors[colorIndex++]))
                .setText(R.id.rtones_item_duration,timeFormat.format(Long.valueOf(item.getDuration())))
                .setText(R.id.rtones_item_size,item.getSize()/1024+" kb")
                .addOnClickListener(R.id.rtones_item_play);
        if (item.playing) helper.setBackgroundRes(R.id.rtones_item_play, R.drawable.ic_pause);
        else helper.setBackgroundRes(R.id.rtones_item_play, R.drawable.ic_paly);
    }
}
