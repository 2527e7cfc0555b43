package com.dorrirel.business.ui.module.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrirel.business.AppStart;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.module.dispatch.NewDispatchDetailActivity;
import com.dorrirel.business.ui.module.homemore.MoreScreens;
import com.dorrirel.business.ui.module.im.chatfilemanager.ChatFileManageActivity;
import com.dorrirel.business.ui.module.im.gys.trans.NetTransportWorker;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.im.model.MessageContent;
import com.dorrirel.business.ui.module.order.NewOrderListActivity;
import com.dorrirel.business.utils.DbHelper;
import com.dorrirel.business.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubs.server.StandInServer;

import static com.dorrirel.business.ui.module.im.ImScreens.ME;
import static com.dorrirel.business.ui.module.im.ImScreens.click;
import static com.dorrirel.business.ui.module.im.ImScreens.drag;
import static com.dorrirel.business.ui.module.im.ImScreens.next;
import static com.dorrirel.business.ui.module.im.ImScreens.leave;
import static com.dorrirel.business.ui.module.im.ImScreens.open;
import static com.dorrirel.business.ui.module.im.ImScreens.openOver;
import static com.dorrirel.business.ui.module.im.ImScreens.register;
import static com.dorrirel.business.ui.module.im.ImScreens.shows;
import static com.dorrirel.business.ui.module.im.ImScreens.signIn;
import static com.dorrirel.business.ui.module.im.ImScreens.startImService;
import static com.dorrirel.business.ui.module.im.ImScreens.waitFor;
import static com.dorrirel.business.ui.module.im.ImScreens.waitForToast;
import static com.dorrirel.business.ui.module.im.ImScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: the message list (mark read), chat between two companies, order messages,
 * new business, dispatch messages, chat files.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * Runs before each test. The server is started first, then signIn stores 1501 with trade type
     * "1", so every screen opened afterwards behaves as if ME has logged in.
     */
    @Before
    public void setUp() throws Exception {
        AppStart.serve();
        signIn(ME, "1");
    }

    @After
    public void tearDown() {
        // the app's own end of its IM connection (as the message list's back key does)
        NetTransportWorker.closeSocket();
        // Sets NetTransportWorker.flag back to true after closing the socket. The chat test runs
        // this same pair of steps before its second login. The server is stopped last.
        NetTransportWorker.flag = true;
        AppStart.stop();
    }

    /**
     * Builds an explicit Intent on the application context; open and openOver build the activity
     * from it, and Robolectric sets the activity up with it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void messageListMarksReadAndAcceptsNewBusiness() throws Exception {
        // Opening the message list alone must send setMessageReaded. waitFor keeps idling the main
        // looper until that request appears, or fails after 10 s.
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.lastRequest("api/message/setMessageReaded") != null;
            }
        });
        // The request body nests a "userid" object, and that object's own "userid" field must
        // equal ME.
        assertEquals(ME, StandInServer.lastRequest("api/message/setMessageReaded").getAsJsonObject("userid").get("userid").getAsString());

        click(messages.findViewById(R.id.rel_new_business));
        // next idles the looper, asserts that the last Intent the list started names
        // NewBusinessActivity, and builds that screen from it.
        NewBusinessActivity news = next(messages, NewBusinessActivity.class);
        waitFor(shows(news, "留言：想和贵司合作电子配件"));
        // withText returns the first visible TextView reading "同意". Accepting must give a toast,
        // change the row's text, and send accept_friend with check "1".
        click(withText(news.getWindow().getDecorView(), "同意"));
        waitForToast("已同意");
        waitFor(shows(news, "已同意"));
        assertEquals("1", StandInServer.lastRequest("api/user/accept_friend").get("check").getAsString());
    }

    /** The IM service starts at boot and with the message list. */
    @Test
    public void bootAndMessageListStartImService() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the boot action. The first service recorded on the
        // application's shadow must be IMService.
        new com.dorrirel.business.ui.module.im.gys.broadcast.BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(com.dorrirel.business.ui.module.im.gys.service.IMService.class.getName(),
                org.robolectric.Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Opening the message list records a second request for IMService, this time on the
        // activity's own shadow.
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        assertEquals(com.dorrirel.business.ui.module.im.gys.service.IMService.class.getName(),
                org.robolectric.Shadows.shadowOf(messages).getNextStartedService().getComponent().getClassName());
    }

    /**
     * A new company sends 晨星塑料制品厂 (1502) two texts and an album picture; 1502, logged in afterwards, finds
     * them in the message list and in its chat, also after a pull (the history from the server).
     */
    @Test
    public void chatTextsAndPictureReachTheOtherCompany() throws Exception {
        Activity main = register("13900023001", "新华五金有限公司", "new123");
        // register has walked login, both registration steps and the SMS code through to the main
        // screen. The stored user id is now the new company's, and it serves as the expected
        // sender of the first message.
        final String a = SPUtils.getUserid();
        // as the company page's contact icon opens it
        ChatActivity chat = openOver(main, ChatActivity.class, intent(ChatActivity.class)
                .putExtra("friendId", "1502").putExtra("companyname", "晨星塑料制品厂").putExtra("isOutInfo", true));
        // Asserts that ChatActivity asked for IMService. It then waits up to 5 s for the previous
        // Communication thread to end and creates the service.
        startImService(chat);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return StandInServer.lastRequest("im/createRelation") != null;
            }
        });
        // the messages come above the input
        int[] list = new int[2];
        // Index 1 of getLocationInWindow is the y coordinate. The list's top must lie above the
        // input box's top.
        int[] input = new int[2];
        chat.findViewById(R.id.pull_refresh_chat_list_view).getLocationInWindow(list);
        chat.findViewById(R.id.et_content).getLocationInWindow(input);
        assertTrue(list[1] < input[1]);
        // The order matters: assertChat expects text, picture, text at indexes 0, 1 and 2.
        // sendPicture waits for exactly 2 messages, so it only fits after one text has been sent.
        say(chat, "样品箱下周二到贵司");
        sendPicture(chat);
        say(chat, "请确认内衬尺寸 42x30cm");
        assertChat(chat, a);
        // leave sends the back key, asserts the chat is finishing, then pauses and destroys it.
        leave(chat);

        // 1502's work tab takes the three while it was away (on its own phone: a new IM connection that binds);
        // its 消息 counts each once
        NetTransportWorker.closeSocket();
        NetTransportWorker.flag = true;
        // Logs in 1502 through the login screen. waitForTabs runs before the IM service is
        // created, so the work tab exists when the unread count arrives.
        Activity mainOfB = MoreScreens.login("13800001502", "msg1502");
        AppStart.waitForTabs(mainOfB);
        startImService(mainOfB);
        // Waits until the red badge on the first cell of the work grid reads "3".
        waitFor(messageCount(mainOfB, "3"));
        MessageListActivity messages = openOver(mainOfB, MessageListActivity.class, intent(MessageListActivity.class));
        // The message list asks for IMService too, and startImService asserts that request before
        // creating the service again.
        startImService(messages);
        waitFor(shows(messages, "请确认内衬尺寸 42x30cm"));
        // The row must show the sending company's name together with the unread count 3.
        assertTrue(AppStart.texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList("新华五金有限公司", "3")));

        ListView rows = (ListView) messages.findViewById(R.id.swipeMenuListView);
        // Tapping the first row starts ChatActivity, and next builds it from the Intent the list
        // sent.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        ChatActivity chatOfB = next(messages, ChatActivity.class);
        assertChat(chatOfB, a);
        // Once the chat is open the badge must be hidden; messageCount with "" is true only when
        // the badge is not visible, or visible with empty text.
        assertTrue(messageCount(mainOfB, "").call());

        // the user drags the chat down to its top, and on past it
        View grid = chatOfB.findViewById(R.id.pull_refresh_chat_list_view);
        // Up to 5 drags from y=5 to y=400, stopping as soon as a getHistoryList request has been
        // seen. After each drag, ten rounds of advancing the looper clock 100 ms and sleeping 30
        // ms give about 1 s of looper time for the pull to fire its request.
        for (int drags = 0; drags < 5 && StandInServer.lastRequest("api/message/getHistoryList") == null; drags++) {
            drag(grid, 5, 400);
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
        }
        assertNotNull(StandInServer.lastRequest("api/message/getHistoryList"));
        // chatHolds checks an exact size. After the server history is loaded the list must still
        // hold only the three messages, not copies of them.
        waitFor(chatHolds(3));
        assertChat(chatOfB, a);
    }

    /** The unread count on the work tab's 消息 as its cell shows it ("" when it shows none). */
    private static Callable<Boolean> messageCount(final Activity main, final String count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid is looked up on every call. The check stays false while the grid, its
                // adapter, or the adapter's first item is missing.
                android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.work_dynamic_grid);
                if (grid == null || grid.getAdapter() == null || grid.getAdapter().getCount() == 0) {
                    return false;
                }
                // Cell 0 is built fresh with getView(0, null, grid), so its badge reflects the
                // adapter's current data and not an old view.
                android.widget.TextView red = (android.widget.TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_red);
                // A visible badge must show exactly the count. A hidden badge matches only "". For
                // example, count "3" with the badge hidden gives false, so waitFor keeps polling.
                return red.getVisibility() == View.VISIBLE ? count.equals(red.getText().toString()) : count.isEmpty();
            }
        };
    }

    /** The text typed and sent with the keyboard's send key comes last in the chat once the server has taken it. */
    private static void say(ChatActivity chat, final String text) throws Exception {
        EditText box = (EditText) chat.findViewById(R.id.et_content);
        box.setText(text);
        // The editor action stands in for the keyboard's send key. The isEmpty check keeps
        // get(size - 1) from reading index -1 while the list is still empty.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !MessageContent.messageList.isEmpty()
                        && text.equals(MessageContent.messageList.get(MessageContent.messageList.size() - 1).getContent());
            }
        });
    }

    /** A picture picked from the album, sent once the server has taken it. */
    private static void sendPicture(ChatActivity chat) throws Exception {
        // Camera and storage permissions are granted first, so picking from the album does not
        // stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(chat.findViewById(R.id.iv_extend));
        // The extend button opens a popup, and the latest popup window on the application shadow
        // is that panel.
        View panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // each button of the panel says what it does
        assertEquals("[相册]", AppStart.texts(panel.findViewById(R.id.ll_picture)).toString());
        assertEquals("[拍摄]", AppStart.texts(panel.findViewById(R.id.ll_video)).toString());
        click(panel.findViewById(R.id.ll_picture));
        // A 40x30 blue PNG is written to a temp file and returned as the album's result data.
        // receiveResult pairs it with the Intent the chat started for the album.
        File picture = File.createTempFile("sample", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        waitFor(chatHolds(2));
    }

    private static Callable<Boolean> chatHolds(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact size, not a minimum; more messages than count keep it false.
                return MessageContent.messageList.size() == count;
            }
        };
    }

    /** The chat holds the two texts and, between them, the picture the server keeps. */
    private static void assertChat(ChatActivity chat, String sender) {
        // The grid adapter and MessageContent.messageList must both hold 3 items. Only the first
        // message's sender is checked.
        assertEquals(3, ((PullToRefreshGridView) chat.findViewById(R.id.pull_refresh_chat_list_view)).getRefreshableView().getAdapter().getCount());
        assertEquals(3, MessageContent.messageList.size());
        assertEquals("样品箱下周二到贵司", MessageContent.messageList.get(0).getContent());
        assertEquals(sender, MessageContent.messageList.get(0).getSender());
        assertEquals(2, MessageContent.messageList.get(1).getType());
        String picture = MessageContent.messageList.get(1).getUrl();
        // Type 2 marks the picture. Its URL must start with the server.url system property plus
        // "upload/", which rules out a URL left pointing at the local temp file.
        assertTrue(picture, picture.startsWith(System.getProperty("server.url") + "upload/"));
        assertEquals("请确认内衬尺寸 42x30cm", MessageContent.messageList.get(2).getContent());
    }

    /** A chat read back from the phone's store keeps each message's voice length and source. */
    @Test
    public void chatHistoryKeepsVoiceLengthAndSource() {
        // Saves a message for friend 1502 with duration 12, source id 7 and source type 2.
        // getChatMsg's return value is not used; the test reads what it put into
        // MessageContent.messageList.
        BaseMessage voice = new BaseMessage();
        voice.setMessageId("v1");
        voice.setDuration(12);
        voice.setSourceId(7);
        voice.setSourceType(2);
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).saveChatMsg(voice, "1502");
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).getChatMsg("1502", 20);
        BaseMessage back = MessageContent.messageList.get(0);
        assertEquals(Arrays.asList(12, 7, 2), Arrays.asList(back.getDuration(), back.getSourceId(), back.getSourceType()));
    }

    @Test
    public void orderMessagesPageAndOpenTheirList() throws Exception {
        MessageListActivity messages = open(MessageListActivity.class, intent(MessageListActivity.class));
        click(messages.findViewById(R.id.rel_order_msg));
        OrderMessageActivity orders = next(messages, OrderMessageActivity.class);
        // The rows live in the PullToRefreshListView's inner ListView.
        PullToRefreshListView list = (PullToRefreshListView) orders.findViewById(R.id.listview);
        ListView rows = list.getRefreshableView();
        waitFor(shows(orders, "您有一条新的订单消息，请及时查看"));
        // Header and footer views added by the pull-to-refresh list are subtracted, leaving
        // exactly 3 order messages.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // pulled up: page 2 holds nothing more
        orders.onPullUpToRefresh(list);
        // onPullUpToRefresh is called directly instead of dragging. It must request page "2" and
        // show the no-more-data toast.
        waitForToast("没有更多数据了");
        assertEquals("2", StandInServer.lastRequest("api/workbench/newsInfo").get("page").getAsString());
        View row = withText(rows, "订单消息");
        // withText returns the inner TextView. Walking up to the ListView's direct child gives the
        // row view that getPositionForView can place.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        int position = rows.getPositionForView(row);
        rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
        next(orders, NewOrderListActivity.class);
    }

    @Test
    public void dispatchMessagesOpenDetailAndChatFilesSelect() throws Exception {
        // The dispatch list's adapter must hold 10 items. Tapping the first must start
        // NewDispatchDetailActivity.
        DispatchMessageActivity dispatch = open(DispatchMessageActivity.class, intent(DispatchMessageActivity.class));
        ListView rows = (ListView) dispatch.findViewById(R.id.dispatch_msg_list_view);
        assertEquals(10, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNotNull(next(dispatch, NewDispatchDetailActivity.class));

        ChatFileManageActivity files = open(ChatFileManageActivity.class, intent(ChatFileManageActivity.class));
        // The chat-file screen hides its bottom bar until the header's right button is tapped.
        // After that the bar shows, and "取消" appears on the screen.
        assertEquals(View.GONE, files.findViewById(R.id.ll_bottom).getVisibility());
        click(files.findViewById(R.id.hx_id_header_right));
        assertEquals(View.VISIBLE, files.findViewById(R.id.ll_bottom).getVisibility());
        waitFor(shows(files, "取消"));
    }
}
