/*
 * Implements several callback and spec interfaces with bodies that do nothing, return zero or
 * false, or hand back one of their inputs, so a single object can fill any of those roles. The
 * companion holds four shared instances, a mutable instance slot with an enabled flag, and four
 * IndexedLambda providers built from the indices 11 to 14.
 */
package alnolia

import android.text.TextUtils
import app.obrevik.vpn.R
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import io.nekohasekai.libbox.OutboundGroup
import io.nekohasekai.libbox.StatusMessage
import java.util.ArrayList
import okhttp3.RequestBody

class NoOpCallbacks : BodyConverter, StatusHandler, DurationSpec, PreferenceSummary, MenuCallback, ClashModeHandler
{

	companion object {

		@JvmField
		var enabled = false

		@JvmField
		var instance: NoOpCallbacks?=null

		@JvmField
		val INSTANCE_A = NoOpCallbacks()
		@JvmField
		val INSTANCE_C = NoOpCallbacks()
		@JvmField
		val INSTANCE_D = NoOpCallbacks()
		@JvmField
		val INSTANCE_E = NoOpCallbacks()

		@JvmField
		val EMPTY_PROVIDER_F = IndexedLambda(11)
		@JvmField
		val EMPTY_PROVIDER_G = IndexedLambda(12)
		@JvmField
		val EMPTY_PROVIDER_I = IndexedLambda(13)
		@JvmField
		val EMPTY_PROVIDER_J = IndexedLambda(14)

	}

	// The delay and the duration are both zero, so getValueFromNanos below switches straight to
	// the target value.
	override fun getDelayMillis() = 0

	override fun getDurationMillis() = 0

	override fun onConnected() = Unit

	override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) = Unit

	override fun onOpenSubMenu(menu: MenuModel) = false

	override fun appendLogs(message: ArrayList<StatusMessage>) = Unit

	override fun updateClashMode(newMode: String) = Unit

	override fun onDisconnected() = Unit

	override fun updateGroups(groups: ArrayList<OutboundGroup>) = Unit

	override fun initializeClashMode(modeList: ArrayList<String>, currentMode: String) = Unit

	override fun updateStatus(status: StatusMessage) = Unit

	override fun getValueFromNanos(playTimeNanos: Long, initialValue: ValueVector?, targetValue: ValueVector?, initialVelocity: ValueVector?): ValueVector? {
		// Multiplying zero by the factor leaves the test as playTimeNanos < 0: for example, -1
		// returns initialValue, while 0 or 5 returns targetValue.
		val enabled = playTimeNanos < 0 * 1000000L
		return if (enabled) initialValue else targetValue
	}

	override fun getVelocityFromNanos(playTimeNanos: Long, initialValue: ValueVector?, targetValue: ValueVector?, initialVelocity: ValueVector?): ValueVector? {
		// The initial velocity is returned unchanged at every play time.
		return initialVelocity
	}

	override fun convert(value: RequestBody): RequestBody {
		return value
	}

	override fun provideSummary(preference: Preference): CharSequence? {
		// The cast throws ClassCastException for any other preference type.
		preference as EditTextPreference
		// An empty or null text shows the not_set string resource instead.
		return if (TextUtils.isEmpty(preference.text)) {
			preference.context.getString(R.string.not_set)
		} else {
			preference.text
		}
	}


}
