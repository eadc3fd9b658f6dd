package br.com.obnelia.eleicoes.controller.task;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class TaskSequenceLoader {
	private static final int RUNNABLE_LOADING = 0;
	private static final int RUNNABLE_RESULT = 1;

	private WeakReference<Activity> mActivity = null;
	private Runnable[][] mRunnables = null;
	private SingleTask[] mSingleTasks = null;
	private SingleTaskExecutor mSingleTaskExecutor = null;
	private int mSequence = 0;

	public TaskSequenceLoader(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);
	}

	// --------------------------------------- Load ------------------------------------------------

	private void loadCancel() {
		if (mSingleTasks != null) {
			if (mSequence < mSingleTasks.length) {
				// Only the task at the current index is cancelled; earlier ones are assumed
				// finished.
				SingleTask lastSingleTask = mSingleTasks[mSequence];
				if (lastSingleTask != null) {
					lastSingleTask.setCancelled(true);
				}
			}
		}

		mRunnables = null;
		mSingleTasks = null;
	}

	/**
	 * Load single task when pertinent.
	 */
	private void loadStart() {
		// Skips null task slots by advancing until a non-null task is run or the array is
		// exhausted; null slots still get their loading runnable.
		while (true) {
			// Increment sequence before execute next single task.
			mSequence++;

			// If there is the single task.
			if (mSingleTaskExecutor != null && mSequence < mSingleTasks.length) {

				// Run necessary runnable.
				updateUI(RUNNABLE_LOADING);

				// If the single task exists.
				SingleTask singleTask = mSingleTasks[mSequence];
				if (singleTask != null) {
					mSingleTaskExecutor.runTask(singleTask);

					// Else pass to the next.
				} else {
					continue;
				}
			}

			break;
		}
	}

	// ---------------------------------------------------------------------------------------------

	// ----------------------------------------- Public --------------------------------------------

	private synchronized void updateUI(int runnableType) {
		// Any missing row, column or activity silently skips the UI update; rows may be shorter
		// than two entries.
		if (mRunnables != null) {
			if (mSequence < mRunnables.length) {
				if (mRunnables[mSequence] != null) {
					if (mActivity != null) {
						if (runnableType < mRunnables[mSequence].length) {
							if (mRunnables[mSequence][runnableType] != null) {
								// The activity is weakly held, so it may have been collected; then
								// nothing is posted.
								Activity activity = mActivity.get();
								if (activity != null) {
									activity.runOnUiThread(mRunnables[mSequence][runnableType]);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Shows the result for the current index, then advances to the next task. Called from the
	 * worker thread, so it shares the lock with setSequences.
	 */
	public synchronized void loadFinish() {
		// Run necessary runnable.
		updateUI(RUNNABLE_RESULT);

		loadStart();
	}

	/**
	 * Each runnables row is indexed by RUNNABLE_LOADING (0) and RUNNABLE_RESULT (1), aligned by
	 * position with the tasks array.
	 */
	public synchronized void setSequences(Runnable[][] runnables, SequenceTask[] singleTasks) {
		// Stop previous task.
		loadCancel();

		// Starts at -1 so the first loadStart increment lands on index 0.
		mSequence = -1;
		mSingleTaskExecutor = new SingleTaskExecutor();
		mRunnables = runnables;
		mSingleTasks = singleTasks;

		loadStart();
	}

	// ---------------------------------------------------------------------------------------------
}
