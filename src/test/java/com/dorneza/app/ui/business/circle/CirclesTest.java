/*
 * Covers the business circle screens against the test backend, each signed in first. The feed
 * mixes a project row with article rows. articles() keeps only the articles, and the tests check
 * paging, navigation from rows, popups and likes. The article detail tests post comments and like
 * comments, then reopen the screen or read the backend store to prove the changes were saved. The
 * create tests walk through its checks one toast at a time and then through the type and
 * permission screens. Helpers open the feed, fetch rows once they are laid out, and check started
 * intents in the order they were started.
 */
package com.dorneza.app.ui.business.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.constant.Globals;
import com.dorneza.app.adapter.CircleAdapter;
import com.dorneza.app.module.CircleArticleBean;
import com.dorneza.app.module.CommentBean;
import com.dorneza.app.module.circle.CircleProductInfo;
import com.dorneza.app.ui.business.circle.create.CreateCircleActivity;
import com.dorneza.app.ui.business.circle.detail.CircleDetailActivity;
import com.dorneza.app.ui.business.circle.permission.CirclePermissionActivity;
import com.dorneza.app.ui.business.circle.type.CircleTypeActivity;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity;
import com.dorneza.app.ui.course.detail.CourseDetailActivity;
import com.dorneza.app.ui.other.ViewPagerActivity;
import com.dorneza.app.ui.other.WebViewActivity;
import com.dorneza.app.utils.ColorUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/** The business circle: its feed (J23), an article's detail (J24) and creating a circle (J25). */
@RunWith(RobolectricTestRunner.class)
public class CirclesTest {
    /**
     * The signed-in screen that opens the feed and detail screens.
     */
    private Activity host;

    @Before
    public void signIn() throws Exception {
        host = Screens.signedInHost();
    }

