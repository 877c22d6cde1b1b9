package app.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Country of the user as an ISO 3166 two-letter code: the SIM's country, else the network's,
 * else the default locale's. Null when none of them is known.
 */
object CountryUtils {

    fun getCountryCode(context: Context): String? {
        val telephony = try {
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        } catch (e: Exception) {
            null
        }
        val sim = try {
            telephony?.simCountryIso
        } catch (e: Exception) {
            null
        }
        if (!sim.isNullOrBlank()) return sim
        val network = try {
            telephony?.networkCountryIso
        } catch (e: Exception) {
            null
        }
        if (!network.isNullOrBlank()) return network
        val country = Locale.getDefault().country
        return country.ifBlank { null }
    }
}
