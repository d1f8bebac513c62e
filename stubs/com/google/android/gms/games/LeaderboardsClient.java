/*
 * Stand-in for the Play Games services' LeaderboardsClient (Play Games is not served here): each
 * player's best score per board of the setup, ranked by the board's order. The stand-in has no
 * friend graph, so both collections list every player.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Each player keeps one best score per board, with no separate daily or weekly best. A player
 * whose all-time best is older than the span is therefore missing from the daily or weekly board,
 * even after posting a lower score within it; the library ranks the best score within each span.
 */
public class LeaderboardsClient extends PlayGamesClient
{
    private static final long DAY = 24L * 60 * 60 * 1000;

    LeaderboardsClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public static class LeaderboardScores
    {
        private final Leaderboard leaderboard;
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(Leaderboard leaderboard, List<LeaderboardScore> scores)
        {
            this.leaderboard = leaderboard;
            this.scores = new LeaderboardScoreBuffer(scores);
        }

        public Leaderboard getLeaderboard() { return leaderboard; }
        public LeaderboardScoreBuffer getScores() { return scores; }
    }

    public Task<Intent> getAllLeaderboardsIntent()
    {
        return screen(Screens.LEADERBOARDS);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId)
    {
        return answer(me -> new Intent(Screens.LEADERBOARD).putExtra("leaderboardId", board(leaderboardId).getLeaderboardId()));
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score, String scoreTag)
    {
        return answer(me -> {
            Leaderboard board = board(leaderboardId);
            LeaderboardScore best = me.bestScores.get(leaderboardId);
            if (best == null || order(board).compare(score, best.getRawScore()) < 0) {
                me.bestScores.put(leaderboardId, new LeaderboardScore(0, score, scoreTag, System.currentTimeMillis(), null));
            }
            return new ScoreSubmissionData();
        });
    }

    public Task<AnnotatedData<Leaderboard>> loadLeaderboardMetadata(String leaderboardId, boolean forceReload)
    {
        return answer(me -> new AnnotatedData<>(board(leaderboardId)));
    }

    /**
     * maxResults is not held to the library's range of 1 to 25, and leaderboardCollection and
     * forceReload have no effect here.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int leaderboardCollection,
                                                               int maxResults, boolean forceReload)
    {
        return answer(me -> {
            List<LeaderboardScore> ranked = ranked(leaderboardId, span);
            return scores(leaderboardId, ranked.subList(0, Math.min(maxResults, ranked.size())));
        });
    }

    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span, int leaderboardCollection,
                                                                          int maxResults, boolean forceReload)
    {
        return answer(me -> {
            List<LeaderboardScore> ranked = ranked(leaderboardId, span);
            int mine = indexOf(ranked, me);
            int from = Math.max(0, Math.min(mine - maxResults / 2, ranked.size() - maxResults));
            return scores(leaderboardId, ranked.subList(from, Math.min(ranked.size(), from + maxResults)));
        });
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection)
    {
        return answer(me -> {
            List<LeaderboardScore> ranked = ranked(leaderboardId, span);
            int mine = indexOf(ranked, me);
            if (mine < 0) {
                throw PlayGamesService.failure(CommonStatusCodes.ERROR, "the player has no score on " + leaderboardId);
            }
            return new AnnotatedData<>(ranked.get(mine));
        });
    }

    private static Leaderboard board(String leaderboardId) throws ApiException
    {
        Leaderboard board = PlayGamesService.get().leaderboards.get(leaderboardId);
        if (board == null) {
            throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, "unknown leaderboard " + leaderboardId);
        }
        return board;
    }

    /** Better scores first. */
    private static Comparator<Long> order(Leaderboard board)
    {
        Comparator<Long> ascending = Comparator.naturalOrder();
        return board.getScoreOrder() == Leaderboard.SCORE_ORDER_LARGER_IS_BETTER ? ascending.reversed() : ascending;
    }

    /** Every player's best score made in the time span (0 daily, 1 weekly, 2 all time), ranked. */
    private static List<LeaderboardScore> ranked(String leaderboardId, int span) throws ApiException
    {
        Comparator<Long> order = order(board(leaderboardId));
        // Daily and weekly spans are rolling windows of 24 hours and 7 days that end now. The
        // library resets them at fixed times instead.
        long since = span == 0 ? System.currentTimeMillis() - DAY : span == 1 ? System.currentTimeMillis() - 7 * DAY : Long.MIN_VALUE;
        PlayGamesService service = PlayGamesService.get();
        List<LeaderboardScore> bests = new ArrayList<>();
        for (PlayGamesService.Account player : service.players()) {
            LeaderboardScore best = player.bestScores.get(leaderboardId);
            if (best != null && best.getTimestampMillis() >= since) {
                bests.add(new LeaderboardScore(0, best.getRawScore(), best.getScoreTag(), best.getTimestampMillis(), service.player(player, -1)));
            }
        }
        bests.sort((a, b) -> order.compare(a.getRawScore(), b.getRawScore()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (LeaderboardScore score : bests) {
            ranked.add(new LeaderboardScore(ranked.size() + 1, score.getRawScore(), score.getScoreTag(), score.getTimestampMillis(), score.getScoreHolder()));
        }
        return ranked;
    }

    private static int indexOf(List<LeaderboardScore> ranked, PlayGamesService.Account me)
    {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolder().getPlayerId().equals(me.id)) return i;
        }
        return -1;
    }

    private static AnnotatedData<LeaderboardScores> scores(String leaderboardId, List<LeaderboardScore> scores) throws ApiException
    {
        return new AnnotatedData<>(new LeaderboardScores(board(leaderboardId), scores));
    }
}