    @Test
    public void theFeedJoinsItsProjectAndArticlesPagesOnAndItsRowsOpenTheirScreens() throws Exception {
        Activity feed = feed();
        RecyclerView list = feed.findViewById(R.id.recyclerView);
        assertTrue(Screens.text(feed).contains("分享课程获得佣金。"));
        // The first page holds 13 articles; rows that are not articles, such as the project row,
        // are not counted.
        assertEquals(13, articles(list).size());
        // Scrolling to the last row loads the next page. After it loads, the count equals every
        // article of project 1 in the store.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idleUntil(() -> articles(list).size() > 13);
        assertEquals(BackendServer.store().all("articles").stream()
                .filter(article -> Store.text(article, "project_id").equals("1")).count(), articles(list).size());

        // Row 0 is the project row, and its product list's first item opens a web page for product
        // 1.
        RecyclerView products = row(list, 0).findViewById(R.id.rv_circle_task_classes);
        products.getChildAt(0).performClick();
        assertEquals("1", assertStarted(WebViewActivity.class).getStringExtra("loadId"));
        // Each click below starts one screen, and assertStarted takes started intents in order, so
        // each is checked before the next click.
        row(list, 2).performClick();
        assertEquals("1", assertStarted(CircleDetailActivity.class).getStringExtra("circleId"));
        ((RecyclerView) row(list, 3).findViewById(R.id.rv_media)).getChildAt(0).performClick();
        assertStarted(ViewPagerActivity.class);
        feed.findViewById(R.id.btn_bbv_main).performClick();
        assertStarted(AcceptTaskActivity.class);

        // The share popup is shown with its share buttons.
        row(list, 2).findViewById(R.id.iv_share).performClick();
        assertTrue(latestPopup().getContentView().findViewById(R.id.iv_share_wx).isShown());
        row(list, 2).findViewById(R.id.tv_circle_more).performClick();
        PopupWindow control = latestPopup();
        // Copy puts the article text on the clipboard, shows a toast and closes the popup.
        control.getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("进阶实战课学完收获很大，推荐！", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertFalse(control.isShowing());
    }

    @Test
    public void likesOfArticlesAndCommentsGoToTheBackendAndAreTakenBack() throws Exception {
        // Row 3 holds article 4, which is also the second entry of articles(); it starts with 2
        // likes.
        TextView praise = row(feed().findViewById(R.id.recyclerView), 3).findViewById(R.id.iv_praise);
        assertEquals("2", praise.getText().toString());
        praise.performClick();
        Screens.idleUntil(() -> praise.getText().toString().equals("3"));
        // Opening the feed again reloads from the backend, so the like must have been saved: the
        // flag is set, the count is 3 and the icon has the main color's tint.
        RecyclerView later = feed().findViewById(R.id.recyclerView);
        assertTrue(articles(later).get(1).isLike());
        TextView laterPraise = row(later, 3).findViewById(R.id.iv_praise);
        assertEquals("3", laterPraise.getText().toString());
        assertEquals(ColorUtil.main(), TextViewCompat.getCompoundDrawableTintList(laterPraise).getDefaultColor());
        laterPraise.performClick();
        Screens.idleUntil(() -> laterPraise.getText().toString().equals("2"));
        // Taking the like back clears the tint and returns the count to 2, both on screen and in
        // the store.
        assertNull(TextViewCompat.getCompoundDrawableTintList(laterPraise));
        assertFalse(articles(feed().findViewById(R.id.recyclerView)).get(1).isLike());
        assertEquals(2, article("4").get("likes").getAsInt());

        Activity detail = Screens.call(host, "jumpToCircleDetail", "1");
        RecyclerView comments = detail.findViewById(R.id.rv_comment);
        Screens.idleUntil(() -> Screens.text(detail).contains("同感！"));
        // The praise button's tag is the CommentBean behind the row, and its id finds the
        // comment's record in the store.
        CommentBean bean = (CommentBean) row(comments, 0).findViewById(R.id.iv_comment_praise).getTag();
        JsonObject comment = BackendServer.store().find("article_comments", "id", bean.getId() + "");
        row(comments, 0).findViewById(R.id.iv_comment_praise).performClick();
        // Waits until the backend answer flips the like flag on the bean itself.
        Screens.idleUntil(bean::isIs_liked);
        assertEquals(1, comment.get("likes").getAsInt());
        row(comments, 0).findViewById(R.id.iv_comment_praise).performClick();
        Screens.idleUntil(() -> !bean.isIs_liked());
        assertEquals(0, comment.get("likes").getAsInt());
        Screens.follow(detail);
    }

    @Test
    public void theDetailPostsACommentFromTheButtonAndFromTheKeyboardAndLaterAnswersHoldThem() throws Exception {
        Activity detail = Screens.call(host, "jumpToCircleDetail", "1");
        Screens.idleUntil(() -> Screens.text(detail).contains("同感！"));
        assertTrue(Screens.text(detail).contains("进阶实战课学完收获很大，推荐！"));
        // Read before posting, so the count can be checked to grow by exactly two.
        long count = article("1").get("comment_count").getAsLong();
        EditText input = detail.findViewById(R.id.et_comment_content);
        input.setText("讲得真清楚");
        detail.findViewById(R.id.tv_commit).performClick();
        // The input is cleared once a comment is accepted, so the wait marks the end of each post.
        Screens.idleUntil(() -> input.length() == 0);
        assertTrue(Screens.text(detail).contains("讲得真清楚"));
        input.setText("下一讲什么时候上？");
        // The keyboard's send action posts the same way as the commit button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Screens.idleUntil(() -> input.length() == 0);
        assertTrue(Screens.text(detail).contains("下一讲什么时候上？"));
        assertEquals(count + 2, article("1").get("comment_count").getAsLong());

        // A fresh detail screen loads the comments from the backend, so both new comments must
        // have been saved.
        Activity again = Screens.call(host, "jumpToCircleDetail", "1");
        Screens.idleUntil(() -> Screens.text(again).contains("讲得真清楚"));
        assertTrue(Screens.text(again).contains("下一讲什么时候上？"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotSent() throws Exception {
        Activity detail = Screens.call(host, "jumpToCircleDetail", "2");
        // Counted before the click, so the check below proves no request added a comment.
        int comments = BackendServer.store().all("article_comments").size();
        detail.findViewById(R.id.tv_commit).performClick();
        Screens.follow(detail);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, BackendServer.store().all("article_comments").size());
    }

    @Test
    public void mediaOfACourseArticleOpenTheCourseAndOthersTheImageViewer() throws Exception {
        // Article 4's media opens course 2. Article 17's media opens the image viewer instead.
        Activity course = Screens.call(host, "jumpToCircleDetail", "4");
        RecyclerView media = course.findViewById(R.id.rv_media);
        Screens.idleUntil(() -> media.getChildCount() > 0);
        media.getChildAt(0).performClick();
        assertEquals("2", assertStarted(CourseDetailActivity.class).getStringExtra("courseId"));

        Activity vip = Screens.call(host, "jumpToCircleDetail", "17");
        RecyclerView vipMedia = vip.findViewById(R.id.rv_media);
        Screens.idleUntil(() -> vipMedia.getChildCount() > 0);
        vipMedia.getChildAt(0).performClick();
        assertStarted(ViewPagerActivity.class);
    }

    @Test
    public void aCircleNeedsATitleAnIntroAndAPermissionFromItsScreenThenFinishes() throws Exception {
        host.startActivity(new Intent(host, CreateCircleActivity.class));
        Activity create = Screens.follow(host);
        View commit = create.findViewById(R.id.btn_bbv_main);
        // The checks run in a fixed order: title, then intro, then permission. Each click fails at
        // the first missing field and shows that field's toast.
        commit.performClick();
        assertEquals("请输入圈子标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_circle_title)).setText("实战学习圈");
        commit.performClick();
        assertEquals("请输入圈子介绍", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_circle_content)).setText("一起做项目。");
        commit.performClick();
        assertEquals("请设置圈子权限", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.tv_circle_type).performClick();
        Activity types = Screens.follow(create);
        assertTrue(types instanceof CircleTypeActivity);
        // The type list shows one row more than the 10 types.
        assertEquals(10, ((RecyclerView) types.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1);
        // Going back from the types leaves the form on top again with nothing chosen.
        types.onBackPressed();
        assertSame(create, Screens.follow(types));

        create.findViewById(R.id.tv_circle_permission).performClick();
        Activity permission = Screens.follow(create);
        assertTrue(permission instanceof CirclePermissionActivity);
        // The right-hand button of the permission screen chooses a permission and returns, and the
        // form then shows its label.
        permission.findViewById(R.id.tvRight).performClick();
        assertSame(create, Screens.follow(permission));
        assertEquals("直接加入", ((TextView) create.findViewById(R.id.tv_circle_permission)).getText().toString());
        commit.performClick();
        // With all three fields set, the commit shows its toast and the form finishes.
        assertEquals("创建圈子", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        Screens.follow(create);
    }

    @Test
    public void anImageInTheProjectTextIsLaidOutOnceItArrives() throws Exception {
        BusinessCircleActivity feed = (BusinessCircleActivity) feed();
        TextView intro = feed.findViewById(R.id.tv_circle_intro);
        // The project text is HTML with an image served by the test backend, so the image span
        // gets its picture only after a download.
        feed.setCircleProductInfo(new Gson().fromJson("{\"project_context\": \"<img src='"
                + Globals.getInstance().HOST + "files/photo-1.png'>\"}", CircleProductInfo.class));
        Drawable image = ((Spanned) intro.getText()).getSpans(0, intro.length(), ImageSpan.class)[0].getDrawable();
        // The drawable's bounds stay empty until the image arrives; then its height is 32 and the
        // text layout is at least that tall.
        Screens.idleUntil(() -> !image.getBounds().isEmpty());
        assertEquals(32, image.getBounds().height());
        assertTrue(intro.getLayout().getHeight() >= 32);
    }

    /** The feed of project 1, as a task list's row opens it, with its first page shown. */
    private Activity feed() throws Exception {
        // Opened as a task list's row would open it, for project 1.
        BusinessCircleActivity.open(host, "1");
        Activity feed = Screens.follow(host);
        // Waits for the first page of articles, so callers can read rows at once.
        Screens.idleUntil(() -> !articles(feed.findViewById(R.id.recyclerView)).isEmpty());
        return feed;
    }

    /**
     * The adapter's data mixes row types; only CircleArticleBean entries are kept, in feed order.
     */
    private static List<CircleArticleBean> articles(RecyclerView list) {
        List<CircleArticleBean> articles = new ArrayList<>();
        ((CircleAdapter) list.getAdapter()).getData().forEach(row -> {
            if (row instanceof CircleArticleBean) {
                articles.add((CircleArticleBean) row);
            }
        });
        return articles;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Scrolling is laid out asynchronously, so the wait ends only once the holder exists.
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject article(String id) {
        // The backend store's record for that article id, used to check what the requests changed.
        return BackendServer.store().find("articles", "id", id);
    }

    private static Intent assertStarted(Class<? extends Activity> screen) {
        // Takes the next started intent, so repeated calls check the started screens in the order
        // they started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
