/*
 * Downloads images over HTTP to external storage and checks for or deletes them.
 * getSinglUriPerPath and isCreateFile share the static filePath: isCreateFile resets it, creates
 * the target file and records its path. The download then writes into that path and clears it on
 * failure, and an empty path makes the method return null. createPicToAlbum and isPicToAlbum use
 * the camera folder. returnBitMap keeps a local copy and downloads only when it is missing. File
 * names always come from the last '/'-separated segment of the URL.
 */
package com.DrariZo.HealthCloud.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FileUtil {

	/**
	 * An empty string means there is no usable target file; getSinglUriPerPath returns null in
	 * that case.
	 */
	private static String filePath = "";
	/**
	 * 打开图片
	 * 
	 * @param dirPath
	 * @param picName
	 * @return boolean true已存在,false下载文件
	 */
	private static boolean isCreateFile(String dirPath, String picName) {
		// Returns true only when the file already existed, meaning no download is needed. It
		// returns false when the file was just created or when an exception left filePath empty.
		boolean downflag = false;
		String downloadPath = dirPath;
		FileUtil.filePath = "";
		try {
			File directory = new File(downloadPath);
			Log.d("FileUtil", "downloadPath->>>" + downloadPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			// For example, dirPath "/sd/img" and picName "a.png" give "/sd/img/a.png".
			File f = new File(downloadPath + "/" + picName);
			Log.d("FileUtil", "picName->>>" + picName);
			if (!f.exists()) {
				f.createNewFile();
			} else {
				downflag = true;
			}
			FileUtil.filePath = f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downflag;
	}

	/**
	 * 删除文件
	 * 
	 * @param filePath
	 */
	public static void deletePic(String filePath) {
		try {
			Log.d("FileUtil", "deletePic path=" + filePath);
			File directory = new File(filePath);
			if (directory.exists()) {
				deleteDir(directory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件夹
	 * 
	 * @param loadPath
	 */
	public static void deletePath(String loadPath) {
		// loadPath is appended straight to the external storage root, so it should start with '/',
		// for example "/HealthCloud/".
		String downloadPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + loadPath;
		try {
			File directory = new File(downloadPath);
			if (directory.exists()) {
				deleteDir(directory);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 递归删除可删除文件夹
	 * 
	 * @param dir
	 * @return 是否删除成功
	 */
	private static boolean deleteDir(File dir) {
		// Deletes depth-first, because a directory can only be deleted once it is empty. It stops
		// at the first child that fails and returns false, leaving the remaining entries in place.
		// A plain file goes straight to delete().
		if (dir.isDirectory()) {
			String[] children = dir.list();
			// 递归删除目录中的子目录下
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 功能描述: 根据图片路径获得图片的内容
	 * 
	 * @param dirPath目录
	 * @param path
	 *            图片的URL
	 */
	public static Uri getSinglUriPerPath(String dirPath, String path)
			throws MException {
		HttpParams httpParameters = null;
		HttpResponse httpResponse = null;
		try {
			// Both checks throw MException, which the outer catch handles by deleting filePath and
			// returning null.
			if (!ActivityUtil.validSdCard()) {
				throw new MException(MException.NOT_SD_CARD);
			}
			if (!ActivityUtil.isSpaceEnough()) {
				throw new MException(MException.NOT_ENOUGHT_SPACE);
			}
			Log.d("FileUtil", "path=" + path);
			FileUtil.filePath = "";
			String downloadPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + dirPath;
			if (path != null && !"null".equals(path)) {
				String url = path;
				HttpGet httpGet;
				String[] strtemp = url.split("/");
				// For example, "img/x/a.png" gives "a.png"; a trailing '/' is dropped by split, so
				// "img/x/" gives "x".
				String picName = strtemp[strtemp.length - 1];
				// Downloads only when the file was newly created; an existing file is returned
				// as-is.
				if (!isCreateFile(downloadPath, picName)) {
					Log.d("FileUtil", "下载图片启动");
					httpParameters = new BasicHttpParams();
					// 设置连接超时和读取超时时间
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							10000);
					// Connect and read timeouts are both 10000 ms.
					HttpConnectionParams.setSoTimeout(httpParameters, 10000);
					httpGet = new HttpGet(url);
					try {
						httpResponse = new DefaultHttpClient(httpParameters)
								.execute(httpGet);
					} catch (Exception e) {
						e.printStackTrace();
						// After a first failure the partial file is deleted and the request is
						// retried once. filePath stays set, so the retry's FileOutputStream
						// recreates the file, and a second failure goes to the outer catch.
						deletePic(filePath);
						httpResponse = new DefaultHttpClient(httpParameters)
								.execute(httpGet);
					}

					// Any status other than 200 removes the empty file and clears filePath, so the
					// result is null.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = null;
						FileOutputStream fos = null;
						try {
							inputStream = httpResponse.getEntity().getContent();
							if (!"".equals(FileUtil.filePath)) {
								fos = new FileOutputStream(FileUtil.filePath);
								byte[] buffer = new byte[8192];
								int count = 0;
								while ((count = inputStream.read(buffer)) != -1) {
									fos.write(buffer, 0, count);
								}

								fos.close();
								inputStream.close();

							}
							Log.d("FileUtil", "下载图片完成");
						} catch (Exception e) {
							Log.d("FileUtil", "下载图片异常");
							if (fos != null) {
								fos.close();
							}
							if (inputStream != null) {
								inputStream.close();
							}
							e.printStackTrace();
							// 关闭出错删除文件
							deletePic(filePath);
							FileUtil.filePath = "";
						}
					} else {
						// 下载失败，删除创建的空文件
						deletePic(filePath);
						FileUtil.filePath = "";
					}
				}
			}
			// Uri.parse is given a plain absolute path, so the Uri has no scheme.
			return !"".equals(FileUtil.filePath) ? Uri.parse(filePath) : null;

		} catch (MException e) {
			deletePic(filePath);
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("FileUtil", "下载图片异常");
			deletePic(filePath);
		}
		return null;
	}

	/**
	 * Returns true only after a 200 response has been fully written. Otherwise the file is deleted
	 * and false is returned. An existing file of the same name is overwritten.
	 */
	public static boolean createPicToAlbum(String picUrl) {
		boolean flag = false;
		String[] strtemp = picUrl.split("/");
		String filename = strtemp[strtemp.length - 1];
		String downloadPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera";

		InputStream inputStream = null;
		FileOutputStream fos = null;
		File f = null;
		try {
			File directory = new File(downloadPath);
			if (!directory.exists()) {
				directory.mkdirs();
			}
			f = new File(downloadPath + "/" + filename);
			if (!f.exists()) {
				f.createNewFile();
			}
			String filePath = f.getAbsolutePath();

			Log.d("createPicToAlbum", "--> 创建空文件成功");
			if (!TextUtils.isEmpty(filePath)) {
				String url = picUrl;
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpGet);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					inputStream = httpResponse.getEntity().getContent();
					fos = new FileOutputStream(filePath);
					byte[] buffer = new byte[8192];
					int count = 0;
					while ((count = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, count);
					}

					fos.close();
					inputStream.close();

					Log.d("createPicToAlbum", "--> 文件下载创建成功");

					return true;
				}
				// 下载失败，删除创建的空文件
				f.delete();
			}

		} catch (Exception e) {
			// Cleanup on any exception: the partial file is removed first, then both streams are
			// closed, with their own errors only printed.
			if (f != null && f.exists()) {
				f.delete();
				Log.d("createPicToAlbum", "--> 文件下载失败删除");
			}
			try {
				if (fos != null)
					fos.close();
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Checks only that a file with the URL's last segment exists in the camera folder, not its
	 * size or content.
	 */
	public static boolean isPicToAlbum(String picUrl) {
		boolean flag = false;
		String[] strtemp = picUrl.split("/");
		String filename = strtemp[strtemp.length - 1];
		String downloadPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/DCIM/Camera";
		File f = new File(downloadPath + "/" + filename);
		if (f.exists()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 获取远程图片
	 */

	public static Bitmap returnBitMap(String url, String strLocalPath) {
		if (strLocalPath.equals("")) {
			String strPath = Environment.getExternalStorageDirectory()
					.toString();
			strPath += Constant.SAVE_FILES_PATH;
		}

		Bitmap bitmap = null;
		URL myFileUrl = null;
		String[] strtemp = url.split("/");
		String filename = strtemp[strtemp.length - 1];
		// The directory is strLocalPath when non-empty, otherwise external storage plus
		// SAVE_FILES_PATH. The file name is appended directly, so strLocalPath must end with '/'.
		// For example, "/sd/pics/" and "a/b.png" give "/sd/pics/b.png".
		String strPath = Environment.getExternalStorageDirectory().toString();
		strPath += Constant.SAVE_FILES_PATH;
		if (!strLocalPath.equals(""))
			strPath = strLocalPath;
		File f = new File(strPath + filename);

		if (f.exists())
			bitmap = BitmapFactory.decodeFile(strPath + filename);
		else {
			try {
				myFileUrl = new URL("http://" + url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				conn.setDoInput(true);
				conn.connect();
				InputStream is = conn.getInputStream();
				// The directory is created before the file, because createNewFile fails when the
				// parent does not exist.
				new File(strPath).mkdirs();
				f.createNewFile();// 未检测是否有SD卡
				FileOutputStream fos = new FileOutputStream(strPath + filename);
				byte[] buffer = new byte[8192];
				int count = 0;
				int count_data = 0;
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
					count_data += count;
				}

				fos.flush();
				fos.close();
				is.close();

				// The bitmap is decoded from the written file, not from the stream; decodeFile
				// yields null if the bytes are not an image.
				bitmap = BitmapFactory.decodeFile(strPath + filename);

			} catch (IOException e) {

				e.printStackTrace();
				// On an IOException the partly written file is removed, so a later call downloads
				// again, and bitmap stays null.
				f.delete();// 下载失败，删除没写完的文件

			}
		}

		return bitmap;

	}

}
