/*
 * Drives the task and promotion screens through Robolectric, starting from a signed-in host
 * activity. Results are read from the screens' text, from list adapters and from the backend's
 * order store. Each test opens a screen by a host call or an explicit intent and clicks through
 * it, using Screens.follow to reach the activity that was started next. Screens.idleUntil polls
 * until asynchronous loads settle before anything is asserted. The private helpers find a tab's
 * CircleTaskFragment by its "type" argument and read the project themes from its adapter, so a tab
 * can be read whichever fragments the pager has created so far.
 */
package com.dorneza.app.ui.business.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.adapter.CircleTaskAdapter;
import com.dorneza.app.module.inter.circle.ITask;
import com.dorneza.app.ui.business.manager.task.TaskManagerListActivity;
import com.dorneza.app.ui.business.manager.task.commission.CommissionListFragment;
import com.dorneza.app.ui.business.manager.task.invite.InviteListFragment;
import com.dorneza.app.ui.business.product.CircleProductInfoActivity;
import com.dorneza.app.ui.business.publish.PublishCircleActivity;
import com.dorneza.app.ui.business.promotion.PromoterActivity;
import com.dorneza.app.ui.business.task.accept.AcceptTaskActivity;
import com.dorneza.app.ui.business.task.fragment.CircleTaskFragment;
import com.dorneza.app.view.dialog.PayDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

