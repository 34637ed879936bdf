/*
 * Connects a FileFragment to the views in its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's fields, then routes clicks from seven views
 * to the fragment's single onViewClicked through debouncing listeners. The views that carry
 * listeners are also kept in this object's own fields so that unbind can detach those listeners
 * later. unbind is meant to run once after construction: it clears the fragment's view fields and
 * the listener references, and a second call throws.
 */
package cn.zenravio.audio.recording.mvp.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.PlayPauseView;
import cn.zenravio.audio.recording.R;

/**
 * Each instance is single-use. target is non-null from construction until the first unbind, and
 * that null check is the only guard against unbinding twice.
 */
public class FileFragment_ViewBinding implements Unbinder {
    public FileFragment target;
    /**
     * Kept only so unbind can remove the listener from the tv_folder_name view; each View field
     * below follows the same pattern and is paired with one bound view.
     */
    public View view7f09052c;
    public View view7f09065f;
    public View view7f0902ca;
    public View view7f09073a;
    public View view7f09052e;
    public View view7f09065e;
    public View viewNavMore;

    @UiThread
    public FileFragment_ViewBinding(FileFragment fileFragment, View view) {
        this.target = fileFragment;
        // ButterKnife's findRequiredView throws when the id is absent from the layout, and the
        // description string becomes part of that error message.
        View findRequiredView = Utils.findRequiredView(view, R.id.tv_folder_name, "field 'tvFolderName' and method 'onViewClicked'");
        // castView checks the found view against TextView, and the same object is then reused as
        // the listener holder, so each view is looked up only once.
        fileFragment.tvFolderName = Utils.castView(findRequiredView, R.id.tv_folder_name, "field 'tvFolderName'", TextView.class);
        this.view7f09052c = findRequiredView;
        // All seven listeners call the same onViewClicked, which must tell the sources apart by
        // view id; the debouncing base class ignores rapid repeat clicks.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        // Views bound without a listener are found and type-checked in one call and need no extra
        // field in this class.
        fileFragment.llNavigationBar = Utils.findRequiredViewAsType(view, R.id.ll_navigation_bar, "field 'llNavigationBar'", LinearLayout.class);
        fileFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        fileFragment.tvAudioName = Utils.findRequiredViewAsType(view, R.id.tv_audio_name, "field 'tvAudioName'", TextView.class);
        fileFragment.searchBar = Utils.findRequiredViewAsType(view, R.id.search_bar, "field 'searchBar'", SeekBar.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.playPauseView, "field 'playPauseView' and method 'onViewClicked'");
        fileFragment.playPauseView = Utils.castView(findRequiredView2, R.id.playPauseView, "field 'playPauseView'", PlayPauseView.class);
        this.view7f09065f = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.iv_play_list, "field 'ivPlayList' and method 'onViewClicked'");
        fileFragment.ivPlayList = Utils.castView(findRequiredView3, R.id.iv_play_list, "field 'ivPlayList'", ImageView.class);
        this.view7f0902ca = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.ll_container_playbar, "field 'llContainerPlaybar' and method 'onViewClicked'");
        fileFragment.llContainerPlaybar = Utils.castView(findRequiredView4, R.id.ll_container_playbar, "field 'llContainerPlaybar'", LinearLayout.class);
        this.view7f09073a = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        fileFragment.llContainerEmpty = Utils.findRequiredViewAsType(view, R.id.ll_container_empty, "field 'llContainerEmpty'", LinearLayout.class);
        fileFragment.tvTimeStart = Utils.findRequiredViewAsType(view, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
        fileFragment.tvTimeEnd = Utils.findRequiredViewAsType(view, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
        // Only a click handler is bound for iv_folder_down, iv_nav_cloud and iv_nav_more. The
        // fragment keeps no field for these views, so the holder fields here are their only
        // references.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.iv_folder_down, "method 'onViewClicked'");
        this.view7f09052e = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        View findRequiredView6 = Utils.findRequiredView(view, R.id.iv_nav_cloud, "method 'onViewClicked'");
        this.view7f09065e = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
        View findRequiredView7 = Utils.findRequiredView(view, R.id.iv_nav_more, "method 'onViewClicked'");
        this.viewNavMore = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                fileFragment.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local before nulling it, so the fragment's fields can still be
        // cleared through that local.
        FileFragment fileFragment = this.target;
        if (fileFragment != null) {
            this.target = null;
            fileFragment.tvFolderName = null;
            fileFragment.llNavigationBar = null;
            fileFragment.recyclerView = null;
            fileFragment.tvAudioName = null;
            fileFragment.searchBar = null;
            fileFragment.playPauseView = null;
            fileFragment.ivPlayList = null;
            fileFragment.llContainerPlaybar = null;
            fileFragment.llContainerEmpty = null;
            fileFragment.tvTimeStart = null;
            fileFragment.tvTimeEnd = null;
            // Removing each listener drops the anonymous class's captured reference to the
            // fragment, so the view tree no longer reaches the fragment through it.
            this.view7f09052c.setOnClickListener(null);
            this.view7f09052c = null;
            this.view7f09065f.setOnClickListener(null);
            this.view7f09065f = null;
            this.view7f0902ca.setOnClickListener(null);
            this.view7f0902ca = null;
            this.view7f09073a.setOnClickListener(null);
            this.view7f09073a = null;
            this.view7f09052e.setOnClickListener(null);
            this.view7f09052e = null;
            this.view7f09065e.setOnClickListener(null);
            this.view7f09065e = null;
            this.viewNavMore.setOnClickListener(null);
            this.viewNavMore = null;
            return;
        }
        // Reached only when target is already null, which means unbind has already run.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
