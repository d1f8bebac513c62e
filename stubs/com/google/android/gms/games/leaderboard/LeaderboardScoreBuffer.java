/*
 * Stand-in for the Play Games services' LeaderboardScoreBuffer (Play Games is not served here): the answer's
 * items, in order.
 */
package com.google.android.gms.games.leaderboard;

import java.util.ArrayList;
import java.util.Collection;

public class LeaderboardScoreBuffer extends ArrayList<LeaderboardScore>
{
    public LeaderboardScoreBuffer(Collection<? extends LeaderboardScore> items)
    {
        super(items);
    }

    /** Lets go of the answer's items: the buffer is empty after. */
    public void release()
    {
        clear();
    }
}
