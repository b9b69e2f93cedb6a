/*
 * Process-wide singleton holding one fixed-size thread pool; getInstance is synchronized, so only
 * one instance is ever made. On a single processor the pool has 4 threads, otherwise twice the
 * processor count, for example 8 on 4 cores.
 */
package com.brinero.jiawu.overall.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager
{
	private ExecutorService executor;

	private static ThreadPoolManager instance = null;

	private ThreadPoolManager()
	{
		int numProcessor = Runtime.getRuntime().availableProcessors();

		if (numProcessor < 2)
		{
			executor = Executors.newFixedThreadPool(4);
		}
		else
		{
			executor = Executors.newFixedThreadPool(numProcessor * 2);
		}
	}

	public synchronized static ThreadPoolManager getInstance()
	{
		if (instance == null)
		{
			instance = new ThreadPoolManager();
		}

		return instance;
	}

	public void execute(Runnable command)
	{
		// submit returns a Future that is thrown away. An exception thrown by the task is caught
		// in that Future and never reported.
		executor.submit(command);
	}

}
