/*
 * Comment bar fragment that switches between the soft keyboard and an emoji pager, and forwards
 * send, like and repost taps to one listener. onCreateView finds the views and slices the People
 * emoji set into pages. Setters called before that only store inputHint and isDo, which
 * onCreateView then applies. Emoji taps and delete go through PublishCommentView helpers that edit
 * mInput directly.
 */
package com.evlalin.golf.emoji;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.chaowen.commentlibrary.emoji.EmojiViewPagerAdapter;
import com.chaowen.commentlibrary.emoji.Emojicon;
import com.chaowen.commentlibrary.emoji.People;
import com.evlalin.golf.R;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.reply.view.PublishCommentView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 评论输入栏：输入框、表情面板、点赞、转发和发送。
 * 点赞状态由 setIsDo 设置（"1" 为已赞），点击结果交给 EmojiTextListener。
 */
public class EmojiFragment extends BaseFragment implements View.OnClickListener,
        EmojiViewPagerAdapter.OnClickEmojiListener {
    /**
     * Emojis per pager page. With 45 emojis, for example, the loop makes pages of 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;

    public interface EmojiTextListener {
        void onSendClick(String text);

        void onZanClick();

        void onRepeatClick();
    }

    private EmojiTextListener mListener;
    private EditText mInput;
    private TextView mZan;
    private ViewPager mEmojiPager;
    /**
     * The like state is kept as a string. Only "1" counts as liked; any other value, including
     * null, shows the unliked label.
     */
    private String isDo = "0";
    /**
     * Holds a hint set before the view exists, so onCreateView can apply it.
     */
    private String inputHint = "写评论";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji, container, false);
        mInput = (EditText) view.findViewById(R.id.et_input);
        mZan = (TextView) view.findViewById(R.id.tv_zan);
        mEmojiPager = (ViewPager) view.findViewById(R.id.emoji_pager);
        view.findViewById(R.id.iv_emoji).setOnClickListener(this);
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        view.findViewById(R.id.tv_repeat).setOnClickListener(this);
        mZan.setOnClickListener(this);
        mInput.setOnClickListener(this);
        List<List<Emojicon>> pagers = new ArrayList<List<Emojicon>>();
        List<Emojicon> all = Arrays.asList(People.DATA);
        // Steps through the list by PAGE_SIZE. Math.min clamps each end, so the last page takes
        // whatever remains.
        for (int i = 0; i < all.size(); i += PAGE_SIZE) {
            pagers.add(all.subList(i, Math.min(i + PAGE_SIZE, all.size())));
        }
        // The third argument is 40 dp converted to pixels. At density 3.0 that is 120.
        mEmojiPager.setAdapter(new EmojiViewPagerAdapter(getActivity(), pagers,
                (int) (40 * getResources().getDisplayMetrics().density), this));
        mInput.setHint(inputHint);
        showIsDo();
        return view;
    }

    public void setEmojiTextListener(EmojiTextListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_emoji) {
            // Toggles between the two inputs. Hiding the pager brings the keyboard back; showing
            // the pager hides the keyboard first, so both are never up at once.
            if (mEmojiPager.getVisibility() == View.VISIBLE) {
                mEmojiPager.setVisibility(View.GONE);
                showKeyboard();
            } else {
                hideKeyboard();
                mEmojiPager.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.et_input) {
            // Tapping the field closes the pager so the keyboard can take its place.
            mEmojiPager.setVisibility(View.GONE);
        } else if (mListener == null) {
            return;
        } else if (id == R.id.tv_send) {
            // The text is sent as is, even when empty, and the field is not cleared here.
            mListener.onSendClick(mInput.getText().toString());
        } else if (id == R.id.tv_zan) {
            mListener.onZanClick();
        } else if (id == R.id.tv_repeat) {
            mListener.onRepeatClick();
        }
    }

    @Override
    public void onEmojiClick(Emojicon emojicon) {
        PublishCommentView.input(mInput, emojicon);
    }

    @Override
    public void onDelete() {
        PublishCommentView.backspace(mInput);
    }

    /**
     * 输入框取得焦点并弹出键盘
     */
    public void requestFocusInput() {
        mEmojiPager.setVisibility(View.GONE);
        showKeyboard();
    }

    /**
     * 发送成功后清空输入并收起
     */
    public void reset() {
        mInput.setText("");
        minEmojiFragment();
    }

    public void setInputHint(String hint) {
        this.inputHint = hint;
        if (mInput != null) {
            mInput.setHint(hint);
        }
    }

    public void setIsDo(String isDo) {
        this.isDo = isDo;
        // mZan is null before onCreateView, so only the field is stored. showIsDo then runs during
        // view creation.
        if (mZan != null) {
            showIsDo();
        }
    }

    private void showIsDo() {
        // The selected state lets the view's drawable or colour selectors show the liked look.
        mZan.setSelected("1".equals(isDo));
        mZan.setText("1".equals(isDo) ? "已赞" : "赞");
    }

    /**
     * 收起表情面板和键盘；原来展开着时返回 true
     */
    public boolean minEmojiFragment() {
        // Before the view exists there is nothing open, so this reports false.
        if (mInput == null) {
            return false;
        }
        // The open state is read before anything is hidden, so the return value reflects how
        // things were beforehand.
        boolean opened = mEmojiPager.getVisibility() == View.VISIBLE || mInput.hasFocus();
        mEmojiPager.setVisibility(View.GONE);
        hideKeyboard();
        mInput.clearFocus();
        return opened;
    }

    /**
     * 返回键：表情面板展开时只收起面板
     */
    public boolean onBackPressed() {
        // The null check covers calls before onCreateView. Returning false lets the caller
        // continue with its own back handling.
        if (mEmojiPager != null && mEmojiPager.getVisibility() == View.VISIBLE) {
            mEmojiPager.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void showKeyboard() {
        // Focus comes first, because showSoftInput works on a focused view.
        mInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        // Uses the field's window token. getActivity() must be non-null, so both keyboard helpers
        // need the fragment to be attached.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
    }
}
