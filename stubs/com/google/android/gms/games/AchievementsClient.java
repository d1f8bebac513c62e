/*
 * Stand-in for the Play Games services' AchievementsClient (Play Games is not served here): each
 * player's achievements of the setup, with the service's rules for unlocking, revealing and steps.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.tasks.Task;

/**
 * Everything is answered at once from in-memory accounts. load ignores forceReload, which in the
 * library chooses between the cache and a fresh server load. Steps are also capped at the total
 * instead of being checked by a server.
 */
public class AchievementsClient extends PlayGamesClient
{
    AchievementsClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Intent> getAchievementsIntent()
    {
        return screen(Screens.ACHIEVEMENTS);
    }

    public Task<AnnotatedData<AchievementBuffer>> load(boolean forceReload)
    {
        return answer(me -> new AnnotatedData<>(new AchievementBuffer(me.achievements.values())));
    }

    public Task<Void> unlockImmediate(String id)
    {
        return answer(me -> {
            Achievement achievement = find(me, id);
            if (achievement.getState() != Achievement.STATE_UNLOCKED) {
                update(me, achievement, Achievement.STATE_UNLOCKED, achievement.getCurrentSteps());
            }
            return null;
        });
    }

    public Task<Void> revealImmediate(String id)
    {
        return answer(me -> {
            Achievement achievement = find(me, id);
            if (achievement.getState() == Achievement.STATE_HIDDEN) {
                update(me, achievement, Achievement.STATE_REVEALED, achievement.getCurrentSteps());
            }
            return null;
        });
    }

    public Task<Boolean> incrementImmediate(String id, int numSteps)
    {
        return answer(me -> steps(me, id, find(me, id).getCurrentSteps() + numSteps));
    }

    public Task<Boolean> setStepsImmediate(String id, int numSteps)
    {
        return answer(me -> steps(me, id, numSteps));
    }

    private static Achievement find(PlayGamesService.Account me, String id) throws ApiException
    {
        Achievement achievement = me.achievements.get(id);
        if (achievement == null) {
            throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, "unknown achievement " + id);
        }
        return achievement;
    }

    /** Raises an incremental achievement's steps to the target, never lowering them nor going past the total. */
    private static boolean steps(PlayGamesService.Account me, String id, int target) throws ApiException
    {
        Achievement achievement = find(me, id);
        if (achievement.getType() != Achievement.TYPE_INCREMENTAL) {
            throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, id + " is not incremental");
        }
        int steps = Math.min(achievement.getTotalSteps(), Math.max(achievement.getCurrentSteps(), target));
        boolean unlocked = steps == achievement.getTotalSteps() || achievement.getState() == Achievement.STATE_UNLOCKED;
        update(me, achievement, unlocked ? Achievement.STATE_UNLOCKED : achievement.getState(), steps);
        return unlocked;
    }

    private static void update(PlayGamesService.Account me, Achievement achievement, int state, int steps)
    {
        long now = System.currentTimeMillis();
        long xpBefore = PlayGamesService.xp(me);
        String id = achievement.getAchievementId();
        me.achievements.put(id, new Achievement(PlayGamesService.get().achievementSetup.get(id), state, steps, now));
        if (PlayerLevelInfo.levelOf(PlayGamesService.xp(me)) > PlayerLevelInfo.levelOf(xpBefore)) {
            me.lastLevelUp = now;
        }
    }
}
