/*
 * Connects the game runner to Google Play Games sign-in, players, achievements, leaderboards,
 * saved games, invitations and video capture. Most public GooglePlayServices_ methods start an
 * asynchronous Play Games task or launch a Play Games activity. Results go back to the game as
 * maps posted through RunnerJNILib, with "type" set to "GooglePlayServices", an "event" name and
 * usually a "success" of 1.0 or 0.0. Sign-in, whether silent or through the intent result in
 * onActivityResult, ends in signIn_success, which stores the account that the player, achievement,
 * leaderboard and popup calls build their clients from, and creates the snapshots client that the
 * saved-game calls need. List loads mostly post a "_start" event, one event per item, then an
 * "_end" event. Open snapshots are kept in mapSnapshot by unique name so later commit, delete and
 * discard calls can find them.
 */
package com.melnoria.retroshooter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.yoyogames.runner.RunnerJNILib;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Extends RunnerSocial, which declares the lifecycle hooks and onActivityResult overridden below.
 * The runner calls the public GooglePlayServices_ methods and receives every result as an
 * asynchronous map event rather than a return value. The exceptions are isSignedIn, getAccount,
 * UriToPath and localPath, which return a value directly.
 */
public class GooglePlayServicesKaguva extends RunnerSocial
{
    /**
     * Request code passed with the sign-in intent. The RC_SIGN_IN case in onActivityResult matches
     * it to turn the intent's result into a "signIn" event.
     */
    private static final int RC_SIGN_IN = 328;
    /**
     * Request code used when launching the compare-profile activity in
     * Player_getCompareProfileIntent.
     */
    private static final int RC_GETCOMPAREPROFILEINTENT = 12332;
    /**
     * Holds the same value, 12332, as RC_GETCOMPAREPROFILEINTENT. Results from the player search
     * activity and the compare-profile activity therefore reach the same case in onActivityResult,
     * which reads the "player_search_results" extra for both.
     */
    private static final int RC_GETPLAYERSEARCHINTENT = 12332;
    /**
     * Request code for the achievements activity. Its case in onActivityResult does nothing, so
     * closing that screen posts no event.
     */
    private static final int RC_ACHIEVEMENT_UI = 9003;
    /**
     * Request code for both the all-leaderboards activity and the single-leaderboard activity. Its
     * case in onActivityResult is empty.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    /**
     * Request code for the invitation inbox. Its case reads the chosen invitation back from the
     * result intent's extras.
     */
    private static final int RC_INVITATION_INBOX = 9008;


    /**
     * Request code for the video capture overlay. Its case in onActivityResult ignores the result.
     */
    private static final int RC_VIDEO_OVERLAY = 9011;
    /**
     * Event kind passed with every CreateAsynEventWithDSMap call in this class. The game tells
     * these events apart only by the "type" and "event" strings inside each map.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;


    //for savedGames
    private SnapshotsClient mSnapshotsClient;
    /**
     * Request code for the saved-games picker. Its case opens the chosen snapshot or reports that
     * a new one was asked for.
     */
    private static final int RC_SAVED_GAMES = 9009;
    /**
     * Maps a snapshot's unique name to the Snapshot object returned by open. commitNew and
     * SavedGames_open add or replace entries. commitAndClose, delete and discardAndClose look
     * names up here, so they expect that name to have been opened first in this process. Entries
     * are only added or replaced in this class.
     */
    private HashMap<String, Snapshot> mapSnapshot;


    /**
     * Static, so it is shared by every instance and the last constructor to run sets it. Every
     * Play Games client, Toast and startActivityForResult call uses it, so activity results come
     * back through the runner's onActivityResult to this class.
     */
    private static Activity activity;

    /**
     * Set only in signIn_success. The player, achievement and leaderboard clients are all built
     * from it, so those calls expect a completed sign-in first. The invitation and video methods
     * read GoogleSignIn.getLastSignedInAccount instead.
     */
    private GoogleSignInAccount signedInAccount = null;





    /**
     * Captures RunnerActivity.CurrentActivity at construction time. An activity created later is
     * not picked up unless another instance is constructed.
     */
    public GooglePlayServicesKaguva() {
        activity = RunnerActivity.CurrentActivity;
        // Starts empty, so a saved-game name must be opened or created before commitAndClose,
        // delete or discardAndClose can use it.
        mapSnapshot = new HashMap<>();
    }




    @Override
    public void onStart() {
    }
    @Override
    public void onStop() {
    }
    @Override
    public void onPause() {
    }
    /**
     * Each resume starts a silent sign-in, so the game receives a fresh "signIn" event every time
     * the activity comes back to the foreground. A success also runs signIn_success again.
     */
    @Override
    public void onResume() {
        GooglePlayServices_signInSilently();
    }





