/*
 * Checks that starting the game signs in through GameServices and that CApp's leaderboard and
 * achievement calls reach it. It also checks the store links and that the launch count advances
 * across a restart.
 */
package com.galsatix.branch.google.free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;

public class GameCenterTest extends GameHarness {
    @Test
    public void signsInAndReachesTheGameServices() {
        // The flag is static, so it is reset to show that this start is what signs in.
        GameServices.signedIn = false;
        start();
        assertTrue(GameServices.signedIn);
        // The lists are static too and keep entries from earlier tests.
        GameServices.leaderboardsShown.clear();
        GameServices.achievementsUnlocked.clear();
        CApp.leaderboard(2);
        CApp.achivments(5);
        assertEquals(Arrays.asList(2), GameServices.leaderboardsShown);
        assertEquals(Arrays.asList(5), GameServices.achievementsUnlocked);
    }

    @Test
    public void opensTheStoreAndAdvancesThePromo() {
        MainActivity activity = start();
        int promo = CApp.getPromoIndex();
        CApp.openReview();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals("market://details?id=com.galsatix.branch.google.free", review.getDataString());
        CApp.openMoreGames();
        assertEquals("market://search?q=pub:Galsatix", shadowOf(activity).getNextStartedActivity().getDataString());
        // A second start in the same test shares the stored preferences, so onCreate counts one
        // more launch.
        game.pause().stop().destroy();
        start();
        assertEquals(promo + 1, CApp.getPromoIndex());
    }
}
