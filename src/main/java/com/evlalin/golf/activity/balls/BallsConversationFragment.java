/*
 * The ordering matters here. onCreateView writes the conversation extras into the host's Intent
 * and joins the chat room before the layout is inflated. onViewCreated then adds the conversation
 * child fragment, which reads those extras.
 */
package com.evlalin.golf.activity.balls;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.im.fragment.ConversationFragmentNew;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * 赛事的融云聊天室页：加入以 ballsId 为号的聊天室，嵌入会话界面。
 * 会话界面从宿主 Activity 的 Intent 读取会话类型和目标号，这里先写入。
 */
public class BallsConversationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must contain "ballsId". Missing arguments throw a NullPointerException.
        String ballsId = getArguments().getString("ballsId");
        Intent intent = getActivity().getIntent();
        intent.putExtra("ConversationType", Conversation.ConversationType.CHATROOM.getName());
        intent.putExtra("targetId", ballsId);
        // A null callback means the result of joining is not reported here.
        RongIM.getInstance().joinChatRoom(ballsId, -1, null);
        return inflater.inflate(R.layout.rong_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child is added only on first creation. After a restore, the child fragment manager
        // brings the earlier one back, so adding again would duplicate it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.rong_content, new ConversationFragmentNew()).commit();
        }
    }
}
