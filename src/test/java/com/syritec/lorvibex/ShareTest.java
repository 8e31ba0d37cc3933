/*
 * Shares a post or a page through the sharing popup and checks what each share SDK received and
 * what the copy-link button leaves. Each test installs only the packages it needs, opens the
 * screen, then taps the title bar's right button and a popup button. The SDK classes keep their
 * sent requests in static lists, so a test reads the newest entry or one at an index it recorded
 * first.
 */
package com.syritec.lorvibex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.syritec.lorvibex.activity.WebViewActivity;
import com.syritec.lorvibex.circle.PostDetailActivity;
import com.syritec.lorvibex.utils.SessionManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import launch.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Sharing a post or a page (share/SharePopup) through the WeChat, Weibo and QQ stand-ins, and copying its link. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Passed as the "url" extra and expected back unchanged as the WeChat, Weibo and QQ link and
     * the clipboard text.
     */
    private static final String POST = "http://www.postboard.example/api_3_2.php?module=circle&action=postsDetail&id=3";
    private StubServer server;
    private final Phone phone = new Phone();

    @Before
    public void startServer() {
        server = StubServer.start(0);
        StubServer.pointAppAt(server);
        // Starts each test logged out.
        SessionManager.getInstance().setLogin(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Puts the app of another maker on the phone. */
    private static void install(String packageName, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        // Registers the package with Robolectric's package manager so the app's installed-app and
        // version checks see it. Installing the same package again with another version is what
        // the QQ version test relies on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** As a circle's post list opens a post. */
    private void openPost() {
        // The post's description asserted later differs from this title extra.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("title", "Study in the US").putExtra("url", POST).putExtra("share", true).putExtra("post_id", "3"));
    }

    private void share(String button) {
        // The popup's buttons are found because Phone.view also searches the latest showing popup
        // window.
        phone.click("ib_title_right");
        phone.click(button);
    }

    @Test
    public void aPostGoesToAWeChatChatAndItsLinkCanBeCopied() {
        install("com.tencent.mm", "8.0");
        openPost();

        share("popup_share_wechat_normal");
        // The newest request is taken because the static list is not cleared here.
        SendMessageToWX.Req req = WXAPIFactory.sent.get(WXAPIFactory.sent.size() - 1);
        // The chat scene, not the timeline that the popup_share_timeline button names.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Campus visit photos", req.message.description);
        assertEquals(POST, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // A thumbnail must be attached, not just the link.
        assertTrue(req.message.thumbData.length > 0);

        share("popup_share_copy_url");
        assertEquals("Link copied", Phone.toast());
        assertEquals(POST, ((ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void eachShareNeedsItsAppAndQqFromVersion46() {
        // Nothing is installed yet, so the first two shares are refused.
        openPost();
        // Index where this test's first Weibo request will land, read back below.
        int weibo = WeiboShareSDK.sent.size();
        share("popup_share_timeline");
        assertEquals("WeChat is not installed", Phone.toast());
        share("popup_share_weibo");
        assertEquals("Weibo is not installed", Phone.toast());
        install("com.tencent.mobileqq", "4.5.9");
        share("popup_share_qzone");
        // 4.5.9 is refused with the same toast as a missing app.
        assertEquals("QQ is not installed", Phone.toast());

        install("com.sina.weibo", "10.0");
        share("popup_share_weibo");
        assertEquals(POST, ((SendMessageToWeiboRequest) WeiboShareSDK.sent.get(weibo)).message.mediaObject.actionUrl);
        // Replaces 4.5.9, so the same button now shares.
        install("com.tencent.mobileqq", "4.6.1");
        share("popup_share_qzone");
        Bundle qq = Tencent.sent.get(Tencent.sent.size() - 1);
        assertEquals(POST, qq.getString("targetUrl"));
        assertEquals("Campus visit photos", qq.getString("summary"));
    }

    @Test
    public void aSharedPageIsSharedUnderItsTitle() {
        install("com.tencent.mobileqq", "5.0");
        String page = StubServer.BASE + "/api_3_2.php?module=anstrategy&action=detail&strategy_id=1";
        // This screen's share flag is "SHARE", not the lowercase "share" of the post screen.
        phone.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("content_type", 4).putExtra("SHARE", true).putExtra("url", page));
        WebView web = (WebView) phone.view("web_view");
        // Robolectric does not report a title itself, so the chrome client is called directly; the
        // QQ summary then carries this title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "How to write a personal statement");

        share("popup_share_qzone");

        Bundle qq = Tencent.sent.get(Tencent.sent.size() - 1);
        assertEquals(page, qq.getString("targetUrl"));
        assertEquals("How to write a personal statement", qq.getString("summary"));
    }
}
