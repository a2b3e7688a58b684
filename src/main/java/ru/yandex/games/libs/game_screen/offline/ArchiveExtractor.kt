package ru.yandex.games.libs.game_screen.offline

import java.io.File
import java.io.FilterInputStream
import java.io.InputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

internal class ArchiveExtractor(
    private val body: ResponseBody,
    private val targetDir: File,
    private val handler: ArchiveHandler,
) {

    /**
     * Emits Downloading, then Idle or Failed; any exception becomes a Failed state instead of
     * propagating to the collector.
     */
    fun extract(): Flow<DownloadState> = flow {
        emit(Downloading(0, 1))
        try {
            val counted = CountingStream(body.byteStream())
            counted.use { inputStream ->
                val zipInputStream = ZipInputStream(inputStream)
                var entry = zipInputStream.nextEntry
                // The body's length, compared with the body bytes read so far; it may be -1 when
                // the length is unknown.
                val total = body.contentLength()
                val baseDir = targetDir.canonicalFile.toPath()
                while (entry != null) {
                    val target = File(targetDir, GameCache.buildFramePath(handler, entry.name))
                    // Rejects entries whose canonical path escapes the target directory, for
                    // example names containing "../".
                    if (!target.canonicalFile.toPath().startsWith(baseDir)) {
                        throw IOException("Archive entry is outside of target directory: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        // Creates the file before writing; an existing file is overwritten by the
                        // stream.
                        target.createNewFile()
                        FileOutputStream(target).use {
                            val buffer = ByteArray(8192)
                            var count = zipInputStream.read(buffer)
                            while (count >= 0) {
                                it.write(buffer, 0, count)
                                count = zipInputStream.read(buffer)
                                // Progress is emitted once per chunk read, including after the
                                // final chunk.
                                emit(progress(counted.count, total))
                            }
                        }
                    }
                    entry = zipInputStream.nextEntry
                }
            }
            emit(Idle.instance)
        } catch (e: Exception) {
            emit(Failed(e))
        }
    }

    /** Within 0-100 percent: read bytes of a known length, else none yet. */
    private fun progress(read: Long, total: Long) =
        if (total > 0) Downloading(minOf(read, total), total) else Downloading(0, 1)

    /** Counts the bytes read from the body. */
    private class CountingStream(input: InputStream) : FilterInputStream(input) {
        var count = 0L

        override fun read(): Int = super.read().also { if (it >= 0) count++ }

        override fun read(b: ByteArray, off: Int, len: Int): Int =
            super.read(b, off, len).also { if (it > 0) count += it }
    }
}
