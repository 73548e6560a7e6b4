// Stand-in for RongCloud IM kit (host SDK): the base of a provider that draws one kind of message
// content in a conversation and handles clicks on it.
package io.rong.imkit.conversation.messgelist.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.ViewGroup;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {

	/** 行的显示选项 */
	public static class Config {
		public boolean showReadState = false;
	}

	protected final Config mConfig = new Config();

	protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

	protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T content,
			UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener);

	protected abstract boolean onItemClick(ViewHolder holder, T content, UiMessage uiMessage, int position,
			List<UiMessage> list, IViewProviderListener<UiMessage> listener);

	protected abstract boolean isMessageViewType(MessageContent messageContent);

	/** 会话列表里这条消息的摘要 */
	public abstract Spannable getSummarySpannable(Context context, T content);
}
