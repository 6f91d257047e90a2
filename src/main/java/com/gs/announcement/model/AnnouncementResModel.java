package com.gs.announcement.model;

import com.gs.android.base.model.BaseResModel;

import java.io.Serializable;
import java.util.List;

/**
 * The answer of the notice list (NetPath.ANNOUNCEMENT_PATH): code and message, the request id and
 * the notices with how many of them may be shown at once.
 */
public class AnnouncementResModel extends BaseResModel implements Serializable {
    public String request_id;
    public AnnouncementData data;

    public static class AnnouncementData implements Serializable {
        public int show_limit_num;
        public List<AnnouncementDetailData> notices;
    }

    public static class AnnouncementDetailData implements Serializable {
        public long notice_id;
        /** AnnouncementShowRecord.RULE_*: once, once a day, else at every login. */
        public int show_rule;
        /** "1" text, "2" image, else a web page. */
        public String template_code;
        public String title;
        public String content;
        public String image_url;
        public String web_url;
        /** False when the local show records keep the notice from being shown. */
        public boolean localShow = true;
    }
}
