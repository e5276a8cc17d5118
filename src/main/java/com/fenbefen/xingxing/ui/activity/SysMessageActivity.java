package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SysMessage;
import com.fenbefen.xingxing.ui.adapter.SysMessageAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SysMessageActivity extends BaseActivity {

    private ApiService sysMessageBiz;
    private List<SysMessage> messageList = new ArrayList<>();
    private SysMessageAdapter sysMessageAdapter;
    private RecyclerView messageRecyclerView;

    /**
     * Static, so the value is shared by every instance and survives between openings. It is sent
     * to the server as a string, "1" by default.
     */
    public static int messageType = 1;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.sys_msg_fragment;
    }

    @Override
    public void initView() {
        messageRecyclerView = (RecyclerView) findViewById(R.id.rc_msg);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.xingxing_sys);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sysMessageAdapter = new SysMessageAdapter(messageList,this);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageRecyclerView.setAdapter(sysMessageAdapter);
        sysMessageBiz = new NetworkBizImpl(this);
        loadMessages();
        // The back button is wired with a method reference to onBackClick.
        findViewById(R.id.imv_back).setOnClickListener(this::onBackClick);
    }

    void onBackClick(View view){
        AppUtils.trackEvent(mContext, getString(R.string.System_message_Back_Click));
        finish();
    }

    private void loadMessages(){
        sysMessageBiz.getMessageList(new ResultCallback() {

            // Error and failure leave the screen as it is; the list keeps its current content and
            // the stored message state is not touched.
            @Override
            public void error(Throwable throwable, int i) {

            }

            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult)result);
            }

            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult)result);
            }

            public void handleFailure(NetworkResult result){

            }

            public void handleSuccess(NetworkResult result){
                // Each success replaces the whole list; a null or empty result leaves it empty.
                messageList.clear();
                if(result.getData().getSysMessages() != null && result.getData().getSysMessages().size() > 0) messageList.addAll(result.getData().getSysMessages());

                sysMessageAdapter.notifyDataSetChanged();

                // Only after a successful load, the stored message state is read back, its hasSys
                // flag cleared, and the result saved as JSON again before being handed to
                // EventBus.
                String json = (String) SpUtils.get("messageEvent", "");
                Gson gson = new Gson();
                MessageEvent event = gson.fromJson(json, MessageEvent.class);
                event.setHasSys(false);
                SpUtils.put("messageEvent", gson.toJson(event));
                EventBus.getDefault().post(event);

                // Scrolls to the last item; skipped when the list is empty, since size - 1 would
                // be -1.
                if(messageList != null && messageList.size() > 0){
                    messageRecyclerView.scrollToPosition(messageList.size() - 1);
                }
            }
        },String.valueOf(messageType));
    }
}
