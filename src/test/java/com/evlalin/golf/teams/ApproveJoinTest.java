/*
 * Covers the approval side of joining a team. An application opened from
 * GroupApplyMessageActivity's inbox, or from the team page hosted in SimpleBackActivity, opens
 * GolfPlayerApplyToJoinGroup. That screen loads getGroupMsgDetail by message id and sends
 * auditGroupMember with flag 1 to agree, or flag 2 with a typed reason to refuse. The recruitment
 * tests load the existing post, change its fee through a result, publish with NewMemberRecruitment
 * and share the link. They also check that an empty purpose blocks publishing.
 */
package com.evlalin.golf.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.GolfPlayerApplyToJoinGroup;
import com.evlalin.golf.activity.sub.GroupApplyMessageActivity;
import com.evlalin.golf.activity.sub.NewMemberRecruitmentActivity;
import com.evlalin.golf.testing.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Applications to join are opened from the approval lists and agreed or refused
 * (auditGroupMember); the recruitment post is published (NewMemberRecruitment) and shared to
 * WeChat.
 */
public class ApproveJoinTest extends AppTestBase {

    /**
     * This detail reply is shared by both approval tests. Its handicap "2" is expected as the band
     * 90到100, and realName fills the name field.
     */
    private static final String DETAIL = "{\"code\":\"100\",\"info\":{\"realName\":\"陈三\",\"phoneNo\":\"13800000003\",\"country\":\"86\","
            + "\"city\":\"31\",\"ballAge\":\"5\",\"company\":\"湾区地产\",\"vocation\":\"经理\",\"content\":\"\",\"sex\":\"1\",\"handicap\":\"2\"}}";

