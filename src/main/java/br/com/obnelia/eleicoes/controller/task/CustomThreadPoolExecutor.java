/*
 * Holds one lazily created, process-wide ThreadPoolExecutor behind synchronized static methods.
 * dispose shuts that pool down and clears it, so the next getExecutorInstance builds a fresh one.
 */
package br.com.obnelia.eleicoes.controller.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public final class CustomThreadPoolExecutor {

	private ThreadPoolExecutor mExecutorInstance = null;
	private static CustomThreadPoolExecutor sInstance = null;
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAX_POOL_SIZE = 30;

	private CustomThreadPoolExecutor() {
		super();
		// A cached pool hands each task straight to a thread, so with the limits below at most 30
		// run at once and a further submission is rejected.
		mExecutorInstance = (ThreadPoolExecutor) java.util.concurrent.Executors
				.newCachedThreadPool();
		// Core is raised to 5 while the maximum is still Integer.MAX_VALUE, so core never exceeds
		// maximum when the maximum is then cut to 30.
		mExecutorInstance.setCorePoolSize(CORE_POOL_SIZE);
		mExecutorInstance.setMaximumPoolSize(MAX_POOL_SIZE);
	}

	public static synchronized void dispose() {
		if (sInstance != null) {
			// shutdown lets running tasks finish but accepts no new ones.
			sInstance.getExecutor().shutdown();
			sInstance = null;
		}
	}

	private ThreadPoolExecutor getExecutor() {
		return mExecutorInstance;
	}

	public static synchronized ThreadPoolExecutor getExecutorInstance() {
		if (sInstance == null) {
			sInstance = new CustomThreadPoolExecutor();
		}
		return sInstance.getExecutor();
	}
}
