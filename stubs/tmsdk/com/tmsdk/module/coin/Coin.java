// Stand-in for the coin service's balance (com.tmsdk): plain data.
package com.tmsdk.module.coin;

public class Coin {
    public int totalCoin;
}
