/*
 * Runs a TaskHandle's tasks one by one on the AsyncTask background thread, calling buildData(null)
 * on each. Each result is put in handle.results under its index before publishProgress(index, 2 or
 * 3), so onProgressUpdate, on the main thread, hands that index to dispatchResult. onPostExecute
 * then records the finish time and sets the status the run returned.
 */
package com.manager.task.handle;

import android.os.AsyncTask;

import com.melmerix.util.Logger;
import com.manager.task.core.TaskData;

class TaskAsyncTask extends AsyncTask<Integer, Integer, Integer> {
    final TaskHandle handle;

    TaskAsyncTask(TaskHandle handle) {
        this.handle = handle;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return runTasks(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        finish(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    // 执行一组任务
    protected Integer runTasks(Integer... params) {
            for (int i = 0; i < handle.tasks.size(); i++) {
                try {
                    // A throwing task gets a fresh TaskData with return code -90000, so result is
                    // null here only when buildData itself returns null.
                    handle.result = handle.tasks.get(i).buildData(null);
                    Logger.info("#### taskclass=" +handle.tasks.get(i).getClass().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    handle.result = new TaskData(handle.params);
                    handle.result.setReturnCode(-90000);
                }
                handle.results.put(i, handle.result);

                if (handle.result == null) {
                    // 3: 失败
                    publishProgress(i, 3);
                    continue;
                }

                int ret = handle.result.getReturnCode();
                // With return code -903, a listener answer of 0 or 100 steps i back, so the loop
                // runs the same task again without publishing it; any other answer falls through
                // and publishes it.
                if (-903 == ret && handle.listener != null) {
                    int flow = handle.listener.getBroadcasts();
                    if (flow == 0 || flow == 100) {
                        // retry the same task.
                        i--;
                        continue;
                    }
                }

                if (handle.callback != null) {
                    if (handle.listener != null) {
                        handle.listener.onResult(ret, handle.callback);
                    }
                }

                // 2: 成功
                publishProgress(i, 2);

            }

        // Returns 2 even when tasks failed, so finish marks the handle finished.
        return 2;
    }

    // 分发单个任务的结果
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        try {
            handle.dispatchResult(values[0], values[1]);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 执行任务完成
    protected void finish(Integer result) {
        handle.finishMillis = System.currentTimeMillis();
        handle.updateStatus(result);
        super.onPostExecute(result);
    }
}
