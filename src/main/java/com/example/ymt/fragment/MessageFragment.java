/*
 * Shows a list of fixed messages from a presenter and a list of recent chat sessions from an IM
 * service. initView sets up both lists and registers a broadcast receiver. It then calls
 * initSocketData, which fetches the IM settings, stores them in ImConfigHelper and binds
 * YmtChatService. Broadcasts from the service carry JSON: a config or new_message type makes the
 * receiver ask the binder for the session list, and a message_list reply fills the session
 * adapter. initSocketData also keeps a cached emoji list in expression.json and downloads it again
 * when the file can't be read. onDestroy cancels requests, unregisters the receiver and unbinds.
 */
package com.example.ymt.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.autonavi.base.amap.mapcore.FileUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.example.ymt.ChatActivity;
import com.example.ymt.R;
import com.example.ymt.adapter.FixedMessageAdapter;
import com.example.ymt.adapter.MessageListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.bean.FastChatBean;
import com.example.ymt.bean.FixedMessageBean;
import com.example.ymt.im.ImConfigHelper;
import com.example.ymt.im.ImRequestBean;
import com.example.ymt.im.ImResponeBean;
import com.example.ymt.im.YmtChatService;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.UserUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import server.ResponseBean;
import server.RetrofitHelper;
import server.contract.MessageContract;
import server.presenter.MessagePresenter;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment implements MessageContract.View{
    /**
     * Holds the fixed messages that the presenter returns through setFixedMessageList.
     */
    @BindView(R.id.rvFixedMessage)
    RecyclerView rvFixedMessage;
    @BindView(R.id.message_list)
    RecyclerView mRecyclerView;
    /**
     * Shown when the IM setup fails; tapping it runs onRetry.
     */
    @BindView(R.id.message_list_error)
    TextView mErrorView;
    @BindView(R.id.message_list_progress)
    ProgressBar mProgress;

    private MessageListAdapter mMessageAdapter;
    private FixedMessageAdapter mFixedAdapter;
    /**
     * Created in initView, so onResume depends on initView having run first.
     */
    private MessageContract.Presenter mPresenter;

    /**
     * Log tag shared by this fragment and its receiver.
     */
    public static final String TAG = "imScoket";

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fixed list is fetched again on each resume, and only for a logged-in user, using the
        // currently selected city name.
        if (UserUtils.isLogin()){
            mPresenter.getFixedMessageList(CityHelper.getSelectedCityName());
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mFixedAdapter = new FixedMessageAdapter();
        rvFixedMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFixedMessage.setAdapter(mFixedAdapter);


        // The presenter has to exist before the login check below calls it. subscribe starts it
        // with this fragment as its view.
        mPresenter = new MessagePresenter(getContext(), this);
        mPresenter.subscribe();

        if (UserUtils.isLogin()){
            mPresenter.getFixedMessageList(CityHelper.getSelectedCityName());
        }

        mMessageAdapter = new MessageListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMessageAdapter);

        // A tap opens a chat with the tapped session's nickname and id, read from the adapter at
        // that position.
        mMessageAdapter.setOnItemClickListener((adapter, view1, position) -> {
            ChatActivity.startAction(getContext(), mMessageAdapter.getItem(position).getNickname(),
                    null, mMessageAdapter.getItem(position).getId());
        });

        //注册监听
        myReceiver = new MyReceiver();
        // The action string is also the extra key that onReceive reads the JSON message from.
        IntentFilter intentFilter = new IntentFilter("com.example.ymt.im.msg");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(getContext(), myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //初始化数据
        initSocketData();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public void setFixedMessageList(List<FixedMessageBean> list) {
        mFixedAdapter.setList(list);
    }

    /**
     * Set in onServiceConnected; it stays null until the service has connected.
     */
    YmtChatService.IMBinder binder;
    /**
     * Records whether bindService returned true. It prevents a second bind and decides whether
     * onDestroy unbinds.
     */
    private boolean bound;
    /**
     * Holds both network requests so that onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The connection only stores the binder that the receiver uses to send requests to the
     * service.
     */
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG,"service连接成功");
            binder = (YmtChatService.IMBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Shows the progress bar and hides the error view, then requests the IM settings on an IO
     * thread and handles the result on the main thread. A successful result saves the settings and
     * binds the chat service. Any failure shows the error view, and tapping it calls this method
     * again. The emoji cache check runs right after the request starts, without waiting for its
     * result.
     */
    private void initSocketData(){
        mProgress.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        //首先进行IM数据初始化
        disposables.add(RetrofitHelper.getInstance(getContext())
                .getImService()
                .doInitial("https://im-host.example")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean<FastChatBean>>() {
                    @Override
                    public void accept(ResponseBean<FastChatBean> bean) {
                        mProgress.setVisibility(View.GONE);
                        // Success needs a non-null response, a success code and non-null data.
                        // Anything else counts as a failure and shows the error view.
                        if (bean != null && bean.isCodeSuccess() && bean.getData() != null){
                            FastChatBean tmp = bean.getData();
                            ImConfigHelper.getInstance().setWss_switch(tmp.getWss_switch());
                            ImConfigHelper.getInstance().setWebsocket_port(tmp.getWebsocket_port());
                            // Both tokens come from the same token_list object in the response.
                            ImConfigHelper.getInstance().setFastchat_token(tmp.getToken_list().getFastchat_token());
                            ImConfigHelper.getInstance().setFastchat_tourists_token(tmp.getToken_list().getFastchat_tourists_token());

                            //初始化成功 初始化websocket
                            Intent intent = new Intent(getContext(), YmtChatService.class);
                            // BIND_AUTO_CREATE starts the service if it is not already running.
                            // The IM settings are written to ImConfigHelper before this call. A
                            // second success keeps the one binding.
                            if (!bound) bound = getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
                        }else {
                            Log.d(TAG, "IM数据初始化失败");
                            mErrorView.setVisibility(View.VISIBLE);
                        }
                    }

                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The view updates are wrapped so that an exception from them is logged
                        // instead of escaping the error handler.
                        try {
                            mProgress.setVisibility(View.GONE);
                            mErrorView.setVisibility(View.VISIBLE);
                            Log.d(TAG, "IM数据初始化失败"+throwable.getMessage());
                        }catch (Exception e){
                            Log.d(TAG, "IM数据初始化失败"+e.getMessage());
                        }
                    }
                }));

        //下载表情包
        List<ChatExpression> mList = readFiles(new File(getDiskCacheDir(getContext()),"expression.json"));
        // null means the file was missing, unreadable or not parseable, so any leftover file is
        // deleted and the list is downloaded again. A parsed list, even an empty one, is kept.
        if (mList == null){
            File file =  new File(getDiskCacheDir(getContext()),"expression.json");
            file.delete();
            getExpression();
        }
    }

    /**
     * Downloads the emoji list and writes it to expression.json on the main thread. A failed
     * download writes nothing, so the next initSocketData tries again.
     */
    public void getExpression() {
        disposables.add(RetrofitHelper.getInstance(getContext()).getService().getExpression()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mList ->{
                    saveToFile(getContext(),mList);
                }, throwable ->{
                }));
    }




    /**
     * Writes the list as JSON, replacing expression.json in the cache directory.
     * try-with-resources closes the sink, and an IOException is printed but not thrown on.
     */
    public static void saveToFile(Context context, List<ChatExpression> mList)  {
        File file = new File(getDiskCacheDir(context), "expression.json");
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeUtf8(GsonUtils.toJson(mList));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads expression.json and parses it as a list of ChatExpression. It returns null when the
     * file is absent.
     */
    public static List<ChatExpression> readFiles(File file){
        if (file != null && file.exists()) {
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                String json = source.readUtf8();
                // The TypeToken keeps the generic element type, so Gson builds ChatExpression
                // objects rather than maps.
                return GsonUtils.fromJson(json, new TypeToken<List<ChatExpression>>(){}.getType());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Each failure path deletes the file and returns null, so the caller downloads a
                // fresh copy instead of failing on every read.
                FileUtil.deleteFile(file);
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                FileUtil.deleteFile(file);
                return null;
            }catch (Exception e) {
                e.printStackTrace();
                FileUtil.deleteFile(file);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 获取磁盘缓存路径
     *
     * @param ctx     上下文
     * @return 路径
     */
    public static File getDiskCacheDir(Context ctx) {
        // Returns null for a null context or on any exception, so callers must handle a null
        // directory.
        if (ctx == null) return null;
        String cachePath;
        try {
            // External cache is used when storage is mounted or is not removable. When
            // getExternalCacheDir still returns null, the internal cache directory is used
            // instead.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                File cacheDir = ctx.getExternalCacheDir();
                cachePath = cacheDir != null ?
                            cacheDir.getPath() :
                            ctx.getCacheDir().getPath();
            } else {
                cachePath = ctx.getCacheDir().getPath();
            }
            return new File(cachePath);
        }catch (Exception e){
            return null;
        }
    }

    @OnClick(R.id.message_list_error)
    public void onRetry(View view) {
        initSocketData();
    }

    /**
     * Stays null if initView never ran, which onDestroy checks before unregistering.
     */
    private MyReceiver myReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters and unbinds from the same getContext() used in initView, and drops the
        // requests still pending.
        disposables.dispose();
        // Unregisters on the same context that registerReceiver used in initView.
        if (myReceiver != null){
            getContext().unregisterReceiver(myReceiver);
        }
        // Unbinding a connection that was never bound throws IllegalArgumentException, hence the
        // check on bound.
        if (bound) getContext().unbindService(connection);
    }

    /**
     * Dispatches on the msgtype field of the JSON carried in the broadcast extra.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG,"messageFragment接受到消息");
            String message = intent.getStringExtra("com.example.ymt.im.msg");
            String msgtype = JsonUtils.getString(message, "msgtype");

            // Both the first config message and each new_message make the receiver ask the service
            // for the full session list. The reply comes back as a message_list broadcast.
            if (msgtype.equals("config")){//第一次注册信息
                binder.onSendMsg(GsonUtils.toJson(new ImRequestBean("Message", "session_list")));
            }else if (msgtype.equals("message_list")){//初始化最近会话
                // The reply is parsed with its full generic type, and its data list replaces the
                // session adapter's contents.
                ImResponeBean<List<ImResponeBean.MessageList>> tmp = GsonUtils.fromJson(message, new TypeToken<ImResponeBean<List<ImResponeBean.MessageList>>>(){}.getType());
                Log.d(TAG, "message_list数量为："+tmp.getData().size());
                mMessageAdapter.setList(tmp.getData());

            }else if (msgtype.equals("offline")){//离线消息
            }else if ("new_message".equals(msgtype)){
                //有新的消息来了 = = 刷新
                binder.onSendMsg(GsonUtils.toJson(new ImRequestBean("Message", "session_list")));
            }
        }
    }
}
