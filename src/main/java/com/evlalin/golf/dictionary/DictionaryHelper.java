/*
 * Keeps a process-wide cache of dictionary items grouped by type, with a version string per type,
 * the item order for each type, and child item lists keyed by parent id. synDictionary loads the
 * four maps from a serialized private file on a background task, then asks the server for the
 * current type versions (flag 105). The reply handler compares versions and requests items for
 * each new or changed type (flag 106). Each 106 reply rebuilds that type, and when the pending
 * counter reaches zero all four maps are written back to the file. The static getters read the
 * singleton's maps and give an empty list or null until they are loaded.
 */
package com.evlalin.golf.dictionary;

import android.content.Context;

import com.evlalin.golf.R;
import com.evlalin.golf.app.NetworkConnectThread;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.AsyncTaskUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DictionaryHelper  implements IConnection {

	/**
	 * The single shared instance whose maps every static getter reads and every network reply
	 * updates.
	 */
	static DictionaryHelper dicHelper = new DictionaryHelper();
	/**
	 * Type to the version string last reported by the server; stored at index 0 of the saved list.
	 */
	HashMap<String,String> dicVertions = null;
	/**
	 * Type to (code to item); stored at index 1.
	 */
	HashMap<String,HashMap<String,DictionaryItem>> dicDatas = null;	
	/**
	 * Type to item codes in the order the server listed them, which getDicValues uses to order its
	 * result; stored at index 2.
	 */
	HashMap<String,ArrayList<String>> dicDatasIndex = null;
	/**
	 * Parent id to its child items; stored at index 3.
	 */
	HashMap<String,ArrayList<DictionaryItem>> dicSubDatas = null;
	/**
	 * Path of the serialized cache, set in synDictionary before loadSets or saveSets use it.
	 */
	String dicDatasFile = null;
	/**
	 * Number of type replies (flag 106) still expected; the cache is saved when it drops to zero.
	 */
	int needUpdateCount = 0;

	public static DictionaryHelper getDictionaryHelper(){		
		return dicHelper;
	}
	
	/**
	 * Walks the type's code list and looks up each code in the type's map. An unknown type makes
	 * the code list null, the loop throws, the exception is caught and an empty list is returned.
	 */
	public static ArrayList<DictionaryItem> getDicValues(String dicType){
		ArrayList<DictionaryItem>  list = new ArrayList<DictionaryItem>();
		try{
			if (getDictionaryHelper().dicDatas == null ){
				return new ArrayList<DictionaryItem>();
			}
			HashMap<String,DictionaryItem> typeDic =   getDictionaryHelper().dicDatas.get(dicType);
		    ArrayList<String> indexs = getDictionaryHelper().dicDatasIndex.get(dicType);
		    for(String index : indexs){
		    	list.add(typeDic.get(index));
		    }
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Returns the child list stored under the parent item's id, which is the list held in the
	 * cache itself. Gives null when that id has no children or on an exception, and an empty list
	 * before loading.
	 */
	public static ArrayList<DictionaryItem> getSubDicValues(DictionaryItem pdi){
		try{
			if (getDictionaryHelper().dicDatas == null ){
				return new ArrayList<DictionaryItem>();
			}

		    return getDictionaryHelper().dicSubDatas.get(pdi.getId());
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
		
		
	}
	
	
	/**
	 * Gives null when nothing is loaded, when the type is unknown (the null map throws and is
	 * caught) or when the code is absent.
	 */
	public static DictionaryItem getDicItem(String dicType,String dicCode){
		try{
			if (getDictionaryHelper().dicDatas == null ){
				return null;
			}
			HashMap<String,DictionaryItem> typeDic =   getDictionaryHelper().dicDatas.get(dicType);
		    return typeDic.get(dicCode);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
		
	}
	/**
	 * Same lookup as getDicItem but returns the item's value. An absent code throws on getValue
	 * and yields null.
	 */
	public static String getDicValue(String dicType,String dicCode){
		try{
			if (getDictionaryHelper().dicDatas == null ){
				return null;
			}
			HashMap<String,DictionaryItem> typeDic =   getDictionaryHelper().dicDatas.get(dicType);
		    return typeDic.get(dicCode).getValue();
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return null;
		
	}
	
	
	
	/**
	 * The load runs in the background while the version request below is sent at once, so the
	 * reply handler relies on the maps being set by the time the reply arrives.
	 */
	public void synDictionary(){
		AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
			@Override
			public void doInBackground() {
				// The cache lives in the app's private "Datas" directory.
				dicDatasFile = SysApp.getInstance().getDir("Datas", Context.MODE_PRIVATE).getPath()+"/dictionary.dat";
				ArrayList<Object> dicSets = loadSets();
				try {
				    //load from local file
				    if(dicSets != null){
				    	// Unpacks the maps in the same order commonConectResult adds them before
				    	// saving.
				    	dicVertions = (HashMap<String,String>)dicSets.get(0) ;
				    	dicDatas = (HashMap<String,HashMap<String,DictionaryItem>>) dicSets.get(1);
				    	dicDatasIndex = (HashMap<String,ArrayList<String>>)dicSets.get(2);
				    	dicSubDatas = (HashMap<String,ArrayList<DictionaryItem>>)dicSets.get(3);
				    }else{
				    	//init new datas
				    	dicVertions = new HashMap<String,String>();
				    	dicDatas = new HashMap<String,HashMap<String,DictionaryItem>>();	
				    	dicDatasIndex = new HashMap<String,ArrayList<String>>();
				    	dicSubDatas =new HashMap<String,ArrayList<DictionaryItem>>();
				    }
				    
				    
				} catch (Exception e) {
				  e.printStackTrace();
				  
				}

			}
		});	
		
		
		
		  //request dictionary versions
		  String url = SysApp.sysApp.getString(R.string.getDictVersion);
		  JSONObject paraJsonObj = new JSONObject();
		  String json = paraJsonObj.toString();
		  NetworkConnectThread netThread = new NetworkConnectThread(SysApp.sysApp);
		  // Passes this object as the callback with flag 105; commonConectResult switches on that
		  // flag.
		  netThread.onPreprocess(this, 105, paraJsonObj, false);
		  netThread.execute(new String[] { url, json, null });
		
	}
	
	/**
	 * Reads one serialized object and casts it to a list. Any failure, such as no file on first
	 * run, returns null, which synDictionary takes as "start empty".
	 */
	public ArrayList<Object> loadSets(){
		ArrayList<Object> dd = null;
		try{
		    FileInputStream in = new FileInputStream(dicDatasFile);
		    ObjectInputStream oin = new ObjectInputStream(in);
		    Object dat = oin.readObject();
		    dd =  (ArrayList<Object>) dat;

		    oin.close();
		    in.close();
		    return dd;
		}catch(Exception ex){}
		return null;
		
	}
	
	/**
	 * Overwrites the file with the whole list as one object. Every object inside must be
	 * Serializable, otherwise the write throws and the error is only printed.
	 */
	public void saveSets(ArrayList<Object> sets){
		try {
			FileOutputStream fout = new FileOutputStream(dicDatasFile);
			ObjectOutputStream oos = new ObjectOutputStream(fout);
			oos.writeObject(sets);
			oos.close();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object authResult) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int flag) {
		if (result == null || result.length() == 0)
			return;
		try {
			JSONObject resultObj = new JSONObject(result);
			// only code "100" is handled
			if (!resultObj.get("code").toString().equalsIgnoreCase("100")) {		
				return;
			}

			switch (flag) {
			case 105:		
				
			    // Example: stored {CITY:"3"} and a reply listing CITY "4" and TEE_CODE "1" marks
			    // both types, giving two 106 requests. The new version is recorded before the
			    // items arrive.
			    ArrayList<String> needUpdateTypes = new ArrayList<String>();
				JSONArray dicsList = (JSONArray) resultObj.get("dictionaryList");
				for (int i = 0; i < dicsList.length(); i++) {
					JSONObject jso = dicsList.getJSONObject(i);
					String dicType = jso.get("type").toString();
					String dicVersion = jso.get("version").toString();
					if(!dicVertions.containsKey(dicType)){
						//not in dics, it must be need update
						needUpdateTypes.add(dicType);
						dicVertions.put(dicType, dicVersion);
					}else{
						//lookup dics for versions
						//if version changed, mark it for update
						String dicStoredVersion = dicVertions.get(dicType);
						if(!dicStoredVersion.equalsIgnoreCase(dicVersion)){
							needUpdateTypes.add(dicType);
							dicVertions.put(dicType, dicVersion);
						}
					}
				}
				
				// Set before any request is sent, so each 106 reply decrements from the full
				// count.
				needUpdateCount = needUpdateTypes.size();
				//need update sub modules
				for (String need2UpdateType : needUpdateTypes) {
					//request the items of this type
					  String url = SysApp.sysApp.getString(R.string.getDictionaryByType);
					  JSONObject paraJsonObj = new JSONObject();
					  // Each request carries {"type": name}, and its reply returns with flag 106.
					  paraJsonObj.put("type",need2UpdateType);
					  String json = paraJsonObj.toString();
					  NetworkConnectThread netThread = new NetworkConnectThread(SysApp.sysApp);
					  netThread.onPreprocess(this, 106, paraJsonObj, false);
					  netThread.execute(new String[] { url, json, null });
					
						
				}				
				
				break;
			
			case 106:	
				String type = resultObj.getString("type");
				HashMap<String,DictionaryItem> itemMapHs = new HashMap<String,DictionaryItem>();
				ArrayList<String> indexList = new ArrayList<String>(); 
				JSONArray itemsList = (JSONArray) resultObj.get("dictionaryList");
				// Records which parents were already cleared in this reply. A child list kept from
				// an earlier sync is emptied once, at the first child seen, and then appended to.
				// Without this, lists would grow across syncs, and clearing on every item would
				// keep only the last child.
				HashMap<String,String> upParentMap = new HashMap<String,String>();
				for (int i = 0; i < itemsList.length(); i++) {
					JSONObject jso = itemsList.getJSONObject(i);
					String id = jso.get("id").toString();
					String code = jso.get("code").toString();
					String value = jso.get("value").toString();
					String parent = jso.get("parent").toString();
					// A JSON null turns into the text "null" through toString, so both forms count
					// as "no parent". Child items also go into the type's code map below.
					if(parent != null && !parent.equalsIgnoreCase("null")){
						//build sub dictonarys
						ArrayList<DictionaryItem> subDics = null;
						if(dicSubDatas.containsKey(parent)){
							 subDics = dicSubDatas.get(parent);
							 if(upParentMap.get(parent)==null){
								 upParentMap.put(parent, "1");
								 subDics.clear();								 
							 }
						}else{
							upParentMap.put(parent, "1");
							subDics = new ArrayList<DictionaryItem>();
							dicSubDatas.put(parent,	subDics);
							
						}
						
						DictionaryItem di = new DictionaryItem(id,code,value);
						subDics.add(di);
						
						
					}
					// If a code repeats in one reply, the map keeps the last item while the index
					// lists the code twice, so getDicValues returns that item twice.
					itemMapHs.put(code, new DictionaryItem(id,code,value));
					indexList.add(code);
				}
				// Replaces the type's whole map and order rather than merging.
				dicDatas.put(type, itemMapHs);
				dicDatasIndex.put(type, indexList);
				// Example: with a count of 2, the first reply leaves 1 and the second leaves 0 and
				// triggers the save.
				needUpdateCount--;
				if(needUpdateCount == 0){
					//save sets
					ArrayList<Object> saveSets = new ArrayList<Object>();
					// The order must match the casts in synDictionary: versions, data, index, sub
					// data.
					saveSets.add(dicVertions);
					saveSets.add(dicDatas);
					saveSets.add(dicDatasIndex);
					saveSets.add(dicSubDatas);
					saveSets(saveSets);
					
				}

				break;
				
			}
		} catch (Exception e) {
		}
		return;
		
		
	}

}
