/*
 * Builds a reply compose bar that combines a text field, a send button and a toggleable panel with
 * paged emoji and GIF grids, and reports sends to a delegate. init inflates the layout, splits the
 * emoji and GIF data into fixed-size pages and hands them to pager adapters sized from the soft
 * keyboard height. Clicks on the emoji icon and the soft keyboard open/close callbacks share the
 * mIsKeyboardVisible and mNeedShowEmojiOnKeyboardClosed flags, so the panel is only shown once the
 * keyboard has actually closed and is hidden when it opens. Emoji taps edit the field in place,
 * while GIF taps, send clicks and finished recordings go to the delegate set through
 * setOperationDelegate.
 */
package com.evlalin.golf.reply.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.chaowen.commentlibrary.emoji.EmojiViewPagerAdapter;
import com.chaowen.commentlibrary.emoji.Emojicon;
import com.chaowen.commentlibrary.emoji.EmojiconEditText;
import com.chaowen.commentlibrary.emoji.GifPeople;
import com.chaowen.commentlibrary.emoji.GifViewPagerAdapter;
import com.chaowen.commentlibrary.emoji.Gificon;
import com.chaowen.commentlibrary.emoji.People;
import com.chaowen.commentlibrary.emoji.RecordButton;
import com.chaowen.commentlibrary.emoji.SoftKeyboardStateHelper;
import com.chaowen.commentlibrary.util.SystemUtil;
import com.chaowen.commentlibrary.viewpage.CirclePageIndicator;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.service.GotyeService;

import java.util.ArrayList;
import java.util.List;

