// Stand-in for one task of the coin service (com.tmsdk): plain data.
package com.tmsdk.module.coin;

public class CoinTask {
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_DONE = 2;

    public int task_type;
    public int task_status;
    public int coin_num;

    @Override
    public String toString() {
        return "CoinTask{type=" + task_type + ", status=" + task_status + ", coins=" + coin_num + "}";
    }
}
