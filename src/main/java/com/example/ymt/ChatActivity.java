/*
 * A one-to-one chat screen that talks to a bound IM service. onCreate reads the intent extras,
 * binds YmtChatService (first fetching IM settings when none are loaded) and registers a receiver
 * that hands each raw broadcast message to ChatPresenter. The ChatContract.View callbacks below
 * are where results come back. Once the service connects, the screen either asks for a new session
 * (no session id yet) or requests the first history page. Outgoing text, phrases, images and house
 * cards are serialized as ImRequestBean JSON and sent through the binder. Sent and received
 * messages are shown only when their id matches sessionId, and the list runs in reverse layout so
 * index 0 is the newest message at the bottom.
 */
package com.example.ymt;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.ymt.adapter.ChatAdapter;
import com.example.ymt.adapter.ChatWordAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.ChatMsg;
import com.example.ymt.bean.CommonWords;
import com.example.ymt.detail.HouseDetailsActivity;
import com.example.ymt.im.ImConfigHelper;
import com.example.ymt.im.ImRequestBean;
import com.example.ymt.im.ImResponeAddSession;
import com.example.ymt.im.ImResponeBean;
import com.example.ymt.im.ImResponeList;
import com.example.ymt.im.ImSendMessage;
import com.example.ymt.im.YmtChatService;
import com.example.ymt.util.GlobalTools;
import com.example.ymt.util.PhotoSelectHelper;
import com.example.ymt.util.ToastUtils;
import com.example.ymt.util.UserUtils;
import com.example.ymt.weight.YmtAdapterLoadMoreView;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import server.RetrofitHelper;
import server.ServiceApi;
import server.contract.ChatContract;
import server.presenter.ChatPresenter;

public class ChatActivity extends BaseActivity implements ChatContract.View {

    @BindView(R.id.recycler_chat)
    RecyclerView mChatRecyclerView;

    @BindView(R.id.chat_image)
    ImageView mImageView;


    @BindView(R.id.chat_face)
    ImageView mFace;
    @BindView(R.id.recycler_common_word)
    RecyclerView mCommonWordRecycler;

    @BindView(R.id.btn_send)
    TextView mSend;


    @BindView(R.id.chat_phrase)
    TextView mPhrase;
    @BindView(R.id.mClParent)
    View mClParent;
    @BindView(R.id.chat_input)
    EditText mEditView;

    /**
     * Backed by mList; history is appended at the end (older, drawn higher up) and live messages
     * are inserted at index 0 (newest, drawn at the bottom).
     */
    ChatAdapter adapter;
    BroadcastReceiver receiver;
    ChatPresenter mPresenter;
    /**
     * Shared with adapter, so adapter.getData() and this list are edited as one.
     */
    List<ChatMsg> mList;
    List<CommonWords> mCommonWordList;


    ChatWordAdapter commonWordAdapter;

    /**
     * Null until resuleExpression delivers data; sendFace does nothing while it is null or empty.
     */
    private List<ChatExpression> Expressions;
    private List<CommonWords> commonWords;

    /**
     * One-based history page, incremented before each load-more request and never reset, so every
     * request asks for the page after the last one asked for.
     */
    private int page = 1;
    /**
     * Null or empty when the screen was opened with only a user id; resultAddSession fills it in,
     * and every send path refuses to run until then.
     */
    private String sessionId;
    private String houseId;
    private String userId;
    private String userName="";


    /**
     * At least one of userId and session_id must be non-empty; if both are empty a toast is shown
     * and nothing starts. The extra keys here are the ones onCreate reads back. houseId is only
     * used when a new session is created, in resultAddSession.
     */
    public static void startAction(Context context, String userName, String userId, String session_id,
                                   String houseId) {
        if (StringUtils.isEmpty(userId) && StringUtils.isEmpty(session_id)) {
            ToastUtils.showToast(context, "会话创建失败");
            return;
        }
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("session_id", session_id);
        intent.putExtra("user_name", userName);
        intent.putExtra("user_id", userId);
        intent.putExtra("house_id", houseId);
        context.startActivity(intent);
    }


    /**
     * Same as the five-argument form with no house, so no house card is sent after a session is
     * created.
     */
    public static void startAction(Context context, String userName, String userId, String session_id) {

        startAction(context, userName, userId, session_id, null);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chat;
    }


