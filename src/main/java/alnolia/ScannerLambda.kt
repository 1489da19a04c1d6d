/*
 * Function object whose kind selects the behaviour. Kind 0 builds a DecoratedBarcodeView from a
 * Context, limited to QR codes with auto focus and a hidden status line. Kind 1 wraps both
 * functions in a DisposeHandle, and every other kind calls first and then second with the same
 * argument and returns Unit.
 */
package alnolia

import android.content.Context
import android.view.View

import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraSettings

// kind selects which behaviour this function object has.
class ScannerLambda(
    val first: Function1<Any?, Any?>,
    val second: Function1<Any?, Any?>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // In kind 0, p1 must be a Context, or the cast throws.
                val view = DecoratedBarcodeView(p1 as Context)
                val formats = listOf(BarcodeFormat.QR_CODE)
                val decoderFactory = AndroidPaint()
                decoderFactory.payload = formats
                view.setDecoderFactory(decoderFactory)
                val cameraSettings = view.cameraSettings
                cameraSettings.focusMode = CameraSettings.FocusMode.AUTO
                view.statusView.text = ""
                view.statusView.visibility = View.GONE

                // first receives scan results through the adapter, and second is given the
                // configured view before it is returned.
                view.a(BarcodeCallbackAdapter(first))
                view.a.f()

                second.invoke(view)
                return view
            }
            1 -> {
                return DisposeHandle(8, first, second)
            }
            2 -> {
                first.invoke(p1)
                second.invoke(p1)
                return Unit
            }
            else -> {
                first.invoke(p1)
                second.invoke(p1)
                return Unit
            }
        }
    }
}
