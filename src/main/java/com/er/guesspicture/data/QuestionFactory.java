/*
 * Builds multiple-choice picture questions and keeps the order in which question keys are played.
 * init must run before getInstance, and it hands over the GameDataLoader that every lookup reads
 * from. The constructor restores the key order from the private file "keyList"; if no saved order
 * is found, it builds one level by level from the loader's data and saves it. create takes a key,
 * finds that answer entry and its category list, and gathers MISTAKE_COUNT distinct wrong entries
 * from the game data to build a Question.
 */
package com.er.guesspicture.data;

import android.content.Context;
import android.text.TextUtils;

import com.er.guesspicture.App;
import com.er.guesspicture.model.OriginData;
import com.er.guesspicture.model.Question;
import com.er.guesspicture.utils.ApplicationUtils;
import com.er.guesspicture.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;

public class QuestionFactory {

    /**
     * Number of wrong options in each Question; fillMistakeRandom keeps looping until exactly this
     * many distinct entries are gathered.
     */
    public static final int MISTAKE_COUNT = 7;
    /**
     * Set only by init, and each call to init replaces it with a new instance that loads the key
     * list again.
     */
    private static QuestionFactory mInstance;
    private static final String TAG = QuestionFactory.class.getSimpleName();

    private Context mContext;
    private GameDataLoader mLoader;
    /**
     * Key order filled once in the constructor; getKeyList returns this same list object.
     */
    private ArrayList<Integer> mKeyList = new ArrayList<>();

    private QuestionFactory(Context applicationContext,  GameDataLoader loader){
        mContext = applicationContext;
        mLoader = loader;
        initKeyList();
    }

    /**
     * Throws NullPointerException until init has been called.
     */
    public static QuestionFactory getInstance() {
        if (mInstance == null) {
            throw new NullPointerException("QuestionFactory is not init");
        }
        return mInstance;
    }

    public static QuestionFactory init(Context applicationContext, GameDataLoader loader){
        mInstance = new QuestionFactory(applicationContext, loader);
        return mInstance;
    }

    /**
     * The key must exist in the game data; a missing key gives a null orginData, and calling
     * getCategory on it throws.
     */
    public Question create(int questionKey){
        HashMap<Integer, OriginData> gameData = mLoader.getGameData();
        OriginData orginData = gameData.get(questionKey);
        ArrayList<OriginData> orginDatas = mLoader.getCategoryGameData().get(orginData.getCategory());
        // Sorts the returned category list in place by ascending key, so its last element holds
        // the category's highest key, which fillMistakeRandom compares against.
        Collections.sort(orginDatas, new UpOrderComparator());
        for(int i = 0; i < orginDatas.size(); i++){
            LogUtils.d(TAG, "orginDatas:"+orginDatas.get(i).getKey());
        }
        ArrayList<OriginData> mistakeOrginData = new ArrayList<>();
        // Fills the empty list with wrong options; Question copies the answer's fields and keeps
        // this list.
        fillMistakeRandom(gameData, orginData, orginDatas, mistakeOrginData);
        return new Question(orginData, mistakeOrginData);
    }

    /**
     * Starts from the key of a random entry in the answer's category and scans consecutive keys
     * upward. If fewer than MISTAKE_COUNT keys remain up to the highest one, it steps back by
     * MISTAKE_COUNT, but never below 0. For example, with a highest key of 50 and a pick of 47,
     * the check 47 + 7 > 50 moves the start to 40. Past the game data's highest key the scan
     * starts again from 0.
     */
    private void fillMistakeRandom(HashMap<Integer, OriginData> gameData, OriginData orginData,
                                     ArrayList<OriginData> orginCategoryDatas,
                                     ArrayList<OriginData> mistakeOrginData){
        Random random = new Random();
        // nextInt throws if the category list is empty.
        int r = random.nextInt(orginCategoryDatas.size());
        int key = orginCategoryDatas.get(r).getKey();
        if(key + MISTAKE_COUNT > orginCategoryDatas.get(orginCategoryDatas.size()-1).getKey()){
            key = key - MISTAKE_COUNT;
            if(key < 0){
                key = 0;
            }
        }
        LogUtils.d(TAG, "fillMistakeRandom->key:"+key);
        OriginData mistake = null;
        // Highest key across all game data; the upward scan wraps to 0 after reaching it.
        int maxKey = Collections.max(gameData.keySet());
        for(int i = 0; i < MISTAKE_COUNT;){
            // Keys up to the entry count are looked up directly; above that, a random 0 to 99 is
            // subtracted first, so with 300 entries and key 305 the lookup falls on some key from
            // 206 to 305.
            if(key <= gameData.size()){
                mistake = gameData.get(key);
            } else{
                mistake = gameData.get(key - random.nextInt( 100 ));//防止有删除的数据，数据出现断层
            }
            // Missing keys, the answer itself and entries already taken do not advance i, so the
            // loop ends only after seven different entries are found.
            if(mistake != null && !mistake.equals( orginData ) && !mistakeOrginData.contains(mistake)){
                LogUtils.d(TAG, "add mistake -> key:"+mistake.getKey()+"|answer:"+mistake.getAnswer());
                mistakeOrginData.add(mistake);
                i++;
            }
            // Moves to the next key even after a hit, so each lookup starts at the following key.
            key = key < maxKey ? key + 1 : 0;
        }
    }

