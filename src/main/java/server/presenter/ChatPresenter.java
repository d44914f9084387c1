/*
 * Handles a chat screen. It routes incoming IM JSON messages to view callbacks by their msgtype
 * and uploads picked images with one request each. It also loads common phrases and chat
 * expressions, taking the expressions from a local cache file when one is read. subscribe creates
 * the CompositeDisposable that every network method adds to, so it must run before uploadFile,
 * initData, getCommonWords or getExpression. handlerAction does no network work; it only parses
 * and dispatches.
 */
package server.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.example.ymt.bean.ChatExpression;
import com.example.ymt.fragment.MessageFragment;
import com.example.ymt.im.ImResponeAddSession;
import com.example.ymt.im.ImResponeBean;
import com.example.ymt.im.ImResponeList;
import com.example.ymt.im.ImSendMessage;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import server.BasePresenter;
import server.ServiceManager;
import server.contract.ChatContract;

public class ChatPresenter implements ChatContract.Presenter, BasePresenter {

    private Context mContext;
    private CompositeDisposable compositeDisposable;
    ChatContract.View mView;
    ServiceManager serviceManager;

    public ChatPresenter(Context mContext,ChatContract.View mView)
    {
        this.mContext=mContext;
        this.mView=mView;
        // The ServiceManager is created here as well as in subscribe, so it exists before
        // subscribe, which then replaces it with a new instance.
        this.serviceManager = new ServiceManager(mContext);
    }


    public void handlerAction(String message)
    {
        // msgtype is read from the raw message before full parsing, and it decides which generic
        // type the whole message is deserialized as.
        String msgtype=JsonUtils.getString(message,"msgtype");
        // These three types produce no view callback, and neither does any msgtype not matched
        // below, including a missing one.
        if("config".equals(msgtype)||"message_list".equals(msgtype)||"offline".equals(msgtype)){
            // 这些消息类型不做处理
        }else if("add_session".equals(msgtype)){
            // The TypeToken keeps the generic payload type, so Gson builds an ImResponeAddSession
            // inside the wrapper instead of a plain map.
            ImResponeBean<ImResponeAddSession> tmp=GsonUtils.fromJson(message, new TypeToken<ImResponeBean<ImResponeAddSession>>(){}.getType());
            mView.resultAddSession(tmp);
        }
        else if("chat_record".equals(msgtype))
        {
            ImResponeBean<ImResponeList> tmp=GsonUtils.fromJson(message, new TypeToken<ImResponeBean<ImResponeList>>(){}.getType());
            mView.resultCharRecord(tmp);
        }
        else if("new_message".equals(msgtype))
        {
            ImResponeBean<ImSendMessage> sendMsgTmp=GsonUtils.fromJson(message, new TypeToken<ImResponeBean<ImSendMessage>>(){}.getType());
            mView.resultNewMessage(sendMsgTmp);
        }
        else if("send_message".equals(msgtype))
        {
            // send_message parses into the same wrapper type as new_message but goes to
            // resultSendMessage, so the view gets the two through separate callbacks.
            ImResponeBean<ImSendMessage> sendMsgTmp=GsonUtils.fromJson(message, new TypeToken<ImResponeBean<ImSendMessage>>(){}.getType());
            mView.resultSendMessage(sendMsgTmp);
        }

    }

    public void uploadFile(List<LocalMedia> list)
    {
        for (LocalMedia localMedia : list) {
            // Items without a compressed path are skipped, so only compressed files are uploaded.
            if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath())) {
                File file = new File(localMedia.getCompressPath());
                // Each file is a separate request, so the view gets one resultUpload call per
                // successful file, in whatever order the responses arrive.
                uploadSingleFile(file);
            }
        }

    }

    private void uploadSingleFile(File file)
    {
        // The file is sent as a multipart part named "file" that carries its own file name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
       MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        compositeDisposable.add(serviceManager.upLoadImage(body)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(stringResponseBean -> {
            if(stringResponseBean==null)
                return;
            // Only code 1 reaches the view. Null responses and other codes are dropped without a
            // callback; an error is shown.
            if(stringResponseBean.getCode()==1)
            {
                mView.resultUpload(stringResponseBean.getData());
            }
        }, throwable -> {
            mView.showError(throwable.getMessage());
        }));
    }

    public void initData()
    {
        getCommonWords();
        // Expressions are read from expression.json in the disk cache directory. Only a null
        // result triggers the network fetch; any non-null list, even an empty one, is shown as it
        // is.
        List<ChatExpression> mList= MessageFragment.readFiles(new File(MessageFragment.getDiskCacheDir(mContext), "expression.json"));
        if(mList==null)
        {
            getExpression();
        }

        else
        {
            mView.resuleExpression(mList);
        }
    }



    public void getCommonWords()
    {
        // A failed request is ignored here: the common words stay unset and no message reaches the
        // view.
        compositeDisposable.add(serviceManager.getCommonWords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> mView.resuleCommonWord(responseBean.getData()), throwable -> {
                }));
    }

    public void getExpression()
    {
        compositeDisposable.add(serviceManager.getExpression()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatExpression>>() {
                    @Override
                    public void accept(List<ChatExpression> mList) throws Exception {
                        // The fetched list is saved before it is shown, so the next initData call
                        // can read it from the cache file.
                        MessageFragment.saveToFile(mContext,mList);
                        mView.resuleExpression(mList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }


    @Override
    public void subscribe() {
        this.serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if(compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }
}
