/*
 * Stand-in for the Play Games services' SnapshotContents (Play Games is not served here): the
 * bytes of an opened save, kept in memory.
 */
package com.google.android.gms.games.snapshot;

public class SnapshotContents
{
    private byte[] bytes;

    public SnapshotContents(byte[] bytes)
    {
        this.bytes = bytes.clone();
    }

    public boolean writeBytes(byte[] content)
    {
        bytes = content.clone();
        return true;
    }

    public byte[] readFully()
    {
        return bytes.clone();
    }
}
