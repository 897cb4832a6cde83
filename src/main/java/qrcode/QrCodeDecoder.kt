/*
 * Decodes a QR code from an image file with ZXing. It runs the pixels through a hybrid-binarized
 * luminance source with the try-harder hint and turns any reader exception into null.
 */
package qrcode

import android.graphics.BitmapFactory
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.io.File

/**
 * 图片文件中的二维码解析为文字，解析不出时为 null
 */
object QrCodeDecoder {
    fun decode(filePath: String): String? {
        // Returns null early when the path is not a regular file or BitmapFactory cannot decode
        // it.
        val bitmap = File(filePath).takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) } ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return try {
            val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.TRY_HARDER to true)).text
        } catch (e: Exception) {
            null
        }
    }
}
