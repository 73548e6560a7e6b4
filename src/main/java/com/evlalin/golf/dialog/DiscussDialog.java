/*
 * Builds a bottom dialog that holds a comment list and an emoji input panel, and posts typed
 * comments for the item held in id. Sent text is checked, then NetRequestTools.discuss runs behind
 * a progress indicator. On a response code of "100", the dialog broadcasts
 * CircleCommonFragment.refresh_item so that listeners can reload, and it clears the input.
 * Touching the list is passed to the emoji panel, which can collapse itself.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.fragment.CircleCommonFragment;
import com.evlalin.golf.emoji.EmojiFragment;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class DiscussDialog extends BottomDialog implements View.OnClickListener {

    private Context mContext;

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private EmojiFragment mEmojiFragment;
    /**
     * Target passed as the first request argument of discuss; it is sent exactly as it is held
     * here.
     */
    private String id;
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = getLayoutInflater().inflate(R.layout.dialog_discuss, null);
        mContext = getContext();


        recyclerView = (SuperRecyclerView)view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2,true));
        // Makes the load-more progress view as wide as the list, so it is not drawn at its layout
        // width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mEmojiFragment = new EmojiFragment();
        mEmojiFragment.setEmojiTextListener(new EmojiFragment.EmojiTextListener() {
            @Override
            public void onSendClick(String text) {
                // Null or empty text is rejected and focus goes back to the input, so no request
                // is made.
                if (null==text || "".equals(text)){
                    ToastManager.showToastInShortBottom(mContext,"内容不能为空");
                    mEmojiFragment.requestFocusInput();
                    return;
                }
                // Text made only of line breaks, such as "\n\n", becomes "" here and is rejected;
                // other whitespace is not stripped, so "  " gets through.
                if (text.replaceAll("\n", "").length() == 0){
                    ToastManager.showToastInShortBottom(mContext,"不能只有换行符");
                    mEmojiFragment.requestFocusInput();
                    return;
                }
                ProgressManager.showProgress(mContext,"");
                // The arguments after the callback are id, an empty string and the text. The
                // progress indicator is closed first inside the try, so it also closes when
                // parsing the result throws.
                NetRequestTools.discuss(mContext, new SampleConnection(){
                    @Override
                    public void commonConectResult(String result, int tag) {
                        try {
                            ProgressManager.closeProgress();
                            JSONObject json = JSONObject.parseObject(result);
                            // The code must be the string "100"; a numeric 100 in the JSON does
                            // not match, so no refresh is broadcast and the input keeps its text.
                            if("100".equals(json.get("code"))){
                                Intent intent_item = new Intent(CircleCommonFragment.refresh_item);

                                mContext.sendBroadcast(intent_item);
                                mEmojiFragment.reset();
                                mEmojiFragment.setInputHint("写评论");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },id,"",text);

            }

            @Override
            public void onRepeatClick() {
                // A fast second tap returns early; a slower one also does nothing further here.
                if (CommonTool.isFastDoubleClick()){
                    return;
                }
            }

            @Override
            public void onZanClick() {

            }
        });

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is consumed only when minEmojiFragment returns true, and in that case
                // the list gets no scroll for that event.
                return mEmojiFragment.minEmojiFragment();
            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

}
