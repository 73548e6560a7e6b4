// Stand-in for RongCloud IM kit's ConversationFragment (host SDK): the messages of the conversation
// named by the activity's extras "ConversationType" and "targetId", oldest first, sender and text
// per row (other contents show their type), with a box to send a text message. The list is
// refreshed when a message of the conversation arrives.
package io.rong.imkit.conversation;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

	private final List<Message> messages = new ArrayList<Message>();
	private final MessageAdapter adapter = new MessageAdapter();
	private Conversation.ConversationType type = Conversation.ConversationType.NONE;
	private String targetId;
	private RecyclerView list;
	private final RongIMClient.OnReceiveMessageListener observer = (message, left) -> {
		if (message.getConversationType() == type && message.getTargetId() != null && message.getTargetId().equals(targetId)) {
			refresh();
		}
		return false;
	};

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intent intent = requireActivity().getIntent();
		type = Conversation.ConversationType.setValue(intent.getStringExtra("ConversationType"));
		targetId = intent.getStringExtra("targetId");
		LinearLayout root = new LinearLayout(getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		list = new RecyclerView(requireContext());
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(getContext());
		final EditText input = new EditText(getContext());
		Button send = new Button(getContext());
		send.setText("发送");
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(send);
		root.addView(bar);
		send.setOnClickListener(v -> {
			String text = input.getText().toString();
			if (text.trim().isEmpty()) {
				return;
			}
			RongIM.getInstance().sendMessage(Message.obtain(targetId, type, new TextMessage(text)), null, null,
					new IRongCallback.ISendMessageCallback() {
						@Override
						public void onAttached(Message message) {
						}

						@Override
						public void onSuccess(Message message) {
							input.setText("");
							refresh();
						}

						@Override
						public void onError(Message message, RongIMClient.ErrorCode errorCode) {
							onWarningDialog(errorCode.getMessage());
						}
					});
		});
		RongIMClient.addOnReceiveMessageListener(observer);
		refresh();
		return root;
	}

	@Override
	public void onDestroyView() {
		RongIMClient.removeOnReceiveMessageListener(observer);
		super.onDestroyView();
	}

	private void refresh() {
		messages.clear();
		if (targetId != null) {
			messages.addAll(RongIMClient.getInstance().getMessages(type, targetId));
			RongIMClient.getInstance().clearUnread(type, targetId);
		}
		adapter.notifyDataSetChanged();
		if (list != null && !messages.isEmpty()) {
			list.scrollToPosition(messages.size() - 1);
		}
	}

	/** 消息列表的适配器 */
	public RecyclerView.Adapter<?> onResolveAdapter() {
		return adapter;
	}

	public void onWarningDialog(String msg) {
		if (getContext() != null) {
			new AlertDialog.Builder(getContext()).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
		}
	}

	/** 一条消息的文字：文本消息为其内容，其他为 [类型名] */
	public static String summary(MessageContent content) {
		if (content instanceof TextMessage) {
			return ((TextMessage) content).getContent();
		}
		MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
		return "[" + (tag != null ? tag.value() : content == null ? "" : content.getClass().getSimpleName()) + "]";
	}

	private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			TextView row = new TextView(parent.getContext());
			int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			return new RecyclerView.ViewHolder(row) {
			};
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			Message m = messages.get(position);
			UserInfo sender = RongIM.getInstance().getUserInfo(m.getSenderUserId());
			String name = sender != null && sender.getName() != null && !sender.getName().isEmpty() ? sender.getName() : m.getSenderUserId();
			((TextView) holder.itemView).setText(name + "：" + summary(m.getContent()));
		}

		@Override
		public int getItemCount() {
			return messages.size();
		}
	}
}
