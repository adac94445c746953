/*
 * Builds one of two image caches when invoked, chosen by kind. Kind 0 reads the low-RAM flag and
 * memory class from ActivityManager, sizes a strong cache from them and wraps it with a weak cache
 * in a BitmapCache. Any other kind returns the disk cache held in DiskCacheHolder, creating it on
 * the first call with a size taken from the cache volume. Failed ActivityManager and StatFs
 * lookups fall back to fixed defaults.
 */
package app.image

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.os.StatFs
import androidx.core.content.ContextCompat
import cache.BitmapCache
import app.cache.StrongCache
import app.cache.WeakCache
import app.disk.FileDiskCache
import app.fallback.EmptyStrongCache
import app.files.FileSystems
import app.strong.SizedStrongCache
import app.support.PathConversions
import app.util.DiskCacheHolder
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers

/**
 * Lazily builds either the memory cache sized to the device's RAM (kind 0) or the
 * process-wide disk cache in the app's cache directory (any other kind).
 */
class CacheProvider(
    private val owner: ImageOwner,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> {
                val context = owner.context
                var percent = 0.2
                // A missing service makes the !! throw, and the catch then keeps 20%.
                try {
                    val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                    // Low-RAM devices reserve 15% of the memory class instead of 20%.
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default percentage.
                }
                // The same weak cache goes both to the strong cache and to BitmapCache.
                val weakCache = WeakCache()
                weakCache.entries = LinkedHashMap()
                val maxSize =
                    if (percent > 0.0) {
                        var memoryClassMegabytes = 256
                        try {
                            val activityManager =
                                ContextCompat.getSystemService(context, ActivityManager::class.java)!!
                            memoryClassMegabytes =
                                if (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0) {
                                    activityManager.largeMemoryClass
                                } else {
                                    activityManager.memoryClass
                                }
                        } catch (e: Exception) {
                            // Keep the default memory class.
                        }
                        // Example: 20% of a 256 MB class gives 0.2 × 256 × 1024 × 1024 = 53687091
                        // bytes after truncation.
                        val bytesPerKilobyte = 1024.0
                        (percent * memoryClassMegabytes * bytesPerKilobyte * bytesPerKilobyte).toInt()
                    } else {
                        0
                    }
                // A positive byte limit gets a SizedStrongCache; otherwise an EmptyStrongCache is
                // used.
                val strongCache: StrongCache =
                    if (maxSize > 0) SizedStrongCache(maxSize, weakCache) else EmptyStrongCache(weakCache, 1)
                BitmapCache(strongCache, weakCache)
            }

            else -> {
                val context = owner.context
                // Locking on the holder means concurrent first calls build only one disk cache,
                // and later calls return the stored one.
                synchronized(DiskCacheHolder) {
                    var diskCache = DiskCacheHolder.instance
                    if (diskCache == null) {
                        val fileSystem = FileSystems.system
                        val dispatcher = Dispatchers.IO
                        // Without a cache directory the call throws instead of returning a cache.
                        val cacheDir = context.cacheDir ?: throw IllegalStateException("cacheDir == null")
                        cacheDir.mkdirs()
                        // Subfolder of the cache directory that holds the image files.
                        val file = kotlin.io.b(cacheDir)
                        val directory = PathConversions.toPath(file)
                        // 10485760 bytes is the 10 MB floor, kept when StatFs fails.
                        var maxSize = 10485760L
                        try {
                            val directoryFile = directory.toFile()
                            directoryFile.mkdir()
                            // Example: a 64 GiB volume gives about 1374389534 bytes, clamped to
                            // 262144000; a 256 MiB volume gives 5368709, raised to 10485760.
                            val stats = StatFs(directoryFile.absolutePath)
                            // 2% of the volume, kept between 10 MB and 250 MB.
                            maxSize =
                                (0.02 * stats.blockCountLong * stats.blockSizeLong)
                                    .toLong()
                                    .coerceIn(10485760L, 262144000L)
                        } catch (e: Exception) {
                            // Keep the minimum size.
                        }
                        diskCache = FileDiskCache(maxSize, dispatcher, fileSystem, directory)
                        // Storing the instance makes later calls with any non-zero kind reuse it.
                        DiskCacheHolder.instance = diskCache
                    }
                    diskCache
                }
            }
        }
}
