/*
 * Computes a checksum of the app's signing certificate. It takes the SHA-1 digest of the first
 * signature and formats it as uppercase hex pairs joined by colons. It then parses each pair back
 * and adds the values, returning -1 when no fingerprint could be made.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object SignatureUtils {
    fun hexToInt(text: String): Int {
        // Parses base 16 and throws NumberFormatException on any non-hex piece.
        return Integer.valueOf(text, 16)
    }

    fun getSignatureChecksum(context: Context): Int {
        // A 20-byte digest sums to between 0 and 5100, so -1 never collides with a real checksum.
        getSha1Fingerprint(context)?.let {
            return sumSha1Bytes(it)
        }
        return -1
    }

    // 将冒号分隔的十六进制字节值相加
    fun sumSha1Bytes(sha1: String): Int {
        var sum = 0
        // "0A:FF" splits into "0A" and "FF", and sums to 10 + 255 = 265.
        val split = sha1.split(":")
        for (byte in split) {
            val int = hexToInt(byte)
            sum += int
        }
        return sum
    }

    fun getSha1Fingerprint(context: Context): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            // Only the first signature in the array is hashed.
            val cert = packageInfo.signatures[0].toByteArray()
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(cert)
            val hexString = StringBuffer()
            for (i in publicKey.indices) {
                val appendString =
                    Integer.toHexString(0xFF and publicKey[i].toInt())
                        .uppercase(Locale.US)
                // Pads single-digit bytes, so 0x0A becomes "0A" rather than "A".
                if (appendString.length == 1) hexString.append("0")
                hexString.append(appendString)
                hexString.append(":")
            }
            // Drops the trailing colon. Only a missing package or a missing SHA1 algorithm is
            // caught, and both lead to null.
            return hexString.toString().substring(0, hexString.toString().length - 1)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return null
    }
}
