/*
 * Keeps small key-value settings as JSON text files, in SystemUtil's temp folder or at an absolute
 * path, and adds helpers for turning lists into JSON and dropping one entry from a JSONArray.
 * Reads and writes run in AsyncTasks on the thread-pool executor, but the public methods wait on
 * get(), so callers get results synchronously. Each typed save reads the whole file through
 * getLocalJson, parses it into a JSONObject (or starts an empty one when nothing usable is there),
 * puts the key and rewrites the whole file through saveLocalJson. The typed getters read and parse
 * the same way and fall back to the caller's default. Version files are appended to and read back
 * by slicing the text directly.
 */
package com.talvalix.helper.util.json;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.view.other.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	private static String TAG = "JsonUtil";

	/***
	 * this can get json from a file
	 *
	 * @param spName
	 *            the file name
	 * @param isAbsolutePath
	 *            the fileName is absolute path or not
	 * @return a json, or null if empty
	 */
	public static String getLocalJson(final String spName, final boolean isAbsolutePath) {
		String strJson = "";
		GetLocalJsonTask getLocalJsonTask = new GetLocalJsonTask(spName, isAbsolutePath, strJson);
		// waits for the task's read, which is its result
		try {
			strJson = (String) getLocalJsonTask.execute(AsyncTask.THREAD_POOL_EXECUTOR).get();
		} catch (Exception e) {
			// An interrupted or failed task leaves strJson as the initial empty string, so the
			// method returns null.
			e.printStackTrace();
		}
		// TextUtils.isEmpty covers both the null the task returns for a missing or blank file and
		// the untouched empty string.
		if (TextUtils.isEmpty(strJson)) {
			return null;
		} else {
			System.out.println(strJson);
		}
		return strJson;
	}

	/**
	 * Reads the whole file off the calling thread and returns its text, or null when the file is
	 * absent, unreadable or only whitespace.
	 */
	static class GetLocalJsonTask extends AsyncTask {

		private String mStrJson = "";
		private String mFileName = "";
		/**
		 * True when mFileName is an absolute path, false when it is appended to the temp folder
		 * path.
		 */
		private boolean mFlag = false;

		public GetLocalJsonTask(String fileName, boolean flag, String strJson) {
			mFileName = fileName;
			mStrJson = strJson;
			mFlag = flag;
		}

		@Override
		protected Object doInBackground(Object[] objects) {
			File file = null;
			if (mFlag) {
				file = new File(mFileName);
			} else {
				// The name is concatenated to the temp folder string without adding a separator.
				file = new File(SystemUtil.getTempFolder() + mFileName);
			}
			byte[] buffer = new byte[1024];
			int lenth = 0;
			String strJson = null;

			if (file.exists()) {
				FileInputStream fileInputStream = null;
				ByteArrayOutputStream bStream = new ByteArrayOutputStream();
				try {
					fileInputStream = new FileInputStream(file);
					// Chunks of up to 1024 bytes are collected first and decoded as UTF-8 only
					// once, so a multi-byte character split across two chunks still decodes
					// correctly.
					while ((lenth = fileInputStream.read(buffer)) != -1) {
						bStream.write(buffer, 0, lenth);

					}
					bStream.flush();
					strJson = new String(bStream.toByteArray(), "UTF-8");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fileInputStream != null) {
						try {
							fileInputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bStream != null) {
						try {
							bStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Whitespace-only content counts as no file, so the save methods start a fresh
				// JSONObject instead of failing to parse.
				if (strJson == null || "".equals(strJson.trim())) {
					strJson = null;

				}
			} else {
				strJson = null;
			}
			return strJson;
		}

		@Override
		protected void onPostExecute(Object o) {
			super.onPostExecute(o);
			if (o != null) {
				mStrJson = (String) o;
			}

		}
	}

	/***
	 * this can save json to a file
	 *
	 * @param spName
	 *            the file name
	 * @param isAbsolutePath
	 *            the fileName is absolute path or not
	 */
	public static boolean saveLocalJson(final String spName, final String value,
			final boolean isAbsolutePath) {
		boolean saveLocalJsonResult = false;
		SaveLocalJsonTask saveLocalJsonTask = new SaveLocalJsonTask(spName, isAbsolutePath, value, saveLocalJsonResult);
		// waits for the task's write, whose outcome is its result
		try {
			saveLocalJsonResult = (Boolean) saveLocalJsonTask.execute(AsyncTask.THREAD_POOL_EXECUTOR).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saveLocalJsonResult;
	}

	/**
	 * Writes mStrJson over the target file and returns a Boolean that is true only after the write
	 * completes.
	 */
	static class SaveLocalJsonTask extends AsyncTask {
		private String mStrJson = "";
		private String mFileName = "";
		private boolean mFlag = false;
		/**
		 * Starts as the value the caller passes and is set to true only after a finished write; it
		 * is the task's result.
		 */
		private boolean mSave = false;

		public SaveLocalJsonTask(String fileName, boolean flag, String strJson, boolean saveLocalJsonResult) {
			mFileName = fileName;
			mStrJson = strJson;
			mFlag = flag;
			mSave = saveLocalJsonResult;
		}

		@Override
		protected Object doInBackground(Object[] objects) {

			File file = null;
			if (mFlag){
				file = new File(mFileName);
			}else {
				file = new File(SystemUtil.getTempFolder() + mFileName);
			}
			// When sdcardUsable() is false nothing is written and the result stays false, even for
			// an absolute path.
			if (SystemUtil.sdcardUsable()) {

				try {
					// Opening with append false replaces the file, so the whole JSON document must
					// be passed in each time.
					FileWriter fileWriter = new FileWriter(file, false);
					fileWriter.write(mStrJson);
					fileWriter.flush();
					fileWriter.close();
					mSave = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return mSave;
		}
	}

	/**
	 * save version
	 *
	 * @param fileName
	 *            the file name
	 * @param flag
	 *            0 appends to the app files directory, otherwise to the temp folder
	 */
	public static boolean saveVersionJson(Context context, String fileName, String value, int flag) {
		boolean saveVersionResult = false;
		// Both branches append, so repeated saves pile up in one file; only the temp-folder branch
		// checks sdcardUsable(), and getVersionJson reads only the temp-folder file.
		if (flag == 0) {
			File file_ = context.getFilesDir();
			if (file_ != null) {
				File file = new File(file_.toString() + "/" + fileName);
				try {
					FileWriter fileWriter = new FileWriter(file, true);
					fileWriter.write(value);
					fileWriter.flush();
					fileWriter.close();
					saveVersionResult = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		else {
			File file = new File(SystemUtil.getTempFolder() + fileName);
			if (SystemUtil.sdcardUsable()) {
				try {
					FileWriter fileWriter = new FileWriter(file, true);
					fileWriter.write(value);
					fileWriter.flush();
					fileWriter.close();
					saveVersionResult = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return saveVersionResult;
	}

	public static String getVersionJson(String fileName) {
		LogUtil.d(TAG, "getVersionJson&&fileName=" + fileName);
		File file = new File(SystemUtil.getTempFolder() + fileName);
		byte[] buffer = new byte[1024];
		int lenth = 0;
		String strJson = null;
		if (file.exists()) {
			FileInputStream fileInputStream = null;
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			try {
				fileInputStream = new FileInputStream(file);
				while ((lenth = fileInputStream.read(buffer)) != -1) {
					bStream.write(buffer, 0, lenth);

				}
				bStream.flush();
				strJson = new String(bStream.toByteArray(), "UTF-8");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fileInputStream != null) {
					try {
						fileInputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bStream != null) {
					try {
						bStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// For {"version":"1.2"} the last ':' is at 10 and the last '}' at 16, so substring(12,
			// 15) gives 1.2; with appended entries the last ':' belongs to the newest one, and a
			// missing '}' makes substring throw and the method return null.
			if (strJson != null && !"".equals(strJson.trim())) {
				try {
					// value between the last ':' and the last '}', without the quotes
					strJson = strJson.substring(
							strJson.lastIndexOf(":") + 2,
							strJson.lastIndexOf("}") - 1);
					return strJson.trim();
				} catch (Exception e) {
					return null;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * A null key returns false without touching the file; the key is always stored in the
	 * temp-folder file.
	 */
	public static boolean saveInt(String key, int value, String spName) {
		boolean result = false;
		if (key != null) {
			String strJson = getLocalJson(spName, false);
			if (strJson != null) {
				try {
					// Existing keys are kept; if the file holds text that is not a JSON object,
					// parsing throws, the file is not rewritten and false is returned.
					JSONObject jo = new JSONObject(strJson);
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jo = new JSONObject();
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Returns defValue when the file is missing, does not parse, or lacks the key.
	 */
	public static int getInt(String key, int defValue, String spName) {
		String strJson = getLocalJson(spName, false);
		int result = defValue;
		if (strJson != null) {
			try {
				JSONObject jo = new JSONObject(strJson);
				// optInt also converts numeric strings, so a stored "5" reads as 5, while a
				// non-numeric value gives defValue.
				result = jo.optInt(key, defValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean saveLong(String key, long value, String spName) {
		boolean result = false;
		if (key != null) {
			String strJson = getLocalJson(spName, false);
			if (strJson != null) {
				try {
					JSONObject jo = new JSONObject(strJson);
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jo = new JSONObject();
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static long getLong(String key, long defValue, String spName) {
		String strJson = getLocalJson(spName, false);
		long result = defValue;
		if (strJson != null) {
			try {
				JSONObject jo = new JSONObject(strJson);
				// optLong converts the same way as optInt, so a stored numeric string or int is
				// read back as a long.
				result = jo.optLong(key, defValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Unlike the other typed saves, this one honours absolutePath, using the same flag for the
	 * read and the write so both reach the same file.
	 */
	public static boolean saveString(String key, String value, String spName,
			boolean absolutePath) {
		boolean result = false;
		if (key != null) {
			String strJson = getLocalJson(spName, absolutePath);
			if (strJson != null) {
				try {
					JSONObject jo = new JSONObject(strJson);
					// With org.json, putting a null value removes the key instead of storing it.
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), absolutePath);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jo = new JSONObject();
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), absolutePath);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static String getString(String key, String defValue, String spName,
			boolean absolutePath) {
		String strJson = getLocalJson(spName, absolutePath);
		String result = defValue;
		if (strJson != null) {
			try {
				JSONObject jo = new JSONObject(strJson);
				// Non-string values such as numbers come back in their text form; defValue is
				// returned only when the key is absent.
				result = jo.optString(key, defValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static boolean saveBoolean(String key, boolean value, String spName) {
		boolean result = false;
		if (key != null) {
			String strJson = getLocalJson(spName, false);
			if (strJson != null) {
				try {
					JSONObject jo = new JSONObject(strJson);
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					JSONObject jo = new JSONObject();
					jo.put(key, value);
					result = saveLocalJson(spName, jo.toString(), false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static boolean getBoolean(String key, boolean defValue,
			String spName) {
		String strJson = getLocalJson(spName, false);
		boolean result = defValue;
		if (strJson != null) {
			try {
				JSONObject jo = new JSONObject(strJson);
				// optBoolean also accepts the strings "true" and "false", ignoring case; anything
				// else gives defValue.
				result = jo.optBoolean(key, defValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Only looks in the temp folder; the result of delete() is ignored, so a missing file is not
	 * reported.
	 */
	public static void deleteFile(String fileName) {
		File file = new File(SystemUtil.getTempFolder() + fileName);
		file.delete();
	}

	/**
	 * 将 List<T> 转 json
	 * joins the toString() of each element into a json array string
	 *
	 * @param list
	 * @return the json array string, or "" for a null or empty list
	 */
	public static String getListJson(List<?> list) {
		String jsonStr = "";
		if (list != null && list.size() > 0) {

			StringBuilder builder = new StringBuilder();
			builder.append("[");
			for (int i = 0; i < list.size(); i++) {
				Object task = list.get(i);
				// Each element's toString() is inserted as is, without quoting or escaping, so two
				// JSONObjects {"a":1} and {"b":2} give [{"a":1},{"b":2}].
				builder.append(task.toString());
				// Commas go only between elements: three elements get two commas and no trailing
				// one.
				if (i + 1 < list.size()) {
					builder.append(",");
				}
			}
			builder.append("]");
			jsonStr = builder.toString();
		}
		return jsonStr;
	}

	/**
	 * Builds a new array from the elements before and after index, leaving the input unchanged;
	 * for length 3 and index 1 it copies elements 0 and 2.
	 */
	public static JSONArray removeFromJsonArray(JSONArray jsonArray, int index)
			throws JSONException {
		JSONArray mJsonArray = new JSONArray();
		// A negative index or one above the length is only logged and yields an empty array, while
		// index equal to the length copies every element.
		if (index < 0) {
			LogUtil.d(TAG, "传入的数据不能为负数");

		} else if (index > jsonArray.length()) {
			LogUtil.d(TAG, "传入索引大于json数组长度");
		} else {
			for (int i = 0; i < index; i++) {
				// getJSONObject throws JSONException when an element is not a JSONObject, so this
				// only works on arrays of objects.
				mJsonArray.put(jsonArray.getJSONObject(i));
			}
			int tempSize = jsonArray.length();
			for (int n = index + 1; n < tempSize; n++) {
				mJsonArray.put(jsonArray.getJSONObject(n));
			}

		}
		return mJsonArray;
	}

}
