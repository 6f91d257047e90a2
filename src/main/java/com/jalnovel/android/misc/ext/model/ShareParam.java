/*
 * Immutable set of share options assembled through the nested Builder. Every field is optional:
 * Builder has no required arguments, so a build with nothing set yields all eight values null.
 * Only content and image can be read back through getters.
 */
package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

public class ShareParam {
    private final String title;
    private final String content;
    private final String shareBizId;
    private final String shareBizType;
    private final Uri targetUri;
    private final ShareFileImage image;
    private final ShareFileImage thumbnail;
    private final String from;

    /**
     * Private, so Builder.build is the only way in; it copies the builder's current values field
     * by field.
     */
    private ShareParam(Builder builder) {
        title = builder.title;
        content = builder.content;
        shareBizId = builder.shareBizId;
        shareBizType = builder.shareBizType;
        targetUri = builder.targetUri;
        image = builder.image;
        thumbnail = builder.thumbnail;
        from = builder.from;
    }

    public String getContent() {
        return content;
    }

    public ShareFileImage getImage() {
        return image;
    }

    /**
     * Setters return this for chaining, e.g. new Builder().setTitle(t).setImage(new
     * ShareFileImage(f)).build(); calling a setter twice keeps the last value.
     */
    public static class Builder {
        private String title;
        private String content;
        private String shareBizId;
        private String shareBizType;
        private Uri targetUri;
        private ShareFileImage image;
        private ShareFileImage thumbnail;
        private String from;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setShareBizId(String shareBizId) {
            this.shareBizId = shareBizId;
            return this;
        }

        public Builder setShareBizType(String shareBizType) {
            this.shareBizType = shareBizType;
            return this;
        }

        public Builder setTargetUri(Uri targetUri) {
            this.targetUri = targetUri;
            return this;
        }

        public Builder setImage(ShareFileImage image) {
            this.image = image;
            return this;
        }

        public Builder setThumbnail(ShareFileImage thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        /**
         * Each call returns a new ShareParam, so reusing the builder after build changes only
         * later results.
         */
        public ShareParam build() {
            return new ShareParam(this);
        }
    }
}
