/*
 * Order-history entry filled field by field through setters; strings stay null and quantity stays
 * 0 until set.
 */
package com.jalnovel.android.main.shell.model;

public class HistoryOrderModel {
    private String orderNo;
    private String productId;
    private String purchaseDate;
    private int quantity;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * Stored as given; no check rejects zero or negative quantities.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
