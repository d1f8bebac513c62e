/*
 * Stand-in for the Play Games services' SnapshotsClient (Play Games is not served here): each
 * player's saves, kept in memory, with cover images written as PNG files to the app's cache folder.
 * There is one device, so no conflict ever arises.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class SnapshotsClient extends PlayGamesClient
{
    SnapshotsClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public static class DataOrConflict<T>
    {
        private final T data;

        DataOrConflict(T data)
        {
            this.data = data;
        }

        /**
         * This is always false here, so a caller's conflict-handling branch never runs; the
         * library reports a conflict when two versions of a save differ.
         */
        public boolean isConflict() { return false; }
        public T getData() { return data; }
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots)
    {
        return answer(me -> new Intent(Screens.SELECT_SNAPSHOT).putExtra(Screens.EXTRA_PLAYER, me.email)
                .putExtra("title", title).putExtra("allowAdd", allowAddButton)
                .putExtra("allowDelete", allowDelete).putExtra("maxSnapshots", maxSnapshots));
    }

    /**
     * conflictPolicy is ignored because this stub never makes a conflict, while the library
     * applies the policy when saves clash.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy)
    {
        return answer(me -> {
            Snapshot stored = me.saves.get(fileName);
            if (stored == null && !createIfNotFound) {
                throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, "no save named " + fileName);
            }
            if (stored == null) {
                stored = new Snapshot(new SnapshotMetadata(UUID.randomUUID().toString(), fileName, null, null, 0,
                        System.currentTimeMillis(), null, null), new SnapshotContents(new byte[0]));
                me.saves.put(fileName, stored);
            }
            Snapshot opened = new Snapshot(metadata(me, stored.getMetadata()), new SnapshotContents(stored.getSnapshotContents().readFully()));
            PlayGamesService.get().openSnapshots.add(opened);
            return new DataOrConflict<>(opened);
        });
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change)
    {
        return answer(me -> {
            close(snapshot);
            SnapshotMetadata old = snapshot.getMetadata();
            Uri cover = old.getCoverImageUri();
            float aspectRatio = old.getCoverImageAspectRatio();
            Bitmap image = change.getCoverImage();
            if (image != null) {
                // The cover stays a file in the app's cache folder, while the library uploads it
                // with the save.
                File file = new File(context.getCacheDir(), "cover-" + old.getSnapshotId() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    throw PlayGamesService.failure(CommonStatusCodes.INTERNAL_ERROR, e.getMessage());
                }
                cover = Uri.fromFile(file);
                aspectRatio = image.getWidth() / (float) image.getHeight();
            }
            String description = change.getDescription() != null ? change.getDescription() : old.getDescription();
            SnapshotMetadata metadata = metadata(me, new SnapshotMetadata(old.getSnapshotId(), old.getUniqueName(),
                    description, cover, aspectRatio, System.currentTimeMillis(), null, null));
            me.saves.put(old.getUniqueName(), new Snapshot(metadata, new SnapshotContents(snapshot.getSnapshotContents().readFully())));
            return metadata;
        });
    }

    public Task<Void> discardAndClose(Snapshot snapshot)
    {
        return answer(me -> {
            close(snapshot);
            return null;
        });
    }

    /**
     * forceReload is ignored, and the list always comes from memory, most recently modified first.
     */
    public Task<AnnotatedData<SnapshotMetadataBuffer>> load(boolean forceReload)
    {
        return answer(me -> {
            List<SnapshotMetadata> saves = new ArrayList<>();
            for (Snapshot save : me.saves.values()) {
                saves.add(metadata(me, save.getMetadata()));
            }
            saves.sort(Comparator.comparingLong(SnapshotMetadata::getLastModifiedTimestamp).reversed());
            return new AnnotatedData<>(new SnapshotMetadataBuffer(saves));
        });
    }

    public Task<String> delete(SnapshotMetadata metadata)
    {
        return answer(me -> {
            if (me.saves.remove(metadata.getUniqueName()) == null) {
                throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, "no save named " + metadata.getUniqueName());
            }
            return metadata.getSnapshotId();
        });
    }

    private static void close(Snapshot snapshot) throws ApiException
    {
        if (snapshot == null || !PlayGamesService.get().openSnapshots.remove(snapshot)) {
            throw PlayGamesService.failure(CommonStatusCodes.DEVELOPER_ERROR, "the snapshot is already closed");
        }
    }

    /** The save's metadata with its owner and game as they are now. */
    private static SnapshotMetadata metadata(PlayGamesService.Account me, SnapshotMetadata saved)
    {
        PlayGamesService service = PlayGamesService.get();
        return new SnapshotMetadata(saved.getSnapshotId(), saved.getUniqueName(), saved.getDescription(),
                saved.getCoverImageUri(), saved.getCoverImageAspectRatio(), saved.getLastModifiedTimestamp(),
                service.player(me, -1), service.game);
    }
}
