// Stand-in for a group of coin tasks of the coin service (com.tmsdk): plain data.
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
