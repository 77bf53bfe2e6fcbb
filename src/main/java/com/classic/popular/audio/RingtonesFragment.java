/*
 * Lists the bundled ringtones, previews one at a time on a looping MediaPlayer, and reports a row
 * tap to the host through OnRingtoneSelectedListener. a(Context) takes the host as the listener
 * and creates the RingtoneLoader, f(Bundle) gets the AudioManager, and a(LayoutInflater, ...)
 * builds the list, starts loading and wires the click handlers. playingPosition and each item's
 * playing flag together track which row is previewing. t() pauses the preview and v() releases the
 * player.
 */
package com.classic.popular.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.popular.R;

import java.io.IOException;
import java.util.List;

public class RingtonesFragment extends Fragment implements RingtoneLoader.RingtoneLoadCallback{

    RecyclerView recyclerView;
    ProgressBar progressBar;
    /**
     * Set only by onLoaded; both click handlers index into it by adapter position.
     */
    List<RingtoneItem> items;
    AdapterRTones adapter;
    /**
     * Kept across view rebuilds, because a(Context) creates it only when it is null.
     */
    RingtoneLoader loader;
    // 媒体播放器(MediaPlayer)
    private MediaPlayer player;
    // 监听铃声选择的Listener
    private OnRingtoneSelectedListener listener;
    // 音频 管理器(负责申请和放弃播放音频的焦点)
    private AudioManager audioManager;
    // 手动新建一个assets目录类型的文件描述对象，用于播放音频
    private AssetFileDescriptor fd;
    // 当前操作的列表项的播放按钮
    private ImageView playButton;
    // 当前选中的音频列表项
    RingtoneItem selectedItem;
    // 当前正在播放的音频的位置索引
    int playingPosition = -1;
    /**
     * 构建实例
     */
    public static RingtonesFragment newInstance() {
        return new RingtonesFragment();
    }


