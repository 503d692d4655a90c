/*
 * Reads the question table from the "stage.plist" asset into memory. Each root entry's key is the
 * picture number, and its string value holds the answer, level and category, separated by "|" or
 * ",". Each entry becomes an OriginData stored by key and is also appended to a per-category list
 * and a per-level list. The getters return the live maps, so callers see every later load. The
 * instance is a lazily created singleton that keeps the first context passed in.
 */
package com.er.guesspicture.data;

import android.content.Context;

import com.er.guesspicture.model.OriginData;
import com.er.guesspicture.utils.LogUtils;
import com.longevitysoft.android.xml.plist.PListXMLHandler;
import com.longevitysoft.android.xml.plist.PListXMLParser;
import com.longevitysoft.android.xml.plist.domain.Dict;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 加载游戏数据
 */
public class GameDataLoader {
	private String TAG = GameDataLoader.class.getSimpleName();
	
	private static GameDataLoader mInstance;
	
	private  Context mContext;
	
	private final HashMap<Integer, OriginData> mGameData = new HashMap<Integer, OriginData>();
	
	private final HashMap<Integer , ArrayList<OriginData>> mCategoryGameData = new HashMap<Integer, ArrayList<OriginData>>();

	private final HashMap<Integer , ArrayList<OriginData>> mLevelGameData = new HashMap<Integer, ArrayList<OriginData>>();
	
	private GameDataLoader(Context context){
		mContext = context;
	}
	
	public static GameDataLoader getInstance(Context context) {
		// Not synchronized; calls after the first ignore their context argument.
		if (mInstance == null)
			mInstance = new GameDataLoader(context);
		return mInstance;
	}
	
	 @SuppressWarnings("unchecked")
	public boolean loadSync(){
		 //加载数据
		 PListXMLParser parser = new PListXMLParser();
		 PListXMLHandler handler = new PListXMLHandler();
		 parser.setHandler(handler);
		 
		 try {
			// The asset is opened through the context captured at first creation.
			InputStream inputStream = mContext.getAssets().open("stage.plist");
			parser.parse(inputStream);
			inputStream.close();
			PList actualPList = ((PListXMLHandler)parser.getHandler()).getPlist();
			Dict root = (Dict) actualPList.getRootElement();
			
			 Map<String, PListObject> info = root.getConfigMap();
		     Set<String> keySet = info.keySet();
		     Iterator<String> it = keySet.iterator();

		     while(it.hasNext()){
		    	 String key = it.next();
		    	 // Each value must be a plist string; any other type makes the cast fail and lands
		    	 // in the catch below.
		    	 String answerAndLevelCategory = ((com.longevitysoft.android.xml.plist.domain.String)info.get(key)).getValue();
		    	 // Turning "|" into "," lets both separators split the same way. For example,
		    	 // "cat|3,7" gives the fields cat, 3 and 7, so the answer is cat, level 3 and
		    	 // category 7.
		    	 answerAndLevelCategory = answerAndLevelCategory.replace("|", ",");
		    	 String[] fields = answerAndLevelCategory.split(",");
		    	 String answer = fields[0];
		    	 int level = Integer.valueOf(fields[1]);
				 int category = Integer.valueOf(fields[2]);

				 LogUtils.d(TAG,"answer:"+answer+" | level:"+level+" | category:"+category+" | picName:"+"pic"+key);
				 
				 // The key must be numeric. The picture name is "pic" plus the key, so key 12
				 // gives "pic12".
				 OriginData orginData = new OriginData(Integer.valueOf(key), level ,category, answer, "pic"+key);

				 // The key map replaces an entry with the same key, but the two lists below always
				 // append. A second loadSync therefore duplicates list entries while the key map
				 // stays the same size.
				 mGameData.put(Integer.valueOf(key), orginData);
				 
				 ArrayList<OriginData> orginCategoryDataList = mCategoryGameData.get(category);
				 if(orginCategoryDataList == null){
					 orginCategoryDataList = new ArrayList<OriginData>();
					 mCategoryGameData.put(category, orginCategoryDataList);
				 }
				 orginCategoryDataList.add(orginData);


				 ArrayList<OriginData> orginLevelDataList = mLevelGameData.get(level);
				 if(orginLevelDataList == null){
					 orginLevelDataList = new ArrayList<OriginData>();
					 mLevelGameData.put(level, orginLevelDataList);
				 }
				 orginLevelDataList.add(orginData);

			 
		     }
		     
		 } catch (Exception e) {
			// Any failure (missing asset, wrong value type, too few fields or a non-numeric field)
			// ends the loop. Entries added before that point stay in the maps.
			e.printStackTrace();
		 }
		 // The result is true whether or not parsing succeeded.
		 return true;
		 
		
	 }
	 
	 public HashMap<Integer, OriginData> getGameData(){
		 return mGameData;
	 }

	 public HashMap<Integer, ArrayList<OriginData>> getCategoryGameData(){
		 return mCategoryGameData;
	 }

	 public HashMap<Integer, ArrayList<OriginData>> getLevelGameData(){
		 return mLevelGameData;
	 }
}
