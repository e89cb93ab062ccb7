// Stand-in for the coin service's per-task submit result (com.tmsdk): no field is read.
package com.tmsdk.module.coin;

public class SubmitResultItem {
}
