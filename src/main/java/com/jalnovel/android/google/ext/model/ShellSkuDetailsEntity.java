/*
 * Mutable holder for one product's store details: id, display price, title, description, currency
 * code, price in micros, type and name. Each field has a plain getter and setter with no
 * validation, so strings stay null and priceAmountMicros stays 0 until set. Nothing keeps
 * formattedPrice consistent with the micros amount or the currency code.
 */
package com.jalnovel.android.google.ext.model;

public class ShellSkuDetailsEntity {
    private String productId;
    private String formattedPrice;
    private String title;
    private String description;
    private String priceCurrencyCode;
    /**
     * A long, because micros overflow an int past about 2147 currency units (2147483647 micros).
     */
    private long priceAmountMicros;
    private String productType;
    private String name;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    /**
     * Price in millionths of the currency unit, e.g. 1990000 for 1.99.
     */
    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    /**
     * Stored as given; a zero or negative amount is not rejected.
     */
    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
