/*
 * Handles four archive operations on the cloud-storage host, each through the shared request
 * helper. The helper adds the current user's access key, sends the request to the path, and on
 * success lets an Answer copy fields of the JSON data into the Bundle passed to
 * callback.onSuccess. A missing user, an unreadable file, a server or network error, or an
 * exception while filling the Bundle all end in callback.onFailed with a GSGameSdkError. In both
 * directions, archive contents travel as Base64 without line breaks.
 */
package com.gs.android.cloudstorage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.ICloudStorageService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;

/**
 * The cloud archive module's provider (/cloudStorage/cloudStorageService): the logged-in user's
 * archives on the cloud-storage host, one per slot, each file sent and received in Base64.
 * Results: fetch gives "archives" (the JSON array of the user's archives), upload "archive_id",
 * download "archive_id" and "local_file_path", delete "archive_id".
 */
public class CloudStorageServiceImpl implements ICloudStorageService {
    /**
     * Paths on Host.cloudStorageHost, one for each operation.
     */
    private static final String LIST = "/archive/list";
    private static final String UPLOAD = "/archive/upload";
    private static final String DOWNLOAD = "/archive/download";
    private static final String DELETE = "/archive/delete";

    /**
     * Nothing needs setting up, because request reads the user and the host fresh on every call.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Nothing of a user is kept between calls: each call sends the access key of the user logged
     * in at that time.
     */
    @Override
    public void clearUserInfor() {
    }

    @Override
    public void fetchArchiveInfo(Activity activity, final GSGameSdkCallbackListener callback) {
        request(LIST, ParamsBuilder.builder(), callback, new Answer() {
            @Override
            public void put(JsonObject data, Bundle result) {
                // toString of the JSON element gives JSON text. A reply without "archives" makes
                // get return null, and the resulting exception is caught in request and reported
                // through onFailed.
                result.putString("archives", data.get("archives").toString());
            }
        });
    }

    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, GSGameSdkCallbackListener callback) {
        String content;
        try {
            // The whole file is read into memory and Base64 grows it by about a third, so a 3 MB
            // archive becomes a 4 MB string. NO_WRAP keeps the string on one line.
            content = Base64.encodeToString(Files.readAllBytes(new File(localFilePath).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            failed(callback, -1, "cannot read " + localFilePath);
            return;
        }
        // The time goes as its decimal text. Slot and description are sent as given.
        ParamsBuilder params = ParamsBuilder.builder()
                .newParam("slot", archiveSlot)
                .newParam("desc", localArchiveDesc)
                .newParam("time", String.valueOf(localArchiveTime))
                .newParam("content", content);
        request(UPLOAD, params, callback, new Answer() {
            @Override
            public void put(JsonObject data, Bundle result) {
                // A reply without archive_id throws here, and request turns that into onFailed.
                result.putString("archive_id", data.get("archive_id").getAsString());
            }
        });
    }

    @Override
    public void downloadArchive(Activity activity, final String archiveId, final String localFilePath, final GSGameSdkCallbackListener callback) {
        request(DOWNLOAD, ParamsBuilder.builder().newParam("archive_id", archiveId), callback, new Answer() {
            @Override
            public void put(JsonObject data, Bundle result) throws IOException {
                // The file is opened, and so emptied or created, before the content is decoded. If
                // the content key is missing or the Base64 is invalid, an empty file remains,
                // onFailed is called, and try-with-resources still closes the stream.
                try (OutputStream out = new FileOutputStream(localFilePath)) {
                    out.write(Base64.decode(data.get("content").getAsString(), Base64.NO_WRAP));
                }
                // Both values echo the caller's arguments, not the server's reply.
                result.putString("archive_id", archiveId);
                result.putString("local_file_path", localFilePath);
            }
        });
    }

    @Override
    public void deleteArchive(Activity activity, final String archiveId, GSGameSdkCallbackListener callback) {
        request(DELETE, ParamsBuilder.builder().newParam("archive_id", archiveId), callback, new Answer() {
            @Override
            public void put(JsonObject data, Bundle result) {
                // The server's data is not read. The id reported is the one the caller asked to
                // delete.
                result.putString("archive_id", archiveId);
            }
        });
    }

    /**
     * Turns a successful reply into result fields. It may throw IOException so the download answer
     * can write its file, and request catches that.
     */
    private interface Answer {
        void put(JsonObject data, Bundle result) throws IOException;
    }

    /**
     * Every operation goes through here: the user check, the access key, the HTTP call and the
     * mapping of each outcome to the callback.
     */
    private static void request(String path, ParamsBuilder params, final GSGameSdkCallbackListener callback, final Answer answer) {
        // The user is read at call time, so a logout between calls takes effect on the next one.
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            failed(callback, -1, "not logged in");
            return;
        }
        NetworkUtil.execute(Host.cloudStorageHost, path, params.newParam("access_key", user.getAccessKey()).build(), new SimpleHttpCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onRequestSuccess(JsonObject data) {
                Bundle result = new Bundle();
                try {
                    // A null reply is replaced by an empty object, so answers see missing keys
                    // instead of null data. Delete then still succeeds, while fetch and upload
                    // fail on their missing fields.
                    answer.put(data != null ? data : new JsonObject(), result);
                } catch (IOException | RuntimeException e) {
                    // String.valueOf keeps a null exception message, such as that of a
                    // NullPointerException, from being passed as null. The message becomes the
                    // text "null".
                    failed(callback, -1, String.valueOf(e.getMessage()));
                    return;
                }
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                failed(callback, code, message);
            }
        });
    }

    private static void failed(GSGameSdkCallbackListener callback, int code, String message) {
        if (callback != null) {
            callback.onFailed(new GSGameSdkError(code, message));
        }
    }
}
