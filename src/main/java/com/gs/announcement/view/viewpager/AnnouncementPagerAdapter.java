/*
 * Builds one page fragment per announcement for a ViewPager and picks the fragment class from each
 * entry's template_code. Creating the adapter also writes a show log for every entry to the
 * SharedPreferences that AnnouncementShowRecord supplies.
 */
package com.gs.announcement.view.viewpager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gs.announcement.model.AnnouncementResModel;
import com.gs.announcement.model.AnnouncementShowRecord;
import com.gs.announcement.view.AnnouncementImageFragment;
import com.gs.announcement.view.AnnouncementTextFragment;
import com.gs.announcement.view.AnnouncementWebFragment;

import java.util.List;

/**
 * 描述：公告 ViewPager Adapter<br/>
 */
public class AnnouncementPagerAdapter extends FragmentStatePagerAdapter {

    private List<AnnouncementResModel.AnnouncementDetailData> modelList;
    private SharedPreferences sp;
    private String requestId;

    /**
     * models must be non-null because the constructor loop calls size() on it, and the adapter
     * keeps this same list rather than a copy.
     */
    public AnnouncementPagerAdapter(Context context, @NonNull FragmentManager fm, List<AnnouncementResModel.AnnouncementDetailData> models, String requestId) {
        super(fm);
        modelList = models;
        sp = AnnouncementShowRecord.getSharedPreference(context);
        this.requestId = requestId;

        //每次加载这个 ViewPager 的时候都记录一次所有 notice_id 的展现日志
        for (int i = 0; i < models.size(); i++) {
            // An entry that appears twice in models is logged twice, because the loop walks
            // positions and not distinct ids.
            AnnouncementShowRecord.storeAnnouncementShowLog(sp, String.valueOf(models.get(i).notice_id));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Calling equals on the literal means a null template_code does not throw and falls
        // through to the web fragment. For example, "1" gives a text fragment, "2" gives an image
        // fragment, and "3" or null gives a web fragment.
        return "1".equals(modelList.get(position).template_code) ? new AnnouncementTextFragment(requestId, modelList.get(position)) : "2".equals(modelList.get(position).template_code) ? new AnnouncementImageFragment(requestId, modelList.get(position)) : new AnnouncementWebFragment(requestId, modelList.get(position));
    }

    @Override
    public int getCount() {
        return modelList.size();
    }
}
