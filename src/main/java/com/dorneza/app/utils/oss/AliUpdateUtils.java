package com.dorneza.app.utils.oss;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorneza.app.module.MediaBean;
import com.dorneza.app.net.Api;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads the media of a post. Each local image or video goes to the server's upload path, which
 * answers with the stored file's url; its path is the file's key, and the bean then points at that
 * key on the file host. Media
 * already online pass through, empty ones (the grid's add tile) are dropped. The first failed
 * upload fails the whole list.
 */
public class AliUpdateUtils {
    private static final AliUpdateUtils instance = new AliUpdateUtils();

    private AliUpdateUtils() {
    }

    public static AliUpdateUtils getInstance(Context context) {
        return instance;
    }

    public Single<List<MediaBean>> upDataFiles(List<MediaBean> mediaBeans) {
        return Observable.fromIterable(mediaBeans)
                .filter(media -> !media.isEmpty())
                .concatMap(this::upload)
                .toList();
    }

    private Observable<MediaBean> upload(MediaBean media) {
        if (!media.isLocal()) {
            return Observable.just(media);
        }
        boolean isVideo = !TextUtils.isEmpty(media.getVideoUrl());
        File file = new File(isVideo ? media.getVideoUrl() : media.getImgUrl());
        RequestBody body = RequestBody.create(MediaType.parse(isVideo ? "video/*" : "image/*"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        return Api.request().upload(Collections.singletonList(part)).map(response -> {
            if (response.getCode() != 1 || !(response.getData() instanceof List) || ((List<?>) response.getData()).isEmpty()) {
                throw new IllegalStateException(response.getMsg());
            }
            Map<?, ?> stored = (Map<?, ?>) ((List<?>) response.getData()).get(0);
            String key = Uri.parse(String.valueOf(stored.get("url"))).getPath().substring(1);
            return isVideo ? media.setNetVideoUrl(key) : media.setNetImgUrl(key);
        });
    }
}
