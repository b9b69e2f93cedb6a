/*
 * File helpers for recursive deletion, a rename that never overwrites, and listing the names in
 * the crash directory from Constants.
 */
package com.brinero.jiawu.overall.util;

import com.brinero.jiawu.overall.conf.Constants;

import java.io.File;

public class FileUtils {

	/**
	 * 按路径删除文件或文件夹
	 */
	public static boolean deleteFile(String path) {
		// A blank path or a missing file counts as success.
		boolean result = true;
		if(!CommonUtils.isBlank(path)){
			File f = new File(path);
			if(f.exists()){
				if(f.isFile()){
					result = f.delete();
				} else if(f.isDirectory()){
					File[] listFiles = f.listFiles();
					// Failures on children are not reported. A child that remains only makes the
					// final delete of the directory return false.
					for (File temp : listFiles) {
						if(temp.isFile()){
	                        temp.delete();
	                    }else if(temp.isDirectory()){
	                        deleteFile(temp.getAbsolutePath());
	                    }
					}
					result = f.delete();
				} else {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * 重命名文件
	 */
	public static boolean renameFile(String oldPath, String newPath) {
		File oldFile = new File(oldPath);
		// Returns true on every path, so a caller cannot learn from the result whether the file
		// was renamed.
		if(!oldFile.exists() || !oldFile.isFile() || oldPath.equals(newPath)){
			return true;
		} else {
			File newFile = new File(newPath);
			if(newFile.exists()) { //若在该目录下已经有一个文件和新文件名相同，则不允许重命名 
				return true;
			} else {
				oldFile.renameTo(newFile);
			}
		}
		return true;
	}
	
	/**
	 * 列出目录下的文件名，目录不存在时返回null
	 */
	public static String[] listDirectoryNames() {
		// Returns null when the crash directory is missing or is not a directory.
		File res = new File(Constants.crashDir);
		String[] names = null;
		if(res.exists() && res.isDirectory()){
			names = res.list();
		}
		return names;
	}

}
