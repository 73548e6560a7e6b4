/*
 * Converts data beans and raw maps into the feed's CircleItem, comment, like and photo models, and
 * saves those models as JSON in the Interaction table of the local database. The momentsToCircle
 * path builds each CircleItem, using nickNameToUser for authors and imgUrlToPhotoInfo for picture
 * posts. The save, get and delete methods store or restore models through the DbUtils returned by
 * SysModel.getFinalDb, keyed by item id and filtered by a type string and, for game records, a
 * ball id. Each database method catches every exception, prints it and returns what it has, so
 * callers get an empty or partial list instead of an error. The remaining methods reshape label,
 * picture and hole beans, and group matches by date.
 */
package com.quarevia.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;
import com.quarevia.bean.GamesInteractionBean;
import com.quarevia.bean.MomentsBean;
import com.quarevia.bean.PhotoInfo;
import com.quarevia.bean.User;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.LivingHomeBean;
import com.evlalin.golf.bean.MatchEndBean;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.vote.HonestHoleBean;
import com.evlalin.golf.db.bean.Interaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BeanToBeanUtils {

    /**
     * Builds one CommentItem per map from the discussId, userName, nickName and content keys;
     * every commenter and reply target gets the same headUrl passed in. The list must be non-null,
     * and the result keeps the input order.
     */
    public static List<CommentItem> discussToComment(List<HashMap<String,String>> hashMaps,String headUrl){

        List<CommentItem> commentItems = new ArrayList<>();
        for (int i = 0; i < hashMaps.size(); i++) {
            CommentItem commentItem = new CommentItem();
            commentItem.setId(hashMaps.get(i).get("discussId"));
            commentItem.setUser(nickNameToUser(hashMaps.get(i).get("userName"),hashMaps.get(i).get("nickName"),headUrl));
            // A reply target is attached only when atUserName is present and non-empty, so a map
            // without it yields a comment with no reply user.
            if (hashMaps.get(i).get("atUserName")!= null&&!"".equals(hashMaps.get(i).get("atUserName"))) {
                commentItem.setToReplyUser(nickNameToUser(hashMaps.get(i).get("atUserName"), hashMaps.get(i).get("atNickName"), headUrl));
            }
            commentItem.setContent( hashMaps.get(i).get("content"));
            commentItems.add(commentItem);
        }
        return commentItems;
    }

    /**
     * Each map must hold String values under imgurl, imgurlsmall and imgurlslim, since they are
     * cast directly; a null list returns an empty list instead of failing.
     */
    public static List<PhotoInfo> imgUrlToPhotoInfo(List<HashMap> hashMaps){
        List<PhotoInfo> photoInfos = new ArrayList<>();
        if (hashMaps == null)
            return photoInfos;
        for (int i = 0; i < hashMaps.size(); i++) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setUrl((String) hashMaps.get(i).get("imgurl"));
            photoInfo.setUrlSmall((String) hashMaps.get(i).get("imgurlsmall"));
            photoInfo.setImgurlslim((String) hashMaps.get(i).get("imgurlslim"));
            // Width and height are fixed at 300 rather than read from the data, so every photo
            // reports a 300 by 300 size.
            photoInfo.setH(300);
            photoInfo.setW(300);
            photoInfos.add(photoInfo);
        }
        return photoInfos;

    }


    /**
     * The assistUserName value serves both as the liker's user id and as the FavortItem id, so two
     * maps with the same user name give two items with equal ids.
     */
    public static List<FavortItem> assistToFavortItem(List<HashMap<String,String>> hashMaps,String headUrl){

        List<FavortItem> favortItems = new ArrayList<>();
        for (int i = 0; i < hashMaps.size(); i++) {
            FavortItem favortItem = new FavortItem();

            favortItem.setUser(nickNameToUser(hashMaps.get(i).get("assistUserName"), hashMaps.get(i).get("nickName"), headUrl));
            favortItem.setId(hashMaps.get(i).get("assistUserName"));
            favortItems.add(favortItem);
        }

        return favortItems;
    }


    /**
     * Plain field copy into a new User; none of the three arguments is checked, so nulls pass
     * straight through.
     */
    public static User nickNameToUser(String id,String nickName,String url){
        User user = new User( );

        user.setId(id);
        user.setHeadUrl(url);
        user.setName(nickName);

        return user;
    }


    /**
     * Converts each moment into a CircleItem and picks its media fields by msgType. Any exception
     * while converting one moment is printed and that moment is skipped, so the output can be
     * shorter than the input but keeps its order.
     */
    public static List<CircleItem> momentsToCircle(List<MomentsBean.DataBean.InteractionListBean> momentsBeans){
        List<User> users = new ArrayList<>();
        List<CircleItem> circleItems = new ArrayList<>();
        for (int i = 0; i < momentsBeans.size(); i++) {
            try{
                momentsBeans.get(i).getLogo();

                CircleItem item = new CircleItem();

                List<HashMap> imgsListMap = null;
                try {
                    // imgUrl is read as a JSON array of objects; text that fastjson cannot parse
                    // becomes an empty list, so a parse failure alone does not drop the moment.
                    imgsListMap = JSONArray.parseArray(momentsBeans.get(i).getImgUrl(), HashMap.class);
                } catch (Exception e) {
                    imgsListMap = new ArrayList<>();
                }
                item.setContent(momentsBeans.get(i).getContent());
                // The id becomes its decimal string; saveCircleItem later uses that string as the
                // Interaction row id.
                item.setId("" + momentsBeans.get(i).getId());
                // The author's logo becomes the user's head image.
                item.setUser(nickNameToUser(momentsBeans.get(i).getUserName(), momentsBeans.get(i).getNickName(), momentsBeans.get(i).getLogo()));
                item.setCreateTime(momentsBeans.get(i).getSendTime());
                item.setExpand(false);

                item.setRewordUserCount(momentsBeans.get(i).getRewordUserCount());
                item.setFocus(momentsBeans.get(i).getFocus());
                item.setImgurlslim(momentsBeans.get(i).getImgurlslim());
                item.setClickTimes(momentsBeans.get(i).getClickTimes());
                item.setShowName(momentsBeans.get(i).getShowName());
                item.setDiscountCnt(momentsBeans.get(i).getDiscountCnt());
                // msgType 2 reads the first JSON entry as a video: imgurl becomes the video
                // address and imgurlsmall the thumbnail. With no entries, the item gets no video
                // fields but is still added.
                if (momentsBeans.get(i).getMsgType() == 2) {
                    if (imgsListMap.size() > 0) {
                        item.setVideoUrl(String.valueOf(imgsListMap.get(0).get("imgurl")));
                        // String.valueOf turns a missing key into the text null instead of
                        // throwing.
                        String videourl = String.valueOf(imgsListMap.get(0).get("imgurlsmall"));
                        // Swap the watermark image, or append one if the thumbnail has none
                        if (videourl.contains("aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vMDkwOHZpZGVvLnBuZw==")) {
                            videourl = videourl.replace("aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vMDkwOHZpZGVvLnBuZw==",
                                    "aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vdmlkZW9wbGF5YnRuMS5wbmc=");
                        } else {
                            videourl = videourl + "%7CimageView2/1/w/300/h/300%7Cwatermark/1/image/aHR0cDovL3lvdWppYW4udWotdGVjaC5jb20vdmlkZW9wbGF5YnRuMS5wbmc=/dissolve/100/gravity/Center/dx/0/dy/0.jpg";
                        }
                        item.setVideoImgUrl(videourl);

                    }
                } else if (momentsBeans.get(i).getMsgType() == 3) {
                    // msgType 3 is a link card built from the first entry's imgurl, title and url;
                    // an empty entry list throws here, and the outer catch then skips the moment.
                    item.setLinkImg(String.valueOf(imgsListMap.get(0).get("imgurl")));
                    item.setLinkTitle(String.valueOf(imgsListMap.get(0).get("title")));
                    item.setLinkUrl(String.valueOf(imgsListMap.get(0).get("url")));
                } else if (momentsBeans.get(i).getMsgType() == 5) {
                    // msgType 5 stores the raw imgUrl text itself as HTML, not the parsed list.
                    item.setHtmlContent(momentsBeans.get(i).getImgUrl());
                } else if (momentsBeans.get(i).getMsgType() == 6) {
                    item.setLinkImg(String.valueOf(imgsListMap.get(0).get("imgurl")));
                    item.setLinkTitle(String.valueOf(imgsListMap.get(0).get("title")));
                    // msgType 6 pairs the first entry's image and title with richText as the HTML
                    // body; like type 3, it needs at least one entry.
                    item.setHtmlContent(momentsBeans.get(i).getRichText());
                } else {
                    // Every other msgType, including unknown values, is treated as a picture post.
                    item.setPhotos(BeanToBeanUtils.imgUrlToPhotoInfo(imgsListMap));
                }
                // The type is kept as the decimal string of msgType; for example, 2 becomes "2".
                item.setType((String.valueOf(momentsBeans.get(i).getMsgType())));

                item.setIsAssist(momentsBeans.get(i).getIsAssist());
                item.setAssistCnt(momentsBeans.get(i).getAssistCnt());
                item.setDiscussCnt(momentsBeans.get(i).getDiscussCnt());
                item.setBusId(momentsBeans.get(i).getBusid());

                circleItems.add(item);

            }catch (Exception e){

                e.printStackTrace();
            }

        }
        return circleItems;
    }


    /**
     * Loads rows whose type column equals sourceType, sorted on id in descending order, and parses
     * each content column back into a CircleItem, reversing saveCircleItem. If a row fails to
     * parse, the items already read are returned and the rest are dropped.
     */
    public static List<CircleItem> getCircleItemList(String sourceType){
        List<CircleItem> circleItemList = new ArrayList<>();
        try {
            List<Interaction> interactionList = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Interaction.class).where("type", "=",
                            sourceType).orderBy("id", true));
            if (interactionList != null) {
                for (Interaction interaction1 : interactionList) {
                    CircleItem circleItem = JSONObject.parseObject(interaction1.getContent(), CircleItem.class);
                    circleItemList.add(circleItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circleItemList;
    }

    /**
     * Runs the same query as getCircleItemList(String) but parses rows into HolesBean, and copies
     * each row's id onto its bean, which gives deleteGameInteraction the key it needs.
     */
    public static List<GamesInteractionBean.DataBean.HolesBean> getGameInteraction(String sourceType) {
        List<GamesInteractionBean.DataBean.HolesBean> circleItemList = new ArrayList<>();
        try {
            List<Interaction> interactionList = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Interaction.class).where("type", "=",
                            sourceType).orderBy("id", true));
            if (interactionList != null) {
                for (Interaction interaction : interactionList) {
                    GamesInteractionBean.DataBean.HolesBean holesBean = JSONObject.parseObject(interaction.getContent(), GamesInteractionBean.DataBean.HolesBean.class);
                    holesBean.setId(interaction.getId());
                    circleItemList.add(holesBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circleItemList;
    }

    /**
     * Also matches the ballId column written by saveGameInteraction, so only one ball's rows come
     * back; the parsed beans keep whatever id their stored JSON carried.
     */
    public static List<GamesInteractionBean.DataBean.HolesBean> getGameInteraction(String sourceType,String ballid) {
        List<GamesInteractionBean.DataBean.HolesBean> circleItemList = new ArrayList<>();
        try {
            List<Interaction> interactionList = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Interaction.class).where("type", "=",
                            sourceType).and("ballId","=",ballid).orderBy("id", true));
            if (interactionList != null) {
                for (Interaction interaction : interactionList) {
                    GamesInteractionBean.DataBean.HolesBean holesBean = JSONObject.parseObject(interaction.getContent(), GamesInteractionBean.DataBean.HolesBean.class);
                    circleItemList.add(holesBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circleItemList;
    }

    /**
     * Fixed to rows whose type equals 2; otherwise it works like getCircleItemList(String).
     */
    public static List<CircleItem> getCircleItemList(){
        List<CircleItem> circleItemList = new ArrayList<>();
        try {
            List<Interaction> interactionList = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Interaction.class).where("type", "=",
                            2).orderBy("id", true));
            if (interactionList != null) {
                for (Interaction interaction1 : interactionList) {
                    CircleItem circleItem = JSONObject.parseObject(interaction1.getContent(), CircleItem.class);
                    circleItemList.add(circleItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return circleItemList;
    }

    /**
     * Serializes the whole CircleItem to JSON and stores it under the item's own id with the given
     * type, so getCircleItemList(sourceType) can rebuild it and deleteCircleItem(id) can remove
     * it.
     */
    public static void saveCircleItem(CircleItem circleItem,String sourceType){
        try {
            DbUtils db = SysModel.getFinalDb(SysApp.getInstance());

            Interaction info = new Interaction();
            info.setContent(JSONObject.toJSONString(circleItem));
            info.setId(circleItem.getId());
            info.setType(sourceType);
            db.save(info);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Deletes by primary key alone, without checking type, so the row with that id is removed
     * whichever kind of record it holds.
     */
    public static void deleteCircleItem(String id){
        try {
            DbUtils db = SysModel.getFinalDb(SysApp.getInstance());

            db.deleteById(Interaction.class,id);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Uses the same table and key as deleteCircleItem; a HolesBean id read through
     * getGameInteraction(String) matches the row to delete.
     */
    public static void deleteGameInteraction(String id){
        try {
            DbUtils db = SysModel.getFinalDb(SysApp.getInstance());

            db.deleteById(Interaction.class,id);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Stores the hole bean as JSON under its own id, tagged with both the type and the ball id
     * that the two-argument getGameInteraction filters on.
     */
    public static void saveGameInteraction(GamesInteractionBean.DataBean.HolesBean circleItem,String sourceType,String ballid){
        try {
            DbUtils db = SysModel.getFinalDb(SysApp.getInstance());

            Interaction info = new Interaction();
            info.setContent(JSONObject.toJSONString(circleItem));
            info.setId(circleItem.getId());
            info.setType(sourceType);
            info.setBallId(ballid);
            db.save(info);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Reads every row regardless of type and parses each content as a full GamesInteractionBean,
     * so rows saved from other bean types are parsed into this class too.
     */
    public static List<GamesInteractionBean> getGameInteractionList(){
        List<GamesInteractionBean> interactionBeans = new ArrayList<>();
        try {
            List<Interaction> interactionList = SysModel.getFinalDb(SysApp.getInstance()).findAll(
                    Selector.from(Interaction.class).orderBy("id", true));
            if (interactionList != null) {
                for (Interaction interaction1 : interactionList) {
                    GamesInteractionBean interaction2 = JSONObject.parseObject(interaction1.getContent(), GamesInteractionBean.class);
                    interactionBeans.add(interaction2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return interactionBeans;
    }

    //智能标签
    public static ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> player2Label(ArrayList<PersonalityLabelBean.PlayerLabelListBean> personL){
        // Copies labelKind into labelCode and label into labelName for each entry; a null list
        // gives an empty result.
        ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> personLabelBeans = new ArrayList<>();
        if (personL!=null){
            for (int i = 0; i <personL.size(); i++) {
                PersonalityLabelBean.PlayerLabelListBean personLabelBean =personL.get(i);
                PersonalityLabelBean.MultiLabelListBean.LabelListBean personLabel = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                personLabel.setLabelCode(personLabelBean.getLabelKind());
                personLabel.setLabelName(personLabelBean.getLabel());
                personLabelBeans.add(personLabel);
            }
        }

        return personLabelBeans;
    }

    /**
     * Keeps only the label text of each entry; a null list gives an empty result.
     */
    public static ArrayList<PersonLabel> label2Person(ArrayList<PersonalityLabelBean.PlayerLabelListBean> labelListBeans){
        ArrayList<PersonLabel> personLabels = new ArrayList<>();
        if (labelListBeans!=null){
            for (int i = 0; i <labelListBeans.size(); i++) {
                PersonalityLabelBean.PlayerLabelListBean personLabelBean =labelListBeans.get(i);
                PersonLabel personLabel = new PersonLabel();
                personLabel.setLabel(personLabelBean.getLabel());
                personLabels.add(personLabel);
            }
        }

        return personLabels;
    }

    /**
     * Maps imgUrl to the full-size url and compressUrl to the small one, with the same fixed 300
     * by 300 size as imgUrlToPhotoInfo.
     */
    public static ArrayList<PhotoInfo> pic2Photo(List<LivingHomeBean.BallListBean.PicListBean> labelListBeans){
        ArrayList<PhotoInfo> photoInfoArrayList = new ArrayList<>();
        if (labelListBeans!=null){
            for (int i = 0; i <labelListBeans.size(); i++) {
                LivingHomeBean.BallListBean.PicListBean picListBean =labelListBeans.get(i);
                PersonLabel personLabel = new PersonLabel();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrl(picListBean.getImgUrl());
                photoInfo.setUrlSmall(picListBean.getCompressUrl());
                photoInfo.setH(300);
                photoInfo.setW(300);
                photoInfoArrayList.add(photoInfo);
            }
        }

        return photoInfoArrayList;
    }

    //坦诚球洞
    public static List<HoleBean> HonestHole2Hole(List<HonestHoleBean.HonestTakeHoleListBean> holeRawList){
        // Builds one HoleBean per entry with index, name and par; index and par go through
        // Integer.valueOf, and a null list gives an empty result.
        List<HoleBean> holeBeans = new ArrayList<>();
        if (holeRawList!=null) {
            for (int i = 0; i < holeRawList.size(); i++) {
                HonestHoleBean.HonestTakeHoleListBean honestTakeHoleListBean = holeRawList.get(i);
                HoleBean holeBean = new HoleBean();
                holeBean.setIndex(Integer.valueOf(honestTakeHoleListBean.getHoleIndex()));
                holeBean.setName(honestTakeHoleListBean.getHoleName());
                holeBean.setPar(Integer.valueOf(honestTakeHoleListBean.getPar()));
                holeBeans.add(holeBean);
            }
        }

        return  holeBeans;
    }

    /**
     * Groups matches into days by comparing each dateStr only with the previous one, so equal
     * dates merge only when adjacent. For example, dates A, A, B, A give three groups: A with two
     * matches, B with one, then A again with one.
     */
    public static ArrayList<MatchEndBean> MatchNew2Match(List<LiveBallBean> matchNewBeans){
        ArrayList<MatchEndBean> matchEndBean = new ArrayList<>();
        if (matchNewBeans!=null) {
            for (int i = 0; i < matchNewBeans.size(); i++) {
                LiveBallBean matchNewBean = matchNewBeans.get(i);
                if (i==0){
                    MatchEndBean matchEndBean1 =  new MatchEndBean();
                    matchEndBean1.setDateStr(matchNewBean.getDateStr());
                    // Each group takes its date and week text from its first match.
                    matchEndBean1.setWeekStr(matchNewBean.getWeekStr());
                    ArrayList<LiveBallBean> liveBallBeans = new ArrayList<LiveBallBean>();
                    liveBallBeans.add(matchNewBean);
                    matchEndBean1.setBalls(liveBallBeans);
                    matchEndBean.add(matchEndBean1);
                }else if (matchNewBeans.get(i).getDateStr().equals(matchNewBeans.get(i-1).getDateStr())){
                    // Same date as the previous match: the match is appended to the newest group,
                    // which exists because the first iteration always creates one.
                    matchEndBean.get(matchEndBean.size()-1).getBalls().add(matchNewBean);
                }else {
                    MatchEndBean matchEndBean1 =  new MatchEndBean();
                    matchEndBean1.setDateStr(matchNewBean.getDateStr());
                    matchEndBean1.setWeekStr(matchNewBean.getWeekStr());
                    ArrayList<LiveBallBean> liveBallBeans = new ArrayList<LiveBallBean>();
                    liveBallBeans.add(matchNewBean);
                    matchEndBean1.setBalls(liveBallBeans);
                    matchEndBean.add(matchEndBean1);
                }
            }
        }

        return  matchEndBean;
    }
}
