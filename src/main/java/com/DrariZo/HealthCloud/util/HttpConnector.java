/*
 * Sends form-encoded or multipart POST requests to a server and turns the replies into JSON
 * objects or a saved file, mapping each failure to an MException with a numeric code.
 * getJSONObject goes through one lazily built, shared client with 20-second timeouts, while upFile
 * and downFile each build a fresh DefaultHttpClient per call. getJSONObject and upFile retry a
 * failing execute up to three times and then read the body line by line into a JSONObject.
 * downFile streams the body to disk and reports progress to a Handler. The remaining static
 * helpers build the name/value pairs these requests take.
 */
package com.DrariZo.HealthCloud.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnector {
	private static final String TAG = "HttpConnector";
	/**
	 * Used by getJSONObject only, and created once inside the synchronized getHttpClient, so
	 * callers go through that method rather than reading this field.
	 */
	private static HttpClient httpClient;

	/**
	 * Builds fresh timeout params on every call, but they only take effect when the shared client
	 * is first created; later calls return that same client. Its connection manager is thread
	 * safe, so tasks on several threads can use the client at once.
	 */
	private synchronized static HttpClient getHttpClient() {
		HttpParams httpParameters = new BasicHttpParams();
		int timeoutConnection = 20000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);

		int timeoutSocket = 20000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		if (httpClient == null) {
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// ThreadSafeClientConnManager resolves each request's scheme through this registry, so
			// only http and https URLs can be executed by the shared client.
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParameters,
					schemeRegistry), httpParameters);
		}
		return httpClient;
	}

	/**
	 * 下载文件并保存到指定路径，通过Handler通知下载进度
	 * @param url
	 * @param lparams
	 * @param strSavetoFilePath
	 * @param hdl
	 * @return
	 * @throws MException
	 */
	public static boolean downFile(String url, List<NameValuePair> lparams,String strSavetoFilePath,Handler hdl) throws MException {
		// Each entry of lparams becomes a text part of a multipart body. The target file is
		// created before the request is sent, so a request that fails can leave an empty file at
		// strSavetoFilePath.
		HttpResponse httpResponse = null;
		try {
			
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			 for(int index=0;index < lparams.size();index++){
			     mpEntity.addPart(lparams.get(index).getName(), new StringBody(lparams.get(index).getValue()));
			   }
			File f = new File(strSavetoFilePath);
			if(!f.exists()){
				f.createNewFile();
			}
			String filePath=f.getAbsolutePath();
			StringBuilder builder=new StringBuilder();
			if(!TextUtils.isEmpty(filePath)){
			            HttpPost httpPost = new HttpPost(url);
			            httpPost.setEntity(mpEntity);
		            // This builds a new client on every call, so the 20-second timeouts and the
		            // shared connection pool from getHttpClient do not apply to downloads.
		            HttpClient httpClient = new DefaultHttpClient();
			            httpResponse = httpClient.execute(httpPost);  
			            if(httpResponse.getStatusLine().getStatusCode() == 200){  
						                InputStream inputStream = httpResponse.getEntity().getContent();  
						                // Content length is -1 when the server sends none. The
						                // percentage below then comes out negative, never exceeds
						                // nProg, and no progress message is sent.
						                long length = httpResponse.getEntity().getContentLength();  
						                FileOutputStream fos=new FileOutputStream(filePath);  
				        byte[] buffer = new byte[8192];  
			                int count = 0;  
			                int nProg=0;//当前进度
			                int count_data=0;//下载完成的大小
			                while((count = inputStream.read(buffer)) != -1){  
			                fos.write(buffer,0,count);  
			                count_data+=count;
			                // Example: 8192 of 40960 bytes gives (8192/40960)*100 = 20. Float
			                // division matters here, because integer division would give 0 until
			                // the last chunk.
			                int progress=(int) (((float)count_data / (float)length) * 100);
								                // Handler gets what=DOWNLOAD_PROGRESS and arg1=percent, only when
								                // the percentage rises, so at most about 100
								                // messages are sent.
								                if(hdl!=null&&progress>nProg){//进度增加时更新进度
								                	nProg=progress;
								                	Message m=new Message();
								                	m.what=Constant.DOWNLOAD_PROGRESS;
								                	m.arg1=progress;
								                	hdl.sendMessage(m);
								                }
			                }  
			                // Flushing before close makes sure the last chunk is on disk before
			                // true is returned.
			                fos.flush();  
			                fos.close();  
			                inputStream.close();  
			            }
			}
			// Only status 200 returns true; any other status throws, and nothing was written to
			// the file.
			int res = httpResponse.getStatusLine().getStatusCode();
			if (res == 200) {
				return true;
			} 
			else if (res == 500) {
				throw new MException(MException.EXCEPTION_SERVER_ERR);
			} 
			else {
				throw new MException(MException.EXCEPTION_NET);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		}  catch (SocketTimeoutException e) {

			Log.e("System.err", "sockettimeout time:"
					+ ActivityUtil.getCurrentTime());
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_TIMEOUT);
		} catch (SocketException se) {
			Log.e("System.err", "socketexception time:"
					+ ActivityUtil.getCurrentTime());
			se.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
	}
	
	/**
	 * Sends each pair as a text part, plus the file under the part name "files" when strFilePath
	 * is non-empty. Returns the 200 reply parsed as JSON, or null when that reply is not valid
	 * JSON, because JSONException is only logged.
	 */
	public static JSONObject upFile(String url, List<NameValuePair> lparams,String strFilePath) throws MException {
		JSONObject jsonObject = null;
		try {
			MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			  for(int index=0;index < lparams.size();index++){
			      mpEntity.addPart(lparams.get(index).getName(), new StringBody(lparams.get(index).getValue()));
			   }
			  // An empty path sends the text parts alone. A null path throws a
			  // NullPointerException here, which the last catch turns into EXCEPTION_NET.
			  if(!strFilePath.equals("")){
				FileBody file = new FileBody(new File(strFilePath));
				mpEntity.addPart("files",  file);
			  }
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(mpEntity);
			StringBuilder builder = new StringBuilder();
			HttpResponse httpResponse = null;
			
			DefaultHttpClient dhc=new DefaultHttpClient();
			int i=0;
			// 最多尝试3次，失败后间隔500ms重试
			while(i<3){
				try{
					httpResponse=dhc.execute(httpPost);
				}catch(Exception e){
					e.getMessage();
					// The third failure (i == 2) is rethrown so the outer catch blocks can
					// classify it. Earlier failures wait and resend the same HttpPost; for
					// example, two failures followed by a success add about 1000 ms of waiting.
					if(i==2){throw e;}
					else{
						Thread.sleep(500);
						i++;
						continue;
						}
					}
				// This line is reached only after a successful execute, so httpResponse is
				// non-null below.
				break;
			 }
			int res = httpResponse.getStatusLine().getStatusCode();
			if (res == 200) {
				// Lines are joined without separators. JSON parsing accepts this, since line
				// breaks are only whitespace between tokens.
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity().getContent()));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				jsonObject = new JSONObject(builder.toString());
			} 
			else if (res == 500) {
				throw new MException(MException.EXCEPTION_SERVER_ERR);
			} 
			else {
				throw new MException(MException.EXCEPTION_NET);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		} catch (JSONException e) {
			e.printStackTrace();
		}  catch (SocketTimeoutException e) {

			Log.e("System.err", "sockettimeout time:"
					+ ActivityUtil.getCurrentTime());
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_TIMEOUT);
		} catch (SocketException se) {
			Log.e("System.err", "socketexception time:"
					+ ActivityUtil.getCurrentTime());
			se.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}
		return jsonObject;
	}

	/**
	 * Posts lparams form-encoded as UTF-8 through the shared client. Returns the 200 reply as a
	 * JSONObject, or null when that reply does not parse, since JSONException is only logged.
	 */
	public static JSONObject getJSONObject(String url,
			List<NameValuePair> lparams) throws MException {
		JSONObject jsonObject = null;
		try {
			HttpClient httpClient = getHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(lparams, "UTF-8"));
			StringBuilder builder = new StringBuilder();
			HttpResponse httpResponse = null;
			int i=0;
			// 最多尝试3次，失败后间隔500ms重试
			while(i<3){
				try{
					httpResponse=httpClient.execute(httpPost);
				}catch(Exception e){
					e.getMessage();
					if(i==2){throw e;}
					else{
						Thread.sleep(500);
						i++;
						continue;
						}
					}
				break;
			 }
			// The retry loop above exits only through a successful execute or a rethrow, so
			// httpResponse is set here.
			int res = httpResponse.getStatusLine().getStatusCode();
			// An unread error body would keep its connection from going back to the shared pool.
			if (res != 200 && httpResponse.getEntity() != null)
				httpResponse.getEntity().consumeContent();
			if (res == 200) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(httpResponse.getEntity()
								.getContent()));
				String line = reader.readLine();
				while (line != null) {
					builder.append(line);
					line = reader.readLine();
				}
				jsonObject = new JSONObject(builder.toString());
			} else if (res == 500) {
				throw new MException(MException.EXCEPTION_SERVER_ERR);
			} else {
				throw new MException(MException.EXCEPTION_NET);
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		} catch (JSONException e) {
			e.printStackTrace();
		}  catch (SocketTimeoutException e) {

			Log.e("System.err", "sockettimeout time:"
					+ ActivityUtil.getCurrentTime());
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_TIMEOUT);
		} catch (SocketException se) {
			Log.e("System.err", "socketexception time:"
					+ ActivityUtil.getCurrentTime());
			se.printStackTrace();
			throw new MException(MException.EXCEPTION_NET_SOCKET_EXCEPTION);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MException(MException.EXCEPTION_NET);
		}

		return jsonObject;
	}

	/**
	 * Returns null, after logging, when the key is missing or its value is not an array, so
	 * callers must check for null.
	 */
	public static JSONArray getJSONArray(JSONObject jsonobject, String jarykey) {
		JSONArray jsonArray = null;
		try {
			jsonArray = jsonobject.getJSONArray(jarykey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	public static NameValuePair getNameValuePair(String name, String value) {
		NameValuePair nameValuePair = new BasicNameValuePair(name, value);

		return nameValuePair;
	}

	/**
	 * Appends one BasicNameValuePair to the given list. Pairs keep insertion order, which is the
	 * order the form and multipart bodies above encode them in.
	 */
	public static void setListNameValuePair(List<NameValuePair> list,
			String name, String value) {
		if (list == null) {
			list = new ArrayList<NameValuePair>();
		}
		NameValuePair nameValuePair = new BasicNameValuePair(name, value);
		list.add(nameValuePair);
	}
}
