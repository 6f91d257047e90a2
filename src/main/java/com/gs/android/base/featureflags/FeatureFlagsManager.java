package com.gs.android.base.featureflags;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The feature flags the SDK's screens read, with the value used when the server sets none.
 */
public class FeatureFlagsManager {
    private static final FeatureFlagsManager INSTANCE = new FeatureFlagsManager();

    public static FeatureFlagsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Registration asks for an e-mail code (the code registration screens) rather than a password
     * twice.
     */
    public boolean isRegisterWithEmailCode() {
        return FeatureFlagWrapper.getBoolean("register_with_email_code", false);
    }

    /**
     * The quick login step is skipped.
     */
    public boolean isQuickLoginSkip() {
        return FeatureFlagWrapper.getBoolean("quick_login_skip", false);
    }

    /**
     * The main colour of the SDK's screens as "#RRGGBB", or "" to keep the resource colours.
     */
    public String getMainColor() {
        return FeatureFlagWrapper.getString("main_color", "");
    }

    /** The main colour as a colour int, or 0 when none is set. */
    public int getMainParseColor() {
        Integer color = mainColor();
        return color != null ? color : 0;
    }

    /**
     * The main colour as a colour int, or null when no flag sets one (or it is not a colour).
     */
    private Integer mainColor() {
        String color = getMainColor();
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A main action button takes the main colour as its background.
     */
    public void updateActivelyButtonStyle(TextView button) {
        Integer color = mainColor();
        if (button != null && color != null) {
            button.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /** The same, on a rounded background with the given corner radius in dp. */
    public void updateActivelyButtonStyle(Button button, float radiusDp) {
        Integer color = mainColor();
        if (button != null && color != null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            background.setCornerRadius(radiusDp * button.getResources().getDisplayMetrics().density);
            button.setBackground(background);
        }
    }

    /**
     * A secondary button takes the main colour as its text colour.
     */
    public void updateNegativeButtonStyle(TextView button) {
        Integer color = mainColor();
        if (button != null && color != null) {
            button.setTextColor(color);
        }
    }

    /**
     * An input field takes the main colour as its underline.
     */
    public void updateEditTextViewStyle(EditText editText) {
        Integer color = mainColor();
        if (editText != null && color != null) {
            editText.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    public void updateCheckBox(CheckBox checkBox) {
        Integer color = mainColor();
        if (checkBox != null && color != null) {
            checkBox.setButtonTintList(ColorStateList.valueOf(color));
        }
    }

    public void updateTextViewColor(TextView textView) {
        Integer color = mainColor();
        if (textView != null && color != null) {
            textView.setTextColor(color);
        }
    }

    public void updateImageViewColor(ImageView imageView) {
        Integer color = mainColor();
        if (imageView != null && color != null) {
            imageView.setColorFilter(color);
        }
    }

    /**
     * A flag under the key may name a drawable that replaces the text view's left icon.
     */
    public void updateTvLeftDrawable(TextView textView, String key) {
        int drawableId = flagDrawable(textView, key);
        if (drawableId != 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
    }

    /**
     * A flag under the key may name a drawable that replaces the image view's picture.
     */
    public void updateImageSource(ImageView imageView, String key) {
        int drawableId = flagDrawable(imageView, key);
        if (drawableId != 0) {
            imageView.setImageResource(drawableId);
        }
    }

    private int flagDrawable(View view, String key) {
        String name = FeatureFlagWrapper.getString(key, "");
        if (view == null || TextUtils.isEmpty(name)) {
            return 0;
        }
        return view.getResources().getIdentifier(name, "drawable", view.getContext().getPackageName());
    }
}
