// Stand-in for the Unity engine's UnityPlayerActivity (the engine is not rebuilt here): an
// Activity whose content is a plain view with the id unitySurfaceView, where Unity draws its game.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View surface = new View(this);
        surface.setId(getResources().getIdentifier("unitySurfaceView", "id", getPackageName()));
        surface.setBackgroundColor(Color.rgb(24, 32, 48));
        setContentView(surface);
    }
}
