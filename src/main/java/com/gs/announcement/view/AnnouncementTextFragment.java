/*
 * Shows one text notice and defines the argument format the other notice fragments use too.
 * arguments() packs the request id and the notice into a Bundle. detail() unpacks the notice from
 * any fragment.
 */
package com.gs.announcement.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gs.android.base.utils.ResourceUtil;
import com.gs.announcement.model.AnnouncementResModel;

/**
 * A text notice: its title over its scrolling text.
 */
public class AnnouncementTextFragment extends Fragment {
    static final String ARG_REQUEST_ID = "request_id";
    static final String ARG_DETAIL = "detail";

    /**
     * Fragments need an empty constructor for the system to recreate them. The saved arguments
     * then carry the notice.
     */
    public AnnouncementTextFragment() {
    }

    public AnnouncementTextFragment(String requestId, AnnouncementResModel.AnnouncementDetailData detail) {
        setArguments(arguments(requestId, detail));
    }

    /**
     * The notice is stored as Serializable, so it travels in the fragment's saved state along with
     * the request id.
     */
    static Bundle arguments(String requestId, AnnouncementResModel.AnnouncementDetailData detail) {
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_ID, requestId);
        args.putSerializable(ARG_DETAIL, detail);
        return args;
    }

    /**
     * Never returns null. With no arguments, or with a value of another type, it returns an empty
     * notice whose fields are null, so callers read fields without checks.
     */
    static AnnouncementResModel.AnnouncementDetailData detail(Fragment fragment) {
        Bundle args = fragment.getArguments();
        Object detail = args == null ? null : args.getSerializable(ARG_DETAIL);
        return detail instanceof AnnouncementResModel.AnnouncementDetailData
                ? (AnnouncementResModel.AnnouncementDetailData) detail : new AnnouncementResModel.AnnouncementDetailData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "gs_fragment_announcement_text"), container, false);
        // On an empty notice, setText(null) leaves both views blank rather than failing.
        AnnouncementResModel.AnnouncementDetailData detail = detail(this);
        ((TextView) view.findViewById(ResourceUtil.getId(getContext(), "tv_gs_announcement_title"))).setText(detail.title);
        ((TextView) view.findViewById(ResourceUtil.getId(getContext(), "tv_gs_announcement_content"))).setText(detail.content);
        return view;
    }
}
