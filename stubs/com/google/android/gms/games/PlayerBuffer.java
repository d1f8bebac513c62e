/*
 * Stand-in for the Play Games services' PlayerBuffer (Play Games is not served here): the answer's
 * items, in order.
 */
package com.google.android.gms.games;

import java.util.ArrayList;
import java.util.Collection;

public class PlayerBuffer extends ArrayList<Player>
{
    public PlayerBuffer(Collection<? extends Player> items)
    {
        super(items);
    }

    /** Lets go of the answer's items: the buffer is empty after. */
    public void release()
    {
        clear();
    }
}
