/*
 * Exercises the course list, course detail, teacher page, password and trial flows. Each screen is
 * opened by a host call on a signed-in host, and the tests check both what the screens show and
 * what the backend store keeps. Screens.idleUntil waits for loads, while advance moves the main
 * looper's clock on in 200 ms steps with short real sleeps, so that ExoPlayer's own threads can
 * keep up; playing builds on advance to wait for a running player. The row helpers read a
 * RecyclerView's data through its BaseSimpleAdapt, find a row by predicate, and scroll it into
 * view before clicking. Tests that reopen a course check that resume time, likes and follows were
 * stored, not only shown.
 */
package com.dorneza.app.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.module.course.ICourse;
import com.dorneza.app.ui.base.adapt.BaseSimpleAdapt;
import com.dorneza.app.ui.pay.PayActivity;
import com.dorneza.app.ui.teacher.LiveCourseFragment;
import com.dorneza.app.ui.teacher.TeacherInfoActivity;
import com.dorneza.app.ui.teacher.VideoCourseFragment;
import com.dorneza.app.ui.vip.VipGuideActivity;
import com.dorneza.app.view.ZoomableExoPlayerView;
import com.dorneza.app.view.dialog.EditLivePwdDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;

/**
 * The course jobs from the host's calls, against the backend stand-in, with ExoPlayer playing the
 * backend's lesson on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every test opens its screens from its own signed-in host.
        host = Screens.signedInHost();
    }

    @Test
    public void theListPagesItsCoursesARowOpensItsCourseAndALiveRowEntersTheLive() throws Exception {
        Activity list = Screens.call(host, "jumpToCourseList");
        assertTrue(list instanceof CourseListActivity);
        // Takes the recycler from the video course fragment and throws if that fragment is not
        // attached.
        RecyclerView videos = recycler(list, VideoCourseFragment.class);
        Screens.idleUntil(() -> Screens.text(list).contains("入门免费课"));
        // The first page holds 20 courses.
        assertEquals(20, data(videos).size());
        // Scrolling to row 19, the last of the 20, makes the list load its next page, which here
        // adds one course for a total of 21.
        videos.scrollToPosition(19);
        Screens.idleUntil(() -> data(videos).size() == 21);
        // Scrolling past the end brings the last course and the no-more-data footer into view.
        videos.scrollToPosition(21);
        Screens.follow(list);
        assertTrue(Screens.text(list).contains("每日一练 17") && Screens.text(list).contains("无更多数据"));

        RecyclerView lives = recycler(list, LiveCourseFragment.class);
        // No dialog is shown before the live row is tapped, so the dialog read below comes from
        // that tap.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        Screens.idleUntil(() -> lives.getAdapter().getItemCount() > 0);
        lives.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.follow(list);
        // Tapping a live row shows a waiting dialog, whose text view is read from the first shown
        // dialog.
        assertEquals("请稍等...", ((TextView) ShadowDialog.getShownDialogs().get(0).findViewById(R.id.text)).getText().toString());

        // Clicking course 2 opens its detail screen, which receives the id in its courseId extra.
        click(videos, row -> "2".equals(row.getId()));
        Activity course = Screens.follow(list);
        assertEquals("2", course.getIntent().getStringExtra("courseId"));
    }

    @Test
    public void theTeacherPageListsTheTeachersCoursesAndAFollowCountsAFan() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "1");
        // The avatar is clicked only after the teacher's name shows, that is, once the course
        // detail has loaded.
        Screens.idleUntil(() -> Screens.text(course).contains("王老师"));
        course.findViewById(R.id.civ_anchor_icon).performClick();
        Activity teacher = Screens.follow(course);
        assertTrue(teacher instanceof TeacherInfoActivity);
        Screens.idleUntil(() -> Screens.text(teacher).contains("实战课直播回放"));
        String shown = Screens.text(teacher);
        // Teacher 1's page shows 120 fans and both course tabs, and lists his courses but none of
        // teacher 2's.
        assertTrue(shown, shown.contains("120 粉丝") && shown.contains("视频课") && shown.contains("直播课")
                && shown.contains("进阶实战课") && !shown.contains("内部密码课") && !shown.contains("周五直播答疑"));

        teacher.findViewById(R.id.tv_follow).performClick();
        // Following raises the fan count from 120 to 121 and switches the button to its unfollow
        // text.
        Screens.idleUntil(() -> Screens.text(teacher).contains("121 粉丝"));
        assertTrue(Screens.text(teacher).contains("取消关注"));
        Screens.follow(teacher);

        // the same page taken again for another teacher: the header and the course tabs follow
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(teacher,
                new Intent(teacher, TeacherInfoActivity.class).putExtra("id", "2"));
        // Waits on a course that only teacher 2 has, then checks that teacher 1's course is gone,
        // so the lists were replaced rather than appended.
        Screens.idleUntil(() -> Screens.text(teacher).contains("内部密码课"));
        shown = Screens.text(teacher);
        assertTrue(shown, shown.contains("李老师") && !shown.contains("进阶实战课"));
    }

    @Test
    public void aCourseResumesAtTheStoredTimeTabsFollowTheListAChapterPlaysFastAndFullAndLeavingReportsIt() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "1");
        // Course 1 resumes from a stored position of at least five seconds instead of the start.
        Player first = playing(course);
        assertTrue(first.getCurrentPosition() >= 5000);
        RecyclerView rows = course.findViewById(R.id.rv_course);
        ((TabLayout) course.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // After the second tab is selected, the first visible row of the shared list must be its
        // catalogue header.
        Screens.follow(course);
        int top = ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals("目录", data(rows).get(top).getName());

        // Clicking chapter 12 swaps in a new player, which the wait detects by comparing identity
        // with the first one.
        click(rows, row -> "12".equals(row.getId()));
        Screens.idleUntil(() -> player(course) != first);
        Player second = playing(course);
        assertEquals("第二讲", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());

        // One click moves the speed to 1.3x, which is checked both on the label and in the
        // player's playback parameters.
        course.findViewById(R.id.tvSpeed).performClick();
        assertEquals("1.3x", ((TextView) course.findViewById(R.id.tvSpeed)).getText().toString());
        assertEquals(1.3f, second.getPlaybackParameters().speed, 0.001f);
        // Rotate requests landscape, and the first back press only returns to portrait without
        // finishing the activity.
        course.findViewById(R.id.ibtnRotate).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, course.getRequestedOrientation());
        course.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, course.getRequestedOrientation());
        assertFalse(course.isFinishing());

        // Plays the second chapter to at least 25 s, so that leaving afterwards has that position
        // to store.
        advance(() -> second.getCurrentPosition() >= 25_000);
        // In portrait the back press finishes the screen.
        course.onBackPressed();
        assertTrue(course.isFinishing());
        // Waits until the store's videos collection holds two entries before the course is
        // reopened.
        Screens.idleUntil(() -> BackendServer.store().all("videos").size() == 2);
        Activity again = Screens.call(host, "jumpToCourseDetail", "1");
        // The reopened course resumes at 25 s or later, so the position reached above was kept.
        assertTrue(playing(again).getCurrentPosition() >= 25_000);
    }

    @Test
    public void anEmptyCommentIsRefusedAPostedOneIsListedAndALikeShowsAtOnceAndIsKept() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "1");
        RecyclerView rows = course.findViewById(R.id.rv_course);
        Screens.idleUntil(() -> data(rows).size() > 0);
        // Commits with the input still empty, which is refused with a toast.
        course.findViewById(R.id.tv_commit).performClick();
        assertEquals("不能为空哦～", ShadowToast.getTextOfLatestToast());
        Screens.follow(course);

        EditText input = course.findViewById(R.id.et_comment_content);
        input.setText("讲得很细");
        course.findViewById(R.id.tv_commit).performClick();
        // The posted comment appears in the rows once the list reloads, and the input field is
        // emptied.
        Screens.idleUntil(() -> find(rows, row -> "讲得很细".equals(row.getContent())) >= 0);
        assertEquals("", input.getText().toString());

        Predicate<ICourse> comment = row -> "适合入门。".equals(row.getContent());
        // Clicking the comment's row returns its view, from which the like icon is taken; an icon
        // without a tint has not been liked yet.
        ImageView like = click(rows, comment).findViewById(R.id.iv_like);
        assertNull(like.getImageTintList());
        like.performClick();
        // The row's data is marked as liked right after the click, before the toast for the
        // backend's reply arrives.
        assertTrue(data(rows).get(find(rows, comment)).isLike());
        Screens.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.follow(course);

        // A fresh detail screen loads the comment again, and its like is still set.
        Activity again = Screens.call(host, "jumpToCourseDetail", "1");
        RecyclerView againRows = again.findViewById(R.id.rv_course);
        Screens.idleUntil(() -> find(againRows, comment) >= 0);
        assertTrue(data(againRows).get(find(againRows, comment)).isLike());
    }

    @Test
    public void followingTheTeacherFromACourseIsKept() throws Exception {
        // Course 4 opens with its follow button in the not-followed state.
        Activity course = Screens.call(host, "jumpToCourseDetail", "4");
        Screens.idleUntil(() -> Screens.text(course).contains("李老师"));
        assertTrue(Screens.text(course).contains("+ 关注"));
        course.findViewById(R.id.tv_follow).performClick();
        Screens.idleUntil(() -> Screens.text(course).contains("取消关注"));
        Screens.follow(course);

        // A reopened course 4 shows the follow as kept.
        Activity again = Screens.call(host, "jumpToCourseDetail", "4");
        Screens.idleUntil(() -> Screens.text(again).contains("李老师"));
        assertTrue(Screens.text(again).contains("取消关注"));
    }

    @Test
    public void aPasswordCourseRefusesAWrongPasswordAndTheRightOneUnlocksIt() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "3");
        Screens.idleUntil(() -> Screens.text(course).contains("内部密码课"));
        // The comment area stays hidden while the password course is locked.
        assertEquals(View.GONE, course.findViewById(R.id.layout_comment).getVisibility());
        // The main button inside the password view is what opens the EditLivePwdDialog.
        course.findViewById(R.id.bbcv_pwd).findViewById(R.id.btn_bbv_main).performClick();
        Screens.follow(course);
        DialogFragment dialog = dialog((FragmentActivity) course, EditLivePwdDialog.class);
        // The form's fields are found through the dialog window's decor view, because the dialog's
        // views are not in the activity's own view tree.
        View form = dialog.getDialog().getWindow().getDecorView();

        ((EditText) form.findViewById(R.id.content)).setText("1357");
        form.findViewById(R.id.btnEnter).performClick();
        // The test waits for any toast and then checks that it is the wrong-password one, while
        // the dialog stays open for another try.
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) form.findViewById(R.id.content)).setText("2468");
        form.findViewById(R.id.btnEnter).performClick();
        // Unlocking shows the comment area. The dialog has been dismissed, so getDialog returns
        // null, and the course starts playing.
        Screens.idleUntil(() -> course.findViewById(R.id.layout_comment).getVisibility() == View.VISIBLE);
        assertNull(dialog.getDialog());
        assertNotNull(playing(course));
    }

    @Test
    public void aTrialStopsAtItsLimitRewindsAndThenLeadsToBuyingOrForAVipCourseToVip() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "2");
        TextView tip = course.findViewById(R.id.tv_play_tip);
        // A paid course shows the trial tip and has no player until the tip is tapped.
        Screens.idleUntil(() -> "点击试看".contentEquals(tip.getText()));
        assertNull(player(course));
        tip.performClick();
        Player player = playing(course);
        // Playback runs on until the trial limit changes the tip, after which the player is paused
        // and rewound to under one second.
        advance(() -> "试看已结束,点击购买观看".contentEquals(tip.getText()));
        assertFalse(player.getPlayWhenReady());
        assertTrue(player.getCurrentPosition() < 1000);

        // Buying needs the agreement checkbox, and without it a toast is shown.
        tip.performClick();
        assertEquals("请先同意《明德课程购买协议》", ShadowToast.getTextOfLatestToast());
        Screens.follow(course);
        ((CheckBox) course.findViewById(R.id.cb_agreement)).setChecked(true);
        tip.performClick();
        assertTrue(Screens.follow(course) instanceof PayActivity);

        // Course 4's trial tip ends by leading to the VIP screen instead of to payment.
        Activity vip = Screens.call(host, "jumpToCourseDetail", "4");
        TextView vipTip = vip.findViewById(R.id.tv_play_tip);
        Screens.idleUntil(() -> "点击试看".contentEquals(vipTip.getText()));
        vipTip.performClick();
        playing(vip);
        advance(() -> "试看结束，点击购买会员".contentEquals(vipTip.getText()));
        vipTip.performClick();
        assertTrue(Screens.follow(vip) instanceof VipGuideActivity);
    }

    /**
     * Returns the recycler of the first attached fragment of the given type, or fails with an
     * AssertionError if there is none.
     */
    private static RecyclerView recycler(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * Uses the same search as recycler but returns the DialogFragment itself.
     */
    private static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * The cast is unchecked, so every list read through data must use a BaseSimpleAdapt whose
     * items are ICourse.
     */
    @SuppressWarnings("unchecked")
    private static List<? extends ICourse> data(RecyclerView rows) {
        return ((BaseSimpleAdapt<? extends ICourse>) rows.getAdapter()).getData();
    }

    /**
     * A linear search that returns the first matching index, or -1, which the callers' waits treat
     * as "not yet".
     */
    private static int find(RecyclerView rows, Predicate<ICourse> which) {
        List<? extends ICourse> data = data(rows);
        for (int i = 0; i < data.size(); i++) {
            if (which.test(data.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Scrolls the first row that matches into view and clicks it; returns its view. */
    private static View click(RecyclerView rows, Predicate<ICourse> which) throws Exception {
        // Waits first for the row to exist in the data, then, after scrolling, for its view
        // holder, because findViewHolderForAdapterPosition is null for rows that are not laid out.
        Screens.idleUntil(() -> find(rows, which) >= 0);
        int position = find(rows, which);
        rows.scrollToPosition(position);
        Screens.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    private static Player player(Activity course) {
        // Can be null before the view has a player, which the trial test checks.
        return ((ZoomableExoPlayerView) course.findViewById(R.id.exoplayerView)).getPlayer();
    }

    /** Runs the clock until the course's player is playing, and returns it. */
    private static Player playing(Activity course) {
        // The player is checked for null first, since the view has none until playback is set up.
        advance(() -> player(course) != null && player(course).isPlaying());
        return player(course);
    }

    /** Moves the clock on in steps, ExoPlayer's threads and the main looper with it, until done. */
    private static void advance(BooleanSupplier done) {
        // Takes at most 1000 steps of 200 ms of looper time, about 200 s in all. Each step sleeps
        // 5 ms of real time so that ExoPlayer's background threads can post their messages, and
        // the final assert fails if the condition still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
