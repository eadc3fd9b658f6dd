/*
 * Base for tasks run by SingleTaskExecutor. It carries the cancelled, error and loading flags as
 * AtomicBooleans that the worker thread sets and other threads read. Each instance takes an id
 * from a global counter, and compareTo orders by that id, so a priority queue yields tasks in
 * creation order.
 */
package br.com.obnelia.eleicoes.controller.task;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class SingleTask implements Comparable<SingleTask>, Runnable {
	/**
	 * Static, so ids are unique across every subclass and increase with each construction.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger(0);
	private final int mId = COUNTER.getAndIncrement();
	private final AtomicBoolean mHasCancelled = new AtomicBoolean(false);
	private AtomicBoolean mHasError;
	private AtomicBoolean mIsLoading;

	public SingleTask() {
		super();
		this.setHasError(new AtomicBoolean(false));
		// Tasks count as loading from construction, before onPreExecute runs.
		this.setIsLoading(new AtomicBoolean(true));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int compareTo(SingleTask other) {
		if (other == null) {
			throw new IllegalArgumentException(
					"Could not compare to a null object.");
		}
		// Example: ids 3 and 7 give -4, so the task with id 3 comes first.
		return this.mId - other.mId;
	}

	public AtomicBoolean getHasCancelled() {
		return mHasCancelled;
	}

	public AtomicBoolean getHasError() {
		return mHasError;
	}

	public final int getId() {
		return mId;
	}

	public AtomicBoolean getIsLoading() {
		return mIsLoading;
	}

	public final boolean hasCancelled() {
		return getHasCancelled().get();
	}

	public final boolean hasError() {
		return getHasError().get();
	}

	public final boolean isLoading() {
		return getIsLoading().get();
	}

	public abstract void onCancel();

	public abstract void onError(Exception error);

	public abstract void onPostExecute();

	public abstract void onPreExecute();

	public final void setCancelled(boolean cancel) {
		this.getHasCancelled().set(cancel);
	}

	/**
	 * Replacing the AtomicBoolean changes the object the getters return, and holders of the old
	 * one no longer see updates.
	 */
	public void setHasError(AtomicBoolean mHasError) {
		this.mHasError = mHasError;
	}

	public void setIsLoading(AtomicBoolean mIsLoading) {
		this.mIsLoading = mIsLoading;
	}
}
