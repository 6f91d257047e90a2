/*
 * Read-only price record of one product. Only priceCurrencyCode can be set from code, so the other
 * getters return null or 0 unless the fields are filled some other way.
 */
package com.gs.android.base.model;

/**
 * One product's price details as given to GSCallback.queryProductSkuDetailsSuccess. The web pay
 * flow fills only the currency code.
 */
public class SkuDetailsEntity {
    private String productId;
    private String productType;
    private String title;
    private String name;
    private String description;
    /**
     * Price in micros, millionths of the currency unit: 1990000 stands for 1.99.
     */
    private long priceAmountMicros;
    private String priceCurrencyCode;
    private String formattedPrice;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getFormattedPrice() {
        return formattedPrice;
    }
}
