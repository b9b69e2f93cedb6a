package com.brinero.jiawu.overall.helper;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @Explain 文件写入类。
 */
class DownloadFileWriter {
	final DownloadThread owner;
	private RandomAccessFile raf; // 随机访问文件
	
	/**
	 * 构造器
	 * @param filename 被写入的文件
	 * @param startPos 写入位置
	 * @throws IOException
	 */
	public DownloadFileWriter(DownloadThread owner, String filename, long startPos) throws IOException {
		this.owner = owner;
		raf = new RandomAccessFile(filename, "rw");
		// Each writer seeks to its thread's own start, so segments land at their offsets in a
		// shared file.
		raf.seek(startPos);
	}
	
	/**
	 * 往文件中写入内容
	 * @param buf 缓存
	 * @param start 开始位置
	 * @param size 写入的大小
	 * @return 写入的字节数
	 */
	public synchronized int write(byte[] buf, int start, int size) {
		int s = -1;
		try {
			raf.write(buf, start, size);
			s = size;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;
	} 
	
	public void close() throws IOException {
		if (raf != null) {
			raf.close();
		}
	}

}
