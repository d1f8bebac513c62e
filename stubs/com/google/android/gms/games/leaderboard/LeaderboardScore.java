/*
 * Stand-in for the Play Games services' LeaderboardScore (Play Games is not served here): one
 * player's best score on a board, with its rank in the load that made it.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

public class LeaderboardScore
{
    private final long rank;
    private final long rawScore;
    private final String scoreTag;
    private final long timestampMillis;
    private final Player scoreHolder;

    public LeaderboardScore(long rank, long rawScore, String scoreTag, long timestampMillis, Player scoreHolder)
    {
        this.rank = rank;
        this.rawScore = rawScore;
        this.scoreTag = scoreTag;
        this.timestampMillis = timestampMillis;
        this.scoreHolder = scoreHolder;
    }

    public long getRank() { return rank; }
    public String getDisplayRank() { return String.valueOf(rank); }
    public long getRawScore() { return rawScore; }
    public String getDisplayScore() { return String.valueOf(rawScore); }
    public String getScoreTag() { return scoreTag; }
    public long getTimestampMillis() { return timestampMillis; }
    public Player getScoreHolder() { return scoreHolder; }
    public String getScoreHolderDisplayName() { return scoreHolder == null ? null : scoreHolder.getDisplayName(); }
    public Uri getScoreHolderIconImageUri() { return scoreHolder == null ? null : scoreHolder.getIconImageUri(); }
    public Uri getScoreHolderHiResImageUri() { return scoreHolder == null ? null : scoreHolder.getHiResImageUri(); }
}