    /**
     * Posts to RunnerActivity.ViewHandler so the Toast is built and shown on that handler's thread
     * rather than on the caller's thread. The message is captured as a final parameter for the
     * Runnable.
     */
    public void GooglePlayServices_userMessage(final String message)
    {
        RunnerActivity.ViewHandler.post( new Runnable() {
            public void run() {
                Toast.makeText(activity, message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    //SIGN-IN
    private void signIn_success(GoogleSignInAccount account)
    {
        // All setup sits in one try. If any step throws, the later steps are skipped. For example,
        // if setViewForPopups throws, mSnapshotsClient is not created and the invitation callback
        // is not registered, while the account is still stored.
        try
        {
            Log.i("yoyo","SignIn Kaguva");
            // The account must be stored before the checks below, because isSignedIn,
            // setViewForPopups and every client built later read this field.
            signedInAccount = account;
            // isSignedIn returns 1.0 or 0.0, so the threshold 0.5 separates the two cases. This
            // branch only affects logging.
            if (GooglePlayServices_isSignedIn() > 0.5) {
                Log.i("yoyo", signedInAccount.getDisplayName());
            }
            else
            {
                Log.i("yoyo","ERROR!!!");
            }
            // Attaches Play Games pop-ups to the activity's layout using the account stored above.
            GooglePlayServices_setViewForPopups();


            //SavedGames
            mSnapshotsClient = Games.getSnapshotsClient(activity, account);

            // Each successful sign-in, including the one on every resume, registers
            // mInvitationCallback with a new invitations client for this account.
            Games.getInvitationsClient(activity,account).registerInvitationCallback(mInvitationCallback);


            // Checks for an invitation that launched the game and, if one is found, posts an
            // "Invitation_signIn" event.
            checkForInvitation();
            Log.i("yoyo","SignIn Kaguva OK");
        }
        catch ( Exception e )
        {
            // Logs the exception and its stack. No event is posted from here, because the calling
            // path has already posted or will post the "signIn" event.
            Log.e("yoyo", e.getMessage(), e);
            Log.i("yoyo","ERROR: Now we have a Bitmap!!!");
        }

    }



    /**
     * The superclass runs first, then the request code picks the case. Request codes not listed
     * fall through the switch with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case RC_ACHIEVEMENT_UI:
            {

                break;
            }
            case RC_LEADERBOARD_UI:
            {

                break;
            }
            case RC_SIGN_IN:
            {
                // The map is created before the result is known and is posted once at the end of
                // this case, whichever branch runs.
                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "signIn");


                // The sign-in account is read only on success. The "signIn" event is posted after
                // signIn_success has run, so the signed-in state is already stored when the game
                // receives it.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                    signIn_success(result.getSignInAccount());
                } else {
                    // Sign in failed: log the status message
                    String message = result.getStatus().getStatusMessage();

                    // Logs the activity's resultCode alongside the status message, so a cancelled
                    // sign-in and a failed one can be told apart in the log.
                    Log.i("yoyo", "GooglePlayServices Failed SignIn: " + resultCode + " --> " + message);
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                }
                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                break;
            }
            case RC_INVITATION_INBOX:
            {
                // Any result other than RESULT_OK, such as backing out of the inbox, posts a
                // "showInvitationInbox" event with success 0.
                if ( resultCode != Activity.RESULT_OK)
                {
                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                    RunnerJNILib.DsMapAddString(DsMap, "event", "showInvitationInbox");
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0);
                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                }
                else
                {
                    // read back invitation
                    Bundle extras = data.getExtras();
                    // The chosen invitation comes back as the "invitation" parcelable in the
                    // result extras.
                    Invitation invitation = extras.getParcelable("invitation");


                    // An OK result without an invitation is reported the same way as a cancel,
                    // with success 0 and no "invitation" key.
                    if (invitation != null)
                    {
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddString(DsMap, "event", "showInvitationInbox");
                        // The invitation goes to the game as a JSON string built by
                        // invitationJSON.
                        RunnerJNILib.DsMapAddString(DsMap,"invitation",invitationJSON(invitation));
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1);
                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

                    }
                    else
                    {
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddString(DsMap, "event", "showInvitationInbox");
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0);
                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }

                }
                break;
            }
            case RC_SAVED_GAMES:
            {

                // A null intent, such as the player backing out of the picker, posts no event at
                // all for this request.
                if (data != null) {
                    if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_METADATA")) {
                        // Load a snapshot.
                        SnapshotMetadata snapshotMetadata =
                                data.getParcelableExtra("com.google.android.gms.games.SNAPSHOT_METADATA");
                        // Picking an existing save opens it by unique name. The game then receives
                        // a "SavedGames_open" event from that method rather than from here.
                        GooglePlayServices_SavedGames_open(snapshotMetadata.getUniqueName());
                    } else if (data.hasExtra("com.google.android.gms.games.SNAPSHOT_NEW")) {
                        // The player asked for a new snapshot
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                        // This event only reports the request. The game must call
                        // GooglePlayServices_SavedGames_commitNew itself to create the save.
                        RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_new");
                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }
                }
                break;
            }
            case RC_GETCOMPAREPROFILEINTENT:
            {
                // Only RESULT_OK produces events. A cancelled search or compare screen posts
                // nothing.
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Player> mPlayerList = data.getExtras().getParcelableArrayList(
                            "player_search_results");

                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                    // This start map carries no "success" key, unlike the per-player maps and the
                    // end map.
                    RunnerJNILib.DsMapAddString(DsMap,"event","Player_getSearchIntent_result_start");
                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

                    // Posts one "Player_getSearchIntent_result" event per returned player, between
                    // the start and end events. For example, two results give four events in
                    // total.
                    for (Player mPlayer:mPlayerList)
                    {
                        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_getSearchIntent_result");
                        RunnerJNILib.DsMapAddString(DsMap,"player",PlayerJSON(mPlayer));
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1);

                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }
                    DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                    RunnerJNILib.DsMapAddString(DsMap,"event","Player_getSearchIntent_result_end");
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 1);
                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                }
                break;

            }
            // The overlay's result is ignored.
            case RC_VIDEO_OVERLAY:
            {

                break;
            }
        }
    }


    /**
     * Returns 1.0 only when the platform still has a last signed-in account and signIn_success has
     * stored one in this object. It returns 0.0 otherwise, including on a fresh instance before
     * the first sign-in completes.
     */
    public double GooglePlayServices_isSignedIn()
    {
        double isSignedIn = 0.0;
        if ((GoogleSignIn.getLastSignedInAccount(activity) != null) && (signedInAccount != null))
        {
            isSignedIn = 1.0;
        }
        return isSignedIn;
    }

    /**
     * Try to sign in without user interaction and report the result as a "signIn" event
     */
    public void GooglePlayServices_signInSilently()
    {
        // Each call builds a new client with the same options. On success, signIn_success runs
        // before the "signIn" event is posted.
        GoogleSignInClient signInClient = GooglePlayServices_signInClient();
        // The listener is registered with the activity, so the Tasks library drops it if the
        // activity stops before the task completes. In that case no "signIn" event is posted for
        // this attempt.
        signInClient.silentSignIn().addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "signIn");

                if ( task.isSuccessful() ) {
                    // The signed in account is stored in the task's result.
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                    signIn_success(task.getResult());

                } else {
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                }

                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
            }
        });


    }


    /**
     * No event is posted here. The result arrives later in onActivityResult under RC_SIGN_IN,
     * which posts the "signIn" event.
     */
    public void GooglePlayServices_startSignInIntent()
    {
        GoogleSignInClient signInClient = GooglePlayServices_signInClient();
        Intent intent = signInClient.getSignInIntent();
        activity.startActivityForResult(intent, RC_SIGN_IN);

    }

    /**
     * Builds a client with the same options as sign-in. signedInAccount is not cleared here, but
     * isSignedIn also checks GoogleSignIn.getLastSignedInAccount, so it reports 0.0 once the
     * platform no longer holds a signed-in account.
     */
    public void GooglePlayServices_signOut()
    {
        GoogleSignInClient signInClient = GooglePlayServices_signInClient();
        // Posts a "signOut" event with success 1.0 or 0.0 when the task completes.
        signInClient.signOut().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "signOut");


                if ( task.isSuccessful() ) {
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);

                } else {
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                }

                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
            }
        });
    }

    /**
     * Revokes the app's granted access for the account. The "revokeAccess" event reports only
     * whether the task succeeded.
     */
    public void GooglePlayServices_revokeAccess()
    {
        GoogleSignInClient signInClient = GooglePlayServices_signInClient();
        signInClient.revokeAccess().addOnCompleteListener(activity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "revokeAccess");


                if ( task.isSuccessful() ) {

                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);

                } else {
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                }

                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
            }
        });
    }

    /**
     * Reads signedInAccount, so it expects signIn_success to have stored an account. Each optional
     * account field is added only when non-null, so a missing key in the returned JSON means the
     * account had no value for it.
     */
    public String GooglePlayServices_getAccount()
    {
        HashMap<String,Object> map = new HashMap<String,Object>();

        if (signedInAccount.getDisplayName() != null)
        {
            map.put("displayName", signedInAccount.getDisplayName());
        }
        if (signedInAccount.getEmail() != null)
        {
            map.put("email",signedInAccount.getEmail());
        }
        if (signedInAccount.getFamilyName() != null)
        {
            map.put("familyName",signedInAccount.getFamilyName());
        }
        if (signedInAccount.getGivenName() != null)
        {
            map.put("givenName",signedInAccount.getGivenName());
        }
        if (signedInAccount.getIdToken() != null)
        {
            map.put("IdToken",signedInAccount.getIdToken());
        }
        if (signedInAccount.getPhotoUrl() != null)
        {
            // The photo Uri is turned into its string form, since JSONObject holds it as text.
            map.put("photoUrl",signedInAccount.getPhotoUrl().toString());
        }
        if (signedInAccount.getServerAuthCode() != null)
        {
            map.put("serverAuthCode",signedInAccount.getServerAuthCode());
        }
        // Serialises the map built above into the string returned to the game.
        JSONObject obj = new JSONObject(map);

        return obj.toString();
    }
