/*
 * Wraps every call the app makes to one web API endpoint. Each method fills a NameValuePair list
 * whose opt_type field picks the server operation, sends it through HttpConnector.getJSONObject
 * (or downFile for the upgrade package), and turns the JSON reply into a Map or boolean for the
 * caller. Paged readers return the raw "rsc" code, a PagerInfo under "pager" and a typed list
 * under "list", and turn failures into MException. Account and settings calls report every
 * outcome, failures included, only through an "rsc" entry. Summary and unread counts are written
 * into the shared CacheData singleton rather than returned.
 */
package com.DrariZo.HealthCloud.biz;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;

import com.DrariZo.HealthCloud.model.BloodInfo;
import com.DrariZo.HealthCloud.model.NewsInfo;
import com.DrariZo.HealthCloud.model.PagerInfo;
import com.DrariZo.HealthCloud.model.RunInfo;
import com.DrariZo.HealthCloud.model.UserInfo;
import com.DrariZo.HealthCloud.util.CacheData;
import com.DrariZo.HealthCloud.util.Constant;
import com.DrariZo.HealthCloud.util.HttpConnector;
import com.DrariZo.HealthCloud.util.MException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManageDataParse {
	private Context context;
	private final static String TAG = "ManageDataParse";
	private ContentResolver contentResolver;
	/**
	 * Captures the context and its content resolver; getNewsList is the only method here that must
	 * be called on an instance, all others are static.
	 */
	public ManageDataParse(Context context) {
		this.context = context;
		contentResolver = context.getContentResolver();
	}
	private SharedPreferences sp = null;
	

	
	
	/**
	 * Fetches one page of getBloodSuger readings for a user. The page number is passed as text and
	 * the size as a number string, so ipagesize 10 with strPageNum "2" sends PageSize=10 and
	 * page=2. The result map holds "rsc", plus "pager" and "list" only when rsc equals
	 * Constant.RIGHT_CODE.
	 */
	static public Map<String, Object> getUserXueTangData(int ipagesize,String strPageNum,String strUserId) throws MException {
		
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		JSONArray jtemp;
		try {
			
					
			HttpConnector.setListNameValuePair(list_par, "opt_type", "getBloodSuger");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
		    HttpConnector.setListNameValuePair(list_par, "page", strPageNum);
			HttpConnector.setListNameValuePair(list_par, "PageSize", String.valueOf(ipagesize));
		
			JSONObject jsonobject = HttpConnector.getJSONObject("http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			// A null reply leaves the map completely empty, with no "rsc" key, so callers have to
			// treat a missing key as a failed request.
			if (jsonobject != null) {				
				// rsc is stored before it is compared, so the caller sees the server's own code
				// even when no data follows.
				map.put("rsc", jsonobject.getString("rsc"));					
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					// A reply without "pager" makes getJSONObject throw, which reaches the caller
					// as EXCEPTION_JSON_PARSE rather than a map without "pager".
					JSONObject pagetemp = jsonobject.getJSONObject("pager");
					
					if(pagetemp!=null){
						
						PagerInfo pageInfo=new PagerInfo();
						pageInfo.setCount(pagetemp.getInt("count"));
						pageInfo.setCpage(pagetemp.getInt("cpage"));
						pageInfo.setPages(pagetemp.getInt("pages"));
						pageInfo.setPagesize(pagetemp.getInt("pagesize"));
						map.put("pager", pageInfo);
					}
					// When getJSONArray gives null, no "list" key is added at all; an empty array
					// still adds an empty list, so the two cases differ for callers.
					jtemp = HttpConnector.getJSONArray(jsonobject, "list");
				    List<BloodInfo> bloodList = new ArrayList<BloodInfo>();	
					if (jtemp != null) {

						BloodInfo bloodInfo;
						for (int i = 0; i < jtemp.length(); i++) {
							JSONObject jobject = jtemp.getJSONObject(i);
							 bloodInfo = new BloodInfo();
							bloodInfo.setTime(jobject.getString("CollectTime"));
							bloodInfo.setid(jobject.getString("ID"));
							// BG is read as a double, so a value such as 5.6 keeps its fraction; a
							// non-numeric BG in any single record throws and discards the whole
							// page.
							bloodInfo.setXueTang(jobject.getDouble("BG"));
							// compute_xuetang runs after the record's fields are set and before
							// the record joins the list.
							bloodInfo.compute_xuetang();
							bloodList.add(bloodInfo);
						}
						
						map.put("list", bloodList);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		
		return map;
	}

	/**
	 * Same request and reply handling as getUserXueTangData, but with opt_type getBloodOxy; only
	 * the per-record fields and the compute step differ.
	 */
	static public Map<String, Object> getUserO2Data(int ipagesize,String strPageNum,String strUserId)  throws MException {
		
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		JSONArray jtemp;
		try {
			
					
			HttpConnector.setListNameValuePair(list_par, "opt_type", "getBloodOxy");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
		    HttpConnector.setListNameValuePair(list_par, "page", strPageNum);
			HttpConnector.setListNameValuePair(list_par, "PageSize", String.valueOf(ipagesize));
		
			JSONObject jsonobject = HttpConnector.getJSONObject("http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			if (jsonobject != null) {				
				map.put("rsc", jsonobject.getString("rsc"));					
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					JSONObject pagetemp = jsonobject.getJSONObject("pager");
					
					if(pagetemp!=null){
						
						PagerInfo pageInfo=new PagerInfo();
						pageInfo.setCount(pagetemp.getInt("count"));
						pageInfo.setCpage(pagetemp.getInt("cpage"));
						pageInfo.setPages(pagetemp.getInt("pages"));
						pageInfo.setPagesize(pagetemp.getInt("pagesize"));
						map.put("pager", pageInfo);
					}
					jtemp = HttpConnector.getJSONArray(jsonobject, "list");
				    List<BloodInfo> bloodList = new ArrayList<BloodInfo>();	
					if (jtemp != null) {

						BloodInfo bloodInfo;
						for (int i = 0; i < jtemp.length(); i++) {
							JSONObject jobject = jtemp.getJSONObject(i);
							 bloodInfo = new BloodInfo();
							 
							bloodInfo.setTime(jobject.getString("CollectTime"));
							bloodInfo.setid(jobject.getString("ID"));
							// These records reuse the BloodInfo setters: Spo2 goes through
							// setGaoYa, Cubage through setDiYa and Pulse through setHeart, so
							// whoever reads these objects must know they came from getBloodOxy.
							bloodInfo.setGaoYa(jobject.getInt("Spo2"));
							bloodInfo.setDiYa(jobject.getInt("Cubage"));
							bloodInfo.setHeart(jobject.getInt("Pulse"));
							// compute_xueyang is called on each record only after all of its
							// fields are filled in.
							bloodInfo.compute_xueyang();
							bloodList.add(bloodInfo);
						}
						
						map.put("list", bloodList);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		
		return map;
	}
	
	/**
	 * Fetches one page of getBloodPressure readings with the same paging parameters and map layout
	 * as the other readers; each BloodInfo carries SBP, DBP and Pulse plus the three zuijin
	 * values.
	 */
	static public Map<String, Object> getUserBloodPressureData(int ipagesize,String strPageNum,String strUserId)	throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		JSONArray jtemp;
		try {
			
					
			HttpConnector.setListNameValuePair(list_par, "opt_type", "getBloodPressure");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
		    HttpConnector.setListNameValuePair(list_par, "page", strPageNum);
			HttpConnector.setListNameValuePair(list_par, "PageSize", String.valueOf(ipagesize));
		
			JSONObject jsonobject = HttpConnector.getJSONObject("http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			if (jsonobject != null) {				
				map.put("rsc", jsonobject.getString("rsc"));					
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					JSONObject pagetemp = jsonobject.getJSONObject("pager");
					
					if(pagetemp!=null){
						
						PagerInfo pageInfo=new PagerInfo();
						pageInfo.setCount(pagetemp.getInt("count"));
						pageInfo.setCpage(pagetemp.getInt("cpage"));
						pageInfo.setPages(pagetemp.getInt("pages"));
						pageInfo.setPagesize(pagetemp.getInt("pagesize"));
						map.put("pager", pageInfo);
					}
					jtemp = HttpConnector.getJSONArray(jsonobject, "list");
				    List<BloodInfo> bloodList = new ArrayList<BloodInfo>();	
					if (jtemp != null) {

						BloodInfo bloodInfo;
						for (int i = 0; i < jtemp.length(); i++) {
							JSONObject jobject = jtemp.getJSONObject(i);
							 bloodInfo = new BloodInfo();
							 
							bloodInfo.setTime(jobject.getString("CollectTime"));
							bloodInfo.setid(jobject.getString("ID"));
							bloodInfo.setGaoYa(jobject.getInt("SBP"));
							bloodInfo.setDiYa(jobject.getInt("DBP"));
							bloodInfo.setHeart(jobject.getInt("Pulse"));
							// All six integer fields must be present in every entry; if one is
							// missing or not numeric, getInt throws and the whole page fails as a
							// parse error.
							bloodInfo.setzuijinDiYa(jobject.getInt("zuijinDiYa"));
							bloodInfo.setzuijinGaoYa(jobject.getInt("zuijinGaoYa"));
							bloodInfo.setzuijinHeart(jobject.getInt("zuijinHeart"));
							
							// compute runs once per record after every setter above, including the
							// zuijin ones.
							bloodInfo.compute();
							bloodList.add(bloodInfo);
						}
						
						map.put("list", bloodList);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		
		return map;
		
	}
	/**
	 * Fetches one page of getRunData entries into RunInfo objects, with the same paging parameters
	 * and map layout as the blood readers; unlike them, no compute step follows the setters.
	 */
	static public Map<String, Object> getUserRunData(int ipagesize,String strPageNum,String strUserId)	throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		JSONArray jtemp;
		try {
			
					
			HttpConnector.setListNameValuePair(list_par, "opt_type", "getRunData");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
		    HttpConnector.setListNameValuePair(list_par, "page", strPageNum);
			HttpConnector.setListNameValuePair(list_par, "PageSize", String.valueOf(ipagesize));
		
			JSONObject jsonobject = HttpConnector.getJSONObject("http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			if (jsonobject != null) {				
				map.put("rsc", jsonobject.getString("rsc"));					
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					JSONObject pagetemp = jsonobject.getJSONObject("pager");
					
					if(pagetemp!=null){
						
						PagerInfo pageInfo=new PagerInfo();
						pageInfo.setCount(pagetemp.getInt("count"));
						pageInfo.setCpage(pagetemp.getInt("cpage"));
						pageInfo.setPages(pagetemp.getInt("pages"));
						pageInfo.setPagesize(pagetemp.getInt("pagesize"));
						map.put("pager", pageInfo);
					}
					jtemp = HttpConnector.getJSONArray(jsonobject, "list");
				    List<RunInfo> runList = new ArrayList<RunInfo>();	
					if (jtemp != null) {

						RunInfo runInfo;
						for (int i = 0; i < jtemp.length(); i++) {
							JSONObject jobject = jtemp.getJSONObject(i);
							 runInfo = new RunInfo();
							 
							 runInfo.setTime(jobject.getString("CollectTime"));
							 runInfo.setid(jobject.getString("ID"));
							 // runAllCount, kaLuLi and runMinute are read with getInt, which
							 // truncates a decimal reply value, so 12.7 is stored as 12.
							 runInfo.setrunAllCount(jobject.getInt("runAllCount"));
							 runInfo.setkaLuLi(jobject.getInt("kaLuLi"));
							 runInfo.setrunMinute(jobject.getInt("runMinute"));
							 runList.add(runInfo);
						}
						
						map.put("list", runList);
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		
		return map;
	
	}
	
	/**
	 * Returns false only when the reply or its "list" is missing; otherwise it copies the summary
	 * fields into CacheData and returns true. Parse and network failures throw MException as in
	 * the paged readers.
	 */
	static public boolean getUserTestNum(String strUserId)		throws MException {		
		boolean bRet = true;
		
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {			
			
			HttpConnector.setListNameValuePair(list_par, "opt_type", "get_user_Information");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
			
			JSONObject jsonobject = HttpConnector.getJSONObject("http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			JSONObject jobject = null;
			if (jsonobject != null) {
				
				JSONArray jtemp = HttpConnector.getJSONArray(jsonobject, "list");				
				
			    if (jtemp != null) {
					
			    	 // first entry: blood pressure statistics, second entry: running statistics
			    	 jobject = jtemp.getJSONObject(0);
			    	 CacheData.getInstance().strBloodPresLastTime=jobject.getString("LastDateTime");
			    	 CacheData.getInstance().BloodPresSumMeasureCount=jobject.getInt("sumMeasureCount");
			    	 CacheData.getInstance().BloodPresAbnormalNum=jobject.getInt("AbnormalNum");
			    	 
			    	 // With only one entry, getJSONObject(1) throws here after the blood pressure
			    	 // values above are already in CacheData, so the cache is left half updated
			    	 // and the caller gets EXCEPTION_JSON_PARSE.
			    	 jobject = jtemp.getJSONObject(1);
			    	 CacheData.getInstance().RunCount=jobject.getInt("sumMeasureCount");
			    	 CacheData.getInstance().strRunLastTime=jobject.getString("LastDateTime");
				
				} else
					bRet = false;
			} else
				bRet = false;
		} catch (JSONException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		return bRet;
		
	}
	
	/**
	 * Saves the profile fields through setUserInformation. Nothing escapes the catch clauses, so
	 * the outcome is reported only through map "rsc": RIGHT_CODE, ERROR_CODE_2 or
	 * MException.EXCEPTION_JSON_PARSE. A null userInfo raises an exception at the first getter,
	 * which ends up as EXCEPTION_JSON_PARSE.
	 */
	static public Map<String, Object> SetUserInfo(UserInfo userInfo)
			throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"setUserInformation");
			HttpConnector.setListNameValuePair(list_par, "LoginID",
					userInfo.getstrId());
			HttpConnector.setListNameValuePair(list_par, "UserName",
					userInfo.getstrName());
			HttpConnector.setListNameValuePair(list_par, "Mobilephone",
					userInfo.getPhone());
			// The email value travels in the Address field; getUserInfo reads Address back into
			// setEmail, so the two stay symmetric.
			HttpConnector.setListNameValuePair(list_par, "Address",
					userInfo.getEmail());
			HttpConnector.setListNameValuePair(list_par, "Sex",
					userInfo.getSex());
			HttpConnector.setListNameValuePair(list_par, "Birthday",userInfo.getBirth());
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				// This operation signals its outcome with a boolean bRet rather than an rsc
				// string; on false, the server's "type" and "strErr" are copied into the map next
				// to ERROR_CODE_2.
				boolean bRet = jsonobject.getBoolean("bRet");
				if (bRet) {
					map.put("rsc", Constant.RIGHT_CODE);
				} else {
					String strErrType = jsonobject.getString("type");
					map.put("errtype", strErrType);
					String strErr = jsonobject.getString("strErr");
					map.put("rsc", Constant.ERROR_CODE_2);
					map.put("strErr", strErr);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			// Both catch clauses store the same code, so a lost connection and a malformed reply
			// look identical to the caller.
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
		
	}
	
	/**
	 * Loads a profile by PersonID. On RIGHT_CODE the map gets "rsc" and a filled UserInfo under
	 * "UserInfo"; SERV_EXCEPTION is passed through, and any other code or a null reply collapses
	 * to ERROR_CODE_2.
	 */
	static public Map<String, Object>  getUserInfo(String strID)
			throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"getMyInformatin");
			HttpConnector.setListNameValuePair(list_par, "PersonID",strID);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				
			
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					
						map.put("rsc", Constant.RIGHT_CODE);
					
					JSONObject jsonUser = jsonobject.getJSONObject("userInfo");
					if (jsonUser != null) {
						UserInfo user = new UserInfo();
					
						user.setEmail(jsonUser.getString("Address"));
						user.setPhone(jsonUser.getString("MobilePhone"));
						user.setSex(jsonUser.getString("Sex"));						
						user.setstrName(jsonUser.getString("UserName"));
						user.setBirth(jsonUser.getString("Birthday"));
						user.setstrLoginID(jsonUser.getString("LoginID"));
						user.setstrLoginName(jsonUser.getString("LoginName"));
						user.setstrPersonID(jsonUser.getString("PersonID"));
						
					
						
						map.put("UserInfo", user);
					}
				} else if (Constant.SERV_EXCEPTION.equals(jsonobject.getString("rsc"))) {
					map.put("rsc", Constant.SERV_EXCEPTION);
				} else {
					map.put("rsc", Constant.ERROR_CODE_2);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}
	
	/**
	 * Sends the client product constant and the current version string through getSoftVer. On
	 * success the map holds clientver, vertip, packname and ismust exactly as the server sent
	 * them; ismust stays a string and is not parsed to a boolean.
	 */
	static public Map<String, Object>  getSoftVer(String strVer)
			throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"getSoftVer");
			HttpConnector.setListNameValuePair(list_par, "clientProduct", Constant.SOFT_VER_PHONE);
			HttpConnector.setListNameValuePair(list_par, "clientver",
					strVer);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				
			
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					
						map.put("rsc", Constant.RIGHT_CODE);
					
					String strClientVer = jsonobject.getString("clientver");
					map.put("clientver", strClientVer);
					String strVerTip = jsonobject.getString("vertip");
					map.put("vertip", strVerTip);
					String strPackName = jsonobject.getString("packname");
					map.put("packname", strPackName);
					String strIsMust = jsonobject.getString("ismust");
					map.put("ismust", strIsMust);
				} else if (Constant.SERV_EXCEPTION.equals(jsonobject.getString("rsc"))) {
					map.put("rsc", Constant.SERV_EXCEPTION);
				} else {
					map.put("rsc", Constant.ERROR_CODE_2);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}
	
	/**
	 * Deletes an order for a user through delete_order, using the same bRet reply shape and error
	 * keys as SetUserInfo.
	 */
	static public Map<String, Object>  DelOrder(String strUserId,String strOrderId)
			throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"delete_order");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
			HttpConnector.setListNameValuePair(list_par, "orderId",
					strOrderId);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				boolean bRet = jsonobject.getBoolean("bRet");
				if (bRet) {
					map.put("rsc", Constant.RIGHT_CODE);
				} else {
					String strErrType = jsonobject.getString("type");
					map.put("errtype", strErrType);
					String strErr = jsonobject.getString("strErr");
					map.put("rsc", Constant.ERROR_CODE_2);
					map.put("strErr", strErr);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}

	/**
	 * Sends the old and new password together through updatePassword; a rejection comes back as
	 * bRet false, with the server's type and strErr copied into the map.
	 */
	static public Map<String, Object>  AlterPass(String strUserId,
			String strOldPwd,String strNewPwd) throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"updatePassword");
			HttpConnector.setListNameValuePair(list_par, "UserId", strUserId);
			HttpConnector.setListNameValuePair(list_par, "Password",
					strOldPwd);
			HttpConnector.setListNameValuePair(list_par, "newPassword",
					strNewPwd);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				boolean bRet = jsonobject.getBoolean("bRet");
				if (bRet) {
					map.put("rsc", Constant.RIGHT_CODE);
				} else {
					String strErrType = jsonobject.getString("type");
					map.put("errtype", strErrType);
					String strErr = jsonobject.getString("strErr");
					map.put("rsc", Constant.ERROR_CODE_2);
					map.put("strErr", strErr);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}

	/**
	 * Refreshes the unread news and short message counts in CacheData and returns the server's
	 * bRet; a null reply or any exception returns false.
	 */
	static public boolean getMsgNum(String strNewsId,String strMsgId) {
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"getUnreadNewsNum");
			HttpConnector.setListNameValuePair(list_par, "NewId", strNewsId);
			HttpConnector.setListNameValuePair(list_par, "ShortID", strMsgId);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				boolean bRet = jsonobject.getBoolean("bRet");

				// The counts are stored even when bRet is false. If unreadShort is missing,
				// newsCount has already been updated here while msgCount keeps its old value.
				CacheData.getInstance().newsCount = jsonobject
						.getInt("unreadNews");
				CacheData.getInstance().msgCount = jsonobject
						.getInt("unreadShort");
				return bRet;
			}
		} catch (JSONException e) {
		} catch (Exception e) {
		}
		return false;
	}
	/**
	 * Fetches the news list for a category; no paging is sent and no "pager" is read. A parse
	 * error is returned as rsc EXCEPTION_JSON_PARSE, overwriting any rsc already stored, while
	 * other failures throw MException EXCEPTION_NET.
	 */
	public  Map<String, Object> getNewsList(String CategoryID)
			throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		JSONArray jtemp;

		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"get_new_list");
			HttpConnector.setListNameValuePair(list_par, "CategoryID", CategoryID);

			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			if (jsonobject != null) {
				map.put("rsc", jsonobject.getString("rsc"));
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					jtemp = HttpConnector.getJSONArray(jsonobject, "list");

					List<NewsInfo> newsList = new ArrayList<NewsInfo>();
					if (jtemp != null) {

						NewsInfo newsInfo;
						for (int i = 0; i < jtemp.length(); i++) {
							JSONObject jobject = jtemp.getJSONObject(i);
							newsInfo = new NewsInfo();
							// Every news field is read with getString, so one entry lacking
							// Summary, Title, ID, Url, ImgUrl or NewsType aborts the loop and the
							// list built so far is not returned.
							newsInfo.setsummary(jobject.getString("Summary"));
							newsInfo.settitle(jobject.getString("Title"));
							newsInfo.setid(jobject.getString("ID"));
							newsInfo.setstrURL(jobject.getString("Url"));
							newsInfo.setimgUrl(jobject.getString("ImgUrl"));
							newsInfo.setnewsType(jobject.getString("NewsType"));
							System.out.println(newsInfo.gettitle()+newsInfo.getimgUrl() + "获取到的具体数据");
							newsList.add(newsInfo);
						}
						map.put("list", newsList);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		return map;
	}

	/**
	 * Registers an account. On bRet true the new user's id is read from the reply field "ordId"
	 * and returned under "userid"; on false the server's type and strErr are copied as in
	 * SetUserInfo.
	 */
	static public Map<String, Object>  Register(String LoginName, String pwd,String strName,
			String strMobilephone,String strPersonID,String strSex) throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type",
					"registration");
			HttpConnector.setListNameValuePair(list_par, "LoginID", LoginName);
			HttpConnector.setListNameValuePair(list_par, "password", pwd);
			HttpConnector.setListNameValuePair(list_par, "UserName", strName);
			HttpConnector.setListNameValuePair(list_par, "PersonID", strPersonID);
			HttpConnector.setListNameValuePair(list_par, "Sex", strSex);
			HttpConnector.setListNameValuePair(list_par, "Mobilephone", strMobilephone);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				boolean bRet = jsonobject.getBoolean("bRet");
				if (bRet) {
					map.put("rsc", Constant.RIGHT_CODE);
					String strUserId = jsonobject.getString("ordId");
					map.put("userid", strUserId);
				} else {
					String strErrType = jsonobject.getString("type");
					map.put("errtype", strErrType);
					String strErr = jsonobject.getString("strErr");
					map.put("rsc", Constant.ERROR_CODE_2);
					map.put("strErr", strErr);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}

	/**
	 * Sends strChannelId and BaiduUserId together with the app's UserId through record_baidu_id;
	 * returns the server's bRet, or false on a null reply or any exception.
	 */
	static public boolean UpBaiduInfo(String strChannelId, String BaiduUserId,String UserId){
		boolean bRet = false;
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type", "record_baidu_id");
			HttpConnector.setListNameValuePair(list_par, "ChannelId",strChannelId);
			HttpConnector.setListNameValuePair(list_par, "UserId", UserId);
			HttpConnector.setListNameValuePair(list_par, "BaiduUserId", BaiduUserId);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);
			if (jsonobject != null) {
				bRet = jsonobject.getBoolean("bRet");
			}
		}catch (JSONException e) {		
		}  catch (Exception e) {		
		}
		return bRet;
		
	}
	
	/**
	 * Downloads the upgrade package in two phases. First it prepares the save folder, checks that
	 * the package name stays inside it and deletes any older copy; a failure there throws
	 * EXCEPTION_NET. Then it downloads, and a failure there is swallowed, so an empty map means
	 * the download did not succeed.
	 */
	static public Map<String, Object> DownloadUpgradePack(String strPackName,Handler hdl) throws MException{		
		Map<String, Object> map = new HashMap<String,Object>();	
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		String strPath="",strPackPath="";
		try{			
			// The target folder is the external storage root plus Constant.SAVE_FILES_PATH; mkdirs
			// creates the whole folder chain when it is missing.
			strPath = Environment.getExternalStorageDirectory().toString();
			strPath=strPath+Constant.SAVE_FILES_PATH;
			new File(strPath).mkdirs();
			File f;
			// remove an old package with the same name before downloading
			if(strPackName!=null&&!strPackName.equals("")){
				// The name is joined by plain concatenation, so SAVE_FILES_PATH has to end with a
				// separator. With a folder of /x/dir, "pkg.apk" becomes /x/dirpkg.apk,
				// isInsideFolder rejects it, and the method throws.
				strPackPath = strPath + strPackName;
				f = new File(strPackPath);
				// For a base of /x/dir and a name of "../other.apk", the canonical path is
				// /x/other.apk, which does not start with /x/dir/, so the download is refused
				// before any file is touched.
				if(!isInsideFolder(new File(strPath), f))
					throw new MException(MException.EXCEPTION_NET);
	        	// A file left over with the same name is removed first, so downFile writes a fresh
	        	// copy; the result of delete is not used.
	        	if(f.exists())
	        		f.delete();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		
		try {
			list_par = new ArrayList<NameValuePair>();
			HttpConnector.setListNameValuePair(list_par, "opt_type", "get_new_pack");
			HttpConnector.setListNameValuePair(list_par, "clientProduct", Constant.SOFT_VER_PHONE);
			// The package is requested by product through get_new_pack, not by strPackName, which
			// only names the local file; downFile gets the Handler along with the destination
			// path.
			boolean bDown=HttpConnector.downFile("http://www.api-host.example/WebService/WebAPI.ashx",list_par,strPackPath,hdl);
			// rsc is set only when downFile reports success, and localPackPath only when the file
			// actually exists afterwards.
			if(bDown){
				map.put("rsc", Constant.RIGHT_CODE);				
				File f2=new File(strPackPath);
				if(f2.exists())
					map.put("localPackPath",strPackPath);
				
			}
		
		}
		catch (Exception e) {			
		}				
		return map;		
	}

	/**
	 * Compares canonical paths, which resolve ".", ".." and symbolic links. The separator appended
	 * to the base means a sibling such as /x/dir2/a is not accepted for the base /x/dir, and the
	 * base folder itself never counts as inside.
	 */
	private static boolean isInsideFolder(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath() + File.separator;
		return f.getCanonicalPath().startsWith(basePath);
	}


	/**
	 * Posts the feedback text for a user and maps the reply's rsc to RIGHT_CODE, ERR_PWD,
	 * SERV_EXCEPTION or ERROR_CODE_2; exceptions are reported only through rsc, as in the other
	 * account calls.
	 */
	static public Map<String, Object> SendFeedBack(String userid,String feedcontent) throws MException {
			Map<String, Object> map = new HashMap<String, Object>();
			List<NameValuePair> list_par = new ArrayList<NameValuePair>();
			try {
				HttpConnector.setListNameValuePair(list_par, "opt_type","setfeedback");
				HttpConnector.setListNameValuePair(list_par, "userid",userid);
				HttpConnector.setListNameValuePair(list_par, "feedcontent",feedcontent);
				JSONObject jsonobject = HttpConnector.getJSONObject(
						"http://www.api-host.example/WebService/WebAPI.ashx", list_par);
	
				if (jsonobject != null) {
					
					if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
						
							map.put("rsc", Constant.RIGHT_CODE);
						
						
					} else if (Constant.ERR_PWD.equals(jsonobject.getString("rsc"))) {
						map.put("rsc", Constant.ERR_PWD);
					} else if (Constant.SERV_EXCEPTION.equals(jsonobject.getString("rsc"))) {
						map.put("rsc", Constant.SERV_EXCEPTION);
					} else {
						map.put("rsc", Constant.ERROR_CODE_2);
					}
				} else {
					map.put("rsc", Constant.ERROR_CODE_2);
				}
			} catch (JSONException e) {
				map.put("rsc", MException.EXCEPTION_JSON_PARSE);
			} catch (Exception e) {
				map.put("rsc", MException.EXCEPTION_JSON_PARSE);
			}
			return map;
		
	}

	/**
	 * Logs in with name, password, client product and version. On success the map holds "uInfo"
	 * plus the same four version fields that getSoftVer reads; other rsc values pass through as
	 * ERR_PWD or SERV_EXCEPTION, or collapse to ERROR_CODE_2.
	 */
	static public Map<String, Object> Login(String LoginName, String pwd,
			String strVer) throws MException {
		Map<String, Object> map = new HashMap<String, Object>();
		List<NameValuePair> list_par = new ArrayList<NameValuePair>();
		try {
			HttpConnector.setListNameValuePair(list_par, "opt_type", "login");
			HttpConnector.setListNameValuePair(list_par, "loginname", LoginName);
			HttpConnector.setListNameValuePair(list_par, "password", pwd);
			HttpConnector.setListNameValuePair(list_par, "clientProduct",
					Constant.SOFT_VER_PHONE);
			HttpConnector.setListNameValuePair(list_par, "clientver", strVer);
			JSONObject jsonobject = HttpConnector.getJSONObject(
					"http://www.api-host.example/WebService/WebAPI.ashx", list_par);

			if (jsonobject != null) {
				UserInfo uInfo=null;
			
				if (Constant.RIGHT_CODE.equals(jsonobject.getString("rsc"))) {
					
						map.put("rsc", Constant.RIGHT_CODE);
					
					JSONObject userObj = jsonobject.getJSONObject("userInfo");
					if (userObj != null) {
						uInfo = new UserInfo();
						uInfo.setstrId(userObj.getString("strId"));
						uInfo.setstrLoginName(userObj.getString("strLoginName"));
						uInfo.setstrLoginID(userObj.getString("strLoginID"));
						uInfo.setstrName(userObj.getString("strName"));
						uInfo.setstrPersonID(userObj.getString("strPersonID"));
						uInfo.setLastLoginTime(userObj.getString("lastlongindate"));
						uInfo.setSex(userObj.getString("strSex"));
						// An age equal to the literal shown is stored as an empty string; any
						// other value is kept exactly as the server sent it.
						if(userObj.getString("strAge").equals("未知"))
							uInfo.setAge("");
						else
							uInfo.setAge(userObj.getString("strAge"));
						
					}
					map.put("uInfo", uInfo);
					String strClientVer = jsonobject.getString("clientver");
					map.put("clientver", strClientVer);
					String strVerTip = jsonobject.getString("vertip");
					map.put("vertip", strVerTip);
					String strPackName = jsonobject.getString("packname");
					map.put("packname", strPackName);
					String strIsMust = jsonobject.getString("ismust");
					map.put("ismust", strIsMust);
				} else if (Constant.ERR_PWD.equals(jsonobject.getString("rsc"))) {
					map.put("rsc", Constant.ERR_PWD);
				} else if (Constant.SERV_EXCEPTION.equals(jsonobject.getString("rsc"))) {
					map.put("rsc", Constant.SERV_EXCEPTION);
				} else {
					map.put("rsc", Constant.ERROR_CODE_2);
				}
			} else {
				map.put("rsc", Constant.ERROR_CODE_2);
			}
		} catch (JSONException e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		} catch (Exception e) {
			map.put("rsc", MException.EXCEPTION_JSON_PARSE);
		}
		return map;
	}
}
