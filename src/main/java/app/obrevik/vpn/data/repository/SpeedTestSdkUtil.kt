/*
 * Measures connection quality in two calls that must run in order. prepareServers fetches the
 * server list and returns one upload URL, and runTest takes that URL. runTest returns a cold flow
 * that runs the whole test again each time it is collected. Both use one lazily built OkHttp
 * client, so the same timeouts apply to every request. The flow emits one LatencyMeasured, a
 * DownloadProgress per read, one UploadProgress and then Finished. An HTTP failure throws
 * IOException into the collector, and no Finished follows.
 */
package app.obrevik.vpn.data.repository

import alnolia.SpeedTestApi
import alnolia.SpeedTestSdkCallback
import app.obrevik.vpn.presentation.screens.main.settings.SpeedTestState
import com.tencent.mmkv.MMKV
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import retrofit2.Retrofit

/**
 * The speed test the repository runs, in speedtest.net's HTTP manner: the server list comes from
 * the speed-test site's API (SpeedTestApi, speedtest-servers-static.php); a server's upload URL
 * names its test directory, where the latency file and the download data are fetched and the
 * upload data is posted. Latency is the fastest of three requests; speeds are the bytes moved
 * over the elapsed time, reported as they go.
 *
 * The site is speedtest.net unless the stored setting "speedTestBaseUrl" (MMKV "PREFS_PRIVATE")
 * names another one.
 */
object SpeedTestSdkUtil {
    private const val DEFAULT_BASE_URL = "https://www.speedtest.net/"
    private const val DOWNLOAD_BYTES = 4 * 1024 * 1024
    private const val UPLOAD_BYTES = 2 * 1024 * 1024
    private const val CHUNK = 64 * 1024

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * The store is read on every prepareServers call, so a changed setting takes effect at the
     * next test. The elvis covers a null from decodeString. Retrofit rejects a base URL whose path
     * does not end in "/", as the default does.
     */
    private fun baseUrl(): String =
        MMKV.mmkvWithID("PREFS_PRIVATE").decodeString("speedTestBaseUrl", DEFAULT_BASE_URL) ?: DEFAULT_BASE_URL

    /** The upload URL of the first server the site lists, or null when it lists none. */
    suspend fun prepareServers(callback: SpeedTestSdkCallback): String? {
        val api = Retrofit.Builder().baseUrl(baseUrl()).client(client).build().create(SpeedTestApi::class.java)
        val response = api.getStaticServers()
        if (!response.isSuccessful) throw IOException("Server list: HTTP ${response.code()}")
        val xml = response.body()?.string().orEmpty()
        // Takes the url attribute of the first <server> tag that has one, in document order, and
        // ignores the rest. A response with no such tag, including an empty body, gives null.
        return Regex("<server\\b[^>]*\\burl=\"([^\"]+)\"").find(xml)?.groupValues?.get(1)
    }

    fun runTest(server: String?): Flow<SpeedTestState> = flow {
        val uploadUrl = server ?: throw IllegalStateException("No servers available")
        // Drops everything after the last '/', so an upload URL ending in "/test/upload.php" gives
        // a directory ending in "/test/". latency.txt and download are appended to that directory.
        val directory = uploadUrl.substringBeforeLast('/') + "/"

        var latency = Long.MAX_VALUE
        repeat(3) {
            val start = System.nanoTime()
            // execute() blocks, which is why the flow runs on Dispatchers.IO. Reading the body
            // inside the timed span counts the full round trip, and use closes each response.
            client.newCall(Request.Builder().url(directory + "latency.txt").build()).execute().use { r ->
                if (!r.isSuccessful) throw IOException("Latency: HTTP ${r.code}")
                r.body?.string()
            }
            latency = minOf(latency, (System.nanoTime() - start) / 1_000_000)
        }
        val latencyMs = latency.toInt()
        emit(SpeedTestState.LatencyMeasured(latencyMs))

        // Stays 0.0 if the body is empty; otherwise it keeps the last running value, which
        // Finished reports.
        var downloadMbps = 0.0
        val downloadStart = System.nanoTime()
        client.newCall(Request.Builder().url(directory + "download?bytes=$DOWNLOAD_BYTES").build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("Download: HTTP ${r.code}")
            val stream = r.body!!.byteStream()
            val buffer = ByteArray(CHUNK)
            var received = 0L
            while (true) {
                val n = stream.read(buffer)
                if (n < 0) break
                received += n
                // The speed is cumulative bytes over total elapsed time, including connection
                // setup, not a per-read rate. For example, 1 MiB after 0.5 s gives 1,048,576 × 8 /
                // 0.5 / 1e6 ≈ 16.8 Mbps.
                downloadMbps = mbps(received, System.nanoTime() - downloadStart)
                // Progress is received over the requested size, capped at 1 in case the body is
                // longer than asked. 1 MiB of 4 MiB gives 0.25.
                emit(SpeedTestState.DownloadProgress(downloadMbps, (received.toFloat() / DOWNLOAD_BYTES).coerceAtMost(1f)))
            }
        }

        var uploadMbps = 0.0
        val uploadStart = System.nanoTime()
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()
            // The declared length equals exactly what writeTo writes, so OkHttp sends a
            // Content-Length rather than chunked encoding.
            override fun contentLength() = UPLOAD_BYTES.toLong()
            override fun writeTo(sink: BufferedSink) {
                val chunk = ByteArray(CHUNK) { it.toByte() }
                var sent = 0
                while (sent < UPLOAD_BYTES) {
                    val n = minOf(CHUNK, UPLOAD_BYTES - sent)
                    sink.write(chunk, 0, n)
                    sent += n
                }
            }
        }
        client.newCall(Request.Builder().url(uploadUrl).post(body).build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("Upload: HTTP ${r.code}")
            r.body?.string()
        }
        uploadMbps = mbps(UPLOAD_BYTES.toLong(), System.nanoTime() - uploadStart)
        emit(SpeedTestState.UploadProgress(uploadMbps, 1f))

        emit(SpeedTestState.Finished(downloadMbps, uploadMbps, latencyMs))
    }.flowOn(Dispatchers.IO)

    /**
     * Converts bytes and nanoseconds to megabits per second. nanos is raised to at least 1 so a
     * zero elapsed time cannot divide by zero.
     */
    private fun mbps(bytes: Long, nanos: Long): Double = bytes * 8.0 / (maxOf(nanos, 1L) / 1e9) / 1_000_000.0
}
