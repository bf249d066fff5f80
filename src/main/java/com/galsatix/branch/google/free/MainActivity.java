/*
 * Hosts the native game: the activity loads the native library, shows the GL canvas and forwards
 * lifecycle and back-key events to CApp. It also offers static helpers for leaderboards,
 * achievements and store pages.
 */
package com.galsatix.branch.google.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class MainActivity extends Activity {
    static MainActivity activity;
    static int promoIndex;

    static {
        // Runs when the class first loads, so the library is in place before onCreate runs.
        System.loadLibrary("capp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(new MCanvas(this));
        new CApp();
        CApp.LoadSounds();
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        // Counts launches: a missing key reads -1, so the first launch stores 0, the next 1, and
        // so on.
        promoIndex = preferences.getInt("promo", -1) + 1;
        preferences.edit().putInt("promo", promoIndex).apply();
        GameServices.signIn(CApp::ConnectedGameCenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MCanvas.msurface.onResume();
        CApp.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MCanvas.msurface.onPause();
        CApp.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CApp.exit();
    }

    @Override
    public void onBackPressed() {
        // CApp decides first; the default behaviour runs only when it returns false.
        if (!CApp.backPressed())
            super.onBackPressed();
    }

    static void leaderboard(int id) {
        GameServices.showLeaderboard(id);
    }

    static void unlockAchievement(int id) {
        GameServices.unlock(id);
    }

    static void openReview() {
        openStore("details?id=" + activity.getPackageName());
    }

    static void openMoreGames() {
        openStore("search?q=pub:Galsatix");
    }

    static void openStore(String page) {
        // page is appended after the market: scheme, so callers pass only the path and query.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
    }
}
