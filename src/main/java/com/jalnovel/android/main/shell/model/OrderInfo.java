/*
 * Describes one payment order as an immutable value assembled through the nested Builder. The
 * Builder constructor takes the six fields every order needs: uid, roleId, roleName, outTradeNo,
 * notifyUrl and orderSign. The remaining fields are optional chained setters that default to 0 or
 * null. build copies the builder's current values into the order's final fields, so later setter
 * calls on the same builder affect only orders built afterwards.
 */
package com.jalnovel.android.main.shell.model;

import com.jalnovel.android.baselib.model.PayType;

public class OrderInfo {
    private final String uid;
    private final String roleId;
    private final String roleName;
    private final String outTradeNo;
    private final String notifyUrl;
    private final String orderSign;
    private final int amount;
    private final int gameMoney;
    private final String productName;
    private final String productDesc;
    private final String extensionInfo;
    private final String cpServerId;
    private final String cpServerName;
    private final String productId;
    private final PayType payType;

    /**
     * Private, so build is the only way to create an order; it reads the builder field by field.
     */
    private OrderInfo(Builder builder) {
        uid = builder.uid;
        roleId = builder.roleId;
        roleName = builder.roleName;
        outTradeNo = builder.outTradeNo;
        notifyUrl = builder.notifyUrl;
        orderSign = builder.orderSign;
        amount = builder.amount;
        gameMoney = builder.gameMoney;
        productName = builder.productName;
        productDesc = builder.productDesc;
        extensionInfo = builder.extensionInfo;
        cpServerId = builder.cpServerId;
        cpServerName = builder.cpServerName;
        productId = builder.productId;
        payType = builder.payType;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public int getAmount() {
        return amount;
    }

    public int getGameMoney() {
        return gameMoney;
    }

    public String getProductName() {
        return productName;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public String getCpServerName() {
        return cpServerName;
    }

    public String getProductId() {
        return productId;
    }

    public PayType getPayType() {
        return payType;
    }

    /**
     * Required fields are final and set in the constructor; each optional setter returns this so
     * calls chain, e.g. new Builder(uid, roleId, roleName, tradeNo, url,
     * sign).setAmount(600).setProductId(id).build().
     */
    public static class Builder {
        private final String uid;
        private final String roleId;
        private final String roleName;
        private final String outTradeNo;
        private final String notifyUrl;
        private final String orderSign;
        private int amount;
        private int gameMoney;
        private String productName;
        private String productDesc;
        private String extensionInfo;
        private String cpServerId;
        private String cpServerName;
        private String productId;
        private PayType payType;

        /**
         * None of the six arguments is checked, so null or empty values pass into the order
         * unchanged.
         */
        public Builder(String uid, String roleId, String roleName, String outTradeNo, String notifyUrl, String orderSign) {
            this.uid = uid;
            this.roleId = roleId;
            this.roleName = roleName;
            this.outTradeNo = outTradeNo;
            this.notifyUrl = notifyUrl;
            this.orderSign = orderSign;
        }

        /**
         * No range check: an amount never set stays 0, and negative values are kept as given.
         */
        public Builder setAmount(int amount) {
            this.amount = amount;
            return this;
        }

        public Builder setGameMoney(int gameMoney) {
            this.gameMoney = gameMoney;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setCpServerId(String cpServerId) {
            this.cpServerId = cpServerId;
            return this;
        }

        public Builder setCpServerName(String cpServerName) {
            this.cpServerName = cpServerName;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        /**
         * A null or unset payType leaves getPayType returning null.
         */
        public Builder setPayType(PayType payType) {
            this.payType = payType;
            return this;
        }

        /**
         * Each call creates a new order from the values held at that moment. For example, build,
         * then setAmount(300), then build again yields two orders whose amounts differ.
         */
        public OrderInfo build() {
            return new OrderInfo(this);
        }
    }
}
