/*
 * Shows a purchase screen. onCreate wires the close and restore buttons and loads offerings, which
 * set the price text and attach the purchase handler. A successful purchase triggers a
 * customer-info check. Both that check and restore store the "isPaga" flag in shared preferences
 * and close the screen once the user counts as paid. Offering, purchase and restore errors show a
 * toast, while customer-info errors are dropped.
 */
package com.belneto.ruicorreia.sppedometerone

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith

import databinding.BuyBinding

class BuyClassActivity : AppCompatActivity() {
    private lateinit var binding: BuyBinding
    /**
     * Assigned in onCreate before loadOfferings starts, because the offerings and customer-info
     * callbacks both use it.
     */
    private lateinit var purchaseButton: TextView


    /**
     * A null product, for example when the offering has no "pro_1" package, makes the tap do
     * nothing.
     */
    private fun purchase(product: StoreProduct?) {
        if (product != null) {
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams.Builder(this, product).build(),
                onError = { error, _ ->
                    Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
                },
                onSuccess = { _, _ ->
                    checkPremiumStatus()
                }
            )
        }
    }

    /**
     * Error callback that discards the error, so a failed customer-info lookup leaves the stored
     * flag unchanged.
     */
    private object BuyIgnoreErrorHandler: Function1<PurchasesError, Unit>{
        override fun invoke(p1: PurchasesError) {
        }
    }

    private fun loadOfferings(){
        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                Toast.makeText(
                    this,
                    error.message,
                    Toast.LENGTH_SHORT
                ).show()
            },
            onSuccess = { offerings ->
                val offering = offerings.getOffering("Default")
                val packageToBuy = offering?.getPackage("pro_1")
                val price: String? = packageToBuy?.product?.price?.formatted
                binding.priceText.text = price + applicationContext.resources.getString(R.string.buy_class_one_time_price)

                purchaseButton.setOnClickListener {
                    // This code sets no listener until offerings arrive, so taps before a
                    // successful load do nothing.
                    purchase(packageToBuy?.product)
                }}
        )
    }

    /**
     * Looks up the active "Pro" entitlement after restoring. A match stores true and closes the
     * screen; otherwise the screen stays open and stores false.
     */
    private fun restorePurchases() {
        Purchases.sharedInstance.restorePurchasesWith(
            onError = { error ->
                Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
            },
            onSuccess = { customerInfo ->
                val entitlement = customerInfo.entitlements.active["Pro"]
                if (entitlement != null && entitlement.isActive) {
                    savePaidStatus(true)
                    finish()
                } else {
                    Toast.makeText(this, "App not purchased", Toast.LENGTH_SHORT).show()
                    savePaidStatus(false)
                }
            }
        )
    }

    /**
     * apply() writes asynchronously. MyApplication reads this same file and key before deciding
     * whether to show an ad.
     */
    private fun savePaidStatus(isPaga: Boolean) {
        val sharedPreferences = applicationContext.getSharedPreferences("com.example.sppedometerone", Context.MODE_PRIVATE)
        with(sharedPreferences.edit()) {
            putBoolean("isPaga", isPaga)
            apply()
        }
    }


    /**
     * Paid status here depends on "premium_upgrade" being among the purchased product ids. A match
     * hides the button, stores true and finishes the activity.
     */
    private fun checkPremiumStatus() {
        Purchases.sharedInstance.getCustomerInfoWith(
            onError = BuyIgnoreErrorHandler,
            onSuccess = { customerInfo ->
                if (customerInfo.allPurchasedProductIds.contains("premium_upgrade")) {
                    purchaseButton.visibility = View.GONE
                    savePaidStatus(true)
                    finish() // Close the activity if purchase is verified
                } else {
                    savePaidStatus(false)
                }
            }
        )
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = BuyBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)


        purchaseButton = binding.purchaseButton

        var closeBTN: TextView = binding.closeButton
        closeBTN.setOnClickListener {
            finish()
        }

        loadOfferings()

        val restoreButton: TextView = binding.restoreButton
        restoreButton.setOnClickListener {
            restorePurchases()
        }









    }

    companion object
}
