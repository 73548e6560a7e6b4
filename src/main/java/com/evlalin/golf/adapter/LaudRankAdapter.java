/*
 * Shows a ranking list with one row per LaudRankBean (avatar, nickname, total) and runs the reward
 * flow that starts from a row's reward button. A tap stores the row's user name and sends a
 * request through NetRequestTools with this adapter as the callback. Replies come back through
 * commonConectResult(String, int), where the flag picks the branch. A flag 1390 reply with code
 * "100" fills mGiftBean and opens GiveRewardDialog, whose gift choice leads to a free reward, a
 * password prompt, the pay-password screen or the top-up screen. The fields nickname,
 * selectedAssist, giftUrl, mGiftBean and zhifudialog are set by earlier steps and read by later
 * callbacks, so the steps must happen in that order.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.bean.LaudRankBean;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.dialog.GiveRewardDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LaudRankAdapter extends BaseAdapter implements IConnection {
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Holds the caller's list object after setList; adapter position i is element i of this list.
     */
    private List<LaudRankBean> list = new ArrayList<LaudRankBean>();
    private int busType = 0;
    private String nickname;
    private String selectedAssist;
    private String giftUrl;
    /**
     * Must be set through setRewardWarmListener before a success reply on flag 1276 or 1392
     * arrives, because both branches call it directly.
     */
    private RewardWarmListener mRewardWarmListener;
    private String rmbWbRate;
    private String leftTimes;
    /**
     * Filled only by a code "100" reply on flag 1390; showZanDialog, calNeedPay and the gift click
     * handler all read it, so none of them may run before that reply.
     */
    private RewardGiftBean mGiftBean;
    /**
     * Created anew by each showZanDialog call; the reply branches for flags 1276, 1286 and 1392
     * dismiss or clear it, so they rely on showZanDialog having run first.
     */
    private ZhiFiDialog zhifudialog;

    public LaudRankAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setRewardWarmListener(RewardWarmListener mRewardWarmListener) {
        this.mRewardWarmListener = mRewardWarmListener;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled row through the Rankhview stored in its tag, so findViewById runs only
     * when a row is first inflated; the click listener is replaced on every bind so it always
     * refers to the current position's user.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Rankhview hView = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_laud_rank, null);
            hView = new Rankhview(convertView);
            convertView.setTag(hView);
        } else {
            hView = (Rankhview) convertView.getTag();
        }

        hView.golfer_logo.setAvatarUrl(list.get(position).getLogo());
        hView.golfer_name.setText(list.get(position).getNickName());
        hView.laud_number.setText(list.get(position).getTotal() + "");

        // nickname is one field shared by all rows, so each row keeps its own user name here and
        // the click handler copies it into nickname so the reward goes to the row that was tapped.
        final String rowUserName = list.get(position).getUserName();
        hView.ck_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

                nickname = rowUserName;
                // The reply arrives later in commonConectResult(String, int); the row's data is
                // not read again after this point.
                NetRequestTools.getPersonPeasInfo(context, LaudRankAdapter.this);

            }
        });


        return convertView;
    }

    @Override
    public int commonConectResult(String str) {
        return 0;
    }

    @Override
    public void commonConectResult(String str, int flag) {
        // The progress indicator is closed before any check, so it goes away even when the reply
        // is empty or cannot be parsed.
        ProgressManager.closeProgress();
        if (str == null || str.length() == 0) {
            ToastManager.showToastInShortBottom(context, "网络请求异常");
            return;
        }
        try {
            if (flag == 1390) {
                // Only the "code" field decides the outcome; the full body is then parsed a second
                // time into RewardGiftBean so the dialog can read the gift list, balance and free
                // count.
                JSONObject jsonObj0 = (JSONObject) JSONObject.parse(str);
                if ("100".equals(jsonObj0.getString("code"))) {
                    mGiftBean = JSONObject.parseObject(str, RewardGiftBean.class);
                    // Kept as a string because it is only handed to ChongZhiActivity as the
                    // "rmbWbRate" extra.
                    rmbWbRate = mGiftBean.getData().getRmbWbRate() + "";
                    showZanDialog();
                }
            } else if (flag == 1276) {

                JSONObject jsonObj0 = (JSONObject) JSONObject.parse(str);
                if ("100".equals(jsonObj0.getString("code"))) {
                    zhifudialog.dismiss();
                    // Passes the recipient set on the row tap plus the gift name and icon set in
                    // the gift click handler, then starts another request with this adapter as
                    // callback.
                    mRewardWarmListener.rewardWarm(nickname, selectedAssist, giftUrl);
                    NetRequestTools.getBallPlayerAssistInfo(context, this, 0);

                } else if ("1".equals(jsonObj0.getString("code"))) {
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(context, "密码错误,请重新输入。");
                } else if ("2".equals(jsonObj0.getString("code"))) {
                    ToastManager.showToastInShort(context, "余额不足,请充值。");
                    Intent intent = new Intent(context, ChongZhiActivity.class);
                    intent.putExtra("rmbWbRate", rmbWbRate);
                    context.startActivity(intent);
                } else {
                    ToastManager.showToastInShort(context, "网络请求异常" + jsonObj0.getString("code"));
                }
            } else if (flag == 1286) {

                // Same code handling as flag 1276, except that success only closes the dialog
                // without notifying the listener, and code "2" shows a message without opening the
                // top-up screen.
                JSONObject jsonObj0 = (JSONObject) JSONObject.parse(str);
                if ("100".equals(jsonObj0.getString("code"))) {
                    zhifudialog.dismiss();
                } else if ("1".equals(jsonObj0.getString("code"))) {
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(context, "密码错误,请重新输入。");
                } else if ("2".equals(jsonObj0.getString("code"))) {
                    ToastManager.showToastInShort(context, "积分不足");
                } else {
                    ToastManager.showToastInShort(context, "网络请求异常" + jsonObj0.getString("code"));
                }
            } else if (flag == 1392) {

                // Any code other than "100" clears the password input and shows the server's own
                // "msg" text.
                JSONObject jsonObj0 = (JSONObject) JSONObject.parse(str);
                if ("100".equals(jsonObj0.getString("code"))) {
                    zhifudialog.dismiss();
                    mRewardWarmListener.rewardWarm(nickname, selectedAssist, giftUrl);

                } else {

                    zhifudialog.clearData();
                    ToastManager.showToastInShort(context, jsonObj0.getString("msg"));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the given list object rather than copying it, so later changes to that list show after
     * the next refresh.
     */
    public void setList(List<LaudRankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Builds a fresh gift dialog and password dialog on each call, replacing any earlier
     * zhifudialog, and hands the gift dialog the data from mGiftBean together with the tapped
     * row's user name.
     */
    public void showZanDialog() {
        GiveRewardDialog dialog = new GiveRewardDialog(context);
        zhifudialog = new ZhiFiDialog(context);

        dialog.setOnPlatformClickListener(new GiveRewardDialog.OnPlatformClick() {
            @Override
            public void onPlatformClick(String value, final int position) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // The dialog's position indexes straight into mGiftBean's gift list; the chosen
                // gift's name and icon go into the shared fields that the success branches later
                // pass to the listener.
                RewardGiftBean.DataBean.PeasInfoListBean index_bean = mGiftBean.getData().getPeasInfoList().get(position);
                selectedAssist = index_bean.getName();
                giftUrl = index_bean.getIcon();


                dialog.dismiss();
                // Code "11" gifts skip both the balance and password checks and are sent with an
                // empty password, but only while the free count in mGiftBean is not 0.
                if (index_bean.getCode().equals("11")) {
                    if (mGiftBean.getData().getLeftTimes() == 0) {
                        ToastManager.showToastInShort(context, "免费次数已用完");
                        return;
                    }
                    NetRequestTools.rewardUser(context, LaudRankAdapter.this, 0, 5, value, index_bean.getValue(), index_bean.getCode(), "");
                } else {
                    //余额大于打赏所需,则直接打赏,不足则充值
                    if (calNeedPay(position)) {
                        // With no pay password set (0), the user is sent to PayPasswordActivity
                        // and nothing is sent; they must choose a gift again afterwards.
                        if (mGiftBean.getData().getIsSetPayPw() == 0) {
                            Intent intent = new Intent(context, PayPasswordActivity.class);
                            intent.putExtra("flag", 0);
                            context.startActivity(intent);
                        } else {
                            // The typed password is sent only when the user confirms in the
                            // password dialog, and the reply comes back on this adapter's
                            // callback.
                            zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                                @Override
                                public void onzhifuClick(String pwd) {
                                    NetRequestTools.rewardUser(context, LaudRankAdapter.this, 0, 5, value, index_bean.getValue(), index_bean.getCode(), pwd);
                                }
                            });
                            zhifudialog.setTitle("");
                            zhifudialog.show();

                        }
                    } else {
                        ToastManager.showToastInShort(context, "余额不足,请充值。");
                        Intent intent = new Intent(context, ChongZhiActivity.class);
                        intent.putExtra("rmbWbRate", rmbWbRate);
                        context.startActivity(intent);
                    }
                }


            }
        });
        dialog.setData(leftTimes, mGiftBean, nickname + "");
        dialog.setTitle("");
        dialog.show();
    }

    /**
     * 判断余额和礼物价格的关系.
     */
    public boolean calNeedPay(int position) {
        int accountLeft = mGiftBean.getData().getAccountLeft();
        String value = mGiftBean.getData().getPeasInfoList().get(position).getValue();
        int needPay = Integer.parseInt(value);
        boolean isEnough = true;
        if (accountLeft > needPay) {
            isEnough = true;
        } else {
            isEnough = false;
        }

        return isEnough;
    }

    public void setbusType(int busType) {
        this.busType = busType;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's four child views so a recycled row skips findViewById; getView stores it as
     * the row's tag.
     */
    public class Rankhview {

        AvatarView golfer_logo;
        TextView golfer_name;
        TextView laud_number;
        ImageView ck_reward;

        public Rankhview(View view) {
            golfer_logo = (AvatarView) view.findViewById(R.id.golfer_logo);
            golfer_name = (TextView) view.findViewById(R.id.golfer_name);
            laud_number = (TextView) view.findViewById(R.id.laud_number);
            ck_reward = (ImageView) view.findViewById(R.id.ck_reward);
        }
    }

    @Override
    public int loginResultArrive(String str, Object tag) {
        return 0;
    }

    /**
     * Receives the recipient's user name, the gift name and the gift icon URL after a reward
     * succeeds.
     */
    public interface RewardWarmListener {
        void rewardWarm(String name, String leg, String url);
    }


}
