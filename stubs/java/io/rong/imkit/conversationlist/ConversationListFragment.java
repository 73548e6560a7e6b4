// Stand-in for RongCloud IM kit's ConversationListFragment (host SDK): the conversations that have
// messages, latest first, each with its last message; a tap opens the conversation.
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

	private final List<Message> latest = new ArrayList<Message>();
	private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private final RongIMClient.OnReceiveMessageListener observer = (message, left) -> {
		refresh();
		return false;
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		RecyclerView list = new RecyclerView(requireContext());
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@NonNull
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				TextView row = new TextView(parent.getContext());
				int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
				row.setPadding(pad, pad, pad, pad);
				return new RecyclerView.ViewHolder(row) {
				};
			}

			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
				final Message m = latest.get(position);
				((TextView) holder.itemView).setText(m.getTargetId() + "\n" + ConversationFragment.summary(m.getContent()));
				holder.itemView.setOnClickListener(v -> RongIM.getInstance().startConversation(v.getContext(),
						m.getConversationType(), m.getTargetId(), m.getTargetId()));
			}

			@Override
			public int getItemCount() {
				return latest.size();
			}
		};
		list.setAdapter(adapter);
		RongIMClient.addOnReceiveMessageListener(observer);
		refresh();
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroyView() {
		RongIMClient.removeOnReceiveMessageListener(observer);
		super.onDestroyView();
	}

	private void refresh() {
		latest.clear();
		latest.addAll(RongIMClient.getInstance().getLatestMessages());
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