//////////////////////////
/**
 * Player
 ****************************************************
         *****************************************************
         */

                /**
         * Get the signed-in player to the most recent game account on device
         */
        public void GooglePlayServices_Player_current()
        {

        // Each player call builds a new PlayersClient from signedInAccount, so these calls expect
        // a completed sign-in.
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);


        playersClient.getCurrentPlayer().addOnCompleteListener(
        new OnCompleteListener<Player>() {
@Override
public void onComplete(@NonNull Task<Player> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_current");

        if ( task.isSuccessful() ) {
        // On success the player is sent as a JSON string from PlayerJSON. On failure the map has
        // no "player" key.
        RunnerJNILib.DsMapAddString(DsMap, "player", PlayerJSON(task.getResult()));

        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);

        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);

        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

        }
        });
        }
        /**
         * Get the player_id of the signed-in player
         */
        public void GooglePlayServices_Player_currentID()
        {

        // Loads only the player id, which is cheaper than fetching the whole player record as
        // Player_current does.
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        playersClient.getCurrentPlayerId().addOnCompleteListener(
        new OnCompleteListener<String>() {
@Override
public void onComplete(@NonNull Task<String> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_currentID");

        if ( task.isSuccessful() ) {
        String PlayerID = task.getResult();
        // The id string is added only on success. A failed event carries just "success" 0.0.
        RunnerJNILib.DsMapAddString(DsMap, "playerID", PlayerID);

        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);

        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);

        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);



        }
        });
        }
        /**
         * Load an individual player.
         */
        public void GooglePlayServices_Player_load(String playerId,double forcedReload)
        {
        // A value of at least 0.5 forces a reload. For example, 1.0 and 0.5 give true and 0.0
        // gives false. Achievements_load uses a strict "> 0.5", so 0.5 means no reload there.
        boolean forcedReload_ = (forcedReload >= 0.5);
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        // forcedReload_ asks the library to skip any cached copy of the player.
        playersClient.loadPlayer(playerId,forcedReload_).addOnCompleteListener(
        new OnCompleteListener<AnnotatedData<Player>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<Player>> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_load");

        if ( task.isSuccessful() ) {
        AnnotatedData<Player> mAnnotatedData = task.getResult();
        RunnerJNILib.DsMapAddString(DsMap, "player", PlayerJSON(mAnnotatedData.get()));

        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        // mAnnotatedData may be stale, as indicated by calling isStale()
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        // Annotated data wasn't returned, and no cached data is available.
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }

        /**
         * Get Player Search Intent
         */
        public void GooglePlayServices_Player_getSearchIntent()
        {

        // Reports whether the search screen could be launched, not what the player picked. Picked
        // players arrive later through onActivityResult as separate
        // "Player_getSearchIntent_result" events.
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        playersClient.getPlayerSearchIntent().addOnCompleteListener(
        new OnCompleteListener<Intent>() {
@Override
public void onComplete(@NonNull Task<Intent> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_getSearchIntent");

        if ( task.isSuccessful() ) {
        Intent mIntent = task.getResult();
        // Launches with request code 12332, which onActivityResult handles in the same case as the
        // compare-profile result.
        activity.startActivityForResult(mIntent, RC_GETPLAYERSEARCHINTENT);


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }

        /**
         * Load a player and show the Compare Profile Intent for it
         */
        public void GooglePlayServices_Player_getCompareProfileIntent(String playerId,double forcedReload)
        {
        // Same threshold as Player_load: 0.5 and above forces a reload.
        boolean forcedReload_ = (forcedReload >= 0.5);
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        // Runs two chained tasks: first load the player, then ask for a compare-profile intent for
        // that player. Exactly one "Player_getCompareProfileIntent" event is posted, either from
        // the inner callback or from the outer else branch.
        playersClient.loadPlayer(playerId,forcedReload_).addOnCompleteListener(
        new OnCompleteListener<AnnotatedData<Player>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<Player>> task) {
        if ( task.isSuccessful() ) {
        AnnotatedData<Player> mAnnotatedData = task.getResult();
        Player mPlayer = mAnnotatedData.get();
        // Reuses the PlayersClient captured from the enclosing method for the second request.
        playersClient.getCompareProfileIntent(mPlayer).addOnCompleteListener(
        new OnCompleteListener<Intent>() {
@Override
public void onComplete(@NonNull Task<Intent> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_getCompareProfileIntent");

        if ( task.isSuccessful() ) {
        Intent mIntent = task.getResult();
        // The compare activity's result returns under request code 12332, which is shared with the
        // search intent.
        activity.startActivityForResult(mIntent, RC_GETCOMPAREPROFILEINTENT);


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });


        }
        else
        {
        // A failed player load posts the failure event directly. The compare intent is not
        // requested in that case.
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_getCompareProfileIntent");

        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        // Annotated data wasn't returned, and no cached data is available.
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }

        }
        });

        }

        /**
         * Load a limited, client-side cache of players who have played this game recently.
         */
        public void GooglePlayServices_Player_loadRecentlyPlayedWithPlayers(double pageSize,double forcedReload)
        {
        // pageSize is cast to int, so a fractional value is truncated. For example, 10.9 asks for
        // 10 players.
        boolean forcedReload_ = (forcedReload >= 0.5);
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        playersClient.loadRecentlyPlayedWithPlayers((int)pageSize,forcedReload_).addOnCompleteListener(
        new OnCompleteListener<AnnotatedData<PlayerBuffer>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<PlayerBuffer>> task) {
        double success;

        if ( task.isSuccessful() ) {
        success = 1.0;
        } else {
        success = 0.0;
        }
        // A failed load has no result to read, so only the start and end events go out.
        AnnotatedData<PlayerBuffer> mAnnotatedData = task.isSuccessful() ? task.getResult() : null;
        PlayerBuffer mPlayerBuffer = (mAnnotatedData != null) ? mAnnotatedData.get() : null;

        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap,"event","Player_loadRecentlyPlayedWithPlayers_start");
        // The start event carries the overall success flag, so the game knows from it whether any
        // per-player events will follow.
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        if (mPlayerBuffer != null)
        {
        for (Player mPlayer:mPlayerBuffer)
        {
        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_loadRecentlyPlayedWithPlayers");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        // Each player event holds one player's JSON. All per-player events from one load share the
        // same success value.
        RunnerJNILib.DsMapAddString(DsMap,"player",PlayerJSON(mPlayer));



        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }

        // The buffer is released only after every player has been turned into a JSON string, so
        // the posted strings do not depend on the released data.
        mPlayerBuffer.release();
        }

        // The end event is posted in both the success and failure cases, so the game can always
        // use it to close the sequence.
        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap,"event","Player_loadRecentlyPlayedWithPlayers_end");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }
        });


        }

        /**
         * Continue loading result starting from a specified page index
         */
        public void GooglePlayServices_Player_loadMoreRecentlyPlayedWithPlayers(double pageSize)
        {

        // Asks for the next page after earlier recently-played loads. It posts the same start,
        // per-player and end sequence under its own "Player_loadMoreRecentlyPlayedWithPlayers"
        // event names.
        PlayersClient playersClient = Games.getPlayersClient(activity, signedInAccount);
        playersClient.loadMoreRecentlyPlayedWithPlayers((int)pageSize).addOnCompleteListener(
        new OnCompleteListener<AnnotatedData<PlayerBuffer>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<PlayerBuffer>> task) {
        double success;

        if ( task.isSuccessful() ) {
        success = 1.0;
        } else {
        success = 0.0;
        }
        // A failed load has no result to read, so only the start and end events go out.
        AnnotatedData<PlayerBuffer> mAnnotatedData = task.isSuccessful() ? task.getResult() : null;
        PlayerBuffer mPlayerBuffer = (mAnnotatedData != null) ? mAnnotatedData.get() : null;

        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_loadMoreRecentlyPlayedWithPlayers_start");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        if (mPlayerBuffer != null)
        {
        for (Player mPlayer:mPlayerBuffer)
        {
        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap,"event","Player_loadMoreRecentlyPlayedWithPlayers");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        RunnerJNILib.DsMapAddString(DsMap,"player",PlayerJSON(mPlayer));



        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }

        // Released after the loop, as in the first-page load.
        mPlayerBuffer.release();
        }

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Player_loadMoreRecentlyPlayedWithPlayers_end");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }
        });


        }

        /******************************************************
         *****************************************************
         *****************************************************
         *****************************************************
         * Achievements
         ****************************************************
         */
        public void GooglePlayServices_Achievements_show()
        {
        // Only a success listener is attached. If the intent cannot be obtained, nothing happens
        // and no event is posted. The activity's result reaches an empty case in onActivityResult.
        Games.getAchievementsClient(activity, signedInAccount).getAchievementsIntent()
        .addOnSuccessListener(new OnSuccessListener<Intent>() {
@Override
public void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, RC_ACHIEVEMENT_UI);
        }
        });


        }

        /**
         * steps is cast to int, so 2.9 adds 2 steps. The task's Boolean result is not read, so the
         * event carries only whether the call succeeded.
         */
        public void GooglePlayServices_Achievements_increment(String achievement_id,double steps)
        {
        Games.getAchievementsClient(activity, signedInAccount).incrementImmediate(
        achievement_id,(int)steps).addOnCompleteListener(new OnCompleteListener<Boolean>() {
@Override
public void onComplete(@NonNull Task<Boolean> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_increment");


        if ( task.isSuccessful() ) {


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }

        public void GooglePlayServices_Achievements_load(double force_reload)
        {
        // Strictly greater than 0.5, so exactly 0.5 means no forced reload. The player and
        // leaderboard loads treat 0.5 as a reload.
        boolean force_reload_ = (force_reload > 0.5);
        Games.getAchievementsClient(activity, signedInAccount)
        .load(force_reload_).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<AchievementBuffer>> task) {
        double success = 0.0;
        if ( task.isSuccessful() ) {
        success = 1.0;
        } else {
        success = 0.0;
        }


        // The start event goes out before the buffer is read. A failed load has no buffer, so
        // the end event follows at once.
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_load_start");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

        // A failed task has no result to read, so mAnnotated stays null and the loop below is
        // skipped.
        AnnotatedData<AchievementBuffer> mAnnotated = task.isSuccessful() ? task.getResult() : null;
        AchievementBuffer mAchievementBuffer = (mAnnotated != null) ? mAnnotated.get() : null;

        if (mAchievementBuffer != null)
        {
        for (Achievement achievement:mAchievementBuffer)
        {
            DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
            RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_load");
            RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
            // Each achievement is sent as its own JSON string from achievementJSON.
            RunnerJNILib.DsMapAddString(DsMap,"achievement",achievementJSON(achievement));

            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        // Released after every achievement has been serialised.
        mAchievementBuffer.release();
        }

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_load_end");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);



        }
        });
        }


        /**
         * Numeric fields are cast to double, which matches the double type that every number from
         * the game crosses the bridge as. Image Uris are sent as strings.
         */
        public String achievementJSON(Achievement achievement)
        {
        HashMap<String,Object> map = new HashMap<String,Object>();

        map.put("id", achievement.getAchievementId());
        map.put("description", achievement.getDescription());
        // The timestamp is a long cast to double. This keeps its value exactly for any count of
        // milliseconds below 2^53.
        map.put("lastUpdatedTimestamp", (double) achievement.getLastUpdatedTimestamp());
        map.put("name", achievement.getName());
        map.put("revealedImage", achievement.getRevealedImageUri().toString());
        map.put("state", (double) achievement.getState());
        map.put("typeAchievement", (double)achievement.getType());
        map.put("unlockedImage", achievement.getUnlockedImageUri().toString());
        map.put("xpValue", (double)achievement.getXpValue());
        // Only incremental achievements carry step counts, so the four step keys are absent for
        // the other type.
        if (achievement.getType() == Achievement.TYPE_INCREMENTAL)
        {
            map.put("currentSteps", (double) achievement.getCurrentSteps());
            map.put("formattedCurrentSteps", achievement.getFormattedCurrentSteps());
            map.put("formattedTotalSteps", achievement.getFormattedTotalSteps());
            map.put("totalSteps",(double)achievement.getTotalSteps());

        }
        JSONObject obj = new JSONObject(map);
        return obj.toString();
        }

        public void GooglePlayServices_Achievements_reveal(String achievement_id)
        {
        // Makes the hidden achievement visible. The event carries only the success flag.
        Games.getAchievementsClient(activity, signedInAccount)
        .revealImmediate(achievement_id).addOnCompleteListener(new OnCompleteListener<Void>() {
@Override
public void onComplete(@NonNull Task<Void> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_reveal");


        if ( task.isSuccessful() ) {


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }

        public void GooglePlayServices_Achievements_setSteps(String achievement_id,double steps)
        {
        // steps is truncated to int before the call. For example, 7.5 sets 7 steps. The Boolean
        // task result is not forwarded.
        Games.getAchievementsClient(activity, signedInAccount)
        .setStepsImmediate(achievement_id, (int)steps).addOnCompleteListener(new OnCompleteListener<Boolean>() {
@Override
public void onComplete(@NonNull Task<Boolean> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_setSteps");


        if ( task.isSuccessful() ) {


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }
        public void GooglePlayServices_Achievements_unlock(String achievement_id)
        {
        // Unlocks the achievement immediately. Like the other immediate calls, only the success
        // flag is reported.
        Games.getAchievementsClient(activity, signedInAccount)
        .unlockImmediate(achievement_id).addOnCompleteListener(new OnCompleteListener<Void>() {
@Override
public void onComplete(@NonNull Task<Void> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Achievements_unlock");


        if ( task.isSuccessful() ) {


        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });

        }

        /******************************************************
         *****************************************************
         *****************************************************
         *****************************************************
         * Leaderboards
         ****************************************************
         ****************************************************
         ****************************************************
         */
        public void GooglePlayServices_Leaderboard_showAll()
        {
        // Like Achievements_show, this uses only a success listener, so a failure to get the
        // intent posts no event.
        Games.getLeaderboardsClient(activity, signedInAccount)
        .getAllLeaderboardsIntent()
        .addOnSuccessListener(new OnSuccessListener<Intent>() {
@Override
public void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
        }
        });

        }

        public void GooglePlayServices_Leaderboard_show(String leader_id)
        {
        // Opens the board named by leader_id. It shares RC_LEADERBOARD_UI with showAll.
        Games.getLeaderboardsClient(activity, signedInAccount)
        .getLeaderboardIntent(leader_id)
        .addOnSuccessListener(new OnSuccessListener<Intent>() {
@Override
public void onSuccess(Intent intent) {
        activity.startActivityForResult(intent, RC_LEADERBOARD_UI);
        }
        });
        }

        static String LeaderboardScoreJSON(LeaderboardScore mLeaderboardScore)
        {
        // Static, because it is also called from the static-free leaderboard callbacks and depends
        // only on its argument.
        HashMap<String, Object> map = new HashMap<String, Object>();



        // Optional text and Uri fields are added only when non-null. rank, rawScore and
        // timestampMillis are always present.
        if (mLeaderboardScore.getDisplayRank() != null)
        {map.put("displayRank", mLeaderboardScore.getDisplayRank());}

        if (mLeaderboardScore.getDisplayScore() != null)
        {map.put("displayScore", mLeaderboardScore.getDisplayScore());}

        map.put("rank", (double)mLeaderboardScore.getRank());
        map.put("rawScore", (double)mLeaderboardScore.getRawScore());

        if (mLeaderboardScore.getScoreHolder() != null)
        {map.put("scoreHolder", PlayerJSON(mLeaderboardScore.getScoreHolder()));}


        if (mLeaderboardScore.getScoreHolderDisplayName() != null)
        {map.put("scoreHolderDisplayName", mLeaderboardScore.getScoreHolderDisplayName());}

        if (mLeaderboardScore.getScoreHolderHiResImageUri() != null)
        {map.put("scoreHolderHiResImageUri", mLeaderboardScore.getScoreHolderHiResImageUri().toString());}

        if (mLeaderboardScore.getScoreHolderIconImageUri() != null)
        {map.put("scoreHolderIconImageUri", mLeaderboardScore.getScoreHolderIconImageUri().toString());}

        if (mLeaderboardScore.getScoreTag() != null)
        {map.put("scoreTag", mLeaderboardScore.getScoreTag());}

        map.put("timestampMillis", (double)mLeaderboardScore.getTimestampMillis());

        JSONObject obj = new JSONObject(map);
        return obj.toString();
        }

        static String LeaderboardJSON(Leaderboard mLeaderboard)
        {
        HashMap<String, Object> map = new HashMap<String, Object>();

        if (mLeaderboard.getDisplayName() != null)
        {map.put("displayName", mLeaderboard.getDisplayName());}

        if (mLeaderboard.getIconImageUri() != null)
        {map.put("iconImageUri", mLeaderboard.getIconImageUri().toString());}

        if (mLeaderboard.getLeaderboardId() != null)
        {map.put("leaderboardId", mLeaderboard.getLeaderboardId());}

        // scoreOrder is put as an int, not cast to double like the numbers in the other JSON
        // helpers.
        map.put("scoreOrder", mLeaderboard.getScoreOrder());


        JSONObject obj = new JSONObject(map);
        return obj.toString();
        }

        /**
         * Get leaderboard scores for the current player.
         */
        public void GooglePlayServices_Leaderboard_loadCurrentPlayerScore(String leaderboardId,double span,double leaderboardCollection)
        {
        // span and leaderboardCollection are truncated to int and passed through unchanged as the
        // library's time-span and collection values.
        Games.getLeaderboardsClient(activity, signedInAccount).loadCurrentPlayerLeaderboardScore(
        leaderboardId,(int)span,(int)leaderboardCollection)
        .addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardScore>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<LeaderboardScore>> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadCurrentPlayerScore");


        if ( task.isSuccessful() ) {

        // The score wrapped in the AnnotatedData is turned into JSON under "leaderboardScoreData".
        LeaderboardScore mLeaderboardScore = task.getResult().get();
        String mLeaderboardScoreJSON = LeaderboardScoreJSON(mLeaderboardScore);

        RunnerJNILib.DsMapAddString(DsMap,"leaderboardScoreData",mLeaderboardScoreJSON);
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });


        }

        public void GooglePlayServices_Leaderboard_loadMetadata(String leaderboardId,double forceReload)
        {
        // A value of 0.5 or above forces a reload of the board's metadata.
        boolean forceReload_ = (forceReload >= 0.5);
        Games.getLeaderboardsClient(activity, signedInAccount)
        .loadLeaderboardMetadata(leaderboardId,forceReload_)
        .addOnCompleteListener(new OnCompleteListener<AnnotatedData<Leaderboard>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<Leaderboard>> task) {
        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadMetadata");


        if ( task.isSuccessful() ) {

        Leaderboard mLeaderboard = task.getResult().get();
        String mLeaderboardJSON = LeaderboardJSON(mLeaderboard);

        // The board's metadata goes to the game as JSON under "leaderboard".
        RunnerJNILib.DsMapAddString(DsMap,"leaderboard",mLeaderboardJSON);
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
        } else {
        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
        }

        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
        });


        }

        public void GooglePlayServices_Leaderboard_loadPlayerCenteredScores(String leaderboardId,double span,double leaderboardCollection,
        double maxResults,double forceReload)
        {
        // Same reload threshold as the other leaderboard loads. span, collection and maxResults
        // are truncated to int below. For example, maxResults 25.7 asks for 25 scores.
        boolean forceReload_ = (forceReload >= 0.5);
        Games.getLeaderboardsClient(activity, signedInAccount)
        .loadPlayerCenteredScores(leaderboardId, (int)span, (int)leaderboardCollection,
        (int)maxResults, forceReload_).addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task) {
        double success = (task.isSuccessful() )?1.0:0.0;
        // The scores are read only after a successful task. On failure the value is null and no
        // leaderboard JSON is built.
        LeaderboardsClient.LeaderboardScores  mLeaderboardScores = task.isSuccessful() ? task.getResult().get() : null;
        String mLeaderboardJSON = "";
        if ( task.isSuccessful() )
        {
        mLeaderboardJSON = LeaderboardJSON(mLeaderboardScores.getLeaderboard());
        }

        // A failed load has no scores, so only the start and end events go out.
        LeaderboardScoreBuffer mLeaderboardScoreBuffer = (mLeaderboardScores != null) ? mLeaderboardScores.getScores() : null;

        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap,"event","Leaderboard_loadPlayerCenteredScores_start");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        // The start event, each score event and the end event all carry the same leaderboard JSON,
        // so the game can handle any of them without keeping state between them.
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        if (mLeaderboardScoreBuffer != null)
        {
        for (LeaderboardScore mLeaderboardScore:mLeaderboardScoreBuffer)
        {

        String mLeaderboardScoreJSON = LeaderboardScoreJSON(mLeaderboardScore);

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadPlayerCenteredScores");
        RunnerJNILib.DsMapAddDouble(DsMap, "success", success);
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);
        RunnerJNILib.DsMapAddString(DsMap,"leaderboardScoreData",mLeaderboardScoreJSON);



        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }

        // Released after every score has been converted to JSON.
        mLeaderboardScoreBuffer.release();
        }

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadPlayerCenteredScores_end");
        RunnerJNILib.DsMapAddDouble(DsMap, "success", success);
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);


        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }
        });


        }

        public void GooglePlayServices_Leaderboard_loadTopScores(String leaderboardId,double span,double leaderboardCollection,
                                                          double maxResults,double forceReload)
        {
        Log.i("yoyo","GooglePlayServices_Leaderboard_loadTopScores CALLED");

        // Uses the same reload threshold as loadPlayerCenteredScores. The event sequence is
        // identical apart from the "Leaderboard_loadTopScores" names.
        boolean forceReload_ = (forceReload >= 0.5);


        Games.getLeaderboardsClient(activity, signedInAccount)
        .loadTopScores(
        leaderboardId,
        (int)span,
        (int)leaderboardCollection,
        (int)maxResults,
        forceReload_
        ).addOnCompleteListener(new OnCompleteListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
@Override
public void onComplete(@NonNull Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task) {
        Log.i("yoyo","GooglePlayServices_Leaderboard_loadTopScores onCOMEPLEATE");
        double success = (task.isSuccessful() )?1.0:0.0;
        // Read only after a success. A failed load leaves the scores null and skips the per-score
        // events.
        LeaderboardsClient.LeaderboardScores  mLeaderboardScores = task.isSuccessful() ? task.getResult().get() : null;
        String mLeaderboardJSON = "";
        if ( task.isSuccessful() )
        {
        mLeaderboardJSON = LeaderboardJSON(mLeaderboardScores.getLeaderboard());
        }

        // A failed load has no scores, so only the start and end events go out.
        LeaderboardScoreBuffer mLeaderboardScoreBuffer = (mLeaderboardScores != null) ? mLeaderboardScores.getScores() : null;

        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap,"event","Leaderboard_loadTopScores_start");
        RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);
        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        if (mLeaderboardScoreBuffer != null)
        {
        for (LeaderboardScore mLeaderboardScore:mLeaderboardScoreBuffer)
        {

        String mLeaderboardScoreJSON = LeaderboardScoreJSON(mLeaderboardScore);

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadTopScores");
        RunnerJNILib.DsMapAddDouble(DsMap, "success", success);
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);
        RunnerJNILib.DsMapAddString(DsMap,"leaderboardScoreData",mLeaderboardScoreJSON);


        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }

        // Released once every score has been serialised.
        mLeaderboardScoreBuffer.release();
        }

        DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_loadTopScores_end");
        RunnerJNILib.DsMapAddDouble(DsMap, "success", success);
        RunnerJNILib.DsMapAddString(DsMap, "leaderboard", mLeaderboardJSON);


        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);


        }
        });


        }

        public void GooglePlayServices_Leaderboard_submitScore(String leader_id,double score,String scoreTag)
        {
        // score is cast to long, so 1234.9 submits 1234. scoreTag is passed through unchanged. The
        // ScoreSubmissionData result is not forwarded, so the event carries only the success flag.
        Games.getLeaderboardsClient(activity, signedInAccount).
                submitScoreImmediate(leader_id, (long) score, scoreTag).addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                    @Override
                    public void onComplete(@NonNull Task<ScoreSubmissionData> task) {
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddString(DsMap, "event", "Leaderboard_submitScore");


                        if (task.isSuccessful()) {


                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);
                        } else {
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 0.0);
                        }

                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }
                });

        }





        private GoogleSignInClient GooglePlayServices_signInClient()
        {
        // Every sign-in, sign-out and revoke call builds its client from these same options: the
        // Drive app-folder scope, the Games scope, profile, email and id. This keeps all of them
        // working on the same configuration.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.
        Builder().
        requestScopes(Drive.SCOPE_APPFOLDER).
        requestScopes(Games.SCOPE_GAMES).
        requestProfile().
        requestEmail ().
        requestId ().
        build();

        Log.i("yoyo","GooglePlayServices Scopes: ");
        // The requested scopes are only logged, one line per scope.
        Scope[] mScopeArray = googleSignInOptions.getScopeArray();

        for(Scope scope_: mScopeArray) {

            Log.i("yoyo",scope_.toString());


        }


        // A new client is returned on each call. Nothing in this class caches it.
        return GoogleSignIn.getClient(activity, googleSignInOptions);
        }

        /**
         * Play Games pop-ups are attached to the view with id R.id.ad in the current activity. The
         * cast throws if that view is not an AbsoluteLayout, and the exception reaches the catch
         * in signIn_success.
         */
        private void GooglePlayServices_setViewForPopups()
        {
        Log.i("yoyo","setView");
        AbsoluteLayout layout = (AbsoluteLayout)RunnerActivity.CurrentActivity.findViewById(R.id.ad);
        // Built from signedInAccount, so this must run after signIn_success has stored the
        // account.
        GamesClient gamesClient = Games.getGamesClient(activity, signedInAccount);
        gamesClient.setViewForPopups(layout);

        Log.i("yoyo","setView OK");

        }


      //UriPath
    int nextInd = 1;
    // ImageManager holds each listener only weakly, so the pending ones are kept here until called.
    private final ArrayList<ImageManager.OnImageLoadedListener> imageListeners = new ArrayList<>();
    /**
     * Returns a request index at once. The image result arrives later as a "UriToPath" event
     * carrying the same "ind". For example, the first call returns 1.0 and the second 2.0, and the
     * game matches each event to its request by that value.
     */
    public double GooglePlayServices_UriToPath(String uriString)
    {
        double ind = nextInd;
        nextInd++;
        new Obj_UriToPath().UriToPath(uriString,ind);
        return ind;
    }


    /**
     * An inner class, so it can reach activity, imageListeners and the other members of the
     * enclosing instance.
     */
    private class Obj_UriToPath
    {
        public void UriToPath(final String uriString,final double ind)
        {
            // Below HONEYCOMB nothing is started and no event is posted, although the caller still
            // received an index.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {



                // The image load is started on the UI thread. ind and uriString are final so the
                // Runnable and the listener can capture them.
                activity.runOnUiThread(new Runnable() {
                    public void run() {


                        Uri uri = Uri.parse(uriString);
                        try {

                            // A new ImageManager is created for each request.
                            ImageManager mgr = ImageManager.create(activity);

                            mgr.loadImage(
                                    new ImageManager.OnImageLoadedListener() {
                                        { imageListeners.add(this); }

                                        @Override
                                        public void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable) {
                                            // The listener removes itself first, so the list keeps
                                            // only pending listeners even if the work below
                                            // throws.
                                            imageListeners.remove(this);

                                            try {
                                                // When the delivered drawable is not the requested
                                                // image, the event reports failure with the index
                                                // and no "path" key.
                                                if (isRequestedDrawable) {
                                                    Log.i("yoyo", "Async Success");
                                                    // A drawable that is not a BitmapDrawable throws a
                                                    // ClassCastException here, which the catch below
                                                    // turns into a failure event.
                                                    Bitmap mBitmap = ((BitmapDrawable)drawable).getBitmap();

                                                    ContextWrapper cw = new ContextWrapper(activity.getApplicationContext());
                                                    // getDir places this private directory inside the
                                                    // app data directory that
                                                    // GooglePlayServices_localPath returns.
                                                    File directory = cw.getDir("profile", Context.MODE_PRIVATE);
                                                    if (!directory.exists()) {
                                                        directory.mkdir();
                                                    }


                                                    // ind is a double, so its text ends in a trailing
                                                    // ".0". The first request writes "thumbnail1.0.png",
                                                    // the second "thumbnail2.0.png", and the "path" sent
                                                    // to the game includes that suffix.
                                                    File mypath = new File(directory, "thumbnail" + ind + ".png");
                                                    String path = mypath.getPath();
                                                    FileOutputStream fos = new FileOutputStream(mypath);

                                                    // PNG is lossless, so the quality value 100 has no
                                                    // effect on the output.
                                                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                    fos.close();


                                                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                                    RunnerJNILib.DsMapAddString(DsMap, "event", "UriToPath");
                                                    RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);
                                                    RunnerJNILib.DsMapAddString(DsMap, "path", path);
                                                    // ind is added so the game can match this event to
                                                    // the index GooglePlayServices_UriToPath returned.
                                                    RunnerJNILib.DsMapAddDouble(DsMap, "ind", ind);
                                                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                                                } else {
                                                    Log.i("yoyo", "isRequestedDrawable FALSE");
                                                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                                    RunnerJNILib.DsMapAddString(DsMap, "event", "UriToPath");
                                                    RunnerJNILib.DsMapAddDouble(DsMap, "ind", ind);
                                                    RunnerJNILib.DsMapAddDouble(DsMap, "success", 0.0);

                                                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                                                }
                                            }
                                            catch ( Exception e )
                                            {
                                                // Any failure while writing the file still produces
                                                // a "UriToPath" event with success 0.0, so the
                                                // request is answered.
                                                Log.e("yoyo","URI2PATH failed");
                                                Log.e("yoyo", e.getMessage(), e);
                                                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                                RunnerJNILib.DsMapAddString(DsMap, "event", "UriToPath");
                                                RunnerJNILib.DsMapAddDouble(DsMap, "ind", ind);
                                                RunnerJNILib.DsMapAddDouble(DsMap, "success", 0.0);

                                                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                                            }

                                        }

                                    }, uri);
                        }
                        catch ( Exception e )
                        {
                            // An exception while starting the load is only logged. No "UriToPath"
                            // event is posted for that index.
                            Log.e("yoyo","URI2PATH failed");
                            Log.e("yoyo", e.getMessage(), e);
                        }


                    }
                });
            }
        }
    }




    private String SnapshotMetadataJSON(SnapshotMetadata mSnapshotMetadata)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Always present, cast from float to double.
        map.put("coverImageAspectRatio",(double)mSnapshotMetadata.getCoverImageAspectRatio());

        if (mSnapshotMetadata.getCoverImageUri() != null)
        {
            map.put("coverImageUri",mSnapshotMetadata.getCoverImageUri().toString());
        }

        if (mSnapshotMetadata.getDescription() != null)
        {
            map.put("description",mSnapshotMetadata.getDescription());
        }

        if (mSnapshotMetadata.getDeviceName() != null)
        {
           map.put("deviceName",mSnapshotMetadata.getDeviceName());
        }


        // The game and owner are nested as JSON strings from gameJSON and PlayerJSON, so the game
        // parses them a second time.
        map.put("game",gameJSON(mSnapshotMetadata.getGame()));

        map.put("lastModifiedTimestamp",(double)mSnapshotMetadata.getLastModifiedTimestamp());

        map.put("owner",PlayerJSON(mSnapshotMetadata.getOwner()));

        map.put("playedTime",(double)mSnapshotMetadata.getPlayedTime());

        map.put("progressValue",(double)mSnapshotMetadata.getProgressValue());

        if (mSnapshotMetadata.getUniqueName() != null)
        {
            map.put("uniqueName",mSnapshotMetadata.getUniqueName());
        }

        // Stored as 1.0 or 0.0, like the other boolean flags in these JSON helpers.
        if (mSnapshotMetadata.hasChangePending())
        {
            map.put("hasChangePending",1.0);
        }
        else
        {
            map.put("hasChangePending",0.0);
        }

        JSONObject obj = new JSONObject(map);
        return obj.toString();
    }



    //SAVED GAMES
    public void GooglePlayServices_SavedGames_showSavedGamesUI(String title,double button_add,double button_delete, double max)
    {
        // Both flags need a value strictly above 0.5. For example, 1.0 shows the button and 0.5
        // hides it.
        boolean button_add_ = (button_add > 0.5);
        boolean button_delete_ = (button_delete > 0.5);


        // mSnapshotsClient is set only in signIn_success. Before that it is null, so the call
        // throws inside this try and the error is only logged, with no event posted.
        try
        {




            // max is truncated to int before it is passed to the library's snapshot picker.
            mSnapshotsClient
                    .getSelectSnapshotIntent(
                            title,
                            button_add_,
                            button_delete_,
                            (int)max)
                    .addOnSuccessListener(
                            new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                            // The picker's choice comes back in the RC_SAVED_GAMES case of
                            // onActivityResult.
                            activity.startActivityForResult(intent, RC_SAVED_GAMES);
                        }
                    });
        }
        catch (Exception e )
        {
            Log.e("yoyo", e.getMessage(), e);
        }




    }


    /**
     * Writes data to a snapshot already opened under name and commits it with a new cover image
     * and description. pathCoverImage must name an existing image file. If it does not, or the
     * data cannot be encoded, the method returns without posting any event.
     */
    public void GooglePlayServices_SavedGames_commitAndClose(String name, String desc, String data, String pathCoverImage)
    {
        Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose CALLED");

        Log.i("yoyo","Path: "+pathCoverImage);
        File imgFile = new File(pathCoverImage);

        boolean data_Ok;
        byte[] data_;

        try
        {
            // getBytes with a charset name throws a checked exception, which is why the encoding
            // sits in a try.
            data_ = data.getBytes("UTF-8");
            data_Ok = true;

            Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose DATA SUCCESS");
        }
        catch (Exception e)
        {
            data_ = null;
            data_Ok = false;


            Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose DATA ERROR");
        }



        // The existence check here only chooses a log line. The real gate is the combined test
        // below.
        if(imgFile.exists())
        {
            Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose PATH SUCCESS");
        }
        else
        {
            Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose PATH FAILED");
        }

        if (data_Ok && imgFile.exists())
        {


            // Looks the snapshot up by the name it was stored under, which is its metadata unique
            // name from open or commitNew.
            Snapshot snapshot = mapSnapshot.get(name);
            SnapshotContents snapshotContents = snapshot.getSnapshotContents();
            // The new bytes replace the snapshot's contents before the commit sends them together
            // with the metadata change.
            snapshotContents.writeBytes(data_);


            // The cover image is decoded from the file already checked to exist.
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());


            // Change metadata: Update description
            SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                    .setCoverImage(myBitmap)
                    .setDescription(desc)
                    .build();

            // The commit posts a "SavedGames_commitAndClose" event. On success it carries the
            // updated metadata JSON.
            mSnapshotsClient.commitAndClose(snapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                @Override
                public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                    Log.i("yoyo", "GooglePlayServices_SavedGames_commitAndClose ASYNC 2");
                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                    RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_commitAndClose");

                    if ( task.isSuccessful() ) {
                        Log.i("yoyo", "SavedGames_commitNew");
                        // Return the metadata.
                        SnapshotMetadata snapshotMetadata = task.getResult();
                        RunnerJNILib.DsMapAddString(DsMap,"snapshotMetadata",SnapshotMetadataJSON(snapshotMetadata));
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                    } else {
                        Log.i("yoyo", "SavedGames_commitNew Failed 2");
                        RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                    }

                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                }
            });

        }



    }
    //SandBox
    public String GooglePlayServices_localPath()
    {
        // Returns the app's private data directory, which is the parent of the "profile" directory
        // UriToPath writes into.
        return activity.getApplicationInfo().dataDir;
    }


    public void GooglePlayServices_SavedGames_commitNew(String name, String desc, String data, String pathCoverImage)
    {
        Log.i("yoyo", "GooglePlayServices_SavedGames_commitNew CALLED");

        // Opening with createIfNotFound set to true means a new name creates a save instead of
        // failing.
        boolean createIfNotFound = true;
        int conflictPolicy = 1;



        // The data encoding and image file checks run only inside the callback, after the open has
        // finished.
        mSnapshotsClient.open(
                name,
                createIfNotFound,
                conflictPolicy)
                .addOnCompleteListener(
                        new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                            @Override
                            public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                                Log.i("yoyo", "SavedGames_commitNew ASYNC");

                                Log.i("yoyo","Path: "+pathCoverImage);
                                File imgFile = new File(pathCoverImage);

                                boolean data_Ok;
                                byte[] data_;

                                try
                                {
                                    data_ = data.getBytes("UTF-8");
                                    data_Ok = true;

                                    Log.i("yoyo", "SavedGames_commitNew DATA SUCCESS");
                                }
                                catch (Exception e)
                                {
                                    data_ = null;
                                    data_Ok = false;


                                    Log.i("yoyo", "SavedGames_commitNew DATA ERROR");
                                }



                                if(imgFile.exists())
                                {
                                    Log.i("yoyo", "SavedGames_commitNew PATH SUCCESS");
                                }
                                else
                                {
                                    Log.i("yoyo", "SavedGames_commitNew PATH FAILED");
                                }

                                // Logs the conflict state of a successful open.
                                if (task.isSuccessful() && task.getResult().isConflict())
                                {
                                    Log.i("yoyo", "SavedGames_commitNew onCONFLICT");
                                }
                                else
                                {
                                    Log.i("yoyo", "SavedGames_commitNew NO CONFLICT -> DONE");
                                }


                                // All four conditions must hold: the open succeeded, there was no
                                // conflict, the data encoded and the image exists. Otherwise one
                                // failure event is posted and nothing is written.
                                if (task.isSuccessful() && !task.getResult().isConflict() && data_Ok && imgFile.exists()) {
                                    // The snapshot was opened without conflict

                                    SnapshotsClient.DataOrConflict<Snapshot> mDataOrConflict = task.getResult();
                                    Snapshot snapshot = mDataOrConflict.getData();
                                    // Stored under the metadata unique name, which is the key that
                                    // commitAndClose, delete and discardAndClose look up.
                                    mapSnapshot.put(snapshot.getMetadata().getUniqueName(),snapshot);
                                    SnapshotContents snapshotContents = snapshot.getSnapshotContents();
                                    snapshotContents.writeBytes(data_);

                                    // Decodes the cover image that is committed with the new
                                    // description.
                                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                                    // Change metadata: Update description
                                    SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                            .setCoverImage(myBitmap)
                                            .setDescription(desc)
                                            .build();

                                    mSnapshotsClient.commitAndClose(snapshot, metadataChange).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                        @Override
                                        public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                                            Log.i("yoyo", "SavedGames_commitNew ASYNC 2");
                                            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                            RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_commitNew");

                                            if ( task.isSuccessful() ) {
                                                Log.i("yoyo", "SavedGames_commitNew SUCCESS");
                                                // Return the metadata.
                                                SnapshotMetadata snapshotMetadata = task.getResult();
                                                RunnerJNILib.DsMapAddString(DsMap,"snapshotMetadata",SnapshotMetadataJSON(snapshotMetadata));
                                                RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                                            } else {
                                                Log.i("yoyo", "SavedGames_commitNew FAIL 2");
                                                // A failed commit logs the exception message and
                                                // reports success 0.0.
                                                Exception e = task.getException();
                                                RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                                                Log.i("yoyo",e.getMessage());
                                            }

                                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                                        }
                                    });




                                } else {
                                    // This branch also covers a successful open that hit a
                                    // conflict.
                                    Log.i("yoyo", "SavedGames_commitNew FAIL");
                                    int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                    RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_commitNew");
                                    RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);

                                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                                }
                            }
                        });


    }

    public void GooglePlayServices_SavedGames_load(double forceReload)
    {
        Log.i("yoyo", "GooglePlayServices_SavedGames_load CALLED");
        // 0.5 or above forces a reload. Only metadata is loaded, so the save data itself needs
        // GooglePlayServices_SavedGames_open.
        boolean forceReload_ = (forceReload >= 0.5);
        mSnapshotsClient.load(forceReload_).addOnCompleteListener(new OnCompleteListener<AnnotatedData<SnapshotMetadataBuffer>>() {
            @Override
            public void onComplete(@NonNull Task<AnnotatedData<SnapshotMetadataBuffer>> task) {
            Log.i("yoyo", "GooglePlayServices_SavedGames_load ASYNC");
            double success = 0.0;
            if ( task.isSuccessful() ) {
                success = 1.0;
            } else {
                success = 0.0;
            }


                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_load_start");
                RunnerJNILib.DsMapAddDouble(DsMap,"success", success);

                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

                // A failed load has no buffer, so the end event follows the start at once.
                AnnotatedData<SnapshotMetadataBuffer> mAnnotatedData = task.isSuccessful() ? task.getResult() : null;
                // Null whenever the task failed, so a failed load posts only the start and end
                // events.
                SnapshotMetadataBuffer mSnapshotMetadataBuffer = (mAnnotatedData != null) ? mAnnotatedData.get() : null;

                if (mSnapshotMetadataBuffer != null)
                {
                for (SnapshotMetadata mSnapshotMetadata:mSnapshotMetadataBuffer)
                {
                    DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                    RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                    RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_load");
                    RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
                    // Each save's metadata goes to the game as its own JSON string.
                    RunnerJNILib.DsMapAddString(DsMap,"snapshotMetadata",SnapshotMetadataJSON(mSnapshotMetadata));

                    RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                }
                // Released after every entry has been serialised.
                mSnapshotMetadataBuffer.release();
                }

                DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_load_end");
                RunnerJNILib.DsMapAddDouble(DsMap,"success", success);
                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

            }
        });


    }


    public void GooglePlayServices_SavedGames_open(String fileName)
    {
        // createIfNotFound is false, so only existing snapshots open.
        // The conflict policy is the same int 1 that commitNew uses.
        int conflictPolicy = 1;
        boolean createIfNotFound = false;


        mSnapshotsClient.open(
                fileName,
                createIfNotFound,
                conflictPolicy)
                .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                    @Override
                    public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                        Log.i("yoyo", "GooglePlayServices_SavedGames_open ASYNC ");
                        // A successful open always reports success 1.0, even if reading the
                        // contents fails below.
                        if (task.isSuccessful()) {

                            // Read the file
                            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);

                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                            RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_open");
                            Log.i("yoyo", "GooglePlayServices_SavedGames_open SUCCESS" );


                            RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);



                            SnapshotsClient.DataOrConflict<Snapshot> mDataOrConflict = task.getResult();
                            Snapshot mSnapshot = mDataOrConflict.getData();

                            // The opened snapshot is kept so that commitAndClose or
                            // discardAndClose can later act on it by this name.
                            mapSnapshot.put(mSnapshot.getMetadata().getUniqueName(),mSnapshot);

                            RunnerJNILib.DsMapAddString(DsMap,"snapshotMetadata",
                                    SnapshotMetadataJSON(mSnapshot.getMetadata()));

                            // If reading or decoding throws, the event is still posted with
                            // success 1.0 and the metadata but without a "data" key.
                            try {

                                SnapshotContents mSnapshotContents = mSnapshot.getSnapshotContents();
                                byte[] mDataInBytes = mSnapshotContents.readFully();
                                // Decoded as UTF-8, the same charset commitNew and commitAndClose
                                // use when writing.
                                String dataString = new String(mDataInBytes, "UTF-8");


                                RunnerJNILib.DsMapAddString(DsMap, "data", dataString);
                            }
                            catch (Exception e)
                            {
                                Log.e("yoyo","Catch!!");
                                Log.e("yoyo", e.getMessage(), e);
                            }


                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

                        } else {
                            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);

                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                            RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_open");
                            Exception e = task.getException();

                            Log.i("yoyo", "GooglePlayServices_SavedGames_open FAIL " );
                            // Logs the task's exception message before posting a failure event.
                            Log.i("yoyo",e.getMessage());
                            RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                        }
                    }
                });

    }

    public void GooglePlayServices_SavedGames_delete(String fileName)
    {
        // The snapshot must already be in mapSnapshot under fileName, from commitNew or
        // SavedGames_open. The delete uses its metadata.
        Snapshot mSnapshot = mapSnapshot.get(fileName);
        SnapshotMetadata mSnapshotMetadata = mSnapshot.getMetadata();

        mSnapshotsClient.delete(mSnapshotMetadata)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                        RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_delete");

                        if (task.isSuccessful()) {
                            // On success the deleted snapshot's id is returned to the game as
                            // "snapshotID".
                            String snapshotID = task.getResult();
                            RunnerJNILib.DsMapAddDouble(DsMap,"success", 1.0);
                            RunnerJNILib.DsMapAddString(DsMap,"snapshotID",snapshotID);
                            Log.i("yoyo", "GooglePlayServices_SavedGames_delete Success " );

                        } else {
                            Exception e = task.getException();

                            RunnerJNILib.DsMapAddDouble(DsMap,"success", 0.0);
                            Log.i("yoyo", "GooglePlayServices_SavedGames_delete FAIL " );
                            Log.i("yoyo",e.getMessage());
                        }

                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }
                });

    }

    public void GooglePlayServices_SavedGames_discardAndClose(String fileName)
    {
        // Closes the snapshot stored under fileName without writing its changes. The event reports
        // only success.
        Snapshot mSnapshot = mapSnapshot.get(fileName);
        mSnapshotsClient.discardAndClose(mSnapshot)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);

                        RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices" );
                        RunnerJNILib.DsMapAddString(DsMap, "event", "SavedGames_discardAndClose");


                        if (task.isSuccessful()) {
                            Log.i("yoyo", "GooglePlayServices_SavedGames_discardAndClose Success " );
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);
                        } else {
                            Exception e = task.getException();
                            Log.i("yoyo", "GooglePlayServices_SavedGames_discardAndClose FAIL " );
                            Log.i("yoyo",e.getMessage());
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 0.0);
                        }
                        RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                    }
                });

    }








    /**
     * JSON's
     * .................................................................
     ******************************************************************
     */

    static String participantJSON(Participant mParticipant)
    {
        // JSONObject.put throws a checked JSONException, hence the try. Any failure is swallowed
        // and the keys already added are still returned.
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("player",PlayerJSON(mParticipant.getPlayer()));
            obj.put("status",(double)mParticipant.getStatus());
            // result and place are added only when the participant has a result. isConnected is
            // always present.
            if (mParticipant.getResult() != null)
            {
                obj.put("result", (double)mParticipant.getResult().getResult());
                obj.put("place", (double)mParticipant.getResult().getPlacing());
            }
            if (mParticipant.isConnectedToRoom())
            {
                obj.put("isConnected", 1.0);
            }
            else
            {
                obj.put("isConnected", 0.0);
            }
        }
        catch (Exception e)
        {

        }
        return obj.toString();
    }

    static String gameJSON(Game mGame)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // The boolean flags are stored as 1.0 or 0.0, except gamepadSupport further down, which
        // uses the ints 1 and 0.
        if (mGame.areSnapshotsEnabled())
        {
            map.put("areSnapshotsEnabled",1.0);
        }
        else
        {
            map.put("areSnapshotsEnabled",0.0);
        }

        // The count is cast to double, while leaderboardCount below is left as an int.
        map.put("achievementTotalCount",(double)mGame.getAchievementTotalCount());
        map.put("applicationId",mGame.getApplicationId());
        map.put("description",mGame.getDescription());
        map.put("developerName",mGame.getDeveloperName());
        map.put("displayName",mGame.getDisplayName());
        map.put("featuredImageUri",mGame.getFeaturedImageUri().toString());
        map.put("hiResImageUri",mGame.getHiResImageUri().toString());
        map.put("iconImageUri",mGame.getIconImageUri().toString());
        map.put("leaderboardCount",mGame.getLeaderboardCount());
        map.put("primaryCategory",mGame.getPrimaryCategory());
        map.put("secondaryCategory",mGame.getSecondaryCategory());
        map.put("themeColor",mGame.getThemeColor());


        if (mGame.hasGamepadSupport())
        {
            map.put("gamepadSupport",1);
        }
        else
        {
            map.put("gamepadSupport",0);
        }

        if ( mGame.isRealTimeMultiplayerEnabled())
        {
            map.put("isRealTimeMultiplayerEnabled",1.0);
        }
        else
        {
            map.put("isRealTimeMultiplayerEnabled",0.0);
        }

        if (mGame.isTurnBasedMultiplayerEnabled())
        {
            map.put("isTurnBasedMultiplayerEnabled",1.0);
        }
        else
        {
            map.put("isTurnBasedMultiplayerEnabled",0.0);
        }


        JSONObject obj = new JSONObject(map);
        return obj.toString();
    }

    static String PlayerJSON(Player mPlayer)
    {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Image Uris and text fields are added only when non-null.
        if (mPlayer.getBannerImageLandscapeUri() != null)
        {
            map.put("bannerImageLandscapeUri", mPlayer.getBannerImageLandscapeUri().toString());
        }


        if (mPlayer.getBannerImagePortraitUri() != null)
        {
            map.put("bannerImagePortraitUri", mPlayer.getBannerImagePortraitUri().toString());
        }

        if (mPlayer.getDisplayName() != null)
        {
            map.put("displayName",mPlayer.getDisplayName());
        }


        if (mPlayer.getHiResImageUri() != null)
        {
            map.put("hiResImageUri", mPlayer.getHiResImageUri().toString());
        }

        if (mPlayer.getIconImageUri() != null)
        {
            map.put("iconImageUri", mPlayer.getIconImageUri().toString());
        }

        // Level information is always read and flattened into current and next level keys. For
        // example, currentMinXp and currentMaxXp bound the player's current level.
        map.put("lastPlayedWithTimestamp", (double) mPlayer.getLastPlayedWithTimestamp());

        map.put("currentXpTotal", (double) mPlayer.getLevelInfo().getCurrentXpTotal());

        map.put("lastLevelUpTimestamp", (double) mPlayer.getLevelInfo().getLastLevelUpTimestamp());

        map.put("currentLevelNumber", (double) mPlayer.getLevelInfo().getCurrentLevel().getLevelNumber());

        map.put("currentMaxXp", (double) mPlayer.getLevelInfo().getCurrentLevel().getMaxXp());

        map.put("currentMinXp", (double) mPlayer.getLevelInfo().getCurrentLevel().getMinXp());


        map.put("nextLevelNumber", (double) mPlayer.getLevelInfo().getNextLevel().getLevelNumber());

        map.put("nextMaxXp", (double) mPlayer.getLevelInfo().getNextLevel().getMaxXp());

        map.put("nextMinXp", (double) mPlayer.getLevelInfo().getNextLevel().getMinXp());

        if (mPlayer.getPlayerId() != null)
        {
            map.put("playerId", mPlayer.getPlayerId());
        }

        map.put("retrievedTimestamp", (double) mPlayer.getRetrievedTimestamp());


        if (mPlayer.getTitle() != null)
        {
            map.put("title", mPlayer.getTitle());
        }

        // Stored as 1.0 or 0.0 so the game can test it numerically.
        if (mPlayer.hasHiResImage())
        {
            map.put("hasHiResImage", 1.0);
        }
        else
        {
            map.put("hasHiResImage", 0.0);
        }

        if (mPlayer.hasIconImage())
        {
            map.put("hasIconImage", 1.0);
        }
        else
        {
            map.put("hasIconImage", 0.0);
        }

        JSONObject obj = new JSONObject(map);
        return obj.toString();

    }




    private String invitationJSON(Invitation mInvitation)
    {
         HashMap<String, Object> map = new HashMap<String, Object>();
         // availableAutoMatchSlots and creationTimestamp go in uncast, while invitationType and
         // variant are cast to double.
         map.put("availableAutoMatchSlots", mInvitation.getAvailableAutoMatchSlots());
         map.put("creationTimestamp", mInvitation.getCreationTimestamp());
         // The game and inviter are nested as JSON strings from gameJSON and participantJSON.
         map.put("game",gameJSON(mInvitation.getGame()));
         map.put("invitationId",mInvitation.getInvitationId());

         map.put("invitationType",(double)mInvitation.getInvitationType());
         map.put("inviter",participantJSON(mInvitation.getInviter()));
         map.put("variant",(double)mInvitation.getVariant());

         JSONObject obj = new JSONObject(map);
         return obj.toString();
    }



    //invitations
    private void checkForInvitation()
    {
        // Uses the platform's last signed-in account rather than signedInAccount. This method is
        // called from signIn_success after that field is set.
        Games.getGamesClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getActivationHint()
                .addOnSuccessListener(new OnSuccessListener<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        // An event is posted only when the activation hint bundle holds an
                        // "invitation". Otherwise nothing is sent.
                        if (bundle != null) {
                            Invitation invitation =
                                    bundle.getParcelable("invitation");

                            if (invitation != null)
                            {
                                int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                RunnerJNILib.DsMapAddString(DsMap, "event", "Invitation_signIn");
                                RunnerJNILib.DsMapAddString(DsMap, "invitation", invitationJSON(invitation));

                                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                            }
                        }
                    }
                });

    }


    /**
     * Registered in signIn_success. Each received invitation is sent as a JSON string, and each
     * removal sends only its id.
     */
    private InvitationCallback mInvitationCallback = new InvitationCallback() {
        @Override
        public void onInvitationReceived(@NonNull Invitation invitation) {
            // Each received invitation produces an "onInvitationReceived" event with its JSON.
            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
            RunnerJNILib.DsMapAddString(DsMap, "event", "onInvitationReceived");
            RunnerJNILib.DsMapAddString(DsMap, "invitation", invitationJSON(invitation));
            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

        }

        @Override
        public void onInvitationRemoved(@NonNull String invitationId) {

            // A removed invitation produces an "onInvitationRemoved" event that carries only its
            // id.
            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
            RunnerJNILib.DsMapAddString(DsMap, "event", "onInvitationRemoved");

            RunnerJNILib.DsMapAddString(DsMap, "invitationId", invitationId);


            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
        }
    };





    public void GooglePlayServices_showInvitationInbox()
    {

        // Any exception thrown while requesting the intent is only logged, with no event. The
        // inbox's result arrives in the RC_INVITATION_INBOX case of onActivityResult.
        try
        {
            Games.getInvitationsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                    .getInvitationInboxIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            activity.startActivityForResult(intent, RC_INVITATION_INBOX);
                        }
                    });
        }
        catch (Exception e )
        {
            Log.e("yoyo", e.getMessage(), e);
        }

    }





    //this callback is made to return a List of all the invitations for a particular game

    public void GooglePlayServices_loadInvitations(double sort)
    {
        // sort is truncated to int and passed unchanged as the library's sort order.
        int sort_ = (int)sort;


        Games.getInvitationsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .loadInvitations(sort_)
                .addOnCompleteListener(new OnCompleteListener<AnnotatedData<InvitationBuffer>>() {
                    @Override
                    public void onComplete(@NonNull Task<AnnotatedData<InvitationBuffer>> task) {
                        if (task.isSuccessful()) {
                            Log.i("yoyo", "GooglePlayServices_loadInvitations");
                            AnnotatedData<InvitationBuffer> mAnnotatedData = task.getResult();
                            InvitationBuffer mInvitationBuffer = mAnnotatedData.get();

                            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                            RunnerJNILib.DsMapAddString(DsMap, "event", "loadInvitations_start");
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);

                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);

                            // Posts one "loadInvitations" event per invitation, between the start
                            // and end events.
                            for (Invitation mInvitation: mInvitationBuffer)
                            {
                                DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                                RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                                RunnerJNILib.DsMapAddString(DsMap, "event", "loadInvitations");

                                RunnerJNILib.DsMapAddString(DsMap, "invitation", invitationJSON(mInvitation));

                                RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);

                                RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                            }
                            // Released after every invitation has been serialised.
                            mInvitationBuffer.release();

                            DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                            RunnerJNILib.DsMapAddString(DsMap, "event", "loadInvitations_end");
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 1.0);

                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                        } else {
                            Log.i("yoyo", "GooglePlayServices_loadInvitations FAIL 2");

                            // A failed load posts only a start event with success 0.0 and no end
                            // event, unlike the other list loads, which always post an end event.
                            int DsMap = RunnerJNILib.jCreateDsMap(null, null, null);
                            RunnerJNILib.DsMapAddString(DsMap, "type", "GooglePlayServices");
                            RunnerJNILib.DsMapAddString(DsMap, "event", "loadInvitations_start");
                            RunnerJNILib.DsMapAddDouble(DsMap, "success", 0.0);

                            RunnerJNILib.CreateAsynEventWithDSMap(DsMap, EVENT_OTHER_SOCIAL);
                        }
                    }
                });
    }









    //VideoRecording
    public void GooglePlayServices_VideoRecording_showVideoOverlay()
    {
        // Uses the last signed-in account, like the invitation methods. Only a success listener is
        // attached, so a failure to get the intent posts no event.
        Games.getVideosClient(activity,GoogleSignIn.getLastSignedInAccount(activity))
                .getCaptureOverlayIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        activity.startActivityForResult(intent, RC_VIDEO_OVERLAY);
                    }
                });
    }




}
