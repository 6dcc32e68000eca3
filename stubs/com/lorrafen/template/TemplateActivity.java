// Stand-in for the game's Unity player activity (the Unity engine is not rebuilt): starts the player.
package com.lorrafen.template;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class TemplateActivity extends Activity {

    protected UnityPlayer unityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unityPlayer = new UnityPlayer(this);
    }
}
