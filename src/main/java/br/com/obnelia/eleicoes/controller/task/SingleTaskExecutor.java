/*
 * Runs SingleTask objects one at a time on a single worker thread. runTask queues a task and
 * starts the worker when none is alive. The worker takes the oldest task and runs it only while
 * the queue is otherwise empty, checking again after onPreExecute and after run, so any task added
 * meanwhile cancels the current one. The queue and the worker field are only touched under
 * mTasksLock, and the worker ends once it finds the queue empty.
 */
package br.com.obnelia.eleicoes.controller.task;

import java.util.PriorityQueue;
import java.util.Queue;

public class SingleTaskExecutor {

   final Queue<SingleTask> mTasks;
   final Object mTasksLock;
   private Thread mTaskExecutorThread;
   public static final String LOG_TAG = SingleTaskExecutor.class.getSimpleName();
   
   public SingleTaskExecutor() {
       super();
       // Ordered by SingleTask ids, so tasks come out in creation order rather than in the order
       // they were added.
       mTasks = new PriorityQueue<SingleTask>();
       mTasksLock = new Object();
   }

   private void runTasks() {
       // The worker is started while the lock is held, and a worker that finds the queue empty
       // clears the field under the same lock, so a task added while it exits starts a new one.
       if (mTaskExecutorThread == null || !mTaskExecutorThread.isAlive()) {
           mTaskExecutorThread = new Thread(new TaskExecutor(this));
           mTaskExecutorThread.start();
       }
   }

   public void runTask(SingleTask task) {
       if (task != null) {
           synchronized (mTasksLock) {
               mTasks.add(task);
               this.runTasks();
           }
       }
   }

   static class TaskExecutor implements Runnable {

       final SingleTaskExecutor executor;

       TaskExecutor(SingleTaskExecutor executor) {
           super();
           this.executor = executor;
       }

       // A task only runs while no other task is waiting in the queue
       private boolean canRun(SingleTask task) {
           boolean canRun = false;
           synchronized (executor.mTasksLock) {
               canRun = executor.mTasks.isEmpty();
           }
           return canRun;
       }

       private SingleTask getTask() {
           SingleTask task = null;
           synchronized (executor.mTasksLock) {
               task = executor.mTasks.poll();
           }
           return task;
       }

       private boolean hasTasks() {
           boolean hasTasks = false;
           synchronized (executor.mTasksLock) {
               hasTasks = !executor.mTasks.isEmpty();
               if (!hasTasks) {
                   // Cleared under the lock, so runTask sees null and starts a new worker for any
                   // task added after this check.
                   executor.mTaskExecutorThread = null;
               }
           }
           return hasTasks;
       }

       @Override
       public void run() {
           // Example: with tasks 1 and 2 queued, task 1 is polled while task 2 still waits, so
           // task 1 is cancelled. Then task 2 is polled, the queue is empty, and it runs.
           while (this.hasTasks()) {
               SingleTask task = this.getTask();
               // poll returns null only on an empty queue, and looping back lets hasTasks end the
               // worker.
               if (task == null) {
                   continue;
               }
               if (this.canRun(task)) {

                   task.onPreExecute();

                   // A task queued during onPreExecute cancels this one before run starts.
                   if (!this.canRun(task)) {
                       task.setCancelled(true);
                       task.onCancel();
                       continue;
                   }

                   try {
                       task.run();

                       // A task queued while run was working causes onCancel to be sent instead of
                       // onPostExecute.
                       if (!this.canRun(task)) {
                           task.setCancelled(true);
                           task.onCancel();
                           continue;
                       }

                       task.onPostExecute();
                   } catch (Exception error) {
                       task.onError(error);
                   }
               } else { // Another task is queued: cancel this one.
                   task.setCancelled(true);
                   task.onCancel();
               }
           }
       }

   }
}
