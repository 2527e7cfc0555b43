package com.dorrirel.business.ui.module.im;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.dispatch.NewDispatchDetailActivity;
import com.dorrirel.business.ui.module.im.chatfilemanager.ChatFileManageActivity;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.im.ImScreens.ME;
import static com.dorrirel.business.ui.module.im.ImScreens.click;
import static com.dorrirel.business.ui.module.im.ImScreens.next;
import static com.dorrirel.business.ui.module.im.ImScreens.open;
import static com.dorrirel.business.ui.module.im.ImScreens.shows;
import static com.dorrirel.business.ui.module.im.ImScreens.signIn;
import static com.dorrirel.business.ui.module.im.ImScreens.waitFor;
import static com.dorrirel.business.ui.module.im.ImScreens.waitForToast;
import static com.dorrirel.business.ui.module.im.ImScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Messages: the message list (mark read), chat history kept in the local database, order messages,
 * new business, dispatch messages, chat files.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        signIn(ME, "1");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void messageListMarksReadAndAcceptsNewBusiness() throws Exception {
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.lastRequest("api/message/setMessageReaded") != null;
            }
        });
        assertEquals(ME, StandInServer.lastRequest("api/message/setMessageReaded").getAsJsonObject("userid").get("userid").getAsString());

        click(messages.findViewById(R.id.rel_new_business));
        NewBusinessActivity news = next(messages, NewBusinessActivity.class);
        waitFor(shows(news, "留言：想和贵司合作电子配件"));
        click(withText(news.getWindow().getDecorView(), "同意"));
        waitForToast("已同意");
        waitFor(shows(news, "已同意"));
        assertEquals("1", StandInServer.lastRequest("api/user/accept_friend").get("check").getAsString());
    }

    /** The IM service starts at boot and with the message list (its socket is not served by the stand-in). */
    @Test
    public void bootAndMessageListStartImService() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        new com.dorrirel.business.ui.module.im.gys.broadcast.BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(com.dorrirel.business.ui.module.im.gys.service.IMService.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        assertEquals(com.dorrirel.business.ui.module.im.gys.service.IMService.class.getName(),
                org.robolectric.Shadows.shadowOf(messages).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void chatHistoryIsKeptInLocalDatabase() throws Exception {
        ChatActivity chat = open(ChatActivity.class, intent(ChatActivity.class)
                .putExtra("friendId", "1502").putExtra("companyname", "晨星塑料制品厂").putExtra("isComeMyReceiver", 1));
        // the newest row is in view; both are in the screen's list, oldest first
        waitFor(shows(chat, "收到，谢谢"));
        assertEquals(2, MessageContent.messageList.size());
        assertEquals("周经理，样品已寄出", MessageContent.messageList.get(0).getContent());
        assertEquals("1502", MessageContent.messageList.get(0).getSender());

        // Opened again without asking the server, the chat comes from the local database.
        ChatActivity again = open(ChatActivity.class, intent(ChatActivity.class)
                .putExtra("friendId", "1502").putExtra("companyname", "晨星塑料制品厂"));
        waitFor(shows(again, "收到，谢谢"));
        assertEquals("周经理，样品已寄出", MessageContent.messageList.get(0).getContent());
    }

    @Test
    public void orderMessagesPageAndOpenTheirList() throws Exception {
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        click(messages.findViewById(R.id.rel_order_msg));
        OrderMessageActivity orders = next(messages, OrderMessageActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.listview);
        ListView rows = list.getRefreshableView();
        waitFor(shows(orders, "您有一条新的订单消息，请及时查看"));
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // pulled up: page 2 holds nothing more
        orders.onPullUpToRefresh(list);
        waitForToast("没有更多数据了");
        assertEquals("2", StandInServer.lastRequest("api/workbench/newsInfo").get("page").getAsString());
        View row = withText(rows, "订单消息");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        next(orders, NewOrderListActivity.class);
    }

    @Test
    public void dispatchMessagesOpenDetailAndChatFilesSelect() throws Exception {
        DispatchMessageActivity dispatch = open(DispatchMessageActivity.class, intent(DispatchMessageActivity.class));
        ListView rows = (ListView) dispatch.findViewById(R.id.dispatch_msg_list_view);
        assertEquals(10, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNotNull(next(dispatch, NewDispatchDetailActivity.class));

        ChatFileManageActivity files = open(ChatFileManageActivity.class, intent(ChatFileManageActivity.class));
        assertEquals(View.GONE, files.findViewById(R.id.ll_bottom).getVisibility());
        click(files.findViewById(R.id.hx_id_header_right));
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_bottom).getVisibility());
        waitFor(shows(files, "取消"));
    }
}
