/*
 * Tests publishing a circle post, from checking the form to the saved post shown in the feed, and
 * uploading several files in one request. The full test uses the publish screen opened with a
 * task. It checks the empty-content toast, sets the commission with the picker dialog, adds a
 * local image and publishes. It then reads the new article from the backend store and opens the
 * feed and the post's page. publishWithAnImage sets up host and token itself, so the failed-upload
 * test can run with no user signed in. The @After method stops the backend so stored posts do not
 * carry over into the next test.
 */
package com.dorneza.app.ui.business.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.view.pickerview.contrarywind.view.WheelView;
import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.constant.Globals;
import com.dorneza.app.dao.UserDao;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.module.inter.circle.impl.CommonTask;
import com.dorneza.app.net.Api;
import com.dorneza.app.net.RequestEngineHelper;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import io.dcloud.PandoraEntryActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class PublishCircleTest {

    @After
    public void leaveTheDataFilesArticles() {
        // the next test's backend begins again from the data file, without these posts
        BackendServer.stop();
    }

    @Test
    public void aPostNeedsItsContentThenGoesWithItsImageProjectAndCommissionToTheFeedAndItsPage() throws Exception {
        Activity host = Screens.signedInHost();
        int posts = BackendServer.store().all("articles").size();
        PublishCircleActivity.open(host, new CommonTask("1", "10.00", "课程推广"));
        PublishCircleActivity publish = (PublishCircleActivity) Screens.follow(host);
        // The task's commission string "10.00" is shown as "￥10" under the task's title.
        assertTrue(Screens.text(publish).contains("课程推广\n分销\n推广佣金\n￥10\n"));
        publish.btnCommit.findViewById(R.id.btn_bbv_main).performClick();
        // An empty post leaves the publish screen in front, shows a toast and adds no article.
        assertEquals(publish, Screens.follow(publish));
        assertEquals("请输入想法", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, BackendServer.store().all("articles").size());

        publish.tv_update_commission_percent.performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = views(picker, WheelView.class);
        // The two wheels set to items 1 and 5 read as 15%, which later becomes the post's
        // share_fee of 15.
        wheels.get(0).setCurrentItem(1);
        wheels.get(1).setCurrentItem(5);
        // The confirm button is found by its text among every TextView in the dialog.
        for (TextView button : views(picker, TextView.class)) {
            if ("确定".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        assertEquals("15%", publish.tv_update_commission_percent.getText().toString());
        // Inserted at the front so the adapter's trailing add tile stays last.
        publish.mAdapt.getData().add(0, new MediaBean(localImage().getPath()));
        publish.circleContent.setText("今天的学习心得");
        publish.btnCommit.findViewById(R.id.btn_bbv_main).performClick();
        // Publishing is asynchronous and ends by starting the next screen, so the wait is for that
        // start.
        Screens.idleUntil(() -> shadowOf(publish).peekNextStartedActivity() != null);
        assertTrue(Screens.follow(publish) instanceof PandoraEntryActivity);
        // The newest post is the first article in the store.
        JsonObject post = BackendServer.store().all("articles").get(0);
        String media = post.get("media").getAsString();
        // The media field holds the uploaded file's backend path, not the local file name, so the
        // image was uploaded before the post was saved.
        assertTrue(media, media.contains("files/") && !media.contains("photo.jpg"));
        assertEquals("1", post.getAsJsonObject("project").get("forget_id").getAsString());
        assertEquals(15, post.getAsJsonObject("project").get("share_fee").getAsInt());

        // The trailing space matches the date followed by a space at the start of the post's time.
        String today = new SimpleDateFormat("yyyy-MM-dd ").format(new Date());
        BusinessCircleActivity.open(host, "1");
        Activity feed = Screens.follow(host);
        Screens.idleUntil(() -> Screens.text(feed).contains("今天的学习心得"));
        // The feed row shows the author, their role and today's date, in that order.
        assertTrue(Screens.text(feed).contains("林小雨\n管理员\n" + today));
        Activity page = Screens.call(host, "jumpToCircleDetail", post.get("id").getAsString());
        Screens.idleUntil(() -> Screens.text(page).contains("今天的学习心得"));
        assertTrue(Screens.text(page).contains(today));
    }

    @Test
    public void aFailedUploadPublishesNothing() throws IOException, InterruptedException {
        // The backend is running, but no user has signed in.
        BackendServer.start();
        int posts = BackendServer.store().all("articles").size();
        // An empty token makes the upload fail, so no screen starts within the wait and null is
        // returned.
        assertNull(publishWithAnImage(""));
        assertEquals(posts, BackendServer.store().all("articles").size());
    }

    @Test
    public void filesSentInOneRequestAreEachStored() throws Exception {
        Screens.signedInHost();
        int uploads = BackendServer.store().all("uploads").size();
        List<MultipartBody.Part> files = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            // Both parts share the form field name "file" and carry the same four bytes.
            files.add(MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("image/*"), localImage())));
        }
        // One request with two parts answers code 1 and adds two upload records.
        assertEquals(1, Api.request().uploadFiles(files).blockingFirst().getCode());
        assertEquals(uploads + 2, BackendServer.store().all("uploads").size());
    }

    /**
     * Publishes a post with one local image as the given user; returns the screen it opened, if
     * any.
     */
    private static Intent publishWithAnImage(String token) throws IOException, InterruptedException {
        // The host is set and the request service cleared before the token is set and the activity
        // is built, because the activity makes its requests with whatever is in place then.
        Globals.getInstance().HOST = BackendServer.start();
        RequestEngineHelper.getInstance().clearService();
        UserDao.INSTANCE.setToken(token);
        PublishCircleActivity activity = Robolectric.buildActivity(PublishCircleActivity.class).setup().get();
        activity.mAdapt.getData().add(0, new MediaBean(localImage().getPath()));
        activity.circleContent.setText("今天的学习心得");
        activity.btnCommit.findViewById(R.id.btn_bbv_main).performClick();
        Intent next = null;
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about 2 seconds, giving
        // background requests time to answer.
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    private static File localImage() throws IOException {
        // A fixed name in the cache directory, overwritten with four bytes on each call.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        return image;
    }

    /**
     * Depth-first with each view before its children, so results follow layout order; the first
     * wheel found is the first in the dialog.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
