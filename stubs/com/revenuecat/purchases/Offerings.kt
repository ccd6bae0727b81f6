// Stand-in for the purchases SDK (com.revenuecat.purchases); the real one needs Google Play
// Billing, which can't be had here. The defaults hold no offerings.

package com.revenuecat.purchases

import com.revenuecat.purchases.models.StoreProduct

/** offerings is keyed by offering id, e.g. "Default". */
data class Offerings(private val offerings: Map<String, Offering> = emptyMap()) {
    fun getOffering(identifier: String): Offering? = offerings[identifier]
}

/** packages is keyed by package id, e.g. "pro_1". */
data class Offering(private val packages: Map<String, Package> = emptyMap()) {
    fun getPackage(identifier: String): Package? = packages[identifier]
}

data class Package(val product: StoreProduct)
