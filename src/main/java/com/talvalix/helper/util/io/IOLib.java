/*
 * File helpers: byte copies, recursive deletion, string-based filename work, size formatting,
 * renaming and writes to app-private storage. Both copy paths stream through a BUFFER_SIZE byte
 * array. The int-returning copy reports its outcome as a code rather than throwing. The string
 * helpers split on the last '/' and the last '.', so they expect '/' as the separator. No method
 * holds state between calls.
 */
package com.talvalix.helper.util.io;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talvalix.helper.util.other.ActivityLib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class IOLib {

	/**
	 * Returned by copyFile(File, File, boolean) when either argument is null.
	 */
	public final static int MF_PARARM_ERROR = -3000;
	public static final int BUFFER_SIZE = 8192;
	
	/**
	 * Copies only when the destination does not exist yet and does nothing when the source is
	 * missing. Unlike the overloads below, it lets IOExceptions reach the caller.
	 */
	public static void copyFile(String srcFile, String destFile) throws IOException {
		File dst = new File(destFile);
        if(!dst.exists()) {
    		File src = new File(srcFile);
    		if (src.exists()) {
    			BufferedInputStream in = null;
    			BufferedOutputStream out = null;
    			try {
	                in = new BufferedInputStream(new FileInputStream(src));
	                out = new BufferedOutputStream(new FileOutputStream(dst));
	        		byte[] b = new byte[BUFFER_SIZE];
					int len;
					// read returns -1 at end of stream, and only len bytes are written because the
					// last chunk is usually partial. For example, a 10000-byte file is written as
					// 8192 bytes, then 1808.
					while ((len = in.read(b)) != -1) {
						out.write(b, 0, len);
					}
	                out.flush();
    			}
    			finally {
    				if (in != null) {
    					in.close();
    				}
    				if (out != null) {
    					out.close();
    				}
    			}
    		}
	    }
	}

	/**
	 * 从源文件源复制到目标文件
	 * 
	 * @param srcFile 源文件
	 * @param destFile 目标文件
	 * @param cover 是否覆盖
	 * 
	 * @return 操作结果
	 */
	public static int copyFile(String srcFile, String destFile, boolean cover) {
		return copyFile(new File(srcFile), new File(destFile), cover);
	}
	
	public static int copyFile(String srcFile, File destFile, boolean cover) {
		return copyFile(new File(srcFile), destFile, cover);
	}
	
	/**
	 * Returns 1 when the copy finishes or an existing destination is kept, and MF_PARARM_ERROR for
	 * a null argument. Returns 0 when the source is missing, the destination has no parent, or an
	 * IOException occurs.
	 */
	public static int copyFile(File srcFile, File destFile, boolean cover) {
		int ret = 0;
		if (srcFile == null || destFile == null) {
			ret = MF_PARARM_ERROR;
		} else if (srcFile.exists()) {
			if (cover || !destFile.exists()) {
				File descParent = destFile.getParentFile();
				// getParentFile is null for a bare name such as "out.txt", so that case returns 0
				// without copying.
				if (descParent != null) {
					
					// If the directories cannot be created, opening the output stream throws, and
					// the catch below leaves ret at 0.
					if (!descParent.exists())
						descParent.mkdirs();
					
					BufferedInputStream in = null;
					BufferedOutputStream out = null;
					try {
						// 获取输入文件流
		                in = new BufferedInputStream(new FileInputStream(srcFile));
		                out = new BufferedOutputStream(new FileOutputStream(destFile));
		        		byte[] b = new byte[BUFFER_SIZE];
						int len;
						while ((len = in.read(b)) != -1) {
							out.write(b, 0, len);
						}
		                out.flush();
						// ret becomes 1 only after every byte has been flushed.
						ret = 1;
					}
					catch (IOException ex) {
						ex.printStackTrace();
					} finally {
						// 关闭文件流
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (out != null) {
							try {
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
			} else {
				// 目标已存在且不覆盖，视为成功
				ret = 1;
			}
		}
		return ret;
	}
	
	/**
	 * 删除一个文件
	 * 
	 * @param strFileName
	 * @return true if success else false
	 */
	public static boolean DeleteFile(String strFileName) {
		// Starts as true, so an empty name or a missing file counts as success. Only a failed
		// delete returns false.
		boolean bResult = true;
		if (!ActivityLib.isEmpty(strFileName)) {
			File filedel = new File(strFileName);
			if (filedel.exists()) {
				bResult = filedel.delete();
			}
		}
		return bResult;
	}
	
	/**
	 * Deletes everything below root, depth first, but leaves root itself in place. Exceptions from
	 * delete are swallowed.
	 */
	public static void deleteAllFiles(File root) {   
	    File files[] = root.listFiles();   
	    if (files != null)   
	        for (File f : files) {   
	            if (f.isDirectory()) {
	                deleteAllFiles(f);   
	                try {   
	                    f.delete();   
	                } catch (Exception e) {   
	                }   
	            } else {   
	            	if (f.exists()) {   
	            		// listFiles returns null for a plain file, so this recursive call returns
	            		// at once.
	            		deleteAllFiles(f);   
	            		try{   
	            			f.delete();   
	            		} catch (Exception e) {   
	            		}   
	            	}   
            }   
        }   
	} 
	  
	/**
	 * 返回包括'.'的文件扩展名
	 * 
	 * @param strFileName 文件全名，包含路径
	 * @param defExt 默认的文件扩展名
	 * @return
	 */
	public static String GetFileExtension(String strFileName, String defExt) {
		String strResultExt = defExt;
		if (strFileName != null && strFileName.length() > 0) {
			// "/sd/a.txt" gives ".txt". A name ending in '.' or lacking a dot returns defExt.
			int ii = strFileName.lastIndexOf('.');
			if (ii > -1)
				if (ii < strFileName.length() - 1)
					strResultExt = strFileName.substring(ii);
		}
		return strResultExt;
	}

	/**
	 * 返回不包括路径的文件名
	 * 
	 * @param strFileName 文件名，包含路径
	 * @return
	 */
	public static String ExtractFileName(String strFileName) {
		String strResultName = strFileName;
		if (strFileName != null && strFileName.length() > 0) {
			// "/sd/a.png" gives "a.png". A name without '/' is returned as is, and a trailing '/'
			// gives "".
			int ii = strFileName.lastIndexOf('/');
			if (ii > -1)
				if (ii < strFileName.length())
					strResultName = strFileName.substring(ii + 1);
		}
		return strResultName;
	}
	
	/** 
	 * 生成文件名：取路径中文件名部分（不含扩展名）的hashCode，再加上原扩展名
	 * */ 
	public static String generateFileName(String strFileName) {
		String newFileName = strFileName;
		if (strFileName != null && strFileName.length() > 0) {
			// Needs a '.' after the last '/', or the name stays as it is. Example: "/sd/photo.jpg"
			// gives "photo".hashCode() + ".jpg". The same name always maps to the same result.
			int ii = strFileName.lastIndexOf('/');
			if (ii > -1)
				if (ii < strFileName.lastIndexOf(".")) {
					String subName = strFileName.substring(ii + 1, strFileName.lastIndexOf("."));
					// String.hashCode can be negative, so the result may start with '-', for
					// example "-12345.jpg".
					newFileName = subName.hashCode() + strFileName.substring(strFileName.lastIndexOf("."));
				}
		}
		return newFileName;
	}

	/**
	 * 返回不包括路径及扩展名的文件名
	 * 
	 * @param strFileName 文件名，包含路径
	 * @return
	 */
	public static String ExtractFileName2(String strFileName) {
		String strResultName = strFileName;
		if (strFileName != null && strFileName.length() > 0) {
			int ii = strFileName.lastIndexOf('/');
			int jj = strFileName.lastIndexOf('.');
			// Example: "/sd/a.png" gives "a". The input is returned unchanged unless it has both a
			// '/' and a '.' after it.
			if (ii > -1 && jj > ii)
				if (ii < strFileName.length() && jj < strFileName.length())
					strResultName = strFileName.substring(ii + 1, jj);
		}
		return strResultName;
	}

	/**
	 * 取得UUID格式的文件名（保留小写的扩展名）
	 * 
	 * @return 生成的UUID字符串
	 */
	@SuppressLint("DefaultLocale")
	public static String extractUUIdName(String strFileName) {
		String strResultName = strFileName;
		if (strFileName != null && strFileName.length() > 0) {
			// The uppercase random UUID comes first. With a dot, the extension is lowercased, so
			// "x.JPG" becomes UUID + ".jpg". Without a dot, the whole input is appended, and null
			// is appended as "null".
			int ii = strFileName.lastIndexOf('.');
			if (ii > -1)
				if (ii < strFileName.length()) {
					String strUUId = java.util.UUID.randomUUID().toString().toUpperCase();
					return strUUId + strFileName.substring(ii).toLowerCase();
				}
		}
		return java.util.UUID.randomUUID().toString().toUpperCase() + strFileName;
	}

	/** 生成UUID*/
	public static String UUID(){
		return java.util.UUID.randomUUID().toString().toUpperCase();
	}
	/**
	 * 返回从最后一个'/'开始的文件名，没有'/'时在文件名前加上当前时间戳
	 */
	public static String getFileName(String strFileName) {
		String strResultName = strFileName;
		if (strFileName != null && strFileName.length() > 0) {
			int ii = strFileName.lastIndexOf('/');
			if (ii > -1)
				if (ii < strFileName.length()) {
					// The slash is kept, so "/sd/a.png" returns "/a.png".
					return strFileName.substring(ii);
				}
		}
		// Reached without a '/'; for example, "a.png" becomes the current millis followed by
		// "a.png".
		return (System.currentTimeMillis() + strResultName);
	}

	/**
	 * 将字符串转换为合法文件名（非法字符替换为'-'，最多100个字符）
	 * 
	 * 该方法已经废弃
	 * 
	 * @param strFileName
	 * @return 合法文件名
	 */
	@Deprecated
	public static String ToValidFileName(String strFileName) {
		// The input must not be null. Truncation to 100 characters happens after all replacements.
		String ResultName = strFileName;
		ResultName = ResultName.replace(':', '-');
		ResultName = ResultName.replace('/', '-');
		ResultName = ResultName.replace('\\', '-');
		ResultName = ResultName.replace(',', '-');
		ResultName = ResultName.replace('?', '-');
		ResultName = ResultName.replace('.', '-');
		ResultName = ResultName.replace('!', '-');
		ResultName = ResultName.replace('\'', '-');
		ResultName = ResultName.replace('\"', '-');
		ResultName = ResultName.replace('`', '-');
		ResultName = ResultName.replace('\r', '-');
		ResultName = ResultName.replace('\n', '-');
		if (ResultName.length() > 100)
			ResultName = ResultName.substring(0, 100);
		return ResultName;
	}

	/**
	 * 将一个时间转换为合法文件名
	 * 
	 * @param dt
	 * @return 合法文件名
	 */
	public static String GetDateTimeFileTitle(java.util.Date dt) {
		// toLocaleString depends on the default locale. Its ':' and '.' are replaced by
		// ToValidFileName.
		String strFileName = dt.toLocaleString();
		return ToValidFileName(strFileName);
	}

	/** 文件大小格式化 */
	public static String getFileSizeFormat(long fileS) {
		// "#.000" always prints three decimals and drops a zero integer part. For example, 512
		// gives "512.000B", 1536 gives "1.500K" and 0 gives ".000B".
		DecimalFormat df = new DecimalFormat("#.000");
		String fileSizeString;
		if (fileS < 1024) {
			fileSizeString = df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = df.format((double) fileS / 1024) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = df.format((double) fileS / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * 文件重命名
	 * 
	 * @param filePath 文件地址
	 * @param filename 要修改的文件名
	 * 
	 * @return 新的文件路径
	 */
	public static String renameFile(String filePath, String filename) {
		String newFilePath = null;

		File file = new File(filePath);
		if (file.exists()) {
			// Keeps the directory part and swaps in filename, so "/sd/a.png" with "b.png" becomes
			// "/sd" + separator + "b.png". Without a '/' or an existing file, the method returns
			// null.
			int lastIndex = filePath.lastIndexOf('/');
			if (lastIndex > -1 && lastIndex < filePath.length()) {
				newFilePath = filePath.substring(0, lastIndex)
						+ File.separator + filename;
				File newFile = new File(newFilePath);
				file.renameTo(newFile);
				// Returned as soon as renameTo has been called, whatever boolean it gave.
				return newFilePath;
			}
		}
		return null;
	}

	/**
	 * MODE_PRIVATE replaces any earlier content of the app-private file. The string is encoded
	 * with the platform default charset, and errors are only printed.
	 */
	public static void saveToInternalStorage(Context context, String fileName,
			String content) {
		try {
			final FileOutputStream outStream = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			outStream.write(content.getBytes());
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

}
