/*
 * Stand-in for the Play Games services' InvitationBuffer (Play Games is not served here): the answer's
 * items, in order.
 */
package com.google.android.gms.games.multiplayer;

import java.util.ArrayList;
import java.util.Collection;

public class InvitationBuffer extends ArrayList<Invitation>
{
    public InvitationBuffer(Collection<? extends Invitation> items)
    {
        super(items);
    }

    /** Lets go of the answer's items: the buffer is empty after. */
    public void release()
    {
        clear();
    }
}
