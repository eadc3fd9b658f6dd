/*
 * Gives SingleTask the lifecycle used within a sequence. onPreExecute and onPostExecute toggle the
 * loading flag, while onCancel and onError only set their own flags. A task that finishes
 * uncancelled tells its TaskSequenceLoader through loadFinish.
 */
package br.com.obnelia.eleicoes.controller.task;

public abstract class SequenceTask extends SingleTask {

	private TaskSequenceLoader mTaskSequenceLoader = null; 
	
	@Override
	public void onCancel() {
		this.getHasCancelled().set(true);
	}

	@Override
	public void onError(Exception error) {
		this.getHasError().set(true);
	}
	
	@Override
	public void onPostExecute() {
		this.getIsLoading().set(false);
        // A cancelled task skips loadFinish. The loader must be set before a task that finishes
        // uncancelled reaches this line.
        if (!hasCancelled()) {
        	getTaskSequenceLoader().loadFinish();
        }
	}
	
	@Override
	public void onPreExecute() {
		this.getIsLoading().set(true);
	}
	
	public TaskSequenceLoader getTaskSequenceLoader() {
		return mTaskSequenceLoader;
	}

	public void setTaskSequenceLoader(TaskSequenceLoader mTaskSequenceLoader) {
		this.mTaskSequenceLoader = mTaskSequenceLoader;
	}
	
}
