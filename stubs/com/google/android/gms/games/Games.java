/*
 * Stand-in for the Play Games services' entry point (Play Games is not served here): it makes the
 * clients of the in-memory stand-in service for an account.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

/**
 * Each call builds a new client without checking the account. SCOPE_GAMES here holds the
 * games_lite scope, which the library gives as SCOPE_GAMES_LITE; the library's SCOPE_GAMES names
 * the broader games scope.
 */
public final class Games
{
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games_lite");

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account)
    {
        return new GamesClient(activity, account);
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account)
    {
        return new PlayersClient(activity, account);
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account)
    {
        return new AchievementsClient(activity, account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account)
    {
        return new LeaderboardsClient(activity, account);
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account)
    {
        return new SnapshotsClient(activity, account);
    }

    public static InvitationsClient getInvitationsClient(Activity activity, GoogleSignInAccount account)
    {
        return new InvitationsClient(activity, account);
    }

    public static VideosClient getVideosClient(Activity activity, GoogleSignInAccount account)
    {
        return new VideosClient(activity, account);
    }
}
