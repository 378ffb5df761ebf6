package com.dorneza.app.ui.business.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorneza.app.R;
import com.dorneza.app.constant.Globals;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.net.RequestEngineHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendServer;
import io.dcloud.PandoraEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishCircleTest {

    @Test
    public void aPostUploadsItsLocalImageFirstAndIsStoredWithTheUploadedKey() throws IOException, InterruptedException {
        Intent next = publishWithAnImage("member-token-1");
        assertEquals(PandoraEntryActivity.class.getName(), next.getComponent().getClassName());
        JsonObject post = BackendServer.store().all("articles").get(0);
        assertEquals("今天的学习心得", post.get("context").getAsString());
        String media = post.get("media").getAsString();
        assertTrue(media, media.contains("files/") && !media.contains("photo.jpg"));
    }

    @Test
    public void aFailedUploadPublishesNothing() throws IOException, InterruptedException {
        BackendServer.start();
        int posts = BackendServer.store().all("articles").size();
        assertEquals(null, publishWithAnImage(""));
        assertEquals(posts, BackendServer.store().all("articles").size());
    }

    /**
     * Publishes a post with one local image as the given user; returns the screen it opened, if
     * any.
     */
    private static Intent publishWithAnImage(String token) throws IOException, InterruptedException {
        Globals.getInstance().HOST = BackendServer.start();
        RequestEngineHelper.getInstance().clearService();
        UserDao.INSTANCE.setToken(token);
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        PublishCircleActivity activity = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        activity.mAdapt.getData().add(0, new MediaBean(image.getPath()));
        activity.circleContent.setText("今天的学习心得");
        activity.btnCommit.findViewById(R.id.btn_bbv_main).performClick();
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }
}
