/*
 * Edits one stroke-and-hole handicap entry passed in under "beanInfo" and hands it back through
 * setResult. The stroke and hole fields, the swap button and the memo-type wheel all change that
 * same bean. The title button copies the typed numbers into it and returns it in the "bundle"
 * extra with RESULT_OK. Leaving with back returns without RESULT_OK, so the caller saves nothing.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.PersonScoreStrokeConf;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.view.ObjectSelectView;

import java.util.ArrayList;

public class PersonStrokeScoreConfEditActivity extends BaseActivity {
    private EditText stroke_handicapEx;
    private EditText score_handicapEx;
    private TextView offerTx;
    private TextView memoTx;
    private TextView transfereeTx;
    private RelativeLayout body;
    /**
     * The single entry being edited; every handler writes into it and the done button returns it.
     */
    private PersonScoreStrokeConf bean;
    Button title_right_btn;
    Button change;
    ArrayList<DictionaryItem> dicItems = new ArrayList<DictionaryItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_storke);
        Intent intent = getIntent();
        Bundle bd = intent.getBundleExtra("beanInfo");
        // The caller must put a bundle under the "beanInfo" extra that holds the entry; without it
        // bd is null and this line throws.
        bean = (PersonScoreStrokeConf) bd.getSerializable("beanInfo");
        initView();
    }

    /**
     * Same lookup as the list screen: null when no code matches, NumberFormatException for a
     * non-numeric code.
     */
    private String getMemoType(int memoType) {
        for (DictionaryItem item : dicItems) {
            int code = Integer.valueOf(item.getCode());
            if (code == memoType) {
                return item.getValue();
            }
        }
        return null;
    }

    private void initView() {
        dicItems = DictionaryHelper.getDicValues("MEMO_TYPE");
        initTitle("让杆让洞配置");
        title_right_btn = ((Button) findViewById(R.id.title_right_btn));
        title_right_btn.setVisibility(View.VISIBLE);
        title_right_btn.setText("完成");
        title_right_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent only carries the result back to the caller; the named activity is not
                // started by it.
                Intent intent = new Intent(PersonStrokeScoreConfEditActivity.this,
                        PersonStorkeScoreConfActivity.class);
                Bundle bundle = new Bundle();
                // An empty field leaves the bean's value unchanged, and any other text goes
                // through Integer.valueOf, so input that isn't an integer throws. Example: stroke
                // "2" with the hole field empty sets stroke to 2 and keeps the previous score.
                if (score_handicapEx.getText() != null
                        && !score_handicapEx.getText().toString().equals("")) {
                    bean.setScore(Integer.valueOf(score_handicapEx
                            .getText().toString()));
                }
                if (stroke_handicapEx.getText() != null
                        && !stroke_handicapEx.getText().toString().equals("")) {
                    bean.setStroke(Integer.valueOf(stroke_handicapEx
                            .getText().toString()));
                }
                bundle.putSerializable("beanInfo", bean);
                // The key "bundle" is what the list activity reads in its EDIT_CONF branch.
                intent.putExtra("bundle", bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        offerTx = (TextView) findViewById(R.id.offer);
        transfereeTx = (TextView) findViewById(R.id.transferee);
        memoTx = (TextView) findViewById(R.id.memo);
        stroke_handicapEx = (EditText) findViewById(R.id.stroke_handicap);
        score_handicapEx = (EditText) findViewById(R.id.score_handicap);
        body = (RelativeLayout) findViewById(R.id.body);
        change = (Button) findViewById(R.id.change);
        offerTx.setText(bean.getOfferName());
        transfereeTx.setText(bean.getTransfereeName());
        memoTx.setText(getMemoType(bean.getMemoType()));
        stroke_handicapEx.setText(bean.getStroke() + "");
        score_handicapEx.setText(bean.getScore() + "");
        change.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Swaps both the user names and the display names of the two sides, reversing who
                // gives the handicap to whom; pressing twice restores the original.
                String offer = bean.getOffer();
                String offerName = bean.getOfferName();
                String tranferfee = bean.getTransferee();
                String tranfereeName = bean.getTransfereeName();
                bean.setTransferee(offer);
                bean.setTransfereeName(offerName);
                bean.setOffer(tranferfee);
                bean.setOfferName(tranfereeName);
                offerTx.setText(bean.getOfferName());
                transfereeTx.setText(bean.getTransfereeName());
            }
        });

        memoTx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel receives its own list holding the dictionary items.
                ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
                for (DictionaryItem dic : dicItems) {
                    items.add(dic);
                }
                ObjectSelectView dialog = new ObjectSelectView();
                dialog.addWheelDatas(PersonStrokeScoreConfEditActivity.this,
                        "选择规则", items, null, false,
                        -1);
                dialog.showIn(body, ObjectSelectView.Buttons.NONE);
                dialog.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int button,
                            ArrayList<ArrayList<Object>> selectedObj) {
                        // Button 0 takes the item selected in the first wheel column and stores
                        // its code, parsed as an int, as the memo type. Other buttons leave the
                        // bean unchanged.
                        switch (button) {
                            case 0:
                                @SuppressWarnings("unchecked")
                                ArrayList<Object> colObjs = selectedObj.get(0);
                                DictionaryItem item0 = (DictionaryItem) colObjs
                                        .get(0);
                                String code = item0.getCode();
                                String value = item0.getValue();
                                bean.setMemoType(Integer.valueOf(code));
                                memoTx.setText(value);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        // Focuses the stroke field and asks for the soft keyboard so the first number can be typed
        // at once.
        stroke_handicapEx.setFocusable(true);
        stroke_handicapEx.setFocusableInTouchMode(true);
        stroke_handicapEx.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) stroke_handicapEx
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(stroke_handicapEx, 0);
    }
}
