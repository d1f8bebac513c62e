/*
 * Stand-in for the Play Games services' PlayerLevel (Play Games is not served here).
 */
package com.google.android.gms.games;

public class PlayerLevel
{
    private final int levelNumber;

    PlayerLevel(int levelNumber)
    {
        this.levelNumber = levelNumber;
    }

    public int getLevelNumber() { return levelNumber; }
    public long getMinXp() { return (levelNumber - 1) * PlayerLevelInfo.XP_PER_LEVEL; }
    public long getMaxXp() { return levelNumber * PlayerLevelInfo.XP_PER_LEVEL; }
}