    @Override
    public void a(Context context) {
        super.a(context);
        // 注意,为了让当前界面拥有"玩转铃声"的能力,宿主Activity必须实现该接口!
        if (context instanceof OnRingtoneSelectedListener) {
            this.listener = (OnRingtoneSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // 实例化一个Loader实例(加载器)
        if (this.loader == null) this.loader = new RingtoneLoader(context);
    }

    /**
     * 创建Fragment时,获取音频管理器
     */
    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        // 实例化一个音频 管理器 实例
        audioManager = (AudioManager) f()
                .getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 创建界面时,加载这些铃声
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rtones, container, false);
        recyclerView = view.findViewById(R.id.rTones_recyclerView);
        // 设置显示支持方式
        recyclerView.setLayoutManager(new LinearLayoutManager(d()));

        progressBar = view.findViewById(R.id.rTones_progressbar);
        // A new adapter is made for each view build, so colorIndex starts at 0 again whenever the
        // view is recreated.
        adapter = new AdapterRTones();
        // 设置显示器适配器
        recyclerView.setAdapter(adapter);
        // items survive a view rebuild within the same instance, so the held list is shown at once
        // and the progress bar hidden without a reload.
        if (items!=null && items.size()>0){
            adapter.setNewData(items);
            progressBar.setVisibility(View.GONE);
        }
        // 开始加载音频列表
        else loader.load(this);
        // 实例化一个音频 播放器 实例
        player = new MediaPlayer();
        // 加载列表项的动画效果
        adapter.openLoadAnimation(3);
        /**
         * 当主列表项被点击时
         */
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Only the previous item's flag is cleared; the player and playingPosition are left as
            // they are.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 1.获取当前用户点击的列表项对应的数据实体
                selectedItem = items.get(position);
                // 2.将"上一首"音频项标记为未播放
                if (playingPosition != -1)  items.get(playingPosition).setPlaying(false);
                // 3. 通知接口
                listener.onItemSelected(selectedItem);
            }
        });
        /**
         * 当音频列表子项的播放按钮被点击时
         */
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // A tap on the previewing row toggles pause and resume on the source already loaded. A
            // tap on another row stops showing the old row as playing and loads the new file from
            // scratch. In both cases playingPosition ends up at position.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // 1. 和上面一样,获取当前项的"bean"
                selectedItem = items.get(position);
                // 2. 解析如下
                if (playingPosition == position) {
                    // 2.1 如果当前播放器正在播放铃声,则暂停播放该铃声
                    if (player.isPlaying()){
                        // The data source stays prepared, so a later tap on this row resumes from
                        // the paused point.
                        player.pause();
                        // 标记一下其播放状态
                        selectedItem.setPlaying(false);
                    }else {
                        // 2.2 否则,申请音频焦点,然后播放该项铃声,并标记其播放状态
                        audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
                        selectedItem.setPlaying(true);
                        player.start();
                    }
                    // 2.3 然后改变一下当前播放按钮的背景(暂停与播放的切换)
                    playButton = (ImageView) RingtonesFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    if (selectedItem.playing) playButton.setBackgroundResource(R.drawable.ic_pause);
                    else playButton.setBackgroundResource(R.drawable.ic_paly);
                    // 3.如果点击的不是上次播放的铃声
                } else {
                    // 将上次播放音频的标志(playing)设为否
                    if (playingPosition != -1){
                        items.get(playingPosition).setPlaying(false);
                        // The old row may be off screen. When no view is found, notifyItemChanged
                        // rebinds it, and bindItem then draws the play icon from its cleared flag.
                        playButton = (ImageView) RingtonesFragment.this.adapter.getViewByPosition(recyclerView, playingPosition, R.id.rtones_item_play);
                        // 改变上次播放的铃声的播放按钮的图标
                        if (playButton!=null) playButton.setBackgroundResource(R.drawable.ic_paly);
                        else RingtonesFragment.this.adapter.notifyItemChanged(playingPosition);
                    }
                    // 开始播放当前单击的音频
                    try {
                        // 申请音频焦点
                        audioManager
                                .requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                        // reset returns the player to its idle state, so a new data source can be
                        // set whether the player was playing, paused or new.
                        player.reset();
                        // 获取新的assets目录下音频描述实例
                        fd = loader.assets.openFd(selectedItem.getFilePath());
                        player.setDataSource(fd.getFileDescriptor(),
                                fd.getStartOffset(), fd.getDeclaredLength());
                        // Closed as soon as setDataSource returns, since MediaPlayer does not need
                        // the caller's descriptor after that.
                        fd.close();
                        // 设置音频播放模式为循环
                        player.setLooping(true);
                        // prepare blocks until the file can start. Looping is set first, so the
                        // preview repeats until paused.
                        player.prepare();
                        // 开始播放新音频
                        player.start();
                        // 标记新音频为播放状态
                        selectedItem.setPlaying(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // 获取被点击的子项的播放按钮
                    playButton = (ImageView) RingtonesFragment.this.adapter.getViewByPosition(recyclerView, position, R.id.rtones_item_play);
                    // 设置被点击的子项的播放按钮为"暂停"按钮
                    playButton.setBackgroundResource(R.drawable.ic_pause);
                }
                //最终,记录当前正在播放的音频的位置索引
                playingPosition = position;
            }
        });

        return view;
    }

    @Override
    public void t() {
        // A paused row is redrawn through notifyItemChanged, so bindItem shows the play icon from
        // the cleared flag.
        super.t();
        // 界面暂停时,暂停当前播放的铃声
        if (player != null && player.isPlaying()){
            player.pause();
            selectedItem.setPlaying(false);
            adapter.notifyItemChanged(playingPosition);
        }
        // Cleared even when nothing was playing, so the next play tap on any row, including the
        // paused one, goes through reset and restarts its file from the beginning.
        playingPosition = -1;
    }

    @Override
    public void v() {
        super.v();
        // After this, player is null until the view is built again, which creates a new
        // MediaPlayer.
        if (player!=null){
            player.release();
            player = null;
        }
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * 当加载所有assets/mysounds音频如愿完成时
     */
    @Override
    public void onLoaded(List<RingtoneItem> items) {
        // Reached either from the AsyncTask's onPostExecute or synchronously inside loader.load
        // when the loader already holds items. load is only called after progressBar is assigned.
        this.items = items;
        adapter.setNewData(items);
        progressBar.setVisibility(View.GONE);
    }

    public interface OnRingtoneSelectedListener {

        void onItemSelected(RingtoneItem item);
    }

    // 焦点监听 控制多首音乐交替播放时的暂停/播放按钮图标
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Transient and permanent loss share one branch. A playing preview is paused and its
            // button set to play, and focus is abandoned either way, so regaining focus does not
            // resume it.
            switch (focusChange) {

                //Temporary loss of audio focus
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    //Loss of audio focus
                case AudioManager.AUDIOFOCUS_LOSS:
                    // playButton is the last button a click handler set; after a play tap, that is
                    // the playing row's button.
                    if (player != null && player.isPlaying()) {
                        player.pause();
                        if(playButton != null) playButton.setBackgroundResource(R.drawable.ic_paly);
                    }
                    //drop audio focus
                    audioManager.abandonAudioFocus(focusListener);
                    break;
                // Gains and other changes are ignored, so playback resumes only through another
                // tap.
                default:
                    break;
            }
        }
    };

}
