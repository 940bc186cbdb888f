/*
 * Plain holder for five double-valued amount and score totals, each with one getter and one
 * setter. It does no validation and has no derived values or other logic, and every field stays
 * 0.0 until it is set.
 */
package com.android.shctp.jifenmao.data;

public class ScoreData {

    private double shop_invite_amount;
    private double sum_invite_amount;
    private double sum_rebate_amount;
    private double sum_score;
    private double user_invite_amount;

    public void setShop_invite_amount(double shop_invite_amount) {
        this.shop_invite_amount = shop_invite_amount;
    }

    public double getShop_invite_amount() {
        return shop_invite_amount;
    }

    public void setSum_invite_amount(double sum_invite_amount) {
        this.sum_invite_amount = sum_invite_amount;
    }

    public double getSum_invite_amount() {
        return sum_invite_amount;
    }

    public void setSum_rebate_amount(double sum_rebate_amount) {
        this.sum_rebate_amount = sum_rebate_amount;
    }

    public double getSum_rebate_amount() {
        return sum_rebate_amount;
    }

    public void setSum_score(double sum_score) {
        this.sum_score = sum_score;
    }

    public double getSum_score() {
        return sum_score;
    }

    public void setUser_invite_amount(double user_invite_amount) {
        this.user_invite_amount = user_invite_amount;
    }

    public double getUser_invite_amount() {
        return user_invite_amount;
    }
}
