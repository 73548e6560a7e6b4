package com.evlalin.golf.im.fragment;

/**
 * 融云会话列表的 Fragment 继承自 ConversationListFragment。
*/
public class ConversationListFragment extends io.rong.imkit.conversationlist.ConversationListFragment {

}
