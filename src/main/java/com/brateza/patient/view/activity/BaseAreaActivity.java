/*
 * Loads a province, city and district hierarchy from CityDB into in-memory arrays and maps that
 * subclasses can use for area selection, and builds address text from area codes.
 * initProvinceDatas walks the three levels in order, first picking a default selection from the
 * head of each list, then filling name arrays and name-keyed maps. getAddress and getAddress2 find
 * the province name in pLsit, so they need initProvinceDatas to have run. Their city and district
 * parts, like getCityDistrict and getCity, query CityDB directly with the codes passed in.
 */
package com.brateza.patient.view.activity;

import android.util.Log;

import com.brateza.patient.control.tool.CityDB;
import com.brateza.patient.model.other.LocalCityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 基础 multi area页面 */
public class BaseAreaActivity extends BaseActivity {
	/**
	 * Provinces as returned by CityDB for parent code "0"; it stays an empty list until
	 * initProvinceDatas runs, and until then getAddress finds no province name.
	 */
	public List<LocalCityInfo> pLsit = new ArrayList<LocalCityInfo>();
	protected String mCurrentCityName;
	/** 当前选择的省
	 */
	protected String mCurrentProviceName;
	/**
	 * 所有省
	 */
	protected String[] mProvinceDatas;
	protected Map<String, String[]> mProvinceDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 省 value - 市s
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
	/**
	 * key - 市 value - 区s
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
	/**区（县） + id*/
	protected Map<String, String> mIdDatasMap = new HashMap<String, String>();

	/**
	 * 当前区
	 */
	protected String mCurrentDistrictName ="";
	/**
	 * 当前区 id
	 */
	protected String mCurrentId="";
    /**
     * Each level comes from a CityDB query: getCityLv1 with "0" for provinces, getCityLv2 with a
     * province code for its cities, and getCityLv3 with a city code for its districts. Any
     * Throwable from the work is printed and swallowed, so after a failure the maps keep whatever
     * was filled before it.
     */
    protected void initProvinceDatas() {
    	try {
    		try {
	        	pLsit = CityDB.getInstance().getCityLv1("0");
	        	//默认选中第一个省市区
	        	if (pLsit != null && !pLsit.isEmpty()) {
	        		for (int i=0; i<pLsit.size();i++)
	        		{
	        			// The default selection always comes from index 0 of each list. The
	        			// district name and id are set only when both the first city list and its
	        			// district list are non-empty; otherwise they keep the "" they were
	        			// initialised with.
	        			mCurrentProviceName = pLsit.get(0).FullName;
	        			List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(pLsit.get(0).Code);
	            		if (cityList != null && !cityList.isEmpty()) 
	            		{
		        			mCurrentCityName = cityList.get(0).FullName;				
		        			Log.e("\u5e02\u540d", "city==" + mCurrentCityName);
		        		
		        		    List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(cityList.get(0).Code);

		        		    if (districtList != null && !districtList.isEmpty()) {
			        		mCurrentDistrictName = districtList.get(0).FullName;
			        		mCurrentId = districtList.get(0).Code;
		        		    }
	            		}
	        		}
	        		
	        	}
	        	
			   //初始化全部城市 省市区
		       mProvinceDatas = new String[pLsit.size()];
		       for (int i=0; i<pLsit.size();i++){
		        	String[] cityNames = null;
		            mProvinceDatas[i]= pLsit.get(i).FullName;
		            // Issues one CityDB query per province and one more per city, so the work
		            // grows with the total number of cities.
		            List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2( pLsit.get(i).Code);   	
		            cityNames =new String[cityList.size()];
				    for (int j=0; j<cityList.size();j++)
				    {
				    	String[] distrinctNameArray = null;
					    LocalCityInfo[] distrinctArray = null;
					    cityNames[j] =  cityList.get(j).FullName;
					    
		            	List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3( cityList.get(j).Code); 
		            	distrinctNameArray =new String[districtList.size()];
						distrinctArray = new LocalCityInfo[districtList.size()];
			            for (int k=0; k<districtList.size(); k++) {
			                // 遍历所有地区
			            	LocalCityInfo districtModel = districtList.get(k);
			                // The key is the district name alone. If two cities each have a
			                // district with the same name, only the code of the one visited last
			                // is kept.
			                mIdDatasMap.put(districtModel.FullName, districtModel.Code);
			                distrinctArray[k] = districtModel;
			                distrinctNameArray[k] = districtModel.FullName;
			            }
			            // The key is the city name, so a later city with the same name replaces
			            // the earlier entry's district array.
			            mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
				    }
				    // Each value lists the province's city names in the order getCityLv2 returned
				    // them.
				    mCitisDatasMap.put(pLsit.get(i).FullName, cityNames);
			   }	       
	       } catch (Throwable e) {
	    	   e.printStackTrace();
			}
    	} catch (Throwable e) {
			throw e;
		} 
    }
    
    
    //省市区名称拼接
    public String getAddress( String ProvinceId,String CityId,String DistrictId)
    {
    	// Joins the matching province, city and district names with no separator. A code that
    	// matches nothing adds nothing, so an unknown DistrictId yields just province plus city.
    	// The loops do not stop at the first match, so every matching entry is appended.
    	String  address ="";
    	int i =0;
    	for (i=0; i<pLsit.size();i++){
        	LocalCityInfo mProvince = pLsit.get(i);
        	if (mProvince.Code.equals(ProvinceId))
        	{
        		address = address + mProvince.FullName;
        	}
        }
          
        // The city list is fetched by the ProvinceId argument, not by the province found above, so
        // the city name still resolves when pLsit is empty.
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);   	
        for (i=0; i<cityList.size();i++){
        	LocalCityInfo mCity = cityList.get(i);
        	if (mCity.Code.equals(CityId))
        	{
        		address = address + mCity.FullName ;
        	}
        }


        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (i=0; i<districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
        	if (mDistrict.Code.equals(DistrictId))
        	{
        		address = address + mDistrict.FullName;
        	}
        }
        
