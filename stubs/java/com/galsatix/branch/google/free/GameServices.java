package com.galsatix.branch.google.free;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the game services (sign-in, leaderboards, achievements), a sign-in service that can't be had here:
// it signs in at once and keeps what it was asked.
class GameServices {
    static boolean signedIn;
    static final List<Integer> leaderboardsShown = new ArrayList<>();
    static final List<Integer> achievementsUnlocked = new ArrayList<>();

    static void signIn(Runnable connected) {
        signedIn = true;
        connected.run();
    }

    static void showLeaderboard(int id) {
        leaderboardsShown.add(id);
    }

    static void unlock(int id) {
        achievementsUnlocked.add(id);
    }
}
