package uikit.session.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.im.MessageHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import uikit.common.util.sys.TimeUtil;

/**
 * The chat with one account: its messages, oldest first, and an input line to send text. The
 * account and session type come from the arguments ("account", "type"). History is read when the
 * chat opens; messages that arrive, and messages posted on the EventBus as a
 * {@link MessageHolder} for this chat, are added as they come.
 */
public class MessageFragment extends Fragment {

    /** Messages read when the chat opens. */
    private static final int HISTORY_LIMIT = 100;

    private int mContainerId;
    private String mAccount;
    private SessionTypeEnum mSessionType = SessionTypeEnum.P2P;
    private final List<IMMessage> mMessages = new ArrayList<>();
    private MessageAdapter mAdapter;
    private RecyclerView mMessageList;
    private EditText mInput;

    private final Observer<List<IMMessage>> mIncomingObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                addIfOurs(message);
            }
            clearUnread();
        }
    };

    public void setContainerId(int containerId) {
        mContainerId = containerId;
    }

    public int getContainerId() {
        return mContainerId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAccount = arguments.getString("account");
            Object type = arguments.getSerializable("type");
            if (type instanceof SessionTypeEnum) {
                mSessionType = (SessionTypeEnum) type;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mMessageList = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        mMessageList.setLayoutManager(layoutManager);
        mAdapter = new MessageAdapter();
        mMessageList.setAdapter(mAdapter);
        root.addView(mMessageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        mInput = new EditText(context);
        inputBar.addView(mInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText(mInput.getText().toString());
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, true);
        EventBus.getDefault().register(this);
        loadHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearUnread();
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingObserver, false);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Reads the latest messages of this chat, oldest first. */
    private void loadHistory() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(mAccount, mSessionType, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD,
                HISTORY_LIMIT, true).setCallback(new RequestCallback<List<IMMessage>>() {
            @Override
            public void onSuccess(List<IMMessage> result) {
                if (result == null || mAdapter == null) {
                    return;
                }
                mMessages.clear();
                for (IMMessage message : result) {
                    addIfOurs(message);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** Sends the text as a message to this chat; blank text is not sent. */
    void sendText(String text) {
        if (TextUtils.isEmpty(text) || text.trim().isEmpty()) {
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(mAccount, mSessionType, text);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        addIfOurs(message);
        mInput.setText("");
    }

    /** A message sent elsewhere in the app (e.g. at the end of a call) for this chat. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSent(MessageHolder holder) {
        addIfOurs(holder.getMessage());
    }

    private void addIfOurs(IMMessage message) {
        if (message == null || mAccount == null || !mAccount.equals(message.getSessionId())) {
            return;
        }
        for (IMMessage shown : mMessages) {
            if (shown.getUuid() != null && shown.getUuid().equals(message.getUuid())) {
                return;
            }
        }
        mMessages.add(message);
        if (mAdapter != null) {
            mAdapter.notifyItemInserted(mMessages.size() - 1);
            mMessageList.scrollToPosition(mMessages.size() - 1);
        }
    }

    private void clearUnread() {
        if (mAccount != null) {
            NIMClient.getService(MsgService.class).clearUnreadCount(mAccount, mSessionType);
        }
    }

    /** The back key was pressed: the keyboard is put away. */
    public boolean onKeyDown() {
        if (mInput != null && getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            }
        }
        return false;
    }

    /** One row per message: the other side's on the left, this user's on the right. */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            FrameLayout row = new FrameLayout(context);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            TextView text = new TextView(context);
            row.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            IMMessage message = mMessages.get(position);
            TextView text = (TextView) ((FrameLayout) holder.itemView).getChildAt(0);
            boolean mine = !mAccount.equals(message.getFromAccount());
            String time = message.getTime() > 0 ? TimeUtil.getTimeOutString(message.getTime(), false) + "\n" : "";
            text.setText(time + (message.getContent() == null ? "" : message.getContent()));
            text.setGravity(mine ? Gravity.END : Gravity.START);
            ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = mine ? Gravity.END : Gravity.START;
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
