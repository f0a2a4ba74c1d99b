/*
 * Singleton scheduler holding ten queues, indexed by each handle's getProgress(), plus a pending
 * list of every handle not yet finished. enqueue adds a handle, and scheduleNext starts it; each
 * status change reaches scheduleNext through TaskHandle.updateStatus and remove2. At most 8 run at
 * once, counted by runningCount, and AsyncTasks run on a cached thread pool. With retryLimit 1,
 * handles with equal getElapsed() and getTotal() count as the same work: a second waiting copy is
 * refused, and a copy is held back while another runs.
 */
package com.manager.task.handle;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//任务管理类
public class TaskManager {

    private static TaskManager instance = null;
    //线程执行执行器
    private ExecutorService executor;
    //线程执行所需者队列
    CopyOnWriteArrayList<CopyOnWriteArrayList<TaskHandle>> queues;

    // 已加入队列的任务
    private CopyOnWriteArrayList<TaskHandle> pending = new CopyOnWriteArrayList<TaskHandle>();
    //执行线程数
    private int runningCount = 0;

    private TaskManager() {

        queues = new CopyOnWriteArrayList<CopyOnWriteArrayList<TaskHandle>>();

        for (int i = 0; i < 10; i++) {
            queues.add(i, new CopyOnWriteArrayList<TaskHandle>());
        }
        executor = Executors.newCachedThreadPool();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * 添加一个任务到暂存对列，如果有相同的等待中任务，则拒绝插入
     *
     * @param handle 任务对象
     */
    public boolean enqueue(TaskHandle handle) {
        // Example: a handle with elapsed 7 and total 1 is refused while another pending handle
        // with 7 and 1 still has status 0.
        if (1 == handle.getRetryLimit() && pending != null && pending.size() > 0) {
            for (TaskHandle t : pending) {
                if (t.getElapsed() != handle.getElapsed() || t.getStatus() != 0) {
                    continue;
                }
                if (handle.getTotal() != t.getTotal()) {
                    continue;
                }
                return false;
            }

            return this.pending.add(handle)
                    && this.queues.get(handle.getProgress()).add(handle);
        }

        return this.pending.add(handle)
                && this.queues.get(handle.getProgress()).add(handle);

    }

    /**
     * 移出完成、失败、取消的任务
     *
     * @param handle 任务对象
     */
    public void remove2(TaskHandle handle) {
        // Status 2, 3 or 4 removes the handle and frees a running slot; any other status only
        // reschedules.
        switch (handle.getStatus()) {
            case 2:
            case 3:
            case 4:
                if (queues.get(handle.getProgress()).size() > 0) {
                    this.queues.get(handle.getProgress()).remove(handle);
                    if (pending != null && this.pending.size() > 0) {
                        this.pending.remove(handle);
                    }
                    runningCount--;
                }
                break;

            default:
                break;
        }
        scheduleNext();
    }

    // 启动可以执行的任务
    /**
     * Cancels every handle still pending.
     */
    public void stopAll() {
        for (TaskHandle handle : pending) {
            handle.cancel();
        }
    }

    /**
     * Reentered from handle.execute through updateStatus(1) and remove2; Java locks are reentrant,
     * and the started handle now has status 1, so canRun skips it. Example: with runningCount 6
     * and four ready handles in queue 0, two start and two wait.
     */
    public synchronized void scheduleNext() {
        boolean noneStarted = true;

        // Every task in queue 0 that can run is started.
        if (queues.get(0).size() > 0) {
            for (TaskHandle handle : queues.get(0)) {
                if (canRun(handle)) {
                    noneStarted = false;
                    execute(handle);
                }
            }
        }

        // If none of queue 0 started, start the first task that can run in the other queues, in order.
        if (noneStarted) {
            for (int i = 1; i < queues.size(); i++) {
                CopyOnWriteArrayList<TaskHandle> queue = queues.get(i);
                if (queue != null && queue.size() > 0) {
                    for (TaskHandle handle : queue) {
                        // to check if it is the task can run.
                        if (canRun(handle)) {
                            noneStarted = false;
                            execute(handle);
                            break;
                        }
                    }
                }

                // If you get a task execution, to jump out
                if (!noneStarted) {
                    break;
                }
            }
        }
    }

    private boolean canRun(TaskHandle handle) {
        // At most 8 tasks run at once
        if (runningCount >= 8) {
            return false;
        }

        if (handle.getStatus() != 0) {
            return false;
        }

        // With no error code, a handle with retryLimit 1 waits while a matching handle has status
        // 1. With an error code, it runs only once the first matching pending handle has ended
        // with 2, 3 or 4.
        if (handle.getErrorCode() == 0) {
            if (1 == handle.getRetryLimit() && pending != null && pending.size() > 0) {
                for (TaskHandle t : pending) {
                    if (t.getElapsed() != handle.getElapsed() || t.getStatus() != 1) {
                        continue;
                    }
                    if (t.getTotal() != handle.getTotal()) {
                        continue;
                    }
                    return false;
                }
            }
        } else {
            // 取出当前任务的状态，若是完成、或失败、或取消, 则按照是失败了再次请求
            int status = findMatchingStatus(handle);
            if (2 == status || 3 == status || 4 == status) {
                return true;
            }
            return false;
        }

        return true;
    }

    // 查找请求的任务的请求状态
    private int findMatchingStatus(TaskHandle handle) {
        // Returns the status of the first pending handle, in insertion order, with equal elapsed
        // and total, or -1 if none matches.
        if (pending != null) {
            for (TaskHandle t : pending) {
                if (t.getElapsed() != handle.getElapsed()) {
                    continue;
                }

                if (t.getTotal() != handle.getTotal()) {
                    continue;
                }

                return t.getStatus();
            }
        }

        return -1;
    }

    private void execute(TaskHandle handle) {
        // Counted before starting, so the nested scheduleNext that execute triggers already sees
        // this slot taken.
        runningCount++;
        handle.execute(executor);
    }
}
