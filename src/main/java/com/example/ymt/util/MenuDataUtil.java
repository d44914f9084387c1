/*
 * Builds fixed in-memory lists for the app's menus and filter dropdowns: icon-and-label menu
 * entries, plain string tags, two-level area and price groups, and a flattened sectioned list.
 * Every method allocates and returns a new ArrayList on each call, so a caller can change its copy
 * without affecting later calls. No method reads input or shares state with another, so call order
 * does not matter. Icons are R.mipmap resource ids and labels are fixed strings.
 */
package com.example.ymt.util;

import com.example.ymt.R;
import com.example.ymt.entity.AreaEntity;
import com.example.ymt.entity.Drop4SectionEntity;
import com.example.ymt.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class MenuDataUtil {
    /**
     * Ten shortcut entries; the third argument numbers them 1 to 10 in the order they are added,
     * so each entry's number equals its list index plus one.
     */
    public static List<MenuEntity> getHomeGuideMenuData(){
        List<MenuEntity> mList = new ArrayList<>();
        mList.add(new MenuEntity(R.mipmap.icon_guide_1,"全部楼盘",1));
        mList.add(new MenuEntity(R.mipmap.icon_guide_2,"帮我找房",2));
        mList.add(new MenuEntity(R.mipmap.icon_guide_3,"地图找房",3));
        mList.add(new MenuEntity(R.mipmap.icon_guide_4,"楼盘看点",4));
        mList.add(new MenuEntity(R.mipmap.icon_guide_5,"情报快讯",5));
        mList.add(new MenuEntity(R.mipmap.icon_guide_6,"精选好盘",6));
        mList.add(new MenuEntity(R.mipmap.icon_guide_7,"买房问问",7));
        mList.add(new MenuEntity(R.mipmap.icon_guide_8,"看房百科",8));
        mList.add(new MenuEntity(R.mipmap.icon_guide_9,"找咨询师",9));
        mList.add(new MenuEntity(R.mipmap.icon_guide_10,"免费专车",10));
        return mList;
    }


    /**
     * Fifteen entries built with the two-argument constructor, so unlike getHomeGuideMenuData no
     * numeric key is passed.
     */
    public static List<MenuEntity> getMineGuideMenuData(){
        List<MenuEntity> mList = new ArrayList<>();
        mList.add(new MenuEntity(R.mipmap.icon_mine_1,"帮我租房"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_2,"我的行程"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_3,"预约专车"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_4,"地图找房"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_5,"我的收藏"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_6,"我的点评"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_7,"我的消息"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_9,"服务声明"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_10,"买房百科"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_11,"隐私协议"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_12,"市场行情"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_13,"邀请好友"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_14,"我的反馈"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_15,"关于我们"));
        mList.add(new MenuEntity(R.mipmap.icon_mine_16,"推送设置"));
        return mList;
    }

    /**
     * Eight image-only entries: the title is passed as null for each, so code that renders them
     * gets a null label.
     */
    public static List<MenuEntity> getHomeHouseMenuData(){
        List<MenuEntity> mList = new ArrayList<>();
        mList.add(new MenuEntity(R.mipmap.icon_house_2,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_2,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_2,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_4,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_5,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_6,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_7,null));
        mList.add(new MenuEntity(R.mipmap.icon_house_8,null));
        return mList;
    }

    /**
     * Four placeholder strings, "0", "1", "2" and "3", made by appending the loop index to an
     * empty string.
     */
    public static List<String> getGoodHouseData(){
        List<String> mList = new ArrayList<>();
        for (int i=0;i<4;i++){
            mList.add("" + i);
        }
        return mList;
    }

    /**
     * Same four placeholders as getGoodHouseData, built the same way into a separate list.
     */
    public static List<String> getConsultantListData(){
        List<String> mList = new ArrayList<>();
        for (int i=0;i<4;i++){
            mList.add(""+i);
        }
        return mList;
    }

    /**
     * Six quick-filter labels covering room count, a price cap, property type, opening time and
     * discounts.
     */
    public static List<String> getFindListData(){
        List<String> mList = new ArrayList<>();
        mList.add("一居");
        mList.add("<200万");
        mList.add("二居");
        mList.add("住宅");
        mList.add("近期开盘");
        mList.add("优惠");
        return mList;
    }

    /**
     * Labels repeat ("小户型" appears four times), so a label alone does not identify a single entry.
     */
    public static List<String> getHomeResData(){
        List<String> mList = new ArrayList<>();
        mList.add("小户型");
        mList.add("临地铁");
        mList.add("现房");
        mList.add("小户型");
        mList.add("小户型");
        mList.add("小户型");
        return mList;
    }

    //顶部下拉选择
    /** 左侧 */
    public static List<AreaEntity> getDrop1LeftData() {
        // Three parent groups (ids "1" to "3") each own six children with ids "0" to "5" and names
        // made by appending the index; for example, the first group yields "静安0" through "静安5".
        // Child ids restart at "0" in every group, so a child is only identified by its parent id
        // plus its own id.
        List<AreaEntity> mList = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> mList1 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> mList2 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> mList3 = new ArrayList<>();
        List<String> mList4 = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mList4.add("" + i);
        }
        for (int j = 0; j < 6; j++) {
            AreaEntity.ChildAreaEntity mEntity = new AreaEntity.ChildAreaEntity(j + "", "静安" + j);
            mList1.add(mEntity);
        }
        for (int j = 0; j < 6; j++) {
            AreaEntity.ChildAreaEntity mEntity = new AreaEntity.ChildAreaEntity(j + "", "三里屯" + j);
            mList2.add(mEntity);
        }
        for (int j = 0; j < 6; j++) {
            AreaEntity.ChildAreaEntity mEntity = new AreaEntity.ChildAreaEntity(j + "", "朝阳" + j);
            mList3.add(mEntity);
        }
        mList.add(new AreaEntity("1", "区域", mList1));
        mList.add(new AreaEntity("2", "地铁", mList2));
        mList.add(new AreaEntity("3", "附近", mList3));
        return mList;
    }

    /**
     * Two price groups, unit price and total price (ids "1" and "2"), each with six children whose
     * ids run from "0" to "5" and whose labels are all "2万-2.5万", so only the id tells the
     * children apart.
     */
    public static List<AreaEntity> getDrop2LeftData(){
        List<AreaEntity> mList = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> mList1 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> mList2 = new ArrayList<>();
        for (int j = 0; j < 6; j++) {
            AreaEntity.ChildAreaEntity mEntity = new AreaEntity.ChildAreaEntity(j + "", "2万-2.5万");
            mList1.add(mEntity);
        }
        for (int j = 0; j < 6; j++) {
            AreaEntity.ChildAreaEntity mEntity = new AreaEntity.ChildAreaEntity(j + "", "2万-2.5万");
            mList2.add(mEntity);
        }
        mList.add(new AreaEntity("1", "单价", mList1));
        mList.add(new AreaEntity("2", "总价", mList2));
        return mList;
    }

    /** 右侧 */
    public static List<String> getDrop1RightData(){
        // Six options in which the three labels "不限", "青浦" and "松江" appear twice, in the same
        // order.
        List<String> mList = new ArrayList<>();
        mList.add("不限");
        mList.add("青浦");
        mList.add("松江");
        mList.add("不限");
        mList.add("青浦");
        mList.add("松江");
        return mList;
    }

    /**
     * Room-count choices with "不限" at index 0, followed by one to five-plus rooms in ascending
     * order.
     */
    public static List<String> getDrop3Data(){
        List<String> mList = new ArrayList<>();
        mList.add("不限");
        mList.add("一居");
        mList.add("两居");
        mList.add("三居");
        mList.add("四居");
        mList.add("五居及以上");
        return mList;
    }

    /**
     * Flattens three sections into one list: each header is created with true and -1 and is
     * followed by its items, which are created with false and -100. The counts are 1 header + 4
     * items, then 1 + 10, then 1 + 10, for 27 entries in total. The header "品牌开发商" appears twice,
     * and only the first header passes false as its last argument.
     */
    public static List<Drop4SectionEntity> getDrop4MenuData(){
        List<Drop4SectionEntity> mList = new ArrayList<>();
        mList.add(new Drop4SectionEntity(true, "类型", -1,false));
        for (int i=0;i<4;i++){
            mList.add(new Drop4SectionEntity(false,"i",-100,true));
        }
        mList.add(new Drop4SectionEntity(true, "品牌开发商", -1,true));
        for (int i=0;i<10;i++){
            mList.add(new Drop4SectionEntity(false,"i",-100,true));
        }
        mList.add(new Drop4SectionEntity(true, "品牌开发商", -1,true));
        for (int i=0;i<10;i++){
            mList.add(new Drop4SectionEntity(false,"i",-100,true));
        }
        return mList;
    }



}
