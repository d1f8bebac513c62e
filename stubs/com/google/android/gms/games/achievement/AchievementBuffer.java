/*
 * Stand-in for the Play Games services' AchievementBuffer (Play Games is not served here): the answer's
 * items, in order.
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collection;

public class AchievementBuffer extends ArrayList<Achievement>
{
    public AchievementBuffer(Collection<? extends Achievement> items)
    {
        super(items);
    }

    /** Lets go of the answer's items: the buffer is empty after. */
    public void release()
    {
        clear();
    }
}
