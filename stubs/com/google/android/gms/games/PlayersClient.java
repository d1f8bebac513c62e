/*
 * Stand-in for the Play Games services' PlayersClient (Play Games is not served here). Everyone
 * who signed in during this process is a player; "recently played with" is every other player,
 * the most recent sign-in first.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class PlayersClient extends PlayGamesClient
{
    PlayersClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Player> getCurrentPlayer()
    {
        return answer(me -> PlayGamesService.get().player(me, -1));
    }

    public Task<String> getCurrentPlayerId()
    {
        return answer(me -> me.id);
    }

    public Task<AnnotatedData<Player>> loadPlayer(String playerId, boolean forceReload)
    {
        PlayGamesService service = PlayGamesService.get();
        // forceReload is ignored: every load reads the in-memory service, where the library
        // chooses between its cache and the server.
        return answer(me -> new AnnotatedData<>(service.player(service.player(playerId), -1)));
    }

    public Task<Intent> getPlayerSearchIntent()
    {
        return screen(Screens.PLAYER_SEARCH);
    }

    public Task<Intent> getCompareProfileIntent(Player player)
    {
        return answer(me -> new Intent(Screens.COMPARE_PROFILE).putExtra("player", player));
    }

    public Task<AnnotatedData<PlayerBuffer>> loadRecentlyPlayedWithPlayers(int pageSize, boolean forceReload)
    {
        return answer(me -> {
            me.recentShown = pageSize;
            return recentlyPlayedWith(me);
        });
    }

    public Task<AnnotatedData<PlayerBuffer>> loadMoreRecentlyPlayedWithPlayers(int pageSize)
    {
        return answer(me -> {
            me.recentShown += pageSize;
            return recentlyPlayedWith(me);
        });
    }

    private static AnnotatedData<PlayerBuffer> recentlyPlayedWith(PlayGamesService.Account me)
    {
        PlayGamesService service = PlayGamesService.get();
        List<Player> players = new ArrayList<>();
        for (PlayGamesService.Account other : service.players()) {
            if (other != me && players.size() < me.recentShown) {
                players.add(service.player(other, other.signedIn));
            }
        }
        return new AnnotatedData<>(new PlayerBuffer(players));
    }
}
