/*
 * Stand-in for the Play Games services' ParticipantResult (Play Games is not served here). The
 * stand-in's participants have no result yet.
 */
package com.google.android.gms.games.multiplayer;

public class ParticipantResult
{
    private final int result;
    private final int placing;

    public ParticipantResult(int result, int placing)
    {
        this.result = result;
        this.placing = placing;
    }

    public int getResult() { return result; }
    public int getPlacing() { return placing; }
}
