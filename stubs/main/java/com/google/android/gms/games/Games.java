package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for Google Play Games (no registry here serves Google Play services): the leaderboards
 * keep every submitted score by board, the achievements keep their unlocks and step counts; both
 * only for a connected client, as the real service takes nothing while signed out.
 */
public class Games {
    public static final Api API = new Api("Games.API");

    private static void requireConnected(GoogleApiClient client) {
        if (!client.isConnected()) throw new IllegalStateException("the client is not connected");
    }

    public static class Leaderboards {
        public static final Map<String, List<Long>> scores = new ConcurrentHashMap<>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            requireConnected(client);
            scores.computeIfAbsent(leaderboardId, id -> new CopyOnWriteArrayList<>()).add(score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("Games.Leaderboards.show").putExtra("leaderboardId", leaderboardId);
        }
    }

    public static class Achievements {
        public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();
        public static final Map<String, Integer> steps = new ConcurrentHashMap<>();

        public static void unlock(GoogleApiClient client, String achievementId) {
            requireConnected(client);
            unlocked.add(achievementId);
        }

        public static void increment(GoogleApiClient client, String achievementId, int numSteps) {
            requireConnected(client);
            steps.merge(achievementId, numSteps, Integer::sum);
        }
    }
}
