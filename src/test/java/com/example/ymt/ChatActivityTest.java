/*
 * Checks chatting with a consultant end to end. Each test logs in a phone number through
 * ImTestSupport, takes a chat service controller, opens ChatActivity by clicking a chat button on
 * a consultant, house or building page, and only then creates the service with createWhenBound.
 * Replies come from other threads, so checks poll with TestServers.waitFor; waitForMessage reads
 * the chat adapter's data through messages(), and click() idles the main looper around each tap.
 * follow() builds the ChatActivity a page started, after asserting that this is what it started.
 */
package com.example.ymt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.adapter.ChatAdapter;
import com.example.ymt.bean.ChatMsg;
import com.example.ymt.consultant.ConsultantDetailsActivity;
import com.example.ymt.detail.BuildingDetailsActivity;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.fragment.MessageFragment;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.im.YmtChatService;
import com.example.ymt.util.SPTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import server.ServiceApi;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static com.example.ymt.fragment.Taps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 39: chatting with a consultant over the chat service and the chat replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class ChatActivityTest extends WithServers {

    @Before
    public void newInstall() {
        // Runs before each test, so whatever SPTools stored in an earlier test is gone before this
        // one logs in.
        SPTools.clear();
    }

    @Test
    public void messagesReachTheRecordAndTheOtherSidesSessionList() throws Exception {
        ImTestSupport.login("13811390001");
        // The app starts on its home tab (which reads the settings, cdn_url among them); the chat is
        // opened from a consultant's profile, before the message tab has ever run.
        TestServers.openMain();
        // Polls until the home tab has filled the static ServiceApi.cdn_url, so the chat opens
        // with it already set.
        TestServers.waitFor(() -> ServiceApi.cdn_url != null);
        ServiceController<YmtChatService> service = ImTestSupport.chatService();
        Activity details = Robolectric.buildActivity(ConsultantDetailsActivity.class, new Intent().putExtra("id", 3)).setup().get();
        TestServers.waitFor(() -> texts(details.getWindow().getDecorView()).contains("王磊"));
        click(details.findViewById(R.id.btChatBroker));
        ChatActivity chat = (ChatActivity) follow(details);
        // The service is created after the chat activity exists, in every test here.
        ImTestSupport.createWhenBound(service);
        TestServers.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("王磊"));

        ((EditText) chat.findViewById(R.id.chat_input)).setText("想看陆家嘴的房子");
        click(chat.findViewById(R.id.btn_send));
        // The sender's own message has item type 2; the same text on the consultant's side is
        // checked as type 1.
        waitForMessage(chat, m -> m.getItemType() == 2 && "想看陆家嘴的房子".equals(m.getMessage()));

        // Tapping a phrase sends it directly, with no press on send, which the wait below
        // confirms.
        click(panel(chat, R.id.chat_phrase, R.id.common_words_text));
        waitForMessage(chat, m -> "您好，请问这个楼盘还有房源吗？".equals(m.getMessage()));

        RecyclerView faces = panel(chat, R.id.chat_face, R.id.common_face_gridview);
        click(faces.findViewHolderForAdapterPosition(0).itemView);
        // Tapping a face only puts its code into the input; it needs the send button to go out.
        assertEquals("[微笑]", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        click(chat.findViewById(R.id.btn_send));
        waitForMessage(chat, m -> "[微笑]".equals(m.getMessage()));

        // An image from the picker is uploaded and sent as its URL.
        click(chat.findViewById(R.id.chat_image));
        // The chat must have started the picker for a result; receiveResult then hands it the
        // file's uri as if the user had chosen it.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(chat.getCacheDir(), "room.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10});
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // An image goes out as msg_type "2" whose text is an upload URL under the ymt.base_url
        // system property.
        waitForMessage(chat, m -> "2".equals(m.getMsg_type()) && m.getMessage().startsWith(System.getProperty("ymt.base_url") + "uploads/"));

        // The consultant's message tab lists the conversation; its record holds the messages.
        ImTestSupport.login("13900000001");
        ServiceController<YmtChatService> other = ImTestSupport.chatService();
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_message));
        ImTestSupport.createWhenBound(other);
        RecyclerView sessions = main.findViewById(R.id.message_list);
        TestServers.waitFor(() -> sessions.getAdapter().getItemCount() > 0);
        // Idles once more so the list lays out its rows before findViewHolderForAdapterPosition is
        // asked for row 0.
        shadowOf(Looper.getMainLooper()).idle();
        View row = sessions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("用户0001", ((TextView) row.findViewById(R.id.message_list_title)).getText().toString());
        assertEquals("[图片]", ((TextView) row.findViewById(R.id.message_list_content)).getText().toString());
        // Four messages were sent above (text, phrase, face, image), so the unread count is 4 and
        // the preview is the image's placeholder.
        assertEquals("4", ((TextView) row.findViewById(R.id.message_list_num)).getText().toString());
        click(row);
        ChatActivity record = (ChatActivity) follow(main);
        waitForMessage(record, m -> m.getItemType() == 1 && "想看陆家嘴的房子".equals(m.getMessage()));
        waitForMessage(record, m -> m.getItemType() == 1 && "[微笑]".equals(m.getMessage()));
    }

    @Test
    public void houseCardOpensTheHouse() throws Exception {
        ImTestSupport.login("13811390002");
        ServiceController<YmtChatService> service = ImTestSupport.chatService();
        Activity house = Robolectric.buildActivity(HouseDetailsActivity.class, new Intent().putExtra("houseId", 1)).setup().get();
        TestServers.waitFor(() -> house.findViewById(R.id.btChatBroker) != null);
        click(house.findViewById(R.id.btChatBroker));
        ChatActivity chat = (ChatActivity) follow(house);
        ImTestSupport.createWhenBound(service);
        // The house card arrives without anything being sent, as msg_type "3", and carries the
        // house from the page it was opened from.
        ChatMsg card = waitForMessage(chat, m -> "3".equals(m.getMsg_type()));
        assertEquals("陆家嘴滨江壹号", card.getHouse().getName());

        RecyclerView list = chat.findViewById(R.id.recycler_chat);
        // The card's row is found by its index in the adapter's data, as its position is not
        // fixed.
        int position = ((ChatAdapter) list.getAdapter()).getData().indexOf(card);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // The house page is started through the application, with the same houseId 1 the card came
        // from.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("houseId", 0));
    }

    @Test
    public void emptyTextIsNotSentAndAChatNeedsAnId() throws Exception {
        ImTestSupport.login("13811390003");
        ServiceController<YmtChatService> service = ImTestSupport.chatService();
        Activity details = Robolectric.buildActivity(ConsultantDetailsActivity.class, new Intent().putExtra("id", 4)).setup().get();
        TestServers.waitFor(() -> texts(details.getWindow().getDecorView()).contains("陈静"));
        click(details.findViewById(R.id.btChatBroker));
        ChatActivity chat = (ChatActivity) follow(details);
        ImTestSupport.createWhenBound(service);
        TestServers.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("陈静"));

        ((EditText) chat.findViewById(R.id.chat_input)).setText("");
        click(chat.findViewById(R.id.btn_send));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("在吗");
        click(chat.findViewById(R.id.btn_send));
        waitForMessage(chat, m -> "在吗".equals(m.getMessage()));
        // One message only: the empty send before it added nothing to the list.
        assertEquals(1, messages(chat).size());

        // A chat with 王磊 stays empty when 陈静's record comes again to a new chat with her.
        Activity wang = Robolectric.buildActivity(ConsultantDetailsActivity.class, new Intent().putExtra("id", 3)).setup().get();
        TestServers.waitFor(() -> texts(wang.getWindow().getDecorView()).contains("王磊"));
        click(wang.findViewById(R.id.btChatBroker));
        ChatActivity other = (ChatActivity) follow(wang);
        TestServers.waitFor(() -> texts(other.getWindow().getDecorView()).contains("王磊"));
        // Clicking the first profile's button again starts a fresh chat with 陈静 that shows her
        // earlier message, while the chat with 王磊 opened in between must stay empty.
        click(details.findViewById(R.id.btChatBroker));
        waitForMessage((ChatActivity) follow(details), m -> "在吗".equals(m.getMessage()));
        assertEquals(0, messages(other).size());

        // Without an id no chat is started: only a toast shows.
        ChatActivity.startAction(chat, "陈静", null, null);
        assertEquals("会话创建失败", TestServers.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serviceChatIsNamedAndShowsItsFaces() throws Exception {
        ImTestSupport.login("13811390004");
        ServiceController<YmtChatService> service = ImTestSupport.chatService();
        // The message tab keeps the faces that texts show.
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_message));
        ImTestSupport.createWhenBound(service);
        // Waits until the message tab has written expression.json to its disk cache dir, before
        // any chat needs the faces.
        TestServers.waitFor(() -> new File(MessageFragment.getDiskCacheDir(main), "expression.json").exists());
        Activity building = Robolectric.buildActivity(BuildingDetailsActivity.class, new Intent().putExtra("id", 1)).setup().get();
        TestServers.waitFor(() -> building.findViewById(R.id.btChatService) != null);
        click(building.findViewById(R.id.btChatService));
        ChatActivity chat = (ChatActivity) follow(building);
        TestServers.waitFor(() -> texts(chat.getWindow().getDecorView()).contains("客服"));

        View face = ((RecyclerView) panel(chat, R.id.chat_face, R.id.common_face_gridview)).findViewHolderForAdapterPosition(0).itemView;
        // Polls until the first face's image has loaded as a bitmap before tapping it.
        TestServers.waitFor(() -> ((ImageView) face.findViewById(R.id.chat_face)).getDrawable() instanceof BitmapDrawable);
        click(face);
        click(chat.findViewById(R.id.btn_send));
        ChatMsg sent = waitForMessage(chat, m -> "[微笑]".equals(m.getMessage()));
        RecyclerView list = chat.findViewById(R.id.recycler_chat);
        TextView text = list.findViewHolderForAdapterPosition(((ChatAdapter) list.getAdapter()).getData().indexOf(sent))
                .itemView.findViewById(R.id.adapter_chat_rcontent);
        // The sent face code is shown as an ImageSpan; the wait below passes once its drawable has
        // non-empty bounds.
        ImageSpan shown = ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0];
        TestServers.waitFor(() -> !shown.getDrawable().getBounds().isEmpty());
    }

    /**
     * Opens the phrases or the faces (tab) and gives the view of the panel's first item; they come from the
     * chat server, and a tap before they are in shows nothing.
     */
    private static <T extends View> T panel(ChatActivity chat, int tab, int view) throws InterruptedException {
        // Both panels share this one list, so the tab decides what its rows hold.
        RecyclerView panel = chat.findViewById(R.id.recycler_common_word);
        TestServers.waitFor(() -> {
            // The tab is clicked again on every poll, since a tap before the items arrive shows
            // nothing and is not redone by the app.
            click(chat.findViewById(tab));
            RecyclerView.ViewHolder first = panel.findViewHolderForAdapterPosition(0);
            return first != null && first.itemView.findViewById(view) != null;
        });
        // The cast to T is unchecked: the caller's type must match the view the id names.
        return panel.findViewHolderForAdapterPosition(0).itemView.findViewById(view);
    }

    private static List<ChatMsg> messages(ChatActivity chat) {
        List<ChatMsg> out = new ArrayList<>();
        for (ChatMsg m : ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_chat)).getAdapter()).getData()) {
            // Items of type 3 are left out, so counts and matches cover the remaining types, such
            // as 1 and 2.
            if (m.getItemType() != 3) {
                out.add(m);
            }
        }
        return out;
    }

    private static ChatMsg waitForMessage(ChatActivity chat, Predicate<ChatMsg> match) throws InterruptedException {
        TestServers.waitFor(() -> messages(chat).stream().anyMatch(match));
        // Filters again after the wait and returns the first match in list order; the wait
        // guarantees one exists.
        return messages(chat).stream().filter(match).findFirst().get();
    }

    private static Activity follow(Activity from) {
        // Idles first so a start requested by the last click is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
    }

    /** ButterKnife takes one click a frame: the frames before and after it pass. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
