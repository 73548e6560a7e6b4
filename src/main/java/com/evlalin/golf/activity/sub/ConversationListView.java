package com.evlalin.golf.activity.sub;

import io.rong.imkit.conversationlist.ConversationListFragment;

/**
 * 消息列表页
 */
public class ConversationListView extends ConversationListFragment {
}
