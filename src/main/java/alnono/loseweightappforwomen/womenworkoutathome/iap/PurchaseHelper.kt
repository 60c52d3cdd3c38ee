package alnono.loseweightappforwomen.womenworkoutathome.iap

import android.content.Context

/** Whether the user has paid (pro or a subscription recorded): IapHelperKt.shouldShowPay. */
object PurchaseHelper {
    @JvmStatic
    fun isPurchased(context: Context): Boolean = IapHelperKt.shouldShowPay(context)
}