    /**
     * Returns the live list, so changes made by a caller show up in later calls.
     */
    public ArrayList<Integer> getKeyList(){
        return mKeyList;
    }

    /**
     * A saved list is used as it is; only a null or empty result leads to a newly built list,
     * which is saved right away so later launches keep the same order.
     */
    private void initKeyList(){
        ArrayList<Integer> keyList = loadKeyList();
        if (keyList == null || keyList.isEmpty()) {
            keyList = getRandomKeyList();
            saveKeyList(keyList);
        }
        mKeyList.addAll(keyList);
        LogUtils.d(TAG, "initKeyList:" + mKeyList.size());
    }

    /**
     * Overwrites the private file "keyList" with a JSON array such as [12,3,40]; failures are only
     * printed, so the list then stays unsaved.
     */
    public void saveKeyList(ArrayList<Integer> keyList){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = App.getApplication().openFileOutput("keyList", Context.MODE_PRIVATE);
            fileOutputStream.write(toJsonString(keyList).getBytes());
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //用来把java对象转换成json字符串
    private String toJsonString(ArrayList<Integer> keyList){

        //得到gson的实例
        Gson gson = new Gson();
        //就是把java对象转化成json对象
        JsonElement ele = gson.toJsonTree(keyList);
        // 把json对象转化成json字符串
        String json = ele.toString();
        return json;
    }

    /**
     * 从文件中读取keyList
     */
    public ArrayList<Integer> loadKeyList(){
        FileInputStream fileInputStream;
        String content = null;
        try {
            fileInputStream = App.getApplication().openFileInput("keyList");
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            content = new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Stays null when the file could not be read or was empty, which initKeyList treats as
        // having no saved list.
        ArrayList<Integer> keyList = null;
        if(!TextUtils.isEmpty(content)){
            keyList = parse(content);
        }
        return keyList;

    }

    /**
     * 解析json数组字符串，得到key列表
     */
    public ArrayList<Integer> parse(String json){
        // On malformed JSON the exception is printed and the keys read before it are returned,
        // possibly none.
        ArrayList<Integer> keyList = new ArrayList<>();
        try{
            //将json表示的字符串，转化成java对象
            JSONArray jsonArray = new JSONArray(json);
            for(int i = 0; i < jsonArray.length(); i++){
                // optInt yields 0 for an element that is not a number.
                int key = jsonArray.optInt(i);
                keyList.add(key);
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        return keyList;
    }

    /**
     * Passes each level's entries through ApplicationUtils.randomList and joins their keys in the
     * order LEVEL1 to LEVEL4, so every key of one level comes before any key of the next.
     */
    private ArrayList<Integer> getRandomKeyList(){
        HashMap<Integer, ArrayList<OriginData>> level = mLoader.getLevelGameData();
        ArrayList<Integer> allKeyList = new ArrayList<>();
        ArrayList<OriginData> orginDatas1 = level.get(OriginData.LEVEL1);
        ArrayList<OriginData> randomDatas1 = ApplicationUtils.randomList(orginDatas1);
        ArrayList<Integer> levelKeyList1 = getLevelKeyList(randomDatas1);
        allKeyList.addAll(levelKeyList1);
        ArrayList<OriginData> orginDatas2 = level.get(OriginData.LEVEL2);
        ArrayList<OriginData> randomDatas2 = ApplicationUtils.randomList(orginDatas2);
        ArrayList<Integer> levelKeyList2 = getLevelKeyList(randomDatas2);
        allKeyList.addAll(levelKeyList2);
        ArrayList<OriginData> orginDatas3 = level.get(OriginData.LEVEL3);
        ArrayList<OriginData> randomDatas3 = ApplicationUtils.randomList(orginDatas3);
        ArrayList<Integer> levelKeyList3 = getLevelKeyList(randomDatas3);
        allKeyList.addAll(levelKeyList3);
        ArrayList<OriginData> orginDatas4 = level.get(OriginData.LEVEL4);
        ArrayList<OriginData> randomDatas4 = ApplicationUtils.randomList(orginDatas4);
        ArrayList<Integer> levelKeyList4 = getLevelKeyList(randomDatas4);
        allKeyList.addAll(levelKeyList4);
        for(int i = 0; i < allKeyList.size(); i++){
            LogUtils.d(TAG, allKeyList.get(i).toString());
        }
        return allKeyList;
    }

    /**
     * Keeps the given order and takes only the keys.
     */
    private ArrayList<Integer> getLevelKeyList(ArrayList<OriginData> levelDatas){
        ArrayList<Integer> levelKeyList = new ArrayList<>();
        for(int i = 0; i < levelDatas.size(); i++){
            levelKeyList.add(levelDatas.get(i).getKey());
        }
        return levelKeyList;
    }

    /**
     * Orders entries by ascending key; the same object compares as 0.
     */
    public static final class UpOrderComparator implements Comparator<OriginData> {
        @Override
        public int compare(OriginData o1, OriginData o2) {
            return o1 == o2 ? 0 : (o1.getKey() > o2.getKey() ? 1 : -1);
        }
    }
}
