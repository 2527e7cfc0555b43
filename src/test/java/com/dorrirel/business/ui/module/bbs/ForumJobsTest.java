package com.dorrirel.business.ui.module.bbs;

import android.app.Activity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.model.Forum;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.homemore.MoreScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The forum: the list of posts, a post with its comments and their pictures, commenting, and writing a post
 * with a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        // the pictures picked so far are static; a fresh start of the app has none
        Bimp.clear();
    }

    @After
    public void tearDown() {
        AppStart.stop();
    }

    /** Waits until the forum list holds a post with the title; gives its row. */
    private static int row(final ListView rows, final String title) throws Exception {
        // A one-element array lets the anonymous Callable hand back the found row. It stays -1
        // until a match is found, and the loop does not break, so the last matching row wins.
        final int[] row = {-1};
        assertTrue(waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                    Object item = rows.getAdapter().getItem(i);
                    if (item instanceof Forum && title.equals(((Forum) item).getTitle())) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        }));
        return row[0];
    }

    @Test
    public void postWithCommentsAndANewComment() throws Exception {
        login("13800086001", "more601");
        Activity list = open(BBSActivity.class, null);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        // Clicks by adapter position with no view and id 0; the position comes from the same
        // adapter the click uses.
        rows.performItemClick(null, row(rows, "铝材涨价了吗？"), 0);

        final Activity post = next(list, BBSDetailActivity.class);
        assertTrue(waitForText(post, "本周小幅上涨。"));
        assertTrue(AppStart.texts(post.getWindow().getDecorView()).contains("1楼"));
        assertTrue(waitForText(post, "安义铝业有限公司"));
        // the post has no logo: the server's default picture, which the screen loads without an error
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("操作失败"));
        LinearLayout comments = (LinearLayout) post.findViewById(R.id.ll_comment);
        GridView pictures = (GridView) comments.getChildAt(0).findViewById(R.id.my_gridView);
        // The first comment's picture grid holds full picture addresses; only the path ending is
        // fixed, since the server's port changes.
        assertTrue(((String) pictures.getAdapter().getItem(0)).endsWith("/img/quote8601.png"));

        post.findViewById(R.id.tv_confirm).performClick();
        Activity comment = next(post, BBSSendForumActivity.class);
        type(comment, R.id.et_content, "下周可能回落。");
        comment.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(finished(comment)));
        JsonObject sent = StandInServer.lastRequest("api/forum/sendComment");
        // The forum id and the nested user id both come from the logged-in account and the post
        // that was opened.
        assertEquals("8601", sent.get("forumid").getAsString());
        assertEquals("8601", sent.getAsJsonObject("userid").get("userid").getAsString());

        // Delivers the comment screen's result to the post, which then reloads and shows the new
        // comment as floor 2.
        resultBack(post, comment);
        assertTrue(waitForText(post, "下周可能回落。"));
        assertTrue(AppStart.texts(post.getWindow().getDecorView()).contains("2楼"));
    }

    @Test
    public void writeAnAnonymousPostWithAPicture() throws Exception {
        login("13800086001", "more601");
        Activity list = open(BBSActivity.class, null);
        waitForRequest("api/forum/forumList");
        clickText(list.findViewById(R.id.headerView), "发帖");
        Activity write = next(list, BBSSendForumActivity.class);

        // Sending with nothing filled in makes no request.
        write.findViewById(R.id.tv_confirm).performClick();
        idle(100);
        assertEquals(null, StandInServer.lastRequest("api/forum/sendForum"));

        takePicture(write);
        type(write, R.id.et_title, "求推荐铝型材供应商");
        type(write, R.id.et_content, "要做一批门窗，求靠谱的型材厂。");
        // The check box is clicked once before sending; the assertions below fix what this sends
        // as is_anonymity and how the post shows in the list.
        write.findViewById(R.id.iv_check).performClick();
        idle(100);
        write.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(finished(write)));
        JsonObject sent = StandInServer.lastRequest("api/forum/sendForum");
        assertEquals("0", sent.get("is_anonymity").getAsString());
        assertTrue(sent.get("images").getAsString().endsWith(".jpg"));

        resultBack(list, write);
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        Forum mine = (Forum) rows.getAdapter().getItem(row(rows, "求推荐铝型材供应商"));
        assertEquals("匿名", mine.getCompanyname());
        assertEquals(1, mine.getImg().size());
        // The post's url joined with its first image name gives the full picture address on the
        // local server.
        assertTrue((mine.getUrl() + mine.getImg().get(0)).startsWith("http://127.0.0.1:"));
    }
}
