package com.lormetia.micha.model.result;

/**
 * Same answer as BalanceResult, under the name the coupon caller uses.
 */
public class BalanceBeanResult extends BalanceResult {
}
