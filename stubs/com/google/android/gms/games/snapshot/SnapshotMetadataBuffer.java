/*
 * Stand-in for the Play Games services' SnapshotMetadataBuffer (Play Games is not served here): the answer's
 * items, in order.
 */
package com.google.android.gms.games.snapshot;

import java.util.ArrayList;
import java.util.Collection;

public class SnapshotMetadataBuffer extends ArrayList<SnapshotMetadata>
{
    public SnapshotMetadataBuffer(Collection<? extends SnapshotMetadata> items)
    {
        super(items);
    }

    /** Lets go of the answer's items: the buffer is empty after. */
    public void release()
    {
        clear();
    }
}
