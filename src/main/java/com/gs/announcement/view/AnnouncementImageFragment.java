/*
 * Shows one image notice in the notice pager. The notice travels in the fragment arguments built
 * by AnnouncementTextFragment.arguments. It is read back with AnnouncementTextFragment.detail, so
 * all notice fragments share one argument format.
 */
package com.gs.announcement.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.base.imageloader.ImageLoader;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.announcement.model.AnnouncementResModel;

/**
 * An image notice: its picture, loaded from its image url.
 */
public class AnnouncementImageFragment extends Fragment {

    /**
     * Fragments need an empty constructor for the system to recreate them; the saved arguments
     * then bring the notice back.
     */
    public AnnouncementImageFragment() {
    }

    public AnnouncementImageFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detail) {
        setArguments(AnnouncementTextFragment.arguments(requestId, detail));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gs_fragment_announcement_image"), container, false);
        ImageView image = view.findViewById(ResourceUtil.getId(getContext(), "iv_gs_announcement_image"));
        // detail() never returns null, so a missing notice gives a null title and description
        // instead of a crash.
        image.setContentDescription(AnnouncementTextFragment.detail(this).title);
        // The same holder drawable shows while the image loads and when the load fails.
        ImageLoader.getInstance(getContext()).load(AnnouncementTextFragment.detail(this).image_url)
                .placeHolder(ResourceUtil.getDrawableId(getContext(), "gs_announcement_image_holder"))
                .errorHolder(ResourceUtil.getDrawableId(getContext(), "gs_announcement_image_holder"))
                .into(image);
        return view;
    }
}
