/*
 * Stand-in for the Play Games services' PlayerLevelInfo (Play Games is not served here). The
 * stand-in's plain rule: level n spans XP [1000(n-1), 1000n).
 */
package com.google.android.gms.games;

public class PlayerLevelInfo
{
    static final long XP_PER_LEVEL = 1000;

    private final long currentXpTotal;
    private final long lastLevelUpTimestamp;

    PlayerLevelInfo(long currentXpTotal, long lastLevelUpTimestamp)
    {
        this.currentXpTotal = currentXpTotal;
        this.lastLevelUpTimestamp = lastLevelUpTimestamp;
    }

    static int levelOf(long xp)
    {
        return (int) (xp / XP_PER_LEVEL) + 1;
    }

    public long getCurrentXpTotal() { return currentXpTotal; }
    public long getLastLevelUpTimestamp() { return lastLevelUpTimestamp; }
    public PlayerLevel getCurrentLevel() { return new PlayerLevel(levelOf(currentXpTotal)); }
    public PlayerLevel getNextLevel() { return new PlayerLevel(levelOf(currentXpTotal) + 1); }
}
