/*
 * Pings a server once via the system ping binary on the IO dispatcher and turns the reply time
 * into a whole-millisecond string, or "N/A" on no reply or error.
 */
package app.obrevik.vpn.domain.usecases

import java.io.BufferedReader
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPingUseCase {
    suspend operator fun invoke(ipWithPort: String): String = withContext(Dispatchers.IO) {
        try {
            val ip = ipWithPort.split(":")[0]
            // One packet with a one-second deadline bounds how long this blocks.
            val process =
                Runtime.getRuntime().exec(arrayOf("/system/bin/ping", "-c", "1", "-w", "1", ip))

            val reader = BufferedReader(InputStreamReader(process.inputStream))

            val result = buildString {
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    append(line)
                    append("\n")
                }
            }
            process.waitFor()
            reader.close()

            if (result.contains("time=")) {
                val logg1 = result.split("time=")[1]
                val logg2 = logg1.split(" ms")
                val logg3 = logg2[0]
                // Truncates, not rounds: "time=23.7 ms" gives "23.7" and then 23.
                val ping: Int = logg3.toFloat().toInt()
                "$ping ms"
            } else {
                "N/A"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "N/A"
        }
    }
}
