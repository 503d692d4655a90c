/*
 * Holds one picture question entry: its key, difficulty level, category code, answer text and
 * picture name. The constants list the category codes and the four level codes. Two entries count
 * as equal when their keys match.
 */
package com.er.guesspicture.model;

/**
 * 原始数据：
 * --难度
 *  ------------种类
 */
public class OriginData {

    //电视台标识
    public static final int CATEGORY_TV_STATION_SIGN = 1;
    //体育标识
    public static final int CATEGORY_SPORTS_SIGN = 2;
    //服装标识
    public static final int CATEGORY_CLOTHING_SIGN = 3;
    //球队标识
    public static final int CATEGORY_BALL_TEAM_SIGN = 4;
    //国家标识
    public static final int CATEGORY_COUNTRY_SIGN = 5;
    //国际组织标识
    public static final int CATEGORY_INTERNATIONAL_ORGANIZATIONS_SIGN = 6;
    //商品种类
    public static final int CATEGORY_COMMODITY_SIGN = 7;
    //交通工具
    public static final int CATEGORY_TRAFFIC_SIGN = 8;
    //酒水
    public static final int CATEGORY_ALCOHOL_SIGN = 9;


    public static final int CATEGORY_ROAD_SIGN = 10;

    public static final int CATEGORY_CAR_SIGN = 11;
    //奢侈品时尚
    public static final int CATEGORY_LUXURY_FASHION_SIGN = 12;

    public static final int CATEGORY_STATEOWNED_ENTERPRISE_SIGN = 13;

    public static final int CATEGORY_SPORTS_MEETING_SIGN = 14;

    public static final int CATEGORY_SPORTS_BRAND_SIGN = 15;

    public static final int CATEGORY_FAMOUS_COMPANY_SIGN = 16;
    //APP
    public static final int CATEGORY_APP_SIGN = 17;

    //FOOD
    public static final int CATEGORY_FOOD_SIGN = 18;

    /**
     * Level codes run from -1 for LEVEL1 to 2 for LEVEL4; QuestionFactory.getRandomKeyList reads
     * the level lists in this order.
     */
    public static final int LEVEL1 = -1;

    public static final int LEVEL2 = 0;

    public static final int LEVEL3 = 1;

    public static final int LEVEL4 = 2;

    //问题关键字
    private int key;
    //问题难度
    private int level;
    //种类
    private int category;
    //正确答案
    private String answer;
    //图片名称
    private String picName;

    public OriginData(int key, int level, int category, String answer, String picName){
        this.key = key;
        this.level = level;
        this.category = category;
        this.answer = answer;
        this.picName = picName;
    }

    public int getKey() {
        return key;
    }
    public int getLevel() {
        return level;
    }
    public int getCategory() {
        return category;
    }
    public String getAnswer() {
        return answer;
    }
    public String getPicName() {
        return picName;
    }


    /**
     * Only the key is compared, so two entries with different text but the same key are equal;
     * QuestionFactory relies on this to leave out the answer and repeated entries.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof OriginData){
            OriginData data = (OriginData)obj;
            if (data.getKey() == this.getKey()){
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Leaves out picName and gives, for example, key:5|level:0|category:3|answer:followed by
        // the answer text.
        return "key:" + this.getKey() + "|level:" + this.getLevel() + "|category:" + this.getCategory()
                +"|answer:"+this.getAnswer();
    }
}
