/*
 * Stand-in for the Play Games services' ScoreSubmissionData (Play Games is not served here): the
 * answer to a submitted score, of which the project reads nothing.
 */
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData
{
}
