// Stand-in for the coin service (com.tmsdk): it hands out its task list and pays for the tasks
// that are submitted.
package com.tmsdk.module.coin;

import java.util.ArrayList;
import java.util.List;

public class CoinManager {
    public final ArrayList<CoinTaskType> taskTypes = new ArrayList<>();
    private int totalCoin;

    /** Copies every task type into out; the stand-in serves all types, whatever is asked. */
    public synchronized int GetTasks(CoinRequestInfo info, List<Integer> wantedTypes, Coin coin,
                                     ArrayList<CoinTaskType> out) {
        out.addAll(taskTypes);
        coin.totalCoin = totalCoin;
        return 0;
    }

    /** Marks each submitted open task done and adds its coins to the balance. */
    public synchronized int SubmitBatchTask(CoinRequestInfo info, List<CoinTask> tasks, Coin coin,
                                            ArrayList<SubmitResultItem> results) {
        for (CoinTask task : tasks) {
            if (task.task_status == CoinTask.STATUS_OPEN) {
                task.task_status = CoinTask.STATUS_DONE;
                totalCoin += task.coin_num;
                results.add(new SubmitResultItem());
            }
        }
        coin.totalCoin = totalCoin;
        return 0;
    }
}
