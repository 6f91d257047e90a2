package com.gs.android.userinforbind.afrterloginBind;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The binding.guide answer: the bind types ("email", "tel", ...) to offer right after login.
 */
public class BindGuideData {
    @SerializedName("type")
    public ArrayList<String> type;
}