    @Test
    public void anApplicationIsOpenedAndAgreed() throws Exception {
        loggedIn("13800000001");
        // The inbox entry carries message id 41 and group G5. Its row shows the group name, not
        // the applicant's.
        reply("getApplyIntoGroupMsg", "{\"code\":100,\"data\":{\"list\":[{\"id\":41,\"fromUser\":\"13800000003\",\"nickName\":\"陈三\","
                + "\"groupNo\":\"G5\",\"groupName\":\"老友队\",\"content\":\"申请加入老友队\",\"statu\":0,\"createTime\":\"2026-12-01 10:00\"}]}}");
        reply("getGroupMsgDetail", DETAIL);
        reply("auditGroupMember", "{\"code\":\"100\"}");
        GroupApplyMessageActivity inbox = Robolectric.buildActivity(GroupApplyMessageActivity.class,
                new Intent(app, GroupApplyMessageActivity.class)).setup().get();
        answered("getApplyIntoGroupMsg");
        ListView list = inbox.findViewById(R.id.mListView);
        assertEquals("老友队", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.nickName)).getText().toString());
        // Clicking the row opens the application with that entry's groupNo.
        list.performItemClick(null, 0, 0);
        Intent open = awaitStarted();
        assertEquals(GolfPlayerApplyToJoinGroup.class.getName(), open.getComponent().getClassName());
        assertEquals("G5", open.getStringExtra("groupNo"));

        GolfPlayerApplyToJoinGroup application = Robolectric.buildActivity(GolfPlayerApplyToJoinGroup.class, open).setup().get();
        // The detail is fetched by the message id from the inbox row.
        assertEquals(41, request("getGroupMsgDetail").getIntValue("id"));
        answered("getGroupMsgDetail");
        assertEquals("陈三", ((TextView) application.findViewById(R.id.relname)).getText().toString());
        assertEquals("90到100", ((TextView) application.findViewById(R.id.handcap)).getText().toString());
        // Agree sends flag 1 with the group, the applicant and the message id. The screen then
        // toasts with the detail's realName and finishes.
        application.findViewById(R.id.agree).performClick();
        JSONObject audit = request("auditGroupMember");
        assertEquals("G5", audit.getString("groupNo"));
        assertEquals("13800000003", audit.getString("applyName"));
        assertEquals(1, audit.getIntValue("flag"));
        assertEquals(41, audit.getIntValue("id"));
        awaitToast("你已同意陈三加入该球会");
        await(application::isFinishing);
    }

    /** The team's own 入队审批 page opens an application under the team's number; a refusal carries its reason. */
    @Test
    public void theTeamsListOpensAnApplicationThatIsRefused() throws Exception {
        loggedIn("13800000001");
        // The team list puts the applicant in userName; it is passed on as applyName.
        reply("getGroupMsgList", "{\"code\":100,\"info\":[{\"id\":42,\"userName\":\"13800000004\",\"nickName\":\"赵四\",\"content\":\"想加入\",\"status\":0}]}");
        reply("getGroupMsgDetail", DETAIL);
        reply("auditGroupMember", "{\"code\":\"100\"}");
        // The team approval list sends its request with the groupNo given here.
        SimpleBackActivity approvals = Robolectric.buildActivity(SimpleBackActivity.class, new Intent(app, SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", 7).putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        assertEquals("G5", request("getGroupMsgList").getString("groupNo"));
        answered("getGroupMsgList");
        ListView list = approvals.findViewById(R.id.mListView);
        list.performItemClick(null, 0, 0);
        Intent open = awaitStarted();
        assertEquals("G5", open.getStringExtra("groupNo"));
        assertEquals("13800000004", open.getStringExtra("applyName"));

        GolfPlayerApplyToJoinGroup application = Robolectric.buildActivity(GolfPlayerApplyToJoinGroup.class, open).setup().get();
        answered("getGroupMsgDetail");
        application.findViewById(R.id.disagree).performClick();
        // Refusing opens an AlertDialog with a reason field. Its positive button sends flag 2 with
        // the typed reason as msg.
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reason.findViewById(R.id.refuse_editText)).setText("名额已满");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JSONObject audit = request("auditGroupMember");
        assertEquals(2, audit.getIntValue("flag"));
        assertEquals("名额已满", audit.getString("msg"));
        // The refusal toast names 赵四, as on the team list row, not the detail's realName 陈三.
        awaitToast("你已拒绝赵四加入该球会");
    }

    @Test
    public void theRecruitmentPostIsPublishedAndShared() throws Exception {
        loggedIn("13800000001").setNickName("老王");
        // handicapStart 90 with handicapEnd "以上" is shown as 90以上.
        reply("getGroupRecruitInfo", "{\"code\":\"100\",\"purpose\":\"以球会友\",\"introduction\":\"周末打球\",\"regulations\":\"守时\","
                + "\"jionCost\":\"2000\",\"groupRecruitId\":\"12\",\"otherDesc\":\"\",\"handicapStart\":\"90\",\"handicapEnd\":\"以上\"}");
        reply("NewMemberRecruitment", "{\"code\":\"100\"}");
        NewMemberRecruitmentActivity post = Robolectric.buildActivity(NewMemberRecruitmentActivity.class, new Intent(app, NewMemberRecruitmentActivity.class)
                .putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        answered("getGroupRecruitInfo");
        assertEquals("90以上", ((TextView) post.findViewById(R.id.handicapfanwei)).getText().toString());
        // Tapping the fee starts an editor. Its result, with info "3000", replaces the loaded
        // 2000.
        post.findViewById(R.id.money).performClick();
        shadowOf(post).receiveResult(awaitStarted(), 1000, new Intent().putExtra("info", "3000"));
        post.findViewById(R.id.fabu).performClick();
        JSONObject body = request("NewMemberRecruitment");
        assertEquals("G5", body.getString("groupNo"));
        assertEquals("3000", body.getString("jionCost"));
        assertEquals("以球会友", body.getString("purpose"));
        assertEquals("90", body.getString("handicapStart"));
        // "以上" is sent back as "-1".
        assertEquals("-1", body.getString("handicapEnd"));

        answered("NewMemberRecruitment");
        // After the publish answer a dialog appears; its positive button leads to the share
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The WeChat friend option logs the share with userWxShareLog. The shareUrl is the
        // groupRecruit string plus groupNo, the loaded groupRecruitId, userName and downflag=1.
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_friend).performClick();
        String shared = request("userWxShareLog").getString("shareUrl");
        assertEquals(app.getString(R.string.groupRecruit) + "?groupNo=G5&groupRecruitId=12&userName=13800000001&downflag=1", shared);
        await(post::isFinishing);
    }

    /** Publishing needs the purpose first; nothing is sent without it. */
    @Test
    public void anEmptyPostIsNotPublished() throws Exception {
        loggedIn("13800000001");
        // Code 101 loads no post, so the purpose stays empty.
        reply("getGroupRecruitInfo", "{\"code\":\"101\"}");
        NewMemberRecruitmentActivity post = Robolectric.buildActivity(NewMemberRecruitmentActivity.class, new Intent(app, NewMemberRecruitmentActivity.class)
                .putExtra("groupNo", "G5").putExtra("groupName", "老友队")).setup().get();
        answered("getGroupRecruitInfo");
        post.findViewById(R.id.fabu).performClick();
        awaitToast("请输入球队宗旨");
        assertNull(server.last("NewMemberRecruitment"));
    }
}
