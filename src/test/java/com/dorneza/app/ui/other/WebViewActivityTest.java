/*
 * Checks two ways into the web page activity from a launched host. One is a clickable span in a
 * course's agreement checkbox, which loads a remote URL with JavaScript enabled. The other is a
 * product item, opened from the business circle feed or directly, whose content is loaded as HTML
 * data. Results are read from Robolectric's ShadowWebView, which records the last loaded URL and
 * the last loadDataWithBaseURL call.
 */
package com.dorneza.app.ui.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorneza.app.R;
import com.dorneza.app.Screens;
import com.dorneza.app.ui.business.circle.BusinessCircleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J33: the agreement links and the product items open in the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is not needed here, so it is ignored.
        Screens.pointAtBackend();
        host = Screens.launch();
    }

    @Test
    public void theCourseAgreementsSecondLinkOpensThePrivacyPageWithScriptOn() throws Exception {
        Activity course = Screens.call(host, "jumpToCourseDetail", "2");
        TextView agreement = course.findViewById(R.id.cb_agreement);
        Spanned text = (Spanned) agreement.getText();
        // The second span's covered text is checked before it is clicked, so the test is sure it
        // follows the privacy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        // The span's onClick is called directly, because clicking the checkbox would toggle it
        // instead of following the link.
        links[1].onClick(agreement);
        Activity page = Screens.follow(course);
        assertTrue(page instanceof WebViewActivity);
        assertTrue(Screens.text(page).contains("隐私协议"));
        WebView web = page.findViewById(R.id.webview);
        // The shadow records the loaded URL without fetching anything.
        assertEquals("https://dev.app.example/h5/index.html#/pages/login/userserver?ll=2", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aProductOfTheCircleFeedLoadsItsContextAsHtmlAndAMissingOneLoadsNothingAndSaysWhy() throws Exception {
        BusinessCircleActivity.open(host, "1");
        Activity feed = Screens.follow(host);
        // Waits for the feed's product list to be inflated, and then clicking that list's parent
        // view opens the product.
        Screens.idleUntil(() -> feed.findViewById(R.id.rv_circle_task_classes_name) != null);
        ((View) feed.findViewById(R.id.rv_circle_task_classes_name).getParent()).performClick();
        Activity page = Screens.follow(feed);
        WebView web = page.findViewById(R.id.webview);
        Screens.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // The product's content is loaded as HTML data rather than as a URL, so both the data and
        // its mime type are checked.
        assertEquals("课程详情", loaded.data);
        assertEquals("text/html", loaded.mimeType);
        assertTrue(Screens.text(page).contains("进阶实战课"));

        // Opening a product id the backend does not have shows a toast and leaves the web view
        // with no loaded data.
        WebViewActivity.openProductItem(host, "不存在", "99");
        Activity missing = Screens.follow(host);
        Screens.idleUntil(() -> ShadowToast.showedToast("内容不存在"));
        assertTrue(ShadowToast.showedToast("内容不存在"));
        assertNull(shadowOf((WebView) missing.findViewById(R.id.webview)).getLastLoadDataWithBaseURL());
    }
}
