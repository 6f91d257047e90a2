/*
 * Holds scan screen settings built through the nested Builder: tips text, corner and scan-line
 * colors, and whether picking from the gallery is disabled. The private constructor makes
 * Builder.build the only way to get an instance, although the fields stay public and writable
 * afterwards.
 */
package com.gs.android.qrcodeinterfacelib;

import android.graphics.Color;

import java.io.Serializable;

/**
 * 界面的配置参数，此参数来源于打开扫描界面的配置参数
 */
public class QrConfig implements Serializable {
    public String tipsText;
    public int cornerColor;
    public int scanLineColor;
    public boolean disabledGallery;

    private QrConfig() {
    }

    /**
     * By default the tips text is empty, the corners are white, the scan-line color is parsed from
     * an ARGB hex string and the gallery is enabled. Each setter returns the builder so calls can
     * be chained.
     */
    public static class Builder {
        private String tipsText = "";
        private int cornerColor = Color.WHITE;
        private int scanLineColor = Color.parseColor("#FF00AEEC");
        private boolean disabledGallery;

        public Builder setTipsText(String tipsText) {
            this.tipsText = tipsText;
            return this;
        }

        public Builder setCornerColor(int cornerColor) {
            this.cornerColor = cornerColor;
            return this;
        }


        public Builder setScanLineColor(int scanLineColor) {
            this.scanLineColor = scanLineColor;
            return this;
        }

        public Builder setDisabledGallery(boolean disabledGallery) {
            this.disabledGallery = disabledGallery;
            return this;
        }

        public QrConfig build() {
            QrConfig config = new QrConfig();
            config.tipsText = tipsText;
            config.cornerColor = cornerColor;
            config.scanLineColor = scanLineColor;
            config.disabledGallery = disabledGallery;
            return config;
        }
    }
}
