/*
 * Serializable bean for one purchase: the product id, name, price amount, game money, money and
 * order sign. Setters fill all of these but money, and toString prints every field except the
 * order sign.
 */
package com.gs.android.base.pay;

import java.io.Serializable;

/**
 * The product of a payment, passed to the web cashier in the pay bundle. A negative game money
 * or money is not sent.
 */
public class CommonPayData implements Serializable {
    private String productId;
    private String productName;
    /**
     * A float price, e.g. 0.99, kept as given.
     */
    private float payAmount;
    /**
     * -1 stands for no game money until setGameMoney is called; with that value the field falls
     * under the "not sent" case.
     */
    private int gameMoney = -1;
    /**
     * Starts at -1, which is the "not sent" value, and the class has no setter for it.
     */
    private float money = -1;
    private String orderSign;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public void setGameMoney(int gameMoney) {
        this.gameMoney = gameMoney;
    }

    public float getMoney() {
        return money;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    @Override
    public String toString() {
        // Leaves the order sign out of the printed form.
        return "CommonPayData{productId=" + productId + ", productName=" + productName + ", payAmount=" + payAmount
                + ", gameMoney=" + gameMoney + ", money=" + money + "}";
    }
}