    @Override
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
               .flymeOSStatusBarFontColor(R.color.black)
                .applySystemFits(true)
                .init();
    }

    /**
     * The extras are read before connectChatService because onServiceConnected branches on
     * sessionId and userId. mPresenter is created before the receiver is registered because the
     * receiver calls it. Service callbacks arrive on the main thread after onCreate returns, so
     * the adapters set up below exist by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionId = getIntent().getStringExtra("session_id");
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("user_name");
        houseId = getIntent().getStringExtra("house_id");
        setActivityTitle(userName);
        connectChatService();
        mPresenter = new ChatPresenter(this, this);
        mPresenter.subscribe();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The extra key equals the action name; the raw string is handed unparsed to the
                // presenter, which decides which result callback applies.
                String message = intent.getStringExtra("com.example.ymt.im.msg");
                mPresenter.handlerAction(message);
            }
        };
        IntentFilter filter = new IntentFilter("com.example.ymt.im.msg");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mList = new ArrayList<>();
        mCommonWordList = new ArrayList<>();
        commonWordAdapter = new ChatWordAdapter(mCommonWordList);
        mCommonWordRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCommonWordRecycler.setAdapter(commonWordAdapter);
        adapter = new ChatAdapter(mList);
        // reverseLayout is true, so index 0 sits at the bottom and higher indices stack upward.
        // Scrolling to the end of the list therefore means scrolling up, and that is what fires
        // onLoadMore for older history.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        mChatRecyclerView.setLayoutManager(manager);
        mChatRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setLoadMoreView(new YmtAdapterLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore());
        mEditView.addTextChangedListener(textWatcher);
        // The listener only ever hides the panel; the phrase and face buttons are what show it
        // again.
        mBaseActivityRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mBaseActivityRoot.getWindowVisibleDisplayFrame(r);
                int screenHeight = mBaseActivityRoot.getRootView().getHeight();
                // For example, a root height of 2000 with a visible bottom of 1200 gives 800,
                // which is above the 250 threshold, so the panel is hidden. With no keyboard the
                // difference stays near zero.
                int heightDifference = screenHeight - r.bottom;
                // 软键盘弹出时隐藏常用语/表情面板
                if (heightDifference > 250) {
                    mCommonWordRecycler.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Type "3" rows are house cards. The house id string is parsed to an Integer for
                // the detail screen.
                if (mList.get(position).getMsg_type().equals("3")) {
                    HouseDetailsActivity.start(ChatActivity.this, Integer.valueOf(mList.get(position).getHouse().getId()));
                }
            }
        });
        commonWordAdapter.setOnFaceItemCliclListener(new ChatWordAdapter.OnFaceItemCliclListener() {
            @Override
            public void onFaceClick(ChatExpression chatExpression) {
                // The expression text goes in at the cursor, not at the end, so it lands where the
                // user is typing.
                int start = mEditView.getSelectionStart();
                SpannableStringBuilder conten = new SpannableStringBuilder(chatExpression.getText());
                mEditView.getText().insert(start, conten);
            }

            @Override
            public void onCommonWardClick(CommonWords commonWords) {
                // A phrase is sent as message type "1", the same type as typed text, and the echo
                // arrives later through resultSendMessage.
                if (StringUtils.isEmpty(sessionId)) {
                    ToastUtils.showLongToast(ChatActivity.this, "sessionId为空");
                    return;
                }
                ImRequestBean.normalMsg normalMsg = new ImRequestBean.normalMsg(commonWords.getName(),
                        "1", sessionId);
                binder.onSendMsg(GsonUtils.toJson(new ImRequestBean("Message", "send_message", normalMsg)));
                mCommonWordRecycler.setVisibility(View.GONE);
            }
        });

        mPresenter.initData();
        mSend.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
    }


    /**
     * 连接聊天服务服务
     */
    private void connectChatService() {
        // The intent is final so the async success branch below can bind with it once the settings
        // are stored.
        final Intent intent = new Intent(this, YmtChatService.class);
        // The IM settings come from MessageFragment's bootstrap: a chat opened before the message
        // tab asks for them itself.
        if (ImConfigHelper.getInstance().getWss_switch() == null) {
            RetrofitHelper.getInstance(this).getImService().doInitial("https://im-host.example")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bean -> {
                        // All four settings are saved before bindService, so binding happens only
                        // after a successful fetch. On failure or error only a toast appears, and
                        // binder stays null.
                        if (bean.isCodeSuccess() && bean.getData() != null) {
                            ImConfigHelper.getInstance().setWss_switch(bean.getData().getWss_switch());
                            ImConfigHelper.getInstance().setWebsocket_port(bean.getData().getWebsocket_port());
                            ImConfigHelper.getInstance().setFastchat_token(bean.getData().getToken_list().getFastchat_token());
                            ImConfigHelper.getInstance().setFastchat_tourists_token(bean.getData().getToken_list().getFastchat_tourists_token());
                            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        } else {
                            ToastUtils.showLongToast(this, "会话创建失败");
                        }
                    }, throwable -> ToastUtils.showLongToast(this, "会话创建失败"));
            return;
        }
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {

        // Left empty: binder keeps its last value after a disconnect.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("imScoket", "chatActivity绑定服务成功");
            binder = (YmtChatService.IMBinder) service;
            // With no session, the screen asks the service to create one, and the reply comes back
            // through resultAddSession. With a session, it asks for history page 1 straight away.
            if (StringUtils.isEmpty(sessionId)) {
                String userIdTmp;
                // User id "0" maps to the fixed target "1||service_user"; any other id, e.g. "42",
                // becomes "42||user".
                if (StringUtils.equals(userId, "0")) {
                    userIdTmp = "1||service_user";
                } else {
                    userIdTmp = userId + "||user";
                }
                ImRequestBean.addSession addSession = new ImRequestBean.addSession
                        (userIdTmp);
                String data = GsonUtils.toJson(new ImRequestBean("Message", "add_session", addSession));
                binder.onSendMsg(data);
            } else {
                ImRequestBean.fechChat fechChat = new ImRequestBean.fechChat(sessionId, page + "");
                String chatRecord = GsonUtils.toJson(new ImRequestBean("Message", "chat_record", fechChat));
                binder.onSendMsg(chatRecord);
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //s:变化前的字符串
            //start:开始输入的位置
            //count:被替换文字的个数
            //after:替换为新文字的个数
            Log.d("test", "s:" + s.toString() + "start:" + start + "count:" + count + "after:" + after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("test", "s:" + s.toString() + "start:" + start + "before:" + before + "count:" + count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d("test", s.toString());
            // Non-empty input shows the send button and hides the image button. Clearing the
            // field, including by send(), reverses this.
            if (!StringUtils.isEmpty(s.toString())) {
                mSend.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
            } else {
                mSend.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
            }
        }
    };
    public void onLoadMore() {
        if (StringUtils.isEmpty(sessionId)) {
            ToastUtils.showLongToast(ChatActivity.this, "sessionId为空");
            return;
        }
        // Incremented first, so the first load-more asks for page 2 after page 1 came from the
        // service connection or resultAddSession.
        page++;
        ImRequestBean.fechChat fechChat = new ImRequestBean.fechChat(sessionId, page + "");
        String chatRecord = GsonUtils.toJson(new ImRequestBean("Message", "chat_record", fechChat));
        binder.onSendMsg(chatRecord);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored; only CHOOSE_REQUEST is acted on.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // The presenter uploads the chosen media, and resultUpload then sends the
                    // returned address as an image message.
                    if (list != null)
                        mPresenter.uploadFile(list);


                    break;

                default:
                    break;
            }
        }
    }


    /**
     * 聊天记录
     *
     * @param tmp 历史记录
     */
    @Override
    public void resultCharRecord(ImResponeBean<ImResponeList> tmp) {

        // A reply without data ends the current load-more cycle without marking the end, so
        // scrolling up can request again.
        if (tmp.getData() == null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            return;
        }
        // Every chat screen gets every history page: another session's page is not this chat's.
        if (!tmp.getData().getSession_info().getId().equals(sessionId)) {
            return;
        }
        // Rows are appended to the end of the list, which under reverse layout places them above
        // what is already shown.
        List<ImResponeList.RecordDetails> details = tmp.getData().getChat_record();
        // An empty page still reads next_page below, so paging ends at "done".
        if (details == null) {
            adapter.getLoadMoreModule().loadMoreComplete();
            return;
        }
        // Groups and the messages inside each group are walked backwards, and each group's date
        // header (type 3) is added after its messages. For groups [d1: m1, m2] and [d2: m3], the
        // list gains m3, d2, m2, m1, d1, which reads top to bottom as d1, m1, m2, d2, m3.
        for (int i = details.size() - 1; i >= 0; i--) {
            List<ImResponeList.RecordDetailsData> groupMessages = details.get(i).getData();
            ChatMsg msgBean = new ChatMsg(3);
            msgBean.setDatetime(details.get(i).getDatetime());
            // A group with no messages still contributes its date header.
            if (groupMessages == null || groupMessages.size() == 0) {
                adapter.getData().add(msgBean);
            } else {
                for (int p = groupMessages.size() - 1; p >= 0; p--) {
                    ChatMsg msgBeanDetail;
                    // Messages from "me" become type 2 (right side); all others become type 1
                    // (left side).
                    if ("me".equals(groupMessages.get(p).getSender())) {
                        msgBeanDetail = new ChatMsg(2);
                    } else {
                        msgBeanDetail = new ChatMsg(1);
                    }
                    msgBeanDetail.setMessage(groupMessages.get(p).getMessage());
                    msgBeanDetail.setMsg_type(groupMessages.get(p).getMsg_type());
                    msgBeanDetail.setId(groupMessages.get(p).getId());
                    // The left avatar comes from the session, the right avatar from the logged-in
                    // user.
                    msgBeanDetail.setLeft_avatar(tmp.getData().getSession_info().getAvatar());
                    msgBeanDetail.setRight_avatar(UserUtils.getUserInfo().getUserinfo().getAvatar());
                    msgBeanDetail.setHouse(groupMessages.get(p).getHouse());
                    adapter.getData().add(msgBeanDetail);
                }
                adapter.getData().add(msgBean);
            }
        }


        // A full refresh is used because many rows were appended at once.
        adapter.notifyDataSetChanged();
        // "done" calls loadMoreEnd, which stops further onLoadMore calls. Any other value allows
        // the next page.
        if ("done".equals(tmp.getData().getNext_page())) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }


    /**
     * 发送的消息
     */
    @Override
    public void resultSendMessage(ImResponeBean<ImSendMessage> sendMsgTmp) {
        if (sendMsgTmp == null) {
            return;
        }
        if (sendMsgTmp.getData() == null) {
            return;
        }
        // The response's id carries the session id, so echoes from other sessions are dropped. A
        // sent message appears only through this echo; send() does not add it locally.
        if (sessionId != null && sessionId.equals(sendMsgTmp.getData().getId())) {
            ImSendMessage sendMsgBean = sendMsgTmp.getData();
            ChatMsg sendMsg = new ChatMsg(2);
            sendMsg.setMsg_type(sendMsgBean.getMsg_type());
            sendMsg.setMessage(sendMsgBean.getMessage());
            sendMsg.setRight_avatar(UserUtils.getUserInfo().getUserinfo().getAvatar());
            sendMsg.setHouse(sendMsgBean.getHouse());
            // Inserting at 0 puts the message at the bottom, and the scroll keeps it in view.
            adapter.getData().add(0, sendMsg);
            adapter.notifyItemInserted(0);
            mChatRecyclerView.scrollToPosition(0);
        }
    }


    /**
     * 收到的消息
     */
    @Override
    public void resultNewMessage(ImResponeBean<ImSendMessage> sendMsgTmp) {
        if (sendMsgTmp == null) {
            return;
        }
        ImSendMessage sendMsgBean = sendMsgTmp.getData();
        if (sendMsgBean == null) {
            return;
        }
        // Incoming messages are type 1 (left), with the left avatar taken from the message itself.
        if (sessionId != null && sessionId.equals(sendMsgBean.getId())) {
            ChatMsg sendMsg = new ChatMsg(1);
            sendMsg.setMsg_type(sendMsgBean.getMsg_type());
            sendMsg.setMessage(sendMsgBean.getMessage());
            sendMsg.setRight_avatar(UserUtils.getUserInfo().getUserinfo().getAvatar());
            sendMsg.setLeft_avatar(sendMsgTmp.getData().getAvatar());
            sendMsg.setHouse(sendMsgBean.getHouse());
            adapter.getData().add(0, sendMsg);
            adapter.notifyItemInserted(0);
            mChatRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Null until onServiceConnected runs. send() returns early while it is null.
     */
    YmtChatService.IMBinder binder;

    @Override
    public void resultUpload(String url) {
        // A relative path gets ServiceApi.cdn_url prepended; for example, "img/a.jpg" becomes the
        // CDN prefix followed by "img/a.jpg". If no prefix is set, the image is not sent.
        if (!url.startsWith("http")) {
            if (StringUtils.isEmpty(ServiceApi.cdn_url)) {
                ToastUtils.showLongToast(ChatActivity.this, "图片发送失败");
                return;
            }
            url = ServiceApi.cdn_url + url;
        }
        if (StringUtils.isEmpty(sessionId)) {
            ToastUtils.showLongToast(ChatActivity.this, "sessionId为空");
            return;
        }
        // Message type "2" marks an image whose content is the address.
        ImRequestBean.normalMsg normalMsg = new ImRequestBean.normalMsg(url,
                "2", sessionId);
        ImRequestBean<ImRequestBean.normalMsg> imRequestBean = new ImRequestBean<>("Message", "send_message", normalMsg);
        binder.onSendMsg(GsonUtils.toJson(imRequestBean));
    }


    /**
     * <p> @Title :  resuleCommonWord
     * <p> @Description :全部常用语
     **/
    @Override
    public void resuleCommonWord(List<CommonWords> data) {
        // Only stored; the list is shown when the phrase button is tapped.
        this.commonWords = data;
    }

    /**
     * <p> @Title :  resuleExpression
     * <p> @Description :全部表情
     **/
    @Override
    public void resuleExpression(List<ChatExpression> mList) {
        // The parameter shadows the mList field, so only Expressions changes here.
        this.Expressions = mList;
    }

    @Override
    public void resultAddSession(ImResponeBean<ImResponeAddSession> tmp) {
        // Every chat screen gets every new session: one that has its session keeps it.
        if (tmp == null || !StringUtils.isEmpty(sessionId)) {
            return;
        }
        // The service's new session id and the peer's nickname replace what the intent gave, and
        // the title is updated to match.
        ImResponeAddSession addSession = tmp.getData();
        sessionId = addSession.getId();
        userName = addSession.getNickname();
        setActivityTitle(userName);
        // page is still 1 here, because onLoadMore returns early while there is no session.
        ImRequestBean.fechChat fechChat = new ImRequestBean.fechChat(sessionId, page + "");
        String chatRecord = GsonUtils.toJson(new ImRequestBean("Message", "chat_record", fechChat));
        binder.onSendMsg(chatRecord);
        // When the screen was opened from a house, the new session opens with a type "3" card for
        // that house.
        if (!StringUtils.isEmpty(houseId)) {
            ImRequestBean.HouseChat HouseChat = new ImRequestBean.HouseChat(sessionId, houseId, "3");
            String sendMessage = GsonUtils.toJson(new ImRequestBean("Message", "send_message", HouseChat));
            binder.onSendMsg(sendMessage);
        }
    }

    @OnClick(R.id.chat_phrase)
    public void phrase(View view) {
        // Nothing happens before the phrase list arrives. Otherwise the panel's contents are
        // replaced, not appended.
        if (commonWords == null || commonWords.size() == 0) {
            return;
        }

        GlobalTools.hideSoftInput(this);
        mCommonWordRecycler.setVisibility(View.VISIBLE);
        commonWordAdapter.getData().clear();
        commonWordAdapter.getData().addAll(commonWords);
        commonWordAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.chat_face)
    public void sendFace(View view) {
        if (Expressions == null || Expressions.size() == 0) {
            return;
        }
        GlobalTools.hideSoftInput(this);
        mCommonWordRecycler.setVisibility(View.VISIBLE);
        // The panel shows all expressions as one CommonWords(1) item that holds the whole list.
        CommonWords entity = new CommonWords(1);
        entity.setList(Expressions);
        commonWordAdapter.getData().clear();
        commonWordAdapter.getData().add(entity);
        commonWordAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.btn_send)
    public void send(View v) {
        // Blank input, or a service that is not yet bound, silently does nothing.
        if (StringUtils.isEmpty(mEditView.getText().toString()) || binder == null) {
            return;
        }
        if (StringUtils.isEmpty(sessionId)) {
            ToastUtils.showLongToast(ChatActivity.this, "sessionId为空");
            return;
        }
        ImRequestBean.normalMsg normalMsg = new ImRequestBean.normalMsg(mEditView.getText().toString(),
                "1", sessionId);
        ImRequestBean<ImRequestBean.normalMsg> imRequestBean = new ImRequestBean<>("Message",
                "send_message", normalMsg);
        binder.onSendMsg(GsonUtils.toJson(imRequestBean));
        // Clearing the field triggers afterTextChanged, which swaps the send button back to the
        // image button.
        mEditView.setText("");
    }

    @OnClick(R.id.chat_image)
    public void sendImage(View view) {
        // The request code must match the case handled in onActivityResult.
        PhotoSelectHelper.selectPhoto(this, null, PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This mirrors onCreate: the receiver and the service binding are released before the
        // presenter is unsubscribed.
        unregisterReceiver(receiver);
        unbindService(serviceConnection);
        if (mPresenter != null)
            mPresenter.unSubscribe();
    }
}
