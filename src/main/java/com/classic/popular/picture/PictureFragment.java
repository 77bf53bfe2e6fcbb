/*
 * Shows pictures in a three-column grid and reports a tapped picture to the host. It relies on
 * onAttach running before onCreateView, since onAttach creates the PictureLoader and captures the
 * host as listener. onCreateView then either reuses the pictures field or asks the loader, and
 * onPicturesLoaded stores the result and refreshes the adapter. The same pictures field backs item
 * clicks, so a position maps into the list last delivered or reused.
 */
package com.classic.popular.picture;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.popular.R;

import java.util.List;

public class PictureFragment extends Fragment implements PictureLoader.PictureLoadCallback {

    PictureLoader loader;
    AdapterPictures adapter;
    Picture selectedPicture;
    List<Picture> pictures;
    RecyclerView recyclerView;
    private OnPictureSelectedListener listener;

    public static PictureFragment newInstance() {
        return new PictureFragment();
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictures, container, false);

        recyclerView = view.findViewById(R.id.pictures_recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(d(), 3));
        adapter = new AdapterPictures(this);
        recyclerView.setAdapter(adapter);
        adapter.openLoadAnimation(3);
        adapter.isFirstOnly(false);

        // A list kept from an earlier view, for example when the view is recreated while the
        // fragment instance survives, is shown directly; a null or empty list triggers a load with
        // this fragment as callback.
        if (pictures != null && pictures.size() > 0) {
            adapter.setNewData(pictures);
        } else {
            loader.loadPictures(this);
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the pictures field, which is the same list last handed to the
                // adapter.
                selectedPicture = pictures.get(position);
                listener.onPictureSelected(selectedPicture);
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loader = new PictureLoader(context);
        // The host context must implement OnPictureSelectedListener; any other host fails at
        // attach time with a RuntimeException.
        if (context instanceof OnPictureSelectedListener) {
            listener = (OnPictureSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clears the listener captured in onAttach, so the fragment holds no reference to the host
     * after x() runs.
     */
    @Override
    public void x() {
        super.x();
        listener = null;
    }

    /**
     * Runs on the main thread when the loader's AsyncTask delivers, or directly inside
     * loadPictures when the loader's list is already non-empty.
     */
    @Override
    public void onPicturesLoaded(List<Picture> pictures) {
        this.pictures = pictures;
        adapter.setNewData(pictures);
    }

    public interface OnPictureSelectedListener {
        void onPictureSelected(Picture picture);
    }

}