/**
 * Picking a project, accepting its task, joining as a promoter and the task manager's screens,
 * from the host's calls against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test works from its own host returned by
        // Screens.signedInHost.
        host = Screens.signedInHost();
    }

    @Test
    public void aPromoterPicksAProjectByItsTypeAndItsAcceptedTaskComesBackToThePublishScreen() throws Exception {
        Activity publish = Screens.call(host, "publishCircle");
        // Clicking the related-product tip is what starts the project list, and Screens.follow
        // returns that started activity.
        publish.findViewById(R.id.tv_circle_relate_product_tip).performClick();
        CircleTaskListActivity projects = (CircleTaskListActivity) Screens.follow(publish);
        // The first tab's adapter fills asynchronously, so the themes are read only once all three
        // projects are there.
        Screens.idleUntil(() -> themes(projects, 0).size() == 3);
        assertEquals("[课程推广, 会员推广, 商品推广]", themes(projects, 0).toString());
        ((ViewPager) projects.findViewById(R.id.viewPager)).setCurrentItem(3);
        // Tab 3's fragment loads its data only after the pager has moved to it, so this wait must
        // come after setCurrentItem.
        Screens.idleUntil(() -> !themes(projects, 3).isEmpty());
        assertEquals("[会员推广]", themes(projects, 3).toString());

        // Goes back to the first tab's list, where row 0 is the first of the three themes checked
        // above.
        RecyclerView all = fragment(projects, 0).getView().findViewById(R.id.recyclerView);
        all.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_task_accept).performClick();
        Activity accept = Screens.follow(projects);
        assertTrue(accept instanceof AcceptTaskActivity);
        assertTrue(Screens.text(accept).contains("任务说明") && Screens.text(accept).contains("任务步骤"));
        accept.findViewById(R.id.tv_commit).performClick();
        // Committing returns to the very publish activity that started the chain, not a new
        // instance, which assertSame checks.
        assertSame(publish, Screens.follow(accept));
        // The publish screen now lists the accepted task's theme and commission as consecutive
        // text lines.
        assertTrue(Screens.text(publish).contains("关联商品\n课程推广\n分销\n推广佣金\n￥10\n"));
    }

    @Test
    public void joiningAsAPromoterOrdersTheJoinFeeWhichStaysUnpaid() throws Exception {
        // The host call with id "1" opens the promoter screen, which is cast to FragmentActivity
        // so the pay sheet can be found among its fragments.
        FragmentActivity promoter = (FragmentActivity) Screens.call(host, "jumpToBusinessCircleDetail", "1");
        assertTrue(promoter instanceof PromoterActivity);
        assertTrue(Screens.text(promoter).contains("推广信息\n加入商圈\n"));
        promoter.findViewById(R.id.btn_bbv_main).performClick();
        // The activity returned by Screens.follow is not used here; the sheet is looked up among
        // the fragments instead.
        Screens.follow(promoter);
        PayDialog sheet = null;
        // Keeps the last PayDialog in the fragment list, and fragments of other types leave an
        // earlier match in place.
        for (Fragment fragment : promoter.getSupportFragmentManager().getFragments()) {
            sheet = fragment instanceof PayDialog ? (PayDialog) fragment : sheet;
        }
        assertTrue(Screens.text(promoter).contains("￥100"));
        // The order count is taken before committing so that the wait below can tell when the new
        // order has been stored.
        int orders = BackendServer.store().all(Store.ORDERS).size();
        sheet.getDialog().findViewById(R.id.commit).performClick();
        // The order is created asynchronously, so the test waits until the store has grown past
        // the earlier count.
        Screens.idleUntil(() -> BackendServer.store().all(Store.ORDERS).size() > orders);
        Screens.follow(promoter);
        // Reads the store's first order and checks its type, its product id and that it is still
        // unpaid.
        JsonObject order = BackendServer.store().all(Store.ORDERS).get(0);
        assertEquals("14", Store.text(order, "order_type"));
        assertEquals("", Store.text(order, "product_id"));
        assertFalse(order.get("paid").getAsBoolean());
        // Exactly one order was added by the single commit.
        assertEquals(orders + 1, BackendServer.store().all(Store.ORDERS).size());
        // The sheet is still showing after the order is placed.
        assertTrue(sheet.getDialog().isShowing());
    }

    @Test
    public void theTaskManagerAndProductScreensOpenByName() throws Exception {
        // The manager screen is started by an explicit intent rather than a host call.
        host.startActivity(new Intent(host, TaskManagerListActivity.class));
        Activity manager = Screens.follow(host);
        // Checks seven tabs, and the text check below pins their order.
        assertEquals(7, ((TabLayout) manager.findViewById(R.id.tab_layout)).getTabCount());
        assertTrue(Screens.text(manager).startsWith("全部\n未完成\n待交付\n待审核\n已同意\n已拒绝\n已结算\n任务\n"));
        // A plain FragmentActivity hosts both list fragments, each made with an empty argument, so
        // they can be checked apart from the manager screen.
        FragmentActivity lists = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        lists.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CommissionListFragment.newInstance(""))
                .add(android.R.id.content, InviteListFragment.newInstance("")).commitNow();
        // Both fragments load their headings asynchronously, so the wait ends only once both
        // headings are shown.
        Screens.idleUntil(() -> Screens.text(lists).contains("佣金记录\n") && Screens.text(lists).contains("邀请记录\n"));
        assertTrue(Screens.text(lists).contains("佣金记录\n") && Screens.text(lists).contains("邀请记录\n"));
        host.startActivity(new Intent(host, CircleProductInfoActivity.class));
        assertTrue(Screens.follow(host) instanceof CircleProductInfoActivity);
    }

    /**
     * Returns the CircleTaskFragment whose "type" argument equals the tab index, or null if the
     * pager has not created it yet. requireArguments throws if a CircleTaskFragment has no
     * arguments.
     */
    private static CircleTaskFragment fragment(FragmentActivity projects, int tab) {
        for (Fragment fragment : projects.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CircleTaskFragment && fragment.requireArguments().getInt("type") == tab) {
                return (CircleTaskFragment) fragment;
            }
        }
        return null;
    }

    /** The themes of the projects a tab lists. */
    private static List<String> themes(FragmentActivity projects, int tab) {
        // An empty list is returned while the fragment or its view is missing, so idleUntil keeps
        // polling instead of failing.
        List<String> themes = new ArrayList<>();
        CircleTaskFragment fragment = fragment(projects, tab);
        if (fragment != null && fragment.getView() != null) {
            RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
            for (ITask task : ((CircleTaskAdapter) list.getAdapter()).getData()) {
                themes.add(task.getTaskTheme());
            }
        }
        return themes;
    }
}