        return address;
    }   
    
    
    //省市区名称拼接，以空格分隔
    public String getAddress2( String ProvinceId,String CityId,String DistrictId)
    {
    	// Works like getAddress, but puts a space after each part that is found. Three matches
    	// give "Province City District " with a trailing space.
    	String address ="";
    	int i =0;
    	for (i=0; i<pLsit.size();i++){
        	LocalCityInfo mProvince = pLsit.get(i);
        	if (mProvince.Code.equals(ProvinceId))
        	{
        		address = address + mProvince.FullName+" ";
        	}
        }
          
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);   	
        for (i=0; i<cityList.size();i++){
        	LocalCityInfo mCity = cityList.get(i);
        	if (mCity.Code.equals(CityId))
        	{
        		address = address + mCity.FullName +" ";
        	}
        }


        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (i=0; i<districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
        	if (mDistrict.Code.equals(DistrictId))
        	{
        		address = address + mDistrict.FullName+" ";
        	}
        }
        
        return address;
    }   
    
    
    
 // 市区名称拼接
    public String getCityDistrict( String ProvinceId,String CityId,String DistrictId)
    {
    	// Returns only the city and district names, each followed by a space. ProvinceId is used
    	// only to fetch the city list.
    	String  address ="";
    	int i =0;
        List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);   	
        for (i=0; i<cityList.size();i++){
        	LocalCityInfo mCity = cityList.get(i);
        	if (mCity.Code.equals(CityId))
        	{
        		address = address + mCity.FullName +" ";
        	}
        }


        List<LocalCityInfo> districtList = CityDB.getInstance().getCityLv3(CityId);
        for (i=0; i<districtList.size(); i++) {
            LocalCityInfo mDistrict = districtList.get(i);
        	if (mDistrict.Code.equals(DistrictId))
        	{
        		address = address + mDistrict.FullName+" ";
        	}
        }       
        return address;
    }   


// 市名称
public String getCity( String ProvinceId,String CityId) 
{
	// Returns the matching city name plus one trailing space, or "" when CityId is not among that
	// province's cities.
	String address ="";
	int i =0;
    List<LocalCityInfo> cityList = CityDB.getInstance().getCityLv2(ProvinceId);   	
    for (i=0; i<cityList.size();i++){
    	LocalCityInfo mCity = cityList.get(i);
    	if (mCity.Code.equals(CityId))
    	{
    		address = address + mCity.FullName +" ";
    	}
    }       
    return address;
}   



}
