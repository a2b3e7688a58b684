/*
 * Immutable value for one ad impression: network, ad type, block, revenue in local and USD terms,
 * and extra descriptive strings. equals and hashCode compare every stored field, with doubles
 * compared by bit pattern, so the class works as a map key or set member. hashCode and toString
 * also fold in fixed platform and currency constants that are not stored as fields.
 */
package ru.yandex.games.features.reporting.revenue;

public final class ImpressionData {

    public final String networkName;
    public final String type;
    public final String blockId;
    public final double revenue;
    public final double revenueUsd;
    public final String externalData;
    public final String precision;
    public final String networkAdUnitId;

    public ImpressionData(
            final String networkName,
            final String type,
            final String blockId,
            final double revenue,
            final double revenueUsd,
            final String externalData,
            final String precision,
            final String networkAdUnitId
    ) {
        this.networkName = networkName;
        this.type = type;
        this.blockId = blockId;
        this.revenue = revenue;
        this.revenueUsd = revenueUsd;
        this.externalData = externalData;
        this.precision = precision;
        this.networkAdUnitId = networkAdUnitId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImpressionData that = (ImpressionData) o;

        // String fields are dereferenced directly, so every string field must be non-null or
        // equals throws NullPointerException, and hashCode does the same.
        if (!networkName.equals(that.networkName)) return false;
        if (!type.equals(that.type)) return false;
        if (!blockId.equals(that.blockId)) return false;
        // Double.compare treats NaN as equal to itself and 0.0 as unequal to -0.0, matching
        // doubleToLongBits in hashCode, so equal objects hash alike.
        if (Double.compare(revenue, that.revenue) != 0) return false;
        if (Double.compare(revenueUsd, that.revenueUsd) != 0) return false;
        if (!externalData.equals(that.externalData)) return false;
        if (!precision.equals(that.precision)) return false;
        return networkAdUnitId.equals(that.networkAdUnitId);
    }

    @Override
    public int hashCode() {
        // The constant terms are the same for every instance and only shift the result, without
        // changing which objects collide.
        int result = "applovin".hashCode();
        result = 31 * result + networkName.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + blockId.hashCode();
        long temp;
        temp = Double.doubleToLongBits(revenue);
        // Folds the 64-bit pattern into 32 bits by XORing its halves, e.g. bits 0x0000000100000002
        // give 1 ^ 2 = 3.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(revenueUsd);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + "USD".hashCode();
        result = 31 * result + "".hashCode();
        result = 31 * result + externalData.hashCode();
        result = 31 * result + precision.hashCode();
        result = 31 * result + networkAdUnitId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ImpressionData(" +
                "adPlatform=applovin" +
                ", networkName=" + networkName +
                ", type=" + type +
                ", blockId=" + blockId +
                ", revenue=" + revenue +
                ", revenueUSD=" + revenueUsd +
                ", currency=USD" +
                ", rawData=" +
                ", externalData=" + externalData +
                ", precision=" + precision +
                ", networkAdUnitId=" + networkAdUnitId +
                ')';
    }
}
