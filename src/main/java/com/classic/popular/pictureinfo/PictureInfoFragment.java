/*
 * Shows one picture, loaded at the device's real screen size, and offers four floating-menu
 * actions (wallpaper, save, share, store page) that are carried out by a PictureActions built in
 * onAttach. The picture comes only from setPicture, not from the arguments bundle, so it must be
 * set before onCreateView. Results come back through onResult, which returns early when l() is
 * false. The position of the last tapped item is kept so that onPermissionsGranted can repeat a
 * save or share.
 */
package com.classic.popular.pictureinfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.g.e;
import com.classic.popular.R;
import com.classic.popular.listener.PermissionHelper;
import com.classic.popular.model.FragmentGlide;
import com.classic.popular.picture.Picture;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} that shows a picture with actions for it.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 * Use the {@link PictureInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PictureInfoFragment extends Fragment implements PictureInfoConstants.OnResultListener,
        PermissionHelper.PermissionCallback,
        RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    Picture picture;
    e requestOptions;
    Point screenSize;
    PictureActions actions;
    /**
     * Position of the last tapped item: 0 wallpaper, 1 save, 2 share, 3 store page.
     */
    int selectedIndex;

    private RapidFloatingActionLayout rfaLayout;
    private RapidFloatingActionButton rfaButton;
    private RapidFloatingActionHelper rfaHelper;
    private OnFragmentInteractionListener listener;

    public PictureInfoFragment() {
        // Required empty public constructor
    }

    public static PictureInfoFragment newInstance() {
        PictureInfoFragment fragment = new PictureInfoFragment();
        // The bundle given to b is empty; the picture is passed separately through setPicture.
        Bundle args = new Bundle();
        fragment.b(args);
        return fragment;
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pictureinfo, container, false);
        // Both helpers depend on onAttach having run first: loadImage reads requestOptions, and
        // taps reach actions.
        initFloatingButtons(view);
        loadImage(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // OnFragmentInteractionListener declares no methods; the host is only required to
        // implement it.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // getRealSize includes the system bars; on a 1080 by 1920 display, those two numbers go to
        // the options' a call together with PREFER_ARGB_8888.
        screenSize = new Point();
        f().getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        requestOptions = new e().a(screenSize.x, screenSize.y)
                .a(com.a.a.c.b_2.PREFER_ARGB_8888)
                .e();
        // A new PictureActions is built on each attach, so its task state and cached bitmap do not
        // survive re-attachment.
        actions = new PictureActions(f(), requestOptions, this);
    }

    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);
    }

    void loadImage(View view) {
        ImageView imageView = view.findViewById(R.id.fragment_pictureinfo_iv);
        // picture is null unless setPicture ran before the view was created.
        if (picture != null) {
            FragmentGlide.with(this)
                    .loadString(picture.getUrl())
                    .a(requestOptions)
                    .a(imageView);
        } else {
            Toast.makeText(d(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    void initFloatingButtons(View view) {
        rfaLayout = view.findViewById(R.id.pictureinfo_rfal);
        rfaButton = view.findViewById(R.id.pictureinfo_rfab);
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(d());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();
        // A tap's pos is the item's index in this list, which the click handlers map to actions;
        // reordering the items changes which action each entry runs.
        items.add(new RFACLabelItem<Integer>()
                .setLabel(a(R.string.home_tab_image))
                .setResId(R.drawable.ic_wallpaper)
                .setIconNormalColor(0xffd84315)
                .setIconPressedColor(0xffbf360c)
                .setWrapper(0)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(a(R.string.photo_save))
                .setResId(R.drawable.ic_save)
                .setIconNormalColor(0xff4e342e)
                .setIconPressedColor(0xff3e2723)
                .setLabelSizeSp(14)
                .setWrapper(1)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(a(R.string.photo_share))
                .setResId(R.drawable.ic_share)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(2)
        );
        items.add(new RFACLabelItem<Integer>()
                .setLabel(a(R.string.nav_review))
                .setResId(R.drawable.ic_rate)
                .setIconNormalColor(0xff056f00)
                .setIconPressedColor(0xff0d5302)
                .setLabelColor(0xff056f00)
                .setWrapper(3)
        );
        rfaContent
                .setItems(items)
                .setIconShadowColor(0xff888888);
        rfaHelper = new RapidFloatingActionHelper(
                d(),
                rfaLayout,
                rfaButton,
                rfaContent
        ).build();
    }

    @Override
    public void x() {
        super.x();
        // Clearing the host reference keeps the detached fragment from holding on to the activity.
        listener = null;
    }

    @Override
    public void onRFACItemLabelClick(int pos, RFACLabelItem item) {
        selectedIndex = pos;
        // The store page needs no picture, so position 3 proceeds even when picture is null.
        if (pos != 3 && picture == null) {
            // A page that the system rebuilt has no picture, as loadImage shows.
            onResult(PictureInfoConstants.STATUS_ERROR);
        } else if (pos == 0) {
            actions.setWallpaper(picture.getUrl());
        } else if (pos == 3) {
            actions.openStorePage();
        } else if (selectedIndex == 1) {
            actions.savePicture(picture);
        } else if (selectedIndex == 2) {
            actions.sharePicture(picture);
        }
    }

    @Override
    public void onRFACItemIconClick(int pos, RFACLabelItem item) {
        // Same dispatch as onRFACItemLabelClick; change both handlers together.
        selectedIndex = pos;
        if (pos != 3 && picture == null) {
            // A page that the system rebuilt has no picture, as loadImage shows.
            onResult(PictureInfoConstants.STATUS_ERROR);
        } else if (pos == 0) {
            actions.setWallpaper(picture.getUrl());
        } else if (pos == 3) {
            actions.openStorePage();
        } else if (selectedIndex == 1) {
            actions.savePicture(picture);
        } else if (selectedIndex == 2) {
            actions.sharePicture(picture);
        }
    }

    @Override
    public void onResult(int state) {
        if (!l()) {
            return;
        }

        if (state == PictureInfoConstants.STATUS_SUCCESS) {
            Toast.makeText(d(), a(R.string.home_tab_image) + " ok", Toast.LENGTH_SHORT).show();
        } else if (state == PictureInfoConstants.STATUS_LOADING) {
            Toast.makeText(d(), "Wait......", Toast.LENGTH_SHORT).show();
        } else if (state == PictureInfoConstants.STATUS_SAVED) {
            // Rebuilds the path the way saveToFile does: the external pictures directory plus
            // picture.getName(). Keep the two in step.
            String path = f().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath() + "/" + picture.getName();
            Toast.makeText(d(), a(R.string.photo_save_path) + path, Toast.LENGTH_LONG).show();
        } else if (state == PictureInfoConstants.STATUS_ERROR) {
            Toast.makeText(d(), "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(String[] permission, int code) {
        // Only save and share are repeated here; a wallpaper or store-page tap is not replayed
        // after a permission grant.
        if (selectedIndex == 1) {
            actions.savePicture(picture);
        } else if (selectedIndex == 2) {
            actions.sharePicture(picture);
        }
    }

    /**
     * Must be called before onCreateView, because loadImage reads the picture only once, when the
     * view is created.
     */
    public void setPicture(Picture pic) {
        picture = pic;
    }

    public interface OnFragmentInteractionListener {
    }
}
