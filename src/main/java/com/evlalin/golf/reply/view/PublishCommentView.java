/*
 * Comment input bar that coordinates the soft keyboard with two picker panels, a paged emoji grid
 * and a paged GIF grid. init inflates the layout, splits the emoji and GIF data into fixed-size
 * pages and wires up the listeners. An EmojiconEditText must be supplied through setEditText
 * before emoji taps, deletes or keyboard toggles happen, because those use it directly. The emoji
 * button hides or shows the keyboard, and the SoftKeyboardStateHelper callbacks then decide
 * whether the emoji panel appears or the whole view is hidden. GIF taps and finished recordings go
 * to the delegate set by setOperationDelegate.
 */
package com.evlalin.golf.reply.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.chaowen.commentlibrary.CommentView;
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

public class PublishCommentView extends LinearLayout implements View.OnClickListener,
        RecordButton.OnFinishedRecordListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener,
        GifViewPagerAdapter.OnClickGifListener,
        EmojiViewPagerAdapter.OnClickEmojiListener{

    /*********** 表情 start **********/
    private int mCurrentKeyboardHeigh;
    /**
     * Set only from the keyboard helper callbacks; it decides whether the emoji toggle acts on the
     * keyboard or on the panel.
     */
    private boolean mIsKeyboardVisible;

    private Animation mShowAnim;
    private Animation mDismissAnim;

    private ImageView mIvEmoji;
    private View mLyEmoji;

    private ViewPager mViewPager;
    private EmojiViewPagerAdapter mPagerAdapter;
    private EmojiconEditText editText;

    //预设表情
    private ViewPager view_pager_golf;
    private GifViewPagerAdapter mGifPagerAdapter;
    private ImageButton dufaultEmojiBtn;//默认表情
    private View defaultEmoji;
    /*********** 表情 end **********/

    // 键盘关闭后需要显示的面板
    private boolean mNeedShowEmojiOnKeyboardClosed;
    private boolean mNeedShowOptOnKeyboardClosed;
    private SoftKeyboardStateHelper mKeyboardHelper;

    private Animation mShowMoreAnim;
    private Animation mDismissMoreAnim;

    /**
     * Receives voice and GIF sends; while it is null those events are dropped.
     */
    private CommentView.OnComposeOperationDelegate mDelegate;


    /**
     * Must be called before any emoji click, delete or keyboard toggle, since each of these uses
     * editText without a null check.
     */
    public void setEditText(EmojiconEditText editText) {
        this.editText = editText;
    }

    public PublishCommentView(Context context) {
        this(context, null);
    }

    public PublishCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * This constructor and the next one are private and do not call init, so no layout is inflated
     * through them.
     */
    private PublishCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PublishCommentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs) {
        getContext().obtainStyledAttributes(attrs, R.styleable.ComposeView);
        inflate(context, R.layout.view_publish_compose, this);
        /***********************************************表情初始化*********************************/
        mShowMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);
        mDismissMoreAnim = AnimationUtils.loadAnimation(context, R.anim.chat_show_more_button);

        mIvEmoji = (ImageView) findViewById(R.id.iv_emoji);
        mIvEmoji.setOnClickListener(this);

        mLyEmoji = findViewById(R.id.ly_emoji);

        // The context must be an Activity, because the keyboard helper watches the activity
        // window's decor view.
        mKeyboardHelper = new SoftKeyboardStateHelper(((Activity) getContext()).getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);

        //预设表情
        dufaultEmojiBtn = (ImageButton) findViewById(R.id.dufaultEmojiBtn);
        dufaultEmojiBtn.setOnClickListener(this);
        defaultEmoji = findViewById(R.id.defaultEmoji);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        //预设表情
        view_pager_golf = findViewById(R.id.view_pager_golf);

        // Heights are computed before the adapters exist, so the setEmojiHeight branch inside both
        // helpers is skipped here, and the returned cell height goes to the adapter constructors
        // instead.
        int emojiHeight = caculateEmojiPanelHeight();
        //预设表情
        int golfHeight = caculateGifPanelHeight();

        /**************************************emoji表情初始化开始*************************************************/
        Emojicon[] emojicons = People.DATA;
        List<List<Emojicon>> pagers = new ArrayList<>();
        List<Emojicon> pager = null;
        boolean lastPageFull = false;
        int count = 0;

        // Splits the emoji into pages of 28 cells. The 28th cell of each full page is always an
        // empty Emojicon. Example: 56 entries make three pages of 27, 27 and 2 emoji, each filled
        // out to 28 cells.
        for (Emojicon emojicon : emojicons) {
            if (count == 0) {
                pager = new ArrayList<>();
            }

            pager.add(emojicon);

            if (++count == 27) {
                Emojicon emoji = new Emojicon("");
                pager.add(emoji);
                pagers.add(pager);
                count = 0;
                lastPageFull = true;
            } else {
                lastPageFull = false;
            }
        }

        // Pads a trailing partial page with empty Emojicons; this is skipped when the last page is
        // already full, and also when DATA is empty, because pager then stays null and no page is
        // added.
        if (!lastPageFull && pager != null) {
            int dif = 28 - pager.size();
            for (int i = 0; i < dif; i++) {
                pager.add(new Emojicon(""));
            }
            pagers.add(pager);
        }

        mPagerAdapter = new EmojiViewPagerAdapter(getContext(), pagers, emojiHeight, this);
        mViewPager.setAdapter(mPagerAdapter);

        CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        pageIndicator.setViewPager(mViewPager);
        /**
         * emoji表情初始化结束
         */


        /**********************************预设表情初始化开始***************************************************/
        Gificon[] dufalextemojicons = GifPeople.DATA;
        List<List<Gificon>> golfpagers = new ArrayList<>();
        List<Gificon> golfpager = null;
        boolean golfLastPageFull = false;
        int golfcount = 0;

        // GIF pages hold 8 items with no reserved empty cell, unlike emoji pages. Example: 20 GIFs
        // give pages of 8, 8 and 4 real items, and the last page is padded with four empty
        // Gificons.
        for (Gificon gificon : dufalextemojicons) {
            if (golfcount == 0) {
                golfpager = new ArrayList<>();
            }
            golfpager.add(gificon);
            if (++golfcount == 8) {
                golfpagers.add(golfpager);
                golfcount = 0;
                golfLastPageFull = true;
            } else {
                golfLastPageFull = false;
            }
        }
        if (!golfLastPageFull && golfpager != null) {
            int dif = 8 - golfpager.size();
            for (int i = 0; i < dif; i++) {
                golfpager.add(new Gificon(""));
            }
            golfpagers.add(golfpager);
        }

        mGifPagerAdapter = new GifViewPagerAdapter(getContext(), golfpagers, golfHeight, this);
        view_pager_golf.setAdapter(mGifPagerAdapter);

        CirclePageIndicator pageIndicatorGolf = (CirclePageIndicator) findViewById(R.id.indicator_golf);
        pageIndicatorGolf.setViewPager(view_pager_golf);
        /**
         * golf表情初始化结束
         */
    }

    /**
     * Clears the hint, then inserts at the caret or replaces the selection; min and max order the
     * bounds, so a selection from 5 back to 2 replaces characters 2 to 5. When there is no
     * selection (start < 0) the emoji is appended.
     */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        editText.setHint("");
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
        }
    }

    /**
     * delete
     *
     * @param editText
     */

    public static void backspace(EditText editText) {
        // Action 0 is ACTION_DOWN: only a Delete key down is dispatched, so the EditText's own key
        // handling removes the text before the caret.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The flag is set before trying to open the panel: if the keyboard is up it is only
        // hidden, and the panel then opens from onSoftKeyboardClosed. Closing the panel goes back
        // to the keyboard.
        if (id == R.id.iv_emoji) {
            if (mLyEmoji.getVisibility() == View.GONE) {
                mNeedShowEmojiOnKeyboardClosed = true;
                tryShowEmojiPanel();
            } else {
                tryHideEmojiPanel();
            }
        }
        if (id == R.id.dufaultEmojiBtn) {
            dufaultEmojiBtn.setBackgroundResource(R.color.conversation_bg);
            defaultEmoji.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Uses the stored keyboard height, or 180dp when none is stored, minus 20dp as the pager
     * height, and returns a quarter of that as the cell height for four rows. Example: 700px
     * stored, with 20dp taken as 60px, gives a 640px panel and 160px cells. It also overwrites
     * mCurrentKeyboardHeigh, which onSoftKeyboardOpened compares against.
     */
    private int caculateEmojiPanelHeight() {
        if ((mCurrentKeyboardHeigh = GotyeService.getSoftKeyboardHeight(SysApp.getInstance())) == 0) {
            mCurrentKeyboardHeigh = (int) SystemUtil.dpToPixel(180);
        }
        int panelHeight = (int) (mCurrentKeyboardHeigh - SystemUtil.dpToPixel(20));
        int unitHeight = panelHeight / 4;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
        mViewPager.setLayoutParams(params);
        if (mPagerAdapter != null) {
            mPagerAdapter.setEmojiHeight(unitHeight);
        }

        return unitHeight;

    }

    /**
     * Same height rule as the emoji panel, but it halves the panel for two GIF rows; the returned
     * value is what the GIF adapter receives.
     */
    private int caculateGifPanelHeight() {
        if ((mCurrentKeyboardHeigh = GotyeService.getSoftKeyboardHeight(SysApp.getInstance())) == 0) {
            mCurrentKeyboardHeigh = (int) SystemUtil.dpToPixel(180);
        }
        int panelHeight = (int) (mCurrentKeyboardHeigh - SystemUtil.dpToPixel(20));
        int unitHeight = panelHeight / 2;

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight);
        mViewPager.setLayoutParams(params);
        if (mPagerAdapter != null) {
            mPagerAdapter.setEmojiHeight(unitHeight);
        }

        return unitHeight;

    }

    /**
     * With the keyboard up this only hides it; the panel appears later in onSoftKeyboardClosed
     * because of the pending flag.
     */
    private void tryShowEmojiPanel() {
        if (mIsKeyboardVisible) {
            hideKeyboard();
        } else {
            showEmojiPanel();
        }
    }

    /**
     * With the keyboard down, showing it leads to onSoftKeyboardOpened, which hides the panel;
     * with it up, the panel is hidden directly.
     */
    private void tryHideEmojiPanel() {
        if (!mIsKeyboardVisible) {
            showKeyboard();
        } else {
            hideEmojiPanel();
        }
    }

    /**
     * Clearing the pending flag stops a later keyboard close from reopening the panel.
     */
    private void showEmojiPanel() {
        mNeedShowEmojiOnKeyboardClosed = false;
        mLyEmoji.setVisibility(View.VISIBLE);
        mIvEmoji.setImageResource(R.drawable.btn_emoji_pressed);

    }

    private void hideEmojiPanel() {
        if (mLyEmoji.getVisibility() == View.VISIBLE) {
            mLyEmoji.setVisibility(View.GONE);
            mIvEmoji.setImageResource(R.drawable.btn_emoji_selector);
        }
    }

    private void showOptPanel() {
        mNeedShowOptOnKeyboardClosed = false;
    }

    private void hideOptPanel() {

    }

    private void hideKeyboard() {
        SystemUtil.hideSoftKeyboard(editText);
    }

    public void showKeyboard() {
        editText.requestFocus();
        SystemUtil.showSoftKeyboard(editText);
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
        // The status bar height is subtracted from the reported height before the comparison. On a
        // mismatch the emoji panel is measured again, though that uses the height stored in
        // GotyeService, not keyboardHeight.
        int mActKeyboardHeight = keyboardHeight - SystemUtil.getStatusBarHeight();

        if (mCurrentKeyboardHeigh != mActKeyboardHeight) {
            caculateEmojiPanelHeight();
        }

        mIsKeyboardVisible = true;
        hideEmojiPanel();
        hideOptPanel();
        // Opening the keyboard makes this view visible again even after onSoftKeyboardClosed hid
        // it.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onSoftKeyboardClosed() {
        mIsKeyboardVisible = false;
        // Closing the keyboard hides the whole view unless the emoji panel was requested through
        // the pending flag.
        if (mNeedShowEmojiOnKeyboardClosed) {
            showEmojiPanel();
        } else {
            setVisibility(View.GONE);
        }
        if (mNeedShowOptOnKeyboardClosed) {
            showOptPanel();
        }
    }

    @Override
    public void onFinishedRecord(String audioPath, int secs) {
        if (mDelegate != null) {
            mDelegate.onSendVoice(audioPath, secs);
        }
    }

    public void setOperationDelegate(CommentView.OnComposeOperationDelegate delegate) {
        mDelegate = delegate;
    }


    @Override
    public void onGifClick(Gificon gifcon) {
        if (mDelegate != null) {
            mDelegate.onSendGifClicked(gifcon);
        }

    }

    @Override
    public void onEmojiClick(Emojicon emojicon) {
        input(editText, emojicon);
    }

    /**
     * The delete cell of the emoji grid arrives here and is turned into a simulated Delete key
     * press on editText.
     */
    @Override
    public void onDelete() {
        backspace(editText);
    }


}