public class ReplyNoGoneCommentView extends LinearLayout implements View.OnClickListener,
        RecordButton.OnFinishedRecordListener, SoftKeyboardStateHelper.SoftKeyboardStateListener, EmojiViewPagerAdapter.OnClickEmojiListener, GifViewPagerAdapter.OnClickGifListener {
    /**
     * Icon that toggles the emoji panel; its image switches between the pressed and normal
     * drawables as the panel shows and hides.
     */
    private ImageView mIvEmoji;
    private EmojiconEditText mEtText;

    private Button mBtnSend;

    private View mLyEmoji;

    private ViewPager mViewPager;

    private ViewPager view_pager_golf;
    private ImageButton dufaultEmojiBtn;
    private View defaultEmoji;

    private Animation mShowAnim;

    private Animation mDismissAnim;
    private Animation mShowMoreAnim;
    private Animation mDismissMoreAnim;

    /**
     * Watches the activity's decor view and calls onSoftKeyboardOpened / onSoftKeyboardClosed on
     * this view.
     */
    private SoftKeyboardStateHelper mKeyboardHelper;
    /**
     * Updated only by the keyboard callbacks; decides whether toggling the panel goes through the
     * keyboard or acts directly.
     */
    private boolean mIsKeyboardVisible;
    /**
     * Set when the emoji icon asks for the panel, so onSoftKeyboardClosed knows to open it;
     * cleared by showEmojiPanel.
     */
    private boolean mNeedShowEmojiOnKeyboardClosed;
    private boolean mNeedShowOptOnKeyboardClosed;

    private OnReplyComposeOperationDelegate mDelegate;

    /**
     * Keyboard height in pixels last used to size the panels, or the 180dp fallback when none is
     * known.
     */
    private int mCurrentKeyboardHeigh;

    private EmojiViewPagerAdapter mPagerAdapter;

    private GifViewPagerAdapter mGifPagerAdapter;

    /**
     * The only public constructor that calls init; the one-argument constructor delegates here
     * with null attributes.
     */
    public ReplyNoGoneCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private ReplyNoGoneCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ReplyNoGoneCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ReplyNoGoneCommentView(Context context) {
        this(context, null);
    }

    /**
     * Inserts the emoji's text at the cursor, replacing any selection. A negative selection start
     * means no cursor, so the text is appended. Min/max make a reversed selection work: start 5,
     * end 2 replaces characters 2 to 5.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /**
     * Deletes as if the soft keyboard's delete key were pressed, so the field removes the
     * character before the cursor or the current selection; only the key-down event is sent.
     */
    public static void backspace(EditText editText) {
        // 发送删除事件
        editText.dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }

    /**
     * The context must be an Activity, because its window's decor view is given to the keyboard
     * helper. mTextWatcher is a field initializer, so it is already set when it is added here.
     */
    private void init(Context context, AttributeSet attrs) {
        getContext().obtainStyledAttributes(attrs, R.styleable.ComposeView);
        inflate(context, R.layout.view_reply_compose, this);

        mShowMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);
        mDismissMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);

        mShowAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_send_button);
        mDismissAnim = AnimationUtils.loadAnimation(context, R.anim.chat_dismiss_send_button);

        mIvEmoji = (ImageView) findViewById(R.id.iv_emoji);
        mIvEmoji.setOnClickListener(this);
        mEtText = (EmojiconEditText) findViewById(R.id.et_text);
        mEtText.addTextChangedListener(mTextWatcher);

        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mLyEmoji = findViewById(R.id.ly_emoji);
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext())
                .getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        dufaultEmojiBtn = (ImageButton) findViewById(R.id.dufaultEmojiBtn);
        dufaultEmojiBtn.setOnClickListener(this);

        defaultEmoji = findViewById(R.id.defaultEmoji);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        view_pager_golf = (ViewPager) findViewById(R.id.view_pager_golf);

        // Panel heights are computed before the adapters exist, so the adapter update inside the
        // height methods is skipped here and the heights are passed to the adapter constructors
        // instead.
        int emojiHeight = caculateEmojiPanelHeight();
        int gifHeight = caculateGifPanelHeight();

        //处理表情
        Emojicon[] emojicons = People.DATA;
        //表情图标行
        List<Emojicon> emojiconRows = null;
        //表示一页显示的图标数为default_emoji_value
        int default_emoji_value = 28;

        //表情页面
        List<List<Emojicon>> emojiconPages = new ArrayList<List<Emojicon>>();

        // emoji_i counts emoji on the current page and resets to 0 once a page is closed; isfull
        // records whether the last emoji closed a page.
        int emoji_i = 0;
        boolean isfull = false;
        for (Emojicon emojicon : emojicons) {
            if (emoji_i == 0) {
                emojiconRows = new ArrayList<Emojicon>();
            }

            emojiconRows.add(emojicon);


            emoji_i++;
            //表情页面最后一个返回键
            if (emoji_i == default_emoji_value - 1) {
                // Slot 28 of each page holds an empty Emojicon, the page's delete key. A full page
                // therefore shows 27 emoji plus delete.
                emojiconRows.add(new Emojicon(""));
                emoji_i = 0;

                emojiconPages.add(emojiconRows);
                isfull = true;
                continue;
            }
            isfull = false;
        }
        // A partly filled last page is padded with empty Emojicons up to 28. With 60 entries this
        // gives 27, 27, then 6 padded with 22 blanks: three pages. When the count is a multiple of
        // 27, isfull is true and no extra page is added. When DATA is empty, emojiconRows stays
        // null and there are no pages.
        if (!isfull && null != emojiconRows) {

            int tmp = default_emoji_value - emojiconRows.size();
            for (int i = 0; i < tmp; i++) {
                emojiconRows.add(new Emojicon(""));
            }

            emojiconPages.add(emojiconRows);
        }

        //表情页面对象参数定义
        mPagerAdapter = new EmojiViewPagerAdapter(getContext(), emojiconPages, emojiHeight, ReplyNoGoneCommentView.this);
        mViewPager.setAdapter(mPagerAdapter);
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);


        //处理GIF动画
        Gificon[] gificons = GifPeople.DATA;
        //表情图标行
        List<Gificon> gificonRows = null;
        //表示一页显示的图标数为default_gif_value
        int default_gif_value = 8;

        //表情页面
        List<List<Gificon>> gificonPages = new ArrayList<List<Gificon>>();

        // GIF pages hold 8 items with no delete slot. With 20 GIFs: pages of 8 and 8, then 4
        // padded with 4 empty Gificons. A count that is a multiple of 8 adds no padded page.
        int gif_i = 0;
        boolean gif_isfull = false;
        for (Gificon gificon : gificons) {
            if (gif_i == 0) {
                gificonRows = new ArrayList<Gificon>();
            }

            gificonRows.add(gificon);

            gif_i++;
            if (gif_i == default_gif_value) {
                gif_i = 0;

                gificonPages.add(gificonRows);
                gif_isfull = true;
                continue;
            }
            gif_isfull = false;
        }
        if (!gif_isfull && null != gificonRows) {

            int tmp = default_gif_value - gificonRows.size();
            for (int i = 0; i < tmp; i++) {
                gificonRows.add(new Gificon(""));
            }

            gificonPages.add(gificonRows);
        }

        mGifPagerAdapter = new GifViewPagerAdapter(getContext(), gificonPages, gifHeight, ReplyNoGoneCommentView.this);
        view_pager_golf.setAdapter(mGifPagerAdapter);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Any change makes the send button clickable, including a change that empties the
            // field; this watcher never makes it unclickable.
            mBtnSend.setClickable(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Sends the raw field text, which may be empty; the field is not cleared here, so callers
        // use clearText afterwards.
        if (i == R.id.btn_send) {
            if (mDelegate != null) {
                String text = mEtText.getText().toString();
                mDelegate.onSendText(text);
            }
        } else if (i == R.id.iv_emoji) {
            // Opening the panel sets the flag first, because if the keyboard is up the panel only
            // appears once onSoftKeyboardClosed fires.
            if (mLyEmoji.getVisibility() == GONE) {
                mNeedShowEmojiOnKeyboardClosed = true;
                tryShowEmojiPanel();

            } else {
                tryHideEmojiPanel();
            }

        } else if (i == R.id.dufaultEmojiBtn) {
            // Switches to the default emoji set by showing its container and marking its tab
            // button with the conversation background.
            dufaultEmojiBtn.setBackgroundResource(R.color.conversation_bg);
            defaultEmoji.setVisibility(VISIBLE);
        }
    }


    /**
     * 计算表情的合适高度，盛放四行表情
     */
    private int caculateEmojiPanelHeight() {

        // Size for four emoji rows: the stored keyboard height, or 180dp when it is 0, minus 20dp
        // for the indicator, divided by 4. With a 600px keyboard and 20dp equal to 60px: 540px
        // pager, 135px per row.
        mCurrentKeyboardHeigh = GotyeService.getSoftKeyboardHeight(SysApp.getInstance());
        if (mCurrentKeyboardHeigh == 0) {
            mCurrentKeyboardHeigh = (int) SystemUtil.dpToPixel(180);
        }

        int contentHeightPx = (int) (mCurrentKeyboardHeigh - SystemUtil.dpToPixel(20));
        int emojiContentHeightPx = contentHeightPx / 4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeightPx);
        mViewPager.setLayoutParams(lp);
        if (mPagerAdapter != null) {
            mPagerAdapter.setEmojiHeight(emojiContentHeightPx);
        }
        return emojiContentHeightPx;
    }

    /**
     * 计算GIF动画的合适高度，盛放两行表情
     */
    private int caculateGifPanelHeight() {

        // Same sizing as the emoji panel but split into two rows: with a 600px keyboard and 20dp
        // equal to 60px, 540 / 2 gives 270px per row. It also sets the layout of mViewPager, not
        // view_pager_golf.
        mCurrentKeyboardHeigh = GotyeService.getSoftKeyboardHeight(SysApp.getInstance());
        if (mCurrentKeyboardHeigh == 0) {
            mCurrentKeyboardHeigh = (int) SystemUtil.dpToPixel(180);
        }

        int contentHeightPx = (int) (mCurrentKeyboardHeigh - SystemUtil.dpToPixel(20));
        int emojiContentHeightPx = contentHeightPx / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeightPx);
        mViewPager.setLayoutParams(lp);
        if (mPagerAdapter != null) {
            mPagerAdapter.setEmojiHeight(emojiContentHeightPx);
        }

        return emojiContentHeightPx;
    }

    /**
     * With the keyboard open it only hides the keyboard, and onSoftKeyboardClosed then shows the
     * panel; otherwise the panel shows at once.
     */
    private void tryShowEmojiPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showEmojiPanel();
        }
    }

    /**
     * With the keyboard closed it opens the keyboard, and onSoftKeyboardOpened then hides the
     * panel, so the two swap places without both being shown.
     */
    private void tryHideEmojiPanel() {
        if (!mIsKeyboardVisible) {
            showKeyboard();
        } else {
            hideEmojiPanel();
        }

    }

    /**
     * Unlike hideEmojiPanel, this leaves the emoji icon's image unchanged.
     */
    public void hideEmoji() {

        if (mLyEmoji.getVisibility() == VISIBLE) {
            mLyEmoji.setVisibility(GONE);
        }

    }

    private void showEmojiPanel() {
        mNeedShowEmojiOnKeyboardClosed = false;
        mLyEmoji.setVisibility(VISIBLE);
        mIvEmoji.setImageResource(R.drawable.btn_emoji_pressed);

    }

    private void hideEmojiPanel() {
        if (mLyEmoji.getVisibility() == VISIBLE) {
            mLyEmoji.setVisibility(GONE);
            mIvEmoji.setImageResource(R.drawable.btn_emoji_selector);

        }


    }

    private void showOptPanel() {
        mNeedShowOptOnKeyboardClosed = false;


    }

    private void hideKeyboard() {

        SystemUtil.hideSoftKeyboard(mEtText);
    }

    public void showKeyboard() {

        // Focus comes first so the soft keyboard attaches to this field.
        mEtText.requestFocus();
        SystemUtil.showSoftKeyboard(mEtText);
    }

    public EmojiconEditText getmEtText() {
        return mEtText;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    @Override
    public void onSoftKeyboardOpened(int oldkeyboardHeight) {

        // The reported height has the status bar height taken off before it is compared with the
        // stored panel height.
        int keyboardHeight = oldkeyboardHeight - SystemUtil.getStatusBarHeight();

        // A different height triggers a recompute, which rereads the saved keyboard height and
        // resizes the emoji pager and row height.
        if (mCurrentKeyboardHeigh != keyboardHeight) {
            caculateEmojiPanelHeight();
        }

        mIsKeyboardVisible = true;
        hideEmojiPanel();
    }

    @Override
    public void onSoftKeyboardClosed() {
        mIsKeyboardVisible = false;
        // The panel opens here only when the emoji icon asked for it, so a keyboard closed for
        // other reasons leaves the panel hidden.
        if (mNeedShowEmojiOnKeyboardClosed) {
            showEmojiPanel();
        }
        if (mNeedShowOptOnKeyboardClosed) {
            showOptPanel();
        }
    }

    @Override
    public void onEmojiClick(Emojicon emojicon) {
        input(mEtText, emojicon);

    }

    @Override
    public void onDelete() {
        backspace(mEtText);
    }


    @Override
    public void onFinishedRecord(String audioPath, int secs) {

        if (mDelegate != null) {
            mDelegate.onSendVoice(audioPath, secs);
        }
    }

    public void setOperationDelegate(OnReplyComposeOperationDelegate delegate) {
        this.mDelegate = delegate;
    }

    /**
     * This class calls onSendText, onSendGifClicked and onSendVoice; the camera, image and
     * location callbacks are left for other code to invoke.
     */
    public interface OnReplyComposeOperationDelegate {
        void onSendText(String text);

        void onSendGifClicked(Gificon draw);

        void onSendVoice(String audioPath, int secs);

        void onSendCameraClicked(View v);

        void onSendImageClicked(View v);

        void onSendLocationClicked(View v);

    }

    public void clearText() {
        if (mEtText != null) {
            // Clears the hint too, so a hint set with setTextHint does not stay after the text is
            // cleared.
            mEtText.setText("");
            mEtText.setHint("");
        }
    }

    public void setText(String text) {
        if (mEtText != null) {
            mEtText.setText(text);
        }
    }

    public String getText() {
        // Returns an empty string both when the field is missing and when it holds no text, so
        // callers never get null.
        if (mEtText != null && !TextUtils.isEmpty(mEtText.getText())) {
            return mEtText.getText().toString();
        }
        return "";
    }

    public void setTextHint(String content) {
        if (mEtText != null) {
            mEtText.setHint(content);
        }
    }

    /**
     * Adds rather than replaces listeners, so the watcher that enables the send button keeps
     * running alongside the new one.
     */
    public void setTextChangedListener(TextWatcher textWatcher) {
        if (mEtText != null) {
            mEtText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onGifClick(Gificon gificon) {
        // GIFs are not inserted into the text; a tap sends the Gificon straight to the delegate,
        // and nothing happens when no delegate is set.
        if (mDelegate != null) {
            mDelegate.onSendGifClicked(gificon);
        }
    }
}
