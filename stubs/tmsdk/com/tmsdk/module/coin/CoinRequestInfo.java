// Stand-in for the coin service's request header (com.tmsdk): plain data.
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
