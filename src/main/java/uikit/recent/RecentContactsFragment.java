package uikit.recent;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import uikit.common.util.sys.TimeUtil;

/**
 * The list of recent conversations, latest first: each row shows the contact's name, the last
 * message (or the digest the callback gives for one without text), its time and the unread
 * count. A tap goes to the callback, which is also told when the list is loaded and of the
 * total unread count. While shown the list follows changes; {@link #close()} stops that until
 * the fragment is resumed.
 */
public class RecentContactsFragment extends Fragment {

    private final List<RecentContact> mItems = new ArrayList<>();
    private RecentContactsCallback mCallback;
    private ContactAdapter mAdapter;
    private boolean mObserving;

    private final Observer<List<RecentContact>> mChangeObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            for (RecentContact contact : changed) {
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i).getContactId().equals(contact.getContactId())
                            && mItems.get(i).getSessionType() == contact.getSessionType()) {
                        mItems.remove(i);
                    }
                }
                mItems.add(contact);
            }
            refresh();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        mAdapter = new ContactAdapter();
        list.setAdapter(mAdapter);
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        observe(true);
        load();
    }

    @Override
    public void onDestroyView() {
        observe(false);
        super.onDestroyView();
    }

    /** Stops following changes to the conversations. */
    public void close() {
        observe(false);
    }

    private void observe(boolean register) {
        if (mObserving != register) {
            mObserving = register;
            NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mChangeObserver, register);
        }
    }

    private void load() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> result) {
                mItems.clear();
                if (result != null) {
                    mItems.addAll(result);
                }
                refresh();
                if (mCallback != null) {
                    mCallback.onRecentContactsLoaded();
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /** Sorts latest first, redraws and reports the unread total. */
    private void refresh() {
        Collections.sort(mItems, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        int unread = 0;
        for (RecentContact contact : mItems) {
            unread += contact.getUnreadCount();
        }
        if (mCallback != null) {
            mCallback.onUnreadCountChange(unread);
        }
    }

    private String digestOf(RecentContact contact) {
        if (!TextUtils.isEmpty(contact.getContent())) {
            return contact.getContent();
        }
        String digest = mCallback != null ? mCallback.getDigestOfTipMsg(contact) : null;
        return digest == null ? "" : digest;
    }

    private static String nameOf(RecentContact contact) {
        NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
        return info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : contact.getContactId();
    }

    private class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(new TextView(context));
            row.addView(new TextView(context));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            RecentContact contact = mItems.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            String unread = contact.getUnreadCount() > 0 ? "  (" + contact.getUnreadCount() + ")" : "";
            ((TextView) row.getChildAt(0)).setText(nameOf(contact) + unread + "  "
                    + TimeUtil.getTimeOutString(contact.getTime(), true));
            ((TextView) row.getChildAt(1)).setText(digestOf(contact));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    if (mCallback != null && index >= 0 && index < mItems.size()) {
                        mCallback.onItemClick(mItems.get(index));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
