package ru.yandex.games.libs.game_screen.offline

import java.io.File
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
     * Emits Progress, then Finished or Failed; any exception becomes a Failed state instead of
     * propagating to the collector.
     */
    fun extract(): Flow<Any> = flow {
        emit(Progress(0, 1))
        try {
            body.byteStream().use { inputStream ->
                val zipInputStream = ZipInputStream(inputStream)
                var entry = zipInputStream.nextEntry
                // Compressed body length while totalProcessed counts uncompressed bytes, so
                // progress can exceed total; it may be -1 when the length is unknown.
                val total = body.contentLength()
                var totalProcessed = 0L
                val baseDir = targetDir.canonicalFile.toPath()
                while (entry != null) {
                    val target = File(targetDir, handler.resolvePath(entry.name))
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
                                totalProcessed += count
                                count = zipInputStream.read(buffer)
                                // Progress is emitted once per chunk read, including after the
                                // final chunk.
                                emit(Progress(totalProcessed, total))
                            }
                        }
                    }
                    entry = zipInputStream.nextEntry
                }
            }
            emit(Finished)
        } catch (e: Exception) {
            emit(Failed(e))
        }
    }
}
